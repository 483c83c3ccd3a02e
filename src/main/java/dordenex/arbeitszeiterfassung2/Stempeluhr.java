package dordenex.arbeitszeiterfassung2;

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

/**
 * Home-screen widget that clocks a job in and out. Times are counted in minutes since midnight,
 * and a day is 1440 minutes. The state comes from StempeluhrStatus.mStatus: 0 means clocked out, 1
 * clocked in, and 3 paused. STOP sets 4 briefly, until ausstempeln sets it back to 0.
 */
public class Stempeluhr extends AppWidgetProvider {
	private static final String START_CLICKED    = "dordenex.StempeluhrStart";
	private static final String PAUSE_CLICKED  = "dordenex.StempeluhrPause";
	private static final String STOP_CLICKED = "dordenex.StempeluhrStop";
    public static final String UPDATE = "dordenex.StempeluhrUpdate";
    private AlarmManager mAlarmManager=null;

	/**
	 * Rebuilds the whole widget from stored prefs. It runs every minute and after every button
	 * press. If no prefs exist for the widget, it shows the "job deleted" box instead.
	 */
	static void updateAppWidget(Context context, AppWidgetManager appWidgetManager,
			int appWidgetId) { 
		StempeluhrStatus status =StempeluhrConfigureActivity.loadPref(context, appWidgetId);
	    RemoteViews views = new RemoteViews(context.getPackageName(),  R.layout.stempeluhr2x2);
	    //Widgetkonfiguration
	    Intent configIntent = new Intent(context, StempeluhrConfigureActivity.class);
	    configIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
	    configIntent.putExtra("widget_conf", true);
	    PendingIntent configPendingIntent = PendingIntent.getActivity(context, appWidgetId, configIntent, PendingIntent.FLAG_UPDATE_CURRENT);
	    views.setOnClickPendingIntent(R.id.WS_button_einstellungen, configPendingIntent);
	    //Jobinformationen
	    if(status!=null) {
	    	int diff;
	    	Uhrzeit diff_uhr= new Uhrzeit(0);
	    	Datum aktDatum	= new Datum(new Date(),
				    	status.mJob.getWochenbeginn());
			Uhrzeit akt_zeit=new Uhrzeit();
	    	switch(status.mStatus) {
		    	// Elapsed time includes whole days crossed since clock-in. For example, a start at
		    	// 22:00 (1320) and now 01:30 the next day (90) gives 90 - 1320 + 1440 = 210
		    	// minutes.
		    	case 1: // eingestempelt
		    		//"Zeitsaldo" 
					diff_uhr.set(akt_zeit.getInt() - status.mBeginn.getInt() +
							status.mTag.tageBis(aktDatum) * 1440);
	    			// A shift of a full day or more is closed automatically. The buttons are then
	    			// left as the layout has them.
	    			if(diff_uhr.getInt()>=1440) {
	    				ausstempeln(context,  status);
	    			} else {
	    				// With option 256 set, pause time is not subtracted from the shown net
	    				// time.
	    				if(!status.mJob.isOptionSet(256)) {
	    					diff_uhr.set(diff_uhr.getInt() - status.mPauseSumme.getInt());
	    				}
		    			views.setViewVisibility(R.id.WS_button_pause, View.VISIBLE);
		    			views.setViewVisibility(R.id.WS_button_stop, View.VISIBLE);
		    			views.setViewVisibility(R.id.WS_button_start, View.INVISIBLE);
				    	views.setViewVisibility(R.id.WS_box_zeiten, View.VISIBLE);
		                // Attach an on-click listener to the icon
		                views.setOnClickPendingIntent(R.id.WS_button_pause, getPendingSelfIntent(context, Stempeluhr.PAUSE_CLICKED,  status.mID));
		                views.setOnClickPendingIntent(R.id.WS_button_stop,  getPendingSelfIntent(context, Stempeluhr.STOP_CLICKED, status.mID));
	    			}
		    		break;
		    	case 3: // Pause
		    		// A running pause is added to the sum only in this in-memory copy, which is
		    		// not saved here. Because prefs are reloaded each minute, it is never counted
		    		// twice.
		    		diff = akt_zeit.getInt()-status.mPauseBeginn.getInt();
		    		// This handles a pause that crosses midnight. For example, 23:50 (1430) to
		    		// 00:10 (10) gives -1420 + 1440 = 20 minutes. It assumes a pause is shorter
		    		// than a day.
		    		if(diff<0) {diff+=1440;}
		    		status.mPauseSumme.set(status.mPauseSumme.getInt()+diff);
	    			diff_uhr.set( akt_zeit.getInt() - status.mBeginn.getInt() +
		    				 	  status.mTag.tageBis(aktDatum) * 1440);
	    			if(diff_uhr.getInt()>=1440) {
	    				ausstempeln(context,  status);
	    			} else {
			    		if(!status.mJob.isOptionSet(256)) {
			    			diff_uhr.set(diff_uhr.getInt() - status.mPauseSumme.getInt());
			    		}
		    			views.setViewVisibility(R.id.WS_button_pause, View.INVISIBLE);
		    			views.setViewVisibility(R.id.WS_button_stop, View.VISIBLE);
		    			views.setViewVisibility(R.id.WS_button_start, View.VISIBLE);
		                // Attach an on-click listener to the icon
		    			views.setOnClickPendingIntent(R.id.WS_button_start, getPendingSelfIntent(context, Stempeluhr.START_CLICKED,status.mID));
		                views.setOnClickPendingIntent(R.id.WS_button_stop,  getPendingSelfIntent(context, Stempeluhr.STOP_CLICKED,  status.mID));
	    			}
		    		break;
		    	// Every status other than 1 and 3 is drawn as clocked out.
		    	default: // ausgestempelt
					// Aktuelles Datum setzen
					status.mTag.set(aktDatum.getTime());
		    		views.setViewVisibility(R.id.WS_button_pause, View.INVISIBLE);
		    		views.setViewVisibility(R.id.WS_button_stop, View.INVISIBLE);
		    		views.setViewVisibility(R.id.WS_button_start, View.VISIBLE);
		    		views.setViewVisibility(R.id.WS_box_zeiten, View.INVISIBLE);
		    		views.setViewVisibility(R.id.WS_wert_pause, View.INVISIBLE);
		    		views.setOnClickPendingIntent(R.id.WS_button_start, getPendingSelfIntent(context, Stempeluhr.START_CLICKED, status.mID));
		    		views.setTextViewText(R.id.WS_wert_datum, Einstellungen.datumsformat.format(aktDatum.getTime()));
		    		break;
	    	}
	    	
		   	if(status.mStatus!=0) {
	        	if(status.mTag.tageBis(aktDatum)==0) {
	            	views.setTextViewText(R.id.WS_wert_datum, Einstellungen.datumsformat.format(status.mTag.getTime()));        		
	        	} else {
	            	views.setTextViewText(R.id.WS_wert_datum,
	            		Einstellungen.datumsformat.format(status.mTag.getTime())+" - "+
	            		Einstellungen.datumsformat.format(aktDatum.getTime()));    
	        	}
	           	views.setTextViewText(R.id.WS_wert_von_bis, status.mBeginn.getString(true)+" - "+akt_zeit.getString(true));
		    	if(status.mPauseSumme.getInt()>0 || status.mStatus==3) {
			    	views.setViewVisibility(R.id.WS_wert_pause, View.VISIBLE);        
			 		views.setTextViewText(R.id.WS_wert_pause, Einstellungen.res.getString(R.string.pause)+": "+status.mPauseSumme.getStundenString(true));
		    	} else {
		    		views.setViewVisibility(R.id.WS_wert_pause, View.INVISIBLE);        
		    	}	    			
		   	}	    		
		    views.setTextViewText(R.id.WS_wert_netto, diff_uhr.getStundenString(true));        
	 		//Jobdaten
	        views.setTextViewText(R.id.WS_wert_job,   status.mJob.getName());
		    views.setTextColor(R.id.WS_wert_job,status.mJob.getFarbe_Schrift_Titel());
		    views.setInt(R.id.WS_wert_job, "setBackgroundColor", status.mJob.getFarbe_Widget_Titel_Background());

	    	ArbeitsWoche woche = new ArbeitsWoche(status.mTag.getTimeInMillis(), status.mJob);
	        views.setTextViewText(R.id.WS_titel_woche, Einstellungen.res.getString(R.string.woche_nummer,woche.getNummer()));
	        // The week balance is actual minus target, plus the still-open shift. When it is zero,
	        // the layout's default text colour stays.
	        Uhrzeit uhrzeit = new Uhrzeit(woche.getIst()-woche.getSoll()+diff_uhr.getInt());
	        views.setTextViewText(R.id.WS_wert_woche,  uhrzeit.getStundenString(true));       
		 	if (uhrzeit.getInt()<0) {
				views.setTextColor(R.id.WS_wert_woche,Einstellungen.res.getColor(R.color.negativ)); 
		 	} else if (uhrzeit.getInt()>0) {
				views.setTextColor(R.id.WS_wert_woche,Einstellungen.res.getColor(R.color.positiv));
		 	}

	        // When the accounting month does not start on the 1st, a day before that start belongs
	        // to the previous period. For example, with a start of 15, March 10 falls in the
	        // period titled "Feb/Mar".
	        if(status.mJob.getMonatsbeginn()>1) {
				Datum tag = new Datum(status.mTag.getTimeInMillis(), status.mJob.getWochenbeginn());	        		
	        	if(status.mJob.getMonatsbeginn()>tag.get(Calendar.DAY_OF_MONTH)) {
	        		tag.add(Calendar.MONTH, -1);
	        	}
	        	Arbeitsmonat monat = new Arbeitsmonat(status.mJob, tag.get(Calendar.YEAR),tag.get(Calendar.MONTH), true);
				java.text.SimpleDateFormat formatiere = new java.text.SimpleDateFormat("MMM", Locale.getDefault());
				String text = formatiere.format(tag.getTime())+"/";
				tag.add(Calendar.MONTH, 1);
				text += formatiere.format(tag.getTime());	        		
		        views.setTextViewText(R.id.WS_titel_monat,text);
		        uhrzeit.set(monat.getSaldo_Aktuell(status.mTag.get(Calendar.DAY_OF_MONTH))+diff_uhr.getInt());
	        } else {
		        Arbeitsmonat monat = new Arbeitsmonat(status.mJob, status.mTag.get(Calendar.YEAR),status.mTag.get(Calendar.MONTH), true);
		        views.setTextViewText(R.id.WS_titel_monat, new SimpleDateFormat("MMMM", Locale.getDefault()).format(status.mTag.getTime()));
		        uhrzeit.set(monat.getSaldo_Aktuell(status.mTag.get(Calendar.DAY_OF_MONTH))+diff_uhr.getInt());
	        }	     
		    views.setTextViewText(R.id.WS_wert_monat,  uhrzeit.getStundenString(true));       
		 	if (uhrzeit.getInt()<0) {
				views.setTextColor(R.id.WS_wert_monat,Einstellungen.res.getColor(R.color.negativ)); 
		 	} else if (uhrzeit.getInt()>0) {
				views.setTextColor(R.id.WS_wert_monat,Einstellungen.res.getColor(R.color.positiv));
		 	}    
		 	// Outside the job's recording range, clocking in is hidden, but only while clocked
		 	// out.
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
		   	views.setViewVisibility(R.id.WS_box_delete, View.GONE);
		    //widget anpassen
		    appWidgetManager.updateAppWidget(appWidgetId, views);
	    } else {
			//Einstellungen nicht gefunden: Mitteilung "Job gelöscht"
			views.setViewVisibility(R.id.WS_box_delete, View.VISIBLE);
			views.setViewVisibility(R.id.WS_button_einstellungen, View.INVISIBLE);
	        //widget anpassen
	        appWidgetManager.updateAppWidget(appWidgetId, views);	    
	    }
	}
	
