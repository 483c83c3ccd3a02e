/*
 * Collects the app's shared constants in one interface: size limits, status and view codes,
 * preference and intent-extra keys, option bit values, sort and language codes, export keys and
 * activity request codes. Classes that implement it, such as the setup wizard, use these names
 * without qualifying them. Every field is implicitly public, static and final, so the int and
 * String values are compile-time constants that the compiler copies into the code that reads them.
 */
package dordenex.arbeitszeiterfassung2.setup;

public interface ISetup {
    /**
     * Fixed sizes kept in one place, so every class implementing or importing the interface reads
     * the same numbers.
     */
    int LAENGE_NAME = 40;
    int LAENGE_EORT = 100;
    int LAENGE_NAME_KURZ = 5;
    int LAENGE_WAEHRUNG_KURZ = 3;
    int LAENGE_ANSCHRIFT = 512;
    int LAENGE_EMAIL = 256;
    int LAENGE_PFAD = 1024;
    int LAENGE_NOTIZ = 512;
    int LAENGE_MAILTEXT = 1024;

    //Texte für Benennung von Zeiteinträgen mit sondernamen
    String NAME_ZUSATZ = "°";

    //Status eines Arbeitsplatzes
    int STATUS_GELOESCHT = -1;
    int STATUS_INAKTIV = 0;
    int STATUS_AKTIV = 1;

    //Kalenderansichten
    int VIEW_JOB = 0;
    int VIEW_JAHR = 1;
    int VIEW_MONAT = 2;
    int VIEW_WOCHE = 3;
    int VIEW_TAG = 4;
    int VIEW_LETZTER = 5;
    int VIEW_ABOUT = 6;
    int VIEW_CHARTS = 7;

    //Arbeitstage
    int TAG_HALBFREI = 1;
    int TAG_RUHETAG = 0;
    int TAG_ARBEITSTAG = 2;

    //Automatische sicherungen
    String KEY_AUTOBACKUP_NAECHSTES = "ab_next";
    String KEY_AUTOBACKUP_LETZTES = "ab_last";
    String KEY_AUTOBACKUP_INTERVAL = "autobackup_freq";
    String KEY_AUTOBACKUP_SCHRITTE = "autobackup_schritt";
    String KEY_AUTOBACKUP_ANZAHL = "autobackup_anzahl";

    /**
     * AUTOBACKUP_NO is -1, outside the 0 to 3 range of the four unit codes after it. Those four
     * values line up with the four positions of AUTOBACKUP_INTERVAL; for example, AUTOBACKUP_TAGE
     * is 1 and AUTOBACKUP_INTERVAL[1] is 5.
     */
    int AUTOBACKUP_NO = -1;
    int AUTOBACKUP_STUNDEN = 0;
    int AUTOBACKUP_TAGE = 1;
    int AUTOBACKUP_WOCHEN = 2;
    int AUTOBACKUP_MONATE = 3;
    /**
     * Unlike the other fields this array is not a compile-time constant. An index of -1 is not
     * valid for it.
     */
    int[] AUTOBACKUP_INTERVAL = {10, 5, 3, 2};

    //Initial- Zustand der Anwendung
    int INIT_ZUSTAND_UNGELADEN = 0;
    int INIT_ZUSTAND_LAEDT = 1;
    int INIT_ZUSTAND_GELADEN = 2;

    //Keys für Intent - Bundle
    String ARG_JAHR = "jahr";
    String ARG_POSITION ="position";
    String ARG_STUNDEN ="stunden";
    String ARG_MINUTEN ="minuten";
    String ARG_DATUM ="datum";
    String ARG_WIRKUNG ="wirkung";
    String ARG_TAG ="tag";
    String ARG_MONAT ="monat";
    String ARG_NEWJOB = "neuer_job";
    //Keys für die Shared Preferences
    String KEY_JOBID = "jobid";
    String KEY_VERSION_APP = "appversion";
    String KEY_RESUME_VIEW = "resume_view";
    /**
     * The setup wizard uses this key both as an intent extra and as a long preference that holds
     * the id of the job being set up.
     */
    String KEY_EDIT_JOB ="editjob";
    String KEY_EXPORT_CSV_TRENNER = "ex_csvtrenner";
    //Allgemein
    String KEY_OPT_SPRACHE_CHANGE = "sprange_geaendert";
    String KEY_URLAUB_ALS_H_UMGERECHENET = "u_umgerechent";
    /**
     * The explicit public static modifiers change nothing, because every interface field has them
     * implicitly.
     */
    public static String KEY_OPT_ZEITZUSATZ_WIRKUNG = "zeit_wirkung";
    String KEY_SPRACHE = "sprache";
    String KEY_THEMA_DUNKEL = "thema_dunkel";
    String KEY_DATEN_DIR = "daten_dir";
    String KEY_BACKUP_DIR = "backup_dir";
    String KEY_HANDBUCH_PFAD = "path_handbuch";
    /**
     * The setup wizard uses KEY_INIT_SEITE both as an intent extra and as the preference holding
     * the page to resume on. KEY_INIT_FINISH stores whether the wizard was completed.
     */
    String KEY_INIT_SEITE ="init_seite";
    String KEY_INIT_FINISH ="init_fin";



