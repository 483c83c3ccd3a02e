package dordenex.arbeitszeiterfassung2.arbeitsjahr;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import dordenex.arbeitszeiterfassung2.Datum;
import dordenex.arbeitszeiterfassung2.R;
import dordenex.arbeitszeiterfassung2.setup.ASettings;

import java.util.Calendar;

import unnamed.ArbeitszeitTask;

/**
 * Die Anzeige der jährlichen Arbeitszeit-Übersicht
 * <p>
 */

public class ArbeitsjahrPager extends Fragment {
    /**
     * Bundle key for the date whose accounting year the pager opens on.
     */
    private static final String ARG_DATUM = "datum";


    public Context context;
    public TextView textMonat;


    public ArbeitsjahrPager() {
        // Required empty public constructor
    }

    /**
     * Wir erzeugeneine neue {@link ArbeitsjahrPager} Instanz.
     *
     * @return Eine neue Instanz vom Fragment {@link ArbeitsjahrPager}.
     */
    public static ArbeitsjahrPager newInstance(long timeMilliSeconds) {

        // The date travels in the arguments so that the framework can restore it when it recreates
        // the fragment through the empty constructor.
        ArbeitsjahrPager fragment = new ArbeitsjahrPager();
        Bundle args = new Bundle();
        // wir übergeben das Datum ab dem das Jahr anzuzeigen ist
        args.putLong(ARG_DATUM, timeMilliSeconds);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        context = getContext();

        // Zeige das Layout für das Fragment; Kopf, Pager und Arbeitsplatzauswahl baut
        // ArbeitszeitTask 3 auf, sobald die Einstellungen geladen sind
        return inflater.inflate(R.layout.fragment_pager, container, false);

    }

    @Override
    public void onResume() {
        super.onResume();
        ASettings.init(context, new ArbeitszeitTask(this, (byte) 3));
    }

    /**
     * textMonat is only assigned by ArbeitszeitTask 3, so this must not run before the view is bound.
     */
    public void setJahr(int jahr) {
        textMonat.setText(String.valueOf(jahr));
    }

    /**
     * The {@link FragmentStateAdapter} that will provide
     * fragments for each of the sections of the ViewPager2.
     */
    public static class ArbeitsjahrPagerAdapter extends FragmentStateAdapter
            implements ArbeitsjahrFragment.ArbeitsjahrCallbacks {
        // Anzahl der Seiten (je ein Jahr)
        int mSeiten;
        final ArbeitsjahrPager pager;

        /**
         * Einen neuen PagerAdapter erzeugen.
         *
         * @param pager der Pager, der die Seiten aufnimmt
         */
        public ArbeitsjahrPagerAdapter(ArbeitsjahrPager pager) {

            // There is one page per accounting year from the job start to letzterAnzeigeTag. Both
            // dates move back a month when they fall before a month start above 1. With start 5
            // January 2018, end 20 March 2021 and month start 10, the years run from 2017 to 2021,
            // giving 5 pages. The count is fixed here and notifyDataSetChanged does not recompute
            // it.
            super(pager);
            this.pager = pager;
            //Berechne die benötigte Anzahl der Jahre
            // Da der Monat evtl. über den Jahreswacel geht:
            // wir gehen 1 Monat zurück, um den vollen Jahres-Zyklus zu haben
            // Zuerst das Start-Datum
            Datum dStart = new Datum(ASettings.aktJob.getStartDatum());
            if (ASettings.aktJob.getMonatsbeginn() > 1 && dStart.get(Calendar.DAY_OF_MONTH) < ASettings.aktJob.getMonatsbeginn())
                dStart.add(Calendar.MONTH, -1);
            // Das Ende-Datum
            Datum dEnde = new Datum(ASettings.letzterAnzeigeTag);
            if (ASettings.aktJob.getMonatsbeginn() > 1 && dEnde.get(Calendar.DAY_OF_MONTH) < ASettings.aktJob.getMonatsbeginn())
                dEnde.add(Calendar.MONTH, -1);

            mSeiten = dEnde.get(Calendar.YEAR) - dStart.get(Calendar.YEAR) + 1;


        }

        @NonNull
        @Override
        public Fragment createFragment(int position) {

            // Only a start date in January that lies before the month start shifts every page one
            // year back (Datum counts months from 1, so the value of Calendar.FEBRUARY is January).
            // Any other start uses the start year plus the position.
            if (ASettings.aktJob.getStartDatum().get(Calendar.DAY_OF_MONTH) < ASettings.aktJob.getMonatsbeginn()
                    && ASettings.aktJob.getStartDatum().get(Calendar.MONTH) == Calendar.FEBRUARY)
                return ArbeitsjahrFragment.newInstance(ASettings.aktJob.getStartDatum().get(Calendar.YEAR) + position - 1, this);
            else
                return ArbeitsjahrFragment.newInstance(ASettings.aktJob.getStartDatum().get(Calendar.YEAR) + position, this);
        }

        @Override
        public int getItemCount() {
            // gib die Gesamtzahl der Seiten zurück.
            return mSeiten;
        }

        @Override
        public void onJahrChanged(int jahr) {
            // The remaining vacation of the following years depends on this year, so their pages
            // compute their totals again the next time they are shown.
            for (Fragment seite : pager.getChildFragmentManager().getFragments()) {
                if (seite instanceof ArbeitsjahrFragment && ((ArbeitsjahrFragment) seite).getJahr() > jahr) {
                    ((ArbeitsjahrFragment) seite).arbeitsjahrSumme = null;
                }
            }
        }
    }

}