	@Override
	public void onReceive(Context context, Intent intent) {
	    super.onReceive(context, intent);
	    AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
	    Bundle extras = intent.getExtras();
		
	    if (extras != null) {
	    	// A missing "widgetid" extra reads as widget 0.
	    	StempeluhrStatus widgetPref = StempeluhrConfigureActivity.loadPref(context, extras.getInt("widgetid", 0));
	    	if(widgetPref!=null) {
		        Uhrzeit akt_zeit = new Uhrzeit();
		        if (UPDATE.equals(intent.getAction())){
		        	updateAppWidget(context, appWidgetManager, widgetPref.mID);
		        } else if (START_CLICKED.equals(intent.getAction())){
		        	// From clocked out this starts a new shift. Otherwise it resumes from a pause,
		        	// and the closed pause is added to the sum with midnight wrap.
		        	if(widgetPref.mStatus==0) {
					    widgetPref.mTag.set(new Date());
						widgetPref.mBeginn.set();
						widgetPref.mAbwesenheit=1L;
		        	} else {
			           	int diff=akt_zeit.getInt()-widgetPref.mPauseBeginn.getInt();
			           	if(diff<0) {diff+=1440;}
			           	widgetPref.mPauseSumme.set(widgetPref.mPauseSumme.getInt()+diff);		        			
		        	}
				    widgetPref.mStatus = 1;
				    StempeluhrConfigureActivity.savePref(context,widgetPref);
				    updateAppWidget(context, appWidgetManager, widgetPref.mID);
		        } else if (PAUSE_CLICKED.equals(intent.getAction())){
	            	widgetPref.mStatus = 3;
				    widgetPref.mPauseBeginn.set();
				    StempeluhrConfigureActivity.savePref(context,widgetPref);
				    updateAppWidget(context, appWidgetManager, widgetPref.mID);
		        } else if (STOP_CLICKED.equals(intent.getAction())){
			    	// A pause still open at STOP is closed first so that it counts in the shift.
			    	if(widgetPref.mStatus==3) {
			           	int diff=akt_zeit.getInt()-widgetPref.mPauseBeginn.getInt();
			           	if(diff<0) {diff+=1440;}
			           	widgetPref.mPauseSumme.set(widgetPref.mPauseSumme.getInt()+diff);		        			
			    	}
			    	// This is overwritten with 0 inside ausstempeln.
			    	widgetPref.mStatus=4;
			        ausstempeln(context, widgetPref);
		            updateAppWidget(context, appWidgetManager, widgetPref.mID);
		        }
	    	} else {
	            updateAppWidget(context, appWidgetManager, extras.getInt("widgetid", 0));
	    	}
	    }	
	}
	/**
	 * Writes the clocked time into the job's day as a shift, then resets the clock state and saves
	 * it. The shift is written only if at least one minute has passed, counting days crossed.
	 */
	protected static void ausstempeln(Context context, StempeluhrStatus widgetPref) {
		Calendar cal=Calendar.getInstance();
		cal.setTime(new Date());
		Datum aktuelles_datum=new Datum(cal, widgetPref.mJob.getWochenbeginn());
		Einstellungen.aktDatum.set(aktuelles_datum.getTime());
		Uhrzeit ende=new Uhrzeit(cal.get(Calendar.HOUR_OF_DAY),cal.get(Calendar.MINUTE));
		int difference=ende.getInt()-widgetPref.mBeginn.getInt()+widgetPref.mTag.tageBis(aktuelles_datum)*1440;
		if(difference>0) {
			Boolean istGefunden=false;
			SchichtDefault schichtDefault = null; 
			Arbeitstag tag = new Arbeitstag(widgetPref.mTag.getCalendar(), widgetPref.mJob);
			Uhrzeit von = new Uhrzeit(widgetPref.mBeginn.getInt());
			// A span over 1440 minutes ends at the start time instead of now.
			Uhrzeit bis = new Uhrzeit(difference > 1440 ? widgetPref.mBeginn.getInt():ende.getInt());
			Uhrzeit pause=new Uhrzeit(widgetPref.mPauseSumme.getInt());
			//Rundungen anwenden?
			if(widgetPref.mRunden!=0 && widgetPref.mRunden_minuten>1) {
				int modulo_von  =von.getInt()  % widgetPref.mRunden_minuten;
				int modulo_bis  =bis.getInt()  % widgetPref.mRunden_minuten;
				int modulo_pause=pause.getInt()% widgetPref.mRunden_minuten;
				switch(widgetPref.mRunden) {

			        case 1: // aufrunden
						if(modulo_von>0) {
							von.add(widgetPref.mRunden_minuten-modulo_von);
						}
						if(modulo_bis>0) {
							bis.add(widgetPref.mRunden_minuten-modulo_bis);
						}
						if(pause.getInt()>0 && modulo_pause>0) {
							pause.add(widgetPref.mRunden_minuten-modulo_pause);
						}
						break;
			        case 2: // abrunden
						von.sub(modulo_von);
						bis.sub(modulo_bis);
						pause.sub(modulo_pause);
						break;
			        case 3: // kaufmännisch runden
						// Integer division comes first, so a step of 15 gives 7, not 8. In
						// commercial mode, a start time's remainder equal to wert rounds down,
						// while an end time's remainder equal to wert rounds up.
						int wert=Math.round(widgetPref.mRunden_minuten/2);
						if(modulo_von>0) {
							if(modulo_von>wert) {
								von.add(widgetPref.mRunden_minuten-modulo_von);
							} else if(modulo_von<=wert) {
								von.sub(modulo_von);
							}
						}	
						if(modulo_bis>0) {
							if(modulo_bis>=wert) {
								bis.add(widgetPref.mRunden_minuten-modulo_bis);
							} else if(modulo_bis<wert) {
								bis.sub(modulo_bis);
							}
						}
						if( modulo_pause>0) {
							if(modulo_pause>wert) {
								pause.add(widgetPref.mRunden_minuten-modulo_pause);
							} else  {
								pause.sub(modulo_pause);
							}
						}
						break;
				} 
			}
			// Option 2 assigns the time to a planned default shift, matched within a 60-minute
			// tolerance.
			if(widgetPref.getOption(2)) {
				if(widgetPref.mJob.getDefaultSchichten().getMenge()>1) {
					for(int i=0; i<widgetPref.mJob.getDefaultSchichten().getMenge();i++) {
						schichtDefault=widgetPref.mJob.getDefaultSchichten().getAktive(i); 
						// With several default shifts, the first active one wins. It needs either
						// a start within ±60 and an end no earlier than planned end minus 60, or
						// an end within ±60 and a start no later than planned start plus 60.
						if((von.getInt()>=schichtDefault.getVon()-60) && (von.getInt()<=schichtDefault.getVon()+60) 
			            		&& (bis.getInt()>=schichtDefault.getBis()-60)) {
			            	istGefunden=true;
			            	break;
						} else if(!istGefunden && (bis.getInt()>=schichtDefault.getBis()-60) && (bis.getInt()<=schichtDefault.getBis()+60) 
								&& (von.getInt()<=schichtDefault.getVon()+60)) {
			            	istGefunden=true;
			            	break;
			            }
					}
				} else {
					schichtDefault = widgetPref.mJob.getDefaultSchichten().getAktive(0);
					if((von.getInt()>=schichtDefault.getVon()-60) && (bis.getInt()<=schichtDefault.getBis()+60)) {
		            	istGefunden=true;
		            } 
					
				}
	            if(istGefunden) {
	            	Arbeitsschicht schicht;
	            	// Option 32 always appends a new shift. With Teilschicht, the existing shift
	            	// linked to the matched default is used. Otherwise shift 0 is reassigned.
	            	if(widgetPref.getOption(32)) {
		            	tag.addSchicht(-1, schichtDefault);
		            	schicht=tag.getSchicht(tag.getSchichtzahl()-1);
	            	} else if(widgetPref.mJob.isTeilschicht()) {
	            		//Arbeitszeitplansschicht suchen
		            	schicht = null;
						for (int i=0; i<tag.getSchichtzahl(); i++) {
		                	if(tag.getSchicht(i).getDefaultSchichtId()==schichtDefault.getID()) {
		                		schicht=tag.getSchicht(i);
		                		break;
		                	}
			            }
	            	} else {
		            	schicht=tag.getSchicht(0);
		            	schicht.setDefaultSchicht(schichtDefault);
	            	}
	            	if(schicht!=null) {
	            		schicht.setAbwesenheit(widgetPref.mJob.getAbwesenheiten().get(1),0);
	            		// Options 4, 8 and 16 each decide whether start, end and pause are
	            		// overwritten.
	            		if(widgetPref.getOption(4)) {
	            			schicht.setVon(von.getInt());
	            		}
	            		if(widgetPref.getOption(8)) {
	            			schicht.setBis(bis.getInt());
	            		}
	            		if(widgetPref.getOption(16)) {
	            			schicht.setPause(pause.getInt());
	            		}
	            	}
				}
			}
			// Without a match, the first shift whose absence category is -1 is reused, unless
			// option 32 forces a new one.
			if(!istGefunden) {
				int nummer = tag.getSchichtzahl();
				if(!widgetPref.getOption(32)) { 
					for(int i=0; i<tag.getSchichtzahl();i++) {
						Arbeitsschicht schicht = tag.getSchicht(i);
						if(schicht.getAbwesenheit().getKategorie()==-1) {
							istGefunden=true;
							schicht.setAll(widgetPref.mAbwesenheit, von, bis, pause, widgetPref.mJob.isTeilschicht()?schicht.getDefaultSchichtId():0L);
							break;
						}
					}
				}
				if(!istGefunden) {
					// A new shift is named with the next sequential number.
					tag.addSchicht(-1, Einstellungen.res.getString(R.string.schicht_nr, (nummer+1)));
					tag.getSchicht(nummer).setAll(widgetPref.mAbwesenheit, von, bis, pause, -1L);
				}
			}
    		Toast.makeText(context, Einstellungen.res.getString(R.string.widget_add_schicht), Toast.LENGTH_LONG).show();
			if(widgetPref.getOption(1)) {
				Intent intent = new Intent();
		        intent.setClass(context, MainActivity.class);
	        	intent.putExtra("anzeige_view",4);
	        	intent.putExtra("anzeige_datum", tag.getKalender().getTimeInMillis());
	        	intent.putExtra("jobid", widgetPref.mJob.getId());
				// NEW_TASK is required because this context is not an Activity.
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                context.startActivity(intent);
			}

		} else {
    		Toast.makeText(context, Einstellungen.res.getString(R.string.widget_add_no_schicht), Toast.LENGTH_LONG).show();			
		}
		// The pause start is set to the clock-out time, and the pause sum is cleared for the next
		// shift.
		ende.set(cal.getTimeInMillis());
		widgetPref.mStatus = 0;
		widgetPref.mPauseSumme.set(0);
		widgetPref.mPauseBeginn.set(ende.getInt());	
		StempeluhrConfigureActivity.savePref(context,widgetPref);		
	}
	
