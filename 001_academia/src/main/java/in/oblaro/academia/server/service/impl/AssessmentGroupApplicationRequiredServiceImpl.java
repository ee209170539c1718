/*
 * Builds the listing rows for students who apply to an evaluation group. Each row gets fee,
 * late-fee, total, fee-plan, pay-status and hold details, for a back-office listing and for a
 * student portal view. The back-office path loads rows through ExaminationResultDAO and reads the
 * hall-ticket-publish finance holds for the whole list. It then fetches each row's bills and
 * fee-stage configuration and fills its fields. The portal path picks a query variant from a
 * pre-check and adds up late fees from configuration when no bill exists. It also clears
 * hall-ticket fields for unpublished or held rows. Rows are changed in place and then appended to
 * the output list.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.enumeration.FinanceHoldType;
import in.oblaro.academia.common.enumeration.RaiseBillType;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.dao.ExamLateFeeConfigurationDAO;
import in.oblaro.academia.server.dao.ExaminationResultDAO;
import in.oblaro.academia.server.entity.EvaluationGroup;
import in.oblaro.academia.server.entity.ExaminationResult;
import in.oblaro.academia.server.model.ApplyForEvaluationGroupListingModel;
import in.oblaro.academia.server.model.EvaluationGroupBillDetailsModel;
import in.oblaro.academia.server.model.ExamLateFeeConfigModel;
import in.oblaro.academia.server.model.FeeStageHeadConfigurationModel;
import in.oblaro.academia.server.service.AssessmentGroupApplicationRequiredService;
import in.oblaro.academia.server.service.BillHeaderService;
import in.oblaro.academia.server.service.ExaminationResultService;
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

/**
 * Registered under the bean name "assessmentGroupApplicationRequiredService". Every collaborator
 * is field-injected, and the class keeps no per-call state in fields, so each call works only on
 * locals and on the lists it is given.
 */
@Service("assessmentGroupApplicationRequiredService")
public class AssessmentGroupApplicationRequiredServiceImpl implements AssessmentGroupApplicationRequiredService {

	/**
	 * Supplies the rows for both paths, including the portal pre-check query.
	 */
	@Autowired
	private ExaminationResultDAO examinationResultDAO;

	/**
	 * Gives the HALL_TICKET_PUBLISH finance holds: the full hold list for the back-office path and
	 * a check by admission for the portal path.
	 */
	@Autowired
	private StudentFinanceHoldService studentFinanceHoldService;

	/**
	 * Called once per back-office row to find student-level HALL_TICKET_PUBLISH holds.
	 */
	@Autowired
	private StudentApplyManageHoldService studentApplyManageHoldService;

	@Autowired
	private BillHeaderService billHeaderService;

	@Autowired
	private FeeStageHeadConfigurationService feeStageHeadConfigurationService;

	/**
	 * Read only in the portal path, and only for rows that have a fee plan but no bill yet.
	 */
	@Autowired
	private ExamLateFeeConfigurationDAO examLateFeeConfigurationDAO;

	/**
	 * Counts a student's courses in a group, so a course-wise fee can be multiplied by that count.
	 */
	@Autowired
	private ExaminationResultService examinationResultService;

	/**
	 * Back-office entry point: runs one DAO query with all filters, then enriches every returned
	 * row. The result holds the same rows in the same order as the query.
	 */
	@Override
	public List<ApplyForEvaluationGroupListingModel> applicationRequiredDataCoreErp(DataListCriteria dataListCriteria,
			Long programId, Long batchId, Long evaluationGroupId, String applicationStatus,
			String evaluationGroupStatus, Long admissionId, Long studentId, Long academicTermId, Long periodId,
			EvaluationGroup evaluationGroup, Boolean isHallTicketGenerated, Boolean isHallTicketPublished) {
		List<ApplyForEvaluationGroupListingModel> applyForEvaluationGroupListingModels = examinationResultDAO
				.applyForEGroupByEvaluationGroupIdApplicationRequiredCoreErp(dataListCriteria, programId, batchId,
						evaluationGroupId, applicationStatus, evaluationGroupStatus, admissionId, studentId,
						academicTermId, periodId, isHallTicketGenerated, isHallTicketPublished);

		// Sized to the query result, since every row is appended exactly once.
		List<ApplyForEvaluationGroupListingModel> returnList = new ArrayList<>(
				applyForEvaluationGroupListingModels.size());

		// Both maps map each key to itself, so they act as sets of admission ids and of period
		// configuration ids that have a hold.
		Map<Long, Long> finanaceHoldMap = new HashMap<>();
		Map<Long, Long> finanaceHoldPeriodMap = new HashMap<>();
		getFinanceHoldList(finanaceHoldMap, finanaceHoldPeriodMap);

		// Holds the ids of students with a student-level hold. A student who appears in several
		// rows is queried once per row but stored once.
		Set<Long> studentHoldMap = getStudentHoldMap(applyForEvaluationGroupListingModels);
		setRequiredDataInReturnList(applyForEvaluationGroupListingModels, returnList, finanaceHoldMap,
				finanaceHoldPeriodMap, studentHoldMap);
		return returnList;
	}

