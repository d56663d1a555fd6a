package app.dialog;

import android.app.Dialog;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatDialogFragment;

import com.google.android.material.bottomsheet.BottomSheetDialog;

/**
 * Every dialog this fragment creates is a BottomSheetDialog built with the fragment's theme,
 * so the dismiss overrides can rely on that type.
 */
public class PanelDialogFragment extends AppCompatDialogFragment {
    public static final int DEFAULT_VALUE = 0;

    @Override
    public final void dismiss() {
        Dialog dialog = getDialog();
        if (dialog instanceof BottomSheetDialog) {
            BottomSheetDialog bottomSheetController2 = (BottomSheetDialog) dialog;
            // behavior may still be null at this point; getBehavior creates it on demand before
            // its hideable flag is read.
            boolean z = bottomSheetController2.getBehavior().isHideable();
        }
        super.dismiss();
    }

    @Override
    public final void dismissAllowingStateLoss() {
        Dialog dialog = getDialog();
        if (dialog instanceof BottomSheetDialog) {
            BottomSheetDialog bottomSheetController2 = (BottomSheetDialog) dialog;
            boolean z = bottomSheetController2.getBehavior().isHideable();
        }
        super.dismissAllowingStateLoss();
    }

    @Override
    public final Dialog onCreateDialog(Bundle bundle) {
        return new BottomSheetDialog(getContext(), getTheme());
    }

    /**
     * Calls the base dismiss directly and skips this class's dismiss override.
     */
    public final void dismissImmediately() {
        super.dismiss();
    }
}
