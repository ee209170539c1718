/*
 * Manages scholarship awardee records: it creates pending awardee entries from raise requests,
 * serves a filtered and paged awardee grid, links applicant awardees to student records, rejects
 * awardees, activates awards and reverses activated awards. Activation runs from
 * activeScholarshipGenerateCreditNote, which splits the input into batches of BATCH_SIZE. Each
 * batch goes to processScholarshipBatch, which checks each model with isValidationSatisfied and
 * creates credit-note bills through generateScholarshipCreditNote and
 * saveBillFeePlanRuleStageForScholarshipCreditNote. It lowers the scholarship's accounting balance
 * and awardee slots, and writes the queued entity changes after the batch. deleteAwardedRequest
 * undoes this by cancelling bills and adding the amount and slot back, while the per-batch caches
 * live only inside one processScholarshipBatch call.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.enumeration.BillGenerationType;
import in.oblaro.academia.common.enumeration.BillStatus;
import in.oblaro.academia.common.enumeration.ErrorCodeEnum;
import in.oblaro.academia.common.enumeration.RaiseBillCategory;
import in.oblaro.academia.common.enumeration.RaiseBillType;
import in.oblaro.academia.common.enumeration.ScholarshipAmountTypeEnum;
import in.oblaro.academia.common.enumeration.ScholarshipAwardeeStatusEnum;
import in.oblaro.academia.common.enumeration.ScholarshipCategoryEnum;
import in.oblaro.academia.common.enumeration.ScholarshipDisbursementModeEnum;
import in.oblaro.academia.common.enumeration.ScholarshipNominateOrAwardStatus;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.model.GridData;
import in.oblaro.academia.common.wsentity.ScholarshipAwardeedListModel;
import in.oblaro.academia.common.wsentity.ScholarshipOwnersModel;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.common.wsentity.WSScholarshipAccountingCostCentrePoetDetails;
import in.oblaro.academia.common.wsentity.WsCostCenterAndPoetDetail;
import in.oblaro.academia.common.wsentity.WsScholarshipAwardeeListSetup;
import in.oblaro.academia.server.dao.AdmissionDAO;
import in.oblaro.academia.server.dao.BillFeePlanRuleStageDAO;
import in.oblaro.academia.server.dao.CostCenterAndPoetDetailDAO;
import in.oblaro.academia.server.dao.FeeAdjustmentMasterDAO;
import in.oblaro.academia.server.dao.FeeStageHeadConfigurationDAO;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.dao.ProgramBatchSeatConfigurationDAO;
import in.oblaro.academia.server.dao.ScholarshipAccountingSetupDAO;
import in.oblaro.academia.server.dao.ScholarshipAwardeeListSetupDAO;
import in.oblaro.academia.server.dao.ScholarshipDAO;
import in.oblaro.academia.server.dao.ScholarshipNominateOrAwardDAO;
import in.oblaro.academia.server.dao.ScholarshipRaiseRequestDAO;
import in.oblaro.academia.server.dao.StudentDAO;
import in.oblaro.academia.server.entity.AcademyLocation;
import in.oblaro.academia.server.entity.Admission;
import in.oblaro.academia.server.entity.BillFeePlanRuleStage;
import in.oblaro.academia.server.entity.BillHeader;
import in.oblaro.academia.server.entity.BilledUserType;
import in.oblaro.academia.server.entity.CostCenterAndPoetDetail;
import in.oblaro.academia.server.entity.Currency;
import in.oblaro.academia.server.entity.FeePlan;
import in.oblaro.academia.server.entity.FeeStageHeadConfiguration;
import in.oblaro.academia.server.entity.POETDataModel;
import in.oblaro.academia.server.entity.Program;
import in.oblaro.academia.server.entity.ProgramBatchPeriodConfiguration;
import in.oblaro.academia.server.entity.ProgramBatchSeatConfiguration;
import in.oblaro.academia.server.entity.Scholarship;
import in.oblaro.academia.server.entity.ScholarshipAccountingSetup;
import in.oblaro.academia.server.entity.ScholarshipAwardeeListSetup;
import in.oblaro.academia.server.entity.ScholarshipNominateOrAward;
import in.oblaro.academia.server.entity.ScholarshipRaiseRequest;
import in.oblaro.academia.server.entity.Student;
import in.oblaro.academia.server.entity.User;
import in.oblaro.academia.server.exception.AcademiaApplicationException;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.model.ScholarshipDataModelForSOA;
import in.oblaro.academia.server.service.BillHeaderService;
import in.oblaro.academia.server.service.ProgramService;
import in.oblaro.academia.server.service.ScholarshipAwardeeListSetupService;
import in.oblaro.academia.server.service.ScholarshipNominateOrAwardService;
import in.oblaro.academia.server.service.ScholarshipOwnersService;
import in.oblaro.academia.server.service.ScholarshipService;
import in.oblaro.academia.server.service.UserTriggeredEventProcessorService;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import org.apache.commons.collections.CollectionUtils;
import org.apache.log4j.LogManager;
import org.apache.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

/**
 * Spring service bean registered under this name; generic CRUD comes from GenericServiceImpl,
 * which reaches the database through the DAO returned by getBaseDAO.
 */
@Service("scholarshipAwardeeListSetupService")
public class ScholarshipAwardeeListSetupServiceImpl extends GenericServiceImpl<ScholarshipAwardeeListSetup> implements ScholarshipAwardeeListSetupService {
	
	/**
	 * Main DAO for awardee rows; it is returned by getBaseDAO and also runs the grid, transfer,
	 * status and statement queries used below.
	 */
	@Autowired
	@Qualifier("scholarshipAwardeeListSetupDAO")
	private ScholarshipAwardeeListSetupDAO scholarshipAwardeeListSetupDAO;

	@Autowired
	@Qualifier("studentDAO")
	private StudentDAO studentDAO;
	
	/**
	 * Receives named events such as SCHOLARSHIP_AWARDED, always with an Object array holding a
	 * single awardee id as context data.
	 */
	@Autowired private UserTriggeredEventProcessorService userTriggeredEventProcessorService;
	
	@Autowired
	private FeeAdjustmentMasterDAO feeAdjustmentMasterDAO;
	
	/**
	 * Loads the full Program during activation so the academy location id can be stamped on each
	 * generated credit note.
	 */
	@Autowired 
	private ProgramService progamservice;
	
	@Autowired private ProgramBatchSeatConfigurationDAO programBatchSeatConfigurationDAO;

	@Autowired private ScholarshipRaiseRequestDAO scholarshipRaiseRequestDAO;
	
	@Autowired private ScholarshipAccountingSetupDAO scholarshipAccountingSetupDAO;
	
	@Autowired private AcademiaHelper academiaHelper;
	
	@Autowired private ScholarshipDAO scholarshipDAO;
	
	@Autowired private BillHeaderService billHeaderService;
	
	@Autowired private BillFeePlanRuleStageDAO billFeePlanRuleStageDAO;
	
	@Autowired private FeeStageHeadConfigurationDAO feeStageHeadConfigurationDAO;
	
	@Autowired private ScholarshipNominateOrAwardDAO scholarshipNominateOrAwardDAO;
	
	@Autowired private CostCenterAndPoetDetailDAO costCenterAndPoetDetailDAO;

	@Autowired private ScholarshipService scholarshipService;
	
	@Autowired private AdmissionDAO admissionDao;
	
	@Autowired private ScholarshipOwnersService scholarshipOwnersService;
	
	@Autowired private ScholarshipNominateOrAwardService scholarshipNominateOrAwardService;
	
	/**
	 * Number of input models given to each processScholarshipBatch call; caches and queued updates
	 * are rebuilt for each batch, so 120 inputs run as batches of 50, 50 and 20.
	 */
	private static final int BATCH_SIZE = 50;
	
    /**
     * Package-private no-argument constructor; every collaborator is filled in afterwards by field
     * injection.
     */
    ScholarshipAwardeeListSetupServiceImpl() {}
	
	/**
	 * Used by processScholarshipBatch to log each awardee that fails during activation, together
	 * with the exception.
	 */
	public static final Logger LOGGER = LogManager.getLogger("BulkExamResultPublishLogger");
	
	/**
	 * Supplies the awardee DAO to the inherited generic CRUD methods, so findById, update and
	 * similar calls on this service work on awardee rows.
	 */
	@Override
	public GenericDAO<ScholarshipAwardeeListSetup, Long> getBaseDAO() {
		return this.scholarshipAwardeeListSetupDAO;
	}

