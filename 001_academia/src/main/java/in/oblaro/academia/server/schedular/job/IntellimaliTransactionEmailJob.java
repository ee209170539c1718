/*
 * Quartz job that builds two CSV reports from IntelliMali records, records the run in a report log
 * and then triggers emails. It reads the highest sequence number already logged and fetches
 * records selected by it. It collects their distinct accommodation providers and loads them, then
 * writes a transactions CSV and a merchants CSV under the service's report path. It stores a
 * report log with the first and last sequence numbers and both file paths, and sends one email per
 * drop-down entry that has an id. Failures in these report steps are caught inside, so the job log
 * still closes as completed.
 */
package in.oblaro.academia.server.schedular.job;

import in.oblaro.academia.server.entity.AcademiaJobDetailLogs;
import in.oblaro.academia.server.entity.AccommodationProvider;
import in.oblaro.academia.server.entity.DropDown;
import in.oblaro.academia.server.entity.IntelliMali;
import in.oblaro.academia.server.entity.IntelliMaliReportLog;
import in.oblaro.academia.server.service.AccommodationProviderService;
import in.oblaro.academia.server.service.IntelliMaliReportLogService;
import in.oblaro.academia.server.service.IntelliMaliSeqNumberService;
import in.oblaro.academia.server.service.IntelliMaliService;
import in.oblaro.academia.server.service.QrtzJobDetailsService;
import in.oblaro.academia.server.util.ServerApplicationContextUtil;

import java.io.File;
import java.time.Instant;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashSet;
import java.util.List;

import org.apache.log4j.Logger;
import org.quartz.DisallowConcurrentExecution;
import org.quartz.JobExecutionContext;
import org.quartz.JobExecutionException;

@DisallowConcurrentExecution
public class IntellimaliTransactionEmailJob extends AbstractAcademiaJob {

	/**
	 * These static service fields are reassigned from the application context at the start of
	 * every run. They are shared by all instances of this class.
	 */
	private static QrtzJobDetailsService qrtzJobDetailsService;

	private static IntelliMaliSeqNumberService intelliMaliSeqNumberService;

	private static AccommodationProviderService accommodationProviderService;
	
	private static IntelliMaliReportLogService intelliMaliReportLogService;

	private static final Logger INTELLIMALI_TRANSACTION_EMAIL_JOB_LOGGER = Logger
			.getLogger("IntellimaliTransactionEmailJob");

