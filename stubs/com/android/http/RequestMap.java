// Stand-in for the com.android.http Volley wrapper: form fields and files sent as a multipart body.
package com.android.http;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.LinkedHashMap;
import java.util.Map;

public class RequestMap {

    private static final String BOUNDARY = "----RequestMapBoundary";
    private final Map<String, Object> parts = new LinkedHashMap<String, Object>();

    public void put(String key, File file) {
        parts.put(key, file);
    }

    String getContentType() {
        return "multipart/form-data; boundary=" + BOUNDARY;
    }

    byte[] toBytes() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            for (Map.Entry<String, Object> part : parts.entrySet()) {
                File file = (File) part.getValue();
                out.write(RequestManager.utf8("--" + BOUNDARY + "\r\nContent-Disposition: form-data; name=\""
                        + part.getKey() + "\"; filename=\"" + file.getName()
                        + "\"\r\nContent-Type: application/octet-stream\r\n\r\n"));
                InputStream in = new FileInputStream(file);
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                }
                in.close();
                out.write(RequestManager.utf8("\r\n"));
            }
            out.write(RequestManager.utf8("--" + BOUNDARY + "--\r\n"));
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }

    @Override
    public String toString() {
        return parts.toString();
    }
}
