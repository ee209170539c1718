/*
 * Resends stored SQS events whose external reference is a non-blank string of digits to a FIFO
 * queue, rewriting two JSON fields first, and saves each event that sent without error as
 * processed. Work happens only when the SQS dropdown switch is on and both AWS credential strings
 * are non-empty. Each event gets its own client and a one-entry batch; successful events are
 * collected and written by one updateAll call after the loop, while failed ones stay unmarked.
 */
package in.oblaro.academia.server.schedular.job;

import com.amazonaws.AmazonServiceException;
import com.amazonaws.auth.AWSCredentials;
import com.amazonaws.auth.AWSStaticCredentialsProvider;
import com.amazonaws.auth.BasicAWSCredentials;
import com.amazonaws.regions.Regions;
import com.amazonaws.services.sqs.AmazonSQS;
import com.amazonaws.services.sqs.AmazonSQSClientBuilder;
import com.amazonaws.services.sqs.model.BatchResultErrorEntry;
import com.amazonaws.services.sqs.model.SendMessageBatchRequest;
import com.amazonaws.services.sqs.model.SendMessageBatchRequestEntry;
import com.amazonaws.services.sqs.model.SendMessageBatchResult;
import com.google.gson.Gson;

import in.oblaro.academia.common.wsentity.WSSQSEventDetail;
import in.oblaro.academia.server.entity.AcademiaJobDetailLogs;
import in.oblaro.academia.server.entity.SQSEventDetail;
import in.oblaro.academia.server.service.DropDownService;
import in.oblaro.academia.server.service.QrtzJobDetailsService;
import in.oblaro.academia.server.service.SQSEventDetailService;
import in.oblaro.academia.server.util.ServerApplicationContextUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.apache.commons.lang3.StringUtils;
import org.apache.log4j.Logger;
import org.quartz.DisallowConcurrentExecution;
import org.quartz.JobExecutionContext;
import org.quartz.JobExecutionException;

/**
 * Re-sends pending SQS events that have a numeric SU number to the FIFO queue and marks the sent ones as processed
 */
@DisallowConcurrentExecution
public class SQSEventTriggerJob extends AbstractAcademiaJob {
	private static final Logger SU_NUMBER_JOB_LOGGER = Logger.getLogger("SUNumberJOBLOGGER");

