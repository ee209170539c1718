/*
 * Service layer over the token DAO. It gives GenericServiceImpl that DAO for the shared CRUD, and
 * it runs the lookup by service name in a read-only transaction.
 */
package in.oblaro.academia.server.oauth.service.impl;

import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.entity.ClientOauthDetails;
import in.oblaro.academia.server.oauth.dao.ClientOauthDetailsDAO;
import in.oblaro.academia.server.oauth.service.ClientOauthDetailsService;
import in.oblaro.academia.server.service.impl.GenericServiceImpl;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

/**
 * The bean id is the one AcademiaBlackbaudSyncJob looks up by name.
 */
@Service("clientOauthDetailsService")
public class ClientOauthDetailsServiceImpl extends GenericServiceImpl<ClientOauthDetails>
		implements ClientOauthDetailsService {

	@Autowired
	private ClientOauthDetailsDAO clientOauthDetailsDAO;

	/**
	 * Supplies the DAO that the generic service base asks for. Returning a different DAO would
	 * point the inherited operations at another entity.
	 */
	@Override
	public GenericDAO<ClientOauthDetails, Long> getBaseDAO() {
		return clientOauthDetailsDAO;
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public ClientOauthDetails getOauthDetail(String tokenFor) {
		return clientOauthDetailsDAO.getOauthDetail(tokenFor);
	}
}
