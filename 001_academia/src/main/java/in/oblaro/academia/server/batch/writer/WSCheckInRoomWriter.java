/*
 * Saves one hostel room check-in for each imported row, acting as a Spring Batch writer, and then
 * runs the follow-on work for it. For each row it finds or builds a HostelRoomAllotment, fills it
 * from the row with date defaults, and saves it. The save goes either through the drool-rule path
 * or through update/create, and a plain save fires a STUDENT_HOSTEL_CHECK_IN event when the status
 * is CHECKED_IN. When SQS credentials are set and the row is CHECKED_IN, it publishes a residence
 * placement event on a background thread and logs the outcome as an SQSEventDetail. It then raises
 * bills according to the room type's fee stage, marks hostel applications checked in when the
 * opt-in setting is NO, and records a LivingArrangement.
 */
package in.oblaro.academia.server.batch.writer;

import com.amazonaws.auth.AWSCredentials;
import com.amazonaws.auth.AWSStaticCredentialsProvider;
import com.amazonaws.auth.BasicAWSCredentials;
import com.amazonaws.regions.Regions;
import com.amazonaws.services.sqs.AmazonSQS;
import com.amazonaws.services.sqs.AmazonSQSClientBuilder;
import com.amazonaws.services.sqs.model.SendMessageBatchRequest;
import com.amazonaws.services.sqs.model.SendMessageBatchRequestEntry;
import com.amazonaws.services.sqs.model.SendMessageBatchResult;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import in.oblaro.academia.common.enumeration.AllotmentStatus;
import in.oblaro.academia.common.enumeration.HostelApplicationStatusEnum;
import in.oblaro.academia.common.enumeration.HostelCategoryEnum;
import in.oblaro.academia.common.enumeration.HostelDroolStatus;
import in.oblaro.academia.common.enumeration.LivingArrangementType;
import in.oblaro.academia.common.enumeration.RaiseBillCategory;
import in.oblaro.academia.common.wsentity.AWSHostelDetailsModelSU;
import in.oblaro.academia.common.wsentity.WSHostel;
import in.oblaro.academia.common.wsentity.WSHostelApplicationModel;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.entity.Admission;
import in.oblaro.academia.server.entity.BillHeader;
import in.oblaro.academia.server.entity.FeePlan;
import in.oblaro.academia.server.entity.FeeStageMaster;
import in.oblaro.academia.server.entity.HostelRoom;
import in.oblaro.academia.server.entity.HostelRoomAllotment;
import in.oblaro.academia.server.entity.HostelRoomType;
import in.oblaro.academia.server.entity.HostelRoomTypeDefaultStage;
import in.oblaro.academia.server.entity.LivingArrangement;
import in.oblaro.academia.server.entity.Person;
import in.oblaro.academia.server.entity.PersonServiceOpted;
import in.oblaro.academia.server.entity.SQSEventDetail;
import in.oblaro.academia.server.entity.Student;
import in.oblaro.academia.server.entity.StudentHostelApplication;
import in.oblaro.academia.server.entity.User;
import in.oblaro.academia.server.model.HostelRoomCheckInImportModel;
import in.oblaro.academia.server.service.BillHeaderService;
import in.oblaro.academia.server.service.DroolBatchMappingService;
import in.oblaro.academia.server.service.DropDownService;
import in.oblaro.academia.server.service.HostelBedService;
import in.oblaro.academia.server.service.HostelRoomAllotmentService;
import in.oblaro.academia.server.service.HostelRoomService;
import in.oblaro.academia.server.service.LivingArrangementService;
import in.oblaro.academia.server.service.PersonServiceOptedService;
import in.oblaro.academia.server.service.SQSEventDetailService;
import in.oblaro.academia.server.service.StudentHostelApplicationService;
import in.oblaro.academia.server.service.StudentService;
import in.oblaro.academia.server.service.UserService;
import in.oblaro.academia.server.service.UserTriggeredEventProcessorService;
import in.oblaro.academia.server.util.AutoBillingParameterUtils;
import in.oblaro.academia.server.util.DateUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.dozer.DozerBeanMapper;
import org.springframework.batch.item.ItemWriter;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;

/**
 * Writes each chunk of HostelRoomCheckInImportModel rows one at a time, with no batching across
 * rows, so every row costs several service lookups and saves.
 */
