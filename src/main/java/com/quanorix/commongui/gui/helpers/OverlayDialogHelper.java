/*
 * Shows a view produced by a BaseContentFragment inside a full-screen, focusable PopupWindow that
 * is built once and then reused. createPopup builds the popup and showDialog posts its display to
 * the anchor view's message queue. The inner CustomViewGroup is the popup's root and turns a
 * completed back press into a call to this helper's onKey. onKey passes the event on to an
 * optional extra listener, posts a page back event and dismisses the popup. The popup's dismiss
 * callback forwards to the optional DismissListener, and clearListeners drops both listeners.
 */
package com.quanorix.commongui.gui.helpers;

import android.content.Context;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnKeyListener;
import android.view.ViewGroup;
import android.view.WindowManager.LayoutParams;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

import unnamed.BaseContentFragment;
import unnamed.CommandBus;
import unnamed.Logger;
import unnamed.LogZones;
import unnamed.PageEvents;

/**
 * Shows a view built by a BaseContentFragment in a full-screen, focusable PopupWindow. The back key
 * posts a page back event and then dismisses the popup.
 */
public class OverlayDialogHelper implements OnKeyListener {

    /**
     * Stays null until the first createPopup call. Nothing here sets it back to null, so one
     * helper builds at most one popup.
     */
    private PopupWindow popupWindow;
    private DismissListener dismissListener;
    /**
     * Extra listener that sees every key event reaching onKey before the back key is handled. Its
     * return value is ignored.
     */
    private OnKeyListener keyListener;

    public interface DismissListener {
        void onDismissed();
    }

    public void setDismissListener(DismissListener listener) {
        dismissListener = listener;
    }

    /**
     * @return true if popupWindow has been created, false otherwise
     */
    public boolean createPopup(final View view, BaseContentFragment controllerFactory) {
        // If the popup already exists, nothing is rebuilt and the method returns false, so the
        // fragment's view is created only once per helper.
        boolean isCreated = false;

        if(popupWindow == null) {
            LayoutInflater layoutInflater = LayoutInflater.from(view.getContext());
            // The view is inflated with no parent and no saved state, and is then cast to
            // ViewGroup, so createView must return a ViewGroup.
            ViewGroup fragmentView = (ViewGroup)controllerFactory.createView(layoutInflater, null, null);
            CustomViewGroup mainView = new CustomViewGroup(view.getContext());
            mainView.addView(fragmentView);

            // The last argument makes the window focusable, so it receives key events, including
            // the back key that CustomViewGroup intercepts.
            popupWindow = new PopupWindow(mainView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, true);
            popupWindow.setSoftInputMode(LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

            // Focusable-in-touch-mode lets the content view keep key focus after touch input, so
            // back presses still reach the popup.
            popupWindow.getContentView().setFocusableInTouchMode(true);

            attachDismissListener();

            // CustomViewGroup overrides setOnKeyListener, so this call also stores the helper as
            // the target for its back-key tracking.
            mainView.setOnKeyListener(this);

            isCreated = true;
        }

        return isCreated;
    }

    private void attachDismissListener() {
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if(dismissListener != null) {
                    dismissListener.onDismissed();
                }
            }
        });
    }

    /**
     * The returned value only tells whether this call built the popup. The show is posted either
     * way, so an existing popup is shown again and this returns false.
     */
    public boolean showDialog(final View view, BaseContentFragment controllerFactory) {
        boolean isCreated = createPopup(view, controllerFactory);

        // Posting to the view's queue delays the show until the view has been handled by its
        // queue, because showAtLocation needs the root view's window. Any failure is logged and
        // swallowed.
        view.post(new Runnable() {
            @Override
            public void run() {
                try {
                    popupWindow.showAtLocation(view.getRootView(), Gravity.CENTER, 0, 0);
                } catch(Exception ex) {
                    Logger.log(LogZones.FLAG_ERROR, OverlayDialogHelper.class, new Object[]{"${623}", ex});
                }
            }
        });
        return isCreated;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        if(keyListener != null) {
            keyListener.onKey(v, keyCode, event);
        }

        // Back is handled here only after CustomViewGroup has matched a tracked down and up. The
        // event is posted before the popup is dismissed, and true consumes the key.
        if(keyCode == KeyEvent.KEYCODE_BACK) {
            CommandBus.post(PageEvents.backPressed);
            dismiss();
            return true;
        }

        return false;
    }

    public void setKeyListener(OnKeyListener listener) {
        keyListener = listener;
    }

    public boolean isShowing() {
        boolean showing = false;

        if(popupWindow != null) {
            showing = popupWindow.isShowing();
        }

        return showing;
    }

    public void dismiss() {
        if(popupWindow != null) {
            popupWindow.dismiss();
        }
    }

    /**
     * Both listeners are set to null, but the popup's own dismiss callback stays attached. A later
     * dismiss then finds a null listener and does nothing.
     */
    public final void clearListeners() {
        dismissListener = null;
        keyListener = null;
    }

    /**
     * Root view of the popup. It swallows back key events and reports one back press per tracked,
     * uncanceled down-then-up pair.
     */
    public class CustomViewGroup extends FrameLayout {

        private OnKeyListener backKeyListener;

        public CustomViewGroup(Context context) {
            super(context);
        }

        @Override
        public boolean dispatchKeyEvent(KeyEvent event) {
            // Only listen for back key events
            if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
                // Without a dispatcher state the key cannot be tracked, so the event goes to
                // normal dispatch.
                if (getKeyDispatcherState() == null) {
                    return super.dispatchKeyEvent(event);
                }

                // Only the first down event starts tracking. Repeated downs from a held key skip
                // this branch and are still consumed by the final return true.
                if (event.getAction() == KeyEvent.ACTION_DOWN && event.getRepeatCount() == 0) {
                    KeyEvent.DispatcherState state = getKeyDispatcherState();
                    if (state != null) {
                        state.startTracking(event, this);
                    }
                    return true;
                } else if (event.getAction() == KeyEvent.ACTION_UP) {
                    KeyEvent.DispatcherState state = getKeyDispatcherState();
                    // An up event counts as a press only if its down was tracked by this view and
                    // the event was not canceled. Any other back event is consumed without
                    // notifying the listener.
                    if (state != null && state.isTracking(event) && !event.isCanceled()) {
                        if (backKeyListener != null) {
                            backKeyListener.onKey(this, event.getKeyCode(), event);
                        }

                        return true;
                    }
                }

                return true;
            } else {
                // For all other key events, just let default implementation handle it
                return super.dispatchKeyEvent(event);
            }
        }

        @Override
        public void setOnKeyListener(OnKeyListener l) {
            backKeyListener = l;
            super.setOnKeyListener(l);
        }
    }
}
