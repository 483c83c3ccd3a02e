/*
 * One listener class serves three click actions on a list row's Einsatzort, chosen by the action
 * byte. Actions 0 and 1 both call changeStatus and then refresh the adapter; any other action
 * forces status 1 and then refreshes. The adapter is refreshed after the change on every path.
 */
package unnamed;

import android.view.View;

import dordenex.arbeitszeiterfassung2.einsatzort.Einsatzort;
import dordenex.arbeitszeiterfassung2.einsatzort.EinsatzortListAdapter;

public final class EinsatzortClickListener implements View.OnClickListener {
    public final EinsatzortListAdapter adapter;

    public final Einsatzort location;

    /**
     * Any value other than 0 or 1 falls through to the branch that forces status 1.
     */
    public final byte action;

    public EinsatzortClickListener(EinsatzortListAdapter adapter, Einsatzort location, byte action) {
        this.action = action;
        this.adapter = adapter;
        this.location = location;
    }

    @Override
    public void onClick(View view) {
        Einsatzort location = this.location;
        EinsatzortListAdapter adapter = this.adapter;
        switch (action) {
            case 0: {
                int mode = EinsatzortListAdapter.mode;
                location.changeStatus();
                adapter.update();
                break;
            }

            case 1: {
                int mode = EinsatzortListAdapter.mode;
                location.changeStatus();
                adapter.update();
                break;
            }

            default: {
                int mode = EinsatzortListAdapter.mode;
                // save is called only when the status actually changes; an entry already at 1 is
                // not written again.
                if (location.status != 1) {
                    location.status = 1;
                    location.save();
                }
                adapter.update();
                break;
            }
        }
    }
}
