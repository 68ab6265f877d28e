/*
 * Uploads a single picture file as a multipart form through a shared OkHttp client and turns the
 * JSON reply into an UploadFileResponse. The call blocks until the reply arrives, so it must run
 * off the main thread.
 */
package com.alverix.beling.net.apihelper;

import com.alverix.beling.net.response.UploadFileResponse;
import com.google.gson.Gson;

import java.io.File;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * File uploads, run on the calling thread.
 */
public class FileApiHelper extends BaseApiHelper {
    /**
     * One client for all uploads, with a 60 second read timeout for slow server replies.
     */
    private static final OkHttpClient client = new OkHttpClient.Builder().readTimeout(60, TimeUnit.SECONDS).build();

    /**
     * Posts the file as multipart form data to url; null when no reply could be read.
     */
    public static UploadFileResponse uploadImg(String url, File file) {
        RequestBody body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("file", file.getName(), RequestBody.create(MediaType.parse("image/*"), file))
                .build();
        // execute() blocks the calling thread; try-with-resources closes the response afterwards,
        // even on failure.
        try (Response response = client.newCall(new Request.Builder().url(url).post(body).build()).execute()) {
            // Parsed from the body regardless of HTTP status.
            return new Gson().fromJson(response.body().string(), UploadFileResponse.class);
        } catch (Exception e) {
            e.printStackTrace();
            // Any exception, whether network, I/O or parsing, ends in null, so callers treat null
            // as a failed upload.
            return null;
        }
    }
}
