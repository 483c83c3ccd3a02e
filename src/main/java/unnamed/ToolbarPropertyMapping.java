/*
 * Static helpers that each make exactly one platform call. Most register a named toolbar property
 * with a view-inspector PropertyMapper and return the integer id the mapper assigns. Integer
 * insets and margins use mapInt, title, subtitle, logo, icon, descriptions and menu use mapObject,
 * and the popup theme uses mapResourceId. The remaining helpers forward single View, Window,
 * WindowInsets.Builder and ViewPager2 calls. All of these platform methods need API level 29 or
 * higher.
 */
package unnamed;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Insets;
import android.util.AttributeSet;
import android.view.View;
import android.view.Window;
import android.view.WindowInsets;
import android.view.inspector.PropertyMapper;

import androidx.viewpager2.widget.ViewPager2;

public abstract class ToolbarPropertyMapping {
    /**
     * The returned id is what a PropertyReader later takes, together with the current value, to
     * report this property to the inspector, so callers must keep it.
     */
    public static int mapContentInsetRight(PropertyMapper mapper, int propertyRid) {
        return mapper.mapInt("contentInsetRight", propertyRid);
    }

    public static int mapContentInsetStart(PropertyMapper mapper, int propertyRid) {
        return mapper.mapInt("contentInsetStart", propertyRid);
    }

    public static int mapTitle(PropertyMapper mapper, int propertyRid) {
        // mapObject is used because the title is not a primitive, so its value is later read as an
        // object.
        return mapper.mapObject("title", propertyRid);
    }

    public static int mapTitleMarginBottom(PropertyMapper mapper, int propertyRid) {
        return mapper.mapInt("titleMarginBottom", propertyRid);
    }

    public static int mapTitleMarginEnd(PropertyMapper mapper, int propertyRid) {
        return mapper.mapInt("titleMarginEnd", propertyRid);
    }

    public static int mapTitleMarginStart(PropertyMapper mapper, int propertyRid) {
        return mapper.mapInt("titleMarginStart", propertyRid);
    }

    public static int mapContentInsetStartWithNavigation(PropertyMapper mapper, int propertyRid) {
        return mapper.mapInt("contentInsetStartWithNavigation", propertyRid);
    }

    public static int mapLogo(PropertyMapper mapper, int propertyRid) {
        return mapper.mapObject("logo", propertyRid);
    }

    public static int mapLogoDescription(PropertyMapper mapper, int propertyRid) {
        return mapper.mapObject("logoDescription", propertyRid);
    }

    public static int mapMenu(PropertyMapper mapper, int propertyRid) {
        return mapper.mapObject("menu", propertyRid);
    }

    public static int mapNavigationContentDescription(PropertyMapper mapper, int propertyRid) {
        return mapper.mapObject("navigationContentDescription", propertyRid);
    }

    public static int mapNavigationIcon(PropertyMapper mapper, int propertyRid) {
        return mapper.mapObject("navigationIcon", propertyRid);
    }

    public static int mapPopupTheme(PropertyMapper mapper, int propertyRid) {
        // mapResourceId makes the inspector show the theme as a resource reference rather than a
        // bare integer.
        return mapper.mapResourceId("popupTheme", propertyRid);
    }

    public static int mapSubtitle(PropertyMapper mapper, int propertyRid) {
        return mapper.mapObject("subtitle", propertyRid);
    }

    public static void setViewTransitionVisibility(int visibility, View view) {
        // setTransitionVisibility changes visibility without triggering the other changes a normal
        // setVisibility makes, which is why it is meant for transition frameworks.
        view.setTransitionVisibility(visibility);
    }

    public static void disableNavigationBarContrastEnforcement(Window window) {
        // Passing false stops the system from adding its contrast scrim behind a transparent
        // navigation bar.
        window.setNavigationBarContrastEnforced(false);
    }

    public static void applySystemWindowInsets(WindowInsets.Builder builder, Insets systemWindowInsets) {
        builder.setSystemWindowInsets(systemWindowInsets);
    }

    public static void saveViewPagerStyleableData(ViewPager2 pager2, Context context, int[] attrs, AttributeSet attrSet, TypedArray typedArray) {
        // Records how the styleable attributes were resolved so the layout inspector can show
        // where each value came from; 0, 0 means no default style attribute and no default style
        // resource.
        pager2.saveAttributeDataForStyleable(context, attrs, attrSet, typedArray, 0, 0);
    }
}
