/*
 * Applies requests to change a person's stored data: core personal fields, addresses, relatives,
 * education, work, medical, vaccination and activity records. create rejects a request that
 * clashes with an open one, saves it through the generic base class, stores its documents, may
 * bill it, and fires two creation events. The find methods load a request and attach its concrete
 * change record, its full setting, its approvals and its follow-ups. saveExecutionDetails branches
 * on the concrete type of the change record, copies its values onto the live entities through the
 * populate helpers, then closes the request and stores the execution detail. A new personal photo
 * is moved from the temporary upload directory into the image directory only when its path
 * resolves inside the upload directory.
 */
package in.oblaro.academia.server.servicerequest.service.impl;

import in.oblaro.academia.common.enumeration.BillingPreference;
import in.oblaro.academia.common.enumeration.ErrorCodeEnum;
import in.oblaro.academia.common.enumeration.Gender;
import in.oblaro.academia.common.enumeration.Relationship;
import in.oblaro.academia.common.enumeration.ServiceRequestCategory;
import in.oblaro.academia.common.enumeration.ServiceRequestStage;
import in.oblaro.academia.common.enumeration.ServiceRequestStatusEnum;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.util.ImagePathBuilderUtil;
import in.oblaro.academia.server.dao.AddressDAO;
import in.oblaro.academia.server.dao.EducationHistoryDAO;
import in.oblaro.academia.server.dao.ExtraCurricularActivityDAO;
import in.oblaro.academia.server.dao.GenericIDGenDAO;
import in.oblaro.academia.server.dao.MedicalHistoryDAO;
import in.oblaro.academia.server.dao.PersonAddressDAO;
import in.oblaro.academia.server.dao.PersonDAO;
import in.oblaro.academia.server.dao.PersonRelationshipDAO;
import in.oblaro.academia.server.dao.StaffDAO;
import in.oblaro.academia.server.dao.StudentDAO;
import in.oblaro.academia.server.dao.UserDAO;
import in.oblaro.academia.server.dao.VaccinationInfoDAO;
import in.oblaro.academia.server.dao.WorkExperienceDAO;
import in.oblaro.academia.server.entity.ActivityType;
import in.oblaro.academia.server.entity.Address;
import in.oblaro.academia.server.entity.Admission;
import in.oblaro.academia.server.entity.BankDetail;
import in.oblaro.academia.server.entity.Community;
import in.oblaro.academia.server.entity.DataToBeChanged;
import in.oblaro.academia.server.entity.DropDown;
import in.oblaro.academia.server.entity.EducationHistory;
import in.oblaro.academia.server.entity.ExamPassed;
import in.oblaro.academia.server.entity.ExecutionDetail;
import in.oblaro.academia.server.entity.ExtracurricularActivity;
import in.oblaro.academia.server.entity.ExtracurricularDataToBeChanged;
import in.oblaro.academia.server.entity.GenderCSM;
import in.oblaro.academia.server.entity.LanguageCompetency;
import in.oblaro.academia.server.entity.ManageStudentEmailAudit;
import in.oblaro.academia.server.entity.MedicalHistory;
import in.oblaro.academia.server.entity.MedicalHistoryDataToBeChanged;
import in.oblaro.academia.server.entity.MultiLanguage;
import in.oblaro.academia.server.entity.Person;
import in.oblaro.academia.server.entity.PersonAddress;
import in.oblaro.academia.server.entity.PersonDisability;
import in.oblaro.academia.server.entity.PersonEducationInterventions;
import in.oblaro.academia.server.entity.PersonRelationship;
import in.oblaro.academia.server.entity.RequestStatus;
import in.oblaro.academia.server.entity.Staff;
import in.oblaro.academia.server.entity.Student;
import in.oblaro.academia.server.entity.Subject;
import in.oblaro.academia.server.entity.SubjectMarkInfo;
import in.oblaro.academia.server.entity.User;
import in.oblaro.academia.server.entity.VaccinationInfo;
import in.oblaro.academia.server.entity.WorkExperience;
import in.oblaro.academia.server.exception.AcademiaApplicationException;
import in.oblaro.academia.server.exception.ValidationException;
import in.oblaro.academia.server.file.handler.FileHandler;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.helper.ServiceRequestHelper;
import in.oblaro.academia.server.service.AdmissionService;
import in.oblaro.academia.server.service.DropDownService;
import in.oblaro.academia.server.service.LanguageCompetencyService;
import in.oblaro.academia.server.service.ManageStudentEmailAuditService;
import in.oblaro.academia.server.service.PersonDisabilityService;
import in.oblaro.academia.server.service.PersonEducationInterventionsService;
import in.oblaro.academia.server.service.PersonService;
import in.oblaro.academia.server.service.UserTriggeredEventProcessorService;
import in.oblaro.academia.server.service.impl.GenericIDGenServiceImpl;
import in.oblaro.academia.server.servicerequest.dao.ApprovalDetailDAO;
import in.oblaro.academia.server.servicerequest.dao.DataToBeChangedDAO;
import in.oblaro.academia.server.servicerequest.dao.ExecutionDetailDAO;
import in.oblaro.academia.server.servicerequest.dao.FollowupDetailDAO;
import in.oblaro.academia.server.servicerequest.dao.PersonalDataChangeServiceRequestDAO;
import in.oblaro.academia.server.servicerequest.dao.PersonalDataToBeChangedDAO;
import in.oblaro.academia.server.servicerequest.dao.ServiceRequestSettingDAO;
import in.oblaro.academia.server.servicerequest.entity.AddressDetailToBeChanged;
import in.oblaro.academia.server.servicerequest.entity.AddressToBeChanged;
import in.oblaro.academia.server.servicerequest.entity.ApprovalDetail;
import in.oblaro.academia.server.servicerequest.entity.EducationHistoryDataToBeChanged;
import in.oblaro.academia.server.servicerequest.entity.FollowupDetail;
import in.oblaro.academia.server.servicerequest.entity.PersonalDataChangeServiceRequest;
import in.oblaro.academia.server.servicerequest.entity.PersonalDataToBeChanged;
import in.oblaro.academia.server.servicerequest.entity.RelationDataToBeChanged;
import in.oblaro.academia.server.servicerequest.entity.ServiceRequestSetting;
import in.oblaro.academia.server.servicerequest.entity.SubjectMarkDataToBeChanged;
import in.oblaro.academia.server.servicerequest.entity.VaccinationDataToBeChanged;
import in.oblaro.academia.server.servicerequest.entity.WorkExperienceDataToBeChanged;
import in.oblaro.academia.server.servicerequest.service.PersonalDataChangeServiceRequestService;

