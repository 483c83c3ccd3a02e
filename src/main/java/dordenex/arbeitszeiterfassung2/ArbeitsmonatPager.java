package dordenex.arbeitszeiterfassung2;

import android.content.SharedPreferences;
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

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/*
  Jede Seite zeigt einen Arbeitsmonat im Bereich vom Monatsbeginn bis vor den Monatsbeginn des Folgemonats an.
  Bei Monatsbeginn=1 (ganzer Monat) geht der Bereich also von 1.4. bis 30.4.
  Bei Monatsbeginn=15 (halber Monat) geht der Bereich von 15.4. bis 14.5.
 */

/**
 * Dieses Fragment beinhaltet den PagerAdapter für die Arbeitsmonate
 * und einen Kopf mit dem Namen des Arbeitsplatzes und dem angezeigten Monat.
 */
public class ArbeitsmonatPager extends Fragment  {
  /**
   * Bundle key for the date passed in by newInstance.
   */
  private static final String ARG_DATUM = "datum";

  private PagerAdapter mPagerAdapter;
  private TextView tMonat;

  /**
   * Erzeugt ein neues Fragment von ArbeitsmonatPager. Dabei wird das anzuzeigende Datum übergeben.
   * @return Fragment  ArbeitsmonatPager
   */
  public static ArbeitsmonatPager newInstance(long datum) {
    ArbeitsmonatPager fragment = new ArbeitsmonatPager();
    Bundle args = new Bundle();
    args.putLong(ARG_DATUM,datum);
    fragment.setArguments(args);
    return fragment;
  }

  /**
   * Erzeugt den Kopf mit Arbeitsplatz und Monat in den Farben des Arbeitsplatzes.
   * Der PagerAdapter wird gesetzt, der die Einzelansichten des Arbeitsmonats erzeugt.
   */
  @Override
  public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // Inflate the layout for this fragment
    super.onCreateView(inflater, container, savedInstanceState);

    View rootView=inflater.inflate(R.layout.fragment_pager,container,false);
    Bundle bundle = this.getArguments();
    Datum anzeigeDatum;
    // Without arguments the page falls back to Einstellungen.aktDatum.
    if (bundle != null) {
      anzeigeDatum=new Datum(bundle.getLong(ARG_DATUM),Einstellungen.aktJob.getWochenbeginn());
    } else {
      anzeigeDatum=new Datum(Einstellungen.aktDatum.getTime(),Einstellungen.aktJob.getWochenbeginn());
    }
    TextView tJob=(TextView) rootView.findViewById(R.id.P_wert_job);
    tMonat=(TextView) rootView.findViewById(R.id.P_wert_monat);
    LinearLayout lk=(LinearLayout) rootView.findViewById(R.id.P_box_kopf);

    tJob.setText(Einstellungen.aktJob.getName());
    tJob.setTextColor(Einstellungen.aktJob.getFarbe_Schrift_Titel());
    tMonat.setTextColor(Einstellungen.aktJob.getFarbe_Schrift_Titel());
    lk.setBackgroundColor(Einstellungen.aktJob.getFarbe());

    // Erzeugen den PageAdaptor für die Anzeige des ArbeitsmonatsFragments.
    mPagerAdapter = new SectionsPagerAdapter(getChildFragmentManager());

    ViewPager mViewPager=rootView.findViewById(R.id.pager);
    mViewPager.setAdapter(mPagerAdapter);
    setMonat(anzeigeDatum);
    int monate=new Datum(Einstellungen.aktJob.getStartDatum().getTimeInMillis(),Einstellungen.aktJob.getWochenbeginn()).monateBis(anzeigeDatum);
    // Turns the month distance from the job's start date into a page index. With a month start
    // above 1 and a start day on or after it, one page is subtracted.
    mViewPager.setCurrentItem(((Einstellungen.aktJob.getMonatsbeginn()>1) && (Einstellungen.aktJob.getStartDatum().get(Calendar.DAY_OF_MONTH)>=Einstellungen.aktJob.getMonatsbeginn()))?monate-1:monate);
    mViewPager.setPageMargin(4);
    mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
      @Override
      public void onPageScrolled(int i, float v, int i1) {

      }

