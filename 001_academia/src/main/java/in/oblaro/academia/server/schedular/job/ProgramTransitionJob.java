/*
 * Runs the program transition through the period configuration service, which returns a map from
 * period id to named id lists. It then starts a new thread that sends a student status event for
 * the admission ids listed under each period. The job records completion right after starting that
 * thread, without waiting for it, so the completion entry does not cover the events. Failures in
 * the transition itself go to the job exception logger; a failure in one period's event is logged,
 * and the thread moves on to the next period.
 */
package in.oblaro.academia.server.schedular.job;

import in.oblaro.academia.server.entity.AcademiaJobDetailLogs;
import in.oblaro.academia.server.service.AdmissionService;
import in.oblaro.academia.server.service.ProgramBatchPeriodConfigurationService;
import in.oblaro.academia.server.service.QrtzJobDetailsService;
import in.oblaro.academia.server.util.ServerApplicationContextUtil;

import java.util.Date;
import java.util.List;
import java.util.Map;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.quartz.DisallowConcurrentExecution;
import org.quartz.JobExecutionContext;
import org.quartz.JobExecutionException;

/**
 * Runs the Program Batch Period transition and, for the affected admissions, publishes the student status update
 * events on a separate thread.
 *
 */
@DisallowConcurrentExecution
public class ProgramTransitionJob extends AbstractAcademiaJob {

    /**
     * Named logger used for both the start message and the event failures of this job.
     */
    private static final Logger LOGGER = LogManager.getLogger("JobsErrorDetailLogger");

    @Override
    protected void executeInternal(JobExecutionContext context) throws JobExecutionException {
        Date startDate = new Date();
        String jobClassName = this.getClass().getName().toString();
        QrtzJobDetailsService qrtzJobDetailsService = (QrtzJobDetailsService) ServerApplicationContextUtil.getBeanById("qrtzJobDetailsService");
        String jobName = qrtzJobDetailsService.findJobNameByJobClassName(jobClassName).getValue();
        AcademiaJobDetailLogs academiaJobDetailLogs = new AcademiaJobDetailLogs();
        try {
            LOGGER.info("Program Transition Job started on : " + startDate);
            // The returned log object is passed to the completion and exception logging calls
            // below.
            academiaJobDetailLogs = logExecutedJobs(startDate, jobName, false, academiaJobDetailLogs, true, context);

            ProgramBatchPeriodConfigurationService programBatchPeriodConfigurationService = (ProgramBatchPeriodConfigurationService) ServerApplicationContextUtil.
                    getBeanById("programBatchPeriodConfigurationService");

            AdmissionService admissionService = (AdmissionService) ServerApplicationContextUtil.getBeanById("admissionService");

            // Only a non-empty result leads to the event thread; with null or an empty map, the
            // job goes straight to its completion log.
            Map<Long ,Map<String, List>> periodWithIdsMap = programBatchPeriodConfigurationService.transfer("Program");
            if(periodWithIdsMap != null && !periodWithIdsMap.isEmpty()){
                // The lambda captures periodWithIdsMap and admissionService, so the thread can
                // keep running after executeInternal has returned.
                new Thread(() ->{
                    for (Map.Entry<Long,Map<String, List>> entry : periodWithIdsMap.entrySet()) {
                        Map<String, List> listMap = entry.getValue();
                        // Periods whose map has no "ADMISSION_IDS" entry are skipped without any
                        // log.
                        if(listMap.containsKey("ADMISSION_IDS")) {
                            List<Long> admissionIds = listMap.get("ADMISSION_IDS");
                            try {
                                // The try block sits inside the loop, so one period's failed event
                                // does not stop the events for the remaining periods.
                                admissionService.admissionAndStudentInactiveSqsEvent(admissionIds, "CREATE_UPDATED_STUDENT_STATUS_EVENT");
                            } catch (Exception e) {
                                LOGGER.error("Student status update events failed for period : " + entry.getKey(), e);
                            }
                        }
                    }
                }).start();
            }
            // Runs right after the thread is started and does not wait for the events to finish.
            logExecutedJobs(startDate, jobName, true, academiaJobDetailLogs, false);
        } catch (Exception exception) {
            logJobException(startDate, jobName, exception, academiaJobDetailLogs);
        }
    }

}
