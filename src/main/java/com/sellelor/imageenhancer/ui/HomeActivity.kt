/*
 * Hosts three tab fragments under a custom bottom bar, and also handles back presses, deep links,
 * premium upsell prompts and ad pacing. onCreate fills fragmentList before
 * initCustomBottomNavigation, because navigation indexes into that list and sets currentFragment.
 * onResume, the back callback, showPremiumAvatar and onConfigurationChanged all read
 * currentFragment afterwards. For users without premium, a launch counter stored in "prefs.xml"
 * picks one of seven upsell steps per launch and then starts over. Users already marked premium
 * get their purchases rechecked through ApiCallsHelper and BillingManager. Remote config is
 * fetched in onCreate, and callback objects handle the results.
 */
package com.sellelor.imageenhancer.ui

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.content.res.Configuration
import android.content.res.Resources
import android.graphics.Color
import android.graphics.Point
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.ViewGroup
import androidx.activity.addCallback
import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction
import com.google.gson.Gson
import com.sellelor.imageenhancer.R
import com.sellelor.imageenhancer.app.AppClass
import com.sellelor.imageenhancer.app.AppClass.Companion.appPref
import com.sellelor.imageenhancer.databinding.ActivityHomeBinding
import com.sellelor.imageenhancer.helpers.FirebaseRemoteConfigHelper
import com.sellelor.imageenhancer.helpers.iapads.AdRemovalUtils
import com.sellelor.imageenhancer.helpers.iapads.AdUtilsX
import com.sellelor.imageenhancer.helpers.iapads.ApiCallsHelper
import com.sellelor.imageenhancer.helpers.iapads.OneTimeOfferUtils
import com.sellelor.imageenhancer.network.BillingManager
import com.sellelor.imageenhancer.ui.onboarding.MainActivity
import com.sellelor.imageenhancer.ui.pages.HistoryFragment
import com.sellelor.imageenhancer.ui.pages.HomeFragment
import com.sellelor.imageenhancer.ui.pages.SettingFragment
import com.sellelor.imageenhancer.ui.pages.UpscaleFragment
import com.sellelor.imageenhancer.utils.AdCheckUtil
import com.sellelor.imageenhancer.utils.PopupHelper
import com.sellelor.imageenhancer.utils.animateViewClick
import com.sellelor.imageenhancer.utils.applyColorToViews
import com.sellelor.imageenhancer.utils.hide
import com.sellelor.imageenhancer.utils.show
import com.sellelor.imageenhancer.utils.show7DayPremiumDialog

/**
 * Tabs are switched by hiding and showing fragments that are kept alive, not by replacing them, so
 * each tab keeps its state between switches.
 */
class HomeActivity : AppCompatActivity() {
    lateinit var binding: ActivityHomeBinding
    /**
     * Click counter used only by getNextClickNumber, where it runs 1, 2, 3 and then repeats; it is
     * unrelated to the local counter in managePremiumPrompts.
     */
    var counter = 0


    /**
     * Tab order is fixed: index 0 is upscale, 1 is history and 2 is settings. The nav click
     * handlers and onConfigurationChanged depend on this order.
     */
    lateinit var fragmentList: ArrayList<Fragment>
    /**
     * Set only by openFragmentNow. Reading it before the first tab opens throws
     * UninitializedPropertyAccessException, so onCreate must open a tab before anything reads it.
     */
    lateinit var currentFragment: Fragment
    var homefragment: HomeFragment = HomeFragment()
    var upscaleFragment: UpscaleFragment = UpscaleFragment()
    var historyFragment: HistoryFragment = HistoryFragment()
    var settingFragment: SettingFragment = SettingFragment()


    /**
     * Lazy, so the helper is built on first use in getRemoteConfigValues, after the activity
     * exists.
     */
    private val firebaseRemoteConfigHelper: FirebaseRemoteConfigHelper by lazy {
        FirebaseRemoteConfigHelper(this)
    }




