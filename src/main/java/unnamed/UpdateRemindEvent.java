package unnamed;

/**
 * Bus event posted when the about page opens; the main screen then hides its update reminder.
 */
public class UpdateRemindEvent {
}
