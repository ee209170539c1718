package in.oblaro.academia.server.rs;

import in.oblaro.academia.common.enumeration.BillGenerationType;
import in.oblaro.academia.common.enumeration.BillStatus;
import in.oblaro.academia.common.enumeration.RaiseBillCategory;
import in.oblaro.academia.common.enumeration.RaiseBillType;
import in.oblaro.academia.common.wsentity.BillHeaderGoogleSheetUGI;
import in.oblaro.academia.server.entity.AcademyLocation;
import in.oblaro.academia.server.entity.BillFeePlanRuleStage;
import in.oblaro.academia.server.entity.BillHeader;
import in.oblaro.academia.server.entity.BilledUserType;
import in.oblaro.academia.server.entity.Currency;
import in.oblaro.academia.server.entity.FeeStageHeadConfiguration;
import in.oblaro.academia.server.entity.ProgramBatchSeatConfiguration;
import in.oblaro.academia.server.entity.Student;
import in.oblaro.academia.server.model.ProgramBatchSeatConfigurationModel;
import in.oblaro.academia.server.service.AcademyLocationService;
import in.oblaro.academia.server.service.BillHeaderService;
import in.oblaro.academia.server.service.FeeStageHeadConfigurationService;
import in.oblaro.academia.server.service.StudentService;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.ws.rs.Consumes;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.core.MediaType;
import org.apache.logging.log4j.Level;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

@Component
@Path("/billHeader")
public class BillHeaderResource {

	private static final Logger logger = LogManager.getLogger();

	@Autowired
	private BillHeaderService billHeaderService;

	@Autowired
	private AcademyLocationService academyLocationService;

	@Autowired
	private StudentService studentService;

	@Autowired
	private FeeStageHeadConfigurationService feeStageHeadConfigService;

