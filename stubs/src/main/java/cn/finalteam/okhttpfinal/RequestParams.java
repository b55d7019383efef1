// Stand-in for okhttpfinal's RequestParams: only the members this app calls. The parts go into
// an OkHttp multipart form.
package cn.finalteam.okhttpfinal;

import java.io.File;
import java.net.URLConnection;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class RequestParams {
    private final MultipartBody.Builder body = new MultipartBody.Builder().setType(MultipartBody.FORM);

    public void addFormDataPart(String key, String value) {
        body.addFormDataPart(key, value);
    }

    public void addFormDataPart(String key, File file) {
        // A file that is null, missing or empty is left out (callers add the part before checking it).
        if (file == null || !file.isFile() || file.length() == 0) {
            return;
        }
        String type = URLConnection.guessContentTypeFromName(file.getName());
        MediaType mediaType = MediaType.parse(type != null ? type : "application/octet-stream");
        body.addFormDataPart(key, file.getName(), RequestBody.create(mediaType, file));
    }

    MultipartBody build() {
        return body.build();
    }
}
