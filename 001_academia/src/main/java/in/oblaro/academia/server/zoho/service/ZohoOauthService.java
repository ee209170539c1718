/*
 * Generic persistence for OAuth records plus two authentication calls, one of them taking an
 * existing record. Both return text and may throw the application exception.
 */
package in.oblaro.academia.server.zoho.service;

import in.oblaro.academia.server.entity.ZohoOauth;
import in.oblaro.academia.server.exception.AcademiaApplicationException;
import in.oblaro.academia.server.service.GenericService;

public interface ZohoOauthService extends GenericService<ZohoOauth> {

	public String checkExpireAndProcessAuthentication(ZohoOauth zohoOauth) throws AcademiaApplicationException;

	public String processAuthentication() throws AcademiaApplicationException;
}
