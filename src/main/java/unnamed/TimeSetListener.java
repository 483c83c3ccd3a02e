/*
 * Receives a time chosen in a MinutenInterpretationDialog, converts it to minutes and writes it
 * into one of three fragments picked by kind. The monthly overview updates its payout and persists
 * it. The target-time dialog keeps its week, day and month values consistent with each other. The
 * working-time settings store a per-day target and refresh their views.
 */
package unnamed;

import android.app.backup.BackupManager;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import dordenex.arbeitszeiterfassung2.MinutenInterpretationDialog;
import dordenex.arbeitszeiterfassung2.R;
import dordenex.arbeitszeiterfassung2.Uhrzeit;
import dordenex.arbeitszeiterfassung2.arbeitsmonat.Arbeitsmonat;
import dordenex.arbeitszeiterfassung2.arbeitsmonat.ArbeitsmonatFragment;
import dordenex.arbeitszeiterfassung2.arbeitsmonat.Fragment_Dialog_Soll;
import dordenex.arbeitszeiterfassung2.setup.SettingsFragmentArbeitszeit;

public final class TimeSetListener implements MinutenInterpretationDialog.MinutenInterpretationDialogListener {
    public TimeSetListener(Fragment fragment, int i, byte id) {
        this.kind = id;
        this.fragment = fragment;
        this.target = i;
    }

    @Override
    public final void onZeitSet(Uhrzeit uhrzeit) {
        switch (kind) {
            case 0:
                ArbeitsmonatFragment arbeitsmonatFragment = (ArbeitsmonatFragment) this.fragment;
                // Other view ids are ignored, and an unchanged payout does nothing.
                if (this.target == R.id.M_wert_ausbezahlt) {
                    Arbeitsmonat arbeitsmonat = arbeitsmonatFragment.arbeitsmonat;
                    int minuten = uhrzeit.getAlsMinuten();
                    if (arbeitsmonat.getAuszahlung() != minuten) {
                        // Keep the sum of overtime and payout unchanged while the payout changes.
                        int ueberstunden = arbeitsmonat.ueberstunden;
                        int summe = arbeitsmonat.getAuszahlung() + ueberstunden;
                        arbeitsmonat.auszahlung = minuten;
                        // Example: payout 60 and overtime 120 give a sum of 180; a new payout of
                        // 90 leaves overtime at 90.
                        arbeitsmonat.ueberstunden = summe - arbeitsmonat.getAuszahlung();
                        arbeitsmonat.recalculate();
                        // Saving runs on a new background thread, and the view is refreshed
                        // without waiting for the save to finish.
                        new Thread(new ArbeitsmonatSaveTask(arbeitsmonat, (byte) 1)).start();
                        arbeitsmonatFragment.refreshView();
                        BackupManager backupManager = new BackupManager(arbeitsmonatFragment.context);
                        try {
                            // Tells Android backup that data changed; a NullPointerException here
                            // is only logged, so the edit still stands.
                            backupManager.dataChanged();
                            break;
                        } catch (NullPointerException e) {
                            e.printStackTrace();
                            break;
                        }
                    }
                }
                break;
            case 1:
                Fragment_Dialog_Soll fragmentDialogSoll = (Fragment_Dialog_Soll) this.fragment;
                if (this.target == R.id.ES_wert_wsoll) {
                    int wochenMinuten = uhrzeit.getAlsMinuten();
                    fragmentDialogSoll.arbeitszeit_woche_pauschal.set(wochenMinuten);
                    // Model 1 spreads the week over five days, so 2400 week minutes give 480 per
                    // day; other models divide by the workplace's working days per week.
                    if (fragmentDialogSoll.arbeitsplatz.getModell() == 1) {
                        fragmentDialogSoll.arbeitszeit_tag_pauschal.set(Math.round(fragmentDialogSoll.arbeitszeit_woche_pauschal.getAlsMinuten() / 5.0f));
                    } else {
                        fragmentDialogSoll.arbeitszeit_tag_pauschal.set(Math.round(fragmentDialogSoll.arbeitszeit_woche_pauschal.getAlsMinuten() / fragmentDialogSoll.arbeitsplatz.getAnzahl_Arbeitstage_Woche()));
                    }
                    // The month value is days in the month times the day value, rounded: 21.5 ×
                    // 480 = 10320.
                    fragmentDialogSoll.arbeitszeit_monat_berechnet.set(Math.round(fragmentDialogSoll.anz_tage_im_monat * fragmentDialogSoll.arbeitszeit_tag_pauschal.getAlsMinuten()));
                } else if (this.target == R.id.ES_wert_tsoll) {
                    fragmentDialogSoll.setDayMinutes(uhrzeit.getAlsMinuten());
                } else if (this.target == R.id.ES_wert_msoll) {
                    int monatsMinuten = uhrzeit.getAlsMinuten();
                    fragmentDialogSoll.arbeitszeit_monat_berechnet.set(monatsMinuten);
                    float f = fragmentDialogSoll.anz_tage_im_monat;
                    // With zero days in the month the day value is 0 rather than a division by
                    // zero; 10320 over 21.5 days gives 480.
                    fragmentDialogSoll.arbeitszeit_tag_pauschal.set((f == 0.0f) ? 0 : Math.round(fragmentDialogSoll.arbeitszeit_monat_berechnet.getAlsMinuten() / f));
                    if (fragmentDialogSoll.arbeitsplatz.getModell() == 1) {
                        fragmentDialogSoll.arbeitszeit_woche_pauschal.set(Math.round(fragmentDialogSoll.arbeitszeit_tag_pauschal.getAlsMinuten() * 5));
                    } else if (fragmentDialogSoll.anz_tage_im_monat > 0.0f) {
                        float tagesMinuten = fragmentDialogSoll.arbeitszeit_tag_pauschal.getAlsMinuten();
                        fragmentDialogSoll.arbeitszeit_woche_pauschal.set(Math.round(fragmentDialogSoll.arbeitsplatz.getAnzahl_Arbeitstage_Woche() * tagesMinuten));
                    } else {
                        fragmentDialogSoll.arbeitszeit_woche_pauschal.set(0);
                    }
                }
                // Runs for every target of this kind, including ids that none of the branches
                // match.
                fragmentDialogSoll.wert_eintragen();
                break;
            default:
                SettingsFragmentArbeitszeit settingsFragmentArbeitszeit = (SettingsFragmentArbeitszeit) this.fragment;
                // Here target is the day index, used both for the stored value and for the
                // matching view in sollViews.
                settingsFragmentArbeitszeit.job.setSollTag(this.target, uhrzeit.getAlsMinuten());
                TextView textView = settingsFragmentArbeitszeit.sollViews[this.target];
                TimeTextHelper.setTimeText(settingsFragmentArbeitszeit.job, 1024, uhrzeit, true, textView);
                settingsFragmentArbeitszeit.refreshViews();
        }
    }

    // Selects the fragment type; target is a view id or, for the settings fragment, a day index.
    public final byte kind;
    public final int target;
    public final Fragment fragment;
}
