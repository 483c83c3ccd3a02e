/*
 * Fragment of the setup assistant for editing the Zusatzfeld definitions of an Arbeitsplatz that
 * is handed in through setup. The views are wired in setUpViews, which acts only once both the
 * Arbeitsplatz and the root view exist. It is reached either from setup when ASetup.zustand is 2,
 * or from the ASetup.init callback in onResume. The add button and item clicks open
 * Fragment_Dialog_Zusatzfeld_Edit with this fragment as its listener, and the positive callback
 * updates the shared field list and the adapter. A drag-only ItemTouchHelper reorders the fields,
 * and onStop writes the Arbeitsplatz back.
 */
package dordenex.arbeitszeiterfassung2.setup;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import dordenex.arbeitszeiterfassung2.R;
import dordenex.arbeitszeiterfassung2.arbeitsplatz.Arbeitsplatz;
import dordenex.arbeitszeiterfassung2.zusatzeintrag.Fragment_Dialog_Zusatzfeld_Edit;
import dordenex.arbeitszeiterfassung2.zusatzeintrag.ZusatzfeldDefinition;
import dordenex.arbeitszeiterfassung2.zusatzeintrag.ZusatzfeldDefinitionViewAdapter;

import java.util.Collections;

/**
 * Acts as listener for the switch, the add button, the adapter's item clicks and the edit dialog,
 * so every callback reaches this one instance and works on the same arbeitsplatz and adapter.
 */
