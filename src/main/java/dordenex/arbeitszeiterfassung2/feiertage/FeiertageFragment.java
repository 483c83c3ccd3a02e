/*
 * Screen that lists holidays grouped by year; the list callbacks open an edit dialog, copy a
 * holiday into the following year, or ask before deleting a holiday or a whole year. Every change
 * goes through ASettings.feiertage, which updates the database and its in-memory lists, and then
 * aktualisieren redraws the adapter. listView and adapter are public and never assigned in this
 * class, so they are set from outside once task 26 runs on resume; until then refreshes do
 * nothing. An activity result with request code 2 imports holidays from an ICS file.
 */
package dordenex.arbeitszeiterfassung2.feiertage;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import java.text.DateFormat;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import dordenex.arbeitszeiterfassung2.Datum;
import dordenex.arbeitszeiterfassung2.R;
import dordenex.arbeitszeiterfassung2.databinding.FragmentFeiertagEditBinding;
import dordenex.arbeitszeiterfassung2.databinding.FragmentFeiertageBinding;
import dordenex.arbeitszeiterfassung2.setup.ASettings;
import unnamed.ArbeitszeitTask;

/**
 * Liste der Feiertage nach Jahren: anlegen, ändern, ins Folgejahr kopieren, löschen und aus einer
 * ICS Datei importieren. Die Views bindet ArbeitszeitTask 26, sobald die Einstellungen geladen sind.
 */
public class FeiertageFragment extends Fragment {
    /**
     * Key under which newInstance stores the date it is given; this class does not read it back.
     */
    private static final String ARG_DATUM = "datum";
    private static final int REQUEST_IMPORT = 2;

    public Context context;
    public ExpandableListView listView;
    public FeiertageListAdapter adapter;

    public static FeiertageFragment newInstance(long datum) {
        FeiertageFragment fragment = new FeiertageFragment();
        Bundle args = new Bundle();
        args.putLong(ARG_DATUM, datum);
        fragment.setArguments(args);
        return fragment;
    }

    public FeiertageFragment() {
        // leerer Konstruktor wird gebraucht
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Kept in a field because the dialogs and toasts below use it long after onCreateView
        // returns.
        context = getContext();
        FragmentFeiertageBinding binding = FragmentFeiertageBinding.inflate(inflater, container, false);
        binding.FTitel.setText(R.string.feiertage_titel);
        return binding.getRoot();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Called on every resume, so the task is started again each time the fragment comes back
        // to the foreground.
        ASettings.init(context, new ArbeitszeitTask(this, (byte) 26));
    }

    /*
     * Import aus der Dateiauswahl (ClickDispatcher 7)
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful pick that carries a content Uri reaches the import; a cancelled pick
        // or another request code is ignored.
        if (requestCode == REQUEST_IMPORT && resultCode == Activity.RESULT_OK && data != null && data.getData() != null) {
            ArrayList<Feiertag> icsList = ASettings.feiertage.FeiertageIcsImport(context, data.getData());
            if (icsList != null) {
                // Dates that already have a holiday are skipped, so the toast shows only the
                // number actually added, which can be 0.
                int anzahlneu = ASettings.feiertage.FeiertageListeImport(icsList);
                Toast.makeText(context, String.format(Locale.getDefault(), "%d %s",
                        anzahlneu, context.getString(R.string.toast_import_erfolg)), Toast.LENGTH_LONG).show();
                aktualisieren();
            } else {
                Toast.makeText(context, context.getString(R.string.toast_import_miserfolg), Toast.LENGTH_LONG).show();
            }
        }
    }

    /*
     * Rückmeldungen der Liste
     */

