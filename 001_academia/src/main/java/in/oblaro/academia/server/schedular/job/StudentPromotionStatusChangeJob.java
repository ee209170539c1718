/*
 * A Quartz job, never run concurrently with itself, that loads program batch student ids from the
 * promotion service and passes them to it to send promotion status updates, writing a job log
 * entry at start and another on success or failure.
 */
package in.oblaro.academia.server.schedular.job;

import in.oblaro.academia.server.entity.AcademiaJobDetailLogs;
import in.oblaro.academia.server.service.PromotionService;
import in.oblaro.academia.server.service.QrtzJobDetailsService;
import in.oblaro.academia.server.util.ServerApplicationContextUtil;

import java.util.Date;
import java.util.List;

import org.apache.log4j.Logger;
import org.quartz.DisallowConcurrentExecution;
import org.quartz.JobExecutionContext;
import org.quartz.JobExecutionException;

@DisallowConcurrentExecution
public class StudentPromotionStatusChangeJob extends AbstractAcademiaJob {
    private static final Logger STUDENT_PROMOTION_STATUS_JOB_LOGGER = Logger.getLogger("StudentPromotionStatusChangeJob");

    @Override
    protected void executeInternal(JobExecutionContext context) throws JobExecutionException {
        Date startDate = new Date();
        STUDENT_PROMOTION_STATUS_JOB_LOGGER.info("Student Promotion Status Job started on " + startDate);

        // Retrieve Job name
        String jobClassName = this.getClass().getName().toString();
        QrtzJobDetailsService qrtzJobDetailsService = (QrtzJobDetailsService) ServerApplicationContextUtil.getBeanById("qrtzJobDetailsService");
        String jobName = qrtzJobDetailsService.findJobNameByJobClassName(jobClassName).getValue();

        AcademiaJobDetailLogs academiaJobDetailLogs = new AcademiaJobDetailLogs();

        try {

            // The start entry returned here is reused for the success entry and by
            // logJobException.
            academiaJobDetailLogs = logExecutedJobs(startDate, jobName, false, academiaJobDetailLogs, true);

            PromotionService promotionService = (PromotionService) ServerApplicationContextUtil.getBeanById("promotionService");
            // The ids found are passed straight on; the shown code does not check for an empty
            // list.
            List<Long> programBatchStudentIds = promotionService.findAllPBSIdsForAvailableAllowCommunicationCSM();
            promotionService.sendPromotionStatusUpdate(programBatchStudentIds);

            logExecutedJobs(startDate, jobName, true, academiaJobDetailLogs, false);
        } catch (Exception exception) {
            // Any exception from the lookup, the send or the logging is recorded here instead of
            // being rethrown to the scheduler.
            logJobException(startDate, jobName, exception, academiaJobDetailLogs);
        }
    }

}
