/*
 * Serves REST endpoints under /feePlanPaymentSchedule that list, save and annotate fee plan
 * payment schedules, each requiring the COREERP authority. Data comes from the schedule, fee stage
 * head, sponsorship, billing and bill rule stage services as untyped maps or model objects. It
 * becomes web entities either by field-by-field copying or through the shared Dozer mapper. The
 * listing by payment period merges saved schedule rows with a second candidate list, deduplicating
 * by billing month or sequence. The grid listing marks rows that cannot be picked through a fixed
 * series of passes, where a later pass overwrites an earlier disable reason, and saving reports
 * its outcome as 1 or 0.
 */
package in.oblaro.academia.server.rs;

import in.oblaro.academia.common.enumeration.BillingType;
import in.oblaro.academia.common.enumeration.ErrorCodeEnum;
import in.oblaro.academia.common.enumeration.ParticipantsFeeBillFor;
import in.oblaro.academia.common.enumeration.PaymentPeriod;
import in.oblaro.academia.common.enumeration.PeriodType;
import in.oblaro.academia.common.enumeration.RequestFor;
import in.oblaro.academia.common.enumeration.SessionFeeBillFor;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.model.GridData;
import in.oblaro.academia.common.wsentity.SponsorshipSearchParam;
import in.oblaro.academia.common.wsentity.WSFeePlanSubmissionSchedule;
import in.oblaro.academia.common.wsentity.WSFeePlanSubmissionScheduleModel;
import in.oblaro.academia.common.wsentity.WSFutureBilling;
import in.oblaro.academia.server.entity.BillFeePlanRuleStage;
import in.oblaro.academia.server.entity.FeePlanBilling;
import in.oblaro.academia.server.entity.FeePlanSubmissionSchedule;
import in.oblaro.academia.server.entity.SponsorshipInstallment;
import in.oblaro.academia.server.exception.AcademiaApplicationException;
import in.oblaro.academia.server.model.FeePlanSubmissionScheduleModel;
import in.oblaro.academia.server.model.FutureBillingModel;
import in.oblaro.academia.server.service.BillFeePlanRuleStageService;
import in.oblaro.academia.server.service.FeePlanBillingService;
import in.oblaro.academia.server.service.FeePlanSubmissionScheduleService;
import in.oblaro.academia.server.service.FeeStageHeadConfigurationService;
import in.oblaro.academia.server.service.SponsorshipAwardedItemService;
import in.oblaro.academia.server.util.DateUtil;
import in.oblaro.academia.server.util.ResourceUtils;

import java.sql.BatchUpdateException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import javax.ws.rs.Consumes;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.MediaType;

import org.apache.commons.collections.MultiMap;
import org.apache.commons.collections.map.MultiValueMap;
import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

/**
 * Spring bean and JAX-RS resource that keeps no per-request state, only injected services and
 * constant strings, so each endpoint works from its own arguments and the services.
 */
@Component
@Path("/feePlanPaymentSchedule")
public class FeePlanSubmissionScheduleResource {

	/**
	 * Map key under which both schedule rows and the currency lookup rows carry the currency id.
	 */
	private static final String CURRENCY_ID = "currencyId";
	/**
	 * Payment period name, compared case-insensitively with the request's period, that selects the
	 * fixed-month merge path.
	 */
	private static final String FIXED_TIME_PERIODS = "FIXED_TIME_PERIODS";
	/**
	 * Key used to match saved rows against candidate rows and to deduplicate fixed-period
	 * candidates.
	 */
	private static final String BILLING_MONTH = "billingMonth";
	/**
	 * Key used to deduplicate adhoc and installment candidates.
	 */
	private static final String SEQUENCE = "sequence";

	/**
	 * Converts between web entities, entities and models in the save, future billing and grid
	 * endpoints.
	 */
	@Autowired
	private DozerBeanMapper mapper;
	

	@Autowired
	private FeePlanSubmissionScheduleService feePlanSubmissionScheduleService;

	@Autowired
	private FeeStageHeadConfigurationService feeStageHeadConfigurationService;

	@Autowired
	private SponsorshipAwardedItemService sponsorshipAwardedItemService;
	
	@Autowired
	private FeePlanBillingService feePlanBillingService;
	
	@Autowired
	private BillFeePlanRuleStageService billFeePlanRuleStageService;
	
