/*
 * Exposes JAX-RS endpoints under /billFeePlanRuleStage for creating, checking, reading, updating
 * and deleting bill fee plan rule stage lines, and for listing pending, adjustable and fee-request
 * bills. Endpoints convert between WS transfer objects and server entities or models with the
 * shared Dozer mapper. They pass queries and persistence to BillFeePlanRuleStageService,
 * BillHeaderService and a few other services. Most grid endpoints query the service twice with the
 * same filters: once with paging criteria for the rows, and once with null criteria whose result
 * size becomes the total count. Several endpoints then rework the rows here: they overlay
 * recomputed bill amounts, decide whether totals can be shown across currencies, sum grouped fee
 * heads and decide which pending bills can be paid online today. Spring Security authorities are
 * checked per method, mainly COREERP.
 */
package in.oblaro.academia.server.rs;

import com.wordnik.swagger.annotations.Api;
import com.wordnik.swagger.annotations.ApiOperation;
import com.wordnik.swagger.annotations.ApiParam;

import in.oblaro.academia.common.enumeration.BillFeeStatus;
import in.oblaro.academia.common.enumeration.BillStatus;
import in.oblaro.academia.common.enumeration.PaymentPeriod;
import in.oblaro.academia.common.enumeration.RaiseBillCategory;
import in.oblaro.academia.common.enumeration.RaiseBillType;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.model.GridData;
import in.oblaro.academia.common.wsentity.WSBillAdjustmentGrid;
import in.oblaro.academia.common.wsentity.WSBillFeePlanRuleStage;
import in.oblaro.academia.common.wsentity.WSFacultyProfile;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.common.wsentity.WSPendingBillDetail;
import in.oblaro.academia.common.wsentity.WSStudentBillDateDetails;
import in.oblaro.academia.common.wsentity.WSStudentBillDetails;
import in.oblaro.academia.server.entity.ApplicantPerson;
import in.oblaro.academia.server.entity.BillFeePlanRuleStage;
import in.oblaro.academia.server.entity.BillHeader;
import in.oblaro.academia.server.entity.Course;
import in.oblaro.academia.server.entity.FeeHead;
import in.oblaro.academia.server.entity.FeePlan;
import in.oblaro.academia.server.entity.FeePlanRule;
import in.oblaro.academia.server.entity.FeePlanRuleStage;
import in.oblaro.academia.server.entity.FeePlanSubmissionSchedule;
import in.oblaro.academia.server.entity.FeePlanType;
import in.oblaro.academia.server.entity.FeeStageHeadConfiguration;
import in.oblaro.academia.server.entity.Organization;
import in.oblaro.academia.server.entity.Scholarship;
import in.oblaro.academia.server.entity.Sponsor;
import in.oblaro.academia.server.entity.Student;
import in.oblaro.academia.server.entity.User;
import in.oblaro.academia.server.exception.AcademiaApplicationException;
import in.oblaro.academia.server.exception.ValidationException;
import in.oblaro.academia.server.model.DuplicateBillCheckingModel;
import in.oblaro.academia.server.model.FacultyProfileDetails;
import in.oblaro.academia.server.model.FeeRequestDetailsModel;
import in.oblaro.academia.server.model.PendingBillDetail;
import in.oblaro.academia.server.model.StudentBillDetails;
import in.oblaro.academia.server.service.AcademicTermService;
import in.oblaro.academia.server.service.BillFeePlanRuleStageService;
import in.oblaro.academia.server.service.BillHeaderService;
import in.oblaro.academia.server.service.FeePlanService;
import in.oblaro.academia.server.service.OrganizationService;
import in.oblaro.academia.server.service.StudentService;
import in.oblaro.academia.server.service.UserTriggeredEventProcessorService;
import in.oblaro.academia.server.util.DAOUtil;
import in.oblaro.academia.server.util.ResourceUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.stream.Collectors;

import javax.ws.rs.Consumes;
import javax.ws.rs.DELETE;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.MediaType;

import org.apache.logging.log4j.Level;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

/**
 * Spring-managed component that keeps no per-request state, so every endpoint works only with
 * local variables and the injected services.
 */
@Component
@Path("/billFeePlanRuleStage")
@Api(value = "Bill Fee Plan Rule Stage")
public class BillFeePlanRuleStageResource {

	private static final Logger logger = LogManager.getLogger();

	/**
	 * Shared Dozer mapper used for every conversion between WS objects and entities or models; it
	 * maps by matching property names.
	 */
	@Autowired
	private DozerBeanMapper mapper;

	@Autowired
	private BillFeePlanRuleStageService billFeePlanRuleStageService;

	@Autowired
	private BillHeaderService billHeaderService;

	@Autowired
	private AcademicTermService academicTermService;

	@Autowired
	private StudentService studentService;

	@Autowired
	private UserTriggeredEventProcessorService userTriggeredEventProcessorService;

	@Autowired
	private OrganizationService organizationService;

	@Autowired
	private FeePlanService feePlanService;

	/**
	 * Builds one entity per submitted line and creates them all under a single bill header. If any
	 * line has a billable amount of zero or less, the request returns "FAILED" before anything is
	 * saved; for example, lines of 500 and 0 return FAILED and persist nothing. Service errors
	 * come back as a string result instead of an exception. "success" is returned only after the
	 * create, the credit-note event and the notifications have run.
	 */
	@POST
	@Path("/create")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public String save(List<WSBillFeePlanRuleStage> wsBillFeePlanRuleStages) {

		List<BillFeePlanRuleStage> billFeePlanRuleStages = new ArrayList<BillFeePlanRuleStage>(
				wsBillFeePlanRuleStages.size());
		// Starts at 0 and is overwritten by each line's bill header id, so the last line decides
		// the header used for the create and the events. An empty list leaves it at 0, which skips
		// both the credit-note event and the notifications.
		Long billHeaderId = 0L;
		Boolean isBillReceivable = true;
		for (WSBillFeePlanRuleStage wsBillFeePlanRuleStage : wsBillFeePlanRuleStages) {
			if ((wsBillFeePlanRuleStage.getBillableAmount() > 0D)) {
				BillFeePlanRuleStage billFeePlanRuleStage = mapper.map(wsBillFeePlanRuleStage,
						BillFeePlanRuleStage.class);
				// Each line must carry a bill header, because its id is read here without a null
				// check.
				billHeaderId = billFeePlanRuleStage.getBillHeader().getId();
				isBillReceivable = wsBillFeePlanRuleStage.getIsBillReceivable();
				Long courseId = null;
				Course course = new Course();
				// The course comes from the line itself when given; otherwise it is looked up from
				// the fee plan id. With neither, the header keeps whatever course the mapper
				// produced.
				if (wsBillFeePlanRuleStage.getCourse() != null) {
					courseId = wsBillFeePlanRuleStage.getCourse().getId();
				} else if (wsBillFeePlanRuleStage.getFeePlan() != null
						&& wsBillFeePlanRuleStage.getFeePlan().getId() != null) {
					courseId = feePlanService.findCourseIdByFeePlanId(wsBillFeePlanRuleStage.getFeePlan().getId());
				}
				if (courseId != null) {
					// The course attached to the header is a new Course object holding only the
					// resolved id.
					course.setId(courseId);
					BillHeader billHeader = billFeePlanRuleStage.getBillHeader();
					billHeader.setCourse(course);
					billFeePlanRuleStage.setBillHeader(billHeader);
				}
				billFeePlanRuleStages.add(billFeePlanRuleStage);
			} else {
				return "FAILED";
			}
		}
		try {
			// Any AcademiaApplicationException from the create becomes a string result and ends
			// the method, so the credit-note event and the notifications below do not run.
			billFeePlanRuleStageService.createBillFeePlanRuleStage(billHeaderId, billFeePlanRuleStages);
		} catch (AcademiaApplicationException aae) {
			// Only CURRENCY_EXCHANGE_NOT_DEFINED is passed back by name; every other error code is
			// reported as FIXED_DISCOUNT_NOT_DEFINED.
			if (aae.getErrorCode().name().equals("CURRENCY_EXCHANGE_NOT_DEFINED")) {
				return "CURRENCY_EXCHANGE_NOT_DEFINED";
			} else {
				return "FIXED_DISCOUNT_NOT_DEFINED";
			}
		}
		// Publishes the credit-note event for the header just filled; it runs before the push
		// notifications.
		if (billHeaderId != null && billHeaderId > 0) {
			billFeePlanRuleStageService.callStudentCreditNoteSQSEvent(billHeaderId, "CREDITNOTE_CREATED",
					"CREDITNOTE_CREATED");
		}
		// Raises two push notifications after a successful create, both with a context holding
		// only the header id.
		if (billHeaderId != 0L) {
			Object[] contextData = new Object[] { billHeaderId };
			userTriggeredEventProcessorService.processEvent("MANUAL_BILL_CREATION_PUSH_NOTIFICATION", contextData);
			userTriggeredEventProcessorService.processEvent("MANUAL_BILL_CREATION_PUSH_NOTIFICATION_FATHER",
					contextData);
		}
		return "success";
	}

