/*
 * Registers named view attributes with a view inspector PropertyMapper and forwards shortcut
 * settings to a ShortcutInfo.Builder. Each map method picks mapInt, mapBoolean or mapObject by the
 * kind of value the attribute holds. It returns the property ID the mapper hands back, which the
 * caller keeps so it can later fill that slot with the view's value. Most map methods take the
 * attribute resource ID from the caller, and a few use a fixed framework attribute. The builder
 * setters discard the builder's return value and only change the builder passed in.
 */
package unnamed;

import android.app.Person;
import android.content.LocusId;
import android.content.pm.ShortcutInfo;
import android.view.inspector.PropertyMapper;

/**
 * Helpers that map view attributes for the view inspector and set ShortcutInfo.Builder properties.
 * Each map method returns the property ID that the PropertyMapper assigns to its named attribute.
 */
public abstract class AttributeMappers {

    /**
     * Tint and tint mode are mapped as objects rather than ints, so their IDs refer to
     * object-typed properties and must be filled with object values.
     */
    public static int mapTrackTint(PropertyMapper propertyMapper, int attrId$iv) {
        return propertyMapper.mapObject("trackTint", attrId$iv);
    }

    public static int mapTrackTintMode(PropertyMapper propertyMapper, int attrId$iv) {
        return propertyMapper.mapObject("trackTintMode", attrId$iv);
    }

    /**
     * Boolean attributes such as showText, splitTrack and iconifiedByDefault use mapBoolean, so
     * their IDs belong to boolean-typed properties.
     */
    public static int mapShowText(PropertyMapper propertyMapper, int attrId$iv) {
        return propertyMapper.mapBoolean("showText", attrId$iv);
    }

    public static int mapSplitTrack(PropertyMapper propertyMapper, int attrId$iv) {
        return propertyMapper.mapBoolean("splitTrack", attrId$iv);
    }

    /**
     * The attribute ID here is fixed to the framework imeOptions attribute instead of coming from
     * a parameter, unlike the attrId$iv methods. maxWidth, textOff, textOn and thumb work the same
     * way.
     */
    public static int mapImeOptions(PropertyMapper propertyMapper) {
        return propertyMapper.mapInt("imeOptions", android.R.attr.imeOptions);
    }

    public static int mapIconifiedByDefault(PropertyMapper propertyMapper, int attrId$iv) {
        return propertyMapper.mapBoolean("iconifiedByDefault", attrId$iv);
    }

    /**
     * The three builder setters change the given builder in place and return nothing, so any
     * chaining has to continue on the original builder.
     */
    public static void setLocusId(ShortcutInfo.Builder builder, LocusId locusId) {
        builder.setLocusId(locusId);
    }

    public static void setLongLived(ShortcutInfo.Builder builder, boolean longLived) {
        builder.setLongLived(longLived);
    }

    public static void setPersons(ShortcutInfo.Builder builder, Person[] persons) {
        builder.setPersons(persons);
    }

    public static int mapMaxWidth(PropertyMapper propertyMapper) {
        return propertyMapper.mapInt("maxWidth", android.R.attr.maxWidth);
    }

    public static int mapQueryHint(PropertyMapper propertyMapper, int attrId$iv) {
        return propertyMapper.mapObject("queryHint", attrId$iv);
    }

    /**
     * Size-like attributes are mapped as ints, here and in the padding, margin and inset methods.
     */
    public static int mapSwitchMinWidth(PropertyMapper propertyMapper, int attrId$iv) {
        return propertyMapper.mapInt("switchMinWidth", attrId$iv);
    }

    public static int mapSwitchPadding(PropertyMapper propertyMapper, int attrId$iv) {
        return propertyMapper.mapInt("switchPadding", attrId$iv);
    }

    public static int mapCollapseContentDescription(PropertyMapper propertyMapper, int attrId$iv) {
        return propertyMapper.mapObject("collapseContentDescription", attrId$iv);
    }

    public static int mapTitleMarginTop(PropertyMapper propertyMapper, int attrId$iv) {
        return propertyMapper.mapInt("titleMarginTop", attrId$iv);
    }

    public static int mapCollapseIcon(PropertyMapper propertyMapper, int attrId$iv) {
        return propertyMapper.mapObject("collapseIcon", attrId$iv);
    }

    public static int mapContentInsetEnd(PropertyMapper propertyMapper, int attrId$iv) {
        return propertyMapper.mapInt("contentInsetEnd", attrId$iv);
    }

    public static int mapContentInsetEndWithActions(PropertyMapper propertyMapper, int attrId$iv) {
        return propertyMapper.mapInt("contentInsetEndWithActions", attrId$iv);
    }

    public static int mapContentInsetLeft(PropertyMapper propertyMapper, int attrId$iv) {
        return propertyMapper.mapInt("contentInsetLeft", attrId$iv);
    }

    public static int mapTextOff(PropertyMapper propertyMapper) {
        return propertyMapper.mapObject("textOff", android.R.attr.textOff);
    }

    public static int mapThumbTextPadding(PropertyMapper propertyMapper, int attrId$iv) {
        return propertyMapper.mapInt("thumbTextPadding", attrId$iv);
    }

    public static int mapTextOn(PropertyMapper propertyMapper) {
        return propertyMapper.mapObject("textOn", android.R.attr.textOn);
    }

    public static int mapThumbTint(PropertyMapper propertyMapper, int attrId$iv) {
        return propertyMapper.mapObject("thumbTint", attrId$iv);
    }

    /**
     * thumb is mapped as an object against the fixed framework thumb attribute.
     */
    public static int mapThumb(PropertyMapper propertyMapper) {
        return propertyMapper.mapObject("thumb", android.R.attr.thumb);
    }

    public static int mapThumbTintMode(PropertyMapper propertyMapper, int attrId$iv) {
        return propertyMapper.mapObject("thumbTintMode", attrId$iv);
    }

    public static int mapTrack(PropertyMapper propertyMapper, int attrId$iv) {
        return propertyMapper.mapObject("track", attrId$iv);
    }
}
