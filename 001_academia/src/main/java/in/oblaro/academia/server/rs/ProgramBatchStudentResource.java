package in.oblaro.academia.server.rs;

import com.wordnik.swagger.annotations.Api;
import com.wordnik.swagger.annotations.ApiOperation;
import com.wordnik.swagger.annotations.ApiParam;

import in.oblaro.academia.common.enumeration.AttendanceType;
import in.oblaro.academia.common.enumeration.ErrorCodeEnum;
import in.oblaro.academia.common.enumeration.FinanceHoldType;
import in.oblaro.academia.common.model.CourseDashletModel;
import in.oblaro.academia.common.model.CourseWiseAttendanceModel;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.model.GridData;
import in.oblaro.academia.common.wsentity.ExportDocumentData;
import in.oblaro.academia.common.wsentity.NominateStudentModel;
import in.oblaro.academia.common.wsentity.StudentInActiveModel;
import in.oblaro.academia.common.wsentity.WSBatchStartEndDate;
import in.oblaro.academia.common.wsentity.WSCalendarHoliday;
import in.oblaro.academia.common.wsentity.WSEmail;
import in.oblaro.academia.common.wsentity.WSEvaluationPlanProgramsModel;
import in.oblaro.academia.common.wsentity.WSMyCourseAngularPortal;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.common.wsentity.WSNameValueModel;
import in.oblaro.academia.common.wsentity.WSOptionalPeriodEnrollment;
import in.oblaro.academia.common.wsentity.WSOptionalPeriodStudent;
import in.oblaro.academia.common.wsentity.WSPlacementCampusStudentsModel;
import in.oblaro.academia.common.wsentity.WSProgramBatchStudent;
import in.oblaro.academia.common.wsentity.WSProgramBatchStudentSectionList;
import in.oblaro.academia.common.wsentity.WSProgramBatchStudents;
import in.oblaro.academia.common.wsentity.WSSectionRosterReportModel;
import in.oblaro.academia.common.wsentity.WSStudentCourseReport;
import in.oblaro.academia.common.wsentity.WSStudentEnroll;
import in.oblaro.academia.common.wsentity.WSTermWiseRegistrationRules;
import in.oblaro.academia.common.wsentity.WSTermWiseRegistrationValidations;
import in.oblaro.academia.common.wsentity.WSTermwiseCourseRegistration;
import in.oblaro.academia.common.wsentity.WSViewSchduleModel;
import in.oblaro.academia.common.wsentity.WSWhatsAppEventModel;
import in.oblaro.academia.common.wsentity.WStudentInfoStatus;
import in.oblaro.academia.server.entity.AcademyLocation;
import in.oblaro.academia.server.entity.Batch;
import in.oblaro.academia.server.entity.CalendarHoliday;
import in.oblaro.academia.server.entity.DropDown;
import in.oblaro.academia.server.entity.PaymentTerm;
import in.oblaro.academia.server.entity.Program;
import in.oblaro.academia.server.entity.ProgramBatchSeatConfiguration;
import in.oblaro.academia.server.entity.ProgramBatchStudent;
import in.oblaro.academia.server.entity.Section;
import in.oblaro.academia.server.exception.AcademiaApplicationException;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.model.EvaluationPlanProgramsModel;
import in.oblaro.academia.server.model.EvaluationPlanRankCourseModel;
import in.oblaro.academia.server.model.ExamEligibleStudentModel;
import in.oblaro.academia.server.model.GridDataModel;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.model.PlacementCampusStudentsModel;
import in.oblaro.academia.server.model.ProgramBatchPeriodStudentModel;
import in.oblaro.academia.server.model.ProgramBatchPeriodStudentSectionModel;
import in.oblaro.academia.server.model.ProgramBatchStudentAPIModel;
import in.oblaro.academia.server.model.ProgramBatchStudentModel;
import in.oblaro.academia.server.model.SectionRosterReportModel;
import in.oblaro.academia.server.model.StudentCourseReport;
import in.oblaro.academia.server.model.StudentDashletModel;
import in.oblaro.academia.server.model.StudentDetailModel;
import in.oblaro.academia.server.service.AcademiaFreshsalesIntegrationService;
import in.oblaro.academia.server.service.AcademyLocationService;
import in.oblaro.academia.server.service.AdmissionService;
import in.oblaro.academia.server.service.BatchService;
import in.oblaro.academia.server.service.BillHeaderService;
import in.oblaro.academia.server.service.CalendarHolidayService;
import in.oblaro.academia.server.service.CompetitiveExamDetailService;
import in.oblaro.academia.server.service.DataGridService;
import in.oblaro.academia.server.service.DropDownService;
import in.oblaro.academia.server.service.OptionalPeriodEnrollmentService;
import in.oblaro.academia.server.service.PlacementJobApplicationService;
import in.oblaro.academia.server.service.ProgramBatchSeatConfigurationService;
import in.oblaro.academia.server.service.ProgramBatchStudentService;
import in.oblaro.academia.server.service.RegistrationTermSetupDetailService;
import in.oblaro.academia.server.service.SectionService;
import in.oblaro.academia.server.service.StudentApplyManageHoldService;
import in.oblaro.academia.server.service.StudentFinanceHoldService;
import in.oblaro.academia.server.service.UserLoginHistoryService;
import in.oblaro.academia.server.service.UserTriggeredEventProcessorService;
import in.oblaro.academia.server.servicerequest.entity.StudentJourney;
import in.oblaro.academia.server.servicerequest.service.StudentJourneyService;
import in.oblaro.academia.server.util.DAOUtil;
import in.oblaro.academia.server.util.DateParam;
import in.oblaro.academia.server.util.ResourceUtils;
import in.oblaro.academia.server.whatsapp.service.WhatsappMessageService;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.stream.Collectors;

import javax.ws.rs.Consumes;
import javax.ws.rs.FormParam;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;
import javax.ws.rs.core.Response.ResponseBuilder;

import org.apache.commons.lang.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.codehaus.jackson.JsonParseException;
import org.codehaus.jackson.map.JsonMappingException;
import org.codehaus.jackson.map.ObjectMapper;
import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.context.annotation.Lazy;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;
import org.springframework.util.CollectionUtils;

/**
 * Spring singleton registered as the JAX-RS resource; one instance serves every request, so all
 * per-call data lives in method locals and no field is assigned after injection.
 */
@Component
@Path("/programBatchStudent")
@Api
public class ProgramBatchStudentResource {

	@Autowired
	private ProgramBatchStudentService programBatchStudentService;
	@Autowired
	private DozerBeanMapper mapper;
	@Autowired
	private AcademiaHelper academiaHelper;
	@Autowired
	StudentFinanceHoldService studentFinanceHoldService;
	@Autowired
	private PlacementJobApplicationService placementJobApplicationService;
	@Autowired
	private RegistrationTermSetupDetailService registrationTermSetupDetailService;
	@Autowired
	private OptionalPeriodEnrollmentService optionalPeriodEnrollmentService;
	@Autowired
	private StudentApplyManageHoldService studentApplyManageHoldService;
	@Autowired
	private BatchService batchService;
	@Autowired
	private ProgramBatchSeatConfigurationService programBatchSeatConfigurationService;
	@Autowired
	private CompetitiveExamDetailService competitiveExamDetailService;
	@Autowired
	@Lazy
	private DataGridService dataGridService;
	@Autowired
	private AcademyLocationService academyLocationService;
	@Autowired
	private CalendarHolidayService calendarHolidayService;
	@Autowired
	private StudentJourneyService studentJourneyService;
	@Autowired
	private BillHeaderService billHeaderService;
    @Autowired
    private UserTriggeredEventProcessorService userTriggeredEventProcessorService;
    @Autowired
	private AdmissionService admissionService;
	@Autowired
	private SectionService sectionService;
	@Autowired
	private AcademiaFreshsalesIntegrationService academiaFreshsalesIntegrationService;
	@Autowired
	private UserLoginHistoryService userLoginHistoryService;
	@Autowired
	private WhatsappMessageService whatsappMessageService;
	@Autowired
	private DropDownService dropDownService;

	/**
	 * Server base URL from the base.server.url property; processWhatsAppMessage prefixes it to an
	 * uploaded document's path to build the link sent with a message.
	 */
	@Value("${base.server.url}")
	private String baseUrl;

	/**
	 * Three named loggers: one for background pushes to the sales integration service, one for
	 * failures while chunking bulk section updates, and one for the WhatsApp message flow, so each
	 * flow can be routed to its own log.
	 */
	private static final Logger ACADEMIA_FRESHSALES_INTEGRATION_LOGGER = LogManager.getLogger("AcademiaFreshsalesIntegrationJobLogger");
	private static final Logger PROGRAMANDCOURSEMODULELOGGER= LogManager.getLogger("ProgramAndCourseModuleLogger");
	private static final Logger WHATSAPPMESSAGELOGGER = LogManager.getLogger("WhatsAppMessageLogger");

	/**
	 * Lists the students of a section and period for section management, with an optional marks
	 * range; the service returns raw Object[] rows, which this method dedupes, filters by marks,
	 * enriches with competitive exam scores and pages in memory.
	 */
	@GET
	@Path("/findByCriteria")
	@Consumes(MediaType.TEXT_PLAIN)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize(value = "hasAuthority('COREERP')")
	public GridData<WSProgramBatchStudentSectionList> findByCriteria(@QueryParam("page") Long page,
			@QueryParam("limit") int limit, @QueryParam("sort") String sort, @QueryParam("periodId") Long periodId,
			@QueryParam("sectionId") Long sectionId, @QueryParam("examType") String examType,
			@QueryParam("examinationNameId") Long examinationNameId, @QueryParam("minMarks") String minMarks,
			@QueryParam("maxMarks") String maxMarks) {
		DataListCriteria dataListCriteria = new DataListCriteria();
		dataListCriteria.setSorters(sort);
		dataListCriteria.setPageNo(page);
		dataListCriteria.setRecordPerPage(new Long(limit));
		// Although the declared element type is ProgramBatchStudent, each element is read below as
		// an Object[] row; index 3 is the program-batch-student id, 11 a person id, 12 a user id
		// and 13 the obtained marks text.
		List<ProgramBatchStudent> programBatchStudents = programBatchStudentService.findByCriteria(null, periodId, sectionId, examType,
				examinationNameId, minMarks, maxMarks);
		Map<Long, String> map= null;
		Map<Long,Long> personIdmap= new HashMap<>();
		if(programBatchStudents!=null&&(!programBatchStudents.isEmpty()))
		{
			// Maps each program-batch-student id to its person id; when several rows share an id,
			// the last row's person id is kept.
			for (Iterator iterator = programBatchStudents.iterator(); iterator.hasNext();) {
				Object[] result = (Object[]) iterator.next();
				personIdmap.put((Long)result[3], (Long)result[11]);
			}
			if(personIdmap!=null&&(!personIdmap.isEmpty()))
			{
				Set<Long> personIds= new HashSet<>();
				// Collects distinct person ids so the score lookup below runs once for the whole
				// page of rows instead of once per row.
				personIdmap.forEach((k,v) -> {
					personIds.add(v);
				});
				// Scores are fetched only when at least one person id exists; otherwise map stays
				// null and no row gets a score.
				if(!personIds.isEmpty())
				map= competitiveExamDetailService.findCompetitiveExamScore(personIds);
			}
		}
		Long size = new Long(programBatchStudentService
				.findByCriteria(null, periodId, sectionId, examType, examinationNameId, minMarks, maxMarks).size());
		List<WSProgramBatchStudentSectionList> wsPStudentSectionLists = new ArrayList<WSProgramBatchStudentSectionList>(
				programBatchStudents.size());
		Set<Long> PBSId = new HashSet<>();
		for (Iterator iterator = programBatchStudents.iterator(); iterator.hasNext();) {

			Object[] result = (Object[]) iterator.next();
			// Bounds default to 0 and 1000; the obtained marks at index 13 are read only when at
			// least one bound is given, otherwise obtnMarks stays null and score stays 0.
			float score = 0, minMark = 0;
			String obtnMarks = null;
			// Empty text and the literal text "null" both count as no lower bound here.
			if (minMarks != null && !minMarks.equals("") && !minMarks.equals("null") && minMarks != null) {
				minMark = Float.parseFloat(minMarks);
				obtnMarks = (String) result[13];
			}
			float maxMark = 1000;
			if (maxMarks != null && !maxMarks.equals("") && !maxMarks.equals("null") && maxMarks != null) {
				maxMark = Float.parseFloat(maxMarks);
				obtnMarks = (String) result[13];
			}
			Boolean isNumber = true;
			// Marks text that does not parse as a float sets isNumber false, which keeps that row
			// out of the marks-filtered branch below; blank marks give score 0.
			if (obtnMarks != null && !obtnMarks.equals("")) {
				try {
					score = Float.parseFloat(obtnMarks);
				} catch (NumberFormatException ex) {
					isNumber = false;
				}
			} else {
				score = 0;
			}

			// With neither bound supplied (null or empty), every row is taken without any marks
			// check; a literal "null" bound does not count as absent in this test, so only the
			// marks filter further down can take such a row.
			if ((minMarks == null || minMarks.equals("")) && (maxMarks == null || maxMarks.equals(""))) {
				WSProgramBatchStudentSectionList wsProgramBatchStudentSectionList = new WSProgramBatchStudentSectionList();
				wsProgramBatchStudentSectionList.setStudentName((String) result[0]);
				wsProgramBatchStudentSectionList.setAdmissionId((String) result[1]);
				wsProgramBatchStudentSectionList.setSection((String) result[2]);
				wsProgramBatchStudentSectionList.setId((Long) result[3]);
				wsProgramBatchStudentSectionList.setSectionTransferAllowed((Boolean) result[4]);
				wsProgramBatchStudentSectionList.setStudentId((String) result[5]);
				wsProgramBatchStudentSectionList.setEnrolledDate((Date) result[6]);
				wsProgramBatchStudentSectionList.setAdmissionIds((Long) result[7]);
				wsProgramBatchStudentSectionList.setFirstName((String) result[8]);
				wsProgramBatchStudentSectionList.setMiddleName((String) result[9]);
				wsProgramBatchStudentSectionList.setLastName((String) result[10]);
				wsProgramBatchStudentSectionList.setUserId((Long) result[12]);
				wsProgramBatchStudentSectionList.setSectionId(sectionId);
				// The score is found in two steps, from the program-batch-student id to the person
				// id and then to the score, so a row gets a score only if its person had one.
				if(map!=null&& map.containsKey(personIdmap.get((Long) result[3])))
				wsProgramBatchStudentSectionList.setScore(map.get(personIdmap.get((Long) result[3])));
				// PBSId keeps the first row per program-batch-student id; later rows for the same
				// student, such as one per exam, are skipped.
				if(!PBSId.contains((Long) result[3]))
				wsPStudentSectionLists.add(wsProgramBatchStudentSectionList);
				PBSId.add((Long) result[3]);
			}
			// Marks filter. Example: minMarks "40", maxMarks "" gives minMark 40 and maxMark 1000;
			// a row with "55" is kept, while "35", "abc", blank or "0" are dropped, because a
			// score of exactly 0 never passes.
			if (score != 0 && score >= minMark && score <= maxMark && isNumber) {

				WSProgramBatchStudentSectionList wsProgramBatchStudentSectionList = new WSProgramBatchStudentSectionList();
				wsProgramBatchStudentSectionList.setStudentName((String) result[0]);
				wsProgramBatchStudentSectionList.setAdmissionId((String) result[1]);
				wsProgramBatchStudentSectionList.setSection((String) result[2]);
				wsProgramBatchStudentSectionList.setId((Long) result[3]);
				wsProgramBatchStudentSectionList.setSectionTransferAllowed((Boolean) result[4]);
				wsProgramBatchStudentSectionList.setStudentId((String) result[5]);
				wsProgramBatchStudentSectionList.setEnrolledDate((Date) result[6]);
				wsProgramBatchStudentSectionList.setAdmissionIds((Long) result[7]);
				wsProgramBatchStudentSectionList.setFirstName((String) result[8]);
				wsProgramBatchStudentSectionList.setMiddleName((String) result[9]);
				wsProgramBatchStudentSectionList.setLastName((String) result[10]);
				wsProgramBatchStudentSectionList.setUserId((Long) result[12]);
				wsProgramBatchStudentSectionList.setSectionId(sectionId);
				if(map!=null&& map.containsKey(personIdmap.get((Long) result[3])))
				wsProgramBatchStudentSectionList.setScore(map.get(personIdmap.get((Long) result[3])));
				if(!PBSId.contains((Long) result[3]))
				wsPStudentSectionLists.add(wsProgramBatchStudentSectionList);
				PBSId.add((Long) result[3]);
			}
		}

		// Reads the saved grid settings for the fixed section grid on portal 1 to find any
		// configured default sort.
		GridDataModel dataGridModel = new GridDataModel();
		dataGridModel.setGridName("Academia.view.coursetransaction.sectionmanagement.ProgramBatchSectionStudentGrid");
		dataGridModel.setPortalId(1l);
		List<GridDataModel> modelList = dataGridService.findGridData(null, dataGridModel);
		
		String sortedColumn = null;
		String orderBy = null;

		// Sort column and direction are returned only when the first saved configuration has
		// sorting switched on; otherwise both stay null.
		if (modelList != null && !modelList.isEmpty()
				&& Boolean.TRUE.equals(modelList.get(0).getEnableSortingConfig())) {
			sortedColumn = modelList.get(0).getSortedColumn();
			orderBy = modelList.get(0).getOrderBy();
		}
		GridData<WSProgramBatchStudentSectionList> gridDataModel = new GridData<>();
		// Pagination happens here over the full deduplicated list, so page must be supplied, as
		// intValue is called on it directly.
		gridDataModel = gridDataModel.customPagination(page.intValue(), wsPStudentSectionLists.size(),
				wsPStudentSectionLists, limit);
		gridDataModel.setOrderBy(orderBy);
		gridDataModel.setSortedColumn(sortedColumn);
		return gridDataModel;
	}

