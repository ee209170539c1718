package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.enumeration.BillStatus;
import in.oblaro.academia.common.enumeration.RaiseBillCategory;
import in.oblaro.academia.common.enumeration.ReceiptStatus;
import in.oblaro.academia.common.enumeration.ReceiptType;
import in.oblaro.academia.common.enumeration.Relationship;
import in.oblaro.academia.common.enumeration.VoucherMode;
import in.oblaro.academia.common.enumeration.VoucherType;
import in.oblaro.academia.server.dao.BillFeePlanRuleStageDAO;
import in.oblaro.academia.server.dao.ReceiptHeaderDAO;
import in.oblaro.academia.server.entity.AcademyLocation;
import in.oblaro.academia.server.entity.BillFeePlanRuleStage;
import in.oblaro.academia.server.entity.BillHeader;
import in.oblaro.academia.server.entity.BilledUserType;
import in.oblaro.academia.server.entity.Currency;
import in.oblaro.academia.server.entity.ExaminationStudentRevaluation;
import in.oblaro.academia.server.entity.FeeAdjustmentDetails;
import in.oblaro.academia.server.entity.FeeAdjustmentMaster;
import in.oblaro.academia.server.entity.FeePaymentMode;
import in.oblaro.academia.server.entity.OrganizationUnit;
import in.oblaro.academia.server.entity.ReceiptHeader;
import in.oblaro.academia.server.entity.ReceiptPaymentInstrument;
import in.oblaro.academia.server.entity.Student;
import in.oblaro.academia.server.model.AutoBillGeneratingModel;
import in.oblaro.academia.server.model.DependentFeeHeadDetailModel;
import in.oblaro.academia.server.model.ExamRevalPaymentDetailModel;
import in.oblaro.academia.server.model.ExamRevalPaymentModel;
import in.oblaro.academia.server.model.FeeDashletModel;
import in.oblaro.academia.server.model.ReceiptPrintingReceiptForModel;
import in.oblaro.academia.server.service.ExaminationStudentRevaluationService;
import in.oblaro.academia.server.service.FeeAdjustmentMasterService;
import in.oblaro.academia.server.service.FeePlanRuleStageService;
import in.oblaro.academia.server.service.FeeStageHeadConfigurationService;
import in.oblaro.academia.server.service.OrganizationUnitService;
import in.oblaro.academia.server.service.ReceiptHeaderService;
import in.oblaro.academia.server.service.StudentService;
import in.oblaro.academia.server.service.VoucherService;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import org.apache.commons.lang.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("receiptHeaderService")
public class ReceiptHeaderServiceImpl extends GenericIDGenServiceImpl<ReceiptHeader> implements ReceiptHeaderService {

