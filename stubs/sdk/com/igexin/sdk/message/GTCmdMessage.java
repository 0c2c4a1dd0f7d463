/*
 * Stand-in for Getui SDK's GTCmdMessage: the answer to an SDK command.
 */
package com.igexin.sdk.message;

public class GTCmdMessage {
}
