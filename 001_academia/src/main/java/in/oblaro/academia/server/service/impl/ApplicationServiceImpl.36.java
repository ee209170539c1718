package in.oblaro.academia.server.service.impl;
import in.oblaro.academia.common.enumeration.GeneralConstants;
import in.oblaro.academia.common.enumeration.Relationship;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.WSApplicationProgram;
import in.oblaro.academia.common.wsentity.WSApplicationSmartsearch;
import in.oblaro.academia.common.wsentity.WSFreshsalesNewApplicationModel;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.common.wsentity.aim.AIMOfferLetterModel;
import in.oblaro.academia.common.wsentity.aim.OfferLetterModel;
import in.oblaro.academia.server.dao.ApplicationDAO;
import in.oblaro.academia.server.entity.AcademyLocation;
import in.oblaro.academia.server.entity.Application;
import in.oblaro.academia.server.entity.ApplicationForm;
import in.oblaro.academia.server.entity.ApplicationProgram;
import in.oblaro.academia.server.entity.EnquiryStudentDetail;
import in.oblaro.academia.server.entity.Program;
import in.oblaro.academia.server.entity.User;
import in.oblaro.academia.server.file.handler.FileHandler;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.helper.EntitySequenceGenerator;
import in.oblaro.academia.server.model.AcademiaFreshsalesApplicationModel;
import in.oblaro.academia.server.model.AcademyLocationModel;
import in.oblaro.academia.server.model.ApplicantDetailsFormDataModel;
import in.oblaro.academia.server.model.ApplicantDetailsModel;
import in.oblaro.academia.server.model.ApplicationProjectionImpl;
import in.oblaro.academia.server.model.DuplicateApplicationCriteria;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.service.AcademyLocationService;
import in.oblaro.academia.server.service.AdmissionEnquiryDetailsService;
import in.oblaro.academia.server.service.ApplicationFormService;
import in.oblaro.academia.server.service.ApplicationService;
import in.oblaro.academia.server.service.EnquiryStudentDetailsService;
import in.oblaro.academia.server.service.ProgramService;
import in.oblaro.academia.server.util.DAOUtil;
import in.oblaro.academia.server.util.DateUtil;
import in.oblaro.academia.server.util.ResourceUtils;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

/**
 * Application service built on GenericIDGenServiceImpl; create and update used here come from that
 * base class.
 */
