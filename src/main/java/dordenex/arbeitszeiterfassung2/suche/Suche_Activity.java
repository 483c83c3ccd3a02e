/*
 * Runs the search screen: onCreate sets up the search field and result list and hands suchen to
 * ASettings.init as its callback. suchen empties the hit lists and starts a background
 * DispatchRunnable that gets a progress dialog and a main-thread Handler. Each query method builds
 * one SQL statement in which every search pattern adds its own AND condition, so a shift is a hit
 * only if all patterns match. The lists in treffer are shared with SucheListAdapter, and tapping a
 * hit opens that day in MainActivity and closes this screen.
 */
package dordenex.arbeitszeiterfassung2.suche;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ExpandableListView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import dordenex.arbeitszeiterfassung2.Datum;
import dordenex.arbeitszeiterfassung2.MainActivity;
import dordenex.arbeitszeiterfassung2.R;
import dordenex.arbeitszeiterfassung2.databinding.ActivitySucheBinding;
import dordenex.arbeitszeiterfassung2.setup.ASettings;
import dordenex.arbeitszeiterfassung2.setup.ISetup;
import dordenex.arbeitszeiterfassung2.setup.LocaleHelper;
import unnamed.DispatchRunnable;

/**
 * Suchergebnisse: alle Schichten des aktiven Arbeitsplatzes, deren Name, Einsatzort oder
 * Zusatzwerte jedes Suchwort enthalten, in drei Gruppen. Ein Treffer öffnet seinen Tag.
 */
