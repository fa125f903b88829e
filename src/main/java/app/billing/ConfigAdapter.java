/*
 * Shows each entry of the shared Config lists as one card in a RecyclerView. ConfigAdapter reports
 * one item per Config.toneChoices entry. RecyclerView calls onCreateViewHolder to inflate a card,
 * and ConfigViewHolder looks up that card's views once. It then calls onBindViewHolder, which
 * fills the card from the Config lists at the holder's position. That one position indexes every
 * Config list read here, so each list must be at least as long as toneChoices. The public fields
 * selectedPositions and selectedPosition are read during binding: listed positions get a collapsed
 * card, and selectedPosition decides whether the first card shows its select icon.
 */
package app.billing;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pellevo.Config;
import com.pellevo.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The adapter is declared without a holder type argument, so RecyclerView hands plain ViewHolder
 * objects to onBindViewHolder, which casts each one to ConfigViewHolder. The cast holds because
 * onCreateViewHolder only ever creates ConfigViewHolder instances.
 */
public final class ConfigAdapter extends RecyclerView.Adapter {
    /**
     * Set once by the constructor and never reassigned; nothing in this class reads them.
     */
    public final Context context;
    public final Activity activity;

    /**
     * Positions whose cards are collapsed during binding. The list is public and mutable, and a
     * change only shows on screen once the affected items are bound again, for example after a
     * notify call on the adapter. Duplicate entries change nothing, because the check only asks
     * whether a position appears at all.
     */
    public List<Integer> selectedPositions;
    /**
     * Starts as RecyclerView.NO_POSITION (-1). Binding only compares it with that value, so any
     * other value, even 0, makes the first card show its select icon.
     */
    public int selectedPosition;

    /**
     * Starts with an empty hidden list and no selection, so every card is visible and the first
     * card hides its select icon until a caller changes these fields.
     */
    public ConfigAdapter(Context context, Activity activity) {
        this.context = context;
        this.activity = activity;
        this.selectedPositions = new ArrayList<>();
        this.selectedPosition = RecyclerView.NO_POSITION;
    }

    /**
     * The row count follows toneChoices alone, so the other Config lists indexed in
     * onBindViewHolder must be no shorter, or a get call there throws IndexOutOfBoundsException.
     */
    @Override
    public int getItemCount() {
        return Config.toneChoices.size(); // The number of listItems
    }

    /**
     * Fills one card. The position is read from the holder rather than from the parameter, then
     * checked against selectedPositions. A listed position only collapses the card; any other
     * position gets its title, select and delete icons, four threshold values with their edit
     * icons, and twelve tone rows. Holders are recycled, so each visibility is set in both
     * directions and a card never keeps the state of the item it showed before. The suppression
     * covers the setText calls that pass formatted numbers instead of string resources.
     */
    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        // getAdapterPosition gives the holder's current place in the adapter, and this value
        // indexes toneChoices and every other Config list below.
        final int currentposition = ((ConfigViewHolder) holder).getAdapterPosition();
        // Visibility flag: it stays 1 to show the card and becomes 0 when the position appears in
        // selectedPositions.
        int posn = 1;

        int cc = selectedPositions.size();
        // The scan does not stop at a match, which gives the same result. With selectedPositions =
        // [2, 5], the card at position 5 is collapsed and the card at 3 is shown.
        for (int i = 0; i < cc; i++) {
            // The Integer from the list is unboxed before ==, so numeric values are compared, not
            // object identity; a null entry makes the unboxing throw NullPointerException.
            if (((selectedPositions.get(i)) == (currentposition))) {
                posn = 0;
            }
        }

