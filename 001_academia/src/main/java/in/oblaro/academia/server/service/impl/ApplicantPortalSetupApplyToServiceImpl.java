/*
 * Manages the program-batch-seat mappings of an applicant portal setup. It reports existing
 * mappings that clash with a given configuration, lists configurations matching apply-to criteria,
 * and removes every mapping of a setup while marking the setup itself unmapped and inactive.
 * Queries and the removal go through the apply-to DAO, while the setup flags go through the setup
 * DAO.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.wsentity.WSApplicantPortalApplyTo;
import in.oblaro.academia.common.wsentity.WSApplicantPortalMappingModel;
import in.oblaro.academia.server.dao.ApplicantPortalSetupApplyToDAO;
import in.oblaro.academia.server.dao.ApplicantPortalSetupDAO;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.entity.ApplicantPortalApplyTo;
import in.oblaro.academia.server.entity.ApplicantPortalSetup;
import in.oblaro.academia.server.service.ApplicantPortalSetupApplyToService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("applicantPortalSetupApplyToService")
public class ApplicantPortalSetupApplyToServiceImpl extends GenericServiceImpl<ApplicantPortalApplyTo>
		implements ApplicantPortalSetupApplyToService {
	@Autowired
	private ApplicantPortalSetupApplyToDAO applicantPortalSetupApplyToDAO;

	@Autowired
	private ApplicantPortalSetupDAO applicantPortalSetupDAO;

	ApplicantPortalSetupApplyToServiceImpl() {
		super();
	}

	@Override
	public GenericDAO<ApplicantPortalApplyTo, Long> getBaseDAO() {
		return applicantPortalSetupApplyToDAO;

	}

	@Override
	@Transactional(readOnly = true)
	public List<WSApplicantPortalMappingModel> isDuplicatePBS(Long programBatchSeatConfingId) {
		List<WSApplicantPortalMappingModel> duplicateList = applicantPortalSetupApplyToDAO
				.isDuplicatePBS(programBatchSeatConfingId);
		// Null text fields are replaced with a single space, so every returned row carries
		// non-null academy, location, program, batch and seat type values. The entries are changed
		// in place and the same list is returned.
		for (WSApplicantPortalMappingModel checkNull : duplicateList) {
			if (checkNull.getAcademy() == null) {
				checkNull.setAcademy(" ");
			}
			if (checkNull.getLocation() == null) {
				checkNull.setLocation(" ");
			}
			if (checkNull.getProgram() == null) {
				checkNull.setProgram(" ");
			}
			if (checkNull.getBatch() == null) {
				checkNull.setBatch(" ");
			}
			if (checkNull.getSeatType() == null) {
				checkNull.setSeatType(" ");
			}
		}
		return duplicateList;
	}

	@Override
	@Transactional(readOnly = true)
	public List<WSApplicantPortalMappingModel> getListOfPBSIds(
			WSApplicantPortalApplyTo wsApplicantPortalApplyToDetail) {
		return applicantPortalSetupApplyToDAO.getListOfPBSIds(wsApplicantPortalApplyToDetail);
	}

	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public void unmappApplicantPortalSetup(Long setupId) {
		// Mappings are removed first; then the setup is loaded and both its mapping status and its
		// status are set to false. Both steps share one transaction, so a runtime exception in the
		// second rolls back the first.
		applicantPortalSetupApplyToDAO.unmappApplicantPortalSetup(setupId);
		ApplicantPortalSetup applicantPortalSetup = applicantPortalSetupDAO.findById(setupId);
		applicantPortalSetup.setMappingStatus(false);
		applicantPortalSetup.setStatus(false);
		applicantPortalSetupDAO.update(applicantPortalSetup);

	}

}
