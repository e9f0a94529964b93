/*
 * An activity with no members of its own; all behavior is inherited from AbsWXCallbackActivity.
 */
package com.mivinor.e.wxapi;

import io.dcloud.share.mm.AbsWXCallbackActivity;

public class WXEntryActivity extends AbsWXCallbackActivity{
}
