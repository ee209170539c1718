/*
 * Serves the /feeHead REST endpoints: fee head lookups, create/update/delete, smart searches and a
 * paged grid of sponsor fee schedules. Most endpoints call FeeHeadService and copy each FeeHead
 * entity into a WSNameValue or WSFeeHead with Dozer; a few return the service result unchanged.
 * The sponsor grid endpoint does the most work: it loads one page of schedule rows plus a total
 * count, then flags rows as disabled. A row is disabled if its billing date is before today, or if
 * its fee plan was already billed today and the row's billing date is today. It then adds the
 * student's sponsored amounts and current seat configuration id to each row. Every endpoint
 * requires the COREERP authority, except the batch seat amount lookup, which also accepts PUBLIC.
 */
package in.oblaro.academia.server.rs;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.model.GridData;
import in.oblaro.academia.common.wsentity.WSFeeHead;
import in.oblaro.academia.common.wsentity.WSFeeHeadDetails;
import in.oblaro.academia.common.wsentity.WSFeePlanSubmissionScheduleModel;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.entity.FeeHead;
import in.oblaro.academia.server.entity.FeePlanBilling;
import in.oblaro.academia.server.model.FeePlanSubmissionScheduleModel;
import in.oblaro.academia.server.model.ProgramBatchSeatConfigurationModel;
import in.oblaro.academia.server.service.CostCentreService;
import in.oblaro.academia.server.service.FeeHeadService;
import in.oblaro.academia.server.service.FeePlanBillingService;
import in.oblaro.academia.server.service.StudentService;
import in.oblaro.academia.server.util.DateUtil;
import in.oblaro.academia.server.util.ResourceUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import javax.ws.rs.Consumes;
import javax.ws.rs.DELETE;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.MediaType;

import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.cache.annotation.Cacheable;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

/**
 * Spring bean that JAX-RS serves at /feeHead; the services and the Dozer mapper are injected by
 * field autowiring.
 */
@Component
@Path("/feeHead")
public class FeeHeadResource {
	/**
	 * Copies server entities and models into the wire types returned to clients, and incoming wire
	 * types into entities.
	 */
	@Autowired
	private DozerBeanMapper mapper;

	@Autowired
	private FeeHeadService feeHeadService;

	@Autowired
	private FeePlanBillingService feePlanBillingService;

	@Autowired
	private StudentService studentService;

	@Autowired
	private CostCentreService costCentreService;

	/**
	 * Disable reason for schedule rows whose billing date is strictly before today.
	 */
	private static final String BILL_DATE_PASSED = "Billing date passed";
	/**
	 * Disable reason for rows dated today when a billing record for their fee plan is found for
	 * today.
	 */
	private static final String BILLING_DONE_FOR_FEEPLAN_FOR_TODAY = "Billing for the Fee Plan has been done for today";

	/**
	 * The result is cached in the standardMaster cache under the constant key 'fee_heads'. Every
	 * call after the first returns that cached list, without reaching the service, until the entry
	 * is cleared.
	 */
	@GET
	@Path("/findAll")
	@Produces(MediaType.APPLICATION_JSON)
	@Cacheable(value = "standardMaster", key = "'fee_heads'")
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSNameValue> findAll() {
		final List<FeeHead> feeHeads = feeHeadService.findAll();
		// The list is presized to the entity count because exactly one value is added per fee
		// head.
		final List<WSNameValue> values = new ArrayList<WSNameValue>(feeHeads.size());

		for (FeeHead feeHead : feeHeads) {
			final WSNameValue value = mapper.map(feeHead, WSNameValue.class);
			values.add(value);
		}
		return values;
	}

	@GET
	@Path("/findAllLateFeeHeads")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSNameValue> findAllLateFeeHeads() {
		final List<FeeHead> feeHeads = feeHeadService.findAllLateFeeHeads();
		final List<WSNameValue> values = new ArrayList<WSNameValue>(feeHeads.size());

		for (FeeHead feeHead : feeHeads) {
			final WSNameValue value = mapper.map(feeHead, WSNameValue.class);
			values.add(value);
		}
		return values;
	}

