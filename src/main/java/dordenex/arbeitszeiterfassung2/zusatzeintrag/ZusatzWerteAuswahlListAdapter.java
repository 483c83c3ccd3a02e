/*
 * Feeds a ListView with the entries of a ZusatzWertAuswahlListe. While filteredIndices is set,
 * only the entries it points to are shown. Rows are colored by parity from ASettings.aktJob, type
 * 10 values get a checkbox, and click handlers come from the unnamed package. update re-sorts by
 * the stored preference, drops the filter and tells the dialog that the values changed.
 */
package dordenex.arbeitszeiterfassung2.zusatzeintrag;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.core.widget.CompoundButtonCompat;

import dordenex.arbeitszeiterfassung2.R;
import dordenex.arbeitszeiterfassung2.arbeitsplatz.Arbeitsplatz;
import dordenex.arbeitszeiterfassung2.setup.ASettings;

import java.util.List;

import unnamed.CheckBoxClickListener;
import unnamed.EintragClickListener;
import unnamed.PositionClickListener;

public class ZusatzWerteAuswahlListAdapter extends BaseAdapter{
    public static final int DEFAULT_MODE = 0;
    /**
     * Receives onZusatzwerteChange after each update.
     */
    public final ZusatzwertAuswahlDialog mDialog;
    public ZusatzwertFilter cache;

    public interface ZusatzwertAuswahlListeCallbacks {
        void onAuswahlItem();
        void onSelectItem(IZusatzfeld zusatzfeld);
        void onDeleteItem(int index);
        void onZusatzwerteChange();
    }

    public final ZusatzWertAuswahlListe liste;
    public final Context context;
    /**
     * Null means no filter. Otherwise entry i is the index in liste shown at display position i:
     * [4, 7] shows entries 4 and 7 at positions 0 and 1.
     */
    public List filteredIndices;

    public ZusatzWerteAuswahlListAdapter(ZusatzWertAuswahlListe liste, Context context, ZusatzwertAuswahlDialog callbacks){
        super();
        this.context=context;
        this.liste = liste;
        mDialog = callbacks;

    }

    @Override
    public int getCount() {
        return (filteredIndices != null ? filteredIndices.size() : liste.size());
    }

    @Override
    public ZusatzWertAuswahlListe.zusatzWertAuswahlItem getItem(int position) {
        return (filteredIndices != null ? liste.getEintrag((int)filteredIndices.get(position)) : liste.getEintrag(position));
    }

    @Override
    public long getItemId(int position) {
        // The row id is the stored id of the value, not its position.
        return (filteredIndices != null ? liste.getEintragWert((int)filteredIndices.get(position)).getId() : liste.getEintragWert(position).getId());
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View view = convertView;

        // Inflates a new row only when there is nothing to recycle. Without a context or an
        // inflater the method returns null.
        if(view == null && context !=null){
            LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            if (inflater != null) {
                view = inflater.inflate(R.layout.item_auswahl_zeile, parent, false);
            }
        }
        if(view != null) {

            final ZusatzWertAuswahlListe.zusatzWertAuswahlItem item = getItem(position);
            // Only type 10 values get the checkbox, and the row click is then bound to that same
            // box. Other rows get an EintragClickListener.
            boolean auswahlbar = item.zusatzfeld.getDatenTyp() == 10;
            // Even display positions use the job's even-row color and odd ones the other, so the
            // colors follow the filtered order.
            int zeile = (position % 2);
            Arbeitsplatz job = ASettings.aktJob;
            view.setBackgroundColor(zeile == 0 ? job.getFarbe_Zeile_gerade() : job.getFarbe_Zeile_ungerade());

            ((TextView) view.findViewById(R.id.auswahl_Text)).setText(item.zusatzfeld.getString(true));

            if (auswahlbar) {
                AppCompatCheckBox checkBox = (AppCompatCheckBox) view.findViewById(R.id.auswahl_checkBox);
                checkBox.setVisibility(View.VISIBLE);
                CompoundButtonCompat.setButtonTintList(checkBox, ASettings.aktJob.getFarbe_Radio());
                checkBox.setChecked(item.isSelect());
                checkBox.setOnClickListener(new CheckBoxClickListener(this, item, checkBox, (byte) 0));
                view.setOnClickListener(new CheckBoxClickListener(this, checkBox, item));
            } else {
                view.setOnClickListener(new EintragClickListener(this, item, (byte) 2));
            }

            ImageView imageButton = (ImageView) view.findViewById(R.id.auswahl_buttonR);
            // Gets the display position, which differs from the index in liste while a filter is
            // active.
            imageButton.setOnClickListener(new PositionClickListener(this, position));

        }
        return view;
    }

    public void update(){
        // The sort mode comes from the auswahl_sort preference, 0 if unset. Filter and cache are
        // dropped because their indices no longer match the sorted list.
        int sortierModus = ASettings.mPreferenzen.getInt("auswahl_sort", DEFAULT_MODE);
        liste.sort(sortierModus);
        cache = null;
        filteredIndices = null;
        mDialog.onZusatzwerteChange();
    }

}
