package dordenex.arbeitszeiterfassung2.nfc;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import dordenex.arbeitszeiterfassung2.R;
import dordenex.arbeitszeiterfassung2.arbeitsplatz.Arbeitsplatz;

import unnamed.NfcAktionSelectListener;
import unnamed.NfcTagClickListener;

public class NfcTagViewAdapter extends RecyclerView.Adapter <NfcTagViewHolder> {
    /**
     * Steuert das aufklappen eines Items
     */
    public int openPosition = -1;
    /**
     * Holt gibt nach dem zeichnen den geöffneten ViewHolder zurück.
     */
    public NfcTagViewHolder openHolder = null;
    public LayoutInflater inflater;
    /**
     * Rückgabe Listener für verschiedene Ereignisse
     * Siehe {@link ItemClickListener}
     */
    public ItemClickListener itemClickListener;

    public NfcTagListe tagList;
    public Arbeitsplatz workplace;
    public Context context;

    public NfcTagViewAdapter() {
        //Konstruktor
    }

    /**
     * Adaptor des RecyclerListview wird gefüllt und initialisiert
     *
     * @param infla  Context
     * @param work   aktueller Arbeitsplatz
     * @param clilis Listener für Ereignisse der Liste
     * @param nfcs   Liste der bereits bekannten Tags
     */
    public NfcTagViewAdapter setUp(Context infla , Arbeitsplatz work, ItemClickListener clilis, NfcTagListe nfcs ) {
        context       = infla;
        workplace     = work;
        inflater      = LayoutInflater.from(context);
        tagList       = nfcs;
        itemClickListener = clilis;

        return this;
    }

    /**
     * Gibt die Anzahl der aktuellen Items in der TagListe zurück
     */
    @Override
    public int getItemCount() {
        // Returns 0 until setUp() has supplied a list.
        return (tagList != null) ? tagList.size() : 0;
    }

    /**
     * Erstellt den ViewHolder für jedes Item und weißt die Clicklistener zu
     */
    @NonNull
    @Override
    public NfcTagViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The holder constructor reads adapter.workplace, so setUp() must run before the first
        // view is created.
        return new NfcTagViewHolder(this, inflater.inflate(R.layout.item_nfc_tag, parent, false));
    }

    /**
     * Gibt ein Item an der Gegebenen Position zurück
     */
    public final NfcBekannterTag getTagAt(int position) {
        return (position < getItemCount()) ? tagList.get(position) : null;
    }

    /**
     * Bindet das TextItem jedes ViewHolders im RecyclerListView an die gegebene Position
     * und öffnet den Holder an der offenen Position (openPosition)
     */
    @Override
    public void onBindViewHolder(@NonNull NfcTagViewHolder holder, int position) {
        // Only the holder at openPosition is expanded here, and it is remembered so openItem() can
        // collapse it later.
        if(position < getItemCount()) {
            NfcBekannterTag tag = getTagAt(position);
            holder.nameView.setText(tag.getName());
            if (position == openPosition) {
                openHolder = holder;
                holder.detailFrame.setVisibility(View.VISIBLE);
                holder.arrowView.setImageResource(R.drawable.arrow_up);
                bindDetails(holder);
            } else {
                holder.detailFrame.setVisibility(View.GONE);
                holder.arrowView.setImageResource(R.drawable.arrow_down);
            }
        }
    }

    /**
     * Befüllt und bindet die Details an das offene ViewItem
     */
    public final void bindDetails(final NfcTagViewHolder newholder) {
        NfcTagViewHolder holder = newholder;
        int holderPosition = holder.getAdapterPosition();
        Spinner spinnerAction = holder.actionSpinner;
        ImageView iconView = holder.iconView;
        TextView hintView = holder.hintView;
        TextView buttonView = holder.tagNameView;
        // The tag is looked up by the holder's adapter position, not by the position passed to
        // onBindViewHolder.
        NfcBekannterTag tag = getTagAt(holderPosition);

        if (tag!=null) {
            buttonView.setText(tag.getName());
            if (tag.getAktion()==INfc.TAG_AKTION_START_STOP) {
                iconView.setImageResource(R.drawable.start_stop);
                // The hint strings take the workplace name as their format argument.
                hintView.setText(String.format(context.getString(R.string.nfc_hint_startstop),
                        workplace.getName()));
            }
            else if (tag.getAktion()==INfc.TAG_AKTION_PAUSE) {
                iconView.setImageResource(R.drawable.pause);
                hintView.setText(String.format(context.getString(R.string.nfc_hint_pause),
                        workplace.getName()));
            }
            else {
                iconView.setVisibility(View.INVISIBLE);
                hintView.setText("");
            }
            // The spinner index is the action value itself, so the spinner entries must follow the
            // order of the TAG_AKTION constants 0, 1, 2.
            spinnerAction.setOnItemSelectedListener(null);
            spinnerAction.setSelection(tag.getAktion());
            spinnerAction.setOnItemSelectedListener(new NfcAktionSelectListener(this, tag, holder, (byte) 4));
            buttonView.setOnClickListener(new NfcTagClickListener(this, (byte) 5));
        }
    }

    /**
     * gibt das aktuell offene Item aus der Liste zurück
     *
     * @return NfcBekannterTag
     */
    public NfcBekannterTag getOpenItem() {
        // Returns null when nothing is open, including -1 and positions past the end after the
        // list shrank.
        return ((openPosition < 0 || openPosition >= tagList.size())?null:getTagAt(openPosition));
    }

    /**
     * gibt die aktuell offene Position zurück
     * @return int position
     */
    public int getOpenPosition() {
        return openPosition;
    }

    /**
     * Wird von Außen aufeegufen, setzt die neue Position und ruft erst onExpand
     * welches den vorigen Öffner schließen und die position speichern kann
     */
    public void openItem (int position) {
        if(openHolder!=null) {
            openHolder.detailFrame.setVisibility(View.GONE);
        }
        // The position is clamped to the last item. With 5 items, 7 becomes 4. An empty list gives
        // -1, which getOpenItem() treats as nothing open.
        openPosition = Math.min(position, getItemCount() - 1);
        // onExpand receives the clamped position, not the one passed in.
        this.itemClickListener.onExpand(openPosition);
    }

    public interface ItemClickListener {
        void onExpand(int position);
        // TODO: prüfen, ob nötig
        void onNfcTagOpenNamePicker();
    }
}
