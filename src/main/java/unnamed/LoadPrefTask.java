/*
 * Carries out a widget's action once the settings have loaded. run builds an intent with the given
 * action, or with Widget.UPDATE when action is null, adds the widget id as an extra and hands it
 * to Widget.stempeln with Widget as the provider class.
 */
package unnamed;

import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;

import dordenex.arbeitszeiterfassung2.widget.Widget;

/**
 * Runnable passed to ASettings.init while the settings are still loading. Code 4
 * WidgetConfigureActivity.loadPref: once they are loaded, the widget's action (null: redraw) is
 * carried out by the current provider Widget, which loads the widget's status again.
 */
public final class LoadPrefTask implements Runnable {
    public final byte code;
    public final int appWidgetId;
    public final Context context;
    public final String action;

    public LoadPrefTask(byte code, int appWidgetId, Context context, String action) {
        this.code = code;
        this.appWidgetId = appWidgetId;
        this.context = context;
        this.action = action;
    }

    @Override
    public void run() {
        // Every code takes the default branch, so the code byte does not change what run does.
        switch (code) {
            default: {
                Intent intent = new Intent((action != null) ? action : Widget.UPDATE);
                intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
                Widget.stempeln(context, intent, Widget.class);
                break;
            }
        }
    }
}
