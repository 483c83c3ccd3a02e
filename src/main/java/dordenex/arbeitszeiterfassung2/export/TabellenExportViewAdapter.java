/*
 * Feeds a RecyclerView with one checkbox per year-export table, named from the
 * export_tabellen_jahr string array, followed by one checkbox per additional field in zusatzwerte.
 * Positions below the array length map to table numbers, and later positions map to
 * ERSTES_ZUSATZFELD plus the field index. Each toggle reports that id and the new state to the
 * listener. The three BitSets are only read here; keeping them in step with the listener's reports
 * is up to the caller.
 */
package dordenex.arbeitszeiterfassung2.export;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.widget.CompoundButtonCompat;
import androidx.recyclerview.widget.RecyclerView;

import dordenex.arbeitszeiterfassung2.R;
import dordenex.arbeitszeiterfassung2.databinding.ItemZusatzfeldExportBinding;
import dordenex.arbeitszeiterfassung2.setup.ASettings;
import dordenex.arbeitszeiterfassung2.zusatzeintrag.ZusatzWertListe;

import java.util.BitSet;

/**
 * Liste der Tabellen des Jahresexports und der Zusatzfelder, je ein Ankreuzfeld. Die Tabellen
 * melden ihre Nummer (0..9), die Zusatzfelder 20 + ihre Position an den ButtonClickListener.
 * Tabellen, deren Bit in gesperrt gesetzt ist, lassen sich nicht wählen.
 */
public class TabellenExportViewAdapter extends RecyclerView.Adapter<TabellenExportViewAdapter.ViewHolder> {

    public interface ButtonClickListener {
        void onButtonClick(int id, boolean checked);
    }

    /**
     * Offset that keeps field ids apart from table ids; with three table names, position 5 is
     * field 2 and reports id 22.
     */
    private static final int ERSTES_ZUSATZFELD = 20;

    private final Context context;
    private final ZusatzWertListe zusatzwerte;
    private final BitSet tabellen;
    private final BitSet gesperrt;
    private final BitSet zusatzAuswahl;
    private final ButtonClickListener listener;
    private final String[] tabellenNamen;

    public TabellenExportViewAdapter(Context context, ZusatzWertListe zusatzwerte, BitSet tabellen,
                                     BitSet gesperrt, BitSet zusatzAuswahl, ButtonClickListener listener) {
        this.context = context;
        this.zusatzwerte = zusatzwerte;
        this.tabellen = tabellen;
        this.gesperrt = gesperrt;
        this.zusatzAuswahl = zusatzAuswahl;
        this.listener = listener;
        // The names array is read once, so its length fixes both the number of table rows and
        // where the field rows start.
        this.tabellenNamen = context.getResources().getStringArray(R.array.export_tabellen_jahr);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(ItemZusatzfeldExportBinding.inflate(LayoutInflater.from(context), parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        final int id;
        // The old listener is removed first because the holder may be recycled; otherwise
        // setChecked below would fire the previous row's callback with a stale id.
        holder.binding.ZEOption.setOnCheckedChangeListener(null);
        if (position < tabellenNamen.length) {
            id = position;
            holder.binding.ZEOption.setText(tabellenNamen[position]);
            holder.binding.ZEOption.setChecked(tabellen.get(position));
            holder.binding.ZEOption.setEnabled(!gesperrt.get(position));
        } else {
            int feld = position - tabellenNamen.length;
            id = ERSTES_ZUSATZFELD + feld;
            holder.binding.ZEOption.setText(zusatzwerte.get(feld).getName());
            holder.binding.ZEOption.setChecked(zusatzAuswahl.get(feld));
            // Field rows are always enabled; only table rows consult gesperrt.
            holder.binding.ZEOption.setEnabled(true);
        }
        // Tinting is skipped when no current job is loaded, which leaves the default checkbox
        // colour.
        if (ASettings.aktJob != null)
            CompoundButtonCompat.setButtonTintList(holder.binding.ZEOption, ASettings.aktJob.getFarbe_Radio());
        holder.binding.ZEOption.setOnCheckedChangeListener((button, checked) -> listener.onButtonClick(id, checked));
    }

    @Override
    public int getItemCount() {
        // Table rows and field rows follow each other in one list, so the count is the sum of
        // both.
        return tabellenNamen.length + zusatzwerte.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public final ItemZusatzfeldExportBinding binding;

        public ViewHolder(ItemZusatzfeldExportBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
