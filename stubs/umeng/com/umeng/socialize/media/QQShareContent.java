// Stand-in for the umeng share SDK: the content of a QQ share.
package com.umeng.socialize.media;

public class QQShareContent extends BaseShareContent {
}
