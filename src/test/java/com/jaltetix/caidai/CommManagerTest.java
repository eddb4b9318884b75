/*
 * Checks the page URLs that CommManager builds, the "nothing" list entity and the view slide
 * animations. For URLs, the userid and acc_sign come from the stored user, or from defaults when
 * there is none. The sign equals the MD5 of a fixed prefix plus the URL's own timestamp. The
 * animation tests use a 50 px view and settle by idling the main looper for a second. A finished
 * animation ends at its target; a cancelled one lands at the opposite end.
 */
package com.jaltetix.caidai;

import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.jaltetix.caidai.comm.Constant;
import com.jaltetix.caidai.entity.YdBaseEntity;
import com.jaltetix.caidai.manager.CommManager;

import org.junit.Test;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class CommManagerTest extends AppTestCase {

    @Test
    public void pageUrlWithoutUser() throws Exception {
        String url = CommManager.makePageUrl("http://localhost/page", "&sign=x");
        // No stored user gives userid=0; "?" starts the query because the base has none.
        assertTrue(url, url.startsWith("http://localhost/page?userid=0&version=108&phonetype=1&rnd="));
        // The extra string is appended as given, at the very end.
        assertTrue(url.endsWith("&sign=x"));
        Uri uri = Uri.parse(url);
        // acc_sign is empty when there is no user.
        assertEquals("", uri.getQueryParameter("acc_sign"));
        assertEquals("page", uri.getQueryParameter("pagetype"));
        String timestamp = uri.getQueryParameter("timestamp");
        // Recomputes the expected sign from the URL's own timestamp, so the test needs no fixed
        // clock.
        byte[] md5 = MessageDigest.getInstance("MD5").digest(("YOUR_SIGN_SALT" + timestamp).getBytes(StandardCharsets.UTF_8));
        // %032x on a positive BigInteger keeps leading zeros to 32 digits; get(0) picks the
        // generated sign, because the appended "&sign=x" adds a second one.
        assertEquals(String.format("%032x", new BigInteger(1, md5)), uri.getQueryParameters("sign").get(0));
        // ptid in the URL is the same one getDevice reports.
        assertEquals(CommManager.getDevice(app).ptid, uri.getQueryParameter("ptid"));
    }

    @Test
    public void pageUrlWithUser() {
        app.setAccountData(Constant.ACCOUNT_USER, "{\"userid\":7,\"sign\":\"abc\"}");
        String url = CommManager.makePageUrl("http://localhost/page?id=3", "");
        // A base that already has a query is continued with "&".
        assertTrue(url, url.startsWith("http://localhost/page?id=3&userid=7&"));
        assertEquals("abc", Uri.parse(url).getQueryParameter("acc_sign"));
    }

    @Test
    public void nothingEntity() {
        // The text and the height in dp are kept on the entity as given.
        YdBaseEntity entity = CommManager.makeNothingEntity("empty", 80);
        assertTrue(entity.isTypeNothing());
        assertFalse(entity.isTypeNormal() || entity.isTypeLoadingMore() || entity.isTypeFirstLoad() || entity.isTypeSeeMore());
        assertEquals("empty", entity.getNothingText());
        assertEquals(80, entity.getNothingHeightDp());
        // A new entity defaults to the normal type.
        assertTrue(new YdBaseEntity().isTypeNormal());
    }

    /** A 50 px high view, part way between shown (0) and hidden. */
    private View view(float translationY) {
        View view = new View(app);
        // Laying out at 50 px high makes the hide distance 50.
        view.layout(0, 0, 100, 50);
        view.setTranslationY(translationY);
        return view;
    }

    private void settle() {
        // One second of idling runs pending animations to their end.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    @Test
    public void animationsMoveAndCancelledOnesReverse() {
        LinearInterpolator linear = new LinearInterpolator();
        View top = view(-20);
        CommManager.hideToTop(top, null, linear);
        settle();
        // hideToTop ends at minus the height, -50.
        assertEquals(-50f, top.getTranslationY(), 0f);
        View bottom = view(20);
        CommManager.hideToBottom(bottom, linear);
        settle();
        // hideToBottom ends at plus the height, 50.
        assertEquals(50f, bottom.getTranslationY(), 0f);
        CommManager.showFromBottom(bottom, linear);
        settle();
        assertEquals(0f, bottom.getTranslationY(), 0f);

        top = view(-20);
        CommManager.showFromTop(top, null, linear);
        top.animate().cancel();
        settle();
        // showFromTop was aiming at 0, but cancelling leaves the view hidden at -50.
        assertEquals(-50f, top.getTranslationY(), 0f);
        bottom = view(20);
        CommManager.hideToBottom(bottom, linear);
        bottom.animate().cancel();
        settle();
        // hideToBottom was aiming at 50, but cancelling brings the view back to 0.
        assertEquals(0f, bottom.getTranslationY(), 0f);
    }
}
