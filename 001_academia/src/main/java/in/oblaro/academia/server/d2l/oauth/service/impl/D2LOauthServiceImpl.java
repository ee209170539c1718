/*
 * Spring service that wraps the D2L OAuth details DAO: it hands the DAO to the generic service
 * base through getBaseDAO and forwards the callback lookup to it inside a read-only transaction.
 */
package in.oblaro.academia.server.d2l.oauth.service.impl;

import in.oblaro.academia.server.d2l.oauth.dao.D2LOauthDetailsDAO;
import in.oblaro.academia.server.d2l.oauth.service.D2LOauthService;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.entity.D2LOauthDetails;
import in.oblaro.academia.server.service.impl.GenericServiceImpl;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

//@formatter:off
@Service(value = "d2lOauthService")
public class D2LOauthServiceImpl extends GenericServiceImpl<D2LOauthDetails> implements D2LOauthService {

	
	@Autowired
	private D2LOauthDetailsDAO d2lOauthDetailsDAO;
	@Override
	public GenericDAO<D2LOauthDetails, Long> getBaseDAO() {
		return d2lOauthDetailsDAO;
	}
		/**
		 * REQUIRED joins a transaction the caller already has open, otherwise starts a read-only
		 * one for this query; a null from the DAO is passed through unchanged.
		 */
		@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
		@Override
		public D2LOauthDetails getOauthDetail(String callback) {
	
		return d2lOauthDetailsDAO.getOauthDetail(callback);
		
	}

}
