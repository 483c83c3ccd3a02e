package dordenex.arbeitszeiterfassung2.datensicherung;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import androidx.documentfile.provider.DocumentFile;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.SAXException;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;
import java.util.TreeSet;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import dordenex.arbeitszeiterfassung2.R;
import dordenex.arbeitszeiterfassung2.StorageHelper;
import dordenex.arbeitszeiterfassung2.setup.ASettings;

/**
 * Schreibt und liest die Datensicherung der Datenbank im Sicherungsordner.
 * <p>
 * Aufbau der Datei: nach der XML-Deklaration das Element {@code <backup>}, darin je Tabelle ein
 * {@code <table name="...">} und je Zeile ein {@code <item>}, dessen Kindelemente die Spalten
 * sind (Elementname = Spaltenname, Inhalt = Wert; eine Spalte ohne Wert trägt {@code null="1"}):
 * <pre>
 * &lt;?xml version="1.0" encoding="UTF-8"?&gt;&lt;backup&gt;&lt;table name="tag"&gt;&lt;item&gt;&lt;id&gt;1&lt;/id&gt;...&lt;/item&gt;&lt;/table&gt;...&lt;/backup&gt;
 * </pre>
 * Die ersten 46 Bytes enden damit auf {@code <backup>}; daran erkennt die Liste der Sicherungen
 * eine Datei (unnamed.TaskRunnable Fall 8). Eine Sicherung der Datenbankdatei selbst (".db")
 * wird beim Wiederherstellen als Ganzes übernommen.
 */
public class Datenbank_Backup {
    public static final String KOPF = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>";
    public static final String WURZEL = "backup";
    public static final String TABELLE = "table";
    public static final String ZEILE = "item";
    public static final String ATTR_NAME = "name";
    public static final String ATTR_NULL = "null";
    public static final String ENDUNG = ".xml";
    public static final String ENDUNG_DB = ".db";
    private static final byte[] KOPF_DB = "SQLite format 3\u0000".getBytes(StandardCharsets.US_ASCII);

    private final SQLiteDatabase connection;
    private final StorageHelper speicher;
    private final Context context;

    /**
     * @param connection die Datenbank der App
     * @param speicher   der Sicherungsordner
     */
    public Datenbank_Backup(SQLiteDatabase connection, StorageHelper speicher) {
        this.connection = connection;
        this.speicher = speicher;
        this.context = speicher.context;
    }

