// Stand-in for the umeng share SDK: the content of a QZone share.
package com.umeng.socialize.media;

public class QZoneShareContent extends BaseShareContent {
}
