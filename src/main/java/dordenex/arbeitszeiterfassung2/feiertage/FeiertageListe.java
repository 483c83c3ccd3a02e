/*
 * Keeps the holiday table and an in-memory copy in step: the constructor loads every row, and each
 * change writes to the database first and then updates the lists through einordnen and entfernen.
 * jahre stays ascending without duplicates, listen holds that year's holidays sorted by vergleiche
 * at the same index, and a year that becomes empty is dropped from both. The ICS import has two
 * steps: FeiertageIcsImport parses a file into unsaved holidays, and FeiertageListeImport saves,
 * inside one transaction, those whose date is still free.
 */
package dordenex.arbeitszeiterfassung2.feiertage;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.TimeZone;

import dordenex.arbeitszeiterfassung2.Datum;
import dordenex.arbeitszeiterfassung2.datenbank.DatenbankHelper;

/**
 * Alle Feiertage aus der Tabelle feiertag, nach Jahren gruppiert: jahre hält die Jahre aufsteigend,
 * zu jeder Position gehört die nach Datum sortierte Liste ihrer Feiertage. Ein Tag hat höchstens
 * einen Feiertag.
 */
public class FeiertageListe {
    public static final String DB_T_FEIERTAG = "feiertag";

    private final SQLiteDatabase mDatenbank;
    public final ArrayList<Integer> jahre = new ArrayList<>();
    /**
     * Index-aligned with jahre; both lists are always changed together.
     */
    private final ArrayList<ArrayList<Feiertag>> listen = new ArrayList<>();

    public FeiertageListe(SQLiteDatabase datenbank) {
        mDatenbank = datenbank;
        // Rows are read in date order, although einordnen would sort them either way.
        Cursor cursor = mDatenbank.query(DB_T_FEIERTAG, null, null, null, null, null,
                DatenbankHelper.DB_F_JAHR + ", " + DatenbankHelper.DB_F_MONAT + ", " + DatenbankHelper.DB_F_TAG);
        while (cursor.moveToNext()) {
            einordnen(new Feiertag(
                    cursor.getLong(cursor.getColumnIndexOrThrow(DatenbankHelper.DB_F_ID)),
                    cursor.getInt(cursor.getColumnIndexOrThrow(DatenbankHelper.DB_F_JAHR)),
                    cursor.getInt(cursor.getColumnIndexOrThrow(DatenbankHelper.DB_F_MONAT)),
                    cursor.getInt(cursor.getColumnIndexOrThrow(DatenbankHelper.DB_F_TAG)),
                    cursor.getString(cursor.getColumnIndexOrThrow(DatenbankHelper.DB_F_NAME))));
        }
        cursor.close();
    }

    /*
     * Abfragen
     */

    /**
     * Position des Jahres in jahre; fehlt es, die des nächstkleineren Jahres, sonst 0.
     */
    public int getJahrPosition(int jahr) {
        // Example with jahre [2023, 2025]: 2024 gives 0, 2026 gives 1 and 2022 gives 0, as does an
        // empty list.
        int position = 0;
        for (int i = 0; i < jahre.size() && jahre.get(i) <= jahr; i++) {
            position = i;
        }
        return position;
    }

    public int getJahr(int jahrPosition) {
        return jahre.get(jahrPosition);
    }

    public ArrayList<Feiertag> getFeiertage(int jahrPosition) {
        return listen.get(jahrPosition);
    }

    public Feiertag getFeiertag(int jahrPosition, int position) {
        return listen.get(jahrPosition).get(position);
    }

    public Feiertag getFeiertag(int jahr, int monat, int tag) {
        int position = jahre.indexOf(jahr);
        if (position >= 0) {
            for (Feiertag feiertag : listen.get(position)) {
                if (feiertag.istAm(jahr, monat, tag)) {
                    return feiertag;
                }
            }
        }
        return null;
    }

