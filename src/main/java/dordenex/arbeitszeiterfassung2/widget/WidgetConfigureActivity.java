/*
 * Configures the per-widget options of a time-clock widget and manages the preference keys stored
 * for one widget id. loadPref builds a WidgetStatus from preferences, and removeWidgetPrefs
 * deletes every key written under that id. initViews tints and fills the switches, check boxes and
 * rounding groups from the status held in widgetStatus. Both static methods defer through
 * ASettings: when ASettings.zustand is not 2, they pass a callback to ASettings.init instead of
 * working at once, and loadPref then returns null. onResume hands WidgetConfigureInit to
 * ASettings.init, and widgetStatus must be set before initViews runs, since that method reads
 * widgetStatus.mJob throughout.
 */
package dordenex.arbeitszeiterfassung2.widget;

import android.appwidget.AppWidgetHost;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.appcompat.widget.SwitchCompat;
import androidx.core.view.ViewCompat;
import androidx.core.widget.CompoundButtonCompat;
import androidx.preference.PreferenceManager;

import dordenex.arbeitszeiterfassung2.R;
import dordenex.arbeitszeiterfassung2.arbeitsplatz.Arbeitsplatz;
import dordenex.arbeitszeiterfassung2.setup.ASettings;
import dordenex.arbeitszeiterfassung2.setup.ISettings;
import dordenex.arbeitszeiterfassung2.setup.LocaleHelper;
import com.codetroopers.betterpickers.numberpicker.NumberPickerDialogFragment;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Locale;

import unnamed.ActionRunnable;
import unnamed.BackPressCallback;
import unnamed.CheckChangeListener;
import unnamed.LoadPrefTask;
import unnamed.NfcTagClickListener;