	@Override
	protected void executeInternal(JobExecutionContext context) throws JobExecutionException {

		Date startDate = new Date();
		INTELLIMALI_TRANSACTION_EMAIL_JOB_LOGGER.info("Intellimali Transaction Email Job started on " + startDate);
		String jobClassName = this.getClass().getName().toString();
		qrtzJobDetailsService = (QrtzJobDetailsService) ServerApplicationContextUtil.getBeanById("qrtzJobDetailsService");
		intelliMaliSeqNumberService = (IntelliMaliSeqNumberService) ServerApplicationContextUtil.getBeanById("intelliMaliSeqNumberService");
		accommodationProviderService = (AccommodationProviderService) ServerApplicationContextUtil.getBeanById("accommodationProviderService");
		intelliMaliReportLogService = (IntelliMaliReportLogService) ServerApplicationContextUtil.getBeanById("intelliMaliReportLogService");
		String jobName = qrtzJobDetailsService.findJobNameByJobClassName(jobClassName).getValue();
		AcademiaJobDetailLogs academiaJobDetailLogs = new AcademiaJobDetailLogs();
		try {
			// The start log is written without the execution context, unlike the sibling jobs.
			academiaJobDetailLogs = logExecutedJobs(startDate, jobName, false, academiaJobDetailLogs, true);
			IntelliMaliService intelliMaliService = (IntelliMaliService) ServerApplicationContextUtil.getBeanById("intelliMaliService");
			try {
				List<IntelliMali> intelliMaliObjList;
				// The LinkedHashSet drops duplicate provider ids and keeps first-seen order; for
				// example, providers 7, 3, 7 become [7, 3].
				LinkedHashSet<Long> accommodationProviderIdList = new LinkedHashSet<>();
				Long  getIntellimaliSeqNumberMax = intelliMaliReportLogService.getIntelliMaliSeqNumberMax();
				 intelliMaliObjList =  intelliMaliService.findIntelliMaliDataByMaxSeqNumberId(getIntellimaliSeqNumberMax);
				 INTELLIMALI_TRANSACTION_EMAIL_JOB_LOGGER.info("=========intelliMaliObjList.size()============"+intelliMaliObjList.size());
				// With no records, no files, report log or emails are produced, but the run is
				// still logged as completed.
				if(!intelliMaliObjList.isEmpty()) {
					// Records without an accommodation provider add no id here, but they are still
					// passed to the transactions CSV writer.
					intelliMaliObjList.stream().filter(action -> action.getAccommodationProvider() != null).forEach(action -> {
						 Long accProId = action.getAccommodationProvider().getId();
						 accommodationProviderIdList.add(accProId);
					});

					List<Long> accommodationProviderIdLongList = new ArrayList<Long>(accommodationProviderIdList);

					List<AccommodationProvider> accomodationProviderList = accommodationProviderService.findByIdList(accommodationProviderIdLongList);

					IntelliMaliReportLog intelliMaliReportLog = new IntelliMaliReportLog();
					// List order decides the recorded range: the first element gives the start and
					// the last gives the end. For example, records 501, 502, 503 give 501 to 503.
					// The list is non-empty here, so neither record is null.
					IntelliMali firstIntellimaliRecord = intelliMaliObjList.stream().findFirst().orElse(null);
					IntelliMali lastIntellimaliRecord = intelliMaliObjList.stream().reduce((firstItem, secondItem) -> secondItem).orElse(null);
					intelliMaliReportLog.setSeqStartId(firstIntellimaliRecord.getSequenceNumber());
					intelliMaliReportLog.setSeqEndId(lastIntellimaliRecord.getSequenceNumber());
					intelliMaliReportLog.setLastUpdate(new Date());
					LocalDate now = LocalDate.now();
					// Both file names share the current year and one epoch-second stamp, so the
					// two files of a run pair up. Two runs in the same second would produce the
					// same names.
					Instant instant = Instant.now();
					long timeStampSeconds = instant.getEpochSecond();
					String reports = intelliMaliService.getReportFilePath();
					String transReportPath = reports + File.separator + "SU_INTELLIMALI_TRANSACTIONS_"+now.getYear()+"_"+timeStampSeconds+".csv";
					String merchantReportPath = reports  + File.separator + "SU_INTELLIMALI_MERCHANTS_"+now.getYear()+"_"+timeStampSeconds+".csv";
					intelliMaliService.generateTransactionCSV(transReportPath, getIntelliMaliTransactionHeaders(), intelliMaliObjList);
					intelliMaliReportLog.setTransReportUrl(transReportPath);
					intelliMaliService.generateAccommodationProviderCSV(merchantReportPath, getAccommodationProviderHeaders(), accomodationProviderList);
					intelliMaliReportLog.setMerchantReportUrl(merchantReportPath);
					// The report log is created only after both CSV writes return, so a failed
					// write leaves no log entry for these records.
					intelliMaliReportLogService.create(intelliMaliReportLog);

					// Each drop-down entry with a non-null id triggers one intellimaliEmail call
					// with that id; entries without an id are skipped.
					List<DropDown> ddList = intelliMaliService.getMsgDetailByType();
					ddList.stream().filter(a->a.getId() != null)
							.forEach(data->{
								intelliMaliSeqNumberService.intellimaliEmail(data.getId());});
				}
			}catch (Exception e) {
				// Only the message is logged here and the exception is swallowed, so
				// logJobException never sees report or email failures.
				INTELLIMALI_TRANSACTION_EMAIL_JOB_LOGGER.error("IntelliMali--GenerateReport"+e.getMessage());
			}
			logExecutedJobs(startDate, jobName, true, academiaJobDetailLogs, false);
		} catch (Exception exception) {
			logJobException(startDate, jobName, exception, academiaJobDetailLogs);
			INTELLIMALI_TRANSACTION_EMAIL_JOB_LOGGER.error("Exception: "+exception.getMessage());
		}
	}

	/**
	 * Header row for the transactions CSV: 16 columns, in this order.
	 */
	private List<String> getIntelliMaliTransactionHeaders(){
		List<String> headerList = new ArrayList<String>();
		headerList.add("Trace Number");
		headerList.add("SU Number");
		headerList.add("Title");
		headerList.add("Name");
		headerList.add("Surname");
		headerList.add("ID Number");
		headerList.add("Contact cell");
		headerList.add("Amount");
		headerList.add("Start date");
		headerList.add("No installments");
		headerList.add("Fund allocation");
		headerList.add("Type transaction");
		headerList.add("Email address");
		headerList.add("Degree type");
		headerList.add("User");
		headerList.add("Accommodation provider");
		return headerList;
	}

	/**
	 * Header row for the merchants CSV: five columns, written with the loaded accommodation
	 * providers.
	 */
	private List<String> getAccommodationProviderHeaders(){
		List<String> headerList = new ArrayList<String>();
		headerList.add("Merchant name");
		headerList.add("Contact person");
		headerList.add("E-mail address");
		headerList.add("Tel number");
		headerList.add("Merchant USNumber");
		return headerList;
	}
}
