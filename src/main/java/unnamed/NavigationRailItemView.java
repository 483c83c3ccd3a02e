/*
 * Navigation rail item that supplies the rail's margin dimension and item layout to
 * NavigationBarItemView. It also adjusts its height when measured without a height limit.
 */
package unnamed;

import android.content.Context;
import android.view.View;

import com.google.android.material.R;
import com.google.android.material.navigation.NavigationBarItemView;

public final class NavigationRailItemView extends NavigationBarItemView {
    public NavigationRailItemView(Context context) {
        super(context);
    }

    @Override
    public final int getItemDefaultMarginResId() {
        return R.dimen.mtrl_navigation_rail_icon_margin;
    }

    @Override
    public final int getItemLayoutResId() {
        return R.layout.mtrl_navigation_rail_item;
    }

    @Override
    public final void onMeasure(int i, int i2) {
        super.onMeasure(i, i2);

        // Mode 0 is MeasureSpec.UNSPECIFIED; under any other mode the height keeps the value the
        // superclass chose.
        if (View.MeasureSpec.getMode(i2) != 0)
            return;

        int size = View.MeasureSpec.getSize(i2);
        // Height becomes at least the spec size: a measured 56 with spec size 80 gives 80, while
        // the width and its state bits are kept.
        int height = Math.max(getMeasuredHeight(), size);
        setMeasuredDimension(getMeasuredWidthAndState(), height);
    }
}