	private void setRequiredDataInReturnList(List<ApplyForEvaluationGroupListingModel> applyForEvaluationGroupListingModels,
			List<ApplyForEvaluationGroupListingModel> returnList, Map<Long, Long> finanaceHoldMap,
			Map<Long, Long> finanaceHoldPeriodMap, Set<Long> studentHoldMap) {
		// Each entry is an [admissionId, periodId] list. List equality compares element by
		// element, so a hold row with admission 5 and period 9 matches a listing row with (5, 9)
		// but not one with (5, 10).
		Set<List<Long>> financeHoldPairs = getFinanceHoldPairs();
		for (ApplyForEvaluationGroupListingModel applyForEvaluationGroupListingModel : applyForEvaluationGroupListingModels) {
			// Single-element lists, because the bill lookup takes lists of ids.
			List<Long> studentIds = new ArrayList<>();
			studentIds.add(applyForEvaluationGroupListingModel.getStudentId());
			List<Long> admissionIds = new ArrayList<>();
			admissionIds.add(applyForEvaluationGroupListingModel.getAdmissionId());
			List<EvaluationGroupBillDetailsModel> evaluationGroupBillDetailsModels = getEvaluationGroupBillDetailsModels(
					applyForEvaluationGroupListingModel, studentIds, admissionIds);

			List<FeeStageHeadConfigurationModel> feeList = getFeeList(applyForEvaluationGroupListingModel);
			// This call can replace feePlanId with the plan on a bill row, so the checks below
			// read the bill's plan.
			setFeeReletedDetails(applyForEvaluationGroupListingModel, evaluationGroupBillDetailsModels, feeList);

			// Overall, isPayFullFees ends up true exactly when the bill list is non-null and
			// either has entries or the row has no fee plan. Example: plan 7 with no bills gives
			// false; no plan and an empty list gives true. This replaces the bill status set a
			// moment earlier.
			if (evaluationGroupBillDetailsModels != null && (!evaluationGroupBillDetailsModels.isEmpty()
					|| applyForEvaluationGroupListingModel.getFeePlanId() == null)) {
				if (applyForEvaluationGroupListingModel.getFeePlanId() != null
						&& applyForEvaluationGroupListingModel.getFeePlanId() != 0) {
					if (evaluationGroupBillDetailsModels != null) {
						applyForEvaluationGroupListingModel.setIsPayFullFees(true);
					}
				} else {
					applyForEvaluationGroupListingModel.setIsPayFullFees(true);
				}
			} else {
				applyForEvaluationGroupListingModel.setIsPayFullFees(false);
			}
			// && binds tighter than ||, so a student-level hold alone marks the row. The admission
			// and period are matched together against the same hold row.
			if (finanaceHoldMap.containsKey(applyForEvaluationGroupListingModel.getAdmissionId())
					&& financeHoldPairs.contains(Arrays.asList(applyForEvaluationGroupListingModel.getAdmissionId(),
							applyForEvaluationGroupListingModel.getPeriodId()))
					|| studentHoldMap.contains(applyForEvaluationGroupListingModel.getStudentId())) {
				// Only ever sets "Hold". Rows without a hold keep whatever status the query gave
				// them.
				applyForEvaluationGroupListingModel.setFinanceHoldStatus("Hold");
			}
			// Each row is appended after it has been changed, whether or not a hold applied.
			returnList.add(applyForEvaluationGroupListingModel);
		}
	}