      @Override
      public void onPageSelected(int position) {
        final SharedPreferences.Editor mEditor = Einstellungen.mPreferenzen.edit();
        Datum d=new Datum(Einstellungen.aktJob.getStartDatum().getTimeInMillis(),Einstellungen.aktJob.getWochenbeginn());
        d.add(Calendar.MONTH,position);
        // Maps a page back to a date: job start plus position months, stepped back one month when
        // the start day lies before the month start, so the stored date falls in the first month
        // of the period.
        if (d.get(Calendar.DAY_OF_MONTH)<Einstellungen.aktJob.getMonatsbeginn()) d.add(Calendar.MONTH,-1);
        // The shown month is kept in the preferences under "anzeige_datum". apply() writes
        // asynchronously.
        mEditor.putLong("anzeige_datum",d.getTimeInMillis()).apply();
        setMonat(d);
      }

      @Override
      public void onPageScrollStateChanged(int i) {

      }
    });
    return rootView;
  }

  /**
   * Setzt die Monatsanzeige im Kopf
   * @param datum Datum welcher Monat angezeigt werden soll
   */
  private void setMonat(Datum datum){
    String monat;
    // A shifted work month spans two calendar months. For example, month start 15 on a page
    // beginning in April gives "Apr yy/May yy".
    if (Einstellungen.aktJob.getMonatsbeginn()>1) {
      SimpleDateFormat monatJahr=new SimpleDateFormat("MMM yy",Locale.getDefault());
      monat=monatJahr.format(datum.getTime())+"/";
      datum.add(Calendar.MONTH,1);
      monat+=monatJahr.format(datum.getTime());
    } else {
      monat=new SimpleDateFormat("MMMM yyyy",Locale.getDefault()).format(datum.getTime());
    }
    tMonat.setText(monat);
  }

  /**
   * Jede Seite zeigt einen Arbeitsmonat.
   * Die Monate fangen am Monatsbeginn des Arbeitsplatzes an und enden am Monatsbeginn - 1
   */
  public class SectionsPagerAdapter extends FragmentPagerAdapter implements ArbeitsmonatFragment.ArbeitsmonatFragmentCallbacks {
    /**
     * Number of pages, fixed when the adapter is built.
     */
    int mSeiten;
    SectionsPagerAdapter(FragmentManager fm) {
      super(fm);
      Datum von=new Datum(Einstellungen.aktJob.getStartDatum());
      // A start day before the month start belongs to the period that began in the previous month,
      // so that period is counted as a page of its own.
      if ((Einstellungen.aktJob.getMonatsbeginn()>1) && von.get(Calendar.DAY_OF_MONTH)<Einstellungen.aktJob.getMonatsbeginn()) {
        von.add(Calendar.MONTH,-1);
      }
      // Anzahl der Monate berechnen
      Datum bis=new Datum(Einstellungen.letzterAnzeigeTag);
      // The last display day is shifted the same way, so both ends are counted in whole work
      // months.
      if ((Einstellungen.aktJob.getMonatsbeginn()>1) && bis.get(Calendar.DAY_OF_MONTH)<Einstellungen.aktJob.getMonatsbeginn()) {
        bis.add(Calendar.MONTH,-1);
      }
      // da monateBis die Differenz ausgibt, muss 1 addiert werden
      this.mSeiten=von.monateBis(bis)+1;
    }

    @Override
    public Fragment getItem(int position) {
      // getItem is called to instantiate the fragment for the given page.
      // Return a ArbeitsmonatFragment.
      Datum von=new Datum(Einstellungen.aktJob.getStartDatum().getTimeInMillis(),Einstellungen.aktJob.getWochenbeginn());
      if ((Einstellungen.aktJob.getMonatsbeginn()>1) && von.get(Calendar.DAY_OF_MONTH)<Einstellungen.aktJob.getMonatsbeginn()) {
        von.add(Calendar.MONTH,position-1);
      } else if (von.get(Calendar.DAY_OF_MONTH)>Einstellungen.aktJob.getMonatsbeginn() && Einstellungen.aktJob.getMonatsbeginn()>1){
        von.add(Calendar.MONTH,position);
      } else {
        von.add(Calendar.MONTH,position);
      }
      return ArbeitsmonatFragment.newInstance(von,this);
    }

    @Override
    public int getCount() {
      return mSeiten;
    }

    @Override
    // Bei jeder Änderung neu
    public void onChangeMonat() {
      mPagerAdapter.notifyDataSetChanged();
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
      // POSITION_NONE makes notifyDataSetChanged rebuild every page, so onChangeMonat refreshes
      // the pages with current data.
      return POSITION_NONE;
    }
  }
}