	@Override
	protected void executeInternal(JobExecutionContext context) throws JobExecutionException
	    {
		Date startDate = new Date();
		String jobClassName = getClass().getName().toString();
		QrtzJobDetailsService qrtzJobDetailsService = (QrtzJobDetailsService) ServerApplicationContextUtil
				.getBeanById("qrtzJobDetailsService");
		String jobName = qrtzJobDetailsService.findJobNameByJobClassName(jobClassName).getValue();
		AcademiaJobDetailLogs academiaJobDetailLogs = new AcademiaJobDetailLogs();
		try {
			academiaJobDetailLogs = logExecutedJobs(startDate, jobName, false, academiaJobDetailLogs, true);
			DropDownService dropDownService = (DropDownService) ServerApplicationContextUtil
					.getBeanById("dropDownService");
			SQSEventDetailService sQSEventDetailService = (SQSEventDetailService) ServerApplicationContextUtil
					.getBeanById("sQSEventDetailService");
			String awsSecretKey = sQSEventDetailService.getAwsSecretKey();
			String awsSecretPassword = sQSEventDetailService.getAwsSecretPassword();
			String fifoQueueUrl = sQSEventDetailService.getFifoQueueUrl();
			// Filled from inside the forEach lambda, which only needs this reference to stay
			// effectively final; written to the database once, after every event was tried.
			List<SQSEventDetail> sQSEventDetails = new ArrayList<>();
			if (dropDownService.isSQSEventIsEnabled() && awsSecretKey != null && !awsSecretKey.isEmpty()
					&& awsSecretPassword != null && !awsSecretPassword.isEmpty()) {
				List<WSSQSEventDetail> sqsDetails = sQSEventDetailService.getSqsEventDetails();
				if (sqsDetails != null && !sqsDetails.isEmpty()) {
					sqsDetails.stream().forEach(action -> {
						// An all-digit reference such as 12345 qualifies, while 12A45 or a blank
						// value is skipped with no send and no update.
						if (StringUtils.isNotBlank(action.getExternalSysRefOne())
								&& action.getExternalSysRefOne().chars().allMatch(Character::isDigit)) {
							Gson gson = new Gson();
							Map<String, String> map = gson.fromJson(action.getJson(), Map.class);
							// Only keys already present in the JSON are replaced; an absent
							// externalReference1 or eventTime is not added.
							if (map.containsKey("externalReference1")) {
								map.put("externalReference1", action.getExternalSysRefOne());
							}
							if (map.containsKey("eventTime")) {
								// Formatted in the JVM's default time zone as day/month/year with
								// a 24-hour clock and seconds.
								map.put("eventTime", new SimpleDateFormat("dd/MM/yyyy HH:mm:ss").format(new Date()));
							}
							String newJson = gson.toJson(map);
						    AWSCredentials credentials = new BasicAWSCredentials(awsSecretKey, awsSecretPassword);
							// A new client is built for each event and shut down in the finally
							// block, so none outlives one send; the region is fixed to US_EAST_1.
							AmazonSQS sqs = AmazonSQSClientBuilder.standard()
									.withCredentials(new AWSStaticCredentialsProvider(credentials))
									.withRegion(Regions.US_EAST_1).build();
							List<SendMessageBatchRequestEntry> messageEntries = new ArrayList<>();
							// Random UUID as the batch entry id, and every message shares the
							// fixed group id, so the FIFO queue delivers them in one ordered
							// group.
							messageEntries.add(new SendMessageBatchRequestEntry().withId(UUID.randomUUID().toString())
									.withMessageBody(newJson).withMessageGroupId("SQSTEST"));
							SendMessageBatchRequest sendMessageBatchRequest = new SendMessageBatchRequest(fifoQueueUrl,
									messageEntries);

							try {
								SendMessageBatchResult sendMessageBatchResult = sqs
										.sendMessageBatch(sendMessageBatchRequest);
								List<BatchResultErrorEntry> failedEntries = sendMessageBatchResult.getFailed();

								// With a single entry the batch either fails or succeeds as a
								// whole; a failed entry is only logged and its event is not added
								// for update.
								if (!failedEntries.isEmpty()) {
									for (BatchResultErrorEntry errorEntry : failedEntries) {
										SU_NUMBER_JOB_LOGGER.info("  Id: " + errorEntry.getId());
										SU_NUMBER_JOB_LOGGER.info("  Code: " + errorEntry.getCode());
										SU_NUMBER_JOB_LOGGER.info("  Message: " + errorEntry.getMessage());
									}

								} else {
									// Carries the event's id and primary id with the rewritten
									// JSON, marked with status and isProcessed true and errorDate
									// set to now.
									SQSEventDetail sqsEventDetail = new SQSEventDetail();
									sqsEventDetail.setSuNumber(action.getExternalSysRefOne());
									sqsEventDetail.setEventType(action.getEventType());
									sqsEventDetail.setErrorDate(new Date());
									sqsEventDetail.setErrorReason(action.getErrorReason());
									sqsEventDetail.setStudentId(action.getStudentId());
									sqsEventDetail.setStatus(Boolean.TRUE);
									sqsEventDetail.setIsProcessed(Boolean.TRUE);
									sqsEventDetail.setJson(newJson);
									sqsEventDetail.setPrimaryId(action.getPrimaryId());
									sqsEventDetail.setId(action.getId());
									sQSEventDetails.add(sqsEventDetail);
								}
							} catch (AmazonServiceException e) {
								// Only AmazonServiceException is caught here; other exceptions
								// from the send leave the loop for the outer catch, skipping
								// updateAll for events already sent.
								SU_NUMBER_JOB_LOGGER.error("SQS send failed for SU number " + action.getExternalSysRefOne(), e);
							} finally {
								sqs.shutdown();
							}
						}

					});

				}

			}
			if (!sQSEventDetails.isEmpty()) {
				sQSEventDetailService.updateAll(sQSEventDetails);
			}
			logExecutedJobs(startDate, jobName, true, academiaJobDetailLogs, false);
		} catch (Exception exception) {
			logJobException(startDate, jobName, exception, academiaJobDetailLogs);
		}

	}

}