	/**
	 * With no bills, amounts come from fee configuration; with bills, they come from the bill
	 * rows. Either way, amounts are written only when applicationStatus equals "SUBMITTED"
	 * exactly. Otherwise newFeeAmount is blanked and the totals are left untouched. When several
	 * configurations or bills exist, the last one decides each single-value field.
	 */
	private void setFeeReletedDetails(ApplyForEvaluationGroupListingModel applyForEvaluationGroupListingModel,
			List<EvaluationGroupBillDetailsModel> evaluationGroupBillDetailsModels,
			List<FeeStageHeadConfigurationModel> feeList) {
		if (evaluationGroupBillDetailsModels == null || evaluationGroupBillDetailsModels.isEmpty()) {
			for (FeeStageHeadConfigurationModel feeStageHeadConfigurationModel : feeList) {
				// check course wise exam plan
				if (Boolean.TRUE.equals(feeStageHeadConfigurationModel.getIsCourseWiseExamFee())
						&& applyForEvaluationGroupListingModel.getAdmissionId() != null
						&& applyForEvaluationGroupListingModel.getEvaluationGroupId() != null) {
					// Course-wise fee: the configured amount is multiplied by the course count.
					// Example: fee 500, 3 courses and new late fee 50 give a shown fee of the
					// currency code, a space and 1500, a total of 1550 and a late fee of 50.
					List<ExaminationResult> er = examinationResultService.findAllCourseForFeeCalculation(
							applyForEvaluationGroupListingModel.getAdmissionId(),
							applyForEvaluationGroupListingModel.getEvaluationGroupId());
					Long courseCount = (long) er.size();
					if (applyForEvaluationGroupListingModel.getApplicationStatus() != null
							&& applyForEvaluationGroupListingModel.getApplicationStatus()
									.equals("SUBMITTED")) {
						applyForEvaluationGroupListingModel
								.setNewFeeAmount(feeStageHeadConfigurationModel.getCurrencyCode() + " "
										+ (feeStageHeadConfigurationModel.getFeeAmount() * courseCount));
						applyForEvaluationGroupListingModel
								.setTotalAmount(feeStageHeadConfigurationModel.getFeeAmount() * courseCount
										+ feeStageHeadConfigurationModel.getNewLateFee());
						applyForEvaluationGroupListingModel
								.setLateFeeAmount(feeStageHeadConfigurationModel.getNewLateFee());
					} else {
						// The empty string makes sure an unsubmitted row shows no fee text.
						applyForEvaluationGroupListingModel.setNewFeeAmount("");
					}
				} else {

					// Flat fee: the configured amount is shown as is, and the configured new late
					// fee is added for the total.
					if (applyForEvaluationGroupListingModel.getApplicationStatus() != null && applyForEvaluationGroupListingModel
							.getApplicationStatus().equals("SUBMITTED")) {
						applyForEvaluationGroupListingModel
								.setNewFeeAmount(feeStageHeadConfigurationModel.getCurrencyCode()+" "+feeStageHeadConfigurationModel.getFeeAmount());
						applyForEvaluationGroupListingModel
								.setTotalAmount(feeStageHeadConfigurationModel.getFeeAmount()+feeStageHeadConfigurationModel.getNewLateFee());
						applyForEvaluationGroupListingModel.setLateFeeAmount(feeStageHeadConfigurationModel.getNewLateFee());
					}else {
						applyForEvaluationGroupListingModel.setNewFeeAmount("");
					}
				}
				// The fee plan name is taken from each configuration in turn, so the last one
				// stays.
				applyForEvaluationGroupListingModel.setFeePlanName(feeStageHeadConfigurationModel.getFeePlanName());
			}
		} else {
			// Bills exist. If any course-wise configuration applies, its configured total is used
			// and the bill amounts are not summed.
			Double totalAmount = 0.0;
			Boolean isCourseWiseExamFee = false;
			for (FeeStageHeadConfigurationModel feeStageHeadConfigurationModel : feeList) {

				if (Boolean.TRUE.equals(feeStageHeadConfigurationModel.getIsCourseWiseExamFee())
						&& applyForEvaluationGroupListingModel.getAdmissionId() != null
						&& applyForEvaluationGroupListingModel.getEvaluationGroupId() != null) {
					totalAmount = feeStageHeadConfigurationModel.getTotalAmount();
					isCourseWiseExamFee = true;
				}
			}
			// Each bill row sets feePlanId, plan name and pay status again, so the last bill
			// decides them.
			for (EvaluationGroupBillDetailsModel evaluationGroupBillDetailsModel : evaluationGroupBillDetailsModels) {
				applyForEvaluationGroupListingModel.setFeePlanId(evaluationGroupBillDetailsModel.getFeePlanId());
				// Bill rows must carry a raise bill type, since equals is called on it. A LATE_FEE
				// bill sets only the late fee here, but its amount is still summed below.
				if (evaluationGroupBillDetailsModel.getRaiseBillType().equals(RaiseBillType.LATE_FEE)) {
					applyForEvaluationGroupListingModel.setLateFeeAmount(evaluationGroupBillDetailsModel.getFeeAmount());

				} else {
					if (applyForEvaluationGroupListingModel.getApplicationStatus() != null && applyForEvaluationGroupListingModel
							.getApplicationStatus().equals("SUBMITTED")) {
						if (isCourseWiseExamFee) {
							applyForEvaluationGroupListingModel.setNewFeeAmount(evaluationGroupBillDetailsModel.getCurrencyCode() + " " +totalAmount);
						}else {
							applyForEvaluationGroupListingModel.setNewFeeAmount(
									evaluationGroupBillDetailsModel.getCurrencyCode()+" "+evaluationGroupBillDetailsModel.getFeeAmount());
						}
					}else {
						applyForEvaluationGroupListingModel.setNewFeeAmount("");
					}
					
				}
				// Example without course-wise fees: a regular bill of 1000 and a LATE_FEE bill of
				// 100 give a total of 1100, a late fee of 100 and a shown fee of the currency code
				// and 1000.
				if (Boolean.FALSE.equals(isCourseWiseExamFee)) {
					totalAmount += evaluationGroupBillDetailsModel.getFeeAmount();
				}
				if (applyForEvaluationGroupListingModel.getApplicationStatus() != null && applyForEvaluationGroupListingModel
						.getApplicationStatus().equals("SUBMITTED")) {
					applyForEvaluationGroupListingModel.setTotalAmount(totalAmount);
				}
				applyForEvaluationGroupListingModel.setFeePlanName(evaluationGroupBillDetailsModel.getFeePlanName());
				applyForEvaluationGroupListingModel.setIsPayFullFees(evaluationGroupBillDetailsModel.getBillStatus());
			}
		}
	}

