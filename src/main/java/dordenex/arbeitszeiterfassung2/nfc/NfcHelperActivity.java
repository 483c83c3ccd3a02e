/*
 * Runs without a screen once per NFC event: it waits until the global settings are loaded, then
 * either handles the request to enable NFC for a workplace or reads the tag number. A known tag
 * starts MainActivity on the time-clock view with an action and a workplace id; an unknown tag
 * opens SettingsActivity with the tag number so it can be assigned. Every handled path ends in
 * finish(), so the activity never stays open.
 */
package dordenex.arbeitszeiterfassung2.nfc;

import android.content.Context;
import android.app.Activity;
import android.content.Intent;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.os.Bundle;
import android.provider.Settings;
import android.widget.Toast;

import dordenex.arbeitszeiterfassung2.MainActivity;
import dordenex.arbeitszeiterfassung2.R;
import dordenex.arbeitszeiterfassung2.arbeitsplatz.Arbeitsplatz;
import dordenex.arbeitszeiterfassung2.setup.ASettings;
import dordenex.arbeitszeiterfassung2.setup.ISettings;
import dordenex.arbeitszeiterfassung2.setup.ISetup;
import dordenex.arbeitszeiterfassung2.setup.SettingsActivity;
import dordenex.arbeitszeiterfassung2.stempeluhr.StempeluhrExpandListAdapter;
import dordenex.arbeitszeiterfassung2.setup.LocaleHelper;

/**
 * Ohne eigene Ansicht: nimmt das Ein- und Ausschalten von NFC für einen Arbeitsplatz und die
 * gelesenen NFC-Tags entgegen und leitet weiter.<br>
 * Ein bekannter Tag startet/stoppt oder pausiert die Stempeluhr seines Arbeitsplatzes (Stempeluhr-
 * Ansicht mit "stempeluhr_action" und "stempeluhr_id"), ein unbekannter Tag wird in den
 * Einstellungen (NFC-Seite, "nfc_tag") dem Arbeitsplatz hinzugefügt.
 */
