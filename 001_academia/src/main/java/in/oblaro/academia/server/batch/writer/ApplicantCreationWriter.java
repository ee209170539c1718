/*
 * Turns each imported admission record into a saved application, together with its programs, a
 * follow-up, education history, address, an optional applicant login, and then either required
 * documents, admission details or a form token. write first loads the seat configurations, batch
 * periods and advisor users for the whole chunk into id-keyed maps. It then handles the items one
 * by one, saving the application before its dependants because they need its id and generated
 * code. The maps, the academy location and the document map are instance fields, so they keep
 * their contents across calls to write. After the loop it sends login messaging events and, when
 * enabled, queues the created applications for integration.
 */
package in.oblaro.academia.server.batch.writer;

import in.oblaro.academia.common.enumeration.AdmissionStatusType;
import in.oblaro.academia.common.enumeration.AdmissionType;
import in.oblaro.academia.common.enumeration.Applicability;
import in.oblaro.academia.common.enumeration.ApplicableAt;
import in.oblaro.academia.common.enumeration.ApplicationProgramStatus;
import in.oblaro.academia.common.enumeration.ApplicationSource;
import in.oblaro.academia.common.enumeration.ApplicationStatus;
import in.oblaro.academia.common.enumeration.ApplicationUniqueIdentifier;
import in.oblaro.academia.common.wsentity.WSAddress;
import in.oblaro.academia.common.wsentity.WSApplicantEducationHistory;
import in.oblaro.academia.common.wsentity.WSApplicationAdmissionDetail;
import in.oblaro.academia.common.wsentity.WSApplicationProgram;
import in.oblaro.academia.common.wsentity.WSProgramSelectionProcessDocument;
import in.oblaro.academia.server.batch.mapper.CommonLoaderMapper;
import in.oblaro.academia.server.batch.util.CommonCodeImportUtility;
import in.oblaro.academia.server.batch.util.WsBigObjectForAdmission;
import in.oblaro.academia.server.config.AcademiaFreshsalesIntegrationProperties;
import in.oblaro.academia.server.config.CommonPropertiesLoader;
import in.oblaro.academia.server.dao.NationalityDAO;
import in.oblaro.academia.server.dao.ProgramSelectionProcessDocumentDAO;
import in.oblaro.academia.server.entity.AcademyLocation;
import in.oblaro.academia.server.entity.AddressType;
import in.oblaro.academia.server.entity.ApplicantAddress;
import in.oblaro.academia.server.entity.ApplicantEducationHistory;
import in.oblaro.academia.server.entity.ApplicantPerson;
import in.oblaro.academia.server.entity.Application;
import in.oblaro.academia.server.entity.ApplicationAdmissionDetail;
import in.oblaro.academia.server.entity.ApplicationEnquiryMultipleMode;
import in.oblaro.academia.server.entity.ApplicationFollowUp;
import in.oblaro.academia.server.entity.ApplicationForm;
import in.oblaro.academia.server.entity.ApplicationProgram;
import in.oblaro.academia.server.entity.ApplicationRequiredDocuments;
import in.oblaro.academia.server.entity.City;
import in.oblaro.academia.server.entity.Country;
import in.oblaro.academia.server.entity.CountryRegion;
import in.oblaro.academia.server.entity.EnquiryPriority;
import in.oblaro.academia.server.entity.ExternalUser;
import in.oblaro.academia.server.entity.ExternalUserAssociation;
import in.oblaro.academia.server.entity.Nationality;
import in.oblaro.academia.server.entity.ProgramBatchPeriodConfiguration;
import in.oblaro.academia.server.entity.ProgramBatchSeatConfiguration;
import in.oblaro.academia.server.entity.ProgramSelectionProcessDocument;
import in.oblaro.academia.server.entity.SQSEventDetail;
import in.oblaro.academia.server.entity.User;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.helper.EntitySequenceGenerator;
import in.oblaro.academia.server.model.AcademiaFreshsalesApplicationModel;
import in.oblaro.academia.server.model.AcademyLocationModel;
import in.oblaro.academia.server.service.AcademiaFreshsalesApplicationIntegrationService;
import in.oblaro.academia.server.service.AcademiaFreshsalesIntegrationService;
import in.oblaro.academia.server.service.AcademyLocationService;
import in.oblaro.academia.server.service.AdmissionService;
import in.oblaro.academia.server.service.ApplicantAddressService;
import in.oblaro.academia.server.service.ApplicantEducationHistoryService;
import in.oblaro.academia.server.service.ApplicationAdmissionDetailService;
import in.oblaro.academia.server.service.ApplicationFormService;
import in.oblaro.academia.server.service.ApplicationProgramService;
import in.oblaro.academia.server.service.ApplicationRequiredDocumentsService;
import in.oblaro.academia.server.service.ApplicationService;
import in.oblaro.academia.server.service.EnquiryPriorityService;
import in.oblaro.academia.server.service.ExternalUserAssociationService;
import in.oblaro.academia.server.service.ExternalUserService;
import in.oblaro.academia.server.service.ProgramBatchPeriodConfigurationService;
import in.oblaro.academia.server.service.ProgramBatchSeatConfigurationService;
import in.oblaro.academia.server.service.ProgramBatchStudentService;
import in.oblaro.academia.server.service.ProgramSelectionProcessDocumentService;
import in.oblaro.academia.server.service.SQSEventDetailService;
import in.oblaro.academia.server.service.UserService;
import in.oblaro.academia.server.util.MappingUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.stream.Collectors;

