/*
 * Gives typed access to the 16 views below the root of the item_abwesenheit_definition layout,
 * whose root must be a RelativeLayout. The inflate overloads create the layout and forward its
 * root to bind. bind checks the views in a fixed order and builds the instance only when all 16
 * exist. A missing view ends the checks: its id's resource name goes to ErrorLogger.logError, and
 * null comes back through bind and both inflate overloads.
 */
package dordenex.arbeitszeiterfassung2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import dordenex.arbeitszeiterfassung2.R;

import unnamed.ErrorLogger;

public final class ItemAbwesenheitDefinitionBinding implements ViewBinding {
  /**
   * bind casts its argument to RelativeLayout, so a root of another type fails with
   * ClassCastException rather than a logged null.
   */
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final ImageView IAArrow;

  @NonNull
  public final ImageView IAButtonHelp;

  @NonNull
  public final ImageView IAButtonKopf;

  @NonNull
  public final RelativeLayout IAFrameDetail;

  @NonNull
  public final RelativeLayout IAKopfFrame;

  @NonNull
  public final TextView IANameKopf;

  /**
   * Only the Spinner reference is stored; no adapter or selection is set here, for this field or
   * for IASpinnerWirkung.
   */
  @NonNull
  public final Spinner IASpinnerKategorie;

  @NonNull
  public final Spinner IASpinnerWirkung;

  @NonNull
  public final TextView IATitelAbwesenheitname;

  @NonNull
  public final TextView IATitelKategorie;

  @NonNull
  public final TextView IATitelKuerzel;

  @NonNull
  public final TextView IATitelWirkung;

  @NonNull
  public final EditText IAWertAbwesenheitname;

  /**
   * Unlike the other IAWert fields, this one is an ImageView, not an EditText.
   */
  @NonNull
  public final ImageView IAWertIcon;

  @NonNull
  public final EditText IAWertKuerzel;

  /**
   * Typed as plain View, so any view class carrying the divider4 id satisfies the lookup.
   */
  @NonNull
  public final View divider4;

