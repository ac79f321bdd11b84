/*
 * Lets the user pick an image, copies it into the app cache, previews it and sends it through the
 * upscale pipeline, which opens ResultViewActivity with the result serialized as JSON. The `file`
 * field is the shared state: null means placeholder mode, and showPlaceHolderMode(true) clears it.
 * Tapping the action button checks the daily limit, then the selected file, then whether a resize
 * is needed. Non-premium users spend a pending reward point or watch an AdManager ad before
 * doUpScale runs; premium status decides which premium, free-tier and ad-icon views are visible.
 * The loading overlay belongs to the host activity, so this fragment must be hosted by
 * HomeActivity.
 */
package com.sellelor.imageenhancer.ui.pages

import android.app.Activity
import android.app.ActivityOptions
import android.content.ContentResolver
import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.RelativeLayout
import androidx.fragment.app.Fragment
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.OnUserEarnedRewardListener
import com.google.android.gms.ads.admanager.AdManagerAdRequest
import com.google.android.gms.ads.rewarded.RewardedAd
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback
import com.google.gson.Gson
import com.sellelor.imageenhancer.R
import com.sellelor.imageenhancer.app.AppClass
import com.sellelor.imageenhancer.app.ImageProcessorType
import com.sellelor.imageenhancer.databinding.FragmentUpscaleBinding
import com.sellelor.imageenhancer.helpers.AdManager
import com.sellelor.imageenhancer.models.ImageData
import com.sellelor.imageenhancer.network.ApiCallsHelper
import com.sellelor.imageenhancer.network.BillingManager
import com.sellelor.imageenhancer.ui.HomeActivity
import com.sellelor.imageenhancer.ui.ParamsActivity
import com.sellelor.imageenhancer.ui.ResultViewActivity
import com.sellelor.imageenhancer.ui.SingleImageViewActivity
import com.sellelor.imageenhancer.ui.onboarding.MainActivity
import com.sellelor.imageenhancer.utils.ImageProcessX
import com.sellelor.imageenhancer.utils.TAlert
import com.sellelor.imageenhancer.utils.getRotatedBitmap
import com.sellelor.imageenhancer.utils.hide
import com.sellelor.imageenhancer.utils.invisible
import com.sellelor.imageenhancer.utils.show
import com.sellelor.imageenhancer.utils.showAlertPopup
import com.sellelor.imageenhancer.utils.toast
import com.sellelor.imageenhancer.utils.logFileDetails
import com.sellelor.imageenhancer.utils.isResizeNeeded
import com.sellelor.imageenhancer.utils.resizeIfNeeded
import com.sellelor.imageenhancer.utils.saveSourceImage
import com.sellelor.imageenhancer.utils.downloadAndSaveToGallery
import com.sellelor.imageenhancer.utils.isThisGreaterThan
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import java.io.File
import java.io.FileOutputStream

class UpscaleFragment : Fragment(R.layout.fragment_upscale) {


    /**
     * Assigned in onViewCreated; any method that touches it before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: FragmentUpscaleBinding
    /**
     * Created in onViewCreated and used by loadRewardAd and showRewardAd.
     */
    lateinit var adManager : AdManager
      /**
       * Used only by the loadRewardAd2/showRewardAd2 path; while it is non-null, loadRewardAd2
       * returns without starting a new load.
       */
      var rewardedAd: RewardedAd? = null

    /**
     * Counts consecutive failed loads in loadRewardAd2; reset to 0 when an ad loads and capped by
     * maxRetryAttempt.
     */
    private var retryAttempt = 0

    /**
     * Set to true by showRewardAd2 once the SDK reports that the reward was earned.
     */
    var gotRewardCredit = false

    /**
     * Matched in onActivityResult so that only the picker launched by selectImage is handled.
     */
    val PICK_IMAGE_REQUEST = 1001


    /**
     * The cache copy of the picked image; null means nothing is selected and the upscale button
     * refuses to run.
     */
    var file: File? = null
    private val maxRetryAttempt = 3
    /**
     * 30000 ms, so three retries add up to at most about 90 seconds of waiting.
     */
    private val retryDelay = 30000L
    /**
     * Bound to the main looper so the delayed retry runs on the UI thread, where views may be
     * touched.
     */
    private val handler = Handler(Looper.getMainLooper())

    val TAG = "upscalelog"


    /**
     * Set to true once a picked image has been decoded and shown.
     */
    var isImageChanged = false



