/*
 * Manages scholarship raise requests from submission to closure, on top of
 * ScholarshipRaiseRequestDAO and related DAOs. A request is created with its cost-centre and POET
 * lines plus an initial follow-up row. Reviewers then add follow-up rows through
 * updatScholarshipFollowUpDetailsRequest, which move the request between approved, reassigned and
 * rejected states. A bursary officer's decision is written by saveBursaryOfficerExecutionDetail,
 * which on approval closes the request, builds the awardee list and links each line to a fee stage
 * head configuration. Most other methods pass search filters straight to the DAO, and every method
 * except getBaseDAO runs in a REQUIRED transaction, so rows written in one call commit or roll
 * back together.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.enumeration.AmountType;
import in.oblaro.academia.common.enumeration.ErrorCodeEnum;
import in.oblaro.academia.common.enumeration.PaymentPeriod;
import in.oblaro.academia.common.enumeration.ScholarShipRequstStatus;
import in.oblaro.academia.common.enumeration.ScholarshipFlowUpStatus;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.model.GridData;
import in.oblaro.academia.common.wsentity.WSCostCenter;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.common.wsentity.WSScholarshipDetails;
import in.oblaro.academia.common.wsentity.WSScholarshipExecutionDetail;
import in.oblaro.academia.common.wsentity.WSScholarshipFollowUpDetails;
import in.oblaro.academia.common.wsentity.WSScholarshipProgramBatch;
import in.oblaro.academia.common.wsentity.WsCostCenterAndPoetDetail;
import in.oblaro.academia.common.wsentity.WsScholarshipFollowUpDetailsModel;
import in.oblaro.academia.common.wsentity.WsScholarshipRaiseRequest;
import in.oblaro.academia.server.annotations.Messaging;
import in.oblaro.academia.server.dao.AdmissionDAO;
import in.oblaro.academia.server.dao.CostCenterAndPoetDetailDAO;
import in.oblaro.academia.server.dao.FeeStageHeadConfigurationDAO;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.dao.ScholarshipAccountingSetupDAO;
import in.oblaro.academia.server.dao.ScholarshipDAO;
import in.oblaro.academia.server.dao.ScholarshipExecutionDetailDAO;
import in.oblaro.academia.server.dao.ScholarshipNominateOrAwardDAO;
import in.oblaro.academia.server.dao.ScholarshipRaiseRequestDAO;
import in.oblaro.academia.server.dao.StudentDAO;
import in.oblaro.academia.server.dao.UserDAO;
import in.oblaro.academia.server.entity.Admission;
import in.oblaro.academia.server.entity.CostCenterAndPoetDetail;
import in.oblaro.academia.server.entity.CostCentre;
import in.oblaro.academia.server.entity.FeeHead;
import in.oblaro.academia.server.entity.FeePlanRuleStage;
import in.oblaro.academia.server.entity.FeeStageHeadConfiguration;
import in.oblaro.academia.server.entity.POETMasterDetails;
import in.oblaro.academia.server.entity.Scholarship;
import in.oblaro.academia.server.entity.ScholarshipAccountingSetup;
import in.oblaro.academia.server.entity.ScholarshipExecutionDetail;
import in.oblaro.academia.server.entity.ScholarshipFollowUpDetails;
import in.oblaro.academia.server.entity.ScholarshipNominateOrAward;
import in.oblaro.academia.server.entity.ScholarshipRaiseRequest;
import in.oblaro.academia.server.entity.Student;
import in.oblaro.academia.server.entity.User;
import in.oblaro.academia.server.exception.AcademiaApplicationException;
import in.oblaro.academia.server.model.StudentIntellimaliDataModel;
import in.oblaro.academia.server.scholarship.dao.ScholarshipFollowUpDAO;
import in.oblaro.academia.server.service.ScholarshipAwardeeListSetupService;
import in.oblaro.academia.server.service.ScholarshipNominateOrAwardService;
import in.oblaro.academia.server.service.ScholarshipRaiseRequestService;
import in.oblaro.academia.server.service.UserTriggeredEventProcessorService;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.Set;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.transaction.support.TransactionSynchronizationAdapter;
import org.springframework.transaction.support.TransactionSynchronizationManager;

/**
 * Spring service bean registered as scholarshipRaiseRequestService; it inherits generic operations
 * from GenericServiceImpl and holds no state beyond its injected collaborators.
 */
