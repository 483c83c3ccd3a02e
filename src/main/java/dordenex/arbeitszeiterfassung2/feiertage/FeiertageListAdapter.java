/*
 * Exposes FeiertageListe to an ExpandableListView with one group per year and one child per
 * holiday. Each row's buttons get listeners that hold the row's group and child positions together
 * with this adapter, and the actions are handled by fragment b. Those positions stay valid only
 * until the list changes, which is why the fragment calls notifyDataSetChanged after every edit.
 */
package dordenex.arbeitszeiterfassung2.feiertage;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;

import java.text.DateFormat;

import dordenex.arbeitszeiterfassung2.databinding.ItemFeiertagZeileBinding;
import dordenex.arbeitszeiterfassung2.setup.ASettings;

/**
 * Feiertage nach Jahren: eine Gruppe je Jahr (löschen des ganzen Jahres), darunter die Feiertage
 * (antippen zum Ändern, kopieren ins Folgejahr, löschen). Die Aktionen gehen an das Fragment b.
 */
public class FeiertageListAdapter extends BaseExpandableListAdapter {
    private final Context context;
    private final FeiertageListe feiertage;
    // das beim Öffnen gezeigte Jahr wird hervorgehoben
    private final int jahr;
    public final FeiertageFragment b;

    public FeiertageListAdapter(Context context, FeiertageListe feiertage, int jahr, FeiertageFragment callbacks) {
        this.context = context;
        this.feiertage = feiertage;
        this.jahr = jahr;
        this.b = callbacks;
    }

    @Override
    public int getGroupCount() {
        // jahre and the per-year lists are index-aligned, so a group position is also a position
        // in jahre.
        return feiertage.jahre.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return feiertage.getFeiertage(groupPosition).size();
    }

    @Override
    public Integer getGroup(int groupPosition) {
        return feiertage.getJahr(groupPosition);
    }

    @Override
    public Feiertag getChild(int groupPosition, int childPosition) {
        return feiertage.getFeiertag(groupPosition, childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // The year itself serves as the group id; it is unique because jahre holds each year once.
        return feiertage.getJahr(groupPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Uses the database id, so a child keeps its identity when earlier holidays are removed
        // and positions shift.
        return getChild(groupPosition, childPosition).getId();
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // A new row is inflated on every call and convertView is not used, so no listener or style
        // carries over from another row.
        ItemFeiertagZeileBinding zeile = ItemFeiertagZeileBinding.inflate(LayoutInflater.from(context), parent, false);
        int gruppenJahr = getGroup(groupPosition);
        zeile.FZeileText.setText(String.valueOf(gruppenJahr));
        zeile.FZeileText.setTypeface(null, gruppenJahr == jahr ? Typeface.BOLD : Typeface.NORMAL);
        // Group rows reuse the holiday row layout, and the copy button is hidden because only
        // single holidays are copied.
        zeile.FZeileKopie.setVisibility(View.GONE);
        // Group rows have no edit listener; only their delete button acts, on the whole year.
        zeile.FZeileDelete.setOnClickListener(new JahrDeleteListener(this, groupPosition));
        return zeile.getRoot();
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ItemFeiertagZeileBinding zeile = ItemFeiertagZeileBinding.inflate(LayoutInflater.from(context), parent, false);
        Feiertag feiertag = getChild(groupPosition, childPosition);
        DateFormat datumsformat = android.text.format.DateFormat.getMediumDateFormat(context);
        // Requires ASettings.aktJob to be set, because its week start is needed to build the
        // Datum; the medium date format is used here, while the edit dialog uses the short one.
        zeile.FZeileText.setText(datumsformat.format(feiertag.getDatum(ASettings.aktJob.getWochenbeginn()).getDate())
                + "  " + feiertag.getName());
        zeile.FContainer.setOnClickListener(new FeiertageEditListener(this, groupPosition, childPosition));
        zeile.FZeileKopie.setOnClickListener(new FeiertageCopyListener(this, groupPosition, childPosition));
        zeile.FZeileDelete.setOnClickListener(new FeiertageDeleteListener(this, groupPosition, childPosition));
        return zeile.getRoot();
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}
