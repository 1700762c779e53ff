// Stand-in for the ad SDK's lgsdk.base MVP view.
package lgsdk.base.mvp;

public interface BaseView {

    void showLoading();

    void hideLoading();

    void toast(String msg);
}