	// Builds bills for a student from Google Sheet fee and installment data, distributing each
	// installment across fee heads and saving the resulting bills through the bill header service.
	@POST
	@Path("/createBillByGoogleSheetForUGI")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public String createBillForUGIFromGoogleSheets(BillHeaderGoogleSheetUGI billHeaderUI) {
		// Any exception is logged and its text returned instead of "1", so callers tell success
		// from failure only by the returned string.
		try {

			// Each of the ten lookups uses the same fee plan rule. If a lookup yields null, the
			// failure comes later, when that head's fee amount is read.
			FeeStageHeadConfiguration feeStageHeadConfiguration1 = feeStageHeadConfigService
					.findFeeStageHeadConfigIdByFeeByFeePlanRuleNameAndFeeHeadName(billHeaderUI.getFeePlanRule(),
							billHeaderUI.getFeeHead1());
			FeeStageHeadConfiguration feeStageHeadConfiguration2 = feeStageHeadConfigService
					.findFeeStageHeadConfigIdByFeeByFeePlanRuleNameAndFeeHeadName(billHeaderUI.getFeePlanRule(),
							billHeaderUI.getFeeHead2());
			FeeStageHeadConfiguration feeStageHeadConfiguration3 = feeStageHeadConfigService
					.findFeeStageHeadConfigIdByFeeByFeePlanRuleNameAndFeeHeadName(billHeaderUI.getFeePlanRule(),
							billHeaderUI.getFeeHead3());
			FeeStageHeadConfiguration feeStageHeadConfiguration4 = feeStageHeadConfigService
					.findFeeStageHeadConfigIdByFeeByFeePlanRuleNameAndFeeHeadName(billHeaderUI.getFeePlanRule(),
							billHeaderUI.getFeeHead4());
			FeeStageHeadConfiguration feeStageHeadConfiguration5 = feeStageHeadConfigService
					.findFeeStageHeadConfigIdByFeeByFeePlanRuleNameAndFeeHeadName(billHeaderUI.getFeePlanRule(),
							billHeaderUI.getFeeHead5());

			FeeStageHeadConfiguration feeStageHeadConfiguration6 = feeStageHeadConfigService
					.findFeeStageHeadConfigIdByFeeByFeePlanRuleNameAndFeeHeadName(billHeaderUI.getFeePlanRule(),
							billHeaderUI.getFeeHead6());
			FeeStageHeadConfiguration feeStageHeadConfiguration7 = feeStageHeadConfigService
					.findFeeStageHeadConfigIdByFeeByFeePlanRuleNameAndFeeHeadName(billHeaderUI.getFeePlanRule(),
							billHeaderUI.getFeeHead7());
			FeeStageHeadConfiguration feeStageHeadConfiguration8 = feeStageHeadConfigService
					.findFeeStageHeadConfigIdByFeeByFeePlanRuleNameAndFeeHeadName(billHeaderUI.getFeePlanRule(),
							billHeaderUI.getFeeHead8());
			FeeStageHeadConfiguration feeStageHeadConfiguration9 = feeStageHeadConfigService
					.findFeeStageHeadConfigIdByFeeByFeePlanRuleNameAndFeeHeadName(billHeaderUI.getFeePlanRule(),
							billHeaderUI.getFeeHead9());
			FeeStageHeadConfiguration feeStageHeadConfiguration10 = feeStageHeadConfigService
					.findFeeStageHeadConfigIdByFeeByFeePlanRuleNameAndFeeHeadName(billHeaderUI.getFeePlanRule(),
							billHeaderUI.getFeeHead10());

			// Index k of allFeeStageHeads, discountAmounts and amountsToBeBilled all refer to fee
			// head k+1. The installment loop depends on this positional alignment, and the heads
			// are consumed in this order.
			List<FeeStageHeadConfiguration> allFeeStageHeads = new ArrayList<>();
			allFeeStageHeads.add(feeStageHeadConfiguration1);
			allFeeStageHeads.add(feeStageHeadConfiguration2);
			allFeeStageHeads.add(feeStageHeadConfiguration3);
			allFeeStageHeads.add(feeStageHeadConfiguration4);
			allFeeStageHeads.add(feeStageHeadConfiguration5);
			allFeeStageHeads.add(feeStageHeadConfiguration6);
			allFeeStageHeads.add(feeStageHeadConfiguration7);
			allFeeStageHeads.add(feeStageHeadConfiguration8);
			allFeeStageHeads.add(feeStageHeadConfiguration9);
			allFeeStageHeads.add(feeStageHeadConfiguration10);

			// Null entries mean that head has no discount. The installment loop replaces an entry
			// with null once its discount has been attached to a stage.
			List<Double> discountAmounts = new ArrayList<>();
			discountAmounts.add(billHeaderUI.getFeeHead1Discount());
			discountAmounts.add(billHeaderUI.getFeeHead2Discount());
			discountAmounts.add(billHeaderUI.getFeeHead3Discount());
			discountAmounts.add(billHeaderUI.getFeeHead4Discount());
			discountAmounts.add(billHeaderUI.getFeeHead5Discount());
			discountAmounts.add(billHeaderUI.getFeeHead6Discount());
			discountAmounts.add(billHeaderUI.getFeeHead7Discount());
			discountAmounts.add(billHeaderUI.getFeeHead8Discount());
			discountAmounts.add(billHeaderUI.getFeeHead9Discount());
			discountAmounts.add(billHeaderUI.getFeeHead10Discount());

			Student student = studentService.findByStudentCode(billHeaderUI.getStudentCode());
			// Only the first current seat configuration is used. A null student or an empty list
			// ends up in the outer catch.
			List<ProgramBatchSeatConfigurationModel> programBatchSeatConfigId = studentService
					.findCurrentProgramBatchSeatByStudentId(student.getId());
			AcademyLocation academyLocation = academyLocationService
					.findByProgramBatchSeatTypeId(programBatchSeatConfigId.get(0).getProgramBatchSeatConfigId());
			// SimpleDateFormat is lenient by default, so an out-of-range month or day rolls over
			// instead of failing.
			SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
			// Blank due dates are skipped, so this list is compacted. A blank date in the middle
			// shifts later dates onto earlier installments, and there can be fewer dates than
			// installments.
			List<Date> installmentsDate = new ArrayList<>();
			try {
				if (billHeaderUI.getInstallment1DueDate() != null && !billHeaderUI.getInstallment1DueDate().isEmpty()) {
					installmentsDate.add(dateFormat.parse(billHeaderUI.getInstallment1DueDate()));
				}
				if (billHeaderUI.getInstallment2DueDate() != null && !billHeaderUI.getInstallment2DueDate().isEmpty()) {
					installmentsDate.add(dateFormat.parse(billHeaderUI.getInstallment2DueDate()));
				}
				if (billHeaderUI.getInstallment3DueDate() != null && !billHeaderUI.getInstallment3DueDate().isEmpty()) {
					installmentsDate.add(dateFormat.parse(billHeaderUI.getInstallment3DueDate()));
				}
				if (billHeaderUI.getInstallment4DueDate() != null && !billHeaderUI.getInstallment4DueDate().isEmpty()) {
					installmentsDate.add(dateFormat.parse(billHeaderUI.getInstallment4DueDate()));
				}
				if (billHeaderUI.getInstallment5DueDate() != null && !billHeaderUI.getInstallment5DueDate().isEmpty()) {
					installmentsDate.add(dateFormat.parse(billHeaderUI.getInstallment5DueDate()));
				}
				if (billHeaderUI.getInstallment6DueDate() != null && !billHeaderUI.getInstallment6DueDate().isEmpty()) {
					installmentsDate.add(dateFormat.parse(billHeaderUI.getInstallment6DueDate()));
				}
				if (billHeaderUI.getInstallment7DueDate() != null && !billHeaderUI.getInstallment7DueDate().isEmpty()) {
					installmentsDate.add(dateFormat.parse(billHeaderUI.getInstallment7DueDate()));
				}
				if (billHeaderUI.getInstallment8DueDate() != null && !billHeaderUI.getInstallment8DueDate().isEmpty()) {
					installmentsDate.add(dateFormat.parse(billHeaderUI.getInstallment8DueDate()));
				}
				if (billHeaderUI.getInstallment9DueDate() != null && !billHeaderUI.getInstallment9DueDate().isEmpty()) {
					installmentsDate.add(dateFormat.parse(billHeaderUI.getInstallment9DueDate()));
				}
				if (billHeaderUI.getInstallment10DueDate() != null && !billHeaderUI.getInstallment10DueDate().isEmpty()) {
					installmentsDate.add(dateFormat.parse(billHeaderUI.getInstallment10DueDate()));
				}
			} catch (Exception e) {
				logger.log(Level.WARN, "Exception", e);
				// A parse failure returns before anything is built or saved.
				return e.toString();
			}

			// Unlike the dates, amounts stay positional: entry k is installment k+1 even when it
			// is null.
			List<Double> installementAmounts = new ArrayList<>();

			installementAmounts.add(billHeaderUI.getInstallment1Amount());
			installementAmounts.add(billHeaderUI.getInstallment2Amount());
			installementAmounts.add(billHeaderUI.getInstallment3Amount());
			installementAmounts.add(billHeaderUI.getInstallment4Amount());
			installementAmounts.add(billHeaderUI.getInstallment5Amount());
			installementAmounts.add(billHeaderUI.getInstallment6Amount());
			installementAmounts.add(billHeaderUI.getInstallment7Amount());
			installementAmounts.add(billHeaderUI.getInstallment8Amount());
			installementAmounts.add(billHeaderUI.getInstallment9Amount());
			installementAmounts.add(billHeaderUI.getInstallment10Amount());

			// The billable amount per head is its configured fee minus its discount, for example
			// 1000 - 100 = 900.
			Double amountToBeBilled1 = null;
			if (billHeaderUI.getFeeHead1Discount() != null) {
				Double feeAmount = feeStageHeadConfiguration1.getFeeAmount();
				amountToBeBilled1 = feeAmount - billHeaderUI.getFeeHead1Discount();
			} else {
				amountToBeBilled1 = feeStageHeadConfiguration1.getFeeAmount();
			}

			Double amountToBeBilled2 = null;
			if (billHeaderUI.getFeeHead2Discount() != null) {
				Double feeAmount = feeStageHeadConfiguration2.getFeeAmount();
				amountToBeBilled2 = feeAmount - billHeaderUI.getFeeHead2Discount();
			} else {
				amountToBeBilled2 = feeStageHeadConfiguration2.getFeeAmount();
			}

			Double amountToBeBilled3 = null;
			if (billHeaderUI.getFeeHead3Discount() != null) {
				Double feeAmount = feeStageHeadConfiguration3.getFeeAmount();
				amountToBeBilled3 = feeAmount - billHeaderUI.getFeeHead3Discount();
			} else {
				amountToBeBilled3 = feeStageHeadConfiguration3.getFeeAmount();
			}

			Double amountToBeBilled4 = null;
			if (billHeaderUI.getFeeHead4Discount() != null) {
				Double feeAmount = feeStageHeadConfiguration4.getFeeAmount();
				amountToBeBilled4 = feeAmount - billHeaderUI.getFeeHead4Discount();
			} else {
				amountToBeBilled4 = feeStageHeadConfiguration4.getFeeAmount();
			}

			Double amountToBeBilled5 = null;
			if (billHeaderUI.getFeeHead5Discount() != null) {
				Double feeAmount = feeStageHeadConfiguration5.getFeeAmount();
				amountToBeBilled5 = feeAmount - billHeaderUI.getFeeHead5Discount();
			} else {
				amountToBeBilled5 = feeStageHeadConfiguration5.getFeeAmount();
			}

			Double amountToBeBilled6 = null;
			if (billHeaderUI.getFeeHead6Discount() != null) {
				Double feeAmount = feeStageHeadConfiguration6.getFeeAmount();
				amountToBeBilled6 = feeAmount - billHeaderUI.getFeeHead6Discount();
			} else {
				amountToBeBilled6 = feeStageHeadConfiguration6.getFeeAmount();
			}

			Double amountToBeBilled7 = null;
			if (billHeaderUI.getFeeHead7Discount() != null) {
				Double feeAmount = feeStageHeadConfiguration7.getFeeAmount();
				amountToBeBilled7 = feeAmount - billHeaderUI.getFeeHead7Discount();
			} else {
				amountToBeBilled7 = feeStageHeadConfiguration7.getFeeAmount();
			}
			Double amountToBeBilled8 = null;
			if (billHeaderUI.getFeeHead8Discount() != null) {
				Double feeAmount = feeStageHeadConfiguration8.getFeeAmount();
				amountToBeBilled8 = feeAmount - billHeaderUI.getFeeHead8Discount();
			} else {
				amountToBeBilled8 = feeStageHeadConfiguration8.getFeeAmount();
			}
			Double amountToBeBilled9 = null;
			if (billHeaderUI.getFeeHead9Discount() != null) {
				Double feeAmount = feeStageHeadConfiguration9.getFeeAmount();
				amountToBeBilled9 = feeAmount - billHeaderUI.getFeeHead9Discount();
			} else {
				amountToBeBilled9 = feeStageHeadConfiguration9.getFeeAmount();
			}
			Double amountToBeBilled10 = null;
			if (billHeaderUI.getFeeHead10Discount() != null) {
				Double feeAmount = feeStageHeadConfiguration10.getFeeAmount();
				amountToBeBilled10 = feeAmount - billHeaderUI.getFeeHead10Discount();
			} else {
				amountToBeBilled10 = feeStageHeadConfiguration10.getFeeAmount();
			}

			// These remaining amounts are mutated across installments. Each installment continues
			// drawing from whatever earlier installments left.
			List<Double> amountsToBeBilled = new ArrayList<>();
			amountsToBeBilled.add(amountToBeBilled1);
			amountsToBeBilled.add(amountToBeBilled2);
			amountsToBeBilled.add(amountToBeBilled3);
			amountsToBeBilled.add(amountToBeBilled4);
			amountsToBeBilled.add(amountToBeBilled5);
			amountsToBeBilled.add(amountToBeBilled6);
			amountsToBeBilled.add(amountToBeBilled7);
			amountsToBeBilled.add(amountToBeBilled8);
			amountsToBeBilled.add(amountToBeBilled9);
			amountsToBeBilled.add(amountToBeBilled10);

			List<BillHeader> finalBillHeaders = new ArrayList<>();
			// The installment count is read on every pass. Values above 10 fail on
			// installementAmounts.get, and values above the number of non-blank dates fail on
			// installmentsDate.get.
			for (int i = 1; i <= billHeaderUI.getNoofInstallments(); i++) {
				Double installmentAmountLocal = installementAmounts.get(i - 1);
				BillHeader billHeaderNew = new BillHeader();
				billHeaderNew.setAcademyLocation(academyLocation);
				billHeaderNew.setStudent(student);
				billHeaderNew.setBillGenerationType(BillGenerationType.MANUAL);
				billHeaderNew.setBillStatus(BillStatus.FULLY_PENDING);
				billHeaderNew.setBillingDate(new Date());
				Currency local = new Currency();
				// Only the id is set on this new Currency instance.
				local.setId((long) 1);
				billHeaderNew.setCurrency(local);
				billHeaderNew.setDueDate(installmentsDate.get(i - 1));
				billHeaderNew.setRaiseBillType(RaiseBillType.P_AND_C_FEE);
				billHeaderNew.setRaiseBillCategory(RaiseBillCategory.BILL_RECEIVABLE);
				BilledUserType raiseBillFor = new BilledUserType();
				// Only the id is set on this new BilledUserType instance.
				raiseBillFor.setId((long) 10);
				billHeaderNew.setRaiseBillFor(raiseBillFor);
				ProgramBatchSeatConfiguration batchSeatConfiguration = new ProgramBatchSeatConfiguration();
				batchSeatConfiguration.setId(programBatchSeatConfigId.get(0).getProgramBatchSeatConfigId());
				billHeaderNew.setProgramBatchSeatConfig(batchSeatConfiguration);
				billHeaderNew.setTotalAmount(installementAmounts.get(i - 1));

				// Stages are collected per installment and attached to this header only.
				Set<BillFeePlanRuleStage> billFeePlanRuleStageSet = new HashSet<>(0);
				// Index restarts at 0 for each installment. Heads already drained to 0 are
				// revisited, produce a zero fee amount and are skipped by the feeAmount > 0 check.
				int index = 0;
				// A null installment amount fails here on unboxing. If the installment exceeds the
				// total remaining across all ten heads, index reaches 10 and get throws. The outer
				// catch then returns the error, and nothing is saved.
				while (installmentAmountLocal > 0) {
					Double headBillingAmount = amountsToBeBilled.get(index);
					Double headDiscountAmount = discountAmounts.get(index);
					// The head covers the rest of the installment. Example: head 900 remaining
					// with discount 100, installment 500. This gives fee 600, discount 100,
					// billable 500, and 400 stays on the head.
					if (headBillingAmount >= installmentAmountLocal) {
						BillFeePlanRuleStage billFeePlanRuleStage = new BillFeePlanRuleStage();
						billFeePlanRuleStage.setAdjustedAmount(0d);
						if (headDiscountAmount != null) {
							// Fee amount is the billed portion plus the discount, so fee minus
							// discount equals the billable amount.
							billFeePlanRuleStage.setFeeAmount(installmentAmountLocal + headDiscountAmount);
							billFeePlanRuleStage.setDiscountAmount(headDiscountAmount);
						} else {
							billFeePlanRuleStage.setFeeAmount(installmentAmountLocal);
							billFeePlanRuleStage.setDiscountAmount(0d);
						}
						billFeePlanRuleStage.setBillableAmount(installmentAmountLocal);
						billFeePlanRuleStage.setBalanceAmount(installmentAmountLocal);
						billFeePlanRuleStage.setConcessionAmount((double) 0);
						billFeePlanRuleStage.setBillHeader(billHeaderNew);
						FeeStageHeadConfiguration feeStageHeadConfiguration = new FeeStageHeadConfiguration();
						feeStageHeadConfiguration.setId(allFeeStageHeads.get(index).getId());
						billFeePlanRuleStage.setFeeStageHeadConfiguration(feeStageHeadConfiguration);
						// This drops stages from heads with nothing left, such as a drained head
						// without a pending discount.
						if (billFeePlanRuleStage.getFeeAmount() > 0) {
							billFeePlanRuleStageSet.add(billFeePlanRuleStage);
						}
						// Remove then add at the same index replaces the value in place. The later
						// heads keep their positions.
						amountsToBeBilled.remove(index);
						amountsToBeBilled.add(index, headBillingAmount - installmentAmountLocal);
						// The discount is attached only to the first stage drawn from a head.
						// Clearing it here keeps later installments from counting it again.
						discountAmounts.remove(index);
						discountAmounts.add(index, null);
						// Setting this to zero ends the while loop after index++.
						installmentAmountLocal = 0d;
					} else {
						// The head is smaller than what remains of the installment. The whole
						// remainder of the head goes to this stage, and the leftover moves on to
						// the next head. Example: installment 700 against 400 left on head 1 gives
						// a 400 stage, and 300 carries to head 2.
						BillFeePlanRuleStage billFeePlanRuleStage = new BillFeePlanRuleStage();
						billFeePlanRuleStage.setAdjustedAmount(0d);
						if (headDiscountAmount != null) {
							billFeePlanRuleStage.setFeeAmount(headBillingAmount + headDiscountAmount);
							billFeePlanRuleStage.setDiscountAmount(headDiscountAmount);
						} else {
							billFeePlanRuleStage.setFeeAmount(headBillingAmount);
							billFeePlanRuleStage.setDiscountAmount(0d);
						}
						billFeePlanRuleStage.setBillableAmount(headBillingAmount);
						billFeePlanRuleStage.setBalanceAmount(headBillingAmount);
						billFeePlanRuleStage.setConcessionAmount((double) 0);
						billFeePlanRuleStage.setBillHeader(billHeaderNew);
						FeeStageHeadConfiguration feeStageHeadConfiguration = new FeeStageHeadConfiguration();
						feeStageHeadConfiguration.setId(allFeeStageHeads.get(index).getId());
						billFeePlanRuleStage.setFeeStageHeadConfiguration(feeStageHeadConfiguration);
						if (billFeePlanRuleStage.getFeeAmount() > 0) {
							billFeePlanRuleStageSet.add(billFeePlanRuleStage);
						}
						amountsToBeBilled.remove(index);
						// The head is now fully drained, so the next installment's visit to it
						// produces a zero-fee stage that gets skipped.
						amountsToBeBilled.add(index, (double) 0);
						discountAmounts.remove(index);
						discountAmounts.add(index, null);
						installmentAmountLocal = installmentAmountLocal - headBillingAmount;
					}
					index++;
				}
				billHeaderNew.setBillFeePlanRuleStages(billFeePlanRuleStageSet);
				finalBillHeaders.add(billHeaderNew);
			}

			// Saving happens once, after every installment is built. A failure while building any
			// installment therefore saves none of them.
			billHeaderService.createBillForGoogleSheetWithDiscountBills(finalBillHeaders);
			return "1";
		} catch (Exception e) {
			logger.log(Level.WARN, "Exception", e);
			return e.toString();
		}
	}
}
