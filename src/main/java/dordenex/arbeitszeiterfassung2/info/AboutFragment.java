/*
 * Builds the about screen from string resources and fills in the version name read from the
 * package manager. Tapping the version opens VersionInfoFragment as a dialog on the parent
 * fragment manager. getVersionName and getPackageInfo are static and package-private, so other
 * classes in this package can call them without an instance.
 */
package dordenex.arbeitszeiterfassung2.info;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import dordenex.arbeitszeiterfassung2.R;
import dordenex.arbeitszeiterfassung2.databinding.FragmentAboutBinding;

/**
 * Ansicht 6 (ISetup.VIEW_ABOUT): Name und Version der App und die Lizenz der verwendeten
 * PDF-Bibliothek. Ein Tipp auf die Version zeigt die Versionsinfo.
 */
public class AboutFragment extends Fragment {

    public static AboutFragment newInstance() {
        return new AboutFragment();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FragmentAboutBinding ansicht = FragmentAboutBinding.inflate(inflater, container, false);
        ansicht.textView35.setText(R.string.about_titel);
        ansicht.abaoutAppname.setText(R.string.app_name);
        ansicht.aboutText.setText(R.string.about_text);
        // The version name is the format argument of about_version; an empty name still produces
        // the label.
        ansicht.aboutVersion.setText(getString(R.string.about_version, getVersionName(requireContext())));
        ansicht.aboutVersion.setOnClickListener(v ->
                VersionInfoFragment.newInstance().show(getParentFragmentManager(), VersionInfoFragment.TAG));
        ansicht.lizenzHead.setText(R.string.lizenz_kopf);
        ansicht.lizenzCopy.setText(R.string.lizenz_copy);
        ansicht.lizenzCondition.setText(R.string.lizenz_bedingung);
        ansicht.lizenzCondition1.setText(R.string.lizenz_bedingung1);
        ansicht.lizenzCondition2.setText(R.string.lizenz_bedingung2);
        ansicht.lizenzDisclaimer.setText(R.string.lizenz_haftung);
        return ansicht.getRoot();
    }

    /**
     * Der Versionsname aus dem Manifest, leer wenn keiner angegeben ist
     */
    static String getVersionName(Context context) {
        PackageInfo info = getPackageInfo(context);
        // versionName may be null when the manifest sets none, and that case also gives an empty
        // string.
        return (info != null && info.versionName != null) ? info.versionName : "";
    }

    static PackageInfo getPackageInfo(Context context) {
        try {
            // Flags 0 ask only for the basic package data, which already includes versionName.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
