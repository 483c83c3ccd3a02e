/*
 * Displays one working week, lets the user fold its summary and copies the week's days onto later
 * weeks. onCreateView only attaches the extra-value list adapter. Every onResume runs
 * ASettings.init again with a type-8 ArbeitszeitTask for this fragment. Clicks either fold the
 * summary and save that choice, pass the week's first date to the activity for the month view, or
 * open a dialog asking for a copy count and a week interval. On confirmation kopiereWoche writes
 * the copies month by month. Afterwards the task runs again, the parent pager scrolls and a backup
 * is requested.
 */
package dordenex.arbeitszeiterfassung2.arbeitswoche;

import android.app.backup.BackupManager;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat;

import dordenex.arbeitszeiterfassung2.Datum;
import dordenex.arbeitszeiterfassung2.R;
import dordenex.arbeitszeiterfassung2.arbeitsmonat.Arbeitsmonat;
import dordenex.arbeitszeiterfassung2.arbeitsplatz.Arbeitsplatz;
import dordenex.arbeitszeiterfassung2.arbeitstag.Arbeitstag;
import dordenex.arbeitszeiterfassung2.arbeitstag.ArbeitstagFragment;
import dordenex.arbeitszeiterfassung2.setup.ASettings;
import dordenex.arbeitszeiterfassung2.setup.ISetup;
import dordenex.arbeitszeiterfassung2.zusatzeintrag.ZusatzWertViewAdapter;

import java.util.Calendar;

import unnamed.ArbeitszeitTask;

/**
 * Shows one working week: its date range, target, actual and difference, the list of days, the
 * summed extra values and the earnings. The week can be copied onto following weeks.
 */
public class ArbeitswocheFragment extends Fragment implements View.OnClickListener {
	/**
	 * Argument keys under which newInstance stores the week's date as separate year, month and day
	 * values.
	 */
	private static final String ARG_JAHR = "jahr";
	private static final String ARG_MONAT = "monat";
	private static final String ARG_TAG = "tag";

	public Context context;
	/**
	 * onClick, the copy dialog and kopiereWoche all read this week, so it must be set before any
	 * of them runs.
	 */
	public Arbeitswoche arbeitswoche;
	/**
	 * Zusammenfassung eingeklappt (Option opt_anz_w_compact)
	 */
	public boolean isCompact;

	//  Anzeige Objekte verlinken
	public RelativeLayout boxErgebnis;
	public LinearLayout boxSonstige;
	public ImageView iconFold;

	public TextView textWoche;
	public TextView textDatum;
	public TextView textSoll;
	public TextView textIst;
	public TextView textDiff;
	public TextView textStundenlohn;

	public ExpandableListView listTage;
	public ZusatzWertViewAdapter zusatzfeld;

	public static ArbeitswocheFragment newInstance ( final Datum pDatum ) {
		final ArbeitswocheFragment fragment = new ArbeitswocheFragment();
		final Bundle args = new Bundle();
		args.putInt( ARG_JAHR, pDatum.get( Calendar.YEAR ) );
		args.putInt( ARG_MONAT, pDatum.get( Calendar.MONTH ) );
		args.putInt( ARG_TAG, pDatum.get( Calendar.DATE ) );
		fragment.setArguments( args );
		return fragment;
	}

	/**
	 * Only the list of extra values gets its adapter here; ArbeitszeitTask 8 binds the rest of the
	 * view once the settings are loaded.
	 */
	@Override
	public @Nullable
	View onCreateView ( @NonNull LayoutInflater pInflater, final ViewGroup pContainer, final Bundle pSavedInstanceState ) {
		super.onCreateView( pInflater, pContainer, pSavedInstanceState );
		// Kept for the copy dialog, the theme lookup and the backup manager.
		context = getContext();

		View rootView = pInflater.inflate( R.layout.fragment_arbeitswoche, pContainer, false );

		RecyclerView listeZusatzwerte = rootView.findViewById( R.id.W_list_zusatzwerte );
		zusatzfeld = new ZusatzWertViewAdapter( ZusatzWertViewAdapter.VIEW_KOPF );
		listeZusatzwerte.setAdapter( zusatzfeld );

		return rootView;
	}

	@Override
	public void onResume () {
		super.onResume();
		// Runs on every resume, not only after creation, so the task is started again each time
		// the fragment comes back.
		ASettings.init( context, new ArbeitszeitTask( this, (byte) 8 ) );
	}

