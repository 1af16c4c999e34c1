/*
 * Sends one HTTP POST per call with a JSON content type, fixed headers plus any the caller adds,
 * writes the body if present, reads the whole reply into bytes and, when a key is given, decrypts
 * them with CryptoUtil before turning them into a string. Calls on one instance share the
 * connection field and the read buffer, and the finally block closes and clears both the stream
 * and the connection. isSuccess is a static check of a JSON reply's "code" field.
 */
package com.megvii.apo.net;

import android.content.Context;
import android.text.TextUtils;

import com.megvii.apo.util.LogUtil;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;

import org.json.JSONObject;

public final class HttpRequester {

  private String method;
  private String url;
  private HttpURLConnection connection;
  /**
   * Reused by every readAll call on this instance, filling up to 8192 bytes per read.
   */
  byte[] buffer = new byte[8192];
  /**
   * Milliseconds, so 120000 gives two minutes for connecting and for each read.
   */
  private int connectTimeout = 120000;
  private int readTimeout = 120000;
  private Context appContext;
  /**
   * 初始化HttpRequester对象
   *
   * @param context 同时初始化appContext
   */
  public HttpRequester(Context context) {

    this.appContext = context.getApplicationContext();
  }

  private byte[] readAll(InputStream inputStream) throws IOException {
    ByteArrayOutputStream baos = new ByteArrayOutputStream();
    int len;
    // read returns -1 only at end of stream; a short final read of, say, 100 bytes adds just those
    // 100 bytes.
    while ((len = inputStream.read(buffer)) != -1) {
      baos.write(buffer, 0, len);
    }
    byte[] result = baos.toByteArray();
    baos.close();
    return result;

  }

  public static boolean isSuccess(String response) {
    try {
      JSONObject jsonObject = new JSONObject(response);
      // Bad JSON or a missing "code" key throws and is caught below, so both give false.
      if (jsonObject.getString("code").equals("200")) {
        return true;
      }
    } catch (Throwable e) {
     LogUtil.log(e);
      return false;
    }
    return false;
  }



  /**
   * http请求方法
   *
   * @param body       POST请求的数据
   * @return 响应内容
   */
  final public String sendRequest(String url, String body, Map<String, String> requesetProperty, String dbkey)
      throws IOException {
    InputStream is = null;
    try {
      method = "POST";
      this.url = url;
      // An empty url leaves connection null, and the method then returns null without any request.
      if (!TextUtils.isEmpty(method) && !TextUtils.isEmpty(this.url)) {
        if (!method.equals("GET") && !method.equals("POST")) {
          method = "POST";
        }
        URL httpurl = new URL(this.url);
        connection = (HttpURLConnection) httpurl.openConnection();
        // The cast holds because an https URL opens an HttpsURLConnection.
        if (this.url.startsWith("https")) {
          HttpsURLConnection httpsURLConnection = (HttpsURLConnection) connection;
          httpsURLConnection.setSSLSocketFactory(HttpsURLConnection.getDefaultSSLSocketFactory());
          httpsURLConnection.setHostnameVerifier(HttpsURLConnection.getDefaultHostnameVerifier());
        }
        connection.setRequestMethod(method);

        connection.setDoInput(true);
        if ("POST".equals(method)) {
          connection.setDoOutput(true);
        }
        connection.setInstanceFollowRedirects(true);
        connection.setConnectTimeout(connectTimeout);
        connection.setReadTimeout(readTimeout);

        connection.setRequestProperty("Pragma", "no-cache");
        connection.setRequestProperty("Accept", "*/*");
        connection.setRequestProperty("Content-Type", "application/json");
        // Caller headers are set after the defaults, so a matching key such as Content-Type
        // replaces the default value.
        if (requesetProperty != null && !requesetProperty.isEmpty()) {
          for (String key : requesetProperty.keySet()) {
            connection.setRequestProperty(key, requesetProperty.get(key));
            //header有什么需求，加请再加
          }
        }
      } else {
        connection = null;
      }

      if (this.connection == null) {
        is = null;
      } else if (body == null) {
        is = this.connection.getInputStream();
      } else {
        // With a body, it is written with the platform default charset before the reply is read.
        BufferedOutputStream buffOutputStream = new BufferedOutputStream(
            this.connection.getOutputStream());
        buffOutputStream.write(body.getBytes());
        buffOutputStream.flush();
        buffOutputStream.close();
        // getResponseCode sends the request and waits for the status line, which is logged.
        LogUtil.log("net code : " + this.connection.getResponseCode());
        is = this.connection.getInputStream();
      }
      if (is == null) {
        return null;
      }

      if (is != null) {
        byte[] all = readAll(is);
        if (all != null) {
          // 有密钥时先解密响应内容
          if (!TextUtils.isEmpty(dbkey)){
            byte[] results = com.megvii.apo.util.CryptoUtil.decrypt(all,dbkey.getBytes());
            return new String(results);
          }
          return new String(all);
        }
      }
      return null;
    } finally {
      // Runs on every return or exception; errors while closing are only logged.
      try {
        if (is != null) {
          is.close();
        }
        if (connection != null) {
          connection.disconnect();
          connection = null;
        }
      } catch (Throwable e1) {
       LogUtil.log(e1);
      }

    }

  }

}
