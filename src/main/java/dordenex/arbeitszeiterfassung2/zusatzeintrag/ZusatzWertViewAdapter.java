/*
 * Binds IZusatzfeld items into RecyclerView rows in one of three layouts, chosen once per adapter:
 * edit, info or kopf. onCreateViewHolder inflates by the adapter's own viewType. onBindViewHolder
 * fills the name and value views and hides or reveals parts, because holders are recycled between
 * items. Taps on value views go through the ViewHolder to the ItemClickListener together with the
 * row's item.
 */
package dordenex.arbeitszeiterfassung2.zusatzeintrag;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import dordenex.arbeitszeiterfassung2.R;

import java.util.ArrayList;

public class ZusatzWertViewAdapter extends androidx.recyclerview.widget.RecyclerView.Adapter<ZusatzWertViewAdapter.ViewHolder> {
    /**
     * One display mode for every row of this adapter. It decides the layout and the binding
     * branch.
     */
    public final int viewType;
    public static final int VIEW_EDIT = 0;
    public static final int VIEW_INFO = 1;
    public static final int VIEW_KOPF = 2;

    public ArrayList items;

    public ItemClickListener itemClickListener = null;

    public ZusatzWertViewAdapter(int typ){
        super();
        viewType = typ;
    }

    /**
     * Replaces data and listener without calling any notify method.
     */
    public void setUp(ArrayList<IZusatzfeld> data, ItemClickListener listener){
        items = data;
        itemClickListener = listener;
    }
    public ZusatzWertViewAdapter(ArrayList<IZusatzfeld> data,ItemClickListener listener, int typ){
        super();
        items = data;
        itemClickListener = listener;
        viewType = typ;
    }

    @Override
    public int getItemCount() {
        return items != null ? items.size() : 0;
    }

    /**
     * Inner class, so it can read items and itemClickListener of its adapter.
     */
    public class ViewHolder extends androidx.recyclerview.widget.RecyclerView.ViewHolder implements  View.OnClickListener {
        public final View rootView;
        public ViewHolder(View itemView) {
            super(itemView);
            rootView = itemView;
        }

        @Override
        public void onClick(View v) {
            // getAdapterPosition is negative while the holder has no position, for example during
            // removal, and such clicks are dropped. The listener gets the whole row item even when
            // the tapped view shows only the von or bis half of a range field.
            if (itemClickListener != null && getAdapterPosition() >= 0) itemClickListener.onItemClick(v, (IZusatzfeld) items.get(getAdapterPosition()));
        }
    }

    public interface ItemClickListener {
        void onItemClick(View view, IZusatzfeld item);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        IZusatzfeld feld = (IZusatzfeld)items.get(position);
        IZusatzfeld [] wert = null;

        switch(viewType){
            // Covers VIEW_KOPF and any unknown mode. Types 0, 10, 5 and 15 collapse with GONE but
            // keep their slot. VISIBLE is set again for other items because a recycled holder may
            // have been hidden earlier.
            default:
                switch (feld.getDatenTyp()) {
                    case 0:
                    case 10:
                    case 5: //Prozentfeld
                    case 15: //Prozentfeld
                        holder.rootView.setVisibility(View.GONE);
                        return;
                }
                holder.rootView.setVisibility(View.VISIBLE);
                ((TextView) holder.rootView.findViewById(R.id.ZW_name)).setText(feld.getName());
                ((TextView) holder.rootView.findViewById(R.id.ZW_wert)).setText(feld.getStringWert(true));
                return;
            // Info rows show every data type, including those hidden in the default branch.
            case VIEW_INFO:
                ((TextView) holder.rootView.findViewById(R.id.ZW_name)).setText(feld.getName());
                ((TextView) holder.rootView.findViewById(R.id.ZW_wert)).setText(feld.getStringWert(true));
                return;
            case VIEW_EDIT:
                // Range fields (types 3 and 4) are split into their von and bis subfields so each
                // half gets its own tappable view. Every other type uses the field itself.
                switch (feld.getDatenTyp()) {
                    case 4: //Bereich_Zeit
                    case 3: //Bereich_Zahl
                        wert = new IZusatzfeld[2];
                        wert[0] = ((Bereichsfeld)feld).getVon();
                        wert[1] = ((Bereichsfeld)feld).getBis();
                        break;
                    default:
                        wert = new IZusatzfeld[1];
                        wert[0] = feld;
                }
                break;
        }

        ((TextView) holder.rootView.findViewById(R.id.ZW_name)).setText(feld.getName());
        // Only VIEW_EDIT reaches this code, since the other branches return.
        TextView daten = (TextView) holder.rootView.findViewById(R.id.ZW_wert_1);
        daten.setText(wert[0].getString(true));
        daten.setOnClickListener(holder);
        // The second box and the separator are toggled both ways, because a recycled holder may
        // still show them from a range field.
        if (wert.length > 1) {

            holder.rootView.findViewById(R.id.ZW_box_rechts).setVisibility(View.VISIBLE);
            holder.rootView.findViewById(R.id.ZW_trenner).setVisibility(View.VISIBLE);
            daten = (TextView)holder.rootView.findViewById(R.id.ZW_wert_2);
            daten.setText(wert[1].getString(true));
            daten.setOnClickListener(holder);
        }else {
            holder.rootView.findViewById(R.id.ZW_box_rechts).setVisibility(View.GONE);
            holder.rootView.findViewById(R.id.ZW_trenner).setVisibility(View.GONE);
        }

    }

    @Override
    public ZusatzWertViewAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        int layout;
        // Uses this.viewType rather than the parameter, so one adapter always inflates one layout.
        // Unknown modes fall back to the kopf layout.
        switch(this.viewType){
            case VIEW_EDIT:
                layout = R.layout.item_zusatzwert_edit;
                break;
            case VIEW_INFO:
                layout = R.layout.item_zusatzwert_info;
                break;
            default:
                layout = R.layout.item_zusatzwert_kopf;
                break;
        }
        View view = layoutInflater.inflate(layout, parent, false);
        return new ViewHolder(view);
    }
}
