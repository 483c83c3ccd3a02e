/*
 * Shows or hides the rounding box when the rounding switch is toggled. When switched on, it fills
 * the start, end and pause minute fields from the widget state and checks the radio button that
 * matches each stored rounding mode. When switched off, it only hides the box and leaves the
 * stored values as they are.
 */
package dordenex.arbeitszeiterfassung2.widget;

import android.view.View;
import android.widget.CompoundButton;

import dordenex.arbeitszeiterfassung2.R;

public final class RundenCheckListener implements CompoundButton.OnCheckedChangeListener {
    public final WidgetConfigureActivity activity;

    public RundenCheckListener(final WidgetConfigureActivity act) {
        activity = act;
    }

    @Override
    public final void onCheckedChanged(final CompoundButton buttonView, final boolean isChecked) {
        if (isChecked) {
            activity.findViewById(R.id.SW_box_runden).setVisibility(View.VISIBLE);
            // The interval is written as plain decimal text: 15 becomes "15". SaveClickListener
            // later reads it back with Integer.parseInt.
            activity.editRundenStart.setText(String.valueOf(activity.widgetStatus.mRundenVon_minuten));
            switch (activity.widgetStatus.mRundenVon) {
                case WidgetStatus.AUFRUNDEN:
                    activity.groupRundenStart.check(R.id.SW_opt_aufrunden_start);
                    break;
                case WidgetStatus.ABRUNDEN:
                    activity.groupRundenStart.check(R.id.SW_opt_abrunden_start);
                    break;
                // Any other stored value, including NICHTRUNDEN (0) after rounding was off,
                // preselects commercial rounding. So turning the switch on offers commercial
                // rounding by default.
                default:
                    activity.groupRundenStart.check(R.id.SW_opt_kaufrunden_start);
            }
            activity.editRundenEnd.setText(String.valueOf(activity.widgetStatus.mRundenBis_minuten));
            switch (activity.widgetStatus.mRundenBis) {
                case WidgetStatus.AUFRUNDEN:
                    activity.groupRundenEnd.check(R.id.SW_opt_aufrunden_end);
                    break;
                case WidgetStatus.ABRUNDEN:
                    activity.groupRundenEnd.check(R.id.SW_opt_abrunden_end);
                    break;
                default:
                    activity.groupRundenEnd.check(R.id.SW_opt_kaufrunden_end);
            }
            // The pause part follows the same pattern as start and end, with its own field, radio
            // group and fallback.
            activity.editRundenPause.setText(String.valueOf(activity.widgetStatus.mRundenPause_minuten));
            switch (activity.widgetStatus.mRundenPause) {
                case WidgetStatus.AUFRUNDEN:
                    activity.groupRundenPause.check(R.id.SW_opt_aufrunden_pause);
                    break;
                case WidgetStatus.ABRUNDEN:
                    activity.groupRundenPause.check(R.id.SW_opt_abrunden_pause);
                    break;
                default:
                    activity.groupRundenPause.check(R.id.SW_opt_kaufrunden_pause);
            }
        } else
            activity.findViewById(R.id.SW_box_runden).setVisibility(View.GONE);
    }
}
