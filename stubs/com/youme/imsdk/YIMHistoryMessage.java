// Stand-in for the YouMe IM SDK's YIMHistoryMessage (a page of history messages from a query): the social module only
// names the type in callbacks it never fills, so it carries nothing.
package com.youme.imsdk;

public class YIMHistoryMessage {
}
