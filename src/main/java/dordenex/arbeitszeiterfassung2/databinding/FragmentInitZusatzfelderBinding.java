/*
 * Binds the fragment_init_zusatzfelder layout to one object with a final field per view: a
 * RelativeLayout holding an add image, a RecyclerView, a SwitchCompat and two text views. inflate
 * produces the view hierarchy and always finishes in bind, so both entry points share the same
 * checks. bind checks the five ids one after another and returns an instance only if none is
 * missing. Otherwise it reports the first absent id by resource name and yields null.
 */
package dordenex.arbeitszeiterfassung2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import dordenex.arbeitszeiterfassung2.R;

import unnamed.ErrorLogger;

public final class FragmentInitZusatzfelderBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final ImageView IAddEintrag;

  @NonNull
  public final RecyclerView IListeZusatzwerte;

  @NonNull
  public final SwitchCompat ISwitchEort;

  @NonNull
  public final TextView IZusatzeintraegeTitel;

  /**
   * Uses the layout's id textView4 as its field name. It is the fifth and last view bind looks up.
   */
  @NonNull
  public final TextView textView4;

  /**
   * Parameter order matches the lookup order in bind. The two TextView parameters sit next to each
   * other, so swapping IZusatzeintraegeTitel and textView4 in a call would still compile.
   */
  public FragmentInitZusatzfelderBinding(@NonNull RelativeLayout rootView,
                                         @NonNull ImageView IAddEintrag,
                                         @NonNull RecyclerView IListeZusatzwerte,
                                         @NonNull SwitchCompat ISwitchEort,
                                         @NonNull TextView IZusatzeintraegeTitel,
                                         @NonNull TextView textView4) {
    this.rootView = rootView;
    this.IAddEintrag = IAddEintrag;
    this.IListeZusatzwerte = IListeZusatzwerte;
    this.ISwitchEort = ISwitchEort;
    this.IZusatzeintraegeTitel = IZusatzeintraegeTitel;
    this.textView4 = textView4;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentInitZusatzfelderBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflate(inflater, null, false): the root stays detached and gets no
    // parent-built layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentInitZusatzfelderBinding inflate(@NonNull LayoutInflater inflater,
                                                        @Nullable ViewGroup parent,
                                                        boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_init_zusatzfelder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentInitZusatzfelderBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view, with its id in "id".
    int id;
    missingId: {
      // If the layout drops I_add_eintrag, the very first lookup fails. id keeps
      // R.id.I_add_eintrag, and none of the other four ids are looked up.
      id = R.id.I_add_eintrag;
      ImageView IAddEintrag = ViewBindings.findChildViewById(rootView, id);
      if (IAddEintrag == null) {
        break missingId;
      }

      id = R.id.I_liste_zusatzwerte;
      RecyclerView IListeZusatzwerte = ViewBindings.findChildViewById(rootView, id);
      if (IListeZusatzwerte == null) {
        break missingId;
      }

      id = R.id.I_switch_eort;
      SwitchCompat ISwitchEort = ViewBindings.findChildViewById(rootView, id);
      if (ISwitchEort == null) {
        break missingId;
      }

      id = R.id.I_zusatzeintraege_titel;
      TextView IZusatzeintraegeTitel = ViewBindings.findChildViewById(rootView, id);
      if (IZusatzeintraegeTitel == null) {
        break missingId;
      }

      id = R.id.textView4;
      TextView textView4 = ViewBindings.findChildViewById(rootView, id);
      if (textView4 == null) {
        break missingId;
      }

      return new FragmentInitZusatzfelderBinding((RelativeLayout) rootView, IAddEintrag,
          IListeZusatzwerte, ISwitchEort, IZusatzeintraegeTitel, textView4);
    }
    // The label and this local share the name missingId without conflict, since Java keeps labels
    // separate from variables.
    String missingId = rootView.getResources().getResourceName(id);
    ErrorLogger.report("Missing required view with ID: ".concat(missingId));
    return null;
  }
}