	/**
	 * Moves a list of students into one section for one period in chunks, after a section-capacity
	 * check and after dropping students whose admission carries a program-batch-section hold;
	 * returns "SUCCESS", a service message, "seat capacity full" or "PARTIAL_SUCCESS: " followed
	 * by the held student codes.
	 */
	@POST
	@Consumes(MediaType.APPLICATION_JSON)
	@Path("/update")
	@PreAuthorize(value = "hasAuthority('COREERP')")
	public String updateStudentDetails(List<WSProgramBatchStudent> wsProgramBatchStudents,
			@QueryParam("dateOfTransfer") DateParam dateOfTransfer,
			@QueryParam("whetherRetainData") Boolean whetherRetainData) {
		String msg = "", tempMsg = "";
		List<String> studentCodesWithPBSHold = new ArrayList<>();
		String holdCsv  ="";
		List<ProgramBatchStudent> programBatchStudents = new ArrayList<>();
		for (WSProgramBatchStudent batchStudent : wsProgramBatchStudents) {
			ProgramBatchStudent programBatchStudent = mapper.map(batchStudent, ProgramBatchStudent.class);
			programBatchStudents.add(programBatchStudent);
		}
		
		// The first element decides period and section for the whole request, so every element is
		// expected to target the same section and period; an empty list fails at get(0).
		ProgramBatchStudent batchStudent = programBatchStudents.get(0);
		Long periodId = batchStudent.getProgramBatchPeriodConfiguration().getId();
		Long sectionId = batchStudent.getSection().getId();
		// The section's maximum capacity is carried in the sequence field of the returned
		// name-value object.
		WSNameValue wsSection = sectionService.findSectionMaxCapacityAndIdById(batchStudent.getSection().getId());
		Integer studentEnrolled = programBatchStudentService.studentEnrollementCount(sectionId, periodId);
		// Counts incoming students before any are removed for holds. Example: 28 already enrolled
		// plus 3 incoming makes 31, and with maxCapacity 30 the request stops with "seat capacity
		// full"; a null capacity skips the check.
		studentEnrolled = studentEnrolled + programBatchStudents.size();
		Integer maxCapacity = wsSection.getSequence();	
		Section section = new Section();
		section.setId(sectionId);
		if (maxCapacity != null && maxCapacity < studentEnrolled) {
			return "seat capacity full";
		}
		   // Admission ids of all incoming students with nulls filtered out, used for a single
		   // hold lookup.
		   List<Long> admissionsIds = programBatchStudents.stream()
	                .map(pbs -> pbs.getAdmission().getId())
	                .filter(Objects::nonNull)
	                .collect(Collectors.toList());

	        List<Long> admissionIdsWithPBSHold = studentApplyManageHoldService
	                .getAdmissionIdsWithProgramBatchSectionHold(admissionsIds);
	        int removedCount = 0;
	        if (admissionIdsWithPBSHold != null && !admissionIdsWithPBSHold.isEmpty()) {
	            studentCodesWithPBSHold =  admissionService.findStudentCodeByAdmissionIds(admissionIdsWithPBSHold);
	            Set<Long> holdSet = new HashSet<>(admissionIdsWithPBSHold);
	            // The held count is taken before removeIf runs, because after removal those
	            // students are no longer in the list to count.
	            removedCount = (int) programBatchStudents.stream()
	                    .filter(pbs -> holdSet.contains(pbs.getAdmission().getId()))
	                    .count();
	            programBatchStudents.removeIf(pbs -> holdSet.contains(pbs.getAdmission().getId()));
	            		 // Student codes of held admissions joined with commas, for example
	            		 // "S1,S2", which are reported back in a PARTIAL_SUCCESS reply.
	            		 holdCsv = String.join(",", studentCodesWithPBSHold);
	        }
	        int remainingCount = programBatchStudents.size();
	        // When every incoming student is held, nothing is updated and only the held codes are
	        // returned.
	        if (remainingCount == 0) {
	            return "PARTIAL_SUCCESS: " + holdCsv;
	        }
		// Updates run in chunks of 100. dateOfTransfer must be supplied, since getDate is called
		// on it for each chunk.
		for (List<ProgramBatchStudent> programBatchStudent : choppedProgramBatchStudentStudentsList(programBatchStudents, 100)) {
			tempMsg = programBatchStudentService.updateStudentDetails(programBatchStudent, dateOfTransfer.getDate(),
					whetherRetainData,section);
			// A capacity failure from the service ends the loop at once; chunks already processed
			// keep their changes.
			if (tempMsg.equalsIgnoreCase("seat capacity full"))
				return tempMsg;
			// A non-SUCCESS message always overwrites msg, while SUCCESS is taken only if msg is
			// still empty, so the last failure wins. Example: SUCCESS, "ERR_A", SUCCESS gives
			// "ERR_A".
			if (!tempMsg.equalsIgnoreCase("SUCCESS")) {
				msg = tempMsg;
			} else {
				if (msg.equalsIgnoreCase("") && tempMsg.equalsIgnoreCase("SUCCESS")) {
					msg = tempMsg;
				}
			}
		}
		    // When some students were skipped for holds and every chunk succeeded, the reply lists
		    // the held codes instead of plain SUCCESS.
		    if (removedCount > 0 && remainingCount > 0 && "SUCCESS".equalsIgnoreCase(msg)) {
	            return "PARTIAL_SUCCESS: " + holdCsv;
	        }
		return msg;
	}

	/**
	 * Splits a list into consecutive sublists of at most count elements, each copied into its own
	 * ArrayList so it does not depend on the source list. Example: 250 items and count 100 give
	 * sizes 100, 100 and 50. count must be positive. Any exception is logged, and the parts built
	 * so far are returned.
	 */
	private List<List<ProgramBatchStudent>> choppedProgramBatchStudentStudentsList(List<ProgramBatchStudent> list,final int count) {
		List<List<ProgramBatchStudent>> parts = new ArrayList<List<ProgramBatchStudent>>();
		try {
			final int N = list.size();
			for (int i = 0; i < N; i += count) {
				parts.add(new ArrayList<ProgramBatchStudent>(list.subList(i, Math.min(N, i + count))));
			}
		} catch (Exception e) {
			PROGRAMANDCOURSEMODULELOGGER.error(e.getMessage());
		}
		list = null;
		return parts;
	}
	
	/**
	 * Lists admissions for a period and batch as id/code pairs; the id comes from the map key
	 * "admssionId" exactly as spelled, and the label comes from "code".
	 */
	@GET
	@Path("/findAdmissionDetailsByPeriodIdAndCourseId")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize(value = "hasAuthority('COREERP')")
	public List<WSNameValue> findStudentAdmissionDetails(@QueryParam("periodId") Long periodId,
			@QueryParam("batchId") Long batchId) {
		List<Map> admissionDetails = programBatchStudentService.findStudentAdmissionDetails(periodId, batchId, null);
		List<WSNameValue> values = new ArrayList<WSNameValue>(admissionDetails.size());
		for (Map map : admissionDetails) {
			WSNameValue value = new WSNameValue();
			value.setId((Long) map.get("admssionId"));
			value.setValue((String) map.get("code"));
			values.add(value);
		}
		return values;
	}

	/**
	 * Uses the same service query as the admission lookup, narrowed to one admission, and labels
	 * each entry "firstName lastName"; a missing name part appears as the text "null", following
	 * Java string concatenation.
	 */
	@GET
	@Path("/findStudentDetails")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize(value = "hasAuthority('COREERP')")
	public List<WSNameValue> findStudentDetails(@QueryParam("periodId") Long periodId,
			@QueryParam("batchId") Long batchId, @QueryParam("admissionId") Long admissionId) {
		List<Map> studentDetails = programBatchStudentService.findStudentAdmissionDetails(periodId, batchId,
				admissionId);
		List<WSNameValue> values = new ArrayList<WSNameValue>(studentDetails.size());
		for (Map map : studentDetails) {
			WSNameValue value = new WSNameValue();
			value.setId((Long) map.get("studentId"));
			String stuName = map.get("firstName") + " " + map.get("lastName");
			value.setValue(stuName);
			values.add(value);
		}
		return values;
	}

	/**
	 * Returns the distinct programs a student is enrolled in, optionally limited to
	 * comma-separated academy locations, falling back to inactive enrollments when no active ones
	 * exist; onlyCurrentRecords defaults to true.
	 */
	@GET
	@Path("/findProgramsByStudentId")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize(value = "hasAuthority('COREERP')")
	public List<WSNameValue> findProgramsByStudentId(@QueryParam("studentId") Long studentId,
			@QueryParam("academyLocationIds") String academyLocationIds,
			@ApiParam(value = "Only Current Records", required = true) @QueryParam("onlyCurrentRecords") Boolean onlyCurrentRecords) {
		if (onlyCurrentRecords == null) {
			onlyCurrentRecords = true;
		}
		Set<Long> batchIds = new HashSet<>();
		Set<Long> programIds = new HashSet<>();
		List<Long> academyLocationIdList = new ArrayList<>();
		if (academyLocationIds != null && !academyLocationIds.equalsIgnoreCase("")) {
			academyLocationIdList = Arrays.asList(DAOUtil.toLongArray(academyLocationIds));
		}
		List<ProgramBatchStudent> programBatchStudents = programBatchStudentService.findByStudentId(studentId,
				academyLocationIdList, onlyCurrentRecords);
		// Inactive records are consulted only when the active lookup returns null or empty, so a
		// student with any active enrollment never sees inactive ones here.
		if (programBatchStudents == null || programBatchStudents.isEmpty()) {
			programBatchStudents = programBatchStudentService.findByInactiveStudentId(studentId, academyLocationIdList,
					onlyCurrentRecords, null);
		}
		List<WSNameValue> programs = new ArrayList<WSNameValue>(programBatchStudents.size());
		for (ProgramBatchStudent programBatchStudent : programBatchStudents) {
			// An enrollment is skipped if its program or its batch was already added, so a second
			// batch of the same program, or a batch shared across programs, appears once.
			if (!programIds.contains(programBatchStudent.getBatch().getProgram().getId())
					&& !batchIds.contains(programBatchStudent.getBatch().getId())) {
				Program program = programBatchStudent.getBatch().getProgram();
				WSNameValue nameValue = mapper.map(program, WSNameValue.class);
				// The admission id is sent back in the sequence field; going through toString and
				// Integer.valueOf means an id outside the int range throws NumberFormatException.
				nameValue.setSequence(
						Integer.valueOf(programBatchStudent.getAdmission().getId().toString()));
				programs.add(nameValue);
				batchIds.add(programBatchStudent.getBatch().getId());
				programIds.add(program.getId());
			}
		}
		return programs;
	}

	/**
	 * Lists programs the student may still apply for at one academy location, mapped to id/name
	 * pairs; choosing which programs qualify is left to the service.
	 */
	@GET
	@Path("/findApplicableProgramsForStudent")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize(value = "hasAuthority('COREERP')")
	public List<WSNameValue> findApplicableProgramsForStudent(@QueryParam("studentId") Long studentId,
			@QueryParam("academyLocationId") Long academyLocationId) {
		List<Program> programs = programBatchStudentService.findApplicableProgramsForStudent(studentId,
				academyLocationId);
		List<WSNameValue> wsPrograms = new ArrayList<WSNameValue>(programs.size());
		for (Program program : programs) {
			wsPrograms.add(mapper.map(program, WSNameValue.class));
		}
		return wsPrograms;
	}

	/**
	 * Returns the attendance roster for a section on a date, session and attendance type at the
	 * logged-in academy location, with the grid's saved sort settings attached to the first row.
	 */
	@GET
	@Path("/getStudentListBySectionId")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize(value = "hasAuthority('COREERP')")
	public List<Map> getStudentList(@QueryParam("sectionId") Long sectionId, @QueryParam("date") DateParam date,
			@QueryParam("sessionNo") Integer sessionNo, @QueryParam("attendanceType") String attendanceType,
			@QueryParam("portalId") Long portalId) {

		Long alId = academiaHelper.getLoggedInAcademyLocationId();
		Date attendanceDate = null;
		if (date != null) {
			attendanceDate = date.getDate();
		}
		// A null attendanceType leaves the type null and passes no type filter; otherwise the code
		// name is resolved through AttendanceType.fromCodeName.
		AttendanceType atype = null;
		if (attendanceType != null) {
			atype = AttendanceType.fromCodeName(attendanceType);
		}

		GridDataModel dataGridModel = new GridDataModel();
		// Portal 1 and portal 2 each map to a different attendance grid name; any other portal
		// leaves the grid name unset, so the settings lookup runs with only the portal id.
		if (portalId != null && portalId == 1L) {
			dataGridModel.setGridName("Academia.view.attendance.StudentAttendanceGrid");
		} else if (portalId != null && portalId == 2L) {
			dataGridModel.setGridName("Academia.view.facultyPortal.attendance.CaptureAttendanceGrid");
		}
		dataGridModel.setPortalId(portalId);

		List<GridDataModel> modelList = dataGridService.findGridData(null, dataGridModel);
		
		String sortedColumn = null;
		String orderBy = null;

		if (modelList != null && !modelList.isEmpty()
				&& Boolean.TRUE.equals(modelList.get(0).getEnableSortingConfig())) {
			sortedColumn = modelList.get(0).getSortedColumn();
			orderBy = modelList.get(0).getOrderBy();
		}

		// The true argument and the portal id are passed straight through; their effect on which
		// students are listed is decided by the service.
		List<Map> findBySectionIdMap = programBatchStudentService.findBySectionId(sectionId, attendanceDate, alId,
				sessionNo, true, atype,portalId);
		// Sort settings ride on the first row's map rather than in a wrapper, so callers must read
		// them from element 0; an empty roster carries no sort settings.
		if (findBySectionIdMap != null && !findBySectionIdMap.isEmpty()) {
			findBySectionIdMap.get(0).put("sortedColumn", sortedColumn);
			findBySectionIdMap.get(0).put("orderBy", orderBy);
		}
		return findBySectionIdMap;
	}

