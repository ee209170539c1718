/*
 * Processes pending student transfer service requests between academy locations as a scheduled
 * Quartz job that never runs concurrently with itself. executeInternal loads the requests and
 * drops students under an "NRE Hold". When a student-journey dropdown exists, it also adds
 * requests for inactive students reached through an exchange semester. It then groups requests by
 * source period configuration and hands each group to the transfer service. If the flag read from
 * saclTransfer is true, tranferCreditMethod first builds transfer-credit enrollments for the
 * group. After each group, sales orders are queued for location changes and background threads
 * push admission events and CRM updates, while requests excluded from processing are written to a
 * temp file.
 */
package in.oblaro.academia.server.schedular.job;

import in.oblaro.academia.common.enumeration.TransferCreditsStatusEnum;
import in.oblaro.academia.server.entity.AcademiaJobDetailLogs;
import in.oblaro.academia.server.entity.AcademicTerm;
import in.oblaro.academia.server.entity.AcademyLocation;
import in.oblaro.academia.server.entity.AddTransferCreditDetails;
import in.oblaro.academia.server.entity.Batch;
import in.oblaro.academia.server.entity.Calendar;
import in.oblaro.academia.server.entity.Course;
import in.oblaro.academia.server.entity.CourseVariant;
import in.oblaro.academia.server.entity.DropDown;
import in.oblaro.academia.server.entity.EvaluationPlan;
import in.oblaro.academia.server.entity.ProgramBatchCourseParam;
import in.oblaro.academia.server.entity.ProgramBatchPeriodConfiguration;
import in.oblaro.academia.server.entity.ProgramBatchStudent;
import in.oblaro.academia.server.entity.Section;
import in.oblaro.academia.server.entity.StudentCourseEnrollment;
import in.oblaro.academia.server.model.AttendanceCourseVariantModel;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.model.StudentCourseEnrollMarkModel;
import in.oblaro.academia.server.model.StudentTransferCreateSalesOrder;
import in.oblaro.academia.server.model.StudentTransferModel;
import in.oblaro.academia.server.model.TransferCreditBuzzModel;
import in.oblaro.academia.server.model.TransferCreditParamModel;
import in.oblaro.academia.server.service.AcademiaFreshsalesIntegrationService;
import in.oblaro.academia.server.service.AddTransferCreditDetailsService;
import in.oblaro.academia.server.service.AdmissionSQSEventsService;
import in.oblaro.academia.server.service.AdmissionService;
import in.oblaro.academia.server.service.CourseVariantService;
import in.oblaro.academia.server.service.DropDownService;
import in.oblaro.academia.server.service.EvaluationPlanService;
import in.oblaro.academia.server.service.ProgramBatchCourseParamameterService;
import in.oblaro.academia.server.service.ProgramBatchStudentService;
import in.oblaro.academia.server.service.QrtzJobDetailsService;
import in.oblaro.academia.server.service.SectionService;
import in.oblaro.academia.server.service.StudentApplyManageHoldService;
import in.oblaro.academia.server.service.StudentCourseEnrollmentService;
import in.oblaro.academia.server.servicerequest.entity.StudentJourney;
import in.oblaro.academia.server.servicerequest.service.StudentJourneyService;
import in.oblaro.academia.server.servicerequest.service.StudentTransferServiceRequestService;
import in.oblaro.academia.server.util.ServerApplicationContextUtil;
import in.oblaro.academia.server.file.handler.impl.LocalFileHandler;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.function.Function;
import java.util.stream.Collectors;

import javax.ws.rs.Produces;
import javax.ws.rs.core.Response;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.quartz.DisallowConcurrentExecution;
import org.quartz.JobExecutionContext;
import org.quartz.JobExecutionException;
import org.springframework.stereotype.Component;

/**
 * This job Used For To Transfer Student from One Academy location to Another.
 *
 */
@DisallowConcurrentExecution
@Component
public class StudentAcademyLocationTransferJob extends AbstractAcademiaJob {

	/**
	 * Named error-detail logger; in the shown code it only records the job start time.
	 */
	private static final Logger LOGGER = LogManager.getLogger("JobsErrorDetailLogger");
	/**
	 * Receives the student ids of requests left out of processing, and I/O errors from writing the
	 * temp report file.
	 */
	private static final Logger ALTRANSFER_LOGGER = LogManager.getLogger("ALTransferLogger");
	/**
	 * Suffix added to the code, description, short description, section code and alternate name of
	 * cloned course variants and sections, so a copy made for transfer credit is distinguishable
	 * from its source record, e.g. "MATH101" becomes "MATH101/Transfer".
	 */
	private static final String TRANSFER = "/Transfer";
	/**
	 * Instance field that gains, for each processed group, the largest id found in that group's
	 * "pbsIds" result; nothing in this class clears it between groups.
	 */
	Set<Long> programBatchStudentIds = new HashSet<>();

