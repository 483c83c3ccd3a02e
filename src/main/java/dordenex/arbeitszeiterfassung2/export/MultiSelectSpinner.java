/*
 * Replaces the spinner's dropdown with a multiple-choice dialog. items holds the entries and
 * auswahl a parallel array of checked flags that the dialog edits live. OK copies the flags into
 * the items, updates the one-line display and notifies the listener, while cancelling restores the
 * snapshot taken when the dialog opened. The spinner's own adapter always holds exactly one
 * string: the joined names of the chosen entries, or a hint when none is chosen.
 */
package dordenex.arbeitszeiterfassung2.export;

import android.content.Context;
import android.content.DialogInterface;
import android.util.AttributeSet;
import android.widget.ArrayAdapter;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatSpinner;

import dordenex.arbeitszeiterfassung2.R;

import java.util.ArrayList;

/**
 * Ein Spinner, der mehrere Einträge auswählen lässt: ein Tippen öffnet eine Liste mit
 * Ankreuzfeldern, der Spinner zeigt danach die Namen der gewählten Einträge.
 */
public class MultiSelectSpinner extends AppCompatSpinner implements DialogInterface.OnMultiChoiceClickListener {

    /**
     * Wird nach dem Bestätigen der Auswahl mit den gewählten Einträgen aufgerufen.
     */
    public interface OnMultiSelectedListener {
        void onMultiSelection(ArrayList<MultiSelectItem> selectedItems);
    }

    private ArrayList<MultiSelectItem> items = new ArrayList<>();
    /**
     * auswahl[i] belongs to items.get(i); setItems replaces both together so their lengths match.
     */
    private boolean[] auswahl = new boolean[0];
    private OnMultiSelectedListener listener;
    /**
     * Single-entry adapter for the text the closed spinner shows.
     */
    private final ArrayAdapter<String> anzeige;

    public MultiSelectSpinner(Context context) {
        this(context, null);
    }

    public MultiSelectSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
        anzeige = new ArrayAdapter<>(context, android.R.layout.simple_spinner_item);
        // The display adapter is installed through super, and zeigeAuswahl then shows the hint
        // because there are no items yet.
        super.setAdapter(anzeige);
        zeigeAuswahl();
    }

    public void setItems(ArrayList<MultiSelectItem> items) {
        // The list itself is kept, not copied, and its flags are read once into auswahl.
        this.items = items;
        auswahl = new boolean[items.size()];
        for (int i = 0; i < items.size(); i++) {
            auswahl[i] = items.get(i).ausgewaehlt;
        }
        zeigeAuswahl();
    }

    public void setOnMultiSelected(OnMultiSelectedListener listener) {
        this.listener = listener;
    }

    /**
     * Reads auswahl, not the items' flags, so while the dialog is open the result already includes
     * unconfirmed clicks.
     */
    public ArrayList<MultiSelectItem> getSelectedItems() {
        ArrayList<MultiSelectItem> gewaehlt = new ArrayList<>();
        for (int i = 0; i < items.size(); i++) {
            if (auswahl[i]) {
                gewaehlt.add(items.get(i));
            }
        }
        return gewaehlt;
    }

    /**
     * Does not call the inherited click, so the normal dropdown never opens; returning true marks
     * the click as handled.
     */
    @Override
    public boolean performClick() {
        String[] namen = new String[items.size()];
        for (int i = 0; i < items.size(); i++) {
            namen[i] = items.get(i).name;
        }
        // Snapshot for cancel, because the dialog writes into auswahl directly.
        final boolean[] vorher = auswahl.clone();
        new AlertDialog.Builder(getContext())
                .setMultiChoiceItems(namen, auswahl, this)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                    for (int i = 0; i < items.size(); i++) {
                        // Only here do the items themselves take on the confirmed choice.
                        items.get(i).ausgewaehlt = auswahl[i];
                    }
                    zeigeAuswahl();
                    if (listener != null) {
                        listener.onMultiSelection(getSelectedItems());
                    }
                })
                .setNegativeButton(android.R.string.cancel, (dialog, which) ->
                        System.arraycopy(vorher, 0, auswahl, 0, vorher.length))
                .setOnCancelListener(dialog ->
                        System.arraycopy(vorher, 0, auswahl, 0, vorher.length))
                .show();
        return true;
    }

    /**
     * Indices outside the array are ignored.
     */
    @Override
    public void onClick(DialogInterface dialog, int which, boolean isChecked) {
        if (which >= 0 && which < auswahl.length) {
            auswahl[which] = isChecked;
        }
    }

    /**
     * Der Spinner zeigt die Namen der gewählten Einträge, ohne Auswahl einen Hinweis.
     */
    private void zeigeAuswahl() {
        // With B and C chosen the text is "B, C"; with nothing chosen the resource string
        // export_orte_alle is shown instead.
        StringBuilder text = new StringBuilder();
        for (MultiSelectItem item : getSelectedItems()) {
            if (text.length() > 0) {
                text.append(", ");
            }
            text.append(item.name);
        }
        anzeige.clear();
        anzeige.add(text.length() > 0 ? text.toString() : getContext().getString(R.string.export_orte_alle));
        anzeige.notifyDataSetChanged();
    }
}
