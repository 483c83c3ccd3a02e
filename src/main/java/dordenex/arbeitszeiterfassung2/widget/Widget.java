/*
 * A Stempeluhr subclass whose only own code supplies its class when redrawing, so the drawing code
 * in Stempeluhr serves this widget.
 */
package dordenex.arbeitszeiterfassung2.widget;

import android.appwidget.AppWidgetManager;
import android.content.Context;

/**
 * Das Stempeluhr-Widget (Layout stempeluhr2x4, eingerichtet mit WidgetConfigureActivity).
 * Es stempelt wie Stempeluhr; seine Knöpfe senden an diese Klasse, die Schichtauswahl ist
 * WidgetSchichtAuswahlActivity, die Startzeit ändert WidgetSetStartzeit.
 */
public class Widget extends Stempeluhr {

    /**
     * Zeichnet das Widget neu, seine Knöpfe senden an Widget
     */
    public static void updateAppWidget(Context context, AppWidgetManager appWidgetManager, int appWidgetId) {
        // The receiver class passed in is the only thing this call adds to the inherited overload.
        updateAppWidget(context, appWidgetManager, appWidgetId, Widget.class);
    }
}
