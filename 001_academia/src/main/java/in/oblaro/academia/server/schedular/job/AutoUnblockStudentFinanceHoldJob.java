/*
 * Scheduled Quartz job that finds students blocked by finance holds and asks FinanceHoldService to
 * lift each hold whose dues are settled. Each run fetches its services by bean id, records a start
 * entry through logExecutedJobs, and later passes the same log object either to the completion
 * call or to logJobException. The organization's without-settlement flag picks the mode. When it
 * is set, each hold gets invoices plus payments as the pending total and credit notes plus
 * receipts as the paid total; otherwise it gets the latest outstanding amount and the total of
 * bills raised after the hold date. DisallowConcurrentExecution stops Quartz from running two
 * executions of this job definition at once.
 */
package in.oblaro.academia.server.schedular.job;

import in.oblaro.academia.server.entity.AcademiaJobDetailLogs;
import in.oblaro.academia.server.entity.Organization;
import in.oblaro.academia.server.model.StudentFinanceHoldModel;
import in.oblaro.academia.server.model.StudentModel;
import in.oblaro.academia.server.service.BillHeaderService;
import in.oblaro.academia.server.service.FinanceHoldService;
import in.oblaro.academia.server.service.OrganizationService;
import in.oblaro.academia.server.service.PaymentHeaderService;
import in.oblaro.academia.server.service.QrtzJobDetailsService;
import in.oblaro.academia.server.service.ReceiptHeaderService;
import in.oblaro.academia.server.service.StudentFinanceHoldService;
import in.oblaro.academia.server.util.ServerApplicationContextUtil;

import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.stream.Collectors;

import org.apache.commons.net.ntp.TimeStamp;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.quartz.DisallowConcurrentExecution;
import org.quartz.JobExecutionContext;
import org.quartz.JobExecutionException;

/**
 * Job to auto unblock student for finance hold, in case the pending has been
 * cleared
 */

@DisallowConcurrentExecution
public class AutoUnblockStudentFinanceHoldJob extends AbstractAcademiaJob {

	/**
	 * The logger is looked up by a fixed name rather than by class, so logging configuration has
	 * to refer to that name.
	 */
	private static final Logger JOB_LOGGER = LogManager.getLogger("AutoUnblockStudentFinanceHoldJob");

