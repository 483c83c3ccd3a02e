/*
 * Shows a list of drawable resource ids as tinted icons, inflating one row per id with the day
 * list adapter's context.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import dordenex.arbeitszeiterfassung2.R;
import dordenex.arbeitszeiterfassung2.arbeitstag.ArbeitstagExpandListAdapter;
import dordenex.arbeitszeiterfassung2.setup.ASettings;

import java.util.ArrayList;

/**
 * The absence icons of one day row, each icon once.
 */
public final class IconListAdapter extends BaseAdapter {
    public final ArbeitstagExpandListAdapter adapter;
    /**
     * Must be set before the adapter is used, because the count, the items and the views all read
     * it.
     */
    public ArrayList<Integer> icons;

    public IconListAdapter(ArbeitstagExpandListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public int getCount() {
        return icons.size();
    }

    @Override
    public Object getItem(int position) {
        return icons.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater) adapter.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        if (inflater != null) {
            // A new row is inflated on every call; convertView is not reused.
            convertView = inflater.inflate(R.layout.view_icon_abwsenheit, parent, false);
            ImageView iIcon = convertView.findViewById(R.id.IV_icon);
            iIcon.setImageResource(icons.get(position));
            // Tinted with the current job's default text colour, which is read from
            // ASettings.aktJob at bind time.
            iIcon.setColorFilter(ASettings.aktJob.getFarbe_Schrift_default());
        }
        // If no inflater is returned, the given convertView comes back unchanged.
        return convertView;
    }
}
