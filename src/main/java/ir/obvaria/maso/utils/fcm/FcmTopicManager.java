/*
 * Keeps Firebase Messaging topics in step with two stored preference flags and records which
 * topics succeeded. Each change goes out as an asynchronous Firebase task whose success callback
 * writes the topic set, token or installation id, while a failure is only logged. updateTopics is
 * the central step: both flag setters store their flag and then call it, so every flag change also
 * refreshes the token and id.
 */
package ir.obvaria.maso.utils.fcm;

import android.content.Context;

import com.google.firebase.installations.FirebaseInstallations;
import com.google.firebase.messaging.FirebaseMessaging;

import info.bramevik.framework.helper.NHelperPreference;
import info.bramevik.framework.helper.NLog;

import java.util.HashSet;
import java.util.Set;
import java.util.TreeSet;

/**
 * Push topic subscriptions on Firebase Messaging, and the push token and installation id sent to
 * the server. Firebase answers asynchronously: a topic is recorded as subscribed, and the token
 * and id are stored, only when Firebase reports success; until then the stored values stay
 * empty. Firebase cannot list a device's topics, so the recorded set stands for them.
 */
public class FcmTopicManager {

    /**
     * Preference keys: the topic set holds topic names, and the two boolean flags drive
     * updateTopics.
     */
    private static final String KEY_TOPICS = "fcmTopics";
    private static final String KEY_TOKEN = "fcmToken";
    private static final String KEY_ID = "fcmId";
    private static final String KEY_NOTIFICATIONS = "fcmNotificationsEnabled";
    private static final String KEY_SUBSCRIBED = "fcmSubscribed";

    public enum Topic {
        /** every install */
        ALL("all"),
        /** logged-in users who get notifications */
        USERS("users"),
        /** users with an active subscription */
        SUBSCRIBERS("subscribers"),
        /** users who have bought a plan */
        BUYER("buyer"),
        /** debug builds (logging on) */
        TEST("test");

        private final String name;

        Topic(String name) {
            this.name = name;
        }

        public String getName() {
            return name;
        }
    }

    /**
     * Only ALL here; the user and subscriber topics follow the flags through updateTopics.
     */
    public static void subscribeDefaultTopics(Context context) {
        subscribeToTopic(context, Topic.ALL);
    }

    /**
     * Brings the user and subscriber topics in line with the stored flags and refreshes the
     * stored token and installation id.
     */
    public static void updateTopics(Context context) {
        // Both flags default to false, so before either setter has run both topics are treated as
        // off.
        if (NHelperPreference.getBoolean(context, KEY_NOTIFICATIONS, false))
            subscribeToTopic(context, Topic.USERS);
        else
            unsubscribe(context, Topic.USERS.getName());

        if (NHelperPreference.getBoolean(context, KEY_SUBSCRIBED, false))
            subscribeToTopic(context, Topic.SUBSCRIBERS);
        else
            unsubscribe(context, Topic.SUBSCRIBERS.getName());

        refreshTokenAndId(context);
    }

    public static void setNotificationsEnabled(Context context, boolean enabled) {
        NHelperPreference.putBoolean(context, KEY_NOTIFICATIONS, enabled);
        updateTopics(context);
    }

    public static void setSubscribed(Context context, boolean subscribed) {
        NHelperPreference.putBoolean(context, KEY_SUBSCRIBED, subscribed);
        updateTopics(context);
    }

    public static void subscribeToTopic(Context context, Topic topic) {
        subscribe(context, topic.getName());
    }

    /**
     * The recorded topics, sorted and comma separated.
     */
    public static String getSubscribedTopics(Context context) {
        return String.join(",", new TreeSet<String>(getTopics(context)));
    }

    public static String getFcmToken(Context context) {
        return NHelperPreference.getString(context, KEY_TOKEN, "");
    }

    public static String getFcmId(Context context) {
        return NHelperPreference.getString(context, KEY_ID, "");
    }

    /**
     * The topic is recorded only from the success callback; a failure or a throw leaves the set as
     * it was, so retrying is just another call.
     */
    static void subscribe(final Context context, final String topic) {
        try {
            FirebaseMessaging.getInstance().subscribeToTopic(topic)
                    .addOnSuccessListener(unused -> recordTopic(context, topic, true))
                    .addOnFailureListener(e -> NLog.error("FCM subscribe " + topic + ": " + e.getMessage()));
        } catch (Exception e) {
            // Firebase not set up in this process: the topic stays unrecorded.
            NLog.error("FCM subscribe " + topic + ": " + e.getMessage());
        }
    }

    static void unsubscribe(final Context context, final String topic) {
        // Topics not recorded are skipped with no Firebase call, so a subscribe whose success
        // never arrived is not undone here.
        if (!getTopics(context).contains(topic))
            return;
        try {
            FirebaseMessaging.getInstance().unsubscribeFromTopic(topic)
                    .addOnSuccessListener(unused -> recordTopic(context, topic, false))
                    .addOnFailureListener(e -> NLog.error("FCM unsubscribe " + topic + ": " + e.getMessage()));
        } catch (Exception e) {
            NLog.error("FCM unsubscribe " + topic + ": " + e.getMessage());
        }
    }

    private static void refreshTokenAndId(final Context context) {
        try {
            FirebaseMessaging.getInstance().getToken()
                    .addOnSuccessListener(token -> NHelperPreference.putString(context, KEY_TOKEN, token))
                    .addOnFailureListener(e -> NLog.error("FCM token: " + e.getMessage()));
            // Shares the try with the token request, so a throw there skips the id request too.
            FirebaseInstallations.getInstance().getId()
                    .addOnSuccessListener(id -> NHelperPreference.putString(context, KEY_ID, id))
                    .addOnFailureListener(e -> NLog.error("FCM id: " + e.getMessage()));
        } catch (Exception e) {
            NLog.error("FCM token: " + e.getMessage());
        }
    }

    @SuppressWarnings("unchecked")
    private static Set<String> getTopics(Context context) {
        // A null default marks an absent set; the copy lets callers change it, and changes reach
        // storage only through putStringSet.
        Set<String> stored = NHelperPreference.getStringSet(context, KEY_TOPICS, null);
        return stored == null ? new HashSet<String>() : new HashSet<String>(stored);
    }

    /**
     * Read, change and write of the whole set; synchronized so two callbacks cannot both read the
     * old set and lose one change.
     */
    private static synchronized void recordTopic(Context context, String topic, boolean subscribed) {
        Set<String> topics = getTopics(context);
        if (subscribed)
            topics.add(topic);
        else
            topics.remove(topic);
        NHelperPreference.putStringSet(context, KEY_TOPICS, topics);
    }
}
