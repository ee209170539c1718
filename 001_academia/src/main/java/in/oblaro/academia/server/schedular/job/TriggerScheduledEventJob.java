/*
 * Quartz job that finds message-event configurations through two lookups on
 * SystemMsgEventConfigService and re-registers each one whose next occurrence falls within the
 * coming hour. executeInternal first fetches event ids and then config ids. For each config it
 * computes the next cron firing with CronSequenceGenerator and shifts it back by a week or a day
 * depending on the event code. When the shifted time lies between now and one hour ahead, it sets
 * the config's enabled flag off and posts an UNSCHEDULE message, then sets the flag on and posts a
 * SCHEDULE message. Services are fetched from the application context by bean id.
 */
package in.oblaro.academia.server.schedular.job;

import in.oblaro.academia.server.entity.AcademiaJobDetailLogs;
import in.oblaro.academia.server.service.QrtzJobDetailsService;
import in.oblaro.academia.server.util.ServerApplicationContextUtil;
import in.oblaro.messaging.entity.SystemMsgEvent;
import in.oblaro.messaging.entity.SystemMsgEventConfig;
import in.oblaro.messaging.model.SystemScheduledEventModel;
import in.oblaro.messaging.service.SystemMsgEventConfigService;
import in.oblaro.messaging.service.SystemMsgEventService;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.quartz.DisallowConcurrentExecution;
import org.quartz.JobExecutionContext;
import org.quartz.JobExecutionException;
import org.springframework.amqp.core.AmqpTemplate;
import org.springframework.scheduling.support.CronSequenceGenerator;

/**
 * Quartz will not start a second run of this job definition while one is in progress, so two runs
 * cannot interleave their UNSCHEDULE and SCHEDULE messages.
 */
@DisallowConcurrentExecution
public class TriggerScheduledEventJob extends AbstractAcademiaJob {

	
	private static final Logger JOB_LOGGER = LogManager.getLogger("TriggerScheduledEventJob");
	
	public static final String TRIGGER_SCHEDULED_EVENT_JOB_CLASS = "Exception in Trigger Scheduled Event Job Class Message is :: ";
	
