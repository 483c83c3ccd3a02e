/*
 * Keeps the app language as an index into a fixed table of three language codes, stored in the
 * default shared preferences. It applies that language by building a Locale, making it the JVM
 * default, updating the Resources configuration and returning a context with that configuration.
 * onAttach rebuilds only when the stored language differs from the context's current one.
 * setLocale first stores the index and then applies the language.
 */
package dordenex.arbeitszeiterfassung2.setup;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;

import androidx.preference.PreferenceManager;

import java.util.Locale;

//
// Sprache der Anwendung: gespeichert als Index (ISetup.OPT_SPRACHE_DE/_EN/_IT) unter "sprache"
//
public final class LocaleHelper {
    /**
     * The stored index is a position in this array, so getLanguage and setLocale both depend on
     * this order staying fixed.
     */
    private static final String[] SPRACHEN = {"de", "en", "it"};

    private LocaleHelper() {
    }

    //
    // Für attachBaseContext: Context mit der gespeicherten Sprache
    //
    @SuppressWarnings("deprecation")
    public static Context onAttach(Context context) {
        String sprache = getLanguage(context);
        // Only the language code is compared, so a context whose country differs but whose
        // language matches is returned unchanged.
        if (sprache.equals(context.getResources().getConfiguration().locale.getLanguage())) {
            return context;
        }
        return aktualisiereResourcen(context, sprache, Locale.getDefault().getCountry());
    }

    //
    // Rückgabe der gespeicherten Sprache, sonst der Sprache des Systems
    //
    public static String getLanguage(Context context) {
        SharedPreferences preferenzen = PreferenceManager.getDefaultSharedPreferences(context);
        // -1 marks a missing value; it falls back to the system language, as does any index
        // outside 0 to 2.
        int sprache = preferenzen.getInt(ISetup.KEY_SPRACHE, -1);
        if (sprache >= 0 && sprache < SPRACHEN.length) {
            return SPRACHEN[sprache];
        }
        return Locale.getDefault().getLanguage();
    }

    //
    // Sprache speichern und setzen (de, en, it; jede andere wird englisch)
    //
    public static Context setLocale(Context context, String sprache, String land) {
        // A code not in the table keeps this index, so for example "fr" is stored and applied as
        // the English entry.
        int index = ISetup.OPT_SPRACHE_EN;
        for (int i = 0; i < SPRACHEN.length; i++) {
            if (SPRACHEN[i].equals(sprache)) {
                index = i;
            }
        }
        PreferenceManager.getDefaultSharedPreferences(context).edit().putInt(ISetup.KEY_SPRACHE, index).apply();
        return aktualisiereResourcen(context, SPRACHEN[index], land);
    }

    @SuppressWarnings("deprecation")
    private static Context aktualisiereResourcen(Context context, String sprache, String land) {
        // A null or empty country gives a language-only locale: ("it", "CH") gives it_CH, while
        // ("it", "") gives plain it.
        Locale locale = (land == null || land.isEmpty()) ? new Locale(sprache) : new Locale(sprache, land);
        Locale.setDefault(locale);
        Resources resourcen = context.getResources();
        Configuration konfiguration = new Configuration(resourcen.getConfiguration());
        konfiguration.setLocale(locale);
        // This also changes the resources of the passed context itself, and the returned context
        // carries the same configuration.
        resourcen.updateConfiguration(konfiguration, resourcen.getDisplayMetrics());
        return context.createConfigurationContext(konfiguration);
    }
}
