/*
 * Builds and shows the app's modal dialogs. Each method inflates one layout into a new Dialog,
 * wires its buttons, and calls show before returning. Most methods make the window background
 * transparent and size the window from PermissionStore.screenWidth, so that value must be set
 * before they run. Caller actions arrive as View.OnClickListener callbacks that receive the tapped
 * view. The Dialog object itself is not returned to the caller.
 */
package app.permissions.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import com.lorronia.permissiongroupmanager.R;
import com.lorronia.permissiongroupmanager.screens.privacypolicy.core.PolicyParcel;

public class PermissionDialogs {

    /**
     * Shows the update prompt with the version appended to the new_version label. versionName must
     * not be null, because String.concat throws on a null argument. Tapping Update now passes the
     * view to yesListener and does not close the dialog. Later cancels it.
     */
    public static void showUpdateAvailableDialog(Context context, String versionName,
                                                 View.OnClickListener yesListener) {
        final Dialog dialog = new Dialog(context);
        dialog.setContentView(R.layout.dialog_app_update_available);
        final WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        final Window window = dialog.getWindow();
        // getWindow may return null. In that case the dialog keeps its default background and
        // size, and only the text and listeners below are applied.
        if (window != null) {
            // Copying the window's current attributes keeps its theme values, such as gravity,
            // animations and flags, so only width and height change.
            lp.copyFrom(window.getAttributes());
            window.setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            final int screenWidth = PermissionStore.screenWidth;
            // The width is nine tenths of the stored screen width, rounded by integer division.
            // For example, 1080 gives 1080 - 108 = 972, and 1085 gives 1085 - 108 = 977. While
            // screenWidth is still 0, the result is 0.
            lp.width = screenWidth - (screenWidth / 10);
            window.setAttributes(lp);
        }

        TextView tvAppVersion = dialog.findViewById(R.id.tvAppVersion);
        TextView tvUpdateNow = dialog.findViewById(R.id.tvUpdateNow);
        TextView tvLater = dialog.findViewById(R.id.tvLater);

        // The label is the new_version string, a space, then versionName. With "2.1", the text
        // ends in " 2.1".
        tvAppVersion.setText(context.getResources().getString(R.string.new_version).concat(" ")
                .concat(versionName));

        tvUpdateNow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                yesListener.onClick(v);
            }
        });

        tvLater.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });

        dialog.show();


    }

    /**
     * This window is not resized, so it keeps the width the dialog theme gives it. Rate now
     * dismisses first and then calls yesListener. Ask me later only dismisses.
     */
    public static void showRateAppDialog(Context context, final View.OnClickListener yesListener) {
        final Dialog dialog = new Dialog(context);
        dialog.setContentView(R.layout.dialog_rateapp);

        final Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        }

        final TextView tvAskMeLater = dialog.findViewById(R.id.tvAskMeLater);
        final TextView tvRateNow = dialog.findViewById(R.id.tvRateNow);

        tvAskMeLater.setOnClickListener(view -> dialog.dismiss());

        tvRateNow.setOnClickListener(view -> {
            dialog.dismiss();
            yesListener.onClick(view);
        });

        dialog.show();
    }

    /**
     * Proceed calls yesListener before dismissing, so the dialog is still showing while the
     * callback runs. If the callback throws, the dialog stays on screen. Cancel only dismisses.
     */
    public static void showCancelProceedDialog(Context context, final View.OnClickListener yesListener) {
        final Dialog dialog = new Dialog(context);
        dialog.setContentView(R.layout.dialog_app_below_23);
        final WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        final Window window = dialog.getWindow();
        if (window != null) {
            lp.copyFrom(window.getAttributes());
            window.setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            final int screenWidth = PermissionStore.screenWidth;
            lp.width = screenWidth - (screenWidth / 10);
            window.setAttributes(lp);
        }

        final TextView tvCancel = dialog.findViewById(R.id.tvCancel);
        final TextView tvProceed = dialog.findViewById(R.id.tvProceed);

        tvCancel.setOnClickListener(view -> dialog.dismiss());

        tvProceed.setOnClickListener(view -> {
            yesListener.onClick(view);
            dialog.dismiss();
        });

        dialog.show();
    }

    /**
     * Reuses the rate layout as an exit prompt, relabeling the later button with the exit string.
     * Both buttons dismiss before calling their own listener, so each callback runs after the
     * dialog has been closed.
     */
    public static void showRateAppExitDialog(Context context, View.OnClickListener rateNowListener, final View.OnClickListener
            exitListener) {
        final Dialog dialog = new Dialog(context);
        dialog.setContentView(R.layout.dialog_rateapp);

        final Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        }

        final TextView tvAskMeLater = dialog.findViewById(R.id.tvAskMeLater);
        final TextView tvRateNow = dialog.findViewById(R.id.tvRateNow);

        tvAskMeLater.setText(context.getString(R.string.exit));
        tvAskMeLater.setOnClickListener(view -> {
            dialog.dismiss();
            exitListener.onClick(view);
        });

        tvRateNow.setOnClickListener(view -> {
            dialog.dismiss();
            rateNowListener.onClick(view);
        });

        dialog.show();
    }

    /**
     * Fills the details layout from the PolicyParcel's title, summary and description. OK is the
     * only control, and it only dismisses.
     */
    public static void showPermissionDetailsDialog(Context context, PolicyParcel permission) {
        final Dialog dialog = new Dialog(context);
        dialog.setContentView(R.layout.dialog_permission_details);

        final WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        final Window window = dialog.getWindow();
        if (window != null) {
            lp.copyFrom(window.getAttributes());
            window.setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;

            final int screenWidth = PermissionStore.screenWidth;
            lp.width = screenWidth - (screenWidth / 10);
            window.setAttributes(lp);
        }

        ImageView ivInfo = dialog.findViewById(R.id.ivInfo);
        TextView tvPermissionName = dialog.findViewById(R.id.tvPermissionName);
        TextView tvPermissionLabel = dialog.findViewById(R.id.tvPermissionLabel);
        TextView tvPermissionDesc = dialog.findViewById(R.id.tvPermissionDesc);
        TextView tvOk = dialog.findViewById(R.id.tvOk);


        // The icon and the title share one color, which is chosen from the item's risk index.
        int permissionColor = ActivityUtils2.getTintColor(context, permission.getRiskIndex());
        ivInfo.setColorFilter(permissionColor);
        tvPermissionName.setTextColor(permissionColor);
        tvPermissionName.setText(permission.getTitle());
        tvPermissionLabel.setText(permission.getSummary());
        tvPermissionDesc.setText(permission.getDescription());

        tvOk.setOnClickListener(view -> dialog.dismiss());
        dialog.show();
    }

    /**
     * Title and description come straight from the caller. Allow runs onAllowClickListener and
     * then dismisses. Deny only dismisses and reports nothing back.
     */
    public static void showAskPermissionDialog(Context context, String dialogTitle, String dialogDesc,
                                               final View.OnClickListener onAllowClickListener) {
        final Dialog dialog = new Dialog(context);
        dialog.setContentView(R.layout.dialog_ask_permission);
        final WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        final Window window = dialog.getWindow();
        if (window != null) {
            lp.copyFrom(window.getAttributes());
            window.setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            final int screenWidth = PermissionStore.screenWidth;
            lp.width = screenWidth - (screenWidth / 10);
            window.setAttributes(lp);
        }

        final TextView tvDialogTitle = dialog.findViewById(R.id.tvTitle);
        final TextView tvDialogDesc = dialog.findViewById(R.id.tvDesc);
        final TextView tvDeny = dialog.findViewById(R.id.tvDeny);
        final TextView tvAllow = dialog.findViewById(R.id.tvAllow);

        tvDialogTitle.setText(dialogTitle);
        tvDialogDesc.setText(dialogDesc);

        tvDeny.setOnClickListener(view -> dialog.dismiss());

        tvAllow.setOnClickListener(view -> {
            onAllowClickListener.onClick(view);
            dialog.dismiss();
        });

        dialog.show();
    }

    /**
     * sortOptionId must be the id of one of the radio buttons in dialog_sort. Any other id makes
     * findViewById return null and setChecked throw. groupColorId is a color resource id, read
     * both as a color state list and as a single color.
     */
    public static void showSortDialog(Context context, int groupColorId, final int sortOptionId,
                                      final View.OnClickListener okListener) {

        final Dialog dialog = new Dialog(context);
        dialog.setContentView(R.layout.dialog_sort);

        final WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        final Window window = dialog.getWindow();
        if (window != null) {
            lp.copyFrom(window.getAttributes());
            window.setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;

            final int screenWidth = PermissionStore.screenWidth;
            lp.width = screenWidth - (screenWidth / 10);
            window.setAttributes(lp);
        }

        final RadioButton rgBtnNameA2Z = dialog.findViewById(R.id.rgBtnNameA2Z);
        final RadioButton rgBtnNameZ2A = dialog.findViewById(R.id.rgBtnNameZ2A);
        final RadioButton rgBtnRiskH2L = dialog.findViewById(R.id.rgBtnRiskH2L);
        final RadioButton rgBtnRiskL2H = dialog.findViewById(R.id.rgBtnRiskL2H);

        // setButtonTintList exists only from API 21, hence the version check. On older devices the
        // four buttons keep their theme colors.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            rgBtnNameA2Z.setButtonTintList(context.getResources().getColorStateList(groupColorId));
            rgBtnNameZ2A.setButtonTintList(context.getResources().getColorStateList(groupColorId));
            rgBtnRiskH2L.setButtonTintList(context.getResources().getColorStateList(groupColorId));
            rgBtnRiskL2H.setButtonTintList(context.getResources().getColorStateList(groupColorId));
        }

        final TextView tvTitle = dialog.findViewById(R.id.tvSortBy);
        final RadioGroup rgSorting = dialog.findViewById(R.id.rgSorting);

        // Checking the caller's option makes the RadioGroup record it as checked. If the user
        // changes nothing, Save reports this same id.
        final RadioButton rbSortBy = dialog.findViewById(sortOptionId);
        rbSortBy.setChecked(true);
        final TextView tvSave = dialog.findViewById(R.id.tvSave);
        final TextView tvCancel = dialog.findViewById(R.id.tvCancel);


        // The Save and title colors share the API 21 check, so on older devices they keep their
        // layout colors too.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            tvSave.setTextColor(context.getResources().getColor(groupColorId));
            tvTitle.setTextColor(context.getResources().getColor(groupColorId));
            // The preselected button is one of the four already tinted above, so it gets the same
            // tint list again.
            rbSortBy.setButtonTintList(context.getResources().getColorStateList(groupColorId));
        }

        tvSave.setOnClickListener(view -> {
            // The chosen id reaches okListener only as a boxed Integer tag on the Save view. For
            // example, picking rgBtnRiskH2L makes view.getTag() equal R.id.rgBtnRiskH2L.
            // okListener runs before dismiss, so the dialog is still showing during the callback.
            final int sortType = rgSorting.getCheckedRadioButtonId();
            view.setTag(sortType);
            okListener.onClick(view);
            dialog.dismiss();
        });

        tvCancel.setOnClickListener(view -> dialog.dismiss());

        dialog.show();
    }

    /**
     * Shows a notice whose only control is the close icon. It takes no callback and reports
     * nothing to the caller.
     */
    public static void showInternetConnectionDialog(Context context) {

        final Dialog dialog = new Dialog(context);
        dialog.setContentView(R.layout.dialog_internet_connection);


        final WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        final Window window = dialog.getWindow();
        if (window != null) {
            lp.copyFrom(window.getAttributes());

            window.setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;

            final int screenWidth = PermissionStore.screenWidth;
            lp.width = screenWidth - (screenWidth / 10);
            window.setAttributes(lp);
        }


        final AppCompatImageView ivClose = dialog.findViewById(R.id.ivClose);

        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });


        dialog.show();


    }

    /**
     * Buy runs yesListener and then dismisses. Cancel only dismisses.
     */
    public static void showBuyAdFreeDialog(Context context, View.OnClickListener yesListener) {
        final Dialog dialog = new Dialog(context);
        dialog.setContentView(R.layout.dialog_buy_adfree);
        final WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        final Window window = dialog.getWindow();
        if (window != null) {
            lp.copyFrom(window.getAttributes());
            window.setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            final int screenWidth = PermissionStore.screenWidth;
            lp.width = screenWidth - (screenWidth / 10);
            window.setAttributes(lp);
        }

        // Touching outside no longer closes the dialog. It stays cancelable, so the back key still
        // closes it without calling yesListener.
        dialog.setCanceledOnTouchOutside(false);
        final TextView tvCancel = dialog.findViewById(R.id.tvCancel);
        final TextView tvBuy = dialog.findViewById(R.id.tvBuy);

        tvBuy.setOnClickListener(view -> {
            yesListener.onClick(view);
            dialog.dismiss();
        });
        tvCancel.setOnClickListener(view -> dialog.dismiss());

        dialog.show();
    }
}
