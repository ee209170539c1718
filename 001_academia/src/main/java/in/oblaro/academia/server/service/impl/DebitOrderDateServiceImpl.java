package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.enumeration.AmountType;
import in.oblaro.academia.common.enumeration.RaiseBillCategory;
import in.oblaro.academia.common.wsentity.WSPaymentPlanSchedule;
import in.oblaro.academia.server.dao.AcademyLocationDAO;
import in.oblaro.academia.server.dao.BillHeaderDAO;
import in.oblaro.academia.server.dao.DebitOrderDateDao;
import in.oblaro.academia.server.dao.DropDownDAO;
import in.oblaro.academia.server.dao.PaymentHeaderDAO;
import in.oblaro.academia.server.dao.PaymentPlanDAO;
import in.oblaro.academia.server.dao.PaymentPlanInterestCalculationDAO;
import in.oblaro.academia.server.dao.PaymentPlanScheduleDAO;
import in.oblaro.academia.server.dao.ReceiptHeaderDAO;
import in.oblaro.academia.server.entity.AcademyLocation;
import in.oblaro.academia.server.entity.BillFeePlanRuleStage;
import in.oblaro.academia.server.entity.BillHeader;
import in.oblaro.academia.server.entity.DebitOrderDate;
import in.oblaro.academia.server.entity.DropDown;
import in.oblaro.academia.server.entity.PaymentHeader;
import in.oblaro.academia.server.entity.PaymentPlan;
import in.oblaro.academia.server.entity.PaymentPlanSchedule;
import in.oblaro.academia.server.entity.ReceiptHeader;
import in.oblaro.academia.server.model.AcademyLocationModel;
import in.oblaro.academia.server.service.DebitOrderDateService;
import in.oblaro.academia.server.service.OrganizationService;
import in.oblaro.academia.server.service.PaymentPlanInterestCalculationService;
import in.oblaro.academia.server.service.ScholarshipService;
import in.oblaro.academia.server.util.DateUtil;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

/**
 * Service for debit order dates and for the per-student payment plan installment view with amounts
 * due and paid status.
 */
public class DebitOrderDateServiceImpl extends GenericServiceImpl<DebitOrderDate> implements DebitOrderDateService {
	
	
	
	@Autowired
	private DebitOrderDateDao debitOrderDateDao;
	@Autowired
	private PaymentPlanDAO paymentPlanDAO;
	@Autowired
	private PaymentPlanScheduleDAO paymentPlanScheduleDAO;
	@Autowired
	private BillHeaderDAO billHeaderDAO;
	@Autowired
	private PaymentHeaderDAO paymentHeaderDAO;
	@Autowired
	private ReceiptHeaderDAO receiptHeaderDAO;
	@Autowired
	AcademyLocationDAO academyLocationDAO;
	@Autowired
	private DozerBeanMapper mapper;
	@Autowired
	private DropDownDAO dropDownDAO;
	@Autowired
	private ScholarshipService scholarshipService;

	@Autowired
	private PaymentPlanInterestCalculationService paymentPlanInterestCalculationService;
	
	@Autowired
	private PaymentPlanInterestCalculationDAO paymentPlanInterestCalculationDAO;
	
