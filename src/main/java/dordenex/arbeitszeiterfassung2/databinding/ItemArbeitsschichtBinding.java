/*
 * Holds typed references to every view of the item_arbeitsschicht layout, so calling code can
 * reach its boxes, spinners, text fields and nested RecyclerView without repeated lookups. Callers
 * either use one of the inflate methods, which always end in bind, or pass an already inflated
 * root straight to bind. bind casts the root to LinearLayout and resolves each child id in a fixed
 * order, stopping at the first one it cannot find. When all ids are found, bind builds the
 * instance through the constructor, which only stores the references.
 */
package dordenex.arbeitszeiterfassung2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import dordenex.arbeitszeiterfassung2.R;

import unnamed.ErrorLogger;

/**
 * Each instance is tied to one inflated view tree. The public final fields are set once in the
 * constructor and never reassigned, so a new tree needs a new binding from bind.
 */
public final class ItemArbeitsschichtBinding implements ViewBinding {
  /**
   * The outermost view of the layout, returned by getRoot. bind also passes this same object in
   * for ASBoxAll.
   */
  @NonNull
  public final LinearLayout rootView;

  /**
   * Not looked up by id. bind fills it with the root view itself, so this field and rootView refer
   * to one LinearLayout, and changes made through either affect both.
   */
  @NonNull
  public final LinearLayout ASBoxAll;

  @NonNull
  public final LinearLayout ASBoxBis;

  @NonNull
  public final LinearLayout ASBoxEort;

  @NonNull
  public final LinearLayout ASBoxPause;

  @NonNull
  public final RelativeLayout ASBoxProzent;

  @NonNull
  public final LinearLayout ASBoxSonstiges;

  @NonNull
  public final LinearLayout ASBoxStunden;

  @NonNull
  public final LinearLayout ASBoxTitel;

  @NonNull
  public final LinearLayout ASBoxVon;

  @NonNull
  public final RelativeLayout ASBoxWerte;

  @NonNull
  public final LinearLayout ASBoxZeiten;

  @NonNull
  public final ImageView ASButtonDelete;

  /**
   * The only list container in this item. The constructor and bind only store it and attach no
   * adapter, so rows appear only after the caller sets one.
   */
  @NonNull
  public final RecyclerView ASGridWerte;

  @NonNull
  public final ImageView ASHelpProzent;

  /**
   * Both spinners are stored exactly as inflated, and neither gets an adapter here. Their entries
   * come from whoever uses the binding.
   */
  @NonNull
  public final Spinner ASSpinnerAbwesenheit;

  @NonNull
  public final Spinner ASSpinnerName;

  @NonNull
  public final TextView ASTitelBis;

  @NonNull
  public final TextView ASTitelEort;

  @NonNull
  public final TextView ASTitelPause;

  @NonNull
  public final TextView ASTitelProzent;

  @NonNull
  public final TextView ASTitelStunden;

  @NonNull
  public final TextView ASTitelVon;

  @NonNull
  public final EditText ASWertBis;

  @NonNull
  public final EditText ASWertEort;

  /**
   * Unlike most of the neighbouring ASWert fields, this one and ASWertName are typed as plain
   * TextView rather than EditText. Code that needs EditText methods on them has to cast.
   */
  @NonNull
  public final TextView ASWertFolgetag;

  @NonNull
  public final TextView ASWertName;

  @NonNull
  public final EditText ASWertPause;

  @NonNull
  public final EditText ASWertProzent;

  @NonNull
  public final EditText ASWertStunden;

  @NonNull
  public final EditText ASWertVon;

