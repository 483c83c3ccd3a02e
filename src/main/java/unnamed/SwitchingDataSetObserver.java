/*
 * Data set observer that reacts to adapter changes on a list popup, a tab layout or a view pager
 * held as target. Kind 1 and the default kind call the same method for both a change and an
 * invalidation.
 */
package unnamed;

import android.database.DataSetObserver;

import androidx.appcompat.widget.ListPopupWindow;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

public final class SwitchingDataSetObserver extends DataSetObserver {
    public SwitchingDataSetObserver(Object obj, byte id) {
        this.kind = id;
        this.target = obj;
    }

    @Override
    public final void onChanged() {
        switch (kind) {
            case 0:
                ListPopupWindow popupWindow = (ListPopupWindow) target;
                // Re-show only a visible popup so it picks up the new data; a hidden popup stays
                // hidden.
                if (popupWindow.isShowing()) {
                    popupWindow.show();
                    break;
                }
                break;
            case 1:
                ((TabLayout) target).g();
                break;
            default:
                ((ViewPager) target).c();
        }
    }

    @Override
    public final void onInvalidated() {
        switch (kind) {
            case 0:
                ((ListPopupWindow) target).dismiss();
                break;
            case 1:
                ((TabLayout) target).g();
                break;
            default:
                ((ViewPager) target).c();
        }
    }

    // Selects the type of the observed target: 0 popup window, 1 tab layout, otherwise view pager.
    public final byte kind;
    public final Object target;
}
