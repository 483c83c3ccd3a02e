/*
 * Lets the user pick a clock time with a radial picker and sends it to the Widget receiver.
 * onResume calls ASettings.init with a SettingsInitCallback carrying code 27. appWidgetId and
 * startTime must be set before onTimeSet, which updates startTime, broadcasts it and finishes.
 */
package dordenex.arbeitszeiterfassung2.widget;

import android.content.Context;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import dordenex.arbeitszeiterfassung2.Uhrzeit;
import dordenex.arbeitszeiterfassung2.setup.ASettings;
import dordenex.arbeitszeiterfassung2.setup.ISettings;
import dordenex.arbeitszeiterfassung2.setup.LocaleHelper;
import com.codetroopers.betterpickers.radialtimepicker.RadialTimePickerDialogFragment;

import unnamed.SettingsInitCallback;

/**
 * Klasse um die Stempelzeiten mit einem DialogPicker einzustellen
 */
public class WidgetSetStartzeit extends AppCompatActivity implements
    ISettings,
    RadialTimePickerDialogFragment.OnTimeSetListener {

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(LocaleHelper.onAttach(base));
    }
    // Standard Widget ID
    public static final int DEFAULT_ID = AppWidgetManager.INVALID_APPWIDGET_ID;

    public int appWidgetId;
    public Uhrzeit startTime;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    //Einstellungen werden geladen
    @Override
    public void onResume() {
        super.onResume();

        ASettings.init(this, new SettingsInitCallback(this, (byte) 27));
    }

    // Callback des RadialTimePickers des Stempelzeiten ändern
    @Override
    public void onTimeSet(final RadialTimePickerDialogFragment dialog, final int hourOfDay, final int minute) {
        // The picked hour and minute overwrite startTime, and getAlsMinuten supplies the value
        // sent as stempel_von.
        startTime.set(hourOfDay, minute);
        final Intent mIntent = new Intent();
        mIntent.setClass(this.getApplicationContext(), Widget.class);
        // Aktion
        mIntent.setAction("dordenex.StempeluhrCloseZeitAuswahl");
        // Parameter
        mIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
        mIntent.putExtra("stempel_von", startTime.getAlsMinuten());
        // Only the widget id and stempel_von travel with the action
        // dordenex.StempeluhrCloseZeitAuswahl.
        sendBroadcast(mIntent);
        // Finishing right after the broadcast closes the picker once the time has been sent.
        finish();
    }
}
