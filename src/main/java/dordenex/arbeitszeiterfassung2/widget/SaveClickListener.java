/*
 * On a click of the save button, copies every setting from the configuration screen into the
 * widget state, saves it, redraws the widget and closes the activity with a success result. The
 * option switches and checkboxes each set or clear one bit of the options mask. The rounding
 * section is read only when its switch is on; otherwise all three rounding modes are reset to no
 * rounding with a one-minute interval. Saving happens before the widget is redrawn and before the
 * activity finishes. The result handed back carries the widget id.
 */
package dordenex.arbeitszeiterfassung2.widget;

import static android.app.Activity.RESULT_OK;

import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.text.Editable;
import android.view.View;
import android.widget.RadioGroup;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.SwitchCompat;

import dordenex.arbeitszeiterfassung2.R;
import dordenex.arbeitszeiterfassung2.setup.ASettings;

import java.util.Objects;

public final class SaveClickListener implements View.OnClickListener {
    public final WidgetConfigureActivity activity;

    public SaveClickListener(final WidgetConfigureActivity act) {
        activity = act;
    }

    @Override
    public final void onClick(View v) {
        Editable txtRunden;

        // Optionsbits: 1 Tag öffnen, 32 Extraschicht, 2 Schicht erkennen,
        // 4/8/16 reale Zeiten für Beginn/Ende/Pause
        if (((SwitchCompat) activity.findViewById(R.id.SW_switch_opentag)).isChecked())
            activity.widgetStatus.setOption(1, true);
        else
            activity.widgetStatus.setOption(1, false);

        // Each call sets or clears exactly one bit. For example, with options 0b11100 (28) and the
        // extra-shift switch on, setOption(32, true) gives 60.
        activity.widgetStatus.setOption(32, ((SwitchCompat) activity.findViewById(R.id.SW_switch_extraschicht)).isChecked());
        activity.widgetStatus.setOption(2, ((SwitchCompat) activity.findViewById(R.id.SW_switch_erkenne_schicht)).isChecked());
        activity.widgetStatus.setOption(4, ((AppCompatCheckBox) activity.findViewById(R.id.SW_opt_vonreal)).isChecked());
        activity.widgetStatus.setOption(8, ((AppCompatCheckBox) activity.findViewById(R.id.SW_opt_bisreal)).isChecked());
        activity.widgetStatus.setOption(16, ((AppCompatCheckBox) activity.findViewById(R.id.SW_opt_pausereal)).isChecked());

        if (((SwitchCompat) activity.findViewById(R.id.SW_switch_runden)).isChecked()) {
            txtRunden = ((AppCompatEditText) activity
                    .findViewById(R.id.SW_wert_runden_start)).getText();
            Objects.requireNonNull(txtRunden);
            // If the field is empty or not numeric, Integer.parseInt throws NumberFormatException,
            // so none of the settings from this click are saved.
            activity.widgetStatus.mRundenVon_minuten = Integer.parseInt(txtRunden.toString());
            int checkedStart = ((RadioGroup) activity
                    .findViewById(R.id.SW_group_runden_start)).getCheckedRadioButtonId();
            // The checked button id picks the mode. getCheckedRadioButtonId returns -1 when
            // nothing is checked, and that case falls to commercial rounding, like any other
            // unmatched id.
            if (checkedStart == R.id.SW_opt_aufrunden_start)
                activity.widgetStatus.mRundenVon = WidgetStatus.AUFRUNDEN;
            else if (checkedStart == R.id.SW_opt_abrunden_start)
                activity.widgetStatus.mRundenVon = WidgetStatus.ABRUNDEN;
            else
                activity.widgetStatus.mRundenVon = WidgetStatus.KAUFRUNDEN;

            txtRunden = ((AppCompatEditText) activity
                    .findViewById(R.id.SW_wert_runden_end)).getText();
            Objects.requireNonNull(txtRunden);
            activity.widgetStatus.mRundenBis_minuten = Integer.parseInt(txtRunden.toString());
            int checkedEnd = ((RadioGroup) activity
                    .findViewById(R.id.SW_group_runden_end)).getCheckedRadioButtonId();
            if (checkedEnd == R.id.SW_opt_aufrunden_end)
                activity.widgetStatus.mRundenBis = WidgetStatus.AUFRUNDEN;
            else if (checkedEnd == R.id.SW_opt_abrunden_end)
                activity.widgetStatus.mRundenBis = WidgetStatus.ABRUNDEN;
            else
                activity.widgetStatus.mRundenBis = WidgetStatus.KAUFRUNDEN;

            txtRunden = ((AppCompatEditText) activity
                    .findViewById(R.id.SW_wert_runden_pause)).getText();
            Objects.requireNonNull(txtRunden);
            activity.widgetStatus.mRundenPause_minuten = Integer.parseInt(txtRunden.toString());
            int checkedPause = ((RadioGroup) activity
                    .findViewById(R.id.SW_group_runden_pause)).getCheckedRadioButtonId();
            if (checkedPause == R.id.SW_opt_aufrunden_pause)
                activity.widgetStatus.mRundenPause = WidgetStatus.AUFRUNDEN;
            else if (checkedPause == R.id.SW_opt_abrunden_pause)
                activity.widgetStatus.mRundenPause = WidgetStatus.ABRUNDEN;
            else
                activity.widgetStatus.mRundenPause = WidgetStatus.KAUFRUNDEN;
        } else {
            // With rounding off, each mode becomes NICHTRUNDEN and each interval goes back to 1,
            // the same as the field defaults in WidgetStatus. runden then returns every time
            // unchanged.
            activity.widgetStatus.mRundenVon = WidgetStatus.NICHTRUNDEN;
            activity.widgetStatus.mRundenVon_minuten = 1;
            activity.widgetStatus.mRundenBis = WidgetStatus.NICHTRUNDEN;
            activity.widgetStatus.mRundenBis_minuten = 1;
            activity.widgetStatus.mRundenPause = WidgetStatus.NICHTRUNDEN;
            activity.widgetStatus.mRundenPause_minuten = 1;
        }

        // Writes to the preference store held by ASettings. WidgetConfigureInit uses the same
        // store when it checks for the widget's job key.
        activity.widgetStatus.save(ASettings.mPreferenzen);

        // das passt zwar nicht hier, aber...
        Widget.updateAppWidget(activity, AppWidgetManager.getInstance(activity), activity.widgetStatus.mID);

        // ...anschliessend send das Fenster beenden sich beenden.
        final Intent extras = new Intent();

        // da wir gleich schliessen und die
        // WidgetConfigureActivity verschoben wird
        // setzten wir ein "resultat" mit unserer gesicherten Widget-ID
        extras.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID,
                activity.widgetStatus.mID);

        // RESULT_OK with the widget id replaces the RESULT_CANCELED set during setup. That result
        // is what tells the home screen to keep the newly placed widget.
        activity.setResult(RESULT_OK, extras);
        activity.finish();
    }
}