	/**
	 * Disable reason texts written onto grid models; when several checks hit the same row, the
	 * last one written is what the client sees.
	 */
	private static final String BILL_DATE_PASSED = "Billing date passed";
	private static final String INSTALLMENT_ALREADY_COVERED = "Installment is already covered";
	private static final String BILL_ALREADY_GENERATED_FOR_INSTALLMENT = "Bills already generated for installment";
	private static final String BILLING_DONE_FOR_FEEPLAN_FOR_TODAY = "Billing for the Fee Plan has been done for today";

	@GET
	@Path("/findAllByPaymentPeriod")
	@Produces({ MediaType.APPLICATION_JSON })
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSFeePlanSubmissionSchedule> findFeePlanSubmissionScheduleByPaymentPeriodType(
			@QueryParam("paymentPeriod") PaymentPeriod paymentPeriodType,
			@QueryParam("feeStageHeadConfigId") Long feeStageHeadConfigId,
			@QueryParam("skipMonths") String skipMonths,
			@QueryParam("isParent") Boolean IsParent) {
		// The payment period parameter must be supplied, because toString on a missing value
		// throws before any lookup runs.
		String paymentPeriod = paymentPeriodType.toString();
		// Shared by the three period branches below, but only the branch whose name matches
		// paymentPeriod ever adds to it, so month keys and sequence keys never mix.
		Set<String> uniqueRecordSet = new HashSet<>();
		List<Map> feePlanSubmissionScheduleList = feePlanSubmissionScheduleService
				.findAllFeePlanSubmissionScheduleByPaymentPeriod(paymentPeriod.toString(), feeStageHeadConfigId,
						skipMonths);
		List<Map> feePlanSubmissionScheduleTypeList = null;
		Long currencyId = null;
		List<Map> currencyIdMaps = feeStageHeadConfigurationService
				.findCurrencyIdByFeeStageHeadConfigurationId(feeStageHeadConfigId);
		// If the configuration yields several currency rows the last one wins; with none,
		// currencyId stays null and candidate rows keep their own currency.
		for (Map currencyIdMap : currencyIdMaps) {
			currencyId = (Long) currencyIdMap.get(CURRENCY_ID);
		}
		// For fixed periods the second list holds candidate months, and months already present
		// among the saved rows are dropped so the saved version is the one returned.
		if (paymentPeriod.equalsIgnoreCase(FIXED_TIME_PERIODS)) {
			feePlanSubmissionScheduleTypeList = feePlanSubmissionScheduleService
					.findAllPaymentPeriodFixed(paymentPeriod, feeStageHeadConfigId, skipMonths);
			if (!feePlanSubmissionScheduleList.isEmpty()) {
				// Removing in place shifts later items left, so i is stepped back to revisit the
				// same index; with saved months JAN, FEB and candidates JAN, FEB, MAR, JAN goes at
				// i=0, FEB then sits at 0 and goes too, and only MAR remains.
				for (int i = 0; i < feePlanSubmissionScheduleTypeList.size(); i++) {
					Map feePlanSubmissionSchedule = feePlanSubmissionScheduleTypeList.get(i);
					if (feePlanSubmissionSchedule != null) {
						for (Map feePlanSubmission : feePlanSubmissionScheduleList) {
							if (((String) feePlanSubmissionSchedule.get(BILLING_MONTH))
									.equals(feePlanSubmission.get(BILLING_MONTH))) {
								feePlanSubmissionScheduleTypeList.remove(i);
								i--;
								break;
							}
						}
					}
				}
			}
		} else {
			// Every other period type takes its candidates from the adhoc query.
			feePlanSubmissionScheduleTypeList = feePlanSubmissionScheduleService
					.findAllPaymentPeriodAdhoc(paymentPeriod.toString(), feeStageHeadConfigId);
		}

		List<WSFeePlanSubmissionSchedule> wsFeePlanSubmissionSchedule = new ArrayList<WSFeePlanSubmissionSchedule>();
		// Saved rows are emitted first, in service order.
		for (Map feePlanSubmissionSchedule : feePlanSubmissionScheduleList) {

			WSFeePlanSubmissionSchedule feePlanSchedule = new WSFeePlanSubmissionSchedule();

			feePlanSchedule.setId((Long) feePlanSubmissionSchedule.get("setFeePlanSubSchId"));

			feePlanSchedule.setBillingMonth((String) feePlanSubmissionSchedule.get("billingMonth"));

			feePlanSchedule.setPaymentPeriod((PaymentPeriod) feePlanSubmissionSchedule.get("paymentPeriod"));

			feePlanSchedule.setMonthSequence((Integer) feePlanSubmissionSchedule.get("monthSequence"));

			feePlanSchedule.setBillingDate((Date) feePlanSubmissionSchedule.get("billingDate"));

			feePlanSchedule.setDueDays((Integer) feePlanSubmissionSchedule.get("dueDays"));

			feePlanSchedule.setDueDate((Date) feePlanSubmissionSchedule.get("dueDate"));

			feePlanSchedule.setAmount((Double) feePlanSubmissionSchedule.get("amount"));

			feePlanSchedule.setCoverageStartDate((Date) feePlanSubmissionSchedule.get("coverageStartDate"));

			feePlanSchedule.setCoverageEndDate((Date) feePlanSubmissionSchedule.get("coverageEndDate"));

			feePlanSchedule.setFeeStageHeadConfigId((Long) feePlanSubmissionSchedule.get("feeStageHeadConfigId"));

			feePlanSchedule.setSequence((Integer) feePlanSubmissionSchedule.get("sequence"));

			feePlanSchedule.setNoOfDays((Integer) feePlanSubmissionSchedule.get("noOfDays"));

			feePlanSchedule.setBillingType((BillingType) feePlanSubmissionSchedule.get("billingType"));

			feePlanSchedule.setSessionBillFor((SessionFeeBillFor) feePlanSubmissionSchedule.get("sessionBillFor"));

			feePlanSchedule.setParticipantsFeeBillFor(
					(ParticipantsFeeBillFor) feePlanSubmissionSchedule.get("participantsFeeBillFor"));

			feePlanSchedule.setNoOfSession((Integer) feePlanSubmissionSchedule.get("noOfSession"));

			feePlanSchedule.setPeriodType((PeriodType) feePlanSubmissionSchedule.get("periodType"));

			feePlanSchedule.setNoOfMonth((Integer) feePlanSubmissionSchedule.get("noOfMonth"));

			feePlanSchedule
					.setConfiguredParticipants((Integer) feePlanSubmissionSchedule.get("configuredParticipants"));

			feePlanSchedule.setPeriodStartDate((Date) feePlanSubmissionSchedule.get("periodStartDate"));

			feePlanSchedule.setLastBilledDate((Date) feePlanSubmissionSchedule.get("lastBilledDate"));

			feePlanSchedule.setCurrencyId((Long) feePlanSubmissionSchedule.get(CURRENCY_ID));
			// A missing isParent keeps every row, TRUE keeps only rows tied to a fee stage head
			// configuration, and FALSE keeps none.
			if (IsParent == null) {
				wsFeePlanSubmissionSchedule.add(feePlanSchedule);
			} else if (Boolean.TRUE.equals(IsParent) && feePlanSchedule.getFeeStageHeadConfigId() != null) {
				wsFeePlanSubmissionSchedule.add(feePlanSchedule);
			}
		}
		// Candidate rows are converted the same way, except that the configuration's currency
		// replaces the row's own when one was found.
		for (Map feePlanSubmissionSchedule : feePlanSubmissionScheduleTypeList) {

			WSFeePlanSubmissionSchedule feePlanSchedule = new WSFeePlanSubmissionSchedule();

			feePlanSchedule.setNoOfDays((Integer) feePlanSubmissionSchedule.get("noOfDays"));

			feePlanSchedule.setId((Long) feePlanSubmissionSchedule.get("setFeePlanSubSchId"));

			feePlanSchedule.setBillingMonth((String) feePlanSubmissionSchedule.get("billingMonth"));

			feePlanSchedule.setPaymentPeriod((PaymentPeriod) feePlanSubmissionSchedule.get("paymentPeriod"));

			feePlanSchedule.setMonthSequence((Integer) feePlanSubmissionSchedule.get("monthSequence"));

			feePlanSchedule.setSequence((Integer) feePlanSubmissionSchedule.get("sequence"));

			feePlanSchedule.setBillingDate((Date) feePlanSubmissionSchedule.get("billingDate"));

			feePlanSchedule.setDueDays((Integer) feePlanSubmissionSchedule.get("dueDays"));

			feePlanSchedule.setDueDate((Date) feePlanSubmissionSchedule.get("dueDate"));

			feePlanSchedule.setAmount((Double) feePlanSubmissionSchedule.get("amount"));

			feePlanSchedule.setCoverageStartDate((Date) feePlanSubmissionSchedule.get("coverageStartDate"));

			feePlanSchedule.setCoverageEndDate((Date) feePlanSubmissionSchedule.get("coverageEndDate"));

			feePlanSchedule.setFeeStageHeadConfigId((Long) feePlanSubmissionSchedule.get("feeStageHeadConfigId"));

			feePlanSchedule.setBillingType((BillingType) feePlanSubmissionSchedule.get("billingType"));

			feePlanSchedule.setSessionBillFor((SessionFeeBillFor) feePlanSubmissionSchedule.get("sessionBillFor"));

			feePlanSchedule.setParticipantsFeeBillFor(
					(ParticipantsFeeBillFor) feePlanSubmissionSchedule.get("participantsFeeBillFor"));

			feePlanSchedule.setNoOfSession((Integer) feePlanSubmissionSchedule.get("noOfSession"));

			feePlanSchedule.setPeriodType((PeriodType) feePlanSubmissionSchedule.get("periodType"));

			feePlanSchedule.setNoOfMonth((Integer) feePlanSubmissionSchedule.get("noOfMonth"));

			feePlanSchedule
					.setConfiguredParticipants((Integer) feePlanSubmissionSchedule.get("configuredParticipants"));

			feePlanSchedule.setPeriodStartDate((Date) feePlanSubmissionSchedule.get("periodStartDate"));

			feePlanSchedule.setLastBilledDate((Date) feePlanSubmissionSchedule.get("lastBilledDate"));

			feePlanSchedule.setCurrencyId((Long) feePlanSubmissionSchedule.get(CURRENCY_ID));
			if (currencyId != null) {
				feePlanSchedule.setCurrencyId(currencyId);
			}
			// Deduplicates candidates by billing month; the + "" turns a null month into the key
			// "null", so all month-less rows collapse into one.
			if (((paymentPeriod.equalsIgnoreCase(FIXED_TIME_PERIODS))
					&& uniqueRecordSet.add(((String) feePlanSubmissionSchedule.get(BILLING_MONTH)) + ""))) {
				if (IsParent == null) {
					wsFeePlanSubmissionSchedule.add(feePlanSchedule);
				} else if (Boolean.TRUE.equals(IsParent) && feePlanSchedule.getFeeStageHeadConfigId() != null) {
					wsFeePlanSubmissionSchedule.add(feePlanSchedule);
				}
			}

			// Adhoc candidates are deduplicated by sequence, and with isParent missing a candidate
			// is also skipped when a saved row with the same sequence is already in the output;
			// with isParent TRUE only the set check applies.
			if ((paymentPeriod.equalsIgnoreCase("ADHOC_PERIODS")
					&& uniqueRecordSet.add((feePlanSubmissionSchedule.get(SEQUENCE)) + ""))) {
				if (IsParent == null) {
					int flag = 0;
					for (WSFeePlanSubmissionSchedule wsFPSS : wsFeePlanSubmissionSchedule) {
						if (Objects.equals(wsFPSS.getSequence(), feePlanSchedule.getSequence())) {
							flag = 1;
							break;
						}
					}
					if (flag == 0) {
						wsFeePlanSubmissionSchedule.add(feePlanSchedule);
					}
				} else if (Boolean.TRUE.equals(IsParent) && feePlanSchedule.getFeeStageHeadConfigId() != null) {
					wsFeePlanSubmissionSchedule.add(feePlanSchedule);
				}

			}

			// Installments follow the same rule as adhoc periods; for any other period, such as
			// ONE_TIME, none of these three branches match, so candidate rows are built and then
			// dropped.
			if ((paymentPeriod.equalsIgnoreCase("INSTALLMENTS")
					&& uniqueRecordSet.add((feePlanSubmissionSchedule.get(SEQUENCE)) + ""))) {
				if (IsParent == null) {
					int flag = 0;
					for (WSFeePlanSubmissionSchedule wsFPSS : wsFeePlanSubmissionSchedule) {
						if (Objects.equals(wsFPSS.getSequence(), feePlanSchedule.getSequence())) {
							flag = 1;
							break;
						}
					}
					if (flag == 0) {
						wsFeePlanSubmissionSchedule.add(feePlanSchedule);
					}
				} else if (Boolean.TRUE.equals(IsParent) && feePlanSchedule.getFeeStageHeadConfigId() != null) {
					wsFeePlanSubmissionSchedule.add(feePlanSchedule);
				}
			}

		}
		// Sorting by sequence happens only when isParent is given and requires every kept row to
		// carry a sequence; otherwise the order stays saved rows followed by candidates.
		if (IsParent != null && wsFeePlanSubmissionSchedule != null && !wsFeePlanSubmissionSchedule.isEmpty()) {
			Collections.sort(wsFeePlanSubmissionSchedule, new Comparator<WSFeePlanSubmissionSchedule>() {
				@Override
				public int compare(WSFeePlanSubmissionSchedule o1, WSFeePlanSubmissionSchedule o2) {
					return o1.getSequence().compareTo(o2.getSequence());
				}
			});
		}
		return wsFeePlanSubmissionSchedule;
	}

