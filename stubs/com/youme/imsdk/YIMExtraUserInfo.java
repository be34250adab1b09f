// Stand-in for the YouMe IM SDK's YIMExtraUserInfo (extra user information the IM returns): the social module only
// names the type in callbacks it never fills, so it carries nothing.
package com.youme.imsdk;

public class YIMExtraUserInfo {
}
