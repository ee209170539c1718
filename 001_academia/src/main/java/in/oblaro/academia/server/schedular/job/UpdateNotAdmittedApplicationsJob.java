/*
 * Quartz job that processes the admission configurations returned by findByAdmissionEndDate. For
 * each one that has a selection process with a seat configuration, it asks the application program
 * service to update not-admitted applications for that seat configuration's id. Start, completion
 * and failure are logged on one shared log entry, and concurrent runs are disallowed.
 */
package in.oblaro.academia.server.schedular.job;

import in.oblaro.academia.server.entity.AcademiaJobDetailLogs;
import in.oblaro.academia.server.entity.ProgramSelectionProcesAdmissionConfiguration;
import in.oblaro.academia.server.service.ApplicationProgramService;
import in.oblaro.academia.server.service.ProgramSelectionProcesAdmissionConfigurationService;
import in.oblaro.academia.server.service.QrtzJobDetailsService;
import in.oblaro.academia.server.util.ServerApplicationContextUtil;

import java.util.Date;
import java.util.List;

import org.quartz.DisallowConcurrentExecution;
import org.quartz.JobExecutionContext;

@DisallowConcurrentExecution
public class UpdateNotAdmittedApplicationsJob extends AbstractAcademiaJob {
	
	@Override
	protected void executeInternal(JobExecutionContext context) {

		Date startDateTime = new Date();
		
		String jobClassName = this.getClass().getName().toString();
		QrtzJobDetailsService qrtzJobDetailsService = (QrtzJobDetailsService) ServerApplicationContextUtil.getBeanById("qrtzJobDetailsService");
		// Resolved outside the try, so a failed name lookup escapes the job log.
		String jobName = qrtzJobDetailsService.findJobNameByJobClassName(jobClassName).getValue();
		AcademiaJobDetailLogs academiaJobDetailLogs = new AcademiaJobDetailLogs();
		
		try {
			
			// The start entry returned here is the one later marked complete or failed.
			academiaJobDetailLogs = this.logExecutedJobs(startDateTime, jobName, false, academiaJobDetailLogs, true, context);
			ProgramSelectionProcesAdmissionConfigurationService programSelectionProcesAdmissionConfigurationService = (ProgramSelectionProcesAdmissionConfigurationService) ServerApplicationContextUtil.getBeanById("programSelectionProcesAdmissionConfigurationService");
			ApplicationProgramService applicationProgramService = (ApplicationProgramService) ServerApplicationContextUtil.getBeanById("applicationProgramService");
			// An empty list skips the loop, and completion is still logged.
			List<ProgramSelectionProcesAdmissionConfiguration> programSelectionProcesAdmissionConfigurations = programSelectionProcesAdmissionConfigurationService.findByAdmissionEndDate();
			for (ProgramSelectionProcesAdmissionConfiguration programSelectionProcesAdmissionConfiguration : programSelectionProcesAdmissionConfigurations) {
				// Configurations with no selection process or no seat configuration are skipped
				// rather than failing the run.
				if(programSelectionProcesAdmissionConfiguration.getProgramSelectionProcess()!=null && programSelectionProcesAdmissionConfiguration.getProgramSelectionProcess().getProgramBatchSeatConfiguration()!=null) {
					// Each update is keyed by the seat configuration id, so two configurations
					// sharing one seat configuration trigger the update twice.
					applicationProgramService.updateNotAdmittedApplication(programSelectionProcesAdmissionConfiguration.getProgramSelectionProcess().getProgramBatchSeatConfiguration().getId());
				}
			}
			this.logExecutedJobs(startDateTime, jobName, true, academiaJobDetailLogs, false);
		}catch(Exception exception) {
			this.logJobException(startDateTime, jobName, exception, academiaJobDetailLogs);
		}
	}
}