	/**
	 * Pass-through to the service's list of students eligible for completion; it takes no filters,
	 * so which students qualify is decided entirely by the service.
	 */
	@GET
	@Path("/findStudentsEligibleForCompletion")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize(value = "hasAuthority('COREERP')")
	public List<Map> findStudentEligibleForCompletion() {
		return programBatchStudentService.findStudentEligibleForCompletion();
	}

	/**
	 * Builds one flat map per enrollment of a student or admission, covering batch, program,
	 * period, section, location and registration settings, and filters by program, period and
	 * location in memory; returns null when neither studentId nor admissionId is a positive value.
	 */
	@GET
	@Path("/findAllProgramsByStudentId")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize(value = "hasAuthority('COREERP')")
	public List<Map<String, Object>> findAllProgramsByStudentId(@ApiParam(value = "Student Id", required = true) @QueryParam("studentId") Long studentId,
	        @ApiParam(value = "Admission Id", required = true) @QueryParam("admissionId") Long admissionId,
	        @ApiParam(value = "Academy Location Id", required = true) @QueryParam("academyLocationId") Long academyLocationId,
	        @ApiParam(value = "Program Id", required = true) @QueryParam("programId") Long programId,
	        @ApiParam(value = "Period Id", required = true) @QueryParam("periodId") Long periodId,
	        @ApiParam(value = "Only Current Records", required = true) @QueryParam("onlyCurrentRecords") Boolean onlyCurrentRecords,
	        @QueryParam("name") String name,
	        @QueryParam("academicTermId") Long academicTermId) {

	    // Unlike the other program lookups here, onlyCurrentRecords defaults to false, so past
	    // enrollments are included unless the caller asks otherwise.
	    if (onlyCurrentRecords == null) {
	        onlyCurrentRecords = Boolean.FALSE;
	    }

	    if ((studentId != null && studentId != 0) || (admissionId != null && admissionId != 0)) {
	        List<ProgramBatchPeriodStudentModel> records = programBatchStudentService.findAllProgramsOfStudent(
	                studentId, admissionId, onlyCurrentRecords, academyLocationId, programId, name,academicTermId);

	        // Batch-load registration rules and related data
	        Set<Long> registrationSetupIds = records.stream()
	                .filter(student -> student.getRegistrationProcessReq() != null && student.getRegistrationProcessReq())
	                .map(ProgramBatchPeriodStudentModel::getRegistrationTermSetupDetailId)
	                .collect(Collectors.toSet());

	        // These maps start empty and are filled only when some record needs registration, so
	        // the lookups below fall back to false without null checks failing.
	        Map<Long, Boolean> profileUpdateApplicableMap = new HashMap<>();
	        Map<Long, Boolean> documentApplicableMap = new HashMap<>();
	        Map<Long, List<WSTermWiseRegistrationRules>> registrationRuleMap = new HashMap<>();

	        if (registrationSetupIds != null && !registrationSetupIds.isEmpty()) {
	            profileUpdateApplicableMap = registrationTermSetupDetailService.getProfileUpdateApplicableStatus(registrationSetupIds);
	            documentApplicableMap = registrationTermSetupDetailService.getDocumentApplicableStatus(registrationSetupIds);
	            registrationRuleMap = registrationTermSetupDetailService.getRegistrationRules(registrationSetupIds);
	        }

	        List<Map<String, Object>> mapList = new ArrayList<>(records.size());

	        for (ProgramBatchPeriodStudentModel programBatchStudent : records) {
	            Map<String, Object> map = new HashMap<>();

	            // "id" is first set to the batch id and overwritten with the program id a few
	            // lines later, so the map returned always carries the program id under "id".
	            map.put("id", programBatchStudent.getBatchId());
	            map.put("batchId", programBatchStudent.getBatchId());
	            map.put("batchName", programBatchStudent.getBatchName());
	            map.put("admissionId", programBatchStudent.getAdmissionId());

	            // Filters run while the map is being built; a skipped record's partly filled map
	            // is simply dropped and never reaches mapList.
	            if (programId != null && !programId.equals(programBatchStudent.getProgramId())) {
	                continue;
	            }
	            map.put("id", programBatchStudent.getProgramId());
	            map.put("programId", programBatchStudent.getProgramId());
	            map.put("programName", programBatchStudent.getProgramName());
	            map.put("programCode", programBatchStudent.getProgramCode());

	            if (periodId != null && !periodId.equals(programBatchStudent.getPeriodId())) {
	                continue;
	            }
	            map.put("periodId", programBatchStudent.getPeriodId());
	            map.put("periodName", programBatchStudent.getProgramPeriodName());
	            // Section keys are present only when the enrollment has a section, so callers must
	            // treat sectionId and sectionCode as optional keys.
	            if (programBatchStudent.getSectionId() != null) {
	                map.put("sectionId", programBatchStudent.getSectionId());
	                map.put("sectionCode", programBatchStudent.getSectionCode());
	            }
	            map.put("isCurrentPeriod", programBatchStudent.getIsCurrentPeriod());
	            map.put("isCurrentSection", programBatchStudent.getIsCurrentSection());
	            map.put("exitDate", programBatchStudent.getExitDate());

	            if (academyLocationId != null && !academyLocationId.equals(programBatchStudent.getAcademyLocationId())) {
	                continue;
	            }

	            map.put("academyLocationId", programBatchStudent.getAcademyLocationId());
	            map.put("academyLocation", programBatchStudent.getAcademyLocationName());

	            // Registration process handling
	            map.put("registrationProcessReq", programBatchStudent.getRegistrationProcessReq());

	            // Registration details are added only when the record's registration flag is true;
	            // otherwise both applicability flags are set to false and no rule keys appear.
	            if (programBatchStudent.getRegistrationProcessReq() != null && programBatchStudent.getRegistrationProcessReq()) {
	                // Registration term details, taken from the first term only
	                List<WSTermwiseCourseRegistration> termwiseCourseRegistrations = registrationTermSetupDetailService
	                        .getRegistrationTermListBySetupId(programBatchStudent.getRegistrationTermSetupDetailId());

	                if (termwiseCourseRegistrations != null) {
	                    // The loop copies the first term's dates, name and add/drop flags and then
	                    // breaks, so later terms in the setup are never read.
	                    for (WSTermwiseCourseRegistration wsTermwiseCourseRegistration : termwiseCourseRegistrations) {
	                        if (wsTermwiseCourseRegistration.getStudentEndDateTime() != null) {
	                            map.put("student_registration_end_date", wsTermwiseCourseRegistration.getStudentEndDateTime());
	                        }
	                        if (wsTermwiseCourseRegistration.getStudentStartDateTime() != null) {
		                    	map.put("student_registration_start_date", wsTermwiseCourseRegistration.getStudentStartDateTime());
						}
						if(wsTermwiseCourseRegistration.getTermName() != null){
							map.put("registration_name", wsTermwiseCourseRegistration.getTermName());
						}
						map.put("whether_allow_Add", wsTermwiseCourseRegistration.getWhetherAllowAdd());
						map.put("whether_allow_drop", wsTermwiseCourseRegistration.getWhetherAllowDrop());
						break;
					    }
					}

	                // Profile update applicability
	                if (profileUpdateApplicableMap != null
	                        && !profileUpdateApplicableMap.isEmpty()
	                        && profileUpdateApplicableMap.containsKey(programBatchStudent.getRegistrationTermSetupDetailId())) {
	                    map.put("isProfileUpdateApplicable", profileUpdateApplicableMap.get(programBatchStudent.getRegistrationTermSetupDetailId()));
	                } else {
	                    map.put("isProfileUpdateApplicable", Boolean.FALSE);
	                }

	                // Document applicability
	                if (documentApplicableMap != null
	                        && !documentApplicableMap.isEmpty()
	                        && documentApplicableMap.containsKey(programBatchStudent.getRegistrationTermSetupDetailId())) {
	                    map.put("isDocumentApplicable", documentApplicableMap.get(programBatchStudent.getRegistrationTermSetupDetailId()));
	                } else {
	                    map.put("isDocumentApplicable", Boolean.FALSE);
	                }

	                // Registration rules and validations
	                if (programBatchStudent.getRegistrationTermSetupDetailId() != null) {
	                    // Registration rules
	                    List<WSTermWiseRegistrationRules> registrationRulesList = registrationTermSetupDetailService
	                            .getTermWiseRegistrationRules(programBatchStudent.getRegistrationTermSetupDetailId());

	                    if (registrationRulesList != null && !registrationRulesList.isEmpty()) {
	                        // Rule name becomes a key with its mandatory flag as value;
	                        // Collectors.toMap throws IllegalStateException when two rules share a
	                        // name and NullPointerException on a null flag.
	                        Map<String, Object> rulesMap = registrationRulesList.stream()
	                                .collect(Collectors.toMap(
	                                        WSTermWiseRegistrationRules::getRegistrationRule,
	                                        WSTermWiseRegistrationRules::getWhetherMandatory));

	                        // Special handling for Course Group rule
	                        for (WSTermWiseRegistrationRules rule : registrationRulesList) {
	                            if (rule.getRegistrationRule().equalsIgnoreCase("Course Group")
	                                    && rule.getWhetherMandatory()
	                                    && rule.getMaximumModuleGroup() != null) {
	                                rulesMap.put("maximumModuleGroup", rule.getMaximumModuleGroup());
	                                rulesMap.put("minimumModuleGroup", rule.getMinimumModuleGroup());
	                                break;
	                            }
	                        }

	                        rulesMap.put("registrationSetupId", programBatchStudent.getRegistrationTermSetupDetailId());
	                        // Rule keys are merged straight into the record map, so a rule named
	                        // like an existing key, such as "programId", replaces that value.
	                        map.putAll(rulesMap);
	                    }

	                    // Registration validations
	                    List<WSTermWiseRegistrationValidations> registrationValidationsList = registrationTermSetupDetailService
	                            .getTermWiseRegistrationValidations(programBatchStudent.getRegistrationTermSetupDetailId());

	                    if (registrationValidationsList != null && !registrationValidationsList.isEmpty()) {
	                        // Validation names are merged into the same map after the rules, so a
	                        // validation sharing a rule's name overwrites the rule's flag; both
	                        // steps write the same registrationSetupId.
	                        Map<String, Object> rulesMap = registrationValidationsList.stream()
	                                .collect(Collectors.toMap(
	                                        WSTermWiseRegistrationValidations::getRegistrationValidation,
	                                        WSTermWiseRegistrationValidations::getWhetherMandatory));

	                        rulesMap.put("registrationSetupId", programBatchStudent.getRegistrationTermSetupDetailId());
	                        map.putAll(rulesMap);
	                    }
	                }
	            } else {
	                map.put("isProfileUpdateApplicable", Boolean.FALSE);
	                map.put("isDocumentApplicable", Boolean.FALSE);
	            }
	            mapList.add(map);
	        }

	        return mapList;
	    }
	    return null;
	}

	/**
	 * Paged list of students by program, batch, period and section, optionally narrowed by
	 * comma-separated section ids; the query runs twice, once paged and once unpaged for the total
	 * count.
	 */
	@GET
	@Path("/findStudentsByCriteria")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize(value = "hasAuthority('COREERP')")
	public GridData<WSProgramBatchStudents> gridData(@QueryParam("page") Long page, @QueryParam("limit") int limit,
			@QueryParam("sort") String sort, @QueryParam("programId") Long programId,
			@QueryParam("batchId") Long batchId, @QueryParam("periodId") Long periodId,
			@QueryParam("sectionId") Long sectionId, @QueryParam("sectionIds") String sectionIds) {

		// page defaults to 1 so both the criteria and the GridData constructor receive a value.
		if (page == null) {
			page = 1l;
		}
		DataListCriteria dataListCriteria = ResourceUtils.getDataListCriteria(sort, page, limit);
		List<Long> sectionIdList = new ArrayList<>();
		if (sectionIds != null && !sectionIds.trim().equalsIgnoreCase("")) {
			sectionIdList = Arrays.asList(DAOUtil.toLongArray(sectionIds));
		}
		List<WSProgramBatchStudents> wsProgramBatchStudents = new ArrayList<>();
		List<ProgramBatchStudent> programBatchStudents = programBatchStudentService
				.getStudentListByCriteria(dataListCriteria, programId, batchId, periodId, sectionId, sectionIdList, null);

		for (ProgramBatchStudent programBatchStudent : programBatchStudents) {
			wsProgramBatchStudents.add(mapper.map(programBatchStudent, WSProgramBatchStudents.class));
		}

		// The count query passes null criteria so it returns every matching row; its size becomes
		// the grid's total, which costs a second full read.
		Long totalCount = Long.valueOf(programBatchStudentService
				.getStudentListByCriteria(null, programId, batchId, periodId, sectionId, sectionIdList, null).size());

		return new GridData<>(page, totalCount, wsProgramBatchStudents, limit);
	}

	/**
	 * Lists students linked to a placement campus for a grid; unless whetherAllowed is true,
	 * students whose admissions already hold an offer are left out, and the result is paged in
	 * memory.
	 */
	@GET
	@Path("/findStudentsRecordByPlacementCampusId")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize(value = "hasAuthority('COREERP')")
	public GridData<WSPlacementCampusStudentsModel> findStudentsRecordByPlacementCampusId(@QueryParam("page") Long page,
			@QueryParam("limit") int limit, @QueryParam("sort") String sort,
			@QueryParam("placementCampusId") Long placementCampusId,
			@QueryParam("whetherAllowed") Boolean whetherAllowed) {
		List<PlacementCampusStudentsModel> campusStudentsModelList = programBatchStudentService
				.findStudentsRecordByPlacementCampusId(placementCampusId, null);
		List<WSPlacementCampusStudentsModel> wsCampusStudentsModelList = new ArrayList<>(
				campusStudentsModelList.size());
		List<Long> admissionIds = new ArrayList<>();
		if (campusStudentsModelList != null && !campusStudentsModelList.isEmpty()) {
			for (PlacementCampusStudentsModel placementCampusStudentsModel : campusStudentsModelList) {
				admissionIds.add(placementCampusStudentsModel.getAdmissionId());
			}
			// A null whetherAllowed counts as not allowed. Example: admissions 1, 2 and 3 with an
			// offer on 2 return only 1 and 3.
			if (!Boolean.TRUE.equals(whetherAllowed)) {
				List<Long> admissionList = placementJobApplicationService.findByAllOfferedStudentByAddmissionId(admissionIds);
				HashSet<Long> admissionIdSet = new HashSet<>(admissionList);
				for (PlacementCampusStudentsModel campusStudentsModel : campusStudentsModelList) {
					if (!admissionIdSet.contains(campusStudentsModel.getAdmissionId())) {
						wsCampusStudentsModelList
								.add(mapper.map(campusStudentsModel, WSPlacementCampusStudentsModel.class));
					}
				}
			} else {
				for (PlacementCampusStudentsModel campusStudentsModel : campusStudentsModelList) {
					wsCampusStudentsModelList.add(mapper.map(campusStudentsModel, WSPlacementCampusStudentsModel.class));
				}
			}
			GridData<WSPlacementCampusStudentsModel> gridData = new GridData<>();
			// Paging runs after offer filtering, so the total reflects the filtered count; page
			// must be supplied.
			return gridData.customPagination(page.intValue(),
					Long.valueOf(wsCampusStudentsModelList.size()).intValue(), wsCampusStudentsModelList, limit);
		}
		// With no campus students, an empty GridData is returned instead of a paged one.
		return new GridData<>();
	}

