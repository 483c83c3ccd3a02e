/*
 * Renders the drawer as a ListView where each position has its own layout and its own entry in
 * drawerItems. Row clicks go to an ItemClickDispatcher, and the buttons inside rows call their own
 * listeners. Each row is rebuilt from ASettings.aktJob and ASettings.aktDatum whenever the drawer
 * opens and on every resume. MainActivity must call setUp after the fragment is attached. setUp
 * supplies the layout, the callbacks and the FragmentHost shared by the year, date and search
 * listeners. Chosen views travel back to the activity through NavigationDrawerCallbacks, always
 * with a fresh copy of the current date.
 */
package dordenex.arbeitszeiterfassung2;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;

import com.codetroopers.betterpickers.numberpicker.NumberPickerDialogFragment;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.Calendar;

import dordenex.arbeitszeiterfassung2.arbeitsplatz.Arbeitsplatz;
import dordenex.arbeitszeiterfassung2.databinding.FragmentMainNavDrawerBinding;
import dordenex.arbeitszeiterfassung2.databinding.FragmentNavAllgemeinBinding;
import dordenex.arbeitszeiterfassung2.databinding.FragmentNavArbeitsplatzBinding;
import dordenex.arbeitszeiterfassung2.databinding.FragmentNavIconsBinding;
import dordenex.arbeitszeiterfassung2.databinding.FragmentNavJahrBinding;
import dordenex.arbeitszeiterfassung2.databinding.FragmentNavMonatBinding;
import dordenex.arbeitszeiterfassung2.databinding.FragmentNavPlanBinding;
import dordenex.arbeitszeiterfassung2.databinding.FragmentNavTagBinding;
import dordenex.arbeitszeiterfassung2.databinding.FragmentNavWocheBinding;
import dordenex.arbeitszeiterfassung2.datensicherung.Datensicherung_Activity;
import dordenex.arbeitszeiterfassung2.export.ExportActivity;
import dordenex.arbeitszeiterfassung2.setup.ASettings;
import dordenex.arbeitszeiterfassung2.setup.ISetup;
import dordenex.arbeitszeiterfassung2.setup.SettingsActivity;
import unnamed.ItemClickDispatcher;

/**
 * Navigationsleiste der MainActivity: eine Liste mit den Zeilen Arbeitsplatz, Jahr, Monat, Woche, Tag,
 * Dienstplan, Allgemein und den Symbolen. Die Zeilen zeigen den aktiven Arbeitsplatz und das aktuelle Datum.
 */
