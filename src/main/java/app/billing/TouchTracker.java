/*
 * Lets a finger stand in for the sensor. Pressing sets OneService.touchTest, which makes
 * SensorSmoother post verticalSpeed without computing it, and lifting clears it. While the finger
 * is down, each move sets verticalSpeed from the finger's direction around the touched view's
 * centre, offset by frameImage's position.
 */
package app.billing;

import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.pellevo.MainActivity;
import com.pellevo.OneService;

import kotlin.jvm.internal.Intrinsics;

public final class TouchTracker implements View.OnTouchListener {

    public final MainActivity activity;

    public TouchTracker(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        switch (motionEvent.getAction()) {
            case MotionEvent.ACTION_DOWN:
                OneService.touchTest = true;
                break;
            case MotionEvent.ACTION_UP:
                OneService.touchTest = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (OneService.touchTest) {
                    float y = motionEvent.getRawY();
                    // frameImage must be set by the time a move arrives; otherwise the Kotlin
                    // uninitialised-property exception is thrown.
                    FrameLayout frame = activity.frameImage;
                    if (frame != null) {
                        // Offsets are measured from the view's centre, with the frame's top-left
                        // subtracted from raw screen coordinates. Screen y grows downward, so y3
                        // >= 0 means below centre.
                        float y2 = y - ((float) frame.getTop()) - ((float) (view.getHeight() / 2));
                        float rawX = motionEvent.getRawX();
                        FrameLayout frame2 = activity.frameImage;
                        if (frame2 != null) {
                            float x = rawX - ((float) frame2.getLeft());
                            int width = view.getWidth();
                            float y3 = y2;
                            float x2 = x - ((float) (width / 2));
                            // 프레임 중심 기준 터치 각도를 상승률(-12~12)로 변환
                            if (y3 >= 0) {
                                if (x2 >= 0) {
                                    if (Float.valueOf(x2).equals(Float.valueOf(0))) {
                                        OneService.verticalSpeed = (float) (-6);
                                        break;
                                    } else {
                                        OneService.verticalSpeed = (float) (-(((3.141592653589793d - ((double) ((float) Math.atan((double) (y3 / x2))))) * ((double) 12)) / 3.141592653589793d));
                                        break;
                                    }
                                } else {
                                    OneService.verticalSpeed = (float) (-(((float) Math.atan((double) (y3 / (-x2)))) * 12.0f) / 3.141592653589793d);
                                    break;
                                }
                            } else if (x2 >= 0) {
                                if (Float.valueOf(x2).equals(Float.valueOf(0))) {
                                    OneService.verticalSpeed = 6.0f;
                                    break;
                                } else {
                                    OneService.verticalSpeed = (float) ((((3.141592653589793d - ((double) ((float) Math.atan((double) ((-y3) / x2))))) * ((double) 12)) / 3.141592653589793d));
                                    break;
                                }
                            } else {
                                OneService.verticalSpeed = (float) ((((float) Math.atan((double) ((-y3) / (-x2)))) * 12.0f) / 3.141592653589793d);
                                break;
                            }
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("frameImage");
                            throw null;
                        }
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("frameImage");
                        throw null;
                    }
                }
                break;
        }
        // Every event is consumed, including ones this switch ignores.
        return true;
    }
}
