/*
 * Draws and drives a home-screen time-clock widget for one job per widget instance:
 * updateAppWidget loads the widget's stored WidgetStatus, computes the running net time and the
 * week and month balances, and pushes a RemoteViews with buttons matching the clock state. Button
 * presses and dialog answers come back as broadcasts that onReceive hands to stempeln, which
 * changes the status, saves it to ASettings.mPreferenzen and redraws. Clocking out goes through
 * ausstempeln, which rounds the times and either writes the shift via schreibeSchicht or opens the
 * shift choice, whose answer returns as SCHICHT_GEWAEHLT. A repeating alarm set in onUpdate sends
 * UPDATE about once a minute until onDeleted or onDisabled cancels it.
 */
package dordenex.arbeitszeiterfassung2.widget;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RemoteViews;
import android.widget.Toast;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import dordenex.arbeitszeiterfassung2.Datum;
import dordenex.arbeitszeiterfassung2.MainActivity;
import dordenex.arbeitszeiterfassung2.R;
import dordenex.arbeitszeiterfassung2.Uhrzeit;
import dordenex.arbeitszeiterfassung2.arbeitsmonat.Arbeitsmonat;
import dordenex.arbeitszeiterfassung2.arbeitsplatz.Arbeitsplatz;
import dordenex.arbeitszeiterfassung2.arbeitsschicht.Arbeitsschicht;
import dordenex.arbeitszeiterfassung2.arbeitsschicht.SchichtDefault;
import dordenex.arbeitszeiterfassung2.arbeitstag.Arbeitstag;
import dordenex.arbeitszeiterfassung2.arbeitswoche.Arbeitswoche;
import dordenex.arbeitszeiterfassung2.setup.ASettings;
import dordenex.arbeitszeiterfassung2.setup.ISetup;

/**
 * Home-screen widget that clocks a job in and out. Times are counted in minutes since midnight,
 * and a day is 1440 minutes. The state comes from WidgetStatus.mStatus: 0 means clocked out, 1
 * clocked in, and 3 paused. STOP sets 4 briefly, until ausstempeln sets it back to 0.
 * The buttons send to the provider class that drew the widget (this class or Widget).
 */
public class Stempeluhr extends AppWidgetProvider {
	/**
	 * All action strings share the prefix "dordenex.Stempeluhr", which is the test onReceive uses
	 * to recognise its own broadcasts, so a new action must keep that prefix.
	 */
	public static final String START_CLICKED    = "dordenex.StempeluhrStart";
	public static final String PAUSE_CLICKED  = "dordenex.StempeluhrPause";
	public static final String STOP_CLICKED = "dordenex.StempeluhrStop";
    public static final String UPDATE = "dordenex.StempeluhrUpdate";
	public static final String SCHICHT_GEWAEHLT = "dordenex.StempeluhrCloseSchichtAuswahl";
	public static final String STARTZEIT_GEWAEHLT = "dordenex.StempeluhrCloseZeitAuswahl";
    /**
     * Kept on the provider instance so that the loop in onUpdate fetches the system service once
     * for all widget ids.
     */
    private AlarmManager mAlarmManager=null;

	/**
	 * Overload that makes Stempeluhr itself the target of the button broadcasts.
	 */
	static void updateAppWidget(Context context, AppWidgetManager appWidgetManager,
			int appWidgetId) {
		updateAppWidget(context, appWidgetManager, appWidgetId, Stempeluhr.class);
	}

