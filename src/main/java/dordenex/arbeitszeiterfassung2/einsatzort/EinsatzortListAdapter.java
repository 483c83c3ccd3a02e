/*
 * Feeds an expandable list with two fixed groups of places for one workplace: group 0 shows the
 * active places of its EinsatzortListe, group 1 the passive ones. Rows read the place lists
 * directly, so each change made here (adding, renaming, deleting, moving between groups) is
 * applied to those lists and then reported through EinsatzortListeCallbacks. A text filter narrows
 * group 0 only. It stores the indices of matching places in the active list in mFilterData, and
 * every group-0 lookup goes through that map while it is set. When the active list is reordered or
 * shortened here, the map is dropped and the filter is either run again with the last input or
 * left off.
 */
package dordenex.arbeitszeiterfassung2.einsatzort;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.text.InputFilter;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import dordenex.arbeitszeiterfassung2.R;
import dordenex.arbeitszeiterfassung2.arbeitsplatz.Arbeitsplatz;
import dordenex.arbeitszeiterfassung2.setup.ASettings;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings({"WeakerAccess", "unused"})
public class EinsatzortListAdapter extends BaseExpandableListAdapter {
    /**
     * Sort mode of the active places as stored in "eort_sort" (1 A-Z, 2 Z-A, otherwise by use);
     * update() restores it after places changed between the groups.
     */
    public static int mode;
    private final Context mContext;
    // Taken from the workplace at construction; the adapter and its filter read and change this
    // same object.
    private final EinsatzortListe mEinsatzorte;
    private final Arbeitsplatz mArbeitsplatz;
    // Indices into the active list that match the filter, in list order; null means group 0 is
    // unfiltered. For example active names Bau, Lager, Baustelle and input "bau" give [0, 2], so
    // child 1 of group 0 is the place at index 2.
    public List<Integer> mFilterData;
    private final EinsatzortListeCallbacks mCallback;
    private ValueFilter valueFilter;
    // Last input passed to the filter, kept so the filter can be run again after the active list
    // changes.
    public String eingabeFilter;

    // Called after the changes made through this adapter's add, update and row buttons, so the
    // owner can react to them.
    public interface EinsatzortListeCallbacks {
        public void onEinsatzorteChange();
    }

    public EinsatzortListAdapter(Context pContext, Arbeitsplatz pArbeitsplatz, EinsatzortListeCallbacks pCallback) {
        mContext = pContext;
        mEinsatzorte = pArbeitsplatz.getEinsatzortListe();
        mArbeitsplatz = pArbeitsplatz;
        mCallback = pCallback;
    }

    // The new place goes to index 0 of the active list, which shifts every stored filter index by
    // one, so an active filter is cleared and run again with the last input. Filtering runs in the
    // background, so group 0 shows unfiltered until the results arrive. Returns the id of the new
    // place, which EinsatzortListe.add sets to -1.
    public long add(String pName){
        long id = mEinsatzorte.add(pName).getId();
        if (mFilterData != null) {
            mFilterData = null;
            getFilter().filter(eingabeFilter);
        }
        notifyDataSetChanged();
        mCallback.onEinsatzorteChange();
        return id;
    }

    /**
     * Moves places whose status was changed in place (changeStatus) into the matching group, sorts
     * the visible group again and redraws.
     */
    public void update() {
        // Walks each group from its end because wechsel removes the entry at i; going backwards
        // keeps the indices still to visit valid.
        for (int i = mEinsatzorte.getMenge(true) - 1; i >= 0; i--) {
            if (!mEinsatzorte.getOrt(i, true).getStatus()) {
                mEinsatzorte.wechsel(i, true);
            }
        }
        for (int i = mEinsatzorte.getMenge(false) - 1; i >= 0; i--) {
            if (mEinsatzorte.getOrt(i, false).getStatus()) {
                mEinsatzorte.wechsel(i, false);
            }
        }
        // wechsel inserts moved places by name, so the active group is sorted again here in the
        // stored mode.
        if (mode == 1 || mode == 2) {
            mEinsatzorte.sortAktiveNachName(mode == 2);
        } else {
            mEinsatzorte.sortNachBenutzung();
        }
        // The stored filter indices no longer fit after the moves and the sort, so the filter is
        // dropped rather than run again.
        mFilterData = null;
        notifyDataSetChanged();
        mCallback.onEinsatzorteChange();
    }

    @Override
    public int getGroupCount() {
        return 2;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Only group 0 is filtered; group 1 always shows all passive places.
        return ((groupPosition == 0) && mFilterData!=null) ? mFilterData.size() : mEinsatzorte.getMenge(groupPosition == 0);
    }

    @Override
    public List<Einsatzort> getGroup(int groupPosition) {
        return groupPosition == 0 ? mEinsatzorte.getAktive() : mEinsatzorte.getPassive();
    }

    @Override
    public Einsatzort getChild(int groupPosition, int childPosition) {
        // Group-0 positions are translated through the filter map while it is set.
        return (groupPosition == 0) && mFilterData!=null
                ? mEinsatzorte.getOrt(mFilterData.get(childPosition),true)
                : mEinsatzorte.getOrt(childPosition, groupPosition == 0);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return (groupPosition == 0) && mFilterData!=null
                ? mEinsatzorte.getOrt(mFilterData.get(childPosition),true).getId()
                : mEinsatzorte.getOrt(childPosition, groupPosition == 0).getId();
    }

