/*
 * Holds a time or a duration as one signed minute count and converts it to and from hours and
 * minutes, decimal hours and display strings. Arithmetic only changes the minute count, so values
 * may turn negative or pass 24 hours. Formatting uses the shared number and time formats from the
 * settings.
 */
package dordenex.arbeitszeiterfassung2;

import dordenex.arbeitszeiterfassung2.setup.ASettings;

import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class Uhrzeit {
	public int alsMinuten;

	/**
	 * Klasse für die Uhrzeit mit der erlaubten Verrechnungen.
	 * manche Elemente sind static
	 *
	 * Speichern tun wir die Zeitwerte immer als Minuten ( es kann dann auch negativ sein )
	 * mit get werden diese in Stunden oder Minuten umgewanelt
	 * Es wird nicht in der Zeit gerechnet
	 */

	//Konstruktur
	public Uhrzeit(Uhrzeit uhr) { alsMinuten = uhr.getAlsMinuten(); }
	public Uhrzeit(int minuten) { alsMinuten = minuten; }
	public Uhrzeit(int stunden, int minuten) { alsMinuten = stunden * 60 + minuten; }
	/**
	 * Decimal hours are rounded to the nearest minute, e.g. 1.25f gives 75 minutes.
	 */
	public Uhrzeit(float dezimalStunden) { alsMinuten = Math.round(dezimalStunden * 60.0f); }
	/**
	 * Takes the hour and minute of the current wall-clock time.
	 */
	public Uhrzeit() {set();}

	public void set(int stunden, int minuten) { alsMinuten = stunden * 60 + minuten; }
	public void set(int minuten) { alsMinuten = minuten; }
	public void set(float dezimalStunden) { alsMinuten = Math.round(dezimalStunden * 60.0f); }

	public void set() {
		Calendar kalender = Calendar.getInstance();
		kalender.setTime(new Date());
		alsMinuten = kalender.get(Calendar.HOUR_OF_DAY) * 60 + kalender.get(Calendar.MINUTE);
	}

	public static int makeMinuten(int stunden, int minuten) { return stunden * 60 + minuten; }

	public void add(int minuten) { alsMinuten += minuten; }
	public void add(float dezimalStunden) { alsMinuten += Math.round(dezimalStunden * 60.0f); }

	public void sub(int minuten) { alsMinuten -= minuten; }
	public void sub(float dezimalStunden) { alsMinuten -= Math.round(dezimalStunden * 60.0f);}

	/**  public methoden */
	public float getAlsDezimalZeit() { return (float) alsMinuten / 60.0f; }
	public int getAlsMinuten() { return alsMinuten; }

	public int getMinuten() {
		// Java's remainder keeps the sign of the dividend, so the absolute value is returned: -90
		// gives 30.
		int min = alsMinuten % 60;
		return min < 0 ? -min : min;
	}
	public int getStunden() {
		// Integer division truncates toward zero: -90 gives -1 and 90 gives 1.
		return alsMinuten / 60;
	}

	public String getStundenString(boolean sEinheit, boolean alsDezimal) {
		StringBuilder sZeit = new StringBuilder();

		if (alsDezimal)
			sZeit.append(ASettings.zahlenformat.format(getAlsDezimalZeit()));
		else {
			// From -59 to -1 minutes the hour part is 0 and has no sign, so the minus is added by
			// hand: -30 prints as -0:30, while -90 already prints as -1:30.
			if (alsMinuten < 0 && alsMinuten > -60)
				sZeit.append('-');

			sZeit.append(String.format(
					Locale.getDefault(),
					"%d:%02d",
					this.getStunden(),
					this.getMinuten()));
		}
		if (sEinheit) {
			sZeit.append(
					" ").append(ASettings.res.getString(R.string.k_stunde)
			);
		}
		return sZeit.toString();
	}

	public String getUhrzeitString() {
		Calendar zeit = Calendar.getInstance();
		// Only hour and minute matter to the time format. Calendar is lenient by default, so 25
		// hours rolls over to 1:00.
		zeit.set(0, 0, 0, getStunden(), getMinuten(), 0);
		return ASettings.zeitformat.format(zeit.getTime());
	}
}
