/*
 * Shows one page per day from the job's start date to ASettings.letzterAnzeigeTag in a ViewPager2,
 * each page an ArbeitstagFragment, with the month of the current page in a title. newInstance
 * stores the main callbacks statically and the start date in the arguments, and onResume
 * reinitialises ASettings through a SettingsInitCallback for this fragment. Page position and date
 * are linked only by adding the position in days to the start date, both in createFragment and in
 * TagWechselListener. The adapter takes data-change and scroll callbacks from the day pages and
 * runs them on a background thread or before the pager's next draw.
 */
package dordenex.arbeitszeiterfassung2.arbeitstag;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.view.OneShotPreDrawListener;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import dordenex.arbeitszeiterfassung2.Datum;
import dordenex.arbeitszeiterfassung2.R;
import dordenex.arbeitszeiterfassung2.setup.ASettings;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import unnamed.ActionRunnable;
import unnamed.DatenChangedRunnable;
import unnamed.SettingsInitCallback;

/**
 * Fragment mit einem ViewPager2 für die Arbeitstage
 * */
public class ArbeitstagPager extends Fragment {

    /**
     * Static, so all instances share it; each newInstance call overwrites it, and createFragment
     * passes it on to every day page.
     */
    public static ArbeitstagFragment.ArbeitstagMainCallbacks mainCallbacks;

    public Context context;

    public DayPagerAdapter dayAdapter;
    public ViewPager2 viewPager;
    public TextView titleView;


    /*
     * -----------------------------------------------------------------------------------------------------
     *
     *                              A n d r o i d - M e t h o d e n  ======================================
     *
     * -----------------------------------------------------------------------------------------------------
     */
    /**
     * Liefer eine neue Instanz dieses Fragments
     *
     */
    public static ArbeitstagPager newInstance(long datum, ArbeitstagFragment.ArbeitstagMainCallbacks callback) {

        ArbeitstagPager.mainCallbacks = callback;

        ArbeitstagPager fragment = new ArbeitstagPager();

        Bundle b = new Bundle();
        // The date travels in the arguments bundle under the key "datum", so it is kept when the
        // fragment is recreated.
        b.putLong("datum", datum);

        fragment.setArguments(b);

        return fragment;
    }

    /* ----------------------------------------------------------------------------
    *
    *  View onCreateView
    *
    --------------------------------------------------------------------------- */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        super.onCreateView(inflater, container, savedInstanceState);
        context = getContext();

        return inflater.inflate(R.layout.fragment_pager, container, false);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Settings are loaded again on every resume before the pager is used.
        ASettings.init(context, new SettingsInitCallback(this, (byte) 0));
    }

    /**
     * Trägt den Monat des Datums in den Kopf ein
     */
    public void setMonat(Datum datum) {
        // Full month name and four-digit year, formatted in the device's default locale.
        titleView.setText(new SimpleDateFormat("MMMM yyyy", Locale.getDefault()).format(datum.getTime()));
    }

    /**
     * Ändert beim Blättern den Monat im Kopf und merkt den angezeigten Tag in den Einstellungen
     */
    public class TagWechselListener extends ViewPager2.OnPageChangeCallback {
        @Override
        public void onPageSelected(int position) {
            // Position is a day offset from the start date, e.g. position 0 is the start day and
            // 31 is 31 days later; the chosen day is saved in milliseconds under anzeige_datum.
            Datum datum = new Datum(ASettings.aktJob.getStartDatum());
            datum.add(Calendar.DAY_OF_MONTH, position);
            setMonat(datum);
            ASettings.mPreferenzen.edit().putLong("anzeige_datum", datum.getTimeInMillis()).apply();
        }
    }

    public class DayPagerAdapter extends FragmentStateAdapter implements ArbeitstagFragment.ArbeitstagCallbacks {

        public final int itemCount;
        public final ArbeitstagPager outer = ArbeitstagPager.this;

        public DayPagerAdapter(Fragment fragment) {
            super(fragment);

            // Days from start to last shown day inclusive, e.g. tageBis returning 30 gives 31
            // pages; at least one page exists even when the start lies after the last shown day.
            int anzahl= ASettings.aktJob.getStartDatum().tageBis(ASettings.letzterAnzeigeTag)+1;
            if(anzahl <1) {
                anzahl=1;
            }
            itemCount= anzahl;
        }

        @Override
        public Fragment createFragment(int position) {

            Datum datum= new Datum(ASettings.aktJob.getStartDatum());

            datum.add(Calendar.DAY_OF_MONTH, position);

            ArbeitstagFragment af= ArbeitstagFragment.newInstance(datum);
            // Each page reports back to this adapter and also receives the shared main callbacks.
            af.setUp(this, mainCallbacks);

            return af;
        }

        @Override
        public int getItemCount() {
            return itemCount;
        }


        // Callbacks des ArbeitstagFragments

        @Override
        public void onArbeitstagDatenChanged(Datum vonDatum, Datum bisDatum) {
            // The Handler is tied to the thread calling this method and is passed to the runnable,
            // which runs on a new thread.
            final Handler handler= new Handler();
            Thread thread=new Thread(new DatenChangedRunnable(this, vonDatum, bisDatum, handler, (byte) 1));
            thread.start();
        }


        @Override
        public void onScrollTage(int delta) {


            // The scroll by delta is deferred until just before the pager's next draw and runs
            // only once.
            OneShotPreDrawListener.add(viewPager, new ActionRunnable(this, delta, (byte) 3));
        }
    }

}
