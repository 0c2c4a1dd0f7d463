/* Stand-in for Tencent's open SDK (QQ share/login): an error it reports. Not the real SDK. */
package com.tencent.tauth;

public class UiError {
}
