/*
 * Declares no methods, so implementing it adds a type but no behaviour.
 */
package com.support.lib.util.download;

public interface DownloadCallback {
}