	/**
	 * Logger for the background steps that push transferred students' records to the sales
	 * integration service.
	 */
	private static final Logger ACADEMIA_FRESHSALES_INTEGRATION_LOGGER = LogManager.getLogger("AcademiaFreshsalesIntegrationJobLogger");
	/**
	 * Static, so it is shared by every instance; it is reassigned from the application context at
	 * the start of each execution, and its rsb value decides whether automatic transfer credit
	 * runs.
	 */
	private static StudentAcademyLocationTransferProperties saclTransfer;
	/**
	 * Runs one full pass: filter and enrich requests, then transfer group by group, then queue
	 * follow-up events. Exceptions inside the try block are logged through logJobException rather
	 * than thrown to the scheduler, so any groups finished before a failure stay transferred.
	 */
	@Override
	protected void executeInternal(JobExecutionContext context) throws JobExecutionException {

		// The same start time is used for the start entry, the completion entry and any exception
		// entry.
		Date startDate = new Date();
		String jobClassName = getClass().getName().toString();

		// Services are fetched from the Spring context by bean id on each run rather than injected
		// into the job.
		QrtzJobDetailsService qrtzJobDetailsService = (QrtzJobDetailsService) ServerApplicationContextUtil.getBeanById("qrtzJobDetailsService");
		saclTransfer = (StudentAcademyLocationTransferProperties) ServerApplicationContextUtil.getBeanById("studentAcademyLocationTransferProperties");
		AcademiaFreshsalesIntegrationService academiaFreshsalesIntegrationService = (AcademiaFreshsalesIntegrationService) ServerApplicationContextUtil.getBeanById("academiaFreshsalesIntegrationService");
		// Resolves the configured job name from the Quartz job details for this class; it runs
		// before the try block, so a failure here is not passed to logJobException.
		String jobName = qrtzJobDetailsService.findJobNameByJobClassName(jobClassName).getValue();
		AcademiaJobDetailLogs academiaJobDetailLogs = new AcademiaJobDetailLogs();
		// Request id to request, built from the processed list; used only to spot requests in the
		// full list that were not processed.
		Map<Long, StudentTransferModel> serviceRequestMap = new HashMap<>();
		// Source period configuration id to its requests; each entry is transferred as one batch
		// in the main loop.
		Map<Long, List<StudentTransferModel>> finalAcademyLocationTransferServiceRequest = new HashMap<>();
		// Reassigned per group to whatever id sets the transfer service returns, keyed by
		// "pbsIds", "admissionIds", "newAdmissionIdSet" and "oldAdmissionIdSet".
		Map<String, Set<Long>> returnMap = new HashMap<>();
		// Stays false unless the rsb value is non-empty; Boolean.parseBoolean yields true only for
		// "true" in any letter case, so "TRUE" enables credits while "yes" or "1" leaves them off.
		Boolean automaticTransferCredit = false;
		try {
			LOGGER.info("Student Academy Location Transfer Job started on : " + startDate);
			if(saclTransfer.getRsbValue()!=null && !saclTransfer.getRsbValue().isEmpty()) {
				automaticTransferCredit= Boolean.parseBoolean(saclTransfer.getRsbValue());
			}
			// Records the start of the run and returns the log entity that is updated again on
			// completion or on exception.
			academiaJobDetailLogs = logExecutedJobs(startDate, jobName, false, academiaJobDetailLogs, true, context);
			StudentTransferServiceRequestService studentTransferServiceRequestService = (StudentTransferServiceRequestService) ServerApplicationContextUtil
					.getBeanById("studentTransferServiceRequestService");
			ProgramBatchStudentService programBatchStudentService = (ProgramBatchStudentService) ServerApplicationContextUtil
					.getBeanById("programBatchStudentService");

			StudentCourseEnrollmentService studentCourseEnrollmentService = (StudentCourseEnrollmentService) ServerApplicationContextUtil.getBeanById("studentCourseEnrollmentService");
			EvaluationPlanService evaluationPlanService = (EvaluationPlanService) ServerApplicationContextUtil.getBeanById("evaluationPlanService");
			DropDownService dropDownService = (DropDownService) ServerApplicationContextUtil.getBeanById("dropDownService");
			CourseVariantService courseVariantService = (CourseVariantService) ServerApplicationContextUtil.getBeanById("courseVariantService");
			SectionService sectionService = (SectionService) ServerApplicationContextUtil.getBeanById("sectionService");
			AddTransferCreditDetailsService addTransferCreditDetailsService = (AddTransferCreditDetailsService) ServerApplicationContextUtil.getBeanById("addTransferCreditDetailsService");
			ProgramBatchCourseParamameterService programBatchCourseParamameterService = (ProgramBatchCourseParamameterService) ServerApplicationContextUtil.getBeanById("programBatchCourseParamameterService");
			// Full request list, kept only so it can be compared with the filtered list below and
			// the difference reported.
			List<StudentTransferModel> allServiceRequests = studentTransferServiceRequestService.getAllStudentAcademyLocationTransferRequest();
			
			AdmissionSQSEventsService admissionSQSEventsService = (AdmissionSQSEventsService) ServerApplicationContextUtil
					.getBeanById("admissionSQSEventsService");
			AdmissionService admissionService = (AdmissionService) ServerApplicationContextUtil
					.getBeanById("admissionService");
			StudentJourneyService studentJourneyService = (StudentJourneyService) ServerApplicationContextUtil.getBeanById("studentJourneyService");
			StudentApplyManageHoldService studentApplyManageHoldService = (StudentApplyManageHoldService) ServerApplicationContextUtil
					.getBeanById("studentApplyManageHoldService");

			// The presence of this dropdown entry is the switch for the student-journey path: it
			// controls adding inactive-student requests, deferring periods not yet open, the
			// journey transfer call and the journey update.
			DropDown dropDown = dropDownService.getByTypeAndName("IsStudentJourneyImplemented", "true");
			// The list actually transferred; it is changed in place below by removeIf and addAll.
			List<StudentTransferModel> serviceRequests = studentTransferServiceRequestService.getStudentLocationTransferRequest();
			// Collects the current-period program batch student record found for each
			// inactive-student request, for the journey transfer call.
			List<ProgramBatchStudent> currentPbsStudentList = new ArrayList<ProgramBatchStudent>();

			//Skip students with NRE Hold from transfer
			Set<Long> studentIds = serviceRequests.stream()
					.map(StudentTransferModel::getStudentId)
					.collect(Collectors.toSet());

			// The hold lookup only runs when at least one student is pending.
			if (studentIds != null && !studentIds.isEmpty()) {
				// Returns those students among the pending ones that carry an "NRE Hold".
				List<Long> nreStudents = studentApplyManageHoldService.findNreHoldStudentsForTransfer("NRE Hold", studentIds);
				if (nreStudents != null && !nreStudents.isEmpty()) {
					Set<Long> nreStudentSet = new HashSet<>(nreStudents);
					// Request ids are gathered before removal, because the removeIf calls below
					// discard the requests that carry them.
					Set<Long> nreServiceRequestIds = serviceRequests.stream()
							.filter(sr -> nreStudentSet.contains(sr.getStudentId()))
							.map(StudentTransferModel::getServiceRequestId)
							.collect(Collectors.toSet());
					// Removal from both lists matters: if a held student stayed in
					// allServiceRequests, the comparison below would report them as an unprocessed
					// request.
					serviceRequests.removeIf(sr -> nreStudentSet.contains(sr.getStudentId()));
					allServiceRequests.removeIf(sr -> nreStudentSet.contains(sr.getStudentId()));

					//Update the status of service requests of students with NRE Hold
					if (nreServiceRequestIds != null && !nreServiceRequestIds.isEmpty()) {
						// Marks the held students' requests through the service so their status
						// reflects the hold.
						studentTransferServiceRequestService.updateServiceRequestStatusForNREHold(nreServiceRequestIds);
					}
				}
			}

			if (null!=dropDown){
				// Requests for students who became inactive, processed only when the journey
				// dropdown exists.
				List<StudentTransferModel> serviceRequestsForInactive = studentTransferServiceRequestService.getStudentLocationTransferRequestForInactiveStudent();
				if(null!=serviceRequestsForInactive && !serviceRequestsForInactive.isEmpty()){
					// Drops inactive-student requests whose id already appears in the main list,
					// so no request is transferred twice; each is compared against every main
					// request by id.
					serviceRequestsForInactive.removeIf(record -> serviceRequests.stream()
							.anyMatch(sr -> sr.getId().equals(record.getId())));
					serviceRequestsForInactive.stream().forEach(record -> {

						// Collects the admission ids linked to the source admission through an
						// "EXCHANGE_SEMESTER" journey, then finds the current-period program batch
						// student among them.
						Set<Long> admIds = studentJourneyService.getMultupleAdmissionIdsFromStudentJourney(record.getFromAdmissionId(), record.getStudentId(), "EXCHANGE_SEMESTER");
						List<ProgramBatchStudent>  currentPbs= programBatchStudentService.findProgramBatchStudentCurrentPeriodSection(new ArrayList<>(admIds));
						if(null!=currentPbs && !currentPbs.isEmpty()){
							// Only the first current record is used, and it redirects the request
							// to that record's admission and program; if none is found the request
							// is still added below with its fields unchanged.
							record.setFromProgramBatchStudentId(currentPbs.get(0).getId());
							record.setToAdmissionId(currentPbs.get(0).getAdmission().getId());
							record.setIsInactiveViaExchangeSem(true);
							record.setToPbsProgramId(currentPbs.get(0).getBatch().getProgram().getId());
							// Kept in step with the request changes above so the journey transfer
							// receives the matching current records.
							currentPbsStudentList.add(currentPbs.get(0));
						}
					});
					// Added after enrichment, so the grouping and map below see the updated
					// fields.
					serviceRequests.addAll(serviceRequestsForInactive);
				}
			}


			// Stays an empty model when automatic transfer credit is off, and is still passed to
			// the transfer service in that case.
			TransferCreditBuzzModel transferCreditBuzzModel = new TransferCreditBuzzModel();
			if (serviceRequests != null && !serviceRequests.isEmpty()) {
				// Requests with a null id are left out, so they show up in the unprocessed report;
				// Collectors.toMap throws IllegalStateException on duplicate ids, which ends the
				// run through the outer catch.
				serviceRequestMap = serviceRequests.stream().filter(Objects::nonNull).filter(model -> model.getId() != null)
						.collect(Collectors.toMap(StudentTransferModel::getId, Function.identity()));
				// Requests without a source period are never transferred; for example, periods 10,
				// 10 and 20 give two groups: {10: [a, b], 20: [c]}.
				finalAcademyLocationTransferServiceRequest = serviceRequests.stream().filter(Objects::nonNull)
						.filter(model -> model.getFromProgBatchPeriodConfigId() != null)
						.collect(Collectors.groupingBy(StudentTransferModel::getFromProgBatchPeriodConfigId));
			}

			// Holds one student id per line for the unprocessed-request report.
			StringBuffer stringBuffer = new StringBuffer();

			//Collecting students whose requests are not in the service request map
			Boolean flag = false;

			// Any request in the full list but not in the processed map, for example one screened
			// out by the narrower query, is logged and added to the report.
			if (allServiceRequests != null && !allServiceRequests.isEmpty()) {
				for (StudentTransferModel studentTransferModel : allServiceRequests) {

					if(!serviceRequestMap.containsKey(studentTransferModel.getId())) {
						flag = true;
						stringBuffer.append(studentTransferModel.getStudentId() + "\n");
						ALTRANSFER_LOGGER.info(
								"StudentTransferServiceRequestServiceImpl : studentAlTransfer() >>> findParentDetailsByPersonId ::"
										+ studentTransferModel.getStudentId());
					}
				}
			}

			// The report file is produced only when at least one request was left out, so the text
			// is never empty here.
			if (flag) {
				// The Response built by studentAcademyLocationLogAPI is not used here; the temp
				// file is written, read back and deleted within that call.
				LocalFileHandler fileHandler = (LocalFileHandler) ServerApplicationContextUtil.getBeanById("fileHandler");
				studentAcademyLocationLogAPI(fileHandler,stringBuffer.toString());
			}

			// Groups run one after another; an exception in one group skips every later group and
			// the completion log entry.
			for (Map.Entry<Long, List<StudentTransferModel>> entry : finalAcademyLocationTransferServiceRequest.entrySet()) {

				List<StudentTransferModel> lstOfStudentModel = entry.getValue();
				// automaticTransferCredit is initialised to false, so only its value matters here.
				if(automaticTransferCredit!=null) {
					if(automaticTransferCredit) {
						// Credit records are built from this group's requests only and replace the
						// model from any earlier group.
						transferCreditBuzzModel = tranferCreditMethod(studentCourseEnrollmentService, evaluationPlanService, dropDownService,
								courseVariantService, sectionService, addTransferCreditDetailsService, programBatchCourseParamameterService, lstOfStudentModel);
					}

				}

				// Service request ids whose student already has a journey entry for the target
				// program and batch; this set stays empty on the non-journey path.
				Set<Long> serviceRequestIds = new HashSet<Long>();
				// Requests whose target period is not yet open; they are removed from the group
				// before the transfer.
				List<StudentTransferModel> tempStudentTransferModel = new ArrayList<>();


				if(null!=dropDown){

					lstOfStudentModel.forEach(model -> {
						Long fromProgramId = model.getFromProgramId();
						Long toProgramId = model.getToProgramId();
						Long fromBatchId = model.getFromBatchId();
						Long toBatchId = model.getToBatchId();
						Long admissionId = model.getFromAdmissionId();
						Long periodId = model.getToProgBatchPeriodConfigId();

						// The journey lookup uses the target program and batch with the source
						// admission; the two null arguments leave those filters unset.
						List<StudentJourney> studentJourneyLst = studentJourneyService
								.findStudentJouneryByAcademicTermAndAdmissionId(toProgramId, toBatchId, null, null, admissionId, true);
						if (null != studentJourneyLst && !studentJourneyLst.isEmpty()) {
							serviceRequestIds.add(model.getServiceRequestId());
						}

						// A null result counts as open; only an explicit false defers the request.
						Boolean isPeriodActivityDateStart = studentJourneyService.validateSemesterDatesForPeriodEnrollment(periodId, "Promotion");
						if (isPeriodActivityDateStart!=null && !isPeriodActivityDateStart) {
							tempStudentTransferModel.add(model);
						}


					});

					if (null!=tempStudentTransferModel&&!tempStudentTransferModel.isEmpty()){
						// The group list is changed in place, so deferred requests also miss the
						// journey update and sales orders in this run; e.g. 3 requests with one
						// unopened target period leaves 2 transferred.
						lstOfStudentModel.removeAll(tempStudentTransferModel);
					}


					// Journey-aware transfer, which also receives the skip set and the current
					// records for inactive students.
					returnMap = studentTransferServiceRequestService.studentAcademyLocationTransferForStudentJourney(lstOfStudentModel,
							transferCreditBuzzModel,serviceRequestIds, currentPbsStudentList);
				}else {
					// Plain transfer path, used when the journey dropdown is absent.
					returnMap = studentTransferServiceRequestService.studentAcademyLocationTransfer(lstOfStudentModel,
							transferCreditBuzzModel, serviceRequestIds);
				}

				// Journey records are updated for the same reduced list that was transferred.
				if(null!=dropDown){
					studentJourneyService.updateStudentJouneryByAcademicTermAndAdmissionId(lstOfStudentModel);
				}


				//Creating sales orders for students transferred to another academy location
				List<StudentTransferModel> alTransferData = lstOfStudentModel.stream().filter(a-> !a.getFromALId().equals(a.getToALId())).collect(Collectors.toList());
				// Sales orders are only built for requests whose source and target location ids
				// differ; a transfer that changes only program or batch within one location gets
				// none.
				List<StudentTransferCreateSalesOrder> studentTransferCreateSalesOrderList = new ArrayList<>();
				alTransferData.stream().forEach(a -> {
					// Each order carries the student code as its student id, a fixed "Transfer"
					// type, and the source and destination program, location, batch and period
					// names.
					StudentTransferCreateSalesOrder stcso = new StudentTransferCreateSalesOrder();
					stcso.setStudentId(a.getStudentCode());
					stcso.setStudentType("Transfer");

					stcso.setProgramCodeSrc(a.getProgramCodeSrc());
					stcso.setAcademyLocationSrc(a.getAcademyLocationSrc());
					stcso.setBatchNameSrc(a.getBatchNameSrc());
					stcso.setProgramPeriodNameSrc(a.getProgramPeriodNameSrc());

					stcso.setProgramCodeDest(a.getProgramCodeDest());
					stcso.setAcademyLocationDest(a.getAcademyLocationDest());
					stcso.setBatchNameDest(a.getBatchNameDest());
					stcso.setProgramPeriodNameDest(a.getProgramPeriodNameDest());

					stcso.setDateOfTransfer(a.getEffectiveTransferDate());

					// The three student identifiers are copied from the request getters into the
					// matching order fields.
					stcso.setLnStudentIdGIHE(a.getIntudentIdGIHE());
					stcso.setLnStudentIDLRCM(a.getInStudentIDLRCM());
					stcso.setLnStudentIDLRM(a.getInStudentIDLRM());

					studentTransferCreateSalesOrderList.add(stcso);
				});

				// Queued for every group, including when no request changed location and the list
				// is empty.
				admissionSQSEventsService.createSalesOrderInSqs(studentTransferCreateSalesOrderList);

				if (returnMap != null && !returnMap.isEmpty()) {

					if(returnMap.containsKey("pbsIds")) {
						Set<Long> pbsIds = returnMap.get("pbsIds");
						if (pbsIds != null && !pbsIds.isEmpty()) {
							// Collections.max keeps only the largest id, e.g. {41, 57, 50} adds
							// 57.
							programBatchStudentIds.add(Collections.max(pbsIds));
							// Runs period enrollment for all the returned program batch student
							// ids under the "TRANSFER" mode.
							programBatchStudentService.findStudentPeriodEnrollment(null, pbsIds, "TRANSFER");
						}
					}
					if(returnMap.containsKey("admissionIds")) {
						Set<Long> addIds = returnMap.get("admissionIds");

						if (addIds != null && !addIds.isEmpty()) {
							// The status event runs on a new thread that the job does not wait
							// for, so exceptions there never reach the job's catch or its log
							// entry.
							new Thread(() -> {
								List<Long> ad = new ArrayList<>(addIds);
								admissionService.admissionAndStudentInactiveSqsEvent(ad, "CREATE_UPDATED_STUDENT_STATUS_EVENT");
							}).start();
						}
					}
					if(returnMap.containsKey("newAdmissionIdSet")) {
						Set<Long> newAddIds = returnMap.get("newAdmissionIdSet");

						// A local try keeps a failure in the sales integration push from ending
						// the run or skipping later groups.
						try {

							ACADEMIA_FRESHSALES_INTEGRATION_LOGGER.info("[STUDENT] [ERP] studentAcademyLocationTransfer triggered NEW PBS");
							// New admissions are mapped to their current program batch student
							// ids, which are then pushed on a background thread.
							List<Long> currentPBSIdByAdmissionIds = programBatchStudentService.findCurrentPBSIdByAdmissionIds(new ArrayList<>(newAddIds));
							if (currentPBSIdByAdmissionIds != null && !currentPBSIdByAdmissionIds.isEmpty()) {
								Set<Long> currentPBSIDS = new HashSet<>(currentPBSIdByAdmissionIds);
								new Thread(() -> academiaFreshsalesIntegrationService
										.readAndPushStudentUpdateToFreshsales(null, currentPBSIDS)).start();

							}

						} catch (Exception e) {
							ACADEMIA_FRESHSALES_INTEGRATION_LOGGER.error("[STUDENT] [ERP] studentAcademyLocationTransfer Exception occured while processing the application:: ",
									e);
						}

					}
					if(returnMap.containsKey("oldAdmissionIdSet")) {
						Set<Long> oldAdIds = returnMap.get("oldAdmissionIdSet");

						try{
							if (oldAdIds != null && !oldAdIds.isEmpty()) {

								// One lookup and one thread per old admission; for example, three
								// old admissions start three push threads.
								for(Long oldId:oldAdIds) {

									ACADEMIA_FRESHSALES_INTEGRATION_LOGGER.debug("[STUDENT] [ERP] studentAcademyLocationTransfer triggered for Freshsales OLD PBS ");
									// The last-semester program batch student of the old admission
									// is the record pushed.
									Long lastPbsId = programBatchStudentService.findLastSemByAdmissionIds(oldId);

									Set<Long> pbsSet = new HashSet<>();
									pbsSet.add(lastPbsId);

									new Thread(() -> academiaFreshsalesIntegrationService.readAndPushStudentUpdateToFreshsales(null, pbsSet)).start();

								}
							}
						}catch(Exception e) {
							ACADEMIA_FRESHSALES_INTEGRATION_LOGGER.error("[STUDENT] [ERP] studentAcademyLocationTransfer Exception occured while processing the application:: ", e);
						}


					}
				}
			}

			// Reached only when every group completed without an exception escaping.
			logExecutedJobs(startDate, jobName, true, academiaJobDetailLogs, false);
		} catch (Exception exception) {
			// Records the failure against the same log entity created at the start.
			logJobException(startDate, jobName, exception, academiaJobDetailLogs);
		}
	}

