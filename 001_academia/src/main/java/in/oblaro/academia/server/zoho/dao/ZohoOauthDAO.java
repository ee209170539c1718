/*
 * Persistence contract for ZohoOauth entities keyed by Long, adding nothing to GenericDAO.
 */
package in.oblaro.academia.server.zoho.dao;

import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.entity.ZohoOauth;

public interface ZohoOauthDAO  extends GenericDAO<ZohoOauth, Long>{

}
