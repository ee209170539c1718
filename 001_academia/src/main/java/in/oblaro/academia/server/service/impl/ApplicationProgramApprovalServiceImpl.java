/*
 * Approves applicants' program choices and keeps each application's required-document list in step
 * with its program selection processes. An approval first refuses to go on while application-stage
 * documents are still pending, after subtracting the applicant-based ones, or while any matched
 * document definition's JSON applicability rule fits the applicant on every characteristic. It
 * then writes quota records per quota type, stamps approval details, promotes each program to its
 * selection process's initial stage, and saves the new status together with any mandatory quota.
 * The single path works one application at a time, while the bulk path preloads person details and
 * counts, validates all applications and writes their quotas first, then runs the promotions on a
 * thread pool. A read-only query reuses the same rule matching to report, rather than throw,
 * whether characteristics documents are still due.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.enumeration.Applicability;
import in.oblaro.academia.common.enumeration.ApplicableAt;
import in.oblaro.academia.common.enumeration.DocumentStatus;
import in.oblaro.academia.common.enumeration.ErrorCodeEnum;
import in.oblaro.academia.common.model.ApplicationProgramMandatoryQuota;
import in.oblaro.academia.common.wsentity.WSApplicationProgramStatusReason;
import in.oblaro.academia.common.wsentity.WSUser;
import in.oblaro.academia.common.wsentity.WSWhetherCharacteristicsDocuments;
import in.oblaro.academia.server.dao.ApplicationDAO;
import in.oblaro.academia.server.dao.ApplicationProgramDAO;
import in.oblaro.academia.server.dao.QuotaDAO;
import in.oblaro.academia.server.dao.QuotaTypeDao;
import in.oblaro.academia.server.entity.ApplicantEducationHistory;
import in.oblaro.academia.server.entity.ApplicantPerson;
import in.oblaro.academia.server.entity.ApplicantPersonDisability;
import in.oblaro.academia.server.entity.Application;
import in.oblaro.academia.server.entity.ApplicationProgram;
import in.oblaro.academia.server.entity.ApplicationProgramApprovalReasons;
import in.oblaro.academia.server.entity.ApplicationQuota;
import in.oblaro.academia.server.entity.ApplicationRequiredDocuments;
import in.oblaro.academia.server.entity.DocumentStatusCSM;
import in.oblaro.academia.server.entity.DocumentType;
import in.oblaro.academia.server.entity.DropDown;
import in.oblaro.academia.server.entity.ExamBoardMaster;
import in.oblaro.academia.server.entity.Nationality;
import in.oblaro.academia.server.entity.ProgramSelectionProcess;
import in.oblaro.academia.server.entity.ProgramSelectionProcessDocument;
import in.oblaro.academia.server.entity.Quota;
import in.oblaro.academia.server.entity.QuotaType;
import in.oblaro.academia.server.entity.User;
import in.oblaro.academia.server.exception.AcademiaApplicationException;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.rules.AdmissionApplicationDocRule;
import in.oblaro.academia.server.rules.QuotaEvaluationRule;
import in.oblaro.academia.server.schedular.CloseSelectionStageJob;
import in.oblaro.academia.server.service.ApplicationProgramApprovalService;
import in.oblaro.academia.server.service.ApplicationProgramService;
import in.oblaro.academia.server.service.ApplicationQuotaService;
import in.oblaro.academia.server.service.ApplicationRequiredDocumentsService;
import in.oblaro.academia.server.service.DocumentStatusService;
import in.oblaro.academia.server.service.ProgramSelectionProcessDocumentService;
import in.oblaro.academia.server.service.ProgramSelectionProcessService;
import in.oblaro.academia.server.util.thread.pool.ThreadJob;
import in.oblaro.academia.server.util.thread.pool.ThreadPool;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.stream.Collectors;

import net.minidev.json.JSONObject;
import net.minidev.json.parser.JSONParser;
import net.minidev.json.parser.ParseException;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.collections.MultiMap;
import org.apache.commons.lang3.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

/**
 * Registered as the bean named applicationProgramApprovalService. Apart from the logger, every
 * field is an injected collaborator, so all per-call data travels through locals and parameters.
 */
@Service(value = "applicationProgramApprovalService")
public class ApplicationProgramApprovalServiceImpl implements ApplicationProgramApprovalService {

	ApplicationProgramApprovalServiceImpl() {
	}

	/**
	 * Used only by the bulk promotion path, which logs and swallows failures of individual jobs
	 * instead of propagating them.
	 */
	private static final Logger LOGGER = LogManager.getLogger(ApplicationProgramApprovalServiceImpl.class);

	@Autowired
	@Lazy
	private ApplicationProgramService applicationProgramService;

	@Autowired
	private ApplicationQuotaService applicationQuotaService;

	/**
	 * Also resolved lazily. It reads mandatory quotas and persists program status changes, in both
	 * single and bulk form.
	 */
	@Autowired
	@Lazy
	private ApplicationProgramDAO applicationProgramDAO;

	@Autowired
	private QuotaTypeDao quotaTypeDAO;

	@Autowired
	private QuotaDAO quotaDAO;

	/**
	 * Takes a set of quota applicability-rule strings plus the application and person ids, and
	 * returns the subset that matched. Both quota assignment methods map those strings back to
	 * their quotas.
	 */
	@Autowired
	private QuotaEvaluationRule quotaEvaluationRule;

	@Autowired
	private ApplicationDAO applicationDAO;

	@Autowired
	private ProgramSelectionProcessService programSelectionProcessService;

	@Autowired
	private ProgramSelectionProcessDocumentService programSelectionProcessDocumentService;

	/**
	 * Supplies pending counts and required-document rows, and also creates and deletes rows when
	 * an application's document list is rebuilt.
	 */
	@Autowired
	private ApplicationRequiredDocumentsService applicationRequiredDocumentService;

	/**
	 * Performs the actual promotion to a selection process's initial stage. The single approval
	 * path returns its result as the bill header id.
	 */
	@Autowired
	private CloseSelectionStageJob closeSelectionStageJob;

	/**
	 * Evaluates conditional selection-process documents against a person and returns the ones
	 * whose rule applies.
	 */
	@Autowired
	private AdmissionApplicationDocRule admissionApplicationDocRule;

	/**
	 * Provides the logged-in user, who is recorded as the approver.
	 */
	@Autowired
	private AcademiaHelper academiaHelper;
	
	/**
	 * Supplies the document status records, keyed by status code name, that are attached to newly
	 * created required documents.
	 */
	@Autowired
	private DocumentStatusService documentStatusService;