    public Feiertag getFeiertag(Datum datum) {
        return getFeiertag(datum.get(Calendar.YEAR), datum.get(Calendar.MONTH), datum.get(Calendar.DAY_OF_MONTH));
    }

    public boolean isFeiertag(Datum datum) {
        return getFeiertag(datum) != null;
    }

    /*
     * Ändern
     */

    /**
     * Legt einen neuen Feiertag an (ID -1) oder schreibt einen geänderten zurück und sortiert ihn
     * neu ein.
     */
    public void speichern(Feiertag feiertag) {
        ContentValues werte = new ContentValues();
        werte.put(DatenbankHelper.DB_F_JAHR, feiertag.getJahr());
        werte.put(DatenbankHelper.DB_F_MONAT, feiertag.getMonat());
        werte.put(DatenbankHelper.DB_F_TAG, feiertag.getTag());
        werte.put(DatenbankHelper.DB_F_NAME, feiertag.getName());
        if (feiertag.getId() < 0) {
            // SQLiteDatabase.insert returns the new row id, or -1 on error, in which case the
            // holiday still counts as unsaved.
            feiertag.setId(mDatenbank.insert(DB_T_FEIERTAG, null, werte));
        } else {
            mDatenbank.update(DB_T_FEIERTAG, werte, DatenbankHelper.DB_F_ID + "=?",
                    new String[]{String.valueOf(feiertag.getId())});
            // The object is taken out and reinserted because its date, and with it its year and
            // sort position, may have changed; entfernen finds it by identity, since Feiertag does
            // not override equals.
            entfernen(feiertag);
        }
        einordnen(feiertag);
    }

    public void delete(int jahrPosition, int position) {
        Feiertag feiertag = getFeiertag(jahrPosition, position);
        mDatenbank.delete(DB_T_FEIERTAG, DatenbankHelper.DB_F_ID + "=?",
                new String[]{String.valueOf(feiertag.getId())});
        entfernen(feiertag);
    }

    public void deleteJahr(int jahrPosition) {
        // Deletes every row of that year with one statement by the year column, then drops the
        // group from both lists.
        mDatenbank.delete(DB_T_FEIERTAG, DatenbankHelper.DB_F_JAHR + "=?",
                new String[]{String.valueOf(jahre.get(jahrPosition))});
        jahre.remove(jahrPosition);
        listen.remove(jahrPosition);
    }

    /**
     * Kopiert den Feiertag auf den gleichen Tag des Folgejahres. Liegt dort schon ein Feiertag,
     * wird nichts angelegt und null geliefert.
     */
    public Feiertag kopieInFolgejahr(int jahrPosition, int position) {
        Feiertag quelle = getFeiertag(jahrPosition, position);
        // Calendar months are 0-based, hence the -1; day 1 keeps the date from rolling over before
        // the month length is known.
        Calendar ziel = new GregorianCalendar(quelle.getJahr() + 1, quelle.getMonat() - 1, 1);
        // Clamps the day to the length of the target month, e.g. 2024-02-29 is copied to
        // 2025-02-28.
        int tag = Math.min(quelle.getTag(), ziel.getActualMaximum(Calendar.DAY_OF_MONTH));
        // The check uses the clamped day, so a copy never lands on a date that already has a
        // holiday.
        if (getFeiertag(quelle.getJahr() + 1, quelle.getMonat(), tag) != null) {
            return null;
        }
        Feiertag kopie = new Feiertag(quelle.getJahr() + 1, quelle.getMonat(), tag, quelle.getName());
        speichern(kopie);
        return kopie;
    }

