/*
 * Builds a pdfjet Table that summarises one period, row by row, from the values the IZeitraum and
 * its Arbeitsplatz compute. The order is: a title, the day counts, the target and actual hours and
 * the balance, an optional salary, the absences, the shift totals, the leave account for months,
 * and the chosen extra-field sums. Each row is a list of Cells with fonts and colours taken from
 * the PdfExportBase. Sections with nothing to show add no rows. The finished table is padded,
 * aligned and sized once at the end of the constructor and is then only read through getTabelle.
 */
package dordenex.arbeitszeiterfassung2.export;

import dordenex.arbeitszeiterfassung2.R;
import dordenex.arbeitszeiterfassung2.Uhrzeit;
import dordenex.arbeitszeiterfassung2.Zeitraum.IZeitraum;
import dordenex.arbeitszeiterfassung2.abwesenheiten.Abwesenheit;
import dordenex.arbeitszeiterfassung2.arbeitsjahr.Arbeitsjahr;
import dordenex.arbeitszeiterfassung2.arbeitsplatz.Arbeitsplatz;
import dordenex.arbeitszeiterfassung2.arbeitsschicht.Arbeitsschicht;
import dordenex.arbeitszeiterfassung2.arbeitstag.Arbeitstag;
import dordenex.arbeitszeiterfassung2.setup.ASettings;
import dordenex.arbeitszeiterfassung2.zusatzeintrag.ZusatzWertListe;

import com.pdfjet.Cell;
import com.pdfjet.Table;

import java.util.ArrayList;
import java.util.BitSet;
import java.util.Calendar;
import java.util.List;

/**
 * The summary table of a period (zusammenfassung), drawn beside the time table: days, hours and
 * balance, absences, shift totals, for months the leave account, and the sums of the chosen extra
 * fields. Fonts and colours come from the PDF export that draws it.
 */
