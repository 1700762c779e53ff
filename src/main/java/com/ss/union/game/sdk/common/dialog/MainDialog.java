/*
 * Keeps its own list of pages beside the child fragment manager and changes both in the same
 * transaction, so the list's last element is the page on top. initData pushes the page given to
 * setFirstFragment. Pages then move forward with navigation and return with back. Back closes the
 * dialog rather than leave it empty.
 */
package com.ss.union.game.sdk.common.dialog;

import android.app.Fragment;
import android.app.FragmentTransaction;

import lgsdk.base.utils.ResourceUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Hosts a stack of BaseFragment pages in the container of its layout. The first page is given by
 * its creator through setFirstFragment before show.
 */
public class MainDialog extends BaseDialogFragment {

    /**
     * getFragments hands out this list itself, not a copy, so a change made by a caller also
     * changes what navigation and back treat as the top page.
     */
    private final List<Fragment> fragments = new ArrayList<Fragment>();

    private BaseFragment firstFragment;

    public MainDialog setFirstFragment(BaseFragment fragment) {
        firstFragment = fragment;
        return this;
    }

    /**
     * The pages, bottom first.
     */
    public List<Fragment> getFragments() {
        return fragments;
    }

    /**
     * With from given, from is hidden and to shown on top, so back returns to from. With from
     * null, to replaces the top page.
     */
    public void navigation(BaseFragment from, BaseFragment to) {
        to.setMainDialog(this);
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        transaction.setCustomAnimations(ResourceUtils.getAnimator("lg_animator_slide_in_right"),
                ResourceUtils.getAnimator("lg_animator_slide_out_left"));
        // With from null and an empty list, as when initData adds the first page, nothing is
        // removed. Otherwise the old top leaves both the list and the container, so the stack does
        // not grow.
        if (from != null) {
            transaction.hide(from);
        } else if (!fragments.isEmpty()) {
            transaction.remove(fragments.remove(fragments.size() - 1));
        }
        fragments.add(to);
        transaction.add(ResourceUtils.getId("lg_main_dialog_container"), to);
        // The commit does not throw if the activity has already saved its state. The change is
        // applied later on the main looper, so the list is updated before the views are.
        transaction.commitAllowingStateLoss();
    }

    /**
     * Drops the top page and shows the one under it. With one page left the dialog closes.
     */
    public void back() {
        // With one page left there is nothing underneath to show. Closing the dialog keeps the
        // stack from ever being emptied while it is showing.
        if (fragments.size() <= 1) {
            dismissAllowingStateLoss();
            return;
        }
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        transaction.setCustomAnimations(ResourceUtils.getAnimator("lg_animator_slide_in_left"),
                ResourceUtils.getAnimator("lg_animator_slide_out_right"));
        // Pop first, then show the new last element, which is the page that navigation hid. The
        // slide animators mirror those used by navigation.
        transaction.remove(fragments.remove(fragments.size() - 1));
        transaction.show(fragments.get(fragments.size() - 1));
        transaction.commitAllowingStateLoss();
    }

    @Override
    protected boolean checkArguments() {
        // Returning false when no first page was set stops initData from calling navigation with a
        // null page.
        return firstFragment != null;
    }

    @Override
    protected String getLayoutName() {
        return "lg_layout_main_dialog";
    }

    @Override
    protected void initView() {
    }

    @Override
    protected void initListener() {
    }

    @Override
    protected void initData() {
        navigation(null, firstFragment);
    }

    @Override
    protected void loadData() {
    }
}
