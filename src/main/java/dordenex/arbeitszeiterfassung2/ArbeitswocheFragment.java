package dordenex.arbeitszeiterfassung2;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Calendar;

/**
 * Shows one working week: its date range, target, actual and difference, the list of days and the
 * optional expenses, distance, travel time and earnings.
 */
public class ArbeitswocheFragment extends Fragment {
	private static final String ARG_JAHR = "jahr";
	private static final String ARG_MONAT = "monat";
	private static final String ARG_TAG = "tag";

	private ArbeitsWoche mWoche;
	private Datum mKalender;
	//  Anzeige Objekte verlinken

	private LinearLayout cDatum;

	private LinearLayout cSonstige,cSpesen,cStrecke,cZeit, cStundenlohn;

	private TextView tWoche;
	private TextView tDatum;
	private TextView tSoll;
	private TextView tIst;
	private TextView tDifferenz;
	private TextView tSpesen,wSpesen;
	private TextView tStrecke,wStrecke;
	private TextView tZeit,wZeit;
	private TextView tStundenlohn;

	private ExpandableListView lTage;

	/**
	 * Year, month and day are taken with Datum.get and read back through the Datum constructor, so
	 * both sides use the same month numbering.
	 */
	public static ArbeitswocheFragment newInstance ( final Datum pDatum ) {
		final ArbeitswocheFragment fragment = new ArbeitswocheFragment();
		final Bundle args = new Bundle();
		args.putInt( ARG_JAHR, pDatum.get( Calendar.YEAR ) );
		args.putInt( ARG_MONAT, pDatum.get( Calendar.MONTH ) );
		args.putInt( ARG_TAG, pDatum.get( Calendar.DATE ) );
		fragment.setArguments( args );
		return fragment;
	}

	@Override
	public @Nullable
	View onCreateView ( @NonNull LayoutInflater pInflater, final ViewGroup pContainer, final Bundle pSavedInstanceState ) {
		super.onCreateView( pInflater, pContainer, pSavedInstanceState );

		View rootView = pInflater.inflate( R.layout.fragment_woche, pContainer, false );

		cDatum = rootView.findViewById( R.id.W_box_datum );
		tWoche = (TextView) rootView.findViewById( R.id.W_wert_woche );
		tDatum = (TextView) rootView.findViewById( R.id.W_wert_datum );

		tSoll = (TextView) rootView.findViewById( R.id.W_wert_soll );
		tIst = (TextView) rootView.findViewById( R.id.W_wert_ist );
		tDifferenz = (TextView) rootView.findViewById( R.id.W_wert_diff );

		lTage = (ExpandableListView) rootView.findViewById( R.id.W_liste_tage );

		cSonstige =  rootView.findViewById( R.id.W_box_sonstige );
		cSpesen =  rootView.findViewById( R.id.W_box_spesen );
		tSpesen = (TextView) rootView.findViewById( R.id.W_titel_spesen );
		wSpesen = (TextView) rootView.findViewById( R.id.W_wert_spesen );

		cStrecke =  rootView.findViewById( R.id.W_box_strecke );
		tStrecke = (TextView) rootView.findViewById( R.id.W_titel_strecke );
		wStrecke = (TextView) rootView.findViewById( R.id.W_wert_strecke );

		cZeit =  rootView.findViewById( R.id.W_box_zeit );
		tZeit = (TextView) rootView.findViewById( R.id.W_titel_zeit );
		wZeit = (TextView) rootView.findViewById( R.id.W_wert_zeit );

		cStundenlohn = rootView.findViewById( R.id.W_box_stundenlohn );
		tStundenlohn = (TextView) rootView.findViewById( R.id.W_wert_Stundenlohn );

		return rootView;
	}

	@Override
	public void onActivityCreated ( @Nullable Bundle savedInstanceState ) {
		super.onActivityCreated( savedInstanceState );
		Bundle args = getArguments();
		if ( args != null ) {

			mKalender = new Datum( args.getInt( ARG_JAHR ), args.getInt( ARG_MONAT ), args.getInt( ARG_TAG ), Einstellungen.aktJob.getWochenbeginn() );
		} else {
			// Without arguments the current date from Einstellungen is used.
			mKalender = new Datum( Einstellungen.aktDatum.getTime(), Einstellungen.aktJob.getWochenbeginn() );
		}

		cDatum.setBackgroundColor( Einstellungen.aktJob.getFarbe_Tag() );
		// Boxes for disabled extras are set to GONE so they take no space.
		if ( Einstellungen.isSonstiges ) {
			if ( Einstellungen.isSpesen ) {
				tSpesen.setText( Einstellungen.aktJob.getTitel_Spesen() );
			} else {
				cSpesen.setVisibility( View.GONE );
			}
			if ( Einstellungen.isStrecke ) {
				tStrecke.setText( Einstellungen.aktJob.getTitel_Strecke() );
			} else {
				cStrecke.setVisibility( View.GONE );
			}
			if ( Einstellungen.isFahrzeit ) {
				tZeit.setText( Einstellungen.aktJob.getTitel_Fahrzeit() );
			} else {
				cZeit.setVisibility( View.GONE );
			}
		} else {
			cSonstige.setVisibility( View.GONE );
		}
		if ( !Einstellungen.isVerdienst ) {
			cStundenlohn.setVisibility( View.GONE );
		}

	}

