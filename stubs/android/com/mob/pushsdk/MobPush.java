// Plain stand-in for Mob's MobPush: only the members this app calls; not the library's code.
// No push service is reached: the alias and tags are kept in memory only.
package com.mob.pushsdk;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public final class MobPush {
    private static final List<MobPushReceiver> receivers = new ArrayList<>();
    private static final Set<String> tags = new LinkedHashSet<>();
    private static String alias;
    private static boolean foregroundHiddenNotification;

    private MobPush() {
    }

    public static synchronized void setAppForegroundHiddenNotification(boolean hidden) {
        foregroundHiddenNotification = hidden;
    }

    public static synchronized void addPushReceiver(MobPushReceiver receiver) {
        if (receiver != null && !receivers.contains(receiver)) {
            receivers.add(receiver);
        }
    }

    public static synchronized void setAlias(String newAlias) {
        alias = newAlias;
    }

    public static synchronized void deleteAlias() {
        alias = null;
    }

    public static synchronized void addTags(String[] newTags) {
        if (newTags != null) {
            tags.addAll(Arrays.asList(newTags));
        }
    }

    public static synchronized void cleanTags() {
        tags.clear();
    }
}
