/*
 * Base page for screens held by a MainDialog, which is set through setMainDialog and used for
 * navigation, back, close and window access. onCreateView wraps the layout, looked up by the name
 * from getLayoutId, in a full-size FrameLayout. onActivityCreated then runs init, either right
 * away or, when lazy load is on, once the fragment is both visible and has its view. init checks
 * arguments, attaches a presenter, then calls initView, initData, initListener and loadData.
 * onDestroyView resets the flags and detaches the presenter, so a recreated view runs init again.
 * Becoming visible reapplies the status bar settings to the dialog.
 */
package com.ss.union.game.sdk.common.dialog;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.Fragment;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;

import lgsdk.base.mvp.BasePresenter;
import lgsdk.base.mvp.BaseView;
import lgsdk.base.utils.AntiShakeClickListener;
import lgsdk.base.utils.ContextHolder;
import lgsdk.base.utils.LoadingDialogUtils;
import lgsdk.base.utils.ResourceUtils;
import lgsdk.base.utils.ScreenUtils;
import lgsdk.base.utils.StatusBarUtils;
import lgsdk.base.utils.ToastUtils;
import lgsdk.base.utils.log.LogUtils;

import java.util.List;

public abstract class BaseFragment<C, P extends BasePresenter> extends Fragment implements BaseView {
    protected boolean isVisible = false;
    /**
     * True from onPause until the next onResume or onCreateView.
     */
    protected boolean isPaused;
    /**
     * Set by tryLazyLoad once init has run for the current view, and reset in onDestroyView.
     */
    protected boolean isLazyLoad = false;

    protected P mPresenter;

    private boolean viewCreated = false;

    protected ViewGroup containerView;

    private Context context;

    /**
     * While null, navigation, back and close do nothing, and getWindow returns null.
     */
    private MainDialog mainDialog;

    private ProgressDialog progressDialog;

    private C callback;

    /**
     * -1 never equals a real orientation, so the first change is always checked against landscape
     * and portrait.
     */
    private int lastOrientation = -1;

    protected void init() {
        // On bad arguments the page leaves through back, which does nothing when no MainDialog is
        // set.
        if (initArgument(getArguments())) {
            // 初始化p层
            setPresenter(initPresenter());
            initView();
            initData();
            initListener();
            loadData();
        } else {
            LogUtils.log(getClass().getSimpleName() + " show error ，parameter error");
            back();
        }
    }

    void setMainDialog(MainDialog mainDialog) {
        this.mainDialog = mainDialog;
    }

    private void tryLazyLoad() {
        // Runs init at most once per created view: it needs the fragment visible and its view
        // built, and isLazyLoad stops a second run.
        if (isVisible && viewCreated && !isLazyLoad) {
            isLazyLoad = true;
            init();
        }
    }

