/*
 * Binds the fragment_init_migration layout, whose root is a RelativeLayout, to one object with a
 * final field per required child view. inflate builds the tree and passes it to bind. bind looks
 * up each child by id and returns the finished binding, or returns null after reporting the first
 * id it cannot find.
 */
package dordenex.arbeitszeiterfassung2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import dordenex.arbeitszeiterfassung2.R;

import unnamed.ErrorLogger;

public final class FragmentInitMigrationBinding implements ViewBinding {
    @NonNull
    public final RelativeLayout rootView;

    @NonNull
    public final Button DUButtonSuche;

    @NonNull
    public final RecyclerView DUListeSicherungen;

    @NonNull
    public final TextView textView29;

    @NonNull
    public final TextView textView31;

    /**
     * Stores the root and the four child views without run-time null checks; bind guarantees they
     * were all found.
     */
    public FragmentInitMigrationBinding(@NonNull RelativeLayout rootView,
            @NonNull Button DUButtonSuche, @NonNull RecyclerView DUListeSicherungen,
            @NonNull TextView textView29, @NonNull TextView textView31) {
        this.rootView = rootView;
        this.DUButtonSuche = DUButtonSuche;
        this.DUListeSicherungen = DUListeSicherungen;
        this.textView29 = textView29;
        this.textView31 = textView31;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    public static FragmentInitMigrationBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * parent must not be null when attachToParent is true, since addView is called on it.
     */
    public static FragmentInitMigrationBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_init_migration, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * The root must be a RelativeLayout. The cast in the final return throws otherwise, but only
     * once all four lookups have succeeded.
     */
    public static FragmentInitMigrationBinding bind(@NonNull View rootView) {
        // Each view is looked up in turn; the first one missing is reported after the block.
        int id;
        // If DU_liste_sicherungen were missing, the button lookup would pass, id would become
        // R.id.DU_liste_sicherungen, the check would break, and that name would be reported.
        missingId: {
            id = R.id.DU_button_suche;
            Button DUButtonSuche = ViewBindings.findChildViewById(rootView, id);
            if (DUButtonSuche == null) {
                break missingId;
            }

            id = R.id.DU_liste_sicherungen;
            RecyclerView DUListeSicherungen = ViewBindings.findChildViewById(rootView, id);
            if (DUListeSicherungen == null) {
                break missingId;
            }

            id = R.id.textView29;
            TextView textView29 = ViewBindings.findChildViewById(rootView, id);
            if (textView29 == null) {
                break missingId;
            }

            id = R.id.textView31;
            TextView textView31 = ViewBindings.findChildViewById(rootView, id);
            if (textView31 == null) {
                break missingId;
            }

            return new FragmentInitMigrationBinding((RelativeLayout) rootView, DUButtonSuche,
                    DUListeSicherungen, textView29, textView31);
        }
        String missingId = rootView.getResources().getResourceName(id);
        ErrorLogger.report("Missing required view with ID: ".concat(missingId));
        // Callers, including both inflate overloads, receive null and must check it before using
        // the binding.
        return null;
    }
}
