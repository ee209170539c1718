package in.oblaro.academia.server.oauth.dao;

import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.entity.ClientOauthDetails;

/**
 * Stored OAuth tokens of the outside services (one row per tokenFor, e.g. "BLACKBAUD",
 * "GOOGLE-CALENDAR").
 */
public interface ClientOauthDetailsDAO extends GenericDAO<ClientOauthDetails, Long> {

	/**
	 * The row whose tokenFor equals the given value, or null when there is none.
	 */
	ClientOauthDetails getOauthDetail(String tokenFor);
}
