/*
 * An hourly Spring-scheduled watchdog for one Quartz job. It acts only when the isJobTomcat
 * property is "1". It fetches the scheduler bean by id, checks that the job exists and reads the
 * state of its trigger. It resumes the job when the trigger is paused or has no state. Errors are
 * logged and never propagate to Spring's scheduler.
 */
package in.oblaro.academia.server.util;

import java.time.LocalDateTime;

import org.apache.logging.log4j.Logger;
import org.quartz.JobKey;
import org.quartz.Scheduler;
import org.quartz.SchedulerException;
import org.quartz.Trigger;
import org.quartz.TriggerKey;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.scheduling.annotation.Scheduled;
import org.springframework.stereotype.Component;

@Component
public class RedisSyncJobMonitor {

    /**
     * Shares IdDefinitionRedisCounterUtil's logger, so these messages land in the same log as that
     * class's.
     */
    private static final Logger logger = IdDefinitionRedisCounterUtil.log;

    private static final String JOB_NAME = "Redis Counter Sync To DB Job";
    /**
     * JobKey and TriggerKey built from a name alone fall into Quartz's default group, so the job
     * and the trigger must be registered there to be found.
     */
    private static final String TRIGGER_NAME = "redisCounterSyncToDBJobTrigger";

    @Value("${isJobTomcat}")
    private String isJobTomcat;

    /**
     * Checks every hour whether the Quartz job is paused and resumes it if required.
     * Runs only if isJobTomcat is enabled (value "1").
     */
    @Scheduled(cron = "0 0 */1 * * *")
    public void checkAndResumeRedisJob() {
        try {
            // Run this only for Job Tomcat
            if (!"1".equals(isJobTomcat)) {
                logger.debug("Skipping RedisSyncJobMonitor: isJobTomcat != 1");
                return;
            }

            // The scheduler is looked up at each run instead of being injected.
            Scheduler scheduler = (Scheduler) ServerApplicationContextUtil.getBeanById("stdScheduler");

            JobKey jobKey = new JobKey(JOB_NAME);
            TriggerKey triggerKey = new TriggerKey(TRIGGER_NAME);

            // Check if the job exists
            if (!scheduler.checkExists(jobKey)) {
                logger.warn("Quartz job '{}' does not exist. Skipping.", JOB_NAME);
                return;
            }

            // Get trigger state
            Trigger.TriggerState state = scheduler.getTriggerState(triggerKey);

            // Quartz reports NONE when no trigger has this key. resumeJob resumes every trigger of
            // the job, not only the one checked.
            if (state == Trigger.TriggerState.PAUSED || state == Trigger.TriggerState.NONE) {
                scheduler.resumeJob(jobKey);
                logger.info("Resumed paused job '{}' at {}", JOB_NAME, LocalDateTime.now());
            } else {
                logger.debug("Job '{}' is active. Trigger state: {}", JOB_NAME, state);
            }

        } catch (SchedulerException e) {
            // Neither catch rethrows, so a failed check only leaves a log entry until the next
            // hourly run.
            logger.error("Quartz SchedulerException in RedisSyncJobMonitor", e);
        } catch (Exception e) {
            logger.error("Unexpected error in RedisSyncJobMonitor", e);
        }
    }
}
