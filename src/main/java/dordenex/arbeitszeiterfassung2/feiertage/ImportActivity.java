/*
 * Receives a calendar file sent to or opened with the app, imports its holidays into the shared
 * holiday list and returns to the main screen. onCreate does all the work in one pass: it takes
 * the file URI from the intent, makes sure the static helper, database and list in ASettings
 * exist, then parses, merges and reports the result by toast.
 */
package dordenex.arbeitszeiterfassung2.feiertage;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Toast;

import dordenex.arbeitszeiterfassung2.MainActivity;
import dordenex.arbeitszeiterfassung2.R;
import dordenex.arbeitszeiterfassung2.datenbank.DatenbankHelper;
import dordenex.arbeitszeiterfassung2.setup.ASettings;
import dordenex.arbeitszeiterfassung2.setup.LocaleHelper;

import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

/**
 * übernimmt eine ics datei und führt den import in die standard Feiertags Liste durch
 */
public class ImportActivity extends Activity {

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(LocaleHelper.onAttach(base));
    }
    public Context context;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.context = this.getApplicationContext();
        Intent intent = getIntent();
        String action = intent.getAction();
        String type = intent.getType();
        // Only the text/calendar type is handled. Any other type, or an action other than SEND or
        // VIEW, leaves data null and goes straight to the redirect.
        if ("text/calendar".equals(type)) {
            Uri data = null;
            if (Intent.ACTION_SEND.equals(action)) {
                data = intent.getParcelableExtra(Intent.EXTRA_STREAM);
            } else if (Intent.ACTION_VIEW.equals(action)) {
                data = intent.getData();
            }

            if (data != null) {
                // These are created lazily in dependency order, because the list needs an open
                // database and the database needs the helper. An existing open database is reused.
                if (ASettings.feiertage == null) {
                    if (ASettings.stundenDBHelper == null) {
                        ASettings.stundenDBHelper = new DatenbankHelper(context);
                    }
                    if (ASettings.mDatenbank == null || !ASettings.mDatenbank.isOpen()) {
                        ASettings.mDatenbank = ASettings.stundenDBHelper.getWritableDatabase();
                    }
                    ASettings.feiertage = new FeiertageListe(ASettings.mDatenbank);
                }

                ArrayList<Feiertag> icsList = ASettings.feiertage.FeiertageIcsImport(context, data);
                // A null result means parsing failed. Otherwise the count returned by the merge,
                // for example 3, is shown as "3" followed by the localized success text.
                if (icsList != null) {
                    int anzahlneu = ASettings.feiertage.FeiertageListeImport(icsList);
                    Toast.makeText(context,
                            String.format(Locale.getDefault(), "%d %s",
                                    anzahlneu,
                                    context.getString(R.string.toast_import_erfolg)),
                            Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(context, context.getString(R.string.toast_import_miserfolg), Toast.LENGTH_LONG).show();
                }
            }
        }

        // Runs on every path, so this activity never stays open. CLEAR_TOP finishes any activities
        // above an existing MainActivity, which then receives the reset action and the current
        // time.
        Intent mainIntent = new Intent();
        mainIntent.setClass(this, MainActivity.class);
        mainIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        mainIntent.setAction("ACTION_APP_RESET");
        mainIntent.putExtra("anzeige_view", 9);
        mainIntent.putExtra("anzeige_datum", new Date().getTime());
        finish();
        startActivity(mainIntent);
    }
}
