/*
 * Shows the shifts of one job as a dialog list so the user can pick the default shift for a
 * widget's time-clock entry. onCreate picks a light or dark dialog theme from the "thema_dunkel"
 * preference, and onResume builds the UI only after ASetup.init calls back. Widget id, job id,
 * start, end and pause minutes, and the parallel shift id and name arrays all come from the
 * launching intent. Picking a row broadcasts those values back to Stempeluhr with the chosen shift
 * id and the extra-shift switch state, then closes the dialog.
 */
package dordenex.arbeitszeiterfassung2.widget;

import android.content.Context;
import android.app.Activity;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.ViewParent;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.preference.PreferenceManager;

import dordenex.arbeitszeiterfassung2.R;
import dordenex.arbeitszeiterfassung2.arbeitsplatz.Arbeitsplatz;
import dordenex.arbeitszeiterfassung2.setup.ASetup;
import dordenex.arbeitszeiterfassung2.setup.ISetup;
import dordenex.arbeitszeiterfassung2.setup.LocaleHelper;

/**
 * Diese Activity zeigt die Schichten des aktuellen Arbeitsplatzes zur Auswahl an, die als Default-Schichten
 * für die Stempeluhr-Zeiten gelten sollen.
 *
 */
public class StempeluhrSchichtAuswahlActivity extends Activity implements ISetup,SchichtAuswahlListAdapter.AuswahlListeCallbacks {

    @Override
    protected void attachBaseContext(Context base) {
        // The base context is swapped for whatever LocaleHelper.onAttach returns, so it is in
        // place before any resource is loaded.
        super.attachBaseContext(LocaleHelper.onAttach(base));
    }
    /**
     * The id and name arrays under these two keys are read by list position, so they must have the
     * same order and length.
     */
    public static final String LISTE_SCHICHT_IDS = "schichtIdsliste";
    public static final String LISTE_SCHICHT_NAMEN = "schichtNamenliste";
    //====================================================================================================================
    public int widgetId;
    /**
     * The start, end and pause minutes are not changed here; they are only carried from the
     * incoming intent into the broadcast.
     */
    public int startMinutes;
    public int endMinutes;
    public int pauseMinutes;
    public long[] shiftIds;
    public TextView hintView;
    public SwitchCompat extraSwitch;
    public TextView extraHintView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        setTheme(settings.getBoolean("thema_dunkel", false) ? android.R.style.Theme_Material_Dialog : android.R.style.Theme_Material_Light_Dialog);
    }

    @Override
    public void onResume() {
        super.onResume();
        StempeluhrSchichtAuswahlActivity activity = this;
        // initUi runs inside the setup callback, so the layout is rebuilt on every resume and
        // never before setup has finished.
        ASetup.init(this, ()-> {
            activity.initUi();
        });
    }

    private void initUi(){
        Intent theIntent = getIntent();
        Bundle extras = theIntent.getExtras();
        if (extras != null) {
            widgetId = extras.getInt(AppWidgetManager.EXTRA_APPWIDGET_ID,
                    AppWidgetManager.INVALID_APPWIDGET_ID);
        }

        // AppWidgetManager.INVALID_APPWIDGET_ID is 0, the same as the field's default, so a
        // missing extras bundle also closes the dialog.
        if (widgetId == AppWidgetManager.INVALID_APPWIDGET_ID) {
            finish();
        } else {
            setContentView(R.layout.stempeluhr_schichtauswahl);

            // A missing "jobid" extra looks up id 0; if no job is found the dialog closes without
            // sending anything.
            Arbeitsplatz job = ASetup.getArbeitsplatz(theIntent.getLongExtra("jobid", 0));
            if (job == null){
                //Frage ob es einen Arbeitsplatz gibt?
                finish();
                return;
            } else {

                hintView = findViewById(R.id.SA_hint);
                extraSwitch = findViewById(R.id.SA_switch_extra);
                extraHintView = findViewById(R.id.SA_hint_extra);
                extraSwitch.setChecked(theIntent.getBooleanExtra("add_extraschicht", false));
                // If the caller already asked for an extra shift, the switch and its hint are
                // hidden so that choice stays fixed; otherwise toggling only swaps the hint text.
                if(extraSwitch.isChecked()){
                    extraSwitch.setVisibility(View.GONE);
                    extraHintView.setVisibility(View.GONE);
                } else {
                    extraSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                            extraHintView.setText(b ? R.string.hint_add_extraschicht : R.string.hint_add_extraschicht_no);
                        }
                    });
                }


                setTitle(job.getName());
                /*
                 * Die Titelbar einfärben
                 */
                View title = getWindow().findViewById(android.R.id.title);
                // The job colours are applied only when the window has a title view whose parent
                // is a View.
                if(title != null){
                    ViewParent titleBar = title.getParent();
                    if (titleBar instanceof View) {
                        ((View) titleBar).setBackgroundColor(job.getFarbe_Hintergrund());
                        setTitleColor(job.getFarbe_Schrift_default());
                        ((TextView) findViewById(R.id.SA_frage)).setTextColor(job.getFarbe_Schrift_default());
                        hintView.setTextColor(job.getFarbe_Schrift_default());
                        extraSwitch.setHintTextColor(job.getFarbe_Schrift_default());

                        extraSwitch.setThumbTintList(job.getFarbe_Thumb());
                        extraSwitch.setTrackTintList(job.getFarbe_Trak());
                    }
                }
            }
            ListView listView = findViewById(R.id.SA_liste);
            int defSchicht = theIntent.getIntExtra("stempel_defschicht_id",0);
            // Only the hint text depends on the incoming default shift: a negative id, 0 and a
            // positive id each pick a different message.
            if(defSchicht < 0){
                hintView.setText(R.string.hint_schichtauswahl_no);
            } else if(defSchicht == 0){
                hintView.setText(R.string.hint_schichtauswahl_all);
            } else {
                hintView.setText(R.string.hint_schichtauswahl);
            }
            // Extras are present here, because a valid widget id could only have been read from
            // them.
            startMinutes = theIntent.getExtras().getInt("stempel_von", 0);
            endMinutes = theIntent.getExtras().getInt("stempel_bis", 0);
            pauseMinutes = theIntent.getExtras().getInt("stempel_pause", 0);
            shiftIds = theIntent.getExtras().getLongArray(LISTE_SCHICHT_IDS);
            // The adapter gets the name array and this activity as its callback, and calls
            // onItemSelect with the tapped row's position.
            listView.setAdapter(new SchichtAuswahlListAdapter(theIntent.getExtras().getStringArray(LISTE_SCHICHT_NAMEN), this));
        }
    }

    @Override
    public void onItemSelect(int position) {
        Intent intent = new Intent();
        intent.setClass(getApplicationContext(), Stempeluhr.class);
        intent.setAction("dordenex.StempeluhrCloseSchichtAuswahl");
        intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId);
        intent.putExtra("stempel_von", startMinutes);
        intent.putExtra("stempel_bis", endMinutes);
        intent.putExtra("stempel_pause", pauseMinutes);
        // A negative position leaves out "stempel_defschicht_id"; otherwise, for example, position
        // 2 sends shiftIds[2].
        if (position >= 0)
            intent.putExtra("stempel_defschicht_id", shiftIds[position]);
        intent.putExtra("add_extraschicht", extraSwitch.isChecked());
        // The broadcast goes explicitly to Stempeluhr with its own action, and the dialog closes
        // right after sending.
        sendBroadcast(intent);
        finish();
    }
}
