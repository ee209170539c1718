/*
 * MultiFactorAuthentication data access through GenericIDGenDAO, keyed by Long, with a lookup by
 * code string.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.server.entity.MultiFactorAuthentication;

public interface MultiFactorAuthenticationDAO extends GenericIDGenDAO<MultiFactorAuthentication, Long> {
	
	public MultiFactorAuthentication findByCode(String code);
}
