/*
 * Service contract for stored D2L OAuth details, adding a lookup by callback value to the generic
 * service operations.
 */
package in.oblaro.academia.server.d2l.oauth.service;

import in.oblaro.academia.server.entity.D2LOauthDetails;
import in.oblaro.academia.server.service.GenericService;

//@formatter:off
public interface D2LOauthService extends GenericService<D2LOauthDetails> {

	D2LOauthDetails getOauthDetail(String callback);

}
