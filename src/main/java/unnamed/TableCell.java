/*
 * Holds one cell value plus a numeric format code. The code is set by the constructor or by
 * setText, and an export writer reads it to decide how to print the value.
 */
package unnamed;

import dordenex.arbeitszeiterfassung2.Uhrzeit;

/**
 * One CSV cell; format decides how CsvExportBase.schreibeSeiten writes the value.
 */
public class TableCell {
	private final int WERT_TYP_INT = 1;
	private final int WERT_TYP_FLOAT = 2;
	private final int WERT_TYP_STRING = 3;
	private final int WERT_TYP_UHRZEIT = 4;
	private final int WERT_TYP_STUNDEN = 5;

	public int format;
	public Object value;

	public TableCell(float wert) {
		this.format = WERT_TYP_FLOAT;
		this.value = wert;
	}

	public TableCell(int wert) {
		this.format = WERT_TYP_INT;
		this.value = wert;
	}

	/**
	 * istUhrzeit picks a time-of-day cell; otherwise the minutes are written as hours.
	 */
	public TableCell(int zeit, boolean istUhrzeit) {
		// Both choices store the minutes wrapped in an Uhrzeit; only the format code differs.
		this.value = new Uhrzeit(zeit);
		if (istUhrzeit) {
			this.format = WERT_TYP_UHRZEIT;
		} else {
			this.format = WERT_TYP_STUNDEN;
		}
	}

	public TableCell(String wert) {
		this.format = WERT_TYP_STRING;
		this.value = wert;
	}

	/**
	 * Switches the cell to string format whatever it held before, so a numeric cell can be
	 * overwritten with text.
	 */
	public void setText(String text) {
		this.format = WERT_TYP_STRING;
		this.value = text;
	}
}
