/*
 * Looks up three list-view methods by reflection once, when the class is first loaded, and
 * publishes them as static fields together with one flag saying whether the lookup worked. Each
 * found method is made accessible so callers can invoke it whatever its access modifier. Callers
 * should check reflectionAvailable before invoking any of the Method fields.
 */
package unnamed;

import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;

import java.lang.reflect.Method;

public abstract class AdapterViewReflection {
    /**
     * False when any of the three lookups throws NoSuchMethodException, so it is true only if all
     * three methods were found.
     */
    public static final boolean reflectionAvailable;

    // AbsListView.positionSelector
    public static final Method positionSelectorMethod;

    // AdapterView.setSelectedPositionInt
    public static final Method setSelectedPositionIntMethod;

    // AdapterView.setNextSelectedPositionInt
    public static final Method setNextSelectedPositionIntMethod;

    static {
        boolean success = true;
        Method positionSelector = null;
        Method setSelectedPositionInt = null;
        Method setNextSelectedPositionInt = null;

        // The lookups run in order, and the first missing method skips the remaining ones.
        try {
            positionSelector = AbsListView.class.getDeclaredMethod(
                    "positionSelector", int.class, View.class, boolean.class, float.class, float.class);
            positionSelector.setAccessible(true);
            setSelectedPositionInt = AdapterView.class.getDeclaredMethod("setSelectedPositionInt", int.class);
            setSelectedPositionInt.setAccessible(true);
            setNextSelectedPositionInt = AdapterView.class.getDeclaredMethod("setNextSelectedPositionInt", int.class);
            setNextSelectedPositionInt.setAccessible(true);
        } catch (NoSuchMethodException e) {
            success = false;
            e.printStackTrace();
        } finally {
            // Assigning in finally gives each final field exactly one value on both paths; after a
            // failure, methods found before it keep their Method and the rest stay null. For
            // example, if only setNextSelectedPositionInt is missing, the first two fields are set
            // but the flag is false.
            reflectionAvailable = success;
            positionSelectorMethod = positionSelector;
            setSelectedPositionIntMethod = setSelectedPositionInt;
            setNextSelectedPositionIntMethod = setNextSelectedPositionInt;
        }
    }
}
