/*
 * Builds a dialog listing the selectable values of one additional field, backed by a
 * ZusatzWertAuswahlListe shown through ZusatzWerteAuswahlListAdapter, which reports taps back
 * through the callback methods implemented here. Fields with data type 10 work as multi-select:
 * entries are marked and a separate button returns them joined as one Textfeld, while other types
 * return the single tapped entry and close. A search view filters the list through a
 * ZusatzwertFilter cached on the adapter, and two sort icons store the order in the auswahl_sort
 * preference before asking the adapter to update. Results leave through
 * ZusatzwertAuswahlDialogCallbacks; construct the object, then call open to show it.
 */
package dordenex.arbeitszeiterfassung2.zusatzeintrag;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.SearchView;
import androidx.core.view.ViewCompat;

import dordenex.arbeitszeiterfassung2.R;
import dordenex.arbeitszeiterfassung2.arbeitsplatz.Arbeitsplatz;
import dordenex.arbeitszeiterfassung2.setup.ASettings;

import unnamed.DismissListener;
import unnamed.PositiveButtonListener;

public class ZusatzwertAuswahlDialog implements ZusatzWerteAuswahlListAdapter.ZusatzwertAuswahlListeCallbacks,
        View.OnClickListener,
        SearchView.OnQueryTextListener,
        SearchView.OnCloseListener {
    public final Context context;
    public final ZusatzwertAuswahlDialog.ZusatzwertAuswahlDialogCallbacks callbacks;
    /**
     * Field whose values are offered; its data type decides between single and multi-select
     * behaviour.
     */
    public final IZusatzfeld zusatzfeld;
    public final ZusatzWertAuswahlListe liste;
    public final ZusatzWerteAuswahlListAdapter adapter;
    public final SearchView searchView;
    public final ImageView sortAzIcon;
    public final ImageView sortBenutztIcon;
    public final AppCompatButton auswahlButton;
    public final Dialog dialog;

    public ZusatzwertAuswahlDialog(final Context context, final ZusatzwertAuswahlDialog.ZusatzwertAuswahlDialogCallbacks callback, final IZusatzfeld zusatzfeld, Arbeitsplatz arbeitsplatz) {
        // Übergaben sichern
        this.context = context;
        this.callbacks = callback;
        this.zusatzfeld = zusatzfeld;
        //Dialog-Klasse erzeugen
        this.liste = new ZusatzWertAuswahlListe(zusatzfeld, arbeitsplatz);
        // Passing this as the adapter callback routes selection, delete and change events back
        // into this dialog.
        this.adapter = new ZusatzWerteAuswahlListAdapter(this.liste, this.context, this);
        dialog = new Dialog(context);
        dialog.setTitle(R.string.zusatzwert_auswahl_titel);
        // The content view must be set before any findViewById call below, since the views only
        // exist afterwards.
        dialog.setContentView(R.layout.fragment_zusatzwert_auswahl);
        final ListView listView = dialog.findViewById(R.id.auswahl_Liste);
        listView.setAdapter(adapter);

        AppCompatButton plusButton = dialog.findViewById(R.id.auswahl_Plusbutton);
        // Colours the plus button with the workplace's button and button-text colours.
        ViewCompat.setBackgroundTintList(plusButton, arbeitsplatz.getFarbe_Button());
        plusButton.setTextColor(arbeitsplatz.getFarbe_Schrift_Button());
        plusButton.setOnClickListener(this);

        AppCompatButton noButton = dialog.findViewById(R.id.auswahl_Nobutton);
        noButton.setOnClickListener(this);

        auswahlButton = dialog.findViewById(R.id.auswahl_button);

        // In multi-select mode the confirm button is listened to but starts hidden until at least
        // one entry is marked; for every other type it stays hidden for good.
        if (zusatzfeld.getDatenTyp() == 10) {
            // ist kein Eintrag ausgewählt, wird der Auswahlbutton ausgeblendet
            auswahlButton.setOnClickListener(this);
            if (liste.getSummeSelectedItems() < 1) {
                auswahlButton.setVisibility(View.GONE);
            }

        } else auswahlButton.setVisibility(View.GONE);

        searchView = dialog.findViewById(R.id.auswahl_filter);
        searchView.setQueryHint(context.getString(R.string.suche_zusatzwert_hint));
        // Expands the search field right away; clearFocus then drops the focus that expanding
        // gives it.
        searchView.setIconified(false);
        searchView.clearFocus();
        searchView.setOnQueryTextListener(this);
        searchView.setOnCloseListener(this);
        adapter.filteredIndices = null;
        sortAzIcon = dialog.findViewById(R.id.auswahl_sort_az);
        sortBenutztIcon = dialog.findViewById(R.id.auswahl_sort_benutzt);
        sortAzIcon.setOnClickListener(this);
        sortBenutztIcon.setOnClickListener(this);
    }

    /**
     * Marks the given item as selected, redraws the list and re-checks whether the confirm button
     * should show.
     */
    public void addWert(ZusatzWertAuswahlListe.zusatzWertAuswahlItem zusatzwert) {
        liste.selectItem(zusatzwert);
        adapter.notifyDataSetChanged();
        onAuswahlItem();
    }

    /**
     * wird vom ZusatwertAuswahlListadapter aufgerufen, wenn der Benutzer
     * einen Eintrag für eine Mehrfach-Auswahl angeklickt hat
     */
    @Override
    public void onAuswahlItem() {
        if (zusatzfeld.getDatenTyp() == 10) {
            // Keeps the confirm button in step with the marks: zero marked hides it, one or more
            // shows it.
            auswahlButton.setVisibility(liste.getSummeSelectedItems() >= 1 ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * wird vom ZusatwertAuswahlListadapter aufgerufen, wenn der Benutzer
     * einen Eintrag in der Liste anklickt.
     *
     * @param zusatzfeld das Zusatzfeld selbst
     */
    @Override
    public void onSelectItem(IZusatzfeld zusatzfeld) {
        // A single tap hands the chosen field to the caller and closes the dialog.
        callbacks.onZusatzwertSet(zusatzfeld);
        dialog.dismiss();
    }

    /**
     * wird vom ZusatwertAuswahlListadapter aufgerufen, wenn der Benutzer
     * einen Eintrag in der Liste löschen will.
     *
     * @param position die Position des Zusatzwertes in der Liste
     */
    @Override
    public void onDeleteItem(int position) {
        // The value is shown with its unit in the confirmation texts; OK hands the position on to
        // PositiveButtonListener, and cancel only dismisses.
        String wert = liste.getEintragWert(position).getStringWert(true);
        new AlertDialog.Builder(context)
                .setTitle(context.getString(R.string.dialog_delete, wert))
                .setMessage(context.getString(R.string.dialog_delete_frage, wert))
                .setPositiveButton(context.getString(android.R.string.ok)
                        , new PositiveButtonListener(this, position, (byte) 3))
                .setNegativeButton(context.getString(android.R.string.cancel)
                        , new DismissListener((byte) 1))
                .show();
    }

    /**
     * wird vom ZusatwertAuswahlListadapter aufgerufen, wenn sich Zusatzewerte in der Liste geändert haben.
     * Das Suchwort für die Filterung wird einfach nochmal verarbeitet
     */
    @Override
    public void onZusatzwerteChange() {
        final String query = searchView.getQuery().toString();
        // Clearing the query first guarantees the text actually changes when it is restored, so
        // onQueryTextChange runs again and re-filters with the same term.
        searchView.setQuery("", false);
        searchView.setQuery(query, false);
        adapter.notifyDataSetChanged();
    }

    /**
     * verarbeitet die Klicks auf die Buttons und Sortiersymbole des Dialogs.
     *
     * @param v der Event - View
     */
    @Override
    public void onClick(View v) {
        final int id = v.getId();
        final Dialog theDialog = dialog;
        final ZusatzwertAuswahlDialog.ZusatzwertAuswahlDialogCallbacks callback = callbacks;
        final ZusatzWertAuswahlListe liste = this.liste;
        final ZusatzWerteAuswahlListAdapter adapter = this.adapter;

        if (id == R.id.auswahl_Nobutton) {
            // alle Markierungen aufheben
            if (liste.getSummeSelectedItems() > 0) {
                for (ZusatzWertAuswahlListe.zusatzWertAuswahlItem eintrag : liste.getListe()) {
                    eintrag.setSelect(false);
                }
            }
            adapter.update();
            // Null tells the caller that the value was removed rather than chosen.
            callback.onZusatzwertSet(null);
            theDialog.dismiss();
        } else if (id == R.id.auswahl_sort_az) {
            // Toggles between ascending and descending name order: a stored 1 becomes 2, and
            // anything else (0, 2 or 3) becomes 1, so taps from the default go 1, 2, 1.
            int asort = ASettings.mPreferenzen.getInt("auswahl_sort", 0) == 1 ? 2 : 1;
            // apply updates the in-memory preferences at once, so anything that reads auswahl_sort
            // during adapter.update already sees the new value.
            ASettings.mPreferenzen.edit().putInt("auswahl_sort", asort).apply();
            adapter.update();
            adapter.notifyDataSetChanged();
        } else if (id == R.id.auswahl_sort_benutzt) {
            // Usage order is always stored as 3, however often the icon is tapped.
            int asort = 3;
            ASettings.mPreferenzen.edit().putInt("auswahl_sort", asort).apply();
            adapter.update();
            adapter.notifyDataSetChanged();
        } else {
            final IZusatzfeld zusatzfeld = this.zusatzfeld;
            if (id == R.id.auswahl_Plusbutton) {
                // einen leeren Eintrag per Callback zum Anlegen eines neuen Zusatzwertes übergeben
                callback.onZusatzwertAdd(zusatzfeld, new ZusatzWertAuswahlListe.zusatzWertAuswahlItem());

                // In multi-select mode the dialog stays open after handing over the blank item;
                // otherwise it closes.
                if (zusatzfeld.getDatenTyp() != 10)
                    theDialog.dismiss();
            } else if (id == R.id.auswahl_button) {
                // Collects the marked values without unit into one comma-separated string, for
                // example two marked entries A and B give "A, B".
                StringBuilder ausgewaelte = new StringBuilder();

                for (ZusatzWertAuswahlListe.zusatzWertAuswahlItem eintrag : liste.getListe()) {
                    if (eintrag.isSelect()) {
                        if (ausgewaelte.length() > 0) ausgewaelte.append(", ");
                        ausgewaelte.append(eintrag.zusatzfeld.getStringWert(false));
                    }
                }
                // The joined text goes out as a new Textfeld on this field's definition, with -1
                // for both ids.
                callback.onZusatzwertSet(new Textfeld(-1, -1, zusatzfeld.getDefinition(), ausgewaelte.toString()));
                theDialog.dismiss();
            }
        }
    }

    // ab hier die Callbakfunktionen und Interfaces des SearchViews
    @Override
    public boolean onQueryTextChange(String pSearchterm) {
        // The filter is created on the first query and cached on the adapter, so later queries
        // reuse it.
        ZusatzwertFilter filter = adapter.cache;

        if (filter == null) {
            filter = new ZusatzwertFilter(adapter);
            adapter.cache = filter;
        }
        filter.filter(pSearchterm);

        // Sort icons are hidden while a term is entered; INVISIBLE keeps their space so the layout
        // does not shift.
        if (pSearchterm.isEmpty()) {
            sortAzIcon.setVisibility(View.VISIBLE);
            sortBenutztIcon.setVisibility(View.VISIBLE);
        } else {
            sortAzIcon.setVisibility(View.INVISIBLE);
            sortBenutztIcon.setVisibility(View.INVISIBLE);
        }
        // Returning false leaves the SearchView's own handling in place.
        return false;
    }

    @Override
    public boolean onQueryTextSubmit(String pSearchterm) {
        // Submitting adds nothing, because filtering already runs on every text change.
        return false;
    }

    @Override
    public boolean onClose() {
        // Shows the sort icons again; returning false lets the SearchView clear and collapse as
        // usual.
        sortAzIcon.setVisibility(View.VISIBLE);
        sortBenutztIcon.setVisibility(View.VISIBLE);
        return false;
    }

    public void open() {
        // Guard before showing; dialog is always assigned in the constructor.
        if (dialog != null) dialog.show();
    }

    public interface ZusatzwertAuswahlDialogCallbacks {

        /**
         * Receives the chosen field, a joined Textfeld in multi-select mode, or null when the
         * choice is cleared.
         */
        void onZusatzwertSet(final IZusatzfeld zusatzfeld);

        void onZusatzwertAdd(final IZusatzfeld zusatzfeld,
                             final ZusatzWertAuswahlListe.zusatzWertAuswahlItem leeritem);
    }

}
