package app.dialog;

import android.app.Dialog;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatDialogFragment;

/**
 * Every dialog this fragment creates is a BottomSheetController built with the fragment's theme,
 * so the dismiss overrides can rely on that type.
 */
public class PanelDialogFragment extends AppCompatDialogFragment {
    public static final int DEFAULT_VALUE = 0;

    @Override
    public final void dismiss() {
        Dialog dialog = getDialog();
        if (dialog instanceof BottomSheetController) {
            BottomSheetController bottomSheetController2 = (BottomSheetController) dialog;
            // behavior may still be null at this point, so it is created on demand before its
            // cancelable flag is read.
            if (bottomSheetController2.behavior == null) {
                bottomSheetController2.ensureBehavior();
            }
            boolean z = bottomSheetController2.behavior.cancelable;
        }
        super.dismiss();
    }

    @Override
    public final void dismissAllowingStateLoss() {
        Dialog dialog = getDialog();
        if (dialog instanceof BottomSheetController) {
            BottomSheetController bottomSheetController2 = (BottomSheetController) dialog;
            if (bottomSheetController2.behavior == null) {
                bottomSheetController2.ensureBehavior();
            }
            boolean z = bottomSheetController2.behavior.cancelable;
        }
        super.dismissAllowingStateLoss();
    }

    @Override
    public final Dialog onCreateDialog(Bundle bundle) {
        return new BottomSheetController(getContext(), getTheme());
    }

    /**
     * Calls the base dismiss directly and skips this class's dismiss override.
     */
    public final void dismissImmediately() {
        super.dismiss();
    }
}
