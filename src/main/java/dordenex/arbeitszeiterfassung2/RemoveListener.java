package dordenex.arbeitszeiterfassung2;

/**
 * Callback that receives the list position of an entry to remove.
 */
public interface RemoveListener {
    // Interface für listenreduzierung

    void onRemove(int position);

}