  public ItemArbeitsschichtBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout ASBoxAll,
      @NonNull LinearLayout ASBoxBis, @NonNull LinearLayout ASBoxEort,
      @NonNull LinearLayout ASBoxPause, @NonNull RelativeLayout ASBoxProzent,
      @NonNull LinearLayout ASBoxSonstiges, @NonNull LinearLayout ASBoxStunden,
      @NonNull LinearLayout ASBoxTitel, @NonNull LinearLayout ASBoxVon,
      @NonNull RelativeLayout ASBoxWerte, @NonNull LinearLayout ASBoxZeiten,
      @NonNull ImageView ASButtonDelete, @NonNull RecyclerView ASGridWerte,
      @NonNull ImageView ASHelpProzent, @NonNull Spinner ASSpinnerAbwesenheit,
      @NonNull Spinner ASSpinnerName, @NonNull TextView ASTitelBis, @NonNull TextView ASTitelEort,
      @NonNull TextView ASTitelPause, @NonNull TextView ASTitelProzent,
      @NonNull TextView ASTitelStunden, @NonNull TextView ASTitelVon, @NonNull EditText ASWertBis,
      @NonNull EditText ASWertEort, @NonNull TextView ASWertFolgetag, @NonNull TextView ASWertName,
      @NonNull EditText ASWertPause, @NonNull EditText ASWertProzent,
      @NonNull EditText ASWertStunden, @NonNull EditText ASWertVon) {
    this.rootView = rootView;
    this.ASBoxAll = ASBoxAll;
    this.ASBoxBis = ASBoxBis;
    this.ASBoxEort = ASBoxEort;
    this.ASBoxPause = ASBoxPause;
    this.ASBoxProzent = ASBoxProzent;
    this.ASBoxSonstiges = ASBoxSonstiges;
    this.ASBoxStunden = ASBoxStunden;
    this.ASBoxTitel = ASBoxTitel;
    this.ASBoxVon = ASBoxVon;
    this.ASBoxWerte = ASBoxWerte;
    this.ASBoxZeiten = ASBoxZeiten;
    this.ASButtonDelete = ASButtonDelete;
    this.ASGridWerte = ASGridWerte;
    this.ASHelpProzent = ASHelpProzent;
    this.ASSpinnerAbwesenheit = ASSpinnerAbwesenheit;
    this.ASSpinnerName = ASSpinnerName;
    this.ASTitelBis = ASTitelBis;
    this.ASTitelEort = ASTitelEort;
    this.ASTitelPause = ASTitelPause;
    this.ASTitelProzent = ASTitelProzent;
    this.ASTitelStunden = ASTitelStunden;
    this.ASTitelVon = ASTitelVon;
    this.ASWertBis = ASWertBis;
    this.ASWertEort = ASWertEort;
    this.ASWertFolgetag = ASWertFolgetag;
    this.ASWertName = ASWertName;
    this.ASWertPause = ASWertPause;
    this.ASWertProzent = ASWertProzent;
    this.ASWertStunden = ASWertStunden;
    this.ASWertVon = ASWertVon;
  }

  /**
   * Returns the same LinearLayout that bind received, typed more narrowly than the View declared
   * by the ViewBinding interface.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Shortcut for a detached view. It passes no parent and false, so the returned root has no
   * parent and gets no layout params from one.
   */
  @NonNull
  public static ItemArbeitsschichtBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemArbeitsschichtBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attaching switched off, so a given parent only supplies layout params. With
    // attaching on, the inflater would return the parent instead of the item root, and bind would
    // be handed the wrong view.
    View root = inflater.inflate(R.layout.item_arbeitsschicht, parent, false);
    if (attachToParent) {
      // Adds the item root as the last child of the parent, using the layout params it received
      // during inflation.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Resolves the views of an already inflated item_arbeitsschicht tree. The root must be a
   * LinearLayout, or the cast below throws ClassCastException before any lookup runs. At the first
   * id not found, the labelled block is left, the id's resource name is logged through
   * ErrorLogger, and null is returned instead of a binding.
   */
  @NonNull
  public static ItemArbeitsschichtBinding bind(@NonNull View rootView) {
    // Holds the id currently being resolved. It is assigned before each lookup, so after a break
    // it still names the view that was not found.
    int id;
    // Labelled block used as a jump target. Every break missingId skips the return at its end and
    // continues with the logging code after the block.
    missingId: {
      LinearLayout rootView_ = (LinearLayout) rootView;

      // Lookups run in this fixed order, so when several views are missing, only the first in this
      // sequence is reported. For example, if AS_box_pause and AS_wert_von are both absent, the
      // checks end at AS_box_pause and only that name is logged.
      id = R.id.AS_box_bis;
      LinearLayout ASBoxBis = ViewBindings.findChildViewById(rootView, id);
      if (ASBoxBis == null) {
        break missingId;
      }

      id = R.id.AS_box_eort;
      LinearLayout ASBoxEort = ViewBindings.findChildViewById(rootView, id);
      if (ASBoxEort == null) {
        break missingId;
      }

      id = R.id.AS_box_pause;
      LinearLayout ASBoxPause = ViewBindings.findChildViewById(rootView, id);
      if (ASBoxPause == null) {
        break missingId;
      }

      id = R.id.AS_box_prozent;
      RelativeLayout ASBoxProzent = ViewBindings.findChildViewById(rootView, id);
      if (ASBoxProzent == null) {
        break missingId;
      }

      id = R.id.AS_box_sonstiges;
      LinearLayout ASBoxSonstiges = ViewBindings.findChildViewById(rootView, id);
      if (ASBoxSonstiges == null) {
        break missingId;
      }

      id = R.id.AS_box_stunden;
      LinearLayout ASBoxStunden = ViewBindings.findChildViewById(rootView, id);
      if (ASBoxStunden == null) {
        break missingId;
      }

      id = R.id.AS_box_titel;
      LinearLayout ASBoxTitel = ViewBindings.findChildViewById(rootView, id);
      if (ASBoxTitel == null) {
        break missingId;
      }

      id = R.id.AS_box_von;
      LinearLayout ASBoxVon = ViewBindings.findChildViewById(rootView, id);
      if (ASBoxVon == null) {
        break missingId;
      }

      id = R.id.AS_box_werte;
      RelativeLayout ASBoxWerte = ViewBindings.findChildViewById(rootView, id);
      if (ASBoxWerte == null) {
        break missingId;
      }

      id = R.id.AS_box_zeiten;
      LinearLayout ASBoxZeiten = ViewBindings.findChildViewById(rootView, id);
      if (ASBoxZeiten == null) {
        break missingId;
      }

      id = R.id.AS_button_delete;
      ImageView ASButtonDelete = ViewBindings.findChildViewById(rootView, id);
      if (ASButtonDelete == null) {
        break missingId;
      }

      id = R.id.AS_grid_werte;
      RecyclerView ASGridWerte = ViewBindings.findChildViewById(rootView, id);
      if (ASGridWerte == null) {
        break missingId;
      }

      id = R.id.AS_help_prozent;
      ImageView ASHelpProzent = ViewBindings.findChildViewById(rootView, id);
      if (ASHelpProzent == null) {
        break missingId;
      }

      id = R.id.AS_spinner_abwesenheit;
      Spinner ASSpinnerAbwesenheit = ViewBindings.findChildViewById(rootView, id);
      if (ASSpinnerAbwesenheit == null) {
        break missingId;
      }

      id = R.id.AS_spinner_name;
      Spinner ASSpinnerName = ViewBindings.findChildViewById(rootView, id);
      if (ASSpinnerName == null) {
        break missingId;
      }

      id = R.id.AS_titel_bis;
      TextView ASTitelBis = ViewBindings.findChildViewById(rootView, id);
      if (ASTitelBis == null) {
        break missingId;
      }

      id = R.id.AS_titel_eort;
      TextView ASTitelEort = ViewBindings.findChildViewById(rootView, id);
      if (ASTitelEort == null) {
        break missingId;
      }

      id = R.id.AS_titel_pause;
      TextView ASTitelPause = ViewBindings.findChildViewById(rootView, id);
      if (ASTitelPause == null) {
        break missingId;
      }

      id = R.id.AS_titel_prozent;
      TextView ASTitelProzent = ViewBindings.findChildViewById(rootView, id);
      if (ASTitelProzent == null) {
        break missingId;
      }

      id = R.id.AS_titel_stunden;
      TextView ASTitelStunden = ViewBindings.findChildViewById(rootView, id);
      if (ASTitelStunden == null) {
        break missingId;
      }

      id = R.id.AS_titel_von;
      TextView ASTitelVon = ViewBindings.findChildViewById(rootView, id);
      if (ASTitelVon == null) {
        break missingId;
      }

      id = R.id.AS_wert_bis;
      EditText ASWertBis = ViewBindings.findChildViewById(rootView, id);
      if (ASWertBis == null) {
        break missingId;
      }

      id = R.id.AS_wert_eort;
      EditText ASWertEort = ViewBindings.findChildViewById(rootView, id);
      if (ASWertEort == null) {
        break missingId;
      }

      id = R.id.AS_wert_folgetag;
      TextView ASWertFolgetag = ViewBindings.findChildViewById(rootView, id);
      if (ASWertFolgetag == null) {
        break missingId;
      }

      id = R.id.AS_wert_name;
      TextView ASWertName = ViewBindings.findChildViewById(rootView, id);
      if (ASWertName == null) {
        break missingId;
      }

      id = R.id.AS_wert_pause;
      EditText ASWertPause = ViewBindings.findChildViewById(rootView, id);
      if (ASWertPause == null) {
        break missingId;
      }

      id = R.id.AS_wert_prozent;
      EditText ASWertProzent = ViewBindings.findChildViewById(rootView, id);
      if (ASWertProzent == null) {
        break missingId;
      }

      id = R.id.AS_wert_stunden;
      EditText ASWertStunden = ViewBindings.findChildViewById(rootView, id);
      if (ASWertStunden == null) {
        break missingId;
      }

      id = R.id.AS_wert_von;
      EditText ASWertVon = ViewBindings.findChildViewById(rootView, id);
      if (ASWertVon == null) {
        break missingId;
      }

      // Reached only when all 29 lookups returned a view. rootView is cast again for the first
      // argument, and rootView_ fills ASBoxAll.
      return new ItemArbeitsschichtBinding((LinearLayout) rootView, rootView_, ASBoxBis, ASBoxEort,
          ASBoxPause, ASBoxProzent, ASBoxSonstiges, ASBoxStunden, ASBoxTitel, ASBoxVon, ASBoxWerte,
          ASBoxZeiten, ASButtonDelete, ASGridWerte, ASHelpProzent, ASSpinnerAbwesenheit,
          ASSpinnerName, ASTitelBis, ASTitelEort, ASTitelPause, ASTitelProzent, ASTitelStunden,
          ASTitelVon, ASWertBis, ASWertEort, ASWertFolgetag, ASWertName, ASWertPause, ASWertProzent,
          ASWertStunden, ASWertVon);
    }
    // Turns the numeric id of the missing view into its resource name for the message, so the log
    // shows which view of the layout is absent.
    String missingId = rootView.getResources().getResourceName(id);
    ErrorLogger.logError("Missing required view with ID: ".concat(missingId));
    // This path yields null, so callers of bind and of both inflate methods have to check the
    // result before using it.
    return null;
  }
}
