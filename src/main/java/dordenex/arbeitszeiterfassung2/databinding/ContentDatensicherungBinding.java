/*
 * Holds typed references to the views of the content_datensicherung layout so callers reach them
 * without repeated lookups. Either inflate overload builds the layout and hands its root to bind,
 * which looks up each required child by ID and, when all are found, passes them to the
 * constructor. The first ID that is not found stops the lookups: bind logs that view's resource
 * name through ErrorLogger and returns null instead of a binding, so callers of inflate and bind
 * must check for null. The root view must be a RelativeLayout, because bind casts it to one.
 */
package dordenex.arbeitszeiterfassung2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import dordenex.arbeitszeiterfassung2.R;

import unnamed.ErrorLogger;

public final class ContentDatensicherungBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final AppCompatButton DButtonSicherung;

  @NonNull
  public final RecyclerView DListeSicherungen;

  /**
   * Same object as rootView, because bind casts the root view itself rather than looking up a
   * child.
   */
  @NonNull
  public final RelativeLayout DRoot;

  @NonNull
  public final AppCompatTextView DUTitelSicherungen;

  @NonNull
  public final AppCompatEditText DWertVerzeichnis;

  @NonNull
  public final AppCompatTextView textView28;

  public ContentDatensicherungBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatButton DButtonSicherung, @NonNull RecyclerView DListeSicherungen,
      @NonNull RelativeLayout DRoot, @NonNull AppCompatTextView DUTitelSicherungen,
      @NonNull AppCompatEditText DWertVerzeichnis, @NonNull AppCompatTextView textView28) {
    this.rootView = rootView;
    this.DButtonSicherung = DButtonSicherung;
    this.DListeSicherungen = DListeSicherungen;
    this.DRoot = DRoot;
    this.DUTitelSicherungen = DUTitelSicherungen;
    this.DWertVerzeichnis = DWertVerzeichnis;
    this.textView28 = textView28;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout parameters from a container and nothing is
   * attached.
   */
  public static ContentDatensicherungBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ContentDatensicherungBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while attachToRoot is false lets the inflater build layout parameters suited
    // to the parent without adding the view; attaching happens only in the next step.
    View root = inflater.inflate(R.layout.content_datensicherung, parent, false);
    // A null parent together with attachToParent true fails here with a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ContentDatensicherungBinding bind(@NonNull View rootView) {
    // Keeps the ID of the most recent lookup so that, after a break, the log message names the
    // view that was missing.
    int id;
    missingId: {
      id = R.id.D_button_sicherung;
      AppCompatButton DButtonSicherung = ViewBindings.findChildViewById(rootView, id);
      if (DButtonSicherung == null) {
        break missingId;
      }

      id = R.id.D_liste_sicherungen;
      RecyclerView DListeSicherungen = ViewBindings.findChildViewById(rootView, id);
      if (DListeSicherungen == null) {
        break missingId;
      }

      RelativeLayout DRoot = (RelativeLayout) rootView;

      id = R.id.DU_titel_sicherungen;
      AppCompatTextView DUTitelSicherungen = ViewBindings.findChildViewById(rootView, id);
      if (DUTitelSicherungen == null) {
        break missingId;
      }

      id = R.id.D_wert_verzeichnis;
      AppCompatEditText DWertVerzeichnis = ViewBindings.findChildViewById(rootView, id);
      if (DWertVerzeichnis == null) {
        break missingId;
      }

      id = R.id.textView28;
      AppCompatTextView textView28 = ViewBindings.findChildViewById(rootView, id);
      if (textView28 == null) {
        break missingId;
      }

      return new ContentDatensicherungBinding((RelativeLayout) rootView, DButtonSicherung,
          DListeSicherungen, DRoot, DUTitelSicherungen, DWertVerzeichnis, textView28);
    }
    String missingId = rootView.getResources().getResourceName(id);
    ErrorLogger.log("Missing required view with ID: ".concat(missingId));
    return null;
  }
}
