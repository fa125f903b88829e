/*
 * Starts Config under Robolectric and drives it as a user would: scrolling the card list, clicking
 * icons, moving sliders and pressing dialog buttons. Cards run Current first, the shipped default
 * second, then one per customer_N.txt in the files directory. Custom tables are either written as
 * files before start or added through the add dialog. Results are read back from Config's static
 * lists, OneService's statics, the bound card views and the files written. Statics are reset
 * before each test because they outlive a single activity.
 */
package com.pellevo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.os.VibratorManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import app.billing.ConfigAdapter.ConfigViewHolder;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.time.Duration;
import java.util.List;
import java.util.Locale;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVibrator;

/** The Config screen, driven through its real views and dialogs (jobs 10 to 17). */
@RunWith(RobolectricTestRunner.class)
public class ConfigTest {
    /**
     * These four values differ from those set in resetStatics, so a custom card's thresholds can
     * be told apart from Current's.
     */
    private static final String THRESHOLDS = "ClimbToneOnThreshold=0.30\nClimbToneOffThreshold=0.15\n"
            + "SinkToneOnThreshold=-2.50\nSinkToneOffThreshold=-1.80\n";
    /**
     * Twelve rising speeds; the −4 at index 2 is what outOfOrder replaces.
     */
    private static final float[] SPEEDS = {-9, -6, -4, -2.5f, -1.5f, -0.5f, 0.25f, 0.75f, 1.5f, 2.5f, 4, 8};

    /** A valid 16-line table; row i has speed speeds[i] and frequency base + 10 * i. */
    private static String table(float[] speeds, int base) {
        StringBuilder text = new StringBuilder(THRESHOLDS);
        for (int i = 0; i < speeds.length; i++) {
            // Example: base 210 gives frequency 210 for row 0 up to 320 for row 11. The last row
            // gets no newline, so a saved copy must match byte for byte, and %.2f follows the
            // default locale.
            text.append(String.format("tone=%.2f,%d,900,60", speeds[i], base + 10 * i)).append(i < speeds.length - 1 ? "\n" : "");
        }
        return text.toString();
    }

    private File files;

