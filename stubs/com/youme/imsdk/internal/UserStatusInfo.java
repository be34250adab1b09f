// Stand-in for the YouMe IM SDK's UserStatusInfo (a user's online state): the social module only
// names the type in a callback it never reads, so it carries nothing.
package com.youme.imsdk.internal;

public class UserStatusInfo {
}
