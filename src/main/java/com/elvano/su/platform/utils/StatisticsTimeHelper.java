/*
 * Polls play-time statistics and anti-addiction status for players under 18 and reports results
 * through PlatformCallback. init registers foreground and background hooks that restore or stop
 * the polling task, plus a listener on the age property. start records the device and game ids,
 * and setAge then fires that listener, which calls polling() to schedule a shared PollTask with
 * PollingManager. Each run reports time, fetches the anti-addiction info and sends a result when
 * the account is under anti-addiction or is first warned. Call init and start before setAge, since
 * the task captures the ids once and is reused.
 */
package com.elvano.su.platform.utils;

import android.app.Activity;

import com.supersdk.bcore.platform.PlatformCallback;
import com.supersdk.bcore.platform.internal.PlatformData;
import com.elvano.bcore.base.BCoreLog;
import com.elvano.bcore.utils.DeviceUtil;
import com.elvano.su.platform.utils.callback.OnGetFcmInfoCallback;
import com.elvano.su.platform.utils.poll.PollingManager;
import com.elvano.su.platform.utils.poll.PollingRunnable;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;

import org.json.JSONObject;

/**
 * 1.isFcm为1时（账号已经为防沉迷）
 * <p>
 * 回调方法：通道1
 * <p>
 * Message: 玩家已进入防沉迷状态
 * <p>
 * 2.isFcm为0且is_warning为1时（账号为非防沉迷，且剩余的可游戏时长已经小于15分钟），只回调一次
 * <p>
 * 回调方法：通道1
 * <p>
 * Message: 可游戏时长已经低于15分钟
 */
public class StatisticsTimeHelper {
    /**
     * Created lazily by getInstance; every caller of getInstance shares this helper and its poll
     * task.
     */
    private static StatisticsTimeHelper instance;
    private PropertyChange propertyChange = new PropertyChange();
    private PollTask pollTask;
    private static final String TASK_NAME = "StatisticsTime";
    /**
     * Trigger, interval and max count go straight to PollingManager.addTask; 0 is the no-limit max
     * count in PollingRunnable.run.
     */
    private static final long TASK_TRIGGER = 1;
    private static final long TASK_INTERVAL = 60;
    private static final int TASK_MAX_COUNT = 0;
    private static final String VERSION = "1000";

    public static StatisticsTimeHelper getInstance() {
        if (instance == null)
            instance = new StatisticsTimeHelper();
        return instance;
    }

    private void polling() {
        String gameId = propertyChange.getGameId();
        // A game id of "0" disables polling; an empty id left by a missing start call does not
        // match and still schedules the task.
        if (gameId.equals("0")) {
            return;
        }
        // getAge returns -2 for the initial age and -1 for a non-numeric one, so both count as
        // under 18. For example setAge("16") schedules the task and setAge("20") does not.
        if (propertyChange.getAge() < 18) {
            // The task is created once and reused, so it keeps its one-time warning flag and the
            // ids it was built with.
            if (pollTask == null)
                pollTask = new PollTask(propertyChange.getGameId(), propertyChange.getDeviceId());
            PollingManager.getInstance().addTask(TASK_NAME, TASK_TRIGGER, TASK_INTERVAL, TASK_MAX_COUNT, pollTask);
        }
    }

    public void enterGame() {
        propertyChange.setEnterGame(true);
    }

    public void init(Activity activity) {
        ForegroundCallbacks foregroundCallbacks = ForegroundCallbacks.init(activity.getApplication());
        foregroundCallbacks.addListener(new ForegroundCallbacks.Listener() {
            @Override
            public void onBecameForeground() {
                BCoreLog.i("进入前台");
                // Resuming and pausing are keyed on TASK_NAME, so they act on whatever task was
                // added under that name.
                PollingManager.getInstance().restoreTask(TASK_NAME);
            }

            @Override
            public void onBecameBackground() {
                BCoreLog.i("进入后台");
                PollingManager.getInstance().stopTask(TASK_NAME);
            }
        });
        propertyChange.addPropertyChangeListener(new PropertyChangeListener() {
            @Override
            public void propertyChange(PropertyChangeEvent evt) {
                // Only age changes schedule polling; the isEnterGame event from enterGame is
                // ignored here.
                if (evt.getPropertyName().equals("age")) {
                    polling();
                }
            }
        });
    }

