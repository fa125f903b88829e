/*
 * Runs the whole app inside the JVM under Robolectric with native graphics, replaying recorded
 * pressure readings through a shadow sensor and saving the rendered screen.
 */
package com.pellevo;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;

/**
 * The start: does the host's part of running the app. Creates MainActivity as Android would, runs
 * the OneService it asked for with a pressure sensor, feeds the sensor the hPa readings of the file
 * -Dpressure names (one a line, 50 ms apart), then writes target/screenshot.png and prints the
 * altitude and climb texts shown. Run: mvn -B test -Dtest=AppStart -Dpressure=FILE
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {
    @Test
    public void start() throws Exception {
        // The pressure sensor is added before the activity and service exist, because
        // OneService.onCreate registers only if a default pressure sensor is found.
        SensorManager sensors = RuntimeEnvironment.getApplication().getSystemService(SensorManager.class);
        Sensor pressure = ShadowSensor.newInstance(Sensor.TYPE_PRESSURE);
        shadowOf(sensors).addSensor(pressure);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Robolectric records the service start that MainActivity requested without running it;
        // this intent builds that same service here.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        // create runs onCreate, which sets up the notification, settings, sensor registration and
        // tone thread.
        ServiceController<OneService> service = Robolectric.buildService(OneService.class, intent).create().startCommand(0, 1);
        for (String line : Files.readAllLines(Paths.get(System.getProperty("pressure")))) {
            if (line.isBlank()) continue;
            shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(pressure)
                    .setValues(new float[]{Float.parseFloat(line.trim())}).setTimestamp(System.nanoTime()).build());
            // Idling the main looper runs the work queued by this reading, so the texts are
            // current before the next one.
            shadowOf(Looper.getMainLooper()).idle();
            // Real 50 ms gaps, matching the nanoTime stamps that each event carries.
            Thread.sleep(50);
        }
        View screen = activity.getWindow().getDecorView();
        // setup already laid out the decor view, so its width and height are the screen's.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        try (OutputStream out = new FileOutputStream("target/screenshot.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("altitude: " + ((TextView) activity.findViewById(R.id.altvalue)).getText()
                + " m, climb: " + ((TextView) activity.findViewById(R.id.variovalue)).getText() + " m/s");
        // Stops the readings and interrupts the tone thread, which then releases its AudioTrack.
        service.destroy();
    }
}
