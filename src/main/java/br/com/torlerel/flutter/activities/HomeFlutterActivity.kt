/*
 * Hosts the home Flutter screen and wires its native channels. The companion holds state shared
 * across activity instances: a weak reference to the current activity, one shared
 * BaseFlutterChannel, and the player and checkout channels. Language, tab and favorite messages
 * are sent to Flutter through that shared channel. onCreate and onResume refresh the weak
 * reference and run the optional callbacks, while onDestroy clears both the reference and the
 * shared channel. A "needRefresh" flag in user defaults carries a failed language refresh over to
 * the next resume.
 */
package br.com.torlerel.flutter.activities

import android.app.Activity
import android.content.Context
import android.os.Bundle
import br.com.torlerel.flutter.base.BaseFlutterActivity
import br.com.torlerel.flutter.base.BaseFlutterChannel
import br.com.torlerel.flutter.base.FlutterChannel
import br.com.torlerel.flutter.channels.FavoritesFlutterChannel
import br.com.torlerel.flutter.channels.HelpFlutterChannel
import br.com.torlerel.flutter.channels.MeditateFlutterChannel
import br.com.torlerel.flutter.channels.PrePlayerFlutterChannel
import br.com.torlerel.flutter.channels.ProfileFlutterChannel
import br.com.torlerel.flutter.channels.RelaxingEnvironmentChannel
import br.com.torlerel.flutter.channels.ToolsFlutterChannel
import br.com.torlerel.flutter.channels.UniversalViewFlutterChannel
import br.com.torlerel.helper.Configurations
import br.com.torlerel.helper.Util
import java.lang.ref.WeakReference

class HomeFlutterActivity: BaseFlutterActivity() {
  override val route: String = "/home"
  companion object {
    /**
     * A weak reference keeps the companion from holding a destroyed activity alive, and get()
     * returns null once it is cleared.
     */
    private var homeFlutterContext = WeakReference<Context>(null)
    private var baseFlutterChannel: BaseFlutterChannel? = null
    var playerChannel: PlayerChannel?= null
    var premiumChannel: CheckoutChannel?= null
    val context: Context?
      get() = homeFlutterContext.get()
    var callbackAfterLaunchFlutter: ((Context) -> Unit)? = null
    var callbackOnResume: (() -> Unit)? = null

    /**
     * Each call replaces the earlier instance, so playerChannel points to the channel of the most
     * recently constructed activity.
     */
    fun setPlayerChannel(context: Context): FlutterChannel{
      playerChannel = PlayerChannel(context)
      return playerChannel!!
    }

    fun setPremiumChannel(context: Context): FlutterChannel{
      premiumChannel = CheckoutChannel(context)
      return premiumChannel!!
    }
    /**
     * Reuses one channel across activity instances, creating it on first use and rebinding its
     * context when a different one is passed.
     */
    fun getChannel(context: Context): BaseFlutterChannel {
      if(baseFlutterChannel == null){
        baseFlutterChannel = BaseFlutterChannel(context)
      }
      if(baseFlutterChannel!!.context != context){
        baseFlutterChannel!!.context = context
      }

      return baseFlutterChannel!!
    }

    fun languageSwitch(language: String){
      // The safe call drops the message without error when no shared channel exists, for example
      // after onDestroy.
      baseFlutterChannel?.invokeMethod("language_switch", language)
    }

    fun refreshApp(){
      try {
        // If the reference is empty, this cast throws, and the catch below sets "needRefresh" to
        // true so that onResume tries again.
        val activity = homeFlutterContext.get() as Activity
        activity.runOnUiThread {
          baseFlutterChannel!!
          var userLanguage = Configurations.getStringConfiguration(context, "app_language")
          languageSwitch(userLanguage);
          // The flag is cleared only after the language switch has been sent.
          Util.saveBooleanToUserDefaults(context, "needRefresh", false);
        }
      }catch (_: Exception){
        // Retry on the next resume
        Util.saveBooleanToUserDefaults(context, "needRefresh", true);
      }
    }

    fun switchTab(tabValue: Int) {
      baseFlutterChannel?.invokeMethod("show_tab", tabValue)
    }

    fun setFavorite(audioId: Int) {
      baseFlutterChannel?.invokeMethod("set_favorites", mapOf("audio_id" to audioId))
    }
  }

  override fun getCachedEngineId(): String {
    return "TorlerelHomeFlutterEngine"
  }

  /**
   * This runs during construction, before onCreate, and registers this activity as the shared
   * channel's context.
   */
  override val channel = getChannel(this)

  /**
   * The player and premium channels are created through the companion setters, so the companion
   * fields hold the same instances used here.
   */
  override val subChannels: List<FlutterChannel> = listOf(
    MeditateFlutterChannel(this),
    UniversalViewFlutterChannel(this),
    ToolsFlutterChannel(this),
    ProfileFlutterChannel(this),
    MoreFlutterChannel(this),
    WhyMeditateFlutterChannel(this),
    AccountFlutterChannel(this),
    InstructorFlutterChannel(this),
    HelpFlutterChannel(this),
    FavoritesFlutterChannel(this),
    RelaxingEnvironmentChannel(this),
    PrePlayerFlutterChannel(this),
    PracticeFinishFlutterChannel(this),
    CheckoutContactChannel(this),
    setPlayerChannel(this),
    setPremiumChannel(this)
  )

  override fun onCreate(savedInstanceState: Bundle?){
    super.onCreate(savedInstanceState)
    // The reference is stored before the callback runs, so the callback and companion methods can
    // reach this activity.
    homeFlutterContext = WeakReference(this)
    callbackAfterLaunchFlutter?.invoke(this)
    // A dynamic link (or a push carrying one) that opened the app runs its deep link strategy.
    com.google.firebase.dynamiclinks.FirebaseDynamicLinks.getInstance().getDynamicLink(intent)
      .addOnSuccessListener { if (it != null) br.com.torlerel.helpers.DeeplinkAndPushHelper.manage(this, it) }
  }

  override fun onDestroy() {
    // This clears shared state, so companion messages sent after destruction are dropped until a
    // new activity is created.
    homeFlutterContext = WeakReference(null)
    baseFlutterChannel = null
    PlayerNotificationController.releasePlayerNotificationService(context)
    super.onDestroy()
  }

  override fun onResume() {
    super.onResume()
    homeFlutterContext = WeakReference(this)
    callbackOnResume?.invoke()
    // Reads the flag that refreshApp sets when it cannot reach the activity.
    if(Util.getBooleanFromUserDefaults(HomeFlutterActivity.context, "needRefresh")){
      refreshApp()
    }
  }
}
