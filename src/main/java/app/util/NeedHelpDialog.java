/*
 * Modal help menu with four options. Three of them open an email draft to a fixed support address,
 * each with its own subject and a body that starts with app version, package name, device, Android
 * release and SDK level. The fourth option only closes the menu. The constructor does all the
 * wiring: it inflates the layout, attaches the click handlers and then sizes the window. The
 * dialog is therefore ready once constructed, and the caller still calls show().
 */
package app.util;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.view.ViewGroup;

import com.lanvatra.computerfeelui.R;

import java.util.Objects;

public class NeedHelpDialog extends Dialog {
    /**
     * Kept for the click handlers, which use it to build intents, fetch strings and show toasts
     * after the dialog has been dismissed.
     */
    public Context context;

    public NeedHelpDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
        setContentView(R.layout.dialog_need_help_view);
        // Back press and outside taps cannot close the dialog, so one of the four option views is
        // the only way out.
        setCancelable(false);
        findViewById(R.id.optionReportProblem).setOnClickListener(view -> {
            // Dismissed before the mail intent is built, so the dialog closes whether or not an
            // email app is found.
            dismiss();
            Context ctx = this.context;
            Intent intent = new Intent("android.intent.action.SENDTO");
            // SENDTO with a bare mailto: URI matches only apps that handle email; the recipient
            // travels in EXTRA_EMAIL instead of the URI.
            intent.setData(Uri.parse("mailto:"));
            intent.putExtra("android.intent.extra.EMAIL", new String[]{"help@mail.example"});
            intent.putExtra("android.intent.extra.SUBJECT", "Reporting a Problem");
            // Device details are gathered at tap time, so they describe the running install, and
            // the text asks the user to keep them.
            intent.putExtra("android.intent.extra.TEXT", "Do not delete the following info. It will help us locate the problem.\nApp version : " + AppUtils.getAppVersion(ctx) + "\nPackage name : " + ctx.getPackageName() + "\nDevice : " + AppUtils.getDeviceName() + "\nSystem : Android " + Build.VERSION.RELEASE + "\nSystem version : " + Build.VERSION.SDK_INT + "\nHello Computer FeelUI Launcher Developer, I have found some problems in the launcher which are listed below.Please have a look.\n");
            try {
                // The chooser lets the user pick among mail apps; when none can handle the intent,
                // startActivity throws ActivityNotFoundException and a toast explains it.
                ctx.startActivity(Intent.createChooser(intent, ctx.getString(R.string.comp_action_using)));
            } catch (ActivityNotFoundException e) {
                AppUtils.showToast(ctx, ctx.getString(R.string.no_email_client_installed));
            }
        });
        // Same flow as the problem report, differing only in subject and closing text.
        findViewById(R.id.optionSuggestImprovement).setOnClickListener(view -> {
            dismiss();
            Context ctx = this.context;
            Intent intent = new Intent("android.intent.action.SENDTO");
            intent.setData(Uri.parse("mailto:"));
            intent.putExtra("android.intent.extra.EMAIL", new String[]{"help@mail.example"});
            intent.putExtra("android.intent.extra.SUBJECT", "Reporting Suggestions");
            intent.putExtra("android.intent.extra.TEXT", "Do not delete the following info. Current Installed Version details.\nApp version : " + AppUtils.getAppVersion(ctx) + "\nPackage name : " + ctx.getPackageName() + "\nDevice : " + AppUtils.getDeviceName() + "\nSystem : Android " + Build.VERSION.RELEASE + "\nSystem version : " + Build.VERSION.SDK_INT + "\nHello Computer FeelUI Launcher Developer, I have some suggestions which I would like to share with you asi think they will make Computer FeelUI Launcher better.\n");
            try {
                ctx.startActivity(Intent.createChooser(intent, ctx.getString(R.string.comp_action_using)));
            } catch (ActivityNotFoundException e) {
                AppUtils.showToast(ctx, ctx.getString(R.string.no_email_client_installed));
            }
        });
        // Same flow again; this body begins with a dashed separator line.
        findViewById(R.id.optionAskQuestion).setOnClickListener(view -> {
            dismiss();
            Context ctx = this.context;
            Intent intent = new Intent("android.intent.action.SENDTO");
            intent.setData(Uri.parse("mailto:"));
            intent.putExtra("android.intent.extra.EMAIL", new String[]{"help@mail.example"});
            intent.putExtra("android.intent.extra.SUBJECT", "Ask A Question");
            intent.putExtra("android.intent.extra.TEXT", "---------------------------------------\nDo not delete the following info. Current Installed Version details.\nApp version : " + AppUtils.getAppVersion(ctx) + "\nPackage name : " + ctx.getPackageName() + "\nDevice : " + AppUtils.getDeviceName() + "\nSystem : Android " + Build.VERSION.RELEASE + "\nSystem version : " + Build.VERSION.SDK_INT + "\nHello Computer FeelUI Launcher Developers, I needed to ask the following to you. Thank you\n");
            try {
                ctx.startActivity(Intent.createChooser(intent, ctx.getString(R.string.comp_action_using)));
            } catch (ActivityNotFoundException e) {
                AppUtils.showToast(ctx, ctx.getString(R.string.no_email_client_installed));
            }
        });
        findViewById(R.id.optionCancel).setOnClickListener(view -> dismiss());
        // Full screen width with height fitted to the content; requireNonNull throws at once if
        // the dialog has no window.
        Objects.requireNonNull(getWindow()).setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // A transparent window background lets only the layout's own drawing show instead of the
        // theme's default frame.
        getWindow().setBackgroundDrawable(new ColorDrawable(this.context.getResources().getColor(android.R.color.transparent)));
    }
}
