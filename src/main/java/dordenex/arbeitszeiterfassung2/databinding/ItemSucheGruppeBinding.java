/*
 * Binds the item_suche_gruppe layout, whose LinearLayout root holds one title TextView. Both
 * inflate methods lead to bind, which finds the title by ID and wraps it together with the root.
 * If the title is missing, no binding is built.
 */
package dordenex.arbeitszeiterfassung2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import dordenex.arbeitszeiterfassung2.R;

import unnamed.ErrorLogger;

public final class ItemSucheGruppeBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView SUGruppeTitel;

  public ItemSucheGruppeBinding(@NonNull LinearLayout rootView, @NonNull TextView SUGruppeTitel) {
    this.rootView = rootView;
    this.SUGruppeTitel = SUGruppeTitel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSucheGruppeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSucheGruppeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_suche_gruppe, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Needs one lookup. On failure id still holds R.id.SU_gruppe_titel, so the message names that
   * ID, and the method returns null.
   */
  @NonNull
  public static ItemSucheGruppeBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first missing view.
    int id;
    missingId: {
      id = R.id.SU_gruppe_titel;
      TextView SUGruppeTitel = ViewBindings.findChildViewById(rootView, id);
      if (SUGruppeTitel == null) {
        break missingId;
      }

      // The cast requires the supplied view to be a LinearLayout.
      return new ItemSucheGruppeBinding((LinearLayout) rootView, SUGruppeTitel);
    }
    ErrorLogger.log("Missing required view with ID: "
        .concat(rootView.getResources().getResourceName(id)));
    return null;
  }
}
