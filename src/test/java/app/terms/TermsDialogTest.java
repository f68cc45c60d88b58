/*
 * Three tests share one setup that turns the scene describer on, stores a mode number and saves a
 * one-colour picture to the gallery. Each test opens that picture in viImageActivity through
 * openPicture, then reads the newest dialog through shownTerms. Agreement is checked through a
 * boolean in the TOS_AGREE_PREF preferences. The link test follows the started intent into
 * PartnersTOSActivity and gathers the URLs of its layout with collectLinks.
 */
package app.terms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.samsung.android.visionintelligence.SalesCode;
import com.samsung.android.visionintelligence.GalleryPicture;
import com.samsung.android.visionintelligence.R;
import com.samsung.android.visionintelligence.VisionDevice;
import com.samsung.android.visionintelligence.accessibility.scene.SceneDescriberImageFragment;
import com.samsung.android.visionintelligence.main.precondition.IntroPage.activity.PartnersTOSActivity;
import com.samsung.android.visionintelligence.viImageActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * The partners' terms asked before a picture goes to them: the scene describer opens a picture from the gallery
 * and asks first; Continue keeps the agreement, backing out asks again on a tap, the link shows the partners' terms.
 */
@RunWith(RobolectricTestRunner.class)
public class TermsDialogTest {
    /**
     * The application Robolectric makes for this test; setup and every check read preferences
     * through it.
     */
    private Application context;
    /**
     * Saved once per test, so both openPicture calls in a test view the same file.
     */
    private File picture;

    @Before
    public void device() throws Exception {
        SalesCode.set("SMP", "WW");
        context = RuntimeEnvironment.getApplication();
        VisionDevice.setUp(context);
        // The user switched the scene describer on in the settings and chose it in the camera's modes.
        app.precondition.VisionUtils.setSceneDescriberEnabled(context, true);
        context.getSharedPreferences("visionSetting", 0).edit().putInt("selectMode", 9016).apply();
        // A 640 by 480 bitmap in one flat colour; only the saved file is used after this.
        Bitmap bitmap = Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.rgb(40, 120, 200));
        picture = GalleryPicture.save(bitmap, "sky.png");
    }

    @After
    public void clearDevice() {
        // SalesCode is set through a static call, so clearing it here keeps one test's value out
        // of the tests that run after it.
        SalesCode.clear();
    }

    /** Continue keeps the agreement: the next picture is not held back by the terms. */
    @Test
    public void continueKeepsTheAgreement() throws Exception {
        openPicture();
        AlertDialog terms = shownTerms();
        // The positive button is the one labelled with the tos_continue string, which makes it the
        // Continue button the test presses.
        assertEquals(context.getString(R.string.tos_continue), terms.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());

        terms.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The click's follow-up work is posted to the main looper, so the looper is idled before
        // the preference is read.
        ShadowLooper.idleMainLooper();
        // The default false means a missing entry counts as not agreed.
        assertTrue(context.getSharedPreferences("TOS_AGREE_PREF", 0).getBoolean("Bing search", false));

        openPicture();
        // The check passes if no new dialog was made, so the latest is still the old one, or if a
        // newer dialog exists but is not showing.
        Dialog latest = ShadowDialog.getLatestDialog();
        assertTrue(latest == terms || !latest.isShowing());
    }

    /** Backing out of the terms keeps nothing; a tap on the picture asks again. */
    @Test
    public void backingOutAsksAgainOnATap() throws Exception {
        viImageActivity screen = openPicture();
        AlertDialog terms = shownTerms();

        // A back press cancels the dialog. After the looper runs, the dialog must be gone and no
        // agreement stored.
        terms.onBackPressed();
        ShadowLooper.idleMainLooper();
        assertFalse(terms.isShowing());
        assertFalse(context.getSharedPreferences("TOS_AGREE_PREF", 0).getBoolean("Bing search", false));

        // The scene fragment is found by its tag "arFragment", and its rootView field is clicked
        // directly, standing in for the tap.
        SceneDescriberImageFragment scene = (SceneDescriberImageFragment)
                screen.getSupportFragmentManager().findFragmentByTag("arFragment");
        scene.rootView.performClick();
        ShadowLooper.idleMainLooper();
        AlertDialog again = shownTerms();
        // A different instance shows that the tap built a new dialog and did not re-show the
        // cancelled one.
        assertNotSame(terms, again);
    }

    /** The link in the terms opens the partners' terms: for the scene describer, Microsoft's. */
    @Test
    public void linkShowsThePartnersTerms() throws Exception {
        viImageActivity screen = openPicture();
        TextView message = shownTerms().findViewById(R.id.tos_popup_msg);
        Spanned text = (Spanned) message.getText();
        ClickableSpan[] links = text.getSpans(0, text.length(), ClickableSpan.class);
        // Exactly one clickable span is expected in the message text; the test then clicks it.
        assertEquals(1, links.length);

        // Robolectric records the started activity instead of launching it, so the intent is
        // fetched from the shadow and checked by class name.
        links[0].onClick(message);
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(PartnersTOSActivity.class.getName(), next.getComponent().getClassName());
        // The recorded intent is used to build and set up the activity, which inflates the layout
        // whose links are then collected.
        PartnersTOSActivity partners = Robolectric.buildActivity(PartnersTOSActivity.class, next).setup().get();

        List<String> urls = new ArrayList<>();
        collectLinks(partners.findViewById(R.id.tos_content_layout), urls);
        // The list is the failure message, so a missing URL shows every URL that was found.
        assertTrue(urls.toString(), urls.contains("https://www.microsoft.com/servicesagreement"));
        assertTrue(urls.toString(), urls.contains("https://privacy.microsoft.com/privacystatement"));
    }

    /** Opens the picture in Vision Intelligence from the gallery. */
    private viImageActivity openPicture() throws InterruptedException {
        // An explicit class on an ACTION_VIEW intent with a file Uri and the png type, as a
        // gallery hand-off would carry it.
        Intent view = new Intent(Intent.ACTION_VIEW).setDataAndType(Uri.fromFile(picture), "image/png")
                .setClass(context, viImageActivity.class);
        viImageActivity screen = Robolectric.buildActivity(viImageActivity.class, view).setup().get();
        // Six rounds, each moving the main looper's clock one second ahead and sleeping 200 ms of
        // real time. Posted delays of up to six seconds run, and other threads get real time
        // before any dialog is checked.
        for (int i = 0; i < 6; i++) {
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            Thread.sleep(200);
        }
        return screen;
    }

    /**
     * Fails the test unless the newest dialog is a showing CustomAlertDialog; only after that
     * check is it cast to AlertDialog.
     */
    private static AlertDialog shownTerms() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof app.popup.CustomAlertDialog && dialog.isShowing());
        return (AlertDialog) dialog;
    }

    /**
     * Walks the view tree depth first. A TextView with Spanned text adds its URLSpan URLs in span
     * order; any other TextView, and any plain View, adds nothing.
     */
    private static void collectLinks(View view, List<String> urls) {
        if (view instanceof TextView && ((TextView) view).getText() instanceof Spanned) {
            Spanned text = (Spanned) ((TextView) view).getText();
            for (URLSpan span : text.getSpans(0, text.length(), URLSpan.class)) {
                urls.add(span.getURL());
            }
        } else if (view instanceof ViewGroup) {
            // Children are visited in index order, so URLs come out in layout order.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectLinks(((ViewGroup) view).getChildAt(i), urls);
            }
        }
    }
}