	/**
	 * Rebuilds the whole widget from stored prefs. It runs every minute and after every button
	 * press. If no prefs exist for the widget, it shows the "job deleted" box instead. While the
	 * settings are still loading nothing is drawn; LoadPrefTask draws the widget afterwards.
	 */
	static void updateAppWidget(Context context, AppWidgetManager appWidgetManager,
			int appWidgetId, Class<?> provider) {
		// The UPDATE action is passed along to loadPref; a null result either means the settings
		// are not yet loaded or that no prefs exist for this widget id.
		WidgetStatus status = WidgetConfigureActivity.loadPref(context, appWidgetId, UPDATE);
		if (status == null && ASettings.zustand != ISetup.INIT_ZUSTAND_GELADEN)
			return;
	    // A fresh RemoteViews replaces the whole widget on each call, so every visibility and text
	    // the current state needs must be set again below.
	    RemoteViews views = new RemoteViews(context.getPackageName(),  R.layout.stempeluhr2x4);
	    //Widgetkonfiguration
	    Intent configIntent = new Intent(context, WidgetConfigureActivity.class);
	    // EXTRA_APPWIDGET_OPTIONS set to true is how the configure activity is opened from the
	    // settings button of an existing widget; the widget id as request code keeps one
	    // PendingIntent per widget.
	    configIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
	    configIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_OPTIONS, true);
	    PendingIntent configPendingIntent = PendingIntent.getActivity(context, appWidgetId, configIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
	    views.setOnClickPendingIntent(R.id.WS_button_einstellungen, configPendingIntent);
	    //Jobinformationen
	    if(status!=null) {
	    	// Starts at zero so that a clocked-out widget shows no running time and adds nothing
	    	// to the week and month balances below.
	    	Uhrzeit diff_uhr= new Uhrzeit(0);
	    	Datum aktDatum	= new Datum(new Date(),
				    	status.mJob.getWochenbeginn());
			Uhrzeit akt_zeit=new Uhrzeit();
			boolean dezimal = status.mJob.isOptionSet(Arbeitsplatz.OPT_ANZEIGE_DEZIMAL);
	    	switch(status.mStatus) {
		    	case WidgetStatus.WIDGET_STATUS_RUN: // eingestempelt
		    		//"Zeitsaldo" 
					diff_uhr.set(akt_zeit.getAlsMinuten() - status.mBeginn.getAlsMinuten() +
							status.mTag.tageBis(aktDatum) * 1440);
	    			// A clock left running for a full day or more is clocked out automatically
	    			// instead of being drawn.
	    			if(diff_uhr.getAlsMinuten()>=1440) {
	    				status.stop();
	    				ausstempeln(context,  status, provider);
	    			} else {
	    				// Unless the job has option 256 set, the pause sum is taken off the gross
	    				// time so the widget shows net time.
	    				if(!status.mJob.isOptionSet(256)) {
	    					diff_uhr.set(diff_uhr.getAlsMinuten() - status.mPauseSumme.getAlsMinuten());
	    				}
		    			views.setViewVisibility(R.id.WS_button_pause, View.VISIBLE);
		    			views.setViewVisibility(R.id.WS_button_stop, View.VISIBLE);
		    			views.setViewVisibility(R.id.WS_button_start, View.INVISIBLE);
				    	views.setViewVisibility(R.id.WS_box_zeiten, View.VISIBLE);
		                // Attach an on-click listener to the icon
		                views.setOnClickPendingIntent(R.id.WS_button_pause, getPendingSelfIntent(context, provider, PAUSE_CLICKED,  status.mID));
		                views.setOnClickPendingIntent(R.id.WS_button_stop,  getPendingSelfIntent(context, provider, STOP_CLICKED, status.mID));
		                // Tapping the from-to text opens the start-time dialog, but only while the
		                // clock runs or pauses.
		                views.setOnClickPendingIntent(R.id.WS_wert_von_bis, getPendingStartzeit(context, status));
	    			}
		    		break;
		    	case WidgetStatus.WIDGET_STATUS_PAUSE: // Pause
		    		// A running pause is added to the sum only in this in-memory copy, which is
		    		// not saved here. Because prefs are reloaded each minute, it is never counted
		    		// twice. A pause that crosses midnight is wrapped by a day.
		    		status.updatePause(akt_zeit.getAlsMinuten());
	    			// Same gross-time formula as the running case, computed after the open pause
	    			// has been added to the sum.
	    			diff_uhr.set( akt_zeit.getAlsMinuten() - status.mBeginn.getAlsMinuten() +
		    				 	  status.mTag.tageBis(aktDatum) * 1440);
	    			if(diff_uhr.getAlsMinuten()>=1440) {
	    				status.stop();
	    				ausstempeln(context,  status, provider);
	    			} else {
			    		if(!status.mJob.isOptionSet(256)) {
			    			diff_uhr.set(diff_uhr.getAlsMinuten() - status.mPauseSumme.getAlsMinuten());
			    		}
		    			views.setViewVisibility(R.id.WS_button_pause, View.INVISIBLE);
		    			views.setViewVisibility(R.id.WS_button_stop, View.VISIBLE);
		    			// While paused the start button resumes work, so START_CLICKED is sent
		    			// again and stempeln turns it into stopPause.
		    			views.setViewVisibility(R.id.WS_button_start, View.VISIBLE);
		                // Attach an on-click listener to the icon
		    			views.setOnClickPendingIntent(R.id.WS_button_start, getPendingSelfIntent(context, provider, START_CLICKED,status.mID));
		                views.setOnClickPendingIntent(R.id.WS_button_stop,  getPendingSelfIntent(context, provider, STOP_CLICKED,  status.mID));
		                views.setOnClickPendingIntent(R.id.WS_wert_von_bis, getPendingStartzeit(context, status));
	    			}
		    		break;
		    	default: // ausgestempelt
					// Aktuelles Datum setzen
					status.mTag.set(aktDatum.getTime());
		    		views.setViewVisibility(R.id.WS_button_pause, View.INVISIBLE);
		    		views.setViewVisibility(R.id.WS_button_stop, View.INVISIBLE);
		    		views.setViewVisibility(R.id.WS_button_start, View.VISIBLE);
		    		views.setViewVisibility(R.id.WS_box_zeiten, View.INVISIBLE);
		    		views.setViewVisibility(R.id.WS_wert_pause, View.INVISIBLE);
		    		views.setOnClickPendingIntent(R.id.WS_button_start, getPendingSelfIntent(context, provider, START_CLICKED, status.mID));
		    		views.setTextViewText(R.id.WS_wert_datum, aktDatum.getString_Datum(context));
		    		break;
	    	}
	    	
		   	// Only a running or paused clock has times to show; if the shift began on an earlier
		   	// day the date line shows the range from clock-in day to today.
		   	if(status.mStatus!=0) {
	        	if(status.mTag.tageBis(aktDatum)==0) {
	            	views.setTextViewText(R.id.WS_wert_datum, status.mTag.getString_Datum(context));
	        	} else {
	            	views.setTextViewText(R.id.WS_wert_datum,
	            		status.mTag.getString_Datum(context)+" - "+
	            		aktDatum.getString_Datum(context));
	        	}
	           	views.setTextViewText(R.id.WS_wert_von_bis, status.mBeginn.getUhrzeitString()+" - "+akt_zeit.getUhrzeitString());
		    	// The pause line also appears while a pause is open, even when the sum is still
		    	// zero.
		    	if(status.mPauseSumme.getAlsMinuten()>0 || status.mStatus==3) {
			    	views.setViewVisibility(R.id.WS_wert_pause, View.VISIBLE);        
			 		views.setTextViewText(R.id.WS_wert_pause, ASettings.res.getString(R.string.pause)+": "+status.mPauseSumme.getStundenString(true, dezimal));
		    	} else {
		    		views.setViewVisibility(R.id.WS_wert_pause, View.INVISIBLE);        
		    	}	    			
		   	}	    		
		    views.setTextViewText(R.id.WS_wert_netto, diff_uhr.getStundenString(true, dezimal));
	 		//Jobdaten
	        views.setTextViewText(R.id.WS_wert_job,   status.mJob.getName());
		    views.setTextColor(R.id.WS_wert_job,status.mJob.getFarbe_Schrift_Titel());
		    views.setInt(R.id.WS_wert_job, "setBackgroundColor", status.mJob.getFarbe_Widget_Titel_Background());

	    	// Week balance is worked hours minus target hours of the clock-in week plus the
	    	// running net time; for example 1800 worked, 2400 target and 300 running give -300,
	    	// drawn in the negative colour, while zero sets no colour.
	    	Arbeitswoche woche = new Arbeitswoche(status.mTag.getTimeInMillis(), status.mJob);
	        views.setTextViewText(R.id.WS_titel_woche, ASettings.res.getString(R.string.woche_nummer,woche.getNummer()));
	        Uhrzeit uhrzeit = new Uhrzeit(woche.getIst()-woche.getSoll()+diff_uhr.getAlsMinuten());
	        views.setTextViewText(R.id.WS_wert_woche,  uhrzeit.getStundenString(true, dezimal));
		 	if (uhrzeit.getAlsMinuten()<0) {
				views.setTextColor(R.id.WS_wert_woche,ASettings.res.getColor(R.color.negativ, null));
		 	} else if (uhrzeit.getAlsMinuten()>0) {
				views.setTextColor(R.id.WS_wert_woche,ASettings.res.getColor(R.color.positiv, null));
		 	}

	        // A month start above 1 means the billing month begins mid-month; if today's day of
	        // month is before it, the period started in the previous calendar month, so month
	        // start 15 on 10 March gives the period February, titled "Feb/Mar" style with short
	        // month names.
	        if(status.mJob.getMonatsbeginn()>1) {
				Datum tag = new Datum(status.mTag.getTimeInMillis(), status.mJob.getWochenbeginn());	        		
	        	if(status.mJob.getMonatsbeginn()>tag.get(Calendar.DAY_OF_MONTH)) {
	        		tag.add(Calendar.MONTH, -1);
	        	}
	        	Arbeitsmonat monat = new Arbeitsmonat(status.mJob, tag.get(Calendar.YEAR),tag.get(Calendar.MONTH), true, false);
				java.text.SimpleDateFormat formatiere = new java.text.SimpleDateFormat("MMM", Locale.getDefault());
				String text = formatiere.format(tag.getTime())+"/";
				tag.add(Calendar.MONTH, 1);
				text += formatiere.format(tag.getTime());	        		
		        views.setTextViewText(R.id.WS_titel_monat,text);
		        // Month balance up to the clock-in day plus the running net time.
		        uhrzeit.set(monat.getSaldo_Aktuell(status.mTag.get(Calendar.DAY_OF_MONTH))+diff_uhr.getAlsMinuten());
	        } else {
		        Arbeitsmonat monat = new Arbeitsmonat(status.mJob, status.mTag.get(Calendar.YEAR),status.mTag.get(Calendar.MONTH), true, false);
		        views.setTextViewText(R.id.WS_titel_monat, new SimpleDateFormat("MMMM", Locale.getDefault()).format(status.mTag.getTime()));
		        uhrzeit.set(monat.getSaldo_Aktuell(status.mTag.get(Calendar.DAY_OF_MONTH))+diff_uhr.getAlsMinuten());
	        }	     
		    views.setTextViewText(R.id.WS_wert_monat,  uhrzeit.getStundenString(true, dezimal));
		 	if (uhrzeit.getAlsMinuten()<0) {
				views.setTextColor(R.id.WS_wert_monat,ASettings.res.getColor(R.color.negativ, null));
		 	} else if (uhrzeit.getAlsMinuten()>0) {
				views.setTextColor(R.id.WS_wert_monat,ASettings.res.getColor(R.color.positiv, null));
		 	}    
		 	// When clocked out, a job whose recording has ended or whose start date is still ahead
		 	// shows the end image instead of the start button, so no new shift can be begun.
		 	if(status.mJob.isEndeAufzeichnung(aktDatum)) {
		 		if(status.mStatus==0) {
		 			views.setViewVisibility(R.id.WS_image_end, View.VISIBLE);
		 			views.setViewVisibility(R.id.WS_button_start, View.GONE);
		 		}
		 	} else if(aktDatum.liegtVor(status.mJob.getStartDatum())) {
		 		if(status.mStatus==0) {
		 			views.setViewVisibility(R.id.WS_image_end, View.VISIBLE);
		 			views.setViewVisibility(R.id.WS_button_start, View.GONE);
		 		}	    			
		 	} else {
		 		views.setViewVisibility(R.id.WS_image_end, View.GONE);
		 	}
		   	// Clears the deleted-job box in case an earlier draw of this widget showed it.
		   	views.setViewVisibility(R.id.WS_box_delete, View.GONE);
		    //widget anpassen
		    appWidgetManager.updateAppWidget(appWidgetId, views);
	    } else {
			//Einstellungen nicht gefunden: Mitteilung "Job gelöscht"
			views.setViewVisibility(R.id.WS_box_delete, View.VISIBLE);
			// No prefs for this widget id: only the message remains and the settings button is
			// hidden, since there is no job to configure.
			views.setTextViewText(R.id.WS_text_delete, context.getString(R.string.widget_job_geloescht));
			views.setViewVisibility(R.id.WS_button_einstellungen, View.INVISIBLE);
	        //widget anpassen
	        appWidgetManager.updateAppWidget(appWidgetId, views);	    
	    }
	}
	
