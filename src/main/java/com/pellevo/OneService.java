/*
 * Runs the vario in the foreground: onCreate loads the tone settings, registers for pressure
 * readings and starts a tone thread, and onDestroy undoes the sensor and the thread. Each reading
 * is handed to SensorSmoother on the sensor callback, and this instance's public fields carry its
 * state from one reading to the next. The tone thread polls the static verticalSpeed and uses
 * on/off thresholds to choose climb, sink or quiet. It then interpolates frequency, cycle and duty
 * from the twelve-row table and writes one PCM cycle at a time to an AudioTrack. All settings are
 * static, so they are shared across the process and outlive any one service instance.
 */
package com.pellevo;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.os.IBinder;
import android.util.Log;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

import app.billing.SensorSmoother;

/**
 * The foreground service. It reads the pressure sensor and hands each reading to SensorSmoother,
 * which computes altitude and vertical speed and posts them to MainActivity.PrintHandler, and it
 * plays the vario tones from verticalSpeed. The static values are the settings that Config shows,
 * edits and saves in Current.txt.
 */
public class OneService extends Service implements SensorEventListener {
    // True while Config or the purchase dialog is open: the tones are quiet then.
    public static boolean running;
    // True while the needle is held (touch test): verticalSpeed is TouchTracker's test value.
    public static boolean touchTest;
    public static boolean purchaseInProgress;
    // 0 sine, 1 square, 2 modulated square, 3 hybrid
    public static int timbreType;
    /**
     * The tone thread reads this once per pass; this class never writes it, so its value comes
     * from elsewhere in the process.
     */
    public static float verticalSpeed;
    /**
     * Climb hysteresis: a climb tone starts at or above the on value and stops only below the off
     * value. With on 0.2 and off 0.1, a tone started at 0.25 m/s keeps sounding at 0.15.
     */
    public static float climbToneOnThreshold;
    public static float climbToneOffThreshold;
    /**
     * Sink pair, mirrored: a sink tone starts at or below the on value and stops only above the
     * off value. With on −2 and off −1.5, it keeps sounding at −1.8 m/s.
     */
    public static float sinkToneOnThreshold;
    public static float sinkToneOffThreshold;
    // Tone row N: speed (m/s), frequency (Hz), cycle (ms), duty (% of the cycle that sounds).
    public static float tone1Value1, tone1Value2, tone1Value3, tone1Value4;
    /**
     * toneFor scans the rows from tone1 to tone12, so the blend falls between neighbours only
     * while the row speeds rise in that order.
     */
    public static float tone2Value1, tone2Value2, tone2Value3, tone2Value4;
    public static float tone3Value1, tone3Value2, tone3Value3, tone3Value4;
    public static float tone4Value1, tone4Value2, tone4Value3, tone4Value4;
    public static float tone5Value1, tone5Value2, tone5Value3, tone5Value4;
    public static float tone6Value1, tone6Value2, tone6Value3, tone6Value4;
    public static float tone7Value1, tone7Value2, tone7Value3, tone7Value4;
    public static float tone8Value1, tone8Value2, tone8Value3, tone8Value4;
    public static float tone9Value1, tone9Value2, tone9Value3, tone9Value4;
    public static float tone10Value1, tone10Value2, tone10Value3, tone10Value4;
    public static float tone11Value1, tone11Value2, tone11Value3, tone11Value4;
    public static float tone12Value1, tone12Value2, tone12Value3, tone12Value4;

    // SensorSmoother's state: the last windowLength + 1 readings and their times, of which the
    // newest bitDepth are averaged; a Kalman filter (gain, updateRate, volume) smooths the level;
    // smoothing is the altitude and pitch the one before; sampleCount readings pass before the
    // first display, historySize of them.
    public boolean ready = true;
    public float level;
    public int bitDepth = 10;
    /**
     * Field initializers run in textual order, so this is 10 + 10 = 20 and the two arrays below
     * hold 21 entries each. Changing bitDepth here resizes them all; assigning it later does not.
     */
    public int windowLength = bitDepth + 10;
    public float[] window = new float[windowLength + 1];
    public long[] timestamps = new long[windowLength + 1];
    public float gain = 0.01f;
    public int updateRate = 1;
    public float volume = 1f;
    public float pitch;
    public float smoothing;
    public long lastTime;
    public long startTime;
    public long stopTime;
    public int sampleCount;
    /**
     * Also 20, copied from windowLength when the instance is built.
     */
    public int historySize = windowLength;