    @Before
    public void resetStatics() throws Exception {
        // Robolectric's application files directory, where Config reads and writes its tables.
        files = RuntimeEnvironment.getApplication().getFilesDir();
        OneService.running = false;
        OneService.timbreType = 0;
        // The same thresholds the shipped table holds; Current shows these when the card list is
        // built.
        OneService.climbToneOnThreshold = 0.2f;
        OneService.climbToneOffThreshold = 0.1f;
        OneService.sinkToneOnThreshold = -2f;
        OneService.sinkToneOffThreshold = -1.5f;
        // Zeroes all 48 public tone fields by reflection. timbreType is an int and its name starts
        // with timbre, so it is skipped.
        for (Field field : OneService.class.getFields()) {
            if (field.getName().startsWith("tone") && field.getType() == float.class) field.setFloat(null, 0f);
        }
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * RecyclerView binds only the rows in view, so the card is scrolled into view and laid out
     * before its holder is looked up.
     */
    private static ConfigViewHolder card(int position) {
        Config.recyclerView.scrollToPosition(position);
        idle();
        return (ConfigViewHolder) Config.recyclerView.findViewHolderForAdapterPosition(position);
    }

    private static AlertDialog dialog() {
        // Always the dialog opened last, so each helper acts on whatever the previous click
        // showed.
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    private static void press(int button) {
        // Idle afterwards so that work posted by the button has run before any assertion.
        dialog().getButton(button).performClick();
        idle();
    }

    private ShadowVibrator vibrator() {
        // Shadow of the system's default vibrator, used to check the buzz length.
        return shadowOf(RuntimeEnvironment.getApplication().getSystemService(VibratorManager.class).getDefaultVibrator());
    }

    private Config start() {
        // Each start builds a new Config, and tests read Config's statics after the latest start.
        return Robolectric.buildActivity(Config.class).setup().get();
    }

    private void write(String name, String text) throws Exception {
        // Files written before start appear as cards when Config lists the directory.
        Files.writeString(new File(files, name).toPath(), text);
    }

    private String read(String name) throws Exception {
        return Files.readString(new File(files, name).toPath());
    }

    private void addTable(Config config, String text) {
        // Opens the add dialog, types the table and presses OK, which validates the text and saves
        // it.
        config.findViewById(R.id.add_tone).performClick();
        ((EditText) dialog().findViewById(R.id.toneaddeditText)).setText(text);
        press(DialogInterface.BUTTON_POSITIVE);
    }

    @Test
    public void showsCurrentShippedAndCustomCards() throws Exception {
        write("customer_0.txt", table(SPEEDS, 210));
        start();
        // Current, the shipped default and customer_0.
        assertEquals(3, Config.recyclerView.getAdapter().getItemCount());
        ConfigViewHolder current = card(0);
        assertEquals("Current", current.itemTitle.getText().toString());
        // Current shows OneService's statics from resetStatics, not a file.
        assertEquals("0.20", current.ctOnThresholdValue.getText().toString());
        assertEquals("-1.50", current.stOffThresholdValue.getText().toString());
        ConfigViewHolder shipped = card(1);
        assertEquals("default", shipped.itemTitle.getText().toString());
        assertEquals("-10.00", shipped.speedText0.getText().toString());
        assertEquals("200", shipped.frequencyText0.getText().toString());
        assertEquals("1400", shipped.frequencyText11.getText().toString());
        // The shipped table has no delete icon; custom ones do.
        assertEquals(View.GONE, shipped.itemDelete.getVisibility());
        ConfigViewHolder custom = card(2);
        assertEquals("customer_0", custom.itemTitle.getText().toString());
        // 0.30 and −9.00 come from customer_0's own lines, so the card is reading its file.
        assertEquals("0.30", custom.ctOnThresholdValue.getText().toString());
        assertEquals("-9.00", custom.speedText0.getText().toString());
        assertEquals("210", custom.frequencyText0.getText().toString());
        assertEquals("8.00", custom.speedText11.getText().toString());
        assertEquals("320", custom.frequencyText11.getText().toString());
        assertEquals(View.VISIBLE, custom.itemDelete.getVisibility());
        // -1000 asks for a derived threshold, also where the locale writes a decimal comma.
        write("customer_1.txt", table(SPEEDS, 210).replace("0.30", "-1000").replace("-1.80", "-1000"));
        Locale.setDefault(Locale.GERMANY);
        start();
        // Index 3 is customer_1, after Current, default and customer_0.
        assertEquals(0.25f, Config.climbToneOnThresholds.get(3), 0f);
        assertEquals(-1.25f, Config.sinkToneOffThresholds.get(3), 0f);
    }

    @Test
    public void selectingPresetCopiesItIntoCurrent() {
        start();
        LinearLayoutManager layout = (LinearLayoutManager) Config.recyclerView.getLayoutManager();
        // Scrolling to card 1 leaves it first in view, so the return to the top after selecting
        // can be seen.
        ConfigViewHolder preset = card(1);
        assertEquals(1, layout.findFirstVisibleItemPosition());
        preset.itemSelect.performClick();
        // A smooth scroll advances with the looper clock, so two seconds are run before checking.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(0, layout.findFirstVisibleItemPosition());
        // Selecting copies the shipped thresholds and rows into index 0, which is Current.
        assertEquals(0.2f, Config.climbToneOnThresholds.get(0), 0f);
        assertEquals(0.1f, Config.climbToneOffThresholds.get(0), 0f);
        assertEquals(-2f, Config.sinkToneOnThresholds.get(0), 0f);
        assertEquals(-1.5f, Config.sinkToneOffThresholds.get(0), 0f);
        assertEquals(-10f, Config.tone1Value1.get(0), 0f);
        assertEquals(200f, Config.tone1Value2.get(0), 0f);
        assertEquals(1400f, Config.tone12Value2.get(0), 0f);
        // The picked card and Current each take the icon asserted here.
        assertEquals(R.drawable.ic_baseline_task_alt_red_24, (int) Config.selectIcons.get(1));
        assertEquals(R.drawable.ic_baseline_published_with_changes_red_24, (int) Config.selectIcons.get(0));
        ConfigViewHolder current = card(0);
        // Current's title names the preset it came from.
        assertEquals("Current (default)", current.itemTitle.getText().toString());
        assertEquals(View.VISIBLE, current.itemSelect.getVisibility());
        assertEquals("-10.00", current.speedText0.getText().toString());
        assertEquals("200", current.frequencyText0.getText().toString());
        assertEquals("1400", current.frequencyText11.getText().toString());
    }

    @Test
    public void thresholdSlidersSetCurrentOnOkAndKeepItOnCancel() {
        start();
        int[] icons = {R.id.ctonthreshold_edit, R.id.ctoffthreshold_edit, R.id.stonthreshold_edit, R.id.stoffthreshold_edit};
        int[] values = {R.id.ctonthreshold_value, R.id.ctoffthreshold_value, R.id.stonthreshold_value, R.id.stoffthreshold_value};
        List<List<Float>> lists = List.of(Config.climbToneOnThresholds, Config.climbToneOffThresholds,
                Config.sinkToneOnThresholds, Config.sinkToneOffThresholds);
        // climb on 0.11..5, climb off 0.01..on-0.01, sink on -5..off-0.01, sink off on+0.01..-0.01
        int[] progress = {19, 14, 200, 99};
        // Each value is floor + progress × 0.01: 0.11 + 0.19 = 0.30 and 0.01 + 0.14 = 0.15.
        // Likewise −5 + 2.00 = −3.00, and sink off gives −3.00 + 0.01 + 0.99 = −2.00 using the
        // sink on value just set.
        String[] expected = {"0.30", "0.15", "-3.00", "-2.00"};
        for (int i = 0; i < 4; i++) {
            // Cancel runs first and OK second, so each cancel is checked against the value before
            // any edit of that threshold.
            for (boolean ok : new boolean[]{false, true}) {
                float before = lists.get(i).get(0);
                card(0).itemView.findViewById(icons[i]).performClick();
                idle();
                ((SeekBar) dialog().findViewById(R.id.seekBar)).setProgress(progress[i]);
                assertEquals(expected[i], ((TextView) dialog().findViewById(R.id.seekvalue)).getText().toString());
                ShadowVibrator.reset(); // forget the buzz that opened the dialog
                press(ok ? DialogInterface.BUTTON_POSITIVE : DialogInterface.BUTTON_NEGATIVE);
                // Either button buzzes for 100 ms.
                assertEquals(100, vibrator().getMilliseconds());
                float now = ok ? Float.parseFloat(expected[i]) : before;
                assertEquals(expected[i] + (ok ? " ok" : " cancel"), now, lists.get(i).get(0), 0f);
                // The card shows the stored value with two decimals in the current locale.
                assertEquals(String.format("%.2f", now), ((TextView) card(0).itemView.findViewById(values[i])).getText().toString());
            }
        }
        // OK before the slider moved leaves the value; under a comma locale OK takes the value shown.
        card(0).itemView.findViewById(icons[0]).performClick();
        idle();
        press(DialogInterface.BUTTON_POSITIVE);
        // Still 0.30 from the earlier OK.
        assertEquals(0.3f, lists.get(0).get(0), 0f);
        Locale.setDefault(Locale.GERMANY);
        card(0).itemView.findViewById(icons[0]).performClick();
        idle();
        ((SeekBar) dialog().findViewById(R.id.seekBar)).setProgress(39);
        // 0.55 = 0.16 + 0.39: climb off is now 0.15, so the climb-on floor is 0.16 rather than the
        // 0.11 it was with climb off at 0.10.
        assertEquals("0,55", ((TextView) dialog().findViewById(R.id.seekvalue)).getText().toString());
        press(DialogInterface.BUTTON_POSITIVE);
        // The comma in the shown text still parses back to 0.55.
        assertEquals(0.55f, lists.get(0).get(0), 0f);
        // The edits are Current's alone: picking the shipped table gives its own thresholds back.
        card(1).itemSelect.performClick();
        idle();
        assertEquals(0.2f, Config.climbToneOnThresholds.get(0), 0f);
        assertEquals(-2f, Config.sinkToneOnThresholds.get(0), 0f);
    }

    @Test
    public void timbreDialogStoresChoice() throws Exception {
        Config config = start();
        // The tone1cycleselect view opens the timbre dialog.
        config.findViewById(R.id.tone1cycleselect).performClick();
        idle();
        // Radio button 2 gives timbre type 2.
        dialog().findViewById(R.id.radioButton2).performClick();
        press(DialogInterface.BUTTON_POSITIVE);
        assertEquals(2, OneService.timbreType);
        // Written as key=value, the form that OneService.loadSettings reads back.
        assertEquals("TimbreType=2", read("TimbreType.txt").trim());
    }

    @Test
    public void addToneSavesValidTableAndRejectsInvalidOnes() throws Exception {
        Config config = start();
        String valid = table(SPEEDS, 210);
        // −7 after −6 breaks the rising order of the speeds.
        String outOfOrder = valid.replace("tone=-4.00", "tone=-7.00");
        // Drops the last row, leaving 15 lines.
        String rowMissing = valid.substring(0, valid.lastIndexOf('\n'));
        // One row loses a value and another gains one, so the total comma count is unchanged and
        // only a per-line check catches it.
        String unevenCommas = valid.replace("tone=-9.00,210,900,60", "tone=-9.00,210,900").replace("tone=8.00,320,900,60", "tone=8.00,320,900,60,1");
        // One '=' is removed and one added, so the total count is unchanged here too.
        String unevenEquals = valid.replace("ClimbToneOnThreshold=0.30", "ClimbToneOnThreshold 0.30").replace("tone=8.00", "tone==8.00");
        for (String bad : new String[]{outOfOrder, rowMissing, unevenCommas, unevenEquals}) {
            addTable(config, bad);
            assertEquals(config.getString(R.string.inputfail), ShadowToast.getTextOfLatestToast());
            // Nothing is saved for a rejected table.
            assertEquals(0, files.list((dir, name) -> name.startsWith("customer")).length);
        }
        addTable(config, valid);
        assertEquals(config.getString(R.string.inputsuccess), ShadowToast.getTextOfLatestToast());
        // The saved text matches the input exactly.
        assertEquals(valid, read("customer_0.txt"));
        // The new table shows at once as card 2.
        assertEquals(3, Config.recyclerView.getAdapter().getItemCount());
        ConfigViewHolder added = card(2);
        assertEquals("customer_0", added.itemTitle.getText().toString());
        assertEquals("-9.00", added.speedText0.getText().toString());
        assertEquals("210", added.frequencyText0.getText().toString());
    }

    @Test
    public void addToneAfterReopenKeepsExistingCustomFile() throws Exception {
        String earlier = table(SPEEDS, 210);
        write("customer_0.txt", earlier);
        Config config = start();
        String later = table(SPEEDS, 500);
        addTable(config, later);
        assertEquals(config.getString(R.string.inputsuccess), ShadowToast.getTextOfLatestToast());
        // customer_0 is untouched, and the new table takes the next free number.
        assertEquals(earlier, read("customer_0.txt"));
        assertEquals(later, read("customer_1.txt"));
        assertEquals(4, Config.recyclerView.getAdapter().getItemCount());
        // Card 3 is the newest table and card 2 the earlier file.
        assertEquals("500", card(3).frequencyText0.getText().toString());
        assertEquals("210", card(2).frequencyText0.getText().toString());
    }

    @Test
    public void deleteAsksFirstThenRemovesFileAndCard() throws Exception {
        write("customer_0.txt", table(SPEEDS, 210));
        Config config = start();
        File file = new File(files, "customer_0.txt");
        // Card 2 is the only custom, deletable card.
        card(2).itemDelete.performClick();
        idle();
        // The deleteQ message asks before anything is removed.
        assertEquals(config.getString(R.string.deleteQ), shadowOf(dialog()).getMessage().toString());
        press(DialogInterface.BUTTON_NEGATIVE);
        assertTrue(file.exists());
        // Cancelled: the file and the card remain.
        assertEquals(View.VISIBLE, card(2).cardAll.getVisibility());
        card(2).itemDelete.performClick();
        idle();
        press(DialogInterface.BUTTON_POSITIVE);
        assertFalse(file.exists());
        // Confirmed: the file is gone and the card is hidden but still at position 2, so the
        // adapter keeps its count.
        assertEquals(View.GONE, card(2).cardAll.getVisibility());
    }

    @Test
    public void saveWritesCurrentAppliesItAndFinishes() throws Exception {
        Config config = start();
        // Selecting the shipped table first gives Current known values to save.
        card(1).itemSelect.performClick();
        idle();
        OneService.running = true;
        Locale.setDefault(Locale.GERMANY); // Current.txt keeps its decimal points
        // Save writes Current.txt, copies Current into OneService's statics, unmutes the tones and
        // finishes.
        config.findViewById(R.id.tone_save).performClick();
        idle();
        assertTrue(config.isFinishing());
        assertFalse(OneService.running);
        assertEquals(200f, OneService.tone1Value2, 0f);
        assertEquals(0.2f, OneService.climbToneOnThreshold, 0f);
        // 10 is the shipped table's last speed.
        assertEquals(10f, OneService.tone12Value1, 0f);
        List<String> lines = Files.readAllLines(new File(files, "Current.txt").toPath());
        // Four threshold lines, then twelve tone lines: the layout that loadSettings parses.
        assertEquals(16, lines.size());
        assertEquals(List.of("ClimbToneOnThreshold=0.20", "ClimbToneOffThreshold=0.10", "SinkToneOnThreshold=-2.00",
                "SinkToneOffThreshold=-1.50"), lines.subList(0, 4));
        // Speeds keep two decimals while the other values are written as floats, such as 200.0.
        assertEquals("tone=-10.00,200.0,1000.0,100.0", lines.get(4));
        assertEquals("tone=10.00,1400.0,200.0,50.0", lines.get(15));
        for (String line : lines.subList(4, 16)) assertTrue(line, line.startsWith("tone="));
    }

    @Test
    public void quitAndBackCloseWithoutSaving() {
        Config quit = start();
        OneService.running = true;
        // Quit closes without writing and unmutes the tones.
        quit.findViewById(R.id.quit).performClick();
        assertTrue(quit.isFinishing());
        assertFalse(OneService.running);
        Config back = start();
        OneService.running = true;
        // onKeyDown returns true, consuming the back key.
        assertTrue(back.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertTrue(back.isFinishing());
        assertFalse(OneService.running);
        // Neither way of closing wrote Current.txt.
        assertFalse(new File(files, "Current.txt").exists());
    }
}
