/*
 * Runs the export of the week, year, month or free-period page on a worker thread. The constructor
 * runs on the main thread and takes the fragment's context and, for the free period, its note
 * text. run casts the fragment by type, reads that page's settings and writes one file per week,
 * year, month or period, collecting the Uris, the mime type and the mail subject. In every case
 * the result is posted through the handler, which closes the progress dialog and calls the page's
 * static finish listener.
 */
package unnamed;

import android.app.ProgressDialog;
import android.content.Context;
import android.net.Uri;
import android.os.Handler;

import androidx.fragment.app.Fragment;

import dordenex.arbeitszeiterfassung2.Datum;
import dordenex.arbeitszeiterfassung2.R;
import dordenex.arbeitszeiterfassung2.StorageHelper;
import dordenex.arbeitszeiterfassung2.Zeitraum.Zeitraum_Frei;
import dordenex.arbeitszeiterfassung2.Zeitraum.Zeitraum_Jahr;
import dordenex.arbeitszeiterfassung2.arbeitsjahr.Arbeitsjahr_summe;
import dordenex.arbeitszeiterfassung2.arbeitsplatz.Arbeitsplatz;
import dordenex.arbeitszeiterfassung2.export.AExportBasis;
import dordenex.arbeitszeiterfassung2.export.Export_CAL_Woche;
import dordenex.arbeitszeiterfassung2.export.Export_CSV_Jahr;
import dordenex.arbeitszeiterfassung2.export.Export_CSV_Woche;
import dordenex.arbeitszeiterfassung2.export.Export_Fragment_Jahr;
import dordenex.arbeitszeiterfassung2.export.Export_Fragment_Monat;
import dordenex.arbeitszeiterfassung2.export.Export_Fragment_Woche;
import dordenex.arbeitszeiterfassung2.export.Export_Fragment_Zeitraum;
import dordenex.arbeitszeiterfassung2.export.Export_PDF_Jahr;
import dordenex.arbeitszeiterfassung2.export.Export_PDF_Woche;
import dordenex.arbeitszeiterfassung2.export.IExportFinishListener;
import dordenex.arbeitszeiterfassung2.setup.ASettings;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * Writes the files of an export page on a worker thread, then, on the handler, closes the progress
 * dialog and hands the files to the page's finish listener (send, share or save). The code picks
 * the page: 0 week, 1 year, 2 month, 3 free period.
 */
public final class ExportRunnable implements Runnable {
    /**
     * Cast in run to the page class that matches type; any other class throws a
     * ClassCastException, which is caught there like any export failure.
     */
    public final Object fragment;
    public final Arbeitsplatz job;
    public final StorageHelper storage;
    public final Handler handler;
    public final ProgressDialog progress;
    public final int index;
    public final byte type;
    public final Context context;
    // die geschriebenen Dateien
    public final ArrayList<Uri> dateien = new ArrayList<>();
    /**
     * mimeTyp and betreff are set in run; after a failure they keep whatever was set before it,
     * and stay null if nothing was.
     */
    public String mimeTyp;
    public String betreff;
    /**
     * Only the free-period page (type 3) fills it; every other type leaves it empty.
     */
    public String notiz = "";

    public ExportRunnable(Object fragment, Arbeitsplatz job, StorageHelper storage, Handler handler,
                          ProgressDialog progress, int index, byte type) {
        this.fragment = fragment;
        this.job = job;
        this.storage = storage;
        this.handler = handler;
        this.progress = progress;
        this.index = index;
        this.type = type;
        // requireContext throws IllegalStateException when the fragment is not attached, so this
        // runnable must be built while it is.
        this.context = ((Fragment) fragment).requireContext();
        // what the views hold is read here, on the main thread
        if (type == 3) {
            notiz = ((Export_Fragment_Zeitraum) fragment).noteText.getText().toString();
        }
    }

