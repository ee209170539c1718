/*
 * Creates and updates online payment masters, the records that group one gateway payment with its
 * per-bill payment lines, and answers lookups about them. There are two creation paths. create
 * keeps the caller's lines and only fills in their owner and their applicant and student ids from
 * each line's bill. createAtBillLevel builds a fresh master and splits each bill's paid amount
 * into one line per fee-plan stage that still has a balance. After the gateway replies, the
 * transaction id and status are written back by id. The remaining methods read back who paid,
 * which currency applies and whether a receipt exists.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.server.dao.ApplicantPersonDAO;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.dao.OnlinePaymentDAO;
import in.oblaro.academia.server.dao.OnlinePaymentMasterDAO;
import in.oblaro.academia.server.entity.AcademyLocation;
import in.oblaro.academia.server.entity.BillFeePlanRuleStage;
import in.oblaro.academia.server.entity.BillHeader;
import in.oblaro.academia.server.entity.Currency;
import in.oblaro.academia.server.entity.OnlinePayment;
import in.oblaro.academia.server.entity.OnlinePaymentMaster;
import in.oblaro.academia.server.entity.Organization;
import in.oblaro.academia.server.entity.Student;
import in.oblaro.academia.server.exception.ValidationException;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.model.OnlinePaymentPayeeInfoModel;
import in.oblaro.academia.server.service.AcademyLocationService;
import in.oblaro.academia.server.service.AdmissionService;
import in.oblaro.academia.server.service.ApplicantPersonService;
import in.oblaro.academia.server.service.ApplicationService;
import in.oblaro.academia.server.service.BillFeePlanRuleStageService;
import in.oblaro.academia.server.service.BillHeaderService;
import in.oblaro.academia.server.service.CurrencyService;
import in.oblaro.academia.server.service.OnlinePaymentMasterService;
import in.oblaro.academia.server.service.OrganizationService;
import in.oblaro.academia.server.service.StudentService;

import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("onlinePaymentMasterService")
public class OnlinePaymentMasterServiceImpl extends GenericServiceImpl<OnlinePaymentMaster>
		implements OnlinePaymentMasterService {

	/**
	 * Returned by getBaseDAO, so the inherited generic operations also go through this DAO.
	 */
	@Autowired
	@Qualifier("onlinePaymentMasterDAO")
	OnlinePaymentMasterDAO onlinePaymentMasterDAO;

	@Autowired
	OnlinePaymentDAO onlinePaymentDAO;

	@Autowired
	BillFeePlanRuleStageService billFeePlanRuleStageService;

	@Autowired
	BillHeaderService billHeaderService;

	@Autowired
	StudentService studentService;

	@Autowired
	AcademiaHelper academiaHelper;

	@Autowired
	AcademyLocationService academyLocationService;

	@Autowired
	OrganizationService organizationService;

	@Autowired
	CurrencyService currencyService;

	@Autowired
	AdmissionService admissionService;

	@Autowired
	ApplicationService applicationService;

	@Autowired
	ApplicantPersonService applicantPersonService;

	@Autowired
	ApplicantPersonDAO applicantPersonDAO;

	OnlinePaymentMasterServiceImpl() {

	}

	@Override
	public GenericDAO<OnlinePaymentMaster, Long> getBaseDAO() {
		return this.onlinePaymentMasterDAO;
	}

	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public Long create(OnlinePaymentMaster onlinePaymentMaster) throws ValidationException {
		Set<OnlinePayment> onlinePayments = onlinePaymentMaster.getOnlinePayments();
		// The transaction date is set on the server and replaces any value the caller sent.
		onlinePaymentMaster.setTransactionDate(new Date());
		for (OnlinePayment onlinePayment : onlinePayments) {
			// Each line is pointed back at its master before the master is saved, so the saved
			// lines refer to it.
			onlinePayment.setOnlinePaymentMaster(onlinePaymentMaster);
			// Every line needs a bill id that resolves to a bill header. When present, the
			// header's applicant and student tag the line, and both may be set at once.
			BillHeader billHeader = this.billHeaderService.findById(onlinePayment.getBillId());
			if (billHeader.getApplicant() != null) {
				onlinePayment.setApplicantId(billHeader.getApplicant().getId());
			}
			if (billHeader.getStudent() != null) {
				onlinePayment.setStudentId(billHeader.getStudent().getId());
			}

		}

		return this.onlinePaymentMasterDAO.create(onlinePaymentMaster);
	}

	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public Long UpdateTxnIdAndStatusOfOnlinePaymentMaster(Long id, String txnId, String status) {
		// Loads the master by id, changes only txnid and status, and returns the same id to the
		// caller.
		OnlinePaymentMaster onlinePaymentMaster = this.onlinePaymentMasterDAO.findById(id);
		onlinePaymentMaster.setTxnid(txnId);
		onlinePaymentMaster.setStatus(status);
		this.onlinePaymentMasterDAO.update(onlinePaymentMaster);

		return onlinePaymentMaster.getId();

	}

	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public Map<String, Long> findStudentIdOrApplicantIdByOnlinePaymentMasterId(Long id) {
		// Both ids start at zero and the map is filled with these zeros up front, so a key that is
		// never overwritten comes back as 0 rather than missing.
		Long studentId = 0l;
		Long applicantId = 0l;

		Map<String, Long> mapOfStudentIdAndApplicantId = new HashMap<>(0);

		mapOfStudentIdAndApplicantId.put("studentId", studentId);
		mapOfStudentIdAndApplicantId.put("applicantId", applicantId);

		OnlinePaymentMaster onlinePaymentMaster = this.onlinePaymentMasterDAO.findById(id);

		Set<OnlinePayment> onlinePayments = onlinePaymentMaster.getOnlinePayments();

		// Scans every line. When lines carry different ids, the last line visited wins, so the
		// set's iteration order decides which one is kept.
		for (OnlinePayment onlinePayment : onlinePayments) {
			if (onlinePayment.getStudentId() != null) {
				studentId = onlinePayment.getStudentId();
			}
			if (onlinePayment.getApplicantId() != null) {
				applicantId = onlinePayment.getApplicantId();

			}

		}

		// A student id takes precedence. With student 12 and applicant 7, the map holds studentId
		// 12 and applicantId 0. The applicant id is returned only when no line has a student id,
		// and with neither, both stay 0.
		if ((studentId > 0 && applicantId > 0) || (studentId > 0 && applicantId == 0)) {
			mapOfStudentIdAndApplicantId.put("studentId", studentId);
		} else if (studentId == 0 && applicantId > 0) {
			mapOfStudentIdAndApplicantId.put("applicantId", applicantId);
		}

		return mapOfStudentIdAndApplicantId;
	}

	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public Long createAtBillLevel(OnlinePaymentMaster onlinePaymentMaster) {
		// The incoming master supplies only the receipt amount and transaction fees, plus a bill
		// id and an amount paid for each line. A new master and new lines are built and saved in
		// place of the passed objects.
		Set<OnlinePayment> onlinePayments = onlinePaymentMaster.getOnlinePayments();

		OnlinePaymentMaster onlinePaymentMasterNew = new OnlinePaymentMaster();
		onlinePaymentMasterNew.setReceiptAmount(onlinePaymentMaster.getReceiptAmount());
		onlinePaymentMasterNew.setTransactionDate(new Date());
		if (onlinePaymentMaster.getTransactionFees() != null) {
			onlinePaymentMasterNew.setTransactionFees(onlinePaymentMaster.getTransactionFees());
		}
		Set<OnlinePayment> onlinePaymentSet = new HashSet<>(0);

		// Spread each bill's paid amount over its fee-plan stages, in fee-head sequence
		for (OnlinePayment onlinePayment : onlinePayments) {
			// Running remainder of this bill's payment, reduced as stages are settled in fee-head
			// order.
			Double amountToBeAdjusted = onlinePayment.getAdjustedAmount();

			BillHeader billHeader = this.billHeaderService.findById(onlinePayment.getBillId());
			List<BillFeePlanRuleStage> billFeePlanRuleStages = this.billFeePlanRuleStageService
					.findBFPRSAsPerFeeHeadSequenceByBillHeaderId(billHeader.getId());

			for (BillFeePlanRuleStage billFeePlanRuleStage : billFeePlanRuleStages) {
				// Stages with no outstanding balance get no line.
				if (billFeePlanRuleStage.getBalanceAmount() > 0) {
					Double adjustedAmount;
					Double balanceAmount;

					OnlinePayment onlinePaymentNew = new OnlinePayment();

					// Once the bill's payment is used up, the remaining stages are passed over.
					if (amountToBeAdjusted <= 0) {
						continue;
					} else if (amountToBeAdjusted >= billFeePlanRuleStage.getBalanceAmount()) {
						adjustedAmount = billFeePlanRuleStage.getBalanceAmount();
						balanceAmount = adjustedAmount - billFeePlanRuleStage.getBalanceAmount();
						onlinePaymentNew.setAdjustedAmount(adjustedAmount);
						onlinePaymentNew.setBalanceAmount(balanceAmount);
						onlinePaymentNew.setBillFeePlanRuleStageId(billFeePlanRuleStage.getId());
						onlinePaymentNew.setBillId(billHeader.getId());
						onlinePaymentNew.setOnlinePaymentMaster(onlinePaymentMasterNew);

						if (billHeader.getApplicant() != null) {
							onlinePaymentNew.setApplicantId(billHeader.getApplicant().getId());
						}
						if (billHeader.getStudent() != null) {
							onlinePaymentNew.setStudentId(billHeader.getStudent().getId());
						}

						onlinePaymentSet.add(onlinePaymentNew);
						// The leftover is carried to the next stage in sequence.
						amountToBeAdjusted = amountToBeAdjusted - adjustedAmount;

					} else if (amountToBeAdjusted >= billFeePlanRuleStage.getBalanceAmount()) {

					} else {
						// Here the payment only partly covers the stage. Continuing the example,
						// the 50 left against the 80 stage gives a line of 50 with balance 30, and
						// the remainder drops to zero.
						adjustedAmount = amountToBeAdjusted;
						balanceAmount = billFeePlanRuleStage.getBalanceAmount() - amountToBeAdjusted;
						onlinePaymentNew.setAdjustedAmount(adjustedAmount);
						onlinePaymentNew.setBalanceAmount(balanceAmount);
						onlinePaymentNew.setBillFeePlanRuleStageId(billFeePlanRuleStage.getId());
						onlinePaymentNew.setBillId(billHeader.getId());
						onlinePaymentNew.setOnlinePaymentMaster(onlinePaymentMasterNew);

						if (billHeader.getApplicant() != null) {
							onlinePaymentNew.setApplicantId(billHeader.getApplicant().getId());
						}
						if (billHeader.getStudent() != null) {
							onlinePaymentNew.setStudentId(billHeader.getStudent().getId());
						}

						onlinePaymentSet.add(onlinePaymentNew);
						amountToBeAdjusted = 0d;

					}
				}
			}
		}
		// Any part of a bill's payment beyond the total outstanding on its stages gets no line.
		onlinePaymentMasterNew.setOnlinePayments(onlinePaymentSet);

		return this.onlinePaymentMasterDAO.create(onlinePaymentMasterNew);

	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public Boolean checkWhetherReceiptGenerated(Long id) {
		Boolean isReceiptGenerated = false;
		// True exactly when the DAO query returns a master for the id; the query itself decides
		// what counts as a generated receipt.
		OnlinePaymentMaster onlinePaymentMaster = this.onlinePaymentMasterDAO.checkWhetherReceiptGenerated(id);
		if (onlinePaymentMaster != null) {
			isReceiptGenerated = true;
		}
		return isReceiptGenerated;
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public OnlinePaymentPayeeInfoModel findPayeeInformationByOnlinePyamentMasterIdAndStudentId(
			Long onlinePaymentMasterId, Long studentId) {
		Long academyLocationId = null;
		OnlinePaymentMaster onlinePaymentMaster = this.onlinePaymentMasterDAO.findById(onlinePaymentMasterId);
		String currencyCode = null;
		if (currencyCode == null) {
			// The currency comes from the student's bills when there are any, using the last entry
			// in the returned list.
			List<Currency> currencies = this.billHeaderService.findCurrencyOfBill(null, null, studentId, false);
			if (currencies != null && !currencies.isEmpty()) {
				Currency lastCurrency = currencies.get((currencies.size() - 1));
				currencyCode = lastCurrency.getCurrencyCode();
			} else {
				// Without a bill currency, the student's admission academy location is used, or
				// else the logged-in user's. That location's currency is preferred, then the
				// currency of organization 1.
				academyLocationId = this.admissionService.findStudentALByStudentId(studentId);
				if (academyLocationId == null) {
					academyLocationId = this.academiaHelper.getLoggedInAcademyLocationId();
				}
				AcademyLocation academyLocation = this.academyLocationService.findById(academyLocationId);
				Organization organization = this.organizationService.findById(1L);
				Currency currency = this.currencyService
						.findById((academyLocation != null && academyLocation.getCurrency() != null)
								? academyLocation.getCurrency().getId()
								: ((organization != null && organization.getCurrency() != null)
										? organization.getCurrency().getId()
										: null));
				currencyCode = currency.getCurrencyCode();
			}
		}

		// Name, code, email and phone details come from the student and its person record, while
		// the receipt amount comes from the master.
		Student student = this.studentService.findById(studentId);
		OnlinePaymentPayeeInfoModel onlinePaymentPayeeInfoModel = new OnlinePaymentPayeeInfoModel();
		onlinePaymentPayeeInfoModel.setStudentId(student.getId());
		onlinePaymentPayeeInfoModel.setCode(student.getCode());
		onlinePaymentPayeeInfoModel.setFullName(student.getPrintName());
		onlinePaymentPayeeInfoModel.setFirstName(student.getFirstName());
		onlinePaymentPayeeInfoModel.setLastName(student.getLastName());
		onlinePaymentPayeeInfoModel.setEmailId(student.getEmailId());
		onlinePaymentPayeeInfoModel.setCellCountryCode(student.getPerson().getPhoneCountryCode());
		onlinePaymentPayeeInfoModel.setPhoneNo(student.getPerson().getMobileNumber());
		onlinePaymentPayeeInfoModel.setReceiptAmount(onlinePaymentMaster.getReceiptAmount());
		// The location id is filled only on the fallback path; when the currency came from a bill
		// it is null here.
		onlinePaymentPayeeInfoModel.setAcademyLocationId(academyLocationId);
		onlinePaymentPayeeInfoModel.setCurrencyCode(currencyCode);
		return onlinePaymentPayeeInfoModel;
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public String findCurrencyCodeByOnlinePaymentMasterId(Long onlinePaymentMasterId) {
		// Falls back to the currency of organization 1 when the master's payments give no currency
		// code.
		String currencyCode = this.onlinePaymentDAO.findCurrencyCodeByOnlinePaymentMasterId(onlinePaymentMasterId);

		if (currencyCode == null) {
			Organization organization = this.organizationService.findById(1L);
			Currency currency = this.currencyService.findById(organization.getCurrency().getId());
			currencyCode = currency.getCurrencyCode();
		}

		return currencyCode;

	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public OnlinePaymentPayeeInfoModel findPayeeInfoByOnlinePaymentMasterIdAndApplicantId(Long onlinePaymentMasterId,
			Long applicantId) {

		Long academyLocationId = null;
		OnlinePaymentMaster onlinePaymentMaster = this.onlinePaymentMasterDAO.findById(onlinePaymentMasterId);

		String currencyCode = null;
		if (currencyCode == null) {
			// Follows the same currency rule as for students, but bill currencies are looked up by
			// applicant, and without them the logged-in user's academy location is used.
			List<Currency> currencies = this.billHeaderService.findCurrencyOfBillForApplicant(applicantId);
			if (currencies != null && !currencies.isEmpty()) {
				Currency lastCurrency = currencies.get((currencies.size() - 1));
				currencyCode = lastCurrency.getCurrencyCode();
			} else {

				if (academyLocationId == null) {
					academyLocationId = this.academiaHelper.getLoggedInAcademyLocationId();
				}
				AcademyLocation academyLocation = this.academyLocationService.findById(academyLocationId);
				Organization organization = this.organizationService.findById(1L);
				Currency currency = this.currencyService
						.findById((academyLocation != null && academyLocation.getCurrency() != null)
								? academyLocation.getCurrency().getId()
								: ((organization != null && organization.getCurrency() != null)
										? organization.getCurrency().getId()
										: null));
				currencyCode = currency.getCurrencyCode();
			}
		}
		// Only the first row of applicant details is used. With no rows, the model keeps null
		// payee fields but still gets the amount, location and currency.
		List<Map<String, Object>> applicationDetailsList = this.applicantPersonDAO
				.findApplicantPersonDetailsIdbyApplicantId(applicantId);
		OnlinePaymentPayeeInfoModel onlinePaymentPayeeInfoModel = new OnlinePaymentPayeeInfoModel();

		if (applicationDetailsList != null && !applicationDetailsList.isEmpty()) {
			Map<String, Object> details = applicationDetailsList.get(0);
			// The applicant id field is filled from the row's applicationId value.
			onlinePaymentPayeeInfoModel.setApplicantId((Long) details.get("applicationId"));
			onlinePaymentPayeeInfoModel.setCode((String) details.get("code"));
			onlinePaymentPayeeInfoModel.setFullName((String) details.get("printName"));
			onlinePaymentPayeeInfoModel.setFirstName((String) details.get("firstName"));
			onlinePaymentPayeeInfoModel.setLastName((String) details.get("lastName"));
			onlinePaymentPayeeInfoModel.setEmailId((String) details.get("emailId"));
			onlinePaymentPayeeInfoModel.setCellCountryCode((String) details.get("phoneCountryCode"));
			onlinePaymentPayeeInfoModel.setPhoneNo((String) details.get("mobileNumber"));

		}

		onlinePaymentPayeeInfoModel.setReceiptAmount(onlinePaymentMaster.getReceiptAmount());
		// Null when the currency came from the applicant's bills.
		onlinePaymentPayeeInfoModel.setAcademyLocationId(academyLocationId);
		onlinePaymentPayeeInfoModel.setCurrencyCode(currencyCode);
		return onlinePaymentPayeeInfoModel;

	}
}