@Service("applicationService")
public class ApplicationServiceImpl extends GenericIDGenServiceImpl<Application>
		implements ApplicationService {

	@Autowired
	@Qualifier(value = "applicationDAO")
	@Lazy
	protected ApplicationDAO applicationDAO;
	
	@Autowired
	private ApplicationFormService applicationFormService;

	@Autowired
	private EntitySequenceGenerator entitySequenceGenerator;

	@Autowired
	protected AcademiaHelper academiaHelper;

	@Autowired
	protected EnquiryStudentDetailsService enquiryStudentDetailsService;

	@Autowired
	private FileHandler fileHandler;

	/**
	 * This named logger keeps the integration job's messages apart from other logging.
	 */
	private static final Logger ACADEMIA_FRESHSALES_INTEGRATION_LOGGER = LogManager.getLogger("AcademiaFreshsalesIntegrationJobLogger");

	@Autowired
	private AcademyLocationService academyLocationService;

	@Autowired
	private AdmissionEnquiryDetailsService admissionEnquiryService;

	@Autowired
	private ProgramService programService;

		/**
	 * Used for Save Application while Applicant Signup.
	 *
	 * @param application the application
	 * @param wSFreshsalesNewApplicationModel
	 * @return the saved application
	 */
	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public Application applicantSignupSave(Application application,WSFreshsalesNewApplicationModel wSFreshsalesNewApplicationModel) {
		// Runs in one transaction, so the form, the application, the enquiry reference update and
		// the external user creation commit together, and a runtime exception rolls all of them
		// back. wSFreshsalesNewApplicationModel must not be null.
		ApplicationForm applicationForm = new ApplicationForm();
		if (application.getSubmissionDate() != null) {
			applicationForm.setSaleDate(application.getSubmissionDate());
		} else {
			applicationForm.setSaleDate(new Date());
		}
		AcademyLocation issuedAcademyLocation = null;
		// Only the first application program supplies the issuing academy location; with no
		// programs it stays null, the owner falls back to id 1 and no location is set on the form
		// or application.
		List<ApplicationProgram> applicationProgramList = application.getApplicationPrograms();
		if (CollectionUtils.isNotEmpty(applicationProgramList)) {
			ApplicationProgram applicationProgram = applicationProgramList.get(0);
			issuedAcademyLocation = applicationProgram.getAcademyLocation();
		}

		// The owner defaults to user id 1 and is replaced by the first default user listed for the
		// issuing academy location, when one is found. An owner already set on the application is
		// kept.
		if (application.getApplicationOwner() == null) {
			User applicationOwner = new User();
			applicationOwner.setId(1L);
			if (issuedAcademyLocation != null) {
				List<AcademyLocationModel> alData = findApplicationDefaultUser(issuedAcademyLocation.getId());
				if (CollectionUtils.isNotEmpty(alData)) {
					Long defaultUserId = alData.iterator().next().getApplicationDefaultUser();
					applicationOwner.setId(defaultUserId);
				}
			}
			application.setApplicationOwner(applicationOwner);
		}
		applicationForm.setIssuedFromAcademyLocation(issuedAcademyLocation);
		// The form is created before its token is generated because the token is derived from the
		// id that create assigns; the update then persists the token.
		applicationFormService.create(applicationForm);
		String generatedToken = applicationFormService.generateToken(applicationForm.getId());
		applicationForm.setToken(generatedToken);
		application.setApplicationForm(applicationForm);
		applicationFormService.update(applicationForm);
		application.setIssuedFromAcademyLocation(issuedAcademyLocation);

		// enqId stays null when the application has no enquiry student detail; the follow-up and
		// appointment steps below still run with the null id, and the external reference link is
		// skipped.
		Long enqId = null;
		if (application.getEnquiryStudentDetail() != null) {
			EnquiryStudentDetail enquiryStudentDetail = enquiryStudentDetailsService
					.findEnqStudentDetailsByStudentDtlId(application.getEnquiryStudentDetail().getId());
			enqId = enquiryStudentDetail.getEnquiry().getId();
			
		}
		
		populateApplicationFollowUp(application,enqId);
		copyEnqApptToApplicantAppt(application, enqId);
		// create must run before setGenerateUniqueId, which works from the returned id; the
		// following update stores the generated unique id.
		Long applicationId = create(application);
		entitySequenceGenerator.setGenerateUniqueId(application, applicationId);
		update(application);

		
		// link the enquiry's external references to the saved application
		if (applicationId != null && enqId != null) {
			admissionEnquiryService.updateExternalReferences(applicationId, enqId);
		}
		
			Map<GeneralConstants, String> map = createExternalUserAndNotifyBuzz(application, false , wSFreshsalesNewApplicationModel.getCallFrom());
			if (map != null && !map.isEmpty()) {
				// A missing external user id is stored as 0, and the unencrypted password is
				// copied as returned, possibly null. Nothing is copied when the map is null or
				// empty.
				wSFreshsalesNewApplicationModel.setExternalUserId(map.get(GeneralConstants.EXTERNAL_USER_ID) != null? Long.valueOf(map.get(GeneralConstants.EXTERNAL_USER_ID)) : 0);
				wSFreshsalesNewApplicationModel.setExternalUserUnencryptedPassword(map.get(GeneralConstants.EXTERNAL_USER_UNENCRYPTED_PASSWORD));
			}
		

		application.setId(applicationId);
		return application;
	}
	
	
	/**
	 * Builds de-duplication criteria from the applicant's person details and the first application
	 * program only. The application, its person, the mobile number, the mode of delivery and at
	 * least one program must be present. Academy and location ids come from the looked-up academy
	 * location.
	 */
	private void prepareDeDuplicationCriteriaBuzz(WSFreshsalesNewApplicationModel wsApplicantNewSignUpBuzzModel,
			DuplicateApplicationCriteria duplicateApplicationCriteria) {
		duplicateApplicationCriteria.setFirstName(wsApplicantNewSignUpBuzzModel.getApplication().getPerson().getFirstName());
		duplicateApplicationCriteria.setLastName(wsApplicantNewSignUpBuzzModel.getApplication().getPerson().getLastName());
		duplicateApplicationCriteria.setEmail(wsApplicantNewSignUpBuzzModel.getApplication().getPerson().getEmailId());
		duplicateApplicationCriteria.setNationalId(wsApplicantNewSignUpBuzzModel.getApplication().getPerson().getNationalID());
		duplicateApplicationCriteria.setMobileCountryCode(wsApplicantNewSignUpBuzzModel.getApplication().getPerson().getMobileCountryCode());
		duplicateApplicationCriteria.setMobileNumber(wsApplicantNewSignUpBuzzModel.getApplication().getPerson().getMobileNumber().toString());
		Long academyLocationId = wsApplicantNewSignUpBuzzModel.getApplication().getApplicationPrograms().get(0).getAcademyLocationId();
		duplicateApplicationCriteria.setAcademyLocationId(academyLocationId);
		AcademyLocation cademyLocation = academyLocationService.findALByAcademyLocationId(academyLocationId);
		duplicateApplicationCriteria.setAcademyId(cademyLocation.getAcademy().getId());
		duplicateApplicationCriteria.setLocationId(cademyLocation.getLocation().getId());
		duplicateApplicationCriteria.setIntakeYearId(wsApplicantNewSignUpBuzzModel.getApplication().getApplicationPrograms().get(0).getIntakeYearId());
		duplicateApplicationCriteria.setProgramId(wsApplicantNewSignUpBuzzModel.getApplication().getApplicationPrograms().get(0).getProgramId());
		duplicateApplicationCriteria.setModeOfDelivery(wsApplicantNewSignUpBuzzModel.getModeOfDeliveryCSM().getId());
		duplicateApplicationCriteria.setIsBatchPartTime(wsApplicantNewSignUpBuzzModel.getRegistrationTypeEnum());
		
		// The program name is taken from the request when given; otherwise it is loaded by program
		// id.
		if (wsApplicantNewSignUpBuzzModel.getApplication().getApplicationPrograms().get(0).getProgram() != null) {
			duplicateApplicationCriteria.setProgramName(wsApplicantNewSignUpBuzzModel.getApplication().getApplicationPrograms().get(0).getProgram().getValue());
		} else {
			Long programId = wsApplicantNewSignUpBuzzModel.getApplication().getApplicationPrograms().get(0).getProgramId();
			Program p = programService.findById(programId);
			duplicateApplicationCriteria.setProgramName(p.getProgramName());
		}
		
		// The location name from the request wins over the academy location's own name.
		if (wsApplicantNewSignUpBuzzModel.getApplication().getApplicationPrograms().get(0).getLocationName() != null) {
			duplicateApplicationCriteria.setLocationName(wsApplicantNewSignUpBuzzModel.getApplication().getApplicationPrograms().get(0).getLocationName());
		} else {
			duplicateApplicationCriteria.setLocationName(cademyLocation.getLocationName());
		}
		
	}

	/**
	 * This method use to fetching ParentGuardianDetails.
	 *
	 * @param applicationId
	 * @return List Of ParentGuardianDetails
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<WSNameValue> getParentGuardianInfoByApplicationId(Long applicationId) {
		// A null or non-positive id yields an empty list without any query.
		List<WSNameValue> wsNameValueList = new ArrayList<>(0);
		if (applicationId != null && applicationId > 0) {
			List<ApplicantDetailsModel> modelList = applicationDAO.getParentGuardianInfoByApplicationId(applicationId);
			if (CollectionUtils.isNotEmpty(modelList)) {
				// Sort by relationship display value in ascending order.
				modelList.sort(Comparator.comparing(action -> action.getRelationShip().getDisplayValue()));
				// The applicant entry is added once, on the first row, so it always leads the
				// list, e.g. "A100 - Jane Doe", and the guardian rows follow it in sorted order.
				for (ApplicantDetailsModel model : modelList) {
					if (CollectionUtils.isEmpty(wsNameValueList)) {
						WSNameValue wsNameValue = new WSNameValue();
						wsNameValue.setId(model.getPersonId());
						wsNameValue.setValue(model.getApplicationCode() + " - " + model.getFirstName()
								+ (StringUtils.isNotBlank(model.getLastName()) ? " " + model.getLastName() : ""));
						wsNameValueList.add(wsNameValue);
					}
					WSNameValue wsNameValue = new WSNameValue();
					wsNameValue.setId(model.getId());
					// Labels are "Parent 1" for FATHER, "Parent 2" for MOTHER and "Guardian" for
					// GUARDIAN. A row with any other relationship is still added, with its id but
					// no value.
					if (model.getRelationShip().equals(Relationship.FATHER)) {
						wsNameValue.setValue("Parent 1 - " + model.getGuardianFirstName()
								+ (StringUtils.isNotBlank(model.getGuardianLastName()) ? " " + model.getGuardianLastName() : ""));
					} else if (model.getRelationShip().equals(Relationship.MOTHER)) {
						wsNameValue.setValue("Parent 2 - " + model.getGuardianFirstName()
								+ (StringUtils.isNotBlank(model.getGuardianLastName()) ? " " + model.getGuardianLastName() : ""));
					} else if (model.getRelationShip().equals(Relationship.GUARDIAN)) {
						wsNameValue.setValue("Guardian - " + model.getGuardianFirstName()
								+ (StringUtils.isNotBlank(model.getGuardianLastName()) ? " " + model.getGuardianLastName() : ""));
					}
					wsNameValueList.add(wsNameValue);
				}
			} else {
				// With no parent or guardian rows, the list holds only the applicant entry, and
				// stays empty when no applicant detail with an id is found.
				ApplicantDetailsFormDataModel applicantDetailsFormDataModel = applicationDAO
						.findApplicantDetailByApplicationId(applicationId);
				if (applicantDetailsFormDataModel != null && applicantDetailsFormDataModel.getId() != null) {
					WSNameValue wsNameValue = new WSNameValue();
					wsNameValue.setId(applicantDetailsFormDataModel.getApplicantPersonId());
					wsNameValue.setValue(applicantDetailsFormDataModel.getApplicantCode() + " - "
							+ applicantDetailsFormDataModel.getFirstName() + (StringUtils.isNotBlank(applicantDetailsFormDataModel.getLastName())
									? " " + applicantDetailsFormDataModel.getLastName() : ""));
					wsNameValueList.add(wsNameValue);
				}
			}
		}
		return wsNameValueList;
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<NameValueModel> findApplicantsByAcademyLocationNew(Long academyLocationId) {
		return applicationDAO.findApplicantsByAcademyLocationNew(academyLocationId);
	}
	
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<AcademiaFreshsalesApplicationModel> getApplicationProgramData(Long applicationId,List<Long> programIds,AcademiaFreshsalesApplicationModel event) {
		return applicationDAO.getApplicationProgramData(applicationId,programIds, event);
	}
	
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public AcademiaFreshsalesApplicationModel getApplicationAndPersonalData(Long applicationId) {
		return applicationDAO.getApplicationAndPersonalData(applicationId);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public Long findApplicationIdbyApplicantPersonId(Long applicantPersonId) {
		return applicationDAO.findApplicationIdbyApplicantPersonId(applicantPersonId);
	}
	
	/**
	 * Builds one offer letter entry per row, with the file content Base64-encoded. The applicant
	 * and national ids on the result are overwritten for each row, so the last row's values
	 * remain, with null replaced by "".
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public AIMOfferLetterModel getOfferLetter(String applicantID, String nationalID) {
		List<OfferLetterModel> offerLetter = applicationDAO.getOfferLetter(applicantID, nationalID);

		AIMOfferLetterModel aimOffer = new AIMOfferLetterModel();
		List<AIMOfferLetterModel.OfferLetters> offerList = new ArrayList<>();

		offerLetter.forEach(offer -> {
			AIMOfferLetterModel.OfferLetters letter = new AIMOfferLetterModel.OfferLetters();

			if (offer.getApplicantID() != null) {
				aimOffer.setApplicantID(offer.getApplicantID());
			} else {
				aimOffer.setApplicantID("");
			}

			if (offer.getNationalID() != null) {
				aimOffer.setNationalID(offer.getNationalID());
			} else {
				aimOffer.setNationalID("");
			}

			String fileName = offer.getFileName();
			String nameWithoutExtension = "";
			String fileExtension = "";

			// The split is at the last dot, e.g. "offer.v2.pdf" gives name "offer.v2" and type
			// "pdf". A name without a dot leaves name and type unset.
			if (fileName != null && fileName.contains(".")) {
				int dotIndex = fileName.lastIndexOf('.');
				nameWithoutExtension = fileName.substring(0, dotIndex);
				fileExtension = fileName.substring(dotIndex + 1);
				letter.setFileName(nameWithoutExtension);
				letter.setFileType(fileExtension);
			}

			letter.setProgramName(offer.getProgramName());

			// The file is read using the full stored name, extension included, joined to the path
			// with "/".
			byte[] fileContent = fileHandler.read(offer.getFilePath() + "/" + offer.getFileName());
			String base64Content = Base64.getEncoder().encodeToString(fileContent);
			letter.setBase64Document(base64Content);

			offerList.add(letter);
		});

		// offerLetters is left unset when there are no rows, rather than being set to an empty
		// list.
		if (offerList != null && !offerList.isEmpty()) {
			aimOffer.setOfferLetters(offerList);
		}

		return aimOffer;
	}
	
	
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<WSApplicationSmartsearch> findAllApplicationsByCodeName(String codeOrName, String academyLocationIdParam,
			Boolean isApplicationGrid, String academyLocationId, Long page, int limit, String sort) {

		List<Long> academyLocationIds = null;
		DataListCriteria dataListCriteria = null;

		// Paging applies only when a page is given and limit is not 0; otherwise dataListCriteria
		// stays null.
		if (page != null && limit != 0) {
			dataListCriteria = ResourceUtils.getDataListCriteria(null, page, limit);
		}

		// Location filters are chosen in this order: academyLocationId, then
		// academyLocationIdParam, then the logged-in user's location when isApplicationGrid is
		// given.
		if (StringUtils.isNotBlank(academyLocationId)) {
			academyLocationIds = Arrays.asList(DAOUtil.toLongArray(academyLocationId));
		} else if (StringUtils.isNotBlank(academyLocationIdParam)) {
			academyLocationIds = Arrays.asList(DAOUtil.toLongArray(academyLocationIdParam));
		} else if (isApplicationGrid != null) {
			academyLocationIds = new ArrayList<>();
			academyLocationIds.add(academiaHelper.getLoggedInAcademyLocationId());
		}
		
		// When all three filters are null, the search covers every academy location of the current
		// user.
		if (isApplicationGrid == null && academyLocationIdParam == null && academyLocationId == null) {
			academyLocationIds = academiaHelper.getUserAcademyLocationIds();
		}
		
		List<WSApplicationSmartsearch> wsApplicationSmartsearchList = applicationDAO.findAllApplicationsByCodeName(
				codeOrName, academyLocationIds, isApplicationGrid, dataListCriteria);

		for (WSApplicationSmartsearch wsApplicationSmartsearch : wsApplicationSmartsearchList) {
			// With a code, printName becomes "code/name", e.g. "A12/Jane Doe", applicantPrintName
			// keeps the plain name, and applicantName takes the prefixed one. Without a code, both
			// get the plain name.
			if (StringUtils.isNotEmpty(wsApplicationSmartsearch.getCode())) {
				wsApplicationSmartsearch.setApplicantPrintName(wsApplicationSmartsearch.getPrintName());
				wsApplicationSmartsearch.setPrintName(wsApplicationSmartsearch.getCode() + "/"
						+ wsApplicationSmartsearch.getPrintName());
				wsApplicationSmartsearch.setApplicantName(wsApplicationSmartsearch.getPrintName());
			} else {
				wsApplicationSmartsearch.setApplicantPrintName(wsApplicationSmartsearch.getPrintName());
				wsApplicationSmartsearch.setApplicantName(wsApplicationSmartsearch.getPrintName());
			}
		}
		return wsApplicationSmartsearchList;
	}

	
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<AcademiaFreshsalesApplicationModel> fetchApplicationDetailsForFreshsales(final Long applicationId) {
		ACADEMIA_FRESHSALES_INTEGRATION_LOGGER.debug("[APPLICATION] [ERP] fetchApplicationDetailsForFreshsales start!");
		// Personal details are mapped first and then passed to the DAO, which combines them with
		// the application's program data.
		ApplicationProjectionImpl applicationProjection = applicationDAO.findApplicationProjectionById(applicationId);
		AcademiaFreshsalesApplicationModel personalDetailsModel = mapPersonalDetails(applicationProjection, null);
		return applicationDAO.fetchApplicationProgramData(personalDetailsModel,applicationId);
	}

	
	/**
	 * Fills the given model, or a new one when null, from the projection. Fields of a passed-in
	 * model are overwritten, except the student address fields when the address type check fails.
	 */
	public AcademiaFreshsalesApplicationModel mapPersonalDetails(final ApplicationProjectionImpl applicationProjection,
			AcademiaFreshsalesApplicationModel model) {
		if (model == null) {
			model = new AcademiaFreshsalesApplicationModel();
		}

		model.setApplicationID(applicationProjection.getApplicationCode());
		// Dates are formatted through DateUtil; a null date stays null, as does a null application
		// status.
		model.setApplicationDate(applicationProjection.getApplicationDate() != null
				? DateUtil.formatDate(applicationProjection.getApplicationDate()) : null);
		model.setApplicationStatus(applicationProjection.getApplicationStatus() != null
				? applicationProjection.getApplicationStatus().getCodeName() : null);
		model.setApplicationOwner(applicationProjection.getApplicationOwnerPrintName());
		model.setComment(applicationProjection.getComment());
		// Student address fields are copied only for address type id 5; for any other or null type
		// they are left untouched.
		if (applicationProjection.getAddressTypeId() != null && applicationProjection.getAddressTypeId().equals(5L)) {
			model.setStudentStreetAddress(applicationProjection.getStreetAddress());
			model.setStudentCountryRegion(applicationProjection.getProvince());
			model.setStudentCity(applicationProjection.getCity());
			model.setStudentPostalCode(applicationProjection.getPostalCode());
		}
		
		model.setContactId(applicationProjection.getContactId());
		model.setStudentFirstName(applicationProjection.getStudentFirstName());
		model.setStudentMiddleName(applicationProjection.getStudentMiddleName());
		model.setStudentSurname(applicationProjection.getStudentSurname());
		model.setStudentGender(applicationProjection.getGender());
		model.setStudentDateOfBirth(applicationProjection.getStudentDateOfBirth() != null
				? DateUtil.formatDate(applicationProjection.getStudentDateOfBirth()) : null);
		model.setStudentNationality(applicationProjection.getNationality());
		model.setCountry(applicationProjection.getCountry());
		model.setStudentNationalID(applicationProjection.getNationalId());
		model.setStudentHomeLanguage(applicationProjection.getHomeLanguage());
		model.setStudentSecondLanguage(applicationProjection.getSecondLanguage());
		model.setStudentReligion(applicationProjection.getReligion());
		model.setIsStudentSACitizen(applicationProjection.getIsStudentSaCitizen());
		model.setStudentDisabilities(applicationProjection.getApplicantPersonDisabilityNames());
		model.setStudentCurrentEducationInterventions(applicationProjection.getCurrentEducationalInterventionsName());
		model.setStudentCurrentOrLastSchoolAttended(applicationProjection.getCurrentOrLastSchoolAttendedValue());
		model.setEmergencyContactfirstName(applicationProjection.getEmergencyFirstName());
		model.setEmergencyContactsurname(applicationProjection.getEmergencyLastName());
		model.setEmergencyContactcontactNumberCountryCode(applicationProjection.getEmergencyMobileCountryCode());
		model.setEmergencyContactcontactNumber(applicationProjection.getEmergencyMobileNumber());
		model.setPointOfEntry(applicationProjection.getApplicationEnquiryMultipleMode());
		model.setSourceOfEntry(applicationProjection.getEnquirySource());
		return model;
	}
}
