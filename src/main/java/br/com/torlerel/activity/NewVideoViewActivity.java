package br.com.torlerel.activity;

/**
 * Shows a program's video: the address (a video's page on its host) comes in the extra named by
 * this class's toString() and opens in the player's web view.
 */
public class NewVideoViewActivity extends VideoPlayerActivity {
}
