/*
 * Edits one extra-field definition in a dialog: name, data type, unit, effect and column count.
 * setup() has to run before the dialog is shown; onCreateDialog then fills the widgets from the
 * definition and maps the stored type to a spinner position through typWerte. Picking another type
 * updates the effect list, resets an effect the new type does not allow and shows or hides the
 * unit box. The OK and Cancel buttons are handled by separate listener objects that receive this
 * fragment.
 */
package dordenex.arbeitszeiterfassung2.zusatzeintrag;

import android.app.Dialog;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import dordenex.arbeitszeiterfassung2.R;
import dordenex.arbeitszeiterfassung2.setup.ISetup;

/**
 * Dialog zum Anlegen oder Bearbeiten einer Zusatzfeld-Definition: Name, Datentyp, Einheit,
 * Wirkung und Spaltenzahl. Übernommen und gespeichert wird im PositiveClickListener; danach
 * meldet der Listener das Ergebnis an den Aufrufer.
 */
public class Fragment_Dialog_Zusatzfeld_Edit extends DialogFragment implements AdapterView.OnItemSelectedListener {

    public interface EditZusatzfeldDialogListener {
        void onEditZusatzwertPositiveClick(ZusatzfeldDefinition zusatzfeld, boolean isNeu);

        void onEditZusatzwertNegativeClick();
    }

    public EditZusatzfeldDialogListener callback;
    public ZusatzfeldDefinition zusatzfeld;
    public boolean neuesFeld;
    public EditText nameEdit;
    public EditText einheitEdit;
    public EditText spaltenEdit;
    public Spinner typSpinner;
    public Spinner wirkungSpinner;
    public View einheitBox;
    public ZusatzfeldWirkungListAdapter wirkungAdapter;
    /**
     * Spinner position i stands for the stored type typWerte[i]; it is filled in onCreateDialog
     * and null before that.
     */
    public int[] typWerte;

    /**
     * Only stores references. After recreation by the system it has not run, so zusatzfeld is null
     * when onCreate checks it.
     */
    public void setup(ZusatzfeldDefinition zusatzfeld, EditZusatzfeldDialogListener callback, boolean neuesFeld) {
        this.zusatzfeld = zusatzfeld;
        this.callback = callback;
        this.neuesFeld = neuesFeld;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // nach einer Drehung baut das System den Dialog ohne setup() neu: ohne Feld schließt er sich
        if (zusatzfeld == null) {
            // Keeps the fragment from building a dialog, so onCreateDialog never runs with a null
            // definition.
            setShowsDialog(false);
            dismiss();
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        View view = LayoutInflater.from(requireContext()).inflate(R.layout.fragment_zusatzfeld_edit, null);
        nameEdit = view.findViewById(R.id.ZE_wert_name);
        einheitEdit = view.findViewById(R.id.ZE_wert_einheit);
        spaltenEdit = view.findViewById(R.id.ZE_wert_spalten);
        typSpinner = view.findViewById(R.id.ZE_spinner_typ);
        wirkungSpinner = view.findViewById(R.id.ZE_spinner_wirkung);
        einheitBox = view.findViewById(R.id.ZE_box_optional);

        nameEdit.setText(zusatzfeld.getName());
        // The name is capped at ISetup.LAENGE_NAME characters, the unit below at LAENGE_NAME_KURZ.
        nameEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(ISetup.LAENGE_NAME)});
        einheitEdit.setText(zusatzfeld.getEinheit());
        einheitEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(ISetup.LAENGE_NAME_KURZ)});
        spaltenEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
        // A number keyboard plus a one-character limit leaves a single digit or an empty field as
        // the column count.
        spaltenEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(1)});
        spaltenEdit.setText(String.valueOf(zusatzfeld.getColums()));

        // die Position im Spinner wird über typWerte auf den gespeicherten Datentyp abgebildet
        typWerte = getResources().getIntArray(R.array.zusatzfeld_typ_werte);
        typSpinner.setAdapter(ArrayAdapter.createFromResource(requireContext(), R.array.zusatzfeld_typen,
                android.R.layout.simple_spinner_dropdown_item));
        // If no entry of typWerte equals the stored type, the spinner starts at position 0; with
        // several equal entries the last one wins.
        int position = 0;
        for (int i = 0; i < typWerte.length; i++) {
            if (typWerte[i] == zusatzfeld.getTyp()) {
                position = i;
            }
        }
        typSpinner.setSelection(position);
        // The effect adapter starts on the stored type, which onItemSelected compares against.
        wirkungAdapter = new ZusatzfeldWirkungListAdapter(requireContext(), zusatzfeld.getTyp());
        wirkungSpinner.setAdapter(wirkungAdapter);
        // The stored effect is used directly as the spinner position.
        wirkungSpinner.setSelection(zusatzfeld.getWirkung());
        zeigeEinheit(zusatzfeld.getTyp());
        // Set after setSelection, so when the spinner reports its first selection for a stored
        // type found in typWerte, typ equals wirkungAdapter.typ and nothing is reset.
        typSpinner.setOnItemSelectedListener(this);

        return new AlertDialog.Builder(requireContext())
                .setTitle(neuesFeld ? R.string.zusatzfeld_neu : R.string.zusatzfeld_bearbeiten)
                .setView(view)
                .setPositiveButton(android.R.string.ok, new PositiveClickListener(this, typWerte))
                .setNegativeButton(android.R.string.cancel, new NegativeClickListener(this))
                .create();
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // The spinner position indexes typWerte, so the type names and typWerte must have the same
        // length and order.
        int typ = typWerte[position];
        // Only a real change of type touches the effect list and the unit box.
        if (typ != wirkungAdapter.typ) {
            wirkungAdapter.setTyp(typ);
            wirkungAdapter.notifyDataSetChanged();
            // eine Wirkung, die zum neuen Typ nicht passt, wird zurückgesetzt
            if (!isWirkungMoeglich(typ, wirkungSpinner.getSelectedItemPosition())) {
                // Example: effect 3 is selected and the type changes to 1; isWirkungMoeglich(1, 3)
                // is false, so the effect falls back to position 0.
                wirkungSpinner.setSelection(0);
            }
            zeigeEinheit(typ);
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }

    // Text und Auswahllisten haben keine Einheit
    private void zeigeEinheit(int typ) {
        // Types 0 and 10 hide the unit field; every other type shows it.
        einheitBox.setVisibility((typ == 0 || typ == 10) ? View.GONE : View.VISIBLE);
    }

    // dieselben Regeln wie ZusatzfeldWirkungListAdapter
    private static boolean isWirkungMoeglich(int typ, int wirkung) {
        // Types not listed here accept every effect.
        switch (typ) {
            case 0:
            case 10:
                // Types 0 and 10 accept only effect 0.
                return wirkung == 0;
            case 1:
            case 3:
            case 11:
                // Types 1, 3 and 11 reject effects 1, 3 and 4; for example (3, 2) is allowed and
                // (3, 4) is not.
                return wirkung != 1 && wirkung != 3 && wirkung != 4;
            case 2:
            case 4:
            case 12:
                // Types 2, 4 and 12 reject effects 2 and 5.
                return wirkung != 2 && wirkung != 5;
            default:
                return true;
        }
    }
}