	/**
	 * Searches students of a placement campus by name and returns id/name pairs for a picker.
	 */
	@GET
	@Path("/findAllStudentByPlacementCampusId")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@PreAuthorize(value = "hasAuthority('COREERP')")
	public List<WSNameValue> findAllStudentByPlacementCampusId(
			@QueryParam("placementCampusId") Long placementCampusId, @QueryParam("studentName") String studentName) {
		List<NameValueModel> studentList = programBatchStudentService
				.findAllStudentByPlacementCampusId(placementCampusId, studentName);

		List<WSNameValue> wsNameValuesList = new ArrayList<>(studentList.size());
		for (NameValueModel student : studentList) {
			wsNameValuesList.add(mapper.map(student, WSNameValue.class));
		}

		return wsNameValuesList;

	}

	/**
	 * Day-wise attendance dashlet for the logged-in academy location; faculty, section, period,
	 * paging and attendance type all come from the request body, and the full result is paged in
	 * memory.
	 */
	@POST
	@Path("/getStudentCompleteDayDashlet")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@PreAuthorize(value = "hasAuthority('COREERP')")
	public GridData<CourseWiseAttendanceModel> getStudentCompleteDayDashlet(CourseDashletModel courseDashletModel) {
		Long academyLocationId = academiaHelper.getLoggedInAcademyLocationId();
		// The body's userId is passed to the service as the faculty id.
		Long facultyId = courseDashletModel.getUserId();
		Long sectionId = courseDashletModel.getSectionId();
		Long periodId = courseDashletModel.getPeriodId();
		// Page and limit come from the body, so a body without a page fails at intValue below.
		Long page = courseDashletModel.getPage();
		int limit = courseDashletModel.getLimit();
		AttendanceType atype = null;
		if (courseDashletModel.getAttendancetype() != null) {
			atype = AttendanceType.fromCodeName(courseDashletModel.getAttendancetype());
		}
		List<CourseWiseAttendanceModel> dateMap = programBatchStudentService
				.getStudentCompleteDayDashlet(academyLocationId, facultyId, periodId, sectionId, atype);
		Long totalCount = Long.valueOf(dateMap.size());
		GridData<CourseWiseAttendanceModel> gridData = new GridData<>();
		gridData = gridData.customPagination(page.intValue(), totalCount.intValue(), dateMap, limit);
		return gridData;

	}

	/**
	 * Returns id/name pairs of students eligible under an evaluation plan, filtered by program,
	 * batch, period, section, admission, name and location; placementCampusId is accepted but not
	 * passed to the service.
	 */
	@GET
	@Path("/findEligibleStudentsForOther")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@PreAuthorize(value = "hasAuthority('COREERP')")
	public List<WSNameValue> findEligibleStudentsForOther(@QueryParam("placementCampusId") Long placementCampusId,
			@QueryParam("studentName") String studentName, @QueryParam("programId") Long programId,
			@QueryParam("batchId") Long batchId, @QueryParam("periodId") Long periodId,
			@QueryParam("sectionId") Long sectionId, @QueryParam("admissionId") Long admissionId,
			@QueryParam("academyLocationId") Long academyLocationId,
			@QueryParam("evaluationPlanId") Long evaluationPlanId) {
		List<NameValueModel> studentList = programBatchStudentService.findEligibleStudentsForOther(programId, batchId,
				periodId, sectionId, admissionId, studentName, academyLocationId, evaluationPlanId);

		List<WSNameValue> wsNameValuesList = new ArrayList<>(studentList.size());
		for (NameValueModel student : studentList) {
			wsNameValuesList.add(mapper.map(student, WSNameValue.class));
		}

		return wsNameValuesList;

	}

	/**
	 * Student course results for a period as a paged grid, with result fields blanked for students
	 * under a result-publish finance hold or a result-publish student hold.
	 */
	@GET
	@Path("/findByPeriodStudentCourseReport")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize(value = "hasAuthority('COREERP')")
	public GridData<WSStudentCourseReport> findByPeriodStudentCourseReport(@QueryParam("studentId") Long studentId,
			@QueryParam("programId") Long programId, @QueryParam("batchId") Long batchId,
			@QueryParam("periodId") Long periodId, @QueryParam("admissionId") Long admissionId,
			@QueryParam("resultStatus") String resultStatus, @QueryParam("page") Long page,
			@QueryParam("limit") int limit, @QueryParam("sort") String sort, @QueryParam("portalId") Long portalId,
			@QueryParam("academyLocationId") Long academyLocationId) {
		DataListCriteria dataListCriteria = ResourceUtils.getDataListCriteria(sort, page, limit);
		List<StudentCourseReport> courseReports = programBatchStudentService.findByPeriodStudentCourseReport(programId,
				batchId, periodId, admissionId, resultStatus, dataListCriteria, portalId, true, studentId,
				academyLocationId);
		// Used as a set: each held admission id maps to itself, so only containsKey is read below.
		Map<Long, Long> finanaceHoldMap = new HashMap<>();
		List<Map> financeHoldList = studentFinanceHoldService.findAllStudentWisePeriodFinanceHold(FinanceHoldType.RESULT_PUBLISH,
				studentId, periodId);
		for (Map map : financeHoldList) {
			finanaceHoldMap.put((Long) map.get("admissionId"), (Long) map.get("admissionId"));
		}
		Set<Long> studentHoldMap = new HashSet<>();
		// The hold lookup is made with the request's studentId on every pass, so its answer is the
		// same each time; when it is non-empty, every row's student id is marked and all rows are
		// masked. With no report rows, no lookup is made.
		for (StudentCourseReport model : courseReports) {
			List<Map> StudentHoldList = studentApplyManageHoldService.findStudentByHold(FinanceHoldType.RESULT_PUBLISH,
					studentId);
			if (StudentHoldList != null && !StudentHoldList.isEmpty()) {
				studentHoldMap.add(model.getStudentId());
			}
		}
		List<WSStudentCourseReport> reports = new ArrayList<>(courseReports.size());
		for (StudentCourseReport data : courseReports) {
			// Masking happens on the service model before mapping, clearing marks, grade points,
			// result status, pass flag and marksheet path so the web copy carries none of them.
			if (finanaceHoldMap.containsKey(data.getAdmissionId()) || studentHoldMap.contains(data.getStudentId())) {
				data.setMarksObtained("");
				data.setObtainedMarks(null);
				data.setSGPAORMarks(null);
				data.setSgpa(null);
				data.setRevisedAccCGPA(null);
				data.setRevisedSGPA(null);
				data.setResultStatus("");
				data.setMarksheetPath("");
				data.setWhetherPassed(null);
				data.setMarksheetPath("");
				data.setResultStatus("");
			}
			reports.add(mapper.map(data, WSStudentCourseReport.class));
		}
		// The total count repeats the report query with null criteria, so the grid total covers
		// every matching row, not just the page.
		Long totalCount = Long.valueOf(programBatchStudentService.findByPeriodStudentCourseReport(programId, batchId,
				periodId, admissionId, resultStatus, null, portalId, true, studentId, academyLocationId).size());
		return new GridData<>(page, totalCount, reports, limit);
	}

	/**
	 * Active students by program, batch, period, intake year, academic term and code; unlike most
	 * endpoints here, academyLocationIds is split without a blank check, so its handling of a
	 * missing value rests on DAOUtil.toLongArray.
	 */
	@GET
	@Path("/findAllActiveStudents")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSNameValue> findAllActiveStudents(
			@QueryParam("programId") Long programId,
			@QueryParam("batchId") Long batchId,
			@QueryParam("periodId") Long periodId,
			@QueryParam("intakeYearId") Long intakeYearId,
			@QueryParam("academicTermId") Long academicTermId,
			@QueryParam("academyLocationIds") String academyLocationIds,
			@QueryParam("code") String code) {

		List<Long> academyLocationList = Arrays.asList(DAOUtil.toLongArray(academyLocationIds));
		List<NameValueModel> studentData = programBatchStudentService.findAllActiveStudents(programId, batchId,
				periodId, intakeYearId, academicTermId, academyLocationList, code);

		List<WSNameValue> wsNameValuesList = new ArrayList<>(studentData.size());
		for (NameValueModel data : studentData) {
			wsNameValuesList.add(mapper.map(data, WSNameValue.class));
		}
		return wsNameValuesList;
	}

	/**
	 * Schedule-view student list filtered by program, batch, period, intake year, term, locations
	 * and student; the service returns web models directly and the full list is paged in memory,
	 * so page must be supplied.
	 */
	@GET
	@Path("/findStudentsByFilters")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize(value = "hasAuthority('COREERP')")
	public GridData<WSViewSchduleModel> findStudentsByFilters(@QueryParam("programId") Long programId,
			@QueryParam("batchId") Long batchId, @QueryParam("periodId") Long periodId,
			@QueryParam("intakeYearId") Long intakeYearId, @QueryParam("academicTermId") Long academicTermId,
			@QueryParam("academyLocationIds") String academyLocationIds,
       		@QueryParam("page") Long page, @QueryParam("studentId") Long studentId, @QueryParam("limit") int limit, @QueryParam("sort") String sort) {

		List<Long> academyLocationList = Arrays.asList(DAOUtil.toLongArray(academyLocationIds));
		List<WSViewSchduleModel> studentData = programBatchStudentService.findStudentsByFilters(programId, batchId,
				periodId, intakeYearId, academicTermId, academyLocationList,studentId);
		Long totalCount = Long.valueOf(studentData.size());
		GridData<WSViewSchduleModel> gridData = new GridData<>();
		gridData = gridData.customPagination(page.intValue(), totalCount.intValue(), studentData, limit);
		return gridData;
	}

	/**
	 * Sections of a batch available to an admission, optionally matched by name; note the service
	 * takes admissionId before batchId.
	 */
	@GET
	@Path("/findSectionByAdmBatchId")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize(value = "hasAuthority('COREERP')")
	public List<WSNameValue> findSectionByAdmBatchId(@QueryParam("batchId") Long batchId,
			@QueryParam("admissionId") Long admissionId, @QueryParam("name") String name) {
		List<NameValueModel> studentData = programBatchStudentService.findSectionByAdmBatchId(admissionId, batchId,
				name);
		List<WSNameValue> wsNameValuesList = new ArrayList<>(studentData.size());
		for (NameValueModel data : studentData) {
			wsNameValuesList.add(mapper.map(data, WSNameValue.class));
		}
		return wsNameValuesList;

	}
	
	/**
	 * Paged list of programs eligible for an evaluation plan, filtered by location, category,
	 * program, batch, period and name; the count comes from a second, unpaged call.
	 */
	@GET
	@Path("/findAllEligibleProgramList")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize(value = "hasAuthority('COREERP')")
	public GridData<WSEvaluationPlanProgramsModel> findAllEligibleProgramList(
			@QueryParam("page") Long page, @QueryParam("limit") int limit,
			@QueryParam("sort") String sort,@QueryParam("academyLocationId") Long academyLocationId,
			@QueryParam("programCategoryId") Long programCategoryId, @QueryParam("programId") Long programId, @QueryParam("batchId") Long batchId, 
			@QueryParam("periodId") Long periodId, @QueryParam("name") String name, @QueryParam("evaluationPlanId") Long evaluationPlanId) {
		DataListCriteria dataListCriteria = ResourceUtils.getDataListCriteria(sort, page, limit);
		List<EvaluationPlanProgramsModel> examinationResults = programBatchStudentService.findAllEligibleProgramList(dataListCriteria,
				academyLocationId, programCategoryId ,programId, batchId, periodId, name, evaluationPlanId);
		Long totalCount = Long.valueOf(programBatchStudentService.findAllEligibleProgramList(null,academyLocationId,
				programCategoryId, programId, batchId, periodId, name, evaluationPlanId).size());
		List<WSEvaluationPlanProgramsModel> wsResultList = new ArrayList<>(examinationResults.size());
		for (EvaluationPlanProgramsModel examinationResult : examinationResults) {
			wsResultList.add(mapper.map(examinationResult, WSEvaluationPlanProgramsModel.class));
		}
		return new GridData<>(page, totalCount, wsResultList, limit);
	}
	
	
	/**
	 * Confirmed enrollments for one program and batch; each id is wrapped in a one-element list,
	 * so a missing parameter becomes a list holding null rather than an empty list.
	 */
	@GET
	@Path("/findConfirmedStudentEnrollments")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize(value = "hasAuthority('COREERP')")
	@ApiOperation(value = "No Description Available", response = StudentDetailModel.class, responseContainer = "List")
	public List<StudentDetailModel> findConfirmedStudentEnrollments(
			@ApiParam(value = "Program Id") @QueryParam("programId") Long programId,
			@ApiParam(value = "Batch Id") @QueryParam("batchId") Long batchId) {
		List<Long> programIds = new ArrayList<>();
		List<Long> batchIds = new ArrayList<>();
		programIds.add( programId);
		batchIds.add(batchId);
		return programBatchStudentService.getStudents(programIds, batchIds,null, null, null);
	}


	 /**
	  * Current batch and period entries for a student, with programId taken as a comma-separated
	  * string; a blank string sends an empty program list.
	  */
	 @GET
	    @Path("/findAllCurrentBatchPeriodByStudentId")
	    @Produces(MediaType.APPLICATION_JSON)
	    @PreAuthorize(value = "hasAuthority('COREERP')")
	    public List<WSNameValue> findAllCurrentBatchPeriodByStudentId(
	            @QueryParam("programId") String programId,
	            @QueryParam("batchId") Long batchId,
	            @QueryParam("periodId") Long periodId,
	            @QueryParam("academyLocationId") Long academyLocationId,
	            @QueryParam("filterType") String filterType,
	            @QueryParam("studentId") Long studentId,
	            @QueryParam("name") String name) {
	        List<Long> programIdIds = new ArrayList<>();
	        if (programId != null && !programId.trim().equalsIgnoreCase("")) {
	    		programIdIds = Arrays.asList(DAOUtil.toLongArray(programId));
	    	}
	        List<NameValueModel> studentData = programBatchStudentService.findAllCurrentBatchPeriodByStudentId(programIdIds, batchId, periodId,
	                academyLocationId, filterType, studentId, name);
	        List<WSNameValue> wsNameValuesList = new ArrayList<>(studentData.size());
	        for (NameValueModel data : studentData) {
	            wsNameValuesList.add(mapper.map(data, WSNameValue.class));
	        }
	        return wsNameValuesList;
	    }

