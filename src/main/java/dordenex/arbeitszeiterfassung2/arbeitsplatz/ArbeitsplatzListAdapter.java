package dordenex.arbeitszeiterfassung2.arbeitsplatz;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

import dordenex.arbeitszeiterfassung2.setup.ASettings;

/**
 * Adapter für die Auswahl des Arbeitsplatzes (Spinner im Kopf der Pager, Widget-Einstellungen).
 * Die Positionen entsprechen denen von ASettings.jobListe, der aktive Arbeitsplatz steht an Position 0.
 */
public class ArbeitsplatzListAdapter extends BaseAdapter {

    private final Context mContext;
    private final ArrayList<Arbeitsplatz> mArbeitsplaetze;

    public ArbeitsplatzListAdapter(Context context) {
        mContext = context;
        mArbeitsplaetze = ASettings.jobListe.getListe();
    }

    @Override
    public int getCount() {
        return mArbeitsplaetze.size();
    }

    @Override
    public Arbeitsplatz getItem(int position) {
        return mArbeitsplaetze.get(position);
    }

    @Override
    public long getItemId(int position) {
        return mArbeitsplaetze.get(position).getId();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Anzeige im Kopf: Name in der Titelschrift des aktiven Arbeitsplatzes, dessen Farbe der Kopf trägt
        TextView zeile = erzeugeZeile(android.R.layout.simple_spinner_item, convertView, parent);
        zeile.setText(getItem(position).getName());
        zeile.setTextColor(ASettings.aktJob.getFarbe_Schrift_Titel());
        return zeile;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        // Auswahlliste: jeder Arbeitsplatz in seinen eigenen Farben
        Arbeitsplatz job = getItem(position);
        TextView zeile = erzeugeZeile(android.R.layout.simple_spinner_dropdown_item, convertView, parent);
        zeile.setText(job.getName());
        zeile.setTextColor(job.getFarbe_Schrift_Titel());
        zeile.setBackgroundColor(job.getFarbe());
        return zeile;
    }

    private TextView erzeugeZeile(int layout, View convertView, ViewGroup parent) {
        if (convertView instanceof TextView) {
            return (TextView) convertView;
        }
        return (TextView) LayoutInflater.from(mContext).inflate(layout, parent, false);
    }
}
