package in.oblaro.academia.server.service.impl;

import org.springframework.stereotype.Service;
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
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.temporal.ChronoUnit;
import java.util.stream.Collectors;
import in.oblaro.academia.common.enumeration.ReceiptStatus;
import in.oblaro.academia.common.wsentity.WSBillInterestAmount;
import in.oblaro.academia.server.entity.PaymentPlanInterestCalculation;
import in.oblaro.academia.server.entity.SchedulePaymentMode;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.YearMonth;
import java.util.TreeMap;
import in.oblaro.academia.common.wsentity.WSPaymentPlanInterestCalculation;
import java.util.Collections;
import in.oblaro.academia.server.model.WSSOAChildViewModel;
import in.oblaro.academia.server.model.WSSOAViewModel;
import in.oblaro.academia.server.model.WSSoaFilter;
import java.text.SimpleDateFormat;
import java.util.HashSet;
import java.util.Objects;
import in.oblaro.academia.common.wsentity.WSCodeValueModel;
import org.springframework.cache.annotation.Cacheable;

/**
 * Registered under the bean name debitOrderDateService. The GenericServiceImpl base is typed to
 * DebitOrderDate, while the payment calculations below reach their data only through the injected
 * DAOs and services.
 */
@Service("debitOrderDateService")
public class DebitOrderDateServiceImpl extends GenericServiceImpl<DebitOrderDate> implements DebitOrderDateService {
	
	
	
	/**
	 * Spring fills every collaborator by field injection after construction, so none of them can
	 * be used from the constructor. The calculations read schedules, bills, payments, receipts and
	 * dropdown settings only through these references.
	 */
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

	/**
	 * Read-only pass-through to the DAO. The list comes back exactly as the DAO builds it, with no
	 * filtering or mapping here.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<DebitOrderDate> findAllDebitOrder() {
		return debitOrderDateDao.findAllDebitOrder();
	}

	/**
	 * Turns the active academy location models into bare AcademyLocation entities that carry only
	 * an id and a display name, for callers that expect entity types rather than models. Every
	 * other field of the entity stays at its default.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<AcademyLocation> findAllAcademyLocation() {
		// The DAO receives null as its argument. Whatever rows it returns are all converted below,
		// in the DAO's order.
		List<AcademyLocationModel> allActiveAL = academyLocationDAO.findAllActiveAL(null);
		List<AcademyLocation> academyLocations = new ArrayList<AcademyLocation>();
		// One new AcademyLocation is built per model, so an empty model list gives an empty result
		// list rather than null.
		for(AcademyLocationModel model : allActiveAL) {
			AcademyLocation academyLocation = new AcademyLocation();
			academyLocation.setId(model.getAcademyLocationId());
			academyLocation.setDisplayName(model.getAcademyLocationName());
			academyLocations.add(academyLocation);
		}
		return academyLocations;
	}

	/**
	 * Older installment calculation with no interest step. It returns null when the student has no
	 * enrolled plan and an empty list when the plan has no schedules. Otherwise it returns one DTO
	 * per schedule with the amount to be paid and the amount paid, plus a Paid or Not Paid status
	 * except on projected future installments. The first branch, used when the cut-off dropdown
	 * row exists, closes each bill window at the installment cut-off date; the second closes it at
	 * the payment date itself.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<WSPaymentPlanSchedule> findPaymentPlanInstallments(Long studentId) {
		// The cut-off day is a day of the month parsed with Long.valueOf, so a non-numeric value
		// throws NumberFormatException. A row whose value is null leaves the day at 0.
		DropDown paymentPlanCutOffDate = dropDownDAO.getValDetailByType("PaymentPlan_Cutoff_Date");
		Long setCutOffDay = 0L;
		if (paymentPlanCutOffDate != null && paymentPlanCutOffDate.getValue() != null) {
			setCutOffDay = Long.valueOf(paymentPlanCutOffDate.getValue());
		}
		List<PaymentPlanSchedule> paymentPlanSchedules = null;
		List<WSPaymentPlanSchedule> wsPaymentPlanSchedules = null;
		// Passes null as the second argument. The result is the student's enrolled plan or null,
		// and null skips both branches, so the method then returns null.
		PaymentPlan planEnrollment = paymentPlanDAO.whetherStudentEnrolled(studentId, null);
		// The branch depends on whether the dropdown row exists, not on its value. A row with a
		// null value still takes this branch with cut-off day 0, which getInstallmentCutoffDate
		// turns into the last day of the month before the payment month.
		if (planEnrollment != null && paymentPlanCutOffDate != null) {
			Long paymentPlanId = planEnrollment.getId();
			// Schedules are used in the DAO's order and scheduleNumber counts positions from 1, so
			// that order has to match the sequence numbers used as map keys below.
			paymentPlanSchedules = paymentPlanScheduleDAO.findPaymentPlanScheduleByPaymentPlanId(paymentPlanId);
			// All of the student's receipts, bills and payments are loaded once and filtered again
			// by date for each installment, so the work grows with the number of schedules times
			// the number of transactions.
			List<ReceiptHeader> receiptsOfStudent = receiptHeaderDAO.findByStudentId(studentId);
			List<BillHeader> billsOfStudent = billHeaderDAO.findByStudentId(studentId);
			List<PaymentHeader> paymentofStudent = paymentHeaderDAO.findByStudentId(studentId);
			Date currentDate = DateUtil.getTodaysDateWithoutTime();
			Date paymentPlanStartDate = null;
			Date planStartDate = null;
			Date planEndDate = null;
			// Plan start and end come from the plan attached to the first schedule. With no
			// schedules both stay null and the loop below never runs, which gives an empty list.
			if (!paymentPlanSchedules.isEmpty()) {
				planStartDate = paymentPlanSchedules.get(0).getPaymentPlan().getPlanStartDate();
				if (planStartDate != null) {
					paymentPlanStartDate = DateUtil.getDateWithOutTime(planStartDate);
				}
				planEndDate = paymentPlanSchedules.get(0).getPaymentPlan().getPlanEndDate();
			}
			// Entries are keyed by each schedule's own sequence number but read back with
			// scheduleNumber - 1. A missing or shifted sequence therefore returns null, and the
			// date comparison that uses it throws NullPointerException.
			Map<Long, Date> scheduleToScheduleDateMap = new HashMap<Long, Date>(0);
			for (PaymentPlanSchedule payPlanSchedule : paymentPlanSchedules) {
				scheduleToScheduleDateMap.put(payPlanSchedule.getSequence().longValue(), DateUtil.getDateWithOutTime(payPlanSchedule.getPaymentDate()));
			}
			// Holds the amount computed for each position, so the next projected installment can
			// subtract it from its base. Every branch below writes an entry, so the previous
			// position is always present when it is read.
			Map<Long, Double> sequenceToAmountTobePaidMap = new HashMap<Long, Double>();

			wsPaymentPlanSchedules = new ArrayList<>(paymentPlanSchedules.size());
			// scheduleNumber is the 1-based position. It picks the first-installment rules and
			// locates the previous schedule's date in the map.
			Long scheduleNumber = 0L;
			// finalTotalAmount lags one installment behind receiptAmountToDeduct. It is copied at
			// the end of each pass, so during installment n it holds the receipts counted for
			// installments 1 to n-1.
			double finalTotalAmount = 0;
			double receiptAmountToDeduct = 0;
			double receiptAmountPaidForFirstInstallment = 0;
			// Double.MAX_VALUE marks that no projection base has been set yet. The first projected
			// installment replaces it with pl minus the previous amount.
			double outstandingAmountForFutureInstallments = Double.MAX_VALUE;
			for (PaymentPlanSchedule payPlanSchedule : paymentPlanSchedules) {
				scheduleNumber++;
				// In this branch, bills and payments for the installment are cut at this date
				// rather than at the payment date.
				Date installmentCutOffDate = getInstallmentCutoffDate(payPlanSchedule.getPaymentDate(), setCutOffDay);
				double totalBillAmountFromStartOfPaymentPlanUptoScheduleDate = 0;
				double reeceiptAmountFromPreviousScheduleToCurrentSchedule = 0;
				double pl;
				// Without both plan dates nothing is summed at all, so pl is 0 and percentage
				// installments come to 0. Fixed installments still show their schedule amount.
				if (planStartDate != null && planEndDate != null) {
					List<BillHeader> billsTillScheduleDate = new ArrayList<>(0);
					for (BillHeader bill : billsOfStudent) {
						// Bills count from the plan start through the cut-off date, both ends
						// included. Times are stripped, so a bill timed late on the cut-off day
						// still counts.
						if (DateUtil.getDateWithOutTime(bill.getBillingDate()).compareTo(paymentPlanStartDate) >= 0 && DateUtil.getDateWithOutTime(bill.getBillingDate()).compareTo(DateUtil.getDateWithOutTime(installmentCutOffDate)) <= 0) {
							billsTillScheduleDate.add(bill);
						}
					}
					for (BillHeader bill : billsTillScheduleDate) {
						Set<BillFeePlanRuleStage> billHeads = bill.getBillFeePlanRuleStages();
						for (BillFeePlanRuleStage head : billHeads) {
							// The category is read from the head's own bill header. Receivable
							// heads raise the total, payable heads lower it, and any other
							// category is ignored.
							if (head.getBillHeader().getRaiseBillCategory() == RaiseBillCategory.BILL_RECEIVABLE) {
								totalBillAmountFromStartOfPaymentPlanUptoScheduleDate += head.getBillableAmount();
							} else if (head.getBillHeader().getRaiseBillCategory() == RaiseBillCategory.BILL_PAYABLE) {
								totalBillAmountFromStartOfPaymentPlanUptoScheduleDate -= head.getBillableAmount();
							}
						}
					}

					// Payments in the same window are added, not subtracted, so they raise what
					// the student owes just as receivable bills do.
					for (PaymentHeader payment : paymentofStudent) {
						if (DateUtil.getDateWithOutTime(payment.getTransactionDate()).compareTo(paymentPlanStartDate) >= 0 && DateUtil.getDateWithOutTime(payment.getTransactionDate()).compareTo(DateUtil.getDateWithOutTime(installmentCutOffDate)) <= 0) {
							totalBillAmountFromStartOfPaymentPlanUptoScheduleDate += payment.getAmount();
						}
					}

					List<ReceiptHeader> receiptTillScheduleDateFromPreviousInstallmentDate = new ArrayList<>(0);
					List<ReceiptHeader> receiptForFirstSchedule = new ArrayList<>(0);
					for (ReceiptHeader receipt : receiptsOfStudent) {
						// The first installment splits its receipts in two. Receipts from plan
						// start to the cut-off reduce pl directly; receipts after the cut-off up
						// to the payment date count as paid against the installment.
						if ((scheduleNumber) == 1L) {
							if (DateUtil.getDateWithOutTime(receipt.getTransactionDate()).compareTo(paymentPlanStartDate) >= 0 && DateUtil.getDateWithOutTime(receipt.getTransactionDate()).compareTo(DateUtil.getDateWithOutTime(installmentCutOffDate)) <= 0) {
								receiptTillScheduleDateFromPreviousInstallmentDate.add(receipt);
							}

							// This comparison uses the cut-off date with its time of day from
							// getInstallmentCutoffDate. A receipt stripped to midnight on the
							// cut-off day is therefore not later than it and lands only in the
							// first list.
							if (DateUtil.getDateWithOutTime(receipt.getTransactionDate()).compareTo(installmentCutOffDate) > 0 && DateUtil.getDateWithOutTime(receipt.getTransactionDate()).compareTo(DateUtil.getDateWithOutTime(payPlanSchedule.getPaymentDate())) <= 0) {
								receiptForFirstSchedule.add(receipt);
							}
						} else {
							// Later installments take receipts dated after the previous schedule's
							// payment date up to and including their own payment date. Consecutive
							// windows do not overlap, so a receipt lands in at most one
							// installment.
							if (DateUtil.getDateWithOutTime(receipt.getTransactionDate()).compareTo(scheduleToScheduleDateMap.get((scheduleNumber) - 1)) > 0 && DateUtil.getDateWithOutTime(receipt.getTransactionDate()).compareTo(DateUtil.getDateWithOutTime(payPlanSchedule.getPaymentDate())) <= 0) {
								receiptTillScheduleDateFromPreviousInstallmentDate.add(receipt);
							}
						}
					}

					// Receipts after the cut-off count toward two figures: the first installment's
					// paid amount and the running total that later installments deduct.
					for (ReceiptHeader receipt : receiptForFirstSchedule) {
						receiptAmountPaidForFirstInstallment += receipt.getAmount();
						receiptAmountToDeduct += receipt.getAmount();
					}
					// Every receipt in the window also goes into receiptAmountToDeduct, so once
					// this installment is done that total covers all receipts from plan start to
					// its payment date.
					for (ReceiptHeader receipt : receiptTillScheduleDateFromPreviousInstallmentDate) {
						reeceiptAmountFromPreviousScheduleToCurrentSchedule += receipt.getAmount();
						receiptAmountToDeduct += receipt.getAmount();
					}
				}
				if ((scheduleNumber) == 1L) {
					// Example: bills of 1000 up to the cut-off and 200 received before it give pl
					// 800 for the first installment. finalTotalAmount is still 0, so a 40 percent
					// installment asks for 320.
					pl = (totalBillAmountFromStartOfPaymentPlanUptoScheduleDate - reeceiptAmountFromPreviousScheduleToCurrentSchedule);
					// The paid amount is written onto the schedule entity before mapping, so the
					// Dozer copy below carries it into the DTO.
					payPlanSchedule.setAmountPaidForCurrentSchedule(receiptAmountPaidForFirstInstallment);
				} else {
					// Later installments start from all bills and payments since the plan start.
					// The subtraction of finalTotalAmount that follows removes every receipt
					// counted so far; for example 1500 billed and 500 received in earlier windows
					// give pl 1000.
					pl = totalBillAmountFromStartOfPaymentPlanUptoScheduleDate;
					payPlanSchedule.setAmountPaidForCurrentSchedule(reeceiptAmountFromPreviousScheduleToCurrentSchedule);
				}
				pl = pl - finalTotalAmount;

				// Dozer copies the schedule's fields into a new DTO. The amount and status set
				// afterwards override whatever the copy produced.
				WSPaymentPlanSchedule wsPaymentPlanSchedule = mapper.map(payPlanSchedule, WSPaymentPlanSchedule.class);
				if ((scheduleNumber) == 1L) {
					// Percentage schedules take their amount as a percentage of pl. A result at or
					// below zero means earlier credit covers the installment, so it shows 0 and
					// Paid.
					if (payPlanSchedule.getAmountType() == AmountType.PERCENTAGE) {
						double amountToBePaid = (pl * payPlanSchedule.getAmount()) / 100;

						if (amountToBePaid <= 0) {
							wsPaymentPlanSchedule.setStatus("Paid");
						} else {
							// Only receipts after the cut-off are compared, because the receipts
							// before it were already taken out of pl.
							if (receiptAmountPaidForFirstInstallment >= amountToBePaid) {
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
						// The raw, possibly negative amount is stored, while the DTO value is
						// floored at 0. A later projection subtracts that negative value, so its
						// base grows by it.
						sequenceToAmountTobePaidMap.put(scheduleNumber, amountToBePaid);
					} else {
						// Fixed schedules ask for the configured amount whatever pl is, and are
						// Paid once the receipts after the cut-off reach that amount.
						wsPaymentPlanSchedule.setAmountTobePaid(payPlanSchedule.getAmount());
						if (receiptAmountPaidForFirstInstallment >= payPlanSchedule.getAmount()) {
							wsPaymentPlanSchedule.setStatus("Paid");
						} else {
							wsPaymentPlanSchedule.setStatus("Not Paid");
						}
						sequenceToAmountTobePaidMap.put(scheduleNumber, payPlanSchedule.getAmount());
					}
				} else if (payPlanSchedule.getPaymentDate().compareTo(currentDate) > 0 && DateUtil.getDateWithOutTime(currentDate).compareTo(scheduleToScheduleDateMap.get((scheduleNumber) - 1)) <= 0) {
					// Reached when this installment's payment date is after today and today is on
					// or before the previous schedule's date, so neither has passed yet. These
					// projected DTOs get an amount but no status beyond what Dozer copied.
					double amountToBePaid = 0D;
					if (payPlanSchedule.getAmountType() == AmountType.PERCENTAGE) {
						if (outstandingAmountForFutureInstallments == Double.MAX_VALUE) {
							// The first projected installment takes its percentage of pl less the
							// previous amount, and keeps that difference as the base. Example: pl
							// 800 and a previous 320 give a base of 480, and 50 percent asks for
							// 240.
							amountToBePaid = (pl - sequenceToAmountTobePaidMap.get(scheduleNumber - 1)) * (payPlanSchedule.getAmount()) / 100;
							outstandingAmountForFutureInstallments = pl - sequenceToAmountTobePaidMap.get(scheduleNumber - 1);
						} else {
							// Each further projection shrinks the base by the previous amount
							// instead of recomputing pl. Continuing the example, 480 less 240
							// gives 240, and 50 percent asks for 120.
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
						// Fixed amounts are stored in the map too, so a percentage installment
						// that follows subtracts the fixed figure.
						wsPaymentPlanSchedule.setAmountTobePaid(payPlanSchedule.getAmount());
						sequenceToAmountTobePaidMap.put(scheduleNumber, payPlanSchedule.getAmount());
					}
				} else {
					// Installments that are due or past use pl directly and compare it with the
					// receipts in their own window.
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
				// Copied only at the end of the pass, so the next installment's pl also deducts
				// this installment's receipts.
				finalTotalAmount = receiptAmountToDeduct;
			}
		} else if (planEnrollment != null) {
			// Used when no cut-off dropdown row exists. Windows end at each payment date, and the
			// first installment has no separate after-cut-off receipt list.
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
						// With no cut-off date in this branch, bills count from the plan start to
						// the payment date, both ends included.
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
						// The first installment takes every receipt from the plan start to its
						// payment date; later ones take receipts after the previous payment date.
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
					// In this branch the window's receipts become the paid amount of every
					// installment, including the first.
					payPlanSchedule.setAmountPaidForCurrentSchedule(reeceiptAmountFromPreviousScheduleToCurrentSchedule);
				}

				if ((scheduleNumber) == 1L) {
					// Unlike the cut-off branch, the first installment's pl keeps its receipts.
					// They decide its status instead of shrinking its amount.
					pl = totalBillAmountFromStartOfPaymentPlanUptoScheduleDate;
				} else {
					pl = totalBillAmountFromStartOfPaymentPlanUptoScheduleDate;
					payPlanSchedule.setAmountPaidForCurrentSchedule(reeceiptAmountFromPreviousScheduleToCurrentSchedule);
				}
				// Subtracts the receipts counted for earlier installments. This is 0 for the first
				// installment, so its pl equals its bill total.
				pl = pl - finalTotalAmount;

				WSPaymentPlanSchedule wsPaymentPlanSchedule = mapper.map(payPlanSchedule, WSPaymentPlanSchedule.class);
				if ((scheduleNumber) == 1L) {
					if (payPlanSchedule.getAmountType() == AmountType.PERCENTAGE) {
						double amountToBePaid = (pl * payPlanSchedule.getAmount()) / 100;
						if (amountToBePaid <= 0) {
							wsPaymentPlanSchedule.setStatus("Paid");
						} else {
							// The window's receipts are compared with the percentage amount. A
							// non-positive amount is Paid at once.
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
					// Same projection rule as the cut-off branch: both this installment and the
					// one before it are still ahead of today, and the base shrinks by each
					// previous amount.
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
						// Past or current installments again take their percentage of pl and
						// compare it with their own window's receipts.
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
		// null when the student is not enrolled, otherwise the list built by whichever branch ran.
		return wsPaymentPlanSchedules;
	}

	/**
	 * Returns the given cut-off day in the month of the installment date, or in
	 * the previous month when the installment date falls before that day.
	 */
	public static Date getInstallmentCutoffDate(Date date, Long day) {
		// Works on a Calendar set to the installment date in the default time zone. Only the month
		// may change here; the day is replaced further down.
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(date);
		Long dayOfMonth = Long.valueOf(calendar.get(Calendar.DATE));

		// Example with cut-off day 25: a payment on the 28th keeps its month and yields the 25th
		// of that month, while a payment on the 10th falls back to the 25th of the previous month.
		if (dayOfMonth >= day) {
			// Adding zero months changes nothing, so an installment on or after the cut-off day
			// keeps its own month.
			calendar.add(Calendar.MONTH, 0);
		} else {
			// Calendar.add carries the year, so a January installment before the cut-off day gives
			// December of the previous year.
			calendar.add(Calendar.MONTH, -1);
		}
		int month = calendar.get(Calendar.MONTH);

		// A fresh Calendar starts at the current instant and only its year, month and day are set.
		// The returned date therefore keeps the time of day of the call, which is why several
		// callers strip it with DateUtil before comparing.
		Calendar calendar1 = Calendar.getInstance();
		calendar1.set(Calendar.YEAR, calendar.get(Calendar.YEAR));
		calendar1.set(Calendar.MONTH, month);
		// Calendar is lenient by default, so a day past the month's length rolls forward; day 31
		// in a 30-day month gives the 1st of the next month. Day 0 gives the last day of the
		// previous month.
		calendar1.set(Calendar.DAY_OF_MONTH, day.intValue());
		return calendar1.getTime();
	}



