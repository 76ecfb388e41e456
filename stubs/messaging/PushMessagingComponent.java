// Stand-in for the push-messaging component type (Firebase is not served here).
package messaging;

public interface PushMessagingComponent {
}
