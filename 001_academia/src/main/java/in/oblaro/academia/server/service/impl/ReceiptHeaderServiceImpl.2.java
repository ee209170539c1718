package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.enumeration.BillStatus;
import in.oblaro.academia.common.enumeration.RaiseBillCategory;
import in.oblaro.academia.common.enumeration.RaiseBillType;
import in.oblaro.academia.common.enumeration.VoucherMode;
import in.oblaro.academia.common.enumeration.VoucherType;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.annotations.Messaging;
import in.oblaro.academia.server.dao.BillFeePlanRuleStageDAO;
import in.oblaro.academia.server.dao.ReceiptHeaderDAO;
import in.oblaro.academia.server.dao.StudentDAO;
import in.oblaro.academia.server.entity.AcademyLocation;
import in.oblaro.academia.server.entity.Application;
import in.oblaro.academia.server.entity.BillFeePlanRuleStage;
import in.oblaro.academia.server.entity.BillHeader;
import in.oblaro.academia.server.entity.BilledUserType;
import in.oblaro.academia.server.entity.FeeAdjustmentDetails;
import in.oblaro.academia.server.entity.FeeAdjustmentMaster;
import in.oblaro.academia.server.entity.ReceiptHeader;
import in.oblaro.academia.server.entity.ReceiptPaymentInstrument;
import in.oblaro.academia.server.entity.Sponsor;
import in.oblaro.academia.server.entity.Student;
import in.oblaro.academia.server.exception.ValidationException;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.model.DependentFeeHeadDetailModel;
import in.oblaro.academia.server.model.StudentModel;
import in.oblaro.academia.server.service.ApplicationService;
import in.oblaro.academia.server.service.BillHeaderService;
import in.oblaro.academia.server.service.FeeAdjustmentMasterService;
import in.oblaro.academia.server.service.FeeStageHeadConfigurationService;
import in.oblaro.academia.server.service.ReceiptHeaderService;
import in.oblaro.academia.server.service.SponsorService;
import in.oblaro.academia.server.service.VoucherService;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;
import org.apache.commons.lang.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

/**
 * Creates receipts, posts their vouchers and, in the auto-adjustment path, settles the receipt
 * amount against the billed party's pending bill stages.
 */
@Service("receiptHeaderService")
public class ReceiptHeaderServiceImpl extends GenericIDGenServiceImpl<ReceiptHeader> implements ReceiptHeaderService {


	@Autowired
	@Qualifier("receiptHeaderDAO")
	private ReceiptHeaderDAO receiptHeaderDAO;

	@Autowired
	private BillFeePlanRuleStageDAO billFeePlanRuleStageDAO;

	@Autowired
	private FeeAdjustmentMasterService feeAdjustmentMasterService;

	@Autowired
	private FeeStageHeadConfigurationService feeStageHeadConfigurationService;

	@Autowired
	private BillHeaderService billHeaderService;

	@Autowired
	private VoucherService voucherService;

	@Autowired
	private AcademiaHelper academiaHelper;

	@Autowired
	private ApplicationService applicationService;

	@Autowired
	private StudentDAO studentDAO;

