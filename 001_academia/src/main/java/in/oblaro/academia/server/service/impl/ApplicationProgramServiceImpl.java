/*
 * Manages an applicant's program choices (application programs) in an admissions system. Most
 * methods pass straight through to ApplicationProgramDAO inside Spring transactions. The rest
 * carry state changes such as reject, withdraw, reactivate and offer expiry, and pass them on to
 * program stages, admission details, the parent Application, required-document rows and bills.
 * Required documents come from program selection process documents: they are split into
 * unconditional and rule-based ones, the rules are checked for the applicant, and pending rows are
 * built, with offer-based documents kept or dropped. Rejection, withdrawal and expiry also start a
 * background thread that pushes the application to an integration service. Offer letters go to
 * SLMS through a token and JSON call logged in SLMSLogs, and fee details are read from a Google
 * Sheets spreadsheet.
 */
package in.oblaro.academia.server.service.impl;

import com.google.api.client.googleapis.javanet.GoogleNetHttpTransport;
import com.google.api.client.http.javanet.NetHttpTransport;
import com.google.api.client.json.JsonFactory;
import com.google.api.client.json.jackson2.JacksonFactory;
import com.google.api.services.sheets.v4.Sheets;
import com.google.api.services.sheets.v4.model.ValueRange;

import in.oblaro.academia.common.enumeration.AdmissionStatusType;
import in.oblaro.academia.common.enumeration.Applicability;
import in.oblaro.academia.common.enumeration.ApplicableAt;
import in.oblaro.academia.common.enumeration.ApplicationProgramStageStatusEnum;
import in.oblaro.academia.common.enumeration.ApplicationProgramStatus;
import in.oblaro.academia.common.enumeration.ApplicationStatus;
import in.oblaro.academia.common.enumeration.DocumentStatus;
import in.oblaro.academia.common.enumeration.ErrorCodeEnum;
import in.oblaro.academia.common.enumeration.ProgramWithdrawalCode;
import in.oblaro.academia.common.model.AdmissionDashboradCriteria;
import in.oblaro.academia.common.model.AdmissionStatisticsModel;
import in.oblaro.academia.common.model.ApplicationProgramFeesModel;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.model.SearchDocumentRequest;
import in.oblaro.academia.common.wsentity.WSApplicationCommentsReportModel;
import in.oblaro.academia.common.wsentity.WSApplicationPendingOfferFlag;
import in.oblaro.academia.common.wsentity.WSApplicationProgram;
import in.oblaro.academia.common.wsentity.WSApplicationProgramPreferences;
import in.oblaro.academia.common.wsentity.WSApplicationProgramStatusReason;
import in.oblaro.academia.common.wsentity.WSApplicationRaisePriority;
import in.oblaro.academia.common.wsentity.WSBulkOfferStatusUpdateModel;
import in.oblaro.academia.common.wsentity.WSHostelLocationModel;
import in.oblaro.academia.common.wsentity.WSMarkApplicationOffTrack;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.annotations.Messaging;
import in.oblaro.academia.server.customfield.service.CategoryInfoService;
import in.oblaro.academia.server.customfields.cr.entity.CategoryInfo;
import in.oblaro.academia.server.dao.ApplicationAdmissionDetailDAO;
import in.oblaro.academia.server.dao.ApplicationDAO;
import in.oblaro.academia.server.dao.ApplicationProgramDAO;
import in.oblaro.academia.server.dao.ApplicationProgramStageDAO;
import in.oblaro.academia.server.dao.ApplicationProgramStageMarkDAO;
import in.oblaro.academia.server.dao.ApplicationProgramStageStatusDAO;
import in.oblaro.academia.server.dao.BatchDAO;
import in.oblaro.academia.server.dao.DTEFApplicationProgramDetailDAO;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.dao.SLMSLogsDao;
import in.oblaro.academia.server.entity.AcademyLocation;
import in.oblaro.academia.server.entity.Application;
import in.oblaro.academia.server.entity.ApplicationAdmissionDetail;
import in.oblaro.academia.server.entity.ApplicationProgram;
import in.oblaro.academia.server.entity.ApplicationProgramRejectionReasons;
import in.oblaro.academia.server.entity.ApplicationProgramStage;
import in.oblaro.academia.server.entity.ApplicationProgramStageMark;
import in.oblaro.academia.server.entity.ApplicationProgramStageStatus;
import in.oblaro.academia.server.entity.ApplicationProgramWithdrawReasons;
import in.oblaro.academia.server.entity.ApplicationRequiredDocuments;
import in.oblaro.academia.server.entity.Batch;
import in.oblaro.academia.server.entity.DocumentStatusCSM;
import in.oblaro.academia.server.entity.DropDown;
import in.oblaro.academia.server.entity.ExtendedDocument;
import in.oblaro.academia.server.entity.ModeOfDelivery;
import in.oblaro.academia.server.entity.PendingOfferLetterCSM;
import in.oblaro.academia.server.entity.ProgramGroup;
import in.oblaro.academia.server.entity.ProgramSelectionProcessDocument;
import in.oblaro.academia.server.entity.ProgramSelectionProcessStage;
import in.oblaro.academia.server.entity.SLMSLogs;
import in.oblaro.academia.server.entity.customfields.ApplicationProgramCustomData;
import in.oblaro.academia.server.exception.AcademiaApplicationException;
import in.oblaro.academia.server.exception.ValidationException;
import in.oblaro.academia.server.model.AdmissionApprovalAutomationJobModel;
import in.oblaro.academia.server.model.ApplicantDetailsModel;
import in.oblaro.academia.server.model.ApplicantPasthistortLoaderDetailsModel;
import in.oblaro.academia.server.model.ApplicantProgramModel;
import in.oblaro.academia.server.model.ApplicationDetailsWithProgramModel;
import in.oblaro.academia.server.model.AutoExpiryApplicationProgramModel;
import in.oblaro.academia.server.model.FeeReportModel;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.model.ParentDetailModel;
import in.oblaro.academia.server.model.SLMSIntegrationModel;
import in.oblaro.academia.server.model.SLMSPropertyModel;
import in.oblaro.academia.server.rules.AdmissionDocumentRule;
import in.oblaro.academia.server.service.AcademiaFreshsalesApplicationIntegrationService;
import in.oblaro.academia.server.service.AdmissionService;
import in.oblaro.academia.server.service.ApplicationAdmissionDetailService;
import in.oblaro.academia.server.service.ApplicationProgramService;
import in.oblaro.academia.server.service.ApplicationProgramStageService;
import in.oblaro.academia.server.service.ApplicationRequiredDocumentsService;
import in.oblaro.academia.server.service.ApplicationService;
import in.oblaro.academia.server.service.BillHeaderService;
import in.oblaro.academia.server.service.DocumentStatusService;
import in.oblaro.academia.server.service.DropDownService;
import in.oblaro.academia.server.service.FeePlanRuleStageService;
import in.oblaro.academia.server.service.FeePlanService;
import in.oblaro.academia.server.service.ProgramGroupService;
import in.oblaro.academia.server.service.ProgramOtherDetailsService;
import in.oblaro.academia.server.service.ProgramSelectionProcessDocumentService;
import in.oblaro.academia.server.service.UserTriggeredEventProcessorService;
import in.oblaro.academia.server.util.GoogleAPIIntegrationUtil;
import in.oblaro.academia.server.util.SLMSUtil;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.GeneralSecurityException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.stream.Collectors;

import net.minidev.json.JSONArray;
import net.minidev.json.JSONObject;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.collections.MultiMap;
import org.apache.commons.lang3.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.context.annotation.Lazy;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpMethod;
import org.springframework.http.ResponseEntity;
import org.springframework.http.client.HttpComponentsClientHttpRequestFactory;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.web.client.RestTemplate;

