/*
 * Has one method with no arguments and no result, for reacting to the grant.
 */
package lib.base.common.tools;

/**
 * 任务完成后发放奖励
 */
public interface AwardCallback {
    void onAwardGranted();
}