// Klasse zum Setzen der Widget Optionen
public class WidgetConfigureActivity extends AppCompatActivity implements
        ISettings,
        NumberPickerDialogFragment.NumberPickerDialogHandlerV2 {

    @Override
    protected void attachBaseContext(Context base) {
        // Wraps the base context through LocaleHelper before the activity uses it, so resources
        // come from the context that helper returns.
        super.attachBaseContext(LocaleHelper.onAttach(base));
    }
    // Standard Widget ID
    public static final int DEFAULT_ID = AppWidgetManager.INVALID_APPWIDGET_ID;

    /**
     * When true, initViews hides the add button and never attaches addClickListener to it.
     */
    public Boolean hideAddButton = false;
    /**
     * Status of the widget being configured; initViews dereferences it and its mJob at every step,
     * so it must be non-null by then.
     */
    public WidgetStatus widgetStatus;
    /**
     * Fields holding the rounding minutes for start, end and pause; initViews fills them and
     * onDialogNumberSet overwrites them with picked numbers.
     */
    public AppCompatEditText editRundenStart,
            editRundenEnd,
            editRundenPause;
    /**
     * Radio groups choosing the rounding mode; initViews checks the button that matches
     * mRundenVon, mRundenBis or mRundenPause.
     */
    public RadioGroup groupRundenStart,
            groupRundenEnd,
            groupRundenPause;

    // Klick auf die Eingabefelder der Rundungswerte
    public final NfcTagClickListener rundenClickListener = new NfcTagClickListener(this, (byte) 14);

    //Nachtschicht-Schalter wurde bedient
    public final CheckChangeListener schichtCheckListener = new CheckChangeListener(this, (byte) 0);

    //Extraschicht-Schalter bedient
    public final CheckChangeListener extraSchichtCheckListener = new CheckChangeListener(this, (byte) 1);

    //Runden Schalter bedient
    public final RundenCheckListener rundenCheckListener = new RundenCheckListener(this);

    //Add-Button wurde gedrückt
    public final SaveClickListener addClickListener = new SaveClickListener(this);

    //--- Methoden für das Activity-Objekt -----------------------------------------------------------

    public static void removeWidgetPrefs(final Context context, final int appWidgetId) {
        // Keys are removed only when ASettings.zustand is 2. Otherwise ASettings.init receives an
        // ActionRunnable with this context, the id and code 10, so nothing is removed during this
        // call.
        if (ASettings.zustand == 2) {// Es sind schon preferenzen geladen
            final SharedPreferences.Editor mEditor = ASettings.mPreferenzen.edit();

            // Each fixed key is a name followed by the widget id, so widget 7 keeps its job id
            // under job_7.
            mEditor.remove("job_" + appWidgetId);
            mEditor.remove("status_" + appWidgetId);
            mEditor.remove("datum_" + appWidgetId);
            mEditor.remove("zeit_" + appWidgetId);
            mEditor.remove("_pause_" + appWidgetId);
            mEditor.remove("pausesumme_" + appWidgetId);
            mEditor.remove("opt_optionen_" + appWidgetId);
            mEditor.remove("opt_runden_" + appWidgetId);
            mEditor.remove("opt_runden_minuten_" + appWidgetId);
            mEditor.remove("opt_rundenVon_" + appWidgetId);
            mEditor.remove("opt_rundenMinutenVon_" + appWidgetId);
            mEditor.remove("opt_rundenBis_" + appWidgetId);
            mEditor.remove("opt_rundenMinutenBIS_" + appWidgetId);
            mEditor.remove("opt_rundenPause_" + appWidgetId);
            mEditor.remove("opt_rundenMinutenPause_" + appWidgetId);
            // Indexed pause entries are named 0_pause_7, 1_pause_7 and so on. The scan stops at
            // the first missing index, so entries after a gap are left in place.
            int pId = 0;
            while (ASettings.mPreferenzen.contains(pId + "_pause_" + appWidgetId)) {
                mEditor.remove(pId + "_pause_" + appWidgetId);
                mEditor.remove(pId + "_pauselaenge_" + appWidgetId);
                pId++;
            }
            pId = 0;
            // Timer entries use the same index scheme, keyed by timermin; the text and sound
            // entries for an index are removed with it, and this scan also ends at the first gap.
            while (ASettings.mPreferenzen.contains(pId + "timermin_" + appWidgetId)) {
                mEditor.remove(pId + "timermin_" + appWidgetId);
                mEditor.remove(pId + "timertext_" + appWidgetId);
                mEditor.remove(pId + "timersound_" + appWidgetId);
                pId++;
            }
            // apply commits all queued removals in one batch and writes them asynchronously.
            mEditor.apply();
        } else {
            ASettings.init(context, new ActionRunnable(context, appWidgetId, (byte) 10));
        }
    }

    public static WidgetStatus loadPref(final Context context, final int appWidgetId, final String action) {
        // Without loaded preferences, a LoadPrefTask with code 4 is queued and the method falls
        // through to return null, so callers must expect null here.
        if (ASettings.zustand != 2) {//noch keine Preferenzen geladen
            ASettings.init(context, new LoadPrefTask((byte) 4, appWidgetId, context, action));
        } else {
            SharedPreferences preferences;
            WidgetStatus status;
            Arbeitsplatz aplatz;

            // Uses the main preferences if they already hold this widget's job key; otherwise it
            // reads the separate Stempeluhr file in private mode.
            if (ASettings.mPreferenzen.contains("job_" + appWidgetId))
                preferences = ASettings.mPreferenzen;
            else
                preferences = context.getSharedPreferences("dordenex.arbeitszeiterfassung2.widget.Stempeluhr", MODE_PRIVATE);

            // A missing key yields 0, and a job id of 0 or less skips the status and ends in null.
            final long mJob = preferences.getLong("job_" + appWidgetId, 0);

            if (mJob > 0) {
                // A null Arbeitsplatz means the stored job id matches no job.
                aplatz = ASettings.getArbeitsplatz(mJob);
                if (aplatz != null) {
                    status = new WidgetStatus(aplatz, appWidgetId, "");

                    // The status loads from the same preference source chosen above, so both
                    // lookups agree on where the keys live.
                    status.load(preferences);

                    return status;
                } else {
                    //Die Preferenzen löschen, da das Widget nicht mehr erstellbar ist
                    removeWidgetPrefs(context, appWidgetId);

                    // Das Zugehörige bereits im Widgethost erstellte inaktive Widgetes muss jetzt entfernt werden
                    final AppWidgetHost aHost = new AppWidgetHost(context, 0);
                    // The widget id is deleted through a host created with host id 0, after its
                    // keys were cleared; the method then falls through to null.
                    aHost.deleteAppWidgetId(appWidgetId);

                }
            }
        }
        // Reached when preferences are not loaded, when the job id is not positive, or when the
        // job no longer resolves.
        return null;
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The boolean thema_dunkel from the default preferences, false if absent, selects the dark
        // or light fullscreen theme.
        setTheme(PreferenceManager.getDefaultSharedPreferences(getApplicationContext())
                .getBoolean("thema_dunkel", false) ? R.style.MyFullscreenTheme : R.style.MyFullscreenTheme_Light);

        // Back presses go to a BackPressCallback with code 6, tied to this activity's lifecycle.
        getOnBackPressedDispatcher().addCallback(this, new BackPressCallback(this, (byte) 6));

    }

    /**
     * Every call applies the job's colors. Only when wasCreated is false does it also set checked
     * states, visibility, rounding values and listeners; with true, the views keep whatever state
     * they already hold.
     */
    public final void initViews(final boolean wasCreated) {
        SwitchCompat mSchaltViewExtraSchicht;
        SwitchCompat mSchaltViewSchicht;

        final SwitchCompat mSchaltViewOffen = findViewById(R.id.SW_switch_opentag);
        mSchaltViewOffen.setThumbTintList(widgetStatus.mJob.getFarbe_Thumb());
        mSchaltViewOffen.setTrackTintList(widgetStatus.mJob.getFarbe_Trak());

        mSchaltViewExtraSchicht = findViewById(R.id.SW_switch_extraschicht);
        mSchaltViewExtraSchicht.setThumbTintList(widgetStatus.mJob.getFarbe_Thumb());
        mSchaltViewExtraSchicht.setTrackTintList(widgetStatus.mJob.getFarbe_Trak());

        mSchaltViewSchicht = findViewById(R.id.SW_switch_erkenne_schicht);
        mSchaltViewSchicht.setThumbTintList(widgetStatus.mJob.getFarbe_Thumb());
        mSchaltViewSchicht.setTrackTintList(widgetStatus.mJob.getFarbe_Trak());

        AppCompatCheckBox mRadioVon = findViewById(R.id.SW_opt_vonreal);
        CompoundButtonCompat.setButtonTintList(mRadioVon, widgetStatus.mJob.getFarbe_Radio());

        AppCompatCheckBox mRadioBis = findViewById(R.id.SW_opt_bisreal);
        CompoundButtonCompat.setButtonTintList(mRadioBis, widgetStatus.mJob.getFarbe_Radio());

        AppCompatCheckBox mRadioPause = findViewById(R.id.SW_opt_pausereal);
        CompoundButtonCompat.setButtonTintList(mRadioPause, widgetStatus.mJob.getFarbe_Radio());

        final SwitchCompat mRundenView = findViewById(R.id.SW_switch_runden);
        mRundenView.setThumbTintList(widgetStatus.mJob.getFarbe_Thumb());
        mRundenView.setTrackTintList(widgetStatus.mJob.getFarbe_Trak());

        groupRundenStart = findViewById(R.id.SW_group_runden_start);
        // Every touchable view in these groups is cast to AppCompatRadioButton, so each of them
        // must be of that type.
        ArrayList<View> radioArray = groupRundenStart.getTouchables();
        for (View view : radioArray)
            CompoundButtonCompat.setButtonTintList((AppCompatRadioButton) view, widgetStatus.mJob.getFarbe_Radio());
        editRundenStart = findViewById(R.id.SW_wert_runden_start);

        groupRundenEnd = findViewById(R.id.SW_group_runden_end);
        radioArray = groupRundenEnd.getTouchables();
        for (View view : radioArray)
            CompoundButtonCompat.setButtonTintList((AppCompatRadioButton) view, widgetStatus.mJob.getFarbe_Radio());
        editRundenEnd = findViewById(R.id.SW_wert_runden_end);

        groupRundenPause = findViewById(R.id.SW_group_runden_pause);
        radioArray = groupRundenPause.getTouchables();
        for (View view : radioArray)
            CompoundButtonCompat.setButtonTintList((AppCompatRadioButton) view, widgetStatus.mJob.getFarbe_Radio());
        editRundenPause = findViewById(R.id.SW_wert_runden_pause);


        final AppCompatButton mButton = findViewById(R.id.SW_button_add);
        ViewCompat.setBackgroundTintList(mButton, widgetStatus.mJob.getFarbe_Button());
        mButton.setTextColor(widgetStatus.mJob.getFarbe_Schrift_Button());

        //initalisierung bei Aufruf zum setzen der Optionen
        if (!wasCreated) {
            // As the views they drive show, bit 1 sets the open-day switch, 32 the extra-shift
            // switch, 2 shift detection, and 4, 8 and 16 the start, end and pause check boxes.
            mSchaltViewOffen.setChecked(widgetStatus.isOptionSet(1));
            mSchaltViewExtraSchicht.setChecked(widgetStatus.isOptionSet(32));

            // Without bit 2, the whole shift-detection box is gone. With it, the switch is on, and
            // the warning is hidden only if bit 32 is also set.
            if (!widgetStatus.isOptionSet(2))
                findViewById(R.id.SW_box_erkenne_schicht).setVisibility(View.GONE);
            else {
                mSchaltViewSchicht.setChecked(true);
                if (widgetStatus.isOptionSet(32))
                    findViewById(R.id.SW_warnung).setVisibility(View.GONE);
            }
            mRadioVon.setChecked(widgetStatus.isOptionSet(4));
            mRadioBis.setChecked(widgetStatus.isOptionSet(8));
            mRadioPause.setChecked(widgetStatus.isOptionSet(16));

            //Runden Optionen
            if ((widgetStatus.mRundenVon + widgetStatus.mRundenBis + widgetStatus.mRundenPause) == 0) {
                findViewById(R.id.SW_box_runden).setVisibility(View.GONE);
            } else {
                mRundenView.setChecked(true);
                editRundenStart.setText(String.valueOf(widgetStatus.mRundenVon_minuten));
                // Mode 1 checks the round-up button, mode 2 the round-down button, and any other
                // value the kaufrunden button; the end and pause groups follow the same rule.
                switch (widgetStatus.mRundenVon) {
                    case 1:
                        groupRundenStart.check(R.id.SW_opt_aufrunden_start);
                        break;
                    case 2:
                        groupRundenStart.check(R.id.SW_opt_abrunden_start);
                        break;
                    default:
                        groupRundenStart.check(R.id.SW_opt_kaufrunden_start);
                        break;
                }

                editRundenEnd.setText(String.valueOf(widgetStatus.mRundenBis_minuten));
                switch (widgetStatus.mRundenBis) {
                    case 1:
                        groupRundenEnd.check(R.id.SW_opt_aufrunden_end);
                        break;
                    case 2:
                        groupRundenEnd.check(R.id.SW_opt_abrunden_end);
                        break;
                    default:
                        groupRundenEnd.check(R.id.SW_opt_kaufrunden_end);
                        break;
                }

                editRundenPause.setText(String.valueOf(widgetStatus.mRundenPause_minuten));
                switch (widgetStatus.mRundenPause) {
                    case 1:
                        groupRundenPause.check(R.id.SW_opt_aufrunden_pause);
                        break;
                    case 2:
                        groupRundenPause.check(R.id.SW_opt_abrunden_pause);
                        break;
                    default:
                        groupRundenPause.check(R.id.SW_opt_kaufrunden_pause);
                        break;
                }
            }

            // Listeners are attached only after the initial checked states are set, so that setup
            // does not trigger them.
            mSchaltViewExtraSchicht.setOnCheckedChangeListener(extraSchichtCheckListener);
            mSchaltViewSchicht.setOnCheckedChangeListener(schichtCheckListener);
            mRundenView.setOnCheckedChangeListener(rundenCheckListener);
            editRundenStart.setOnClickListener(rundenClickListener);
            editRundenEnd.setOnClickListener(rundenClickListener);
            editRundenPause.setOnClickListener(rundenClickListener);

            // With hideAddButton set, the button disappears instead of getting addClickListener.
            if (hideAddButton) {
                mButton.setVisibility(View.GONE);
            } else {
                mButton.setOnClickListener(addClickListener);
            }
        }
    }

    /**
     * reference is used as a view id, and only the whole-number part is written in the default
     * locale, so a pick of 15 becomes the text 15; decimal and sign are ignored.
     */
    @Override
    public void onDialogNumberSet(int reference, BigInteger number, double decimal, boolean isNegative, BigDecimal fullNumber) {
        ((AppCompatEditText) findViewById(reference)).setText(String.format(Locale.getDefault(), "%d", number));
    }

    @Override
    public void onResume() {
        super.onResume();

        // Runs on every resume, passing this activity to ASettings.init wrapped in
        // WidgetConfigureInit.
        ASettings.init(this, new WidgetConfigureInit(this));
    }
}
