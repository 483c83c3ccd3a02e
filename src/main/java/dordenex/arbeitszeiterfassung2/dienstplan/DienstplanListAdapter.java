/*
 * Turns a list of Arbeitstag days into plan rows, each holding a short weekday label and a
 * DienstplanBalkenView that is given that day. getView inflates item_plan only for a new row and
 * keeps its two child views in a ViewHolder stored as the view's tag, so a recycled row is only
 * rebound. The list is used as passed in, and the position doubles as the item id.
 */
package dordenex.arbeitszeiterfassung2.dienstplan;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import dordenex.arbeitszeiterfassung2.R;
import dordenex.arbeitszeiterfassung2.arbeitstag.Arbeitstag;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Locale;

public class DienstplanListAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater layoutInflater;

    private ArrayList<Arbeitstag> listTage;

    /**
     * Pattern E gives the abbreviated weekday name in the device locale.
     */
    private SimpleDateFormat fTag=new SimpleDateFormat("E", Locale.getDefault());

    public DienstplanListAdapter(Context context, ArrayList<Arbeitstag> listData) {
        this.context = context;
        this.listTage = listData;

        layoutInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return listTage.size();
    }

    @Override
    public Object getItem(int position) {
        return listTage.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // The row is inflated without a parent; the caller adds it to its own container.
            convertView = layoutInflater.inflate(R.layout.item_plan, null);
            holder = new ViewHolder();
            holder.tag = (TextView) convertView
                    .findViewById(R.id.i_plan_tag);
            holder.box = (DienstplanBalkenView) convertView
                    .findViewById(R.id.i_plan_grafik);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // The label and the bar view are both rebound on every call, so a recycled row never keeps
        // the previous day's data.
        holder.tag.setText(fTag.format(listTage.get(position).getKalender().getTime()));
        holder.box.setArbeitstag(listTage.get(position));


        return convertView;
    }

    static class ViewHolder {

        TextView tag;
        DienstplanBalkenView box;

    }


}