public class WSCheckInRoomWriter implements ItemWriter<HostelRoomCheckInImportModel> {
    @Autowired
    private HostelRoomService hostelRoomService;

    @Autowired
    private StudentService studentService;

    @Autowired
    private HostelRoomAllotmentService hostelRoomAllotmentService;

    @Autowired
    private HostelBedService hostelBedService;

    @Autowired
    private BillHeaderService billHeaderService;

    @Autowired
    private UserService userService;

    @Autowired
    DroolBatchMappingService droolBatchMappingService;

    @Autowired
    private PersonServiceOptedService personOptedService;

    @Autowired
    private StudentHostelApplicationService studentHostelApplicationService;

    @Autowired
    private DropDownService dropDownService;

    @Autowired
    private LivingArrangementService livingArrangementService;

    /**
     * The logger is used only for the entry message in write; the SQS thread reports success with
     * System.out instead.
     */
    private Logger logger = LogManager.getLogger();

    @Autowired
    private DozerBeanMapper mapper;

    /**
     * When this key is null or empty, the whole SQS publishing block is skipped, so leaving the
     * property blank turns off residence placement events while allotment saving and billing still
     * run.
     */
    @Value("${hostel.aws.sqs.secretKey}")
    private String awsSecretKey;

    /**
     * Pairs with awsSecretKey to build BasicAWSCredentials for each publish; it is read only
     * inside the background thread.
     */
    @Value("${hostel.aws.sqs.secrePassword}")
    private String awsSecretPassword;

    /**
     * Target of the batch send; because every entry carries a message group id, the queue is used
     * as a FIFO queue, which SQS requires for that field.
     */
    @Value("${hostel.aws.sqs.queueUrl}")
    private String fifoQueueUrl;

    @Autowired
    private SQSEventDetailService sQSEventDetailService;

    /**
     * Receives the STUDENT_HOSTEL_CHECK_IN event with the allotment id as its only context
     * element, but only on the non-drool save path.
     */
    @Autowired
    UserTriggeredEventProcessorService userTriggerEventProcessorService;

