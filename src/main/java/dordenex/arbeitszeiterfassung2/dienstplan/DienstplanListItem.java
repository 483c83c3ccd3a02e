/*
 * Holds a display text with a background and a foreground value, all set once in the constructor
 * and afterwards only read through the getters.
 */
package dordenex.arbeitszeiterfassung2.dienstplan;

public class DienstplanListItem {
    private String text = null;

    private int hintergrund, vordergrund;


    DienstplanListItem(String name, int background, int foreground) {
        text = name;
        hintergrund = background;
        vordergrund = foreground;
    }

    protected String getText() {
        return text;
    }

    protected int getHintergrund() {
        return hintergrund;
    }

    protected int getVordergrund() {
        return vordergrund;
    }
}