	  /**
	   * A student's program, batch, period and section entries with many optional filters; the
	   * service takes a long positional argument list, and the nulls fill the filters this
	   * endpoint never uses.
	   */
	  @GET
	    @Path("/getStudentProgramBatchPeriodSection")
	    @Produces(MediaType.APPLICATION_JSON)
	    @PreAuthorize(value = "hasAuthority('COREERP')")
	    public List<WSNameValue> getStudentProgramBatchPeriodSection(
	    		 @QueryParam("studentId") Long studentId,
				 @QueryParam("academyLocationId") Long academyLocationId,
	         	 @QueryParam("programId") Long programId,
	    	     @QueryParam("batchId") Long batchId,
				 @QueryParam("periodId") Long periodId,
				 @QueryParam("onlyCurrentRecord") Boolean onlyCurrentRecord,
				 @QueryParam("academicTermId") Long academicTermId,
				 @QueryParam("sectionId") Long sectionId,
				 @QueryParam("programGroupId") Long programGroupId,
				 @QueryParam("programName") String programName) {
		 
		 // A single location is wrapped in a list; with no location, null is passed, so no
		 // location filter reaches the service.
		 List<Long> academyLocationIds = null;
		 if (academyLocationId != null) {
			 academyLocationIds = new ArrayList<>(); 
			 academyLocationIds.add(academyLocationId);
		 }
	        List<NameValueModel> studentData = programBatchStudentService.findAllProgramBatchByStudentId (programName, studentId, academyLocationIds, onlyCurrentRecord, 
	        		programId, batchId, periodId, sectionId, null, academicTermId, programGroupId, null, null, null,  null, null, null, null, null);
	        List<WSNameValue> wsNameValuesList = new ArrayList<>(studentData.size());
	        for (NameValueModel data : studentData) {
	            wsNameValuesList.add(mapper.map(data, WSNameValue.class));
	        }
	        return wsNameValuesList;
	    }
	    
	/**
	 * Section roster report grid filtered by locations, program groups, programs, batch, period,
	 * section, faculty, intake year and enrollment date range; the query runs twice, once paged
	 * and once unpaged for the total.
	 */
	@GET
	@Path("/getSectionRosterReport")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@PreAuthorize(value = "hasAuthority('COREERP')")
	public GridData<WSSectionRosterReportModel> getSectionRosterReport(
			@QueryParam("academyLocationIds") String academyLocationIds,
			@QueryParam("programGroupIds") String programGroupIds,
			@QueryParam("programIds") String programIds,
			@QueryParam("batchId") Long batchId,
			@QueryParam("periodId") Long periodId,
			@QueryParam("sectionId") Long sectionId,
			@QueryParam("facultyId") Long facultyId,
			@QueryParam("intakeYearId") Long intakeYearId,
			@QueryParam("enrollmentStartDate") DateParam enrollmentStartDate,
			@QueryParam("enrollmentEndDate") DateParam enrollmentEndDate,
			@QueryParam("page") Long page, @QueryParam("limit") int limit, 
			@QueryParam("sort") String sort) {
		DataListCriteria dataListCriteria = ResourceUtils.getDataListCriteria(sort, page, limit);
		List<Long> academyLocationIdList = new ArrayList<>();
		if (academyLocationIds != null && !academyLocationIds.equalsIgnoreCase("")) {
			academyLocationIdList = Arrays.asList(DAOUtil.toLongArray(academyLocationIds));
		}
		
		// Without explicit programs, all programs accessible at the given academy locations are used
		List<Long> accessibleProgramIds = academiaHelper.findAllAccessibleProgramsByMultipleAcademyLocation(academyLocationIdList);
		List<Long> programIdList;
		if (programIds != null && !programIds.equalsIgnoreCase("")) {
			programIdList = Arrays.asList(DAOUtil.toLongArray(programIds));
		} else {
			programIdList = accessibleProgramIds;
		}

		
		List<Long> programGroupIdList = new ArrayList<>();
		if (programGroupIds != null && !programGroupIds.equalsIgnoreCase("")) {
			programGroupIdList = Arrays.asList(DAOUtil.toLongArray(programGroupIds));
		}
		Date enrollmentStartDate1 = null, enrollmentEndDate1 = null;
		if (enrollmentStartDate != null) {
			enrollmentStartDate1 = enrollmentStartDate.getDate();
		}
		// The end date is moved to 23:59:59 of the same day so enrollments made during that day
		// fall inside the range; milliseconds keep whatever value the parsed date had.
		if (enrollmentEndDate != null) {
			enrollmentEndDate1 = enrollmentEndDate.getDate();
			Calendar calendar = Calendar.getInstance();
			calendar.setTime(enrollmentEndDate1);
			calendar.set(Calendar.HOUR_OF_DAY, 23);
		    calendar.set(Calendar.MINUTE, 59);
		    calendar.set(Calendar.SECOND, 59);
		    enrollmentEndDate1 = calendar.getTime();
		}
		List<SectionRosterReportModel> rosterReportList = programBatchStudentService.getSectionRosterReport(academyLocationIdList,
				batchId, periodId, sectionId, facultyId, intakeYearId, enrollmentStartDate1, enrollmentEndDate1, 
				dataListCriteria, programIdList, programGroupIdList);
		List<WSSectionRosterReportModel> wsRosterReportList = new ArrayList<>(rosterReportList.size());
		for (SectionRosterReportModel sectionRosterReport : rosterReportList) {
			wsRosterReportList.add(mapper.map(sectionRosterReport, WSSectionRosterReportModel.class));
		}
		Long totalCount = Long.valueOf(programBatchStudentService.getSectionRosterReport(academyLocationIdList,
				batchId, periodId, sectionId, facultyId, intakeYearId, enrollmentStartDate1, enrollmentEndDate1,
				null, programIdList, programGroupIdList).size());
		return new GridData<>(page, totalCount, wsRosterReportList, limit);
	}
	
	/**
	 * Renders the section roster report as a PDF download; the form field holds JSON for
	 * ExportDocumentData, parsed with a new Jackson ObjectMapper, and Jackson parse or mapping
	 * errors propagate to the caller.
	 */
	@POST
    @Path("/generateSectionRosterReports")
    @Produces("application/pdf")
    @Consumes("application/x-www-form-urlencoded")
    @PreAuthorize(value = "hasAuthority('COREERP')")
    public Response generateSectionRosterReports(@FormParam(value = "exportDocumentData") String tabulationRegisterParams) throws JsonParseException, JsonMappingException, IOException {
        ExportDocumentData exportDocumentData = new ObjectMapper().readValue(tabulationRegisterParams, ExportDocumentData.class);
        byte[] pdfFile = programBatchStudentService.generateSectionRosterReports(exportDocumentData);
        ResponseBuilder responseBuilder = Response.ok(pdfFile);
        // The download name is built from the user id and report title, for example user 12 and
        // title "Roster" give "12_Roster.pdf".
        String filename = "attachment; filename=" + exportDocumentData.getUserId() + "_" + exportDocumentData.getReportTitle() + ".pdf";
        responseBuilder.header("Content-Disposition", filename);
        return responseBuilder.build();
    }

	/**
	 * Approves or enrolls program-batch-student records through the service, optionally also
	 * enrolling the admission in an optional period, and then pushes the touched records to the
	 * sales integration service on a background thread; returns the service message.
	 */
	@GET
	@Path("/approveOrEnrollProgramBatchStudents")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize(value = "hasAuthority('COREERP')")
	public String approveOrEnrollProgramBatchStudents(@QueryParam("programBatchStudentIds") String programBatchStudentIds,
													  @QueryParam("promotionStatus") String promotionStatus,
													  @QueryParam("whetherOptionalPeriod") Boolean whetherOptionalPeriod,
													  @QueryParam("admissionId") Long admissionId,
													  @QueryParam("portalId") Long portalId,
													  @QueryParam("periodId") Long periodId,
													  @QueryParam("studentId") Long studentId,
													  @QueryParam("paymentTermId") Long paymentTermId,
													  @QueryParam("isPeriodEnrollmentEventTrigger") String isPeriodEnrollmentEventTrigger) {
		String msz = programBatchStudentService.approveOrEnrollProgramBatchStudents(programBatchStudentIds, promotionStatus, periodId, studentId, portalId, paymentTermId, 
				admissionId, isPeriodEnrollmentEventTrigger, false);
		// Optional-period enrollment runs only for portals 3 and 7 with whetherOptionalPeriod
		// true, and only after the main approval call has returned.
		if (portalId != null && (portalId == 3 || portalId == 7) && whetherOptionalPeriod != null && whetherOptionalPeriod) {
			WSOptionalPeriodEnrollment wsOptionalPeriodEnrollment = new WSOptionalPeriodEnrollment();
			List<WSOptionalPeriodStudent> students = new ArrayList<>();
			WSOptionalPeriodStudent wsOptionalPeriodStudent = new WSOptionalPeriodStudent();
			// The optional enrollment links the student's current period section record for this
			// admission, so that lookup must find one, since getId is called on it directly.
			ProgramBatchStudent programBatchStudent = programBatchStudentService.findStudentCurrentPeriodSection(admissionId);
			wsOptionalPeriodEnrollment.setOptionPeriodId(periodId);
			wsOptionalPeriodStudent.setAdmissionId(admissionId);
			wsOptionalPeriodStudent.setProgramBatchStudentId(programBatchStudent.getId());
			students.add(wsOptionalPeriodStudent);
			wsOptionalPeriodEnrollment.setStudents(students);
			optionalPeriodEnrollmentService.saveAll(wsOptionalPeriodEnrollment);
		}
		// The sales push runs only when the id string yields at least one id.
		Set<Long> pBSIds = DAOUtil.stringToLongSet(programBatchStudentIds);
		if (pBSIds != null && !pBSIds.isEmpty()) {
			try {
				ACADEMIA_FRESHSALES_INTEGRATION_LOGGER.debug("[STUDENT] [ERP] approveOrEnrollProgramBatchStudents triggered for Freshsales");
				// The push runs on a separate unmanaged thread, so this request returns without
				// waiting; the catch below covers only creating and starting the thread, not
				// failures inside it.
				Thread thread = new Thread(() -> {
					academiaFreshsalesIntegrationService.readAndPushStudentUpdateToFreshsales(null, pBSIds);
				});
				thread.start();
			} catch (Exception e) {
				ACADEMIA_FRESHSALES_INTEGRATION_LOGGER.error("[STUDENT] [ERP] approveOrEnrollProgramBatchStudents Exception occured while processing the application:: ", e);
			}
		}
		return msz;
	}

	/**
	 * Students of placement periods for an academic term and intake year, limited to
	 * comma-separated academy locations when given.
	 */
	@GET
	@Path("/getPlacementPeriodStudentList")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize(value = "hasAuthority('COREERP')")
	public List<Map> getPlacementPeriodStudentList(@QueryParam("academicTermId") Long academicTermId, @QueryParam("intakeYearId") Long intakeYearId,
												   @QueryParam("academyLocationIds") String academyLocationIds) {
		List<Long> academyLocationIdList = new ArrayList<>();
		if (academyLocationIds != null && !academyLocationIds.equalsIgnoreCase("")) {
			academyLocationIdList = Arrays.asList(DAOUtil.toLongArray(academyLocationIds));
		}
		return programBatchStudentService.getPlacementPeriodStudentList(academicTermId, intakeYearId, academyLocationIdList);
	}

     /**
      * Looks up a student's current program marks and grade by admission code or name with
      * program, period and location filters, returned as a name-value model.
      */
     @GET
	    @Path("/findStudentCurrentProgramMarkGrade")
	    @Produces(MediaType.APPLICATION_JSON)
	    @PreAuthorize(value = "hasAuthority('COREERP')")
	    public WSNameValueModel findStudentCurrentProgramMarkGrade(@QueryParam("admissionCode") String admissionCode,
				 @QueryParam("studentName") String studentName, @QueryParam("programId")Long programId,
																	  @QueryParam("periodId")Long periodId,
																	  @QueryParam("academyLocationId")Long academyLocationId) {
		    NameValueModel nameValueModel = programBatchStudentService.findStudentCurrentProgramMarkGrade(admissionCode, studentName, programId, periodId, academyLocationId);
			return mapper.map(nameValueModel, WSNameValueModel.class);
     }

     /**
      * Returns the period and academic term for a batch and admission as a nomination model
      * straight from the service.
      */
     @GET
     @Path("/findPeriodAcademicTermIdByBatchAdnAdmissionId")
     @Consumes(MediaType.APPLICATION_JSON)
     @Produces(MediaType.APPLICATION_JSON)
     @PreAuthorize(value = "hasAuthority('COREERP')")
     public NominateStudentModel  findPeriodAcademicTermIdByBatchAdnAdmissionId(@QueryParam("batchId") Long batchId, @QueryParam("admissionId") Long admissionId) {
    	 return programBatchStudentService.findPeriodAcademicTermIdByBatchAdnAdmissionId(batchId,admissionId);
     }

     /**
      * Finds the batch for a student, program and admission; a null service result yields an empty
      * model rather than null, and the academic term is copied from the model's long value when
      * present.
      */
     @GET
     @Path("/findByBatchByAdmIdAndProgId")
     @Produces(MediaType.APPLICATION_JSON)
     @PreAuthorize(value = "hasAuthority('COREERP')")
     public WSNameValueModel findByBatchByAdmIdAndProgId(@QueryParam("studentId")Long studentId,
    		                                         @QueryParam("programId")Long programId,
    		                                         @QueryParam("admissionId")Long admissionId) {
    	   NameValueModel nameValueModel = programBatchStudentService.findByBatchByAdmIdAndProgId(studentId,programId,admissionId);
    	   WSNameValueModel nameValueModel2 = new WSNameValueModel();
    	   if (nameValueModel != null) {
    		   nameValueModel2 = mapper.map(nameValueModel, WSNameValueModel.class);
    		   if (nameValueModel.getLongValue() != null) {
    			   nameValueModel2.setAcademicTermId(nameValueModel.getLongValue()); 
    		   }
    	   }
           return nameValueModel2;
     }
     
     /**
      * Program, batch and period rows for a student, optionally by location and period;
      * onlyCurrentRecords defaults to true.
      */
     @GET
 	@Path("/findProgramsBatchPeriodByStudentId")
 	@Produces(MediaType.APPLICATION_JSON)
 	@PreAuthorize(value = "hasAuthority('COREERP')")
 	public List<ProgramBatchPeriodStudentModel> findProgramsBatchPeriodByStudentId(
 			@QueryParam("studentId") Long studentId, @QueryParam("academyLocationId") Long academyLocationId,
 			@ApiParam(value = "Only Current Records", required = true) @QueryParam("onlyCurrentRecords") Boolean onlyCurrentRecords,
 			@QueryParam("periodId") Long periodId) {
 		if (onlyCurrentRecords == null) {
 			onlyCurrentRecords = true;
 		}
 		return programBatchStudentService.getProgramBatchForSP(studentId, onlyCurrentRecords, academyLocationId,
 				periodId, null);
 	}
     
     /**
      * Academy locations for comma-separated admission ids or for a student; a blank id string
      * sends null rather than an empty list.
      */
     @GET
 	@Path("/findAcadmyLocationByAdmissionId")
 	@Produces(MediaType.APPLICATION_JSON)
 	@PreAuthorize(value = "hasAuthority('COREERP')")
 	public List<WSNameValue> findAcadmyLocationByAdmissionId(@QueryParam("admissionIds") String admissionIds, @QueryParam("studentId") Long studentId) {
    	List<Long> admissionIdList = null;
 		if (admissionIds != null && !admissionIds.equalsIgnoreCase("")) {
 			admissionIdList = Arrays.asList(DAOUtil.toLongArray(admissionIds));
 		}
 		return programBatchStudentService.findAcademyLocationsByAdmissionIdOptimized(admissionIdList, studentId);
 	}
    /**
	 * API used to get the student all academic details
	 */
	@GET
	@Path("/getStudentAllAcademicDetails")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize(value = "hasAuthority('COREERP')")
	public List<WSProgramBatchStudents> getStudentAllAcademicDetails(@QueryParam("academyLocationId") Long academyLocationId,
			@QueryParam("studentId") Long studentId, @QueryParam("admissionId") Long admissionId) {

		return programBatchStudentService.getStudentAllAcademicDetails(academyLocationId, studentId, admissionId);
	}
	
