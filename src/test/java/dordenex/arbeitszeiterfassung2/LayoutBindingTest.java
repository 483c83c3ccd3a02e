/*
 * Finds every generated view binding class on the test classpath and inflates each one through its
 * static inflate(LayoutInflater) in a Robolectric activity. Failures are collected, so one run
 * reports all broken layouts.
 */
package dordenex.arbeitszeiterfassung2;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.LayoutInflater;

import androidx.appcompat.app.AppCompatActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.TreeSet;

@RunWith(RobolectricTestRunner.class)
public class LayoutBindingTest {
    private static final String PAKET = "dordenex.arbeitszeiterfassung2.databinding";

    @Test
    public void jedesBindingFindetAlleViewsSeinesLayouts() throws Exception {
        ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class);
        // The theme is set before create(), because AppCompat needs an AppCompat theme to build
        // its views.
        controller.get().setTheme(R.style.MyFullscreenTheme);
        AppCompatActivity activity = controller.create().get();
        LayoutInflater inflater = activity.getLayoutInflater();

        TreeSet<String> klassen = bindingKlassen();
        // Stops a scan that found nothing from passing without testing anything.
        assertFalse("keine Binding-Klassen in " + PAKET, klassen.isEmpty());
        List<String> fehler = new ArrayList<>();
        for (String name : klassen) {
            try {
                Object binding = Class.forName(PAKET + "." + name)
                        .getMethod("inflate", LayoutInflater.class).invoke(null, inflater);
                if (binding == null) {
                    fehler.add(name + ": inflate lieferte null");
                }
            } catch (InvocationTargetException e) {
                // A generated binding throws from inflate when a view it needs is missing, and
                // reflection wraps that, so the cause is what gets recorded. Other reflection
                // errors, such as a missing inflate method, still abort the test.
                fehler.add(name + ": " + e.getCause());
            }
        }
        assertTrue(String.join("\n", fehler), fehler.isEmpty());
    }

    private static TreeSet<String> bindingKlassen() throws Exception {
        TreeSet<String> namen = new TreeSet<>();
        String pfad = PAKET.replace('.', '/');
        // Only directory URLs are scanned and jar entries are skipped. If that yields no names,
        // every classpath entry is tried with the package path appended.
        Enumeration<URL> orte = LayoutBindingTest.class.getClassLoader().getResources(pfad);
        while (orte.hasMoreElements()) {
            URL ort = orte.nextElement();
            if ("file".equals(ort.getProtocol())) {
                sammle(new File(ort.toURI()), namen);
            }
        }
        if (namen.isEmpty()) {
            for (String eintrag : System.getProperty("java.class.path").split(File.pathSeparator)) {
                sammle(new File(eintrag, pfad), namen);
            }
        }
        return namen;
    }

    private static void sammle(File verzeichnis, TreeSet<String> namen) {
        // list() returns null for a missing path or for a plain file such as a jar, and that entry
        // is skipped.
        String[] dateien = verzeichnis.list();
        if (dateien == null) {
            return;
        }
        for (String datei : dateien) {
            // Names containing "$" are nested classes and are excluded; for example
            // "FooBinding.class" yields "FooBinding".
            if (datei.endsWith("Binding.class") && !datei.contains("$")) {
                namen.add(datei.substring(0, datei.length() - ".class".length()));
            }
        }
    }
}
