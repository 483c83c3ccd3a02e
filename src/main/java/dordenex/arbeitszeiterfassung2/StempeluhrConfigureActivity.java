/*
 * Configuration screen for a clock-in home-screen widget, plus static helpers that store each
 * widget's state in shared preferences under keys ending in the widget id. onCreate reads the
 * widget id from the launching intent, stores a job id if none exists yet, loads the state through
 * loadPref and fills the spinner, switches, check boxes and radio group from it. The OK listener
 * copies the controls back into the shared status object, saves it with savePref, redraws the
 * widget and returns the id with RESULT_OK. Picking another job in the spinner saves at once. When
 * started with the "widget_conf" extra set, the add button is hidden and pressing back runs the OK
 * path instead.
 */
package dordenex.arbeitszeiterfassung2;

import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatCheckBox;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.AppCompatSpinner;
import android.support.v7.widget.SwitchCompat;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CompoundButton;
import android.widget.RadioGroup;

import com.codetroopers.betterpickers.numberpicker.NumberPickerBuilder;
import com.codetroopers.betterpickers.numberpicker.NumberPickerDialogFragment;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class StempeluhrConfigureActivity extends AppCompatActivity implements NumberPickerDialogFragment.NumberPickerDialogHandlerV2 {
    /**
     * Name of the preferences file. Each KEY_ constant below is a prefix that gets the widget id
     * appended, so "status_" with widget 17 becomes "status_17" and every widget keeps its own set
     * of nine entries.
     */
    private static final String PREFS_NAME = "dordenex.arbeitszeiterfassung2.Stempeluhr";
    private static final String KEY_STATUS = "status_";
    private static final String KEY_JOB = "job_";
    private static final String KEY_DATUM = "datum_";
    private static final String KEY_ZEIT = "zeit_";
    private static final String KEY_PAUSE = "pause_";
    private static final String KEY_PAUSESUMME = "pausesumme_";
    private static final String KEY_OPT_Optionen = "opt_optionen_";
    private static final String KEY_OPT_RUNDEN = "opt_runden_";
    private static final String KEY_OPT_RUNDEN_MINUTEN = "opt_runden_minuten_";
    /**
     * State of the widget being configured. It is null when loadPref found no matching job row,
     * and in that case onCreate sets no layout.
     */
    private StempeluhrStatus wStatus;
    /**
     * True when the launching intent carries "widget_conf" as true. That marks an already placed
     * widget: the add button is hidden and back acts as OK.
     */
    private Boolean isNotNew = false;

    /**
     * Opens a number picker for whole numbers from 1 to 60, with no decimal point or sign. The
     * chosen value comes back through onDialogNumberSet, which writes it into the rounding field.
     */
    View.OnClickListener mRundenClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            NumberPickerBuilder npb = new NumberPickerBuilder()
                    .setFragmentManager(getSupportFragmentManager())
                    .setMinNumber(BigDecimal.valueOf(1))
                    .setMaxNumber(BigDecimal.valueOf(60))
                    .setDecimalVisibility(View.INVISIBLE)
                    .setPlusMinusVisibility(View.INVISIBLE)
                    .setStyleResId(R.style.BetterPickersDialogFragment_Light)
                    .setLabelText(getString(R.string.minutes_label));
            npb.show();
        }
    };

    CompoundButton.OnCheckedChangeListener mErkenneSchichtListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
            findViewById(R.id.SW_box_erkenne_schicht).setVisibility(b ? View.VISIBLE : View.GONE);
        }
    };

    /**
     * The warning is visible only while the extra-shift switch is off.
     */
    CompoundButton.OnCheckedChangeListener mExtraSchichtListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
            findViewById(R.id.SW_warnung).setVisibility(b ? View.GONE : View.VISIBLE);
        }
    };

    CompoundButton.OnCheckedChangeListener mRundenListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
            findViewById(R.id.SW_box_runden).setVisibility(b ? View.VISIBLE : View.GONE);
        }
    };

    /**
     * Copies every control into wStatus, saves it, redraws the widget and closes the screen with
     * the widget id as result.
     */
    View.OnClickListener mOkClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            final Context context = StempeluhrConfigureActivity.this;

            wStatus.setOption(StempeluhrStatus.OPT_TAG_OEFFEN, ((SwitchCompat) findViewById((R.id.SW_switch_opentag))).isChecked());
            wStatus.setOption(StempeluhrStatus.OPT_EXTRASCHICHT, ((SwitchCompat) findViewById((R.id.SW_switch_extraschicht))).isChecked());
            wStatus.setOption(StempeluhrStatus.OPT_ERKENNE_SCHICHT, ((SwitchCompat) findViewById((R.id.SW_switch_erkenne_schicht))).isChecked());
            wStatus.setOption(StempeluhrStatus.OPT_SET_VON_REAL, ((AppCompatCheckBox) findViewById(R.id.SW_opt_vonreal)).isChecked());
            wStatus.setOption(StempeluhrStatus.OPT_SET_BIS_REAL, ((AppCompatCheckBox) findViewById(R.id.SW_opt_bisreal)).isChecked());
            wStatus.setOption(StempeluhrStatus.OPT_SET_PAUSE_REAL, ((AppCompatCheckBox) findViewById(R.id.SW_opt_pausereal)).isChecked());

            if (((SwitchCompat) findViewById((R.id.SW_switch_runden))).isChecked()) {
                final AppCompatEditText em = (AppCompatEditText) findViewById(R.id.SW_wert_runden);
                final RadioGroup rg = (RadioGroup) findViewById((R.id.SW_group_runden));

                // The field is normally filled by the 1 to 60 picker. If its text is not a whole
                // number, parseInt throws a NumberFormatException before anything is saved.
                wStatus.mRunden_minuten = Integer.parseInt(em.getText().toString());
                switch (rg.getCheckedRadioButtonId()) {
                    case R.id.SW_opt_aufrunden:
                        wStatus.mRunden = StempeluhrStatus.AUFRUNDEN;
                        break;
                    case R.id.SW_opt_abrunden:
                        wStatus.mRunden = StempeluhrStatus.ABRUNDEN;
                        break;
                    // Any other checked id, including -1 when no button is checked, is treated as
                    // KAUFRUNDEN.
                    default:
                        wStatus.mRunden = StempeluhrStatus.KAUFRUNDEN;
                }
            } else {
                // Turning rounding off also resets the minutes to 1, which is the same default
                // loadPref uses.
                wStatus.mRunden = StempeluhrStatus.NICHTRUNDEN;
                wStatus.mRunden_minuten = 1;
            }
            savePref(context, wStatus);

            // Widget mit den neuen Einstellungen aktualisieren
            AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
            Stempeluhr.updateAppWidget(context, appWidgetManager, wStatus.mID);

            // make sure we pass back the original appWidgetId
            Intent resultValue = new Intent();
            // The widget host identifies the configured widget by this extra in the result intent.
            resultValue.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, wStatus.mID);
            setResult(RESULT_OK, resultValue);
            finish();
        }
    };

    /**
     * Does nothing for a null status. Otherwise it writes all nine values under the widget's id.
     * The day is stored as epoch millis, and the three times are stored as the int from
     * Uhrzeit.getInt. apply() saves in the background without reporting failure.
     */
    static void savePref(Context context, StempeluhrStatus status) {
        if (status != null) {
            SharedPreferences.Editor prefs = context.getSharedPreferences(PREFS_NAME, 0).edit();
            prefs.putLong(KEY_JOB + status.mID, status.mJob.getId());
            prefs.putInt(KEY_STATUS + status.mID, status.mStatus);
            prefs.putLong(KEY_DATUM + status.mID, status.mTag.getTimeInMillis());
            prefs.putInt(KEY_ZEIT + status.mID, status.mBeginn.getInt());
            prefs.putInt(KEY_PAUSE + status.mID, status.mPauseBeginn.getInt());
            prefs.putInt(KEY_PAUSESUMME + status.mID, status.mPauseSumme.getInt());
            prefs.putInt(KEY_OPT_Optionen + status.mID, status.mOptionen);
            prefs.putInt(KEY_OPT_RUNDEN + status.mID, status.mRunden);
            prefs.putInt(KEY_OPT_RUNDEN_MINUTEN + status.mID, status.mRunden_minuten);

            prefs.apply();
        }
    }

    /**
     * Returns null unless the stored job id names a row in the arbeitsplatz table. A widget with
     * no stored job reads id 0, which the query then has to match. Missing keys fall back to
     * defaults: the day becomes now, and the start becomes the current minute of the day (14:35
     * gives 14*60+35 = 875). Rounding defaults to 0 with 1 minute, and the options to the
     * constructor's value.
     */
    static StempeluhrStatus loadPref(Context context, int id) {
        /*Aktuellen Arbeitsplatz einlesen, falls keine Daten gespeichert*/
        if (Einstellungen.aktJob == null) {
            // The query below uses Einstellungen.Datenbank, so init runs first whenever aktJob is
            // not set.
            Einstellungen.init(context);
        }
        SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, 0);

        // The id read here is a long taken from preferences and is written straight into the SQL
        // text.
        StringBuilder sb = new StringBuilder(64).append("select ").append("id").append(" from ").append("arbeitsplatz").append(" where ").append("id").append(" = ").append(prefs.getLong(KEY_JOB + id, 0)).append(" LIMIT 1 ");
        Cursor curs = Einstellungen.Datenbank.rawQuery(sb.toString(), null);
        StempeluhrStatus wStatus = null;
        if (curs.getCount() > 0) {
            try {
                wStatus = new StempeluhrStatus(new Arbeitsplatz(prefs.getLong(KEY_JOB + id, Einstellungen.aktJob.getId())), id);
                wStatus.mStatus = prefs.getInt(KEY_STATUS + id, 0);
                wStatus.mTag = new Datum(prefs.getLong(KEY_DATUM + id, (new Date()).getTime()), wStatus.mJob.getWochenbeginn());
                wStatus.mBeginn.set(prefs.getInt(KEY_ZEIT + id, wStatus.mTag.get(Calendar.HOUR_OF_DAY) * 60 + wStatus.mTag.get(Calendar.MINUTE)));
                wStatus.mPauseBeginn.set(prefs.getInt(KEY_PAUSE + id, 0));
                wStatus.mPauseSumme.set(prefs.getInt(KEY_PAUSESUMME + id, 0));
                wStatus.mOptionen = prefs.getInt(KEY_OPT_Optionen + id, wStatus.mOptionen);
                wStatus.mRunden = prefs.getInt(KEY_OPT_RUNDEN + id, 0);
                wStatus.mRunden_minuten = prefs.getInt(KEY_OPT_RUNDEN_MINUTEN + id, 1);
            } catch (RuntimeException ignored) {
                curs.close();
            }
        }
        curs.close();
        return wStatus;
    }

    /**
     * Removes the same nine keys that savePref writes for this widget id.
     */
    static void deletePref(Context context, int id) {
        SharedPreferences.Editor prefs = context.getSharedPreferences(PREFS_NAME, 0).edit();
        prefs.remove(KEY_JOB + id);
        prefs.remove(KEY_STATUS + id);
        prefs.remove(KEY_DATUM + id);
        prefs.remove(KEY_ZEIT + id);
        prefs.remove(KEY_PAUSE + id);
        prefs.remove(KEY_PAUSESUMME + id);
        prefs.remove(KEY_OPT_Optionen + id);
        prefs.remove(KEY_OPT_RUNDEN + id);
        prefs.remove(KEY_OPT_RUNDEN_MINUTEN + id);

        prefs.apply();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The theme is chosen from the saved dark or light setting before any layout is inflated.
        setTheme(Einstellungen.isThemaDunkel ? R.style.FullscreenTheme : R.style.FullscreenTheme_Light);
        final Jobliste mJobs = new Jobliste();

        int mAppWidgetId = AppWidgetManager.INVALID_APPWIDGET_ID;
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            mAppWidgetId = extras.getInt(AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID);
            isNotNew = extras.getBoolean("widget_conf", false);
        }
        // Without a valid widget id, the activity closes with no result and builds no views.
        if (mAppWidgetId == AppWidgetManager.INVALID_APPWIDGET_ID) {
            finish();
            return;
        }

        /*Prüfe ob Widget schon ein Objekt erstellt hat, bei Stempelobjekten
        und anderen Widgets, die Daten nicht angepasst werden
         */
        SharedPreferences prefs = getSharedPreferences(PREFS_NAME, 0);
        // A job is stored only the first time, so a widget that already exists keeps its job. The
        // current job is used, or the first list entry when aktJob is null. That entry is 0 if the
        // list is empty.
        if (!prefs.contains(KEY_JOB + mAppWidgetId)) {
            SharedPreferences.Editor editor = prefs.edit();
            long arbeitsplatzID;
            try {
                arbeitsplatzID = Einstellungen.aktJob.getId();
            } catch (NullPointerException enp) {
                arbeitsplatzID = mJobs.getID(0);
            }
            editor.putLong(KEY_JOB + mAppWidgetId, arbeitsplatzID).apply();
        }

        // When this is null, nothing below runs and the activity stays open without a layout.
        wStatus = loadPref(StempeluhrConfigureActivity.this, mAppWidgetId);
        if (wStatus != null) {
/*
    Wenn Konfiguration gestartet wir, nur Result,OK  setzen,wenn Konfiguration, auch gespeichert wurde
    RESULT_CNCEL wurde aml am Anfang gesetzt
*/
            setResult(RESULT_CANCELED);
            setContentView(R.layout.stempeluhr_configure);
            final AppCompatSpinner spinner = (AppCompatSpinner) findViewById(R.id.SW_spinner_job);
            final ArrayAdapter<String> adp = new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item, mJobs.getListeNamen());

            spinner.setAdapter(adp);
            // getPosition returns 0 for an unknown id, so the spinner then shows the first entry.
            spinner.setSelection(mJobs.getPosition(wStatus.mJob.getId()));
            spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    // The spinner also reports its initial selection. Comparing the ids keeps an
                    // unchanged job from being saved again.
                    if (wStatus.mJob.getId() != mJobs.getID(position)) {
                        wStatus.mJob = new Arbeitsplatz(mJobs.getID(position));
                        savePref(StempeluhrConfigureActivity.this, wStatus);
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                }
            });

            ((SwitchCompat) findViewById((R.id.SW_switch_opentag))).setChecked(wStatus.getOption(StempeluhrStatus.OPT_TAG_OEFFEN));

            SwitchCompat swExtraSchicht = ((SwitchCompat) findViewById(R.id.SW_switch_extraschicht));
            swExtraSchicht.setChecked(wStatus.getOption(StempeluhrStatus.OPT_EXTRASCHICHT));

            SwitchCompat swErkenneSchicht = ((SwitchCompat) findViewById((R.id.SW_switch_erkenne_schicht)));
            // The shift box is shown only when shift detection is on. The warning is hidden
            // initially only when both shift detection and extra shift are on.
            if (!wStatus.getOption(StempeluhrStatus.OPT_ERKENNE_SCHICHT)) {
                findViewById(R.id.SW_box_erkenne_schicht).setVisibility(View.GONE);
            } else {
                swErkenneSchicht.setChecked(true);
                if (wStatus.getOption(StempeluhrStatus.OPT_EXTRASCHICHT))
                    findViewById(R.id.SW_warnung).setVisibility(View.GONE);
            }

            ((AppCompatCheckBox) findViewById(R.id.SW_opt_vonreal)).setChecked(wStatus.getOption(StempeluhrStatus.OPT_SET_VON_REAL));
            ((AppCompatCheckBox) findViewById(R.id.SW_opt_bisreal)).setChecked(wStatus.getOption(StempeluhrStatus.OPT_SET_BIS_REAL));
            ((AppCompatCheckBox) findViewById(R.id.SW_opt_pausereal)).setChecked(wStatus.getOption(StempeluhrStatus.OPT_SET_PAUSE_REAL));

            /*Runden auf x Minuten*/
            final RadioGroup rg = (RadioGroup) findViewById(R.id.SW_group_runden);
            // Both NICHTRUNDEN and KAUFRUNDEN check the commercial rounding button, so turning
            // rounding on starts from that mode.
            switch (wStatus.mRunden) {
                case StempeluhrStatus.AUFRUNDEN:
                    rg.check(R.id.SW_opt_aufrunden);
                    break;
                case StempeluhrStatus.ABRUNDEN:
                    rg.check(R.id.SW_opt_abrunden);
                    break;
                default:
                    rg.check(R.id.SW_opt_kaufrunden);
                    break;
            }
            final AppCompatEditText em = (AppCompatEditText) findViewById(R.id.SW_wert_runden);
            em.setText(String.valueOf(wStatus.mRunden_minuten));
            SwitchCompat swRunden = ((SwitchCompat) findViewById((R.id.SW_switch_runden)));
            // The rounding box is hidden when no rounding is stored. Otherwise the switch is
            // turned on.
            if (wStatus.mRunden == StempeluhrStatus.NICHTRUNDEN) {
                findViewById(R.id.SW_box_runden).setVisibility(View.GONE);
            } else {
                swRunden.setChecked(true);
            }
            // The listeners are attached only after the initial setChecked calls, so loading the
            // saved state does not trigger them.
            swExtraSchicht.setOnCheckedChangeListener(mExtraSchichtListener);
            swErkenneSchicht.setOnCheckedChangeListener(mErkenneSchichtListener);
            swRunden.setOnCheckedChangeListener(mRundenListener);
            em.setOnClickListener(mRundenClickListener);

            AppCompatButton bu = (AppCompatButton) findViewById((R.id.SW_button_add));
            // An existing widget has no add button. Its changes are saved through onBackPressed.
            if (isNotNew) {
                bu.setVisibility(View.GONE);
            } else {
                bu.setOnClickListener(mOkClickListener);
            }
        }
    }

    @Override
    public void onDialogNumberSet(int reference, BigInteger number, double decimal, boolean isNegative, BigDecimal fullNumber) {
        // Only the whole part is used, because the picker hides the decimal point.
        final AppCompatEditText em = (AppCompatEditText) findViewById(R.id.SW_wert_runden);
        em.setText(number.toString());
    }

    @Override
    public void onBackPressed() {
        // For an existing widget, back saves and finishes through the OK listener. Without a
        // loaded status, the normal back behaviour runs.
        if (isNotNew && wStatus != null)
            mOkClickListener.onClick(findViewById((R.id.SW_button_add)));
        else
            super.onBackPressed();
    }

    /*
        Hilfsklasse mit der Arbeitsplatzliste
     */
    private class Jobliste {
        /**
         * Two parallel lists where index i holds the id and the name of the same job. The name
         * list also backs the spinner adapter.
         */
        ArrayList<Long> mIDs;
        ArrayList<String> mNamen;

        /**
         * Index 0 is always the current job, followed by every other row of arbeitsplatz in query
         * order. A NullPointerException, such as one caused by a missing aktJob or database, is
         * logged and leaves the lists as filled so far.
         */
        Jobliste() {
            mIDs = new ArrayList<>();
            mNamen = new ArrayList<>();

            try {
                mIDs.add(Einstellungen.aktJob.getId());
                mNamen.add(Einstellungen.aktJob.getName());
                StringBuilder sb = new StringBuilder(64).append("select ").append("id").append(" ,").append("name").append(" from ").append("arbeitsplatz");
                Cursor curs = Einstellungen.Datenbank.rawQuery(sb.toString(), null);
                if (curs.getCount() > 0) {
                    curs.moveToFirst();
                    do {
                        // Skips the current job's row because it is already at index 0.
                        if (curs.getLong(curs.getColumnIndex("id")) != mIDs.get(0)) {
                            mIDs.add(curs.getLong(curs.getColumnIndex("id")));
                            mNamen.add(curs.getString(curs.getColumnIndex("name")));
                        }
                    } while (curs.moveToNext());
                }
                curs.close();
            } catch (NullPointerException ignore) {
                Log.e(StempeluhrConfigureActivity.this.getApplication().getPackageName(), ignore.getMessage());
            }
        }

        /**
         * Returns an empty string for an index past the end.
         */
        String getName(int position) {
            if (position < mNamen.size())
                return mNamen.get(position);
            return "";
        }

        /**
         * Returns 0 for an index past the end, which never matches a real row id.
         */
        long getID(int position) {
            if (position < mIDs.size())
                return mIDs.get(position);
            return 0;
        }

        ArrayList<String> getListeNamen() {
            return mNamen;
        }

        /**
         * Linear search that returns the first matching index, or 0 when no id matches.
         */
        int getPosition(long id) {
            for (int i = 0; i < mIDs.size(); i++) {
                if (id == mIDs.get(i))
                    return i;
            }
            return 0;
        }
    }
}
