/*
 * Spring service for transport provider names that gives its DAO to the generic base class and
 * adds a read-only lookup of names by transport provider id.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.dao.TransportProviderNameDAO;
import in.oblaro.academia.server.entity.TransportProviderName;
import in.oblaro.academia.server.service.TransportProviderNameService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

/**
 * The Class TransportProviderNameServiceImpl.
 */
@Service("transportProviderNameService")
public class TransportProviderNameServiceImpl extends GenericServiceImpl<TransportProviderName> implements TransportProviderNameService {
	
	/** The transport provider name DAO. */
	@Autowired
	private TransportProviderNameDAO transportProviderNameDAO;
	
	/**
	 * Instantiates a new transport provider name service impl.
	 */
	TransportProviderNameServiceImpl() {
		// Package-private constructor that only calls the base constructor; the container creates
		// the bean.
		super();
	}

	/* (non-Javadoc)
	 * @see in.oblaro.academia.server.service.impl.GenericServiceImpl#getBaseDAO()
	 */
	@Override
	public GenericDAO<TransportProviderName, Long> getBaseDAO() {
		// Lets the inherited generic operations work on transport provider names through this DAO.
		return transportProviderNameDAO;
	}

	/* (non-Javadoc)
	 * @see in.oblaro.academia.server.service.TransportProviderNameService#findAllTransportProviderName(java.lang.Long)
	 */
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<TransportProviderName> findAllTransportProviderName(Long transportProviderId) {
		// Runs in a read-only REQUIRED transaction. Any filtering by provider, and what a null id
		// returns, is up to the DAO.
		return transportProviderNameDAO.findAllTransportProviderName(transportProviderId);
	}
}