	  @Override
	  protected void executeInternal(JobExecutionContext context) throws JobExecutionException {
		  
		  Date startDate = new Date();
		  String jobClassName = this.getClass().getName().toString();
		  QrtzJobDetailsService qrtzJobDetailsService = ((QrtzJobDetailsService)ServerApplicationContextUtil.getBeanById("qrtzJobDetailsService"));
		  // The job name is resolved from the class name before the try, so a failure here is not
		  // recorded by logJobException.
		  String jobName = qrtzJobDetailsService.findJobNameByJobClassName(jobClassName).getValue();
		  AcademiaJobDetailLogs academiaJobDetailLogs = new AcademiaJobDetailLogs();
		  
		  try {			  
			  SystemMsgEventConfigService systemMsgEventConfigService = (SystemMsgEventConfigService)ServerApplicationContextUtil.getBeanById("systemMsgEventConfigService");
			  
			  // Records the start of the run; the returned log object is handed to the closing
			  // logExecutedJobs or logJobException call.
			  academiaJobDetailLogs = logExecutedJobs(startDate, jobName, Boolean.FALSE, academiaJobDetailLogs, Boolean.TRUE, context);
			  
			  List<Long> eventIds = systemMsgEventConfigService.findCourseWiseStudentAttendanceWeeklySummaryEventIds();
			  
			  if(eventIds != null && !eventIds.isEmpty()) {
				  
				  // Config ids are looked up only for a non-empty list of event ids; an empty
				  // result at either step goes straight to the end-of-run log.
				  List<Long> eventConfigIds = systemMsgEventConfigService.findCourseWiseStudentAttendanceWeeklySummaryEventConfigIds(eventIds);
				  if(eventConfigIds != null && !eventConfigIds.isEmpty()){
					  
					  // Read once before the loop, so every config is compared with the same
					  // reference time; the window end below comes from a fresh clock reading.
					  Date currentDateTime = new Date();
					  
					  // An exception for one config leaves the lambda and the stream, so the
					  // remaining configs are skipped and the catch below logs it.
					  eventConfigIds.stream().forEach( id -> {
						  
						  SystemMsgEventConfig systemMsgEventConfig = systemMsgEventConfigService.findMsgEventConfigById(id);
						  
						  CronSequenceGenerator generator = new CronSequenceGenerator(getUpdatedCronExpression(systemMsgEventConfig
								  																						.getMsgInitRuleConfig()
								  																						.getInitScheduleCronDef()));
						  Date nextRunDate = generator.next(new Date());
						  
						  Calendar calendar = Calendar.getInstance();
						  calendar.setTime(nextRunDate);
						  
						  // Because && binds tighter than ||, this is true when the event code is
						  // none of the three attendance-missed codes, or when the next run falls
						  // on today's day of month (getDate compares day of month only).
						  if((!systemMsgEventConfig.getSystemMsgEvent().getCode().equalsIgnoreCase("ATTENDANCE_MISSED_BY_FACULTY") 
								  && !systemMsgEventConfig.getSystemMsgEvent().getCode().equalsIgnoreCase("ATTENDANCE_MISSED_BY_TEACHER")) 
								  && !systemMsgEventConfig.getSystemMsgEvent().getCode().equalsIgnoreCase("CONSOLIDATED_ATTENDANCE_MISSED_BY_FACULTY")
								  || nextRunDate.getDate() == currentDateTime.getDate()) { 
							  // A non-attendance event whose next run is on another day is moved
							  // back one week to this week's occurrence; one running later today
							  // keeps its time. Example: a weekly cron for Monday 10:00 read at
							  // Monday 10:15 gives next Monday 10:00, and minus 7 days gives today
							  // 10:00.
							  if(nextRunDate.getDate() != currentDateTime.getDate() && 
									  (!systemMsgEventConfig.getSystemMsgEvent().getCode().equalsIgnoreCase("ATTENDANCE_MISSED_BY_FACULTY") 
											  && !systemMsgEventConfig.getSystemMsgEvent().getCode().equalsIgnoreCase("CONSOLIDATED_ATTENDANCE_MISSED_BY_FACULTY") 
											  && !systemMsgEventConfig.getSystemMsgEvent().getCode().equalsIgnoreCase("ATTENDANCE_MISSED_BY_TEACHER"))) { 
								  // Calendar is lenient by default, so a day below 1 rolls into
								  // the previous month: 3 March minus 7 becomes 24 February in a
								  // non-leap year.
								  calendar.set(Calendar.DATE, calendar.get(Calendar.DATE) - 7); 
							  } 
						  } else { 
							  // Reached only for the three attendance-missed codes when the next
							  // run is on another day. The time moves back one day, so a daily
							  // 18:00 run due tomorrow becomes today 18:00.
							  calendar.set(Calendar.DATE, calendar.get(Calendar.DATE) - 1); 
						  }
						  Date eventTime = calendar.getTime();
						  
						  Calendar calendarForUpdatedDateTimeNextTwoHourse = Calendar.getInstance();
						  calendarForUpdatedDateTimeNextTwoHourse.setTime(new Date());
						  // The window ends one hour after the new clock reading.
						  calendarForUpdatedDateTimeNextTwoHourse.add(Calendar.HOUR_OF_DAY, 1);
						  Date NexttwoHourseDateTime = calendarForUpdatedDateTimeNextTwoHourse.getTime();

						  // Both day of month and day of week must match the reference time, so a
						  // shifted time on any other day is ignored.
						  if(eventTime.getDate() == currentDateTime.getDate() && currentDateTime.getDay() == eventTime.getDay()) { 
							  // The window from now to one hour ahead is inclusive at both ends.
							  // In the Monday example, the shifted 10:00 is before 10:15, so
							  // nothing happens; at 9:30 the next run is today 10:00 and it
							  // qualifies.
							  if(eventTime.getTime() >= currentDateTime.getTime() && eventTime.getTime() <= NexttwoHourseDateTime.getTime()){
								  // update scheduled events as disabled
								  systemMsgEventConfig.setWhetherEnabled(false);
								  // The disabled flag is stored before the UNSCHEDULE message is
								  // sent, and the enabled flag before the SCHEDULE message, so the
								  // stored flag matches each message as it goes out.
								  systemMsgEventConfigService.update(systemMsgEventConfig);
								  JOB_LOGGER.info("Update Scheduled Event as desabled...");
								  
								  // remove scheduled events from scheduler
								  removeTriggerOfScheduledEvent(systemMsgEventConfig);
								  JOB_LOGGER.info("Set Scheduled Event as UnScheduled...");
								  
								  // add unscheduled events to scheduler
								  systemMsgEventConfig.setWhetherEnabled(true);
								  systemMsgEventConfigService.update(systemMsgEventConfig);
								  JOB_LOGGER.info("Set unScheduled Event as Scheduled...");
								  // Sent after the UNSCHEDULE message, with the same cron text and
								  // config id.
								  addTriggerifScheduledEvent(systemMsgEventConfig);
								  
								  JOB_LOGGER.info("Update Scheduled Event as enabeled...");
							  } 
						  }

					  });
				  }
			  }
			  
			  JOB_LOGGER.info("Trigger Scheduled Event Job Ended...");
			  // Reached only when the loop finishes without an exception.
			  logExecutedJobs(startDate, jobName, Boolean.TRUE, academiaJobDetailLogs, Boolean.FALSE);
			
	  } catch (Exception exception) {
		  JOB_LOGGER.error(TRIGGER_SCHEDULED_EVENT_JOB_CLASS+exception.getMessage());
		  // Failures are logged and not rethrown, so Quartz treats the run as completed.
		  logJobException(startDate, jobName, exception, academiaJobDetailLogs);
	  }
	  }
	  