	/**
	 * Checks whether the billed party already has bills that contain any of the requested fee
	 * stage head configurations. If so, it returns a confirmation message naming the fee rule, the
	 * matching fee heads and the party; otherwise it returns null.
	 */
	@POST
	@Path("/findDuplicateBill")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public String uniqueBill(List<WSBillFeePlanRuleStage> wsBillFeePlanRuleStages) {

		String duplicateMsg = "";
		String userName = "";
		String feeRuleName = "";
		StringBuilder feeHeadName = new StringBuilder("");
		List<FeeStageHeadConfiguration> feetStageHeadConfigs = new ArrayList<>();
		List<Long> feetStageHeadConfigIds = new ArrayList<>();
		List<Long> feeHeadIds = new ArrayList<>();
		FeeStageHeadConfiguration feestageheadConfig = null;
		DuplicateBillCheckingModel billDuplicateCheckingModel = new DuplicateBillCheckingModel();
		Set<Long> feeStageHeadConfigurations = new HashSet<>();
		Set<String> feeHeads = new HashSet<>();
		// Ids are overwritten only when non-null, so the model keeps the last non-null student,
		// applicant and sponsor id seen across lines. The receivable flag and raise bill type come
		// from the last line even when null.
		for (WSBillFeePlanRuleStage wsBillFeePlanRuleStage : wsBillFeePlanRuleStages) {
			if (wsBillFeePlanRuleStage.getStudentId() != null) {
				billDuplicateCheckingModel.setStudentId(wsBillFeePlanRuleStage.getStudentId());
			}
			if (wsBillFeePlanRuleStage.getApplicantId() != null) {
				billDuplicateCheckingModel.setApplicantId(wsBillFeePlanRuleStage.getApplicantId());
			}
			if (wsBillFeePlanRuleStage.getSponsorsId() != null) {
				billDuplicateCheckingModel.setSponsorId(wsBillFeePlanRuleStage.getSponsorsId());
			}
			if (wsBillFeePlanRuleStage.getFeeStageHeadConfiguration() != null) {
				feetStageHeadConfigIds.add(wsBillFeePlanRuleStage.getFeeStageHeadConfiguration().getId());
			}
			billDuplicateCheckingModel.setIsBillReceivable(wsBillFeePlanRuleStage.getIsBillReceivable());
			billDuplicateCheckingModel.setRaiseBillType(wsBillFeePlanRuleStage.getRaiseBillType());
			feeHeadIds.add(wsBillFeePlanRuleStage.getFeeHeadId());
			billDuplicateCheckingModel.setFeeHeadIds(feeHeadIds);
			feeHeadIds.add(wsBillFeePlanRuleStage.getFeeHeadId());
			if (wsBillFeePlanRuleStage.getFeeStageHeadConfiguration() != null) {
				feeStageHeadConfigurations.add(wsBillFeePlanRuleStage.getFeeStageHeadConfiguration().getId());
			}
		}
		// With no student, applicant or sponsor id, no lookup runs and the list stays empty, which
		// leads to a null result.
		List<BillHeader> billHeaders = new ArrayList<>();
		if (billDuplicateCheckingModel.getStudentId() != null || billDuplicateCheckingModel.getApplicantId() != null
				|| billDuplicateCheckingModel.getSponsorId() != null) {
			billHeaders = billHeaderService.findBillsByUserId(billDuplicateCheckingModel);
		}
		// Collects fee head names from existing stages whose configuration id was requested.
		// feeRuleName ends up as the rule description of the last match, so when several rules
		// match only one is named.
		for (BillHeader billHeaderItem : billHeaders) {
			Set<BillFeePlanRuleStage> set = billHeaderItem.getBillFeePlanRuleStages();
			for (BillFeePlanRuleStage billFeePlanRuleStage : set) {
				feestageheadConfig = billFeePlanRuleStage.getFeeStageHeadConfiguration();
				if (feestageheadConfig != null) {
					feetStageHeadConfigs.add(feestageheadConfig);
					if (feeStageHeadConfigurations.contains(feestageheadConfig.getId())) {
						feeHeads.add(feestageheadConfig.getFeeHead().getFeeHeadName());
						feeRuleName = feestageheadConfig.getFeePlanRuleStageByFeePlanRuleStageId().getFeePlanRule()
								.getFeeRuleDesc();
					}
				}
			}
		}
		// Joins the names with commas, and the trailing comma is then cut off: Tuition and Bus
		// give "Tuition,Bus," and then "Tuition,Bus". HashSet order means the order of names can
		// vary between calls.
		for (String feeheadname : feeHeads) {
			feeHeadName.append(feeheadname).append(",");
		}
		if (feeHeads != null && !feeHeads.isEmpty()) {
			feeHeadName = new StringBuilder(
					feeHeadName.substring(0, feeHeadName.toString().length() - 1).toString());
		}
		// The party name for the message is taken from the first returned bill only, checking
		// student, applicant, sponsor and user in that order. Print name wins over first name
		// where both exist.
		if (billHeaders != null && !billHeaders.isEmpty()) {
			BillHeader billHeaderTemp = billHeaders.get(0);

			if (billHeaderTemp.getStudent() != null) {
				Student student = billHeaderTemp.getStudent();
				// The student is reloaded through the service before its names and academic terms
				// are read.
				student = studentService.findById(student.getId());
				billDuplicateCheckingModel.setStudentId(billHeaderTemp.getStudent().getId());
				// The ids of the students returned by the academic term lookup are stored on the
				// model next to the student id.
				List<Student> academicTermList = academicTermService
						.findAcademicTermByStudent(student.getId());
				List<Long> studentIds = new ArrayList<>();
				for(Student studentI : academicTermList) {
					studentIds.add(studentI.getId());
				}
				billDuplicateCheckingModel.setAcademicTermsId(studentIds);
				if (student.getPrintName() != null) {
					userName = student.getPrintName();
				} else {
					userName = student.getFirstName();
				}
			} else if (billHeaderTemp.getApplicant() != null) {
				ApplicantPerson applicantPerson = billHeaderTemp.getApplicant().getPerson();
				billDuplicateCheckingModel.setApplicantId(billHeaderTemp.getApplicant().getId());
				if (applicantPerson.getPrintName() != null) {
					userName = applicantPerson.getPrintName();
				} else {
					userName = applicantPerson.getFirstName();
				}
			} else if (billHeaderTemp.getSponsor() != null) {
				Sponsor sponsorPerson = billHeaderTemp.getSponsor();
				billDuplicateCheckingModel.setSponsorId(billHeaderTemp.getSponsor().getId());
				if (sponsorPerson.getSponsorName() != null) {
					userName = sponsorPerson.getSponsorName();
				}
			} else if (billHeaderTemp.getUser() != null) {
				User user = billHeaderTemp.getUser();
				billDuplicateCheckingModel.setUserId(user.getId());
				if (user.getPrintName() != null) {
					userName = user.getPrintName();
				} else {
					userName = user.getFirstName();
				}
			}
		}
		// A message is built only when at least one existing fee head matched. A bill found for
		// the party with no overlapping configuration still yields null.
		if (feeHeads != null && !feeHeads.isEmpty()) {
			duplicateMsg = "Bill for " + feeRuleName + "-" + feeHeadName + " already exists for " + userName
					+ ". Do you want to create another bill?";
		} else {
			duplicateMsg = null;
		}
		return duplicateMsg;
	}