public class Suche_Activity extends AppCompatActivity implements ISetup,
        SearchView.OnQueryTextListener, ExpandableListView.OnChildClickListener {

    public static final int STATUS = 0;

    /**
     * Current query; a null value from the intent becomes "" in onCreate.
     */
    public String suchText;
    /**
     * Three lists created in onCreate before the adapter. SucheListAdapter reads them directly, so
     * their number is the group count.
     */
    public List<ArrayList> treffer = new ArrayList<>();
    public SucheListAdapter adapter;
    public ExpandableListView listeErgebnis;
    public SearchView suchFeld;

    /**
     * Ein Treffer: Schicht, ihr Tag, ihre Zeit und der gefundene Text
     */
    public static class Treffer {
        public final long schichtId;
        public final Datum datum;
        /**
         * von and bis are the shift's integer from and to values; the adapter turns them into
         * Uhrzeit text.
         */
        public final int von;
        public final int bis;
        public final String detail;

        Treffer(long schichtId, Datum datum, int von, int bis, String detail) {
            this.schichtId = schichtId;
            this.datum = datum;
            this.von = von;
            this.bis = bis;
            this.detail = detail;
        }
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Resources then resolve through the context that LocaleHelper returns.
        super.attachBaseContext(LocaleHelper.onAttach(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme must be set before super.onCreate and the inflation below, or the views would
        // not use it.
        setTheme(ASettings.isThemaDunkel ? R.style.MyFullscreenTheme : R.style.MyFullscreenTheme_Light);
        super.onCreate(savedInstanceState);
        ActivitySucheBinding binding = ActivitySucheBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        binding.suToolbar.setTitle(R.string.suche);
        setSupportActionBar(binding.suToolbar);

        // The groups must exist before the adapter is attached, because getGroupCount and
        // getGroupView read them at once.
        for (int i = 0; i < 3; i++) {
            treffer.add(new ArrayList<Treffer>());
        }
        suchText = getIntent().getStringExtra(KEY_SUCHE_STRING);
        if (suchText == null) {
            suchText = "";
        }
        suchFeld = findViewById(R.id.SU_filter);
        // Shows the query without submitting it; the search itself starts through the init
        // callback below.
        suchFeld.setQuery(suchText, false);
        suchFeld.setIconified(false);
        suchFeld.setSubmitButtonEnabled(true);
        suchFeld.setOnQueryTextListener(this);
        // Clearing focus after setIconified(false) leaves the field expanded but not focused.
        suchFeld.clearFocus();

        listeErgebnis = findViewById(R.id.SU_ergebnis);
        adapter = new SucheListAdapter(this);
        listeErgebnis.setAdapter(adapter);
        listeErgebnis.setOnChildClickListener(this);

        // Because suchen is passed as the callback, the first search runs only when ASettings.init
        // invokes it.
        ASettings.init(this, this::suchen);
    }

    /*
     * Suche im Hintergrund starten, die Treffer kommen über TaskRunnable 21 in die Liste
     */
    public void suchen() {
        // Keeps a late callback from showing a dialog for a screen that is already closing.
        if (isFinishing()) {
            return;
        }
        // Old hits are cleared and shown as gone before the new search fills the lists.
        for (ArrayList liste : treffer) {
            liste.clear();
        }
        adapter.notifyDataSetChanged();
        ProgressDialog progress = ProgressDialog.show(this, null, getString(R.string.progress_suche), true);
        // The runnable receives this activity, a Handler bound to the main looper, and the dialog.
        new Thread(new DispatchRunnable(this, new Handler(Looper.getMainLooper()), progress, (byte) 8)).start();
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        suchText = query;
        // Focus is cleared first, and then a fresh search replaces all hits.
        suchFeld.clearFocus();
        suchen();
        return true;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        // Returning false leaves the change to SearchView, so typing alone never starts a search.
        return false;
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
        Treffer t = (Treffer) adapter.getChild(groupPosition, childPosition);
        Intent tag = new Intent();
        tag.setClass(this, MainActivity.class);
        // CLEAR_TOP reuses an existing MainActivity in the task and removes the activities above
        // it; finish also closes the search.
        tag.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        tag.putExtra(KEY_ANZEIGE_VIEW, VIEW_TAG);
        // The day is passed as milliseconds taken from the hit's Datum.
        tag.putExtra(KEY_ANZEIGE_DATUM, t.datum.getTimeInMillis());
        startActivity(tag);
        finish();
        return true;
    }

    /**
     * Schichten, deren Name jedes Muster enthält
     */
    public Collection<Treffer> sucheListeEins(Object[] muster) {
        // Here detail is a plain column, so no pattern is bound inside it.
        return sucheSchichten("schicht.name", "", "schicht.name LIKE ?", muster, 0);
    }

    /**
     * Schichten, deren Einsatzort jedes Muster enthält
     */
    public Collection<Treffer> sucheListeZwei(Object[] muster) {
        return sucheSchichten("einsatzort.name", " JOIN einsatzort ON schicht.eort = einsatzort.id",
                "einsatzort.name LIKE ?", muster, 0);
    }

    /**
     * Schichten, deren Zusatzwerte jedes Muster enthalten; angezeigt werden die passenden Werte
     */
    public Collection<Treffer> sucheListeDrei(Object[] muster) {
        // This detail subquery lists only the values matching at least one pattern, joined with ",
        // ", and needs one placeholder per pattern.
        StringBuilder werte = new StringBuilder(
                "(SELECT group_concat(wert, ', ') FROM zusatzwert WHERE zusatzwert.schicht = schicht.id AND (");
        for (int i = 0; i < muster.length; i++) {
            werte.append(i > 0 ? " OR " : "").append("zusatzwert.wert LIKE ?");
        }
        werte.append("))");
        // Each pattern is therefore bound twice. Example with patterns p1, p2 and job 7: the
        // arguments are p1, p2 (detail), 7, p1, p2 (one EXISTS each), so each pattern may match a
        // different value of the same shift.
        return sucheSchichten(werte.toString(), "",
                "EXISTS (SELECT 1 FROM zusatzwert WHERE zusatzwert.schicht = schicht.id AND zusatzwert.wert LIKE ?)",
                muster, muster.length);
    }

    /*
     * Schichten des aktiven Arbeitsplatzes, die die Bedingung für jedes Muster erfüllen;
     * die ersten musterImDetail Argumente gehören zur Spalte detail
     */
    private Collection<Treffer> sucheSchichten(String detail, String verbindung, String bedingung,
                                               Object[] muster, int musterImDetail) {
        ArrayList<Treffer> liste = new ArrayList<>();
        // With no patterns there are no hits, rather than every shift of the job.
        if (muster.length == 0) {
            return liste;
        }
        // Placeholders inside detail come before the job ID in the statement, which fixes the
        // argument order built below.
        StringBuilder sql = new StringBuilder("SELECT schicht.id, tag.jahr, tag.monat, tag.tag, schicht.von, schicht.bis, ")
                .append(detail)
                .append(" FROM schicht JOIN tag ON schicht.tag = tag.id")
                .append(verbindung)
                .append(" WHERE tag.arbeitsplatz = ?");
        ArrayList<String> argumente = new ArrayList<>();
        for (int i = 0; i < musterImDetail; i++) {
            argumente.add(muster[i].toString());
        }
        argumente.add(Long.toString(ASettings.aktJob.getId()));
        // One AND condition per pattern, so a shift must match all of them.
        for (Object m : muster) {
            sql.append(" AND ").append(bedingung);
            argumente.add(m.toString());
        }
        // Sorted by date, and within a day by shift number.
        sql.append(" ORDER BY tag.jahr, tag.monat, tag.tag, schicht.nummer");
        // try-with-resources closes the cursor even if reading a row throws.
        try (Cursor c = ASettings.mDatenbank.rawQuery(sql.toString(), argumente.toArray(new String[0]))) {
            while (c.moveToNext()) {
                // Columns 1 to 3 are year, month and day; the job's week start is passed into
                // Datum.
                Datum datum = new Datum(c.getInt(1), c.getInt(2), c.getInt(3), ASettings.aktJob.getWochenbeginn());
                liste.add(new Treffer(c.getLong(0), datum, c.getInt(4), c.getInt(5), c.getString(6)));
            }
        }
        return liste;
    }
}
