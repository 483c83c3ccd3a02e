/*
 * Shows the absence definitions of one Arbeitsplatz as a single-column list on a wizard page, with
 * an add button, a confirmation dialog before deleting, and drag-and-drop reordering. The owner
 * calls setup with the job. The list is bound in initView, which runs right away from setup when
 * ASetup.zustand is 2 and through ASetup.init from onResume; initView in turn configures the
 * adapter and the touch helper. The static setUpTouchHelper holds the drag logic: it reorders the
 * given list in step with the rows, renumbers every entry's position after a move, and keeps at
 * most one helper attached to a RecyclerView.
 */
package dordenex.arbeitszeiterfassung2.setup;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import dordenex.arbeitszeiterfassung2.R;
import dordenex.arbeitszeiterfassung2.abwesenheiten.Abwesenheit;
import dordenex.arbeitszeiterfassung2.abwesenheiten.AbwesenheitListe;
import dordenex.arbeitszeiterfassung2.arbeitsplatz.Arbeitsplatz;

import java.util.ArrayList;
import java.util.Collections;

public class InitAssistentFragmentAbwesenheit extends Fragment implements View.OnClickListener, AbwesenheitDefinitionViewAdapter.ItemClickListener {

    public Context context;
    public Arbeitsplatz arbeitsplatz;
    public AbwesenheitListe abwesenheiten;
    public AbwesenheitDefinitionViewAdapter adapter;
    public RecyclerView recyclerView;

    /**
     * Verwende diese Factory Methode um eine neue Instanz dieses Fragments zu erzeugen
     *
     * @return ein neue Instanz des Fragments
     */
    public static InitAssistentFragmentAbwesenheit newInstance() {
        return new InitAssistentFragmentAbwesenheit();
    }

    /**
     * Wenn das Fragment neu hochfährt wird die View initialisiert
     */
    private void initView() {
        View v = getView();
        // Without a job from setup or an inflated view there is nothing to bind yet, so the call
        // ends here.
        if ((arbeitsplatz == null) || (v == null)) {
            return;
        }
        if (ASetup.mPreferenzen.contains("init_fin")) { // Titel wird weggelassen, wenn "init_fin" gesetzt ist
            TextView t = v.findViewById(R.id.I_abwesenheit_titel);
            t.setVisibility(View.GONE);
        }

        if (abwesenheiten == null) {
            return;
        }

        ImageView zeile = v.findViewById(R.id.I_add_abwesenheit);

        zeile.setOnClickListener(this);

        setUpTouchHelper();
    }

    @Override
    /**
     * Fragt nach, ob die Abwesenheit gelöscht werden soll
     */
    public void onAbwesenheitDelete(final int position) {
        // position indexes the job's active absences, the same list the drag logic reorders.
        Abwesenheit abwesenheit = arbeitsplatz.getAbwesenheiten().getAktive(position);

        new AlertDialog.Builder(context)
                .setTitle(context.getString(R.string.dialog_delete, abwesenheit.getName()))
                .setMessage(context.getString(R.string.dialog_delete_frage, abwesenheit.getName()))
                .setPositiveButton(context.getString(android.R.string.ok), (dialog, which) -> deleteAbwesenheit(position, dialog, which))
                .setNegativeButton(context.getString(android.R.string.cancel), InitAssistentFragmentAbwesenheit::ignoreDialog)
                .show();
    }

    @Override
    public void onClick(View v) {
        //erzeuge einen neuen Eintrag in der Liste am Ende und aktualisiere die Anzeige
        int position = arbeitsplatz.getAbwesenheiten().sizeAktive();
        // The position is read before add, so it holds the count of active entries without the new
        // one. That index is announced as inserted, and then openNew is called for the new row.
        abwesenheiten.add();
        adapter.notifyItemInserted(position);
        adapter.openNew();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        context = getContext();
        final View view = inflater.inflate(R.layout.fragment_init_abwesenheit, container, false);

        recyclerView = view.findViewById(R.id.I_abwesenheit_liste);

        // The adapter starts without data. setUpTouchHelper later gives it the job and this
        // fragment as listener, when initView runs.
        adapter = new AbwesenheitDefinitionViewAdapter();
        // A grid with one span gives a single-column list.
        GridLayoutManager manager = new GridLayoutManager(getContext(), 1);
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(adapter);
        return view;
    }

    /**
     * Scrollt zum aufgeklappten Eintrag
     */
    @Override
    public void onExpand(int pos) {
        // Scrolling to the row after the expanded one, not to the row itself, brings its opened
        // lower part into view when the list scrolls down.
        recyclerView.smoothScrollToPosition(pos + 1);
    }

    @Override
    public void onResume() {
        super.onResume();

        // initView is passed as the callback, so the list is bound again on every resume.
        ASetup.init(context, this::initView);
    }

    public final void setUpTouchHelper() {
        adapter.setUp(context, arbeitsplatz, this);
        adapter.notifyDataSetChanged();
        // Each call builds a new helper; the static overload detaches the previous one, so
        // repeated resumes don't stack drag handlers.
        setUpTouchHelper(adapter, arbeitsplatz.getAbwesenheiten().getListeAktive(), recyclerView);
    }

