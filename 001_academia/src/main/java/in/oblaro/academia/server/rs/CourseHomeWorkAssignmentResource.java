/*
 * Serves the REST endpoints for course homework assignments, converting between the web entities
 * and the stored entities through the Dozer mapper and the services. Create and update both follow
 * the same path. They map each request element, point its group entries, sequential details and
 * topics back at the parent, and hand out unique 8-digit codes when assessment identity is on.
 * They then persist, and run two batches of pool jobs: student mapping first, then documents and
 * notifications. Each batch is waited on with a per-job timeout, and failed jobs are only logged.
 * The read endpoints format dates with the organization's configured patterns and fall back to
 * fixed defaults. Update and delete refuse to remove students whose linked results already have
 * marks entered.
 */
package in.oblaro.academia.server.rs;

import com.wordnik.swagger.annotations.Api;
import com.wordnik.swagger.annotations.ApiOperation;
import com.wordnik.swagger.annotations.ApiParam;

import in.oblaro.academia.common.enumeration.BulkDocumentEnum;
import in.oblaro.academia.common.enumeration.BulkDocumentRequestForEnum;
import in.oblaro.academia.common.enumeration.DateFormat;
import in.oblaro.academia.common.enumeration.DocumentStatus;
import in.oblaro.academia.common.enumeration.ErrorCodeEnum;
import in.oblaro.academia.common.enumeration.TimeFormat;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.model.GridData;
import in.oblaro.academia.common.model.HomeworkAssignmentReportDetailsModel;
import in.oblaro.academia.common.model.HomeworkAssignmentReportModel;
import in.oblaro.academia.common.util.OrgDateTimeUtils;
import in.oblaro.academia.common.wsentity.ExportDocumentData;
import in.oblaro.academia.common.wsentity.WSBulkDocumentDownloadStatus;
import in.oblaro.academia.common.wsentity.WSCourseHWStudentAssignment;
import in.oblaro.academia.common.wsentity.WSCourseHomeWorkAssignment;
import in.oblaro.academia.common.wsentity.WSCourseHomeWorkAssignmentDetails;
import in.oblaro.academia.common.wsentity.WSGroupHomeWorkAssignment;
import in.oblaro.academia.common.wsentity.WSHomeWorkAssignmentGridAngularModel;
import in.oblaro.academia.common.wsentity.WSHomeWorkAssignmentSequentialDetail;
import in.oblaro.academia.common.wsentity.WSHomeWorkAssignmentStudentList;
import in.oblaro.academia.common.wsentity.WSHomeWorkAssignmentViewAngularModel;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.common.wsentity.WSServerDateTime;
import in.oblaro.academia.common.wsentity.WSStudentListForHomeWorkAssignment;
import in.oblaro.academia.common.wsentity.WSUser;
import in.oblaro.academia.server.document.service.DocumentService;
import in.oblaro.academia.server.entity.BulkDocumentDownloadStatus;
import in.oblaro.academia.server.entity.CourseHomeWorkAssignment;
import in.oblaro.academia.server.entity.CourseHomeWorkTopics;
import in.oblaro.academia.server.entity.Document;
import in.oblaro.academia.server.entity.ExaminationResult;
import in.oblaro.academia.server.entity.GroupHomeworkAssignment;
import in.oblaro.academia.server.entity.GroupHomeworkAssignmentAssessment;
import in.oblaro.academia.server.entity.GroupHomeworkAssignmentDocuments;
import in.oblaro.academia.server.entity.HomeworkAssignmentSequentialDetail;
import in.oblaro.academia.server.entity.ProgramBatchPeriodConfiguration;
import in.oblaro.academia.server.entity.User;
import in.oblaro.academia.server.exception.AcademiaApplicationException;
import in.oblaro.academia.server.exception.ValidationException;
import in.oblaro.academia.server.file.handler.FileHandler;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.model.IdValueModel;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.service.AcademiaLimeSurveyService;
import in.oblaro.academia.server.service.BulkDocumentDownloadStatusService;
import in.oblaro.academia.server.service.CourseHomeWorkAssignmentService;
import in.oblaro.academia.server.service.CourseHomeWorkTopicService;
import in.oblaro.academia.server.service.ExaminationResultService;
import in.oblaro.academia.server.service.GroupHomeWorkAssignmentService;
import in.oblaro.academia.server.service.GroupHomeworkAssignmentAssessmentService;
import in.oblaro.academia.server.service.GroupHomeworkAssignmentDocumentService;
import in.oblaro.academia.server.service.OrganizationService;
import in.oblaro.academia.server.util.DAOUtil;
import in.oblaro.academia.server.util.DateUtil;
import in.oblaro.academia.server.util.MappingUtil;
import in.oblaro.academia.server.util.thread.pool.ThreadJobCallable;
import in.oblaro.academia.server.util.thread.pool.ThreadPool;
import in.oblaro.messaging.entity.AdhocMsgEventConfig;
import in.oblaro.messaging.service.AdhocMsgEventConfigService;

import java.io.File;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.TimeZone;
import java.util.TreeSet;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

import javax.ws.rs.Consumes;
import javax.ws.rs.DELETE;
import javax.ws.rs.FormParam;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.codehaus.jackson.JsonParseException;
import org.codehaus.jackson.map.JsonMappingException;
import org.codehaus.jackson.map.ObjectMapper;
import org.dozer.DozerBeanMapper;
import org.hibernate.Session;
import org.hibernate.SessionFactory;
import org.hibernate.Transaction;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

@Component
@Path("/courseHomeWorkAssignment")
@Api(value = "Course Home Work Assignment")
public class CourseHomeWorkAssignmentResource {
	/**
	 * Default patterns and format-map keys; the methods below write out the same text as literals.
	 */
	private static final String H_MM_A = "h:mm a";
	private static final String DD_MM_YYYY = "dd-MM-yyyy";
	private static final String DATE_FORMAT = "dateFormat";
	private static final String TIME_FORMAT = "timeFormat";
	/**
	 * Shared by every request; generateRandNumber only draws from it while holding the lock on the
	 * code list.
	 */
	private static final Random RANDOM = new Random();

	@Autowired
	private CourseHomeWorkAssignmentService courseHomeWorkAssignmentService;

	@Autowired
	private CourseHomeWorkTopicService courseHomeWorkTopicService;

	@Autowired
	private GroupHomeWorkAssignmentService groupHomeWorkAssignmentService;

	@Autowired
	private DozerBeanMapper mapper;

	@Autowired
	private GroupHomeworkAssignmentDocumentService groupHomeworkAssignmentDocumentService;

	@Autowired
	private AcademiaHelper academiaHelper;

	@Autowired
	private BulkDocumentDownloadStatusService bulkDocumentDownloadStatusService;

	@Autowired
	private AdhocMsgEventConfigService adhocMsgEventConfigService;

	@Autowired
	OrganizationService organizationService;

	@Autowired
	private DocumentService documentService;

	@Autowired
	ExaminationResultService examinationResultService;

	@Autowired
	private FileHandler fileHandler;

	/**
	 * Base directory for uploaded document paths; updateContent rejects any path that resolves
	 * outside it.
	 */
	@Value("${document.constant.temp.dir}")
	private String tempDir;

	/**
	 * Opens the session and transaction that wrap each batch of pool jobs in
	 * startStudentMapProcess and startDocumentProcess.
	 */
	@Autowired
	private SessionFactory sessionFactory;

	@Autowired
	GroupHomeworkAssignmentAssessmentService groupHomeworkAssignmentAssessmentService;

	@Autowired
	private AcademiaLimeSurveyService academiaLimeSurveyService;

	/**
	 * Receives the messages of exceptions caught inside pool jobs and document linking, which are
	 * logged instead of being thrown to the caller.
	 */
	private static final Logger courseHomeWorkAssignmentLogger = LogManager.getLogger("CourseHomeWorkAssignmentLogger");