    /**
     * Output rate in Hz for both the AudioTrack and the generated samples; cycle() turns
     * milliseconds into sample counts with it.
     */
    private static final int SAMPLE_RATE = 22050;
    /**
     * Poll interval while quiet or muted, so a tone starts at most about 50 ms after the speed
     * crosses its on threshold.
     */
    private static final long QUIET_MS = 50;
    private SensorManager sensorManager;
    /**
     * The tone thread; onDestroy interrupts it, which ends the loop and releases the track.
     */
    private Thread beeper;

    /**
     * Static read accessors; the tone thread itself reads the fields directly.
     */
    public static float getClimbToneOnThreshold() { return climbToneOnThreshold; }
    public static float getClimbToneOffThreshold() { return climbToneOffThreshold; }
    public static float getSinkToneOnThreshold() { return sinkToneOnThreshold; }
    public static float getSinkToneOffThreshold() { return sinkToneOffThreshold; }
    public static float getTone1Value1() { return tone1Value1; }
    public static float getTone1Value2() { return tone1Value2; }
    public static float getTone1Value3() { return tone1Value3; }
    public static float getTone1Value4() { return tone1Value4; }
    public static float getTone2Value1() { return tone2Value1; }
    public static float getTone2Value2() { return tone2Value2; }
    public static float getTone2Value3() { return tone2Value3; }
    public static float getTone2Value4() { return tone2Value4; }
    public static float getTone3Value1() { return tone3Value1; }
    public static float getTone3Value2() { return tone3Value2; }
    public static float getTone3Value3() { return tone3Value3; }
    public static float getTone3Value4() { return tone3Value4; }
    public static float getTone4Value1() { return tone4Value1; }
    public static float getTone4Value2() { return tone4Value2; }
    public static float getTone4Value3() { return tone4Value3; }
    public static float getTone4Value4() { return tone4Value4; }
    public static float getTone5Value1() { return tone5Value1; }
    public static float getTone5Value2() { return tone5Value2; }
    public static float getTone5Value3() { return tone5Value3; }
    public static float getTone5Value4() { return tone5Value4; }
    public static float getTone6Value1() { return tone6Value1; }
    public static float getTone6Value2() { return tone6Value2; }
    public static float getTone6Value3() { return tone6Value3; }
    public static float getTone6Value4() { return tone6Value4; }
    public static float getTone7Value1() { return tone7Value1; }
    public static float getTone7Value2() { return tone7Value2; }
    public static float getTone7Value3() { return tone7Value3; }
    public static float getTone7Value4() { return tone7Value4; }
    public static float getTone8Value1() { return tone8Value1; }
    public static float getTone8Value2() { return tone8Value2; }
    public static float getTone8Value3() { return tone8Value3; }
    public static float getTone8Value4() { return tone8Value4; }
    public static float getTone9Value1() { return tone9Value1; }
    public static float getTone9Value2() { return tone9Value2; }
    public static float getTone9Value3() { return tone9Value3; }
    public static float getTone9Value4() { return tone9Value4; }
    public static float getTone10Value1() { return tone10Value1; }
    public static float getTone10Value2() { return tone10Value2; }
    public static float getTone10Value3() { return tone10Value3; }
    public static float getTone10Value4() { return tone10Value4; }
    public static float getTone11Value1() { return tone11Value1; }
    public static float getTone11Value2() { return tone11Value2; }
    public static float getTone11Value3() { return tone11Value3; }
    public static float getTone11Value4() { return tone11Value4; }
    public static float getTone12Value1() { return tone12Value1; }
    public static float getTone12Value2() { return tone12Value2; }
    public static float getTone12Value3() { return tone12Value3; }
    public static float getTone12Value4() { return tone12Value4; }
    /**
     * Setters for single table values; setRow in loadSettings writes whole rows instead.
     */
    public static void setTone7Value2(float value) { tone7Value2 = value; }
    public static void setTone8Value2(float value) { tone8Value2 = value; }
    public static void setTone9Value2(float value) { tone9Value2 = value; }
    public static void setTone10Value2(float value) { tone10Value2 = value; }
    public static void setTone11Value2(float value) { tone11Value2 = value; }
    public static void setTone12Value2(float value) { tone12Value2 = value; }
    public static void setTone1Value3(float value) { tone1Value3 = value; }
    public static void setTone2Value3(float value) { tone2Value3 = value; }
    public static void setTone3Value3(float value) { tone3Value3 = value; }
    public static void setTone4Value3(float value) { tone4Value3 = value; }
    public static void setTone5Value3(float value) { tone5Value3 = value; }
    public static void setTone6Value3(float value) { tone6Value3 = value; }
    public static void setTone7Value3(float value) { tone7Value3 = value; }
    public static void setTone8Value3(float value) { tone8Value3 = value; }
    public static void setTone9Value3(float value) { tone9Value3 = value; }
    public static void setTone10Value3(float value) { tone10Value3 = value; }
    public static void setTone11Value3(float value) { tone11Value3 = value; }
    public static void setTone12Value3(float value) { tone12Value3 = value; }
    public static void setTone1Value4(float value) { tone1Value4 = value; }
    public static void setTone2Value4(float value) { tone2Value4 = value; }
    public static void setTone3Value4(float value) { tone3Value4 = value; }
    public static void setTone4Value4(float value) { tone4Value4 = value; }
    public static void setTone5Value4(float value) { tone5Value4 = value; }
    public static void setTone6Value4(float value) { tone6Value4 = value; }
    public static void setTone7Value4(float value) { tone7Value4 = value; }
    public static void setTone8Value4(float value) { tone8Value4 = value; }
    public static void setTone9Value4(float value) { tone9Value4 = value; }
    public static void setTone10Value4(float value) { tone10Value4 = value; }
    public static void setTone11Value4(float value) { tone11Value4 = value; }
    public static void setTone12Value4(float value) { tone12Value4 = value; }
    /**
     * Setting this true mutes the tone loop on its next pass without stopping the thread.
     */
    public static void setRunning(boolean value) { running = value; }

