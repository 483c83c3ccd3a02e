/*
 * Shows a dialog where the user picks, adds or clears the place of work for a shift of one
 * workplace. The constructor sorts the workplace's list in the stored order and builds the adapter
 * and views. Clicks, search text and the close button then come back through the listener methods
 * here. Every way out calls onEinsatzortSet on the callback and then closes the dialog: a child
 * row, the "no place" button, or a new name from neuerEinsatzort. Sorting writes both the static
 * mode of EinsatzortListAdapter and the preference "eort_sort", so the next dialog opens in the
 * same order.
 */
package dordenex.arbeitszeiterfassung2.einsatzort;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.text.InputFilter;
import android.text.InputType;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.SearchView;

import dordenex.arbeitszeiterfassung2.R;
import dordenex.arbeitszeiterfassung2.arbeitsplatz.Arbeitsplatz;
import dordenex.arbeitszeiterfassung2.setup.ASettings;
import dordenex.arbeitszeiterfassung2.setup.InitAssistentFragmentSchicht;

/**
 * Auswahl des Einsatzortes einer Schicht: Liste der sichtbaren und ausgeblendeten Orte mit
 * Suchfeld und Sortierung. Ein gewählter, neu angelegter oder kein Ort (null) geht an den Callback.
 */
public class EinsatzortAuswahlDialog implements EinsatzortListAdapter.EinsatzortListeCallbacks,
        ExpandableListView.OnChildClickListener,
        View.OnClickListener,
        SearchView.OnQueryTextListener,
        SearchView.OnCloseListener {
    public final Context context;
    public final EinsatzortAuswahlDialogCallbacks callbacks;
    public final Arbeitsplatz arbeitsplatz;
    /**
     * Tag (Millisekunden), für den der Ort gewählt wird, 0 für eine Schichtvorlage
     */
    public final long datum;
    public final EinsatzortListAdapter adapter;
    public final Dialog dialog;
    public final ExpandableListView listView;
    public final SearchView searchView;
    public final ImageView sortAzIcon;
    public final ImageView sortBenutztIcon;

    public EinsatzortAuswahlDialog(final Context context, final EinsatzortAuswahlDialogCallbacks callback, final Arbeitsplatz arbeitsplatz, final long datum) {
        this.context = context;
        this.callbacks = callback;
        this.arbeitsplatz = arbeitsplatz;
        this.datum = datum;
        // die Liste wird in der gespeicherten Reihenfolge angezeigt
        EinsatzortListAdapter.mode = ASettings.mPreferenzen.getInt("eort_sort", 0);
        // The list is sorted before the adapter is built, so the first display is already in
        // order.
        arbeitsplatz.getEinsatzortListe().sort(EinsatzortListAdapter.mode);
        adapter = new EinsatzortListAdapter(context, arbeitsplatz, this);

        dialog = new Dialog(context);
        dialog.setTitle(R.string.eort_auswahl_titel);
        dialog.setContentView(R.layout.fragment_eort_auswahl);

        listView = dialog.findViewById(R.id.eort_Liste);
        listView.setAdapter(adapter);
        // die sichtbaren Orte sind aufgeklappt
        listView.expandGroup(0);
        listView.setOnChildClickListener(this);

        AppCompatButton plusButton = dialog.findViewById(R.id.eort_Plusbutton);
        plusButton.setSupportBackgroundTintList(arbeitsplatz.getFarbe_Button());
        plusButton.setTextColor(arbeitsplatz.getFarbe_Schrift_Button());
        plusButton.setOnClickListener(this);

        AppCompatButton noButton = dialog.findViewById(R.id.eort_Nobutton);
        noButton.setOnClickListener(this);

        sortAzIcon = dialog.findViewById(R.id.eort_sort_az);
        sortBenutztIcon = dialog.findViewById(R.id.eort_sort_benutzt);
        sortAzIcon.setOnClickListener(this);
        sortBenutztIcon.setOnClickListener(this);

        searchView = dialog.findViewById(R.id.eort_filter);
        searchView.setQueryHint(context.getString(R.string.suche_eort_hint));
        // offen, aber ohne Fokus, damit die Tastatur nicht aufspringt
        searchView.setIconified(false);
        searchView.clearFocus();
        searchView.setOnQueryTextListener(this);
        searchView.setOnCloseListener(this);
        adapter.mFilterData = null;
    }

    /**
     * Used from the setup wizard: the fragment is the callback, and date 0 marks a shift template.
     */
    public EinsatzortAuswahlDialog(final Context context, final InitAssistentFragmentSchicht fragment) {
        this(context, fragment, fragment.arbeitsplatz, 0);
    }

    public void open() {
        dialog.show();
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int group, int child, long id) {
        // The chosen place goes to the callback before the dialog closes.
        callbacks.onEinsatzortSet(adapter.getChild(group, child));
        dialog.dismiss();
        return false;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.eort_Nobutton) {
            // kein Einsatzort
            callbacks.onEinsatzortSet(null);
            dialog.dismiss();
        } else if (id == R.id.eort_Plusbutton) {
            neuerEinsatzort();
        } else if (id == R.id.eort_sort_az) {
            // 1 = A-Z, 2 = Z-A
            EinsatzortListAdapter.mode = (ASettings.mPreferenzen.getInt("eort_sort", 0) == 1) ? 2 : 1;
            // Passes true for descending only when the new mode is 2.
            arbeitsplatz.getEinsatzortListe().sortAktiveNachName(EinsatzortListAdapter.mode == 2);
            // apply writes in the background. The static mode already holds the new value for this
            // dialog.
            ASettings.mPreferenzen.edit().putInt("eort_sort", EinsatzortListAdapter.mode).apply();
            adapter.notifyDataSetChanged();
        } else if (id == R.id.eort_sort_benutzt) {
            // 3 = nach Benutzung
            EinsatzortListAdapter.mode = 3;
            arbeitsplatz.getEinsatzortListe().sortNachBenutzung();
            ASettings.mPreferenzen.edit().putInt("eort_sort", 3).apply();
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Fragt den Namen eines neuen Ortes ab (vorbelegt mit dem Suchtext), legt ihn an und wählt ihn.
     */
    public void neuerEinsatzort() {
        final InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        final EditText input = new EditText(context);
        input.setInputType(InputType.TYPE_CLASS_TEXT);
        // Pre-filled with the current search text, with the cursor at its end, so a search with no
        // hit can become the new name.
        input.setText(adapter.eingabeFilter);
        input.setSelection(input.getText().length());
        input.setFilters(new InputFilter[]{new InputFilter.LengthFilter(100)});

        new AlertDialog.Builder(context)
                .setTitle(context.getString(R.string.einsatzort))
                .setMessage(context.getString(R.string.neuer_einsatzort))
                .setView(input)
                .setPositiveButton(context.getString(android.R.string.ok), (d, which) -> {
                    // A name that is empty after trimming creates nothing, and the selection
                    // dialog stays open.
                    String name = input.getText().toString().trim();
                    if (imm != null) imm.hideSoftInputFromWindow(input.getWindowToken(), 0);
                    adapter.mFilterData = null;
                    if (!name.isEmpty()) {
                        // The new place is saved before it is passed on, so the callback gets an
                        // object that already has its database id.
                        Einsatzort ort = arbeitsplatz.getEinsatzortListe().add(name);
                        ort.save();
                        adapter.notifyDataSetChanged();
                        callbacks.onEinsatzortSet(ort);
                        dialog.dismiss();
                    }
                })
                .setNegativeButton(context.getString(android.R.string.cancel), (d, which) -> {
                    if (imm != null) imm.hideSoftInputFromWindow(input.getWindowToken(), 0);
                    adapter.mFilterData = null;
                })
                .show();
        // Opens the keyboard for the new text field right away, because the alert dialog does not
        // focus it for typing.
        if (imm != null) imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
    }

    @Override
    public void onEinsatzorteChange() {
        adapter.notifyDataSetChanged();
    }

    @Override
    public boolean onQueryTextChange(String suchtext) {
        // Filtering uses the adapter's Filter, which publishes its results through the adapter.
        adapter.getFilter().filter(suchtext);
        // sortiert wird nur die ungefilterte Liste
        int sichtbar = suchtext.isEmpty() ? View.VISIBLE : View.INVISIBLE;
        sortAzIcon.setVisibility(sichtbar);
        sortBenutztIcon.setVisibility(sichtbar);
        return false;
    }

    @Override
    public boolean onQueryTextSubmit(String suchtext) {
        // Returning false leaves the submit to SearchView's default handling.
        return false;
    }

    @Override
    public boolean onClose() {
        // Shows the sort icons again, because they may have been hidden by a search text.
        // Returning false lets SearchView do its normal close.
        sortAzIcon.setVisibility(View.VISIBLE);
        sortBenutztIcon.setVisibility(View.VISIBLE);
        return false;
    }

    public interface EinsatzortAuswahlDialogCallbacks {
        /**
         * @param einsatzort der gewählte Ort, null für keinen Ort
         */
        void onEinsatzortSet(Einsatzort einsatzort);
    }
}
