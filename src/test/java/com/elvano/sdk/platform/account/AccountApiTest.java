package com.elvano.sdk.platform.account;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.elvano.sdk.platform.SdkTestSupport;
import com.elvano.sdk.platform.common.view.sendcode.SendCodeCallback;
import com.elvano.sdk.platform.entity.AccountStatus;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import stubserver.AccountRoutes;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class AccountApiTest {

    @After
    public void tearDown() {
        StubServer.stop();
    }

    /** The account check tells an existing name (with its bound phone, decrypted) from an unknown one. */
    @Test
    public void checkAccountTellsExistingFromUnknown() throws Exception {
        Activity game = SdkTestSupport.init();
        AccountRoutes.store().create("13800000011", "pw", "13800000011");
        List<String> answers = new ArrayList<>();
        SendCodeCallback<AccountStatus> callback = new SendCodeCallback<AccountStatus>() {
            @Override
            public void onSuccess(AccountStatus status) {
                answers.add(status.isExist() + " " + status.hasBind() + " " + status.getMobile());
            }
        };
        AccountApi.getInstance().checkAccountExists(game, "13800000011", callback);
        SdkTestSupport.await(() -> answers.size() == 1);
        AccountApi.getInstance().checkAccountExists(game, "nobody01", callback);
        SdkTestSupport.await(() -> answers.size() == 2);
        assertEquals("[true true 13800000011, false false null]", answers.toString());
    }
}
