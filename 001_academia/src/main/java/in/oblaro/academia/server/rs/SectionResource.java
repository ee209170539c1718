/*
 * Serves REST endpoints under /section for two kinds of section: program-batch sections tied to a
 * period, and course sections that carry a course variant. Each endpoint follows the same path. It
 * turns comma-separated id strings into Long lists through DAOUtil, calls the injected services,
 * and converts entities, Object[] query rows or service maps into WS transfer objects, mostly
 * through the shared Dozer mapper. Writes report their outcome as plain strings such as "success"
 * or a service message rather than HTTP status codes. Create, update and delete of course sections
 * also emit course-variant integration events, but only when the curriculum integration service
 * reports that integration is enabled. The class keeps no per-request state, only injected
 * singletons and constants.
 */
package in.oblaro.academia.server.rs;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.model.GridData;
import in.oblaro.academia.common.wsentity.ExportDocumentData;
import in.oblaro.academia.common.wsentity.WSAttendanceProgramModel;
import in.oblaro.academia.common.wsentity.WSCourseSectionList;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.common.wsentity.WSNameValueModel;
import in.oblaro.academia.common.wsentity.WSParameterizedSectionDetails;
import in.oblaro.academia.common.wsentity.WSPostMethodModel;
import in.oblaro.academia.common.wsentity.WSProgramBatchSectionList;
import in.oblaro.academia.common.wsentity.WSSection;
import in.oblaro.academia.common.wsentity.WSSectionDetail;
import in.oblaro.academia.common.wsentity.WSSectionDetails;
import in.oblaro.academia.common.wsentity.WSViewSchduleModel;
import in.oblaro.academia.server.entity.Calendar;
import in.oblaro.academia.server.entity.Course;
import in.oblaro.academia.server.entity.ProgramBatchCourseParam;
import in.oblaro.academia.server.entity.ProgramBatchStudent;
import in.oblaro.academia.server.entity.Section;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.model.AttendanceProgramModel;
import in.oblaro.academia.server.model.GalleryMappingModel;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.service.CourseVariantService;
import in.oblaro.academia.server.service.EvaluationTypeCourseService;
import in.oblaro.academia.server.service.EvaluationTypeProgramService;
import in.oblaro.academia.server.service.ProgramBatchCourseParamameterService;
import in.oblaro.academia.server.service.ProgramBatchStudentService;
import in.oblaro.academia.server.service.SUCurriculumIntegrationEventsService;
import in.oblaro.academia.server.service.SectionGroupService;
import in.oblaro.academia.server.service.SectionService;
import in.oblaro.academia.server.service.StudentCourseEnrollmentService;
import in.oblaro.academia.server.util.DAOUtil;
import in.oblaro.academia.server.util.DateParam;
import in.oblaro.academia.server.util.MappingUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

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
import javax.ws.rs.core.Response.ResponseBuilder;

import org.apache.commons.lang.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.codehaus.jackson.JsonParseException;
import org.codehaus.jackson.map.JsonMappingException;
import org.codehaus.jackson.map.ObjectMapper;
import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

@Component
@Path("/section")
public class SectionResource {
	
	/**
	 * The map keys from here down to SECTION_ID are the JSON property names that
	 * findSectionOrFacultyByPeriodId and findRemarkSectionByFacultyAndPeriodId put into their
	 * result maps; renaming one changes the response that clients read.
	 */
	private static final String CLASS_ROOM_ID = "classRoomId";
	private static final String CLASS_ROOM_NAME = "classRoomName";
	private static final String FACULTY_ID = "facultyId";
	private static final String FACULTY_NAME = "facultyName";
	private static final String ALTERNATE_NAME = "alternateName";
	private static final String SECTION_CODE = "sectionCode";
	private static final String SECTION_ID = "sectionId";
	/**
	 * udateCourseSection compares service messages to this value without regard to case, and
	 * saveMultipleCourseSectionDetails returns it. Other endpoints return the literal "success"
	 * directly.
	 */
	private static final String SUCCESS = "success";
	/**
	 * Returned by both course-section delete endpoints when enrollments, a section-group mapping
	 * or a failed delete block the removal. The single-section delete endpoint returns a different
	 * text, "section dependency exist".
	 */
	private static final String DERPENDENCY_EXIST = "dependency exist";

	@Autowired
	private SectionService sectionService;

	/**
	 * Dozer mapper shared by all endpoints for entity-to-WS conversions; MappingUtil.map uses it
	 * for the WS-to-entity direction on create and update.
	 */
	@Autowired
	private DozerBeanMapper mapper;

	@Autowired
	private ProgramBatchStudentService programBatchStudentService;

	@Autowired
	private StudentCourseEnrollmentService studentCourseEnrollmentService;

	@Autowired
	private SectionGroupService sectionGroupService;

	@Autowired
	private CourseVariantService courseVariantService;
	
	@Autowired
	private AcademiaHelper academiaHelper;
	
	@Autowired
	private EvaluationTypeProgramService evaluationTypeProgramService;
	
	/**
	 * Each course-variant create, update and delete path calls isCurriculumIntegrationEnabled on
	 * this service before sending an event, so turning integration off suppresses every event
	 * without changing the database work.
	 */
	@Autowired
	private SUCurriculumIntegrationEventsService suCurriculumIntegrationEventsService;
	
	@Autowired
	private ProgramBatchCourseParamameterService programBatchCourseParamameterService;
	
	@Autowired
	private EvaluationTypeCourseService evaluationTypeCourseService;

	/**
	 * Named log4j logger, used only to record the NumberFormatException that
	 * saveMultipleCourseSectionDetails swallows.
	 */
	private static final Logger PROGRAMANDCOURSEMODULELOGGER = LogManager.getLogger("ProgramAndCourseModuleLogger");

	@POST
	@Path("/create")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public String save(WSSection wsSection) {
		// The service returns a String that is either the new record's id or an error message. If
		// it parses as a long, the id is thrown away and the client receives "success"; otherwise
		// the text goes back unchanged. For example, "42" becomes "success", while a validation
		// message is returned as is.
		Section section = MappingUtil.map(mapper, wsSection, Section.class);
		String returnVal = sectionService.save(section,wsSection.getEvaluationPlanProgramsModel());
		try {
			Long.parseLong(returnVal);
			return "success";
		}catch (NumberFormatException e) {
			return returnVal;
		}
	}

	@GET
	@Path("/findById")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public WSSection findById(@QueryParam("id") Long id) {
		// The entity is mapped straight to WSSection with no null check, so what a missing id
		// yields depends on the service and on Dozer.
		Section section = sectionService.findById(id);
		return mapper.map(section, WSSection.class);
	}

