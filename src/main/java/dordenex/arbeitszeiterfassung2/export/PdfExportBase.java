/*
 * Builds paginated PDF reports of working-time tables with the pdfjet library. For each workplace
 * it draws a header block, optional remark text and one or more tables laid out in columns and
 * across pages, then an optional signature footer, and finally page numbers on every page. The
 * cell factory methods produce pre-styled Cells that are assembled into rows, and makeTabelle
 * turns those rows into a Table sized to the printable width. Calls must follow the order
 * setOptions, oeffneAusgabe, schreibeSeiten, schliesseAusgabe, because colours, fonts, layout
 * metrics and the page list are set up in that order and shared through fields. Pages are
 * collected in a list and are only added to the PDF when the output is closed.
 */
package dordenex.arbeitszeiterfassung2.export;

import android.content.Context;

import dordenex.arbeitszeiterfassung2.R;
import dordenex.arbeitszeiterfassung2.Uhrzeit;
import dordenex.arbeitszeiterfassung2.arbeitsplatz.Arbeitsplatz;
import dordenex.arbeitszeiterfassung2.setup.ASettings;
import dordenex.arbeitszeiterfassung2.zusatzeintrag.IZusatzfeld;

import com.pdfjet.A3;
import com.pdfjet.A4;
import com.pdfjet.Align;
import com.pdfjet.Cell;
import com.pdfjet.CoreFont;
import com.pdfjet.Font;
import com.pdfjet.Image;
import com.pdfjet.PDF;
import com.pdfjet.Page;
import com.pdfjet.Point;
import com.pdfjet.Table;
import com.pdfjet.TextBox;
import com.pdfjet.TextLine;

import java.io.File;
import java.io.FileInputStream;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.BitSet;
import java.util.List;

import unnamed.SpaltenBreite;
import unnamed.TableExporter;

