/*
 * Builds a Feiertag with an empty name from the stored Datum and hands it to
 * FeiertageFragment.onFeiertagEdit. The date is read at click time, so later changes to the shared
 * Datum object are picked up.
 */
package unnamed;

import android.view.View;

import java.util.Calendar;

import dordenex.arbeitszeiterfassung2.Datum;
import dordenex.arbeitszeiterfassung2.feiertage.Feiertag;
import dordenex.arbeitszeiterfassung2.feiertage.FeiertageFragment;

/**
 * Add button of the holiday list (ArbeitszeitTask 26): opens the edit dialog for a new holiday on
 * the date the list was opened with.
 */
public final class AddHolidayClickListener implements View.OnClickListener {
    public final FeiertageFragment fragment;
    public final Datum datum;

    public AddHolidayClickListener(FeiertageFragment fragment, Datum datum) {
        this.fragment = fragment;
        this.datum = datum;
    }

    @Override
    public final void onClick(View view) {
        // Calendar.MONTH is zero-based and is passed on unchanged, so 5 March gives month 2 and
        // day 5.
        fragment.onFeiertagEdit(new Feiertag(datum.get(Calendar.YEAR), datum.get(Calendar.MONTH),
                datum.get(Calendar.DAY_OF_MONTH), ""));
    }
}
