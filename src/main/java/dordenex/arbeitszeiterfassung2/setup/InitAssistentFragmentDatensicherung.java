/*
 * Assistant page for backups: it shows the backup folder from the shared StorageHelper and the
 * automatic backup settings. setUp must supply the workplace and the StorageHelper before
 * onResume, which reads the stored preferences into the views and only then registers the
 * listeners. onPause writes the unit, the step count and the number of kept backups to
 * ASetup.mPreferenzen, so every way of leaving the page saves them.
 */
package dordenex.arbeitszeiterfassung2.setup;

import android.os.Bundle;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.Fragment;

import dordenex.arbeitszeiterfassung2.R;
import dordenex.arbeitszeiterfassung2.StorageHelper;
import dordenex.arbeitszeiterfassung2.arbeitsplatz.Arbeitsplatz;

/**
 * Seite des Einrichtungsassistenten für die Datensicherung: Ordner der Sicherungen und die
 * automatische Sicherung (Intervall in Stunden, Tagen, Wochen oder Monaten, alle wie viele
 * Einheiten und wie viele alte Sicherungen behalten werden). Gespeichert wird beim Verlassen.
 */
public class InitAssistentFragmentDatensicherung extends Fragment implements ISetup,
        View.OnClickListener, CompoundButton.OnCheckedChangeListener, AdapterView.OnItemSelectedListener {

    private Arbeitsplatz mArbeitsplatz;
    private StorageHelper mStorage;

    private TextView wPfad;
    private SwitchCompat sAuto;
    private View cAuto;
    private Spinner sIntervall;
    private EditText wSchritte;
    private EditText wAnzahl;

    public static InitAssistentFragmentDatensicherung newInstance() {
        return new InitAssistentFragmentDatensicherung();
    }

    /**
     * Der StorageHelper gehört der Activity, die das Ergebnis der Ordnerauswahl (19999) erhält.
     */
    public void setUp(Arbeitsplatz arbeitsplatz, StorageHelper storage) {
        mArbeitsplatz = arbeitsplatz;
        mStorage = storage;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_init_datensicherung, container, false);
        wPfad = view.findViewById(R.id.I_sicherung_wert_datenpfad);
        sAuto = view.findViewById(R.id.I_sicherung_switch_auto);
        cAuto = view.findViewById(R.id.I_sicherung_container_auto);
        sIntervall = view.findViewById(R.id.I_sicherung_intervall);
        wSchritte = view.findViewById(R.id.I_sicherung_schritte);
        wAnzahl = view.findViewById(R.id.I_sicherung_anzahl_alte);

        wPfad.setFocusable(false);
        wSchritte.setInputType(InputType.TYPE_CLASS_NUMBER);
        wAnzahl.setInputType(InputType.TYPE_CLASS_NUMBER);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (ASetup.mPreferenzen.contains(KEY_INIT_FINISH)) {
            requireView().findViewById(R.id.I_sicherung_titel).setVisibility(View.GONE);
        }
        sAuto.setThumbTintList(mArbeitsplatz.getFarbe_Thumb());
        sAuto.setTrackTintList(mArbeitsplatz.getFarbe_Trak());

        // ein gewählter Ordner liegt schon im StorageHelper, sonst der gespeicherte
        if (mStorage.getPfad() == null || mStorage.getPfad().isEmpty()) {
            // onResume also runs after returning from the folder picker, so this branch decides
            // between setting up from the stored preference and keeping the picked folder.
            mStorage.setUp(ASetup.mPreferenzen.getString(KEY_BACKUP_DIR, null), KEY_BACKUP_DIR,
                    KEY_BACKUP_DIR, true, REQ_FOLDER_PICKER_WRITE_BACKUP);
        } else {
            mStorage.save();
        }
        if (mStorage.getPfadSubtree() != null) {
            wPfad.setText(mStorage.getPfadSubtree());
        }

        int intervall = ASetup.mPreferenzen.getInt(KEY_AUTOBACKUP_INTERVAL, AUTOBACKUP_NO);
        // The stored interval serves both as spinner position and as index into
        // AUTOBACKUP_INTERVAL. A stored AUTOBACKUP_NO shows AUTOBACKUP_TAGE in the spinner while
        // the switch stays off.
        int einheit = (intervall == AUTOBACKUP_NO) ? AUTOBACKUP_TAGE : intervall;
        sIntervall.setSelection(einheit);
        wSchritte.setText(String.valueOf(ASetup.mPreferenzen.getInt(KEY_AUTOBACKUP_SCHRITTE, 1)));
        // Without a stored count, the default count of the shown unit is used.
        wAnzahl.setText(String.valueOf(ASetup.mPreferenzen.getInt(KEY_AUTOBACKUP_ANZAHL, AUTOBACKUP_INTERVAL[einheit])));
        // The switch is set before its listener is registered, so the container visibility is set
        // directly on the next line.
        sAuto.setChecked(intervall != AUTOBACKUP_NO);
        cAuto.setVisibility(sAuto.isChecked() ? View.VISIBLE : View.GONE);

        wPfad.setOnClickListener(this);
        sAuto.setOnCheckedChangeListener(this);
        sIntervall.setOnItemSelectedListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v == wPfad) {
            mStorage.waehlePfad();
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        cAuto.setVisibility(isChecked ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // ohne eigene Angabe gilt die übliche Anzahl der Einheit
        if (!ASetup.mPreferenzen.contains(KEY_AUTOBACKUP_ANZAHL)) {
            // Once onPause has stored KEY_AUTOBACKUP_ANZAHL, changing the unit no longer
            // overwrites the field.
            wAnzahl.setText(String.valueOf(AUTOBACKUP_INTERVAL[position]));
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }

    @Override
    public void onPause() {
        super.onPause();
        // getSelectedItemPosition returns -1 when nothing is selected; any position below
        // AUTOBACKUP_STUNDEN becomes AUTOBACKUP_STUNDEN before it is used as an array index.
        int einheit = Math.max(sIntervall.getSelectedItemPosition(), AUTOBACKUP_STUNDEN);
        // With the switch off, AUTOBACKUP_NO is stored as the interval, but the step count and the
        // kept number are still saved.
        ASetup.mPreferenzen.edit()
                .putInt(KEY_AUTOBACKUP_INTERVAL, sAuto.isChecked() ? einheit : AUTOBACKUP_NO)
                .putInt(KEY_AUTOBACKUP_SCHRITTE, leseZahl(wSchritte, 1))
                .putInt(KEY_AUTOBACKUP_ANZAHL, leseZahl(wAnzahl, AUTOBACKUP_INTERVAL[einheit]))
                .apply();
    }

    // mindestens 1, leere oder ungültige Eingaben ergeben den Vorgabewert
    private int leseZahl(EditText feld, int vorgabe) {
        try {
            // Example: "0" or "-3" gives 1 and "12" gives 12, while "", "abc" or a number too
            // large for int throws and returns vorgabe.
            return Math.max(Integer.parseInt(feld.getText().toString().trim()), 1);
        } catch (NumberFormatException e) {
            return vorgabe;
        }
    }
}