public class NavigationDrawerFragment extends Fragment
        implements NumberPickerDialogFragment.NumberPickerDialogHandlerV2 {

    // Ansicht (ISetup.VIEW_*) je Zeile der Liste, die Symbolzeile hat keine
    public final int[] drawerItems = {
            ISetup.VIEW_JOB,
            ISetup.VIEW_JAHR,
            ISetup.VIEW_MONAT,
            ISetup.VIEW_WOCHE,
            ISetup.VIEW_TAG,
            MainActivity.VIEW_DIENSTPLAN,
            ISetup.VIEW_ABOUT,
            -1};
    /**
     * Row index of the shown view, kept so initViews can re-check it on the new adapter; it stays
     * -1 until setAuswahl finds a match.
     */
    public int selectedPosition = -1;

    public NavigationDrawerCallbacks callbacks;
    public DrawerLayout drawerLayout;
    public View drawerView;
    public Fragment pickerTarget = this;
    /**
     * Created in setUp and passed to the year, date and search listeners of the rows.
     */
    public FragmentHost host;

    public ListView listView;
    public DrawerListAdapter listAdapter;

    public NavigationDrawerFragment() {
    }

    /**
     * Verbindet die Leiste mit dem DrawerLayout der Activity; beim Öffnen werden die Zeilen aktualisiert
     */
    public void setUp(DrawerLayout layout, View view, NavigationDrawerCallbacks listener) {
        drawerLayout = layout;
        drawerView = view;
        callbacks = listener;
        // requireActivity needs the fragment to be attached; MainActivity commits it with
        // commitNow before calling setUp.
        host = new FragmentHost(this, requireActivity());
        drawerLayout.addDrawerListener(new DrawerLayout.SimpleDrawerListener() {
            @Override
            public void onDrawerOpened(@NonNull View drawer) {
                // Rows are rebuilt on every opening, so they show the current job and date even
                // when these changed while the drawer was closed.
                if (listAdapter != null)
                    listAdapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // A context that does not implement the interface leaves callbacks unchanged, and setUp
        // sets it again in any case.
        if (context instanceof NavigationDrawerCallbacks)
            callbacks = (NavigationDrawerCallbacks) context;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared on detach; waehleAnsicht and onDialogNumberSet check for null before calling it.
        callbacks = null;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FragmentMainNavDrawerBinding binding = FragmentMainNavDrawerBinding.inflate(inflater, container, false);
        listView = binding.NListeEintraege;
        // Single choice keeps exactly one row marked; setAuswahl and initViews set which one.
        listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        // Row clicks go to an ItemClickDispatcher built with this fragment and the code 3.
        listView.setOnItemClickListener(new ItemClickDispatcher(this, (byte) 3));
        return binding.getRoot();
    }

    @Override
    public void onResume() {
        super.onResume();
        // initViews is the callback of ASettings.init, so the adapter is created anew on every
        // resume.
        ASettings.init(getContext(), this::initViews);
    }

    private void initViews() {
        // The callback may run after the view is gone; in that case nothing is built.
        if (listView == null || getView() == null)
            return;
        listAdapter = new DrawerListAdapter();
        listView.setAdapter(listAdapter);
        if (selectedPosition >= 0)
            listView.setItemChecked(selectedPosition, true);
    }

    /**
     * Markiert die Zeile der angezeigten Ansicht
     */
    public void setAuswahl(int ansicht) {
        // Takes the first index whose view matches; a view without a row changes nothing and
        // leaves the previous mark.
        for (int i = 0; i < drawerItems.length; i++) {
            if (drawerItems[i] == ansicht) {
                selectedPosition = i;
                if (listView != null)
                    listView.setItemChecked(i, true);
                return;
            }
        }
    }

    private void waehleAnsicht(int ansicht) {
        if (callbacks != null)
            callbacks.onNavigationDrawerItemSelected(ansicht, new Datum(ASettings.aktDatum));
    }

    /*
     * Rückgabe des Jahres aus dem NumberPicker der Jahreszeile (YearPickerListener)
     */
    @Override
    public void onDialogNumberSet(int reference, BigInteger number, double decimal,
                                  boolean isNegative, BigDecimal fullNumber) {
        // Only the year button's picker is handled; other references are ignored.
        if (reference == R.id.N_jahr_button) {
            if (drawerLayout != null)
                drawerLayout.closeDrawer(drawerView);
            Datum datum = new Datum(ASettings.aktDatum);
            // Shifts by the difference rather than setting the year, so month and day stay: the
            // 15th of March 2024 with 2022 picked adds -2 years. Calendar.add moves 29 February to
            // the 28th in a non-leap year.
            datum.add(Calendar.YEAR, number.intValue() - datum.get(Calendar.YEAR));
            if (callbacks != null)
                callbacks.onNavigationDrawerItemSelected(ISetup.VIEW_JAHR, datum);
        }
    }

    /**
     * Zeilen der Navigationsleiste, jede Zeile hat ihr eigenes Layout
     */
    public class DrawerListAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return drawerItems.length;
        }

        @Override
        public Object getItem(int position) {
            return drawerItems[position];
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public int getViewTypeCount() {
            // One view type per position, so a recycled convertView always comes from the same
            // row, and bind() on it matches that row's layout.
            return drawerItems.length;
        }

        @Override
        public int getItemViewType(int position) {
            return position;
        }

        @Override
        public boolean areAllItemsEnabled() {
            // Returning false makes the list ask isEnabled for each row.
            return false;
        }

        @Override
        public boolean isEnabled(int position) {
            // Only the symbol row (value -1) is disabled as a whole; its icons handle their own
            // clicks.
            return drawerItems[position] >= 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            final Context context = parent.getContext();
            final LayoutInflater inflater = LayoutInflater.from(context);
            final Arbeitsplatz job = ASettings.aktJob;
            final Datum heute = ASettings.aktDatum;
            // The cases must follow the order of drawerItems: 0 job, 1 year, 2 month, 3 week, 4
            // day, 5 plan, 6 general, the rest symbols.
            switch (position) {
                case 0:
                    FragmentNavArbeitsplatzBinding jobZeile = (convertView == null) ?
                            FragmentNavArbeitsplatzBinding.inflate(inflater, parent, false) :
                            FragmentNavArbeitsplatzBinding.bind(convertView);
                    jobZeile.NJobHintName.setText(R.string.arbeitsplatz);
                    jobZeile.NJobName.setText(job.getName());
                    // The header takes the job colour, and both texts use the job's title text
                    // colour.
                    jobZeile.NJobBoxKopf.setBackgroundColor(job.getFarbe());
                    jobZeile.NJobName.setTextColor(job.getFarbe_Schrift_Titel());
                    jobZeile.NJobHintName.setTextColor(job.getFarbe_Schrift_Titel());
                    return jobZeile.getRoot();
                case 1:
                    FragmentNavJahrBinding jahrZeile = (convertView == null) ?
                            FragmentNavJahrBinding.inflate(inflater, parent, false) :
                            FragmentNavJahrBinding.bind(convertView);
                    jahrZeile.NJahrHintName.setText(R.string.jahr);
                    jahrZeile.NJahrName.setText(String.valueOf(heute.get(Calendar.YEAR)));
                    jahrZeile.NJahrButton.setOnClickListener(
                            new YearPickerListener(host, job.getStartDatum().get(Calendar.YEAR)));
                    return jahrZeile.getRoot();
                case 2:
                    FragmentNavMonatBinding monatZeile = (convertView == null) ?
                            FragmentNavMonatBinding.inflate(inflater, parent, false) :
                            FragmentNavMonatBinding.bind(convertView);
                    monatZeile.NMonatHintName.setText(R.string.monat);
                    // The text comes from getString_Monat_Jahr with the job's month start, so a
                    // start after the 1st shows two short month names joined by a slash.
                    monatZeile.NMonatName.setText(job.getAbrechnungsmonat(heute)
                            .getString_Monat_Jahr(job.getMonatsbeginn(), true));
                    return monatZeile.getRoot();
                case 3:
                    FragmentNavWocheBinding wocheZeile = (convertView == null) ?
                            FragmentNavWocheBinding.inflate(inflater, parent, false) :
                            FragmentNavWocheBinding.bind(convertView);
                    wocheZeile.NWocheHintName.setText(R.string.woche);
                    wocheZeile.NWocheName.setText(
                            context.getString(R.string.woche_nummer, heute.get(Calendar.WEEK_OF_YEAR)));
                    return wocheZeile.getRoot();
                case 4:
                    FragmentNavTagBinding tagZeile = (convertView == null) ?
                            FragmentNavTagBinding.inflate(inflater, parent, false) :
                            FragmentNavTagBinding.bind(convertView);
                    tagZeile.NTagHintName.setText(R.string.tag);
                    tagZeile.NTagName.setText(heute.getString_Datum(context));
                    tagZeile.NTagButton.setOnClickListener(
                            new DatePickerListener(host, getParentFragmentManager()));
                    return tagZeile.getRoot();
                case 5:
                    FragmentNavPlanBinding planZeile = (convertView == null) ?
                            FragmentNavPlanBinding.inflate(inflater, parent, false) :
                            FragmentNavPlanBinding.bind(convertView);
                    planZeile.NPlanHintName.setText(R.string.nav_dienstplan);
                    planZeile.NPlanName.setText(
                            context.getString(R.string.woche_nummer, heute.get(Calendar.WEEK_OF_YEAR)));
                    return planZeile.getRoot();
                case 6:
                    FragmentNavAllgemeinBinding allgemeinZeile = (convertView == null) ?
                            FragmentNavAllgemeinBinding.inflate(inflater, parent, false) :
                            FragmentNavAllgemeinBinding.bind(convertView);
                    allgemeinZeile.NAllgemeinHintName.setText(R.string.allgemein);
                    // Falls back to the default user text when no name is stored.
                    allgemeinZeile.NAllgemeinName.setText(ASettings.mPreferenzen.getString(
                            ISetup.KEY_USERNAME, context.getString(R.string.default_user)));
                    // The chart button selects VIEW_CHARTS through the same callback as a row
                    // click.
                    allgemeinZeile.NChartButton.setOnClickListener(v -> waehleAnsicht(ISetup.VIEW_CHARTS));
                    return allgemeinZeile.getRoot();
                default:
                    FragmentNavIconsBinding symbole = (convertView == null) ?
                            FragmentNavIconsBinding.inflate(inflater, parent, false) :
                            FragmentNavIconsBinding.bind(convertView);
                    // The icon listeners are created anew on each getView call, using the current
                    // row context.
                    symbole.NIconSuche.setOnClickListener(new SearchClickListener(host, requireActivity()));
                    symbole.NIconExport.setOnClickListener(v -> {
                        Intent export = new Intent();
                        export.setClass(context, ExportActivity.class);
                        startActivity(export);
                    });
                    symbole.NIconSicherung.setOnClickListener(v -> {
                        Intent sicherung = new Intent();
                        sicherung.setClass(context, Datensicherung_Activity.class);
                        startActivity(sicherung);
                    });
                    symbole.NIconEinstellungen.setOnClickListener(v -> {
                        Intent einstellungen = new Intent();
                        einstellungen.setClass(context, SettingsActivity.class);
                        // Settings open for the id of the active job.
                        einstellungen.putExtra(ISetup.KEY_EDIT_JOB, ASettings.aktJob.getId());
                        startActivity(einstellungen);
                    });
                    // Help shows VIEW_ABOUT in the main container through the drawer callback.
                    symbole.NIconHilfe.setOnClickListener(v -> waehleAnsicht(ISetup.VIEW_ABOUT));
                    return symbole.getRoot();
            }
        }
    }

    /**
     * Wird von der Activity implementiert, die die Navigationsleiste enthält
     */
    public interface NavigationDrawerCallbacks {
        /**
         * Die Ansicht (ISetup.VIEW_*) zum Datum wurde in der Leiste gewählt
         */
        void onNavigationDrawerItemSelected(int anzeigeModus, Datum datum);
    }
}
