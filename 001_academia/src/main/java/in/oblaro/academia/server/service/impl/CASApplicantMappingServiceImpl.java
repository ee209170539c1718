/*
 * Finds an applicant mapping by its CAS number through an injected DAO. The same DAO is handed to
 * the generic base service for its inherited operations. The lookup runs in a read-only
 * transaction that joins any open one.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.server.dao.CASApplicantMappingDAO;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.entity.CASApplicantMapping;
import in.oblaro.academia.server.service.CASApplicantMappingService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service(value = "casApplicantMappingService")
public class CASApplicantMappingServiceImpl extends GenericServiceImpl<CASApplicantMapping> implements CASApplicantMappingService {

	/**
	 * Injected by type, since no qualifier is given.
	 */
	@Autowired
	public CASApplicantMappingDAO casApplicantMappingDAO;

	/**
	 * Package-private, yet Spring can still create the bean through it.
	 */
	CASApplicantMappingServiceImpl() {
		super();
	}

	@Override
	public GenericDAO<CASApplicantMapping, Long> getBaseDAO() {
		return casApplicantMappingDAO;
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public CASApplicantMapping findByCASNumber(String casNumber) {
		// The CAS number is passed on unchanged, and the DAO's result is returned as is.
		return casApplicantMappingDAO.findByCASNumber(casNumber);
	}

}
