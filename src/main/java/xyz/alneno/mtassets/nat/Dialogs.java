/*
 * Builds Android alert dialogs for a Unity game and reports the user's answer back to Unity
 * through UnityPlayer.UnitySendMessage, addressed to the GameObject named "NAT Data Handler". The
 * method name in each message encodes the dialog kind and the action. Each method builds and shows
 * its dialog at once through AlertDialog.Builder and returns without waiting, so the result
 * arrives later from a listener. All dialogs use the icon held in VARS.AppData.appIconDrawable and
 * are cancelable, so a back-key cancel sends its own _Cancel message instead of a button message.
 * The list dialogs keep the current selection in a final array that their item listeners write and
 * their Done button reads.
 */
package xyz.alneno.mtassets.nat;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.unity3d.player.UnityPlayer;

import xyz.alneno.mtassets.nat.Global.VARS;

public class Dialogs {

    /**
     * Only Ok or a cancel is reported, and both send an empty string, so the Unity side tells them
     * apart only by method name.
     */
    public static void ShowSimpleAlertDialog(Activity activity, String title, String message) {
        new AlertDialog.Builder(activity)
                .setIcon(VARS.AppData.appIconDrawable)
                .setTitle(title)
                .setMessage(message)
                .setCancelable(true)
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialogInterface) {
                        // This fires on a cancel, not when the Ok button closes the dialog, so one
                        // dialog yields either this message or the Ok message.
                        UnityPlayer.UnitySendMessage("NAT Data Handler", "SimpleAlertDialog_Cancel", "");
                    }
                })
                .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        UnityPlayer.UnitySendMessage("NAT Data Handler", "SimpleAlertDialog_OkButton", "");
                    }
                })
                .show();
    }

    /**
     * yesButton and noButton are only labels; the reply is always YesButton or NoButton whatever
     * the text, so relabelled buttons need no change on the Unity side.
     */
    public static void ShowConfirmationDialog(Activity activity, String title, String message, String yesButton, String noButton) {
        new AlertDialog.Builder(activity)
                .setIcon(VARS.AppData.appIconDrawable)
                .setTitle(title)
                .setMessage(message)
                .setCancelable(true)
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialogInterface) {
                        UnityPlayer.UnitySendMessage("NAT Data Handler", "ConfirmationDialog_Cancel", "");
                    }
                })
                .setNegativeButton(noButton, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        UnityPlayer.UnitySendMessage("NAT Data Handler", "ConfirmationDialog_NoButton", "");
                    }
                })
                .setPositiveButton(yesButton, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        UnityPlayer.UnitySendMessage("NAT Data Handler", "ConfirmationDialog_YesButton", "");
                    }
                })
                .show();
    }

    /**
     * Reports the chosen index as a decimal string; for example, picking the third of four options
     * sends "2".
     */
    public static void ShowRadialListDialog(Activity activity, String title, String doneButton, String[] options) {
        // A one-element array lets the anonymous listeners change the value, because Java lets
        // them capture only effectively final locals. It starts at 0, which also preselects the
        // first option.
        final int[] opcaoEscolhida = {0};

        new AlertDialog.Builder(activity)
                .setIcon(VARS.AppData.appIconDrawable)
                .setTitle(title)
                .setCancelable(true)
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialogInterface) {
                        UnityPlayer.UnitySendMessage("NAT Data Handler", "RadialListDialog_Cancel", "");
                    }
                })
                .setSingleChoiceItems(options, opcaoEscolhida[0], new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int opcaoSelecionada) {
                        opcaoEscolhida[0] = opcaoSelecionada;
                    }
                })
                .setPositiveButton(doneButton, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // If Done is pressed without tapping any item, the initial 0 is sent.
                        UnityPlayer.UnitySendMessage("NAT Data Handler", "RadialListDialog_Done", String.valueOf(opcaoEscolhida[0]));
                    }
                })
                .show();
    }

    /**
     * checkedOptions gives the initial ticks and may be null, in which case every item starts
     * unchecked.
     */
    public static void ShowCheckboxListDialog(Activity activity, String title, String doneButton, String[] options, boolean[] checkedOptions) {
        final boolean[] opcoesEscolhidas = new boolean[options.length];
        // Start from the pre-checked state so untouched items are reported correctly
        if (checkedOptions != null) {
            // At most options.length entries are copied: a shorter checkedOptions leaves the
            // remaining items false, and a longer one has its tail ignored.
            System.arraycopy(checkedOptions, 0, opcoesEscolhidas, 0, Math.min(checkedOptions.length, opcoesEscolhidas.length));
        }

        new AlertDialog.Builder(activity)
                .setIcon(VARS.AppData.appIconDrawable)
                .setTitle(title)
                .setCancelable(true)
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialogInterface) {
                        UnityPlayer.UnitySendMessage("NAT Data Handler", "CheckboxListDialog_Cancel", "");
                    }
                })
                .setMultiChoiceItems(options, opcoesEscolhidas, new DialogInterface.OnMultiChoiceClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which, boolean isChecked) {
                        opcoesEscolhidas[which] = isChecked;
                    }
                })
                .setPositiveButton(doneButton, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Builds a comma-separated list of true/false in option order; for
                        // example, three options with only the second ticked give
                        // "false,true,false". Index 0 is written first, so the loop skips it to
                        // avoid a leading comma.
                        String result = String.valueOf(opcoesEscolhidas[0]);
                        for (int ii = 0; ii < opcoesEscolhidas.length; ii++) {
                            if (ii != 0) {
                                result += "," + String.valueOf(opcoesEscolhidas[ii]);
                            }
                        }
                        UnityPlayer.UnitySendMessage("NAT Data Handler", "CheckboxListDialog_Done", result);
                    }
                })
                .show();
    }

    /**
     * Each of the three buttons reports its own message. A back-key cancel sends
     * NeutralDialog_CancelButton even though no button with that role exists.
     */
    public static void ShowNeutralDialog(Activity activity, String title, String message, String yesButton, String noButton, String neutralButton) {
        new AlertDialog.Builder(activity)
                .setIcon(VARS.AppData.appIconDrawable)
                .setTitle(title)
                .setMessage(message)
                .setCancelable(true)
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialogInterface) {
                        UnityPlayer.UnitySendMessage("NAT Data Handler", "NeutralDialog_CancelButton", "");
                    }
                })
                .setNeutralButton(neutralButton, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        UnityPlayer.UnitySendMessage("NAT Data Handler", "NeutralDialog_NeutralButton", "");
                    }
                })
                .setNegativeButton(noButton, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        UnityPlayer.UnitySendMessage("NAT Data Handler", "NeutralDialog_NoButton", "");
                    }
                })
                .setPositiveButton(yesButton, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        UnityPlayer.UnitySendMessage("NAT Data Handler", "NeutralDialog_YesButton", "");
                    }
                })
                .show();
    }
}
