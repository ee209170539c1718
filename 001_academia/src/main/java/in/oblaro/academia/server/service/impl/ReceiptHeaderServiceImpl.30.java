package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.enumeration.RaiseBillCategory;
import in.oblaro.academia.common.enumeration.RaiseBillType;
import in.oblaro.academia.common.enumeration.ReceiptType;
import in.oblaro.academia.common.enumeration.VoucherMode;
import in.oblaro.academia.common.wsentity.WSReceiptHeader;
import in.oblaro.academia.server.dao.AdmissionDAO;
import in.oblaro.academia.server.dao.AssessmentGroupBasicDetailDAO;
import in.oblaro.academia.server.dao.BillHeaderDAO;
import in.oblaro.academia.server.dao.OnlinePaymentForApplicantPortalDAO;
import in.oblaro.academia.server.dao.ReceiptHeaderDAO;
import in.oblaro.academia.server.entity.AcademyLocation;
import in.oblaro.academia.server.entity.Admission;
import in.oblaro.academia.server.entity.Application;
import in.oblaro.academia.server.entity.AssessmentGroupBillDetails;
import in.oblaro.academia.server.entity.BillHeader;
import in.oblaro.academia.server.entity.BilledUserType;
import in.oblaro.academia.server.entity.Currency;
import in.oblaro.academia.server.entity.EvaluationGroup;
import in.oblaro.academia.server.entity.FeePaymentMode;
import in.oblaro.academia.server.entity.OnlinePaymentForApplicantPortal;
import in.oblaro.academia.server.entity.OrganizationUnit;
import in.oblaro.academia.server.entity.ReceiptHeader;
import in.oblaro.academia.server.entity.ReceiptPaymentInstrument;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.service.ApplicationService;
import in.oblaro.academia.server.service.BillHeaderService;
import in.oblaro.academia.server.service.OrganizationUnitService;
import in.oblaro.academia.server.service.ReceiptHeaderService;
import in.oblaro.academia.server.service.VoucherService;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;
import org.apache.commons.lang.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("receiptHeaderService")
public class ReceiptHeaderServiceImpl extends GenericIDGenServiceImpl<ReceiptHeader> implements ReceiptHeaderService {

	private static final Logger EXAMINATION_LOGGER = LogManager.getLogger("ExaminationLogger");

	@Autowired
	@Qualifier("receiptHeaderDAO")
	private ReceiptHeaderDAO receiptHeaderDAO;

	@Autowired
	private BillHeaderDAO billHeaderDAO;

	@Autowired
	private BillHeaderService billHeaderService;

	@Autowired
	private VoucherService voucherService;

	@Autowired
	private AcademiaHelper academiaHelper;

	@Autowired
	private ApplicationService applicationService;

	@Autowired
	private OrganizationUnitService organizationUnitService;

	@Autowired
	private AdmissionDAO admissionDAO;

	@Autowired
	private OnlinePaymentForApplicantPortalDAO onlinePaymentForApplicantPortalDAO;

	@Autowired
	private AssessmentGroupBasicDetailDAO assessmentGroupBasicDetailDAO;