    val IMG_PROCESSOR = ImageProcessorType.IMAGE_PROCESSOR_UPSCALE


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
         // The layout is already inflated by the Fragment constructor's layout id, so it only
         // needs binding here.
         binding = FragmentUpscaleBinding.bind(view)
        adManager = AdManager(requireContext())


        // Runs before the posted block below, so placeholder mode and all click listeners are in
        // place first.
        initialize()


        // Deferred until the view is attached; it reapplies the premium view states and asks the
        // host to show the premium avatar.
        binding.root.post {

            if (AppClass.appPref.isUserHasPremium()) {
                invisible(binding.clickGetPremium)
                hide(binding.btnFreeTier)
                hide(binding.imgAdIcon)

            } else {
                show(binding.clickGetPremium)
                show(binding.btnFreeTier)
                updateAdIcon()
            }
            (requireContext() as HomeActivity).showPremiumAvatar()

        }

    }


    /**
     * Forwards to HomeActivity only while the fragment is attached; a host of any other activity
     * type makes the cast throw ClassCastException.
     */
    fun showLoading(stat : Boolean, msg: String = ""){
        if (isAdded)
        (requireContext() as HomeActivity).showLoading(stat, msg)
    }




    override fun onResume() {
        super.onResume()

        // Re-evaluated on every resume because doUpScale counts a daily scan just before it opens
        // ResultViewActivity, so returning here can change the limit state.
        updateAdIcon()


    }


    /**
     * Three cases: premium users hide the icon, non-premium users who have used up the daily limit
     * hide it, and everyone else sees it.
     */
    fun updateAdIcon(){

        if (AppClass.appPref.isUserHasPremium()){
            hide(binding.imgAdIcon)
            Log.e("adicontest", "premium user HIDE ICON")


        }

        else{
            if (!AppClass.limitPref.isDailyScanAllowed()){
                hide(binding.imgAdIcon)
                Log.e("adicontest", "LIMIT EXCEEDED HIDE")
            }
            else{
                show(binding.imgAdIcon)
                Log.e("adicontest", "SHOW LIMT AVAILABLE")
            }


        }

    }




    /**
     * Does nothing for premium users; true resets the button label and false swaps the button
     * background. loadRewardAd2 calls it with true.
     */
    fun enableUpscaleButton(stat : Boolean){

        if (!AppClass.appPref.isUserHasPremium()){
            if (stat){
                binding.tvActionButtonText.setText(resources.getString(R.string.upscale_image))

            }
            else{
                binding.imgActionButtonBg.setImageResource(R.drawable.bg_blur_level_04)

            }
        }

    }


    /**
     * true returns to the empty state and sets file to null, so the action button's null check
     * rejects a tap until a new image is picked; false shows the preview and the active button
     * style.
     */
    fun showPlaceHolderMode(show : Boolean){

        if (show){
            hide(binding.layoutSelectedImage)
            show(binding.layoutPlaceHolder)
            binding.imgActionButtonBg.setImageResource(R.drawable.bg_blur_level_04)
            binding.tvActionButtonText.setText(resources.getString(R.string.upload_an_image_to_upscale))
            file = null

        }
        else{
            show(binding.layoutSelectedImage)
            hide(binding.layoutPlaceHolder)
            binding.imgActionButtonBg.setImageResource(R.drawable.bg_round_accent_01)
            binding.tvActionButtonText.setText(resources.getString(R.string.upscale_image))

        }




    }




    /**
     * Builds an ImageData from a fixed URL and a fixed processed path, saves it, and opens the
     * result screen after a 2-second delay.
     */
    fun test(){

        val imageData = ImageData(
            imageUrl = "https://t4.ftcdn.net/jpg/02/66/72/41/360_F_266724172_Iy8gdKgMa7XmrhYYxLCxyhx6J7070Pr8.jpg",
            originalFilePath = file?.path
        )
        imageData.processedFilePath = "/storage/emulated/0/Android/data/ai.photo.enhancer.editor/files/images/SCALED_1715809473513.png"

        saveImageToRoom(imageData)


        Log.e("aksjdh", "saved image")

        // The result screen opens 2 seconds later whether or not the save started above has
        // finished; its completion is handled by its own closure.
        Handler(Looper.getMainLooper()).postDelayed({

            showLoading(false)



            val intent = Intent(requireContext(), ResultViewActivity::class.java)
            intent.putExtra("data", Gson().toJson(imageData))
            showPlaceHolderMode(true)
            file = File("")
            startActivity(intent)




        }, 2000)





    }




    /**
     * Only show/hide fragment transactions call this, not resume; after a 1-second delay it
     * applies the same premium branching as onViewCreated.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden) {

            // Fragment became visible
            Handler(Looper.getMainLooper()).postDelayed({
                if (AppClass.appPref.isUserHasPremium()){
                    Log.e("sakdbksa", "user has premium")
                    invisible(binding.clickGetPremium)
                    hide(binding.btnFreeTier)
                    hide(binding.imgAdIcon)

                }
                else{
                    show(binding.clickGetPremium)
                    show(binding.btnFreeTier)
                    updateAdIcon()

                }
            }, 1000)



        }
    }





    /**
     * Applies the same premium branching as onViewCreated, posted to the root view so it runs on
     * the UI thread after any pending layout.
     */
    fun refreshUIElements(){

        binding.root.post {
            if (AppClass.appPref.isUserHasPremium()){

                invisible(binding.clickGetPremium)
                hide(binding.btnFreeTier)
                hide(binding.imgAdIcon)
                Log.e("sdhlajd", "PREMIUM")

            }
            else{
                Log.e("sdhlajd", "NO PREMIUM")
                show(binding.clickGetPremium)
                show(binding.btnFreeTier)
                updateAdIcon()
                Log.e("sdhlajd", "NO PREMIUM 211")

            }
        }
    }


    // Premium users upscale directly, others spend a pending reward point or watch an ad first
    fun executeUpscale() {
        if (AppClass.appPref.isUserHasPremium()){
            doUpScale()
            Log.e("actionUpscale", "406")

        }

        else{
            Log.e("actionUpscale", "407")


            // Example: with 2 pending points the count is saved as 1 and the upscale starts. With
            // 0 it falls through to the ad. The point is spent before processing begins, so a
            // later processing error does not give it back.
            if (AppClass.appPref.getPendingRewardPoints() > 0){
                AppClass.appPref.saveRewardPoint(AppClass.appPref.getPendingRewardPoints() - 1)
                doUpScale()

            }

            else{
                showRewardAd()
            }

        }
    }

    /**
     * Resets to placeholder mode, applies the premium view states, wires every click listener and
     * ends by preloading an ad.
     */
    fun initialize(){

        Log.e("crashyyy", "initialize UpscaleFragment")



        showPlaceHolderMode(true)




        if (AppClass.appPref.isUserHasPremium()){
            Log.e("sakdbksa", "user has premium")


            invisible(binding.clickGetPremium)
            hide(binding.btnFreeTier)
            hide(binding.imgAdIcon)

        }

        else{



            show(binding.clickGetPremium)
            show(binding.btnFreeTier)
            updateAdIcon()


            val adRequest: AdRequest = AdManagerAdRequest.Builder().build()





        }




        // Opens the full-screen viewer only when an image is selected, passing its path under the
        // "imagePath" extra.
        binding.clickExpand.setOnClickListener{
            if (file != null){
                val intent = Intent(requireContext(), SingleImageViewActivity::class.java)
                intent.putExtra("imagePath", file?.path)
                startActivity(intent)
            }

        }


        // Writes false under "premiumFromSettings" in the "prefs.xml" preferences, then opens
        // MainActivity with the "fromCardView" extra. Exceptions are only printed.
        binding.clickGetPremium.setOnClickListener{

            try {

                requireContext().getSharedPreferences("prefs.xml", Context.MODE_PRIVATE)
                    .edit()
                    .putBoolean("premiumFromSettings", false)
                    .apply()

                val getPremium = Intent(requireContext(), MainActivity::class.java).putExtra("fromCardView","fromCardView")
                startActivity(getPremium)

            }
            catch (e : Exception){
                e.printStackTrace()
            }

        }

        // Behaves exactly like the clickGetPremium listener above.
        binding.btnFreeTier.setOnClickListener{

            try {

                requireContext().getSharedPreferences("prefs.xml", Context.MODE_PRIVATE)
                    .edit()
                    .putBoolean("premiumFromSettings", false)
                    .apply()

                val getPremium = Intent(requireContext(), MainActivity::class.java).putExtra("fromCardView","fromCardView")
                startActivity(getPremium)

            }
            catch (e : Exception){
                e.printStackTrace()
            }

        }


        // Only returns to placeholder mode; the image views keep their old bitmap but their layout
        // is hidden.
        binding.clickDelete.setOnClickListener{
            showPlaceHolderMode(true)
        }

        // Starts preloading an ad while the system picker is open, so an ad may be ready by the
        // time the user taps upscale.
        binding.layoutPlaceHolder.setOnClickListener{

            loadRewardAd()

            selectImage()

        }

        binding.layoutSelectedImage.setOnClickListener {

        }


        // Opens ParamsActivity with a slide-in-right / slide-out-left transition passed as
        // activity options.
        binding.clickParams.setOnClickListener {


            val intent = Intent(requireContext(), ParamsActivity::class.java)


            val options = ActivityOptions.makeCustomAnimation(
                requireContext(),
                R.anim.slide_in_right, // enter animation
                R.anim.slide_out_left  // exit animation
            )

            startActivity(intent, options.toBundle())

        }



        // The checks run in a fixed order: daily limit, then selected file, then resize. With the
        // limit used up, the popup appears even when no image is selected.
        binding.actionUpscale.setOnClickListener {



            if (!AppClass.limitPref.isDailyScanAllowed()){
                showAlertPopup(requireContext(), TAlert("Daily Limit has been reached", ""), binding.root)
                return@setOnClickListener
            }




            Log.e("upscalet2", "before resize")
            file?.logFileDetails("upscalet2")


            if (file == null){
                toast(requireContext(), "Select an Image to Enhance")
                return@setOnClickListener
            }



            else{
                file?.let {
                    // When a resize is needed, control passes to UpscaleFragmentInitializeClosure
                    // instead of calling executeUpscale here.
                    if (isResizeNeeded(it)){
                        Log.e("upscalet2", "resize required")

                        file?.resizeIfNeeded(callback = UpscaleFragmentInitializeClosure(this))
                    }
                    else{

                        Log.e("upscalet2", "resize not needed execute")

                        executeUpscale()

                    }
                }
            }


            Log.e(TAG, "actionUpscale called")

        }

        // Preloads an ad once at setup; loadRewardAd itself skips premium users and users past the
        // daily limit.
        loadRewardAd()

        Log.e("crashyyy", "initialize UpscaleFragment 371 LAST LINE")




    }


    fun Logg(msg : String){
        Log.e("upscalecheck1", msg)
    }



    /**
     * Only IMAGE_PROCESSOR_UPSCALE is handled; any other type returns without calling the API, and
     * the loading overlay is left as it was.
     */
    fun callApiAndUpscale(file: File, type : ImageProcessorType){



        when(type){


            ImageProcessorType.IMAGE_PROCESSOR_UPSCALE

            -> {

                // A body that contains "message" counts as an error: the message is toasted,
                // loading is hidden, an ad is reloaded and the callback returns. If the body is
                // null, the !! throws, the exception is caught, result_url reads as null and the
                // else branch below runs.
                ApiCallsHelper(requireContext()).upscaleImage(file, callback = {
                    try {
                        if (it?.body()!!.has("message")){
                            val msg = it?.body()?.get("message")?.asString
                            if (isAdded)
                                toast(requireContext(), msg!!)
                            showLoading(false)
                            loadRewardAd()
                            return@upscaleImage
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }

                    val resultUrl = it?.body()?.get("result_url")?.asString
                    if (resultUrl != null){
                        // Only while attached: pairs the remote result URL with the local source
                        // path and hands both to saveSourceImage, whose closure continues the
                        // flow.
                        if (isAdded){
                            val data = ImageData(imageUrl = resultUrl, originalFilePath = file.path)

                            Logg(Gson().toJson(data))

                            saveSourceImage(requireContext(), file.path, UpscaleFragmentCallApiAndUpscaleClosure(this, data))

                        }
                    }
                    else{
                        showLoading(false)
                        loadRewardAd()
                    }

                    Log.e(TAG, it?.body().toString())
                })

            }
            else -> {


            }

        }



    }

    /**
     * Requires a non-null file, because the !! below throws otherwise. On success the result
     * becomes the "data" extra for ResultViewActivity, placeholder mode is restored, a daily scan
     * is counted, and loading is hidden 2 seconds later.
     */
    fun doUpScale(){

        Log.e("process1image", "doUpScale called")
        Log.e("actionUpscale1", "doUpScale called")




        // Built only for the log line; the ImageData sent to the result screen comes from the
        // ImageProcessX callback.
        val data = ImageData(imageUrl = "", originalFilePath =  file?.path)
        Logg(Gson().toJson(data))



        file?.logFileDetails("aksdjgkasd")

        ImageProcessX(requireContext(), file!!, ImageProcessorType.IMAGE_PROCESSOR_UPSCALE).startImageProcessing(
            callback = {
                Log.e("process1image", "image process complete, i think")
                Log.e("process1image", Gson().toJson(it))


                val intent = Intent(requireContext(), ResultViewActivity::class.java)
                intent.putExtra("data", Gson().toJson(it))
                showPlaceHolderMode(true)

                AppClass.limitPref.updateDailyScan()




                startActivity(intent)

                Handler(Looper.getMainLooper()).postDelayed({

                    showLoading(false)


                }, 2000)



            },
            errorCallback = {
                showLoading(false)
                toast(requireContext(), it)

                Log.e("process1image", "ERROR")
            })

        // Shown after processing has been started; the success path hides it after its 2-second
        // delay, and the error path hides it right away and toasts the message.
        showLoading(true, "Please Wait..")

    }






    /**
     * Skips premium users and users past the daily limit, since neither needs an ad. The overlay
     * stays up during the load and is hidden whether it succeeds or fails.
     */
    fun loadRewardAd(){
        if (AppClass.appPref.isUserHasPremium()){
            return
        }
        else{
            if (!AppClass.limitPref.isDailyScanAllowed()){
                return
            }
        }

        showLoading(true, "Loading...")
        adManager.loadAdWithListener(object : AdManager.AdLoadListener {
            override fun onAdLoaded() {
                showLoading(false)
            }

            override fun onAdFailedToLoad(errorMessage: String) {
                showLoading(false)
            }
        })


    }



    /**
     * A successful REWARD or INTERSTITIAL result both lead to doUpScale; any other ad type does
     * nothing. On failure only a toast is shown, and no upscale runs and no point is spent.
     */
    fun showRewardAd(){
        Log.e("actionUpscale1", "showRewardAd called")

        adManager.showAd(requireContext()) { result ->
            if (result is AdManager.Result.Success) {
                Log.e("actionUpscale1", "showRewardAd success")

                when (result.adType) {

                    AdManager.AdType.REWARD -> {
                        val rewardItem = result.rewardItem


                        doUpScale()
                        Log.e("actionUpscale1", "showRewardAd reward ad")
                    }

                    AdManager.AdType.INTERSTITIAL -> {


                        doUpScale()
                        Log.e("actionUpscale1", "showRewardAd interstitial")
                    }



                    else -> {

                    }
                }
            } else if (result == AdManager.Result.Failure) {
                Log.e("actionUpscale", "failed")
                Log.e("actionUpscale1", "showRewardAd failed")
                toast(requireContext(), "No ad could be shown, please try again")


            }
        }




    }






    /**
     * Loads a rewarded ad straight through the SDK using the unit id from resources. It returns
     * early for premium users, when an ad is already held, or when the fragment has no context.
     */
    fun loadRewardAd2() {

        if (AppClass.appPref.isUserHasPremium()){
            return
        }

        if (rewardedAd != null) {
            return

        } else {
            Log.d(TAG, "Trying to load rewarded ad.")
        }

        val context = context ?: return

        val adRequest = AdRequest.Builder().build()
        RewardedAd.load(
            context, context.resources.getString(R.string.rewardAdUnitId), adRequest,
            object : RewardedAdLoadCallback() {

                override fun onAdFailedToLoad(adError: LoadAdError) {
                    Log.d(TAG, adError.toString())
                    rewardedAd = null

                    // Example: the first failure raises retryAttempt from 0 to 1 and schedules a
                    // retry after 30 seconds; after the third failure it reaches 3 and further
                    // failures only log. The delayed retry calls loadRewardAd, so it goes through
                    // AdManager rather than this method.
                    if (retryAttempt < maxRetryAttempt) {
                        retryAttempt++
                        // Retry loading the ad after a delay
                        handler.postDelayed({

                            if (isAdded)
                                loadRewardAd()
                        }, retryDelay)
                    } else {
                        Log.d(TAG, "Max retry attempts reached.")
                    }

                }

                // Keeps the ad for showRewardAd2, resets the retry counter and attaches the
                // full-screen callback closure.
                override fun onAdLoaded(ad: RewardedAd) {
                    enableUpscaleButton(true)
                    Log.d(TAG, "Ad was loaded.")
                    rewardedAd = ad
                    retryAttempt = 0
                    rewardedAd?.fullScreenContentCallback = UpscaleFragmentLoadRewardAd2OnAdLoadedClosure(this@UpscaleFragment)
                }
            }
        )

    }

    /**
     * Shows the held ad if one is loaded and otherwise just logs. Loading is hidden as soon as
     * show() returns, not when the ad is closed.
     */
    fun showRewardAd2() {
        rewardedAd?.let { ad ->
            ad.show(requireActivity(), OnUserEarnedRewardListener { rewardItem ->
                // Handle the reward.
                val rewardAmount = rewardItem.amount
                val rewardType = rewardItem.type
                Log.d(TAG, "User earned the reward.")
                gotRewardCredit = true

            })
        } ?: run {
            Log.d(TAG, "The rewarded ad wasn't ready yet.")
        }

        showLoading(false)
    }





    /**
     * Hands the image data to downloadAndSaveToGallery; UpscaleFragmentSaveImageToRoomClosure
     * receives the result together with this fragment.
     */
    fun saveImageToRoom(imageData: ImageData) {

        Logg("728 downloading it using glide and save to gallery")


        downloadAndSaveToGallery(
            requireContext(),
            imageData,
            UpscaleFragmentSaveImageToRoomClosure(imageData, this)
        )

    }


    /**
     * Parses a fixed JSON ImageData and passes it to saveImageLocal.
     */
    fun testResult(){
        val imageData = "{\"filtersUsed\":\"{}\",\"id\":0,\"imageUrl\":\"https://replicate.delivery/czjl/LCfcZDz4uxSeI003atr9CVcK4peZWgaxCkWRUujvwDc1PyBpA/output.png\",\"originalFilePath\":\"file:///data/user/0/ai.photo.enhancer.editor/files/ImageEnhancer/original/ORIGINAL_1744166908705.png\",\"processedFilePath\":\"file:///data/user/0/ai.photo.enhancer.editor/files/ImageEnhancer/SCALED_1744166909833.png\",\"thumbnail\":\"file:///data/user/0/ai.photo.enhancer.editor/files/ImageEnhancer/thumbnails/THUMBNAIL_1744166909833.png\",\"timestamp\":1744166908703}"

        val data = Gson().fromJson(imageData, ImageData::class.java)

        saveImageLocal(data)
    }




    fun saveImageLocal(imageData: ImageData){
        Log.i("doRemoveBackground", "Saving image")


        // Each call creates a new MainScope, so the coroutine runs on the main dispatcher and is
        // not cancelled when the fragment goes away.
        MainScope().launch(block = UpscaleFragmentSaveImageLocalClosure(imageData, this))



    }





    /**
     * Opens the document picker filtered to any image MIME type; the result comes back to
     * onActivityResult tagged with PICK_IMAGE_REQUEST.
     */
    private fun selectImage() {
        val intent = Intent()
        intent.type = "image/*"
        intent.action = Intent.ACTION_OPEN_DOCUMENT
        startActivityForResult(intent, PICK_IMAGE_REQUEST)
    }






    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if (requestCode == PICK_IMAGE_REQUEST && resultCode == Activity.RESULT_OK) {
            val selectedUri = data?.data

            if (selectedUri != null) {
                // A failed copy shows a toast and returns; return of toast's Unit ends
                // onActivityResult.
                file = createFileFromUri(selectedUri) ?: return toast(requireContext(), "Could not read the selected image")




                // Files that isThisGreaterThan(3048) reports as too large are rejected, and
                // placeholder mode also sets file back to null.
                if (file!!.isThisGreaterThan(3048)){
                    toast(requireContext(), "File size should be less than 3MB")
                    showPlaceHolderMode(true)
                    return
                }

                file?.let {

                    // The bitmap is decoded with rotation applied; if decoding returns null the UI
                    // stays as it is.
                    val finalBitmap = getRotatedBitmap(it, requireContext())

                    if (finalBitmap != null){
                        binding.mainImageView.setImageBitmap(finalBitmap)
                        // mainImageView receives the bitmap but stays hidden; photoViewZoom is the
                        // visible preview, center-cropped.
                        hide(binding.mainImageView)

                        binding.photoViewZoom.setImageBitmap(finalBitmap)
                        binding.photoViewZoom.scaleType = ImageView.ScaleType.CENTER_CROP // Adjusts how the image should be resized
                        isImageChanged = true

                        show(binding.layoutSelectedImage)
                        hide(binding.layoutPlaceHolder)
                        binding.imgActionButtonBg.setImageResource(R.drawable.bg_round_accent_01)


                        // Repeats the layout switch above and also sets the button label to the
                        // upscale text.
                        showPlaceHolderMode(false)

                    }


                }

            }
        }



        }



    /**
     * Copies the content URI into a cache file named after the current milliseconds with a .jpg
     * suffix, whatever the source type. It returns null on any exception, and a partly written
     * file stays in the cache.
     */
    private fun createFileFromUri(uri: Uri): File? {
        val contentResolver: ContentResolver = requireContext().contentResolver
        val file = File(requireContext().cacheDir, "${System.currentTimeMillis()}.jpg")

        FileOutputStream(file).use { outputStream ->
            try {
                contentResolver.openInputStream(uri).use { inputStream ->
                    val buffer = ByteArray(1024)
                    var bytesRead: Int
                    // Reads 1024-byte chunks until read returns -1. A null input stream makes the
                    // !! throw, which the catch turns into a null result.
                    while (inputStream?.read(buffer).also { bytesRead = it!! } != -1) {
                        outputStream.write(buffer, 0, bytesRead)
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
                return null
            }
        }

        return file


    }








    /**
     * Dims the fragment to 0.6 alpha while a full-screen popup is shown; its dismiss listener
     * restores 1.0. Get Now opens MainActivity just as the premium buttons do, without dismissing
     * the popup.
     */
    fun showPremiumPopup(){

        // Create a PopupWindow

        try {
            binding.root.alpha = 0.6f
            val inflater = requireContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            val popupView = inflater.inflate(R.layout.popup_premium_01, null)

            // Create the PopupWindow
            val popupWindow = PopupWindow(
                popupView,
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )

            popupWindow.setBackgroundDrawable(ColorDrawable(android.graphics.Color.TRANSPARENT))
            // A focusable popup takes input, so the back key dismisses it, and each dismissal runs
            // the listener that restores the alpha.
            popupWindow.isFocusable = true
            popupWindow.isOutsideTouchable = true
            popupWindow.isClippingEnabled = false // Prevent clipping to allow full screen

            // Apply fullscreen mode
            popupWindow.contentView.systemUiVisibility = (View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN)


            // Set listeners on the popup elements
            val getNowButton = popupView.findViewById<Button>(R.id.btnGetNow) // Button for "Get Now"


            val cross = popupView.findViewById<RelativeLayout>(R.id.clickClose)

            cross.setOnClickListener {
                popupWindow.dismiss()
            }

            getNowButton.setOnClickListener {
                // Take the user to the premium subscription activity

               try {

                   requireContext().getSharedPreferences("prefs.xml", Context.MODE_PRIVATE)
                       .edit()
                       .putBoolean("premiumFromSettings", false)
                       .apply()

                   val getPremium = Intent(requireContext(), MainActivity::class.java).putExtra("fromCardView","fromCardView")
                   startActivity(getPremium)

               }
               catch (e : Exception){
                   e.printStackTrace()
               }
            }

            popupWindow.setOnDismissListener {

                binding.root.alpha = 1.0f


            }


            // Show the popup window
            popupWindow.showAtLocation(binding.root, Gravity.CENTER, 0, 0)

        }
        catch (e : Exception){
            e.printStackTrace()
        }

    }








    fun checkPremiumStatus(){



        Log.e("premcheck", "Getting Premium ids")


        // Fetches the purchase ids; the monthly and six-month ids are checked as subscriptions and
        // the lifetime id as a one-time purchase.
        com.sellelor.imageenhancer.helpers.iapads.ApiCallsHelper(requireContext()).getIapIds {
            Log.e("premcheck", "Got IT -> ${Gson().toJson(it)}")
            val skuSubIds = listOf(
                it.monthly.toString(),
                it.sixMonth.toString()
            )
            val skuOneTimeIds = listOf(
                it.lifetime.toString()
            )


            // The subscription result goes to UpscaleFragmentCheckPremiumStatusClosure1x1, which
            // also receives the fetched ids.
            BillingManager(requireContext()).checkSubscriptionStatus(skuSubIds, skuOneTimeIds, UpscaleFragmentCheckPremiumStatusClosure1x1(this, it))

        }
    }


}