	/**
	 * Moves an admission to another batch, and optionally another section or academy location, as
	 * one request. It checks same batch, section hold, section capacity and batch capacity;
	 * settles the old bill; runs the transfer; and then fires period-enrollment, sales-push and
	 * status events. It returns "SUCCESS", "BATCH_HAS_NO_MORE_CAPACITY" or a hold reply, or throws
	 * a validation exception.
	 */
	@POST
    @Consumes(MediaType.APPLICATION_JSON)
    @Path("/studentDirectTransfer")
    @PreAuthorize(value = "hasAuthority('COREERP')")
    public String studentDirectTransfer(WSProgramBatchStudents wsProgramBatchStudentNew) {
		List<Long> admId = new ArrayList<>();
		List<String> studentCodesWithPBSHold = new ArrayList<>();
		String holdCsv = "";
		ProgramBatchStudent pbs  = programBatchStudentService.findProgramBatchStudentDetailsForDirectTransfer(wsProgramBatchStudentNew.getAdmissionId(),wsProgramBatchStudentNew.getBatchId() );
		// An existing record for this admission in the target batch means the student is already
		// there, so the request is rejected.
		if(pbs != null)
		{
			throw new AcademiaApplicationException("THE_SELECTED_BATCH_IS_SAME_TRANSFER_CAN_NOT_BE_DONE", ErrorCodeEnum.VALIDATION_EXCEPTION);
					}
		// Hold and section-capacity checks run only when a target section is given.
		if(wsProgramBatchStudentNew.getSectionId() != null) {
			if (wsProgramBatchStudentNew != null && wsProgramBatchStudentNew.getAdmissionId() != null) {
			    admId.add(wsProgramBatchStudentNew.getAdmissionId());
			}
			List<Long> admissionIdsWithPBSHold = studentApplyManageHoldService
	                .getAdmissionIdsWithProgramBatchSectionHold(admId);
			if(admissionIdsWithPBSHold != null && !admissionIdsWithPBSHold.isEmpty()) {
				studentCodesWithPBSHold =  admissionService.findStudentCodeByAdmissionIds(admissionIdsWithPBSHold);
	            holdCsv = String.join(",", studentCodesWithPBSHold);
	            // A held admission stops the transfer before any change is made; the reply lists
	            // its student code.
	            return "PARTIAL_SUCCESS: " + holdCsv;
			}
			Section section = sectionService.findById(wsProgramBatchStudentNew.getSectionId());
            Integer enrolledStudentCount = programBatchStudentService.studentEnrollementCount(
                    wsProgramBatchStudentNew.getSectionId(), wsProgramBatchStudentNew.getPeriodId());
            // Capacity is full when enrolled is greater than or equal to the maximum. Example: max
            // 30 with 30 enrolled throws; 29 enrolled passes.
            if (section != null && section.getMaxCapacity()!= null &&
                    section.getMaxCapacity() <= enrolledStudentCount) {
            	throw new AcademiaApplicationException("CAN_NOT_COMPLETE_TRANSFER_AS_SELECTED_SECTION_CAPACITY_IS_FULL", ErrorCodeEnum.VALIDATION_EXCEPTION);
            }
		}
		Set<Long> pbsIds = new HashSet<>();
		Set<Long> admissionIds = new HashSet<>();
		Long academyLocationId = academiaHelper.getLoggedInAcademyLocationId();
		Long batchId = wsProgramBatchStudentNew.getBatchId();
		Long progBatchSeatTypeId = wsProgramBatchStudentNew.getProgBatchSeatTypeId();
		Batch batch = batchService.findById(batchId);
		// The target batch must exist and have a seat capacity set, as both are dereferenced
		// directly.
		Long batchCapacity = batch.getSeatCapacity().longValue();
		List<Long> studentIds = new ArrayList<>();
		String refundRuleApplicable = wsProgramBatchStudentNew.getRefundRuleApplicable();
		Long count = 0l;
		List<ProgramBatchSeatConfiguration> programBatchSeatConfiguration=programBatchSeatConfigurationService.findByCriteria(batchId, null);
		// Filled seats are summed across all seat configurations of the batch; null counts add
		// nothing.
		for(ProgramBatchSeatConfiguration pbsc : programBatchSeatConfiguration)
		{
			if(pbsc.getSeatsFilled() != null)
			count = count + pbsc.getSeatsFilled();
		}
		// Example: capacity 40 with configurations filled 25 and 15 gives 40, so the batch is full
		// and nothing is transferred.
		if(count != null && batchCapacity <= count) {
			return "BATCH_HAS_NO_MORE_CAPACITY";
		}
		// The first academic record of the admission is taken as the current placement; if none
		// exists, the empty object below leaves its academy location null, which fails at the
		// location comparison.
		List<WSProgramBatchStudents> wsPBSList = programBatchStudentService.getStudentAllAcademicDetails(null,null, wsProgramBatchStudentNew.getAdmissionId());
		WSProgramBatchStudents wsProgramBatchStudentOld = new WSProgramBatchStudents();
		if(wsPBSList != null && !wsPBSList.isEmpty()) {
			wsProgramBatchStudentOld = wsPBSList.get(0);
		      studentIds.add(wsProgramBatchStudentOld.getStudentId());
		}
		// Refund and credit note handling for the old seat type runs only when the old record has
		// both a seat type and a bill, and it runs before the transfer itself.
		if(wsProgramBatchStudentOld != null && wsProgramBatchStudentOld.getProgBatchSeatTypeId() != null && 
				wsProgramBatchStudentOld.getBillId() != null) {
			billHeaderService
			.suProgramFeeRefundRuleForCreatingCNAndCancelDCNPatch(studentIds, wsProgramBatchStudentOld.getProgBatchSeatTypeId(),
					refundRuleApplicable, wsProgramBatchStudentOld);
		}
		boolean isProgramFeeRefundInitiated = false;
		Map<String, Set<Long>> returnMap=null;
		// The same academy location means a batch-level transfer; a different location uses the
		// location transfer, which may create new records.
		if (wsProgramBatchStudentOld.getAcademyLocationId().equals(wsProgramBatchStudentNew.getAcademyLocationId())) {
			returnMap = programBatchStudentService
					.studentProgramBatchDirectTransfer(wsProgramBatchStudentNew, wsProgramBatchStudentOld);
		} else {
			returnMap = programBatchStudentService.studentAcademyLocationDirectTransfer(wsProgramBatchStudentNew,
					wsProgramBatchStudentOld);
		}
		
		// The service returns the affected program-batch-student ids and admission ids under the
		// keys "pbsIds" and "admissionIds"; either key may be absent.
		if(returnMap != null && !returnMap.isEmpty())
		{
			if(returnMap.containsKey("pbsIds"))
			pbsIds.addAll(returnMap.get("pbsIds"));
			if(returnMap.containsKey("admissionIds"))
			admissionIds.addAll(returnMap.get("admissionIds"));
		}
		// Raises the period enrollment flow with the "TRANSFER" event for the records the transfer
		// touched.
		if (!pbsIds.isEmpty()) {
			programBatchStudentService.findStudentPeriodEnrollment(null, pbsIds, "TRANSFER");
		}
		// to push Student transfer to Freshsales.
		try {
			if (pbsIds != null && !pbsIds.isEmpty()) {
				Set<Long> studentPBSIdsSet = pbsIds.stream().collect(Collectors.toSet());
				ACADEMIA_FRESHSALES_INTEGRATION_LOGGER.debug("[STUDENT] [ERP] ProgramBatchStudentResource::getStudentAllAcademicDetails triggered by Student Transfer for Freshsales");
				// The sales push runs on its own thread using a copy of the ids, so this request
				// returns without waiting for it.
				Thread thread = new Thread(() -> {
					academiaFreshsalesIntegrationService.readAndPushStudentUpdateToFreshsales(null, studentPBSIdsSet);
				});
				thread.start();
			}
		} catch (Exception e) {
			ACADEMIA_FRESHSALES_INTEGRATION_LOGGER.error("[STUDENT] [ERP] ProgramBatchStudentResource::getStudentAllAcademicDetails Exception occured while Student Transfer", e);
		}
		// The status event always gets its own thread, even when there are no admission ids; the
		// emptiness check runs inside it.
		new Thread(() -> {
			if(admissionIds != null && !admissionIds.isEmpty()) {
				admissionService.admissionAndStudentInactiveSqsEvent(new ArrayList<>(admissionIds), "CREATE_UPDATED_STUDENT_STATUS_EVENT");
			}
		}).start();
		return "SUCCESS";
	}
	
	/**
	 * Returns the admission id that links a student to a program, batch and period.
	 */
	@GET
	@Path("/getAdmissionIdByStudentId")
	@Produces("application/json")
	@Consumes("application/json")
	@PreAuthorize(value = "hasAuthority('COREERP')")
	@ApiOperation(value = "No Description Available", response = Long.class)
	public Long getAdmissionIdByStudentId(@QueryParam("studentId") Long studentId, @QueryParam("programId") Long programId,
			@QueryParam("batchId") Long batchId, @QueryParam("periodId") Long periodId) {
		return programBatchStudentService.getAdmissionIdByStudentId(studentId, programId, batchId, periodId);
	}
	
	/**
	 * Sets one payment term on each listed program-batch-student record, loading and updating them
	 * one by one; with no term or no ids nothing changes, yet "SUCCESS" is still returned.
	 */
	@POST
	@Path("/updateStudentPaymentTerm")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize(value = "hasAuthority('COREERP')")
	@ApiOperation(value = "No Description Available", response = String.class)
	public String updateStudentPaymentTerm(@QueryParam("programBatchStudentIds") String programBatchStudentIds,
			@QueryParam("paymentTermId") Long paymentTermId) {
		List<Long> programBatchStudentIdList = new ArrayList<>();
		if (programBatchStudentIds != null && !programBatchStudentIds.isEmpty()) {
			programBatchStudentIdList = Arrays.asList(DAOUtil.toLongArray(programBatchStudentIds));
		}
		if (paymentTermId != null && !programBatchStudentIdList.isEmpty()) {
			programBatchStudentIdList.forEach(programBatchStudentId -> {
				// Each id must match a record, as the loaded entity is written without a null
				// check.
				ProgramBatchStudent programBatchStudent = programBatchStudentService.findById(programBatchStudentId);
				// A bare PaymentTerm carrying only its id is enough to set the reference; no other
				// term field is read here.
				PaymentTerm paymentTerm = new PaymentTerm();
				paymentTerm.setId(paymentTermId);
				programBatchStudent.setPaymentTerm(paymentTerm);
				programBatchStudentService.update(programBatchStudent);
			});
		}
		return "SUCCESS";
	}
	
	/**
	 * Reports whether a payment term is mapped for a student in the comma-separated batches at one
	 * academy location.
	 */
	@GET
	@Path("/whetherPaymentTermMapped")
	@Produces("application/json")
	@Consumes("application/json")
	@PreAuthorize(value = "hasAuthority('COREERP')")
	@ApiOperation(value = "No Description Available", response = Long.class)
	public Boolean whetherPaymentTermMapped(@QueryParam("studentId") Long studentId, @QueryParam("batchIds") String batchIds, @QueryParam("academyLocationId") Long academyLocationId) {
		List<Long> batchIdList = new ArrayList<>();
		if (batchIds != null  && !batchIds.equalsIgnoreCase("")) {
			batchIdList = Arrays.asList(DAOUtil.toLongArray(batchIds));
		}
		return programBatchStudentService.whetherPaymentTermMappedByStudentIdBatchId(studentId, batchIdList, academyLocationId);
	}
	
	/**
	 * Returns a student's dashlet rows straight from the service, keyed only by the student id.
	 */
	@GET
	@Path("/findStudentDetailsForDashlet")
	@Produces("application/json")
	@Consumes("application/json")
	public List<StudentDashletModel> findStudentDetailsForDashlet(@QueryParam("studentId") Long studentId) {
		return programBatchStudentService.findStudentDetailsForDashlet(studentId);
	}
	
	
	/**
	 * Rejects the listed program-batch-student records with the enrollmentStatus value and
	 * comment; the service builds the reply.
	 */
	@GET
	@Path("/rejectProgramBatchStudents")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize(value = "hasAuthority('COREERP')")
	public String rejectProgramBatchStudents(@QueryParam("programBatchStudentIds") String programBatchStudentIds,
													  @QueryParam("enrollmentStatus") String status,
													  @QueryParam("comment") String comment) {
		return programBatchStudentService.rejectProgramBatchStudents(programBatchStudentIds, status, comment);
	}
	
	/**
	 * Hands a list of enrollment requests, which carry payment terms, to the service, which
	 * updates their statuses and returns the reply message.
	 */
	@POST
	@Path("/approveOrEnrollStudents")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize(value = "hasAuthority('COREERP')")
	public String requestForStudentCourseEnrollment(List<WSStudentEnroll> programBatchStudents) {
		
		return programBatchStudentService.updateProgramBatchSudentStatusWithPaymentTerm(programBatchStudents);
		       
	}
	
	/**
	 * Marks admissions and students inactive through the service; on success it raises status
	 * events for the admissions on a background thread and, on the request thread, expires login
	 * tokens of the listed student ids.
	 */
	@POST
	@Path("/inActiveAdmisison")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize(value = "hasAuthority('COREERP')")
	public Boolean inActiveAdmisison(StudentInActiveModel studentInActiveModel ) {
		
		Boolean b =  programBatchStudentService.inActiveAdmisison(studentInActiveModel.getAdmissionsIds(), studentInActiveModel.getStudentIds());
		
		// Follow-up steps run only on an explicit true; a null or false service result returns
		// unchanged with no events or token expiry.
		if (b != null && b) {
			new Thread(() -> {
				if (StringUtils.isNotBlank(studentInActiveModel.getAdmissionsIds())) {
					List<Long> admissionIdList = Arrays.asList(DAOUtil.toLongArray(studentInActiveModel.getAdmissionsIds()));
					admissionService.admissionAndStudentInactiveSqsEvent(admissionIdList, "CREATE_UPDATED_STUDENT_STATUS_EVENT");
				}
			}).start();
			
			if (StringUtils.isNotBlank(studentInActiveModel.getStudentIds())) {
				// Student ids are passed as user ids to expire their tokens, so inactive students
				// lose their current sessions.
				List<Long> userIds = Arrays.asList(DAOUtil.toLongArray(studentInActiveModel.getStudentIds()));
				userLoginHistoryService.expireUsersTokenByUserIds(userIds);
			}
		}

		return b;
	}

	/**
	 * Payment terms for a student across comma-separated periods, optionally within one academic
	 * term.
	 */
	@GET
	@Path("/findPaymentTermIdByPeriodIdAndStudentId")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize(value = "hasAuthority('COREERP')")
	public List<NameValueModel> findPaymentTermIdByPeriodIdAndStudentId(@QueryParam("studentId") Long studentId,
			@QueryParam("periodIds") String periodIds, @QueryParam("academicTermId") Long academicTermId) {
		List<Long> periodIdsList = new ArrayList<>();
		if (periodIds != null && !periodIds.equalsIgnoreCase("")) {
			periodIdsList = Arrays.asList(DAOUtil.toLongArray(periodIds));
		}
		return programBatchStudentService.findPaymentTermIdByPeriodIdAndStudentId(periodIdsList, studentId,
				academicTermId);
	}
	
	/**
	 * Returns current and future period ids keyed by name for a student's batch; the service takes
	 * batchId before studentId.
	 */
	@GET
	@Path("/findCurrentAndFuturePeriodForStudentResponsivePortal")
	@Consumes("application/json")
	@Produces("application/json")
	@PreAuthorize(value = "hasAuthority('COREERP')")
	public Map<String, Long> findCurrentAndFuturePeriodForStudentResponsivePortal(@QueryParam("studentId") Long studentId, @QueryParam("batchId") Long batchId) {
		return programBatchStudentService.findCurrentAndFuturePeriodForStudentResponsivePortal(batchId, studentId);
	}

