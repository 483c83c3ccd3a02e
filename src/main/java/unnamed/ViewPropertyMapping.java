/*
 * Static helpers that register named properties with an android.view.inspector PropertyMapper and
 * return the integer id the mapper assigns, plus two factories for
 * AccessibilityNodeInfo.TouchDelegateInfo and
 * InspectionCompanion.UninitializedPropertyMapException. Each mapping helper passes one fixed
 * property name and forwards its int argument as the attribute id; the enum helpers also pass an
 * IntFunction that turns stored int values into names.
 */
package unnamed;

import android.view.accessibility.AccessibilityNodeInfo;
import android.view.inspector.InspectionCompanion;
import android.view.inspector.PropertyMapper;

import java.util.Map;
import java.util.function.IntFunction;

/**
 * Declared abstract and holding only static methods, so it is used through the class name and
 * never instantiated.
 */
public abstract class ViewPropertyMapping {
    public static int mapAutoSizeMaxTextSize(PropertyMapper propertyMapper, int i) {
        return propertyMapper.mapInt("autoSizeMaxTextSize", i);
    }

    public static int mapAutoSizeMinTextSize(PropertyMapper propertyMapper, int i) {
        return propertyMapper.mapInt("autoSizeMinTextSize", i);
    }

    public static int mapAutoSizeStepGranularity(PropertyMapper propertyMapper, int i) {
        return propertyMapper.mapInt("autoSizeStepGranularity", i);
    }

    /**
     * Both enum helpers register autoSizeTextType with the caller's value-to-name mapping and
     * return the id for that property.
     */
    public static int mapAutoSizeTextTypeEnum(PropertyMapper propertyMapper, int i, IntFunction<String> enumValueMap) {
        return propertyMapper.mapIntEnum("autoSizeTextType", i, enumValueMap);
    }

    public static int mapAutoSizeTextTypeEnumValue(PropertyMapper propertyMapper, int i, IntFunction<String> enumValueMap) {
        return propertyMapper.mapIntEnum("autoSizeTextType", i, enumValueMap);
    }

    /**
     * Tint properties go through mapObject, so their values are reported as objects rather than as
     * primitive ints.
     */
    public static int mapBackgroundTint(PropertyMapper propertyMapper, int i) {
        return propertyMapper.mapObject("backgroundTint", i);
    }

    public static int mapBackgroundTintMode(PropertyMapper propertyMapper, int i) {
        return propertyMapper.mapObject("backgroundTintMode", i);
    }

    /**
     * Registers the same backgroundTint name as mapBackgroundTint.
     */
    public static int mapBackgroundTintValue(PropertyMapper propertyMapper, int i) {
        return propertyMapper.mapObject("backgroundTint", i);
    }

    public static int mapButtonTint(PropertyMapper propertyMapper, int i) {
        return propertyMapper.mapObject("buttonTint", i);
    }

    public static int mapButtonTintMode(PropertyMapper propertyMapper, int i) {
        return propertyMapper.mapObject("buttonTintMode", i);
    }

    public static int mapCheckMarkTint(PropertyMapper propertyMapper, int i) {
        return propertyMapper.mapObject("checkMarkTint", i);
    }

    public static int mapCheckMarkTintMode(PropertyMapper propertyMapper, int i) {
        return propertyMapper.mapObject("checkMarkTintMode", i);
    }

    public static int mapDrawableTint(PropertyMapper propertyMapper, int i) {
        return propertyMapper.mapObject("drawableTint", i);
    }

    public static int mapDrawableTintMode(PropertyMapper propertyMapper, int i) {
        return propertyMapper.mapObject("drawableTintMode", i);
    }

    public static int mapTint(PropertyMapper propertyMapper, int i) {
        return propertyMapper.mapObject("tint", i);
    }

    public static int mapTintMode(PropertyMapper propertyMapper, int i) {
        return propertyMapper.mapObject("tintMode", i);
    }

    /**
     * Wraps the map in a TouchDelegateInfo, which AccessibilityNodeInfo uses to describe
     * touch-delegate regions and their target views.
     */
    public static AccessibilityNodeInfo.TouchDelegateInfo newTouchDelegateInfo(Map map) {
        return new AccessibilityNodeInfo.TouchDelegateInfo(map);
    }

    /**
     * Returns the exception an InspectionCompanion throws when properties are read before their
     * ids have been mapped.
     */
    public static InspectionCompanion.UninitializedPropertyMapException newUninitializedPropertyMapException() {
        return new InspectionCompanion.UninitializedPropertyMapException();
    }
}
