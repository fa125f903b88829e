/*
 * Drives MainActivity under Robolectric with a shadow pressure sensor. Each test builds the
 * activity, which starts OneService. The tests that need live readings build that service from the
 * started intent, feed it pressure events and check what the gauge views show. OneService's static
 * fields carry state between the activity, the service and the tests, so start() clears them and
 * stop() destroys any service that was built. Order matters: the sensor is added before the
 * activity is built, and in each test that reads, runService comes before the first read.
 */
package com.pellevo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.os.SystemClock;
import android.os.VibratorManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;

/** The gauge screen: the start, the power button, pressure readings and the touch test. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final SensorManager sensors = app.getSystemService(SensorManager.class);
    /**
     * A shadow sensor of TYPE_PRESSURE that read() stamps on every event, so it must be the same
     * instance that start() adds to the SensorManager.
     */
    private final Sensor pressure = ShadowSensor.newInstance(Sensor.TYPE_PRESSURE);
    private MainActivity activity;
    private ServiceController<OneService> service;

    @Before
    public void start() {
        // OneService keeps these in static fields, which outlive a single test in the same
        // process, so each test begins with no running flag, no touch test and zero climb.
        OneService.running = false;
        OneService.touchTest = false;
        OneService.verticalSpeed = 0f;
        // Added before the activity is built, so the sensor already exists when the activity and
        // then the service start.
        shadowOf(sensors).addSensor(pressure);
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @After
    public void stop() {
        // Only tests that called runService have a service here; destroying it runs its onDestroy
        // before the next test resets the statics.
        if (service != null) service.destroy();
    }

    private void runService() {
        // The activity asked for OneService during setup, and the service is built from that
        // recorded intent so it gets exactly what the activity sent.
        Intent intent = shadowOf(app).getNextStartedService();
        // Runs onCreate and then onStartCommand with flags 0 and start id 1.
        service = Robolectric.buildService(OneService.class, intent).create().startCommand(0, 1);
    }

    private void read(float hPa) throws InterruptedException {
        // The shadow delivers the event only to listeners registered for this sensor; its
        // timestamp is the current System.nanoTime().
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(pressure)
                .setValues(new float[]{hPa}).setTimestamp(System.nanoTime()).build());
        // Runs the tasks waiting on the main looper, so anything posted there in answer to the
        // event has happened before the views are read.
        shadowOf(Looper.getMainLooper()).idle();
        // The 20 ms pause keeps consecutive readings apart in real time, so their nanoTime
        // timestamps differ.
        Thread.sleep(20);
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void startShowsTheGaugeAndStartsTheService() {
        assertEquals(View.VISIBLE, activity.findViewById(R.id.frame_image).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.power_button).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.config).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.lift10).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.digital_mark10).getVisibility());
        Intent intent = shadowOf(app).getNextStartedService();
        assertEquals(OneService.class.getName(), intent.getComponent().getClassName());
    }

    @Test
    public void powerButtonVibratesStopsTheServiceAndCloses() {
        activity.findViewById(R.id.power_button).performClick();
        assertTrue(shadowOf(app.getSystemService(VibratorManager.class).getDefaultVibrator()).isVibrating());
        assertEquals(OneService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void fallingPressureShowsAltitudeClimbAndTurnsTheNeedleToLift() throws InterruptedException {
        runService();
        // Sixty readings falling 0.01 hPa each, from 950 down to 949.41 hPa, so the pressure drops
        // as height would rise.
        for (int i = 0; i < 60; i++) {
            read(950f - 0.01f * i);
        }
        // 950 hPa is about 540 m in the standard atmosphere.
        int altitude = Integer.parseInt(text(R.id.altvalue));
        // The bounds leave room around the standard-atmosphere figure for the small drop over the
        // sixty readings.
        assertTrue("altitude " + altitude, altitude > 530 && altitude < 560);
        assertTrue("climb " + text(R.id.variovalue), Float.parseFloat(text(R.id.variovalue)) > 0.5f);
        // A positive rotation turns the needle to the climb side, matching the yellow lift mark
        // checked next.
        assertTrue(activity.findViewById(R.id.line_mark).getRotation() > 0f);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.lift_yellow).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.sink_pink).getVisibility());
    }

    @Test
    public void holdingAndDraggingTheNeedleShowsATestClimb() throws InterruptedException {
        runService();
        View needle = activity.findViewById(R.id.line_mark);
        FrameLayout frame = activity.findViewById(R.id.frame_image);
        // The touch lands on the needle's centre in frame terms: the frame's left and top plus
        // half the needle's width and height.
        float centreX = frame.getLeft() + needle.getWidth() / 2f;
        float centreY = frame.getTop() + needle.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        needle.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, centreX, centreY, 0));
        // Up and to the right at 45 degrees: (pi - pi/4) * 12 / pi = 9 m/s.
        needle.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, centreX + 50, centreY - 50, 0));
        // One reading follows the drag, and the display then shows the test in place of the
        // altitude.
        read(950f);
        assertEquals("Test", text(R.id.altvalue));
        // The 9 m/s worked out above, printed with one decimal.
        assertEquals("9.0", text(R.id.variovalue));
        assertNotEquals(0f, needle.getRotation());
        // Lifting the finger ends the touch test, which the static flag then shows.
        needle.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, centreX + 50, centreY - 50, 0));
        assertTrue(!OneService.touchTest);
    }
}