    private void einordnen(Feiertag feiertag) {
        int jahrPosition = 0;
        while (jahrPosition < jahre.size() && jahre.get(jahrPosition) < feiertag.getJahr()) {
            jahrPosition++;
        }
        // A new year gets an empty list at the same index, which keeps jahre sorted and both lists
        // aligned.
        if (jahrPosition == jahre.size() || jahre.get(jahrPosition) != feiertag.getJahr()) {
            jahre.add(jahrPosition, feiertag.getJahr());
            listen.add(jahrPosition, new ArrayList<>());
        }
        ArrayList<Feiertag> liste = listen.get(jahrPosition);
        int position = 0;
        // Using <= 0 places the holiday after entries with the same date and name, so equal
        // entries keep their insertion order.
        while (position < liste.size() && liste.get(position).vergleiche(feiertag) <= 0) {
            position++;
        }
        liste.add(position, feiertag);
    }

    private void entfernen(Feiertag feiertag) {
        // All years are searched because the holiday's date may already have been changed, so its
        // current year does not tell where it sits.
        for (int i = 0; i < listen.size(); i++) {
            if (listen.get(i).remove(feiertag)) {
                // A year left with no holidays is removed, so no empty group is shown.
                if (listen.get(i).isEmpty()) {
                    listen.remove(i);
                    jahre.remove(i);
                }
                return;
            }
        }
    }

    /*
     * Import
     */

    /**
     * Liest die VEVENTs einer iCalendar-Datei: DTSTART (DATE oder DATE-TIME) und SUMMARY.
     * null, wenn die Datei nicht gelesen werden kann oder kein Kalender ist.
     */
    public ArrayList<Feiertag> FeiertageIcsImport(Context context, Uri datei) {
        ArrayList<String> zeilen = new ArrayList<>();
        try (InputStream stream = context.getContentResolver().openInputStream(datei)) {
            if (stream == null) {
                return null;
            }
            BufferedReader reader = new BufferedReader(new InputStreamReader(stream, StandardCharsets.UTF_8));
            String zeile;
            while ((zeile = reader.readLine()) != null) {
                // Fortsetzungszeilen beginnen mit einem Leerzeichen oder Tab
                if (!zeilen.isEmpty() && (zeile.startsWith(" ") || zeile.startsWith("\t"))) {
                    zeilen.set(zeilen.size() - 1, zeilen.get(zeilen.size() - 1) + zeile.substring(1));
                } else {
                    zeilen.add(zeile);
                }
            }
        } catch (IOException | RuntimeException e) {
            return null;
        }

        ArrayList<Feiertag> liste = new ArrayList<>();
        boolean istKalender = false;
        boolean imEreignis = false;
        int[] datum = null;
        String name = null;
        for (String zeile : zeilen) {
            int trenner = wertTrenner(zeile);
            if (trenner < 0) {
                continue;
            }
            String kopf = zeile.substring(0, trenner);
            // Parameters after the first semicolon are ignored, e.g. DTSTART;VALUE=DATE:20250101
            // gives property DTSTART and value 20250101.
            String eigenschaft = kopf.split(";", 2)[0].trim().toUpperCase(Locale.ROOT);
            String wert = zeile.substring(trenner + 1).trim();
            if (eigenschaft.equals("BEGIN") && wert.equalsIgnoreCase("VCALENDAR")) {
                istKalender = true;
            } else if (eigenschaft.equals("BEGIN") && wert.equalsIgnoreCase("VEVENT")) {
                // Each VEVENT starts with no date and no name, so values from an earlier event
                // cannot carry over into it.
                imEreignis = true;
                datum = null;
                name = null;
            } else if (eigenschaft.equals("END") && wert.equalsIgnoreCase("VEVENT")) {
                // Events without a readable DTSTART are dropped; a missing SUMMARY becomes an
                // empty name through the Feiertag constructor.
                if (imEreignis && datum != null) {
                    liste.add(new Feiertag(datum[0], datum[1], datum[2], name));
                }
                imEreignis = false;
            } else if (imEreignis && eigenschaft.equals("DTSTART")) {
                datum = leseDatum(wert);
            } else if (imEreignis && eigenschaft.equals("SUMMARY")) {
                // Undoes the iCalendar text escapes for newline, comma, semicolon and backslash.
                name = wert.replace("\\n", " ").replace("\\N", " ").replace("\\,", ",")
                        .replace("\\;", ";").replace("\\\\", "\\");
            }
        }
        // A file counts as a calendar only if a BEGIN:VCALENDAR line was seen; a calendar without
        // events gives an empty list, not null.
        return istKalender ? liste : null;
    }

