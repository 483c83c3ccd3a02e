/*
 * Shows the activity's hit lists as an expandable list, reading activity.treffer directly on every
 * call rather than holding a copy. The activity must therefore call notifyDataSetChanged after
 * changing the lists. Group headers show a title and a count, and child rows show one shift with
 * date, found text and time span; the child ID is the shift ID.
 */
package dordenex.arbeitszeiterfassung2.suche;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;

import java.util.ArrayList;

import dordenex.arbeitszeiterfassung2.R;
import dordenex.arbeitszeiterfassung2.Uhrzeit;
import dordenex.arbeitszeiterfassung2.databinding.ItemSucheGruppeBinding;
import dordenex.arbeitszeiterfassung2.databinding.ItemSucheSchichtBinding;

/**
 * Trefferliste der Suche: je Gruppe (Schichten, Einsatzorte, Zusatzwerte) die gefundenen Schichten
 * mit Datum, Detail und Zeit
 */
public class SucheListAdapter extends BaseExpandableListAdapter {

    /**
     * getGroupView indexes this array by group position, so treffer must not hold more than three
     * groups and its order must match these titles.
     */
    private static final int[] GRUPPEN_TITEL = {R.string.schichten, R.string.einsatzorte, R.string.zusatzfelder};

    private final Suche_Activity activity;

    public SucheListAdapter(Suche_Activity activity) {
        this.activity = activity;
    }

    /**
     * Raw lists; where needed, the elements are cast to Suche_Activity.Treffer.
     */
    private ArrayList gruppe(int gruppe) {
        return activity.treffer.get(gruppe);
    }

    /*
     * neue Treffer: die Gruppen mit Treffern aufklappen
     */
    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
        // After the refresh, each group with at least one hit is expanded; empty groups keep their
        // current state.
        for (int i = 0; i < getGroupCount(); i++) {
            if (getChildrenCount(i) > 0) {
                activity.listeErgebnis.expandGroup(i);
            }
        }
    }

    @Override
    public int getGroupCount() {
        return activity.treffer.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return gruppe(groupPosition).size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return gruppe(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return gruppe(groupPosition).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // The shift ID serves as child ID, but because hasStableIds is false the list does not
        // rely on it across changes.
        return ((Suche_Activity.Treffer) getChild(groupPosition, childPosition)).schichtId;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // A recycled row is rebound instead of being inflated again.
        ItemSucheGruppeBinding binding = (convertView != null)
                ? ItemSucheGruppeBinding.bind(convertView)
                : ItemSucheGruppeBinding.inflate(LayoutInflater.from(activity), parent, false);
        binding.SUGruppeTitel.setText(activity.getString(R.string.suche_gruppe,
                activity.getString(GRUPPEN_TITEL[groupPosition]), getChildrenCount(groupPosition)));
        return binding.getRoot();
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ItemSucheSchichtBinding binding = (convertView != null)
                ? ItemSucheSchichtBinding.bind(convertView)
                : ItemSucheSchichtBinding.inflate(LayoutInflater.from(activity), parent, false);
        Suche_Activity.Treffer t = (Suche_Activity.Treffer) getChild(groupPosition, childPosition);
        binding.SUSchichtDatum.setText(t.datum.getString_Datum(activity));
        binding.SUSchichtDetail.setText(t.detail);
        // von and bis are turned into Uhrzeit objects and formatted into the suche_zeit text.
        binding.SUSchichtZeit.setText(activity.getString(R.string.suche_zeit,
                new Uhrzeit(t.von).getUhrzeitString(), new Uhrzeit(t.bis).getUhrzeitString()));
        return binding.getRoot();
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}
