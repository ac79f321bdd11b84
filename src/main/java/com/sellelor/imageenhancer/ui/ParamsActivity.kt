/*
 * Shows and edits the HD enhancement settings. onCreate inflates the view binding before init,
 * which loads AppSettings from appPref into the appSettings field. init then syncs the switch,
 * premium icon, label and seek bar with those settings and installs listeners. The switch and seek
 * bar change only that in-memory copy, and nothing is persisted until the save button is pressed.
 * Only premium users can save; others are sent to the paywall screen.
 */
package com.sellelor.imageenhancer.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.transition.Slide
import android.util.Log
import android.view.Gravity
import android.widget.SeekBar
import androidx.appcompat.app.AppCompatActivity
import com.sellelor.imageenhancer.R
import com.sellelor.imageenhancer.app.AppClass
import com.sellelor.imageenhancer.databinding.ActivityParamsBinding
import com.sellelor.imageenhancer.models.AppSettings
import com.sellelor.imageenhancer.ui.onboarding.MainActivity
import com.sellelor.imageenhancer.utils.hide
import com.sellelor.imageenhancer.utils.show
import com.sellelor.imageenhancer.utils.toast

class ParamsActivity : AppCompatActivity() {

    lateinit var binding: ActivityParamsBinding

    lateinit var appSettings: AppSettings

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityParamsBinding.inflate(layoutInflater)
        setContentView(binding.root)
        init()
    }

    fun init() {
        appSettings = AppClass.appPref.getSettings()

        // A null hd counts as off.
        binding.switchToggle.isChecked = appSettings.hd == true

        if (AppClass.appPref.isUserHasPremium()) {
            binding.imgPremium.hide()
        }

        if (appSettings.hd == true) {
            binding.layoutScale.show()
            binding.tvLabelHD.text = resources.getString(R.string.hd_turned_on)
        } else {
            binding.layoutScale.hide()
            binding.tvLabelHD.text = resources.getString(R.string.hd_turned_off)
        }

        binding.clickGoBack.setOnClickListener { finish() }

        binding.switchToggle.setOnCheckedChangeListener { buttonView, isChecked ->

            if (isChecked) {
                appSettings.hd = true
                binding.tvLabelHD.text = resources.getString(R.string.hd_turned_on)
                binding.layoutScale.show()
            } else {
                appSettings.hd = false
                binding.tvLabelHD.text = resources.getString(R.string.hd_turned_off)
                binding.layoutScale.hide()
                // Turning HD off resets the scale to 2 in appSettings without moving the seek bar.
                appSettings.imageEnhanceScale = 2
            }

        }

        // Maps a stored scale to a bar position: scales 1, 2, 4 and 8 become positions 1 to 4, and
        // any other value shows position 1.
        binding.seekBar.progress = when (appSettings.imageEnhanceScale) {
            1 -> {
                1
            }

            2 -> {
                2
            }

            4 -> {
                3
            }

            8 -> {
                4
            }

            else -> {
                1
            }
        }

        binding.seekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                if (!fromUser) return
                // Position 0 is not allowed. Setting progress from code calls back with fromUser
                // false, so the early return above stops this from looping.
                if (progress == 0) {
                    seekBar.progress = 1
                    return
                }

                // Each step doubles the scale, e.g. position 3 gives 4 and position 4 gives 8; any
                // other position falls back to 1.
                val scale = when (progress) {
                    1 -> {
                        1
                    }

                    2 -> {
                        2
                    }

                    3 -> {
                        4
                    }

                    4 -> {
                        8
                    }

                    else -> {
                        1
                    }
                }
                appSettings.imageEnhanceScale = scale
                Log.e("aklhsad", "progress-> $progress | scale-> $scale")
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {}

            override fun onStopTrackingTouch(seekBar: SeekBar?) {}

        })

        binding.btnSaveSettings.setOnClickListener {

            // Settings are saved only for premium users. Others get no save, and the
            // premiumFromSettings flag is cleared before the paywall opens.
            if (AppClass.appPref.isUserHasPremium()) {
                AppClass.appPref.saveSettings(appSettings)
                toast("Saved")
                finish()
            } else {
                try {
                    toast(getString(R.string.premium_feature))
                    getSharedPreferences("prefs.xml", Context.MODE_PRIVATE).edit()
                        .putBoolean("premiumFromSettings", false).apply()

                    val startPaywall = Intent(applicationContext, MainActivity::class.java)
                    // MainActivity receives the fromCardView extra with the same string as both
                    // key and value.
                    startPaywall.putExtra("fromCardView", "fromCardView")
                    startActivity(startPaywall)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

        }
    }

    override fun finish() {
        super.finish()
        // The exit transition is set after super.finish and slides toward the start edge over one
        // second.
        val slide = Slide(Gravity.START)
        slide.duration = 1000L
        window.exitTransition = slide
    }
}
