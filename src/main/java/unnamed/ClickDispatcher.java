package unnamed;

import android.content.Intent;
import android.content.res.TypedArray;
import android.os.Message;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AlertController;
import androidx.appcompat.view.ActionMode;
import androidx.appcompat.view.menu.MenuItemImpl;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.preference.Preference;

import dordenex.arbeitszeiterfassung2.feiertage.FeiertageFragment;
import dordenex.betterpickers.calendardatepicker.CalendarDatePickerDialogFragment;
import dordenex.betterpickers.datepicker.DatePickerDialogFragment;
import dordenex.betterpickers.expirationpicker.ExpirationPickerDialogFragment;
import dordenex.betterpickers.hmspicker.HmsPickerDialogFragment;
import dordenex.betterpickers.numberpicker.NumberPickerDialogFragment;
import dordenex.betterpickers.recurrencepicker.RecurrencePickerDialogFragment;
import dordenex.betterpickers.timepicker.TimePickerDialogFragment;
import dordenex.betterpickers.weeknumberpicker.WeeknumberPickerDialogFragment;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.datepicker.MaterialCalendar;
import com.google.android.material.internal.NavigationMenuItemView;
import com.google.android.material.internal.NavigationMenuPresenter;
import com.google.android.material.navigation.NavigationBarItemView;
import com.google.android.material.navigation.NavigationBarMenuView;

/**
 * One listener type for many targets, with kind naming the target's type. A target of another type
 * throws ClassCastException. Any kind above 16 treats the target as a
 * WeeknumberPickerDialogFragment.
 */
public final class ClickDispatcher implements View.OnClickListener {
    public final byte kind;
    public final Object target;

