package app.actions;

import com.belrito.base.fragment.CommonPageFragment;
import com.belrito.base.fragment.CommonShippingFragment;

import app.dialog.AppUtils;
import dispatch.FragmentRunnable;

/**
 * A fragment's step on the main thread; the mode picks one: 1 a page shows its body (value),
 * 2 the shipping step's request failed (value holds the answer; FragmentRunnable mode 2).
 */
public final class FragmentAction implements Runnable {
    public final Object target;
    public final Object value;
    public final int mode;

    public FragmentAction(Object target, Object value, int mode) {
        this.target = target;
        this.value = value;
        this.mode = mode;
    }

    @Override
    public void run() {
        if (mode == 1) {
            CommonPageFragment fragment = (CommonPageFragment) target;
            fragment.webView.loadDataWithBaseURL(null, AppUtils.buildHtml(fragment.getContext(), (String) value), "text/html", "utf-8", null);
        } else {
            new FragmentRunnable((CommonShippingFragment) target, (Object[]) value, 2).run();
        }
    }
}
