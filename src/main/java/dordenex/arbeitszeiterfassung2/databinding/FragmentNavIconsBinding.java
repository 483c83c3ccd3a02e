/*
 * Binds the fragment_nav_icons layout, five image views and a LinearLayout under a FrameLayout
 * root, to an object whose final fields reference each view. inflate produces the hierarchy and
 * always hands it to bind, so both entry points apply the same checks. bind looks up the six ids
 * in field order and creates the instance only when every one resolves. On the first miss it
 * passes the resource name to ErrorLogger.report and returns null.
 */
package dordenex.arbeitszeiterfassung2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import dordenex.arbeitszeiterfassung2.R;

import unnamed.ErrorLogger;

public final class FragmentNavIconsBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final ImageView NIconEinstellungen;

  @NonNull
  public final ImageView NIconExport;

  @NonNull
  public final ImageView NIconHilfe;

  @NonNull
  public final ImageView NIconSicherung;

  @NonNull
  public final ImageView NIconSuche;

  @NonNull
  public final LinearLayout NIconsBoxKopf;

  /**
   * Five of the parameters are ImageViews in a row, so a call that mixes up their order still
   * compiles and leaves fields pointing at the wrong icons. bind passes them in lookup order.
   */
  public FragmentNavIconsBinding(@NonNull FrameLayout rootView,
                                 @NonNull ImageView NIconEinstellungen,
                                 @NonNull ImageView NIconExport, @NonNull ImageView NIconHilfe,
                                 @NonNull ImageView NIconSicherung, @NonNull ImageView NIconSuche,
                                 @NonNull LinearLayout NIconsBoxKopf) {
    this.rootView = rootView;
    this.NIconEinstellungen = NIconEinstellungen;
    this.NIconExport = NIconExport;
    this.NIconHilfe = NIconHilfe;
    this.NIconSicherung = NIconSicherung;
    this.NIconSuche = NIconSuche;
    this.NIconsBoxKopf = NIconsBoxKopf;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentNavIconsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentNavIconsBinding inflate(@NonNull LayoutInflater inflater,
                                                @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here. When attachToParent is true, addView attaches the root as
    // the parent's last child.
    View root = inflater.inflate(R.layout.fragment_nav_icons, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentNavIconsBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view, with its id in "id".
    int id;
    missingId: {
      // If N_icon_hilfe is the first id without a view, the checks for N_icon_einstellungen and
      // N_icon_export pass. The block is then left at the third step, and the last three ids are
      // never looked up.
      id = R.id.N_icon_einstellungen;
      ImageView NIconEinstellungen = ViewBindings.findChildViewById(rootView, id);
      if (NIconEinstellungen == null) {
        break missingId;
      }

      id = R.id.N_icon_export;
      ImageView NIconExport = ViewBindings.findChildViewById(rootView, id);
      if (NIconExport == null) {
        break missingId;
      }

      id = R.id.N_icon_hilfe;
      ImageView NIconHilfe = ViewBindings.findChildViewById(rootView, id);
      if (NIconHilfe == null) {
        break missingId;
      }

      id = R.id.N_icon_sicherung;
      ImageView NIconSicherung = ViewBindings.findChildViewById(rootView, id);
      if (NIconSicherung == null) {
        break missingId;
      }

      id = R.id.N_icon_suche;
      ImageView NIconSuche = ViewBindings.findChildViewById(rootView, id);
      if (NIconSuche == null) {
        break missingId;
      }

      id = R.id.N_icons_box_kopf;
      LinearLayout NIconsBoxKopf = ViewBindings.findChildViewById(rootView, id);
      if (NIconsBoxKopf == null) {
        break missingId;
      }

      return new FragmentNavIconsBinding((FrameLayout) rootView, NIconEinstellungen, NIconExport,
          NIconHilfe, NIconSicherung, NIconSuche, NIconsBoxKopf);
    }
    // The report names only this one id. Views later in the order are not checked, so several
    // missing views surface one at a time.
    String missingId = rootView.getResources().getResourceName(id);
    ErrorLogger.report("Missing required view with ID: ".concat(missingId));
    return null;
  }
}
