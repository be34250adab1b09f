// Stand-in for the YouMe IM SDK's ContactsSessionInfo (a contact session the IM lists): the social module only
// names the type in callbacks it never fills, so it carries nothing.
package com.youme.imsdk;

public class ContactsSessionInfo {
}
