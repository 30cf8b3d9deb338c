package ir.obvaria.maso.neopush.Notification;

/**
 * Thrown when a push payload lacks id, title or text; caught in issueNotification2 and dropped.
 */
public class InvalidNotificationException extends Exception {
}
