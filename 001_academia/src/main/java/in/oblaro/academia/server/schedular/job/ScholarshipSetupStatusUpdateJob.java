/*
 * Recomputes the active flag of scholarships from their validity window on each run.
 * executeInternal loads the scholarships returned for status update and sets each one active when
 * today falls within its from and till dates, inactive otherwise. It then saves the whole list in
 * one updateAll call, with isDateBetween doing the date test on calendar days.
 */
package in.oblaro.academia.server.schedular.job;

import in.oblaro.academia.server.entity.AcademiaJobDetailLogs;
import in.oblaro.academia.server.entity.Scholarship;
import in.oblaro.academia.server.service.QrtzJobDetailsService;
import in.oblaro.academia.server.service.ScholarshipService;
import in.oblaro.academia.server.util.ServerApplicationContextUtil;

import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.log4j.Logger;
import org.quartz.DisallowConcurrentExecution;
import org.quartz.JobExecutionContext;
import org.quartz.JobExecutionException;

@DisallowConcurrentExecution
public class ScholarshipSetupStatusUpdateJob extends AbstractAcademiaJob {

    /**
     * Named logger for the per-scholarship decisions and the failure message.
     */
    private static final Logger SCHOLARSHIP_SETUP_STATUS_UPDATE_JOB_LOGGER = Logger.getLogger("ScholarshipSetupStatusUpdateJob");

    @Override
    protected void executeInternal(JobExecutionContext context) throws JobExecutionException {
        Date startDate = new Date();
        List<Scholarship> updatedScholarshipList = new ArrayList<>();

        SCHOLARSHIP_SETUP_STATUS_UPDATE_JOB_LOGGER.info("Scholarship Setup Status Update Job started on " + startDate);

        String jobClassName = getClass().getName().toString();
        QrtzJobDetailsService qrtzJobDetailsService = (QrtzJobDetailsService) ServerApplicationContextUtil.getBeanById("qrtzJobDetailsService");
        String jobName = qrtzJobDetailsService.findJobNameByJobClassName(jobClassName).getValue();

        AcademiaJobDetailLogs academiaJobDetailLogs = new AcademiaJobDetailLogs();

        try {
            // Uses the overload without the Quartz context; the returned log object is reused by
            // the completion and failure calls.
            academiaJobDetailLogs = logExecutedJobs(startDate, jobName, false, academiaJobDetailLogs, true);

            ScholarshipService scholarshipService = (ScholarshipService) ServerApplicationContextUtil.getBeanById("scholarshipService");

            List<Scholarship> scholarshipList = scholarshipService.findAllScholarshipForUpdateScholarshipStatus();

            // Every loaded scholarship is added to the update list, whether or not its status
            // changed.
            for (Scholarship bursaryData : scholarshipList) {
                if (isDateBetween(bursaryData.getScholarshipValidFrom(), bursaryData.getScholarshipValidTill())) {
                    SCHOLARSHIP_SETUP_STATUS_UPDATE_JOB_LOGGER.info("The date is within the range for scholarship id = " + bursaryData.getId());
                    bursaryData.setScholarshipStatus(Boolean.TRUE);
                } else {
                    SCHOLARSHIP_SETUP_STATUS_UPDATE_JOB_LOGGER.info("The date is NOT within the range for scholarship id = " + bursaryData.getId());
                    bursaryData.setScholarshipStatus(Boolean.FALSE);
                }
                updatedScholarshipList.add(bursaryData);
            }
            // One call saves all changes, so an exception thrown before it leaves every
            // scholarship unsaved.
            scholarshipService.updateAll(updatedScholarshipList);
            logExecutedJobs(startDate, jobName, true, academiaJobDetailLogs, false);
        } catch (Exception exception) {
            // The failure is recorded and logged but not rethrown, so Quartz sees the run as
            // finished.
            logJobException(startDate, jobName, exception, academiaJobDetailLogs);
            SCHOLARSHIP_SETUP_STATUS_UPDATE_JOB_LOGGER.error("Exception: " + exception.getMessage());
        }
    }

    /**
     * Compares calendar days in the JVM's default time zone, so times of day are ignored and both
     * ends are inclusive. With a window from the 10th to the 20th of a month, the 10th and the
     * 20th return true and the 21st returns false.
     */
    public boolean isDateBetween(Date fromDate, Date toDate) {
        LocalDate currentDate = new Date().toInstant()
                .atZone(ZoneId.systemDefault())
                .toLocalDate();
        LocalDate schValidFrom = fromDate.toInstant()
                .atZone(ZoneId.systemDefault())
                .toLocalDate();
        LocalDate schValidTill = toDate.toInstant()
                .atZone(ZoneId.systemDefault())
                .toLocalDate();
        return (currentDate.isEqual(schValidFrom) || currentDate.isAfter(schValidFrom)) &&
                (currentDate.isEqual(schValidTill) || currentDate.isBefore(schValidTill));
    }
}
