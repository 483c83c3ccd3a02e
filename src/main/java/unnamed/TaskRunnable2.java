/*
 * Holds two objects and a mode byte, and its run method carries out one of eleven unrelated
 * deferred actions picked by the mode. Each branch casts first and second to the types it expects,
 * so the constructor arguments must match the chosen mode. The actions are: show an overflow
 * popup; set or unregister recreation callbacks; stop an activity by reflection; copy old shift
 * columns into additional-value rows; start pending RecyclerView change animations; drain a
 * limited coroutine dispatcher; forward a value to a consumer; resume a continuation; center a
 * tab; remove a lifecycle observer.
 */
package unnamed;

import android.app.Application;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;
import android.view.View;
import android.view.ViewPropertyAnimator;

import androidx.appcompat.widget.ScrollingTabContainerView;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.WithLifecycleStateKt$suspendWithStateAtLeastUnchecked$2$observer$1;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;

import dordenex.arbeitszeiterfassung2.datenbank.DatenbankHelper;

import java.lang.reflect.Method;
import java.util.ArrayList;

import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;

import kotlinx.coroutines.CancellableContinuation;
import kotlinx.coroutines.CoroutineExceptionHandlerKt;
import kotlinx.coroutines.ExecutorCoroutineDispatcherImpl;
import kotlinx.coroutines.internal.LimitedDispatcher;

public final class TaskRunnable2 implements Runnable {
    public final byte mode;
    public Object first;
    public Object second;
    /**
     * The no-argument form selects the database copy branch but leaves first and second null. They
     * must be assigned before run, or the casts yield null and the query call throws.
     */
    public TaskRunnable2() {
        this.mode = 4;
    }

    /**
     * This form stores its arguments swapped: the first argument goes to second and the second
     * argument goes to first.
     */
    public TaskRunnable2(Object obj, Object obj2,byte mode, boolean z) {
        this.mode = mode;
        this.second = obj;
        this.first = obj2;
    }