    /**
     * 碎片有两个生命周期方法：
     * setUserVisibleHint()
     * onHiddenChanged()
     * isVisible
     * true：fragment可见
     * false：fragment不可见
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        this.isVisible = isVisibleToUser;
        // Before the view exists only the flag is recorded; the tryLazyLoad call in
        // onActivityCreated acts on it later.
        if (!viewCreated) {
            return;
        }
        if (isVisibleToUser) {
            if (isOpenLazyLoad()) {
                //当不可见变成可见
                tryLazyLoad();
            }
            onVisible();
        } else {
            onInvisible();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        this.isVisible = !hidden;
        if (hidden) {
            onInvisible();
        } else {
            onVisible();
        }
    }

    protected void onVisible() {
        this.isVisible = true;
        applyStatusBar();
    }

    protected void onInvisible() {
    }

    protected View.OnClickListener antiShake(View.OnClickListener listener) {
        return new AntiShakeClickListener(listener);
    }

    protected void replace(BaseFragment fragment) {
        if (mainDialog != null) {
            hideKeyboard();
            // The keyboard is hidden first, while this page's view still holds focus.
            mainDialog.navigation(null, fragment);
        }
    }

    public void navigation(BaseFragment fragment) {
        if (mainDialog != null) {
            hideKeyboard();
            mainDialog.navigation(this, fragment);
        }
    }

    protected void back() {
        if (mainDialog != null) {
            hideKeyboard();
            mainDialog.back();
        }
    }

    protected boolean canShowBack() {
        if (mainDialog != null) {
            List<Fragment> fragments = mainDialog.getFragments();
            // Back is offered only when the dialog holds more than one fragment. For example, two
            // pages give true and one gives false.
            if (fragments != null && fragments.size() > 1) {
                return true;
            }
        }
        return false;
    }

    protected boolean onBackPressed() {
        return false;
    }

    public void close() {
        if (mainDialog != null) {
            hideKeyboard();
            mainDialog.dismissAllowingStateLoss();
        }
    }

    protected <T extends View> T findViewById(int id) {
        // Searches only inside this page's wrapper view, and returns null before onCreateView.
        return containerView == null ? null : (T) containerView.findViewById(id);
    }

    protected <T extends View> T findViewById(String idName) {
        // Turns a resource name into an id, then uses the int overload.
        return findViewById(ResourceUtils.getId(idName));
    }

    private void setPresenter(P presenter) {
        this.mPresenter = presenter;
        if (mPresenter != null) {
            mPresenter.attachView(this);
        }
    }

    protected P initPresenter() {
        return null;
    }

    @Override
    public void showLoading() {
        showLoadingDialog();
    }

    @Override
    public void hideLoading() {
        hideLoadingDialog();
    }

    private void showLoadingDialog() {
        // Each call replaces the stored dialog, so hideLoading dismisses only the latest one.
        progressDialog = LoadingDialogUtils.show();
    }

    private void hideLoadingDialog() {
        LoadingDialogUtils.dismiss(progressDialog);
        progressDialog = null;
    }

    protected abstract void initView();

    protected abstract void initData();

    protected abstract void initListener();

    protected abstract void loadData();

    protected abstract String getLayoutId();

    protected abstract boolean initArgument(Bundle arguments);

    @Override
    public void toast(String msg) {
        ToastUtils.getInstance().show(msg);
    }

    protected C getCallback() {
        return callback;
    }

    protected boolean isOpenLazyLoad() {
        return false;
    }

    protected boolean isShowStatusBar() {
        return false;
    }

    protected void screenChange2Portrait() {
    }

    protected void screenChange2Landscape() {
    }

    protected boolean isLandscape() {
        return ScreenUtils.isLandscape();
    }

    private void detachPresenter() {
        if (mPresenter != null) {
            mPresenter.detachView();
            mPresenter = null;
        }
    }

    protected boolean isStatusBarDarkMode() {
        return true;
    }

    protected String statusBarColor() {
        // Fully transparent ARGB colour, applied when the status bar is shown.
        return "#00000000";
    }

    private void applyStatusBar() {
        // Needs a MainDialog; without one the status bar is left as it is.
        if (getDialog() != null) {
            if (isShowStatusBar()) {
                StatusBarUtils.showStatusBar(getDialog());
                StatusBarUtils.setStatusBarColor(getDialog(), statusBarColor());
                StatusBarUtils.setDarkMode(getDialog(), isStatusBarDarkMode());
            } else {
                StatusBarUtils.hideStatusBar(getDialog());
            }
        }
    }

    protected void fitStatusBar(View top) {
        if (top != null) {
            // Adds the status bar height to the existing top padding. For example, 20 plus 60
            // gives 80, and a second call adds it again.
            top.setPadding(top.getPaddingLeft(), top.getPaddingTop() + StatusBarUtils.getStatusBarHeight(), top.getPaddingRight(), top.getPaddingBottom());
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // From API 23 the framework also calls onAttach(Context), so this guard stops the context
        // being stored twice. Older versions only call this overload.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            onAttachToContext(activity);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        onAttachToContext(context);
    }

    protected void onAttachToContext(Context context) {
        this.context = context;
    }

    protected int layoutId(String resName) {
        return ResourceUtils.getLayout(resName);
    }

    @Override
    public Context getContext() {
        // Returns the context stored at attach or taken from the container in onCreateView,
        // instead of the framework's value.
        return context;
    }

    public void log(String msg) {
        LogUtils.log(msg);
    }

    protected void hideKeyboard() {
        if (containerView == null || context == null) {
            return;
        }
        // The focused view's window token tells the input method which window's keyboard to hide.
        View view = containerView.findFocus();
        if (view != null) {
            InputMethodManager inputManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (inputManager != null && inputManager.isActive()) {
                inputManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
        }
    }

    public void setCallback(C callback) {
        this.callback = callback;
    }

    protected Window getWindow() {
        if (mainDialog != null && mainDialog.getDialog() != null) {
            return mainDialog.getDialog().getWindow();
        }
        return null;
    }

    protected MainDialog getDialog() {
        return mainDialog;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Repeated callbacks with the same orientation are ignored, so each rotation handler runs
        // once per change.
        if (lastOrientation == newConfig.orientation) {
            return;
        }
        lastOrientation = newConfig.orientation;
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            //横屏
            screenChange2Landscape();
        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            //竖屏
            screenChange2Portrait();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (context == null) {
            // The container is read only when no context was stored at attach.
            context = container.getContext();
        }
        if (inflater == null) {
            if (getActivity() != null) {
                inflater = LayoutInflater.from(getActivity());
            } else if (getContext() != null) {
                inflater = LayoutInflater.from(getContext());
            } else if (ContextHolder.getContext() != null) {
                inflater = LayoutInflater.from(ContextHolder.getContext());
            }
        }
        // This wrapper is what the framework receives, and both findViewById overloads search
        // inside it.
        containerView = new FrameLayout(getContext());
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        containerView.setLayoutParams(layoutParams);

        if (inflater != null) {
            int layoutId = layoutId(getLayoutId());
            // If the name resolves to 0 while ContextHolder is empty, it is given the application
            // context and the lookup runs once more.
            if (layoutId == 0 && ContextHolder.getContext() == null) {
                ContextHolder.setContext(getContext().getApplicationContext());
                layoutId = layoutId(getLayoutId());
            }
            View layout = inflater.inflate(layoutId, null);
            containerView.addView(layout);
        } else {
            // With no inflater found, the framework's default view is wrapped instead of the
            // layout.
            View superView = super.onCreateView(inflater, container, savedInstanceState);
            containerView.addView(superView);
        }

        // Marked as created here so visibility hints that arrive later can trigger the lazy init.
        viewCreated = true;
        isPaused = false;
        return containerView;
    }

    @Override
    public Animator onCreateAnimator(int transit, boolean enter, int nextAnim) {
        try {
            Animator animator;
            // Four animator ids are matched and built in code over 400 ms. For example, slide in
            // from the right moves translationX from the screen width to 0, and slide out left
            // moves it from 0 to minus the width; the other two mirror these.
            if (nextAnim == ResourceUtils.getAnimator("lg_animator_slide_in_right")) {
                animator = ObjectAnimator.ofFloat(null, "translationX", ScreenUtils.getScreenWidth(), 0);
                animator.setDuration(400);
            } else if (nextAnim == ResourceUtils.getAnimator("lg_animator_slide_out_left")) {
                animator = ObjectAnimator.ofFloat(null, "translationX", 0, -ScreenUtils.getScreenWidth());
                animator.setDuration(400);
            }else if (nextAnim == ResourceUtils.getAnimator("lg_animator_slide_in_left")) {
                animator = ObjectAnimator.ofFloat(null, "translationX", -ScreenUtils.getScreenWidth(), 0);
                animator.setDuration(400);
            }else if (nextAnim == ResourceUtils.getAnimator("lg_animator_slide_out_right")) {
                animator = ObjectAnimator.ofFloat(null, "translationX", 0, ScreenUtils.getScreenWidth());
                animator.setDuration(400);
            } else {
                animator = super.onCreateAnimator(transit, enter, nextAnim);
            }
            return animator;
        } catch (Throwable e) {
            return super.onCreateAnimator(transit, enter, nextAnim);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // 判断是否需要懒加载，如果需要，等setUserVisibleHint()触发后再初始化。
        if (isOpenLazyLoad()) {
            tryLazyLoad();
        } else {
            // Without lazy load, init runs here once for each created view.
            init();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing these lets a recreated view run init again, lazily or not, with a fresh
        // presenter.
        isLazyLoad = false;
        isVisible = false;
        viewCreated = false;
        detachPresenter();
    }

    @Override
    public void onResume() {
        super.onResume();
        isPaused = false;
        // onVisible also reapplies the status bar, so resuming restores it for the page on screen.
        if (isAdded() && !isHidden()) {
            onVisible();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        isPaused = true;
    }
}
