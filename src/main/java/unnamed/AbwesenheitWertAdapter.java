/*
 * Table rows built from two parallel lists: werte gives the count and the number, and
 * abwesenheiten gives the name at the same index. Both lists must be set, and have equal length,
 * before the list view asks for rows. outer only supplies the context for inflating.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;

import dordenex.arbeitszeiterfassung2.abwesenheiten.Abwesenheit;
import dordenex.arbeitszeiterfassung2.arbeitsjahr.MonateJahrExpandListAdapter;
import dordenex.arbeitszeiterfassung2.databinding.ItemTablerow2Binding;
import dordenex.arbeitszeiterfassung2.setup.ASettings;

/**
 * Die Abwesenheiten eines Monats in der Jahresübersicht als Tabellenzeilen: Name und Tage.
 * abwesenheiten und werte füllt der MonateJahrExpandListAdapter paarweise, nur Abwesenheiten mit
 * Tagen über 0.
 */
public final class AbwesenheitWertAdapter extends BaseAdapter {
    public final MonateJahrExpandListAdapter outer;
    public ArrayList<Float> werte;
    public ArrayList<Abwesenheit> abwesenheiten;

    public AbwesenheitWertAdapter(MonateJahrExpandListAdapter outer) {
        this.outer = outer;
    }

    @Override
    public final int getCount() {
        // The count comes from werte alone, so abwesenheiten needs an entry at every index of
        // werte for getView.
        return werte.size();
    }

    @Override
    public final Object getItem(int position) {
        // The item is just its position; no data object is returned.
        return position;
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        // A fresh row is inflated on every call instead of reusing convertView.
        ItemTablerow2Binding zeile = ItemTablerow2Binding.inflate(LayoutInflater.from(outer.context), parent, false);
        zeile.TRTitel.setText(abwesenheiten.get(position).getName());
        // Uses the shared number format from ASettings.
        zeile.TRWert.setText(ASettings.zahlenformat.format(werte.get(position)));
        return zeile.getRoot();
    }
}
