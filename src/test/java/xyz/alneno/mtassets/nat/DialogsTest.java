/*
 * Drives each kind of dialog in Dialogs on a started player activity, and checks both what the
 * dialog shows and the message it sends back. A test opens a dialog, and shown() runs the main
 * looper and fetches the newest AlertDialog. press() clicks a button and returns what Game.heard
 * collected, and the test compares that with the UnitySendMessage line that message() builds for
 * NAT Data Handler. startGame runs before every test, so each test starts with a fresh activity
 * and freshly captured output.
 */
package xyz.alneno.mtassets.nat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.widget.ImageView;

import com.unity3d.player.UnityPlayerActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import xyz.alneno.mtassets.nat.Global.VARS;

@RunWith(RobolectricTestRunner.class)
public class DialogsTest {
    private UnityPlayerActivity activity;

    @Before
    public void startGame() {
        // listen comes after start, so only output printed from here on is compared.
        activity = Game.start();
        Game.listen();
    }

    /**
     * Idling first runs any work queued on the main thread, so a dialog shown from a posted task
     * exists before it is looked up; the result is the newest AlertDialog Robolectric has seen,
     * whether or not it is still showing.
     */
    private static AlertDialog shown() {
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    /**
     * button is one of AlertDialog's BUTTON_ constants; idling after the click lets the listener
     * send its message, and heard() then empties the buffer so each press is compared on its own.
     */
    private static String press(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return Game.heard();
    }

    /**
     * For example, message("RadialListDialog_Done", "2") gives "UnitySendMessage(NAT Data Handler,
     * RadialListDialog_Done, 2)" followed by a newline.
     */
    private static String message(String method, String value) {
        return "UnitySendMessage(NAT Data Handler, " + method + ", " + value + ")\n";
    }

    @Test
    public void simpleAlertShowsTitleAndMessageAndAnswersOk() {
        Dialogs.ShowSimpleAlertDialog(activity, "Saved", "Your game was saved.");
        AlertDialog dialog = shown();
        // assertSame: the icon must be the very drawable that initialization stored, not an equal
        // copy.
        assertSame(VARS.AppData.appIconDrawable, ((ImageView) dialog.findViewById(android.R.id.icon)).getDrawable());
        assertEquals("Saved", shadowOf(dialog).getTitle().toString());
        assertEquals("Your game was saved.", shadowOf(dialog).getMessage().toString());
        assertEquals("Ok", dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
        assertEquals(message("SimpleAlertDialog_OkButton", ""), press(dialog, AlertDialog.BUTTON_POSITIVE));
        assertFalse(dialog.isShowing());
    }

    @Test
    public void confirmationButtonsCarryTheGivenWordsAndAnswer() {
        Dialogs.ShowConfirmationDialog(activity, "Quit", "Leave the game?", "Yes", "No");
        AlertDialog dialog = shown();
        assertEquals("Yes", dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
        assertEquals("No", dialog.getButton(AlertDialog.BUTTON_NEGATIVE).getText().toString());
        assertEquals(message("ConfirmationDialog_YesButton", ""), press(dialog, AlertDialog.BUTTON_POSITIVE));

        // Pressing a button closes an AlertDialog, so a new dialog is opened to try the negative
        // button.
        Dialogs.ShowConfirmationDialog(activity, "Quit", "Leave the game?", "Yes", "No");
        assertEquals(message("ConfirmationDialog_NoButton", ""), press(shown(), AlertDialog.BUTTON_NEGATIVE));
    }

    @Test
    public void radialListAnswersThePickedIndex() {
        Dialogs.ShowRadialListDialog(activity, "Difficulty", "Done", new String[] {"Easy", "Normal", "Hard"});
        AlertDialog dialog = shown();
        assertEquals("Hard", shadowOf(dialog).getItems()[2].toString());
        shadowOf(dialog).clickOnItem(2);
        // Tapping item 2 ("Hard") selects it, and Done reports the index as text.
        assertEquals(message("RadialListDialog_Done", "2"), press(dialog, AlertDialog.BUTTON_POSITIVE));
    }

    @Test
    public void radialListWithNothingPickedAnswersZero() {
        Dialogs.ShowRadialListDialog(activity, "Difficulty", "Done", new String[] {"Easy", "Normal", "Hard"});
        // With no tap, Done still reports index 0, the same answer as picking "Easy".
        assertEquals(message("RadialListDialog_Done", "0"), press(shown(), AlertDialog.BUTTON_POSITIVE));
    }

    @Test
    public void checkboxListCountsPreCheckedItemsAndTaps() {
        Dialogs.ShowCheckboxListDialog(activity, "Sounds", "Done", new String[] {"Music", "Effects", "Voices"}, new boolean[] {true, true, false});
        AlertDialog dialog = shown();
        shadowOf(dialog).clickOnItem(1);
        shadowOf(dialog).clickOnItem(2);
        // Starting from {true, true, false}, tapping item 1 unchecks Effects and tapping item 2
        // checks Voices, giving "true,false,true": the values are joined by commas with no spaces.
        assertEquals(message("CheckboxListDialog_Done", "true,false,true"), press(dialog, AlertDialog.BUTTON_POSITIVE));
    }

    @Test
    public void checkboxListStartsUncheckedWhereCheckedGivesNoValue() {
        // A null checked array leaves every item unchecked; a shorter one, such as {true} for two
        // items, checks the first item and leaves the missing second one unchecked.
        Dialogs.ShowCheckboxListDialog(activity, "Sounds", "Done", new String[] {"Music", "Effects"}, null);
        assertEquals(message("CheckboxListDialog_Done", "false,false"), press(shown(), AlertDialog.BUTTON_POSITIVE));
        Dialogs.ShowCheckboxListDialog(activity, "Sounds", "Done", new String[] {"Music", "Effects"}, new boolean[] {true});
        assertEquals(message("CheckboxListDialog_Done", "true,false"), press(shown(), AlertDialog.BUTTON_POSITIVE));
    }

    @Test
    public void neutralDialogHasThreeAnsweringButtons() {
        Dialogs.ShowNeutralDialog(activity, "Update", "A new version is out.", "Update", "Later", "Never");
        AlertDialog dialog = shown();
        assertEquals("Never", dialog.getButton(AlertDialog.BUTTON_NEUTRAL).getText().toString());
        // Positive, negative and neutral answer YesButton, NoButton and NeutralButton; each press
        // closes the dialog, so it is reopened for every button.
        assertEquals(message("NeutralDialog_NeutralButton", ""), press(dialog, AlertDialog.BUTTON_NEUTRAL));

        Dialogs.ShowNeutralDialog(activity, "Update", "A new version is out.", "Update", "Later", "Never");
        assertEquals(message("NeutralDialog_YesButton", ""), press(shown(), AlertDialog.BUTTON_POSITIVE));

        Dialogs.ShowNeutralDialog(activity, "Update", "A new version is out.", "Update", "Later", "Never");
        assertEquals(message("NeutralDialog_NoButton", ""), press(shown(), AlertDialog.BUTTON_NEGATIVE));
    }

    @Test
    public void cancellingEachDialogAnswersItsCancel() {
        Runnable[] opens = {
            () -> Dialogs.ShowSimpleAlertDialog(activity, "t", "m"),
            () -> Dialogs.ShowConfirmationDialog(activity, "t", "m", "Yes", "No"),
            () -> Dialogs.ShowRadialListDialog(activity, "t", "Done", new String[] {"a"}),
            () -> Dialogs.ShowCheckboxListDialog(activity, "t", "Done", new String[] {"a"}, null),
            () -> Dialogs.ShowNeutralDialog(activity, "t", "m", "Yes", "No", "Maybe"),
        };
        // Each name is the answer for the opener at the same index; the neutral dialog answers
        // NeutralDialog_CancelButton, unlike the other four, which end in _Cancel.
        String[] answers = {"SimpleAlertDialog_Cancel", "ConfirmationDialog_Cancel", "RadialListDialog_Cancel",
                "CheckboxListDialog_Cancel", "NeutralDialog_CancelButton"};
        for (int i = 0; i < opens.length; i++) {
            opens[i].run();
            // cancel() acts like the back key or a touch outside the dialog, so the cancel
            // listener answers rather than any button.
            shown().cancel();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(message(answers[i], ""), Game.heard());
        }
    }
}