import java.io.File;
import java.nio.file.InvalidPathException;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.Set;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("personalDataChangeServiceRequestService")
public class PersonalDataChangeServiceRequestServiceImpl
		extends GenericIDGenServiceImpl<PersonalDataChangeServiceRequest>
		implements PersonalDataChangeServiceRequestService {

	/**
	 * Used only in populatePersonalData, to log a failed photo move without stopping the update.
	 */
	private Logger logger = LogManager.getLogger(this.getClass());

    @Autowired
    private LanguageCompetencyService languageCompetencyService;

    @Autowired
    private PersonDisabilityService personDisabilityService;

    @Autowired
    private AdmissionService admissionService;

	@Autowired
	@Qualifier("personalDataChangeServiceRequestDAO")
	private PersonalDataChangeServiceRequestDAO personalDataChangeServiceRequestDAO;

	@Autowired
	private PersonalDataToBeChangedDAO personalDataToBeChangedDAO;

	@Autowired
	private DataToBeChangedDAO dataToBeChangedDAO;

	@Autowired
	private ExecutionDetailDAO executionDetailDAO;

	@Autowired
	private AddressDAO addressDAO;

	@Autowired
	private UserDAO userDAO;
	
	@Autowired
	private ServiceRequestHelper serviceRequestHelper;
	
	@Autowired
	private PersonDAO personDAO;

	@Autowired
	private PersonAddressDAO personAddressDAO;

	@Autowired
	private VaccinationInfoDAO vaccinationInfoDAO;

	@Autowired
	private WorkExperienceDAO workExperienceDAO;

	@Autowired
	private MedicalHistoryDAO medicalHistoryDAO;

	@Autowired
	private ExtraCurricularActivityDAO extraCurricularActivityDAO;

	@Autowired
	private PersonRelationshipDAO personRelationshipDAO;

	@Autowired
	private EducationHistoryDAO educationHistoryDAO;

	@Autowired
	private ServiceRequestSettingDAO serviceRequestSettingDAO;

	@Autowired
	private ApprovalDetailDAO approvalDetailDAO;

	@Autowired
	private FollowupDetailDAO followupDetailDAO;

	@Autowired
	private StaffDAO staffDAO;
	
	@Autowired
	private FileHandler fileHandler;
	
	@Autowired
	private PersonService personService;

    @Autowired
    private ManageStudentEmailAuditService manageStudentEmailAuditService;

    @Autowired
    private StudentDAO studentDAO;

    @Autowired
    private AcademiaHelper academiaHelper;

    @Autowired
    private UserTriggeredEventProcessorService userTriggeredEventProcessorService;

    @Autowired
	private PersonEducationInterventionsService personEducationInterventionsService;

	@Autowired
	private DropDownService dropDownService;

	/**
	 * Base directory of stored person photos; a person's current photo is deleted from here and
	 * the new one written here.
	 */
	@Value("${document.constant.image.dir}")
	private String imageDir;
	
	/**
	 * Directory that holds uploaded photos until the request is executed; photo paths on change
	 * records are resolved against it.
	 */
	@Value("${document.constant.pdc.image.dir}")
	private String tempImageDir;
	
	PersonalDataChangeServiceRequestServiceImpl() {
		super();	
		}

	/**
	 * Hands the generic base class the request DAO, so the base create used in create() persists
	 * PersonalDataChangeServiceRequest rows.
	 */
	@Override
	public GenericIDGenDAO<PersonalDataChangeServiceRequest, Long> getBaseDAO() {
		return personalDataChangeServiceRequestDAO;
	}
	
	/**
	 * Rejects a request that clashes with one already open, then persists it and runs the
	 * follow-up steps in order: store the id, save documents, bill if the setting asks for it,
	 * raise the events. A thrown AcademiaApplicationException carries a message key rather than
	 * display text.
	 */
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = false)
	public Long create (PersonalDataChangeServiceRequest personalDataChangeServiceRequest, ServiceRequestSetting serviceRequestSetting) throws ValidationException {
		// Asked before any branch, so a relation request that links a sibling can set the answer
		// aside further down.
		Boolean whetherRequestExist = personalDataChangeServiceRequestDAO.validateValidRequestExist(personalDataChangeServiceRequest);
		// Only relation changes get special treatment; every other change type falls through to
		// the plain open-request check.
		if(personalDataChangeServiceRequest.getDetail().getDataToBeChanged() instanceof RelationDataToBeChanged) {
			RelationDataToBeChanged dataToBeChanged = (RelationDataToBeChanged)personalDataChangeServiceRequest.getDetail().getDataToBeChanged();
			Person person = personService.findById(dataToBeChanged.getPersonId());
			// The relative's birth date is taken from the stored person, overwriting whatever the
			// request carried.
			dataToBeChanged.setBirthDate(person.getBirthDate());
			// With no related person id the request edits an existing relative, so any open
			// request blocks it exactly as in the general check.
			if(dataToBeChanged.getRelatedPersonId() == null) {
				if(whetherRequestExist) {
					throw new AcademiaApplicationException("complete_existing_request", ErrorCodeEnum.VALIDATION_EXCEPTION);
				}
			} else {
				// Linking an existing person as a sibling is allowed beside other open requests;
				// only a second open request naming the same related person is refused.
				whetherRequestExist = false;
				if(whetherSiblingRequestAlreadyPresent(personalDataChangeServiceRequest)) {
					throw new AcademiaApplicationException("sibling_request_already_present", ErrorCodeEnum.VALIDATION_EXCEPTION);
				}
			}
		}
		// For non-relation requests this is the only check; for sibling links the flag was cleared
		// above, so it cannot fire.
		if(whetherRequestExist) {
			throw new AcademiaApplicationException("complete_existing_request", ErrorCodeEnum.VALIDATION_EXCEPTION);
		}
		// The id is written back onto the entity so the helper calls below get a request that
		// carries its generated key.
		Long id = super.create(personalDataChangeServiceRequest);
		personalDataChangeServiceRequest.setId(id);
		serviceRequestHelper.saveDocument(personalDataChangeServiceRequest);
		// Billing at this point happens only under the REQUEST_SUBMISSION preference; any other
		// preference produces no bill in this method.
		if(serviceRequestSetting.getBillingPreference() == BillingPreference.REQUEST_SUBMISSION) {
			serviceRequestHelper.generateBill(serviceRequestSetting, personalDataChangeServiceRequest);
		}
		// Both events receive the same one-element context holding the new request id, first the
		// student event, then the assignee event.
		Object[] contextData = { id };
        userTriggeredEventProcessorService.processEvent("SERVICE_REQUEST_STUDENT_CREATION", contextData);
        userTriggeredEventProcessorService.processEvent("SERVICE_REQUEST_ASSINEE_CREATION", contextData);
		return id;
	}

	/**
	 * Answers whether another sibling request for the same person already names the related person
	 * on this request. An empty result list gives false.
	 */
	private boolean whetherSiblingRequestAlreadyPresent(PersonalDataChangeServiceRequest personalDataChangeServiceRequest) {
		RelationDataToBeChanged dataToBeChanged = (RelationDataToBeChanged)personalDataChangeServiceRequest.getDetail().getDataToBeChanged();
		// The DAO decides which requests count as siblings; this method only compares related
		// person ids within that list.
		List<PersonalDataChangeServiceRequest> alreadyPresentSiblingRequests = personalDataChangeServiceRequestDAO.findAllSiblingServiceRequests(personalDataChangeServiceRequest);
		if(alreadyPresentSiblingRequests.size() > 0) {
			for(PersonalDataChangeServiceRequest siblingRequest: alreadyPresentSiblingRequests) {
				// Each sibling's change record is loaded again through the relation lookup so that
				// it can be cast to RelationDataToBeChanged and its related person id read.
				DataToBeChanged siblingDataToBeChanged = dataToBeChangedDAO.findRelationDataToBeChangedById(siblingRequest.getDetail().getDataToBeChanged().getId());
				RelationDataToBeChanged sibling = (RelationDataToBeChanged)siblingDataToBeChanged;
				// The first match ends the search; for example, related ids 12 and 31 checked
				// against 31 return true on the second row.
				if(sibling.getRelatedPersonId().equals(dataToBeChanged.getRelatedPersonId())) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * Count over the same search text as findPersonalDataChangeRequests, so callers can page
	 * through that list with a matching total.
	 */
	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public Long findTotalPersonalDataChangeRequestCount(String searchText) {
		return personalDataChangeServiceRequestDAO.findTotalPersonalDataChangeRequestCount(searchText);
	}

	/**
	 * Returns the page of requests matching the search text; paging and ordering come from
	 * dataListCriteria inside the DAO.
	 */
	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public List<PersonalDataChangeServiceRequest> findPersonalDataChangeRequests(String searchText, DataListCriteria dataListCriteria) {
		return personalDataChangeServiceRequestDAO.findPersonalDataChangeRequests(searchText, dataListCriteria);
	}

	/**
	 * Loads a request and, for core personal changes, swaps in the full PersonalDataToBeChanged
	 * together with admission date, disabilities, education interventions and language
	 * competencies. Every request type then gets its full setting, approval details and follow-up
	 * details.
	 */
	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public PersonalDataChangeServiceRequest findByRequestId(Long requestId) {
		PersonalDataChangeServiceRequest personalDataChangeRequest = personalDataChangeServiceRequestDAO.findByRequestId(requestId);
		// Enrichment applies only to core personal changes; other change types keep the record the
		// DAO returned.
		if(personalDataChangeRequest.getDetail().getDataToBeChanged() instanceof PersonalDataToBeChanged) {
			PersonalDataToBeChanged personalDataToBeChanged = personalDataToBeChangedDAO.findById(personalDataChangeRequest.getDetail().getDataToBeChanged().getId());
			// An admission date is copied only when the service finds one, so a null result leaves
			// the record's own value unchanged.
			Date admissionDate = admissionService.getAdmissionDate(personalDataToBeChanged.getId(),null,Boolean.TRUE);
			if (admissionDate != null){
				personalDataToBeChanged.setAdmissionDate(admissionDate);
			}
			// Lists become HashSets here, so entries that are equal by their equals method
			// collapse into one.
			List<PersonDisability> personDisabilities = personDisabilityService.findAllPersonDisabilitiesSR(personalDataToBeChanged.getPersonId());
			Set<PersonDisability> personDisabilitiesData = new HashSet<>();
			for (PersonDisability personDisability : personDisabilities) {
				personDisabilitiesData.add(personDisability);
			}
			personalDataToBeChanged.setPersonDisability(personDisabilitiesData);

			List<PersonEducationInterventions> personEducationInterventionss = personEducationInterventionsService.findAllPersonEducationInterventions(personalDataToBeChanged.getPersonId());
			Set<PersonEducationInterventions> currentEducationInterventionsData = new HashSet<>();
			for (PersonEducationInterventions personEducationInterventions : personEducationInterventionss) {
				currentEducationInterventionsData.add(personEducationInterventions);
			}
			personalDataToBeChanged.setPersonEducationInterventions(currentEducationInterventionsData);

			// Competencies are attached only when some exist; on an empty list the record keeps
			// whatever employee languages it already had.
			List<LanguageCompetency> languageCompetencyList = languageCompetencyService.findAllLanguageCompetency(personalDataToBeChanged.getPersonId());
			if(CollectionUtils.isNotEmpty(languageCompetencyList)){
				Set<LanguageCompetency> listLanguageCompetency = new HashSet<>(languageCompetencyList.size());
				for(LanguageCompetency languageCompetency : languageCompetencyList){
					LanguageCompetency existingLanguageCompetency = languageCompetency;
					MultiLanguage multiLang = existingLanguageCompetency.getMultiLanguage();
					multiLang.setId(existingLanguageCompetency.getMultiLanguage().getId());
					multiLang.setItemValue(existingLanguageCompetency.getMultiLanguage().getItemValue());
					multiLang.setEmployeeLanguage(existingLanguageCompetency.getMultiLanguage().getEmployeeLanguage());
					existingLanguageCompetency.setMultiLanguage(multiLang);
					listLanguageCompetency.add(existingLanguageCompetency);
				}
				personalDataToBeChanged.setEmployeeLanguage(listLanguageCompetency);
			}
			// The fully loaded record replaces the one the request held, so callers see the
			// enriched data.
			personalDataChangeRequest.getDetail().setDataToBeChanged(personalDataToBeChanged);
		}
		// The request holds only the setting reference; the full setting is loaded by id and set
		// back on it.
		Long settingId = personalDataChangeRequest.getServiceRequestSetting().getId();
		ServiceRequestSetting serviceRequestSetting = serviceRequestSettingDAO.findBySettingId(settingId);
		personalDataChangeRequest.setServiceRequestSetting(serviceRequestSetting);
		// Approvals and follow-ups are fetched by request id rather than through the request, then
		// stored as sets on it.
		List<ApprovalDetail> approvalDetails = approvalDetailDAO.findByRequestId(requestId);
		personalDataChangeRequest.setApprovalDetails(new HashSet<>(approvalDetails));
		List<FollowupDetail> followupDetails = followupDetailDAO.findByRequestId(requestId);
		personalDataChangeRequest.setFollowupDetails(new HashSet<>(followupDetails));
		return personalDataChangeRequest;
	}

	/**
	 * Lighter load than findByRequestId: only the concrete personal change record is swapped in,
	 * with no admission, disability, language, setting, approval or follow-up data.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public PersonalDataChangeServiceRequest findPersonDataChangeRequestDetailById(Long id) {
		PersonalDataChangeServiceRequest personalDataChangeRequest = personalDataChangeServiceRequestDAO.findPersonDataChangeRequestDetailById(id);
		if(personalDataChangeRequest.getDetail().getDataToBeChanged() instanceof PersonalDataToBeChanged) {
			PersonalDataToBeChanged personalDataToBeChanged = personalDataToBeChangedDAO.findById(personalDataChangeRequest.getDetail().getDataToBeChanged().getId());
			personalDataChangeRequest.getDetail().setDataToBeChanged(personalDataToBeChanged);
		}
		return personalDataChangeRequest;
	}

	/**
	 * Carries out an approved request. The concrete type of its change record picks one branch,
	 * which writes the proposed values to the live entities. Every branch, including a type that
	 * matches none, ends by closing the request and creating the execution detail, whose id is
	 * returned.
	 */
	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public Long saveExecutionDetails(ExecutionDetail executionDetail) {
		// The execution detail names its request only by id, so the request is loaded again to
		// reach its change record.
		Long requestId = executionDetail.getServiceRequest().getId();
		PersonalDataChangeServiceRequest personalDataChangeServiceRequest = personalDataChangeServiceRequestDAO.findById(requestId);

		DataToBeChanged dataToBeChanged = personalDataChangeServiceRequest.getDetail().getDataToBeChanged();
		Long dataChangeId = dataToBeChanged.getId();
		// Core personal change: faculty fields, the optional e-mail audit, the person, the
		// requester's user record and one address are updated, in that order.
		if (dataToBeChanged instanceof PersonalDataToBeChanged) {
			PersonalDataToBeChanged personalDataToBeChanged = dataToBeChangedDAO.findPersonalDataToBeChangedById(dataChangeId);

			// Has an effect only for faculty requests; see updateFacultyDetails.
			updateFacultyDetails(personalDataChangeServiceRequest,personalDataToBeChanged);

			// A drop-down entry of type isForSommet named true switches on the student e-mail
			// audit below; when none exists the audit is skipped.
			DropDown dropDown = dropDownService.getByTypeAndName("isForSommet","true");

			// When enabled, the new primary e-mail is recorded in the student e-mail audit
			if(dropDown != null) {

				Person person = personDAO.findById(personalDataToBeChanged.getPersonId());

				ManageStudentEmailAudit manageStudentEmailAudit = new ManageStudentEmailAudit();

				// An audit row is written only when the change carries a non-empty primary e-mail,
				// and it is stamped with the current academy location and user.
				if(StringUtils.isNotEmpty(personalDataToBeChanged.getPrimaryeEmailId())){

					Student student = studentDAO.findStudentByPersonId(person.getId());

					// Stays null when the student has no admissions; otherwise it is the first
					// admission the set's iterator yields, with no particular order.
					Admission admission = null;

					if(student.getAdmissions() != null && !student.getAdmissions().isEmpty()) {

						admission = student.getAdmissions().iterator().next();

					}

					manageStudentEmailAudit.setEmailId(personalDataToBeChanged.getPrimaryeEmailId());

					manageStudentEmailAudit.setStudent(student);

					manageStudentEmailAudit.setAdmission(admission);

					manageStudentEmailAudit.setStudentCode(student.getCode());

					manageStudentEmailAudit.setAcademyLocationId(academiaHelper.getLoggedInAcademyLocationId());

					// A User carrying only the id of the user in the security context serves as
					// the last-updated-by reference.
					User loggedInUser = new User();

					loggedInUser.setId(academiaHelper.getUserFromTheSecurityContext().getId());

					manageStudentEmailAudit.setLastUpdatedBy(loggedInUser);

					manageStudentEmailAudit.setLastUpdate(new Date());

					manageStudentEmailAuditService.create(manageStudentEmailAudit);
				}
			}

			// The person is rebuilt from the change record, which also moves the new photo; the
			// user record is the requester's and gets the name fields and accounting key.
			Person person = populatePersonalData(personalDataToBeChanged);
			User user = populateUserData(personalDataChangeServiceRequest.getRequester().getId(), personalDataToBeChanged);
			personDAO.update(person);
			userDAO.update(user);
			Address address = null;
			// Only the first non-null address change in the set is applied; the rest are ignored.
			Set<AddressToBeChanged> addressesToBeChanged = personalDataToBeChanged.getAddressesToBeChanged();
			if(addressesToBeChanged != null && addressesToBeChanged.size() > 0) {
				for(AddressToBeChanged addressToBeChanged : addressesToBeChanged) {
					if(addressToBeChanged != null) {
						address = populateAddressData(addressToBeChanged);
						break;
					}
				}
			}
			// A null address means the change held no usable address, so the person's address
			// links are left alone.
			if(address != null) {
				// With existing links, an address without an id is written as a new PersonAddress
				// link, while an address with an id replaces the address on the link whose address
				// id matches, stopping at the first match.
				List<PersonAddress> personAddresses = personAddressDAO.findByPersonId(person.getId());
				if(personAddresses.size() > 0)  {
					for(PersonAddress personAddress : personAddresses) {
						if(address.getId() == null) {
							PersonAddress newPersonAddress = new PersonAddress();
							newPersonAddress.setAddress(address);
							newPersonAddress.setPerson(person);
							newPersonAddress.setAddressType(address.getAddressType());
							personAddressDAO.update(newPersonAddress);
						} else if(address.getId() != null && personAddress.getAddress().getId().longValue() == address.getId().longValue()) {
							personAddress.setAddress(address);
							personAddressDAO.update(personAddress);
							break;
						}
					}
				} else {
					// A person with no address links gets a new, non-deleted, non-primary link to
					// the address.
					PersonAddress personAddress = new PersonAddress();
					personAddress.setAddress(address);
					personAddress.setPerson(person);
					personAddress.setAddressType(address.getAddressType());
					personAddress.setIsDeleted(false);
					personAddress.setIsPrimary(false);
					personAddressDAO.create(personAddress);
				}
			}
		} else if (dataToBeChanged instanceof VaccinationDataToBeChanged) {
			VaccinationDataToBeChanged vaccinationDataToBeChanged = (VaccinationDataToBeChanged)dataToBeChanged;
			VaccinationInfo vaccinationInfo = populateVaccinationData(vaccinationDataToBeChanged);
			vaccinationInfoDAO.update(vaccinationInfo);
		} else if (dataToBeChanged instanceof WorkExperienceDataToBeChanged) {
			WorkExperienceDataToBeChanged workExperienceDataToBeChanged = (WorkExperienceDataToBeChanged) dataToBeChanged;
			WorkExperience workExperience = populateWorkExperienceData(workExperienceDataToBeChanged);
			workExperienceDAO.update(workExperience);
		} else if (dataToBeChanged instanceof MedicalHistoryDataToBeChanged) {
			MedicalHistoryDataToBeChanged medicalHistoryDataToBeChanged = (MedicalHistoryDataToBeChanged) dataToBeChanged;
			MedicalHistory medicalHistory = populateMedicalHistoryData(medicalHistoryDataToBeChanged);
			medicalHistoryDAO.update(medicalHistory);
		} else if (dataToBeChanged instanceof ExtracurricularDataToBeChanged) {
			ExtracurricularDataToBeChanged extracurricularDataToBeChanged = dataToBeChangedDAO
					.findExtracurricularDataToBeChangedById(dataChangeId);
			ExtracurricularActivity extracurricularActivity = populateExtracurricularActivityData(extracurricularDataToBeChanged);
			extraCurricularActivityDAO.update(extracurricularActivity);
		} else if (dataToBeChanged instanceof RelationDataToBeChanged) {
			RelationDataToBeChanged relationDataToBeChanged = dataToBeChangedDAO
					.findRelationDataToBeChangedById(dataChangeId);
			// A related person id means an existing person is being linked as a sibling, so a new
			// relationship row is created; without one, the relative's own data is edited.
			if(relationDataToBeChanged.getRelatedPersonId() != null) {
				PersonRelationship personRelationship = populatedPersonRelatonship(dataToBeChanged.getPersonId(), relationDataToBeChanged);
				personRelationshipDAO.create(personRelationship);
			} else {
				PersonRelationship personRelationship = populatePersonRelationshipData(relationDataToBeChanged);
				personRelationshipDAO.update(personRelationship);
				// The relationship is looked up again by person and relationship type so its
				// related person can be set as the owner of the address link.
				PersonRelationship personRelation = personRelationshipDAO.findRelationshipDetailsByPersonId(relationDataToBeChanged.getPersonId(), personRelationship.getRelationship());
				Set<PersonAddress> personAddresses = personRelationship.getRelatedPerson().getPersonAddresses();
				PersonAddress relatedPersonAddress = null;
				// After the loop this holds the last link the set's iterator yields; the related
				// person built by populatePersonRelationshipData has exactly one.
				for(PersonAddress personAddress : personAddresses) {
					relatedPersonAddress = personAddress;
				}
				relatedPersonAddress.setAddressType(relatedPersonAddress.getAddress().getAddressType());
				relatedPersonAddress.setPerson(personRelation.getRelatedPerson());
				personAddressDAO.update(relatedPersonAddress);
				// If the relative also has a staff record, the user found through that staff id
				// gets the relative's name fields.
				Person relatedPerson = getRelatedPerson(personRelationship.getRelatedPerson().getId());
				if(relatedPerson != null && whetherEmployeeOfOrg(relatedPerson.getId())) {
					Staff staff = staffDAO.getStaffByPersonId(relatedPerson.getId());
					User user = populateUser(staff.getId(),relatedPerson);
					userDAO.update(user);
				}
			}
		} else if (dataToBeChanged instanceof EducationHistoryDataToBeChanged) {
			EducationHistoryDataToBeChanged educationHistoryDataToBeChanged = (EducationHistoryDataToBeChanged)dataToBeChanged;
			Set<SubjectMarkDataToBeChanged> subjectMarkDataToBeChangedSet = null;
			// Marks are attached only if at least one row has marks, and then all rows are kept;
			// for example rows with marks null, 72 and null yield a set of all three, while three
			// null marks leave the set null.
			List<SubjectMarkDataToBeChanged> subjectMarkDataToBeChanges = dataToBeChangedDAO.findAllSubjectMarkDataToBeChangedByDataToBeChangedId(dataChangeId);
			if(subjectMarkDataToBeChanges != null) {
				for(SubjectMarkDataToBeChanged subjectMarkDataToBeChange : subjectMarkDataToBeChanges) {
					if(subjectMarkDataToBeChange.getMarks() != null) {
						subjectMarkDataToBeChangedSet = new HashSet<SubjectMarkDataToBeChanged>(subjectMarkDataToBeChanges);
						break;
					}
				}
			}
			educationHistoryDataToBeChanged.setSubjectMarkDataToBeChanged(subjectMarkDataToBeChangedSet);
			EducationHistory educationHistory = populateEducationHistory(educationHistoryDataToBeChanged);
			educationHistoryDAO.update(educationHistory);
		} else if(dataToBeChanged instanceof AddressDetailToBeChanged) {
			Address address = null;
			AddressDetailToBeChanged addressDetailToBeChanged = (AddressDetailToBeChanged)dataToBeChanged;
			// The single change record is wrapped in a set so it can pass through the same
			// first-non-null loop as the core personal branch.
			Set<AddressDetailToBeChanged> addressesToBeChanged = new HashSet<AddressDetailToBeChanged>();
			addressesToBeChanged.add(addressDetailToBeChanged);
			if(addressesToBeChanged != null && addressesToBeChanged.size() > 0) {
				for(AddressDetailToBeChanged addressToBeChanged : addressesToBeChanged) {
					if(addressToBeChanged != null) {
						address = populateAddressDetailData(addressToBeChanged);
						break;
					}
				}
			}
			if(address != null) {
				// The person is loaded through personService here, whereas the core personal
				// branch uses the person it has just updated.
				List<PersonAddress> personAddresses = personAddressDAO.findByPersonId(dataToBeChanged.getPersonId());
				Person person = personService.findById(dataToBeChanged.getPersonId());
				if(personAddresses.size() > 0)  {
					for(PersonAddress personAddress : personAddresses) {
						if(address.getId() == null) {
							PersonAddress newPersonAddress = new PersonAddress();
							newPersonAddress.setAddress(address);
							newPersonAddress.setPerson(person);
							newPersonAddress.setAddressType(address.getAddressType());
							personAddressDAO.update(newPersonAddress);
						} else if(address.getId() != null && personAddress.getAddress().getId().longValue() == address.getId().longValue()) {
							personAddress.setAddress(address);
							personAddressDAO.update(personAddress);
							break;
						}
					}
				} else {
					PersonAddress personAddress = new PersonAddress();
					personAddress.setAddress(address);
					personAddress.setPerson(person);
					personAddress.setAddressType(address.getAddressType());
					personAddress.setIsDeleted(false);
					personAddress.setIsPrimary(false);
					personAddressDAO.create(personAddress);
				}
			}
		}
		// The status carries only the CLOSED enum's id, enough for it to be stored as a reference
		// when the request is updated.
		personalDataChangeServiceRequest.setServiceRequestStage(ServiceRequestStage.CLOSED);
		RequestStatus requestStatus = new RequestStatus();
		requestStatus.setId(ServiceRequestStatusEnum.CLOSED.getId());
		personalDataChangeServiceRequest.setRequestStatus(requestStatus);
		personalDataChangeServiceRequestDAO.update(personalDataChangeServiceRequest);
		// The execution detail is created last, after the data changes and the status update.
		return executionDetailDAO.create(executionDetail);
	}

	/**
	 * True when the person has a staff record, false when the lookup returns null.
	 */
	private boolean whetherEmployeeOfOrg(Long id) {
		if(staffDAO.getStaffByPersonId(id) == null) {
			return false;
		}
		return true;
	}

	/**
	 * Loads the user with the given id and copies the five name fields from the person; the caller
	 * passes a staff id and saves the result.
	 */
	private User populateUser(Long userId, Person relatedPerson) {
		User user = userDAO.findById(userId);
		user.setFirstName(relatedPerson.getFirstName());
		user.setMiddleName(relatedPerson.getMiddleName());
		user.setLastName(relatedPerson.getLastName());
		user.setShortName(relatedPerson.getShortName());
		user.setPrintName(relatedPerson.getPrintName());
		return user;
	}

	/**
	 * Plain lookup of a person by id. It is called from inside this class, so it runs in the
	 * caller's transaction.
	 */
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public Person getRelatedPerson(Long relatedPersonId) {
		return personDAO.findById(relatedPersonId);
	}

	/**
	 * Builds a new, non-deleted relationship linking two stored people. The requested relationship
	 * is set first and then replaced according to the related person's gender.
	 */
	private PersonRelationship populatedPersonRelatonship(Long personId,
			RelationDataToBeChanged relationDataToBeChanged) {
		PersonRelationship personRelationship = new PersonRelationship();
		personRelationship.setPerson(personDAO.findById(personId));
		personRelationship.setRelatedPerson(personDAO.findById(relationDataToBeChanged.getRelatedPersonId()));
		personRelationship.setRelationship(relationDataToBeChanged.getRelationship());
		personRelationship.setIsDeleted(false);
		// MALE gives BROTHER; any other value, null included, gives SISTER.
		if(personRelationship.getRelatedPerson().getGender() == Gender.MALE) {
			personRelationship.setRelationship(Relationship.BROTHER);
		} else {
			personRelationship.setRelationship(Relationship.SISTER);
		}
		return personRelationship;
	}

	/**
	 * Copies the name fields and accounting key verbatim, nulls included, onto the user with the
	 * given id; the caller passes the requester's id and saves the result.
	 */
	private User populateUserData(Long userId, PersonalDataToBeChanged personalDataToBeChanged) {
		User user = userDAO.findById(userId);
		user.setFirstName(personalDataToBeChanged.getFirstName());
		user.setMiddleName(personalDataToBeChanged.getMiddleName());
		user.setLastName(personalDataToBeChanged.getLastName());
		user.setShortName(personalDataToBeChanged.getShortName());
		user.setPrintName(personalDataToBeChanged.getPrintName());
		user.setAccountingKey(personalDataToBeChanged.getAccountingKey());
		return user;
	}

	/**
	 * For faculty requests only, copies staff fields onto the requester's staff record and saves
	 * it; other categories leave staff untouched.
	 */
	private void updateFacultyDetails(PersonalDataChangeServiceRequest personalDataChangeServiceRequest, PersonalDataToBeChanged personalDataToBeChanged) {
		ServiceRequestSetting serviceRequestSetting = serviceRequestSettingDAO.findBySettingId(personalDataChangeServiceRequest.getServiceRequestSetting().getId());
		if(serviceRequestSetting.getServiceRequestCategory() == ServiceRequestCategory.FACULTY_REQUEST) {
			Staff staff = staffDAO.findStaffDetails(personalDataChangeServiceRequest.getRequester().getId());
			// Department, sub-department, designation, exit date and years of experience change
			// only when the request supplies a value, so null keeps the stored one.
			if(personalDataToBeChanged.getDepartment() != null) {
				staff.setDepartment(personalDataToBeChanged.getDepartment());
			}
			if(personalDataToBeChanged.getSubDepartment() != null) {
				staff.setSubDepartment(personalDataToBeChanged.getSubDepartment());
			}
			if(personalDataToBeChanged.getDesignation() != null) {
				staff.setDesignation(personalDataToBeChanged.getDesignation());
			}
			if(personalDataToBeChanged.getExitDate() != null) {
				staff.setExitDate(personalDataToBeChanged.getExitDate());
			}
			if(personalDataToBeChanged.getYearsOfExperience() != null) {
				staff.setYearsOfExperience(personalDataToBeChanged.getYearsOfExperience());
			}
			// Joining date and faculty type are always copied, so a null in the request clears the
			// stored value.
			staff.setJoiningDate(personalDataToBeChanged.getJoiningDate());
			staff.setFacultyType(personalDataToBeChanged.getFacultyType());
			staffDAO.update(staff);
		}
	}

	/**
	 * Builds an education history from the change: a new record when no history id is given,
	 * otherwise the stored one with matching subject marks updated. Exam, result, year and person
	 * are set in both cases, and the record is always marked as not belonging to an existing
	 * student.
	 */
	private EducationHistory populateEducationHistory(EducationHistoryDataToBeChanged educationHistoryDataToBeChanged) {
		EducationHistory educationHistory = new EducationHistory();
		Set<SubjectMarkDataToBeChanged> subjectMarkDataToBeChanges = educationHistoryDataToBeChanged.getSubjectMarkDataToBeChanged();
		// A new history starts non-deleted and takes its subject marks only from the change rows.
		if(educationHistoryDataToBeChanged.getEducationalHistoryId() == null) {
			educationHistory.setIsDeleted(false);
			Set<SubjectMarkInfo> subjectMarkInfos = new HashSet<SubjectMarkInfo>();
			// Only the first row without a mark-info id is examined: it becomes the sole mark when
			// it names a subject, and the loop ends there either way.
			for(SubjectMarkDataToBeChanged subjectMarkDataToBeChanged : subjectMarkDataToBeChanges) {
				if(subjectMarkDataToBeChanged.getSubjectMarkInfoId() == null) {
					if(subjectMarkDataToBeChanged.getSubjectId() != null) {
						SubjectMarkInfo subjectMarkInfo = new SubjectMarkInfo();
						subjectMarkInfo.setEducationHistory(educationHistory);
						subjectMarkInfo.setIsDeleted(false);
						subjectMarkInfo.setMarks(subjectMarkDataToBeChanged.getMarks());
						Subject subject = new Subject();
						subject.setId(subjectMarkDataToBeChanged.getSubjectId());
						subjectMarkInfo.setSubject(subject);
						subjectMarkInfos.add(subjectMarkInfo);
					}
					break;
				}
			}
			educationHistory.setSubjectMarkInfo(subjectMarkInfos);
		} else {
			educationHistory = educationHistoryDAO.findById(educationHistoryDataToBeChanged.getEducationalHistoryId());
			Set<SubjectMarkInfo> subjectMarkInfos = educationHistory.getSubjectMarkInfo();
			if(subjectMarkDataToBeChanges.size() != 0) {
				for(SubjectMarkDataToBeChanged subjectMarkDataToBeChanged : subjectMarkDataToBeChanges) {
					if(subjectMarkDataToBeChanged.getSubjectMarkInfoId() == null) {
						SubjectMarkInfo subjectMarkInfo = new SubjectMarkInfo();
						subjectMarkInfo.setEducationHistory(educationHistory);
						subjectMarkInfo.setIsDeleted(false);
						subjectMarkInfo.setMarks(subjectMarkDataToBeChanged.getMarks());
						Subject subject = new Subject();
						subject.setId(subjectMarkDataToBeChanged.getSubjectId());
						subjectMarkInfo.setSubject(subject);
					} else {
						for(SubjectMarkInfo subjectMarkInfo : subjectMarkInfos) {
							// Objects.equals keeps a null id on either side from throwing.
							if(Objects.equals(subjectMarkDataToBeChanged.getSubjectMarkInfoId(), subjectMarkInfo.getId())) {
								subjectMarkInfo.setMarks(subjectMarkDataToBeChanged.getMarks());
								Subject subject = new Subject();
								subject.setId(subjectMarkDataToBeChanged.getSubjectId());
								subjectMarkInfo.setSubject(subject);
							}
						}
					}
				}
			}
		}
		educationHistory.setExamConductedBy(educationHistoryDataToBeChanged.getExamConductedBy());
		// The exam passed is set only when the change names one by id; otherwise the history keeps
		// the exam it already had.
		if(educationHistoryDataToBeChanged.getExamPassed() != null && educationHistoryDataToBeChanged.getExamPassed().getId() != null) {
			ExamPassed examPassed = new ExamPassed();
			examPassed.setId(educationHistoryDataToBeChanged.getExamPassed().getId());
			educationHistory.setExamPassed(examPassed);
		}
		educationHistory.setExamResult(educationHistoryDataToBeChanged.getExamResult());
		educationHistory.setIsExistingStudent(false);
		// The person is referenced by id only; no person row is loaded.
		Person person = new Person();
		person.setId(educationHistoryDataToBeChanged.getPersonId());
		educationHistory.setPerson(person);
		educationHistory.setYearPassed(educationHistoryDataToBeChanged.getYearPassed());
		return educationHistory;
	}

	/**
	 * Produces the relationship for an edited relative in one of three cases: no stored
	 * relationship, so a new one with a new relative, link and address; a stored relative without
	 * addresses, so a new link and address; or a stored relative whose link matches a requested
	 * address by address type. The relative's fields and a single address are then copied from the
	 * change.
	 */
	private PersonRelationship populatePersonRelationshipData(RelationDataToBeChanged relationDataToBeChanged) {
		PersonRelationship personRelationship = personRelationshipDAO.findRelationshipDetailsByPersonId(relationDataToBeChanged.getPersonId(), relationDataToBeChanged.getRelationship());
		Person relatedPerson = null;
		PersonAddress personAddress = null;
		Address address = null;
		AddressToBeChanged relatedPersonAddressToBeChanged = null;
		if(personRelationship == null) {
			personRelationship = new PersonRelationship();
			personRelationship.setIsDeleted(false);
			relatedPerson = new Person();
			relatedPerson.setIsDeleted(false);
			personAddress = new PersonAddress();
			address = new Address();
			// Only the first requested address is used for a new relative.
			for(AddressToBeChanged addressToBeChanged : relationDataToBeChanged.getAddressesToBeChanged()) {
				relatedPersonAddressToBeChanged = addressToBeChanged;
				break;
			}
		} else {
			relatedPerson = personRelationship.getRelatedPerson();
			Set<PersonAddress> personAddresses2 = relatedPerson.getPersonAddresses();
			if(personAddresses2.size() == 0) {
				personAddress = new PersonAddress();
				address = new Address();
				for(AddressToBeChanged addressToBeChanged : relationDataToBeChanged.getAddressesToBeChanged()) {
					relatedPersonAddressToBeChanged = addressToBeChanged;
					break;
				}
			} else {
				// Every pair of requested and stored addresses is compared by address type id; the
				// inner break ends only the inner loop, so the last requested address that finds a
				// match wins.
				for(AddressToBeChanged addressToBeChanged : relationDataToBeChanged.getAddressesToBeChanged()) {
					for(PersonAddress relatedPersonAddress : personAddresses2) {
						if(Objects.equals(relatedPersonAddress.getAddressType().getId(), addressToBeChanged.getAddressType().getId())) {
							personAddress = relatedPersonAddress;
							address = personAddress.getAddress();
							relatedPersonAddressToBeChanged = addressToBeChanged;
							break;
						}
					}
				}
			}
		}
		// The owning person is referenced by id only; the relationship type comes from the change.
		Person person = new Person();
		person.setId(relationDataToBeChanged.getPersonId());
		personRelationship.setPerson(person);
		personRelationship.setRelationship(relationDataToBeChanged.getRelationship());
		relatedPerson.setBirthDate(relationDataToBeChanged.getBirthDate());
		relatedPerson.setBloodGroup(relationDataToBeChanged.getBloodGroup());
		relatedPerson.setEmailId(relationDataToBeChanged.getEmailId());
		relatedPerson.setEmployeeId(relationDataToBeChanged.getEmployeeId());
		relatedPerson.setFirstName(relationDataToBeChanged.getFirstName());
		relatedPerson.setGender(relationDataToBeChanged.getGender());
		relatedPerson.setIsEmployeeOfOrganization(relationDataToBeChanged.getIsEmployeeOfOrganization());
		relatedPerson.setLastName(relationDataToBeChanged.getLastName());
		relatedPerson.setMaritalStatus(relationDataToBeChanged.getMaritalStatus());
		relatedPerson.setMiddleName(relationDataToBeChanged.getMiddleName());
		relatedPerson.setOccupation(relationDataToBeChanged.getOccupation());
		// Income is converted to double only when present; a null income leaves the relative's
		// stored value.
		if(relationDataToBeChanged.getPersonalIncome() != null) {
			relatedPerson.setPersonalIncome(relationDataToBeChanged.getPersonalIncome().doubleValue());
		}
		relatedPerson.setSalutation(relationDataToBeChanged.getSalutation());
		relatedPerson.setMobileNumber(relationDataToBeChanged.getMobileNumber());
		// Address fields are copied verbatim, nulls included, from the chosen requested address,
		// which the code needs to be non-null.
		personAddress.setPerson(relatedPerson);
		address.setAddressText(relatedPersonAddressToBeChanged.getAddressText());
		address.setAddressType(relatedPersonAddressToBeChanged.getAddressType());
		address.setAlternateEmailId(relatedPersonAddressToBeChanged.getAlternateEmailId());
		address.setCellCountryCode(relatedPersonAddressToBeChanged.getCellCountryCode());
    	address.setCellNo(relatedPersonAddressToBeChanged.getCellNo());
    	address.setCity(relatedPersonAddressToBeChanged.getCity());
    	address.setCode(relatedPersonAddressToBeChanged.getCode());
    	address.setCountry(relatedPersonAddressToBeChanged.getCountry());
    	address.setCountryRegionByCountryRegionId(relatedPersonAddressToBeChanged.getCountryRegionByCountryRegion());
    	address.setCountryRegionByParentRegionId(relatedPersonAddressToBeChanged.getCountryRegionByParentRegion());
    	address.setPhoneAreaCode(relatedPersonAddressToBeChanged.getPhoneAreaCode());
    	address.setPhoneCountryCode(relatedPersonAddressToBeChanged.getPhoneCountryCode());
    	address.setPhoneNo(relatedPersonAddressToBeChanged.getPhoneNo());
    	address.setPrimaryeEmailId(relatedPersonAddressToBeChanged.getPrimaryeEmailId());
    	personAddress.setAddress(address);
		personAddress.setAddressType(relatedPersonAddressToBeChanged.getAddressType());
		// The relative's address set is replaced by a set holding just this link.
		Set<PersonAddress> personAddresses = new HashSet<PersonAddress>();
		personAddresses.add(personAddress);
		relatedPerson.setPersonAddresses(personAddresses);
		personRelationship.setRelatedPerson(relatedPerson);
		return personRelationship;
	}

	/**
	 * Starts from the stored activity when the change names one by id, otherwise from a new
	 * activity, then copies the change's fields onto it.
	 */
	private ExtracurricularActivity populateExtracurricularActivityData(ExtracurricularDataToBeChanged extracurricularDataToBeChanged) {
		ExtracurricularActivity extracurricularActivity = new ExtracurricularActivity();
		if(extracurricularDataToBeChanged.getExtraCurricularActivityId() != null) {
			extracurricularActivity = extraCurricularActivityDAO.findById(extracurricularDataToBeChanged.getExtraCurricularActivityId());
		}
		extracurricularActivity.setActivityName(extracurricularDataToBeChanged.getActivityName());
		ActivityType activityType = new ActivityType();
		activityType.setId(extracurricularDataToBeChanged.getActivityTypeId());
		extracurricularActivity.setActivityType(activityType);
		// The activity year from the change is stored as the award date.
		extracurricularActivity.setAwardDate(extracurricularDataToBeChanged.getActivityYear());
		Community community = new Community();
		// A community is set only when the change names one, so a null id leaves the stored
		// community in place.
		if(extracurricularDataToBeChanged.getCommunityId() != null) {
			community.setId(extracurricularDataToBeChanged.getCommunityId());
			extracurricularActivity.setCommunity(community);
		}
		extracurricularActivity.setIsCurrentOrganization(extracurricularDataToBeChanged.getIsCurrentOrganization());
		extracurricularActivity.setOrganization(extracurricularDataToBeChanged.getOrganization());
		extracurricularActivity.setPerformance(extracurricularDataToBeChanged.getPerformance());
		Person person = new Person();
		person.setId(extracurricularDataToBeChanged.getPersonId());
		extracurricularActivity.setPerson(person);
		extracurricularActivity.setRemarks(extracurricularDataToBeChanged.getRemarks());
		return extracurricularActivity;	
	}

	/**
	 * Starts from the stored medical history when an id is given, otherwise from a new one, and
	 * copies every field verbatim, nulls included; the person is referenced by id only.
	 */
	private MedicalHistory populateMedicalHistoryData(MedicalHistoryDataToBeChanged medicalHistoryDataToBeChanged) {
		MedicalHistory medicalHistory = new MedicalHistory();
		if(medicalHistoryDataToBeChanged.getMedicalHistoryId() != null) {
			medicalHistory = medicalHistoryDAO.findById(medicalHistoryDataToBeChanged.getMedicalHistoryId());
		}
		medicalHistory.setConditionType(medicalHistoryDataToBeChanged.getConditionType());
		medicalHistory.setConsultingDoctor(medicalHistoryDataToBeChanged.getConsultingDoctor());
		medicalHistory.setDateSince(medicalHistoryDataToBeChanged.getDateSince());
		medicalHistory.setMedicalCondition(medicalHistoryDataToBeChanged.getMedicalCondition());
		medicalHistory.setDoctorTelephoneCountryCode(medicalHistoryDataToBeChanged.getDoctorTelephoneCountryCode());
		medicalHistory.setDoctorTelephoneNo(medicalHistoryDataToBeChanged.getDoctorTelephoneNo());
		Person person = new Person();
		person.setId(medicalHistoryDataToBeChanged.getPersonId());
		medicalHistory.setPerson(person);
		medicalHistory.setRemarks(medicalHistoryDataToBeChanged.getRemarks());
		return medicalHistory;
	}

	/**
	 * Starts from the stored work experience when an id is given; a new one starts non-deleted.
	 * Fields are copied verbatim and the person is referenced by id only.
	 */
	private WorkExperience populateWorkExperienceData(WorkExperienceDataToBeChanged workExperienceDataToBeChanged) {
		WorkExperience workExperience = new WorkExperience();
		if(workExperienceDataToBeChanged.getWorkExperienceId() != null) {
			workExperience = workExperienceDAO.findById(workExperienceDataToBeChanged.getWorkExperienceId());
		} else {
			workExperience.setIsDeleted(false);
		}
		workExperience.setDepartment(workExperienceDataToBeChanged.getDepartment());
		workExperience.setDesignation(workExperienceDataToBeChanged.getDesignation());
		// The duration is cut to a whole number before becoming a Float, so 2.7 is stored as 2.0;
		// a null duration throws here.
		workExperience.setDuration(new Float(workExperienceDataToBeChanged.getDuration().intValue()));
		workExperience.setEmployer(workExperienceDataToBeChanged.getEmployer());
		workExperience.setExperienceType(workExperienceDataToBeChanged.getExperienceType());
		workExperience.setJoiningDate(workExperienceDataToBeChanged.getJoiningDate());
		Person person = new Person();
		person.setId(workExperienceDataToBeChanged.getPersonId());
		workExperience.setPerson(person);
		workExperience.setRemarks(workExperienceDataToBeChanged.getRemarks());
		workExperience.setWorkType(workExperienceDataToBeChanged.getWorkType());
		return workExperience;
	}

	/**
	 * Starts from the stored vaccination entry when an id is given, otherwise from a new one, and
	 * copies name, purpose, remarks and date, with the person referenced by id only.
	 */
	private VaccinationInfo populateVaccinationData(VaccinationDataToBeChanged vaccinationDataToBeChanged) {
		VaccinationInfo vaccinationInfo = new VaccinationInfo();
		if(vaccinationDataToBeChanged.getVaccinationInfoId() != null) {
			vaccinationInfo = vaccinationInfoDAO.findById(vaccinationDataToBeChanged.getVaccinationInfoId());
		}
		vaccinationInfo.setName(vaccinationDataToBeChanged.getName());
		Person person = new Person();
		person.setId(vaccinationDataToBeChanged.getPersonId());
		vaccinationInfo.setPerson(person);
		vaccinationInfo.setPurpose(vaccinationDataToBeChanged.getPurpose());
		vaccinationInfo.setRemarks(vaccinationDataToBeChanged.getRemarks());
		vaccinationInfo.setvaccinationDate(vaccinationDataToBeChanged.getDate());
		return vaccinationInfo;
	}

	/**
	 * Builds the address for a standalone address change: the stored address when an id is given,
	 * otherwise a new one, with all fields copied including both pin codes.
	 */
	private Address populateAddressDetailData(AddressDetailToBeChanged addressToBeChanged) {
		Address address = new Address();
		if(addressToBeChanged.getAddressId() != null) {
			address = addressDAO.findById(addressToBeChanged.getAddressId());
		}
		address.setAddressText(addressToBeChanged.getAddressText());
		address.setAddressType(addressToBeChanged.getAddressType());
		address.setAlternateEmailId(addressToBeChanged.getAlternateEmailId());
		address.setCellCountryCode(addressToBeChanged.getCellCountryCode());
    	address.setCellNo(addressToBeChanged.getCellNo());
    	address.setCity(addressToBeChanged.getCity());
    	address.setCountry(addressToBeChanged.getCountry());
    	address.setCountryRegionByCountryRegionId(addressToBeChanged.getCountryRegionByCountryRegion());
    	address.setCountryRegionByParentRegionId(addressToBeChanged.getCountryRegionByParentRegion());
    	// The id is taken from the change, so a change without an address id yields an address
    	// whose null id makes the caller create a new link.
    	address.setId(addressToBeChanged.getAddressId());
    	address.setPhoneAreaCode(addressToBeChanged.getPhoneAreaCode());
    	address.setPhoneCountryCode(addressToBeChanged.getPhoneCountryCode());
    	address.setPhoneNo(addressToBeChanged.getPhoneNo());
    	address.setPrimaryeEmailId(addressToBeChanged.getPrimaryeEmailId());
    	address.setPincode(addressToBeChanged.getPincode());
		address.setPincodeNew(addressToBeChanged.getPincodeNew());
		return address;
	}

	/**
	 * Same as populateAddressDetailData for addresses inside a core personal change, except that
	 * code, pincode and pincodeNew are not copied.
	 */
	private Address populateAddressData(AddressToBeChanged addressToBeChanged) {
		Address address = new Address();
		if(addressToBeChanged.getAddressId() != null) {
			address = addressDAO.findById(addressToBeChanged.getAddressId());
		}
		address.setAddressText(addressToBeChanged.getAddressText());
		address.setAddressType(addressToBeChanged.getAddressType());
		address.setAlternateEmailId(addressToBeChanged.getAlternateEmailId());
		address.setCellCountryCode(addressToBeChanged.getCellCountryCode());
    	address.setCellNo(addressToBeChanged.getCellNo());
    	address.setCity(addressToBeChanged.getCity());
    	address.setCountry(addressToBeChanged.getCountry());
    	address.setCountryRegionByCountryRegionId(addressToBeChanged.getCountryRegionByCountryRegion());
    	address.setCountryRegionByParentRegionId(addressToBeChanged.getCountryRegionByParentRegion());
    	address.setId(addressToBeChanged.getAddressId());
    	address.setPhoneAreaCode(addressToBeChanged.getPhoneAreaCode());
    	address.setPhoneCountryCode(addressToBeChanged.getPhoneCountryCode());
    	address.setPhoneNo(addressToBeChanged.getPhoneNo());
    	address.setPrimaryeEmailId(addressToBeChanged.getPrimaryeEmailId());
		return address;
	}

	/**
	 * Loads the stored person and overwrites its fields with the change record's values, nulls
	 * included except where a guard below says otherwise. It then updates or creates the bank
	 * detail and moves a newly uploaded photo into place.
	 */
	private Person populatePersonalData(PersonalDataToBeChanged personalDataToBeChanged) {
		Person person = personDAO.findById(personalDataToBeChanged.getPersonId());
		person.setBirthDate(personalDataToBeChanged.getBirthDate());
		person.setBloodGroup(personalDataToBeChanged.getBloodGroup());
		person.setCastCategory(personalDataToBeChanged.getCastCategory());
		person.setCategory(personalDataToBeChanged.getCategory());
		person.setCountry(personalDataToBeChanged.getCountry());
		// The person's e-mail id is taken from the change's primary e-mail.
		person.setEmailId(personalDataToBeChanged.getPrimaryeEmailId());
		person.setFirstName(personalDataToBeChanged.getFirstName());
		person.setGender(personalDataToBeChanged.getGender());
		person.setLastName(personalDataToBeChanged.getLastName());
		person.setMaritalStatus(personalDataToBeChanged.getMaritalStatus());
		person.setMiddleName(personalDataToBeChanged.getMiddleName());
		person.setNationality(personalDataToBeChanged.getNationality());
		person.setOccupation(personalDataToBeChanged.getOccupation());
		person.setPhotoUrl(personalDataToBeChanged.getPhotoUrl());
		person.setPrintName(personalDataToBeChanged.getPrintName());
		person.setReligion(personalDataToBeChanged.getReligion());
		person.setSalutation(personalDataToBeChanged.getSalutation());
		person.setShortName(personalDataToBeChanged.getShortName());
		person.setNationalID(personalDataToBeChanged.getNationalID());
		person.setValidTill(personalDataToBeChanged.getValidTill());
		person.setDomicile(personalDataToBeChanged.getDomicile());
		person.setPhoneCountryCode(personalDataToBeChanged.getPhoneCountryCode());
		// String concatenation turns a null area code into the text null; 22 becomes 22 as text.
		person.setPhoneAreaCode(personalDataToBeChanged.getPhoneAreaCode()+"");
		person.setPhoneNo(personalDataToBeChanged.getPhoneNo());
		person.setAlternateEmailId(personalDataToBeChanged.getAlternateEmailId());
		person.setHaveDisabilities(personalDataToBeChanged.getHaveDisabilities());
		person.setHomeLanguage(personalDataToBeChanged.getHomeLanguage());
		person.setSecondLanguage(personalDataToBeChanged.getSecondLanguage());
		// The cell number is turned into text the same way, so 9876 gives 9876 and null gives null
		// as text.
		person.setMobileNumber(personalDataToBeChanged.getCellNo()+"");

		person.setMobileCountryCode(personalDataToBeChanged.getMobileCountryCode());

		person.setBirthPlace(personalDataToBeChanged.getBirthPlace());

		person.setIDType(personalDataToBeChanged.getIDType());
        person.setIdentityExpiryDate(personalDataToBeChanged.getIdentityExpiryDate());
        person.setIfOtherPleaseGiveDetails(personalDataToBeChanged.getIfOtherPleaseGiveDetails());
		person.setUnconditionalOfferSentDate(personalDataToBeChanged.getUnconditionalOfferSentDate());
		person.setDateTimeOfInterview(personalDataToBeChanged.getDateTimeOfInterview());
		person.setEnglishProficiency(personalDataToBeChanged.getEnglishProficiency());
		person.setMotivation(personalDataToBeChanged.getMotivation());
		person.setCommentsByInterviewer(personalDataToBeChanged.getCommentsByInterviewer());
		person.setDecisionByInterviewer(personalDataToBeChanged.getDecisionByInterviewer());

		person.setAcademicBankCredits(personalDataToBeChanged.getAcademicBankCredits());

		person.setCoaStudent(personalDataToBeChanged.getCoaStudent());

		person.setAlternateMobileCountryCode(personalDataToBeChanged.getAlternateMobileCountryCode());
		person.setAlternateMobileNo(personalDataToBeChanged.getAlternateMobileNo());

		person.setNaadStudent(personalDataToBeChanged.getNaadStudent());

		person.setEmergencyFirstName(personalDataToBeChanged.getEmergencyFirstName());
		person.setEmergencyLastName(personalDataToBeChanged.getEmergencyLastName());
		person.setEmergencyMobileCountryCode(personalDataToBeChanged.getEmergencyMobileCountryCode());
		person.setEmergencyMobileNumber(personalDataToBeChanged.getEmergencyMobileNumber());

		person.setMaritalStatusId(personalDataToBeChanged.getMaritalStatusId());

		person.setCorrespondenceLanguage(personalDataToBeChanged.getCorrespondenceLanguage());
		person.setGovernmentSponsorCSM(personalDataToBeChanged.getGovernmentSponsorCSM());
		person.setDietPreference(personalDataToBeChanged.getDietPreference());

		person.setPleaseChooseAfterReadingInfo(personalDataToBeChanged.getPleaseChooseAfterReadingInfo());
		person.setFieldOfInterest(personalDataToBeChanged.getFieldOfInterest());

		person.setFirstNameOtherLanguage(personalDataToBeChanged.getFirstNameOtherLanguage());
		person.setMiddleNameOtherLanguage(personalDataToBeChanged.getMiddleNameOtherLanguage());
		person.setLastNameOtherLanguage(personalDataToBeChanged.getLastNameOtherLanguage());
		person.setShortNameOtherLanguage(personalDataToBeChanged.getShortNameOtherLanguage());
		person.setPrintNameOtherLanguage(personalDataToBeChanged.getPrintNameOtherLanguage());
		person.setBirthPlaceOtherLanguage(personalDataToBeChanged.getBirthPlaceOtherLanguage());

		person.setIdNumberSecond(personalDataToBeChanged.getIdNumberSecond());

		person.setExamCenterVenue(personalDataToBeChanged.getExamCenterVenue());


        person.setLeadChannel(personalDataToBeChanged.getLeadChannel());
        person.setLeadOwner(personalDataToBeChanged.getLeadOwner());
        person.setAgencysName(personalDataToBeChanged.getAgencysName());
        person.setAreaOfResearch(personalDataToBeChanged.getAreaOfResearch());
        person.setEntryRoute(personalDataToBeChanged.getEntryRoute());
        person.setAdvisorId(personalDataToBeChanged.getAdvisorId());
        person.setPostNumber(personalDataToBeChanged.getPostNumber());
        person.setHpcsaRegNo(personalDataToBeChanged.getHpcsaRegNo());
		person.setBeneficiaryNameOtherLanguage(personalDataToBeChanged.getBeneficiaryNameOtherLanguage());

		person.setCurrentActivity(personalDataToBeChanged.getCurrentActivity());

		person.setExamCenterCSM(personalDataToBeChanged.getExamCenterCSM());

		person.setBoardNumber(personalDataToBeChanged.getBoardNumber());

		person.setSadcCitizenship(personalDataToBeChanged.getSadcCitizenship());
		person.setArmsOfService(personalDataToBeChanged.getArmsOfService());
		person.setMustering(personalDataToBeChanged.getMustering());
		person.setInitials(personalDataToBeChanged.getInitials());

		person.setSecondaryCitizenship(personalDataToBeChanged.getSecondaryCitizenship());

		person.setContactLanguage(personalDataToBeChanged.getContactLanguage());
		person.setIsWheelChairRequired(personalDataToBeChanged.getIsWheelChairRequired());
		person.setIsPermanentResident(personalDataToBeChanged.getIsPermanentResident());
		person.setIsAsylumSeeker(personalDataToBeChanged.getIsAsylumSeeker());
		person.setTemporaryStudy(personalDataToBeChanged.getTemporaryStudy());
		person.setAreYouRefugee(personalDataToBeChanged.getAreYouRefugee());

		person.setDiplomaticStatus(personalDataToBeChanged.getDiplomaticStatus());
		person.setWorkCriticalSkills(personalDataToBeChanged.getWorkCriticalSkills());

		person.setPostgraduateNonResidentialStudent(personalDataToBeChanged.getPostgraduateNonResidentialStudent());

		person.setIsTertiaryInstitution(personalDataToBeChanged.getIsTertiaryInstitution());
		person.setIsEnrolledTertiaryInstitute(personalDataToBeChanged.getIsEnrolledTertiaryInstitute());
		person.setIsMilitarySponsored(personalDataToBeChanged.getIsMilitarySponsored());
		person.setpHDSponsor(personalDataToBeChanged.getpHDSponsor());

		person.setIsBursaryRequirements(personalDataToBeChanged.getIsBursaryRequirements());
		person.setWhetherRPLApplicant(personalDataToBeChanged.getWhetherRPLApplicant());

		person.setExternalSysRefOne(personalDataToBeChanged.getExternalSysRefOne());
		person.setExternalSysRefTwo(personalDataToBeChanged.getExternalSysRefTwo());
		person.setExternalSysRefThree(personalDataToBeChanged.getExternalSysRefThree());

		person.setPreviousLastName(personalDataToBeChanged.getPreviousLastName());

        // Personal income and the gender value are copied only when present, so null keeps the
        // stored values.
        if(personalDataToBeChanged.getPersonalIncome() != null) {
            person.setPersonalIncome(personalDataToBeChanged.getPersonalIncome().doubleValue());
        }

        GenderCSM genderCSM = personalDataToBeChanged.getGenderCSM();
        if(genderCSM != null){
            person.setGenderCSM(genderCSM);
        }

		// A bank detail is created only when the person has none and at least one of bank name,
		// account number, IFSC code or branch name is given; an existing one is overwritten with
		// every bank field, nulls included.
		BankDetail bankDetail = person.getBankDetail();
		if(bankDetail == null && (personalDataToBeChanged.getBankName() != null || personalDataToBeChanged.getAccountNumber() != null || personalDataToBeChanged.getIfscCode() != null || personalDataToBeChanged.getBranchName() != null )){
			bankDetail = new BankDetail();
			bankDetail.setBankName(personalDataToBeChanged.getBankName());
			bankDetail.setAccountNumber(personalDataToBeChanged.getAccountNumber());
			bankDetail.setBranchName(personalDataToBeChanged.getBranchName());
			bankDetail.setIFSCode(personalDataToBeChanged.getIfscCode());

			bankDetail.setBeneficiaryName(personalDataToBeChanged.getBeneficiaryName());
			bankDetail.setBeneficiaryNameOtherLanguage(personalDataToBeChanged.getBeneficiaryNameOtherLanguage());

			bankDetail.setAccountTypeId(personalDataToBeChanged.getAccountTypeId());

			bankDetail.setIsDeleted(false);
			person.setBankDetail(bankDetail);
		}else if(bankDetail != null) {
			bankDetail.setBankName(personalDataToBeChanged.getBankName());
			bankDetail.setAccountNumber(personalDataToBeChanged.getAccountNumber());
			bankDetail.setBranchName(personalDataToBeChanged.getBranchName());
			bankDetail.setIFSCode(personalDataToBeChanged.getIfscCode());

			bankDetail.setBeneficiaryName(personalDataToBeChanged.getBeneficiaryName());
			bankDetail.setBeneficiaryNameOtherLanguage(personalDataToBeChanged.getBeneficiaryNameOtherLanguage());

			bankDetail.setAccountTypeId(personalDataToBeChanged.getAccountTypeId());

			person.setBankDetail(bankDetail);
		}
		// Move the uploaded photo from the temporary directory into the person image directory
		if(personalDataToBeChanged.getPhotoUrl() != null && isInsideDirectory(tempImageDir, personalDataToBeChanged.getPhotoUrl())) {
			// The extension is everything from the last dot, so photo.v2.png gives .png and a name
			// without a dot gives an empty extension.
			String fileName = personalDataToBeChanged.getPhotoUrl();
			int lastIndex = fileName.lastIndexOf('.');
			String ext = "";
			if ( lastIndex >= 0) {
				ext = fileName.substring(lastIndex);
			}
			// Reading the upload happens before the try block, so a failure here propagates out of
			// the method.
			byte[] content = fileHandler.read(ImagePathBuilderUtil.getAbsolutePath(tempImageDir, personalDataToBeChanged.getPhotoUrl()));
			try {
				// The current photo is deleted only when its stored path resolves inside the image
				// directory.
				if(isInsideDirectory(imageDir, person.getPhotoUrl())) {
					fileHandler.delete(ImagePathBuilderUtil.getAbsolutePath(imageDir, person.getPhotoUrl()));
				}
				// The new name is built from the person id and the extension, for example
				// person_42.png for person 42.
				String fileRelativePath =  ImagePathBuilderUtil.buildPersonImagePath("person_"+personalDataToBeChanged.getPersonId()+ext);
				fileHandler.write(ImagePathBuilderUtil.getAbsolutePath(imageDir, fileRelativePath), content);
				fileHandler.delete(tempImageDir+File.separatorChar+personalDataToBeChanged.getPhotoUrl());
				// Reached only if every file step succeeded; after a caught failure the person
				// keeps the photo path copied from the change record.
				person.setPhotoUrl(fileRelativePath);
	        } catch(Exception e) {
	        	logger.error("Error ", e);
	        }
		}
		return person;
	}

	/**
	 * Tells whether a relative path resolves to something strictly inside a base directory, after
	 * both are made absolute and normalized. A null path or one the platform rejects gives false.
	 */
	private static boolean isInsideDirectory(String baseDir, String relativePath) {
		if(relativePath == null) {
			return false;
		}
		try {
			// A null base becomes the empty string, which resolves against the working directory.
			String base = baseDir == null ? "" : baseDir;
			Path basePath = Paths.get(base).toAbsolutePath().normalize();
			// Normalizing removes dot segments, so with base /data/tmp the path ../x.jpg becomes
			// /data/x.jpg and fails the check, while a.jpg becomes /data/tmp/a.jpg and passes.
			Path target = Paths.get(base, relativePath).toAbsolutePath().normalize();
			// The base itself does not count, so an empty relative path gives false.
			return target.startsWith(basePath) && !target.equals(basePath);
		} catch(InvalidPathException e) {
			return false;
		}
	}

	/**
	 * Returns the photo path stored on the change record with the given id, read through the
	 * change DAO.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public String findPersonalDataPhotoUrl(Long dataToBeChangedId) {
		return personalDataToBeChangedDAO.findPersonalDataPhotoUrl(dataToBeChangedId);
	}

}
