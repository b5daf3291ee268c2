package cn.jiguang.share.weibo.a;

import android.view.View;

/**
 * The cancel button of the authorise screen: cancels the authorisation and closes the screen.
 */
class b implements View.OnClickListener {
    private final AuthorizeActivity activity;

    b(AuthorizeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        AuthorizeActivity.cancelAuth(this.activity);
        this.activity.finish();
    }
}
