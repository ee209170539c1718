/*
 * Looks up a string-keyed map of Xero values for one numeric id.
 */
package in.oblaro.academia.server.xero.service;

import java.util.Map;

public interface XeroOauthService {

	Map<String, String> getXeroUrlAndTokenAlwise(Long alwiseId);

}
