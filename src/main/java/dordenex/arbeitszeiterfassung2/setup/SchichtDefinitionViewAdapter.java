/*
 * RecyclerView adapter that lists the active default shifts of an Arbeitsplatz, each as a header
 * row that can expand into a detail frame. setUp must run before the list is shown, because it
 * supplies the inflater, the shift list, the listener and the two option flags that bindDetails
 * reads. selectedPosition and expandedHolder track the expanded row; toggleExpanded and
 * onBindViewHolder keep them in step, and openNew selects the last shift. Edits are passed to the
 * ItemClickListener as picker requests with numeric field codes; the adapter itself only reads
 * shift data.
 */
package dordenex.arbeitszeiterfassung2.setup;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import dordenex.arbeitszeiterfassung2.R;
import dordenex.arbeitszeiterfassung2.Uhrzeit;
import dordenex.arbeitszeiterfassung2.arbeitsplatz.Arbeitsplatz;
import dordenex.arbeitszeiterfassung2.arbeitsschicht.SchichtDefault;
import dordenex.arbeitszeiterfassung2.arbeitsschicht.SchichtDefaultListe;
import dordenex.arbeitszeiterfassung2.einsatzort.Einsatzort;
import dordenex.arbeitszeiterfassung2.zusatzeintrag.IZusatzfeld;
import dordenex.arbeitszeiterfassung2.zusatzeintrag.ZusatzWertViewAdapter;

public class SchichtDefinitionViewAdapter extends RecyclerView.Adapter<SchichtDefinitionViewAdapter.ViewHolder> {

    /**
     * Set in setUp; while it is null, getItemCount reports 0, so an adapter attached before setUp
     * shows nothing.
     */
    public SchichtDefaultListe defaultSchichten;
    public LayoutInflater inflater;
    public Context context;
    public ItemClickListener listener;
    public Arbeitsplatz arbeitsplatz;
    /**
     * Both are read once in setUp, from options 8 and 1024; later changes to those options take
     * effect only after setUp runs again.
     */
    public Boolean stundenFormat, einsatzortOption;
    /**
     * Index of the expanded shift, or NO_POSITION (-1) when no shift is expanded.
     */
    public int selectedPosition = RecyclerView.NO_POSITION;
    /**
     * The holder that currently shows its detail frame. onBindViewHolder clears it when this
     * holder is rebound to another position.
     */
    public SchichtDefinitionViewAdapter.ViewHolder expandedHolder = null;

    /* *********************************************************************************************
     *  Initialisierungen
     */
    @Override
    public int getItemCount() {

        // Only active shifts are counted, so every index in this adapter refers to the active
        // subset.
        if (defaultSchichten != null)
            return defaultSchichten.getSizeAktive();
        else
            return 0;
    }

    public SchichtDefault getSchicht(int index) {
        // Returns null for indices at or past the count; callers pass non-negative indices.
        if (index < getItemCount())
            return defaultSchichten.getAktive(index);
        else
            return null;
    }

    public SchichtDefault getSelectedSchicht() {
        // NO_POSITION is -1, so when nothing is selected this check returns null.
        if (selectedPosition >= 0)
            return getSchicht(selectedPosition);
        else
            return null;
    }

    public int getCurrentPosition() {
        return selectedPosition;
    }

    // setzt Kontext, Arbeitsplatz und den Listener fuer die Klick-Ereignisse
    public void setUp(Context context, Arbeitsplatz ap, ItemClickListener listener) {

        this.context = context;
        this.arbeitsplatz = ap;
        // The inflater is needed by onCreateViewHolder, so holders can only be created after
        // setUp.
        this.inflater = LayoutInflater.from(context);
        this.defaultSchichten = this.arbeitsplatz.getDefaultSchichten();
        this.listener = listener;
        einsatzortOption = this.arbeitsplatz.isOptionSet(8);
        stundenFormat = this.arbeitsplatz.isOptionSet(1024);
    }

    @NonNull
    @Override
    public SchichtDefinitionViewAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view = inflater.inflate(R.layout.init_item_schicht, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull SchichtDefinitionViewAdapter.ViewHolder holder, int position) {

        // Positions beyond the active count are left unbound.
        if (position < getItemCount()) {
            SchichtDefault sd = getSchicht(position);
            holder.titleText.setText(sd.getName());
            // The last remaining shift shows no delete button.
            if (getItemCount() <= 1)
                holder.deleteButton.setVisibility(View.GONE);
            else
                holder.deleteButton.setVisibility(View.VISIBLE);

            /* die Details der Schicht werden nur angezeigt wenn dies erwuenscht ist */
            if (position == selectedPosition) {
                // Rebinding the selected position makes this holder the expanded one, so
                // toggleExpanded later collapses the right view.
                expandedHolder = holder;
                holder.detailFrame.setVisibility(View.VISIBLE);
                holder.arrowIcon.setImageResource(R.drawable.arrow_up);
                bindDetails(holder, position);
            } else {
                // A recycled holder that was expanded for another position is released here.
                if (expandedHolder == holder)
                    expandedHolder = null;
                holder.detailFrame.setVisibility(View.GONE);
                holder.arrowIcon.setImageResource(R.drawable.arrow_down);
            }
        }
    }

