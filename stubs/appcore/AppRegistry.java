// Stand-in for the push-messaging app registry (Firebase is not served here): hands out the push component.
package appcore;

import messaging.PushMessaging;

public final class AppRegistry {
    private static final AppRegistry INSTANCE = new AppRegistry();

    private final PushMessaging pushMessaging = new PushMessaging();

    private AppRegistry() {
    }

    public static AppRegistry getInstance() {
        return INSTANCE;
    }

    public Object getComponent(Class<?> type) {
        if (type.isInstance(pushMessaging)) {
            return pushMessaging;
        }
        throw new IllegalArgumentException("No component " + type.getName());
    }
}
