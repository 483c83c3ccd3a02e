/*
 * Lets the user pick which table columns and which extra fields of the current workplace go into
 * an export. Both choices are kept as BitSets, indexed by column number and by position in the
 * workplace's extra-field list. Checkbox listeners write into these sets, onSaveInstanceState and
 * onCreate carry them across recreation, and only the OK button hands copies to a listener. That
 * listener is the one passed to the constructor or, after the system has recreated the dialog, the
 * target fragment set from it.
 */
package dordenex.arbeitszeiterfassung2.export;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.core.widget.CompoundButtonCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import dordenex.arbeitszeiterfassung2.R;
import dordenex.arbeitszeiterfassung2.databinding.FragmentDialogSpaltenExportBinding;
import dordenex.arbeitszeiterfassung2.databinding.ItemZusatzfeldExportBinding;
import dordenex.arbeitszeiterfassung2.setup.ASettings;
import dordenex.arbeitszeiterfassung2.zusatzeintrag.ZusatzfeldDefinitionenListe;

import java.util.BitSet;

/**
 * Dialog zur Auswahl der Tabellenspalten eines Exports: je Spalte ein Ankreuzfeld (ausgegraute
 * Spalten lassen sich nicht wählen), darunter die Zusatzfelder des Arbeitsplatzes. Die Auswahl
 * geht erst mit OK an den Listener, als Kopien.
 */
public class Fragment_Dialog_Spalten extends DialogFragment {

    /**
     * Receives copies of the column bits and the extra-field bits that the dialog no longer
     * touches, so the receiver may keep or change them.
     */
    public interface EditSpaltenDialogListener {
        void onEditSpaltenPositiveClick(BitSet columns, BitSet extrafields);
    }

    /**
     * Working copy of the column choice; bit i belongs to the i-th entry of the export_spalten
     * string array.
     */
    private final BitSet spalten;
    /**
     * Columns shown unchecked and disabled; a null from the caller becomes an empty set.
     */
    private final BitSet spaltenGesperrt;
    /**
     * Working copy of the extra-field choice; bit i belongs to position i of the current
     * workplace's extra-field list.
     */
    private final BitSet zusatzfelder;
    /**
     * Null after recreation through the no-argument constructor; OK then falls back to the target
     * fragment.
     */
    private final EditSpaltenDialogListener callback;

    /**
     * Used when the system recreates the fragment: all sets start empty so onCreate can fill them
     * from the saved state.
     */
    public Fragment_Dialog_Spalten() {
        this(new BitSet(), new BitSet(), new BitSet(), null);
    }