	@Override
	public void onResume () {
		super.onResume();
		// The week is rebuilt on every resume so changes made on other screens are shown.
		mWoche = new ArbeitsWoche( mKalender.getTimeInMillis(), Einstellungen.aktJob );
		if ( mWoche.getTagzahl() > 0 ) {
			// The activity must implement ArbeitstagListeCallbacks, otherwise the cast throws.
			ArbeitstagExpandListAdapter wochenTagAdapter = new ArbeitstagExpandListAdapter( getContext(), mWoche.getTagListe(), (ArbeitstagExpandListAdapter.ArbeitstagListeCallbacks) getActivity() );
			lTage.setAdapter( wochenTagAdapter );
			lTage.setOnGroupExpandListener( new ExpandableListView.OnGroupExpandListener() {
				int previousGroup = -1;

				@Override
				public void onGroupExpand ( int groupPosition ) {
					// Only one day is expanded at a time; opening another collapses the previous
					// one.
					if ( groupPosition != previousGroup ) {
						lTage.collapseGroup( previousGroup );
					}
					previousGroup = groupPosition;

				}
			} );
		}
		setDatum();

		setBerechnung();
	}

	private void setDatum () {
		// Used only for a week without days: its start plus six days gives a full seven-day range.
		Datum kal = new Datum( mWoche.getDatumErsterTag() );
		kal.setWocheBeginn();
		tWoche.setText( getString( R.string.woche_nummer, mWoche.getNummer() ) );
		StringBuilder strDatum;
		if ( mWoche.getTagzahl() > 0 ) {
			// With days present the range runs from the first to the last listed day, which may be
			// shorter than a full week.
			strDatum = new StringBuilder( Einstellungen.datumsformat.format( mWoche.getTag( 0 ).getKalender().getTime() ) );

			strDatum.append( " - " ).append( Einstellungen.datumsformat.format( mWoche.getTag( mWoche.getTagzahl() - 1 ).getKalender().getTime() ) );

		} else {

			strDatum = new StringBuilder( Einstellungen.datumsformat.format( kal.getTime() ) );
			strDatum.append( " - " );
			kal.add( Calendar.DATE, 6 );
			strDatum.append( Einstellungen.datumsformat.format( kal.getTime() ) );
		}
		tDatum.setText( strDatum );
	}

	private void setBerechnung () {
		// cZeit is reused for target, actual, difference and travel time, so the order of the
		// steps matters.
		final Uhrzeit cZeit = new Uhrzeit( mWoche.getSoll() );
		tSoll.setText( cZeit.getStundenString( true ) );
		cZeit.set( mWoche.getIst() );
		tIst.setText( cZeit.getStundenString( true ) );
		if ( Einstellungen.isVerdienst ) {
			// Earnings must be computed while cZeit still holds the actual time, before it becomes
			// the difference, e.g. 12.00 per hour times 7.5 hours gives 90.00.
			tStundenlohn.setText( Einstellungen.waehrungformat.format( Einstellungen.aktJob.getStundenlohn() * cZeit.getDezimal() ) );

		}
		// Difference is actual minus target, e.g. 2460 minus 2400 gives 60 and the positive
		// colour, zero gives the default colour.
		cZeit.set( cZeit.getInt() - mWoche.getSoll() );
		tDifferenz.setText( cZeit.getStundenString( false ) );
		if ( cZeit.getInt() == 0 ) {
			tDifferenz.setTextColor( Einstellungen.aktJob.getFarbe_Schrift_default() );
		} else {
			if ( cZeit.getInt() < 0 ) {
				tDifferenz.setTextColor( Einstellungen.cNegativText );
			} else {
				tDifferenz.setTextColor( Einstellungen.cPositivText );
			}
		}
		if ( Einstellungen.isSonstiges ) {
			if ( Einstellungen.isSpesen ) {
				wSpesen.setText( Einstellungen.waehrungformat.format( mWoche.getSpesen() ) );
			}
			if ( Einstellungen.isStrecke ) {
				wStrecke.setText( Einstellungen.streckeformat.format( mWoche.getStrecke() ) );
			}
			if ( Einstellungen.isFahrzeit ) {
				cZeit.set( mWoche.getFahrzeit() );
				wZeit.setText( cZeit.getStundenString( true ) );
			}
		}
	}
}