	/**
	 * Back-office fee configuration for the row's plan and student under "Assessment Group". It
	 * passes true and the row's own admission id, where the portal variant passes null and the
	 * method's admission id.
	 */
	private List<FeeStageHeadConfigurationModel> getFeeList(
			ApplyForEvaluationGroupListingModel applyForEvaluationGroupListingModel) {
		return feeStageHeadConfigurationService
				.findByCriteriaForExamFeeDetails(null, applyForEvaluationGroupListingModel.getFeePlanId(),
						"Assessment Group", applyForEvaluationGroupListingModel.getStudentId(), true,
						applyForEvaluationGroupListingModel.getAdmissionId());
	}

	/**
	 * Passes the admission id inside a list as the last argument and null as the third. The portal
	 * variant does the reverse.
	 */
	private List<EvaluationGroupBillDetailsModel> getEvaluationGroupBillDetailsModels(
			ApplyForEvaluationGroupListingModel applyForEvaluationGroupListingModel, List<Long> studentIds,
			List<Long> admissionIds) {
		return billHeaderService
				.findAllEvaluationGroupBillDetails(applyForEvaluationGroupListingModel.getFeePlanId(), studentIds,
						null, admissionIds);
	}

	/**
	 * Makes one service call per row. Any non-null, non-empty result marks that student as held.
	 */
	private Set<Long> getStudentHoldMap(List<ApplyForEvaluationGroupListingModel> applyForEvaluationGroupListingModels) {
		Set<Long> studentHoldMap = new HashSet<>();
		for (ApplyForEvaluationGroupListingModel model1 : applyForEvaluationGroupListingModels) {
			List<Map> StudentHoldList = studentApplyManageHoldService
					.findStudentByHold(FinanceHoldType.HALL_TICKET_PUBLISH, model1.getStudentId());
			if (StudentHoldList != null && !StudentHoldList.isEmpty()) {
				studentHoldMap.add(model1.getStudentId());
			}

		}
		return studentHoldMap;
	}

	/**
	 * Fills both maps from the same hold rows. The casts need "admissionId" and
	 * "progBatchPeriodConfig" to hold Long values or null, and duplicate ids collapse to one key.
	 */
	private void getFinanceHoldList(Map<Long, Long> finanaceHoldMap, Map<Long, Long> finanaceHoldPeriodMap) {
		List<Map> financeHoldList = studentFinanceHoldService
				.findAllStudentOfFinanceHold(FinanceHoldType.HALL_TICKET_PUBLISH);

		for (Map map : financeHoldList) {
			finanaceHoldMap.put((Long) map.get("admissionId"), (Long) map.get("admissionId"));
			finanaceHoldPeriodMap.put((Long) map.get("progBatchPeriodConfig"), (Long) map.get("progBatchPeriodConfig"));
		}
	}