	@Override
	public void onClick ( View v ) {
		int id = v.getId();
		// The fold icon and the date box trigger the same toggle. The month button casts the
		// activity to ArbeitstagMainCallbacks, so the hosting activity must implement it.
		if ( id == R.id.W_icon_fold || id == R.id.W_box_datum ) {
			// Zusammenfassung ein- oder ausklappen und den Zustand merken
			isCompact = !isCompact;
			// The stored opt_anz_w_compact flag sets both the arrow icon and whether the result
			// box is GONE or VISIBLE.
			ASettings.mPreferenzen.edit().putBoolean( "opt_anz_w_compact", isCompact ).apply();
			iconFold.setImageDrawable( VectorDrawableCompat.create( ASettings.res,
					( isCompact ) ? R.drawable.arrow_down : R.drawable.arrow_up, context.getTheme() ) );
			boxErgebnis.setVisibility( ( isCompact ) ? View.GONE : View.VISIBLE );
		} else if ( id == R.id.W_go_monat ) {
			( (ArbeitstagFragment.ArbeitstagMainCallbacks) getActivity() ).onArbeitstagGoback(
					ISetup.VIEW_MONAT,
					arbeitswoche.getDatumErsterTag() );
		} else if ( id == R.id.W_copy_woche ) {
			openKopieDialog();
		}
	}

	/*
	 * Woche kopieren: Anzahl der Kopien und Abstand in Wochen erfragen
	 */
	private void openKopieDialog () {
		// Inflated without a parent because the AlertDialog attaches the view itself.
		View dialogView = LayoutInflater.from( context ).inflate( R.layout.fragment_kopie_wochen, null );
		final EditText anzahlEdit = dialogView.findViewById( R.id.kw_azahl );
		final EditText intervallEdit = dialogView.findViewById( R.id.kw_interval );
		final TextView endeText = dialogView.findViewById( R.id.kw_ende );
		( (TextView) dialogView.findViewById( R.id.kw_mal ) ).setText( R.string.kopie_wochen_mal );
		( (TextView) dialogView.findViewById( R.id.kw_woche ) ).setText( R.string.kopie_wochen_woche );
		anzahlEdit.setHint( R.string.kopie_wochen_anzahl );
		intervallEdit.setHint( R.string.kopie_wochen_intervall );
		// Both fields start at 1, the same value leseZahl returns for unusable input.
		anzahlEdit.setText( "1" );
		intervallEdit.setText( "1" );

		// das Ende der letzten Kopie wird bei jeder Eingabe neu angezeigt
		TextWatcher endeWatcher = new TextWatcher() {
			@Override
			public void beforeTextChanged ( CharSequence s, int start, int count, int after ) {
			}

			@Override
			public void onTextChanged ( CharSequence s, int start, int before, int count ) {
			}

			@Override
			public void afterTextChanged ( Editable s ) {
				Datum ende = new Datum( arbeitswoche.getDatumLetzterTag() );
				// The last copy ends at the week's last day plus count times interval weeks,
				// capped at the last display day. For example, 2 copies every 3 weeks end 6 weeks
				// after the week's last day.
				ende.add( Calendar.WEEK_OF_YEAR, leseZahl( anzahlEdit ) * leseZahl( intervallEdit ) );
				if ( ende.liegtNach( ASettings.letzterAnzeigeTag ) ) {
					ende = new Datum( ASettings.letzterAnzeigeTag );
				}
				endeText.setText( getString( R.string.kopie_wochen_ende, ende.getString_Datum( context ) ) );
			}
		};
		anzahlEdit.addTextChangedListener( endeWatcher );
		intervallEdit.addTextChangedListener( endeWatcher );
		// Called once by hand so the end date shows before any edit; the Editable argument is
		// never read, so null is accepted.
		endeWatcher.afterTextChanged( null );

		new AlertDialog.Builder( context )
				.setTitle( R.string.kopie_wochen_titel )
				.setView( dialogView )
				.setPositiveButton( android.R.string.ok, new DialogInterface.OnClickListener() {
					@Override
					public void onClick ( DialogInterface dialog, int which ) {
						// kopiereWoche returns the week offset of the last written target. The
						// type-8 task is then run directly, and when the parent is an
						// ArbeitswochePager it scrolls by that many weeks.
						int wochen = kopiereWoche( leseZahl( anzahlEdit ), leseZahl( intervallEdit ) );
						new ArbeitszeitTask( ArbeitswocheFragment.this, (byte) 8 ).run();
						if ( getParentFragment() instanceof ArbeitswochePager && wochen > 0 ) {
							( (ArbeitswochePager) getParentFragment() ).weekAdapter.onScrollTage( wochen );
						}
						new BackupManager( context ).dataChanged();
					}
				} )
				.setNegativeButton( android.R.string.cancel, null )
				.show();
	}