    override fun onCreate(savedInstanceState: Bundle?) {


        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        binding = ActivityHomeBinding.inflate(layoutInflater)


        setContentView(binding.root)

        // The fully qualified name picks the network package's FirebaseRemoteConfigHelper, not the
        // helpers one imported above; the two are separate fetches.
        com.sellelor.imageenhancer.network.FirebaseRemoteConfigHelper.fetchConfig(HomeActivityOnCreateClosure)




        // Must be filled before initCustomBottomNavigation, which immediately opens
        // fragmentList[0].
        fragmentList = ArrayList()
        fragmentList.add(upscaleFragment)
        fragmentList.add(historyFragment)
        fragmentList.add(settingFragment)


        AdCheckUtil.checkAdsStatus(this)

        initCustomBottomNavigation()


        // Hides the avatar early for non-premium users; showPremiumAvatar later decides per tab.
        if (!appPref.isUserHasPremium()){
            hide(binding.chatAvatar)
        }

          // Deep link failures are swallowed here so they cannot abort onCreate.
          try {
              val deeplink = intent.getStringExtra("deeplink")
              Log.e("notificationdata1", intent.getStringExtra("key") ?: "null")
              handleDeepLinks(deeplink)
          }catch (e:Exception){}


        // Advances the persisted launch counter once per onCreate, so each run of this method
        // moves the upsell sequence one step.
        managePremiumPrompts()

        adjustViewMarginIfNeeded(this, binding.bottomNavCard)

        // Use onBackPressedDispatcher to register the callback
        onBackPressedDispatcher.addCallback(this) {
            // On the upscale tab, back asks before leaving. On any other tab, back simulates a
            // Home click, which recolors the bar and returns to tab 0.
            if (currentFragment is UpscaleFragment) {
                // Show exit dialog when on UpscaleFragment
                showExitDialog()
            } else {
                // Go back to the first tab for other fragments
                binding.itemHome.callOnClick()
            }
        }
        getRemoteConfigValues()

        // Only users already flagged premium are rechecked, so a lapsed purchase can be detected.
        if (appPref.isUserHasPremium()){
            checkPremiumStatus()
        }
    }

    // Function to show the exit confirmation dialog
    fun showExitDialog() {
        // Not cancelable, so tapping outside or pressing back cannot dismiss it; only Yes (finish)
        // or No closes it.
        AlertDialog.Builder(this)
            .setTitle("Exit Application")
            .setMessage("Do you want to exit the app?")
            .setPositiveButton("Yes") { _, _ ->
                finish() // Exit the app
            }
            .setNegativeButton("No") { dialog, _ ->
                dialog.dismiss() // Dismiss the dialog and stay in the app
            }
            .setCancelable(false)
            .show()
    }

    fun checkPremiumStatus() {
        Log.e("premcheck","Getting Premium ids")
        val apiCallsHelper = ApiCallsHelper(applicationContext)

        // Store product IDs are fetched first, because the billing check needs the real SKUs. The
        // result is handed to a closure object holding this activity and premData.
        apiCallsHelper.getIapIds { premData ->
            Log.e("premcheck","Got IT -> ${Gson().toJson(premData)}")
            val billingManager = BillingManager(this@HomeActivity)

            // Monthly and six-month IDs are checked as subscriptions, and lifetime separately as a
            // one-time product.
            val subscriptionSkus = listOf(premData.monthly.toString(), premData.sixMonth.toString())
            val lifetimeSku = listOf(premData.lifetime.toString())

            billingManager.checkSubscriptionStatus(
                subscriptionSkus,
                lifetimeSku,
                HomeActivityCheckPremiumStatusClosure1x1(this@HomeActivity, premData)
            )

        }
    }