    /**
     * Clears the warning flag so the 15-minute warning can be sent again, and writes the fields
     * directly so no events fire. Resetting age to "-2" makes the next setAge with a real age
     * differ from the stored value, so the event fires and polling is scheduled again. The running
     * task is not removed.
     */
    public void restore() {
        if (pollTask != null)
            pollTask.restore();
        if (propertyChange != null) {
            propertyChange.isEnterGame = false;
            propertyChange.age = "-2";
        }
    }

    public void setAge(String age) {
        propertyChange.setAge(age);
    }

    public void start(final Activity activity, String gameId) {
        String deviceId = DeviceUtil.getDeviceId(activity);
        propertyChange.setDeviceId(deviceId);
        propertyChange.setGameId(gameId);
    }

    public class PropertyChange {
        private boolean isEnterGame = false;
        private String age = "-2";
        private String gameId;
        private String deviceId;
        private PropertyChangeSupport changes = new PropertyChangeSupport(this);

        public void addPropertyChangeListener(PropertyChangeListener listener) {
            changes.addPropertyChangeListener(listener);
        }

        /**
         * Any parse failure, including a null age, yields -1.
         */
        public int getAge() {
            try {
                return Integer.valueOf(age);
            } catch (Throwable e) {
                return -1;
            }
        }

        public String getDeviceId() {
            return deviceId == null ? "" : deviceId;
        }

        public String getGameId() {
            return gameId == null ? "" : gameId;
        }

        public boolean isEnterGame() {
            return isEnterGame;
        }

        public void removePropertyChangeListener(PropertyChangeListener listener) {
            changes.removePropertyChangeListener(listener);
        }

        public void setAge(String age) {
            String oldAge = this.age;
            this.age = age;
            // PropertyChangeSupport skips the event when old and new values are equal and
            // non-null, so repeating the same age does not reschedule polling. The value is stored
            // before firing so the listener's getAge sees the new age.
            changes.firePropertyChange("age", oldAge, age);
            this.age = age;
        }

        public void setDeviceId(String deviceId) {
            this.deviceId = deviceId;
        }

        public void setEnterGame(boolean isEnterGame) {
            boolean oldIsEnterGame = this.isEnterGame;
            this.isEnterGame = isEnterGame;
            changes.firePropertyChange("isEnterGame", oldIsEnterGame, isEnterGame);
        }

        public void setGameId(String gameId) {
            this.gameId = gameId;
        }
    }

    private class PollTask extends PollingRunnable {

        private String deviceId;
        private String gameId;
        private boolean isWarning = false;

        public PollTask(String gameId, String deviceId) {
            this.gameId = gameId;
            this.deviceId = deviceId;
        }

        @Override
        public void execute() {
            // A task still running after the age becomes 18 or more removes itself on its next run
            // instead of reporting.
            if (propertyChange.getAge() >= 18) {
                PollingManager.getInstance().removeTask(TASK_NAME);
                return;
            }
            String uid = PlatformData.getInstance().getGameData().getOsdkUserId();
            // Without a logged-in user id this run is skipped and tried again on the next
            // interval.
            if (uid == null || uid.isEmpty()) return;
            DomainComImpl.statisticsTime(gameId, uid, deviceId);
            DomainComImpl.getFcmInfo(gameId, uid, deviceId, new OnGetFcmInfoCallback() {
                @Override
                public void onCallback(int isFcm, int fcmStatus, int warning) {
                    try {
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("is_fcm", isFcm);
                        jsonObject.put("fcm_status", fcmStatus);
                        jsonObject.put("is_warning", warning);
                        // Once the account is under anti-addiction the result is sent and polling
                        // ends; the 15-minute warning is sent at most once until restore clears
                        // isWarning.
                        if (isFcm == 1) {
                            PlatformCallback.getInstance().extraResult("fcmStatistics", 1, "玩家已进入防沉迷状态", jsonObject);
                            PollingManager.getInstance().removeTask(TASK_NAME);
                        } else if (isFcm == 0 && warning == 1 && !isWarning) {
                            PlatformCallback.getInstance().extraResult("fcmStatistics", 1, "可游戏时长已经低于15分钟", jsonObject);
                            isWarning = true;
                        }
                    } catch (Throwable e) {
                        e.printStackTrace();
                        // -10504 is the error code sent when the JSON payload cannot be built; the
                        // task keeps polling.
                        PlatformCallback.getInstance().extraResult("fcmStatistics", -10504, "数据合成失败");
                    }
                }
            });
        }

        /**
         * Does not override PollingRunnable's package-private restore, since this class is in
         * another package; it only clears the warning flag.
         */
        public void restore() {
            isWarning = false;
        }

        @Override
        public void maxCountOver() {
        }
    }
}