	/**
	 * Makes the same service call as getFinanceHoldList but keeps admission and period together,
	 * so only values from one hold row match as a pair.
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
	 * Portal entry point. evaluationGroup must be non-null, since its id and status feed the
	 * queries. Enriched rows are appended to the caller's returnList, which is both changed and
	 * returned.
	 */
	@Override
	public List<ApplyForEvaluationGroupListingModel> applicationRequiredDataStPortal(Long programId, Long batchId,
			String applicationStatus, Long admissionId, Long academicTermId,
			List<ApplyForEvaluationGroupListingModel> returnList, EvaluationGroup evaluationGroup) {
		List<ApplyForEvaluationGroupListingModel> model = new ArrayList<>();

		// An empty pre-check result selects the final false argument of the main query; any
		// pre-check row selects true.
		if (examinationResultDAO.applyForEGroupByEvaluationGroupIdApplicationRequiredStudentPortalPreCheck(null,
				programId, batchId, evaluationGroup.getId(), applicationStatus,
				evaluationGroup.getEvaluationGroupStatus(), admissionId, null, academicTermId, null).size() == 0) {
			model = examinationResultDAO.applyForEGroupByEvaluationGroupIdApplicationRequiredStudentPortal(null,
					programId, batchId, evaluationGroup.getId(), applicationStatus,
					evaluationGroup.getEvaluationGroupStatus(), admissionId, null, academicTermId, null, false);
		} else {
			model = examinationResultDAO.applyForEGroupByEvaluationGroupIdApplicationRequiredStudentPortal(null,
					programId, batchId, evaluationGroup.getId(), applicationStatus,
					evaluationGroup.getEvaluationGroupStatus(), admissionId, null, academicTermId, null, true);
		}

		// Appends every queried row to returnList after enriching it.
		dataPopulation(admissionId, returnList, evaluationGroup, model);

		if (model != null && !model.isEmpty() && returnList.isEmpty()) {
			returnList.addAll(model);
		} else if (returnList.isEmpty()) {

			// Placeholder row used when nothing was found and the caller's list was empty, so the
			// returned list is never empty. It carries only admission, group id, application
			// status and group code.
			ApplyForEvaluationGroupListingModel emptyData = new ApplyForEvaluationGroupListingModel();
			emptyData.setAdmissionId(admissionId);
			emptyData.setEvaluationGroupId(evaluationGroup.getId());
			emptyData.setApplicationStatus(applicationStatus);
			emptyData.setEvaluationGroupCode(evaluationGroup.getEvaluationGroupCode());
			returnList.add(emptyData);

		}
		return returnList;
	}

	/**
	 * Bills and fee configuration are looked up with the method's admission id rather than the
	 * row's. The finance-hold check depends only on that admission id, so every row in one call
	 * gets the same hold result.
	 */
	private void dataPopulation(Long admissionId, List<ApplyForEvaluationGroupListingModel> returnList,
			EvaluationGroup evaluationGroup, List<ApplyForEvaluationGroupListingModel> model) {
		for (ApplyForEvaluationGroupListingModel applyForEvaluationGroupListingModel : model) {
			List<Long> studentIds = new ArrayList<>();
			studentIds.add(applyForEvaluationGroupListingModel.getStudentId());
			List<EvaluationGroupBillDetailsModel> evaluationGroupBillDetailsModels = getEvaluationGroupBillDetailsModelsStportel(
					applyForEvaluationGroupListingModel, studentIds, admissionId);
			List<FeeStageHeadConfigurationModel> feeList = getFeeListStPortal(applyForEvaluationGroupListingModel,
					admissionId);
			lateFeeAndFeeCalculation(applyForEvaluationGroupListingModel, evaluationGroupBillDetailsModels, feeList);

			setIsPayFullFeesAndCheckHallTicket(applyForEvaluationGroupListingModel, evaluationGroupBillDetailsModels);

			// A held admission gets "Hold", and both hall-ticket fields are cleared so no hall
			// ticket is offered for it.
			if (admissionId != null) {
				List<Long> studentFinanceHolds = studentFinanceHoldService.checkPromotionByFinanceHold(admissionId,
						FinanceHoldType.HALL_TICKET_PUBLISH);
				if (studentFinanceHolds != null && !studentFinanceHolds.isEmpty()) {
					applyForEvaluationGroupListingModel.setFinanceHoldStatus("Hold");
					applyForEvaluationGroupListingModel.setHallticket(null);
					applyForEvaluationGroupListingModel.setHallTicketPath(null);
				}
			}
			// Falls back to the group's own code when the query row has none.
			if (applyForEvaluationGroupListingModel.getEvaluationGroupCode() == null) {
				applyForEvaluationGroupListingModel.setEvaluationGroupCode(evaluationGroup.getEvaluationGroupCode());
			}
			returnList.add(applyForEvaluationGroupListingModel);
		}
	}

