package dordenex.arbeitszeiterfassung2;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

/**
  Klasse InitAssistentFragmentAbwesenheit
 *
 *      Liste zur Bearbeitung der Abwesenheiten
 *
 *      Start (neuer Job) / Bearbeiten (erweiterte Einstellungen)
 */
public class InitAssistentFragmentAbwesenheit extends Fragment
        implements View.OnClickListener,
        InitAbwesenheitListAdapter.InitAbwesenheitListeCallbacks {

    /**
     * Implemented by the hosting wizard activity; called when the absence list changed.
     */
    interface InitAbwesenheitCallbacks {
        void onNeuberechnung();
    }
    /**
     * Holds the instance from the latest newInstance(). setup() returns this field, so setup()
     * must directly follow its own newInstance().
     */
    @SuppressLint("StaticFieldLeak")
    static InitAssistentFragmentAbwesenheit fragment;
    private AbwesenheitListe                Abwesenheiten;

    private Context                         mContext;
    private DragnDropExpandListView         mListe;
    private InitAbwesenheitListAdapter      myAdapter;
    private InitAbwesenheitCallbacks        mCallback;
    private Arbeitsplatz                    mArbeitsplatz;

    /* DnD Listener */
    private DragListener mDragListener = new DragListener()
    {
        // ARGB highlight for the dragged row: alpha 0xe0 (224 of 255), with 0xc0 in each colour
        // channel.
        int backgroundColor     = 0xe0c0c0c0;
        int defaultBackgroundColor;
        int mPosition;
        int mLastY;
        View mItem;


        // Auto-scrolls when the pointer is within one item height of the bottom or top edge. Each
        // step scrolls the maximum amount over 500 ms. Relies on mItem from onStartDrag.
        public void onDrag(int x, int y, ListView listView)
        {
            int maxScroll = listView.getMaxScrollAmount();
            if (y >= listView.getHeight() - mItem.getHeight())
                listView.smoothScrollBy(maxScroll, 500);
            else if (y <= listView.getTop() + mItem.getHeight())
                listView.smoothScrollBy(-maxScroll, 500);
        }

        public void onStartDrag(View itemView)
        {
            // store dragged item
            mItem               = itemView;

            // position of the dragged item
            mPosition           = mListe.getPositionForView(mItem);

            // last position of item is current position
            mLastY              = (int)mItem.getY();

            // remember background color of selected item
            defaultBackgroundColor      = itemView.getDrawingCacheBackgroundColor();
            // set highlight background color
            itemView.setBackgroundColor(backgroundColor);
            // hide the drawer layout anchor
            ImageView i         = (ImageView)itemView.findViewById(R.id.drawer_layout);
            // Row layouts without the drag anchor are allowed.
            if (i != null) {
                i.setVisibility(View.INVISIBLE);
            }
        }

        // Restores what onStartDrag changed: visibility, the saved background and the anchor. A
        // null view is ignored.
        public void onStopDrag(View itemView)
        {
            if (itemView != null) {
                itemView.setVisibility(View.VISIBLE);
                itemView.setBackgroundColor(defaultBackgroundColor);
                // restore drawer layout anchor
                ImageView i         = (ImageView)itemView.findViewById(R.id.drawer_layout);
                if (i != null) {
                    i.setVisibility(View.VISIBLE);
                }
            }
        }
    };

    private DropListener mDropListener =
            new DropListener()
            {
                // Positions are forwarded unchanged; the adapter does the reordering.
                public void onDrop(int from, int to)
                {
                    myAdapter.onDrop(from, to);
                }
            };

    private RemoveListener mRemoveListener =
            new RemoveListener()
            {
                public void onRemove(int position)
                {
                    myAdapter.onRemove(position);
                }
            };


    /**
     * Each call replaces the static instance, so any earlier instance is no longer returned by
     * setup().
     */
    public static InitAssistentFragmentAbwesenheit newInstance() {
        fragment        = new InitAssistentFragmentAbwesenheit();

        return fragment;
    }

    /**
     * Must run before the fragment is shown, because onResume and onClick use these fields. The
     * callback gets onNeuberechnung whenever the list changes.
     */
    protected InitAssistentFragmentAbwesenheit setup(Context pContext,
                                                     Arbeitsplatz pArbeitsplatz,
                                                     InitAbwesenheitCallbacks pListener) {
        mContext        = pContext;
        Abwesenheiten   = pArbeitsplatz.getAbwesenheiten();
        mCallback       = pListener;
        mArbeitsplatz   = pArbeitsplatz;

        return fragment;
    }

    // Wird aufgerufen, wenn das Fragment in der Activity angezeigt wird
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Lade das Layout
        return inflater.inflate(R.layout.fragment_init_abwesenheit,
                container, false);
    }

    /**
     *      onResume: Fülle die Liste mit Inhalt
     */
    @Override
    public void onResume() {
        super.onResume();

        View v = getView();

        // Only the key's presence is checked, so the title disappears once "init_fin" has ever
        // been written, even with a value of false.
        if (Einstellungen.mPreferenzen.contains("init_fin"))
            ((TextView)v.findViewById(R.id.I_abwesenheit_titel)).setVisibility(View.GONE);
        // Without setup() there is no list. The add button then gets no listener and the list
        // stays empty.
        if (Abwesenheiten != null) {
            ((ImageView) v.findViewById(R.id.I_add_abwesenheit)).setOnClickListener(this);
            // Liste laden und Einträge auflisten
            mListe = v.findViewById(R.id.I_abwesenheit_liste);

            // den Adapter für die Liste initialisieren
            myAdapter = new InitAbwesenheitListAdapter(getContext(),
                    mArbeitsplatz,
                    Abwesenheiten,
                    this);

            // setze den Adapter
            mListe.setAdapter(myAdapter);
            // ... und setze die Listener für dragging
            mListe.setDropListener(mDropListener);
            mListe.setRemoveListener(mRemoveListener);
            mListe.setDragListener(mDragListener);

            // Beim Aufklappen einer Gruppe die bereits geöffnete der Liste zumachen
            mListe.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
                // -1 marks that no group has been opened yet. Only one group is ever kept
                // expanded.
                int previousGroup = -1;
                @Override
                public void onGroupExpand(int groupPosition) {
                    if(groupPosition != previousGroup)
                        // schließe zuvor geöffnete Gruppe
                        mListe.collapseGroup(previousGroup);
                    previousGroup = groupPosition;
                }
            });
        }
    }

    /**
     *      Callback onClick for Hinzufügen
     * @param v VIew
     */
    @Override
    public void onClick(View v) {

        AlertDialog.Builder mDialogBuilder = new AlertDialog.Builder(mContext);
        // Neuen Eintrag hinzufügen
        Abwesenheiten.add();

        // The new entry is expanded at getMengeAktive() - 1. This relies on add() placing it last
        // among the active entries.
        myAdapter.notifyDataSetChanged();
        // Scroll an das Listenende
        mListe.smoothScrollToPosition(mListe.getMaxScrollAmount());
        // zeige Daten dazu
        mListe.expandGroup((Abwesenheiten.getMengeAktive()-1),true);
    }

    //region DragListener für Liste
    /**
     *      Löschen einer Abwesenheit nach DnD
     * @param position Eintragsposition in der urspünglichen Liste
     */
    @Override
    public void onAbwesenheitDelete(int position) {
        // entferne Abwesenheit (in Listendaten)
        Abwesenheiten.delete(position);
        // liste neu zeichnen
        myAdapter.notifyDataSetChanged();
    }

    /**
     *      Verschieben eines Eintrages nach DnD
     * @param oldPos Position in der alten Liste
     * @param newPos Position in der neuen Liste
     */
    @Override
    public void onMoveAbwesenheit(int oldPos, int newPos) {
        // verschiebe Abwesenheit (in Listendaten)
        Abwesenheiten.move(oldPos, newPos);
        // aktualisiere Liste (neu zeichnen)
        myAdapter.notifyDataSetChanged();
    }
    //endregion DragListener für Liste

    /**
     *      Aufruf durch Kinderadapter, nachdem die Liste der
     *      Abwesenheiten geändert wurde
     *      Wir geben es durch an die Hauptklasse
     */
    @Override
    public void onChangeAbwesenheit() {
        // durchreichen an den Aktivator
        mCallback.onNeuberechnung();
    }

}