    @Override
    public void write(List<? extends HostelRoomCheckInImportModel> checkInImportModelsList) throws Exception {
        // hostelRoom is declared outside the loop, so a row without a room id leaves it holding
        // whatever an earlier row set, or null for the first row.
        logger.info("Welcomes to HostelRoomAllocation Writer");
        HostelRoom hostelRoom = null;
        HostelRoomAllotment hostelRoomAllotment = null;
        for (HostelRoomCheckInImportModel hostelRoomCheckInImportModel : checkInImportModelsList) {
            // A row without an allotment id is matched to an existing allotment by student (the
            // key-handover id) and room; a match makes the row an update instead of a create, and
            // the id written back is used later for billing and application lookups.
            if (hostelRoomCheckInImportModel.getId() == null) {
                WSNameValue wsname = hostelRoomAllotmentService.findByAllotementIdByStudentId(hostelRoomCheckInImportModel.getKeyHandoverToId(), hostelRoomCheckInImportModel.getHostelRoomId());
                if (wsname != null) {
                    hostelRoomCheckInImportModel.setId(wsname.getId());
                }
            }
            // The allotment starts empty and is replaced by the stored one when an id is known, so
            // the setters below either build a new record or overwrite fields of an existing one.
            hostelRoomAllotment = new HostelRoomAllotment();
            if (hostelRoomCheckInImportModel.getId() != null) {
                hostelRoomAllotment = hostelRoomAllotmentService.findById(hostelRoomCheckInImportModel.getId());
            }
            if (hostelRoomCheckInImportModel.getHostelRoomId() != null) {
                hostelRoom = hostelRoomService.findById(hostelRoomCheckInImportModel.getHostelRoomId());
                hostelRoomAllotment.setHostelRoom(hostelRoom);
            }

            // A missing check-in date defaults to the moment this row is written.
            if (hostelRoomCheckInImportModel.getCheckInDate() == null) {
                hostelRoomAllotment.setCheckInDate(new Date());
            } else {
                hostelRoomAllotment.setCheckInDate(hostelRoomCheckInImportModel.getCheckInDate());
            }

            // The allotment date falls back to the check-in date that was just resolved, so this
            // must run after the check-in block; a row with neither date gets the same "now" for
            // both.
            if (hostelRoomCheckInImportModel.getAllotmentDate() == null) {
                hostelRoomAllotment.setAllotmentDate(hostelRoomAllotment.getCheckInDate());
            } else {
                hostelRoomAllotment.setAllotmentDate(hostelRoomCheckInImportModel.getAllotmentDate());
            }

            if (hostelRoomCheckInImportModel.getKeyHandoverToId() != null) {
                hostelRoomAllotment.setStudent(studentService.findById(hostelRoomCheckInImportModel.getKeyHandoverToId()));
            }

            if (hostelRoomCheckInImportModel.getHostelBedId() != null) {
                hostelRoomAllotment.setHostelBed(hostelBedService.findById(hostelRoomCheckInImportModel.getHostelBedId()));
            }

            // The status is copied even when null, which clears any stored status on an existing
            // allotment; later branches compare this value with CHECKED_IN.
            hostelRoomAllotment.setAllotmentStatus(hostelRoomCheckInImportModel.getAllotmentStatus());
            if (hostelRoomCheckInImportModel.getUserId() != null) {
                hostelRoomAllotment.setUser(userService.findById(hostelRoomCheckInImportModel.getUserId()));
            }

            if (hostelRoomCheckInImportModel.getAllotmentBy() != null) {
                hostelRoomAllotment.setAllotmentBy(userService.findById(hostelRoomCheckInImportModel.getAllotmentBy()));
            }
            // Optional fields are only set when present, so on an update a null in the row keeps
            // the stored value rather than clearing it.
            if (hostelRoomCheckInImportModel.getRemark() != null) {
                hostelRoomAllotment.setCheckInRemark(hostelRoomCheckInImportModel.getRemark());
            }
            if (hostelRoomCheckInImportModel.getExpectedCheckOutDate() != null) {
                hostelRoomAllotment.setExpectedCheckOutDate(hostelRoomCheckInImportModel.getExpectedCheckOutDate());
            }

            // Unlike the expected check-out date, the financial check-in date always ends up with
            // a value, which the day-wise billing and the LivingArrangement start month both rely
            // on.
            if (hostelRoomCheckInImportModel.getFinancialCheckInDate() != null) {
                hostelRoomAllotment.setFinancialCheckInDate(hostelRoomCheckInImportModel.getFinancialCheckInDate());
            } else {
                hostelRoomAllotment.setFinancialCheckInDate(new Date());
            }

            if (hostelRoomCheckInImportModel.getFinancialExpectedCheckOutDate() != null) {
                hostelRoomAllotment.setFinancialExpectedCheckOutDate(hostelRoomCheckInImportModel.getFinancialExpectedCheckOutDate());
            }
            if (hostelRoomCheckInImportModel.getFeePlanPersonsCovered() != null) {
                hostelRoomAllotment.setFeePlanPersonsCovered(hostelRoomCheckInImportModel.getFeePlanPersonsCovered());
            }
            // Stays 0 unless the create branch runs; it later tells the billing step whether this
            // row made a new allotment (greater than 0) or touched an existing one (0).
            Long insertedId = 0L;
            // Having any mapping for the AU_HOSTEL_APPLICATION_RULE drool code switches to the
            // rule path: the allotment is saved through update even when new, no check-in event is
            // fired, and insertedId stays 0.
            if (!droolBatchMappingService.findByDroolCode("AU_HOSTEL_APPLICATION_RULE").isEmpty()) {
                HostelRoomAllotment allotment = hostelRoomAllotmentService.update(hostelRoomAllotment);
                if (allotment != null) {
                    // The allotment id leads to the student's opted service record, which is moved
                    // to ALLOTED so the rule engine sees the room as given.
                    WSHostelApplicationModel model = studentService.findPersonServiceOpted(allotment.getId());
                    if (model != null) {
                        PersonServiceOpted serviceOpted = personOptedService.findById(model.getServiceId());
                        serviceOpted.setHostelDroolStatus(HostelDroolStatus.ALLOTED);
                        personOptedService.update(serviceOpted);
                    }
                }
            } else {
                // An existing allotment is updated in place; the check-in event is fired only when
                // the saved status is CHECKED_IN.
                if (hostelRoomCheckInImportModel.getId() != null) {
                    hostelRoomAllotmentService.update(hostelRoomAllotment);
                    if (hostelRoomAllotment != null && hostelRoomAllotment.getAllotmentStatus() != null && hostelRoomAllotment.getAllotmentStatus().equals(AllotmentStatus.CHECKED_IN)) {
                        Object[] contextData = {
                                hostelRoomAllotment.getId()
                        };
                        userTriggerEventProcessorService.processEvent("STUDENT_HOSTEL_CHECK_IN", contextData);
                    }

                } else {
                    // A new allotment is created and its returned id is kept in insertedId for the
                    // event context and the billing step that runs after this block.
                    insertedId = hostelRoomAllotmentService.create(hostelRoomAllotment);
                    if(hostelRoomAllotment.getAllotmentStatus().equals(AllotmentStatus.CHECKED_IN)){
                        Object[] contextData = {
                                insertedId
                        };
                        userTriggerEventProcessorService.processEvent("STUDENT_HOSTEL_CHECK_IN", contextData);
                    }
                }
            }

            // Publishing depends only on the key being non-empty; the password and queue URL are
            // not checked before use.
            if (awsSecretKey != null && !awsSecretKey.isEmpty()) {
                // Bounds the event id to 10000 + [0, 89999], so it is always a five-digit number;
                // for example nextInt returning 4321 gives event id 14321. Nothing ties it to the
                // allotment.
                Random random = new Random();
                if (hostelRoomAllotment.getAllotmentStatus().equals(AllotmentStatus.CHECKED_IN)) {
                    // The formatters are made per row and captured by the background thread;
                    // dd/MM/yyyy turns a check-in on the 5th of March 2024 into 05/03/2024.
                    SimpleDateFormat dateOnly = new SimpleDateFormat("dd/MM/yyyy");
                    SimpleDateFormat dateOnly2 = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
                    // Placement rows are looked up by the student's code, so the allotment must
                    // have a student set by this point.
                    List<Map> list = hostelRoomAllotmentService.GetResidencePlacementStatus(hostelRoomAllotment.getStudent().getCode(), null);
                    for (Iterator iterator = list.iterator(); iterator.hasNext(); ) {
                        // Each placement row is a raw Map that the thread below turns into the SQS
                        // payload.
                        Map map = (Map) iterator.next();
                        // Publish the residence placement event in the background and record the outcome
                        new Thread(() -> {
                            // Dozer copies matching keys from the map into the payload model; the
                            // date fields are then overwritten with dd/MM/yyyy strings, and the
                            // exit dates become empty strings rather than null when absent.
                            AWSHostelDetailsModelSU awsSU = mapper.map(map, AWSHostelDetailsModelSU.class);
                            if (map.get("checkInDate") != null) {
                                awsSU.setEntryDate(dateOnly.format(map.get("checkInDate")));
                            }

                            if (map.get("checkOutDate") != null) {
                                awsSU.setExitDate(dateOnly.format(map.get("checkOutDate")));
                            } else {
                                awsSU.setExitDate("");
                            }

                            if (map.get("expectedcheckOutDate") != null) {
                                awsSU.setExpectedExitDate(dateOnly.format(map.get("expectedcheckOutDate")));
                            } else {
                                awsSU.setExpectedExitDate("");
                            }

                            Long randomNumber = (long) (10000 + random.nextInt(90000));
                            awsSU.setEventID(Long.toString(randomNumber));
                            awsSU.setEventTime(dateOnly2.format(new Date()));
                            awsSU.setEventType("RESIDENCE_PLACEMENT");
                            awsSU.setEventUserSource("SYSTEM");
                            awsSU.setTrigger("RESIDENCE_PLACEMENT");

                            // Empty strings stand in for null in these three fields so the JSON
                            // carries "" instead of null; any other nulls still appear, because
                            // the Gson instance is built with serializeNulls.
                            if (awsSU.getExternalReference1() == null) {
                                awsSU.setExternalReference1("");
                            }

                            if (awsSU.getClusterCode() == null) {
                                awsSU.setClusterCode("");
                            }

                            if (awsSU.getResidenceType() == null) {
                                awsSU.setResidenceType("");
                            }

                            Gson gson = new GsonBuilder().serializeNulls().create();
                            String checkInJson = gson.toJson(awsSU);
                            // The external reference must be a non-blank string of digits to be
                            // sent. A blank value or one such as "12A" is only stored as an unsent
                            // SQSEventDetail, with the matching reason and the JSON kept for a
                            // later retry.
                            if (StringUtils.isBlank(awsSU.getExternalReference1()) || StringUtils.isNotBlank(awsSU.getExternalReference1()) && !awsSU.getExternalReference1().chars().allMatch(Character::isDigit)) {
                                SQSEventDetail sqsEventDetail = new SQSEventDetail();
                                sqsEventDetail.setSuNumber(awsSU.getExternalReference1());
                                sqsEventDetail.setEventType(awsSU.getEventType());
                                sqsEventDetail.setErrorDate(new Date());
                                sqsEventDetail.setErrorReason(StringUtils.isBlank(awsSU.getExternalReference1()) ? "SUNumber is blank" : "SUNumber is not a number");
                                sqsEventDetail.setStudentId(awsSU.getStudentID());
                                sqsEventDetail.setStatus(Boolean.FALSE);
                                sqsEventDetail.setIsProcessed(Boolean.FALSE);
                                sqsEventDetail.setJson(checkInJson);
                                sqsEventDetail.setPrimaryId(awsSU.getId());
                                sQSEventDetailService.create(sqsEventDetail);

                            } else {
                                try {
                                    // A new SQS client is built for every event in the fixed
                                    // US_EAST_1 region and shut down in the finally block whether
                                    // or not the send succeeds.
                                    AWSCredentials credentials = new BasicAWSCredentials(awsSecretKey, awsSecretPassword);
                                    AmazonSQS sqs = AmazonSQSClientBuilder.standard()
                                            .withCredentials(new AWSStaticCredentialsProvider(credentials))
                                            .withRegion(Regions.US_EAST_1).build();

                                    List<SendMessageBatchRequestEntry> messageEntries = new ArrayList<SendMessageBatchRequestEntry>();
                                    // The batch holds exactly one entry with a random UUID as its
                                    // entry id; every message shares the same group id, so the
                                    // FIFO queue keeps them all in one ordered group.
                                    messageEntries.add(new SendMessageBatchRequestEntry().withId(UUID.randomUUID().toString()).withMessageBody(checkInJson).withMessageGroupId("SQSTest"));
                                    SendMessageBatchRequest sendMessageBatchRequest = new SendMessageBatchRequest(
                                            fifoQueueUrl, messageEntries);

                                    SendMessageBatchResult result;
                                    try {
                                        result = sqs.sendMessageBatch(sendMessageBatchRequest);
                                    } finally {
                                        sqs.shutdown();
                                    }
                                    // A failed entry in the batch result is turned into an
                                    // exception, which sends control to the catch below so it is
                                    // logged as a failure rather than a success.
                                    if (!result.getFailed().isEmpty()) {
                                        throw new IllegalStateException("Message not queued: " + result.getFailed());
                                    }
                                    System.out.println("Hostel check in---> Done FIFO..........");
                                    // A successful send is logged with status and processed both
                                    // TRUE and the reason "Success", keeping the sent JSON
                                    // alongside the SU number and student id.
                                    SQSEventDetail sqsEventDetail = new SQSEventDetail();
                                    sqsEventDetail.setSuNumber(awsSU.getExternalReference1());
                                    sqsEventDetail.setEventType(awsSU.getEventType());
                                    sqsEventDetail.setErrorDate(new Date());
                                    sqsEventDetail.setErrorReason("Success");
                                    sqsEventDetail.setStudentId(awsSU.getStudentID());
                                    sqsEventDetail.setStatus(Boolean.TRUE);
                                    sqsEventDetail.setIsProcessed(Boolean.TRUE);
                                    sqsEventDetail.setJson(checkInJson);
                                    sqsEventDetail.setPrimaryId(awsSU.getId());
                                    sQSEventDetailService.create(sqsEventDetail);

                                } catch (Exception e) {
                                    // Every exception here, whether from the credentials, the
                                    // client, the send or a failed entry, is logged with the same
                                    // "End Point Not Found" reason and status FALSE. The exception
                                    // is not rethrown, and because this runs on its own thread it
                                    // never reaches the batch step.
                                    SQSEventDetail sqsEventDetail = new SQSEventDetail();
                                    sqsEventDetail.setSuNumber(awsSU.getExternalReference1());
                                    sqsEventDetail.setEventType(awsSU.getEventType());
                                    sqsEventDetail.setErrorDate(new Date());
                                    sqsEventDetail.setErrorReason("End Point Not Found");
                                    sqsEventDetail.setStudentId(awsSU.getStudentID());
                                    sqsEventDetail.setStatus(Boolean.FALSE);
                                    sqsEventDetail.setIsProcessed(Boolean.FALSE);
                                    sqsEventDetail.setJson(checkInJson);
                                    sqsEventDetail.setPrimaryId(awsSU.getId());
                                    sQSEventDetailService.create(sqsEventDetail);
                                }
                            }
                        }).start();
                        // Stops after the first placement row, so at most one thread and one event
                        // is started per check-in; write does not wait for that thread to finish.
                        break;
                    }
                }
            }
            // The room is reloaded through the allotment's room, and its room type's fee plan rule
            // stage decides which billing branch runs below.
            HostelRoom room = hostelRoomService.findHostelRoomByRoomId(hostelRoomAllotment.getHostelRoom().getId());
            FeeStageMaster feeStage = room.getHostelRoomType().getFeePlanRuleStage().getFeePlanStage();
            Long hostelRoomTypeId = room.getHostelRoomType().getId();
            Long studentId = hostelRoomAllotment.getStudent().getId();
            Long feePlanRuleStageId = room.getHostelRoomType().getFeePlanRuleStage().getId();
            // The stage is chosen by exact name; only "Day Wise Calculation Stage" gets per-day
            // billing, and any other name falls through to the check-in billing rules.
            if (feeStage.getStageName() != null && feeStage.getStageName().equals("Day Wise Calculation Stage")) {
                User userTemp = new User();
                if (hostelRoomAllotment.getStudent().getId() != null) {
                    userTemp = userService.findById(hostelRoomAllotment.getStudent().getId());
                }
                // The default-stage bill applies only when the room type has the flag set to true;
                // a null flag skips it the same way false does.
                HostelRoom hostelRoomTemp = hostelRoomService.findHostelRoomByRoomId(hostelRoomCheckInImportModel.getHostelRoomId());
                if (hostelRoomTemp.getHostelRoomType() != null && hostelRoomTemp.getHostelRoomType().getIsDefaultStageApplicable() != null) {
                    if (hostelRoomTemp.getHostelRoomType().getIsDefaultStageApplicable()) {
                        HostelRoomType hostelRoomTypeDefaultStage = hostelRoomTemp.getHostelRoomType();
                        Set<HostelRoomTypeDefaultStage> hostelRoomTypeDefaultStageSet = hostelRoomTypeDefaultStage.getHostelRoomTypeDefaultStage();
                        List<HostelRoomTypeDefaultStage> hostelRoomTypeDefaultStageList = new ArrayList<HostelRoomTypeDefaultStage>(hostelRoomTypeDefaultStageSet);
                        // The set of default stages is copied to a list and its first element is
                        // taken, so which stage is used depends on the set's iteration order; the
                        // bill is raised only when that stage is named "Default stage".
                        FeeStageMaster feeStageDefaultStage = hostelRoomTypeDefaultStageList.get(0).getFeePlanStage();
                        Long hostelRoomTypeIdDefaultStage = hostelRoomTemp.getHostelRoomType().getId();
                        if (feeStageDefaultStage != null && feeStageDefaultStage.getStageName() != null && feeStageDefaultStage.getStageName().equals("Default stage")) {
                            // The fee plan is read from the room loaded from the row's room id,
                            // not from the room reloaded above.
                            FeePlan feePlanTemp = hostelRoom.getHostelRoomType().getFeePlanRuleStage().getFeePlanRule().getFeePlan();
                            billHeaderService.createBillForDefaultStageCheckIn(hostelRoomCheckInImportModel.getId(), hostelRoomTypeIdDefaultStage, userTemp.getId(), feePlanTemp, null, feeStageDefaultStage.getStageName(), RaiseBillCategory.BILL_RECEIVABLE, "checkIn");
                        }
                    }
                }
                FeePlan feePlan = hostelRoom.getHostelRoomType().getFeePlanRuleStage().getFeePlanRule().getFeePlan();
                // Both financial dates go through DateUtil's format and parse before differencing,
                // so the day count works on the same representation of each date.
                Date financialCheckInDate = DateUtil.parseDate(DateUtil.formatDate(hostelRoomAllotment.getFinancialCheckInDate()));
                Date financialExpectedCheckOutDate = null;
                Double noOfDays = 0d;
                if (hostelRoomAllotment.getFinancialExpectedCheckOutDate() != null) {
                    financialExpectedCheckOutDate = DateUtil.parseDate(DateUtil.formatDate(hostelRoomAllotment.getFinancialExpectedCheckOutDate()));
                    // The count is inclusive of both ends: if getDateDiff returns 9, noOfDays is
                    // 10.0. Without an expected check-out date it stays 0 and the bill gets a null
                    // end date.
                    Long numberOfDays = DateUtil.getDateDiff(financialCheckInDate, financialExpectedCheckOutDate);
                    noOfDays = numberOfDays.doubleValue() + 1;
                }
                // The day-wise bill is raised under the BILL_RECEIVABLE category with the
                // "checkIn" marker, priced against the room type and fee plan rule stage read from
                // the reloaded room.
                billHeaderService.createBillForDayWiseCalculationStage(hostelRoomCheckInImportModel.getId(), hostelRoomAllotment.getFinancialCheckInDate(), hostelRoomAllotment.getFinancialExpectedCheckOutDate(), noOfDays, hostelRoomTypeId, studentId, feePlan, feePlanRuleStageId, feeStage.getStageName(), RaiseBillCategory.BILL_RECEIVABLE, "checkIn");
            } else if (room.getHostelRoomType().getFeePlanRuleStage().getFeePlanRule().getBillingApplicableOnCheckIn() && insertedId == 0) {
                Student student = hostelRoomAllotmentService.findStudentByAllotId(hostelRoomAllotment.getId());
                if (student != null) {
                    AutoBillingParameterUtils autoBillingParameterUtils = new AutoBillingParameterUtils();
                    autoBillingParameterUtils.setIsHostelBIll(true);
                    Set<Admission> admissions = student.getAdmissions();
                    List<Admission> list = new ArrayList<>();
                    list.addAll(admissions);
                    // The program batch seat configuration comes from the first admission in the
                    // student's admission set, so a student with several admissions is billed
                    // against whichever the set yields first.
                    autoBillingParameterUtils.setProgramBatchSeatTypeId(list.get(0).getProgramBatchSeatConfiguration().getId());
                    autoBillingParameterUtils.setHostelRoomAllotmentId(hostelRoomAllotment.getId());
                    Long billId = billHeaderService.createServiceLevelBill(student.getId(), feePlanRuleStageId, autoBillingParameterUtils);
                    // A positive bill id means a bill was raised; the allotment is then reloaded
                    // and saved again.
                    if (billId > 0) {
                        HostelRoomAllotment allotment = hostelRoomAllotmentService.findById(hostelRoomAllotment.getId());
                        BillHeader billHeader = new BillHeader();
                        billHeader.setId(billId);
                        hostelRoomAllotmentService.update(allotment);
                    }
                }
            } else if (insertedId > 0 && hostelRoomAllotment.getStudent() != null) {
                AutoBillingParameterUtils autoBillingParameterUtils = new AutoBillingParameterUtils();
                autoBillingParameterUtils.setIsHostelBIll(true);
                Set<Admission> admissions = hostelRoomAllotment.getStudent().getAdmissions();
                List<Admission> list = new ArrayList<>();
                list.addAll(admissions);
                autoBillingParameterUtils.setProgramBatchSeatTypeId(list.get(0).getProgramBatchSeatConfiguration().getId());
                autoBillingParameterUtils.setHostelRoomAllotmentId(insertedId);
                billHeaderService.createServiceLevelBill(hostelRoomAllotment.getStudent().getId(), hostelRoom != null ? hostelRoom.getHostelRoomType().getFeePlanRuleStage().getId() : null, autoBillingParameterUtils);
            }

            Boolean isHostelSetup = Boolean.FALSE;
            List<WSNameValue> hostelOptInList = new ArrayList<>();
            // Hostel setup mode depends on the first value of the "Hostel Opt-in" drop-down: "NO",
            // in any case, turns it on, while a missing entry or an empty list leaves it off.
            Map<String, List<WSNameValue>> map = dropDownService.findAllDropDownNames();
            if (map.containsKey("Hostel Opt-in"))
                hostelOptInList = map.get("Hostel Opt-in");

            if (CollectionUtils.isNotEmpty(hostelOptInList) && hostelOptInList.get(0).getValue().equalsIgnoreCase("NO"))
                isHostelSetup = Boolean.TRUE;
            if (isHostelSetup.equals(Boolean.TRUE)) {
                List<Long> hostelRoomAllotmentIds = new ArrayList<>();
                // Applications are found through the row's allotment id and all moved to
                // CHECKED_IN in one updateAll call.
                hostelRoomAllotmentIds.add(hostelRoomCheckInImportModel.getId());
                List<StudentHostelApplication> listOfIds = studentHostelApplicationService.findStudentHostelApplicationByHostelRoomAllotmentIds(hostelRoomAllotmentIds);
                listOfIds.forEach(action -> action.setApplicationStatus(HostelApplicationStatusEnum.CHECKED_IN));
                studentHostelApplicationService.updateAll(listOfIds);
            }

            // A LivingArrangement is created for every row, whatever branch the save and billing
            // took, and it points to the allotment only by id.
            LivingArrangement livingArrangement = new LivingArrangement();
            HostelRoomAllotment hostelRoomAllotmentId = new HostelRoomAllotment();
            if (hostelRoomCheckInImportModel.getId() != null) {
                hostelRoomAllotmentId.setId(hostelRoomCheckInImportModel.getId());
            }
            if (hostelRoomAllotmentId != null) {
                livingArrangement.setHostelRoomAllotment(hostelRoomAllotmentId);
            }

            if (hostelRoomAllotment.getFinancialCheckInDate() != null) {
                livingArrangement.setStartMonth(hostelRoomAllotment.getFinancialCheckInDate());
            }

            if (hostelRoomAllotment.getFinancialExpectedCheckOutDate() != null) {
                livingArrangement.setEndMonth(hostelRoomAllotment.getFinancialExpectedCheckOutDate());
            }
            // The person is linked only by id, and only when the allotment has a student whose
            // person id is above 0; otherwise an empty Person is attached.
            Long personId = 0L;
            if (hostelRoomAllotment.getStudent() != null) {
                personId = hostelRoomAllotment.getStudent().getPerson().getId();
            }
            Person person = new Person();
            if (personId > 0) {
                person.setId(personId);
            }
            if (person != null) {
                livingArrangement.setPerson(person);
            }

            // The room number comes from the room loaded from the row's room id, so that room must
            // have been found.
            if (hostelRoom.getRoomNumber() != null) {
                livingArrangement.setRoomAllocation(hostelRoom.getRoomNumber());
            }

            // The hostel name and catering category come from the hostel that holds the row's
            // room.
            WSHostel hostelDetails = hostelRoomService.findHostelDetailsByRoomId(hostelRoomCheckInImportModel.getHostelRoomId());
            if (hostelDetails.getResourceName() != null) {
                livingArrangement.setHostelName(hostelDetails.getResourceName());
            }

            // CATERED maps to CATERED_RESIDENCE and SELF_CATERED to SELF_CATERED_RESIDENCE; any
            // other or missing category leaves the arrangement type unset.
            if (hostelDetails.getHostelCategory() != null) {
                if (hostelDetails.getHostelCategory().equals(HostelCategoryEnum.CATERED)) {
                    livingArrangement.setLivingArrangement(LivingArrangementType.CATERED_RESIDENCE);
                } else if (hostelDetails.getHostelCategory().equals(HostelCategoryEnum.SELF_CATERED)) {
                    livingArrangement.setLivingArrangement(LivingArrangementType.SELF_CATERED_RESIDENCE);
                }
            }
            // The record is saved as a new row each time, so writing the same check-in twice
            // creates two living arrangements.
            livingArrangementService.create(livingArrangement);
        }
    }
}
