/*
 * Runs a Quartz job, kept from concurrent runs of the same job definition, that calls
 * SyllabusplusStudentInfoService.generateVKMFile and records the run in the job detail log. Each
 * execution fetches its services from the application context and looks up the job name from this
 * class's name. It then writes a start record, runs the file step and completes that same record.
 * Any exception in those steps goes to logJobException with the record.
 */
package in.oblaro.academia.server.schedular.job;

import in.oblaro.academia.server.entity.AcademiaJobDetailLogs;
import in.oblaro.academia.server.service.QrtzJobDetailsService;
import in.oblaro.academia.server.service.SyllabusplusStudentInfoService;
import in.oblaro.academia.server.util.ServerApplicationContextUtil;

import java.util.Date;

import org.apache.log4j.Logger;
import org.quartz.DisallowConcurrentExecution;
import org.quartz.JobExecutionContext;
import org.quartz.JobExecutionException;

@DisallowConcurrentExecution
public class SyllabusplusStudentInfoJob extends AbstractAcademiaJob{
    private static final Logger JOB_LOGGER = Logger.getLogger("jobTomcat");

    private static QrtzJobDetailsService qrtzJobDetailsService;

    @Override
    protected void executeInternal(JobExecutionContext context) throws JobExecutionException {
        Date startDate = new Date();
        String jobClassName = this.getClass().getName().toString();
        qrtzJobDetailsService = (QrtzJobDetailsService) ServerApplicationContextUtil.getBeanById("qrtzJobDetailsService");
        // The lookup runs before the try, so a failure here leaves executeInternal without
        // reaching logJobException.
        String jobName = qrtzJobDetailsService.findJobNameByJobClassName(jobClassName).getValue();

        AcademiaJobDetailLogs academiaJobDetailLogs = new AcademiaJobDetailLogs();
        SyllabusplusStudentInfoService syllabusplusStudentInfoService = (SyllabusplusStudentInfoService) ServerApplicationContextUtil.getBeanById("syllabusplusStudentInfoService");
        try {
            JOB_LOGGER.info("Job started on : " + startDate);
            // The returned record replaces the empty one and is passed back on completion or
            // failure. If this call itself throws, logJobException gets the empty object.
            academiaJobDetailLogs = logExecutedJobs(startDate, jobName, false, academiaJobDetailLogs, true, context);
            syllabusplusStudentInfoService.generateVKMFile();
            JOB_LOGGER.info("Job Completed ");
            logExecutedJobs(startDate, jobName, true, academiaJobDetailLogs, false);
        }catch (Exception exception) {
            logJobException(startDate, jobName, exception, academiaJobDetailLogs);
            exception.printStackTrace();
        }

    }
}
