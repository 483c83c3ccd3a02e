/*
 * Feeds a spinner dropdown with the effect names read from a string-array resource, one row per
 * array entry, with the row index as its id. The current data type code in typ decides which rows
 * are drawn disabled; setTyp changes it without refreshing, so the new rules only apply to rows
 * built afterwards. Disabled rows also get this adapter's empty onClick, so a tap on them is
 * handled by the row itself and does nothing.
 */
package dordenex.arbeitszeiterfassung2.zusatzeintrag;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import dordenex.arbeitszeiterfassung2.R;
import dordenex.arbeitszeiterfassung2.setup.ASettings;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * der Adapter verwaltet die möglichen Wirkungen eines Zusatzfeldes sowie deren Listenanzeige
 */
public class ZusatzfeldWirkungListAdapter extends BaseAdapter implements View.OnClickListener {

    /**
     * Raw list of effect labels; the index of a label is the value compared in getView.
     */
    public final ArrayList werte;
    public final Context context;

    /**
     * Data type code that getView switches on to disable unsuitable effects.
     */
    public int typ;

    public ZusatzfeldWirkungListAdapter(Context context, int typ) {
        this.context = context;
        // die Daten Liste mit den möglichen Wirkungen füllen
        werte =
                new ArrayList(Arrays.asList(ASettings.res.getStringArray(R.array.zusatzfeld_wirkung)));
        // aktuellen Status übernehmen
        this.typ = typ;

    }

    @Override
    public int getCount() {
        return werte.size();
    }

    @Override
    public Object getItem(int i) {
        return werte.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {

        TextView wirkungView;

        LayoutInflater inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Without an inflater service no row can be built, so null is returned.
        if (inflater == null) return null;

        // A new row is inflated on every call; the recycled view passed in is not reused.
        wirkungView = (TextView) inflater.inflate(android.R.layout.simple_spinner_dropdown_item, viewGroup, false);
        wirkungView.setText((String) werte.get(i));

        // je nach Datentyp werden die nicht passenden Wirkungen deaktiviert
        switch (typ) {

            // Free text and single selection text allow only effect 0; every other row is
            // disabled.
            case 0:
            case 10:
                if (i != 0) {
                    wirkungView.setEnabled(false);
                    wirkungView.setOnClickListener(this);
                }
                break;
            // For types 1, 3 and 11 the rows at indices 1, 3 and 4 are disabled; for example typ 3
            // with i = 4 is greyed out.
            case 1:
            case 3:
            case 11:
                if ((i == 1) || (i == 3) || (i == 4)) {
                    wirkungView.setEnabled(false);
                    wirkungView.setOnClickListener(this);
                }
                break;
            // For types 2, 4 and 12 only the rows at indices 2 and 5 are disabled.
            case 2:
            case 4:
            case 12:
                if ((i == 2) || ((i == 5))) {
                    wirkungView.setEnabled(false);
                    wirkungView.setOnClickListener(this);
                }
                break;
            // Any other type, such as 5 or 15, leaves every row enabled.
            default:
                break;

        }

        return wirkungView;
    }

    /**
     * Intentionally empty: its only job is to consume taps on disabled rows.
     */
    @Override
    public void onClick(View view) {
    }

    /**
     * Does not notify the adapter, so the caller must trigger a redraw to apply the new rules.
     */
    public void setTyp(int typ) {
        this.typ = typ;
    }
}