	@GET
	@Path("/findAll")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "No Description Available", response = WSNameValue.class, responseContainer = "List")
	public List<WSNameValue> findAllAssignmentDetailsByCourses(@ApiParam(value = "Course") @QueryParam("course") String course) {
		// The course string goes to the service unchanged, and the result keeps the service's
		// order with one name-value pair per assignment.
		List<CourseHomeWorkAssignment> courseHomeWorkAssignments = courseHomeWorkAssignmentService.findAllAssignmentDetailsByCourses(course);
		List<WSNameValue> values = new ArrayList<>(courseHomeWorkAssignments.size());
		for (CourseHomeWorkAssignment courseHomeWorkAssignment : courseHomeWorkAssignments) {
			values.add(mapper.map(courseHomeWorkAssignment, WSNameValue.class));
		}
		return values;
	}

	@GET
	@Path("/findById")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "Find by Id", response = WSCourseHomeWorkAssignment.class)
	public WSCourseHomeWorkAssignment findById(@ApiParam(value = "Id") @QueryParam("id") Long id) {
		CourseHomeWorkAssignment courseHomeWorkAssignment = this.courseHomeWorkAssignmentService.findById(id);
		// Stays true unless the evaluation-required flag is explicitly FALSE, in which case
		// checkAssignmentMarkEntry decides; a null flag leaves the assignment editable.
		Boolean isEditable = true;
		if (Boolean.FALSE.equals(courseHomeWorkAssignment.getIsEvaluationRequired())) {
			isEditable = this.groupHomeWorkAssignmentService.checkAssignmentMarkEntry(id);
		}
		// Fixed defaults, replaced below by the organization's date or time pattern when
		// updateOrganizationFormat returns one.
		SimpleDateFormat dateformatter = new SimpleDateFormat("dd-MM-yyyy");
		SimpleDateFormat timeformatter = new SimpleDateFormat("h:mm a");
		HashMap<String, SimpleDateFormat> map = updateOrganizationFormat();
		if (map.get("dateFormat") != null) {
			dateformatter = map.get("dateFormat");
		}
		if (map.get("timeFormat") != null) {
			timeformatter = map.get("timeFormat");
		}
		WSCourseHomeWorkAssignment wsCourseHomeWorkAssignment = MappingUtil.includeCustomData(this.mapper, courseHomeWorkAssignment, WSCourseHomeWorkAssignment.class);
		wsCourseHomeWorkAssignment.setWhetherMarkGrade(courseHomeWorkAssignment.getCourse().getCourseMarksGrades());
		wsCourseHomeWorkAssignment.setIsEditable(isEditable);
		// Each stored timestamp gets a date string and a time string, and only when it is present,
		// so absent dates leave both strings unset.
		if (wsCourseHomeWorkAssignment.getPublishDate() != null) {
			wsCourseHomeWorkAssignment.setStringPublishDate(dateformatter.format(wsCourseHomeWorkAssignment.getPublishDate()));

			wsCourseHomeWorkAssignment.setStringPublishTime(timeformatter.format(wsCourseHomeWorkAssignment.getPublishDate()));
		}
		if (wsCourseHomeWorkAssignment.getExtendedDate() != null) {
			wsCourseHomeWorkAssignment.setStringExtendedDate(dateformatter.format(wsCourseHomeWorkAssignment.getExtendedDate()));

			wsCourseHomeWorkAssignment.setStringExtendedTime(timeformatter.format(wsCourseHomeWorkAssignment.getExtendedDate()));
		}
		if (wsCourseHomeWorkAssignment.getDateSubmitted() != null) {
			wsCourseHomeWorkAssignment.setStringSubmittedDate(dateformatter.format(wsCourseHomeWorkAssignment.getDateSubmitted()));

			wsCourseHomeWorkAssignment.setStringSubmittedTime(timeformatter.format(wsCourseHomeWorkAssignment.getDateSubmitted()));
		}
		// The latest ready notification supplies its due moment twice: once through
		// OrgDateTimeUtils and once through the organization formatters chosen above.
		AdhocMsgEventConfig adhocMsgEventConfig = this.courseHomeWorkAssignmentService.findLatestReadyAdhocMessages(id);
		if (adhocMsgEventConfig != null) {
			wsCourseHomeWorkAssignment.setAdhocMsgDueDate(OrgDateTimeUtils.getFormattedDate(adhocMsgEventConfig.getMsgDueDate()));
			wsCourseHomeWorkAssignment.setAdhocMsgDueTime(OrgDateTimeUtils.getFormattedTime(adhocMsgEventConfig.getMsgDueDate()));

			wsCourseHomeWorkAssignment.setStringAdhocMsgDueDate(dateformatter.format(adhocMsgEventConfig.getMsgDueDate()));

			wsCourseHomeWorkAssignment.setStringAdhocMsgDueTime(timeformatter.format(adhocMsgEventConfig.getMsgDueDate()));
		}
		// Calls the endpoint method directly, so the organization formats are looked up a second
		// time for the server time string.
		WSServerDateTime serverDateTime = findServerDateTime();
		wsCourseHomeWorkAssignment.setStringServerTime(serverDateTime.getStringServerTime());
		// A TreeSet without a comparator orders the details by their own compareTo, so the element
		// type must be Comparable, and details that compare equal collapse into one.
		Set<WSHomeWorkAssignmentSequentialDetail> set = new TreeSet<>();
		set.addAll(wsCourseHomeWorkAssignment.getHomeworkAssignmentSequentialDetails());
		wsCourseHomeWorkAssignment.setHomeworkAssignmentSequentialDetails(set);
		return wsCourseHomeWorkAssignment;
	}

	@GET
	@Path("/gridData")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "No Description Available", response = WSCourseHomeWorkAssignment.class, responseContainer = "List")
	public List<WSCourseHomeWorkAssignment> findPickListItems() {
		List<CourseHomeWorkAssignment> courseHomeWorkAssignmentList = this.courseHomeWorkAssignmentService.findAll();
		// The mapping runs on a parallel stream into a synchronized list, so the response order
		// need not match the order the service returned.
		List<WSCourseHomeWorkAssignment> wSCourseHomeWorkAssignment = Collections.synchronizedList(new ArrayList<>(courseHomeWorkAssignmentList.size()));
		courseHomeWorkAssignmentList.parallelStream()
				.forEach(courseHomeWorkAssignment -> wSCourseHomeWorkAssignment.add(this.mapper.map(courseHomeWorkAssignment, WSCourseHomeWorkAssignment.class)));
		return wSCourseHomeWorkAssignment;
	}

	@POST
	@Path("/create")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "Save Record", response = Long.class)
	public List<Long> save(@ApiParam(value = "Course Home Work Assignment") List<WSCourseHomeWorkAssignment> wSCourseHomeWorkAssignment) throws ValidationException {
		// Filled from assignmentList after createAll, so the ids follow the order in which the
		// parallel mapping added entities, not necessarily the request order.
		List<Long> assignmentIds = new ArrayList<>();
		List<CourseHomeWorkAssignment> assignmentList = Collections.synchronizedList(new ArrayList<>(wSCourseHomeWorkAssignment.size()));
		// Loaded once and shared by all parallel mappings; generateRandNumber locks on this list
		// and appends each new code, so no two group entries in this request get the same code.
		List<String> randomNumbers = this.groupHomeWorkAssignmentService.findAllUniqueRandomNumber();
		// Each element is mapped on its own thread; assignmentList is synchronized because several
		// threads add to it at once.
		wSCourseHomeWorkAssignment.parallelStream().forEach(wsCourseHWAssignment -> {
			CourseHomeWorkAssignment courseHomeWorkAssignment = MappingUtil.includeCustomData(this.mapper, wsCourseHWAssignment, CourseHomeWorkAssignment.class);

			// Child records are given their parent here so they are stored against this assignment
			// when createAll persists it.
			courseHomeWorkAssignment.getHomeworkAssignmentSequentialDetails().parallelStream().forEach(homeworkAssignmentSequentialDetail -> homeworkAssignmentSequentialDetail.setCourseHomeWorkAssignment(courseHomeWorkAssignment));

			courseHomeWorkAssignment.getGroupHomeworkAssignments().parallelStream().forEach(assignment -> {
				// Codes are drawn only when assessment identity is TRUE; a null or FALSE flag
				// leaves the entries without one.
				if (courseHomeWorkAssignment.getAssessmentIdentity() != null && courseHomeWorkAssignment.getAssessmentIdentity()) {
					generateRandNumber(randomNumbers, assignment);
				}
				assignment.setCourseHomeWorkAssignment(courseHomeWorkAssignment);
				// An entry with no group name cannot have a group leader, so the flag is cleared.
				if (assignment.getGroupName() == null) {
					assignment.setWhetherGroupLeader(null);
				}
			});

			courseHomeWorkAssignment.getCourseHomeWorkTopics().parallelStream().forEach(topics -> topics.setCourseHomeWorkAssignment(courseHomeWorkAssignment));

			assignmentList.add(courseHomeWorkAssignment);
		});
		// Ids are read from the entities only after createAll has run.
		this.courseHomeWorkAssignmentService.createAll(assignmentList);
		assignmentList.forEach(assignment -> assignmentIds.add(assignment.getId()));
		// Student mapping runs and is waited on before the document jobs start.
		startStudentMapProcess(assignmentList);
		List<Long> groupHomeworkAssignmentIds = Collections.synchronizedList(new ArrayList<>());
		// Gathers every persisted group entry id so their existing document links are deleted
		// before startDocumentProcess adds the links again.
		assignmentList.parallelStream().forEach(assignment -> assignment.getGroupHomeworkAssignments().parallelStream().forEach(groupId -> groupHomeworkAssignmentIds.add(groupId.getId())));
		if (groupHomeworkAssignmentIds != null && !groupHomeworkAssignmentIds.isEmpty()) {
			this.groupHomeworkAssignmentDocumentService.deleteGroupHwAssignmentDocByGroupHWAssignmentIds(groupHomeworkAssignmentIds);
		}
		// The notification due date and sending priority come from the first request element and
		// apply to every assignment; an empty request list fails here with an index error after
		// createAll has already run.
		startDocumentProcess(assignmentList, wSCourseHomeWorkAssignment.get(0).getMsgDueDate(), wSCourseHomeWorkAssignment.get(0).getSendingPriority(), false);
		return assignmentIds;
	}

	// Assigns an 8-digit code that is not yet in use.
	private void generateRandNumber(List<String> randomNumbers, GroupHomeworkAssignment assignment) {
		// Holds the code under test; the loop repeats while the code already exists in the shared
		// list, and the result is then set on the entry and added to the list.
		String randNumber = null;
		int Low = 10000000;
		int High = 99999999;
		synchronized (randomNumbers) {
			do {
				// nextInt(89999999) returns 0 to 89999998, so adding 10000000 gives a code from
				// 10000000 to 99999998, which is always eight digits.
				randNumber = Integer.valueOf(RANDOM.nextInt(High - Low) + Low).toString();
			} while (randomNumbers.contains(randNumber));
			assignment.setRandomNumber(randNumber);
			randomNumbers.add(randNumber);
		}
	}

	/**
	 * Handles only assignments whose evaluation flag is TRUE, submitting one pool job per
	 * sequential detail and then waiting for them one at a time.
	 */
	private void startStudentMapProcess(List<CourseHomeWorkAssignment> courseHomeWorkAssignments) {
		for (CourseHomeWorkAssignment courseHomeWorkAssignment : courseHomeWorkAssignments) {
			if (courseHomeWorkAssignment.getIsEvaluationRequired() != null && courseHomeWorkAssignment.getIsEvaluationRequired()) {
				ExecutorService executor = ThreadPool.getExecutor();
				List<Future<String>> futureResultList = new ArrayList<>();
				// Passed to each ThreadJobCallable and decremented per job, so three details give
				// 3, 2 and 1.
				int counter = courseHomeWorkAssignment.getHomeworkAssignmentSequentialDetails().size();
				Session session = this.sessionFactory.openSession();
				Transaction transaction = session.beginTransaction();
				try {
					for (HomeworkAssignmentSequentialDetail assignmentSequentialDetail : courseHomeWorkAssignment.getHomeworkAssignmentSequentialDetails()) {
						Callable<String> newJob = new ThreadJobCallable<String>(counter--) {
							@Override
							public String call() {
								try {
									// Any exception from mapping is logged and the job still
									// returns "Success", so the caller never sees a failed
									// mapping.
									CourseHomeWorkAssignmentResource.this.studentMapInEvent(courseHomeWorkAssignment, assignmentSequentialDetail);
								} catch (Exception e) {
									CourseHomeWorkAssignmentResource.courseHomeWorkAssignmentLogger.error(e.getMessage());
								}
								return "Success";
							}
						};
						futureResultList.add(executor.submit(newJob));
					}
					for (Future<String> future : futureResultList) {
						try {
							// Each wait is separate, so three slow jobs can hold the request for
							// up to about 30 seconds; a timeout or failure is printed and the loop
							// goes on.
							future.get(10L, TimeUnit.SECONDS);
						} catch (Exception exception) {
							exception.printStackTrace();
						}
					}
					executor.shutdown();
				} finally {
					session.clear();
					transaction.commit();
					session.close();
				}
			}
		}
	}

	/**
	 * Submits one pool job per assignment to attach documents and set up notifications, then waits
	 * up to 60 seconds for each job in turn; isUpdate is passed unchanged to
	 * addAssignmentDocument.
	 */
	private void startDocumentProcess(List<CourseHomeWorkAssignment> courseHomeWorkAssignments, Date date, String sendPriority, Boolean isUpdate) {
		ExecutorService executor = ThreadPool.getExecutor();
		List<Future<String>> futureResultList = new ArrayList<>();
		int counter = courseHomeWorkAssignments.size();
		Session session = this.sessionFactory.openSession();
		Transaction transaction = session.beginTransaction();
		try {
			for (CourseHomeWorkAssignment courseHomeWorkAssignment : courseHomeWorkAssignments) {
				Callable<String> newJob = new ThreadJobCallable<String>(counter--) {
					@Override
					public String call() {
						try {
							// A failure inside addAssignmentDocument is logged and swallowed, so
							// the other assignments are still processed.
							CourseHomeWorkAssignmentResource.this.addAssignmentDocument(courseHomeWorkAssignment, date, sendPriority, isUpdate);
						} catch (Exception e) {
							CourseHomeWorkAssignmentResource.courseHomeWorkAssignmentLogger.error(e.getMessage());
						}
						return "Success";
					}
				};
				futureResultList.add(executor.submit(newJob));
			}
			for (Future<String> future : futureResultList) {
				try {
					future.get(60L, TimeUnit.SECONDS);
				} catch (Exception exception) {
					exception.printStackTrace();
				}
			}
			executor.shutdown();
		} finally {
			session.clear();
			transaction.commit();
			session.close();
		}
	}

	/**
	 * For each group entry, builds an examination result keyed by admission, course variant,
	 * section, evaluation sequence detail and period, marked as not attended and not revaluation.
	 * It saves the result and creates an assessment that links the entry to it. If any step fails,
	 * it uses the stored result for the same five keys and updates the assessment instead.
	 */
	private void studentMapInEvent(CourseHomeWorkAssignment courseHomeWorkAssignments, HomeworkAssignmentSequentialDetail assignmentSequentialDetail) {
		// Unboxes the flag; the only caller already checked that it is non-null and TRUE.
		if (courseHomeWorkAssignments.getIsEvaluationRequired()) {
			courseHomeWorkAssignments.getGroupHomeworkAssignments().stream().forEach(groupHomeworkAssignment -> {
				GroupHomeworkAssignmentAssessment assessment = new GroupHomeworkAssignmentAssessment();
				ExaminationResult examinationResult = new ExaminationResult();
				assessment.setGroupHomeworkAssignment(groupHomeworkAssignment);
				examinationResult.setAdmission(groupHomeworkAssignment.getAdmission());
				examinationResult.setCourseVariant(courseHomeWorkAssignments.getCourseVariant());
				examinationResult.setSection(courseHomeWorkAssignments.getSection());
				examinationResult.setEvaluationSequenceDetail(assignmentSequentialDetail.getEvaluationSequenceDetail());
				examinationResult.setWhetherExamAttended(Boolean.FALSE);
				examinationResult.setWhetherRevaluation(Boolean.FALSE);
				// Only the period id is set, so the period is passed as an id-only reference.
				ProgramBatchPeriodConfiguration period = new ProgramBatchPeriodConfiguration();
				period.setId(groupHomeworkAssignment.getPeriodId());
				examinationResult.setPeriod(period);
				List<ExaminationResult> examinationResults = new ArrayList<>();
				examinationResults.add(examinationResult);
				try {
					// The service's returned list replaces the local one before saving, while the
					// assessment is linked to the local result object built above.
					examinationResults = this.examinationResultService.mapStudentWithEvaluationGroup(examinationResults, false);
					this.examinationResultService.saveExamResult(examinationResults);
					assessment.setExaminationResult(examinationResult);
					this.groupHomeworkAssignmentAssessmentService.create(assessment);
				} catch (Exception e) {
					// Saving failed: link the assessment to the existing result instead
					examinationResult = this.examinationResultService.findExaminationResultByFilters(groupHomeworkAssignment.getAdmission().getId(), courseHomeWorkAssignments.getCourseVariant().getId(),
							assignmentSequentialDetail.getEvaluationSequenceDetail().getId(), courseHomeWorkAssignments.getSection().getId(), groupHomeworkAssignment.getPeriodId());

					assessment.setExaminationResult(examinationResult);
					// A group entry without an id is looked up again by assignment id and
					// admission id, so the assessment refers to a stored row.
					if (groupHomeworkAssignment.getId() == null) {
						groupHomeworkAssignment = this.groupHomeWorkAssignmentService.findByAdmissionAndAssignmentId(courseHomeWorkAssignments.getId(), groupHomeworkAssignment.getAdmission().getId());
					}
					assessment.setGroupHomeworkAssignment(groupHomeworkAssignment);
					List<Long> ghwAssignmentIds = new ArrayList<>();
					ghwAssignmentIds.add(groupHomeworkAssignment.getId());
					// Reuses the id of an assessment that already exists for this entry and
					// sequence detail, so update overwrites it instead of adding a second
					// assessment.
					GroupHomeworkAssignmentAssessment assessments = this.groupHomeworkAssignmentAssessmentService.findAllGroupAssessment(groupHomeworkAssignment.getId(),
							assignmentSequentialDetail.getEvaluationSequenceDetail().getId());
					if (assessments != null) {
						assessment.setId(assessments.getId());
					}
					this.groupHomeworkAssignmentAssessmentService.update(assessment);
				}
			});
		}
	}

	/**
	 * Links each group entry to the assignment's documents and sets up or removes the
	 * notification. New documents, those without an id, are de-duplicated by name within the
	 * assignment: the first one with a name is stored and later ones with that name reuse its id.
	 * For example, when two students each carry a new "brief.pdf", one document row is created and
	 * both students are linked to it.
	 */
	private void addAssignmentDocument(CourseHomeWorkAssignment courseHomeWorkAssignment, Date msgDueDate, String sendPriority, Boolean isUpdate) {
		List<Long> grHomeworkList = new ArrayList<>();
		Map<String, Long> documentNames = new HashMap<>();
		courseHomeWorkAssignment.getGroupHomeworkAssignments().stream().forEach(groupHomeworkAssignment -> {
			// Every group entry id is collected, whether or not its documents link successfully,
			// for the notification call below.
			grHomeworkList.add(groupHomeworkAssignment.getId());
			List<GroupHomeworkAssignmentDocuments> documentSet = new ArrayList<>();
			for (Document document : groupHomeworkAssignment.getDocumentList()) {
				try {
					if ((!documentNames.containsKey(document.getName()))
							&& document.getId() == null) {
						// A newly stored document is marked SUBMITTED and gets the current time as
						// its submission date if it had none.
						document.setStatus(DocumentStatus.SUBMITTED);
						if (document.getSubmissionDate() == null) {
							document.setSubmissionDate(new Date());
						}
						// Content is loaded from the temp directory only when the document carries
						// a path.
						if (null != document.getPath()) {
							updateContent(document);
						}
						document.setId(this.documentService.create(document));
						documentNames.put(document.getName(), document.getId());
					}
					else if (document.getId() == null) {
						document.setId(documentNames.get(document.getName()));
					}
					GroupHomeworkAssignmentDocuments groupHomeworkAssignmentDocuments = new GroupHomeworkAssignmentDocuments();
					groupHomeworkAssignmentDocuments.setGroupHomeworkAssignment(groupHomeworkAssignment);
					groupHomeworkAssignmentDocuments.setDocType("ASSIGNMENT_DOC");
					groupHomeworkAssignmentDocuments.setDocument(document);
					documentSet.add(groupHomeworkAssignmentDocuments);
				} catch (Exception e) {
					courseHomeWorkAssignmentLogger.error(e.getMessage());
				}
			}
			try {
				// Saves all link rows for this entry at once; a failure here is logged and affects
				// only this entry.
				this.groupHomeworkAssignmentDocumentService.updateAll(documentSet);
			} catch (Exception e) {
				courseHomeWorkAssignmentLogger.error(e.getMessage());
			}
		});
		// When notification is on, an adhoc message covers all collected entries; otherwise, on
		// update, any ready message still pending for the assignment is deleted.
		if (courseHomeWorkAssignment.getConfigureNotification()) {
			this.courseHomeWorkAssignmentService.addAdhocMessageForStudentAssignment(courseHomeWorkAssignment, grHomeworkList, msgDueDate, sendPriority, courseHomeWorkAssignment.getId());
		}
		else if (isUpdate) {
			AdhocMsgEventConfig adhocMsgEventConfig = this.courseHomeWorkAssignmentService.findReadyAdhocMessages(courseHomeWorkAssignment.getId(), null);
			if (adhocMsgEventConfig != null) {
				adhocMsgEventConfigService.delete(adhocMsgEventConfig);
			}
		}
	}

	/**
	 * Reads an uploaded file's bytes into the document after checking that its path stays inside
	 * tempDir. Both paths are made absolute and normalized, and then compared by path components.
	 * With tempDir "/tmp/docs", the path "../etc/x" normalizes to "/tmp/etc/x" and is rejected;
	 * "/tmp/docs2/x" is rejected as well, because component comparison does not match on the
	 * prefix "docs".
	 */
	private void updateContent(Document document) {
		String filePath = tempDir + File.separatorChar + document.getPath();
		java.nio.file.Path baseDir = new File(tempDir + File.separatorChar).toPath().toAbsolutePath().normalize();
		if (!new File(filePath).toPath().toAbsolutePath().normalize().startsWith(baseDir)) {
			throw new AcademiaApplicationException("Invalid document path", ErrorCodeEnum.VALIDATION_EXCEPTION);
		}
		byte[] content = fileHandler.read(filePath);
		document.setContent(content);
	}

	@POST
	@Path("/update")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "Update Record", response = Long.class)
	public List<Long> update(@ApiParam(value = "Course Home Work Assignment") List<WSCourseHomeWorkAssignment> wsCourseHomeWorkAssignment) throws ValidationException {
		List<Long> assignmentIds = new ArrayList<>();
		List<CourseHomeWorkAssignment> assignmentList = new ArrayList<>(wsCourseHomeWorkAssignment.size());
		for (WSCourseHomeWorkAssignment wsCourseHWAssignment : wsCourseHomeWorkAssignment) {
			// Document ids arrive only in encrypted form; each is passed through
			// DAOUtil.decryptData before mapping so the entity carries the stored id.
			wsCourseHWAssignment.getDocuments().forEach(doc -> doc.setId(DAOUtil.decryptData(doc.getEncryptedDocId())));

			CourseHomeWorkAssignment courseHomeWorkAssignment = MappingUtil.includeCustomData(this.mapper, wsCourseHWAssignment, CourseHomeWorkAssignment.class);
			Boolean groupFlag = false;
			// Case-sensitive comparison; any assignment type other than exactly "group" is treated
			// as non-group.
			if (wsCourseHWAssignment.getAssignmentType().equals("group")) {
				groupFlag = true;
			}
			try {
				Boolean randomCodeFlag = false;
				List<String> randomNumbers = new ArrayList<>();
				// Existing codes are loaded only when assessment identity is TRUE; otherwise an
				// empty list is used and no codes are drawn.
				if (courseHomeWorkAssignment.getAssessmentIdentity() != null && courseHomeWorkAssignment.getAssessmentIdentity()) {
					randomNumbers = this.groupHomeWorkAssignmentService.findAllUniqueRandomNumber();
					randomCodeFlag = true;
				}
				Map<Long, GroupHomeworkAssignment> map = new HashMap<>();
				// Holds the ids of all stored group entries; ids still present in the request are
				// removed below, so what remains are the dropped entries.
				List<Long> dbGroupAssignIds = this.groupHomeWorkAssignmentService.findGroupHomeworkAssignmentIds(courseHomeWorkAssignment.getId());
				// Stored entries are loaded for merging only when the evaluation flag is non-null;
				// with a null flag, no request field is filled from storage.
				if (courseHomeWorkAssignment.getIsEvaluationRequired() != null) {
					List<GroupHomeworkAssignment> groupHomeworkAssignments = new ArrayList<>();
					if (!dbGroupAssignIds.isEmpty()) {
						groupHomeworkAssignments = this.groupHomeWorkAssignmentService.findEntityInstanceByIds(dbGroupAssignIds);
					}
					for (GroupHomeworkAssignment groupHomeworkAssignment : groupHomeworkAssignments) {
						map.put(groupHomeworkAssignment.getId(), groupHomeworkAssignment);
					}
				}
				for (GroupHomeworkAssignment assignment : courseHomeWorkAssignment.getGroupHomeworkAssignments()) {
					// Keep stored values for fields the request leaves empty
					if (map.containsKey(assignment.getId())) {
						GroupHomeworkAssignment dbGroupHomeworkAssignment = map.get(assignment.getId());
						if (assignment.getSubmissionDate() == null) {
							assignment.setSubmissionDate(dbGroupHomeworkAssignment.getSubmissionDate());
						}
						if (assignment.getGroupName() == null) {
							assignment.setGroupName(dbGroupHomeworkAssignment.getGroupName());
						}
						if (assignment.getResubmissionDate() == null) {
							assignment.setResubmissionDate(dbGroupHomeworkAssignment.getResubmissionDate());
						}
						if (assignment.getSubmissionStatus() == null) {
							assignment.setSubmissionStatus(dbGroupHomeworkAssignment.getSubmissionStatus());
						}
						// The code is cleared unless assessment identity is TRUE; when it is TRUE
						// and the request has no code, the stored code is kept.
						if (!Boolean.TRUE.equals(courseHomeWorkAssignment.getAssessmentIdentity())) {
							assignment.setRandomNumber(null);
						}
						else if (courseHomeWorkAssignment.getAssessmentIdentity() && assignment.getRandomNumber() == null) {
							assignment.setRandomNumber(dbGroupHomeworkAssignment.getRandomNumber());
						}
						if (assignment.getWhetherGroupLeader() == null) {
							assignment.setWhetherGroupLeader(dbGroupHomeworkAssignment.getWhetherGroupLeader());
						}
						if (assignment.getMarkObtained() == null) {
							assignment.setMarkObtained(dbGroupHomeworkAssignment.getMarkObtained());
						}
						if (assignment.getGradeObtained() == null) {
							assignment.setGradeObtained(dbGroupHomeworkAssignment.getGradeObtained());
						}
						if (assignment.getRemarks() == null) {
							assignment.setRemarks(dbGroupHomeworkAssignment.getRemarks());
						}
						if (assignment.getResubmissionDueDate() == null) {
							assignment.setResubmissionDueDate(dbGroupHomeworkAssignment.getResubmissionDueDate());
						}
						if (assignment.getResubmissionCount() == null) {
							assignment.setResubmissionCount(dbGroupHomeworkAssignment.getResubmissionCount());
						}
					}
					if (assignment.getId() != null) {
						// getId returns a Long, so this calls List.remove(Object) and removes the
						// id by value; an unboxed long would select remove(int) and remove by
						// index.
						dbGroupAssignIds.remove(assignment.getId());
					}
					assignment.setCourseHomeWorkAssignment(courseHomeWorkAssignment);
					// Group assignments get a fresh code on every entry even if one exists; others
					// only fill in missing codes. For example, an individual entry that kept code
					// 12345678 keeps it, while a group entry is redrawn.
					if (randomCodeFlag && (groupFlag || assignment.getRandomNumber() == null)) {
						generateRandNumber(randomNumbers, assignment);
					}
					if (assignment.getGroupName() == null) {
						assignment.setWhetherGroupLeader(null);
					}
				}
				// Ids left in dbGroupAssignIds were removed from the assignment
				if (courseHomeWorkAssignment.getIsEvaluationRequired() != null && courseHomeWorkAssignment.getIsEvaluationRequired() && dbGroupAssignIds != null &&
						!dbGroupAssignIds.isEmpty()) {
					List<Long> examinationResultIds = new ArrayList<>();
					Map<Long, Long> resultAssignmentMap = new HashMap<>();
					List<GroupHomeworkAssignmentAssessment> assignmentAssessments = this.groupHomeworkAssignmentAssessmentService.findAllGroupAssessmenttHoweworkAssignment(dbGroupAssignIds);
					if (assignmentAssessments != null && !assignmentAssessments.isEmpty()) {
						assignmentAssessments.stream().forEach(assignmentAssessment -> {
							examinationResultIds.add(assignmentAssessment.getExaminationResult().getId());
							resultAssignmentMap.put(assignmentAssessment.getExaminationResult().getId(), assignmentAssessment.getId());
						});
						List<Long> deleteExaminationIds = this.examinationResultService.getCalculatedResultWhoseMarkEntryNotDone(examinationResultIds);
						// Every dropped entry's result must appear in the list of results without
						// mark entry; for example, four assessments with three ids returned
						// rejects the whole update with MARK_ENTRY_DONE before anything is
						// deleted.
						if (assignmentAssessments.size() != deleteExaminationIds.size()) {
							throw new AcademiaApplicationException("MARK_ENTRY_DONE", ErrorCodeEnum.VALIDATION_EXCEPTION);
						}
						for (Long examinationResultId : deleteExaminationIds) {
							deleteAssignment(examinationResultId, resultAssignmentMap);
						}
					}
				}
			} catch (AcademiaApplicationException e) {
				throw e;
			} catch (Exception e) {
				throw new AcademiaApplicationException("Dependency Exist", ErrorCodeEnum.VALIDATION_EXCEPTION);
			}
			// All stored topics of the assignment are deleted by the request id before the mapped
			// assignment is saved.
			List<CourseHomeWorkTopics> courseHomeWorkTopics = this.courseHomeWorkTopicService.getCourseHomeWorkTopics(wsCourseHWAssignment.getId());
			for (CourseHomeWorkTopics courseHomeWorkTopic : courseHomeWorkTopics) {
				courseHomeWorkTopicService.delete(courseHomeWorkTopic.getId());
			}
			this.courseHomeWorkAssignmentService.update(courseHomeWorkAssignment);
			assignmentList.add(courseHomeWorkAssignment);
			assignmentIds.add(wsCourseHWAssignment.getId());
		}
		// Runs only after every assignment has been saved; isUpdate true lets
		// addAssignmentDocument delete the ready notification of an assignment whose notification
		// is switched off.
		startStudentMapProcess(assignmentList);
		startDocumentProcess(assignmentList, wsCourseHomeWorkAssignment.get(0).getMsgDueDate(), wsCourseHomeWorkAssignment.get(0).getSendingPriority(), true);
		return assignmentIds;
	}

	/**
	 * Deletes the assessment that the map pairs with this result, then the result itself, so the
	 * assessment that refers to the result goes first. Any failure is reported as "Dependency
	 * Exist".
	 */
	private void deleteAssignment(Long examinationResultId, Map<Long, Long> resultAssignmentMap) {
		try {
			this.groupHomeworkAssignmentAssessmentService.delete(resultAssignmentMap.get(examinationResultId));
			this.examinationResultService.delete(examinationResultId);
		} catch (Exception e) {
			throw new AcademiaApplicationException("Dependency Exist", ErrorCodeEnum.VALIDATION_EXCEPTION);
		}
	}

	@DELETE
	@Path("/delete")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "Delete Record", response = Long.class)
	public Long delete(@ApiParam(value = "Id") @QueryParam("id") Long id) {
		// All ready notifications of the assignment are deleted first, before the mark-entry check
		// below.
		List<AdhocMsgEventConfig> adhocMsgEventConfig = this.courseHomeWorkAssignmentService.findAllReadyAdhocMessages(id);
		if (adhocMsgEventConfig != null && adhocMsgEventConfig.size() > 0) {
			this.adhocMsgEventConfigService.deleteAllInstance(adhocMsgEventConfig);
		}
		// Applies the same guard as update, to every group entry of the assignment; if any linked
		// result already has marks entered, the delete stops with MARK_ENTRY_DONE.
		List<Long> dbGroupAssignIds = this.groupHomeWorkAssignmentService.findGroupHomeworkAssignmentIds(id);
		if (dbGroupAssignIds != null && !dbGroupAssignIds.isEmpty()) {
			List<Long> examinationResultIds = new ArrayList<>();
			Map<Long, Long> resultAssignmentMap = new HashMap<>();
			List<GroupHomeworkAssignmentAssessment> assignmentAssessments = this.groupHomeworkAssignmentAssessmentService.findAllGroupAssessmenttHoweworkAssignment(dbGroupAssignIds);
			if (assignmentAssessments != null && !assignmentAssessments.isEmpty()) {
				assignmentAssessments.stream().forEach(assignmentAssessment -> {
					examinationResultIds.add(assignmentAssessment.getExaminationResult().getId());
					resultAssignmentMap.put(assignmentAssessment.getExaminationResult().getId(), assignmentAssessment.getId());
				});
				List<Long> deleteExaminationIds = this.examinationResultService.getCalculatedResultWhoseMarkEntryNotDone(examinationResultIds);
				if (assignmentAssessments.size() != deleteExaminationIds.size()) {
					throw new AcademiaApplicationException("MARK_ENTRY_DONE", ErrorCodeEnum.VALIDATION_EXCEPTION);
				}
				// Each assessment is removed before its result, and any failure becomes
				// "Dependency Exist".
				deleteExaminationIds.stream().forEach(examinationResultId -> {
					try {
						this.groupHomeworkAssignmentAssessmentService.delete(resultAssignmentMap.get(examinationResultId));
						examinationResultService.delete(examinationResultId);
					} catch (Exception e) {
						throw new AcademiaApplicationException("Dependency Exist", ErrorCodeEnum.VALIDATION_EXCEPTION);
					}
				});
			}
		}
		// The assignment itself is deleted only after its assessments and results are gone.
		this.courseHomeWorkAssignmentService.delete(id);
		return id;
	}

	@GET
	@Path("/getAssignmentDropDownList")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "No Description Available", response = WSNameValue.class, responseContainer = "List")
	public List<WSNameValue> findAllAssignmentListByParameters(@ApiParam(value = "Course Id") @QueryParam("courseId") Long courseId,
			@ApiParam(value = "Course Variant Id") @QueryParam("courseVariantId") Long courseVariantId,
			@ApiParam(value = "Topic Type") @QueryParam("topicType") String topicType,
			@ApiParam(value = "Assignment Type") @QueryParam("assignmentType") String assignmentType,
			@ApiParam(value = "Topic Id") @QueryParam("topicId") Long topicId,
			@QueryParam("searchName") String searchName,
			@QueryParam("academicTermId") Long academicTermId,
			@QueryParam("academyLocationIds") Long academyLocationIds,
			@QueryParam("facultyId") Long facultyId) {
		// All filters go to the service unchanged, and each returned name-value model is mapped in
		// order.
		List<NameValueModel> courseHomeWorkAssignmentList = this.courseHomeWorkAssignmentService.findAllAssignmentListByParameters(courseId, courseVariantId, topicType, assignmentType, topicId, searchName, academicTermId, academyLocationIds, facultyId);
		List<WSNameValue> values = new ArrayList<>(courseHomeWorkAssignmentList.size());
		for (NameValueModel courseHomeWorkAssignment : courseHomeWorkAssignmentList) {
			values.add(mapper.map(courseHomeWorkAssignment, WSNameValue.class));
		}
		return values;
	}

	@GET
	@Path("/getStudentDetailsByAssignmentId")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "No Description Available", response = WSHomeWorkAssignmentStudentList.class, responseContainer = "List")
	public List<WSHomeWorkAssignmentStudentList> findStudentDetailsByAssignmentId(@ApiParam(value = "Assignment Id") @QueryParam("assignmentId") Long assignmentId) {
		// Each row is a map keyed by column name; admissionId must be a non-null Long because it
		// is unboxed, marks must be an Integer, and the other keys may be null.
		List<Map> groupHomeWorkAssignmentList = this.courseHomeWorkAssignmentService.findStudentDetailsByAssignmentId(assignmentId);
		List<WSHomeWorkAssignmentStudentList> wSHomeWorkAssignmentStudentList = new ArrayList<>(groupHomeWorkAssignmentList.size());
		for (Map groupHomeworkAssignment : groupHomeWorkAssignmentList) {
			WSHomeWorkAssignmentStudentList assignment = new WSHomeWorkAssignmentStudentList();
			assignment.setAdmissionId(((Long) groupHomeworkAssignment.get("admissionId")).longValue());
			assignment.setSubmissionDate((Date) groupHomeworkAssignment.get("submissionDate"));
			assignment.setResubmissionDate((Date) groupHomeworkAssignment.get("resubmissionDate"));
			assignment.setGroupName((String) groupHomeworkAssignment.get("groupName"));
			assignment.setStudentName((String) groupHomeworkAssignment.get("studentName"));
			assignment.setMarks((Integer) groupHomeworkAssignment.get("marks"));
			assignment.setGrades((String) groupHomeworkAssignment.get("grades"));
			assignment.setHwremarks((String) groupHomeworkAssignment.get("hwremarks"));
			wSHomeWorkAssignmentStudentList.add(assignment);
		}
		return wSHomeWorkAssignmentStudentList;
	}

	@GET
	@Path("/findServerDateTime")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public WSServerDateTime findServerDateTime() {
		// Same pattern choice as findById: the defaults are replaced by the organization formats
		// when they are configured.
		SimpleDateFormat dateformatter = new SimpleDateFormat("dd-MM-yyyy");
		SimpleDateFormat timeformatter = new SimpleDateFormat("h:mm a");
		HashMap<String, SimpleDateFormat> map = updateOrganizationFormat();
		if (map.get("dateFormat") != null) {
			dateformatter = map.get("dateFormat");
		}
		if (map.get("timeFormat") != null) {
			timeformatter = map.get("timeFormat");
		}
		WSServerDateTime wsServerDateTime = new WSServerDateTime();
		// The calendar only supplies the JVM default time zone, whose id is returned next to the
		// formatted strings.
		Calendar now = Calendar.getInstance();
		TimeZone timeZone = now.getTimeZone();
		Date date = new Date();
		wsServerDateTime.setServerDate(date);
		wsServerDateTime.setStringServerDate(dateformatter.format(date));
		wsServerDateTime.setStringServerTime(timeformatter.format(date));
		// The three DateUtil strings use fixed layouts that do not depend on the organization
		// formats.
		wsServerDateTime.setStringserverDateTimeDDMMYYYY(DateUtil.getDateDDMMYYYYHHMMAAA(date));
		wsServerDateTime.setServerDateTimeYYYYMMDD(DateUtil.getDateForCbSearchTwelveHR(date));
		wsServerDateTime.setServerDateTimeYYYYMMDDTweentyFourHour(DateUtil.getDateForCbSearch(date));
		wsServerDateTime.setServerTimeZone(timeZone.getID());
		return wsServerDateTime;
	}

	/**
	 * Builds fresh formatters on every call from the organization's settings. The code "DF" (any
	 * case) maps to the "dateFormat" key and "TF" to "timeFormat", each through its enum's
	 * pattern. A later entry with the same code overwrites an earlier one, and a missing code
	 * leaves its key absent so callers keep their default. SimpleDateFormat is not thread-safe, so
	 * new instances per call keep requests from sharing one.
	 */
	private HashMap<String, SimpleDateFormat> updateOrganizationFormat() {
		HashMap<String, SimpleDateFormat> map = new HashMap<>();
		List<IdValueModel> dateTimeFormatters = this.organizationService.findDateTimeFormatter();
		for (IdValueModel formatter : dateTimeFormatters) {
			if (formatter.getCode().equalsIgnoreCase("DF")) {
				map.put("dateFormat", new SimpleDateFormat(DateFormat.fromCodeName(formatter.getValue()).getCodeValue()));
				continue;
			}
			if (formatter.getCode().equalsIgnoreCase("TF")) {
				map.put("timeFormat", new SimpleDateFormat(TimeFormat.fromCodeName(formatter.getValue()).getCodeValue()));
			}
		}
		return map;
	}

	@GET
	@Path("/homeworkAssignmentBulkDocumentDownload")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public String homeworkAssignmentBulkDocumentDownload(@QueryParam("id") Long id, @QueryParam("submissionStatus") String submissionStatus) {
		// The logged-in academy location is passed to the service, which builds the zip and
		// returns its path.
		Long academyLocationId = this.academiaHelper.getLoggedInAcademyLocationId();
		WSUser wsuser = this.academiaHelper.getUserFromTheSecurityContext();
		String filePath = "";
		try {
			filePath = this.courseHomeWorkAssignmentService.createZipFileUpload(id, academyLocationId, submissionStatus);
		} catch (AcademiaApplicationException ex) {
			throw ex;
		}
		// Records the request as an IN_PROGRESS status row for STUDENT, with zero persons, a fixed
		// folder layout and a fixed file name pattern.
		WSBulkDocumentDownloadStatus wsBulkDocumentDownloadStatus = new WSBulkDocumentDownloadStatus();
		wsBulkDocumentDownloadStatus.setRequestedOn(new Date());
		wsBulkDocumentDownloadStatus.setFolderStructureBy("Document Type");
		wsBulkDocumentDownloadStatus.setFileNameFormate("ID_FileName");

		wsBulkDocumentDownloadStatus.setNoOfPerson(0);
		wsBulkDocumentDownloadStatus.setStatus(BulkDocumentEnum.IN_PROGRESS.toValue());
		wsBulkDocumentDownloadStatus.setRequestFor(BulkDocumentRequestForEnum.fromCodeName("STUDENT").toValue());

		BulkDocumentDownloadStatus bulkDocumentDownloadStatus = this.mapper.map(wsBulkDocumentDownloadStatus, BulkDocumentDownloadStatus.class);

		// The requesting user is attached by id only when the security context provides one.
		if (wsuser.getId() != null) {
			User user = new User();
			user.setId(wsuser.getId());
			bulkDocumentDownloadStatus.setLastUpdatedBy(user);
		}
		bulkDocumentDownloadStatus.setFilePath(filePath);
		Long bulkDocID = this.bulkDocumentDownloadStatusService.create(bulkDocumentDownloadStatus);
		// The status row is updated again only when create returned an id.
		if (bulkDocID != null) {
			this.bulkDocumentDownloadStatusService.updateBulkDocumentDownloadStatus(bulkDocID);
		}
		return filePath;
	}

	@POST
	@Path("/generateHomeworkAssignmentReport")
	@Produces({"application/vnd.ms-excel"})
	@Consumes({"application/x-www-form-urlencoded"})
	@PreAuthorize("hasAuthority('COREERP')")
	public Response generateHomeworkAssignmentReport(@FormParam("exportDocumentData") String tabulationRegisterParams) throws JsonParseException, JsonMappingException, IOException, ParseException {
		// The form field carries JSON that is parsed with a new ObjectMapper, and malformed input
		// raises the declared Jackson exceptions.
		ExportDocumentData exportDocumentData = new ObjectMapper().readValue(tabulationRegisterParams, ExportDocumentData.class);
		byte[] xcelFile = this.courseHomeWorkAssignmentService.generateHomeworkAssignmentReport(exportDocumentData);
		Response.ResponseBuilder responseBuilder = Response.ok(xcelFile);
		// The file name joins user id, report title and the current epoch millis; user 7 and title
		// Report give "7_Report_<millis>.xls".
		String filename = "attachment; filename=" + exportDocumentData.getUserId() + "_" + exportDocumentData.getReportTitle() + "_" + (new Date()).getTime() + ".xls";
		responseBuilder.header("Content-Disposition", filename);
		return responseBuilder.build();
	}

	@GET
	@Path("/findHWStudentCount")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public GridData<WSCourseHWStudentAssignment> findHWStudentCount(@QueryParam("hwId") Long hwId, @QueryParam("status") String status,
			@QueryParam("page") Long page, @QueryParam("limit") int limit,
			@QueryParam("sort") String sort) {
		// The page number and limit go into the criteria; a missing limit becomes 0 because the
		// parameter is a primitive int.
		DataListCriteria dataListCriteria = new DataListCriteria();
		dataListCriteria.setSorters(sort);
		dataListCriteria.setPageNo(page);
		dataListCriteria.setRecordPerPage(new Long(limit));
		List<HomeworkAssignmentReportModel> courseHWStudentAssignment = courseHomeWorkAssignmentService.findHWStudentCount(hwId, status, dataListCriteria);
		List<WSCourseHWStudentAssignment> wsHomeworkAssignment = new ArrayList<>(courseHWStudentAssignment.size());
		for (HomeworkAssignmentReportModel detail : courseHWStudentAssignment) {
			wsHomeworkAssignment.add(this.mapper.map(detail, WSCourseHWStudentAssignment.class));
		}
		// The total is found by running the same query again with null criteria and counting every
		// row it returns.
		Long totalCount = (long) this.courseHomeWorkAssignmentService.findHWStudentCount(hwId, status, null).size();
		return new GridData(page, totalCount, wsHomeworkAssignment, limit);
	}

	@GET
	@Path("/findByIds")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "Find by Id", response = WSCourseHomeWorkAssignment.class)
	public List<WSCourseHomeWorkAssignment> findById(@QueryParam("ids") String ids) {
		List<Long> idList = new ArrayList<>();
		List<WSCourseHomeWorkAssignment> wsCourseHomeWorkAssignmentList = new ArrayList<>();
		if (ids != null && !ids.equalsIgnoreCase("")) {
			idList = Arrays.asList(DAOUtil.toLongArray(ids));

		}
		for (Long id : idList) {
			CourseHomeWorkAssignment courseHomeWorkAssignment = this.courseHomeWorkAssignmentService.findById(id);
			SimpleDateFormat dateformatter = new SimpleDateFormat("dd-MM-yyyy");
			SimpleDateFormat timeformatter = new SimpleDateFormat("h:mm a");
			// The organization formats are fetched again for every id in the list.
			HashMap<String, SimpleDateFormat> map = updateOrganizationFormat();
			if (map.get("dateFormat") != null) {
				dateformatter = map.get("dateFormat");
			}
			if (map.get("timeFormat") != null) {
				timeformatter = map.get("timeFormat");
			}
			Set<GroupHomeworkAssignment> groups = courseHomeWorkAssignment.getGroupHomeworkAssignments();
			Set<WSGroupHomeWorkAssignment> assignments = new HashSet<>(groups.size());
			WSCourseHomeWorkAssignment wsCourseHomeWorkAssignment = MappingUtil.includeCustomData(this.mapper, courseHomeWorkAssignment, WSCourseHomeWorkAssignment.class);
			for (GroupHomeworkAssignment ghws : groups) {
				WSGroupHomeWorkAssignment wsGroupHomeWorkAssignment = MappingUtil.includeCustomData(this.mapper, ghws, WSGroupHomeWorkAssignment.class);
				wsGroupHomeWorkAssignment.setStudentNo(ghws.getAdmission().getStudent().getId());
				// The display name is "first last" when a last name exists and the first name
				// alone otherwise; the separate name fields are copied either way.
				if (ghws.getAdmission().getStudent().getLastName() != null) {
					wsGroupHomeWorkAssignment.setStudentName(ghws.getAdmission().getStudent().getFirstName() + " " + ghws.getAdmission().getStudent().getLastName());
					wsGroupHomeWorkAssignment.setFirstName(ghws.getAdmission().getStudent().getFirstName());
					wsGroupHomeWorkAssignment.setMiddleName(ghws.getAdmission().getStudent().getMiddleName());
					wsGroupHomeWorkAssignment.setLastName(ghws.getAdmission().getStudent().getLastName());
				}
				else {
					wsGroupHomeWorkAssignment.setStudentName(ghws.getAdmission().getStudent().getFirstName());
					wsGroupHomeWorkAssignment.setFirstName(ghws.getAdmission().getStudent().getFirstName());
					wsGroupHomeWorkAssignment.setMiddleName(ghws.getAdmission().getStudent().getMiddleName());
					wsGroupHomeWorkAssignment.setLastName(ghws.getAdmission().getStudent().getLastName());
				}
				wsGroupHomeWorkAssignment.setStudentCode(ghws.getAdmission().getStudent().getCode());
				wsGroupHomeWorkAssignment.setAdmissionCode(ghws.getAdmission().getCode());
				assignments.add(wsGroupHomeWorkAssignment);
			}
			wsCourseHomeWorkAssignment.setWsGroupHomeworkAssignments(assignments);
			if (wsCourseHomeWorkAssignment.getPublishDate() != null) {
				wsCourseHomeWorkAssignment.setStringPublishDate(dateformatter.format(wsCourseHomeWorkAssignment.getPublishDate()));

				wsCourseHomeWorkAssignment.setStringPublishTime(timeformatter.format(wsCourseHomeWorkAssignment.getPublishDate()));
			}
			if (wsCourseHomeWorkAssignment.getExtendedDate() != null) {
				wsCourseHomeWorkAssignment.setStringExtendedDate(dateformatter.format(wsCourseHomeWorkAssignment.getExtendedDate()));

				wsCourseHomeWorkAssignment.setStringExtendedTime(timeformatter.format(wsCourseHomeWorkAssignment.getExtendedDate()));
			}
			if (wsCourseHomeWorkAssignment.getDateSubmitted() != null) {
				wsCourseHomeWorkAssignment.setStringSubmittedDate(dateformatter.format(wsCourseHomeWorkAssignment.getDateSubmitted()));

				wsCourseHomeWorkAssignment.setStringSubmittedTime(timeformatter.format(wsCourseHomeWorkAssignment.getDateSubmitted()));
			}
			AdhocMsgEventConfig adhocMsgEventConfig = this.courseHomeWorkAssignmentService.findLatestReadyAdhocMessages(id);
			if (adhocMsgEventConfig != null) {
				wsCourseHomeWorkAssignment.setAdhocMsgDueDate(OrgDateTimeUtils.getFormattedDate(adhocMsgEventConfig.getMsgDueDate()));
				wsCourseHomeWorkAssignment.setAdhocMsgDueTime(OrgDateTimeUtils.getFormattedTime(adhocMsgEventConfig.getMsgDueDate()));
			}
			WSServerDateTime serverDateTime = findServerDateTime();
			wsCourseHomeWorkAssignment.setStringServerTime(serverDateTime.getStringServerTime());

			wsCourseHomeWorkAssignmentList.add(wsCourseHomeWorkAssignment);
		}
		return wsCourseHomeWorkAssignmentList;
	}

	@GET
	@Path("/homeworkAssignmentDetails")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public WSCourseHomeWorkAssignmentDetails homeworkAssignmentDetails(@QueryParam("id") Long id, @QueryParam("studentId") Long studentId) {
		// Returns null when the service finds no assignment for this student.
		HomeworkAssignmentReportDetailsModel homeWorkAssignment = this.courseHomeWorkAssignmentService.findHomeworkAssignmentByAssignmentId(id, studentId);
		if (homeWorkAssignment != null) {
			WSCourseHomeWorkAssignmentDetails returnHomeworkAssignmentDetails = this.mapper.map(homeWorkAssignment, WSCourseHomeWorkAssignmentDetails.class);
			// The document id is sent encrypted, through DAOUtil.encryptData, and only when it is
			// present.
			if (returnHomeworkAssignmentDetails.getDocumentId() != null) {
				returnHomeworkAssignmentDetails.setDocId(DAOUtil.encryptData(returnHomeworkAssignmentDetails.getDocumentId()));
			}
			// The online-submission flag is unboxed and becomes "Yes" or "No" as the assignment
			// status.
			if (homeWorkAssignment.getHwonlineSubmission()) {
				returnHomeworkAssignmentDetails.setAssignmentStatus("Yes");
			}
			else {
				returnHomeworkAssignmentDetails.setAssignmentStatus("No");
			}
			return returnHomeworkAssignmentDetails;
		}
		return null;
	}

	@GET
	@Path("/findHomeworkAssignmentGroupByCourseVariantId")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSHomeWorkAssignmentStudentList> findHomeworkAssignmentGroupByCourseVariantId(@QueryParam("courseVariantId") String courseVariantIds) {
		// A blank or missing variant list returns an empty list; each row must hold non-null Long
		// values for id and groupAssignmentId.
		if (courseVariantIds != null && !courseVariantIds.equalsIgnoreCase("")) {
			List<Long> courseVariantIdList = Arrays.asList(DAOUtil.toLongArray(courseVariantIds));

			List<Map> groupHomeWorkAssignmentList = this.courseHomeWorkAssignmentService.findHomeworkAssignmentGroupByCourseVariantId(courseVariantIdList);
			List<WSHomeWorkAssignmentStudentList> wSHomeWorkAssignmentStudentList = new ArrayList<>(groupHomeWorkAssignmentList.size());
			for (Map groupHomeworkAssignment : groupHomeWorkAssignmentList) {
				WSHomeWorkAssignmentStudentList assignment = new WSHomeWorkAssignmentStudentList();
				assignment.setHomeworkAssignmentId(((Long) groupHomeworkAssignment.get("id")).longValue());
				assignment.setId(((Long) groupHomeworkAssignment.get("groupAssignmentId")).longValue());
				assignment.setGroupName((String) groupHomeworkAssignment.get("groupName"));
				wSHomeWorkAssignmentStudentList.add(assignment);
			}
			return wSHomeWorkAssignmentStudentList;
		}
		return new ArrayList<>();
	}

	@GET
	@Path("/findExistingGroupStudentByAssignmentId")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSStudentListForHomeWorkAssignment> findExistingGroupStudentByAssignmentId(@QueryParam("hwId") Long assignmentId, @QueryParam("groupName") String groupName) {
		// Passes straight to the service with the optional group name.
		return this.courseHomeWorkAssignmentService.findExistingHWStudentByAssignmentId(assignmentId, groupName);
	}

	@GET
	@Path("/checkGroupExistOrNot")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public Boolean checkGroupExistOrNot(@QueryParam("courseVariantId") String courseVariantIds, @QueryParam("groupName") String groupName) {
		// A blank or missing variant list is answered with false without querying.
		if (courseVariantIds != null && !courseVariantIds.equalsIgnoreCase("")) {
			List<Long> courseVariantIdList = Arrays.asList(DAOUtil.toLongArray(courseVariantIds));
			return this.courseHomeWorkAssignmentService.checkGroupExistOrNot(courseVariantIdList, groupName);
		}
		return false;
	}

	@GET
	@Path("/findAssessmentEventByHWAssessmentId")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSNameValue> findAssessmentEventByHWAssessmentId(@QueryParam("hwId") Long hwId, @QueryParam("courseVariantId") Long courseVariantId) {
		// Without an assignment id, an empty list is returned.
		if (hwId == null) {
			return new ArrayList<>();
		}

		// When no course variant is given, the assignment's own variant is used; if the assignment
		// is not found, null goes to the service.
		if (courseVariantId == null) {
			CourseHomeWorkAssignment courseHomeWorkAssignment = this.courseHomeWorkAssignmentService.findById(hwId);
			if (courseHomeWorkAssignment != null) {
				courseVariantId = courseHomeWorkAssignment.getCourseVariant().getId();
			}
		}
		return this.courseHomeWorkAssignmentService.findAssessmentEventByHWAssessmentId(hwId, courseVariantId);
	}

	@GET
	@Path("/getHWAssignmentByAdmissionIdAndPeriodId")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<HomeworkAssignmentReportDetailsModel> getHWAssignmentByAdmissionIdAndPeriodId(@QueryParam("admissionId") Long admissionId, @QueryParam("periodId") Long periodId, @QueryParam("publishDate") String publishDates) {
		Date publishDate = null;
		// The literal text "NULL" means no publish date, just like an absent parameter.
		if (publishDates != null && !publishDates.equals("NULL")) {
			publishDate = DateUtil.parseDateTimeHHMM(publishDates);
		}
		return this.courseHomeWorkAssignmentService.getHWAssignmentByAdmissionIdAndPeriodId(admissionId, periodId, publishDate);
	}

	@GET
	@Path("/getHWAssignmentGridDataForAngularPortal")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP') OR hasAuthority('PUBLIC') ")
	public List<WSHomeWorkAssignmentGridAngularModel> getHWAssignmentGridDataForAngularPortal(@QueryParam("admissionId") Long admissionId, @QueryParam("programId") Long programId, @QueryParam("batchId") Long batchId,
			@QueryParam("periodId") Long periodId, @QueryParam("courseIds") String courseIds, @QueryParam("courseVariantIds") String courseVariantIds) {
		// All six filters are required, and the two id strings must be non-blank; otherwise the
		// result is an empty immutable list.
		if (admissionId != null && programId != null && batchId != null && periodId != null &&
				courseIds != null && !courseIds.equalsIgnoreCase("") &&
				courseVariantIds != null && !courseVariantIds.equalsIgnoreCase("")) {
			List<Long> courseVariantIdsList = Arrays.asList(DAOUtil.toLongArray(courseVariantIds));

			List<Long> courseIdsList = Arrays.asList(DAOUtil.toLongArray(courseIds));
			return this.courseHomeWorkAssignmentService.getHWAssignmentGridDataForAngularPortal(admissionId, programId, batchId, periodId, courseIdsList, courseVariantIdsList);
		}
		return Collections.emptyList();
	}

	@GET
	@Path("/getHWAssignmentViewDataForAngularPortal")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP') OR hasAuthority('PUBLIC') ")
	public WSHomeWorkAssignmentViewAngularModel getHWAssignmentViewDataForAngularPortal(@QueryParam("id") Long id,
			@QueryParam("studentId") Long studentId) {
		// Both ids are required; otherwise the response body is null.
		if (id != null && studentId != null) {
			return this.courseHomeWorkAssignmentService.getHWAssignmentViewDataForAngularPortal(id, studentId);
		}
		return null;
	}

	@GET
	@Path("/getSurveyStatus")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP') OR hasAuthority('PUBLIC') ")
	public Boolean getSurveyStatus(@QueryParam("homeWorkAssignmentId") Long homeWorkAssignmentId, @QueryParam("studentId") Long studentId, @QueryParam("assignmentType") String assignmentType,
			@QueryParam("groupHwAssignmentId") Long groupHwAssignmentId) {
		List<Long> groupStudentIds = new ArrayList<>();
		// The assignment type must be present; "group" (any case) checks every member of the
		// student's group, and any other type checks only the student.
		if (assignmentType.equalsIgnoreCase("group")) {
			groupStudentIds = this.courseHomeWorkAssignmentService.getGroupStudentIds(homeWorkAssignmentId, studentId, groupHwAssignmentId);
		}
		else if (studentId != null) {
			groupStudentIds.add(studentId);
		}
		// With no student ids to check, the answer is true; if the survey service throws, the
		// answer is null rather than false.
		if (groupStudentIds != null && !groupStudentIds.isEmpty()) {
			try {
				return this.academiaLimeSurveyService.areAllSurveysCompleted(groupStudentIds);
			} catch (Exception e) {
				return null;
			}
		}
		return true;
	}
}
