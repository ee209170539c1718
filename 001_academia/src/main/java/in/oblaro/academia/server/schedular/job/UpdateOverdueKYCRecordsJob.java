/*
 * Quartz job that loads KYS records through findByKYSEndDate(false) and stores on each one the
 * number of whole days since its last submission date. Each record is updated one at a time inside
 * a single try. Start, completion and failure are logged on one shared entry, and concurrent runs
 * are disallowed.
 */
package in.oblaro.academia.server.schedular.job;

import in.oblaro.academia.server.entity.AcademiaJobDetailLogs;
import in.oblaro.academia.server.entity.KYSData;
import in.oblaro.academia.server.service.KYSDataService;
import in.oblaro.academia.server.service.QrtzJobDetailsService;
import in.oblaro.academia.server.util.ServerApplicationContextUtil;

import java.util.Date;
import java.util.List;

import org.quartz.DisallowConcurrentExecution;
import org.quartz.JobExecutionContext;

@DisallowConcurrentExecution
public class UpdateOverdueKYCRecordsJob extends AbstractAcademiaJob {

    @Override
    protected void executeInternal(JobExecutionContext context) {

        Date startDateTime = new Date();
        String jobClassName = this.getClass().getName().toString();
        QrtzJobDetailsService qrtzJobDetailsService =
                (QrtzJobDetailsService) ServerApplicationContextUtil.getBeanById("qrtzJobDetailsService");
        String jobName = qrtzJobDetailsService.findJobNameByJobClassName(jobClassName).getValue();
        AcademiaJobDetailLogs academiaJobDetailLogs = new AcademiaJobDetailLogs();

        try {
            academiaJobDetailLogs =
                    this.logExecutedJobs(startDateTime, jobName, false, academiaJobDetailLogs, true, context);
            // The bean id is case sensitive and must match the registered name; this lookup is
            // inside the try, so a failure here is logged as a job error.
            KYSDataService kysDataService = (KYSDataService) ServerApplicationContextUtil.getBeanById("kysDataservice");
            List<KYSData> kysDatas = kysDataService.findByKYSEndDate(false);
            for (KYSData kysData : kysDatas) {
                // 86400000 is the number of milliseconds in a day, and integer division drops the
                // remainder: a submission 60 hours ago gives 216000000 / 86400000 = 2. A date in
                // the future gives a negative count, and a null date throws, ending the loop.
                Integer diffDays = (int) ((new Date().getTime() - kysData.getLastSubmissionDate().getTime()) / 86400000);
                kysData.setDaysOverdue(diffDays);
                // Each record is saved on its own, so records updated before a failure keep their
                // new value.
                kysDataService.update(kysData);
            }
            this.logExecutedJobs(startDateTime, jobName, true, academiaJobDetailLogs, false);
        } catch (Exception exception) {
            this.logJobException(startDateTime, jobName, exception, academiaJobDetailLogs);
        }
    }
}
