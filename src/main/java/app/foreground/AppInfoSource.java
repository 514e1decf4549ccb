package app.foreground;

import lib.base.common.tools.AwardCallback;

/**
 * The "try an app" task that AppActivateService checks: the target's package, how many seconds it
 * must stay on top, its channel, and the callback that grants the award.
 */
public interface AppInfoSource {

    int getDuration();

    String getPackageName();

    int getChannel();

    AwardCallback getAwardCallback();
}