	@Override
	public void onReceive(Context context, Intent intent) {
	    // The base class dispatches the standard widget broadcasts such as update and delete to
	    // onUpdate and onDeleted.
	    super.onReceive(context, intent);
	    Bundle extras = intent.getExtras();
		
	    // Only the widget's own actions; the AppWidgetManager broadcasts are handled by super.
	    if (extras != null && intent.getAction() != null && intent.getAction().startsWith("dordenex.Stempeluhr")) {
	    	// getClass() keeps the subclass as provider, so its redraw and buttons point back at
	    	// the receiving class.
	    	stempeln(context, intent, getClass());
	    }
	}

	/**
	 * Carries out a button press or the answer of the shift choice or start-time dialog for the
	 * widget in EXTRA_APPWIDGET_ID, then redraws it with buttons that send to provider.
	 */
	public static void stempeln(Context context, Intent intent, Class<?> provider) {
	    AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
	    Bundle extras = intent.getExtras();
	    	// A missing widget id extra reads as widget 0.
	    	WidgetStatus widgetPref = WidgetConfigureActivity.loadPref(context, extras.getInt(AppWidgetManager.EXTRA_APPWIDGET_ID, 0), intent.getAction());
	    	if(widgetPref!=null) {
		        // Every branch that changes the status saves it before redrawing, because
		        // updateAppWidget reloads the status from prefs and would otherwise draw the old
		        // state.
		        if (UPDATE.equals(intent.getAction())){
		        	updateAppWidget(context, appWidgetManager, widgetPref.mID, provider);
		        } else if (START_CLICKED.equals(intent.getAction())){
		        	// START means clock in when no shift is open and end the pause otherwise,
		        	// since the start button is shown only in those two states.
		        	if(widgetPref.mStatus==WidgetStatus.WIDGET_STATUS_NEU) {
		        		widgetPref.start();
		        	} else {
		        		widgetPref.stopPause();
		        	}
				    widgetPref.save(ASettings.mPreferenzen);
				    updateAppWidget(context, appWidgetManager, widgetPref.mID, provider);
		        } else if (PAUSE_CLICKED.equals(intent.getAction())){
		        	widgetPref.startPause();
				    widgetPref.save(ASettings.mPreferenzen);
				    updateAppWidget(context, appWidgetManager, widgetPref.mID, provider);
		        } else if (STOP_CLICKED.equals(intent.getAction())){
			    	// A pause still open at STOP is closed first so that it counts in the shift.
			    	// The status is STOP until ausstempeln resets it.
			    	widgetPref.stop();
			        // No save here, as ausstempeln saves the reset status itself.
			        ausstempeln(context, widgetPref, provider);
		            updateAppWidget(context, appWidgetManager, widgetPref.mID, provider);
		        } else if (SCHICHT_GEWAEHLT.equals(intent.getAction())){
		        	// The times come back from the shift choice as they were rounded at STOP; no id
		        	// means the row without a template.
		        	SchichtDefault schichtDefault = widgetPref.mJob.getDefaultSchichten()
		        			.getVonId(extras.getLong("stempel_defschicht_id", 0));
		        	// The minute values default to 0 when an extra is missing, which is midnight
		        	// for the from and to times.
		        	schreibeSchicht(context, widgetPref,
		        			new Uhrzeit(extras.getInt("stempel_von", 0)),
		        			new Uhrzeit(extras.getInt("stempel_bis", 0)),
		        			new Uhrzeit(extras.getInt("stempel_pause", 0)),
		        			schichtDefault, extras.getBoolean("add_extraschicht", false));
		        	updateAppWidget(context, appWidgetManager, widgetPref.mID, provider);
		        } else if (STARTZEIT_GEWAEHLT.equals(intent.getAction())){
		        	// Only a running clock has a start time to change.
		        	if(widgetPref.mStatus==WidgetStatus.WIDGET_STATUS_RUN || widgetPref.mStatus==WidgetStatus.WIDGET_STATUS_PAUSE) {
		        		// The old start time is the default, so an answer without a time leaves
		        		// the start unchanged.
		        		widgetPref.mBeginn.set(extras.getInt("stempel_von", widgetPref.mBeginn.getAlsMinuten()));
		        		widgetPref.save(ASettings.mPreferenzen);
		        	}
		        	updateAppWidget(context, appWidgetManager, widgetPref.mID, provider);
		        }
	    	} else if (ASettings.zustand == ISetup.INIT_ZUSTAND_GELADEN) {
	            // Prefs are gone while settings are loaded, so this redraw shows the deleted-job
	            // box.
	            updateAppWidget(context, appWidgetManager, extras.getInt(AppWidgetManager.EXTRA_APPWIDGET_ID, 0), provider);
	    	}
	}
	/**
	 * Ends the clocked time: the times are rounded as the widget is set up and, with option 2,
	 * matched against the job's shift templates. Then the shift is written into the day of the
	 * clock-in, or, if no template matches, the shift choice is opened and writes it. The clock
	 * state is reset and saved. A shift is written only if at least one minute has passed,
	 * counting days crossed.
	 */
	protected static void ausstempeln(Context context, WidgetStatus widgetPref, Class<?> provider) {
		Calendar cal=Calendar.getInstance();
		cal.setTime(new Date());
		Datum aktuelles_datum=new Datum(cal, widgetPref.mJob.getWochenbeginn());
		ASettings.aktDatum.set(aktuelles_datum.getTime());
		// Seconds are dropped, so the end time has whole-minute precision like the start.
		Uhrzeit ende=new Uhrzeit(cal.get(Calendar.HOUR_OF_DAY),cal.get(Calendar.MINUTE));
		// For example clock-in and clock-out both at 08:00 on the same day give 0, so no shift is
		// written and the toast is shown instead.
		int difference=ende.getAlsMinuten()-widgetPref.mBeginn.getAlsMinuten()+widgetPref.mTag.tageBis(aktuelles_datum)*1440;
		if(difference>0) {
			Boolean istGefunden=false;
			SchichtDefault schichtDefault = null; 
			Uhrzeit von = new Uhrzeit(widgetPref.mBeginn.getAlsMinuten());
			// Above a full day the end is set equal to the start, so the written shift carries no
			// from-to span.
			Uhrzeit bis = new Uhrzeit(difference > 1440 ? widgetPref.mBeginn.getAlsMinuten():ende.getAlsMinuten());
			Uhrzeit pause=new Uhrzeit(widgetPref.mPauseSumme.getAlsMinuten());
			//Rundungen anwenden (je Beginn, Ende und Pause eingestellt)
			von = widgetPref.runden(von.getAlsMinuten(), widgetPref.mRundenVon, widgetPref.mRundenVon_minuten);
			bis = widgetPref.runden(bis.getAlsMinuten(), widgetPref.mRundenBis, widgetPref.mRundenBis_minuten);
			pause = widgetPref.runden(pause.getAlsMinuten(), widgetPref.mRundenPause, widgetPref.mRundenPause_minuten);
			if(widgetPref.isOptionSet(2)) {
				// With several templates the first active one matches if the start lies within 60
				// minutes of its start and the end is no earlier than 60 minutes before its end,
				// or if the end lies within 60 minutes of its end and the start is no later than
				// 60 minutes after its start; for example template 08:00-16:00 (480-960) and
				// clocked 07:20-15:30 (440-930) match on the first test.
				if(widgetPref.mJob.getDefaultSchichten().getMenge()>1) {
					for(int i=0; i<widgetPref.mJob.getDefaultSchichten().getMenge();i++) {
						schichtDefault=widgetPref.mJob.getDefaultSchichten().getAktive(i); 
						if((von.getAlsMinuten()>=schichtDefault.getVon()-60) && (von.getAlsMinuten()<=schichtDefault.getVon()+60) 
			            		&& (bis.getAlsMinuten()>=schichtDefault.getBis()-60)) {
			            	istGefunden=true;
			            	break;
						} else if(!istGefunden && (bis.getAlsMinuten()>=schichtDefault.getBis()-60) && (bis.getAlsMinuten()<=schichtDefault.getBis()+60) 
								&& (von.getAlsMinuten()<=schichtDefault.getVon()+60)) {
			            	istGefunden=true;
			            	break;
			            }
					}
				} else {
					// With one template or none, getAktive(0) may be null, which the check allows
					// for; a match needs a start no earlier than 60 minutes before the template
					// start and an end no later than 60 minutes after its end.
					schichtDefault = widgetPref.mJob.getDefaultSchichten().getAktive(0);
					if(schichtDefault!=null && (von.getAlsMinuten()>=schichtDefault.getVon()-60) && (bis.getAlsMinuten()<=schichtDefault.getBis()+60)) {
		            	istGefunden=true;
		            } 
					
				}
			}
			// Without a match among existing templates the user chooses one.
			if(widgetPref.isOptionSet(2) && !istGefunden && widgetPref.mJob.getDefaultSchichten().getMenge()>0) {
				// The rounded times travel in the intent extras, so the reset below does not lose
				// them.
				oeffneSchichtAuswahl(context, widgetPref, von, bis, pause, provider);
			} else {
				// When the loop ends without a match, schichtDefault still holds the last template
				// tried, which is why it is passed only when istGefunden is true.
				schreibeSchicht(context, widgetPref, von, bis, pause, istGefunden ? schichtDefault : null, widgetPref.isOptionSet(32));
			}
		} else {
    		Toast.makeText(context, ASettings.res.getString(R.string.widget_add_no_schicht), Toast.LENGTH_LONG).show();			
		}
		// The clock goes back to clocked out, and the pauses are cleared for the next shift.
		widgetPref.reset();
		widgetPref.save(ASettings.mPreferenzen);
	}

