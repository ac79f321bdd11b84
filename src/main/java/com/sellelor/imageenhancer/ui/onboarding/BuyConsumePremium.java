package com.sellelor.imageenhancer.ui.onboarding;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.ProductDetailsResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchaseHistoryResponseListener;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.android.billingclient.api.QueryPurchaseHistoryParams;
import com.android.billingclient.api.QueryPurchasesParams;
import com.google.common.collect.ImmutableList;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.sellelor.imageenhancer.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Registered as the PurchasesUpdatedListener of each BillingClient built in callIAP and getPrice,
 * so billing-flow results arrive in onPurchasesUpdated on this same instance.
 */
public class BuyConsumePremium implements PurchasesUpdatedListener {


    /**
     * Replaced by each callIAP and getPrice call; handlePurchase consumes and acknowledges through
     * whichever client was stored last, so it needs one of those methods to have assigned it
     * first.
     */
    private BillingClient billingClient;
    /**
     * Needed to launch the billing flow and for the analytics instance in callIAP; the other steps
     * go through context.
     */
    Activity activity;
    /**
     * Used to build billing clients, read the product-id string resources and open the prefs.xml
     * preferences that every method shares.
     */
    Context context;
    int i=0;
    boolean articleCalled = true;
    boolean freezecalled = true;


