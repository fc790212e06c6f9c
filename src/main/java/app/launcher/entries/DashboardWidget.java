package app.launcher.entries;

/**
 * Marks a row of the widgets page; WidgetAdapter picks the view type by its class.
 */
public class DashboardWidget {
}