@Service("scholarshipRaiseRequestService")
public class ScholarshipRaiseRequestServiceImpl extends GenericServiceImpl<ScholarshipRaiseRequest>
		implements ScholarshipRaiseRequestService {

	/**
	 * Main DAO: persists raise requests and runs the grid, lookup and search queries that most
	 * methods here delegate to.
	 */
	@Autowired
	@Qualifier("scholarshipRaiseRequestDAO")
	private ScholarshipRaiseRequestDAO scholarshipRaiseRequestDAO;

	/**
	 * Stores follow-up rows; each review step adds a new row rather than editing the previous one.
	 */
	@Autowired
	@Qualifier("scholarshipFollowUpDAO")
	private ScholarshipFollowUpDAO scholarshipFollowUpDAO;

	/**
	 * Used only when a follow-up is recorded with status APPLIED, to load the reviewer and
	 * requestor users by id.
	 */
	@Autowired
	@Qualifier("userDao")
	private UserDAO userDao;

	/**
	 * Dozer mapper that turns incoming web entities into entities for create, update and execution
	 * detail saving.
	 */
	@Autowired
	private DozerBeanMapper mapper;

	/**
	 * Writes one execution detail row per bursary officer decision.
	 */
	@Autowired
	private ScholarshipExecutionDetailDAO scholarshipExecutionDetailDAO;

	/**
	 * Finds the accounting setup (fee plan rule and stage) of a scholarship for a financial year
	 * when the bursary officer approves a request.
	 */
	@Autowired
	private ScholarshipAccountingSetupDAO scholarshipAccountingSetupDAO;

	/**
	 * Builds the awardee list from a request once the bursary officer has approved and closed it.
	 */
	@Autowired
	private ScholarshipAwardeeListSetupService scholarshipAwardeeListSetupService;

	/**
	 * Reads and creates the fee stage head configurations that approved cost-centre and POET lines
	 * are linked to.
	 */
	@Autowired
	private FeeStageHeadConfigurationDAO feeStageHeadConfigurationDAO;

	/**
	 * Reloads cost-centre and POET lines by id so their fee stage head configuration link can be
	 * updated.
	 */
	@Autowired
	private CostCenterAndPoetDetailDAO costCenterAndPoetDetailDAO;

	/**
	 * Raises notification events on rejection, keyed by event code with the raise request id as
	 * context data.
	 */
	@Autowired
	private UserTriggeredEventProcessorService userTriggeredEventProcessorService;

	/**
	 * Finds earlier nominations or awards for the same student or applicant, scholarship and
	 * financial year before a request is created.
	 */
	@Autowired
	private ScholarshipNominateOrAwardDAO scholarshipNominateOrAwardDAO;

	/**
	 * scholarshipDAO, studentDAO and admissionDAO feed the inactive-student check repeated in
	 * update, reviewer approval and bursary officer approval.
	 */
	@Autowired
	private ScholarshipDAO scholarshipDAO;
	
	@Autowired
	private StudentDAO studentDAO;
	
	@Autowired
	private AdmissionDAO admissionDAO;
    
	/**
	 * Judges a new request against the existing nominations, awards and raise requests found for
	 * the same scholarship and year.
	 */
	@Autowired
	private ScholarshipNominateOrAwardService scholarshipNominateOrAwardService;
	
	/**
	 * Package-private constructor; Spring builds the instance and injects the fields after
	 * construction.
	 */
	ScholarshipRaiseRequestServiceImpl() {
	}

	/**
	 * Starting fee head sequence, and the grouping sequence given to every fee stage head
	 * configuration created here.
	 */
	private static final Long ONE = 1L;

	/**
	 * Supplies the raise request DAO that GenericServiceImpl works with.
	 */
	@Override
	public GenericDAO<ScholarshipRaiseRequest, Long> getBaseDAO() {
		return scholarshipRaiseRequestDAO;
	}

	/**
	 * Creates a request and its first follow-up row. Before saving, for a student and then for an
	 * applicant (both run if both are set), it fetches existing nominations or awards and raise
	 * requests for the same scholarship and financial year. Scholarship and financial year must be
	 * set whenever a student or applicant id is present. Returns the id of the new request, not of
	 * the follow-up.
	 */
	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public Long createScholarshipRaiseRequest(WsScholarshipRaiseRequest wsScholarshipRaiseRequest) {

		ScholarshipRaiseRequest scholarshipRaiseRequest = mapper.map(wsScholarshipRaiseRequest,
				ScholarshipRaiseRequest.class);
		// The mapped request must carry a line list, even an empty one, because the list is
		// streamed below without a null check.
		List<CostCenterAndPoetDetail> costCenterAndPoetDetails = scholarshipRaiseRequest.getCostCenterAndPoetDetails();
		List<ScholarshipNominateOrAward> scholarshipNominateOrAwardList = new ArrayList<>();
		List<ScholarshipRaiseRequest> scholarshipRaiseRequestList = new ArrayList<>();
		if (scholarshipRaiseRequest.getStudent() != null && scholarshipRaiseRequest.getStudent().getId() != null) {

			scholarshipNominateOrAwardList = scholarshipNominateOrAwardDAO.findAllScholarshipDetailsById(
					scholarshipRaiseRequest.getStudent().getId(), null, scholarshipRaiseRequest.getScholarship().getId(),
					scholarshipRaiseRequest.getFinacialYear().getId());

			scholarshipRaiseRequestList = scholarshipRaiseRequestDAO.findAllScholarshipDetailsById(
					scholarshipRaiseRequest.getStudent().getId(), null, scholarshipRaiseRequest.getScholarship().getId(),
					scholarshipRaiseRequest.getFinacialYear().getId());

			// When nothing earlier exists for this scholarship and year,
			// validateWithAccountingYearSetup is not called at all.
			if (CollectionUtils.isNotEmpty(scholarshipNominateOrAwardList)
					|| CollectionUtils.isNotEmpty(scholarshipRaiseRequestList)) {

				scholarshipNominateOrAwardService.validateWithAccountingYearSetup(
						scholarshipRaiseRequest.getScholarship().getId(), scholarshipNominateOrAwardList,
						scholarshipRaiseRequestList);

			}
		}

		// The applicant lookup overwrites the two lists; the student results have already been
		// validated by this point.
		if (scholarshipRaiseRequest.getApplicant() != null && scholarshipRaiseRequest.getApplicant().getId() != null) {

			scholarshipNominateOrAwardList = scholarshipNominateOrAwardDAO.findAllScholarshipDetailsById(null,
					scholarshipRaiseRequest.getApplicant().getId(), scholarshipRaiseRequest.getScholarship().getId(),
					scholarshipRaiseRequest.getFinacialYear().getId());

			scholarshipRaiseRequestList = scholarshipRaiseRequestDAO.findAllScholarshipDetailsById(null,
					scholarshipRaiseRequest.getApplicant().getId(), scholarshipRaiseRequest.getScholarship().getId(),
					scholarshipRaiseRequest.getFinacialYear().getId());

			if (CollectionUtils.isNotEmpty(scholarshipNominateOrAwardList)
					|| CollectionUtils.isNotEmpty(scholarshipRaiseRequestList)) {

				scholarshipNominateOrAwardService.validateWithAccountingYearSetup(
						scholarshipRaiseRequest.getScholarship().getId(), scholarshipNominateOrAwardList,
						scholarshipRaiseRequestList);

			}

		}

		// Each line gets its back-reference to the parent request so the relation is stored with
		// it; nested references that arrive without an id point at no existing row, so they are
		// cleared and the column stays null.
		costCenterAndPoetDetails.stream().forEach(action -> {
			action.setScholarshipRaiseRequest(scholarshipRaiseRequest);
			if (action.getCostCentreChildTransaction() != null && action.getCostCentreChildTransaction().getId() == null)
				action.setCostCentreChildTransaction(null);
			if (action.getPoetMasterContractDetails() != null && action.getPoetMasterContractDetails().getId() == null)
				action.setPoetMasterContractDetails(null);
			if (action.getPoetMasterContractFundSource() != null
					&& action.getPoetMasterContractFundSource().getId() == null)
				action.setPoetMasterContractFundSource(null);
		});
		// The request is saved first because the follow-up row built next refers to it.
		Long id = scholarshipRaiseRequestDAO.saveEntity(scholarshipRaiseRequest);
		// Initial follow-up: requester status APPLIED, reviewer status ASSIGNED, reviewer set to
		// the request's assignee and requestor to its requestBy user, carrying the remark from the
		// incoming request.
		ScholarshipFollowUpDetails scholarshipFollowUpDetails = ScholarshipFollowUpDetails.builder()
				.declerationAcceptance(Boolean.TRUE).followUpRemark(wsScholarshipRaiseRequest.getRemark())
				.raiseRequestorUserId(scholarshipRaiseRequest.getRequestBy())
				.requestStatus(ScholarshipFlowUpStatus.APPLIED).reviewerStatus(ScholarshipFlowUpStatus.ASSIGNED)
				.scholarshipRaiseRequest(scholarshipRaiseRequest)
				.reviewerUserId(scholarshipRaiseRequest.getAssignedTo()).executionDate(new Date()).build();
		scholarshipFollowUpDAO.create(scholarshipFollowUpDetails);
		return id;
	}

	/**
	 * Replaces a request with the incoming state and its lines. Unlike create, it writes no
	 * follow-up row and runs no check against earlier nominations or requests. Returns the id
	 * carried by the incoming request.
	 */
	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public Long updateScholarshipRaiseRequest(WsScholarshipRaiseRequest wsScholarshipRaiseRequest) {
		ScholarshipRaiseRequest scholarshipRaiseRequestForUpdate = mapper.map(wsScholarshipRaiseRequest,
				ScholarshipRaiseRequest.class);
		// Inactive-student rule: when a student is set, the student, admission and scholarship are
		// loaded and the update is refused if the student or the admission is inactive and the
		// scholarship does not allow inactive students. Example: student status false, admission
		// active and whetherAllowInactiveStudents false throw; the same with
		// whetherAllowInactiveStudents true passes. Admission and scholarship ids must then be
		// present.
		if(scholarshipRaiseRequestForUpdate!=null && scholarshipRaiseRequestForUpdate.getStudent()!=null && scholarshipRaiseRequestForUpdate.getStudent().getId()!=null) {
			Student student = this.studentDAO.findById(scholarshipRaiseRequestForUpdate.getStudent().getId());
			Admission admission = this.admissionDAO.findById(scholarshipRaiseRequestForUpdate.getAdmission().getId());
			Scholarship scholarship = this.scholarshipDAO.findById(scholarshipRaiseRequestForUpdate.getScholarship().getId());
            if((!student.getStatus() || !admission.getActiveStatus()) && !scholarship.getWhetherAllowInactiveStudents()) {
            	throw new AcademiaApplicationException("CANT_PROCESS_THE_SELECTED_SCHOLARSHIP_NOT_ALLOWED_INACTIVE_STUDENTS", ErrorCodeEnum.GENERIC_ERROR); 
            }
		}
		List<CostCenterAndPoetDetail> costCenterAndPoetDetails = scholarshipRaiseRequestForUpdate
				.getCostCenterAndPoetDetails();
		// Same line normalisation as in create: back-reference set, id-less nested references
		// cleared.
		costCenterAndPoetDetails.stream().forEach(action -> {
			action.setScholarshipRaiseRequest(scholarshipRaiseRequestForUpdate);
			if (action.getCostCentreChildTransaction() != null && action.getCostCentreChildTransaction().getId() == null)
				action.setCostCentreChildTransaction(null);
			if (action.getPoetMasterContractDetails() != null && action.getPoetMasterContractDetails().getId() == null)
				action.setPoetMasterContractDetails(null);
			if (action.getPoetMasterContractFundSource() != null
					&& action.getPoetMasterContractFundSource().getId() == null)
				action.setPoetMasterContractFundSource(null);
		});
		// Inherited update from GenericServiceImpl persists the request together with its lines.
		update(scholarshipRaiseRequestForUpdate);
		return scholarshipRaiseRequestForUpdate.getId();
	}

	/**
	 * Passes the code-or-name search text to the DAO unchanged.
	 */
	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public List<WSNameValue> getLineUserDetail(String userCodeAndName) {
		return scholarshipRaiseRequestDAO.getLineUserDetail(userCodeAndName);
	}

	/**
	 * Builds one page of the request grid. Scholarship officers get the officer query pair and
	 * everyone else the general one; in both cases a count query with the same filters supplies
	 * the total. limit and page reach only the GridData wrapper, while the DAO queries receive the
	 * filters and dataListCriteria. Each row is then enriched with its cost-centre lines and
	 * follow-up history, one extra query per row for each.
	 */
	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public GridData<WsScholarshipRaiseRequest> getscholarshipRequestGridData(Long requestId, String requesterType,
			Long studentId, Long applicantId, Long scholarshipId, Long requstAssigntoId, String requestStatus,
			Date schfromDate, Date schtoDate, DataListCriteria dataListCriteria, int limit, Long page,
			Long loggedInUser, Long requestById, Boolean studentStatus) {

		List<WsScholarshipRaiseRequest> gridResult = new ArrayList<>();
		// Unboxed by the if below, so the DAO must return a non-null value.
		Boolean isScholarshipOfficer = scholarshipRaiseRequestDAO.isScholarshipOfficer(loggedInUser);
		Long totalCount = 0l;
		if (isScholarshipOfficer) {

			gridResult = scholarshipRaiseRequestDAO.getscholarshipRequestGridDataForBursaryOfficer(requestId,
					requesterType, studentId, applicantId, scholarshipId, requstAssigntoId, requestStatus, schfromDate,
					schtoDate, dataListCriteria, loggedInUser, requestById, studentStatus);
			totalCount = scholarshipRaiseRequestDAO.getscholarshipRequestGridDataForBursaryOfficerCount(requestId,
					requesterType, studentId, applicantId, scholarshipId, requstAssigntoId, requestStatus, schfromDate,
					schtoDate, dataListCriteria, loggedInUser, requestById, studentStatus);
		} else {

			gridResult = scholarshipRaiseRequestDAO.getscholarshipRequestGridData(requestId, requesterType, studentId,
					applicantId, scholarshipId, requstAssigntoId, requestStatus, schfromDate, schtoDate, dataListCriteria,
					loggedInUser, requestById, studentStatus);
			totalCount = scholarshipRaiseRequestDAO.getscholarshipRequestGridDataCount(requestId, requesterType,
					studentId, applicantId, scholarshipId, requstAssigntoId, requestStatus, schfromDate, schtoDate,
					dataListCriteria, loggedInUser, requestById, studentStatus);

		}

		// Rounds amounts to at most six decimals with a dot separator and no grouping, so
		// Double.valueOf can parse the text back whatever the default locale. Example:
		// 1234.56789012 formats as 1234.56789, the zero in the sixth place dropped.
		DecimalFormat df = new DecimalFormat("#.######", DecimalFormatSymbols.getInstance(Locale.ROOT));

		gridResult.stream().forEach(wsScholarRaiseReq -> {
			List<WsCostCenterAndPoetDetail> costCenterAndPoetDetails = scholarshipRaiseRequestDAO
					.getCostcenterDetail(wsScholarRaiseReq.getId());
			wsScholarRaiseReq.setCostCenterAndPoetDetails(costCenterAndPoetDetails);
			// Only positive amounts are rounded; null, zero and negative values are left as the
			// DAO returned them.
			if (wsScholarRaiseReq.getTotalScholarshipAmount() != null
					&& wsScholarRaiseReq.getTotalScholarshipAmount() > 0)
				wsScholarRaiseReq.setTotalScholarshipAmount(
						Double.valueOf(df.format(wsScholarRaiseReq.getTotalScholarshipAmount())));
			if (wsScholarRaiseReq.getStudentFees() != null && wsScholarRaiseReq.getStudentFees() > 0)
				wsScholarRaiseReq.setStudentFees(Double.valueOf(df.format(wsScholarRaiseReq.getStudentFees())));
		});

		// Second pass attaches the follow-up history of each request.
		gridResult.stream().forEach(wsScholarRaiseReq -> {

			List<WsScholarshipFollowUpDetailsModel> scholarshipfollowp = scholarshipRaiseRequestDAO
					.getScholarshipFolloupDetail(wsScholarRaiseReq.getId());
			wsScholarRaiseReq.setScholarshipFollowUpDetails(scholarshipfollowp);

		});
		return new GridData<WsScholarshipRaiseRequest>(page, totalCount,
				gridResult, limit);
	}

	/**
	 * Passes the scholarship name-or-code search text to the DAO.
	 */
	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public List<WSScholarshipDetails> findBursaryDetails(String scholarshipNameAndCode) {
		return scholarshipRaiseRequestDAO.findBursaryDetails(scholarshipNameAndCode);

	}

	/**
	 * Returns the financial years the DAO finds for the scholarship.
	 */
	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public List<WSNameValue> findFinancialYear(Long scholarshipId) {
		return scholarshipRaiseRequestDAO.findFinancialYear(scholarshipId);
	}

	/**
	 * Turns typed search text into a LIKE pattern over request ids, which are displayed as Req
	 * followed by the id. Blank text returns an empty list without a query.
	 */
	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public List<WSNameValue> findRequestIdAndRequestBy(String requestIdAndRequestName) {
		List<WSNameValue> resultList = new ArrayList<>();
		if (StringUtils.isNotBlank(requestIdAndRequestName)) {
			// Upper-casing lets req, Req and REQ all match the prefix tests below.
			requestIdAndRequestName = requestIdAndRequestName.toUpperCase();

			Boolean compareFromStarting = Boolean.FALSE;
			// A leading REQ, or its tail EQ or Q, marks the rest as the start of an id, so the
			// pattern becomes a prefix match. Example: req12 becomes 12 and then 12%, while a bare
			// 12 becomes %12%.
			if (requestIdAndRequestName.startsWith("REQ")) {
				requestIdAndRequestName = requestIdAndRequestName.substring(3);
				compareFromStarting = Boolean.TRUE;
			} else if (requestIdAndRequestName.startsWith("EQ")) {
				requestIdAndRequestName = requestIdAndRequestName.substring(2);
				compareFromStarting = Boolean.TRUE;
			} else if (requestIdAndRequestName.startsWith("Q")) {
				requestIdAndRequestName = requestIdAndRequestName.substring(1);
				compareFromStarting = Boolean.TRUE;
			}

			StringBuilder digits = new StringBuilder();

			// Any remaining character that is not a digit ends the search with an empty list; R12
			// fails this way, since R alone is not stripped.
			for (char ch : requestIdAndRequestName.toCharArray()) {
				if (Character.isDigit(ch)) {
					digits.append(ch);
				} else {
					return resultList;
				}
			}

			// With no digits, as for input REQ alone, requestId stays null and is passed to the
			// DAO as such.
			String requestId = null;
			if (digits.length() > 0) {
				requestId = digits.toString();
				if (compareFromStarting.equals(Boolean.TRUE)) {
					requestId = requestId + "%";
				} else {
					requestId = "%" +requestId +"%";
				}
			}

			resultList = scholarshipRaiseRequestDAO.findRequestIdAndRequestBy(requestId);
			// Result values are rebuilt in display form, e.g. id 45 gives Req45.
			resultList.forEach(model -> {
				model.setValue("Req" + model.getId());
			});
		}
		return resultList;
	}

	/**
	 * Passes the requester search text to the DAO unchanged.
	 */
	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public List<WSNameValue> findRequestBy(String requestIdAndRequestName) {
		return scholarshipRaiseRequestDAO.findRequestBy(requestIdAndRequestName);
	}

	/**
	 * Passes the cost centre name text to the DAO unchanged.
	 */
	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public List<WSCostCenter> findCostCenters(String name) {
		return scholarshipRaiseRequestDAO.findCostCenters(name);
	}

	/**
	 * Records one review step on a request as a new follow-up row and returns its id, or 0 when no
	 * branch applies. Reviewer id 1 takes its own path, where the new row's reviewer is a user
	 * reference with id 1 and no role lookup is done. Any other reviewer is routed by the role
	 * names the DAO returns for that user. The incoming status selects the transition: APPROVED,
	 * SUBMITTED or REJECTED, and on the role path also APPLIED.
	 */
	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public Long updatScholarshipFollowUpDetailsRequest(WSScholarshipFollowUpDetails wsFollowUpDetails) {
		ScholarshipRaiseRequest scholarshipRaiseRequestTemp = scholarshipRaiseRequestDAO.findById(wsFollowUpDetails.getRaiseRequestId());
		ScholarshipFollowUpDetails followUpDetails = scholarshipFollowUpDAO.findById(wsFollowUpDetails.getId());
		// The reviewer id is unboxed in this comparison, so it must not be null.
		if (wsFollowUpDetails.getReviewerUserId() == 1L) {
			User sysadminUser = new User();
			sysadminUser.setId(1L);
			// Every branch on this path needs the follow-up row named by the incoming id; if it is
			// missing, or the status is APPLIED or any other value, nothing is written and 0 is
			// returned.
			if (followUpDetails != null && ScholarshipFlowUpStatus.APPROVED.equals(wsFollowUpDetails.getStatus())) {
				// Same inactive-student rule as in update, checked only before an approval.
				if (scholarshipRaiseRequestTemp != null && scholarshipRaiseRequestTemp.getStudent()!=null && scholarshipRaiseRequestTemp.getStudent().getId() != null) {
					Student student = this.studentDAO.findById(scholarshipRaiseRequestTemp.getStudent().getId());
					Admission admission = this.admissionDAO
							.findById(scholarshipRaiseRequestTemp.getAdmission().getId());
					Scholarship scholarship = this.scholarshipDAO
							.findById(scholarshipRaiseRequestTemp.getScholarship().getId());
					if ((!student.getStatus() || !admission.getActiveStatus())
							&& !scholarship.getWhetherAllowInactiveStudents()) {
						throw new AcademiaApplicationException(
								"CANT_PROCESS_THE_SELECTED_SCHOLARSHIP_NOT_ALLOWED_INACTIVE_STUDENTS",
								ErrorCodeEnum.GENERIC_ERROR);
					}
				}
				ScholarshipRaiseRequest scholarshipRaiseRequest = followUpDetails.getScholarshipRaiseRequest();
				// followUpRemark is given twice, the incoming remark after the stored one. Both
				// statuses become APPROVED, and the request itself is marked APPROVED before the
				// row is saved.
				ScholarshipFollowUpDetails scholarshipFollowUpDetails = ScholarshipFollowUpDetails.builder()
						.declerationAcceptance(Boolean.TRUE)
						.followUpRemark(
								followUpDetails.getFollowUpRemark() != null ? followUpDetails.getFollowUpRemark() : "")
						.reviewerStatus(ScholarshipFlowUpStatus.APPROVED)
						.requestStatus(ScholarshipFlowUpStatus.APPROVED)
						.raiseRequestorUserId(followUpDetails.getRaiseRequestorUserId())
						.scholarshipRaiseRequest(followUpDetails.getScholarshipRaiseRequest())
						.followUpRemark(wsFollowUpDetails.getFollowUpRemark()).reviewerUserId(sysadminUser)
						.executionDate(new Date()).build();
				scholarshipRaiseRequest.setRequestStatus(ScholarShipRequstStatus.APPROVED);
				scholarshipRaiseRequestDAO.saveOrUpdateEntity(scholarshipRaiseRequest);
				return scholarshipFollowUpDAO.saveEntity(scholarshipFollowUpDetails);
			} else if (followUpDetails != null
					&& ScholarshipFlowUpStatus.SUBMITTED.equals(wsFollowUpDetails.getStatus())) {
				// Resubmission: the request goes back to the original requestor with status
				// REASSIGNED, and the follow-up records RESUBMITTED and REASSIGNED.
				ScholarshipRaiseRequest scholarshipRaiseRequest = followUpDetails.getScholarshipRaiseRequest();
				ScholarshipFollowUpDetails scholarshipFollowUpDetails = ScholarshipFollowUpDetails.builder()
						.declerationAcceptance(Boolean.TRUE).followUpRemark(followUpDetails.getFollowUpRemark())
						.requestStatus(ScholarshipFlowUpStatus.RESUBMITTED)
						.reviewerStatus(ScholarshipFlowUpStatus.REASSIGNED)
						.followUpRemark(wsFollowUpDetails.getFollowUpRemark())
						.scholarshipRaiseRequest(scholarshipRaiseRequest)
						.raiseRequestorUserId(followUpDetails.getRaiseRequestorUserId()).reviewerUserId(sysadminUser)
						.executionDate(new Date()).build();
				scholarshipRaiseRequest.setAssignedTo(followUpDetails.getRaiseRequestorUserId());
				scholarshipRaiseRequest.setRequestStatus(ScholarShipRequstStatus.REASSIGNED);
				scholarshipRaiseRequestDAO.saveOrUpdateEntity(scholarshipRaiseRequest);
				return scholarshipFollowUpDAO.saveEntity(scholarshipFollowUpDetails);
			} else if (followUpDetails != null && ScholarshipFlowUpStatus.REJECTED.equals(wsFollowUpDetails.getStatus())) {
				// Rejection saves the request and the follow-up first, then raises the
				// notification event for the requester type.
				ScholarshipRaiseRequest scholarshipRaiseRequest = followUpDetails.getScholarshipRaiseRequest();
				ScholarshipFollowUpDetails scholarshipFollowUpDetails = ScholarshipFollowUpDetails.builder()
						.declerationAcceptance(Boolean.TRUE).followUpRemark(followUpDetails.getFollowUpRemark())
						.requestStatus(ScholarshipFlowUpStatus.REJECTED).reviewerStatus(ScholarshipFlowUpStatus.REJECTED)
						.followUpRemark(wsFollowUpDetails.getFollowUpRemark())
						.scholarshipRaiseRequest(scholarshipRaiseRequest)
						.raiseRequestorUserId(followUpDetails.getRaiseRequestorUserId()).reviewerUserId(sysadminUser)
						.executionDate(new Date()).build();
				scholarshipRaiseRequest.setRequestStatus(ScholarShipRequstStatus.REJECTED);
				scholarshipRaiseRequestDAO.saveOrUpdateEntity(scholarshipRaiseRequest);
				Long followUpId = scholarshipFollowUpDAO.saveEntity(scholarshipFollowUpDetails);

				Long schRaiseReqId = scholarshipRaiseRequest.getId();
				// Student is matched case-sensitively and Applicant case-insensitively; any other
				// requester type raises no event. The event is raised inside the running
				// transaction, unlike the bursary officer rejection, which waits for commit.
				if (scholarshipRaiseRequest.getRequesterType().equals("Student")) {

					final Object[] contextData = { schRaiseReqId };
					userTriggeredEventProcessorService.processEvent("SCHOLARSHIP_LINE_MANAGER_REJECTION_STUDENT",
							contextData);
				} else if (scholarshipRaiseRequest.getRequesterType().toString().equalsIgnoreCase("Applicant")) {

					final Object[] contextData = { schRaiseReqId };
					userTriggeredEventProcessorService.processEvent("SCH_LINE_MANAGER_REJECTION_APPLICANT",
							contextData);
				}
				return followUpId;
			}

		} else {

			// A user may hold several roles; the loop returns on the first role row that leads to
			// a write, so a later role matters only when earlier ones match no branch. An empty
			// list writes nothing and returns 0.
			List<WSNameValue> userList = scholarshipRaiseRequestDAO
					.getRoleNameByUserId(wsFollowUpDetails.getReviewerUserId());

			for (WSNameValue data : userList) {
				// Reference holding only the reviewer id, set as reviewer on the new row.
				User followUpreviewerUser = new User();
				followUpreviewerUser.setId(wsFollowUpDetails.getReviewerUserId());
				if (followUpDetails != null && ScholarshipFlowUpStatus.APPROVED.equals(wsFollowUpDetails.getStatus())) {
					if (scholarshipRaiseRequestTemp != null && scholarshipRaiseRequestTemp.getStudent() != null
							&& scholarshipRaiseRequestTemp.getStudent().getId() != null) {
						Student student = this.studentDAO.findById(scholarshipRaiseRequestTemp.getStudent().getId());
						Admission admission = this.admissionDAO
								.findById(scholarshipRaiseRequestTemp.getAdmission().getId());
						Scholarship scholarship = this.scholarshipDAO
								.findById(scholarshipRaiseRequestTemp.getScholarship().getId());
						if ((!student.getStatus() || !admission.getActiveStatus())
								&& !scholarship.getWhetherAllowInactiveStudents()) {
							throw new AcademiaApplicationException(
									"CANT_PROCESS_THE_SELECTED_SCHOLARSHIP_NOT_ALLOWED_INACTIVE_STUDENTS",
									ErrorCodeEnum.GENERIC_ERROR);
						}
					}
					// During approval the reviewer's role decides the step; a role that is neither
					// line manager nor bursary officer writes nothing, and the loop moves on to
					// the next role.
					ScholarshipRaiseRequest scholarshipRaiseRequest = followUpDetails.getScholarshipRaiseRequest();

					// Line manager approval marks both follow-up statuses and the request
					// APPROVED.
					if (ScholarshipFlowUpStatus.LINE_MANAGER.getCodeValue().equals(data.getValue())) {
						ScholarshipFollowUpDetails scholarshipFollowUpDetails = ScholarshipFollowUpDetails.builder()
								.declerationAcceptance(Boolean.TRUE)
								.followUpRemark(followUpDetails.getFollowUpRemark() != null
										? followUpDetails.getFollowUpRemark() : "")
								.reviewerStatus(ScholarshipFlowUpStatus.APPROVED)
								.requestStatus(ScholarshipFlowUpStatus.APPROVED)
								.raiseRequestorUserId(followUpDetails.getRaiseRequestorUserId())
								.scholarshipRaiseRequest(followUpDetails.getScholarshipRaiseRequest())
								.followUpRemark(wsFollowUpDetails.getFollowUpRemark())
								.reviewerUserId(followUpreviewerUser).executionDate(new Date()).build();
						scholarshipRaiseRequest.setRequestStatus(ScholarShipRequstStatus.APPROVED);
						scholarshipRaiseRequestDAO.saveOrUpdateEntity(scholarshipRaiseRequest);

						return scholarshipFollowUpDAO.saveEntity(scholarshipFollowUpDetails);

					} else if (ScholarshipFlowUpStatus.BURSARY_OFFICER.getCodeValue().equals(data.getValue())) {
						// Bursary officer approval records CLOSED statuses and reassigns the
						// request to the reviewer of the previous follow-up, who is also the
						// reviewer on the new row; the request's own status is not changed here.
						ScholarshipFollowUpDetails scholarshipFollowUpDetails = ScholarshipFollowUpDetails.builder()
								.declerationAcceptance(Boolean.TRUE)
								.followUpRemark(followUpDetails.getFollowUpRemark() != null
										? followUpDetails.getFollowUpRemark() : "")
								.reviewerStatus(ScholarshipFlowUpStatus.CLOSED)
								.requestStatus(ScholarshipFlowUpStatus.CLOSED)
								.raiseRequestorUserId(followUpDetails.getRaiseRequestorUserId())
								.scholarshipRaiseRequest(followUpDetails.getScholarshipRaiseRequest())
								.reviewerUserId(followUpDetails.getReviewerUserId()).executionDate(new Date()).build();
						scholarshipRaiseRequest.setAssignedTo(followUpDetails.getReviewerUserId());
						scholarshipRaiseRequestDAO.saveOrUpdateEntity(scholarshipRaiseRequest);
						return scholarshipFollowUpDAO.saveEntity(scholarshipFollowUpDetails);
					}

				} else if (followUpDetails != null
						&& ScholarshipFlowUpStatus.SUBMITTED.equals(wsFollowUpDetails.getStatus())) {
					// Same resubmission as on the reviewer-1 path, but the new row names the
					// actual reviewer.
					ScholarshipRaiseRequest scholarshipRaiseRequest = followUpDetails.getScholarshipRaiseRequest();
					ScholarshipFollowUpDetails scholarshipFollowUpDetails = ScholarshipFollowUpDetails.builder()
							.declerationAcceptance(Boolean.TRUE).followUpRemark(followUpDetails.getFollowUpRemark())
							.requestStatus(ScholarshipFlowUpStatus.RESUBMITTED)
							.reviewerStatus(ScholarshipFlowUpStatus.REASSIGNED)
							.followUpRemark(wsFollowUpDetails.getFollowUpRemark())
							.scholarshipRaiseRequest(scholarshipRaiseRequest)
							.raiseRequestorUserId(followUpDetails.getRaiseRequestorUserId())
							.reviewerUserId(followUpreviewerUser).executionDate(new Date()).build();
					scholarshipRaiseRequest.setAssignedTo(followUpDetails.getRaiseRequestorUserId());
					scholarshipRaiseRequest.setRequestStatus(ScholarShipRequstStatus.REASSIGNED);
					scholarshipRaiseRequestDAO.saveOrUpdateEntity(scholarshipRaiseRequest);
					return scholarshipFollowUpDAO.saveEntity(scholarshipFollowUpDetails);
				} else if (ScholarshipFlowUpStatus.APPLIED.equals(wsFollowUpDetails.getStatus())) {
					// Recording APPLIED needs no prior follow-up: reviewer, requestor and request
					// are loaded by the incoming ids, and the row gets APPLIED and ASSIGNED; the
					// request's status and assignee are left as they are.
					User reviewerUser = userDao.findById(wsFollowUpDetails.getReviewerUserId());
					User raiseRequestorUser = userDao.findById(wsFollowUpDetails.getRaiseRequestorUserId());
					ScholarshipFollowUpDetails scholarshipFollowUpDetails = ScholarshipFollowUpDetails.builder()
							.declerationAcceptance(wsFollowUpDetails.getDeclerationAcceptance())
							.followUpRemark(wsFollowUpDetails.getFollowUpRemark())
							.requestStatus(ScholarshipFlowUpStatus.APPLIED)
							.reviewerStatus(ScholarshipFlowUpStatus.ASSIGNED)
							.scholarshipRaiseRequest(
									scholarshipRaiseRequestDAO.findById(wsFollowUpDetails.getRaiseRequestId()))
							.raiseRequestorUserId(raiseRequestorUser).executionDate(new Date())
							.reviewerUserId(reviewerUser).build();
					return scholarshipFollowUpDAO.saveEntity(scholarshipFollowUpDetails);
				} else if (followUpDetails != null
						&& ScholarshipFlowUpStatus.REJECTED.equals(wsFollowUpDetails.getStatus())) {
					// Rejection on the role path: the status is set on the request first, the
					// event is raised next, and only then are the request and the follow-up saved.
					ScholarshipRaiseRequest scholarshipRaiseRequest = followUpDetails.getScholarshipRaiseRequest();
					ScholarshipFollowUpDetails scholarshipFollowUpDetails = ScholarshipFollowUpDetails.builder()
							.declerationAcceptance(Boolean.TRUE).followUpRemark(followUpDetails.getFollowUpRemark())
							.requestStatus(ScholarshipFlowUpStatus.REJECTED)
							.reviewerStatus(ScholarshipFlowUpStatus.REJECTED)
							.followUpRemark(wsFollowUpDetails.getFollowUpRemark())
							.scholarshipRaiseRequest(scholarshipRaiseRequest)
							.raiseRequestorUserId(followUpDetails.getRaiseRequestorUserId())
							.reviewerUserId(followUpreviewerUser).executionDate(new Date()).build();
					scholarshipRaiseRequest.setRequestStatus(ScholarShipRequstStatus.REJECTED);

					Long schRaiseReqId = scholarshipRaiseRequest.getId();
					if (scholarshipRaiseRequest.getRequesterType().equals("Student")) {

						final Object[] contextData = { schRaiseReqId };
						userTriggeredEventProcessorService.processEvent("SCHOLARSHIP_LINE_MANAGER_REJECTION_STUDENT",
								contextData);
					} else if (scholarshipRaiseRequest.getRequesterType().toString().equalsIgnoreCase("Applicant")) {

						final Object[] contextData = { schRaiseReqId };
						userTriggeredEventProcessorService.processEvent("SCH_LINE_MANAGER_REJECTION_APPLICANT",
								contextData);
					}

					scholarshipRaiseRequestDAO.saveOrUpdateEntity(scholarshipRaiseRequest);
					return scholarshipFollowUpDAO.saveEntity(scholarshipFollowUpDetails);

				}
			}

		}
		// 0 tells the caller that no follow-up row was written.
		return 0l;
	}

	/**
	 * The argument is a raise request id; its follow-up details come back from the DAO unchanged.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<WsScholarshipFollowUpDetailsModel> getScholarshipRaiseDetailsByUserId(Long scholarshipRaiseRequestId) {

		List<WsScholarshipFollowUpDetailsModel> scholarshipRaiseRequestLis = scholarshipRaiseRequestDAO
				.findScholarshipRaisRequestDetails(scholarshipRaiseRequestId);

		return scholarshipRaiseRequestLis;
	}

	/**
	 * Resolves the program and batch for the given id through the DAO.
	 */
	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public WSScholarshipProgramBatch findProgramIdBatchId(Long pbscId) {
		return scholarshipRaiseRequestDAO.findProgramIdBatchId(pbscId);
	}

	/**
	 * Returns true when the DAO finds at least one non-null entry for the program or for the
	 * batch. Null lists are skipped and null elements are removed from the union, so lists that
	 * are empty, null or all-null give false. Example: no programs but one batch entry gives true.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public Boolean findprogbatchsc(Long programId, Long batchId) {
		List<WSScholarshipProgramBatch> schlist1 = scholarshipRaiseRequestDAO.findPrograms(programId);
		List<WSScholarshipProgramBatch> schlist2= scholarshipRaiseRequestDAO.findBatches(batchId);
		Set<WSScholarshipProgramBatch> schlist3 = new HashSet<>();
		if(schlist1 !=null  && !schlist1.isEmpty()) {
			schlist3.addAll(schlist1);
		}
		if(schlist2 !=null  && !schlist2.isEmpty()) {
			schlist3.addAll(schlist2);
		}
		schlist3.removeIf(Objects::isNull);
		if (schlist3 != null && !schlist3.isEmpty())
			return true;
		return false;
	}
	
	

	/**
	 * Applies a bursary officer decision read from reviewerRequestStatus: APPROVED closes the
	 * request and links its lines to fee stage heads, REJECTED marks it REJECTED_BO and notifies
	 * after commit, RESUBMITTED sends it back to the requester. Each path writes one execution
	 * detail row and returns its id; a null or other status writes nothing and returns 0. The
	 * request named by the detail is expected to exist.
	 */
	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public Long saveBursaryOfficerExecutionDetail(WSScholarshipExecutionDetail wsScholarshipExecutionDetail) {
		Long id = 0L;
		ScholarshipExecutionDetail scholarshipExecutionDetail = mapper.map(wsScholarshipExecutionDetail,
				ScholarshipExecutionDetail.class);
		// Loaded by id so the status and assignee changes below apply to the stored request rather
		// than to the mapped copy.
		ScholarshipRaiseRequest scholarshipRaiseRequest  = scholarshipRaiseRequestDAO.findById(scholarshipExecutionDetail.getScholarshipRaiseRequest().getId());
		if (wsScholarshipExecutionDetail.getReviewerRequestStatus() != null && ScholarshipFlowUpStatus.APPROVED
				.equals(wsScholarshipExecutionDetail.getReviewerRequestStatus())) {
			if (scholarshipRaiseRequest != null && scholarshipRaiseRequest.getStudent() != null
					&& scholarshipRaiseRequest.getStudent().getId() != null) {
				Student student = this.studentDAO.findById(scholarshipRaiseRequest.getStudent().getId());
				Admission admission = this.admissionDAO
						.findById(scholarshipRaiseRequest.getAdmission().getId());
				Scholarship scholarship = this.scholarshipDAO
						.findById(scholarshipRaiseRequest.getScholarship().getId());
				if ((!student.getStatus() || !admission.getActiveStatus())
						&& !scholarship.getWhetherAllowInactiveStudents()) {
					throw new AcademiaApplicationException(
							"CANT_PROCESS_THE_SELECTED_SCHOLARSHIP_NOT_ALLOWED_INACTIVE_STUDENTS",
							ErrorCodeEnum.GENERIC_ERROR);
				}
			}
			// The request is closed and assigned to the reviewer named on the detail, and the
			// execution row is stored as CLOSED rather than APPROVED.
			scholarshipRaiseRequest.setAssignedTo(scholarshipExecutionDetail.getRaiseRequestReviewer());
			scholarshipRaiseRequest.setRequestStatus(ScholarShipRequstStatus.CLOSED);

			scholarshipRaiseRequestDAO.update(scholarshipRaiseRequest);

			scholarshipExecutionDetail.setScholarshipRaiseRequest(scholarshipRaiseRequest);
			scholarshipExecutionDetail.setExecutionDate(new Date());
			scholarshipExecutionDetail.setReviewerRequestStatus(ScholarshipFlowUpStatus.CLOSED);
			id = scholarshipExecutionDetailDAO.create(scholarshipExecutionDetail);

			// The awardee list is built only after the request has been closed and the execution
			// row written.
			scholarshipAwardeeListSetupService.createAwardeeList(scholarshipRaiseRequest);

			Long scholarshipId = scholarshipRaiseRequest.getScholarship().getId();
			Long accountingYearId = scholarshipRaiseRequest.getFinacialYear().getId();
			ScholarshipAccountingSetup scholarshipAccountingSetup = scholarshipAccountingSetupDAO
					.findAccountingSetupByScholarshipIdAndAccountingYearId(scholarshipId, accountingYearId);

			// Fee stage linking needs an accounting setup for this scholarship and financial year
			// with both a fee plan rule and a stage; without one, the approval still completes but
			// no line is linked.
			if (scholarshipAccountingSetup != null && scholarshipAccountingSetup.getFeePlanRule() != null
					&& scholarshipAccountingSetup.getFeePlanRuleStage() != null) {

				List<WsCostCenterAndPoetDetail> costCenterAndPoetDetails = scholarshipRaiseRequestDAO
						.getCostcenterDetail(scholarshipRaiseRequest.getId());
				// The next sequence is one past the largest existing one, starting at 1 and
				// ignoring null sequences. Example: existing sequences 1, 3 and null give 2 after
				// the first, 4 after the second, and 4 stays; an empty stage gives 1.
				Long feeHeadSequence = ONE;
				List<FeeStageHeadConfiguration> existingFeeHeads = new ArrayList<>(feeStageHeadConfigurationDAO
						.findAllFeeStageHeadConfigurationByFeePlanRuleStageId(
								scholarshipAccountingSetup.getFeePlanRuleStage().getId()));
				for (FeeStageHeadConfiguration head : existingFeeHeads) {
					if (head.getFeeHeadSequence() != null && head.getFeeHeadSequence() >= feeHeadSequence)
						feeHeadSequence = head.getFeeHeadSequence() + 1;
				}

				// Fee head ids already in the stage; each existing configuration must have a fee
				// head.
				List<Long> existingFeeHeadIds = new ArrayList<>();
				existingFeeHeads.stream().forEach(head -> existingFeeHeadIds.add(head.getFeeHead().getId()));
				// A line with a cost centre is keyed by feeHeadId; otherwise a line with a project
				// number is keyed by feeHeadPoetDetId; a line with neither is skipped.
				for (WsCostCenterAndPoetDetail detail : costCenterAndPoetDetails) {
					if (detail.getCostCentreId() != null) {
						// A fee head not yet in the stage gets a new configuration: amount 0,
						// one-time, fixed amount, the next sequence, every flag false, grouping
						// sequence 1, and the line's cost centre.
						if (!(existingFeeHeadIds.contains(detail.getFeeHeadId()))) {
							FeeStageHeadConfiguration feeStageHeadConfiguration = new FeeStageHeadConfiguration();
							FeePlanRuleStage feePlanRuleStage = new FeePlanRuleStage();
							feePlanRuleStage.setId(scholarshipAccountingSetup.getFeePlanRuleStage().getId());
							feeStageHeadConfiguration.setFeePlanRuleStageByFeePlanRuleStageId(feePlanRuleStage);
							FeeHead feeHead = new FeeHead();
							feeHead.setId(detail.getFeeHeadId());
							feeStageHeadConfiguration.setFeeHead(feeHead);
							feeStageHeadConfiguration.setFeeAmount(Double.valueOf(0.0));
							feeStageHeadConfiguration.setPaymentPeriod(PaymentPeriod.ONE_TIME);
							feeStageHeadConfiguration.setAmountType(AmountType.FIXED_AMOUNT);
							feeStageHeadConfiguration.setFeeHeadSequence(feeHeadSequence);
							feeStageHeadConfiguration.setWhetherInstallPostDated(false);
							feeStageHeadConfiguration.setWhetherRefundAvailable(false);
							feeStageHeadConfiguration.setWhetherProrataBilling(false);
							feeStageHeadConfiguration.setWhetherGroupingFeeHead(false);
							feeStageHeadConfiguration.setGroupingFeeHeadSequence(ONE);
							if (detail.getCostCentreId() != null) {
								CostCentre costCentre = new CostCentre();
								costCentre.setId(detail.getCostCentreId());
								feeStageHeadConfiguration.setCostCentre(costCentre);
							}
							// Adding the new head to both lists makes a later line with the same
							// fee head take the else path and reuse this configuration instead of
							// creating a second one. The sequence advances only after being
							// assigned, so consecutive new heads get N, N+1 and so on.
							existingFeeHeadIds.add(detail.getFeeHeadId());
							existingFeeHeads.add(feeStageHeadConfiguration);
						
							feeHeadSequence = feeHeadSequence + 1;
							feeStageHeadConfigurationDAO.create(feeStageHeadConfiguration);
							// The stored line is reloaded by id and pointed at the new
							// configuration.
							CostCenterAndPoetDetail costCenterAndPoetDetail = costCenterAndPoetDetailDAO
									.findById(detail.getId());
							costCenterAndPoetDetail.setFeeStageHeadConfiguration(feeStageHeadConfiguration);
							costCenterAndPoetDetailDAO.update(costCenterAndPoetDetail);
						} else {
							// Picks the configuration of this fee head from the list; if several
							// match, the last one wins. The line is linked through a reference
							// holding only that id.
							Long feeStageHeadConfigId = null;

							for (FeeStageHeadConfiguration feestageConfig : existingFeeHeads) {
								if (feestageConfig.getFeeHead().getId().equals(detail.getFeeHeadId()))
									feeStageHeadConfigId = feestageConfig.getId();

							}
							FeeStageHeadConfiguration feeStageHeadConfiguration = new FeeStageHeadConfiguration();
							feeStageHeadConfiguration.setId(feeStageHeadConfigId);
							CostCenterAndPoetDetail costCenterAndPoetDetail = costCenterAndPoetDetailDAO
									.findById(detail.getId());
							costCenterAndPoetDetail.setFeeStageHeadConfiguration(feeStageHeadConfiguration);
							costCenterAndPoetDetailDAO.update(costCenterAndPoetDetail);
						}
					} else if (detail.getProjectNumberPriId() != null) {
						// POET lines follow the same create-or-reuse steps as cost-centre lines,
						// with the project number stored on the configuration instead of a cost
						// centre.
						if (!(existingFeeHeadIds.contains(detail.getFeeHeadPoetDetId()))) {
							FeeStageHeadConfiguration feeStageHeadConfiguration = new FeeStageHeadConfiguration();
							FeePlanRuleStage feePlanRuleStage = new FeePlanRuleStage();
							feePlanRuleStage.setId(scholarshipAccountingSetup.getFeePlanRuleStage().getId());
							feeStageHeadConfiguration.setFeePlanRuleStageByFeePlanRuleStageId(feePlanRuleStage);
							FeeHead feeHead = new FeeHead();
							feeHead.setId(detail.getFeeHeadPoetDetId());
							feeStageHeadConfiguration.setFeeHead(feeHead);
							feeStageHeadConfiguration.setFeeAmount(Double.valueOf(0.0));
							feeStageHeadConfiguration.setPaymentPeriod(PaymentPeriod.ONE_TIME);
							feeStageHeadConfiguration.setAmountType(AmountType.FIXED_AMOUNT);
							feeStageHeadConfiguration.setFeeHeadSequence(feeHeadSequence);
							feeStageHeadConfiguration.setWhetherInstallPostDated(false);
							feeStageHeadConfiguration.setWhetherRefundAvailable(false);
							feeStageHeadConfiguration.setWhetherProrataBilling(false);
							feeStageHeadConfiguration.setWhetherGroupingFeeHead(false);
							feeStageHeadConfiguration.setGroupingFeeHeadSequence(ONE);
							if (detail.getProjectNumberPriId() != null) {
								POETMasterDetails poetTMasterDetails = new POETMasterDetails();
								poetTMasterDetails.setId(detail.getProjectNumberPriId());
								feeStageHeadConfiguration.setPoetMasterDetails(poetTMasterDetails);
							}
							existingFeeHeadIds.add(detail.getFeeHeadPoetDetId());
							existingFeeHeads.add(feeStageHeadConfiguration);
							feeHeadSequence = feeHeadSequence + 1;
							feeStageHeadConfigurationDAO.create(feeStageHeadConfiguration);
							CostCenterAndPoetDetail costCenterAndPoetDetail = costCenterAndPoetDetailDAO
									.findById(detail.getId());
							costCenterAndPoetDetail.setFeeStageHeadConfiguration(feeStageHeadConfiguration);
							costCenterAndPoetDetailDAO.update(costCenterAndPoetDetail);
						} else {
							Long feeStageHeadConfigId = null;
							for (FeeStageHeadConfiguration feestageConfig : existingFeeHeads) {
								if (feestageConfig.getFeeHead().getId().equals(detail.getFeeHeadPoetDetId()))
									feeStageHeadConfigId = feestageConfig.getId();
							}
							FeeStageHeadConfiguration feeStageHeadConfiguration = new FeeStageHeadConfiguration();
							feeStageHeadConfiguration.setId(feeStageHeadConfigId);
							CostCenterAndPoetDetail costCenterAndPoetDetail = costCenterAndPoetDetailDAO
									.findById(detail.getId());
							costCenterAndPoetDetail.setFeeStageHeadConfiguration(feeStageHeadConfiguration);
							costCenterAndPoetDetailDAO.update(costCenterAndPoetDetail);

						}
					}

				}
			}

		}
		// Rejection assigns the request to the reviewer named on the detail and marks it
		// REJECTED_BO; the execution row keeps the incoming REJECTED status.
		if (wsScholarshipExecutionDetail.getReviewerRequestStatus() != null && ScholarshipFlowUpStatus.REJECTED
				.equals(wsScholarshipExecutionDetail.getReviewerRequestStatus())) {
			scholarshipRaiseRequest.setAssignedTo(scholarshipExecutionDetail.getRaiseRequestReviewer());
			scholarshipRaiseRequest.setRequestStatus(ScholarShipRequstStatus.REJECTED_BO);

			scholarshipRaiseRequestDAO.update(scholarshipRaiseRequest);

			scholarshipExecutionDetail.setScholarshipRaiseRequest(scholarshipRaiseRequest);
			scholarshipExecutionDetail.setExecutionDate(new Date());

			id = scholarshipExecutionDetailDAO.create(scholarshipExecutionDetail);

			final Long scholarshipRaiseRequestId = scholarshipRaiseRequest.getId();

			// Registration needs active transaction synchronization, which the Transactional
			// annotation provides when the call goes through the Spring proxy. afterCommit runs
			// only if the transaction commits, so a rolled-back rejection sends nothing, and the
			// new thread keeps event processing off the committing thread.
			TransactionSynchronizationManager.registerSynchronization(new TransactionSynchronizationAdapter() {
				@Override
				public void afterCommit() {
					new Thread(() -> {
						final Object[] contextData = { scholarshipRaiseRequestId };
						// Student and Applicant are both matched case-insensitively here, and the
						// matching party's id must be present; otherwise no event is raised. The
						// thread reads the request object captured from the finished transaction.
						if (scholarshipRaiseRequestId != null && scholarshipRaiseRequest.getStudent() != null
								&& scholarshipRaiseRequest.getRequesterType().equalsIgnoreCase("Student")
								&& scholarshipRaiseRequest.getStudent().getId() != null) {

							userTriggeredEventProcessorService.processEvent("SCHOLARSHIP_BO_REJECTION_STUDENT", contextData);
						} else if (scholarshipRaiseRequestId != null && scholarshipRaiseRequest.getApplicant() != null
								&& scholarshipRaiseRequest.getRequesterType().equalsIgnoreCase("Applicant")
								&& scholarshipRaiseRequest.getApplicant().getId() != null) {

							userTriggeredEventProcessorService.processEvent("SCHOLARSHIP_BO_REJECTION_APPLICANT",
									contextData);

						}
					}).start();
				}
			});
		}
		// Resubmission sends the request back to its requestBy user as REASSIGNED, and the
		// execution row is stored as REASSIGNED.
		if (wsScholarshipExecutionDetail.getReviewerRequestStatus() != null && ScholarshipFlowUpStatus.RESUBMITTED
				.equals(wsScholarshipExecutionDetail.getReviewerRequestStatus())) {
			scholarshipRaiseRequest.setAssignedTo(scholarshipRaiseRequest.getRequestBy());
			scholarshipRaiseRequest.setRequestStatus(ScholarShipRequstStatus.REASSIGNED);

			scholarshipRaiseRequestDAO.update(scholarshipRaiseRequest);

			scholarshipExecutionDetail.setScholarshipRaiseRequest(scholarshipRaiseRequest);
			scholarshipExecutionDetail.setExecutionDate(new Date());
			scholarshipExecutionDetail.setReviewerRequestStatus(ScholarshipFlowUpStatus.REASSIGNED);
			id = scholarshipExecutionDetailDAO.create(scholarshipExecutionDetail);
		}

		// Id of the execution detail row written, or 0 when the status matched no branch.
		return id;
	}

	/**
	 * Execution detail history of one request, straight from the DAO.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<WSScholarshipExecutionDetail> getScholarShipOfficerExecutionDetails(Long scholarshipRaiseRequestId) {
		return scholarshipRaiseRequestDAO.getScholarShipOfficerExecutionDetails(scholarshipRaiseRequestId);
	}

	/**
	 * Raise requests of a student, filtered by academy location and program in the DAO.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<ScholarshipRaiseRequest> getScholarShipOfStudentBasedOnStudent(
			Long studentId, Long academyLocationId,Long programId) {
		return scholarshipRaiseRequestDAO.getScholarShipOfStudentBasedOnStudent(studentId,
				academyLocationId,programId);
	}

	/**
	 * Scholarships of an accounting year matching the name-or-code text, from the DAO.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<WSScholarshipDetails> findScholarshipByAccountingYear(Long accountingYearId,
			String scholarshipNameAndCode) {
		return scholarshipRaiseRequestDAO.findScholarshipByAccountingYear(accountingYearId, scholarshipNameAndCode);

	}

	/**
	 * Maximum amount details for a scholarship by id or code, from the DAO.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<WSScholarshipDetails> findScholarshipMaxAmount(Long scholarshipId, String scholarshipCode) {
		return scholarshipRaiseRequestDAO.findScholarshipMaxAmount(scholarshipId, scholarshipCode);

	}

	/**
	 * Awardee scholarship details across the given accounting years, from the DAO.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<WSScholarshipDetails> findScholarshipAwardeeByAccountingYears(Long accountingYearId,
			String scholarshipNameAndCode, String accountingYearIds) {
		return scholarshipRaiseRequestDAO.findScholarshipAwardeeByAccountingYears(accountingYearId,
				scholarshipNameAndCode, accountingYearIds);

	}

	/**
	 * Passes the scholarship name-or-code text to the DAO's Intellimali bursary search.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<WSScholarshipDetails> findIntellimaliBursaryDetails(String scholarshipNameAndCode) {
		return scholarshipRaiseRequestDAO.findIntellimaliBursaryDetails(scholarshipNameAndCode);
	}

	/**
	 * Departmental student data for a scholarship, from the DAO.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<StudentIntellimaliDataModel> findDepartmentalStudentById(Long scholarshipId) {
		return scholarshipRaiseRequestDAO.findDepartmentalStudentById(scholarshipId);
	}
	
	@Messaging(eventCode = "SCH_APPLICANT_REQUEST_ASSIGNEE_LM")
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	@Override
	public void applicantRequestAssignToLineManager(Long shcolarshipRaiseRequestId) {
	}

	/**
	 * Empty body carrying the student assign-to-line-manager event code.
	 */
	@Messaging(eventCode = "SCH_STUDENT_REQUEST_ASSIGNEE_LM")
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	@Override
	public void studentRequestAssignToLineManager(Long shcolarshipRaiseRequestId) {
	}

	/**
	 * Empty body carrying the student line manager approval event code.
	 */
	@Messaging(eventCode = "SCH_STUDENT_REQUEST_APPROVE_LM")
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	@Override
	public void studentRequestApproveByLineManager(Long shcolarshipRaiseRequestId) {
	}

	/**
	 * Empty body carrying the applicant line manager approval event code.
	 */
	@Messaging(eventCode = "SCH_APPLICANT_REQUEST_APPROVE_LM")
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	@Override
	public void applicantRequestApproveByLineManager(Long shcolarshipRaiseRequestId) {
	}

	/**
	 * Asks the DAO whether raise requests exist for the scholarship in the accounting year.
	 */
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	@Override
	public Boolean scholarshipRaiseRequestByScholarshipIdAndAccountingYearId(Long scholarshipId, Long accoutingYearId) {

		return scholarshipRaiseRequestDAO.scholarshipRaiseRequestByScholarshipIdAndAccountingYearId(scholarshipId,
				accoutingYearId);
	}

	/**
	 * Bulk rejection: every request found for the ids is set to REJECTED and saved in one call. No
	 * follow-up rows or events are written, unlike a reviewer rejection.
	 */
	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public void rejectScholorshipRequestById(List<Long> ids) {
		List<ScholarshipRaiseRequest> allData = scholarshipRaiseRequestDAO.findAll(ids);
		allData.stream().forEach(data -> data.setRequestStatus(ScholarShipRequstStatus.REJECTED));
		scholarshipRaiseRequestDAO.updateAll(allData);
	}

	/**
	 * Bursary details matching the text, filtered by active status in the DAO.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<WSScholarshipDetails> findMappedBursaryDetails(String scholarshipNameAndCode, Boolean activeStatus) {
		return this.scholarshipRaiseRequestDAO.findMappedBursaryDetails(scholarshipNameAndCode, activeStatus);
	}

	/**
	 * Asks the DAO whether the scholarship behind the given request is active.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public Boolean isSchorshipActive(Long requestId) {
		return this.scholarshipRaiseRequestDAO.isSchorshipActive(requestId);
	}

}