public class InitAssistentFragmentZusatzeintraege extends Fragment implements
        CompoundButton.OnCheckedChangeListener,
        ZusatzfeldDefinitionViewAdapter.ItemClickListener,
        Fragment_Dialog_Zusatzfeld_Edit.EditZusatzfeldDialogListener,
        View.OnClickListener {

    public Context context;
    public RecyclerView listView;
    public ZusatzfeldDefinitionViewAdapter zusatzfeldAdapter;
    public GridLayoutManager layoutManager;
    /**
     * Set by setup and null until then; setUpViews and onStop check for null, while the click and
     * dialog callbacks assume it is already set.
     */
    public Arbeitsplatz arbeitsplatz;
    /**
     * Keeps the helper that is currently attached so that setUpRecyclerView can detach it before
     * attaching a new one, because setUpViews can run more than once.
     */
    private ItemTouchHelper aktiverTouchHelper;

    /**
     * Takes no arguments; the Arbeitsplatz must be supplied afterwards through setup.
     */
    public static InitAssistentFragmentZusatzeintraege newInstance() {
        return new InitAssistentFragmentZusatzeintraege();
    }

    /**
     * Zunächst wird der root-View bestimmt, danach alle Einstellungen auf den relevanten
     * vorhanden View gesetzt.
     */
    private void setUpViews() {
        // getView is null before onCreateView has returned and after the view is destroyed, so the
        // check below ignores setup calls that arrive at those times.
        View rootView = getView();

        if ((arbeitsplatz != null)
                && (rootView != null)) {
            SwitchCompat einsatzordSwitch = rootView.findViewById(R.id.I_switch_eort);
            ImageView addButton = rootView.findViewById(R.id.I_add_eintrag);
            einsatzordSwitch.setThumbTintList(arbeitsplatz.getFarbe_Thumb());
            einsatzordSwitch.setTrackTintList(arbeitsplatz.getFarbe_Trak());
            einsatzordSwitch.setOnCheckedChangeListener(this);
            addButton.setOnClickListener(this);
            if (ASetup.mPreferenzen.contains("init_fin")) {
                ((TextView) rootView.findViewById(R.id.I_zusatzeintraege_titel)).setVisibility(View.GONE);
            }

            // Because the listener is already registered, this triggers onCheckedChanged whenever
            // the state actually changes, which writes the same value back to option 8.
            einsatzordSwitch.setChecked(arbeitsplatz.isOptionSet(8));
            setUpRecyclerView();
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        // The id check lets only the Einsatzort switch change option 8; the change is kept in
        // memory until onStop saves the Arbeitsplatz.
        if (compoundButton.getId() == R.id.I_switch_eort)
            arbeitsplatz.setOption(8, b);

    }

    @Override
    public void onClick(View view) {
        FragmentManager fragmentManager = requireActivity().getSupportFragmentManager();
        // The new definition is prefilled with the notiz string as its name and with the current
        // list size as its position, so it goes after the last field; for example, with three
        // fields it gets position 3.
        ZusatzfeldDefinition definition = new ZusatzfeldDefinition(arbeitsplatz.getId(),
                getString(R.string.notiz),
                0,
                "",
                0,
                arbeitsplatz.getZusatzfeldListe().size(),
                4,
                arbeitsplatz.isOptionSet(1024));
        Fragment_Dialog_Zusatzfeld_Edit dialogFragment = new Fragment_Dialog_Zusatzfeld_Edit();
        // true marks the definition as new, and it comes back as isNeu in
        // onEditZusatzwertPositiveClick.
        dialogFragment.setup(definition,
                this, true);
        dialogFragment.show(fragmentManager, "EditZusatzfeldDialog");
    }

    @NonNull
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Kept for the AlertDialog in onZusatzWertDefinitionClick and for ASetup.init in onResume.
        context = getContext();
        View view = inflater.inflate(R.layout.fragment_init_zusatzfelder, container, false);
        listView = view.findViewById(R.id.I_liste_zusatzwerte);
        // The adapter starts empty and only gets its data in setUpRecyclerView, once the
        // Arbeitsplatz is known.
        zusatzfeldAdapter = new ZusatzfeldDefinitionViewAdapter();
        // Four spans per row; setUpRecyclerView later installs a lookup that lets each field take
        // its own number of spans.
        layoutManager = new GridLayoutManager(context, 4);
        listView.setLayoutManager(layoutManager);
        listView.setAdapter(zusatzfeldAdapter);
        return view;
    }

    /* *********************************************************************************************
     * zur Interaktion mit den Zusatzfeldern deren Definition die Hauptfelder uveraendert hat
     * (je nach Dialog wurden die Werte gesichert oder nicht)
     */
    @Override
    public void onEditZusatzwertNegativeClick() {

    }

    @Override
    public void onEditZusatzwertPositiveClick(ZusatzfeldDefinition zusatzfeld, boolean isNeu) {
        // A new field is appended and reported as inserted at the last index. An edited field is
        // already in the list, so only its stored position is redrawn; this relies on onMoved
        // keeping positions equal to list indices.
        if (isNeu) {
            arbeitsplatz.getZusatzfeldListe().add(zusatzfeld);
            zusatzfeldAdapter.notifyItemInserted(arbeitsplatz.getZusatzfeldListe().size() - 1);
        } else {
            zusatzfeldAdapter.notifyItemChanged(zusatzfeld.getPosition());
        }
    }

    /* *********************************************************************************************
     * es muss gewartet werden bis das Setup und die Hauptdaten fertig geladen wurden
     */
    @Override
    public void onResume() {
        super.onResume();
        // This runs on every resume, so setUpViews and setUpRecyclerView can run repeatedly.
        ASetup.init(context, this::setUpViews);
    }

    /* *********************************************************************************************
     * alle Datenbankzugriffe auf den Arbeitsplatz werden beim Stoppen dieses Fragments
     * zusammen gebuendelt
     */
    @Override
    public void onStop() {
        // A fragment that is stopped before setup was called has nothing to write.
        if (arbeitsplatz != null)
            arbeitsplatz.schreibeJob();
        super.onStop();
    }

    /* *********************************************************************************************
     * Definition eines Zusatzfeldes aendern
     * einen Dialog Aufrufen der es dem User erlaubt die Definition des angegebenen Zusatzfeldes
     * zu aendern
     */

    @Override
    public void onZusatzWertDefinitionClick(final ZusatzfeldDefinition zusatzfeldDefinition, final boolean isDelete) {
        FragmentManager fragmentManager = requireActivity().getSupportFragmentManager();
        // Null definitions are ignored; isDelete chooses between the delete confirmation and the
        // edit dialog.
        if (zusatzfeldDefinition != null) {
            if (isDelete) {
                // The field is removed only on OK; cancel goes to the empty onDialogCancel.
                new AlertDialog.Builder(context)
                        .setTitle(context.getString(R.string.dialog_delete, zusatzfeldDefinition.getName()))
                        .setMessage(context.getString(R.string.dialog_delete_frage_zusatzfeld, zusatzfeldDefinition.getName()))
                        .setPositiveButton(context.getString(android.R.string.ok), (dialog, which) -> deleteZusatzfeld(zusatzfeldDefinition, dialog, which))
                        .setNegativeButton(context.getString(android.R.string.cancel), InitAssistentFragmentZusatzeintraege::onDialogCancel)
                        .show();
            } else {
                Fragment_Dialog_Zusatzfeld_Edit dialogFragment = new Fragment_Dialog_Zusatzfeld_Edit();
                // false marks the definition as an existing one, so the positive callback only
                // refreshes it.
                dialogFragment.setup(zusatzfeldDefinition,
                        this, false);
                dialogFragment.show(fragmentManager, "EditZusatzfeldDialog");
            }
        }
    }

    /**
     * Does nothing but let the dialog close; it is static so it can be passed as a method
     * reference.
     */
    public static void onDialogCancel(DialogInterface dialogInterface, int i) {
    }

    /**
     * Beim Aufruf des Fragments wird der Arbeitsplatz uebergeben
     *
     * @param arbeitsplatz
     *            Arbeitsplatzobjet dessen Einstellungen bearbeitet werden sollen
     */
    public void setup(Arbeitsplatz arbeitsplatz) {
        this.arbeitsplatz = arbeitsplatz;
        // If ASetup is already in state 2, the views are set up at once; otherwise the ASetup.init
        // callback from onResume does it.
        if (ASetup.zustand == 2) {
            setUpViews();
        }
    }

    /**
     * nachdem ein Dialog bestaetigt wurde das Zusatzfeld entfernen
     * @param zusatzfeld                Zusatzfeld das geloescht werden soll
     * @param dialog                    dieser Parameter muss vorhanden sein, wird aber nicht verwendet
     * @param which                     dieser Parameter muss vorhanden sein, wird aber nicht verwendet
     */
    public final void deleteZusatzfeld(final ZusatzfeldDefinition zusatzfeld, DialogInterface dialog, int which) {
        // The removal is reported at the position stored in the definition, which the drag
        // renumbering keeps equal to its adapter index.
        arbeitsplatz.getZusatzfeldListe().deleteFeld(zusatzfeld);
        zusatzfeldAdapter.notifyItemRemoved(zusatzfeld.getPosition());
    }

    /**
     * Die Liste der Zusatzfelder wird vorbereitet
     */
    public final void setUpRecyclerView() {

        zusatzfeldAdapter.setUp(arbeitsplatz, this);
        // Each field spans as many of the four columns as its getColums value. Positions past the
        // end of the field list take a full row of 4.
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                if (position < arbeitsplatz.getZusatzfeldListe().size())
                    return arbeitsplatz.getZusatzfeldListe().get(position).getColums();
                return 4;
            }
        });
        // A full refresh, because setUp has just bound the adapter to the Arbeitsplatz.
        zusatzfeldAdapter.notifyDataSetChanged();
        // Dragging is allowed in all four directions to suit the grid, and the swipe flags are 0,
        // so onSwiped is never needed.
        ItemTouchHelper touchHelper = new ItemTouchHelper(new ItemTouchHelper.SimpleCallback(
                ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.RIGHT | ItemTouchHelper.LEFT,
                0) {
            @Override
            public void onMoved(@NonNull RecyclerView recyclerView,
                                @NonNull RecyclerView.ViewHolder viewHolder, int fromPostion,
                                @NonNull RecyclerView.ViewHolder target, int toPosition, int x, int y) {

                // ItemTouchHelper calls this after onMove has returned true. Each field is then
                // renumbered to its list index and saved; for example, dragging index 0 to 2 in
                // A,B,C gives B,C,A with positions 0,1,2.
                super.onMoved(recyclerView, viewHolder, fromPostion, target, toPosition, x, y);

                for (int i = 0; i < arbeitsplatz.getZusatzfeldListe().size(); i++) {
                    arbeitsplatz.getZusatzfeldListe().get(i).setPosition(i);
                    arbeitsplatz.getZusatzfeldListe().get(i).speichern();
                }
            }

            @Override
            public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
                super.onSelectedChanged(viewHolder, actionState);

                // The dragged item is dimmed to half opacity, and clearView restores full opacity
                // when the drag ends.
                if ((actionState == ItemTouchHelper.ACTION_STATE_DRAG) && (viewHolder != null))
                    viewHolder.itemView.setAlpha(0.5f);
            }

            @Override
            public void clearView(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
                super.clearView(recyclerView, viewHolder);

                viewHolder.itemView.setAlpha(1.0f);
            }

            @Override
            public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder, @NonNull RecyclerView.ViewHolder target) {

                // Adapter positions match indices in the field list, because the list is the
                // adapter's data.
                final int fromPos = viewHolder.getAdapterPosition();
                final int toPos = target.getAdapterPosition();

                /* nur Positionen innerhalb der Zusatzfeldliste werden verschoben */
                if ((fromPos >= arbeitsplatz.getZusatzfeldListe().size()) || (toPos >= arbeitsplatz.getZusatzfeldListe().size())) {
                    return false;
                }
                // Adjacent swaps move the item one step at a time, so the items in between shift
                // by one. For example, moving from 1 to 3 swaps 1 with 2 and then 2 with 3, and
                // the item ends at 3.
                if (fromPos < toPos) {
                    for (int i = fromPos; i < toPos; i++) {
                        Collections.swap(arbeitsplatz.getZusatzfeldListe().getListe(), i, i + 1);
                    }
                } else {
                    for (int i = fromPos; i > toPos; i--) {
                        Collections.swap(arbeitsplatz.getZusatzfeldListe().getListe(), i, i - 1);
                    }
                }
                // Reports the move so the dragged view follows it; returning true then leads to
                // onMoved.
                zusatzfeldAdapter.notifyItemMoved(fromPos, toPos);
                return true;
            }

            @Override
            public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int direction) {

            }
        });


        // Detaching the previous helper keeps two helpers from handling the same drag after
        // setUpRecyclerView has run again.
        if (aktiverTouchHelper != null)
            aktiverTouchHelper.attachToRecyclerView(null);
        aktiverTouchHelper = touchHelper;
        touchHelper.attachToRecyclerView(this.listView);
    }

}
