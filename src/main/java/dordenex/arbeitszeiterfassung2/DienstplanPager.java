package dordenex.arbeitszeiterfassung2;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * Pages through weeks from the job's start week onward, one DienstplanFragment per page, under a
 * header with the job name and the month of the shown week.
 */
public class DienstplanPager extends Fragment {
    private static final String ARG_DATUM = "datum";

    private TextView tMonat;

    public static DienstplanPager newInstance(long datum) {

        DienstplanPager fragment = new DienstplanPager();
        Bundle args = new Bundle();
        args.putLong(ARG_DATUM, datum);

        fragment.setArguments(args);
        return fragment;
    }
    /**
     * The framework needs this empty constructor to recreate the fragment. Supply arguments
     * through newInstance.
     */
    public DienstplanPager() {

    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View rootView = inflater.inflate(R.layout.fragment_pager, container, false);

        Bundle args = getArguments();
        Datum datum;
        if (args!=null) {
            datum=new Datum(args.getLong(ARG_DATUM), Einstellungen.aktJob.getWochenbeginn());
        }
        else
        {
            datum=new Datum(Einstellungen.aktDatum.getTime(), Einstellungen.aktJob.getWochenbeginn());
        }
        // The date is aligned to the week start, so the header and the page index refer to the
        // same whole week.
        datum.setWocheBeginn(Einstellungen.aktJob.getWochenbeginn());
        TextView tJob = (TextView) rootView.findViewById(R.id.P_wert_job);

        tMonat = (TextView) rootView.findViewById(R.id.P_wert_monat);
        LinearLayout cKopf = (LinearLayout) rootView.findViewById(R.id.P_box_kopf);
        tJob.setText(Einstellungen.aktJob.getName());
        tJob.setTextColor(Einstellungen.aktJob.getFarbe_Schrift_Titel());
        tMonat.setTextColor(Einstellungen.aktJob.getFarbe_Schrift_Titel());
        cKopf.setBackgroundColor(Einstellungen.aktJob.getFarbe());
        setMonat(datum);

        PlanPagerAdapter adapter = new PlanPagerAdapter(getChildFragmentManager());
        ViewPager pager = (ViewPager) rootView.findViewById(R.id.pager);
        pager.setAdapter(adapter);
        // page index = weeks since the job's start week
        Datum d = new Datum(Einstellungen.aktJob.getStartDatum().getTimeInMillis(),
                Einstellungen.aktJob.getWochenbeginn());
        d.setWocheBeginn(Einstellungen.aktJob.getWochenbeginn());
        // This must follow setAdapter, because ViewPager ignores setCurrentItem while it has no
        // adapter.
        pager.setCurrentItem(d.wochenDiff(datum));
        pager.setPageMargin(4);
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Maps the page position back to a date by adding that many weeks to the start
                // week, which is the inverse of wochenDiff above.
                Datum datum = new Datum(Einstellungen.aktJob.getStartDatum().getTimeInMillis(),
                        Einstellungen.aktJob.getWochenbeginn());
                datum.setWocheBeginn(Einstellungen.aktJob.getWochenbeginn());
                datum.add(Calendar.WEEK_OF_YEAR, position);
                setMonat(datum);
                // The selected week's date is written asynchronously with apply on every page
                // change.
                SharedPreferences.Editor pref = Einstellungen.mPreferenzen.edit();
                pref.putLong("anzeige_datum", datum.getTimeInMillis());
                pref.apply();
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });

        return rootView;
    }

    private void setMonat(Datum datum){
        Datum ersterTag=new Datum(datum.getTimeInMillis(),
                Einstellungen.aktJob.getWochenbeginn());
        Datum letzterTag=new Datum(datum.getTimeInMillis(),
                Einstellungen.aktJob.getWochenbeginn());
        letzterTag.add(Calendar.DAY_OF_MONTH,6);
        // A week that begins before the job started takes its first day from the start date, so
        // the header never names a month before the start.
        if (ersterTag.liegtVor(Einstellungen.aktJob.getStartDatum())) {
            ersterTag.set(Einstellungen.aktJob.getStartDatum().getCalendar());
        }
        String txt;
        // A week spanning two months shows both in short form, as "MMM yy/MMM yy". Otherwise the
        // full month name and year are shown.
        if (ersterTag.get(Calendar.MONTH) != letzterTag.get(Calendar.MONTH)) {
            SimpleDateFormat m = new SimpleDateFormat("MMM yy", Locale.getDefault());
            txt = m.format(ersterTag.getTime()) + "/" + m.format(letzterTag.getTime());
        } else {
            SimpleDateFormat m = new SimpleDateFormat("MMMM yyyy", Locale.getDefault());
            txt = m.format(ersterTag.getTime());
        }
        tMonat.setText(txt);
    }

    public class PlanPagerAdapter extends FragmentPagerAdapter {
        int mSeiten;

        /**
         * The page count runs from the job's start up to the end of the week holding
         * letzterAnzeigeTag.
         */
        PlanPagerAdapter(FragmentManager fm) {
            super(fm);
            Datum datum = new Datum(Einstellungen.letzterAnzeigeTag.getTimeInMillis(),
                    Einstellungen.aktJob.getWochenbeginn());
            datum.setWocheBeginn(Einstellungen.aktJob.getWochenbeginn());
            // The end is moved on by one week unless it already lies after letzterAnzeigeTag, so
            // that day's own week gets a page.
            if (!datum.liegtNach(Einstellungen.letzterAnzeigeTag)) {
                datum.add(Calendar.WEEK_OF_YEAR, 1);
            }
            mSeiten = datum.wochenAb(Einstellungen.aktJob.getStartDatum());
            // There is always at least one page, even when the start lies after the last display
            // day.
            if (mSeiten < 1) mSeiten = 1;
        }

        @Override
        public Fragment getItem(int position) {
            Datum datum = new Datum(Einstellungen.aktJob.getStartDatum().getTimeInMillis(),
                    Einstellungen.aktJob.getWochenbeginn());
            datum.setWocheBeginn(Einstellungen.aktJob.getWochenbeginn());
            datum.add(Calendar.WEEK_OF_YEAR, position);
            return DienstplanFragment.newInstance(datum);
        }

        @Override
        public int getCount() {
            return mSeiten;
        }

        /**
         * Every page is reported as changed, so on notifyDataSetChanged the pager removes and
         * re-adds all pages instead of keeping their current views.
         */
        @Override
        public int getItemPosition(@NonNull Object object) {
            return POSITION_NONE;
        }
    }
}