    public ClickDispatcher(Object obj, byte b) {
        kind = b;
        target = obj;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        Message message;
        byte b = kind;
        Object obj = target;
        boolean item = false;
        switch (b) {
            case 0:
                ((ActionMode) obj).finish();
                return;
            case 1:
                ActionBarDrawerToggle actionBarDrawerToggle = (ActionBarDrawerToggle) obj;
                // When f is false, the drawer is left alone and the click goes to listener j, if
                // one is set.
                if (actionBarDrawerToggle.f) {
                    DrawerLayout drawerLayout = actionBarDrawerToggle.b;
                    // 8388611 is Gravity.START.
                    int drawerLockMode = drawerLayout.getDrawerLockMode(8388611);
                    boolean drawerVisible = drawerLayout.isDrawerVisible(8388611);
                    // Lock mode 1 is locked closed and 2 is locked open. A visible drawer closes
                    // unless locked open. Otherwise it opens unless locked closed.
                    if (!drawerVisible || drawerLockMode == 2) {
                        if (drawerLockMode != 1) {
                            drawerLayout.openDrawer(8388611);
                            return;
                        }
                        return;
                    } else {
                        drawerLayout.closeDrawer(8388611);
                        return;
                    }
                }
                View.OnClickListener onClickListener = actionBarDrawerToggle.j;
                if (onClickListener != null) {
                    onClickListener.onClick(view);
                    return;
                }
                return;
            case 2:
                AlertController controller = (AlertController) obj;
                // Finds the message for the clicked button, if that button has one. Message.obtain
                // copies it, so the stored message can be sent again.
                if (view == controller.o && controller.q != null) {
                    message = Message.obtain(controller.q);
                } else if (view == controller.s && controller.u != null) {
                    message = Message.obtain(controller.u);
                } else if (view != controller.w || controller.y == null) {
                    message = null;
                } else {
                    message = Message.obtain(controller.y);
                }
                if (message != null) {
                    message.sendToTarget();
                }
                // Sent after any click on this controller, whichever button it came from.
                controller.P.obtainMessage(1, controller.b).sendToTarget();
                return;
            case 3:
                BottomSheetDialog bottomSheetDialog = (BottomSheetDialog) obj;
                if (bottomSheetDialog.s && bottomSheetDialog.isShowing()) {
                    // windowCloseOnTouchOutside is read once and cached in t, with u marking it
                    // read. A missing attribute counts as true.
                    if (!bottomSheetDialog.u) {
                        TypedArray attributes = bottomSheetDialog.getContext().obtainStyledAttributes(new int[]{android.R.attr.windowCloseOnTouchOutside});
                        bottomSheetDialog.t = attributes.getBoolean(0, true);
                        attributes.recycle();
                        bottomSheetDialog.u = true;
                    }
                    if (bottomSheetDialog.t) {
                        bottomSheetDialog.cancel();
                        return;
                    }
                    return;
                }
                return;
            case 4:
                CalendarDatePickerDialogFragment calendarDatePickerDialogFragment = (CalendarDatePickerDialogFragment) obj;
                // Vibrates before dismissing.
                calendarDatePickerDialogFragment.tryVibrate();
                calendarDatePickerDialogFragment.dismiss();
                return;
            case 5:
                ((DatePickerDialogFragment) obj).dismiss();
                return;
            case 6:
                ((ExpirationPickerDialogFragment) obj).dismiss();
                return;
            case 7:
                // Opens a document picker limited to openable text/calendar files. The result
                // returns with request code 2.
                Intent intent = new Intent("android.intent.action.OPEN_DOCUMENT");
                intent.addCategory("android.intent.category.OPENABLE");
                intent.setType("text/calendar");
                ((FeiertageFragment) obj).startActivityForResult(intent, 2);
                return;
            case 8:
                ((HmsPickerDialogFragment) obj).dismiss();
                return;
            case 9:
                MaterialCalendar materialCalendar = (MaterialCalendar) obj;
                int i = materialCalendar.m0;
                // Toggles m0 between 1 and 2; any other value is left as is. o still runs either
                // way.
                if (i == 2) {
                    materialCalendar.n(1);
                } else if (i == 1) {
                    materialCalendar.n(2);
                }
                materialCalendar.o(materialCalendar.getView());
                return;
            case 10:
                MenuItem itemData = ((NavigationBarItemView) view).getItemData();
                NavigationBarMenuView navigationBarMenuView = (NavigationBarMenuView) obj;
                if (navigationBarMenuView.R_2.performItemAction(itemData, navigationBarMenuView.Q, 0)) {
                    item = true;
                }
                // A checkable item is checked when the action was not performed. When it was
                // performed, it is checked only if the item ends up checked.
                if (itemData != null && itemData.isCheckable() && (!item || itemData.isChecked())) {
                    navigationBarMenuView.setCheckedItem(itemData);
                    return;
                }
                return;
            case 11:
                NavigationMenuItemView navigationMenuItemView = (NavigationMenuItemView) view;
                NavigationMenuPresenter navigationMenuPresenter = (NavigationMenuPresenter) obj;
                // Updates stay suspended while the action runs. The suspension is lifted before
                // updateMenuView, which runs only when an item was checked.
                navigationMenuPresenter.setUpdateSuspended(true);
                MenuItemImpl itemData2 = navigationMenuItemView.getItemData();
                boolean performed = navigationMenuPresenter.i.performItemAction(itemData2, navigationMenuPresenter, 0);
                if (itemData2 != null && itemData2.isCheckable() && performed) {
                    navigationMenuPresenter.k.b(itemData2);
                    item = true;
                } else {
                    item = false;
                }
                navigationMenuPresenter.setUpdateSuspended(false);
                if (item) {
                    navigationMenuPresenter.updateMenuView(false);
                    return;
                }
                return;
            case 12:
                ((NumberPickerDialogFragment) obj).dismiss();
                return;
            case 13:
                ((Preference) obj).performClick(view);
                return;
            case 14:
                ((RecurrencePickerDialogFragment) obj).dismiss();
                return;
            case 15:
                ((TimePickerDialogFragment) obj).dismiss();
                return;
            case 16:
                ((Toolbar) obj).collapseActionView();
                return;
            default:
                ((WeeknumberPickerDialogFragment) obj).dismiss();
                return;
        }
    }
}
