/*
 * Turns one pressure reading into a smoothed altitude and a vertical speed, kept on the shared
 * OneService, and posts both to MainActivity's print handler. While OneService.touchTest is set,
 * it skips the sensor math and posts the current verticalSpeed with altitude 0, so TouchTracker's
 * value is shown. The service's ready flag is cleared for the run and set again at the end. A run
 * with a null reading does nothing.
 */
package app.billing;

import android.os.Handler;

import com.pellevo.MainActivity;
import com.pellevo.OneService;

public final class SensorSmoother implements Runnable {
    public final OneService service;

    public final Float value;

    public SensorSmoother(OneService oneService, Float f) {
        this.service = oneService;
        this.value = f;
    }

    @Override
    public final void run() {
        Float f = this.value;
        if (service.ready && f != null) {
            service.ready = false;
            if (!OneService.touchTest) {
                float number = f;
                OneService service2 = service;
                // A level of 0 means no reading has been filtered yet, so it is seeded with the
                // first one.
                if (service2.level == 0.0f) {
                    service2.level = number;
                }
                float[] fArr = service2.window;
                int number2 = service2.windowLength;
                // The new sample goes at index windowLength, and the loop shifts every entry one
                // step left. The new sample ends at windowLength - 1 and the oldest is dropped, so
                // both arrays need windowLength + 1 slots.
                fArr[number2] = number;
                service2.timestamps[number2] = System.currentTimeMillis();
                int windowSize = service2.windowLength;
                int bitDepth = 0;
                while (bitDepth < windowSize) {
                    int i2 = bitDepth + 1;
                    float[] fArr2 = service2.window;
                    fArr2[bitDepth] = fArr2[i2];
                    long[] jArr = service2.timestamps;
                    jArr[bitDepth] = jArr[i2];
                    bitDepth = i2;
                }
                long[] jArr2 = service2.timestamps;
                int i3 = service2.windowLength;
                int i4 = service2.bitDepth;
                // A non-zero timestamp this far back shows the window has filled enough; before
                // that, the raw reading is filtered as it is.
                if (jArr2[(i3 - 10) - i4] > 0) {
                    // 최근 구간 샘플의 DFT 합으로 값을 다시 계산
                    int savedThis = i3 - i4;
                    i3--;
                    long timeDiff = jArr2[i3] - jArr2[savedThis];
                    double count = i4;
                    double wratio = 6.283185307179586d / count;
                    double yratio = 0.0d;
                    for (int index = 0; index < i4; index++) {
                        double ire = ((double) index) * wratio;
                        double re = 0.0d;
                        double im = 0.0d;
                        if (index == 0 || (((double) ((jArr2[savedThis + index] - jArr2[savedThis]) / timeDiff)) < 0.0d && ((double) ((jArr2[savedThis + index] - jArr2[savedThis]) / timeDiff)) > 0.0d)) {
                            for (int i6 = 0; i6 < i4; i6++) {
                                float sample = service2.window[savedThis + i6];
                                double angle = ((double) i6) * ire;
                                re = Math.cos(angle) * sample + re;
                                im = Math.sin(angle) * ((double) service2.window[savedThis + i6]) + im;
                            }
                        }
                        double output = ire * ((double) (i4 - 1));
                        yratio += (Math.sin(output) * im) + (Math.cos(output) * re);
                    }
                    number = (float) (yratio / count);
                }
                // 칼만 필터 방식으로 값을 평활화
                float gain = service2.gain;
                int updateRate = service2.updateRate;
                // This is a Kalman step with error estimate volume, process noise gain and
                // measurement noise updateRate, where weight = (volume + gain) / (volume + gain +
                // updateRate). For example, volume 0, gain 1 and updateRate 1 give weight 0.5 and
                // volume 0.5, and level moves halfway to the reading.
                float estimate = service2.volume + gain;
                float noise = updateRate;
                float weight = estimate / (estimate + noise);
                service2.volume = noise * weight;
                float level = service2.level;
                service2.level = (number - level) * weight + level;
                // The previous altitude and time are kept so vertical speed is the change over
                // elapsed seconds; for example, 10 m to 11 m in 500 ms gives 2 m/s. On the first
                // run lastTime is 0, so the speed is not updated.
                service2.pitch = service2.smoothing;
                service2.lastTime = service2.startTime;
                // 기압(hPa)을 고도(m)로 변환
                service2.smoothing = (float) ((Math.pow(1013.25d, 0.190263d) - Math.pow((double) service2.level, 0.190263d)) * 11880.313915910663d);
                service2.startTime = System.currentTimeMillis();
                if (service2.lastTime != 0) {
                    OneService.verticalSpeed = (float) ((service2.smoothing - service2.pitch) / ((service2.startTime - service2.lastTime) / 1000.0d));
                }
                if (Float.isNaN(OneService.verticalSpeed) || Float.isInfinite(OneService.verticalSpeed) || Float.isNaN(service2.smoothing) || Float.isInfinite(service2.smoothing)) {
                    OneService.verticalSpeed = 0.0f;
                    service2.smoothing = 0.0f;
                }
                // Output is limited to runs more than 100 ms after the last post, and the first
                // historySize such runs only count up. Pending messages are removed first so only
                // the newest value waits in the queue; arg1 carries the rounded altitude and obj
                // the speed.
                if (service2.startTime - service2.stopTime > 100) {
                    if (service2.sampleCount >= service2.historySize) {
                        MainActivity.getPrintHandler().removeCallbacksAndMessages(null);
                        Handler printHandler = MainActivity.getPrintHandler();
                        Handler printHandler2 = MainActivity.getPrintHandler();
                        float altitude = service2.smoothing;
                        if (Float.isNaN(altitude)) {
                            throw new IllegalArgumentException("Cannot round NaN value.");
                        }
                        printHandler.sendMessage(printHandler2.obtainMessage(0, Math.round(altitude), 0, Float.valueOf(OneService.verticalSpeed)));
                        service2.stopTime = service2.startTime;
                    } else {
                        service2.sampleCount++;
                    }
                }
            } else {
                MainActivity.getPrintHandler().removeCallbacksAndMessages(null);
                MainActivity.getPrintHandler().sendMessage(MainActivity.getPrintHandler().obtainMessage(0, 0, 0, Float.valueOf(OneService.verticalSpeed)));
            }
            service.ready = true;
        }
    }
}
