package tw.com.peldetra.XmlParser;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;

/**
 * Each call creates a new DefaultHttpClient and POSTs the parameters as a UTF-8 form body.
 */
public class HttpWebRequest {
	private String requestUri;
	private List<NameValuePair> listParams;

	public HttpWebRequest(String requestUri, List<NameValuePair> listParams) {
		this.requestUri = requestUri;
		this.listParams = listParams;
	}

	/**
	 * Returns null for any status other than 200. I/O and protocol errors are thrown to the
	 * caller. The connection is released either way.
	 */
	public String getResponse()
			throws ClientProtocolException, IOException {
		HttpPost httpPost = new HttpPost(this.requestUri);
		httpPost.setEntity(new UrlEncodedFormEntity(this.listParams, HTTP.UTF_8));

		HttpClient httpClient = new DefaultHttpClient();
		HttpResponse httpResponse;
		
		String resultString = null;
		try {
			httpResponse = httpClient.execute(httpPost);
			if (httpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				// Without an explicit charset, EntityUtils uses the charset the response declares,
				// falling back to ISO-8859-1.
				resultString = EntityUtils.toString(httpResponse.getEntity());
			}
		} finally {
			httpClient.getConnectionManager().shutdown();
		}

		return resultString;
	}

	/**
	 * Returns the live content stream, which the caller must read and close. Any status other than
	 * 200 gives null, and releases the connection.
	 */
	public InputStream getResponseStream()
			throws ClientProtocolException, IOException {
		HttpPost httpPost = new HttpPost(this.requestUri);
		httpPost.setEntity(new UrlEncodedFormEntity(this.listParams, HTTP.UTF_8));

		HttpClient httpClient = new DefaultHttpClient();
		HttpResponse httpResponse;

		InputStream resultInputStream = null;
		httpResponse = httpClient.execute(httpPost);
		if (httpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
			resultInputStream = httpResponse.getEntity().getContent();
		} else {
			httpClient.getConnectionManager().shutdown();
		}

		return resultInputStream;
	}
}
