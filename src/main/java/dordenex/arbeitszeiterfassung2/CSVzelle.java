package dordenex.arbeitszeiterfassung2;

/**
 * One CSV cell; wTyp decides how get() formats the value.
 */
public class CSVzelle {
	private final int WERT_TYP_INT = 1;
	private final int WERT_TYP_FLOAT = 2;
	private final int WERT_TYP_STRING = 3;
	private final int WERT_TYP_UHRZEIT = 4;
	private final int WERT_TYP_STUNDEN = 5;

	private int wTyp;
	private Object oWert;

	CSVzelle(float wert) {
		this.wTyp = WERT_TYP_FLOAT;
		this.oWert = wert;
	}

	public CSVzelle(int wert) {
		this.wTyp = WERT_TYP_INT;
		this.oWert = wert;
	}

	/**
	 * istUhrzeit picks a time-of-day cell; otherwise the minutes are written as hours.
	 */
	CSVzelle(int zeit, boolean istUhrzeit) {
		this.oWert = new Uhrzeit(zeit);
		if (istUhrzeit) {
			this.wTyp = WERT_TYP_UHRZEIT;
		} else {
			this.wTyp = WERT_TYP_STUNDEN;
		}
	}

	CSVzelle(String wert) {
		this.wTyp = WERT_TYP_STRING;
		this.oWert = wert;
	}

	protected void setText(String text) {
		this.wTyp = WERT_TYP_STRING;
		this.oWert = new Object();
		this.oWert = text;

	}

	protected String get() {
		switch (this.wTyp) {
			case WERT_TYP_INT:
				return String.valueOf(oWert);
			case WERT_TYP_FLOAT:
				return Einstellungen.zahlenformat.format(oWert);
			case WERT_TYP_STRING:
				// Only text cells are wrapped in double quotes; numbers and times are written
				// bare.
				return "\"" + oWert + "\"";
			case WERT_TYP_UHRZEIT:
				return ((Uhrzeit) this.oWert).getString(true);
			case WERT_TYP_STUNDEN:
				return ((Uhrzeit) this.oWert).getStundenString(false);
		}
		// A type that matches no case gives an empty cell.
		return "";
	}
}
