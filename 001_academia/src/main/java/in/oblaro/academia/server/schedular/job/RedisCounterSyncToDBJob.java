/*
 * Writes counter values held in Redis back to the database through IdDefinitionRedisCounterUtil
 * and keeps a report logger for each run. It builds its log entry with logExecutedJobWithReport
 * and passes that entry's logger to the flush, so counter details and failures end up in the same
 * report.
 */
package in.oblaro.academia.server.schedular.job;

import in.oblaro.academia.server.entity.AcademiaJobDetailLogs;
import in.oblaro.academia.server.service.QrtzJobDetailsService;
import in.oblaro.academia.server.util.IdDefinitionRedisCounterUtil;
import in.oblaro.academia.server.util.ServerApplicationContextUtil;

import java.util.Date;

import org.apache.logging.log4j.Logger;
import org.quartz.DisallowConcurrentExecution;
import org.quartz.JobExecutionContext;
import org.quartz.JobExecutionException;

/**
 * Scheduled job that flushes counters from Redis to the database.
 * <p>
 * It persists all counter values cached in Redis to the database.
 * </p>
 */
@DisallowConcurrentExecution
public class RedisCounterSyncToDBJob extends AbstractAcademiaJob {
    /**
     * This is set when the job instance is constructed, not when executeInternal starts, and every
     * log call uses it as the start time.
     */
    final Date startDate = new Date();
    public static final String QRTZ_JOB_DETAILS_SERVICE = "qrtzJobDetailsService";

    protected void executeInternal(JobExecutionContext jobExecutionContext) throws JobExecutionException {
        String jobClassName = this.getClass().getName();

        IdDefinitionRedisCounterUtil counterUtil =
                (IdDefinitionRedisCounterUtil) ServerApplicationContextUtil.getBeanById("IdDefinitionRedisCounterUtil");

        QrtzJobDetailsService qrtzJobDetailsService =
                (QrtzJobDetailsService) ServerApplicationContextUtil.getBeanById(QRTZ_JOB_DETAILS_SERVICE);

        String jobName = qrtzJobDetailsService.findJobNameByJobClassName(jobClassName).getValue();

        AcademiaJobDetailLogs logDetail = new AcademiaJobDetailLogs();
        // This runs outside the try block, so a failure while creating the report goes to Quartz
        // and not through logJobException.
        logDetail = logExecutedJobWithReport(startDate, jobName, logDetail, jobExecutionContext);

        Logger report = logDetail.getLogger();

        try {
            counterUtil.flushAllRedisCountersToDB(report);
            logExecutedJobs(startDate, jobName, true, logDetail, false);
        } catch (Exception e) {
            // The error is written to the report logger first; then the job log entry is closed as
            // failed.
            report.error("Error while flushing Redis counters to DB: ", e);
            logJobException(startDate, jobName, e, logDetail);
        }
    }
}