	/**
	 * Loads one stage and fills the WS object with name-value views of its fee plan rule stage,
	 * rule, plan and plan type, plus scholarship, grouping fee head and session or participant
	 * counts. The stage must have a fee stage head configuration, and that configuration's rule
	 * stage, rule and plan must be present, because each is read without a null check.
	 */
	@GET
	@Path("/findById")
	@Consumes(MediaType.TEXT_PLAIN)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public WSBillFeePlanRuleStage findById(@QueryParam("id") Long id) {

		BillFeePlanRuleStage billFeePlanRuleStage = billFeePlanRuleStageService.findById(id);
		WSBillFeePlanRuleStage wsBillFeePlanRuleStage = mapper.map(billFeePlanRuleStage, WSBillFeePlanRuleStage.class);
		FeePlanRuleStage feePlanRuleStage = billFeePlanRuleStage.getFeeStageHeadConfiguration()
				.getFeePlanRuleStageByFeePlanRuleStageId();
		WSNameValue feePlanRuleStageValue = mapper.map(feePlanRuleStage, WSNameValue.class);

		// The grouping flag is unboxed here, so it must be non-null; grouping details are copied
		// only when it is true.
		if (billFeePlanRuleStage.getFeeStageHeadConfiguration().getWhetherGroupingFeeHead()) {
			wsBillFeePlanRuleStage
					.setWhetherGroupingFeeHead(billFeePlanRuleStage.getFeeStageHeadConfiguration().getWhetherGroupingFeeHead());
			FeeHead gfh = billFeePlanRuleStage.getFeeStageHeadConfiguration().getGroupingFeeHead();
			if (gfh != null) {
				WSNameValue groupingFeeHead = mapper.map(gfh, WSNameValue.class);
				wsBillFeePlanRuleStage.setGroupingFeeHead(groupingFeeHead);
			}
		}

		FeePlanRule feePlanRule = feePlanRuleStage.getFeePlanRule();
		WSNameValue feePlanRuleValue = mapper.map(feePlanRule, WSNameValue.class);
		FeePlan feePlan = feePlanRule.getFeePlan();
		WSNameValue feePlanValue = mapper.map(feePlan, WSNameValue.class);
		FeePlanType feePlanType = feePlan.getFeePlanType();
		WSNameValue feePlanTypeValue = mapper.map(feePlanType, WSNameValue.class);
		Scholarship scholarship = billFeePlanRuleStage.getScholarship();
		if(scholarship != null){
			WSNameValue wsScholarship = mapper.map(scholarship, WSNameValue.class);
			wsBillFeePlanRuleStage.setScholarship(wsScholarship);
		}
		// True only when the fee plan links to a course fee definition that has an id.
		wsBillFeePlanRuleStage.setIsCourseFeeDefination((feePlan.getCourseFeeDefination() != null && feePlan.getCourseFeeDefination().getId() != null) ? true : false);
		wsBillFeePlanRuleStage.setFeePlanType(feePlanTypeValue);
		wsBillFeePlanRuleStage.setFeePlan(feePlanValue);
		// The WS field named feePlanSequence receives the name-value view of the fee plan rule.
		wsBillFeePlanRuleStage.setFeePlanSequence(feePlanRuleValue);
		wsBillFeePlanRuleStage.setFeePlanRuleStage(feePlanRuleStageValue);
		Set<FeePlanSubmissionSchedule> feePlanSubmissionSchedules = billFeePlanRuleStage.getFeeStageHeadConfiguration()
				.getFeePlanSubmissionSchedules();
		// Each schedule sets the participant count or the session count according to its payment
		// period, and other periods are ignored. With several schedules of the same period, the
		// last one iterated wins.
		if (feePlanSubmissionSchedules.size() > 0) {
			for (FeePlanSubmissionSchedule feePlanSubmissionSchedule : feePlanSubmissionSchedules) {
				if (feePlanSubmissionSchedule.getPaymentPeriod() != null
						&& feePlanSubmissionSchedule.getPaymentPeriod() == PaymentPeriod.PARTICIPANT) {
					wsBillFeePlanRuleStage.setNoOfConfiguration(feePlanSubmissionSchedule.getConfiguredParticipants());
				} else if (feePlanSubmissionSchedule.getPaymentPeriod() != null
						&& feePlanSubmissionSchedule.getPaymentPeriod() == PaymentPeriod.SESSIONS) {
					wsBillFeePlanRuleStage.setNoOfSession(feePlanSubmissionSchedule.getNoOfSession());
				}
			}
		}
		return wsBillFeePlanRuleStage;
	}

	/**
	 * Maps the WS object straight to an entity and passes it to the service. The id returned is
	 * read from the mapped entity after the service call.
	 */
	@POST
	@Path("/update")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public Long update(WSBillFeePlanRuleStage wsBillFeePlanRuleStage) throws ValidationException {

		BillFeePlanRuleStage billFeePlanRuleStage = mapper.map(wsBillFeePlanRuleStage, BillFeePlanRuleStage.class);
		billFeePlanRuleStageService.update(billFeePlanRuleStage);

		return billFeePlanRuleStage.getId();
	}