	/**
	 * Returns 1 when the save goes through, and 0 when the service fails to save or when an edited
	 * schedule is already used by a bill rule stage. The list must be non-empty, because the first
	 * element is read unconditionally.
	 */
	@POST
	@Path("/saveFeePlanSubmissionSchedule")
	@Consumes({ MediaType.APPLICATION_JSON })
	@Produces({ MediaType.APPLICATION_JSON })
	@PreAuthorize("hasAuthority('COREERP')")
	public Long saveFeePlanSubmissionSchedule(List<WSFeePlanSubmissionSchedule> wsFeePlanSubmissionSchedule) {
		// Sorting happens before the expansion below, so entries appended there land after the
		// sorted ones.
		if (wsFeePlanSubmissionSchedule.get(0).getSequence() != null) {
			Collections.sort(wsFeePlanSubmissionSchedule, new Comparator<WSFeePlanSubmissionSchedule>() {
				@Override // Ascending Order
				public int compare(WSFeePlanSubmissionSchedule o1, WSFeePlanSubmissionSchedule o2) {
					return o1.getSequence().compareTo(o2.getSequence());
				}
			});
		}
		// When the first entry carries comma-separated config ids and amounts, paired by position,
		// one entry per id is appended with the first entry's dates, due days and period; ids
		// "4,7" with amounts "100,250" add entries for config 4 at 100.0 and config 7 at 250.0,
		// and the amount list needs at least as many items as the id list.
		if (wsFeePlanSubmissionSchedule.get(0).getFeeStageHeadConfigIds() != null
				&& !wsFeePlanSubmissionSchedule.get(0).getFeeStageHeadConfigIds().isEmpty()) {
			List<String> feeStageHeadIdList = new ArrayList<String>(
					Arrays.asList(wsFeePlanSubmissionSchedule.get(0).getFeeStageHeadConfigIds().split(",")));
			List<String> amountList = new ArrayList<String>(
					Arrays.asList(wsFeePlanSubmissionSchedule.get(0).getAmounts().split(",")));
			int i = 0;
			for (String s : feeStageHeadIdList) {
				WSFeePlanSubmissionSchedule wsSPSS = new WSFeePlanSubmissionSchedule();
				wsSPSS.setFeeStageHeadConfigId(Long.parseLong(s));
				wsSPSS.setBillingDate(wsFeePlanSubmissionSchedule.get(0).getBillingDate());
				wsSPSS.setDueDays(wsFeePlanSubmissionSchedule.get(0).getDueDays());
				wsSPSS.setDueDate(wsFeePlanSubmissionSchedule.get(0).getDueDate());
				wsSPSS.setAmount(Double.parseDouble(amountList.get(i)));
				wsSPSS.setPaymentPeriod(wsFeePlanSubmissionSchedule.get(0).getPaymentPeriod());
				wsFeePlanSubmissionSchedule.add(wsSPSS);
				i++;
			}
		}
		// Accumulates every non-one-time entity, and the whole set is passed to the service on
		// each pass, so earlier entries are submitted again with each later one.
		Set<FeePlanSubmissionSchedule> feePlanSubmissionSchedules = new HashSet<FeePlanSubmissionSchedule>();		
		Long feeStageHeadConfigId = null;
		// Status returned to the client; it starts at 1 and becomes 0 on a save failure or a bill
		// rule stage conflict.
		Long feePlanSubmissionScheId = 1L;
		// Ids of edited adhoc and fixed schedules, checked against bill rule stages once the loop
		// ends.
		List<Long> feePlanSubScheduleIds = new ArrayList<Long>(0);
		for (WSFeePlanSubmissionSchedule feePlanSubsch : wsFeePlanSubmissionSchedule) {
			// Entries without a day count are saved with zero.
			if (feePlanSubsch.getNoOfDays() == null) {
				feePlanSubsch.setNoOfDays(0);
			}
			FeePlanSubmissionSchedule feePlanSubSchedule = mapper.map(feePlanSubsch,
					FeePlanSubmissionSchedule.class);
			Set<FeePlanSubmissionSchedule> oneTimeFeePlanSubmissionSchedule = new HashSet<FeePlanSubmissionSchedule>();
			// One-time entries get sequence 1 and are saved alone in a fresh set; any failure
			// there surfaces as an application error rather than the 0 status.
			if (feePlanSubSchedule.getPaymentPeriod() != null
					&& feePlanSubSchedule.getPaymentPeriod() == PaymentPeriod.ONE_TIME) {
				feePlanSubSchedule.setSequence(1);
				// The mapped entity must carry a fee stage head configuration, whose id scopes the
				// save.
				feeStageHeadConfigId = feePlanSubSchedule.getFeeStageHeadConfiguration().getId();
				oneTimeFeePlanSubmissionSchedule.add(feePlanSubSchedule);
				try {
					feePlanSubmissionScheduleService.createFeePlanSubSchDetails(oneTimeFeePlanSubmissionSchedule,
							feeStageHeadConfigId);
				} catch (Exception e) {
					throw new AcademiaApplicationException("fee head is already used in a bill", ErrorCodeEnum.BASE_DB_ERROR);
				}

			} else {

				// Only entries that already have an id, that is edits of existing adhoc or fixed
				// schedules, are recorded for the conflict check; new entries are not.
				if (feePlanSubSchedule.getPaymentPeriod() != null && feePlanSubSchedule.getPaymentPeriod() == PaymentPeriod.ADHOC_PERIODS && feePlanSubSchedule.getId() != null) {
					feePlanSubScheduleIds.add(feePlanSubSchedule.getId());
				}else if (feePlanSubSchedule.getPaymentPeriod() != null && feePlanSubSchedule.getPaymentPeriod() == PaymentPeriod.FIXED_TIME_PERIODS && feePlanSubSchedule.getId() != null) {
					feePlanSubScheduleIds.add(feePlanSubSchedule.getId());

				}
				feeStageHeadConfigId = feePlanSubSchedule.getFeeStageHeadConfiguration().getId();
				feePlanSubmissionSchedules.add(feePlanSubSchedule);
				// Any exception ends the request with 0, so entries after the failing one are not
				// sent; a BatchUpdateException and any other exception give the same value.
				try {
				feePlanSubmissionScheduleService.createFeePlanSubSchDetails(feePlanSubmissionSchedules,
						feeStageHeadConfigId);
				}catch(Exception e) {
					if (e instanceof BatchUpdateException) {	
						feePlanSubmissionScheId = 0L;
						return feePlanSubmissionScheId;
					}					
					return 0L;
				}
			}

		}
		// This check runs after every save call has returned, so a 0 from here comes after the
		// entries were already passed to the service.
		if (!feePlanSubScheduleIds.isEmpty()) {	
			List<BillFeePlanRuleStage> billFeePlanRuleStage =  billFeePlanRuleStageService.findBillFeePlanRuleStageByFeePlanSubmissionScheduleIds(feePlanSubScheduleIds);
			if (billFeePlanRuleStage != null && !billFeePlanRuleStage.isEmpty()) {
				feePlanSubmissionScheId = 0L;
				return feePlanSubmissionScheId;
			}	
		}
		return feePlanSubmissionScheId;
	}

