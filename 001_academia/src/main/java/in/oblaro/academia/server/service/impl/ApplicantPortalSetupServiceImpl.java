/*
 * Reads and checks applicant portal setup records: name and user lookups, grid data filtered by a
 * criteria object, duplicate setup names, existing mappings and mapped academy locations, each
 * delegated to the DAO in a read-only transaction. setQueryParamIntoObject builds that criteria
 * object from separate request values. The module list is reordered so that the Program Details
 * module comes first.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.WSApplicantPortalMappingModel;
import in.oblaro.academia.common.wsentity.WSApplicantPortalSetup;
import in.oblaro.academia.server.dao.ApplicantPortalSetupDAO;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.entity.AcademyLocation;
import in.oblaro.academia.server.entity.ApplicantPortalModules;
import in.oblaro.academia.server.entity.ApplicantPortalSetup;
import in.oblaro.academia.server.entity.User;
import in.oblaro.academia.server.service.ApplicantPortalSetupService;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.cache.annotation.Cacheable;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("applicantPortalSetupService")
public class ApplicantPortalSetupServiceImpl extends GenericServiceImpl<ApplicantPortalSetup>
		implements ApplicantPortalSetupService {

	@Autowired
	private ApplicantPortalSetupDAO applicantPortalSetupDAO;

	ApplicantPortalSetupServiceImpl() {
		super();
	}

	@Override
	public GenericDAO<ApplicantPortalSetup, Long> getBaseDAO() {
		return applicantPortalSetupDAO;
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<ApplicantPortalSetup> findAllApplicationSetupName(String setupName) {
		return applicantPortalSetupDAO.findAllApplicationSetupName(setupName);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<User> findAllApplicationSetupUser(String searchUser) {
		return applicantPortalSetupDAO.findAllApplicationSetupUser(searchUser);
	}

	/**
	 * Copies the filter values as given into a new WSApplicantPortalSetup, with fromDate and
	 * toDate becoming its start and end dates. It runs without a transaction because it touches no
	 * stored data.
	 */
	@Override
	public WSApplicantPortalSetup setQueryParamIntoObject(Long applicantSetupId, Long createdById,
			Long academyLocationId, Long programGroupId, Long programId, Long batchId, Long seatType, Date fromDate,
			Date toDate, String mappingStatus) {
		Boolean booleanStatus;
		// mappingStatus becomes three-valued. Exactly "true" gives true; any other non-empty text
		// gives false, including "TRUE" and "yes", because the comparison is case-sensitive. Null
		// or an empty string gives null.
		if (mappingStatus != null && !mappingStatus.isEmpty()) {
			if (mappingStatus.equals("true")) {
				booleanStatus = true;
			} else {
				booleanStatus = false;
			}
		} else {
			booleanStatus = null;
		}

		WSApplicantPortalSetup wsSetup = new WSApplicantPortalSetup();
		wsSetup.setApplicantSetupId(applicantSetupId);
		wsSetup.setCreatedById(createdById);
		wsSetup.setAcademyLocationId(academyLocationId);
		wsSetup.setProgramGroupId(programGroupId);
		wsSetup.setProgramId(programId);
		wsSetup.setBatchId(batchId);
		wsSetup.setSeatType(seatType);
		wsSetup.setStartDate(fromDate);
		wsSetup.setEndDate(toDate);
		wsSetup.setMappingStatus(booleanStatus);
		return wsSetup;

	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<WSApplicantPortalSetup> findAllApplicantPortalSetupGridData(DataListCriteria dataListCriteria,
			WSApplicantPortalSetup wsApplicantSetup) {

		return applicantPortalSetupDAO.findAllApplicantPortalSetupGridData(dataListCriteria, wsApplicantSetup);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<ApplicantPortalModules> findAllApplicantModuleSetupData() {
		List<ApplicantPortalModules> modulesList = new ArrayList<>();
		// For example, [A, Program Details, B] becomes [Program Details, A, B]. The name match
		// ignores case, modules with a null name keep their place, and if two modules match, the
		// later one ends up first.
		applicantPortalSetupDAO.findApplicantPortalModuleSetupData().forEach(action -> {
			if (action.getModuleName() != null && action.getModuleName().equalsIgnoreCase("Program Details")) {
				modulesList.add(0, action);
			} else {
				modulesList.add(action);

			}
		});
		return modulesList;
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public Boolean isDuplicateSetupName(String setupName) {
		return applicantPortalSetupDAO.isDuplicateSetupName(setupName);
	}

	@Override
	@Transactional(readOnly = true)
	public List<WSApplicantPortalMappingModel> getExistingMappinOfApplicantPortalSetup(Long applicantSetupId,
			DataListCriteria dataListCriteria) {
		return applicantPortalSetupDAO.getExistingMappinOfApplicantPortalSetup(applicantSetupId, dataListCriteria);
	}

	/**
	 * The cache key is built from setupId only, for example
	 * 'applicantPortalSetup_findMappedAL_:7', so a cached result is reused whatever pbstId is
	 * passed. Calls with a null setupId are not cached.
	 */
	@Override
	@Cacheable(value = "applicantPortalSetup", key = "'applicantPortalSetup_findMappedAL_:' + #setupId", condition = "#setupId != null")
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<AcademyLocation> findMappedAcademyLocation(Long setupId, Long pbstId) {
		return applicantPortalSetupDAO.findMappedAcademyLocation(setupId, pbstId);
	}

}