	@GET
	@Path("/findAllDependentFeeHeads")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSNameValue> findAllDependentFeeHeads(@QueryParam("dependentFeeHead") String dependentFeeHead) {
		// The dependentFeeHead string is passed to the service unchanged; a null or empty value is
		// not filtered out here.
		final List<FeeHead> feeHeads = feeHeadService.findAllDependentFeeHeads(dependentFeeHead);
		final List<WSNameValue> values = new ArrayList<WSNameValue>(feeHeads.size());
		for (FeeHead feeHead : feeHeads) {
			final WSNameValue value = mapper.map(feeHead, WSNameValue.class);
			// After Dozer mapping, id and value are set explicitly, so the pair always carries the
			// fee head's id and name whatever the mapping produced.
			value.setId(feeHead.getId());
			value.setValue(feeHead.getFeeHeadName());
			values.add(value);
		}
		return values;
	}
	
	@GET
	@Path("/findAllFeeHeadDetailsByFeeStage")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSNameValue> findAllFeeHeadDetailsByFeeStage(@QueryParam("feeStageId") Long feeStageId) {
		final List<FeeHead> feeHeads = feeHeadService.findAllFeeHeadDetailsByFeeStage(feeStageId);
		final List<WSNameValue> values = new ArrayList<WSNameValue>(feeHeads.size());

		for (FeeHead feeHead : feeHeads) {
			final WSNameValue value = mapper.map(feeHead, WSNameValue.class);
			values.add(value);
		}
		return values;
	}

	@GET
	@Path("/findAllFeeHeadsByFeePlanRuleId")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSFeeHeadDetails> findAllFeeHeadsByFeePlanRuleId(@QueryParam("feePlanRuleId") Long feePlanRuleId) {
		// The service returns untyped maps, read by the keys id, feeHeadName, feeAmount and
		// feeStageHeadConfigId. A missing key gives null, and a value of another type throws
		// ClassCastException at the cast.
		final List<Map> feeHeads = feeHeadService.findAllFeeHeadsByFeePlanRuleId(feePlanRuleId);

		final List<WSFeeHeadDetails> values = new ArrayList<>(feeHeads.size());

		for (Map map : feeHeads) {
			final WSFeeHeadDetails value = new WSFeeHeadDetails();
			value.setId((Long) map.get("id"));
			value.setFeeHeadName((String) map.get("feeHeadName"));
			value.setFeeAmount((Double) map.get("feeAmount"));
			value.setFeeStageHeadConfigId((Long) map.get("feeStageHeadConfigId"));

			values.add(value);
		}

		return values;
	}

	@POST
	@Path("/create")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public Long save(final WSFeeHead wsFeeHead) {
		// Returns the id produced by the service's create call for the mapped entity.
		final FeeHead feeHead = mapper.map(wsFeeHead, FeeHead.class);
		return feeHeadService.create(feeHead);
	}

	@GET
	@Path("/findById")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public WSFeeHead findById(@QueryParam("id") Long id) {
		final FeeHead feeHead = feeHeadService.findById(id);
		return mapper.map(feeHead, WSFeeHead.class);
	}

	@POST
	@Path("/update")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public Long update(final WSFeeHead wsFeeHead) {
		// The returned id is the one the client sent, copied onto the mapped entity, not a value
		// read back after the update.
		final FeeHead feeHead = mapper.map(wsFeeHead, FeeHead.class);
		feeHeadService.update(feeHead);
		return feeHead.getId();
	}

	@DELETE
	@Path("/delete")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public Long delete(@QueryParam("id") Long id) {
		// Echoes the requested id once the service call returns without throwing.
		feeHeadService.delete(id);
		return id;
	}

	@GET
	@Path("/findAllDiscountFeeHeads")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSNameValue> findAllDiscountFeeHeads() {
		final List<FeeHead> feeHeads = feeHeadService.findAllDiscountFeeHeads();
		final List<WSNameValue> values = new ArrayList<WSNameValue>(feeHeads.size());

		for (FeeHead feeHead : feeHeads) {
			final WSNameValue value = mapper.map(feeHead, WSNameValue.class);
			values.add(value);
		}
		return values;
	}

