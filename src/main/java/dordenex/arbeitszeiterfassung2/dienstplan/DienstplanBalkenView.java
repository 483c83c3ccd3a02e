/*
 * Draws one day as a horizontal strip with grey lines every two hours and a coloured bar for each
 * working shift. setArbeitstag turns the day's shifts into minute pairs in balken, sets the colour
 * of the current job and an accessibility text, and requests a redraw. onDraw then scales those
 * minutes to the view width. A shift whose end is not after its start is drawn in two pieces, one
 * at each edge.
 */
package dordenex.arbeitszeiterfassung2.dienstplan;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import dordenex.arbeitszeiterfassung2.R;
import dordenex.arbeitszeiterfassung2.Uhrzeit;
import dordenex.arbeitszeiterfassung2.arbeitsschicht.Arbeitsschicht;
import dordenex.arbeitszeiterfassung2.arbeitstag.Arbeitstag;
import dordenex.arbeitszeiterfassung2.setup.ASettings;

import java.util.ArrayList;

/**
 * Balkengrafik eines Tages im Dienstplan: die Breite ist der Tag von 0 bis 24 Uhr, jede Schicht mit
 * Arbeitszeit ist ein Balken von ihrem Beginn bis zu ihrem Ende. Eine Schicht über Mitternacht
 * reicht bis zum rechten Rand und beginnt wieder links.
 */
public class DienstplanBalkenView extends View {
    /**
     * The number of minutes in a day; minutes are divided by this to get a fraction of the width.
     */
    private static final int MINUTEN_TAG = 24 * 60;

    private final Paint balkenFarbe = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint rasterFarbe = new Paint();
    /** Beginn und Ende (Minuten) je Balken */
    private final ArrayList<int[]> balken = new ArrayList<>();

    public DienstplanBalkenView(Context context) {
        super(context);
        init();
    }

    public DienstplanBalkenView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public DienstplanBalkenView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        rasterFarbe.setColor(Color.LTGRAY);
        rasterFarbe.setStrokeWidth(1f);
    }

    /**
     * Übernimmt die Schichten des Tages; Schichten ohne Arbeitszeit (Abwesenheiten, leere
     * Schichten) erhalten keinen Balken.
     */
    public void setArbeitstag(Arbeitstag tag) {
        balken.clear();
        StringBuilder text = new StringBuilder();
        // One Uhrzeit object is reused to format both the start and the end of each shift.
        Uhrzeit zeit = new Uhrzeit(0);
        for (Arbeitsschicht schicht : tag.getSchichten()) {
            // A shift with equal start and end is skipped. Otherwise onDraw's midnight branch
            // would draw it across the whole width, as a full day.
            if (schicht.getAbwesenheit().getKategorie() == 1 && schicht.getVon() != schicht.getBis()) {
                balken.add(new int[]{schicht.getVon(), schicht.getBis()});
                if (text.length() > 0) {
                    text.append(", ");
                }
                zeit.set(schicht.getVon());
                String von = zeit.getUhrzeitString();
                zeit.set(schicht.getBis());
                // The texts of all bars are joined with ", " into the content description, so a
                // screen reader hears the same shifts that are drawn.
                text.append(getContext().getString(R.string.plan_schicht, schicht.getName(), von, zeit.getUhrzeitString()).trim());
            }
        }
        // The colour is taken from ASettings.aktJob on each call, so a job switch shows after the
        // next setArbeitstag.
        balkenFarbe.setColor(ASettings.aktJob.getFarbe());
        setContentDescription(text.toString());
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float breite = getWidth();
        float hoehe = getHeight();
        // Raster alle zwei Stunden, passend zur Kopfzeile
        for (int stunde = 0; stunde <= 24; stunde += 2) {
            // Example: at a width of 480 px, 6 o'clock gives 480 * 360 / 1440 = 120 px.
            float x = breite * stunde * 60 / MINUTEN_TAG;
            canvas.drawLine(x, 0, x, hoehe, rasterFarbe);
        }
        // Bars fill the middle 60% of the height; the grid lines run the full height.
        float oben = hoehe * 0.2f;
        float unten = hoehe * 0.8f;
        for (int[] b : balken) {
            // Example at a width of 480: a shift from 1320 to 120 minutes starts at x 440. It is
            // drawn from 440 to 480 and from 0 to 40.
            float von = breite * b[0] / MINUTEN_TAG;
            if (b[1] > b[0]) {
                canvas.drawRect(von, oben, breite * b[1] / MINUTEN_TAG, unten, balkenFarbe);
            } else {
                // über Mitternacht
                canvas.drawRect(von, oben, breite, unten, balkenFarbe);
                canvas.drawRect(0, oben, breite * b[1] / MINUTEN_TAG, unten, balkenFarbe);
            }
        }
    }
}
