/*
 * Lets the user choose the extra rows of an export (day, period, target and balance totals, week
 * totals, signature and date lines) and edit the two signature texts. Each checkbox carries a bit
 * index of zeilen in its view tag; one shared listener updates that bit and shows or hides the
 * signature fields, which appear only while bit 4 is set and not locked. Selection, locks,
 * workplace and mode survive recreation through the Bundle. OK sends a copy of the bits plus the
 * current text of both signature fields to the listener.
 */
package dordenex.arbeitszeiterfassung2.export;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.core.widget.CompoundButtonCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import dordenex.arbeitszeiterfassung2.R;
import dordenex.arbeitszeiterfassung2.arbeitsplatz.Arbeitsplatz;
import dordenex.arbeitszeiterfassung2.databinding.FragmentDialogZeilenExportBinding;
import dordenex.arbeitszeiterfassung2.setup.ASettings;

import java.util.BitSet;

/**
 * Dialog zur Auswahl der Zusatzzeilen eines Exports (Summen, Soll, Saldo, Wochensummen) und der
 * Unterschriftszeilen mit ihren Texten. Ausgegraute Zeilen lassen sich nicht wählen. Die Auswahl
 * geht erst mit OK an den Listener.
 */
public class Fragment_Dialog_Zeilen extends DialogFragment implements CompoundButton.OnCheckedChangeListener {
    // welcher Export fragt: bestimmt die Worte für "Summe der Woche/des Monats/des Zeitraums"
    public static final int MODUS_WOCHE = 1;
    /**
     * Any other value, including the 0 of the no-argument constructor, makes the totals read as
     * covering a general period.
     */
    public static final int MODUS_MONAT = 2;

    public interface EditZeilenDialogListener {
        /**
         * rows is a copy; the two strings are the texts of the two signature fields as typed,
         * possibly empty.
         */
        void onEditZeilenPositiveClick(BitSet rows, String unterschriftAG, String unterschriftAN);
    }

    /**
     * Not final because onCreate replaces it with the workplace looked up by the saved id.
     */
    private Arbeitsplatz arbeitsplatz;
    /**
     * Working copy of the row choice, with the bit numbers assigned in onCreateDialog: 0 day
     * totals, 1 to 3 period sum, target and balance, 4 signatures, 12 week sums, 13 date.
     */
    private final BitSet zeilen;
    private final BitSet zeilenGesperrt;
    /**
     * Null after recreation; OK then uses the target fragment.
     */
    private final EditZeilenDialogListener callback;
    private int modus;
    /**
     * Kept in a field because zeigeUnterschriften runs from checkbox callbacks long after
     * onCreateDialog has returned.
     */
    private FragmentDialogZeilenExportBinding binding;

    /**
     * For recreation by the system: no workplace, empty sets, mode 0; onCreate then restores the
     * saved values.
     */
    public Fragment_Dialog_Zeilen() {
        this(null, new BitSet(), new BitSet(), null, 0);
    }

