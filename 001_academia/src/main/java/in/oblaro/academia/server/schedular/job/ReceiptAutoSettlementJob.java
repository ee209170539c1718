/*
 * Settles receipts that still have a pending amount against their payment instruments, then
 * triggers student bill settlement for the fee adjustments this produces. After the usual start
 * log, it loads the receipts and has ReceiptHeaderService fill a receipt-to-instruments multimap
 * plus pending-amount maps keyed by instrument id and by receipt id. It handles each receipt once
 * per instrument, or once with a null instrument when there are none. Single-currency adjustments
 * return fee adjustment master ids, which are sent in one batch, and progress is published as a
 * percentage in Singleton.getMap() under the trigger name.
 */
package in.oblaro.academia.server.schedular.job;

import in.oblaro.academia.server.entity.AcademiaJobDetailLogs;
import in.oblaro.academia.server.entity.ReceiptHeader;
import in.oblaro.academia.server.entity.ReceiptPaymentInstrument;
import in.oblaro.academia.server.model.Singleton;
import in.oblaro.academia.server.service.FeeAdjustmentMasterService;
import in.oblaro.academia.server.service.QrtzJobDetailsService;
import in.oblaro.academia.server.service.ReceiptHeaderService;
import in.oblaro.academia.server.util.ServerApplicationContextUtil;

import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import org.apache.commons.collections.MultiMap;
import org.apache.commons.collections.map.MultiValueMap;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.quartz.DisallowConcurrentExecution;
import org.quartz.JobExecutionContext;
import org.quartz.JobExecutionException;

@DisallowConcurrentExecution
public class ReceiptAutoSettlementJob extends AbstractAcademiaJob{
	
	private static final Logger JOB_LOGGER = LogManager.getLogger("ReceiptAutoSettlementJob");

