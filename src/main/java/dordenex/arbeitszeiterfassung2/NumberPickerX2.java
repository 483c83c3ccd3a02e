/*
 * Shows a dialog with two linked NumberPickers and a caption that joins both values with a
 * separator, and hands the pair to a listener when OK is pressed. Callers get an instance from
 * newInstance and set bounds, values, title, separator and optional label lists before the dialog
 * is created, because onCreateDialog copies those fields into the widgets. While the dialog is
 * open, the change listeners keep the fields in step with the wheels and carry wrap-arounds of the
 * first picker into the second. When the reference is 0, they also treat the second picker as a
 * year and resize the first picker to that year's week count. onSaveInstanceState and
 * onCreateDialog use the same keys so the state survives recreation.
 */
package dordenex.arbeitszeiterfassung2;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class NumberPickerX2 extends DialogFragment {
	private final int mdefault_Min = 0;
	private int maximal_1 = 99;
	private int minimal_1 = 0;
	private int wert_Picker_1 = 50;
	private int maximal_2 = 99;
	private int minimal_2 = 0;
	private int wert_Picker_2 = 50;
	/**
	 * Static, so the reference and listener are shared by every instance, and each newInstance
	 * call replaces the ones set by the previous call.
	 */
	private static int referenz;
	private static NumberPickerX2Listener listener;
	private NumberPicker picker_1;
	private NumberPicker picker_2;
	private TextView picker_nachricht;
	private String Titel;
	private String trenner = ".";
	/**
	 * Optional labels shown instead of the numbers; entry i labels value minimal + i, so a list
	 * needs one entry per value in its picker's range.
	 */
	private List<String> mitArrays_1;
	private List<String> mitArrays_2;

	public interface NumberPickerX2Listener {
		void onNumberSet(int wert1, int wert2, int referenz);
	}

	public NumberPickerX2() {
		// leerer Konstruktor
	}

	/**
	 * Stores the listener and button id in the static fields before returning a new dialog, so
	 * they are in place when OK is pressed.
	 */
	public static NumberPickerX2 newInstance(Context context,
	                                         NumberPickerX2Listener eventListener, int idbutton) {
		listener = eventListener;
		referenz = idbutton;

        return  new NumberPickerX2();
	}

	/**
	 * Appends one label to the first list (is_1 true) or the second, creating the list on first
	 * use; call it once per value in ascending order, before the dialog is built.
	 */
	public void addValues(boolean is_1, String nachricht) {
		if (is_1) {
			if (mitArrays_1 == null)
				mitArrays_1 = new ArrayList<>();

			mitArrays_1.add(nachricht);
		} else {
			if (mitArrays_2 == null)
				mitArrays_2 = new ArrayList<>();

			mitArrays_2.add(nachricht);
		}
	}

	/**
	 * Builds the caption from both current values, e.g. 12 and 2024 with separator "." give
	 * "12.2024"; with a label list, value minus minimum is the index, so min 1 and value 3 show
	 * entry 2.
	 */
	private void ausgabeText() {
		String message;

		if (mitArrays_1 == null)
			message = String.valueOf(wert_Picker_1);
		else
			message = mitArrays_1.get(wert_Picker_1 - minimal_1);

		message += trenner;

		if (mitArrays_2 == null)
			message += String.valueOf(wert_Picker_2);
		else
			message += mitArrays_2.get(wert_Picker_2 - minimal_2);

		picker_nachricht.setText(message);
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		// Restores what onSaveInstanceState wrote; missing number and string keys fall back to the
		// current fields, while a list becomes null when it was not saved.
		if (savedInstanceState != null) {
			maximal_1 = savedInstanceState.getInt("maximal_1", maximal_1);
			minimal_1 = savedInstanceState.getInt("minimal_1", minimal_1);
			wert_Picker_1 = savedInstanceState.getInt("wert_Picker_1", wert_Picker_1);
			maximal_2 = savedInstanceState.getInt("maximal_2", maximal_2);
			minimal_2 = savedInstanceState.getInt("minimal_2", minimal_2);
			wert_Picker_2 = savedInstanceState.getInt("wert_Picker_2", wert_Picker_2);
			Titel = savedInstanceState.getString("Titel", Titel);
			trenner = savedInstanceState.getString("trenner", trenner);
			mitArrays_1 = savedInstanceState.getStringArrayList("mitArrays_1");
			mitArrays_2 = savedInstanceState.getStringArrayList("mitArrays_2");
		}
		LayoutInflater inflater = getActivity().getLayoutInflater();
		// Inflated against a throwaway LinearLayout so layout params resolve, but not attached,
		// because the AlertDialog takes the view.
		@SuppressLint("InflateParams")
		View rootView = inflater.inflate(R.layout.fragment_picker_2, new LinearLayout(getActivity()), false);

		picker_1 = (NumberPicker) rootView.findViewById(R.id.picker_1);
		picker_2 = (NumberPicker) rootView.findViewById(R.id.picker_2);
		TextView picker_trenner = (TextView) rootView.findViewById(R.id.picker_trenner);
		picker_nachricht = (TextView) rootView.findViewById(R.id.picker_message);

		// Bounds are set before values so that setValue is not clamped against the widget's
		// default range.
		picker_1.setMinValue(minimal_1);
		picker_2.setMinValue(minimal_2);
		picker_1.setMaxValue(maximal_1);
		picker_2.setMaxValue(maximal_2);
		picker_1.setValue(wert_Picker_1);
		picker_2.setValue(wert_Picker_2);
		picker_trenner.setText(trenner);
		ausgabeText();
		// Labels are applied after the range is set; NumberPicker needs at least max − min + 1 of
		// them.
		if (mitArrays_1 != null)
			picker_1.setDisplayedValues(mitArrays_1.toArray(new String[mitArrays_1.size()]));
		if (mitArrays_2 != null)
			picker_2.setDisplayedValues(mitArrays_2.toArray(new String[mitArrays_2.size()]));
		picker_1.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
			@Override
			public void onValueChange(NumberPicker picker, int alterWert, int neuerWert) {
				wert_Picker_1 = neuerWert;
				// Scrolling forward past the top wraps the wheel from maximum to minimum, so this
				// pair of values means one step past the top: carry one into picker_2, like a
				// counter rolling over, unless picker_2 is already at its maximum.
				if ((neuerWert == minimal_1) && (alterWert == maximal_1)) {
					//erhöhen
					if (wert_Picker_2 < maximal_2) {
						wert_Picker_2++;
						// setValue does not fire picker_2's own listener, so the week maximum for
						// the new year is recomputed here instead.
						picker_2.setValue(wert_Picker_2);
						if (referenz == 0) {
							//Jahrzahl erhöhen
							Calendar kal = Calendar.getInstance();
							// Calendar is set to January 1 of the chosen year;
							// getActualMaximum(WEEK_OF_YEAR) then gives that year's week count, 52
							// or 53 depending on year and locale rules.
							kal.set(wert_Picker_2, 0, 1);
							maximal_1 = kal.getActualMaximum(Calendar.WEEK_OF_YEAR);
							picker_1.setMaxValue(maximal_1);
						}
					}
				} else if ((alterWert == minimal_1) && (neuerWert == maximal_1)) {
					//erniedrigen
					if (wert_Picker_2 > minimal_2) {
						// The reverse wrap, from minimum to maximum, borrows one from picker_2
						// when it is above its minimum; at its minimum only picker_1 wraps.
						wert_Picker_2--;
						picker_2.setValue(wert_Picker_2);
						if (referenz == 0) {
							//Jahrzahl erniedrigen
							Calendar kal = Calendar.getInstance();
							kal.set(wert_Picker_2, 0, 1);
							maximal_1 = kal.getActualMaximum(Calendar.WEEK_OF_YEAR);
							picker_1.setMaxValue(maximal_1);
							// Re-read because setMaxValue clamps the current value when the
							// earlier year has fewer weeks, e.g. 53 becomes 52.
							wert_Picker_1 = picker_1.getValue();
						}
					}
				}
				ausgabeText();
			}
		});
		picker_2.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
			@Override
			public void onValueChange(NumberPicker picker, int alterWert, int neuerWert) {
				// Any direct change of picker_2 also resizes picker_1 when referenz is 0, keeping
				// the week range tied to the chosen year.
				wert_Picker_2 = neuerWert;
				if (referenz == 0) {
					//Jahrzahl geändert
					Calendar kal = Calendar.getInstance();
					kal.set(neuerWert, 0, 1);
					maximal_1 = kal.getActualMaximum(Calendar.WEEK_OF_YEAR);
					picker_1.setMaxValue(maximal_1);
					wert_Picker_1 = picker_1.getValue();
				}
				ausgabeText();
			}
		});


		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		builder.setView(rootView);
		builder.setTitle(Titel);
		// Reports the field values, not the widgets, through the static listener and reference;
		// there is no negative button, so dismissing reports nothing.
		builder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				getListener().onNumberSet(wert_Picker_1, wert_Picker_2, getReferenz());
			}
		});
		return builder.create();

	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		// Keys must match those read in onCreateDialog; the lists are copied because Bundle stores
		// only ArrayList<String>.
		outState.putInt("maximal_1", maximal_1);
		outState.putInt("minimal_1", minimal_1);
		outState.putInt("wert_Picker_1", wert_Picker_1);
		outState.putInt("maximal_2", maximal_2);
		outState.putInt("minimal_2", minimal_2);
		outState.putInt("wert_Picker_2", wert_Picker_2);
		outState.putString("Titel", Titel);
		outState.putString("trenner", trenner);
		if (mitArrays_1 != null)
			outState.putStringArrayList("mitArrays_1", new ArrayList<>(mitArrays_1));
		if (mitArrays_2 != null)
			outState.putStringArrayList("mitArrays_2", new ArrayList<>(mitArrays_2));
	}

	/**
	 * If a minimum exceeds its new maximum, the maximum is raised to the minimum and the value
	 * pinned there, e.g. min 5 with setMax(3, …) gives range 5..5; only this case changes the
	 * value.
	 */
	public void setMax(int maximum_1, int maximum_2) {
		maximal_1 = maximum_1;
		maximal_2 = maximum_2;
		if (minimal_1 > maximal_1) {
			maximal_1 = minimal_1;
			wert_Picker_1 = minimal_1;
		}
		if (minimal_2 > maximal_2) {
			maximal_2 = minimal_2;
			wert_Picker_2 = minimal_2;
		}
	}

	/**
	 * Same rule from the other side: setMin(10, 0) with maximum 5 makes the range 10..10 and the
	 * value 10.
	 */
	public void setMin(int minimum_1, int minimum_2) {
		minimal_1 = minimum_1;
		minimal_2 = minimum_2;
		if (minimal_1 > maximal_1) {
			maximal_1 = minimal_1;
			wert_Picker_1 = minimal_1;
		}
		if (minimal_2 > maximal_2) {
			maximal_2 = minimal_2;
			wert_Picker_2 = minimal_2;
		}
	}

	public void setTitel(String neuerTitel) {
		Titel = neuerTitel;
	}

	/**
	 * Clamps each value into its current range, e.g. range 0..99 turns setWert(120, -3) into 99
	 * and 0; call it after setMin and setMax, since it checks the bounds at that moment.
	 */
	public void setWert(int vorgabe_1, int vorgabe_2) {
		if ((vorgabe_1 >= minimal_1) && (vorgabe_1 <= maximal_1))
			wert_Picker_1 = vorgabe_1;
		else if (vorgabe_1 < minimal_1)
			wert_Picker_1 = minimal_1;
		else
			wert_Picker_1 = maximal_1;

		if ((vorgabe_2 >= minimal_2) && (vorgabe_2 <= maximal_2))
			wert_Picker_2 = vorgabe_2;
		else if (vorgabe_2 < minimal_2)
			wert_Picker_2 = minimal_2;
		else
			wert_Picker_2 = maximal_2;
	}

	public void setTrenner(String text) {
		trenner = text;
	}

	/**
	 * Static accessors for the OK handler, so the result goes to the listener from the latest
	 * newInstance call.
	 */
	private static NumberPickerX2Listener getListener() {
		return listener;
	}

	private static int getReferenz() {
		return referenz;
	}
}