	/**
	 * Writes the clocked time into the job's day of the clock-in. With a template the shift of
	 * that template is filled, otherwise the first empty shift or a new one.
	 */
	protected static void schreibeSchicht(Context context, WidgetStatus widgetPref, Uhrzeit von, Uhrzeit bis, Uhrzeit pause,
			SchichtDefault schichtDefault, boolean extraSchicht) {
		Arbeitsplatz job = widgetPref.mJob;
		boolean istGefunden = schichtDefault != null;
		// The day is the clock-in day from the status, not today, so a shift crossing midnight is
		// booked on the day it began.
		Arbeitstag tag = new Arbeitstag(widgetPref.mTag.getCalendar(), job, job.getSollstundenTag(widgetPref.mTag),
				job.getSollstundenTagPauschal(widgetPref.mTag.get(Calendar.YEAR), widgetPref.mTag.get(Calendar.MONTH)));
	            if(istGefunden) {
	            	Arbeitsschicht schicht;
	            	// With option 32 the template is added as an extra shift at the end of the day
	            	// and that new last shift is filled.
	            	if(extraSchicht) {
		            	tag.addSchicht(-1, schichtDefault);
		            	schicht=tag.getSchicht(tag.getSchichtAnzahl()-1);
	            	} else if(job.isTeilschicht()) {
	            		//Arbeitszeitplansschicht suchen
		            	schicht = null;
						// For a job with partial shifts the day's shift that already carries this
						// template's id is filled.
						for (int i=0; i<tag.getSchichtAnzahl(); i++) {
		                	if(tag.getSchicht(i).getDefaultSchichtId()==schichtDefault.getID()) {
		                		schicht=tag.getSchicht(i);
		                		break;
		                	}
			            }
	            	} else {
		            	// Otherwise the first shift of the day takes the template.
		            	schicht=tag.getSchicht(0);
		            	schicht.setDefaultSchicht(schichtDefault);
	            	}
	            	if(schicht!=null) {
	            		// Sets the absence entry at index 1 of the job's list; options 4, 8 and 16
	            		// decide whether the clocked start, end and pause replace the template's
	            		// own times.
	            		schicht.setAbwesenheit(job.getAbwesenheiten().get(1),0);
	            		if(widgetPref.isOptionSet(4)) {
	            			schicht.setVon(von.getAlsMinuten());
	            		}
	            		if(widgetPref.isOptionSet(8)) {
	            			schicht.setBis(bis.getAlsMinuten());
	            		}
	            		if(widgetPref.isOptionSet(16)) {
	            			schicht.setPause(pause.getAlsMinuten());
	            		}
	            	}
				}
			if(!istGefunden) {
				// Remembers the count before any shift is added, so that a new shift lands at
				// index nummer and is labelled nummer + 1.
				int nummer = tag.getSchichtAnzahl();
				if(!extraSchicht) { 
					for(int i=0; i<tag.getSchichtAnzahl();i++) {
						Arbeitsschicht schicht = tag.getSchicht(i);
						// Without option 32, the first shift whose absence has category -1 is
						// reused rather than adding one; for a partial-shift job it keeps its
						// template.
						if(schicht.getAbwesenheit().getKategorie()==-1) {
							istGefunden=true;
							schicht.setAll(job.getAbwesenheiten().get(1), von.getAlsMinuten(), bis.getAlsMinuten(), pause.getAlsMinuten(),
									job.isTeilschicht()?job.getDefaultSchichten().getVonId(schicht.getDefaultSchichtId()):null, null);
							break;
						}
					}
				}
				if(!istGefunden) {
					// No free shift was found: for example with two shifts on the day a third is
					// appended at index 2 and named with number 3.
					tag.addSchicht(-1, ASettings.res.getString(R.string.schicht_nr, (nummer+1)));
					tag.getSchicht(nummer).setAll(job.getAbwesenheiten().get(1), von.getAlsMinuten(), bis.getAlsMinuten(), pause.getAlsMinuten(), null, null);
				}
			}
			// Salden des Abrechnungsmonats neu berechnen
			Datum monat = job.getAbrechnungsmonat(widgetPref.mTag);
			// The balances of the billing month containing the clock-in day are recalculated so
			// week and month values on the widget include the new shift.
			new Arbeitsmonat(job, monat.get(Calendar.YEAR), monat.get(Calendar.MONTH), true, false).updateMonat();
    		Toast.makeText(context, ASettings.res.getString(R.string.widget_add_schicht), Toast.LENGTH_LONG).show();
			// With option 1 the main app opens the day view of the booked day for this job.
			if(widgetPref.isOptionSet(1)) {
				Intent intent = new Intent();
		        intent.setClass(context, MainActivity.class);
	        	intent.putExtra(ISetup.KEY_ANZEIGE_VIEW, ISetup.VIEW_TAG);
	        	intent.putExtra(ISetup.KEY_ANZEIGE_DATUM, tag.getKalender().getTimeInMillis());
	        	intent.putExtra(ISetup.KEY_JOBID, job.getId());
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                context.startActivity(intent);
			}
	}

