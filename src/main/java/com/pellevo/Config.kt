/*
 * Shows a screen that lists tone profiles: a "Current" entry taken from OneService, plus one entry
 * for each tone text file found in the app's assets or in its private files directory. loadTones
 * parses each file into a row of four thresholds and a table of four-float tone rows. It then
 * fills in missing thresholds and orders each table by its first column. Finally it spreads
 * everything into the companion's parallel lists, where index 0 is the current profile and index
 * k+1 is the k-th file. onCreate must run loadTones before setupRecyclerView, so the adapter is
 * built over filled lists. The back key clears OneService.running, gives a short vibration and
 * closes the screen.
 */
package com.pellevo

import android.app.Activity
import android.content.Context
import android.os.Build
import android.os.Bundle
import android.os.VibrationEffect
import android.os.Vibrator
import android.os.VibratorManager
import android.view.KeyEvent
import android.widget.ImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.billing.ConfigAdapter
import app.billing.ConfigClickListener
import app.billing.OptionClickListener
import java.io.BufferedReader
import java.io.File
import java.io.InputStreamReader
import java.util.Locale

/**
 * Activity whose companion lists are static state. Each call to loadTones clears and refills the
 * same list objects rather than replacing them, so any holder of a reference sees the new
 * contents.
 */
class Config : Activity() {
    @JvmField
    var selectedIndex: Int = -1
    companion object {
        val instance: Config? = null
        /**
         * Assigned by setupRecyclerView; because it is lateinit, reading it before that call
         * throws UninitializedPropertyAccessException.
         */
        lateinit var recyclerView: RecyclerView
        /**
         * Display names: "Current" followed by each file name with its .txt text removed.
         */
        @JvmField
        var toneChoices = mutableListOf<String>()
        /**
         * One unchecked radio icon resource per entry; deleteIcons and the four edit icon lists
         * hold one resource per entry in the same way.
         */
        @JvmField
        var selectIcons = mutableListOf<Int>()
        @JvmField
        var deleteIcons = mutableListOf<Int>()
        /**
         * Climb-on threshold per entry: OneService's value at index 0, then column 0 of each
         * file's thresholdTable row. The three threshold lists after this one use columns 1 to 3
         * the same way.
         */
        @JvmField
        var climbToneOnThresholds = mutableListOf<Float>()
        @JvmField
        var climbToneOffThresholds = mutableListOf<Float>()
        @JvmField
        var sinkToneOnThresholds = mutableListOf<Float>()
        @JvmField
        var sinkToneOffThresholds = mutableListOf<Float>()
        @JvmField
        var editIconsA = mutableListOf<Int>()
        @JvmField
        var editIconsB = mutableListOf<Int>()
        @JvmField
        var editIconsC = mutableListOf<Int>()
        @JvmField
        var editIconsD = mutableListOf<Int>()
        /**
         * toneNValueM holds, per entry, column M-1 of row N-1 of that profile's sorted tone table,
         * with OneService.toneNValueM at index 0. For example, tone3Value2[2] is
         * toneTables[1][2][1]: row 3, column 2 of the second file.
         */
        @JvmField
        var tone1Value1 = mutableListOf<Float>()
        @JvmField
        var tone1Value2 = mutableListOf<Float>()
        @JvmField
        var tone1Value3 = mutableListOf<Float>()
        @JvmField
        var tone1Value4 = mutableListOf<Float>()
        @JvmField
        var tone2Value1 = mutableListOf<Float>()
        @JvmField
        var tone2Value2 = mutableListOf<Float>()
        @JvmField
        var tone2Value3 = mutableListOf<Float>()
        @JvmField
        var tone2Value4 = mutableListOf<Float>()
        @JvmField
        var tone3Value1 = mutableListOf<Float>()
        @JvmField
        var tone3Value2 = mutableListOf<Float>()
        @JvmField
        var tone3Value3 = mutableListOf<Float>()
        @JvmField
        var tone3Value4 = mutableListOf<Float>()
        @JvmField
        var tone4Value1 = mutableListOf<Float>()
        @JvmField
        var tone4Value2 = mutableListOf<Float>()
        @JvmField
        var tone4Value3 = mutableListOf<Float>()
        @JvmField
        var tone4Value4 = mutableListOf<Float>()
        @JvmField
        var tone5Value1 = mutableListOf<Float>()
        @JvmField
        var tone5Value2 = mutableListOf<Float>()
        @JvmField
        var tone5Value3 = mutableListOf<Float>()
        @JvmField
        var tone5Value4 = mutableListOf<Float>()
        @JvmField
        var tone6Value1 = mutableListOf<Float>()
        @JvmField
        var tone6Value2 = mutableListOf<Float>()
        @JvmField
        var tone6Value3 = mutableListOf<Float>()
        @JvmField
        var tone6Value4 = mutableListOf<Float>()
        @JvmField
        var tone7Value1 = mutableListOf<Float>()
        @JvmField
        var tone7Value2 = mutableListOf<Float>()
        @JvmField
        var tone7Value3 = mutableListOf<Float>()
        @JvmField
        var tone7Value4 = mutableListOf<Float>()
        @JvmField
        var tone8Value1 = mutableListOf<Float>()
        @JvmField
        var tone8Value2 = mutableListOf<Float>()
        @JvmField
        var tone8Value3 = mutableListOf<Float>()
        @JvmField
        var tone8Value4 = mutableListOf<Float>()
        @JvmField
        var tone9Value1 = mutableListOf<Float>()
        @JvmField
        var tone9Value2 = mutableListOf<Float>()
        @JvmField
        var tone9Value3 = mutableListOf<Float>()
        @JvmField
        var tone9Value4 = mutableListOf<Float>()
        @JvmField
        var tone10Value1 = mutableListOf<Float>()
        @JvmField
        var tone10Value2 = mutableListOf<Float>()
        @JvmField
        var tone10Value3 = mutableListOf<Float>()
        @JvmField
        var tone10Value4 = mutableListOf<Float>()
        @JvmField
        var tone11Value1 = mutableListOf<Float>()
        @JvmField
        var tone11Value2 = mutableListOf<Float>()
        @JvmField
        var tone11Value3 = mutableListOf<Float>()
        @JvmField
        var tone11Value4 = mutableListOf<Float>()
        @JvmField
        var tone12Value1 = mutableListOf<Float>()
        @JvmField
        var tone12Value2 = mutableListOf<Float>()
        @JvmField
        var tone12Value3 = mutableListOf<Float>()
        @JvmField
        var tone12Value4 = mutableListOf<Float>()
        /**
         * One table per loaded file, in toneFileNames order. Each table is a list of rows of
         * exactly four floats, sorted ascending by the first float once loading is done.
         */
        @JvmField
        var toneTables = mutableListOf<MutableList<MutableList<Float>>>()
        /**
         * One row of four thresholds per file, in toneFileNames order: climb on, climb off, sink
         * on, sink off.
         */
        @JvmField
        var thresholdTable = mutableListOf<MutableList<Float>>()
    }

