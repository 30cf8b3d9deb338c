package ir.obvaria.maso.neopush.Notification;

/**
 * Thrown when a push payload lacks id, title or text; caught in issueNotification and dropped.
 */
public class InvalidNotificationException extends Exception {
}