	@GET
	@Path("/findSponsorFeeHeadsDetailsByFeePlanRuleId")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public GridData<WSFeePlanSubmissionScheduleModel> findSponsorFeeHeadsDetailsByFeePlanRuleId(
			@QueryParam("page") Long page, @QueryParam("limit") int limit, @QueryParam("sort") String sort,
			@QueryParam("feePlanRuleId") Long feePlanRuleId, @QueryParam("studentId") Long studentId) {

		// A missing page defaults to the first page. limit is a primitive int, so a missing limit
		// arrives as 0.
		if (page == null)
			page = 1L;

		// Sort, page and limit are packed into one criteria object that the service uses to fetch
		// only the requested page.
		DataListCriteria dataListCriteria = ResourceUtils.getDataListCriteria(sort, page, limit);

		final List<FeePlanSubmissionScheduleModel> feePlanSubmissionScheduleModels = feeHeadService
				.findSponsorFeeHeadsDetailsByFeePlanRuleId(feePlanRuleId, dataListCriteria);
		// The total is found by running the same query with null criteria and counting the rows.
		// For example, 45 matching rows with limit 10 give a page of 10 rows and a totalCount of
		// 45.
		Long totalCount = (long) feeHeadService.findSponsorFeeHeadsDetailsByFeePlanRuleId(feePlanRuleId, null).size();

		// These two calls must run in this order. The first sets isBillingDatePassed to TRUE or
		// FALSE on every row. The second may then set TRUE on rows dated today, overriding a FALSE
		// from the first call.
		setDisableReasonIfBillingDateIsPassed(feePlanSubmissionScheduleModels);
		setDisableReasonIfFeePlanBillingDoneForToday(feePlanSubmissionScheduleModels);
		// Loads this student's existing sponsorships for the same fee plan rule; they are matched
		// to page rows by schedule id below.
		final List<FeePlanSubmissionScheduleModel> sponsoredModels = feeHeadService
				.findSponsoredDetailsByFeePlanRuleIdAndStudentId(feePlanRuleId, studentId);

		// Used only to copy the first seat configuration's id onto every row.
		final List<ProgramBatchSeatConfigurationModel> programBatchSeatConfigurationModel = studentService
				.findCurrentProgramBatchSeatConfigurationByStudentId(studentId);

		final List<WSFeePlanSubmissionScheduleModel> values = new ArrayList<>(
				feePlanSubmissionScheduleModels.size());

		for (FeePlanSubmissionScheduleModel feeHeadsModel : feePlanSubmissionScheduleModels) {
			// The sum restarts for each page row and adds every sponsorship with the same schedule
			// id. For example, sponsorships of 500 and 250 on one schedule set sponsoredAmount to
			// 750 and mark the row as already sponsored. Rows with no match keep the values they
			// had.
			Float sponsoredAmount = 0.0f;
			for (FeePlanSubmissionScheduleModel sponsoredModel : sponsoredModels) {
				if (sponsoredModel.getFeePlanSubmissionScheduleId()
						.equals(feeHeadsModel.getFeePlanSubmissionScheduleId())) {
					sponsoredAmount += sponsoredModel.getSponsoredAmount();
					feeHeadsModel.setSponsoredAmount(sponsoredAmount);
					feeHeadsModel.setIsAlreadySponsored(true);
				}
			}
			// A null or empty result leaves the rows' seat configuration id untouched.
			if (programBatchSeatConfigurationModel != null && programBatchSeatConfigurationModel.isEmpty() == false) {
				feeHeadsModel
						.setProgramBatchSeatConfigId(programBatchSeatConfigurationModel.get(0)
								.getProgramBatchSeatConfigId());
			}

			// Mapping happens after all flags and amounts are set, so the wire object includes
			// them.
			final WSFeePlanSubmissionScheduleModel value = mapper.map(feeHeadsModel,
					WSFeePlanSubmissionScheduleModel.class);
			values.add(value);
		}

		// The grid carries the effective page, the unpaged total, this page's rows and the
		// requested limit.
		return new GridData<WSFeePlanSubmissionScheduleModel>(page,
				totalCount, values, limit);
	}