	@GET
	@Path("/gridDataForFutureBilling")
	@Produces({ MediaType.APPLICATION_JSON })
	@PreAuthorize("hasAuthority('COREERP')")
	public GridData<WSFutureBilling> findByCriteriaForFutureBilling(
			@QueryParam("page") Long page, @QueryParam("limit") int limit,
			@QueryParam("sort") String sort, @QueryParam("id") Long id,
			@QueryParam("requestFor") RequestFor requestFor) {
		// The page of rows and the total count come from two separate queries, and the total is
		// the size of the unpaged list.
		DataListCriteria dataListCriteria = ResourceUtils.getDataListCriteria(
				sort, page, limit);
		List<FutureBillingModel> futureBillings = feePlanSubmissionScheduleService
				.findByCriteriaForFutureBilling(dataListCriteria, id,
						requestFor);
		List<FeePlanSubmissionSchedule> feePlanSubmissionSchedules = feePlanSubmissionScheduleService
				.findTotalCountForFutureBilling(id, requestFor);
		Long totalCount = (long) feePlanSubmissionSchedules.size();
		List<WSFutureBilling> wsFutureBillings = new ArrayList<WSFutureBilling>(
				futureBillings.size());
		for (FutureBillingModel futureBillingModel : futureBillings) {
			WSFutureBilling wsFutureBilling = mapper.map(
					futureBillingModel, WSFutureBilling.class);
			// A missing discount is sent as 0.0 so the grid always has a number.
			Double discountValue = wsFutureBilling.getDiscountAmount();
			if (discountValue == null) {
				wsFutureBilling.setDiscountAmount(0.0);
			}
			wsFutureBillings.add(wsFutureBilling);

		}
		return new GridData<WSFutureBilling>(
				page, totalCount, wsFutureBillings, limit);
	}