import net.minidev.json.JSONObject;
import net.minidev.json.parser.JSONParser;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.collections.MultiMap;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.dozer.DozerBeanMapper;
import org.springframework.batch.item.ItemWriter;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.authentication.encoding.ShaPasswordEncoder;

/**
 * Spring Batch item writer for admission imports; throwBindException and the other mapper helpers
 * come from CommonLoaderMapper.
 */
public class ApplicantCreationWriter extends CommonLoaderMapper implements ItemWriter<WsBigObjectForAdmission> {

	@Autowired
	private ApplicationService applicationService;
	@Autowired
	private DozerBeanMapper mapper;

	@Autowired
	private AcademyLocationService academyLocationService;

	@Autowired
	private ProgramBatchSeatConfigurationService programBatchSeatConfigurationService;

	@Autowired
	private EntitySequenceGenerator entitySequenceGenerator;

	@Autowired
	private ProgramBatchPeriodConfigurationService programBatchPeriodConfigurationService;

	@Autowired
	private ApplicationAdmissionDetailService applicationAdmissionDetailService;

	@Autowired
	private UserService userService;

	@Autowired
	private ApplicationProgramService applicationProgramService;

	@Autowired
	private ApplicationRequiredDocumentsService applicationRequiredDocumentService;

	@Autowired
	private ExternalUserService externalUserService;

	@Autowired
	private ExternalUserAssociationService externalUserAssociationService;

	@Autowired
	private CommonCodeImportUtility commonCodeImportUtility;

	@Autowired
	private AcademiaHelper academiaHelper;

	@Autowired
	private EnquiryPriorityService enquiryPriorityService;

	@Autowired
	private ProgramSelectionProcessDocumentService programSelectionProcessDocumentService;

	@Autowired
	private ApplicantEducationHistoryService applicantEducationHistoryService;

	@Autowired
	private ApplicantAddressService applicantAddressService;

	@Autowired
	private ApplicationFormService applicationFormService;

	@Autowired
	private ProgramSelectionProcessDocumentDAO programSelectionProcessDocumentDao;

	@Autowired
	private NationalityDAO nationalityDao;

	@Autowired
	private AcademiaFreshsalesApplicationIntegrationService academiaFreshsalesApplicationIntegrationService;
	
	@Autowired
	private AcademiaFreshsalesIntegrationService academiaFreshsalesIntegrationService;

	/**
	 * Named logger used only for the integration push at the end of write, so those messages can
	 * be routed apart from LOGGER.
	 */
	private static final Logger ACADEMIA_FRESHSALES_INTEGRATION_LOGGER = LogManager
			.getLogger("AcademiaFreshsalesIntegrationJobLogger");

	@Autowired
	private AcademiaFreshsalesIntegrationProperties academiaFreshsalesIntegrationProperties;

	private static final Logger LOGGER = LogManager.getLogger();
	/**
	 * These four literals are matched case-insensitively against the item's application type
	 * string in the second half of write, while the first status decision uses the
	 * ApplicationStatus code values instead.
	 */
	private static final String DIRECT_ADMISSION = "Direct Admission";
	private static final String MID_TERM_ADMISSION = "Mid term admission";
	private static final String DIRECT_SUBMISSION = "Direct submission";
	private static final String FORM_SALE = "Form sale";
	private static final String LOGGER_INFO = "Writing Application Creation Details";

	/**
	 * Set from the first item of each non-empty chunk and applied to every application and
	 * admission detail in that chunk; an empty chunk leaves the previous value in place.
	 */
	private AcademyLocation academyLocation = null;

	/**
	 * Seat configurations keyed by id; filled by programBatchSeatMap and never cleared, so ids
	 * cached by an earlier chunk are not fetched again.
	 */
	private Map<Long, ProgramBatchSeatConfiguration> map = new HashMap<>();

	/**
	 * Batch period configurations keyed by id, filled by programBatchPeriodMaps and kept between
	 * calls like map.
	 */
	private Map<Long, ProgramBatchPeriodConfiguration> programBatchPeriodMap = new HashMap<>();

	/**
	 * Advisor users keyed by id, filled by userMap and read when building admission details.
	 */
	private Map<Long, User> userMap = new HashMap<>();

	/**
	 * Documents applicable at APPLICATION stage, grouped by seat configuration id; it is reloaded
	 * only when map is non-empty.
	 */
	MultiMap documentMap = null;

	/**
	 * Default enquiry priority, refreshed at the start of every write and put on each new
	 * follow-up.
	 */
	EnquiryPriority enquiryPriority = null;