    // auch für SettingsFragmentAbwesenheit
    public static void setUpTouchHelper(final AbwesenheitDefinitionViewAdapter adapter, final ArrayList<Abwesenheit> liste, RecyclerView recyclerView) {
        ItemTouchHelper.SimpleCallback simpleItemTouchCallback =
                new ItemTouchHelper.SimpleCallback(ItemTouchHelper.UP | ItemTouchHelper.DOWN, 0) {
                    @Override
                    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
                        super.clearView(recyclerView, viewHolder);
                        viewHolder.itemView.setAlpha(1f);
                    }

                    @Override
                    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
                        AbwesenheitDefinitionViewAdapter.ViewHolder vh = (AbwesenheitDefinitionViewAdapter.ViewHolder) viewHolder;
                        // Rows that the adapter reports as not movable get no drag flags, so they
                        // can't be picked up.
                        if (adapter.isNotMovable(vh)) {
                            return ItemTouchHelper.Callback.makeMovementFlags(0, 0);
                        }
                        return makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN, 0);
                    }

                    @Override
                    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
                        final int fromPos = viewHolder.getAdapterPosition();
                        final int toPos = target.getAdapterPosition();
                        int size = adapter.getItemCount();
                        // move item in `fromPos` to `toPos` in adapter.
                        if ((fromPos < size) && (toPos < size) && (fromPos > 2) && (toPos > 2)) {
                            // Moving by adjacent swaps shifts the entries in between by one. For
                            // example, moving from 5 to 3 swaps 5 with 4, then 4 with 3, so the
                            // dragged entry ends at 3 and the former entries at 3 and 4 move to 4
                            // and 5.
                            if (fromPos < toPos) {
                                for (int i = fromPos; i < toPos; i++) {
                                    Collections.swap(liste, i, i + 1);
                                }
                            } else {
                                for (int i = fromPos; i > toPos; i--) {
                                    Collections.swap(liste, i, i - 1);
                                }
                            }
                            adapter.notifyItemMoved(fromPos, toPos);
                            return true; // true if moved, false otherwise
                        }
                        return false;
                    }

                    @Override
                    public void onMoved(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder, int fromPos, @NonNull RecyclerView.ViewHolder target, int toPos, int x, int y) {
                        super.onMoved(recyclerView, viewHolder, fromPos, target, toPos, x, y);//Wenn Position geändert wurde
                        // After each successful move, every entry's stored position is reset to
                        // its index in liste, so positions stay 0, 1, 2 and so on without gaps.
                        for (int i = 0; i < liste.size(); i++) {
                            liste.get(i).setPosition(i);
                        }
                    }

                    @Override
                    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
                        super.onSelectedChanged(viewHolder, actionState);
                        // Only the start of a drag on a movable row matters here. When the drag
                        // ends, the helper calls again with a null holder, which is ignored, and
                        // clearView restores full opacity.
                        if ((actionState == ItemTouchHelper.ACTION_STATE_DRAG) && (viewHolder != null)) {
                            AbwesenheitDefinitionViewAdapter.ViewHolder vh = (AbwesenheitDefinitionViewAdapter.ViewHolder) viewHolder;
                            if (!adapter.isNotMovable(vh)) {
                                // Eintrag wird gezogen: offenen Eintrag schließen und halbtransparent darstellen
                                adapter.closeOpenItem();
                                viewHolder.itemView.setAlpha(0.5f);
                            }
                        }
                    }

                    @Override
                    public void onSwiped(RecyclerView.ViewHolder viewHolder, int i) {

                    }
                };

        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(simpleItemTouchCallback);
        // Ein zuvor an diese Liste gehängter Helper wird gelöst, damit nur einer aktiv ist
        Object alterHelper = recyclerView.getTag(R.id.I_abwesenheit_liste);
        if (alterHelper instanceof ItemTouchHelper) {
            ((ItemTouchHelper) alterHelper).attachToRecyclerView(null);
        }
        recyclerView.setTag(R.id.I_abwesenheit_liste, itemTouchHelper);
        itemTouchHelper.attachToRecyclerView(recyclerView);
    }

    public void setup(Arbeitsplatz arbeitsplatz) {
        this.arbeitsplatz = arbeitsplatz;
        abwesenheiten = arbeitsplatz.getAbwesenheiten();
        // With ASetup.zustand at 2 the view is bound at once; in other states the binding is left
        // to the initView run that onResume requests.
        if (ASetup.zustand == 2) {
            initView();
        }
    }

    private static void ignoreDialog(DialogInterface dialog, int i) {
        // Nichts tun, der Dialog wird nur geschlossen
    }

    private void deleteAbwesenheit(int position, DialogInterface dialog, int which) {
        // Deletion uses the same active-list index the dialog was built for, and the adapter is
        // told only about that one removed row.
        arbeitsplatz.getAbwesenheiten().delete(position);
        adapter.notifyItemRemoved(position);
    }
}
