// Stand-in for the umeng share SDK: the kind of service UMServiceFactory makes.
package com.umeng.socialize.bean;

public enum RequestType {
    SOCIAL
}
