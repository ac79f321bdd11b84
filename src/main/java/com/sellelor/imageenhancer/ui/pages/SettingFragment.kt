/*
 * Wires up the settings screen: it binds the fragment's view once it is created, shows the app
 * version and gives each row a click handler. Each handler animates its row and then opens
 * onboarding, a policy page, the store listing or a share sheet. Both the premium row and the
 * preferences row go through openOnboarding, which records premiumFromSettings before starting
 * MainActivity.
 */
package com.sellelor.imageenhancer.ui.pages

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import com.sellelor.imageenhancer.R
import com.sellelor.imageenhancer.app.AppClass
import com.sellelor.imageenhancer.databinding.FragmentSettingsBinding
import com.sellelor.imageenhancer.ui.onboarding.MainActivity
import com.sellelor.imageenhancer.ui.onboarding.PrivacyAndTerms
import com.sellelor.imageenhancer.utils.animateViewClick

class SettingFragment : Fragment(R.layout.fragment_settings) {

    lateinit var binding: FragmentSettingsBinding

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding = FragmentSettingsBinding.bind(view)
        initialize()
    }

    fun initialize() {
        binding.tvVersion.text = getString(R.string.app_version)

        binding.clickGetPremium.setOnClickListener {
            animateViewClick(it)
            openOnboarding(true)
        }
        binding.clickChangePrefs.setOnClickListener {
            animateViewClick(it)
            openOnboarding(false)
        }
        binding.clickPrivacyPolicy.setOnClickListener {
            animateViewClick(it)
            // PrivacyAndTerms checks only for termsofuse, so any other extra, such as this one,
            // opens the privacy policy.
            startActivity(Intent(requireContext(), PrivacyAndTerms::class.java).also { i -> i.putExtra("privacy", "privacy") })
        }
        binding.clickTermsOfUse.setOnClickListener {
            animateViewClick(it)
            startActivity(Intent(requireContext(), PrivacyAndTerms::class.java).also { i -> i.putExtra("termsofuse", "termsofuse") })
        }
        binding.clickRateUs.setOnClickListener {
            animateViewClick(it)
            // startActivity throws when no app can open the link, so the catch keeps the tap from
            // crashing.
            try {
                startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(AppClass.app_share_url + requireContext().packageName)))
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        binding.clickTellAFriend.setOnClickListener {
            animateViewClick(it)
            val share = Intent(Intent.ACTION_SEND)
            share.type = "text/plain"
            share.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name))
            share.putExtra(Intent.EXTRA_TEXT, AppClass.app_share_url + requireContext().packageName)
            // The chooser lets the user pick the sharing app; the text is the same store link that
            // rate us opens.
            startActivity(Intent.createChooser(share, getString(R.string.tell_a_friend)))
        }
    }

    // The onboarding page: its plans slide (the paywall) or, from "change preference", its first page
    private fun openOnboarding(paywall: Boolean) {
        try {
            // Written for both entry points before MainActivity starts, so the flag is already
            // saved when onboarding opens.
            requireContext().getSharedPreferences("prefs.xml", Context.MODE_PRIVATE)
                .edit()
                .putBoolean("premiumFromSettings", true)
                .apply()
            val intent = Intent(requireContext(), MainActivity::class.java)
            // Without this extra MainActivity opens slide 2 once appOpened is set, and slide 1
            // before that.
            if (paywall) intent.putExtra("fromCardView", "fromCardView")
            startActivity(intent)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
