/*
 * Shows the consent dialog and reports when it ends. A factory fills ConsentView's static provider
 * fields and stores its arguments. onCreateDialog then builds a ConsentView on the inflated
 * layout, with finish as its confirm callback, and sends back presses to the view first. finish
 * saves the chosen status through ConsentFlow.putSharedString and dismisses, while a cancel
 * reaches the listener without saving anything.
 */
package ads.consent;

import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.Toolbar;

import com.bendev.flappyswitch.color.R;
import com.google.ads.consent.AdProvider;

import game.core.mobile.ads.AppStrings;
import game.core.mobile.ads.ResIds;

import java.util.List;

/**
 * The dialog ConsentFlow shows: ConsentView's steps bound on the consent layout, with the
 * message, if any, under the title. A choice, kept as the stored consent status, or the cancel
 * of a skippable dialog, completes the listener.
 */
public class ConsentDialog extends DialogFragment {
    private boolean skippable;
    private boolean forceConsent;
    private String message;
    private ConsentListener listener;
    private ConsentView consentView;

    /** The AdMob provider list. */
    public static ConsentDialog newInstanceForProviders(boolean skippable, List<AdProvider> adProviders,
                                                        boolean forceConsent, String message, ConsentListener listener) {
        // These are statics, not fields: the list must be set before onCreateDialog binds the
        // view, and the last factory call decides it for every dialog.
        ConsentView.adProviders = adProviders;
        ConsentView.usePartnerList = false;
        return create(skippable, forceConsent, message, listener);
    }

    /** The Huawei partner list. */
    public static ConsentDialog newInstance(boolean skippable, List<com.huawei.hms.ads.consent.bean.AdProvider> adProviders,
                                           boolean forceConsent, String message, ConsentListener listener) {
        ConsentView.huaweiAdProviders = adProviders;
        ConsentView.usePartnerList = true;
        return create(skippable, forceConsent, message, listener);
    }

    private static ConsentDialog create(boolean skippable, boolean forceConsent, String message, ConsentListener listener) {
        ConsentDialog dialog = new ConsentDialog();
        dialog.skippable = skippable;
        dialog.forceConsent = forceConsent;
        dialog.message = message;
        dialog.listener = listener;
        return dialog;
    }

    /** A forced consent is asked as from the settings, so it can't be skipped. */
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        consentView = new ConsentView(getActivity(), forceConsent);
        View root = getActivity().getLayoutInflater().inflate(R.layout.consent_dialog, null);
        consentView.bindView(root, this::finish);
        ((Toolbar) root.findViewById(ResIds.consentToolbar)).setSubtitle(message);
        // Example: skippable true with forceConsent true still gives false, because ConsentView
        // turns skipping off in that case.
        setCancelable(skippable && consentView.isSkippable());
        Dialog dialog = new Dialog(getActivity()) {
            @Override
            public void onBackPressed() {
                // On the provider step, back only returns to the welcome step. On the welcome step
                // the default runs, which cancels only if the dialog is cancelable.
                if (!consentView.handleBack()) {
                    super.onBackPressed();
                }
            }
        };
        dialog.setContentView(root);
        return dialog;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        // A skip counts as completion too.
        complete();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        consentView.saveState(outState);
    }

    @Override
    public void onDestroyView() {
        // Empties the step list so that binding a new view starts again at indexes 0 and 1.
        consentView.clearStepViews();
        super.onDestroyView();
    }

    private void finish() {
        // The status was just set by the agree or decline handler.
        ConsentFlow.putSharedString(getActivity(), getString(AppStrings.prefConsentStatusKey), ConsentSettings.personalizedStatus);
        dismiss();
        complete();
    }

    private void complete() {
        // With a null listener, completion is silent.
        if (listener != null) {
            listener.completed();
        }
    }
}