	/**
	 * Opens the shift choice of the provider with the rounded times; its answer comes back as
	 * SCHICHT_GEWAEHLT.
	 */
	protected static void oeffneSchichtAuswahl(Context context, WidgetStatus widgetPref, Uhrzeit von, Uhrzeit bis, Uhrzeit pause,
			Class<?> provider) {
		// The template ids are collected by index and sent beside the list of template names.
		int anzahl = widgetPref.mJob.getDefaultSchichten().getMenge();
		long[] ids = new long[anzahl];
		for (int i = 0; i < anzahl; i++)
			ids[i] = widgetPref.mJob.getDefaultSchichten().getID(i);
		// The dialog activity is chosen to match the provider, so that its answer is sent back to
		// the class that drew the widget.
		Intent intent = new Intent(context, Stempeluhr.class.equals(provider)
				? StempeluhrSchichtAuswahlActivity.class : WidgetSchichtAuswahlActivity.class);
		intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetPref.mID);
		intent.putExtra(ISetup.KEY_JOBID, widgetPref.mJob.getId());
		intent.putExtra("add_extraschicht", widgetPref.isOptionSet(32));
		// keine Vorlage erkannt
		intent.putExtra("stempel_defschicht_id", -1);
		intent.putExtra("stempel_von", von.getAlsMinuten());
		intent.putExtra("stempel_bis", bis.getAlsMinuten());
		intent.putExtra("stempel_pause", pause.getAlsMinuten());
		intent.putExtra(WidgetSchichtAuswahlActivity.LISTE_SCHICHT_IDS, ids);
		intent.putExtra(WidgetSchichtAuswahlActivity.LISTE_SCHICHT_NAMEN, widgetPref.mJob.getDefaultSchichten().getNamen());
		// NEW_TASK is required because the activity is started from a receiver context rather than
		// from an activity.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}
	