    public Fragment_Dialog_Spalten(BitSet spalten, BitSet spaltenGesperrt, BitSet zusatzfelder,
                                   EditSpaltenDialogListener callback) {
        // Cloned so that unchecking boxes and then cancelling leaves the caller's set unchanged;
        // spalten must not be null here.
        this.spalten = (BitSet) spalten.clone();
        this.spaltenGesperrt = (spaltenGesperrt != null) ? spaltenGesperrt : new BitSet();
        // A null extra-field set means no extra field is selected.
        this.zusatzfelder = (zusatzfelder != null) ? (BitSet) zusatzfelder.clone() : new BitSet();
        this.callback = callback;
        // nach dem Drehen baut das System den Dialog ohne Argumente neu: dann meldet er an das Ziel
        if (callback instanceof Fragment)
            setTargetFragment((Fragment) callback, 0);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // die Auswahl und die Sperren über das Neuerzeugen hinweg
        if (savedInstanceState != null) {
            // Or-ing into the still empty sets of a recreated dialog restores them bit for bit.
            spalten.or((BitSet) savedInstanceState.getSerializable("spalten"));
            spaltenGesperrt.or((BitSet) savedInstanceState.getSerializable("gesperrt"));
            zusatzfelder.or((BitSet) savedInstanceState.getSerializable("zusatzfelder"));
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // The keys must match the ones read in onCreate.
        outState.putSerializable("spalten", spalten);
        outState.putSerializable("gesperrt", spaltenGesperrt);
        outState.putSerializable("zusatzfelder", zusatzfelder);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        LayoutInflater inflater = requireActivity().getLayoutInflater();
        FragmentDialogSpaltenExportBinding binding = FragmentDialogSpaltenExportBinding.inflate(inflater);
        binding.DSTitel.setText(R.string.exp_spalten_titel);

        // Ein Ankreuzfeld je Spalte, in der Reihenfolge der Spaltennummern
        String[] namen = getResources().getStringArray(R.array.export_spalten);
        // Checkbox i writes bit i, so the order of the string array fixes the column numbering.
        for (int i = 0; i < namen.length; i++) {
            final int spalte = i;
            // Inflated straight into DSBox, so each pass appends one more row to that container.
            ItemZusatzfeldExportBinding item = ItemZusatzfeldExportBinding.inflate(inflater, binding.DSBox, true);
            item.ZEOption.setText(namen[i]);
            // A locked column shows unchecked even when its bit is set, yet the bit itself stays
            // set and is returned with OK. Example: spalten {0, 2} and locked {2} give box 0
            // checked, box 2 unchecked and disabled, and OK still reports {0, 2}.
            item.ZEOption.setChecked(spalten.get(i) && !spaltenGesperrt.get(i));
            item.ZEOption.setEnabled(!spaltenGesperrt.get(i));
            if (ASettings.aktJob != null)
                CompoundButtonCompat.setButtonTintList(item.ZEOption, ASettings.aktJob.getFarbe_Radio());
            // Attached after setChecked so the initial state is not written back; spalte is a
            // final copy of i for use inside the lambda.
            item.ZEOption.setOnCheckedChangeListener((button, checked) -> spalten.set(spalte, checked));
            // alle Felder tragen dieselbe id: ihr Zustand kommt aus spalten, nicht aus dem der Ansicht
            item.ZEOption.setSaveEnabled(false);
        }

        // die Zusatzfelder des Arbeitsplatzes als weitere Spalten
        binding.DSListe.setLayoutManager(new LinearLayoutManager(requireContext()));
        // Without a current workplace the list gets no adapter and shows no extra fields, while
        // zusatzfelder keeps its bits.
        if (ASettings.aktJob != null)
            binding.DSListe.setAdapter(new ZusatzfeldAdapter(ASettings.aktJob.getZusatzfeldListe()));

        // Cancel has no listener of its own, so it only closes the dialog and the working sets are
        // not passed on.
        return new AlertDialog.Builder(requireContext())
                .setView(binding.getRoot())
                .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                    // The constructor's listener wins; otherwise the target fragment is cast,
                    // which throws a ClassCastException if it does not implement the interface.
                    EditSpaltenDialogListener empfaenger = (callback != null) ? callback
                            : (EditSpaltenDialogListener) getTargetFragment();
                    // With neither a callback nor a target, OK just closes the dialog.
                    if (empfaenger != null)
                        empfaenger.onEditSpaltenPositiveClick((BitSet) spalten.clone(), (BitSet) zusatzfelder.clone());
                })
                .setNegativeButton(android.R.string.cancel, null)
                .create();
    }

    /**
     * je Zusatzfeld ein Ankreuzfeld, das sein Bit in zusatzfelder setzt
     */
    private class ZusatzfeldAdapter extends RecyclerView.Adapter<ZusatzfeldAdapter.Halter> {
        /**
         * Definitions in display order; a row's position doubles as its bit index in zusatzfelder.
         */
        private final ZusatzfeldDefinitionenListe liste;

        ZusatzfeldAdapter(ZusatzfeldDefinitionenListe liste) {
            this.liste = liste;
        }

        @NonNull
        @Override
        public Halter onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new Halter(ItemZusatzfeldExportBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull Halter holder, int position) {
            // Removes the listener a recycled holder still carries, otherwise setChecked below
            // would write this row's state into the bit of the row the holder showed before.
            holder.binding.ZEOption.setOnCheckedChangeListener(null);
            holder.binding.ZEOption.setText(liste.get(position).getName());
            holder.binding.ZEOption.setChecked(zusatzfelder.get(position));
            // The position is read at click time through getBindingAdapterPosition rather than
            // captured from this bind call, so the bit still matches if the holder's position has
            // changed since.
            holder.binding.ZEOption.setOnCheckedChangeListener((button, checked) ->
                    zusatzfelder.set(holder.getBindingAdapterPosition(), checked));
        }

        @Override
        public int getItemCount() {
            return liste.size();
        }

        /**
         * Keeps the row binding so onBindViewHolder reaches the checkbox without looking it up
         * again.
         */
        class Halter extends RecyclerView.ViewHolder {
            final ItemZusatzfeldExportBinding binding;

            Halter(ItemZusatzfeldExportBinding binding) {
                super(binding.getRoot());
                this.binding = binding;
            }
        }
    }
}