	/**
	 * Deletes the stage by id. When a bill header id is given, it lowers that header's total by
	 * the billable amount the caller passes; the amount is not read from the deleted stage. For
	 * example, a total of 1000 and a billableAmount of 250 leave 750. A null total counts as 0,
	 * and a null amount leaves the total unchanged.
	 */
	@DELETE
	@Path("/delete")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public Long delete(@QueryParam("id") Long id, @QueryParam("billHeaderId") Long billHeaderId,
			@QueryParam("billableAmount") Double billableAmount) {

		Double netAmount = 0D;
		billFeePlanRuleStageService.delete(id);
		if (billHeaderId != null) {
			// The header returned by findById is used directly, so it must exist.
			BillHeader billHeader = billHeaderService.findById(billHeaderId);
			if (billHeader.getTotalAmount() != null) {
				netAmount = billHeader.getTotalAmount();
			}
			if (billableAmount != null) {
				netAmount = netAmount - billableAmount;
			}
			billHeader.setTotalAmount(netAmount);
			billHeaderService.update(billHeader);
		}
		return id;
	}

	/**
	 * Returns one page of bill lines available for bill-to-bill adjustment. The total count comes
	 * from a separate unpaged query with the same filters.
	 */
	@GET
	@Path("/gridDataForBillToBillAdjustmentBillReceivable")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public GridData<WSBillAdjustmentGrid> findByCriteriaBillAdjustmentFor(@QueryParam("page") Long page,
			@QueryParam("limit") int limit, @QueryParam("sort") String sort, @QueryParam("id") Long id,
			@QueryParam("raiseBillCategory") RaiseBillCategory raiseBillCategory,
			@QueryParam("billedUserType") String billedUserType, @QueryParam("feePlanType") String feePlanType) {

		DataListCriteria dataListCriteria = ResourceUtils.getDataListCriteria(sort, page, limit);

		List<BillFeePlanRuleStage> billFeePlanRuleStages = billFeePlanRuleStageService
				.findByCriteriaForBillToBillAdjustment(dataListCriteria, id, raiseBillCategory, billedUserType,
						feePlanType);
		List<BillFeePlanRuleStage> totalBillFeePlanRuleStages = billFeePlanRuleStageService
				.findTotalCountForBillToBillAdjustment(id, raiseBillCategory, billedUserType, feePlanType);
		Long totalCount = (long) totalBillFeePlanRuleStages.size();
		List<WSBillAdjustmentGrid> wsBillAdjustmentGrids = new ArrayList<WSBillAdjustmentGrid>(
				billFeePlanRuleStages.size());

		// The service returns raw result rows despite the declared element type
		for (Object element : billFeePlanRuleStages) {
			// Each row is an array of columns by position. Columns 0 to 4 are plan sequence, plan
			// name, plan id, stage name and fee head name. Columns 5 to 10 are header id,
			// adjustment details id, bill number, billing date, total amount and stage id. Columns
			// 11 to 14 feed the amounts below. Each cast must match the query's column type, or a
			// ClassCastException is thrown.
			Object[] row = (Object[]) element;
			WSBillAdjustmentGrid wsBillAdjustmentGrid = new WSBillAdjustmentGrid();
			wsBillAdjustmentGrid.setFeePlanSequence((Integer) row[0]);
			wsBillAdjustmentGrid.setFeePlanName((String) row[1]);
			wsBillAdjustmentGrid.setFeePlanId((String) row[2]);
			wsBillAdjustmentGrid.setStageName((String) row[3]);
			wsBillAdjustmentGrid.setFeeHeadName((String) row[4]);
			wsBillAdjustmentGrid.setBillHeaderId((Long) row[5]);
			wsBillAdjustmentGrid.setFeeAdjustmentDetailsId((Long) row[6]);
			wsBillAdjustmentGrid.setBillNo((String) row[7]);
			wsBillAdjustmentGrid.setBillingDate((Date) row[8]);
			wsBillAdjustmentGrid.setTotalAmount((Double) row[9]);
			wsBillAdjustmentGrid.setBillFeePlanRuleStageId((Long) row[10]);
			// The adjusted amount is the sum of columns 11 and 13 when both exist, otherwise
			// whichever one is present; for example, 200 and 50 give 250. When both are null it
			// stays null.
			if ((Double) row[11] != null && (Double) row[13] != null) {
				wsBillAdjustmentGrid.setTotalAdjustedAmount((Double) row[11] + (Double) row[13]);
			} else if ((Double) row[11] != null) {
				wsBillAdjustmentGrid.setTotalAdjustedAmount((Double) row[11]);
			} else {
				wsBillAdjustmentGrid.setTotalAdjustedAmount((Double) row[13]);
			}
			// The balance is the smaller of columns 12 and 14 when both exist, otherwise whichever
			// one is present; for example, 500 and 300 give 300.
			if ((Double) row[12] != null && (Double) row[14] != null) {
				if ((Double) row[12] > (Double) row[14]) {
					wsBillAdjustmentGrid.setTotalBalanceAmount((Double) row[14]);
				} else {
					wsBillAdjustmentGrid.setTotalBalanceAmount((Double) row[12]);
				}
			} else if ((Double) row[12] != null) {
				wsBillAdjustmentGrid.setTotalBalanceAmount((Double) row[12]);
			} else {
				wsBillAdjustmentGrid.setTotalBalanceAmount((Double) row[14]);
			}
			// The temporary balance starts out equal to the balance just chosen.
			wsBillAdjustmentGrid.setTotalTempBalanceAmount(wsBillAdjustmentGrid.getTotalBalanceAmount());
			wsBillAdjustmentGrids.add(wsBillAdjustmentGrid);
		}
		return new GridData<WSBillAdjustmentGrid>(page, totalCount,
				wsBillAdjustmentGrids, limit);
	}

	/**
	 * Concrete subclass that gives Swagger a class literal for the generic response type, since
	 * GridData<WSStudentBillDetails>.class cannot be written in Java.
	 */
	private class GridDataWSStudentBillDetails extends GridData<WSStudentBillDetails> {
	}

