/*
 * Shows the active absences of one workplace as expandable rows and writes every edit straight
 * into the bound Abwesenheit. setUp must run first: it supplies the context used by ViewHolder and
 * the value arrays that map spinner positions to category and effect values. While binding fills
 * the fields, holder.abwesenheit is cleared, so the TextWatcher and spinner listeners ignore those
 * changes. Spinner picks are taken only after the shared touched flag has been set. openPosition
 * tracks the single expanded row; toggle, openNew and closeOpenItem refresh the rows they change.
 */
package dordenex.arbeitszeiterfassung2.setup;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import dordenex.arbeitszeiterfassung2.R;
import dordenex.arbeitszeiterfassung2.abwesenheiten.Abwesenheit;
import dordenex.arbeitszeiterfassung2.abwesenheiten.AbwesenheitListe;
import dordenex.arbeitszeiterfassung2.arbeitsplatz.Arbeitsplatz;
import dordenex.arbeitszeiterfassung2.gallerie.IconGalleryAdapter;
import unnamed.ClickOnTouchListener;

/**
 * Liste der aktiven Abwesenheiten eines Arbeitsplatzes (Zeilen item_abwesenheit_definition).
 * Ein Tipp auf den Kopf klappt den Eintrag zum Bearbeiten von Name, Kürzel, Kategorie, Wirkung
 * und Icon auf; ein langer Tipp fragt über den Listener nach dem Löschen. Die ersten drei Einträge
 * sind fest: sie lassen sich weder verschieben noch löschen, und Eintrag 0 und 1 behalten ihre
 * Kategorie. Jede Änderung speichert die Abwesenheit sofort.
 */
public class AbwesenheitDefinitionViewAdapter extends RecyclerView.Adapter<AbwesenheitDefinitionViewAdapter.ViewHolder> {
    // Anzahl der festen Einträge am Listenanfang
    private static final int ANZAHL_FEST = 3;

    public Context context;
    public Arbeitsplatz arbeitsplatz;
    public ItemClickListener callback;
    // der Spinner wurde vom Benutzer berührt, seine nächste Auswahl ist eine Eingabe
    public boolean touched = false;
    /**
     * Position of the only expanded row, -1 when all rows are collapsed.
     */
    public int openPosition = -1;
    /**
     * Values from the resource arrays, indexed like the spinner entries; null until setUp has run.
     */
    private int[] kategorien;
    private int[] wirkungen;

    public interface ItemClickListener {
        void onAbwesenheitDelete(int position);

        void onExpand(int position);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public final View kopf;
        public final TextView nameKopf;
        public final ImageView icon;
        public final ImageView pfeil;
        public final View detail;
        public final EditText name;
        public final EditText kuerzel;
        public final Spinner kategorie;
        public final Spinner wirkung;
        public final ImageView hilfe;
        public Abwesenheit abwesenheit;

