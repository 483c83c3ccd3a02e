/*
 * Forwards every data-change notification to the owning ListController by calling its refresh
 * method with true.
 */
package unnamed;

public final class AdapterObserver extends DataObserver {
    public final ListController owner;

    public AdapterObserver(ListController controller) {
        this.owner = controller;
    }

    @Override // unnamed.DataObserver
    public final void onChanged() {
        this.owner.refresh(true);
    }
}