	/**
	 * Uses the same isPayFullFees rule as the back-office path. The hall-ticket fields are cleared
	 * only when the publish flag is exactly false; null leaves them as they are.
	 */
	private void setIsPayFullFeesAndCheckHallTicket(ApplyForEvaluationGroupListingModel applyForEvaluationGroupListingModel,
			List<EvaluationGroupBillDetailsModel> evaluationGroupBillDetailsModels) {
		if (evaluationGroupBillDetailsModels != null && (!evaluationGroupBillDetailsModels.isEmpty()
				|| applyForEvaluationGroupListingModel.getFeePlanId() == null)) {
			if (applyForEvaluationGroupListingModel.getFeePlanId() != null
					&& applyForEvaluationGroupListingModel.getFeePlanId() != 0) {
				if (evaluationGroupBillDetailsModels != null) {
					applyForEvaluationGroupListingModel.setIsPayFullFees(true);
				}
			} else {
				applyForEvaluationGroupListingModel.setIsPayFullFees(true);
			}
		} else {
			applyForEvaluationGroupListingModel.setIsPayFullFees(false);
		}
		
		if(applyForEvaluationGroupListingModel.getIsPublishHallTicket() != null && applyForEvaluationGroupListingModel.getIsPublishHallTicket()==false) {
			applyForEvaluationGroupListingModel.setHallticket(null);
			applyForEvaluationGroupListingModel.setHallTicketPath(null);
		}
		
	}

	/**
	 * With no bills, the late fee is added up from the late-fee configuration of the plan's latest
	 * fee-stage id, and fees come from configuration. With bills, fees come from the bill rows.
	 */
	private void lateFeeAndFeeCalculation(ApplyForEvaluationGroupListingModel applyForEvaluationGroupListingModel,
			List<EvaluationGroupBillDetailsModel> evaluationGroupBillDetailsModels,
			List<FeeStageHeadConfigurationModel> feeList) {
		if (evaluationGroupBillDetailsModels == null || evaluationGroupBillDetailsModels.isEmpty()) {
			// Without a fee plan, the row keeps the late fee it already had, and the totals below
			// add that value.
			if (applyForEvaluationGroupListingModel.getFeePlanId() != null) {
				Long fshcId = examLateFeeConfigurationDAO
						.findLatestFshcIdForBillGeneration(applyForEvaluationGroupListingModel.getFeePlanId());
				List<ExamLateFeeConfigModel> examLateFeeList = examLateFeeConfigurationDAO
						.findAllExamLateFeeConfigByLatestFshcId(fshcId);
				Double lateFeeAmount = 0.0;
				lateFeeAmount = getLateFeeAmount(examLateFeeList, lateFeeAmount);
				applyForEvaluationGroupListingModel.setLateFeeAmount(lateFeeAmount);
			}
			setFeeAmountAndOtherDetailsWhenBillNotCreated(applyForEvaluationGroupListingModel, feeList);
		} else {
			Double totalAmount = 0.0;
			setFeeAmountAndOtherDetails(applyForEvaluationGroupListingModel, evaluationGroupBillDetailsModels,
					totalAmount, feeList);
		}
	}