	/**
	 * Convenience entry point. It derives the program-to-selection-process map for the requested
	 * program ids and delegates to the two-argument overload, discarding the bill header id. With
	 * REQUIRED propagation both run in one transaction, so a validation exception thrown in the
	 * overload rolls back all of the work.
	 */
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = false)
	public void approveApplicationPrograms(WSApplicationProgramStatusReason applicationProgramStatusReason) {
		Map<Long, Long> applicationProgramToPrgmSlctnPrcsMap = applicationProgramService
				.findPrgmSlctnPrcsIdsByApplctnPrgmIds(applicationProgramStatusReason.getApplicationProgramIds());
		approveApplicationPrograms(applicationProgramStatusReason, applicationProgramToPrgmSlctnPrcsMap);
	}

	/**
	 * Validates documents, assigns quotas, records approval, promotes and saves, in that order.
	 * The single application id takes priority and the id list is used only when it is null; with
	 * both null, no document or quota check runs at all.
	 */
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = false)
	public Long approveApplicationPrograms(WSApplicationProgramStatusReason applicationProgramStatusReason,
			Map<Long, Long> applicationProgramToPrgmSlctnPrcsMap) {

		// Stays 0 unless at least one promotion finds a selection process.
		Long billHeaderId = 0l;

		// Selection process ids of every requested program. Duplicates are kept, since the list
		// only narrows the document queries.
		List<Long> programSelectionProcessIds = new ArrayList<>();
		programSelectionProcessIds.addAll(applicationProgramToPrgmSlctnPrcsMap.values());

		if (applicationProgramStatusReason.getApplicationId() != null) {
			// Pending application-stage documents minus the applicant-based ones counted by the
			// characteristics check. For example, 5 pending with 2 applicant-based leaves 3, which
			// blocks approval; 2 pending with 2 applicant-based leaves 0, which passes. The
			// characteristics call can itself throw before the subtraction happens.
			long noOfPendingDocuments = applicationRequiredDocumentService.findApplicationRequiredDocumentsCount(
					applicationProgramStatusReason.getApplicationId(), programSelectionProcessIds,
					ApplicableAt.APPLICATION, DocumentStatus.PENDING);
			long noOfApplicantBasedDocuments = whetherCharacteristicsDocumentsArePending(applicationProgramStatusReason.getApplicationId(),
					programSelectionProcessIds);
			noOfPendingDocuments = noOfPendingDocuments - noOfApplicantBasedDocuments;
			if (noOfPendingDocuments > 0l) {
				throw new AcademiaApplicationException("document_not_submitted", ErrorCodeEnum.VALIDATION_EXCEPTION);
			}
		} else if (applicationProgramStatusReason.getApplicationIds() != null) {
			// Each application is checked in turn, and the first one with outstanding documents
			// aborts the whole call. As a result, no quota or status change is made for any of the
			// applications.
			for (Long applicationID : applicationProgramStatusReason.getApplicationIds()) {
				long noOfPendingDocuments = applicationRequiredDocumentService.findApplicationRequiredDocumentsCount(
						applicationID, programSelectionProcessIds, ApplicableAt.APPLICATION, DocumentStatus.PENDING);
				long noOfApplicantBasedDocuments = whetherCharacteristicsDocumentsArePending(applicationID,
						programSelectionProcessIds);
				noOfPendingDocuments = noOfPendingDocuments - noOfApplicantBasedDocuments;
				if (noOfPendingDocuments > 0l) {
					throw new AcademiaApplicationException("document_not_submitted",
							ErrorCodeEnum.VALIDATION_EXCEPTION);
				}
			}
		}

		List<Long> applicationIDs = new ArrayList<>();
		if (applicationProgramStatusReason.getApplicationId() != null) {
			applicationIDs.add(applicationProgramStatusReason.getApplicationId());
		}
		// The program entities are loaded once and then shared by quota assignment, approval
		// stamping, promotion and the final update, so each step below changes the same instances.
		List<ApplicationProgram> applicationPrograms = applicationProgramService
				.findEntityInstanceByIds(applicationProgramStatusReason.getApplicationProgramIds());
		// Quota assignment reads the quota types configured for all loaded programs, not only
		// those that belong to the given application. It writes records for that application
		// alone.
		if (applicationProgramStatusReason.getApplicationId() != null) {
			assignQuotaToApprovedApplicationProgram(applicationProgramStatusReason.getApplicationId(),
					applicationPrograms);
		} else if (applicationProgramStatusReason.getApplicationIds() != null) {
			for (Long applicationID : applicationProgramStatusReason.getApplicationIds()) {
				assignQuotaToApprovedApplicationProgram(applicationID, applicationPrograms);
			}
		}
		// The approval fields are only set in memory here. They reach the database through
		// updateApplicationProgramsStatus at the end, after promotion has run on the same
		// instances.
		setApplicationProgramApprovalInfo(applicationPrograms, applicationProgramStatusReason);
		billHeaderId = promoteApplicationToInitialAdmissionStage(applicationPrograms);
		// The mandatory quota lookup is keyed by application program id. Programs without an entry
		// keep whatever mandatory quota they already had.
		Map<Long, ApplicationProgramMandatoryQuota> applctnPrgmToMandatoryQuotaMap = applicationProgramDAO
				.findMandatoryQuotaIdForApplicationProgram(applicationProgramToPrgmSlctnPrcsMap.keySet());
		for (ApplicationProgram applicationProgram : applicationPrograms) {
			ApplicationProgramMandatoryQuota applicationProgramMandatoryQuota = applctnPrgmToMandatoryQuotaMap
					.get(applicationProgram.getId());
			if (applicationProgramMandatoryQuota != null) {
				// Only ids are set on these new Quota and QuotaType instances. They act as
				// references for the update rather than as loaded entities.
				Quota mandatoryQuota = new Quota();
				mandatoryQuota.setId(applicationProgramMandatoryQuota.getQuotaId());
				QuotaType mandatoryQuotaType = new QuotaType();
				mandatoryQuotaType.setId(applicationProgramMandatoryQuota.getQuotaTypeId());
				applicationProgram.setMandatoryQuota(mandatoryQuota);
				applicationProgram.setMandatoryQuotaType(mandatoryQuotaType);
			}
		}
		applicationProgramDAO.updateApplicationProgramsStatus(applicationPrograms);

		return billHeaderId;
	}

	/**
	 * Counts pending application-stage documents whose selection-process definition is
	 * applicant-based. It throws submit_characteristics_document as soon as any matched
	 * definition's rule fits the applicant on all twelve checks. The applicant's flags,
	 * nationality, secondary citizenship, current activity code, exam boards from non-deleted
	 * education history and disability values are gathered first, then compared against each
	 * rule's JSON keys.
	 */
	public long whetherCharacteristicsDocumentsArePending(Long applicationID,
			List<Long> programSelectionProcessIds) {

		Set<ProgramSelectionProcessDocument> programSelectionProcessDocumentSet = new HashSet<>();
		// Defaults used when no person is found: the three residency flags start false, while
		// bursary, RPL and wheelchair start null. The N or No rule values treat a null flag the
		// same as false.
		Boolean isAsylumSeeker = Boolean.FALSE;
		Boolean isPermanentResident = Boolean.FALSE;
		Boolean isCitizen = Boolean.FALSE;
		Boolean isBursary = null;
		String nationality = "";
		List<String> disabilityValues = new ArrayList<String>();
		List<String> examBoardValues = new ArrayList<String>();
		String personCurrentActivity = "";
		long noOfApplicantBasedDocuments = 0L;
		Boolean isRPLApplicant = null;
		Boolean isWheelChairRequired = null;
		String sadcCitizenship = "";

		Application applicationDetail = applicationDAO.findByIdWithPersonDetails(applicationID);

		// The person from the first lookup is replaced by the one from a second lookup by
		// application id. That second object is the one whose collections are read below.
		applicationDetail
				.setPerson(applicationDAO.findApplicantPersonDetailsByApplicationId(applicationID).getPerson());
		if (applicationDetail != null) {
			if (applicationDetail.getPerson() != null) {
				ApplicantPerson applicantPerson = applicationDetail.getPerson();
				isAsylumSeeker = applicantPerson.getIsAsylumSeeker();
				isPermanentResident = applicantPerson.getIsPermanentResident();
				isCitizen = applicantPerson.getIsLearnerSACitizen();
				isBursary = applicantPerson.getIsBursaryRequirements();
				isRPLApplicant = applicantPerson.getWhetherRPLApplicant();
				Nationality nationalityObj = applicantPerson.getNationality();
				// WheelChairRequired
				isWheelChairRequired = applicantPerson.getIsWheelChairRequired();
				DropDown secondaryCitizenshipObj = applicantPerson.getSadcCitizenship();
				if (nationalityObj != null)
					nationality = nationalityObj.getValue();
				if (applicantPerson.getCurrentActivity() != null) {
					personCurrentActivity = applicantPerson.getCurrentActivity().getCode();
				}
				
				if(secondaryCitizenshipObj != null) {
					sadcCitizenship = secondaryCitizenshipObj.getValue();
				}
					
				
				// Deleted education history rows are skipped, so their exam boards cannot
				// influence an ExamBoard rule.
				Set<ApplicantEducationHistory> educationHistoriesSet = applicantPerson.getEducationHistories();
				for (ApplicantEducationHistory educationHistoryDetails : educationHistoriesSet) {
					if(educationHistoryDetails.getIsDeleted())
						continue;
					ExamBoardMaster dropdown = educationHistoryDetails.getExamBoard();
					if (dropdown != null) {
						examBoardValues.add(dropdown.getValue());
					}
				}

				// Disability values are collected as plain strings, which the Disabilities rule
				// compares case-insensitively.
				Set<ApplicantPersonDisability> applicantPersonDisabilitySet = applicantPerson
						.getApplicantPersonDisability();
				for (ApplicantPersonDisability applicantPersonDisability : applicantPersonDisabilitySet) {
					DropDown dropdown = applicantPersonDisability.getHaveDisabilities();
					if (dropdown != null) {
						disabilityValues.add(dropdown.getValue());
					}
				}
			}
		}

		// Only required documents still pending at the application stage are considered, so
		// submitted documents never trigger the characteristics rule.
		List<ApplicationRequiredDocuments> applicationRequiredDocuments = applicationRequiredDocumentService
				.findRequiredDocumentsBasedOnApplicability(applicationID, programSelectionProcessIds,
						ApplicableAt.APPLICATION, DocumentStatus.PENDING);

		Set<ProgramSelectionProcessDocument> newProgramSelectionProcessDocument = new HashSet<>();

		for (ApplicationRequiredDocuments applicationRequiredDocument : applicationRequiredDocuments) {

			// Each pending row points to its selection process. All document definitions of that
			// process are scanned, and those with the same document type id are kept. The HashSet
			// merges definitions reached from several rows, relying on the entity's equality.
			programSelectionProcessDocumentSet = applicationRequiredDocument.getProgramSelectionProcessId()
					.getProgramSelectionProcessDocument();

			for (ProgramSelectionProcessDocument proSelectionProcessDocument : programSelectionProcessDocumentSet) {

				if (applicationRequiredDocument.getDocumentType().getId()
						.equals(proSelectionProcessDocument.getDocumentType().getId())) {
					newProgramSelectionProcessDocument.add(proSelectionProcessDocument);
				}
			}
		}

		// Definitions whose applicable-at code is not APPLICATION are ignored entirely. For the
		// rest, the applicant-based counter is raised first, and then the rule check runs for
		// every such definition, whatever its applicability.
		for (ProgramSelectionProcessDocument programSelectionProcessDocument : newProgramSelectionProcessDocument) {

			if (programSelectionProcessDocument.getApplicableAt().getCodeValue().equalsIgnoreCase("APPLICATION")) {
				if (programSelectionProcessDocument.getApplicability().equals("APPLICANTBASED")) {
					noOfApplicantBasedDocuments = noOfApplicantBasedDocuments + 1l;
				}
				// One point is added for each check that passes. There are twelve checks and each
				// adds at most one, so a total of 12 means every key present in the rule fits the
				// applicant and every absent key counted as a pass.
				int isCharacteristicsMatched = 0;
				String applicabilityRule = programSelectionProcessDocument.getApplicabilityRule();
				String ruleNationality = null, ruleIsAsylumSeeker = null, ruleIsPermanentResident = null,
						ruleIsCitizen = null;
				String ruleDisability = null;
				String ruleBursary = null;
				String currentActivity = null;
				String examBoard = null;
				Boolean isNotExamBoard = Boolean.FALSE;
				String ruleIsRPLApplicant = null;
				String ruleIsWheelChairRequired = null;
				String ruleSadcCitizenship = null;
				// A missing rule is parsed as an empty string. A ParseException becomes
				// failed_document_applicability, and a rule that parses to something other than a
				// JSON object fails on the cast with ClassCastException.
				if (applicabilityRule == null)
					applicabilityRule = "";
				try {
					JSONObject object = new JSONObject();
					JSONParser parser = new JSONParser(448);
					object = (JSONObject) parser.parse(applicabilityRule);
					// Each known key is copied as a string when present. An absent key stays null
					// and later counts as a pass for its check, and unknown keys are ignored.
					if (object.get("Nationality") != null) {
						ruleNationality = object.get("Nationality").toString();
					}
					if (object.get("AreYouAsylumSeeker") != null) {
						ruleIsAsylumSeeker = object.get("AreYouAsylumSeeker").toString();
					}
					if (object.get("AreYouPermanentResident") != null) {
						ruleIsPermanentResident = object.get("AreYouPermanentResident").toString();
					}
					if (object.get("AreYouCitizen") != null) {
						ruleIsCitizen = object.get("AreYouCitizen").toString();
					}
					if (object.get("Disabilities") != null) {
						ruleDisability = object.get("Disabilities").toString();
					}
					if (object.get("Bursary") != null) {
						ruleBursary = object.get("Bursary").toString();
					}
					if (object.get("CurrentActivity") != null) {
						currentActivity = object.get("CurrentActivity").toString();
					}
					// Every exclamation mark is stripped from the exam board value. The remaining
					// comma-separated names are then read as boards the applicant must not have,
					// as the exam board check further down shows.
					if (object.get("ExamBoard") != null) {
						examBoard = object.get("ExamBoard").toString();
						examBoard = examBoard.replace("!", "");
					}
					if (object.get("RPLApplicant") != null) {
						ruleIsRPLApplicant = object.get("RPLApplicant").toString();
					}
					if (object.get("WheelChairRequired") != null) {
						ruleIsWheelChairRequired = object.get("WheelChairRequired").toString();
					}
					
					if (object.get("SecondaryCitizenshipInAfrica") != null) {
						ruleSadcCitizenship = object.get("SecondaryCitizenshipInAfrica").toString();
					}
					// Nationality: Not_SA passes for any nationality other than South African,
					// compared case-insensitively; any other rule value must equal the applicant's
					// nationality. For example, rule Not_SA passes for a Kenyan applicant, while
					// rule South African does not pass for that same applicant.
					if (ruleNationality == null) {
						isCharacteristicsMatched = isCharacteristicsMatched + 1;
					} else if (ruleNationality.equalsIgnoreCase("Not_SA")
							&& !nationality.equalsIgnoreCase("South African")) {
						isCharacteristicsMatched = isCharacteristicsMatched + 1;
					} else if (nationality.equalsIgnoreCase(ruleNationality)) {
						isCharacteristicsMatched = isCharacteristicsMatched + 1;
					}
					// Yes/no flags use Y and N: N passes for a false or null flag, and Y passes
					// only for true. Any other rule value never passes. Permanent residence,
					// citizenship and bursary below follow the same pattern.
					if (ruleIsAsylumSeeker == null) {
						isCharacteristicsMatched = isCharacteristicsMatched + 1;
					} else if ((isAsylumSeeker == null && ruleIsAsylumSeeker.equalsIgnoreCase("N"))
							|| (Boolean.FALSE.equals(isAsylumSeeker) && ruleIsAsylumSeeker.equalsIgnoreCase("N"))
							|| (Boolean.TRUE.equals(isAsylumSeeker) && ruleIsAsylumSeeker.equalsIgnoreCase("Y"))) {
						isCharacteristicsMatched = isCharacteristicsMatched + 1;
					}
					if (ruleIsPermanentResident == null) {
						isCharacteristicsMatched = isCharacteristicsMatched + 1;
					} else if ((isPermanentResident == null && ruleIsPermanentResident.equalsIgnoreCase("N"))
							|| (Boolean.FALSE.equals(isPermanentResident) && ruleIsPermanentResident.equalsIgnoreCase("N"))
							|| (Boolean.TRUE.equals(isPermanentResident) && ruleIsPermanentResident.equalsIgnoreCase("Y"))) {
						isCharacteristicsMatched = isCharacteristicsMatched + 1;
					}
					if (ruleIsCitizen == null) {
						isCharacteristicsMatched = isCharacteristicsMatched + 1;
					} else if ((isCitizen == null && ruleIsCitizen.equalsIgnoreCase("N"))
							|| (Boolean.FALSE.equals(isCitizen) && ruleIsCitizen.equalsIgnoreCase("N"))
							|| (Boolean.TRUE.equals(isCitizen) && ruleIsCitizen.equalsIgnoreCase("Y"))) {
						isCharacteristicsMatched = isCharacteristicsMatched + 1;
					}
					if (ruleBursary == null) {
						isCharacteristicsMatched = isCharacteristicsMatched + 1;
					} else if ((isBursary == null && ruleBursary.equalsIgnoreCase("N"))
							|| (Boolean.FALSE.equals(isBursary) && ruleBursary.equalsIgnoreCase("N"))
							|| (Boolean.TRUE.equals(isBursary) && ruleBursary.equalsIgnoreCase("Y"))) {
						isCharacteristicsMatched = isCharacteristicsMatched + 1;
					}
					// Disabilities: the check passes on the first recorded value equal to the
					// rule. The special value not none passes as soon as a recorded value other
					// than none is seen. With no recorded disabilities, a Disabilities rule can
					// never pass.
					if (ruleDisability != null) {
						for (String disability : disabilityValues) {
							if (disability.equalsIgnoreCase(ruleDisability)) {
								isCharacteristicsMatched = isCharacteristicsMatched + 1;
								break;
							}
							if (ruleDisability.equalsIgnoreCase("not none")) {
								if (!disability.equalsIgnoreCase("none")) {
									isCharacteristicsMatched = isCharacteristicsMatched + 1;
									break;
								}
							}
						}
					} else {
						isCharacteristicsMatched = isCharacteristicsMatched + 1;
					}
					// CurrentActivity: equal codes pass. The rule not1 passes for any person code
					// other than 1, including the empty code used when no activity is recorded.
					if (currentActivity == null) {
						isCharacteristicsMatched = isCharacteristicsMatched + 1;
					} else if (currentActivity.equalsIgnoreCase(personCurrentActivity)) {
						isCharacteristicsMatched = isCharacteristicsMatched + 1;
					} else if (currentActivity.equalsIgnoreCase("not1")) {
						if (!personCurrentActivity.equalsIgnoreCase("1")) {
							isCharacteristicsMatched = isCharacteristicsMatched + 1;
						}
					}
					// ExamBoard passes when the rule is blank, or when the applicant has at least
					// one board and none of the listed boards appears among them. Each listed name
					// is trimmed and matched exactly and case-sensitively. For example, rule !A,B
					// passes for boards [C] and fails for [B]. An applicant with no boards never
					// passes a non-blank rule.
					String[] ruleExamBoard = null;
					if (StringUtils.isNotBlank(examBoard)) {
						ruleExamBoard = examBoard.split(",");
					}
					if (StringUtils.isBlank(examBoard)) {
						isCharacteristicsMatched = isCharacteristicsMatched + 1;
					} else if (examBoardValues != null && !examBoardValues.isEmpty()) {
						for (String exmBoard : ruleExamBoard) {
							if (examBoardValues.contains(exmBoard.trim())) {
								isNotExamBoard = Boolean.TRUE;
								break;
							}
						}
						if (isNotExamBoard.equals(Boolean.FALSE)) {
							isCharacteristicsMatched = isCharacteristicsMatched + 1;
						}
					}
					// RPL follows the same Y/N pattern, while the wheelchair flag below uses Yes
					// and No instead.
					if (ruleIsRPLApplicant == null) {
						isCharacteristicsMatched = isCharacteristicsMatched + 1;
					} else if ((isRPLApplicant == null && ruleIsRPLApplicant.equalsIgnoreCase("N"))
							|| (Boolean.FALSE.equals(isRPLApplicant) && ruleIsRPLApplicant.equalsIgnoreCase("N"))
							|| (Boolean.TRUE.equals(isRPLApplicant) && ruleIsRPLApplicant.equalsIgnoreCase("Y"))) {
						isCharacteristicsMatched = isCharacteristicsMatched + 1;
					}
					if (ruleIsWheelChairRequired == null) {
						isCharacteristicsMatched = isCharacteristicsMatched + 1;
					} else if ((isWheelChairRequired == null
							&& ruleIsWheelChairRequired.equalsIgnoreCase("No"))
							|| (Boolean.FALSE.equals(isWheelChairRequired)
									&& ruleIsWheelChairRequired.equalsIgnoreCase("No"))
							|| (Boolean.TRUE.equals(isWheelChairRequired)
									&& ruleIsWheelChairRequired.equalsIgnoreCase("Yes"))) {
						isCharacteristicsMatched = isCharacteristicsMatched + 1;
					}
				
					
					// Secondary citizenship: a Not_SA rule passes whatever the applicant's value.
					// Any other rule value must equal the recorded secondary citizenship,
					// case-insensitively.
					if (ruleSadcCitizenship == null) {
						isCharacteristicsMatched = isCharacteristicsMatched + 1;
					} else if (ruleSadcCitizenship.equalsIgnoreCase("Not_SA")) {
						isCharacteristicsMatched = isCharacteristicsMatched + 1;
					} else if (sadcCitizenship.equalsIgnoreCase(ruleSadcCitizenship)) {
						isCharacteristicsMatched = isCharacteristicsMatched + 1;
					}
				
					
					// The twelfth check is a second pass over nationality. When the rule also
					// carries AreYouPermanentResident, a matching nationality alone does not score
					// and the permanent-resident flag must fit instead; conversely, a fitting flag
					// passes even when the nationality differs. For example, rule South African
					// with AreYouPermanentResident Y, for a South African who is not a permanent
					// resident, scores on the first nationality check but not here.
					if (ruleNationality == null) {
						isCharacteristicsMatched = isCharacteristicsMatched + 1;
					} else if (ruleNationality.equalsIgnoreCase("Not_SA")
							&& !nationality.equalsIgnoreCase("South African")) {
						isCharacteristicsMatched = isCharacteristicsMatched + 1;
					} else if (nationality.equalsIgnoreCase(ruleNationality) && ruleIsPermanentResident == null) {
						isCharacteristicsMatched = isCharacteristicsMatched + 1;
					} else if (ruleIsPermanentResident != null && ((isPermanentResident == null && ruleIsPermanentResident.equalsIgnoreCase("N"))
							|| (Boolean.FALSE.equals(isPermanentResident) && ruleIsPermanentResident.equalsIgnoreCase("N"))
							|| (Boolean.TRUE.equals(isPermanentResident) && ruleIsPermanentResident.equalsIgnoreCase("Y")))) {
						isCharacteristicsMatched = isCharacteristicsMatched + 1;
					}
					// every characteristic of the applicability rule matched the applicant
					if (isCharacteristicsMatched == 12) {
						// The exception is unchecked, so it aborts the approval and rolls back the
						// caller's transaction. Later definitions are not examined.
						throw new AcademiaApplicationException("submit_characteristics_document",
								ErrorCodeEnum.VALIDATION_EXCEPTION);
					}
				} catch (ParseException e) {
					throw new AcademiaApplicationException("failed_document_applicability",
							ErrorCodeEnum.VALIDATION_EXCEPTION);
				}
			}
		}
		// Returned only when no rule fully matched. Callers subtract it from their
		// pending-document count.
		return noOfApplicantBasedDocuments;
	}

	/**
	 * Rebuilds each listed application's application-stage required documents. Mandatory
	 * definitions, plus the conditional ones whose rule applies, form the target set. Pending rows
	 * outside that set are deleted, and target types not yet present get new rows; new rows are
	 * created before the obsolete ones are deleted.
	 */
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = false)
	public void applyPendingDocumentsForApplicationProgram(Long applicationId, List<Long> applicationProgramIds,
			List<Long> applicationIds, Boolean includeOfferBasedDoc) {

		Map<Long, Long> applicationProgramToPrgmSlctnPrcsMap = applicationProgramService
				.findPrgmSlctnPrcsIdsByApplctnPrgmIds(applicationProgramIds);
		List<Long> programSelectionProcessIds = new ArrayList<>();
		programSelectionProcessIds.addAll(applicationProgramToPrgmSlctnPrcsMap.values());

		// Each application is processed independently against the same selection processes. A null
		// applicationIds list throws NullPointerException.
		for (Long appId : applicationIds) {
			Application application = applicationDAO.load(appId);
			List<ProgramSelectionProcessDocument> programSelectionProcessDocuments = programSelectionProcessDocumentService
					.findDocumentsByPrgmSlctnProcessIds(programSelectionProcessIds, ApplicableAt.APPLICATION);
			// Fetch the application's current required documents applicable at application
			List<ApplicationRequiredDocuments> currentApplicationRequiredDocuments = applicationRequiredDocumentService
					.findApplicationRequiredDocuments(application.getId(), programSelectionProcessIds,
							ApplicableAt.APPLICATION);
			// The filter below fills these two lists. A conditional definition with an empty rule
			// lands in neither list, so it never becomes required.
			List<ProgramSelectionProcessDocument> conditionalProgramSelectionPrcsDocuments = new ArrayList<>();
			List<ProgramSelectionProcessDocument> mandatoryPrgmSlctnPrcsDocuments = new ArrayList<>();

			filterCndtnlAndMandatoryProgramSelectionProcessDocuments(programSelectionProcessDocuments,
					conditionalProgramSelectionPrcsDocuments, mandatoryPrgmSlctnPrcsDocuments);

			Map<Long, Set<Long>> prgmSlctnPrcsToDocumentTypesMap = new HashMap<>();

			// Mandatory definitions go straight into the target map, keyed by selection process
			// id.
			if (mandatoryPrgmSlctnPrcsDocuments.size() > 0) {
				buildPrgmSlctnPrcsToDocumentTypesMap(prgmSlctnPrcsToDocumentTypesMap, mandatoryPrgmSlctnPrcsDocuments);
			}

			if (conditionalProgramSelectionPrcsDocuments.size() > 0) {
				// Conditional Program Selection Process Documents
				// execute admission document's applicability rule
				List<ProgramSelectionProcessDocument> matchedProgramSlctnPrcsDocuments = admissionApplicationDocRule
						.executeRule(application.getPerson().getId(), conditionalProgramSelectionPrcsDocuments);
				// Only the definitions the rule engine returned are added. Conditional documents
				// that do not apply are therefore left out of the target, and any pending row for
				// them is deleted below.
				buildPrgmSlctnPrcsToDocumentTypesMap(prgmSlctnPrcsToDocumentTypesMap,
						matchedProgramSlctnPrcsDocuments);
			}
			// Removals must be computed before the map is trimmed. The next call deletes types
			// that are already present, so checking afterwards would treat still-required pending
			// rows as obsolete and delete them.
			List<ApplicationRequiredDocuments> applctnRqrdDocsToRemove = identifyPendingApplicationRequiredDocumentsToRemove(
					currentApplicationRequiredDocuments, prgmSlctnPrcsToDocumentTypesMap);
			manipulatePrgmSlctnPrcsToDocumentTypesMap(currentApplicationRequiredDocuments,
					prgmSlctnPrcsToDocumentTypesMap);
			// The map now holds only the required types the application lacks, so no duplicate
			// rows are created. For example, target {10, 11} with an existing row for 10 adds just
			// 11.
			List<ApplicationRequiredDocuments> applctnRqrdDocsToAdd = buildApplicationRqrdDocumentsList(application,
					prgmSlctnPrcsToDocumentTypesMap, includeOfferBasedDoc);
			applicationRequiredDocumentService.createAll(applctnRqrdDocsToAdd);
			applicationRequiredDocumentService.deleteAllInstance(applctnRqrdDocsToRemove);
		}
	}

	/**
	 * Removes from the target map every document type the application already has a row for under
	 * the same selection process, whatever that row's status. Only the types still to be created
	 * remain. A key whose set becomes empty stays in the map and simply produces no rows.
	 */
	private void manipulatePrgmSlctnPrcsToDocumentTypesMap(
			List<ApplicationRequiredDocuments> applicationRequiredDocuments,
			Map<Long, Set<Long>> prgmSlctnPrcsToDocumentTypesMap) {
		Long prgmSlctnPrcsId = null;
		Long documentTypeId = null;
		for (ApplicationRequiredDocuments applicationRequiredDocument : applicationRequiredDocuments) {
			prgmSlctnPrcsId = applicationRequiredDocument.getProgramSelectionProcessId().getId();
			documentTypeId = applicationRequiredDocument.getDocumentType().getId();
			if (prgmSlctnPrcsToDocumentTypesMap.containsKey(prgmSlctnPrcsId)
					&& prgmSlctnPrcsToDocumentTypesMap.get(prgmSlctnPrcsId).contains(documentTypeId)) {
				prgmSlctnPrcsToDocumentTypesMap.get(prgmSlctnPrcsId).remove(documentTypeId);
			}
		}
	}

	/**
	 * Creates one unsaved row per selection process and document type left in the map, with only
	 * ids set on the referenced process and type. The status is PENDING_OPTIONAL when the
	 * definition's applicability is OPTIONAL and PENDING otherwise, each paired with its status
	 * record.
	 */
	private List<ApplicationRequiredDocuments> buildApplicationRqrdDocumentsList(Application application,
			Map<Long, Set<Long>> prgmSlctnPrcsToDocumentTypesMap, Boolean includeOfferBasedDoc) {
		List<ApplicationRequiredDocuments> documentsToAdd = new ArrayList<>();
		Set<Long> pgrmSlctnPrcsIds = prgmSlctnPrcsToDocumentTypesMap.keySet();
		for (Long pgrmSlctnPrcsId : pgrmSlctnPrcsIds) {
			ProgramSelectionProcess programSelectionProcess = new ProgramSelectionProcess();
			programSelectionProcess.setId(pgrmSlctnPrcsId);
			Set<Long> documentTypeIds = prgmSlctnPrcsToDocumentTypesMap.get(pgrmSlctnPrcsId);
			// The status map is fetched once per selection process and read by status code name. A
			// missing code name leaves the row's status record null.
			Map<String, DocumentStatusCSM> map=documentStatusService.findDocumenStatusMap();
			for (Long docTypeId : documentTypeIds) {
				DocumentType documentType = new DocumentType();
				documentType.setId(docTypeId);
				// The definition is looked up again to read its applicability. It must exist, and
				// its applicability must name an Applicability constant; otherwise valueOf throws.
				ProgramSelectionProcessDocument programSelectionProcessDocument = programSelectionProcessDocumentService
						.findDocumentsByPrgmSlctnProcessId(pgrmSlctnPrcsId, ApplicableAt.APPLICATION, docTypeId, null);
				ApplicationRequiredDocuments document = new ApplicationRequiredDocuments();
				document.setApplicableAt(ApplicableAt.APPLICATION);
				document.setApplicationId(application);
				document.setDocumentType(documentType);
				document.setProgramSelectionProcessId(programSelectionProcess);
				if(Applicability.OPTIONAL.equals(Applicability.valueOf(programSelectionProcessDocument.getApplicability()))) {
					document.setStatus(DocumentStatus.PENDING_OPTIONAL);
					document.setDocumentStatusCSM(map.get(DocumentStatus.PENDING_OPTIONAL.getCodeName()));
				}
				else {
					document.setStatus(DocumentStatus.PENDING);
					document.setDocumentStatusCSM(map.get(DocumentStatus.PENDING.getCodeName()));
				}
				// With includeOfferBasedDoc true, only OFFERBASED documents are kept. With false
				// or null, every other applicability is kept, so the two modes never add the same
				// definition.
				if (includeOfferBasedDoc != null && includeOfferBasedDoc) {
					if (Applicability.OFFERBASED.equals(Applicability.valueOf(programSelectionProcessDocument.getApplicability()))) {
						documentsToAdd.add(document);
					}
				} else {
					if (!Applicability.OFFERBASED.equals(Applicability.valueOf(programSelectionProcessDocument.getApplicability()))) {
						documentsToAdd.add(document);
					}
				}
			}
		}
		return documentsToAdd;
	}

	/**
	 * Only rows in PENDING status are candidates. A pending row is kept if its process and type
	 * are in the target map, and is returned for deletion otherwise. Rows in any other status,
	 * PENDING_OPTIONAL included, are never removed.
	 */
	private List<ApplicationRequiredDocuments> identifyPendingApplicationRequiredDocumentsToRemove(
			List<ApplicationRequiredDocuments> applicationRequiredDocuments,
			Map<Long, Set<Long>> prgmSlctnPrcsToDocumentTypesMap) {
		List<ApplicationRequiredDocuments> documentsToRemove = new ArrayList<>();
		Long prgmSlctnPrcsId = null;
		Long documentTypeId = null;
		for (ApplicationRequiredDocuments applicationRequiredDocument : applicationRequiredDocuments) {
			if (DocumentStatus.PENDING.equals(applicationRequiredDocument.getStatus())) {
				prgmSlctnPrcsId = applicationRequiredDocument.getProgramSelectionProcessId().getId();
				documentTypeId = applicationRequiredDocument.getDocumentType().getId();
				if (prgmSlctnPrcsToDocumentTypesMap.containsKey(prgmSlctnPrcsId)
						&& prgmSlctnPrcsToDocumentTypesMap.get(prgmSlctnPrcsId).contains(documentTypeId)) {
					continue;
				}
				documentsToRemove.add(applicationRequiredDocument);
			}
		}
		return documentsToRemove;
	}

	/**
	 * Adds each definition's document type id to the set for its selection process, creating the
	 * set on first use. Repeated types collapse within the set.
	 */
	private void buildPrgmSlctnPrcsToDocumentTypesMap(Map<Long, Set<Long>> prgmSlctnPrcsToDocumentTypesMap,
			List<ProgramSelectionProcessDocument> pspDocuments) {
		for (ProgramSelectionProcessDocument programSelectionProcessDocument : pspDocuments) {
			Long prgmSlctnPrcsId = programSelectionProcessDocument.getProgramSelectionProcess().getId();
			if (!prgmSlctnPrcsToDocumentTypesMap.containsKey(prgmSlctnPrcsId)) {
				prgmSlctnPrcsToDocumentTypesMap.put(prgmSlctnPrcsId, new HashSet<>());
			}
			prgmSlctnPrcsToDocumentTypesMap.get(prgmSlctnPrcsId)
					.add(programSelectionProcessDocument.getDocumentType().getId());
		}
	}

	/**
	 * Splits definitions by applicability code name. ONLYIFAPPLICABLE definitions with a non-empty
	 * rule go to the conditional list, and all other applicabilities go to the mandatory list. A
	 * null applicability throws NullPointerException at equals.
	 */
	private void filterCndtnlAndMandatoryProgramSelectionProcessDocuments(
			List<ProgramSelectionProcessDocument> programSelectionProcessDocuments,
			List<ProgramSelectionProcessDocument> conditionalDocumentsToEvaluate,
			List<ProgramSelectionProcessDocument> mandatoryPrgmSlctnPrcsDocuments) {
		for (ProgramSelectionProcessDocument programSelectionProcessDocument : programSelectionProcessDocuments) {
			if (programSelectionProcessDocument.getApplicability()
					.equals(Applicability.ONLYIFAPPLICABLE.getCodeName())) {
				// conditional program selection process document
				if (StringUtils.isNotEmpty(programSelectionProcessDocument.getApplicabilityRule())) {
					conditionalDocumentsToEvaluate.add(programSelectionProcessDocument);
				}
			} else {
				// mandatory program selection process document's
				mandatoryPrgmSlctnPrcsDocuments.add(programSelectionProcessDocument);
			}
		}
	}

	/**
	 * For one application, picks one quota per quota type that the programs use and that the
	 * application has not yet been evaluated for, then saves the picks. Per type, the matching
	 * rule quota with the highest display order wins. If no rule matched, the default is the
	 * type's active quota with the highest display order.
	 */
	private void assignQuotaToApprovedApplicationProgram(Long applicationId,
			List<ApplicationProgram> applicationPrograms) {
		List<Long> evaluatedQuotaTypes = applicationQuotaService.findEvaluatedQuotaTypeForApplication(applicationId);
		Set<Long> quotaTypesToEvaluate = findQuotaTypesToEvaluate(applicationPrograms);
		quotaTypesToEvaluate.removeAll(evaluatedQuotaTypes);
		// An empty program list also ends here.
		if (quotaTypesToEvaluate.isEmpty()) {
			return;
		}

		// Only active quotas of the remaining types are candidates. If there are none, nothing is
		// written.
		List<Quota> quotasToEvaluate = quotaDAO.findAllActiveQuotaByQuotaTypes(quotaTypesToEvaluate);
		if (quotasToEvaluate.isEmpty()) {
			return;
		}

		Map<String, Quota> quotaAgendaGroupMap = new HashMap<>();
		Map<Long, Quota> defaultQuotaForQuotaTypeMap = new HashMap<>();

		// Quotas are keyed by their rule text, so two quotas with identical rule text keep only
		// the later one. Quotas without a rule can only become defaults.
		for (Quota quota : quotasToEvaluate) {
			if (StringUtils.isNotEmpty(quota.getApplicabilityRule())) {
				quotaAgendaGroupMap.put(quota.getApplicabilityRule(), quota);
			}

			// Display order decides the default. For example, quotas of one type with orders 1, 3
			// and 2 leave the order-3 quota as default. On equal orders, the first one seen stays.
			if (defaultQuotaForQuotaTypeMap.containsKey(quota.getQuotaType().getId())) {
				Quota tempDefaultQuota = defaultQuotaForQuotaTypeMap.get(quota.getQuotaType().getId());
				if (tempDefaultQuota.getDisplayOrder() < quota.getDisplayOrder()) {
					defaultQuotaForQuotaTypeMap.put(tempDefaultQuota.getQuotaType().getId(), quota);
				}
			} else {
				defaultQuotaForQuotaTypeMap.put(quota.getQuotaType().getId(), quota);
			}
		}

		// The person used for evaluation comes from the same application the records are written
		// for.
		Application application = applicationDAO.findById(applicationId);
		Set<String> quotaAgendaGroupsToEvaluate = quotaAgendaGroupMap.keySet();
		// The rule engine returns the matching rule strings, and each one maps back to exactly one
		// quota through the key map.
		Set<String> matchingQuotaAgendaGroupSet = quotaEvaluationRule.evaluate(quotaAgendaGroupsToEvaluate,
				applicationId, application.getPerson().getId());
		Map<Long, Quota> quotaTypeEvaluationMap = new HashMap<>();

		// Several matches for one type are resolved the same way, with the higher display order
		// winning.
		for (String agendaGroupName : matchingQuotaAgendaGroupSet) {
			Quota matchedQuota = quotaAgendaGroupMap.get(agendaGroupName);
			if (quotaTypeEvaluationMap.containsKey(matchedQuota.getQuotaType().getId())) {
				Quota existingMatchedQuota = quotaTypeEvaluationMap.get(matchedQuota.getQuotaType().getId());
				if (existingMatchedQuota.getDisplayOrder() < matchedQuota.getDisplayOrder()) {
					quotaTypeEvaluationMap.put(matchedQuota.getQuotaType().getId(), matchedQuota);
				}
			} else {
				quotaTypeEvaluationMap.put(matchedQuota.getQuotaType().getId(), matchedQuota);
			}
		}

		// Types without a rule match fall back to their default. Since defaults come from the same
		// candidate list, each remaining type with at least one candidate quota receives a record.
		for (Long quotaTypeId : quotaTypesToEvaluate) {
			if (!quotaTypeEvaluationMap.containsKey(quotaTypeId)) {
				Quota defaultQuota = defaultQuotaForQuotaTypeMap.get(quotaTypeId);
				if (defaultQuota != null) {
					quotaTypeEvaluationMap.put(quotaTypeId, defaultQuota);
				}
			}
		}
		List<ApplicationQuota> applicationQuotas = buildApplicationQuotaRecords(quotaTypeEvaluationMap.values(),
				applicationId);
		applicationQuotaService.createAll(applicationQuotas);
	}

	/**
	 * Builds unsaved ApplicationQuota rows that link each quota and its type to one shared
	 * Application instance carrying only the id.
	 */
	private List<ApplicationQuota> buildApplicationQuotaRecords(Collection<Quota> quotas, Long applicationId) {
		List<ApplicationQuota> applicationQuotas = new ArrayList<>();
		Application application = new Application();
		application.setId(applicationId);
		for (Quota quota : quotas) {
			ApplicationQuota applicationQuota = new ApplicationQuota();
			applicationQuota.setQuota(quota);
			applicationQuota.setQuotaType(quota.getQuotaType());
			applicationQuota.setApplication(application);
			applicationQuotas.add(applicationQuota);
		}

		return applicationQuotas;
	}

	/**
	 * Copies the reason id, remark, current status and verification flags from the request onto
	 * every program, and sets the AP-facing status to SUBMITTED. It also stamps the parent
	 * application with the approver and a fresh timestamp. Nothing is saved here.
	 */
	private void setApplicationProgramApprovalInfo(List<ApplicationProgram> applicationPrograms,
			WSApplicationProgramStatusReason applicationProgramStatusReason) {
		for (ApplicationProgram applicationProgram : applicationPrograms) {
			ApplicationProgramApprovalReasons approvalReason = new ApplicationProgramApprovalReasons();
			approvalReason.setId(applicationProgramStatusReason.getReasonId());
			applicationProgram.setApprovalReason(approvalReason);
			applicationProgram.setApprovalRemark(applicationProgramStatusReason.getRemark());
			applicationProgram.setCurrentStatus(applicationProgramStatusReason.getCurrentStatus());
			applicationProgram.setProgramStatusForAP("SUBMITTED");
			applicationProgram.setAllSectionsVerified(applicationProgramStatusReason.getAllSectionsVerified());
			applicationProgram.setAllDocumentsVerified(applicationProgramStatusReason.getAllDocumentsVerified());
            setApplicationApprovedBy(applicationProgram);
            applicationProgram.getApplication().setApplicationApprovedOn(new Date());
		}
	}

    /**
     * Reads the logged-in user from the security context and sets a User carrying only that id as
     * approver. It runs once per program, so an application shared by several programs is stamped
     * repeatedly with the same user.
     */
    private void setApplicationApprovedBy(ApplicationProgram applicationProgram) {
        WSUser wsLoginUser = academiaHelper.getUserFromTheSecurityContext();
        User loginUser = new User();
        loginUser.setId(wsLoginUser.getId());
        applicationProgram.getApplication().setApplicationApprovedBy(loginUser);
    }

	/**
	 * Looks up each program's selection process by its batch seat configuration and promotes that
	 * program on its own; programs without a process are skipped. Only the last promotion's bill
	 * header id survives. For example, with three programs where the third has no process, the
	 * second one's id is returned; with no process at all, 0 is returned.
	 */
	private Long promoteApplicationToInitialAdmissionStage(List<ApplicationProgram> applicationPrograms) {
		Long billHeaderId = 0l;
		for (ApplicationProgram applicationProgram : applicationPrograms) {
			ProgramSelectionProcess programSelectionProcess = programSelectionProcessService
					.findByProgramBatchSeatConfiguration(applicationProgram.getProgramBatchSeatConfiguration().getId());
			if (programSelectionProcess != null) {
				List<ApplicationProgram> applicationProgramsList = new ArrayList<>();
				applicationProgramsList.add(applicationProgram);
				billHeaderId = closeSelectionStageJob.promoteApplicantToInitialStage(applicationProgramsList,
						programSelectionProcess);
			}
		}
		return billHeaderId;
	}

	/**
	 * Bulk variant: resolves all selection processes in one query over the distinct batch seat
	 * configuration ids, then submits one job per program to the pool and waits for all of them. A
	 * failure inside a job, or while waiting, is logged and swallowed, so the other programs
	 * continue and the caller is not told.
	 */
	private void promoteApplicationToInitialAdmissionStageInBulk(List<ApplicationProgram> applicationPrograms) {
		if (CollectionUtils.isEmpty(applicationPrograms)) {
			return;
		}

		List<Long> programBatchSeatConfigurationIds = applicationPrograms.stream()
				.map(a -> a.getProgramBatchSeatConfiguration().getId()).distinct().collect(Collectors.toList());
		Map<Long, ProgramSelectionProcess> programSelectionProcessMap = programSelectionProcessService
				.findByProgramBatchSeatConfigurationIds(programBatchSeatConfigurationIds, null);
		List<Future<?>> futureObject = new ArrayList<>();
		ExecutorService executor = ThreadPool.getExecutor();
		// Jobs are numbered from the list size down to 1 in submission order; for example, three
		// programs get 3, 2 and 1.
		int counter = applicationPrograms.size();
		for (ApplicationProgram applicationProgram : applicationPrograms) {
			Runnable newJob = new ThreadJob(counter--) {

				@Override
				public void run() {
					// Each job runs on a pool thread, outside the caller's thread-bound Spring
					// transaction.
					try {
						// The process is null when the map has no entry for the configuration.
						// Unlike the single path, the program is still passed on in that case.
						ProgramSelectionProcess programSelectionProcess = programSelectionProcessMap
								.get(applicationProgram.getProgramBatchSeatConfiguration().getId());
						closeSelectionStageJob.promoteApplicantToInitialStageForOptimized(
								Collections.singletonList(applicationProgram), programSelectionProcess);
					} catch (Exception e) {
						LOGGER.error("This is an ERROR log from ApplicationProgramApprovalServiceImpl - promoteApplicationToInitialAdmissionStageInBulk()",e);
					}
				}
			};
			futureObject.add(executor.submit(newJob));
		}
		// Waiting on every future keeps the method from returning early, so the status update that
		// follows runs only after every job has ended.
		for (Future<?> future : futureObject) {
			try {
				future.get();
			} catch (InterruptedException | ExecutionException e) {
				LOGGER.error("This is an ERROR log from ApplicationProgramApprovalServiceImpl - promoteApplicationToInitialAdmissionStageInBulk()",e);
			}
		}
		try {
			// The executor is shut down once all futures are done, and any exception from shutdown
			// is only logged.
			executor.shutdown();
		} catch (Exception e) {
			LOGGER.error("This is an ERROR log from ApplicationProgramApprovalServiceImpl - promoteApplicationToInitialAdmissionStageInBulk()",e);
		}
	}

	/**
	 * Collects the programs' batch seat configuration ids and returns the deduplicated ids of the
	 * quota types configured for them. Each call returns a fresh HashSet, which callers may
	 * shrink.
	 */
	private Set<Long> findQuotaTypesToEvaluate(List<ApplicationProgram> applicationPrograms) {
		Set<Long> programBatchSeatConfigIds = new HashSet<>();
		for (ApplicationProgram applicationProgram : applicationPrograms) {
			programBatchSeatConfigIds.add(applicationProgram.getProgramBatchSeatConfiguration().getId());
		}
		List<QuotaType> quotaTypes = quotaTypeDAO.findQuotaTypesByPBSConfigs(programBatchSeatConfigIds);
		Set<Long> quotaTypeIds = new HashSet<>();
		for (QuotaType quotaType : quotaTypes) {
			quotaTypeIds.add(quotaType.getId());
		}

		return quotaTypeIds;
	}

	/**
	 * Bulk approval: person details, pending counts, applicant-based counts and evaluated quota
	 * types are each read once for all applications. Validation and quota creation then run before
	 * any program is stamped, promoted or updated. Nothing is returned, so no bill header id
	 * reaches the caller.
	 */
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = false)
	public void approveApplicationProgramsInBulk(WSApplicationProgramStatusReason applicationProgramStatusReason,
			Map<Long, Long> applicationProgramToPrgmSlctnPrcsMap) {

		List<Long> programSelectionProcessIds = new ArrayList<>();
		programSelectionProcessIds.addAll(applicationProgramToPrgmSlctnPrcsMap.values());

		List<Long> applicationIds = new ArrayList<>();
		// The single application id takes priority. Otherwise getApplicationIds must be non-null,
		// because addAll throws NullPointerException on a null list.
		if (applicationProgramStatusReason.getApplicationId() != null) {
			applicationIds.add(applicationProgramStatusReason.getApplicationId());
		} else {
			applicationIds.addAll(applicationProgramStatusReason.getApplicationIds());
		}

		Map<Long, Application> applicationDetailMap = applicationDAO.findPersonDetailsByApplicationIds(applicationIds);

		// Throws submit_characteristics_document if any application has a fully matching rule,
		// before any counts are compared.
		Map<Long, Long> charactersticsCount = pendingCharacteristicsDocumentsInBulk(applicationIds, programSelectionProcessIds, applicationDetailMap);

		Map<Long, Integer> pendingDocumentsCount = applicationRequiredDocumentService.findApplicationRequiredDocumentsCountByApplicationIds(applicationIds,
				programSelectionProcessIds, ApplicableAt.APPLICATION, DocumentStatus.PENDING);

		// Already evaluated quota type ids, grouped by application id, used to skip the types each
		// application already has.
		MultiMap map = applicationQuotaService.findEvaluatedQuotaTypeForApplicationIds(applicationIds);

		List<ApplicationProgram> applicationPrograms = applicationProgramDAO
				.getApplicationProgramWithApplicationNested(applicationProgramStatusReason.getApplicationProgramIds());
		// Quota types are computed once from all loaded programs, then copied per application
		// inside the quota helper.
		Set<Long> quotaTypesToEvaluate = findQuotaTypesToEvaluate(applicationPrograms);
		List<Application> applications = new ArrayList<>(applicationDetailMap.values());

		// Every application is validated here and its quota rows are collected. The rows are saved
		// together only after the loop, so if any application throws for outstanding documents, no
		// quota row is written at all.
		whetherPendingDocumentsAvail(applicationIds, charactersticsCount, pendingDocumentsCount, map,
				quotaTypesToEvaluate, applicationDetailMap);

		setApplicationProgramApprovalInfo(applicationPrograms, applicationProgramStatusReason);
		// Promotion runs before the bulk status update. Its failures are logged rather than
		// thrown, so the update below proceeds regardless.
		promoteApplicationToInitialAdmissionStageInBulk(applicationPrograms);
		Map<Long, ApplicationProgramMandatoryQuota> applctnPrgmToMandatoryQuotaMap = applicationProgramDAO
				.findMandatoryQuotaIdForApplicationProgram(applicationProgramToPrgmSlctnPrcsMap.keySet());
		for (ApplicationProgram applicationProgram : applicationPrograms) {
			ApplicationProgramMandatoryQuota applicationProgramMandatoryQuota = applctnPrgmToMandatoryQuotaMap
					.get(applicationProgram.getId());
			if (applicationProgramMandatoryQuota != null) {
				Quota mandatoryQuota = new Quota();
				mandatoryQuota.setId(applicationProgramMandatoryQuota.getQuotaId());
				QuotaType mandatoryQuotaType = new QuotaType();
				mandatoryQuotaType.setId(applicationProgramMandatoryQuota.getQuotaTypeId());
				applicationProgram.setMandatoryQuota(mandatoryQuota);
				applicationProgram.setMandatoryQuotaType(mandatoryQuotaType);
			}
		}
		// The programs are saved in one bulk call together with the preloaded application list.
		applicationProgramDAO.updateApplicationProgramsStatusInBulk(applicationPrograms, applications);
	}

	/**
	 * For each application, an absent count is read as 0. If pending minus applicant-based is
	 * above 0, document_not_submitted is thrown; for example, 4 pending with 1 applicant-based.
	 * The collected quota rows are saved in a single call, and only when there is at least one. A
	 * null id list does nothing.
	 */
	private void whetherPendingDocumentsAvail(List<Long> applicationIds, Map<Long, Long> charactersticsCount, Map<Long, Integer> pendingDocumentsCount,
			MultiMap map, Set<Long> quotaTypesToEvaluate, Map<Long, Application> applicationDetailMap) {
		List<ApplicationQuota> applicationQuotas = new ArrayList<>();
		if (applicationIds != null) {
			for (Long applicationID : applicationIds) {
				long noOfPendingDocuments = 0l;
				long noOfApplicantBasedDocuments = 0l;
				if (pendingDocumentsCount.get(applicationID) == null) {
					noOfPendingDocuments = 0l;
				} else {
					noOfPendingDocuments = pendingDocumentsCount.get(applicationID);
				}
				if (charactersticsCount.get(applicationID) == null) {
					noOfApplicantBasedDocuments = 0l;
				} else {
					noOfApplicantBasedDocuments = charactersticsCount.get(applicationID);
				}
				noOfPendingDocuments = noOfPendingDocuments - noOfApplicantBasedDocuments;
				if (noOfPendingDocuments > 0l) {
					throw new AcademiaApplicationException("document_not_submitted",
							ErrorCodeEnum.VALIDATION_EXCEPTION);
				}
				applicationQuotas.addAll(assignQuotaToApprovedApplicationPrograms(map, quotaTypesToEvaluate,
						applicationID, applicationDetailMap));
			}
			if (CollectionUtils.isNotEmpty(applicationQuotas)) {
				applicationQuotaService.createAll(applicationQuotas);
			}
		}
	}
	
	/**
	 * Uses the same selection as the single-application quota assignment, but takes the preloaded
	 * evaluated types and person, and returns the rows instead of saving them.
	 */
	private List<ApplicationQuota> assignQuotaToApprovedApplicationPrograms(MultiMap map, Set<Long> quotaTypesToEvaluate, Long applicationId, Map<Long, Application> applicationDetailMap) {
		// work on a copy so one application's evaluated quota types do not affect the next application
		quotaTypesToEvaluate = new HashSet<>(quotaTypesToEvaluate);
		// The grouped value is cast to List. A missing or empty entry leaves the set of types
		// untouched.
		List<Long> evaluatedQuotaTypes = (List<Long>) map.get(applicationId);
		if(CollectionUtils.isNotEmpty(evaluatedQuotaTypes)) {
			quotaTypesToEvaluate.removeAll(evaluatedQuotaTypes);
		}
		if (quotaTypesToEvaluate.isEmpty()) {
			return new ArrayList<>();
		}

		List<Quota> quotasToEvaluate = quotaDAO.findAllActiveQuotaByQuotaTypes(quotaTypesToEvaluate);
		if (quotasToEvaluate.isEmpty()) {
			return new ArrayList<>();
		}

		Map<String, Quota> quotaAgendaGroupMap = new HashMap<>();
		Map<Long, Quota> defaultQuotaForQuotaTypeMap = new HashMap<>();

		for (Quota quota : quotasToEvaluate) {
			if (StringUtils.isNotEmpty(quota.getApplicabilityRule())) {
				quotaAgendaGroupMap.put(quota.getApplicabilityRule(), quota);
			}

			if (defaultQuotaForQuotaTypeMap.containsKey(quota.getQuotaType().getId())) {
				Quota tempDefaultQuota = defaultQuotaForQuotaTypeMap.get(quota.getQuotaType().getId());
				if (tempDefaultQuota.getDisplayOrder() < quota.getDisplayOrder()) {
					defaultQuotaForQuotaTypeMap.put(tempDefaultQuota.getQuotaType().getId(), quota);
				}
			} else {
				defaultQuotaForQuotaTypeMap.put(quota.getQuotaType().getId(), quota);
			}
		}

		// The application must be in the preloaded map with a person, because its person id is
		// passed to the rule engine.
		Application application = applicationDetailMap.get(applicationId);
		Set<String> quotaAgendaGroupsToEvaluate = quotaAgendaGroupMap.keySet();
		Set<String> matchingQuotaAgendaGroupSet = quotaEvaluationRule.evaluate(quotaAgendaGroupsToEvaluate,
				applicationId, application.getPerson().getId());
		Map<Long, Quota> quotaTypeEvaluationMap = new HashMap<>();

		for (String agendaGroupName : matchingQuotaAgendaGroupSet) {
			Quota matchedQuota = quotaAgendaGroupMap.get(agendaGroupName);
			if (quotaTypeEvaluationMap.containsKey(matchedQuota.getQuotaType().getId())) {
				Quota existingMatchedQuota = quotaTypeEvaluationMap.get(matchedQuota.getQuotaType().getId());
				if (existingMatchedQuota.getDisplayOrder() < matchedQuota.getDisplayOrder()) {
					quotaTypeEvaluationMap.put(matchedQuota.getQuotaType().getId(), matchedQuota);
				}
			} else {
				quotaTypeEvaluationMap.put(matchedQuota.getQuotaType().getId(), matchedQuota);
			}
		}

		for (Long quotaTypeId : quotaTypesToEvaluate) {
			if (!quotaTypeEvaluationMap.containsKey(quotaTypeId)) {
				Quota defaultQuota = defaultQuotaForQuotaTypeMap.get(quotaTypeId);
				if (defaultQuota != null) {
					quotaTypeEvaluationMap.put(quotaTypeId, defaultQuota);
				}
			}
		}
		return buildApplicationQuotaRecords(quotaTypeEvaluationMap.values(), applicationId);
	}
	
	/**
	 * Bulk form of the characteristics check. Pending required documents for all applications come
	 * from one grouped query, and the characteristics come from the preloaded persons. It returns
	 * applicant-based counts per application id; an application appears only if it has at least
	 * one applicant-based definition, and callers treat absence as 0.
	 */
	public Map<Long, Long> pendingCharacteristicsDocumentsInBulk(List<Long> applicationIds,
			List<Long> programSelectionProcessIds, Map<Long, Application> applicationDetailMap) {
		Set<ProgramSelectionProcessDocument> programSelectionProcessDocumentSet = new HashSet<ProgramSelectionProcessDocument>();

		Boolean isAsylumSeeker = Boolean.FALSE;
		Boolean isPermanentResident = Boolean.FALSE;
		Boolean isCitizen = Boolean.FALSE;
		Boolean isBursary = null;
		String nationality = "";
		String personCurrentActivity = "";
		Boolean isRPLApplicant = null;
		Boolean isWheelChairRequired = null;
		String sadcCitizenship = "";
		
		Map<Long,Long> noOfApplicantBasedDocumentsMap = new HashMap<>();
		MultiMap applicationRequireddocumentsMap = applicationRequiredDocumentService.findRequiredDocumentsBasedOnApplicabilityByApplicationIds(applicationIds, programSelectionProcessIds, ApplicableAt.APPLICATION,
				DocumentStatus.PENDING);
		// The scalar characteristics are reset at the top of each iteration to the defaults the
		// single check uses, so an application without a person does not inherit the previous
		// applicant's values.
		for (Long applicationId : applicationIds) {
			long noOfApplicantBasedDocuments = 0l;
			isAsylumSeeker = Boolean.FALSE;
			isPermanentResident = Boolean.FALSE;
			isCitizen = Boolean.FALSE;
			isBursary = null;
			nationality = "";
			personCurrentActivity = "";
			isRPLApplicant = null;
			isWheelChairRequired = null;
			sadcCitizenship = "";
			// collected per application so values of one applicant are not carried over to the next
			List<String> disabilityValues = new ArrayList<String>();
			List<String> examBoardValues = new ArrayList<String>();
			Set<ProgramSelectionProcessDocument> newProgramSelectionProcessDocument = new HashSet<ProgramSelectionProcessDocument>();
			
			Application applicationDetail = applicationDetailMap.get(applicationId);
         
			if (applicationDetail != null) {

				if (applicationDetail.getPerson() != null) {

					ApplicantPerson applicantPerson = applicationDetail.getPerson();

					isAsylumSeeker = applicantPerson.getIsAsylumSeeker();
					isPermanentResident = applicantPerson.getIsPermanentResident();
					isCitizen = applicantPerson.getIsLearnerSACitizen();
					isBursary = applicantPerson.getIsBursaryRequirements();
					isRPLApplicant = applicantPerson.getWhetherRPLApplicant();
					isWheelChairRequired = applicantPerson.getIsWheelChairRequired();
					Nationality nationalityObj = applicantPerson.getNationality();
					DropDown secondaryCitizenshipObj = applicantPerson.getSadcCitizenship();
					if (nationalityObj != null)
						nationality = nationalityObj.getValue();
					
					if(secondaryCitizenshipObj != null)
						sadcCitizenship = secondaryCitizenshipObj.getValue();
					if (applicantPerson.getCurrentActivity() != null) {
						personCurrentActivity = applicantPerson.getCurrentActivity().getCode();
					}
					Set<ApplicantEducationHistory> educationHistoriesSet = applicantPerson.getEducationHistories();

					for (ApplicantEducationHistory educationHistoryDetails : educationHistoriesSet) {
						if(educationHistoryDetails.getIsDeleted())
							continue;
						ExamBoardMaster dropdown = educationHistoryDetails.getExamBoard();
						if (dropdown != null) {
							examBoardValues.add(dropdown.getValue());
						}
					}

					Set<ApplicantPersonDisability> applicantPersonDisabilitySet = applicantPerson
							.getApplicantPersonDisability();
					for (ApplicantPersonDisability applicantPersonDisability : applicantPersonDisabilitySet) {
						DropDown dropdown = applicantPersonDisability.getHaveDisabilities();
						if (dropdown != null) {
							disabilityValues.add(dropdown.getValue());
						}
					}
				}
			}
			// Applications with no pending required documents are skipped, so they are neither
			// counted nor checked against any rule.
			List<ApplicationRequiredDocuments> applicationRequiredDocuments = (List<ApplicationRequiredDocuments>) applicationRequireddocumentsMap.get(applicationId);

			if (CollectionUtils.isNotEmpty(applicationRequiredDocuments)) {
				for (ApplicationRequiredDocuments applicationRequiredDocument : applicationRequiredDocuments) {

					programSelectionProcessDocumentSet = applicationRequiredDocument.getProgramSelectionProcessId()
							.getProgramSelectionProcessDocument();

					for (ProgramSelectionProcessDocument proSelectionProcessDocument : programSelectionProcessDocumentSet) {
						if (applicationRequiredDocument.getDocumentType().getId()
								.equals(proSelectionProcessDocument.getDocumentType().getId())) {
							newProgramSelectionProcessDocument.add(proSelectionProcessDocument);
						}
					}
				}

				// The counter argument is a primitive starting at 0. The helper therefore keeps
				// the count locally and publishes it only through the map.
				programSelectionProcessDocumentCheck(isAsylumSeeker, isPermanentResident, isCitizen, isBursary,
						nationality, disabilityValues, noOfApplicantBasedDocumentsMap, newProgramSelectionProcessDocument, applicationId,
						noOfApplicantBasedDocuments, personCurrentActivity, examBoardValues, isRPLApplicant,isWheelChairRequired,sadcCitizenship);
			}
		}
		return noOfApplicantBasedDocumentsMap;

	}
	
	/**
	 * Runs the twelve characteristics checks on each definition for one application. It writes the
	 * running applicant-based count into the map under the application id and throws
	 * submit_characteristics_document on a full match.
	 */
	private void programSelectionProcessDocumentCheck(Boolean isAsylumSeeker, Boolean isPermanentResident,
			Boolean isCitizen, Boolean isBursary, String nationality, List<String> disabilityValues,
			Map<Long,Long> noOfApplicantBasedDocumentsMap, Set<ProgramSelectionProcessDocument> newProgramSelectionProcessDocument,
			Long applicationId, long noOfApplicantBasedDocuments, String personCurrentActivity, List<String> examBoardValues, Boolean isRPLApplicant, Boolean isWheelChairRequired, String sadcCitizenship) {

		for (ProgramSelectionProcessDocument programSelectionProcessDocument : newProgramSelectionProcessDocument) {

			if (programSelectionProcessDocument.getApplicableAt().getCodeValue().equalsIgnoreCase("APPLICATION")) {
				if (programSelectionProcessDocument.getApplicability().equals("APPLICANTBASED")) {
					noOfApplicantBasedDocuments = noOfApplicantBasedDocuments + 1l;
					// The map entry is overwritten with the running total each time, so after the
					// loop it holds the full count. For example, three applicant-based definitions
					// write 1, then 2, then 3.
					if(noOfApplicantBasedDocumentsMap.get(applicationId) != null) {
						noOfApplicantBasedDocumentsMap.replace(applicationId, noOfApplicantBasedDocuments);
					}else {
						noOfApplicantBasedDocumentsMap.put(applicationId, noOfApplicantBasedDocuments);
					}
				}
				int isCharacteristicsMatched = 0;
				String applicabilityRule = programSelectionProcessDocument.getApplicabilityRule();
				String ruleNationality = null, ruleIsAsylumSeeker = null, ruleIsPermanentResident = null,
						ruleIsCitizen = null;
				String ruleDisability = null;
				String ruleBursary = null;
				String currentActivity = null;
				String examBoard = null;
				Boolean isNotExamBoard = Boolean.FALSE;
				String ruleIsRPLApplicant = null;
				String ruleIsWheelChairRequired = null;
				String ruleSadcCitizenship = null;
				if (applicabilityRule == null)
					applicabilityRule = "";
				// Rule parsing and key extraction mirror the single-application check. An
				// unparsable rule aborts the whole bulk approval with
				// failed_document_applicability.
				try {
					JSONObject object = new JSONObject();
					JSONParser parser = new JSONParser(448);
					object = (JSONObject) parser.parse(applicabilityRule);
					if (object.get("Nationality") != null) {
						ruleNationality = object.get("Nationality").toString();
					}
					if (object.get("AreYouAsylumSeeker") != null) {
						ruleIsAsylumSeeker = object.get("AreYouAsylumSeeker").toString();
					}
					if (object.get("AreYouPermanentResident") != null) {
						ruleIsPermanentResident = object.get("AreYouPermanentResident").toString();
					}
					if (object.get("AreYouCitizen") != null) {
						ruleIsCitizen = object.get("AreYouCitizen").toString();
					}
					if (object.get("Disabilities") != null) {
						ruleDisability = object.get("Disabilities").toString();
					}
					if (object.get("Bursary") != null) {
						ruleBursary = object.get("Bursary").toString();
					}
					if (object.get("CurrentActivity") != null) {
						currentActivity = object.get("CurrentActivity").toString();
					}
					if (object.get("ExamBoard") != null) {
						examBoard = object.get("ExamBoard").toString();
						examBoard = examBoard.replace("!", "");
					}
					if (object.get("RPLApplicant") != null) {
						ruleIsRPLApplicant = object.get("RPLApplicant").toString();
					}
					if (object.get("WheelChairRequired") != null) {
						ruleIsWheelChairRequired = object.get("WheelChairRequired").toString();
					}
					
					if (object.get("SecondaryCitizenshipInAfrica") != null) {
						ruleSadcCitizenship = object.get("SecondaryCitizenshipInAfrica").toString();
					}
					if (ruleNationality == null) {
						isCharacteristicsMatched = isCharacteristicsMatched + 1;
					} else if (ruleNationality.equalsIgnoreCase("Not_SA")
							&& !nationality.equalsIgnoreCase("South African")) {
						isCharacteristicsMatched = isCharacteristicsMatched + 1;
					} else if (nationality.equalsIgnoreCase(ruleNationality)) {
						isCharacteristicsMatched = isCharacteristicsMatched + 1;
					}
					if (ruleIsAsylumSeeker == null) {
						isCharacteristicsMatched = isCharacteristicsMatched + 1;
					} else if ((isAsylumSeeker == null && ruleIsAsylumSeeker.equalsIgnoreCase("N"))
							|| (isAsylumSeeker == Boolean.FALSE && ruleIsAsylumSeeker.equalsIgnoreCase("N"))
							|| (isAsylumSeeker == Boolean.TRUE && ruleIsAsylumSeeker.equalsIgnoreCase("Y"))) {
						isCharacteristicsMatched = isCharacteristicsMatched + 1;
					}
					if (ruleIsPermanentResident == null) {
						isCharacteristicsMatched = isCharacteristicsMatched + 1;
					} else if ((isPermanentResident == null && ruleIsPermanentResident.equalsIgnoreCase("N"))
							|| (isPermanentResident == Boolean.FALSE && ruleIsPermanentResident.equalsIgnoreCase("N"))
							|| (isPermanentResident == Boolean.TRUE && ruleIsPermanentResident.equalsIgnoreCase("Y"))) {
						isCharacteristicsMatched = isCharacteristicsMatched + 1;
					}
					if (ruleIsCitizen == null) {
						isCharacteristicsMatched = isCharacteristicsMatched + 1;
					} else if ((isCitizen == null && ruleIsCitizen.equalsIgnoreCase("N"))
							|| (isCitizen == Boolean.FALSE && ruleIsCitizen.equalsIgnoreCase("N"))
							|| (isCitizen == Boolean.TRUE && ruleIsCitizen.equalsIgnoreCase("Y"))) {
						isCharacteristicsMatched = isCharacteristicsMatched + 1;
					}
					if (ruleBursary == null) {
						isCharacteristicsMatched = isCharacteristicsMatched + 1;
					} else if ((isBursary == null && ruleBursary.equalsIgnoreCase("N"))
							|| (isBursary == Boolean.FALSE && ruleBursary.equalsIgnoreCase("N"))
							|| (isBursary == Boolean.TRUE && ruleBursary.equalsIgnoreCase("Y"))) {
						isCharacteristicsMatched = isCharacteristicsMatched + 1;
					}
					// Disabilities are scored as in the single check: an exact value, or not none
					// against any recorded value other than none. An applicant with no recorded
					// disabilities never passes a Disabilities rule.
					if (ruleDisability != null) {
						for (String disability : disabilityValues) {
							if (disability.equalsIgnoreCase(ruleDisability)) {
								isCharacteristicsMatched = isCharacteristicsMatched + 1;
								break;
							}
							if (ruleDisability.equalsIgnoreCase("not none")) {
								if (!disability.equalsIgnoreCase("none")) {
									isCharacteristicsMatched = isCharacteristicsMatched + 1;
									break;
								}
							}
						}
					} else {
						isCharacteristicsMatched = isCharacteristicsMatched + 1;
					}
					if (currentActivity == null) {
						isCharacteristicsMatched = isCharacteristicsMatched + 1;
					} else if (currentActivity.equalsIgnoreCase(personCurrentActivity)) {
						isCharacteristicsMatched = isCharacteristicsMatched + 1;
					} else if (currentActivity.equalsIgnoreCase("not1")) {
						if (!personCurrentActivity.equalsIgnoreCase("1")) {
							isCharacteristicsMatched = isCharacteristicsMatched + 1;
						}
					}
					String[] ruleExamBoard = null;
					if (StringUtils.isNotBlank(examBoard)) {
						ruleExamBoard = examBoard.split(",");
					}
					// As in the single check, a non-blank exam board rule passes only for an
					// applicant who has boards, none of which equals a trimmed listed name.
					if (StringUtils.isBlank(examBoard)) {
						isCharacteristicsMatched = isCharacteristicsMatched + 1;
					} else if (examBoardValues != null && !examBoardValues.isEmpty()) {
						for (String exmBoard : ruleExamBoard) {
							if (examBoardValues.contains(exmBoard.trim())) {
								isNotExamBoard = Boolean.TRUE;
								break;
							}
						}
						if (isNotExamBoard.equals(Boolean.FALSE)) {
							isCharacteristicsMatched = isCharacteristicsMatched + 1;
						}
					}
					if (ruleIsRPLApplicant == null) {
						isCharacteristicsMatched = isCharacteristicsMatched + 1;
					} else if ((isRPLApplicant == null && ruleIsRPLApplicant.equalsIgnoreCase("N"))
							|| (isRPLApplicant == Boolean.FALSE && ruleIsRPLApplicant.equalsIgnoreCase("N"))
							|| (isRPLApplicant == Boolean.TRUE && ruleIsRPLApplicant.equalsIgnoreCase("Y"))) {
						isCharacteristicsMatched = isCharacteristicsMatched + 1;
					}
					if (ruleIsWheelChairRequired == null) {
						isCharacteristicsMatched = isCharacteristicsMatched + 1;
					} else if ((isWheelChairRequired == null
							&& ruleIsWheelChairRequired.equalsIgnoreCase("No"))
							|| (isWheelChairRequired == Boolean.FALSE
									&& ruleIsWheelChairRequired.equalsIgnoreCase("No"))
							|| (isWheelChairRequired == Boolean.TRUE
									&& ruleIsWheelChairRequired.equalsIgnoreCase("Yes"))) {
						isCharacteristicsMatched = isCharacteristicsMatched + 1;
					}
				
					// The applicant person is loaded again by application id for every definition.
					// It is used only by the secondary-citizenship check below.
					Application app = applicationDAO.findApplicantPersonByApplicationId(applicationId);
					
					// Here a Not_SA rule passes only when that reloaded person has a secondary
					// citizenship recorded. Any other rule value must equal the recorded value,
					// case-insensitively.
					if (ruleSadcCitizenship == null) {
						isCharacteristicsMatched = isCharacteristicsMatched + 1;
					}
					else if(ruleSadcCitizenship.equalsIgnoreCase("Not_SA") && app.getPerson().getSadcCitizenship() != null) {
						isCharacteristicsMatched = isCharacteristicsMatched + 1;
					}
					else if(sadcCitizenship.equalsIgnoreCase(ruleSadcCitizenship)) {
						isCharacteristicsMatched = isCharacteristicsMatched + 1;
					}
					
					// The same combined nationality and permanent-residence check as the single
					// path, which gives the twelfth point.
					if (ruleNationality == null) {
						isCharacteristicsMatched = isCharacteristicsMatched + 1;
					} else if (ruleNationality.equalsIgnoreCase("Not_SA")
							&& !nationality.equalsIgnoreCase("South African")) {
						isCharacteristicsMatched = isCharacteristicsMatched + 1;
					} else if (nationality.equalsIgnoreCase(ruleNationality) && ruleIsPermanentResident == null) {
						isCharacteristicsMatched = isCharacteristicsMatched + 1;
					} else if (ruleIsPermanentResident != null && ((isPermanentResident == null && ruleIsPermanentResident.equalsIgnoreCase("N"))
							|| (Boolean.FALSE.equals(isPermanentResident) && ruleIsPermanentResident.equalsIgnoreCase("N"))
							|| (Boolean.TRUE.equals(isPermanentResident) && ruleIsPermanentResident.equalsIgnoreCase("Y")))) {
						isCharacteristicsMatched = isCharacteristicsMatched + 1;
					}
					// Reaching 12 means no check failed. The exception stops the bulk approval
					// before any counts are compared.
					if (isCharacteristicsMatched == 12) {
						throw new AcademiaApplicationException("submit_characteristics_document",
								ErrorCodeEnum.VALIDATION_EXCEPTION);
					}
				} catch (ParseException e) {
					throw new AcademiaApplicationException("failed_document_applicability",
							ErrorCodeEnum.VALIDATION_EXCEPTION);
				}
			}
		}
	}

	/**
	 * Read-only counterpart that reports instead of blocking. It delegates to the loader below
	 * inside a read-only transaction.
	 */
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public WSWhetherCharacteristicsDocuments whetherCharacteristicsDocArePending(Long applicationId, List<Long> programSelectionProcessIds) {
		return whetherCharacteristicsDocumentsArePendingLoder(applicationId, programSelectionProcessIds);
	}
	
	/**
	 * Repeats the single-application characteristics check but does not throw on a match. A fully
	 * matching definition sets noOfCharacteristicsMatched to 12 on the result, and the
	 * applicant-based count is always set before returning. Parse failures still throw
	 * failed_document_applicability.
	 */
	public WSWhetherCharacteristicsDocuments whetherCharacteristicsDocumentsArePendingLoder(Long applicationID,
			List<Long> programSelectionProcessIds) {

		WSWhetherCharacteristicsDocuments whetherCharacteristicsDocuments = new WSWhetherCharacteristicsDocuments();
		Set<ProgramSelectionProcessDocument> programSelectionProcessDocumentSet = new HashSet<>();
		Boolean isAsylumSeeker = Boolean.FALSE;
		Boolean isPermanentResident = Boolean.FALSE;
		Boolean isCitizen = Boolean.FALSE;
		Boolean isBursary = null;
		String nationality = "";
		List<String> disabilityValues = new ArrayList<String>();
		List<String> examBoardValues = new ArrayList<String>();
		String personCurrentActivity = "";
		long noOfApplicantBasedDocuments = 0l;
		Boolean isRPLApplicant = null;
		Boolean isWheelChairRequired = null;
		String sadcCitizenship = "";

		Application applicationDetail = applicationDAO.findByIdWithPersonDetails(applicationID);

		// As in the approval check, the person is swapped for the one from the separate lookup
		// before its characteristics are read.
		applicationDetail
				.setPerson(applicationDAO.findApplicantPersonDetailsByApplicationId(applicationID).getPerson());
		if (applicationDetail != null) {
			if (applicationDetail.getPerson() != null) {
				ApplicantPerson applicantPerson = applicationDetail.getPerson();
				isAsylumSeeker = applicantPerson.getIsAsylumSeeker();
				isPermanentResident = applicantPerson.getIsPermanentResident();
				isCitizen = applicantPerson.getIsLearnerSACitizen();
				isBursary = applicantPerson.getIsBursaryRequirements();
				isRPLApplicant = applicantPerson.getWhetherRPLApplicant();
				Nationality nationalityObj = applicantPerson.getNationality();
				// WheelChairRequired
				isWheelChairRequired = applicantPerson.getIsWheelChairRequired();
				DropDown secondaryCitizenshipObj = applicantPerson.getSadcCitizenship();
				if (nationalityObj != null)
					nationality = nationalityObj.getValue();
				if (applicantPerson.getCurrentActivity() != null) {
					personCurrentActivity = applicantPerson.getCurrentActivity().getCode();
				}
				
				if(secondaryCitizenshipObj != null) {
					sadcCitizenship = secondaryCitizenshipObj.getValue();
				}
					
				
				Set<ApplicantEducationHistory> educationHistoriesSet = applicantPerson.getEducationHistories();
				for (ApplicantEducationHistory educationHistoryDetails : educationHistoriesSet) {
					if(educationHistoryDetails.getIsDeleted())
						continue;
					ExamBoardMaster dropdown = educationHistoryDetails.getExamBoard();
					if (dropdown != null) {
						examBoardValues.add(dropdown.getValue());
					}
				}

				Set<ApplicantPersonDisability> applicantPersonDisabilitySet = applicantPerson
						.getApplicantPersonDisability();
				for (ApplicantPersonDisability applicantPersonDisability : applicantPersonDisabilitySet) {
					DropDown dropdown = applicantPersonDisability.getHaveDisabilities();
					if (dropdown != null) {
						disabilityValues.add(dropdown.getValue());
					}
				}
			}
		}

		// Only pending application-stage documents are used. With none, the count is 0 and the
		// match field is left unset.
		List<ApplicationRequiredDocuments> applicationRequiredDocuments = applicationRequiredDocumentService
				.findRequiredDocumentsBasedOnApplicability(applicationID, programSelectionProcessIds,
						ApplicableAt.APPLICATION, DocumentStatus.PENDING);

		Set<ProgramSelectionProcessDocument> newProgramSelectionProcessDocument = new HashSet<>();

		for (ApplicationRequiredDocuments applicationRequiredDocument : applicationRequiredDocuments) {

			programSelectionProcessDocumentSet = applicationRequiredDocument.getProgramSelectionProcessId()
					.getProgramSelectionProcessDocument();

			for (ProgramSelectionProcessDocument proSelectionProcessDocument : programSelectionProcessDocumentSet) {

				if (applicationRequiredDocument.getDocumentType().getId()
						.equals(proSelectionProcessDocument.getDocumentType().getId())) {
					newProgramSelectionProcessDocument.add(proSelectionProcessDocument);
				}
			}
		}

		// Each definition is scored on its own. Once any definition scores 12, the field stays at
		// 12, since no path resets it.
		for (ProgramSelectionProcessDocument programSelectionProcessDocument : newProgramSelectionProcessDocument) {

			if (programSelectionProcessDocument.getApplicableAt().getCodeValue().equalsIgnoreCase("APPLICATION")) {
				if (programSelectionProcessDocument.getApplicability().equals("APPLICANTBASED")) {
					noOfApplicantBasedDocuments = noOfApplicantBasedDocuments + 1l;
				}
				int isCharacteristicsMatched = 0;
				String applicabilityRule = programSelectionProcessDocument.getApplicabilityRule();
				String ruleNationality = null, ruleIsAsylumSeeker = null, ruleIsPermanentResident = null,
						ruleIsCitizen = null;
				String ruleDisability = null;
				String ruleBursary = null;
				String currentActivity = null;
				String examBoard = null;
				Boolean isNotExamBoard = Boolean.FALSE;
				String ruleIsRPLApplicant = null;
				String ruleIsWheelChairRequired = null;
				String ruleSadcCitizenship = null;
				if (applicabilityRule == null)
					applicabilityRule = "";
				try {
					JSONObject object = new JSONObject();
					JSONParser parser = new JSONParser(448);
					object = (JSONObject) parser.parse(applicabilityRule);
					if (object.get("Nationality") != null) {
						ruleNationality = object.get("Nationality").toString();
					}
					if (object.get("AreYouAsylumSeeker") != null) {
						ruleIsAsylumSeeker = object.get("AreYouAsylumSeeker").toString();
					}
					if (object.get("AreYouPermanentResident") != null) {
						ruleIsPermanentResident = object.get("AreYouPermanentResident").toString();
					}
					if (object.get("AreYouCitizen") != null) {
						ruleIsCitizen = object.get("AreYouCitizen").toString();
					}
					if (object.get("Disabilities") != null) {
						ruleDisability = object.get("Disabilities").toString();
					}
					if (object.get("Bursary") != null) {
						ruleBursary = object.get("Bursary").toString();
					}
					if (object.get("CurrentActivity") != null) {
						currentActivity = object.get("CurrentActivity").toString();
					}
					if (object.get("ExamBoard") != null) {
						examBoard = object.get("ExamBoard").toString();
						examBoard = examBoard.replace("!", "");
					}
					if (object.get("RPLApplicant") != null) {
						ruleIsRPLApplicant = object.get("RPLApplicant").toString();
					}
					if (object.get("WheelChairRequired") != null) {
						ruleIsWheelChairRequired = object.get("WheelChairRequired").toString();
					}
					
					if (object.get("SecondaryCitizenshipInAfrica") != null) {
						ruleSadcCitizenship = object.get("SecondaryCitizenshipInAfrica").toString();
					}
					// These checks are identical to those in
					// whetherCharacteristicsDocumentsArePending, including a Not_SA
					// secondary-citizenship rule that always passes.
					if (ruleNationality == null) {
						isCharacteristicsMatched = isCharacteristicsMatched + 1;
					} else if (ruleNationality.equalsIgnoreCase("Not_SA")
							&& !nationality.equalsIgnoreCase("South African")) {
						isCharacteristicsMatched = isCharacteristicsMatched + 1;
					} else if (nationality.equalsIgnoreCase(ruleNationality)) {
						isCharacteristicsMatched = isCharacteristicsMatched + 1;
					}
					if (ruleIsAsylumSeeker == null) {
						isCharacteristicsMatched = isCharacteristicsMatched + 1;
					} else if ((isAsylumSeeker == null && ruleIsAsylumSeeker.equalsIgnoreCase("N"))
							|| (Boolean.FALSE.equals(isAsylumSeeker) && ruleIsAsylumSeeker.equalsIgnoreCase("N"))
							|| (Boolean.TRUE.equals(isAsylumSeeker) && ruleIsAsylumSeeker.equalsIgnoreCase("Y"))) {
						isCharacteristicsMatched = isCharacteristicsMatched + 1;
					}
					if (ruleIsPermanentResident == null) {
						isCharacteristicsMatched = isCharacteristicsMatched + 1;
					} else if ((isPermanentResident == null && ruleIsPermanentResident.equalsIgnoreCase("N"))
							|| (Boolean.FALSE.equals(isPermanentResident) && ruleIsPermanentResident.equalsIgnoreCase("N"))
							|| (Boolean.TRUE.equals(isPermanentResident) && ruleIsPermanentResident.equalsIgnoreCase("Y"))) {
						isCharacteristicsMatched = isCharacteristicsMatched + 1;
					}
					if (ruleIsCitizen == null) {
						isCharacteristicsMatched = isCharacteristicsMatched + 1;
					} else if ((isCitizen == null && ruleIsCitizen.equalsIgnoreCase("N"))
							|| (Boolean.FALSE.equals(isCitizen) && ruleIsCitizen.equalsIgnoreCase("N"))
							|| (Boolean.TRUE.equals(isCitizen) && ruleIsCitizen.equalsIgnoreCase("Y"))) {
						isCharacteristicsMatched = isCharacteristicsMatched + 1;
					}
					if (ruleBursary == null) {
						isCharacteristicsMatched = isCharacteristicsMatched + 1;
					} else if ((isBursary == null && ruleBursary.equalsIgnoreCase("N"))
							|| (Boolean.FALSE.equals(isBursary) && ruleBursary.equalsIgnoreCase("N"))
							|| (Boolean.TRUE.equals(isBursary) && ruleBursary.equalsIgnoreCase("Y"))) {
						isCharacteristicsMatched = isCharacteristicsMatched + 1;
					}
					if (ruleDisability != null) {
						for (String disability : disabilityValues) {
							if (disability.equalsIgnoreCase(ruleDisability)) {
								isCharacteristicsMatched = isCharacteristicsMatched + 1;
								break;
							}
							if (ruleDisability.equalsIgnoreCase("not none")) {
								if (!disability.equalsIgnoreCase("none")) {
									isCharacteristicsMatched = isCharacteristicsMatched + 1;
									break;
								}
							}
						}
					} else {
						isCharacteristicsMatched = isCharacteristicsMatched + 1;
					}
					if (currentActivity == null) {
						isCharacteristicsMatched = isCharacteristicsMatched + 1;
					} else if (currentActivity.equalsIgnoreCase(personCurrentActivity)) {
						isCharacteristicsMatched = isCharacteristicsMatched + 1;
					} else if (currentActivity.equalsIgnoreCase("not1")) {
						if (!personCurrentActivity.equalsIgnoreCase("1")) {
							isCharacteristicsMatched = isCharacteristicsMatched + 1;
						}
					}
					String[] ruleExamBoard = null;
					if (StringUtils.isNotBlank(examBoard)) {
						ruleExamBoard = examBoard.split(",");
					}
					if (StringUtils.isBlank(examBoard)) {
						isCharacteristicsMatched = isCharacteristicsMatched + 1;
					} else if (examBoardValues != null && !examBoardValues.isEmpty()) {
						for (String exmBoard : ruleExamBoard) {
							if (examBoardValues.contains(exmBoard.trim())) {
								isNotExamBoard = Boolean.TRUE;
								break;
							}
						}
						if (isNotExamBoard.equals(Boolean.FALSE)) {
							isCharacteristicsMatched = isCharacteristicsMatched + 1;
						}
					}
					if (ruleIsRPLApplicant == null) {
						isCharacteristicsMatched = isCharacteristicsMatched + 1;
					} else if ((isRPLApplicant == null && ruleIsRPLApplicant.equalsIgnoreCase("N"))
							|| (Boolean.FALSE.equals(isRPLApplicant) && ruleIsRPLApplicant.equalsIgnoreCase("N"))
							|| (Boolean.TRUE.equals(isRPLApplicant) && ruleIsRPLApplicant.equalsIgnoreCase("Y"))) {
						isCharacteristicsMatched = isCharacteristicsMatched + 1;
					}
					if (ruleIsWheelChairRequired == null) {
						isCharacteristicsMatched = isCharacteristicsMatched + 1;
					} else if ((isWheelChairRequired == null
							&& ruleIsWheelChairRequired.equalsIgnoreCase("No"))
							|| (Boolean.FALSE.equals(isWheelChairRequired)
									&& ruleIsWheelChairRequired.equalsIgnoreCase("No"))
							|| (Boolean.TRUE.equals(isWheelChairRequired)
									&& ruleIsWheelChairRequired.equalsIgnoreCase("Yes"))) {
						isCharacteristicsMatched = isCharacteristicsMatched + 1;
					}
				
					
					if (ruleSadcCitizenship == null) {
						isCharacteristicsMatched = isCharacteristicsMatched + 1;
					} else if (ruleSadcCitizenship.equalsIgnoreCase("Not_SA")) {
						isCharacteristicsMatched = isCharacteristicsMatched + 1;
					} else if (sadcCitizenship.equalsIgnoreCase(ruleSadcCitizenship)) {
						isCharacteristicsMatched = isCharacteristicsMatched + 1;
					}
				
					
					if (ruleNationality == null) {
						isCharacteristicsMatched = isCharacteristicsMatched + 1;
					} else if (ruleNationality.equalsIgnoreCase("Not_SA")
							&& !nationality.equalsIgnoreCase("South African")) {
						isCharacteristicsMatched = isCharacteristicsMatched + 1;
					} else if (nationality.equalsIgnoreCase(ruleNationality) && ruleIsPermanentResident == null) {
						isCharacteristicsMatched = isCharacteristicsMatched + 1;
					} else if (ruleIsPermanentResident != null && ((isPermanentResident == null && ruleIsPermanentResident.equalsIgnoreCase("N"))
							|| (Boolean.FALSE.equals(isPermanentResident) && ruleIsPermanentResident.equalsIgnoreCase("N"))
							|| (Boolean.TRUE.equals(isPermanentResident) && ruleIsPermanentResident.equalsIgnoreCase("Y")))) {
						isCharacteristicsMatched = isCharacteristicsMatched + 1;
					}
					// Only a full score is recorded, so the field never shows a partial count.
					if (isCharacteristicsMatched == 12) {
						whetherCharacteristicsDocuments.setNoOfCharacteristicsMatched(isCharacteristicsMatched);
					}
				} catch (ParseException e) {
					throw new AcademiaApplicationException("failed_document_applicability",
							ErrorCodeEnum.VALIDATION_EXCEPTION);
				}
			}
		}
		// The count includes applicant-based definitions whether or not any rule matched.
		whetherCharacteristicsDocuments.setNoOfApplicantBasedDocuments(noOfApplicantBasedDocuments);
		return whetherCharacteristicsDocuments;

	}

}
