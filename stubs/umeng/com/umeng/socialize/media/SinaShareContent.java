// Stand-in for the umeng share SDK: the content of a Sina share.
package com.umeng.socialize.media;

public class SinaShareContent extends BaseShareContent {
}
