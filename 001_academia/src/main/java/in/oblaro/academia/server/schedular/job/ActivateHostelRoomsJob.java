/*
 * Runs as a Quartz job that asks HostelRoomService to activate hostel rooms once per run, with no
 * two runs of the same job definition overlapping. The job name found from this class's name keys
 * a start log call and a completion call made after activateHostelRoom returns. Any exception goes
 * to logJobException instead and is not rethrown, so the scheduler sees a normal finish.
 */
package in.oblaro.academia.server.schedular.job;

import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.entity.AcademiaJobDetailLogs;
import in.oblaro.academia.server.service.HostelRoomService;
import in.oblaro.academia.server.service.QrtzJobDetailsService;
import in.oblaro.academia.server.util.ServerApplicationContextUtil;

import java.util.Date;

import org.quartz.DisallowConcurrentExecution;
import org.quartz.JobExecutionContext;
import org.quartz.JobExecutionException;

@DisallowConcurrentExecution
public class ActivateHostelRoomsJob extends AbstractAcademiaJob {

	@Override
	protected void executeInternal(JobExecutionContext context) throws JobExecutionException {
		Date startDate = new Date();
		String jobClassName = this.getClass().getName().toString();
		QrtzJobDetailsService qrtzJobDetailsService = (QrtzJobDetailsService) ServerApplicationContextUtil
		.getBeanById("qrtzJobDetailsService");
		 NameValueModel dd = qrtzJobDetailsService.findJobNameByJobClassName(jobClassName);
		 String jobName = dd.getValue();
		 AcademiaJobDetailLogs academiaJobDetailLogs = new AcademiaJobDetailLogs();
		
		try {
		// Only this start call passes the JobExecutionContext; the completion call uses the form
		// without it.
		academiaJobDetailLogs = this.logExecutedJobs(startDate, jobName, Boolean.FALSE, academiaJobDetailLogs,
				Boolean.TRUE, context);
		HostelRoomService hostelRoomService = (HostelRoomService) ServerApplicationContextUtil
		.getBeanById("hostelRoomService");
		hostelRoomService.activateHostelRoom();
		this.logExecutedJobs(startDate, jobName, Boolean.TRUE, academiaJobDetailLogs, Boolean.FALSE);
	} catch (Exception exception) {
		this.logJobException(startDate, jobName, exception, academiaJobDetailLogs);
		
		
	}
	}

}
