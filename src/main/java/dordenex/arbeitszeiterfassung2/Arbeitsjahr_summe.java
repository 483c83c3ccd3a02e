package dordenex.arbeitszeiterfassung2;

import java.util.ArrayList;

    /**
     * Holds year totals for a workplace plus an absence table. Row 0 holds the yearly sum per
     * absence type, and each further row holds one counted month's values.
     */
    class Arbeitsjahr_summe extends Arbeitsjahr {
    private ArrayList<ArrayList<Float>> tabelleAbwesenheiten;
    final int INDEX_SUMME = 0;

    Arbeitsjahr_summe(int jahr, Arbeitsplatz mArbeitsPlatz, Datum datum) {
        super(jahr, mArbeitsPlatz, datum);
        tabelleAbwesenheiten = new ArrayList<>();
        // This relies on listMonate being filled by the parent constructor. The totals are added
        // with +=, so a second call would double them.
        setSummeWerte();
    }

    private void setSummeWerte() {
        // Row 0 is created first so that month rows start at index 1.
        tabelleAbwesenheiten.add(new ArrayList<Float>());

        // Lege Array für die Abwesenheiten an
        for (int k = 0; k < mArbeitsplatz.getAbwesenheiten().getMenge(); k++) {
            // Row 0 gets one zero per absence type, ready to accumulate.
            tabelleAbwesenheiten.get(INDEX_SUMME).add(0F);
        }

        for (Arbeitsmonat monat : listMonate) {
            // Months with an id of 0 or less add nothing to the totals and get no row, so table
            // row n+1 need not match listMonate index n.
            if (monat.getId() > 0) {
                hSoll += monat.getSoll();
                hIst += monat.getIst();
                hAusbezahlt += monat.getAuszahlung();
                int spw[] = monat.getSummeWerte();
                // Spesen and Strecke arrive in hundredths, so 1250 becomes 12.5. The time value is
                // summed unchanged.
                sSpesen += spw[0] / (float) 100.0;
                sStrecke += spw[1] / (float) 100.0;
                sZeit += spw[2];

                ArrayList<Float> alternativMonate = monat.getSummeAlternativTage();
                //ergänze die Abwesenheiten pro Monat
                tabelleAbwesenheiten.add(alternativMonate);
                // Summiere die Abwesenheiten pro Monat zum Jahr auf
                for (int k = 0; k < mArbeitsplatz.getAbwesenheiten().getMenge(); k++) {
                    float zSumme = tabelleAbwesenheiten.get(INDEX_SUMME).get(k);
                    // Each month list must hold at least as many entries as there are absence
                    // types, or get(k) throws.
                    zSumme += alternativMonate.get(k);
                    tabelleAbwesenheiten.get(INDEX_SUMME).set(k, zSumme);
                }
            }
        }
    }

    /**
     * getAbwesenheitMonate liefert alle Abwesenheiten eines Abw.-Typ pro Monat
     *
     * @param monat Index des Abwesenheits-Typs, dessen Werte als Liste zu liefern sind
     * @return Liste der Anzahl des angegebenen Abwesenheits-Typ in diesem Jahr (je ein Eintrag pro Monat)
     */
    ArrayList<Float> getAbwesenheitMonate(int monat) {
        ArrayList<Float> tabelle = null;
        // Despite its name, the parameter is an absence type index. An index beyond the types
        // returns null. Otherwise the first entry is the yearly sum, followed by one entry per
        // counted month, with 0 where a month row is too short.
        if (monat < tabelleAbwesenheiten.get(0).size()) {
            tabelle = new ArrayList<>();
            for (int i = 0; i < tabelleAbwesenheiten.size(); i++) {
                if (monat < tabelleAbwesenheiten.get(i).size())
                    tabelle.add(tabelleAbwesenheiten.get(i).get(monat));
                else
                    tabelle.add(0F);

            }

        }
        return tabelle;
    }

    /**
     * getMonatAbwesenheiten liefert alle Abwesenheiten eines Monats in je 1 Summe pro Monat
     *
     * @param monat Monat dessen Abwesenheiten als Liste zu liefern sind
     * @return Liste der Anzahl der Abwesenen in diesem Monat aufgeteilt je 1 Eintrag pro Abwesensheits-Typ
     */
    ArrayList<Float> getMonatAbwesenheiten(int monat) {
        // Index 0 returns the yearly sums, not the first month. An index past the last row returns
        // null, and a negative one throws.
        if (monat < tabelleAbwesenheiten.size())
            return tabelleAbwesenheiten.get(monat);

        return null;

    }

    /**
     * This hands out the table itself, so changes made by the caller alter the sums.
     */
    protected ArrayList<ArrayList<Float>> getAbwesenheiten() {
        return tabelleAbwesenheiten;
    }

    /**
     * getUrlaubIstMonat() liefert die Anzahl der Urlaubstage in diesem Monat
     *
     * @param monat Index des Monats in diesem Jahr
     * @return float Anzahl der Urlaubstage in diesem Monat als float
     */
    protected float getUrlaubIstMonat(int monat) {
        // Unlike the absence table, the month getters index listMonate directly from 0, including
        // months with an id of 0 or less. An index past the end gives 0, and a negative one
        // throws.
        if (monat < listMonate.size())
            // Kategorie 3: Urlaub
            return listMonate.get(monat).getSummeKategorieTage(3);
        else
            return 0F;
    }

    /**
     * getArbeitszeitSollMonat() liefert die Sollarbeitszeit eines Monats in Minuten pro Monat
     *
     * @param monat Index des Monats in diesem Jahr
     * @return Soll-Arbeitszeit des Monats in Minuten als Integer
     */
    int getArbeitszeitSollMonat(int monat) {
        if (monat < listMonate.size())
            return listMonate.get(monat).getSoll();

        return 0;
    }

    /**
     * getArbeitszeitIstMonat() liefert die Arbeitszeit eines Monats in Minuten pro Monat
     *
     * @param monat Index des Monats in diesem Jahr
     * @return Arbeitszeit des Monats in Minuten als Integer
     */
    int getArbeitszeitIstMonat(int monat) {
        if (monat < listMonate.size())
            return listMonate.get(monat).getIst();

        return 0;
    }

    /**
     * getArbeitszeitDiffMonat() liefert die Differenz von Soll-Ist-Arbeitszeit eines Monats in Minuten pro Monat
     *
     * @param monat Index des Monats in diesem Jahr
     * @return Differenz von Soll-Ist-Arbeitszeit des Monats in Minuten als Integer
     */
    int getArbeitszeitDiffMonat(int monat) {
        if (monat < listMonate.size()) {
            // The result is positive when more was worked than required. Ist 9000 and Soll 9600
            // give -600 minutes.
            return listMonate.get(monat).getIst() - listMonate.get(monat).getSoll();
        }
        return 0;
    }

    /**
     * getArbeitszeitAusbezahltMonat() liefert die Ausbezahlte Arbeitszeit eines Monats in Minuten pro Monat
     *
     * @param monat Index des Monats in diesem Jahr
     * @return Ausbezahlte Arbeitszeit des Monats in Minuten als Integer
     */
    int getArbeitszeitAusbezahltMonat(int monat) {
        if (monat < listMonate.size()) {
            return listMonate.get(monat).getAuszahlung();
        }
        return 0;
    }

    /**
     * getArbeitszeitSaldoVormonat() liefert die Soll-Ist-Saldo-Arbeitszeit des Vormonats in Minuten
     *
     * @param monat Index des Monats in diesem Jahr
     * @return Soll-Ist-Saldo-Arbeitszeit des Vormonats in Minuten als Integer
     */
    int getArbeitszeitSaldoVormonat(int monat) {
        if (monat < listMonate.size()) {
            return listMonate.get(monat).getSaldoVormonat();
        }
        return 0;
    }

    /**
     * getArbeitszeitSaldoMonat() liefert die Soll-Ist-Saldo-Arbeitszeit eines Monats in Minuten pro Monat
     *
     * @param monat Index des Monats in diesem Jahr
     * @return Soll-Ist-Saldo-Arbeitszeit des Monats in Minuten als Integer
     */
    int getArbeitszeitSaldoMonat(int monat) {
        if (monat < listMonate.size()) {
            return listMonate.get(monat).getSaldo();
        }
        return 0;
    }

    /**
     * getSpesenoMonat() liefert die Spesen des Monats
     *
     * @param monat Index des Monats in diesem Jahr
     * @return Spesen des Monats
     */
    float getSpesenoMonat(int monat) {
        if (monat < listMonate.size()) {
            return listMonate.get(monat).getSummeSpesen();
        }
        return 0;
    }

    /**
     * getStreckeMonat() liefert die Strecke in Kilometer
     *
     * @param monat Index des Monats in diesem Jahr
     * @return Strecke in Kilometer
     */
    float getStreckeMonat(int monat) {
        if (monat < listMonate.size()) {
            return listMonate.get(monat).getSummeKilometer();
        }
        return 0;
    }

    /**
     * getZeitMonat() liefert die Fahrtdauer pro Monat
     *
     * @param monat Index des Monats in diesem Jahr
     * @return gib die Fahrtdauer im Monat
     */
    int getZeitMonat(int monat) {
        if (monat < listMonate.size()) {
            return listMonate.get(monat).getSummeFahrzeiten();
        }
        return 0;
    }

    /**
     * getAnzahlMonate() liefert die Anzahl der Monate in diesem Jahr
     *
     * @return Anzahl der Monate
     */
    int getAnzahlMonate() {
        return listMonate.size();
    }

}
