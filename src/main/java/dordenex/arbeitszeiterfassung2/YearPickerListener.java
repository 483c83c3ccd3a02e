/*
 * Shows a number picker on click for choosing a year. The range runs from the year given at
 * construction up to the year of the last displayable day. The result goes to the host fragment's
 * picker target, tagged with the year button's id as its reference.
 */
package dordenex.arbeitszeiterfassung2;

import android.view.View;

import dordenex.arbeitszeiterfassung2.setup.ASettings;
import com.codetroopers.betterpickers.numberpicker.NumberPickerBuilder;

import java.math.BigDecimal;
import java.util.Calendar;

public final class YearPickerListener implements View.OnClickListener {
    public final FragmentHost host;
    public final int minYear;

    public YearPickerListener(final FragmentHost owner, int jahr) {
        host = owner;
        minYear=jahr;
    }

    @Override
    public final void onClick(View view) {
        // The plus/minus and decimal controls are hidden, so only whole numbers without a sign can
        // be entered.
        final NumberPickerBuilder npb = new NumberPickerBuilder()
                .setFragmentManager(host.fragment.getParentFragmentManager())
                .setStyleResId(ASettings.themePicker)
                .setMinNumber(BigDecimal.valueOf(minYear))
                .setMaxNumber(BigDecimal.valueOf(ASettings.letzterAnzeigeTag.get(Calendar.YEAR)))
                .setLabelText(host.fragment.getString(R.string.jahr))
                .setCurrentNumber(20)
                .setPlusMinusVisibility(View.INVISIBLE)
                .setDecimalVisibility(View.INVISIBLE)
                .setReference(R.id.N_jahr_button)
                .setTargetFragment(host.fragment.pickerTarget);
        npb.show();

    }
}