	@Override
	protected void executeInternal(JobExecutionContext context) throws JobExecutionException {
		// Captured once and given to both the start and the completion calls of logExecutedJobs,
		// so both log updates carry the same start time.
		final Date startDate = new Date();
		final String jobClassName = this.getClass().getName().toString();
		// This bean lookup and the job-name lookup after it run before the try block, so an
		// exception from them leaves the method without reaching logJobException.
		final QrtzJobDetailsService qrtzJobDetailsService = (QrtzJobDetailsService) ServerApplicationContextUtil
				.getBeanById("qrtzJobDetailsService");

		// Find the JobName using the Job Class and use the same to persist the
		// acadmiaJobDetailLog entity
		final String jobName = qrtzJobDetailsService.findJobNameByJobClassName(jobClassName).getValue();

		// The catch block needs an object even if the start log call throws; on success the object
		// returned by that call replaces this one.
		AcademiaJobDetailLogs academiaJobDetailLogs = new AcademiaJobDetailLogs();
		try {
			JOB_LOGGER.info("Auto Unblock Student Finance Hold Job starts executing on " + startDate);
			// Start-of-run call. The completion call flips both boolean arguments and omits the
			// context.
			academiaJobDetailLogs = logExecutedJobs(startDate, jobName, false, academiaJobDetailLogs, true, context);
			// Each cast assumes the bean under that id has the named type; a mismatch throws
			// ClassCastException, which is caught below and logged as a job failure.
			FinanceHoldService financeHoldService = (FinanceHoldService) ServerApplicationContextUtil
					.getBeanById("financeHoldService");
			StudentFinanceHoldService studentFinanceHoldService = (StudentFinanceHoldService) ServerApplicationContextUtil
					.getBeanById("studentFinanceHoldService");
			BillHeaderService billHeaderService = (BillHeaderService) ServerApplicationContextUtil
					.getBeanById("billHeaderService");
			OrganizationService organizationService = (OrganizationService) ServerApplicationContextUtil
					.getBeanById("organizationService");
			ReceiptHeaderService receiptHeaderService = (ReceiptHeaderService) ServerApplicationContextUtil
					.getBeanById("receiptHeaderService");

			PaymentHeaderService paymentHeaderService = (PaymentHeaderService) ServerApplicationContextUtil
					.getBeanById("paymentHeaderService");
			// To check finance hold without settlement
			Boolean isWithoutSettlement = Boolean.FALSE;
			final Organization organization = organizationService.findOrganization();
			// A missing organization and a null flag both count as false: a null organization
			// yields null, and Boolean.TRUE.equals(null) is false, so the settlement mode runs.
			if (Boolean.TRUE.equals(organization != null ? organization.getWhetherFinanceHoldWithoutSettlement() : null)) {
				isWithoutSettlement = Boolean.TRUE;
			}
			JOB_LOGGER.info("--------isWithoutSettlement--------" + isWithoutSettlement);
			// fetch all blocked student(s) finance hold(s)
			List<StudentFinanceHoldModel> financeHolds = studentFinanceHoldService
					.findBlockedStudentsForAllFinanceHoldsOptimized();
			// A null or empty result skips both modes and goes straight to marking the run
			// complete.
			if (financeHolds != null && !financeHolds.isEmpty()) {
				JOB_LOGGER.info("--------financeHolds size--------" + financeHolds.size());
				// Check for credit note , receipt(s) and payment(s)
				// after the finance dhold freeze date
				if (isWithoutSettlement.equals(Boolean.TRUE)) {
					// The list holds one id per hold, so a student with several holds appears more
					// than once. Credit notes and receipts are fetched in one batch over this
					// list, but invoices and payments are fetched per hold because they depend on
					// that hold's created date.
					final List<Long> mappedStudentId = financeHolds.stream()
							.map(studentFinanceHoldModel -> studentFinanceHoldModel.getStudentId())
							.collect(Collectors.toList());
					//Fetching all Credit Note after Finance Hold Freeze Date for student(s)
					final Map<Long, StudentModel> billListPayable = billHeaderService
									.fetchCreditNoteForStudentFinanceHold(mappedStudentId);

				//Fetching all receipt(s) after Finance Hold Freeze Date for student(s)
				final Map<Long, StudentModel> receiptList = receiptHeaderService
								.fetchReceiptForStudentFinanceHold(mappedStudentId);
				for (final StudentFinanceHoldModel financeHold : financeHolds) {
					// Totals are reset for every hold and kept in both transaction and base
					// currency.
					Double pendingAmount = 0.0;
					Double pendingAmountInBaseCurrency = 0.0;
					Double paidAmount = 0.0;
					Double paidAmountInBaseCurrency = 0.0;
					//Fetching all Invoice(s) after Finance Hold Freeze Date for student(s)
					final Map<Long, StudentModel> invoiceList = billHeaderService
									.fetchInvoiceForStudentFinanceHold(financeHold.getStudentId(),
													financeHold.getCreatedDate());

					//Fetching all payment(s) after Finance Hold Freeze Date for student(s)
					final Map<Long, StudentModel> paymentList = paymentHeaderService.fetchPaymentAmountForStudentFinanceHold(
									financeHold.getStudentId(), financeHold.getCreatedDate());

					// add amount to the pendingAmount
					if (invoiceList.containsKey(financeHold.getStudentId())
									&& invoiceList.get(financeHold.getStudentId()) != null) {

						// A student missing from the map, or mapped to null, adds nothing, and
						// Optional turns a null total into 0.
						pendingAmountInBaseCurrency = pendingAmountInBaseCurrency + Optional.ofNullable(
										invoiceList.get(financeHold.getStudentId()).getTotalPendingAmountInBaseCurrency())
										.orElse(0D);
						pendingAmount = pendingAmount + Optional
										.ofNullable(invoiceList.get(financeHold.getStudentId()).getTotalPendingAmount()).orElse(0D);
					}
					// Payments are added to the pending side, together with invoices.
					if (paymentList.containsKey(financeHold.getStudentId()) && paymentList.get(financeHold.getStudentId()) != null) {
						pendingAmountInBaseCurrency = pendingAmountInBaseCurrency + Optional
										.ofNullable(paymentList.get(financeHold.getStudentId()).getTotalPendingAmountInBaseCurrency())
										.orElse(0D);
						pendingAmount = pendingAmount + Optional
										.ofNullable(paymentList.get(financeHold.getStudentId()).getTotalPendingAmount()).orElse(0D);
					}

					// StudentModel only carries the figures here. Its totalPendingAmount fields
					// hold the summed pending amounts, e.g. invoice 500 plus payment 200 gives
					// 700.
					StudentModel pendingAmountModel = null;
					pendingAmountModel = new StudentModel();
					pendingAmountModel.setTotalPendingAmount(pendingAmount);
					pendingAmountModel.setTotalPendingAmountInBaseCurrency(pendingAmountInBaseCurrency);

					// add amount to the paidAmount
					if (billListPayable.containsKey(financeHold.getStudentId())
									&& billListPayable.get(financeHold.getStudentId()) != null) {

						// Credit notes and receipts count as paid, even though their amounts are
						// read from the models' totalPendingAmount fields.
						paidAmountInBaseCurrency = paidAmountInBaseCurrency + Optional
										.ofNullable(billListPayable.get(financeHold.getStudentId()).getTotalPendingAmountInBaseCurrency())
										.orElse(0D);
						paidAmount = paidAmount + Optional
										.ofNullable(billListPayable.get(financeHold.getStudentId()).getTotalPendingAmount()).orElse(0D);
					}
					if (receiptList.containsKey(financeHold.getStudentId())
									&& receiptList.get(financeHold.getStudentId()) != null) {
						paidAmountInBaseCurrency = paidAmountInBaseCurrency + Optional
										.ofNullable(receiptList.get(financeHold.getStudentId()).getTotalPendingAmountInBaseCurrency())
										.orElse(0D);
						paidAmount = paidAmount + Optional
										.ofNullable(receiptList.get(financeHold.getStudentId()).getTotalPendingAmount()).orElse(0D);
					}

					// Carrier for the paid side. For example, credit note 100 plus receipt 600
					// gives a paid amount of 700, equal to the pending 700 above.
					StudentModel paidAmountModel = null;
					paidAmountModel = new StudentModel();
					paidAmountModel.setTotalPendingAmount(paidAmount);
					paidAmountModel.setTotalPendingAmountInBaseCurrency(paidAmountInBaseCurrency);

					// Comparing the two totals and any unblocking happen inside
					// autoUnblockStudentsWhosePendingsAreCleared; this job only supplies the
					// figures.
					financeHoldService.autoUnblockStudentsWhosePendingsAreCleared(financeHold, pendingAmountModel,
							paidAmountModel);
				}
				} else {
					// In this mode the second and third arguments mean something else: the
					// outstanding amount up to the student's latest bill, and the total of bills
					// generated after the hold's created date.
					for (final StudentFinanceHoldModel financeHold : financeHolds) {
						// fetch the total outstanding amount till the latest bill
						// generated by the student
						StudentModel studentFeeInfo = billHeaderService
								.findLatestOutstandingAmountForStudent(financeHold.getStudentId());

						// find the latest bill generated after the freeze date of the finance hold
						StudentModel latestfeeInfomodel = billHeaderService
								.findTotalAmountOfBillsGeneratedAfterDate(financeHold.getStudentId(), financeHold.getCreatedDate());

						financeHoldService.autoUnblockStudentsWhosePendingsAreCleared(financeHold, studentFeeInfo,
								latestfeeInfomodel);
					}
				}

			}
			// Update the Job Status and Job EndTime to Completed after the job
			// run successfully
			logExecutedJobs(startDate, jobName, true, academiaJobDetailLogs, false);
			JOB_LOGGER.info("AutoUnblockStudentFinanceHold Job executed Successfully on " + new TimeStamp(System.currentTimeMillis())
					+ " End Date: " + new TimeStamp(System.currentTimeMillis()));
		} catch (final Exception exception) {
			// The exception is caught, not rethrown as JobExecutionException, so Quartz treats the
			// run as finished. The failure is recorded only in the log and through
			// logJobException, which gets the time of failure instead of startDate.
			exception.printStackTrace();
			JOB_LOGGER.error("AutoUnblockStudentFinanceHold occurs an exception " + exception);
			logJobException(new Date(), jobName, exception, academiaJobDetailLogs);
		}
	}


}
