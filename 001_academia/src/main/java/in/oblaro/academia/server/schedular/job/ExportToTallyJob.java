/*
 * Runs as a Quartz job that exports vouchers to Tally through the voucher service. It writes a
 * start log entry before the export and a completion entry after it. A socket-level failure from
 * the export sends a notification mail and is logged as a fixed "cannot connect" message. Any
 * other failure is logged as thrown. The class annotation stops Quartz from running two instances
 * of this job at the same time.
 */
package in.oblaro.academia.server.schedular.job;

import in.oblaro.academia.server.entity.AcademiaJobDetailLogs;
import in.oblaro.academia.server.helper.MailUtil;
import in.oblaro.academia.server.service.QrtzJobDetailsService;
import in.oblaro.academia.server.service.VoucherService;
import in.oblaro.academia.server.util.ServerApplicationContextUtil;

import java.net.ConnectException;
import java.net.SocketException;
import java.util.Date;

import org.quartz.DisallowConcurrentExecution;
import org.quartz.JobExecutionContext;
import org.quartz.JobExecutionException;

@DisallowConcurrentExecution
public class ExportToTallyJob extends AbstractAcademiaJob {

	@Override
	protected void executeInternal(JobExecutionContext context) throws JobExecutionException {
		Date startDate = new Date();
		String jobClassName = getClass().getName().toString();
		QrtzJobDetailsService qrtzJobDetailsService = (QrtzJobDetailsService) ServerApplicationContextUtil
				.getBeanById("qrtzJobDetailsService");
		
		// The job name lookup sits outside the try block, so if it fails the exception leaves
		// executeInternal and no job log entry is written.
		String jobName = qrtzJobDetailsService.findJobNameByJobClassName(jobClassName).getValue();
		AcademiaJobDetailLogs academiaJobDetailLogs = new AcademiaJobDetailLogs();
		MailUtil mailUtil = (MailUtil) ServerApplicationContextUtil
				.getBeanById("mailUtil");
		try {
			// The record returned by the start call is passed to the completion call and to every
			// exception log, so all of them refer to one entry.
			academiaJobDetailLogs = logExecutedJobs(startDate, jobName, false, academiaJobDetailLogs,true,context);
			VoucherService voucherService = (VoucherService) ServerApplicationContextUtil.getBeanById("voucherService");
			voucherService.exportToTally(context);
			logExecutedJobs(startDate, jobName, true, academiaJobDetailLogs,false);

		} catch (Exception exception) {

			// ConnectException is a subclass of SocketException. Only the thrown exception itself
			// is tested, so a socket error wrapped inside another exception takes the generic
			// branch below.
			if (exception instanceof ConnectException || exception instanceof SocketException) {
				try {
					mailUtil.sendMail(jobName+" | Tally or Company Not Available", "Hi,"
							+ "\nData posting to Tally failed."
							+ "\nPlease verify"
							+ "\n1. Tally is setup and running, & "
							+ "\n2. Company is selected in the Tally");

					Exception  mException = new Exception("Can not connect to Tally or Tally not available");
					logJobException(startDate, jobName, mException, academiaJobDetailLogs);

				} catch (Exception  e) {
					// When the mail cannot be sent, only this mailing error is logged and the
					// original connection failure is not recorded.
					Exception mException = new Exception("Mailing Exception in ExportToTallyJob");
					logJobException(startDate, jobName, mException, academiaJobDetailLogs);
				}

			} else {
				logJobException(startDate, jobName, exception, academiaJobDetailLogs);
			}

		}
		
	}
}
