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
 * Shows the job's weeks from its start date in a ViewPager, with the job name and the month of the
 * current week in the header.
 */
public class ArbeitswochePager extends Fragment {

	/**
	 * Anzeige des Monats der aktuellen Woche
	 */
	private TextView tMonat;

	private static final String ARG_DATUM = "datum";

	public static ArbeitswochePager newInstance(long ldatum) {

		ArbeitswochePager fragment = new ArbeitswochePager();
		Bundle b = new Bundle();
		b.putLong(ARG_DATUM, ldatum);
		fragment.setArguments(b);

		return fragment;
	}

	@Override
	public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
	                         Bundle savedInstanceState) {

		super.onCreateView(inflater, container, savedInstanceState);
		TextView tName;
		final LinearLayout lKopf;
		View vRoot = inflater.inflate(R.layout.fragment_pager, container, false);
		Datum datum;
		// The date comes from the arguments set in newInstance; without arguments the pager opens
		// at Einstellungen.aktDatum.
		Bundle savedInstance = this.getArguments();

		if (savedInstance != null) {
			datum = new Datum(savedInstance.getLong(ARG_DATUM), Einstellungen.aktJob.getWochenbeginn());
		} else {
			datum = new Datum(Einstellungen.aktDatum.getTime(), Einstellungen.aktJob.getWochenbeginn());
		}
		// datum and datStart get the same week start, so the page index from wochenDiff matches
		// the date that getItem and onPageSelected rebuild as start plus position weeks.
		datum.setWocheBeginn(Einstellungen.aktJob.getWochenbeginn());

		tName = (TextView) vRoot.findViewById(R.id.P_wert_job);
		tMonat = (TextView) vRoot.findViewById(R.id.P_wert_monat);
		lKopf = (LinearLayout) vRoot.findViewById(R.id.P_box_kopf);
		tName.setText(Einstellungen.aktJob.getName());
		// Farbeinstellungen
		tName.setTextColor(Einstellungen.aktJob.getFarbe_Schrift_Titel());
		tMonat.setTextColor(Einstellungen.aktJob.getFarbe_Schrift_Titel());
		lKopf.setBackgroundColor(Einstellungen.aktJob.getFarbe());
		setMonat(datum);

		WeekPagerAdapter mzlPagerAdapter = new WeekPagerAdapter(getChildFragmentManager());

		final ViewPager pager = (ViewPager) vRoot.findViewById(R.id.pager);
		pager.setAdapter(mzlPagerAdapter);

		// Position setzen
		Datum datStart = new Datum(Einstellungen.aktJob.getStartDatum().getTimeInMillis(),
				Einstellungen.aktJob.getWochenbeginn());
		datStart.setWocheBeginn(Einstellungen.aktJob.getWochenbeginn());
		// The page index is the number of weeks from the job's start date to the shown date;
		// position 0 is the week of the start date.
		pager.setCurrentItem(datStart.wochenDiff(datum));

		// Ränder der Seiten zart anzeigen
		pager.setPageMargin(4);

		// Auf seiten Wechsel reagieren
		pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageScrollStateChanged(int state) {
			}

			@Override
			public void onPageScrolled(int position, float positionOffset,
			                           int positionOffsetPixels) {
			}

			@Override
			public void onPageSelected(int position) {
				Datum datum = new Datum(Einstellungen.aktJob.getStartDatum().getTimeInMillis(),
						Einstellungen.aktJob.getWochenbeginn());
				datum.setWocheBeginn(Einstellungen.aktJob.getWochenbeginn());
				// Rebuilt from the start date the same way as in getItem, so the header and the
				// stored date follow the selected page.
				datum.add(Calendar.WEEK_OF_YEAR, position);

				// Monat setzen
				setMonat(datum);
				// akttuelles Datum in Preferenzen ablegen
				SharedPreferences.Editor editor = Einstellungen.mPreferenzen.edit();
				// The selected week is stored under "anzeige_datum".
				editor.putLong("anzeige_datum", datum.getTimeInMillis());
				editor.apply();
			}
		});

		return vRoot;

	}

	/*****************************************************************
	 *
	 * Monatsanzeige setzen
	 *
	 *****************************************************************/
	private void setMonat(Datum datum) {

		// The label covers seven days, datum to datum plus 6. A span across two months shows both
		// months in short form, otherwise the full month and year.
		Datum datVon;
		Datum datBis;
		String sMonat = "";
		datVon = new Datum(datum.getTimeInMillis(), Einstellungen.aktJob.getWochenbeginn());
		datBis = new Datum(datum.getTimeInMillis(), Einstellungen.aktJob.getWochenbeginn());
		datBis.add(Calendar.DAY_OF_MONTH, 6);

		// A first week that begins before the job's start date is labelled from the start date.
		if (datVon.liegtVor(Einstellungen.aktJob.getStartDatum())) {
			datVon.set(Einstellungen.aktJob.getStartDatum().getCalendar());
		}

		// Comparing months is enough: seven days never cover the same month in two years.
		if (datVon.get(Calendar.MONTH) != datBis.get(Calendar.MONTH)) {
			SimpleDateFormat format = new SimpleDateFormat("MMM yy", Locale.getDefault());
			sMonat = format.format(datVon.getTime()) + "/" + format.format(datBis.getTime());
		} else {
			SimpleDateFormat format = new SimpleDateFormat("MMMM yyyy", Locale.getDefault());
			sMonat = format.format(datVon.getTime());
		}
		tMonat.setText(sMonat);
	}

	/**
	 * The page count is fixed when the adapter is built.
	 */
	public class WeekPagerAdapter extends FragmentPagerAdapter {
		int mSeiten;

		WeekPagerAdapter(FragmentManager fm) {
			super(fm);
			Datum datum;
			datum = new Datum(Einstellungen.letzterAnzeigeTag.getTimeInMillis(),
					Einstellungen.aktJob.getWochenbeginn());

			datum.setWocheBeginn(Einstellungen.aktJob.getWochenbeginn());
			// If the aligned date is not after letzterAnzeigeTag, one week is added so the week
			// holding that day still gets a page.
			if (!datum.liegtNach(Einstellungen.letzterAnzeigeTag)) {
				datum.add(Calendar.WEEK_OF_YEAR, 1);
			}
			mSeiten = datum.wochenAb(Einstellungen.aktJob.getStartDatum());
			// At least one page, even when the last display day is before the job start.
			if (mSeiten < 1) {
				mSeiten = 1;
			}
		}

		@Override
		public Fragment getItem(int position) {
			Datum datum = new Datum(Einstellungen.aktJob.getStartDatum().getTimeInMillis(),
					Einstellungen.aktJob.getWochenbeginn());
			datum.setWocheBeginn(Einstellungen.aktJob.getWochenbeginn());
			datum.add(Calendar.WEEK_OF_YEAR, position);

			return ArbeitswocheFragment.newInstance(datum);

		}

		@Override
		public int getCount() {
			return mSeiten;
		}

		@Override
		public int getItemPosition(@NonNull Object object) {
			// POSITION_NONE makes the pager recreate every page on a data change instead of
			// keeping old weeks.
			return POSITION_NONE;
		}
	}
}