	@Autowired
	private AdmissionService admissionService;

	@Autowired
	private SQSEventDetailService sQSEventDetailService;


	@Autowired
	private ProgramBatchStudentService programBatchStudentService;
	
	/**
	 * Writes one chunk. The application is saved, given its generated code, and saved again. Its
	 * dependants are created after that, and login events are sent only once every item has been
	 * handled. The outer catch logs any failure and reports it through throwBindException with a
	 * generic message. The inner try around the integration push only logs and records a failure,
	 * so applications already written in the chunk still stand.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public void write(List<? extends WsBigObjectForAdmission> wsBigObjectForAdmissionsList) throws Exception {

		LOGGER.debug(LOGGER_INFO);

		// Collects the id of every created application, which the integration push after the loop
		// needs.
		List<Long> applicationIds = new ArrayList<>();	
		// Filled by addToApplicationProgramMap with application id to program ids; nothing later
		// in write reads it.
		Map<Long, List<Long>> applicationApplicationProgramMap = new HashMap<>();
		
		try {

			// Holds each new login with its plain password so that messaging events can be sent
			// after the loop.
			Map<ExternalUser, String> externalUserMap = new HashMap<>();

			List<Long> pbsIds = new ArrayList<>();
			List<Long> userIds = new ArrayList<>();
			List<Long> programBatchIds = new ArrayList<>();

			List<Long> applicationAdmissionDetailIds = new ArrayList<>();
			// The chunk's academy location comes from the first item only, so every item in a
			// chunk is treated as belonging to that location.
			if (CollectionUtils.isNotEmpty(wsBigObjectForAdmissionsList)) {
				setAcademyLocationById(wsBigObjectForAdmissionsList.get(0));

			}
			enquiryPriority = enquiryPriorityService.findDefaultPriority();
			// Order matters: fillObject collects only the ids missing from the caches, and the
			// three loaders must fill map, userMap and programBatchPeriodMap before the loop reads
			// them.
			fillObject(wsBigObjectForAdmissionsList, pbsIds, userIds, programBatchIds);
			programBatchSeatMap(pbsIds);
			userMap(userIds);
			programBatchPeriodMaps(programBatchIds);

			if (!map.isEmpty()) {
				// Loads documents for every cached seat configuration id, including ids cached by
				// earlier chunks, not only those of this chunk.
				documentMap = programSelectionProcessDocumentService.findDocuments(new ArrayList<>(map.keySet()), ApplicableAt.APPLICATION);

			}

			for (WsBigObjectForAdmission wsBigObjectForAdmission : wsBigObjectForAdmissionsList) {

				Application application = mapper.map(wsBigObjectForAdmission.getWsApplication(), Application.class);
				application.setIssuedFromAcademyLocation(academyLocation);
				ApplicantPerson applicantPerson = MappingUtil.includeCustomData(mapper,
						wsBigObjectForAdmission.getWsApplication().getPerson(), ApplicantPerson.class);
				application.setPerson(applicantPerson);
				application.setApplicationCreatedOn(new Date());
				application.setApplicationIdentifier(ApplicationUniqueIdentifier.IMPORT);
				Long applicationId = 0L;
				List<ApplicationProgram> applicationPrograms = new ArrayList<>();

				for (WSApplicationProgram wsApplicationProgram : wsBigObjectForAdmission.getWsApplication()
						.getApplicationPrograms()) {
					ApplicationProgram applicationProgram = mapper.map(wsApplicationProgram, ApplicationProgram.class);
					// An id missing from map leaves the program without a seat configuration
					// instead of failing.
					ProgramBatchSeatConfiguration programBatchSeatConfiguration = map
							.get(wsApplicationProgram.getProgBatchSeatConfigId());
					if (programBatchSeatConfiguration != null) {
						applicationProgram.setProgramBatchSeatConfiguration(programBatchSeatConfiguration);
					}
					applicationProgram.setApplication(application);
					applicationProgram.setCurrentStatus(ApplicationProgramStatus.ACTIVE);
					// Each imported program gets priority 1 and ACTIVE status; its school start
					// date comes from the item's single admission detail, which is shared by all
					// programs.
					applicationProgram.setPriority(1);
					WSApplicationAdmissionDetail wsApplicationAdmissionDetail = wsBigObjectForAdmission
							.getWsApplicationAdmissionDetail();
					applicationProgram.setSchoolAttendanceStartDate(
							wsApplicationAdmissionDetail.getSchoolAttendanceStartDate() != null
									? wsApplicationAdmissionDetail.getSchoolAttendanceStartDate()
									: null);
					applicationPrograms.add(applicationProgram);

				}

				// The type is compared case-insensitively with the DIRECT_ADMISSION and
				// MID_TERM_ADMISSION code values. Those two types get no submission date. Every
				// other type, form sale and direct submission included, starts as SUBMITTED with
				// today's submission date and may be moved to a token status further down.
				if (wsBigObjectForAdmission.getApplicationType()
						.equalsIgnoreCase(ApplicationStatus.DIRECT_ADMISSION.getCodeValue())
						|| wsBigObjectForAdmission.getApplicationType()
								.equalsIgnoreCase(ApplicationStatus.MID_TERM_ADMISSION.getCodeValue())) {

					if (wsBigObjectForAdmission.getApplicationType()
							.equalsIgnoreCase(ApplicationStatus.DIRECT_ADMISSION.getCodeValue())) {

						application.setApplicationCreationSource(ApplicationSource.DIRECT_ADMISSION);
						application.setCurrentStatus(ApplicationStatus.DIRECT_ADMISSION);
						application.setSubmissionDate(null);

					} else if (wsBigObjectForAdmission.getApplicationType()
							.equalsIgnoreCase(ApplicationStatus.MID_TERM_ADMISSION.getCodeValue())) {
						application.setApplicationCreationSource(ApplicationSource.MID_TERM_ADMISSION);
						application.setCurrentStatus(ApplicationStatus.MID_TERM_ADMISSION);
						application.setSubmissionDate(null);
					}
				} else {
					application.setApplicationCreationSource(ApplicationSource.DIRECT_APPLICATION);
					application.setCurrentStatus(ApplicationStatus.SUBMITTED);
					application.setSubmissionDate(new Date());

				}

				application.setApplicationPrograms(applicationPrograms);

				// Without an owner in the input, setApplicationOwnerBasedOnAL picks the location's
				// default user or user id 1. It relies on the first program having an academy
				// location.
				if (wsBigObjectForAdmission.getWsApplication().getApplicationOwner() == null) {
					setApplicationOwnerBasedOnAL(application, applicationPrograms);
				}
				Long enqId = null;
				if (application.getEnquiryStudentDetail() != null) {
					enqId = application.getEnquiryStudentDetail().getEnquiry().getId();
				}
				// Follow-ups go to user id 1 unless an owner is set, and by this point an owner is
				// always set when the input had none.
				User followUpUser = new User();
				followUpUser.setId(1l);
				if (application.getApplicationOwner() != null) {
					followUpUser = application.getApplicationOwner();
				}

				Set<ApplicationFollowUp> applicationFollowUpSet = new HashSet<>();

				// An opening follow-up (number 0, Open, latest) is created only for applications
				// not linked to an enquiry student detail.
				if (enqId == null) {

					ApplicationFollowUp applicationFollowUp = new ApplicationFollowUp();
					applicationFollowUp.setFollowUpDate(new Date());
					applicationFollowUp.setUserByAssignTo(followUpUser);
					applicationFollowUp.setApplication(application);
					applicationFollowUp.setUsers(followUpUser);
					applicationFollowUp.setFollowUpNo((short) 0);
					applicationFollowUp.setWhetherDeleted(false);
					applicationFollowUp.setIsLatestFollowUp(true);
					applicationFollowUp.setStatus("Open");
					applicationFollowUp.setEnquiryPriority(enquiryPriority);

					applicationFollowUpSet.add(applicationFollowUp);
					application.setApplicationFollowUps(applicationFollowUpSet);

				}

				// The enquiry modes are held aside during create and put back after the
				// application has an id and code. Only the first mode in iteration order is given
				// the back-reference to the application before the update.
				Set<ApplicationEnquiryMultipleMode> applicantEnquiryMultipleModeList = application
						.getApplicationEnquiryMultipleMode();
				application.setApplicationEnquiryMultipleMode(null);
				applicationId = applicationService.create(application);
				applicationIds.add(applicationId);
				addToApplicationProgramMap(application, applicationApplicationProgramMap);
				
				// Generating the unique id needs the database id, which is why create comes first
				// and update follows. Later steps such as the login id read the resulting code.
				entitySequenceGenerator.setGenerateUniqueId(application, applicationId);

				if (CollectionUtils.isNotEmpty(applicantEnquiryMultipleModeList)) {
					new ArrayList<>(applicantEnquiryMultipleModeList).get(0).setApplication(application);
					application.setApplicationEnquiryMultipleMode(applicantEnquiryMultipleModeList);
				}

				applicationService.update(application);

//				Applicant Education History
				WSApplicantEducationHistory wsApplicantEducationHistory = wsBigObjectForAdmission
						.getWSApplicantEducationHistory();
				ApplicantEducationHistory applicantEducationHistory = mapper.map(wsApplicantEducationHistory,
						ApplicantEducationHistory.class);
				// Education history is saved only when an exam with an id, a year of examination
				// or an institute name is present; otherwise the mapped object is dropped.
				if ((applicantEducationHistory.getExamPassed() != null
						&& applicantEducationHistory.getExamPassed().getId() != null)
						|| applicantEducationHistory.getYearOfExamination() != null
						|| applicantEducationHistory.getInstituteName() != null) {
					applicantEducationHistory.setPerson(application.getPerson());
					applicantEducationHistoryService.create(applicantEducationHistory);
				}

				WSAddress wsAddress = wsBigObjectForAdmission.getWsApplication().getPerson().getAddress();

				// An address is saved only when both the country and the region have ids. The city
				// is optional, the parent region stays null, the address is never primary, and the
				// address type is set by id only.
				if (wsAddress != null && wsAddress.getCountry() != null && wsAddress.getCountry().getId() != null
						&& wsAddress.getCountryRegion() != null && wsAddress.getCountryRegion().getId() != null) {

					ApplicantAddress applicantAddress = new ApplicantAddress();
					AddressType addressType = new AddressType();
					addressType.setId(5L);
					applicantAddress.setAddressType(addressType);
					applicantAddress.setPerson(application.getPerson());
					applicantAddress.setCountryRegionByParentRegionId(null);
					applicantAddress.setCountryRegionByCountryRegionId(null);
					Country country = mapper.map(wsAddress.getCountry(), Country.class);
					applicantAddress.setCountry(country);

					CountryRegion countryRegion = mapper.map(wsAddress.getCountryRegion(), CountryRegion.class);

					applicantAddress.setCountryRegionByCountryRegionId(countryRegion);
					if (wsAddress.getCity() != null && wsAddress.getCity().getId() != null) {
						City city = mapper.map(wsAddress.getCity(), City.class);
						applicantAddress.setCity(city);

					}

					applicantAddress.setWhetherDeleted(false);
					applicantAddress.setWhetherPrimary(Boolean.FALSE);

					applicantAddressService.create(applicantAddress);

				}

				// A null flag is treated like false: no login is created.
				Boolean isPassword = wsBigObjectForAdmission.getIsPassword();
				
				if(isPassword != null) {
				if (isPassword) {

					ExternalUser externalUser = new ExternalUser();
					// The login id is the application code produced by the sequence generator. The
					// salt has 25 random characters and the generated password has 6, and the
					// stored password is the SHA-256 encoding of that password with the salt.
					externalUser.setEmailId(application.getPerson().getEmailId());
					externalUser.setLoginId(application.getCode());
					int randomsalt = 25;
					String salt = getRandomSalt(randomsalt);
					int unenSalt = 6;
					String unEncryptedPassword = getRandomSalt(unenSalt);
					externalUser.setUnEncryptedPassword(unEncryptedPassword);
					String password = encryptPasswordUsingSalt(unEncryptedPassword, salt);
					externalUser.setSalt(salt);
					externalUser.setPassword(password);

					// The storeBase64 property must be present; when it equals true in any case, a
					// Base64 form of the plain password is kept as well.
					if (CommonPropertiesLoader.getInstance().getProperty("storeBase64").equalsIgnoreCase("true")) {
						externalUser.setPasswordBase64(academiaHelper.getBase64EncodedString(unEncryptedPassword));
					} else {
						externalUser.setPasswordBase64(null);
					}

					externalUser.setWhetherActive(Boolean.TRUE);
					externalUser.setWhetherCreatedThroughERP(Boolean.TRUE);
					externalUser.setUserType("APPLICANT");
					externalUserService.create(externalUser);
					// The plain password is remembered here because only the encoded form is
					// stored on the user; it is passed to the messaging event after the loop.
					externalUserMap.put(externalUser, unEncryptedPassword);

					// Links the new login to the application under the reference type APPLICATION.
					ExternalUserAssociation externalUserAssociation = new ExternalUserAssociation();
					externalUserAssociation.setApplication(application);
					externalUserAssociation.setExternalUser(externalUser);
					externalUserAssociation.setReferencyEntityType("APPLICATION");
					externalUserAssociationService.create(externalUserAssociation);

				}
				}

				WSApplicationAdmissionDetail wsApplicationAdmissionDetail = wsBigObjectForAdmission
						.getWsApplicationAdmissionDetail();

				String applicationType = wsBigObjectForAdmission.getApplicationType();
				if (applicationType != null) {

					// Required documents are built only for types other than direct and mid-term
					// admission, and only when the item has an admission detail. The lookup uses
					// the item's single application program, not the programs list.
					if (wsApplicationAdmissionDetail != null && (!applicationType.equalsIgnoreCase(DIRECT_ADMISSION)
							&& !applicationType.equalsIgnoreCase(MID_TERM_ADMISSION))) {
						List<ProgramSelectionProcessDocument> documentList = documentMap == null ? null
								: (List<ProgramSelectionProcessDocument>) documentMap
								.get(wsBigObjectForAdmission.getWsApplicationProgram().getProgBatchSeatConfigId());
						if (documentList == null) {
							documentList = new ArrayList<>();
						}
						List<ApplicationRequiredDocuments> applicationRequiredDocuments = applicationProgramService
								.findRequiredDocumentForAdmissionByPbsId(applicationId,
										wsBigObjectForAdmission.getWsApplicationProgram().getProgBatchSeatConfigId(),
										documentList, null);
						List<ApplicationRequiredDocuments> applicationRequiredDocumentsRemoveRecords = new ArrayList<ApplicationRequiredDocuments>();
						// A required document that has an applicant-based definition is kept only
						// if that definition has a rule, the rule has a Nationality value, the
						// applicant has a nationality, and the two match ignoring case. Documents
						// with no applicant-based definition are always kept. Example: a rule
						// Nationality A keeps the document for an applicant whose nationality is
						// a, and drops it for nationality B or for an applicant with none.
						if (CollectionUtils.isNotEmpty(applicationRequiredDocuments)) {
							for (ApplicationRequiredDocuments requiredDocuments : applicationRequiredDocuments) {
								WSProgramSelectionProcessDocument programSelectionProcessDocument = programSelectionProcessDocumentDao
										.getApplicantBasedDocument(requiredDocuments.getProgramSelectionProcessId().getId(),
												requiredDocuments.getDocumentType().getId(),
												Applicability.APPLICANTBASED);
								if (programSelectionProcessDocument != null) {
									if (programSelectionProcessDocument.getApplicabilityRule() != null) {
										String nationalityValue = null;
										// The nationality is reloaded by id so that its value is
										// available, and it replaces the reference on the person.
										if (requiredDocuments.getApplicationId().getPerson().getNationality() != null) {
											Nationality nationality = nationalityDao
													.findById(requiredDocuments.getApplicationId().getPerson()
															.getNationality().getId());
											requiredDocuments.getApplicationId().getPerson().setNationality(nationality);
											nationalityValue = nationality.getValue();
										}
										String ruleNationality = null;
										JSONObject object = new JSONObject();
										JSONParser parser = new JSONParser(448);
										object = (JSONObject) parser
												.parse(programSelectionProcessDocument.getApplicabilityRule());
										if (object.get("Nationality") != null) {
											ruleNationality = object.get("Nationality").toString();
										}
										if (ruleNationality != null && nationalityValue != null) {
											if (!nationalityValue.equalsIgnoreCase(ruleNationality))
												applicationRequiredDocumentsRemoveRecords.add(requiredDocuments);
										} else {
											applicationRequiredDocumentsRemoveRecords.add(requiredDocuments);
										}
									} else {
										applicationRequiredDocumentsRemoveRecords.add(requiredDocuments);
									}
								}
							}

							// Only the documents left after filtering are saved, and nothing is
							// saved when the lookup returned none.
							applicationRequiredDocuments.removeAll(applicationRequiredDocumentsRemoveRecords);

							applicationRequiredDocumentService.createAll(applicationRequiredDocuments);
						}
					}

					if (wsApplicationAdmissionDetail != null && (applicationType.equalsIgnoreCase(DIRECT_ADMISSION)
							|| applicationType.equalsIgnoreCase(MID_TERM_ADMISSION))) {
						// Direct and mid-term admissions get one admission detail per application
						// program. All of them are copied from the item's one detail and share its
						// batch period and advisor. The status is ADMISSION_IN_PROGRESS, the
						// admission date is today, and the admission type falls back to CONFIRMED.
						for (ApplicationProgram applicationProgram : applicationPrograms) {
							ApplicationAdmissionDetail applicationAdmissionDetail = mapper.map(
									wsBigObjectForAdmission.getWsApplicationAdmissionDetail(),
									ApplicationAdmissionDetail.class);
							applicationAdmissionDetail.setAcademyLocation(academyLocation);
							applicationAdmissionDetail.setStatus(AdmissionStatusType.ADMISSION_IN_PROGRESS);
							ProgramBatchSeatConfiguration programBatchSeatConfiguration = applicationProgram
									.getProgramBatchSeatConfiguration();
							if (programBatchSeatConfiguration != null) {
								applicationAdmissionDetail.setProgramBatchSeatConfiguration(
										programBatchSeatConfiguration);
							}
							// An unknown period or advisor id yields null from the cache rather
							// than an error.
							applicationAdmissionDetail.setProgramBatchPeriodConfiguration(programBatchPeriodMap
									.get(wsApplicationAdmissionDetail.getProgramBatchPeriodConfigurationId()));
							applicationAdmissionDetail.setApplicationProgram(applicationProgram);
							applicationAdmissionDetail.setAdvisior(
									userMap.get(wsBigObjectForAdmission.getWsApplicationAdmissionDetail().getAdvisiorId()));
							AdmissionType admissionType = wsApplicationAdmissionDetail.getAdmissionType();
							if (admissionType != null) {
								applicationAdmissionDetail.setAdmissionType(admissionType);
							} else {
								applicationAdmissionDetail.setAdmissionType(AdmissionType.CONFIRMED);
							}
							applicationAdmissionDetail.setAdmissionDate(new Date());

							applicationAdmissionDetailService.create(applicationAdmissionDetail);
							applicationAdmissionDetailIds.add(applicationAdmissionDetail.getId());
						}

					} else if (applicationType.equalsIgnoreCase(FORM_SALE) || applicationType.equalsIgnoreCase(DIRECT_SUBMISSION)) {
						ApplicationForm applicationForm = new ApplicationForm();
						applicationForm.setSaleDate(application.getSubmissionDate());
						applicationFormService.create(applicationForm);
						String generatedToken = applicationFormService.generateToken(applicationForm.getId());
						applicationForm.setToken(generatedToken);
						application.setApplicationForm(applicationForm);
						applicationFormService.update(applicationForm);

						// These status changes happen after the last applicationService.update for
						// this item.
						if (applicationType.equalsIgnoreCase(FORM_SALE)) {
							application.setApplicationCreationSource(ApplicationSource.FORM_SALE);
							application.setCurrentStatus(ApplicationStatus.FORM_SALE_TOKEN_GENERATED);
						}

						if (applicationType.equalsIgnoreCase(DIRECT_SUBMISSION)) {
							application.setApplicationCreationSource(ApplicationSource.DIRECT_SUBMISSION);
							application.setCurrentStatus(ApplicationStatus.DIRECT_SUBMISSION_TOKEN_GENERATED);
						}

					}

				}
				// Only applications still SUBMITTED at this point reach this step, so form-sale
				// and direct-submission items, which were moved to token statuses, skip it. The
				// first program's id is used.
				if (application != null && application.getId() != null && application.getCurrentStatus() != null
						&& application.getCurrentStatus().equals(ApplicationStatus.SUBMITTED)
						&& application.getApplicationPrograms() != null
						&& application.getApplicationPrograms().get(0) != null) {
					applicationProgramService
							.applicationSubmitOrPaidForBuzz(application.getApplicationPrograms().get(0).getId());
				}
				// For applications whose status code name is SUBMITTED or INCOMPLETE, the service
				// recalculates the status from the applicant's documents.
				if (applicationId != null && application != null && (application.getCurrentStatus().getCodeName()
						.equalsIgnoreCase("SUBMITTED")
						|| application.getCurrentStatus().getCodeName()
								.equalsIgnoreCase("INCOMPLETE"))) {
					applicationService.updateApplicationStatusSubmittedOrIncompleteBasedOnDocument(application.getId());
				}

			}

			// Messaging events run only after every item has been written, so if any item throws,
			// the logins created earlier in the chunk get no event.
			Set<ExternalUser> set = externalUserMap.keySet();
			for (ExternalUser externalUser : set) {
				externalUserService.createExternalUserMessagingEvent(externalUser, externalUserMap.get(externalUser));
			}
			
			
			try {
				ACADEMIA_FRESHSALES_INTEGRATION_LOGGER
				.debug("[APPLICATION] [ERP] ApplicantCreationWriter triggered for Freshsales");
		// The push runs only when the integration property equals true in any case. Each created
		// application can yield several models, and each one is queued separately.
		if ("true".equalsIgnoreCase(academiaFreshsalesIntegrationProperties.getApplicationIntegrationEnabled())) {
			
			
			for(Long applicationId : applicationIds) {
				List<AcademiaFreshsalesApplicationModel> modelList = applicationService
						.fetchApplicationDetailsForFreshsales(applicationId);
				for (AcademiaFreshsalesApplicationModel model : modelList) {

					ACADEMIA_FRESHSALES_INTEGRATION_LOGGER.debug("[APPLICATION] [ERP] pushToApplicationQueue start!");
					academiaFreshsalesApplicationIntegrationService.pushToApplicationQueue(model);
				}					
			}
			
				
		}
		
	} catch (Exception e) {
		ACADEMIA_FRESHSALES_INTEGRATION_LOGGER.error("[APPLICATION] [ERP] ApplicantCreationWriter Exception occurred while processing the application:: ", e);
		writeToSQSEventDetaisTable("APPLICATION", "APPLICATION_UPDATE_ERP_FAILED");
	}

			

		} catch (Exception ex) {
			LOGGER.error("[ApplicantCreationWriter]  write", ex);
			throwBindException("An unexpected system exception has occurred.",
					"Please contact the administrator for assistance.");
		}

	}

	/**
	 * Drops null ids, loads the remaining seat configurations in one call and caches them by id,
	 * replacing any entry with the same id; an empty list skips the call.
	 */
	private void programBatchSeatMap(List<Long> pbsIds) {
		pbsIds.removeAll(Collections.singleton(null));
		if (CollectionUtils.isNotEmpty(pbsIds)) {

			programBatchSeatConfigurationService.findByIds(pbsIds).forEach(a -> {
				ProgramBatchSeatConfiguration configuration = map.put(a.getId(), a);
			});
		}

	}

