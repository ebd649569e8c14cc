/*
 * Lists the share targets, each pairing an Android package name to check and launch with an
 * analytics message and the event name logged on share.
 */
package br.com.torlerel.shareApp

enum class AppToShare(val packageName: String, val shareMessage: String, val shareConstant: String) {
    WhatsApp("com.whatsapp", "Sharing on WhatsApp", "share_whatsapp"),
    Facebook("com.ghost.android", "Sharing on Facebook", "share_facebook"),
    Twitter("com.twitter.android", "Sharing on Twitter", "share_others"),
    Instagram("com.instagram.android", "Sharing on Instagram App", "share_others"),
    Other("", "Sharing on Other App", "share_others")
}
