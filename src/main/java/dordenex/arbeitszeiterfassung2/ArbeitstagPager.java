/*
 * Shows the current job's working days as swipeable pages, one page per day counted from the job's
 * start date, under a header with the job name, its colours and the month of the shown day. The
 * opening day comes from the fragment arguments or, without them, from the settings date. Each
 * page change updates the header month and stores the page's date under "anzeige_datum" in the
 * preferences. The inner adapter builds each day's ArbeitstagFragment and receives its callbacks.
 * A changed day recalculates its working month; copying a day opens a date picker, asks for
 * confirmation and then overwrites each following day up to the chosen one, ending with a backup
 * request.
 */
package dordenex.arbeitszeiterfassung2;

import android.app.backup.BackupManager;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.codetroopers.betterpickers.calendardatepicker.CalendarDatePickerDialogFragment;
import com.codetroopers.betterpickers.calendardatepicker.MonthAdapter;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class ArbeitstagPager extends Fragment {
	private ViewPager mViewPager;
	private PagerAdapter mPagerAdapter;
	/**
	 * Static, so every instance shares it and it holds whatever the latest newInstance call passed
	 * in; getItem hands it to each day page.
	 */
	private static ArbeitstagFragment.ArbeitstagMainCallbacks mCallbackMain;
	private TextView tMonat;
	
	/**
	 * The date is stored in milliseconds under "datum", the key onCreateView reads back.
	 */
	public static ArbeitstagPager newInstance( final long pDatum, final ArbeitstagFragment.ArbeitstagMainCallbacks pCallback ) {
		mCallbackMain = pCallback;
		final ArbeitstagPager fragment = new ArbeitstagPager();
		final Bundle args = new Bundle();
		args.putLong( "datum", pDatum );
		fragment.setArguments( args );
		return fragment;
	}
	
	@Override
	public View onCreateView ( @NonNull LayoutInflater pInflater, final ViewGroup pContainer, final Bundle pSavedInstanceState ) {
		super.onCreateView( pInflater, pContainer, pSavedInstanceState );
		final Datum cKalender;
		
		final View rootView = pInflater.inflate( R.layout.fragment_pager, pContainer, false );
		/*
		 *
		 * Einstellungen und Zusammenstellungen laden
		 *
		 */
		final Bundle args = getArguments();
		if ( args != null ) {
			cKalender = new Datum( args.getLong( "datum" ), Einstellungen.aktJob.getWochenbeginn() );
		} else {
			cKalender = new Datum( Einstellungen.aktDatum.getCalendar(), Einstellungen.aktJob.getWochenbeginn() );
		}
		/*
		 * View Objekte verlinken und einfärben
		 */
		final TextView tTitel = (TextView) rootView.findViewById( R.id.P_wert_job );
		tMonat = (TextView) rootView.findViewById( R.id.P_wert_monat );
		final LinearLayout cKopf = (LinearLayout) rootView.findViewById( R.id.P_box_kopf );
		
		tTitel.setText( Einstellungen.aktJob.getName() );
		tTitel.setTextColor( Einstellungen.aktJob.getFarbe_Schrift_Titel() );
		tMonat.setTextColor( Einstellungen.aktJob.getFarbe_Schrift_Titel() );
		cKopf.setBackgroundColor( Einstellungen.aktJob.getFarbe() );
		// Sets the month for the opening day; after this only onPageSelected changes it.
		setMonat( cKalender );
		/*
		 *
		 *  Initialisiere den PagerAdapter (ersetzt die Darstellung des Tages)
		 *
		 */
		mPagerAdapter = new DayPagerAdapter( getChildFragmentManager() );
		mViewPager = rootView.findViewById( R.id.pager );
		mViewPager.setAdapter( mPagerAdapter );
		// Page index is the day count that tageBis gives from the job's start date to the opening
		// day. getItem and onPageSelected reverse this by adding the position in days to the start
		// date.
		mViewPager.setCurrentItem( ( new Datum( Einstellungen.aktJob.getStartDatum().getTimeInMillis(), Einstellungen.aktJob.getWochenbeginn() ) ).tageBis( cKalender ) );
		mViewPager.setPageMargin( 4 );
		mViewPager.addOnPageChangeListener( new ViewPager.OnPageChangeListener() {
			public void onPageScrollStateChanged ( final int pState ) {
			}
			
			/**
			 *
			 *    Ändere den Monat, setzte das aktuelle Datum neu und merke es in den Einstellungen
			 *
			 */
			public void onPageSelected ( final int pPosition ) {
				final SharedPreferences.Editor editor;
				// Rebuilds the page's date from the job start plus pPosition days: position 0 is
				// the start date itself, and position 31 is 31 days later.
				final Datum cPosDatum = new Datum( Einstellungen.aktJob.getStartDatum().getTimeInMillis(), Einstellungen.aktJob.getWochenbeginn() );
				cPosDatum.add( Calendar.DATE, pPosition );
				setMonat( cPosDatum );
				// apply stores the value in memory at once and writes it to disk in the
				// background, so a swipe is not blocked.
				editor = Einstellungen.mPreferenzen.edit();
				editor.putLong( "anzeige_datum", cPosDatum.getTimeInMillis() );
				editor.apply();
				
			}
			
			public void onPageScrolled ( int pPosition, float pPositionOffset, int pPositionOffsetPixels ) {
			}
			
		} );
		
		return rootView;
	}
	
	//  Trage den Monatsnamen in die View ein
	private void setMonat ( final Datum pDatum ) {
		// The pattern gives the full month name and a four-digit year in the device's default
		// language.
		final SimpleDateFormat fm = new SimpleDateFormat( "MMMM yyyy", Locale.getDefault() );
		final String fText = fm.format( pDatum.getTime() );
		tMonat.setText( fText );
	}
	
	/*
	 *
	 * Melde dem BackupManager, dass sich die Daten geändert haben
	 *
	 */
	public void requestBackup () {
		android.app.backup.BackupManager mBackupManager = new BackupManager( getActivity() );
		// Only a NullPointerException from dataChanged is caught; it is printed and the caller
		// carries on.
		try {
			mBackupManager.dataChanged();
		} catch ( NullPointerException exc ) {
			exc.printStackTrace();
		}
	}
	
	//--------------------------------------------------------------------------------------------------------------------------------------------------
	//
	//  Darstellung der Tage
	//
	//--------------------------------------------------------------------------------------------------------------------------------------------------
	public class DayPagerAdapter extends FragmentPagerAdapter implements ArbeitstagFragment.ArbeitstagCallbacks, CalendarDatePickerDialogFragment.OnDateSetListener {
		/**
		 * One calendar is reused by every getItem call, so each call first resets it to the start
		 * date before adding the position.
		 */
		Calendar mCal = Calendar.getInstance();
		/**
		 * Page count is tageAb from the job's start date to the last display day, plus one; a
		 * difference of 30 gives 31 pages. The constructor raises any value below one to one, so
		 * the pager has at least one page.
		 */
		int mSeiten = Einstellungen.letzterAnzeigeTag.tageAb( Einstellungen.aktJob.getStartDatum() ) + 1;
		
		/*
		 *
		 *  Anzahl der benötigten Tage ermitteln....
		 *
		 */
		DayPagerAdapter ( FragmentManager fm ) {
			super( fm );
			if ( mSeiten < 1 ) {
				mSeiten = 1;
			}
		}
		
		@Override
		public
		@NonNull
		Fragment getItem ( final int pPosition ) {
			// getItem is called to instantiate the fragment for the given page.
			mCal.setTime( Einstellungen.aktJob.getStartDatum().getTime() );
			mCal.add( Calendar.DATE, pPosition );
			final ArbeitstagFragment dayFragement = ArbeitstagFragment.newInstance( mCal );
			
			// Passes this adapter as the receiver of data and copy callbacks and mCallbackMain as
			// the main callbacks.
			dayFragement.setUp( this, getContext(), mCallbackMain );
			return dayFragement;
			
		}
		
		@Override
		public int getCount () {
			return mSeiten;
		}
		
		public void onArbeitstagDatenChanged ( final Datum pDatum ) {
			final Datum cDatum = new Datum( pDatum );
			// Days before the job's month start belong to the previous working month. With a month
			// start of 15, day 10 is booked to the month before. That month is then recalculated
			// by updateMonat and a backup is requested.
			if ( cDatum.get( Calendar.DATE ) < Einstellungen.aktJob.getMonatsbeginn() ) {
				cDatum.add( Calendar.MONTH, -1 );
			}
			final Arbeitsmonat cArbeitsmonat = new Arbeitsmonat( Einstellungen.aktJob, cDatum.get( Calendar.YEAR ), cDatum.get( Calendar.MONTH ), true );
			cArbeitsmonat.updateMonat();
			requestBackup();
		}
		
		public void onArbeitstagCopy ( final Datum pDatum ) {
			
			final Datum cDatum = new Datum( pDatum );
			// The earliest copy target is the day after the source. onDateSet recovers the source
			// by stepping back one day from the picker's minimum date.
			cDatum.add( Calendar.DATE, 1 );
			
			// The picker's month is Datum's month minus one, and onDateSet adds the one back, so
			// the preselected day and both range ends use the same shift.
			CalendarDatePickerDialogFragment cdp = new CalendarDatePickerDialogFragment().setOnDateSetListener( this ).setFirstDayOfWeek( Einstellungen.aktJob.getWochenbeginn() ).setPreselectedDate( cDatum.get( Calendar.YEAR ), cDatum.get( Calendar.MONTH ) - 1, cDatum.get( Calendar.DATE ) );
			// The range runs from the day after the source to the last display day, so only later
			// days that have a page can be chosen.
			cdp.setDateRange( new MonthAdapter.CalendarDay(cDatum.get( Calendar.YEAR ), cDatum.get( Calendar.MONTH ) - 1, cDatum.get( Calendar.DATE )),new MonthAdapter.CalendarDay(Einstellungen.letzterAnzeigeTag.get( Calendar.YEAR ), Einstellungen.letzterAnzeigeTag.get( Calendar.MONTH ) - 1, Einstellungen.letzterAnzeigeTag.get( Calendar.DATE )));
			if ( Einstellungen.isThemaDunkel ) {
				cdp.setThemeDark();
			} else {
				cdp.setThemeLight();
			}
			
			FragmentManager fm = getFragmentManager();
			// Without a fragment manager the picker is not shown and nothing is copied.
			if ( fm != null ) {
				cdp.show( fm, getString( R.string.ende_titel ) );
			}
			
		}
		
		@Override
		public void onDateSet ( @NonNull CalendarDatePickerDialogFragment pDialog, int pYear, int pMonthOfYear, int pDayOfMonth ) {
			
			// datVon starts on the source day: the picker's minimum date minus one day.
			final Datum datVon = new Datum( pDialog.getMinDate().getDateInMillis(), Einstellungen.aktJob.getWochenbeginn() );
			datVon.add( Calendar.DATE, -1 );
			
			final Datum datBis = new Datum( pYear, pMonthOfYear + 1, pDayOfMonth, Einstellungen.aktJob.getWochenbeginn() );
			
			//  frage nach, ob die Zeiten wirklich überschrieben werden sollen
			FragmentActivity context = getActivity();
			if ( context != null ) {
				// Nothing is changed until the user confirms; the message shows the source date
				// and the chosen end date.
				new AlertDialog.Builder( context ).setTitle( getString( R.string.dialog_tage_kopie ) ).setMessage( getString( R.string.dialog_tage_kopie_frage, Einstellungen.datumsformat.format( datVon.getTime() ), Einstellungen.datumsformat.format( datBis.getTime() ) ) ).setPositiveButton( getString( android.R.string.yes ), new DialogInterface.OnClickListener() {
					
					public void onClick ( DialogInterface dialog, int which ) {
						// This is taken before the loop moves datVon, and it is the number of
						// pages to scroll forward once copying is done.
						int tageKopie = datVon.tageBis( datBis );
						Arbeitsmonat arbeitsmonat;
						// Loads the working month that holds the source day, using the same
						// month-start rule as onArbeitstagDatenChanged.
						if ( datVon.get( Calendar.DATE ) < Einstellungen.aktJob.getMonatsbeginn() ) {
							final Datum cVormonat = new Datum( datVon );
							cVormonat.add( Calendar.MONTH, -1 );
							arbeitsmonat = new Arbeitsmonat( Einstellungen.aktJob, cVormonat.get( Calendar.YEAR ), cVormonat.get( Calendar.MONTH ), true );
						} else {
							arbeitsmonat = new Arbeitsmonat( Einstellungen.aktJob, datVon.get( Calendar.YEAR ), datVon.get( Calendar.MONTH ), true );
						}
						Arbeitstag arbeitstagQuelle = arbeitsmonat.findArbeitstag( datVon.get( Calendar.DATE ) );
						// Walks datVon one day at a time from the day after the source up to
						// datBis. When the walk reaches the job's month start, the finished month
						// is saved with updateMonat and the next working month is loaded before
						// that day is looked up.
						while ( datVon.liegtVor( datBis ) ) {
							datVon.add( Calendar.DATE, 1 );
							if ( datVon.get( Calendar.DATE ) == Einstellungen.aktJob.getMonatsbeginn() ) {
								arbeitsmonat.updateMonat();
								if ( datVon.get( Calendar.DATE ) < Einstellungen.aktJob.getMonatsbeginn() ) {
									
									datVon.add( Calendar.MONTH, 1 );
								}
								arbeitsmonat = new Arbeitsmonat( Einstellungen.aktJob, datVon.get( Calendar.YEAR ), datVon.get( Calendar.MONTH ), true );
							}
							Arbeitstag arbeitstagZiel = arbeitsmonat.findArbeitstag( datVon.get( Calendar.DATE ) );
							
							// Days the month does not return are skipped.
							if ( arbeitstagZiel != null ) {
								// The getArbeitstag value for the weekday, doubled and truncated,
								// picks the case. A value of 0 means a free day and gets absence
								// entry 2 at 100. A value of 0.5 gives 1, a half day at 50; both
								// of these keep only the first shift. A value of 1 or more gives 2
								// or more, and the target's shifts are replaced by the source's.
								int arbeitszeit2 = (int) ( Einstellungen.aktJob.getArbeitstag( arbeitstagZiel.getKalender().get( Calendar.DAY_OF_WEEK ) ) * 2f );
								if ( arbeitszeit2 < 2 ) {  //  freie Tage und halbe Arbeitstage erhalten eine Abwesenheit
									arbeitstagZiel.getSchicht( 0 ).setAbwesenheit( Einstellungen.aktJob.getAbwesenheiten().get( 2 ), arbeitszeit2 == 0 ? 100 : 50 );
									for ( int p = arbeitstagZiel.getSchichtzahl(); p > 1; p-- ) {
										arbeitstagZiel.loescheSchicht( p - 1 );
									}
								} else {
									// Deleting from the highest index down keeps the indices still
									// to be removed valid.
									for ( int p = arbeitstagZiel.getSchichtzahl(); p > 0; p-- ) {
										arbeitstagZiel.loescheSchicht( p - 1 );
									}
									for ( int c = 0; c < arbeitstagQuelle.getSchichtzahl(); c++ ) {
										// A source shift is copied only if the job uses
										// Teilschicht or the shift's absence category is not -1.
										if ( Einstellungen.aktJob.isTeilschicht() || arbeitstagQuelle.getSchicht( c ).getAbwesenheit().getKategorie() != -1 ) {
											arbeitstagZiel.copySchicht( arbeitstagQuelle.getSchicht( c ) );
										}
									}
								}
							}
						}
						// Saves the month the walk ended in, which the month-start switch has not
						// saved.
						arbeitsmonat.updateMonat();
						// Rebuilds the pages, then moves forward tageKopie pages; from the source
						// day's page this lands on the last overwritten day.
						mPagerAdapter.notifyDataSetChanged();
						mViewPager.setCurrentItem( mViewPager.getCurrentItem() + tageKopie, true );
						requestBackup();
					}
				} ).setNegativeButton( getString( android.R.string.no ), new DialogInterface.OnClickListener() {
					
					public void onClick ( DialogInterface dialog, int which ) {
						// do nothing
					}
				} ).show();
			}
		}
		
		
		public int getItemPosition ( final @NonNull Object pObject ) {
			// POSITION_NONE makes the pager drop and rebuild every page on notifyDataSetChanged,
			// so copied days show their new shifts.
			return PagerAdapter.POSITION_NONE;
		}
		
	}
	// ---------------------------------------------------------------------------------------------------
	
}
