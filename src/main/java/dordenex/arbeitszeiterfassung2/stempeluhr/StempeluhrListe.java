package dordenex.arbeitszeiterfassung2.stempeluhr;

import dordenex.arbeitszeiterfassung2.arbeitsplatz.Arbeitsplatz;
import dordenex.arbeitszeiterfassung2.setup.ASettings;
import dordenex.arbeitszeiterfassung2.setup.ISettings;

import java.util.ArrayList;
import java.util.List;

/* --------------------------------------------------------------
 * Liste mit Stempeluhren, die mit der Listenadpterklasse
 * für die Anzeige verwendet werden kann
 ***************************************************************** */

public class StempeluhrListe
        extends ArrayList<StempeluhrStatus>
        implements ISettings {

    /**
     * Erzeugt eine Liste mit den Stempeluhren aller Arbeitsplätze, die keine Favoriten sind.<br>
     * Arbeitsplätze mit beendeter Aufzeichnung werden nur aufgenommen, wenn ihr Status
     * nicht 0 ist, sonst wird ihr gespeicherter Status gelöscht.
     * @param idJobFavoriten Liste der Identifikationsnamen für die Favoriten und deren Reihenfolge
     */
    public StempeluhrListe(int[] idJobFavoriten) {

        List<Long> lFavoriten = new ArrayList<>();

        for (int i : idJobFavoriten){
            // Preference keys job_<i> hold the favourite job ids; a missing key reads as 0.
            lFavoriten.add(ASettings.mPreferenzen.getLong("job_" +i,0));
        }

        ArrayList<Arbeitsplatz> lListe = ASettings.jobListe.getListe();

        for (Arbeitsplatz job : lListe){
            // Favourites are left out of this list.
            if (!lFavoriten.contains(job.getId())) {
                // Using size() as the position keeps positions consecutive, because a status that
                // is deleted instead of added does not use up an index.
                StempeluhrStatus mStempeluhrStatus = new StempeluhrStatus(job,size());
                // Jobs still recording are always listed. Jobs whose recording has ended by
                // ASettings.aktDatum are listed only while their status is not 0.
                if (!job.isEndeAufzeichnung(ASettings.aktDatum)) {
                    this.add(mStempeluhrStatus);
                } else{
                    if(mStempeluhrStatus.getStatus()!=0){
                        this.add(mStempeluhrStatus);
                    }else{
                        // Aufzeichnung beendet und Status 0 -> gespeicherten Status löschen
                        mStempeluhrStatus.delete(ASettings.mPreferenzen);
                    }
                }
            }
        }
    }
}