    //Datenbanken, allgemeine Optionen
    String KEY_USERNAME = "user";
    String KEY_USERANSCHRIFT = "anschrift";
    /**
     * Powers of two from 16 down to 1, so each option owns one bit and several fit in one int. For
     * example, OPT_ANZ_ERW_SALDO | OPT_ANZ_DEZIMAL is 3, and masking with & isolates each bit
     * again.
     */
    int OPT_ANZ_AKTTAG = 16;
    int OPT_ANZ_THEMA_DUNKEL = 8;
    int OPT_ANZ_UMG_SORT = 4;
    int OPT_ANZ_ERW_SALDO = 2;
    int OPT_ANZ_DEZIMAL = 1;

    //Anzeige-Optionen
    String KEY_ANZEIGE_VIEW = "anzeige_view";
    String KEY_ANZEIGE_DATUM = "anzeige_datum";
    String KEY_ANZEIGE_LETZTER = "anzeige_aktuell";
    String KEY_ANZEIGE_ZUKUNFT = "anzeige_zukunft";
    String KEY_ANZEIGE_W_KUERZEL = "w_kurz";
    String KEY_ANZEIGE_E_KUERZEL = "e_kurz";
    String KEY_ANZEIGE_WOCHE_COMPACT = "opt_anz_w_compact";
    String KEY_ANZEIGE_MONAT_COMPACT = "opt_anz_m_compact";
    String KEY_ANZEIGE_JAHR_COMPACT = "opt_anz_j_compact";
    String KEY_ANZEIGE_DEZIMAL = "opt_anz_dezimal";
    String KEY_ANZEIGE_ERW_SALDO = "opt_anz_erwsaldo";
    String KEY_ANZEIGE_UMG_SORT = "opt_anz_umgsort";
    String KEY_ANZEIGE_AKTTAG = "opt_anz_akttag";

    //Sortierfunktionen
    String KEY_SORT_EORTLISTE = "eort_sort";
    String KEY_SORT_AUSWAHLLISTE = "auswahl_sort";
    String KEY_SUCHE_STRING = "suchstring";
    /**
     * Four distinct sort modes from 0 to 3, with 0 meaning unsorted.
     */
    int SORT_NO = 0;
    int SORT_AZ = 1;
    int SORT_ZA = 2;
    int SORT_BENUTZT = 3;

    //Sprachen
    int OPT_SPRACHE_DE = 0;
    int OPT_SPRACHE_EN = 1;
    int OPT_SPRACHE_IT = 2;

    //Dezimal
    public static final int DEZIMAL_ANTWORT_KEINE = 0;
    public static final int DEZIMAL_ANTWORT_DEZIMAL = 1;
    public static final int DEZIMAL_ANTWORT_UHRZEIT = 2;

    String KEY_ANTWORT_BEENDEN = "a_beenden";
    String KEY_ANTWORT_DEZ = "a_dezimal";
    String KEY_ANTWORT_OEFFNEN = "a_oeffnen";
    int OPT_AUTO_RUHETAG = 1;

    //PDF Export
    // Allgemein
    public static final String KEY_EXP_TYP = "ex_typ"; // Monat, Woche, Eintrag, Sonstiges Jahr?
    public static final String KEY_EXP_TYP_MONAT = "ex_typ_m"; // Monat
    public static final String KEY_EXP_TYP_WOCHE = "ex_typ_w"; // Woche
    public static final String KEY_EXP_TYP_EORT = "ex_typ_eo"; // Eintrag/Zeitraum Liste
    public static final String KEY_EXP_TYP_JAHR = "ex_typ_j"; // Jahr
    public static final String KEY_EXP_TYP_ZRAUM = "ex_typ_zr";
    public static final String KEY_EXP_TYP_SONSTIGES = "ex_typ_s";
    public static final String KEY_EXP_W_ZEITRAUM = "ex_seite"; // Woche/ Zeitrum in Wche oder Monat

