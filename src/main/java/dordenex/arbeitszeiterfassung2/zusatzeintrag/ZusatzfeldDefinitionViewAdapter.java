/*
 * Shows each field definition of a workplace as a RecyclerView row with its name and a label
 * derived from its type code. setUp must run before rows are created, because it supplies the
 * definition list, the workplace whose day colour each row takes, and the click listener. Taps on
 * a row or on its delete icon are turned back into the definition at that position and reported to
 * ItemClickListener, with a flag telling the two apart.
 */
package dordenex.arbeitszeiterfassung2.zusatzeintrag;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import dordenex.arbeitszeiterfassung2.R;
import dordenex.arbeitszeiterfassung2.arbeitsplatz.Arbeitsplatz;
import dordenex.arbeitszeiterfassung2.setup.ASettings;

/**
 * {@link RecyclerView.Adapter} that can display a {@link ZusatzfeldDefinition}.
 */
public class ZusatzfeldDefinitionViewAdapter extends RecyclerView.Adapter<ZusatzfeldDefinitionViewAdapter.ViewHolder> {

    /**
     * Set in setUp from the workplace's getZusatzfeldListe; null before that.
     */
    public ZusatzfeldDefinitionenListe definitions;
    public Arbeitsplatz arbeitsplatz;
    /**
     * May be null; row clicks are then ignored in ViewHolder.onClick.
     */
    public ZusatzfeldDefinitionViewAdapter.ItemClickListener itemClickListener;

    public interface ItemClickListener {
        public void onZusatzWertDefinitionClick(ZusatzfeldDefinition zusatzwertDefinition, boolean delete);
    }

    public ZusatzfeldDefinitionViewAdapter() {

    }

    @Override
    public int getItemCount() {
        // Reports zero rows while setUp has not yet supplied a list.
        return (definitions != null ? definitions.size() : 0);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // attachToRoot is false because RecyclerView attaches the returned row itself.
        return new ViewHolder(inflater.inflate(R.layout.item_zusatzfeld_definition, parent, false));

    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        if (position < definitions.size()) {
            ZusatzfeldDefinition zusatzfeld = null;

            if (position < definitions.size()) zusatzfeld = definitions.get(position);

            final TextView nameView = holder.nameView;
            final TextView wertView = holder.wertView;

            nameView.setText(zusatzfeld.getName());
            // The type code picks the label: 0 and 10 get fixed texts, 11 and 12 share one label
            // with the unit inserted, 3 and 4 share the range label, and 5 and 15 each get their
            // own.
            switch (zusatzfeld.getTyp()) {
                case 0:
                    wertView.setText(ASettings.res.getString(R.string.feld_freetext));
                    break;
                case 10:
                    wertView.setText(ASettings.res.getString(R.string.feld_auswahltext));
                    break;
                case 11:
                case 12:
                    wertView.setText(ASettings.res.getString(R.string.feld_auswahlwert,
                            zusatzfeld.getEinheit()));
                    break;
                case 3:
                case 4:
                    wertView.setText(ASettings.res.getString(R.string.feld_bereich));
                    break;
                case 5:
                    wertView.setText(ASettings.res.getString(R.string.feld_prozent));
                    break;
                case 15:
                    wertView.setText(ASettings.res.getString(R.string.feld_auswahlprozent));
                    break;
                // Any other code, for example 1 or 2, gets the generic value label with the unit
                // filled in.
                default:
                    wertView.setText(ASettings.res.getString(R.string.feld_wert,
                            zusatzfeld.getEinheit()));
                    break;
            }

        }
    }

    /**
     * Must be called before the adapter is attached, since ViewHolder reads arbeitsplatz in its
     * constructor.
     */
    public void setUp(final Arbeitsplatz arbeitsplatz, ZusatzfeldDefinitionViewAdapter.ItemClickListener itemClickListener) {
        this.arbeitsplatz = arbeitsplatz;
        definitions = arbeitsplatz.getZusatzfeldListe();
        this.itemClickListener = itemClickListener;
    }

    /**
     * clickListener jeder einzelnen Zeile
     */
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener { //eine interne Klasse als Zelle
        public final TextView nameView;
        public final TextView wertView;
        public final ImageView deleteButton;

        public ViewHolder(View view) {
            super(view);
            nameView = (TextView) view.findViewById(R.id.IZ_name);
            wertView = (TextView) view.findViewById(R.id.IZ_wert);
            deleteButton = view.findViewById(R.id.IZ_button_delete);

            // Uses the outer adapter's arbeitsplatz, so this throws if setUp has not run.
            view.setBackgroundColor(arbeitsplatz.getFarbe_Tag());
            // The row and the delete icon share this one listener; onClick tells them apart by
            // comparing the clicked view with deleteButton.
            view.setOnClickListener(this);
            deleteButton.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (itemClickListener != null) {
                // Returns NO_POSITION (-1) while the holder is being removed; the range check then
                // leaves zusatzfeld null and the listener receives null.
                int pos = this.getAbsoluteAdapterPosition();
                ZusatzfeldDefinition zusatzfeld = null;
                if (pos >= 0 && pos < definitions.size()) zusatzfeld = definitions.get(pos);
                // delete is true only when the delete icon itself was tapped, not the row around
                // it.
                itemClickListener.onZusatzWertDefinitionClick(zusatzfeld, (v == deleteButton));
            }
        }
    }
}
