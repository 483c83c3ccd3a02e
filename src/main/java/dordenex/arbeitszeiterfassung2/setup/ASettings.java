/*
 * Holds the workplaces, colours, display options and formats in static fields that every view
 * reads once loading is done. init starts one background load, which first calls
 * ASetup.ladeGrundwerte and then runs the TaskRunnable; callbacks that arrive meanwhile wait in
 * pendingRunnables. getLetzterAnzeigeTag, setFarben and setAnzeigeOptionen derive their values
 * from aktJob and isThemaDunkel, so they have to be called again when those change.
 */
package dordenex.arbeitszeiterfassung2.setup;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;
import android.os.Looper;

import androidx.core.graphics.ColorUtils;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import dordenex.arbeitszeiterfassung2.Datum;
import dordenex.arbeitszeiterfassung2.R;
import dordenex.arbeitszeiterfassung2.arbeitsplatz.Arbeitsplatz;
import dordenex.arbeitszeiterfassung2.arbeitsplatz.ArbeitsplatzListe;
import dordenex.arbeitszeiterfassung2.datenbank.DatenbankHelper;
import dordenex.arbeitszeiterfassung2.feiertage.FeiertageListe;
import unnamed.TaskRunnable;

//
// Globale Einstellungen der Anwendung: werden einmal geladen (unnamed.TaskRunnable Fall 0)
// und stehen danach allen Ansichten statisch zur Verfügung
//
public final class ASettings {
    // Zeichen, die in Datei- und Pfadnamen ersetzt werden
    public static final String REG_EX_PFAD = "[\\s/\"+<>:*\"?\\\\|]";

    // Ladezustand (ISetup.INIT_ZUSTAND_UNGELADEN, _LAEDT, _GELADEN)
    public static volatile int zustand = ISetup.INIT_ZUSTAND_UNGELADEN;
    // Aufrufe, die während des Ladens eingehen; nach dem Laden im Hauptthread ausgeführt
    public static final ArrayList<Runnable> pendingRunnables = new ArrayList<>();

    // Speicher
    public static SharedPreferences mPreferenzen;
    public static Resources res;
    public static DatenbankHelper stundenDBHelper;
    public static SQLiteDatabase mDatenbank;

    // Arbeitsplätze und Datum
    public static Arbeitsplatz aktJob;
    public static ArbeitsplatzListe jobListe;
    public static Datum aktDatum;
    public static Datum letzterAnzeigeTag;
    public static FeiertageListe feiertage;

    // Anzeigeoptionen
    public static boolean isThemaDunkel;
    public static boolean isVerdienst;
    public static boolean isZusatzfelder;
    public static int themePicker;

    // Farben
    public static int cHintergrundArbeitszeit;
    public static int cHintergrundUrlaub;
    public static int cHintergrundSa;
    public static int cHintergrundSo;
    public static int cManuellText;
    public static int cNegativText;
    public static int cPositivText;

    // Formate
    public static DecimalFormat zahlenformat;
    public static DecimalFormat waehrungformat;
    public static DecimalFormat streckeformat;
    public static DecimalFormat stundenformat;
    public static DecimalFormat tageformat;
    public static SimpleDateFormat zeitformat;
    public static String sWaehrung;
    public static String sEntfernung;

    private ASettings() {
    }

    //
    // Lädt die Einstellungen einmal im Hintergrund und ruft danach im Hauptthread callback auf;
    // sind sie schon geladen, läuft callback sofort
    //
    public static void init(Context context, Runnable callback) {
        // The zustand check and the queueing happen under one lock, so two concurrent first calls
        // cannot both start a load. Only the caller that finds UNGELADEN switches to LAEDT and
        // starts the thread; later callers just add their callback.
        synchronized (pendingRunnables) {
            if (zustand != ISetup.INIT_ZUSTAND_GELADEN) {
                pendingRunnables.add(callback);
                if (zustand == ISetup.INIT_ZUSTAND_UNGELADEN) {
                    zustand = ISetup.INIT_ZUSTAND_LAEDT;
                    // The Handler is tied to the main looper whatever thread calls init.
                    final TaskRunnable laden = new TaskRunnable(context, new Handler(Looper.getMainLooper()), (byte) 0);
                    new Thread(() -> {
                        // die Datenbank-Updates lesen ihre Texte und Preferenzen über ASetup
                        ASetup.ladeGrundwerte(context);
                        laden.run();
                    }).start();
                }
                return;
            }
        }
        // Once loading is done, callback runs synchronously on the caller's thread, outside the
        // lock.
        callback.run();
    }