	/**
	 * Lists one page of pending bills for a billed party, overlays amounts recomputed per bill and
	 * marks whether a grand total can be shown. The unpaged call is both the total count and the
	 * source of bill ids for the recomputation, so amounts are recomputed for every matching bill,
	 * not just the rows on the page.
	 */
	@GET
	@Path("/findAllStudentPendingBillDetails")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP') OR hasAuthority('PUBLIC')")
	@ApiOperation(value = "No Description Available", response = GridDataWSStudentBillDetails.class)
	public GridData<WSStudentBillDetails> findAllStudentPendingBills(
			@ApiParam(value = "page") @QueryParam("page") Long page,
			@ApiParam(value = "limit") @QueryParam("limit") int limit,
			@ApiParam(value = "sort") @QueryParam("sort") String sort,
			@ApiParam(value = "id") @QueryParam("id") Long id,
			@ApiParam(value = "billedUserType") @QueryParam("billedUserType") String billedUserType,
			@ApiParam(value = "raiseBillCategory") @QueryParam("raiseBillCategory") RaiseBillCategory raiseBillCategory,
			@ApiParam(value = "raiseBillType") @QueryParam("raiseBillType") RaiseBillType raiseBillType,
			@ApiParam(value = "billStatus") @QueryParam("billStatus") String billStatus,
			@ApiParam(value = "fromDate") @QueryParam("fromDate") String fromDate,
			@ApiParam(value = "toDate") @QueryParam("toDate") String toDate) {

		DataListCriteria dataListCriteria = ResourceUtils.getDataListCriteria(sort, page, limit);

		Organization organization = organizationService.findOrganization();
		// True only when an organization exists and its flag is exactly TRUE; a null flag counts
		// as false.
		Boolean restrictPaymentForMultipleCostCenters = organization != null &&
                Boolean.TRUE.equals(organization.getRestrictPaymentForMultipleCostCenters());

		// Fetch paginated list
	    List<StudentBillDetails> studentBillDetails = billFeePlanRuleStageService.findAllStudentPendingBills(
	            dataListCriteria, id, billedUserType, raiseBillCategory, raiseBillType, billStatus, fromDate, toDate);

	 // Fetch total list for count and correction
	    List<StudentBillDetails> billHeadList = billFeePlanRuleStageService.findAllStudentPendingBills(
	            null, id, billedUserType, raiseBillCategory, raiseBillType, billStatus, fromDate, toDate);
	    // The total is the number of unpaged rows, which can differ from the number of distinct
	    // bills.
	    Long totalCount = (long) billHeadList.size();

	    // Apply corrected amounts by bill id
	    List<Long> billIds = billHeadList.stream()
	            .map(StudentBillDetails::getBillId)
	            .filter(Objects::nonNull)
	            .distinct()
	            .collect(Collectors.toList());

	    // Keyed by bill id; if the recomputation returns several rows for one bill, the last one
	    // put wins.
	    Map<Long, StudentBillDetails> correctedBillMap = new HashMap<>();
	    if (!billIds.isEmpty()) {
	        List<StudentBillDetails> correctedBills = billFeePlanRuleStageService.findBillsAndBillFeePlanDetails(billIds);
	        correctedBills.stream()
	            .filter(cb -> cb.getBillId() != null)
	            .forEach(cb -> correctedBillMap.put(cb.getBillId(), cb));
	    }

	    // Rows without a recomputed entry, including rows with a null bill id, keep the amounts
	    // from the first query. The converted balance is taken from the recomputed converted
	    // amount, and the cost center fields are copied too.
	    for (StudentBillDetails detail : studentBillDetails) {
	        StudentBillDetails corrected = correctedBillMap.get(detail.getBillId());
	        if (corrected != null) {
	            detail.setFeeAmount(corrected.getFeeAmount());
	            detail.setDiscount(corrected.getDiscount());
	            detail.setBalanceAmount(corrected.getBalanceAmount());
	            detail.setAdjustedAmount(corrected.getAdjustedAmount());
	            detail.setConcessionAmount(corrected.getConcessionAmount());
	            detail.setBillableAmount(corrected.getBillableAmount());
	            detail.setConvertedBalanceAmount(corrected.getConvertedAmount());
	            detail.setCostCenterId(corrected.getCostCenterId());
		        detail.setCostCenterName(corrected.getCostCenterName());
		        detail.setCountOfCostCenter(corrected.getCountOfCostCenter());
	        }
	    }

	    // Currency-based total logic
	    boolean isSingleCurrency = studentBillDetails.stream()
	            .map(StudentBillDetails::getCurrencyId)
	            .filter(Objects::nonNull)
	            .distinct()
	            .count() <= 1;

	    List<WSStudentBillDetails> wsStudentBillDetails = studentBillDetails.stream()
	            .map(billDetail -> {
	                // Falls back to the course code name when the course name is missing.
	                if (billDetail.getCourseName() == null && billDetail.getCourseCodeName() != null) {
	                    billDetail.setCourseName(billDetail.getCourseCodeName());
	                }
	                billDetail.setWhetherDisplayTotal(isSingleCurrency);
	                // The bill status goes through its string form into BillStatus, so the name
	                // must match a BillStatus constant or valueOf throws; a null status also
	                // throws.
	                billDetail.setSettlementStatus(BillStatus.valueOf(billDetail.getBillStatus().toString()).getCodeValue());
	                billDetail.setRaiseBillCategory(raiseBillCategory);
	                billDetail.setRestrictPaymentForMultipleCostCenters(restrictPaymentForMultipleCostCenters);

	                return mapper.map(billDetail, WSStudentBillDetails.class);
	            })
	            .collect(Collectors.toList());

	    // Page and limit are handed back unchanged along with the unpaged count.
	    return new GridData<>(page, totalCount, wsStudentBillDetails, limit);
	}

	/**
	 * Returns the same shape as findAllStudentPendingBills, with amounts overlaid by matching bill
	 * ids in a nested loop. It does not set the cost center fields or the payment restriction
	 * flag. Its currency test compares each row only with the previous row.
	 */
	@GET
	@Path("/findAllStudentPendingBillsOptimised")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP') OR hasAuthority('PUBLIC')")
	@ApiOperation(value = "No Description Available", response = GridDataWSStudentBillDetails.class)
	public GridData<WSStudentBillDetails> findAllStudentPendingBillsOptimised(
			@ApiParam(value = "page") @QueryParam("page") Long page,
			@ApiParam(value = "limit") @QueryParam("limit") int limit,
			@ApiParam(value = "sort") @QueryParam("sort") String sort,
			@ApiParam(value = "id") @QueryParam("id") Long id,
			@ApiParam(value = "billedUserType") @QueryParam("billedUserType") String billedUserType,
			@ApiParam(value = "raiseBillCategory") @QueryParam("raiseBillCategory") RaiseBillCategory raiseBillCategory,
			@ApiParam(value = "raiseBillType") @QueryParam("raiseBillType") RaiseBillType raiseBillType,
			@ApiParam(value = "billStatus") @QueryParam("billStatus") String billStatus,
			@ApiParam(value = "fromDate") @QueryParam("fromDate") String fromDate,
			@ApiParam(value = "toDate") @QueryParam("toDate") String toDate) {

		DataListCriteria dataListCriteria = ResourceUtils.getDataListCriteria(sort, page, limit);

		List<StudentBillDetails> studentBillDetails = billFeePlanRuleStageService.findAllStudentPendingBills(
				dataListCriteria, id, billedUserType, raiseBillCategory, raiseBillType, billStatus, fromDate, toDate);
		
		List<StudentBillDetails> listOfBills = new ArrayList<>();
		List<StudentBillDetails> billHeadList = billFeePlanRuleStageService
				.findAllStudentPendingBills(null, id, billedUserType, raiseBillCategory, raiseBillType, billStatus,
						fromDate, toDate);
		
		List<Long> billIds = new ArrayList<>();
		List<Long> temp = new ArrayList<Long>();
		// Bill ids are collected from the unpaged list, including null ids and duplicates.
		for(StudentBillDetails billId : billHeadList) {
			billIds.add(billId.getBillId());
		}
		if (billIds != null && !billIds.isEmpty()) {
			listOfBills = billFeePlanRuleStageService.findBillsAndBillFeePlanDetails(billIds);
		}
		// Every recomputed bill is compared with every page row, so the work grows with both list
		// sizes. A later recomputed row for the same bill overwrites an earlier one.
		for (StudentBillDetails correctedBills : listOfBills) {
			for (StudentBillDetails listedBillDetail : studentBillDetails) {
				if (correctedBills.getBillId() != null && listedBillDetail.getBillId() != null
						&& correctedBills.getBillId().equals(listedBillDetail.getBillId())) {
					listedBillDetail.setFeeAmount(correctedBills.getFeeAmount());
					listedBillDetail.setDiscount(correctedBills.getDiscount());
					listedBillDetail.setBalanceAmount(correctedBills.getBalanceAmount());
					listedBillDetail.setAdjustedAmount(correctedBills.getAdjustedAmount());
					listedBillDetail.setConcessionAmount(correctedBills.getConcessionAmount());
					listedBillDetail.setBillableAmount(correctedBills.getBillableAmount());
					listedBillDetail.setConvertedBalanceAmount(correctedBills.getConvertedAmount());
				}
			}
		}
		 
		 Long totalCount = (long) billHeadList.size();
		List<WSStudentBillDetails> wsStudentBillDetails = new ArrayList<WSStudentBillDetails>(
				studentBillDetails.size());
		Long currencyId = null;
		Boolean isTotal = true;

		int count = 0;

		for (StudentBillDetails studentBillDetail : studentBillDetails) {
			if (studentBillDetail.getCourseName() == null && studentBillDetail.getCourseCodeName() != null) {
				studentBillDetail.setCourseName(studentBillDetail.getCourseCodeName());
			}
			// A row counts as a currency change when its currency differs from the previous row's;
			// for example, currencies 1, 2, 2 give one change. A null currency resets the
			// comparison, so the row after it is never counted.
			isTotal = currencyId == null || currencyId.equals(studentBillDetail.getCurrencyId());
			currencyId = studentBillDetail.getCurrencyId();
			if (!isTotal) {
				count++;
			}

		}

		// Any change switches the total display off for every row; with no change, every row shows
		// it.
		if (count > 0) {
			for (StudentBillDetails details : studentBillDetails) {
				details.setWhetherDisplayTotal(false);
				details.setSettlementStatus(BillStatus.valueOf(details.getBillStatus().toString()).getCodeValue());
				details.setRaiseBillCategory(raiseBillCategory);
				wsStudentBillDetails.add(mapper.map(details, WSStudentBillDetails.class));
			}
		} else {
			for (StudentBillDetails details : studentBillDetails) {
				details.setWhetherDisplayTotal(true);
				details.setSettlementStatus(BillStatus.valueOf(details.getBillStatus().toString()).getCodeValue());
				details.setRaiseBillCategory(raiseBillCategory);
				wsStudentBillDetails.add(mapper.map(details, WSStudentBillDetails.class));
			}
		}
		return new GridData<WSStudentBillDetails>(page, totalCount,
				wsStudentBillDetails, limit);
	}