    public TaskRunnable2(Object first,Object second, byte mode) {
        this.mode = mode;
        this.first = first;
        this.second = second;
    }
    @Override
        public final void run() {
            byte mode = this.mode;
            // Shared counter, used as the list index in mode 5 and as the count of drained tasks
            // in mode 6.
            int i = 0;
            switch(mode) {
                case 0:
                    OverflowMenuPopup overflowPopup = (OverflowMenuPopup)this.second;
                    androidx.appcompat.widget.d presenter = (androidx.appcompat.widget.d)this.first;
                    if (androidx.appcompat.widget.d.e(presenter) != null) {
                        androidx.appcompat.widget.d.f(presenter).changeMenuMode();
                    }

                    // The popup is only shown while the view is attached to a window, meaning it
                    // has a window token. The popup is stored on the presenter only if tryShow
                    // succeeded.
                    View view = (View)androidx.appcompat.widget.d.g(presenter);
                    if (view != null && view.getWindowToken() != null && overflowPopup.tryShow()) {
                        presenter.t = overflowPopup;
                    }

                    // Field v is cleared whether or not the popup was shown.
                    presenter.v = null;
                    return;
                case 1:
                    ((RecreationCallbacks)this.second).target = this.first;
                    return;
                case 2:
                    ((Application)this.second).unregisterActivityLifecycleCallbacks((RecreationCallbacks)this.first);
                    return;
                case 3:
                    Object argument = this.first;
                    Object receiver = this.second;

                    try {
                        Method stopMethod;
                        // The reflective stop method that takes a reason string is used when it
                        // was found. Otherwise the variant without a reason is called.
                        if ((stopMethod = ActivityRecreateHelper.performStopWithReason) != null) {
                            stopMethod.invoke(receiver, argument, false, "AppCompat recreation");
                        } else {
                            ActivityRecreateHelper.performStop.invoke(receiver, argument, false);
                        }
                    } catch (RuntimeException runtimeException) {
                        // A RuntimeException raised by the invoke call itself is rethrown only
                        // when its class is exactly RuntimeException and its message begins with
                        // "Unable to stop". Other RuntimeExceptions are dropped silently.
                        if (runtimeException.getClass() == RuntimeException.class && runtimeException.getMessage() != null && runtimeException.getMessage().startsWith("Unable to stop")) {
                            throw runtimeException;
                        }
                    } catch (Throwable throwable) {
                        // Exceptions thrown inside the invoked method reach this branch wrapped in
                        // InvocationTargetException, so they are logged instead of propagated.
                        Log.e("ActivityRecreator", "Exception while invoking performStopActivity", throwable);
                    }
                    return;
                case 4:
                    // copies the old shift columns into rows of the additional values table
                    SQLiteDatabase db = (SQLiteDatabase) this.first;
                    WorkplaceOptions die = (WorkplaceOptions)this.second;
                    String table = DatenbankHelper.DB_T_TAG;
                    boolean hasBem = die.isOptionSet(1);
                    boolean hasSpesen = die.isOptionSet(2);
                    boolean hasKmPrivat = die.isOptionSet(4);
                    boolean hasFahrzeit = die.isOptionSet(16);
                    // One ContentValues object is reused for every insert. Each insert sets all
                    // three keys, so no value from an earlier row carries over.
                    ContentValues values = new ContentValues();
                    StringBuilder sbLesen = new StringBuilder().append("select id, ").append("bemerkung").append(", ").append("spesen").append(", ").append("km_privat").append(", ").append("fahrzeit").append(" from ").append("schicht").append(" where ").append("tag").append(" = ?");
                    // With none of the four options set, nothing is queried or inserted.
                    if (hasBem || hasSpesen || hasKmPrivat || hasFahrzeit) {
                        // Selects the days of this workplace. For each day, every shift's remark,
                        // expenses, private km and travel time are read.
                        Cursor daten = db.rawQuery("select " + "id" + " from " + "tag" + " where " + "arbeitsplatz" + " = ?", new String[]{Long.toString((die.id))});
                        while (daten.moveToNext()) {
                            Cursor zeiten = db.rawQuery(sbLesen.toString(), new String[]{Long.toString((daten.getLong(daten.getColumnIndex(("id")))))});
                            while (zeiten.moveToNext()) {
                                // Each shift gets one row per enabled option, in this order:
                                // expenses, private km, travel time, remark. For example, with
                                // expenses and travel time enabled, a day of 3 shifts adds 6 rows.
                                if (die.isOptionSet(2)) {
                                    float spesen = zeiten.getFloat(zeiten.getColumnIndex(("spesen")));
                                    values.put("zusatzfeld", die.spesenFieldId);
                                    values.put("schicht", zeiten.getLong(zeiten.getColumnIndex(("id"))));
                                    values.put("wert", spesen);
                                    db.insert("zusatzwert", null, values);
                                }
                                if (die.isOptionSet(4)) {
                                    float km_privat = zeiten.getFloat(zeiten.getColumnIndex(("km_privat")));
                                    values.put("zusatzfeld", die.kmPrivatFieldId);
                                    values.put("schicht", zeiten.getLong(zeiten.getColumnIndex(("id"))));
                                    values.put("wert", km_privat);
                                    db.insert("zusatzwert", null, values);
                                }
                                if (die.isOptionSet(16)) {
                                    int fahrzeit = zeiten.getInt(zeiten.getColumnIndex(("fahrzeit")));
                                    values.put("zusatzfeld", die.fahrzeitFieldId);
                                    values.put("schicht", zeiten.getLong(zeiten.getColumnIndex(("id"))));
                                    values.put("wert", fahrzeit);
                                    db.insert("zusatzwert", null, values);
                                }
                                if (hasBem) {
                                    String bemerkung = zeiten.getString(zeiten.getColumnIndex(("bemerkung")));
                                    // A missing remark is stored as an empty string, not null.
                                    if (bemerkung == null) {
                                        bemerkung = "";
                                    }

                                    values.put("zusatzfeld", die.bemerkungFieldId);
                                    values.put("schicht", zeiten.getLong(zeiten.getColumnIndex(("id"))));
                                    values.put("wert", bemerkung);
                                    db.insert("zusatzwert", null, values);
                                }
                            }

                            zeiten.close();
                        }

                        daten.close();
                    }
                    return;
                case 5:
                    // Starts the animations for every pending change in the list. The list is then
                    // emptied and removed from the animator's list n.
                    DefaultItemAnimator itemAnimator = (DefaultItemAnimator)this.first;
                    ArrayList<androidx.recyclerview.widget.p> changes = (ArrayList<androidx.recyclerview.widget.p>)this.second;
                    int size = changes.size();
                    while(i < size) {
                        Object item = changes.get(i);
                        ++i;
                        androidx.recyclerview.widget.p changeInfo = (androidx.recyclerview.widget.p)item;
                        // Each holder is added to list r before its animation starts.
                        ArrayList changeAnimations = itemAnimator.r;
                        RecyclerView.ViewHolder oldHolder = changeInfo.a;
                        View oldView;
                        if (oldHolder == null) {
                            oldView = null;
                        } else {
                            oldView = oldHolder.itemView;
                        }

                        RecyclerView.ViewHolder newHolder = changeInfo.b;
                        View newView;
                        if (newHolder != null) {
                            newView = newHolder.itemView;
                        } else {
                            newView = null;
                        }

                        if (oldView != null) {
                            ViewPropertyAnimator oldViewAnimation = oldView.animate().setDuration(itemAnimator.getChangeDuration());
                            changeAnimations.add(changeInfo.a);
                            // The old view slides by the difference between the two positions
                            // while fading out. For example, with c = 10 and e = 50 it moves 40 px
                            // along x.
                            oldViewAnimation.translationX((float)(changeInfo.e - changeInfo.c));
                            oldViewAnimation.translationY((float)(changeInfo.f - changeInfo.d));
                            oldViewAnimation.alpha(0.0F).setListener(new androidx.recyclerview.widget.n(itemAnimator, changeInfo, oldViewAnimation, oldView)).start();
                        }

                        // The new view is animated back to zero translation and full opacity over
                        // the same change duration.
                        if (newView != null) {
                            ViewPropertyAnimator newViewAnimation = newView.animate();
                            changeAnimations.add(changeInfo.b);
                            newViewAnimation.translationX(0.0F).translationY(0.0F).setDuration(itemAnimator.getChangeDuration()).alpha(1.0F).setListener(new androidx.recyclerview.widget.o(itemAnimator, changeInfo, newViewAnimation, newView)).start();
                        }
                    }

                    changes.clear();
                    itemAnimator.n.remove(changes);
                    return;
                case 6:
                    LimitedDispatcher limitedDispatcher = (LimitedDispatcher) this.first;
                    do {
                        try {
                            ((Runnable) this.second).run();
                        } catch (Throwable e) {
                            // Failing tasks are reported with an empty coroutine context, and the
                            // loop continues with the next task.
                            CoroutineExceptionHandlerKt.handleCoroutineException(EmptyCoroutineContext.INSTANCE, e);
                        }
                        // The loop ends as soon as the dispatcher has no further task.
                        Runnable next = limitedDispatcher.a();
                        if (next == null) {
                            return;
                        }
                        this.second = next;
                        i++;
                        // after 16 tasks, hand the worker back to the dispatcher if it wants to
                        if (i >= 16) {
                            // i is never reset, so past 16 tasks this check runs after every task
                            // until a dispatch is needed.
                            if (limitedDispatcher.h.isDispatchNeeded(limitedDispatcher)) {
                                limitedDispatcher.h.dispatch(limitedDispatcher, this);
                                return;
                            }
                        }
                    } while (this.second != null);
                    return;

                case 7:
                    ((ObjectConsumer) this.second).accept(this.first);
                    return;
                case 8:
                    ((CancellableContinuation) this.first).resumeUndispatched((ExecutorCoroutineDispatcherImpl) this.second, Unit.INSTANCE);
                    return;
                case 9:
                    View childAt = (View) this.second;
                    // Scrolls so the tab's center lines up with the container's center. For
                    // example, left 400, width 100 and container width 300 give 400 - (300 - 100)
                    // / 2 = 300.
                    int left = childAt.getLeft() - ((((ScrollingTabContainerView) this.first).getWidth() - childAt.getWidth()) / 2);
                    ((ScrollingTabContainerView) this.first).smoothScrollTo(left, 0);
                    ((ScrollingTabContainerView) this.first).e = null;
                    return;
                // Every mode other than 0 to 9 takes this branch and removes the observer from the
                // lifecycle.
                default:
                    ((Lifecycle) this.second).removeObserver((WithLifecycleStateKt$suspendWithStateAtLeastUnchecked$2$observer$1) this.first);
                    return;
            }

        }
    }
