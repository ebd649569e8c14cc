/*
 * Fills a shared table, indexed by NotificationLifeCycle ordinal, with 1 for Background and 2 for
 * Foreground. Every other ordinal stays 0. If either constant is missing at run time, the
 * NoSuchFieldError is swallowed and that slot also stays 0.
 */
package app.notifications.switchmap;

import me.carda.awesome_notifications.core.enumerators.NotificationLifeCycle;

public abstract class NotificationLifeCycleSwitchMap {
    public static final int[] $SwitchMap$me$carda$awesome_notifications$core$enumerators$NotificationLifeCycle = new int[NotificationLifeCycle.values().length];

    static {
        try {
            $SwitchMap$me$carda$awesome_notifications$core$enumerators$NotificationLifeCycle[NotificationLifeCycle.Background.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$me$carda$awesome_notifications$core$enumerators$NotificationLifeCycle[NotificationLifeCycle.Foreground.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
    }
}
