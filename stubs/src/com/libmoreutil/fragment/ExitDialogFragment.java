// Stand-in for the maker's exit dialog (libmoreutil), which is not served; it ignores the ad
// info it is handed.
package com.libmoreutil.fragment;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;

/**
 * Asks "Exit?": YES finishes the activity, NO dismisses.
 */
public class ExitDialogFragment extends DialogFragment {

    public static ExitDialogFragment newInstance(Bundle bundle) {
        ExitDialogFragment fragment = new ExitDialogFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(getActivity())
                .setMessage("Exit?")
                .setPositiveButton("YES", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        getActivity().finish();
                    }
                })
                .setNegativeButton("NO", null)
                .create();
    }
}