	/**
	 * Builds unsaved transfer-credit details and enrollments for the given requests, while
	 * creating any needed course variants, sections and parameterizations at once through their
	 * services. For each request it finds an evaluation plan for the target period by academy
	 * location, then walks the target batch's parameterization for the target period sequence. It
	 * credits each parameterized course that the student took, or that has equivalences. Returns
	 * an empty model when no requests are given.
	 */
	private TransferCreditBuzzModel tranferCreditMethod(
			StudentCourseEnrollmentService studentCourseEnrollmentService,
			EvaluationPlanService evaluationPlanService, DropDownService dropDownService,
			CourseVariantService courseVariantService, SectionService sectionService,
			AddTransferCreditDetailsService addTransferCreditDetailsService,
			ProgramBatchCourseParamameterService programBatchCourseParamameterService, List<StudentTransferModel> serviceRequests) {

		// Source period to source admission ids; e.g. (10, adm 1), (10, adm 2), (20, adm 3) gives
		// {10: [1, 2], 20: [3]}. Called per group from executeInternal, so there is one key there.
		Map<Long, List<Long>> periodAdmissionIds = serviceRequests.stream()
			  .collect(Collectors.groupingBy(StudentTransferModel::getFromProgBatchPeriodConfigId,
				Collectors
				  .mapping(StudentTransferModel::getFromAdmissionId,
					Collectors.toList())));
		List<StudentCourseEnrollment> studentCourseEnrollments = new ArrayList<StudentCourseEnrollment>();
		List<AddTransferCreditDetails> addTransferCreditDetailsList = new ArrayList<AddTransferCreditDetails>();
		// Target period to target academy location; when two requests share a target period, the
		// later request's location overwrites the earlier one.
		Map<Long, Long> toPeriodIdAcademyLocationIdMap = new HashMap<>();
		for(StudentTransferModel studentTransferModel : serviceRequests){
			toPeriodIdAcademyLocationIdMap.put(studentTransferModel.getToProgBatchPeriodConfigId(), studentTransferModel.getToALId());
		}
		// The credit type applied to every detail; when this lookup returns null, details are
		// given a null credit type.
		DropDown dd = dropDownService.findInsuranceTypeByNameValue("EC", "Credit Type");
		//Finding evaluation plans for the transfer periods
		Map<Long, Long> periodEvaluationPlanId = new HashMap<>();
		// One plan lookup per target period with fixed criteria and the period's location; the
		// first result's id is used, and a period with no result gets no entry, so its requests
		// receive no credits.
		for (Map.Entry<Long, Long> entry : toPeriodIdAcademyLocationIdMap.entrySet()) {

			Long academyLocationId = entry.getValue();
			List<NameValueModel> courses = evaluationPlanService.findTransferCreditEvalPlan(
			  "ACADEMICS", true, null, true, "MARK", academyLocationId);
			Long evalPlanId = null;
			if (courses != null && !courses.isEmpty()) {
				evalPlanId = courses.get(0).getId();
				periodEvaluationPlanId.put(entry.getKey(), evalPlanId);
			}
		}
		TransferCreditBuzzModel transferCreditBuzzModel = new TransferCreditBuzzModel();
		// groupingBy never returns null, so this is false only when no requests were given,
		// leaving the model without lists.
		if(periodAdmissionIds!=null && !periodAdmissionIds.isEmpty()) {
			//Fetching courses which are in student course enrollment
			StudentCourseEnrollMarkModel studentCourseEnrollMarkModel= studentCourseEnrollmentService.findStudentCourseEnrollmentForTransferCredit(periodAdmissionIds);
			// Admission id to (period id to course ids) the student was enrolled in.
			Map<Long, Map<Long, List<Long>>> admissionPeriodCourseIdsMap=studentCourseEnrollMarkModel.getAdmissionPeriodCourseIdsMap();
			// Admission id to (course id to marks as a string); used to copy marks onto the new
			// enrollments.
			Map<Long, Map<Long, String>> admissionCourseIdMarKsMap = studentCourseEnrollMarkModel.getAdmissionCourseIdMarKsMap();
			// Course id to the course ids that count as its equivalents.
			Map<Long, Set<Long>> courseCourseEquivalenceIdsMap = studentCourseEnrollMarkModel.getCourseCourseEquivalenceIdsMap();
			// The key set of the equivalence map, used to sort equivalence-bearing courses after
			// others.
			Set<Long> equivalanceCourseIds = new HashSet<>();
			if(courseCourseEquivalenceIdsMap!=null) {
				for (Map.Entry<Long, Set<Long>> entry : courseCourseEquivalenceIdsMap
				  .entrySet()) {
					equivalanceCourseIds.add(entry.getKey());
				}
			}

			serviceRequests.stream().forEach(transferRequest -> {
				// A request is credited only if its target period has a positive evaluation plan
				// id.
				if (periodEvaluationPlanId.containsKey(
				  transferRequest.getToProgBatchPeriodConfigId())
				  && periodEvaluationPlanId.get(
				  transferRequest.getToProgBatchPeriodConfigId()) != null
				  && periodEvaluationPlanId.get(
				  transferRequest.getToProgBatchPeriodConfigId()) > 0) {
					// A request is skipped when the source admission has no enrolled courses on
					// record.
					if(admissionPeriodCourseIdsMap!=null && admissionPeriodCourseIdsMap.containsKey(transferRequest.getFromAdmissionId())) {
						Long toBatchId = transferRequest.getToBatchId();
						// The target batch and this period sequence select which parameterized
						// courses can be credited.
						Integer periodSequence = transferRequest.getToProgramPeriodSeq();
						Map<Long, List<Long>> periodCourseIdsMap = admissionPeriodCourseIdsMap.get(transferRequest.getFromAdmissionId());
						if(periodCourseIdsMap!=null && !periodCourseIdsMap.isEmpty()){
							// Course ids are flattened across every source period; e.g. {10: [5,
							// 6], 11: [6, 7]} gives {5, 6, 7}.
							Set<Long> courseIds = new HashSet<>();
							for (Map.Entry<Long, List<Long>> entry : periodCourseIdsMap.entrySet()) {
								if (entry.getValue() != null && !entry.getValue().isEmpty()) {
									courseIds.addAll(entry.getValue());
								}
							}

							// Parameterization is fetched again for every request, even when
							// requests share a target batch and sequence.
							List<TransferCreditParamModel> parameterizationList = programBatchCourseParamameterService.findParameterizationForTransferCredit(toBatchId, periodSequence);
							// "periodId courseId" keys already credited for this request, so a
							// course, or any equivalent of it, is credited once per period.
							Set<String> periodCourseSet = new HashSet<>();

							if(parameterizationList!=null && !parameterizationList.isEmpty()){
								// Academic term to parameterized course ids, the input for finding
								// existing transfer variants.
								Map<Long, Set<Long>> parameterizedAcademicTermIdCourseIds = parameterizationList.stream()
								  .collect(Collectors.groupingBy(
									TransferCreditParamModel::getAcademicTermId,
									Collectors.mapping(
									  TransferCreditParamModel::getCourseId,
									  Collectors.toSet())));
								// Courses whose parameterization is flagged for transfer credits;
								// these reuse the parameterized variant and section and create no
								// new records.
								List<Long> transferCreditCourseIds = parameterizationList.stream().filter(transferCreditParamModel1 -> transferCreditParamModel1.getWhetherTransferCredits()!=null && transferCreditParamModel1.getWhetherTransferCredits()).map(pm -> pm.getCourseId()).collect(Collectors.toList());
								// Sorting value 1 marks an ordinary course and 2 a course with
								// equivalences.
								for(TransferCreditParamModel transferCreditParamModel : parameterizationList){
									if (equivalanceCourseIds.contains(transferCreditParamModel.getCourseId())){
										transferCreditParamModel.setSortingValue(2);
									}else{
										transferCreditParamModel.setSortingValue(1);
									}
								}
								// Orders by period sequence, then by sorting value, so within a
								// period ordinary courses come first; e.g. in sequence 1, plain
								// course A (1) precedes equivalence course B (2).
								Comparator<TransferCreditParamModel> comparator = Comparator.comparing(
								  TransferCreditParamModel::getProgramPeriodSeq)
								  .thenComparing(TransferCreditParamModel::getSortingValue);

								List<TransferCreditParamModel> parameterizationListSorted = parameterizationList.stream().sorted(comparator).collect(Collectors.toList());
								//Getting CourseVariants for transfer credits courses
								Map<Long, List<AttendanceCourseVariantModel>> transferCreditCouseVariantsmap = courseVariantService.getTransferCreditCourseVariants(parameterizedAcademicTermIdCourseIds);
								parameterizationListSorted.stream().forEach(record -> {

									// A course qualifies when the student took it, or when it is
									// any key of the equivalence map.
									if (courseIds.contains(record.getCourseId()) || (null!=courseCourseEquivalenceIdsMap && courseCourseEquivalenceIdsMap.containsKey(record.getCourseId()))) {
										// Marks stay null when the source admission has no mark
										// recorded for this course.
										String marksObtained = null;
										// Marks are read from the source admission's
										// course-to-marks map for this exact course id.
										if(null!=admissionCourseIdMarKsMap && !admissionCourseIdMarKsMap.isEmpty()){
											if(null!=admissionCourseIdMarKsMap && admissionCourseIdMarKsMap.containsKey(transferRequest.getFromAdmissionId())){
												Map<Long, String> courseIdMarKsMap = admissionCourseIdMarKsMap.get(transferRequest.getFromAdmissionId());
												if(null!=courseIdMarKsMap && !courseIdMarKsMap.isEmpty()){
													if(null!=courseIdMarKsMap && courseIdMarKsMap.containsKey(record.getCourseId())){
														marksObtained = courseIdMarKsMap.get(record.getCourseId());
													}
												}
											}
										}

										// Key example: period 30 and course 7 gives "30 7".
										if (!(periodCourseSet.contains(record.getPeriodId() + " " + record.getCourseId()))) {

											// For a transfer-credit course, the enrollment points
											// at the variant and section ids already on the
											// parameterization.
											if (transferCreditCourseIds.contains(
											  record.getCourseId())) {
												Course course = new Course();
												course.setId(record.getCourseId());
												EvaluationPlan evaluationPlan = new EvaluationPlan();
												evaluationPlan.setId(periodEvaluationPlanId
												  .get(transferRequest.getToProgBatchPeriodConfigId()));
												Batch batch = new Batch();
												batch.setId(record.getBatchId());
												ProgramBatchPeriodConfiguration period = new ProgramBatchPeriodConfiguration();
												period.setId(record.getPeriodId());
												CourseVariant courseVariant = new CourseVariant();
												courseVariant.setId(record.getCourseVariantId());
												Section section = new Section();
												section.setId(record.getSectionId());

												// The source admission id rides along in a transient
												// field so each detail can be matched to its student
												// later.
												AddTransferCreditDetails addTransferCreditDetails = new AddTransferCreditDetails();
												addTransferCreditDetails.setCourse(course);
												addTransferCreditDetails.setEvaluationPlan(
												  evaluationPlan);
												if(dd!=null) {
													DropDown creditType = new DropDown();
													creditType.setId(dd.getId());
													addTransferCreditDetails.setCreditType(creditType);
												}else {
													addTransferCreditDetails.setCreditType(null);
												}
												addTransferCreditDetails.setPeriod(period);
												// Every detail and enrollment in this method carries
												// the source admission id in its transient field.
												addTransferCreditDetails.setAdmissionIdTransiant(transferRequest.getFromAdmissionId());
												addTransferCreditDetailsList.add(
												  addTransferCreditDetails);

												// Enrollment dated now, of section type
												// "CourseSection", with ENROLLED transfer status and
												// the copied marks.
												StudentCourseEnrollment studentCourseEnrollment = new StudentCourseEnrollment();
												studentCourseEnrollment
												  .setProgramBatchPeriodConfiguration(period);
												studentCourseEnrollment.setEnrollmentDate(new Date());
												studentCourseEnrollment
												  .setSectionType("CourseSection");
												studentCourseEnrollment.setWhetherOptional(
												  record.getWhetherOptional());
												studentCourseEnrollment
												  .setCourseVariant(courseVariant);
												studentCourseEnrollment.setSection(section);
												studentCourseEnrollment.setTransferCreditStatus(
												  TransferCreditsStatusEnum.ENROLLED);
												studentCourseEnrollment.setMarksObtained(
												  marksObtained);
												studentCourseEnrollment.setFeePlanRuleIdTransient(
												  transferRequest.getFromAdmissionId());
												studentCourseEnrollments.add(
												  studentCourseEnrollment);
											} else {
												// Existing transfer variants for the record's
												// academic term, used before creating new ones.
												List<AttendanceCourseVariantModel> alreadyCreatedVariantList = transferCreditCouseVariantsmap.get(record.getAcademicTermId());
												// The source parameterization, whose grading, credit
												// and billing values are copied when a new
												// parameterization is created.
												ProgramBatchCourseParam param = programBatchCourseParamameterService.findById(record.getId());
												if(alreadyCreatedVariantList!=null && !alreadyCreatedVariantList.isEmpty()) {
													// Collectors.toMap throws IllegalStateException if
													// two variants in the term share a course id.
													Map<Long, AttendanceCourseVariantModel> courseMap = alreadyCreatedVariantList.stream().collect(Collectors.toMap(AttendanceCourseVariantModel::getCourseId, Function.identity()));
													// An existing variant for the course is reused: only
													// a new parameterization linking it and its section
													// to the target period and batch is created.
													if(courseMap.containsKey(record.getCourseId())) {
														AttendanceCourseVariantModel attendanceCourseVariantModel=courseMap.get(record.getCourseId());
														Course course = new Course();
														course.setId(record.getCourseId());
														EvaluationPlan evaluationPlan = new EvaluationPlan();
														evaluationPlan.setId(
														  periodEvaluationPlanId.get(
															transferRequest
															  .getToProgBatchPeriodConfigId()));
														Batch batch = new Batch();
														batch.setId(record.getBatchId());
														ProgramBatchPeriodConfiguration period = new ProgramBatchPeriodConfiguration();
														period.setId(record.getPeriodId());
														CourseVariant courseVariant = new CourseVariant();
														courseVariant.setId(attendanceCourseVariantModel.getCourseVariantId());
														Section section = new Section();
														section.setId(attendanceCourseVariantModel.getSectionId());

														ProgramBatchCourseParam programBatchCourseParamnew = new ProgramBatchCourseParam();
														programBatchCourseParamnew.setCourseVariant(courseVariant);
														programBatchCourseParamnew.setSection(section);
														programBatchCourseParamnew.setProgramBatchPeriodConfiguration(period);
														programBatchCourseParamnew.setCourse(course);
														programBatchCourseParamnew.setBatch(batch);
														programBatchCourseParamnew.setParameterizationDate(new Date());
														programBatchCourseParamnew.setAssignSectionType("CourseSection");
														// Persisted immediately, unlike the detail and
														// enrollment, which are only returned in the model.
														programBatchCourseParamameterService.create(
														  programBatchCourseParamnew);

														AddTransferCreditDetails addTransferCreditDetails = new AddTransferCreditDetails();
														addTransferCreditDetails.setCourse(course);
														addTransferCreditDetails.setEvaluationPlan(
														  evaluationPlan);
														addTransferCreditDetails.setPeriod(period);
														if(dd!=null) {
															DropDown creditType = new DropDown();
															creditType.setId(dd.getId());
															addTransferCreditDetails.setCreditType(creditType);
														}else {
															addTransferCreditDetails.setCreditType(null);
														}

														addTransferCreditDetails.setAdmissionIdTransiant(transferRequest.getFromAdmissionId());
														addTransferCreditDetailsList.add(
														  addTransferCreditDetails);

														StudentCourseEnrollment studentCourseEnrollment = new StudentCourseEnrollment();
														studentCourseEnrollment
														  .setProgramBatchPeriodConfiguration(
															period);
														studentCourseEnrollment.setCourseVariant(
														  courseVariant);
														studentCourseEnrollment.setSection(
														  section);
														studentCourseEnrollment.setEnrollmentDate(
														  new Date());
														studentCourseEnrollment
														  .setSectionType("CourseSection");
														studentCourseEnrollment.setWhetherOptional(
														  record.getWhetherOptional());
														studentCourseEnrollment
														  .setTransferCreditStatus(
															TransferCreditsStatusEnum.ENROLLED);
														studentCourseEnrollment.setMarksObtained(
														  marksObtained);
														studentCourseEnrollment
														  .setFeePlanRuleIdTransient(
															transferRequest.getFromAdmissionId());
														studentCourseEnrollments.add(
														  studentCourseEnrollment);
													}else {
														// No variant for this course in the term: a transfer
														// variant, a section and a parameterization are
														// created in that order, so that each later record
														// refers to the earlier ones.
														Course course = new Course();
														course.setId(record.getCourseId());
														EvaluationPlan evaluationPlan = new EvaluationPlan();
														evaluationPlan.setId(
														  periodEvaluationPlanId.get(
															transferRequest
															  .getToProgBatchPeriodConfigId()));
														Batch batch = new Batch();
														batch.setId(record.getBatchId());
														ProgramBatchPeriodConfiguration period = new ProgramBatchPeriodConfiguration();
														period.setId(record.getPeriodId());
														CourseVariant courseVariant = new CourseVariant();
														courseVariant.setId(null);
														courseVariant.setCourse(course);
														// Values are trimmed before the suffix is added,
														// e.g. "Algebra I " becomes "Algebra I/Transfer".
														courseVariant.setCourseVariantDescription(
														  record.getCourseVariantDescription()
															.trim()+TRANSFER);
														courseVariant.setCourseVariantShortDescription(
														  record.getCourseVariantShortDescription()
															.trim()+TRANSFER);
														courseVariant.setCourseVariantCode(
														  record.getCourseVariantCode().trim()+TRANSFER);
														courseVariant.setWhetherTransferCredits(true);
														// Unlike the branch for a term with no variants,
														// this copy sets no status, calendar or academy
														// location on the variant.
														courseVariantService.create(courseVariant);
														// The new section is hidden from course registration
														// and gets the record's academic term.
														Section section = new Section();
														section.setId(null);
														section.setClassRoom(null);
														section.setClassTeacher(null);
														section.setIsShowOnCourseRegistration(false);
														if (record.getAlternateName() != null) {
															section.setAlternateName(
															  record.getAlternateName().trim()+TRANSFER);
														} else {
															// Without an alternate name the fixed label
															// "Transfer" is used, with no slash.
															section.setAlternateName("Transfer");
														}
														section.setSectionCode(
														  record.getSectionCode().trim()+TRANSFER);
														// The collections are cleared only while no variant
														// is set; the variant is assigned right after.
														if (section.getCourseVariant() == null) {
															section.setSectionCustomFieldDatas(null);
															section.setSectionGroupCourseVariants(
															  null);
															section.setSectionGroupPeriods(null);
															section.setResourceBookingPrograms(null);
														}
														section.setCourseVariant(courseVariant);
														section.setIsShowOnCourseRegistration(
														  false);
														AcademicTerm at = new AcademicTerm();
														at.setId(record.getAcademicTermId());
														section.setAcademicTerm(at);
														// The section is created after its variant, so it
														// can refer to the variant.
														sectionService.create(section);

														ProgramBatchCourseParam programBatchCourseParamnew = new ProgramBatchCourseParam();
														programBatchCourseParamnew.setCourseVariant(courseVariant);
														programBatchCourseParamnew.setSection(section);
														programBatchCourseParamnew.setProgramBatchPeriodConfiguration(period);
														programBatchCourseParamnew.setCourse(course);
														programBatchCourseParamnew.setBatch(batch);
														programBatchCourseParamnew.setParameterizationDate(new Date());
														programBatchCourseParamnew.setAssignSectionType("CourseSection");

														//Pulling required details from the source parameterization
														programBatchCourseParamnew.setWhetherOptional(param.getWhetherOptional());
														// Grading, cut-off, maximum mark, credits,
														// category-based enrollment and billing hours are
														// copied from the source parameterization.
														programBatchCourseParamnew.setCourseMarksGrades(param.getCourseMarksGrades());
														programBatchCourseParamnew.setCourseGradeType(param.getCourseGradeType());
														programBatchCourseParamnew.setCourseCutOff(param.getCourseCutOff());
														programBatchCourseParamnew.setCourseMaxMark(param.getCourseMaxMark());
														programBatchCourseParamnew.setCourseCredits(param.getCourseCredits());
														programBatchCourseParamnew.setIsEnrollmentBasedOnCourseCategory(param.getIsEnrollmentBasedOnCourseCategory());
														programBatchCourseParamnew.setBillingCreditHours(param.getBillingCreditHours());

														// The new parameterization links the new variant and
														// section to the target period and batch.
														programBatchCourseParamameterService.create(
														  programBatchCourseParamnew);

														// Detail and enrollment are built the same way as in
														// the other branches and point at the newly created
														// variant and section.
														AddTransferCreditDetails addTransferCreditDetails = new AddTransferCreditDetails();
														addTransferCreditDetails.setCourse(course);
														addTransferCreditDetails.setEvaluationPlan(
														  evaluationPlan);
														addTransferCreditDetails.setPeriod(period);
														if(dd!=null) {
															DropDown creditType = new DropDown();
															creditType.setId(dd.getId());
															addTransferCreditDetails.setCreditType(creditType);
														}else {
															addTransferCreditDetails.setCreditType(null);
														}
														addTransferCreditDetails.setAdmissionIdTransiant(transferRequest.getFromAdmissionId());
														addTransferCreditDetailsList.add(
														  addTransferCreditDetails);

														StudentCourseEnrollment studentCourseEnrollment = new StudentCourseEnrollment();
														studentCourseEnrollment
														  .setProgramBatchPeriodConfiguration(
															period);
														studentCourseEnrollment.setCourseVariant(
														  courseVariant);
														studentCourseEnrollment.setSection(
														  section);
														studentCourseEnrollment.setEnrollmentDate(
														  new Date());
														studentCourseEnrollment
														  .setSectionType("CourseSection");
														studentCourseEnrollment.setWhetherOptional(
														  record.getWhetherOptional());
														studentCourseEnrollment
														  .setTransferCreditStatus(
															TransferCreditsStatusEnum.ENROLLED);
														studentCourseEnrollment.setMarksObtained(
														  marksObtained);
														studentCourseEnrollment
														  .setFeePlanRuleIdTransient(
															transferRequest.getFromAdmissionId());
														studentCourseEnrollments.add(
														  studentCourseEnrollment);
													}
												}else {
													// The term has no transfer variants at all, so a
													// full copy is created: variant, then section, then
													// parameterization.
													Course course = new Course();
													course.setId(record.getCourseId());
													EvaluationPlan evaluationPlan = new EvaluationPlan();
													evaluationPlan.setId(periodEvaluationPlanId.get(transferRequest.getToProgBatchPeriodConfigId()));
													Batch batch = new Batch();
													batch.setId(record.getBatchId());
													ProgramBatchPeriodConfiguration period = new ProgramBatchPeriodConfiguration();
													period.setId(record.getPeriodId());
													CourseVariant courseVariant = new CourseVariant();
													courseVariant.setId(null);
													courseVariant.setCourse(course);
													courseVariant.setCourseVariantDescription(record.getCourseVariantDescription().trim()+TRANSFER);
													courseVariant.setCourseVariantShortDescription(record.getCourseVariantShortDescription().trim()+TRANSFER);
													courseVariant.setCourseVariantCode(record.getCourseVariantCode().trim()+TRANSFER);
													courseVariant.setWhetherTransferCredits(true);
													// Unlike the earlier create branch, status, calendar
													// and academy location are copied from the record.
													courseVariant.setCourseStatus(record.getCourseStatus());
													courseVariant.setCourseVariantStatus(record.getCourseVariantStatus());
													Calendar cal = new Calendar();
													cal.setId(record.getCalendarId());
													courseVariant.setCalendar(cal);
													AcademyLocation al = new AcademyLocation();
													al.setId(record.getAcademyLocationId());
													courseVariant.setAcademyLocation(al);
													courseVariantService.create(courseVariant);
													Section section = new Section();
													section.setId(null);
													section.setClassRoom(null);
													section.setClassTeacher(null);
													section.setIsShowOnCourseRegistration(false);
													section.setWhetherSectionGroup(false);
													// The section allows between 0 and 1000 students, is
													// not a section group, and copies the record's
													// enrollment criteria.
													section.setMinCapacity(0);
													section.setMaxCapacity(1000);
													section.setStudentCourseEnrollmentCriteria(record.getStudentCourseEnrollmentCriteria());
													if (record.getAlternateName() != null) {
														section.setAlternateName(record.getAlternateName().trim()+TRANSFER);
													} else {
														section.setAlternateName("Transfer");
													}
													section.setSectionCode(record.getSectionCode().trim()+TRANSFER);
													if(section.getCourseVariant()==null) {
														section.setSectionCustomFieldDatas(null);
														section.setSectionGroupCourseVariants(null);
														section.setSectionGroupPeriods(null);
														section.setResourceBookingPrograms(null);
													}
													section.setCourseVariant(courseVariant);
													section.setIsShowOnCourseRegistration(false);
													// Unlike the earlier create branch, no academic term
													// is set on this section.
													sectionService.create(section);

													ProgramBatchCourseParam programBatchCourseParamnew = new ProgramBatchCourseParam();
													programBatchCourseParamnew.setCourseVariant(courseVariant);
													programBatchCourseParamnew.setSection(section);
													programBatchCourseParamnew.setProgramBatchPeriodConfiguration(period);
													programBatchCourseParamnew.setCourse(course);
													programBatchCourseParamnew.setBatch(batch);
													programBatchCourseParamnew.setParameterizationDate(new Date());
													programBatchCourseParamnew.setAssignSectionType("CourseSection");

													//Pulling required details from the source parameterization
													programBatchCourseParamnew.setWhetherOptional(param.getWhetherOptional());
													programBatchCourseParamnew.setCourseMarksGrades(param.getCourseMarksGrades());
													programBatchCourseParamnew.setCourseGradeType(param.getCourseGradeType());
													programBatchCourseParamnew.setCourseCutOff(param.getCourseCutOff());
													programBatchCourseParamnew.setCourseMaxMark(param.getCourseMaxMark());
													programBatchCourseParamnew.setCourseCredits(param.getCourseCredits());
													programBatchCourseParamnew.setIsEnrollmentBasedOnCourseCategory(param.getIsEnrollmentBasedOnCourseCategory());
													programBatchCourseParamnew.setBillingCreditHours(param.getBillingCreditHours());

													// The parameterization is persisted before the
													// detail and enrollment are added to the returned
													// lists.
													programBatchCourseParamameterService.create(programBatchCourseParamnew);

													AddTransferCreditDetails addTransferCreditDetails = new AddTransferCreditDetails();
													addTransferCreditDetails.setCourse(course);
													addTransferCreditDetails.setEvaluationPlan(evaluationPlan);
													addTransferCreditDetails.setPeriod(period);
													if(dd!=null) {
														DropDown creditType = new DropDown();
														creditType.setId(dd.getId());
														addTransferCreditDetails.setCreditType(creditType);
													}else {
														addTransferCreditDetails.setCreditType(null);
													}
													addTransferCreditDetails.setAdmissionIdTransiant(transferRequest.getFromAdmissionId());
													addTransferCreditDetailsList.add(addTransferCreditDetails);

													StudentCourseEnrollment studentCourseEnrollment = new StudentCourseEnrollment();
													studentCourseEnrollment.setProgramBatchPeriodConfiguration(period);
													studentCourseEnrollment.setCourseVariant(courseVariant);
													studentCourseEnrollment.setSection(section);
													studentCourseEnrollment.setEnrollmentDate(new Date());
													studentCourseEnrollment.setSectionType("CourseSection");
													studentCourseEnrollment.setWhetherOptional(record.getWhetherOptional());
													studentCourseEnrollment.setTransferCreditStatus(TransferCreditsStatusEnum.ENROLLED);
													studentCourseEnrollment.setMarksObtained(marksObtained);
													studentCourseEnrollment.setFeePlanRuleIdTransient(transferRequest.getFromAdmissionId());
													studentCourseEnrollments.add(studentCourseEnrollment);
												}
											}
											// Recorded after any branch, so a second row with the
											// same period and course for this request is skipped.
											periodCourseSet.add(record.getPeriodId() + " " + record.getCourseId());

											//Adding equivalence courses to avoid duplication
											if(null!=courseCourseEquivalenceIdsMap && courseCourseEquivalenceIdsMap.containsKey(record.getCourseId())){
												// Equivalents are recorded under the same period, so
												// a later equivalent course in the sorted list gets
												// no second credit.
												Set<Long> equivalanceCourses = courseCourseEquivalenceIdsMap.get(record.getCourseId());
												if(null!=equivalanceCourses && !equivalanceCourses.isEmpty()) {
													for (Long equivalanceId : equivalanceCourses) {
														periodCourseSet.add(record.getPeriodId() + " " + equivalanceId);
													}
												}
											}
										}
									}

								});
							}
						}
					}
				}
			});
			// The lists gather records for every request in the call and are returned together in
			// one model.
			transferCreditBuzzModel.setAddTransferCreditDetailsList(addTransferCreditDetailsList);
			transferCreditBuzzModel.setStudentCourseEnrollments(studentCourseEnrollments);
			transferCreditBuzzModel.setPeriodEvaluationPlanId(periodEvaluationPlanId);
		}
		// An empty model is returned when there were no requests.
		return transferCreditBuzzModel;
	}