	/**
	 * For each row, sets whether its billing date is before today; only rows that have passed get
	 * the BILL_DATE_PASSED reason.
	 */
	private void setDisableReasonIfBillingDateIsPassed(
			List<FeePlanSubmissionScheduleModel> feePlanSubmissionScheduleModels) {
		// A null list is ignored; an empty list does nothing.
		if (feePlanSubmissionScheduleModels != null) {
			for (FeePlanSubmissionScheduleModel schedulingModel : feePlanSubmissionScheduleModels) {
				if (isBillingDatePassed(schedulingModel)) {
					schedulingModel.setIsBillingDatePassed(Boolean.TRUE);
					schedulingModel.setDisableReason(BILL_DATE_PASSED);
				} else {
					schedulingModel.setIsBillingDatePassed(Boolean.FALSE);
				}
			}
		}
	}

	/**
	 * Marks rows dated today as disabled when the fee plan already has billing done today.
	 */
	private void setDisableReasonIfFeePlanBillingDoneForToday(
			List<FeePlanSubmissionScheduleModel> feePlanSubmissionScheduleModels) {
		if (feePlanSubmissionScheduleModels != null) {
			for (FeePlanSubmissionScheduleModel schedulingModel : feePlanSubmissionScheduleModels) {
				// The check looks only at the first row's fee plan and runs once per loop pass, so
				// every row gets the same answer. Rows whose billing date is not today are never
				// changed here.
				if (isBillingDoneForFeePlanOnToday(feePlanSubmissionScheduleModels)) {
					// Equality with compareTo requires the stored billing date to carry no time of
					// day, because the comparison is against today at midnight.
					if (schedulingModel.getBillingDate().compareTo(DateUtil.getTodaysDateWithoutTime()) == 0) {
						schedulingModel.setIsBillingDatePassed(Boolean.TRUE);
						schedulingModel.setDisableReason(BILLING_DONE_FOR_FEEPLAN_FOR_TODAY);
					}
				}
			}
		}
	}

