/*
 * Starts a job log entry, calls TransJourneyAssignmentService.journeyAssignmentGenerator once, and
 * then marks that same entry complete. Any exception from these steps goes to logJobException with
 * the entry.
 */
package in.oblaro.academia.server.schedular.job;

import in.oblaro.academia.server.entity.AcademiaJobDetailLogs;
import in.oblaro.academia.server.service.QrtzJobDetailsService;
import in.oblaro.academia.server.service.TransJourneyAssignmentService;
import in.oblaro.academia.server.util.ServerApplicationContextUtil;

import java.util.Date;

import org.quartz.DisallowConcurrentExecution;
import org.quartz.JobExecutionContext;
import org.quartz.JobExecutionException;

/**
 * Scheduled job that generates journey assignments.
 * Uses @DisallowConcurrentExecution to prevent overlapping executions.
 */
@DisallowConcurrentExecution
public class GenerateJourneyAssignmentJob extends AbstractAcademiaJob {
    
    @Override
    protected void executeInternal(JobExecutionContext context) throws JobExecutionException {
        Date startDate = new Date();
        String jobClassName = this.getClass().getName();
        
        QrtzJobDetailsService qrtzJobDetailsService = (QrtzJobDetailsService) 
            ServerApplicationContextUtil.getBeanById("qrtzJobDetailsService");
        // The job name is looked up by this class's fully qualified name before the try, so a
        // failed lookup is not recorded through logJobException.
        String jobName = qrtzJobDetailsService.findJobNameByJobClassName(jobClassName).getValue();
        
        AcademiaJobDetailLogs academiaJobDetailLogs = new AcademiaJobDetailLogs();
        try {
            // The entry returned here replaces the blank one, so the completion call and the
            // exception handler both work on the run's own entry.
            academiaJobDetailLogs = logExecutedJobs(startDate, jobName, false, 
                academiaJobDetailLogs, true, context);
            
            TransJourneyAssignmentService transJourneyAssignmentService = 
                (TransJourneyAssignmentService) ServerApplicationContextUtil
                    .getBeanById("transJourneyAssignmentService");
            
            // The generator takes no arguments, so this job passes it neither the run date nor the
            // context.
            transJourneyAssignmentService.journeyAssignmentGenerator();
            
            logExecutedJobs(startDate, jobName, true, academiaJobDetailLogs, false);
            
        } catch (Exception exception) {
            logJobException(startDate, jobName, exception, academiaJobDetailLogs);
        }
    }
}
