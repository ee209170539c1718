/*
 * Builds the listing of students eligible for an assessment group in two forms: one for the core
 * ERP screen and one for the student portal. Each form loads rows from ExaminationResultDAO. For
 * each row it then fetches the student's bills for the row's fee plan and the configured exam
 * fees. It writes fee amounts, the fee plan name, a pay-in-full flag and a finance hold status
 * back onto the same row objects. The portal form also prices late fees from configured day rates,
 * and it clears the hall ticket fields for rows that are held or not published.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.enumeration.FinanceHoldType;
import in.oblaro.academia.common.enumeration.RaiseBillType;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.dao.ExamLateFeeConfigurationDAO;
import in.oblaro.academia.server.dao.ExaminationResultDAO;
import in.oblaro.academia.server.entity.EvaluationGroup;
import in.oblaro.academia.server.model.ApplyForEvaluationGroupListingModel;
import in.oblaro.academia.server.model.EvaluationGroupBillDetailsModel;
import in.oblaro.academia.server.model.ExamLateFeeConfigModel;
import in.oblaro.academia.server.model.FeeStageHeadConfigurationModel;
import in.oblaro.academia.server.service.AssessmentGroupCoverAllEligibleService;
import in.oblaro.academia.server.service.BillHeaderService;
import in.oblaro.academia.server.service.FeeStageHeadConfigurationService;
import in.oblaro.academia.server.service.StudentApplyManageHoldService;
import in.oblaro.academia.server.service.StudentFinanceHoldService;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.joda.time.LocalDate;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service("assessmentGroupCoverAllEligibleService")
public class AssessmentGroupCoverAllEligibleServiceImpl implements AssessmentGroupCoverAllEligibleService {

	@Autowired
	private ExaminationResultDAO examinationResultDAO;

	@Autowired
	private StudentFinanceHoldService studentFinanceHoldService;
	
	@Autowired
	private StudentApplyManageHoldService studentApplyManageHoldService;

	@Autowired
	private BillHeaderService billHeaderService;

	@Autowired
	private FeeStageHeadConfigurationService feeStageHeadConfigurationService;
	
	@Autowired
	private ExamLateFeeConfigurationDAO examLateFeeConfigurationDAO;

	/**
	 * Returns a new list holding the same row objects the DAO gave, in DAO order, each updated in
	 * place. A student who appears in several rows is priced and checked once per row.
	 */
	@Override
	public List<ApplyForEvaluationGroupListingModel> coverAllEligibleDataCoreErp(DataListCriteria dataListCriteria,
			Long programId, Long batchId, Long evaluationGroupId, String applicationStatus,
			String evaluationGroupStatus, Long admissionId, Long studentId, Long academicTermId, Long periodId,
			EvaluationGroup evaluationGroup, Boolean isHallTicketGenerated, Boolean isHallTicketPublished) {

		List<ApplyForEvaluationGroupListingModel> applyForEvaluationGroupListingModels = examinationResultDAO
				.applyForEGroupByEvaluationGroupIdCoverAllEligableCoreErp(dataListCriteria, programId, batchId,
						evaluationGroupId, applicationStatus, evaluationGroupStatus, admissionId, studentId,
						academicTermId, periodId, isHallTicketGenerated, isHallTicketPublished);

		// Sized to the DAO result because each row is added exactly once.
		List<ApplyForEvaluationGroupListingModel> returnList = new ArrayList<>(applyForEvaluationGroupListingModels.size());
		Map<Long, Long> finanaceHoldMap = new HashMap<>();
		Map<Long, Long> finanaceHoldPeriodMap = new HashMap<>();
		// Both maps are filled from every HALL_TICKET_PUBLISH finance hold before any row is
		// checked.
		getFinanceHoldList(finanaceHoldMap, finanaceHoldPeriodMap);
		// Built before the loop so the hold check inside it is a set lookup.
		Set<Long> studentHoldMap = getStudentHoldMap(applyForEvaluationGroupListingModels);
		setRequiredDataInReturnList(applyForEvaluationGroupListingModels, returnList, finanaceHoldMap,
				finanaceHoldPeriodMap, studentHoldMap);
		return returnList;
	}
	
	/**
	 * Each row goes through these steps in order: fetch bills, fetch fee config, write fee
	 * details, decide pay-in-full, then mark the hold. The order matters because
	 * setFeeReletedDetails copies the bill's fee plan id onto the row, and the pay-in-full check
	 * below reads that updated id.
	 */
	private void setRequiredDataInReturnList(List<ApplyForEvaluationGroupListingModel> applyForEvaluationGroupListingModels,
			List<ApplyForEvaluationGroupListingModel> returnList, Map<Long, Long> finanaceHoldMap,
			Map<Long, Long> finanaceHoldPeriodMap, Set<Long> studentHoldMap) {
		// Pairs are lists, so equals compares them element by element, and a freshly built lookup
		// list still matches.
		Set<List<Long>> financeHoldPairs = getFinanceHoldPairs();
		for (ApplyForEvaluationGroupListingModel applyForEvaluationGroupListingModel : applyForEvaluationGroupListingModels) {
			// A single-element list, because the bill lookup takes a list of students.
			List<Long> studentIds = new ArrayList<Long>();
			studentIds.add(applyForEvaluationGroupListingModel.getStudentId());

			List<EvaluationGroupBillDetailsModel> evaluationGroupBillDetailsModels = getEvaluationGroupBillDetailsModels(
					applyForEvaluationGroupListingModel, studentIds);
			List<FeeStageHeadConfigurationModel> feeList = getFeeList(applyForEvaluationGroupListingModel);

			setFeeReletedDetails(applyForEvaluationGroupListingModel, evaluationGroupBillDetailsModels,
					feeList);
			// This replaces the bill status written by setFeeReletedDetails. The flag ends true
			// when bills came back non-null and either some exist or the row has no fee plan, and
			// false otherwise; both inner branches give true. Example: fee plan 7 with no bills
			// gives false, and no fee plan with an empty bill list gives true.
			if (evaluationGroupBillDetailsModels != null && (!evaluationGroupBillDetailsModels.isEmpty()
					|| applyForEvaluationGroupListingModel.getFeePlanId() == null)) {
				if (applyForEvaluationGroupListingModel.getFeePlanId() != null
						&& !(applyForEvaluationGroupListingModel.getFeePlanId() == 0)) {
					if (evaluationGroupBillDetailsModels != null) {
						applyForEvaluationGroupListingModel.setIsPayFullFees(true);
					}
				} else {
					applyForEvaluationGroupListingModel.setIsPayFullFees(true);
				}

			} else {
				applyForEvaluationGroupListingModel.setIsPayFullFees(false);
			}
			// A row is held when one hold record has both its admission id and its period id.
			// A per-student hall-ticket-publish hold also marks it held.
			if ((finanaceHoldMap.containsKey(applyForEvaluationGroupListingModel.getAdmissionId())
					&& financeHoldPairs.contains(Arrays.asList(applyForEvaluationGroupListingModel.getAdmissionId(),
							applyForEvaluationGroupListingModel.getPeriodId())))
					|| studentHoldMap.contains(applyForEvaluationGroupListingModel.getStudentId())) {
				applyForEvaluationGroupListingModel.setFinanceHoldStatus("Hold");
			}

			returnList.add(applyForEvaluationGroupListingModel);
		}
	}

	/**
	 * Queries the HALL_TICKET_PUBLISH holds again, separately from getFinanceHoldList, and keys
	 * each record by its admissionId and progBatchPeriodConfig. A record with a null period
	 * matches only a row whose period id is also null.
	 */
	private Set<List<Long>> getFinanceHoldPairs() {
		Set<List<Long>> financeHoldPairs = new HashSet<>();
		List<Map> financeHoldList = studentFinanceHoldService
				.findAllStudentOfFinanceHold(FinanceHoldType.HALL_TICKET_PUBLISH);
		for (Map map : financeHoldList) {
			financeHoldPairs.add(Arrays.asList((Long) map.get("admissionId"), (Long) map.get("progBatchPeriodConfig")));
		}
		return financeHoldPairs;
	}

	/**
	 * With bills present, every bill is applied in list order, so the fee plan id, name,
	 * pay-in-full flag and display amount come from the last bill that sets them. A LATE_FEE bill
	 * sets only the late fee amount. With no bills, the configured fees are used instead.
	 */
	private void setFeeReletedDetails(ApplyForEvaluationGroupListingModel applyForEvaluationGroupListingModel,
			List<EvaluationGroupBillDetailsModel> evaluationGroupBillDetailsModels,
			List<FeeStageHeadConfigurationModel> feeList) {
		if (evaluationGroupBillDetailsModels != null && !evaluationGroupBillDetailsModels.isEmpty()) {
			Double totalAmount = 0.0;
			for (EvaluationGroupBillDetailsModel evaluationGroupBillDetailsModel : evaluationGroupBillDetailsModels) {
				applyForEvaluationGroupListingModel.setFeePlanId(evaluationGroupBillDetailsModel.getFeePlanId());
				if (evaluationGroupBillDetailsModel.getRaiseBillType().equals(RaiseBillType.LATE_FEE)) {

					applyForEvaluationGroupListingModel
							.setLateFeeAmount(evaluationGroupBillDetailsModel.getFeeAmount());
				} else {
					// Rows that are not SUBMITTED get an empty display amount rather than a price.
					if (applyForEvaluationGroupListingModel.getApplicationStatus() != null && applyForEvaluationGroupListingModel.getApplicationStatus().equals("SUBMITTED")) {
						applyForEvaluationGroupListingModel
								.setNewFeeAmount(evaluationGroupBillDetailsModel.getCurrencyCode() + " "
										+ evaluationGroupBillDetailsModel.getFeeAmount());

					} else {
						applyForEvaluationGroupListingModel.setNewFeeAmount("");
					}

				}
				// The total sums every bill, late fee bills included, and is written only for
				// SUBMITTED rows. Because it is rewritten on each pass, the final value is the
				// full sum: a 500 bill then a 50 late fee bill gives 550.
				totalAmount = totalAmount + evaluationGroupBillDetailsModel.getFeeAmount();
				if (applyForEvaluationGroupListingModel.getApplicationStatus() != null
						&& applyForEvaluationGroupListingModel.getApplicationStatus().equals("SUBMITTED")) {
					applyForEvaluationGroupListingModel.setTotalAmount(totalAmount);
				}
				applyForEvaluationGroupListingModel.setFeePlanName(evaluationGroupBillDetailsModel.getFeePlanName());
				applyForEvaluationGroupListingModel.setIsPayFullFees(evaluationGroupBillDetailsModel.getBillStatus());
			}
		} else {
			// Each configured fee replaces the previous display amount and total, so with several
			// entries only the last one shows. Nothing is summed here and no late fee is added.
			for (FeeStageHeadConfigurationModel feeStageHeadConfigurationModel : feeList) {
				if (applyForEvaluationGroupListingModel.getApplicationStatus() != null && applyForEvaluationGroupListingModel.getApplicationStatus().equals("SUBMITTED")) {
					applyForEvaluationGroupListingModel
							.setNewFeeAmount(feeStageHeadConfigurationModel.getCurrencyCode() + " "
									+ feeStageHeadConfigurationModel.getFeeAmount());
					applyForEvaluationGroupListingModel.setTotalAmount(feeStageHeadConfigurationModel.getFeeAmount());

				} else {
					applyForEvaluationGroupListingModel.setNewFeeAmount("");
				}

				applyForEvaluationGroupListingModel.setFeePlanName(feeStageHeadConfigurationModel.getFeePlanName());

			}

		}

	}

	/**
	 * The fifth argument is true here and null in getFeeListStPortal; the two lookups differ only
	 * in that argument.
	 */
	private List<FeeStageHeadConfigurationModel> getFeeList(
			ApplyForEvaluationGroupListingModel applyForEvaluationGroupListingModel) {
		return feeStageHeadConfigurationService
				.findByCriteriaForExamFeeDetails(null, applyForEvaluationGroupListingModel.getFeePlanId(),
						"Assessment Group", applyForEvaluationGroupListingModel.getStudentId(), true, null);
	}

	/**
	 * Same query as getEvaluationGroupBillDetailsModelsStportel: bills for the row's fee plan,
	 * limited to the given students, with the last two filters left null.
	 */
	private List<EvaluationGroupBillDetailsModel> getEvaluationGroupBillDetailsModels(
			ApplyForEvaluationGroupListingModel applyForEvaluationGroupListingModel, List<Long> studentIds) {
		return billHeaderService
				.findAllEvaluationGroupBillDetails(applyForEvaluationGroupListingModel.getFeePlanId(), studentIds,
						null, null);
	}

	/**
	 * Issues one findStudentByHold query per row, so a student listed in several rows is queried
	 * several times; the set keeps each held student once. A null or empty result leaves the
	 * student out.
	 */
	private Set<Long> getStudentHoldMap(List<ApplyForEvaluationGroupListingModel> applyForEvaluationGroupListingModels) {
		Set<Long> studentHoldMap = new HashSet<Long>();
		for (ApplyForEvaluationGroupListingModel model : applyForEvaluationGroupListingModels) {
			List<Map> StudentHoldList = studentApplyManageHoldService
					.findStudentByHold(FinanceHoldType.HALL_TICKET_PUBLISH, model.getStudentId());
			if (StudentHoldList != null && !StudentHoldList.isEmpty()) {
				studentHoldMap.add(model.getStudentId());
			}
		}
		return studentHoldMap;
	}

	/**
	 * Both maps store each id as its own value, so only key membership carries meaning. Repeated
	 * admission or period ids collapse into one entry.
	 */
	private void getFinanceHoldList(Map<Long, Long> finanaceHoldMap, Map<Long, Long> finanaceHoldPeriodMap) {
		List<Map> financeHoldList = studentFinanceHoldService
				.findAllStudentOfFinanceHold(FinanceHoldType.HALL_TICKET_PUBLISH);
		for (Map map : financeHoldList) {
			finanaceHoldMap.put((Long) map.get("admissionId"), (Long) map.get("admissionId"));
			finanaceHoldPeriodMap.put((Long) map.get("progBatchPeriodConfig"),
					(Long) map.get("progBatchPeriodConfig"));
		}
	}

	/**
	 * Appends to the caller's returnList rather than to a new list, and returns that same list.
	 * evaluationGroup must be non-null because its id, status and code are read.
	 */
	@Override
	public List<ApplyForEvaluationGroupListingModel> coverAllEligibleDataStPortal(Long programId, Long batchId,
			String applicationStatus, Long admissionId, Long academicTermId,
			List<ApplyForEvaluationGroupListingModel> returnList, EvaluationGroup evaluationGroup) {
		List<ApplyForEvaluationGroupListingModel> model = examinationResultDAO
				.applyForEGroupByEvaluationGroupIdCoverAllEligableStudentPortal(null, programId, batchId,
						evaluationGroup.getId(), applicationStatus, evaluationGroup.getEvaluationGroupStatus(),
						admissionId, null, academicTermId, null);
		
		// Every DAO row is priced and appended to returnList here.
		dataPopulation(admissionId, returnList, evaluationGroup, model);	

		if (model != null && !model.isEmpty() && returnList.isEmpty()) {
			returnList.addAll(model);

		} else {
			// When the query finds no rows and the caller's list came in empty, one placeholder
			// row is added. It carries only the admission id, group id, group code and requested
			// status, so the returned list is never empty.
			if (returnList.isEmpty()) {
				ApplyForEvaluationGroupListingModel emptyData = new ApplyForEvaluationGroupListingModel();
				emptyData.setAdmissionId(admissionId);
				emptyData.setEvaluationGroupId(evaluationGroup.getId());
				emptyData.setApplicationStatus(applicationStatus);
				emptyData.setEvaluationGroupCode(evaluationGroup.getEvaluationGroupCode());
				returnList.add(emptyData);
			}

		}

		return returnList;
	}

	/**
	 * Each row goes through bills, fee config, late fee and fee pricing, pay-in-full and hall
	 * ticket visibility, and then the admission-level finance hold. The hold query depends only on
	 * admissionId, so every row gets the same answer, yet it runs once per row. A held row loses
	 * its hall ticket and path even if it was published.
	 */
	private void dataPopulation(Long admissionId, List<ApplyForEvaluationGroupListingModel> returnList,
			EvaluationGroup evaluationGroup, List<ApplyForEvaluationGroupListingModel> model) {
		for (ApplyForEvaluationGroupListingModel applyForEvaluationGroupListingModel : model) {
			List<Long> studentIds = new ArrayList<Long>();
			studentIds.add(applyForEvaluationGroupListingModel.getStudentId());

			List<EvaluationGroupBillDetailsModel> evaluationGroupBillDetailsModels = getEvaluationGroupBillDetailsModelsStportel(
					applyForEvaluationGroupListingModel, studentIds);
			List<FeeStageHeadConfigurationModel> feeList = getFeeListStPortal(applyForEvaluationGroupListingModel);

			lateFeeAndFeeCalculation(applyForEvaluationGroupListingModel,
					evaluationGroupBillDetailsModels, feeList);

			setIsPayFullFeesAndCheckHallTicket(applyForEvaluationGroupListingModel, evaluationGroupBillDetailsModels);
			if (admissionId != null) {
				List<Long> studentFinanceHolds = studentFinanceHoldService
						.checkPromotionByFinanceHold(admissionId, FinanceHoldType.HALL_TICKET_PUBLISH);
				if (studentFinanceHolds != null && !studentFinanceHolds.isEmpty()) {
					applyForEvaluationGroupListingModel.setFinanceHoldStatus("Hold");
					applyForEvaluationGroupListingModel.setHallticket(null);
					applyForEvaluationGroupListingModel.setHallTicketPath(null);
				}
			}
			// A row the DAO returned without a group code takes the group's code.
			if (applyForEvaluationGroupListingModel.getEvaluationGroupCode() == null) {
				applyForEvaluationGroupListingModel.setEvaluationGroupCode(evaluationGroup.getEvaluationGroupCode());
			}
			returnList.add(applyForEvaluationGroupListingModel);
		}
	}

	/**
	 * Uses the same pay-in-full rule as setRequiredDataInReturnList. The hall ticket fields are
	 * cleared only when the publish flag is explicitly false; a null flag leaves them as they are.
	 */
	private void setIsPayFullFeesAndCheckHallTicket(
			ApplyForEvaluationGroupListingModel applyForEvaluationGroupListingModel,
			List<EvaluationGroupBillDetailsModel> evaluationGroupBillDetailsModels) {
		if (evaluationGroupBillDetailsModels != null && (!evaluationGroupBillDetailsModels.isEmpty()
				|| applyForEvaluationGroupListingModel.getFeePlanId() == null)) {
			if (applyForEvaluationGroupListingModel.getFeePlanId() != null
					&& !(applyForEvaluationGroupListingModel.getFeePlanId() == 0)) {
				if (evaluationGroupBillDetailsModels != null) {
					applyForEvaluationGroupListingModel.setIsPayFullFees(true);
				}
			} else {
				applyForEvaluationGroupListingModel.setIsPayFullFees(true);
			}

		} else {
			applyForEvaluationGroupListingModel.setIsPayFullFees(false);
		}

		if (applyForEvaluationGroupListingModel.getIsPublishHallTicket() != null
				&& applyForEvaluationGroupListingModel.getIsPublishHallTicket() == false) {

			applyForEvaluationGroupListingModel.setHallticket(null);
			applyForEvaluationGroupListingModel.setHallTicketPath(null);
		}
	}

	/**
	 * The computed late fee is stored before the fee details step. If a LATE_FEE bill exists,
	 * setFeeAmountAndOtherDetails replaces it with the billed amount; on the no-bill path the
	 * computed figure is added into the total.
	 */
	private void lateFeeAndFeeCalculation(ApplyForEvaluationGroupListingModel applyForEvaluationGroupListingModel,
			List<EvaluationGroupBillDetailsModel> evaluationGroupBillDetailsModels,
			List<FeeStageHeadConfigurationModel> feeList) {
		if (applyForEvaluationGroupListingModel.getFeePlanId() !=null) {
			// Late fee rates come from the latest fee stage head configuration for the plan.
			Long fshcId = examLateFeeConfigurationDAO.findLatestFshcIdForBillGeneration(applyForEvaluationGroupListingModel.getFeePlanId());
			List<ExamLateFeeConfigModel> examLateFeeList = examLateFeeConfigurationDAO.findAllExamLateFeeConfigByLatestFshcId(fshcId);

			Double lateFeeAmount = 0.0;
			lateFeeAmount = getLateFeeAmount(examLateFeeList, lateFeeAmount);
			applyForEvaluationGroupListingModel.setLateFeeAmount(lateFeeAmount);
		}
		
		if (evaluationGroupBillDetailsModels != null && !evaluationGroupBillDetailsModels.isEmpty()) {
			// Passed in as the starting value. Double is immutable, so the running sum lives only
			// inside the called method.
			Double totalAmount = 0.0;
			setFeeAmountAndOtherDetails(applyForEvaluationGroupListingModel, evaluationGroupBillDetailsModels,
					totalAmount);
		} else {
			setFeeAmountAndOtherDetailsWhenBillNotCreated(applyForEvaluationGroupListingModel, feeList);
		}
	}

	/**
	 * Only SUBMITTED rows get a price, with total = late fee + this configured fee: a late fee of
	 * 30 and a fee of 500 give 530. With several configured fees each one overwrites the previous,
	 * so the last one wins.
	 */
	private void setFeeAmountAndOtherDetailsWhenBillNotCreated(
			ApplyForEvaluationGroupListingModel applyForEvaluationGroupListingModel,
			List<FeeStageHeadConfigurationModel> feeList) {
		for (FeeStageHeadConfigurationModel feeStageHeadConfigurationModel : feeList) {
			if (applyForEvaluationGroupListingModel.getApplicationStatus() != null && applyForEvaluationGroupListingModel.getApplicationStatus().equals("SUBMITTED")) {
				applyForEvaluationGroupListingModel
						.setNewFeeAmount(feeStageHeadConfigurationModel.getCurrencyCode() + " "
								+ feeStageHeadConfigurationModel.getFeeAmount());
				applyForEvaluationGroupListingModel.setFeeAmount(feeStageHeadConfigurationModel.getFeeAmount());
				applyForEvaluationGroupListingModel.setTotalAmount(
						applyForEvaluationGroupListingModel.getLateFeeAmount() + feeStageHeadConfigurationModel.getFeeAmount());

			} else {
				applyForEvaluationGroupListingModel.setNewFeeAmount("");
			}

			applyForEvaluationGroupListingModel.setFeePlanName(feeStageHeadConfigurationModel.getFeePlanName());

		}

	}

	/**
	 * Unlike the core ERP path, the total is written for every row, not only SUBMITTED ones. Fee
	 * amount, plan name, plan id and pay-in-full are overwritten per bill, so the last bill wins,
	 * while the total sums all bills. Example: a 500 exam bill then a 40 late fee bill give a
	 * total of 540, a late fee of 40 and a fee amount of 40.
	 */
	private void setFeeAmountAndOtherDetails(ApplyForEvaluationGroupListingModel applyForEvaluationGroupListingModel,
			List<EvaluationGroupBillDetailsModel> evaluationGroupBillDetailsModels, Double totalAmount) {
		for (EvaluationGroupBillDetailsModel evaluationGroupBillDetailsModel : evaluationGroupBillDetailsModels) {
			applyForEvaluationGroupListingModel.setFeePlanId(evaluationGroupBillDetailsModel.getFeePlanId());
			if (evaluationGroupBillDetailsModel.getRaiseBillType().equals(RaiseBillType.LATE_FEE)) {

				applyForEvaluationGroupListingModel.setLateFeeAmount(evaluationGroupBillDetailsModel.getFeeAmount());
			} else {
				if (applyForEvaluationGroupListingModel.getApplicationStatus() != null && applyForEvaluationGroupListingModel.getApplicationStatus().equals("SUBMITTED")) {
					applyForEvaluationGroupListingModel.setNewFeeAmount(evaluationGroupBillDetailsModel.getCurrencyCode()
							+ " " + evaluationGroupBillDetailsModel.getFeeAmount());
				} else {
					applyForEvaluationGroupListingModel.setNewFeeAmount("");
				}

			}
			totalAmount = totalAmount + evaluationGroupBillDetailsModel.getFeeAmount();
			applyForEvaluationGroupListingModel.setFeePlanName(evaluationGroupBillDetailsModel.getFeePlanName());
			applyForEvaluationGroupListingModel.setFeeAmount(evaluationGroupBillDetailsModel.getFeeAmount());
			applyForEvaluationGroupListingModel.setTotalAmount(totalAmount);
			applyForEvaluationGroupListingModel.setIsPayFullFees(evaluationGroupBillDetailsModel.getBillStatus());
		}
	}

	/**
	 * Sums over every configuration, each adding its rate times a day count. Days come from
	 * whole-day integer division of millisecond spans, plus one so that both end days count.
	 */
	private Double getLateFeeAmount(List<ExamLateFeeConfigModel> examLateFeeList, Double lateFeeAmount) {
		for (ExamLateFeeConfigModel lateFee : examLateFeeList) {

			// A window whose end has already passed is charged for its full length. A start at
			// midnight on day 1 and an end at midnight on day 10 give 9 + 1 = 10 days, so a rate
			// of 20 adds 200.
			if (lateFee.getEndDate().getTime() < new Date().getTime()) {
				Long totalNoOfDays = (lateFee.getEndDate().getTime() - lateFee.getStartDate().getTime()) / (24 * 60 * 60 * 1000) + 1;
				lateFeeAmount = lateFeeAmount + (lateFee.getAmount() * totalNoOfDays);				
			} else {
				Long totalNoOfDays = 0L;
				// For a window that is still open, days are counted from the start. From the start
				// day on, the +1 makes the start day day 1, so a start 2.5 days ago gives 2 + 1 =
				// 3 days. Before the start day no days are counted. Days are compared with joda
				// LocalDate in the JVM default zone, but counted
				// from raw millisecond spans.
				if ((new LocalDate()).compareTo(new LocalDate(lateFee.getStartDate())) < 0) {
					totalNoOfDays = 0L;
				} else if ((new LocalDate()).compareTo(new LocalDate(lateFee.getStartDate())) > 0) {
					totalNoOfDays = (new Date().getTime() - lateFee.getStartDate().getTime()) / (24 * 60 * 60 * 1000) + 1;
				} else {
					totalNoOfDays = (new Date().getTime() - lateFee.getStartDate().getTime()) / (24 * 60 * 60 * 1000) + 1;
				}	
				lateFeeAmount = lateFeeAmount + (lateFee.getAmount() * totalNoOfDays);
			}
		}
		return lateFeeAmount;
	}

	/**
	 * The fifth argument is null here; see getFeeList.
	 */
	private List<FeeStageHeadConfigurationModel> getFeeListStPortal(
			ApplyForEvaluationGroupListingModel applyForEvaluationGroupListingModel) {
		return feeStageHeadConfigurationService
				.findByCriteriaForExamFeeDetails(null, applyForEvaluationGroupListingModel.getFeePlanId(),
						"Assessment Group", applyForEvaluationGroupListingModel.getStudentId(), null, null);
	}

	/**
	 * Same bill query as getEvaluationGroupBillDetailsModels, kept separate for the portal path.
	 */
	private List<EvaluationGroupBillDetailsModel> getEvaluationGroupBillDetailsModelsStportel(
			ApplyForEvaluationGroupListingModel applyForEvaluationGroupListingModel, List<Long> studentIds) {
		return billHeaderService
				.findAllEvaluationGroupBillDetails(applyForEvaluationGroupListingModel.getFeePlanId(), studentIds,
						null, null);
	}

}
