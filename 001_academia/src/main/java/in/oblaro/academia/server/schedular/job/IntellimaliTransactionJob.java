/*
 * Quartz job that gives sequence numbers to IntelliMali records that have none and then raises
 * bills for them. It reads those records and the current maximum sequence number. If the number
 * after the maximum is already taken, it moves the maximum on. It numbers the records one after
 * another from there, with 300000 as the lowest, and stamps a transaction date on each. It then
 * reloads each record, picks a fee head from its fund allocation flags and creates a payable or
 * receivable bill. Bill-creation errors are logged and swallowed; other failures go to
 * logJobException.
 */
package in.oblaro.academia.server.schedular.job;

import in.oblaro.academia.common.enumeration.RaiseBillCategory;
import in.oblaro.academia.server.entity.AcademiaJobDetailLogs;
import in.oblaro.academia.server.entity.BilledUserType;
import in.oblaro.academia.server.entity.Currency;
import in.oblaro.academia.server.entity.FeePlan;
import in.oblaro.academia.server.entity.FeeStageHeadConfiguration;
import in.oblaro.academia.server.entity.IntelliMali;
import in.oblaro.academia.server.service.FeePlanService;
import in.oblaro.academia.server.service.IntelliMaliService;
import in.oblaro.academia.server.service.QrtzJobDetailsService;
import in.oblaro.academia.server.util.ServerApplicationContextUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicLong;
import java.util.stream.Collectors;
import java.util.stream.IntStream;

import org.apache.log4j.Logger;
import org.quartz.DisallowConcurrentExecution;
import org.quartz.JobExecutionContext;
import org.quartz.JobExecutionException;

@DisallowConcurrentExecution
public class IntellimaliTransactionJob extends AbstractAcademiaJob {

	private final static Logger JOB_LOGGER = Logger.getLogger("jobTomcat");

