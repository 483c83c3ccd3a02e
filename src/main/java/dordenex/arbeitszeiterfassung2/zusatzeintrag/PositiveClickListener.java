package dordenex.arbeitszeiterfassung2.zusatzeintrag;

import android.content.DialogInterface;

public final class PositiveClickListener implements DialogInterface.OnClickListener {
    public final Fragment_Dialog_Zusatzfeld_Edit fragment;

    public final int[] typeValues;

    public PositiveClickListener(Fragment_Dialog_Zusatzfeld_Edit fragment, int[] typeValues) {
        this.fragment = fragment;
        this.typeValues = typeValues;
    }

    /**
     * Copies the form into the definition. The spinner position is mapped through typeValues, so
     * position 2 stores typeValues[2]. An empty spaltenEdit keeps the column count. The definition
     * is saved before the callback runs.
     */
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        fragment.zusatzfeld.setName(fragment.nameEdit.getText().toString());
        fragment.zusatzfeld.setTyp(typeValues[fragment.typSpinner.getSelectedItemPosition()]);
        fragment.zusatzfeld.setEinheit(fragment.einheitEdit.getText().toString());
        fragment.zusatzfeld.setWirkung(fragment.wirkungSpinner.getSelectedItemPosition());
        if (fragment.spaltenEdit.getText().length() > 0)
            fragment.zusatzfeld.setColums(Integer.parseInt(fragment.spaltenEdit.getText().toString()));
        fragment.zusatzfeld.speichern();
        fragment.callback.onEditZusatzwertPositiveClick(fragment.zusatzfeld, fragment.neuesFeld);
    }
}
