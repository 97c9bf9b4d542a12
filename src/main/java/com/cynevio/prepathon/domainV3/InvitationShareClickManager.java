/*
 * Callback contract for sharing an invite URL by WhatsApp, Fb, email or other share options, or by
 * copying it to the clipboard.
 */
package com.cynevio.prepathon.domainV3;

public interface InvitationShareClickManager {
    void shareUsingWhatsApp(String inviteUrl);

    void shareUsingFb(String inviteUrl);

    void shareUsingEmail(String inviteUrl);

    void shareUsingOtherOptions(String inviteUrl);

    void copyInviteUrlToClipboard(String inviteUrl);
}
