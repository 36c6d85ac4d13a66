/*
 * Builds a Volley POST whose multipart/form-data body is put together in memory: one part per
 * params entry, then one part per file under the same field name, then the closing boundary.
 * getBodyContentType and getBody use the same BOUNDARY, which lets the server split the parts. The
 * response bytes are decoded to a String and passed to the listener on delivery.
 */
package cn.caltavel.business.request;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLConnection;
import java.nio.file.Files;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * 文件上传请求：multipart/form-data 的 POST，表单字段加上 fileKey 下的文件，返回内容为字符串
 */
public class MultipartRequest extends Request<String> {

    /**
     * Set once, when the class loads, so every request in the process shares this boundary.
     * Multipart framing requires that the boundary text never appear inside any part's content.
     */
    private static final String BOUNDARY = "----MultipartBoundary" + System.currentTimeMillis();
    /**
     * Multipart framing requires CRLF line endings, not a bare newline.
     */
    private static final String LINE_END = "\r\n";

    private final Response.Listener<String> mListener;
    private final String mFileKey;
    private final List<File> mFiles;
    private final Map<String, String> mParams;

    /**
     * 上传单个文件
     */
    public MultipartRequest(String url, Response.ErrorListener errorListener, Response.Listener<String> listener,
                            String fileKey, File file, Map<String, String> params) {
        // A single file is wrapped in an immutable one-element list, so both constructors go
        // through the same body-building path.
        this(url, errorListener, listener, fileKey, Collections.singletonList(file), params);
    }

    /**
     * 上传多个文件，都放在同一个 fileKey 下
     */
    public MultipartRequest(String url, Response.ErrorListener errorListener, Response.Listener<String> listener,
                            String fileKey, List<File> files, Map<String, String> params) {
        super(Method.POST, url, errorListener);
        mListener = listener;
        mFileKey = fileKey;
        mFiles = files;
        mParams = params;
    }

    @Override
    public String getBodyContentType() {
        return "multipart/form-data; boundary=" + BOUNDARY;
    }

    @Override
    public byte[] getBody() throws AuthFailureError {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        try {
            // 普通表单字段
            if (mParams != null) {
                for (Map.Entry<String, String> entry : mParams.entrySet()) {
                    write(bos, "--" + BOUNDARY + LINE_END);
                    write(bos, "Content-Disposition: form-data; name=\"" + entry.getKey() + "\"" + LINE_END);
                    write(bos, LINE_END);
                    // A null value is sent as an empty part rather than as the text null.
                    write(bos, (entry.getValue() == null ? "" : entry.getValue()) + LINE_END);
                }
            }
            // 文件
            if (mFiles != null) {
                for (File file : mFiles) {
                    write(bos, "--" + BOUNDARY + LINE_END);
                    write(bos, "Content-Disposition: form-data; name=\"" + mFileKey + "\"; filename=\""
                            + file.getName() + "\"" + LINE_END);
                    write(bos, "Content-Type: " + getContentType(file.getName()) + LINE_END);
                    write(bos, LINE_END);
                    // Each file is read fully into memory, so the body is as large as all the
                    // files plus their headers.
                    bos.write(Files.readAllBytes(file.toPath()));
                    write(bos, LINE_END);
                }
            }
            // The closing delimiter is the boundary followed by two dashes. It is written even
            // when there are no params and no files.
            write(bos, "--" + BOUNDARY + "--" + LINE_END);
        } catch (IOException e) {
            // getBody may only throw AuthFailureError, so a file read failure is wrapped in one to
            // leave the method.
            throw new AuthFailureError("读取上传文件失败", e);
        }
        return bos.toByteArray();
    }

    private static void write(ByteArrayOutputStream bos, String text) throws IOException {
        // Headers and field values are encoded as UTF-8, so non-ASCII field names, values and file
        // names are sent as UTF-8 bytes.
        bos.write(text.getBytes("UTF-8"));
    }

    /**
     * 按文件名后缀给出 Content-Type
     */
    private static String getContentType(String name) {
        String type = URLConnection.guessContentTypeFromName(name);
        // For example, photo.jpg gives image/jpeg, and an unrecognised suffix falls back to the
        // generic binary type.
        return type == null ? "application/octet-stream" : type;
    }

    @Override
    protected Response<String> parseNetworkResponse(NetworkResponse response) {
        try {
            // Uses the charset named in the response's Content-Type header, or UTF-8 when the
            // header names none.
            String body = new String(response.data, HttpHeaderParser.parseCharset(response.headers, "UTF-8"));
            return Response.success(body, HttpHeaderParser.parseCacheHeaders(response));
        } catch (UnsupportedEncodingException e) {
            return Response.error(new ParseError(e));
        }
    }

    @Override
    protected void deliverResponse(String response) {
        // Volley calls this only after a successful parse; failures go to the error listener
        // passed to super.
        mListener.onResponse(response);
    }
}