	/**
	 * Returns the fee plan lines of one bill with payable discounts folded into each line's
	 * discount, and labels the lines by grouping fee head. For portal ids 3 and 7, grouped lines
	 * show their group totals instead of their own amounts.
	 */
	@GET
	@Path("/findAllStudentPendingBillFeePlanDetails")
	@Produces(MediaType.APPLICATION_JSON)
	@ApiOperation(value = "No Description Available", response = GridDataWSStudentBillDetails.class)
	@PreAuthorize("hasAuthority('COREERP')")
	public GridData<WSStudentBillDetails> findAllStudentPendingBillFeePlanDetails(@QueryParam("page") Long page,
			@QueryParam("limit") int limit, @QueryParam("sort") String sort,
			@ApiParam(value = "billId") @QueryParam("billId") Long billId,
			@ApiParam(value = "portalId") @QueryParam("portalId") Long portalId) {

		List<StudentBillDetails> studentBillDetails = billFeePlanRuleStageService
				.findAllStudentPendingBillFeePlanDetails(billId, null);
		Boolean flag=false;
		// Becomes true when at least one line has a grouping fee head name; this decides the
		// labels below for the whole bill.
		for(StudentBillDetails flagDetail: studentBillDetails) {
			
			if(flagDetail.getGroupingFeeHeadName() != null) {
				flag=true;
				break;
			}
		}
		// For each line, the fee amounts of its payable discount bills are added to its own
		// discount; for example, a discount of 100 plus discount bills of 20 and 30 gives 150.
		// This makes one service call per line.
		for (StudentBillDetails billDetails : studentBillDetails) {
			double totalPayableDiscount = 0.0;
			List<BillFeePlanRuleStage> payableBillHeaders = billFeePlanRuleStageService
					.findPayableDiscountBillsByBillId(billDetails.getId());
			for (BillFeePlanRuleStage discountBill : payableBillHeaders) {
				totalPayableDiscount += discountBill.getFeeAmount();
			}
			Double totalDiscount = billDetails.getDiscount() + totalPayableDiscount;
			billDetails.setDiscount(totalDiscount);

		}
		List<WSStudentBillDetails> wsStudentBillDetails = new ArrayList<>(studentBillDetails.size());

		for (StudentBillDetails studentBillDetail : studentBillDetails) {
			WSStudentBillDetails data = mapper.map(studentBillDetail, WSStudentBillDetails.class);
			data.setSettlementStatus(BillStatus.valueOf(studentBillDetail.getBillStatus().toString()).getCodeValue());
			// For those portals, a grouped line takes the totals of every line sharing its
			// grouping fee head id, itself included, and shows the group name as its fee head. The
			// discounts summed already include the payable discounts added above. Lines are not
			// merged, so two lines of 100 and 200 in one group both show 300.
			if (portalId != null && (portalId == 3L || portalId == 7L) && data.getWhetherGroupingFeeHead()) {
				Double feeAmount = 0D;
				Double discountAmount = 0D;
				Double amountPending = 0D;
				for (StudentBillDetails groupedBillDetail : studentBillDetails) {
					if (groupedBillDetail.getWhetherGroupingFeeHead() && groupedBillDetail.getGroupingFeeHeadId() != null
							&& groupedBillDetail.getGroupingFeeHeadId().equals(data.getGroupingFeeHeadId())) {
						feeAmount += groupedBillDetail.getFeeAmount();
						discountAmount += groupedBillDetail.getDiscount();
						amountPending += groupedBillDetail.getAmountPending();
					}
				}
				data.setFeeHead(data.getGroupingFeeHeadName());
				data.setFeeAmount(feeAmount);
				data.setDiscount(discountAmount);
				data.setAmountPending(amountPending);
				data.setBalanceAmount(amountPending);
			} else {
				// Other lines get a label made of sequence, dot and group name when any line in
				// the bill is grouped, such as "2. Transport"; otherwise they get the fixed label
				// "Fee Heads". Their balance is the line's own pending amount.
				if(flag) {
				data.setGroupingFeeHeadSequenceName(data.getGroupingFeeHeadSequence()+ ". " + (data.getGroupingFeeHeadName() != null ? data.getGroupingFeeHeadName() : "") );
				}
				else if(!flag) {
					data.setGroupingFeeHeadSequenceName("Fee Heads");
				}
				data.setBalanceAmount(studentBillDetail.getAmountPending());
			}
			wsStudentBillDetails.add(data);
		}

		Map<String, List<WSStudentBillDetails>> hashmap = new HashMap<String, List<WSStudentBillDetails>>();

		List<WSStudentBillDetails> finalwsStudentBillDetails = new ArrayList<WSStudentBillDetails>();
		for (WSStudentBillDetails ws : wsStudentBillDetails) {
			finalwsStudentBillDetails.add(ws);
			hashmap.put(ws.getFeeHead(), finalwsStudentBillDetails);
		}
		// The count is the number of lines returned, because this list is not paged here.
		Long totalCount = (long) finalwsStudentBillDetails.size();
		return new GridData<WSStudentBillDetails>(page, totalCount,
				finalwsStudentBillDetails, limit);
	}

