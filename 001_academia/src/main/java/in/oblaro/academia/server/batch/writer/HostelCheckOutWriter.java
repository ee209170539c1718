/*
 * Spring Batch writer that finalises each hostel room allotment handed to it at check-out. For
 * every item it reloads the stored allotment, raises a day-wise adjustment bill when the room
 * type's fee stage calls for it, creates the refund credit note and saves the item. For
 * checked-out items it publishes a withdrawal event to an SQS queue on a background thread and
 * records each attempt as an SQSEventDetail. It then closes the living arrangement, updates hostel
 * applications and capacity when opt-in is off, and fires a check-out event.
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
import in.oblaro.academia.common.enumeration.RaiseBillCategory;
import in.oblaro.academia.common.wsentity.AWSHostelCheckOutModelSU;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.entity.FeePlan;
import in.oblaro.academia.server.entity.FeeStageMaster;
import in.oblaro.academia.server.entity.HostelRoom;
import in.oblaro.academia.server.entity.HostelRoomAllotment;
import in.oblaro.academia.server.entity.LivingArrangement;
import in.oblaro.academia.server.entity.SQSEventDetail;
import in.oblaro.academia.server.entity.StudentHostelApplication;
import in.oblaro.academia.server.service.AcademicTermService;
import in.oblaro.academia.server.service.BillHeaderService;
import in.oblaro.academia.server.service.DropDownService;
import in.oblaro.academia.server.service.HostelCapacityService;
import in.oblaro.academia.server.service.HostelRoomAllotmentService;
import in.oblaro.academia.server.service.HostelRoomService;
import in.oblaro.academia.server.service.LivingArrangementService;
import in.oblaro.academia.server.service.SQSEventDetailService;
import in.oblaro.academia.server.service.StudentHostelApplicationService;
import in.oblaro.academia.server.service.UserTriggeredEventProcessorService;
import in.oblaro.academia.server.util.DateUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.dozer.DozerBeanMapper;
import org.springframework.batch.item.ItemWriter;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;

public class HostelCheckOutWriter implements ItemWriter<HostelRoomAllotment> {

	@Autowired
	private HostelRoomAllotmentService hostelRoomAllotmentService;

	@Autowired
	private DozerBeanMapper mapper;

	@Autowired
	private HostelRoomService hostelRoomService;

	@Autowired
	private BillHeaderService billHeaderService;

	@Autowired
	private LivingArrangementService livingArrangementService;

	@Autowired
	private DropDownService dropDownService;


	@Autowired
	private StudentHostelApplicationService studentHostelApplicationService;

	@Autowired
	private HostelCapacityService hostelCapacityService;

	@Autowired
	private AcademicTermService academicTermService;

	/**
	 * Credentials and queue URL come from application properties; an empty key property turns SQS
	 * publishing off entirely.
	 */
	@Value("${hostel.aws.sqs.secretKey}")
	private String awsSecretKey;

	@Value("${hostel.aws.sqs.secrePassword}")
	private String awsSecretPassword;

	@Value("${hostel.aws.sqs.queueUrl}")
	private String fifoQueueUrl;

	@Autowired
	private SQSEventDetailService sQSEventDetailService;

	@Autowired
	UserTriggeredEventProcessorService userTriggerEventProcessorService;
	@Override
	public void write(List<? extends HostelRoomAllotment> itemsList) throws Exception {
		int forNoOfUser = 0;
		for (HostelRoomAllotment itemList : itemsList) {

			// The stored copy supplies the expected check-out date and room, while the incoming
			// item supplies the actual check-out date and is the object that gets saved.
			HostelRoomAllotment hostelRoomAllotment = hostelRoomAllotmentService
					.findById(itemList.getId());
			Date expectedFinCheckOutDate = null;

			//fetching actual financial checkout Date
			Date actualFinancialCheckOutDate = itemList.getFinancialActualCheckOutDate();
			// fetching expected financial checkout date
			Date expectedFinancialCheckOutDate = hostelRoomAllotment.getFinancialExpectedCheckOutDate();

			//formatting Date and Time to Date only
 			Date actualFinCheckOutDate = DateUtil.parseDate(DateUtil.formatDate(actualFinancialCheckOutDate));
			//checking Expected CheckOut date is not null or empty
			if(hostelRoomAllotment.getFinancialExpectedCheckOutDate()!=null && DateUtil.formatDate(hostelRoomAllotment.getFinancialExpectedCheckOutDate())!=null) {
				// Formatting and then parsing back drops the time of day, so the later date
				// comparisons and day counts work on whole dates.
				expectedFinCheckOutDate = DateUtil.parseDate(DateUtil.formatDate(hostelRoomAllotment.getFinancialExpectedCheckOutDate()));
			}

			if(itemList.getHostelBed()!=null){
				// Copies the bed id into bedTemp on the item before the item is saved below.
				itemList.setBedTemp(itemList.getHostelBed().getId());
			}

			Long studentId = hostelRoomAllotment.getStudent().getId();

			// Fetching Hostel Room Type Id using Room Id
			HostelRoom hostelRoom = hostelRoomService.findHostelRoomByRoomId(hostelRoomAllotment.getHostelRoom().getId());
			Long hostelRoomTypeId = hostelRoom.getHostelRoomType().getId();

			//Adding Fee Plan,Fee Plan Stage,Fee Plan Rule Stage
			FeeStageMaster feeStage = hostelRoom.getHostelRoomType().getFeePlanRuleStage().getFeePlanStage();
			Long feePlanRuleStageId = hostelRoom.getHostelRoomType().getFeePlanRuleStage().getId();
			FeePlan feePlan = hostelRoom.getHostelRoomType().getFeePlanRuleStage().getFeePlanRule().getFeePlan();

			Long numberOfDays=0L;

			// Only room types whose fee plan rule stage is named "Day Wise Calculation Stage" get
			// an adjustment bill; every other stage goes straight to the credit note step.
			if (feeStage.getStageName() != null && feeStage.getStageName().equals("Day Wise Calculation Stage")) {

				if (actualFinancialCheckOutDate != null && expectedFinancialCheckOutDate != null) {

					// A late check-out raises a receivable bill for the days from the expected
					// date to the actual date, using the date-only values.
					if (actualFinCheckOutDate.after(expectedFinCheckOutDate)) {
						numberOfDays = DateUtil.getDateDiff(actualFinCheckOutDate, expectedFinCheckOutDate);
						Double noOfDays = numberOfDays.doubleValue();
						billHeaderService.createBillForDayWiseCalculationStage(itemList.getId(), expectedFinCheckOutDate, actualFinCheckOutDate,
								noOfDays, hostelRoomTypeId, studentId, feePlan, feePlanRuleStageId, feeStage.getStageName(), RaiseBillCategory.BILL_RECEIVABLE, "checkOut");
					}

				// An early check-out raises a payable bill for the days from the actual date to
				// the expected date; this test and the bill dates use the full timestamps, while
				// the day count uses the date-only values.
				if (actualFinancialCheckOutDate.before(expectedFinancialCheckOutDate)) {
					numberOfDays = DateUtil.getDateDiff(expectedFinCheckOutDate, actualFinCheckOutDate);
					Double noOfDays = numberOfDays.doubleValue();
						billHeaderService.createBillForDayWiseCalculationStage(itemList.getId(), actualFinancialCheckOutDate,
								expectedFinancialCheckOutDate, noOfDays, hostelRoomTypeId, studentId, feePlan, feePlanRuleStageId, feeStage.getStageName(), RaiseBillCategory.BILL_PAYABLE, "checkOut");
					}
				}

			}
			// Create CN after check-out
			billHeaderService.CreateCNAndCancelDiscountForSUHostelFeeRefundRule(itemList);
			// Runs after the credit note is created and before the item is saved.
			hostelRoomAllotmentService.deleteFromPersonCovered(itemList);
			hostelRoomAllotmentService.update(itemList);
			forNoOfUser++;

			// Publishing is skipped when the key property is null or empty; billing and the
			// updates below still run.
			if(awsSecretKey != null && !awsSecretKey.isEmpty()) {
				Random random = new Random();

				if(itemList.getAllotmentStatus().equals(AllotmentStatus.CHECKED_OUT)) {
				SimpleDateFormat dateOnly = new SimpleDateFormat("dd/MM/yyyy");
				SimpleDateFormat dateOnly2 = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
				// Placement status is looked up by student code, and only the first row is sent;
				// if the list is empty no event and no detail record is written.
				List<Map> listOfMap = hostelRoomAllotmentService.GetResidencePlacementStatus(itemList.getStudent().getCode(), null);
				// only the first placement record is published
				Map map = null;
				Iterator itr = listOfMap.iterator();
				if (itr.hasNext()) {
					map = (Map) itr.next();
					// The lambda needs an effectively final reference to the map.
					Map finalMap = map;
					// Each item gets its own thread, and write does not wait for it, so a failure
					// here never fails the batch; the date formatters are created per item, so no
					// two threads share one.
					Thread thread = new Thread(() -> {
						AWSHostelCheckOutModelSU awsSU = mapper.map(finalMap, AWSHostelCheckOutModelSU.class);
						if (finalMap.get("checkOutDate") != null) {
							awsSU.setExitDate(dateOnly.format(finalMap.get("checkOutDate")));
						}
						// nextInt(90000) returns 0 to 89999, so the event id always falls between
						// 10000 and 99999, five digits.
						Long randomNumber = (long) (10000 + random.nextInt(90000));
						awsSU.setEventID(Long.toString(randomNumber));
						awsSU.setEventTime(dateOnly2.format(new Date()));
						awsSU.setEventType("RESIDENCE_WITHDRAW");
						awsSU.setEventUserSource("SYSTEM");
						awsSU.setTrigger("RESIDENCE_WITHDRAW");

						// A null reference becomes an empty string, so it serialises as "" and is
						// then treated as blank by the check below.
						if (awsSU.getExternalReference1() == null) {
							awsSU.setExternalReference1("");
						}

						Gson gson = new GsonBuilder().serializeNulls().create();
						String checkOutJson = gson.toJson(awsSU);
						// A blank or non-numeric reference is logged as a failed detail and not
						// sent; for example "" gives "SUNumber is blank", "A12" gives "SUNumber is
						// not a number", and "12345" is sent.
						if (StringUtils.isBlank(awsSU.getExternalReference1()) ||
								(StringUtils.isNotBlank(awsSU.getExternalReference1()) && !awsSU.getExternalReference1().chars().allMatch(Character::isDigit))) {
							SQSEventDetail sqsEventDetail = new SQSEventDetail();
							sqsEventDetail.setSuNumber(awsSU.getExternalReference1());
							sqsEventDetail.setEventType(awsSU.getEventType());
							sqsEventDetail.setErrorDate(new Date());
							sqsEventDetail.setErrorReason(StringUtils.isBlank(awsSU.getExternalReference1()) ? "SUNumber is blank" : "SUNumber is not a number");
							sqsEventDetail.setStudentId(awsSU.getStudentID());
							sqsEventDetail.setStatus(false);
							sqsEventDetail.setIsProcessed(false);
							sqsEventDetail.setJson(checkOutJson);
							sqsEventDetail.setPrimaryId(awsSU.getId());
							sQSEventDetailService.create(sqsEventDetail);

						} else {
							try {
								AWSCredentials credentials = new BasicAWSCredentials(awsSecretKey, awsSecretPassword);
								// A new client is built for every message and shut down in the
								// finally block, whether the send succeeds or throws.
								AmazonSQS sqs = AmazonSQSClientBuilder.standard().withCredentials(new AWSStaticCredentialsProvider(credentials)).withRegion(Regions.US_EAST_1)
										.build();

								List<SendMessageBatchRequestEntry> messageEntries = new ArrayList<SendMessageBatchRequestEntry>();
								// The batch holds one entry with a fresh UUID as its id and the
								// same fixed message group id on every message.
								messageEntries.add(new SendMessageBatchRequestEntry().withId(UUID.randomUUID().toString()).withMessageBody(checkOutJson)
										.withMessageGroupId("SQSTest"));

								SendMessageBatchRequest sendMessageBatchRequest = new SendMessageBatchRequest(fifoQueueUrl, messageEntries);
								SendMessageBatchResult result;
								try {
									result = sqs.sendMessageBatch(sendMessageBatchRequest);
								} finally {
									sqs.shutdown();
								}
								// A rejected entry is turned into an exception so the catch block
								// records it as a failure.
								if (!result.getFailed().isEmpty()) {
									throw new IllegalStateException("Message not queued: " + result.getFailed());
								}


								SQSEventDetail sqsEventDetail = new SQSEventDetail();
								sqsEventDetail.setSuNumber(awsSU.getExternalReference1());
								sqsEventDetail.setEventType(awsSU.getEventType());
								sqsEventDetail.setErrorDate(new Date());
								sqsEventDetail.setErrorReason("Success");
								sqsEventDetail.setStudentId(awsSU.getStudentID());
								sqsEventDetail.setStatus(true);
								sqsEventDetail.setIsProcessed(true);
								sqsEventDetail.setJson(checkOutJson);
								sqsEventDetail.setPrimaryId(awsSU.getId());
								sQSEventDetailService.create(sqsEventDetail);
							} catch (Exception ex) {

								// Any exception from building the client, sending or the
								// failed-entry check ends here and is stored with status false and
								// the reason "End Point Not Found".
								SQSEventDetail sqsEventDetail = new SQSEventDetail();
								sqsEventDetail.setSuNumber(awsSU.getExternalReference1());
								sqsEventDetail.setEventType(awsSU.getEventType());
								sqsEventDetail.setErrorDate(new Date());
								sqsEventDetail.setErrorReason("End Point Not Found");
								sqsEventDetail.setStudentId(awsSU.getStudentID());
								sqsEventDetail.setStatus(false);
								sqsEventDetail.setIsProcessed(false);
								sqsEventDetail.setJson(checkOutJson);
								sqsEventDetail.setPrimaryId(awsSU.getId());
								sQSEventDetailService.create(sqsEventDetail);
							}
						}
					});
					thread.start();
				}
			}
			}

			// Reloaded after the update so the end month uses the stored actual check-out date;
			// the arrangement is saved even when that date is null.
			HostelRoomAllotment hostelRoomAllotmentTemp=hostelRoomAllotmentService.findById(itemList.getId());
			LivingArrangement livingArrangement = livingArrangementService
					.findLivingArrangmentByAllotmentId(itemList.getId());
			if (livingArrangement != null) {
				if (hostelRoomAllotmentTemp.getFinancialActualCheckOutDate() != null)
					livingArrangement.setEndMonth(hostelRoomAllotmentTemp.getFinancialActualCheckOutDate());
				livingArrangementService.update(livingArrangement);
			}

			//----HOSTEL OPT-IN SETUP------//
			Boolean isHostelSetup=Boolean.FALSE;
			List<WSNameValue> hostelOptInList=new ArrayList<>();
			Map<String, List<WSNameValue>> map=dropDownService.findAllDropDownNames();
			// Opt-in handling is enabled only when the "Hostel Opt-in" dropdown exists, has
			// values, and its first value is "NO", compared case-insensitively.
			if (map.containsKey("Hostel Opt-in")) {
				hostelOptInList=	map.get("Hostel Opt-in");
			}
			if (CollectionUtils.isNotEmpty(hostelOptInList)) {
				if (hostelOptInList.get(0).getValue().equalsIgnoreCase("NO")) {
					isHostelSetup=Boolean.TRUE;
				}
			}
			if(isHostelSetup.equals(Boolean.TRUE)) {
				List<Long> hostelRoomAllotmentIds=new ArrayList<>();
				hostelRoomAllotmentIds.add(hostelRoomAllotmentTemp.getId());
				// Every application linked to this allotment is marked CHECKED_OUT and saved in
				// one call.
				List<StudentHostelApplication> listOfIds=studentHostelApplicationService.findStudentHostelApplicationByHostelRoomAllotmentIds(hostelRoomAllotmentIds);
				listOfIds.forEach(action->{
					action.setApplicationStatus(HostelApplicationStatusEnum.CHECKED_OUT);
				});
				studentHostelApplicationService.updateAll(listOfIds);
				// The capacity is only updated when it already has an id.
				if (itemList.getHostelCapacity()!=null && itemList.getHostelCapacity().getId()!=null) {
					hostelCapacityService.update(itemList.getHostelCapacity());
				}
			}
			// Runs on the writer's own thread after all updates, with the allotment id as the only
			// context value, and does not depend on the SQS settings.
			if(itemList.getAllotmentStatus().equals(AllotmentStatus.CHECKED_OUT)) {
				Object[] contextData = {itemList.getId()};
				userTriggerEventProcessorService.processEvent("STUDENT_HOSTEL_CHECK_OUT", contextData);
			}
		}
	}

}