    /**
     * Schreibt alle Tabellen in eine neue Datei im Sicherungsordner.
     *
     * @return der Name der Datei
     */
    public String backup() throws ParserConfigurationException, IOException, TransformerException {
        DocumentFile ordner = speicher.getVerzeichnisFile();
        if (ordner == null) {
            throw new FileNotFoundException(speicher.getPfadSubtree());
        }
        Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
        Element wurzel = doc.createElement(WURZEL);
        doc.appendChild(wurzel);
        for (String tabelle : getTabellen()) {
            Element eTabelle = doc.createElement(TABELLE);
            eTabelle.setAttribute(ATTR_NAME, tabelle);
            wurzel.appendChild(eTabelle);
            try (Cursor zeilen = connection.rawQuery("SELECT * FROM " + maskiere(tabelle), null)) {
                String[] spalten = zeilen.getColumnNames();
                while (zeilen.moveToNext()) {
                    Element eZeile = doc.createElement(ZEILE);
                    for (int i = 0; i < spalten.length; i++) {
                        Element eSpalte = doc.createElement(spalten[i]);
                        if (zeilen.isNull(i)) {
                            eSpalte.setAttribute(ATTR_NULL, "1");
                        } else {
                            eSpalte.setTextContent(zeilen.getString(i));
                        }
                        eZeile.appendChild(eSpalte);
                    }
                    eTabelle.appendChild(eZeile);
                }
            }
        }

        String name = new SimpleDateFormat("yyyy-MM-dd_HH-mm-ss", Locale.ROOT).format(new Date()) + ENDUNG;
        DocumentFile datei = ordner.createFile("text/xml", name);
        if (datei == null) {
            throw new IOException(name);
        }
        try (OutputStream aus = context.getContentResolver().openOutputStream(datei.getUri())) {
            if (aus == null) {
                throw new FileNotFoundException(name);
            }
            // die Deklaration wird selbst geschrieben, damit der Kopf immer gleich lang ist
            aus.write(KOPF.getBytes(StandardCharsets.UTF_8));
            Transformer transformer = TransformerFactory.newInstance().newTransformer();
            transformer.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "yes");
            transformer.setOutputProperty(OutputKeys.ENCODING, "UTF-8");
            transformer.transform(new DOMSource(doc), new StreamResult(aus));
            aus.flush();
        }
        return datei.getName() != null ? datei.getName() : name;
    }

    /**
     * Ersetzt die Zeilen jeder Tabelle der Sicherung durch die gesicherten Zeilen. Spalten, die es in
     * der Datenbank nicht (mehr) gibt, werden übergangen; misslingt etwas, bleibt die Datenbank
     * unverändert.
     *
     * @param dateiname Name der Sicherung im Sicherungsordner
     */
    public void restore(String dateiname) throws ParserConfigurationException, IOException, SAXException {
        DocumentFile ordner = speicher.getVerzeichnisFile();
        DocumentFile datei = (ordner != null) ? ordner.findFile(dateiname) : null;
        if (datei == null) {
            throw new FileNotFoundException(dateiname);
        }
        if (dateiname.endsWith(ENDUNG_DB)) {
            restoreDatenbankDatei(datei);
            return;
        }
        Document doc;
        try (InputStream ein = context.getContentResolver().openInputStream(datei.getUri())) {
            if (ein == null) {
                throw new FileNotFoundException(dateiname);
            }
            DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
            try {
                dbf.setFeature("http://xml.org/sax/features/external-general-entities", false);
                dbf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            } catch (ParserConfigurationException e) {
                //Parser unterstützt diese Einstellung nicht
            }
            doc = dbf.newDocumentBuilder().parse(ein);
        }
        Element wurzel = doc.getDocumentElement();
        if (!WURZEL.equals(wurzel.getNodeName())) {
            throw new IOException(dateiname);
        }

        Set<String> tabellen = getTabellen();
        connection.beginTransaction();
        try {
            for (Node nTabelle = wurzel.getFirstChild(); nTabelle != null; nTabelle = nTabelle.getNextSibling()) {
                if (!TABELLE.equals(nTabelle.getNodeName())) {
                    continue;
                }
                String tabelle = ((Element) nTabelle).getAttribute(ATTR_NAME);
                if (!tabellen.contains(tabelle)) {
                    continue;
                }
                Set<String> spalten = getSpalten(tabelle);
                connection.delete(maskiere(tabelle), null, null);
                for (Node nZeile = nTabelle.getFirstChild(); nZeile != null; nZeile = nZeile.getNextSibling()) {
                    if (!ZEILE.equals(nZeile.getNodeName())) {
                        continue;
                    }
                    ContentValues werte = new ContentValues();
                    for (Node nSpalte = nZeile.getFirstChild(); nSpalte != null; nSpalte = nSpalte.getNextSibling()) {
                        String spalte = nSpalte.getNodeName();
                        if (nSpalte.getNodeType() != Node.ELEMENT_NODE || !spalten.contains(spalte)) {
                            continue;
                        }
                        if (((Element) nSpalte).hasAttribute(ATTR_NULL)) {
                            werte.putNull(spalte);
                        } else {
                            werte.put(spalte, nSpalte.getTextContent());
                        }
                    }
                    if (werte.size() > 0) {
                        connection.insertOrThrow(maskiere(tabelle), null, werte);
                    }
                }
            }
            connection.setTransactionSuccessful();
        } finally {
            connection.endTransaction();
        }
    }

    /*
     * übernimmt eine Kopie der Datenbankdatei; die Datenbank wird danach neu geöffnet
     */
    private void restoreDatenbankDatei(DocumentFile datei) throws IOException {
        File ziel = context.getDatabasePath(context.getString(R.string.dbName));
        try (InputStream quelle = context.getContentResolver().openInputStream(datei.getUri())) {
            byte[] kopf = new byte[KOPF_DB.length];
            if (quelle == null || quelle.read(kopf) != kopf.length || !Arrays.equals(kopf, KOPF_DB)) {
                throw new IOException(datei.getName());
            }
            File temp = new File(ziel.getPath() + ".tmp");
            try (OutputStream ausgabe = new FileOutputStream(temp)) {
                ausgabe.write(kopf);
                byte[] puffer = new byte[8192];
                int laenge;
                while ((laenge = quelle.read(puffer)) > 0) {
                    ausgabe.write(puffer, 0, laenge);
                }
            } catch (IOException e) {
                temp.delete();
                throw e;
            }
            ASettings.stundenDBHelper.close();
            if (!temp.renameTo(ziel)) {
                temp.delete();
                throw new IOException(datei.getName());
            }
        } finally {
            if (ASettings.mDatenbank == null || !ASettings.mDatenbank.isOpen()) {
                ASettings.mDatenbank = ASettings.stundenDBHelper.getWritableDatabase();
            }
        }
    }

    /*
     * die Tabellen der App, ohne die von Android und SQLite verwalteten
     */
    private Set<String> getTabellen() {
        Set<String> tabellen = new TreeSet<>();
        try (Cursor c = connection.rawQuery("SELECT name FROM sqlite_master WHERE type=?",
                new String[]{"table"})) {
            while (c.moveToNext()) {
                String name = c.getString(0);
                if (!name.startsWith("sqlite_") && !name.equals("android_metadata")) {
                    tabellen.add(name);
                }
            }
        }
        return tabellen;
    }

    private Set<String> getSpalten(String tabelle) {
        Set<String> spalten = new HashSet<>();
        try (Cursor c = connection.rawQuery("PRAGMA table_info(" + maskiere(tabelle) + ")", null)) {
            int iName = c.getColumnIndexOrThrow("name");
            while (c.moveToNext()) {
                spalten.add(c.getString(iName));
            }
        }
        return spalten;
    }

    //Tabellenname als Bezeichner maskieren
    private static String maskiere(String name) {
        return "`" + name.replace("`", "``") + "`";
    }
}
