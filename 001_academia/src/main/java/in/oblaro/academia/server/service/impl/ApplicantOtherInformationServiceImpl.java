/*
 * Serves an applicant's other-information record; its only query fetches that record by person id
 * inside a read-only transaction. The method returns a single entity rather than a list, so the
 * DAO lookup decides what comes back when nothing matches, and getBaseDAO hands the same DAO to
 * the generic base service.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.server.dao.ApplicantOtherInformationDAO;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.entity.ApplicantOtherInformation;
import in.oblaro.academia.server.service.ApplicantOtherInformationService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("applicantOtherInformationService")
public class ApplicantOtherInformationServiceImpl extends GenericServiceImpl<ApplicantOtherInformation> implements ApplicantOtherInformationService{
	
	@Autowired
	@Qualifier("applicantOtherInformationDAO")
	private ApplicantOtherInformationDAO applicantOtherInformationDAO;
	
	ApplicantOtherInformationServiceImpl() {
	}

	@Override
	public GenericDAO<ApplicantOtherInformation, Long> getBaseDAO() {
		return applicantOtherInformationDAO;
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public ApplicantOtherInformation findByApplicantPersonId(Long applicantPersonId) {
		return applicantOtherInformationDAO.findByApplicantPersonId(applicantPersonId);
	}

}