	@Autowired
	private OrganizationService organization;
	
	
	DebitOrderDateServiceImpl() {
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<DebitOrderDate> findAllDebitOrder() {
		return debitOrderDateDao.findAllDebitOrder();
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<AcademyLocation> findAllAcademyLocation() {
		// Builds entities that carry only the id and display name from each active location model.
		List<AcademyLocationModel> allActiveAL = academyLocationDAO.findAllActiveAL(null);
		List<AcademyLocation> academyLocations = new ArrayList<AcademyLocation>();
		for(AcademyLocationModel model : allActiveAL) {
			AcademyLocation academyLocation = new AcademyLocation();
			academyLocation.setId(model.getAcademyLocationId());
			academyLocation.setDisplayName(model.getAcademyLocationName());
			academyLocations.add(academyLocation);
		}
		return academyLocations;
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<WSPaymentPlanSchedule> findPaymentPlanInstallments(Long studentId) {
		// The presence of this dropdown row picks the branch below: with it, bills and payments
		// are counted up to a cut-off day before each installment; without it, they are counted up
		// to the installment date itself. A non-numeric value makes Long.valueOf throw
		// NumberFormatException.
		DropDown paymentPlanCutOffDate = dropDownDAO.getValDetailByType("PaymentPlan_Cutoff_Date");
		Long setCutOffDay = 0L;
		if (paymentPlanCutOffDate != null && paymentPlanCutOffDate.getValue() != null) {
			setCutOffDay = Long.valueOf(paymentPlanCutOffDate.getValue());
		}
		List<PaymentPlanSchedule> paymentPlanSchedules = null;
		List<WSPaymentPlanSchedule> wsPaymentPlanSchedules = null;
		PaymentPlan planEnrollment = paymentPlanDAO.whetherStudentEnrolled(studentId, null);
		if (planEnrollment != null && paymentPlanCutOffDate != null) {
			Long paymentPlanId = planEnrollment.getId();
			paymentPlanSchedules = paymentPlanScheduleDAO.findPaymentPlanScheduleByPaymentPlanId(paymentPlanId);
			List<ReceiptHeader> receiptsOfStudent = receiptHeaderDAO.findByStudentId(studentId);
			List<BillHeader> billsOfStudent = billHeaderDAO.findByStudentId(studentId);
			List<PaymentHeader> paymentofStudent = paymentHeaderDAO.findByStudentId(studentId);
			Date currentDate = DateUtil.getTodaysDateWithoutTime();
			Date paymentPlanStartDate = null;
			Date planStartDate = null;
			Date planEndDate = null;
			if (!paymentPlanSchedules.isEmpty()) {
				planStartDate = paymentPlanSchedules.get(0).getPaymentPlan().getPlanStartDate();
				if (planStartDate != null) {
					paymentPlanStartDate = DateUtil.getDateWithOutTime(planStartDate);
				}
				planEndDate = paymentPlanSchedules.get(0).getPaymentPlan().getPlanEndDate();
			}
			// Keyed by schedule sequence, but read below with the loop position minus one, so
			// sequences must run 1, 2, 3… in list order; otherwise get returns null and the date
			// comparison throws.
			Map<Long, Date> scheduleToScheduleDateMap = new HashMap<Long, Date>(0);
			for (PaymentPlanSchedule payPlanSchedule : paymentPlanSchedules) {
				scheduleToScheduleDateMap.put(payPlanSchedule.getSequence().longValue(), DateUtil.getDateWithOutTime(payPlanSchedule.getPaymentDate()));
			}
			Map<Long, Double> sequenceToAmountTobePaidMap = new HashMap<Long, Double>();

			wsPaymentPlanSchedules = new ArrayList<>(paymentPlanSchedules.size());
			Long scheduleNumber = 0L;
			double finalTotalAmount = 0;
			double receiptAmountToDeduct = 0;
			double receiptAmountPaidForFirstInstallment = 0;
			// Double.MAX_VALUE marks "no outstanding balance carried yet"; the first future
			// installment seeds it from pl.
			double outstandingAmountForFutureInstallments = Double.MAX_VALUE;
			for (PaymentPlanSchedule payPlanSchedule : paymentPlanSchedules) {
				scheduleNumber++;
				// Example with cut-off day 15: a payment date of 10 March gives 15 February, and a
				// payment date of 20 March gives 15 March.
				Date installmentCutOffDate = getInstallmentCutoffDate(payPlanSchedule.getPaymentDate(), setCutOffDay);
				double totalBillAmountFromStartOfPaymentPlanUptoScheduleDate = 0;
				double reeceiptAmountFromPreviousScheduleToCurrentSchedule = 0;
				double pl;
				// Without both plan dates every total stays 0, so pl is 0, percentage installments
				// come out as 0 and are marked "Paid".
				if (planStartDate != null && planEndDate != null) {
					List<BillHeader> billsTillScheduleDate = new ArrayList<>(0);
					for (BillHeader bill : billsOfStudent) {
						// Bills dated from plan start through the cut-off, inclusive. Receivable
						// heads add and payable heads subtract.
						if (DateUtil.getDateWithOutTime(bill.getBillingDate()).compareTo(paymentPlanStartDate) >= 0 && DateUtil.getDateWithOutTime(bill.getBillingDate()).compareTo(DateUtil.getDateWithOutTime(installmentCutOffDate)) <= 0) {
							billsTillScheduleDate.add(bill);
						}
					}
					for (BillHeader bill : billsTillScheduleDate) {
						Set<BillFeePlanRuleStage> billHeads = bill.getBillFeePlanRuleStages();
						for (BillFeePlanRuleStage head : billHeads) {
							if (head.getBillHeader().getRaiseBillCategory() == RaiseBillCategory.BILL_RECEIVABLE) {
								totalBillAmountFromStartOfPaymentPlanUptoScheduleDate += head.getBillableAmount();
							} else if (head.getBillHeader().getRaiseBillCategory() == RaiseBillCategory.BILL_PAYABLE) {
								totalBillAmountFromStartOfPaymentPlanUptoScheduleDate -= head.getBillableAmount();
							}
						}
					}

					// Payments add to the same total as receivable bills.
					for (PaymentHeader payment : paymentofStudent) {
						if (DateUtil.getDateWithOutTime(payment.getTransactionDate()).compareTo(paymentPlanStartDate) >= 0 && DateUtil.getDateWithOutTime(payment.getTransactionDate()).compareTo(DateUtil.getDateWithOutTime(installmentCutOffDate)) <= 0) {
							totalBillAmountFromStartOfPaymentPlanUptoScheduleDate += payment.getAmount();
						}
					}

					List<ReceiptHeader> receiptTillScheduleDateFromPreviousInstallmentDate = new ArrayList<>(0);
					List<ReceiptHeader> receiptForFirstSchedule = new ArrayList<>(0);
					for (ReceiptHeader receipt : receiptsOfStudent) {
						// For the first schedule, receipts up to the cut-off reduce pl. Receipts
						// after the cut-off through the payment date count as paid toward that
						// installment.
						if ((scheduleNumber) == 1L) {
							if (DateUtil.getDateWithOutTime(receipt.getTransactionDate()).compareTo(paymentPlanStartDate) >= 0 && DateUtil.getDateWithOutTime(receipt.getTransactionDate()).compareTo(DateUtil.getDateWithOutTime(installmentCutOffDate)) <= 0) {
								receiptTillScheduleDateFromPreviousInstallmentDate.add(receipt);
							}

							if (DateUtil.getDateWithOutTime(receipt.getTransactionDate()).compareTo(installmentCutOffDate) > 0 && DateUtil.getDateWithOutTime(receipt.getTransactionDate()).compareTo(DateUtil.getDateWithOutTime(payPlanSchedule.getPaymentDate())) <= 0) {
								receiptForFirstSchedule.add(receipt);
							}
						} else {
							// For later schedules the window is after the previous schedule's date
							// through this one's, so each receipt falls into at most one later
							// window.
							if (DateUtil.getDateWithOutTime(receipt.getTransactionDate()).compareTo(scheduleToScheduleDateMap.get((scheduleNumber) - 1)) > 0 && DateUtil.getDateWithOutTime(receipt.getTransactionDate()).compareTo(DateUtil.getDateWithOutTime(payPlanSchedule.getPaymentDate())) <= 0) {
								receiptTillScheduleDateFromPreviousInstallmentDate.add(receipt);
							}
						}
					}

					for (ReceiptHeader receipt : receiptForFirstSchedule) {
						receiptAmountPaidForFirstInstallment += receipt.getAmount();
						receiptAmountToDeduct += receipt.getAmount();
					}
					for (ReceiptHeader receipt : receiptTillScheduleDateFromPreviousInstallmentDate) {
						reeceiptAmountFromPreviousScheduleToCurrentSchedule += receipt.getAmount();
						receiptAmountToDeduct += receipt.getAmount();
					}
				}
				if ((scheduleNumber) == 1L) {
					pl = (totalBillAmountFromStartOfPaymentPlanUptoScheduleDate - reeceiptAmountFromPreviousScheduleToCurrentSchedule);
					payPlanSchedule.setAmountPaidForCurrentSchedule(receiptAmountPaidForFirstInstallment);
				} else {
					pl = totalBillAmountFromStartOfPaymentPlanUptoScheduleDate;
					payPlanSchedule.setAmountPaidForCurrentSchedule(reeceiptAmountFromPreviousScheduleToCurrentSchedule);
				}
				// finalTotalAmount holds the receipts counted through the previous iteration, so a
				// running bill total becomes the balance left. Example: bills 1000, earlier
				// receipts 400, giving pl 600.
				pl = pl - finalTotalAmount;

				WSPaymentPlanSchedule wsPaymentPlanSchedule = mapper.map(payPlanSchedule, WSPaymentPlanSchedule.class);
				if ((scheduleNumber) == 1L) {
					if (payPlanSchedule.getAmountType() == AmountType.PERCENTAGE) {
						double amountToBePaid = (pl * payPlanSchedule.getAmount()) / 100;

						if (amountToBePaid <= 0) {
							wsPaymentPlanSchedule.setStatus("Paid");
						} else {
							if (receiptAmountPaidForFirstInstallment >= amountToBePaid) {
								wsPaymentPlanSchedule.setStatus("Paid");
							} else {
								wsPaymentPlanSchedule.setStatus("Not Paid");
							}
						}
						// The response is clamped at 0, but the map keeps the raw, possibly
						// negative value, and the next future installment subtracts that value.
						if (amountToBePaid <= 0) {
							wsPaymentPlanSchedule.setAmountTobePaid(0D);
						} else {
							wsPaymentPlanSchedule.setAmountTobePaid(amountToBePaid);
						}
						sequenceToAmountTobePaidMap.put(scheduleNumber, amountToBePaid);
					} else {
						wsPaymentPlanSchedule.setAmountTobePaid(payPlanSchedule.getAmount());
						if (receiptAmountPaidForFirstInstallment >= payPlanSchedule.getAmount()) {
							wsPaymentPlanSchedule.setStatus("Paid");
						} else {
							wsPaymentPlanSchedule.setStatus("Not Paid");
						}
						sequenceToAmountTobePaidMap.put(scheduleNumber, payPlanSchedule.getAmount());
					}
				} else if (payPlanSchedule.getPaymentDate().compareTo(currentDate) > 0 && DateUtil.getDateWithOutTime(currentDate).compareTo(scheduleToScheduleDateMap.get((scheduleNumber) - 1)) <= 0) {
					double amountToBePaid = 0D;
					if (payPlanSchedule.getAmountType() == AmountType.PERCENTAGE) {
						// Example at 25 percent: pl 1000 and previous amount 250 give (1000 - 250)
						// * 25 / 100 = 187.5, and outstanding becomes 750. The next one gives (750
						// - 187.5) * 25 / 100 = 140.625. The previous key is always present
						// because every branch puts the current sequence into the map.
						if (outstandingAmountForFutureInstallments == Double.MAX_VALUE) {
							amountToBePaid = (pl - sequenceToAmountTobePaidMap.get(scheduleNumber - 1)) * (payPlanSchedule.getAmount()) / 100;
							outstandingAmountForFutureInstallments = pl - sequenceToAmountTobePaidMap.get(scheduleNumber - 1);
						} else {
							amountToBePaid = (outstandingAmountForFutureInstallments - sequenceToAmountTobePaidMap.get(scheduleNumber - 1)) * (payPlanSchedule.getAmount()) / 100;
							outstandingAmountForFutureInstallments = outstandingAmountForFutureInstallments - sequenceToAmountTobePaidMap.get(scheduleNumber - 1);
						}
						if (amountToBePaid <= 0) {
							wsPaymentPlanSchedule.setAmountTobePaid(0D);
						} else {
							wsPaymentPlanSchedule.setAmountTobePaid(amountToBePaid);
						}
						sequenceToAmountTobePaidMap.put(scheduleNumber, amountToBePaid);
					} else {
						wsPaymentPlanSchedule.setAmountTobePaid(payPlanSchedule.getAmount());
						sequenceToAmountTobePaidMap.put(scheduleNumber, payPlanSchedule.getAmount());
					}
				} else {
					if (payPlanSchedule.getAmountType() == AmountType.PERCENTAGE) {
						double amountToBePaid = (pl * payPlanSchedule.getAmount()) / 100;
						if (amountToBePaid <= 0) {
							wsPaymentPlanSchedule.setStatus("Paid");
						} else {
							if (reeceiptAmountFromPreviousScheduleToCurrentSchedule >= amountToBePaid) {
								wsPaymentPlanSchedule.setStatus("Paid");
							} else {
								wsPaymentPlanSchedule.setStatus("Not Paid");
							}
						}
						if (amountToBePaid <= 0) {
							wsPaymentPlanSchedule.setAmountTobePaid(0D);
						} else {
							wsPaymentPlanSchedule.setAmountTobePaid(amountToBePaid);
						}
						sequenceToAmountTobePaidMap.put(scheduleNumber, amountToBePaid);
					} else {
						wsPaymentPlanSchedule.setAmountTobePaid(payPlanSchedule.getAmount());
						if (reeceiptAmountFromPreviousScheduleToCurrentSchedule >= payPlanSchedule.getAmount()) {
							wsPaymentPlanSchedule.setStatus("Paid");
						} else {
							wsPaymentPlanSchedule.setStatus("Not Paid");
						}
						sequenceToAmountTobePaidMap.put(scheduleNumber, payPlanSchedule.getAmount());
					}
				}
				wsPaymentPlanSchedules.add(wsPaymentPlanSchedule);
				// Carries the cumulative receipts into the next iteration's deduction at the pl
				// step.
				finalTotalAmount = receiptAmountToDeduct;
			}
		} else if (planEnrollment != null) {
			Long paymentPlanId = planEnrollment.getId();
			paymentPlanSchedules = paymentPlanScheduleDAO.findPaymentPlanScheduleByPaymentPlanId(paymentPlanId);

			List<ReceiptHeader> receiptsOfStudent = receiptHeaderDAO.findByStudentId(studentId);

			List<BillHeader> billsOfStudent = billHeaderDAO.findByStudentId(studentId);

			List<PaymentHeader> paymentofStudent = paymentHeaderDAO.findByStudentId(studentId);
			Date currentDate = DateUtil.getTodaysDateWithoutTime();

			Date paymentPlanStartDate = null;
			Date planStartDate = null;
			Date planEndDate = null;

			if (!paymentPlanSchedules.isEmpty()) {
				planStartDate = paymentPlanSchedules.get(0).getPaymentPlan().getPlanStartDate();
				if (planStartDate != null) {
					paymentPlanStartDate = DateUtil.getDateWithOutTime(planStartDate);
				}
				planEndDate = paymentPlanSchedules.get(0).getPaymentPlan().getPlanEndDate();
			}
			Map<Long, Date> scheduleToScheduleDateMap = new HashMap<Long, Date>(0);

			for (PaymentPlanSchedule payPlanSchedule : paymentPlanSchedules) {
				scheduleToScheduleDateMap.put(payPlanSchedule.getSequence().longValue(), DateUtil.getDateWithOutTime(payPlanSchedule.getPaymentDate()));
			}

			Map<Long, Double> sequenceToAmountTobePaidMap = new HashMap<Long, Double>();

			wsPaymentPlanSchedules = new ArrayList<>(paymentPlanSchedules.size());
			Long scheduleNumber = 0L;
			Double amountOfFirstSchedule = 0D;
			Date dateOfFirstSchedule = null;
			if (!paymentPlanSchedules.isEmpty() && paymentPlanSchedules.get(0) != null) {
				dateOfFirstSchedule = paymentPlanSchedules.get(0).getPaymentDate();
				if (paymentPlanSchedules.get(0).getAmountType() == AmountType.FIXED_AMOUNT) {
					amountOfFirstSchedule = paymentPlanSchedules.get(0).getAmount();
				}
			}
			Boolean whetherFirstSchedulePassed = false;
			if (dateOfFirstSchedule != null && currentDate.compareTo(dateOfFirstSchedule) > 0) {
				whetherFirstSchedulePassed = true;
			}
			Boolean whetherFirstSchedulePaymentPaid = false;
			double finalTotalAmount = 0;
			double receiptAmountToDeduct = 0;
			Double receiptAmountPaidForFirstInstallment = 0D;
			double outstandingAmountForFutureInstallments = Double.MAX_VALUE;
			Map<Long, Double> AmountTobePaidAfterDeductingScholarship = new HashMap<>();
			for (PaymentPlanSchedule payPlanSchedule : paymentPlanSchedules) {
				scheduleNumber++;

				double totalBillAmountFromStartOfPaymentPlanUptoScheduleDate = 0;
				double reeceiptAmountFromPreviousScheduleToCurrentSchedule = 0;

				double totalReceiptAmountUptoPreviousSchedule = 0;
				double pl;
				if (planStartDate != null && planEndDate != null) {
					List<BillHeader> billsTillScheduleDate = new ArrayList<>(0);
					for (BillHeader bill : billsOfStudent) {
						if (DateUtil.getDateWithOutTime(bill.getBillingDate()).compareTo(paymentPlanStartDate) >= 0 && DateUtil.getDateWithOutTime(bill.getBillingDate()).compareTo(DateUtil.getDateWithOutTime(payPlanSchedule.getPaymentDate())) <= 0) {
							billsTillScheduleDate.add(bill);
						}
					}

					for (BillHeader bill : billsTillScheduleDate) {
						Set<BillFeePlanRuleStage> billHeads = bill.getBillFeePlanRuleStages();
						for (BillFeePlanRuleStage head : billHeads) {
							if (head.getBillHeader().getRaiseBillCategory() == RaiseBillCategory.BILL_RECEIVABLE) {
								totalBillAmountFromStartOfPaymentPlanUptoScheduleDate += head.getBillableAmount();
							} else if (head.getBillHeader().getRaiseBillCategory() == RaiseBillCategory.BILL_PAYABLE) {
								totalBillAmountFromStartOfPaymentPlanUptoScheduleDate -= head.getBillableAmount();
							}
						}

					}
					for (PaymentHeader payment : paymentofStudent) {
						if (DateUtil.getDateWithOutTime(payment.getTransactionDate()).compareTo(paymentPlanStartDate) >= 0 && DateUtil.getDateWithOutTime(payment.getTransactionDate()).compareTo(DateUtil.getDateWithOutTime(payPlanSchedule.getPaymentDate())) <= 0) {
							totalBillAmountFromStartOfPaymentPlanUptoScheduleDate += payment.getAmount();
						}
					}
					List<ReceiptHeader> receiptTillScheduleDateFromPreviousInstallmentDate = new ArrayList<>(0);
					for (ReceiptHeader receipt : receiptsOfStudent) {
						if ((scheduleNumber) == 1L) {
							if (DateUtil.getDateWithOutTime(receipt.getTransactionDate()).compareTo(paymentPlanStartDate) >= 0 && DateUtil.getDateWithOutTime(receipt.getTransactionDate()).compareTo(DateUtil.getDateWithOutTime(payPlanSchedule.getPaymentDate())) <= 0) {
								receiptTillScheduleDateFromPreviousInstallmentDate.add(receipt);
							}
						} else {
							if (DateUtil.getDateWithOutTime(receipt.getTransactionDate()).compareTo(scheduleToScheduleDateMap.get((scheduleNumber) - 1)) > 0 && DateUtil.getDateWithOutTime(receipt.getTransactionDate()).compareTo(DateUtil.getDateWithOutTime(payPlanSchedule.getPaymentDate())) <= 0) {
								receiptTillScheduleDateFromPreviousInstallmentDate.add(receipt);
							}
						}
					}
					for (ReceiptHeader receipt : receiptTillScheduleDateFromPreviousInstallmentDate) {
						reeceiptAmountFromPreviousScheduleToCurrentSchedule += receipt.getAmount();
						receiptAmountToDeduct += receipt.getAmount();
					}
					// Set only when both plan dates exist. Otherwise the first schedule keeps its
					// mapped value.
					payPlanSchedule.setAmountPaidForCurrentSchedule(reeceiptAmountFromPreviousScheduleToCurrentSchedule);
				}

				// Unlike the cut-off branch, the first schedule's receipts are not taken off pl
				// here. They are deducted only from the second schedule onward via
				// finalTotalAmount.
				if ((scheduleNumber) == 1L) {
					pl = totalBillAmountFromStartOfPaymentPlanUptoScheduleDate;
				} else {
					pl = totalBillAmountFromStartOfPaymentPlanUptoScheduleDate;
					payPlanSchedule.setAmountPaidForCurrentSchedule(reeceiptAmountFromPreviousScheduleToCurrentSchedule);
				}
				pl = pl - finalTotalAmount;

				WSPaymentPlanSchedule wsPaymentPlanSchedule = mapper.map(payPlanSchedule, WSPaymentPlanSchedule.class);
				if ((scheduleNumber) == 1L) {
					if (payPlanSchedule.getAmountType() == AmountType.PERCENTAGE) {
						double amountToBePaid = (pl * payPlanSchedule.getAmount()) / 100;
						if (amountToBePaid <= 0) {
							wsPaymentPlanSchedule.setStatus("Paid");
						} else {
							if (reeceiptAmountFromPreviousScheduleToCurrentSchedule >= amountToBePaid) {
								wsPaymentPlanSchedule.setStatus("Paid");
							} else {
								wsPaymentPlanSchedule.setStatus("Not Paid");
							}
						}
						if (amountToBePaid <= 0) {
							wsPaymentPlanSchedule.setAmountTobePaid(0D);
						} else {
							wsPaymentPlanSchedule.setAmountTobePaid(amountToBePaid);
						}
						sequenceToAmountTobePaidMap.put(scheduleNumber, amountToBePaid);
					} else {
						wsPaymentPlanSchedule.setAmountTobePaid(payPlanSchedule.getAmount());
						if (reeceiptAmountFromPreviousScheduleToCurrentSchedule >= payPlanSchedule.getAmount()) {
							wsPaymentPlanSchedule.setStatus("Paid");
						} else {
							wsPaymentPlanSchedule.setStatus("Not Paid");
						}
						sequenceToAmountTobePaidMap.put(scheduleNumber, payPlanSchedule.getAmount());
					}
				} else if (payPlanSchedule.getPaymentDate().compareTo(currentDate) > 0 && DateUtil.getDateWithOutTime(currentDate).compareTo(scheduleToScheduleDateMap.get((scheduleNumber) - 1)) <= 0) {
					double amountToBePaid = 0D;
					if (payPlanSchedule.getAmountType() == AmountType.PERCENTAGE) {
						if (outstandingAmountForFutureInstallments == Double.MAX_VALUE) {
							amountToBePaid = (pl - sequenceToAmountTobePaidMap.get(scheduleNumber - 1)) * (payPlanSchedule.getAmount()) / 100;
							outstandingAmountForFutureInstallments = pl - sequenceToAmountTobePaidMap.get(scheduleNumber - 1);
						} else {
							amountToBePaid = (outstandingAmountForFutureInstallments - sequenceToAmountTobePaidMap.get(scheduleNumber - 1)) * (payPlanSchedule.getAmount()) / 100;
							outstandingAmountForFutureInstallments = outstandingAmountForFutureInstallments - sequenceToAmountTobePaidMap.get(scheduleNumber - 1);
						}

						if (amountToBePaid <= 0) {
							wsPaymentPlanSchedule.setAmountTobePaid(0D);
						} else {
							wsPaymentPlanSchedule.setAmountTobePaid(amountToBePaid);
						}
						sequenceToAmountTobePaidMap.put(scheduleNumber, amountToBePaid);
					} else {
						wsPaymentPlanSchedule.setAmountTobePaid(payPlanSchedule.getAmount());
						sequenceToAmountTobePaidMap.put(scheduleNumber, payPlanSchedule.getAmount());
					}
				} else {
					if (payPlanSchedule.getAmountType() == AmountType.PERCENTAGE) {
						double amountToBePaid = (pl * payPlanSchedule.getAmount()) / 100;
						if (amountToBePaid <= 0) {
							wsPaymentPlanSchedule.setStatus("Paid");
						} else {
							if (reeceiptAmountFromPreviousScheduleToCurrentSchedule >= amountToBePaid) {
								wsPaymentPlanSchedule.setStatus("Paid");
							} else {
								wsPaymentPlanSchedule.setStatus("Not Paid");
							}
						}
						if (amountToBePaid <= 0) {
							wsPaymentPlanSchedule.setAmountTobePaid(0D);
						} else {
							wsPaymentPlanSchedule.setAmountTobePaid(amountToBePaid);
						}
						sequenceToAmountTobePaidMap.put(scheduleNumber, amountToBePaid);
					} else {
						wsPaymentPlanSchedule.setAmountTobePaid(payPlanSchedule.getAmount());
						if (reeceiptAmountFromPreviousScheduleToCurrentSchedule >= payPlanSchedule.getAmount()) {
							wsPaymentPlanSchedule.setStatus("Paid");
						} else {
							wsPaymentPlanSchedule.setStatus("Not Paid");
						}
						sequenceToAmountTobePaidMap.put(scheduleNumber, payPlanSchedule.getAmount());
					}
				}
				wsPaymentPlanSchedules.add(wsPaymentPlanSchedule);
				finalTotalAmount = receiptAmountToDeduct;
			}
		}
		// Null when the student has no plan enrollment; an empty list when the plan has no
		// schedules.
		return wsPaymentPlanSchedules;
	}

	/**
	 * Returns the given cut-off day in the month of the installment date, or in
	 * the previous month when the installment date falls before that day.
	 */
	public static Date getInstallmentCutoffDate(Date date, Long day) {
		// calendar1 starts from the current instant, so the result keeps the current time of day.
		// Callers that compare by day strip it first.
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(date);
		Long dayOfMonth = Long.valueOf(calendar.get(Calendar.DATE));

		if (dayOfMonth >= day) {
			// Adding zero months keeps the installment's own month. Subtracting one from January
			// rolls back into December of the previous year, which is why the year is read only
			// after the add.
			calendar.add(Calendar.MONTH, 0);
		} else {
			calendar.add(Calendar.MONTH, -1);
		}
		int month = calendar.get(Calendar.MONTH);

		Calendar calendar1 = Calendar.getInstance();
		calendar1.set(Calendar.YEAR, calendar.get(Calendar.YEAR));
		calendar1.set(Calendar.MONTH, month);
		// Calendar is lenient by default, so a day past the month's end rolls forward: day 31 in
		// February lands in early March. Day 0 gives the last day of the previous month.
		calendar1.set(Calendar.DAY_OF_MONTH, day.intValue());
		Date installmentCutOffDate = calendar1.getTime();
		return installmentCutOffDate;
	}

}
