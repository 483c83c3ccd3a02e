/*
 * Copies part of ASettings into its own static fields for the assistant and setup pages. init
 * loads through ASettings.init and copies the values in uebernehmen before it runs the caller's
 * callback. ladeGrundwerte is called on ASettings' loading thread before the TaskRunnable runs.
 * setAktivJob changes the active workplace and writes it back into ASettings.
 */
package dordenex.arbeitszeiterfassung2.setup;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;

import androidx.preference.PreferenceManager;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.Currency;

import dordenex.arbeitszeiterfassung2.arbeitsplatz.Arbeitsplatz;
import dordenex.arbeitszeiterfassung2.arbeitsplatz.ArbeitsplatzListe;

//
// Einstellungen für die Assistenten- und Einrichtungsseiten:
// übernimmt die von ASettings geladenen Werte
//
public final class ASetup {
    // Ladezustand (ISetup.INIT_ZUSTAND_UNGELADEN, _LAEDT, _GELADEN)
    public static volatile int zustand = ISetup.INIT_ZUSTAND_UNGELADEN;

    public static Arbeitsplatz aktJob;
    public static ArbeitsplatzListe jobListe;
    public static SharedPreferences mPreferenzen;
    public static Resources res;
    public static boolean isThemaDunkel;
    public static String sWaehrung;
    public static String sEntfernung;
    public static DecimalFormat zahlenformat;
    public static int themePicker;
    public static int thPicker;

    // wurde schon einmal geladen
    private static boolean geladen = false;

    private ASetup() {
    }

    //
    // Lädt die Einstellungen (über ASettings) und ruft danach callback auf;
    // wurde zustand zurückgesetzt, werden auch die Einstellungen neu geladen
    //
    public static void init(Context context, Runnable callback) {
        if (zustand == ISetup.INIT_ZUSTAND_UNGELADEN) {
            // When zustand is UNGELADEN again after an earlier load, ASettings is also marked
            // unloaded, so the next ASettings.init reloads everything. On the very first call
            // geladen is false and nothing is reset.
            if (geladen && ASettings.zustand == ISetup.INIT_ZUSTAND_GELADEN) {
                ASettings.zustand = ISetup.INIT_ZUSTAND_UNGELADEN;
            }
            zustand = ISetup.INIT_ZUSTAND_LAEDT;
        }
        // uebernehmen runs before callback so the caller already sees the copied fields.
        ASettings.init(context, () -> {
            uebernehmen();
            callback.run();
        });
    }

    //
    // Rückgabe des Arbeitsplatzes mit der ID, null wenn es ihn nicht gibt
    //
    public static Arbeitsplatz getArbeitsplatz(long id) {
        // Unlike ASettings.getArbeitsplatz, this only searches the copied list and does not check
        // aktJob first.
        return (jobListe != null) ? jobListe.getVonID(id) : null;
    }

    //
    // Setzt den Arbeitsplatz mit der ID als aktiven Arbeitsplatz (auch in ASettings)
    //
    public static Arbeitsplatz setAktivJob(long id) {
        // ASettings.aktJob is assigned before getLetzterAnzeigeTag and setAnzeigeOptionen because
        // setAnzeigeOptionen reads ASettings.aktJob. The id is also stored under KEY_JOBID.
        aktJob = jobListe.newAktivJob(id);
        mPreferenzen.edit().putLong(ISetup.KEY_JOBID, aktJob.getId()).apply();
        ASettings.aktJob = aktJob;
        ASettings.letzterAnzeigeTag = ASettings.getLetzterAnzeigeTag(aktJob);
        ASettings.setAnzeigeOptionen();
        return aktJob;
    }

    //
    // Grundwerte, die schon beim Öffnen (und Aktualisieren) der Datenbank gebraucht werden
    //
    static void ladeGrundwerte(Context context) {
        mPreferenzen = PreferenceManager.getDefaultSharedPreferences(context);
        res = context.getResources();
        isThemaDunkel = mPreferenzen.getBoolean(ISetup.KEY_THEMA_DUNKEL, false);
        sWaehrung = mPreferenzen.getString(ISetup.KEY_ANZEIGE_W_KUERZEL, "");
        // An empty stored abbreviation falls back to the currency symbol of the default number
        // format, or to an empty string when that format has no currency.
        if (sWaehrung.isEmpty()) {
            Currency waehrung = NumberFormat.getInstance().getCurrency();
            sWaehrung = (waehrung != null) ? waehrung.getSymbol() : "";
        }
        sEntfernung = mPreferenzen.getString(ISetup.KEY_ANZEIGE_E_KUERZEL, "km");
    }

    private static void uebernehmen() {
        aktJob = ASettings.aktJob;
        jobListe = ASettings.jobListe;
        mPreferenzen = ASettings.mPreferenzen;
        res = ASettings.res;
        isThemaDunkel = ASettings.isThemaDunkel;
        sWaehrung = ASettings.sWaehrung;
        sEntfernung = ASettings.sEntfernung;
        zahlenformat = ASettings.zahlenformat;
        themePicker = ASettings.themePicker;
        thPicker = ASettings.themePicker;
        // geladen lets a later init, made after zustand was reset to UNGELADEN, force ASettings to
        // reload.
        geladen = true;
        zustand = ISetup.INIT_ZUSTAND_GELADEN;
    }
}