	protected static PendingIntent getPendingSelfIntent(Context context, String action, int widgetid) {
	    Intent intent = new Intent(context, Stempeluhr.class);
	    intent.putExtra("widgetid",widgetid);
	    intent.setAction(action);
	    // The widget id as the request code keeps each widget's PendingIntents apart. The action
	    // keeps the buttons apart. Cancelling needs the same action and id.
	    return PendingIntent.getBroadcast(context, widgetid, intent, 0);
	}
	
	@Override
	public void onUpdate(Context context, AppWidgetManager appWidgetManager,
	        int[] appWidgetIds) {
		super.onUpdate(context, appWidgetManager, appWidgetIds);
		Calendar jetzt;
	    for (int widgetID : appWidgetIds) {
	    	jetzt = Calendar.getInstance();
		    jetzt.setTime(new Date());
		    //Minute+1 Sekunden=0 
			jetzt.set(Calendar.SECOND,0);	
			jetzt.add(Calendar.MINUTE, 1);
			// Both branches register the same alarm. The provider instance is usually new for each
			// broadcast, so the field is usually null here.
			if(mAlarmManager==null) {
				 mAlarmManager=(AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
				 mAlarmManager.setInexactRepeating(AlarmManager.RTC, jetzt.getTimeInMillis(), 60*1000, getPendingSelfIntent(context, UPDATE,widgetID));	
			} else {
				 mAlarmManager.setInexactRepeating(AlarmManager.RTC, jetzt.getTimeInMillis(), 60*1000, getPendingSelfIntent(context, UPDATE,widgetID));
			}
	        updateAppWidget(context, appWidgetManager, widgetID);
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
	        	// This rebuilds the same PendingIntent as onUpdate so that cancel matches it. The
	        	// widget's prefs are then removed.
	        	PendingIntent pending = getPendingSelfIntent(context, UPDATE, widgetID);
	        	alarmManager.cancel(pending);
        	}
        	StempeluhrConfigureActivity.deletePref(context, widgetID);
        }
    }
    @Override
    public void onDisabled(Context context) {
    	//stop alarm
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        if(alarmManager!=null) {
	        // Only the alarm registered with request code 0 matches here.
	        PendingIntent pending = getPendingSelfIntent(context, UPDATE,0);
	        alarmManager.cancel(pending);
        }
    }

}
