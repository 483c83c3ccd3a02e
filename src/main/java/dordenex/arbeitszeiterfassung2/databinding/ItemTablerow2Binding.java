/*
 * Binds the item_tablerow_2 layout, whose root is a TableRow holding a title TextView and a value
 * TextView. The inflate methods inflate the layout and then call bind, which resolves both
 * TextViews by ID. If either is missing, bind passes the missing ID's name to ErrorLogger.log and
 * returns null.
 */
package dordenex.arbeitszeiterfassung2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import dordenex.arbeitszeiterfassung2.R;

import unnamed.ErrorLogger;

public final class ItemTablerow2Binding implements ViewBinding {
  @NonNull
  public final TableRow rootView;

  @NonNull
  public final TextView TRTitel;

  @NonNull
  public final TextView TRWert;

  public ItemTablerow2Binding(@NonNull TableRow rootView, @NonNull TextView TRTitel,
      @NonNull TextView TRWert) {
    this.rootView = rootView;
    this.TRTitel = TRTitel;
    this.TRWert = TRWert;
  }

  @Override
  @NonNull
  public TableRow getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTablerow2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTablerow2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater's attach flag is always false; when a parent is given, it only supplies layout
    // parameters until addView attaches the row.
    View root = inflater.inflate(R.layout.item_tablerow_2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTablerow2Binding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first missing view.
    int id;
    missingId: {
      // The title is checked first, so if both views are missing the message names TR_titel.
      id = R.id.TR_titel;
      TextView TRTitel = ViewBindings.findChildViewById(rootView, id);
      if (TRTitel == null) {
        break missingId;
      }

      id = R.id.TR_wert;
      TextView TRWert = ViewBindings.findChildViewById(rootView, id);
      if (TRWert == null) {
        break missingId;
      }

      // The supplied view must be a TableRow, because the root field has that type.
      return new ItemTablerow2Binding((TableRow) rootView, TRTitel, TRWert);
    }
    ErrorLogger.log("Missing required view with ID: "
        .concat(rootView.getResources().getResourceName(id)));
    return null;
  }
}