        // Visible branch: every view on the card is rewritten from the Config lists at
        // currentposition, so no stale text from a recycled holder remains.
        if (posn != 0) {
            ((ConfigViewHolder) holder).cardAll.setVisibility(View.VISIBLE);
            ((ConfigViewHolder) holder).itemTitle.setText(Config.toneChoices.get(currentposition));

            // the first item shows its select icon only while a position is selected, and gets no click listener
            if (currentposition == (0)) {
                // Only a comparison with NO_POSITION, so the first card's icon appears for any
                // selection, whatever position it names; the image is selectIcons.get(0). Cards
                // after the first always show their own selectIcons entry and get an
                // ItemClickListener built from this adapter and the holder.
                if (!(selectedPosition == RecyclerView.NO_POSITION)) {
                    ((ConfigViewHolder) holder).itemSelect.setVisibility(View.VISIBLE);
                    ((ConfigViewHolder) holder).itemSelect.setImageResource(Config.selectIcons.get(0));
                } else {
                    ((ConfigViewHolder) holder).itemSelect.setVisibility(View.GONE);
                }
            } else {
                ((ConfigViewHolder) holder).itemSelect.setVisibility(View.VISIBLE);
                ((ConfigViewHolder) holder).itemSelect.setImageResource(Config.selectIcons.get(currentposition));
                ((ConfigViewHolder) holder).itemSelect.setOnClickListener(new ItemClickListener(this, (ConfigViewHolder) holder));
            }

            // The delete icon appears only when the title contains the case-sensitive text
            // "customer" anywhere, and the card is not the first. For example, a title "customer
            // A" at position 3 gets deleteIcons.get(3) and a DeleteConfirmClickListener, while the
            // same title at position 0 gets none. After this, the threshold values print with two
            // decimals. Only position 0 shows edit icons: the two on-edits use
            // ThresholdDialogClickListener and the two off-edits use ToleranceDialogClickListener.
            // The last argument is 0 for the pair drawn from the climbTone lists and 1 for the
            // pair from the sinkTone lists.
            if ((Config.toneChoices.get(currentposition).contains("customer")) && (!(currentposition == (0)))) {
                ((ConfigViewHolder) holder).itemDelete.setVisibility(View.VISIBLE);
                ((ConfigViewHolder) holder).itemDelete.setImageResource(Config.deleteIcons.get(currentposition));
                ((ConfigViewHolder) holder).itemDelete.setOnClickListener(new DeleteConfirmClickListener(this, (ConfigViewHolder) holder));
            } else {
                ((ConfigViewHolder) holder).itemDelete.setVisibility(View.GONE);
            }

            // START: for threshold fields
            ((ConfigViewHolder) holder).ctOnThresholdValue.setText(String.format("%.2f", Config.climbToneOnThresholds.get(currentposition)));
            ((ConfigViewHolder) holder).ctOffThresholdValue.setText(String.format("%.2f", Config.climbToneOffThresholds.get(currentposition)));
            ((ConfigViewHolder) holder).stOnThresholdValue.setText(String.format("%.2f", Config.sinkToneOnThresholds.get(currentposition)));
            ((ConfigViewHolder) holder).stOffThresholdValue.setText(String.format("%.2f", Config.sinkToneOffThresholds.get(currentposition)));

            // threshold edit icons are shown for the first item only
            if (currentposition == (0)) {
                ((ConfigViewHolder) holder).ctOnThresholdEdit.setVisibility(View.VISIBLE);
                ((ConfigViewHolder) holder).ctOffThresholdEdit.setVisibility(View.VISIBLE);
                ((ConfigViewHolder) holder).stOnThresholdEdit.setVisibility(View.VISIBLE);
                ((ConfigViewHolder) holder).stOffThresholdEdit.setVisibility(View.VISIBLE);

                ((ConfigViewHolder) holder).ctOnThresholdEdit.setImageResource(Config.editIconsA.get(currentposition));
                ((ConfigViewHolder) holder).ctOnThresholdEdit.setOnClickListener(new ThresholdDialogClickListener(this, currentposition, (ConfigViewHolder) holder, 0));
                ((ConfigViewHolder) holder).ctOffThresholdEdit.setImageResource(Config.editIconsB.get(currentposition));
                ((ConfigViewHolder) holder).ctOffThresholdEdit.setOnClickListener(new ToleranceDialogClickListener(this, currentposition, (ConfigViewHolder) holder, 0));
                ((ConfigViewHolder) holder).stOnThresholdEdit.setImageResource(Config.editIconsC.get(currentposition));
                ((ConfigViewHolder) holder).stOnThresholdEdit.setOnClickListener(new ThresholdDialogClickListener(this, currentposition, (ConfigViewHolder) holder, 1));
                ((ConfigViewHolder) holder).stOffThresholdEdit.setImageResource(Config.editIconsD.get(currentposition));
                ((ConfigViewHolder) holder).stOffThresholdEdit.setOnClickListener(new ToleranceDialogClickListener(this, currentposition, (ConfigViewHolder) holder, 1));
            } else {
                ((ConfigViewHolder) holder).ctOnThresholdEdit.setVisibility(View.GONE);
                ((ConfigViewHolder) holder).ctOffThresholdEdit.setVisibility(View.GONE);
                ((ConfigViewHolder) holder).stOnThresholdEdit.setVisibility(View.GONE);
                ((ConfigViewHolder) holder).stOffThresholdEdit.setVisibility(View.GONE);
            }
            // END: for threshold fields

            // show tone data
            ((ConfigViewHolder) holder).speedText0.setText(String.format("%.2f", Config.tone1Value1.get(currentposition)));
            ((ConfigViewHolder) holder).frequencyText0.setText(String.format("%.0f", Config.tone1Value2.get(currentposition)));
            ((ConfigViewHolder) holder).cyclesText0.setText(String.format("%.0f", Config.tone1Value3.get(currentposition)));
            ((ConfigViewHolder) holder).dutyText0.setText(String.format("%.0f", Config.tone1Value4.get(currentposition)));

            ((ConfigViewHolder) holder).speedText1.setText(String.format("%.2f", Config.tone2Value1.get(currentposition)));
            ((ConfigViewHolder) holder).frequencyText1.setText(String.format("%.0f", Config.tone2Value2.get(currentposition)));
            ((ConfigViewHolder) holder).cyclesText1.setText(String.format("%.0f", Config.tone2Value3.get(currentposition)));
            ((ConfigViewHolder) holder).dutyText1.setText(String.format("%.0f", Config.tone2Value4.get(currentposition)));

            ((ConfigViewHolder) holder).speedText2.setText(String.format("%.2f", Config.tone3Value1.get(currentposition)));
            ((ConfigViewHolder) holder).frequencyText2.setText(String.format("%.0f", Config.tone3Value2.get(currentposition)));
            ((ConfigViewHolder) holder).cyclesText2.setText(String.format("%.0f", Config.tone3Value3.get(currentposition)));
            ((ConfigViewHolder) holder).dutyText2.setText(String.format("%.0f", Config.tone3Value4.get(currentposition)));

            ((ConfigViewHolder) holder).speedText3.setText(String.format("%.2f", Config.tone4Value1.get(currentposition)));
            ((ConfigViewHolder) holder).frequencyText3.setText(String.format("%.0f", Config.tone4Value2.get(currentposition)));
            ((ConfigViewHolder) holder).cyclesText3.setText(String.format("%.0f", Config.tone4Value3.get(currentposition)));
            ((ConfigViewHolder) holder).dutyText3.setText(String.format("%.0f", Config.tone4Value4.get(currentposition)));

            ((ConfigViewHolder) holder).speedText4.setText(String.format("%.2f", Config.tone5Value1.get(currentposition)));
            ((ConfigViewHolder) holder).frequencyText4.setText(String.format("%.0f", Config.tone5Value2.get(currentposition)));
            ((ConfigViewHolder) holder).cyclesText4.setText(String.format("%.0f", Config.tone5Value3.get(currentposition)));
            ((ConfigViewHolder) holder).dutyText4.setText(String.format("%.0f", Config.tone5Value4.get(currentposition)));

            ((ConfigViewHolder) holder).speedText5.setText(String.format("%.2f", Config.tone6Value1.get(currentposition)));
            ((ConfigViewHolder) holder).frequencyText5.setText(String.format("%.0f", Config.tone6Value2.get(currentposition)));
            ((ConfigViewHolder) holder).cyclesText5.setText(String.format("%.0f", Config.tone6Value3.get(currentposition)));
            ((ConfigViewHolder) holder).dutyText5.setText(String.format("%.0f", Config.tone6Value4.get(currentposition)));

            ((ConfigViewHolder) holder).speedText6.setText(String.format("%.2f", Config.tone7Value1.get(currentposition)));
            ((ConfigViewHolder) holder).frequencyText6.setText(String.format("%.0f", Config.tone7Value2.get(currentposition)));
            ((ConfigViewHolder) holder).cyclesText6.setText(String.format("%.0f", Config.tone7Value3.get(currentposition)));
            ((ConfigViewHolder) holder).dutyText6.setText(String.format("%.0f", Config.tone7Value4.get(currentposition)));

            ((ConfigViewHolder) holder).speedText7.setText(String.format("%.2f", Config.tone8Value1.get(currentposition)));
            ((ConfigViewHolder) holder).frequencyText7.setText(String.format("%.0f", Config.tone8Value2.get(currentposition)));
            ((ConfigViewHolder) holder).cyclesText7.setText(String.format("%.0f", Config.tone8Value3.get(currentposition)));
            ((ConfigViewHolder) holder).dutyText7.setText(String.format("%.0f", Config.tone8Value4.get(currentposition)));

            ((ConfigViewHolder) holder).speedText8.setText(String.format("%.2f", Config.tone9Value1.get(currentposition)));
            ((ConfigViewHolder) holder).frequencyText8.setText(String.format("%.0f", Config.tone9Value2.get(currentposition)));
            ((ConfigViewHolder) holder).cyclesText8.setText(String.format("%.0f", Config.tone9Value3.get(currentposition)));
            ((ConfigViewHolder) holder).dutyText8.setText(String.format("%.0f", Config.tone9Value4.get(currentposition)));

            ((ConfigViewHolder) holder).speedText9.setText(String.format("%.2f", Config.tone10Value1.get(currentposition)));
            ((ConfigViewHolder) holder).frequencyText9.setText(String.format("%.0f", Config.tone10Value2.get(currentposition)));
            ((ConfigViewHolder) holder).cyclesText9.setText(String.format("%.0f", Config.tone10Value3.get(currentposition)));
            ((ConfigViewHolder) holder).dutyText9.setText(String.format("%.0f", Config.tone10Value4.get(currentposition)));

            ((ConfigViewHolder) holder).speedText10.setText(String.format("%.2f", Config.tone11Value1.get(currentposition)));
            ((ConfigViewHolder) holder).frequencyText10.setText(String.format("%.0f", Config.tone11Value2.get(currentposition)));
            ((ConfigViewHolder) holder).cyclesText10.setText(String.format("%.0f", Config.tone11Value3.get(currentposition)));
            ((ConfigViewHolder) holder).dutyText10.setText(String.format("%.0f", Config.tone11Value4.get(currentposition)));

            ((ConfigViewHolder) holder).speedText11.setText(String.format("%.2f", Config.tone12Value1.get(currentposition)));
            ((ConfigViewHolder) holder).frequencyText11.setText(String.format("%.0f", Config.tone12Value2.get(currentposition)));
            ((ConfigViewHolder) holder).cyclesText11.setText(String.format("%.0f", Config.tone12Value3.get(currentposition)));
            ((ConfigViewHolder) holder).dutyText11.setText(String.format("%.0f", Config.tone12Value4.get(currentposition)));
        } else {
            ((ConfigViewHolder) holder).cardAll.setVisibility(View.GONE);
        }
    }

    /**
     * Called only when RecyclerView has no recycled holder to reuse, so the view lookups in the
     * holder constructor run once per created card, not once per bind.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewgroup, int viewType) {
        // Inflates config_cardview with the parent supplying layout parameters but attachToRoot
        // false, because RecyclerView attaches the item view itself and would fail on a view that
        // already has a parent.
        View itemView = LayoutInflater.from(viewgroup.getContext())
                .inflate(R.layout.config_cardview, viewgroup, false);
        return new ConfigViewHolder(itemView);
    }

    /**
     * Keeps direct references to every view on one card so onBindViewHolder can set them without
     * searching the hierarchy; the constructor is the only place that writes these fields.
     */
    public static final class ConfigViewHolder extends RecyclerView.ViewHolder {
        /**
         * Root of the card. For hidden positions binding sets only this view to GONE, so the inner
         * views keep whatever they showed last.
         */
        public LinearLayout cardAll;
        /**
         * Shows the toneChoices string, which also decides whether the delete icon appears.
         */
        public TextView itemTitle;

        /**
         * Visible on every card after the first, and on the first only while selectedPosition is
         * not NO_POSITION.
         */
        public ImageView itemSelect;
        /**
         * Visible only on cards after the first whose title contains "customer"; otherwise GONE.
         */
        public ImageView itemDelete;

        // START: for threshold fields
        public TextView ctOnThresholdValue;
        /**
         * Together with ctOnThresholdValue, shows the climbToneOn and climbToneOff thresholds; the
         * next two show the sinkTone pair, all with two decimals.
         */
        public TextView ctOffThresholdValue;
        public TextView stOnThresholdValue;
        public TextView stOffThresholdValue;

        /**
         * Edit icons that are visible and clickable only on the first card; their images come from
         * editIconsA to editIconsD at position 0.
         */
        public ImageView ctOnThresholdEdit;
        public ImageView ctOffThresholdEdit;
        public ImageView stOnThresholdEdit;
        public ImageView stOffThresholdEdit;
        // END: for threshold fields

        public TextView speedText0;
        /**
         * Row 0 of the tone table, filled from tone1Value1 to tone1Value4. The speed text uses two
         * decimals, and the other three values are rounded to whole numbers by %.0f, so 2.346
         * shows as 2.35 and 440.6 as 441. String.format uses the default locale, so the decimal
         * separator may be a comma.
         */
        public TextView frequencyText0;
        public TextView cyclesText0;
        public TextView dutyText0;

        // tone items 1 to 11
        public TextView speedText1;
        /**
         * Rows 1 to 11 follow the same pattern, shifted by one: row n shows tone(n+1)Value1 to
         * tone(n+1)Value4, so speedText1 reads tone2Value1 and dutyText11 reads tone12Value4.
         */
        public TextView frequencyText1;
        public TextView cyclesText1;
        public TextView dutyText1;

        public TextView speedText2;
        public TextView frequencyText2;
        public TextView cyclesText2;
        public TextView dutyText2;

        public TextView speedText3;
        public TextView frequencyText3;
        public TextView cyclesText3;
        public TextView dutyText3;

        public TextView speedText4;
        public TextView frequencyText4;
        public TextView cyclesText4;
        public TextView dutyText4;

        public TextView speedText5;
        public TextView frequencyText5;
        public TextView cyclesText5;
        public TextView dutyText5;

        public TextView speedText6;
        public TextView frequencyText6;
        public TextView cyclesText6;
        public TextView dutyText6;

        public TextView speedText7;
        public TextView frequencyText7;
        public TextView cyclesText7;
        public TextView dutyText7;

        public TextView speedText8;
        public TextView frequencyText8;
        public TextView cyclesText8;
        public TextView dutyText8;

        public TextView speedText9;
        public TextView frequencyText9;
        public TextView cyclesText9;
        public TextView dutyText9;

        public TextView speedText10;
        public TextView frequencyText10;
        public TextView cyclesText10;
        public TextView dutyText10;

        public TextView speedText11;
        public TextView frequencyText11;
        public TextView cyclesText11;
        public TextView dutyText11;

        // set up single card view
        public ConfigViewHolder(View itemview) {
            // The base constructor stores the item view and must run first. Each lookup below is
            // cast to the type the layout has to declare for that id: a different widget type
            // throws ClassCastException when the holder is created, and an id missing from the
            // layout leaves the field null until binding writes to it.
            super(itemview);

            // The card root that binding toggles to collapse filtered positions.
            View findViewById = itemview.findViewById(R.id.card_all);
            cardAll = (LinearLayout) findViewById;

            View findViewById2 = itemview.findViewById(R.id.item_title);
            itemTitle = (TextView) findViewById2;

            View findViewById3 = itemview.findViewById(R.id.item_select);
            itemSelect = (ImageView) findViewById3;

            View findViewById4 = itemview.findViewById(R.id.item_delete);
            itemDelete = (ImageView) findViewById4;

            // START: for threshold fields
            View findViewById5 = itemview.findViewById(R.id.ctonthreshold_value);
            // The four threshold value fields come first, then their four edit icons, in the same
            // climb-on, climb-off, sink-on, sink-off order that onBindViewHolder uses.
            ctOnThresholdValue = (TextView) findViewById5;

            View findViewById6 = itemview.findViewById(R.id.ctoffthreshold_value);
            ctOffThresholdValue = (TextView) findViewById6;

            View findViewById7 = itemview.findViewById(R.id.stonthreshold_value);
            stOnThresholdValue = (TextView) findViewById7;

            View findViewById8 = itemview.findViewById(R.id.stoffthreshold_value);
            stOffThresholdValue = (TextView) findViewById8;

            View findViewById9 = itemview.findViewById(R.id.ctonthreshold_edit);
            // The lookups for the edit icons run for every card, even though only the first card
            // ever shows them.
            ctOnThresholdEdit = (ImageView) findViewById9;

            View findViewById10 = itemview.findViewById(R.id.ctoffthreshold_edit);
            ctOffThresholdEdit = (ImageView) findViewById10;

            View findViewById11 = itemview.findViewById(R.id.stonthreshold_edit);
            stOnThresholdEdit = (ImageView) findViewById11;

            View findViewById12 = itemview.findViewById(R.id.stoffthreshold_edit);
            stOffThresholdEdit = (ImageView) findViewById12;
            // END: for threshold fields

            View findViewById13 = itemview.findViewById(R.id.T_mps_0);
            // Each tone row uses four ids ending in the row number, so row n binds T_mps_n,
            // T_Hz_n, T_Cyc_n and T_Duty_n. Adding a row needs new ids in config_cardview and a
            // matching block both here and in onBindViewHolder.
            speedText0 = (TextView) findViewById13;

            View findViewById14 = itemview.findViewById(R.id.T_Hz_0);
            frequencyText0 = (TextView) findViewById14;

            View findViewById15 = itemview.findViewById(R.id.T_Cyc_0);
            cyclesText0 = (TextView) findViewById15;

            View findViewById16 = itemview.findViewById(R.id.T_Duty_0);
            dutyText0 = (TextView) findViewById16;

            // START tone items 1 to 11
            View findViewById17 = itemview.findViewById(R.id.T_mps_1);
            // Row 1 starts the run of eleven identical blocks; the id suffix, the field suffix and
            // the row number shown by binding stay equal throughout.
            speedText1 = (TextView) findViewById17;

            View findViewById18 = itemview.findViewById(R.id.T_Hz_1);
            frequencyText1 = (TextView) findViewById18;

            View findViewById19 = itemview.findViewById(R.id.T_Cyc_1);
            cyclesText1 = (TextView) findViewById19;

            View findViewById20 = itemview.findViewById(R.id.T_Duty_1);
            dutyText1 = (TextView) findViewById20;

            View findViewById21 = itemview.findViewById(R.id.T_mps_2);
            speedText2 = (TextView) findViewById21;

            View findViewById22 = itemview.findViewById(R.id.T_Hz_2);
            frequencyText2 = (TextView) findViewById22;

            View findViewById23 = itemview.findViewById(R.id.T_Cyc_2);
            cyclesText2 = (TextView) findViewById23;

            View findViewById24 = itemview.findViewById(R.id.T_Duty_2);
            dutyText2 = (TextView) findViewById24;

            View findViewById25 = itemview.findViewById(R.id.T_mps_3);
            speedText3 = (TextView) findViewById25;

            View findViewById26 = itemview.findViewById(R.id.T_Hz_3);
            frequencyText3 = (TextView) findViewById26;

            View findViewById27 = itemview.findViewById(R.id.T_Cyc_3);
            cyclesText3 = (TextView) findViewById27;

            View findViewById28 = itemview.findViewById(R.id.T_Duty_3);
            dutyText3 = (TextView) findViewById28;

            View findViewById29 = itemview.findViewById(R.id.T_mps_4);
            speedText4 = (TextView) findViewById29;

            View findViewById30 = itemview.findViewById(R.id.T_Hz_4);
            frequencyText4 = (TextView) findViewById30;

            View findViewById31 = itemview.findViewById(R.id.T_Cyc_4);
            cyclesText4 = (TextView) findViewById31;

            View findViewById32 = itemview.findViewById(R.id.T_Duty_4);
            dutyText4 = (TextView) findViewById32;

            View findViewById33 = itemview.findViewById(R.id.T_mps_5);
            speedText5 = (TextView) findViewById33;

            View findViewById34 = itemview.findViewById(R.id.T_Hz_5);
            frequencyText5 = (TextView) findViewById34;

            View findViewById35 = itemview.findViewById(R.id.T_Cyc_5);
            cyclesText5 = (TextView) findViewById35;

            View findViewById36 = itemview.findViewById(R.id.T_Duty_5);
            dutyText5 = (TextView) findViewById36;

            View findViewById37 = itemview.findViewById(R.id.T_mps_6);
            speedText6 = (TextView) findViewById37;

            View findViewById38 = itemview.findViewById(R.id.T_Hz_6);
            frequencyText6 = (TextView) findViewById38;

            View findViewById39 = itemview.findViewById(R.id.T_Cyc_6);
            cyclesText6 = (TextView) findViewById39;

            View findViewById40 = itemview.findViewById(R.id.T_Duty_6);
            dutyText6 = (TextView) findViewById40;

            View findViewById41 = itemview.findViewById(R.id.T_mps_7);
            speedText7 = (TextView) findViewById41;

            View findViewById42 = itemview.findViewById(R.id.T_Hz_7);
            frequencyText7 = (TextView) findViewById42;

            View findViewById43 = itemview.findViewById(R.id.T_Cyc_7);
            cyclesText7 = (TextView) findViewById43;

            View findViewById44 = itemview.findViewById(R.id.T_Duty_7);
            dutyText7 = (TextView) findViewById44;

            View findViewById45 = itemview.findViewById(R.id.T_mps_8);
            speedText8 = (TextView) findViewById45;

            View findViewById46 = itemview.findViewById(R.id.T_Hz_8);
            frequencyText8 = (TextView) findViewById46;

            View findViewById47 = itemview.findViewById(R.id.T_Cyc_8);
            cyclesText8 = (TextView) findViewById47;

            View findViewById48 = itemview.findViewById(R.id.T_Duty_8);
            dutyText8 = (TextView) findViewById48;

            View findViewById49 = itemview.findViewById(R.id.T_mps_9);
            speedText9 = (TextView) findViewById49;

            View findViewById50 = itemview.findViewById(R.id.T_Hz_9);
            frequencyText9 = (TextView) findViewById50;

            View findViewById51 = itemview.findViewById(R.id.T_Cyc_9);
            cyclesText9 = (TextView) findViewById51;

            View findViewById52 = itemview.findViewById(R.id.T_Duty_9);
            dutyText9 = (TextView) findViewById52;

            View findViewById53 = itemview.findViewById(R.id.T_mps_10);
            speedText10 = (TextView) findViewById53;

            View findViewById54 = itemview.findViewById(R.id.T_Hz_10);
            frequencyText10 = (TextView) findViewById54;

            View findViewById55 = itemview.findViewById(R.id.T_Cyc_10);
            cyclesText10 = (TextView) findViewById55;

            View findViewById56 = itemview.findViewById(R.id.T_Duty_10);
            dutyText10 = (TextView) findViewById56;

            View findViewById57 = itemview.findViewById(R.id.T_mps_11);
            // Row 11, the last one. The layout must define the ids for all twelve rows, 0 to 11,
            // because binding writes to each of these fields on every visible card.
            speedText11 = (TextView) findViewById57;

            View findViewById58 = itemview.findViewById(R.id.T_Hz_11);
            frequencyText11 = (TextView) findViewById58;

            View findViewById59 = itemview.findViewById(R.id.T_Cyc_11);
            cyclesText11 = (TextView) findViewById59;

            View findViewById60 = itemview.findViewById(R.id.T_Duty_11);
            // Once this lookup finishes, the holder refers to all sixty views on the card, and
            // binding never needs to search for a view again.
            dutyText11 = (TextView) findViewById60;
        }
    }
}