    /**
     * Übernimmt die Feiertage, deren Tag noch keinen Feiertag hat, und liefert ihre Anzahl.
     */
    public int FeiertageListeImport(ArrayList<Feiertag> liste) {
        int anzahl = 0;
        // All inserts share one transaction; endTransaction commits only if
        // setTransactionSuccessful was reached, so an exception rolls back the inserts made so
        // far.
        mDatenbank.beginTransaction();
        try {
            for (Feiertag feiertag : liste) {
                // speichern adds each saved holiday to the lists immediately, so a second entry
                // for the same date within the file is skipped too.
                if (getFeiertag(feiertag.getJahr(), feiertag.getMonat(), feiertag.getTag()) == null) {
                    speichern(feiertag);
                    anzahl++;
                }
            }
            mDatenbank.setTransactionSuccessful();
        } finally {
            mDatenbank.endTransaction();
        }
        return anzahl;
    }

    /**
     * Position des Doppelpunkts zwischen Name/Parametern und Wert; Doppelpunkte in Anführungszeichen
     * zählen nicht.
     */
    private static int wertTrenner(String zeile) {
        boolean inAnfuehrung = false;
        for (int i = 0; i < zeile.length(); i++) {
            char c = zeile.charAt(i);
            // Quotes toggle a flag, so a colon inside a quoted parameter value, as in
            // X;P="a:b":wert, is not taken as the separator.
            if (c == '"') {
                inAnfuehrung = !inAnfuehrung;
            } else if (c == ':' && !inAnfuehrung) {
                return i;
            }
        }
        return -1;
    }

    /**
     * JJJJMMTT oder JJJJMMTTThhmmss[Z] als {jahr, monat (1-basiert), tag}; eine UTC-Zeit (Z) wird in
     * die lokale Zeitzone umgerechnet. null, wenn der Wert kein Datum ist.
     */
    private static int[] leseDatum(String wert) {
        // At least eight characters are needed for the JJJJMMTT part.
        if (wert.length() < 8) {
            return null;
        }
        try {
            int jahr = Integer.parseInt(wert.substring(0, 4));
            int monat = Integer.parseInt(wert.substring(4, 6));
            int tag = Integer.parseInt(wert.substring(6, 8));
            // Only times ending in Z are converted; e.g. 20241231T230000Z becomes 2025-01-01 on a
            // device at UTC+1. Times without Z keep their written date.
            if (wert.length() >= 15 && wert.charAt(8) == 'T' && wert.endsWith("Z")) {
                Calendar utc = new GregorianCalendar(TimeZone.getTimeZone("UTC"));
                // clear resets the milliseconds and the other fields taken from the current time.
                utc.clear();
                utc.set(jahr, monat - 1, tag,
                        Integer.parseInt(wert.substring(9, 11)),
                        Integer.parseInt(wert.substring(11, 13)),
                        Integer.parseInt(wert.substring(13, 15)));
                Calendar lokal = Calendar.getInstance();
                lokal.setTimeInMillis(utc.getTimeInMillis());
                // Calendar months are 0-based, so 1 is added back to match the 1-based months used
                // everywhere else.
                return new int[]{lokal.get(Calendar.YEAR), lokal.get(Calendar.MONTH) + 1, lokal.get(Calendar.DAY_OF_MONTH)};
            }
            // This range check applies only to dates not converted above; the lenient calendar
            // there normalises out-of-range values instead of rejecting them.
            if (monat < 1 || monat > 12 || tag < 1 || tag > 31) {
                return null;
            }
            return new int[]{jahr, monat, tag};
        } catch (NumberFormatException e) {
            return null;
        }
    }
}
