package dordenex.arbeitszeiterfassung2.arbeitsmonat;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import dordenex.arbeitszeiterfassung2.Datum;
import dordenex.arbeitszeiterfassung2.R;
import dordenex.arbeitszeiterfassung2.setup.ASettings;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import unnamed.ArbeitszeitTask;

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

  public Context context;
  public ViewPager2 viewPager;
  public TextView textMonat;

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
    context = getContext();

    return inflater.inflate(R.layout.fragment_pager,container,false);
  }

  @Override
  public void onResume() {
    super.onResume();
    // Kopf, Pager und Arbeitsplatzauswahl werden nach dem Laden der Einstellungen aufgebaut
    ASettings.init(context, new ArbeitszeitTask(this, (byte) 5));
  }

  /**
   * Setzt die Monatsanzeige im Kopf
   * @param datum Datum welcher Monat angezeigt werden soll
   */
  public void setDatum(Datum datum){
    String monat;
    datum = new Datum(datum);
    // A shifted work month spans two calendar months. For example, month start 15 on a page
    // beginning in April gives "Apr yy/May yy".
    if (ASettings.aktJob.getMonatsbeginn()>1) {
      SimpleDateFormat monatJahr=new SimpleDateFormat("MMM yy",Locale.getDefault());
      monat=monatJahr.format(datum.getTime())+"/";
      datum.add(Calendar.MONTH,1);
      monat+=monatJahr.format(datum.getTime());
    } else {
      monat=new SimpleDateFormat("MMMM yyyy",Locale.getDefault()).format(datum.getTime());
    }
    textMonat.setText(monat);
  }

  /**
   * Jede Seite zeigt einen Arbeitsmonat.
   * Die Monate fangen am Monatsbeginn des Arbeitsplatzes an und enden am Monatsbeginn - 1
   */
  public static class ArbeitsmonatPagerAdapter extends FragmentStateAdapter {
    /**
     * Number of pages, fixed when the adapter is built.
     */
    int mSeiten;
    public ArbeitsmonatPagerAdapter(ArbeitsmonatPager pager) {
      super(pager);
      Datum von=new Datum(ASettings.aktJob.getStartDatum());
      // A start day before the month start belongs to the period that began in the previous month,
      // so that period is counted as a page of its own.
      if ((ASettings.aktJob.getMonatsbeginn()>1) && von.get(Calendar.DAY_OF_MONTH)<ASettings.aktJob.getMonatsbeginn()) {
        von.add(Calendar.MONTH,-1);
      }
      // Anzahl der Monate berechnen
      Datum bis=new Datum(ASettings.letzterAnzeigeTag);
      // The last display day is shifted the same way, so both ends are counted in whole work
      // months.
      if ((ASettings.aktJob.getMonatsbeginn()>1) && bis.get(Calendar.DAY_OF_MONTH)<ASettings.aktJob.getMonatsbeginn()) {
        bis.add(Calendar.MONTH,-1);
      }
      // da monateBis die Differenz ausgibt, muss 1 addiert werden
      this.mSeiten=von.monateBis(bis)+1;
    }

    @Override
    public Fragment createFragment(int position) {
      // Return a ArbeitsmonatFragment.
      // Page n shows the work month n months after the work month of the job start, the page the
      // pager selects with monateBis from that month.
      Datum von=ASettings.aktJob.getAbrechnungsmonat(ASettings.aktJob.getStartDatum());
      von.setTag(ASettings.aktJob.getMonatsbeginn());
      von.add(Calendar.MONTH,position);
      return ArbeitsmonatFragment.newInstance(von);
    }

    @Override
    public int getItemCount() {
      return mSeiten;
    }
  }
}