	/**
	 * Follows the back-office no-bill logic, but also sets feeAmount. It adds the row's own late
	 * fee, set just before, instead of the configured new late fee.
	 */
	private void setFeeAmountAndOtherDetailsWhenBillNotCreated(
			ApplyForEvaluationGroupListingModel applyForEvaluationGroupListingModel,
			List<FeeStageHeadConfigurationModel> feeList) {
		for (FeeStageHeadConfigurationModel feeStageHeadConfigurationModel : feeList) {
			//check course wise exam plan
			if(Boolean.TRUE.equals(feeStageHeadConfigurationModel.getIsCourseWiseExamFee()) && applyForEvaluationGroupListingModel.getAdmissionId() != null && applyForEvaluationGroupListingModel.getEvaluationGroupId() != null) {
				List<ExaminationResult> er = examinationResultService.findAllCourseForFeeCalculation(applyForEvaluationGroupListingModel.getAdmissionId(),applyForEvaluationGroupListingModel.getEvaluationGroupId());
				Long courseCount = (long) er.size();
				// A row with no status takes the status of its first course result. Example: null
				// status and 2 courses whose first is SUBMITTED turns into a SUBMITTED row with
				// amounts filled.
				if(applyForEvaluationGroupListingModel.getApplicationStatus() == null && courseCount > 0) {
					applyForEvaluationGroupListingModel.setApplicationStatus(er.get(0).getApplicationStatus());
				}
				if (applyForEvaluationGroupListingModel.getApplicationStatus() != null && applyForEvaluationGroupListingModel
						.getApplicationStatus().equals("SUBMITTED")) {
					// Example: fee 400, 2 courses and a late fee of 30 give feeAmount 800 and a
					// total of 830.
					applyForEvaluationGroupListingModel
					.setNewFeeAmount(feeStageHeadConfigurationModel.getCurrencyCode()+ " " +(feeStageHeadConfigurationModel.getFeeAmount()*courseCount));
					applyForEvaluationGroupListingModel.setFeeAmount(feeStageHeadConfigurationModel.getFeeAmount()*courseCount);
					applyForEvaluationGroupListingModel
							.setTotalAmount(applyForEvaluationGroupListingModel.getLateFeeAmount()+feeStageHeadConfigurationModel.getFeeAmount()*courseCount);
				}else {
					applyForEvaluationGroupListingModel.setNewFeeAmount("");
				}
			}else {
				
				if (applyForEvaluationGroupListingModel.getApplicationStatus() != null && applyForEvaluationGroupListingModel
						.getApplicationStatus().equals("SUBMITTED")) {
					applyForEvaluationGroupListingModel
							.setNewFeeAmount(feeStageHeadConfigurationModel.getCurrencyCode()+" "+feeStageHeadConfigurationModel.getFeeAmount());
					applyForEvaluationGroupListingModel.setFeeAmount(feeStageHeadConfigurationModel.getFeeAmount());
					applyForEvaluationGroupListingModel
							.setTotalAmount(applyForEvaluationGroupListingModel.getLateFeeAmount()+feeStageHeadConfigurationModel.getFeeAmount());
				}else {
					applyForEvaluationGroupListingModel.setNewFeeAmount("");
				}
			}
			// As in the back-office path, the last configuration's plan name stays.
			applyForEvaluationGroupListingModel.setFeePlanName(feeStageHeadConfigurationModel.getFeePlanName());
		}
	}

	/**
	 * The totalAmount argument is replaced by the last configuration's configured total, whichever
	 * branch runs. It stays 0.0 only when feeList is empty. Bill amounts are not summed here.
	 */
	private void setFeeAmountAndOtherDetails(ApplyForEvaluationGroupListingModel applyForEvaluationGroupListingModel,
			List<EvaluationGroupBillDetailsModel> evaluationGroupBillDetailsModels, Double totalAmount,
			List<FeeStageHeadConfigurationModel> feeList) {
		Boolean isCourseWiseExamFee = false;
		// Both branches assign the same total; the course-wise branch differs only in setting the
		// flag.
		for (FeeStageHeadConfigurationModel feeStageHeadConfigurationModel : feeList) {
			if(Boolean.TRUE.equals(feeStageHeadConfigurationModel.getIsCourseWiseExamFee()) && applyForEvaluationGroupListingModel.getAdmissionId() != null && applyForEvaluationGroupListingModel.getEvaluationGroupId() != null) {
				totalAmount = feeStageHeadConfigurationModel.getTotalAmount();
				isCourseWiseExamFee = true;
			}else {
				totalAmount = feeStageHeadConfigurationModel.getTotalAmount();
			}
		}
		// Starts at 0.0, so a regular bill that comes before any late-fee bill subtracts nothing.
		Double prv = 0.0;
		for (EvaluationGroupBillDetailsModel evaluationGroupBillDetailsModel : evaluationGroupBillDetailsModels) {
			applyForEvaluationGroupListingModel.setFeePlanId(evaluationGroupBillDetailsModel.getFeePlanId());
			// prv holds the late-fee bill amount, so the non-late-fee course-wise row shows the
			// configured total without it.
			if (evaluationGroupBillDetailsModel.getRaiseBillType().equals(RaiseBillType.LATE_FEE)) {
				applyForEvaluationGroupListingModel.setLateFeeAmount(evaluationGroupBillDetailsModel.getFeeAmount());
				prv = evaluationGroupBillDetailsModel.getFeeAmount();
				if (isCourseWiseExamFee) {
					applyForEvaluationGroupListingModel
					.setNewFeeAmount(evaluationGroupBillDetailsModel.getCurrencyCode() + " " + (totalAmount-evaluationGroupBillDetailsModel.getFeeAmount()));
				}
			}else {
				// Course-wise example with a configured total of 1300: a regular bill before a
				// LATE_FEE bill of 100 shows 1300 first. The late-fee row then replaces that with
				// 1200. In the reverse order, both rows show 1200.
				if (isCourseWiseExamFee) {
					applyForEvaluationGroupListingModel
					.setNewFeeAmount(evaluationGroupBillDetailsModel.getCurrencyCode() + " " +(totalAmount-prv));
				}else {
					// Without course-wise fees, the shown fee is the bill's own amount. A later
					// bill row can replace it.
					applyForEvaluationGroupListingModel.setNewFeeAmount(
							evaluationGroupBillDetailsModel.getCurrencyCode()+" "+evaluationGroupBillDetailsModel.getFeeAmount());
				}
			}

			applyForEvaluationGroupListingModel.setFeePlanName(evaluationGroupBillDetailsModel.getFeePlanName());
			// The total is the configured total on every bill row and does not depend on bill
			// amounts.
			applyForEvaluationGroupListingModel.setTotalAmount(totalAmount);
			applyForEvaluationGroupListingModel.setIsPayFullFees(evaluationGroupBillDetailsModel.getBillStatus());
		}
	}

