// Stand-in for the ad SDK's lgsdk.base MVP presenter: keeps its view while attached.
package lgsdk.base.mvp;

public class BasePresenter<V extends BaseView> {

    protected V view;

    public void attachView(V view) {
        this.view = view;
    }

    public void detachView() {
        view = null;
    }
}
