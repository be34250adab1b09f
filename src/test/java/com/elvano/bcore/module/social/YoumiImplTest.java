/*
 * Drives the YouMe chat module the way a host game does, through YoumiImpl's callFunc and
 * onModuleCallback, and checks what each call reports to the SocialResultReceiver singleton. The
 * receiver's results list only grows during the test. The helpers therefore read the newest entry
 * for a function name, or compare the list's size to prove that nothing was reported. The order
 * matters: attachBaseContext with the keys and init come first, login is checked before and after
 * the consent callback, and the microphone permission is granted between the two recording calls.
 */
package com.elvano.bcore.module.social;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;

import com.supersdk.bcore.platform.SocialResultReceiver;
import com.supersdk.bcore.platform.SocialResultReceiver.Result;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class YoumiImplTest {

    /** YoumiImpl and YouMe are process-wide, so the host's whole sequence runs in one test. */
    @Test
    public void hostStartsModuleOnConsentThenChatsAndWrongParametersAreRefused() throws Exception {
        Activity game = Robolectric.buildActivity(Activity.class).setup().get();
        YoumiImpl module = YoumiImpl.getInstance();
        module.attachBaseContext(game.getApplication(), game,
                "{\"appkey\":\"key\",\"secretkey\":\"secret\",\"zone\":\"0\",\"language\":\"1\"}");
        module.init(game, new HashMap<String, String>());

        // Before checkPAStatus arrives, login adds no result at all, so last returns null.
        module.callFunc("YMLogin", params("user_id", "u1"));
        assertNull("YouMe waits for the privacy consent", last("YMLogin"));

        // A checkPAStatus answer with code 1 is the consent that lets the later calls reach YouMe.
        module.onModuleCallback("checkPAStatus", "{\"code\":1}");
        module.callFunc("YMLogin", params("user_id", "u1"));
        assertEquals(1, last("YMLogin").code);
        // Login's data is a JSON string, unlike the JSONObject data of the room and message calls
        // below.
        assertEquals("u1", new JSONObject((String) last("YMLogin").data).getString("user_id"));

        module.callFunc("YMJoinChatRoom", params("room_id", "r1"));
        assertEquals(1, last("YMJoinChatRoom").code);
        module.callFunc("YMGetRoomMemberCount", params("room_id", "r1"));
        assertEquals(1, last("YMGetRoomMemberCount").code);
        // The count is 1 because u1 is the only member who joined r1.
        assertEquals(1, ((JSONObject) last("YMGetRoomMemberCount").data).getInt("count"));

        module.callFunc("YMSendTextMessage", params("receiver_id", "r1", "chat_type", "2", "content", "hi"));
        assertEquals(1, last("YMSendTextMessage").code);
        assertTrue(((JSONObject) last("YMSendTextMessage").data).getLong("message_id") > 0);
        // Chat type 1 sent to the logged-in user's own id comes back to u1, so it also surfaces as
        // a YMOnReceiveMessage result carrying the content and the sender.
        module.callFunc("YMSendTextMessage", params("receiver_id", "u1", "chat_type", "1", "content", "note"));
        JSONObject received = (JSONObject) last("YMOnReceiveMessage").data;
        assertEquals("note", received.getString("message_content"));
        assertEquals("u1", received.getString("sender_id"));

        // without the microphone the guide opens (request 8918); once granted the call records
        module.callFunc("YMStartRecordAudioMessage", params("receiver_id", "r1", "chat_type", "2"));
        ShadowActivity.IntentForResult guide = shadowOf(game).getNextStartedActivityForResult();
        assertEquals(PermissionActivity.class.getName(), guide.intent.getComponent().getClassName());
        assertEquals(8918, guide.requestCode);
        shadowOf(game.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        // These are the same parameters as the refused attempt. With RECORD_AUDIO granted,
        // recording begins, so the stop call below has audio to send.
        module.callFunc("YMStartRecordAudioMessage", params("receiver_id", "r1", "chat_type", "2"));
        module.callFunc("YMStopAndSendAudioMessage", params());
        assertEquals(1, last("YMStopAndSendAudioMessage").code);

        // YouMe's refusals reach the host as failures
        module.callFunc("YMBlockUser", params("user_id", "", "block", "1"));
        assertEquals(-1, last("YMUnBlockAllUser").code);
        module.callFunc("YMDownloadAudioByUrl", params("downloadURL", "", "strSavePath", "/sdcard/a.amr"));
        assertEquals(-1, last("YMDownloadAudioByUrl").code);

        // Size before three malformed calls: chat type 3, an empty room id and a missing room id.
        // Each must be rejected without adding a result.
        int reports = results().size();
        module.callFunc("YMSendTextMessage", params("receiver_id", "r1", "chat_type", "3", "content", "x"));
        module.callFunc("YMJoinChatRoom", params("room_id", ""));
        module.callFunc("YMGetRoomMemberCount", params());
        assertEquals("refused before reaching YouMe", reports, results().size());
    }

    /**
     * Builds call parameters from alternating key and value arguments; an odd count throws
     * ArrayIndexOutOfBoundsException at the last key.
     */
    private static Map<String, Object> params(String... keyValues) {
        Map<String, Object> map = new HashMap<>();
        for (int i = 0; i < keyValues.length; i += 2) {
            map.put(keyValues[i], keyValues[i + 1]);
        }
        return map;
    }

    private static List<Result> results() {
        return SocialResultReceiver.getInstance().getResults();
    }

    /**
     * Scans from the end so the newest result for func wins; returns null when func has never
     * reported.
     */
    private static Result last(String func) {
        List<Result> all = results();
        for (int i = all.size() - 1; i >= 0; i--) {
            if (all.get(i).func.equals(func)) {
                return all.get(i);
            }
        }
        return null;
    }
}