	@Override
	protected void executeInternal(JobExecutionContext jobExecutionContext) throws JobExecutionException {
		
		Date startDate = new Date();

		String jobClassName = this.getClass().getName().toString();

		QrtzJobDetailsService qrtzJobDetailsService = (QrtzJobDetailsService) ServerApplicationContextUtil.getBeanById("qrtzJobDetailsService");

		String jobName = qrtzJobDetailsService.findJobNameByJobClassName(jobClassName).getValue();

		AcademiaJobDetailLogs logDetail = new AcademiaJobDetailLogs();

		try {
			logDetail = logExecutedJobs(startDate, jobName, false, logDetail, true, jobExecutionContext);

			ReceiptHeaderService receiptHeaderService = (ReceiptHeaderService) ServerApplicationContextUtil.getBeanById("receiptHeaderService");
			FeeAdjustmentMasterService feeAdjustmentMasterService = (FeeAdjustmentMasterService) ServerApplicationContextUtil
					.getBeanById("feeAdjustmentMasterService");
			
			// Resets this trigger's progress entry to "0.0" before any work, so readers of the
			// shared map see the new run from its start.
			Singleton.getMap().put(jobExecutionContext.getTrigger().getKey().getName(), Double.toString(0));

			//Fetch all receipts that still have a pending amount
			JOB_LOGGER.info("ReceiptAutoSettlementStarts ....on "+startDate);
			List<ReceiptHeader> receipts = receiptHeaderService.findReceiptsWithPendingAmount();
			
			//To find instruments for receipts
			MultiMap receiptIdToInstrumentMap = new MultiValueMap();
			Map<Long, Double> instrumentIdToPendingAmount = new HashMap<>(0);
			Map<Long, Double> receiptIdToPendingAmount = new HashMap<>(0);
			
			//Find instruments for receipts and feePendingAmount for instrumentIds and receiptIds
			JOB_LOGGER.info("ToFindInstrumentsforReceipt- Starts");
			// The service fills the three maps in place, and it sees the list before the null
			// entries are removed below.
			receiptHeaderService.findInstrumentMapAndAmountByReceiptIds(receipts,receiptIdToInstrumentMap,instrumentIdToPendingAmount,receiptIdToPendingAmount);
			JOB_LOGGER.info("ToFindInstrumentsforReceipt- ends");
			List<Long> feeAdjustmentMasterIds = new CopyOnWriteArrayList<>();
			
			int counter = 0;
			List<ReceiptPaymentInstrument> receiptPaymentInstruments;
			// This size is taken before nulls are removed, so it can be larger than the number of
			// receipts actually processed.
			JOB_LOGGER.info("TotalNumberOfReceiptsToProcess : "+receipts.size());
			JOB_LOGGER.info("Settlement Starts");
			receipts.removeAll(Collections.singleton(null));
			for (ReceiptHeader receiptHeader : receipts) {
				JOB_LOGGER.info("Receipt to process if bill Found : "+receiptHeader.getId());
				// MultiValueMap.get returns the collection of all instruments added under this
				// receipt id, or null when none were added; the cast expects that collection to be
				// a List.
				receiptPaymentInstruments = (List<ReceiptPaymentInstrument>) receiptIdToInstrumentMap.get(receiptHeader.getId());
				if(receiptPaymentInstruments != null && !receiptPaymentInstruments.isEmpty()) {
					//When there are instruments associated with this receipt
					for (ReceiptPaymentInstrument receiptPaymentInstrument : receiptPaymentInstruments) {
						if(receiptHeader.getAcadLocCurrencyConversion() != null) {
							// Receipts with a currency conversion take the multi-currency call,
							// which returns nothing here, so they add no id to the batch sent
							// after the loop.
							receiptHeaderService.receiptAutoAdjustmentsForMultiCurrencyThroughJob(receiptHeader, receiptPaymentInstrument);
						}else {
							//Receipt adjustment against its corresponding instruments
							feeAdjustmentMasterIds.add(receiptHeaderService.receiptAutoAdjustmentsThroughJobOptimized(receiptHeader,receiptPaymentInstrument,instrumentIdToPendingAmount,receiptIdToPendingAmount));
						}
					}
				} else {
					//When there are no instruments to associate with receipt
					//Receipt adjustment if there is no instruments
					if(receiptHeader.getAcadLocCurrencyConversion() != null) {
						receiptHeaderService.receiptAutoAdjustmentsForMultiCurrencyThroughJob(receiptHeader, null);
					}else {
						feeAdjustmentMasterIds.add(receiptHeaderService.receiptAutoAdjustmentsThroughJobOptimized(receiptHeader,null,instrumentIdToPendingAmount,receiptIdToPendingAmount));
					}
				}
				counter++;
				// The arithmetic is done in integers before the Double wrap. With 7 receipts,
				// after the 3rd one counter*100/size is 300/7 = 42, stored as "42.0", and the last
				// receipt always gives "100.0". An empty list skips the loop, so the size is never
				// zero here.
				Singleton.getMap().put(jobExecutionContext.getTrigger().getKey().getName(), (new Double(counter *100 / receipts.size())).toString());
				
				//To fetch status in logs for every 100
				if (counter % 100 == 0) {
					JOB_LOGGER.info("Receipt Settlement counting reaches to %: "+ Singleton.getMap().get(jobExecutionContext.getTrigger().getKey().getName()));
				}
			} // End-of-Receipt-Processing
			JOB_LOGGER.info("Receipt Settlement counting reaches to : "+ counter);
			JOB_LOGGER.info("Settlement ends");
			JOB_LOGGER.info("No. of FeeAdjustedMasterIds  : "+ feeAdjustmentMasterIds);
			// The fee adjustment ids go out in a single call after all receipts, and only when at
			// least one single-currency adjustment took place.
			if(feeAdjustmentMasterIds != null && !feeAdjustmentMasterIds.isEmpty()) {
				// To make a common call to SQS
				feeAdjustmentMasterService.callStudentBillSettlementSQSEventWithJob(feeAdjustmentMasterIds);
			}
			logExecutedJobs(startDate, jobName, true, logDetail, false);
		} catch (Exception exception) {
			logJobException(startDate, jobName, exception, logDetail);
			JOB_LOGGER.error("Exception: " + exception.getMessage());
		}

	} // End-of-executeInternal method
}
