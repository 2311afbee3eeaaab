// Stand-in for Umeng share's com.umeng.socialize.bean.SocializeEntity: the shared item a share
// result names (none here).
package com.umeng.socialize.bean;

public class SocializeEntity {
}
