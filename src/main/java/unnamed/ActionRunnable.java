package unnamed;

import android.content.Context;

import androidx.viewpager2.widget.ViewPager2;

import dordenex.arbeitszeiterfassung2.arbeitsmonat.ArbeitsmonatPager;
import dordenex.arbeitszeiterfassung2.arbeitstag.ArbeitstagPager;
import dordenex.arbeitszeiterfassung2.arbeitswoche.ArbeitswochePager;
import dordenex.arbeitszeiterfassung2.widget.WidgetConfigureActivity;

/**
 * Runnable for several deferred actions.
 * The kind byte selects the operation; the target field holds the subject; the position field holds the integer argument.
 */
public final class ActionRunnable implements Runnable {

    /**
     * Selects the branch in run(). Any value outside 0 to 5 falls through to the widget-preference
     * removal.
     */
    public final byte kind;
    /**
     * Must have the type that the chosen branch casts to, or run() throws ClassCastException.
     */
    public final Object target;
    /**
     * An absolute page index for kinds 0, 1, 2 and 4, and a signed page offset for kinds 3 and 5.
     * Otherwise the value is passed on unchanged.
     */
    public final int position;

    public ActionRunnable(Object target, int position, byte kind) {
        this.kind = kind;
        this.target = target;
        this.position = position;
    }

    @Override
    public final void run() {
        switch (kind) {
            // 0: ViewPager2: jump to the page without animation
            case 0 -> {
                ViewPager2 pager = (ViewPager2) target;
                springe(pager, position);
            }
            // 1: ArbeitsmonatPager: jump to the month page without animation
            case 1 -> {
                ArbeitsmonatPager outer = (ArbeitsmonatPager) target;
                springe(outer.viewPager, position);
            }
            // 2: ArbeitstagPager: jump to the day page without animation
            case 2 -> {
                ArbeitstagPager outer = (ArbeitstagPager) target;
                springe(outer.viewPager, position);
            }
            // 3: DayPagerAdapter: move by the given offset with animation and refresh that page
            case 3 -> {
                ArbeitstagPager.DayPagerAdapter adapter =
                        (ArbeitstagPager.DayPagerAdapter) target;
                ArbeitstagPager pager = adapter.outer;
                // This is a relative move: with the pager on page 10 and position -1, it scrolls
                // to page 9.
                int newPos = pager.viewPager.getCurrentItem() + position;
                pager.viewPager.setCurrentItem(newPos, true);
                // The page just scrolled to is rebound, so it shows current data.
                pager.dayAdapter.notifyItemChanged(newPos);
            }
            // 4: ArbeitswochePager: jump to the week page without animation
            case 4 -> {
                ArbeitswochePager outer = (ArbeitswochePager) target;
                springe(outer.viewPager, position);
            }
            // 5: ArbeitswochePagerAdapter: move by the given offset with animation and refresh that page
            case 5 -> {
                ArbeitswochePager.ArbeitswochePagerAdapter adapter =
                        (ArbeitswochePager.ArbeitswochePagerAdapter) target;
                ArbeitswochePager pager = adapter.outer;
                // Uses the same offset rule as kind 3, applied to the week pager.
                int newPos = pager.viewPager.getCurrentItem() + position;
                pager.viewPager.setCurrentItem(newPos, true);
                pager.weekAdapter.notifyItemChanged(newPos);
            }
            // otherwise: WidgetConfigureActivity: remove widget preferences for the given widget ID
            default -> WidgetConfigureActivity.removeWidgetPrefs((Context) target, position);
        }
    }

    /*
     * Jumps without animation (kinds 0, 1, 2 and 4) and refreshes the page it lands on, so that
     * this page is the resumed one and fills itself, also after the pager got a new adapter (a job
     * switch in the pager's header rebuilds it in place).
     */
    private static void springe(ViewPager2 pager, int position) {
        pager.setCurrentItem(position, false);
        if (pager.getAdapter() != null) {
            pager.getAdapter().notifyItemChanged(pager.getCurrentItem());
        }
    }
}
