/*
 * Lets Retrofit send and receive plain strings. A String request parameter becomes a text/plain
 * body, and a String response type is filled with the whole response body read as text.
 */
package com.mobile.uk;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

public class StringConverterFactory extends Converter.Factory {
    private static final MediaType PLAIN_TEXT = MediaType.parse("text/plain");

    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations, Annotation[] methodAnnotations, Retrofit retrofit) {
        if (String.class.equals(type)) {
            return new Converter<String, RequestBody>() {
                @Override
                public RequestBody convert(String value) throws IOException {
                    return RequestBody.create(PLAIN_TEXT, value);
                }
            };
        }
        // Returning null tells Retrofit this factory does not handle the type, so Retrofit moves
        // on to the next registered converter factory.
        return null;
    }
    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        if (String.class.equals(type)) {
            return new Converter<ResponseBody, String>() {
                @Override
                public String convert(ResponseBody value) throws IOException {
                    // string() reads the entire body into memory and closes it.
                    return value.string();
                }
            };
        }
        return null;
    }
}