  /**
   * Same-typed parameters are common here: five TextView, four ImageView, three RelativeLayout,
   * two Spinner and two EditText. The argument order in bind must match this list exactly, because
   * a swap of two same-typed arguments would compile and silently mislabel fields.
   */
  public ItemAbwesenheitDefinitionBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView IAArrow, @NonNull ImageView IAButtonHelp, @NonNull ImageView IAButtonKopf,
      @NonNull RelativeLayout IAFrameDetail, @NonNull RelativeLayout IAKopfFrame,
      @NonNull TextView IANameKopf, @NonNull Spinner IASpinnerKategorie,
      @NonNull Spinner IASpinnerWirkung, @NonNull TextView IATitelAbwesenheitname,
      @NonNull TextView IATitelKategorie, @NonNull TextView IATitelKuerzel,
      @NonNull TextView IATitelWirkung, @NonNull EditText IAWertAbwesenheitname,
      @NonNull ImageView IAWertIcon, @NonNull EditText IAWertKuerzel, @NonNull View divider4) {
    this.rootView = rootView;
    this.IAArrow = IAArrow;
    this.IAButtonHelp = IAButtonHelp;
    this.IAButtonKopf = IAButtonKopf;
    this.IAFrameDetail = IAFrameDetail;
    this.IAKopfFrame = IAKopfFrame;
    this.IANameKopf = IANameKopf;
    this.IASpinnerKategorie = IASpinnerKategorie;
    this.IASpinnerWirkung = IASpinnerWirkung;
    this.IATitelAbwesenheitname = IATitelAbwesenheitname;
    this.IATitelKategorie = IATitelKategorie;
    this.IATitelKuerzel = IATitelKuerzel;
    this.IATitelWirkung = IATitelWirkung;
    this.IAWertAbwesenheitname = IAWertAbwesenheitname;
    this.IAWertIcon = IAWertIcon;
    this.IAWertKuerzel = IAWertKuerzel;
    this.divider4 = divider4;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  public static ItemAbwesenheitDefinitionBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no container-derived layout params and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  public static ItemAbwesenheitDefinitionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes the inflater return the layout root for bind; attaching, when
    // requested, happens in the next step.
    View root = inflater.inflate(R.layout.item_abwesenheit_definition, parent, false);
    if (attachToParent) {
      // parent must be non-null here, or NullPointerException is thrown.
      parent.addView(root);
    }
    return bind(root);
  }

  public static ItemAbwesenheitDefinitionBinding bind(@NonNull View rootView) {
    int id;
    // A null lookup breaks out of this block with id naming the view not found. A view found with
    // an incompatible class instead throws ClassCastException at the assignment.
    missingId: {
      id = R.id.IA_arrow;
      ImageView IAArrow = ViewBindings.findChildViewById(rootView, id);
      if (IAArrow == null) {
        break missingId;
      }

      id = R.id.IA_button_help;
      ImageView IAButtonHelp = ViewBindings.findChildViewById(rootView, id);
      if (IAButtonHelp == null) {
        break missingId;
      }

      id = R.id.IA_button_kopf;
      ImageView IAButtonKopf = ViewBindings.findChildViewById(rootView, id);
      if (IAButtonKopf == null) {
        break missingId;
      }

      id = R.id.IA_frame_detail;
      RelativeLayout IAFrameDetail = ViewBindings.findChildViewById(rootView, id);
      if (IAFrameDetail == null) {
        break missingId;
      }

      id = R.id.IA_kopf_frame;
      RelativeLayout IAKopfFrame = ViewBindings.findChildViewById(rootView, id);
      if (IAKopfFrame == null) {
        break missingId;
      }

      id = R.id.IA_name_kopf;
      TextView IANameKopf = ViewBindings.findChildViewById(rootView, id);
      if (IANameKopf == null) {
        break missingId;
      }

      id = R.id.IA_spinner_kategorie;
      Spinner IASpinnerKategorie = ViewBindings.findChildViewById(rootView, id);
      if (IASpinnerKategorie == null) {
        break missingId;
      }

      id = R.id.IA_spinner_wirkung;
      Spinner IASpinnerWirkung = ViewBindings.findChildViewById(rootView, id);
      if (IASpinnerWirkung == null) {
        break missingId;
      }

      id = R.id.IA_titel_abwesenheitname;
      TextView IATitelAbwesenheitname = ViewBindings.findChildViewById(rootView, id);
      if (IATitelAbwesenheitname == null) {
        break missingId;
      }

      id = R.id.IA_titel_kategorie;
      TextView IATitelKategorie = ViewBindings.findChildViewById(rootView, id);
      if (IATitelKategorie == null) {
        break missingId;
      }

      id = R.id.IA_titel_kuerzel;
      TextView IATitelKuerzel = ViewBindings.findChildViewById(rootView, id);
      if (IATitelKuerzel == null) {
        break missingId;
      }

      id = R.id.IA_titel_wirkung;
      TextView IATitelWirkung = ViewBindings.findChildViewById(rootView, id);
      if (IATitelWirkung == null) {
        break missingId;
      }

      id = R.id.IA_wert_abwesenheitname;
      EditText IAWertAbwesenheitname = ViewBindings.findChildViewById(rootView, id);
      if (IAWertAbwesenheitname == null) {
        break missingId;
      }

      id = R.id.IA_wert_icon;
      ImageView IAWertIcon = ViewBindings.findChildViewById(rootView, id);
      if (IAWertIcon == null) {
        break missingId;
      }

      id = R.id.IA_wert_kuerzel;
      EditText IAWertKuerzel = ViewBindings.findChildViewById(rootView, id);
      if (IAWertKuerzel == null) {
        break missingId;
      }

      id = R.id.divider4;
      View divider4 = ViewBindings.findChildViewById(rootView, id);
      if (divider4 == null) {
        break missingId;
      }

      // Only reached after all 16 lookups succeed.
      return new ItemAbwesenheitDefinitionBinding((RelativeLayout) rootView, IAArrow, IAButtonHelp,
          IAButtonKopf, IAFrameDetail, IAKopfFrame, IANameKopf, IASpinnerKategorie,
          IASpinnerWirkung, IATitelAbwesenheitname, IATitelKategorie, IATitelKuerzel,
          IATitelWirkung, IAWertAbwesenheitname, IAWertIcon, IAWertKuerzel, divider4);
    }
    // Example: if IA_spinner_wirkung is missing, the first seven lookups pass and id holds
    // R.id.IA_spinner_wirkung. The log text then ends in a name of the form
    // package:id/IA_spinner_wirkung.
    String missingId = rootView.getResources().getResourceName(id);
    ErrorLogger.logError("Missing required view with ID: ".concat(missingId));
    // Only the first missing view is logged, since the block stops at it; later missing views go
    // unreported until that one exists.
    return null;
  }
}