	/**
	 * Creates one awardee row for a raise request in the AWARD_ACTIVATION_PENDING state. The
	 * request must carry a program batch seat configuration with an id that exists, because its
	 * batch and program are read from the stored record; a missing configuration ends in a
	 * NullPointerException and no row is created.
	 */
	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public void createAwardeeList(ScholarshipRaiseRequest scholarshipRaiseRequest) {
		
		ScholarshipAwardeeListSetup scholarshipAwardee= new ScholarshipAwardeeListSetup();
		scholarshipAwardee.setScholarship(scholarshipRaiseRequest.getScholarship());
		scholarshipAwardee.setScholarshipRaiseRequest(scholarshipRaiseRequest);
		
		// Only one of student or applicant is set on the awardee; a request that already has a
		// student never records the applicant.
		if (scholarshipRaiseRequest.getStudent() != null) {
			scholarshipAwardee.setStudent(scholarshipRaiseRequest.getStudent());
		} else {
			scholarshipAwardee.setApplicant(scholarshipRaiseRequest.getApplicant());
		}

		// Reloads the seat configuration by id, so batch and program come from the stored record
		// and not from whatever the request's reference happens to hold.
		ProgramBatchSeatConfiguration pbsconfig = programBatchSeatConfigurationDAO.findById(scholarshipRaiseRequest.getProgramBatchSeatConfiguration().getId());
		scholarshipAwardee.setProgram(pbsconfig.getBatch().getProgram());
		scholarshipAwardee.setBatch(pbsconfig.getBatch());
		scholarshipAwardee.setRequesterType(scholarshipRaiseRequest.getRequesterType());
		// Every new awardee starts as pending; processScholarshipBatch later moves it to
		// SCHOLARSHIP_ACTIVATED, and delete or deleteAwardedRequest move it to
		// AWARD_ACTIVATION_REJECTED.
		scholarshipAwardee.setStatus(ScholarshipAwardeeStatusEnum.AWARD_ACTIVATION_PENDING);
		
		scholarshipAwardeeListSetupDAO.create(scholarshipAwardee);
	}

	/**
	 * Builds one grid page. The UI filter labels are turned into enum lists, the DAO fetches the
	 * page, each row gets its scholarship owners and its amount and financial year, and a second
	 * DAO call counts all matching rows for paging. The label parameters must not be null, since
	 * each one is compared with equalsIgnoreCase.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public GridData<WsScholarshipAwardeeListSetup> scholarshipAwardeeListSetupGridData(DataListCriteria dataListCriteria, List<Long> academyLocIds, Long studentId, Long applicantId,
			Long scholarshipId, String applicableFor, List<Long> accountingYearIds, String scholarshipCategory, List<Long> programIds, String amountType, String disbursementMode,
			String bursaryStatus, Long page, int limit, Boolean studentStatus) {
		List<WsScholarshipAwardeeListSetup> gridResult = new ArrayList<WsScholarshipAwardeeListSetup>();
		// Category labels map to enum lists, for example "NSFAS Based" gives [NSFAS] and "ALL"
		// gives all four categories; any other label sets the list to null, and the DAO receives
		// that null.
		List<ScholarshipCategoryEnum> scholarshipCategories = new ArrayList<>(0);
		if (scholarshipCategory.equalsIgnoreCase("ALL")) {
			scholarshipCategories.add(ScholarshipCategoryEnum.DEPARTMENTAL);
			scholarshipCategories.add(ScholarshipCategoryEnum.NSFAS);
			scholarshipCategories.add(ScholarshipCategoryEnum.NRF);
			scholarshipCategories.add(ScholarshipCategoryEnum.NOMINATION);
		} else if (scholarshipCategory.equalsIgnoreCase("Nomination Based")) {
			scholarshipCategories.add(ScholarshipCategoryEnum.NOMINATION);
		} else if (scholarshipCategory.equalsIgnoreCase("NSFAS Based")) {
			scholarshipCategories.add(ScholarshipCategoryEnum.NSFAS);
		} else if (scholarshipCategory.equalsIgnoreCase("NRF Based")) {
			scholarshipCategories.add(ScholarshipCategoryEnum.NRF);
		} else if (scholarshipCategory.equalsIgnoreCase("Departmental")) {
			scholarshipCategories.add(ScholarshipCategoryEnum.DEPARTMENTAL);
		}else {
			scholarshipCategories = null;
		}

		List<ScholarshipAmountTypeEnum> amountTypes = new ArrayList<>(0);
		if (amountType.equalsIgnoreCase("ALL")) {
			amountTypes.add(ScholarshipAmountTypeEnum.ADH);
			amountTypes.add(ScholarshipAmountTypeEnum.FIX);
		}
		if (amountType.equalsIgnoreCase("ADH")) {
			amountTypes.add(ScholarshipAmountTypeEnum.ADH);
		} else {
			amountTypes.add(ScholarshipAmountTypeEnum.FIX);
		}

		List<ScholarshipDisbursementModeEnum> disbursementModes = new ArrayList<>(0);
		if (disbursementMode.equalsIgnoreCase("ALL")) {
			disbursementModes.add(ScholarshipDisbursementModeEnum.ACD);
			disbursementModes.add(ScholarshipDisbursementModeEnum.DIR);
		}
		if (disbursementMode.equalsIgnoreCase("ACD")) {
			disbursementModes.add(ScholarshipDisbursementModeEnum.ACD);
		} else {
			disbursementModes.add(ScholarshipDisbursementModeEnum.DIR);
		}

		// "ALL" selects all three awardee states and each named label selects one; an unknown
		// label leaves the list empty, and the DAO receives it that way.
		List<ScholarshipAwardeeStatusEnum> awardeeStatus = new ArrayList<>(0);
		if (bursaryStatus.equalsIgnoreCase("ALL")) {
			awardeeStatus.add(ScholarshipAwardeeStatusEnum.AWARD_ACTIVATION_PENDING);
			awardeeStatus.add(ScholarshipAwardeeStatusEnum.SCHOLARSHIP_ACTIVATED);
			awardeeStatus.add(ScholarshipAwardeeStatusEnum.AWARD_ACTIVATION_REJECTED);

		}
		if (bursaryStatus.equalsIgnoreCase("Award Activation Pending")) {
			awardeeStatus.add(ScholarshipAwardeeStatusEnum.AWARD_ACTIVATION_PENDING);
		}
		if (bursaryStatus.equalsIgnoreCase("Awarded")) {
			awardeeStatus.add(ScholarshipAwardeeStatusEnum.SCHOLARSHIP_ACTIVATED);
		}
		if (bursaryStatus.equalsIgnoreCase("Rejected")) {
			awardeeStatus.add(ScholarshipAwardeeStatusEnum.AWARD_ACTIVATION_REJECTED);
		}
		
		// The same filter lists are passed again to the count query below, so page rows and total
		// count are based on identical criteria.
		gridResult = scholarshipAwardeeListSetupDAO.scholarshipAwardeeListSetupGridData(dataListCriteria, academyLocIds, studentId, applicantId, scholarshipId, applicableFor, accountingYearIds,scholarshipCategories, programIds,
				amountTypes,disbursementModes,awardeeStatus,page,limit, studentStatus);
		
		// Load scholarship owners for the scholarshipIds present into the result.
		Set<Long> scholarshipIds = gridResult.stream().map(WsScholarshipAwardeeListSetup::getScholarshipId).collect(Collectors.toSet());
		// Owners are fetched in one call for all distinct scholarship ids on the page and grouped
		// by scholarship id, which avoids one lookup per row.
		List<ScholarshipOwnersModel> scholarshipOwners = scholarshipOwnersService.findScholarshipOwnersByScholarshipId(scholarshipIds);
			// Rows whose scholarship has no owners are left as they came from the DAO, because
			// only ids present in the map are assigned.
			Map<Long, List<ScholarshipOwnersModel>> scholarshipOwnersMap = scholarshipOwners.stream()
					.collect(Collectors.groupingBy(ScholarshipOwnersModel::getScholarshipId));
			gridResult.forEach(model -> {
				if (scholarshipOwnersMap.containsKey(model.getScholarshipId())) {
					model.setScholarshipOwners(scholarshipOwnersMap.get(model.getScholarshipId()));
				}
				// Amount and financial year come from the nomination when one exists, then from
				// the raise request; a row carrying both ids ends with the raise request's values,
				// since that block runs second.
				if (model.getNominationId() != null) {
					model.setAmount(model.getScholarshipNominateAmount());
					model.setFinancialYearId(model.getNominationFinancialYearId());
				}
				if (model.getScholarshipRaiseReqId() != null) {
					model.setScholarshipApplicationId(model.getScholarshipRaiseReqId());
					model.setAmount(model.getScholarshipRaiseRequestAmount());
					model.setFinancialYearId(model.getRaiseRequestFinancialYearId());
				}
			});

		// The total count ignores paging in effect and lets GridData compute the number of pages
		// from page and limit.
		Long totalCount = scholarshipAwardeeListSetupDAO.scholarshipAwardeeListSetupGridDataTotalCount(dataListCriteria,
				academyLocIds, studentId, applicantId, scholarshipId, applicableFor, accountingYearIds, scholarshipCategories,
				programIds, amountTypes, disbursementModes, awardeeStatus, page, limit, studentStatus);

		return new GridData<WsScholarshipAwardeeListSetup>(page, totalCount,
				gridResult, limit);
	}

	/**
	 * Links awardees to their student records. For each awardee the DAO chooses, it looks up a
	 * name-value pair whose id is used as a Student id. The student is then set on the awardee and
	 * on its linked raise request or nomination. Returns 1 when any candidate records were found,
	 * even if none could be matched, and 0 when there were none.
	 */
	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public Long scholarshipTransfer() {
		List<ScholarshipAwardeeListSetup> scholarshipAwardeeListSetupList = scholarshipAwardeeListSetupDAO
				.findRecordsToTransferScholarship();
		if (!scholarshipAwardeeListSetupList.isEmpty()) {
			for (ScholarshipAwardeeListSetup scholarshipAwardeeListSetup : scholarshipAwardeeListSetupList) {
				// A null result or null id means no student matches yet; the awardee is still
				// updated below, unchanged apart from what the DAO call may have done.
				WSNameValue wsNameValue = scholarshipAwardeeListSetupDAO.scholarshipTransfer(scholarshipAwardeeListSetup);
				if (wsNameValue != null && wsNameValue.getId() != null) {
					Student student = studentDAO.findById(wsNameValue.getId());
					scholarshipAwardeeListSetup.setStudent(student);
					// Once linked to a student, the awardee's requester type becomes "Student",
					// which decides which rejection events it receives later.
					scholarshipAwardeeListSetup.setRequesterType("Student");
					if (scholarshipAwardeeListSetup.getScholarshipRaiseRequest() != null && scholarshipAwardeeListSetup.getScholarshipRaiseRequest().getId() != null) {
						ScholarshipRaiseRequest scholarshipRaiseRequest = scholarshipRaiseRequestDAO.findById(scholarshipAwardeeListSetup.getScholarshipRaiseRequest().getId());
						scholarshipRaiseRequest.setStudent(student);
						scholarshipRaiseRequestDAO.update(scholarshipRaiseRequest);
					}
					if (scholarshipAwardeeListSetup.getScholarshipNominateOrAward() != null && scholarshipAwardeeListSetup.getScholarshipNominateOrAward().getId() != null) {
						ScholarshipNominateOrAward scholarshipNominateOrAward = scholarshipNominateOrAwardDAO.findById(scholarshipAwardeeListSetup.getScholarshipNominateOrAward().getId());
						scholarshipNominateOrAward.setStudent(student);
						// The nomination's status is copied from the awardee's status by code
						// name, so the nomination status enum needs a constant with the same code
						// name as the awardee's current status.
						scholarshipNominateOrAward.setStatus(ScholarshipNominateOrAwardStatus.fromCodeName(scholarshipAwardeeListSetup.getStatus().getCodeName()));
						scholarshipNominateOrAwardDAO.update(scholarshipNominateOrAward);
					}
				}
				scholarshipAwardeeListSetupDAO.update(scholarshipAwardeeListSetup);
			}
			return 1l;
		} else {
			return 0l;
		}
	}
	