    /* **********************************************************************************************
     * alle notwendigen Views im ViewHolder initialisieren und Listener setzen
     */
    public class ViewHolder extends RecyclerView.ViewHolder implements ZusatzWertViewAdapter.ItemClickListener {
        public TextView titleText, nameText, vonText, bisText, pauseText, einsatzortText;
        public ImageView arrowIcon, deleteButton;
        public RecyclerView zusatzList;
        public RelativeLayout detailFrame;

        public ViewHolder(View itemView) {
            super(itemView);

            titleText = itemView.findViewById(R.id.I_kopf_name);
            deleteButton = itemView.findViewById(R.id.I_kopf_button);
            arrowIcon = itemView.findViewById(R.id.I_arrow);
            detailFrame = itemView.findViewById(R.id.I_frame_schicht);
            nameText = itemView.findViewById(R.id.I_wert_schichtname);
            vonText = itemView.findViewById(R.id.I_wert_von);
            bisText = itemView.findViewById(R.id.I_wert_bis);
            pauseText = itemView.findViewById(R.id.I_wert_pause);
            einsatzortText = itemView.findViewById(R.id.I_wert_eort);
            zusatzList = itemView.findViewById(R.id.I_view_zusatzwerte);

            RelativeLayout headerFrame = itemView.findViewById(R.id.I_kopf_frame);
            // arbeitsplatz is read when the holder is built, which again requires setUp.
            headerFrame.setBackgroundColor(arbeitsplatz.getFarbe_Tag());
            headerFrame.setOnClickListener(view -> onHeaderClick(view));
            // Without a listener the delete button gets no handler, and toggleExpanded does
            // nothing either.
            if (listener != null)
                deleteButton.setOnClickListener(v -> onDeleteClick(v));
        }

        public final void onHeaderClick(View view) {
            // getAdapterPosition returns -1 while an item is being removed or is not yet laid out,
            // so clicks at those times are ignored.
            if (getAdapterPosition() >= 0) toggleExpanded(getAdapterPosition());
        }

        public final void onDeleteClick(View view) {
            if (getAdapterPosition() >= 0) listener.onSchichtDelete(getAdapterPosition());
        }

        @Override
        public void onItemClick(View view, IZusatzfeld zusatzfeld) {

            // Maps the value's data type to a picker code. Types 0, 1 and 2 each have one code,
            // while 3 and 4 have two, chosen by whether the first or second value view was tapped;
            // for example, type 3 tapped on ZW_wert_2 sends 22. Any other type or view sends
            // nothing.
            switch (zusatzfeld.getDatenTyp()) {
                case 0:
                    listener.onZusatzfeldOpenPicker(zusatzfeld, 13);
                    break;
                case 1:
                    listener.onZusatzfeldOpenPicker(zusatzfeld, 11);
                    break;
                case 2:
                    listener.onZusatzfeldOpenPicker(zusatzfeld, 12);
                    break;
                case 3:
                    if (view.getId() == R.id.ZW_wert_1)
                        listener.onZusatzfeldOpenPicker(zusatzfeld, 21);
                    else if (view.getId() == R.id.ZW_wert_2)
                        listener.onZusatzfeldOpenPicker(zusatzfeld, 22);
                    break;
                case 4:
                    if (view.getId() == R.id.ZW_wert_1)
                        listener.onZusatzfeldOpenPicker(zusatzfeld, 23);
                    else if (view.getId() == R.id.ZW_wert_2)
                        listener.onZusatzfeldOpenPicker(zusatzfeld, 24);
                    break;
            }
        }

        /* *******************************************************************************************
         * wird hoch oder runter geklappt
         */

        public void toggleExpanded(int position) {

            if (listener != null) {
                // The previously expanded row is collapsed first, so two detail frames are never
                // open through this path.
                if (expandedHolder != null) {
                    expandedHolder.detailFrame.setVisibility(View.GONE);
                    expandedHolder.arrowIcon.setImageResource(R.drawable.arrow_down);
                }
                // Tapping the row that is already expanded only collapses it and clears the
                // selection. Otherwise this row becomes the selection, its details are filled in,
                // and the listener is given the new position.
                if (expandedHolder == this) {
                    expandedHolder = null;
                    selectedPosition = RecyclerView.NO_POSITION;
                }
                else {
                    selectedPosition = position;
                    expandedHolder = this;
                    arrowIcon.setImageResource(R.drawable.arrow_up);

                    bindDetails(this, selectedPosition);
                    detailFrame.setVisibility(View.VISIBLE);
                    listener.onExpand(position);
                }
            }
        }
    }

