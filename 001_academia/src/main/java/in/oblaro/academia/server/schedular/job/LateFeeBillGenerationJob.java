/*
 * Produces late fee bills for per-day late fees and settles the bills and vouchers they replace.
 * The billHeaderService is handed four empty lists that the later steps read: it first generates
 * the bills, then removes fee adjustments and vouchers for the cancelled and deleted bills. Each
 * new bill is numbered, saved and, when it has fee plan rule stages and is not REVERSED, given a
 * voucher. Deleted bills then get deletion vouchers, replaced bills are cancelled, and each saved
 * bill raises a message event and a push notification event.
 */
package in.oblaro.academia.server.schedular.job;

import in.oblaro.academia.common.enumeration.BillStatus;
import in.oblaro.academia.server.entity.AcademiaJobDetailLogs;
import in.oblaro.academia.server.entity.BillFeePlanRuleStage;
import in.oblaro.academia.server.entity.BillHeader;
import in.oblaro.academia.server.model.Singleton;
import in.oblaro.academia.server.service.BillHeaderService;
import in.oblaro.academia.server.service.QrtzJobDetailsService;
import in.oblaro.academia.server.service.UserTriggeredEventProcessorService;
import in.oblaro.academia.server.service.VoucherService;
import in.oblaro.academia.server.util.ServerApplicationContextUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.apache.commons.net.ntp.TimeStamp;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.quartz.DisallowConcurrentExecution;
import org.quartz.JobExecutionContext;
import org.quartz.JobExecutionException;

/**
 * Generates per-day late fee bills, creates their vouchers and cancels the replaced bills.
 */
@DisallowConcurrentExecution
public class LateFeeBillGenerationJob extends AbstractAcademiaJob {

	private static final Logger JOB_LOGGER = LogManager.getLogger("LateFeeBillGenerationJob");