	@Override
	protected void executeInternal(JobExecutionContext context) throws JobExecutionException {
		Date startDate = new Date();
		String jobClassName = this.getClass().getName().toString();
		QrtzJobDetailsService qrtzJobDetailsService = (QrtzJobDetailsService) ServerApplicationContextUtil
				.getBeanById("qrtzJobDetailsService");
		String jobName = qrtzJobDetailsService.findJobNameByJobClassName(jobClassName).getValue();
		AcademiaJobDetailLogs academiaJobDetailLogs = new AcademiaJobDetailLogs();
		IntelliMaliService intelliMaliService = (IntelliMaliService) ServerApplicationContextUtil
				.getBeanById("intelliMaliService");
		FeePlanService feePlanService = (FeePlanService) ServerApplicationContextUtil.getBeanById("feePlanService");
		try {
			JOB_LOGGER.info("IntellimaliTransactionJob started on : " + startDate);
			academiaJobDetailLogs = logExecutedJobs(startDate, jobName, false, academiaJobDetailLogs, true, context);
			JOB_LOGGER.info("============================intelliMaliNullObjList==============1=================");
			List<IntelliMali> intelliMaliNullObjList = intelliMaliService.getIntelliMaliSeqNullRecords();
			JOB_LOGGER.info("============================intelliMaliNullObjList================2===============" + intelliMaliNullObjList.size());
			Long intelliMaliSeqNumberMax = intelliMaliService.getIntelliMaliSeqNumberMax();
			JOB_LOGGER.info("============================intelliMaliNullObjList==============3=================");
			// With no maximum at all, the existence check is skipped and the value stays null.
			Boolean isSequenceNumberExist = intelliMaliSeqNumberMax != null
					? intelliMaliService.checkSequenceNumberExistOrNot(intelliMaliSeqNumberMax + 1) : Boolean.FALSE;
			if(isSequenceNumberExist.equals(Boolean.TRUE)) {
			// The service is asked for a new maximum based on the current one when the next number
			// is already in use.
			intelliMaliSeqNumberMax = intelliMaliService.getIntelliMaliMaxSequenceNumber(intelliMaliSeqNumberMax);
			}
			if (!intelliMaliNullObjList.isEmpty()) {
				List<Long> intelliMaliNullIdList = new ArrayList<>();
				AtomicLong setSeqStartId = new AtomicLong();
				AtomicLong setSeqEndId = new AtomicLong();
				AtomicBoolean seqStartStatus = new AtomicBoolean();
				seqStartStatus.set(true);
				// sequence numbers start at 300000 unless a higher one is already in use
				Long maxSeqNumber = intelliMaliSeqNumberMax != null && intelliMaliSeqNumberMax >= 300000L
						? intelliMaliSeqNumberMax + 1 : 300000L;
				// For example, a maximum of 300010 gives a first number of 300011, while a maximum
				// of 1200 or null gives 300000.
				AtomicLong maxSeqNumberAtomic = new AtomicLong(maxSeqNumber);
				// Numbers follow list order, each one more than the last. The first record sets
				// both range ends and later ones only the end. For example, three records from
				// 300011 get 300011 to 300013. Atomic holders are used because the lambda cannot
				// reassign locals.
				intelliMaliNullObjList.stream().forEach(intelliMali -> {
					intelliMaliNullIdList.add(intelliMali.getId());
					Long max = maxSeqNumberAtomic.get();
					intelliMali.setSequenceNumber(max);
					if (seqStartStatus.get()) {
						setSeqStartId.set(max);
						setSeqEndId.set(max);
						seqStartStatus.set(false);
					} else {
						setSeqEndId.set(max);
					}
					maxSeqNumberAtomic.set(max + 1);
					intelliMali.setTransactionDate(new Date());
				});
                JOB_LOGGER.info("===========================intelliMaliService.updateAll==============4=================");
				if (!intelliMaliNullIdList.isEmpty()) {
					
					// Bill creation runs only for this run's numbered records. Its errors are
					// logged by message alone, and the job is still recorded as completed.
					try {
						createIntelliMaliBillAndCreditNote(intelliMaliNullObjList, intelliMaliService,
								feePlanService);
					} catch (Exception e) {
						JOB_LOGGER.error("IntelliMali--GenerateReport" + e.getMessage());
					}
				}
			}
			JOB_LOGGER.info("IntellimaliTransactionJob Completed ");

			logExecutedJobs(startDate, jobName, true, academiaJobDetailLogs, false);
		} catch (Exception exception) {
			JOB_LOGGER.error("--IntellimaliTransactionJob error--" + exception.getMessage());
			logJobException(startDate, jobName, exception, academiaJobDetailLogs);
			exception.printStackTrace();
		}
	}
	/**
	 * Nothing is billed when the fee-head map from findHeadsNameByFeePlanRuleId is empty.
	 * Otherwise each record gets at most one bill.
	 */
	private void createIntelliMaliBillAndCreditNote(List<IntelliMali> intelliMaliNullObjList,IntelliMaliService intelliMaliService,FeePlanService feePlanService){
		JOB_LOGGER.info("----------createIntelliMaliBillAndCreditNote Method Start----------");
		FeePlan feeplan = feePlanService.findFeePlanByFeePlanName("Intellimali");
		Currency currency = new Currency();
		// If no fee plan named "Intellimali" is found, an empty Currency object is passed to every
		// createBill call.
		if(feeplan!=null) {
			currency = feeplan.getCurrency();
		}
		BilledUserType raiseBillFor = new BilledUserType();
		// All bills in a run are raised for billed user type id 1 and share one bill date.
		raiseBillFor.setId(1L);
		Date billDates = new Date();
		// One FeeStageHeadConfiguration instance is reused and its id is overwritten for each
		// record, so createBill receives the same object every time.
		FeeStageHeadConfiguration feeStageHeadConfig = new FeeStageHeadConfiguration();
		String particular;
		Map<String, Long> feestageHeadConfigDetails = intelliMaliService.findHeadsNameByFeePlanRuleId();
		if(!feestageHeadConfigDetails.isEmpty()) {

			particular = "";
			int partitionSize = 100;

			// Ceiling division splits the list into chunks of 100; for example, 250 records give
			// chunks of 100, 100 and 50. The chunks are subList views and are processed one after
			// another.
			List<List<IntelliMali>> partitions = IntStream.range(0, (intelliMaliNullObjList.size() + partitionSize - 1) / partitionSize)
					.mapToObj(i -> intelliMaliNullObjList.subList(i * partitionSize, Math.min((i + 1) * partitionSize, intelliMaliNullObjList.size())))
					.collect(Collectors.toList());
			for (List<IntelliMali> partition : partitions) {
				for (IntelliMali intemaliId : partition) {
					// Each entity is reloaded by id, and the sequence number and date assigned in
					// memory are copied onto the loaded copy.
					IntelliMali intemali = intelliMaliService.findIntelliMaliById(intemaliId.getId());
					intemali.setSequenceNumber(intemaliId.getSequenceNumber());
					intemali.setTransactionDate(new Date());
					particular = "";
					// Flags are checked in the order books, accommodation, cash, meals, and the
					// first true one wins. For example, books and meals both set gives
					// "Intellimali Books". If no flag is set, particular stays empty.
					if(intemali.getFundAllocationBooks()) {
						particular = "Intellimali Books";
					}else if(intemali.getFundAllocationAccommodation()) {
						particular = "Intellimali Accommodation";
					}else if(intemali.getFundAllocationCash()) {
						particular = "Intellimali Cash";
					}else if(intemali.getFundAllocationMeals()) {
						particular = "Intellimali Meals";
					}

					// An empty or unmapped particular yields a null id, which blocks both bill
					// branches below.
					feeStageHeadConfig.setId(feestageHeadConfigDetails.get(particular));
					// stop/subtract transactions are payable, new/additional ones receivable
					if((intemali.getTransactionTypeStop()||intemali.getTransactionTypeSubstract())&&
							particular !=""&&feeStageHeadConfig.getId()!=null) {
						intelliMaliService.createBill(intemali ,raiseBillFor,RaiseBillCategory.BILL_PAYABLE,currency,billDates,feeStageHeadConfig,particular);
					}else if((intemali.getTransactionTypeNew()||intemali.getTransactionTypeAdditional())&&particular !=""&&
							feeStageHeadConfig.getId()!=null){
						// Records that match neither transaction-type pair, or that lack a
						// particular or head id, are skipped without a log entry.
						intelliMaliService.createBill(intemali ,raiseBillFor,RaiseBillCategory.BILL_RECEIVABLE,currency,billDates,feeStageHeadConfig, particular);
					}
				}
			}
		}
		JOB_LOGGER.info("----------createIntelliMaliBillAndCreditNote Method End----------");
	}
	
	
}