	@Override
	@Transactional
	public Long saveAndCreateBillForExam(ReceiptHeader receiptHeader, Long feePlanId, Long feePlanRuleStageId, Long feeHeadId,
			String stageName, RaiseBillType raiseBillType, String feePlanType, RaiseBillCategory raiseBillCategory,
			Long programBatchSeatTypeId, Long discountAmount, WSReceiptHeader wsReceiptHeader) {
		String billFor = receiptHeader.getReceiptFor().getBilledUserType();

		List<Long> feeStageHeadConfigIds = new ArrayList<>();

		// The receipt amount is the sum of its payment instruments
		Set<ReceiptPaymentInstrument> receiptPaymentInstruments = receiptHeader.getReceiptPaymentInstruments();
		// The instruments are copied before the receipt is saved because receiptHeader is replaced
		// by a reloaded instance further down. The adjustment loop runs over this copy, which
		// keeps insertion order and holds each equal instrument once.
		Set<ReceiptPaymentInstrument> receiptPaymentInstruments2 = new CopyOnWriteArraySet<>();
		Double totalReceiptAmount = 0.00;
		for (ReceiptPaymentInstrument receiptPaymentInstrument : receiptPaymentInstruments) {
			receiptPaymentInstruments2.add(receiptPaymentInstrument);
			totalReceiptAmount = totalReceiptAmount + receiptPaymentInstrument.getAmount();
		}
		// A zero total, from no instruments or only zero amounts, keeps the amount already on the
		// header. For example, instruments of 500.0 and 250.0 set the amount to 750.0.
		if (totalReceiptAmount != 0.00) {
			receiptHeader.setAmount(totalReceiptAmount);
		}

		// The location is filled only when the header has none. It comes from the logged-in
		// location, or, when that is null, from the first location found for the student's
		// admission.
		if (receiptHeader.getAcademyLocation() == null) {
			AcademyLocation al = new AcademyLocation();
			al.setId(academiaHelper.getLoggedInAcademyLocationId());
			receiptHeader.setAcademyLocation(al);
			if (academiaHelper.getLoggedInAcademyLocationId() == null) {
				Long studentId = receiptHeader.getStudent().getId();
				List<Long> studentIds = new ArrayList<>();
				studentIds.add(studentId);
				al.setId((Long) admissionDAO.findAcademyLocationIdByStudentId(studentIds).get(0));
				receiptHeader.setAcademyLocation(al);
			}
		}
		// Zero means no default organization unit, so iau is set only when one is found and the
		// header has none.
		Long defaultOrganizationUnitId = 0L;
		if (receiptHeader.getAcademyLocation() != null) {
			defaultOrganizationUnitId = organizationUnitService
					.findDefaultOrganizationUnit(receiptHeader.getAcademyLocation().getId());
		}
		if (receiptHeader.getIau() == null && defaultOrganizationUnitId > 0) {
			OrganizationUnit iau = new OrganizationUnit();
			iau.setId(defaultOrganizationUnitId);
			receiptHeader.setIau(iau);
		}
		Long receiptHeaderId = 0L;
		// The receipt is saved and vouchered only for a positive amount. Otherwise receiptHeaderId
		// stays 0: bills are still generated but no adjustment is made, and 0 is returned.
		if (receiptHeader.getAmount() != null && receiptHeader.getAmount() > 0.0) {
			receiptHeaderId = receiptHeaderDAO.create(receiptHeader);
			receiptHeader.setId(receiptHeaderId);
			voucherService.createReceiptVoucherDetails(receiptHeader);

		}
		OrganizationUnit iau = receiptHeader.getIau();
		Long iauId = null;
		if (iau != null) {
			iauId = iau.getId();
		}
		Long billForId = receiptHeader.getReceiptFor().getId();
		Long id = (long) 0;
		// The student id is billed only when billFor is "STUDENT", ignoring case. Otherwise id
		// stays 0.
		if (StringUtils.isNotBlank(billFor) && billFor.equalsIgnoreCase("STUDENT")) {
			id = receiptHeader.getStudent().getId();
		}
		if (raiseBillCategory == null) {
			raiseBillCategory = RaiseBillCategory.BILL_RECEIVABLE;

		}
		Long studentIds = receiptHeader.getStudent().getId();
		Long billId = null;
		Long billIdForExamLateFee = null;

		// For the "Assessment Group" stage (matched ignoring case) the late fee bill is raised
		// first and its total is taken off the receipt amount before the main bill is raised. For
		// example, a receipt of 1000.0 with a late fee bill of 200.0 raises the main bill for
		// 800.0. Other stages raise the main bill with no amount, then the late fee bill.
		if (stageName.equalsIgnoreCase("Assessment Group")) {
			
			Double amount = receiptHeader.getAmount();
			billIdForExamLateFee = billHeaderService.generateBillsForExamLateFeeConfig(
					feePlanId, stageName, raiseBillType, feePlanType, raiseBillCategory, iauId, billForId,
					studentIds);
			// The late fee bill takes its share of the receipt amount first
			BillHeader bh = billHeaderService.findById(billIdForExamLateFee);
			if (bh != null && bh.getTotalAmount() != null) {
				amount = (amount - bh.getTotalAmount());
			}

			EXAMINATION_LOGGER.info("generateBills in if condition ");

			billId = billHeaderService.generateBills(feePlanId, feePlanRuleStageId, feeHeadId, stageName, raiseBillType,
					id, billFor, amount, feePlanType, raiseBillCategory, iauId, null, billForId,
					null, feeStageHeadConfigIds, null, null, null, null,
					null, null);

			// A failure while recording this bill detail is only logged, and the bill and receipt
			// steps still go on.
			try {
				AssessmentGroupBillDetails assessmentGroupBillDetails = new AssessmentGroupBillDetails();
				EvaluationGroup evaluationGroup = new EvaluationGroup();
				Admission adm = new Admission();
				BillHeader billHeader = billHeaderDAO.findById(billId);

				// The evaluation group id is taken from getEvaluationGroupId when present, else
				// from getEvalGroupId.
				evaluationGroup.setId(wsReceiptHeader.getEvaluationGroupId() != null
						? wsReceiptHeader.getEvaluationGroupId()
						: wsReceiptHeader.getEvalGroupId());

				adm.setId(wsReceiptHeader.getAdmissionId());

				assessmentGroupBillDetails.setEvaluationGroup(evaluationGroup);
				assessmentGroupBillDetails.setAdmission(adm);

				if (billHeader != null)
					assessmentGroupBillDetails.setBillHeader(billHeader);

				assessmentGroupBasicDetailDAO.create(assessmentGroupBillDetails);
			} catch (Exception e) {
				EXAMINATION_LOGGER.info("Exception in create of AssessmentGroupBillDetails" + e.getStackTrace());
			}

			// A second detail record links the late fee bill to the same evaluation group and
			// admission.
			if (billIdForExamLateFee != null && billIdForExamLateFee != 0) {
				try {
					AssessmentGroupBillDetails assessmentGroupBillDetails = new AssessmentGroupBillDetails();
					EvaluationGroup evaluationGroup = new EvaluationGroup();
					Admission adm = new Admission();

					evaluationGroup.setId(wsReceiptHeader.getEvaluationGroupId() != null
							? wsReceiptHeader.getEvaluationGroupId()
							: wsReceiptHeader.getEvalGroupId());

					adm.setId(wsReceiptHeader.getAdmissionId());

					assessmentGroupBillDetails.setEvaluationGroup(evaluationGroup);
					assessmentGroupBillDetails.setAdmission(adm);

					if (bh != null)
						assessmentGroupBillDetails.setBillHeader(bh);

					assessmentGroupBasicDetailDAO.create(assessmentGroupBillDetails);
				} catch (Exception e) {
					EXAMINATION_LOGGER.info("Exception in create of AssessmentGroupBillDetails" + e.getStackTrace());
				}
			}
		} else {
			EXAMINATION_LOGGER.info("generateBills in else condition ");

			billId = billHeaderService.generateBills(feePlanId, feePlanRuleStageId, feeHeadId, stageName, raiseBillType,
					id, billFor, null, feePlanType, raiseBillCategory, iauId, null, billForId, null,
					feeStageHeadConfigIds, null, null, null, null, null, null);
			billIdForExamLateFee = billHeaderService.generateBillsForExamLateFeeConfig(
					feePlanId, stageName, raiseBillType, feePlanType, raiseBillCategory, iauId, billForId,
					studentIds);
		}
		List<Long> billIds = new ArrayList<>();

		// The main bill comes first, followed by the late fee bill only when its id is non-zero.
		// This list order is what the adjustment receives.
		billIds.add(billId);
		if (billIdForExamLateFee != 0)
			billIds.add(billIdForExamLateFee);

		// Adjust the saved receipt against the generated bills
		if (receiptHeaderId != 0) {
			// The saved receipt is reloaded by id before it is adjusted against the bills.
			receiptHeader = findById(receiptHeaderId);
			// Each instrument is adjusted separately. With no instruments, one adjustment runs
			// with a null instrument.
			if (!receiptPaymentInstruments2.isEmpty()) {
				for (ReceiptPaymentInstrument receiptPaymentInstrument : receiptPaymentInstruments2) {
					receiptAutoAdjustmentsWithBillIds(receiptHeader, receiptPaymentInstrument, billIds, null);
				}
			} else {
				receiptAutoAdjustmentsWithBillIds(receiptHeader, null, billIds, null);
			}
		}
		return receiptHeaderId;
	}

