/*
 * Shows the weeks of the current workplace in a ViewPager2, one page per week counted from the
 * workplace's start date, with a month label above. Setup waits for the settings: onResume starts
 * ASettings.init with an ArbeitszeitTask. setDatum and the adapter read ASettings.aktJob, and the
 * adapter also reads ASettings.letzterAnzeigeTag, so both must be loaded before they run.
 * textMonat and viewPager must be assigned before setDatum or onScrollTage is called.
 */
package dordenex.arbeitszeiterfassung2.arbeitswoche;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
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
import unnamed.ArbeitszeitTask;

public class ArbeitswochePager extends Fragment {

	/**
	 * Anzeige des Monats der aktuellen Woche
	 */
	public TextView textMonat;

	public Context context;

	public ArbeitswochePagerAdapter weekAdapter;
	public ViewPager2 viewPager;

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
		// Kept because onResume hands it to ASettings.init.
		context = getContext();

		return inflater.inflate(R.layout.fragment_pager, container, false);
	}

	@Override
	public void onResume() {
		super.onResume();

		// Kopf, Pager und Arbeitsplatzauswahl werden nach dem Laden der Einstellungen aufgebaut
		ASettings.init(context, new ArbeitszeitTask(this, (byte) 9));
	}

	/*****************************************************************
	 *
	 * Monatsanzeige setzen
	 *
	 *****************************************************************/
	public void setDatum(Datum datum) {

		Datum datVon;
		Datum datBis;
		String sMonat = "";
		datVon = new Datum(datum.getTimeInMillis(), ASettings.aktJob.getWochenbeginn());
		datBis = new Datum(datum.getTimeInMillis(), ASettings.aktJob.getWochenbeginn());
		// datBis ends six days after datVon, so the label covers one seven-day week.
		datBis.add(Calendar.DAY_OF_MONTH, 6);

		// A first week that begins before the start date is labelled from the start date, so its
		// month can differ from that of the week's first day.
		if (datVon.liegtVor(ASettings.aktJob.getStartDatum())) {
			datVon.set(ASettings.aktJob.getStartDatum().getCalendar());
		}

		// Weeks spanning two months get both short names, e.g. "Jan 24/Feb 24" in an English
		// locale; otherwise the full month and year are shown.
		if (datVon.get(Calendar.MONTH) != datBis.get(Calendar.MONTH)) {
			SimpleDateFormat format = new SimpleDateFormat("MMM yy", Locale.getDefault());
			sMonat = format.format(datVon.getTime()) + "/" + format.format(datBis.getTime());
		} else {
			SimpleDateFormat format = new SimpleDateFormat("MMMM yyyy", Locale.getDefault());
			sMonat = format.format(datVon.getTime());
		}
		textMonat.setText(sMonat);
	}

	public class ArbeitswochePagerAdapter extends FragmentStateAdapter {
		public final ArbeitswochePager outer;
		int mSeiten;

		public ArbeitswochePagerAdapter(ArbeitswochePager pager) {
			super(pager);
			outer = pager;
			Datum datum;
			datum = new Datum(ASettings.letzterAnzeigeTag.getTimeInMillis(),
					ASettings.aktJob.getWochenbeginn());

			datum.setWocheBeginn(ASettings.aktJob.getWochenbeginn());
			// The date is moved one week forward unless it already lies after letzterAnzeigeTag,
			// so the page count reaches past the last displayed day; at least one page is always
			// kept.
			if (!datum.liegtNach(ASettings.letzterAnzeigeTag)) {
				datum.add(Calendar.WEEK_OF_YEAR, 1);
			}
			mSeiten = datum.wochenAb(ASettings.aktJob.getStartDatum());
			if (mSeiten < 1) {
				mSeiten = 1;
			}
		}

		@NonNull
		@Override
		public Fragment createFragment(int position) {
			Datum datum = new Datum(ASettings.aktJob.getStartDatum().getTimeInMillis(),
					ASettings.aktJob.getWochenbeginn());
			datum.setWocheBeginn(ASettings.aktJob.getWochenbeginn());
			// Position 0 is the start week, and each further page adds one week.
			datum.add(Calendar.WEEK_OF_YEAR, position);

			return ArbeitswocheFragment.newInstance(datum);

		}

		@Override
		public int getItemCount() {
			return mSeiten;
		}

		/**
		 * Blättert um anzahl Wochen weiter, kurz vor dem nächsten Zeichnen des Pagers
		 */
		public void onScrollTage(int anzahl) {
			// The listener removes itself after one pre-draw, so each call runs its action once.
			OneShotPreDrawListener.add(viewPager, new ActionRunnable(this, anzahl, (byte) 5));
		}
	}
}