    /**
     * Only stores the two references; no billing connection exists until callIAP or getPrice runs.
     */
    public BuyConsumePremium(Activity a, Context c) {
        activity = a;
        context = c;

    }
    /**
     * Starts buying the product whose id is iapType, while iapName only chooses the analytics
     * event. The method returns at once; the outcome arrives later in onPurchasesUpdated.
     */
    public void callIAP(String iapType, String iapName){

        // Analytics has its own try so a logging failure cannot stop the billing flow started
        // below.
        try {

            Bundle bundle = new Bundle();

            // Falls back to "en" when no "lang" value is stored.
            bundle.putString("lang", context.getSharedPreferences("prefs.xml", Context.MODE_PRIVATE).getString("lang", "en"));
            bundle.putString("iapName", iapName);
            // Names other than "articles" and "fullAppConsumable", including null, log no event;
            // trim lets a name with surrounding spaces still match.
            if (iapName != null && iapName.trim().equals("articles")) {

                FirebaseAnalytics.getInstance(activity).logEvent("ArticlePremiumBuying", bundle);
            } else if (iapName != null && iapName.trim().equals("fullAppConsumable")) {

                FirebaseAnalytics.getInstance(activity).logEvent("fullAppConsumablePremiumBuying", bundle);
            }

        }
        catch (Exception ex){
            ex.printStackTrace();
        }
        try {

            // A new client is built on every call; enablePendingPurchases lets it report purchases
            // not yet paid, which handlePurchase ignores until their state is PURCHASED.
            billingClient = BillingClient.newBuilder(this.context).setListener(this)
                    .enablePendingPurchases().build();
            Log.d("consumeClient","iapType : "+iapType);
            Log.d("consumeClient","iapName : "+iapName);
            // Setup is asynchronous, so the product lookup is placed inside the success callback
            // and runs only once the connection is ready.
            billingClient.startConnection(new BillingClientStateListener() {
                @Override
                public void onBillingSetupFinished(BillingResult billingResult) {

                    // Any non-OK setup code ends here with no retry and no purchase screen shown.
                    if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {

                        // Requests exactly one one-time (INAPP) product, the one whose id is
                        // iapType.
                        ImmutableList<QueryProductDetailsParams.Product> productList = ImmutableList.of(
                                QueryProductDetailsParams.Product.newBuilder()
                                        .setProductId(iapType)
                                        .setProductType(BillingClient.ProductType.INAPP)
                                        .build());

                        QueryProductDetailsParams queryProductDetailsParams =
                                QueryProductDetailsParams.newBuilder()
                                        .setProductList(productList)
                                        .build();

                        // The lookup also answers on a callback; the billing flow is launched from
                        // inside it with the stored activity.
                        billingClient.queryProductDetailsAsync(
                                queryProductDetailsParams,
                                new ProductDetailsResponseListener() {
                                    public void onProductDetailsResponse(BillingResult billingResult,
                                                                         List<ProductDetails> productDetailsList) {
                                        try {
                                            // check billingResult
                                            // process returned productDetailsList
                                            if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {

                                                // Set from each non-null entry before the id
                                                // comparison below.
                                                String pID = "";
                                                for (ProductDetails details : productDetailsList) {

                                                    if (details != null) {
                                                        pID = details.getProductId();

                                                        // Built before the id check, so it is simply
                                                        // discarded when the ids differ.
                                                        ImmutableList<BillingFlowParams.ProductDetailsParams> productDetailsParamsList =
                                                                ImmutableList.of(
                                                                        BillingFlowParams.ProductDetailsParams.newBuilder()
                                                                                .setProductDetails(details)
                                                                                .build()
                                                                );

                                                        // The flow starts only for an entry whose id equals
                                                        // iapType exactly; an empty or non-OK response
                                                        // launches nothing and the user gets no feedback.
                                                        if(iapType.equals(pID)) {

                                                            BillingFlowParams billingFlowParams = BillingFlowParams.newBuilder()
                                                                    .setProductDetailsParamsList(productDetailsParamsList)
                                                                    .build();
                                                            // Launch the billing flow
                                                            billingClient.launchBillingFlow(activity, billingFlowParams);
                                                        }
                                                    }
                                                }

                                            }
                                        }catch (Exception ex){
                                            ex.printStackTrace();
                                        }

                                    }
                                });


                    }


                }

                // A dropped connection is not reconnected; the next callIAP builds a fresh client
                // instead.
                @Override
                public void onBillingServiceDisconnected() {

                }
            });
        }catch (Exception ex){
            ex.printStackTrace();
        }
    }
    /**
     * Refreshes cached prices and purchase state: once a fresh client connects, price and history
     * queries for priceID run and owned purchases are reprocessed. iapName picks which preference
     * keys receive the price.
     */
    public void getPrice(String priceID, String iapName){

        try {

            billingClient = BillingClient.newBuilder(this.context).setListener(this)
                    .enablePendingPurchases().build();

            billingClient.startConnection(new BillingClientStateListener() {
                @Override
                public void onBillingSetupFinished(BillingResult billingResult) {

                    // On a null result or any non-OK code neither query runs, and previously
                    // cached prices and dates remain.
                    if (null != billingResult && billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                        // The BillingClient is ready. You can query purchases here.
                        Log.d("consumeClient","billing responsecode okay ");
                        // Both calls only start asynchronous queries, so their callbacks can
                        // complete in either order.
                        getPurchaseDetails(priceID, iapName);
                        // Passes the client just connected, which is also what handlePurchase uses
                        // through the field unless another call has replaced it in between.
                        refreshPurchaseList(context,billingClient);
                    }

                }

                // No reconnect; a later getPrice builds a new client.
                @Override
                public void onBillingServiceDisconnected() {

                }
            });

        }catch (Exception ex){
            ex.printStackTrace();
        }

    }
    /**
     * Needs billingClient already connected, which getPrice ensures before calling it. Starts two
     * independent queries: purchase history, to back-fill stored purchase dates, and product
     * details, to cache the price of premiumSku under keys chosen by iapName.
     */
    public void getPurchaseDetails(final String premiumSku, String iapName) {

        try {

            // Only the details query is limited to premiumSku; the history query below covers
            // every INAPP record.
            ImmutableList<QueryProductDetailsParams.Product> productList = ImmutableList.of(
                    QueryProductDetailsParams.Product.newBuilder()
                            .setProductId(premiumSku)
                            .setProductType(BillingClient.ProductType.INAPP)
                            .build());

            QueryProductDetailsParams queryProductDetailsParams =
                    QueryProductDetailsParams.newBuilder()
                            .setProductList(productList)
                            .build();

            // History records are matched against the product-id resource strings by substring of
            // their text, not against premiumSku.
            billingClient.queryPurchaseHistoryAsync(QueryPurchaseHistoryParams.newBuilder()
                    .setProductType(BillingClient.ProductType.INAPP)
                    .build(), new PurchaseHistoryResponseListener() {
                @Override
                public void onPurchaseHistoryResponse(BillingResult billingResult, List purchasesHistoryList) {

                    // A non-OK response or a null list leaves all stored dates unchanged.
                    if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {

                        if (purchasesHistoryList != null) {

                            for (int i = 0; i < purchasesHistoryList.size(); i++) {
                                Log.d("consumeClient", "PurchaseHistory list: " + purchasesHistoryList.get(i).toString());

                                // Each record is parsed inside its own try, so one that fails to
                                // parse does not stop the others.
                                try {

                                    //articles
                                    if (purchasesHistoryList.get(i).toString().contains(context.getResources().
                                            getString(R.string.premium_articles))) {

                                        // Assumes the record's text is this label followed by its
                                        // JSON; if the label differs, parsing throws and the catch
                                        // skips the record.
                                        String object = purchasesHistoryList.get(i).toString().replace("PurchaseHistoryRecord. Json:", "");
                                        JSONObject jsonObject = new JSONObject(object.trim());

                                        // A date is written only when none is stored, so a value
                                        // already set by handlePurchase or an earlier run is never
                                        // overwritten here.
                                        if (context.getSharedPreferences("prefs.xml", Context.MODE_PRIVATE).
                                                getString("articlePurchaseDate", "").isEmpty()) {

                                            // purchaseTime is epoch milliseconds, which
                                            // DateFormat.format accepts as a Number; 0 would
                                            // format as 1970-01-01 00:00:00 shifted into the
                                            // device time zone.
                                            String purchaseDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", java.util.Locale.getDefault()).format(jsonObject.get("purchaseTime"));
                                            context.getSharedPreferences("prefs.xml", Context.MODE_PRIVATE).edit().putString("articlePurchaseDate", purchaseDate).apply();


                                        }

                                    }
                                    //full AD free consumable
                                    else if (purchasesHistoryList.get(i).toString().contains(context.getResources().
                                            getString(R.string.premium_full_app_consumable))) {

                                        // Same parse and one-time date fill for the full-app
                                        // consumable; because of else-if, a record whose text
                                        // contains both strings is treated as articles only.
                                        String object = purchasesHistoryList.get(i).toString().replace("PurchaseHistoryRecord. Json:", "");
                                        JSONObject jsonObject = new JSONObject(object.trim());

                                        if (context.getSharedPreferences("prefs.xml", Context.MODE_PRIVATE).
                                                getString("fullAppConsumablePurchaseDate", "").isEmpty()) {

                                            String purchaseDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", java.util.Locale.getDefault()).format(jsonObject.get("purchaseTime"));
                                            context.getSharedPreferences("prefs.xml", Context.MODE_PRIVATE).edit().putString("fullAppConsumablePurchaseDate", purchaseDate).apply();

                                            Log.d("consumeDays", "PurchaseFullHistory json: " + object);
                                        }

                                    }

                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                }


                            }

                        }
                    }

                }
            });

            // Runs in parallel with the history query; neither waits for the other.
            billingClient.queryProductDetailsAsync(
                    queryProductDetailsParams,
                    new ProductDetailsResponseListener() {
                        public void onProductDetailsResponse(BillingResult billingResult,
                                                             List<ProductDetails> productDetailsList) {
                            try {
                                // check billingResult
                                // process returned productDetailsList
                                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {


                                    // The branch taken depends only on iapName, so if several
                                    // entries came back each writes the same keys and the last one
                                    // wins.
                                    for (ProductDetails details : productDetailsList) {

                                        // Only "articles", "fullAppConsumable" and "freezes" store
                                        // anything; any other name, or null, caches nothing.
                                        if (iapName != null && iapName.trim().equals("articles")) {
                                            try {
                                                // Entries without one-time offer details store
                                                // nothing, keeping the getters below from throwing.
                                                if (details.getOneTimePurchaseOfferDetails() != null) {

                                                    // The formatted price is a ready-to-show string,
                                                    // stored alone for quick display and again inside
                                                    // the JSON snapshot.
                                                    String skus = details.getOneTimePurchaseOfferDetails().getFormattedPrice();
                                                    context.getSharedPreferences("prefs.xml", Context.MODE_PRIVATE).
                                                            edit().
                                                            putString("articlesPrice", skus)
                                                            .apply();
                                                    Log.d("consumeClient", "skips sku : " + skus);

                                                    // Snapshot of the product kept in preferences so
                                                    // later screens can read its details without a
                                                    // billing query.
                                                    JSONObject jsonObject = new JSONObject();
                                                    jsonObject.put("productId", details.getProductId());
                                                    jsonObject.put("type", details.getProductType());
                                                    jsonObject.put("title", details.getTitle());
                                                    jsonObject.put("name", details.getName());
                                                    jsonObject.put("description", details.getDescription());
                                                    jsonObject.put("price", details.getOneTimePurchaseOfferDetails().getFormattedPrice());
                                                    // Micros are millionths of the currency unit:
                                                    // 1990000 stands for 1.99 in the currency named by
                                                    // price_currency_code.
                                                    jsonObject.put("price_amount_micros", details.getOneTimePurchaseOfferDetails().getPriceAmountMicros());
                                                    jsonObject.put("price_currency_code", details.getOneTimePurchaseOfferDetails().getPriceCurrencyCode());


                                                    Log.d("consumeClient", "skips sku new json : " + jsonObject.toString());

                                                    // Stored under its own key, separate from the plain
                                                    // price string written above.
                                                    context.getSharedPreferences("prefs.xml", Context.MODE_PRIVATE).
                                                            edit().
                                                            putString("articlesPriceJSON", jsonObject.toString())
                                                            .apply();
                                                }
                                            } catch (Exception ex) {
                                                Log.d("billingthdarad", "lifetime crash: " + ex.getMessage());
                                                ex.printStackTrace();
                                            }


                                        } else if (iapName != null && iapName.trim().equals("fullAppConsumable")) {
                                            // Same caching as the articles branch, under the
                                            // fullAppConsumablePrice and
                                            // fullAppConsumablePriceJSON keys.
                                            try {
                                                if (details.getOneTimePurchaseOfferDetails() != null) {
                                                    String skus = details.getOneTimePurchaseOfferDetails().getFormattedPrice();
                                                    context.getSharedPreferences("prefs.xml", Context.MODE_PRIVATE).
                                                            edit().
                                                            putString("fullAppConsumablePrice", skus)
                                                            .apply();
                                                    Log.d("billingclient", "skips sku : " + skus);

                                                    JSONObject jsonObject = new JSONObject();
                                                    jsonObject.put("productId", details.getProductId());
                                                    jsonObject.put("type", details.getProductType());
                                                    jsonObject.put("title", details.getTitle());
                                                    jsonObject.put("name", details.getName());
                                                    jsonObject.put("description", details.getDescription());
                                                    jsonObject.put("price", details.getOneTimePurchaseOfferDetails().getFormattedPrice());
                                                    jsonObject.put("price_amount_micros", details.getOneTimePurchaseOfferDetails().getPriceAmountMicros());
                                                    jsonObject.put("price_currency_code", details.getOneTimePurchaseOfferDetails().getPriceCurrencyCode());


                                                    Log.d("billingclient", "skips sku new json : " + jsonObject.toString());

                                                    context.getSharedPreferences("prefs.xml", Context.MODE_PRIVATE).
                                                            edit().
                                                            putString("fullAppConsumablePriceJSON", jsonObject.toString())
                                                            .apply();
                                                }
                                            } catch (Exception ex) {
                                                Log.d("billingthdarad", "lifetime crash: " + ex.getMessage());
                                                ex.printStackTrace();
                                            }


                                        } else if (iapName != null && iapName.trim().equals("freezes")) {
                                            // Same caching under freezesPrice and
                                            // freezesPriceJSON; onPurchasesUpdated and
                                            // refreshPurchaseList route only products matching the
                                            // articles or full-app resource strings.
                                            try {
                                                if (details.getOneTimePurchaseOfferDetails() != null) {
                                                    String skus = details.getOneTimePurchaseOfferDetails().getFormattedPrice();
                                                    context.getSharedPreferences("prefs.xml", Context.MODE_PRIVATE).
                                                            edit().
                                                            putString("freezesPrice", skus)
                                                            .apply();
                                                    Log.d("consumeClient", "freezes sku : " + skus);

                                                    JSONObject jsonObject = new JSONObject();
                                                    jsonObject.put("productId", details.getProductId());
                                                    jsonObject.put("type", details.getProductType());
                                                    jsonObject.put("title", details.getTitle());
                                                    jsonObject.put("name", details.getName());
                                                    jsonObject.put("description", details.getDescription());
                                                    jsonObject.put("price", details.getOneTimePurchaseOfferDetails().getFormattedPrice());
                                                    jsonObject.put("price_amount_micros", details.getOneTimePurchaseOfferDetails().getPriceAmountMicros());
                                                    jsonObject.put("price_currency_code", details.getOneTimePurchaseOfferDetails().getPriceCurrencyCode());


                                                    Log.d("consumeClient", "freezes sku new json : " + jsonObject.toString());

                                                    context.getSharedPreferences("prefs.xml", Context.MODE_PRIVATE).
                                                            edit().
                                                            putString("freezesPriceJSON", jsonObject.toString())
                                                            .apply();
                                                }
                                            } catch (Exception ex) {
                                                Log.d("billingthdarad", "lifetime crash: " + ex.getMessage());
                                                ex.printStackTrace();
                                            }

                                        }

                                    }
                                }
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                        }
                    }
            );
        }catch (Exception ex){
            ex.printStackTrace();
        }

    }

    /**
     * Receives billing-flow results from every client built with this listener. Successful
     * purchases are routed by their first product id, a user cancel logs an analytics event, and
     * other response codes are dropped without action.
     */
    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {

        try {

            // The null check keeps an OK result without a purchase list away from the loop.
            if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK
                    && purchases != null) {
                for (Purchase purchase : purchases) {
                    Log.d("consumeClient", "purchases: " + purchase.getOriginalJson());

                    // Only the first product id is examined, by substring against the resource
                    // strings; a purchase matching neither is neither recorded nor consumed here.
                    if (purchase.getProducts().get(0).
                            contains(context.getResources().getString(R.string.premium_articles))) {

                        // The article test comes first, so an id containing both strings is
                        // handled as articles only.
                        handlePurchase(purchase, "articles");

                    } else if (purchase.getProducts().get(0).contains(context.getResources().getString(R.string.premium_full_app_consumable))) {

                        handlePurchase(purchase, "fullAppConsumable");

                    }

                }
            } else if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.USER_CANCELED) {
                // Handle an error caused by a user cancelling the purchase flow.

                try {
                    // The "PremiumBuyFrom" value read below defaults to "onBoardingPageFirstOpen"
                    // when no origin screen was stored.
                    SharedPreferences prefs = context.getSharedPreferences("prefs.xml", Context.MODE_PRIVATE);

                    Bundle bundle = new Bundle();
                    // Language comes from the "languageset" key here, while callIAP reads "lang".
                    bundle.putString("language", prefs.getString("languageset", "en"));
                    bundle.putString("app_id", context.getPackageName());
                    bundle.putString("PremiumBuyFrom", prefs.getString("PremiumBuyFrom", "onBoardingPageFirstOpen"));


                    // The same article-named event is logged for every cancel, whichever product
                    // was being bought.
                    FirebaseAnalytics.getInstance(context).logEvent("UserCanceledArticlePremium", bundle);

                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }

        }catch (Exception ex){
            ex.printStackTrace();
        }

    }
    //restores purchase
    public void refreshPurchaseList(Context context, BillingClient billingclient) {

        // Reprocesses purchases Play still reports as owned, so an owned purchase left unconsumed
        // by an earlier run passes through handlePurchase again. The query uses the billingclient
        // argument, while handlePurchase consumes through the billingClient field.
        try {
            billingclient.queryPurchasesAsync(QueryPurchasesParams.newBuilder().setProductType(BillingClient.ProductType.INAPP).build(), new PurchasesResponseListener() {

                @Override
                public void onQueryPurchasesResponse(BillingResult billingResult, List<Purchase> purchases) {

                    try {
                        // A null list throws here and is caught, so nothing is handled for that
                        // response.
                        Log.d("consumeClient", "purchase size: " + purchases.size());
                        for (Purchase purchase : purchases) {
                            // Unlike onPurchasesUpdated, both checks run for every purchase, so an
                            // id containing both strings reaches handlePurchase once per match.
                            if (purchase.getProducts().get(0).
                                    contains(context.getString(R.string.premium_articles))) {
                                handlePurchase(purchase, "articles");
                            }
                            if (purchase.getProducts().get(0).
                                    contains(context.getString(R.string.premium_full_app_consumable))) {
                                handlePurchase(purchase, "fullAppConsumable");
                            }

                        }

                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }

                }
            });
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
    /**
     * Overwritten on each handlePurchase call; the listener only logs the acknowledge result.
     */
    AcknowledgePurchaseResponseListener acknowledgePurchaseResponseListener;

    /**
     * Records a completed purchase, then consumes and acknowledges it. A token not yet in
     * purchaseTokenList is appended and the product's date set to now; a token already listed is
     * only consumed and acknowledged again, so repeat deliveries leave the stored date alone.
     * IAPtype values other than "articles" and "fullAppConsumable" still record and consume but
     * write no event or date.
     */
    void handlePurchase(Purchase purchases, String IAPtype) {


        try {
            Log.d("consumeClient", "handlePurchase");
            // Purchase retrieved from BillingClient#queryPurchases or your PurchasesUpdatedListener.

            if (purchases.getPurchaseState() != Purchase.PurchaseState.PURCHASED) {
                // Purchases not in PURCHASED state stop here without being recorded or consumed; a
                // later refreshPurchaseList can handle them once their state is PURCHASED.
                return;
            }
            final SharedPreferences sharedPreferences = context.getSharedPreferences("prefs.xml", Context.MODE_PRIVATE);

            Log.d("consumeClient", "purchaseTokenList: " + sharedPreferences.getString("purchaseTokenList", ""));

            Log.d("consumeClientnew","getPurchaseTime: " + purchases.getPurchaseTime() + " , order ID: " + purchases.getOrderId());

            // Analytics has its own try so a logging error cannot stop the recording and consuming
            // below.
            try {
                SharedPreferences prefs = sharedPreferences;

                Bundle bundle = new Bundle();
                bundle.putString("language", prefs.getString("languageset", "en"));
                bundle.putString("app_id", context.getPackageName());
                bundle.putString("PremiumBuyFrom", prefs.getString("PremiumBuyFrom", "onBoardingPageFirstOpen"));

                // The success event is logged before the duplicate-token check, so a purchase seen
                // again through refreshPurchaseList logs it again.
                if (IAPtype.trim().equals("articles")) {

                    FirebaseAnalytics.getInstance(context).logEvent("ArticlePremiumPurchased", bundle);
                } else if (IAPtype.trim().equals("fullAppConsumable")) {

                    FirebaseAnalytics.getInstance(context).logEvent("fullAppConsumablePurchased", bundle);
                }

            } catch (Exception ex) {
                ex.printStackTrace();
            }

            // Membership is a substring search on the stored JSON text, not a parse; a token found
            // anywhere in it counts as already recorded.
            if (sharedPreferences.getString("purchaseTokenList", "").
                    contains(purchases.getPurchaseToken())) {


                // An already-recorded token is consumed again so the consumable can be bought
                // anew, without touching its stored date.
                ConsumeParams consumeParams =
                        ConsumeParams.newBuilder()
                                .setPurchaseToken(purchases.getPurchaseToken())
                                .build();

                ConsumeResponseListener listener = new ConsumeResponseListener() {
                    @Override
                    public void onConsumeResponse(BillingResult billingResult, String s) {
                        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                            // Handle the success of the consume operation.
                            Log.d("consumeClient", "onConsumeResponse code ok: " + purchases.getOriginalJson());
                        }
                    }
                };

                // consumeAsync returns immediately; its result only reaches the log in the
                // listener above, and a failed consume is not retried here.
                billingClient.consumeAsync(consumeParams, listener);

                try {

                    acknowledgePurchaseResponseListener = new AcknowledgePurchaseResponseListener() {
                        @Override
                        public void onAcknowledgePurchaseResponse(BillingResult billingResult) {
                            Log.d("itempurchased", "" + billingResult);
                            Log.d("onAcknowledge", "" + billingResult.getDebugMessage());
                        }
                    };

                    // An acknowledge request is sent only when Play reports the purchase as
                    // unacknowledged.
                    if (!purchases.isAcknowledged()) {
                        AcknowledgePurchaseParams acknowledgePurchaseParams =
                                AcknowledgePurchaseParams.newBuilder()
                                        .setPurchaseToken(purchases.getPurchaseToken())
                                        .build();
                        billingClient.acknowledgePurchase(acknowledgePurchaseParams, acknowledgePurchaseResponseListener);
                    }

                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                // Returning here skips the token append and the date update below.
                return;


            } else if (sharedPreferences.getString("purchaseTokenList", "").equals("")) {

                // No list stored yet: it starts as a one-element array whose entry has position 1.
                try {

                    JSONArray jsonArray = new JSONArray();

                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("position", 1);
                    jsonObject.put("purchaseToken", purchases.getPurchaseToken());
                    jsonObject.put("purchaseId", purchases.getSkus());
                    jsonObject.put("purchaseTime", purchases.getPurchaseTime());
                    jsonArray.put(jsonObject);

                    sharedPreferences.edit().putString("purchaseTokenList", jsonArray.toString()).apply();

                } catch (Exception ex) {
                    ex.printStackTrace();
                }

            } else {

                try {

                    // An existing list is parsed and extended; if the stored text is not a valid
                    // JSON array the catch leaves it unchanged, and the date and consume steps
                    // still run.
                    JSONArray jsonArray = new JSONArray(sharedPreferences.getString("purchaseTokenList", ""));

                    JSONObject jsonObject1 = new JSONObject();
                    // Positions count from 1: with two stored entries the new one gets position 3.
                    jsonObject1.put("position", jsonArray.length() + 1);
                    jsonObject1.put("purchaseToken", purchases.getPurchaseToken());
                    jsonObject1.put("purchaseId", purchases.getSkus());
                    jsonObject1.put("purchaseTime", purchases.getPurchaseTime());
                    jsonArray.put(jsonObject1);

                    sharedPreferences.edit().putString("purchaseTokenList", jsonArray.toString()).apply();

                } catch (Exception ex) {
                    ex.printStackTrace();
                }


            }

            try {
                Log.d("articleLog", "purchaseTokenList: " + sharedPreferences.getString("purchaseTokenList", ""));
                // Compared without trim, unlike the analytics check above, so a padded name logs
                // the success event but stamps no date.
                if (IAPtype.equals("articles")) {

                    // The date is the device clock at handling time rather than the purchase's own
                    // purchaseTime, in the same pattern the history back-fill uses so both read
                    // alike.
                    Date currentTime = Calendar.getInstance().getTime();
                    String articlePurchaseDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", java.util.Locale.getDefault()).format(currentTime);

                    sharedPreferences.edit().putString("articlePurchaseDate", articlePurchaseDate).apply();

                    Log.d("articleLog", "articlePurchaseDate: " + sharedPreferences.getString("articlePurchaseDate", ""));
                } else if (IAPtype.equals("fullAppConsumable")) {

                    Date currentTime = Calendar.getInstance().getTime();
                    String fullAppConsumablePurchaseDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", java.util.Locale.getDefault()).format(currentTime);

                    sharedPreferences.edit().putString("fullAppConsumablePurchaseDate", fullAppConsumablePurchaseDate).apply();

                    Log.d("fullAppConsumableLog", "fullAppConsumablePurchaseDate: " + sharedPreferences.getString("fullAppConsumablePurchaseDate", ""));
                }

            } catch (Exception ex) {
                ex.printStackTrace();
                // If storing the date fails, the purchase stays unconsumed and unacknowledged; a
                // later refreshPurchaseList finds it again, and since its token is now listed,
                // that pass only consumes and acknowledges it.
                return;
            }

            // Acknowledge the purchase if it hasn't already been acknowledged.

            ConsumeParams consumeParams =
                    ConsumeParams.newBuilder()
                            .setPurchaseToken(purchases.getPurchaseToken())
                            .build();

            // Each newly recorded purchase is consumed so the product can be bought again; success
            // is only logged.
            ConsumeResponseListener listener = new ConsumeResponseListener() {
                @Override
                public void onConsumeResponse(BillingResult billingResult, String s) {
                    if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                        // Handle the success of the consume operation.
                        Log.d("consumeClient", "onConsumeResponse code ok: " + purchases.getOriginalJson());

                    }
                }
            };

            // Sent through the billingClient field, whichever client was stored last by callIAP or
            // getPrice.
            billingClient.consumeAsync(consumeParams, listener);

            try {

                // Same log-only acknowledge listener as in the already-recorded branch, written as
                // a lambda.
                acknowledgePurchaseResponseListener = billingResult -> {
                    Log.d("itempurchased", "" + billingResult);
                    Log.d("onAcknowledge", "" + billingResult.getDebugMessage());
                };

                // Skipped when Play already marks the purchase as acknowledged.
                if (!purchases.isAcknowledged()) {
                    AcknowledgePurchaseParams acknowledgePurchaseParams =
                            AcknowledgePurchaseParams.newBuilder()
                                    .setPurchaseToken(purchases.getPurchaseToken())
                                    .build();
                    billingClient.acknowledgePurchase(acknowledgePurchaseParams, acknowledgePurchaseResponseListener);
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }catch (Exception ex){
            ex.printStackTrace();
        }

    }

}