	private static int leseZahl ( EditText feld ) {
		try {
			// Blank, non-numeric or out-of-range text falls to the catch and gives 1, and 0 or
			// negatives are raised to 1. For example, "0" gives 1 and " 4 " gives 4.
			return Math.max( 1, Integer.parseInt( feld.getText().toString().trim() ) );
		} catch ( NumberFormatException e ) {
			return 1;
		}
	}

	/**
	 * Kopiert die Schichten jedes Tages dieser Woche anzahl mal auf den gleichen Wochentag, jeweils
	 * intervall Wochen später, höchstens bis zum letzten Anzeigetag. Freie und halbe Tage des Ziels
	 * erhalten wie beim Kopieren eines Tages eine Abwesenheit. Die betroffenen Monate werden neu
	 * berechnet und gespeichert.
	 *
	 * @return Abstand der letzten beschriebenen Woche zu dieser Woche in Wochen
	 */
	public int kopiereWoche ( int anzahl, int intervall ) {
		Arbeitsplatz job = ASettings.aktJob;
		Arbeitsmonat arbeitsmonat = null;
		int wochen = 0;
		// Copy k targets each source day 7·k·intervall days later. With interval 2, copy 1 lands
		// two weeks after the source and copy 2 four weeks after.
		for ( int kopie = 1; kopie <= anzahl; kopie++ ) {
			for ( Arbeitstag arbeitstagQuelle : arbeitswoche.getTagListe() ) {
				Datum ziel = new Datum( arbeitstagQuelle.getKalender() );
				ziel.add( Calendar.DAY_OF_MONTH, 7 * kopie * intervall );
				// A target past the last display day only ends the current copy's day loop; the
				// outer loop still tries the next copy.
				if ( ziel.liegtNach( ASettings.letzterAnzeigeTag ) ) {
					break;
				}
				// the target's billing month; a finished month is saved when the next one is loaded
				Datum abrechnung = job.getAbrechnungsmonat( ziel );
				// One Arbeitsmonat stays open and is replaced only when the target's billing month
				// changes. Consecutive targets in one month therefore share a single load and
				// save.
				if ( arbeitsmonat == null || arbeitsmonat.getJahr() != abrechnung.get( Calendar.YEAR )
						|| arbeitsmonat.getMonat() != abrechnung.get( Calendar.MONTH ) ) {
					if ( arbeitsmonat != null ) {
						arbeitsmonat.updateMonat();
					}
					arbeitsmonat = new Arbeitsmonat( job, abrechnung.get( Calendar.YEAR ), abrechnung.get( Calendar.MONTH ), true, false );
				}
				Arbeitstag arbeitstagZiel = arbeitsmonat.findArbeitstag( ziel.get( Calendar.DAY_OF_MONTH ) );

				if ( arbeitstagZiel != null ) {
					// Set only when a target day exists, so the result is the offset of the last
					// day actually written, or 0 if none was.
					wochen = kopie * intervall;
					// Same case split as when copying a single day. The weekday's getArbeitstag
					// value, doubled and truncated, is 0 for a free day (absence entry 2 at 100)
					// and 1 for a half day (at 50). A value of 2 or more replaces the target's
					// shifts with the source's.
					int arbeitszeit2 = (int) ( job.getArbeitstag( ziel.get( Calendar.DAY_OF_WEEK ) ) * 2f );
					if ( arbeitszeit2 < 2 ) {  //  freie Tage und halbe Arbeitstage erhalten eine Abwesenheit
						arbeitstagZiel.getSchicht( 0 ).setAbwesenheit( job.getAbwesenheiten().get( 2 ), arbeitszeit2 == 0 ? 100 : 50 );
						for ( int p = arbeitstagZiel.getSchichtAnzahl(); p > 1; p-- ) {
							arbeitstagZiel.loescheSchicht( p - 1 );
						}
					} else {
						// Cleared from the highest index down so the removals do not shift the
						// indices still to be deleted.
						for ( int p = arbeitstagZiel.getSchichtAnzahl(); p > 0; p-- ) {
							arbeitstagZiel.loescheSchicht( p - 1 );
						}
						for ( int c = 0; c < arbeitstagQuelle.getSchichtAnzahl(); c++ ) {
							// Only shifts from a Teilschicht job, or with an absence category
							// other than -1, are copied.
							if ( job.isTeilschicht() || arbeitstagQuelle.getSchicht( c ).getAbwesenheit().getKategorie() != -1 ) {
								arbeitstagZiel.copySchicht( arbeitstagQuelle.getSchicht( c ) );
							}
						}
					}
				}
			}
		}
		// the last month is saved here
		if ( arbeitsmonat != null ) {
			arbeitsmonat.updateMonat();
		}
		return wochen;
	}
}