public class NfcHelperActivity extends Activity implements ISettings, INfc {

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(LocaleHelper.onAttach(base));
    }
    public static final String ACTION_NFC_AKTIVIEREN = "nfc_aktivieren";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // All work waits for verarbeiten. ASettings.init runs it at once when the settings are
        // already loaded, otherwise later on the main thread; until then aktJob and jobListe
        // cannot be relied on.
        ASettings.init(this, this::verarbeiten);
    }

    /*
     * nach dem Laden der Einstellungen: Schalter oder gelesenen Tag verarbeiten
     */
    private void verarbeiten() {
        // The deferred callback can arrive when the activity is already closing; then nothing is
        // started.
        if (isFinishing() || isDestroyed())
            return;
        Intent intent = getIntent();
        String action = intent.getAction();
        if (ACTION_NFC_AKTIVIEREN.equals(action)) {
            // NFC des Gerätes muss eingeschaltet sein
            NfcAdapter adapter = NfcAdapter.getDefaultAdapter(this);
            // A null adapter means the device has no NFC, so nothing is shown; only an adapter
            // that is present but switched off leads to the system NFC settings.
            if (adapter != null && !adapter.isEnabled()) {
                Toast.makeText(this, R.string.nfc_einschalten, Toast.LENGTH_LONG).show();
                startActivity(new Intent(Settings.ACTION_NFC_SETTINGS));
            }
        } else if (NfcAdapter.ACTION_TAG_DISCOVERED.equals(action)
                || NfcAdapter.ACTION_TECH_DISCOVERED.equals(action)
                || NfcAdapter.ACTION_NDEF_DISCOVERED.equals(action)) {
            tagGelesen(getTagNummer(intent));
        }
        // "nfc_deaktivieren": der Arbeitsplatz ist schon umgestellt, gelesene Tags werden für ihn ignoriert
        finish();
    }

    /*
     * Ein Tag wurde gelesen
     */
    private void tagGelesen(long tagNummer) {
        // getTagNummer never returns a negative value, so this only drops a tag number of 0.
        if (tagNummer <= 0)
            return;
        NfcTagListe tags = new NfcTagListe();
        int index = tags.getTagIndex(tagNummer);
        if (index >= 0) {
            NfcBekannterTag tag = tags.get(index);
            Arbeitsplatz job = ASettings.getArbeitsplatz(tag.getArbeitsplatzID());
            // A tag whose workplace no longer exists or has NFC switched off is ignored without a
            // message.
            if (job == null || !job.isNfcAktiv())
                return;
            String aktion;
            // Only the two tag actions from INfc map to time-clock commands; any other value shows
            // a toast and starts nothing.
            switch (tag.getAktion()) {
                case TAG_AKTION_START_STOP:
                    aktion = StempeluhrExpandListAdapter.AKTION_START_STOP;
                    break;
                case TAG_AKTION_PAUSE:
                    aktion = StempeluhrExpandListAdapter.AKTION_PAUSE;
                    break;
                default:
                    Toast.makeText(this, R.string.nfc_keine_aktion, Toast.LENGTH_LONG).show();
                    return;
            }
            Intent stempeluhr = new Intent();
            stempeluhr.setClass(getApplicationContext(), MainActivity.class);
            stempeluhr.putExtra(ISetup.KEY_ANZEIGE_VIEW, MainActivity.VIEW_STEMPELUHR);
            stempeluhr.putExtra("stempeluhr_action", aktion);
            stempeluhr.putExtra("stempeluhr_id", job.getId());
            // CLEAR_TOP removes activities above an existing MainActivity in its task, so the
            // time-clock view receives these extras.
            stempeluhr.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(stempeluhr);
        } else {
            // unbekannter Tag: dem Arbeitsplatz der Einstellungen hinzufügen, sonst dem aktiven oder
            // dem ersten, für den NFC eingeschaltet ist
            Arbeitsplatz job = ASettings.getArbeitsplatz(
                    ASettings.mPreferenzen.getLong(ISetup.KEY_EDIT_JOB, ASettings.aktJob.getId()));
            // Example: the edited workplace has NFC off, aktJob has NFC off, and the list holds A
            // (off) and B (on); then B is chosen. The loop keeps the first match because job is no
            // longer null after it.
            if (job == null || !job.isNfcAktiv()) {
                job = ASettings.aktJob.isNfcAktiv() ? ASettings.aktJob : null;
                for (Arbeitsplatz platz : ASettings.jobListe.getListe()) {
                    if (job == null && platz.isNfcAktiv())
                        job = platz;
                }
            }
            // No workplace has NFC switched on, so the tag cannot be assigned anywhere.
            if (job == null) {
                Toast.makeText(this, R.string.nfc_kein_arbeitsplatz, Toast.LENGTH_LONG).show();
                return;
            }
            Intent einstellungen = new Intent();
            einstellungen.setClass(getApplicationContext(), SettingsActivity.class);
            einstellungen.putExtra(ISetup.KEY_EDIT_JOB, job.getId());
            einstellungen.putExtra("nfc_tag", tagNummer);
            einstellungen.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(einstellungen);
        }
    }

    /**
     * Nummer des gelesenen Tags aus seiner ID (die Bytes der ID nacheinander, positiv)
     *
     * @param intent Intent des gelesenen Tags
     * @return die Nummer, 0 ohne ID
     */
    public static long getTagNummer(Intent intent) {
        // EXTRA_ID is preferred; the ID of the Tag parcel is only read when that extra is missing.
        byte[] id = intent.getByteArrayExtra(NfcAdapter.EXTRA_ID);
        if (id == null) {
            Tag tag = intent.getParcelableExtra(NfcAdapter.EXTRA_TAG);
            if (tag != null)
                id = tag.getId();
        }
        long nummer = 0;
        if (id != null) {
            for (byte b : id) {
                // The bytes are joined big-endian, e.g. {0x04, 0xA1} gives 0x04A1 = 1185. The &
                // 0xFF keeps a negative byte such as 0xA1 (-95) from setting every higher bit.
                // With more than eight bytes the first ones are shifted out and only the last
                // eight count.
                nummer = (nummer << 8) | (b & 0xFF);
            }
        }
        // Clearing the sign bit makes the result non-negative, so tagGelesen never receives a
        // negative number.
        return nummer & Long.MAX_VALUE;
    }
}