	/**
	 * Looks up the bill's view dates, then repeats the lookup with the flag set to true and copies
	 * only the school leaving date from it. Returns null when the first lookup finds nothing.
	 */
	@GET
	@Path("/getBillViewDates")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP') OR hasAuthority('PUBLIC')")
	public WSStudentBillDateDetails getBillViewDates(@QueryParam("billId") Long billId) {
		WSStudentBillDateDetails wsStudentData = billFeePlanRuleStageService.findBillViewDates(billId, false);
		if(wsStudentData != null) {
			WSStudentBillDateDetails wsStudentLeavingData = billFeePlanRuleStageService.findBillViewDates(billId, true);
			if(wsStudentLeavingData != null) {
				wsStudentData.setSchoolLeavingDate(wsStudentLeavingData.getSchoolLeavingDate());
			}
		}
		return wsStudentData;
	}

	/**
	 * Maps each pending faculty payment detail to a WS profile, keeping the service's order.
	 */
	@GET
	@Path("/findFacultyBillPendingPayments")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSFacultyProfile> findFacultyBillPendingPayments(@QueryParam("id") Long id) {

		List<FacultyProfileDetails> facultyProfileDetails = billFeePlanRuleStageService
				.findFacultyBillPendingPayments(id);
		List<WSFacultyProfile> wsFacultyProfiles = new ArrayList<>(facultyProfileDetails.size());

		for (FacultyProfileDetails profileDetails : facultyProfileDetails) {
			wsFacultyProfiles.add(mapper.map(profileDetails, WSFacultyProfile.class));
		}
		return wsFacultyProfiles;
	}

	/**
	 * Returns a page of fee request details for a billed party. The total count is the size of a
	 * separate count query with the same id and user type.
	 */
	@GET
	@Path("/findByCriteriaForFeerequestDeatils")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public GridData<WSBillAdjustmentGrid> findByCriteriaForFeerequestDeatils(@QueryParam("page") Long page,
			@QueryParam("limit") int limit, @QueryParam("sort") String sort, @QueryParam("id") Long id,
			@QueryParam("billedUserType") String billedUserType) {

		DataListCriteria dataListCriteria = ResourceUtils.getDataListCriteria(sort, page, limit);

		List<FeeRequestDetailsModel> feeRequestDetailsModels = billFeePlanRuleStageService
				.findByCriteriaForFeerequestDeatils(dataListCriteria, id, billedUserType);
		List<FeeRequestDetailsModel> list = billFeePlanRuleStageService.findTotalCountForFeerequestDeatils(id,
				billedUserType);
		Long totalCount = (long) list.size();
		List<WSBillAdjustmentGrid> wsBillAdjustmentGrids = new ArrayList<WSBillAdjustmentGrid>(
				feeRequestDetailsModels.size());

		for (FeeRequestDetailsModel detailsModel : feeRequestDetailsModels) {
			wsBillAdjustmentGrids.add(mapper.map(detailsModel, WSBillAdjustmentGrid.class));
		}
		return new GridData<WSBillAdjustmentGrid>(page, totalCount,
				wsBillAdjustmentGrids, limit);
	}

