package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.wsentity.WSPaymentPlanInterestCalculation;
import in.oblaro.academia.server.dao.DropDownDAO;
import in.oblaro.academia.server.dao.PaymentPlanDAO;
import in.oblaro.academia.server.dao.PaymentPlanInterestCalculationDAO;
import in.oblaro.academia.server.dao.StudentPaymentPlanEnrollmentDAO;
import in.oblaro.academia.server.entity.BillHeader;
import in.oblaro.academia.server.entity.DropDown;
import in.oblaro.academia.server.entity.FeePlan;
import in.oblaro.academia.server.entity.PaymentPlanInterestCalculation;
import in.oblaro.academia.server.entity.PaymentPlanSchedule;
import in.oblaro.academia.server.entity.Student;
import in.oblaro.academia.server.model.FeePlanModel;
import in.oblaro.academia.server.model.StudentPaymentPlanModel;
import in.oblaro.academia.server.service.BillHeaderService;
import in.oblaro.academia.server.service.DebitOrderDateService;
import in.oblaro.academia.server.service.FeePlanService;
import in.oblaro.academia.server.service.PaymentPlanInterestCalculationService;
import in.oblaro.academia.server.service.PaymentPlanService;
import in.oblaro.academia.server.util.DateUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

/**
 * Creates interest bills for students on payment plans and records each bill against its payment
 * plan schedule.
 */
@Service("paymentPlanInterestCalculationService")
public class PaymentPlanInterestCalculationServiceImpl extends GenericServiceImpl<PaymentPlanInterestCalculation> implements PaymentPlanInterestCalculationService{
	
	@Autowired
	PaymentPlanDAO paymentPlanDAO;
	
	@Autowired
	DropDownDAO dropDownDAO;

	@Autowired
	StudentPaymentPlanEnrollmentDAO studentPaymentPlanEnrollmentDAO;
	
	@Autowired
	DebitOrderDateService debitOrderDateService;
	
	@Autowired
	FeePlanService feePlanService;

	@Autowired
	BillHeaderService billHeaderService;

	@Autowired
	PaymentPlanInterestCalculationDAO paymentPlanInterestCalculationDAO;
	
