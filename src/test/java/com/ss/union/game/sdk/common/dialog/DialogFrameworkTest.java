/*
 * Drives the dialog framework inside a launched AppActivity under Robolectric. Page and Dialog are
 * minimal subclasses that record each hook in a calls list, so a test can check both the order and
 * the number of hook runs. MainDialog stacks Page instances. The tests navigate, replace and go
 * back through them, checking the stack, the hidden state and the slide animator ids each page
 * received. Every show, dismiss or page change is followed by ShadowLooper.idleMainLooper, because
 * those transactions are committed later on the main looper and the assertions would otherwise see
 * the old state.
 */
package com.ss.union.game.sdk.common.dialog;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.animation.Animator;
import android.app.FragmentManager;
import android.app.ProgressDialog;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.cocos.game.AppActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import lgsdk.base.mvp.BasePresenter;
import lgsdk.base.mvp.BaseView;
import lgsdk.base.utils.ResourceUtils;

@RunWith(RobolectricTestRunner.class)
public class DialogFrameworkTest {

    /**
     * Page records several things: presenter attach and detach, each init hook and each
     * orientation hook go into calls, and every animator id the framework passes to
     * onCreateAnimator goes into animators. Its three flags let a test choose argument validity,
     * lazy loading and status bar display.
     */
    public static class Page extends BaseFragment<Object, Page.Presenter> {
        final List<String> calls = new ArrayList<String>();
        final List<Integer> animators = new ArrayList<Integer>();
        boolean argumentsValid = true;
        boolean lazyLoad;
        boolean statusBarShown;

        /**
         * An inner, non-static class, so that its attach and detach land in the same calls list as
         * the page's own hooks.
         */
        class Presenter extends BasePresenter<BaseView> {
            @Override
            public void attachView(BaseView view) {
                super.attachView(view);
                calls.add("attach");
            }

            @Override
            public void detachView() {
                super.detachView();
                calls.add("detach");
            }
        }

        @Override
        protected Presenter initPresenter() {
            return new Presenter();
        }

        @Override
        protected boolean initArgument(Bundle arguments) {
            return argumentsValid;
        }

        @Override
        protected String getLayoutId() {
            return "lg_layout_protocol";
        }

        @Override
        protected void initView() {
            calls.add("view");
        }

        @Override
        protected void initData() {
            calls.add("data");
        }

        @Override
        protected void initListener() {
            calls.add("listener");
        }

        @Override
        protected void loadData() {
            calls.add("load");
        }

        @Override
        protected boolean isOpenLazyLoad() {
            return lazyLoad;
        }

        @Override
        protected boolean isShowStatusBar() {
            return statusBarShown;
        }

        @Override
        protected void screenChange2Landscape() {
            calls.add("landscape");
        }

        @Override
        protected void screenChange2Portrait() {
            calls.add("portrait");
        }

        @Override
        public Animator onCreateAnimator(int transit, boolean enter, int nextAnim) {
            animators.add(nextAnim);
            // The super call still builds the animator, so recording the id does not change the
            // transition.
            return super.onCreateAnimator(transit, enter, nextAnim);
        }
    }

    /**
     * Dialog mirrors Page for BaseDialogFragment. layoutName can be set to a missing name, and the
     * two back key flags are set per case in backKeyDismissesOnlyWhenEnabledAndNotBlocked.
     */
    public static class Dialog extends BaseDialogFragment {
        final List<String> calls = new ArrayList<String>();
        boolean argumentsValid = true;
        String layoutName = "lg_layout_protocol";
        boolean dismissOnBackKey;
        boolean backKeyBlocked;

        @Override
        protected boolean checkArguments() {
            return argumentsValid;
        }

        @Override
        protected String getLayoutName() {
            return layoutName;
        }

        @Override
        protected void initView() {
            calls.add("view");
        }

        @Override
        protected void initListener() {
            calls.add("listener");
        }

        @Override
        protected void initData() {
            calls.add("data");
        }

        @Override
        protected void loadData() {
            calls.add("load");
        }

        @Override
        protected boolean isDismissOnBackKey() {
            return dismissOnBackKey;
        }

        @Override
        protected boolean isBackKeyBlocked() {
            return backKeyBlocked;
        }
    }

    private AppActivity activity;
    private FragmentManager fragmentManager;

    @Before
    public void launch() {
        activity = Robolectric.buildActivity(AppActivity.class).setup().get();
        fragmentManager = activity.getFragmentManager();
    }

    /**
     * Shows under the tag "main" and idles the looper before returning, so the dialog's view
     * exists and initData has already pushed the first page.
     */
    private MainDialog showMainDialog(Page first) {
        MainDialog dialog = new MainDialog().setFirstFragment(first);
        dialog.show(fragmentManager, "main");
        ShadowLooper.idleMainLooper();
        return dialog;
    }

    private Dialog showDialog(Dialog dialog) {
        // No tag is given. Callers keep the dialog by reference instead.
        dialog.show(fragmentManager, null);
        ShadowLooper.idleMainLooper();
        return dialog;
    }