	/**
	 * Same pattern as programBatchSeatMap for batch period configurations.
	 */
	private void programBatchPeriodMaps(List<Long> programBatchIds) {
		programBatchIds.removeAll(Collections.singleton(null));
		if (CollectionUtils.isNotEmpty(programBatchIds)) {
			programBatchPeriodConfigurationService.findByIds(programBatchIds).forEach(a -> {
				ProgramBatchPeriodConfiguration configuration = programBatchPeriodMap.put(a.getId(), a);
			});
		}

	}

	/**
	 * Same pattern for advisor users, loaded through findAllById.
	 */
	private void userMap(List<Long> userIds) {

		userIds.removeAll(Collections.singleton(null));
		if (CollectionUtils.isNotEmpty(userIds)) {
			userService.findAllById(userIds).forEach(a -> {
				User user = userMap.put(a.getId(), a);
			});

		}
	}

	/**
	 * Collects the ids not yet cached. Each item must have an admission detail, since its getters
	 * are called without a null check, and the period id is added once for every program of the
	 * item. Nulls and duplicates can be added here; the loaders remove the nulls.
	 */
	private void fillObject(List<? extends WsBigObjectForAdmission> wsBigObjectForAdmissionsList, List<Long> pbsIds,
			List<Long> userIds, List<Long> programBatchIds) {
		for (WsBigObjectForAdmission object : wsBigObjectForAdmissionsList) {
			for (WSApplicationProgram program : object.getWsApplication().getApplicationPrograms()) {
				if (!map.containsKey(program.getProgBatchSeatConfigId())) {
					pbsIds.add(program.getProgBatchSeatConfigId());
				}
				if (!programBatchPeriodMap.containsKey(object.getWsApplicationAdmissionDetail().getProgramBatchPeriodConfigurationId())) {
					programBatchIds.add(object.getWsApplicationAdmissionDetail().getProgramBatchPeriodConfigurationId());
				}

			}
			if (!userMap.containsKey(object.getWsApplicationAdmissionDetail().getAdvisiorId())) {
				userIds.add(object.getWsApplicationAdmissionDetail().getAdvisiorId());

			}
		}

	};

	
	/**
	 * The lookup is keyed by the first program's academy location. Only the first returned default
	 * user is used, and user id 1 is the fallback when none is found; the owner is set as an
	 * id-only User.
	 */
	private void setApplicationOwnerBasedOnAL(Application application, List<ApplicationProgram> applicationPrograms) {

		List<AcademyLocationModel> defaultUser = this.applicationService
				.findApplicationDefaultUser(applicationPrograms.iterator().next().getAcademyLocation().getId());
		User user = new User();
		if (CollectionUtils.isNotEmpty(defaultUser)) {
			user.setId(defaultUser.get(0).getApplicationDefaultUser());
		} else {
			user.setId(1L);
		}

		application.setApplicationOwner(user);
	}