public class Export_PDF_Monat_Zus {
    /**
     * Created with the object and filled completely by the constructor, so getTabelle returns a
     * finished table and nothing is added to it afterwards.
     */
    private com.pdfjet.Table mTabelle=new com.pdfjet.Table();
    /**
     * Does all the work at construction time. gehalt adds the salary row, and zusatzwerte chooses
     * which extra-field sums are listed by their index in the period's sum list; a null
     * zusatzwerte lists none. Option bit 1024 of the workplace sets dezimal, which is passed to
     * every hour string in the table.
     */
    Export_PDF_Monat_Zus(final PdfExportBase pdfBasis, final IZeitraum monat, final BitSet zusatzwerte, boolean gehalt) throws Exception {
        final Arbeitsplatz arbeitsplatz = monat.getArbeitsplatz();
        final boolean dezimal = arbeitsplatz.isOptionSet(1024);
        List<List<Cell>> tabellendaten=new ArrayList<>();

        //
        // Überschrift
        //
        List<Cell> zeile=new ArrayList<>();
        // The title row holds three cells because its first cell spans three columns, which makes
        // it the widest row of the table.
        zeile.add(new Cell(pdfBasis.fTitel,ASettings.res.getString(R.string.exp_zusam_monat)));
        zeile.add(new Cell(pdfBasis.fTitel));
        zeile.add(new Cell(pdfBasis.fTitel));
        zeile.get(0).setColSpan(3);
        zeile.get(0).setBottomPadding(16f);
        tabellendaten.add(zeile);

        // One Uhrzeit is reused for the hour rows. Each getStundenString call reads it right after
        // its set, so the next set does not change text that is already in a cell.
        final Uhrzeit zeit = new Uhrzeit(0);
        //
        // Kalendertage
        //
        zeile=new ArrayList<>();
        zeile.add(new Cell(pdfBasis.fKopf,ASettings.res.getString(R.string.kalendertage)));
        zeile.add(new Cell(pdfBasis.fWert,ASettings.zahlenformat.format(monat.getKalendertage())));
        tabellendaten.add(zeile);
        //
        // Arbeitstage
        //
        final float capAT = monat.getArbeitstage();
        zeile=new ArrayList<>();
        zeile.add(new Cell(pdfBasis.fKopf,ASettings.res.getString(R.string.arbeitstage)));
        zeile.add(new Cell(pdfBasis.fWert,ASettings.zahlenformat.format(capAT)));
        tabellendaten.add(zeile);
        //
        // Abzug Abwesenheitstage und Arbeitstage effektiv
        //
        {
            final float capABT = monat.getAbwesenheitstage();
            if(capABT>0) {
                zeile=new ArrayList<>();
                zeile.add(new Cell(pdfBasis.fKopf,ASettings.res.getString(R.string.abwesend)));
                zeile.add(new Cell(pdfBasis.fWert,ASettings.zahlenformat.format(capABT)));
                tabellendaten.add(zeile);
                {// Effektive Arbeitstage
                    // A period with more absence days than working days would give a negative
                    // count. For example, 20 working days minus 22 absent days is clamped to 0.
                    float effektive_arbeitstage = capAT - capABT;
                    if(effektive_arbeitstage<0) effektive_arbeitstage=0;
                    zeile=new ArrayList<>();
                    zeile.add(new Cell(pdfBasis.fKopf,ASettings.res.getString(R.string.arbeisttage_eff)));
                    zeile.add(new Cell(pdfBasis.fWert,ASettings.zahlenformat.format(effektive_arbeitstage)));
                    tabellendaten.add(zeile);
                }
            }
        }

        {
            //
            // Sollstunden soll
            //
            zeit.set(monat.getSoll());
            zeile=new ArrayList<>();
            zeile.add(new Cell(pdfBasis.fKopf, ASettings.res.getString(R.string.sollstunden)));
            zeile.get(0).setTopPadding(16.0f);
            zeile.add(new Cell(pdfBasis.fWert, zeit.getStundenString(true, dezimal)));
            zeile.get(1).setTopPadding(16.0f);
            tabellendaten.add(zeile);
        }
        {
            //
            // Iststunden
            //
            zeit.set(monat.getIst());
            zeile=new ArrayList<>();
            zeile.add(new Cell(pdfBasis.fKopf,ASettings.res.getString(R.string.iststunden)));
            zeile.add(new Cell(pdfBasis.fWert,zeit.getStundenString(true, dezimal)));
            tabellendaten.add(zeile);
        }
        //
        // Saldo Monat
        //
        zeit.set(monat.getDifferenz());
        // The breakdown (difference, carried-over balance, payout) is shown only when the period's
        // difference in minutes differs from the overall balance. If both are, say, 120, then
        // nothing was carried over or paid out, and only the final balance row appears.
        if(zeit.getAlsMinuten() != monat.getSaldo()) {
            zeile=new ArrayList<>();
            zeile.add(new Cell(pdfBasis.fKopf,ASettings.res.getString(R.string.diff)));
            zeile.add(new Cell(pdfBasis.fWert,zeit.getStundenString(true, dezimal)));
            if(zeit.getAlsMinuten()<0) {
                zeile.get(zeile.size()-1).setBrushColor(pdfBasis.cNegativ);
            } else if(zeit.getAlsMinuten()>0) {
                zeile.get(zeile.size()-1).setBrushColor(pdfBasis.cPositiv);
            }
            tabellendaten.add(zeile);

            //
            // Saldo Vormonat
            //
            zeit.set(monat.getSaldoUebertrag());
            // The previous balance row is left out when it is zero, so a first period with no
            // carry-over shows no such row.
            if(zeit.getAlsMinuten()!=0) {
                zeile=new ArrayList<>();
                zeile.add(new Cell(pdfBasis.fKopf,ASettings.res.getString(R.string.saldo_vm)));
                zeile.add(new Cell(pdfBasis.fWert,zeit.getStundenString(true, dezimal)));
                if(zeit.getAlsMinuten()<0) {
                    zeile.get(zeile.size()-1).setBrushColor(pdfBasis.cNegativ);
                } else if(zeit.getAlsMinuten()>0) {
                    zeile.get(zeile.size()-1).setBrushColor(pdfBasis.cPositiv);
                }
                tabellendaten.add(zeile);
            }
            //
            // Auszahlung
            //
            zeit.set(0-monat.getAuszahlung());
            // The payout is negated so that it reads as a deduction. A payout of 90 becomes -90,
            // passes the "< 0" test and is shown in the negative colour. A payout of zero or less
            // adds no row.
            if(zeit.getAlsMinuten()<0) {
                zeile=new ArrayList<>();
                zeile.add(new Cell(pdfBasis.fKopf,ASettings.res.getString(R.string.ue_ausbezahlt)));
                zeile.add(new Cell(pdfBasis.fWert,zeit.getStundenString(true, dezimal)));
                zeile.get(zeile.size()-1).setBrushColor(pdfBasis.cNegativ);
                tabellendaten.add(zeile);
            }
        }

        //
        // Saldo
        //
        zeit.set(monat.getSaldo());
        zeile=new ArrayList<>();
        zeile.add(new Cell(pdfBasis.fKopf,ASettings.res.getString(R.string.saldo)));
        // The final balance uses the header font and an underline, unlike the value rows above it.
        // Its colour follows the sign, and zero gets no brush colour.
        zeile.add(new Cell(pdfBasis.fKopf,zeit.getStundenString(true, dezimal)));
        if(zeit.getAlsMinuten()<0) {
            zeile.get(zeile.size()-1).setBrushColor(pdfBasis.cNegativ);
        } else if(zeit.getAlsMinuten()>0) {
            zeile.get(zeile.size()-1).setBrushColor(pdfBasis.cPositiv);
        }
        zeile.get(zeile.size()-1).setUnderline(true);
        tabellendaten.add(zeile);

        //
        // Gehalt
        //
        if(gehalt) {
            zeile=new ArrayList<>();
            zeile.add(new Cell(pdfBasis.fKopf,ASettings.res.getString(R.string.gehalt)));
            // Formatted with the currency format, not the hour format, because getVerdienst is an
            // amount and not a time.
            zeile.add(new Cell(pdfBasis.fKopf,ASettings.waehrungformat.format(monat.getVerdienst())));
            tabellendaten.add(zeile);
        }



        //
        // Überschrift Abwesenheitstage
        //
        zeile=new ArrayList<>();
        zeile.add(new Cell(pdfBasis.fTitel,ASettings.res.getString(R.string.summe_tage)));
        zeile.add(new Cell(pdfBasis.fTitel));
        // Section titles span two columns. The second cell is still added so that the row has a
        // cell for each column it covers.
        zeile.get(0).setColSpan(2);
        zeile.get(0).setTopPadding(16.0f);
        tabellendaten.add(zeile);

        // Kept apart from zeit because it is set and formatted once per absence inside the loop.
        final Uhrzeit abzugszeit=new Uhrzeit(0);
        // The loop starts at index 1, so the absence at index 0 is never listed. Only the active
        // absences are scanned.
        for(int i=1;i<arbeitsplatz.getAbwesenheiten().sizeAktive();i++) {
            final Abwesenheit ab=arbeitsplatz.getAbwesenheiten().getAktive(i);

            // Only absences with a positive day count in this period get a row, so absence types
            // that are not used produce no empty lines.
            final float capValue = monat.getSummeAlternativTage(ab.getID());
            if(capValue>0) {
                List<Cell> cl=new ArrayList();

                //
                // Name der Abwesenheit
                //
                String name = ab.getName();
                // Wirkung -3 and -2 append the target-hours deduction note to the name, and -1
                // appends the target-days note. Other values leave the name as it is.
                if (ab.getWirkung() == -3 || ab.getWirkung() == -2) {
                    name += ASettings.res.getString(R.string.exp_sollstunden_abzug);
                } else if (ab.getWirkung() == -1) {
                    name += ASettings.res.getString(R.string.exp_solltage_abzug);
                }
                cl.add(new Cell(pdfBasis.fKopf,name));

                //
                // Anzahl der Abwesenheitstage
                //
                cl.add(new Cell(pdfBasis.fWert,ASettings.zahlenformat.format(capValue)));

                //
                // Uhrzeit, die von Sollstunden abgezogen bzw. angerechnet wurden.
                //
                if (ab.getWirkung() == 1) {
                    // Wirkung 1 shows the minutes the period itself summed for this absence, in
                    // brackets after the day count.
                    abzugszeit.set(monat.getSummeAlternativMinuten(ab.getID()));
                    cl.add(new Cell(pdfBasis.fWert," (" + abzugszeit.getStundenString(true, dezimal) + ")"));
                } else if (ab.getWirkung() == 2) {
                    // Wirkung 2 derives the time as days times the flat daily target, rounded. For
                    // example, 2.5 days at 480 gives 1200. Other Wirkung values give a two-cell
                    // row.
                    abzugszeit.set(Math.round(capValue * arbeitsplatz.getSollstundenTagPauschal()));
                    cl.add(new Cell(pdfBasis.fWert," (" + abzugszeit.getStundenString(true, dezimal) + ")"));
                }
                tabellendaten.add(cl);
            }
        }

        // Groups the shifts of all days in the period by name. The shift section, title included,
        // is drawn only if at least one group exists.
        final SchichtListe schichtzeiten=new SchichtListe(monat);
        if(schichtzeiten.Liste.size()>0) {
            zeile = new ArrayList<>();
            zeile.add(new Cell(pdfBasis.fTitel,ASettings.res.getString(R.string.summe_schichten)));
            zeile.add(new Cell(pdfBasis.fTitel));
            zeile.get(0).setColSpan(2);
            zeile.get(0).setTopPadding(16.0f);
            tabellendaten.add(zeile);

            for (final Schicht schicht : schichtzeiten.Liste) {
                zeile = new ArrayList<>();
                // A shift with an empty name is listed under the no_name string, so its row never
                // has a blank label.
                if (schicht.Name.equals("")) {
                    zeile.add(new Cell(pdfBasis.fKopf,ASettings.res.getString(R.string.no_name)));
                } else {
                    zeile.add(new Cell(pdfBasis.fKopf,schicht.Name));
                }
                zeile.add(new Cell(pdfBasis.fWert,schicht.Minuten.getStundenString(true, dezimal)));
                tabellendaten.add(zeile);
            }
        }
        // The leave account is shown for months only: the year of the month is built with its
        // months, and its arrays are indexed by the month number.
        final Arbeitsjahr urlaub = monat.isMonat() ? new Arbeitsjahr(monat.getBeginn().getJahr(), arbeitsplatz, true) : null;
        // Calendar.MONTH is zero-based, with January as 0. This matches the index that is used for
        // the per-month leave arrays below.
        final int monatNr = monat.getBeginn().get(Calendar.MONTH);
        // The leave section is skipped for periods that are not months and when the year has no
        // bezogenRest array.
        if (urlaub != null && urlaub.bezogenRest != null) {
            //
            // Überschrift Urlaub
            //
            zeile = new ArrayList<>();
            zeile.add(new Cell(pdfBasis.fTitel,ASettings.res.getString(R.string.urlaub)));
            zeile.add(new Cell(pdfBasis.fTitel));
            zeile.get(0).setColSpan(2);
            zeile.get(0).setTopPadding(8.0f);
            tabellendaten.add(zeile);

            //
            // Urlaub Rest
            //
            final float urlPreRest = urlaub.getResturlaub();
            zeile = new ArrayList<>();
            zeile.add(new Cell(pdfBasis.fKopf,ASettings.res.getString(R.string.resturlaub)));
            zeile.add(new Cell(pdfBasis.fWert,ASettings.zahlenformat.format(urlPreRest)));
            tabellendaten.add(zeile);

            //
            // Urlaub abgebaut im Monat
            //
            {
                zeile = new ArrayList<>();
                zeile.add(new Cell(pdfBasis.fKopf,ASettings.res.getString(R.string.abgebaut_monat)));
                // The amount of leftover leave used in this month, read from the per-month array
                // at monatNr.
                zeile.add(new Cell(pdfBasis.fWert,ASettings.zahlenformat.format(urlaub.bezogenRest[monatNr])));
                tabellendaten.add(zeile);
            }

            //
            // Urlaub abgebaut gesamt
            //
            final float urlLastRest = urlaub.getResturlaubIst();
            zeile = new ArrayList<>();
            zeile.add(new Cell(pdfBasis.fKopf,ASettings.res.getString(R.string.abgebaut_gesamt)));
            zeile.add(new Cell(pdfBasis.fWert,ASettings.zahlenformat.format(urlLastRest)));
            tabellendaten.add(zeile);

            //
            // Urlaub Rest Differenz
            //
            float urlDiff = urlPreRest - urlLastRest;
            if (urlDiff < 0) urlDiff = 0;
            zeile = new ArrayList<>();
            // isUrlaubVerfallen decides both the label here and the strikeout below, so a
            // forfeited remainder is shown crossed out under the "verfallen" label.
            if (urlaub.isUrlaubVerfallen(monatNr)) {
                zeile.add(new Cell(pdfBasis.fKopf, ASettings.res.getString(R.string.verfallen)));
            } else {
                zeile.add(new Cell(pdfBasis.fKopf, ASettings.res.getString(R.string.rest)));
            }
            zeile.add(new Cell(pdfBasis.fWert,ASettings.zahlenformat.format(urlDiff)));
            if (urlaub.isUrlaubVerfallen(monatNr)) {
                zeile.get(zeile.size()-1).setStrikeout(true);
            }
            tabellendaten.add(zeile);

            //
            // Anspruch
            //
            zeile = new ArrayList<>();
            zeile.add(new Cell(pdfBasis.fKopf,ASettings.res.getString(R.string.anspruch)));
            zeile.add(new Cell(pdfBasis.fWert,ASettings.zahlenformat.format(urlaub.getUrlaubSoll())));
            // Both cells get the same top padding so that the gap between the leftover block and
            // the entitlement block runs across the whole row.
            zeile.get(0).setTopPadding(8.0f);
            zeile.get(1).setTopPadding(8.0f);
            tabellendaten.add(zeile);

            //
            // bezogener Urlaub (Monat)
            //
            zeile = new ArrayList<>();
            zeile.add(new Cell(pdfBasis.fKopf,ASettings.res.getString(R.string.bezogen_monat)));
            zeile.add(new Cell(pdfBasis.fWert,ASettings.zahlenformat.format(urlaub.bezogenUrlaub[monatNr])));
            tabellendaten.add(zeile);

            //
            // bezogener Urlaub (Jahr)
            //
            zeile = new ArrayList<>();
            zeile.add(new Cell(pdfBasis.fKopf,ASettings.res.getString(R.string.bezogen_gesamt)));
            zeile.add(new Cell(pdfBasis.fWert,ASettings.zahlenformat.format(urlaub.getIstUrlaub())));
            tabellendaten.add(zeile);

            //
            // Urlaub Saldo
            //
            zeile=new ArrayList<>();
            zeile.add(new Cell(pdfBasis.fKopf,ASettings.res.getString(R.string.saldo)));
            // The leave balance follows the same rules as the time balance: it is underlined,
            // negative values get the negative colour, positive values the positive colour, and
            // zero gets none.
            zeile.add(new Cell(pdfBasis.fWert,ASettings.zahlenformat.format(urlaub.getUrlaubSaldo())));
            zeile.get(zeile.size()-1).setUnderline(true);
            if(urlaub.getUrlaubSaldo()<0) {
                zeile.get(zeile.size()-1).setBrushColor(pdfBasis.cNegativ);
            } else if(urlaub.getUrlaubSaldo()>0) {
                zeile.get(zeile.size()-1).setBrushColor(pdfBasis.cPositiv);
            }
            tabellendaten.add(zeile);
        }

        //
        // Summen der gewählten Zusatzwerte
        //
        final ZusatzWertListe summen = monat.getZusatzeintragSummenListe();
        boolean titel = false;
        // The null check is part of the loop condition, so a null BitSet ends the loop before get
        // is called. Bit i selects sum i, and bits beyond summen.size() are ignored.
        for (int i = 0; i < summen.size() && zusatzwerte != null; i++) {
            if (zusatzwerte.get(i)) {
                // The section title is added once, just before the first selected sum. If no bit
                // is set, the section does not appear at all.
                if (!titel) {
                    zeile = new ArrayList<>();
                    zeile.add(new Cell(pdfBasis.fTitel,ASettings.res.getString(R.string.sonstige)));
                    zeile.add(new Cell(pdfBasis.fTitel,""));
                    zeile.get(0).setColSpan(2);
                    zeile.get(0).setTopPadding(16.0f);
                    tabellendaten.add(zeile);
                    titel = true;
                }
                zeile=new ArrayList<>();
                zeile.add(new Cell(pdfBasis.fKopf,summen.get(i).getName()));
                zeile.add(new Cell(pdfBasis.fWert,summen.get(i).getString(true)));
                tabellendaten.add(zeile);
            }
        }

        // Rows are built with one to three cells, such as the three-cell title and the two- or
        // three-cell absence rows. This call gets every row list together with the value font
        // before the data is handed to the table.
        pdfBasis.appendMissingCells(tabellendaten, pdfBasis.fWert);
        // The second argument of pdfjet's setData is the number of header rows, so 0 means no row
        // is repeated as a header.
        mTabelle.setData(tabellendaten,0);
        mTabelle.setNoCellBorders();
        mTabelle.setCellBordersWidth(0.2f);
        mTabelle.rightAlignNumbers();
        // Ausrichtung der Wertespalte
        mTabelle.setTextAlignInColumn(1,2097152);
        // Runs last, after fonts, padding and alignment are set, so the widths are measured on the
        // final cell content.
        mTabelle.autoAdjustColumnWidths();
    }
    protected Table getTabelle() {
        return mTabelle;
    }
    /**
     * Holds the running total for one shift name. Minuten starts at the first shift's net minutes
     * and grows with each later shift of the same name.
     */
    private class Schicht
    {
        protected String Name;
        Uhrzeit Minuten;