	/**
	 * Variant of findPaymentPlanInstallments. Its first percentage installment also works out an
	 * opening balance, an arrear, an interest figure and a gross installment amount, and prints
	 * them to standard output. The amounts and statuses it returns follow the same rules as the
	 * older method. It returns null when the student is not enrolled.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<WSPaymentPlanSchedule> findPaymentPlanInstallmentsNewCalculation(Long studentId) {
	    
	    // Same cut-off lookup as the older method. A missing row sends the work to the second
	    // branch, while a row with a null value keeps day 0 in the first.
	    DropDown paymentPlanCutOffDate = dropDownDAO.getValDetailByType("PaymentPlan_Cutoff_Date");
	    Long setCutOffDay = 0l;
	    if(paymentPlanCutOffDate != null && paymentPlanCutOffDate.getValue() != null) {
	        setCutOffDay = Long.valueOf(paymentPlanCutOffDate.getValue());
	    }
	    
	    List<PaymentPlanSchedule> paymentPlanSchedules = null;
	    List<WSPaymentPlanSchedule> wsPaymentPlanSchedules = null;
	    
	    PaymentPlan planEnrollment = paymentPlanDAO.whetherStudentEnrolled(studentId, null);
	    
	    
	    // Enrollment plus an existing cut-off row selects the cut-off branch, which returns from
	    // inside. The other branch falls through to the final return.
	    if (planEnrollment != null && paymentPlanCutOffDate != null) {
	        
	        Long paymentPlanId = planEnrollment.getId();
	        paymentPlanSchedules = paymentPlanScheduleDAO
	                .findPaymentPlanScheduleByPaymentPlanId(paymentPlanId);
	        List<ReceiptHeader> receiptsOfStudent = receiptHeaderDAO.findByStudentId(studentId);
	        List<BillHeader> billsOfStudent = billHeaderDAO.findByStudentId(studentId);
	        List<PaymentHeader> paymentofStudent = paymentHeaderDAO.findByStudentId(studentId);

	        Date currentDate = DateUtil.getTodaysDateWithoutTime();
	        Date paymentPlanStartDate = null;
	        
	        Date planStartDate = null;
	        Date planEndDate = null;
	        
	        if (!paymentPlanSchedules.isEmpty()) { // for filtering of receipt date
	            
	            planStartDate = paymentPlanSchedules.get(0).getPaymentPlan().getPlanStartDate(); 
                if (planStartDate != null) {
                    paymentPlanStartDate = DateUtil.getDateWithOutTime(planStartDate);
                }
	            
                
	            planEndDate = paymentPlanSchedules.get(0).getPaymentPlan().getPlanEndDate();
	        }

	        // Map with schedule (long) to its
	        // schedule date, It will help in receipt filtering
	        Map<Long, Date> scheduleToScheduleDateMap = new HashMap<>(0);
	        // Each schedule's date is stored under its sequence and read back with scheduleNumber
	        // - 1, so sequences must match positions counted from 1.
	        for (PaymentPlanSchedule payPlanSchedule : paymentPlanSchedules) {

	            scheduleToScheduleDateMap.put(payPlanSchedule.getSequence().longValue(),
	                    DateUtil.getDateWithOutTime(payPlanSchedule.getPaymentDate()));

	        }

	        // Map with schedule (long) and amount which is
	        // to be paid for the schedule. It will help to store the
	        // amount which is to be paid for further calculations.
	        Map<Long, Double> sequenceToAmountTobePaidMap = new HashMap<>();
	        wsPaymentPlanSchedules = new ArrayList<>(paymentPlanSchedules.size());

	        Long scheduleNumber = 0l;

	        // Amount to be subtracted from each amount, to make amnount to be paid
	        // nullify
	        double finalTotalAmount = 0;

	        // This sum up the receipt all receipts for the
	        // for the plan. This amount will get subtracted
	        // From final total amount
	        double receiptAmountToDeduct = 0;

	        // Sum of receipts dated after the first installment's cut-off and up to its payment
	        // date. Only the first pass adds to it, and later passes keep reading the same value.
	        double receiptAmountPaidForFirstInstallment = 0;

	        // Used for on page load calculation
	        double outstandingAmountForFutureInstallments = Double.MAX_VALUE;

	        for (PaymentPlanSchedule payPlanSchedule : paymentPlanSchedules) {

	            scheduleNumber++;

	            // Calculation for each install.
	            Date installmentCutOffDate = getInstallmentCutoffDate(payPlanSchedule.getPaymentDate(), setCutOffDay);

	            double totalBillAmountFromStartOfPaymentPlanUptoScheduleDate = 0;
	            double reeceiptAmountFromPreviousScheduleToCurrentSchedule = 0;
	            
	            // openingBalanceAmount is rebuilt during the first pass from items dated on or
	            // before the plan start. The arrear, interest and gross installment figures are
	            // filled only by a first installment of percentage type.
	            double openingBalanceAmount = 0;
	            double openingBalance = 0;
	            double arrearAmountFirstInstallment = 0;
	            
	            double totalPaymentAmountFromStartOfPaymentPlanUptoScheduleDate = 0;
	            double interestAmountFirstInstallment = 0;
	            double installmentAmount = 0;
	            
	            double installmentAmountAsPerPaymentPlan = 0;
	            
	           

	            // Amount to be paid for each schedule before deduction of previous schedule
	            // amount
	            // Used for new calculation
	            double outstandingAmount = 0;

	            if(planStartDate != null && planEndDate != null) {
	                
	                List<BillHeader> billsTillScheduleDate = new ArrayList<>(0);
	                List<BillHeader> billsBeforePaymentPlanStartDate = new ArrayList<>(0);
	                for (BillHeader bill : billsOfStudent) {

	                    if (DateUtil.getDateWithOutTime(bill.getBillingDate()).compareTo(paymentPlanStartDate) >= 0 && DateUtil
	                            .getDateWithOutTime(bill.getBillingDate()).compareTo(DateUtil.getDateWithOutTime(installmentCutOffDate)) <= 0) {
	                        billsTillScheduleDate.add(bill);
	                    }
	                    
	                    // The test is on or before the plan start, so a bill dated on the start
	                    // day itself lands both in this list and in the plan-window list.
	                    if(DateUtil.getDateWithOutTime(bill.getBillingDate()).compareTo(paymentPlanStartDate) <= 0){
	                        billsBeforePaymentPlanStartDate.add(bill);
	                    }

	                }
	                
	                // The opening balance is taken only on the first installment, netting
	                // receivable against payable heads of the earlier bills.
	                if(scheduleNumber == 1) {
	                    for(BillHeader bill :billsBeforePaymentPlanStartDate) {
	                        
	                        Set<BillFeePlanRuleStage> billHeads = bill.getBillFeePlanRuleStages();
	                        for (BillFeePlanRuleStage head : billHeads) {
	                            if (head.getBillHeader().getRaiseBillCategory() == RaiseBillCategory.BILL_RECEIVABLE) {
	                                
	                                openingBalanceAmount = openingBalanceAmount + head.getBillableAmount();
	                                
	                            } else if (head.getBillHeader().getRaiseBillCategory() == RaiseBillCategory.BILL_PAYABLE) {
	                                
	                                openingBalanceAmount = openingBalanceAmount - head.getBillableAmount();
	                                
	                            }
	                        }
	                    }
	                }

	                for (BillHeader bill : billsTillScheduleDate) {

	                    Set<BillFeePlanRuleStage> billHeads = bill.getBillFeePlanRuleStages();
	                    for (BillFeePlanRuleStage head : billHeads) {
	                        if (head.getBillHeader().getRaiseBillCategory() == RaiseBillCategory.BILL_RECEIVABLE) {
	                            
	                            totalBillAmountFromStartOfPaymentPlanUptoScheduleDate = totalBillAmountFromStartOfPaymentPlanUptoScheduleDate
	                                    + head.getBillableAmount();
	                        
	                                                    
	                        } else if (head.getBillHeader().getRaiseBillCategory() == RaiseBillCategory.BILL_PAYABLE) {
	                            
	                            totalBillAmountFromStartOfPaymentPlanUptoScheduleDate = totalBillAmountFromStartOfPaymentPlanUptoScheduleDate
	                                    - head.getBillableAmount();
	                                                    
	                        }
	                    }
	                }
	                
	                // Payments in the window go into the bill total and also into a separate
	                // payment total that the arrear step uses.
	                for (PaymentHeader payment : paymentofStudent) {
	                    
	                    if (DateUtil.getDateWithOutTime(payment.getTransactionDate()).compareTo(paymentPlanStartDate) >= 0 && DateUtil
	                            .getDateWithOutTime(payment.getTransactionDate()).compareTo(DateUtil.getDateWithOutTime(installmentCutOffDate)) <= 0) {
	                        
	                        totalBillAmountFromStartOfPaymentPlanUptoScheduleDate = totalBillAmountFromStartOfPaymentPlanUptoScheduleDate
	                                + payment.getAmount();
	                        
	                        totalPaymentAmountFromStartOfPaymentPlanUptoScheduleDate = totalPaymentAmountFromStartOfPaymentPlanUptoScheduleDate
	                                + payment.getAmount();
	                                            
	                    }
	                    
	                    // Payments on or before the plan start lower this locally printed opening
	                    // balance. calculateOpeningBalance, which feeds the arrear below, adds
	                    // such payments instead.
	                    if(scheduleNumber == 1) {
	                        if(DateUtil.getDateWithOutTime(payment.getTransactionDate()).compareTo(paymentPlanStartDate) <= 0) {
	                            openingBalanceAmount = openingBalanceAmount - payment.getAmount();
	                        }
	                    }
	                    

	                }

	              
	                List<ReceiptHeader> receiptTillScheduleDateFromPreviousInstallmentDate = new ArrayList<>(0);
	                List<ReceiptHeader> receiptForFirstSchedule = new ArrayList<>(0);
	                List<ReceiptHeader> receiptBeforePaymentPlanStartDate = new ArrayList<>(0);
	                
	                // Receipt windows match the older method: the first installment splits at the
	                // cut-off, and later ones run from after the previous payment date to their
	                // own payment date.
	                for (ReceiptHeader receipt : receiptsOfStudent) {
                    
	                    if (scheduleNumber == 1) {
	                        
	                        // Receipts on or before the plan start feed only the printed opening
	                        // balance.
	                        if(DateUtil.getDateWithOutTime(receipt.getTransactionDate()).compareTo(paymentPlanStartDate) <= 0) {
	                            receiptBeforePaymentPlanStartDate.add(receipt);
	                        }
	                        
	                        if (DateUtil.getDateWithOutTime(receipt.getTransactionDate())
                                    .compareTo(paymentPlanStartDate) >= 0
                                    && DateUtil.getDateWithOutTime(receipt.getTransactionDate())
                                            .compareTo(DateUtil.getDateWithOutTime(installmentCutOffDate)) <= 0) {
                                
                                receiptTillScheduleDateFromPreviousInstallmentDate.add(receipt);   
                            }
                            
                            // Compared with the cut-off date including its time of day, so a
                            // receipt stripped to midnight on the cut-off day stays in the
                            // before-cut-off list.
                            if(DateUtil.getDateWithOutTime(receipt.getTransactionDate()).compareTo(installmentCutOffDate)> 0 && 
                                    DateUtil.getDateWithOutTime(receipt.getTransactionDate())
                                    .compareTo(DateUtil.getDateWithOutTime(payPlanSchedule.getPaymentDate())) <= 0) {
                                
                                receiptForFirstSchedule.add(receipt);
                                
                            }
	                        
	                    } else if (DateUtil
	                            .getDateWithOutTime(receipt.getTransactionDate())
	                            .compareTo(scheduleToScheduleDateMap.get(scheduleNumber - 1)) > 0 && DateUtil
	                                    .getDateWithOutTime(receipt.getTransactionDate())
	                                    .compareTo(DateUtil.getDateWithOutTime(payPlanSchedule.getPaymentDate())) <= 0) {

	                        receiptTillScheduleDateFromPreviousInstallmentDate.add(receipt);

	                    }
	                }
	                
	                // Receipts before the plan start lower the opening balance, so a student who
	                // paid ahead starts with a negative figure.
	                if(scheduleNumber == 1) {
	                    
	                    for (ReceiptHeader receipt : receiptBeforePaymentPlanStartDate) {
	                        
	                        
	                        openingBalanceAmount = openingBalanceAmount - receipt.getAmount();
	                        
	                        
	                    }
	                }
	                
	                System.out.println("openingBalanceAmount: "+openingBalanceAmount);
	                
	                // Receipts after the first cut-off raise both the first installment's paid
	                // amount and the running deduction used by later installments.
	                for(ReceiptHeader receipt : receiptForFirstSchedule ) {
	                    
	                    receiptAmountPaidForFirstInstallment = receiptAmountPaidForFirstInstallment + receipt.getAmount();
	                    
	                    receiptAmountToDeduct = receiptAmountToDeduct + receipt.getAmount();
	                    
	                }
	                

	                for (ReceiptHeader receipt : receiptTillScheduleDateFromPreviousInstallmentDate) {
	                    
	                    reeceiptAmountFromPreviousScheduleToCurrentSchedule = reeceiptAmountFromPreviousScheduleToCurrentSchedule
	                            + receipt.getAmount();

	                    receiptAmountToDeduct = receiptAmountToDeduct + receipt.getAmount();
	                }
	                
	            }
	            // subtracting this amount, as the amount of the previoius plan is being sent to
	            // the next plan, so to make it zero subtracting it.
	            double outstandingAmountFromStartOfPaymentPlanUptoScheduleDate;
	            if (scheduleNumber == 1) {
	                outstandingAmountFromStartOfPaymentPlanUptoScheduleDate = totalBillAmountFromStartOfPaymentPlanUptoScheduleDate
	                        - reeceiptAmountFromPreviousScheduleToCurrentSchedule;
	                payPlanSchedule.setAmountPaidForCurrentSchedule(receiptAmountPaidForFirstInstallment);
	            } else {
	                outstandingAmountFromStartOfPaymentPlanUptoScheduleDate = totalBillAmountFromStartOfPaymentPlanUptoScheduleDate;
	                payPlanSchedule.setAmountPaidForCurrentSchedule(reeceiptAmountFromPreviousScheduleToCurrentSchedule);

	            }
	            // Actual amount to be paid for the current plan(before deduction of payment amount paid for the previous plan )

	            outstandingAmountFromStartOfPaymentPlanUptoScheduleDate = outstandingAmountFromStartOfPaymentPlanUptoScheduleDate
	                    - finalTotalAmount;

	            WSPaymentPlanSchedule wsPaymentPlanSchedule = mapper.map(payPlanSchedule, 
	                     WSPaymentPlanSchedule.class);

	            if (scheduleNumber == 1) { // First installment
	                if (payPlanSchedule.getAmountType() == AmountType.PERCENTAGE) { // Installment with percentage
	                    
	                    
	                    // The opening balance used for the arrear comes from a fresh DAO query
	                    // rather than the local sum above, with false passed as the
	                    // cancelled-transaction flag.
	                    openingBalance = calculateOpeningBalance(studentId, scheduleNumber, paymentPlanStartDate, false);
	                    System.out.println("calculateOpeningBalance: " + openingBalance);
	                    
	                    // The arrear is the opening balance plus payments in the window minus
	                    // receipts up to the cut-off. Example: opening 500, payments 100 and
	                    // receipts 200 give 400.
	                    arrearAmountFirstInstallment = calculateArrear(openingBalance, totalPaymentAmountFromStartOfPaymentPlanUptoScheduleDate, reeceiptAmountFromPreviousScheduleToCurrentSchedule);
	                    
	                    System.out.println("ArrearAmountFirstInstallment: "+arrearAmountFirstInstallment);
	                    
	                    Instant instant = installmentCutOffDate.toInstant();
	                    LocalDate localDate = instant.atZone(ZoneId.systemDefault()).toLocalDate();
	                    
	                    // LocalDate.parse needs ISO yyyy-MM-dd text. This step therefore depends
	                    // on the plan start date's toString giving that form, as java.sql.Date
	                    // does; any other Date type makes it throw DateTimeParseException.
	                    long days = ChronoUnit.DAYS.between(
	                            LocalDate.parse(planStartDate.toString()), 
	                            LocalDate.parse(localDate.toString())
	                    );
	                    
	                    // Interest applies calculateInterestAmount over the days from the plan
	                    // start to the cut-off. Example: an arrear of 400 over 73 days gives 400
	                    // times 0.1075 times 73, over 365, which is 8.6.
	                    interestAmountFirstInstallment = calculateInterestAmount(arrearAmountFirstInstallment, payPlanSchedule.getAmount(),days);
	                    
	                    System.out.println("Interest Percentag: "+payPlanSchedule.getAmount() / 100);
	                    System.out.println("days: "+days);
	                    System.out.println("Interest AmountFirstInstallment: "+interestAmountFirstInstallment);
	                    
	                    // The gross installment applies the percentage to the bill total before
	                    // any receipts are taken off, unlike amountToBePaid below.
	                    installmentAmount = totalBillAmountFromStartOfPaymentPlanUptoScheduleDate * (payPlanSchedule.getAmount()
	                            / 100);
	                    
	                    outstandingAmount = installmentAmount;
	                    
	                    System.out.println("interestAmountFirstInstallment: "+interestAmountFirstInstallment);
	                    System.out.println("installmentAmount: "+installmentAmount);
	                    
	                    // The returned amount uses the receipt-reduced figure, exactly as the
	                    // older method does, and it is also what goes into the map for
	                    // projections.
	                    double amountToBePaid = outstandingAmountFromStartOfPaymentPlanUptoScheduleDate
	                            * payPlanSchedule.getAmount() / 100;

	                    if (amountToBePaid <= 0l) {

	                        wsPaymentPlanSchedule.setStatus("Paid");

	                    } else if (receiptAmountPaidForFirstInstallment >= amountToBePaid) {

	                        wsPaymentPlanSchedule.setStatus("Paid");

	                    } else {
	                        wsPaymentPlanSchedule.setStatus("Not Paid");
	                    }

	                    if (amountToBePaid <= 0l) {

	                        wsPaymentPlanSchedule.setAmountTobePaid(0.0);

	                    } else {

	                        wsPaymentPlanSchedule.setAmountTobePaid(amountToBePaid);
	                    }

	                   
	                    sequenceToAmountTobePaidMap.put(scheduleNumber, amountToBePaid);
	                } else { // Installment with fixed amount

	                    

	                    wsPaymentPlanSchedule.setAmountTobePaid(payPlanSchedule.getAmount());

	                    if (receiptAmountPaidForFirstInstallment >= payPlanSchedule.getAmount()) {

	                        wsPaymentPlanSchedule.setStatus("Paid");

	                    } else {

	                        wsPaymentPlanSchedule.setStatus("Not Paid");

	                    }

	                    sequenceToAmountTobePaidMap.put(scheduleNumber, payPlanSchedule.getAmount());
	                }

	            } else {
	                // Projected-installment rule: this installment and the previous one both lie
	                // ahead of today. The previous position is always in the map, because every
	                // branch stores a value.
	                if (payPlanSchedule.getPaymentDate().compareTo(currentDate) > 0 && DateUtil.getDateWithOutTime(currentDate).compareTo(
	                        scheduleToScheduleDateMap.get(scheduleNumber - 1)) <= 0) {

	                    double amountToBePaid = 0;
	                    if (payPlanSchedule.getAmountType() == AmountType.PERCENTAGE) {

	                        if (outstandingAmountForFutureInstallments == Double.MAX_VALUE) {

	                            // Example: an outstanding of 800 and a previous amount of 320 give
	                            // a base of 480; a 50 percent installment asks for 240 and the
	                            // base is kept for the next projection.
	                            amountToBePaid = (outstandingAmountFromStartOfPaymentPlanUptoScheduleDate
	                                    - sequenceToAmountTobePaidMap.get(scheduleNumber - 1))
	                                    * payPlanSchedule.getAmount() / 100;

	                            outstandingAmountForFutureInstallments = outstandingAmountFromStartOfPaymentPlanUptoScheduleDate
	                                    - sequenceToAmountTobePaidMap.get(scheduleNumber - 1);

	                        } else {

	                            amountToBePaid = (outstandingAmountForFutureInstallments
	                                    - sequenceToAmountTobePaidMap.get(scheduleNumber - 1))
	                                    * payPlanSchedule.getAmount() / 100;

	                            outstandingAmountForFutureInstallments = outstandingAmountForFutureInstallments
	                                    - sequenceToAmountTobePaidMap.get(scheduleNumber - 1);
	                        }

	                        if (amountToBePaid <= 0l) {

	                            wsPaymentPlanSchedule.setAmountTobePaid(0.0);

	                        } else {

	                            wsPaymentPlanSchedule.setAmountTobePaid(amountToBePaid);
	                        }

	                        sequenceToAmountTobePaidMap.put(scheduleNumber, amountToBePaid);

	                    } else {

	                        wsPaymentPlanSchedule.setAmountTobePaid(payPlanSchedule.getAmount());
	                        sequenceToAmountTobePaidMap.put(scheduleNumber, payPlanSchedule.getAmount());

	                    }

	                } else {
	                    
	                    // Past or current installments take their percentage of the outstanding
	                    // figure and compare it with receipts from after the previous payment date
	                    // to their own.
	                    if (payPlanSchedule.getAmountType() == AmountType.PERCENTAGE) {

	                        double amountToBePaid = outstandingAmountFromStartOfPaymentPlanUptoScheduleDate
	                                * payPlanSchedule.getAmount() / 100;

	                        if (amountToBePaid <= 0l) {

	                            wsPaymentPlanSchedule.setStatus("Paid");

	                        } else if (reeceiptAmountFromPreviousScheduleToCurrentSchedule >= amountToBePaid) {

	                            wsPaymentPlanSchedule.setStatus("Paid");

	                        } else {
	                            wsPaymentPlanSchedule.setStatus("Not Paid");
	                        }

	                        if (amountToBePaid <= 0l) {

	                            wsPaymentPlanSchedule.setAmountTobePaid(0.0);

	                        } else {

	                            wsPaymentPlanSchedule.setAmountTobePaid(amountToBePaid);
	                        }

	                        sequenceToAmountTobePaidMap.put(scheduleNumber, amountToBePaid);

	                    } else {

	                        wsPaymentPlanSchedule.setAmountTobePaid(payPlanSchedule.getAmount());

	                        if (reeceiptAmountFromPreviousScheduleToCurrentSchedule >= payPlanSchedule
	                                .getAmount()) {

	                            wsPaymentPlanSchedule.setStatus("Paid");

	                        } else {

	                            wsPaymentPlanSchedule.setStatus("Not Paid");

	                        }

	                        sequenceToAmountTobePaidMap.put(scheduleNumber, payPlanSchedule.getAmount());

	                    }

	                }

	            }

	            wsPaymentPlanSchedules.add(wsPaymentPlanSchedule);
	            // Advanced after every installment, so the next outstanding figure deducts every
	            // receipt counted so far.
	            finalTotalAmount = receiptAmountToDeduct;
	        }
	        
	        // Returns from inside the cut-off branch. The fallback branch continues to the shared
	        // return at the end.
	        return wsPaymentPlanSchedules;
	        
	    }else if(planEnrollment != null) {
	        
	        // Fallback when no cut-off row exists. Windows end at payment dates, and no opening
	        // balance or interest is computed.
	        Long paymentPlanId = planEnrollment.getId();
            paymentPlanSchedules = paymentPlanScheduleDAO
                    .findPaymentPlanScheduleByPaymentPlanId(paymentPlanId);
            List<ReceiptHeader> receiptsOfStudent = receiptHeaderDAO.findByStudentId(studentId);
            List<BillHeader> billsOfStudent = billHeaderDAO.findByStudentId(studentId);
            List<PaymentHeader> paymentofStudent = paymentHeaderDAO.findByStudentId(studentId);

            Date currentDate = DateUtil.getTodaysDateWithoutTime();
            Date paymentPlanStartDate = null;
            
            Date planStartDate = null;
            Date planEndDate = null;
            
            if (!paymentPlanSchedules.isEmpty()) { // for filtering of receipt date
                
                planStartDate = paymentPlanSchedules.get(0).getPaymentPlan().getPlanStartDate(); 
                if (planStartDate != null) {
                    paymentPlanStartDate = DateUtil.getDateWithOutTime(planStartDate);
                }
                
                planEndDate = paymentPlanSchedules.get(0).getPaymentPlan().getPlanEndDate();
            }

            // Map with schedule (long) to its
            // schedule date, It will help in receipt filtering
            Map<Long, Date> scheduleToScheduleDateMap = new HashMap<>(0);
            for (PaymentPlanSchedule payPlanSchedule : paymentPlanSchedules) {

                scheduleToScheduleDateMap.put(payPlanSchedule.getSequence().longValue(),
                        DateUtil.getDateWithOutTime(payPlanSchedule.getPaymentDate()));

            }

            // Map with schedule (long) and amount which is
            // to be paid for the schedule. It will help to store the
            // amount which is to be paid for further calculations.
            Map<Long, Double> sequenceToAmountTobePaidMap = new HashMap<>();
            wsPaymentPlanSchedules = new ArrayList<>(paymentPlanSchedules.size());

            Long scheduleNumber = 0l;
            
            Double amountOfFirstSchedule = 0.0;
            Date dateOfFirstSchedule = null;
            
            if(!paymentPlanSchedules.isEmpty() && paymentPlanSchedules.get(0) != null) {
                
                dateOfFirstSchedule = paymentPlanSchedules.get(0).getPaymentDate();
                if(paymentPlanSchedules.get(0).getAmountType() == AmountType.FIXED_AMOUNT) {
                    amountOfFirstSchedule = paymentPlanSchedules.get(0).getAmount();
                }
            }
            
            Boolean whetherFirstSchedulePassed = Boolean.FALSE;
            if(dateOfFirstSchedule != null && currentDate.compareTo(dateOfFirstSchedule) > 0) {
                
                whetherFirstSchedulePassed = Boolean.TRUE;
                
            }
            
            Boolean whetherFirstSchedulePaymentPaid = Boolean.FALSE;

            // Amount to be subtracted from each amount, to make amnount to be paid
            // nullify
            double finalTotalAmount = 0;

            // This sum up the receipt all receipts for the
            // for the plan. This amount will get subtracted
            // From final total amount
            double receiptAmountToDeduct = 0;

            Double receiptAmountPaidForFirstInstallment = 0.0;

            // Used for on page load calculation
            double outstandingAmountForFutureInstallments = Double.MAX_VALUE;

            Map<Long, List<Double>> billIdToBillAmount = new HashMap<>();
            for (PaymentPlanSchedule payPlanSchedule : paymentPlanSchedules) {

                scheduleNumber++;

                double totalBillAmountFromStartOfPaymentPlanUptoScheduleDate = 0;
                double totalReceiptAmountUptoPreviousSchedule = 0;
                double reeceiptAmountFromPreviousScheduleToCurrentSchedule = 0;

                if(planStartDate != null && planEndDate != null) {
                    List<BillHeader> billsTillScheduleDate = new ArrayList<>(0);
                    for (BillHeader bill : billsOfStudent) {

                        // Bills count from the plan start to this schedule's payment date, both
                        // ends included.
                        if (DateUtil.getDateWithOutTime(bill.getBillingDate()).compareTo(paymentPlanStartDate) >= 0 && DateUtil
                                .getDateWithOutTime(bill.getBillingDate()).compareTo(DateUtil.getDateWithOutTime(payPlanSchedule.getPaymentDate())) <= 0) {
                            billsTillScheduleDate.add(bill);
                        }

                    }

                    for (BillHeader bill : billsTillScheduleDate) {

                        Set<BillFeePlanRuleStage> billHeads = bill.getBillFeePlanRuleStages();
                        for (BillFeePlanRuleStage head : billHeads) {
                            if (head.getBillHeader().getRaiseBillCategory() == RaiseBillCategory.BILL_RECEIVABLE) {
                                
                                totalBillAmountFromStartOfPaymentPlanUptoScheduleDate = totalBillAmountFromStartOfPaymentPlanUptoScheduleDate
                                        + head.getBillableAmount();
                            
                                                        
                            } else if (head.getBillHeader().getRaiseBillCategory() == RaiseBillCategory.BILL_PAYABLE) {
                                
                                totalBillAmountFromStartOfPaymentPlanUptoScheduleDate = totalBillAmountFromStartOfPaymentPlanUptoScheduleDate
                                        - head.getBillableAmount();
                                                        
                            }
                        }
                        
                        
                        
                    }
                    
                    for (PaymentHeader payment : paymentofStudent) {
                        
                        if (DateUtil.getDateWithOutTime(payment.getTransactionDate()).compareTo(paymentPlanStartDate) >= 0 && DateUtil
                                .getDateWithOutTime(payment.getTransactionDate()).compareTo(DateUtil.getDateWithOutTime(payPlanSchedule.getPaymentDate())) <= 0) {
                            
                            totalBillAmountFromStartOfPaymentPlanUptoScheduleDate = totalBillAmountFromStartOfPaymentPlanUptoScheduleDate
                                    + payment.getAmount();
                        
                                                        
                        }

                    }

                  

                    List<ReceiptHeader> receiptTillScheduleDateFromPreviousInstallmentDate = new ArrayList<>(0);
                    for (ReceiptHeader receipt : receiptsOfStudent) {
                        
                        // The first installment takes all receipts from the plan start to its
                        // payment date; later ones take receipts after the previous payment date.
                        if (scheduleNumber == 1) {
                            
                            if (DateUtil.getDateWithOutTime(receipt.getTransactionDate()).compareTo(paymentPlanStartDate) >= 0
                                    && DateUtil.getDateWithOutTime(receipt.getTransactionDate())
                                            .compareTo(DateUtil.getDateWithOutTime(payPlanSchedule.getPaymentDate())) <= 0) {
                                
                                receiptTillScheduleDateFromPreviousInstallmentDate.add(receipt);
                            }
                            
                        } else if (DateUtil
                                .getDateWithOutTime(receipt.getTransactionDate())
                                .compareTo(scheduleToScheduleDateMap.get(scheduleNumber - 1)) > 0 && DateUtil
                                        .getDateWithOutTime(receipt.getTransactionDate())
                                        .compareTo(DateUtil.getDateWithOutTime(payPlanSchedule.getPaymentDate())) <= 0) {

                            receiptTillScheduleDateFromPreviousInstallmentDate.add(receipt);

                        }
                    }

                    

                    for (ReceiptHeader receipt : receiptTillScheduleDateFromPreviousInstallmentDate) {
                        
                        reeceiptAmountFromPreviousScheduleToCurrentSchedule = reeceiptAmountFromPreviousScheduleToCurrentSchedule
                                + receipt.getAmount();

                        receiptAmountToDeduct = receiptAmountToDeduct + receipt.getAmount();
                        
                    }
                    
                    // The window's receipts become the paid amount for every installment here, the
                    // first included.
                    payPlanSchedule.setAmountPaidForCurrentSchedule(reeceiptAmountFromPreviousScheduleToCurrentSchedule);

                }

                // subtracting this amount, as the amount of the previoius plan is being sent to
                // the next plan, so to make it zero subtracting it.
                double outstandingAmountFromStartOfPaymentPlanUptoScheduleDate;
                // The first installment keeps its receipts in the outstanding figure; they only
                // decide its status.
                if (scheduleNumber == 1) {
                    outstandingAmountFromStartOfPaymentPlanUptoScheduleDate = totalBillAmountFromStartOfPaymentPlanUptoScheduleDate
                            ;
                    
                } else {
                    outstandingAmountFromStartOfPaymentPlanUptoScheduleDate = totalBillAmountFromStartOfPaymentPlanUptoScheduleDate;
                    payPlanSchedule.setAmountPaidForCurrentSchedule(reeceiptAmountFromPreviousScheduleToCurrentSchedule);
                }
                // Actual amount to be paid for the current plan(before deduction of payment amount paid for the previous plan )

                outstandingAmountFromStartOfPaymentPlanUptoScheduleDate = outstandingAmountFromStartOfPaymentPlanUptoScheduleDate
                        - finalTotalAmount;

                WSPaymentPlanSchedule wsPaymentPlanSchedule = mapper.map(payPlanSchedule, 
                         WSPaymentPlanSchedule.class);

                if (scheduleNumber == 1) { // First installment
                    if (payPlanSchedule.getAmountType() == AmountType.PERCENTAGE) { // Installment with percentage
                        
                        // Example: an outstanding of 1000 at 30 percent asks for 300, and the
                        // installment is Paid once the window's receipts reach 300.
                        double amountToBePaid = outstandingAmountFromStartOfPaymentPlanUptoScheduleDate
                                * payPlanSchedule.getAmount() / 100;

                        if (amountToBePaid <= 0l) {

                            wsPaymentPlanSchedule.setStatus("Paid");

                        } else if (reeceiptAmountFromPreviousScheduleToCurrentSchedule >= amountToBePaid) {

                            wsPaymentPlanSchedule.setStatus("Paid");

                        } else {
                            wsPaymentPlanSchedule.setStatus("Not Paid");
                        }

                        if (amountToBePaid <= 0l) {

                            wsPaymentPlanSchedule.setAmountTobePaid(0.0);

                        } else {

                            wsPaymentPlanSchedule.setAmountTobePaid(amountToBePaid);
                        }

                       
                        sequenceToAmountTobePaidMap.put(scheduleNumber, amountToBePaid);
                    } else { // Installment with fixed amount

                        

                        wsPaymentPlanSchedule.setAmountTobePaid(payPlanSchedule.getAmount());

                        if (reeceiptAmountFromPreviousScheduleToCurrentSchedule >= payPlanSchedule.getAmount()) {

                            wsPaymentPlanSchedule.setStatus("Paid");

                        } else {

                            wsPaymentPlanSchedule.setStatus("Not Paid");

                        }

                        sequenceToAmountTobePaidMap.put(scheduleNumber, payPlanSchedule.getAmount());
                    }

                } else {
                    // Same projection rule as the cut-off branch, so projected DTOs carry an
                    // amount but no status of their own.
                    if (payPlanSchedule.getPaymentDate().compareTo(currentDate) > 0 && DateUtil.getDateWithOutTime(currentDate).compareTo(
                            scheduleToScheduleDateMap.get(scheduleNumber - 1)) <= 0) {

                        double amountToBePaid = 0;
                        if (payPlanSchedule.getAmountType() == AmountType.PERCENTAGE) {

                            if (outstandingAmountForFutureInstallments == Double.MAX_VALUE) {

                                amountToBePaid = (outstandingAmountFromStartOfPaymentPlanUptoScheduleDate
                                        - sequenceToAmountTobePaidMap.get(scheduleNumber - 1))
                                        * payPlanSchedule.getAmount() / 100;

                                outstandingAmountForFutureInstallments = outstandingAmountFromStartOfPaymentPlanUptoScheduleDate
                                        - sequenceToAmountTobePaidMap.get(scheduleNumber - 1);

                            } else {

                                amountToBePaid = (outstandingAmountForFutureInstallments
                                        - sequenceToAmountTobePaidMap.get(scheduleNumber - 1))
                                        * payPlanSchedule.getAmount() / 100;

                                outstandingAmountForFutureInstallments = outstandingAmountForFutureInstallments
                                        - sequenceToAmountTobePaidMap.get(scheduleNumber - 1);
                            }

                            if (amountToBePaid <= 0l) {

                                wsPaymentPlanSchedule.setAmountTobePaid(0.0);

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

                            // Past or current percentage installments compare the window's
                            // receipts with the amount, and a non-positive amount counts as Paid.
                            double amountToBePaid = outstandingAmountFromStartOfPaymentPlanUptoScheduleDate
                                    * payPlanSchedule.getAmount() / 100;

                            if (amountToBePaid <= 0l) {

                                wsPaymentPlanSchedule.setStatus("Paid");

                            } else if (reeceiptAmountFromPreviousScheduleToCurrentSchedule >= amountToBePaid) {

                                wsPaymentPlanSchedule.setStatus("Paid");

                            } else {
                                wsPaymentPlanSchedule.setStatus("Not Paid");
                            }

                            if (amountToBePaid <= 0l) {

                                wsPaymentPlanSchedule.setAmountTobePaid(0.0);

                            } else {

                                wsPaymentPlanSchedule.setAmountTobePaid(amountToBePaid);
                            }

                            sequenceToAmountTobePaidMap.put(scheduleNumber, amountToBePaid);

                        } else {

                            wsPaymentPlanSchedule.setAmountTobePaid(payPlanSchedule.getAmount());

                            if (reeceiptAmountFromPreviousScheduleToCurrentSchedule >= payPlanSchedule
                                    .getAmount()) {

                                wsPaymentPlanSchedule.setStatus("Paid");

                            } else {

                                wsPaymentPlanSchedule.setStatus("Not Paid");

                            }

                            sequenceToAmountTobePaidMap.put(scheduleNumber, payPlanSchedule.getAmount());

                        }

                    }

                }

                wsPaymentPlanSchedules.add(wsPaymentPlanSchedule);
                
                // Copied after each pass, so the next installment deducts all receipts counted so
                // far.
                finalTotalAmount = receiptAmountToDeduct;
            }
            
    }
	    
	    // Reached by the fallback branch, or when the student is not enrolled, in which case the
	    // list is still null.
	    return wsPaymentPlanSchedules;
	    
	}


	/**
	 * Balance brought into the plan: receivable bill heads minus payable heads, plus payments,
	 * minus receipts, all dated on or before the plan start. Example: receivable 500, payable 100,
	 * payments 50 and receipts 300 give 150, where a positive figure means money owed. Any
	 * schedule number other than 1 returns 0 without querying.
	 */
	private double calculateOpeningBalance(Long studentId, Long scheduleNumber, Date paymentPlanStartDate,
			Boolean isIncludeCancelledTransaction) {
		// A Long compared with an int literal is unboxed, so a null scheduleNumber throws
		// NullPointerException here.
		if (scheduleNumber != 1) return 0.0;

		// The start date is stripped once so every filter compares whole days. The filters keep
		// items not after this day, so the start day itself is included.
		Date planStart = DateUtil.getDateWithOutTime(paymentPlanStartDate);

		// The DAOs receive the raw start date and the cancelled flag, and the date filters below
		// are applied again in memory on whatever they return.
		List<BillHeader> billsOfStudent = billHeaderDAO.findBillsByStudentIdAndDateRange(studentId, paymentPlanStartDate, isIncludeCancelledTransaction);
		List<PaymentHeader> paymentOfStudent = paymentHeaderDAO.findByStudentIdAndDateRange(studentId, paymentPlanStartDate, isIncludeCancelledTransaction);
		List<ReceiptHeader> receiptsOfStudent = receiptHeaderDAO.findByStudentIdAndDateRange(studentId, paymentPlanStartDate, isIncludeCancelledTransaction);

		double billAmount = billsOfStudent.stream()
				.filter(b -> !DateUtil.getDateWithOutTime(b.getBillingDate()).after(planStart))
				.flatMap(b -> b.getBillFeePlanRuleStages().stream())
				.mapToDouble(stage -> {
					// The category comes from each stage's bill header. Stages of any category
					// other than receivable or payable contribute 0.
					if (stage.getBillHeader().getRaiseBillCategory() == RaiseBillCategory.BILL_RECEIVABLE)
						return stage.getBillableAmount();
					else if (stage.getBillHeader().getRaiseBillCategory() == RaiseBillCategory.BILL_PAYABLE)
						return -stage.getBillableAmount();
					return 0.0;
				}).sum();

		double paymentAmount = paymentOfStudent.stream()
				.filter(p -> !DateUtil.getDateWithOutTime(p.getTransactionDate()).after(planStart))
				.mapToDouble(PaymentHeader::getAmount).sum();

		double receiptAmount = receiptsOfStudent.stream()
				.filter(r -> !DateUtil.getDateWithOutTime(r.getTransactionDate()).after(planStart))
				.mapToDouble(ReceiptHeader::getAmount).sum();

		// Payments raise the balance just as bills do, and receipts lower it.
		return billAmount + paymentAmount - receiptAmount;
	}

