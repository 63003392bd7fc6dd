/*
 * The inflated root is kept in a field, so binding and init run on the first onCreateView only,
 * and later calls return that same view. Tips and the loading dialog are QMUI tip dialogs built on
 * the host activity.
 */
package norretra.wifi.link.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;

import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;

/**
 * Inflates getLayoutId once, binds it with Butter Knife and calls init; the pager may destroy and
 * recreate the fragment's view, which then reuses the first one.
 */
public abstract class BaseFragment extends Fragment {

    private View root;
    private QMUITipDialog loading;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (root == null) {
            root = inflater.inflate(getLayoutId(), container, false);
            ButterKnife.bind(this, root);
            init();
        }
        return root;
    }

    protected abstract int getLayoutId();

    protected abstract void init();

    protected void showLoading(String text) {
        // Any open loading dialog is closed first, so repeated calls never stack and hideLoading
        // closes the latest.
        hideLoading();
        loading = tip(QMUITipDialog.Builder.ICON_TYPE_LOADING, text);
    }

    protected void hideLoading() {
        if (loading != null) {
            loading.dismiss();
            loading = null;
        }
    }

    protected void showSuccessTip(View view, String text) {
        // The tip shows at once, and the view's handler dismisses it 1500 ms later; the view
        // serves only as the message queue.
        view.postDelayed(tip(QMUITipDialog.Builder.ICON_TYPE_SUCCESS, text)::dismiss, 1500);
    }

    protected void showErrorTip(View view, String text) {
        view.postDelayed(tip(QMUITipDialog.Builder.ICON_TYPE_FAIL, text)::dismiss, 1500);
    }

    protected void showNormalTip(View view, String text) {
        view.postDelayed(tip(QMUITipDialog.Builder.ICON_TYPE_INFO, text)::dismiss, 1500);
    }

    private QMUITipDialog tip(int iconType, String text) {
        // Uses getActivity, so the fragment must be attached when a dialog is shown.
        QMUITipDialog dialog = new QMUITipDialog.Builder(getActivity()).setIconType(iconType).setTipWord(text).create();
        dialog.show();
        return dialog;
    }
}
