package in.oblaro.academia.server.service.impl;

import com.amazonaws.auth.AWSCredentials;
import com.amazonaws.auth.AWSStaticCredentialsProvider;
import com.amazonaws.auth.BasicAWSCredentials;
import com.amazonaws.regions.Regions;
import com.amazonaws.services.sqs.AmazonSQS;
import com.amazonaws.services.sqs.AmazonSQSClientBuilder;
import com.amazonaws.services.sqs.model.SendMessageBatchRequest;
import com.amazonaws.services.sqs.model.SendMessageBatchRequestEntry;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import in.oblaro.academia.server.dao.FeeAdjustmentMasterDAO;
import in.oblaro.academia.server.entity.FeeAdjustmentMaster;
import in.oblaro.academia.server.entity.SQSEventDetail;
import in.oblaro.academia.server.model.StudentBillSettlementSQSModel;
import in.oblaro.academia.server.service.FeeAdjustmentMasterService;
import in.oblaro.academia.server.service.SQSEventDetailService;
import in.oblaro.academia.server.util.thread.pool.ThreadPool;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import org.apache.commons.lang.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

/**
 * Service for fee adjustment masters. Sends student bill settlement events to an AWS SQS
 * queue and records the outcome of each send.
 */
@Service("feeAdjustmentMasterService")
public class FeeAdjustmentMasterServiceImpl extends GenericServiceImpl<FeeAdjustmentMaster> implements FeeAdjustmentMasterService {

    private static final Logger LOGGER = LogManager.getLogger();
    @Autowired
    @Qualifier("feeAdjustmentMasterDAO")
    private FeeAdjustmentMasterDAO            feeAdjustmentMasterDAO;
    @Value("${aws.sqs.secretKey}")
    private String                            awsSecretKey;
    @Value("${aws.sqs.secrePassword}")
    private String                            awsSecretPassword;
    @Value("${aws.sqs.queueUrl}")
    private String                             fifoQueueUrl;
    @Autowired
    private SQSEventDetailService              sQSEventDetailService;

