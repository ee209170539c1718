package in.oblaro.academia.server.oauth.service;

import in.oblaro.academia.server.entity.ClientOauthDetails;
import in.oblaro.academia.server.service.GenericService;

/**
 * Stored OAuth tokens of the outside services (Blackbaud, Google Calendar), plus the generic CRUD.
 */
public interface ClientOauthDetailsService extends GenericService<ClientOauthDetails> {

	/**
	 * The stored token row for the given service name (tokenFor), or null when there is none.
	 */
	ClientOauthDetails getOauthDetail(String tokenFor);
}