	@Autowired
	PaymentPlanService paymentPlanService;

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<Map> findAllActivePaymentPlans() {
		return paymentPlanDAO.findAllActivePaymentPlans();
	}

	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public void paymentPlanInterestBillGeneration(List<StudentPaymentPlanModel> studentPaymentPlanModelList) {
		// The interest fee plan is looked up by the name held in the Interest_Fee_Plan dropdown
		// value.
		DropDown feePlanNameDropDown = dropDownDAO.getValDetailByType("Interest_Fee_Plan");
		String feePlanName = null;
		if (feePlanNameDropDown != null && feePlanNameDropDown.getValue() != null) {
			feePlanName = feePlanNameDropDown.getValue();
		}
		// When the dropdown or its value is missing, a null name is passed to the lookup.
		FeePlan feePlan = feePlanService.findFeePlanByFeePlanName(feePlanName);
		List<FeePlanModel> feePlanModels = new ArrayList<>();
		if (feePlan != null) {
			// Only the fee plan id is given as a filter, so every detail row of that plan is
			// returned.
			feePlanModels = feePlanService.findByCriteriaForFeePlanDetails(null, null, null, feePlan.getId());
		}

		for (StudentPaymentPlanModel studentPaymentPlanModel : studentPaymentPlanModelList) {
			// The map of interest calculations is rebuilt for each student in the list.
			Map<Long, WSPaymentPlanInterestCalculation> wsPaymentPlanInterestCalculationList = debitOrderDateService
					.calculateStudnetInterestAmountForInterestBillCreationForJob(studentPaymentPlanModel.getStudentId());
			Student student = new Student();
			BillHeader billHeader = new BillHeader();
			long billId = 0;

			List<BillHeader> billHeaders = new ArrayList<>();
			for (Map.Entry<Long, WSPaymentPlanInterestCalculation> entry : wsPaymentPlanInterestCalculationList
					.entrySet()) {
				// Student ID
				Long studnetId = entry.getKey();
				// WS Interest Calculation Model
				WSPaymentPlanInterestCalculation interestCalc = entry.getValue();
				// A zero or negative interest amount produces neither a bill nor a calculation
				// record.
				if (interestCalc.getInterestaAmount() > 0.0) {
					List<PaymentPlanInterestCalculation> paymentPlanInterestCalculationList = findStudentInterestBillsByStudnetIdAndPaymentPlanScheduleId(
							interestCalc.getStudentId(), interestCalc.getPaymentPlanScheduleId());

					// An existing calculation for the same student and schedule prevents a second
					// bill, so a rerun does not bill that schedule twice.
					if (paymentPlanInterestCalculationList.isEmpty()) {
						// The bill is dated with getDatePlusOne of the calculated billing date,
						// not the date itself.
						Date billingDate = DateUtil.getDatePlusOne(interestCalc.getBillingDate());
						// Needs the interest fee plan to resolve with at least one detail row, or
						// get(0) throws. Only the first row's rule stage is used.
						billId = billHeaderService.createInterestBillForPaymentPlan(studentPaymentPlanModel.getStudentId(),
								feePlanModels.get(0).getFeePlanRuleStagesId(),
								studentPaymentPlanModel.getAdmissionId(),
								studentPaymentPlanModel.getProgBatchSeatConfigId(),
								studentPaymentPlanModel.getProgBatchPeriodConfigId(), interestCalc.getInterestaAmount(),
								billingDate, interestCalc.getNarration());
					}

					System.out.println("Bill Id" + billId);
					System.out.println("studnetId: " + studnetId);
					// A calculation record is written only when billId is positive.
					if (billId > 0) {
						PaymentPlanInterestCalculation paymentPlanInterestCalculation = new PaymentPlanInterestCalculation();
						PaymentPlanSchedule paymentPlanSchedule = new PaymentPlanSchedule();
						// The student, bill header and schedule are set as id-only references, so
						// each record links to existing rows.
						student.setId(interestCalc.getStudentId());
						billHeader.setId(billId);
						paymentPlanSchedule.setId(interestCalc.getPaymentPlanScheduleId());
						paymentPlanInterestCalculation.setStudent(student);
						paymentPlanInterestCalculation.setBillHeader(billHeader);
						paymentPlanInterestCalculation.setPaymentPlanSchedule(paymentPlanSchedule);
						paymentPlanInterestCalculation
								.setTotalOutstandingAmount(interestCalc.getTotalOutstandingAmount());
						paymentPlanInterestCalculation.setTotalDays(interestCalc.getTotalDays());
						paymentPlanInterestCalculation.setCreationDateTime(new Date());
						// New records start as not yet added into the schedule, the state that
						// findStudentInterestBillsNotAddedIntoSchedule queries by.
						paymentPlanInterestCalculation.setIsBillAdded(false);

						paymentPlanInterestCalculationDAO.create(paymentPlanInterestCalculation);
					}
				}
			}
		}
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<PaymentPlanInterestCalculation> findStudentInterestBillsByStudnetIdAndPaymentPlanScheduleId(
			Long studentId, Long paymentPlanScheduleId) {
		return paymentPlanInterestCalculationDAO.findStudentInterestBillsByStudnetIdAndPaymentPlanScheduleId(studentId, paymentPlanScheduleId);
	}
	
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<PaymentPlanInterestCalculation> findStudentInterestBillsNotAddedIntoSchedule(
			Long studentId,Date currentDate) {
		return paymentPlanInterestCalculationDAO.findStudentInterestBillsNotAddedIntoSchedule(studentId, currentDate);
	}

	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public void paymentPlanInterestBillGenerationNewLogic(List<StudentPaymentPlanModel> studentPaymentPlanModelList, Date intrestBillingDate) {
		DropDown feePlanNameDropDown = dropDownDAO.getValDetailByType("Interest_Fee_Plan");
		String feePlanName = null;
		if (feePlanNameDropDown != null && feePlanNameDropDown.getValue() != null) {
			feePlanName = feePlanNameDropDown.getValue();
		}
		FeePlan feePlan = feePlanService.findFeePlanByFeePlanName(feePlanName);
		List<FeePlanModel> feePlanModels = new ArrayList<>();
		if (feePlan != null) {
			feePlanModels = feePlanService.findByCriteriaForFeePlanDetails(null, null, null, feePlan.getId());
		}

		for (StudentPaymentPlanModel studentPaymentPlanModel : studentPaymentPlanModelList) {
			// Interest is calculated as of intrestBillingDate, not a date chosen inside the
			// calculation.
			Map<Long, WSPaymentPlanInterestCalculation> wsPaymentPlanInterestCalculationList = paymentPlanService
					.calculateStudentInterestAmountNewLogic(studentPaymentPlanModel.getStudentId(),intrestBillingDate);
			Student student = new Student();
			BillHeader billHeader = new BillHeader();
			long billId = 0;

			List<BillHeader> billHeaders = new ArrayList<>();
			for (Map.Entry<Long, WSPaymentPlanInterestCalculation> entry : wsPaymentPlanInterestCalculationList
					.entrySet()) {
				// Student ID
				Long studnetId = entry.getKey();
				// WS Interest Calculation Model
				WSPaymentPlanInterestCalculation interestCalc = entry.getValue();
				if (interestCalc.getInterestaAmount() > 0.0) {
					List<PaymentPlanInterestCalculation> paymentPlanInterestCalculationList = findStudentInterestBillsByStudnetIdAndPaymentPlanScheduleId(
							interestCalc.getStudentId(), interestCalc.getPaymentPlanScheduleId());

					// A calculation already stored for this student and schedule skips bill
					// creation.
					if (paymentPlanInterestCalculationList.isEmpty()) {
						Date billingDate = DateUtil.getDatePlusOne(interestCalc.getBillingDate());
						
						// Needs the interest fee plan to resolve with at least one detail row, or
						// get(0) throws.
						billId = billHeaderService.createInterestBillForPaymentPlan(studentPaymentPlanModel.getStudentId(),
								feePlanModels.get(0).getFeePlanRuleStagesId(),
								studentPaymentPlanModel.getAdmissionId(),
								studentPaymentPlanModel.getProgBatchSeatConfigId(),
								studentPaymentPlanModel.getProgBatchPeriodConfigId(), interestCalc.getInterestaAmount(),
								billingDate, interestCalc.getNarration());
					}

					System.out.println("Bill Id" + billId);
					System.out.println("studnetId: " + studnetId);
					if (billId > 0) {
						PaymentPlanInterestCalculation paymentPlanInterestCalculation = new PaymentPlanInterestCalculation();
						PaymentPlanSchedule paymentPlanSchedule = new PaymentPlanSchedule();
						student.setId(interestCalc.getStudentId());
						billHeader.setId(billId);
						paymentPlanSchedule.setId(interestCalc.getPaymentPlanScheduleId());
						paymentPlanInterestCalculation.setStudent(student);
						paymentPlanInterestCalculation.setBillHeader(billHeader);
						paymentPlanInterestCalculation.setPaymentPlanSchedule(paymentPlanSchedule);
						paymentPlanInterestCalculation
								.setTotalOutstandingAmount(interestCalc.getTotalOutstandingAmount());
						paymentPlanInterestCalculation.setTotalDays(interestCalc.getTotalDays());
						paymentPlanInterestCalculation.setCreationDateTime(new Date());
						// Starts as not yet added into the schedule.
						paymentPlanInterestCalculation.setIsBillAdded(false);

						paymentPlanInterestCalculationDAO.create(paymentPlanInterestCalculation);
					}
				}
			}
		}
		
	}

	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public Long createPaymentPlanIntrestCalculation(PaymentPlanInterestCalculation paymentPlanInterestCalculation) {
		// Returns the id produced by the DAO create call.
		return paymentPlanInterestCalculationDAO.create(paymentPlanInterestCalculation);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<Long> findStudentInterestBillGeneratedForMonth(List<Long> studentIds, String interestForMonth) {
		// Looks up by student ids and a month string, returning ids of students whose bills are
		// already generated for that month.
		return paymentPlanInterestCalculationDAO.findStudentsBillsAreGenerated(studentIds, interestForMonth);
	}

}