	@GET
	@Path("/findAllFeePlanSubmissionScheduleDetailsByFeeStageHeadConfigId")
	@Produces({ MediaType.APPLICATION_JSON })
	@PreAuthorize("hasAuthority('COREERP')")
	public GridData<WSFeePlanSubmissionScheduleModel> findAllFeePlanSubmissionSchedulesByFeeStageHeadConfigId(
			@QueryParam("page") Long page, @QueryParam("limit") int limit,
			@QueryParam("sort") String sort, @QueryParam("feeStageHeadConfigId") Long feeStageHeadConfigId,
			@QueryParam("studentId") Long studentId, @QueryParam("sponsorId") Long sponsorId,
			@QueryParam("feePlanTypeId") Long feePlanTypeId) {
		// Models are fetched by config and plan type, while the total count below is taken by
		// config alone.
		DataListCriteria dataListCriteria = ResourceUtils.getDataListCriteria(sort, page, limit);
		List<FeePlanSubmissionScheduleModel> feePlanSubmissionScheduleModels = feePlanSubmissionScheduleService
				.findAllFeePlanSubmissionSchedulesByFeeStageHeadConfigId(dataListCriteria, feeStageHeadConfigId, feePlanTypeId);
		// Order matters: past-date marks go first, then marks for billing already run today, then
		// sponsorship marks, each overwriting the disable reason of the rows it hits.
		setDisableReasonIfBillingDateIsPassed(feePlanSubmissionScheduleModels);
		setDisableReasonIfFeePlanBillingDoneForToday(feePlanSubmissionScheduleModels);
		MultiMap installmentCovered = null;
		// Sponsorship checks run only when a student is given; feePlanTypeId is unboxed in the
		// comparison below, so it must be present then, and only plan type 2 gets the checks.
		if (studentId != null) {
			SponsorshipSearchParam searchParam = new SponsorshipSearchParam();
			searchParam.setStudentId(studentId);
			searchParam.setFeeStageHeadConfigId(feeStageHeadConfigId);
			if (sponsorId != null) {
				searchParam.setSponsorId(sponsorId);
			}
			if (feePlanTypeId == 2L) {
				// The boolean passed to the coverage lookup is TRUE when a sponsor was given and
				// FALSE otherwise.
				if (sponsorId != null) {
					installmentCovered = sponsorshipAwardedItemService.installmentCoveredForStudent(searchParam,
							Boolean.TRUE);
				} else {
					installmentCovered = sponsorshipAwardedItemService.installmentCoveredForStudent(searchParam,
							Boolean.FALSE);
				}
				// Coverage is keyed by schedule id, and any hit marks the row as sponsored and
				// replaces its disable reason.
				for (FeePlanSubmissionScheduleModel schedulingModel : feePlanSubmissionScheduleModels) {
					if (installmentCovered.get(schedulingModel.getId()) != null) {
						schedulingModel.setIsAlreadySponsored(Boolean.TRUE);
						schedulingModel.setDisableReason(INSTALLMENT_ALREADY_COVERED);
					} else {
						schedulingModel.setIsAlreadySponsored(Boolean.FALSE);
					}
				}

				// With a sponsor given, billing state is also derived from that sponsor's
				// installments for the student.
				if (sponsorId != null) {
					searchParam.setSponsorId(sponsorId);
					List<SponsorshipInstallment> installments = sponsorshipAwardedItemService
							.searchInstallmentsForStudent(searchParam, Boolean.FALSE);
					// Groups several installments under one schedule id; get returns the
					// collection of grouped values, read here as a List.
					MultiMap installmentToBill = new MultiValueMap();
					for (SponsorshipInstallment installment : installments) {
						installmentToBill.put(installment.getFeePlanSubmissionSchedule().getId(), installment);
					}
					for (FeePlanSubmissionScheduleModel schedulingModel : feePlanSubmissionScheduleModels) {
						if (installmentToBill.get(schedulingModel.getId()) != null) {
							@SuppressWarnings("unchecked")
							List<SponsorshipInstallment> sponsorInstallments = (List<SponsorshipInstallment>) installmentToBill
									.get(schedulingModel.getId());
							// The billing flag ends up reflecting the last installment in the
							// group, while the reason stays once any installment was billed; with
							// a billed one followed by an unbilled one, the reason is set and the
							// flag ends FALSE.
							for (SponsorshipInstallment installment : sponsorInstallments) {
								if (installment.getWhetherBillingDone() != null
										&& installment.getWhetherBillingDone() == true) {
									schedulingModel.setIsBillingDone(Boolean.TRUE);
									schedulingModel.setDisableReason(BILL_ALREADY_GENERATED_FOR_INSTALLMENT);
								} else {
									schedulingModel.setIsBillingDone(Boolean.FALSE);
								}
							}
						} else {
							schedulingModel.setIsBillingDone(Boolean.FALSE);
						}
					}
				}
			}
		}

		// Counted for the configuration alone, independent of paging and plan type.
		Long totalCount = feePlanSubmissionScheduleService
				.totalCountOfFeePlanSubmissionScheduleDetails(feeStageHeadConfigId);
		List<WSFeePlanSubmissionScheduleModel> models = new ArrayList<>(feePlanSubmissionScheduleModels.size());
		for (FeePlanSubmissionScheduleModel feePlanSubmissionScheduleModel : feePlanSubmissionScheduleModels) {
			models.add(mapper.map(feePlanSubmissionScheduleModel, WSFeePlanSubmissionScheduleModel.class));
		}
		return new GridData<WSFeePlanSubmissionScheduleModel>(page,
				totalCount, models, limit);
	}	