	/**
	 * Academy locations for admissions or a student, labelled with each location's display name
	 * instead of the mapped default value.
	 */
	@GET
	@Path("/findALDisplayNameByAdmissionId")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize(value = "hasAuthority('COREERP')")
	public List<WSNameValue> findALDisplayNameByAdmissionId(@QueryParam("admissionIds") String admissionIds, @QueryParam("studentId") Long studentId) {
		List<Long> admissionIdList = null;
		if (admissionIds != null && !admissionIds.equalsIgnoreCase("")) {
			admissionIdList = Arrays.asList(DAOUtil.toLongArray(admissionIds));
		}
		List<AcademyLocation> academyLocations = programBatchStudentService.findAcademyLocationsByAdmissionId(admissionIdList, studentId);
		List<WSNameValue> wsNameValues = new ArrayList<>(academyLocations.size());
		if (!academyLocations.isEmpty()) {
			for (AcademyLocation academyLocation : academyLocations) {
				WSNameValue wsNameValue = mapper.map(academyLocation, WSNameValue.class);
				wsNameValue.setValue(academyLocation.getDisplayName());
				wsNameValues.add(wsNameValue);
			}
		}
		return wsNameValues;
	}
	
	/**
	 * Returns academy locations for a portal: portal 1 gets the logged-in location, while portals
	 * 3 and 7 get the locations of the given admissions labelled "academyName-locationName"; other
	 * portals get an empty list.
	 */
	@GET
	@Path("/findAcadmyLocationByPortalAndAdmissionId")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize(value = "hasAuthority('COREERP')")
	public List<WSNameValue> findAcadmyLocationByPortalAndAdmissionId(@QueryParam("admissionIds") String admissionIds, @QueryParam("portalId") Long portalId) {
		List<WSNameValue> wsNameValues = new ArrayList<>();
		if (portalId != null && portalId == 1) {
			WSNameValue wsAcademyLocations = new WSNameValue();
			AcademyLocation academyLocation = academyLocationService.findById(academiaHelper.getLoggedInAcademyLocationId());
			wsAcademyLocations = mapper.map(academyLocation, WSNameValue.class);
			wsNameValues.add(wsAcademyLocations);
		}
		if (portalId != null && (portalId == 3 || portalId == 7) && admissionIds != null && !admissionIds.equalsIgnoreCase("")) {
			List<Long> admissionIdList = Arrays.asList(DAOUtil.toLongArray(admissionIds));
			List<AcademyLocation> academyLocations = programBatchStudentService.findAcademyLocationsByAdmissionId(admissionIdList, null);
			if (!academyLocations.isEmpty()) {
				for (AcademyLocation academyLocation : academyLocations) {
					WSNameValue wsNameValue = mapper.map(academyLocation, WSNameValue.class);
					// Shown as academy name and location name
					wsNameValue.setValue(academyLocation.getAcademyName() + "-" + academyLocation.getLocationName());
					wsNameValues.add(wsNameValue);
				}
			}
		}
		return wsNameValues;
	}

	/**
	 * Holidays of the student's calendar between two dates; a missing or unparsable request date
	 * falls back to the student's period start or till date.
	 */
	@GET
	@Path("/findPeriodStartEndDateByStudentId")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize(value = "hasAuthority('COREERP')")
	public List<WSCalendarHoliday> findPeriodStartEndDateByStudentId(@QueryParam("studentId") Long studentId,
			@QueryParam("startDate") String StartDate,
			@QueryParam("endDate") String EndDate
			 ) {
		Date startDate =  DAOUtil.stringToDateConvertion(StartDate);
		Date endDate  =   DAOUtil.stringToDateConvertion(EndDate);
		WSBatchStartEndDate StudentData = programBatchStudentService.findPeriodStartEndDateByStudentId(studentId);
		// The calendar id comes from the id field of the start/end model, so the service must
		// return a model for this student.
		Long calendarId = StudentData.getId();
		Date periodStartDate = null;
		Date periodEndDate = null;
		if (startDate == null) {
			periodStartDate = StudentData.getStartDate();
		} else {
			periodStartDate = startDate;
		}
		if (endDate == null) {
			periodEndDate = StudentData.getTillDate();
		} else {
			periodEndDate = endDate;
		}
		List<CalendarHoliday> Holidays = calendarHolidayService.findAllByCalendar(null, calendarId, periodStartDate,
				periodEndDate);
		
		List<WSCalendarHoliday> wsCalendarSpecialDays = new ArrayList<>(Holidays.size());
		for (CalendarHoliday calendarSpecialDay : Holidays) {
			wsCalendarSpecialDays.add(mapper.map(calendarSpecialDay, WSCalendarHoliday.class));
		}

		return wsCalendarSpecialDays;
	}
	
	
	/**
	 * Returns the student's period start date, till date and calendar id as the service builds
	 * them.
	 */
	@GET
	@Path("/findPeriodStartEndDate")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize(value = "hasAuthority('COREERP')")
	public WSBatchStartEndDate findPeriodStartEndDate(@QueryParam("studentId") Long studentId
			 ) {
		return programBatchStudentService.findPeriodStartEndDateByStudentId(studentId);
	}
	/**
	 * Attendance roster for students who opted into a service, filtered by batches and program,
	 * with grid sort settings attached to the first row as in the section roster.
	 */
	@GET
	@Path("/getStudentListByOptService")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize(value = "hasAuthority('COREERP')")
	public List<Map> getStudentListByOptService(@QueryParam("serviceId") Long serviceId, @QueryParam("batchIds") String batchIds, 
			@QueryParam("date") DateParam date, @QueryParam("attendanceType") String attendanceType, @QueryParam("portalId") Long portalId,
			@QueryParam("programId") Long programId) {

		
		List<Long> batchIdList = new ArrayList<>();
		if (batchIds != null && !batchIds.equalsIgnoreCase("")) {
			batchIdList = Arrays.asList(DAOUtil.toLongArray(batchIds));
		}
		Long alId = academiaHelper.getLoggedInAcademyLocationId();
		Date attendanceDate = null;
		if (date != null) {
			attendanceDate = date.getDate();
		}
		AttendanceType atype = null;
		if (attendanceType != null) {
			atype = AttendanceType.fromCodeName(attendanceType);
		}

		GridDataModel dataGridModel = new GridDataModel();
		// Portal 1 and portal 2 select the same two grid names as the section attendance list;
		// other portals leave the grid name unset.
		if (portalId != null && portalId == 1L) {
			dataGridModel.setGridName("Academia.view.attendance.StudentAttendanceGrid");
		} else if (portalId != null && portalId == 2L) {
			dataGridModel.setGridName("Academia.view.facultyPortal.attendance.CaptureAttendanceGrid");
		}
		dataGridModel.setPortalId(portalId);

		List<GridDataModel> modelList = dataGridService.findGridData(null, dataGridModel);
		
		String sortedColumn = null;
		String orderBy = null;

		if (modelList != null && !modelList.isEmpty()
				&& Boolean.TRUE.equals(modelList.get(0).getEnableSortingConfig())) {
			sortedColumn = modelList.get(0).getSortedColumn();
			orderBy = modelList.get(0).getOrderBy();
		}

		List<Map> findBySectionIdMap = programBatchStudentService.getStudentListByOptService(serviceId, attendanceDate, alId, atype,portalId, batchIdList, programId);
		if (findBySectionIdMap != null && !findBySectionIdMap.isEmpty()) {
			findBySectionIdMap.get(0).put("sortedColumn", sortedColumn);
			findBySectionIdMap.get(0).put("orderBy", orderBy);
		}
		return findBySectionIdMap;
		
	}
	
	/**
	 * Triggers the enrollment confirmation message for an admission; the dropdown value decides
	 * which event is raised, and the reply is always "SUCCESS".
	 */
	@GET
    @Path("/sendConfirmationLetterToEnrollStudents")
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize(value = "hasAuthority('COREERP')")
    public String sendConfirmationLetterToEnrollStudents(@QueryParam("admissionId") Long admissionId) {
        DropDown sendPeriodEnrollmentEventDropDown = dropDownService.findByName("SendPeriodEnrollmentEvent");
        // Only the value "yes" in any letter case selects the period-enrollment confirmation
        // event; a missing dropdown or any other value falls back to the post-authorization event.
        if (sendPeriodEnrollmentEventDropDown != null && sendPeriodEnrollmentEventDropDown.getValue() != null
                && !"".equals(sendPeriodEnrollmentEventDropDown.getValue())
                && sendPeriodEnrollmentEventDropDown.getValue().equalsIgnoreCase("yes")) {
            Object[] contextData = new Object[]{admissionId};
            userTriggeredEventProcessorService.processEvent("REGISTRATION_CONFIRMATION_ON_PERIOD_ENROLLMENT", contextData);
        } else {
            Object[] contextData = new Object[]{admissionId};
            userTriggeredEventProcessorService.processEvent("REGISTRATION_POST_AUTHORIZATION", contextData);
        }
        return "SUCCESS";
    }
	
	// Used for student amendment in the responsive portal
	@GET
	@Path("/findProgramsByStudentAndALId")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize(value = "hasAuthority('COREERP')")
	public List<WSNameValue> findProgramsByStudentAndALId(@QueryParam("studentId") Long studentId,
			@QueryParam("academyLocationIds") String academyLocationIds, @QueryParam("admissionId") Long admissionId, @QueryParam("isEditRequest") Boolean isEditRequest) {
		// A mutable copy is made because locations may be removed below, and the list from
		// Arrays.asList does not support removeIf.
		List<Long> alids = new ArrayList<>();
		if (academyLocationIds != null && !academyLocationIds.equalsIgnoreCase("")) {
			alids = new ArrayList<>(Arrays.asList(DAOUtil.toLongArray(academyLocationIds)));
		}
		
		// Since && binds tighter than ||, this filter runs when locations were given and
		// isEditRequest is null, or whenever isEditRequest is true; it keeps only the logged-in
		// academy location.
		if (!alids.isEmpty() && isEditRequest==null || isEditRequest!=null && isEditRequest) {
			alids.removeIf(record -> record.longValue() != academiaHelper.getLoggedInAcademyLocationId().longValue());
		}
		Set<Long> batchIds = new HashSet<>();
		Set<Long> programIds = new HashSet<>();
		List<ProgramBatchStudent> programBatchStudents = programBatchStudentService.findProgramByAdmissionAndAlId(studentId,
				null, admissionId);
		List<StudentJourney> listOfStudentJourneyProgram = studentJourneyService.findAllStudentJorneyByProgramBatchAndPeriodId(null, studentId);
		List<WSNameValue> programs = new ArrayList<WSNameValue>(programBatchStudents.size());
		
				// An enrollment is added only when its admission's location is in the remaining
				// list, so an empty list returns no enrollment programs; a program or batch
				// already seen is skipped.
				for (ProgramBatchStudent programBatchStudent : programBatchStudents) {
					if (!programIds.contains(programBatchStudent.getBatch().getProgram().getId())
							&& !batchIds.contains(programBatchStudent.getBatch().getId()) && !alids.isEmpty()&& alids.contains(programBatchStudent.getAdmission().getAcademyLocation().getId())) {
						Program program = programBatchStudent.getBatch().getProgram();
						programs.add(mapper.map(program, WSNameValue.class));
						batchIds.add(programBatchStudent.getBatch().getId());
						programIds.add(program.getId());
					}
				}
				// For edit requests, programs from the student's journey are added too, but only
				// those at locations outside the list, with the same program and batch dedupe.
				if(isEditRequest!=null && isEditRequest) {
					for (StudentJourney studentJourney : listOfStudentJourneyProgram) {
						if (!programIds.contains(studentJourney.getProgram().getId())
								&& !batchIds.contains(studentJourney.getBatch().getId()) && !alids.contains(studentJourney.getAcademyLocation().getId())) {
							Program program = studentJourney.getProgram();
							programs.add(mapper.map(program, WSNameValue.class));
							batchIds.add(studentJourney.getBatch().getId());
							programIds.add(program.getId());
						}
					}
				}
			
		return programs;
				
				
			}
	
	/**
	 * Programs a student holds at one academy location, as id/name pairs.
	 */
	@GET
	@Path("/findProgramsByStudentAndAcademyLocation")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize(value = "hasAuthority('COREERP')")
	public List<WSNameValue> findProgramsByStudentAndAcademyLocation(@QueryParam("studentId") Long studentId,
			@QueryParam("academyLocationId") Long academyLocationId) {
		List<NameValueModel> programs = programBatchStudentService.findProgramsByStudentAndAcademyLocation(studentId, academyLocationId);
		List<WSNameValue> wsNameValuesList = new ArrayList<>(programs.size());
		for (NameValueModel program : programs) {
			wsNameValuesList.add(mapper.map(program, WSNameValue.class));
		}
		return wsNameValuesList;
				
				
			}
	
	/**
	 * Batches a student has in one program, as id/name pairs.
	 */
	@GET
	@Path("/findBatchsByStudentAndProgram")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize(value = "hasAuthority('COREERP')")
	public List<WSNameValue> findBatchsByStudentAndProgram(@QueryParam("studentId") Long studentId,
			@QueryParam("programId") Long programId) {
		List<NameValueModel> batchs = programBatchStudentService.findBatchsByStudentAndProgram(studentId, programId);
		List<WSNameValue> wsNameValuesList = new ArrayList<>(batchs.size());
		for (NameValueModel batch : batchs) {
			wsNameValuesList.add(mapper.map(batch, WSNameValue.class));
		}
		return wsNameValuesList;
				
				
			}
	/**
	 * Periods of a batch for a student; the batch id arrives in the query parameter named "id".
	 */
	@GET
	@Path("/findPeriodsByBatch")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize(value = "hasAuthority('COREERP')")
	public List<WSNameValue> findPeriodsByBatch(@QueryParam("id") Long batchId,
			@QueryParam("studentId") Long studentId) {
		List<NameValueModel> periods = programBatchStudentService.findPeriodsByBatch(batchId, studentId);
		List<WSNameValue> wsNameValuesList = new ArrayList<>(periods.size());
		for (NameValueModel period : periods) {
			wsNameValuesList.add(mapper.map(period, WSNameValue.class));
		}
		return wsNameValuesList;
				
				
			}
	