    @Override
    public void run() {
        // Assigned in every case and again in the catch, so it is set whichever way the try ends.
        IExportFinishListener listener;
        try {
            switch (type) {
                case 0: {
                    Export_Fragment_Woche woche = (Export_Fragment_Woche) fragment;
                    listener = Export_Fragment_Woche.finishListener;
                    mimeTyp = AExportBasis.getMimeTyp(woche.exportType);
                    betreff = woche.getBetreff();
                    Datum beginn = new Datum(woche.startDatum);
                    // Each week file starts 7 days after the previous one: from day d with
                    // periodCount 3, files start at d, d + 7 and d + 14. The same Datum is
                    // advanced after each call.
                    for (int i = 0; i < woche.periodCount; i++) {
                        dateien.add(woche.actionSave(context, job, storage, beginn));
                        beginn.add(Calendar.DAY_OF_MONTH, 7);
                    }
                    break;
                }
                case 1: {
                    Export_Fragment_Jahr jahr = (Export_Fragment_Jahr) fragment;
                    listener = Export_Fragment_Jahr.finishListener;
                    mimeTyp = AExportBasis.getMimeTyp(jahr.exportType);
                    betreff = context.getString(R.string.mail_arbeitszeit) + " "
                            + ASettings.mPreferenzen.getString("user", "") + " "
                            + context.getString(R.string.mail_arbeitsjahr) + " "
                            + jahr.startDatum.getJahr();
                    // One file per year from the start year on: start year Y with fileCount 2
                    // gives Y and Y + 1.
                    for (int i = 0; i < jahr.fileCount; i++) {
                        Zeitraum_Jahr zeitraum = new Zeitraum_Jahr(new Arbeitsjahr_summe(jahr.startDatum.getJahr() + i, job));
                        // exportType 1 writes CSV, anything else PDF.
                        AExportBasis export = (jahr.exportType == 1)
                                ? new Export_CSV_Jahr(context, zeitraum, jahr.layoutFlags,
                                        jahr.optionFlags, jahr.extraOptionFlags, storage)
                                : new Export_PDF_Jahr(context, zeitraum, jahr.layoutFlags,
                                        jahr.optionFlags, jahr.extraOptionFlags, storage);
                        dateien.add(export.dateiUri);
                    }
                    break;
                }
                case 2: {
                    Export_Fragment_Monat monat = (Export_Fragment_Monat) fragment;
                    listener = Export_Fragment_Monat.finishListener;
                    mimeTyp = AExportBasis.getMimeTyp(monat.exportType);
                    betreff = monat.getBetreff();
                    Datum beginn = new Datum(monat.date);
                    // Each file starts one month after the previous one, counted from monat.date.
                    for (int i = 0; i < monat.anzahl; i++) {
                        dateien.add(monat.actionSave(context, job, storage, beginn));
                        beginn.add(Calendar.MONTH, 1);
                    }
                    break;
                }
                default: {
                    Export_Fragment_Zeitraum zeitraum = (Export_Fragment_Zeitraum) fragment;
                    listener = Export_Fragment_Zeitraum.finishListener;
                    mimeTyp = AExportBasis.getMimeTyp(zeitraum.exportType);
                    betreff = context.getString(R.string.mail_arbeitszeit) + " "
                            + ASettings.mPreferenzen.getString("user", "") + " "
                            + zeitraum.startDate.getString_Datum(context);
                    Datum beginn = new Datum(zeitraum.startDate);
                    for (int i = 0; i < zeitraum.periodCount; i++) {
                        Datum ende = new Datum(beginn);
                        // A period covers days_per_period days: with 7, a period starting on day d
                        // ends on d + 6.
                        ende.add(Calendar.DAY_OF_MONTH, zeitraum.days_per_period - 1);
                        Zeitraum_Frei frei = new Zeitraum_Frei(job, beginn, ende);
                        AExportBasis export;
                        // 1 writes CSV, 2 and 3 pass the type on to Export_CAL_Woche, and any
                        // other value writes PDF with the note.
                        switch (zeitraum.exportType) {
                            case 1:
                                export = new Export_CSV_Woche(context, frei, zeitraum.rowFlags,
                                        zeitraum.columnFlags, zeitraum.extraFieldFlags, storage);
                                break;
                            case 2:
                            case 3:
                                export = new Export_CAL_Woche(context, frei, zeitraum.exportType, storage);
                                break;
                            default:
                                export = new Export_PDF_Woche(context, frei, zeitraum.rowFlags,
                                        zeitraum.columnFlags, zeitraum.extraFieldFlags, notiz, storage);
                        }
                        dateien.add(export.dateiUri);
                        // A fresh Datum is advanced, so the start kept by the previous
                        // Zeitraum_Frei is left unchanged.
                        beginn = new Datum(beginn);
                        beginn.add(Calendar.DAY_OF_MONTH, zeitraum.days_per_period);
                    }
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            // a failed export hands over no files
            dateien.clear();
            // The listener is looked up again here, because the failure may have come before the
            // case assigned it.
            listener = getListener();
        }
        final IExportFinishListener empfaenger = listener;
        // The listener is called even after a failure, with an empty list, and the progress dialog
        // is closed in every case.
        handler.post(() -> {
            progress.dismiss();
            if (empfaenger != null)
                empfaenger.onExportFinished(index, dateien, mimeTyp, betreff);
        });
    }

    /**
     * Same mapping from type to page as the switch in run; types other than 0 to 2 fall to the
     * free-period page.
     */
    private IExportFinishListener getListener() {
        switch (type) {
            case 0:
                return Export_Fragment_Woche.finishListener;
            case 1:
                return Export_Fragment_Jahr.finishListener;
            case 2:
                return Export_Fragment_Monat.finishListener;
            default:
                return Export_Fragment_Zeitraum.finishListener;
        }
    }
}