    fun managePremiumPrompts() {

        if (!appPref.isUserHasPremium()){
            // Same "prefs.xml" file that getPremium writes to, so both share the
            // premiumFromSettings and counter keys.
            val sharedPreferences = this.getSharedPreferences("prefs.xml", Context.MODE_PRIVATE)
            val editor = sharedPreferences.edit()
            // Increments and saves before choosing a case. For example, a stored 0 becomes 1 and
            // shows the premium splash; a stored 3 becomes 4 and opens PremiumPageActivity with
            // type 1.
            var counter = sharedPreferences.getInt("USER_APP_OPENED_COUNT", 0) + 1
            editor.putInt("USER_APP_OPENED_COUNT", counter)
            editor.apply()

            Log.d("test_premium", "App opened, current count: $counter")

            val oneTimeOfferPopupShowed = sharedPreferences.getBoolean("oneTimeOfferPopupShowed", false)

            // Check if counter is 2 and popup is already shown
            if (counter == 2 && oneTimeOfferPopupShowed) {
                counter = 3  // Change counter to 3 to jump to case 3 logic
                editor.putInt("USER_APP_OPENED_COUNT", counter) // Save the new counter value
                editor.apply()

                Log.d("test_premium", "One-time offer already shown, skipping to case 3 and setting count to 3")
            }

            // Any value outside 1..7 matches no branch, and nothing is shown.
            when (counter) {
                1 -> {
                    Log.d("test_premium", "Case 1: Showing premium splash")
                    PopupHelper(this).getPremiumSplashAndShow()
                }
                2 -> {
                    Log.d("test_premium", "Case 2: Initializing one-time offer")
                    // Posting to the root view defers the offer until after onCreate returns, so
                    // the popup is built against a view that is already attached.
                    binding.root.post {
                        OneTimeOfferUtils(this, binding.root).init()
                        // After showing the one-time offer popup, set 'showed' to true
                        editor.putBoolean("oneTimeOfferPopupShowed", true)
                        editor.apply()
                    }
                }
                3 -> {
                    Log.d("test_premium", "Case 3: Showing 7-day premium dialog and initiating IAP")
                    binding.root.post {
                        // The closure gets the editor and preferences so it can write state after
                        // the dialog's outcome.
                        show7DayPremiumDialog(
                            this,
                            binding.root,
                            null,
                            HomeActivityManagePremiumPromptsClosure2x1(editor, this, sharedPreferences)
                        )
                    }
                }
                4 -> {
                    Log.d("test_premium", "Case 4: Starting PremiumPageActivity with type 1")
                    val intent = Intent(this, PremiumPageActivity::class.java)
                    intent.putExtra("type", 1)
                    startActivity(intent)
                }
                5 -> {
                    Log.d("test_premium", "Case 5: Showing premium splash")
                    PopupHelper(this).getPremiumSplashAndShow()
                }
                6 -> {
                    Log.d("test_premium", "Case 6: Starting PremiumPageActivity with type 2")
                    val intent = Intent(applicationContext, PremiumPageActivity::class.java)
                    intent.putExtra("type", 2)
                    startActivity(intent)
                }
                7 -> {
                    Log.d("test_premium", "Case 7: Showing premium splash, starting PremiumPageActivity, and resetting counter to 0")
                    PopupHelper(this).getPremiumSplashAndShow()
                    startActivity(Intent(applicationContext, PremiumPageActivity::class.java))
                    // Reset counter to 0 to restart the cycle
                    editor.putInt("USER_APP_OPENED_COUNT", 0)
                    editor.apply()
                }
            }
        }
    }
    override fun onResume() {
        super.onResume()
        // Runs after onCreate has set currentFragment, so the avatar and chat state match the tab
        // that is open on return.
        showPremiumAvatar()
        // Conditionally show the chat popup if the active fragment is UpscaleFragment
        if (currentFragment is UpscaleFragment) {
            showChatPopup(true)
        } else {
            showChatPopup(false)
        }
    }


