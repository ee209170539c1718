/*
 * Posts a feed file to a Blackboard endpoint with HTTP Basic authentication and returns the
 * response body as a string. The base URL and credentials are injected from Spring properties.
 */
package in.oblaro.academia.server.flatfile;

import com.sun.jersey.api.client.Client;
import com.sun.jersey.api.client.ClientResponse;
import com.sun.jersey.api.client.WebResource;
import com.sun.jersey.api.client.config.DefaultClientConfig;
import com.sun.jersey.api.client.filter.HTTPBasicAuthFilter;

import java.io.File;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;

@Component("blackboardApiManager")
public class BlackboardApiManager {

	@Value("${blackboard.base.url}")
	private String baseUrl;

	@Value("${blackboard.shared.username}")
	private String username;

	@Value("${blackboard.shared.password}")
	private String password;

	public String postRequest(String uri, File feedFile) throws Exception {

		try {

			// Plain concatenation, so with a base URL ending in a slash and a uri starting with
			// one, the request goes to a path with a double slash.
			String url = baseUrl + uri;

			// Builds a new Jersey client on every call, and nothing is reused between requests.
			Client client = Client.create(new DefaultClientConfig());

			WebResource resource = client.resource(url);

			resource.addFilter(new HTTPBasicAuthFilter(username, password));
			WebResource.Builder builder = resource.accept("text/plain").type("text/plain");

			// Sends the File as a text/plain request body. The code then reads the body without
			// checking the status code.
			ClientResponse clientResponse = builder.post(ClientResponse.class, feedFile);

			String responseFromServer = clientResponse.getEntity(String.class);

			return responseFromServer;

		}

		catch (Exception ex) {

			throw ex;

		}

	}

}