	/**
	 * Maps the main bill details linked to a late fee bill, in the order the service returns them.
	 */
	@GET
	@Path("/findMainBillInfoForLateFeeByLateFeeBillId")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "No Description Available", response = WSStudentBillDetails.class, responseContainer = "List")
	public List<WSStudentBillDetails> findMainBillInfoForLateFeeByLateFeeBillId(
			@ApiParam(value = "lateFeeBillId") @QueryParam("lateFeeBillId") Long lateFeeBillId) {

		List<StudentBillDetails> studentBillDetails = billFeePlanRuleStageService
				.findMainBillInfoForLateFeeByLateFeeBillId(lateFeeBillId);

		List<WSStudentBillDetails> wsStudentBillDetails = new ArrayList<WSStudentBillDetails>(studentBillDetails.size());
		for (StudentBillDetails studentBillDetail : studentBillDetails) {
			wsStudentBillDetails.add(mapper.map(studentBillDetail, WSStudentBillDetails.class));
		}
		return wsStudentBillDetails;
	}

	/**
	 * Lists a page of pending bills for online payment and decides for each one, as of today's
	 * date, whether it can be selected (whetherActive) and whether it is pre-selected
	 * (whetherChecked).
	 */
	@GET
	@Path("/findPendindBillDetailsForOnlinePayment")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public GridData<WSPendingBillDetail> findPendingBillDetails(@QueryParam("page") Long page,
			@QueryParam("limit") int limit, @QueryParam("sort") String sort, @QueryParam("id") Long id,
			@QueryParam("billedUserType") String billedUserType,
			@QueryParam("raiseBillCategory") RaiseBillCategory raiseBillCategory,
			@QueryParam("billIds") String billIds, @QueryParam("screen") String screen,
			@QueryParam("isRequestFromMobile") Boolean isRequestFromMobile) {

		DataListCriteria dataListCriteria = ResourceUtils.getDataListCriteria(sort, page, limit);
		// billIds is a string of ids turned into a list by DAOUtil. On the erp screen with no ids,
		// 0 is added, so the service always receives at least one id there.
		List<Long> billHeaderIds = new ArrayList<>(0);
		if (billIds != null && !billIds.isEmpty()) {
			billHeaderIds = DAOUtil.StringConvertToListValues(billIds);
		}
		if ("erp".equalsIgnoreCase(screen) && billHeaderIds.isEmpty()) {
			billHeaderIds.add(0L);
		}
		
		Organization organization = organizationService.findOrganization();
		Boolean restrictPaymentForMultipleCostCenters = organization != null &&
                Boolean.TRUE.equals(organization.getRestrictPaymentForMultipleCostCenters());

		List<PendingBillDetail> pendingBillDetails = billFeePlanRuleStageService.findPendingBillDetailsForOnlinePayment(
				dataListCriteria, id, billedUserType, raiseBillCategory, billHeaderIds, isRequestFromMobile, restrictPaymentForMultipleCostCenters);
		Long totalCount = (long) billFeePlanRuleStageService
				.findPendingBillDetailsForOnlinePayment(null, id, billedUserType, raiseBillCategory, billHeaderIds, isRequestFromMobile, restrictPaymentForMultipleCostCenters)
				.size();
		List<WSPendingBillDetail> wsPendingBillDetails = new ArrayList<>(pendingBillDetails.size());

		for (PendingBillDetail pendingBillDetail : pendingBillDetails) {
			WSPendingBillDetail model = mapper.map(pendingBillDetail, WSPendingBillDetail.class);
			// The temporary balance starts equal to the balance. The online payment document flag
			// is set only when the organization has a document path.
			model.setTotalTempBalanceAmount(model.getBalanceAmount());
			model.setRestrictPaymentForMultipleCostCenters(restrictPaymentForMultipleCostCenters);
			if (organization != null && organization.getOnlinePaymentDocPath() != null) {
				model.setIsonlinePaymentDocAvailable(true);
			}
			wsPendingBillDetails.add(model);
		}

		// Strip the time of day from today's date
		Date todaysDate = new Date();
		SimpleDateFormat sdm = new SimpleDateFormat("dd/MM/yy");
		String todaysDateString = sdm.format(todaysDate);
		// Formatting to dd/MM/yy and parsing back gives today at midnight in the default time
		// zone, so comparisons with stored dates ignore the time of day. If parsing fails, the
		// current time is kept and only a warning is logged.
		try {
			todaysDate = sdm.parse(todaysDateString);
		} catch (Exception e) {
			logger.log(Level.WARN, "Exception", e);
		}

		for (WSPendingBillDetail wsPendingBillDetail : wsPendingBillDetails) {
			// Bills without online payment are always inactive and unchecked. With online payment,
			// the first rule that applies decides: a block-after date, then the bill-date blocking
			// flag. With neither, the bill is active and checked.
			if (wsPendingBillDetail.getWhetherOLPaymentAvailable()) {
				if (wsPendingBillDetail.getBlockPaymentAfterDate() != null) {
					// Up to and including the block-after date, the bill is active and is checked
					// only when it is mandatory to pay.
					if (wsPendingBillDetail.getBlockPaymentAfterDate().compareTo(todaysDate) >= 0) {
						wsPendingBillDetail.setWhetherActive(true);
						if (wsPendingBillDetail.getWhetherMandatoryToPay()) {
							wsPendingBillDetail.setWhetherChecked(true);
						} else if (!wsPendingBillDetail.getWhetherMandatoryToPay()) {
							wsPendingBillDetail.setWhetherChecked(false);
						} else if (wsPendingBillDetail.getWhetherDueDateApplicableForOLPayment() != null && wsPendingBillDetail.getWhetherDueDateApplicableForOLPayment()) {
							wsPendingBillDetail.setWhetherChecked(false);
						} else {
							wsPendingBillDetail.setWhetherChecked(true);
						}
					} else if (wsPendingBillDetail.getBlockPaymentAfterDate().compareTo(todaysDate) < 0) {
						if (wsPendingBillDetail.getWhetherDueDateApplicableForOLPayment() != null && wsPendingBillDetail.getWhetherDueDateApplicableForOLPayment()) {
							wsPendingBillDetail.setWhetherActive(true);
							wsPendingBillDetail.setWhetherChecked(false);
						} else {
							wsPendingBillDetail.setWhetherActive(false);
							wsPendingBillDetail.setWhetherChecked(false);
						}
					}
				} else if (wsPendingBillDetail.getWhetherPaymentBlockAtBillDate() != null) {
					if (wsPendingBillDetail.getWhetherPaymentBlockAtBillDate()) {
						// Payable while today is on or before the billing date plus the due days,
						// each day being 86,400,000 ms. For example, a bill dated midnight on the
						// 1st with 5 due days stays active through the 6th. With no due days, only
						// the billing date itself qualifies.
						if (todaysDate.compareTo(
								new Date(wsPendingBillDetail.getBillHeaderBillingDate().getTime()
										+ (wsPendingBillDetail.getDueDaysForPaymentBlock() != null
												? wsPendingBillDetail.getDueDaysForPaymentBlock().longValue()
												: 0L) * 24L * 60L * 60L * 1000L)) <= 0) {
							wsPendingBillDetail.setWhetherActive(true);
							if (wsPendingBillDetail.getWhetherMandatoryToPay()) {
								wsPendingBillDetail.setWhetherChecked(true);
							} else {
								wsPendingBillDetail.setWhetherChecked(false);
							}
						} else {
							wsPendingBillDetail.setWhetherActive(false);
							wsPendingBillDetail.setWhetherChecked(false);
						}
					} else {
						// Without bill-date blocking, the window runs from the due date, or from
						// the billing date when there is no due date, plus the due days.
						Date billDate = null;
						if (wsPendingBillDetail.getBillHeaderDueDate() != null) {
							billDate = wsPendingBillDetail.getBillHeaderDueDate();
						} else {
							billDate = wsPendingBillDetail.getBillHeaderBillingDate();
						}
						if (todaysDate.compareTo(new Date(billDate.getTime()
								+ (wsPendingBillDetail.getDueDaysForPaymentBlock() != null
										? wsPendingBillDetail.getDueDaysForPaymentBlock().longValue()
										: 0L) * 24L * 60L * 60L * 1000L)) <= 0) {
							wsPendingBillDetail.setWhetherActive(true);
							if (wsPendingBillDetail.getWhetherMandatoryToPay()) {
								wsPendingBillDetail.setWhetherChecked(true);
							} else {
								wsPendingBillDetail.setWhetherChecked(false);
							}
						} else {
							wsPendingBillDetail.setWhetherActive(false);
							wsPendingBillDetail.setWhetherChecked(false);
						}
					}
				} else {
					// Online payment with neither a block date nor a blocking flag leaves the bill
					// active and checked.
					wsPendingBillDetail.setWhetherActive(true);
					wsPendingBillDetail.setWhetherChecked(true);
				}

			} else {
				wsPendingBillDetail.setWhetherActive(false);
				wsPendingBillDetail.setWhetherChecked(false);
			}
		}

		return new GridData<WSPendingBillDetail>(page, totalCount,
				wsPendingBillDetails, limit);
	}

	/**
	 * Returns a page of bills for a party, filtered by bill type, fee status, academy location and
	 * deletion flag. The total is the size of the same query run with null criteria.
	 */
	@GET
	@Path("/findAllBillsByCriteria")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public GridData<WSStudentBillDetails> findAllBillsByCriteria(
			@ApiParam(value = "page") @QueryParam("page") Long page,
			@ApiParam(value = "limit") @QueryParam("limit") int limit,
			@ApiParam(value = "sort") @QueryParam("sort") String sort,
			@ApiParam(value = "id") @QueryParam("id") Long id,
			@ApiParam(value = "billedUserType") @QueryParam("billedUserType") String billedUserType,
			@QueryParam("raiseBillType") RaiseBillType raiseBillType, @QueryParam("billStatus") BillFeeStatus billStatus, @QueryParam("academyLocationId") Long academyLocationId,
			@QueryParam("whetherDeleted") Boolean whetherDeleted) {

		DataListCriteria dataListCriteria = ResourceUtils.getDataListCriteria(sort, page, limit);

		List<StudentBillDetails> studentBillDetails = billFeePlanRuleStageService
				.findAllBillsByCriteria(dataListCriteria, id, billedUserType, raiseBillType, billStatus, academyLocationId, whetherDeleted);
		List<StudentBillDetails> studentBillHeadDetails = billFeePlanRuleStageService
				.findAllBillsByCriteria(null, id, billedUserType, raiseBillType, billStatus, academyLocationId,
						whetherDeleted);

		Long totalCount = (long) studentBillHeadDetails.size();
		List<WSStudentBillDetails> wsStudentBillDetails = new ArrayList<WSStudentBillDetails>(
				studentBillDetails.size());

		for (StudentBillDetails details : studentBillDetails) {
			wsStudentBillDetails.add(mapper.map(details, WSStudentBillDetails.class));
		}

		return new GridData<WSStudentBillDetails>(page, totalCount,
				wsStudentBillDetails, limit);
	}

	/**
	 * Maps the admission commitment fee for an application; besides COREERP, this endpoint also
	 * admits the APPLICANT and PUBLIC authorities.
	 */
	@GET
	@Path("/getAdmissionCommitmentFee")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP') OR hasAuthority('APPLICANT') OR hasAuthority('PUBLIC')")
	public WSBillAdjustmentGrid getAdmissionCommitmentFee(@QueryParam("applicationId") Long applicationId) {
		FeeRequestDetailsModel feeDetails = billFeePlanRuleStageService.getAdmissionCommitmentFee(applicationId);
		return mapper.map(feeDetails, WSBillAdjustmentGrid.class);
	}
}
