/*
 * Quartz job that takes each student returned as having an NSFAS national id and, batch by batch,
 * runs the status check, the application data save and the provisional fund save for them. Its
 * settings come from four drop-down entries read in one call. The whole settings map goes to the
 * status check, while the batch size is read here. @DisallowConcurrentExecution keeps one job
 * detail from overlapping itself, and every service is looked up by bean id on each run.
 */
package in.oblaro.academia.server.schedular.job;

import com.google.common.collect.Lists;

import in.oblaro.academia.common.wsentity.WSDropDown;
import in.oblaro.academia.common.wsentity.WSNSFASPersonInfo;
import in.oblaro.academia.server.entity.AcademiaJobDetailLogs;
import in.oblaro.academia.server.nsfas.service.NSFASApplicationDataService;
import in.oblaro.academia.server.nsfas.service.NSFASPersonProvisionalFundService;
import in.oblaro.academia.server.nsfas.service.NSFASPersonStatusCheckService;
import in.oblaro.academia.server.service.DropDownService;
import in.oblaro.academia.server.service.QrtzJobDetailsService;
import in.oblaro.academia.server.service.StudentService;
import in.oblaro.academia.server.util.ServerApplicationContextUtil;

import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.quartz.DisallowConcurrentExecution;
import org.quartz.JobExecutionContext;
import org.quartz.JobExecutionException;

@DisallowConcurrentExecution
public class NSFASDetailStudentJob extends AbstractAcademiaJob {

	/**
	 * Named Log4j 2 logger; where its output goes depends on the logging configuration, not on
	 * this class.
	 */
	private static final Logger NSFASStatusLogger = LogManager.getLogger("NSFASStatusLogger");

	/**
	 * Reads the NSFAS drop down configuration and, in batches, saves status, application data and provisional fund
	 * data for the students with NSFAS national ids.
	 */
	@Override
	protected void executeInternal(JobExecutionContext context) throws JobExecutionException {
		Date startDate = new Date();
		String jobClassName = this.getClass().getName().toString();
		QrtzJobDetailsService qrtzJobDetailsService = (QrtzJobDetailsService) ServerApplicationContextUtil.getBeanById("qrtzJobDetailsService");
		String jobName = qrtzJobDetailsService.findJobNameByJobClassName(jobClassName).getValue();
		AcademiaJobDetailLogs academiaJobDetailLogs = new AcademiaJobDetailLogs();
		StudentService studentService = (StudentService) ServerApplicationContextUtil.getBeanById("studentService");
		NSFASPersonStatusCheckService nsfasStatusService = (NSFASPersonStatusCheckService) ServerApplicationContextUtil.getBeanById("nsfasPersonInfoService");
		NSFASApplicationDataService nsfasApplicationDataService = (NSFASApplicationDataService) ServerApplicationContextUtil.getBeanById("nsfasApplicationDataService");
		NSFASPersonProvisionalFundService nsfasProvisionalFundService = (NSFASPersonProvisionalFundService) ServerApplicationContextUtil.getBeanById("nsfasPersonProvisionalFundService");
		DropDownService dropDownService = (DropDownService) ServerApplicationContextUtil.getBeanById("dropDownService");
		try {
			List<String> dropDownType = Arrays
					.asList(new String[] { "NSFASSourceName", "NSFASInstituteId", "NSFASProcessCycle", "NSFASBatchSize" });
			
			// A null map means the NSFAS settings are absent; the job then only logs, and the run
			// is still recorded as a success below.
			Map<String, WSDropDown> type = dropDownService.getNSFASDetails(dropDownType);
			
			List<List<WSNSFASPersonInfo>> sublist = null;
			if (null != type) {
				List<WSNSFASPersonInfo> studentlist = studentService.getNSFASStudentNationalIds();
				if (null != type && null != type.get("NSFASBatchSize")) {
					// The batch size is the trimmed name of the NSFASBatchSize entry. A
					// non-numeric value throws NumberFormatException and a zero or negative one
					// makes Guava's partition throw, and both end in the failure branch. Example:
					// 250 students with size 100 give batches of 100, 100 and 50.
					sublist = Lists.partition(studentlist, Integer.parseInt(type.get("NSFASBatchSize").getName().trim()));
				} else {
					// Used when the map exists but has no NSFASBatchSize entry.
					sublist = Lists.partition(studentlist, 100);
				}
				// For each batch the three saves run in this order before the next batch starts.
				// An exception in any batch stops the loop, so earlier batches stay saved and
				// later ones are skipped. An empty student list gives no batches.
				for (List<WSNSFASPersonInfo> stuSubList : sublist) {
					nsfasStatusService.nsfasPersonStatusCheckSaveByJob(stuSubList, type);
					nsfasApplicationDataService.nsfasApplicationDataSave(stuSubList);
					nsfasProvisionalFundService.saveNSFASProvisionalFundData(stuSubList);
				}
			} else {
				NSFASStatusLogger.info("NSFAS not configure please do entry in Drop Down CSM : " + type);
			}
		} catch (Exception exception) {
			// Records the failure; the return keeps the success entry below from being written.
			logJobException(startDate, jobName, exception, academiaJobDetailLogs);
			NSFASStatusLogger.info("NSFAS Job Issue : " + exception.getMessage());
			return;
		}
		// This runs only when no exception was caught, so only a successful run is recorded here.
		logExecutedJobs(startDate, jobName, true, academiaJobDetailLogs, false);
	}
}