	@Autowired
	@Qualifier("receiptHeaderDAO")
	private ReceiptHeaderDAO	receiptHeaderDAO;
	@Autowired
	private BillFeePlanRuleStageDAO billFeePlanRuleStageDAO;
	@Autowired
	private FeeAdjustmentMasterService feeAdjustmentMasterService;
	@Autowired
	private FeeStageHeadConfigurationService feeStageHeadConfigurationService;
	@Autowired
	private VoucherService voucherService;
	@Autowired
	private OrganizationUnitService organizationUnitService;
	@Autowired
	private StudentService studentService;
	@Autowired
	private FeePlanRuleStageService feePlanRuleStageService;
	@Autowired
	private ExaminationStudentRevaluationService examinationStudentRevaluationService;

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public FeeDashletModel findReceiptCountForUser(Long userId, List<BillStatus> billStatus, List<Long> receiptHeaderIds) {
		FeeDashletModel dashletModel = receiptHeaderDAO.findReceiptCountForUser(userId, billStatus, receiptHeaderIds);
		// Excess is what was received but not yet adjusted. For example, 5000 received with 3200
		// adjusted gives 1800.
		Double excessfee = dashletModel.getTotalReceiptAmount() - dashletModel.getAdjustedAmount();
		dashletModel.setExcessFees(excessfee);
		return dashletModel;
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<ReceiptPrintingReceiptForModel> findStudentInformation(Long studentId, Relationship relationship) {
		return receiptHeaderDAO.findStudentInformation(studentId, relationship);
	}
	
	
	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public Long receiptAutoAdjustmentsWithBillIds(ReceiptHeader receiptHeader,ReceiptPaymentInstrument receiptPaymentInstrument,List<Long> billHeaderIds,List<Long> billFeePlanRuleStageIds) {
		// No billFor value matching one of these types leaves id null, and the DAO lookup below
		// then runs without a party id.
		String billFor=receiptHeader.getReceiptFor().getBilledUserType();
		Long id=null;
		if(StringUtils.isNotBlank(billFor) && billFor.equalsIgnoreCase("student")) {
			id=receiptHeader.getStudent().getId();
		}
		if(StringUtils.isNotBlank(billFor) && billFor.equalsIgnoreCase("applicant")) {
			id=receiptHeader.getApplicant().getId();
		}
		if(StringUtils.isNotBlank(billFor) && billFor.equalsIgnoreCase("sponsor")) {
			id=receiptHeader.getSponsor().getId();
		}
		if(StringUtils.isNotBlank(billFor) && billFor.equalsIgnoreCase("User")) {
			id=receiptHeader.getUser().getId();
		}
		
		if(StringUtils.isNotBlank(billFor) && billFor.equalsIgnoreCase("THIRD PARTY")) {
			id=receiptHeader.getFeeThirdParties().getId();
		}
		
		FeeAdjustmentMaster feeAdjustmentMaster =new FeeAdjustmentMaster();
		
		Double receiptBalanceAmount = 0D;
		
		// A given instrument limits the adjustment to its own amount instead of the whole receipt
		// amount.
		if (receiptPaymentInstrument != null) {
			receiptBalanceAmount = receiptPaymentInstrument.getAmount();
		} else {
			receiptBalanceAmount = receiptHeader.getAmount();
		}
		Double totalReceiptAmountToBeAdjust = 0D;
		Long billHeaderId = null,billFeePlanRuleStageId = null;
		String billedUserType=receiptHeader.getReceiptFor().getBilledUserType();
		VoucherMode voucherMode = receiptHeader.getVoucherMode();
		RaiseBillCategory raiseBillCategory=RaiseBillCategory.BILL_RECEIVABLE;
		Set<FeeAdjustmentDetails> adjustmentDetails=new HashSet<>();
		List<BillFeePlanRuleStage> billFeePlanRuleStages = billFeePlanRuleStageDAO.findByCriteriaForBillToBillAdjustmentByBillIds(null, id, raiseBillCategory, billedUserType, null, billHeaderIds);
		// A null or empty id list means no filtering, so every row the DAO returns is adjusted.
		if(billFeePlanRuleStageIds!=null && !billFeePlanRuleStageIds.isEmpty()) {
			Iterator<?> iterator = billFeePlanRuleStages.iterator();
			while (iterator.hasNext()) {
				// The DAO rows are Object[] projections despite the declared element type. The
				// indices used are 5 = bill header id, 10 = rule stage id, 9/12/14 = balances, 15
				// = fee stage head config id.
				Object[] obj = (Object[]) iterator.next();
				billFeePlanRuleStageId = (Long) obj[10];
				if (!billFeePlanRuleStageIds.contains(billFeePlanRuleStageId)) {
					iterator.remove();
				}
			}
		}
		// Counted after filtering. The master is built only when at least one row survives, even
		// if every detail ends up with a zero amount.
		Long totalCount = (long) billFeePlanRuleStages.size();
		Iterator<?> iterator = billFeePlanRuleStages.iterator();
		while (iterator.hasNext()) {
			BillHeader billHeader = new BillHeader();
			BillFeePlanRuleStage billFeePlanRuleStage = new BillFeePlanRuleStage();
			FeeAdjustmentDetails feeAdjustmentDetails = new FeeAdjustmentDetails();

			Object[] row = (Object[]) iterator.next();
			billHeaderId = (Long) row[5];
			billHeader.setId(billHeaderId);

			billFeePlanRuleStageId = (Long) row[10];
			billFeePlanRuleStage.setId(billFeePlanRuleStageId);
			// Take the smaller of the two balances, falling back to row[9] when both are missing
			Double billBalanceAmount = 0D;
			if ((Double) row[12] != null && (Double) row[14] != null) {
				if ((Double) row[12] > (Double) row[14]) {
					billBalanceAmount = (Double) row[14];
				} else {
					billBalanceAmount = (Double) row[12];
				}
			} else if ((Double) row[12] != null) {
				billBalanceAmount = (Double) row[12];
			} else {
				billBalanceAmount = (Double) row[14];
			}

			if (billBalanceAmount == null) {
				billBalanceAmount = (Double) row[9];
			}

			Double receiptAmountToBeAdjust = 0.0;
			Double billAmountTobeAdjust = 0.0;
			// Greedy allocation: each row takes the smaller of the remaining receipt balance and
			// its own balance. With a receipt of 1000 and bills of 600 then 700, the first bill
			// gets 600 (receipt left 400, bill 0) and the second gets 400 (receipt 0, bill left
			// 300). If row[12], row[14] and row[9] are all null, unboxing here throws.
			if (receiptBalanceAmount.doubleValue() < billBalanceAmount.doubleValue()) {
				receiptAmountToBeAdjust = receiptBalanceAmount;
				billAmountTobeAdjust = receiptBalanceAmount;
				billBalanceAmount = billBalanceAmount.doubleValue() - receiptBalanceAmount.doubleValue();
				receiptBalanceAmount = 0D;
			} else {
				receiptAmountToBeAdjust = billBalanceAmount;
				billAmountTobeAdjust = billBalanceAmount;
				receiptBalanceAmount = receiptBalanceAmount.doubleValue() - billBalanceAmount.doubleValue();
				billBalanceAmount = 0D;
			}
			// Once the receipt is used up, both amounts are zero and the row adds nothing. Details
			// with a zero adjusted amount are also kept out of the set below.
			if ((receiptAmountToBeAdjust > 0.0) || receiptBalanceAmount > 0.0) {
				totalReceiptAmountToBeAdjust = totalReceiptAmountToBeAdjust + receiptAmountToBeAdjust;
				feeAdjustmentDetails.setAdjustedAmount(billAmountTobeAdjust);
				feeAdjustmentDetails.setBalanceAmount(billBalanceAmount);
				feeAdjustmentDetails.setVoucherType(VoucherType.BILL_RECEIVABLE);
				feeAdjustmentDetails.setVoucherMode(voucherMode);
				feeAdjustmentDetails.setBillHeader(billHeader);
				feeAdjustmentDetails.setAdjustmentDate(new Date());
				feeAdjustmentDetails.setBillFeePlanRuleStage(billFeePlanRuleStage);
			if(feeAdjustmentDetails.getAdjustedAmount() > 0.00)
				adjustmentDetails.add(feeAdjustmentDetails);	
			}
			Long feeStageHeadConfigId = (Long)row[15];
			// Only bills that are fully pending or partly settled are offered as dependent heads.
			List<BillStatus> billStatus = new ArrayList<>(2);
			billStatus.add(BillStatus.FULLY_PENDING);
			billStatus.add(BillStatus.PARTLY_SETTLED);
			List<DependentFeeHeadDetailModel> dependentFeeHeadDetailModels = feeStageHeadConfigurationService.dependentFeeHeadDetails(feeStageHeadConfigId, id,billFor, raiseBillCategory, billStatus);
			// Dependent fee heads are settled right after their parent row and before the next
			// row, so they draw on the receipt ahead of any later bill in the list.
			for (DependentFeeHeadDetailModel model : dependentFeeHeadDetailModels) {
				Double balanceAmount = model.getBalanceAmount();
				BillHeader billHeader2 = new BillHeader();
				billHeader2.setId(model.getBillId());
				BillFeePlanRuleStage billFeePlanRuleStage2 = new BillFeePlanRuleStage();
				billFeePlanRuleStage2.setId(model.getId());
				FeeAdjustmentDetails feeAdjustmentDetails2 = new FeeAdjustmentDetails();
				// A null, zero or negative dependent balance is skipped and leaves the receipt
				// balance unchanged.
				if(balanceAmount!=null && balanceAmount>0.00) {
					if (receiptBalanceAmount.doubleValue() < balanceAmount.doubleValue()) {
						receiptAmountToBeAdjust = receiptBalanceAmount;
						billAmountTobeAdjust = receiptBalanceAmount;
						balanceAmount = balanceAmount.doubleValue() - receiptBalanceAmount.doubleValue();
						
						receiptBalanceAmount = 0D;
					} else {
						receiptAmountToBeAdjust = balanceAmount;
						billAmountTobeAdjust = balanceAmount;
						receiptBalanceAmount = receiptBalanceAmount.doubleValue() - balanceAmount.doubleValue();
						balanceAmount = 0D;
					}
					if (receiptAmountToBeAdjust > 0.0 || receiptBalanceAmount > 0.0) {
						totalReceiptAmountToBeAdjust = totalReceiptAmountToBeAdjust + receiptAmountToBeAdjust;
						feeAdjustmentDetails2.setAdjustedAmount(billAmountTobeAdjust);
						feeAdjustmentDetails2.setBalanceAmount(balanceAmount);
						feeAdjustmentDetails2.setVoucherType(VoucherType.BILL_RECEIVABLE);
						feeAdjustmentDetails2.setVoucherMode(voucherMode);
						feeAdjustmentDetails2.setBillHeader(billHeader2);
						feeAdjustmentDetails2.setAdjustmentDate(new Date());
						feeAdjustmentDetails2.setBillFeePlanRuleStage(billFeePlanRuleStage2);
						if(feeAdjustmentDetails2.getAdjustedAmount() > 0.00)
						adjustmentDetails.add(feeAdjustmentDetails2);						
					}
				}
			}

		}
		if (totalCount > 0) {
			feeAdjustmentMaster.setAdjustedAmount(totalReceiptAmountToBeAdjust);
			feeAdjustmentMaster.setReceiptPaymentInstrument(receiptPaymentInstrument);
			feeAdjustmentMaster.setAdjustmentDate(new Date());
			// Whatever the loop left of the receipt is recorded as the master's unadjusted
			// balance.
			feeAdjustmentMaster.setBalanceAmount(receiptBalanceAmount);
			feeAdjustmentMaster.setReceiptHeader(receiptHeader);
			feeAdjustmentMaster.setVoucherType(VoucherType.RECEIPT);
			feeAdjustmentMaster.setFeeAdjustmentDetails(adjustmentDetails);
			feeAdjustmentMaster.setVoucherMode(voucherMode);
			if(StringUtils.isNotBlank(billFor)) {
				feeAdjustmentMaster.setAdjustmentFor(billFor);
			}
			// Create the adjustment only when the bill user type id matches
			Boolean checkBillUserTypeIdIsSame = feeAdjustmentMasterService.compareBillUserTypeId(feeAdjustmentMaster);
			if(checkBillUserTypeIdIsSame) {
			id = feeAdjustmentMasterService.create(feeAdjustmentMaster);
			}
		}

		return id;
	}

	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public Long createReceiptForExamRevalAndChallange(ExamRevalPaymentModel examRevalPaymentModel) {

		// Only the first detail model is used. An empty detail list throws here.
		ExamRevalPaymentDetailModel examRevalPaymentDetailModel = (ExamRevalPaymentDetailModel) examRevalPaymentModel.getDetailModel().get(0);

		Long currencyId = 0l;
		Long academyLocationId = 0l;

		List<AutoBillGeneratingModel> list = feePlanRuleStageService
				.findAutoBillGeneratingModelById(examRevalPaymentDetailModel.getFeePlanRuleStageId());

		// The currency is taken only when exactly one model matches. Otherwise it stays 0.
		if (!list.isEmpty() && list.size() == 1) {
			for (AutoBillGeneratingModel billGeneratingModel : list) {
				currencyId = billGeneratingModel.getCurrencyId();
			}
		}

		List<Map> students = studentService.studentBasicDetailsById(examRevalPaymentDetailModel.getStudentId());

		// With several maps the last one's location wins. With none the location id stays 0.
		for (Map s : students) {
			academyLocationId = (Long) s.get("academyLocationId");
		}

		Long studentId = examRevalPaymentDetailModel.getStudentId();
		Long admissionId = examRevalPaymentDetailModel.getAdmissionId();

		ExaminationStudentRevaluation examinationStudentRevaluation = examinationStudentRevaluationService
				.findByAdmissionIdAndExaminationResultId(admissionId,
						examRevalPaymentDetailModel.getExaminationResultId());

		// Create a new receipt header
		ReceiptHeader receiptHeader = new ReceiptHeader();
		receiptHeader.setAmount(examRevalPaymentModel.getTotalAmount());
		BilledUserType receiptFor = new BilledUserType();
		receiptFor.setId(1l);
		receiptFor.setBilledUserType("STUDENT");
		receiptHeader.setReceiptFor(receiptFor);
		receiptHeader.setTransactionDate(new Date());
		Student student = new Student();
		student.setId(studentId);
		receiptHeader.setStudent(student);
		receiptHeader.setReceiptType(ReceiptType.REGULAR);
		Integer uniqueReceiptNumber = findReceiptUniqueNumber();
		// The new number is one past the value returned by findReceiptUniqueNumber.
		receiptHeader.setReceiptUniqueNumber(++uniqueReceiptNumber);
		AcademyLocation academyLocation = new AcademyLocation();
		academyLocation.setId(academyLocationId);
		receiptHeader.setAcademyLocation(academyLocation);
		Currency currency = new Currency();
		currency.setId(currencyId);
		receiptHeader.setCurrency(currency);
		receiptHeader.setStatus(ReceiptStatus.FULLY_PENDING);
		// A revaluation with a stored document is recorded as cash with no instrument. Otherwise
		// the receipt is a bank receipt whose single instrument carries the transaction id and the
		// full amount. examinationStudentRevaluation must be non-null here.
		if (examinationStudentRevaluation.getDocument() != null
				&& examinationStudentRevaluation.getDocument().getId() != null) {
			receiptHeader.setVoucherMode(VoucherMode.CASH);
		} else {
			receiptHeader.setVoucherMode(VoucherMode.BANK);
			// Create a new ReceiptPaymentInstruments
			ReceiptPaymentInstrument instrument = new ReceiptPaymentInstrument();
			instrument.setInstrumentNo(examRevalPaymentModel.getTxnId());
			instrument.setInstrumentDate(new Date());
			instrument.setAmount(examRevalPaymentModel.getTotalAmount());
			FeePaymentMode feePaymentMode = new FeePaymentMode();
			feePaymentMode.setId(5l);
			instrument.setPaymentMode(feePaymentMode);
			// The instrument points back to its header so both sides of the association are set
			// before the header is created.
			instrument.setReceiptHeader(receiptHeader);
			Set<ReceiptPaymentInstrument> receiptPaymentInstruments = new HashSet<ReceiptPaymentInstrument>();
			receiptPaymentInstruments.add(instrument);
			receiptHeader.setReceiptPaymentInstruments(receiptPaymentInstruments);
		}

		Long receiptHeaderId = receiptHeaderDAO.create(receiptHeader);

		Long defaultOrganizationUnitId = 0l;
		if (receiptHeader.getAcademyLocation() != null) {
			defaultOrganizationUnitId = organizationUnitService
					.findDefaultOrganizationUnit(receiptHeader.getAcademyLocation().getId());
		}

		// The organization unit is filled in after the header is created, and only when none was
		// set and a positive default was found.
		if (receiptHeader.getIau() == null && defaultOrganizationUnitId > 0) {
			OrganizationUnit organizationUnit = new OrganizationUnit();
			organizationUnit.setId(defaultOrganizationUnitId);
			receiptHeader.setIau(organizationUnit);

		}
		// Runs last so the voucher details see the IAU assigned just above.
		voucherService.createReceiptVoucherDetails(receiptHeader);
		return receiptHeaderId;
	}
}