	private Boolean isBillingDatePassed(FeePlanSubmissionScheduleModel schedulingModel) {
		// Formatting today as dd/MM/yy and parsing it back gives today at midnight in the default
		// time zone. If parsing fails, the stack trace is printed and the current time, with its
		// time of day, is used instead.
		Date todaysDate = new Date();
		// format and re-parse to drop the time of day
		SimpleDateFormat sdm = new SimpleDateFormat("dd/MM/yy");
		String todaysDateString = sdm.format(todaysDate);
		try {
			todaysDate = sdm.parse(todaysDateString);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// A null billing date counts as not passed, and a date equal to today is not passed. Only
		// a date strictly earlier counts: a billing date of the 10th with today the 11th returns
		// TRUE.
		if (schedulingModel.getBillingDate() != null && schedulingModel.getBillingDate().compareTo(todaysDate) < 0) {
			return Boolean.TRUE;
		}
		return Boolean.FALSE;
	}

	/**
	 * Asks the billing service whether billing records exist for the first row's fee plan for the
	 * current date.
	 */
	private Boolean isBillingDoneForFeePlanOnToday(
			List<FeePlanSubmissionScheduleModel> feePlanSubmissionScheduleModels) {
		// A null or empty list returns FALSE without querying billing.
		if (feePlanSubmissionScheduleModels != null && !feePlanSubmissionScheduleModels.isEmpty()) {

			// Passes the current Date with its time of day; how the service matches it to a day is
			// decided there.
			List<FeePlanBilling> planBillings = feePlanBillingService
					.findBillingDone(feePlanSubmissionScheduleModels.get(0).getFeePlanId(), new Date());
			if (planBillings.isEmpty() == false) {
				return Boolean.TRUE;
			}
			return Boolean.FALSE;
		} else {
			return Boolean.FALSE;
		}

	}

	@GET
	@Path("/findAllGroupingFeeHead")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSNameValue> findAllGroupingFeeHead() {
		final List<FeeHead> feeHeads = feeHeadService.findAllGroupingFeeHead();
		final List<WSNameValue> values = new ArrayList<WSNameValue>(feeHeads.size());

		for (FeeHead feeHead : feeHeads) {
			final WSNameValue value = mapper.map(feeHead, WSNameValue.class);
			values.add(value);
		}
		return values;
	}

	@GET
	@Path("/findAllCostCentre")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSNameValue> findAllCostCentre() {
		// The cost centre service already returns wire objects, so no mapping is needed.
		return costCentreService.findAllCostCentre();

	}

	@GET
	@Path("/findAllOneTimeFeeHeadsByFeePlanId")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSFeeHeadDetails> findAllOneTimeFeeHeadsByFeePlanId(@QueryParam("feePlanId") Long feePlanId,
			@QueryParam("feeStageHeadConfigId") Long feeStageHeadConfigId) {

		// Reads the same four map keys, with the same casts, as the fee plan rule lookup above.
		final List<Map> feeHeads = feeHeadService.findAllOneTimeFeeHeadsByFeePlanId(feePlanId, feeStageHeadConfigId);

		final List<WSFeeHeadDetails> values = new ArrayList<>(feeHeads.size());

		for (Map map : feeHeads) {
			final WSFeeHeadDetails value = new WSFeeHeadDetails();
			value.setId((Long) map.get("id"));
			value.setFeeHeadName((String) map.get("feeHeadName"));
			value.setFeeAmount((Double) map.get("feeAmount"));
			value.setFeeStageHeadConfigId((Long) map.get("feeStageHeadConfigId"));
			values.add(value);
		}
		return values;

	}

	@GET
	@Path("/findAllFeeHeadAmmountByFeePlanRuleId")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public WSFeeHeadDetails findAllFeeHeadAmmountByFeePlanRuleId(
			@QueryParam("feePlanRuleId") Long feePlanRuleId) {
		// Returns the service's single details object unchanged.
		return feeHeadService.findAllFeeHeadAmmountByFeePlanRuleId(feePlanRuleId);
	}

	@GET
	@Path("/findAllFeeHeadSumAmmountByFeePlanRuleId")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public WSFeeHeadDetails findAllFeeHeadSumAmmountByFeePlanRuleId(
			@QueryParam("feePlanRuleId") Long feePlanRuleId) {
		return feeHeadService.findAllFeeHeadSumAmmountByFeePlanRuleId(feePlanRuleId);
	}

	@GET
	@Path("/findAllFeeHeadsByFeePlanType")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSNameValue> findAllFeeHeadsByFeePlanType(@QueryParam("feePlanType") String feePlanType,
			String academyLocationIds) {
		// academyLocationIds has no @QueryParam, so JAX-RS fills it from the request entity. A
		// null or empty feePlanType falls back to all fee heads and ignores academyLocationIds.
		List<FeeHead> feeHeads = null;
		if (feePlanType != null && !feePlanType.equals("")) {
			feeHeads = feeHeadService.findAllFeeHeadsByFeePlanType(feePlanType, academyLocationIds);
		} else {
			feeHeads = feeHeadService.findAll();
		}

		final List<WSNameValue> values = new ArrayList<WSNameValue>(feeHeads.size());

		for (FeeHead feeHead : feeHeads) {
			final WSNameValue value = mapper.map(feeHead, WSNameValue.class);
			values.add(value);
		}
		return values;
	}

	@GET
	@Path("/findCostCentres")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSNameValue> findCostCentres(@QueryParam("qry") String qry) {
		// The search text goes to the service unchanged, and its wire objects are returned as they
		// are.
		return feeHeadService.findCostCentre(qry);
	}
	
	@GET
	@Path("/findFeeHeadBySmartSearch")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSFeeHead> findFeeHeadBySmartSearch(@QueryParam("qry") String qry) {
		// Returns the service's WSFeeHead list directly, with no Dozer mapping here.
		return feeHeadService.findFeeHeadBySmartSearch(qry);
	}
	@GET
	@Path("/findAllGroupingFeeHeadBySmartSearch")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSNameValue> findAllGroupingFeeHeadBySmartSearch(@QueryParam("qry") String qry) {
		// Grouping fee heads matching the search text, mapped to name/value pairs like
		// findAllGroupingFeeHead.
		final List<FeeHead> feeHeads = feeHeadService.findAllGroupingFeeHeadBySmartSearch(qry);
		final List<WSNameValue> values = new ArrayList<WSNameValue>(feeHeads.size());

		for (FeeHead feeHead : feeHeads) {
			final WSNameValue value = mapper.map(feeHead, WSNameValue.class);
			values.add(value);
		}
		return values;
	}
	
	@GET
	@Path("/findAllDiscountFeeHeadsBySmartSearch")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSNameValue> findAllDiscountFeeHeadsBySmartSearch(@QueryParam("qry") String qry) {
		// Discount fee heads matching the search text, mapped to name/value pairs like
		// findAllDiscountFeeHeads.
		final List<FeeHead> feeHeads = feeHeadService.findAllDiscountFeeHeadsBySmartSearch(qry);
		final List<WSNameValue> values = new ArrayList<WSNameValue>(feeHeads.size());

		for (FeeHead feeHead : feeHeads) {
			final WSNameValue value = mapper.map(feeHead, WSNameValue.class);
			values.add(value);
		}
		return values;
	}
	
	@GET
	@Path("/findAllDiscountFeeHeadsForCostCenter")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSNameValue> findAllDiscountFeeHeadsForCostCenter(@QueryParam("costCenterId") Long costCenterId) {
		// Discount fee heads for one cost centre id, mapped to name/value pairs.
		final List<FeeHead> feeHeads = feeHeadService.findAllDiscountFeeHeadsForCostCenter(costCenterId);
		final List<WSNameValue> values = new ArrayList<WSNameValue>(feeHeads.size());

		for (FeeHead feeHead : feeHeads) {
			final WSNameValue value = mapper.map(feeHead, WSNameValue.class);
			values.add(value);
		}
		return values;
	}
	@GET
	@Path("/findAllDiscountFeeHeadsForPoetMasterDetail")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSFeeHead> findAllDiscountFeeHeadsForPoetMasterDetail(@QueryParam("codeOrName") String codeOrName,@QueryParam("id") Long poetMasterDetailId) {
		// The code-or-name filter and the id query parameter are passed to the service as given.
		return feeHeadService.findAllDiscountFeeHeadsForPoetMasterDetail(codeOrName,poetMasterDetailId);
	}
	@GET
	@Path("/findAllPoetMasterProjectNumberSmartSearch")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSNameValue> findPoetDetailProjectNumberSmartSearch(@QueryParam("qry") String qry) {
		// Mapped at path findAllPoetMasterProjectNumberSmartSearch, which differs from the method
		// name; clients call it by the path.
		return feeHeadService.findPoetDetailProjectNumberSmartSearch(qry);
	}
	
	/**
	 * Unlike the other endpoints, this one also accepts the PUBLIC authority. It passes the fixed
	 * string "Program" as the fourth service argument and returns the service's untyped map as
	 * JSON.
	 */
	@GET
	@Path("/findFeeHeadAmountByBatchSeatTypeAndFeePlanType")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP') OR hasAuthority('PUBLIC')")
	public Map findFeeHeadAmountByBatchSeatTypeAndFeePlanType(@QueryParam("programId") Long programId,
			@QueryParam("seatTypeId") Long seatTypeId, @QueryParam("batchId") Long batchId) {
		return feeHeadService.findFeeHeadAmountByBatchSeatTypeAndFeePlanType(programId, seatTypeId, batchId, "Program");
	}
	
}