abstract public class PdfExportBase
        extends AExportBasis
        implements TableExporter {

    /**
     * Fonts are static, so all instances share them; they exist only after oeffneAusgabe has
     * created them for the current document.
     */
    protected static Font fTitel;
    protected static Font fKopf;
    protected static Font fWert;

    /**
     * Cell colours are static like the fonts and are filled in by setOptions. The cell factories
     * read them, so setOptions must run before any cell is built.
     */
    protected static int cGrau;
    protected static int cLeer;
    protected static int cNegativ;
    protected static int cPositiv;
    protected static int cSamstag;
    protected static int cSonntag;
    protected static int cSumme;

    /**
     * Target document created in oeffneAusgabe; pages are appended to it only in schliesseAusgabe.
     */
    public  PDF      document;
    public  Page     page;
    /**
     * page is the page currently drawn on. pages holds every page in creation order, and a null
     * list tells newPage that layout metrics still need to be computed.
     */
    public  ArrayList pages;

    public  Arbeitsplatz    arbeitsplatz;
    /**
     * tabType selects the layout branch in schreibeSeiten. options is read by bit index: 4
     * signature lines, 5 landscape, 9 one table per page, 11 A3, 13 a date beside the signature.
     */
    public  byte            tabType;
    public  BitSet          options;
    public  String          title;
    public  String          subtitle;
    public  String          remark;
    /**
     * True when drawHeader produced at least one header line; setOptions also writes it, but
     * drawHeader recomputes it each time it runs.
     */
    public  Boolean         hasHeader;
    /**
     * Header lines built by drawHeader and kept so that drawHeaderLines can repaint them on every
     * page a table spills onto; null means that line is absent.
     */
    public  TextLine        nameLine = null;
    public  TextLine        nameLine2 = null;
    public  TextLine        titleLine = null;
    public  TextLine        titleLine2 = null;
    public  TextLine        addressLine = null;
    public  TextLine        addressLine2 = null;
    /**
     * Remark box from drawText, repainted together with the header lines; null when the remark is
     * empty.
     */
    public  TextBox         textBox = null;
    /**
     * Layout metrics in points, computed by the first newPage call: margin 24, leftX twice that,
     * rightX and bottomY 24 points from the page edges. bottomMargin is the space tables must
     * leave free at the foot of the page for the footer.
     */
    public  float           rightMargin,
                            margin,
                            cellSpacing,
                            leftX,
                            topY,
                            rightX,
                            bottomY,
                            bottomMargin;
    /**
     * contentWidth is rightX minus leftX; currentY is the top edge for the next drawing, set below
     * the header and remark.
     */
    public  float           contentWidth,
                            currentY;
    /**
     * Defaults that setOptions overwrites; titleFontSize becomes one and a half times fontSize.
     */
    public  float           titleFontSize = 12,
                            fontSize = 8;
    /**
     * Employee signature, loaded once by newPage when signature lines are enabled and the image
     * file exists; it is drawn into the footer of each page of each workplace.
     */
    public  Image           signatureImage = null;

    public PdfExportBase(Context context) {
        super(context);
    }

    /**
     * Draws the text as a borderless box across the full content width starting at atY, and moves
     * currentY below it. The box is kept in textBox so that drawHeaderLines repeats it on later
     * pages. An empty text clears textBox and leaves currentY unchanged, so a caller passing
     * drawHeader's result still starts below the header.
     */
    public final void drawText(String text, float atY) throws Exception {
        if (!text.isEmpty()) {
            textBox = new TextBox(fWert);
            textBox.setLocation(leftX, atY);
            textBox.setWidth(contentWidth);
            textBox.setNoBorders();
            textBox.setText(text);
            textBox.drawOn(page, false);
            currentY = atY + textBox.getHeight();
        } else {
            textBox = null;
        }
    }

    /**
     * Builds one totals row. A negative spalten yields a single right-aligned "label: hours" cell,
     * highlighted and coloured by sign only when detailliert is set. Otherwise the bold label
     * spans its own column plus spalten empty ones, the coloured sum cell follows, and borderless
     * empty cells pad the row to spaltenGesamt cells. For spalten 2 and spaltenGesamt 6, the label
     * and two empties are spanned as three columns, the sum is fourth, and empties fill the fifth
     * and sixth.
     */
    public ArrayList<Cell> addSummeZeile(int spalten, int spaltenGesamt, String bezeichnung, int wert, boolean stundenKuerzel, boolean detailliert) {
        Uhrzeit mUhrzeit = new Uhrzeit(wert);
        ArrayList<Cell> zeile = new ArrayList<>();

        if(spalten < 0) {
            zeile.add(makeZelleString(bezeichnung + ": " + mUhrzeit.getStundenString(true, stundenKuerzel), false));
            zeile.get(0).setTextAlignment(Align.RIGHT);
            if (detailliert) {
                zeile.get(0).setBgColor(cSumme);
                zeile.get(0).setUnderline(true);
                if (wert < 0) {
                    zeile.get(0).setBrushColor(cNegativ);
                }else if (wert > 0) {
                    zeile.get(0).setBrushColor(cPositiv);
                }
            }
        } else {
            zeile.add(makeZelleKopf(bezeichnung));
            zeile.get(0).setNoBorders();
            int s = 0;
            while (s < spalten) {
                zeile.add(makeZelleLeer(true));
                s++;
            }
            // Incrementing s first makes the span cover the label cell plus the spalten empty
            // cells after it; those empties stay in the list as placeholders for the covered
            // columns.
            zeile.get(0).setColSpan(++s);
            zeile.get(0).setTextAlignment(Align.RIGHT);
            zeile.get(0).setRightPadding(4f);
            int j = spalten;
            while (s++ < j)
                zeile.add(makeZelleLeer(true));
            zeile.add(makeZelleSummeStunden(mUhrzeit.getAlsMinuten(), stundenKuerzel, false, detailliert));
            while (s++ < spaltenGesamt)
                zeile.add(makeZelleLeer(true));
        }
        return zeile;
    }

    /**
     * Pads every shorter row with single-space cells until it has as many cells as the first row,
     * so the Table gets a rectangular grid. Longer rows are left as they are, and an empty table
     * fails on get(0).
     */
    public void appendMissingCells(List<List<Cell>> tabelle, Font schrift) {
        int breite = tabelle.get(0).size();

        for(int zeile = 0; zeile < tabelle.size(); zeile++) {
            int spalte = tabelle.get(zeile).size();
            if (spalte < breite) {
                for(int s=0; s < breite-spalte; s++) {
                    tabelle.get(zeile).add(new Cell(schrift, " "));
                }
            }
        }
    }

    // Kopfzeilen: Arbeitsplatz links, Benutzer rechts, Titel mittig
    public final float drawHeader(String subtitle) {
        // Builds but does not draw the header: workplace name and address at the top left, user
        // name and address from the preferences aligned to rightX, and the subtitle centred under
        // the taller of the two blocks. Every address line after the first is joined with "; "
        // into a second line.
        float countY = 0f;
        String nameAP;
        String nameAN;

        nameAP = arbeitsplatz.getName() + "\n" + arbeitsplatz.getAnschrift();
        nameAN = ASettings.mPreferenzen.getString("user", "") + "\n" + ASettings.mPreferenzen.getString("anschrift", "");
        hasHeader = false;
        nameLine = nameLine2 = titleLine = titleLine2 = addressLine = addressLine2 = null;

        // Both strings always contain the joining newline, so a length of 1 means name and address
        // are both empty. An empty name with address X gives a blank first line and X on the
        // second.
        if (nameAP.length() > 1) {
            hasHeader = true;
            int lineBreak = nameAP.indexOf("\n");
            nameLine = new TextLine(fKopf);
            nameLine.setPosition(leftX,topY);
            if (lineBreak < 0) {
                nameLine.setText(nameAP);
                nameLine2 = null;
                countY = nameLine.getHeight();
            } else {
                nameLine.setText(nameAP.substring(0,lineBreak));
                nameLine2 = new TextLine(fWert);
                nameLine2.setText(nameAP.substring(lineBreak+1).replace("\n", "; "));
                nameLine2.setPosition(leftX,topY+nameLine.getHeight());
                countY = nameLine.getHeight()+nameLine2.getHeight();
            }
        }

        if (nameAN.length() > 1) {
            hasHeader = true;
            int lineBreak = nameAN.indexOf("\n");
            addressLine = new TextLine(fKopf);
            if (lineBreak < 0) {
                addressLine.setText(nameAN);
                // Subtracting the measured width right-aligns the line at rightX; the text must be
                // set before getWidth is called.
                addressLine.setLocation(rightX - addressLine.getWidth(), topY);
                addressLine2 = null;
                countY = Math.max(countY,addressLine.getHeight());
            } else {
                addressLine.setText(nameAN.substring(0,lineBreak));
                addressLine.setLocation(rightX - addressLine.getWidth(), topY);
                addressLine2 = new TextLine(fWert);
                addressLine2.setText(nameAN.substring(lineBreak+1).replace("\n", "; "));
                addressLine2.setPosition(rightX - addressLine2.getWidth(), topY+addressLine.getHeight());
                countY = Math.max(countY,addressLine.getHeight()+addressLine2.getHeight());
            }
        }

        if (!subtitle.isEmpty()){
            hasHeader = true;
            int lineBreak = subtitle.indexOf("\n");
            titleLine = new TextLine(fTitel);
            // One title-font height of gap is added below the taller address block before the
            // subtitle. Centring uses rightX/2 as the middle of the page.
            countY += fTitel.getHeight();
            if (lineBreak < 0) {
                titleLine.setText(subtitle);
                titleLine.setPosition(rightX/2-titleLine.getWidth()/2,topY+countY);
                titleLine2 = null;
                countY += titleLine.getHeight();
            } else {
                titleLine.setText(subtitle.substring(0,lineBreak));
                titleLine.setPosition(rightX/2-titleLine.getWidth()/2,topY+countY);
                countY += titleLine.getHeight();
                titleLine2 = new TextLine(fKopf);
                titleLine2.setText(subtitle.substring(lineBreak+1));
                titleLine2.setPosition(rightX/2-titleLine2.getWidth()/2,topY+countY);
                countY += titleLine2.getHeight();
            }
        }
        // Also stored in currentY, so drawText and the table drawers start below the header.
        return currentY = topY+countY;
    }

    /**
     * Creates a fresh page in the configured size (bit 11 for A3, bit 5 for landscape), appends it
     * to pages and makes it the current page. The page is not yet part of the document;
     * schliesseAusgabe adds all pages in order.
     */
    public final void newPage() throws Exception {
        Page page;

        boolean istA3 = options.get(11);

        if (istA3) {
            page = new Page(document,
                    options.get(5) ? A3.LANDSCAPE : A3.PORTRAIT,
                    false);
        } else {
            page = new Page(document,
                    options.get(5) ? A4.LANDSCAPE : A4.PORTRAIT,
                    false);
        }
        // Only the first call computes the layout, so all pages share the metrics of the first
        // page's size. For an A4 portrait page 595 points wide, rightX is 571, leftX is 48 and
        // contentWidth is 523.
        if (pages == null) {
            pages = new ArrayList<>();
            rightMargin = 24f;
            margin = rightMargin;
            cellSpacing = margin;
            leftX = margin * 2;
            topY = margin;
            rightX = page.getWidth() - rightMargin;
            bottomY = page.getHeight() - margin;
            // With signature lines, the bottom reserve grows by two value-font lines plus the
            // scaled image height, so tables stop above the footer.
            if (options.get(4)) {
                bottomMargin = margin + fWert.getHeight()*2f;
                if (new File(mContext.getFilesDir(), "UnterschriftAN.jpg").exists()) {
                    FileInputStream mX = mContext.openFileInput("UnterschriftAN.jpg");
                    signatureImage = new Image(document,mX,0);
                    // Scaling by 125 divided by the image width makes the signature 125 points
                    // wide whatever its pixel size; the height scales by the same factor.
                    signatureImage.scaleBy(125f / signatureImage.getWidth());
                    bottomMargin += signatureImage.getHeight();
                    mX.close();
                }
            } else {
                bottomMargin = margin;
            }

            contentWidth = rightX - leftX;
        }

        pages.add(page);
        this.page = page;

    }

    /**
     * Repaints onto the current page the header lines stored by drawHeader and the remark box
     * stored by drawText. The table drawers call it for every chunk, so each page they open
     * repeats the header.
     */
    public final void drawHeaderLines() throws Exception {
        if (hasHeader) {
            if (nameLine != null)
                nameLine.drawOn(page);
            if (nameLine2 != null)
                nameLine2.drawOn(page);
            if (titleLine != null)
                titleLine.drawOn(page);
            if (titleLine2 != null)
                titleLine2.drawOn(page);
            if (addressLine != null)
                addressLine.drawOn(page);
            if (addressLine2 != null)
                addressLine2.drawOn(page);
        }
        if (textBox != null)
            textBox.drawOn(page);

    }

    /**
     * Draws one table in chunks starting at currentY. After a chunk, if rows remain, the next
     * chunk goes one table width plus cellSpacing to the right; when that column would pass
     * contentWidth, a new page begins at leftX. With leftX 48, table width 200 and spacing 24,
     * chunks start at 48 and 272; the next would start at 496 and need 720, so a page break
     * follows. Returns the end point of the last chunk.
     */
    public final Point drawTable(Table table) throws Exception{
        Point location;
        // Die erste Seite ist schon angelegt
        // Je nach Tabellenlänge: Seitenumbruch einfügen
        table.setBottomMargin(bottomMargin);
        float posX = leftX,
                stepX = table.getWidth() + cellSpacing;
        for (;;) {
            table.setPosition(posX, currentY);
            drawHeaderLines();
            location = table.drawOn(page);

            if (!table.hasMoreData()) {
                // Resetting the rendered-page count lets the same table be measured or drawn again
                // later.
                table.resetRenderedPagesCount();
                break;
            }
            posX += stepX;
            if (posX + stepX > contentWidth) {
                newPage();
                posX = leftX;
            }
        }
        return location;
    }

    /**
     * Flows several tables down and across the page in columns as wide as the widest table plus
     * cellSpacing. Each table starts 8 points below the end of the previous one.
     */
    public final void drawTables(ArrayList<Table> tables) throws Exception {
        Point location = new Point();

        Table table;
        float posX = leftX, posY = currentY;
        float stepX = 0;
        boolean linksBuendig = true;
        for (Object t : tables) {
            table = (Table) t;
            stepX = Math.max(table.getWidth(), stepX);
        }
        stepX += cellSpacing;
        location.setPosition(posX, posY);

        for (Object t : tables) {
            table = (Table) t;

            // linksBuendig is false when the previous table ended in the last column of a full
            // page, so this table starts on a fresh page.
            if (!linksBuendig) {
                newPage();
                linksBuendig = true;
            }

            table.setBottomMargin(bottomMargin);

            for (;;) {
                table.setPosition(posX,posY);
                drawHeaderLines();
                location = table.drawOn(page);

                if (!table.hasMoreData()) {
                    break;
                }
                posX += stepX;
                // Continuation chunks restart at currentY, the top below the header, not at the
                // table's own starting height.
                posY = currentY;
                if (posX + stepX > contentWidth) {
                    newPage();
                    posX = leftX;
                }
            }
            posY = location.getY() + 8f;
            // If fewer than four header-font lines remain above the bottom reserve, the next table
            // moves to the top of the next column instead of starting near the foot of the page.
            if (posY >= page.getHeight() - bottomMargin - fKopf.getHeight()*4f) {
                posX += stepX;
                posY = currentY;
                if (posX + stepX > contentWidth) {
                    posX = leftX;
                    linksBuendig = false;
                }
            }
            table.resetRenderedPagesCount();
        }

    }

    // Definieren des Ausgabeformates
    public final void setOptions(int type, BitSet options, String title, String subTitle, String remark, float fontSize) {
        // Stores the layout settings and loads the cell colours. This must run before
        // oeffneAusgabe, which sizes the fonts from fontSize and titleFontSize. Null strings
        // become empty so that later isEmpty checks work. For fontSize 8 the title size is 12.
        this.tabType    = (byte)type;
        this.options    = options;
        this.subtitle   = ((subTitle == null) ? "" : subTitle);
        this.title      = ((title == null) ? "" : title);
        this.remark     = ((remark != null) ? remark : "");
        this.hasHeader  = remark != null;
        this.fontSize   = fontSize;
        this.titleFontSize = fontSize + fontSize / 2f ;

        /* Farbdefinitionen für die Ausgabe der Zellen */
        cGrau           = ASettings.res.getColor(R.color.hellgrau);
        cNegativ        = ASettings.res.getColor(R.color.negativ);
        cPositiv        = ASettings.res.getColor(R.color.positiv);
        cLeer           = 0xfefefe;
        cSumme          = ASettings.res.getColor(R.color.summe);
        cSamstag        = ASettings.res.getColor(R.color.samstag_pdf);
        cSonntag        = ASettings.res.getColor(R.color.sonntag_pdf);
    }

    // Erzeugen einer Leerzeile für die Tabellen
    public void makeLeerzeile(List<List<Cell>> table, int spaltenZahl, boolean noBorder) {
        // Appends a row of spaltenZahl empty cells, borderless when noBorder is set; zero or less
        // appends a row without cells.
        ArrayList<Cell> zeile = new ArrayList<>();
        while(zeile.size() < spaltenZahl) {
            zeile.add(makeZelleLeer(noBorder));
        }
        table.add(zeile);
    }

    /**
     * pFmt must list the column formats in column order, because the width adjustment finds each
     * column by its position in that list.
     */
    public Table makeTabelle(List<List<Cell>> tabDaten, int headerLines,
                             boolean adjustWidth, ArrayList<Spalte> pFmt) {
        try {
            return makeTabelleMitBreiten(tabDaten, headerLines, adjustWidth, pFmt);
        } catch (Exception e) {
            // pdfjet 5.75 declares Exception on the table calls; the callers build tables
            // inside erzeugeTabellen, so a failure ends the export as a runtime error.
            throw new IllegalStateException(e);
        }
    }

    /**
     * Fills a pdfjet Table and fits each column to its content plus 4 points for the cell border.
     * When adjustWidth is set and the table is wider than contentWidth, it shrinks the adjustable
     * columns toward a shared average width, then turns on text wrapping.
     */
    private Table makeTabelleMitBreiten(List<List<Cell>> tabDaten, int headerLines,
                             boolean adjustWidth, ArrayList<Spalte> pFmt) throws Exception {
        Table table;
        ArrayList<SpaltenBreite> mArray = new ArrayList<>();

        table = new Table();

        appendMissingCells(tabDaten,fWert);
        table.setData(tabDaten, headerLines);
        table.setCellBordersWidth(0.2f);
        table.rightAlignNumbers();
        table.autoAdjustColumnWidths();
        int spaltenZahl = table.getRow(0).size();
        for (int i = 0; i < spaltenZahl; i++) {
            table.setColumnWidth(i, table.getColumnWidth(i) + 4f); //der PdfCell-Rand
        }
        if (adjustWidth) {
            float mWidth, mSum;

            // A negative mWidth is the overflow; adding the widths of all adjustable columns gives
            // the width they may share. With contentWidth 500, a table of 600 and adjustable
            // columns of 100, 60 and 40, this gives -100 + 200 = 100, an average of about 33.3,
            // and all three columns end at that width so the table fits.
            mWidth = contentWidth - table.getWidth();
            mSum = mWidth;
            if (mWidth < 0) {
                int s = 0;
                SpaltenBreite mCol;

                // Minimale und aktuelle Spaltenbreiten ermitteln
                for (Spalte f : pFmt) {
                    // s counts every format entry, adjustable or not, so it stays equal to the
                    // column index.
                    if (f.breiteAnpassbar) {
                        mCol    = new SpaltenBreite();
                        mCol.spalte  = s;
                        mCol.breite  = table.getColumnWidth(s);
                        // Mindestbreite, wenn die Spalte ein Datum enthält
                        if (f.typ == 0) {
                            // Date and time columns get the width of a sample value as their
                            // minimum; other types get -1, which the next loop treats as having no
                            // minimum.
                            mCol.minBreite = fWert.stringWidth("00.00.2000");
                        } else if (f.typ != 11 && f.typ != 12) {
                            // Keine minimale Breite ermitteln
                            mCol.minBreite = -1f;
                        } else {
                            // Breite einer Uhrzeit nehmen
                            mCol.minBreite  = fWert.stringWidth("00.00.00");
                        }
                        mArray.add(mCol);
                        mSum += mCol.breite;
                    }
                    s++;
                }

                // Mittlere Zellenbreite ermitteln
                mWidth = mSum / mArray.size();

                // Minimalbreite zuschlagen, mittlere Breite anpassen
                for (SpaltenBreite p : mArray) {
                    // A column with a minimum that is wider than the average is cut to that
                    // minimum. The average then shifts by the gap between average and minimum
                    // divided by the column count: up when the minimum is smaller, down when it is
                    // larger.
                    if (p.minBreite > 0) {
                        if (p.minBreite != mWidth) {
                            if (p.breite > mWidth) {
                                p.breite = p.minBreite;
                            }
                            mWidth = (mWidth - p.minBreite) / mArray.size() + mWidth;
                        }
                    } else {
                        // A column narrower than the average leaves its unused width to the others
                        // by raising the average.
                        if (p.breite < mWidth) {
                            // mittleren Wert neu ermitteln
                            mWidth = (mWidth - p.breite) / mArray.size() + mWidth;
                        }

                    }
                }
                // Das Ergebnis setzen
                for (SpaltenBreite p : mArray) {
                    // Columns still narrower than the average keep their width plus 4 points; all
                    // others are set to the average.
                    table.setColumnWidth(p.spalte, (p.breite < mWidth) ? p.breite + 4f : mWidth);
                }
            }
        }
        // Wrapping lets text in narrowed columns continue on further lines instead of running past
        // the cell.
        table.wrapAroundCellText();
        return table;
    }

    public void makeTitel(List<List<Cell>> pZeilen, String titel, int countColumns) {
        // Adds a borderless, centred heading row whose first cell spans countColumns columns,
        // padded with empty placeholder cells; a count of 1 or less yields a single cell.
        ArrayList<Cell> mZelle =  new ArrayList<>();

        mZelle.add(makeZelleKopf(titel));
        while(mZelle.size() < countColumns) {
            mZelle.add(makeZelleLeer(true));
        }
        mZelle.get(0).setColSpan(mZelle.size());
        mZelle.get(0).setTextAlignment(Align.CENTER);
        mZelle.get(0).setNoBorders();
        pZeilen.add(mZelle);
    }

    // Erzeuge eine Zelle mit fettem Text
    public Cell makeZelleBezeichnung(String inhalt) {
        // Bold cell on the empty background; unlike makeZelleKopf it sets no alignment.
        Cell zelle = new Cell(fKopf, inhalt);
        zelle.setBgColor(cLeer);
        return zelle;
    }

    // Erzeuge eine Zelle mit fettem Text
    public Cell makeZelleKopf(String inhalt) {
        Cell zelle = new Cell(fKopf, inhalt);
        zelle.setTextAlignment(Align.CENTER);
        zelle.setBgColor(cLeer);
        return zelle;
    }

    // Erzeuge eine leere Zelle
    public Cell makeZelleLeer(boolean horizontal) {
        // Cell without text; horizontal removes all borders, which the totals and title rows use
        // for their padding cells.
        Cell zelle = new Cell(fWert);
        if(horizontal){
            zelle.setNoBorders();

        }
        return zelle;
    }

    // Erzeuge eine Zelle mit Text
    public Cell makeZelleString(String inhalt, boolean gruen) {
        // gruen selects the grey background cGrau, otherwise the empty background.
        Cell zelle = new Cell(fWert, inhalt);
        zelle.setBgColor(gruen ? cGrau : cLeer);
        zelle.setTextAlignment(Align.LEFT);
        return zelle;
    }

    // Erzeuge eine Zelle mit der Arbeitszeitangabe Abgerundet nach kuerzel
    public Cell makeZelleStunden(int wert, boolean stundenKuerzel, boolean einheitImFeld, boolean gruen) {
        // Formats wert through Uhrzeit as hours, passing einheitImFeld and stundenKuerzel to its
        // formatter, and draws negative values in the negative colour.
        Uhrzeit mUhrzeit = new Uhrzeit(wert);
        Cell mZelle = new Cell(fWert, mUhrzeit.getStundenString(einheitImFeld, stundenKuerzel));

        mZelle.setBgColor(gruen ? cGrau : cLeer);
        mZelle.setTextAlignment(Align.RIGHT);
        if (wert < 0) {
            mZelle.setBrushColor(cNegativ);
        }
        return mZelle;
    }

    // Erzeuge eine Zelle mit der Arbeitszeitangabe Abgerundet nach kuerzel
    public Cell  makeZelleSummeStunden(int wert, boolean stundenKuerzel, boolean einheitImFeld, boolean grau) {
        // Totals variant: it is always on the sum background, with text coloured negative or
        // positive by sign and left in the default colour at zero. grau turns on underlining, not
        // grey.
        Uhrzeit mUhrzeit = new Uhrzeit(wert);
        Cell mZelle = new Cell(fWert, mUhrzeit.getStundenString(einheitImFeld, stundenKuerzel));

        mZelle.setBgColor(cSumme);
        if (wert < 0) {
            mZelle.setBrushColor(cNegativ);
        }else if (wert > 0) {
            mZelle.setBrushColor(cPositiv);
        }
        if(grau)
            mZelle.setUnderline(true);
        mZelle.setTextAlignment(Align.RIGHT);
        return mZelle;
    }

    // Erzeuge eine Zelle mit einer Zahl und Summenhintergund
    public Cell makeZelleSummeWert(float wert, DecimalFormat fmt, boolean grau) {
        // Same sign colouring as makeZelleSummeStunden, for a number formatted with fmt; grau sets
        // the underline.
        Cell mZelle = new Cell(fWert, fmt.format(wert));

        mZelle.setBgColor(cSumme);

        if (wert < 0) {
            mZelle.setBrushColor(cNegativ);
        }else if (wert > 0){
            mZelle.setBrushColor(cPositiv);
        }

        mZelle.setUnderline(grau);
        mZelle.setTextAlignment(Align.RIGHT);
        return mZelle;
    }

    // Erzeuge jeweils eine Summenzelle für jeden Datentyp
    public Cell makeZelleSummeZusatzwert(IZusatzfeld wert, boolean abgerundet) {
        // Dispatches on the extra field's data type: 2, 4 and 12 become underlined hour totals,
        // with abgerundet passed on as stundenKuerzel, and 1, 3 and 11 become underlined number
        // totals. Any other type, or a null field, gives an empty cell on the sum background so
        // the totals row keeps its column.
        if (wert != null) {
            switch (wert.getDatenTyp()) {
                case 2:
                case 4:
                case 12:
                    return makeZelleSummeStunden((int) wert.getWert(), abgerundet, true, true);
                case 1:
                case 3:
                case 11:
                    return makeZelleSummeWert((float)wert.getWert(), wert.getFormater(), true);
                default:
                    Cell mZelle = makeZelleLeer(false);
                    mZelle.setBgColor(cSumme);
                    return mZelle;
            }
        } else {
            Cell mZelle = makeZelleLeer(false);
            mZelle.setBgColor(cSumme);
            return mZelle;
        }
    }

    // Erzeuge eine Zelle mit einer Uhrzeit
    public Cell makeZelleUhrzeit(int wert, boolean grau) {
        // Formats wert as a time of day through Uhrzeit; grau picks the grey background.
        Uhrzeit mUhrzeit = new Uhrzeit(wert);
        Cell mZelle = new Cell(fWert, mUhrzeit.getUhrzeitString());

        mZelle.setBgColor(grau ? cGrau : cLeer);
        mZelle.setTextAlignment(Align.RIGHT);
        return mZelle;
    }

    // Erzeuge eine Zelle mit einer Zahl
    public Cell makeZelleWert(float wert, DecimalFormat fmt, boolean grau) {
        // Formats wert with fmt, right-aligned, with negative values in the negative colour.
        Cell mZelle = new Cell(fWert, fmt.format(wert));

        mZelle.setBgColor(grau ? cGrau : cLeer);
        mZelle.setTextAlignment(Align.RIGHT);
        if (wert < 0) {
            mZelle.setBrushColor(cNegativ);
        }
        return mZelle;
    }

    //Erzeugt jeweils ein Zellstück für jeden Datentypen der sein soll
    public Cell makeZelleZusatzwert(IZusatzfeld wert, boolean vorzeichen, boolean grau, boolean text) {
        // Builds a data cell for one extra field by data type; unlike the totals variant, wert
        // must not be null here. vorzeichen is passed on as stundenKuerzel. Types 5 and 15 are
        // scaled by 100, so 0.25 is passed on as 25. Other types become a text cell when text is
        // set, or else a borderless empty cell.
        boolean invert = false;
            Cell mZelle;
            switch (wert.getDatenTyp()) {
                case 2:
                case 4:
                case 12:
                    if ((int) wert.getWert() > 0)
                        invert = true;
                    mZelle = makeZelleStunden((int) wert.getWert(), vorzeichen, true, grau);
                    break;
                case 5:
                case 15:
                    // Prozentwerte
                    if ((float) wert.getWert() > 0)
                        invert = true;
                    mZelle = makeZelleWert((float) wert.getWert() * 100f, wert.getFormater(), grau);
                    break;
                case 1:
                case 3:
                case 11:
                    if ((float) wert.getWert() > 0)
                        invert = true;
                    mZelle = makeZelleWert((float) wert.getWert(), wert.getFormater(), grau);
                    break;
                default:
                    if (text) {
                        mZelle = makeZelleString(wert.getString(false), grau);
                    } else {
                        mZelle = makeZelleLeer(true);
                    }
                    break;
            }

            // Positive values of a field whose getWirkung is 3 or 5 are shown as deductions: the
            // foreground turns to the negative colour and the formatted text T becomes -T.
            if (invert &&
                    (wert.getWirkung() == 3 ||
                            wert.getWirkung() == 5)) {
                mZelle.setFgColor(cNegativ);
                mZelle.setText("-"+mZelle.getText());
            }
            return mZelle;
    }

    // Zusammenfassungen
    // Zelle: Kopfzeile Spanne über 3 Spalten
    public ArrayList<Cell> makeZusammenfassungTitel(String titel, Boolean erste) {
        // Summary heading in the title font, spanning three columns with its two placeholder
        // cells. Rows after the first (erste false) get 16 points of top padding to separate the
        // blocks.
        ArrayList<Cell> mZeile = new ArrayList<>();
        mZeile.add(new Cell(fTitel, titel));
        mZeile.add(new Cell(fTitel));
        mZeile.add(new Cell(fTitel));
        mZeile.get(0).setColSpan(3);
        if(!erste)
            mZeile.get(0).setTopPadding(16f);
        mZeile.get(0).setBottomPadding(4f);
        return mZeile;
    }

    /**
     * Opens the PDF on mAusgabe and creates the three fonts from fontSize and titleFontSize, so
     * setOptions must have run. On a fresh exporter, the single newPage call computes the layout
     * metrics while pages is still null; that page is then discarded and the list emptied, leaving
     * schreibeSeiten to open the real pages.
     */
    @Override
    public void oeffneAusgabe() throws Exception {
        document = new PDF(mAusgabe);

        fTitel = new Font(document, CoreFont.HELVETICA_BOLD);
        fTitel.setSize(titleFontSize);
        fKopf = new Font(document,CoreFont.HELVETICA_BOLD);
        fKopf.setSize(fontSize);
        fWert = new Font(document,CoreFont.HELVETICA);
        fWert.setSize(fontSize);
        newPage();
        page = null;
        pages.clear();
    }

    /**
     * Adds the collected pages to the document in creation order and flushes it; with no page list
     * nothing is written.
     */
    @Override
    public void schliesseAusgabe() throws Exception {
        // Ausgeben und Schließen

        if(pages != null) {
            for (Object o : pages) {
                Page tempPage = (Page) o;
                document.addPage(tempPage);
            }

            document.flush();
        }
    }

    /**
     * For each workplace collection from erzeugeTabellen, opens a page, draws header and remark,
     * and lays out the tables according to tabType. It then stamps signature footers on that
     * workplace's pages. Page numbers are added only after all workplaces are done, so the total
     * counts every page.
     */
    @Override
    public void schreibeSeiten() throws Exception {
        TabellenArbeitsplatz mTabellen;
        ArrayList<TabellenArbeitsplatz> mSammlung = erzeugeTabellen();
        for(TabellenArbeitsplatz t: mSammlung){

            mTabellen = t;
            // Neue Seite für den nächsten Arbeitsplatz
            arbeitsplatz = t.arbeitsplatz;
            // die Seiten ab hier gehören diesem Arbeitsplatz und erhalten seine Unterschriften
            int ersteSeite = pages.size();
            newPage();
            // Kopf, Überschriften schreiben
            drawText(remark, drawHeader(title));
            // Type 1 flows all tables in columns. Type 2 draws the main table, then the further
            // tables either one per page (bit 9) or flowed, then the totals table on its own page.
            // Type 0 pairs the main table with the totals table.
            switch (tabType) {
                case 1:
                    drawTables(mTabellen.tabellen);
                    break;

                case 2:
                    if (mTabellen.tabelle != null) {
                        drawTable(mTabellen.tabelle);
                    }
                    if (mTabellen.tabellen != null && mTabellen.tabellen.size() > 0) {
                        if (options.get(9)) {
                            for (int i=0; i < mTabellen.tabellen.size(); i++) {
                                if (i > 0)
                                    newPage();
                                drawTable(mTabellen.tabellen.get(i));
                            }
                        } else {
                            drawTables(mTabellen.tabellen);
                        }
                    }
                    if (mTabellen.summenTabelle != null) {
                        newPage();
                        // The totals page gets a two-line header: the sum-of-shifts label first,
                        // the title second.
                        drawText(remark,drawHeader(ASettings.res.getString(R.string.summe_schichten) + "\n" + title));
                        drawTable(mTabellen.summenTabelle);
                    }
                    break;

                case 0:
                    if (mTabellen.summenTabelle != null) {
                        // The totals table goes 16 points to the right of the main table only if
                        // it fits in the remaining width and needs no more pages than the main
                        // table. Otherwise the totals table is drawn first and the main table
                        // follows on a new page.
                        float spaceLeft = contentWidth - (leftX+mTabellen.tabelle.getWidth() + rightMargin + 16f);
                        mTabellen.summenTabelle.setPosition(leftX+mTabellen.tabelle.getWidth() + 16f, currentY);
                        mTabellen.summenTabelle.setBottomMargin(bottomMargin);
                        int countPlen = mTabellen.summenTabelle.getNumberOfPages(page);
                        int countPlb = mTabellen.tabelle.getNumberOfPages(page);

                        if (mTabellen.summenTabelle.getWidth() > spaceLeft || countPlen > countPlb) {
                            drawTable(mTabellen.summenTabelle);
                            newPage();
                            drawTable(mTabellen.tabelle);
                        } else {
                            Point plen = new Point();
                            //Spalte 1
                            mTabellen.tabelle.setPosition(leftX, currentY);
                            mTabellen.tabelle.setBottomMargin(bottomMargin);

                            // Spalte 2
                            mTabellen.summenTabelle.setPosition(leftX+mTabellen.tabelle.getWidth() + 16f, currentY);
                            mTabellen.summenTabelle.setBottomMargin(bottomMargin);

                            plen.setPosition(leftX + mTabellen.tabelle.getWidth() + 16f, currentY);

                            // Both tables are drawn page by page in parallel; a table that has run
                            // out of rows stops drawing, and a new page is opened between rounds.
                            int maxPages = Math.max(mTabellen.tabelle.getNumberOfPages(page),
                                    mTabellen.summenTabelle.getNumberOfPages(page));
                            for (int i=1; i <= maxPages; i++) {
                                drawHeaderLines();
                                if (mTabellen.tabelle.hasMoreData()) {
                                    mTabellen.tabelle.drawOn(page);
                                }
                                if (mTabellen.summenTabelle.hasMoreData()) {
                                    mTabellen.summenTabelle.drawOn(page);
                                }

                                if (i < maxPages)
                                    newPage();
                            }

                            mTabellen.tabelle.resetRenderedPagesCount();
                            mTabellen.summenTabelle.resetRenderedPagesCount();

                        }
                    } else {
                        drawTable(mTabellen.tabelle);
                    }
                    // Further tables start on a new page under a header built from subtitle.
                    if (mTabellen.tabellen != null) {
                        newPage();
                        drawText(remark, drawHeader(subtitle));
                        drawTables(mTabellen.tabellen);
                    }
                    break;
                default:
                    break;
            }
            // Jetzt den Fuß schreiben: Unterschriften, die Seitennummern nach dem letzten Arbeitsplatz
            TextLine  pageNoStamp;
            for (Object a:pages.subList(ersteSeite, pages.size())) {
                page = (Page) a;
                // Unterschriftszeilen
                if (options.get(4)) {
                    pageNoStamp = new TextLine(fKopf);
                    float xCol1, xCol2, yRow;

                    // The employee label sits in the right column, starting where a line of
                    // underscores would end exactly at rightX, and the employer label sits at
                    // leftX. Both labels are on bottomY, with the underscore lines one header-font
                    // line above them.
                    xCol1 = rightX - fKopf.stringWidth("______________________________________");
                    xCol2 = leftX;
                    yRow = bottomY;

                    pageNoStamp.setText(arbeitsplatz.getUnterschrift_AN());
                    pageNoStamp.setPosition(xCol1,yRow);
                    pageNoStamp.drawOn(page);
                    pageNoStamp.setText(arbeitsplatz.getUnterschrift_AG());
                    pageNoStamp.setPosition(xCol2,yRow);
                    pageNoStamp.drawOn(page);
                    yRow -= fKopf.getHeight();

                    pageNoStamp.setText("______________________________________");
                    pageNoStamp.setPosition(xCol1,yRow);
                    pageNoStamp.drawOn(page);
                    pageNoStamp.setPosition(xCol2,yRow);
                    pageNoStamp.drawOn(page);

                    float dateIndent = 0f;

                    // The date is printed 4 points above the right-hand line and shifts the
                    // signature image right by its width plus two spaces.
                    if (options.get(13)) {
                        pageNoStamp = new TextLine(fWert);
                        pageNoStamp.setText(ASettings.aktDatum.getString_Datum(mContext));
                        pageNoStamp.setPosition(xCol1, yRow -4f);
                        pageNoStamp.drawOn(page);
                        dateIndent = fKopf.stringWidth(pageNoStamp.getText()+"  ");
                    }

                    if (signatureImage != null) {
                        // The image's lower edge rests on the underscore line.
                        signatureImage.setPosition(xCol1+dateIndent,yRow-signatureImage.getHeight());
                        signatureImage.drawOn(page);
                    }
                }
            }
        }
        TextLine  pageNoStamp;
        String mText;
        int countPages = pages.size();
        int pageCount=0;
        for (Object a:pages) {
            page = (Page) a;
            pageCount++;

            // Numbers every page of the document, from 1 to the total, with the seiten_nummer
            // format, centred at rightX/2 and 16 points above the bottom edge of the page.
            mText = String.format(ASettings.res.getString(R.string.seiten_nummer),pageCount,countPages);
            pageNoStamp = new TextLine(fWert, mText);
            pageNoStamp.setPosition(rightX/2 - pageNoStamp.getWidth()/2,page.getHeight()-16f);
            pageNoStamp.drawOn(page);
        }

    }

 }
