/*
 * Shows the layout fragment_export_sonstiges as a plain view, with no listeners or state of its
 * own.
 */
package dordenex.arbeitszeiterfassung2;

import android.os.Bundle;
import androidx.fragment.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Fragment für sonstige Exporte
 */

public class Export_Fragment_Sonstiges extends Fragment {

    /**
     * The year parameter is not stored; the arguments bundle stays empty.
     */
    public static Export_Fragment_Sonstiges newInstance(int jahr) {
        Export_Fragment_Sonstiges fragment = new Export_Fragment_Sonstiges();

        Bundle b = new Bundle();
        fragment.setArguments(b);

        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_export_sonstiges, container, false);
        return view;
    }
}
