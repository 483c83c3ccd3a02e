/*
 * Runs a five-page variant of the setup wizard (indices 0 to 4) for one workplace whose id arrives
 * in the intent extra "jobid". That Arbeitsplatz is reloaded on every onResume and passed to each
 * page. The page index shares the "init_seite" preference with the first-start wizard, and saved
 * values above this wizard's last page are discarded. Next on page 4 starts a DBUpdateTask for the
 * workplace and stores its id under "jobid". onDestroy always reopens MainActivity, requests a
 * backup and cancels a started task.
 */
package dordenex.arbeitszeiterfassung2;

import android.annotation.SuppressLint;
import android.app.backup.BackupManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.AppCompatButton;
import android.view.View;

/**
 * The callbacks let the workplace, recording, working time and absence pages report colour changes
 * and recalculation requests back to this activity.
 */
public class InitAssistentArbeitsplatz extends AppCompatActivity implements View.OnClickListener,
        InitAssistentFragmentAufzeichnung.InitAufzeichnungCallbacks,
        InitAssistentFragmentArbeitsplatz.InitArbeitsplatzCallbacks,
        InitAssistentFragmentArbeitszeit.InitArbeitszeitCallbacks,
        InitAssistentFragmentAbwesenheit.InitAbwesenheitCallbacks{

    private AppCompatButton mButtonNext;
    private AppCompatButton mButtonBack;
    /**
     * Page index: 0 workplace, 1 recording, 2 working time, 3 shift, 4 absence. It becomes 5 after
     * Next on the last page, which finishes the wizard.
     */
    private int mSeite;
    private Boolean 		isNeuberechnung = false;
    /**
     * Index of the last page. Next on it shows the end label, and one further Next finishes.
     */
    private int     		mMaxSeite        	= 4;
    private final Context   context		        = this; // das Context dieser Activity für
    // weitere Klassen
    private DBUpdateTask    mTask               = null; // Tasks zum auslesen der DB
    /**
     * The workplace being edited. Every page receives this same object, so their edits land in one
     * place until the next onResume replaces it.
     */
    private Arbeitsplatz    mArbeitsplatz;

    @SuppressLint("RestrictedApi")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Here mSeite is still 0, so Back starts disabled and Next shows the forward label.
        // onResume sets both again after reading the saved page.
        super.onCreate(savedInstanceState);
        // Layout laden
        setContentView(R.layout.activity_init_assistent);

        // Knöpfe finden
        mButtonBack   = findViewById(R.id.I_knopf_zurueck);
        mButtonNext   = findViewById(R.id.I_knopf_vor);

        // Zustand und Beschriftung der Knöpfe
        mButtonBack.setEnabled((mSeite > 0));
        if (mSeite  < mMaxSeite)
            mButtonNext.setText(R.string.button_vor);
        else
            mButtonNext.setText(R.string.button_end);

        // Listener setzen
        mButtonNext.setOnClickListener(this);
        mButtonBack.setOnClickListener(this);
    }

    @SuppressLint("RestrictedApi")
    @Override
    protected void onResume() {
        super.onResume();

        // Initialised lazily because the code below reads Einstellungen.mPreferenzen.
        if (Einstellungen.aktJob == null)
            Einstellungen.init(context);

        // die Job-ID aus dem Intent lesen
        Intent intent       = getIntent();
        // Yields -1 when the intent carries no "jobid"; that value goes unchanged into the
        // Arbeitsplatz constructor.
        long arbeitsplatzId = intent.getLongExtra("jobid", -1);
        // Arbeitsplatz laden
        mArbeitsplatz       = new Arbeitsplatz(arbeitsplatzId);

        // Farben übernehmen
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.LOLLIPOP) {
            mButtonBack.setBackgroundTintList(mArbeitsplatz.getFarbe_Button_en());
            mButtonNext.setBackgroundTintList(mArbeitsplatz.getFarbe_Button_en());
        }
        else {
            mButtonBack.setSupportBackgroundTintList(mArbeitsplatz.getFarbe_Button_en());
            mButtonNext.setSupportBackgroundTintList(mArbeitsplatz.getFarbe_Button_en());
        }
        mButtonBack.setTextColor(mArbeitsplatz.getFarbe_Schrift_Knopf());
        mButtonNext.setTextColor(mArbeitsplatz.getFarbe_Schrift_Knopf());
        // zuletzt geöffnete Seite lesen
        mSeite          =   Einstellungen.mPreferenzen.getInt("init_seite", 0);
        // The preference is shared with the seven-page wizard, so a saved value there can exceed
        // this wizard's range. For example, a saved 6 is greater than 4 and restarts at page 0.
        if (mSeite      > mMaxSeite)
            mSeite      =   0;

        // Zustand und Beschriftung der Knöpfe passend zur gelesenen Seite
        mButtonBack.setEnabled((mSeite > 0));
        if (mSeite  < mMaxSeite)
            mButtonNext.setText(R.string.button_vor);
        else
            mButtonNext.setText(R.string.button_end);

        // zeige den richtigen Reiter mit den Inhalten
        neuerInhalt();
    }

    /**
     * Same stepping as the first-start wizard. Next on page 4 gives 5, which starts a DBUpdateTask
     * for this workplace and stores its id under "jobid" without changing the shown page.
     */
    @Override
    public void onClick(View v) {
        SharedPreferences.Editor editor = Einstellungen.mPreferenzen.edit();

        if(v == mButtonNext)
            mSeite++;
        else if(v == mButtonBack)
            mSeite--;

        mButtonBack.setEnabled((mSeite > 0));
        editor.putInt("init_seite", mSeite).apply();

        // wenn noch nicht Ende der Seiten
        if (mSeite  < mMaxSeite) {
            mButtonNext.setText(R.string.button_vor);
            neuerInhalt();
        }
        else if (mSeite  == mMaxSeite) {
            mButtonNext.setText(R.string.button_end);
            neuerInhalt();
        }
        // am ende der Seiten: Aufräumen und starten
        else {
            mTask = new DBUpdateTask(this, mArbeitsplatz);
            mTask.execute("");
            editor.putLong("jobid",mArbeitsplatz.getId()).apply();
        }
    }

    /**
     * MainActivity is started with FLAG_ACTIVITY_CLEAR_TOP on every destroy, whether or not the
     * wizard was finished, and a backup is requested.
     */
    @Override
    protected void onDestroy() {
        // Intent-Objekt erzeugen
        Intent intent = new Intent();
        // Activity wird im Intent-Objekt gesetzt
        intent.setClass(this, MainActivity.class );
        // darüberliegende Activities schließen
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP );
        // Activity mit Hilfe des Intents öffnen
        startActivity(intent);
        // neues Backup beantragen
        requestBackup();

        super.onDestroy();
        // A started task is cancelled through abbrechen after super.onDestroy.
        if(mTask != null) {
            mTask.abbrechen();
        }
    }

    // Auswahl des anzuzeigenden Reiters mit Inhalten
    private void neuerInhalt() {
        Fragment fragment = null;
        // Maps the page index to its fragment. The shift page (3) gets no callback. An index
        // outside 0 to 4, such as 5, leaves fragment null, so nothing is replaced.
        switch (mSeite) {
            case 0:
                // den Arbeitsplatz setzen
                fragment = InitAssistentFragmentArbeitsplatz.newInstance()
                        .setup(context, mArbeitsplatz,this);
                break;
            case 1:
                fragment = InitAssistentFragmentAufzeichnung.newInstance()
                        .setup(context,mArbeitsplatz,this);
                break;
            case 2:
                fragment = InitAssistentFragmentArbeitszeit.newInstance()
                        .setup(context, mArbeitsplatz,this);
                break;
            case 3:
                fragment = InitAssistentFragmentSchicht.newInstance()
                        .setup(context, mArbeitsplatz);
                break;
            case 4:
                fragment = InitAssistentFragmentAbwesenheit.newInstance()
                        .setup(context, mArbeitsplatz, this);
                break;
        }
        if (fragment != null) {
            FragmentManager   fragmentManager	        = getSupportFragmentManager();
            FragmentTransaction fragmentTransaction	= fragmentManager.beginTransaction();
            fragmentTransaction.replace(R.id.fragment, fragment).commit();
        }
    }
    /**
     *      Backup anfordern
     */
    public void requestBackup() {
        // dataChanged tells the Android backup service that app data changed, so it schedules a
        // backup.
        BackupManager bM = new BackupManager(this);
        bM.dataChanged();
    }
    //region Callback
    @Override
    public void onNeuberechnung() {
        // Called by the page fragments when their edits require a recalculation. Only the flag is
        // recorded here.
        isNeuberechnung  = true;

    }

    @Override
    public void onEndeAufzeichnungChanged(Boolean ende) {

    }

    @SuppressLint("RestrictedApi")
    @Override
    public void onColorChanged(int pColor) {
        // Farbe in Jobdaten setzen
        mArbeitsplatz.setFarbe(pColor);
        // Farbe der Knöpfe anpassen
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.LOLLIPOP) {
            mButtonBack.setBackgroundTintList(mArbeitsplatz.getFarbe_Button_en());
            mButtonNext.setBackgroundTintList(mArbeitsplatz.getFarbe_Button_en());
        }
        else {
            mButtonBack.setSupportBackgroundTintList(mArbeitsplatz.getFarbe_Button_en());
            mButtonNext.setSupportBackgroundTintList(mArbeitsplatz.getFarbe_Button_en());
        }
        mButtonBack.setTextColor(mArbeitsplatz.getFarbe_Schrift_Knopf());
        mButtonNext.setTextColor(mArbeitsplatz.getFarbe_Schrift_Knopf());
    }
    //endregion Callback

}
