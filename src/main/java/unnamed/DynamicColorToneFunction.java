/*
 * Maps a DynamicScheme to one value chosen by the selector byte: a tonal palette for some
 * selectors, and a tone or other number as a Double for the rest. The numeric choices depend on
 * the scheme's isDark flag, on the result of MaterialDynamicColors.b, or on the contrast level
 * through ContrastCurve. Because apply returns a plain Object, callers must know which selector
 * yields which kind of result.
 */
package unnamed;

import com.google.android.material.color.utilities.ContrastCurve;
import com.google.android.material.color.utilities.DynamicScheme;
import com.google.android.material.color.utilities.MaterialDynamicColors;

import java.util.function.Function;

public final class DynamicColorToneFunction implements Function {

    public final byte selector;

    public DynamicColorToneFunction(byte b) {
        this.selector = b;
    }

    @Override
    public final Object apply(Object obj) {
        byte b = this.selector;
        // These defaults are fresh on every call, and each case overwrites at most its own, so no
        // choice leaks into another call or case.
        double d = 98.0d;
        double d2 = 20.0d;
        double d3 = 80.0d;
        double d4 = 100.0d;
        double d5 = 10.0d;
        DynamicScheme dynamicScheme = (DynamicScheme) obj;
        switch (b) {
            // At the default contrast level the curve gives its second value: 10 for dark and 96
            // for light. Higher contrast moves toward 12 and 95.
            case 0:
                if (dynamicScheme.isDark) {
                    return new ContrastCurve(10.0d, 10.0d, 11.0d, 12.0d).get(dynamicScheme.contrastLevel);
                }
                return new ContrastCurve(96.0d, 96.0d, 96.0d, 95.0d).get(dynamicScheme.contrastLevel);
            // Several selectors return the same palette; for example, 2, 7, 12, 14, 16 and 21 all
            // give the neutral palette.
            case 1:
                return dynamicScheme.secondaryPalette;
            case 2:
                return dynamicScheme.neutralPalette;
            case 3:
                return dynamicScheme.tertiaryPalette;
            case 4:
                // Gives 100 when b is true for the scheme, and 10 otherwise.
                return !MaterialDynamicColors.b(dynamicScheme) ? Double.valueOf(10.0d) : Double.valueOf(100.0d);
            case 5:
                return dynamicScheme.tertiaryPalette;
            case 6:
                // Follows the tone of the tertiary key color rather than a fixed value.
                return Double.valueOf(dynamicScheme.tertiaryPalette.getKeyColor().getTone());
            case 7:
                return dynamicScheme.neutralPalette;
            case 8:
                // Dark schemes give 100, light ones 0.
                if (!dynamicScheme.isDark) {
                    d4 = 0.0d;
                }
                return Double.valueOf(d4);
            case 9:
                // A fraction rather than a tone: 0.2 for dark, 0.12 for light.
                return Double.valueOf(dynamicScheme.isDark ? 0.2d : 0.12d);
            case 10:
                if (!dynamicScheme.isDark) {
                    d5 = 90.0d;
                }
                return Double.valueOf(d5);
            case 11:
                return dynamicScheme.primaryPalette;
            case 12:
                return dynamicScheme.neutralPalette;
            case 13:
                // Light gives 98, dark gives 6.
                if (dynamicScheme.isDark) {
                    d = 6.0d;
                }
                return Double.valueOf(d);
            case 14:
                return dynamicScheme.neutralPalette;
            case 15:
                if (dynamicScheme.isDark) {
                    // Rises with contrast in dark schemes from 17 to 25, and falls in light ones
                    // from 92 to 85.
                    return new ContrastCurve(17.0d, 17.0d, 21.0d, 25.0d).get(dynamicScheme.contrastLevel);
                }
                return new ContrastCurve(92.0d, 92.0d, 88.0d, 85.0d).get(dynamicScheme.contrastLevel);
            case 16:
                return dynamicScheme.neutralPalette;
            case 17:
                return dynamicScheme.isDark ? Double.valueOf(90.0d) : Double.valueOf(10.0d);
            case 18:
                return dynamicScheme.tertiaryPalette;
            case 19:
                return dynamicScheme.neutralVariantPalette;
            case 20:
                if (dynamicScheme.isDark) {
                    d3 = 30.0d;
                }
                return Double.valueOf(d3);
            case 21:
                return dynamicScheme.neutralPalette;
            case 22:
                // Light schemes ignore contrast and give 98, while dark ones follow the curve from
                // 24 to 34.
                if (!dynamicScheme.isDark) {
                    return Double.valueOf(98.0d);
                }
                return new ContrastCurve(24.0d, 24.0d, 29.0d, 34.0d).get(dynamicScheme.contrastLevel);
            case 23:
                return dynamicScheme.primaryPalette;
            case 24:
                // There are four outcomes: b true gives 10 for dark or 90 for light, and b false
                // gives 20 for dark or 100 for light. Selector 27 computes the same.
                if (MaterialDynamicColors.b(dynamicScheme)) {
                    if (!dynamicScheme.isDark) {
                        d5 = 90.0d;
                    }
                    return Double.valueOf(d5);
                }
                if (!dynamicScheme.isDark) {
                    d2 = 100.0d;
                }
                return Double.valueOf(d2);
            case 25:
                return dynamicScheme.primaryPalette;
            case 26:
                // Light gives 80, dark 40; selector 20 differs only in giving 30 when dark.
                if (dynamicScheme.isDark) {
                    d3 = 40.0d;
                }
                return Double.valueOf(d3);
            case 27:
                if (MaterialDynamicColors.b(dynamicScheme)) {
                    if (!dynamicScheme.isDark) {
                        d5 = 90.0d;
                    }
                    return Double.valueOf(d5);
                }
                if (!dynamicScheme.isDark) {
                    d2 = 100.0d;
                }
                return Double.valueOf(d2);
            case 28:
                return dynamicScheme.secondaryPalette;
            default:
                // Every selector above 28 or below 0 lands here: 80 when b is true, else 90.
                return !MaterialDynamicColors.b(dynamicScheme) ? Double.valueOf(90.0d) : Double.valueOf(80.0d);
        }
    }
}