    /**
     * Each item click marks its own icon and text selected and the other two unselected, opens the
     * matching list index, and sets the background. The upscale tab uses bg_main_01; the other
     * tabs use bg_blur_level_02.
     */
    fun initCustomBottomNavigation() {

        openFragmentNow(fragmentList[0])



        binding.root.setBackgroundResource(R.drawable.bg_main_01)

        binding.itemHome.setOnClickListener { view: View ->
            animateViewClick(view)
            applyColorToViews(applicationContext, binding.itemImage1, binding.itemText1, R.color.color_selected)
            applyColorToViews(applicationContext, binding.itemImage2, binding.itemText2, R.color.color_unselected)
            applyColorToViews(applicationContext, binding.itemImage3, binding.itemText3, R.color.color_unselected)

            openFragmentNow(fragmentList[0])
            showChatPopup(true)
            binding.root.setBackgroundResource(R.drawable.bg_main_01)
            // Called after openFragmentNow because showPremiumAvatar reads the currentFragment
            // that call just set.
            showPremiumAvatar()
        }

        binding.itemHistory.setOnClickListener { view: View ->
            animateViewClick(view)
            applyColorToViews(applicationContext, binding.itemImage2, binding.itemText2, R.color.color_selected)
            applyColorToViews(applicationContext, binding.itemImage1, binding.itemText1, R.color.color_unselected)
            applyColorToViews(applicationContext, binding.itemImage3, binding.itemText3, R.color.color_unselected)

            openFragmentNow(fragmentList[1])
            showChatPopup(false)
            binding.root.setBackgroundResource(R.drawable.bg_blur_level_02)
            showPremiumAvatar()
        }

        binding.itemSettings.setOnClickListener { view: View ->
            animateViewClick(view)
            applyColorToViews(applicationContext, binding.itemImage3, binding.itemText3, R.color.color_selected)
            applyColorToViews(applicationContext, binding.itemImage2, binding.itemText2, R.color.color_unselected)
            applyColorToViews(applicationContext, binding.itemImage1, binding.itemText1, R.color.color_unselected)

            openFragmentNow(fragmentList[2])
            showChatPopup(false)
            binding.root.setBackgroundResource(R.drawable.bg_blur_level_02)
            showPremiumAvatar()
        }
    }



    /**
     * Expression-bodied try returning Unit. It clears premiumFromSettings and then opens
     * MainActivity with the "fromCardView" extra, with the transition animation disabled.
     */
    fun getPremium() = try {

        val prefs = getSharedPreferences("prefs.xml", Context.MODE_PRIVATE)
        val editor = prefs.edit()
        editor.putBoolean("premiumFromSettings", false)
        editor.apply()
        val intent = Intent(applicationContext, MainActivity::class.java)
        intent.putExtra("fromCardView", "fromCardView")
        startActivity(intent)
        overridePendingTransition(0, 0)
    } catch (e: Exception) {
        e.printStackTrace()
    }
    /**
     * Uses appPref's own opened count, separate from USER_APP_OPENED_COUNT. A count of 2 shows the
     * one-time offer, 3 the premium splash and 4 getPremium; any other count shows nothing. The
     * count is read before appPref.updateAppOpened() runs.
     */
    fun initAdIAPs() {

            if (!appPref.isUserHasPremium()) {


                Log.e("iapadsimp","111")
                val appOpenedCount = appPref.getAppOpenedCount()
                appPref.putInt("appOpenedtime", appOpenedCount)
                Log.e("asdjhasd1", appOpenedCount.toString())
                if (appOpenedCount == 2) {
                    Log.e("iapadsimp","222")
                    appPref.putInt("appOpenedtime", appOpenedCount)
                    binding.root.post {

                        OneTimeOfferUtils(this@HomeActivity, binding.root).init()
                        Log.e("showIAPtest", "show onetime")
                        Log.e("iapadsimp","show onetime")
                        Log.e("showIAPtest1", "OneTimeOfferUtils()")

                    }
                } else binding.root.post {
                    when (appOpenedCount) {
                        3 -> {
                            PopupHelper(this).getPremiumSplashAndShow()
                        }

                        4 -> {
                          getPremium()
                        }

                    }

                }

                Log.e("asdjhasd1", "count updated")
                Log.e("asdjhasd1", "new-> $appOpenedCount")


            }
        appPref.updateAppOpened()
        appPref.putBoolean("appOpened", true)
        try {
            // Any failure while constructing AdRemovalUtils is ignored.
            AdRemovalUtils(applicationContext, binding.root)
        } catch (e: Exception) {
        }
    }


    /**
     * The avatar is shown only when the upscale tab is current and the user has premium; every
     * other combination hides it.
     */
    fun showPremiumAvatar() {
        Log.e("sdhlajd","showPremiumAvatar")
        if (currentFragment is UpscaleFragment) {
           if (appPref.isUserHasPremium()){
               show(binding.chatAvatar)
               Log.e("sdhlajd","CHAT AVATAR SHOW 326")
           }else{
               hide(binding.chatAvatar)
               Log.e("sdhlajd","CHAT AVATAR hide 329")

           }
            Log.e("sdhlajd","THIS IS UPSCALE FRAFMENT")
        } else {
            hide(binding.chatAvatar)
            Log.e("sdhlajd","CHAT AVATAR HIDE")
        }
    }

