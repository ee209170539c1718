/*
 * Quartz job that moves not-started selection process stages to in progress together with their
 * not-started applicants. For each stage returned by the start-date query, it marks the stage's
 * applicants INPROGRESS and builds one status record per applicant. It then hands the stage log,
 * the applicants and their statuses to changeStageAndApplicantStatus in a single call. Start,
 * completion and failure are logged on one shared entry, and concurrent runs are disallowed.
 */
package in.oblaro.academia.server.schedular.job;

import in.oblaro.academia.common.enumeration.ApplicationProgramStageStatusEnum;
import in.oblaro.academia.common.enumeration.SelectionStageStatusEnum;
import in.oblaro.academia.server.entity.AcademiaJobDetailLogs;
import in.oblaro.academia.server.entity.ApplicationProgramStage;
import in.oblaro.academia.server.entity.ApplicationProgramStageStatus;
import in.oblaro.academia.server.entity.ProgramSelectionProcessStage;
import in.oblaro.academia.server.entity.ProgramSelectionProcessStageLog;
import in.oblaro.academia.server.service.ApplicationProgramStageService;
import in.oblaro.academia.server.service.ProgramSelectionProcessStageService;
import in.oblaro.academia.server.service.QrtzJobDetailsService;
import in.oblaro.academia.server.util.ServerApplicationContextUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.commons.lang3.time.DateUtils;
import org.quartz.DisallowConcurrentExecution;
import org.quartz.JobExecutionContext;

@DisallowConcurrentExecution
public class UpdateProgSlctnProcessStageStatusJob extends AbstractAcademiaJob {

    @Override
    protected void executeInternal(JobExecutionContext context) {
        // Both services are fetched before the try, so a missing bean is not recorded in the job
        // log.
        ProgramSelectionProcessStageService service =
                (ProgramSelectionProcessStageService) ServerApplicationContextUtil
                        .getBeanById("programSelectionProcessStageService");

        ApplicationProgramStageService APSService = (ApplicationProgramStageService) ServerApplicationContextUtil
                .getBeanById("applicationProgramStageService");
        Date startDateTime = new Date();

        // Get Job Name from Job Class Name from JobDetails
        String jobClassName = this.getClass().getName().toString();
        QrtzJobDetailsService qrtzJobDetailsService = (QrtzJobDetailsService) ServerApplicationContextUtil
                .getBeanById("qrtzJobDetailsService");

        // Looked up outside the try as well; its failure bypasses logJobException.
        String jobName = qrtzJobDetailsService.findJobNameByJobClassName(jobClassName).getValue();
        AcademiaJobDetailLogs academiaJobDetailLogs = new AcademiaJobDetailLogs();

        try {
            // The returned entry is the one later marked complete or failed.
            academiaJobDetailLogs = this.logExecutedJobs(startDateTime, jobName, false, academiaJobDetailLogs, true,
                    context);

            // Adding zero days returns a new Date equal to now, with the time of day kept. It is
            // passed as both bounds of the start-date query.
            Date endDate = DateUtils.addDays(new Date(), 0);

            // Not started stages are moved to in progress along with their not started applicants
            List<ProgramSelectionProcessStage> stages =
                    service.findByStartDateAndStatus(endDate, endDate, SelectionStageStatusEnum.NOTSTARTED);
            for (ProgramSelectionProcessStage programSelectionProcessStage : stages) {
                // Only applicants still NOTSTARTED in this stage are loaded, so applicants already
                // moved keep their status.
                List<ApplicationProgramStage> aps = APSService.findByStatusAndProgramSelectionProcessStageId(programSelectionProcessStage.getId(),
                        ApplicationProgramStageStatusEnum.NOTSTARTED, false);
                // Sized to the applicant list because it gets exactly one status per applicant.
                List<ApplicationProgramStageStatus> apsStatuses = new ArrayList<>(aps.size());
                for (ApplicationProgramStage applicationProgramStage : aps) {
                    // The entity is changed in memory here; it is persisted by the service call
                    // below, not at this point.
                    applicationProgramStage.setCurrentStatus(ApplicationProgramStageStatusEnum.INPROGRESS);
                    // Statuses are added in the same order as the applicants, so index i of each
                    // list refers to the same applicant.
                    apsStatuses.add(this.getApplicationProgramStageStatus(applicationProgramStage));
                }

                // A stage with no matching applicants still receives its INPROGRESS log, with two
                // empty lists.
                service.changeStageAndApplicantStatus(this.getProgramSelectionProcessStageLog(programSelectionProcessStage), aps, apsStatuses);
            }
            this.logExecutedJobs(startDateTime, jobName, true, academiaJobDetailLogs, false);
        } catch (Exception exception) {
            this.logJobException(startDateTime, jobName, exception, academiaJobDetailLogs);
        }
    }

    /**
     * Builds an unsaved log entry that moves the given stage to INPROGRESS with a fixed remark;
     * persisting it is left to the service.
     */
    private ProgramSelectionProcessStageLog getProgramSelectionProcessStageLog(ProgramSelectionProcessStage programSelectionProcessStage) {
        ProgramSelectionProcessStageLog programSelectionProcessStageLog = new ProgramSelectionProcessStageLog();
        programSelectionProcessStageLog.setProgramSelectionProcessStage(programSelectionProcessStage);
        programSelectionProcessStageLog.setStatus(SelectionStageStatusEnum.INPROGRESS);
        programSelectionProcessStageLog.setRemark("Updated by daily job");
        return programSelectionProcessStageLog;
    }

    /**
     * Builds an unsaved INPROGRESS status record for one applicant stage with the same fixed
     * remark, matching the status set on the entity in the loop.
     */
    private ApplicationProgramStageStatus getApplicationProgramStageStatus(ApplicationProgramStage applicationProgramStage) {
        ApplicationProgramStageStatus applicationProgramStageStatus = new ApplicationProgramStageStatus();
        applicationProgramStageStatus.setApplicationProgramStage(applicationProgramStage);
        applicationProgramStageStatus.setStatus(ApplicationProgramStageStatusEnum.INPROGRESS);
        applicationProgramStageStatus.setRemark("Updated by daily job");
        return applicationProgramStageStatus;
    }

}
