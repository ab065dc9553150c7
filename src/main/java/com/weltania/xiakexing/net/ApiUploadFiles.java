package com.weltania.xiakexing.net;

import com.weltania.xiakexing.model.FileUploadModel;

import java.io.File;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import rx.Observable;

/**
 * Uploads local image files through ApiService.uploadFile (multipart POST to tourApp/uploadPic).
 * The files travel as parts named "files" (with their file names) of the MultipartBody that
 * uploadFile sends as its part "files"; the answer lists one URL per file in order.
 */
public class ApiUploadFiles {

    public static Observable<FileUploadModel> uploadFiles(String path) {
        return uploadFiles(Collections.singletonList(path));
    }

    public static Observable<FileUploadModel> uploadFiles(List<String> paths) {
        MultipartBody.Builder body = new MultipartBody.Builder().setType(MultipartBody.FORM);
        for (String path : paths) {
            File file = new File(path);
            body.addFormDataPart("files", file.getName(),
                    RequestBody.create(MediaType.parse("application/octet-stream"), file));
        }
        return Api.getInstance().service.uploadFile(new HashMap<String, RequestBody>(), body.build());
    }
}