	/*
	 * Period enrollment event for existing students
	 */
	@GET
	@Path("/periodEnrollmentEvent")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize(value = "hasAuthority('COREERP') OR hasAuthority('PUBLIC')")	
	public String periodEnrollmentEvent(@QueryParam("programBatchStudentIds") String programBatchStudentIds) {
		// Also open to PUBLIC authority; the ids are deduped into a set, the period enrollment
		// flow is raised with the "PERIOD_ENROLLMENT" event, and "SUCCESS" is returned even when
		// no ids were given.
		List<Long> programBatchStudentIdList = new ArrayList<>();
		if (programBatchStudentIds != null && !programBatchStudentIds.equalsIgnoreCase("")) {
			programBatchStudentIdList = Arrays.asList(DAOUtil.toLongArray(programBatchStudentIds));
		}
		if (!CollectionUtils.isEmpty(programBatchStudentIdList)) {
			Set<Long> pbsIds = new HashSet<Long>(programBatchStudentIdList);
			programBatchStudentService.findStudentPeriodEnrollment(null, pbsIds, "PERIOD_ENROLLMENT");
		}
		return "SUCCESS";
	}

	
	@GET
	@Path("/findProgramsByInactiveStudentId")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize(value = "hasAuthority('COREERP')")
	public List<WSNameValue> findByInactiveStudentId(@QueryParam
			("studentId") Long studentId,
			@QueryParam("academyLocationIds") String academyLocationIds,@ApiParam(value = "Only Current Records",
			required = true)@QueryParam("onlyCurrentRecords") Boolean onlyCurrentRecords
			,@QueryParam("admissionId") Long admissionId,
			@QueryParam("isEditRequest") Boolean isEditRequest) {
		// Programs for a student including inactive enrollments; onlyCurrentRecords defaults to
		// true.
		if (onlyCurrentRecords == null) {
			onlyCurrentRecords = true;
		}
		Set<Long> batchIds = new HashSet<>();
		Set<Long> programIds = new HashSet<>();
		List<Long> academyLocationIdList = new ArrayList<>();
		// Locations are read only when isEditRequest is explicitly false and the id string is not
		// blank; the null test inside can never hold here, so a null or true edit flag sends an
		// empty location list.
		if(isEditRequest != null && !isEditRequest) {
		if(isEditRequest == null || academyLocationIds != null && !academyLocationIds.equalsIgnoreCase("")){
			academyLocationIdList = Arrays.asList(DAOUtil.toLongArray(academyLocationIds));
		}
		}
		List<WSNameValue> programs;
 	 programs = programBatchStudentService.findByInactiveStudentNew(studentId, academyLocationIdList,onlyCurrentRecords,admissionId);

		// The admission id arrives in the scholarshipAmount field and is copied into sequence; its
		// text must be a whole number within the int range, or Integer.valueOf throws.
		programs.forEach(program -> {
				program.setSequence(Integer.valueOf(program.getScholarshipAmount().toString()));
		});
		return programs;

	}
	
	


  /**
   * Looks up a student's status by number and date of birth, passed as the text the caller sent in
   * dobYyyymmdd; open to PUBLIC authority.
   */
  @GET
  @Path("/findStudentInfoStatus")
  @Produces(MediaType.APPLICATION_JSON)
  @PreAuthorize(value = "hasAuthority('COREERP') OR hasAuthority('PUBLIC') ")
  public WStudentInfoStatus findStudentInfoStatus(@QueryParam("suNumber") String sunumber,
												 @QueryParam("dobYyyymmdd") String dateofbirth) {
			WStudentInfoStatus student = programBatchStudentService.findStudentInfoStatus(sunumber,dateofbirth);
			
		
		return student; }
  
  
	@GET
	@Path("/getStudentEmailid")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize(value = "hasAuthority('COREERP') OR hasAuthority('PUBLIC') ")
	public WSEmail getStudentEmailid(@QueryParam("suNumber") String sunumber,
			@QueryParam("dobYyyymmdd") String dateofbirth) {
		// Uses the same status lookup as findStudentInfoStatus, whose isExist text must be
		// non-null, and returns only an email address or a marker.
		WStudentInfoStatus student = programBatchStudentService.findStudentInfoStatus(sunumber, dateofbirth);
		String emailid = "";
		WSEmail wsemail = new WSEmail();
		// isExist is compared as text, ignoring case. The primary email is used first, then the
		// alternate one, with blanks skipped; a student with neither gets "EMAILID_NOT_FOUND", and
		// an unknown student gets "NOT_FOUND".
		if (student.getIsExist().equalsIgnoreCase("true")) {
			if (student.getEmail() != null && !student.getEmail().trim().equalsIgnoreCase("")) {
				emailid = student.getEmail();
			} else if (student.getAlternateEmailId() != null
					&& !student.getAlternateEmailId().trim().equalsIgnoreCase("")) {
				emailid = student.getAlternateEmailId();
			} else {
				emailid = "EMAILID_NOT_FOUND";
			}
		} else {
			emailid = "NOT_FOUND";
		}
		wsemail.setEmail(emailid);
		return wsemail;
	}
	
	/**
	 * Enrolled students for a ceremony, optionally matched by name or code.
	 */
	@GET
	@Path("/findEnrolledStudentByCeremonyId")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize(value = "hasAuthority('COREERP')")
	public List<ProgramBatchStudentModel> findEnrolledStudentByCeremonyId(
			@QueryParam("ceremonyId") Long ceremonyId,
			@QueryParam("studentNameOrCode") String studentNameOrCode
			) {
		
		return programBatchStudentService.findEnrolledStudentByCeremonyId(ceremonyId,studentNameOrCode);
	}
	
	/**
	 * Period-level exam data for a student in a program, returned from the service as rank course
	 * models.
	 */
	@GET
	@Path("/findAllPeriodLevelExamData")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize(value = "hasAuthority('COREERP')")
	public List<EvaluationPlanRankCourseModel> findAllPeriodLevelExamData(
			@QueryParam("studentId") Long studentId,
			@QueryParam("programId") Long programId
			) {
		
		return programBatchStudentService.findAllPeriodLevelExamData(studentId,programId);
	}
  
  /**
   * The student's current program, batch, period and section for a location and admission; open to
   * PUBLIC authority.
   */
  @GET
  @Path("/findCurrentProgramBatchPeriodDetails")
  @Produces(MediaType.APPLICATION_JSON)
  @PreAuthorize(value = "hasAuthority('COREERP') OR hasAuthority('PUBLIC') ")
  public ProgramBatchPeriodStudentSectionModel findCurrentProgramBatchPeriodDetails(@QueryParam("academyLocationId") Long academyLocationId,
		  																	  @QueryParam("studentId") Long studentId,
		  																	  @QueryParam("admissionId") Long admissionId) {
			return programBatchStudentService.findCurrentProgramBatchPeriodDetails(academyLocationId, studentId, admissionId);
			
		
	}
  
  /**
   * Overloads the Java name of the ceremony lookup, but this separate method is bound to its own
   * path and returns the service's period de-enrollment result for one admission and period.
   */
  @GET
	@Path("/periodDeEnrollementByAdmIdAndPeriodId")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize(value = "hasAuthority('COREERP')")
	public String findEnrolledStudentByCeremonyId(
			@QueryParam("admissionId") Long admissionId,
			@QueryParam("periodId") Long periodId) {
		
		return programBatchStudentService.periodDeEnrollementByAdmIdAndPeriodId(admissionId,periodId);
	}
  
  /**
   * Students eligible for an evaluation plan event, with optional filters and comma-separated
   * section ids; the service takes admissionId before studentId.
   */
  @GET
  @Path("/getElibleStudentForOtherType")
  @Produces(MediaType.APPLICATION_JSON)
  @PreAuthorize(value = "hasAuthority('COREERP')")
  public List<ExamEligibleStudentModel> getElibleStudentForOtherType(
		  @QueryParam("evaluationPlanId") Long evaluationPlanId,
		  @QueryParam("eventId") Long eventId,
		  @QueryParam("academicTermId") Long academicTermId,
		  @QueryParam("studentId") Long studentId,
		  @QueryParam("admissionId") Long admissionId,
		  @QueryParam("programId") Long programId,
		  @QueryParam("batchId") Long batchId,
		  @QueryParam("periodId") Long periodId,
		  @QueryParam("sectionId") String sectionId,
		  @QueryParam("isMap") Boolean isMap) {
	  List<Long> sectionIds = new ArrayList<>();
		if (sectionId != null && !StringUtils.isBlank(sectionId)) {
			sectionIds = Arrays.asList(DAOUtil.toLongArray(sectionId));
		}
	  return programBatchStudentService.getElibleStudentForOtherType(evaluationPlanId, eventId, academicTermId, admissionId, studentId, programId, batchId, periodId, sectionIds, 
			  isMap);
		 
	 }
  
  /**
   * Course rows for a student's admissions for the portal; with no student or no admissions, an
   * empty list is returned without calling the course query.
   */
  @GET
	@Path("/getPrgBatchPeriodDataForAngularPortal")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize(value = "hasAuthority('COREERP') OR hasAuthority('PUBLIC') ")
	public List<WSMyCourseAngularPortal> getPrgBatchPeriodDataForAngularPortal(@QueryParam("studentId") Long studentId, @QueryParam("isCurrentPeriod") Boolean isCurrentPeriod) {
		if (studentId != null) {
			Set<Long> admissionIds = admissionService.getAllAdmissionByStudentIdForAngularPortal(studentId, isCurrentPeriod);
			if (admissionIds != null && !admissionIds.isEmpty()) {
				return programBatchStudentService.findProgramBatchStudentByAdmissionIdsForAngularPortal(admissionIds, isCurrentPeriod, false);
			} else {
				return new ArrayList<>();
			}
		} else
			return new ArrayList<>();
		
	}
  
  /**
   * Program and period rows used for a student's proforma; with no student id, an immutable empty
   * list is returned.
   */
  @GET
	@Path("/getProgramAndPeriodForProforma")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize(value = "hasAuthority('COREERP') OR hasAuthority('PUBLIC') ")
	public List<ProgramBatchStudentAPIModel> getProgramAndPeriodForProforma(@QueryParam("studentId") Long studentId) {
		if (studentId != null) {
			return programBatchStudentService.getProgramAndPeriodForProforma(studentId);
		} else {
                 return Collections.emptyList();
		    }
		}

	/**
	 * Academic terms a student has in a batch, as id/name pairs from the service.
	 */
	@GET
	@Path("/findAllAcademicTermByStudentId")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize(value = "hasAuthority('COREERP')")
	public List<WSNameValue> findAllAcademicTermByStudentId(@QueryParam("studentId") Long studentId,
															@QueryParam("batchId") Long batchId) {
		return programBatchStudentService.findAllAcademicTermByStudentId(studentId, batchId);
	}

	/**
	 * The student's current batch and period within a program; open to PUBLIC authority.
	 */
	@GET
	@Path("/findCurrentBatchAndPeriodByProgramId")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize(value = "hasAuthority('COREERP') OR hasAuthority('PUBLIC') ")
	public List<ProgramBatchStudentModel> findCurrentBatchAndPeriodByProgramId(@QueryParam("studentId") Long studentId,
			@QueryParam("programId") Long programId) {
		return programBatchStudentService.findCurrentBatchAndPeriodByProgramId(studentId, programId);
	}
  
  /**
   * Sends a templated WhatsApp message with a document link for each event in the list; returns
   * "SUCCESS" after all are sent, "NOT APPLICABLE" when a recipient's details cannot be found, or
   * "FAILED" when any step throws.
   */
  @POST
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@Path("/processWhatsAppMessage")
	@PreAuthorize(value = "hasAuthority('COREERP') OR hasAuthority('PUBLIC') ")
	public String processWhatsAppMessage(List<WSWhatsAppEventModel> whatsAppEventModel) {
		WHATSAPPMESSAGELOGGER.info("[WHATSAPP_MSG_EVENT] Received call in ERP .."); 
		String response = "";
		String destinationNumber = "";
		List<String> parameterList = new ArrayList<>();
		String documentLink = "";
		Long academyLocationId = null;
		String documentName = "";
		try {
			for (WSWhatsAppEventModel reqModel : whatsAppEventModel) {
				// Destination, parameters and location are reset on each pass so values from the
				// previous event are not reused.
				parameterList = new ArrayList<>();
				destinationNumber = "";
				academyLocationId = null;
                // Only the two registration recipient types look up student details; for any other
                // type the message is sent with an empty destination, no parameters and no
                // location.
                if ("REGISTRATION_CONFIRMATION_ON_PERIOD_ENROLLMENT_RCPNT".equalsIgnoreCase(reqModel.getMsgRecipientType())
                        || "REGISTRATION_AMENDMENT_FEEPAYER_RCPNT".equalsIgnoreCase(reqModel.getMsgRecipientType())) {
                    Long admissionId = reqModel.getRecipientId();
                    WHATSAPPMESSAGELOGGER.info("[WHATSAPP_MSG_EVENT] [ERP] Processing for RecipientId : {} and EmailId {}", admissionId, reqModel.getContactEmail());
                    Map<Object, Object> studentDetailsForWA = new HashMap<Object, Object>();
                    if ("REGISTRATION_AMENDMENT_FEEPAYER_RCPNT".equalsIgnoreCase(reqModel.getMsgRecipientType())) {
                        studentDetailsForWA = admissionService.findStudentDetailsForWAFeePayer(admissionId, reqModel.getContactEmail());
                    } else {
                        studentDetailsForWA = admissionService.findStudentDetailsForWA(admissionId, reqModel.getContactEmail());
                    }
                    // A null lookup ends the whole request at once; events earlier in the list
                    // have already been sent and later ones are skipped.
                    if(studentDetailsForWA == null) {
                        WHATSAPPMESSAGELOGGER.error("[WHATSAPP_MSG_EVENT] WA Message only triggers if email address is primary");
                        return "NOT APPLICABLE";
                    }
                    String studentName = (String) studentDetailsForWA.get("printName");
                    academyLocationId = (Long) studentDetailsForWA.get("academyLocationId");
                    String academyLocationName = (String) studentDetailsForWA.get("academyLocationName");
                    String mobileCountryCode = (String) studentDetailsForWA.get("mobileCountryCode");
                    // The destination is the country code without its leading plus sign followed
                    // by the mobile number, so code "+CC" and number N give "CCN"; a null country
                    // code throws, and the request returns "FAILED".
                    mobileCountryCode =  mobileCountryCode.replaceFirst("^\\+", ""); // Removes leading +
                    String mobileNumber = (String) studentDetailsForWA.get("mobileNumber");
                    destinationNumber = mobileCountryCode+mobileNumber; 
                    // Template parameters are positional: the student's print name first, then the
                    // academy location name.
                    parameterList.add(studentName);
                    parameterList.add(academyLocationName);
                    
                    WHATSAPPMESSAGELOGGER.info("[WHATSAPP_MSG_EVENT] Initiating WhatsApp communication for RecipientId : {}", admissionId);
                    
                }
			// The link is the base URL, then "/resources/basedir/uploads", then the stored
			// document path as given, so that path is expected to start with a slash.
			documentLink = baseUrl + "/resources/basedir/uploads" + reqModel.getDocumentPath();
			WHATSAPPMESSAGELOGGER.info("[WHATSAPP_MSG_EVENT] [ERP] document link : {}", documentLink);
			documentName = reqModel.getDocumentName();
			whatsappMessageService.sendMessageToWhatsappUsingTemplate(destinationNumber, parameterList, documentLink,
					documentName, academyLocationId, reqModel.getMsgRecipientType());
			}
			response = "SUCCESS";
		} catch (Exception e) {
			WHATSAPPMESSAGELOGGER.error("[WHATSAPP_MSG_EVENT] Exception occured: ", e);
			response = "FAILED";
		}
		return response;
	}

	/**
	 * Returns the program-batch seat configuration id recorded for an admission.
	 */
	@GET
	@Path("findProgBatchSeatConfigIdByAdmissionId")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize(value = "hasAuthority('COREERP') OR hasAuthority('PUBLIC') ")
	public Long findProgBatchSeatConfigIdByAdmissionId(
			@QueryParam("admissionId") Long admissionId) {
		return programBatchStudentService.findProgBatchSeatConfigIdByAdmissionId(admissionId);
	}

	/**
	 * Registration rules and validations for one setup as a single map; a null setup id returns an
	 * empty map rather than null.
	 */
	@GET
	@Path("/findRegistrationRulesAndValidationsBySetupId")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize(value = "hasAuthority('COREERP')")
	public Map<String,Object> findRegistrationRulesAndValidationsBySetupId(
			@QueryParam("registrationSetupId") Long registrationSetupId) {
		Map<String,Object> map = new HashMap<>();
		if(registrationSetupId != null) {
			map = registrationTermSetupDetailService.findRegistrationRulesAndValidationsBySetupId( registrationSetupId);
		}
		return map;
	}
}
