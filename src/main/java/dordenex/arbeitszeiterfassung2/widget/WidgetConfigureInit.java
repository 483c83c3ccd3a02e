/*
 * Sets up the widget configuration activity when run. It applies the dark or light theme, reads
 * the target widget id from the launching intent, and finishes at once if no valid id was passed.
 * Otherwise it stores the current job for the widget when no job key is found and loads the widget
 * state. It then marks the result as cancelled until the user saves, inflates the layout, and
 * wires the job spinner before calling initViews.
 */
package dordenex.arbeitszeiterfassung2.widget;

import static android.app.Activity.RESULT_CANCELED;
import static android.appwidget.AppWidgetManager.INVALID_APPWIDGET_ID;

import android.appwidget.AppWidgetManager;
import android.content.SharedPreferences;
import android.os.Bundle;

import androidx.annotation.StyleRes;
import androidx.appcompat.widget.AppCompatSpinner;

import dordenex.arbeitszeiterfassung2.R;
import dordenex.arbeitszeiterfassung2.arbeitsplatz.ArbeitsplatzListAdapter;
import dordenex.arbeitszeiterfassung2.arbeitsplatz.ArbeitsplatzListe;
import dordenex.arbeitszeiterfassung2.setup.ASettings;

import unnamed.FormatStrings;

public final class WidgetConfigureInit implements Runnable {
    public final WidgetConfigureActivity activity;

    public WidgetConfigureInit(final WidgetConfigureActivity act) {
        activity = act;
    }

    @Override
    public final void run() {
        // The theme is chosen from the ASettings flag before setContentView, so the layout is
        // inflated with that theme.
        @StyleRes int STYLE_DUNKEL = R.style.MyFullscreenTheme;
        @StyleRes int STYLE_HELL = R.style.MyFullscreenTheme_Light;

        //lese die Einstellungen aus
        final SharedPreferences prefs = ASettings.mPreferenzen;
        final ArbeitsplatzListe jobListe = ASettings.jobListe;

        //setzt das passende Theme
        if (ASettings.isThemaDunkel)
            activity.setTheme(STYLE_DUNKEL);
        else
            activity.setTheme(STYLE_HELL);

        // sucht die Widget-ID, die in der Message des Intents als Extra mitgesendet werden muss
        int mAppWidgetId = INVALID_APPWIDGET_ID;
        // getExtras returns null when the intent has no extras, and then the id stays
        // INVALID_APPWIDGET_ID.
        final Bundle extras = activity.getIntent().getExtras();
        if (extras != null) {
            mAppWidgetId = extras.getInt(
                    AppWidgetManager.EXTRA_APPWIDGET_ID,
                    INVALID_APPWIDGET_ID);
            // A boolean read from the options extra sets hideAddButton. It defaults to false when
            // absent.
            activity.hideAddButton = extras.getBoolean(AppWidgetManager.EXTRA_APPWIDGET_OPTIONS, false);

        }

        // zum Sicherheitsabbruch, falls WidgetID ungültig
        if (mAppWidgetId == INVALID_APPWIDGET_ID) {
            //...beende diese WidgetConfigureActivity
            activity.finish();
            // Returning here leaves widgetStatus unassigned, so the setup below must not run for
            // an invalid id.
            return;
        }
        // fehlt die Zuordnung zu einem Arbeitsplatz, wird der aktuelle Arbeitsplatz eingetragen
        if (!prefs.contains(WidgetStatus.KEY_JOB + mAppWidgetId))
            prefs.edit()
                    .putLong(FormatStrings.concat(mAppWidgetId, WidgetStatus.KEY_JOB), ASettings.aktJob.getId())
                    .apply();
        //Laden der Daten für das aktuelle Widget
        activity.widgetStatus = WidgetConfigureActivity.loadPref(activity, mAppWidgetId, null);

        // When loadPref yields null, no layout is inflated and no result is set by this method.
        if (activity.widgetStatus != null) {
            // Wir verneinen erstmal
            activity.setResult(RESULT_CANCELED);
            //Anzeigen des Eingabefensters (aus res/layout)
            activity.setContentView(R.layout.widget_configure);

            final AppCompatSpinner spinner = activity.findViewById(R.id.SW_spinner_job);
            spinner.setAdapter(new ArbeitsplatzListAdapter(activity));
            // getIndex turns the stored job id into a spinner position. The listener is attached
            // only after this, and it ignores selecting the job already assigned.
            spinner.setSelection(jobListe.getIndex(activity.widgetStatus.mJob.getId()));
            spinner.setOnItemSelectedListener(new JobSpinnerListener(activity, jobListe, prefs));

            // false is passed on first setup, whereas JobSpinnerListener passes true after a job
            // change.
            activity.initViews(false);
        }
    }
}
