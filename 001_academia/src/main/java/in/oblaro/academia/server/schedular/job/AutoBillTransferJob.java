/*
 * Runs as a Quartz job that never overlaps itself. It asks the bill header tracking service for a
 * list of bill header ids, and for each non-zero id fires the "MSG_MANUAL_BILL_GENERATION" event
 * with that id as the only context item. A job log record is opened first and completed at the
 * end. Any exception goes to logJobException and the error logger, and the start and end times are
 * logged at WARN level.
 */
package in.oblaro.academia.server.schedular.job;

import in.oblaro.academia.server.entity.AcademiaJobDetailLogs;
import in.oblaro.academia.server.service.BillHeaderTrackingService;
import in.oblaro.academia.server.service.QrtzJobDetailsService;
import in.oblaro.academia.server.service.UserTriggeredEventProcessorService;
import in.oblaro.academia.server.util.ServerApplicationContextUtil;

import java.util.Date;
import java.util.List;

import org.apache.logging.log4j.Level;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.quartz.DisallowConcurrentExecution;
import org.quartz.JobExecutionContext;
import org.quartz.JobExecutionException;

@DisallowConcurrentExecution
public class AutoBillTransferJob extends AbstractAcademiaJob {
	private static final Logger logger = LogManager.getLogger();

	@Override
	protected void executeInternal(JobExecutionContext context) throws JobExecutionException {
		// This date is used only for the WARN start line; the job log records use startDate.
		Date dt = new Date(System.currentTimeMillis());
		logger.log(Level.WARN, "Start time:" + dt.toString());
		final Date startDate = new Date();
		final String jobClassName = this.getClass().getName().toString();

		final QrtzJobDetailsService qrtzJobDetailsService = (QrtzJobDetailsService) ServerApplicationContextUtil
				.getBeanById("qrtzJobDetailsService");
		
		final UserTriggeredEventProcessorService userTriggeredEventProcessorService = (UserTriggeredEventProcessorService) ServerApplicationContextUtil
				.getBeanById("userTriggeredEventProcessorService");
		
		// The name lookup runs before the try, so its exceptions are not caught by this method.
		final String jobName = qrtzJobDetailsService.findJobNameByJobClassName(jobClassName).getValue();
		AcademiaJobDetailLogs academiaJobDetailLogs = new AcademiaJobDetailLogs();

		try {
			academiaJobDetailLogs = logExecutedJobs(startDate, jobName, false, academiaJobDetailLogs, true);
			final BillHeaderTrackingService billHeaderTrackingService = (BillHeaderTrackingService) ServerApplicationContextUtil
					.getBeanById("billHeaderTrackingService");
			
			List<Long> listOfBillHeaderId = billHeaderTrackingService.autoBillTransferJob();
			// A null list would throw here, and the outer catch would receive it.
			if (listOfBillHeaderId.size() != 0) {
				for (Long billHeaderId : listOfBillHeaderId) {
					// The comparison unboxes the id, so a null element throws and stops the loop;
					// zero ids are skipped.
					if(billHeaderId != 0) {
						Object[] contextData = new Object[] { billHeaderId };
						userTriggeredEventProcessorService.processEvent("MSG_MANUAL_BILL_GENERATION", contextData);
					}					
				}

			}

			logExecutedJobs(startDate, jobName, true, academiaJobDetailLogs, false);
		} catch (Exception exception) {
			// Events already fired before a failure stay fired; the remaining ids are not
			// processed.
			logJobException(startDate, jobName, exception, academiaJobDetailLogs);
			logger.error("Exception: " + exception.getMessage());
		}
		// The end time is logged after the catch, so it appears on failed runs too.
		Date edt = new Date(System.currentTimeMillis());
		logger.log(Level.WARN, "End time:" + edt.toString());
	}
}
