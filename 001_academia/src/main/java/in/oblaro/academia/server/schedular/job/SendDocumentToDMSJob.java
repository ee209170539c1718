/*
 * Runs the student-document transfer to the DMS on a schedule, wrapping the single call to
 * sendStudentDocumentToDMS in the start, completion and failure logging shared by these jobs.
 */
package in.oblaro.academia.server.schedular.job;

import in.oblaro.academia.server.entity.AcademiaJobDetailLogs;
import in.oblaro.academia.server.service.QrtzJobDetailsService;
import in.oblaro.academia.server.service.StudentService;
import in.oblaro.academia.server.util.ServerApplicationContextUtil;

import java.util.Date;

import org.quartz.DisallowConcurrentExecution;
import org.quartz.JobExecutionContext;
import org.quartz.JobExecutionException;

/**
 * Quartz won't overlap two runs, so one transfer finishes before the next one begins.
 */
@DisallowConcurrentExecution
public class SendDocumentToDMSJob extends AbstractAcademiaJob{

    @Override
    protected void executeInternal(JobExecutionContext context) throws JobExecutionException {
        Date startDate = new Date();
        String jobClassName = getClass().getName().toString();
        QrtzJobDetailsService qrtzJobDetailsService = (QrtzJobDetailsService) ServerApplicationContextUtil.getBeanById("qrtzJobDetailsService");

        String jobName = qrtzJobDetailsService.findJobNameByJobClassName(jobClassName).getValue();

        AcademiaJobDetailLogs academiaJobDetailLogs = new AcademiaJobDetailLogs();
        try {

            // The log object returned here is reused by the completion and failure calls.
            academiaJobDetailLogs = logExecutedJobs(startDate, jobName, false, academiaJobDetailLogs, true,context);

            //Send student documents to DMS

            StudentService studentService = (StudentService) ServerApplicationContextUtil.getBeanById("studentService");
            // The completion entry below is written only if this call returns without throwing.
            studentService.sendStudentDocumentToDMS();
            logExecutedJobs(startDate, jobName, true, academiaJobDetailLogs, false);
        }catch (Exception exception) {
            // Failures are recorded rather than rethrown, and the completion entry is skipped.
            logJobException(startDate, jobName, exception, academiaJobDetailLogs);
        }
    }
}
