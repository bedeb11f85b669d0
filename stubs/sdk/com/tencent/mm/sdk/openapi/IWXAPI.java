/*
 * Stand-in for the WeChat SDK's API handle, which no registry here serves. The app only declares a
 * field of this type and never sets or uses it, so the interface has no members.
 */
package com.tencent.mm.sdk.openapi;

public interface IWXAPI {
}