	/**
	 * @param fileHandler
	 * @param logs
	 * @return response with the log file as attachment
	 * @throws Exception
	 * This method writes the logs to a temp file and returns it as a download response.
	 */
	@Produces("multipart/form-data")
	public Response studentAcademyLocationLogAPI(LocalFileHandler fileHandler, String logs) throws Exception {
		// Writes the text to a temp file, reads the bytes back through the file handler, then
		// deletes the file before building the response.
		String path = generateTempFile(logs);
		byte[] file = fileHandler.read(path);
		new File(path).delete();
		// Getting file name
		String fileName = path.substring(path.lastIndexOf(File.separatorChar) + 1);
		// Sent as a binary attachment named after the temp file.
		Response.ResponseBuilder responseBuilder = Response.ok(file, "application/octet-stream");
		responseBuilder.header("Content-Disposition", "attachment; filename=" + fileName);
		return responseBuilder.build();
	}

	/**
	 * @param field
	 * @return file path
	 * This method writes the given text to a temp file.
	 */
	private String generateTempFile(String field) {
		// Returns the absolute path of the written file, or null when an IOException occurs.
		BufferedWriter br = null;
		try {
			// Created in the default temp directory; the suffix has no dot, so the name ends in
			// "Log".
			File file = File.createTempFile("StudentAcademyLocationTransfer", "Log");
			String str = null;
			// An empty input is replaced by "Resource:  not found." with two spaces; from this job
			// the text always holds at least one student id.
			if (field.length() == 0) {
				str = "Resource: " + field + " not found.";
			} else {
				str = field;
			}
			// FileWriter encodes using the platform's default charset.
			br = new BufferedWriter(new FileWriter(file));
			br.write(str);
			br.flush();
			// Closed inside try and again in finally; closing an already closed BufferedWriter has
			// no effect.
			br.close();
			return file.getAbsolutePath();
		} catch (IOException e) {
			ALTRANSFER_LOGGER.error(e);
		} finally {
			try {
				if (br != null) {
					br.close();
				}
			} catch (IOException e) {
				ALTRANSFER_LOGGER.error(e);
			}
		}
		// Reached only after an IOException was logged.
		return null;
	}

}
