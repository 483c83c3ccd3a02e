/*
 * Opens a calendar date picker on click, preselecting the current date from the shared settings.
 * The choice is limited to the range from the current job's start date to the last displayable
 * day. The job's week start is used for the picker and for the date objects alike. The chosen date
 * goes to a DrawerDateSetListener, which reads the host back from this listener.
 */
package dordenex.arbeitszeiterfassung2;

import android.view.View;

import androidx.fragment.app.FragmentManager;

import dordenex.arbeitszeiterfassung2.setup.ASettings;
import com.codetroopers.betterpickers.calendardatepicker.CalendarDatePickerDialogFragment;
import com.codetroopers.betterpickers.calendardatepicker.MonthAdapter;

import java.util.Calendar;

public final class DatePickerListener implements View.OnClickListener {
    public final FragmentHost host;
    public final FragmentManager fragmentManager;

    public DatePickerListener(final FragmentHost owner, FragmentManager fragmentManager) {
        host = owner;
        this.fragmentManager=fragmentManager;
    }

    @Override
    public final void onClick(View view) {
        final Datum datum = new Datum(ASettings.aktDatum.getDate(),ASettings.aktJob.getWochenbeginn());
        final Datum letzterDatum = new Datum(ASettings.letzterAnzeigeTag.getDate(), ASettings.aktJob.getWochenbeginn());
        // Months are lowered by one because the picker counts them from zero, while these dates
        // are one-based, as the +1 in the set listener shows: month 3 is passed as 2. This applies
        // to the preselected date and to both range limits.
        CalendarDatePickerDialogFragment cdp = new CalendarDatePickerDialogFragment()
                .setOnDateSetListener(new DrawerDateSetListener(this))
                .setFirstDayOfWeek(ASettings.aktJob.getWochenbeginn())
                .setPreselectedDate(datum.get(Calendar.YEAR), datum.get(Calendar.MONTH) - 1, datum.get(Calendar.DAY_OF_MONTH))
                .setDateRange(
                        new MonthAdapter.CalendarDay(
                                ASettings.aktJob.getStartDatum().get(Calendar.YEAR),
                                ASettings.aktJob.getStartDatum().get(Calendar.MONTH) - 1,
                                ASettings.aktJob.getStartDatum().get(Calendar.DAY_OF_MONTH)),
                        new MonthAdapter.CalendarDay(
                                letzterDatum.get(Calendar.YEAR),
                                letzterDatum.get(Calendar.MONTH) - 1,
                                letzterDatum.get(Calendar.DAY_OF_MONTH))
                );
        if (ASettings.isThemaDunkel)
            cdp.setThemeDark();
        else
            cdp.setThemeLight();
        // Without a fragment manager the dialog is built but never shown, so the click has no
        // visible effect.
        if (fragmentManager != null) {
            cdp.show(fragmentManager, host.fragment.getString(R.string.tag));
        }

    }
}
