/*
 * Robolectric tests for login and the back-key exit dialog, built on AppTest helpers that record
 * the agreement, restart the process, open the main screen, click controls and read the status
 * text. Login results are read by parsing the JSON that follows the "login: 1 " prefix in the
 * status text.
 */
package com.brivonex.vivo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;

import com.brivonex.utils.AppUtils;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

/** Account login and the exit dialog. */
public class AccountTest extends AppTest {

    @Test
    public void loginGivesTheAccountWithTheInstallUuidForMissingIds() throws Exception {
        // When no device id is readable, the install UUID fills oaid, imei and idfa alike.
        JSONObject account = login();
        String uuid = AppUtils.getInstance().getUUID(ThirdSDK.mActivity);
        assertEquals(uuid, account.getString("oaid"));
        assertEquals(uuid, account.getString("imei"));
        assertEquals(uuid, account.getString("idfa"));
        assertFalse(account.getString("nickname").isEmpty());
        assertFalse(account.getString("authToken").isEmpty());
        // Calling login() again runs agree and restart once more, so this checks that the openid
        // survives a process restart.
        assertEquals(account.getString("openid"), login().getString("openid"));
    }

    @Test
    public void loginCarriesTheImeiWhereTheAppMayReadIt() throws Exception {
        // Without the READ_PHONE_STATE grant, the imei set below would not be readable, and the
        // UUID would be used instead.
        shadowOf(app()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        shadowOf((TelephonyManager) app().getSystemService(Context.TELEPHONY_SERVICE)).setImei("861234567890123");
        JSONObject account = login();
        assertEquals("861234567890123", account.getString("imei"));
        // idfa takes the same value as imei, both when an imei exists and when the UUID is used.
        assertEquals("861234567890123", account.getString("idfa"));
    }

    @Test
    public void loginBeforeTheAgreementDoesNothing() {
        MainActivity main = main();
        click(main, R.id.login);
        // With no agreement stored, the login callback never fires, so the status stays empty.
        assertEquals("", status(main));
    }

    @Test
    public void backKeyOpensTheExitDialog() {
        MainActivity main = main();
        assertTrue(main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        // The negative button only closes the dialog. idle() runs any posted work before the
        // activity's state is checked.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle();
        assertFalse(main.isFinishing());
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(main.isFinishing());
    }

    /**
     * Agrees first, then restarts, so the SDKs start the way they would on a launch after the
     * agreement. The status must start with "login: 1 ", and everything after that prefix is the
     * account JSON.
     */
    private JSONObject login() throws Exception {
        agree();
        restart();
        MainActivity main = main();
        click(main, R.id.login);
        assertTrue(status(main).startsWith("login: 1 "));
        return new JSONObject(status(main).substring("login: 1 ".length()));
    }
}
