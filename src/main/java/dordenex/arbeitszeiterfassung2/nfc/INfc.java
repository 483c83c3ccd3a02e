/*
 * Action codes a known NFC tag can carry: none, start/stop, pause.
 */
package dordenex.arbeitszeiterfassung2.nfc;

public interface INfc {
    int TAG_AKTION_KEINE = 0;
    int TAG_AKTION_START_STOP = 1;
    int TAG_AKTION_PAUSE = 2;
}
