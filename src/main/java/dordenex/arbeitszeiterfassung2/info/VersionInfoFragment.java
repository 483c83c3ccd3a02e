/*
 * Builds a dialog whose list holds one line each for the app version, its version code, the
 * database version and the Android version. All text comes from string resources formatted when
 * the view is created, so nothing is kept between openings.
 */
package dordenex.arbeitszeiterfassung2.info;

import android.content.pm.PackageInfo;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import androidx.annotation.NonNull;
import androidx.core.content.pm.PackageInfoCompat;
import androidx.fragment.app.DialogFragment;

import java.util.ArrayList;

import dordenex.arbeitszeiterfassung2.R;
import dordenex.arbeitszeiterfassung2.databinding.FragmentVersionInfoBinding;

/**
 * Versionsinfo: Version der App, der Datenbank und von Android, als Dialog über der Ansicht 6.
 */
public class VersionInfoFragment extends DialogFragment {
    public static final String TAG = "version_info";

    public static VersionInfoFragment newInstance() {
        return new VersionInfoFragment();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The binding is inflated unattached (false) because the fragment adds the returned root
        // to container itself.
        FragmentVersionInfoBinding ansicht = FragmentVersionInfoBinding.inflate(inflater, container, false);
        ArrayList<String> zeilen = new ArrayList<>();
        PackageInfo info = AboutFragment.getPackageInfo(requireContext());
        zeilen.add(getString(R.string.version_app, AboutFragment.getVersionName(requireContext())));
        // Without package info the version-code line is left out, so the list then has three
        // entries instead of four; the long code is cast to int to match the format argument.
        if (info != null) {
            zeilen.add(getString(R.string.version_code, (int) PackageInfoCompat.getLongVersionCode(info)));
        }
        zeilen.add(getString(R.string.version_datenbank, getString(R.string.dbVersion)));
        // Shows the release name together with the numeric API level.
        zeilen.add(getString(R.string.version_android, Build.VERSION.RELEASE, Build.VERSION.SDK_INT));
        ansicht.versionListe.setAdapter(new ArrayAdapter<>(requireContext(), android.R.layout.simple_list_item_1, zeilen));
        return ansicht.getRoot();
    }
}