	  /**
	   * Add triggers to scheduled events.
	   * @param systemMsgEventConfig
	   */
	  private void addTriggerifScheduledEvent(SystemMsgEventConfig systemMsgEventConfig) {
		  
		  // Nothing is sent when the config has no init rule or no cron definition.
		  SystemMsgEventService systemMsgEventService = (SystemMsgEventService)ServerApplicationContextUtil.getBeanById("systemMsgEventService");
		  AmqpTemplate amqpTemplate = (AmqpTemplate)ServerApplicationContextUtil.getBeanById("amqpTemplate");
		  
		  if(systemMsgEventConfig.getMsgInitRuleConfig() != null && systemMsgEventConfig.getMsgInitRuleConfig().getInitScheduleCronDef() != null) {
			  SystemScheduledEventModel scheduledEventModel = new SystemScheduledEventModel();
			  scheduledEventModel.setCronExpression(systemMsgEventConfig.getMsgInitRuleConfig().getInitScheduleCronDef());
			  // The event is reloaded by id to read its code, whereas
			  // removeTriggerOfScheduledEvent reads the code from the config's event object.
			  SystemMsgEvent systemMessageEvent = systemMsgEventService.findById(systemMsgEventConfig.getSystemMsgEvent().getId());
			   scheduledEventModel.setEventCode(systemMessageEvent.getCode());
			   scheduledEventModel.setAction("SCHEDULE");
			  scheduledEventModel.setSystemMessageEventconfigId(systemMsgEventConfig.getId());
			  // The first argument is the routing key; the model is converted by the template's
			  // message converter.
			  amqpTemplate.convertAndSend("ScheduleMsgQueue",scheduledEventModel);
		  }
		}
	  
	  /**
	   * Remove triggers for scheduled events.
	   * @param systemMsgEventConfig
	   */
	  private void removeTriggerOfScheduledEvent(SystemMsgEventConfig systemMsgEventConfig) {
		  
		  // Uses the same guard and payload as addTriggerifScheduledEvent but with action
		  // UNSCHEDULE.
		  AmqpTemplate amqpTemplate = (AmqpTemplate)ServerApplicationContextUtil.getBeanById("amqpTemplate");
		  
		  if(systemMsgEventConfig.getMsgInitRuleConfig() != null && systemMsgEventConfig.getMsgInitRuleConfig().getInitScheduleCronDef() != null) {
			  SystemScheduledEventModel scheduledEventModel = new SystemScheduledEventModel();
			  scheduledEventModel.setCronExpression(systemMsgEventConfig.getMsgInitRuleConfig().getInitScheduleCronDef());
			  scheduledEventModel.setEventCode(systemMsgEventConfig.getSystemMsgEvent().getCode());
			  scheduledEventModel.setAction("UNSCHEDULE");
			  scheduledEventModel.setSystemMessageEventconfigId(systemMsgEventConfig.getId());
			  amqpTemplate.convertAndSend("ScheduleMsgQueue", scheduledEventModel);
		  }
		}
	  
	  /**
	   * Get updated cron expression by removing a trailing asterisk(*) from cron expression.
	   * @param expression
	   * @return
	   */
	  private String getUpdatedCronExpression(String expression) {
		  // Spring's CronSequenceGenerator takes six fields, so one trailing '*' is cut: "0 0 10 *
		  // * MON *" becomes "0 0 10 * * MON ". Null or empty input is returned unchanged.
		  if(expression != null && expression.length() > 0 && expression.charAt(expression.length() - 1) == '*') {
			  expression = expression.substring(0, expression.length() - 1);
		  }
		  return expression;
	  }
}
