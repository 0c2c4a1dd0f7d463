/*
 * Stand-in for Xiaomi push SDK's LoggerInterface (com.xiaomi.channel.commonutils.logger): the SDK's log sink.
 * Xiaomi's push service only exists on MIUI phones; this build has a plain local stand-in (see README).
 */
package com.xiaomi.channel.commonutils.logger;

public interface LoggerInterface {
    void setTag(String tag);

    void log(String content);

    void log(String content, Throwable t);
}