	/**
	 * Adds amount times days for each late-fee window that has started; windows that have not
	 * started add nothing. Days are whole 24-hour spans of milliseconds, so division truncates.
	 * Example: a window from day 1 midnight to day 5 midnight spans 4 days plus 1, which at 20 per
	 * day adds 100.
	 */
	private Double getLateFeeAmount(List<ExamLateFeeConfigModel> examLateFeeList, Double lateFeeAmount) {
		for (ExamLateFeeConfigModel lateFee : examLateFeeList) {
			// A closed window is charged for its full length, counting both end days.
			if (lateFee.getEndDate().getTime() < new Date().getTime()) {
				Long totalNoOfDays = ((lateFee.getEndDate().getTime() - lateFee.getStartDate().getTime())
						/ (24 * 60 * 60 * 1000)) + 1;
				lateFeeAmount = lateFeeAmount + (lateFee.getAmount() * totalNoOfDays);
			} else if (lateFee.getStartDate().getTime() < new Date().getTime()) {
				Long totalNoOfDays;
				// Compares local calendar dates in the default time zone. Only when today's date
				// is before the start date is the extra day left out.
				if (new LocalDate().compareTo(new LocalDate(lateFee.getStartDate())) < 0) {
					totalNoOfDays = ((new Date().getTime() - lateFee.getStartDate().getTime()) / (24 * 60 * 60 * 1000));
				} else if (new LocalDate().compareTo(new LocalDate(lateFee.getStartDate())) > 0) {
					// Example: a window that began 36 hours ago gives 1 whole day plus 1, so 2
					// days are charged.
					totalNoOfDays = ((new Date().getTime() - lateFee.getStartDate().getTime()) / (24 * 60 * 60 * 1000))
							+ 1;
				} else {
					// Same day as the start: a window that began 3 hours ago gives 0 plus 1, so 1
					// day is charged.
					totalNoOfDays = ((new Date().getTime() - lateFee.getStartDate().getTime()) / (24 * 60 * 60 * 1000))
							+ 1;
				}
				lateFeeAmount = lateFeeAmount + (lateFee.getAmount() * totalNoOfDays);
			}
		}
		return lateFeeAmount;
	}

	/**
	 * Portal fee configuration: passes null where the back-office variant passes true, and uses
	 * the method's admission id.
	 */
	private List<FeeStageHeadConfigurationModel> getFeeListStPortal(
			ApplyForEvaluationGroupListingModel applyForEvaluationGroupListingModel, Long admissionId) {
		return feeStageHeadConfigurationService
				.findByCriteriaForExamFeeDetails(null, applyForEvaluationGroupListingModel.getFeePlanId(),
						"Assessment Group", applyForEvaluationGroupListingModel.getStudentId(), null,
						admissionId);
	}

	/**
	 * Portal bill lookup: passes the admission id as the third argument and null for the admission
	 * list.
	 */
	private List<EvaluationGroupBillDetailsModel> getEvaluationGroupBillDetailsModelsStportel(
			ApplyForEvaluationGroupListingModel applyForEvaluationGroupListingModel,
			List<Long> studentIds, Long admissionId) {
		return billHeaderService
				.findAllEvaluationGroupBillDetails(applyForEvaluationGroupListingModel.getFeePlanId(), studentIds,
						admissionId, null);
	}
}