@Service("applicationProgramService")
public class ApplicationProgramServiceImpl extends GenericServiceImpl<ApplicationProgram>
		implements ApplicationProgramService {
	/**
	 * Dedicated logger for the SLMS offer-letter calls: getDetailsForSLMSIntegration writes the
	 * operation, the JSON request, the raw response and connection failures here, apart from the
	 * class LOGGER used by generateToken and the flag-update methods.
	 */
	private static final Logger SlmsIntegrationForNecb = LogManager.getLogger("SlmsIntegrationForNecb");
	private static final Logger LOGGER = LogManager.getLogger(ApplicationProgramServiceImpl.class);
	/**
	 * Flag values accepted by getDetailsForSLMSIntegration and generateToken, always compared with
	 * equalsIgnoreCase, so "send" or "RESEND" also match; any other flag gives no token URL, and
	 * the SLMS call ends in its catch block returning "API_FAILURE".
	 */
	private static final String SEND = "Send";
	private static final String RESEND = "Resend";

	/**
	 * Backs nearly every query in this service and is what getBaseDAO hands to GenericServiceImpl,
	 * so inherited calls such as findById, update and findEntityInstanceByIds work on the same
	 * entity table as the direct DAO calls here.
	 */
	@Qualifier("applicationProgramDAO")
	@Autowired @Lazy
	private ApplicationProgramDAO applicationProgramDAO;

	/** The fee spreadsheet (its rows: academy location, intake year, then the fees) and the Sheets API's root URL. */
	@Value("${google.sheets.fees.spreadsheetId}")
	private String feesSpreadsheetId;

	@Value("${google.sheets.rootUrl}")
	private String sheetsRootUrl;
	
	@Autowired private ProgramGroupService programGroupService;
	
	@Autowired private ApplicationAdmissionDetailService applicationAdmissionDetailService;
	
	@Autowired private ApplicationService applicationService;
	
	@Autowired private ApplicationProgramStageService applicationProgramStageService;

	@Autowired
	private FeePlanService feePlanService;
	
	@Autowired private ApplicationRequiredDocumentsService applicationRequiredDocumentService;
	
	@Autowired private ProgramSelectionProcessDocumentService programSelectionProcessDocumentService;
	
	/**
	 * Used directly, not through applicationService, for loads and bulk updates in
	 * rejectApplication, reactivateApplicationProcess and the required-document builders, so those
	 * paths skip any logic in ApplicationService.update.
	 */
	@Autowired private ApplicationDAO applicationDAO;
	
	/**
	 * Receives one SLMSLogs row for each SLMS call that either gets a response or throws; nothing
	 * is written when the token step fails before an exception is raised... which it always
	 * raises, so every attempt leaves a row.
	 */
	@Autowired private SLMSLogsDao slmsDao;

	/**
	 * Evaluates the ONLYIFAPPLICABLE documents against the applicant's person id and returns the
	 * ones whose rule matches; only those are added to the required-document list.
	 */
	@Autowired private AdmissionDocumentRule admissionDocumentRule;
	
	/**
	 * Supplies the map of document status records keyed by status code that
	 * buildApplicationRqrdDocumentsList reads for the PENDING and PENDING_OPTIONAL entries.
	 */
	@Autowired private DocumentStatusService documentStatusCSMService;
	
	@Autowired private ApplicationProgramStageDAO applicationProgramStageDAO;
	
	@Autowired private ApplicationAdmissionDetailDAO applicationAdmissionDetailDAO;
	
	@Autowired private ApplicationProgramStageStatusDAO applicationProgramStageStatusDAO;
	
	@Autowired private ApplicationProgramStageMarkDAO applicationProgramStageMarkDAO;
	/**
	 * Used only by applicationProgramActivation to cancel the applicant's stage bill for the
	 * program's seat configuration before its stages are deleted.
	 */
	@Autowired
	BillHeaderService billHeaderService;
	
	@Autowired DTEFApplicationProgramDetailDAO dtefApplicationProgramDetailDAO;
	
	/**
	 * Receives event codes with an Object array holding only the application program id, from
	 * rejectAdmissionForProgram and sendOfferLetterExpireEmail.
	 */
	@Autowired
	private UserTriggeredEventProcessorService userTriggeredEventProcessorService;
	
	/**
	 * Shared template for the SLMS POST and PATCH calls; getDetailsForSLMSIntegration installs a
	 * request factory with 5000 ms connect and read timeouts on it right before each exchange.
	 */
	@Autowired
	protected RestTemplate restTemplate;
	
	/**
	 * Loads the Batch whose program decides which of the application's programs updateEligibility
	 * changes.
	 */
	@Autowired
	private BatchDAO bathDAO;

	/**
	 * Called from background threads after admission rejection, admission withdrawal and offer
	 * expiry, with lists of application ids and application program ids.
	 */
	@Autowired
	private AcademiaFreshsalesApplicationIntegrationService academiaFreshsalesApplicationIntegrationService;
	@Autowired @Lazy
	private ProgramOtherDetailsService programOtherDetailsService;
	/**
	 * Dozer mapper that builds WSApplicationProgramPreferences from each entity in
	 * findByApplicationIDOptimized before the extra fields are filled in by hand.
	 */
	@Autowired @Lazy
	private DozerBeanMapper mapper;
	/**
	 * Resolves the custom-field ids held in cf11, cf12 and cf13 to sub-category names, which
	 * become the academic term in findByApplicationIDOptimized.
	 */
	@Autowired @Lazy
	private CategoryInfoService categoryInfoService;

	ApplicationProgramServiceImpl(){
	}
	/**
	 * Logger for the background push after rejection, withdrawal and offer expiry; it records that
	 * the push was triggered and any exception raised while starting the thread.
	 */
	private static final Logger ACADEMIA_FRESHSALES_INTEGRATION_LOGGER = LogManager.getLogger("AcademiaFreshsalesIntegrationJobLogger");

	@Autowired
	private AdmissionService admissionService;

	@Autowired private FeePlanRuleStageService feePlanRuleStageService;

	/**
	 * Loads the DropDown value that updateEligibility stores as the program's pre-eligibility.
	 */
	@Autowired @Lazy
	private DropDownService dropDownService;

	/**
	 * Binds the inherited GenericServiceImpl operations to applicationProgramDAO; the overridden
	 * update below and the findById calls in this class rely on it.
	 */
	@Override
	public GenericDAO<ApplicationProgram, Long> getBaseDAO() {
		return applicationProgramDAO;
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = false)
	public void saveAll(List<ApplicationProgram> applicationPrograms) {
		// Creates each program with its own DAO call; because of REQUIRED propagation they share
		// the caller's transaction, or a new one, so a runtime exception on any entity rolls back
		// the ones already created in that call.
		for (ApplicationProgram applicationProgram : applicationPrograms) {
			applicationProgramDAO.create(applicationProgram);
	     } 
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = false)
	public void acceptOfferLetter(ApplicationProgram applicationProgram)
	{
		// Generates the admission-commitment bill for the application and its seat configuration
		// before saving the program, in the same transaction, so a failing bill leaves the program
		// unsaved; the application and the seat configuration must both be set.
		feePlanService.generateBillAdmissionCommitmentAndOfferLetterAccsesptence(applicationProgram.getApplication().getId(),
				"APPLICANT","Program",applicationProgram.getProgramBatchSeatConfiguration().getId(),
				"Admission commitment");
		super.update(applicationProgram);	
	}
	/**
	 * The body is empty; the only behaviour declared on it is the POST_SELECTION_TRACKING
	 * messaging event code and a read-write transaction.
	 */
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = false)
	@Messaging(eventCode = "POST_SELECTION_TRACKING")
	public void sendPostSelectionTrackingNotifications(ApplicationProgram applicationProgram)
	{}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = false)
	public void updateAll(List<ApplicationProgram> applicationPrograms) {
		// Saves each program through GenericServiceImpl.update, one call per entity, all in the
		// one transaction.
		for(ApplicationProgram applicationProgram : applicationPrograms) {
			super.update(applicationProgram);
	     } 
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = false)
	public List<ApplicationProgram> findByApplicationID(Long applicationID) {
	 return applicationProgramDAO.findByApplicationID(applicationID);    
	}
	
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = false)
	public List<ApplicationProgram> findByApplicationIDAndProgramGroupId(Long applicationID, Long programGroupId) {
	 return applicationProgramDAO.findByApplicationIDAndProgramGroupId(applicationID, programGroupId);    
	}


	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = false)
	public void updatePriority(Map<Long, Long> priorityMap) {
		applicationProgramDAO.updatePriority(priorityMap);
	}


	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = false)
	public void deleteAllByApplicationId(Long applicationID) {
		applicationProgramDAO.deleteAllByApplicationId(applicationID);
	}
	
	@Override
	@Transactional(propagation=Propagation.REQUIRED,readOnly=true)
	public List<ApplicationProgram> findOfferLetterAccepted(Long applicationID){
		return applicationProgramDAO.findOfferLetterAccepted(applicationID);
	}
	
	@Override
	@Transactional(propagation = Propagation.REQUIRED,readOnly = true)
	public Long findOfferLetterAcceptedCount(Long progBatchSeatCongID) {
		return applicationProgramDAO.findOfferLetterAcceptedCount(progBatchSeatCongID);
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED,readOnly = true)
	public List<WSApplicationProgramPreferences> findApplicationProgramsToApprove(Long applicationId,List<Long> applicationIds) {
		return applicationProgramDAO.findApplicationProgramsToApprove(applicationId,applicationIds);
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = false)
	public void updateApplicationProgramsStatus(List<ApplicationProgram> applicationPrograms) {		
		applicationProgramDAO.updateApplicationProgramsStatus(applicationPrograms);
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public int findMaxPriorityOfProgramByApplicationId(Long applicationId){
		return applicationProgramDAO.findMaxPriorityOfProgramByApplicationId(applicationId);
	}
	@Transactional(propagation = Propagation.REQUIRED,readOnly = true)
	public List<ApplicationProgram> findByNotAdmitted(Long progBatchSeatConfigId){
		return applicationProgramDAO.findByNotAdmitted(progBatchSeatConfigId);
	}
	
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = false)
	public void updateNotAdmittedApplication(Long progBatchSeatConfigId) {
		// Closes every program of the seat configuration that the DAO reports as not admitted,
		// updating each one separately; an empty result changes nothing.
		List<ApplicationProgram> applicationPrograms=findByNotAdmitted(progBatchSeatConfigId);	
		for (ApplicationProgram applicationProgram : applicationPrograms) {
			applicationProgram.setCurrentStatus(ApplicationProgramStatus.CLOSED);
			applicationProgramDAO.update(applicationProgram);
	     } 
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = false)
	public ApplicationProgram update(ApplicationProgram entity) throws ValidationException {
		return super.update(entity);
	}
	
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = false)
	public List<Long> rejectApplication(WSApplicationProgramStatusReason applicationProgramStatusReason,Boolean whetherSkipAccessibleALCheck) {
		// Loads the programs together with their applications; ids that match no row are dropped,
		// so the returned id list can be shorter than the requested one.
		List<ApplicationProgram> applicationPrograms = applicationProgramDAO.getApplicationProgramWithApplicationNested(applicationProgramStatusReason.getApplicationProgramIds());
		List<Long> applicationProgramIds = new ArrayList<>(applicationPrograms.size());
		List<Application> applications= new ArrayList<>(applicationPrograms.size());
		for (ApplicationProgram applicationProgram : applicationPrograms) {
			// The rejection reason is set as a new instance carrying only the id, so the program
			// points at the existing reason row without loading it; with no reason id, any earlier
			// reason stays.
			if(applicationProgramStatusReason.getReasonId()!=null){
				ApplicationProgramRejectionReasons rejectionReasons = new ApplicationProgramRejectionReasons();
				rejectionReasons.setId(applicationProgramStatusReason.getReasonId());
				applicationProgram.setRejectionReason(rejectionReasons);
				
			}
			applicationProgram.setRejectionRemark(applicationProgramStatusReason.getRemark());
			applicationProgram.setCurrentStatus(applicationProgramStatusReason.getCurrentStatus());
			applicationProgram.setProgramStatusForAP("SUBMITTED");
			applicationProgramIds.add(applicationProgram.getId());

		} 
		List<Long> applicationIDs = null;
		// Decides which applications to re-examine: a null id list means only the single
		// applicationId, e.g. applicationId 42 with no list gives [42]; otherwise the given list
		// is copied as is.
		if(applicationProgramStatusReason.getApplicationIds() ==null) {
			applicationIDs = new ArrayList<>(1);
			applicationIDs.add(applicationProgramStatusReason.getApplicationId());
		}else {
			applicationIDs = new ArrayList<>(applicationProgramStatusReason.getApplicationIds().size());
			applicationIDs.addAll(applicationProgramStatusReason.getApplicationIds());
		}
		for(Long applicationId : applicationIDs) {
		// The accessible-location flag only affects this list, which decides whether the
		// application is examined at all and supplies the Application entity; the count below uses
		// every program of the application across all locations.
		List<ApplicationProgram> applicationProgramss = findAllApplicationProgramsFromApplication(applicationId,whetherSkipAccessibleALCheck);

			int listSize = applicationProgramss.size();
			List<ApplicationProgram> applicationPorgramOfOtherLocations = applicationProgramDAO.findAllApplicationProgramsByApplicationId(applicationId);
			int count = 0;
			// With no accessible program the application stays null, so it is neither re-evaluated
			// nor saved.
			Application application = listSize >= 1 ? applicationProgramss.get(0).getApplication() : null;
			if(applicationProgramss != null && listSize >=1) {
				// With more than one program across locations, the application turns REJECTED only
				// when the number of programs whose status code value equals "Rejected", ignoring
				// case, reaches the total.
				if(applicationPorgramOfOtherLocations.size() > 1) {
					for(ApplicationProgram applicationProgramStatus : applicationPorgramOfOtherLocations) {
						if(applicationProgramStatus.getCurrentStatus().getCodeValue().equalsIgnoreCase("Rejected")) {
							count ++;
							// Example: three programs where two are Rejected gives count 2 of 3,
							// so the status is unchanged; when all three are Rejected, count
							// reaches 3 and the application becomes REJECTED unless it is
							// DIRECT_ADMISSION.
							if((applicationPorgramOfOtherLocations.size() == count) && (!applicationProgramss.get(0).getApplication().getCurrentStatus().equals(ApplicationStatus.DIRECT_ADMISSION))) {
									application.setCurrentStatus(ApplicationStatus.REJECTED);
							} 
						}
					} 
				} else {
					// A single program decides alone: the application becomes REJECTED whatever
					// that program's status is, except when the application is DIRECT_ADMISSION.
					if(!applicationProgramss.get(0).getApplication().getCurrentStatus().equals(ApplicationStatus.DIRECT_ADMISSION)) {
						application.setCurrentStatus(ApplicationStatus.REJECTED);	
					}
				}
			}
			// Each application found is added for saving whether or not its status changed.
			if (application != null) {
				applications.add(application);
			}
		}

		// Stages are marked REJECTED for the requested ids, not only the found ones, before the
		// programs and then the applications are saved in bulk.
		updateApplicationProgramStagesInBulk(applicationProgramStatusReason.getApplicationProgramIds(), ApplicationProgramStageStatusEnum.REJECTED);
  		applicationProgramDAO.updateAll(applicationPrograms);
			applicationDAO.updateAll(applications);
  			return applicationProgramIds;
	}
	
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = false)
	public void withdrawnApplication(WSApplicationProgramStatusReason applicationProgramStatusReason) {
		// Loads the programs through the inherited findEntityInstanceByIds; ids with no row are
		// skipped.
		List<ApplicationProgram> applicationPrograms = findEntityInstanceByIds(applicationProgramStatusReason.getApplicationProgramIds());
		for (ApplicationProgram applicationProgram : applicationPrograms) {
			if(applicationProgramStatusReason.getReasonId()!=null){
				ApplicationProgramWithdrawReasons withdrawReasons = new ApplicationProgramWithdrawReasons();
				withdrawReasons.setId(applicationProgramStatusReason.getReasonId());
				applicationProgram.setWithdrawReason(withdrawReasons);

			}
			applicationProgram.setWithdrawDate(new Date());
			applicationProgram.setWithdrawlRemark(applicationProgramStatusReason.getRemark());
			// The withdrawal code must be derived from the status before the next line overwrites
			// it; e.g. a program in OFFER_LETTER_ISSUED gets WITHDRAW_AFTER_OFFER_LETTER_ISSUE,
			// and swapping the two lines would derive it from the new status.
			applicationProgram.setWithdrawalCode(getWithdrawalCode(applicationProgram.getCurrentStatus()));
			applicationProgram.setCurrentStatus(applicationProgramStatusReason.getCurrentStatus());
			applicationProgram.setProgramStatusForAP("SUBMITTED");
			// Stages are loaded and saved once per program here, unlike the single bulk query used
			// by rejectApplication.
			updateApplicationProgramStages(applicationProgram, ApplicationProgramStageStatusEnum.WITHDRAWN);
		} 

		// All the changed programs are written in one DAO call after the loop, while their stages
		// were already saved inside it.
		applicationProgramDAO.updateApplicationProgramsStatus(applicationPrograms);

	}
	
	/**
	 * Loads the stages of one program, moves each current status into previous status, sets the
	 * new status and saves them all at once.
	 */
	private void updateApplicationProgramStages(ApplicationProgram applicationProgram, 
			ApplicationProgramStageStatusEnum status) {
		List<ApplicationProgramStage> stages = applicationProgramStageService.findByApplicationProgramId(applicationProgram.getId());
		setApplicationProgramStageStatus(status, stages);
 		applicationProgramStageService.updateAll(stages);
	}

	/**
	 * Maps the status a program had before withdrawal to the code stored on it; null and every
	 * status not listed, such as ACTIVE, give plain WITHDRAWN.
	 */
	private static ProgramWithdrawalCode getWithdrawalCode(ApplicationProgramStatus currentStatus) {
		if (currentStatus == null) {
			return ProgramWithdrawalCode.WITHDRAWN;
		}
		switch (currentStatus) {
		case OFFER_LETTER_DUE:
			return ProgramWithdrawalCode.WITHDRAW_AFTER_OFFER_LETTER_DUE;
		case OFFER_LETTER_ISSUED:
			return ProgramWithdrawalCode.WITHDRAW_AFTER_OFFER_LETTER_ISSUE;
		// A program already in WITHDRAW_AFTER_ACCEPTING_OFFER_LETTER maps to the same code as
		// OFFER_LETTER_ACCEPTED, so withdrawing it again keeps that code.
		case WITHDRAW_AFTER_ACCEPTING_OFFER_LETTER:
		case OFFER_LETTER_ACCEPTED:	
			return ProgramWithdrawalCode.WITHDRAW_AFTER_ACCEPTING_OFFER_LETTER;
		case ADMITTED_ON_TRIAL:
			return ProgramWithdrawalCode.WITHDRAW_AFTER_TRIAL_ADMISSOIN;
		case ADMITTED_ON_PROVISIONAL:
			return ProgramWithdrawalCode.WITHDRAW_AFTER_PROVISIONA_ADMISSOIN;
		case ADMITTED:
			return ProgramWithdrawalCode.WITHDRAW_AFTER_ADMISSOIN;
		default:
			return ProgramWithdrawalCode.WITHDRAWN;
		}
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = false)
	public void updateStatusById(Long id, ApplicationProgramStatus applicationProgramStatus)
	{
		ApplicationProgram applicationProgram=findById(id);
		// An id with no row is ignored without error.
		if (applicationProgram!=null) {
			applicationProgram.setCurrentStatus(applicationProgramStatus);
			applicationProgramDAO.update(applicationProgram);
		}
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED,readOnly = true)
	public List<ApplicationProgram> findApplicationProgramsToWithdraw(Long applicationId) {
		return applicationProgramDAO.findApplicationProgramsToWithdraw(applicationId);
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED,readOnly = true)
	public List<ApplicationProgram> findApplicationProgramsToReject(Long applicationId) {
		return applicationProgramDAO.findApplicationProgramsToReject(applicationId);
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED,readOnly = true)
	public List<ApplicationProgram> findAdmissionProgramsToWithdrwan(Long applicationId) {
		return applicationProgramDAO.findAdmissionProgramsToWithdraw(applicationId);
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED,readOnly = true)
	public List<ApplicationProgram> findAdmissionProgramsToReject(Long applicationId) {
		return applicationProgramDAO.findAdmissionProgramsToReject(applicationId);
	}
	@Override
 	@Transactional(propagation = Propagation.REQUIRED, readOnly = false)
	public void rejectAdmissionForProgram(long applicationProgramId, String rejectionRemark) {
		// Here the admission detail is optional: when present it becomes ADMISSION_REJECTED with
		// the remark; the program itself is rejected either way.
		ApplicationAdmissionDetail applicationAdmissionDetail = applicationAdmissionDetailService.findByApplicationProgramId(applicationProgramId);
 		if(applicationAdmissionDetail != null) {
 			applicationAdmissionDetail.setStatus(AdmissionStatusType.ADMISSION_REJECTED);
 			applicationAdmissionDetail.setRejectionRemark(rejectionRemark);
 			applicationAdmissionDetailService.update(applicationAdmissionDetail);
 		}
		ApplicationProgram applicationProgramtoUpdate = findById(applicationProgramId);
 		// Only the status is written, through updateStatus, rather than the whole entity.
 		applicationProgramtoUpdate.setCurrentStatus(ApplicationProgramStatus.REJECTED);
 		applicationProgramDAO.updateStatus(applicationProgramtoUpdate);
 		
 		Object[] contextData = new Object[] { applicationProgramId};
 		// Both event codes fire in turn with the same single-element context holding the
 		// application program id.
 		userTriggeredEventProcessorService.processEvent("REJECT_ADMISSION", contextData);
 		userTriggeredEventProcessorService.processEvent("REJECT_ADMISSION_NEW", contextData);

		// push application data to freshsales in case of rejection of admission
		try {
			// The try covers only creating and starting the thread; an exception thrown inside the
			// push runs on that thread and is not caught by this catch, and the method returns
			// without waiting for it.
			if (applicationProgramtoUpdate != null && applicationProgramtoUpdate.getApplication() != null) {
				ACADEMIA_FRESHSALES_INTEGRATION_LOGGER.debug("[APPLICATION] [ERP] saveAndGenerateApplicationId triggered for Freshsales");
				Thread thread = new Thread(() -> {
					academiaFreshsalesApplicationIntegrationService.readAndPushApplicationToFreshsales(Arrays.asList(applicationProgramtoUpdate.getApplication().getId()), Arrays.asList(applicationProgramId));
				});
				thread.start();
			}
		} catch (Exception e) {
			ACADEMIA_FRESHSALES_INTEGRATION_LOGGER.error("[APPLICATION] [ERP] saveAndGenerateApplicationId Exception occured while processing the application:: ", e);
		}

 	}
	
	@Override
 	@Transactional(propagation = Propagation.REQUIRED, readOnly = false)
	public void withdrawAdmissionForProgram(long applicationProgramId,String withdrawalRemark) {
		// Unlike rejection, withdrawal needs an existing admission detail, which is marked
		// WITHDRAWN with the remark before the program is touched.
		ApplicationAdmissionDetail applicationAdmissionDetail = applicationAdmissionDetailService.findByApplicationProgramId(applicationProgramId);
		applicationAdmissionDetail.setStatus(AdmissionStatusType.WITHDRAWN);
		applicationAdmissionDetail.setWithdrawalRemark(withdrawalRemark);
		applicationAdmissionDetailService.update(applicationAdmissionDetail);
		ApplicationProgram applicationProgramtoUpdate=findById(applicationProgramId);
		applicationProgramtoUpdate.setWithdrawDate(new Date());
		// The code is taken from the status before it changes below, e.g. ADMITTED gives
		// WITHDRAW_AFTER_ADMISSOIN.
		applicationProgramtoUpdate.setWithdrawalCode(getWithdrawalCode(applicationProgramtoUpdate.getCurrentStatus()));
		// The branch reads the status through the admission detail's program:
		// OFFER_LETTER_ACCEPTED becomes WITHDRAW_AFTER_ACCEPTING_OFFER_LETTER, every other status
		// becomes WITHDRAWN.
		if(applicationAdmissionDetail.getApplicationProgram().getCurrentStatus() == ApplicationProgramStatus.OFFER_LETTER_ACCEPTED) {
	 		applicationProgramtoUpdate.setCurrentStatus(ApplicationProgramStatus.WITHDRAW_AFTER_ACCEPTING_OFFER_LETTER);
			applicationProgramDAO.updateStatus(applicationProgramtoUpdate);
		} else {
	 		applicationProgramtoUpdate.setCurrentStatus(ApplicationProgramStatus.WITHDRAWN);
	 		applicationProgramDAO.updateStatus(applicationProgramtoUpdate);
		}
		// push application data to freshsales in case of withdrawal of admission
		try {
			if (applicationProgramtoUpdate != null && applicationProgramtoUpdate.getApplication() != null) {
				ACADEMIA_FRESHSALES_INTEGRATION_LOGGER.debug("[APPLICATION] [ERP] saveAndGenerateApplicationId triggered for Freshsales");
				Thread thread = new Thread(() -> {
					academiaFreshsalesApplicationIntegrationService.readAndPushApplicationToFreshsales(Arrays.asList(applicationProgramtoUpdate.getApplication().getId()), Arrays.asList(applicationProgramId));
				});
				thread.start();
			}
		} catch (Exception e) {
			ACADEMIA_FRESHSALES_INTEGRATION_LOGGER.error("[APPLICATION] [ERP] saveAndGenerateApplicationId Exception occured while processing the application:: ", e);
		}
		

}

	@Override

	@Transactional(propagation = Propagation.REQUIRED,readOnly = true)
	public Map<Long, Long>findPrgmSlctnPrcsIdsByApplctnPrgmIds(List<Long> applicationProgramIds){
		return applicationProgramDAO.findPrgmSlctnPrcsIdsByApplctnPrgmIds(applicationProgramIds);
	}
  
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = false)
	public void updateApplicationPrograms(Long applicationId,List<ApplicationProgram> applicationPrograms,Long programGroupId, Boolean isNewApplicantPortal,Long academyLocationId, Boolean includeOfferBasedDoc) {
		for(ApplicationProgram applicationProgram : applicationPrograms) {
			// Required documents are built per program from its seat configuration, with
			// offer-based documents kept or dropped as the flag says.
			List<ApplicationRequiredDocuments> applicationRequiredDocuments = findRequiredDocumentForAdmission(applicationId, applicationProgram.getProgramBatchSeatConfiguration().getId(), includeOfferBasedDoc);
				for(ApplicationRequiredDocuments document : applicationRequiredDocuments) {
					// A row already stored for the same application and document type passes on
					// its uploaded document, status and status record, so a document supplied for
					// one program is not asked for again; e.g. a stored row with an uploaded file
					// makes the new row point at the same file.
					ApplicationRequiredDocuments alreadyAvailable = applicationRequiredDocumentService.findByApplicationIdAndDocumentId(document.getApplicationId().getId(), document.getDocumentType().getId());
					if (alreadyAvailable != null) {
						document.setExtendedDocument(alreadyAvailable.getExtendedDocument());
						document.setStatus(alreadyAvailable.getStatus());
						document.setDocumentStatusCSM(alreadyAvailable.getDocumentStatusCSM());
					}
				}
			// Rows are created per program, so a document type required by two programs gets one
			// new row for each.
			applicationRequiredDocumentService.createAll(applicationRequiredDocuments);
	     } 
		
		// The application is loaded after the document rows exist; its program group is replaced
		// by the one looked up from programGroupId.
		Application application = applicationService.findById(applicationId);
		ProgramGroup programGroup = programGroupService.findProgramGroupById(programGroupId);
		application.setProgramGroup(programGroup);
		// The issued-from academy location is set, as a reference carrying only the id, only for
		// the new applicant portal.
		if(Boolean.TRUE.equals(isNewApplicantPortal)) {
			AcademyLocation issuedFromAL = new AcademyLocation();
			issuedFromAL.setId(academyLocationId);
			application.setIssuedFromAcademyLocation(issuedFromAL);
		}
		applicationService.update(application);
		// The programs themselves are created only after the documents and the application update.
		saveAll(applicationPrograms);
		
		// Runs last so it sees the new document rows; only applications whose status code name is
		// SUBMITTED or INCOMPLETE, ignoring case, are re-evaluated, and any other status is left
		// alone.
		if(application != null && (application.getCurrentStatus().getCodeName().equalsIgnoreCase("SUBMITTED")
				|| application.getCurrentStatus().getCodeName().equalsIgnoreCase("INCOMPLETE"))) {
			applicationService.updateApplicationStatusSubmittedOrIncompleteBasedOnDocument(application.getId());
		}
		
	}

	
	@Override
	@Transactional(propagation = Propagation.REQUIRED,readOnly = true)
	public List<NameValueModel> findAllProgramBatchSeatConfigIdsByApplicationId(Long applicantId){
		return applicationProgramDAO.findAllProgramBatchSeatConfigIdsByApplicationId(applicantId);
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED,readOnly = true)
	public List<AdmissionStatisticsModel> findAdmissionOfferedStatisticsByLocation(AdmissionDashboradCriteria admissionDashboradCriteria){
		return applicationProgramDAO.findAdmissionOfferedStatisticsByLocation(admissionDashboradCriteria);
	}
 
	@Override
	@Transactional(propagation = Propagation.REQUIRED,readOnly = true)
	public List<AdmissionStatisticsModel> findAdmissionOfferedStatisticsByAcademy(AdmissionDashboradCriteria admissionDashboradCriteria){
		return applicationProgramDAO.findAdmissionOfferedStatisticsByAcademy(admissionDashboradCriteria);
	}
 
	@Override
	@Transactional(propagation = Propagation.REQUIRED,readOnly = true)
	public List<AdmissionStatisticsModel> findAdmissionOfferedStatisticsByProgram(AdmissionDashboradCriteria admissionDashboradCriteria){
		return applicationProgramDAO.findAdmissionOfferedStatisticsByProgram(admissionDashboradCriteria);
	}
 
	@Override
	@Transactional(propagation = Propagation.REQUIRED,readOnly = true)
	public List<AdmissionStatisticsModel> findOfferLetterRejectedStatisticsByAcademy(AdmissionDashboradCriteria admissionDashboradCriteria){
		return applicationProgramDAO.findOfferLetterRejectedStatisticsByAcademy(admissionDashboradCriteria);
	}
 
	@Override
	@Transactional(propagation = Propagation.REQUIRED,readOnly = true)
	public List<AdmissionStatisticsModel> findOfferLetterRejectedStatisticsByLocation(AdmissionDashboradCriteria admissionDashboradCriteria){
		return applicationProgramDAO.findOfferLetterRejectedStatisticsByLocation(admissionDashboradCriteria);
	}
 
	@Override
	@Transactional(propagation = Propagation.REQUIRED,readOnly = true)
	public List<AdmissionStatisticsModel> findOfferLetterRejectedStatisticsByProgram(AdmissionDashboradCriteria admissionDashboradCriteria){
		return applicationProgramDAO.findOfferLetterRejectedStatisticsByProgram(admissionDashboradCriteria);
	}
 
	@Override
	@Transactional(propagation = Propagation.REQUIRED,readOnly = true)
	public List<AdmissionStatisticsModel> findAdmissionRejectionStatistics(AdmissionDashboradCriteria admissionDashboradCriteria){
		return applicationProgramDAO.findAdmissionRejectionStatistics(admissionDashboradCriteria);
	}
 	 
	@Override
	@Transactional(propagation = Propagation.REQUIRED,readOnly = true)
	public ApplicationProgram findByApplicationProgramID(Long applicationProgramID){
		List<ApplicationProgram> applicationPrograms=applicationProgramDAO.findByApplicationProgramID(applicationProgramID);
		ApplicationProgram applicationProgram=new ApplicationProgram();
		// Three outcomes: the DAO returning null gives an empty new ApplicationProgram, an empty
		// list gives null, and otherwise the first row is returned.
		if(applicationPrograms!=null){
			applicationProgram=(applicationPrograms.isEmpty()?null:applicationPrograms.get(0));
		}
		return applicationProgram;
	}
	
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public ApplicationProgram findByApplicationProgramIDForStudent(Long applicationProgramID) {
		return applicationProgramDAO.findByApplicationProgramIDForStudent(applicationProgramID);
	}
	
	@Override
	@Transactional(propagation = Propagation.REQUIRED,readOnly = true)
	public List<ApplicationRequiredDocuments> findRequiredDocumentForAdmission(Long applicationId,Long programBatchSeatConfigId, Boolean includeOfferBasedDoc)
	{
		// Only documents marked applicable at APPLICATION for the seat configuration are read
		// here.
		List<ProgramSelectionProcessDocument> programSelectionProcessDocuments = programSelectionProcessDocumentService.findDocuments(programBatchSeatConfigId,ApplicableAt.APPLICATION);
		List<ProgramSelectionProcessDocument> conditionalProgramSelectionPrcsDocuments = new ArrayList<>();
		List<ProgramSelectionProcessDocument> applicablePrgmSlctnPrcsDocuments = new ArrayList<>();
		
		filterCndtnlAndMandatoryProgramSelectionProcessDocuments(programSelectionProcessDocuments,
				conditionalProgramSelectionPrcsDocuments, applicablePrgmSlctnPrcsDocuments);
		Application application = applicationDAO.findById(applicationId);
		// The rule runs only when rule-based documents exist; the matches are appended after the
		// unconditional documents, which keeps that order in the result.
		if(conditionalProgramSelectionPrcsDocuments.size() > 0) {
			//We have rules to pass
			 List<ProgramSelectionProcessDocument> matchedProgramSlctnPrcsDocuments = admissionDocumentRule.executeRule(application.getPerson().getId(), conditionalProgramSelectionPrcsDocuments);
				 applicablePrgmSlctnPrcsDocuments.addAll(matchedProgramSlctnPrcsDocuments);
		}
		return buildApplicationRqrdDocumentsList(application,applicablePrgmSlctnPrcsDocuments, includeOfferBasedDoc);
	}
	
	/**
	 * Splits the documents into two lists owned by the caller: ONLYIFAPPLICABLE with a rule goes
	 * to the rule list, ONLYIFAPPLICABLE without one is dropped, and everything else, including
	 * OPTIONAL and OFFERBASED, goes to the second list.
	 */
	private void filterCndtnlAndMandatoryProgramSelectionProcessDocuments(List<ProgramSelectionProcessDocument> programSelectionProcessDocuments,
			List<ProgramSelectionProcessDocument> conditionalDocumentsToEvaluate, 
			List<ProgramSelectionProcessDocument> mandatoryPrgmSlctnPrcsDocuments) {
		for (ProgramSelectionProcessDocument programSelectionProcessDocument : programSelectionProcessDocuments)
		{
			// The applicability is a String compared exactly, case included, with the enum's code
			// name.
			if(programSelectionProcessDocument.getApplicability().equals(Applicability.ONLYIFAPPLICABLE.getCodeName())){//Applicable based on condition
				//Involves condition check
				if (StringUtils.isNotEmpty(programSelectionProcessDocument.getApplicabilityRule())) {
					conditionalDocumentsToEvaluate.add(programSelectionProcessDocument);
				}else{
					//Incomplete data, condition is not set: document is skipped
				}
			}else{
				mandatoryPrgmSlctnPrcsDocuments.add(programSelectionProcessDocument);
			}

		}
		
	}

	/**
	 * Turns each selected document into a new ApplicationRequiredDocuments row for the
	 * application, applicable at APPLICATION, in PENDING or PENDING_OPTIONAL status, then filters
	 * on the offer-based flag.
	 */
	private List<ApplicationRequiredDocuments> buildApplicationRqrdDocumentsList(Application application, List<ProgramSelectionProcessDocument> applicablePrgmSlctnProcessDocuments, Boolean includeOfferBasedDoc) {
		DocumentStatusCSM documentStatusCSM = null;
		// The map must hold entries keyed PENDING and PENDING_OPTIONAL, since both are
		// dereferenced without a null check.
		Map<String, DocumentStatusCSM> doucumeentStatusCSMMap = documentStatusCSMService.findDocumenStatusMap();
		List<ApplicationRequiredDocuments> documentsToAdd = new ArrayList<>();
		for (ProgramSelectionProcessDocument programSelectionProcessDocument : applicablePrgmSlctnProcessDocuments) {
			ApplicationRequiredDocuments document = new ApplicationRequiredDocuments();
			document.setApplicableAt(ApplicableAt.APPLICATION);
			document.setApplicationId(application);
			document.setDocumentType(programSelectionProcessDocument.getDocumentType());
			document.setProgramSelectionProcessId(programSelectionProcessDocument.getProgramSelectionProcess());
			// Applicability.valueOf needs the stored string to be an exact constant name; any
			// other value throws IllegalArgumentException.
			if (Applicability.OPTIONAL
					.equals(Applicability.valueOf(programSelectionProcessDocument.getApplicability()))) {
				document.setStatus(DocumentStatus.PENDING_OPTIONAL);
				documentStatusCSM = doucumeentStatusCSMMap.get("PENDING_OPTIONAL");
				// The status record is attached only when the entry's code equals the key it was
				// stored under; otherwise the row keeps only the enum status.
				if (doucumeentStatusCSMMap.get("PENDING_OPTIONAL").getCode().equals("PENDING_OPTIONAL")) {
					document.setDocumentStatusCSM(documentStatusCSM);
				}
			} else {
				documentStatusCSM = doucumeentStatusCSMMap.get("PENDING");
				document.setStatus(DocumentStatus.PENDING);
				if (doucumeentStatusCSMMap.get("PENDING").getCode().equals("PENDING")) {
					document.setDocumentStatusCSM(documentStatusCSM);
				}
			}
			// Example with unconditional, OPTIONAL and OFFERBASED documents: true keeps only the
			// OFFERBASED one; false or null keeps the other two.
			if (includeOfferBasedDoc != null && includeOfferBasedDoc) {
				if (Applicability.OFFERBASED
						.equals(Applicability.valueOf(programSelectionProcessDocument.getApplicability()))) {
					documentsToAdd.add(document);
				}
			} else {
				if (Applicability.OFFERBASED
						.equals(Applicability.valueOf(programSelectionProcessDocument.getApplicability()))) {
					continue;
				}
				documentsToAdd.add(document);
			}
		}

		return documentsToAdd;

	}
	
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = false)
	public List<ApplicationProgram> findByApplicationIDAcademyLocation(Long applicationID, Long alId) {
	 return applicationProgramDAO.findByApplicationIDAcademyLocation(applicationID, alId);    
	}
	/**
	 * The body is empty; the only behaviour declared on it is the SEND_OFFER_LETTER messaging
	 * event code and a read-write transaction.
	 */
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = false)
	@Messaging(eventCode = "SEND_OFFER_LETTER")
	public void issueOfferLetterByEmail(ApplicationProgram applicationProgram, String enrollmentFee) {}

	/**
	 * The body is empty; the only behaviour declared on it is the SEND_PROVISIONAL_OFFER_LETTER
	 * messaging event code.
	 */
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = false)
	@Messaging(eventCode = "SEND_PROVISIONAL_OFFER_LETTER")
	public void issueProvisionalOfferLetterByEmail(ApplicationProgram applicationProgram, String enrollmentFee) {}


	@Override
	@Transactional(propagation = Propagation.REQUIRED,readOnly = true)
	public ApplicationProgram findWithApplicationTimeLine(Long id) {
		return applicationProgramDAO.findWithApplicationTimeLine(id);
	}


	@Override
	@Transactional(propagation = Propagation.REQUIRED,readOnly = true)
	public List<WSApplicationCommentsReportModel> findApplicationCommentsReport(WSApplicationCommentsReportModel applicationCommentsModel,DataListCriteria dataListCriteria) {
		List<Long> applicationProgramStagesMarksId = new ArrayList<>(0);
		Map<String,WSApplicationCommentsReportModel> commentsReportMap = new HashMap<>(0);
		List<WSApplicationCommentsReportModel> finalCommentsReportList = new ArrayList<>(0);
		Map<Long,String> stageMarksMap = new HashMap<>(0);
		List<WSApplicationCommentsReportModel> commentsReportData = applicationProgramDAO.findApplicationCommentsReport(applicationCommentsModel,dataListCriteria);
		List<WSApplicationCommentsReportModel> assessmentStageCommentsId = applicationProgramDAO.findAssessmentStageCommentsId(applicationCommentsModel);
		
		// Merges the report rows with the assessment-stage rows on a seven-part key, then adds
		// stage remarks found through the stage-mark id.
		for (WSApplicationCommentsReportModel model : commentsReportData) {
			// The key joins location, application code, applicant, guardian, program, intake and
			// seat type with "-", e.g. "AL1-A100-Name-Guardian-P1-I1-S1"; rows equal on all seven
			// collapse into one.
			commentsReportMap.put(model.getAcademyLocation()+"-"+model.getApplicationCode()+"-"+model.getApplicantName()+"-"+model.getGuardianName()+"-"+model.getProgram()+"-"+model.getIntake()+"-"+model.getSeatType(),model);
		}
		for (WSApplicationCommentsReportModel model : assessmentStageCommentsId) {
			 applicationProgramStagesMarksId.add(model.getApplicationProgramStagesMarksId());
			 // An assessment row with the same key replaces the base report row, and its
			 // stage-mark id is remembered against that key.
			 commentsReportMap.put(model.getAcademyLocation()+"-"+model.getApplicationCode()+"-"+model.getApplicantName()+"-"+model.getGuardianName()+"-"+model.getProgram()+"-"+model.getIntake()+"-"+model.getSeatType(),model);
			 stageMarksMap.put(model.getApplicationProgramStagesMarksId(),model.getAcademyLocation()+"-"+model.getApplicationCode()+"-"+model.getApplicantName()+"-"+model.getGuardianName()+"-"+model.getProgram()+"-"+model.getIntake()+"-"+model.getSeatType());
		}
		List<WSApplicationCommentsReportModel> assessmentStageComments = applicationProgramDAO.findAssessmentStageCommentsRemark(applicationProgramStagesMarksId); 
		for (WSApplicationCommentsReportModel model : assessmentStageComments) {
			// Remarks reach their row through two lookups, stage-mark id to key and key to row; a
			// remark whose id maps to no row is skipped.
			WSApplicationCommentsReportModel mapModel = commentsReportMap.get(stageMarksMap.get(model.getApplicationProgramStagesMarksId()));
			if(mapModel!=null){
				// A null remark leaves the row's existing assessment comment unchanged.
				if(model.getAssessmentStageComments()!=null){
					mapModel.setAssessmentStageComments(model.getAssessmentStageComments());
				}
				commentsReportMap.put(stageMarksMap.get(model.getApplicationProgramStagesMarksId()), mapModel);
			}
		}
		// The output follows HashMap iteration order, not the order in which the DAO returned the
		// rows.
		for (String key : commentsReportMap.keySet()) {
			finalCommentsReportList.add(commentsReportMap.get(key));
		}
		return finalCommentsReportList;
	}
	
	@Override
	@Transactional(propagation = Propagation.REQUIRED,readOnly = true)
	public Map<Long, WSNameValue> findAdmittedStudentsByApplicationProgramIds(List<Long> applicationProgramIDs) {
		return applicationProgramDAO.findAdmittedStudentsByApplicationProgramIds(applicationProgramIDs);
	}
	
	@Override
	@Transactional(propagation = Propagation.REQUIRED,readOnly = true)
	public List<ApplicationProgram> findByApplicationIDAcademyLocationAndIntake(FeeReportModel feeReportModel){
		return applicationProgramDAO.findByApplicationIDAcademyLocationAndIntake(feeReportModel);    
	}
 
	@Override
	@Transactional(propagation = Propagation.REQUIRED,readOnly = true)
	public ApplicationProgram findForOfferLetterGenForVelocity(Long applicationProgramId){
		return applicationProgramDAO.findForOfferLetterGenForVelocity(applicationProgramId);    
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = false)
	public List<ApplicationProgram> findByApplicationID(List<Long> applicationIDs){
		return applicationProgramDAO.findByApplicationID(applicationIDs);
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = false)
	public List<ApplicationProgram> findByApplicationIDAccrossAL(Long applicationID) {
	 return applicationProgramDAO.findByApplicationIDAccrossAcademyLocation(applicationID);    
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = false)
	public ApplicantPasthistortLoaderDetailsModel getApplicants(Long programId, Long batchId, Long seatTypeId,
			Long academyLocationId) {
		List<ApplicantDetailsModel> applicantDetailsList = applicationProgramDAO.getApplicantDetails(programId, batchId,seatTypeId, academyLocationId);
		// Builds the display name from first, middle and last name, skipping blank parts and
		// joining with single spaces, e.g. "First", blank, "Last" gives "First Last".
		applicantDetailsList.forEach(applicant -> {
			StringBuilder sb = new StringBuilder();
			if (StringUtils.isNotBlank(applicant.getName())) {
				sb.append(applicant.getName());
			}
			if (StringUtils.isNotBlank(applicant.getMiddleName())) {
				if (sb.length() > 0) {
					sb.append(" ");
				}
				sb.append(applicant.getMiddleName());
			}
			if (StringUtils.isNotBlank(applicant.getLastName())) {
				if (sb.length() > 0) {
					sb.append(" ");
				}
				sb.append(applicant.getLastName());
			}
			applicant.setName(sb.toString().trim());
		});
		// Removes duplicates by application code, keeping the first row in DAO order; a row with a
		// null code gets a random UUID key, so it is never merged with another.
		List<ApplicantDetailsModel> distinctList = applicantDetailsList.stream()
				.collect(Collectors.collectingAndThen(
						Collectors.toMap(
								a -> a.getApplicationCode() != null ? a.getApplicationCode() : UUID.randomUUID().toString(),
								a -> a,
								(a1, a2) -> a1,
								LinkedHashMap::new
								),
						map -> new ArrayList<>(map.values())
						));
		ApplicantPasthistortLoaderDetailsModel result = new ApplicantPasthistortLoaderDetailsModel();
		result.setApplicationPrograms(distinctList);
		// The count is the size after duplicates were removed, not the DAO row count.
		result.setCount(distinctList.size());
		return result;
	}
	
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = false)
	public ApplicationProgramFeesModel findFeesDetailByAcademyLocationAndIntake(String intakeYear,String academyLocation) throws java.io.IOException, GeneralSecurityException {
		// A new trusted transport and a Sheets client are built on every call, using the
		// credentials from GoogleAPIIntegrationUtil and the configured root URL.
		JsonFactory JSON_FACTORY = JacksonFactory.getDefaultInstance();
        final NetHttpTransport HTTP_TRANSPORT = GoogleNetHttpTransport.newTrustedTransport();
        // "A:Z" without a sheet name reads columns A to Z of every row on the spreadsheet's first
        // sheet.
        String range = "A:Z";
        String spreadsheetId = feesSpreadsheetId;
        ApplicationProgramFeesModel finalApplicationProgramFeesModel = new ApplicationProgramFeesModel();
        Sheets service = new Sheets.Builder(HTTP_TRANSPORT, JSON_FACTORY, GoogleAPIIntegrationUtil.getCredentials())
                .setRootUrl(sheetsRootUrl).build();
        ValueRange response = service.spreadsheets().values()
                .get(spreadsheetId, range)
                .execute();
        List<List<Object>> sheetValues = response.getValues();
        // An empty or absent sheet gives a model with no fields set, not null.
        if (sheetValues == null || sheetValues.isEmpty()) {
            return finalApplicationProgramFeesModel;

        } else {
           finalApplicationProgramFeesModel = returnSheetValues(sheetValues,academyLocation,intakeYear);
           return finalApplicationProgramFeesModel;
        }
	}
	
	/**
	 * Scans every row and copies the fee columns of the rows whose first two cells match the
	 * location and intake year.
	 */
	private ApplicationProgramFeesModel returnSheetValues(List<List<Object>> sheetValues,String academyLocation,String intakeYear) {
		ApplicationProgramFeesModel applicationProgramFeesModel = new ApplicationProgramFeesModel();
		 for (List<Object> row : sheetValues) {
			 // Column positions: 2 fee, 3 discount text, 4 discount amount, 5 deposit, 6 balance
			 // owing, 7 and 8 discount start and end; a shorter row leaves the trailing slots
			 // null, and a row longer than nine cells makes toArray return a new, larger array.
			 String itemsArray[] = new String[9];
	         itemsArray = row.toArray(itemsArray);
	         // A match needs at least two cells and exact, case-sensitive equality of their string
	         // forms with the location and the intake year.
	         if(row.size() > 1 && row.get(0)!=null && row.get(1)!=null) {
	        if(row.get(0).toString().equals(academyLocation) && row.get(1).toString().equals(intakeYear)) {
	        	// Only cells that exist are copied, and each matching row overwrites the earlier
	        	// ones, so the last matching row wins column by column; e.g. a later match with
	        	// only a deposit changes just the deposit.
	        	if(itemsArray[2] != null) {
	        		applicationProgramFeesModel.setApplicationFee(itemsArray[2]);
	        	}
	        	if(itemsArray[3] != null) {
	        		applicationProgramFeesModel.setDiscountText(itemsArray[3]);
	        	}
	        	if(itemsArray[4] != null) {
	        		applicationProgramFeesModel.setDiscountAmount(itemsArray[4]);
	        	}
	        	if(itemsArray[5] != null) {
	        		applicationProgramFeesModel.setDeposit(itemsArray[5]);
	        	}
	        	if(itemsArray[6] != null) {
	        		applicationProgramFeesModel.setBalanceOwing(itemsArray[6]);
	        	}
	        	if(itemsArray[7] != null) {
	        		applicationProgramFeesModel.setDiscountStartDate(itemsArray[7]);
	        	}
	        	if(itemsArray[8] != null) {
	        		applicationProgramFeesModel.setDiscountEndDate(itemsArray[8]);
	        	}
	        }
	        }
		 }
		return applicationProgramFeesModel;
	}
	

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = false)
	public List<ApplicationProgram> findByApplicationAndProgramIDAccrossAL(Long applicationID,Long applicationProgramID, Boolean escalatedOnly, Boolean isIssuedAndAccepted, Boolean isAdmitted, DataListCriteria dataListCriteria) {
	 return applicationProgramDAO.findByApplicationAndProgramIDAccrossAL(applicationID,applicationProgramID, escalatedOnly, isIssuedAndAccepted, isAdmitted,dataListCriteria);    
	}

	/**
	 * Same flow as findRequiredDocumentForAdmission, but the caller supplies the selection process
	 * documents instead of this method fetching them, and it declares no transaction of its own.
	 */
	@Override
	public List<ApplicationRequiredDocuments> findRequiredDocumentForAdmissionByPbsId(Long applicationId,
			Long programBatchSeatConfigId, List<ProgramSelectionProcessDocument> programSelectionProcessDocuments, Boolean includeOfferBasedDoc) {
		
		List<ProgramSelectionProcessDocument> conditionalProgramSelectionPrcsDocuments = new ArrayList<>();
		List<ProgramSelectionProcessDocument> applicablePrgmSlctnPrcsDocuments = new ArrayList<>();

		filterCndtnlAndMandatoryProgramSelectionProcessDocuments(programSelectionProcessDocuments,
				conditionalProgramSelectionPrcsDocuments, applicablePrgmSlctnPrcsDocuments);
		Application application = applicationDAO.findById(applicationId);
		if (conditionalProgramSelectionPrcsDocuments.size() > 0) {
			// We have rules to pass
			List<ProgramSelectionProcessDocument> matchedProgramSlctnPrcsDocuments = admissionDocumentRule
					.executeRule(application.getPerson().getId(), conditionalProgramSelectionPrcsDocuments);
			applicablePrgmSlctnPrcsDocuments.addAll(matchedProgramSlctnPrcsDocuments);
		}
		return buildApplicationRqrdDocumentsList(application,
				applicablePrgmSlctnPrcsDocuments, includeOfferBasedDoc);
	}
	
	private void updateApplicationProgramStagesInBulk(List<Long> applicationPrograms, ApplicationProgramStageStatusEnum status) {
		// One query returns the stages of all the ids as a MultiMap keyed by application program
		// id.
		MultiMap stageMap = applicationProgramStageService.findByApplicationProgramIds(applicationPrograms);
		List<ApplicationProgramStage> stages = new ArrayList<>();
		for (Long id : applicationPrograms) {
			// MultiMap.get returns the collection of values for the key, cast to List; ids with no
			// stages are skipped.
			List<ApplicationProgramStage> stageList = (List) stageMap.get(id);
			if(CollectionUtils.isNotEmpty(stageList)) {
				setApplicationProgramStageStatus(status, stageList);
				stages.addAll(stageList);
			}
		}
		// All collected stages are saved in one call, which is called even when the list is empty.
		applicationProgramStageService.updateAll(stages);
	}

	private void setApplicationProgramStageStatus(ApplicationProgramStageStatusEnum status,
			List<ApplicationProgramStage> stages) {
		for(ApplicationProgramStage applicationProgramStage: stages) {
			// Previous status keeps the state from just before this change, e.g. ACTIVE becoming
			// REJECTED stores ACTIVE as previous; a second call would overwrite it with REJECTED.
			applicationProgramStage.setPreviousStatus(applicationProgramStage.getCurrentStatus());
			applicationProgramStage.setCurrentStatus(status);
		}
	}
	
	@Override
	@Transactional(propagation = Propagation.REQUIRED,readOnly = true)
	public Map<Long,ApplicationProgram> findByApplicationProgramIds(Set<Long> applicationProgramIds,Set<Long> programBatchSeatConfigIds){
		// Returns the programs keyed by id and, as a side output, adds each program's seat
		// configuration id to the caller's set, which must therefore be mutable.
		Map<Long, ApplicationProgram> applicationProgramMap = new HashMap<>();
		List<ApplicationProgram> applicationPrograms = applicationProgramDAO.findByIds(applicationProgramIds);
		for (ApplicationProgram applicationProgram : applicationPrograms) {
			programBatchSeatConfigIds.add(applicationProgram.getProgramBatchSeatConfiguration().getId());
			applicationProgramMap.put(applicationProgram.getId(), applicationProgram);
		}
		return applicationProgramMap;
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<WSNameValue> getAcademyLocationByApplicationProgram(Long applicationID, String batchIds) {
		WSNameValue wsNameValue = null;
		List<WSNameValue> wsNameValueList = new ArrayList<>();
		List<Long> LocationIds = new ArrayList<>();
		// Builds a list of distinct locations for the application's programs in the given batches,
		// preferring the offered location.
		List<WSHostelLocationModel> hostelLocationList = applicationProgramDAO.getAcademyLocationByApplicationProgram(applicationID,batchIds);
		if(CollectionUtils.isNotEmpty(hostelLocationList)) {
			for(WSHostelLocationModel hostelLocation :hostelLocationList){
				// A row with an offered location contributes that location once; e.g. two rows
				// offering location 7 give a single entry.
				if(hostelLocation.getOfferedLocationId() != null && !LocationIds.contains(hostelLocation.getOfferedLocationId())) {
				LocationIds.add(hostelLocation.getOfferedLocationId());
				wsNameValue = new WSNameValue();
				wsNameValue.setId(hostelLocation.getOfferedLocationId());
				wsNameValue.setCode(hostelLocation.getOfferedLocationName());
				wsNameValue.setValue(hostelLocation.getOfferedLocationName());
				// The academy location id travels in the display-other-language field as a string;
				// a null id becomes "null".
				wsNameValue.setDisplayOtherLanguage(String.valueOf(hostelLocation.getOfferedAcademyLocationId()));
 				wsNameValueList.add(wsNameValue);
				} else if(hostelLocation.getOfferedLocationId() == null && hostelLocation.getProgramLocationId() != null && !LocationIds.contains(hostelLocation.getProgramLocationId())) {
					// The program's own location is used only when no location was offered; the
					// seen-ids list is shared, so an id already added as an offered location is
					// not added again here.
					LocationIds.add(hostelLocation.getProgramLocationId());
					wsNameValue = new WSNameValue();
					wsNameValue.setId(hostelLocation.getProgramLocationId());
					wsNameValue.setCode(hostelLocation.getProgramLocationName());
					wsNameValue.setValue(hostelLocation.getProgramLocationName());
					wsNameValue.setDisplayOtherLanguage(String.valueOf(hostelLocation.getProgramAcademyLocationId()));
					wsNameValueList.add(wsNameValue);
					}
			}
		}
		return wsNameValueList;
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = false)
	public void reactivateApplicationProcess(Long applicationId, List<Long> applicationProgramIds) {
		Application application = applicationDAO.findById(applicationId);
		// Only the application's rejected or withdrawn programs are candidates; requested ids
		// outside that set are ignored.
		List<ApplicationProgram> applicationPrograms = applicationProgramDAO.findRejectWithdrawnApplicationProgram(applicationId);
		if (CollectionUtils.isNotEmpty(applicationPrograms) && CollectionUtils.isNotEmpty(applicationProgramIds)) {
			// only the first matching application program is reactivated
			outer:
			for (ApplicationProgram applicationProgram : applicationPrograms) {
				for (Long applicationProrgramId : applicationProgramIds) {
					if (applicationProgram.getId().equals(applicationProrgramId)) {
						applicationProgramActivation(application, applicationProgram);
						break outer;
					}
				}
			}
		}
		// The application returns to SUBMITTED even when no requested program matched and nothing
		// was reactivated.
		application.setCurrentStatus(ApplicationStatus.SUBMITTED);
		applicationDAO.update(application);
	}

	private void applicationProgramActivation(Application application, ApplicationProgram applicationProgram) {
		// Rejected or withdrawn admission details of the program are deleted first, so no stale
		// admission outcome stays after reactivation.
		List<ApplicationAdmissionDetail> applicationAdmissionDetailList = applicationAdmissionDetailDAO.findRejectWithdrawnAdmissionDetails(applicationProgram.getId());
		if (CollectionUtils.isNotEmpty(applicationAdmissionDetailList)) {
			for (ApplicationAdmissionDetail applicationAdmissionDetail : applicationAdmissionDetailList) {
				applicationAdmissionDetailDAO.delete(applicationAdmissionDetail);
			}
		}
		List<ApplicationProgramStage> applicationProgramStageList = applicationProgramStageDAO.findByApplicationProgramId(applicationProgram.getId());
        FeeReportModel feeReportModel = new FeeReportModel();
		feeReportModel.setApplicantId(application.getId());
		feeReportModel.setProgramBatchSeatConfigId(applicationProgram.getProgramBatchSeatConfiguration().getId());
		// The applicant's stage bill for this seat configuration is cancelled before the stages it
		// relates to are deleted.
		billHeaderService.cancelApplicantStageBill(feeReportModel);
		for (ApplicationProgramStage applicationProgramStage : applicationProgramStageList) {
			// Marks and the stage status are deleted before the stage itself because both point at
			// it.
			List<ApplicationProgramStageMark> applicationProgramStageMarks = applicationProgramStageMarkDAO.findByApplicationProgramStageId(applicationProgramStage.getId());
			for (ApplicationProgramStageMark applicationProgramStageMark : applicationProgramStageMarks) {
				applicationProgramStageMarkDAO.delete(applicationProgramStageMark);
			}
			ApplicationProgramStageStatus applicationProgramStageStatus = applicationProgramStageStatusDAO.findByApplicationProgramStageId(applicationProgramStage.getId());
			if(applicationProgramStageStatus != null) {
				applicationProgramStageStatusDAO.delete(applicationProgramStageStatus);
			}
			applicationProgramStageDAO.delete(applicationProgramStage);
		}
		// The program goes back to ACTIVE with no rejection or withdrawal data, no verification
		// flags and no current selection stage, so selection starts over from the beginning.
		applicationProgram.setCurrentStatus(ApplicationProgramStatus.ACTIVE);
		applicationProgram.setRejectionReason(null);
		applicationProgram.setRejectionRemark(null);
		applicationProgram.setWithdrawalCode(null);
		applicationProgram.setWithdrawDate(null);
		applicationProgram.setWithdrawlRemark(null);
		applicationProgram.setWithdrawReason(null);
		applicationProgram.setAllDocumentsVerified(null);
		applicationProgram.setAllSectionsVerified(null);
		applicationProgram.setProgramSelectionProcessStage(null);
		applicationProgramDAO.update(applicationProgram);
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = false)
	public void processOfferBasedDocuments(ApplicationProgram applicationProgram)
	{
		// Passing true keeps only the offer-based documents for this program's seat configuration.
		List<ApplicationRequiredDocuments> applicationRequiredDocumentsApplicable  = findRequiredDocumentForAdmission(applicationProgram.getApplication().getId(), applicationProgram.getProgramBatchSeatConfiguration().getId(), true);
		if(CollectionUtils.isNotEmpty(applicationRequiredDocumentsApplicable))
		{
			List<Long> docTypeIdsToBeCreated = new ArrayList<>();
			for (ApplicationRequiredDocuments applicationRequiredDocuments : applicationRequiredDocumentsApplicable) 
			{
				docTypeIdsToBeCreated.add(applicationRequiredDocuments.getDocumentType().getId());
			}
			SearchDocumentRequest searchDocumentRequest = new SearchDocumentRequest();
			searchDocumentRequest.setApplicationId(applicationProgram.getApplication().getId());
			searchDocumentRequest.setProgSelProcessDocApplicability("OFFERBASED");
			searchDocumentRequest.setProgramBatchSeatConfId(applicationProgram.getProgramBatchSeatConfiguration().getId());
			searchDocumentRequest.setJoinWithConditionDocType(true);
			searchDocumentRequest.setDocumentTypeIdList(docTypeIdsToBeCreated);
			// Finds which of those document types already have offer-based rows for this
			// application and seat configuration.
			List<ApplicationRequiredDocuments> applicationRequiredDocumentsListInDB =  applicationRequiredDocumentService.findAll(searchDocumentRequest);
			List<Long> docTypeIdsInDb = new ArrayList<>();
			List<Long> docTypeIdsNotInDb = new ArrayList<>();
			for (ApplicationRequiredDocuments applicationRequiredDocuments : applicationRequiredDocumentsListInDB) {
				docTypeIdsInDb.add(applicationRequiredDocuments.getDocumentType().getId());
			}
			// Set difference by document type, e.g. to create [5, 6, 7] with [6] stored gives [5,
			// 7] still missing.
			for (Long docTypeIdsToBeCreatedTemp : docTypeIdsToBeCreated) {
				if( !docTypeIdsInDb.contains(docTypeIdsToBeCreatedTemp)) {
					docTypeIdsNotInDb.add(docTypeIdsToBeCreatedTemp);
				}
			}
			
			//Search For other Pbs
			SearchDocumentRequest searchDocumentRequestForOtherPBS = new SearchDocumentRequest();
			// Same search for the application's other seat configurations; each helper puts its
			// own document-type list on this shared request before querying.
			searchDocumentRequestForOtherPBS.setApplicationId(applicationProgram.getApplication().getId());
			searchDocumentRequestForOtherPBS.setProgSelProcessDocApplicability("OFFERBASED");
			searchDocumentRequestForOtherPBS.setJoinWithConditionDocType(true);
			searchDocumentRequestForOtherPBS.setProgramBatchSeatConfIdToExclude(applicationProgram.getProgramBatchSeatConfiguration().getId());
			
			updateOfferBasedDocuments(applicationRequiredDocumentsListInDB, docTypeIdsInDb, searchDocumentRequestForOtherPBS);
			// Missing rows are created after the stored ones were refreshed, each taking uploads
			// found under other seat configurations.
			createOfferBasedDocuments(applicationRequiredDocumentsApplicable, docTypeIdsNotInDb, searchDocumentRequestForOtherPBS);
		}
	}

	/**
	 * Creates rows only for the applicable documents whose type is missing, first copying upload
	 * details from matching rows of other seat configurations.
	 */
	private void createOfferBasedDocuments(List<ApplicationRequiredDocuments> applicationRequiredDocumentsApplicable,
			List<Long> docTypeIdsNotInDb, SearchDocumentRequest searchDocumentRequestForOther) {
		List<ApplicationRequiredDocuments> applicationRequiredDocumentsToBeCreated = new ArrayList<>();
		for (ApplicationRequiredDocuments applicationRequiredDocumentNew : applicationRequiredDocumentsApplicable) 
		{
			if( docTypeIdsNotInDb.contains(applicationRequiredDocumentNew.getDocumentType().getId())) 
			{
				applicationRequiredDocumentsToBeCreated.add(applicationRequiredDocumentNew);
			}
		}
		
		if(CollectionUtils.isNotEmpty(applicationRequiredDocumentsToBeCreated))
		{
			searchDocumentRequestForOther.setDocumentTypeIdList(docTypeIdsNotInDb);
			List<ApplicationRequiredDocuments> applicationRequiredDocumentsListOthersSecond =  applicationRequiredDocumentService.findAll( searchDocumentRequestForOther);
			if ( CollectionUtils.isNotEmpty(applicationRequiredDocumentsListOthersSecond)) {
				// Copying is skipped when no other seat configuration holds a matching row; the
				// new rows then stay pending.
				intersectOfferBasedAppRequiredDocuments(applicationRequiredDocumentsToBeCreated, applicationRequiredDocumentsListOthersSecond);
			}
			applicationRequiredDocumentService.createAll(applicationRequiredDocumentsToBeCreated);
		}
	}

	/**
	 * Refreshes the stored rows from other seat configurations; they are saved only when at least
	 * one matching row exists there.
	 */
	private void updateOfferBasedDocuments(List<ApplicationRequiredDocuments> applicationRequiredDocumentsListInDB,
			List<Long> docTypeIdsInDb,SearchDocumentRequest searchDocumentRequestForOther) {
		
		if( CollectionUtils.isNotEmpty(docTypeIdsInDb))
		{
			searchDocumentRequestForOther.setDocumentTypeIdList(docTypeIdsInDb);
			List<ApplicationRequiredDocuments> applicationRequiredDocumentsListOthers =  applicationRequiredDocumentService.findAll( searchDocumentRequestForOther);
			if ( CollectionUtils.isNotEmpty(applicationRequiredDocumentsListOthers)) {
				intersectOfferBasedAppRequiredDocuments(applicationRequiredDocumentsListInDB, applicationRequiredDocumentsListOthers);
				applicationRequiredDocumentService.updateAll(applicationRequiredDocumentsListInDB);
			}
		}
	}
	
	/**
	 * For each row, copies status, status record and uploaded document from a row of the same
	 * document type in the other list; when several match, the last one with an upload wins.
	 */
	private void intersectOfferBasedAppRequiredDocuments(List<ApplicationRequiredDocuments> appReqDocCurrentPbsList, List<ApplicationRequiredDocuments> applicationRequiredDocumentsListOthers) 
	{
		for (ApplicationRequiredDocuments applicationRequiredDocument : appReqDocCurrentPbsList) 
		{
			for (ApplicationRequiredDocuments applicationRequiredDocOther : applicationRequiredDocumentsListOthers) 
			{
				if( applicationRequiredDocument.getDocumentType().getId().equals(applicationRequiredDocOther.getDocumentType().getId()))
				{
					
					// Only another row with an uploaded document that has an id is copied; the
					// references built below carry just the ids.
					if( applicationRequiredDocOther.getExtendedDocument() != null && applicationRequiredDocOther.getExtendedDocument().getId() != null)
					{
						DocumentStatusCSM dosStatusCSM = new DocumentStatusCSM();
						dosStatusCSM.setId(applicationRequiredDocOther.getDocumentStatusCSM().getId());
						applicationRequiredDocument.setDocumentStatusCSM(dosStatusCSM);
						applicationRequiredDocument.setStatus(applicationRequiredDocOther.getStatus());
						ExtendedDocument extendedDocument = new ExtendedDocument();
						extendedDocument.setId(applicationRequiredDocOther.getExtendedDocument().getId());
						applicationRequiredDocument.setExtendedDocument(extendedDocument);
					}
				}
			}
		}
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<ApplicationProgram> findAllApplicationProgramsFromApplication(Long applicationId,Boolean whetherSkipAccessibleALCheck) {
		return applicationProgramDAO.findAllApplicationProgramsFromApplication(applicationId,whetherSkipAccessibleALCheck);
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED,readOnly = true)
	public boolean isDublicateProgram(Long applicationId, Set<Long> bpsIds) {
		List<Long> applicationProgramIds = applicationProgramDAO.isDublicateProgram(applicationId,bpsIds);
		// True when the DAO finds at least one existing program of the application for any of the
		// given seat configuration ids.
		if(CollectionUtils.isNotEmpty(applicationProgramIds) && applicationProgramIds.size()>0) {
			return true;
		}
		return false;
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED,readOnly = false)
	public String getDetailsForSLMSIntegration(ApplicationProgram applicationProgram, String flag) {
		//flag "Send" sends the offer, flag "Resend" resends it
		ResponseEntity<String> response =null;
		SLMSLogs slmsLogs = new SLMSLogs();
		String jsonStr = null;
		SLMSPropertyModel slmsPropertyModel = SLMSUtil.getProperties();
		// The middle name is folded into the first name sent to SLMS, e.g. "First" and "Middle"
		// give "First Middle".
		SLMSIntegrationModel slmsIntegrationModel = applicationProgramDAO.findDetailsForSLMSIntegration(applicationProgram.getId());
       
        if(StringUtils.isNotBlank(slmsIntegrationModel.getMiddleName())) {
			slmsIntegrationModel.setFirstName(slmsIntegrationModel.getFirstName()+ " " + slmsIntegrationModel.getMiddleName());
		}
		try {
			String token  = generateToken(flag,slmsPropertyModel);
			// A null token throws inside the try, so it ends in the catch below, which logs "API
			// Connection Failure" and returns "API_FAILURE".
			if(token==null) {
				SlmsIntegrationForNecb.debug("Error with token generation");
				throw new AcademiaApplicationException("Error with token generation", ErrorCodeEnum.VALIDATION_EXCEPTION);
			}
			// A null completion or commencement date makes the date formatting throw, which also
			// ends in the catch and returns "API_FAILURE".
			JSONObject json = jsonFormatForSLMSIntegration(slmsIntegrationModel);
	        jsonStr = json.toString();
	        
	        String authStr = slmsPropertyModel.getUserNamePassword();
	        // Basic auth is the Base64 encoding of the configured user-name/password string, taken
	        // as bytes in the platform default charset.
	        String base64Creds = Base64.getEncoder().encodeToString(authStr.getBytes());
	        
	        HttpHeaders headers = new HttpHeaders();
	        // The request body is HAL JSON, and the token from the token endpoint goes in the
	        // X-CSRF-Token header.
	        headers.set("Content-Type","application/hal+json");
	        headers.add("Authorization", "Basic " + base64Creds);
	        headers.set("X-CSRF-Token", token);
	        headers.add("user-agent","Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/54.0.2840.99 Safari/537.36");
	        HttpEntity<String> request = new HttpEntity<String>(jsonStr, headers);
	        if(flag.equalsIgnoreCase(SEND)) {
	        	// Send posts a new offer to the send URL with 5000 ms timeouts.
	        	HttpComponentsClientHttpRequestFactory requestFactory = new HttpComponentsClientHttpRequestFactory();
				requestFactory.setConnectTimeout(5000);
				requestFactory.setReadTimeout(5000);
				restTemplate.setRequestFactory(requestFactory);
	        	response = restTemplate.exchange(slmsPropertyModel.getSendOfferApiUrl(), HttpMethod.POST, request, String.class);
	        } else if(flag.equalsIgnoreCase(RESEND)) {
	        	// Resend patches the offer at the resend URL; when the reply says the admission
	        	// does not exist, the same request is posted to the send URL, and that second
	        	// reply replaces the first.
	        	HttpComponentsClientHttpRequestFactory requestFactory = new HttpComponentsClientHttpRequestFactory();
				requestFactory.setConnectTimeout(5000);
				requestFactory.setReadTimeout(5000);
				restTemplate.setRequestFactory(requestFactory);
				response = restTemplate.exchange(slmsPropertyModel.getResendOfferApiUrl(), HttpMethod.PATCH, request, String.class);	
					if(response != null) {
						String responseStr = response.getBody();
						if(StringUtils.isNotEmpty(responseStr) && responseStr.contains("Admission does not exist on DTEF system")){
							HttpComponentsClientHttpRequestFactory requestFactoryTemp = new HttpComponentsClientHttpRequestFactory();
							requestFactoryTemp.setConnectTimeout(5000);
							requestFactoryTemp.setReadTimeout(5000);
							restTemplate.setRequestFactory(requestFactoryTemp);
							response = restTemplate.exchange(slmsPropertyModel.getSendOfferApiUrl(), HttpMethod.POST, request, String.class);
						}
					}
	        }

			// The log row records request, applicant, application code, program id and operation;
			// RestTemplate's default handler throws on 4xx and 5xx replies, so those reach the
			// catch instead.
			if (response != null) {
				String responseStr =response.getBody();
				slmsLogs.setRequestJSON(jsonStr);
				if (applicationProgram.getApplication() != null) {
					slmsLogs.setApplicantId(applicationProgram.getApplication().getPerson().getId());
					slmsLogs.setApplicationCode(applicationProgram.getApplication().getCode());
				 }

				slmsLogs.setApplicantProgramId(applicationProgram.getId());
				if(flag.equalsIgnoreCase(SEND)) {
					slmsLogs.setOperation("Send Offer Letter");
					SlmsIntegrationForNecb.debug("SLMS Integration Operation : Send Offer Letter");
				}else if(flag.equalsIgnoreCase(RESEND)) {
					slmsLogs.setOperation("Resend Offer Letter");
					SlmsIntegrationForNecb.debug("SLMS Integration Operation : Resend Offer Letter");
				}

				// Status is "Failure" when the body contains lowercase "error", otherwise
				// "Success"; an empty body sets no status, so the method returns null for it.
				if(StringUtils.isNotEmpty(responseStr)) {
					slmsLogs.setResponseMessage(responseStr);
					if(responseStr.contains("error")) {
					slmsLogs.setStatus("Failure");
					}else {
						slmsLogs.setStatus("Success");
					}
				}else {
					slmsLogs.setResponseMessage("Response is null");
				}
				slmsLogs.setLastUpdatedDateAndTime(new Date());
				slmsDao.create(slmsLogs);
				SlmsIntegrationForNecb.debug("SLMS Integration JSON request : "+jsonStr);
				SlmsIntegrationForNecb.debug("SLMS Integration JSON response : "+responseStr);
			} 

		} catch(Exception e) {
            // Any exception from token, JSON, HTTP or the log write lands here; a failure row is
            // stored and "API_FAILURE" is returned instead of a log status.
            if(flag.equalsIgnoreCase(SEND)) {
				slmsLogs.setOperation("Send Offer Letter");
			} else if(flag.equalsIgnoreCase(RESEND)) {
				slmsLogs.setOperation("Resend Offer Letter");
			}
			if (applicationProgram.getApplication() != null) {
				slmsLogs.setApplicantId(applicationProgram.getApplication().getPerson().getId());
				slmsLogs.setApplicationCode(applicationProgram.getApplication().getCode());
			 }
			slmsLogs.setApplicantProgramId(applicationProgram.getId());
			slmsLogs.setStatus("API Connection Failure");
			slmsLogs.setRequestJSON(jsonStr);
			slmsLogs.setResponseMessage("API connection Issue- Did Not Get Response From SLMS API");
			slmsLogs.setLastUpdatedDateAndTime(new Date());
			SlmsIntegrationForNecb.debug("SLMS Integration JSON request : " + "API connection Issue- Did Not Get Response From SLMS API");
			slmsDao.create(slmsLogs);
			SlmsIntegrationForNecb.error("SLMS Integration JSON request : " + "API connection Issue- Did Not Get Response From SLMS API", e);
			return "API_FAILURE";
		}
		
		// Returns "Success", "Failure", or null when the reply body was empty.
		return slmsLogs.getStatus();
	}
	
	/**
	 * Fetches a token with a GET to the send or resend token URL; the whole response body, read
	 * line by line, is the token.
	 */
	private String generateToken(String flag,SLMSPropertyModel slmsPropertyModel) throws IOException {
		URL postUrl=null;
		if(flag.equalsIgnoreCase(SEND)) {
			 postUrl = new URL(slmsPropertyModel.getSendOfferTokenApi());
			}else if(flag.equalsIgnoreCase(RESEND)) {
				 postUrl = new URL(slmsPropertyModel.getResendOfferTokenApi());
				}
				
		BufferedReader bufferedReader = null;
	    try {   
	    	// A flag other than Send or Resend leaves no URL, so null is returned at once.
	    	if(postUrl==null) {
	    		return null;
	    	}
    		HttpURLConnection connection = (HttpURLConnection) postUrl.openConnection();
    		connection.setRequestMethod(HttpMethod.GET.name());
	    	int responseCode = connection.getResponseCode();
	         // Any status other than 200 gives null instead of a token.
	         if(responseCode != HttpURLConnection.HTTP_OK){
	           return null;
	         }
	       StringBuffer jsonResponseData = new StringBuffer();
	       String readLine = null;
	       bufferedReader = new BufferedReader(new InputStreamReader(connection.getInputStream()));
	       // Lines are appended with no separator, so a token spread over several lines is joined
	       // into one string.
	       while ((readLine = bufferedReader.readLine()) != null) {
	         jsonResponseData.append(readLine);
	       }
	       return jsonResponseData.toString();
	    }catch(Exception e) {
	    	// Errors while connecting or reading are logged and turned into null; closing the
	    	// reader in finally can still throw the declared IOException.
	    	LOGGER.error("This is an ERROR log from ApplicationProgramServiceImpl - generateToken()",e);
	    	return null;
	    }finally {
	    	  if(bufferedReader != null){
	    	       bufferedReader.close();
	    	     }
	    }
	}
 	
	
	/**
	 * Every field is sent as an array holding one object with a "value" key, e.g.
	 * "cost":[{"value":...}]; only "type" uses "target_id" with the fixed "program_of_study".
	 */
	private JSONObject jsonFormatForSLMSIntegration(SLMSIntegrationModel slmsIntegrationModel) {
		//json request format
		 JSONObject json = new JSONObject();
		 // With SimpleDateFormat, a year pattern of other than two letters prints the full year,
		 // so "yyy" gives month/day/full-year.
		 SimpleDateFormat dateFormat = new SimpleDateFormat("MM/dd/yyy");
		 JSONArray array1 = new JSONArray();
	      JSONObject item1 = new JSONObject();
	      item1.put("value", slmsIntegrationModel.getProgramCost());
	      array1.add(item1);
	      json.put("cost",array1);
	      
	      JSONArray array2 = new JSONArray();
	      JSONObject item2 = new JSONObject();
	      item2.put("value", slmsIntegrationModel.getLevelOfEntry());
	      array2.add(item2);
	      json.put("entry_level",array2);
	      
	      JSONArray array3 = new JSONArray();
	      JSONObject item3 = new JSONObject();
	      item3.put("value", dateFormat.format(slmsIntegrationModel.getCompletionDate()));
	      array3.add(item3);
	      json.put("completion_date",array3);
	      
	      JSONArray array4 = new JSONArray();
	      JSONObject item4 = new JSONObject();
	      item4.put("value", dateFormat.format(slmsIntegrationModel.getCommencementDate()));
	      array4.add(item4);
	      json.put("start_date",array4);
	      
	      JSONArray array5 = new JSONArray();
	      JSONObject item5 = new JSONObject();
	      item5.put("value", slmsIntegrationModel.getDurationOfStudy());
	      array5.add(item5);
	      json.put("program_duration",array5);
	      
	      JSONArray array6 = new JSONArray();
	      JSONObject item6 = new JSONObject();
	      item6.put("value", slmsIntegrationModel.getInstituteProgramCode());
	      array6.add(item6);
	      json.put("institution_program_code",array6);
	      
	      JSONArray array7 = new JSONArray();
	      JSONObject item7 = new JSONObject();
	      item7.put("value", slmsIntegrationModel.getTrainingInstitute());
	      array7.add(item7);
	      json.put("institution",array7);
	      
	      JSONArray array8 = new JSONArray();
	      JSONObject item8 = new JSONObject();
	      item8.put("value", slmsIntegrationModel.getFirstName());
	      array8.add(item8);
	      json.put("firstname",array8);
	      
	      JSONArray array9 = new JSONArray();
	      JSONObject item9 = new JSONObject();
	      item9.put("value", slmsIntegrationModel.getSurName());
	      array9.add(item9);
	      json.put("surname",array9);
	      
	      JSONArray array10 = new JSONArray();
	      JSONObject item10 = new JSONObject();
	      item10.put("value", slmsIntegrationModel.getIdNumber());
	      array10.add(item10);
	      json.put("id",array10);
	      
	      JSONArray array11 = new JSONArray();
	      JSONObject item11 = new JSONObject();
	      item11.put("value", slmsIntegrationModel.getTitle());
	      array11.add(item11);
	      json.put("title",array11);
	      
	      JSONArray array12 = new JSONArray();
	      JSONObject item12 = new JSONObject();
	      item12.put("target_id", "program_of_study");
	      array12.add(item12);
	      json.put("type",array12);
	      
	      JSONArray array13 = new JSONArray();
	      JSONObject item13 = new JSONObject();
	      item13.put("value", slmsIntegrationModel.getProgramName());
	      array13.add(item13);
	      json.put("program_name",array13);
		return json;
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED,readOnly = true)
	public List<ApplicationDetailsWithProgramModel> findApplicationDetailsForStatusUpdate(WSBulkOfferStatusUpdateModel bulkOfferStatusUpdateModel,String applicantCode) {
		return applicationProgramDAO.findApplicationDetailsForStatusUpdate(bulkOfferStatusUpdateModel, applicantCode);
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED,readOnly = false)
	public Boolean offerLetterExpireOnFeeCondition( List<Long>  applicationProgram) {
		List<Long> applicationIds = new ArrayList<>();
		ApplicationProgram applicationProgramObj= new ApplicationProgram();
		// Marks each found program OFFER_EXPIRED, saves them together and starts the background
		// push for their applications.
		List<ApplicationProgram> applicationProgList = new ArrayList<ApplicationProgram>();
		if(CollectionUtils.isNotEmpty(applicationProgram)) {
			for (Long applicationPrgIds : applicationProgram) {
				applicationProgramObj = new ApplicationProgram();
				applicationProgramObj = applicationProgramDAO.findById(applicationPrgIds);
				// Ids with no row are skipped instead of failing the batch.
				if (applicationProgramObj == null) {
					continue;
				}
				applicationProgramObj.setCurrentStatus(ApplicationProgramStatus.OFFER_EXPIRED);
				applicationProgList.add(applicationProgramObj);
				if(applicationProgramObj!=null && applicationProgramObj.getApplication()!=null) {
					applicationIds.add(applicationProgramObj.getApplication().getId());
				}
			}
			applicationProgramDAO.updateAll(applicationProgList);
			// If no application id was collected, the ids are looked up by program id through the
			// DAO as a fallback.
			if(applicationIds == null || applicationIds.isEmpty()) {	
				if(!applicationProgram.isEmpty()) {
					applicationIds = applicationProgramDAO.getApplicationIdsByApplicationProgramIds(applicationProgram);
				}
			}
			try{
				ACADEMIA_FRESHSALES_INTEGRATION_LOGGER.debug("[APPLICATION] [ERP] " + "offerLetterExpireOnFeeCondition" + " triggered for Freshsales");
				List<Long> applicationIdList = applicationIds;
				if (applicationIdList != null) {
					// The push gets the collected application ids and the original, unfiltered
					// program id list; the method does not wait for the thread.
					Thread thread = new Thread(() -> {
						academiaFreshsalesApplicationIntegrationService.readAndPushApplicationToFreshsales(applicationIdList,applicationProgram);
					});
					thread.start();
				}
			} catch(Exception e) {
				ACADEMIA_FRESHSALES_INTEGRATION_LOGGER.error("[APPLICATION] [ERP] " + "offerLetterExpireOnFeeCondition" + " Exception occured while processing the application:: ",e);
			}	
			// Returns true for any non-empty input, even when no id matched a row; null or empty
			// input returns false with no change.
			return true;
		}
		return false;
		
		
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED,readOnly = true)
	public ApplicationProgram isProgramExistByApplicationId(Long applicationId, Long progBatchSeatConfigId) {
		return applicationProgramDAO.isProgramExistByApplicationId(applicationId,progBatchSeatConfigId);
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED,readOnly = true)
	public MultiMap getApplicationWithProgramDetailsByPbsIds(List<Long> pbsIds) {
		return applicationProgramDAO.getApplicationWithProgramDetailsByPbsIds(pbsIds);
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED,readOnly = false)
	public List<ApplicationProgram> findByApplicationIDAndApplicationProgramId(Long applicationID,Long applicationProgramId) {
		return applicationProgramDAO.findByApplicationIDAndApplicationProgramId(applicationID,applicationProgramId);
	}

	@Override
	@Messaging(eventCode = "APPLICATION_SUBMIT_BUZZ")
    @Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public void applicationSubmitOrPaidForBuzz(Long applicationProgramId) {}
	
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<ApplicationProgram> findApplicationProgramByApplicationPersonId(Long applicationPersonId){
		return applicationProgramDAO.findApplicationProgramByApplicationPersonId(applicationPersonId);
	}
	
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<WSNameValue> findByApplicationProgramIDForAdmission(Long applicationProgramID) {
		return applicationProgramDAO.findByApplicationProgramIDForAdmission(applicationProgramID);
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<ParentDetailModel> getParentDetailInfo(List<Long> programId, List<Long> batchId, List<Long> seatTypeIds,ApplicationStatus applicationstatus) {
		return applicationProgramDAO.getParentDetailInfo(programId,batchId,seatTypeIds,applicationstatus);
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<ApplicationProgram> findApplicationProgramListByApplicationDetail(String nationalId) {
		return applicationProgramDAO.findApplicationProgramListByApplicationDetail(nationalId);
	}
	
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public Long findApplicantPersonIdByApplicationId(Long applicationId) {
		return applicationProgramDAO.findApplicantPersonIdByApplicationId(applicationId);
	}
	
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public Long findBatchIdByProgramBatchSeatTypeId(Long programBatchSeatTypeId) {
		return applicationProgramDAO.findBatchIdByProgramBatchSeatTypeId(programBatchSeatTypeId);
	}

	@Override
	@Messaging(eventCode = "APPLICATION_REQUEST_IN_PROCESS")
    @Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public void applicationRequestInProcessForBuzz(Long applicationId) {}

	@Override
	@Transactional(propagation = Propagation.REQUIRED,readOnly = true)
	public List<NameValueModel> findAllProgramBatchSeatConfigIdsByApplicationCode(String applicationCode){
		return applicationProgramDAO.findAllProgramBatchSeatConfigIdsByApplicationCode(applicationCode);
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED,readOnly = true)
	public List<WSNameValue> findAllHostelWaitingListByApplicationCode(List<Long> progBatchSeatIds){
		List<WSNameValue> hostelWaitingListSetup=applicationProgramDAO.findAllHostelWaitingListByApplicationCode(progBatchSeatIds);
		// The display field becomes code and value joined by "/", e.g. "H1/Block A".
		hostelWaitingListSetup.forEach(action ->action.setDisplayOtherLanguage(action.getCode()  + "/"+action.getValue()));
		
		return hostelWaitingListSetup;
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = false)
	public Boolean raisePriorityByApplicationProgramId(WSApplicationRaisePriority applicationProgramList) {
		Boolean success = false;
		// The flag id is read before the try, so a null flag object throws out of the method
		// instead of returning false.
		Long fladId = applicationProgramList.getPriorityFlagIdName().getId();
		List<ApplicationProgram> applicationPrograms = applicationProgramDAO.findAll(applicationProgramList.getApplicationProgramId());
		try {
			for (ApplicationProgram applicationProgramObj : applicationPrograms) {
				// Each program gets a new DropDown carrying only the flag id, pointing at the
				// existing row.
				DropDown flag = new DropDown();
				flag.setId(fladId);
				applicationProgramObj.setPriorityFlagIdName(flag);
			}
			applicationProgramDAO.updateAll(applicationPrograms);
			// True only after the bulk update returns; any exception in the loop or update is
			// logged and false is returned.
			success = true;
		} catch(Exception e) {
			LOGGER.error("This is an ERROR log from ApplicationProgramServiceImpl - raisePriorityByApplicationProgramId()",e);
		}
		return success;
	}
	
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<ApplicationProgram> findApplicationProgramByApplicatPersonId(Long applicationPersonId, List<Long> academyLocationIds) {
		return applicationProgramDAO.findApplicationProgramByApplicatPersonId(applicationPersonId, academyLocationIds);
	}
	
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = false)
	public Boolean applicationOffTrackByApplicationProgramId(WSMarkApplicationOffTrack wsMarkApplicationOffTrack) {
		Boolean success = false;
		Long markApplicationOffTrackReasonId = null;
		// The mark flag is copied as given, so false or null clears the off-track mark.
		Boolean markStatus=wsMarkApplicationOffTrack.getMarkApplicationOffTrack();
		if(wsMarkApplicationOffTrack.getMarkApplicationOffTrackReason()!=null) {
		markApplicationOffTrackReasonId =  wsMarkApplicationOffTrack.getMarkApplicationOffTrackReason().getId();
	    }
		List<ApplicationProgram> applicationPrograms = applicationProgramDAO.findAll(wsMarkApplicationOffTrack.getApplicationProgramId());
		try {
			for (ApplicationProgram applicationProgramObj : applicationPrograms) {
				// A missing reason clears any stored off-track reason instead of keeping it.
				if(markApplicationOffTrackReasonId!=null) {
				ApplicationProgramWithdrawReasons markApplicationOffTrackReason = new ApplicationProgramWithdrawReasons();
				markApplicationOffTrackReason.setId(markApplicationOffTrackReasonId);
				applicationProgramObj.setMarkApplicationOffTrackReason(markApplicationOffTrackReason);
				}else {
					applicationProgramObj.setMarkApplicationOffTrackReason(null);
					}
				applicationProgramObj.setMarkApplicationOffTrack(markStatus);
				// The off-track timestamp is refreshed on every call, whether the mark is being
				// set or cleared.
				applicationProgramObj.setApplicationOffTrackDateTime(new Date());
			}
			applicationProgramDAO.updateAll(applicationPrograms);
			success = true;
		} catch(Exception e) {
			LOGGER.error("This is an ERROR log from ApplicationProgramServiceImpl - applicationOffTrackByApplicationProgramId()",e);
		}
		return success;
	}
	
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = false)
	public void updateEligibility(Long applicationId, Long dropDownId,Long batchId,Long totalMarks) {
		Batch batch= bathDAO.findById(batchId);
		DropDown localDropDown = dropDownService.findById(dropDownId);
		List<ApplicationProgram> applicationProgram = applicationProgramDAO.findByApplicationID(applicationId);
		for(ApplicationProgram appProgram:applicationProgram)
		{
			// Only the first program whose program id equals the batch's program id is updated,
			// then the loop stops; no match changes nothing.
			if (Long.compare(appProgram.getProgram().getId(), batch.getProgram().getId()) == 0)
			{
				appProgram.setPreEligibility(localDropDown);
				// A null total keeps the marks already stored, while the pre-eligibility value is
				// always replaced.
				if(totalMarks != null)
				{
					appProgram.setTotalEligibilityMarks(totalMarks);   //update Total Eligibility Marks
				}
				applicationProgramDAO.update(appProgram);
				break;
			}
		}
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<ApplicationProgram> findByApplicationId(Long applicationId) {
		return applicationProgramDAO.findByApplicationId(applicationId);
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public MultiMap findApplicationProgramDetailsByPersonIds(List<Long> personIds) {
		return applicationProgramDAO.findApplicationProgramDetailsByPersonIds(personIds);
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<WSApplicationProgram> findAllProgramsByApplicationPersonId(Long applicationPersonId) {
		// Passing null for the location list asks the DAO for programs without a location filter.
		List<ApplicationProgram> applicationProgramList = applicationProgramDAO.findApplicationProgramByApplicatPersonId(applicationPersonId, null);
		List<WSApplicationProgram> wsApplicationProgramList = new ArrayList<>();
		if(!applicationProgramList.isEmpty()) {
			for(ApplicationProgram applicationProgram: applicationProgramList) {
				WSApplicationProgram wsApplicationProgram = new WSApplicationProgram();
				if(applicationProgram.getId() != null) {
					wsApplicationProgram.setId(applicationProgram.getId());
				}
				if(applicationProgram.getApplication() != null) {
					wsApplicationProgram.setApplicationId(applicationProgram.getApplication().getId());
				}
				if(applicationProgram.getProgram() != null) {
					wsApplicationProgram.setProgramId(applicationProgram.getProgram().getId());
				}
				if(applicationProgram.getProgramBatchSeatConfiguration() != null) {
					wsApplicationProgram.setProgBatchSeatConfigId(applicationProgram.getProgramBatchSeatConfiguration().getId());
				}
				// The status is copied even when null; the other fields are copied only when their
				// source is present.
				wsApplicationProgram.setCurrentStatus(applicationProgram.getCurrentStatus());
				if(applicationProgram.getPriority() != null) {
					wsApplicationProgram.setPriority(applicationProgram.getPriority());
				}
				if(applicationProgram.getAcademyLocation() != null) {
					wsApplicationProgram.setAcademyLocationId(applicationProgram.getAcademyLocation().getId());
				}
				if(applicationProgram.getProgramBatchSeatConfiguration() != null && applicationProgram.getProgramBatchSeatConfiguration().getBatch() != null) {
					WSNameValue wsNameValue = new WSNameValue();
					wsNameValue.setId(applicationProgram.getProgramBatchSeatConfiguration().getBatch().getId());
					wsApplicationProgram.setBatch(wsNameValue);
				}
				if(applicationProgram.getProgramBatchSeatConfiguration() != null && applicationProgram.getProgramBatchSeatConfiguration().getBatch() != null) {
					WSNameValue wsNameValue = new WSNameValue();
					wsNameValue.setId(applicationProgram.getProgramBatchSeatConfiguration().getBatch().getId());
					wsApplicationProgram.setBatch(wsNameValue);
				}
				wsApplicationProgramList.add(wsApplicationProgram);
			}
		}
		return wsApplicationProgramList;
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<AutoExpiryApplicationProgramModel> findApplicationProgramByPbscId(Long pbscId) {
		return applicationProgramDAO.findApplicationProgramByPbscId(pbscId);
	}

	
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = false)
	public Boolean applicantPendingOfferByApplicationProgramId(WSApplicationPendingOfferFlag applicationProgramList) {
		Boolean success = false;
		// As with raising priority, the flag id is read outside the try, and each program gets a
		// PendingOfferLetterCSM carrying only that id.
		Long fladId = applicationProgramList.getPendingOfferLetterCSM().getId();
		List<ApplicationProgram> applicationPrograms = applicationProgramDAO.findAll(applicationProgramList.getApplicationProgramId());
		try {
			for (ApplicationProgram applicationProgramObj : applicationPrograms) {
				PendingOfferLetterCSM flag = new PendingOfferLetterCSM();
				flag.setId(fladId);
				applicationProgramObj.setPendingOfferLetterCSM(flag);
			}
			applicationProgramDAO.updateAll(applicationPrograms);
			success = true;
		} catch(Exception e) {
			LOGGER.error("This is an ERROR log from ApplicationProgramServiceImpl - applicantPendingOfferByApplicationProgramId()",e);
		}
		return success;
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = false)
	public void sendOfferLetterExpireEmail(Long applicationProgramId) {
		// Fires OFFER_LETTER_EXPIRES with the program id as the only context element; no status
		// changes here.
		Object[] contextData = new Object[] {applicationProgramId};
		userTriggeredEventProcessorService.processEvent("OFFER_LETTER_EXPIRES", contextData);		
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED,readOnly = true)
	public List<AdmissionApprovalAutomationJobModel> getApplicationProgramListByPbscIds(List<Long> pbscIds,int batchSize, int offset) {		
		return applicationProgramDAO.getApplicationProgramListByPbscIds(pbscIds,batchSize,offset);
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED,readOnly = true)
	public Long findOfferLetterIssuedCount(Long progBatchSeatCongID) {
		return applicationProgramDAO.findOfferLetterIssuedCount(progBatchSeatCongID);
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED,readOnly = true)
	public MultiMap findApplicationProgramByBatchIdsAndApplicationIds(Set<Long> applicationIds, Set<Long> batchIds) {		
		return applicationProgramDAO.findApplicationProgramByBatchIdsAndApplicationIds(applicationIds,batchIds);
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED,readOnly = true)
	public Map<Long, Map<Long, Long>> findApplicantPersonId(List<Long> applicationProgramID) {		
		return applicationProgramDAO.findApplicantPersonId(applicationProgramID);
	}
	
	@Override
	@Transactional(propagation = Propagation.REQUIRED,readOnly = true)
	public AdmissionApprovalAutomationJobModel getApplicationDetailByApplicationProgram(Long applicationProgramId) {
		return applicationProgramDAO.getApplicationDetailByApplicationProgram(applicationProgramId);
	}
	
	@Override
	@Transactional(propagation = Propagation.REQUIRED,readOnly = true)
	public List<ApplicationProgram> findOfferAcceptedProgByApplicationId(String applicationCode){
		return applicationProgramDAO.findOfferAcceptedProgByApplicationId(applicationCode);
	}
	
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<ApplicantProgramModel> getApplicantProgramBatchByApplication(Long applicationId) {
		return applicationProgramDAO.getApplicantProgramBatchByApplication(applicationId);
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = false)
	public List<ApplicationProgram> findProgramsByApplicationID(Long applicationId) {
		return applicationProgramDAO.findProgramsByApplicationID(applicationId);
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = false)
	public List<ApplicationProgram> findApplicantByALAndProgramBatchSeatConfigId(Long academyLocationId, List<Long> progBatchSeatIds) {
		return applicationProgramDAO.findApplicantByALAndProgramBatchSeatConfigId(academyLocationId, progBatchSeatIds);
	}
	
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<ApplicationProgram> findAppProgByAppIdSeatConfigIdAlIdProgId(Long appId, Long seatConfigId, Long alId,Long progId) {
	  return applicationProgramDAO.findAppProgByAppIdSeatConfigIdAlIdProgId(appId, seatConfigId, alId, progId);
	}
	
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = false)
	public List<ApplicationProgram> getApplicationProgramByApplicationProgramId(
			Long programSelectionProcessStageId, List<Long> applicationProgramIds) {
		// Sets the selection stage, as a reference carrying only the id, on each loaded program;
		// no DAO update is called here.
		List<ApplicationProgram> applicationProgramLst = applicationProgramDAO.getApplicationProgramByApplicationProgramId(applicationProgramIds);
		for(ApplicationProgram ap : applicationProgramLst)
		{
			ProgramSelectionProcessStage pss = new ProgramSelectionProcessStage();
			pss.setId(programSelectionProcessStageId);
			ap.setProgramSelectionProcessStage(pss);
		}
		return applicationProgramLst;
	}
	
	@Override
	@Transactional(propagation = Propagation.REQUIRED,readOnly = true)
	public List<WSApplicationProgramPreferences> findApplicationProgramListByApplicationDetailOptimize(String nationalId ,Long applicationID) {
		return applicationProgramDAO.findApplicationProgramListByApplicationDetailOptimize(nationalId,applicationID);
	}
	
	@Override
	@Transactional(propagation = Propagation.REQUIRED,readOnly = true)
	public List<Long> getApplicationIdsByApplicationProgramIds(List<Long> applicationProgramIds) {
		return applicationProgramDAO.getApplicationIdsByApplicationProgramIds(applicationProgramIds);
	}
	
	@Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public Long getAppProgramIdByAppIdAndPbscId(Long applicationId, Long pbsConfigId) {
        return applicationProgramDAO.getAppProgramIdByAppIdAndPbscId(applicationId,pbsConfigId);
    }

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<WSNameValue> findProgramByApplicationIDIntakeYear(FeeReportModel feeReportModel) {
		return applicationProgramDAO.findProgramByApplicationIDIntakeYear(feeReportModel);
	}
	
		@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<WSApplicationProgramPreferences> findByApplicationIDOptimized(Long applicationID) {
		List<WSApplicationProgramPreferences> returnList = new ArrayList<>();
		Set<Long> programIds = new HashSet<>();
		Set<Long> cf11Ids = new HashSet<>();
		Set<Long> cf12Ids = new HashSet<>();
		Set<Long> cf13Ids = new HashSet<>();
		Map<Long, String> cf11Map = new HashMap<>();
		Map<Long, String> cf12Map = new HashMap<>();
		Map<Long, String> cf13Map = new HashMap<>();
		// The first pass gathers program ids and custom-field ids so that durations and category
		// names are fetched in a few batched calls instead of once per program.
		List<ApplicationProgram> applicationProgramList = findByApplicationID(applicationID);
		for (ApplicationProgram applicationProgram : applicationProgramList) {
			processApplicationProgram(applicationProgram, programIds, cf11Ids, cf12Ids, cf13Ids);
		}
		Map<Long, Double> programMinDurationMap = programOtherDetailsService.findProgramMinDurationByProgramIds(programIds);
		populateCustomDataMaps(cf11Ids, cf11Map);
		populateCustomDataMaps(cf12Ids, cf12Map);
		populateCustomDataMaps(cf13Ids, cf13Map);
		for (ApplicationProgram applicationProgram : applicationProgramList) {
			WSApplicationProgramPreferences model = mapper.map(applicationProgram, WSApplicationProgramPreferences.class);
			ModeOfDelivery modeOfDelivery = applicationProgram.getProgramBatchSeatConfiguration().getBatch().getModeOfDelivery();
			Boolean registrationType = applicationProgram.getProgramBatchSeatConfiguration().getBatch().getBatchPartTime();
			// -1.0 marks a program with no known minimum duration, leaving the mapped duration
			// untouched.
			Double programMinDuration = programMinDurationMap.getOrDefault(applicationProgram.getProgram().getId(), -1.0);
			if (modeOfDelivery != null) {
				model.setDeliveryMode(modeOfDelivery.getValue());
			}
			if (registrationType != null) {
				model.setRegistrationType(registrationType);
			}
			if (programMinDuration != null && programMinDuration.doubleValue() != -1.0) {
				model.getProgram().setProgramDuration(programMinDuration);
			}
			if (applicationProgram.getAcademyLocation() != null) {
				model.setAcademyLocationName(applicationProgram.getAcademyLocation().getDisplayName());
				model.setAcademyLocationNameOtherLanguage(applicationProgram.getAcademyLocation().getDisplayNameOL());
			}
			if (applicationProgram.getProgram() != null) {
				model.getProgram().setDisplayOtherLanguage(applicationProgram.getProgram().getProgramNameLanguageOne());
			}
			if (applicationProgram.getProgram() != null && applicationProgram.getProgram().getProgramGroup() != null) {
				model.setProgramGroupName(applicationProgram.getProgram().getProgramGroup().getGroupName());
				model.setProgramGroupNameOtherLanguage(applicationProgram.getProgram().getProgramGroup().getProgramGroupNOLang());
			}
			if (applicationProgram.getProgram() != null && applicationProgram.getProgram().getProgramShortName() != null) {
				model.getProgram().setProgramShortName(applicationProgram.getProgram().getProgramShortName());
			}
			if (applicationProgram.getPriority() != null) {
				model.setProgramPriority(applicationProgram.getPriority());
			}
			if (CollectionUtils.isNotEmpty(applicationProgram.getApplicationProgramCustomData())) {
				// Only the first custom-data record counts, with cf11 before cf12 before cf13, the
				// same order used when collecting ids; e.g. cf11 null and cf12 = 7 gives the term
				// stored for 7.
				ApplicationProgramCustomData customData = applicationProgram.getApplicationProgramCustomData().iterator().next();
				if(customData.getCf11() != null) {
					model.setAcademicTerm(cf11Map.getOrDefault(customData.getCf11(), null));
				}
				else if(customData.getCf12() != null) {
					model.setAcademicTerm(cf12Map.getOrDefault(customData.getCf12(), null));
				}
				else if(customData.getCf13() != null) {
					model.setAcademicTerm(cf13Map.getOrDefault(customData.getCf13(), null));
				}
			}
			// The school attendance start date is sent as a yyyy-MM-dd string next to the mapped
			// fields.
			SimpleDateFormat newFormat = new SimpleDateFormat("yyyy-MM-dd");
			Date schoolAttendanceStartDate = applicationProgram.getSchoolAttendanceStartDate();
			if (schoolAttendanceStartDate != null) {
				model.setSchoolAttendanceStartDateString(newFormat.format(schoolAttendanceStartDate));
			}
			returnList.add(model);
		}
		return returnList;
	}

	private void processApplicationProgram(ApplicationProgram applicationProgram, Set<Long> programIds, Set<Long> cf11Ids, Set<Long> cf12Ids, Set<Long> cf13Ids) {
		// Adds the program id when present and, from the first custom-data record only, one
		// custom-field id.
		if (applicationProgram.getProgram() != null && applicationProgram.getProgram().getId() != null ) {
			programIds.add(applicationProgram.getProgram().getId());
		}
		if (CollectionUtils.isNotEmpty(applicationProgram.getApplicationProgramCustomData())) {
			ApplicationProgramCustomData customData = applicationProgram.getApplicationProgramCustomData().iterator().next();
			processCustomData(customData, cf11Ids, cf12Ids, cf13Ids);
		}
	}
	private void processCustomData(ApplicationProgramCustomData customData, Set<Long> cf11Ids, Set<Long> cf12Ids, Set<Long> cf13Ids) {
		// Only the first non-null of cf11, cf12, cf13 is collected, e.g. cf11 = 3 and cf12 = 7
		// adds only 3 to the cf11 set.
		if (customData.getCf11() != null) {
			cf11Ids.add(customData.getCf11());
		} else if (customData.getCf12() != null) {
			cf12Ids.add(customData.getCf12());
		} else if (customData.getCf13() != null) {
			cf13Ids.add(customData.getCf13());
		}
	}
	private void populateCustomDataMaps(Set<Long> cfIds, Map<Long, String> cfMap) {
		// Empty id sets skip the lookup; if the service returns the same id twice, the first name
		// is kept.
		if (CollectionUtils.isNotEmpty(cfIds)) {
			cfMap.putAll(categoryInfoService.findByCategoriesInfo(cfIds).stream()
					.collect(Collectors.toMap(CategoryInfo::getId, CategoryInfo::getSubCategoryName, (s, s2) -> s)));
		}
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<AutoExpiryApplicationProgramModel> findApplicationProgramByApplicationId(Long applicationId) {
		return applicationProgramDAO.findApplicationProgramByApplicationId(applicationId);
	}
	
}
