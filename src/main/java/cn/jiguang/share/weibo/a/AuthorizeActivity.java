/*
 * Builds a 45dp white header bar for an authorization screen, with a cancel label near the start
 * and a centered title, and reports cancellation to an AuthorizeHelper. The static block fills
 * STRINGS before any instance exists, and createView reads the label colors, label text and title
 * color from it. The title and helper are set from outside: the title is read once when the view
 * is built, and the helper is used when back is pressed or the static cancelAuth is called.
 */
package cn.jiguang.share.weibo.a;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.jiguang.share.android.auth.AuthorizeHelper;
import cn.jiguang.share.android.ui.PluginActivity;
import cn.jiguang.share.android.utils.AndroidUtils;

public class AuthorizeActivity extends PluginActivity {

    /**
     * Four entries filled once by the static block. Indexes 0 and 1 are the two colors of the
     * cancel label, 2 is its text and 3 is the title color.
     */
    private static final String[] STRINGS;
    /**
     * Guards cancelAuth: a cancel is forwarded to the helper only while this is false.
     */
    private boolean completed;
    protected AuthorizeHelper authorizeHelper;
    protected TextView cancelButton;
    protected String title;
    protected TextView titleView;

    // Decodes the XOR-masked string table.
    static {
        String[] strings = new String[4];
        String encoded = "";
        // State -1 marks the first pass. Each pass stores the decoded text at index and then
        // advances, so slots fill in the order 0, 1, 2, 3, and state 2 publishes the array and
        // ends the loop.
        int state = -1;
        int index = 0;
        outer:
        while (true) {
            char[] chars = encoded.toCharArray();
            for (int j = 0; j < chars.length; j++) {
                char ch = chars[j];
                // The key repeats every five characters. For example, the character at position 7
                // uses 7 % 5 = 2 and is XORed with the apostrophe.
                switch (j % 5) {
                    case 0:
                        ch = (char) (ch ^ '!');
                        break;
                    case 1:
                        ch = (char) (ch ^ 'j');
                        break;
                    case 2:
                        ch = (char) (ch ^ '\'');
                        break;
                    case 3:
                        ch = (char) (ch ^ 24);
                        break;
                    default:
                        ch = (char) (ch ^ ' ');
                        break;
                }
                chars[j] = ch;
            }
            String decoded = new String(chars).intern();
            int nextState;
            switch (state) {
                case 0:
                    strings[index] = decoded;
                    encoded = "";
                    index = 2;
                    state = 1;
                    continue;
                case 1:
                    strings[index] = decoded;
                    index = 3;
                    encoded = "";
                    nextState = 2;
                    state = nextState;
                    continue;
                case 2:
                    strings[index] = decoded;
                    STRINGS = strings;
                    break outer;
                default:
                    strings[index] = decoded;
                    encoded = "";
                    index = 1;
                    nextState = 0;
                    state = nextState;
                    continue;
            }
        }
    }

    /**
     * Static entry point that lets other classes in this package trigger the private cancelAuth of
     * a given instance.
     */
    static void cancelAuth(AuthorizeActivity activity) {
        activity.cancelAuth();
    }

    private void cancelAuth() {
        // With a null helper this does nothing, so a cancel that arrives before setAuthorizeHelper
        // is dropped.
        if (!this.completed && this.authorizeHelper != null) {
            this.authorizeHelper.onAuthCancle();
        }
    }

    protected View createView() {
        RelativeLayout layout = new RelativeLayout(getContext());
        // The bar is full width and 45dp high, converted to pixels for the current screen density.
        layout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                AndroidUtils.dp2px(getContext(), 45)));
        layout.setBackgroundColor(Color.WHITE);
        this.cancelButton = new TextView(getContext());
        this.cancelButton.setClickable(true);
        // Unit 2 is TypedValue.COMPLEX_UNIT_SP, so the text size follows the user's font scale.
        this.cancelButton.setTextSize(2, 17.0f);
        this.cancelButton.setTextColor(AndroidUtils.createColorStateList(Color.parseColor(STRINGS[1]),
                Color.parseColor(STRINGS[0])));
        this.cancelButton.setText(STRINGS[2]);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.addRule(5);
        // Rule 15 is CENTER_VERTICAL, which centers the label vertically in the bar.
        lp.addRule(15);
        lp.leftMargin = AndroidUtils.dp2px(getContext(), 10);
        lp.rightMargin = AndroidUtils.dp2px(getContext(), 10);
        this.cancelButton.setLayoutParams(lp);
        layout.addView(this.cancelButton);
        this.titleView = new TextView(getContext());
        this.titleView.setTextSize(2, 18.0f);
        this.titleView.setTextColor(Color.parseColor(STRINGS[3]));
        // Together with the single-line setting and the 160dp cap below, a long title stays on one
        // line and is cut with an ellipsis at the end.
        this.titleView.setEllipsize(TextUtils.TruncateAt.END);
        this.titleView.setSingleLine(true);
        // Gravity 17 is Gravity.CENTER.
        this.titleView.setGravity(17);
        this.titleView.setMaxWidth(AndroidUtils.dp2px(getContext(), 160));
        RelativeLayout.LayoutParams titleLp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // Rule 13 is CENTER_IN_PARENT, which places the title in the middle of the bar.
        titleLp.addRule(13);
        this.titleView.setLayoutParams(titleLp);
        layout.addView(this.titleView);
        // The title field is read only here, so setTitle must be called before the view is created
        // for the title to appear.
        this.titleView.setText(this.title);
        this.cancelButton.setOnClickListener(new b(this));
        return layout;
    }

    public void onBackPress() {
        super.onBackPress();
        // A back press counts as a cancel and is reported to the helper under the same completed
        // guard.
        cancelAuth();
    }

    public void setAuthorizeHelper(AuthorizeHelper authorizeHelper) {
        this.authorizeHelper = authorizeHelper;
    }

    public void setTitle(String title) {
        // Only stores the value; a view that has already been built keeps its old text.
        this.title = title;
    }
}
