/*
 * Plain holder that pairs one Einsatzort with its list of Export_PDF_Einsatzort.Schicht entries
 * for the summary.
 */
package dordenex.arbeitszeiterfassung2.export;

import dordenex.arbeitszeiterfassung2.einsatzort.Einsatzort;

import java.util.List;

/**
 * Die Schichtsummen eines Einsatzortes für die Zusammenfassung von Export_PDF_Einsatzort.
 */
public class EinsatzortSummary {
    public Einsatzort einsatzort;
    public List<Export_PDF_Einsatzort.Schicht> schichten;
}
