/*
 * Manages admission-detail records for applications: most read methods pass straight to the
 * admission-detail DAO, while the create paths first work out which admission-stage documents the
 * applicant must supply and save those before the admission detail itself. For a seat
 * configuration, findRequiredDocumentForAdmission loads the ADMISSION-stage documents and splits
 * them into rule-driven and unconditional ones. It runs the rule on the first group against the
 * applicant's person, and buildApplicationRqrdDocumentsList turns the combined list into pending
 * document rows not already recorded for the application. createRecord, the direct, mid-term and
 * import paths, and the batch-job path all go through this document step. updateDetails copies
 * lead and web-form data into address, person, identity and exam records for an admission, logging
 * and carrying on past several individual failures. Methods marked @Messaging with empty bodies do
 * nothing here beyond what their annotations attach to the call.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.enumeration.AdmissionStatusType;
import in.oblaro.academia.common.enumeration.Applicability;
import in.oblaro.academia.common.enumeration.ApplicableAt;
import in.oblaro.academia.common.enumeration.DocumentStatus;
import in.oblaro.academia.common.model.AdmissionDashboradCriteria;
import in.oblaro.academia.common.model.AdmissionStatisticsModel;
import in.oblaro.academia.common.wsentity.WSAddress;
import in.oblaro.academia.common.wsentity.WSAdmissionApprovalDetailsApplicationProgramModel;
import in.oblaro.academia.server.annotations.Messaging;
import in.oblaro.academia.server.batch.util.WsBigObjectForAdmission;
import in.oblaro.academia.server.dao.AdmissionDAO;
import in.oblaro.academia.server.dao.ApplicationAdmissionDetailDAO;
import in.oblaro.academia.server.dao.ApplicationDAO;
import in.oblaro.academia.server.dao.ApplicationProgramAdmissionDetailsDAO;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.entity.Address;
import in.oblaro.academia.server.entity.Admission;
import in.oblaro.academia.server.entity.ApplicantAddress;
import in.oblaro.academia.server.entity.ApplicantPerson;
import in.oblaro.academia.server.entity.Application;
import in.oblaro.academia.server.entity.ApplicationAdmissionDetail;
import in.oblaro.academia.server.entity.ApplicationProgram;
import in.oblaro.academia.server.entity.ApplicationProgramAdmissionDetails;
import in.oblaro.academia.server.entity.ApplicationRequiredDocuments;
import in.oblaro.academia.server.entity.CompetitiveExamDetail;
import in.oblaro.academia.server.entity.Country;
import in.oblaro.academia.server.entity.CountryRegion;
import in.oblaro.academia.server.entity.DocumentStatusCSM;
import in.oblaro.academia.server.entity.Domicile;
import in.oblaro.academia.server.entity.DropDown;
import in.oblaro.academia.server.entity.ExaminationName;
import in.oblaro.academia.server.entity.IdentityDetail;
import in.oblaro.academia.server.entity.IdentityType;
import in.oblaro.academia.server.entity.Nationality;
import in.oblaro.academia.server.entity.Person;
import in.oblaro.academia.server.entity.PersonAddress;
import in.oblaro.academia.server.entity.PersonDisability;
import in.oblaro.academia.server.entity.ProgramGroup;
import in.oblaro.academia.server.entity.ProgramSelectionProcessDocument;
import in.oblaro.academia.server.entity.User;
import in.oblaro.academia.server.entity.ZohoLead;
import in.oblaro.academia.server.exception.ValidationException;
import in.oblaro.academia.server.model.AdmissionApprovalAutomationJobModel;
import in.oblaro.academia.server.model.ApplicationAdmissionDetailStatusModel;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.rules.AdmissionDocumentRule;
import in.oblaro.academia.server.service.ApplicantAddressService;
import in.oblaro.academia.server.service.ApplicationAdmissionDetailService;
import in.oblaro.academia.server.service.ApplicationProgramService;
import in.oblaro.academia.server.service.ApplicationRequiredDocumentsService;
import in.oblaro.academia.server.service.CompetitiveExamDetailService;
import in.oblaro.academia.server.service.DocumentStatusService;
import in.oblaro.academia.server.service.DropDownService;
import in.oblaro.academia.server.service.ExaminationNameService;
import in.oblaro.academia.server.service.IdentityDetailsService;
import in.oblaro.academia.server.service.IdentityTypeService;
import in.oblaro.academia.server.service.PersonAddressService;
import in.oblaro.academia.server.service.PersonService;
import in.oblaro.academia.server.service.ProgramSelectionProcessDocumentService;
import in.oblaro.academia.server.service.UserTriggeredEventProcessorService;
import in.oblaro.academia.server.util.MappingUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Function;
import java.util.stream.Collectors;

import org.apache.commons.collections.MapUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

/**
 * The Class ApplicationAdmissionDetailServiceImpl.
 */