    //
    // Rückgabe des Arbeitsplatzes mit der ID, null wenn es ihn nicht gibt
    //
    public static Arbeitsplatz getArbeitsplatz(long id) {
        // The active workplace is checked first and returned as that very object, without asking
        // jobListe. A list that is still null gives null.
        if (aktJob != null && aktJob.getId() == id) {
            return aktJob;
        }
        return (jobListe != null) ? jobListe.getVonID(id) : null;
    }

    //
    // Letzter anzuzeigender Tag eines Arbeitsplatzes:
    // heute, bei Vorschau das Ende des Abrechnungsmonats in X Monaten, höchstens das Enddatum
    //
    public static Datum getLetzterAnzeigeTag(Arbeitsplatz job) {
        // Starts from today with the workplace's week start. Without future preview this is also
        // the result, unless the end date comes first.
        Datum letzterTag = new Datum(new Date(), job.getWochenbeginn());
        if (job.isAnzeigeZukunft()) {
            letzterTag.add(Calendar.MONTH, job.getMonate_Zukunft());
            letzterTag = job.getAbrechnungsmonat(letzterTag);
            // Example for a month start of 15 with a March date from getAbrechnungsmonat: the date
            // becomes 1 March, then 1 April, then 14 April, the day before the next accounting
            // month begins. With month start 1 the last day of that calendar month is used
            // instead, e.g. 31 March.
            if (job.getMonatsbeginn() > 1) {
                letzterTag.setTag(1);
                letzterTag.add(Calendar.MONTH, 1);
                letzterTag.setTag(job.getMonatsbeginn() - 1);
            } else {
                letzterTag.setTag(letzterTag.getAktuellMaximum(Calendar.DAY_OF_MONTH));
            }
        }
        // The end date replaces the result only when one is set and the computed day lies after
        // it.
        if (job.isSetEnde() && letzterTag.liegtNach(job.getEndDatum())) {
            letzterTag = new Datum(job.getEndDatum());
        }
        return letzterTag;
    }

    //
    // Farben abhängig vom Thema (dunkel/hell)
    //
    public static void setFarben() {
        // All backgrounds share one lightness (0.19 dark, 0.89 light) and differ only in hue and
        // saturation: hue 220 for Saturday, 0 for Sunday, 120 for work time and 45 for vacation.
        // Text colours use 0.65 on the dark theme and 0.40 on the light one.
        float hell = isThemaDunkel ? 0.19f : 0.89f;
        float text = isThemaDunkel ? 0.65f : 0.40f;
        cHintergrundSa = ColorUtils.HSLToColor(new float[]{220f, 0.45f, hell});
        cHintergrundSo = ColorUtils.HSLToColor(new float[]{0f, 0.45f, hell});
        cHintergrundArbeitszeit = ColorUtils.HSLToColor(new float[]{120f, 0.35f, hell});
        cHintergrundUrlaub = ColorUtils.HSLToColor(new float[]{45f, 0.55f, hell});
        cNegativText = ColorUtils.HSLToColor(new float[]{0f, 0.75f, text});
        cPositivText = ColorUtils.HSLToColor(new float[]{120f, 0.55f, text});
        cManuellText = ColorUtils.HSLToColor(new float[]{210f, 0.75f, text});
        themePicker = isThemaDunkel ? R.style.BetterPickersDialogFragment : R.style.BetterPickersDialogFragment_Light;
    }

    //
    // Anzeigeoptionen des aktuellen Arbeitsplatzes
    //
    public static void setAnzeigeOptionen() {
        // Requires aktJob to be set. Earnings are shown only for a positive hourly wage, and extra
        // fields only when their list is non-null and non-empty.
        isVerdienst = aktJob.getStundenlohn() > 0;
        isZusatzfelder = aktJob.getZusatzfeldListe() != null && aktJob.getZusatzfeldListe().size() > 0;
    }
}
