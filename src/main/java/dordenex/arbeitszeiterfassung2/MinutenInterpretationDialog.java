/*
 * Both readings of the picked number are built before any decision: the full value as decimal
 * hours, and the integer part plus the fraction as hours and minutes. A fixed chain of checks then
 * either calls the listener at once or shows a two-button dialog, whose buttons call the listener
 * with their reading. The stored answer is read once per construction, and a ticked checkbox
 * stores the choice so later calls skip the dialog. All work happens in the constructor, and the
 * object keeps no state.
 */
package dordenex.arbeitszeiterfassung2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatCheckBox;

import java.math.BigDecimal;
import java.math.BigInteger;

import dordenex.arbeitszeiterfassung2.setup.ASettings;
import dordenex.arbeitszeiterfassung2.setup.ISetup;

//
// Deutet die Eingabe eines Nummernpickers (z.B. 7.30) als Dezimalstunden oder als Stunden und
// Minuten. Bei Arbeitsplätzen mit Dezimalanzeige wird nachgefragt, sofern keine Antwort gemerkt
// ist (Preferenz a_dezimal: 0 fragen, 1 dezimal, 2 Minuten); sonst gelten die Nachkommastellen
// als Minuten. Das Ergebnis geht als Uhrzeit an den Listener.
//
public class MinutenInterpretationDialog {

    public interface MinutenInterpretationDialogListener {
        void onZeitSet(Uhrzeit zeit);
    }

    public MinutenInterpretationDialog(Context context, Boolean dezimal, double nachkomma,
                                       BigDecimal gesamt, MinutenInterpretationDialogListener listener) {
        // stunden comes from gesamt.longValue(), which truncates toward zero, so -7.30 gives -7.
        this(context, dezimal, BigInteger.valueOf(gesamt.longValue()), nachkomma, gesamt, listener);
    }

    public MinutenInterpretationDialog(Context context, Boolean dezimal, BigInteger stunden,
                                       double nachkomma, BigDecimal gesamt,
                                       MinutenInterpretationDialogListener listener) {
        // The float of the full value is read as decimal hours, so 7.30 means 7.3 hours.
        final Uhrzeit alsDezimal = new Uhrzeit(gesamt.floatValue());
        // die Nachkommastellen als Minuten, z.B. 7.30 => 7 Stunden 30 Minuten
        int minuten = (int) Math.round(Math.abs(nachkomma) * 100.0d);
        final Uhrzeit alsMinuten = new Uhrzeit(Math.abs(stunden.intValue()), minuten);
        // alsMinuten is built from absolute values and negated as a whole, so -7.30 gives 450
        // minutes and then -450.
        if (gesamt.signum() < 0) {
            alsMinuten.set(-alsMinuten.getAlsMinuten());
        }
        int antwort = ASettings.mPreferenzen.getInt(ISetup.KEY_ANTWORT_DEZ, ISetup.DEZIMAL_ANTWORT_KEINE);

        // 7.75 gives 75 minutes, which cannot be minutes, so it is taken as decimal hours even
        // without the decimal display.
        if (!dezimal || minuten > 59) {
            // ohne Dezimalanzeige sind Nachkommastellen Minuten, über 59 nur als Dezimalzahl möglich
            listener.onZeitSet(minuten > 59 ? alsDezimal : alsMinuten);
        } else if (minuten == 0 || antwort == ISetup.DEZIMAL_ANTWORT_DEZIMAL) {
            listener.onZeitSet(alsDezimal);
        } else if (antwort == ISetup.DEZIMAL_ANTWORT_UHRZEIT) {
            listener.onZeitSet(alsMinuten);
        } else {
            final View frage = LayoutInflater.from(context).inflate(R.layout.fragment_dialog_frage_zeit, null);
            final AppCompatCheckBox merken = frage.findViewById(R.id.F_button_merken);
            new AlertDialog.Builder(context)
                    .setView(frage)
                    .setPositiveButton(alsDezimal.getStundenString(false, true), (dialog, which) -> {
                        if (merken.isChecked()) {
                            ASettings.mPreferenzen.edit().putInt(ISetup.KEY_ANTWORT_DEZ, ISetup.DEZIMAL_ANTWORT_DEZIMAL).apply();
                        }
                        listener.onZeitSet(alsDezimal);
                    })
                    .setNegativeButton(alsMinuten.getStundenString(false, false), (dialog, which) -> {
                        if (merken.isChecked()) {
                            ASettings.mPreferenzen.edit().putInt(ISetup.KEY_ANTWORT_DEZ, ISetup.DEZIMAL_ANTWORT_UHRZEIT).apply();
                        }
                        listener.onZeitSet(alsMinuten);
                    })
                    .show();
        }
    }
}
