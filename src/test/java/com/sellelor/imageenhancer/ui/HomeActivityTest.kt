/*
 * Starts Home once and walks its first screen: the upscale tab with the splash popup over it, back
 * to close the popup, each bottom tab by id, then back from Home to the exit prompt.
 */
package com.sellelor.imageenhancer.ui

import com.sellelor.imageenhancer.host.AppHost
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class HomeActivityTest {

    @Test
    fun startShowsUpscaleTabAndSplashThenTabsAndExitPrompt() {
        val host = AppHost().start()
        val start = host.texts()
        assertTrue(start, start.contains("Upload an image to upscale") && start.contains("History") && start.contains("Settings"))
        assertTrue(start, start.contains("[popup]") && start.contains("Get the offer"))

        // Back closes only the popup window, so Home stays open for the tab clicks.
        assertTrue(!host.back().texts().contains("[popup]"))
        assertTrue(host.click("itemHistory").texts().contains("My Upscaled Images"))
        assertTrue(host.click("itemSettings").texts().contains("Tell a Friend"))
        assertTrue(host.click("itemHome").back().texts().contains("Do you want to exit the app?"))
    }
}
