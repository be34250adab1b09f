// Stand-in for the YouMe voice engine's MemberChange (a member joining or leaving a voice channel):
// the social module only names the type in a callback it never reads, so it carries nothing.
package com.youme.voiceengine;

public class MemberChange {
}