    /**
     * Publishes a BILL_SETTLED event to SQS for each settlement found for the given fee adjustment
     * master ids. It writes one SQSEventDetail per settlement, marking it rejected, sent or
     * failed.
     */
    @Override
    @Transactional(readOnly = false, propagation = Propagation.REQUIRED)
    public void callStudentBillSettlementSQSEventWithJob(List<Long> feeAdjustmentMasterIds) {
        // Messages go out only when both credentials are configured; otherwise nothing is fetched
        // and nothing is recorded.
        if (awsSecretKey != null && !awsSecretKey.isEmpty() && awsSecretPassword != null && !awsSecretPassword.isEmpty()) {
            if (awsSecretKey != null && !awsSecretKey.isEmpty() && awsSecretPassword != null && !awsSecretPassword.isEmpty()) {
                // A null or empty result means there is nothing to send and no tasks are started.
                List<StudentBillSettlementSQSModel> studentBillSettlementSQSModels = feeAdjustmentMasterDAO.getStudentBillSettlementDetails(feeAdjustmentMasterIds);
                if (studentBillSettlementSQSModels != null && !studentBillSettlementSQSModels.isEmpty()) {
                    ExecutorService executorService = ThreadPool.getExecutor();
                    studentBillSettlementSQSModels.stream().forEach(studentBillSettlementSQSModel -> {
                        // Each settlement is sent in its own pool task, and the method returns
                        // without waiting for any of them. Spring transactions are bound to a
                        // thread, so the records written by these tasks do not join this method's
                        // transaction.
                        executorService.submit(() -> {
                            studentBillSettlementSQSModel.setEventID(UUID.randomUUID().toString());
                            studentBillSettlementSQSModel.setEventType("BILL_SETTLED");
                            studentBillSettlementSQSModel.setEventUserSource("SYSTEM");
                            studentBillSettlementSQSModel.setEventTrigger("BILL_SETTLED");
                            // The timestamp uses the server's default time zone, with the day
                            // first and a 24-hour clock.
                            studentBillSettlementSQSModel.setEventTime(new SimpleDateFormat("dd/MM/yyyy HH:mm:ss").format(new Date()));
                            // Each code value is null when its source is null. serializeNulls
                            // keeps these fields in the JSON as explicit nulls rather than
                            // dropping them.
                            studentBillSettlementSQSModel.setBillType(studentBillSettlementSQSModel.getRaiseBillType() != null ? studentBillSettlementSQSModel.getRaiseBillType().getCodeValue() : null);
                            studentBillSettlementSQSModel.setSettlementStatus(studentBillSettlementSQSModel.getBillStatus() != null ? studentBillSettlementSQSModel.getBillStatus().getCodeValue() : null);
                            studentBillSettlementSQSModel.setReceiptType(studentBillSettlementSQSModel.getRaiseBillType() != null ? studentBillSettlementSQSModel.getRaiseBillType().getCodeValue() : null);
                            studentBillSettlementSQSModel.setVoucherType(studentBillSettlementSQSModel.getVoucherT() != null ? studentBillSettlementSQSModel.getVoucherT().getCodeValue() : null);
                            studentBillSettlementSQSModel.setVoucherMode(studentBillSettlementSQSModel.getVoucherM() != null ? studentBillSettlementSQSModel.getVoucherM().getCodeValue() : null);
                            Gson gson = new GsonBuilder().serializeNulls().create();
                            // The JSON is built before validation, so rejected rows also store the
                            // payload that would have been sent.
                            String settlementJson = gson.toJson(studentBillSettlementSQSModel);

                            // Validate external reference
                            if (StringUtils.isBlank(studentBillSettlementSQSModel.getExternalReference1())
                                    || (StringUtils.isNotBlank(studentBillSettlementSQSModel.getExternalReference1()) 
                                            && !studentBillSettlementSQSModel.getExternalReference1().chars().allMatch(Character::isDigit))) {

                                // A blank external reference, or one with any non-digit character,
                                // is recorded as unprocessed and never sent. Character.isDigit
                                // also accepts non-ASCII Unicode digits.
                                SQSEventDetail sqsEventDetail = new SQSEventDetail();
                                sqsEventDetail.setSuNumber(studentBillSettlementSQSModel.getExternalReference1());
                                sqsEventDetail.setEventType(studentBillSettlementSQSModel.getEventType());
                                sqsEventDetail.setErrorDate(new Date());
                                sqsEventDetail.setErrorReason(StringUtils.isBlank(studentBillSettlementSQSModel.getExternalReference1()) ? "SUNumber is blank" : "SUNumber is not a number");
                                sqsEventDetail.setStudentId(studentBillSettlementSQSModel.getStudentID());
                                sqsEventDetail.setStatus(Boolean.FALSE);
                                sqsEventDetail.setIsProcessed(Boolean.FALSE);
                                sqsEventDetail.setJson(settlementJson);
                                sqsEventDetail.setPrimaryId(studentBillSettlementSQSModel.getId());
                                sQSEventDetailService.create(sqsEventDetail);
                                return;
                            }

                            try {
                                // A new client is built for every message.
                                AWSCredentials credentials = new BasicAWSCredentials(awsSecretKey, awsSecretPassword);
                                AmazonSQS sqs = AmazonSQSClientBuilder.standard().withCredentials(new AWSStaticCredentialsProvider(credentials))
                                        .withRegion(Regions.US_EAST_1).build();
                                List<SendMessageBatchRequestEntry> messageEntries = new ArrayList<>();
                                // The batch holds a single entry, so its Id only has to be unique
                                // within this request. Every message shares one message group, so
                                // a FIFO queue delivers them in send order. No deduplication id is
                                // set, so the queue must have content-based deduplication enabled.
                                messageEntries.add(new SendMessageBatchRequestEntry().withId(UUID.randomUUID().toString()).withMessageBody(settlementJson).withMessageGroupId("SQSTEST"));
                                SendMessageBatchRequest sendMessageBatchRequest = new SendMessageBatchRequest(fifoQueueUrl, messageEntries);
                                sqs.sendMessageBatch(sendMessageBatchRequest);
                                LOGGER.info(settlementJson);
                                // adding success to the SQSEventDetail table
                                SQSEventDetail sqsEventDetail = new SQSEventDetail();
                                sqsEventDetail.setSuNumber(studentBillSettlementSQSModel.getExternalReference1());
                                sqsEventDetail.setEventType(studentBillSettlementSQSModel.getEventType());
                                // On success this field holds the time of the send attempt rather
                                // than an error time.
                                sqsEventDetail.setErrorDate(new Date());
                                sqsEventDetail.setErrorReason("Success");
                                sqsEventDetail.setStudentId(studentBillSettlementSQSModel.getStudentID());
                                sqsEventDetail.setStatus(Boolean.TRUE);
                                sqsEventDetail.setIsProcessed(Boolean.TRUE);
                                sqsEventDetail.setJson(settlementJson);
                                sqsEventDetail.setPrimaryId(studentBillSettlementSQSModel.getId());
                                sQSEventDetailService.create(sqsEventDetail);
                            } catch (Exception e) {
                                // Every exception from building the client, sending or logging
                                // ends up here and is stored with the same fixed reason.
                                SQSEventDetail sqsEventDetail = new SQSEventDetail();
                                sqsEventDetail.setSuNumber(studentBillSettlementSQSModel.getExternalReference1());
                                sqsEventDetail.setEventType(studentBillSettlementSQSModel.getEventType());
                                sqsEventDetail.setErrorDate(new Date());
                                sqsEventDetail.setErrorReason("End Point Not Found");
                                sqsEventDetail.setStudentId(studentBillSettlementSQSModel.getStudentID());
                                sqsEventDetail.setStatus(Boolean.FALSE);
                                sqsEventDetail.setIsProcessed(Boolean.FALSE);
                                sqsEventDetail.setJson(settlementJson);
                                sqsEventDetail.setPrimaryId(studentBillSettlementSQSModel.getId());
                                sQSEventDetailService.create(sqsEventDetail);
                            }
                        });
                    });
                    // shutdown() refuses further submissions but lets the tasks already queued
                    // finish. It does not block until they are done.
                    executorService.shutdown();
                }
            }
        }
    }
}