	/**
	 * Opening balance plus payments minus receipts. Example: opening 300, payments 0 and receipts
	 * 120 give 180; a negative result means the receipts exceed what was owed.
	 */
	public double calculateArrear(double openingBalance,double paymentsofStudent,double receiptsofStudent) {
		return openingBalance + paymentsofStudent - receiptsofStudent;
	}

	/**
	 * Simple interest on the arrear: the arrear times the fixed factor 0.1075 times the days,
	 * divided by 365. Example: an arrear of 1000 for 73 days gives 21.5. A negative arrear gives
	 * negative interest.
	 */
	public double calculateInterestAmount(double arrearAmountFirstInstallment,double percentageAmount,long days) {
		return ((arrearAmountFirstInstallment * 0.1075 * days) / 365);
	}

	/**
	 * Restructured installment calculation. It returns null when the student is not enrolled or
	 * the cut-off row is missing. Bills split into a receivable total and a credit-note total, and
	 * receipts are chosen by getReceiptsForSchedule. Only the first installment adds interest or
	 * subtracts an opening credit. There is no projection branch: every installment gets both an
	 * amount and a status.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<WSPaymentPlanSchedule> findPaymentPlanInstallmentsNewCalculationLogic(Long studentId) {
		DropDown paymentPlanCutOffDate = dropDownDAO.getValDetailByType("PaymentPlan_Cutoff_Date");
		Long setCutOffDay = 0L;
		if (paymentPlanCutOffDate != null && paymentPlanCutOffDate.getValue() != null) {
			setCutOffDay =  Long.valueOf(paymentPlanCutOffDate.getValue());
		}

		List<PaymentPlanSchedule> paymentPlanSchedules = null;
		List<WSPaymentPlanSchedule> wsPaymentPlanSchedules = null;
		PaymentPlan planEnrollment = paymentPlanDAO.whetherStudentEnrolled(studentId, null);
		if (planEnrollment != null && paymentPlanCutOffDate!=null) {
			Long paymentPlanId = planEnrollment.getId();
			paymentPlanSchedules = paymentPlanScheduleDAO.findPaymentPlanScheduleByPaymentPlanId(paymentPlanId);

			List<ReceiptHeader> receiptsOfStudent = receiptHeaderDAO.findByStudentId(studentId);
			List<BillHeader> billsOfStudent = billHeaderDAO.findByStudentId(studentId);
			List<PaymentHeader> paymentsOfStudent = paymentHeaderDAO.findByStudentId(studentId);

			Date today = DateUtil.getTodaysDateWithoutTime();
			Date planStartDate = null;
			Date planEndDate = null;

			// Plan dates come from the first schedule's plan and are read only when at least one
			// schedule exists, since the loop is their only user.
			if (!paymentPlanSchedules.isEmpty()) {
				planStartDate = paymentPlanSchedules.get(0).getPaymentPlan().getPlanStartDate();
				planEndDate = paymentPlanSchedules.get(0).getPaymentPlan().getPlanEndDate();
			}
			Map<Long, Date> scheduleToScheduleDateMap = new HashMap<>();
			for (PaymentPlanSchedule schedule : paymentPlanSchedules) {
				scheduleToScheduleDateMap.put(schedule.getSequence().longValue(), DateUtil.getDateWithOutTime(schedule.getPaymentDate()));
			}
			Map<Long, Double> sequenceToAmountToBePaidMap = new HashMap<>();
			wsPaymentPlanSchedules = new ArrayList<>(paymentPlanSchedules.size());
			Long scheduleNumber = 0L;
			// receiptAmountToDeduct gathers every receipt taken so far, and finalTotalAmount
			// copies it at the end of each pass, so each later installment deducts the earlier
			// receipts.
			double receiptAmountToDeduct = 0.0;
			double receiptAmountPaidForFirstInstallment = 0.0;
			double finalTotalAmount = 0.0;

			for (PaymentPlanSchedule schedule : paymentPlanSchedules) {
				scheduleNumber++;
				// Each installment gets its own cut-off from its payment date and the configured
				// day.
				Date installmentCutoffDate = getInstallmentCutoffDate(schedule.getPaymentDate(), setCutOffDay);
				double totalBillAmount = 0.0;
				double totalCreditNoteAmount = 0.0;
				double totalPaymentAmount = 0.0;
				double receiptFromPrevious = 0.0;
				double openingBalanceAmount = 0.0;
				double interestAmount = 0.0;
				double outstandingAmount = 0.0;
				double finalInstallmentAmount = 0.0;
				double arrearAmount = 0.0;

				// Both bounds are stripped of time, so the bill and payment windows compare whole
				// days.
				Date cutoffDate = DateUtil.getDateWithOutTime(installmentCutoffDate);
				Date planStart = DateUtil.getDateWithOutTime(planStartDate);

				// 1. Bills and Credit Notes till Cut-off Date for current Installment
				List<BillHeader> billsTillDate = getBillsBetweenDates(billsOfStudent, planStart, cutoffDate);
				// The opening balance is queried once, for the first installment only; later
				// installments keep 0.
				if (scheduleNumber == 1) {
					openingBalanceAmount = calculateOpeningBalance(studentId, scheduleNumber, planStartDate,false);
					System.out.println("openingBalanceAmount: " + openingBalanceAmount);
				}

				// Receivable heads go to totalBillAmount. Every other category, payable or not,
				// goes to totalCreditNoteAmount, which is subtracted later.
				for (BillHeader bill : billsTillDate) {
					for (BillFeePlanRuleStage head : bill.getBillFeePlanRuleStages()) {
						if (head.getBillHeader().getRaiseBillCategory() == RaiseBillCategory.BILL_RECEIVABLE) {
							totalBillAmount += head.getBillableAmount();
						} else {
							totalCreditNoteAmount += head.getBillableAmount();
						}
					}
				}
				if (scheduleNumber == 1) {
					System.out.println("total Bill Amount: " + totalBillAmount);
					System.out.println("total Credit Note Amount: " + totalCreditNoteAmount);
				}

				// 2. Payments till Cut-off Date
				for (PaymentHeader payment : paymentsOfStudent) {
					Date txnDate = DateUtil.getDateWithOutTime(payment.getTransactionDate());
					// Payments in the window raise both the payment total used for the arrear and
					// the bill total used for the outstanding amount.
					if (txnDate.compareTo(planStart) >= 0 && txnDate.compareTo(cutoffDate) <= 0) {
						totalPaymentAmount += payment.getAmount();
						totalBillAmount += payment.getAmount();
					}
				}
				if (scheduleNumber == 1) {
					System.out.println("total Bill Amount with Payment: " + totalBillAmount);
				}

				// 3. Receipts for current Installment
				List<ReceiptHeader> receiptsToConsider = getReceiptsForSchedule(
						receiptsOfStudent, scheduleNumber, planStart, cutoffDate, scheduleToScheduleDateMap, schedule);
				// Each receipt adds to this installment's figure and to the running deduction; on
				// the first pass it also adds to the first-installment paid amount.
				for (ReceiptHeader receipt : receiptsToConsider) {
					receiptFromPrevious += receipt.getAmount();
					receiptAmountToDeduct += receipt.getAmount();
					if(scheduleNumber == 1) {
						receiptAmountPaidForFirstInstallment += receipt.getAmount();
					}
				}
				if(scheduleNumber == 1) {
					System.out.println("total Recipt Amount : " + receiptAmountPaidForFirstInstallment);
				}
				// 4. Outstanding Amount
				if (scheduleNumber == 1) {
					// The first installment deducts nothing here, since its receipts only decide
					// its status. Example for a later installment: bills and payments 1200, credit
					// notes 200 and 300 received in earlier windows give 700.
					outstandingAmount = totalBillAmount - totalCreditNoteAmount;
				} else {
					outstandingAmount = totalBillAmount - totalCreditNoteAmount - finalTotalAmount;
				}

				// Dozer copies the schedule into a new DTO before the amount and status are set on
				// it.
				WSPaymentPlanSchedule wsSchedule = mapper.map(schedule, WSPaymentPlanSchedule.class);

				// 5. Installment Amount
				double amountToBePaid = (schedule.getAmountType() == AmountType.PERCENTAGE)
						? (outstandingAmount * schedule.getAmount().doubleValue() / 100)
						: schedule.getAmount().doubleValue();

				// The installment amount is the schedule's percentage of the outstanding amount,
				// or the fixed schedule amount; doubleValue is called on it, so a null amount
				// throws. The remaining steps adjust that amount for the first installment only.
				if (scheduleNumber == 1) {
					// The arrear sets the opening balance against the first window's payments and
					// receipts.
					arrearAmount = calculateArrear(openingBalanceAmount,totalPaymentAmount,receiptFromPrevious);
					System.out.println("total arrearAmount: " + arrearAmount);
					System.out.println("total outstandingAmount: " + outstandingAmount);
					System.out.println("total Installment as per PaymentPlan: " + amountToBePaid);

					// 6. Interest Calculation
					long days = ChronoUnit.DAYS.between(
							planStart.toInstant().atZone(ZoneId.systemDefault()).toLocalDate(),
							cutoffDate.toInstant().atZone(ZoneId.systemDefault()).toLocalDate());
					// Days run from the plan start to the cut-off as whole local dates. Example: a
					// positive opening balance of 300 adds interest on the arrear; an opening
					// credit of -500 against an installment of 300 gives max(0, -200) = 0, while
					// -100 gives 200.
					if (openingBalanceAmount > 0) {
						interestAmount = calculateInterestAmount(arrearAmount, schedule.getAmount().doubleValue(), days);
						amountToBePaid += interestAmount;
					} else if (openingBalanceAmount < 0) {
						amountToBePaid = Math.max(0, amountToBePaid + openingBalanceAmount);
						interestAmount = 0;
					} else {
						interestAmount = 0.0;
					}
				}
				if (scheduleNumber == 1) {
					System.out.println("total interestAmount: " + interestAmount);
				}


				// 7. Final amount
				finalInstallmentAmount = arrearAmount + amountToBePaid;
				// finalInstallmentAmount also adds the arrear, but that sum is only printed. The
				// DTO below receives the installment amount floored at zero.
				System.out.println("Final amount to be paid: " + finalInstallmentAmount);
				// The floor applies to the DTO only. The map and the status check use the
				// unfloored amount.
				wsSchedule.setAmountTobePaid(Math.max(0, amountToBePaid));
				sequenceToAmountToBePaidMap.put(scheduleNumber, amountToBePaid);
				// 8. Status Checks
				boolean isPaid = (scheduleNumber == 1) ? receiptAmountPaidForFirstInstallment >= amountToBePaid : receiptFromPrevious >= amountToBePaid;
				// The first installment compares receipts from the plan start to the cut-off;
				// later ones compare receipts after the previous payment date. A non-positive
				// amount always counts as Paid.
				wsSchedule.setStatus(isPaid|| amountToBePaid<=0 ? "Paid" : "Not Paid");

				wsPaymentPlanSchedules.add(wsSchedule);
				// Copied after each pass, so the next installment's outstanding amount deducts all
				// receipts counted so far.
				finalTotalAmount = receiptAmountToDeduct;
			}
		}
		return wsPaymentPlanSchedules;
	}

	/**
	 * Keeps bills whose time-stripped billing date lies between from and to, both included. The
	 * from bound must carry no time of day, or bills on that day are dropped.
	 */
	private List<BillHeader> getBillsBetweenDates(List<BillHeader> bills, Date from, Date to) {
		return bills.stream()
				.filter(bill -> {
					Date billingDate = DateUtil.getDateWithOutTime(bill.getBillingDate());
					return billingDate.compareTo(from) >= 0 && billingDate.compareTo(to) <= 0;
				})
				.collect(Collectors.toList());
	}

	/**
	 * Picks the receipts that belong to one installment, comparing time-stripped receipt dates.
	 */
	private List<ReceiptHeader> getReceiptsForSchedule(List<ReceiptHeader> receipts, Long scheduleNumber,
			Date planStart, Date cutoffDate, Map<Long, Date> scheduleMap, PaymentPlanSchedule schedule) {
		return receipts.stream()
				.filter(receipt -> {
					Date receiptDate = DateUtil.getDateWithOutTime(receipt.getTransactionDate());
					// First installment: receipts from the plan start to the cut-off, both
					// included; receipts after the cut-off are not taken.
					if (scheduleNumber == 1) {
						return receiptDate.compareTo(planStart) >= 0 && receiptDate.compareTo(cutoffDate) <= 0;
					} else {
						// Later installments take receipts after the previous schedule's stored
						// date, up to this schedule's raw payment date; a stripped receipt date on
						// that day never exceeds it. A missing previous entry makes the comparison
						// throw.
						return receiptDate.compareTo(scheduleMap.get(scheduleNumber - 1)) > 0
								&& receiptDate.compareTo(schedule.getPaymentDate()) <= 0;
					}
				})
				.collect(Collectors.toList());
	}