    /**
     * Bound in onCreate; none of these views can be used before setContentView and findViewById
     * have run.
     */
    lateinit var justNquit: ImageView
    lateinit var saveNexitB: ImageView
    lateinit var addToneB: ImageView
    lateinit var tone1cycleselect: ImageView
    /**
     * File names without .txt: asset files first in sorted order, then custom files. Index k here
     * matches toneTables[k] and thresholdTable[k], and entry k+1 of the companion lists.
     */
    @JvmField
    var toneFileNames = mutableListOf<String>()
    
    /**
     * Views must be bound before listeners are set on them. loadTones must refill the shared lists
     * before setupRecyclerView constructs the adapter.
     */
    override fun onCreate( savedInstanceState: Bundle?) {
        super.onCreate( savedInstanceState)
        setContentView( R.layout.activity_config)
        saveNexitB = findViewById( R.id.tone_save)
        tone1cycleselect = findViewById( R.id.tone1cycleselect)
        addToneB = findViewById( R.id.add_tone)
        justNquit = findViewById( R.id.quit)
        // Each listener receives this activity and an integer: save is 0 and add tone is 1 with
        // ConfigClickListener; cycle select is 0 and quit is 1 with OptionClickListener.
        saveNexitB.setOnClickListener( ConfigClickListener( this, 0))
        tone1cycleselect.setOnClickListener( OptionClickListener( this, 0))
        addToneB.setOnClickListener( ConfigClickListener( this, 1))
        justNquit.setOnClickListener( OptionClickListener( this, 1))
        loadTones()
        setupRecyclerView()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if ((keyCode == KeyEvent.KEYCODE_BACK)) {
            exitWithVibration()
            // Returning true consumes the back key, so the default back handling never runs and
            // the screen closes only through exitWithVibration's finish.
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    /**
     * Clears the service flag, vibrates for 100 ms, then finishes the activity; it is public, so
     * other classes holding this activity can call it too.
     */
    fun exitWithVibration() {
        // The flag is cleared before vibrating, so it changes even if the vibrator call throws and
        // finish is never reached.
        OneService.running = false

        val context: Context = applicationContext
        // From API 31 (S) the vibrator comes from VibratorManager.defaultVibrator; older releases
        // use the VIBRATOR_SERVICE lookup, which is deprecated on newer versions.
        val vibrator =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                val vibratorManager = context.getSystemService(VIBRATOR_MANAGER_SERVICE) as VibratorManager
                vibratorManager.defaultVibrator
        } else {
            @Suppress("DEPRECATION")
            context.getSystemService(VIBRATOR_SERVICE) as Vibrator
        }
        // From API 26 a one-shot effect gives 100 ms at amplitude 50 on the 1 to 255 scale.
        // Earlier releases take only a duration, so the same 100 ms runs at the device's default
        // strength.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            vibrator.vibrate(VibrationEffect.createOneShot(100, 50))
        } else {
            @Suppress("DEPRECATION")
            vibrator.vibrate(100)
        }

        finish()
    }