	/**
	 * A billing date counts as passed only when it lies strictly before today's midnight, so
	 * today's date is not passed and a missing date gives FALSE.
	 */
	private Boolean isBillingDatePassed(FeePlanSubmissionScheduleModel schedulingModel) {
		Date todaysDate = new Date();
		// Formatting and reparsing with dd/MM/yy drops the time of day; a two-digit year is read
		// with SimpleDateFormat's default century window, and if parsing fails the current instant
		// is kept.
		SimpleDateFormat sdm = new SimpleDateFormat("dd/MM/yy");
		String todaysDateString = sdm.format(todaysDate);
		try {
			todaysDate = sdm.parse(todaysDateString);
		} catch (Exception e) {
			e.printStackTrace();
		}

		if (schedulingModel.getBillingDate() != null && schedulingModel.getBillingDate().compareTo(todaysDate) < 0) {
			return Boolean.TRUE;
		}else {
			return Boolean.FALSE;
		}
	}

	/**
	 * Uses only the first model's plan id, so it treats the whole list as one fee plan, and asks
	 * for billing records at the current time; an empty or null list gives FALSE.
	 */
	private Boolean isBillingDoneForFeePlanOnToday(
			List<FeePlanSubmissionScheduleModel> feePlanSubmissionScheduleModels) {
		if (feePlanSubmissionScheduleModels != null && !feePlanSubmissionScheduleModels.isEmpty()) {
			List<FeePlanBilling> planBillings = feePlanBillingService
					.findBillingDone(feePlanSubmissionScheduleModels.get(0).getFeePlanId(), new Date());
			if (!planBillings.isEmpty()) {
				return Boolean.TRUE;
			}else {
				return Boolean.FALSE;
			}
		}else {
			return Boolean.FALSE;
		}
	}

	/**
	 * Rows dated exactly today, compared with DateUtil's midnight value, get the passed flag and
	 * the billing-done reason; each model must carry a billing date when this runs.
	 */
	private void setDisableReasonIfFeePlanBillingDoneForToday(
			List<FeePlanSubmissionScheduleModel> feePlanSubmissionScheduleModels) {
		if (feePlanSubmissionScheduleModels != null && isBillingDoneForFeePlanOnToday(feePlanSubmissionScheduleModels)) {
			for (FeePlanSubmissionScheduleModel schedulingModel : feePlanSubmissionScheduleModels) {
				if (schedulingModel.getBillingDate().compareTo(DateUtil.getTodaysDateWithoutTime()) == 0) {
					schedulingModel.setIsBillingDatePassed(Boolean.TRUE);
					schedulingModel.setDisableReason(BILLING_DONE_FOR_FEEPLAN_FOR_TODAY);
				}
			}
		}
	}

	/**
	 * Sets the flag explicitly to TRUE or FALSE on every row, so the later passes only ever need
	 * to set TRUE.
	 */
	private void setDisableReasonIfBillingDateIsPassed(List<FeePlanSubmissionScheduleModel> feePlanSubmissionScheduleModels) {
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



}