    /**
     * beim ersten anzeigen einer Schicht, der Schichtdetails
     * muessen alle werte angezeigt werden
     *  @param holder
     * @param position
     */
    public final void bindDetails(@NonNull SchichtDefinitionViewAdapter.ViewHolder holder, int position) {

        // getSchicht returns null past the end, and in that case the holder is left unchanged.
        SchichtDefault schicht = getSchicht(position);
        if (schicht != null) {
            holder.nameText.setText(schicht.getName());
            // Start and end are shown as clock times, and the pause as a duration whose format
            // depends on stundenFormat.
            holder.vonText.setText(new Uhrzeit(schicht.getVon()).getUhrzeitString());
            holder.bisText.setText(new Uhrzeit(schicht.getBis()).getUhrzeitString());
            holder.pauseText.setText(new Uhrzeit(schicht.getPause()).getStundenString(true,stundenFormat));
            // With option 8 off, the Einsatzort view is hidden. With it on, a positive id is
            // looked up and the name is shown, and an id of 0 or less clears the text.
            if (einsatzortOption) {
                if (schicht.getEinsatzOrt() > 0) {
                    Einsatzort einsatzort = arbeitsplatz.getEinsatzortListe().getOrt(schicht.getEinsatzOrt());
                    if (einsatzort != null) {
                        holder.einsatzortText.setText(einsatzort.getName());
                    }
                } else {
                    holder.einsatzortText.setText("");
                }
            } else {
                holder.einsatzortText.setVisibility(View.GONE);
            }

            if (schicht.getZusatzfelder().size() > 0) {
                // A new adapter and grid are built on every bind. Each value takes getColums of
                // the four spans, and this holder receives the value clicks.
                holder.zusatzList = holder.itemView.findViewById(R.id.I_view_zusatzwerte);
                holder.zusatzList.setVisibility(View.VISIBLE);
                ZusatzWertViewAdapter zusatzAdapter = new ZusatzWertViewAdapter(schicht.getZusatzfelder().getListe(), holder, 0);
                GridLayoutManager layoutManager = new GridLayoutManager(context, 4);
                layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                    @Override
                    public int getSpanSize(int position) {
                        return schicht.getZusatzfelder().get(position).getColums();
                    }
                });
                holder.zusatzList.setLayoutManager(layoutManager);
                holder.zusatzList.setAdapter(zusatzAdapter);
            }
            else {
                holder.zusatzList.setVisibility(View.GONE);
            }

            /* Text wenn die Details der Schicht bearbeitet werden sollen */
            holder.nameText.setOnClickListener(view -> openNamePicker(view));
            // Each detail view requests its own field code through onSchichtOpenPicker: name 0,
            // von 1, bis 2, pause 5 and Einsatzort 6.
            holder.vonText.setOnClickListener(view -> openVonPicker(view));
            holder.bisText.setOnClickListener(view -> openBisPicker(view));
            holder.pauseText.setOnClickListener(view -> openPausePicker(view));
            // The Einsatzort view is clickable only when option 8 was set at setUp.
            if (einsatzortOption) {
                holder.einsatzortText.setOnClickListener(view -> openEinsatzortPicker(view));
            }
        }
    }

    /* **********************************************************************************************
     * Interface zur Kommunikation mit der Activity die diesen Adapter benutzt
     */

    public interface ItemClickListener {
        /**
         * Receives the index of the shift that has just been expanded, from toggleExpanded or
         * openNew.
         */
        void onExpand(int position);

        /**
         * Receives the adapter position whose delete button was tapped; the adapter removes
         * nothing itself.
         */
        void onSchichtDelete(int position);

        /**
         * Receives the field code; the shift being edited can be read through getSelectedSchicht.
         */
        void onSchichtOpenPicker(int feldTyp);

        /**
         * Receives the tapped value and the picker code chosen from its data type.
         */
        void onZusatzfeldOpenPicker(IZusatzfeld zusatzfeld, int feldTyp);
    }

    /**
     * Selects the last active index (for example, 2 with three shifts) and reports it through
     * onExpand; it needs setUp with a listener. The old frame is hidden here, and the new row's
     * details appear when onBindViewHolder next runs for it.
     */
    public void openNew() {
        if (expandedHolder != null)
            expandedHolder.detailFrame.setVisibility(View.GONE);
        selectedPosition = getItemCount() - 1;
        listener.onExpand(selectedPosition);
    }

    /**
     * The View argument is unused; each of these methods only forwards a fixed field code to the
     * listener.
     */
    private void openNamePicker(View view) {
        listener.onSchichtOpenPicker(0);
    }

    private void openVonPicker(View view) {
        listener.onSchichtOpenPicker(1);
    }

    public final void openBisPicker(View view) {
        listener.onSchichtOpenPicker(2);
    }

    public final void openPausePicker(View view) {
        listener.onSchichtOpenPicker(5);
    }

    public final void openEinsatzortPicker(View view) {
        listener.onSchichtOpenPicker(6);
    }
}
