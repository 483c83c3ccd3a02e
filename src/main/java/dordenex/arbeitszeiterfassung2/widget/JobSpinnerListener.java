/*
 * Handles a job being picked in the widget configuration spinner. It maps the spinner position to
 * a job id, and only when that id differs from the widget's current job does it store the new job
 * in the widget state, save it to the preferences and rebuild the views.
 */
package dordenex.arbeitszeiterfassung2.widget;

import android.content.SharedPreferences;
import android.view.View;
import android.widget.AdapterView;

import dordenex.arbeitszeiterfassung2.arbeitsplatz.ArbeitsplatzListe;

public final class JobSpinnerListener implements AdapterView.OnItemSelectedListener {
    public final WidgetConfigureActivity activity;
    public final ArbeitsplatzListe jobList;
    public final SharedPreferences preferences;

    public JobSpinnerListener(final WidgetConfigureActivity act, final ArbeitsplatzListe jlst, final SharedPreferences prefs) {
        activity = act;
        jobList = jlst;
        preferences = prefs;
    }

    @Override
    public final void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        long mid = jobList.getVonIndex(position).getId();
        // Comparing ids means that selecting the job already assigned changes nothing, and
        // triggers neither a save nor a view rebuild.
        if (activity.widgetStatus.mJob.getId() != mid) {
            activity.widgetStatus.mJob =  jobList.getVonID(mid);
            activity.widgetStatus.save(preferences);
            // Ansicht neu initialisieren
            activity.initViews(true);
        }
    }

    @Override
    public final void onNothingSelected(AdapterView<?> parent) {
    }
}