    /**
     * Rebuilds every shared list in three stages. First it parses asset files, then custom files,
     * into thresholdTable and toneTables. Next it fills in missing thresholds and sorts the tone
     * rows. Last it copies values into the parallel per-entry lists. A malformed number throws
     * NumberFormatException. A file with fewer than 12 four-part tone lines makes the copying
     * stage throw IndexOutOfBoundsException.
     */
    fun loadTones() {
        // Clearing first keeps repeated calls from appending the same profiles again.
        toneTables.clear()
        thresholdTable.clear()
        toneFileNames.clear()
        val assetManager = applicationContext.resources.assets
        // list("") names the entries at the root of the assets folder. Sorting fixes the file
        // order, and with it each entry's index.
        val assetsSubs = assetManager.list("")
        if (assetsSubs != null) {
            for (assetFile in assetsSubs.sorted()) {
                // A name qualifies if it contains example or default, and also contains txt
                // anywhere, not only as an extension; String.contains is case-sensitive.
                if (assetFile.isNotEmpty() && (assetFile.contains("example") || assetFile.contains("default")) && assetFile.contains("txt")) {
                    toneFileNames.add(assetFile.replace(".txt",""))
                    val inputStream = assetManager.open(assetFile)
                    val loadThresholdTable = mutableListOf<Float>()
                    val loadToneTable = mutableListOf<MutableList<Float>>()
                    val reader = BufferedReader(InputStreamReader(inputStream, Charsets.UTF_8))
                    // The whole file is read into memory. Each line is then tested against the
                    // keys in the order below, and the first key it contains decides how it is
                    // read.
                    val lines = reader.readLines()
                    // This value stays in place when the file has no line for the threshold, and the
                    // derivation below then fills it in.
                    var climbToneOnThreshold = -1000.0f
                    var climbToneOffThreshold = -1000.0f
                    var sinkToneOnThreshold = -1000.0f
                    var sinkToneOffThreshold = -1000.0f
                    for (line in lines) {
                        // Only a lowercase tone= matches here; the capitalised Tone in the
                        // threshold keys never does. The value is the text between the first and
                        // any second =.
                        if (line.contains("tone=")) {
                            val value = line.split("=").toTypedArray()[1]
                            val toneItem = value.split(",").toTypedArray()
                            // Lines without exactly four comma-separated parts are skipped. For
                            // example, tone=700,0.5,100,50 adds the row [700.0, 0.5, 100.0, 50.0],
                            // while tone=700,0.5,100 adds nothing.
                            if (toneItem.size == 4) {
                                loadToneTable.add(
                                    mutableListOf(
                                        toneItem[0].trim().toFloat(),
                                        toneItem[1].trim().toFloat(),
                                        toneItem[2].trim().toFloat(),
                                        toneItem[3].trim().toFloat()
                                    )
                                )
                            }
                        } else if (line.contains("ClimbToneOnThreshold=")) {
                            // The text after the first = is trimmed and parsed. A later line with
                            // the same key overwrites the earlier value.
                            val value = line.split("=").toTypedArray()
                            climbToneOnThreshold = value[1].trim().toFloat()
                        } else if (line.contains("ClimbToneOffThreshold=")) {
                            val value = line.split("=").toTypedArray()
                            climbToneOffThreshold = value[1].trim().toFloat()
                        } else if (line.contains("SinkToneOnThreshold=")) {
                            val value = line.split("=").toTypedArray()
                            sinkToneOnThreshold = value[1].trim().toFloat()
                        } else if (line.contains("SinkToneOffThreshold=")) {
                            val value = line.split("=").toTypedArray()
                            sinkToneOffThreshold = value[1].trim().toFloat()
                        } 
                    }
                    // Thresholds are always stored in this order, so columns 0 to 3 of a
                    // thresholdTable row mean climb on, climb off, sink on and sink off everywhere
                    // else in this class.
                    loadThresholdTable.add(climbToneOnThreshold)
                    loadThresholdTable.add(climbToneOffThreshold)
                    loadThresholdTable.add(sinkToneOnThreshold)
                    loadThresholdTable.add(sinkToneOffThreshold)
                    // Both tables grow in step with toneFileNames, one index per file; a file with
                    // no valid tone lines still adds an empty table.
                    thresholdTable.add(loadThresholdTable)
                    toneTables.add(loadToneTable)
                }
            }
        }
        // Second source: text files in the app's private files directory, appended after all asset
        // profiles.
        val customToneLocation = File(applicationContext.filesDir.path)
        val files: Array<File>? = customToneLocation.listFiles()
        if (files != null) {
            // File compares by path, so custom profiles come in alphabetical order after the
            // assets.
            for (customToneFile: File in files.sorted()) {
                // The filter tests the full path, so customer or txt anywhere in it qualifies;
                // directories are skipped.
                if (!customToneFile.isDirectory && customToneFile.path.contains("customer") && customToneFile.path.contains("txt")) {
                    toneFileNames.add(customToneFile.name.replace(".txt",""))
                    val loadThresholdTable = mutableListOf<Float>()
                    val loadToneTable = mutableListOf<MutableList<Float>>()
                    // openFileInput resolves the bare name inside filesDir, the same directory
                    // listed above.
                    val inputStream = applicationContext.openFileInput( customToneFile.name)
                    val reader = BufferedReader(InputStreamReader(inputStream, Charsets.UTF_8))
                    val lines = reader.readLines()
                    // The same -1000 markers and line parsing as for asset files.
                    var climbToneOnThreshold = -1000.0f
                    var climbToneOffThreshold = -1000.0f
                    var sinkToneOnThreshold = -1000.0f
                    var sinkToneOffThreshold = -1000.0f
                    for (line in lines) {
                        if (line.contains("tone=")) {
                            val value = line.split("=").toTypedArray()[1]
                            val toneItem = value.split(",").toTypedArray()
                            if (toneItem.size == 4) {
                                loadToneTable.add(
                                    mutableListOf(
                                        toneItem[0].trim().toFloat(),
                                        toneItem[1].trim().toFloat(),
                                        toneItem[2].trim().toFloat(),
                                        toneItem[3].trim().toFloat()
                                    )
                                )
                            }
                        } else if (line.contains("ClimbToneOnThreshold=")) {
                            val value = line.split("=").toTypedArray()
                            climbToneOnThreshold = value[1].trim().toFloat()
                        } else if (line.contains("ClimbToneOffThreshold=")) {
                            val value = line.split("=").toTypedArray()
                            climbToneOffThreshold = value[1].trim().toFloat()
                        } else if (line.contains("SinkToneOnThreshold=")) {
                            val value = line.split("=").toTypedArray()
                            sinkToneOnThreshold = value[1].trim().toFloat()
                        } else if (line.contains("SinkToneOffThreshold=")) {
                            val value = line.split("=").toTypedArray()
                            sinkToneOffThreshold = value[1].trim().toFloat()
                        } 
                    }
                    loadThresholdTable.add(climbToneOnThreshold)
                    loadThresholdTable.add(climbToneOffThreshold)
                    loadThresholdTable.add(sinkToneOnThreshold)
                    loadThresholdTable.add(sinkToneOffThreshold)
                    thresholdTable.add(loadThresholdTable)
                    toneTables.add(loadToneTable)
                }
            }
        }
        // Only a threshold that is exactly -1000, read so or left by a missing line, is rewritten
        // here. The format rounds with a decimal point in every locale, so toFloat reads it back.
        // Indexes run 0 to 3 in order, so index 1 is derived from an index 0 that may have been
        // filled in just before, and index 3 from index 2 likewise. If both climb values are
        // -1000, index 0 becomes 0.1 and index 1 becomes 0.05. If both sink values are -1000,
        // index 2 becomes -0.7 and index 3 becomes -0.35.
        for (i in 0 until thresholdTable.size) {
            // Every row holds four values, so j runs from 0 to 3. A value read from the file as
            // exactly -1000 is handled the same as a missing line.
            for (j in 0 until thresholdTable[i].size) {
                if (thresholdTable[i][j] == -1000.0f) {
                    if(j == 0) { // climb tone on = climb tone off + 0.1
                        if(thresholdTable[i][1] == -1000.0f){
                            thresholdTable[i][j] = 0.1f
                        } else {
                            // Example: a climb off of 0.2 gives 0.2 + 0.1, formatted as 0.30 and
                            // stored as 0.3.
                            thresholdTable[i][j] = String.format(Locale.ROOT, "%.2f", thresholdTable[i][1] + 0.1f).toFloat()
                        }
                    }
                    if(j == 1) { // climb tone off is half of climb tone on
                        // Example: a read climb on of 0.4 stores a climb off of 0.2.
                        thresholdTable[i][j] = String.format(Locale.ROOT, "%.2f",thresholdTable[i][0] / 2f).toFloat()
                    }
                    if(j == 2) { // sink tone on = sink tone off - 0.1
                        if(thresholdTable[i][3] == -1000.0f){
                            thresholdTable[i][j] = -0.7f
                        } else {
                            // Example: a sink off of -0.2 gives -0.2 - 0.1, formatted as -0.30 and
                            // stored as -0.3.
                            thresholdTable[i][j] = String.format(Locale.ROOT, "%.2f",thresholdTable[i][3] - 0.1f).toFloat()
                        }
                    }
                    if(j == 3) { // sink tone off is half of sink tone on
                        // Example: a read sink on of -0.5 stores a sink off of -0.25.
                        thresholdTable[i][j] = String.format(Locale.ROOT, "%.2f",thresholdTable[i][2] / 2f).toFloat()
                    }
                }
            }
        }
        // this is a sort routine to sort the tables into the right order.
        for (r in 0..13) {
            for (i in 0 until toneTables.size) {
                for (j in 1 until toneTables[i].size) {
                    if (toneTables[i][j-1][0] > toneTables[i][j][0]) {
                        // Values are swapped one by one inside the existing row lists, so each row
                        // object stays at its position and only its contents move.
                        for (k in 0 until toneTables[i][j].size) {
                            val tempValue = toneTables[i][j-1][k]
                            toneTables[i][j-1][k] = toneTables[i][j][k]
                            toneTables[i][j][k] = tempValue
                        }
                    }
                }
            }
        }
        // From here, each companion list gets the current profile at index 0 and one value per
        // file after it, so every list ends with toneFilesCount + 1 entries.
        val toneFilesCount = toneFileNames.size
        toneChoices.clear()
        // Index 0 always stands for the current settings; its values below are read from
        // OneService at the moment of the call.
        toneChoices.add( "Current")
        for (fileName in 0 until toneFilesCount) {
            toneChoices.add( toneFileNames[fileName])
        }
        selectIcons.clear()
        selectIcons.add( R.drawable.ic_baseline_radio_button_unchecked_24)
        for (toneIcon in 0 until toneFilesCount) {
            selectIcons.add( R.drawable.ic_baseline_radio_button_unchecked_24)
        }
        deleteIcons.clear()
        deleteIcons.add( R.drawable.ic_baseline_delete_forever_24)
        for (toneIcon in 0 until toneFilesCount) {
            deleteIcons.add( R.drawable.ic_baseline_delete_forever_24)
        }
        climbToneOnThresholds.clear()
        // Index 0 copies OneService's threshold. Entries 1 onward use column 0 of each file's
        // thresholdTable row, already filled in above.
        climbToneOnThresholds.add( OneService.climbToneOnThreshold)
        for (toneIcon in 0 until toneFilesCount){
            climbToneOnThresholds.add( thresholdTable[toneIcon][0])
        }
        climbToneOffThresholds.clear()
        climbToneOffThresholds.add( OneService.climbToneOffThreshold)
        for (toneIcon in 0 until toneFilesCount){
            climbToneOffThresholds.add( thresholdTable[toneIcon][1])
        }
        sinkToneOnThresholds.clear()
        sinkToneOnThresholds.add( OneService.sinkToneOnThreshold)
        for (toneIcon in 0 until toneFilesCount){
            sinkToneOnThresholds.add( thresholdTable[toneIcon][2])
        }
        sinkToneOffThresholds.clear()
        sinkToneOffThresholds.add( OneService.sinkToneOffThreshold)
        for (toneIcon in 0 until toneFilesCount){
            sinkToneOffThresholds.add( thresholdTable[toneIcon][3])
        }
        editIconsA.clear()
        editIconsA.add( R.drawable.ic_baseline_edit_24)
        for (toneIcon in 0 until toneFilesCount){
            editIconsA.add( R.drawable.ic_baseline_edit_24)
        }
        editIconsB.clear()
        editIconsB.add( R.drawable.ic_baseline_edit_24)
        for (toneIcon in 0 until toneFilesCount){
            editIconsB.add( R.drawable.ic_baseline_edit_24)
        }
        editIconsC.clear()
        editIconsC.add( R.drawable.ic_baseline_edit_24)
        for (toneIcon in 0 until toneFilesCount){
            editIconsC.add( R.drawable.ic_baseline_edit_24)
        }
        editIconsD.clear()
        editIconsD.add( R.drawable.ic_baseline_edit_24)
        for (toneIcon in 0 until toneFilesCount){
            editIconsD.add( R.drawable.ic_baseline_edit_24)
        }
        tone1Value1.clear()
        // Row 0 is the row with the smallest first value after the sort, which is not necessarily
        // the first tone line in the file.
        tone1Value1.add( OneService.tone1Value1)
        for (toneValue in 0 until toneFilesCount){
            tone1Value1.add( toneTables[toneValue][0][0])
        }
        tone1Value2.clear()
        tone1Value2.add( OneService.tone1Value2)
        for (toneValue in 0 until toneFilesCount){
            tone1Value2.add( toneTables[toneValue][0][1])
        }
        tone1Value3.clear()
        tone1Value3.add( OneService.tone1Value3)
        for (toneValue in 0 until toneFilesCount){
            tone1Value3.add( toneTables[toneValue][0][2])
        }
        tone1Value4.clear()
        tone1Value4.add( OneService.tone1Value4)
        for (toneValue in 0 until toneFilesCount){
            tone1Value4.add( toneTables[toneValue][0][3])
        }
        tone2Value1.clear()
        tone2Value1.add( OneService.tone2Value1)
        for (toneValue in 0 until toneFilesCount){
            // tone2 lists read row 1, tone3 lists row 2, and so on up to tone12 reading row 11.
            tone2Value1.add( toneTables[toneValue][1][0])
        }
        tone2Value2.clear()
        tone2Value2.add( OneService.tone2Value2)
        for (toneValue in 0 until toneFilesCount){
            tone2Value2.add( toneTables[toneValue][1][1])
        }
        tone2Value3.clear()
        tone2Value3.add( OneService.tone2Value3)
        for (toneValue in 0 until toneFilesCount){
            tone2Value3.add( toneTables[toneValue][1][2])
        }
        tone2Value4.clear()
        tone2Value4.add( OneService.tone2Value4)
        for (toneValue in 0 until toneFilesCount){
            tone2Value4.add( toneTables[toneValue][1][3])
        }
        tone3Value1.clear()
        tone3Value1.add( OneService.tone3Value1)
        for (toneValue in 0 until toneFilesCount){
            tone3Value1.add( toneTables[toneValue][2][0])
        }
        tone3Value2.clear()
        tone3Value2.add( OneService.tone3Value2)
        for (toneValue in 0 until toneFilesCount){
            tone3Value2.add( toneTables[toneValue][2][1])
        }
        tone3Value3.clear()
        tone3Value3.add( OneService.tone3Value3)
        for (toneValue in 0 until toneFilesCount){
            tone3Value3.add( toneTables[toneValue][2][2])
        }
        tone3Value4.clear()
        tone3Value4.add( OneService.tone3Value4)
        for (toneValue in 0 until toneFilesCount){
            tone3Value4.add( toneTables[toneValue][2][3])
        }
        tone4Value1.clear()
        tone4Value1.add( OneService.tone4Value1)
        for (toneValue in 0 until toneFilesCount){
            tone4Value1.add( toneTables[toneValue][3][0])
        }
        tone4Value2.clear()
        tone4Value2.add( OneService.tone4Value2)
        for (toneValue in 0 until toneFilesCount){
            tone4Value2.add( toneTables[toneValue][3][1])
        }
        tone4Value3.clear()
        tone4Value3.add( OneService.tone4Value3)
        for (toneValue in 0 until toneFilesCount){
            tone4Value3.add( toneTables[toneValue][3][2])
        }
        tone4Value4.clear()
        tone4Value4.add( OneService.tone4Value4)
        for (toneValue in 0 until toneFilesCount){
            tone4Value4.add( toneTables[toneValue][3][3])
        }
        tone5Value1.clear()
        tone5Value1.add( OneService.tone5Value1)
        for (toneValue in 0 until toneFilesCount){
            tone5Value1.add( toneTables[toneValue][4][0])
        }
        tone5Value2.clear()
        tone5Value2.add( OneService.tone5Value2)
        for (toneValue in 0 until toneFilesCount){
            tone5Value2.add( toneTables[toneValue][4][1])
        }
        tone5Value3.clear()
        tone5Value3.add( OneService.tone5Value3)
        for (toneValue in 0 until toneFilesCount){
            tone5Value3.add( toneTables[toneValue][4][2])
        }
        tone5Value4.clear()
        tone5Value4.add( OneService.tone5Value4)
        for (toneValue in 0 until toneFilesCount){
            tone5Value4.add( toneTables[toneValue][4][3])
        }
        tone6Value1.clear()
        tone6Value1.add( OneService.tone6Value1)
        for (toneValue in 0 until toneFilesCount){
            tone6Value1.add( toneTables[toneValue][5][0])
        }
        tone6Value2.clear()
        tone6Value2.add( OneService.tone6Value2)
        for (toneValue in 0 until toneFilesCount){
            tone6Value2.add( toneTables[toneValue][5][1])
        }
        tone6Value3.clear()
        tone6Value3.add( OneService.tone6Value3)
        for (toneValue in 0 until toneFilesCount){
            tone6Value3.add( toneTables[toneValue][5][2])
        }
        tone6Value4.clear()
        tone6Value4.add( OneService.tone6Value4)
        for (toneValue in 0 until toneFilesCount){
            tone6Value4.add( toneTables[toneValue][5][3])
        }
        tone7Value1.clear()
        tone7Value1.add( OneService.tone7Value1)
        for (toneValue in 0 until toneFilesCount){
            tone7Value1.add( toneTables[toneValue][6][0])
        }
        tone7Value2.clear()
        tone7Value2.add( OneService.tone7Value2)
        for (toneValue in 0 until toneFilesCount){
            tone7Value2.add( toneTables[toneValue][6][1])
        }
        tone7Value3.clear()
        tone7Value3.add( OneService.tone7Value3)
        for (toneValue in 0 until toneFilesCount){
            tone7Value3.add( toneTables[toneValue][6][2])
        }
        tone7Value4.clear()
        tone7Value4.add( OneService.tone7Value4)
        for (toneValue in 0 until toneFilesCount){
            tone7Value4.add( toneTables[toneValue][6][3])
        }
        tone8Value1.clear()
        tone8Value1.add( OneService.tone8Value1)
        for (toneValue in 0 until toneFilesCount){
            tone8Value1.add( toneTables[toneValue][7][0])
        }
        tone8Value2.clear()
        tone8Value2.add( OneService.tone8Value2)
        for (toneValue in 0 until toneFilesCount){
            tone8Value2.add( toneTables[toneValue][7][1])
        }
        tone8Value3.clear()
        tone8Value3.add( OneService.tone8Value3)
        for (toneValue in 0 until toneFilesCount){
            tone8Value3.add( toneTables[toneValue][7][2])
        }
        tone8Value4.clear()
        tone8Value4.add( OneService.tone8Value4)
        for (toneValue in 0 until toneFilesCount){
            tone8Value4.add( toneTables[toneValue][7][3])
        }
        tone9Value1.clear()
        tone9Value1.add( OneService.tone9Value1)
        for (toneValue in 0 until toneFilesCount){
            tone9Value1.add( toneTables[toneValue][8][0])
        }
        tone9Value2.clear()
        tone9Value2.add( OneService.tone9Value2)
        for (toneValue in 0 until toneFilesCount){
            tone9Value2.add( toneTables[toneValue][8][1])
        }
        tone9Value3.clear()
        tone9Value3.add( OneService.tone9Value3)
        for (toneValue in 0 until toneFilesCount){
            tone9Value3.add( toneTables[toneValue][8][2])
        }
        tone9Value4.clear()
        tone9Value4.add( OneService.tone9Value4)
        for (toneValue in 0 until toneFilesCount){
            tone9Value4.add( toneTables[toneValue][8][3])
        }
        tone10Value1.clear()
        tone10Value1.add( OneService.tone10Value1)
        for (toneValue in 0 until toneFilesCount){
            tone10Value1.add( toneTables[toneValue][9][0])
        }
        tone10Value2.clear()
        tone10Value2.add( OneService.tone10Value2)
        for (toneValue in 0 until toneFilesCount){
            tone10Value2.add( toneTables[toneValue][9][1])
        }
        tone10Value3.clear()
        tone10Value3.add( OneService.tone10Value3)
        for (toneValue in 0 until toneFilesCount){
            tone10Value3.add( toneTables[toneValue][9][2])
        }
        tone10Value4.clear()
        tone10Value4.add( OneService.tone10Value4)
        for (toneValue in 0 until toneFilesCount){
            tone10Value4.add( toneTables[toneValue][9][3])
        }
        tone11Value1.clear()
        tone11Value1.add( OneService.tone11Value1)
        for (toneValue in 0 until toneFilesCount){
            tone11Value1.add( toneTables[toneValue][10][0])
        }
        tone11Value2.clear()
        tone11Value2.add( OneService.tone11Value2)
        for (toneValue in 0 until toneFilesCount){
            tone11Value2.add( toneTables[toneValue][10][1])
        }
        tone11Value3.clear()
        tone11Value3.add( OneService.tone11Value3)
        for (toneValue in 0 until toneFilesCount){
            tone11Value3.add( toneTables[toneValue][10][2])
        }
        tone11Value4.clear()
        tone11Value4.add( OneService.tone11Value4)
        for (toneValue in 0 until toneFilesCount){
            tone11Value4.add( toneTables[toneValue][10][3])
        }
        tone12Value1.clear()
        tone12Value1.add( OneService.tone12Value1)
        for (toneValue in 0 until toneFilesCount){
            tone12Value1.add( toneTables[toneValue][11][0])
        }
        tone12Value2.clear()
        tone12Value2.add( OneService.tone12Value2)
        for (toneValue in 0 until toneFilesCount){
            tone12Value2.add( toneTables[toneValue][11][1])
        }
        tone12Value3.clear()
        tone12Value3.add( OneService.tone12Value3)
        for (toneValue in 0 until toneFilesCount){
            tone12Value3.add( toneTables[toneValue][11][2])
        }
        // Rows past index 11 of any table are loaded and sorted but are never copied into these
        // lists.
        tone12Value4.clear()
        tone12Value4.add( OneService.tone12Value4)
        for (toneValue in 0 until toneFilesCount){
            tone12Value4.add( toneTables[toneValue][11][3])
        }
    }

    /**
     * Finds the list view, gives it a vertical, top-to-bottom LinearLayoutManager, and attaches a
     * ConfigAdapter built from the application context and this activity. The view is stored in
     * the companion, so it is reachable as a static field afterwards.
     */
    fun setupRecyclerView() {
        recyclerView = findViewById( R.id.recyclerview_config)
        recyclerView.layoutManager = LinearLayoutManager(this,LinearLayoutManager.VERTICAL, false)
        recyclerView.adapter = ConfigAdapter( applicationContext, this)
    }

}
