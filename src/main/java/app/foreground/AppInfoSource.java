package app.foreground;

import app.base.core.helper.AppSettings;

/**
 * Read-only view of an app's priority, label, importance and settings; implementers decide how the
 * numbers rank.
 */
public interface AppInfoSource {

    int getPriority();

    String getLabel();

    int getImportance();

    AppSettings getSettings();
}
