/*
 * Checks BillingManager against BillingClient's in-memory test purchases, which the @After hook
 * clears so each test starts with none. One test queues purchases, asks checkSubscriptionStatus
 * for chosen subscription and in-app ids, idles the main looper, then compares the PlanStatus list
 * it got; the other calls the toMillis extension inside with(manager), because that extension is a
 * member of BillingManager.
 */
package com.sellelor.imageenhancer.network

import android.os.Looper
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClient.ProductType
import com.sellelor.imageenhancer.network.BillingManager.PlanStatus
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class BillingManagerTest {
    private val manager = BillingManager(RuntimeEnvironment.getApplication())
    private val day = 24 * 60 * 60 * 1000L

    @After fun clear() = BillingClient.clearTestPurchases()

    @Test
    fun ownedPurchasesOfTheAskedIdsBecomePlanStatuses() {
        val t = 1_000_000L
        // The last purchase's id is in neither asked list, so only three statuses come back; the
        // boolean decides "active" or "expired" for a subscription.
        BillingClient.addTestPurchase("monthly", ProductType.SUBS, t, true)
        BillingClient.addTestPurchase("sixMonth", ProductType.SUBS, t, false)
        BillingClient.addTestPurchase("lifetime", ProductType.INAPP, t, false)
        BillingClient.addTestPurchase("someOtherApp", ProductType.SUBS, t, true)

        var plans: List<PlanStatus>? = null
        manager.checkSubscriptionStatus(listOf("monthly", "sixMonth"), listOf("lifetime")) { plans = it }
        // plans is read only after the main looper has run, so a callback posted there has been
        // delivered.
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(listOf(
            PlanStatus(true, "monthly", "SUBSCRIPTION", "active", t + 30 * day),   // the stand-in's period is P1M
            PlanStatus(true, "sixMonth", "SUBSCRIPTION", "expired", t + 30 * day), // not auto-renewing
            PlanStatus(true, "lifetime", "IAP", "active", Long.MAX_VALUE),
        ), plans)
    }

    @Test
    fun billingPeriodsAreYearsOf365AndMonthsOf30Days() = with(manager) {
        // Worked: P1Y2M3D is 365 + 60 + 3 = 428 days, so months are never calendar months.
        assertEquals((365 + 2 * 30 + 3) * day, "P1Y2M3D".toMillis())
        assertEquals(180 * day, "P6M".toMillis())
        assertThrows(IllegalArgumentException::class.java) { "6 months".toMillis() }
        // assertThrows returns the exception, so Unit makes the test return Unit as JUnit needs.
        Unit
    }
}
