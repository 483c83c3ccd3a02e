/*
 * Backs a spinner that lists the absences of the current workplace. getCount, getItem, getItemId
 * and getView read the active list of ASettings.aktJob on every call, so changes to that list show
 * up without rebuilding the adapter. The entry at position 0 comes from the absence passed to the
 * constructor, which is assigned only there.
 */
package dordenex.arbeitszeiterfassung2.abwesenheiten;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import dordenex.arbeitszeiterfassung2.setup.ASettings;

/**
 * Spinner adapter. Position 0 is the current absence, shown greyed out, and positions 1 and up are
 * the active absences at position - 1. The count is therefore the active count + 1.
 */
public class AbwesenheitListadapter extends BaseAdapter {
    /**
     * Kept only to get the LayoutInflater in getView.
     */
    @SuppressWarnings("FieldCanBeLocal")
    private final Context mContext;
    private Abwesenheit mAktuell;

    public AbwesenheitListadapter(final Context aContext, final Abwesenheit aAktuell) {
        super ();
        mContext = aContext;
        mAktuell = aAktuell;
    }

    @Override
    public int getCount() {
        return ASettings.aktJob.getAbwesenheiten().sizeAktive() + 1;
    }

    @Override
    public Object getItem(int position) {
        if (position <= 0) {
            return mAktuell;
        } else {
            return ASettings.aktJob.getAbwesenheiten().getAktive(position - 1);
        }
    }

    @Override
    public long getItemId(int position) {
        // Uses the same index shift as getItem: position 1 maps to active entry 0, position 2 to
        // entry 1.
        return (position <= 0) ? mAktuell.getID() : ASettings.aktJob.getAbwesenheiten().getAktive(position - 1).getID();
    }

    @SuppressLint("ViewHolder")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final LayoutInflater mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (mInflater != null) {
            // Inflates a new row on every call, and convertView is not reused.
            convertView = mInflater.inflate(android.R.layout.simple_spinner_dropdown_item, parent, false);
            final TextView mSpinnerText = (TextView) convertView;
            if (position <= 0) {
                mSpinnerText.setText(mAktuell.getName());
                // Disabling the row keeps the current entry visible as a header line in the
                // dropdown.
                mSpinnerText.setEnabled(false);
            } else {
                mSpinnerText.setText(ASettings.aktJob.getAbwesenheiten().getAktive(position - 1).getName());
            }
        } else {
            // Without an inflater the method returns null instead of a view.
            convertView = null;
        }

        return convertView;
    }
}
