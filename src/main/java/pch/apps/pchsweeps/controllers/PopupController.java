/*
 * Builds and shows a PopupGeneric dialog described by the action, then routes the user's choice
 * back to the presenter. The action name picks the form: a graphical popup with a background image
 * and one button, or a generic popup with a header image and one or two buttons. Any other name
 * returns without showing anything. Image paths from the action are joined to the app-load base
 * URL. Button one or left runs the first popup action path, the right button runs the second, and
 * an overlay tap or the back key completes the current action.
 */
package pch.apps.pchsweeps.controllers;

import android.content.DialogInterface;
import android.view.KeyEvent;

import pch.apps.pchsweeps.R;
import pch.apps.pchsweeps.controllers.base.ActionControllerImpl;
import pch.apps.pchsweeps.dagger.util.ActivityHandler;
import pch.apps.pchsweeps.eventbus.ViewTransitionEventBus;
import pch.apps.pchsweeps.mvp.model.app_load.Action;
import pch.apps.pchsweeps.mvp.model.app_load.AppLoadManager;
import pch.apps.pchsweeps.mvp.presenter.base.Presenter;
import pch.apps.pchsweeps.ui.MainActivityI;
import pch.apps.pchsweeps.ui.modal.GenericDlgCompleteListener;
import pch.apps.pchsweeps.ui.modal.PopupGeneric;
import pch.apps.pchsweeps.utils.AppPref;
import pch.apps.pchsweeps.utils.Constants;

import timber.log.Timber;

public class PopupController extends ActionControllerImpl {
    public PopupController(ActivityHandler activityHandler, AppPref appPref) {
        super(activityHandler, appPref);
    }

    @Override
    public void handleAction(Action action, Presenter presenter, AppLoadManager appLoadManager) {
        super.handleAction(action, presenter, appLoadManager);

        try {
            Timber.d("execute actionname=%s backgroundImage=%s action=%s closable=%s",
                    action.get_actionName(), action.getPopupBackgroundImage(),
                    action.getPopupAction1(), action.getPopupCloseEnabled());

            // render the dlg
            final PopupGeneric dialog;

            // Names match ignoring case. A null action name throws here, and the catch only logs
            // it.
            if (action.get_actionName()
                    .equalsIgnoreCase("PopupController-GraphicalPopup")) {
                // with background image
                dialog = new PopupGeneric(activityHandler.getActivity(), action.getPopupText1(),
                        action.getPopupText2(), action.getPopupBtnLabel1(),
                        R.layout.fragment_modal_generic);

                // The image path is appended to the base URL by plain string concatenation, so the
                // action must hold a path relative to that base.
                dialog.setImageUrl(appLoadManager.getBaseUrl() + action.getPopupBackgroundImage());
                dialog.getWindow().setBackgroundDrawableResource(R.drawable.rounded_rectangle);
            } else if (action.get_actionName()
                    .equalsIgnoreCase("PopupController-GenericPopup")) {
                // with header image
                if (action.getPopupBtnLabel2() != null && !action.getPopupBtnLabel2()
                        .isEmpty()) {
                    // A non-empty second label selects the two-button constructor; a null or empty
                    // one gives a single-button dialog.
                    dialog = new PopupGeneric(activityHandler.getActivity(), action.getPopupText1(),
                            action.getPopupText2(), action.getPopupBtnLabel1(),
                            action.getPopupBtnLabel2());
                } else {
                    dialog = new PopupGeneric(activityHandler.getActivity(), action.getPopupText1(),
                            action.getPopupText2(), action.getPopupBtnLabel1());
                }

                dialog.setImageUrl(appLoadManager.getBaseUrl() + action.getPopupHeaderImage());
                // Only the generic popup gets a placeholder image; the graphical popup has none.
                dialog.setPlaceholderResId(R.drawable.tile_holderimage_header_empty);
                dialog.getWindow()
                        .setDimAmount(0.5f); // 0 for no dim to 1 for completely opaque; .5 will be a semitransparent dim
            } else {
                // Unknown popup names leave without a dialog and without completing the action.
                return;
            }

            // set whether closable or not
            if (action.getPopupCloseEnabled()
                    .equalsIgnoreCase("Yes")) {
                // Only "Yes", in any case, enables click-to-dismiss; any other value disables it,
                // and a null value throws into the catch.
                dialog.enableClickToDismiss();
            } else {
                dialog.disableClickToDismiss();
            }

            // Registered before show() so that the black mask is lifted on the first display.
            dialog.setOnShowListener(new DialogInterface.OnShowListener() {
                @Override
                public void onShow(DialogInterface dialogInterface) {
                    // Disable the black mask once the popup is shown
                    ViewTransitionEventBus.getInstance()
                            .dispatchEvent(ViewTransitionEventBus.BlackMaskState.DISABLE,
                                    this.getClass()
                                            .getName());
                }
            });
            dialog.show();

            // set listener based on what button was pushed
            dialog.setCompleteListener(new GenericDlgCompleteListener() {
                @Override
                public void onButtonSelected(int buttonId) {
                    Timber.d("Oncomplete of the PopUp!", new Object[0]);

                    // Button one and the left button both map to the first action path. An id
                    // other than the four handled still closes the drawer and dismisses the
                    // dialog.
                    if (buttonId == PopupGeneric.BUTTON_ONE ||
                            buttonId == PopupGeneric.BUTTON_LEFT) {
                        presenter.executeActionPath(action.getPopupAction1());
                    } else if (buttonId == PopupGeneric.BUTTON_RIGHT) {
                        presenter.executeActionPath(action.getPopupAction2());
                    } else if (buttonId == PopupGeneric.BUTTON_OVERLAY) {
                        // complete the action execution and refresh data
                        presenter.executeActionWithData(
                                3,
                                Constants.ActionConstants.currentAction);
                    }

                    // Drawer closing and dismissal run after every button, the overlay included.
                    if (activityHandler.getActivity() instanceof MainActivityI) {
                        ((MainActivityI) activityHandler.getActivity()).closeDrawer();
                    }
                    dialog.dismiss();
                }
            });
            dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent keyEvent) {
                    // Only the release of the back key acts, so one press completes the action
                    // once rather than on both key down and key up.
                    if (keyCode == KeyEvent.KEYCODE_BACK && keyEvent.getAction() == KeyEvent.ACTION_UP) {
                        if (activityHandler.getActivity() instanceof MainActivityI) {
                            ((MainActivityI) activityHandler.getActivity()).closeDrawer();
                        }

                        // complete the action execution and refresh data
                        presenter.executeActionWithData(
                                3,
                                Constants.ActionConstants.currentAction);
                        dialog.dismiss();
                    }
                    // Returning true consumes every key event, so the dialog's own back handling
                    // never runs and other keys do nothing.
                    return true;
                }
            });
        } catch (Exception ex) {
            // Failures while building or showing the dialog are only logged; the action is not
            // completed in that case.
            Timber.e(ex, "PopupController Error");
        }
    }
}
