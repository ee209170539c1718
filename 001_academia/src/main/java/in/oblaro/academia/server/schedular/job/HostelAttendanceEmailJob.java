/*
 * Calls HostelAttendanceService.hostelAttendanceEmail with the run date as both arguments. Only an
 * exception is recorded, through logJobException. No start or completion entry is written, so a
 * run that ends normally leaves nothing in the job log from this method.
 */
package in.oblaro.academia.server.schedular.job;

import in.oblaro.academia.server.entity.AcademiaJobDetailLogs;
import in.oblaro.academia.server.service.HostelAttendanceService;
import in.oblaro.academia.server.service.QrtzJobDetailsService;
import in.oblaro.academia.server.util.ServerApplicationContextUtil;

import java.util.Date;

import org.quartz.DisallowConcurrentExecution;
import org.quartz.JobExecutionContext;
import org.quartz.JobExecutionException;

@DisallowConcurrentExecution
public class HostelAttendanceEmailJob extends AbstractAcademiaJob {
    
    @Override
    protected void executeInternal(JobExecutionContext context) throws JobExecutionException {
        Date startDate = new Date();
        String jobClassName = this.getClass().getName().toString();
        
        QrtzJobDetailsService qrtzJobDetailsService = (QrtzJobDetailsService) 
            ServerApplicationContextUtil.getBeanById("qrtzJobDetailsService");
        String jobName = qrtzJobDetailsService.findJobNameByJobClassName(jobClassName).getValue();
        
        // Because this method makes no logExecutedJobs call, logJobException receives this freshly
        // constructed entry.
        AcademiaJobDetailLogs academiaJobDetailLogs = new AcademiaJobDetailLogs();
        
        try {
            HostelAttendanceService hostelAttendanceService = (HostelAttendanceService) 
                ServerApplicationContextUtil.getBeanById("hostelAttendanceService");
            // The same Date object is passed for both parameters, so the call covers a single
            // date.
            hostelAttendanceService.hostelAttendanceEmail(startDate, startDate);
        } catch (Exception exception) {
            logJobException(startDate, jobName, exception, academiaJobDetailLogs);
        }
    }
}
