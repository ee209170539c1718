/*
 * Validates and stores hostel application setups, and answers read queries about them. Create and
 * update map the incoming web-service object to an entity with the shared Dozer mapper and flag it
 * as admin-setup applicable. They then load every stored setup and reject the new one, in this
 * order, on a reused setup code, on an existing setup with the same user type, year and setup
 * type, or on an overlapping date window; only then do they write through the setup DAO. The other
 * methods run in read-only transactions and mostly pass their arguments to that DAO. A few turn
 * "ALL" filters into null or copy entities into slim web-service objects.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.enumeration.ErrorCodeEnum;
import in.oblaro.academia.common.enumeration.HostelSetupTypeEnum;
import in.oblaro.academia.common.enumeration.HostelUserTypeEnum;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.StudentHostelApplicationModel;
import in.oblaro.academia.common.wsentity.WSHostelApplicationSetup;
import in.oblaro.academia.common.wsentity.WSHostelLocationModel;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.dao.AdmissionDAO;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.dao.HostelApplicationSetupDAO;
import in.oblaro.academia.server.entity.HostelApplicationSetup;
import in.oblaro.academia.server.exception.AcademiaApplicationException;
import in.oblaro.academia.server.service.HostelApplicationSetupService;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

/**
 * Spring bean registered as hostelApplicationSetupService; by overriding getBaseDAO it names the
 * setup DAO as the base DAO of the generic service it extends.
 */