	/**
	 * Installment calculation that queries each window from the DAOs and carries a
	 * WSBillInterestAmount from one installment to the next. Besides amount and status, it sets
	 * each DTO's amount field to an arrear figure. It adds stored interest bills not yet added and
	 * flags them through the interest-calculation DAO. It returns null when the student is not
	 * enrolled or the cut-off row is missing.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<WSPaymentPlanSchedule> findPaymentPlanInstallmentsNewDaysWiseIntrestCalculationLogic(Long studentId) {
		DropDown paymentPlanCutoffDate = dropDownDAO.getValDetailByType("PaymentPlan_Cutoff_Date");
		// The interest-rate row is parsed with Double.parseDouble, so a non-numeric value throws
		// NumberFormatException.
		DropDown interestRateDropdown = dropDownDAO.getValDetailByType("Payment_Plan_Interest_Rate");
		Long configuredCutoffDay = 0L;
		double configuredInterestRate = 0.0;
		if ((paymentPlanCutoffDate != null) && (paymentPlanCutoffDate.getValue() != null)) {
			configuredCutoffDay = Long.valueOf(paymentPlanCutoffDate.getValue());
		}
		if ((interestRateDropdown != null) && (interestRateDropdown.getValue() != null)) {
			configuredInterestRate = Double.parseDouble(interestRateDropdown.getValue());
		}
		List<PaymentPlanSchedule> paymentPlanSchedules = null;
		List<WSPaymentPlanSchedule> wsPaymentPlanSchedules = null;
		PaymentPlan planEnrollment = this.paymentPlanDAO.whetherStudentEnrolled(studentId, null);
		if ((planEnrollment != null) && (paymentPlanCutoffDate != null)) {
			Long paymentPlanId = planEnrollment.getId();
			paymentPlanSchedules = this.paymentPlanScheduleDAO.findPaymentPlanScheduleByPaymentPlanId(paymentPlanId);
			List<ReceiptHeader> receiptHeader = this.receiptHeaderDAO.findByStudentId(studentId);
			Date currentDate = DateUtil.getTodaysDateWithoutTime();

			Date planStartDate = null;
			Date planEndDate = null;
			// Both plan dates are stripped here, unlike in the older variants, so later
			// comparisons against planStartDate compare whole days.
			if (!(paymentPlanSchedules.isEmpty())) {
				planStartDate = DateUtil
						.getDateWithOutTime(paymentPlanSchedules.get(0).getPaymentPlan().getPlanStartDate());
				planEndDate = DateUtil
						.getDateWithOutTime(paymentPlanSchedules.get(0).getPaymentPlan().getPlanEndDate());
			}
			// Schedule dates keyed by sequence. The later branch reads the previous position to
			// start its receipt window the day after.
			Map<Long, Date> scheduleToScheduleDateMap = new HashMap<>();
			for (PaymentPlanSchedule schedule : paymentPlanSchedules) {
				scheduleToScheduleDateMap.put(schedule.getSequence().longValue(),
						DateUtil.getDateWithOutTime(schedule.getPaymentDate()));
			}
			Map<Long, Double> sequenceToAmountToBePaidMap = new HashMap<>();
			wsPaymentPlanSchedules = new ArrayList<>(paymentPlanSchedules.size());
			Long installmentSequence = 0L;

			// Receipt totals carried across installments live in installmentdtails instead of
			// loose running sums.
			double totalReceiptBalance = 0.0;
			double advanceAmountPaidReceiptBalance = 0.0;
			// carriedForwardCredit is overwritten only when an installment's receipts cover its
			// final amount. Otherwise the value from an earlier installment is stored again with
			// the current one.
			double carriedForwardCredit = 0.0;
			List<Date> installmentCutoffDates = new ArrayList<Date>();
			// Maps each position to its WSBillInterestAmount. The next pass reads the previous
			// entry for outstanding, installment amount, final amount, arrear, receipts, payment
			// date and status.
			Map<Long, WSBillInterestAmount> installmentdtails = new HashMap<Long, WSBillInterestAmount>();
			// Declared outside the loop but reassigned in both branches of every pass, so it
			// always holds the current installment's after-cut-off receipts when stored.
			double reeceiptAmountForoCurrentSchedule = 0.00;

			for (PaymentPlanSchedule schedule : paymentPlanSchedules) {
				Set<SchedulePaymentMode> schedulePaymentModesList = schedule.getSchedulePaymentModes();
				// A schedule with a payment mode named Debit Order, compared ignoring case, never
				// has interest bills added.
				boolean hasDebitOrder = schedulePaymentModesList.stream().anyMatch(model -> model.getFeePaymentMode() != null
						&& "Debit Order".equalsIgnoreCase(model.getFeePaymentMode().getPaymentModeName()));

				Date paymentDate = DateUtil.getDateWithOutTime(schedule.getPaymentDate());
				List<BillHeader> billsOfStudentBetweenPlanStartAndCutoffDate = new ArrayList<>();
				List<BillHeader> cancelledBillsOfStudentBetweenPlanStartAndCutoffDate = new ArrayList<>();
				List<BillHeader> cancelledCreditNotesOfStudentBetweenPlanStartAndCutoffDate = new ArrayList<>();
				List<BillHeader> cancelledBillsBeforePaymentPlanStartDate = new ArrayList<>();
				List<BillHeader> creditNotesBeforePaymentPlanStartDate = new ArrayList<>();
				List<PaymentHeader> paymentsOfStudentBetweenPlanStartAndCutoffDate = new ArrayList<>();
				List<PaymentHeader> cancelledPaymentsOfStudentBetweenPlanStartAndCutoffDate = new ArrayList<>();
				List<PaymentHeader> cancelledPaymentsBeforePaymentPlanStartDate = new ArrayList<>();
				List<ReceiptHeader> receiptsOfStudentBetweenPlanStartAndCutoffDate = new ArrayList<>();
				List<ReceiptHeader> cancelledReceiptsOfStudentBetweenPlanStartAndCutoffDate = new ArrayList<>();
				List<ReceiptHeader> cancelledReceiptBeforePaymentPlanStartDate = new ArrayList<>();
				Long previousInstallmentSequence = installmentSequence;
				installmentSequence = installmentSequence + 1L;

				Date installmentCutoffDate = getInstallmentCutoffDate(schedule.getPaymentDate(), configuredCutoffDay);
				Date cutoffDate = DateUtil.getDateWithOutTime(installmentCutoffDate);
				installmentCutoffDates.add(cutoffDate);
				Date planStart = planStartDate;
				Date fromDate = null;
				Date lastPaymentDate = null;
				Boolean isIncludeCancelledTransaction = false;
				Boolean isFutureInstallment = false;
				LocalDate currentLocalDate = currentDate.toInstant().atZone(ZoneId.systemDefault()).toLocalDate();
				YearMonth currentMonth = YearMonth.from(currentLocalDate);
				LocalDate paymentLocalDate = paymentDate.toInstant().atZone(ZoneId.systemDefault()).toLocalDate();
				YearMonth paymentMonth = YearMonth.from(paymentLocalDate);
				LocalDate cutoffDateToLocalDate = cutoffDate.toInstant().atZone(ZoneId.systemDefault()).toLocalDate();

				if (!paymentMonth.equals(currentMonth)) {
					isFutureInstallment = true;
				}
				LocalDate currentoffLocal = currentDate.toInstant().atZone(ZoneId.systemDefault()).toLocalDate();
				List<Long> studentIds = new ArrayList<Long>();
				studentIds.add(studentId);
				// A student on either scholarship list gets no interest bills added. Both lists
				// are queried again for every installment with the same single id.
				List<Long> studentList = scholarshipService.findAllDepartmentalScholarshipStudents(studentIds);
				List<Long> studentList2 = scholarshipService.findAllScholarshipNominateStudents(studentIds);
				long days;
				// The first window starts at the plan start, and days counts from the plan start
				// to the cut-off.
				if (installmentSequence == 1L) {
					LocalDate date = cutoffDate.toInstant().atZone(ZoneId.systemDefault()).toLocalDate();
					days = ChronoUnit.DAYS.between(
							planStartDate.toInstant().atZone(ZoneId.systemDefault()).toLocalDate(), date);
					// The DAOs' cancelled-transaction flag is set only when the cut-off is already
					// before today.
					if (date.isBefore(currentoffLocal)) {
						isIncludeCancelledTransaction = true;

					}
					billsOfStudentBetweenPlanStartAndCutoffDate = billHeaderDAO
							.findByStudentIdAndPlanStartAndCutoffDate(studentId, planStart, cutoffDate,
									isIncludeCancelledTransaction);
					paymentsOfStudentBetweenPlanStartAndCutoffDate = paymentHeaderDAO
							.findByStudentIdAndPlanStartAndCutoffDate(studentId, planStart, cutoffDate,
									isIncludeCancelledTransaction);
					// Receipts run to the payment date, not the cut-off, so those paid between the
					// two can be told apart below.
					receiptsOfStudentBetweenPlanStartAndCutoffDate = receiptHeaderDAO
							.findByStudentIdAndPlanStartAndCutoffDate(studentId, planStart, paymentDate,
									isIncludeCancelledTransaction);

					// Cancelled bills and cancelled credit notes come from the same query, told
					// apart by the category text passed.
					cancelledBillsOfStudentBetweenPlanStartAndCutoffDate = billHeaderDAO
							.findCancelledBillByStudentIdAndPlanStartAndCutoffDate(studentId, planStart, cutoffDate,
									"Bill Receivable");
					cancelledCreditNotesOfStudentBetweenPlanStartAndCutoffDate = billHeaderDAO
							.findCancelledBillByStudentIdAndPlanStartAndCutoffDate(studentId, planStart, cutoffDate,
									"Bill Payable");
					cancelledPaymentsOfStudentBetweenPlanStartAndCutoffDate = paymentHeaderDAO
							.findCancelledPaymentByStudentIdAndPlanStartAndCutoffDate(studentId, planStart,
									cutoffDate);

					cancelledReceiptsOfStudentBetweenPlanStartAndCutoffDate = receiptHeaderDAO
							.findCancelledReceiptByStudentIdAndPlanStartAndCutoffDate(studentId, planStart,
									cutoffDate);

				} else {
					// The current cut-off was appended above, so the second-to-last entry is the
					// previous one. Example: a previous cut-off on the 25th gives a window from
					// the 26th to the 25th of the next month, and with a 28-day month between,
					// days is 27.
					Date lastInstallmentCutoffDate = installmentCutoffDates.get(installmentCutoffDates.size() - 2);
					fromDate = DateUtil.getDatePlusOne(lastInstallmentCutoffDate);
					// Receipts start the day after the previous payment date, so a receipt on that
					// date belongs only to the previous installment.
					lastPaymentDate = scheduleToScheduleDateMap.get(installmentSequence - 1L);
					lastPaymentDate = DateUtil.getDatePlusOne(lastPaymentDate);
					LocalDate date = cutoffDate.toInstant().atZone(ZoneId.systemDefault()).toLocalDate();
					days = ChronoUnit.DAYS.between(
							fromDate.toInstant().atZone(ZoneId.systemDefault()).toLocalDate(), date);
					if (date.isBefore(currentoffLocal)) {
						isIncludeCancelledTransaction = true;
					}
					billsOfStudentBetweenPlanStartAndCutoffDate = billHeaderDAO
							.findByStudentIdAndPlanStartAndCutoffDate(studentId, fromDate, cutoffDate,
									isIncludeCancelledTransaction);

					paymentsOfStudentBetweenPlanStartAndCutoffDate = paymentHeaderDAO
							.findByStudentIdAndPlanStartAndCutoffDate(studentId, fromDate, cutoffDate,
									isIncludeCancelledTransaction);

					receiptsOfStudentBetweenPlanStartAndCutoffDate = receiptHeaderDAO
							.findByStudentIdAndPlanStartAndCutoffDate(studentId, lastPaymentDate, paymentDate,
									isIncludeCancelledTransaction);

					cancelledBillsOfStudentBetweenPlanStartAndCutoffDate = billHeaderDAO
							.findCancelledBillByStudentIdAndPlanStartAndCutoffDate(studentId, fromDate, cutoffDate,
									"Bill Receivable");
					cancelledCreditNotesOfStudentBetweenPlanStartAndCutoffDate = billHeaderDAO
							.findCancelledBillByStudentIdAndPlanStartAndCutoffDate(studentId, fromDate, cutoffDate,
									"Bill Payable");
					cancelledPaymentsOfStudentBetweenPlanStartAndCutoffDate = paymentHeaderDAO
							.findCancelledPaymentByStudentIdAndPlanStartAndCutoffDate(studentId, fromDate,
									cutoffDate);
					// Cancelled receipts start after the previous payment date but end at the
					// cut-off, unlike live receipts, which run to the payment date.
					cancelledReceiptsOfStudentBetweenPlanStartAndCutoffDate = receiptHeaderDAO
							.findCancelledReceiptByStudentIdAndPlanStartAndCutoffDate(studentId, lastPaymentDate,
									cutoffDate);

				}
				List<ReceiptHeader> receiptTillScheduleDateFromPreviousInstallmentDate = new ArrayList<ReceiptHeader>(
						0);
				List<ReceiptHeader> receiptForFirstSchedule = new ArrayList<ReceiptHeader>(0);

				double openingBalanceAmount = 0.0;
				// The opening balance is queried only for the first installment, with false passed
				// as the cancelled flag.
				if (installmentSequence == 1L) {
					openingBalanceAmount = calculateOpeningBalance(studentId, installmentSequence, planStartDate,
							false);
				}
				// Nets receivable against all other heads of the window's bills. Cancelled items
				// are summed separately by header total.
				double totalBillAmount = calculateTotalBillAmount(billsOfStudentBetweenPlanStartAndCutoffDate);
				double totalPaymentAmount = paymentsOfStudentBetweenPlanStartAndCutoffDate.stream()
						.mapToDouble(PaymentHeader::getAmount).sum();
				double receiptAmount = receiptsOfStudentBetweenPlanStartAndCutoffDate.stream()
						.mapToDouble(ReceiptHeader::getAmount).sum();
				double totalCancelledBillAmount = cancelledBillsOfStudentBetweenPlanStartAndCutoffDate.stream()
						.mapToDouble(BillHeader::getTotalAmount).sum();
				double totalCancelledCreditNoteAmount = cancelledCreditNotesOfStudentBetweenPlanStartAndCutoffDate
						.stream().mapToDouble(BillHeader::getTotalAmount).sum();
				double totalCancelledPaymentAmount = cancelledPaymentsOfStudentBetweenPlanStartAndCutoffDate.stream()
						.mapToDouble(PaymentHeader::getAmount).sum();
				double totalCancelledReceiptAmount = cancelledReceiptsOfStudentBetweenPlanStartAndCutoffDate.stream()
						.mapToDouble(ReceiptHeader::getAmount).sum();

				// Cancelled bills dated strictly before the plan start, and the other cancelled
				// items dated on or before it, are split out. Their sums are removed from the
				// window totals below and later adjust the arrear of non-first installments.
				for (BillHeader billHeader : cancelledBillsOfStudentBetweenPlanStartAndCutoffDate) {
					if (DateUtil.getDateWithOutTime(billHeader.getBillingDate()).compareTo(planStartDate) < 0) {
						cancelledBillsBeforePaymentPlanStartDate.add(billHeader);
					}
				}

				for (BillHeader billHeader : cancelledCreditNotesOfStudentBetweenPlanStartAndCutoffDate) {
					if (DateUtil.getDateWithOutTime(billHeader.getBillingDate()).compareTo(planStartDate) <= 0) {
						creditNotesBeforePaymentPlanStartDate.add(billHeader);
					}
				}

				for (PaymentHeader paymentHeader : cancelledPaymentsOfStudentBetweenPlanStartAndCutoffDate) {
					if (DateUtil.getDateWithOutTime(paymentHeader.getTransactionDate()).compareTo(planStartDate) <= 0) {
						cancelledPaymentsBeforePaymentPlanStartDate.add(paymentHeader);
					}
				}

				for (ReceiptHeader receipttHeader : cancelledReceiptsOfStudentBetweenPlanStartAndCutoffDate) {
					if (DateUtil.getDateWithOutTime(receipttHeader.getTransactionDate())
							.compareTo(planStartDate) <= 0) {
						cancelledReceiptBeforePaymentPlanStartDate.add(receipttHeader);
					}
				}

				double totalcancelledBillsBeforePaymentPlanStartDateaAmount = cancelledBillsBeforePaymentPlanStartDate
						.stream().mapToDouble(BillHeader::getTotalAmount).sum();
				double totalcreditNotesBeforePaymentPlanStartDateAmount = creditNotesBeforePaymentPlanStartDate.stream()
						.mapToDouble(BillHeader::getTotalAmount).sum();
				double totalcancelledPaymentsBeforePaymentPlanStartDateAmount = cancelledPaymentsBeforePaymentPlanStartDate
						.stream().mapToDouble(PaymentHeader::getAmount).sum();
				double totalCancelledReceiptBeforePaymentPlanStartDateAmount = cancelledReceiptBeforePaymentPlanStartDate
						.stream().mapToDouble(ReceiptHeader::getAmount).sum();

				// Example: cancelled bills of 200 in the window, 50 of them before the plan start,
				// leave 150 for the outstanding adjustment.
				totalCancelledBillAmount = totalCancelledBillAmount - totalcancelledBillsBeforePaymentPlanStartDateaAmount;
				totalCancelledCreditNoteAmount = totalCancelledCreditNoteAmount
						- totalcreditNotesBeforePaymentPlanStartDateAmount;
				totalCancelledPaymentAmount = totalCancelledPaymentAmount
						- totalcancelledPaymentsBeforePaymentPlanStartDateAmount;
				totalCancelledReceiptAmount = totalCancelledReceiptAmount
						- totalCancelledReceiptBeforePaymentPlanStartDateAmount;

				WSPaymentPlanSchedule dto = mapper.map(schedule, WSPaymentPlanSchedule.class);

				// The outstanding amount starts as this window's net bills plus payments.
				double outstandingAmount = totalBillAmount + totalPaymentAmount;
				double interestAmount = 0.0;
				double finalAmount = 0.0;
				double finalAmountTobePaid = 0.0;
				double arrearAmount = 0.0;
				double amountToBePaid = 0.0;
				System.out.println("---------------Installment No---------------" + installmentSequence);
				if (installmentSequence == 1L) {
					// When outstanding is negative, a cancelled bill deepens the credit.
					// Example: -100 with a cancelled bill of 30 becomes -130. The credit-note branch
					// keeps the result negative: -100 with a credit note of 20 becomes -120.
					if (totalCancelledBillAmount > 0) {
						if (outstandingAmount >= 0) {
							outstandingAmount = outstandingAmount - totalCancelledBillAmount;
						} else {
							outstandingAmount = -(Math.abs(outstandingAmount) + totalCancelledBillAmount);
						}
					}
					if (totalCancelledCreditNoteAmount > 0) {
						if (outstandingAmount >= 0) {
							outstandingAmount = outstandingAmount + totalCancelledCreditNoteAmount;
						} else {
							outstandingAmount = Math.abs(outstandingAmount) + totalCancelledCreditNoteAmount;
							outstandingAmount = -Math.abs(outstandingAmount);
						}
					}
					// A cancelled payment lowers a positive outstanding amount and deepens a
					// negative one: -100 with 40 cancelled becomes -140.
					if (totalCancelledPaymentAmount > 0) {
						if (outstandingAmount >= 0) {
							outstandingAmount = outstandingAmount - totalCancelledPaymentAmount;
						} else {
							outstandingAmount = -(Math.abs(outstandingAmount) + totalCancelledPaymentAmount);
						}
					}
					// A non-negative outstanding amount sets the installment amount. A negative
					// one leaves it at 0 and lets a non-negative opening balance absorb the
					// credit. Example: opening 500 and outstanding -200 give opening 300 and
					// outstanding 0; opening 100 gives outstanding -100 and opening 0.
					if (outstandingAmount >= 0) {
						amountToBePaid = schedule.getAmountType() == AmountType.PERCENTAGE
								? (outstandingAmount * schedule.getAmount().doubleValue()) / 100
								: schedule.getAmount().doubleValue();
					} else {
						if (openingBalanceAmount >= 0) {
							if (openingBalanceAmount > Math.abs(outstandingAmount)) {
								openingBalanceAmount = openingBalanceAmount - Math.abs(outstandingAmount);
								outstandingAmount = 0.00;
							} else {
								outstandingAmount = openingBalanceAmount - Math.abs(outstandingAmount);
								openingBalanceAmount = 0.00;
							}
						}
					}
					// Receipts up to the cut-off reduce the arrear; those after it up to the
					// payment date count as paid for this installment. The cut-off is already
					// stripped, so a receipt on that day falls in the first group.
					for (ReceiptHeader receipt : receiptsOfStudentBetweenPlanStartAndCutoffDate) {
						if (DateUtil.getDateWithOutTime(receipt.getTransactionDate()).compareTo(planStartDate) >= 0
								&& DateUtil.getDateWithOutTime(receipt.getTransactionDate())
										.compareTo(DateUtil.getDateWithOutTime(cutoffDate)) <= 0) {
							receiptTillScheduleDateFromPreviousInstallmentDate.add(receipt);

						}
						if (DateUtil.getDateWithOutTime(receipt.getTransactionDate()).compareTo(cutoffDate) > 0
								&& DateUtil.getDateWithOutTime(receipt.getTransactionDate())
										.compareTo(DateUtil.getDateWithOutTime(paymentDate)) <= 0) {
							receiptForFirstSchedule.add(receipt);
						}
					}
					reeceiptAmountForoCurrentSchedule = receiptForFirstSchedule.stream()
							.mapToDouble(ReceiptHeader::getAmount).sum();
					double reeceiptAmountForArrear = receiptTillScheduleDateFromPreviousInstallmentDate.stream()
							.mapToDouble(ReceiptHeader::getAmount).sum();
					// Example: opening 300, receipts up to the cut-off of 100 and cancelled
					// receipts of 50 give an arrear of 250. Payments are passed as 0 because they
					// already sit in the outstanding amount.
					arrearAmount = calculateArrear(openingBalanceAmount, 0, reeceiptAmountForArrear);
					if (totalCancelledReceiptAmount > 0) {
						arrearAmount = arrearAmount + totalCancelledReceiptAmount;
					}

					List<PaymentPlanInterestCalculation> paymentPlanInterestCalculations = paymentPlanInterestCalculationService
							.findStudentInterestBillsByStudnetIdAndPaymentPlanScheduleId(studentId, schedule.getId());
					// Interest is added only if the plan allows it, the student is on neither
					// scholarship list, interest records exist for this schedule, and no
					// debit-order mode is set.
					if (planEnrollment.getIsInterestApplicable() && studentList.isEmpty() && studentList2.isEmpty()
							&& !paymentPlanInterestCalculations.isEmpty() && !hasDebitOrder) {
						List<PaymentPlanInterestCalculation> billsToBeAdd = paymentPlanInterestCalculationService
								.findStudentInterestBillsNotAddedIntoSchedule(studentId, currentDate);
						// The pending interest bills are summed only when this installment's
						// payment date is still ahead of today.
						if (paymentDate.compareTo(currentDate) > 0) {
							if (!billsToBeAdd.isEmpty()) {
								interestAmount += billsToBeAdd.stream()
										.mapToDouble(bill -> bill.getBillHeader().getTotalAmount()).sum();
							}
						}
						// Only when something was summed is each pending record reloaded by id,
						// set to isBillAdded true and passed to update.
						if (interestAmount > 0) {
							billsToBeAdd.forEach(bill -> {
								PaymentPlanInterestCalculation updatedBill = paymentPlanInterestCalculationDAO
										.findByPaymentPlanInterestCalculationId(bill.getId());
								updatedBill.setIsBillAdded(true);
								paymentPlanInterestCalculationDAO.update(updatedBill);
							});
						}
					}
					System.out.println("openingBalanceAmount: " + openingBalanceAmount);
					System.out.println("interestAmount: " + interestAmount);
					System.out.println("outstandingAmount: " + outstandingAmount);
					System.out.println("Installment as per PaymentPlan:" + amountToBePaid);
					// For the first installment the DTO's amount field shows the arrear instead of
					// the schedule amount Dozer copied.
					dto.setAmount(arrearAmount);

					// Example: an arrear of 250, interest of 20 and an installment of 400 give
					// 670.
					finalAmount = arrearAmount + interestAmount + amountToBePaid;
					finalAmountTobePaid = finalAmount;
					System.out.println("Final amount to be Paid:" + finalAmount);

				} else {
					double finalCancelledAmount = totalCancelledReceiptAmount - totalCancelledBillAmount
							+ totalCancelledCreditNoteAmount + totalCancelledPaymentAmount;
					WSBillInterestAmount value = installmentdtails.get(installmentSequence - 1L);
					// The outstanding amount resumes from what the previous installment left: its
					// outstanding amount less its installment amount, for example 1000 less 400
					// gives 600.
					outstandingAmount = value.getOutstandingAmount() - value.getInstallmentAmount();
					double lastRemainigAmount = 0.0;
					double advanceReceiptAmount = 0.0;
					double lastlArrearAmount = value.getArrearAmount();
					double lastlInstallmentAmount = value.getFinalInstallmentAmount();
					double lastReceiptAmountForoCurrentSchedule = value.getReeceiptAmountForoCurrentSchedule();

					// The previous final amount is compared with its after-cut-off receipts.
					// Example: 400 owed and 300 received leave 100 remaining, while 450 received
					// gives an advance of 50. A non-positive previous final sets the advance to
					// the final amount minus the receipts.
					if (lastlInstallmentAmount > 0) {
						if (lastlInstallmentAmount == lastReceiptAmountForoCurrentSchedule) {
							lastRemainigAmount = 0;
						} else if (lastReceiptAmountForoCurrentSchedule >= lastlInstallmentAmount) {
							advanceReceiptAmount = lastReceiptAmountForoCurrentSchedule - lastlInstallmentAmount;
						} else {
							lastRemainigAmount = lastlInstallmentAmount - lastReceiptAmountForoCurrentSchedule;
						}
					} else {
						advanceReceiptAmount = lastlInstallmentAmount - lastReceiptAmountForoCurrentSchedule;

					}

					// The arrear window opens on the previous payment date and closes at the
					// cut-off. The current window runs from after the cut-off to the payment date
					// and skips receipts marked CANCELLED.
					for (ReceiptHeader receipt : receiptsOfStudentBetweenPlanStartAndCutoffDate) {
						if (DateUtil.getDateWithOutTime(receipt.getTransactionDate())
								.compareTo(value.getPaymentPlanDate()) >= 0
								&& DateUtil.getDateWithOutTime(receipt.getTransactionDate())
										.compareTo(DateUtil.getDateWithOutTime(cutoffDate)) <= 0) {
							receiptTillScheduleDateFromPreviousInstallmentDate.add(receipt);
						}
						if (DateUtil.getDateWithOutTime(receipt.getTransactionDate()).compareTo(cutoffDate) > 0
								&& DateUtil.getDateWithOutTime(receipt.getTransactionDate())
										.compareTo(DateUtil.getDateWithOutTime(paymentDate)) <= 0
								&& receipt.getStatus() != ReceiptStatus.CANCELLED) {
							receiptForFirstSchedule.add(receipt);
						}
					}
					reeceiptAmountForoCurrentSchedule = receiptForFirstSchedule.stream()
							.mapToDouble(ReceiptHeader::getAmount).sum();
					double reeceiptAmountForArrear = receiptTillScheduleDateFromPreviousInstallmentDate.stream()
							.mapToDouble(ReceiptHeader::getAmount).sum();

					// The shortfall less receipts up to the cut-off, rounded half-up to 2 places;
					// it becomes the DTO's amount field. Example: 100 remaining and 40 received
					// give 60.00.
					lastlArrearAmount = lastRemainigAmount - reeceiptAmountForArrear;
					lastlArrearAmount = BigDecimal.valueOf(lastlArrearAmount).setScale(2, RoundingMode.HALF_UP)
							.doubleValue();
					// Both branches add the advance's size, so a negative advance of -30 from a
					// credit installment still adds 30 to the arrear receipts.
					if (advanceReceiptAmount > 0) {
						reeceiptAmountForArrear += advanceReceiptAmount;
					} else {
						reeceiptAmountForArrear += Math.abs(advanceReceiptAmount);
					}

					// This window's net bills and payments are added to the carried-over
					// outstanding amount.
					outstandingAmount = outstandingAmount + totalBillAmount + totalPaymentAmount;

					if (totalCancelledBillAmount > 0) {
						if (outstandingAmount >= 0) {
							outstandingAmount = outstandingAmount - totalCancelledBillAmount;
						} else {
							outstandingAmount = -(Math.abs(outstandingAmount) + totalCancelledBillAmount);
						}
					}
					if (totalCancelledCreditNoteAmount > 0) {
						if (outstandingAmount >= 0) {
							outstandingAmount = outstandingAmount + totalCancelledCreditNoteAmount;
						} else {
							outstandingAmount = Math.abs(outstandingAmount) + totalCancelledCreditNoteAmount;
							outstandingAmount = -Math.abs(outstandingAmount);
						}
					}
					if (totalCancelledPaymentAmount > 0) {
						if (outstandingAmount >= 0) {
							outstandingAmount = outstandingAmount - totalCancelledPaymentAmount;
						} else {
							outstandingAmount = -(Math.abs(outstandingAmount) + totalCancelledPaymentAmount);
						}
					}

					// Example with a negative outstanding amount: 100 remaining against -40 leaves
					// 60 remaining and an outstanding 0, while 30 remaining gives -10 and leaves
					// 0. Receipts after the cut-off then deepen the result, so -10 with 20
					// received becomes -30, and 0 becomes -20.
					if (outstandingAmount >= 0) {
						amountToBePaid = schedule.getAmountType() == AmountType.PERCENTAGE
								? (outstandingAmount * schedule.getAmount().doubleValue()) / 100
								: schedule.getAmount().doubleValue();
					} else {
						if (lastRemainigAmount > Math.abs(outstandingAmount)) {
							lastRemainigAmount = lastRemainigAmount - Math.abs(outstandingAmount);
							outstandingAmount = 0;
						} else {
							outstandingAmount = lastRemainigAmount - Math.abs(outstandingAmount);
							lastRemainigAmount = 0;
						}
						if (reeceiptAmountForoCurrentSchedule > 0) {
							outstandingAmount = Math.abs(outstandingAmount) + reeceiptAmountForoCurrentSchedule;
							outstandingAmount = -Math.abs(outstandingAmount);
						}

					}
					if (lastlInstallmentAmount < 0) {
						arrearAmount = lastlInstallmentAmount;
					}
					// With positive arrear receipts, the arrear is the opening balance, 0 after
					// the first installment, minus those receipts, so 150 received gives -150.
					// Otherwise the arrear takes the receipt figure itself.
					if (reeceiptAmountForArrear > 0) {
						arrearAmount = calculateArrear(openingBalanceAmount, 0, reeceiptAmountForArrear);
					} else {
						arrearAmount = reeceiptAmountForArrear;
					}
					// The shortfall is added back only if the previous installment's date has
					// passed or its final amount was negative, it was not Paid, and a shortfall
					// remains. Example: an arrear of -150 plus 100 remaining gives -50.00.
					if ((value.getPaymentPlanDate().compareTo(currentDate) < 0 || lastlInstallmentAmount < 0)
							&& !(value.getStatus().equalsIgnoreCase("Paid")) && lastRemainigAmount != 0) {
						arrearAmount = arrearAmount + lastRemainigAmount;
						arrearAmount = BigDecimal.valueOf(arrearAmount).setScale(2, RoundingMode.HALF_UP)
								.doubleValue();
					}

					// Cancelled receipts raise the arrear. Items dated before the plan start move
					// it by their own sign: cancelled bills and payments lower it, while credit
					// notes and cancelled receipts raise it.
					if (totalCancelledReceiptAmount > 0) {
						arrearAmount = arrearAmount + totalCancelledReceiptAmount;
					}
					if (totalcancelledBillsBeforePaymentPlanStartDateaAmount > 0) {
						arrearAmount = arrearAmount - totalcancelledBillsBeforePaymentPlanStartDateaAmount;
					}
					if (totalcreditNotesBeforePaymentPlanStartDateAmount > 0) {
						arrearAmount = arrearAmount + totalcreditNotesBeforePaymentPlanStartDateAmount;
					}
					if (totalcancelledPaymentsBeforePaymentPlanStartDateAmount > 0) {
						arrearAmount = arrearAmount - totalcancelledPaymentsBeforePaymentPlanStartDateAmount;
					}
					if (totalCancelledReceiptBeforePaymentPlanStartDateAmount > 0) {
						arrearAmount = arrearAmount + totalCancelledReceiptBeforePaymentPlanStartDateAmount;
					}

					// A negative outstanding amount absorbs the arrear and clears it: -200 with an
					// arrear of 50 gives -150 and an arrear of 0.
					if (outstandingAmount < 0) {
						outstandingAmount = outstandingAmount + arrearAmount;
						arrearAmount = 0.00;
					}

					List<PaymentPlanInterestCalculation> paymentPlanInterestCalculations = paymentPlanInterestCalculationService
							.findStudentInterestBillsByStudnetIdAndPaymentPlanScheduleId(studentId, schedule.getId());
					if (planEnrollment.getIsInterestApplicable() && studentList.isEmpty() && studentList2.isEmpty()
							&& !paymentPlanInterestCalculations.isEmpty() && !hasDebitOrder) {
						List<PaymentPlanInterestCalculation> billsToBeAdd = paymentPlanInterestCalculationService
								.findStudentInterestBillsNotAddedIntoSchedule(studentId, currentDate);
						// For later installments the pending interest bills are summed only when
						// the previous payment date has passed and this one is still ahead of
						// today.
						if (value.getPaymentPlanDate().compareTo(currentDate) < 0) {
							if (paymentDate.compareTo(currentDate) > 0) {
								if (!billsToBeAdd.isEmpty()) {
									interestAmount += billsToBeAdd.stream()
											.mapToDouble(bill -> bill.getBillHeader().getTotalAmount()).sum();
								}
							}
						}

						if (interestAmount > 0) {
							billsToBeAdd.forEach(bill -> {
								PaymentPlanInterestCalculation updatedBill = paymentPlanInterestCalculationDAO
										.findByPaymentPlanInterestCalculationId(bill.getId());
								updatedBill.setIsBillAdded(true);
								paymentPlanInterestCalculationDAO.update(updatedBill);
							});

						}
					}
					System.out.println("openingBalanceAmount: " + openingBalanceAmount);
					System.out.println("lastlOutstanding: " + lastlArrearAmount);
					System.out.println("interestAmount: " + interestAmount);
					System.out.println("outstandingAmount: " + outstandingAmount);
					System.out.println("Installment as per PaymentPlan:" + amountToBePaid);
					dto.setAmount(lastlArrearAmount);
					finalAmount = arrearAmount + interestAmount + amountToBePaid;
					finalAmountTobePaid = finalAmount;
					System.out.println("Final amount to be Paid:" + finalAmount);
				}

				// The figures stored here are what the next pass reads back as value.
				WSBillInterestAmount wsBillInterestAmount = new WSBillInterestAmount();
				wsBillInterestAmount.setTotalDays(days);
				wsBillInterestAmount.setTotalBillAmount(totalBillAmount);
				wsBillInterestAmount.setOutstandingAmount(outstandingAmount);
				wsBillInterestAmount.setInterestAmount(interestAmount);
				wsBillInterestAmount.setInstallmentAmount(amountToBePaid);

				wsBillInterestAmount.setFinalInstallmentAmount(finalAmount);
				wsBillInterestAmount.setArrearAmount(arrearAmount);
				wsBillInterestAmount.setReeceiptAmountForoCurrentSchedule(reeceiptAmountForoCurrentSchedule);
				wsBillInterestAmount.setPaymentPlanDate(schedule.getPaymentDate());
				// Receipts beyond the final amount become the carried-forward credit: 500 received
				// against 420 gives 80.
				if (reeceiptAmountForoCurrentSchedule >= finalAmount) {
					carriedForwardCredit = reeceiptAmountForoCurrentSchedule - finalAmount;
				}
				wsBillInterestAmount.setCarriedForwardCredit(carriedForwardCredit);
				// The amount to be paid is floored at zero, while the stored final amount keeps
				// its sign for the next installment's shortfall logic.
				dto.setAmountTobePaid(Math.max(0, finalAmountTobePaid));
				dto.setAmountPaidForCurrentSchedule(reeceiptAmountForoCurrentSchedule);

				sequenceToAmountToBePaidMap.put(installmentSequence, finalAmount);

				// A non-positive final amount, or after-cut-off receipts at least equal to it,
				// means Paid; both the DTO and the stored details get the same status.
				if (finalAmount <= 0) {
					dto.setStatus("Paid");
					wsBillInterestAmount.setStatus("Paid");
				} else {
					if (finalAmount == reeceiptAmountForoCurrentSchedule) {
						dto.setStatus("Paid");
						wsBillInterestAmount.setStatus("Paid");
					} else if (reeceiptAmountForoCurrentSchedule >= finalAmount) {
						dto.setStatus("Paid");
						wsBillInterestAmount.setStatus("Paid");
					} else {
						dto.setStatus("Not Paid");
						wsBillInterestAmount.setStatus("Not Paid");
					}
				}
				installmentdtails.put(installmentSequence, wsBillInterestAmount);
				wsPaymentPlanSchedules.add(dto);
			}

		}
		return wsPaymentPlanSchedules;

	}

    /**
     * Sums every fee stage across the bills: receivable heads count positive and anything else
     * negative. Example: receivable 800 and payable 100 give 700, and an empty list gives 0.
     */
    private double calculateTotalBillAmount(List<BillHeader> bills) {
        return bills.stream()
                .flatMap(bill -> bill.getBillFeePlanRuleStages().stream())
                .mapToDouble(stage -> stage.getBillHeader().getRaiseBillCategory() == RaiseBillCategory.BILL_RECEIVABLE ?
                        stage.getBillableAmount().doubleValue() : -stage.getBillableAmount().doubleValue())
                .sum();
    }

    /**
     * Sums the payments whose time-stripped date lies between the bounds, both included. The start
     * bound must carry no time of day, or payments on that day are skipped.
     */
    private double calculateTotalPaymentAmount(List<PaymentHeader> list, Date termStartDate, Date dueDate) {
        return list.stream()
                .filter(payment -> {
                    // Normalize payment date to 00:00:00
                    Date paymentDate = DateUtil.getDateWithOutTime(payment.getTransactionDate());

                    // Check if it's within range
                    return paymentDate.compareTo(termStartDate) >= 0 && paymentDate.compareTo(dueDate) <= 0;
                })
                .mapToDouble(PaymentHeader::getAmount)
                .sum();
    }