	protected static PendingIntent getPendingSelfIntent(Context context, Class<?> provider, String action, int widgetid) {
	    Intent intent = new Intent(context, provider);
	    intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID,widgetid);
	    intent.setAction(action);
	    // The widget id as request code keeps the PendingIntents of different widgets apart; the
	    // action alone separates the buttons of one widget.
	    return PendingIntent.getBroadcast(context, widgetid, intent, PendingIntent.FLAG_IMMUTABLE);
	}

	/**
	 * Opens WidgetSetStartzeit for the widget's start time; its answer comes back as
	 * STARTZEIT_GEWAEHLT.
	 */
	protected static PendingIntent getPendingStartzeit(Context context, WidgetStatus status) {
		Intent intent = new Intent(context, WidgetSetStartzeit.class);
		intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, status.mID);
		intent.putExtra("stempel_von", status.mBeginn.getAlsMinuten());
		// FLAG_UPDATE_CURRENT refreshes the start-time extra on every redraw, so the dialog opens
		// with the current start.
		return PendingIntent.getActivity(context, status.mID, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
	}
	
	@Override
	public void onUpdate(Context context, AppWidgetManager appWidgetManager,
	        int[] appWidgetIds) {
		super.onUpdate(context, appWidgetManager, appWidgetIds);
		Calendar jetzt;
	    for (int widgetID : appWidgetIds) {
	    	// Aligns the first alarm to the next full minute; for example 10:17:42 becomes
	    	// 10:18:00, and the widget then refreshes about every 60 seconds.
	    	jetzt = Calendar.getInstance();
		    jetzt.setTime(new Date());
		    //Minute+1 Sekunden=0 
			jetzt.set(Calendar.SECOND,0);	
			jetzt.add(Calendar.MINUTE, 1);
			if(mAlarmManager==null) {
				 mAlarmManager=(AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
				 // An inexact RTC alarm may be delayed by the system and does not wake the device,
				 // so the minute display can lag while the device sleeps.
				 mAlarmManager.setInexactRepeating(AlarmManager.RTC, jetzt.getTimeInMillis(), 60*1000, getPendingSelfIntent(context, getClass(), UPDATE,widgetID));	
			} else {
				 mAlarmManager.setInexactRepeating(AlarmManager.RTC, jetzt.getTimeInMillis(), 60*1000, getPendingSelfIntent(context, getClass(), UPDATE,widgetID));
			}
	        // getClass() is used so that alarms and buttons of a subclass such as Widget target
	        // that subclass.
	        updateAppWidget(context, appWidgetManager, widgetID, getClass());
	    }
	}
    @Override
    public void onDeleted(Context context, int[] appWidgetIds) {
    	//stop alarm
        AlarmManager alarmManager = (AlarmManager) context
                .getSystemService(Context.ALARM_SERVICE);
        for (int widgetID : appWidgetIds) {
	        // Get the pending intent to stop the alarm
        	if(alarmManager!=null) {
	        	// A PendingIntent built with the same class, action and request code matches the
	        	// one given to the alarm, which is how cancel finds it.
	        	PendingIntent pending = getPendingSelfIntent(context, getClass(), UPDATE, widgetID);
	        	alarmManager.cancel(pending);
        	}
        	// Removing the prefs means any late broadcast for this id finds no status.
        	WidgetConfigureActivity.removeWidgetPrefs(context, widgetID);
        }
    }
    @Override
    public void onDisabled(Context context) {
    	//stop alarm
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        if(alarmManager!=null) {
	        PendingIntent pending = getPendingSelfIntent(context, getClass(), UPDATE,0);
	        alarmManager.cancel(pending);
        }
    }

}
