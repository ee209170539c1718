/*
 * Hands each ready adhoc message to a message queue and keeps track of the job's last run time.
 * Each run logs its start, looks up the ready messages, sends each message's id to the
 * "AdhocMsgEvtQueue" queue and marks that message INITIATED. It then logs success and stores the
 * run's start time under the job name as a key-value record, updating the record if it exists and
 * creating it if not. Queue connection failures and other exceptions are both logged through
 * logJobException, and only the second kind also prints a stack trace.
 */
package in.oblaro.academia.server.schedular.job;

import in.oblaro.academia.server.entity.AcademiaJobDetailLogs;
import in.oblaro.academia.server.entity.KeyValueDetails;
import in.oblaro.academia.server.entity.User;
import in.oblaro.academia.server.service.KeyValueDetailsService;
import in.oblaro.academia.server.service.QrtzJobDetailsService;
import in.oblaro.academia.server.util.ServerApplicationContextUtil;
import in.oblaro.messaging.entity.AdhocMsgEventConfig;
import in.oblaro.messaging.service.AdhocMsgEventConfigService;

import java.util.Date;
import java.util.List;
import java.util.Optional;

import org.quartz.DisallowConcurrentExecution;
import org.quartz.JobExecutionContext;
import org.quartz.JobExecutionException;
import org.springframework.amqp.AmqpConnectException;
import org.springframework.amqp.core.AmqpTemplate;

/**
 * AdhocMessageInitiationJob. It sends each ready adhoc message to the adhoc
 * message event queue, marks it as initiated and records the last run time.
 * 
 *
 */
@DisallowConcurrentExecution
public class AdhocMessageInitiationJob extends AbstractAcademiaJob {
	/**
	 * Filled each time getAmqpTemplate is called, not at construction.
	 */
	private AmqpTemplate amqpTemplate;
	/**
	 * These initializers look up beans from the application context when the job object is built,
	 * so the context must already be up at that point.
	 */
	private AdhocMsgEventConfigService adhocMsgEventConfigService = getAdhocMsgEventConfigService();
	private KeyValueDetailsService keyValueDetailsService = getKeyValueDetailsService();

	@Override
	protected void executeInternal(JobExecutionContext context) throws JobExecutionException {
		Date startDate = new Date();
		String jobClassName = this.getClass().getName().toString();
		QrtzJobDetailsService qrtzJobDetailsService = (QrtzJobDetailsService) ServerApplicationContextUtil
				.getBeanById("qrtzJobDetailsService");
		String jobName = qrtzJobDetailsService.findJobNameByJobClassName(jobClassName).getValue();
		/*
		 * Call logExecutedJobs method to update status
		 */
		AcademiaJobDetailLogs academiaJobDetailLogs = new AcademiaJobDetailLogs();     // Executed jobs
		try {
			academiaJobDetailLogs = logExecutedJobs(startDate, jobName, false, academiaJobDetailLogs, true, context);		
			List<AdhocMsgEventConfig> adhocMsgEventConfigs = adhocMsgEventConfigService.findReadyAdhocMessages();
			// Each message is sent before its status is changed. If the update fails after the
			// send, that id is already queued but not marked INITIATED. If a send fails, the loop
			// stops and the remaining messages keep their status for the next run.
			adhocMsgEventConfigs.forEach(adhocMsgEventConfig -> {
				getAmqpTemplate().convertAndSend("AdhocMsgEvtQueue", adhocMsgEventConfig.getId());
				adhocMsgEventConfig.setStatus("INITIATED");
				adhocMsgEventConfigService.update(adhocMsgEventConfig);
			});
			// Success is logged before the last-run time is saved, so a failure while saving still
			// goes to the catch blocks after success was logged.
			logExecutedJobs(startDate, jobName, true, academiaJobDetailLogs, true); // Updating status to success
			Optional<KeyValueDetails> keyValueDetails = Optional.ofNullable(keyValueDetailsService.findByJobCode(jobName));	
			// Milliseconds since the epoch at the start of the run, not at its end.
			Long currentTime = startDate.getTime();
			if(keyValueDetails.isPresent()) {
				keyValueDetails.get().setTimeValue(currentTime);
				keyValueDetailsService.update(keyValueDetails.get());
			} else {
				// A first run with no record for this job creates one keyed by the job name, with
				// lastUpdatedBy set to a user object holding only id 1.
				KeyValueDetails kvd = new KeyValueDetails();
				kvd.setCode(jobName);
				kvd.setTimeValue(currentTime);
				User lastUpdatedBy = new User();
				lastUpdatedBy.setId(1L);
				kvd.setLastUpdatedBy(lastUpdatedBy);
		   		keyValueDetailsService.create(kvd);
			}	
		} 
		catch (AmqpConnectException exception) {
			logJobException(startDate, jobName, exception, academiaJobDetailLogs); // Updating status to failure	
		}
		catch (Exception exception) {
			exception.printStackTrace();
			logJobException(startDate, jobName, exception, academiaJobDetailLogs); // Updating status to failure
		}
	}
	
	/**
	 * Looks up the bean on every call, once for each message sent, and stores it in the field.
	 */
	public AmqpTemplate getAmqpTemplate() {
		amqpTemplate = (AmqpTemplate) ServerApplicationContextUtil.getBeanById("amqpTemplate");
		return amqpTemplate;
	}
	
	public AdhocMsgEventConfigService getAdhocMsgEventConfigService() {
		adhocMsgEventConfigService = (AdhocMsgEventConfigService) ServerApplicationContextUtil.getBeanById("adhocMsgEventConfigService");
		return adhocMsgEventConfigService;
	}

	/**
	 * Unlike the other getters, this one does not store the looked-up bean.
	 */
	public KeyValueDetailsService getKeyValueDetailsService() {		
		return (KeyValueDetailsService) ServerApplicationContextUtil.getBeanById("keyValueDetailsService");
	}
}
