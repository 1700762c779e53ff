/*
 * Base for SDK dialogs: subclasses give a layout name and init hooks, and override small getters
 * to tune the window. onCreateView first configures the dialog window (no title, gravity, soft
 * input, animations, back key, cancel, size, dimming). It then inflates the layout looked up by
 * name, or returns an empty FrameLayout if the id can't be found. onActivityCreated then runs
 * checkArguments and, when it passes, initView, initData, initListener and loadData in that order;
 * otherwise it dismisses. A showing flag blocks a second show, and registered listeners are called
 * from onDismiss.
 */
package com.ss.union.game.sdk.common.dialog;

import android.app.Dialog;
import android.app.DialogFragment;
import android.app.FragmentManager;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowInsets;
import android.view.WindowManager;
import android.widget.FrameLayout;

import lgsdk.base.utils.ContextHolder;
import lgsdk.base.utils.MainThreadUtils;
import lgsdk.base.utils.ResourceUtils;
import lgsdk.base.utils.StatusBarUtils;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseDialogFragment extends DialogFragment {

    /**
     * Set in show before the transaction is made, and cleared by dismissAllowingStateLoss and
     * onDismiss. A show call while it is true is ignored.
     */
    private boolean showing = false;
    private Context context;
    protected View contentView;

    /**
     * Called in the order added from onDismiss; adding the same listener twice makes it run twice.
     */
    protected List<OnDismissListener> dismissListeners = new ArrayList<OnDismissListener>();

    protected abstract boolean checkArguments();

    protected abstract String getLayoutName();

    protected abstract void initView();

    protected abstract void initListener();

    protected abstract void initData();

    protected abstract void loadData();

    protected boolean isDimDisabled() {
        return false;
    }

    protected boolean isCanceledOnTouchOutside() {
        return false;
    }

    protected boolean isDismissOnBackKey() {
        return false;
    }

    protected boolean isBackKeyBlocked() {
        return false;
    }

    protected int getGravity() {
        return Gravity.CENTER;
    }

    protected int getWidth() {
        return WindowManager.LayoutParams.MATCH_PARENT;
    }

    protected int getHeight() {
        return WindowManager.LayoutParams.MATCH_PARENT;
    }

    protected float getDimAmount() {
        // -1 is outside 0..1, so setupWindow keeps the theme's dim amount. Return a value from 0
        // to 1 to override it.
        return -1.0f;
    }

    protected int getSoftInputMode() {
        // -1 leaves the window's soft input mode unchanged; any other value is applied in
        // setupWindow.
        return -1;
    }

    protected int getWindowAnimations() {
        // 0 means no window animation is set, which also skips the delayed switch to the slide
        // animation.
        return 0;
    }

    protected int getSlideAnimationRes() {
        return 0;
    }

    public boolean shouldAdjustLayout() {
        return true;
    }

    public BaseDialogFragment addDismissListener(OnDismissListener dismissListener) {
        dismissListeners.add(dismissListener);
        return this;
    }

    @Override
    public void dismiss() {
        // Every dismiss goes through the state-loss path, so dismissing after the activity saved
        // its state does not throw.
        dismissAllowingStateLoss();
    }

    @Override
    public void dismissAllowingStateLoss() {
        try {
            // Errors from the framework dismiss are swallowed, and showing is still reset so a
            // later show can go ahead.
            super.dismissAllowingStateLoss();
        }catch (Throwable ignored) {
        }
        showing = false;
    }

    protected View findViewByName(String name) {
        if (contentView == null) {
            return null;
        }
        // Resolves the id from a resource name at runtime, and returns null before onCreateView
        // has built the view.
        return contentView.findViewById(ResourceUtils.getId(name));
    }

    protected void setupWindow() {
        Dialog dialog = getDialog();
        if (dialog == null) {
            return;
        }
        final Window win = dialog.getWindow();
        if (win == null) return;

        // requestFeature must come before the dialog's content is set, which is why setupWindow
        // runs at the start of onCreateView.
        win.requestFeature(Window.FEATURE_NO_TITLE);
        win.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        if (shouldAdjustLayout()) {
            StatusBarUtils.adaptDialog(this);
        }

        int softInputMode = getSoftInputMode();
        if (softInputMode != -1) {
            win.setSoftInputMode(softInputMode);
            // With adjust-resize, the decor view's bottom padding follows the bottom system inset.
            // For example, a 600px keyboard gives 600px padding, keeping content above it.
            if (softInputMode == WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE) {
                final View decorView = win.getDecorView();
                // The insets listener needs API 20 or later; older devices get only the soft input
                // mode.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT_WATCH) {
                    decorView.setOnApplyWindowInsetsListener(new View.OnApplyWindowInsetsListener() {
                        @Override
                        public WindowInsets onApplyWindowInsets(View v, WindowInsets insets) {
                            decorView.setPadding(decorView.getPaddingLeft(), decorView.getPaddingTop(), decorView.getPaddingRight(), insets.getSystemWindowInsetBottom());
                            return insets;
                        }
                    });
                }
            }
        }
        int gravity = getGravity();
        win.setGravity(gravity);

        int windowAnimations = getWindowAnimations();
        if (windowAnimations != 0) {
            win.setWindowAnimations(windowAnimations);

            // When both resources are set, the window starts with windowAnimations and switches to
            // the slide animation after lg_int_slide_anim_time milliseconds. 400 is the fallback
            // passed to getInteger.
            final int slideAnim = getSlideAnimationRes();
            if (slideAnim != 0) {
                long slideAnimTime = ResourceUtils.getInteger("lg_int_slide_anim_time", 400);
                MainThreadUtils.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        win.setWindowAnimations(slideAnim);
                    }
                }, slideAnimTime);
            }
        }

        //去除内容区默认padding
        if (win.getDecorView() != null) {
            // Clears the decor view's padding once at setup; the adjust-resize listener above sets
            // the bottom padding again each time insets are applied.
            win.getDecorView().setPadding(0, 0, 0, 0);
        }

        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Back events are consumed on both down and up, so the dialog never handles back
                // itself. It dismisses on key up only when isDismissOnBackKey is true and
                // isBackKeyBlocked is false.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    if (event.getAction() == KeyEvent.ACTION_UP) {
                        if (!isBackKeyBlocked() && isDismissOnBackKey()) {
                            dismiss();
                        }
                    }
                    return true;
                }
                return false;
            }
        });

        // Cancel is turned off here and back handling is left to the key listener. Outside-touch
        // cancel is then taken from isCanceledOnTouchOutside.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(isCanceledOnTouchOutside());

        WindowManager.LayoutParams lp = win.getAttributes();
        lp.width = getWidth();
        lp.height = getHeight();
        // isDimDisabled takes priority over getDimAmount. For example, 0.5 is ignored when dimming
        // is disabled, and a value such as 1.5 or -1 leaves the current dim amount.
        if (isDimDisabled()) {
            lp.dimAmount = 0;
        } else {
            float dimAmount = getDimAmount();
            if (dimAmount >= 0 && dimAmount <= 1) {
                lp.dimAmount = dimAmount;
            }
        }

        win.setAttributes(lp);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The hooks run only after the view was built in onCreateView. Failed arguments dismiss
        // the dialog without running any of them.
        if (checkArguments()) {
            initView();
            initData();
            initListener();
            loadData();
        } else {
            dismiss();
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The theme is found by name; 0 means not found, and the default style stays.
        int dialogThemeId = ResourceUtils.getStyle("lg_style_dialog_theme");
        if (dialogThemeId != 0) {
            setStyle(DialogFragment.STYLE_NORMAL, dialogThemeId);
        }
        return super.onCreateDialog(savedInstanceState);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Window setup errors are swallowed so the layout still inflates.
        try {
            setupWindow();
        } catch (Throwable t) {
            // ignored
        }
        int resId = ResourceUtils.getLayout(getLayoutName());
        Context context = null;
        // A 0 id can come from ContextHolder having no context yet. A context is then sought from
        // the fragment, the activity, the container and the dialog, in that order. If
        // ContextHolder is still empty, its application context is stored and the lookup is
        // retried once.
        if (resId == 0) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                context = getContext();
            }
            if (context == null) {
                context = getActivity();
            }
            if (context == null) {
                if (container != null) {
                    context = container.getContext();
                }
            }
            if (context == null) {
                if (getDialog() != null) {
                    context = getDialog().getContext();
                }
            }
            if (context != null && ContextHolder.getContext() == null) {
                ContextHolder.setContext(context.getApplicationContext());
                resId = ResourceUtils.getLayout(getLayoutName());
            }
        }
        // If the layout still can't be found, an empty FrameLayout is returned, and with no
        // context at all the result is null.
        if (resId == 0) {
            if (context != null) {
                contentView = new FrameLayout(context);
            }
        } else {
            contentView = inflater.inflate(resId, container, false);
        }
        if (contentView != null) {
            this.context = contentView.getContext();
        }
        return contentView;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        this.showing = false;
        // Listeners run after the framework dismiss and after showing is reset, so show is not
        // blocked by the flag if a listener calls it.
        if (!dismissListeners.isEmpty()) {
            for (OnDismissListener dismissListener : dismissListeners) {
                dismissListener.onDismiss(dialog);
            }
        }
    }

    public boolean isShowing() {
        return showing;
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        // For example, two show calls in a row: the second sees showing true and returns without a
        // transaction.
        if (!showing) {
            showing = true;
            super.show(manager, tag);
        }
    }

    public interface OnDismissListener {
        void onDismiss(DialogInterface dialog);
    }

}
