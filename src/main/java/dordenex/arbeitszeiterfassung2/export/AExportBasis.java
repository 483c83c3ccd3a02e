/*
 * Writes one export file into the folder given by StorageHelper and lets the subclass fill it.
 * schreibeTabelle checks that the folder can be written and deletes any file with the same name.
 * It then creates the new file, opens its stream and calls oeffneAusgabe, schreibeSeiten and
 * schliesseAusgabe in that order. dateiname and dateiUri hold the file that was written last. The
 * static helpers build the base file name and map a file type code to its MIME type and extension.
 */
package dordenex.arbeitszeiterfassung2.export;

import android.content.Context;
import android.net.Uri;

import androidx.documentfile.provider.DocumentFile;

import dordenex.arbeitszeiterfassung2.StorageHelper;
import dordenex.arbeitszeiterfassung2.setup.ASettings;

import java.io.IOException;
import java.io.OutputStream;

/**
 * Basis aller Exporte (PDF und CSV): legt die Datei im Datenordner (StorageHelper) an und lässt
 * die Unterklasse über oeffneAusgabe, schreibeSeiten und schliesseAusgabe hineinschreiben.
 */
public abstract class AExportBasis implements IExport_Basis {
    /**
     * File type codes for getMimeTyp, getEndung and schreibeTabelle. KALENDER uses the CSV type
     * and extension, and any code other than CSV, KALENDER or ICS falls back to PDF.
     */
    public static final int DATEITYP_PDF = 0;
    public static final int DATEITYP_CSV = 1;
    public static final int DATEITYP_KALENDER = 2;
    public static final int DATEITYP_ICS = 3;

    /**
     * context and mContext hold the same Context; schreibeTabelle uses context to open the stream.
     */
    public final Context context;
    public final Context mContext;
    /**
     * Once schreibeTabelle has opened the stream, mAusgabe and output refer to the same stream; it
     * is closed before schreibeTabelle returns.
     */
    public OutputStream mAusgabe;
    public OutputStream output;
    // die zuletzt geschriebene Datei
    public Uri dateiUri;
    public String dateiname;

    public AExportBasis(Context context) {
        this.context = context;
        this.mContext = context;
    }

    /**
     * Beginn aller Dateinamen: Benutzer und Arbeitsplatz, ohne Zeichen, die in Dateinamen stören.
     */
    public static String getBasisDateiname() {
        // Characters that match REG_EX_PFAD become underscores in both parts. trim removes the
        // joining space when the user name is empty, so user "" and job "Büro" give "Büro".
        return (ASettings.mPreferenzen.getString("user", "").replaceAll(ASettings.REG_EX_PFAD, "_")
                + " " + ASettings.aktJob.getName().replaceAll(ASettings.REG_EX_PFAD, "_")).trim();
    }

    public static String getMimeTyp(int dateityp) {
        switch (dateityp) {
            case DATEITYP_CSV:
            case DATEITYP_KALENDER:
                return "text/csv";
            case DATEITYP_ICS:
                return "text/calendar";
            default:
                return "application/pdf";
        }
    }

    public static String getEndung(int dateityp) {
        switch (dateityp) {
            case DATEITYP_CSV:
            case DATEITYP_KALENDER:
                return ".csv";
            case DATEITYP_ICS:
                return ".ics";
            default:
                return ".pdf";
        }
    }

    /**
     * Schreibt die Datei dateiname (ohne Endung) in den Ordner von storage; eine gleichnamige
     * Datei wird ersetzt.
     *
     * @param dateityp DATEITYP_PDF, _CSV, _KALENDER oder _ICS
     */
    public void schreibeTabelle(StorageHelper storage, String dateiname, int dateityp) throws Exception {
        DocumentFile ordner = storage.getVerzeichnisFile();
        // Fails before any file is touched when there is no folder or it can't be written.
        if (ordner == null || !storage.isWritheable()) {
            throw new IOException("Ordner nicht beschreibbar: " + storage.getPfad());
        }
        this.dateiname = dateiname + getEndung(dateityp);
        DocumentFile datei = ordner.findFile(this.dateiname);
        // An existing file with the full name, extension included, is deleted first, so the new
        // file replaces it.
        if (datei != null) {
            datei.delete();
        }
        datei = ordner.createFile(getMimeTyp(dateityp), this.dateiname);
        if (datei == null) {
            throw new IOException("Datei nicht angelegt: " + this.dateiname);
        }
        dateiUri = datei.getUri();
        mAusgabe = context.getContentResolver().openOutputStream(dateiUri);
        if (mAusgabe == null) {
            throw new IOException("Datei nicht geöffnet: " + this.dateiname);
        }
        output = mAusgabe;
        // The three steps run on the open stream in this order. The finally closes the stream even
        // when a step throws, and the exception still reaches the caller.
        try {
            oeffneAusgabe();
            schreibeSeiten();
            schliesseAusgabe();
        } finally {
            mAusgabe.close();
        }
    }
}
