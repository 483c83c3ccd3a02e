/*
 * Keeps and shows the list of backup file names in one folder and reports clicks on rows and their
 * buttons. aktualisieren starts a background search that fills backupNames, and uebernehmen copies
 * those names into sicherungen, the list the RecyclerView reads. The two flags suche and nochmal
 * make sure only one search runs at a time, and that a request made during a search is not lost.
 * The search runs once more when the current one ends.
 */
package dordenex.arbeitszeiterfassung2.datensicherung;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.text.DateFormat;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import dordenex.arbeitszeiterfassung2.R;
import dordenex.arbeitszeiterfassung2.StorageHelper;
import dordenex.arbeitszeiterfassung2.databinding.ItemDatensicherungBinding;
import unnamed.TaskRunnable;

/**
 * Liste der Sicherungen eines Ordners (Zeilen item_datensicherung). Die Dateien sucht
 * unnamed.TaskRunnable Fall 8 im Hintergrund und sammelt ihre Namen in backupNames;
 * unnamed.BackupListUpdateTask übernimmt sie im Hauptthread in die angezeigte Liste.
 */
public class Datensicherung_ViewAdapter extends RecyclerView.Adapter<Datensicherung_ViewAdapter.ViewHolder> {
    public final Context context;
    public final StorageHelper backupLocation;
    /**
     * The background search appends to this list while the main thread copies it, so it is wrapped
     * as a synchronized list.
     */
    public final List<String> backupNames = Collections.synchronizedList(new ArrayList<>());
    private final ArrayList<String> sicherungen;
    private final ItemClickListener clickListener;
    private final boolean mitAktionen;
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * True from the start of a search until uebernehmen(true) ends it.
     */
    private boolean suche = false;
    /**
     * Set when a refresh is asked for during a running search. uebernehmen(true) then starts
     * exactly one more search, however many requests came in.
     */
    private boolean nochmal = false;

    public interface ItemClickListener {
        /**
         * @param position Position in der Liste
         * @param id       die Id des geklickten Knopfs (ID_button_delete, _restore, _send) oder
         *                 View.NO_ID für die Zeile
         * @param view     die geklickte View
         */
        void onSicherungClick(int position, int id, View view);
    }

    /**
     * @param context        der anrufende Kontext
     * @param backupLocation der Ordner mit den Sicherungen
     * @param sicherungen    die angezeigten Namen, in der Reihenfolge der Liste
     * @param clickListener  erhält die Klicks auf Zeilen und Knöpfe
     * @param mitAktionen    Knöpfe zum Löschen, Wiederherstellen und Senden zeigen
     */
    public Datensicherung_ViewAdapter(Context context, StorageHelper backupLocation, ArrayList<String> sicherungen,
                                      ItemClickListener clickListener, boolean mitAktionen) {
        this.context = context;
        this.backupLocation = backupLocation;
        this.sicherungen = sicherungen;
        this.clickListener = clickListener;
        this.mitAktionen = mitAktionen;
    }

    /**
     * Sucht die Sicherungen im Ordner neu.
     */
    public void aktualisieren() {
        // A second thread would add names to the same backupNames, so the request is only noted
        // here.
        if (suche) {
            nochmal = true;
            return;
        }
        suche = true;
        // Cleared before the thread starts, so names from an earlier search never mix with the new
        // ones.
        backupNames.clear();
        // The handler belongs to the main looper, so results can be posted back to the UI thread.
        new Thread(new TaskRunnable(this, handler, (byte) 8)).start();
    }

    /**
     * Übernimmt die bisher gefundenen Namen in die Liste; am Ende der Suche die neuesten zuerst.
     */
    public void uebernehmen(boolean ende) {
        // Rebuilds the shown list from scratch each time, so partial results can be shown while
        // the search is still running.
        sicherungen.clear();
        // Holds the list's lock while copying, so the search thread cannot append partway through
        // the copy.
        synchronized (backupNames) {
            sicherungen.addAll(backupNames);
        }
        if (ende) {
            // Backup names start with a zero-padded "yyyy-MM-dd_HH-mm-ss" stamp, so text order
            // equals time order. Reversing it puts the newest backup first.
            sicherungen.sort(Collections.reverseOrder());
            suche = false;
        }
        notifyDataSetChanged();
        if (ende && nochmal) {
            nochmal = false;
            aktualisieren();
        }
    }

    public String getItem(int position) {
        return sicherungen.get(position);
    }

    @Override
    public int getItemCount() {
        return sicherungen.size();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(ItemDatensicherungBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.binding.IDTitelDatum.setText(R.string.sich_vom);
        holder.binding.IDWertDatum.setText(getAnzeigeName(sicherungen.get(position)));
        // mitAktionen is fixed for the adapter, but recycled holders get it set on every bind.
        int sichtbar = mitAktionen ? View.VISIBLE : View.GONE;
        holder.binding.IDButtonDelete.setVisibility(sichtbar);
        holder.binding.IDButtonRestore.setVisibility(sichtbar);
        holder.binding.IDButtonSend.setVisibility(sichtbar);
    }

    /*
     * Sicherungen der App heißen nach ihrem Zeitpunkt (Datenbank_Backup); sie werden mit Datum und
     * Uhrzeit gezeigt, andere Dateien mit ihrem Namen
     */
    private String getAnzeigeName(String name) {
        // Parsing with a ParsePosition returns null instead of throwing, and it reads only the
        // leading stamp. The ".xml" or ".db" ending is therefore ignored, while a name like
        // "notes.xml" fails at position 0 and is shown unchanged.
        Date zeitpunkt = new SimpleDateFormat("yyyy-MM-dd_HH-mm-ss", Locale.ROOT).parse(name, new ParsePosition(0));
        if (zeitpunkt == null) {
            return name;
        }
        return DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.SHORT).format(zeitpunkt);
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        final ItemDatensicherungBinding binding;

        ViewHolder(ItemDatensicherungBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
            binding.getRoot().setOnClickListener(this);
            binding.IDButtonDelete.setOnClickListener(this);
            binding.IDButtonRestore.setOnClickListener(this);
            binding.IDButtonSend.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // The position can be NO_POSITION while the item is being removed or the layout is
            // pending; such clicks are dropped.
            int position = getBindingAdapterPosition();
            if (position != RecyclerView.NO_POSITION && clickListener != null) {
                // The row itself reports View.NO_ID, so the listener can tell a row tap from a
                // button tap.
                clickListener.onSicherungClick(position, v == itemView ? View.NO_ID : v.getId(), v);
            }
        }
    }
}