        public ViewHolder(View view) {
            super(view);
            kopf = view.findViewById(R.id.IA_kopf_frame);
            nameKopf = view.findViewById(R.id.IA_name_kopf);
            icon = view.findViewById(R.id.IA_wert_icon);
            pfeil = view.findViewById(R.id.IA_arrow);
            detail = view.findViewById(R.id.IA_frame_detail);
            name = view.findViewById(R.id.IA_wert_abwesenheitname);
            kuerzel = view.findViewById(R.id.IA_wert_kuerzel);
            kategorie = view.findViewById(R.id.IA_spinner_kategorie);
            wirkung = view.findViewById(R.id.IA_spinner_wirkung);
            hilfe = view.findViewById(R.id.IA_button_help);

            // Text in these fields, typed or bound, is limited to ISetup.LAENGE_NAME and
            // LAENGE_NAME_KURZ characters.
            name.setFilters(new InputFilter[]{new InputFilter.LengthFilter(ISetup.LAENGE_NAME)});
            kuerzel.setFilters(new InputFilter[]{new InputFilter.LengthFilter(ISetup.LAENGE_NAME_KURZ)});
            // context is the adapter's field, so setUp must have been called before the first
            // holder is created.
            kategorie.setAdapter(ArrayAdapter.createFromResource(context, R.array.abwesenheit_kategorie_namen,
                    android.R.layout.simple_spinner_dropdown_item));
            wirkung.setAdapter(ArrayAdapter.createFromResource(context, R.array.abwesenheit_wirkung_namen,
                    android.R.layout.simple_spinner_dropdown_item));

            // The position is read at click time because the holder may since have been bound to
            // another row; toggle ignores NO_POSITION.
            kopf.setOnClickListener(v -> toggle(getBindingAdapterPosition()));
            kopf.setOnLongClickListener(v -> {
                int position = getBindingAdapterPosition();
                // Only rows from index 3 on can be deleted. The long press is consumed in every
                // case, so no normal click follows it.
                if (position >= ANZAHL_FEST && callback != null) {
                    callback.onAbwesenheitDelete(position);
                }
                return true;
            });
            icon.setOnClickListener(v -> waehleIcon(this));
            hilfe.setOnClickListener(v -> new AlertDialog.Builder(context)
                    .setTitle(R.string.abwesenheit)
                    .setMessage(R.string.hilfe_abwesenheit_wirkung)
                    .setPositiveButton(android.R.string.ok, null)
                    .show());
            name.addTextChangedListener(new Eingabe(this, true));
            kuerzel.addTextChangedListener(new Eingabe(this, false));
            kategorie.setOnTouchListener(new ClickOnTouchListener(AbwesenheitDefinitionViewAdapter.this, (byte) 0));
            wirkung.setOnTouchListener(new ClickOnTouchListener(AbwesenheitDefinitionViewAdapter.this, (byte) 1));
            kategorie.setOnItemSelectedListener(new Auswahl(this, true));
            wirkung.setOnItemSelectedListener(new Auswahl(this, false));
        }
    }

    //
    // Übernimmt Name oder Kürzel aus dem Eingabefeld
    //
    private class Eingabe implements TextWatcher {
        private final ViewHolder holder;
        private final boolean istName;

        Eingabe(ViewHolder holder, boolean istName) {
            this.holder = holder;
            this.istName = istName;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // This is null while onBindViewHolder fills the fields, so setText during binding is
            // not written back into the model.
            if (holder.abwesenheit == null) {
                return;
            }
            if (istName) {
                holder.abwesenheit.setName(s.toString());
                // The header follows typing in the name field at once.
                holder.nameKopf.setText(s.toString());
            } else {
                holder.abwesenheit.setKuerzel(s.toString());
            }
        }
    }

    //
    // Übernimmt Kategorie oder Wirkung, aber nur nach einer Berührung des Spinners
    //
    private class Auswahl implements AdapterView.OnItemSelectedListener {
        private final ViewHolder holder;
        private final boolean istKategorie;

        Auswahl(ViewHolder holder, boolean istKategorie) {
            this.holder = holder;
            this.istKategorie = istKategorie;
        }

        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            // Selections made by setSelection during binding arrive without a touch first and are
            // dropped. touched is reset, so only one selection is taken per touch.
            if (!touched || holder.abwesenheit == null) {
                return;
            }
            touched = false;
            if (istKategorie) {
                // The spinner position is translated through the value array, e.g. position 2
                // stores kategorien[2], not 2.
                holder.abwesenheit.setKategorie(kategorien[position]);
            } else {
                holder.abwesenheit.setWirkung(wirkungen[position]);
            }
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {
        }
    }

    public void setUp(Context context, Arbeitsplatz arbeitsplatz, ItemClickListener callback) {
        this.context = context;
        this.arbeitsplatz = arbeitsplatz;
        this.callback = callback;
        kategorien = context.getResources().getIntArray(R.array.abwesenheit_kategorie_werte);
        wirkungen = context.getResources().getIntArray(R.array.abwesenheit_wirkung_werte);
    }

