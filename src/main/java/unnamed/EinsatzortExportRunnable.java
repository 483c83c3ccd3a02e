/*
 * Exports the work-location report off the main thread. The constructor runs on the main thread
 * and copies the note, the chosen locations and the chosen extra values out of the fragment. run
 * then creates one Export_CSV_Einsatzort or Export_PDF_Einsatzort per period and collects their
 * file Uris in dateien. The result, which may be empty, is posted back through the handler, where
 * the progress dialog closes and the static finish listener is called.
 */
package unnamed;

import android.app.ProgressDialog;
import android.content.Context;
import android.net.Uri;
import android.os.Handler;

import dordenex.arbeitszeiterfassung2.Datum;
import dordenex.arbeitszeiterfassung2.R;
import dordenex.arbeitszeiterfassung2.StorageHelper;
import dordenex.arbeitszeiterfassung2.Zeitraum.Zeitraum_Frei;
import dordenex.arbeitszeiterfassung2.arbeitsplatz.Arbeitsplatz;
import dordenex.arbeitszeiterfassung2.export.AExportBasis;
import dordenex.arbeitszeiterfassung2.export.Export_CSV_Einsatzort;
import dordenex.arbeitszeiterfassung2.export.Export_Fragment_Einsatzort;
import dordenex.arbeitszeiterfassung2.export.Export_PDF_Einsatzort;
import dordenex.arbeitszeiterfassung2.export.IExportFinishListener;
import dordenex.arbeitszeiterfassung2.export.MultiSelectItem;
import dordenex.arbeitszeiterfassung2.setup.ASettings;

import java.util.ArrayList;
import java.util.BitSet;
import java.util.Calendar;

/**
 * Writes the export by work location (Export_Fragment_Einsatzort) on a worker thread: one PDF or
 * CSV file per period, or one list of the locations; then, on the handler, closes the progress
 * dialog and hands the files to the page's finish listener (send, share or save). Code 0 is the
 * only one.
 */
public final class EinsatzortExportRunnable implements Runnable {
    public final Export_Fragment_Einsatzort fragment;
    public final Arbeitsplatz job;
    public final StorageHelper storage;
    public final Handler handler;
    public final ProgressDialog progress;
    public final int index;
    public final byte type;
    public final Context context;
    /**
     * Filled only by run, and read by the posted callback after run has added its last file.
     */
    public final ArrayList<Uri> dateien = new ArrayList<>();
    // what the views hold is read here, on the main thread
    public final String notiz;
    /**
     * Bit i is set when the i-th item of the rebuilt location list is among the selected ones; it
     * stays empty when nothing was selected.
     */
    public final BitSet ortAuswahl = new BitSet();
    public final ArrayList<Integer> zusatzwerte = new ArrayList<>();

    public EinsatzortExportRunnable(Export_Fragment_Einsatzort fragment, Arbeitsplatz job, StorageHelper storage,
                                    Handler handler, ProgressDialog progress, int index, byte type) {
        this.fragment = fragment;
        this.job = job;
        this.storage = storage;
        this.handler = handler;
        this.progress = progress;
        this.index = index;
        this.type = type;
        this.context = fragment.requireContext();
        notiz = fragment.noteView.getText().toString();
        // the chosen locations as positions in the list the spinner offers
        if (fragment.selectedItems != null) {
            // The list is rebuilt from rowBits bit 7, and the bit positions refer to this list.
            ArrayList alle = fragment.buildEinsatzortItems(fragment.rowBits.get(7));
            for (int i = 0; i < alle.size(); i++) {
                MultiSelectItem item = (MultiSelectItem) alle.get(i);
                for (Object o : fragment.selectedItems) {
                    MultiSelectItem gewaehlt = (MultiSelectItem) o;
                    // Both the location id and the job id must match; for a list A, B, C with only
                    // C selected, only bit 2 is set.
                    if (gewaehlt.einsatzortId == item.einsatzortId && gewaehlt.arbeitsplatzId == item.arbeitsplatzId)
                        ortAuswahl.set(i);
                }
            }
        }
        // Example: with bits 0 and 3 set in secondColumnBits, zusatzwerte becomes [0, 3].
        for (int i = fragment.secondColumnBits.nextSetBit(0); i >= 0; i = fragment.secondColumnBits.nextSetBit(i + 1))
            zusatzwerte.add(i);
    }

    @Override
    public void run() {
        String betreff = context.getString(R.string.mail_arbeitszeit) + " "
                + ASettings.mPreferenzen.getString("user", "") + " "
                + context.getString(R.string.einsatzorte) + " "
                + fragment.startDatum.getString_Datum(context);
        try {
            Datum beginn = new Datum(fragment.startDatum);
            // the list of the locations has no period: one file
            int anzahl = fragment.rowBits.get(8) ? 1 : fragment.periodCount;
            for (int i = 0; i < anzahl; i++) {
                Datum ende = new Datum(beginn);
                // A period ends periodDays - 1 days after its start; with periodDays 7, a period
                // starting on day d covers d to d + 6.
                ende.add(Calendar.DAY_OF_MONTH, fragment.periodDays - 1);
                Zeitraum_Frei zeitraum = new Zeitraum_Frei(job, beginn, ende);
                AExportBasis export;
                // exportType 1 writes CSV; every other value writes PDF.
                if (fragment.exportType == 1)
                    export = new Export_CSV_Einsatzort(context, zeitraum, fragment.rowBits, ortAuswahl,
                            fragment.columnBits, storage, zusatzwerte);
                else
                    export = new Export_PDF_Einsatzort(context, zeitraum, fragment.rowBits, ortAuswahl,
                            fragment.columnBits, notiz, storage, zusatzwerte);
                dateien.add(export.dateiUri);
                // A new Datum is advanced, so the start handed to the previous Zeitraum_Frei is
                // left unchanged; the next period begins at d + periodDays.
                beginn = new Datum(beginn);
                beginn.add(Calendar.DAY_OF_MONTH, fragment.periodDays);
            }
        } catch (Exception e) {
            e.printStackTrace();
            // a failed export hands over no files
            dateien.clear();
        }
        final String mimeTyp = AExportBasis.getMimeTyp(fragment.exportType);
        // Read from the static field when the export ends, so whichever listener is registered at
        // that moment gets the files.
        final IExportFinishListener empfaenger = Export_Fragment_Einsatzort.exportFinishListener;
        handler.post(() -> {
            progress.dismiss();
            // With no listener the dialog still closes, but the files are handed to no one.
            if (empfaenger != null)
                empfaenger.onExportFinished(index, dateien, mimeTyp, betreff);
        });
    }
}
