/*
 * Fetches VPN data from a fixed HTTPS endpoint using OkHttp. Both methods build the same client
 * and header set, post an empty form, and parse the JSON reply with Gson into a JResponse wrapper.
 * getVpnInfo adds an id to the path and returns only the unwrapped result, or null if any step
 * throws. getInfoListResponse returns the whole wrapper and falls back to an empty JResponse when
 * the call or parsing fails. Because execute() is synchronous, both methods block the calling
 * thread until the server answers.
 */
package com.renlato.vpn.refactor

import android.content.Context
import android.os.Build
import com.renlato.vpn.ui.activity.SSL
import com.renlato.vpn.utils.DeviceUtils
import com.renlato.vpn.utils.LocaleUtils
import com.renlato.vpn.utils.UUIDManager
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import java.security.KeyManagementException
import java.security.KeyStore
import java.security.KeyStoreException
import java.security.NoSuchAlgorithmException
import javax.net.ssl.SSLSocketFactory
import javax.net.ssl.TrustManagerFactory
import javax.net.ssl.X509TrustManager

class Net {

    companion object{
        const val TAG = "Net"

        fun getVpnInfo(context: Context, id : Int): JVpnInfo? {
            try {
                var sslSocketFactory: SSLSocketFactory = SSL.Companion().getSSLSocketFactory()
                val trustManagerFactory = TrustManagerFactory
                    .getInstance(TrustManagerFactory.getDefaultAlgorithm())
                // Passing a null KeyStore loads the platform's default trusted certificates.
                // Element 0 is then cast to X509TrustManager, which OkHttp needs alongside the
                // socket factory.
                trustManagerFactory.init(null as KeyStore?) //getting device's X509TrustManager
                val trustManagers = trustManagerFactory.trustManagers
                val trustManager = trustManagers[0] as X509TrustManager
                val locale = LocaleUtils.getCurrentLocale(context)
                var country: String
                // toLanguageTag only exists from API 21, so older devices send the ISO3 country
                // code instead, for example "en-US" versus "USA".
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    country = locale.toLanguageTag()
                } else {
                    country = locale.isO3Country
                }
                // The id becomes the last path segment, so id 7 posts to ".../c0001/7".
                val url = "https://vlist.example/app/api/v1/c03/c0001" + "/" + id
                val okHttpClient =
                    OkHttpClient.Builder()
                        .sslSocketFactory(sslSocketFactory, trustManager)
                        .build()
                val requestBody: RequestBody = FormBody.Builder().build()
                val request: Request = Request.Builder()
                    .url(url)
                    .header("H001", "com.example.vpn")
                    .header("H002", "")
                    .header("H003", UUIDManager.getUUID(context))
                    .header("H004", DeviceUtils.getImei(context))
                    .header("H005", country)
                    .header("H006", context.packageName)
                    .post(requestBody)
                    .build()
                // use() closes the response after the body is read. If there is no body,
                // response.body!! throws, and the catch below turns that into null.
                okHttpClient.newCall(request).execute().use { response ->
                    val res = response.body!!.string()
                    val jResponse =
                        Gson().fromJson<JResponse<JVpnInfo>>(res,object : TypeToken<JResponse<JVpnInfo>>() {}.type)
                    // result!! turns a reply without a result into a NullPointerException, which
                    // is caught. Callers therefore get null for both network errors and empty
                    // results.
                    return jResponse.result!!
                }
            } catch (e: NullPointerException) {
            } catch (e: Exception) {
            }
            // Reached only after an exception was swallowed.
            return null
        }

        /**
         * The SSL and trust manager setup sits outside the try, so these declared exceptions reach
         * the caller. Only request and parsing failures are swallowed.
         */
        @Throws(KeyManagementException::class, KeyStoreException::class, NoSuchAlgorithmException::class)
        fun getInfoListResponse(context: Context): JResponse<List<VpnItem>> {
            var sslSocketFactory: SSLSocketFactory = SSL.Companion().getSSLSocketFactory()
            val trustManagerFactory = TrustManagerFactory
                .getInstance(TrustManagerFactory.getDefaultAlgorithm())
            trustManagerFactory.init(null as KeyStore?) //getting device's X509TrustManager
            val trustManagers = trustManagerFactory.trustManagers
            val trustManager = trustManagers[0] as X509TrustManager
            val locale = LocaleUtils.getCurrentLocale(context)
            var country: String
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                country = locale.toLanguageTag()
            } else {
                country = locale.isO3Country
            }
            val url = "https://vlist.example/app/api/v1/c03/c0001"
            val okHttpClient =
                OkHttpClient.Builder()
                    .sslSocketFactory(sslSocketFactory, trustManager)
                    .build()
            val requestBody: RequestBody = FormBody.Builder().build()
            val request: Request = Request.Builder()
                .url(url)
                .header("H001", "com.example.vpn")
                .header("H002", "")
                .header("H003", UUIDManager.getUUID(context))
                .header("H004", DeviceUtils.getImei(context))
                .header("H005", country)
                .header("H006", "com.example.cleaner.vpn")
                .post(requestBody)
                .build()
            try {
                okHttpClient.newCall(request).execute().use { response ->
                    val res = response.body!!.string()

                    // The parsed wrapper is returned as-is, so callers must check its own fields
                    // for the server's result.
                    return Gson().fromJson<JResponse<List<VpnItem>>>(res,object : TypeToken<JResponse<List<VpnItem>>>() {}.type)
                }
            } catch (ignored: Exception) {
            }
            // Returned after any exception inside the try, giving callers a default-constructed
            // wrapper instead of an exception.
            return JResponse<List<VpnItem>>()
        }
    }
}
