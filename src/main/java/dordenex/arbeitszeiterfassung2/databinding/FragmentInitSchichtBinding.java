/*
 * Gives a fragment typed access to the views of the fragment_init_schicht layout: an image view,
 * three text views, a RecyclerView and a SwitchCompat under a RelativeLayout root. Callers get an
 * instance either through inflate, which inflates the layout and delegates to bind, or by calling
 * bind on an already inflated view. bind walks the six ids in a fixed order and stops at the first
 * that has no view, reporting its resource name and returning null. Only a complete set reaches
 * the constructor.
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

public final class FragmentInitSchichtBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final ImageView IAddSchicht;

  @NonNull
  public final TextView IHintTeilschicht;

  @NonNull
  public final RecyclerView ISchichtenListe;

  @NonNull
  public final TextView ISchichtenListtitel;

  @NonNull
  public final TextView ISchichtenTitel;

  /**
   * bind assigns the lookup result straight to this type. A view with this id of another class
   * therefore throws ClassCastException at that assignment rather than taking the missing-view
   * path.
   */
  @NonNull
  public final SwitchCompat ISwitchTeilschicht;

  /**
   * Stores the views exactly as passed and runs no lookups, so the null checks happen only in
   * bind. Code calling this directly must supply views from the same layout itself.
   */
  public FragmentInitSchichtBinding(@NonNull RelativeLayout rootView,
                                    @NonNull ImageView IAddSchicht,
                                    @NonNull TextView IHintTeilschicht,
                                    @NonNull RecyclerView ISchichtenListe,
                                    @NonNull TextView ISchichtenListtitel,
                                    @NonNull TextView ISchichtenTitel,
                                    @NonNull SwitchCompat ISwitchTeilschicht) {
    this.rootView = rootView;
    this.IAddSchicht = IAddSchicht;
    this.IHintTeilschicht = IHintTeilschicht;
    this.ISchichtenListe = ISchichtenListe;
    this.ISchichtenListtitel = ISchichtenListtitel;
    this.ISchichtenTitel = ISchichtenTitel;
    this.ISwitchTeilschicht = ISwitchTeilschicht;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentInitSchichtBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentInitSchichtBinding inflate(@NonNull LayoutInflater inflater,
                                                   @Nullable ViewGroup parent,
                                                   boolean attachToParent) {
    // Inflating against the parent while passing false lets the parent's layout params type apply
    // to the root. The addView afterwards attaches the root only when asked.
    View root = inflater.inflate(R.layout.fragment_init_schicht, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentInitSchichtBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view, with its id in "id".
    int id;
    missingId: {
      // I_add_schicht is checked first. If it and I_schichten_liste are both absent, the message
      // names only I_add_schicht and the later ids are never looked up.
      id = R.id.I_add_schicht;
      ImageView IAddSchicht = ViewBindings.findChildViewById(rootView, id);
      if (IAddSchicht == null) {
        break missingId;
      }

      id = R.id.I_hint_teilschicht;
      TextView IHintTeilschicht = ViewBindings.findChildViewById(rootView, id);
      if (IHintTeilschicht == null) {
        break missingId;
      }

      id = R.id.I_schichten_liste;
      RecyclerView ISchichtenListe = ViewBindings.findChildViewById(rootView, id);
      if (ISchichtenListe == null) {
        break missingId;
      }

      id = R.id.I_schichten_listtitel;
      TextView ISchichtenListtitel = ViewBindings.findChildViewById(rootView, id);
      if (ISchichtenListtitel == null) {
        break missingId;
      }

      id = R.id.I_schichten_titel;
      TextView ISchichtenTitel = ViewBindings.findChildViewById(rootView, id);
      if (ISchichtenTitel == null) {
        break missingId;
      }

      id = R.id.I_switch_teilschicht;
      SwitchCompat ISwitchTeilschicht = ViewBindings.findChildViewById(rootView, id);
      if (ISwitchTeilschicht == null) {
        break missingId;
      }

      return new FragmentInitSchichtBinding((RelativeLayout) rootView, IAddSchicht,
          IHintTeilschicht, ISchichtenListe, ISchichtenListtitel, ISchichtenTitel,
          ISwitchTeilschicht);
    }
    // getResourceName turns the int id back into its package:id/name form, for example
    // package:id/I_switch_teilschicht when the last lookup failed.
    String missingId = rootView.getResources().getResourceName(id);
    ErrorLogger.report("Missing required view with ID: ".concat(missingId));
    return null;
  }
}
