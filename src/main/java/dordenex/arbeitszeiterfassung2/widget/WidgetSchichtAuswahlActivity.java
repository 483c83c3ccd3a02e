/*
 * Shows a dialog-themed shift choice for one widget and reports the pick to the Widget receiver as
 * a broadcast. onResume calls ASettings.init with a SettingsInitCallback carrying code 26.
 * schichtIds, extraSchichtSwitch and the stamp values must be set before onItemSelect runs,
 * because it reads all of them.
 */
package dordenex.arbeitszeiterfassung2.widget;

import android.content.Context;
import android.app.Activity;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.preference.PreferenceManager;

import dordenex.arbeitszeiterfassung2.setup.ASettings;
import dordenex.arbeitszeiterfassung2.setup.ISettings;
import dordenex.arbeitszeiterfassung2.setup.LocaleHelper;

import unnamed.SettingsInitCallback;

// Klasse die einen Dialog mit der Auswahl der verfügbaren Schichten erzeugt und startet
public class WidgetSchichtAuswahlActivity extends Activity implements
        ISettings,
        SchichtAuswahlListAdapter.AuswahlListeCallbacks {

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(LocaleHelper.onAttach(base));
    }
    //Bezeichnung der Listendaten
    public static final String LISTE_SCHICHT_IDS = "schichtIdsliste";
    /**
     * Extra keys naming the shift id list and the shift name list.
     */
    public static final String LISTE_SCHICHT_NAMEN = "schichtNamenliste";

    // Listen der Daten
    public long[] schichtIds;

    public TextView schichtNameView,
            defaultSchichtView;
    public SwitchCompat extraSchichtSwitch;
    /**
     * Start, end and pause values plus the widget id; they pass unchanged into the result
     * broadcast.
     */
    public int stempelVon,
            stempelBis,
            stempelPause,
            appWidgetId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        boolean darkTheme = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getBoolean("thema_dunkel", false);

        // The thema_dunkel flag, false by default, picks the dark or light Material dialog theme.
        setTheme((darkTheme) ? android.R.style.Theme_Material_Dialog : android.R.style.Theme_Material_Light_Dialog);
    }

    //Listener für die Auswahlliste
    @Override
    public void onItemSelect(final int position) {
        // A negative position sends no shift id, only times and the extra-shift flag; any other
        // position indexes schichtIds.
        final Intent mIntent = new Intent();
        mIntent.setClass(this.getApplicationContext(), Widget.class);
        //Aktion
        mIntent.setAction("dordenex.StempeluhrCloseSchichtAuswahl");
        //Daten
        mIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
        mIntent.putExtra("stempel_von", stempelVon);
        mIntent.putExtra("stempel_bis", stempelBis);
        mIntent.putExtra("stempel_pause", stempelPause);
        //ID der ausgewählten Schicht
        if (position >= 0)
            mIntent.putExtra("stempel_defschicht_id", schichtIds[position]);
        //Status des Extraschichtschalters
        mIntent.putExtra("add_extraschicht", extraSchichtSwitch.isChecked());
        // Broadcasting before finish closes the dialog right after the choice is delivered.
        sendBroadcast(mIntent);
        finish();
    }

    @Override
    public void onResume() {
        super.onResume();

        ASettings.init(this, new SettingsInitCallback(this, (byte) 26));
    }
}