    /**
     * The tag is the fragment's class name, so at most one instance per class is added. The first
     * visit adds the fragment into mainLayout and pushes a back-stack entry; later visits only
     * show it again. If the fragment manager holds a different instance under that tag, that
     * instance is shown, while currentFragment still points at the list's instance.
     */
    private fun openFragmentNow(fragmentToPush: Fragment) {
        currentFragment = fragmentToPush
        val tag = fragmentToPush.javaClass.name

        val fragmentManager = supportFragmentManager
        val fragmentTransaction = fragmentManager.beginTransaction()

        // Hide all current fragments
        hideAllFragments(fragmentTransaction)

        // Check if fragment already exists
        val existingFragment = fragmentManager.findFragmentByTag(tag)


        if (existingFragment != null) {
            fragmentTransaction.show(existingFragment) // Show existing fragment
        } else {
            fragmentTransaction.add(R.id.mainLayout, fragmentToPush, tag) // Add new fragment
            fragmentTransaction.addToBackStack(tag) // Add to back stack
        }

        // commit is asynchronous, so the fragment is shown or added on a later frame, not before
        // this method returns.
        fragmentTransaction.commit()
    }

    /**
     * Only visible fragments are hidden, and the same transaction is returned, so it can be used
     * in a chain.
     */
    private fun hideAllFragments(fragmentTransaction: FragmentTransaction): FragmentTransaction {
        val fragmentManager = supportFragmentManager

        // Get all fragments currently added to the activity
        val fragments = fragmentManager.fragments

        for (fragment in fragments) {
            if (fragment.isVisible) { // Hide only visible fragments
                fragmentTransaction.hide(fragment)
            }
        }
        return fragmentTransaction
    }


    fun showChatPopup(stat: Boolean) {
    }

    private fun hideBottomNavItem(itemId: Int) {
        val menu = binding.bottomNav.menu
        // A missing item ID makes findItem return null, and the safe call then does nothing.
        menu.findItem(itemId)?.isVisible = false
    }

    private fun showBottomNavItem(itemId: Int) {
        val menu = binding.bottomNav.menu
        menu.findItem(itemId)?.isVisible = true
    }

