package app.foreground;

import lib.base.common.tools.AwardCallback;

/**
 * Read-only view of an app's priority, label, importance and settings; implementers decide how the
 * numbers rank.
 */
public interface AppInfoSource {

    int getPriority();

    String getLabel();

    int getImportance();

    AwardCallback getSettings();
}