    //Monat
    public static final String KEY_EXP_M_VARIANTE = "ex_M_vari"; // Auswahl Monatsvariante
    //Monat kurz
    public static final String KEY_EXP_M_ZEILEN_KURZ = "ex_M_zei_k";
    public static final String KEY_EXP_M_SPALTEN_KURZ = "ex_M_spa_k";
    public static final String KEY_EXP_M_ZUSATZ_KURZ = "ex_M_zu_k";
    //Monat lang
    public static final String KEY_EXP_M_ZEILEN_LGAV = "ex_M_zei_l";
    public static final String KEY_EXP_M_SPALTEN_LGAV = "ex_M_spa_l";
    public static final String KEY_EXP_M_ZUSATZ_LGAV = "ex_M_zu_l";
    //Monat ausführl
    public static final String KEY_EXP_M_ZEILEN_AUSF = "ex_M_zei_a";
    public static final String KEY_EXP_M_SPALTEN_AUSF = "ex_M_spa_a";
    public static final String KEY_EXP_M_ZUSATZ_AUSF = "ex_M_zu_a";
    //Monat  weitere Optionen
    public static final String KEY_EXP_M_NOTIZ = "ex_M_notiz";
    public static final String KEY_EXP_M_FONTSIZE = "ex_M_fontsize"; //Schriftgröße der Arbeitszeiten
    public static final String KEY_EXP_M_SORT_EORT = "ex_M_sort_eort"; // Sortieung EOrte

    //Woche
    public static final String KEY_EXP_W_ZEILEN = "ex_W_ze";
    public static final String KEY_EXP_W_SPALTEN = "ex_w_sp";
    public static final String KEY_EXP_W_ZUSATZ = "ex_W_zu";
    public static final String KEY_EXP_W_NOTIZ = "ex_W_notiz";
    public static final String KEY_EXP_W_FONTSIZE = "ex_W_fontsize"; //Schriftgröße der Arbeitszeiten
    public static final String KEY_EXP_W_SORT_EORT = "ex_W_sort_eort"; // Sortieung EOrte


    // Jahr
    public static final String KEY_EXP_J_OPTIONEN = "ex_j_opt";
    public static final String KEY_EXP_J_TABELLEN = "ex_j_tab";
    public static final String KEY_EXP_J_ZUSATZ = "ex_j_zu";
    public static final String KEY_EXP_J_FONTSIZE = "ex_J_fontsize"; //Schriftgröße der Arbeitszeiten
    public static final String KEY_EXP_J_SORT_EORT = "ex_J_sort_eort"; // Sortieung EOrte

    // Eintrag/Zeitraum
    public static final String KEY_EXP_EO_NOTIZ = "ex_eo_notiz";
    public static final String KEY_EXP_EO_ZUSAMMEN = "ex_eo_zusammen";
    public static final String KEY_EXP_EO_SPALTEN = "ex_eo_sp";
    public static final String KEY_EXP_EO_ZEILEN = "ex_eo_ze";
    public static final String KEY_EXP_EO_ZUSATZ = "ex_eo_zu";
    public static final String KEY_EXP_EO_FONTSIZE = "ex_eo_fontsize";

    // Zeitraum
    public static final String KEY_EXP_ZR_NOTIZ= "ex_zr_notiz";
    public static final String KEY_EXP_ZR_SPALTEN = "ex_zr_sp";
    public static final String KEY_EXP_ZR_ZEILEN = "ex_zr_ze";
    public static final String KEY_EXP_ZR_ZUSATZ = "ex_zr_zu";
    public static final String KEY_EXP_ZR_FONTSIZE = "ex_zr_fontsize";


    //Request- Codes
    int REQ_FOLDER_PICKER_WRITE_EXPORT = 9999;
    int REQ_FOLDER_PICKER_WRITE_BACKUP = 19999;
    int REQ_FOLDER_PICKER_READ = 999;
    int REQ_IMAGE_READ = 1966;
    public static final int ACTION_MANAGE_OVERLAY_PERMISSION_REQUEST_CODE = 777;
    int REQ_DEMAND_READ = 888;
    int REQ_DEMAND_WRITE = 8888;
    int REQ_MAKE_COPY = 666;

    //Mögliche Daten für Erinnerunge
    int Minuten_TAG = 24*60;
    /**
     * Three distinct reminder kinds numbered 1 to 3.
     */
    int ERINNERUNG_TAG = 1;
    int ERINNERUNG_SCHICHT_BEGINN = 2;
    int ERINNERUNG_SCHICHT_ENDE = 3;

    String APP_RESET = "ACTION_APP_RESET";




}