    // show or hide loading layout
    public fun showLoading(stat: Boolean, msg: String? = "") {
        try {
            if (stat) {
                if (msg!!.isNotEmpty()) binding.loadinglayout.tvLoadmSg.text = msg
                show(binding.loadinglayout.root)
                // The empty listener consumes taps so they do not reach the views behind the
                // loading overlay.
                binding.loadinglayout.root.setOnClickListener { }
            } else {

                hide(binding.loadinglayout.root)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    /**
     * Drives the standard BottomNavigationView instead of the custom items. Menu IDs map to the
     * same list indices, and returning true marks the item as selected.
     */
    private fun initBottomNavMenu() {
        binding.bottomNav.selectedItemId = R.id.item_home  // Select the home item

        binding.bottomNav.menu.getItem(0).setIcon(R.drawable.ic_bemnu_upscale_01)

        openFragmentNow(fragmentList[0])
        val colorStateList: ColorStateList? =
            ContextCompat.getColorStateList(applicationContext, R.color.bottom_nav_color)
        binding.bottomNav.itemIconTintList = colorStateList


        binding.bottomNav.setOnNavigationItemSelectedListener { item ->

            when (item.itemId) {
                R.id.item_home -> {
                    openFragmentNow(fragmentList[0])
                    showChatPopup(true)
                    true
                }

                R.id.item_history -> {
                    openFragmentNow(fragmentList[1])
                    showChatPopup(false)
                    true
                }

                R.id.item_setting -> {
                    openFragmentNow(fragmentList[2])
                    showChatPopup(false)
                    true
                }

                else -> false
            }

        }
    }




    fun handleDeepLinks(deeplink: String?){

        // Matches "/buypremium" anywhere in the string; a null extra or any other link does
        // nothing. The branch mirrors getPremium, but without overriding the transition.
        if (deeplink!= null && deeplink.contains("/buypremium")){
            try {
                appPref.putBoolean("premiumFromSettings", false)
                val intent = Intent(applicationContext, MainActivity::class.java)
                intent.putExtra("fromCardView", "fromCardView")
                startActivity(intent)
            } catch (e: Exception) {
                e.printStackTrace()

            }
        }

    }



    /**
     * The counter goes 0→1, 1→2, 2→3, 3→1. Non-premium users load an ad on 1 and show it on 3, so
     * an ad is preloaded two clicks before it appears. Premium users still advance the counter.
     */
    public fun getNextClickNumber(): Int {
        // Cycles 1, 2, 3
        counter = (counter % 3) + 1
        if (!AppClass.appPref.isUserHasPremium()) {
            if (counter == 1) {
                AdUtilsX.loadAd(applicationContext)
            }
            if (counter == 3) {
                AdUtilsX.showAd(this,binding.root,null)
            }
        }

        return counter
    }

    /**
     * For example, a real height of 2400 and a usable height of 2274 give a difference of 126, so
     * the bottom margin grows by 106. The cast throws ClassCastException if the view's layout
     * params are not MarginLayoutParams.
     */
    fun adjustViewMarginIfNeeded(activity: Activity, view: View) {
        val realSize = Point()
        val size = Point()

        // Get the real screen size
        activity.windowManager.defaultDisplay.getRealSize(realSize)

        // Get the size excluding the navigation bar
        activity.windowManager.defaultDisplay.getSize(size)

        // Calculate the difference in height
        val difference = realSize.y - size.y

        // If the difference is greater than 0, adjust the margin
        if (difference > 0) {
            // Get the view's layout parameters
            val layoutParams = view.layoutParams as ViewGroup.MarginLayoutParams
            // Adjust the bottom margin by the navigation bar height
            layoutParams.bottomMargin += (difference - 20)
            // Set the new layout parameters to the view
            view.layoutParams = layoutParams
        }
    }



    /**
     * The flags let content draw behind the system bars, and both bars are set transparent.
     */
    fun setupCustomNavBar(activity: Activity, customNavBar: View) {
        val window = activity.window

        // Make the navigation bar transparent
        window.decorView.systemUiVisibility = (View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION)
        window.statusBarColor = Color.TRANSPARENT // Optional: make status bar transparent
        window.navigationBarColor = Color.TRANSPARENT

        // Get the system navigation bar height
        val resources: Resources = activity.resources
        // getIdentifier returns 0 for a missing resource, so both IDs must be positive and
        // config_showNavigationBar must be true before the height is read; otherwise the padding
        // is 0.
        val navBarHeightId = resources.getIdentifier("navigation_bar_height", "dimen", "android")
        val hasNavBarId = resources.getIdentifier("config_showNavigationBar", "bool", "android")

        val navBarHeight = if (navBarHeightId > 0 && hasNavBarId > 0 && resources.getBoolean(hasNavBarId)) {
            resources.getDimensionPixelSize(navBarHeightId)
        } else {
            0
        }

        // Set padding or margin for your custom navigation bar
        customNavBar.setPadding(
            customNavBar.paddingLeft,
            customNavBar.paddingTop,
            customNavBar.paddingRight,
            navBarHeight // Add bottom padding to account for the navigation bar
        )
    }



    /** Custom Firebase Remote Config Helper */
    private fun getRemoteConfigValues() {
        // The result is handled by the closure object; this method only starts the fetch.
        firebaseRemoteConfigHelper.fetchRemoteConfigData(HomeActivityGetRemoteConfigValuesClosure())
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)

        // currentFragment always comes from fragmentList in this class, so the index is 0, 1 or 2.
        val tab = fragmentList.indexOf(currentFragment)
        // Rewiring the bar reopens tab 0, so the saved tab is clicked again afterwards to restore
        // its fragment, colors and background. The item list order matches fragmentList.
        initCustomBottomNavigation()
        listOf(binding.itemHome, binding.itemHistory, binding.itemSettings)[tab].callOnClick() // back to the tab that was open
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            println("Orientation changed to Landscape")
        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            println("Orientation changed to Portrait")
        }
    }
}
