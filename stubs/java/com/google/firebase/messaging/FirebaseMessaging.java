package com.google.firebase.messaging;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for Firebase Cloud Messaging (it needs Google Play services and Google's server): keeps
 * the topics this app subscribes to.
 */
public class FirebaseMessaging {
    private static final FirebaseMessaging INSTANCE = new FirebaseMessaging();

    public final Set<String> topics = ConcurrentHashMap.newKeySet();

    public static FirebaseMessaging getInstance() { return INSTANCE; }

    /**
     * The real method returns a Task; this only records the topic.
     */
    public void subscribeToTopic(String topic) { topics.add(topic); }
}