    /**
     * Dialog zum Ändern des Feiertags; ein neuer Feiertag (ID -1) wird beim Speichern angelegt.
     */
    public void onFeiertagEdit(final Feiertag feiertag) {
        final FragmentFeiertagEditBinding binding = FragmentFeiertagEditBinding.inflate(getLayoutInflater());
        // The device's short date format is used both to show and to parse the date, so the user
        // must type it in that same locale pattern.
        final DateFormat datumsformat = android.text.format.DateFormat.getDateFormat(context);
        binding.FETitelDatum.setText(R.string.datum);
        binding.FETitelName.setText(R.string.feiertag_name);
        binding.FEWertDatum.setText(datumsformat.format(feiertag.getDatum(ASettings.aktJob.getWochenbeginn()).getDate()));
        binding.FEWertName.setText(feiertag.getName());
        AlertDialog dialog = new AlertDialog.Builder(context)
                .setTitle(feiertag.getId() < 0 ? R.string.feiertag_neu : R.string.feiertag_bearbeiten)
                .setView(binding.getRoot())
                .setPositiveButton(android.R.string.ok, null)
                .setNegativeButton(android.R.string.cancel, null)
                .create();
        // The OK button's listener is replaced after the dialog is shown, so a failed check can
        // return without closing it; a listener passed to the builder would always dismiss the
        // dialog.
        dialog.setOnShowListener(d -> dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(v -> {
            Date date;
            try {
                date = datumsformat.parse(binding.FEWertDatum.getText().toString().trim());
            } catch (ParseException e) {
                date = null;
            }
            if (date == null) {
                Toast.makeText(context, R.string.feiertag_datum_fehler, Toast.LENGTH_LONG).show();
                return;
            }
            Datum datum = new Datum(date, ASettings.aktJob.getWochenbeginn());
            Feiertag vorhanden = ASettings.feiertage.getFeiertag(datum);
            // Finding the same object means the date is unchanged, so saving proceeds; any other
            // holiday on that date blocks the change.
            if (vorhanden != null && vorhanden != feiertag) {
                Toast.makeText(context, R.string.feiertag_vorhanden, Toast.LENGTH_LONG).show();
                return;
            }
            // Date and name are changed on the object the list already holds, and speichern then
            // removes and reinserts it so the list stays sorted.
            feiertag.setDatum(datum);
            feiertag.setName(binding.FEWertName.getText().toString().trim());
            ASettings.feiertage.speichern(feiertag);
            dialog.dismiss();
            aktualisieren();
            // The year is looked up only after saving, because speichern may have created its
            // group or moved the holiday into another year.
            listView.expandGroup(ASettings.feiertage.jahre.indexOf(feiertag.getJahr()), true);
        }));
        dialog.show();
    }

    public void onFeiertagKopie(int jahrPosition, int position) {
        // A null result means the target date already has a holiday; the list is refreshed either
        // way.
        if (ASettings.feiertage.kopieInFolgejahr(jahrPosition, position) == null) {
            Toast.makeText(context, R.string.feiertag_vorhanden, Toast.LENGTH_LONG).show();
        }
        aktualisieren();
    }

    public void onFeiertagDelete(final int jahrPosition, final int position) {
        Feiertag feiertag = ASettings.feiertage.getFeiertag(jahrPosition, position);
        String titel = android.text.format.DateFormat.getDateFormat(context).format(
                feiertag.getDatum(ASettings.aktJob.getWochenbeginn()).getDate()) + " " + feiertag.getName();
        // trim removes the trailing space when the name is empty.
        frageLoeschen(titel.trim(), () -> ASettings.feiertage.delete(jahrPosition, position));
    }

    public void onJahrDelete(final int jahrPosition) {
        frageLoeschen(String.valueOf(ASettings.feiertage.getJahr(jahrPosition)),
                () -> ASettings.feiertage.deleteJahr(jahrPosition));
    }

    /**
     * Deletion and refresh run only after the user confirms; the positions captured in loeschen
     * refer to the list as it was when the dialog opened.
     */
    private void frageLoeschen(String titel, final Runnable loeschen) {
        new AlertDialog.Builder(context)
                .setMessage(context.getString(R.string.dialog_delete_frage, titel))
                .setPositiveButton(R.string.ja, (dialog, which) -> {
                    loeschen.run();
                    aktualisieren();
                })
                .setNegativeButton(R.string.nein, null)
                .show();
    }

    /**
     * adapter is null until it is set from outside, so calls made before that are ignored.
     */
    private void aktualisieren() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }
}