@Service("applicationAdmissionDetailService")
public class ApplicationAdmissionDetailServiceImpl extends GenericServiceImpl<ApplicationAdmissionDetail>
		implements ApplicationAdmissionDetailService {

	/** The application admission detail D AO. */
	@Autowired
	@Qualifier("applicationAdmissionDetailDAO")
	@Lazy
	private ApplicationAdmissionDetailDAO applicationAdmissionDetailDAO;

	/** The program selection process document service. */
	@Autowired
	private ProgramSelectionProcessDocumentService programSelectionProcessDocumentService;

	/** The admission document rule. */
	@Autowired
	private AdmissionDocumentRule admissionDocumentRule;

	/** The application required document service. */
	@Autowired
	private ApplicationRequiredDocumentsService applicationRequiredDocumentService;

	/** The application program service. */
	@Autowired
	private ApplicationProgramService applicationProgramService;

	/** The application D AO. */
	@Autowired
	@Lazy
	private ApplicationDAO applicationDAO;

	/**
	 * Used by updateAdmissionStatus to save the Admission and by updateDetails to load the
	 * admission whose student's person receives the copied data.
	 */
	@Autowired
	@Lazy
	private AdmissionDAO admissionDAO;

	/** The document status service. */
	@Autowired
	private DocumentStatusService documentStatusService;

	/** The application program admission details DAO. */
	@Autowired
	private ApplicationProgramAdmissionDetailsDAO applicationProgramAdmissionDetailsDAO;

	@Autowired
	private ApplicantAddressService applicantAddressService;

	@Autowired
	private PersonAddressService personAddressService;

	/**
	 * Dozer mapper that builds PersonAddress, ApplicantAddress and Address entities from the
	 * incoming WSAddress in updateDetails.
	 */
	@Autowired
	private DozerBeanMapper mapper;

	@Autowired
	private IdentityDetailsService identityDetailsService;

	@Autowired
	private IdentityTypeService identityTypeService;

	@Autowired
	private CompetitiveExamDetailService competitiveExamDetailService;

	@Autowired
	private ExaminationNameService examinationNameService;

	@Autowired
	private DropDownService dropDownService;

	@Autowired
	private PersonService personService;

	@Autowired
	UserTriggeredEventProcessorService userTriggerEventProcessorService;

	/**
	 * Package-private, so code outside this package can't construct the service directly; Spring
	 * creates the bean and injects the fields above.
	 */
	ApplicationAdmissionDetailServiceImpl() {
	}

	/**
	 * Named logger used only by updateDetails, so its debug and error lines go wherever the
	 * logging configuration routes that logger name rather than this class's name.
	 */
	private static final Logger JOB_LOGGER = LogManager.getLogger("ZohoAcademiaIntegrationLogger");

	/*
	 * (non-Javadoc)
	 *
	 * @see
	 * in.oblaro.academia.server.service.impl.GenericServiceImpl#getBaseDAO()
	 */
	@Override
	public GenericDAO<ApplicationAdmissionDetail, Long> getBaseDAO() {
		// Supplies the DAO behind the inherited create and update methods, which updateStatusById,
		// updateAdmissionStatus and createRecord rely on.
		return applicationAdmissionDetailDAO;
	}

	/*
	 * (non-Javadoc)
	 *
	 * @see in.oblaro.academia.server.service.
	 * ApplicationAdmissionDetailService#findByApplicationId(long, java.lang.Boolean)
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<ApplicationAdmissionDetail> findByApplicationId(long applicationId, Boolean wheatherOnlyAdmitted) {
		// The Boolean flag is passed on unchanged, including null, so the DAO decides how a null
		// filter is treated.
		return applicationAdmissionDetailDAO.findByApplicationId(applicationId, wheatherOnlyAdmitted);
	}

	/*
	 * (non-Javadoc)
	 *
	 * @see
	 * in.oblaro.academia.server.service.ApplicationAdmissionDetailService#
	 * findByIdWithFetchConditions(java.lang.Long, boolean, boolean, boolean,
	 * boolean, boolean)
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public ApplicationAdmissionDetail findByIdWithFetchConditions(Long admissionId, boolean fetchAdvisor,
			boolean fetchApplicationProgram, boolean fetchProgBatchSeatConfig, boolean fetchProgBatchPeriodConfig,
			boolean fetchAcademyLocation) {
		// Each flag is handed to the DAO, which chooses which associations to load with the
		// admission detail.
		return applicationAdmissionDetailDAO.findByIdWithFetchConditions(admissionId, fetchAdvisor,
				fetchApplicationProgram, fetchProgBatchSeatConfig, fetchProgBatchPeriodConfig, fetchAcademyLocation);
	}

	/*
	 * (non-Javadoc)
	 *
	 * @see
	 * in.oblaro.academia.server.service.ApplicationAdmissionDetailService#
	 * findMidTermEnrolledBatchId(java.lang.Long)
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public Long findMidTermEnrolledBatchId(Long applicationId) {
		// Pure delegation inside a read-only transaction.
		return applicationAdmissionDetailDAO.findMidTermEnrolledBatchId(applicationId);
	}

	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public void updateStatusById(Long id, AdmissionStatusType status) {
		// An unknown id gives null here, and the method then returns without doing anything or
		// throwing.
		ApplicationAdmissionDetail applicationAdmissionDetail = this.applicationAdmissionDetailDAO.findById(id);
		if (applicationAdmissionDetail != null) {
			applicationAdmissionDetail.setStatus(status);
			// Uses this service's update, so the change goes through the same base DAO as other
			// writes of this entity.
			this.update(applicationAdmissionDetail);
		}
	}

	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public void updateAdmissionStatus(ApplicationAdmissionDetail applicationAdmissionDetail, Admission admission) {
		// The admission detail is saved first and the Admission second, both in the caller's
		// transaction when there is one, so a runtime failure in the second save rolls back the
		// first as well under Spring's default rollback rule.
		super.update(applicationAdmissionDetail);
		admissionDAO.update(admission);
		return;
	}

	/*
	 * (non-Javadoc)
	 *
	 * @see in.oblaro.academia.server.service.
	 * ApplicationAdmissionDetailService#findAdmissionsToApprove(long)
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<ApplicationAdmissionDetail> findAdmissionsToApprove(long applicationId) {
		// Delegates inside a read-only transaction; the DAO decides which admission details of the
		// application count as awaiting approval.
		return applicationAdmissionDetailDAO.findAdmissionsToApprove(applicationId);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public ApplicationAdmissionDetail findByApplicationProgramId(long applicationProgramId) {
		// Returns the single admission detail the DAO finds for the application program.
		return applicationAdmissionDetailDAO.findByApplicationProgramId(applicationProgramId);
	}

	/*
	 * (non-Javadoc)
	 *
	 * @see
	 * in.oblaro.academia.server.service.ApplicationAdmissionDetailService#
	 * createRecord(in.oblaro.academia.server.entity.ApplicationAdmissionDetail,
	 * java.lang.Long)
	 */
	@Override
	@Messaging(eventCode = "DIRECT_ADMISSION_CREATION")
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public Long createRecord(ApplicationAdmissionDetail applicationAdmissionDetail, Long applicationId)
			throws ValidationException {
		// The required-document rows are built before the detail is saved, and the detail must
		// already carry a program batch seat configuration, since its id selects which documents
		// apply.
		List<ApplicationRequiredDocuments> applicationRequiredDocuments = findRequiredDocumentForAdmission(applicationId,
				applicationAdmissionDetail.getProgramBatchSeatConfiguration().getId());
		// Document rows are created in the same transaction as the detail, so a failure saving the
		// detail also undoes these rows.
		applicationRequiredDocumentService.createAll(applicationRequiredDocuments);

		// The id returned is the generated key of the new admission detail, not of any document
		// row.
		Long id = super.create(applicationAdmissionDetail);

		return id;
	}

	@Override
	@Messaging(eventCode = "DIRECT_ADMISSION_CREATION")
	@Transactional(readOnly = false, propagation = Propagation.REQUIRES_NEW)
	public Long createRecordForDirectAdmissionThroughImportUtility(
			ApplicationAdmissionDetail applicationAdmissionDetail, ApplicationProgram applicationProgram,
			Long programGroupId) throws ValidationException {
		// Same flow as the direct and mid-term path with no existing student to link, but run in a
		// fresh transaction so one failing imported row does not roll back the caller's work.
		return createRecordForDirectAndMidTermAdmission(applicationAdmissionDetail, applicationProgram, programGroupId,
				null);
	}

	@Override
	@Messaging(eventCode = "DIRECT_ADMISSION_CREATION")
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public Long createRecordForDirectAndMidTermAdmission(ApplicationAdmissionDetail applicationAdmissionDetail,
			ApplicationProgram applicationProgram, Long programGroupId, Long existingStudentId)
			throws ValidationException {

		// Reloads the application by id so the updates below work on a managed entity rather than
		// on the object attached to the incoming program.
		Application application = applicationDAO.findById(applicationProgram.getApplication().getId());

		// For an application whose sale reference type is "ENQUIRED_EARLIER", no new application
		// program is created and the detail keeps whatever program it already has; only the
		// document step and save below run.
		if (!(application.getSaleRefType() != null && application.getSaleRefType().equals("ENQUIRED_EARLIER"))) {

			// The application program is persisted before being attached to the detail, so the
			// detail refers to a saved row.
			applicationProgramService.create(applicationProgram);

			// A ProgramGroup with only its id set is enough to point the application at an
			// existing group.
			ProgramGroup programGroup = new ProgramGroup();
			programGroup.setId(programGroupId);
			application.setProgramGroup(programGroup);

			// Link the application to the existing student, if any
			if (existingStudentId != null) {
				// Only the id is set, so this acts as a reference to an existing user record.
				User user = new User();
				user.setId(existingStudentId);
				application.setLinkStudentId(user);
			}

			// Persists the new program group and any student link before the admission detail is
			// created.
			applicationDAO.update(application);

			applicationAdmissionDetail.setApplicationProgram(applicationProgram);

		}

		// Uses the application id from the incoming program, which is the same id that was
		// reloaded above.
		return createRecord(applicationAdmissionDetail, applicationProgram.getApplication().getId());

	}

	private List<ApplicationRequiredDocuments> findRequiredDocumentForAdmission(Long applicationId,
			Long programBatchSeatConfigId) {
		// Only documents configured for the ADMISSION stage of this seat configuration are
		// considered.
		List<ProgramSelectionProcessDocument> programSelectionProcessDocuments = programSelectionProcessDocumentService
				.findDocuments(programBatchSeatConfigId, ApplicableAt.ADMISSION);

		// These two lists are empty on entry and are filled by the filter call below.
		List<ProgramSelectionProcessDocument> conditionalProgramSelectionPrcsDocuments = new ArrayList<>();
		List<ProgramSelectionProcessDocument> applicablePrgmSlctnPrcsDocuments = new ArrayList<>();

		filterCndtnlAndMandatoryProgramSelectionProcessDocuments(programSelectionProcessDocuments,
				conditionalProgramSelectionPrcsDocuments, applicablePrgmSlctnPrcsDocuments);

		// The application is needed both for its person, against whom conditional rules run, and
		// for the key of each required-document row.
		Application application = applicationDAO.findById(applicationId);

		// The rule engine runs only when at least one conditional document exists; with none, just
		// the unconditional documents are used.
		if (conditionalProgramSelectionPrcsDocuments.size() > 0) {
			// Returns the subset of conditional documents whose rules match this person, and these
			// are appended to the unconditional list.
			List<ProgramSelectionProcessDocument> matchedProgramSlctnPrcsDocuments = admissionDocumentRule
					.executeRule(application.getPerson().getId(), conditionalProgramSelectionPrcsDocuments);
			applicablePrgmSlctnPrcsDocuments.addAll(matchedProgramSlctnPrcsDocuments);
		}
		// Turns the combined list into unsaved document rows, leaving out any the application
		// already has.
		List<ApplicationRequiredDocuments> applctnRqrdDocuments = buildApplicationRqrdDocumentsList(application,
				applicablePrgmSlctnPrcsDocuments);

		return applctnRqrdDocuments;
	}

	private List<ApplicationRequiredDocuments> buildApplicationRqrdDocumentsList(Application application,
			List<ProgramSelectionProcessDocument> applicableProgramSlctnPrcsDocuments) {
		List<ApplicationRequiredDocuments> documentsToAdd = new ArrayList<>();

		// Document-status lookup by code name, used to attach the status entity that matches each
		// new row's PENDING or PENDING_OPTIONAL status.
		Map<String, DocumentStatusCSM> documentMap = documentStatusService.findDocumenStatusMap();

		// Existing admission documents of the application, keyed the same way as the key built
		// below.
		Map<String, ApplicationRequiredDocuments> map = applicationRequiredDocumentService
				.findAdmissionDocument(application.getId());

		for (ProgramSelectionProcessDocument programSelectionProcessDocument : applicableProgramSlctnPrcsDocuments) {
			// Key is application id, document type id and selection process id joined by
			// underscores; for application 15, document type 3 and process 8 it is "15_3_8".
			String key = application.getId() + "_" + programSelectionProcessDocument.getDocumentType().getId() + "_"
					+ programSelectionProcessDocument.getProgramSelectionProcess().getId();

			// A row is built only when the key is not already in the existing map and the
			// document's isConditionalDocument flag is null; an empty or null map never blocks a
			// row.
			if (!((!MapUtils.isEmpty(map) && map.containsKey(key))
					|| (programSelectionProcessDocument.getIsConditionalDocument() != null))) {

				ApplicationRequiredDocuments document = new ApplicationRequiredDocuments();
				document.setApplicableAt(ApplicableAt.ADMISSION);
				document.setApplicationId(application);
				document.setDocumentType(programSelectionProcessDocument.getDocumentType());

				document.setProgramSelectionProcessId(programSelectionProcessDocument.getProgramSelectionProcess());
				// Applicability.valueOf needs the stored applicability to be an exact enum
				// constant name, or it throws IllegalArgumentException; OPTIONAL documents become
				// PENDING_OPTIONAL and every other value becomes PENDING.
				if (Applicability.OPTIONAL
						.equals(Applicability.valueOf(programSelectionProcessDocument.getApplicability()))) {
					document.setStatus(DocumentStatus.PENDING_OPTIONAL);
					// Takes the status entity by the status's code name; a code missing from the
					// map leaves this field null.
					document.setDocumentStatusCSM(documentMap.get(DocumentStatus.PENDING_OPTIONAL.getCodeName()));
				} else {
					document.setStatus(DocumentStatus.PENDING);
					document.setDocumentStatusCSM(documentMap.get(DocumentStatus.PENDING.getCodeName()));
				}

				// Nothing is saved here; the caller creates all returned rows in one call.
				documentsToAdd.add(document);

			}
		}
		return documentsToAdd;
	}

	private void filterCndtnlAndMandatoryProgramSelectionProcessDocuments(
			List<ProgramSelectionProcessDocument> programSelectionProcessDocuments,
			List<ProgramSelectionProcessDocument> conditionalDocumentsToEvaluate,
			List<ProgramSelectionProcessDocument> mandatoryPrgmSlctnPrcsDocuments) {

		// Each document goes to exactly one list or is dropped; the second list receives every
		// document not marked only-if-applicable, not just mandatory ones.
		for (ProgramSelectionProcessDocument programSelectionProcessDocument : programSelectionProcessDocuments) {
			// Compared with the enum's code name, so the stored applicability must hold that exact
			// text to count as conditional; a null applicability would throw here.
			if (programSelectionProcessDocument.getApplicability().equals(Applicability.ONLYIFAPPLICABLE.getCodeName()))
			{
				// An only-if-applicable document with a null or empty rule is dropped, since there
				// is nothing for the rule engine to evaluate.
				if (StringUtils.isNotEmpty(programSelectionProcessDocument.getApplicabilityRule())) {
					conditionalDocumentsToEvaluate.add(programSelectionProcessDocument);
				}
			} else {
				// Anything else, for example required or optional, is kept without rule
				// evaluation.
				mandatoryPrgmSlctnPrcsDocuments.add(programSelectionProcessDocument);
			}

		}

	}

	/*
	 * (non-Javadoc)
	 *
	 * @see
	 * in.oblaro.academia.server.service.ApplicationAdmissionDetailService#
	 * findAdmissionRejectedStatisticsByAcademy(in.oblaro.academia.common.model.
	 * AdmissionDashboradCriteria)
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<AdmissionStatisticsModel> findAdmissionRejectedStatisticsByAcademy(
			AdmissionDashboradCriteria admissionDashboradCriteria) {
		// Pure delegation of the dashboard criteria to the DAO.
		return applicationAdmissionDetailDAO.findAdmissionRejectedStatisticsByAcademy(admissionDashboradCriteria);
	}

	/*
	 * (non-Javadoc)
	 *
	 * @see
	 * in.oblaro.academia.server.service.ApplicationAdmissionDetailService#
	 * findAdmissionRejectedStatisticsByLocation(in.oblaro.academia.common.model.
	 * AdmissionDashboradCriteria)
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<AdmissionStatisticsModel> findAdmissionRejectedStatisticsByLocation(
			AdmissionDashboradCriteria admissionDashboradCriteria) {
		// Pure delegation of the dashboard criteria to the DAO.
		return applicationAdmissionDetailDAO.findAdmissionRejectedStatisticsByLocation(admissionDashboradCriteria);
	}

	/*
	 * (non-Javadoc)
	 *
	 * @see
	 * in.oblaro.academia.server.service.ApplicationAdmissionDetailService#
	 * findAdmissionRejectedStatisticsByProgram(in.oblaro.academia.common.model.
	 * AdmissionDashboradCriteria)
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<AdmissionStatisticsModel> findAdmissionRejectedStatisticsByProgram(
			AdmissionDashboradCriteria admissionDashboradCriteria) {
		// Pure delegation of the dashboard criteria to the DAO.
		return applicationAdmissionDetailDAO.findAdmissionRejectedStatisticsByProgram(admissionDashboradCriteria);
	}
	/*
	 * (non-Javadoc)
	 *
	 * @see
	 * in.oblaro.academia.server.service.ApplicationAdmissionDetailService#
	 * findByApplicationProgramAndAcademyLocationId(java.lang.Long, java.lang.Long)
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<ApplicationAdmissionDetail> findByApplicationProgramAndAcademyLocationId(Long applicationProgramId,
			Long academyLocationId) {
		// Returns every admission detail the DAO finds for this program and location pair.
		return applicationAdmissionDetailDAO.findByApplicationProgramAndAcademyLocationId(applicationProgramId,
				academyLocationId);
	}

	/*
	 * (non-Javadoc)
	 *
	 * @see
	 * in.oblaro.academia.server.service.ApplicationAdmissionDetailService#
	 * provisionalAdmissionOutDoc(in.oblaro.academia.server.entity.
	 * ApplicationProgram, java.lang.String)
	 */
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = false)
	@Messaging(eventCode = "PROVISIONAL_ADMISSION_COND_DOC")
	public void provisionalAdmissionOutDoc(ApplicationProgram applicationProgram, String enrollmentFee) {

	}

	/*
	 * (non-Javadoc)
	 *
	 * @see
	 * in.oblaro.academia.server.service.ApplicationAdmissionDetailService#
	 * provisionalAdmissionOutReq(in.oblaro.academia.server.entity.
	 * ApplicationProgram, java.lang.String)
	 */
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = false)
	@Messaging(eventCode = "PROVISIONAL_ADMISSION_COND_REQ")
	public void provisionalAdmissionOutReq(ApplicationProgram applicationProgram, String enrollmentFee) {

	}

	/*
	 * (non-Javadoc)
	 *
	 * @see
	 * in.oblaro.academia.server.service.ApplicationAdmissionDetailService#
	 * createApplicationAdvisorMessagingEvent(in.oblaro.academia.server.entity.
	 * ApplicationAdmissionDetail)
	 */
	@Override
	@Messaging(eventCode = "APPROVE_ADMISSION_ADVISOR")
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public void createApplicationAdvisorMessagingEvent(ApplicationAdmissionDetail applicationAdmissionDetail) {
	}

	/*
	 * (non-Javadoc)
	 *
	 * @see
	 * in.oblaro.academia.server.service.ApplicationAdmissionDetailService#
	 * findByIdDetail(java.lang.Long)
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public ApplicationAdmissionDetail findByIdDetail(Long id) {
		// Read-only delegation; the DAO decides which related data is loaded.
		return applicationAdmissionDetailDAO.findByIdDetail(id);
	}

	/**
	 * Return admission approval details for provided application program ID.
	 *
	 * @param applicationProgramId Application program ID
	 * @return Object of {@link WSAdmissionApprovalDetailsApplicationProgramModel}
	 */
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public WSAdmissionApprovalDetailsApplicationProgramModel findAdmissionApproveDetailsByApplicationProgramId(
			Long applicationProgramId) {
		// A null program id skips every lookup and returns null.
		WSAdmissionApprovalDetailsApplicationProgramModel admissionApprovalDetails = null;
		if (applicationProgramId != null) {

			// Program-level details supply the offer-letter type that the approval model does not
			// carry by itself.
			ApplicationProgramAdmissionDetails applicationProgramAdmissionDetails = applicationProgramAdmissionDetailsDAO
					.findByApplicationProgramId(applicationProgramId);
			admissionApprovalDetails = applicationAdmissionDetailDAO
					.findAdmissionApprovalDetailsByApplicationProgramId(applicationProgramId);
			// The offer type is copied only when both lookups found a record.
			if (applicationProgramAdmissionDetails != null && admissionApprovalDetails != null) {
				admissionApprovalDetails.setOfferLetterType(applicationProgramAdmissionDetails.getOfferType());
			}

			// For confirmed, provisional and trial-basis admissions that have an approve date,
			// that date is also reported as the approve, declined or withdrawn date; other
			// statuses keep whatever that field already holds.
			if (admissionApprovalDetails != null
					&& (admissionApprovalDetails.getAdmissionStatus().equals(AdmissionStatusType.ADMISSION_CONFIRMED)
							|| admissionApprovalDetails.getAdmissionStatus()
									.equals(AdmissionStatusType.ADMITTED_PROVISIONALLY)
							|| admissionApprovalDetails.getAdmissionStatus()
									.equals(AdmissionStatusType.ADMITTED_ON_TRIAL_BASIS))
					&& admissionApprovalDetails.getAdmissionApproveDate() != null) {
				// For example, an ADMITTED_PROVISIONALLY admission with an approve date of the 5th
				// reports the 5th in the combined date field too.
				admissionApprovalDetails
						.setAdmissionApproveDeclinedWithdrawnDate(admissionApprovalDetails.getAdmissionApproveDate());
			}

		}
		return admissionApprovalDetails;
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public String getAdmissionCode(Long id) {
		// Read-only delegation by admission detail id.
		return applicationAdmissionDetailDAO.getAdmissionCode(id);
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)

	public List<NameValueModel> getApplicationAdmissionDetail(Long applicationId, Long academyLocationId,
			Long programId, Long progBatchSeatConfigId, Long progBatchPeriodConfigId, Long programGroupId) {
		// All six filters are passed on unchanged to the DAO, which builds the name and value
		// pairs.
		return applicationAdmissionDetailDAO.getApplicationAdmissionDetail(applicationId, academyLocationId, programId,
				progBatchSeatConfigId, progBatchPeriodConfigId, programGroupId);
	}

	/**
	 * Triggers the Application Form Submission Owner messaging event for an
	 * application.
	 *
	 * @param applicationId Application Id
	 */
	@Override
	@Messaging(eventCode = "APPLICATION_FORM_SUBMISISON_OWNER")
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public void applicationOwnerEventCall(Long applicationId) {
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRES_NEW, readOnly = false)
	public String updateDetails(WsBigObjectForAdmission admissionObject, Map<String, Long> details, ZohoLead lead,
			Long existingStudentId, Long personId) {

		// Runs in its own new transaction, so the caller's transaction is unaffected by what this
		// method commits or rolls back.
		JOB_LOGGER.debug("Additional Details Updation Started.");
		// Expects the map to hold "APPLICATION_ID" and "ADMISSION_ID"; a missing key yields a null
		// id for the lookup.
		Application findApplicantPersonByApplicationId = applicationDAO
				.findApplicantPersonByApplicationId(details.get("APPLICATION_ID"));
		ApplicantPerson apPerson = findApplicantPersonByApplicationId.getPerson();

		// Country and region are references with only ids set, reused for both the applicant
		// address and the person address below.
		Country c = new Country();
		c.setId(admissionObject.getWsApplication().getPerson().getAddress().getCountry().getId());
		CountryRegion cr = new CountryRegion();
		cr.setId(admissionObject.getWsApplication().getPerson().getAddress().getCountryRegion().getId());
		// This person address is built now but saved only in one of the two branches further down.
		PersonAddress personAddress = mapper.map(
				admissionObject.getWsApplication().getPerson().getAddress(), PersonAddress.class);

		// The applicant address is created as a new row with version 1 for the applicant person of
		// the application.
		ApplicantAddress apPersonAddress = MappingUtil.includeCustomData(mapper,
				admissionObject.getWsApplication().getPerson().getAddress(), ApplicantAddress.class);
		apPersonAddress.setPerson(apPerson);
		apPersonAddress.setVersion(Long.valueOf(1));
		apPersonAddress.setCountry(c);
		apPersonAddress.setCountryRegionByParentRegionId(cr);

		// A failure here is logged and the method goes on to the person-side updates instead of
		// stopping.
		try {
			applicantAddressService.create(apPersonAddress);
			JOB_LOGGER.debug("Applicant Address Updated.");
		} catch (Exception e) {
			JOB_LOGGER.error("Applicant Address Updation Failure Occured.", e);
		}

		// The admission's student person is the target of the person address, identity detail and
		// exam detail created below.
		Admission ad = admissionDAO.findById(details.get("ADMISSION_ID"));

		WSAddress wsAddress = admissionObject.getWsApplication().getPerson().getAddress();
		Address address = MappingUtil.includeCustomData(mapper, wsAddress, Address.class);

		address.setCountry(c);
		// Only the parent region is set on this address; the direct region link is cleared.
		address.setCountryRegionByCountryRegionId(null);
		address.setCountryRegionByParentRegionId(cr);

		personAddress.setAddress(address);
		personAddress.setPerson(ad.getStudent().getPerson());

		// With a person id, the existing address of type id 7 and the person's fields are updated;
		// without one, a new person address is created for the student's person instead.
		if (personId != null) {
			Person person = personService.findDetailsWithAddress(personId);
			// Keeps only addresses whose type id equals 7; if several match, the first one found
			// is reused.
			List<PersonAddress> collect = person.getPersonAddresses().stream()
					.filter(a -> a.getAddressType().getId().equals(7l)).collect(Collectors.toList());
			// When a match exists, its ids are copied so the update overwrites that address rather
			// than inserting a new one; with no match, no address is written in this branch.
			if (collect != null && !collect.isEmpty()) {
				personAddress.setId(collect.get(0).getId());
				address.setId(collect.get(0).getAddress().getId());
				personAddress.setAddress(address);
				personAddressService.update(personAddress);
			}

			// Names, nationality, country and email are copied from the web form; nationality is
			// changed only when the form provides one.
			person.setFirstName(admissionObject.getWsApplication().getPerson().getFirstName());
			person.setMiddleName(admissionObject.getWsApplication().getPerson().getMiddleName());
			person.setLastName(admissionObject.getWsApplication().getPerson().getLastName());
			if (admissionObject.getWsApplication().getPerson().getNationality() != null) {
				Nationality n = new Nationality();
				n.setId(admissionObject.getWsApplication().getPerson().getNationality().getId());
				person.setNationality(n);
			}

			Country cb = new Country();
			cb.setId(admissionObject.getWsApplication().getPerson().getCountry().getId());
			person.setCountry(cb);
			person.setEmailId(admissionObject.getWsApplication().getPerson().getEmailId());

			// When the form gives a disability value, every existing disability record of the
			// person is pointed at it; a person with no such records gets none added.
			Set<PersonDisability> personDisability = person.getPersonDisability();
			if (admissionObject.getWsApplication().getPerson().getHaveDisabilities() != null) {
				Long id = admissionObject.getWsApplication().getPerson().getHaveDisabilities().getId();
				DropDown d = new DropDown();
				d.setId(id);
				personDisability.stream().forEach(a -> {
					a.setHaveDisabilities(d);
				});
				person.setPersonDisability(personDisability);
			}
			// These two fields come from the lead, not from the web form.
			person.setIfOtherPleaseGiveDetails(lead.getIfOtherPleaseGiveDetails());
			person.setNationalID(lead.getEmiratesID());

			if (admissionObject.getWsApplication().getPerson().getDomicile() != null) {
				Domicile dom = new Domicile();
				dom.setId(admissionObject.getWsApplication().getPerson().getDomicile().getId());
				person.setDomicile(dom);
			}
			// Stores the lead number as the person's external reference before saving the person.
			person.setExternalSysRefOne(lead.getLeadNo());
			personService.update(person);
		} else {
			// In this branch a failure creating the address also skips the person update, and both
			// are just logged.
			try {
				personAddressService.create(personAddress);
				JOB_LOGGER.debug("Person Address Updated.");

				Person person = ad.getStudent().getPerson();
				person.setExternalSysRefOne(lead.getLeadNo());
				personService.update(person);
			} catch (Exception e) {
				JOB_LOGGER.error("Person Address Updation Failure Occured.", e);
			}
		}

		// A passport identity detail is always created, even when the lead has no passport number
		// or expiry date.
		IdentityDetail identityDetail = new IdentityDetail();
		IdentityType it = identityTypeService.findByCode("Passport");
		identityDetail.setIdentityType(it);
		identityDetail.setIdNumber(lead.getPassportIDNumber());
		// Dates from the lead must be in year-month-day form such as "2024-03-31"; other text
		// fails to parse.
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");

		try {
			// An unparseable expiry date is logged and the detail is still saved without a
			// valid-till date.
			if (lead.getPassportIDExpiryDate() != null) {
				Date date = dateFormat.parse(lead.getPassportIDExpiryDate());
				identityDetail.setValidTillDate(date);
			}
		} catch (Exception e) {
			JOB_LOGGER.error("PassportIDExpiryDate Failure.", e);
		}
		// Links the identity detail to the admission's student person.
		identityDetail.setPerson(ad.getStudent().getPerson());

		// A failure here is logged so the exam-detail step below still runs.
		try {
			identityDetailsService.create(identityDetail);
			JOB_LOGGER.debug("IdentityDetails created.");
		} catch (Exception e) {
			JOB_LOGGER.error("IdentityDetails creation Failure.", e);
		}

		CompetitiveExamDetail competitiveExamDetail = new CompetitiveExamDetail();
		// The exam name is found by the lead's English test name; if the lookup finds nothing,
		// that result is stored as is.
		ExaminationName eName = examinationNameService.findByName(lead.getEnglishLanguageTest());
		competitiveExamDetail.setExaminationName(eName);
		// officer formative qualification is matched by name against the lead's "Exempted" value
		List<DropDown> ofq = dropDownService.getDropDownListByType("Officer Formative Qualified");

		// Case-insensitive match, so "yes" and "Yes" select the same drop-down entry; with no
		// match the field stays unset.
		List<DropDown> ofql = ofq.stream().filter(a -> a.getName().equalsIgnoreCase(lead.getExempted()))
				.collect(Collectors.toList());

		if (!ofql.isEmpty())
			competitiveExamDetail.setOfficerFormativeQualified(ofql.get(0));

		// As with the passport date, a bad exam date is logged and the exam detail is still
		// created without it.
		try {
			if (lead.getDate() != null) {
				competitiveExamDetail.setYearOfExam(dateFormat.parse(lead.getDate()));
			}
		} catch (Exception e) {
			JOB_LOGGER.error("YearOfExam (Date) Failure.", e);
		}

		// The score is taken directly from the lead's overall value.
		competitiveExamDetail.setScore(lead.getOverall1());
		competitiveExamDetail.setPerson(ad.getStudent().getPerson());
		try {
			competitiveExamDetailService.create(competitiveExamDetail);
			JOB_LOGGER.debug("competitiveExamDetail Created.");
		} catch (Exception e) {
			JOB_LOGGER.error("competitiveExamDetail Creation Failure.", e);
		}

		JOB_LOGGER.debug("Additional Details Updation End.");
		// Returns "Success" even when some of the logged steps above failed.
		return "Success";
	}

	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public List<Long> createRecordsForJob(List<ApplicationAdmissionDetail> applicationAdmissionDetails) throws ValidationException {

		// The initial empty list is replaced by the result of saveAll below.
		List<Long> ids = new ArrayList<Long>();
		List<ApplicationRequiredDocuments> allApplicationRequiredDocuments = new ArrayList<>();

		// Required documents for every detail are gathered first so they can be created in a
		// single call; each detail needs its program, application and seat configuration set.
		for (int i = 0; i < applicationAdmissionDetails.size(); i++) {
			ApplicationAdmissionDetail applicationAdmissionDetail = applicationAdmissionDetails.get(i);
			Long applicationId = applicationAdmissionDetail.getApplicationProgram().getApplication().getId();

			List<ApplicationRequiredDocuments> applicationRequiredDocuments = findRequiredDocumentForAdmission(
					applicationId, applicationAdmissionDetail.getProgramBatchSeatConfiguration().getId());

			// Documents already recorded for an application are excluded per application, but two
			// details of the same application in one batch can each contribute rows.
			allApplicationRequiredDocuments.addAll(applicationRequiredDocuments);
		}

		// Documents are created before the details are saved, inside the same transaction.
		applicationRequiredDocumentService.createAll(allApplicationRequiredDocuments);

		// The returned ids come from the DAO's batch save of the details.
		ids = applicationAdmissionDetailDAO.saveAll(applicationAdmissionDetails);

		return ids;
	}	
	@Override
	@Transactional(readOnly = true)
	public Map<Long, Long> findApplicationAdmissionDetailId(List<Long> applicationProgIds) {
		// Read-only delegation; the DAO builds the id map from the given program ids.
		return applicationAdmissionDetailDAO.findApplicationAdmissionDetailId(applicationProgIds);
	}

	@Override
	@Transactional(readOnly = true)
	public List<AdmissionApprovalAutomationJobModel> findAdmissionApprovalAutomationJobModelByApplicationProgramIds(
			List<Long> applicationProgramIds) {
		// Read-only delegation of the id list to the DAO.
		return applicationAdmissionDetailDAO
				.findAdmissionApprovalAutomationJobModelByApplicationProgramIds(applicationProgramIds);
	}

	/**
	 * Return admission status details by application program ID.
	 *
	 * @param applicationProgramId Application program ID
	 * @return Object of {@link ApplicationAdmissionDetailStatusModel}
	 */
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public ApplicationAdmissionDetailStatusModel findApplicationAdmissionDetailStatusByApplicationProgramId(
			Long applicationProgramId) {
		// Read-only delegation by application program id.
		return applicationAdmissionDetailDAO
				.findApplicationAdmissionDetailStatusByApplicationProgramId(applicationProgramId);
	}

	/**
	 * Return admission status details by application program ID set.
	 *
	 * @param applicationProgramIds set of Application program ID
	 * @return map of application admission detail ID to {@link ApplicationAdmissionDetailStatusModel}
	 */
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public Map<Long, ApplicationAdmissionDetailStatusModel> findAdmissionStatusByApplicationProgramIds(
			Set<Long> applicationProgramIds) {
		// The DAO returns one status model per matching admission detail for the given program
		// ids.
		List<ApplicationAdmissionDetailStatusModel> applicationAdmissionDetailStatusList = this.applicationAdmissionDetailDAO
				.findAdmissionStatusByApplicationProgramIds(applicationProgramIds);
		// An empty result returns a new, modifiable empty map.
		if (applicationAdmissionDetailStatusList.isEmpty()) {
			return new HashMap<>();
		} else {
			// Rows with a null id are dropped, and if two rows share an id the first one is kept;
			// for rows with ids 4, 4 and 9 the map holds 4 from the first row and 9.
			return applicationAdmissionDetailStatusList.stream().filter(sp -> sp.getId() != null)
					.collect(Collectors.toMap(ApplicationAdmissionDetailStatusModel::getId, Function.identity(),
							(existing, replacement) -> existing, HashMap::new));
		}
	}
}