	@Override
	protected void executeInternal(JobExecutionContext context) throws JobExecutionException {
		Date startDate = new Date();
		String jobClassName = this.getClass().getName().toString();
		QrtzJobDetailsService qrtzJobDetailsService = (QrtzJobDetailsService) ServerApplicationContextUtil
				.getBeanById("qrtzJobDetailsService");
		String jobName = qrtzJobDetailsService.findJobNameByJobClassName(jobClassName).getValue();
		AcademiaJobDetailLogs academiaJobDetailLogs = new AcademiaJobDetailLogs();
		// Fetched outside the try block, so a missing bean ends the run before any job log entry
		// is written.
		UserTriggeredEventProcessorService userTriggeredEventProcessorService = (UserTriggeredEventProcessorService) ServerApplicationContextUtil.getBeanById("userTriggeredEventProcessorService");
		try {
			academiaJobDetailLogs = logExecutedJobs(new Date(), jobName, false, academiaJobDetailLogs, true, context);
			// At the start of each run, puts Double.toString(0), the string "0.0", under the
			// trigger's name in the shared Singleton map.
			Singleton.getMap().put(context.getTrigger().getKey().getName(), Double.toString(0));
			JOB_LOGGER.info("LateFeeBillJobStarts ....on " + startDate);
			// A set, so a bill id returned twice by save raises its events only once.
			Set<Long> lateFeeBillHeaderIds = new HashSet<>();
			BillHeaderService billHeaderService = (BillHeaderService) ServerApplicationContextUtil.getBeanById("billHeaderService");
			VoucherService voucherService = (VoucherService) ServerApplicationContextUtil.getBeanById("voucherService");
			List<BillHeader> vouchers = new ArrayList<BillHeader>();
			List<BillHeader> allBillsOneTime = new ArrayList<BillHeader>();
			List<BillHeader> deletedVouchers = new ArrayList<BillHeader>();
			List<BillHeader> cancelledBills = new ArrayList<BillHeader>();
			List<Long> lateBillCreatedForId = new ArrayList<Long>();
			// The four lists start empty and are read by every later step, so this call has to
			// come first.
			billHeaderService.generateLateFeeBillForPerDayLateFee(startDate, vouchers,allBillsOneTime,deletedVouchers,cancelledBills);
			billHeaderService.deleteFeeAdjustmentDetailsAndVouchersNewMethod(cancelledBills,deletedVouchers);
			allBillsOneTime.stream().forEach(oneTimeCreation -> {
				// The next unique number is re-read from the current maximum for each bill: with a
				// maximum of 120 the first bill gets 121, and once that bill is saved the next
				// read gives 122. A null maximum would throw on the unboxing add and send the run
				// to the catch block.
				Integer billUniqueNumber = billHeaderService.findMaxBillUniqueNumber();
				oneTimeCreation.setBillUniqueNumber(billUniqueNumber = billUniqueNumber + 1);
				Long billHeaderId =billHeaderService.save(oneTimeCreation);
				lateFeeBillHeaderIds.add(billHeaderId);
				oneTimeCreation.setId(billHeaderId);	
				Set<BillFeePlanRuleStage> billFeePlanRuleStages = oneTimeCreation.getBillFeePlanRuleStages();
				if (billFeePlanRuleStages.size() > 0 && oneTimeCreation.getBillStatus() != BillStatus.REVERSED) {
					// The bill is read back by its new id before its voucher is made; bills with
					// no rule stages or with REVERSED status get no voucher.
					BillHeader billHeaderLocal =  billHeaderService.findById(oneTimeCreation.getId());
					voucherService.createVoucherForBill(billHeaderLocal);
				}
				// Records the id of the bill this late fee was raised for, which is later passed
				// to lateFeeBillsToBeCancelled.
				lateBillCreatedForId.add(oneTimeCreation.getBillHeaderForLateFee().getId());			
			});
			JOB_LOGGER.info("Voucher delete started by service Total count "+vouchers.size());
			// Runs on a parallel stream, so deletion vouchers for different bills may be created
			// at the same time and in no fixed order.
			deletedVouchers.parallelStream().forEach(billHeader -> {
				BillHeader billHeaderLocal =  billHeaderService.findById(billHeader.getId());
				billHeaderService.createVoucherOnDeletionOfBillHeader(billHeaderLocal, null);
			});
			
			
			JOB_LOGGER.info("Voucher delete ended");
			JOB_LOGGER.info("Old Bill delete started by service Total count "+deletedVouchers.size());
			// Replaced bills are cancelled only if at least one late fee bill was saved in this
			// run.
			if(lateFeeBillHeaderIds.size() >0 ) {
				billHeaderService.lateFeeBillsToBeCancelled(deletedVouchers,lateBillCreatedForId);
			 }
			JOB_LOGGER.info("Old Bill delete ended");
			for (Long lateFeeBillHeaderId : lateFeeBillHeaderIds) {
				// Ids equal to 0 raise no events; every other saved bill gets both the message
				// event and the push notification event, each with the bill id as its only context
				// value.
				if(lateFeeBillHeaderId != 0) {
					Object[] contextData = {lateFeeBillHeaderId};
					userTriggeredEventProcessorService.processEvent("MSG_MANUAL_BILL_GENERATION", contextData);
					userTriggeredEventProcessorService.processEvent("LATE_BILL_CREATION_PUSH_NOTIFICATION", contextData);
				}
			}			
			JOB_LOGGER.info("Late Fee Bill Job executed Successfully on " + new TimeStamp(System.currentTimeMillis()) + " End Date: "
					+ new TimeStamp(System.currentTimeMillis()));
			logExecutedJobs(new Date(), jobName, true, academiaJobDetailLogs, false);
		} catch (Exception exception) {
			JOB_LOGGER.error("Exception occured in LateFeeBillGeneartionJob " + exception);
			logJobException(new Date(), jobName, exception, academiaJobDetailLogs);
		}
	}
}
