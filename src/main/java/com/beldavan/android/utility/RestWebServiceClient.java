package com.beldavan.android.utility;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.List;

import org.apache.http.NameValuePair;

/**
 * Posts form fields to the ranking server, whose endpoints Constants holds.
 */
public class RestWebServiceClient {

	private String url;

	public RestWebServiceClient(String url) {
		this.url = url;
	}

	/**
	 * Posts the pairs form-encoded to url + method and returns the answer's body. A null value is
	 * sent as an empty field. A failed connection or an error status throws.
	 */
	public String webPost(String method, List<NameValuePair> params) throws IOException {
		StringBuilder form = new StringBuilder();
		for (NameValuePair pair : params) {
			// Pairs are joined by '&' with none before the first; an empty list posts an empty
			// body.
			if (form.length() > 0) {
				form.append('&');
			}
			String value = pair.getValue() == null ? "" : pair.getValue();
			form.append(URLEncoder.encode(pair.getName(), "UTF-8")).append('=')
					.append(URLEncoder.encode(value, "UTF-8"));
		}

		// method is appended to url as it is, so an empty method posts to url itself.
		HttpURLConnection connection = (HttpURLConnection) new URL(url + method).openConnection();
		try {
			connection.setDoOutput(true);
			connection.setRequestMethod("POST");
			connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
			OutputStream out = connection.getOutputStream();
			out.write(form.toString().getBytes("UTF-8"));
			out.close();

			// This sends the request and waits; for a 4xx or 5xx status getInputStream would throw
			// anyway, without the status.
			int status = connection.getResponseCode();
			if (status >= 400) {
				throw new IOException("HTTP " + status + " from " + url + method);
			}
			InputStream in = connection.getInputStream();
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			for (int n; (n = in.read(buffer)) != -1;) {
				body.write(buffer, 0, n);
			}
			in.close();
			// The body is decoded as UTF-8 whatever charset the answer names.
			return body.toString("UTF-8");
		} finally {
			connection.disconnect();
		}
	}
}