    /**
     * Walks each day from termStartDate to dueDate, both included, moving a balance that starts at
     * arrearAmount. Each day's bills and payments raise the balance and its receipts lower it. On
     * every day with a positive balance the result is replaced, not added to, by balance times
     * rate/100 times (days elapsed + 1)/365. Example: an arrear of 1000 at rate 12 over a 30-day
     * span with no movements gives 9.86, rounded to 2 places.
     */
    private double calculateInterestAmount(Date termStartDate, Date dueDate, double arrearAmount, List<BillHeader> bills, List<PaymentHeader> payments, List<ReceiptHeader> receipts, double rateOfInterest) {
        // Track daily adjustments
        Map<LocalDate, Double> dailyAdjustments = new TreeMap<>();
        // Bills, payments and receipts are kept in separate per-day maps; merge adds together
        // several items that fall on the same day.
        Map<LocalDate, Double> dailyAdjustmentsPayments = new TreeMap<>();
        Map<LocalDate, Double> dailyAdjustmentsReceipts = new TreeMap<>();
        LocalDate termStartDateL = termStartDate.toInstant().atZone(ZoneId.systemDefault()).toLocalDate();
        LocalDate dueDateL = dueDate.toInstant().atZone(ZoneId.systemDefault()).toLocalDate();
        Date actaultermStartDate = DateUtil.getDateWithOutTime(termStartDate);

        for (BillHeader bill : bills) {
            LocalDate date = bill.getBillingDate().toInstant().atZone(ZoneId.systemDefault()).toLocalDate();
            // Only bills whose local date falls within the span count, and their fee stages are
            // netted as in calculateTotalBillAmount.
            if (!date.isBefore(termStartDateL) && !date.isAfter(dueDateL)) {
                double amount = bill.getBillFeePlanRuleStages().stream()
                        .mapToDouble(stage -> stage.getBillHeader().getRaiseBillCategory() == RaiseBillCategory.BILL_RECEIVABLE
                                ? stage.getBillableAmount().doubleValue()
                                : -stage.getBillableAmount().doubleValue())
                        .sum();
                // Add amount to the respective date
                long days = ChronoUnit.DAYS.between(actaultermStartDate.toInstant().atZone(ZoneId.systemDefault()).toLocalDate(), date);
                // This per-bill interest figure is printed with the bill and does not feed the
                // returned value.
                double interest = arrearAmount * (rateOfInterest / 100.0) * days / 365.0;
                System.out.println("Date: " + date + ", Days: " + days + ", Amount: " + amount + ", Interest: " + interest);
                dailyAdjustments.merge(date, amount, Double::sum);
            }
        }
        for (PaymentHeader ph : payments) {
            // Remove Time Part from the Payment Date
            Date transDate = DateUtil.getDateWithOutTime(ph.getTransactionDate());
            LocalDate date = transDate.toInstant().atZone(ZoneId.systemDefault()).toLocalDate();
            if (!date.isBefore(termStartDateL) && !date.isAfter(dueDateL)) {
                dailyAdjustmentsPayments.merge(date, ph.getAmount(), Double::sum);
            }
        }

        for (ReceiptHeader rh : receipts) {
            // Remove Time Part from the Receipt Date
            Date transDate = DateUtil.getDateWithOutTime(rh.getTransactionDate());
            LocalDate date = transDate.toInstant().atZone(ZoneId.systemDefault()).toLocalDate();
            if (!date.isBefore(termStartDateL) && !date.isAfter(dueDateL)) {
                dailyAdjustmentsReceipts.merge(date, rh.getAmount(), Double::sum);
            }
        }

        // Calculate interest
        double interestAmount = 0.0;
        // The balance starts at the arrear. An arrear of zero or less with no bills or payments
        // leaves the result at 0.
        double balance = arrearAmount;
        long totalDays = 0;
        // Loop through each day in the range

        for (LocalDate date = termStartDateL; !date.isAfter(dueDateL); date = date.plusDays(1)) {
            long days = ChronoUnit.DAYS.between(actaultermStartDate.toInstant().atZone(ZoneId.systemDefault()).toLocalDate(), date);

            double billAmt = dailyAdjustments.getOrDefault(date, 0.0);
            double paymentAmt = dailyAdjustmentsPayments.getOrDefault(date, 0.0);
            double receiptAmt = dailyAdjustmentsReceipts.getOrDefault(date, 0.0);

            // Update balance
            balance += billAmt + paymentAmt - receiptAmt;
            // Adding one counts the start day itself, so on the first day of the span the balance
            // is weighted as one day.
            days = days + 1;

            // Days with a zero or negative balance leave the previous result as it was, so a
            // balance that later turns negative still returns the last positive day's figure.
            if (balance > 0) {
                interestAmount = balance * (rateOfInterest / 100) * (days / 365.0);
            }
            System.out.println("billAmt: " + billAmt + ", paymentAmt: " + paymentAmt + ", receiptAmt: " + receiptAmt + ", date: " + date + ", days: " + days + ", balance: " + balance + ", interestAmount: " + interestAmount + "totalDays:" + totalDays);
        }
        // Round to 2 decimal places
        return Math.round(interestAmount * 100.0) / 100.0;
    }

// Works out, for each installment of a student's payment plan, the interest and arrear figures,
// using the bills, payments, receipts and cancelled items between the plan start and each cutoff date.
// Members used here and declared elsewhere in the class:
//   public static Date getInstallmentCutoffDate(Date date, Long day)
//   private double calculateOpeningBalance(Long studentId, Long scheduleNumber, Date paymentPlanStartDate, Boolean isIncludeCancelledTransaction)
//   public double calculateArrear(double openingBalance, double paymentsofStudent, double receiptsofStudent)
//   public double calculateInterestAmount(double arrearAmountFirstInstallment, double percentageAmount, long days)
//   private double calculateTotalBillAmount(List<BillHeader> bills)
//   private double calculateInterestAmount(Date startDate, Date cutoffDate, double arrearAmount, List<BillHeader> bills, List<PaymentHeader> payments, List<ReceiptHeader> receipts, double ratePercent)

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public Map<Long, WSPaymentPlanInterestCalculation> calculateStudnetInterestAmountForInterestBillCreationForJob(
			Long studentId) {
		// Walks the installments like the days-wise method, but computes interest with the private
		// day-by-day overload at the configured rate instead of adding stored interest bills. It
		// returns one WSPaymentPlanInterestCalculation per schedule, keyed by schedule id and
		// marked as not yet added. The map is empty when the student is not enrolled or the
		// cut-off row is missing.
		System.out.println("------calculateStudnetInterestAmountForInterestBillCreationForJob Start--------");
		Map<Long, WSPaymentPlanInterestCalculation> map = new HashMap<>();
		DropDown paymentPlanCutoffDate = dropDownDAO.getValDetailByType("PaymentPlan_Cutoff_Date");
		DropDown interestRateDropdown = dropDownDAO.getValDetailByType("Payment_Plan_Interest_Rate");
		Long configuredCutoffDay = 0L; // configured on dropdown
		double configuredInterestRate = 0.0;
		if (paymentPlanCutoffDate != null && paymentPlanCutoffDate.getValue() != null) {
			configuredCutoffDay = Long.valueOf(paymentPlanCutoffDate.getValue());
		}
		if (interestRateDropdown != null && interestRateDropdown.getValue() != null) {
			// The rate is parsed with Double.parseDouble and defaults to 0.0, which makes every
			// interest figure 0.
			configuredInterestRate = Double.parseDouble(interestRateDropdown.getValue());
		}
		List<PaymentPlanSchedule> paymentPlanSchedules = null;
		List<WSPaymentPlanSchedule> wsPaymentPlanSchedules = null;
		PaymentPlan planEnrollment = paymentPlanDAO.whetherStudentEnrolled(studentId, null);
		if (planEnrollment != null && paymentPlanCutoffDate != null) {
			Long paymentPlanId = planEnrollment.getId();
			paymentPlanSchedules = paymentPlanScheduleDAO.findPaymentPlanScheduleByPaymentPlanId(paymentPlanId);
			Date currentDate = DateUtil.getTodaysDateWithoutTime();
			Date planStartDate = null;
			Date planEndDate = null;
			if (!paymentPlanSchedules.isEmpty()) {
				planStartDate = DateUtil.getDateWithOutTime(paymentPlanSchedules.get(0).getPaymentPlan()
						.getPlanStartDate());
				planEndDate = DateUtil.getDateWithOutTime(paymentPlanSchedules.get(0).getPaymentPlan().getPlanEndDate());
			}
			Map<Long, Date> scheduleToScheduleDateMap = new HashMap<>();
			for (PaymentPlanSchedule schedule : paymentPlanSchedules) {
				scheduleToScheduleDateMap.put(schedule.getSequence().longValue(), DateUtil.getDateWithOutTime(schedule
						.getPaymentDate()));
			}
			Map<Long, Double> sequenceToAmountToBePaidMap = new HashMap<>();
			wsPaymentPlanSchedules = new ArrayList<>(paymentPlanSchedules.size());
			Long installmentSequence = 0L;
			double advanceAmountPaidReceiptBalance = 0.0;
			double carriedForwardCredit = 0.0;

			List<Date> installmentCutoffDates = new ArrayList<>(); // list of all instamllment cutoff dates till
																	// installmentSequence
			Map<Long, WSBillInterestAmount> installmentdtails = new HashMap<>(); // contain last installment details
			double reeceiptAmountForoCurrentSchedule = 0.0;
			for (PaymentPlanSchedule schedule : paymentPlanSchedules) {
				Set<SchedulePaymentMode> schedulePaymentModesList = schedule.getSchedulePaymentModes();
				// A schedule with a Debit Order payment mode, compared ignoring case, gets no
				// interest in this calculation.
				boolean hasDebitOrder = schedulePaymentModesList.
										stream()
										.anyMatch(model -> model.getFeePaymentMode() != null && 
										"Debit Order".equalsIgnoreCase(model.getFeePaymentMode().getPaymentModeName()));
				Date paymentDate = DateUtil.getDateWithOutTime(schedule.getPaymentDate());
				WSPaymentPlanInterestCalculation ws = new WSPaymentPlanInterestCalculation();
				List<BillHeader> billsOfStudentBetweenPlanStartAndCutoffDate = new ArrayList<>();
				List<BillHeader> cancelledBillsOfStudentBetweenPlanStartAndCutoffDate = new ArrayList<>();
				List<BillHeader> cancelledCreditNotesOfStudentBetweenPlanStartAndCutoffDate = new ArrayList<>();
				List<BillHeader> cancelledBillsBeforePaymentPlanStartDate = new ArrayList<>();
				List<BillHeader> creditNotesBeforePaymentPlanStartDate = new ArrayList<>();
				List<PaymentHeader> paymentsOfStudentBetweenPlanStartAndCutoffDate = new ArrayList<>();
				List<PaymentHeader> cancelledPaymentsOfStudentBetweenPlanStartAndCutoffDate = new ArrayList<>();
				List<PaymentHeader> cancelledPaymentsBeforePaymentPlanStartDate = new ArrayList<>();

				List<ReceiptHeader> receiptsOfStudentBetweenPlanStartAndCutoffDate = new ArrayList<>();
				List<ReceiptHeader> cancelledReceiptsOfStudentBetweenPlanStartAndCutoffDate = new ArrayList<>();
				List<ReceiptHeader> cancelledReceiptBeforePaymentPlanStartDate = new ArrayList<>();
				installmentSequence++;
				Date installmentCutoffDate = getInstallmentCutoffDate(schedule.getPaymentDate(), configuredCutoffDay); // get installment cutoff date
				Date cutoffDate = DateUtil.getDateWithOutTime(installmentCutoffDate);
				installmentCutoffDates.add(cutoffDate);
				LocalDate cutoffLocalDate = cutoffDate.toInstant().atZone(ZoneId.systemDefault()).toLocalDate(); // utility
																													// date
																													// of
																													// installment
																													// cutoffdate
				YearMonth cutoffMonth = YearMonth.from(cutoffLocalDate);
				Date planStart = planStartDate;
				
				Date fromDate = null;
				Date lastPaymentDate = null;

				Boolean isIncludeCancelledTransaction = false;
				Boolean isFutureInstallment = false;

				LocalDate currentLocalDate = currentDate.toInstant().atZone(ZoneId.systemDefault()).toLocalDate(); // utility
																														// date
																														// of
																														// current
																														// date
																														// without
																														// time
				YearMonth currentMonth = YearMonth.from(currentLocalDate); // month of currentDate
				LocalDate paymentLocalDate = paymentDate.toInstant().atZone(ZoneId.systemDefault()).toLocalDate(); // utility
																													// date
																													// of
																													// paymentPlandate
																													// without
																													// time
				YearMonth paymentMonth = YearMonth.from(paymentLocalDate);
				if (!paymentMonth.equals(currentMonth)) {
					isFutureInstallment = true;
				}
				LocalDate currentoffLocal = currentDate.toInstant().atZone(ZoneId.systemDefault()).toLocalDate();
				List<Long> studentIds = new ArrayList<>();
				studentIds.add(studentId);
				long days;
				
				// The first window runs from the plan start, and days counts from the plan start
				// to the cut-off.
				if (installmentSequence == 1) {

					LocalDate date = cutoffDate.toInstant().atZone(ZoneId.systemDefault()).toLocalDate();
					days = ChronoUnit.DAYS.between(planStartDate.toInstant().atZone(ZoneId.systemDefault())
							.toLocalDate(), date);
					// Cancelled transactions are requested only for windows whose cut-off is
					// already before today.
					if (date.isBefore(currentoffLocal)) {
						isIncludeCancelledTransaction = true;
					}

					billsOfStudentBetweenPlanStartAndCutoffDate = billHeaderDAO
							.findByStudentIdAndPlanStartAndCutoffDate(studentId, planStart, cutoffDate, isIncludeCancelledTransaction);

					paymentsOfStudentBetweenPlanStartAndCutoffDate = paymentHeaderDAO
							.findByStudentIdAndPlanStartAndCutoffDate(studentId, planStart, cutoffDate, isIncludeCancelledTransaction);

					receiptsOfStudentBetweenPlanStartAndCutoffDate = receiptHeaderDAO
							.findByStudentIdAndPlanStartAndCutoffDate(studentId, planStart, paymentDate, isIncludeCancelledTransaction);

					cancelledBillsOfStudentBetweenPlanStartAndCutoffDate = billHeaderDAO
							.findCancelledBillByStudentIdAndPlanStartAndCutoffDate(studentId, planStart, cutoffDate,
									"Bill Receivable");

					cancelledCreditNotesOfStudentBetweenPlanStartAndCutoffDate = billHeaderDAO
							.findCancelledBillByStudentIdAndPlanStartAndCutoffDate(studentId, planStart, cutoffDate,
									"Bill Payable");

					cancelledPaymentsOfStudentBetweenPlanStartAndCutoffDate = paymentHeaderDAO
							.findCancelledPaymentByStudentIdAndPlanStartAndCutoffDate(studentId, planStart, cutoffDate);

					cancelledReceiptsOfStudentBetweenPlanStartAndCutoffDate = receiptHeaderDAO
							.findCancelledReceiptByStudentIdAndPlanStartAndCutoffDate(studentId, planStart, cutoffDate);

				} else {
					// The second-to-last cut-off in the list is the previous installment's,
					// because the current one was appended above.
					Date lastInstallmentCutoffDate = installmentCutoffDates.get(installmentCutoffDates.size() - 2);
					fromDate = DateUtil.getDatePlusOne(lastInstallmentCutoffDate);
					lastPaymentDate = scheduleToScheduleDateMap.get(installmentSequence - 1L);
					lastPaymentDate = DateUtil.getDatePlusOne(lastPaymentDate);
					LocalDate date = cutoffDate.toInstant().atZone(ZoneId.systemDefault()).toLocalDate();
					days = ChronoUnit.DAYS.between(fromDate.toInstant().atZone(ZoneId.systemDefault())
							.toLocalDate(), date);
					if (date.isBefore(currentoffLocal)) {
						isIncludeCancelledTransaction = true;
					}

					billsOfStudentBetweenPlanStartAndCutoffDate = billHeaderDAO
							.findByStudentIdAndPlanStartAndCutoffDate(studentId, fromDate, cutoffDate, isIncludeCancelledTransaction);

					paymentsOfStudentBetweenPlanStartAndCutoffDate = paymentHeaderDAO
							.findByStudentIdAndPlanStartAndCutoffDate(studentId, fromDate, cutoffDate, isIncludeCancelledTransaction);

					receiptsOfStudentBetweenPlanStartAndCutoffDate = receiptHeaderDAO
							.findByStudentIdAndPlanStartAndCutoffDate(studentId, lastPaymentDate, paymentDate, isIncludeCancelledTransaction);

					cancelledBillsOfStudentBetweenPlanStartAndCutoffDate = billHeaderDAO
							.findCancelledBillByStudentIdAndPlanStartAndCutoffDate(studentId, fromDate, cutoffDate,
									"Bill Receivable");

					cancelledCreditNotesOfStudentBetweenPlanStartAndCutoffDate = billHeaderDAO
							.findCancelledBillByStudentIdAndPlanStartAndCutoffDate(studentId, fromDate, cutoffDate,
									"Bill Payable");

					cancelledPaymentsOfStudentBetweenPlanStartAndCutoffDate = paymentHeaderDAO
							.findCancelledPaymentByStudentIdAndPlanStartAndCutoffDate(studentId, fromDate, cutoffDate);

					cancelledReceiptsOfStudentBetweenPlanStartAndCutoffDate = receiptHeaderDAO
							.findCancelledReceiptByStudentIdAndPlanStartAndCutoffDate(studentId, lastPaymentDate,
									cutoffDate);

					
				}
				List<ReceiptHeader> receiptTillScheduleDateFromPreviousInstallmentDate = new ArrayList<>(0);
				List<ReceiptHeader> receiptForFirstSchedule = new ArrayList<>(0);
				double openingBalanceAmount = 0.0;
				// Only the first installment takes an opening balance, queried with false as the
				// cancelled flag.
				if (installmentSequence == 1) {
					openingBalanceAmount = calculateOpeningBalance(studentId, installmentSequence, planStartDate,
							false);
				}
			

				double totalBillAmount = calculateTotalBillAmount(billsOfStudentBetweenPlanStartAndCutoffDate);
				double totalPaymentAmount = paymentsOfStudentBetweenPlanStartAndCutoffDate.stream()
						.mapToDouble(PaymentHeader::getAmount).sum();
				double totalReceiptAmount = receiptsOfStudentBetweenPlanStartAndCutoffDate.stream()
						.mapToDouble(ReceiptHeader::getAmount).sum();
				double totalCancelledBillAmount = cancelledBillsOfStudentBetweenPlanStartAndCutoffDate.stream()
						.mapToDouble(BillHeader::getTotalAmount).sum();
				double totalCancelledCreditNoteAmount = cancelledCreditNotesOfStudentBetweenPlanStartAndCutoffDate
						.stream().mapToDouble(BillHeader::getTotalAmount).sum();
				double totalCancelledPaymentAmount = cancelledPaymentsOfStudentBetweenPlanStartAndCutoffDate.stream()
						.mapToDouble(PaymentHeader::getAmount).sum();
				double totalCancelledReceiptAmount = cancelledReceiptsOfStudentBetweenPlanStartAndCutoffDate.stream()
						.mapToDouble(ReceiptHeader::getAmount).sum();

				// Items dated before the plan start are split out of the cancelled totals, as in
				// the days-wise method.
				for (BillHeader billHeader : cancelledBillsOfStudentBetweenPlanStartAndCutoffDate) {
					if (DateUtil.getDateWithOutTime(billHeader.getBillingDate()).compareTo(planStartDate) < 0) {
						cancelledBillsBeforePaymentPlanStartDate.add(billHeader);
					}
				}

				for (BillHeader billHeader : cancelledCreditNotesOfStudentBetweenPlanStartAndCutoffDate) {
					if (DateUtil.getDateWithOutTime(billHeader.getBillingDate()).compareTo(planStartDate) <= 0) {
						creditNotesBeforePaymentPlanStartDate.add(billHeader);
					}
				}
				for (PaymentHeader paymentHeader : cancelledPaymentsOfStudentBetweenPlanStartAndCutoffDate) {
					if (DateUtil.getDateWithOutTime(paymentHeader.getTransactionDate()).compareTo(planStartDate) <= 0) {
						cancelledPaymentsBeforePaymentPlanStartDate.add(paymentHeader);
					}
				}
				for (ReceiptHeader receipttHeader : cancelledReceiptsOfStudentBetweenPlanStartAndCutoffDate) {
					if (DateUtil.getDateWithOutTime(receipttHeader.getTransactionDate()).compareTo(planStartDate) <= 0) {
						cancelledReceiptBeforePaymentPlanStartDate.add(receipttHeader);
					}
				}

				double totalcancelledBillsBeforePaymentPlanStartDateaAmount = cancelledBillsBeforePaymentPlanStartDate
						.stream().mapToDouble(BillHeader::getTotalAmount).sum();
				double totalcreditNotesBeforePaymentPlanStartDateAmount = creditNotesBeforePaymentPlanStartDate
						.stream().mapToDouble(BillHeader::getTotalAmount).sum();

				double totalcancelledPaymentsBeforePaymentPlanStartDateAmount = cancelledPaymentsBeforePaymentPlanStartDate
						.stream().mapToDouble(PaymentHeader::getAmount).sum();

				double totalCancelledReceiptBeforePaymentPlanStartDateAmount = cancelledReceiptBeforePaymentPlanStartDate
						.stream().mapToDouble(ReceiptHeader::getAmount).sum();

				totalCancelledBillAmount = totalCancelledBillAmount - totalcancelledBillsBeforePaymentPlanStartDateaAmount;
				totalCancelledCreditNoteAmount = totalCancelledCreditNoteAmount
						- totalcreditNotesBeforePaymentPlanStartDateAmount;
				totalCancelledPaymentAmount = totalCancelledPaymentAmount
						- totalcancelledPaymentsBeforePaymentPlanStartDateAmount;
				totalCancelledReceiptAmount = totalCancelledReceiptAmount
						- totalCancelledReceiptBeforePaymentPlanStartDateAmount;

				

				WSPaymentPlanSchedule dto = mapper.map(schedule, WSPaymentPlanSchedule.class);
				double outstandingAmount = totalBillAmount + totalPaymentAmount;
				double interestAmount = 0.0;
				double finalAmount = 0.0;
				double finalAmountTobePaid = 0.0;
				double arrearAmount = 0.0;

				double amountToBePaid = 0.0;
				System.out.println("---------------Installment No---------------" + installmentSequence);
				if (installmentSequence == 1) {
					// When outstanding is negative, a cancelled bill or payment deepens the credit. For
					// example, -100 with a 30 cancelled bill becomes -130, and -100 with a 40
					// cancelled payment becomes -140.
					if (totalCancelledBillAmount > 0) {
						if (outstandingAmount >= 0) {
							outstandingAmount = outstandingAmount - totalCancelledBillAmount;
						} else {
							outstandingAmount = -(Math.abs(outstandingAmount) + totalCancelledBillAmount);
						}
					}

					if (totalCancelledCreditNoteAmount > 0) {
						if (outstandingAmount >= 0) {
							outstandingAmount = outstandingAmount + totalCancelledCreditNoteAmount;
						} else {
							outstandingAmount = Math.abs(outstandingAmount) + totalCancelledCreditNoteAmount;
							outstandingAmount = -Math.abs(outstandingAmount);
						}
					}

					if (totalCancelledPaymentAmount > 0) {
						if (outstandingAmount >= 0) {
							outstandingAmount = outstandingAmount - totalCancelledPaymentAmount;
						} else {
							outstandingAmount = -(Math.abs(outstandingAmount) + totalCancelledPaymentAmount);
						}
					}

					// A credit outstanding amount leaves the installment at 0 and is absorbed by a
					// non-negative opening balance.
					if (outstandingAmount >= 0) {
						amountToBePaid = schedule.getAmountType() == AmountType.PERCENTAGE
								? outstandingAmount * schedule.getAmount().doubleValue() / 100.0
								: schedule.getAmount().doubleValue();
					} else {
						if (openingBalanceAmount >= 0) {
							if (openingBalanceAmount > Math.abs(outstandingAmount)) {
								openingBalanceAmount = openingBalanceAmount - Math.abs(outstandingAmount);
								outstandingAmount = 0.0;
							} else {
								outstandingAmount = openingBalanceAmount - Math.abs(outstandingAmount);
								openingBalanceAmount = 0.0;
							}
						}
						
					}
					// Receipts up to the cut-off go to the arrear, and those after it up to the
					// payment date count as paid for the installment.
					for(ReceiptHeader receipt:receiptsOfStudentBetweenPlanStartAndCutoffDate) {
						
						if (DateUtil.getDateWithOutTime(receipt.getTransactionDate()).compareTo(planStartDate) >= 0 &&
								DateUtil.getDateWithOutTime(receipt.getTransactionDate()).compareTo(DateUtil.getDateWithOutTime(cutoffDate)) <= 0){
							receiptTillScheduleDateFromPreviousInstallmentDate.add(receipt);
						}
						if(DateUtil.getDateWithOutTime(receipt.getTransactionDate()).compareTo(cutoffDate) > 0 &&
								DateUtil.getDateWithOutTime(receipt.getTransactionDate()).compareTo(DateUtil.getDateWithOutTime(paymentDate)) <= 0) {
							receiptForFirstSchedule.add(receipt);
						}
					}
					reeceiptAmountForoCurrentSchedule = receiptForFirstSchedule.stream().mapToDouble(ReceiptHeader::getAmount).sum();

					double reeceiptAmountForArrear = receiptTillScheduleDateFromPreviousInstallmentDate.stream().mapToDouble(ReceiptHeader::getAmount).sum();
					
					// Example: an opening balance of 400 less 150 received before the cut-off
					// gives an arrear of 250, before cancelled receipts are added back.
					arrearAmount = calculateArrear(openingBalanceAmount, 0, reeceiptAmountForArrear);
					if (totalCancelledReceiptAmount > 0) {
						arrearAmount = arrearAmount + totalCancelledReceiptAmount;
					}

					// First-installment interest runs from the plan start to the cut-off on the
					// arrear with no daily movements. Example: an arrear of 600 at rate 12 over a
					// 30-day span gives 600 times 0.12 times 30/365, which is 5.92.
					if (planEnrollment.getIsInterestApplicable() && !hasDebitOrder) {
						interestAmount = calculateInterestAmount(planStart, cutoffDate, arrearAmount,
								Collections.emptyList(), Collections.emptyList(), Collections.emptyList(),
								configuredInterestRate);
					}

					System.out.println("openingBalanceAmount: " + openingBalanceAmount);
					System.out.println("interestAmount: " + interestAmount);
					System.out.println("outstandingAmount: " + outstandingAmount);
					System.out.println("Installment as per PaymentPlan:" + amountToBePaid);
					dto.setAmount(Double.valueOf(arrearAmount));
					finalAmount = arrearAmount + interestAmount + amountToBePaid;
					finalAmountTobePaid = arrearAmount + interestAmount + amountToBePaid;
					System.out.println("Final amount to be Paid:" + finalAmount);

				}

				else {
					double finalCancelledAmount = totalCancelledReceiptAmount - totalCancelledBillAmount
							+ totalCancelledCreditNoteAmount+ totalCancelledPaymentAmount;
					// The previous installment's stored details drive the carried outstanding
					// amount, the shortfall and the advance.
					WSBillInterestAmount value = installmentdtails.get(installmentSequence - 1);
					outstandingAmount = value.getOutstandingAmount() - value.getInstallmentAmount();
					double lastRemainigAmount = 0.0;
					double advanceReceiptAmount = 0.0;
					double lastlArrearAmount = value.getArrearAmount();
					double lastlInstallmentAmount = value.getFinalInstallmentAmount();
					double lastReceiptAmountForoCurrentSchedule = value.getReeceiptAmountForoCurrentSchedule();

					// Example: a previous final of 400 with 300 received leaves 100 remaining,
					// while 450 received gives an advance of 50.
					if (lastlInstallmentAmount > 0) {

						if (lastlInstallmentAmount == lastReceiptAmountForoCurrentSchedule) {
							lastRemainigAmount = 0.0;
						} else {
							if (lastReceiptAmountForoCurrentSchedule >= lastlInstallmentAmount) {
								advanceReceiptAmount = lastReceiptAmountForoCurrentSchedule - lastlInstallmentAmount;
							} else {
								lastRemainigAmount = lastlInstallmentAmount - lastReceiptAmountForoCurrentSchedule;
								
							}
						}
					} else {
						advanceReceiptAmount = lastlInstallmentAmount - lastReceiptAmountForoCurrentSchedule;

						
					}
					// Receipts marked CANCELLED are left out of the current window but not out of
					// the arrear window.
					for(ReceiptHeader receipt:receiptsOfStudentBetweenPlanStartAndCutoffDate) {
						
						if (DateUtil.getDateWithOutTime(receipt.getTransactionDate()).compareTo(value.getPaymentPlanDate()) >= 0 &&
								DateUtil.getDateWithOutTime(receipt.getTransactionDate()).compareTo(DateUtil.getDateWithOutTime(cutoffDate)) <= 0){
							receiptTillScheduleDateFromPreviousInstallmentDate.add(receipt);
						}
						if(DateUtil.getDateWithOutTime(receipt.getTransactionDate()).compareTo(cutoffDate) > 0 &&
								DateUtil.getDateWithOutTime(receipt.getTransactionDate()).compareTo(DateUtil.getDateWithOutTime(paymentDate))<=0 &&
								receipt.getStatus() != ReceiptStatus.CANCELLED) {
							receiptForFirstSchedule.add(receipt);
						}
					}
					reeceiptAmountForoCurrentSchedule = receiptForFirstSchedule.stream().mapToDouble(ReceiptHeader::getAmount).sum();

					double reeceiptAmountForArrear = receiptTillScheduleDateFromPreviousInstallmentDate.stream().mapToDouble(ReceiptHeader::getAmount).sum();
					
					// The shortfall less the arrear receipts, rounded half-up to 2 places, becomes
					// the DTO's amount field.
					lastlArrearAmount = lastRemainigAmount - reeceiptAmountForArrear;
					lastlArrearAmount = BigDecimal.valueOf(lastlArrearAmount).setScale(2, RoundingMode.HALF_UP)
							.doubleValue();

					if (advanceReceiptAmount > 0) {
						reeceiptAmountForArrear = reeceiptAmountForArrear + advanceReceiptAmount;
					}
					else {
						reeceiptAmountForArrear = reeceiptAmountForArrear + Math.abs(advanceReceiptAmount);
					}

					// The carried outstanding amount grows by this window's net bills and
					// payments.
					outstandingAmount = outstandingAmount + totalBillAmount + totalPaymentAmount;

					if (totalCancelledBillAmount > 0) {
						if (outstandingAmount >= 0) {
							outstandingAmount = outstandingAmount - totalCancelledBillAmount;
						} else {
							outstandingAmount = -(Math.abs(outstandingAmount) + totalCancelledBillAmount);
						}
					}

					if (totalCancelledCreditNoteAmount > 0) {
						if (outstandingAmount >= 0) {
							outstandingAmount = outstandingAmount + totalCancelledCreditNoteAmount;
						} else {
							outstandingAmount = Math.abs(outstandingAmount) + totalCancelledCreditNoteAmount;
							outstandingAmount = -Math.abs(outstandingAmount);
						}
					}

					if (totalCancelledPaymentAmount > 0) {
						if (outstandingAmount >= 0) {
							outstandingAmount = outstandingAmount - totalCancelledPaymentAmount;
						} else {
							outstandingAmount = -(Math.abs(outstandingAmount) + totalCancelledPaymentAmount);
						}
					}

					

					if (outstandingAmount >= 0) {
						amountToBePaid = schedule.getAmountType() == AmountType.PERCENTAGE
								? outstandingAmount * schedule.getAmount().doubleValue() / 100.0
								: schedule.getAmount().doubleValue();
					} else {
						// A shortfall absorbs a credit outstanding amount first, then receipts
						// after the cut-off deepen whatever credit remains.
						if (lastRemainigAmount > Math.abs(outstandingAmount)) {
							lastRemainigAmount = lastRemainigAmount - Math.abs(outstandingAmount);
							outstandingAmount = 0.0;
						} else {
							outstandingAmount = lastRemainigAmount - Math.abs(outstandingAmount);
							lastRemainigAmount = 0.0;
						}
						if(reeceiptAmountForoCurrentSchedule>0) {
							outstandingAmount = Math.abs(outstandingAmount) + reeceiptAmountForoCurrentSchedule;
							outstandingAmount = -Math.abs(outstandingAmount);
						}

					}
					
					if(lastlInstallmentAmount < 0) {
						arrearAmount = lastlInstallmentAmount;
					}
					
					// After the first installment the opening balance is 0, so positive arrear
					// receipts give a negative arrear of the same size.
					if(reeceiptAmountForArrear>0) {
						 arrearAmount = calculateArrear(openingBalanceAmount, 0,reeceiptAmountForArrear);
					}
					else {
						arrearAmount = reeceiptAmountForArrear;
					} 
					// An unpaid shortfall is added back once the previous date has passed or its
					// final amount was negative.
					if (value.getPaymentPlanDate().compareTo(currentDate)< 0 || lastlInstallmentAmount < 0) {
						if(!value.getStatus().equalsIgnoreCase("Paid") && lastRemainigAmount != 0 ) {
							arrearAmount = arrearAmount + lastRemainigAmount;
							arrearAmount = BigDecimal.valueOf(arrearAmount).setScale(2, RoundingMode.HALF_UP)
									.doubleValue();
						}
					}

					// Cancelled receipts raise the arrear; pre-start cancelled items move it by
					// their own sign.
					if (totalCancelledReceiptAmount > 0) {
						arrearAmount = arrearAmount + totalCancelledReceiptAmount;
					}

					if (totalcancelledBillsBeforePaymentPlanStartDateaAmount > 0) {
						arrearAmount = arrearAmount - totalcancelledBillsBeforePaymentPlanStartDateaAmount;
					}
					if (totalcreditNotesBeforePaymentPlanStartDateAmount > 0) {
						arrearAmount = arrearAmount + totalcreditNotesBeforePaymentPlanStartDateAmount;
					}

					if (totalcancelledPaymentsBeforePaymentPlanStartDateAmount > 0) {
						arrearAmount = arrearAmount - totalcancelledPaymentsBeforePaymentPlanStartDateAmount;
					}

					if (totalCancelledReceiptBeforePaymentPlanStartDateAmount > 0) {
						arrearAmount = arrearAmount + totalCancelledReceiptBeforePaymentPlanStartDateAmount;
					}

					// A negative outstanding amount takes in the arrear and sets it to 0 before
					// interest is worked out.
					if (outstandingAmount < 0) {
						outstandingAmount = outstandingAmount + arrearAmount;
						arrearAmount = 0.0;
					}

					// Later installments accrue interest from the day after the previous cut-off
					// to this cut-off, with this window's receipts lowering the daily balance as
					// they arrive.
					if (planEnrollment.getIsInterestApplicable() && !hasDebitOrder) {
						interestAmount = calculateInterestAmount(fromDate, cutoffDate, arrearAmount,
								Collections.emptyList(), Collections.emptyList(),
								receiptsOfStudentBetweenPlanStartAndCutoffDate, configuredInterestRate);
					}

					System.out.println("openingBalanceAmount: " + openingBalanceAmount);
					System.out.println("lastlOutstanding: " + lastlArrearAmount);
					System.out.println("interestAmount: " + interestAmount);
					System.out.println("outstandingAmount: " + outstandingAmount);
					System.out.println("Installment as per PaymentPlan:" + amountToBePaid);

					dto.setAmount(Double.valueOf(lastlArrearAmount));
					finalAmount = arrearAmount + interestAmount + amountToBePaid;
					finalAmountTobePaid = arrearAmount + interestAmount + amountToBePaid;
					System.out.println("Final amount to be Paid:" + finalAmount);

				}
				// These details are read back by the next installment as value.
				WSBillInterestAmount wsBillInterestAmount = new WSBillInterestAmount();
				wsBillInterestAmount.setTotalDays(days);
				wsBillInterestAmount.setTotalBillAmount(totalBillAmount);
				wsBillInterestAmount.setOutstandingAmount(outstandingAmount);
				wsBillInterestAmount.setInterestAmount(interestAmount);
				wsBillInterestAmount.setInstallmentAmount(amountToBePaid);
				wsBillInterestAmount.setFinalInstallmentAmount(finalAmount);
				wsBillInterestAmount.setArrearAmount(arrearAmount);
				wsBillInterestAmount.setReeceiptAmountForoCurrentSchedule(reeceiptAmountForoCurrentSchedule);
				wsBillInterestAmount.setPaymentPlanDate(schedule.getPaymentDate());
				
				if(reeceiptAmountForoCurrentSchedule >= finalAmount) {
					carriedForwardCredit = reeceiptAmountForoCurrentSchedule - finalAmount;
				}
				
				wsBillInterestAmount.setCarriedForwardCredit(carriedForwardCredit);
				dto.setAmountTobePaid(Math.max(0.0, finalAmountTobePaid));
				dto.setAmountPaidForCurrentSchedule(reeceiptAmountForoCurrentSchedule);
				sequenceToAmountToBePaidMap.put(installmentSequence, finalAmount);
				if(finalAmount <= 0) {
					dto.setStatus("Paid");
					wsBillInterestAmount.setStatus("Paid");
				}
				else if(finalAmount == reeceiptAmountForoCurrentSchedule) {
					dto.setStatus("Paid");
					wsBillInterestAmount.setStatus("Paid");
				}
				else if(reeceiptAmountForoCurrentSchedule>=finalAmount) {
					dto.setStatus("Paid");
					wsBillInterestAmount.setStatus("Paid");
				}
				else {
					dto.setStatus("Not Paid");
					wsBillInterestAmount.setStatus("Not Paid");
				}
				
				installmentdtails.put(installmentSequence, wsBillInterestAmount);
				wsPaymentPlanSchedules.add(dto);
				// The job record takes this installment's interest and outstanding amount, the raw
				// cut-off date with its time of day as billing date, and the window's day count.
				ws.setInterestaAmount(interestAmount);
				ws.setPaymentPlanScheduleId(schedule.getId());
				ws.setTotalOutstandingAmount(outstandingAmount);
				ws.setStudentId(studentId);
				ws.setIsBillAdded(false);
				ws.setBillingDate(installmentCutoffDate);
				ws.setTotalDays(days);
				// The narration joins the plan name with the lower-cased month enum name of the
				// cut-off: a plan named Term with a cut-off in March gives Term with march month
				// for interest.
				ws.setNarration(planEnrollment.getPaymentPlanName() + " with "
						+ cutoffMonth.getMonth().name().toLowerCase() + " month for interest");
				// One entry per schedule id; a later schedule with the same id would replace the
				// earlier entry.
				map.put(schedule.getId(), ws);

			}
		}
		System.out.println("------calculateStudnetInterestAmountForInterestBillCreationForJob ENd--------");
		// The map is empty when there was nothing to compute.
		return map;
	}


