/*
 * Spring service bean for SalesForceApplicantProgram records. Its two read methods each run in a
 * read-only transaction and hand their arguments to the qualified SalesForceApplicantProgramDAO,
 * returning the DAO's list as is. Generic CRUD comes from GenericServiceImpl, which reaches the
 * same DAO through getBaseDAO.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.dao.SalesForceApplicantProgramDAO;
import in.oblaro.academia.server.entity.SalesForceApplicantProgram;
import in.oblaro.academia.server.service.SalesForceApplicantProgramService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("salesForceApplicantProgramService")
public class SalesForceApplicantProgramServiceImpl extends GenericServiceImpl<SalesForceApplicantProgram>
		implements SalesForceApplicantProgramService {

	/**
	 * Package-private no-argument constructor; Spring builds the bean and injects the DAO into the
	 * field after construction.
	 */
	SalesForceApplicantProgramServiceImpl() {
	}

	@Autowired
	@Qualifier("salesForceApplicantProgramDAO")
	private SalesForceApplicantProgramDAO salesForceApplicantProgramDAO;

	@Override
	public GenericDAO<SalesForceApplicantProgram, Long> getBaseDAO() {
		return salesForceApplicantProgramDAO;
	}

	/**
	 * Joins a caller's transaction if one is open, otherwise starts a read-only one; the DAO's
	 * list is returned as is.
	 */
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	@Override
	public List<SalesForceApplicantProgram> getSalesForceApplicationProgram(Long applicationId,
			Long applicantPeriodId) {
		return salesForceApplicantProgramDAO.getSalesForceApplicationProgram(applicationId, applicantPeriodId);
	}

	/**
	 * Calls the DAO's getSalesForceAppData, whose name differs from this method; the admission id
	 * and criteria pass through unchanged.
	 */
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	@Override
	public List<SalesForceApplicantProgram> findSalesForceAppProgramData(Long admissionId,
			DataListCriteria dataListCriteria) {
		return salesForceApplicantProgramDAO.getSalesForceAppData(admissionId, dataListCriteria);
	}

}