	/**
	 * Delegates to CommonCodeImportUtility, where len is the number of characters requested.
	 */
	private String getRandomSalt(int len) {
		return this.commonCodeImportUtility.getRandomSalt(len);
	}

	/**
	 * A new encoder with strength 256 is built on each call; the salt passed in is applied as
	 * encodePassword's salt.
	 */
	private String encryptPasswordUsingSalt(String password, String salt) {
		ShaPasswordEncoder shaPasswordEncoder = new ShaPasswordEncoder(256);
		return shaPasswordEncoder.encodePassword(password, salt);
	}
	/**
	 * Reads the location id from the item's single application program and loads the full entity
	 * into the shared field.
	 */
	private void setAcademyLocationById(WsBigObjectForAdmission object) {

		Long academyLoactionId = object.getWsApplicationProgram().getAcademyLocation().getId();
		academyLocation = academyLocationService.findById(academyLoactionId);

	}
	
	/**
	 * Records a failure event with an empty JSON body, the current time as both error and update
	 * time, and both the processed flag and the status set to true.
	 */
	public void writeToSQSEventDetaisTable(String eventType, String errorReason) {
		SQSEventDetail sqsEventDetail  = new SQSEventDetail();
		
		sqsEventDetail.setEventType(eventType);
		sqsEventDetail.setJson("");
		sqsEventDetail.setErrorDate(new Date());
		sqsEventDetail.setErrorReason(errorReason);
		sqsEventDetail.setIsProcessed(true);
		sqsEventDetail.setLastUpdate(new Date());
		sqsEventDetail.setStatus(true);
		sQSEventDetailService.create(sqsEventDetail);

	}

	
	
	/**
	 * Records the saved program ids of an application in the map it is given and returns that same
	 * map. A missing application or id leaves the map unchanged, and a missing or empty program
	 * list maps the id to an empty list. Null programs are skipped, so programs with ids 11, null
	 * and 12 give [11, 12]. Any exception is swallowed and the map is returned as it stood.
	 */
	public  Map<Long, List<Long>> addToApplicationProgramMap(Application application,Map<Long, List<Long>> applicationProgramMap) {		
		try {
			if (application == null || application.getId() == null) {
				return applicationProgramMap;
			}
						
			List<ApplicationProgram> programs = application.getApplicationPrograms();
			if (programs == null || programs.isEmpty()) {
				applicationProgramMap.put(application.getId(), Collections.emptyList());
				return applicationProgramMap;
			}			

			// Extract ApplicationProgram IDs
			List<Long> programIds = programs.stream().map(p -> {
				try {
					return (p != null) ? p.getId() : null;
				} catch (Exception e) {
					// Skip invalid record
					return null;
				}
			}).filter(Objects::nonNull).collect(Collectors.toList());

			applicationProgramMap.put(application.getId(), programIds);

		} catch (Exception e) {
		}

		return applicationProgramMap;
	}

}