    @Override
    public boolean hasStableIds() {
        // Child ids are not unique: every place created by add carries -1.
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // A header is inflated only when none is recycled; text, colour and icon are set on every
        // call.
        if (convertView == null) {
            LayoutInflater vInf = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            if (vInf != null) {
                convertView = vInf.inflate(R.layout.item_eort_gruppe, parent, false);
            }
        }
        if (convertView != null) {
            TextView tv = convertView.findViewById(R.id.eortGruppe_Text);
            tv.setText(groupPosition == 0 ? R.string.eort_sichtbar : R.string.eort_ausgeblendet);
            RelativeLayout mll = (RelativeLayout) tv.getParent();
            // Group 0 takes the workplace's even-row colour, group 1 its odd-row colour.
            mll.setBackgroundColor(groupPosition == 0 ? mArbeitsplatz.getFarbe_Zeile_gerade() : mArbeitsplatz.getFarbe_Zeile_ungerade());
            ImageView vButton = convertView.findViewById(R.id.eortGruppe_button);
            // Child rows in getChildView use the same two icons with the groups swapped.
            Drawable bild = groupPosition == 0 ? ASettings.res.getDrawable(android.R.drawable.ic_menu_view) : ASettings.res.getDrawable(android.R.drawable.ic_menu_delete);
            vButton.setImageDrawable(bild);
        }
        return convertView;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        final Einsatzort mOrt = getChild(groupPosition, childPosition);
        LayoutInflater vInf = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (vInf != null) {
            // convertView is never reused: a new row is inflated on every call, so the listeners
            // below always capture this call's group, position and place.
            convertView = vInf.inflate(R.layout.item_eort_zeile, parent, false);
            final TextView vText = convertView.findViewById(R.id.eort_Text);
            vText.setText(mOrt.getName());
            ImageView vEditButton =  convertView.findViewById(R.id.eort_buttonL);
            vEditButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View pView) {
                    // The edit dialog shows the current name with the cursor at its end and
                    // accepts at most 100 characters.
                    final EditText input = new EditText(mContext);
                    input.setText(mOrt.getName());
                    input.setInputType(InputType.TYPE_CLASS_TEXT);
                    input.setSelection(input.getText().length());
                    input.setFilters(new InputFilter[] {new InputFilter.LengthFilter(100)});
                    AlertDialog.Builder builder = new AlertDialog.Builder(mContext)
                            .setTitle(mContext.getString(R.string.einsatzort))
                            .setView(input)
                            .setPositiveButton(mContext.getString(android.R.string.ok), new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface pDialog, int pOKWhich) {
                                    String s = input.getText().toString();
                                    // OK renames the place object and sets this row's text
                                    // directly, without redrawing the list.
                                    mOrt.setName(s);
                                    vText.setText(s);
                                }
                            })
                            .setNegativeButton(mContext.getString(android.R.string.cancel), new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface pDialog, int pCancelWhich) {
                                    //Abbruch
                                }
                            });
                    builder.show();
                }
            });

            ImageView vButton = convertView.findViewById(R.id.eort_buttonR);
            Drawable bild = groupPosition == 0 ? ASettings.res.getDrawable(android.R.drawable.ic_menu_delete) : ASettings.res.getDrawable(android.R.drawable.ic_menu_view);
            vButton.setImageDrawable(bild);
            vButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View pView) {
                    // In group 0 the right button deletes, and EinsatzortListe.delete may instead
                    // move the place to the passive group; in group 1 it moves the place back to
                    // the active group.
                    if (groupPosition == 0) {
                        // bei aktivem Filter auf den Index in der ungefilterten Liste abbilden
                        int index = mFilterData != null ? mFilterData.get(childPosition) : childPosition;
                        mEinsatzorte.delete(index);
                        // Deleting shortens the active list, so filter indices after the removed
                        // one are off by one; the filter is rebuilt from the last input.
                        if (mFilterData != null) {
                            mFilterData = null;
                            getFilter().filter(eingabeFilter);
                        }
                    } else {
                        // childPosition is a direct index here because group 1 is never filtered.
                        mEinsatzorte.wechsel(childPosition, false);
                    }
                    mCallback.onEinsatzorteChange();
                }
            });
        }
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    // One filter is created on first use and reused afterwards.
    public Filter getFilter(){
        if(valueFilter==null) {

            valueFilter=new ValueFilter();
        }
        return valueFilter;
    }

    private class ValueFilter extends Filter {
        /**
         * The list object the place list holds, so each run sees the places it currently contains.
         */
        List<Einsatzort> mOrte= mEinsatzorte.getAktive();

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            // The input is recorded before matching so that later runs can repeat it.
            eingabeFilter = constraint.toString();
            FilterResults results=new FilterResults();
            // Empty input leaves results.values null, which publishResults turns into an
            // unfiltered group 0.
            if(constraint != null && constraint.length()>0)
            {
                List<Integer> filterListe=new ArrayList<>();

                for(int i=0; i<mOrte.size(); i++){
                    // Case-insensitive substring match on the name; the index is kept, not the
                    // place.
                    if(mOrte.get(i).getName().toLowerCase().contains(constraint.toString().toLowerCase())){
                        filterListe.add(i);
                    }
                }
                results.count=filterListe.size();
                results.values=filterListe;
            }
            return results;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // Runs on the UI thread after performFiltering; replacing the map and notifying
            // redraws group 0 with the new matches.
            mFilterData= (List<Integer>) results.values;
            notifyDataSetChanged();

        }
    }
}