    /**
     * Builds, per student, the installments of the given payment plan with the amount due,
     * arrears and paid status of each installment, splitting bills, payments and receipts
     * around each installment cutoff date.
     */
    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public Map<Long, List<WSPaymentPlanSchedule>> findPaymentPlanInstallmentsForManageDebitOrder(Set<Long> studentIds, String paymentPlanName, Long paymentPlanId, Date paymentStartDate, Date paymentEndDate) {
        
         // The set is copied to a list for iteration, and each student id becomes a key of the
         // returned map.
         List<Long> studentIdList = new ArrayList<>(studentIds);    
    	Map<Long, List<WSPaymentPlanSchedule>> mapPaymentPlanSchedule = new HashMap<Long, List<WSPaymentPlanSchedule>>();
        List<WSPaymentPlanSchedule> wsPaymentPlanSchedules = null;
        // Without the cut-off row nothing is queried and the empty map is returned.
        DropDown paymentPlanCutoffDate = dropDownDAO.getValDetailByType("PaymentPlan_Cutoff_Date");
        Long configuredCutoffDay = 0L;
        if (paymentPlanCutoffDate != null && paymentPlanCutoffDate.getValue() != null) {
            configuredCutoffDay = Long.valueOf(paymentPlanCutoffDate.getValue());
        }
        List<PaymentPlanSchedule> paymentPlanSchedules = null;
        if (paymentPlanCutoffDate != null) {
            // Every student uses the schedules of the given plan id; enrollment is not checked per
            // student.
            paymentPlanSchedules = paymentPlanScheduleDAO.findPaymentPlanScheduleByPaymentPlanId(paymentPlanId);

            Date currentDate = DateUtil.getTodaysDateWithoutTime();
            Date planStartDate = null;
            Date planEndDate = null;

            // Plan dates are stripped and come from the first schedule's plan.
            if (!paymentPlanSchedules.isEmpty()) {
                planStartDate = DateUtil.getDateWithOutTime(paymentPlanSchedules.get(0).getPaymentPlan().getPlanStartDate());
                planEndDate = DateUtil.getDateWithOutTime(paymentPlanSchedules.get(0).getPaymentPlan().getPlanEndDate());
            }

            Map<Long, Date> scheduleToScheduleDateMap = new HashMap<Long, Date>();
            for (PaymentPlanSchedule schedule : paymentPlanSchedules) {
                scheduleToScheduleDateMap.put(schedule.getSequence().longValue(), DateUtil.getDateWithOutTime(schedule.getPaymentDate()));
            }
        
        // One statement-of-account filter covers every student, so the transactions of all of them
        // come back from a single query.
        WSSoaFilter soaFilter = new WSSoaFilter();
        soaFilter.setBillUserType("STUDENT");
        Set<Long> longSet = new HashSet<Long>(studentIds);
        soaFilter.setCandidateIds(longSet);
        
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        
        String fromDateString = " ";
        String toDateString = " ";
        
        // The statement starts at the plan start when it is known, else at paymentStartDate, but
        // only if paymentStartDate is given. Otherwise the bound stays a single space, as does the
        // end bound when paymentEndDate is missing.
        if (paymentStartDate != null) {
            fromDateString = formatter.format(planStartDate != null ? planStartDate : paymentStartDate); 
        }
        
        if (paymentEndDate != null) {
            toDateString = formatter.format(paymentEndDate);
        }
        
        soaFilter.setStatementFrom(fromDateString);
        soaFilter.setStatementTo(toDateString);
        
        Set<Long> expectedStudentIds = new HashSet<>(soaFilter.getCandidateIds());
        List<WSSOAChildViewModel> studentAllTransactions = billHeaderDAO.getChildGridSOAAllTransactions(soaFilter);

        // Rows are grouped by user id after nulls are dropped, and a null query result becomes an
        // empty map.
        Map<Long, List<WSSOAChildViewModel>> transactionsByStudentId =
                (studentAllTransactions == null) ? Collections.emptyMap() :
                        studentAllTransactions.stream()
                                .filter(Objects::nonNull)
                                .collect(Collectors.groupingBy(WSSOAChildViewModel::getUserId));

        Set<Long> actualStudentIds = transactionsByStudentId.keySet();

        // Students without rows are only printed here. They still get schedules below, built from
        // empty transaction lists.
        Set<Long> missingStudentIds = new HashSet<>(expectedStudentIds);
        missingStudentIds.removeAll(actualStudentIds);

        System.out.println("Missing student IDs (no transactions found): " + missingStudentIds);
        
        // The opening-balance query reuses the filter with the same start and an empty end bound,
        // and the amounts are summed per user.
        soaFilter.setStatementFrom(fromDateString);
        soaFilter.setStatementTo("");

        soaFilter.setCandidateIds(longSet);
       List<WSSOAViewModel> OpeningBalanceModels = billHeaderDAO.fetchSOAOpeningBalanceTransactions(soaFilter);
       Map<Long, Double> openingBalanceMap = OpeningBalanceModels.stream()
        .collect(Collectors.groupingBy(
            WSSOAViewModel::getUserId,
            Collectors.summingDouble(WSSOAViewModel::getAmount)
        ));

                   

            // Each student is computed separately against the same schedules.
            for (Long studentId : studentIdList) {
            	

            List<WSSOAChildViewModel> billsResultList = new ArrayList<>();
            List<WSSOAChildViewModel> receiptsResultList = new ArrayList<>();
            List<WSSOAChildViewModel> paymentsResultList = new ArrayList<>();

              // A student without rows gets an empty list, so every window total stays at 0 and
              // only the opening balance can be non-zero.
              List<WSSOAChildViewModel> transactions = transactionsByStudentId.getOrDefault(studentId, new ArrayList<>());

              for (WSSOAChildViewModel model : transactions) {
                   // The id is reassigned from each row, but the rows were grouped by that same
                   // id, so it keeps its value.
                   studentId = model.getUserId();

               // Rows are sorted into bills, receipts and payments by category text, ignoring
               // case, and rows of any other category are dropped.
               if ("BILL_RECEIVABLE".equalsIgnoreCase(model.getCategory()) ||
                   "BILL_PAYABLE".equalsIgnoreCase(model.getCategory())) {
                    
                    billsResultList.add(model);
                } else if ("RECEIPT".equalsIgnoreCase(model.getCategory())) {
                                       
                    receiptsResultList.add(model);
                } else if ("PAYMENT".equalsIgnoreCase(model.getCategory())) {
                    
                    paymentsResultList.add(model);
                }
            } 
            Map<Long,Double> sequenceToAmountToBePaidMap = new HashMap<Long, Double>();
            // Installment state is created afresh for each student, so carried figures never pass
            // from one student to the next.
            wsPaymentPlanSchedules = new ArrayList<>(paymentPlanSchedules.size());
            Long installmentSequence = 0L;
            double carriedForwardCredit = 0.0;
            List<Date> installmentCutoffDates = new ArrayList<>();
            Map<Long,WSBillInterestAmount> installmentdtails = new HashMap<Long, WSBillInterestAmount>();
            
            for (PaymentPlanSchedule schedule : paymentPlanSchedules) {
            	
            	// Every schedule starts its totals at zero; only installmentdtails and
            	// carriedForwardCredit carry across schedules.
            	double reeceiptAmountForoCurrentSchedule = 0.0;
            	double totalBillAmount = 0.0;
            	double totalPaymentAmount = 0.0;
            	double totalCancelledBillAmount = 0.0;
            	double totalCancelledCreditNoteAmount = 0.0;
            	double totalCancelledPaymentAmount = 0.0;
            	double totalCancelledReceiptAmount = 0.0;
            	
            	Date paymentDate = DateUtil.getDateWithOutTime(schedule.getPaymentDate());
            	List<BillHeader> cancelledBillsOfStudentBetweenPlanStartAndCutoffDate = new ArrayList<>(); 
            	List<BillHeader> cancelledCreditNotesOfStudentBetweenPlanStartAndCutoffDate = new ArrayList<>();
            	
            	List<BillHeader> cancelledBillsBeforePaymentPlanStartDate = new ArrayList<>();
            	List<BillHeader> creditNotesBeforePaymentPlanStartDate = new ArrayList<>();
            	
            	List<PaymentHeader> cancelledPaymentsOfStudentBetweenPlanStartAndCutoffDate = new ArrayList<>();
            	List<PaymentHeader> cancelledPaymentsBeforePaymentPlanStartDate = new ArrayList<>();
             
                List<ReceiptHeader> cancelledReceiptsOfStudentBetweenPlanStartAndCutoffDate=new ArrayList<>();
                List<ReceiptHeader> cancelledReceiptBeforePaymentPlanStartDate=new ArrayList<>();
                installmentSequence++;
                
                Date installmentCutoffDate = getInstallmentCutoffDate(
                        schedule.getPaymentDate(),
                        configuredCutoffDay
                );
                             
               Date cutoffDate = DateUtil.getDateWithOutTime(installmentCutoffDate);
               installmentCutoffDates.add(cutoffDate);
               
               Date planStart = planStartDate;
            	
              Date fromDate = null;
              Date lastPaymentDate = null;
              
              Boolean isIncludeCancelledTransaction = false;
              Boolean isFutureInstallment = false;
              
              LocalDate currentLocalDate = currentDate.toInstant()
                      .atZone(ZoneId.systemDefault())
                      .toLocalDate();

              YearMonth currentMonth = YearMonth.from(currentLocalDate);
              
              LocalDate paymentLocalDate = paymentDate.toInstant()
                      .atZone(ZoneId.systemDefault())
                      .toLocalDate();

              YearMonth paymentMonth = YearMonth.from(paymentLocalDate);
              
              LocalDate cutoffLocalDate = cutoffDate.toInstant()
                      .atZone(ZoneId.systemDefault())
                      .toLocalDate();
              
              if (!paymentMonth.equals(currentMonth)) {
            	    isFutureInstallment = true;
            	}
            	 
            	LocalDate currentoffLocal = currentDate.toInstant()
            	     .atZone(ZoneId.systemDefault())
            	     .toLocalDate();
            	
            	List<WSSOAChildViewModel> billsTillScheduleDate = new ArrayList<>(0);
                List<WSSOAChildViewModel> paymentsTillScheduleDate = new ArrayList<>(0);
                List<WSSOAChildViewModel> receiptsTillScheduleDate = new ArrayList<>(0);
                List<WSSOAChildViewModel> cancelledReceiptsTillScheduleDate = new ArrayList<>(0);
                
            	long days;
				if (installmentSequence == 1) {
					LocalDate date = cutoffDate.toInstant().atZone(ZoneId.systemDefault()).toLocalDate();
					days = ChronoUnit.DAYS.between(planStartDate.toInstant().atZone(ZoneId.systemDefault()).toLocalDate(), date);
					
					
					// First window: bill rows from the plan start to the cut-off, both included.
					for (WSSOAChildViewModel bill : billsResultList) {
						 
						if (DateUtil.getDateWithOutTime(bill.getTransactionDate())
								.compareTo(planStart) >= 0 && DateUtil
										.getDateWithOutTime(bill.getTransactionDate())
										.compareTo(DateUtil.getDateWithOutTime(cutoffDate)) <= 0) {
							
							billsTillScheduleDate.add(bill);
							
						}
					} 
					
					// The sign tells live rows from cancelled ones. A positive receivable row adds
					// to bills, and any other receivable row counts as a cancelled bill by its
					// size; a negative payable row lowers bills, and any other payable row counts
					// as a cancelled credit note. Example: rows of 500 and -100 give bills of 500
					// and a cancelled 100.
					for (WSSOAChildViewModel wSSOAChildViewModel : billsTillScheduleDate) {
						if (wSSOAChildViewModel.getCategory().equalsIgnoreCase("BILL_RECEIVABLE")) {
							if (wSSOAChildViewModel.getAmount() > 0) {
								totalBillAmount += wSSOAChildViewModel.getAmount();
							} else {
								double amount = Math.abs(wSSOAChildViewModel.getAmount());
								totalCancelledBillAmount += amount;
							}
						} 
						
						if (wSSOAChildViewModel.getCategory().equalsIgnoreCase("BILL_PAYABLE")) {
							if (wSSOAChildViewModel.getAmount() < 0) {
								totalBillAmount -= Math.abs(wSSOAChildViewModel.getAmount());								
							} else {								
								double amount = Math.abs(wSSOAChildViewModel.getAmount());
								totalCancelledCreditNoteAmount  += amount;
							}
						}
					} 
					
					for(WSSOAChildViewModel payments : paymentsResultList) {
						if (DateUtil.getDateWithOutTime(payments.getTransactionDate()).compareTo(planStart) >= 0 && DateUtil.getDateWithOutTime(payments.getTransactionDate()).compareTo(DateUtil.getDateWithOutTime(cutoffDate)) <= 0 ) {
							paymentsTillScheduleDate.add(payments);
						}
					}
					
					// In the first window a negative payment row is subtracted straight from the
					// payment total, the same in both branches, so the cancelled-payment total
					// stays 0. Example: 300 and -50 give 250.
					for(WSSOAChildViewModel payments : paymentsTillScheduleDate) {
						if(payments.getCategory().equalsIgnoreCase("PAYMENT")) {
						   if (payments.getAmount() > 0) {
							totalPaymentAmount += payments.getAmount();
						   } else {
							  
							   double amount = Math.abs(payments.getAmount());
							   
							   if (totalPaymentAmount >= amount) {
							       totalPaymentAmount -= amount;
							   } else {
							        totalPaymentAmount = totalPaymentAmount - amount;
							   }
						   }
						}
					}				
					// Live receipt rows are negative and count from the plan start to the payment
					// date. Positive receipt rows up to the cut-off are treated as cancelled
					// receipts.
					for(WSSOAChildViewModel receipts :  receiptsResultList) {
						if (DateUtil.getDateWithOutTime(receipts.getTransactionDate()).compareTo(planStart) >= 0 && DateUtil.getDateWithOutTime(receipts.getTransactionDate()).compareTo(DateUtil.getDateWithOutTime(paymentDate)) <= 0 && (receipts.getAmount() < 0)) {
							
							receiptsTillScheduleDate.add(receipts);
						}
					}
					for(WSSOAChildViewModel receipts : receiptsResultList) {
						if (DateUtil.getDateWithOutTime(receipts.getTransactionDate()).compareTo(planStart) >= 0 && DateUtil.getDateWithOutTime(receipts.getTransactionDate()).compareTo(DateUtil.getDateWithOutTime(cutoffDate)) <= 0 && (receipts.getAmount() > 0)) {							
							cancelledReceiptsTillScheduleDate.add(receipts);
						}
					}
				} else {
					// Later windows open the day after the previous cut-off, and receipts open the
					// day after the previous payment date.
					Date lastInstallmentCutoffDate =  installmentCutoffDates.get(installmentCutoffDates.size() - 2);
					fromDate = DateUtil.getDatePlusOne(lastInstallmentCutoffDate);
					lastPaymentDate = scheduleToScheduleDateMap.get(installmentSequence - 1);
					lastPaymentDate = DateUtil.getDatePlusOne(lastPaymentDate);
					
					LocalDate date = cutoffDate.toInstant()
					       .atZone(ZoneId.systemDefault())
					       .toLocalDate();
					days = ChronoUnit.DAYS.between(
							fromDate.toInstant().atZone(ZoneId.systemDefault()).toLocalDate(), date);
					
					if (date.isBefore(currentoffLocal)) {
					    isIncludeCancelledTransaction = true;
					}
					
				for (WSSOAChildViewModel bill : billsResultList) {
						
						if (DateUtil.getDateWithOutTime(bill.getTransactionDate())
								.compareTo(fromDate) >= 0 && DateUtil
										.getDateWithOutTime(bill.getTransactionDate())
										.compareTo(DateUtil.getDateWithOutTime(cutoffDate)) <= 0) {
							
							billsTillScheduleDate.add(bill);
							
						}
					} 
				
					
					for (WSSOAChildViewModel wSSOAChildViewModel : billsTillScheduleDate) {
						if (wSSOAChildViewModel.getCategory().equalsIgnoreCase("BILL_RECEIVABLE")) {
							if (wSSOAChildViewModel.getAmount() > 0) {
								totalBillAmount += wSSOAChildViewModel.getAmount();
							} else {
								
								double amount = Math.abs(wSSOAChildViewModel.getAmount());
								totalCancelledBillAmount += amount;
							}
						} 
						
						if (wSSOAChildViewModel.getCategory().equalsIgnoreCase("BILL_PAYABLE")) {
							if (wSSOAChildViewModel.getAmount() < 0) {
								totalBillAmount -= Math.abs(wSSOAChildViewModel.getAmount());								
							} else {								
								double amount = Math.abs(wSSOAChildViewModel.getAmount());
								totalCancelledCreditNoteAmount  += amount;
							}
						}
					} 
					
					for(WSSOAChildViewModel payments : paymentsResultList) {
						if (DateUtil.getDateWithOutTime(payments.getTransactionDate()).compareTo(fromDate) >= 0 && DateUtil.getDateWithOutTime(payments.getTransactionDate()).compareTo(DateUtil.getDateWithOutTime(cutoffDate)) <= 0 ) {
							paymentsTillScheduleDate.add(payments);
						}
					}
					
					// From the second window on, a negative payment row goes to the
					// cancelled-payment total instead of being subtracted directly.
					for(WSSOAChildViewModel payments : paymentsTillScheduleDate) {
						if(payments.getCategory().equalsIgnoreCase("PAYMENT")) {
						   if (payments.getAmount() > 0) {
							totalPaymentAmount += payments.getAmount();
						   } else {
							  
							   double amount = Math.abs(payments.getAmount());
							   totalCancelledPaymentAmount += amount;
						   }
						}
					}		
					
					// Receipt rows from the day after the previous payment date to this payment
					// date, negative ones only.
					for(WSSOAChildViewModel receipts : receiptsResultList) {
						if (DateUtil.getDateWithOutTime(receipts.getTransactionDate()).compareTo(lastPaymentDate) >= 0 && DateUtil.getDateWithOutTime(receipts.getTransactionDate()).compareTo(DateUtil.getDateWithOutTime(paymentDate)) <= 0 && (receipts.getAmount() < 0 )) {					
							receiptsTillScheduleDate.add(receipts);
						}
					}
					for(WSSOAChildViewModel receipts :  receiptsResultList) {
						if (DateUtil.getDateWithOutTime(receipts.getTransactionDate()).compareTo(fromDate) >= 0 && DateUtil.getDateWithOutTime(receipts.getTransactionDate()).compareTo(DateUtil.getDateWithOutTime(cutoffDate)) <= 0 && (receipts.getAmount() > 0)) {						
							cancelledReceiptsTillScheduleDate.add(receipts);
						}
					}
				}

				List<WSSOAChildViewModel> receiptTillScheduleDateFromPreviousInstallmentDate = new ArrayList<>(0);
				List<WSSOAChildViewModel> receiptForFirstSchedule = new ArrayList<>(0);
				
				double openingBalanceAmount = 0.0;
				if (installmentSequence == 1) {
					// The opening balance comes from the per-user sums of the opening query; a
					// student without such rows starts at 0.
					openingBalanceAmount = openingBalanceMap.getOrDefault(studentId, 0.0);
					 
				}
				
				for (BillHeader billHeader : cancelledBillsOfStudentBetweenPlanStartAndCutoffDate) {
					
					if(DateUtil.getDateWithOutTime(billHeader.getBillingDate()).compareTo(planStartDate) < 0) {
						cancelledBillsBeforePaymentPlanStartDate.add(billHeader);
					}
				}
				
				for (BillHeader billHeader : cancelledCreditNotesOfStudentBetweenPlanStartAndCutoffDate) {
					if(DateUtil.getDateWithOutTime(billHeader.getBillingDate()).compareTo(planStartDate) <= 0) {
						creditNotesBeforePaymentPlanStartDate.add(billHeader);
					}
				}
				
				for (PaymentHeader paymentHeader : cancelledPaymentsOfStudentBetweenPlanStartAndCutoffDate) {
					if(DateUtil.getDateWithOutTime(paymentHeader.getTransactionDate()).compareTo(planStartDate) <= 0) {
						cancelledPaymentsBeforePaymentPlanStartDate.add(paymentHeader);
					}
				}
				
				for (ReceiptHeader receipttHeader : cancelledReceiptsOfStudentBetweenPlanStartAndCutoffDate) {
					if(DateUtil.getDateWithOutTime(receipttHeader.getTransactionDate()).compareTo(planStartDate) <= 0) {
						cancelledReceiptBeforePaymentPlanStartDate.add(receipttHeader);
					}
				}
                                          
				double totalcancelledBillsBeforePaymentPlanStartDateaAmount =  cancelledBillsBeforePaymentPlanStartDate.stream().mapToDouble(BillHeader::getTotalAmount).sum();
				double totalcreditNotesBeforePaymentPlanStartDateAmount =  creditNotesBeforePaymentPlanStartDate.stream().mapToDouble(BillHeader::getTotalAmount).sum();
				double totalcancelledPaymentsBeforePaymentPlanStartDateAmount =  cancelledPaymentsBeforePaymentPlanStartDate.stream().mapToDouble(PaymentHeader::getAmount).sum();
				double totalCancelledReceiptBeforePaymentPlanStartDateAmount =  cancelledReceiptBeforePaymentPlanStartDate.stream().mapToDouble(ReceiptHeader::getAmount).sum();
                WSPaymentPlanSchedule dto = mapper.map(schedule, WSPaymentPlanSchedule.class);
                
                // The outstanding amount starts as this window's bills plus payments taken from
                // the statement rows.
                double outstandingAmount = totalBillAmount + totalPaymentAmount;

            	double interestAmount = 0;
            	double finalAmount = 0;
            	double finalAmountTobePaid = 0;
                double arrearAmount = 0;
                double amountToBePaid = 0;
                
                System.out.println("---------------Installment No---------------"+installmentSequence);
                if (installmentSequence == 1) {
                	
                // Only the cancelled-bill step handles a credit by its size, with the same result
                // as subtracting. A cancelled credit note or payment is simply added or subtracted
                // whatever the sign, so -100 with a cancelled credit note of 20 becomes -80.
                if ( totalCancelledBillAmount > 0) {
                    if (outstandingAmount >= 0) {
                        outstandingAmount -=  totalCancelledBillAmount; 
                    } else {                     
                       outstandingAmount = Math.abs(outstandingAmount) + totalCancelledBillAmount;
                       outstandingAmount = -Math.abs(outstandingAmount);
                    }
                }
             	
                 if ( totalCancelledCreditNoteAmount > 0) {
                    if (outstandingAmount >= 0) {
                    	outstandingAmount += totalCancelledCreditNoteAmount; 
                    } else {                     
                    	outstandingAmount += totalCancelledCreditNoteAmount;
                    }
                 }
                 
                 if ( totalCancelledPaymentAmount > 0) {
                     if (outstandingAmount >= 0) {
                         outstandingAmount -= totalCancelledPaymentAmount; 
                     } else {
                    	 outstandingAmount -= totalCancelledPaymentAmount; 
                     }
                  }
                
	          	// A non-negative outstanding amount sets the installment; a credit is absorbed by
	          	// a non-negative opening balance.
	          	if(outstandingAmount >= 0) {  
	          		amountToBePaid = schedule.getAmountType() == AmountType.PERCENTAGE
	                        ? (outstandingAmount * (schedule.getAmount()) / 100)
	                        : schedule.getAmount();

	          	} else { 
	          		if (openingBalanceAmount >= 0) {
	          			if(openingBalanceAmount > Math.abs(outstandingAmount)) {
	          				openingBalanceAmount -= Math.abs(outstandingAmount);
	        				outstandingAmount = 0;
	        			} else {
	        				outstandingAmount = openingBalanceAmount - Math.abs(outstandingAmount);
	        				openingBalanceAmount = 0;
	        			}
	          		}
	          	}
                       
                // The rows here are already negative receipts; they split at the cut-off as in the
                // other variants.
                for (WSSOAChildViewModel receipt : receiptsTillScheduleDate) {
                    if(receipt.getAmount() < 0) {
                        if(DateUtil.getDateWithOutTime(receipt.getTransactionDate()).compareTo(planStartDate) >= 0 && DateUtil.getDateWithOutTime(receipt.getTransactionDate()).compareTo(DateUtil.getDateWithOutTime(cutoffDate)) <= 0) {
                        	receiptTillScheduleDateFromPreviousInstallmentDate.add(receipt);
                        }
                        if(DateUtil.getDateWithOutTime(receipt.getTransactionDate()).compareTo(cutoffDate) > 0 && DateUtil.getDateWithOutTime(receipt.getTransactionDate()).compareTo(DateUtil.getDateWithOutTime(paymentDate)) <= 0) {
                        	receiptForFirstSchedule.add(receipt);
                        }
                    }
                }
                
                for (WSSOAChildViewModel receipt : cancelledReceiptsTillScheduleDate) {
                	 if (receipt.getAmount() > 0) {
                		 totalCancelledReceiptAmount += receipt.getAmount();
                	 }
                }
                
                reeceiptAmountForoCurrentSchedule =  receiptForFirstSchedule.stream().mapToDouble(WSSOAChildViewModel::getAmount).sum();
                double reeceiptAmountForArrear = receiptTillScheduleDateFromPreviousInstallmentDate.stream().mapToDouble(WSSOAChildViewModel::getAmount).sum();

                // Receipt rows are negative, so both sums are made positive before use.
                reeceiptAmountForoCurrentSchedule = Math.abs(reeceiptAmountForoCurrentSchedule);
                reeceiptAmountForArrear = Math.abs(reeceiptAmountForArrear);

                arrearAmount = calculateArrear(openingBalanceAmount, 0,reeceiptAmountForArrear);
                 
                if (totalCancelledReceiptAmount > 0) {
                	arrearAmount += totalCancelledReceiptAmount;
                }
                 
	           	System.out.println("openingBalanceAmount: "+openingBalanceAmount);
	           	// No interest is computed in this method, so interestAmount stays 0 and the final
	           	// amount is the arrear plus the installment.
	           	System.out.println("interestAmount: "+interestAmount);
	           	System.out.println("outstandingAmount: "+outstandingAmount);
	          	System.out.println("Installment as per PaymentPlan:"+amountToBePaid);
                dto.setAmount(arrearAmount);
                finalAmount = arrearAmount + interestAmount + amountToBePaid; 
	           	finalAmountTobePaid = finalAmount;
	           	System.out.println("Final amount to be Paid:"+finalAmount);
                
                } else {
                	
            		double finalCancelledAmount =  totalCancelledReceiptAmount - totalCancelledBillAmount + totalCancelledCreditNoteAmount + totalCancelledPaymentAmount;

            		// Getting last installment details
            		WSBillInterestAmount value = installmentdtails.get(installmentSequence - 1);

            		// The outstanding amount resumes from the previous outstanding amount less the
            		// previous installment amount.
            		outstandingAmount = value.getOutstandingAmount() - value.getInstallmentAmount();
            		
            		double lastRemainigAmount = 0;
            		double advanceReceiptAmount = 0;
            		
            		double lastlInstallmentArrear = value.getArrearAmount();
            		double lastlInstallmentAmount = value.getFinalInstallmentAmount();
            		// The stored receipt figure is taken as a magnitude before being compared with
            		// the previous final amount.
            		double lastReceiptAmountForoCurrentSchedule = Math.abs(value.getReeceiptAmountForoCurrentSchedule());
            		
            		// Example: a previous final of 400 with 300 received leaves 100 remaining,
            		// while 450 received gives an advance of 50.
            		if (lastlInstallmentAmount > 0) {

            			if (lastlInstallmentAmount == lastReceiptAmountForoCurrentSchedule) {
            				lastRemainigAmount = 0;
            			} else {
            				if (lastReceiptAmountForoCurrentSchedule >= lastlInstallmentAmount) {
                				advanceReceiptAmount = lastReceiptAmountForoCurrentSchedule - lastlInstallmentAmount;
                			} else {
                				lastRemainigAmount = lastlInstallmentAmount - lastReceiptAmountForoCurrentSchedule;
                			}
            			}
            			
            		} else {
            			advanceReceiptAmount = lastlInstallmentAmount - lastReceiptAmountForoCurrentSchedule;
            		}

            	   	
                    // Negative receipt rows from the previous payment date to the cut-off feed the
                    // arrear; those after the cut-off count as paid.
                    for (WSSOAChildViewModel receipt : receiptsTillScheduleDate) {
                        if(receipt.getAmount() < 0) {
                            if(DateUtil.getDateWithOutTime(receipt.getTransactionDate()).compareTo(value.getPaymentPlanDate()) >= 0 && DateUtil.getDateWithOutTime(receipt.getTransactionDate()).compareTo(DateUtil.getDateWithOutTime(cutoffDate)) <= 0) {
                            	receiptTillScheduleDateFromPreviousInstallmentDate.add(receipt);
                            }
                            if(DateUtil.getDateWithOutTime(receipt.getTransactionDate()).compareTo(cutoffDate) > 0 && DateUtil.getDateWithOutTime(receipt.getTransactionDate()).compareTo(DateUtil.getDateWithOutTime(paymentDate)) <= 0) {
                            	receiptForFirstSchedule.add(receipt);
                            }
                        }
                    }
                    
                    for (WSSOAChildViewModel receipt : cancelledReceiptsTillScheduleDate) {
                   	 if (receipt.getAmount() > 0) {
                   		 totalCancelledReceiptAmount += receipt.getAmount();
                   	 }
                   }
                    
                    reeceiptAmountForoCurrentSchedule =  receiptForFirstSchedule.stream().mapToDouble(WSSOAChildViewModel::getAmount).sum();
                    double reeceiptAmountForArrear = receiptTillScheduleDateFromPreviousInstallmentDate.stream().mapToDouble(WSSOAChildViewModel::getAmount).sum();

                    reeceiptAmountForoCurrentSchedule = Math.abs(reeceiptAmountForoCurrentSchedule);
                    reeceiptAmountForArrear = Math.abs(reeceiptAmountForArrear);

                    // The shortfall less the arrear receipts, rounded half-up to 2 places, becomes
                    // the DTO's amount field.
                    lastlInstallmentArrear = lastRemainigAmount - reeceiptAmountForArrear;
                    lastlInstallmentArrear = BigDecimal.valueOf(lastlInstallmentArrear).setScale(2, RoundingMode.HALF_UP).doubleValue();
                     
                     if (advanceReceiptAmount > 0) {
                    	 reeceiptAmountForArrear = reeceiptAmountForArrear + advanceReceiptAmount;
                     } else {
                    	 reeceiptAmountForArrear = reeceiptAmountForArrear + Math.abs(advanceReceiptAmount);
                     }
                     
                     // This window's bills and payments are added to the carried outstanding
                     // amount.
                     outstandingAmount += totalBillAmount + totalPaymentAmount;

                	 if ( totalCancelledBillAmount > 0) {
		                    if (outstandingAmount >= 0) {
		                        outstandingAmount -=  totalCancelledBillAmount; 
		                    } else {                     
		                       outstandingAmount = Math.abs(outstandingAmount) + totalCancelledBillAmount;
		                       outstandingAmount = -Math.abs(outstandingAmount);
		                    }
	                    }
                     	
                     if ( totalCancelledCreditNoteAmount > 0) {
		                    if (outstandingAmount >= 0) {
		                    	outstandingAmount += totalCancelledCreditNoteAmount; 
		                    } else {                     
		                    	outstandingAmount += totalCancelledCreditNoteAmount;
		                    }
                 	}
                     
                 	if ( totalCancelledPaymentAmount > 0) {
	                     if (outstandingAmount >= 0) {
	                         outstandingAmount -= totalCancelledPaymentAmount; 
	                     } else {
	                    	 outstandingAmount -= totalCancelledPaymentAmount; 
	                     }
                 	}

                     // As in the first installment, a credit is absorbed by the remaining
                     // shortfall and then deepened by receipts after the cut-off.
                     if (outstandingAmount >= 0) {
                         amountToBePaid = schedule.getAmountType() == AmountType.PERCENTAGE
                                 ? (outstandingAmount * (schedule.getAmount()) / 100)
                                 : schedule.getAmount();

                     } else {

                         if (lastRemainigAmount > Math.abs(outstandingAmount)) {
                             lastRemainigAmount -= Math.abs(outstandingAmount);
                             outstandingAmount = 0;
                         } else {
                             outstandingAmount = lastRemainigAmount - Math.abs(outstandingAmount);
                             lastRemainigAmount = 0;
                         }
                         
                         if (reeceiptAmountForoCurrentSchedule > 0) {
                        	 outstandingAmount = Math.abs(outstandingAmount) + reeceiptAmountForoCurrentSchedule;
                        	 outstandingAmount = -Math.abs(outstandingAmount);
                         }
                     }
                     
                     if (lastlInstallmentAmount < 0) {
                    	 arrearAmount = lastlInstallmentAmount;
                     }
                     
                     // After the first installment the opening balance is 0, so positive arrear
                     // receipts give a negative arrear of the same size.
                     if (reeceiptAmountForArrear > 0) {
                    	 arrearAmount = calculateArrear(openingBalanceAmount, 0,reeceiptAmountForArrear);
                     } else {
                    	 arrearAmount = reeceiptAmountForArrear;
                     }

                     // An unpaid shortfall from a passed or negative previous installment is added
                     // back and rounded to 2 places.
                     if ((value.getPaymentPlanDate().compareTo(currentDate)<0 || lastlInstallmentAmount < 0.0) && !value.getStatus().equalsIgnoreCase("Paid") && lastRemainigAmount != 0) {
                    	 arrearAmount = arrearAmount + lastRemainigAmount;
                    	 arrearAmount = BigDecimal.valueOf(arrearAmount).setScale(2, RoundingMode.HALF_UP).doubleValue();
                     } 
                     
                     if (totalCancelledReceiptAmount > 0) {
                     	arrearAmount += totalCancelledReceiptAmount;
                     }
                     
                	if (totalcancelledBillsBeforePaymentPlanStartDateaAmount > 0.0) {
                        arrearAmount -= totalcancelledBillsBeforePaymentPlanStartDateaAmount;
                    }
	                
                	if (totalcreditNotesBeforePaymentPlanStartDateAmount > 0.0) {
                        arrearAmount += totalcreditNotesBeforePaymentPlanStartDateAmount;
                    }
	                
                	if (totalcancelledPaymentsBeforePaymentPlanStartDateAmount > 0.0) {
                            arrearAmount -= totalcancelledPaymentsBeforePaymentPlanStartDateAmount;
                     }
	                
                	if (totalCancelledReceiptBeforePaymentPlanStartDateAmount > 0.0) {
                        arrearAmount += totalCancelledReceiptBeforePaymentPlanStartDateAmount;
                     }
                     
                     // A negative outstanding amount takes in the arrear and sets it to 0.
                     if (outstandingAmount < 0.0) {
                   	  outstandingAmount = outstandingAmount + arrearAmount ;
                   	  arrearAmount = 0.0;
                     } 
                     
 	           		System.out.println("openingBalanceAmount: "+openingBalanceAmount);
	           		System.out.println("lastlOutstanding: "+lastlInstallmentArrear);
	           		System.out.println("interestAmount: "+interestAmount);
	           		System.out.println("outstandingAmount: "+outstandingAmount);
	           		System.out.println("Installment as per PaymentPlan:"+amountToBePaid);
                     
	           	    // For later installments the DTO's amount field shows the shortfall net of
	           	    // arrear receipts.
	           	    dto.setAmount(lastlInstallmentArrear);
	           	 
	                finalAmount = arrearAmount + interestAmount + amountToBePaid; 
	           		finalAmountTobePaid = finalAmount;
	           		System.out.println("Final amount to be Paid:"+finalAmount);
                }
                
                // These details feed the next installment of the same student.
                WSBillInterestAmount wsBillInterestAmount = new WSBillInterestAmount();
                wsBillInterestAmount.setTotalDays(days);
                wsBillInterestAmount.setTotalBillAmount(totalBillAmount);
                wsBillInterestAmount.setOutstandingAmount(outstandingAmount);
                wsBillInterestAmount.setInterestAmount(interestAmount);
                wsBillInterestAmount.setInstallmentAmount(amountToBePaid);
                wsBillInterestAmount.setFinalInstallmentAmount(finalAmount);
                wsBillInterestAmount.setArrearAmount(arrearAmount);
                wsBillInterestAmount.setReeceiptAmountForoCurrentSchedule(reeceiptAmountForoCurrentSchedule);
                wsBillInterestAmount.setPaymentPlanDate(schedule.getPaymentDate());
                if(reeceiptAmountForoCurrentSchedule >= finalAmount) {
                	carriedForwardCredit =   reeceiptAmountForoCurrentSchedule - finalAmount;
                }
                wsBillInterestAmount.setCarriedForwardCredit(carriedForwardCredit);
                // The amount to be paid is floored at zero; the stored final amount keeps its
                // sign.
                dto.setAmountTobePaid(Math.max(0, finalAmountTobePaid));
                dto.setAmountPaidForCurrentSchedule(reeceiptAmountForoCurrentSchedule);
                    sequenceToAmountToBePaidMap.put(installmentSequence, finalAmount);
					
                    // A non-positive final amount, or receipts at least equal to it, means Paid.
                    if (finalAmount <= 0.0) {
                            dto.setStatus("Paid");
                            wsBillInterestAmount.setStatus("Paid");
                    } else if (finalAmount == reeceiptAmountForoCurrentSchedule) {
                        dto.setStatus("Paid");
                        wsBillInterestAmount.setStatus("Paid");
                    } else if(reeceiptAmountForoCurrentSchedule >= finalAmount) {
                    	dto.setStatus("Paid");
                        wsBillInterestAmount.setStatus("Paid");
                    }else {
                    	dto.setStatus("Not Paid");
                    	wsBillInterestAmount.setStatus("Not Paid");
                    }
                    installmentdtails.put(installmentSequence,wsBillInterestAmount);
                wsPaymentPlanSchedules.add(dto);
            }
            // Each student's list is stored under the id used for the loop.
            mapPaymentPlanSchedule.put(studentId,wsPaymentPlanSchedules);
            }
        }

       
        // Empty when the cut-off row is missing.
        return mapPaymentPlanSchedule;
    }


