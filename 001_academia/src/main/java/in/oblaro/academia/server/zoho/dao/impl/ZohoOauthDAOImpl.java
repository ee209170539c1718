/*
 * Spring repository bean zohoOauthDAO for ZohoOauth; all data access comes from GenericDAOImpl,
 * and the constructor only supplies the entity class.
 */
package in.oblaro.academia.server.zoho.dao.impl;

import in.oblaro.academia.server.dao.impl.GenericDAOImpl;
import in.oblaro.academia.server.entity.ZohoOauth;
import in.oblaro.academia.server.zoho.dao.ZohoOauthDAO;

import org.springframework.stereotype.Repository;

@Repository("zohoOauthDAO")
public class ZohoOauthDAOImpl extends GenericDAOImpl<ZohoOauth, Long> implements ZohoOauthDAO {

	public ZohoOauthDAOImpl() {
		super(ZohoOauth.class);
	}
	
}