    @Test
    public void mainDialogNavigatesReplacesAndGoesBackWithSlideAnimators() {
        Page first = new Page();
        Page second = new Page();
        Page third = new Page();
        MainDialog dialog = showMainDialog(first);
        assertEquals(asList(first), dialog.getFragments());
        // A single page has nothing under it, so it is expected to offer no back.
        assertFalse(first.canShowBack());

        // navigation from first keeps first in the stack but hidden. second gets slide_in_right
        // and first gets slide_out_left.
        first.navigation(second);
        ShadowLooper.idleMainLooper();
        assertEquals(asList(first, second), dialog.getFragments());
        assertTrue(first.isHidden());
        assertTrue(second.canShowBack());
        assertTrue(first.animators.contains(ResourceUtils.getAnimator("lg_animator_slide_out_left")));
        assertTrue(second.animators.contains(ResourceUtils.getAnimator("lg_animator_slide_in_right")));

        // replace swaps the top page: second leaves the stack and the container, and first stays
        // hidden underneath.
        second.replace(third);
        ShadowLooper.idleMainLooper();
        assertEquals(asList(first, third), dialog.getFragments());
        assertFalse(second.isAdded());

        // back pops third and shows first again. The animators are the mirror of those used by
        // navigation.
        third.back();
        ShadowLooper.idleMainLooper();
        assertEquals(asList(first), dialog.getFragments());
        assertFalse(first.isHidden());
        assertTrue(first.animators.contains(ResourceUtils.getAnimator("lg_animator_slide_in_left")));
        assertTrue(third.animators.contains(ResourceUtils.getAnimator("lg_animator_slide_out_right")));

        // back with one page left closes the dialog, and its "main" tag is gone from the fragment
        // manager.
        first.back();
        ShadowLooper.idleMainLooper();
        assertFalse(dialog.isShowing());
        assertNull(fragmentManager.findFragmentByTag("main"));
    }

    /**
     * Each of the four slide animators is expected to run 400 ms and move its view by one screen
     * width. For example, slide_in_right goes from translationX = width to 0, and slide_out_left
     * from 0 to -width. The tolerance is half a pixel.
     */
    @Test
    public void slideAnimatorsTranslateByOneScreenWidth() {
        Page page = new Page();
        float width = activity.getResources().getDisplayMetrics().widthPixels;
        String[] names = {"lg_animator_slide_in_right", "lg_animator_slide_out_left", "lg_animator_slide_in_left", "lg_animator_slide_out_right"};
        float[][] translations = {{width, 0}, {0, -width}, {-width, 0}, {0, width}};
        for (int i = 0; i < names.length; i++) {
            // The page is never added. onCreateAnimator is called directly with the animator id as
            // nextAnim, so only the animator resource is tested.
            Animator animator = page.onCreateAnimator(0, true, ResourceUtils.getAnimator(names[i]));
            View view = new View(activity);
            animator.setTarget(view);
            assertEquals(400, animator.getDuration());
            // With no start delay, start applies the first value at once and end jumps to the
            // last, so no looper time is needed between the reads.
            animator.start();
            assertEquals(names[i], translations[i][0], view.getTranslationX(), 0.5f);
            animator.end();
            assertEquals(names[i], translations[i][1], view.getTranslationX(), 0.5f);
        }
    }

    @Test
    public void pageInitsInOrderWithPresenterAndDetachesWhenViewIsDestroyed() {
        Page page = new Page();
        MainDialog dialog = showMainDialog(page);
        // The presenter is expected to attach before any init hook, then view, data, listener and
        // load run once each, in that order.
        assertEquals(asList("attach", "view", "data", "listener", "load"), page.calls);
        assertTrue(page.findViewById("lg_protocol_title") instanceof TextView);

        // Dismissing the dialog destroys the page's view, and detach is expected to be the last
        // recorded call.
        dialog.dismiss();
        ShadowLooper.idleMainLooper();
        assertEquals("detach", page.calls.get(page.calls.size() - 1));
    }

    @Test
    public void pageWithBadArgumentsGoesBackWhichClosesTheDialog() {
        Page page = new Page();
        // Invalid arguments stop all init hooks. The page is expected to go back, and with it as
        // the only page, MainDialog.back closes the dialog.
        page.argumentsValid = false;
        MainDialog dialog = showMainDialog(page);
        assertFalse(page.calls.contains("view"));
        assertFalse(dialog.isShowing());
    }

    @Test
    public void lazyPageInitsOnceWhenVisible() {
        Page page = new Page();
        // A lazy page runs nothing when shown. The first visible hint runs the whole init. Hiding
        // and showing it again does not repeat the init.
        page.lazyLoad = true;
        showMainDialog(page);
        assertTrue(page.calls.isEmpty());

        page.setUserVisibleHint(true);
        page.setUserVisibleHint(false);
        page.setUserVisibleHint(true);
        assertEquals(asList("attach", "view", "data", "listener", "load"), page.calls);
    }

