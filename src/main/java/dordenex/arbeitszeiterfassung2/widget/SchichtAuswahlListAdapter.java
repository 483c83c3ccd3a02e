/*
 * Backs a list of shift choices, with a fixed first row built from string resources followed by
 * the caller's strings, each shown as a plain text row. Tapping a row reports its position minus
 * one to the callback. The fixed row therefore yields -1, and caller entries map back to their own
 * array indexes.
 */
package dordenex.arbeitszeiterfassung2.widget;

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

public class SchichtAuswahlListAdapter extends BaseAdapter {

    public final ArrayList<String> items = new ArrayList<>();
    /**
     * May be null; taps are then ignored.
     */
    public final AuswahlListeCallbacks callbacks;

    // Dieses Interface kommuniziert die Auswahl an den Aufrufer
   public interface AuswahlListeCallbacks {

       void onItemSelect(int i);
    }

    public SchichtAuswahlListAdapter(final String[] args, final AuswahlListeCallbacks callbacks) {

        // nach dem ersten Eintrag können beliebige Texte stehen
        this.items.add(ASettings.res.getString(R.string.ohne_vorlage,
                ASettings.res.getString(R.string.stempelzeit)));
        // Caller strings keep their order, so args[k] sits at position k+1.
        items.addAll(Arrays.asList(args));
        this.callbacks = callbacks;
    }

    @Override
    public String getItem(final int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(final int position) {
        return position;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public View getView(final int position, final View view, final ViewGroup parent) {

        final LayoutInflater inflater = (LayoutInflater)parent.getContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final View view1;
        if (inflater != null) {
            // The recycled view is never reused; each call inflates a fresh row.
            view1 = inflater.inflate(android.R.layout.simple_list_item_1, parent, false);
            final TextView textView = view1.findViewById(android.R.id.text1);
            textView.setText(this.getItem(position));
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View v) {
                    if (SchichtAuswahlListAdapter.this.callbacks != null) {
                        // Subtracting one undoes the leading row: position 3 reports 2 (args[2]),
                        // position 0 reports -1.
                        SchichtAuswahlListAdapter.this.callbacks.onItemSelect(position - 1);
                    }
                }
            });
        } else {
            // Without an inflater, the passed view is returned as is, possibly null.
            view1 = view;
        }
        return view1;
    }
}