	/**
	 * Statement-of-account calculation that also attaches stored interest and leaves interest
	 * bills out of the bill rows. The rows of every id in the set are pooled into one set of
	 * lists. The map gets a single entry, under the last row's user id, or under the first id of
	 * the set when there are no rows. Besides amount and status, each DTO gets an arrear, the
	 * arrear receipts and an arrear-for-interest figure.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public Map<Long, List<WSPaymentPlanSchedule>> findPaymentPlanInstallmentsForStudents(Set<Long> studentIds, String paymentPlanName, Long paymentPlanId, Date paymentStartDate, Date paymentEndDate) {
		// An empty set throws NoSuchElementException here.
		Long studentId = studentIds.iterator().next();
        Map<Long, List<WSPaymentPlanSchedule>> mapPaymentPlanSchedule = new HashMap<Long,List<WSPaymentPlanSchedule>>();
        List<WSPaymentPlanSchedule> wsPaymentPlanSchedules = null ;
		DropDown paymentPlanCutoffDate = dropDownDAO.getValDetailByType("PaymentPlan_Cutoff_Date");
		Long configuredCutoffDay = 0L;
		if (paymentPlanCutoffDate != null && paymentPlanCutoffDate.getValue() != null)
			configuredCutoffDay = Long.valueOf(paymentPlanCutoffDate.getValue());
		List<PaymentPlanSchedule> paymentPlanSchedules =null;

			// Without the cut-off row nothing is computed and the empty map is returned.
			if (paymentPlanCutoffDate != null) {
		   paymentPlanSchedules = paymentPlanScheduleDAO.findPaymentPlanScheduleByPaymentPlanId(paymentPlanId);
            Date currentDate = DateUtil.getTodaysDateWithoutTime();
			Date planStartDate = null;
			Date planEndDate = null;
			if (!paymentPlanSchedules.isEmpty()) {
				planStartDate = DateUtil.getDateWithOutTime(paymentPlanSchedules.get(0).getPaymentPlan().getPlanStartDate());
				planEndDate = DateUtil.getDateWithOutTime(paymentPlanSchedules.get(0).getPaymentPlan().getPlanEndDate());
			}
			Map<Long, Date> scheduleToScheduleDateMap = new HashMap<>();
		for (PaymentPlanSchedule schedule : paymentPlanSchedules) {
			scheduleToScheduleDateMap.put(schedule.getSequence().longValue(),
					DateUtil.getDateWithOutTime(schedule.getPaymentDate()));
           
		} 

            WSSoaFilter soaFilter = new WSSoaFilter();
			soaFilter.setBillUserType("STUDENT");
			Set<Long> longSet = new HashSet<Long>(studentIds);
			soaFilter.setCandidateIds(longSet);

			SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			String fromDateString = " ";
			String toDateString = " ";
			// The statement starts at the plan start when it is known, else at paymentStartDate,
			// but only if paymentStartDate is given; otherwise it stays a single space.
			if (paymentStartDate != null) {
				fromDateString = formatter.format(planStartDate != null ? planStartDate : paymentStartDate);
			}
			if (paymentEndDate != null) {
				toDateString = formatter.format(paymentEndDate);
			}

			soaFilter.setStatementFrom(fromDateString);
			soaFilter.setStatementTo(toDateString);
			Set<Long> candidateIds = new HashSet<>(soaFilter.getCandidateIds());

			// Get transactions, grouped by student
			List<WSSOAChildViewModel> studentAllTransactions = this.billHeaderDAO.getChildGridSOAAllTransactions(soaFilter);
			// Rows are grouped by user id after nulls are dropped, and a null result becomes an
			// empty map.
			Map<Long, List<WSSOAChildViewModel>> transactionsByStudentId = (studentAllTransactions == null)
					? Collections.emptyMap()
					: studentAllTransactions.stream()
							.filter(Objects::nonNull)
							.collect(Collectors.groupingBy(WSSOAChildViewModel::getUserId));

			// Get opening balance
			soaFilter.setStatementFrom(fromDateString);
			// The opening-balance query uses the same start and an empty end bound, and the
			// amounts are summed per user.
			soaFilter.setStatementTo("");
			List<WSSOAViewModel> OpeningBalanceModels = this.billHeaderDAO.fetchSOAOpeningBalanceTransactions(soaFilter);
			Map<Long, Double> openingBalanceMap = OpeningBalanceModels.stream().collect(
					Collectors.groupingBy(WSSOAViewModel::getUserId, Collectors.summingDouble(WSSOAViewModel::getAmount))
			);
			List<WSSOAChildViewModel> billsResultList = new ArrayList<>();
			List<WSSOAChildViewModel> receiptsResultList = new ArrayList<>();
			List<WSSOAChildViewModel> paymentsResultList = new ArrayList<>();

			// Rows of every student are pooled into the same three lists, and studentId ends as
			// the user id of the last row read.
			for (Map.Entry<Long, List<WSSOAChildViewModel>> entry : transactionsByStudentId.entrySet()) {

				for (WSSOAChildViewModel model : entry.getValue()) {
					studentId = model.getUserId();
					if ("BILL_RECEIVABLE".equalsIgnoreCase(model.getCategory())
							|| "BILL_PAYABLE".equalsIgnoreCase(model.getCategory())) {
						// Bills whose raise-bill type is INTEREST, ignoring case, are left out
						// here; interest bills enter through their own query below.
						if (!model.getRaiseBillType().equalsIgnoreCase("INTEREST")){
							billsResultList.add(model);
						}


					} if ("RECEIPT".equalsIgnoreCase(model.getCategory())) {
						// These are separate if statements, but the category texts differ, so a
						// row still lands in at most one list.
						receiptsResultList.add(model);
					} if ("PAYMENT".equalsIgnoreCase(model.getCategory())) {
						paymentsResultList.add(model);
					}
				}
			}

			Map<Long, Double> sequenceToAmountToBePaidMap = new HashMap<>();

			wsPaymentPlanSchedules = new ArrayList<>(paymentPlanSchedules.size());

			Long installmentSequence = 0L;
			double carriedForwardCredit = 0.0;
			List<Date> installmentCutoffDates = new ArrayList<>();
			Map<Long,WSBillInterestAmount> installmentdtails = new HashMap<>();

			for (PaymentPlanSchedule schedule : paymentPlanSchedules) {
				double reeceiptAmountForoCurrentSchedule = 0.0;
				double totalBillAmount = 0.0;
				double totalPaymentAmount = 0.0;
				double totalCancelledBillAmount = 0.0;
				double totalCancelledCreditNoteAmount = 0.0;
				double totalCancelledPaymentAmount = 0.0;
				double totalCancelledReceiptAmount = 0.0;

				Date paymentDate = DateUtil.getDateWithOutTime(schedule.getPaymentDate());

				List<BillHeader> interestBills = new ArrayList<>();

				List<BillHeader> cancelledBillsOfStudentBetweenPlanStartAndCutoffDate = new ArrayList<>();
				List<BillHeader> cancelledCreditNotesOfStudentBetweenPlanStartAndCutoffDate = new ArrayList<>();

				List<BillHeader> cancelledBillsBeforePaymentPlanStartDate = new ArrayList<>();
				List<BillHeader> creditNotesBeforePaymentPlanStartDate = new ArrayList<>();

				List<PaymentHeader> cancelledPaymentsOfStudentBetweenPlanStartAndCutoffDate = new ArrayList<>();
				List<PaymentHeader> cancelledPaymentsBeforePaymentPlanStartDate = new ArrayList<>();

				List<ReceiptHeader> cancelledReceiptsOfStudentBetweenPlanStartAndCutoffDate = new ArrayList<>();
				List<ReceiptHeader> cancelledReceiptBeforePaymentPlanStartDate = new ArrayList<>();
				Long sequenceBeforeIncrement = installmentSequence;
				installmentSequence = installmentSequence + 1;
                // Get the cutoff date for the current installment
				Date installmentCutoffDate = getInstallmentCutoffDate(schedule.getPaymentDate(), configuredCutoffDay);
				Date cutoffDate = DateUtil.getDateWithOutTime(installmentCutoffDate);
				// Add the cutoff date to the list
				installmentCutoffDates.add(cutoffDate);
				Date planStart = planStartDate;
				Date fromDate = null;
				Date lastPaymentDate = null;
				Boolean isIncludeCancelledTransaction = false;
				Boolean isFutureInstallment = false;
                 
				 LocalDate currentLocalDate = currentDate.toInstant()
                         .atZone(ZoneId.systemDefault())
                         .toLocalDate();
                 YearMonth currentMonth = YearMonth.from(currentLocalDate);
				 LocalDate paymentLocalDate = paymentDate.toInstant()
                         .atZone(ZoneId.systemDefault())
                         .toLocalDate();
                 YearMonth paymentMonth = YearMonth.from(paymentLocalDate);
				 LocalDate cutoffLocalDate = cutoffDate.toInstant()
				 .atZone(ZoneId.systemDefault())
				 .toLocalDate();
				 if (!paymentMonth.equals(currentMonth)){
					isFutureInstallment = true;
				 }

				 
				 LocalDate currentoffLocal = currentDate.toInstant()
				 .atZone(ZoneId.systemDefault())
				 .toLocalDate();
				 List<WSSOAChildViewModel> billsTillScheduleDate = new ArrayList<>(0);
				 List<WSSOAChildViewModel> paymentsTillScheduleDate = new ArrayList<>(0);
				 List<WSSOAChildViewModel> receiptsTillScheduleDate = new ArrayList<>(0);
				 List<WSSOAChildViewModel> cancelledReceiptsTillScheduleDate = new ArrayList<>(0);
				long days ;
                if (installmentSequence == 1) {
					LocalDate date = cutoffDate.toInstant()
                    .atZone(ZoneId.systemDefault())
                    .toLocalDate();

                     days = ChronoUnit.DAYS.between(planStartDate.toInstant().atZone(ZoneId.systemDefault()).toLocalDate(), date);
				// First window: bill rows from the plan start to the cut-off, both included.
				for (WSSOAChildViewModel bill : billsResultList) {

					if (DateUtil.getDateWithOutTime(bill.getTransactionDate()).compareTo(planStart) >= 0
							&& DateUtil.getDateWithOutTime(bill.getTransactionDate()).compareTo(DateUtil.getDateWithOutTime(cutoffDate)) <= 0) {
						billsTillScheduleDate.add(bill);

					}
				}


				// A positive receivable row adds to bills and any other counts as a cancelled
				// bill; a negative payable row lowers bills and any other counts as a cancelled
				// credit note.
				for (WSSOAChildViewModel wSSOAChildViewModel : billsTillScheduleDate) {
					if (wSSOAChildViewModel.getCategory().equalsIgnoreCase("BILL_RECEIVABLE")){
							if (wSSOAChildViewModel.getAmount()>0.0){
								totalBillAmount +=wSSOAChildViewModel.getAmount();							
						} 
						else{
							double amount = Math.abs(wSSOAChildViewModel.getAmount());
							totalCancelledBillAmount +=amount;				
						}
					}

					if (wSSOAChildViewModel.getCategory().equalsIgnoreCase("BILL_PAYABLE")){
							if (wSSOAChildViewModel.getAmount() < 0.0){								
								 totalBillAmount -= Math.abs(wSSOAChildViewModel.getAmount());
						}
						else{
							double amount = Math.abs(wSSOAChildViewModel.getAmount());
							totalCancelledCreditNoteAmount +=amount;				
						}
					}
				}

				for (WSSOAChildViewModel payments : paymentsResultList) {
					if (DateUtil.getDateWithOutTime(payments.getTransactionDate()).compareTo(planStart) >= 0
							&& DateUtil.getDateWithOutTime(payments.getTransactionDate()).compareTo(DateUtil.getDateWithOutTime(cutoffDate)) <= 0) {
						paymentsTillScheduleDate.add(payments);

					}
				}

				// In the first window a negative payment row is subtracted straight from the
				// payment total, whichever branch runs.
				for (WSSOAChildViewModel payments : paymentsTillScheduleDate) {
					if (payments.getCategory().equalsIgnoreCase("PAYMENT")){
						if (payments.getAmount() > 0.0){
							totalPaymentAmount += payments.getAmount();
						} else{
							double amount = Math.abs(payments.getAmount());
							if(totalPaymentAmount >= amount){
								totalPaymentAmount -= amount;
							} else {
								totalPaymentAmount = totalPaymentAmount - amount;
							}
						}
						
					} 
				}

				// Negative receipt rows from the plan start to the payment date are live receipts;
				// positive rows up to the cut-off are cancelled receipts.
				for (WSSOAChildViewModel receipts : receiptsResultList) {
					if (DateUtil.getDateWithOutTime(receipts.getTransactionDate()).compareTo(planStart) >= 0
							&& DateUtil.getDateWithOutTime(receipts.getTransactionDate()).compareTo(DateUtil.getDateWithOutTime(paymentDate)) <= 0) {
						if(receipts.getAmount()<0.0){
							receiptsTillScheduleDate.add(receipts);
						}

					}
				}

				for (WSSOAChildViewModel receipts : receiptsResultList) {
					if (DateUtil.getDateWithOutTime(receipts.getTransactionDate()).compareTo(planStart) >= 0
							&& DateUtil.getDateWithOutTime(receipts.getTransactionDate()).compareTo(DateUtil.getDateWithOutTime(cutoffDate)) <= 0) {
						if(receipts.getAmount()>0.0){
							cancelledReceiptsTillScheduleDate.add(receipts);
						}
					}
				}


              

	        } else {

				// Later windows open the day after the previous cut-off, and receipts open the day
				// after the previous payment date.
				Date lastInstallmentCutoffDate = installmentCutoffDates.get(installmentCutoffDates.size() - 2);
				fromDate = DateUtil.getDatePlusOne(lastInstallmentCutoffDate);
				
				lastPaymentDate = scheduleToScheduleDateMap.get(installmentSequence-1);
				lastPaymentDate = DateUtil.getDatePlusOne(lastPaymentDate);
				
                 LocalDate date = cutoffDate.toInstant()
                            .atZone(ZoneId.systemDefault())
                            .toLocalDate();

				 days = ChronoUnit.DAYS.between(fromDate.toInstant().atZone(ZoneId.systemDefault()).toLocalDate(),date);
				 

				 if (date.isBefore(currentoffLocal)){
					isIncludeCancelledTransaction = true;
				}

				for (WSSOAChildViewModel bill : billsResultList) {

					if (DateUtil.getDateWithOutTime(bill.getTransactionDate()).compareTo(fromDate) >= 0
							&& DateUtil.getDateWithOutTime(bill.getTransactionDate()).compareTo(DateUtil.getDateWithOutTime(cutoffDate)) <= 0) {
						billsTillScheduleDate.add(bill);

					}
				}


				for (WSSOAChildViewModel wSSOAChildViewModel : billsTillScheduleDate) {
					if (wSSOAChildViewModel.getCategory().equalsIgnoreCase("BILL_RECEIVABLE")){
							if (wSSOAChildViewModel.getAmount()>0.0){
								totalBillAmount +=wSSOAChildViewModel.getAmount();							
						} 
						else{
							double amount = Math.abs(wSSOAChildViewModel.getAmount());
							totalCancelledBillAmount +=amount;				
						}
					}

					if (wSSOAChildViewModel.getCategory().equalsIgnoreCase("BILL_PAYABLE")){
							if (wSSOAChildViewModel.getAmount() < 0.0){								
								 totalBillAmount -= Math.abs(wSSOAChildViewModel.getAmount());
						}
						else{
							double amount = Math.abs(wSSOAChildViewModel.getAmount());
							totalCancelledCreditNoteAmount +=amount;	
										
						}
					}
				}

				for (WSSOAChildViewModel payments : paymentsResultList) {
					if (DateUtil.getDateWithOutTime(payments.getTransactionDate()).compareTo(fromDate) >= 0
							&& DateUtil.getDateWithOutTime(payments.getTransactionDate()).compareTo(DateUtil.getDateWithOutTime(cutoffDate)) <= 0) {
						paymentsTillScheduleDate.add(payments);

					}
				}

				// From the second window on, a negative payment row goes to the cancelled-payment
				// total.
				for (WSSOAChildViewModel payments : paymentsTillScheduleDate) {
					if (payments.getCategory().equalsIgnoreCase("PAYMENT")){
						if (payments.getAmount() > 0.0){
							totalPaymentAmount += payments.getAmount();
						} else{
							double amount = Math.abs(payments.getAmount());
							totalCancelledPaymentAmount +=amount;
						}
						
					} 
				}

				for (WSSOAChildViewModel receipts : receiptsResultList) {
					if (DateUtil.getDateWithOutTime(receipts.getTransactionDate()).compareTo(lastPaymentDate) >= 0
							&& DateUtil.getDateWithOutTime(receipts.getTransactionDate()).compareTo(DateUtil.getDateWithOutTime(paymentDate)) <= 0) {
						if(receipts.getAmount()<0.0){
							receiptsTillScheduleDate.add(receipts);
						}

					}
				}

				for (WSSOAChildViewModel receipts : receiptsResultList) {
					if (DateUtil.getDateWithOutTime(receipts.getTransactionDate()).compareTo(fromDate) >= 0
							&& DateUtil.getDateWithOutTime(receipts.getTransactionDate()).compareTo(DateUtil.getDateWithOutTime(cutoffDate)) <= 0) {
						if(receipts.getAmount()>0.0){
							cancelledReceiptsTillScheduleDate.add(receipts);
						}
					}
				}
			}

				List<WSSOAChildViewModel> receiptTillScheduleDateFromPreviousInstallmentDate = new ArrayList<>(0);
				List<WSSOAChildViewModel> receiptForFirstSchedule = new ArrayList<>(0);

				double openingBalanceAmount = 0.0;
				if (installmentSequence == 1) {
					// Looked up with the id left by the row loop; a student without opening rows
					// starts at 0.
					openingBalanceAmount = openingBalanceMap.getOrDefault(studentId, 0.0);
				}
				
				for (BillHeader billHeader : cancelledBillsOfStudentBetweenPlanStartAndCutoffDate) {
					if (DateUtil.getDateWithOutTime(billHeader.getBillingDate()).compareTo(planStartDate) < 0) {
						cancelledBillsBeforePaymentPlanStartDate.add(billHeader);
					}
				}
				for (BillHeader billHeader : cancelledCreditNotesOfStudentBetweenPlanStartAndCutoffDate) {
					if (DateUtil.getDateWithOutTime(billHeader.getBillingDate()).compareTo(planStartDate) <= 0) {
						creditNotesBeforePaymentPlanStartDate.add(billHeader);
					}
				}
				for (PaymentHeader paymentHeader : cancelledPaymentsOfStudentBetweenPlanStartAndCutoffDate) {
					if (DateUtil.getDateWithOutTime(paymentHeader.getTransactionDate()).compareTo(planStartDate) <= 0) {
						cancelledPaymentsBeforePaymentPlanStartDate.add(paymentHeader);
					}
				}
				for (ReceiptHeader receipttHeader : cancelledReceiptsOfStudentBetweenPlanStartAndCutoffDate) {
					if (DateUtil.getDateWithOutTime(receipttHeader.getTransactionDate()).compareTo(planStartDate) <= 0) {
						cancelledReceiptBeforePaymentPlanStartDate.add(receipttHeader);
					}
				}

				double totalcancelledBillsBeforePaymentPlanStartDateaAmount = cancelledBillsBeforePaymentPlanStartDate
						.stream().mapToDouble(BillHeader::getTotalAmount).sum();
				double totalcreditNotesBeforePaymentPlanStartDateAmount = creditNotesBeforePaymentPlanStartDate.stream()
						.mapToDouble(BillHeader::getTotalAmount).sum();
				double totalcancelledPaymentsBeforePaymentPlanStartDateAmount = cancelledPaymentsBeforePaymentPlanStartDate
						.stream().mapToDouble(PaymentHeader::getAmount).sum();
				double totalCancelledReceiptBeforePaymentPlanStartDateAmount = cancelledReceiptBeforePaymentPlanStartDate
						.stream().mapToDouble(ReceiptHeader::getAmount).sum();

				WSPaymentPlanSchedule dto = mapper.map(schedule,WSPaymentPlanSchedule.class);

					 // Outstanding amount starts as the bill total plus the payments total
					double outstandingAmount = totalBillAmount + totalPaymentAmount;  
				double interestAmount = 0;
				double finalAmount = 0;
				double finalAmountTobePaid = 0;
				double arrearAmount = 0.0 ;
				double amountToBePaid = 0 ;
				System.out.println("---------------Installment No---------------"+installmentSequence);


                         
					if(installmentSequence == 1){						
						// All three adjustments here reduce to plain addition or subtraction;
						// folding a cancelled bill through the magnitude of a negative outstanding
						// amount gives the same result as subtracting it.
						if (totalCancelledBillAmount > 0.0) {
							if (outstandingAmount >= 0.0) {
								outstandingAmount = outstandingAmount - totalCancelledBillAmount;
							} else {
								outstandingAmount = Math.abs(outstandingAmount) + totalCancelledBillAmount;
								outstandingAmount = -Math.abs(outstandingAmount);
							}
						}
						if (totalCancelledCreditNoteAmount > 0.0) {
							if (outstandingAmount >= 0.0) {
								outstandingAmount = outstandingAmount + totalCancelledCreditNoteAmount;
							} else {
								outstandingAmount = outstandingAmount + totalCancelledCreditNoteAmount;
							}
						}
						if (totalCancelledPaymentAmount > 0.0) {
							if (outstandingAmount >= 0.0) {
								outstandingAmount = outstandingAmount - totalCancelledPaymentAmount;
							} else {
								outstandingAmount = outstandingAmount - totalCancelledPaymentAmount;
							}
						}
					// A credit outstanding amount leaves the installment at 0 and is absorbed by a
					// non-negative opening balance.
					if (outstandingAmount >= 0) {
						 amountToBePaid = schedule.getAmountType() == AmountType.PERCENTAGE 
                        ? (outstandingAmount * schedule.getAmount().doubleValue() / 100.0) 
                        : schedule.getAmount().doubleValue();
					} else {
						if (openingBalanceAmount >= 0) {
							if (openingBalanceAmount > Math.abs(outstandingAmount)) {
								openingBalanceAmount = openingBalanceAmount - Math.abs(outstandingAmount);
								outstandingAmount = 0.0;
							} else {
								outstandingAmount = openingBalanceAmount - Math.abs(outstandingAmount);
								openingBalanceAmount = 0.0;
							}
						} 
					
					}

						// Negative receipt rows split at the cut-off: those before it feed the
						// arrear, those after it up to the payment date count as paid.
						for (WSSOAChildViewModel receipt : receiptsTillScheduleDate) {
							if(receipt.getAmount() < 0.0){
								if (DateUtil.getDateWithOutTime(receipt.getTransactionDate()).compareTo(planStartDate) >= 0
										&& DateUtil.getDateWithOutTime(receipt.getTransactionDate()).compareTo(DateUtil.getDateWithOutTime(cutoffDate)) <= 0) {
									receiptTillScheduleDateFromPreviousInstallmentDate.add(receipt);
								}
								if (DateUtil.getDateWithOutTime(receipt.getTransactionDate()).compareTo(cutoffDate) > 0
										&& DateUtil.getDateWithOutTime(receipt.getTransactionDate()).compareTo(DateUtil.getDateWithOutTime(paymentDate)) <= 0) {
									receiptForFirstSchedule.add(receipt);
								}
							}
	
						}

						for (WSSOAChildViewModel receipt : cancelledReceiptsTillScheduleDate) {
							if(receipt.getAmount() > 0.0){
								totalCancelledReceiptAmount += receipt.getAmount();
							}
						}
					
						// Receipt rows are negative, so the sums are made positive before use.
						reeceiptAmountForoCurrentSchedule = receiptForFirstSchedule.stream().mapToDouble(WSSOAChildViewModel::getAmount).sum();
						double reeceiptAmountForArrear = receiptTillScheduleDateFromPreviousInstallmentDate.stream().mapToDouble(WSSOAChildViewModel::getAmount).sum();
						reeceiptAmountForoCurrentSchedule = Math.abs(reeceiptAmountForoCurrentSchedule);
						reeceiptAmountForArrear = Math.abs(reeceiptAmountForArrear);
					arrearAmount = calculateArrear(openingBalanceAmount, 0, reeceiptAmountForArrear);
					if (totalCancelledReceiptAmount > 0.0){
					arrearAmount = arrearAmount + totalCancelledReceiptAmount;
					}
					// First-installment interest is the total of the interest bills found from the
					// plan start to the cut-off, counted only when the schedule's plan allows
					// interest.
					interestBills = billHeaderDAO.findInterestBillByStudentIdAndStartDateAndEndDate(
							studentId, planStartDate, cutoffDate);
					if (interestBills != null && !interestBills.isEmpty() && schedule.getPaymentPlan().getIsInterestApplicable()) {  
						interestAmount = interestBills.stream().mapToDouble(BillHeader::getTotalAmount).sum();
					}
					System.out.println("openingBalanceAmount: " + openingBalanceAmount);
					System.out.println("arrearAmount: " + arrearAmount);
					System.out.println("interestAmount: " + interestAmount);
					System.out.println("outstandingAmount: " + outstandingAmount);
					System.out.println("Installment as per PaymentPlan:" + amountToBePaid);
					System.out.println("receipt Amount For Arrear:" + reeceiptAmountForArrear);
				
					dto.setAmount(arrearAmount);
					dto.setArrearAmount(arrearAmount);
					dto.setReceiptAmountForArrear(reeceiptAmountForArrear);
					
					finalAmount =  arrearAmount +  interestAmount + amountToBePaid;
					// The arrear for interest is the final amount less receipts after the cut-off.
					// Example: a final of 900 with 300 received gives 600.
					dto.setArrearAmountForInterest(finalAmount - reeceiptAmountForoCurrentSchedule);
					System.out.println("Arrear Amount for Interest:"+(finalAmount - reeceiptAmountForoCurrentSchedule));
					finalAmountTobePaid = finalAmount;
				
					System.out.println("Final amount to be Paid:" + finalAmount);
						
					}
					else{
						double finalCancelledAmount = (totalCancelledReceiptAmount - totalCancelledBillAmount + 
									totalCancelledCreditNoteAmount + totalCancelledPaymentAmount);

						double lastRemainigAmount = 0.0;
						double advanceReceiptAmount = 0.0;
						double lastlArrearAmount = 0.0;
						double lastlInstallmentAmount =0.0;
						double lastReceiptAmountForoCurrentSchedule = 0.0;
						// The previous installment's stored details drive the carried outstanding
						// amount, the shortfall and the advance.
						WSBillInterestAmount value = installmentdtails.get(installmentSequence-1);								
						outstandingAmount = value.getOutstandingAmount() - value.getInstallmentAmount();
						lastlArrearAmount = value.getArrearAmount();
						lastlInstallmentAmount = value.getFinalInstallmentAmount();
						// Example: a previous final of 400 with 300 received leaves 100 remaining,
						// while 450 received gives an advance of 50.
						lastReceiptAmountForoCurrentSchedule = Math.abs(value.getReeceiptAmountForoCurrentSchedule());
						 if(lastlInstallmentAmount > 0.0)					
						 {	
							 if(lastlInstallmentAmount == lastReceiptAmountForoCurrentSchedule)
							{
								lastRemainigAmount = 0.0;	
							}
							else if (lastReceiptAmountForoCurrentSchedule >= lastlInstallmentAmount) {
								
								advanceReceiptAmount = lastReceiptAmountForoCurrentSchedule - lastlInstallmentAmount;
							} else {
								lastRemainigAmount = lastlInstallmentAmount - lastReceiptAmountForoCurrentSchedule;
								
							}
							
						}  
						else{
							advanceReceiptAmount = lastlInstallmentAmount - lastReceiptAmountForoCurrentSchedule;
						}

						for (WSSOAChildViewModel receipt : receiptsTillScheduleDate) {
							if(receipt.getAmount() < 0.0){
								if (DateUtil.getDateWithOutTime(receipt.getTransactionDate()).compareTo(value.getPaymentPlanDate()) >= 0
										&& DateUtil.getDateWithOutTime(receipt.getTransactionDate()).compareTo(DateUtil.getDateWithOutTime(cutoffDate)) <= 0) {
									receiptTillScheduleDateFromPreviousInstallmentDate.add(receipt);
								}
								if (DateUtil.getDateWithOutTime(receipt.getTransactionDate()).compareTo(cutoffDate) > 0
										&& DateUtil.getDateWithOutTime(receipt.getTransactionDate()).compareTo(DateUtil.getDateWithOutTime(paymentDate)) <= 0) {
									receiptForFirstSchedule.add(receipt);
								}
							}
	
						}

						for (WSSOAChildViewModel receipt : cancelledReceiptsTillScheduleDate) {
							if(receipt.getAmount() > 0.0){
								totalCancelledReceiptAmount += receipt.getAmount();
							}
						}

						reeceiptAmountForoCurrentSchedule = receiptForFirstSchedule.stream().mapToDouble(WSSOAChildViewModel::getAmount).sum();
						double reeceiptAmountForArrear = receiptTillScheduleDateFromPreviousInstallmentDate.stream().mapToDouble(WSSOAChildViewModel::getAmount).sum();
						reeceiptAmountForoCurrentSchedule = Math.abs(reeceiptAmountForoCurrentSchedule);
						reeceiptAmountForArrear = Math.abs(reeceiptAmountForArrear);				
						// The shortfall less the arrear receipts, rounded half-up to 2 places,
						// becomes the DTO's amount field.
						lastlArrearAmount = lastRemainigAmount - reeceiptAmountForArrear;
						lastlArrearAmount = BigDecimal.valueOf(lastlArrearAmount)
                     .setScale(2, RoundingMode.HALF_UP)
                      .doubleValue();
						if (advanceReceiptAmount > 0.0) {
							reeceiptAmountForArrear += advanceReceiptAmount;
						} else{
							reeceiptAmountForArrear += Math.abs(advanceReceiptAmount);
						}
						// This window's bills and payments are added to the carried outstanding
						// amount.
						outstandingAmount += totalBillAmount + (totalPaymentAmount);


						if (totalCancelledBillAmount > 0.0) {
							if (outstandingAmount >= 0.0) {
								outstandingAmount = outstandingAmount - totalCancelledBillAmount;
							} else {
								outstandingAmount = Math.abs(outstandingAmount) + totalCancelledBillAmount;
								outstandingAmount = -Math.abs(outstandingAmount);
							}
						}
						if (totalCancelledCreditNoteAmount > 0.0) {
							if (outstandingAmount >= 0.0) {
								outstandingAmount = outstandingAmount + totalCancelledCreditNoteAmount;
							} else {
								outstandingAmount = outstandingAmount + totalCancelledCreditNoteAmount;
							}
						}
						if (totalCancelledPaymentAmount > 0.0) {
							if (outstandingAmount >= 0.0) {
								outstandingAmount = outstandingAmount - totalCancelledPaymentAmount;
							} else {
								outstandingAmount = outstandingAmount - totalCancelledPaymentAmount;
							}
						}

					// A non-negative outstanding amount sets the installment. A credit is absorbed
					// by the remaining shortfall and then deepened by receipts after the cut-off.
					if (outstandingAmount >= 0) {
						amountToBePaid = schedule.getAmountType()==AmountType.PERCENTAGE?outstandingAmount*schedule.getAmount().doubleValue()/100.0:schedule.getAmount().doubleValue();

					} else {
						if (lastRemainigAmount > Math.abs(outstandingAmount)) {
							lastRemainigAmount = lastRemainigAmount - Math.abs(outstandingAmount);
							outstandingAmount = 0.0;
						} else {
							outstandingAmount = lastRemainigAmount - Math.abs(outstandingAmount);
							lastRemainigAmount = 0.0;
						} 
						if (reeceiptAmountForoCurrentSchedule > 0.0){
							outstandingAmount = Math.abs(outstandingAmount) + reeceiptAmountForoCurrentSchedule;
							outstandingAmount = -Math.abs(outstandingAmount);
						}
					} 
					
					if (lastlInstallmentAmount < 0.0){
						arrearAmount = lastlInstallmentAmount;
					}

					// After the first installment the opening balance is 0, so positive arrear
					// receipts give a negative arrear of the same size.
					if (reeceiptAmountForArrear > 0.0) {
						arrearAmount = calculateArrear(openingBalanceAmount, 0, reeceiptAmountForArrear);
					} else {
						arrearAmount = reeceiptAmountForArrear;
					}

					// An unpaid shortfall from a passed or negative previous installment is added
					// back and rounded to 2 places.
					if((value.getPaymentPlanDate().compareTo(currentDate) < 0 || lastlInstallmentAmount < 0.0)
					&&  !value.getStatus().equalsIgnoreCase("Paid") &&
					 lastRemainigAmount != 0.0){					 
						arrearAmount = arrearAmount + lastRemainigAmount;
						arrearAmount = BigDecimal.valueOf(arrearAmount)
						.setScale(2, RoundingMode.HALF_UP)
						 .doubleValue();
					}

					if (totalCancelledReceiptAmount > 0.0){
						arrearAmount = arrearAmount + totalCancelledReceiptAmount;					
						}
					if (totalcancelledBillsBeforePaymentPlanStartDateaAmount > 0.0) {
						arrearAmount = arrearAmount - totalcancelledBillsBeforePaymentPlanStartDateaAmount;
			        }
					if (totalcreditNotesBeforePaymentPlanStartDateAmount > 0.0) {
						arrearAmount = arrearAmount + totalcreditNotesBeforePaymentPlanStartDateAmount;
					}
					if (totalcancelledPaymentsBeforePaymentPlanStartDateAmount > 0.0) {
						arrearAmount = arrearAmount - totalcancelledPaymentsBeforePaymentPlanStartDateAmount;
					}
					if (totalCancelledReceiptBeforePaymentPlanStartDateAmount>0.0) {  
						arrearAmount = arrearAmount + totalCancelledReceiptBeforePaymentPlanStartDateAmount;
					}
					// A negative outstanding amount takes in the arrear and sets it to 0.
					if (outstandingAmount < 0.0) {  
						outstandingAmount = outstandingAmount + arrearAmount;
						arrearAmount = 0.0;
					}
					// Later installments add the interest records stored for the previous
					// schedule, found through the schedule id saved in its WSBillInterestAmount.
					List<PaymentPlanInterestCalculation> interestBills1 = 
					paymentPlanInterestCalculationService.findStudentInterestBillsByStudnetIdAndPaymentPlanScheduleId(studentId, value.getScheduleId());
					if (interestBills1 != null && !interestBills1.isEmpty() && schedule.getPaymentPlan().getIsInterestApplicable()) {  
						interestAmount += interestBills1.stream().mapToDouble(bill -> bill.getBillHeader().getTotalAmount())
						.sum();
					}
					System.out.println("openingBalanceAmount: " + openingBalanceAmount);
				 	System.out.println("arrearAmount: " + arrearAmount);
					System.out.println("lastlOutstanding: "+ lastlArrearAmount);
					System.out.println("interestAmount: " + interestAmount);
					System.out.println("outstandingAmount: " + outstandingAmount);
					System.out.println("Installment as per PaymentPlan:" + amountToBePaid);
					System.out.println("receipt Amount For Arrear:" + reeceiptAmountForArrear);				
						dto.setAmount(lastlArrearAmount);
					
						dto.setArrearAmount(arrearAmount);
						
						dto.setReceiptAmountForArrear(reeceiptAmountForArrear);
						
							
						dto.setArrearAmountForInterest(amountToBePaid - reeceiptAmountForoCurrentSchedule);					
				
						finalAmount =  arrearAmount +  interestAmount + amountToBePaid ;					
						// The arrear for interest is set from the final amount, replacing the
						// value set just before from the installment amount alone.
						dto.setArrearAmountForInterest(finalAmount - reeceiptAmountForoCurrentSchedule);
						System.out.println("Arrear Amount for Interest:"+(finalAmount - reeceiptAmountForoCurrentSchedule));
						finalAmountTobePaid = finalAmount;
						System.out.println("Final amount to be Paid:" + finalAmount);
					}
					
					WSBillInterestAmount wsBillInterestAmount = new WSBillInterestAmount();
					wsBillInterestAmount.setTotalDays(days);
					wsBillInterestAmount.setTotalBillAmount(totalBillAmount);
					wsBillInterestAmount.setOutstandingAmount(outstandingAmount);
					wsBillInterestAmount.setInterestAmount(interestAmount);
					wsBillInterestAmount.setInstallmentAmount(amountToBePaid);
					wsBillInterestAmount.setFinalInstallmentAmount(finalAmount);
					wsBillInterestAmount.setArrearAmount(arrearAmount);
					wsBillInterestAmount.setReeceiptAmountForoCurrentSchedule(reeceiptAmountForoCurrentSchedule);
					wsBillInterestAmount.setPaymentPlanDate(schedule.getPaymentDate());
					// The schedule id is kept so the next installment can fetch this schedule's
					// interest records.
					wsBillInterestAmount.setScheduleId(schedule.getId());

					if(reeceiptAmountForoCurrentSchedule >= finalAmount){
						carriedForwardCredit = reeceiptAmountForoCurrentSchedule - finalAmount;
					}
					wsBillInterestAmount.setCarriedForwardCredit(carriedForwardCredit);
					
						// The amount to be paid is floored at zero; the stored final amount keeps
						// its sign.
						dto.setAmountTobePaid(Math.max(0, finalAmountTobePaid));
						dto.setAmountPaidForCurrentSchedule(reeceiptAmountForoCurrentSchedule);

						sequenceToAmountToBePaidMap.put(installmentSequence, finalAmount);

						// A non-positive final amount, or receipts at least equal to it, means
						// Paid.
						if (finalAmount <= 0.0){
							dto.setStatus("Paid");
							wsBillInterestAmount.setStatus("Paid");
						}  else if (finalAmount == reeceiptAmountForoCurrentSchedule){
								dto.setStatus("Paid");
								wsBillInterestAmount.setStatus("Paid");
								
							}else if(reeceiptAmountForoCurrentSchedule >= finalAmount){
								dto.setStatus("Paid");
								wsBillInterestAmount.setStatus("Paid");
							}else{
							dto.setStatus("Not Paid");
							wsBillInterestAmount.setStatus("Not Paid");
							}
					installmentdtails.put(installmentSequence,wsBillInterestAmount);
					wsPaymentPlanSchedules.add(dto);
			}
            // Put once, after all schedules, under the id left by the row loop.
            mapPaymentPlanSchedule.put(studentId, wsPaymentPlanSchedules);
			}

		// Empty when the cut-off row is missing.
		return mapPaymentPlanSchedule;
	}

	/**
	 * Results are cached in standardMaster under the constant key debit_order_date. Every call
	 * after the first returns the cached list without reaching the DAO until the entry is evicted.
	 * As with any Spring cache annotation, caching applies only to calls made through the bean's
	 * proxy.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	@Cacheable(value = "standardMaster", key = "'debit_order_date'")
	public List<WSCodeValueModel> findAllDebitOrderOptimized() {
		return debitOrderDateDao.findAllDebitOrderOptimized();
	}
}
