package dordenex.arbeitszeiterfassung2;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Calendar;

/**
 * Die Anzeige der jährlichen Arbeitszeit-Übersicht
 * <p>
 */

public class ArbeitsjahrPager extends Fragment {
    /**
     * Bundle key for the date whose accounting year the pager opens on.
     */
    private static final String ARG_DATUM = "datum";


    private TextView tJahr;
    private PagerAdapter mPagerAdapter;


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

        // Zeige das Layout für das Fragment
        View v = inflater.inflate(R.layout.fragment_pager, container, false);
        Datum datum = null;

        // Lese das übergebenen Datum
        Bundle bundle = this.getArguments();
        // Without arguments the pager opens on the current app date. Both branches use the job's
        // week start.
        if (bundle != null) {
            datum = new Datum(bundle.getLong(ARG_DATUM), Einstellungen.aktJob.getWochenbeginn());

        } else {// Aktuelles Tagesdatum verwenden

            datum = new Datum(Einstellungen.aktDatum.getTime(), Einstellungen.aktJob.getWochenbeginn());
        }

        //setze die Titel- und Kopf-Zeile
        TextView tJob = (TextView) v.findViewById(R.id.P_wert_job);
        tJahr = (TextView) v.findViewById(R.id.P_wert_monat);
        LinearLayout lKopf = (LinearLayout) v.findViewById(R.id.P_box_kopf);
        tJob.setText(Einstellungen.aktJob.getName());
        tJob.setTextColor(Einstellungen.aktJob.getFarbe_Schrift_Titel());
        tJahr.setTextColor(Einstellungen.aktJob.getFarbe_Schrift_Titel());
        lKopf.setBackgroundColor(Einstellungen.aktJob.getFarbe());

        //Korrigiere das Datum: Gehe 1 Monat zurück wenn das Monatsdatum kleiner als
        // der Monatsbeginn ist
        if (datum.get(Calendar.DAY_OF_MONTH) < Einstellungen.aktJob.getMonatsbeginn()) {
            // A day before the job's month start still belongs to the previous accounting month,
            // which can lie in the previous year. With month start 15, 10 January 2020 counts as
            // December 2019, so 2019 is shown.
            datum.add(Calendar.MONTH, -1);
        }
        // setze das aktuelle Jahr im Pager
        setJahr(datum.get(Calendar.YEAR));

        // Erzeuge den PagerAdapter.
        mPagerAdapter = new SectionsPagerAdapter(getChildFragmentManager());

        // Erzeuge den ViewPager und PagerAdapter
        ViewPager viewPager = (ViewPager) v.findViewById(R.id.pager);
        // The adapter must be set before the current item. The page index is the corrected year
        // minus the job's start year.
        viewPager.setAdapter(mPagerAdapter);
        //setzt das ViewPager auf das Jahr des übergebenen Datum

        viewPager.setCurrentItem(datum.get(Calendar.YEAR) - Einstellungen.aktJob.getStartDatum().get(Calendar.YEAR));
        viewPager.setPageMargin(4);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int i) {
                // The year is recomputed from the start date rather than taken from the page. The
                // start is moved back one month if it lies before the month start, then i years
                // are added. With start 5 January 2018 and month start 10, page 1 gives December
                // 2018, so 2018 is shown.
                Datum mDatum = new Datum(Einstellungen.aktJob.getStartDatum().getTimeInMillis(), Einstellungen.aktJob.getWochenbeginn());
                if (Einstellungen.aktJob.getMonatsbeginn() > mDatum.get(Calendar.DAY_OF_MONTH))
                    mDatum.add(Calendar.MONTH, -1);
                mDatum.add(Calendar.YEAR, i);
                setJahr(mDatum.get(Calendar.YEAR));
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });

        return v;

    }


    /**
     * tJahr is only assigned in onCreateView, so this must not run before the view is inflated.
     */
    private void setJahr(int jahr) {
        tJahr.setText(String.valueOf(jahr));
    }

    /**
     * The {@link PagerAdapter} that will provide
     * fragments for each of the sections. We use a
     * {@link FragmentPagerAdapter} derivative, which will keep in memory the
     * views of each of the sections.
     * <p>
     * Bei wenig Speicher sollte
     * {@link android.support.v4.app.FragmentStatePagerAdapter}.
     */
    public class SectionsPagerAdapter extends FragmentPagerAdapter
            implements ArbeitsjahrFragment.ArbeitsjahrCallbacks {
        // Anzahl der Seiten (je ein Jahr)
        int mSeiten;

        /**
         * Einen neuen PagerAdapter erzeugen.
         *
         * @param fm Übergebener FragmentManager
         */
        SectionsPagerAdapter(FragmentManager fm) {

            // There is one page per accounting year from the job start to letzterAnzeigeTag. Both
            // dates move back a month when they fall before a month start above 1. With start 5
            // January 2018, end 20 March 2021 and month start 10, the years run from 2017 to 2021,
            // giving 5 pages. The count is fixed here and notifyDataSetChanged does not recompute
            // it.
            super(fm);
            //Berechne die benötigte Anzahl der Jahre
            // Da der Monat evtl. über den Jahreswacel geht:
            // wir gehen 1 Monat zurück, um den vollen Jahres-Zyklus zu haben
            // Zuerst das Start-Datum
            Datum dStart = new Datum(Einstellungen.aktJob.getStartDatum());
            if (Einstellungen.aktJob.getMonatsbeginn() > 1 && dStart.get(Calendar.DAY_OF_MONTH) < Einstellungen.aktJob.getMonatsbeginn())
                dStart.add(Calendar.MONTH, -1);
            // Das Ende-Datum
            Datum dEnde = new Datum(Einstellungen.letzterAnzeigeTag);
            if (Einstellungen.aktJob.getMonatsbeginn() > 1 && dEnde.get(Calendar.DAY_OF_MONTH) < Einstellungen.aktJob.getMonatsbeginn())
                dEnde.add(Calendar.MONTH, -1);

            mSeiten = dEnde.get(Calendar.YEAR) - dStart.get(Calendar.YEAR) + 1;


        }

        @Override
        public Fragment getItem(int position) {

            // Only a start date in February that lies before the month start shifts every page one
            // year back. Any other start uses the start year plus the position.
            if (Einstellungen.aktJob.getStartDatum().get(Calendar.DAY_OF_MONTH) < Einstellungen.aktJob.getMonatsbeginn()
                    && Einstellungen.aktJob.getStartDatum().get(Calendar.MONTH) == Calendar.FEBRUARY)
                return ArbeitsjahrFragment.newInstance(Einstellungen.aktJob.getStartDatum().get(Calendar.YEAR) + position - 1, this);
            else
                return ArbeitsjahrFragment.newInstance(Einstellungen.aktJob.getStartDatum().get(Calendar.YEAR) + position, this);
        }

        @Override
        public int getCount() {
            // gib die Gesamtzahl der Seiten zurück.
            return mSeiten;
        }

        @Override
        public void onJahrChanged(int jahr) {
            // Together with POSITION_NONE in getItemPosition, this rebuilds every page, not only
            // the one whose year changed.
            mPagerAdapter.notifyDataSetChanged();
        }

        // Alle Seiten nach notifyDataSetChanged() neu erzeugen
        @Override
        public int getItemPosition(@NonNull Object object) {
            return android.support.v4.view.PagerAdapter.POSITION_NONE;
        }
    }

}