	/**
	 * Rejects awardees; it does not remove rows. A non-empty comma-style ids string takes
	 * precedence over the single id. Each awardee found is marked AWARD_ACTIVATION_REJECTED with
	 * the current user and the reason, linked nominations are rejected as well, and then one
	 * rejection event is raised per awardee according to its requester type.
	 */
	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public void delete(Long id, String ids, String reasonForCancellation) {
		List<Long> idsToDelete = new ArrayList<Long>();
		if (ids != null && !ids.isEmpty()) {
			// DAOUtil.toLongArray turns the ids string into Long values; Arrays.asList wraps that
			// array in a fixed-size list, which is only read here.
			idsToDelete = Arrays.asList(DAOUtil.toLongArray(ids));
		} else {
			idsToDelete.add(id);
		}
		// The acting user is a User carrying only the id from the security context, used as a
		// reference on each rejected row.
		Long userId = academiaHelper.getUserIdFromTheSecurityContext();
		User actionByUser =new User();
		actionByUser.setId(userId);
		List<ScholarshipAwardeeListSetup> schawardlistSetup= scholarshipAwardeeListSetupDAO.findAll(idsToDelete);
		List<Long> scholarshipNominateOrAwardIds = new ArrayList<Long>();
		schawardlistSetup.stream().forEach(schawardlistSet-> {
			schawardlistSet.setActionBy(actionByUser);
			schawardlistSet.setRemark(reasonForCancellation);
			schawardlistSet.setStatus(ScholarshipAwardeeStatusEnum.AWARD_ACTIVATION_REJECTED);
			if(schawardlistSet.getScholarshipNominateOrAward()!=null && schawardlistSet.getScholarshipNominateOrAward().getId()!=null) {
				scholarshipNominateOrAwardIds.add(schawardlistSet.getScholarshipNominateOrAward().getId());
			}
		});
		scholarshipAwardeeListSetupDAO.updateAll(schawardlistSetup);
		// Linked nominations are loaded in one findAll call and saved together with updateAll,
		// only when at least one awardee had a nomination.
		if(CollectionUtils.isNotEmpty(scholarshipNominateOrAwardIds)) {
			List<ScholarshipNominateOrAward> scholarshipNominateOrAwardList= scholarshipNominateOrAwardDAO.findAll(scholarshipNominateOrAwardIds);
			scholarshipNominateOrAwardList.stream().forEach(scholarshipNominateOrAward ->{
				scholarshipNominateOrAward.setStatus(ScholarshipNominateOrAwardStatus.AWARD_ACTIVATION_REJECTED);
			});
			scholarshipNominateOrAwardDAO.updateAll(scholarshipNominateOrAwardList);
		}
		// Events are raised only after all status changes have been handed to the DAOs. Any
		// exception during event processing, including a null requester type, is caught here and
		// printed, so it stops the remaining events but does not propagate out of delete.
		try {
			schawardlistSetup.stream().forEach(schawardlistSet -> {
				long scholarshipAwardeeListSetupId = schawardlistSet.getId();
				Object[] contextData = { scholarshipAwardeeListSetupId};
				// Only "Applicant" and "Student" requester types, compared without regard to case,
				// raise an event; any other value raises none.
				if (schawardlistSet.getRequesterType().toString().equalsIgnoreCase("Applicant")) {
					userTriggeredEventProcessorService.processEvent("SCHOLARSHIP_REJECTED_APPLICANT",contextData);
				} else if(schawardlistSet.getRequesterType().toString().equalsIgnoreCase("Student")) {
					userTriggeredEventProcessorService.processEvent("SCHOLARSHIP_REJECTED_STUDENT", contextData);
				}
			});
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	
	
	}
	
	/**
	 * Activates awards for the selected grid rows and returns one result model per processed
	 * input, with the validation or processing messages for rows that could not be activated. An
	 * empty input returns an empty list. The acting user is resolved once and shared by all
	 * batches.
	 */
	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public List<ScholarshipAwardeedListModel> activeScholarshipGenerateCreditNote(List<WsScholarshipAwardeeListSetup> wsScholarshipAwardeeListSetup) {
	    List<ScholarshipAwardeedListModel> scholarshipAwardeedListModelList = new ArrayList<>();
	    Long userId = academiaHelper.getUserIdFromTheSecurityContext();
	    User actionBy = new User();
	    actionBy.setId(userId);
	    
	    // Process in batches
	    for (int i = 0; i < wsScholarshipAwardeeListSetup.size(); i += BATCH_SIZE) {
	        int end = Math.min(i + BATCH_SIZE, wsScholarshipAwardeeListSetup.size());
	        List<WsScholarshipAwardeeListSetup> batch = wsScholarshipAwardeeListSetup.subList(i, end);
	        
	        processScholarshipBatch(batch, actionBy, scholarshipAwardeedListModelList);
	    }
	    
	    return scholarshipAwardeedListModelList;
	}

	/**
	 * Processes one batch. Each model is validated; valid ones get credit notes generated
	 * according to scholarship category, and the related awardee, cost centre and nomination
	 * changes are queued. The accounting balance is reduced by the model amount. After the loop,
	 * the queued changes are written in a fixed order: cost centre lines, awardees, nominations,
	 * accounting setups. Results are appended to the caller's list.
	 */
	private void processScholarshipBatch(List<WsScholarshipAwardeeListSetup> batch, 
	                                     User actionBy, 
	                                     List<ScholarshipAwardeedListModel> modelList) {
	    
	    // Cache lookups to avoid repeated DB calls within batch
	    Map<Long, Program> programCache = new HashMap<>();
	    // Scholarships are cached by id, so several models for the same scholarship in one batch
	    // share one instance and its awardee-slot count keeps falling across them.
	    Map<Long, Scholarship> scholarshipCache = new HashMap<>();
	    Map<Long, ScholarshipAccountingSetup> accountingSetupCache = new HashMap<>();
	    Map<Long, ScholarshipNominateOrAward> nominationCache = new HashMap<>();
	    Map<Long, ScholarshipRaiseRequest> raiseReqCache = new HashMap<>();
	    Map<Long, Boolean> costCentreBillExistCache = new HashMap<>();
	    
	    // Entities changed during the loop are collected here and saved only after every model in
	    // the batch has been handled.
	    List<CostCenterAndPoetDetail> costCentreUpdates = new ArrayList<>();
	    List<ScholarshipAwardeeListSetup> awardeeListUpdates = new ArrayList<>();
	    List<ScholarshipNominateOrAward> nominationUpdates = new ArrayList<>();
	    List<ScholarshipAccountingSetup> accountingSetupUpdates = new ArrayList<>();
	    
	    // Each model runs inside its own try block, so a failure in one model is reported in the
	    // results and the loop moves on to the next model.
	    for (WsScholarshipAwardeeListSetup model : batch) {
	        ScholarshipAwardeedListModel result = null;
	        try {
	            // The validation result is always added to the output, whether it passed or not.
	            result = isValidationSatisfied(model);
	            modelList.add(result);
	            
	            // A model with any failed rule gets no credit note, and its already-added result
	            // carries the messages.
	            if (result.getIsValidationFound()) {
	                continue; // Skip to next model
	            }
	            
	            // Fetch Program with caching
	            Program program = programCache.computeIfAbsent(
	                model.getProgramId(), 
	                id -> progamservice.findFullProgramById(id)
	            );
	            
	            // Stays 0 unless a credit note is created; the balance update below runs only when
	            // this ends positive.
	            Long creditNoteId = 0L;
	            
	            // Departmental awards: one credit note per cost centre and POET line of the raise
	            // request, each for that line's own amount. The scholarship category on the model
	            // must be set, otherwise equals throws and the model is reported as a processing
	            // error.
	            if (model.getScholarshipCategory().equals(ScholarshipCategoryEnum.DEPARTMENTAL)) {
	                List<WsCostCenterAndPoetDetail> costCenterAndPoetDetail = 
	                    scholarshipRaiseRequestDAO.getCostcenterDetail(model.getScholarshipRaiseReqId());
	                
	                ScholarshipRaiseRequest scholarshipRaiseReq = raiseReqCache.computeIfAbsent(
	                    model.getScholarshipRaiseReqId(),
	                    id -> scholarshipRaiseRequestDAO.findById(id)
	                );
	                
	                // If any line already has a bill, an exception ends this model's processing
	                // and it is reported as an error; lines handled before that line stay in the
	                // update queues.
	                for (WsCostCenterAndPoetDetail wsCostCenterAndPoetDetail : costCenterAndPoetDetail) {
	                    Long ccId = wsCostCenterAndPoetDetail.getId();
	                    
	                    // Whether a line already has a bill is cached per line id for the rest of
	                    // the batch, using checkBillIdExistInCostCentrePoetDetail.
	                    Boolean isExists = costCentreBillExistCache.computeIfAbsent(
	                        ccId,
	                        k -> checkBillIdExistInCostCentrePoetDetail(k)
	                    );
	                    
	                    if (!isExists) {
	                        creditNoteId = generateScholarshipCreditNote(
	                            wsCostCenterAndPoetDetail.getFeeStageHeadConfigId(),
	                            wsCostCenterAndPoetDetail.getAmountCostCen(),
	                            scholarshipRaiseReq, 
	                            null, 
	                            null,
	                            program.getAcademyLocation().getId()
	                        );
	                        
	                        // Queue updates; persisted after the batch
	                        CostCenterAndPoetDetail costCenterAndPoet = costCenterAndPoetDetailDAO.findById(ccId);
	                        BillHeader billHeader = new BillHeader();
	                        billHeader.setId(creditNoteId);
	                        costCenterAndPoet.setBillHeader(billHeader);
	                        costCentreUpdates.add(costCenterAndPoet);
	                        
	                        // The awardee is looked up by raise request id and marked activated
	                        // with the new bill; with several lines it is queued once per line,
	                        // and the last queued update carries the last line's bill id.
	                        ScholarshipAwardeeListSetup awardeeList = 
	                            scholarshipAwardeeListSetupDAO.findAwardeeListByRaiseRequestId(
	                                model.getScholarshipRaiseReqId()
	                            );
	                        BillHeader bh = new BillHeader();
	                        bh.setId(creditNoteId);
	                        awardeeList.setBillHeader(bh);
	                        awardeeList.setActionBy(actionBy);
	                        awardeeList.setStatus(ScholarshipAwardeeStatusEnum.SCHOLARSHIP_ACTIVATED);
	                        awardeeListUpdates.add(awardeeList);
	                        
	                        // The nomination linked to the awardee, if any, is loaded again by id
	                        // and queued as activated.
	                        if (awardeeList.getScholarshipNominateOrAward() != null) {
	                            ScholarshipNominateOrAward nom = 
	                                scholarshipNominateOrAwardDAO.findById(
	                                    awardeeList.getScholarshipNominateOrAward().getId()
	                                );
	                            nom.setStatus(ScholarshipNominateOrAwardStatus.SCHOLARSHIP_ACTIVATED);
	                            nominationUpdates.add(nom);
	                        }
	                        
	                        // The award event is raised immediately with the awardee id, before
	                        // the queued updates are written.
	                        if (awardeeList.getId() != null) {
	                            Object[] contextData = { awardeeList.getId() };
	                            userTriggeredEventProcessorService.processEvent(
	                                "SCHOLARSHIP_AWARDED", 
	                                contextData
	                            );
	                        }
	                    } else {
	                        throw new AcademiaApplicationException(
	                            "Scholarship Already Activated", 
	                            ErrorCodeEnum.VALIDATION_EXCEPTION
	                        );
	                    }
	                }
	                
	            } else if (model.getScholarshipCategory().equals(ScholarshipCategoryEnum.NOMINATION) || 
	                       model.getScholarshipCategory().equals(ScholarshipCategoryEnum.NRF) || 
	                       model.getScholarshipCategory().equals(ScholarshipCategoryEnum.NSFAS)) {
	                
	                // Nomination, NRF and NSFAS awards: the model is refused if its nomination
	                // already has a bill; otherwise the accounting setup is found from the
	                // nomination's scholarship and the model's financial year.
	                if (checkBillIdExistForNomination(model.getNominationId())) {
	                    throw new AcademiaApplicationException(
	                        "Scholarship Already Activated", 
	                        ErrorCodeEnum.VALIDATION_EXCEPTION
	                    );
	                } else {
	                    ScholarshipNominateOrAward nomination = nominationCache.computeIfAbsent(
	                        model.getNominationId(),
	                        id -> scholarshipNominateOrAwardDAO.findById(id)
	                    );
	                    
	                    ScholarshipAccountingSetup accountingSetup = 
	                        scholarshipAccountingSetupDAO.findAccountingSetupByScholarshipIdAndAccountingYearId(
	                            nomination.getScholarship().getId(), 
	                            model.getFinancialYearId()
	                        );
	                    
	                    accountingSetupCache.putIfAbsent(accountingSetup.getId(), accountingSetup);
	                    
	                    // One credit note is made per cost centre line of that accounting setup,
	                    // and each uses the full nomination amount; for example two lines and an
	                    // amount of 5000 give two bills of 5000.
	                    List<WSScholarshipAccountingCostCentrePoetDetails> details = 
	                        scholarshipAccountingSetupDAO.getScholarshipAccountingCostcenterDetail(
	                            accountingSetup.getId()
	                        );
	                    
	                    for (WSScholarshipAccountingCostCentrePoetDetails detail : details) {
	                        creditNoteId = generateScholarshipCreditNote(
	                            detail.getFeeStageHeadConfigId(), 
	                            nomination.getAmount(), 
	                            null, 
	                            detail, 
	                            nomination,
	                            program.getAcademyLocation().getId()
	                        );
	                        
	                        // Queue updates
	                        ScholarshipAwardeeListSetup awardeeList = 
	                            scholarshipAwardeeListSetupDAO.findAwardeeListByNominationId(nomination.getId());
	                        BillHeader billHeader = new BillHeader();
	                        billHeader.setId(creditNoteId);
	                        awardeeList.setBillHeader(billHeader);
	                        awardeeList.setActionBy(actionBy);
	                        awardeeList.setStatus(ScholarshipAwardeeStatusEnum.SCHOLARSHIP_ACTIVATED);
	                        awardeeListUpdates.add(awardeeList);
	                        
	                        if (awardeeList.getScholarshipNominateOrAward() != null) {
	                            ScholarshipNominateOrAward nom = 
	                                scholarshipNominateOrAwardDAO.findById(
	                                    awardeeList.getScholarshipNominateOrAward().getId()
	                                );
	                            nom.setStatus(ScholarshipNominateOrAwardStatus.SCHOLARSHIP_ACTIVATED);
	                            nominationUpdates.add(nom);
	                        }
	                        
	                        if (awardeeList.getId() != null) {
	                            Object[] contextData = { awardeeList.getId() };
	                            userTriggeredEventProcessorService.processEvent(
	                                "SCHOLARSHIP_AWARDED", 
	                                contextData
	                            );
	                        }
	                    }
	                }
	            }
	            
	            // Update scholarship amounts if credit note was generated
	            if (creditNoteId > 0) {
	                // The balance is reduced once per model by its amount, however many bills were
	                // created; for example a balance of 10000 and an amount of 2500 leave 7500.
	                // This setup is read using the model's scholarship id and financial year.
	                ScholarshipAccountingSetup accountingSetup = 
	                    scholarshipAccountingSetupDAO.findAccountingSetupByScholarshipIdAndAccountingYearId(
	                        model.getScholarshipId(), 
	                        model.getFinancialYearId()
	                    );
	                
	                // Fetch scholarship with caching
	                Scholarship scholarship = scholarshipCache.computeIfAbsent(
	                    model.getScholarshipId(),
	                    id -> scholarshipService.findById(id)
	                );
	                
	                double balanceAmount = accountingSetup.getScholarshipBalanceAmount() - model.getAmount();
	                accountingSetup.setScholarshipBalanceAmount(balanceAmount);
	                accountingSetupUpdates.add(accountingSetup);
	                
	                // Awardee slots drop by one only when a positive limit is set; null or 0
	                // leaves them unchanged. The scholarship is saved at once rather than queued.
	                if (scholarship.getMaxNoAwardees() != null && scholarship.getMaxNoAwardees() != 0) {
	                    scholarship.setMaxNoAwardees(scholarship.getMaxNoAwardees() - 1);
	                    scholarshipService.update(scholarship);
	                }
	            }
	            
	        } catch (Exception ex) {
	            // The error entry reuses the validation result when one exists, marks it failed,
	            // and records the exception message with student and scholarship identifiers for
	            // display.
	            ScholarshipAwardeedListModel errorModel = result != null ? result : new ScholarshipAwardeedListModel();
	            errorModel.setIsValidationFound(true);
	            errorModel.setMessageForinsuffientAmount("Processing_Error: " + ex.getMessage());
	            errorModel.setStudentCode(model.getStudentCode());
	            errorModel.setStudentName(model.getStudentName());
	            errorModel.setScholarshipCode(model.getScholarshipCode());
	            errorModel.setScholarshipName(model.getScholarshipName());
	            modelList.add(errorModel);
	            
	            LOGGER.error("Error processing scholarship awardee. studentId=" + model.getStudentId()
	                    + ", scholarshipRaiseReqId=" + model.getScholarshipRaiseReqId(), ex);
	        }
	    }
	    
	    // Persist all queued updates at the end
	    if (!costCentreUpdates.isEmpty()) {
	        // Queued changes are written only after the whole batch, so nothing from this batch is
	        // saved through these lists until every model has been processed.
	        for (CostCenterAndPoetDetail c : costCentreUpdates) {
	            costCenterAndPoetDetailDAO.update(c);
	        }
	    }
	    
	    if (!awardeeListUpdates.isEmpty()) {
	        for (ScholarshipAwardeeListSetup a : awardeeListUpdates) {
	            scholarshipAwardeeListSetupDAO.update(a);
	        }
	    }
	    
	    if (!nominationUpdates.isEmpty()) {
	        for (ScholarshipNominateOrAward n : nominationUpdates) {
	            scholarshipNominateOrAwardDAO.update(n);
	        }
	    }
	    
	    if (!accountingSetupUpdates.isEmpty()) {
	        for (ScholarshipAccountingSetup s : accountingSetupUpdates) {
	            scholarshipAccountingSetupDAO.update(s);
	        }
	    }
	}

	/**
	 * Checks one model against the activation rules and returns a result whose isValidationFound
	 * flag is true if any rule fails. Null input and an already-activated awardee return at once.
	 * The other checks all run, and each writes its own message field, so one result can carry
	 * several failures.
	 */
	private ScholarshipAwardeedListModel isValidationSatisfied(WsScholarshipAwardeeListSetup model) {
	    // Validate input
	    ScholarshipAwardeedListModel result = new ScholarshipAwardeedListModel();
	    result.setIsValidationFound(false);
	    if (model == null) {
	        result.setIsValidationFound(true);
	        result.setMessageForinsuffientAmount("Invalid Input Data");
	        return result;
	    }

	    // Fetch awardee list setup
	    if (model.getId() != null) {
	        // An awardee counts as already activated if it has a bill header or its status code
	        // name matches SCHOLARSHIP_ACTIVATED.
	        ScholarshipAwardeeListSetup sals = scholarshipAwardeeListSetupDAO.findById(model.getId());

	        if (sals != null && (sals.getBillHeader() != null || 
	                sals.getStatus().toCodeName().equals(ScholarshipAwardeeStatusEnum.SCHOLARSHIP_ACTIVATED.toCodeName()))) {
	            result.setId(model.getId());
	            result.setStudentCode(model.getStudentCode());
	            result.setStudentName(model.getStudentName());
	            result.setIsValidationFound(true);
	            result.setMessageForScholarshipInProcess("SCHOLARSHIP_ALREADY_ACTIVATED");
	            return result; // Early return if already activated
	        }
	    }

	    // Fetch accounting setup
	    ScholarshipAccountingSetup accountingSetup = 
	            scholarshipAccountingSetupDAO.findAccountingSetupByScholarshipIdAndAccountingYearId(model.getScholarshipId(), model.getFinancialYearId());
	    // Fetch scholarship
	    Scholarship scholarship = scholarshipService.findById(model.getScholarshipId());
	    // Only an explicit FALSE from the admission check fails the model; a null answer lets it
	    // pass.
	    Boolean isStudentAvailableInProgramBatch = admissionDao.isStudentAvailableInProgramBatch(model.getStudentId(),model.getProgramId(), model.getBatchId());
	    // Validation 1: Check accounting setup balance
	    if (accountingSetup == null || 
	        accountingSetup.getScholarshipBalanceAmount() == null || 
	        accountingSetup.getScholarshipBalanceAmount() <= 0 || 
	        accountingSetup.getScholarshipBalanceAmount() < model.getAmount()) {

	        // The balance check fails on a missing setup, a null or non-positive balance, or a
	        // balance below the amount; for example a balance of 3000 and an amount of 3500 fail,
	        // while an equal balance passes.
	        result.setScholarshipCode(model.getScholarshipCode());
	        result.setScholarshipName(model.getScholarshipName());
	        result.setMessageForinsuffientAmount("IN_SUFFICIENT_AMOUNT_FOR_SCHOLARSHIP");
	        result.setIsValidationFound(true);
	    }

	    // Validation 3: Check max amount per student
	    if (scholarship != null && 
	        scholarship.getMaxAmountPerStudent() != null && 
	        model.getAmount() > scholarship.getMaxAmountPerStudent()) {

	        // Only an amount strictly above the per-student maximum fails; an amount equal to the
	        // maximum passes, and a null maximum means no limit.
	        result.setStudentCode(model.getStudentCode());
	        result.setStudentName(model.getStudentName());
	        result.setMessageForMaxperStudentAmount("AMOUNT_EXCEEDS_MAX_PER_STUDENT");
	        result.setIsValidationFound(true);
	    }

	    // Validation 4: Check max number of awardees
	    if (scholarship != null && 
	        scholarship.getMaxNoAwardees() != null && 
	        scholarship.getMaxNoAwardees() == 0) {

	        // A slot count of exactly 0 means no awardees are left; null means the scholarship has
	        // no limit.
	        result.setScholarshipCode(model.getScholarshipCode());
	        result.setScholarshipName(model.getScholarshipName());
	        result.setMessageForNoOFAwardees("NO_OF_AWARDEES_LIMIT_EXCEEDED");
	        result.setIsValidationFound(true);
	    }
	    if (Boolean.FALSE.equals(isStudentAvailableInProgramBatch)) {

	        result.setStudentCode(model.getStudentCode());
	        result.setStudentName(model.getStudentName());
	        result.setMessageForProgramBatch("NOT_AVAILABLE_IN_PROGRAM_BATCH");
	        result.setIsValidationFound(true);
	    }
	    
     	// Validation 5: Check exclusive scholarships
		// Student can't be awarded with exclusive scholarship along with other scholarship
		List<ScholarshipNominateOrAward> awardedList = scholarshipNominateOrAwardDAO.findAllScholarshipDetailsById(model.getStudentId(), null, model.getScholarshipId(), model.getFinancialYearId());
		// Existing nominations and raise requests for this student, scholarship and financial year
		// are collected. validateWithAccountingYearSetup reports a conflict by throwing, and any
		// exception from it is recorded as an exclusive-scholarship failure.
		List<ScholarshipRaiseRequest> raiseList = scholarshipRaiseRequestDAO.findAllScholarshipDetailsById(model.getStudentId(), null, model.getScholarshipId(), model.getFinancialYearId());
		if(CollectionUtils.isNotEmpty(awardedList) || CollectionUtils.isNotEmpty(raiseList)) {
			try {
				scholarshipNominateOrAwardService.validateWithAccountingYearSetup(model.getScholarshipId(), awardedList, raiseList);
			} catch (Exception e) {
				result.setScholarshipCode(model.getScholarshipCode());
		        result.setScholarshipName(model.getScholarshipName());
		        result.setStudentCode(model.getStudentCode());
		        result.setStudentName(model.getStudentName());
		        result.setMessageForExclusiveScholarship("SELECTED_SCHOLARSHIP_IS_EXCLUSIVE_AND_CANNOT_BE_PROCESSED");
		        result.setIsValidationFound(true);
			}
		}

	    return result;
	}

	/**
	 * Creates one scholarship credit-note bill and its single fee line, then returns the new bill
	 * id. Scholarship, fee plan, currency, student, admission and period configuration come from
	 * the raise request on the departmental path, or from the accounting detail and nomination on
	 * the other paths. When both sets are passed, the nomination values overwrite the raise
	 * request's values.
	 */
	private Long generateScholarshipCreditNote(Long feeStageHeadConfigId, Double amountCostCen, 
	        ScholarshipRaiseRequest scholarshipRaiseReq, 
	        WSScholarshipAccountingCostCentrePoetDetails wsScholarCostCentreAndPoetDetails, 
	        ScholarshipNominateOrAward nomination,
	        Long academyLocationId) {

	    FeePlan feePlan = null;
	    Currency currency = null;
	    Scholarship scholarship = null;

	    Long userId = null;
	    Long admissionId = null;
	    Long progBatchPeriodConfId = null;

	    // A null amount is billed as 0.0 rather than failing.
	    Double amount = (amountCostCen != null) ? amountCostCen : 0.0;

	    if (scholarshipRaiseReq != null) {
	        scholarship = scholarshipDAO.findById(scholarshipRaiseReq.getScholarship().getId());

	        if (scholarship != null) {
	            feePlan = scholarship.getFeePlan();
	            currency = scholarship.getCurrency();
	        }

	        userId = (scholarshipRaiseReq.getStudent() != null)
	                ? scholarshipRaiseReq.getStudent().getId() : null;

	        admissionId = (scholarshipRaiseReq.getAdmission() != null)
	                ? scholarshipRaiseReq.getAdmission().getId() : null;
	    }

	    if (wsScholarCostCentreAndPoetDetails != null && nomination != null) {
	        ScholarshipAccountingSetup accountingSetup =
	                scholarshipAccountingSetupDAO.findById(wsScholarCostCentreAndPoetDetails.getScholarshipAccountingSetupId());

	        if (accountingSetup != null && accountingSetup.getScholarship() != null) {
	            scholarship = scholarshipDAO.findById(accountingSetup.getScholarship().getId());
	        }

	        if (scholarship != null) {
	            feePlan = scholarship.getFeePlan();
	            currency = scholarship.getCurrency();
	        }

	        userId = (nomination.getStudent() != null)
	                ? nomination.getStudent().getId() : null;

	        admissionId = (nomination.getAdmission() != null)
	                ? nomination.getAdmission().getId() : null;

	        if (nomination.getProgBatchPeriodConfig() != null) {
	            progBatchPeriodConfId = nomination.getProgBatchPeriodConfig().getId();
	        }
	    }

	    // A currency on the fee plan takes precedence over the scholarship's own currency.
	    if (feePlan != null && feePlan.getCurrency() != null) {
	        currency = feePlan.getCurrency();
	    }

	    // A bill cannot be raised without a student id; this exception is caught by the batch loop
	    // and the model is reported as a processing error.
	    if (userId == null) {
	        throw new RuntimeException("UserId not found for Scholarship Credit Note generation.");
	    }

	    // The bill is tied to the student's current program batch seat configuration as returned
	    // by the DAO.
	    Long pbstId = programBatchSeatConfigurationDAO.findCurrentPBSCId(userId);
	    
	    BillHeader billHeader = new BillHeader();
	    ProgramBatchSeatConfiguration pbsc = new ProgramBatchSeatConfiguration();
	    pbsc.setId(pbstId);
	    billHeader.setProgramBatchSeatConfig(pbsc);
	    
		BilledUserType billedUserType = new BilledUserType();
		billedUserType.setId(1l);
		billHeader.setRaiseBillFor(billedUserType);
		// The bill is marked as an automatic scholarship bill payable, fully pending, with billing
		// and due dates both set to now.
		billHeader.setRaiseBillType(RaiseBillType.SCHOLARSHIP);
		billHeader.setRaiseBillCategory(RaiseBillCategory.BILL_PAYABLE);
		billHeader.setBillingDate(new Date());
		billHeader.setDueDate(new Date());
		billHeader.setBillStatus(BillStatus.FULLY_PENDING);
		Student student = new Student();
		student.setId(userId);
		billHeader.setStudent(student);
	    billHeader.setTotalAmount(amount); 
	    billHeader.setCurrency(currency);
		billHeader.setBillGenerationType(BillGenerationType.AUTOMATIC);

	    // Scholarship, admission and period configuration are attached only when they were
	    // resolved; related records are referenced by id-only instances.
	    if (scholarship != null) {
	        billHeader.setScholarship(scholarship);
	    }

	    if (admissionId != null) {
	    	Admission ad = new Admission();
	    	ad.setId(admissionId);
	        billHeader.setAdmission(ad);
	    }

	    if (progBatchPeriodConfId != null) {
	    	ProgramBatchPeriodConfiguration pbpc = new ProgramBatchPeriodConfiguration();
	    	pbpc.setId(progBatchPeriodConfId);
	        billHeader.setProgramBatchPeriodConfig(pbpc);
	    }
		 AcademyLocation al = new AcademyLocation();
		 al.setId(academyLocationId);
		billHeader.setAcademyLocation(al);
	    // billHeaderService.create returns the new id, which is needed for the fee line and is
	    // handed back for linking to cost centre lines and awardees.
	    Long billHeaderId = billHeaderService.create(billHeader);

	    saveBillFeePlanRuleStageForScholarshipCreditNote(billHeaderId, feeStageHeadConfigId, amount);

	    return billHeaderId;
	}
	
	/**
	 * Writes the bill's only fee line for the given fee stage head configuration; fee, billable
	 * and balance amounts are all equal, so the whole amount is still outstanding.
	 */
	private void saveBillFeePlanRuleStageForScholarshipCreditNote(Long billHeaderId, Long feeStageHeadConfigId, Double amount) {
        BillFeePlanRuleStage bfprs = new BillFeePlanRuleStage();
        BillHeader bh = new BillHeader();
        bh.setId(billHeaderId);
		bfprs.setBillHeader(bh);
		
        FeeStageHeadConfiguration feeStageHeadConfig = new FeeStageHeadConfiguration();
        feeStageHeadConfig.setId(feeStageHeadConfigId);
		bfprs.setFeeStageHeadConfiguration(feeStageHeadConfig);
		
        bfprs.setFeeAmount(amount);
        bfprs.setBillableAmount(amount);
		bfprs.setBalanceAmount(amount);
		
		billFeePlanRuleStageDAO.create(bfprs);
    }

	/**
	 * Builds statement rows for a student's scholarships. For each row it sums the fee adjustments
	 * made against its credit notes: adjustments whose master points at a bill go to recovered,
	 * and those pointing at a payment go to electronic. For example, adjustments of 300
	 * bill-linked and 200 payment-linked give recovered 300 and electronic 200.
	 */
	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public List<ScholarshipDataModelForSOA> getBurseryDataAndBillDataByStudentId(Long studentId) {
		List<ScholarshipDataModelForSOA> awardeeListSetupData = scholarshipAwardeeListSetupDAO.getBurseryDataAndBillDataByStudentId(studentId);
		for(ScholarshipDataModelForSOA tempModel : awardeeListSetupData) {
			Double billAdjustAmount =0.0;
			Double paymentAdjustAmount=0.0;
			// Nomination rows look only at adjustments against the row's own bill.
			if(tempModel.getNominationId()!=null) {
				Long billHeaderId = tempModel.getBillHeaderId();
				List<ScholarshipDataModelForSOA> feeAdjustementDetailModelList =scholarshipAwardeeListSetupDAO.getAdjustedAmountsForScholarshipFromAdjustmentDetail(billHeaderId);
				for(ScholarshipDataModelForSOA tempData : feeAdjustementDetailModelList) {
					ScholarshipDataModelForSOA feeAdjustedMasterModel = scholarshipAwardeeListSetupDAO.getFeeAdjustedMasterModel(tempData.getAdjustmentMasterId());
					// Each master is counted with the amount from its adjustment detail; a master
					// with neither a bill nor a payment id adds nothing.
					feeAdjustedMasterModel.setCommonAdjustedAmount(tempData.getFeeAdjustedDetailAmount());
					if(feeAdjustedMasterModel.getBillHeaderId()!=null) {
						billAdjustAmount=billAdjustAmount+feeAdjustedMasterModel.getCommonAdjustedAmount();
					}else if(feeAdjustedMasterModel.getPaymentHeaderId()!=null){
						paymentAdjustAmount=paymentAdjustAmount+feeAdjustedMasterModel.getCommonAdjustedAmount();
					}
				}
				tempModel.setRecovered(billAdjustAmount);
				tempModel.setElectronic(paymentAdjustAmount);
				tempModel.setReceived(tempModel.getReceived());
				
		}else if (tempModel.getRaiseRequestId()!=null){
			// Raise-request rows total the adjustments and received amounts over all departmental
			// credit notes of the student, since that query depends only on the student id, so
			// every such row of the student gets the same totals.
			Double receivedForDeparmental = 0.0;
			List<ScholarshipDataModelForSOA> scholarshipAndCreditNoteDetailForDepartmental = scholarshipAwardeeListSetupDAO.getBurseryDataAndBillDataByStudentIdForDepartmental(studentId);
			for(ScholarshipDataModelForSOA tempModelForCreditNoteId : scholarshipAndCreditNoteDetailForDepartmental) {
				Long billHeaderId = tempModelForCreditNoteId.getBillHeaderId();
				List<ScholarshipDataModelForSOA> feeAdjustementDetailModelList =scholarshipAwardeeListSetupDAO.getAdjustedAmountsForScholarshipFromAdjustmentDetail(billHeaderId);
				for(ScholarshipDataModelForSOA tempData : feeAdjustementDetailModelList) {
					ScholarshipDataModelForSOA feeAdjustedMasterModel = scholarshipAwardeeListSetupDAO.getFeeAdjustedMasterModel(tempData.getAdjustmentMasterId());
					feeAdjustedMasterModel.setCommonAdjustedAmount(tempData.getFeeAdjustedDetailAmount());
					if(feeAdjustedMasterModel.getBillHeaderId()!=null) {
						billAdjustAmount=billAdjustAmount+feeAdjustedMasterModel.getCommonAdjustedAmount();
					}else if(feeAdjustedMasterModel.getPaymentHeaderId()!=null){
						paymentAdjustAmount=paymentAdjustAmount+feeAdjustedMasterModel.getCommonAdjustedAmount();
					}
				}
				// The received amount is summed across all of the student's departmental credit
				// notes.
				receivedForDeparmental=receivedForDeparmental+tempModelForCreditNoteId.getReceived();
			}
			tempModel.setRecovered(billAdjustAmount);
			tempModel.setElectronic(paymentAdjustAmount);
			tempModel.setReceived(receivedForDeparmental);
				
			}
		}
		return awardeeListSetupData;
	}
	
	/**
	 * Passes the nomination id straight to the DAO and returns its status text.
	 */
	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public String findScholarshipStatus(Long nominationId) {
		return scholarshipAwardeeListSetupDAO.findScholarshipStatus(nominationId);
	}
	
	/**
	 * True only when the DAO finds a bill id for the nomination, meaning a credit note was already
	 * generated for it.
	 */
	public Boolean checkBillIdExistForNomination(Long nominationId) {
		Long BillId= scholarshipAwardeeListSetupDAO.findBillIdByNominationId(nominationId);
		if(BillId!=null) {
			return true;
		}
		return false;
	}
	
	/**
	 * False when the cost centre line does not exist or has no bill; true only when a bill is
	 * linked.
	 */
	public boolean checkBillIdExistInCostCentrePoetDetail(Long costCenterAndPoetDetailId) {
	    CostCenterAndPoetDetail costCenterAndPoet =  costCenterAndPoetDetailDAO.findById(costCenterAndPoetDetailId);
	    if(costCenterAndPoet!=null && costCenterAndPoet.getBillHeader()!=null) {
            return true;
        }
        return false;
    }
	
	/**
	 * Passes the raise request id to the DAO duplicate check and returns its answer.
	 */
	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public Boolean checkDuplicatescholarshipAwardeeListSetup(Long scholarshipRaisRequestId) {
		return scholarshipAwardeeListSetupDAO.checkDuplicatescholarshipAwardeeListSetup(scholarshipRaisRequestId);
	}
	
	/**
	 * Reverses an activated award. The nomination path is taken when nominationId is set,
	 * otherwise the raise-request path when raiseRequestId is set; with neither, nothing changes.
	 * Each path cancels the relevant bill or bills with the cancellation reason and today's date,
	 * and adds the awarded amount back to the accounting balance. It also restores one awardee
	 * slot, rejects the awardee and linked nomination, and raises an event for student requesters.
	 */
	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public void deleteAwardedRequest(Long id, String reasonForCancellation,String billCancellationReason,Long billId,Long scholarshipId,Long finacialYearId ,Long raiseRequestFinancialYearId,Long nominationId, Long raiseRequestId, Double scholarshipAwardedAmount) {
		 Long userId =academiaHelper.getUserIdFromTheSecurityContext();
		 User actionByUser= new User();
		 actionByUser.setId(userId);
		 if(nominationId!=null) {
		 BillHeader billHeader=billHeaderService.findById(billId);
		 // Settled or partly settled bills first have their settlements removed, using the ids of
		 // the fee adjustment masters found for the bill; pending bills go straight to
		 // cancellation.
		 if (billHeader.getBillStatus().equals(BillStatus.SETTLED)|| billHeader.getBillStatus().equals(BillStatus.PARTLY_SETTLED)) {
			List<Map> feeAdjustmentMasters = feeAdjustmentMasterDAO.findBillAdjustments(billId);
			List<Long> feeAdjustmentMasterIds =new ArrayList<>(0);
			for(Map master : feeAdjustmentMasters) {
				feeAdjustmentMasterIds.add((Long)master.get("id"));
			}
			if (!feeAdjustmentMasterIds.isEmpty()) {
		            billHeaderService.deleteSettlementByAdjustmentMasterIdsForBillcancellation(feeAdjustmentMasterIds, billId);
		          }
			}
		 billHeader.setBillStatus(BillStatus.CANCELLED);
		 billHeader.setCancellationDate(new Date());
		 billHeader.setCancellationNarration(billCancellationReason);
		 ScholarshipAccountingSetup scholarshipAccountingSetup = scholarshipAccountingSetupDAO.findAccountingSetupByScholarshipIdAndAccountingYearId(scholarshipId, finacialYearId);	
		 Scholarship scholarship = scholarshipService.findById(scholarshipId);
		 // The awarded amount is added back to the balance for the given financial year; for
		 // example 7500 plus 2500 gives 10000.
		 Double balanceAmont = scholarshipAccountingSetup.getScholarshipBalanceAmount()+scholarshipAwardedAmount;
		 scholarshipAccountingSetup.setScholarshipBalanceAmount(balanceAmont);
		scholarshipAccountingSetupDAO.update(scholarshipAccountingSetup);
		// A slot is added back whenever a limit is set, including from 0; a null limit stays null.
		if (scholarship.getMaxNoAwardees() != null) {
			scholarship.setMaxNoAwardees(scholarship.getMaxNoAwardees().intValue() + 1);
			scholarshipService.update(scholarship);
		}
		// The awardee and its linked nomination are marked rejected, with the same steps delete
		// uses.
		List<Long> idsToDelete= new ArrayList<Long>();
		idsToDelete.add(id);
		List<Long> scholarshipNominateOrAwardIds = new ArrayList<Long>();
		List<ScholarshipAwardeeListSetup> schawardlistSetup= scholarshipAwardeeListSetupDAO.findAll(idsToDelete);
		schawardlistSetup.stream().forEach(schawardlistSet-> {
			schawardlistSet.setActionBy(actionByUser);
			schawardlistSet.setRemark(reasonForCancellation);
			schawardlistSet.setStatus(ScholarshipAwardeeStatusEnum.AWARD_ACTIVATION_REJECTED);
			if(schawardlistSet.getScholarshipNominateOrAward()!=null && schawardlistSet.getScholarshipNominateOrAward().getId()!=null) {
				scholarshipNominateOrAwardIds.add(schawardlistSet.getScholarshipNominateOrAward().getId());
			}
		});
		scholarshipAwardeeListSetupDAO.updateAll(schawardlistSetup);
		if (CollectionUtils.isNotEmpty(scholarshipNominateOrAwardIds)) {
			List<ScholarshipNominateOrAward> scholarshipNominateOrAwardList = scholarshipNominateOrAwardDAO
					.findAll(scholarshipNominateOrAwardIds);
			scholarshipNominateOrAwardList.stream().forEach(scholarshipNominateOrAward -> {
				scholarshipNominateOrAward.setStatus(ScholarshipNominateOrAwardStatus.AWARD_ACTIVATION_REJECTED);
			});
			scholarshipNominateOrAwardDAO.updateAll(scholarshipNominateOrAwardList);
		}
		// Only student requesters receive the award-rejected event; applicants get none on this
		// path.
		schawardlistSetup.stream().forEach(schAwardList ->{
			Object[] contextData = { schAwardList.getId()};
			if(schAwardList.getRequesterType().toString().equalsIgnoreCase("Student")) {
			userTriggeredEventProcessorService.processEvent("SCHOLARSHIP_AWARD_REJECTED_STUDENT", contextData);
			}
		});
	}else if(raiseRequestId!=null){
		// Departmental path: each cost centre line of the raise request names its own bill, and
		// for each line the bill is cancelled, the balance is restored using the raise request's
		// financial year, and one slot is added back.
		List<WsCostCenterAndPoetDetail> costCenterAndPoetDetail = scholarshipRaiseRequestDAO.getCostcenterDetail(raiseRequestId);
		for (WsCostCenterAndPoetDetail wsCostCenterAndPoetDetail : costCenterAndPoetDetail ) {
			BillHeader billHeader1=billHeaderService.findById(wsCostCenterAndPoetDetail.getBillHeaderId());
			if (billHeader1.getBillStatus().equals(BillStatus.SETTLED)|| billHeader1.getBillStatus().equals(BillStatus.PARTLY_SETTLED)) {
				List<Map> feeAdjustmentMasters = feeAdjustmentMasterDAO.findBillAdjustments(billId);
				List<Long> feeAdjustmentMasterIds =new ArrayList<>(0);
				for(Map master : feeAdjustmentMasters) {
					feeAdjustmentMasterIds.add((Long)master.get("id"));
				}
				if (!feeAdjustmentMasterIds.isEmpty()) {
			            billHeaderService.deleteSettlementByAdjustmentMasterIdsForBillcancellation(feeAdjustmentMasterIds, billId);
			          }
				}
			 billHeader1.setBillStatus(BillStatus.CANCELLED);
			 billHeader1.setCancellationDate(new Date());
			 billHeader1.setCancellationNarration(billCancellationReason);
			 ScholarshipAccountingSetup scholarshipAccountingSetup = scholarshipAccountingSetupDAO.findAccountingSetupByScholarshipIdAndAccountingYearId(scholarshipId, raiseRequestFinancialYearId);	
			 Scholarship scholarship = scholarshipService.findById(scholarshipId);
			 Double balanceAmont1 = scholarshipAccountingSetup.getScholarshipBalanceAmount()+scholarshipAwardedAmount;
			 scholarshipAccountingSetup.setScholarshipBalanceAmount(balanceAmont1);
			scholarshipAccountingSetupDAO.update(scholarshipAccountingSetup);
			if (scholarship.getMaxNoAwardees() != null) {
				scholarship.setMaxNoAwardees(scholarship.getMaxNoAwardees().intValue() + 1);
				scholarshipService.update(scholarship);
			}
		}
		// After the lines are handled, the awardee and any linked nomination are rejected exactly
		// as in the nomination path.
		List<Long> idsToDelete= new ArrayList<Long>();
		idsToDelete.add(id);
		List<Long> scholarshipNominateOrAwardIds = new ArrayList<Long>();
		List<ScholarshipAwardeeListSetup> schawardlistSetup= scholarshipAwardeeListSetupDAO.findAll(idsToDelete);
		schawardlistSetup.stream().forEach(schawardlistSet-> {
			schawardlistSet.setActionBy(actionByUser);
			schawardlistSet.setRemark(reasonForCancellation);
			schawardlistSet.setStatus(ScholarshipAwardeeStatusEnum.AWARD_ACTIVATION_REJECTED);
			if(schawardlistSet.getScholarshipNominateOrAward()!=null && schawardlistSet.getScholarshipNominateOrAward().getId()!=null) {
				scholarshipNominateOrAwardIds.add(schawardlistSet.getScholarshipNominateOrAward().getId());
			}
		});
		scholarshipAwardeeListSetupDAO.updateAll(schawardlistSetup);
		if (CollectionUtils.isNotEmpty(scholarshipNominateOrAwardIds)) {
			List<ScholarshipNominateOrAward> scholarshipNominateOrAwardList = scholarshipNominateOrAwardDAO
					.findAll(scholarshipNominateOrAwardIds);
			scholarshipNominateOrAwardList.stream().forEach(scholarshipNominateOrAward -> {
				scholarshipNominateOrAward.setStatus(ScholarshipNominateOrAwardStatus.AWARD_ACTIVATION_REJECTED);
			});
			scholarshipNominateOrAwardDAO.updateAll(scholarshipNominateOrAwardList);
		}
		
		schawardlistSetup.stream().forEach(schAwardList ->{
			Object[] contextData = { schAwardList.getId()};
			if(schAwardList.getRequesterType().toString().equalsIgnoreCase("Student")) {
			userTriggeredEventProcessorService.processEvent("SCHOLARSHIP_AWARD_REJECTED_STUDENT", contextData);
			}
		});
	 }
	}

	/**
	 * Passes the date string unchanged to the DAO and returns its POET records.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<POETDataModel> getPOETRecords(String date) {
		return scholarshipAwardeeListSetupDAO.getPOETRecords(date);
	}
	
	/**
	 * Looks up the scholarship's category first, because the DAO's credit-note total is computed
	 * differently per category.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public Double findCreditNoteAmount(Long accountingYearId, Long scholarshipId) {
		ScholarshipCategoryEnum scholarshipCategoryEnum = scholarshipDAO.findScholarshipCategoryByScholarshipId(scholarshipId);
		return scholarshipAwardeeListSetupDAO.findCreditNoteAmount(accountingYearId, scholarshipId, scholarshipCategoryEnum);
	}
	
	/**
	 * Passes the scholarship id, status names and accounting year to the DAO and returns the
	 * matching student ids.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<Long> findAllStudentsFromScholarshipIdsAndScholarshipAwardeeStatusEnum(Long scholarshipId, List<String> status, Long accountingYearId) {
		return scholarshipAwardeeListSetupDAO.findAllStudentsFromScholarshipIdsAndScholarshipAwardeeStatusEnum(scholarshipId, status, accountingYearId);
	}
	

}