	/**
	 * This marks the application as paid online and generates its bills. If any bills exist for
	 * the applicant, it creates one bank receipt for the online amount and adjusts it against all
	 * of them.
	 */
	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public Long createReceiptAndBillForSettlementOnline(Long onlinePaymentForApplicantPortalId, Long feeStageMasterId) {
		Long receiptHeaderId = 0L;
		try {
			OnlinePaymentForApplicantPortal onlinePaymentForApplicantPortal = onlinePaymentForApplicantPortalDAO.findById(onlinePaymentForApplicantPortalId);
			Application application = applicationService.findById(onlinePaymentForApplicantPortal.getApplication());
			application.setWhetherOnlinePaymentDoneForSUApplicantPortal(true);
			this.applicationService.update(application);

			Boolean billsGenerated = this.createBillsForApplicantThroughOnlinePayment(
					onlinePaymentForApplicantPortal.getApplication(), feeStageMasterId);
			if (Boolean.TRUE.equals(billsGenerated)) {
				List<Long> applicationIds = new ArrayList<>();
				applicationIds.add(onlinePaymentForApplicantPortal.getApplication());
				List<BillHeader> billHeadersThoughApplicantId = billHeaderDAO.findBillHeaderByApplicantIds(applicationIds);
				if (!billHeadersThoughApplicantId.isEmpty()) {
					List<Long> billIds = new ArrayList<>();
					billHeadersThoughApplicantId.forEach(r -> billIds.add(r.getId()));
					ReceiptHeader receiptHeader = new ReceiptHeader();
					receiptHeader.setVoucherMode(VoucherMode.BANK);
					BilledUserType receiptFor = new BilledUserType();
					receiptFor.setId(2L);
					receiptFor.setBilledUserType("APPLICANT");
					receiptHeader.setReceiptFor(receiptFor);
					receiptHeader.setAmount(onlinePaymentForApplicantPortal.getReceiptAmount());
					receiptHeader.setTransactionDate(onlinePaymentForApplicantPortal.getTransactionDate());
					receiptHeader.setNarration("Online Payment Through Applicant Portal");
					Application applicant = new Application();
					applicant.setId(onlinePaymentForApplicantPortal.getApplication());
					receiptHeader.setApplicant(applicant);
					receiptHeader.setReceiptType(ReceiptType.REGULAR);
					// The new receipt's unique number is one more than the value returned by
					// findReceiptUniqueNumber.
					Integer uniqueReceiptNumber = this.findReceiptUniqueNumber();
					uniqueReceiptNumber = uniqueReceiptNumber + 1;
					receiptHeader.setReceiptUniqueNumber(uniqueReceiptNumber);
					AcademyLocation academyLocation = new AcademyLocation();
					// Location and currency come from the first bill found. The currency id is
					// copied only when it is positive, so otherwise a Currency with no id is
					// attached.
					academyLocation.setId(billHeadersThoughApplicantId.get(0).getAcademyLocation().getId());
					receiptHeader.setAcademyLocation(academyLocation);
					Currency currency = new Currency();
					if (billHeadersThoughApplicantId.get(0).getCurrency() != null && billHeadersThoughApplicantId.get(0).getCurrency().getId() != null &&
							billHeadersThoughApplicantId.get(0).getCurrency().getId() > 0) {
						currency.setId(billHeadersThoughApplicantId.get(0).getCurrency().getId());
					}
					receiptHeader.setCurrency(currency);

					ReceiptPaymentInstrument instrument = new ReceiptPaymentInstrument();
					instrument.setInstrumentNo(onlinePaymentForApplicantPortal.getTxnid());
					instrument.setInstrumentDate(onlinePaymentForApplicantPortal.getTransactionDate());
					instrument.setAmount(onlinePaymentForApplicantPortal.getReceiptAmount());
					FeePaymentMode feePaymentMode = new FeePaymentMode();
					feePaymentMode.setId(5L);
					instrument.setPaymentMode(feePaymentMode);

					instrument.setReceiptHeader(receiptHeader);

					Set<ReceiptPaymentInstrument> receiptPaymentInstruments = new HashSet<>();
					receiptPaymentInstruments.add(instrument);
					receiptHeader.setReceiptPaymentInstruments(receiptPaymentInstruments);

					// As with exam receipts, only a positive amount is saved and vouchered.
					if (receiptHeader.getAmount() != null && receiptHeader.getAmount() > 0.0) {
						receiptHeaderId = receiptHeaderDAO.create(receiptHeader);
						receiptHeader.setId(receiptHeaderId);
						voucherService.createReceiptVoucherDetails(receiptHeader);
					}
					if (receiptHeaderId != 0) {
						receiptHeader = findById(receiptHeaderId);
						if (!receiptPaymentInstruments.isEmpty()) {
							for (ReceiptPaymentInstrument receiptPaymentInstrument : receiptPaymentInstruments) {
								receiptAutoAdjustmentsWithBillIds(receiptHeader, receiptPaymentInstrument, billIds, null);
							}
						}
					}
					// The payment record stores the receipt id even when it is 0 because no
					// receipt was saved.
					onlinePaymentForApplicantPortal.setReceiptHeader(receiptHeaderId);
					onlinePaymentForApplicantPortalDAO.update(onlinePaymentForApplicantPortal);

				}
			}
			return receiptHeaderId;
		} catch (Exception e) {
			return receiptHeaderId;
		}
	}

}
