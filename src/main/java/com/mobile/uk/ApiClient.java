/*
 * Builds one lazily created Retrofit service whose methods each POST form-encoded fields to a
 * single action path of a remote web service and hand back the response body as a String. The base
 * address comes from the "bhulekh.url" system property, with the built-in address as the fallback,
 * and is read once when the class is initialized. getService creates the HTTP client and the
 * Retrofit proxy on its first call and returns that same instance afterwards, so once a service
 * exists, later changes to BASE_URL have no effect.
 */
package com.mobile.uk;

import okhttp3.OkHttpClient;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import java.util.concurrent.TimeUnit;

public class ApiClient {

    /**
     * Retrofit requires a base URL ending in "/" so that the relative endpoint paths below resolve
     * under it.
     */
    private static String BASE_URL = System.getProperty("bhulekh.url", "https://bhulekh.uk.gov.in/");
    private static ApiService apiService = null;

    /**
     * The first call builds and caches the proxy, and each later call returns the cached one.
     * Callers get Call objects that have not run yet and must execute or enqueue them themselves.
     */
    public static ApiService getService() {
        if (apiService == null) {

            // Response caching is turned off. Connecting and writing may each take up to 10
            // seconds, and reading up to 30.
            OkHttpClient client = new OkHttpClient.Builder()
                    .cache(null)
                    .connectTimeout(10L, TimeUnit.SECONDS)
                    .writeTimeout(10L, TimeUnit.SECONDS)
                    .readTimeout(30L, TimeUnit.SECONDS)
                    .build();

            // Every method returns Call<String>, so the converter factory added here is what
            // Retrofit uses to produce those String bodies.
            apiService = new Retrofit.Builder()
                    .baseUrl(BASE_URL)
                    .client(client)
                    .addConverterFactory(new StringConverterFactory())
                    .build()
                    .create(ApiService.class);
        }

        return apiService;
    }

    /**
     * Every method posts to the same relative path and sends an "act" field. The methods differ
     * only in the other form fields they send.
     */
    public interface ApiService {
        @FormUrlEncoded
        @POST("public/public_ror/action/public_action.jsp")
        Call<String> fetchTehsils(
                @Field("act") String act, @Field("district_code") String code);

        @FormUrlEncoded
        @POST("public/public_ror/action/public_action.jsp")
        Call<String> fetchFasliYears(@Field("act") String act, @Field("village_code") String code);

        /**
         * Parameter names do not match the wire names. ActKcnValue is sent as "act" and
         * village_code_census as "vcc".
         */
        @FormUrlEncoded
        @POST("public/public_ror/action/public_action.jsp")
        Call<String> fetchKhataDetails(@Field("kcn") String kcn, @Field("act") String ActKcnValue, @Field("vcc") String village_code_census, @Field("fasli-code-value") String fasli_code_value, @Field("fasli-name-value") String fasli_name_value);

        @FormUrlEncoded
        @POST("public/public_ror/action/public_action.jsp")
        Call<String> fetchMutationList(@Field("mutdate") String mutDate, @Field("act") String ActKcnValue, @Field("vcc") String village_code_census, @Field("fasli-code-value") String fasli_code_value, @Field("fasli-name-value") String fasli_name_value);

        /**
         * Two parameters land in similar-looking fields: awarNoValue goes out as "display_acn",
         * while pargana_code_new goes out as "acn".
         */
        @FormUrlEncoded
        @POST("public/public_ror/action/public_action.jsp")
        Call<String> fetchKhatauniDetails(@Field("display_acn") String awarNoValue, @Field("act") String ActKcnValue, @Field("acn") String pargana_code_new, @Field("vcc") String village_code_census, @Field("fasli-code-value") String fasli_code_value, @Field("fasli-name-value") String fasli_name_value);

        @FormUrlEncoded
        @POST("public/public_ror/action/public_action.jsp")
        Call<String> fetchSearchBySeller(@Field("name") String name, @Field("act") String ActKcnValue, @Field("vcc") String village_code_census, @Field("fasli-code-value") String fasli_code_value, @Field("fasli-name-value") String fasli_name_value);

        @FormUrlEncoded
        @POST("public/public_ror/action/public_action.jsp")
        Call<String> fetchSearchByBuyer(@Field("name") String name, @Field("act") String ActKcnValue, @Field("vcc") String village_code_census, @Field("fasli-code-value") String fasli_code_value, @Field("fasli-name-value") String fasli_name_value);

        @FormUrlEncoded
        @POST("public/public_ror/action/public_action.jsp")
        Call<String> fetchSearchByOwner(@Field("name") String name, @Field("act") String ActKcnValue, @Field("vcc") String village_code_census, @Field("fasli-code-value") String fasli_code_value, @Field("fasli-name-value") String fasli_name_value);

        /**
         * Unlike fetchTehsils, this request sends both the district code and the tehsil code.
         */
        @FormUrlEncoded
        @POST("public/public_ror/action/public_action.jsp")
        Call<String> fetchVillages(@Field("act") String act, @Field("district_code") String code, @Field("tehsil_code") String tehsilCode);

        @FormUrlEncoded
        @POST("public/public_ror/action/public_action.jsp")
        Call<String> fetchDistricts(@Field("act") String act);
    }

}