@Service("hostelApplicationSetupService")
public class HostelApplicationSetupServiceImpl extends GenericServiceImpl<HostelApplicationSetup>
		implements HostelApplicationSetupService {

	/**
	 * Qualified by bean name so this specific setup DAO is injected; it serves both the validation
	 * reads (findAll, findById) and the create and update writes.
	 */
	@Autowired
	@Qualifier("hostelApplicationSetupDAO")
	private HostelApplicationSetupDAO hostelApplicationSetupDAO;

	/**
	 * Used only by findDocumentPathGeneralSetup, to list a student's admission locations.
	 */
	@Autowired
	private AdmissionDAO admissionDAO;

	/**
	 * Converts WSHostelApplicationSetup into the HostelApplicationSetup entity in create and
	 * update.
	 */
	@Autowired
	private DozerBeanMapper mapper;

	/**
	 * Package-private no-argument constructor; the fields are filled by Spring field injection
	 * after construction, so they are null until then.
	 */
	HostelApplicationSetupServiceImpl() {
	}

	@Override
	public GenericDAO<HostelApplicationSetup, Long> getBaseDAO() {
		return hostelApplicationSetupDAO;
	}

	/**
	 * Runs in a write transaction, joining the caller's if one is open, and returns the id
	 * produced by the DAO's create.
	 */
	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public Long createHostelApplicationSetup(WSHostelApplicationSetup wsHostelApplicationSetup) {
		HostelApplicationSetup hostelApplicationSetup = mapper.map(wsHostelApplicationSetup, HostelApplicationSetup.class);
		// The flag is forced to TRUE whatever the request carried; update does the same.
		hostelApplicationSetup.setIsAdminSetupApplicable(Boolean.TRUE);
		// Fetch existing setups
		List<HostelApplicationSetup> existingHostelSetup = hostelApplicationSetupDAO.findAll();
		// Check for setup code duplication
		if (existingHostelSetup.stream().anyMatch(setup -> setup.getSetupCode().equals(hostelApplicationSetup.getSetupCode()))) {
			// The first rule to fail ends the call, so a setup that breaks several rules reports
			// only the code clash, and this message carries no details of the clashing setup.
			throw new AcademiaApplicationException("SETUP_CODE_ALREADY_EXIST", ErrorCodeEnum.VALIDATION_EXCEPTION);
		}
		// Check for duplicate setup type for the same year
		existingHostelSetup.stream()
				.filter(existingSetup -> hostelApplicationSetup.getUserType().equals(existingSetup.getUserType())
						&& hostelApplicationSetup.getYear().getId().equals(existingSetup.getYear().getId())
						&& hostelApplicationSetup.getHostelSetupType().equals(existingSetup.getHostelSetupType()))
				.findFirst().ifPresent(duplicateSetup -> {
					// At most one setup may exist per user type, year id and setup type. The
					// exception is unchecked, since it is thrown from inside a lambda. Its text
					// adds the first clash as code / name, e.g. the key followed by " HS01 / Term
					// Hostel".
					throw new AcademiaApplicationException("SETUP_ALREADY_EXIST_FOR_THE_SAME_ACADEMIC_TERM" + " "
							+ duplicateSetup.getSetupCode() + " / " + duplicateSetup.getSetupName(), ErrorCodeEnum.VALIDATION_EXCEPTION);
				});
		// Check for date overlaps based on user type and setup type
		validateDateOverlap(existingHostelSetup, hostelApplicationSetup, "SETUP_ALREADY_EXIST_ON_THE_SAME_DATE");
		// Proceed with creation if all validations pass
		return hostelApplicationSetupDAO.create(hostelApplicationSetup);
	}

	/**
	 * Applies the same three checks as create, but first drops the setup's own stored row from the
	 * list so the setup is not compared with itself. It returns the id taken from the request.
	 */
	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public Long updateHostelApplicationSetup(WSHostelApplicationSetup wsHostelApplicationSetup) {
		HostelApplicationSetup hostelApplicationSetup = mapper.map(wsHostelApplicationSetup, HostelApplicationSetup.class);
		hostelApplicationSetup.setIsAdminSetupApplicable(Boolean.TRUE);
		// The stored row is read only to recover its document path.
		HostelApplicationSetup hostelApplicationSetuptemp = hostelApplicationSetupDAO.findById(wsHostelApplicationSetup.getId());
		// A null document path in the request keeps the stored path, so other fields can be edited
		// without sending the document again; a non-null path replaces it. If no row exists for
		// the id, the mapped path stays as sent.
		if (wsHostelApplicationSetup.getDocumentPath() == null && hostelApplicationSetuptemp != null
				&& hostelApplicationSetuptemp.getDocumentPath() != null) {
			hostelApplicationSetup.setDocumentPath(hostelApplicationSetuptemp.getDocumentPath());
		}
		// Fetch existing setups
		List<HostelApplicationSetup> existingHostelSetup = hostelApplicationSetupDAO.findAll();
		// Remove the current setup being updated from the existing list
		existingHostelSetup.removeIf(setup -> setup.getId().equals(hostelApplicationSetup.getId()));
		// Check for setup code duplication
		if (existingHostelSetup.stream().anyMatch(setup -> setup.getSetupCode().equals(hostelApplicationSetup.getSetupCode()))) {
			// Because the setup's own row was removed above, keeping its current code passes. Only
			// a code held by another setup fails.
			throw new AcademiaApplicationException("SETUP_CODE_ALREADY_EXIST", ErrorCodeEnum.VALIDATION_EXCEPTION);
		}
		// Check for duplicate setup type for the same year
		existingHostelSetup.stream()
				.filter(existingSetup -> hostelApplicationSetup.getUserType().equals(existingSetup.getUserType())
						&& hostelApplicationSetup.getYear().getId().equals(existingSetup.getYear().getId())
						&& hostelApplicationSetup.getHostelSetupType().equals(existingSetup.getHostelSetupType()))
				.findFirst().ifPresent(duplicateSetup -> {
					// Same user type, year and setup type rule as in create, checked against the
					// other setups only.
					throw new AcademiaApplicationException("SETUP_ALREADY_EXIST_FOR_THE_SAME_ACADEMIC_TERM" + " "
							+ duplicateSetup.getSetupCode() + " / " + duplicateSetup.getSetupName(), ErrorCodeEnum.VALIDATION_EXCEPTION);
				});
		// Check for date overlaps based on user type and setup type
		validateDateOverlap(existingHostelSetup, hostelApplicationSetup, "SETUP_ALREADY_EXIST_ON_THE_SAME_DATE");
		// Proceed with the update if all validations pass
		hostelApplicationSetupDAO.update(hostelApplicationSetup);
		// The id comes from the mapped request, not from the DAO's update call.
		return hostelApplicationSetup.getId();
	}

	/**
	 * Helper method to handle date overlap validation.
	 * 
	 * @param existingSetups List of existing hostel setups.
	 * @param newSetup       The hostel setup being created or updated.
	 * @param errorMessage   The error key to be used in case of a date conflict.
	 */
	private void validateDateOverlap(List<HostelApplicationSetup> existingSetups, HostelApplicationSetup newSetup,
			String errorMessage) {
		// Check if the new setup is for a student, general or waiting list
		if (newSetup.getUserType().getCodeName().equals(HostelUserTypeEnum.STUDENT.getCodeName())) {
			// For students, only general and waiting-list setups are checked, each only against
			// existing student setups of the same type. Any other student setup type passes with
			// no date check.
			if (HostelSetupTypeEnum.HOSTEL_GENERAL_SETUP.getCodeName().equals(newSetup.getHostelSetupType().getCodeName())) {
				existingSetups.stream()
						.filter(existingSetup -> {
							// Both windows must overlap for a clash. Two windows overlap when
							// neither ends before the other starts, and the end days count.
							// Example: existing application days 1-10 and admin days 1-20, new
							// application days 10-15 and admin days 21-25. The application windows
							// share day 10, but the admin window starts after day 20, so there is
							// no clash.
							boolean matches = HostelUserTypeEnum.STUDENT.getCodeName().equals(existingSetup.getUserType().getCodeName())
									&& HostelSetupTypeEnum.HOSTEL_GENERAL_SETUP.getCodeName()
											.equals(existingSetup.getHostelSetupType().getCodeName())
									&& !newSetup.getApplicationEndDate().before(existingSetup.getApplicationStartDate())
									&& !newSetup.getApplicationStartDate().after(existingSetup.getApplicationEndDate())
									&& !newSetup.getAdminEndDate().before(existingSetup.getAdminStartDate())
									&& !newSetup.getAdminStartDate().after(existingSetup.getAdminEndDate());
							if (matches) {
								// findFirst stops the lazy stream at the first match, so this
								// prints at most one line per call, just before the exception
								// below.
								System.out.println(
										"Matched Setup: " + existingSetup.getSetupCode() + " / " + existingSetup.getSetupName());
							}
							return matches;
						})
						.findFirst()
						.ifPresent(overlappingSetup -> {
							// The message starts with the key the caller passed, then the
							// overlapping setup's code and name.
							throw new AcademiaApplicationException(errorMessage + " " + overlappingSetup.getSetupCode() + " / "
									+ overlappingSetup.getSetupName(), ErrorCodeEnum.VALIDATION_EXCEPTION);
						});
			} else if (HostelSetupTypeEnum.WAITING_LIST_SETUP.getCodeName().equals(newSetup.getHostelSetupType().getCodeName())) {
				// Same inclusive two-window test as the general branch, matched only against
				// existing student waiting-list setups.
				existingSetups.stream()
						.filter(existingSetup -> {
							boolean matches = HostelUserTypeEnum.STUDENT.getCodeName().equals(existingSetup.getUserType().getCodeName())
									&& HostelSetupTypeEnum.WAITING_LIST_SETUP.getCodeName()
											.equals(existingSetup.getHostelSetupType().getCodeName())
									&& !newSetup.getApplicationEndDate().before(existingSetup.getApplicationStartDate())
									&& !newSetup.getApplicationStartDate().after(existingSetup.getApplicationEndDate())
									&& !newSetup.getAdminEndDate().before(existingSetup.getAdminStartDate())
									&& !newSetup.getAdminStartDate().after(existingSetup.getAdminEndDate());
							if (matches) {
								System.out.println(
										"Matched Setup: " + existingSetup.getSetupCode() + " / " + existingSetup.getSetupName());
							}
							return matches;
						})
						.findFirst()
						.ifPresent(overlappingSetup -> {
							throw new AcademiaApplicationException(errorMessage + " " + overlappingSetup.getSetupCode() + " / "
									+ overlappingSetup.getSetupName(), ErrorCodeEnum.VALIDATION_EXCEPTION);
						});
			}
		} else if (newSetup.getUserType().getCodeName().equals(HostelUserTypeEnum.APPLICANT.getCodeName())) {
			// Applicant setups are compared with every existing applicant setup, whatever its
			// setup type, unlike the student branch. Other user types get no date check at all.
			existingSetups.stream()
					.filter(existingSetup -> existingSetup.getUserType().getCodeName().equals(HostelUserTypeEnum.APPLICANT.getCodeName())
							&& !newSetup.getApplicationEndDate().before(existingSetup.getApplicationStartDate())
							&& !newSetup.getApplicationStartDate().after(existingSetup.getApplicationEndDate())
							&& !newSetup.getAdminEndDate().before(existingSetup.getAdminStartDate())
							&& !newSetup.getAdminStartDate().after(existingSetup.getAdminEndDate()))
					.findFirst()
					.ifPresent(overlappingSetup -> {
						// Same message shape as the student branches: the caller's key, then the
						// overlapping setup's code / name.
						throw new AcademiaApplicationException(errorMessage + " " + overlappingSetup.getSetupCode() + " / "
								+ overlappingSetup.getSetupName(), ErrorCodeEnum.VALIDATION_EXCEPTION);
					});
		}
	}

	/**
	 * The DAO receives null instead of the "ALL" value, matched in any case, for user type, setup
	 * type and status. Null, empty and any other value pass through unchanged.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<WSHostelApplicationSetup> gridData(DataListCriteria dataListCriteria, String userType, String setupType,
			Long academicTermId, Long hostelApplicationSetupId, Boolean withoutMapping, String status) {
		if (StringUtils.isNotEmpty(userType) && userType.equalsIgnoreCase("ALL")) {
			userType = null;
		}
		if (StringUtils.isNotEmpty(setupType) && setupType.equalsIgnoreCase("ALL")) {
			setupType = null;
		}
		if (StringUtils.isNotEmpty(status) && status.equalsIgnoreCase("ALL")) {
			status = null;
		}
		return hostelApplicationSetupDAO.gridData(dataListCriteria, userType, setupType, academicTermId, hostelApplicationSetupId,
				withoutMapping, status);
	}

	/**
	 * Read-only lookups from here down pass their arguments straight to the setup DAO, unless a
	 * comment says otherwise.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<WSNameValue> findWaitingList(Long academyLocationId) {
		return hostelApplicationSetupDAO.findWaitingList(academyLocationId);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<WSNameValue> findDepositCategory() {
		return hostelApplicationSetupDAO.findDepositCategory();
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<WSNameValue> findWaitingListForStudent(Long locationId, HostelSetupTypeEnum hostelApplicationType, Long academicTerm) {
		return hostelApplicationSetupDAO.findWaitingListForStudent(locationId, hostelApplicationType, academicTerm);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public Boolean findWaitingListSetupForStudent(Long studentId) {
		return hostelApplicationSetupDAO.findWaitingListSetupForStudent(studentId);
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public Boolean findGeneralApplicationSetupForStudent(Long studentId) {
		return hostelApplicationSetupDAO.findGeneralApplicationSetupForStudent(studentId);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<StudentHostelApplicationModel> findHostelApplicationSetupForStudent(Long studentId,
			HostelSetupTypeEnum hostelSetupType) {
		// The DAO's third argument is always passed as null from this service.
		return hostelApplicationSetupDAO.findHostelApplicationSetupForStudent(studentId, hostelSetupType, null);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<WSNameValue> findHostelSetUpByYearAndApplicationType(Long yearId, HostelSetupTypeEnum hostelSetupType) {
		return hostelApplicationSetupDAO.findHostelSetUpByYearAndApplicationType(yearId, hostelSetupType);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<WSNameValue> findWaitingListForApplicant(Long locationId, Long academyLocationId,
			HostelSetupTypeEnum hostelApplicationType, Long academicTerm) {
		return hostelApplicationSetupDAO.findWaitingListForApplicant(locationId, academyLocationId, hostelApplicationType,
				academicTerm);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<HostelApplicationSetup> findSetupForStudentbyTypeAndYear(HostelSetupTypeEnum hostelApplicationType, Long academicTerm,
			List<Long> academyLocationIds) {
		return hostelApplicationSetupDAO.findSetupForStudentbyTypeAndYear(hostelApplicationType, academicTerm, academyLocationIds);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<HostelApplicationSetup> findAllStudentHostelApplicationBySetupIds(Long id) {
		return hostelApplicationSetupDAO.findAllStudentHostelApplicationBySetupIds(id);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<HostelApplicationSetup> findAllApplicantHostelRequirementBySetupIds(Long id) {
		return hostelApplicationSetupDAO.findAllApplicantHostelRequirementBySetupIds(id);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<WSNameValue> findSetupByStudentInfo(HostelSetupTypeEnum hostelApplicationType, String setupCode, String setupName,
			Long year, List<Long> pbsIds) {
		return hostelApplicationSetupDAO.findSetupByStudentInfo(hostelApplicationType, setupCode, setupName, year, pbsIds);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<WSHostelApplicationSetup> findAllActiveSetupForApplicant() {
		// Only id, name, code and the year's id, code and value are copied into new web-service
		// objects; every other field keeps its default. Each returned setup needs a year, because
		// its fields are read without a null check.
		List<HostelApplicationSetup> hostelApplicationSetupList = hostelApplicationSetupDAO.findAllActiveSetupForApplicant();
		List<WSHostelApplicationSetup> wsHostelApplicationSetupList = new ArrayList<>();
		hostelApplicationSetupList.forEach(action -> {
			WSHostelApplicationSetup wsHostelApplicationSetup = new WSHostelApplicationSetup();
			wsHostelApplicationSetup.setId(action.getId());
			wsHostelApplicationSetup.setSetupName(action.getSetupName());
			wsHostelApplicationSetup.setSetupCode(action.getSetupCode());
			WSNameValue academicTerm = new WSNameValue();
			academicTerm.setId(action.getYear().getId());
			academicTerm.setCode(action.getYear().getCode());
			academicTerm.setValue(action.getYear().getValue());
			wsHostelApplicationSetup.setYear(academicTerm);
			wsHostelApplicationSetupList.add(wsHostelApplicationSetup);
		});
		return wsHostelApplicationSetupList;
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public String findDocumentPathGeneralSetup(Long studentId) {
		// Collects the distinct program batch seat type config ids from the student's admission
		// locations. contains() removes repeats and keeps first-seen order, so [5, 7, 5] becomes
		// [5, 7].
		List<Long> pbsIds = new ArrayList<>();
		List<WSHostelLocationModel> hostelLocationList = admissionDAO.findAdmissionLocationByStudentId(studentId);
		if (CollectionUtils.isNotEmpty(hostelLocationList)) {
			for (WSHostelLocationModel hostelLocation : hostelLocationList) {
				if (!pbsIds.contains(hostelLocation.getProgramBatchSeatTypeConfigId())) {
					pbsIds.add(hostelLocation.getProgramBatchSeatTypeConfigId());
				}
			}
		}
		// With no ids, the setup DAO is not queried and null is returned. Null is also returned
		// when no active general setup is found or its path is blank.
		if (CollectionUtils.isNotEmpty(pbsIds)) {
			// The DAO's second argument is passed as null here.
			HostelApplicationSetup hostelApplicationSetup = hostelApplicationSetupDAO.findGeneralActiveSetupForStudent(pbsIds, null);
			if (hostelApplicationSetup != null && StringUtils.isNotBlank(hostelApplicationSetup.getDocumentPath())) {
				return hostelApplicationSetup.getDocumentPath();
			}
			return null;
		}
		return null;
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public WSHostelApplicationSetup findActiveHostelApplicationSetupForApplicantByApplicantHostelId(Long applicantHostelReqId) {
		return hostelApplicationSetupDAO.findActiveHostelApplicationSetupForApplicantByApplicantHostelId(applicantHostelReqId);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public Boolean findOfferApplicableForApplicant(Long id) {
		return hostelApplicationSetupDAO.findOfferApplicableForApplicant(id);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<WSHostelApplicationSetup> findAdminOpenSetupForApplicant() {
		// Same slim copy as findAllActiveSetupForApplicant, applied to the DAO's admin-open list;
		// here too each setup needs a year.
		List<HostelApplicationSetup> hostelApplicationSetupList = hostelApplicationSetupDAO.findAdminOpenSetupForApplicant();
		List<WSHostelApplicationSetup> wsHostelApplicationSetupList = new ArrayList<>();
		hostelApplicationSetupList.stream().forEach(action -> {
			WSHostelApplicationSetup wsHostelApplicationSetup = new WSHostelApplicationSetup();
			wsHostelApplicationSetup.setId(action.getId());
			wsHostelApplicationSetup.setSetupName(action.getSetupName());
			wsHostelApplicationSetup.setSetupCode(action.getSetupCode());
			WSNameValue academicTerm = new WSNameValue();
			academicTerm.setId(action.getYear().getId());
			academicTerm.setCode(action.getYear().getCode());
			academicTerm.setValue(action.getYear().getValue());
			wsHostelApplicationSetup.setYear(academicTerm);
			wsHostelApplicationSetupList.add(wsHostelApplicationSetup);
		});
		return wsHostelApplicationSetupList;
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public WSNameValue findHostelApplicationSetupById(Long id) {
		return hostelApplicationSetupDAO.findHostelApplicationSetupById(id);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<WSNameValue> findAllHostelApplicationSetupCodeName(String userType, String setupType, Long academicTermId,
			String codeOrName) {
		// Same "ALL"-to-null handling as gridData, for user type and setup type only; codeOrName
		// is passed as given.
		if (StringUtils.isNotEmpty(userType) && userType.equalsIgnoreCase("ALL")) {
			userType = null;
		}
		if (StringUtils.isNotEmpty(setupType) && setupType.equalsIgnoreCase("ALL")) {
			setupType = null;
		}
		return hostelApplicationSetupDAO.findAllHostelApplicationSetupCodeName(userType, setupType, academicTermId, codeOrName);
	}
}