    @Test
    public void pageShowsLoadingAndToast() {
        Page page = new Page();
        showMainDialog(page);
        // The loading dialog is expected to be the ProgressDialog that LoadingDialogUtils.show
        // opens over the held context, so the latest ShadowDialog is that one.
        page.showLoading();
        ProgressDialog loading = (ProgressDialog) ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());
        page.hideLoading();
        assertFalse(loading.isShowing());

        page.toast("done");
        assertEquals("done", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void pageShowsOrHidesStatusBar() {
        Page page = new Page();
        MainDialog dialog = showMainDialog(page);
        WindowManager.LayoutParams attributes = dialog.getDialog().getWindow().getAttributes();
        // statusBarShown starts false, so the dialog window is expected to carry FLAG_FULLSCREEN.
        assertTrue((attributes.flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);

        page.statusBarShown = true;
        // Showing the page again through onHiddenChanged(false) re-reads isShowStatusBar and
        // clears the flag.
        page.onHiddenChanged(false);
        attributes = dialog.getDialog().getWindow().getAttributes();
        assertEquals(0, attributes.flags & WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    @Test
    public void orientationHooksFireOncePerChange() {
        Page page = new Page();
        Configuration configuration = new Configuration();
        // Landscape twice, then portrait, then undefined: only the two real changes fire. A repeat
        // of the same orientation and the undefined value run no hook.
        for (int orientation : new int[]{Configuration.ORIENTATION_LANDSCAPE, Configuration.ORIENTATION_LANDSCAPE,
                Configuration.ORIENTATION_PORTRAIT, Configuration.ORIENTATION_UNDEFINED}) {
            configuration.orientation = orientation;
            page.onConfigurationChanged(configuration);
        }
        assertEquals(asList("landscape", "portrait"), page.calls);
    }

    @Test
    public void dialogShowsOnceRunsInitInOrderAndNotifiesDismissListenersInOrder() {
        Dialog dialog = new Dialog();
        List<String> dismissed = new ArrayList<String>();
        // addDismissListener returns the dialog, so listeners can be chained. They are expected to
        // be called in the order they were added.
        dialog.addDismissListener(d -> dismissed.add("first")).addDismissListener(d -> dismissed.add("second"));
        dialog.show(fragmentManager, "dialog");
        // A second show while the first is pending or shown is expected to be ignored, so no
        // fragment exists under "again" and init runs only once.
        dialog.show(fragmentManager, "again");
        ShadowLooper.idleMainLooper();
        assertNotNull(fragmentManager.findFragmentByTag("dialog"));
        assertNull(fragmentManager.findFragmentByTag("again"));
        // Unlike Page, there is no presenter here, so the init order starts at view.
        assertEquals(asList("view", "data", "listener", "load"), dialog.calls);

        dialog.dismiss();
        ShadowLooper.idleMainLooper();
        assertFalse(dialog.isShowing());
        assertEquals(asList("first", "second"), dismissed);
    }

    @Test
    public void dialogWithBadArgumentsDismissesWithoutInit() {
        Dialog dialog = new Dialog();
        dialog.argumentsValid = false;
        showDialog(dialog);
        // With checkArguments false, the dialog is expected to dismiss itself before any init hook
        // runs.
        assertTrue(dialog.calls.isEmpty());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void unknownLayoutGivesEmptyFrameLayout() {
        Dialog dialog = new Dialog();
        // ResourceUtils gives 0 for a name that is not found. The framework is then expected to
        // fall back to an empty FrameLayout as contentView.
        dialog.layoutName = "lg_layout_missing";
        showDialog(dialog);
        assertEquals(FrameLayout.class, dialog.contentView.getClass());
        assertEquals(0, ((FrameLayout) dialog.contentView).getChildCount());
    }

    @Test
    public void backKeyDismissesOnlyWhenEnabledAndNotBlocked() {
        // Each row is dismissOnBackKey, backKeyBlocked, and whether the dialog should be
        // dismissed. Only enabled and not blocked dismisses.
        boolean[][] cases = {{true, false, true}, {true, true, false}, {false, false, false}};
        for (boolean[] c : cases) {
            Dialog dialog = new Dialog();
            dialog.dismissOnBackKey = c[0];
            dialog.backKeyBlocked = c[1];
            showDialog(dialog);
            android.app.Dialog window = dialog.getDialog();
            // The back key is expected to be consumed on both down and up in every case. Any
            // dismissal happens only after the up event, once the looper is idled.
            assertTrue(window.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
            assertTrue(dialog.isShowing());
            assertTrue(window.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK)));
            ShadowLooper.idleMainLooper();
            assertEquals(c[2], !dialog.isShowing());
            // Each case's dialog is dismissed, so the next case starts with no dialog left
            // showing.
            dialog.dismiss();
            ShadowLooper.idleMainLooper();
        }
    }
}