    private AbwesenheitListe getListe() {
        return arbeitsplatz.getAbwesenheiten();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_abwesenheit_definition, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Positions count only active absences, which matches sizeAktive in getItemCount.
        Abwesenheit abwesenheit = getListe().getAktive(position);
        // während des Füllens keine Änderungen übernehmen
        holder.abwesenheit = null;
        holder.kopf.setBackgroundColor(arbeitsplatz.getFarbe_Tag());
        holder.nameKopf.setText(abwesenheit.getName());
        // An icon id of 0 means no icon and shows noicon.
        if (abwesenheit.getIcon_Id() != 0) {
            holder.icon.setImageResource(abwesenheit.getIcon_Id());
        } else {
            holder.icon.setImageResource(R.drawable.noicon);
        }
        boolean offen = position == openPosition;
        holder.detail.setVisibility(offen ? View.VISIBLE : View.GONE);
        holder.pfeil.setImageResource(offen ? R.drawable.arrow_up : R.drawable.arrow_down);
        holder.name.setText(abwesenheit.getName());
        holder.kuerzel.setText(abwesenheit.getKuerzel());
        // index falls back to 0 for values missing from the array, so an unknown category shows
        // the first spinner entry.
        holder.kategorie.setSelection(index(kategorien, abwesenheit.getKategorie()));
        // Rows 0 and 1 keep their category because the spinner is disabled there; their effect
        // stays editable.
        holder.kategorie.setEnabled(position > 1);
        holder.wirkung.setSelection(index(wirkungen, abwesenheit.getWirkung()));
        // Assigned last, so the listeners act on the data only once every field shows it.
        holder.abwesenheit = abwesenheit;
    }

    @Override
    public int getItemCount() {
        // Before setUp the list is empty instead of failing on a null workplace.
        return (arbeitsplatz == null) ? 0 : getListe().sizeAktive();
    }

    private static int index(int[] werte, int wert) {
        for (int i = 0; i < werte.length; i++) {
            if (werte[i] == wert) {
                return i;
            }
        }
        return 0;
    }

    //
    // klappt einen Eintrag auf oder zu, höchstens einer ist offen
    //
    private void toggle(int position) {
        // NO_POSITION is -1, so toggle(-1), which openNew calls on an empty list, also does
        // nothing.
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        int vorher = openPosition;
        // Example: row 2 is open and row 5 is tapped; row 2 is refreshed as closed, row 5 is
        // refreshed as open and reported to onExpand. Tapping row 5 again sets -1 and refreshes
        // only row 5.
        openPosition = (vorher == position) ? -1 : position;
        if (vorher >= 0) {
            notifyItemChanged(vorher);
        }
        if (openPosition >= 0) {
            notifyItemChanged(openPosition);
            if (callback != null) {
                callback.onExpand(openPosition);
            }
        }
    }

    /**
     * Öffnet den zuletzt angehängten Eintrag zum Bearbeiten.
     */
    public void openNew() {
        // Closing first makes openPosition -1, so toggle on the last row always opens it and never
        // closes it.
        closeOpenItem();
        toggle(getItemCount() - 1);
    }

    public void closeOpenItem() {
        if (openPosition >= 0) {
            int vorher = openPosition;
            openPosition = -1;
            notifyItemChanged(vorher);
        }
    }

    public boolean isNotMovable(ViewHolder holder) {
        // Uses the same three fixed rows as the delete check, so callers can keep the fixed
        // entries in place.
        return holder.getBindingAdapterPosition() < ANZAHL_FEST;
    }

    //
    // Auswahl des Icons aus der Galerie der Abwesenheits-Icons
    //
    private void waehleIcon(final ViewHolder holder) {
        // No icon is chosen while the holder is unbound or being filled.
        if (holder.abwesenheit == null) {
            return;
        }
        // Resource ids are read from the typed array, 0 for entries without one, and the array is
        // recycled before the dialog opens.
        TypedArray namen = context.getResources().obtainTypedArray(R.array.abwesenheit_icons);
        int[] icons = new int[namen.length()];
        for (int i = 0; i < icons.length; i++) {
            icons[i] = namen.getResourceId(i, 0);
        }
        namen.recycle();
        // The gallery is created with the absence's current icon id.
        final IconGalleryAdapter galerie = new IconGalleryAdapter(icons, holder.abwesenheit.getIcon_Id());
        RecyclerView liste = new RecyclerView(context);
        liste.setLayoutManager(new GridLayoutManager(context, 4));
        liste.setAdapter(galerie);
        new AlertDialog.Builder(context)
                .setView(liste)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                    int position = galerie.getPositionSelect();
                    // Only a position inside the icon array is applied; the row is bound again so
                    // the header shows the new icon.
                    if (position >= 0 && position < icons.length) {
                        holder.abwesenheit.setIcon_Id(icons[position]);
                        notifyItemChanged(holder.getBindingAdapterPosition());
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }
}
