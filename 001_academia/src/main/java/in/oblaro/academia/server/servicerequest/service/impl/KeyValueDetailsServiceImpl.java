/*
 * Service for key-value detail records that hands its DAO to the generic service base and adds a
 * single lookup by job code.
 */
package in.oblaro.academia.server.servicerequest.service.impl;

import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.dao.KeyValueDetailsDAO;
import in.oblaro.academia.server.entity.KeyValueDetails;
import in.oblaro.academia.server.service.KeyValueDetailsService;
import in.oblaro.academia.server.service.impl.GenericServiceImpl;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("keyValueDetailsService")
public class KeyValueDetailsServiceImpl extends GenericServiceImpl<KeyValueDetails> implements KeyValueDetailsService {

	/**
	 * Injected by field under the bean name keyValueDetailsDAO; it serves both the generic
	 * operations and the job-code lookup.
	 */
	@Autowired
	@Qualifier("keyValueDetailsDAO")
	private KeyValueDetailsDAO keyValueDetailsDAO;

	KeyValueDetailsServiceImpl() {
	}

	@Override
	public GenericDAO<KeyValueDetails, Long> getBaseDAO() {
		return keyValueDetailsDAO;
	}

	/**
	 * Read-only transaction that joins any open one; the DAO decides what an unknown job code
	 * returns.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public KeyValueDetails findByJobCode(String jobCode) {
		return keyValueDetailsDAO.findByJobCode(jobCode);

	}

}
