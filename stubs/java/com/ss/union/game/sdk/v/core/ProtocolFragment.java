// Stand-in for the ad SDK's protocol page: a title that tells which protocol it is and a close
// button. The protocol text itself is the SDK maker's and is not written here.
package com.ss.union.game.sdk.v.core;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.ss.union.game.sdk.common.dialog.BaseFragment;

import lgsdk.base.mvp.BasePresenter;

public class ProtocolFragment extends BaseFragment<Object, BasePresenter> {

    public static final String KEY_TITLE = "title";

    private int titleId;

    public static ProtocolFragment newInstance(int titleId) {
        Bundle arguments = new Bundle();
        arguments.putInt(KEY_TITLE, titleId);
        ProtocolFragment fragment = new ProtocolFragment();
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    protected boolean initArgument(Bundle arguments) {
        titleId = arguments == null ? 0 : arguments.getInt(KEY_TITLE);
        return titleId != 0;
    }

    @Override
    protected String getLayoutId() {
        return "lg_layout_protocol";
    }

    @Override
    protected void initView() {
        TextView title = findViewById("lg_protocol_title");
        title.setText(titleId);
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initListener() {
        findViewById("lg_protocol_close").setOnClickListener(antiShake(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                close();
            }
        }));
    }

    @Override
    protected void loadData() {
    }
}
