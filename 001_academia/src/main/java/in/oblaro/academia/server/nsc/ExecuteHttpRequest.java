/*
 * Sends GET or POST requests through one pooled Apache HttpClient and keeps the last response body
 * for the caller. The constructor calls allowSSL first, which builds the connection pool with http
 * and https socket factories and the timeout settings, then assembles the client from them. Each
 * executeHttpRequest call appends the query string from getQueryParams to the endpoint, copies the
 * header map onto the request, runs it, stores the body in apiResponse and returns the status
 * code. Cookies are kept across calls in one shared store.
 */
package in.oblaro.academia.server.nsc;

import java.io.IOException;
import java.net.URI;
import java.util.Map;

import org.apache.http.HttpMessage;
import org.apache.http.client.CookieStore;
import org.apache.http.client.config.RequestConfig;
import org.apache.http.client.methods.CloseableHttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.protocol.HttpClientContext;
import org.apache.http.client.utils.URIBuilder;
import org.apache.http.config.Registry;
import org.apache.http.config.RegistryBuilder;
import org.apache.http.conn.socket.ConnectionSocketFactory;
import org.apache.http.conn.socket.PlainConnectionSocketFactory;
import org.apache.http.conn.ssl.SSLConnectionSocketFactory;

import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.BasicCookieStore;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClientBuilder;
import org.apache.http.impl.client.LaxRedirectStrategy;
import org.apache.http.impl.conn.PoolingHttpClientConnectionManager;
import org.apache.http.ssl.SSLContextBuilder;
import org.apache.http.util.EntityUtils;

public class ExecuteHttpRequest {

    private CloseableHttpClient httpClient;
    /**
     * Holds the body of the most recent request only; each executeHttpRequest call overwrites it,
     * so read it before the next call.
     */
    private String apiResponse;
    private RequestConfig.Builder requestBuilder = null;
    private SSLConnectionSocketFactory sslf = null;
    /**
     * Timeout in seconds, multiplied by 1000 for the millisecond settings, so 300 gives 300000 ms
     * for connect, pool wait and socket read.
     */
    private int timeout = 300;
    private RequestConfig config;
    /**
     * Shared by every request this client makes, so cookies set by one response are sent on later
     * calls.
     */
    private CookieStore cookieStore = new BasicCookieStore();
    private PoolingHttpClientConnectionManager cm = null;

    public ExecuteHttpRequest() {
        //Configure HTTPclient
        config = RequestConfig.custom()
                .setConnectTimeout(timeout * 1000)
                .setConnectionRequestTimeout(timeout * 1000)
                .setSocketTimeout(timeout * 1000).build();

        // Must run before the builder below, which reads requestBuilder and cm as allowSSL leaves
        // them.
        allowSSL();
        // The second setDefaultRequestConfig replaces the first, and both carry the same
        // 300-second timeouts; LaxRedirectStrategy also follows redirects of POST requests.
        httpClient = HttpClientBuilder.create()
                .setDefaultRequestConfig(config)
                .setDefaultCookieStore(cookieStore)
                .setRedirectStrategy(new LaxRedirectStrategy())
                .setDefaultRequestConfig(requestBuilder.build())
                .setSSLSocketFactory(sslf)
                .setConnectionManager(cm)
                .build();
    }

    public String getApiResponse() {
        return apiResponse;
    }

    public void setApiResponse(String apiResponse) {
        this.apiResponse = apiResponse;
    }

    /**
     * Allow https support
     */
    private void allowSSL() {
        SSLContextBuilder sshbuilder = new SSLContextBuilder();
        try {
            // Built from an SSLContextBuilder with no key or trust material added, then registered
            // for the https scheme below.
            SSLConnectionSocketFactory sslsf = new SSLConnectionSocketFactory(sshbuilder.build());

            Registry<ConnectionSocketFactory> registry = RegistryBuilder.<ConnectionSocketFactory>create()
                    .register("http", new PlainConnectionSocketFactory())
                    .register("https", sslsf)
                    .build();

            cm = new PoolingHttpClientConnectionManager(registry);
            // Caps open connections across all routes at 2000.
            cm.setMaxTotal(2000);

            HttpClientContext context = HttpClientContext.create();
            context.setCookieStore(cookieStore);

            requestBuilder = RequestConfig.custom();
            requestBuilder = requestBuilder.setConnectTimeout(timeout * 1000);
            requestBuilder = requestBuilder.setConnectionRequestTimeout(timeout * 1000);
            requestBuilder = requestBuilder.setSocketTimeout(timeout * 1000);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * This method will execute different type of request GET and POST
     * This method will form the real HTTP request URL form API endPoint and Query parameter
     */
    public int executeHttpRequest(String body, String api, Map<String, String> headers, Map<String, String> queryParameters, String requestType)
            throws IOException {

        int statusCode = 0;
        CloseableHttpResponse httpResponse = null;
        //Form the request URL
        String url = "";
        String params = getQueryParams(queryParameters);
        // Null or blank params leave the url as api unchanged.
        if (params != null && !params.trim().equalsIgnoreCase("")) {
            // The builder has no scheme, host or path, so params starts with "?"; a map
            // {"page":"2"} turns api into api + "?page=2".
            url = api + params;
        } else {
            url = api;
        }

        if (Constants.HTTP_GET_METHOD_TYPE.equalsIgnoreCase(requestType)) {
            HttpGet httpGet = new HttpGet(url);
            addHeaders(httpGet, headers);
            httpResponse = httpClient.execute(httpGet);
        } else if (Constants.HTTP_POST_METHOD_TYPE.equalsIgnoreCase(requestType)) {
            HttpPost httpPost = new HttpPost(url);
            addHeaders(httpPost, headers);
            if (body != null) {
                // The body is sent as UTF-8 text; a null body posts no entity at all.
                StringEntity entity = new StringEntity(body, "UTF-8");
                httpPost.setEntity(entity);
            }
            httpResponse = httpClient.execute(httpPost);
        }
        try {
            // The body is read in full before the finally block closes the response, which hands
            // the connection back to the pool.
            statusCode = httpResponse.getStatusLine().getStatusCode();
            String response = EntityUtils.toString(httpResponse.getEntity(), "UTF-8");

            setApiResponse(response);
        } finally {
            if (httpResponse != null) {
                httpResponse.close();
            }
        }

        return statusCode;
    }

    /**
     * Closes the client and its connection pool; call it once, after the last request.
     */
    public void close() {
        try {
            httpClient.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * A null map throws inside the try and the exception is swallowed, so the request is sent with
     * none of the map's headers.
     */
    private void addHeaders(HttpMessage httpRequest, Map<String, String> headers) {
        try {
            for (Map.Entry<String, String> entries : headers.entrySet()) {
                String key = entries.getKey();
                String value = entries.getValue();
                httpRequest.addHeader(key, value);
            }
        } catch (Exception e) {

        }
    }

    private String getQueryParams(Map<String, String> queryParameters) {
        URIBuilder uriBuilder = new URIBuilder();
        URI uri = null;
        try {
            if (queryParameters == null)
                return null;

            for (Map.Entry<String, String> entries : queryParameters.entrySet()) {
                String key = entries.getKey();
                String value = entries.getValue();
                uriBuilder.addParameter(key, value);
            }
            uri = uriBuilder.build();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // URIBuilder encodes each "%" as "%25", and undoing that lets already-encoded values pass
        // through: a value "a%20b" comes out as "a%20b" rather than "a%2520b".
        return uri.toString().replaceAll("%25", "%");
    }
}