    public Fragment_Dialog_Zeilen(Arbeitsplatz arbeitsplatz, BitSet zeilen, BitSet zeilenGesperrt,
                                  EditZeilenDialogListener callback, int modus) {
        this.arbeitsplatz = arbeitsplatz;
        // Cloned so changes reach the caller only through OK; zeilen must not be null.
        this.zeilen = (BitSet) zeilen.clone();
        this.zeilenGesperrt = (zeilenGesperrt != null) ? zeilenGesperrt : new BitSet();
        this.callback = callback;
        this.modus = modus;
        // nach dem Drehen baut das System den Dialog ohne Argumente neu: dann meldet er an das Ziel
        if (callback instanceof Fragment)
            setTargetFragment((Fragment) callback, 0);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Auswahl, Sperren, Arbeitsplatz und Modus über das Neuerzeugen hinweg
        if (savedInstanceState != null) {
            // Or-ing fills the empty sets of a recreated dialog with the saved bits.
            zeilen.or((BitSet) savedInstanceState.getSerializable("zeilen"));
            zeilenGesperrt.or((BitSet) savedInstanceState.getSerializable("gesperrt"));
            // The id defaults to -1 when none was saved, which happens when the dialog had no
            // workplace.
            arbeitsplatz = ASettings.getArbeitsplatz(savedInstanceState.getLong("arbeitsplatz", -1));
            modus = savedInstanceState.getInt("modus");
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable("zeilen", zeilen);
        outState.putSerializable("gesperrt", zeilenGesperrt);
        // Only stored for a known workplace; otherwise onCreate reads the default -1.
        if (arbeitsplatz != null)
            outState.putLong("arbeitsplatz", arbeitsplatz.getId());
        outState.putInt("modus", modus);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        binding = FragmentDialogZeilenExportBinding.inflate(requireActivity().getLayoutInflater());
        // MODUS_WOCHE gives the week word, MODUS_MONAT the month word, any other mode the period
        // word; it is inserted into the sum, target and balance labels below.
        String zeitraum = getString(modus == MODUS_WOCHE ? R.string.woche
                : modus == MODUS_MONAT ? R.string.monat : R.string.zeitraum);

        binding.textView20.setText(R.string.exp_zeilen_titel);
        // Bit numbers do not follow the order on screen: week sums use 12 and the date 13, though
        // they sit between the others.
        setzeZeile(binding.DZButtonSummetag, 0, getString(R.string.exp_zeile_summetag));
        setzeZeile(binding.DZButtonSummemonat, 1, getString(R.string.exp_zeile_summe, zeitraum));
        setzeZeile(binding.DZButtonSollmonat, 2, getString(R.string.exp_zeile_soll, zeitraum));
        setzeZeile(binding.DZButtonSaldomonat, 3, getString(R.string.exp_zeile_saldo, zeitraum));
        setzeZeile(binding.DZButtonWochennummer, 12, getString(R.string.exp_zeile_wochensumme));
        setzeZeile(binding.DZButtonUnterschrift, 4, getString(R.string.exp_zeile_unterschrift));
        setzeZeile(binding.DZButtonDatum, 13, getString(R.string.exp_zeile_datum));

        binding.DZTitelUnterschrift.setText(R.string.exp_unterschrift_hint);
        // Without a workplace both fields stay empty and only show their hints.
        if (arbeitsplatz != null) {
            binding.DZWertUnterschriftAg.setText(arbeitsplatz.getUnterschrift_AG());
            binding.DZWertUnterschriftAn.setText(arbeitsplatz.getUnterschrift_AN());
        }
        binding.DZWertUnterschriftAg.setHint(R.string.exp_unterschrift_ag);
        binding.DZWertUnterschriftAn.setHint(R.string.exp_unterschrift_an);
        // Needed once here because setzeZeile attaches the listener only after setting the initial
        // state, so no callback has set the visibility yet.
        zeigeUnterschriften();

        return new AlertDialog.Builder(requireContext())
                .setView(binding.getRoot())
                .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                    EditZeilenDialogListener empfaenger = (callback != null) ? callback
                            : (EditZeilenDialogListener) getTargetFragment();
                    // The texts are read from the fields at the moment OK is pressed, whether or
                    // not they are currently shown.
                    if (empfaenger != null)
                        empfaenger.onEditZeilenPositiveClick((BitSet) zeilen.clone(),
                                binding.DZWertUnterschriftAg.getText().toString(),
                                binding.DZWertUnterschriftAn.getText().toString());
                })
                .setNegativeButton(android.R.string.cancel, null)
                .create();
    }

    /**
     * Ties a button to bit zeile: the tag carries the index that onCheckedChanged reads back.
     */
    private void setzeZeile(CompoundButton knopf, int zeile, String text) {
        knopf.setText(text);
        knopf.setTag(zeile);
        // A locked row is shown unchecked and disabled while its bit keeps whatever value it had.
        knopf.setChecked(zeilen.get(zeile) && !zeilenGesperrt.get(zeile));
        knopf.setEnabled(!zeilenGesperrt.get(zeile));
        // Switches keep their own colours; other buttons get the workplace's tint.
        if (arbeitsplatz != null && !(knopf instanceof androidx.appcompat.widget.SwitchCompat))
            CompoundButtonCompat.setButtonTintList(knopf, arbeitsplatz.getFarbe_Radio());
        // Attached last so the setChecked above does not fire it.
        knopf.setOnCheckedChangeListener(this);
    }

    @Override
    public void onCheckedChanged(CompoundButton knopf, boolean isChecked) {
        // The tag is the Integer stored by setzeZeile, since only those buttons get this listener.
        zeilen.set((Integer) knopf.getTag(), isChecked);
        // Re-evaluated on every change, though only bit 4 decides the result.
        zeigeUnterschriften();
    }

    // die Texte der Unterschriften und das Datum nur mit Unterschriftszeilen
    private void zeigeUnterschriften() {
        // Example: zeilen {4} with nothing locked shows the text fields and the date button;
        // clearing bit 4 or locking it hides them, while the date bit keeps its value and is still
        // reported with OK.
        int sichtbar = (zeilen.get(4) && !zeilenGesperrt.get(4)) ? View.VISIBLE : View.GONE;
        binding.DZBoxUnterschriften.setVisibility(sichtbar);
        binding.DZTitelUnterschrift.setVisibility(sichtbar);
        binding.DZWertUnterschriftAg.setVisibility(sichtbar);
        binding.DZWertUnterschriftAn.setVisibility(sichtbar);
        binding.DZButtonDatum.setVisibility(sichtbar);
    }
}
