/*
 * Checks OneService's sound and its stored settings under Robolectric by listening to every buffer
 * the shadow AudioTrack is given. The beep test sets the static verticalSpeed, waits, then
 * measures the tone of a fresh buffer with frequencyAt. The settings test saves values through the
 * Config activity and checks that a newly created service reads them back into its static fields.
 * Those statics are shared by the service, Config and the tests, so reset sets the ones these
 * tests rely on, and stop destroys the service and removes the listener.
 */
package com.pellevo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.media.AudioFormat;
import android.media.AudioTrack;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAudioTrack;

/** OneService's vario sound and its stored settings. */
@RunWith(RobolectricTestRunner.class)
public class OneServiceTest {
    /**
     * Filled on the thread that writes audio and read on the test thread, so every access holds
     * the test's monitor.
     */
    private final List<byte[]> written = new ArrayList<>();
    /**
     * Kept in a field so that stop removes the very object reset added; a second this::heard would
     * be a different object.
     */
    private final ShadowAudioTrack.OnAudioDataWrittenListener listener = this::heard;
    private int sampleRate;
    private ServiceController<OneService> service;

    @Before
    public void reset() {
        OneService.running = false;
        OneService.verticalSpeed = 0f;
        OneService.timbreType = 0;
        ShadowAudioTrack.addAudioDataListener(listener);
    }

    @After
    public void stop() {
        if (service != null) service.destroy();
        ShadowAudioTrack.removeAudioDataListener(listener);
    }

    /**
     * Called for each buffer written to any AudioTrack; it records the sample rate that
     * frequencyAt divides by.
     */
    private synchronized void heard(AudioTrack track, byte[] data, AudioFormat format) {
        sampleRate = format.getSampleRate();
        written.add(data);
    }

    // The frequency of the newest cycle written while speed holds, from its rising zero crossings;
    // 0 when nothing was written for two seconds.
    private float frequencyAt(float speed) throws InterruptedException {
        OneService.verticalSpeed = speed;
        // The wait lets the sound settle on the new speed, and clearing afterwards drops buffers
        // written for the old one.
        Thread.sleep(1200);
        synchronized (this) {
            written.clear();
        }
        // Takes the first buffer that arrives after the clear, polling every 10 ms.
        for (int wait = 0; wait < 200; wait++) {
            Thread.sleep(10);
            synchronized (this) {
                if (!written.isEmpty()) {
                    byte[] pcm = written.get(0);
                    int crossings = 0;
                    int sounding = 0;
                    short previous = 0;
                    for (int i = 0; i < pcm.length / 2; i++) {
                        // 16-bit little-endian PCM: the low byte is masked to 0..255 and the high
                        // byte keeps its sign, so bytes 0x10 and 0xff give -240.
                        short sample = (short) ((pcm[2 * i] & 0xff) | (pcm[2 * i + 1] << 8));
                        // sounding ends one past the last non-zero sample, so trailing silence in
                        // the buffer does not lower the frequency.
                        if (sample != 0) sounding = i + 1;
                        if (previous <= 0 && sample > 0) crossings++;
                        previous = sample;
                    }
                    // Rising crossings per sounding second: 13 crossings over 882 samples at 44100
                    // Hz give 13 * 44100 / 882 = 650 Hz.
                    return crossings * (float) sampleRate / sounding;
                }
            }
        }
        return 0f;
    }

    @Test
    public void beepsTheRowsToneBetweenTheThresholdsAndIsQuietOtherwise() throws InterruptedException {
        // Only onCreate runs here, with no start command.
        service = Robolectric.buildService(OneService.class).create();
        // default.txt: climb on 0.2, off 0.1; rows 1.00 m/s 600 Hz, 2.00 m/s 700 Hz, -3.00 m/s 300 Hz.
        assertEquals(650f, frequencyAt(1.5f), 15f);
        // Still climbing above the off threshold, the 0.00 to 0.50 m/s rows give 420 to 500 Hz.
        assertEquals(444f, frequencyAt(0.15f), 15f);
        // 0.05 m/s is below the 0.1 off threshold, so nothing is written and frequencyAt returns
        // 0.
        assertEquals(0f, frequencyAt(0.05f), 0f);
        assertEquals(300f, frequencyAt(-3f), 15f);
        // With running set, no sound is written even at 1.5 m/s.
        OneService.running = true;
        assertEquals(0f, frequencyAt(1.5f), 0f);
    }

    @Test
    public void aNewServiceLoadsWhatConfigSavedAndTheTimbreType() throws IOException {
        // These are the values the save is expected to write, as the assertions after the reload
        // check.
        OneService.climbToneOnThreshold = 0.3f;
        OneService.tone1Value2 = 333f;
        OneService.tone12Value1 = 12f;
        Config config = Robolectric.buildActivity(Config.class).setup().get();
        config.findViewById(R.id.tone_save).performClick();
        File files = RuntimeEnvironment.getApplication().getFilesDir();
        try (FileWriter timbre = new FileWriter(new File(files, "TimbreType.txt"))) {
            timbre.write("TimbreType=3\n");
        }
        // Zeroed before the service is created, so the assertions below pass only if onCreate
        // reads the saved values back.
        OneService.climbToneOnThreshold = 0f;
        OneService.tone1Value2 = 0f;
        OneService.tone12Value1 = 0f;
        service = Robolectric.buildService(OneService.class).create();
        assertEquals(0.3f, OneService.climbToneOnThreshold, 0f);
        assertEquals(333f, OneService.tone1Value2, 0f);
        assertEquals(12f, OneService.tone12Value1, 0f);
        assertEquals(3, OneService.timbreType);
        // The save button also closes Config.
        assertTrue(config.isFinishing());
    }
}