    @Override
    public void onCreate() {
        super.onCreate();
        // MainActivity starts this with startForegroundService, so it must be in the foreground
        // at once.
        NotificationManager notifications = getSystemService(NotificationManager.class);
        // createNotificationChannel accepts an id that already exists, so repeated starts reuse
        // the same channel. IMPORTANCE_LOW keeps the notification silent.
        notifications.createNotificationChannel(new NotificationChannel("vario", getText(R.string.app_name), NotificationManager.IMPORTANCE_LOW));
        // The notification id must be non-zero for startForeground.
        startForeground(1, new Notification.Builder(this, "vario")
                .setSmallIcon(R.drawable.ic_baseline_task_alt_red_24)
                .setContentTitle(getText(R.string.app_name))
                .build());
        // Settings load before the sensor and the tone thread start, so the first tone pass
        // already sees the thresholds and the table.
        loadSettings();
        sensorManager = getSystemService(SensorManager.class);
        Sensor pressure = sensorManager.getDefaultSensor(Sensor.TYPE_PRESSURE);
        // Without a pressure sensor no readings arrive, but the tone thread still starts and
        // follows verticalSpeed.
        if (pressure != null) {
            // SENSOR_DELAY_GAME asks for readings about every 20 ms.
            sensorManager.registerListener(this, pressure, SensorManager.SENSOR_DELAY_GAME);
        }
        // The loop sleeps and writes audio on its own thread, so neither the main thread nor the
        // sensor callbacks are held up.
        beeper = new Thread(this::beep, "vario tones");
        beeper.start();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // START_STICKY asks the system to recreate the service after it is killed; the intent
        // carries nothing that is read here.
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        // Readings stop first. The interrupt then wakes the tone thread from its sleep, and its
        // finally block releases the AudioTrack on that thread.
        sensorManager.unregisterListener(this);
        beeper.interrupt();
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        // A start-only service: no client can bind.
        return null;
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        // values[0] is the pressure in hPa. A new SensorSmoother runs synchronously for each
        // reading, and its running state lives in this service's fields, passed as this.
        new SensorSmoother(this, event.values[0]).run();
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    // Current.txt as Config saved it (the four thresholds, then tone 1 to 12), or the shipped
    // table while there is none; then TimbreType.txt.
    private void loadSettings() {
        // Current.txt exists only after settings have been saved; until then the asset default.txt
        // supplies the same line format.
        File current = new File(getFilesDir(), "Current.txt");
        // Counts tone lines in file order: the first fills tone1 and the twelfth tone12. Any
        // beyond that fall through setRow unchanged, while threshold lines may appear anywhere.
        int row = 0;
        // Opening inside the try header sends a missing asset or an unreadable file to the same
        // catch, leaving every static as it was.
        try (BufferedReader reader = open(current.exists() ? new FileInputStream(current) : getAssets().open("default.txt"))) {
            for (String line = reader.readLine(); line != null; line = reader.readLine()) {
                // A line like tone=0.25,500,900,60 splits into the key and the values. Lines with
                // no '=' or nothing after it give fewer than two parts and are skipped.
                String[] parts = line.split("=");
                if (parts.length < 2) continue;
                String value = parts[1].trim();
                // The checks use contains and test tone first; the threshold keys spell Tone with
                // a capital T followed by On or Off, so they never match tone=.
                if (line.contains("tone=")) {
                    String[] values = value.split(",");
                    // Fewer than four values or an unparsable number throws a RuntimeException,
                    // which ends the whole read in the catch. Rows and thresholds already read
                    // keep their new values, and the rest keep their old ones.
                    setRow(row++, Float.parseFloat(values[0]), Float.parseFloat(values[1]), Float.parseFloat(values[2]), Float.parseFloat(values[3]));
                } else if (line.contains("ClimbToneOnThreshold=")) {
                    climbToneOnThreshold = Float.parseFloat(value);
                } else if (line.contains("ClimbToneOffThreshold=")) {
                    climbToneOffThreshold = Float.parseFloat(value);
                } else if (line.contains("SinkToneOnThreshold=")) {
                    sinkToneOnThreshold = Float.parseFloat(value);
                } else if (line.contains("SinkToneOffThreshold=")) {
                    sinkToneOffThreshold = Float.parseFloat(value);
                }
            }
        } catch (IOException | RuntimeException e) {
            Log.w("OneService", "tone table not loaded", e);
        }
        // TimbreType.txt holds one line such as TimbreType=2. Without the file, timbreType keeps
        // its current value, which starts at 0.
        File timbre = new File(getFilesDir(), "TimbreType.txt");
        if (timbre.exists()) {
            try (BufferedReader reader = open(new FileInputStream(timbre))) {
                // An empty file gives a null line and a line without '=' gives an index error;
                // both are RuntimeExceptions and are only logged.
                timbreType = Integer.parseInt(reader.readLine().split("=")[1].trim());
            } catch (IOException | RuntimeException e) {
                Log.w("OneService", "timbre type not loaded", e);
            }
        }
    }

    /**
     * Decodes as UTF-8 whatever the device's default charset is.
     */
    private static BufferedReader open(InputStream in) {
        return new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8));
    }

    /**
     * Rows are 0-based here, so row 0 is tone1. Any other row number matches no case and changes
     * nothing.
     */
    private static void setRow(int row, float speed, float frequency, float cycle, float duty) {
        switch (row) {
            case 0: tone1Value1 = speed; tone1Value2 = frequency; tone1Value3 = cycle; tone1Value4 = duty; break;
            case 1: tone2Value1 = speed; tone2Value2 = frequency; tone2Value3 = cycle; tone2Value4 = duty; break;
            case 2: tone3Value1 = speed; tone3Value2 = frequency; tone3Value3 = cycle; tone3Value4 = duty; break;
            case 3: tone4Value1 = speed; tone4Value2 = frequency; tone4Value3 = cycle; tone4Value4 = duty; break;
            case 4: tone5Value1 = speed; tone5Value2 = frequency; tone5Value3 = cycle; tone5Value4 = duty; break;
            case 5: tone6Value1 = speed; tone6Value2 = frequency; tone6Value3 = cycle; tone6Value4 = duty; break;
            case 6: tone7Value1 = speed; tone7Value2 = frequency; tone7Value3 = cycle; tone7Value4 = duty; break;
            case 7: tone8Value1 = speed; tone8Value2 = frequency; tone8Value3 = cycle; tone8Value4 = duty; break;
            case 8: tone9Value1 = speed; tone9Value2 = frequency; tone9Value3 = cycle; tone9Value4 = duty; break;
            case 9: tone10Value1 = speed; tone10Value2 = frequency; tone10Value3 = cycle; tone10Value4 = duty; break;
            case 10: tone11Value1 = speed; tone11Value2 = frequency; tone11Value3 = cycle; tone11Value4 = duty; break;
            case 11: tone12Value1 = speed; tone12Value2 = frequency; tone12Value3 = cycle; tone12Value4 = duty; break;
        }
    }

    /**
     * Builds a fresh 12×4 snapshot on each call, so toneFor may hand a row out without copying it.
     */
    private static float[][] rows() {
        return new float[][]{
                {tone1Value1, tone1Value2, tone1Value3, tone1Value4},
                {tone2Value1, tone2Value2, tone2Value3, tone2Value4},
                {tone3Value1, tone3Value2, tone3Value3, tone3Value4},
                {tone4Value1, tone4Value2, tone4Value3, tone4Value4},
                {tone5Value1, tone5Value2, tone5Value3, tone5Value4},
                {tone6Value1, tone6Value2, tone6Value3, tone6Value4},
                {tone7Value1, tone7Value2, tone7Value3, tone7Value4},
                {tone8Value1, tone8Value2, tone8Value3, tone8Value4},
                {tone9Value1, tone9Value2, tone9Value3, tone9Value4},
                {tone10Value1, tone10Value2, tone10Value3, tone10Value4},
                {tone11Value1, tone11Value2, tone11Value3, tone11Value4},
                {tone12Value1, tone12Value2, tone12Value3, tone12Value4}};
    }

    // Frequency, cycle and duty for a speed: the row's own below the first row and above the
    // last, in proportion between two neighbouring rows.
    private static float[] toneFor(float speed) {
        float[][] rows = rows();
        // A speed at or below tone1's speed takes that row unchanged; otherwise the scan finds the
        // first row whose speed exceeds the input.
        if (speed <= rows[0][0]) return rows[0];
        for (int i = 1; i < rows.length; i++) {
            if (speed < rows[i][0]) {
                // Example: rows at 0.25 m/s with 500 Hz and 0.75 m/s with 600 Hz, and a speed of
                // 0.5, give part 0.5 and 550 Hz. Cycle and duty blend the same way.
                float part = (speed - rows[i - 1][0]) / (rows[i][0] - rows[i - 1][0]);
                // Index 0 stays 0, because callers use only frequency, cycle and duty.
                float[] tone = new float[4];
                for (int j = 1; j < 4; j++) {
                    tone[j] = rows[i - 1][j] + part * (rows[i][j] - rows[i - 1][j]);
                }
                return tone;
            }
        }
        // A speed at or above tone12's speed takes that row unchanged.
        return rows[rows.length - 1];
    }

    // The sound loop: one tone cycle at a time, paced by the cycle's own length.
    private void beep() {
        // At least 4 × 22050 = 88200 bytes, which is two seconds of 16-bit mono, so a cycle of up
        // to two seconds fits in one write.
        int bufferBytes = Math.max(AudioTrack.getMinBufferSize(SAMPLE_RATE, AudioFormat.CHANNEL_OUT_MONO, AudioFormat.ENCODING_PCM_16BIT), 4 * SAMPLE_RATE);
        // STREAM_MUSIC plays the tones at media volume, and MODE_STREAM takes samples as they are
        // written.
        AudioTrack track = new AudioTrack(AudioManager.STREAM_MUSIC, SAMPLE_RATE, AudioFormat.CHANNEL_OUT_MONO, AudioFormat.ENCODING_PCM_16BIT, bufferBytes, AudioTrack.MODE_STREAM);
        track.play();
        // 0 quiet, 1 climb tone, 2 sink tone
        int sound = 0;
        try {
            // Checked on each pass so that an interrupt arriving during a write, when no sleep is
            // running, still ends the loop.
            while (!Thread.currentThread().isInterrupted()) {
                // Read once per pass so the state choice and the tone use the same speed while
                // other threads change it.
                float speed = verticalSpeed;
                // Off tests run before on tests, so one pass can switch from climb straight to
                // sink if the speed drops past both thresholds.
                if ((sound == 1 && speed < climbToneOffThreshold) || (sound == 2 && speed > sinkToneOffThreshold)) {
                    sound = 0;
                }
                // On thresholds act only from quiet. With climb on 0.2, a speed of 0.25 starts the
                // climb tone; with sink on −2, a speed of −2.5 starts the sink tone.
                if (sound == 0 && speed >= climbToneOnThreshold) {
                    sound = 1;
                } else if (sound == 0 && speed <= sinkToneOnThreshold) {
                    sound = 2;
                }
                // While muted the state keeps following the speed, so the right tone resumes as
                // soon as running clears.
                if (running || sound == 0) {
                    Thread.sleep(QUIET_MS);
                    continue;
                }
                // The tone is recomputed for each cycle, so pitch and rhythm follow the speed
                // cycle by cycle.
                float[] tone = toneFor(speed);
                byte[] cycle = cycle(tone[1], tone[2], tone[3]);
                // Non-blocking: the write queues what fits and returns at once, and the sleep
                // after it paces the next cycle.
                track.write(cycle, 0, cycle.length, AudioTrack.WRITE_NON_BLOCKING);
                // Sleeping one cycle length, for example 900 ms for a 900 ms row, keeps the writes
                // level with playback. The 1 ms floor keeps a zero or negative cycle away from
                // Thread.sleep, which rejects negative values.
                Thread.sleep(Math.max(1, Math.round(tone[2])));
            }
        } catch (InterruptedException e) {
            // the service is destroyed
        } finally {
            // A finally block runs on every exit, including an interrupt or a runtime failure, so
            // the AudioTrack is stopped and released.
            track.stop();
            track.release();
        }
    }

    // One cycle of 16-bit samples: the tone for duty % of it, then silence.
    private static byte[] cycle(float frequency, float cycleMs, float duty) {
        // Example: 900 ms gives round(900 × 22050 / 1000) = 19845 samples and a 39690-byte buffer;
        // a zero length still gives one sample.
        int samples = Math.max(1, Math.round(cycleMs * SAMPLE_RATE / 1000f));
        // Duty is clamped to 0..100. At 60 % of 19845 samples, the first 11907 sound and the rest
        // stay zero, which is silence.
        int sounding = Math.round(samples * Math.min(100f, Math.max(0f, duty)) / 100f);
        // A new array is zero-filled, so the tail after the sounding part needs no writes.
        byte[] pcm = new byte[2 * samples];
        for (int i = 0; i < sounding; i++) {
            // The phase restarts at 0 each cycle, so every beep begins at a zero crossing.
            double phase = 2 * Math.PI * frequency * i / SAMPLE_RATE;
            double sine = Math.sin(phase);
            // The signum of the sine gives a ±1 square wave at the same frequency.
            double square = Math.signum(sine);
            double wave;
            switch (timbreType) {
                case 1: wave = square; break;
                // The square wave is shaped by a half-sine over the sounding part, rising from
                // zero and falling back to zero by its end.
                case 2: wave = square * Math.sin(Math.PI * i / sounding); break;
                // The average of sine and square still peaks at ±1.
                case 3: wave = (sine + square) / 2; break;
                default: wave = sine;
            }
            // 0.6 of full scale leaves headroom, so the peak sample is 19660.
            short value = (short) Math.round(wave * 0.6 * Short.MAX_VALUE);
            // Low byte first, the little-endian order of 16-bit PCM on Android.
            pcm[2 * i] = (byte) value;
            pcm[2 * i + 1] = (byte) (value >> 8);
        }
        return pcm;
    }
}
