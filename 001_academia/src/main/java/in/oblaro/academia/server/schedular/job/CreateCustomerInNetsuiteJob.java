/*
 * Sends users awaiting export to NetSuite as customers on a Quartz schedule. A run reads its
 * display name from the Quartz job details, opens a job log entry, and uses the last start time of
 * the customer-creation job as its cutoff. When the NetSuite active flag is "yes", it fetches the
 * pending users and pushes them in slices of 100. Both the active and the inactive path close the
 * log entry as completed, and any exception is recorded with logJobException instead.
 */
package in.oblaro.academia.server.schedular.job;

import in.oblaro.academia.server.entity.AcademiaJobDetailLogs;
import in.oblaro.academia.server.entity.WSNetsuiteCreateCustomerModel;
import in.oblaro.academia.server.netsuite.service.NetsuiteService;
import in.oblaro.academia.server.service.AcademiaJobDetailLogsService;
import in.oblaro.academia.server.service.QrtzJobDetailsService;
import in.oblaro.academia.server.service.UserService;
import in.oblaro.academia.server.util.ServerApplicationContextUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.quartz.DisallowConcurrentExecution;
import org.quartz.JobExecutionContext;
import org.quartz.JobExecutionException;
import org.springframework.stereotype.Component;

/**
 * Quartz does not overlap runs of this job, so the static service fields below are not reassigned
 * mid-run by another execution of it.
 */
@DisallowConcurrentExecution
@Component
public class CreateCustomerInNetsuiteJob extends AbstractAcademiaJob {
    private static final Logger JOB_LOGGER = LogManager.getLogger("NetsuiteCreateCustomerLogger");
    private static QrtzJobDetailsService qrtzJobDetailsService;
    private static AcademiaJobDetailLogsService academiaJobDetailLogsService;
    private static NetsuiteApiIntegrationProperties netsuiteApiIntegrationProperties;
    private static NetsuiteService netsuiteService;
    private static UserService userService;

    public static final int BATCH_COUNT = 100;

    @Override
    protected void executeInternal(JobExecutionContext context) throws JobExecutionException {
        Date startDate = new Date();
        String jobClassName = this.getClass().getName().toString();
        qrtzJobDetailsService = (QrtzJobDetailsService) ServerApplicationContextUtil
                .getBeanById("qrtzJobDetailsService");
        academiaJobDetailLogsService = (AcademiaJobDetailLogsService) ServerApplicationContextUtil
                .getBeanById("academiaJobDetailLogsService");
        netsuiteApiIntegrationProperties = (NetsuiteApiIntegrationProperties) ServerApplicationContextUtil
                .getBeanById("netsuiteApiIntegrationProperties");
        netsuiteService = (NetsuiteService) ServerApplicationContextUtil.getBeanById("netsuiteService");
        userService = (UserService) ServerApplicationContextUtil.getBeanById("userService");
        String jobName = qrtzJobDetailsService.findJobNameByJobClassName(jobClassName).getValue();
        // Starts as an empty record, so logJobException has an object even when the opening
        // logExecutedJobs call fails; on success it is replaced by the returned record.
        AcademiaJobDetailLogs academiaJobDetailLogs = new AcademiaJobDetailLogs();
        try {
            JOB_LOGGER.info("Netsuite Create Customer Job started on : " + startDate);

            academiaJobDetailLogs = logExecutedJobs(startDate, jobName, false, academiaJobDetailLogs, true, context);
            // Looked up by a fixed job name; with no earlier run the cutoff becomes the current
            // time. The cutoff is read before the active check, so it is fetched even when
            // NetSuite is inactive.
            Date lastActivity = academiaJobDetailLogsService
                    .findLastStartTimeOfJobByName("NetSuite Integration Job-Customer Creation");
            if (lastActivity == null) {
                lastActivity = new Date();
            }
            // Matches "yes" ignoring case; any other value takes the inactive branch.
            if (netsuiteApiIntegrationProperties.getActive().equalsIgnoreCase("yes")) {
                JOB_LOGGER.info("Netsuite Create Customer procedure started : " + new Date());
                List<WSNetsuiteCreateCustomerModel> studentList = userService.netsuiteFetchUserToBePushed();
                JOB_LOGGER.info("Student List Count : " + studentList.size());
                JOB_LOGGER.info("Netsuite Create Customer procedure ended : " + new Date());
                JOB_LOGGER.info("Chunking the procedure data");
                // Stays "Success" when the list is empty and no batch runs; otherwise each call
                // overwrites it, so the final log line shows the result of the last batch.
                String proccesCustomerPushInNetsuite = "Success";
                final List<List<WSNetsuiteCreateCustomerModel>> studentListChoppedList = getChoppedList(studentList,
                        BATCH_COUNT);
                for (List<WSNetsuiteCreateCustomerModel> stListPartToBePushed : studentListChoppedList) {
                    JOB_LOGGER.info("Data push started for Student :: List SIZE : {}", stListPartToBePushed.size());
                    // Every batch gets the same cutoff, and batches are pushed one at a time in
                    // list order.
                    proccesCustomerPushInNetsuite = netsuiteService.processCustomerPushInNetsuite(lastActivity, null,
                            stListPartToBePushed);
                }

                JOB_LOGGER.info("Netsuite Create Customer Job Completed : {} return {}", new Date(),
                        proccesCustomerPushInNetsuite);

            } else {
                JOB_LOGGER.info("Netsuite CreateCustomerInNetsuite Job Completed with status netsuite inactive");
            }
            logExecutedJobs(startDate, jobName, true, academiaJobDetailLogs, false);
        } catch (Exception exception) {
            logJobException(startDate, jobName, exception, academiaJobDetailLogs);
            // Besides recording the failure, the stack trace is printed to standard error.
            exception.printStackTrace();
        }

    }

    /**
     * Splits the list into consecutive slices of at most count items; for example, 230 users with
     * count 100 give slices of 100, 100 and 30. Each slice is a new ArrayList copy. An exception
     * during splitting is logged, and the slices built so far are returned.
     */
    private List<List<WSNetsuiteCreateCustomerModel>> getChoppedList(List<WSNetsuiteCreateCustomerModel> list,
                                                                     int count) {
        final List<List<WSNetsuiteCreateCustomerModel>> parts = new ArrayList<List<WSNetsuiteCreateCustomerModel>>();
        try {
            final int N = list.size();
            for (int i = 0; i < N; i += count) {
                parts.add(new ArrayList<WSNetsuiteCreateCustomerModel>(
                        list.subList(i, Math.min(N, i + count))));
            }
        } catch (Exception e) {
            JOB_LOGGER.error(e);
        }
        list = null;

        return parts;
    }

}