        Schicht(final String name,int min)
        {
            Name=name;
            Minuten=new Uhrzeit(min);
        }

        /**
         * Adds the net minutes of another shift with the same name to this group.
         */
        void add(int min)
        {
            Minuten.add(min);
        }
    }
    /**
     * Liste keeps the groups in the order in which their names first appear among the period's
     * shifts, day by day.
     */
    private class SchichtListe
    {
        protected ArrayList<Schicht> Liste;

        SchichtListe(final IZeitraum monat)
        {
            final ArrayList<Arbeitsschicht> schichten=new ArrayList<>();
            for (final Arbeitstag tag : monat.getTage())
                schichten.addAll(tag.getSchichten());
            Liste =new ArrayList<>();
            // Reset to false at the end of every iteration by the else branch, so each shift
            // starts its name search fresh.
            Boolean found=false;

            // Each shift is matched by a linear scan over the groups found so far. For shifts
            // named A(480), B(300), A(240), all of category 1, the result is A=720 and B=300.
            for(final Arbeitsschicht s : schichten)
            {
                for(final Schicht sl : Liste)
                {
                    if(sl.Name.equals(s.getName()))
                    {
                        found=true;
                        // Only shifts whose absence has category 1 add minutes. A matching name
                        // whose shift has another category still counts as found, so it creates no
                        // new group.
                        if(s.getAbwesenheit().getKategorie()==1) sl.add(s.getNetto());
                        break;
                    }
                }
                if(!found)
                {
                    // A group is created only by a category-1 shift. A name whose earlier shifts
                    // all had another category gets its group when its first category-1 shift
                    // appears, and it is never listed if there is none.
                    if(s.getAbwesenheit().getKategorie()==1) Liste.add(new Schicht(s.getName(), s.getNetto()));
                }
                else found=false;
            }
        }
    }

}
