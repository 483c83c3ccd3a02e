/*
 * Runs a multi-page setup wizard for one Arbeitsplatz. onResume hands initViews to ASetup.init;
 * initViews picks the job and the page, colours the back and next buttons, and calls showPage to
 * put in the fragment for that page. onClick moves currentPage by one and saves it under
 * "init_seite", then either shows the next page or, once past the last page, finishes the wizard
 * by requesting a backup, storing the job id and passing the job to AUpdateDatenbank. The
 * "init_seite" preference and the "editjob" and "init_seite" intent extras carry the position
 * across a rotation or a later restart, and onDestroy writes them before the activity goes away.
 */
package dordenex.arbeitszeiterfassung2.setup;

import android.app.backup.BackupManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.core.view.ViewCompat;
import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;

import dordenex.arbeitszeiterfassung2.MainActivity;
import dordenex.arbeitszeiterfassung2.R;
import dordenex.arbeitszeiterfassung2.arbeitsplatz.Arbeitsplatz;
import dordenex.arbeitszeiterfassung2.datenbank.AUpdateDatenbank;

public class InitAssistentArbeitsplatz extends AppCompatActivity implements View.OnClickListener,
        InitAssistentFragmentAufzeichnung.InitAufzeichnungCallbacks, InitAssistentFragmentArbeitsplatz.InitArbeitsplatzCallbacks {

    /**
     * Pages run from 0 to pageCount inclusive, so there are six, and showPage has a case for each
     * of 0 to 5.
     */
    public final int pageCount = 5; //!!! ungerade PageCount
    public int currentPage;
    public AppCompatButton buttonBack;
    public AppCompatButton buttonNext;
    public Arbeitsplatz arbeitsplatz;

    /**
     * Lädt den zu bearbeitenden Arbeitsplatz, richtet die Knöpfe ein und zeigt die aktuelle Seite
     */
    private void initViews() {
        Intent intent = getIntent();
        // The job id comes from the intent first, then from the saved preference, and last from
        // the current job.
        long idArbeitsplatz = intent.getLongExtra("editjob", ASetup.mPreferenzen.getLong("editjob", ASetup.aktJob.getId()));
        arbeitsplatz = ASetup.jobListe.getVonID(idArbeitsplatz);

        currentPage = intent.getIntExtra("init_seite", ASetup.mPreferenzen.getInt("init_seite", 0));
        // Removing the extra makes later runs of initViews fall back to the saved preference,
        // which onClick keeps up to date, instead of the page the intent was started with.
        intent.removeExtra("init_seite");
        // A stored value above pageCount, such as the 6 that finishing the wizard leaves behind,
        // restarts the wizard at the first page.
        if (currentPage > pageCount) {
            currentPage = 0;
        }
        // die gelesene Seite wird gespeichert, so liest das nächste onResume dieselbe Seite
        ASetup.mPreferenzen.edit().putInt("init_seite", currentPage).apply();

        buttonBack.setVisibility(currentPage > 0 ? View.VISIBLE : View.INVISIBLE);
        // On the last page the next button shows the end label, and the next press finishes the
        // wizard.
        if (currentPage < pageCount) {
            buttonNext.setText(R.string.button_vor);
        } else {
            buttonNext.setText(R.string.button_end);
        }
        buttonNext.setOnClickListener(this);
        buttonBack.setOnClickListener(this);

        ViewCompat.setBackgroundTintList(buttonNext, arbeitsplatz.getFarbe_Button());
        ViewCompat.setBackgroundTintList(buttonBack, arbeitsplatz.getFarbe_Button());
        buttonBack.setTextColor(arbeitsplatz.getFarbe_Schrift_Button());
        buttonNext.setTextColor(arbeitsplatz.getFarbe_Schrift_Button());

        showPage();
    }

    @Override
    public void attachBaseContext(Context newBase) {
        super.attachBaseContext(LocaleHelper.onAttach(newBase));
    }

    @Override
    public void onBackPressed() {
        //!! eintrag entfernen wenn es ein neuer Arbeitsplatz ist?
        if (currentPage == 0) {
            // Going back from the first page drops the job from the job list and returns to
            // MainActivity, clearing the activities above it.
            ASetup.jobListe.remove(arbeitsplatz.getId());
            Intent i = new Intent();
            i.setClass(InitAssistentArbeitsplatz.this, MainActivity.class);
            i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(i);
            finish();
        } else {
            // On later pages the system back key behaves like the wizard's back button.
            onClick(buttonBack);
        }
    }

    @Override
    /**
     * Behandle Buttons ZURÜCK und VOR
     */
    public void onClick(View view) {
        SharedPreferences.Editor preferenzEditor = ASetup.mPreferenzen.edit();
        if (view == buttonNext) {
            // Each button changes currentPage by one step; any other view leaves it unchanged, but
            // the page is still saved and redrawn.
            currentPage++;
        } else if (view == buttonBack) {
            currentPage--;
        }
        buttonBack.setVisibility(currentPage > 0 ? View.VISIBLE : View.INVISIBLE);
        preferenzEditor.putInt("init_seite", currentPage).apply();
        // Example with pageCount 5: pressing next on page 4 gives 5, which equals pageCount, so
        // the last page is shown with the end label. Pressing it again gives 6, which falls into
        // the final branch and finishes the wizard.
        if (currentPage < pageCount) {
            buttonNext.setText(R.string.button_vor);
            showPage();
        } else if (currentPage == pageCount) {
            buttonNext.setText(R.string.button_end);
            showPage();
        } else {
            // The finishing branch shows no page. It marks the backup data as changed, records the
            // job id under "jobid" and sets "resume_view" before handing the job to
            // AUpdateDatenbank.updateDatenbank.
            requestBackup();

            preferenzEditor.putLong("jobid", arbeitsplatz.getId()).apply();
            preferenzEditor.putBoolean("resume_view", true).apply();
            AUpdateDatenbank.updateDatenbank(this, arbeitsplatz);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final SharedPreferences umgebung = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());

        setTheme(umgebung.getBoolean("thema_dunkel", false) ? R.style.MyFullscreenTheme : R.style.MyFullscreenTheme_Light);
        setContentView(R.layout.activity_init_assistent);
    }

    @Override
    public void onDestroy() {
        // On a configuration change the activity restarts itself with the job id and the page as
        // extras, so initViews resumes on the same page for the same job.
        if (isChangingConfigurations()) { // Bildschirm Drehung!!
            Intent intentNeustart;
            intentNeustart = new Intent();
            intentNeustart.setClass(this, getClass());
            intentNeustart.putExtra("editjob", arbeitsplatz.getId());
            intentNeustart.putExtra("init_seite", currentPage);
            intentNeustart.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intentNeustart);
        } else { // Beenden
            // When really finishing, the job and page are saved so a later start continues there,
            // and ASetup.zustand is reset to 0.
            ASetup.mPreferenzen.edit().putLong("editjob", arbeitsplatz.getId()).apply();
            ASetup.mPreferenzen.edit().putInt("init_seite", currentPage).apply();
            ASetup.zustand = 0;
        }

        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();

        // The buttons are looked up on every resume, before ASetup.init is asked to run initViews,
        // which uses them.
        buttonBack = findViewById(R.id.I_knopf_zurueck);
        buttonNext = findViewById(R.id.I_knopf_vor);

        ASetup.init(this, this::initViews);
    }

    @Override
    public void onEndeAufzeichnungChanged(Boolean endeSchicht) {

    }

    @Override
    public void onSettingChaged(String key, int newValue) {
        // Only a change of the colour setting needs the buttons recoloured to match the job.
        if ("farbe".equals(key)) {
            ViewCompat.setBackgroundTintList(buttonNext, arbeitsplatz.getFarbe_Button());
            ViewCompat.setBackgroundTintList(buttonBack, arbeitsplatz.getFarbe_Button());
            buttonBack.setTextColor(arbeitsplatz.getFarbe_Schrift_Button());
            buttonNext.setTextColor(arbeitsplatz.getFarbe_Schrift_Button());
        }
    }

    /**
     * zeige die aktuelle Seite des Assistenten
     */
    private void showPage() {
        Fragment newFragment = null;
        Arbeitsplatz arbeitsplatz = this.arbeitsplatz;

        // Pages 0 and 1 also get this activity as their callback target. A page outside 0 to 5
        // leaves newFragment null, so nothing is replaced.
        switch (currentPage) {
            case 0:
                InitAssistentFragmentArbeitsplatz fragmentArbeitsplatz = InitAssistentFragmentArbeitsplatz.newInstance();
                fragmentArbeitsplatz.setup(arbeitsplatz, this);
                newFragment = fragmentArbeitsplatz;
                break;
            case 1:
                InitAssistentFragmentAufzeichnung fragmentAufzeichnung = InitAssistentFragmentAufzeichnung.newInstance();
                fragmentAufzeichnung.setup(arbeitsplatz, this);
                newFragment = fragmentAufzeichnung;
                break;
            case 2:
                InitAssistentFragmentZusatzeintraege fragmentZusatzeintraege = InitAssistentFragmentZusatzeintraege.newInstance();
                fragmentZusatzeintraege.setup(arbeitsplatz);
                newFragment = fragmentZusatzeintraege;
                break;
            case 3:
                InitAssistentFragmentArbeitszeit fragmentArbeitszeit = InitAssistentFragmentArbeitszeit.newInstance();
                fragmentArbeitszeit.setup(arbeitsplatz);
                newFragment = fragmentArbeitszeit;
                break;
            case 4:
                InitAssistentFragmentSchicht fragmentSchicht = InitAssistentFragmentSchicht.newInstance();
                fragmentSchicht.setup(arbeitsplatz);
                newFragment = fragmentSchicht;
                break;
            case 5:
                InitAssistentFragmentAbwesenheit fragmentAbwesenheit = InitAssistentFragmentAbwesenheit.newInstance();
                fragmentAbwesenheit.setup(arbeitsplatz);
                newFragment = fragmentAbwesenheit;
                break;

        }

        if (newFragment != null) {
            // commitAllowingStateLoss lets the replacement go through even after the activity's
            // state has been saved, but the change can then be lost if that state is restored.
            getSupportFragmentManager()
                    .beginTransaction()
                    .replace(R.id.fragment, newFragment)
                    .commitAllowingStateLoss();
        }
    }

    /**
     * Tells the Android backup service that the app's data changed so that it can schedule a
     * backup. A NullPointerException from the call is only printed.
     */
    public void requestBackup() {
        //!!! test if requested
        BackupManager bm = new BackupManager(this);
        try {
            bm.dataChanged();
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }
}
