/*
 * Quartz job that changes KYS records still PENDING after their end date to OVERDUE_SUBMISSION.
 * Each run gets its job name and the KYS data service from the application context, writes a start
 * log, fetches candidate records, saves each qualifying record on its own and logs completion on
 * the same log record. Any exception inside the try ends the loop and is logged against that
 * record, so records after the failing one keep their status until a later run.
 */
package in.oblaro.academia.server.schedular.job;

import in.oblaro.academia.common.enumeration.KYSStatus;
import in.oblaro.academia.server.entity.AcademiaJobDetailLogs;
import in.oblaro.academia.server.entity.KYSData;
import in.oblaro.academia.server.service.KYSDataService;
import in.oblaro.academia.server.service.QrtzJobDetailsService;
import in.oblaro.academia.server.util.ServerApplicationContextUtil;

import java.util.Date;
import java.util.List;

import org.quartz.DisallowConcurrentExecution;
import org.quartz.JobExecutionContext;

/**
 * This is Quartz Job Class  to change KYS status PENDING to OVERDUE_SUBMISSION
 *
 */

@DisallowConcurrentExecution
public class UpdateKYCRecordsJob extends AbstractAcademiaJob {

    @Override
    protected void executeInternal(JobExecutionContext context) {
        // Passed as the query flag to findByKYSEndDate and never changed during the run.
        boolean pending = true;

        Date startDateTime = new Date();

        String jobClassName = getClass().getName().toString();

        QrtzJobDetailsService qrtzJobDetailsService = (QrtzJobDetailsService) ServerApplicationContextUtil.getBeanById("qrtzJobDetailsService");
        String jobName = qrtzJobDetailsService.findJobNameByJobClassName(jobClassName).getValue();

        KYSDataService kysDataService = (KYSDataService) ServerApplicationContextUtil.getBeanById("kysDataservice");

        AcademiaJobDetailLogs academiaJobDetailLogs = new AcademiaJobDetailLogs();

        try {
            academiaJobDetailLogs = logExecutedJobs(startDateTime, jobName, false, academiaJobDetailLogs, true, context);

            List<KYSData> kysDatas = kysDataService.findByKYSEndDate(pending);

            for (KYSData kysData : kysDatas ) {
                // Each record's status is checked again here, so any record the query returns that
                // is not PENDING is left untouched.
                if(kysData.getStatus() == KYSStatus.PENDING) {
                    kysData.setStatus(KYSStatus.OVERDUE_SUBMISSION);
                    kysDataService.update(kysData);
                }
            }

            logExecutedJobs(startDateTime, jobName, true, academiaJobDetailLogs, false);
        } catch (Exception exception) {
            logJobException(startDateTime, jobName, exception, academiaJobDetailLogs);
        }
    }
}