	@Autowired
	private SponsorService sponsorService;

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<Map> findByCriteriaReceiptForStudent(DataListCriteria dataListCriteria, Long id, String billedUserType, Long receiptHeaderId,
			String showAllSettlement, Long instrumentId) {
		return receiptHeaderDAO.findByCriteriaReceiptForStudent(dataListCriteria, id, billedUserType, receiptHeaderId, showAllSettlement, instrumentId);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<ReceiptHeader> findTotalRecordsReceiptForStudent(Long id, String billedUserType, Long receiptHeaderId, String showAllSettlement) {
		return receiptHeaderDAO.findTotalRecordsReceiptForStudent(id, billedUserType, receiptHeaderId, showAllSettlement);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public Map findByReceiptHeaderDetailsById(Long id) {
		return receiptHeaderDAO.findByReceiptHeaderDetailsById(id);
	}

	@Override
	@Transactional
	@Messaging(eventCode = "MSG_MANUAL_RECEIPT")
	public Long create(ReceiptHeader receiptHeader) throws ValidationException {

		Set<ReceiptPaymentInstrument> receiptPaymentInstruments = receiptHeader.getReceiptPaymentInstruments();
		// The instrument set must not be null. When it is empty or sums to zero, the amount
		// already on the header is kept.
		Double totalReceiptAmount = 0.0;
		for (ReceiptPaymentInstrument receiptPaymentInstrument : receiptPaymentInstruments) {
			totalReceiptAmount = totalReceiptAmount + receiptPaymentInstrument.getAmount();

		}

		// set the receipt amount
		if (totalReceiptAmount != 0.0) {
			receiptHeader.setAmount(totalReceiptAmount);
		}

		if (receiptHeader.getAcademyLocation() == null) {
			AcademyLocation academyLocation = new AcademyLocation();
			academyLocation.setId(academiaHelper.getLoggedInAcademyLocationId());
			receiptHeader.setAcademyLocation(academyLocation);
		}

		// check narration
		// Student code/Student print name - Narration
		if (receiptHeader.getNarration() == null && receiptHeader.getStudent() != null) {
			Student student = studentDAO.findById(receiptHeader.getStudent().getId());
			receiptHeader.setNarration(
					"" + student.getCode() + "/" + student.getPrintName() + "" + (receiptHeader.getNarration() != null ? " - ".concat(receiptHeader.getNarration()) : ""));
		}

		// check for sponsor
		// Sponsorship code/Sponsor name - Narration
		if (receiptHeader.getNarration() == null && receiptHeader.getSponsor() != null) {
			Sponsor sponsor = this.sponsorService.findById(receiptHeader.getSponsor().getId());
			receiptHeader.setNarration(
					"" + sponsor.getSponsorshipCode() + "/" + sponsor.getSponsorName() + "" + (receiptHeader.getNarration() != null ? " - ".concat(receiptHeader.getNarration()) : ""));
		}

		// first create the receipt
		Long receiptHeaderId = receiptHeaderDAO.create(receiptHeader);
		// A negative id means the receipt was not created. It is returned as is, before any
		// linking, voucher or scholarship step runs.
		if (receiptHeaderId < 0) {
			return receiptHeaderId;
		}
		receiptHeader.setId(receiptHeaderId);

		// update application with student
		Application application = receiptHeader.getApplicant();
		if (application != null) {
			Student student = receiptHeader.getStudent();
			// An applicant receipt without a student is linked to the first student found for the
			// application and saved again. A null or zero student id leaves it unlinked.
			if (student == null) {
				student = new Student();
				Long studentId = 0l;
				List<StudentModel> studentModels = applicationService.findStudentIdByApplicationId(application.getId());
				if (!(studentModels != null) || !(studentModels.size() != 0)) {
					// do nothing
				} else {
					for (StudentModel studentModel : studentModels) {
						studentId = studentModel.getStudentId();
						break;
					}
					if (studentId != 0l) {
						student.setId(studentId);
					}
					if (student.getId() != null && student.getId() != 0l) {
						receiptHeader.setStudent(student);
						receiptHeaderDAO.update(receiptHeader);
					}
				}

			}
		}

		// generate the voucher
		voucherService.createReceiptVoucherDetails(receiptHeader);

		// check for scholarship
		BilledUserType billedUserType = receiptHeader.getReceiptFor();
		if (billedUserType != null) {
			Long billedUserTypeId = billedUserType.getId();
			Student student = receiptHeader.getStudent();
			// Also applies when the student was linked from the applicant above.
			if (billedUserTypeId == 9l && student != null) { // 9 = scholarship
				billHeaderService.generateBillPayableForScholarshipStudent(receiptHeader);
			}
		}

		return receiptHeaderId;

	}

	@Override
	@Transactional
	@Messaging(eventCode = "MSG_MANUAL_RECEIPT")
	public Map<String, Long> saveAutoAdjustment(ReceiptHeader receiptHeader) {

		Map<String, Long> map = new HashMap<String, Long>();
		Set<ReceiptPaymentInstrument> receiptPaymentInstruments = receiptHeader.getReceiptPaymentInstruments();
		// A copy of the instruments, taken before the receipt is persisted. The adjustment loop
		// below walks this copy rather than the header's own set.
		Set<ReceiptPaymentInstrument> receiptPaymentInstruments2 = new CopyOnWriteArraySet<ReceiptPaymentInstrument>();
		Long totalInstrument = (long) receiptPaymentInstruments.size();
		Double totalReceiptAmount = 0.0;
		for (ReceiptPaymentInstrument receiptPaymentInstrument : receiptPaymentInstruments) {
			receiptPaymentInstruments2.add(receiptPaymentInstrument);
			totalReceiptAmount = totalReceiptAmount + receiptPaymentInstrument.getAmount();

		}

		// set the receipt amount
		if (totalReceiptAmount != 0.0) {
			receiptHeader.setAmount(totalReceiptAmount);
		}

		// set the Academy Location for receipt header
		AcademyLocation academyLocation = new AcademyLocation();
		if (receiptHeader.getAcademyLocation() != null && receiptHeader.getAcademyLocation().getId() != null) {
			academyLocation.setId(receiptHeader.getAcademyLocation().getId());
		} else {
			academyLocation.setId(academiaHelper.getLoggedInAcademyLocationId());
		}
		receiptHeader.setAcademyLocation(academyLocation);

		// first create the receipt
		Long receiptHeaderId = receiptHeaderDAO.create(receiptHeader);
		// On a failed create the map holds only the negative id, with no FEE_ADJUSTMENT_DETAIL_ID
		// entry.
		map.put("RECEIPT_HEADER_ID", receiptHeaderId);
		if (receiptHeaderId < 0) {
			return map;
		}
		receiptHeader.setId(receiptHeaderId);

		// update application with student
		Application application = receiptHeader.getApplicant();
		if (application != null) {
			Student student = receiptHeader.getStudent();
			if (student == null) {
				student = new Student();
				Long studentId = 0l;
				List<StudentModel> studentModels = applicationService.findStudentIdByApplicationId(application.getId());
				if (!(studentModels != null) || !(studentModels.size() != 0)) {
					// do nothing
				} else {
					for (StudentModel studentModel : studentModels) {
						studentId = studentModel.getStudentId();
						break;
					}
					if (studentId != 0l) {
						student.setId(studentId);
					}
					if (student.getId() != null && student.getId() != 0l) {
						receiptHeader.setStudent(student);
						receiptHeaderDAO.update(receiptHeader);
					}
				}

			}
		}

		// generate the voucher
		voucherService.createReceiptVoucherDetails(receiptHeader);

		Long feeAdjustmentDetailId = 0l;
		// When a currency conversion is set, the multi-currency path runs, and the detail id stays
		// 0. With several instruments, only the last instrument's result is kept.
		if (totalInstrument > 0) {
			for (ReceiptPaymentInstrument receiptPaymentInstrument : receiptPaymentInstruments2) {
				if (receiptHeader.getAcadLocCurrencyConversion() != null) {
					receiptAutoAdjustmentsForMultiCurrency(receiptHeader, receiptPaymentInstrument);
				} else {
					feeAdjustmentDetailId = receiptAutoAdjustments(receiptHeader, receiptPaymentInstrument);
				}
			}
		} else {
			if (receiptHeader.getAcadLocCurrencyConversion() != null) {
				receiptAutoAdjustmentsForMultiCurrency(receiptHeader, null);
			} else {
				feeAdjustmentDetailId = receiptAutoAdjustments(receiptHeader, null);
			}
		}

		map.put("FEE_ADJUSTMENT_DETAIL_ID", feeAdjustmentDetailId);

		return map;

	}

	@Override
	@Transactional
	public Long receiptAutoAdjustments(ReceiptHeader receiptHeader, ReceiptPaymentInstrument receiptPaymentInstrument) {
		// getReceiptFor() must be non-null. The entity for the matched party type (student,
		// applicant, sponsor, user or third party) must also be set, or the id lookup fails.
		// Matching ignores case.
		String billFor = receiptHeader.getReceiptFor().getBilledUserType();
		Long id = null;
		if (StringUtils.isNotBlank(billFor) && billFor.equalsIgnoreCase("student")) {
			id = receiptHeader.getStudent().getId();
		}
		if (StringUtils.isNotBlank(billFor) && billFor.equalsIgnoreCase("applicant")) {
			id = receiptHeader.getApplicant().getId();
		}
		if (StringUtils.isNotBlank(billFor) && billFor.equalsIgnoreCase("sponsor")) {
			id = receiptHeader.getSponsor().getId();
		}
		if (StringUtils.isNotBlank(billFor) && billFor.equalsIgnoreCase("User")) {
			id = receiptHeader.getUser().getId();
		}
		if (StringUtils.isNotBlank(billFor) && billFor.equalsIgnoreCase("THIRD PARTY")) {
			id = receiptHeader.getFeeThirdParties().getId();
		}

		FeeAdjustmentMaster feeAdjustmentMaster = new FeeAdjustmentMaster();

		// take the amount of receipt/instrument
		Double receiptBalanceAmount;
		// Each instrument is adjusted against its own amount. The header amount is used only when
		// called without an instrument.
		if (receiptPaymentInstrument != null) {
			receiptBalanceAmount = receiptPaymentInstrument.getAmount();
		} else {
			receiptBalanceAmount = receiptHeader.getAmount();
		}
		Double totalReceiptAmountToBeAdjust = 0.0;
		Long billHeaderId = null;
		Long billFeePlanRuleStageId = null;
		String billedUserType = receiptHeader.getReceiptFor().getBilledUserType();
		VoucherMode voucherMode = receiptHeader.getVoucherMode();
		RaiseBillCategory raiseBillCategory = RaiseBillCategory.BILL_RECEIVABLE;
		RaiseBillType raiseBillType = receiptHeader.getRaiseBillType();
		// Receipts without a bill type are matched against P_AND_C_FEE bills.
		if (raiseBillType == null) {
			raiseBillType = RaiseBillType.P_AND_C_FEE;
		}
		Long currencyId = receiptHeader.getCurrency().getId();
		Set<FeeAdjustmentDetails> adjustmentDetails = new HashSet<FeeAdjustmentDetails>();

		// fetch pending bill heads of the billed party
		List<BillFeePlanRuleStage> billFeePlanRuleStages = billFeePlanRuleStageDAO.findByCriteriaForBillToBillAdjustment(null, id, raiseBillCategory, billedUserType, null, raiseBillType,
				currencyId, null);
		Long totalCount = (long) billFeePlanRuleStages.size();
		Iterator itr = billFeePlanRuleStages.iterator();
		while (itr.hasNext()) {
			BillHeader billHeader = new BillHeader();
			BillFeePlanRuleStage billFeePlanRuleStage = new BillFeePlanRuleStage();
			FeeAdjustmentDetails feeAdjustmentDetails = new FeeAdjustmentDetails();
			Object[] row = (Object[]) itr.next();
			// Columns used: 5 is the bill header id, 10 is the stage id, 15 is the stage-head
			// configuration id.
			billHeaderId = (Long) row[5];
			billHeader.setId(billHeaderId);
			billFeePlanRuleStageId = (Long) row[10];
			billFeePlanRuleStage.setId(billFeePlanRuleStageId);
			Double receiptAmountToBeAdjust2;
			Double billAmountTobeAdjust = null;
			Double billBalanceAmount;
			if ((Double) row[12] != null && (Double) row[14] != null) {
				if ((Double) row[12] > (Double) row[14]) {
					Double billBalanceAmount2 = (Double) row[14];
				} else {
					Double billBalanceAmount3 = (Double) row[12];
				}
			} else if ((Double) row[12] != null) {
				Double billBalanceAmount4 = (Double) row[12];
			} else {
				billBalanceAmount = (Double) row[14];
			}
			// The balance used for allocation always comes from column 16 of the row.
			billBalanceAmount = (Double) row[16];
			if (billBalanceAmount == null) {
				billBalanceAmount = (Double) row[16];
			}
			// The remaining receipt amount is spent stage by stage, then on that stage's dependent
			// heads. For example, receipt 500 against balances 300 then 400 gives adjustments of
			// 300 and 200, leaving 0 and 200 on the bills. Equal amounts take the else branch, so
			// both sides drop to zero.
			if (receiptBalanceAmount < billBalanceAmount) {
				receiptAmountToBeAdjust2 = receiptBalanceAmount;
				billAmountTobeAdjust = receiptBalanceAmount;
				billBalanceAmount = billBalanceAmount - receiptBalanceAmount;
				receiptBalanceAmount = 0.0;
			} else {
				billAmountTobeAdjust = billBalanceAmount;
				receiptAmountToBeAdjust2 = billBalanceAmount;
				receiptBalanceAmount = receiptBalanceAmount - billBalanceAmount;
				billBalanceAmount = 0.0;
			}

			// Once the receipt balance reaches zero, later rows adjust 0, fail this test and
			// record nothing.
			if ((receiptAmountToBeAdjust2 > 0 || receiptBalanceAmount > 0)) {
				totalReceiptAmountToBeAdjust = totalReceiptAmountToBeAdjust + receiptAmountToBeAdjust2;

				feeAdjustmentDetails.setAdjustedAmount(billAmountTobeAdjust);
				feeAdjustmentDetails.setBalanceAmount(billBalanceAmount);
				feeAdjustmentDetails.setVoucherType(VoucherType.BILL_RECEIVABLE);
				feeAdjustmentDetails.setVoucherMode(voucherMode);
				feeAdjustmentDetails.setBillHeader(billHeader);
				feeAdjustmentDetails.setAdjustmentDate(new Date());
				feeAdjustmentDetails.setBillFeePlanRuleStage(billFeePlanRuleStage);
				if (feeAdjustmentDetails.getAdjustedAmount() > 0) {
					adjustmentDetails.add(feeAdjustmentDetails);
				}
			}

			// adjust the pending dependent fee heads of this stage head
			Long feeStageHeadConfigId = (Long) row[15];
			// Only dependent heads that are fully pending or partly settled are offered for
			// adjustment.
			List<BillStatus> billStatus = new ArrayList<BillStatus>(2);
			billStatus.add(BillStatus.FULLY_PENDING);
			billStatus.add(BillStatus.PARTLY_SETTLED);
			List<DependentFeeHeadDetailModel> dependentFeeHeadDetailModels = feeStageHeadConfigurationService.dependentFeeHeadDetails(feeStageHeadConfigId, id, billFor, raiseBillCategory,
					billStatus);
			Iterator depItr = dependentFeeHeadDetailModels.iterator();
			while (depItr.hasNext()) {
				DependentFeeHeadDetailModel model = (DependentFeeHeadDetailModel) depItr.next();
				Double balanceAmount = model.getBalanceAmount();
				BillHeader billHeader2 = new BillHeader();
				billHeader2.setId(model.getBillId());
				BillFeePlanRuleStage billFeePlanRuleStage2 = new BillFeePlanRuleStage();
				billFeePlanRuleStage2.setId(model.getId());
				FeeAdjustmentDetails feeAdjustmentDetails2 = new FeeAdjustmentDetails();
				// Dependent heads with a null or non-positive balance are skipped. They draw on
				// the same running receipt balance as the parent stage, before the next stage row
				// is read.
				if (balanceAmount != null && balanceAmount > 0) {
					if (receiptBalanceAmount < balanceAmount) {
						receiptAmountToBeAdjust2 = receiptBalanceAmount;
						billAmountTobeAdjust = receiptBalanceAmount;
						balanceAmount = balanceAmount - receiptBalanceAmount;
						receiptBalanceAmount = 0.0;

					} else {
						billAmountTobeAdjust = balanceAmount;
						receiptAmountToBeAdjust2 = balanceAmount;
						receiptBalanceAmount = receiptBalanceAmount - balanceAmount;
						balanceAmount = 0.0;
					}
					if ((receiptAmountToBeAdjust2 > 0 || receiptBalanceAmount > 0)) {
						totalReceiptAmountToBeAdjust = totalReceiptAmountToBeAdjust + receiptAmountToBeAdjust2;

						feeAdjustmentDetails2.setAdjustedAmount(billAmountTobeAdjust);
						feeAdjustmentDetails2.setBalanceAmount(balanceAmount);
						feeAdjustmentDetails2.setVoucherType(VoucherType.BILL_RECEIVABLE);
						feeAdjustmentDetails2.setVoucherMode(voucherMode);
						feeAdjustmentDetails2.setBillHeader(billHeader2);
						feeAdjustmentDetails2.setAdjustmentDate(new Date());
						feeAdjustmentDetails2.setBillFeePlanRuleStage(billFeePlanRuleStage2);
						if (feeAdjustmentDetails2.getAdjustedAmount() > 0) {
							adjustmentDetails.add(feeAdjustmentDetails2);
						}

					}

				}
			}

		}

		// The master is built whenever any pending stage row was found, even if every detail was
		// zero and none were attached.
		if (totalCount > 0) {
			// add fee adjustment details in fee adjustment master
			feeAdjustmentMaster.setAdjustedAmount(totalReceiptAmountToBeAdjust);
			feeAdjustmentMaster.setReceiptPaymentInstrument(receiptPaymentInstrument);
			feeAdjustmentMaster.setAdjustmentDate(new Date());
			// The unadjusted remainder of the receipt or instrument, e.g. 500 against 300 leaves
			// 200.
			feeAdjustmentMaster.setBalanceAmount(receiptBalanceAmount);
			feeAdjustmentMaster.setReceiptHeader(receiptHeader);
			feeAdjustmentMaster.setVoucherType(VoucherType.RECEIPT);
			feeAdjustmentMaster.setFeeAdjustmentDetails(adjustmentDetails);
			feeAdjustmentMaster.setVoucherMode(voucherMode);
			if (StringUtils.isNotBlank(billFor)) {
				feeAdjustmentMaster.setAdjustmentFor(billFor);
			}
			// The master is persisted only when the service reports matching bill user type ids.
			// Otherwise nothing is saved for this instrument.
			Boolean checkBillUserTypeIdIsSame = feeAdjustmentMasterService.compareBillUserTypeId(feeAdjustmentMaster);
			if (checkBillUserTypeIdIsSame) {
				id = feeAdjustmentMasterService.create(feeAdjustmentMaster);
			}

		}

		// Returns the new adjustment master id when it was created. Otherwise returns the billed
		// party id resolved above, or null if billFor matched no known type.
		return id;
	}

}