	@DELETE
	@Path("/delete")
	@Consumes(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public String delete(@QueryParam("id") Long id) {
		// Counts program-batch enrollments for this section across every period, since the period
		// argument is null. This count runs outside the try, so a failure here propagates to the
		// caller instead of becoming the dependency message.
		Integer studentEnrolled = programBatchStudentService.studentEnrollementCount(id, null);
		try {
			// Any enrolled student blocks the delete. An exception thrown by the delete itself is
			// reported with the same text, so the caller cannot tell the two causes apart.
			if (studentEnrolled > 0) {
				return "section dependency exist";
			}
			sectionService.delete(id);
			return "success";
		} catch (Exception exception) {
			return "section dependency exist";
		}
	}

	@POST
	@Path("/update")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public String update(WSSection wsSection) {
		Section section = MappingUtil.map(mapper, wsSection, Section.class);
		// The entity is built from the request body, and the service message is passed back
		// unchanged, whether it reports success or not.
		return sectionService.updateProgramBatchSectionDetaills(section);
	}

	@GET
	@Path("/findByCriteria")
	@Consumes(MediaType.TEXT_PLAIN)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public GridData<WSProgramBatchSectionList> findByCriteria(@QueryParam("page") Long page,
			@QueryParam("limit") int limit, @QueryParam("sort") String sort, @QueryParam("periodId") Long periodId) {
		// Builds paging criteria from the query string. Because limit is a primitive int, JAX-RS
		// supplies 0 when it is absent, and that 0 is passed both into the criteria and into the
		// GridData.
		DataListCriteria dataListCriteria = new DataListCriteria();
		dataListCriteria.setSorters(sort);
		dataListCriteria.setPageNo(page);
		dataListCriteria.setRecordPerPage(new Long(limit));
		List<Section> sections = sectionService.findByCriteria(dataListCriteria, periodId);
		// Section groups for the period are added after the paged query result. A page can
		// therefore hold more rows than limit, and the mutable list returned by findByCriteria is
		// required for the addAll.
		List<Section> addedSections = sectionGroupService.findSectionGroupByPeriodForSectionSearch(periodId);
		sections.addAll(addedSections);
		List<WSProgramBatchSectionList> wsProgramBatchSectionLists = new ArrayList<>(sections.size());
		// The total comes from a separate count query and does not include the section-group rows
		// that were appended above.
		Long totalCount = sectionService.findTotalProgramBatchSectionCount(periodId);
		// Builds a synthetic first row, "Unalloted", on every page. Its enrolled figure comes from
		// counting with a null section id for the period, and its capacity is left null so no
		// limit is shown.
		WSProgramBatchSectionList wsProgramBatchSectionList = new WSProgramBatchSectionList();
		wsProgramBatchSectionList.setSectionCode("Unalloted");
		Integer enrolledStudents = programBatchStudentService.studentEnrollementCount(null, periodId);
		wsProgramBatchSectionList.setEnrolled(enrolledStudents);
		wsProgramBatchSectionList.setMaxCapacity(null);
		wsProgramBatchSectionLists.add(wsProgramBatchSectionList);
		for (Object object : sections) {
			// Although the list is typed as Section, each element is cast to an Object[]
			// projection row. Indexes 0, 1, 2 and 3 give code, alternate name, capacity and id; 6,
			// 7 and 8 give home room, succeeding section id and class teacher; 9 and 10 give the
			// period start and end; 11 gives the section-group flag. Any change to the query's
			// column order must be repeated here.
			Object[] row = (Object[]) object;
			wsProgramBatchSectionList = new WSProgramBatchSectionList();
			wsProgramBatchSectionList.setSectionCode((String) row[0]);
			wsProgramBatchSectionList.setAlternateName((String) row[1]);
			wsProgramBatchSectionList.setMaxCapacity((Integer) row[2]);
			wsProgramBatchSectionList.setId((Long) row[3]);
			wsProgramBatchSectionList.setClassTeacher((String) row[8]);
			wsProgramBatchSectionList.setHomeRoom((String) row[6]);
			wsProgramBatchSectionList.setSuccedingSectionId((Long) row[7]);
			wsProgramBatchSectionList.setProgramPeriodStart((Date) row[9]);
			wsProgramBatchSectionList.setProgramPeriodEnd((Date) row[10]);
			wsProgramBatchSectionList.setWhetherSectionGroup((Boolean) row[11]);
			Long sectionId = wsProgramBatchSectionList.getId();
			// Runs one enrollment count query per row, scoped to the requested period, so the cost
			// grows with the number of rows on the page.
			enrolledStudents = programBatchStudentService.studentEnrollementCount(sectionId, periodId);
			wsProgramBatchSectionList.setEnrolled(enrolledStudents);
			wsProgramBatchSectionLists.add(wsProgramBatchSectionList);
		}
		// The raw GridData constructor receives the requested page, the count-query total, the
		// rows including the synthetic one, and the limit.
		return new GridData(page, totalCount, wsProgramBatchSectionLists,
				limit);
	}

	@GET
	@Path("/findAllSectionByBatchId")
	@Consumes(MediaType.TEXT_PLAIN)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSNameValue> findAllSectionByPeriodId(@QueryParam("periodId") Long periodId,
			@QueryParam("sectionId") Long sectionId, @QueryParam("academicTermId") Long academicTermId) {
		// Fetches program-batch sections of the period, filtered by the given section id and
		// academic term. Section groups for the same period and section are then appended, and
		// groups go through the same capacity filter below.
		List<Section> sections = sectionService.findAllSectionByPeriodId(periodId, null,
				"programBatchSection", null, sectionId,null,academicTermId);
		List<Section> sectionGroups = sectionGroupService.findSectionGroupByPeriod(periodId, sectionId);
		if (sectionGroups != null && !sectionGroups.isEmpty()) {
			sections.addAll(sectionGroups);
		}
		List<WSNameValue> values = new ArrayList<>(sections.size());
		// Keeps only sections that still have free seats, meaning a non-null capacity strictly
		// above the enrolled count for this period. For example, capacity 30 with 29 enrolled is
		// kept, 30 with 30 is dropped, and a section with no capacity is also dropped.
		for (Section section : sections) {
			Integer enrolledStudentCount = programBatchStudentService.studentEnrollementCount(section.getId(),
					periodId);
			if (section.getMaxCapacity() != null && section.getMaxCapacity() > enrolledStudentCount) {
				values.add(mapper.map(section, WSNameValue.class));
			}
		}
		return values;
	}

	@GET
	@Path("/findAllSectionBySectionId")
	@Consumes(MediaType.TEXT_PLAIN)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSNameValue> findAllSectionByPeriodId(@QueryParam("sectionId") Long sectionId) {
		// This overload shares its Java name with the period version but is served at
		// /findAllSectionBySectionId. Section groups are looked up only when the base query
		// returns at least one section.
		List<Section> sections = sectionService.findAllSectionBySectionId("programBatchSection",
				sectionId);
		if (!sections.isEmpty()) {
			List<Section> sectionList = sectionGroupService.findSectionGroupByPeriod(null, sectionId);
			if (sectionList != null) {
				sections.addAll(sectionList);
			}
		}
		List<WSNameValue> values = new ArrayList<>(sections.size());
		for (Section section : sections) {
			// Enrollment is counted across all periods (null period). A section is listed when its
			// capacity is greater than that count; for example, capacity 25 with 25 enrolled is
			// excluded.
			Integer enrolledStudentCount = programBatchStudentService.studentEnrollementCount(section.getId(), null);
			if (section.getMaxCapacity() > enrolledStudentCount) {
				values.add(mapper.map(section, WSNameValue.class));
			}
		}
		return values;
	}

	@POST
	@Path("/saveCourseSectionDetails")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public String saveCourseSectionDetails(WSSection wsSection) {
		// The calendar is always mapped from the request, while the course is mapped only when
		// supplied and otherwise stays null for the service.
		WSNameValue value = wsSection.getCalender();
		Calendar calendar = mapper.map(value, Calendar.class);
		WSNameValue value2 = wsSection.getCourse();
		Course course = null;
		if (value2 != null)
			course = mapper.map(value2, Course.class);
		Section section = MappingUtil.map(mapper, wsSection, Section.class);
		// Only a non-null capacity above zero proceeds. A capacity of 0, a negative value or a
		// missing value returns "Please Enter Valid Value", and nothing is saved.
		if (section.getMaxCapacity() != null && !section.getMaxCapacity().equals("")
				&& section.getMaxCapacity() > 0) {
			section.getMaxCapacity();
			// A numeric reply is the id of the new course variant, and it becomes the single id in
			// the COURSE_VARIANT_CREATED event. Because the value is parsed before the event is
			// built, a non-numeric message jumps to the catch and is returned without any event
			// being sent.
			String returnVal = sectionService.saveCourseSectionDetails(section, calendar, course);
			try {
				Long.parseLong(returnVal);
				if (suCurriculumIntegrationEventsService.isCurriculumIntegrationEnabled()) {
					List<Long> courseVariantId = Arrays.asList(Long.parseLong(returnVal));
					suCurriculumIntegrationEventsService.createUpdateCourseVarinatSQSEvent(
							"COURSE_VARIANT_CREATED",
							"COURSE VARIANT CREATED", courseVariantId, null, null);
				}
				return "success";
			}
			catch (NumberFormatException e) {
				return returnVal;
			}
		} else
			return "Please Enter Valid Value";
	}

	@GET
	@Path("/findByCriteriaUsingCourseId")
	@Consumes(MediaType.TEXT_PLAIN)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public GridData<WSCourseSectionList> findByCriteriaUsingCourseVariantId(@QueryParam("page") Long page,
			@QueryParam("limit") int limit, @QueryParam("sort") String sort, @QueryParam("courseId") Long courseId,
			@QueryParam("componentId") Long componentId, @QueryParam("viewPastRecords") String viewPastRecords,
			@QueryParam("intakeYear") Long intakeYear, @QueryParam("whetherSchool") Boolean whetherSchool,
			@QueryParam("academicTermId") Long academicTermId,
			@QueryParam("academicLocationId") String academicLocationId) {
		// The comma-separated location string becomes a Long list. When the parameter is absent or
		// empty, the list stays empty rather than null, so the service always receives a list.
		List<Long> academyLocationIds = new ArrayList<>();
		if (academicLocationId != null && !academicLocationId.isEmpty()) {
			academyLocationIds = Arrays.asList(DAOUtil.toLongArray(academicLocationId));
		}
		DataListCriteria dataListCriteria = new DataListCriteria();
		dataListCriteria.setSorters(sort);
		dataListCriteria.setPageNo(page);
		dataListCriteria.setRecordPerPage(new Long(limit));
		// The paged query returns Object[] rows under a Section-typed list. The same query is then
		// run again with null criteria, and the size of that unpaged result becomes the grid
		// total, so each request loads every matching row once to count it.
		List<Section> sections = sectionService.findByCriteriaUsingCourseVariantId(dataListCriteria, courseId,
				componentId, viewPastRecords, intakeYear, whetherSchool, academicTermId,
				academyLocationIds,null,null);
		List<WSCourseSectionList> wsCourseSectionLists = new ArrayList<>(sections.size());
		Long totalCount = (long) sectionService.findByCriteriaUsingCourseVariantId(null, courseId, componentId,
				viewPastRecords, intakeYear, whetherSchool, academicTermId, academyLocationIds,null,null)
				.size();
		// A first pass collects every section id at index 7. This lets a single service call fetch
		// enrollment counts for the whole page as a map keyed by section id, instead of one query
		// per row.
		List<Long> sectionIds = new ArrayList<>();
		for (Object object : sections) {
			Object[] row = (Object[]) object;
			sectionIds.add((Long) row[7]);
		}
		Map<Long, Integer> sectionEnrollmentMap = studentCourseEnrollmentService.getStudentCourseEnrollment(sectionIds,
				null,null);
		for (Object object : sections) {
			Object[] row = (Object[]) object;
			WSCourseSectionList wsCourseSectionList = new WSCourseSectionList();
			wsCourseSectionList.setSectionCode((String) row[0]);
			wsCourseSectionList.setAlternateName((String) row[1]);
			wsCourseSectionList.setSectionRule((String) row[2]);
			wsCourseSectionList.setCourseVariant((String) row[3]);
			wsCourseSectionList.setHomeRoom((String) row[4]);
			// The capacity text is built only when both index 5 and index 6 are present; for
			// example, 12 and 30 produce "12/30". If either one is null, the capacity is left
			// unset.
			if (row[5] != null && row[6] != null)
				wsCourseSectionList.setCapacity(String.valueOf(row[5]) + "/" + String.valueOf(row[6]));
			wsCourseSectionList.setId((Long) row[7]);
			wsCourseSectionList.setCalendarName((String) row[8]);
			wsCourseSectionList.setCourseVariantId((Long) row[9]);
			wsCourseSectionList.setCourseId((Long) row[10]);
			wsCourseSectionList.setComponentId((Long) row[11]);
			// If the enrollment map has no entry for this section id, enrolled is set to null
			// rather than 0.
			wsCourseSectionList.setEnrolled(sectionEnrollmentMap.get((Long) row[7]));
			// In this query's layout, the exam date, start time and end time sit at indexes 12, 13
			// and 14, and they are copied even when null.
			wsCourseSectionList.setExamDate((Date) row[12]);
			wsCourseSectionList.setExamStartTime((Date) row[13]);
			wsCourseSectionList.setExamEndTime((Date) row[14]);
			wsCourseSectionLists.add(wsCourseSectionList);
		}
		return new GridData(page, totalCount, wsCourseSectionLists, limit);
	}

	@POST
	@Path("/updateCourseSection")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public String udateCourseSection(WSSection wsSection) {
		 // The service message is returned whatever it says. The COURSE_VARIANT_UPDATED event is
		 // sent only when the message equals "success" (ignoring case) and integration is enabled.
		 // The variant id in the event is read from the request body, so the body must carry a
		 // course variant.
		 Section section = MappingUtil.map(mapper, wsSection, Section.class);
		 String message = sectionService.updateCourseSectionDetails(section);
		 
		 if (message.equalsIgnoreCase(SUCCESS) && suCurriculumIntegrationEventsService.isCurriculumIntegrationEnabled()) {
				List<Long> courseVariantId = Arrays.asList(wsSection.getCourseVariant().getId());
				suCurriculumIntegrationEventsService.createUpdateCourseVarinatSQSEvent(
						"COURSE_VARIANT_UPDATED",
						"COURSE VARIANT UPDATED", courseVariantId, null, null);
			}
		return message;
	}

	@POST
	@Path("/updateAllCourseSection")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public String udateAllCourseSection(List<WSSection> wsSections) {
		// Maps every request item to an entity and records its course-variant id. Each item must
		// therefore carry a course variant, or reading its id fails before the service is called.
		List<Section> sections = new ArrayList<>();
		List<Long> courseVariantIdList = new ArrayList<>();
		for (WSSection wsSection : wsSections) {
			Section section = MappingUtil.map(mapper, wsSection, Section.class);
			sections.add(section);
			courseVariantIdList.add(section.getCourseVariant().getId());
		}
		if (!sections.isEmpty()) {
			// The service receives the whole batch with the flag true and returns a map of
			// problems keyed by Long. An empty map counts as full success and triggers one
			// COURSE_VARIANT_UPDATED event that covers every submitted variant id.
			Map<Long,String> messeage = sectionService.updateAllCourseSectionDetails(true, sections);
			if(messeage.isEmpty()) {
				if (suCurriculumIntegrationEventsService.isCurriculumIntegrationEnabled() && (courseVariantIdList != null && !courseVariantIdList.isEmpty())) {
					suCurriculumIntegrationEventsService.createUpdateCourseVarinatSQSEvent(
							"COURSE_VARIANT_UPDATED",
							"COURSE VARIANT UPDATED", courseVariantIdList, null, null);
				}
				return "success";
			}else {
				// When any problem is reported, no event is sent, and the map's values come back
				// in list form, for example "[first message, second message]".
				return messeage.values().toString();
			}
		}
		// An empty request list skips the service entirely and returns an empty string rather than
		// "success".
		return "";
	}
	
	@DELETE
	@Path("/deleteCourseSection")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public String deleteCourseSectionDetails(@QueryParam("id") Long id,
			@QueryParam("courseVariantId") Long courseVariantId) {
		// Enrollment is checked against course enrollments for this section, with both filters
		// null. Any enrolled student stops the delete before anything else is touched.
		Integer studentEnrolled = studentCourseEnrollmentService.studentEnrollementCount(id, null,null);
		if (studentEnrolled > 0) {
			return DERPENDENCY_EXIST;
		}
		// A positive id back from this check means the course variant is mapped to a section
		// group, and that also blocks the delete; a null or non-positive result lets it continue.
		Long cvid = sectionGroupService.isCourseVariantMappedWithASectionGroup(courseVariantId);
		if (cvid != null && cvid > 0) {
			return DERPENDENCY_EXIST;
		}
		try {
			// The COURSE_VARIANT_DELETED event is sent before any row is removed. If a delete then
			// throws, the event has already gone out, while the client still receives the
			// dependency message.
			if (suCurriculumIntegrationEventsService.isCurriculumIntegrationEnabled()) {
				List<Long> courseVariantIds = Arrays.asList(courseVariantId);
				suCurriculumIntegrationEventsService.createUpdateCourseVarinatSQSEvent(
						"COURSE_VARIANT_DELETED",
						"COURSE VARIANT DELETED", courseVariantIds, null, null);
			}
			// The section is deleted before its course variant. A failure in either call is caught
			// and reported as the dependency message.
			sectionService.delete(id);
			courseVariantService.delete(courseVariantId);
			return "success";
		} catch (Exception e) {
			return DERPENDENCY_EXIST;
		}
	}

	@GET
	@Path("/findAllSectionByCourseId")
	@Consumes(MediaType.TEXT_PLAIN)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSNameValue> findAllSectionByCourseId(@QueryParam("courseId") Long courseId,
			@QueryParam("componentId") Long componentId, @QueryParam("sectionId") Long sectionId,@QueryParam("academicTermId") Long academicTermId,
			@QueryParam("whetherSchool") Boolean whetherSchool, @QueryParam("periodId") Long periodId,
			@QueryParam("programId") Long programId) {
		// Runs the course-variant query unpaged, narrowed by course, component, term, period and
		// program. Only the code, alternate name, capacity at index 6 and id at index 7 are read
		// from each row.
		List<Section> sections = sectionService.findByCriteriaUsingCourseVariantId(null, courseId, componentId, null,
				null, whetherSchool, academicTermId, null,periodId,programId);
		List<WSNameValue> values = new ArrayList<>(sections.size());
		for (Object object : sections) {
			Object[] row = (Object[]) object;
			Section section = new Section();
			section.setSectionCode((String) row[0]);
			section.setAlternateName((String) row[1]);
			section.setMaxCapacity((Integer) row[6]);
			section.setId((Long) row[7]);
			Integer enrolledStudentCount = studentCourseEnrollmentService.studentEnrollementCount(section.getId(), null, null);
			// Keeps a section when its capacity is null (no limit) or above its course enrollment
			// count, unless its id equals the sectionId parameter. For example, passing sectionId
			// 5 leaves section 5 out even when it has seats.
			if ((section.getMaxCapacity() == null || section.getMaxCapacity() > enrolledStudentCount)
					&& !(sectionId != null && sectionId.equals(section.getId())))
				values.add(mapper.map(section, WSNameValue.class));
		}

		return values;
	}

	@GET
	@Path("/findAllSections")
	@Consumes(MediaType.TEXT_PLAIN)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSNameValue> findAllSections(@QueryParam("courseId") Long courseId,
			@QueryParam("componentId") Long componentId, @QueryParam("whetherSchool") Boolean whetherSchool) {
		// Same unpaged course-variant query as above but with no term, period or program filter,
		// and every returned row is listed without any capacity or enrollment check.
		List<Section> sections = sectionService.findByCriteriaUsingCourseVariantId(null, courseId, componentId, null,
				null, whetherSchool, null, null,null,null);
		List<WSNameValue> values = new ArrayList<>(sections.size());
		for (Object object : sections) {
			Object[] row = (Object[]) object;
			Section section = new Section();
			section.setSectionCode((String) row[0]);
			section.setAlternateName((String) row[1]);
			section.setMaxCapacity((Integer) row[6]);
			section.setId((Long) row[7]);
			values.add(mapper.map(section, WSNameValue.class));
		}
		return values;
	}

	@GET
	@Path("/getAllNotStartedOrInProgressSection")
	@Consumes(MediaType.TEXT_PLAIN)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSNameValue> getAllNotStartedOrInProgressSection(@QueryParam("courseId") Long courseId) {
		List<Section> sections = sectionService.getAllNotStartedOrInProgressSection(courseId);
		List<WSNameValue> values = new ArrayList<>(sections.size());
		for (Object object : sections) {
			// Rows from this query hold only the section code at index 0 and the id at index 1.
			// The alternate name is set to an empty string so the mapped value is not left null.
			Object[] row = (Object[]) object;
			Section section = new Section();
			section.setSectionCode((String) row[0]);
			section.setAlternateName("");
			section.setId((Long) row[1]);
			values.add(mapper.map(section, WSNameValue.class));
		}
		return values;
	}

	@GET
	@Path("/findSectionsFacultyByPeriodId")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<Map> findSectionOrFacultyByPeriodId(@QueryParam("periodId") Long periodId,
			@QueryParam("admissionId") Long admissionId, @QueryParam("facultyId") Long facultyId,
			@QueryParam("coursVariantId") Long coursVariantId, @QueryParam("evaluationPlanId") Long evaluationPlanId,
			@QueryParam("studentId") Long studentId, @QueryParam("onlyCurrentRecords") Boolean onlyCurrentRecords,
			@QueryParam("isMapProgramSection") Boolean isMapProgramSection,
			@QueryParam("onlyCurrentRecords") Boolean studentStatus) {
		// An absent onlyCurrentRecords becomes true. That default affects only the studentId
		// branch, since it is the only branch that passes the flag on.
		if (onlyCurrentRecords == null) {
			onlyCurrentRecords = true;
		}
		// Branches are tried in order: admissionId, then studentId, then the section service. In
		// the admission branch, records without an id are skipped, and when periodId is given, so
		// are records whose second id differs from it; for example, periodId 7 drops a record
		// whose second id is 8.
		if (admissionId != null) {
			List<NameValueModel> records = programBatchStudentService.findAllSections(studentId, admissionId,
					false);
			List<Map> returnList = new ArrayList<>(records.size());
			for (NameValueModel programBatchStudent : records) {
				if (programBatchStudent.getId() != null
						&& !(periodId != null && !periodId.equals(programBatchStudent.getSecondId()))) {
					Map map = new HashMap<>();
					map.put(SECTION_ID, programBatchStudent.getId());
					// In the admission branch, the record's code becomes sectionCode and its value
					// becomes alternateName, and the faculty and classroom keys are present but
					// null.
					map.put(SECTION_CODE, programBatchStudent.getCode());
					map.put(ALTERNATE_NAME, programBatchStudent.getValue());
					map.put(FACULTY_NAME, null);
					map.put(FACULTY_ID, null);
					map.put(CLASS_ROOM_NAME, null);
					map.put(CLASS_ROOM_ID, null);
					returnList.add(map);
				}
			}
			return returnList;
		} else if (studentId != null) {
			// Passes the student, the current-records flag and the period to the service, with
			// true in the fourteenth position and null for every other argument.
			List<NameValueModel> records = programBatchStudentService.findAllProgramBatchByStudentId(null, studentId,
					null, onlyCurrentRecords, null, null, periodId, null, null, null, null, null, null, true, null,
					null,null,null,null);
			List<Map> returnList = new ArrayList<>(records.size());
			for (NameValueModel programBatchStudent : records) {
				Map map = new HashMap<>();
				map.put(SECTION_ID, programBatchStudent.getId());
				// In the studentId branch, value and code swap roles compared with the admission
				// branch: value fills sectionCode and code fills alternateName. Faculty name and
				// id come from the second value and second id, and no classroom keys are added.
				map.put(SECTION_CODE, programBatchStudent.getValue());
				map.put(ALTERNATE_NAME, programBatchStudent.getCode());
				map.put(FACULTY_NAME, programBatchStudent.getSecondValue());
				map.put(FACULTY_ID, programBatchStudent.getSecondId());
				returnList.add(map);
			}
			return returnList;
		} else {
			return sectionService.findSectionOrFacultyByPeriodId(evaluationPlanId, periodId, facultyId, coursVariantId,
					isMapProgramSection);
		}
	}

	@GET
	@Path("/findSectionsForRegistrationProcess")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<Map> findSectionsForRegistrationProcess(@QueryParam("periodId") Long periodId,
			@QueryParam("academyLocationIds") String academyLocationIds,
			@QueryParam("academicTermId") Long academicTermId,
			@QueryParam("programId") Long programId,
			@QueryParam("batchId") Long batchId) {
		// Passes the academy location ids to the service as the raw comma-separated string,
		// without converting them to a list first.
		return sectionService.findSectionsForRegistrationProcess(periodId, academyLocationIds, academicTermId,
				programId,batchId);
	}
	
	@GET
	@Path("/findSectionsByParentCourseNComponentId")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<Map> findAllSectionListByParentCourseNComponentId(@QueryParam("parentCourseId") Long parentCourseId,
			@QueryParam("componentId") Long componentId,
			@QueryParam("sectionAtComponentLevel") Boolean sectionAtComponentLevel,
			@QueryParam("admissionId") Long admissionId,
			@QueryParam("wheatherSchool") Boolean wheatherSchool,
			@QueryParam("academicTermId") Long academicTermId,
			@QueryParam("studentId") Long studentId,
			@QueryParam("courseIds") String courseIds) {
		// A missing or empty courseIds string gives an empty list, so the service never receives
		// null for course ids.
		List<Long> courseIdss = new ArrayList<>();
		if(courseIds != null && !courseIds.equalsIgnoreCase("")) {
			courseIdss =Arrays.asList(DAOUtil.toLongArray(courseIds));
		}
		return sectionService.findAllSectionListByParentCourseNComponentId(parentCourseId, componentId,
				sectionAtComponentLevel,admissionId,wheatherSchool,academicTermId,studentId,courseIdss);

	}
	
	@GET
	@Path("/findByFilters")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSSectionDetails> findByAcademyLocationProgramBatch(@QueryParam("academyLocationId") Long academyLocationId,
		@QueryParam("programId") Long programId, 
		@QueryParam("batchId") Long batchId, 
		@QueryParam("periodId") Long periodId,
		@QueryParam("sectionId") Long sectionId,@QueryParam("programName") String programName) {
		
		// Passes null for the location-id list and the academic term. Each returned map is
		// converted by Dozer into WSSectionDetails by matching map keys to property names.
		List<Map> sectionList = sectionService.findByAcademyLocationProgramBatch(academyLocationId,
				programId, batchId, periodId,sectionId,programName,null,null);		
		List<WSSectionDetails> sectionDetilList = new ArrayList<>(sectionList.size());
		for (Map map : sectionList) {
			sectionDetilList.add(mapper.map(map, WSSectionDetails.class));
		}
		return sectionDetilList;
	}
	
	@GET
	@Path("/findByAcademyLocationProgramBatchPeriodSection")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSSectionDetail> findByAcademyLocationProgramBatchPeriodSection(@QueryParam("academyLocationId") Long academyLocationId,
		@QueryParam("programId") Long programId, 
		@QueryParam("batchId") Long batchId, 
		@QueryParam("periodId") Long periodId,
		@QueryParam("sectionId") Long sectionId,@QueryParam("programName") String programName,
		@QueryParam("academyLocationIds") String academyLocationIds,
		@QueryParam("academicTermId") Long academicTermId, @QueryParam("isAccesibleProgram") Boolean isAccesibleProgram) {
		
		List<Long> idList = new ArrayList<>();
		// A single academyLocationId wins over the academyLocationIds string, and when neither is
		// given the location list stays empty.
		if (academyLocationId != null) {
			idList.add(academyLocationId);
		} else if (academyLocationIds != null) {
			idList = Arrays.asList(DAOUtil.toLongArray(academyLocationIds));
		}
		List<Map> sectionList = sectionService.findByAcademyLocationProgramBatch(academyLocationId,
				programId, batchId, periodId,sectionId,programName,idList,academicTermId);		
		List<WSSectionDetail> sectionDetilList = new ArrayList<>(sectionList.size());
		// Computes the accessible program ids for the location list once, before the loop. They
		// are used only when isAccesibleProgram is true; otherwise every row is returned.
		List<Long> programIds = academiaHelper.findAllAccessibleProgramsByMultipleAcademyLocation(idList);
		for (Map map : sectionList) {
			if(isAccesibleProgram != null && isAccesibleProgram) {
				// The check uses List.contains, which relies on equals. A row is kept only when
				// its "programId" map value is a Long equal to one of the accessible ids.
				if (programIds.contains(map.get("programId"))) {
					sectionDetilList.add(mapper.map(map, WSSectionDetail.class));
				}
			} else {
				sectionDetilList.add(mapper.map(map, WSSectionDetail.class));
			}
		}
		return sectionDetilList;
	}
	
	@GET
	@Path("/findAllSectionsByBatchIds")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSNameValue> findAllSectionsByBatchIds(@QueryParam("batchIds") String batchIds,
			@QueryParam("admissionId") Long admissionId, @QueryParam("qry") String searchQuery) {
		List<WSNameValue> values = new ArrayList<>();
		// An admissionId takes priority and yields at most one entry, the student's current
		// section; the batchIds and qry parameters are then ignored.
		if (admissionId != null) {
			NameValueModel pbst = programBatchStudentService.findStudentCurrentSection(admissionId);
			if (pbst != null) {
				values.add(mapper.map(pbst, WSNameValue.class));
			}
		} else {
			List<Long> batchIdList = null;
			// Without an admission, a blank batchIds string returns an empty list and the section
			// service is never called.
			if (StringUtils.isNotBlank(batchIds)) {
				batchIdList = Arrays.asList(DAOUtil.toLongArray(batchIds));
				List<NameValueModel> sections = sectionService.findAllSectionNamesByBatchIds(batchIdList, searchQuery);
				sections.stream().forEach(section -> values.add(mapper.map(section, WSNameValue.class)));
			}
		}
		return values;
	}
	
	@GET
	@Path("/transfer")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public String transfer(@QueryParam("studentId") Long studentId, @QueryParam("programId") Long programId,
			@QueryParam("toSectionId") Long toSectionId, @QueryParam("serviceRequestId") Long serviceRequestId,
			@QueryParam("executionDate") DateParam executionDate) {
		// executionDate has to be supplied, because getDate is called on it directly. The
		// service's result string goes back to the caller unchanged.
		return sectionService.transfer(studentId, programId, toSectionId,serviceRequestId,executionDate.getDate());
	}
	
	@GET
	@Path("/findSectionsByVariants")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<Map> getSectionList(@QueryParam("variantId") Long variantId) {
		return sectionService.getSectionList(variantId);
	}

	@GET
	@Path("/findParameterizedSectionsByVariants")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<Map> getParameterizedSectionList(@QueryParam("variantId") Long variantId,
			@QueryParam("periodId") Long periodId) {
		return sectionService.getParameterizedSectionList(variantId, periodId);
	}

	@GET
	@Path("/findSuccedingSections")
	@Consumes(MediaType.TEXT_PLAIN)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSNameValue> findAllSuccedingSections(@QueryParam("periodId") Long periodId) {
		List<WSNameValue> empty = new ArrayList<>();
		// A null periodId, or a service result that is null or empty, produces an empty list, so
		// callers never receive null from this endpoint.
		if(periodId == null) {
			return empty;
		}
		List<Section> sections = sectionService.findAllSuccedingSections(periodId);
		if (sections != null && sections.size() > 0) {
			List<WSNameValue> values = new ArrayList<>(sections.size());
			for (Section section : sections) {
				values.add(mapper.map(section, WSNameValue.class));
			}
			return values;
		} else {
			return empty;
		}
	}

	@GET
	@Path("/findSectionByVariant")
	@Consumes(MediaType.TEXT_PLAIN)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public WSNameValue findSectionByVariant(@QueryParam("variantId") Long variantId) {
		// Looks up the section for the given course variant and maps it to a name-value pair
		// without a null check.
		Section section = sectionService.findSectionByCourseVaraint(variantId);
		return mapper.map(section, WSNameValue.class);
	}

	@GET
	@Path("/findAllAssignedSection")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<Map> findAllAssignedSection(@QueryParam("courseId") Long courseId,
			@QueryParam("componentId") Long componentId, @QueryParam("facultyId") Long facultyId,
			@QueryParam("academicTermId") Long academicTermId, @QueryParam("programId") Long programId,
			@QueryParam("batchId") Long batchId, @QueryParam("periodId") Long periodId,
			@QueryParam("academyLocationId") Long academyLocationId,@QueryParam("intakeYear") Long intakeYear) {
		return sectionService.findAllAssignedSection(courseId, componentId, facultyId, academicTermId, programId,
				batchId, periodId, academyLocationId,intakeYear);
	}

	@GET
	@Path("/findCurrentSectionsByPeriodId")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSNameValue> findCurrentSectionsByPeriodId(@QueryParam("periodId") Long periodId,
			@QueryParam("admissionId") Long admissionId) {
		// Despite its path, this endpoint ignores periodId: it loads the admission's program-batch
		// records, with the third argument true, and maps only those that have a section attached.
		List<ProgramBatchStudent> records = programBatchStudentService.findAllPrograms(null, admissionId, true,null);
		List<WSNameValue> sections = new ArrayList<>(records.size());
		for (ProgramBatchStudent programBatchStudent : records) {
			Section section = programBatchStudent.getSection();
			if (section != null) {
				sections.add(mapper.map(section, WSNameValue.class));
			}
		}
		return sections;
	}

	@GET
	@Path("/findSectionSmartSearchByPeriodId")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<Map> findSectionSmartSearchByPeriodId(@QueryParam("periodId") Long periodId,
			@QueryParam("qry") String qry) {
		// Forwards the period and search text unchanged and returns the service's maps as the
		// response.
		return sectionService.findSectionSmartSearchByPeriodId(periodId,qry);
	}
	
	@GET
	@Path("/getPeriodSectionList")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public GridData<WSViewSchduleModel> getPeriodSectionList(
			@QueryParam("academicTermId") Long academicTermId,
			@QueryParam("programId") Long programId, 
			@QueryParam("batchId") Long batchId, 
			@QueryParam("periodId") Long periodId,
			@QueryParam("sectionId") Long sectionId,
			@QueryParam("courseType") String courseType,
			@QueryParam("academyLocationIds") String academyLocationIds,
			@QueryParam("courseId") Long courseId,
			@QueryParam("page") Long page,
			@QueryParam("limit") int limit,
			@QueryParam("sort") String sort) {
		DataListCriteria dataListCriteria = new DataListCriteria();
		dataListCriteria.setSorters(sort);
		dataListCriteria.setPageNo(page);
		dataListCriteria.setRecordPerPage(new Long(limit));
		// academyLocationIds is converted with no blank check, unlike most other endpoints, so the
		// string is expected to be present.
		List<Long> academyLocationList = Arrays.asList(DAOUtil.toLongArray(academyLocationIds));
		List<WSViewSchduleModel> records = sectionService.getPeriodSectionList(academicTermId,academyLocationList,programId,batchId,periodId,sectionId,courseId,courseType);
		// The service returns every matching row. Paging happens in memory: customPagination
		// slices the full list using page and limit, and the total is the full list size. page
		// must be supplied because intValue is called on it.
		Long totalCount = (long) (records.size());
		GridData<WSViewSchduleModel> gridData = new GridData();
		gridData = gridData.customPagination(page.intValue(), totalCount.intValue(), records, limit);
		return gridData;
	}
	
	
	@POST
	@Path("/exportStudentPhotoReport")
	@Produces({ "application/pdf" })
	@Consumes({ MediaType.APPLICATION_FORM_URLENCODED })
	@PreAuthorize("hasAuthority('COREERP')")
	public Response exportStudentPhotoReport(
			@FormParam("exportDocumentData") String exportDocumentDataString)
					throws JsonParseException, JsonMappingException, IOException {
		// The form field holds JSON, which a new Jackson ObjectMapper parses on each call. Parse
		// errors propagate through the declared exceptions instead of being turned into a message.
		ExportDocumentData exportDocumentData = new ObjectMapper()
				.readValue(exportDocumentDataString, ExportDocumentData.class);
		byte[] pdfFile = sectionService.generateStudentPhotoReport(exportDocumentData);
		ResponseBuilder responseBuilder = Response.ok(pdfFile);
		// The download name joins user id and report title around an underscore; for example, user
		// 12 and title "Photos" give "12_Photos.pdf". The value goes into Content-Disposition as
		// an attachment, with the title unquoted.
		String filename = "attachment; filename=" + exportDocumentData.getUserId() + "_"
				+ exportDocumentData.getReportTitle() + ".pdf";
		responseBuilder.header("Content-Disposition", filename);
		return responseBuilder.build();
	}
	

	@GET
	@Path("/findAllFacultiesByProgramid")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSNameValue> findAllFacultiesByProgramid(@QueryParam("academyLocationIds") String academyLocationIds,
			@QueryParam("programIds") String programIds) {
		// Both id strings are optional and become empty lists when blank. Each faculty entry shows
		// code and value joined by " / ", for example "F01 / Name", and carries only the id
		// besides that label.
		List<WSNameValue> wsNameValuList = new ArrayList<>();
		List<Long> academyLocationIdList = new ArrayList<>();
		if(academyLocationIds != null && !academyLocationIds.equalsIgnoreCase("")) {
			academyLocationIdList = Arrays.asList(DAOUtil.toLongArray(academyLocationIds));
		}
		List<Long> programIdList = new ArrayList<>();
		if(programIds != null && !programIds.equalsIgnoreCase("")) {
			programIdList = Arrays.asList(DAOUtil.toLongArray(programIds));
		}
		List<NameValueModel> fecultyList = sectionService.findAllFacultiesByProgramid(academyLocationIdList, programIdList);
		for(NameValueModel nameValueModel : fecultyList) {
			WSNameValue value = new WSNameValue();
			value.setId(nameValueModel.getId());
			value.setValue(nameValueModel.getCode() + " / " + nameValueModel.getValue());
			wsNameValuList.add(value);
		}
		return wsNameValuList;
	}

	@GET
	@Path("/findSectionMaxCapacityById")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public Integer findSectionMaxCapacityById(@QueryParam("id") Long id) {
		// Returns the service's capacity value for the id directly as the response.
		return sectionService.findSectionMaxCapacityById(id);
	}
	
	@GET
	@Path("/findAttendanceProgram")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSAttendanceProgramModel> findAttendanceProgram(@QueryParam("academyLocationIds") String academyLocationIds,
			@QueryParam("facultyId") Long facultyId, @QueryParam("name") String name,@QueryParam("onlyCurrentRecords") Boolean onlyCurrentRecords,@QueryParam("academicTermId") Long academicTermId,
			@QueryParam("programGroupId") Long programGroupId,@QueryParam("wheatherSchool") Boolean wheatherSchool,@QueryParam("studentId") Long studentId) {
		List<WSAttendanceProgramModel> wsAttendanceProgramModelList = new ArrayList<>();
		List<Long> academyLocationIdList = new ArrayList<>();
		if(academyLocationIds != null && !academyLocationIds.equalsIgnoreCase("")) {
			academyLocationIdList = Arrays.asList(DAOUtil.toLongArray(academyLocationIds));
		}
		List<AttendanceProgramModel> modelList = null;
		// A studentId switches the source to the student's program-batch-period-section records;
		// otherwise the section service searches by location, term, faculty, name and program
		// group.
		if(studentId !=  null) {
			modelList = programBatchStudentService.findAllProgramBatchPeriodSectionByStudentId(studentId,academyLocationIdList,onlyCurrentRecords,facultyId,academicTermId,programGroupId,wheatherSchool);
		} else {
			modelList = sectionService.findAttendanceProgram(academyLocationIdList,academicTermId,facultyId,onlyCurrentRecords,name,programGroupId,wheatherSchool);
		}
		for(AttendanceProgramModel attendanceProgramModel : modelList) {
			// When onlyCurrentRecords is true, only models whose current-batch flag is true are
			// kept. When it is false or absent, every model is returned. getCurrentBatch is
			// unboxed, so it must not be null when the filter applies.
			if(onlyCurrentRecords != null && onlyCurrentRecords && attendanceProgramModel.getCurrentBatch()) {
				wsAttendanceProgramModelList.add(mapper.map(attendanceProgramModel, WSAttendanceProgramModel.class));
			} else if(onlyCurrentRecords != null && onlyCurrentRecords) {
				// only current records requested: skip batches that are not current
			} else {
				wsAttendanceProgramModelList.add(mapper.map(attendanceProgramModel, WSAttendanceProgramModel.class));
			}
		}
		return wsAttendanceProgramModelList;
	}
	
	@GET
	@Path("/findAttendanceProgramSection")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSNameValue> findAttendanceProgramSection(@QueryParam("academyLocationIds") String academyLocationIds,
			@QueryParam("programId") Long programId, @QueryParam("batchId") Long batchId, @QueryParam("periodId") Long periodId,
			@QueryParam("name") String name,@QueryParam("onlyCurrentRecords") Boolean onlyCurrentRecords,@QueryParam("academicTermId") Long academicTermId,
			@QueryParam("programGroupId") Long programGroupId, @QueryParam("studentId") Long studentId) {
		List<WSNameValue> wsAttendanceProgramModelList = new ArrayList<>();
		List<Long> academyLocationIdList = new ArrayList<>();
		if(academyLocationIds != null && !academyLocationIds.equalsIgnoreCase("")) {
			academyLocationIdList = Arrays.asList(DAOUtil.toLongArray(academyLocationIds));
		}
		List<NameValueModel> modelList;
		// The studentId branch calls the program-batch service with name, locations, current flag,
		// program, batch, period, term and program group in their fixed positions, and null for
		// every other argument.
		if(studentId != null) {
			modelList = programBatchStudentService.findAllProgramBatchByStudentId(name, studentId, academyLocationIdList,
					onlyCurrentRecords, programId, batchId, periodId, null, null, academicTermId, programGroupId, null, null,
					null, null,null,null,null,null);
		} else {
			modelList = sectionService.findAttendanceProgramSection(name,academyLocationIdList,academicTermId,programGroupId, programId, batchId, periodId, onlyCurrentRecords);
		}
		// Any record whose second check is true has its code replaced by the text "true", which
		// acts as a flag for the client; other records keep the code the service gave them.
		String temp = "true";
		for(NameValueModel attendanceProgramModel : modelList) {
			if(attendanceProgramModel.getSecondCheck() != null && attendanceProgramModel.getSecondCheck())
				attendanceProgramModel.setCode(temp);
			wsAttendanceProgramModelList.add(mapper.map(attendanceProgramModel, WSNameValue.class));
		}
		return wsAttendanceProgramModelList;
	}
	
	@POST
	@Path("/getParameterizedCourseSection")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSNameValue> getParameterizedCourseSection(WSPostMethodModel wsPostMethodModel) {
		List<Long> courseIds = new ArrayList<Long>();
		List<Long> academyLocationIds = new ArrayList<Long>();
		List<WSNameValue> sections = new ArrayList<WSNameValue>();
		// Comma-separated course and location ids from the body become Long lists, and absent or
		// empty strings leave those lists empty.
		if (wsPostMethodModel.getCourseId() != null && !wsPostMethodModel.getCourseId().isEmpty()) {
			courseIds.addAll(DAOUtil.StringConvertToListValues(wsPostMethodModel.getCourseId()));
		}
		if (wsPostMethodModel.getAcademyLocationIds() != null && !wsPostMethodModel.getAcademyLocationIds().isEmpty()) {
			academyLocationIds.addAll(DAOUtil.StringConvertToListValues(wsPostMethodModel.getAcademyLocationIds()));
		}
		// A section-group id sends the request to the section-group service, which uses the
		// requested locations, term and courses. Without one, the requested locations are ignored
		// and every academy location the helper reports as accessible is used instead.
		if(wsPostMethodModel.getSectionGroupId() != null) {
			List<NameValueModel> records = sectionGroupService
					.getParameterizedSectionGroupCourseSection(wsPostMethodModel.getSectionGroupId(), academyLocationIds,
							wsPostMethodModel.getAcademicTermId(), courseIds);
			for (NameValueModel record : records) {
				sections.add(mapper.map(record, WSNameValue.class));
			}
		} else {
			List<Long> aLIds  = academiaHelper.getAllAccesibleAcademyLocations();
			List<NameValueModel> records = sectionService.getParameterizedCourseSection(wsPostMethodModel.getSectionType(), courseIds,
					wsPostMethodModel.getAcademicTermId(), wsPostMethodModel.getIntakeYearId(),aLIds,wsPostMethodModel.getProgramId(),wsPostMethodModel.getBatchId(),wsPostMethodModel.getPeriodId());
			for (NameValueModel record : records) {
				WSNameValue wsNameValue = mapper.map(record, WSNameValue.class);
				// In the non-group branch, the code is overwritten with the record's second id as
				// text, so the service has to fill that second id for every record.
				wsNameValue.setCode(record.getSecondId().toString());
				sections.add(wsNameValue);
			}
		}
		return sections;
	}
	
	@GET
	@Path("/getStudentEnrolledCourseSection")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSNameValue> getStudentEnrolledCourseSection(@QueryParam("academyLocationIds") String academyLocationIds,
			@QueryParam("isCurrentPeriod") Boolean isCurrentPeriod, @QueryParam("courseId") Long courseId,@QueryParam("academicTermId") Long academicTermId,
			@QueryParam("studentId") Long studentId) {
		// A missing or blank location string becomes an empty list. The service receives the
		// current-period flag, locations, term, student and course in that order, and every record
		// is mapped as returned.
		List<Long> academyLocationIdList = new ArrayList<>();
		if(academyLocationIds != null && !academyLocationIds.equalsIgnoreCase("")) {
			academyLocationIdList = Arrays.asList(DAOUtil.toLongArray(academyLocationIds));
		}
		List<NameValueModel> records = studentCourseEnrollmentService.getStudentEnrolledCourseSection(isCurrentPeriod,academyLocationIdList,academicTermId,studentId,courseId);
		List<WSNameValue> sections = new ArrayList<>(records.size());
		for (NameValueModel record : records) {
			sections.add(mapper.map(record, WSNameValue.class));
		}
		return sections;
	}
	
	@POST
	@Path("/getFacultyByALProgramBatchId")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSNameValue> getFacultyByALProgramBatchId(WSPostMethodModel wsPostMethodModel) {
		Long acadmeyLocationId = null;
		Long sectionId = null;
		// Only the first id of each comma-separated list is used; for example, academyLocationIds
		// "4,9" uses 4, and sectionId "11,12" uses 11. A missing or blank string leaves that
		// filter null.
		if(wsPostMethodModel.getAcademyLocationIds() != null && !wsPostMethodModel.getAcademyLocationIds().equalsIgnoreCase("")) {
			List<Long> academyLocationIdList =Arrays.asList(DAOUtil.toLongArray(wsPostMethodModel.getAcademyLocationIds()));
			acadmeyLocationId = academyLocationIdList.get(0);
		}
		if(wsPostMethodModel.getSectionId() != null && !wsPostMethodModel.getSectionId().equalsIgnoreCase("")) {
			List<Long> sectionIds =Arrays.asList(DAOUtil.toLongArray(wsPostMethodModel.getSectionId()));
			sectionId = sectionIds.get(0);
		}
		List<NameValueModel> nameValueModels = sectionService.findFacultyByALProgramBatchPeriodId(acadmeyLocationId, wsPostMethodModel.getProgramId(), wsPostMethodModel.getBatchId(),
				wsPostMethodModel.getPeriodId(),sectionId,wsPostMethodModel.getProgramGroupId(), wsPostMethodModel.getAcademicTermId(),wsPostMethodModel.getName());
		List<WSNameValue> nameValueModelList = new ArrayList<>();
		for(NameValueModel record : nameValueModels) {
			// The value is rewritten as "code / value" on the service's own record before mapping,
			// so the label carries both parts.
			record.setValue(record.getCode()+" / "+record.getValue());
			nameValueModelList.add(mapper.map(record, WSNameValue.class));
		}
		return nameValueModelList;
	}
	
	@GET
	@Path("/findRemarkSectionByFacultyAndPeriodId")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<Map> findRemarkSectionByFacultyAndPeriodId(@QueryParam("periodId") Long periodId,
			@QueryParam("facultyId") Long facultyId) {
			// Collects evaluation-type sections for the period and faculty, then loads the
			// service's section maps for the same filters. The evaluation-type rows are appended
			// to that service list, so it must be mutable, and entries found by both queries are
			// not merged.
			List<NameValueModel> records = evaluationTypeProgramService.findAllSections(null, null, null, null, periodId,
					null, facultyId);
			List<Map> returnList = sectionService.findSectionOrFacultyByPeriodId(null, periodId, facultyId, null, null);
			for (NameValueModel evaluationTypeProgram : records) {
				Map map = new HashMap<>();
				map.put(SECTION_ID, evaluationTypeProgram.getId());
				// Uses the same key layout as the studentId branch of
				// findSectionOrFacultyByPeriodId: value goes to sectionCode, code to
				// alternateName, and the faculty fields come from the second value and second id.
				map.put(SECTION_CODE, evaluationTypeProgram.getValue());
				map.put(ALTERNATE_NAME, evaluationTypeProgram.getCode());
				map.put(FACULTY_NAME, evaluationTypeProgram.getSecondValue());
				map.put(FACULTY_ID, evaluationTypeProgram.getSecondId());
				returnList.add(map);
			}
			return returnList;
	}
	
	@GET
	@Path("/findSectionsByBatchIds")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<GalleryMappingModel> findSectionsByBatchIds(@QueryParam("batchIds") String batchIds) {
		// batchIds is converted with no blank check, so the comma-separated string is expected to
		// be present.
		List<Long> batchId = Arrays.asList(DAOUtil.toLongArray(batchIds));
		return sectionService.findSectionsByBatchIds(batchId);
	}
	
	@GET
	@Path("/getSectionMaster")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSNameValue> getSectionMaster(@QueryParam("name") String name,@QueryParam("expectIds") String expectIds) {
		List<NameValueModel> records = sectionService.getSectionMaster(name);
		List<WSNameValue> sections = new ArrayList<WSNameValue>(records.size());
		// expectIds lists section ids to leave out. Membership is tested with Long equals, so, for
		// example, "3,8" hides sections 3 and 8 from the name search.
		List<Long> exceptSectionIds = new ArrayList<Long>();
		if(expectIds != null && !expectIds.isEmpty()) {
			exceptSectionIds = DAOUtil.StringConvertToListValues(expectIds);
		}
				
		for (NameValueModel record : records) {
			if (!exceptSectionIds.contains(record.getId())) {
				sections.add(mapper.map(record, WSNameValue.class));
			}
		}
		return sections;
	}
	
	@DELETE
	@Path("/deleteCourseSections")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public String deleteCourseSections(List<NameValueModel> NameValueModels) {
		// Each model's id is the section id and its second id is the course variant id. Each item
		// runs the same checks as the single-item delete. i counts items that were blocked or
		// whose delete threw, and a failure on one item does not stop the others.
		int i = 0;
		int totalCount = NameValueModels.size();
		for (NameValueModel model : NameValueModels) {
			Integer studentEnrolled = studentCourseEnrollmentService.studentEnrollementCount(model.getId(), null,null);
			if (studentEnrolled > 0) {
				i++;
				continue;
			}
			Long cvid = sectionGroupService.isCourseVariantMappedWithASectionGroup(model.getSecondId());
			if (cvid != null && cvid > 0) {
				i++;
				continue;
			}
			try {
				// As in the single delete, the deleted event is sent before the rows are removed,
				// once per item rather than once per request.
				if (suCurriculumIntegrationEventsService.isCurriculumIntegrationEnabled()) {
					List<Long> courseVariantIds = Arrays.asList(model.getSecondId());
					suCurriculumIntegrationEventsService.createUpdateCourseVarinatSQSEvent(
							"COURSE_VARIANT_DELETED",
							"COURSE VARIANT DELETED", courseVariantIds, null, null);
				}
				sectionService.delete(model.getId());
				courseVariantService.delete(model.getSecondId());
			} catch (Exception e) {
				i++;
			}
		}
		// With any blocked or failed item, the reply is "deleted,total"; for example, 5 items with
		// 2 blocked give "3,5". With none, including an empty request, the reply is the literal
		// "SUCCEESS", and clients must match that exact spelling.
		int deleteCount = totalCount - i;
		String finalMsg = deleteCount + "," + totalCount;
		if (i > 0) {
			return finalMsg;
		} else {
			return "SUCCEESS";
		}
	}
	
	@POST
	@Path("/saveMultipleCourseSectionDetails")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public String saveMultipleCourseSectionDetails(List<WSSection> wsSection) {
		// Collects the messages reported by the service.
		StringBuffer sb = new StringBuffer();
		// The service fills sb with its messages and returns ids. Each id is resolved to its
		// program-batch course parameter, and when that parameter's section has an evaluation
		// plan, its course variant is mapped to that plan. Only a NumberFormatException is caught
		// and logged; other exceptions propagate, and the event and message steps below are then
		// skipped.
		try {
			List<Long> idList = sectionService.saveMultipleCourseSectionDetails(wsSection, sb);
			idList.stream().forEach(id -> {
				ProgramBatchCourseParam paramModelNew = programBatchCourseParamameterService
						.findCourseVariantAndSectionById(id);
				List<Long> cvList = new ArrayList<>();
				cvList.add(paramModelNew.getCourseVariant().getId());
				if (paramModelNew.getSection().getEvaluationPlan() != null) {
					evaluationTypeCourseService.mapAllCourseVariant(cvList,
							paramModelNew.getSection().getEvaluationPlan().getId(), null);
				}
			});
		} catch (NumberFormatException e) {
			PROGRAMANDCOURSEMODULELOGGER.error(e);
		}
		// When integration is enabled, one COURSE_VARIANT_CREATED event covers every submitted
		// section, whether or not it was saved. It carries section codes and course ids instead of
		// variant ids, so each request item must include a course.
		if (suCurriculumIntegrationEventsService.isCurriculumIntegrationEnabled()) {
			List<String> sectionCodes = new ArrayList<>();
			List<Long> courseIds = new ArrayList<>();
			wsSection.stream().forEach(section -> {
				sectionCodes.add(section.getSectionCode());
				courseIds.add(section.getCourse().getId());
			});
			suCurriculumIntegrationEventsService.createUpdateCourseVarinatSQSEvent(
					"COURSE_VARIANT_CREATED",
					"COURSE VARIANT CREATED", null, sectionCodes, courseIds);
		}  
		// When the service collected any text, the last character is dropped before it is
		// returned; for example, "code exists," comes back as "code exists". With nothing
		// collected, SUCCESS is returned.
		if (sb.length() > 0) {
			String str = sb.toString();
			return str.substring(0, str.length() - 1);
		}	
		return SUCCESS;
	}
	
	@POST
	@Path("/getParameterizedSectionDetails")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSParameterizedSectionDetails> getParameterizedSectionDetails(WSPostMethodModel wsPostMethodModel) {
		List<Long> courseIds = new ArrayList<Long>();
		List<Long> academyLocationIds = new ArrayList<Long>();
		List<WSParameterizedSectionDetails> sections = new ArrayList<WSParameterizedSectionDetails>();
		if (wsPostMethodModel.getCourseId() != null && !wsPostMethodModel.getCourseId().isEmpty()) {
			courseIds.addAll(DAOUtil.StringConvertToListValues(wsPostMethodModel.getCourseId()));
		}
		if (wsPostMethodModel.getAcademyLocationIds() != null && !wsPostMethodModel.getAcademyLocationIds().isEmpty()) {
			academyLocationIds.addAll(DAOUtil.StringConvertToListValues(wsPostMethodModel.getAcademyLocationIds()));
		}
		// The service receives section type, courses, term and intake year, and null for
		// locations, program, batch and period. As in the non-group branch above, each record's
		// code is replaced by its second id as text.
		List<NameValueModel> records = sectionService.getParameterizedCourseSection(wsPostMethodModel.getSectionType(), courseIds,
				wsPostMethodModel.getAcademicTermId(),wsPostMethodModel.getIntakeYearId(),null,null,null,null);
		for (NameValueModel record : records) {
			WSParameterizedSectionDetails wsNameValue = mapper.map(record, WSParameterizedSectionDetails.class);
			wsNameValue.setCode(record.getSecondId().toString());
			sections.add(wsNameValue);
		}
		
		return sections;
	}
	
	@GET
	@Path("/findByCourseIdAndCourseVariantId")
	@Consumes(MediaType.TEXT_PLAIN)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public GridData<WSCourseSectionList> findByCourseIdAndCourseVariantId(@QueryParam("page") Long page,
			@QueryParam("limit") int limit, @QueryParam("sort") String sort,
			@QueryParam("academyLocationIds") String academyLocationIds,
			@QueryParam("academicTermId") Long academicTermId,
			@QueryParam("courseId") Long courseId,
			@QueryParam("courseVariantId") Long courseVariantId) {
		// Paging follows findByCriteriaUsingCourseVariantId: the paged query fills the grid, and
		// the same query run with null criteria gives the total through its size. A missing or
		// blank location string becomes an empty list.
		DataListCriteria dataListCriteria = new DataListCriteria();
		dataListCriteria.setSorters(sort);
		dataListCriteria.setPageNo(page);
		dataListCriteria.setRecordPerPage(new Long(limit));
		List<Long> idList = new ArrayList<>();
		if(academyLocationIds !=  null && !academyLocationIds.isEmpty()) {
			idList = Arrays.asList(DAOUtil.toLongArray(academyLocationIds));
		}
		List<Section> sections = sectionService.findByCourseIdAndCourseVariantId(dataListCriteria,idList,
				academicTermId,courseId,courseVariantId);
		Long totalCount = (long) sectionService.findByCourseIdAndCourseVariantId(null,idList,
				academicTermId,courseId,courseVariantId).size();
		List<WSCourseSectionList> wsCourseSectionLists = new ArrayList<>(sections.size());
		List<Long> sectionIds = new ArrayList<>();
		// Section ids at index 7 are gathered first, so one call returns enrollment counts for the
		// whole page as a map keyed by section id.
		for (Object object : sections) {
			Object[] row = (Object[]) object;
			sectionIds.add((Long) row[7]);
		}
		Map<Long, Integer> sectionEnrollmentMap = studentCourseEnrollmentService.getStudentCourseEnrollment(sectionIds,
				null,null);
		for (Object object : sections) {
			Object[] row = (Object[]) object;
			WSCourseSectionList wsCourseSectionList = new WSCourseSectionList();
			wsCourseSectionList.setSectionCode((String) row[0]);
			wsCourseSectionList.setAlternateName((String) row[1]);
			wsCourseSectionList.setSectionRule((String) row[2]);
			wsCourseSectionList.setCourseVariant((String) row[3]);
			wsCourseSectionList.setHomeRoom((String) row[4]);
			if (row[5] != null && row[6] != null)
				wsCourseSectionList.setCapacity(String.valueOf(row[5]) + "/" + String.valueOf(row[6]));
			wsCourseSectionList.setId((Long) row[7]);
			wsCourseSectionList.setCalendarName((String) row[8]);
			wsCourseSectionList.setCourseVariantId((Long) row[9]);
			wsCourseSectionList.setCourseId((Long) row[10]);
			wsCourseSectionList.setComponentId((Long) row[11]);
			// This query's row layout differs from the course-variant search: index 12 is the
			// course name, 13 to 15 are exam date, start and end, 16 is the course code and 17 is
			// the academy location name.
			wsCourseSectionList.setCourseName((String) row[12]);
			wsCourseSectionList.setCourseCode((String) row[16]);
			wsCourseSectionList.setAcademyLocationName((String) row[17]);
			wsCourseSectionList.setEnrolled(sectionEnrollmentMap.get((Long) row[7]));
			// The exam fields are copied only when all three are present; if any one is null, all
			// three stay unset.
			if (row[13] != null && row[14] != null && row[15] != null) {
				wsCourseSectionList.setExamDate((Date) row[13]);
				wsCourseSectionList.setExamStartTime((Date) row[14]);
				wsCourseSectionList.setExamEndTime((Date) row[15]);
			}
			wsCourseSectionLists.add(wsCourseSectionList);
		}
		return new GridData(page, totalCount, wsCourseSectionLists, limit);
	}

	@GET
	@Path("/findAllSectionByPeriodIds")
	@Consumes(MediaType.TEXT_PLAIN)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSNameValue> findAllSectionByPeriodIds(@QueryParam("periodId") Long periodId) {
		
		// Wraps the single period id in a list for a service that accepts several. Each result
		// keeps only its id and code, and the name-value pair's value stays empty.
		List<Long> periodIds = Arrays.asList(periodId);
		List<Section> sections = sectionService.findAllSectionByPeriodIds(periodIds);
		List<WSNameValue> values = new ArrayList<>(sections.size());
		sections.stream().forEach(section -> {
			WSNameValue wsNameValue = new WSNameValue();
			wsNameValue.setId(section.getId());
			wsNameValue.setCode(section.getSectionCode());
			values.add(wsNameValue);
		});
		return values;
	}
	
	@GET
	@Path("/findImportSectionsForRegistrationProcess")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSNameValueModel> findImportSectionsForRegistrationProcess(@QueryParam("periodIds") String periodIds,
			@QueryParam("academyLocationIds") String academyLocationIds,
			@QueryParam("academicTermId") Long academicTermId,
			@QueryParam("programIds") String programIds,
			@QueryParam("batchIds") String batchIds,
			@QueryParam("name") String name) {
		// The period, program and batch strings become Long lists and stay empty when blank. The
		// academy location ids go to the service as the raw string.
		List<Long> periodIdList = new ArrayList<Long>();
		List<Long> programIdList = new ArrayList<Long>();
		List<Long> batchIdList = new ArrayList<Long>();
		if(periodIds != null && !periodIds.equalsIgnoreCase("")) {
			periodIdList = Arrays.asList(DAOUtil.toLongArray(periodIds));
		}
		if(programIds != null && !programIds.equalsIgnoreCase("")) {
			programIdList = Arrays.asList(DAOUtil.toLongArray(programIds));
		}
		if(batchIds != null && !batchIds.equalsIgnoreCase("")) {
			batchIdList = Arrays.asList(DAOUtil.toLongArray(batchIds));
		}
		List<NameValueModel> sectionList = sectionService.findImportSectionsForRegistrationProcess(periodIdList, academyLocationIds,
				academicTermId, programIdList,
				batchIdList,name);		
		List<WSNameValueModel> returnList = new ArrayList<>(sectionList.size());
		
		for (NameValueModel record : sectionList) {
			if(!sectionList.isEmpty()) {
			    // Each record's value becomes a four-part label joining code, value, second value
			    // and item value with " / "; for example, "S1 / A / P1 / B1".
			    record.setValue(record.getCode()+" / "+ record.getValue() +" / "+record.getSecondValue() +" / "+record.getItemValue());
			}
			returnList.add(mapper.map(record, WSNameValueModel.class));
		}
		return returnList;
	}
}
