// Stand-in for the YouMe IM SDK's YIMForbiddenSpeakInfo (a user's muted-in-channel state): the social module only
// names the type in callbacks it never fills, so it carries nothing.
package com.youme.imsdk;

public class YIMForbiddenSpeakInfo {
}
