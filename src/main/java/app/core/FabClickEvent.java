package app.core;

/**
 * Posted by MainActivity's FAB; the shown section opens its search field.
 */
public class FabClickEvent {
}
