package top.mortise.utils.netutils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.UUID;

/**
 * Stand-in for the outside utility library's HttpRequestUtil: a form POST, and a multipart POST
 * of the form fields plus one binary part.
 */
public class HttpRequestUtil {
    public static HttpResponseModel doPost(String url, Map<String, String> params, Map<String, String> header) {
        StringBuilder body = new StringBuilder();
        for (Map.Entry<String, String> param : params.entrySet()) {
            if (body.length() > 0) {
                body.append('&');
            }
            body.append(URLEncoder.encode(param.getKey(), StandardCharsets.UTF_8)).append('=')
                    .append(URLEncoder.encode(param.getValue() == null ? "" : param.getValue(), StandardCharsets.UTF_8));
        }
        return post(url, header, "application/x-www-form-urlencoded; charset=UTF-8", body.toString().getBytes(StandardCharsets.UTF_8));
    }

    /**
     * charset names the text fields' encoding; null means UTF-8.
     */
    public static HttpResponseModel doPost(String url, String charset, Map<String, String> params, Map<String, String> header, String partName, byte[] bytes) {
        Charset fieldCharset = charset == null ? StandardCharsets.UTF_8 : Charset.forName(charset);
        String boundary = UUID.randomUUID().toString().replace("-", "");
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        for (Map.Entry<String, String> param : params.entrySet()) {
            body.writeBytes(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + param.getKey() + "\"\r\n\r\n").getBytes(fieldCharset));
            body.writeBytes((param.getValue() == null ? "" : param.getValue()).getBytes(fieldCharset));
            body.writeBytes("\r\n".getBytes(fieldCharset));
        }
        body.writeBytes(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + partName + "\"; filename=\"" + partName
                + "\"\r\nContent-Type: application/octet-stream\r\n\r\n").getBytes(fieldCharset));
        body.writeBytes(bytes);
        body.writeBytes(("\r\n--" + boundary + "--\r\n").getBytes(fieldCharset));
        return post(url, header, "multipart/form-data; boundary=" + boundary, body.toByteArray());
    }

    private static HttpResponseModel post(String url, Map<String, String> header, String contentType, byte[] body) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setRequestMethod("POST");
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(30000);
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", contentType);
            if (header != null) {
                header.forEach(connection::setRequestProperty);
            }
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body);
            }
            int code = connection.getResponseCode();
            InputStream in = code < 400 ? connection.getInputStream() : connection.getErrorStream();
            String content = in == null ? "" : new String(in.readAllBytes(), StandardCharsets.UTF_8);
            connection.disconnect();
            return new HttpResponseModel(code, content);
        } catch (IOException ex) {
            return new HttpResponseModel(-1, ex.getMessage());
        }
    }
}
