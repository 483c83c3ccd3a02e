/*
 * Hosts a ViewPager2 with one DienstplanFragment per week, counted from the active job's start
 * week. Once ASettings has loaded, aufbauen fills the header, creates the adapter and jumps to the
 * week of the argument date, or to the settings date when there are no arguments. Each page change
 * recomputes that page's week start the same way createFragment does, refreshes the month label
 * and stores the week start in the preferences as anzeige_datum. setMonat needs tMonat, which
 * aufbauen assigns before its first call.
 */
package dordenex.arbeitszeiterfassung2.dienstplan;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.view.OneShotPreDrawListener;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import dordenex.arbeitszeiterfassung2.Datum;
import dordenex.arbeitszeiterfassung2.R;
import dordenex.arbeitszeiterfassung2.arbeitsplatz.ArbeitsplatzListAdapter;
import dordenex.arbeitszeiterfassung2.setup.ASettings;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import unnamed.ActionRunnable;

public class DienstplanPager extends Fragment {
    private static final String ARG_DATUM = "datum";

    private TextView tMonat;
    private Context context;

    public static DienstplanPager newInstance(long datum) {

        DienstplanPager fragment = new DienstplanPager();
        Bundle args = new Bundle();
        args.putLong(ARG_DATUM, datum);

        fragment.setArguments(args);
        return fragment;
    }
    /**
     * Fragments need a public no-argument constructor so the system can recreate them; the date
     * travels in the arguments instead.
     */
    public DienstplanPager() {

    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        context = getContext();
        return inflater.inflate(R.layout.fragment_pager, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Kopf und Pager werden nach dem Laden der Einstellungen aufgebaut
        ASettings.init(context, this::aufbauen);
    }

    private void aufbauen() {
        View rootView = getView();
        // The settings callback can arrive after the view is gone, in which case nothing is built.
        if (rootView == null) return;

        Bundle args = getArguments();
        Datum datum;
        // Without arguments the settings date is used; both paths use the job's week start.
        if (args!=null) {
            datum=new Datum(args.getLong(ARG_DATUM), ASettings.aktJob.getWochenbeginn());
        }
        else
        {
            datum=new Datum(ASettings.aktDatum.getDate(), ASettings.aktJob.getWochenbeginn());
        }
        // The date is snapped to the start of its week so it lines up with the page dates computed
        // from the start week.
        datum.setWocheBeginn(ASettings.aktJob.getWochenbeginn());
        Spinner tJob = (Spinner) rootView.findViewById(R.id.P_wert_job);

        tMonat = (TextView) rootView.findViewById(R.id.P_wert_monat);
        LinearLayout cKopf = (LinearLayout) rootView.findViewById(R.id.P_box_kopf);
        // der Dienstplan zeigt nur den aktiven Arbeitsplatz
        tJob.setAdapter(new ArbeitsplatzListAdapter(context));
        tJob.setEnabled(false);
        tMonat.setTextColor(ASettings.aktJob.getFarbe_Schrift_Titel());
        cKopf.setBackgroundColor(ASettings.aktJob.getFarbe());
        setMonat(datum);

        PlanPagerAdapter adapter = new PlanPagerAdapter(this);
        ViewPager2 pager = (ViewPager2) rootView.findViewById(R.id.pager);
        pager.setAdapter(adapter);
        // page index = weeks since the job's start week
        Datum d = new Datum(ASettings.aktJob.getStartDatum().getTimeInMillis(),
                ASettings.aktJob.getWochenbeginn());
        // Both ends are now week starts, so wochenDiff counts whole weeks; e.g. a target three
        // weeks after the start week opens page 3.
        d.setWocheBeginn(ASettings.aktJob.getWochenbeginn());
        // The page is selected just before the first draw, when the pager has been laid out.
        OneShotPreDrawListener.add(pager, new ActionRunnable(pager, d.wochenDiff(datum), (byte) 0));
        pager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                Datum datum = new Datum(ASettings.aktJob.getStartDatum().getTimeInMillis(),
                        ASettings.aktJob.getWochenbeginn());
                datum.setWocheBeginn(ASettings.aktJob.getWochenbeginn());
                // This uses the same formula as createFragment, so the label and the stored date
                // belong to the page shown; position 0 is the start week.
                datum.add(Calendar.WEEK_OF_YEAR, position);
                setMonat(datum);
                SharedPreferences.Editor pref = ASettings.mPreferenzen.edit();
                pref.putLong("anzeige_datum", datum.getTimeInMillis());
                // apply stores the value without blocking the page change.
                pref.apply();
            }
        });
    }

    /**
     * The label covers the seven days from datum, with the first day raised to the job's start
     * date if it is earlier. When the two ends fall in different months, both are shown short with
     * two-digit years and joined by a slash; otherwise the full month name and year are shown.
     * E.g. a job starting on the 3rd, in a week that began on the 30th of the previous month,
     * shows only the start month.
     */
    private void setMonat(Datum datum){
        Datum ersterTag=new Datum(datum.getTimeInMillis(),
                ASettings.aktJob.getWochenbeginn());
        Datum letzterTag=new Datum(datum.getTimeInMillis(),
                ASettings.aktJob.getWochenbeginn());
        letzterTag.add(Calendar.DAY_OF_MONTH,6);
        if (ersterTag.liegtVor(ASettings.aktJob.getStartDatum())) {
            ersterTag.set(ASettings.aktJob.getStartDatum().getCalendar());
        }
        String txt;
        if (ersterTag.get(Calendar.MONTH) != letzterTag.get(Calendar.MONTH)) {
            SimpleDateFormat m = new SimpleDateFormat("MMM yy", Locale.getDefault());
            txt = m.format(ersterTag.getTime()) + "/" + m.format(letzterTag.getTime());
        } else {
            SimpleDateFormat m = new SimpleDateFormat("MMMM yyyy", Locale.getDefault());
            txt = m.format(ersterTag.getTime());
        }
        tMonat.setText(txt);
    }

    public class PlanPagerAdapter extends FragmentStateAdapter {
        int mSeiten;

        PlanPagerAdapter(Fragment fragment) {
            super(fragment);
            // The page count is fixed here from ASettings.letzterAnzeigeTag and does not change
            // while the adapter lives.
            Datum datum = new Datum(ASettings.letzterAnzeigeTag.getTimeInMillis(),
                    ASettings.aktJob.getWochenbeginn());
            datum.setWocheBeginn(ASettings.aktJob.getWochenbeginn());
            // After snapping, datum normally lies on or before the last display day, so it moves
            // to the next week start, which makes the last display day's week the final page.
            if (!datum.liegtNach(ASettings.letzterAnzeigeTag)) {
                datum.add(Calendar.WEEK_OF_YEAR, 1);
            }
            mSeiten = datum.wochenAb(ASettings.aktJob.getStartDatum());
            // A job start after the last display day would give zero or fewer pages; clamping
            // keeps one page.
            if (mSeiten < 1) mSeiten = 1;
        }

        @NonNull
        @Override
        public Fragment createFragment(int position) {
            // Page position n maps to the job's start week plus n weeks, the inverse of the index
            // computed in aufbauen.
            Datum datum = new Datum(ASettings.aktJob.getStartDatum().getTimeInMillis(),
                    ASettings.aktJob.getWochenbeginn());
            datum.setWocheBeginn(ASettings.aktJob.getWochenbeginn());
            datum.add(Calendar.WEEK_OF_YEAR, position);
            return DienstplanFragment.newInstance(datum);
        }

        @Override
        public int getItemCount() {
            return mSeiten;
        }
    }
}
