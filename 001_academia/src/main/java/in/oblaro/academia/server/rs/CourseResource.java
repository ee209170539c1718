/*
 * Serves course data over REST under /course. Every endpoint requires the COREERP authority, and a
 * few also accept PUBLIC or ENQUIRY. Each endpoint turns query parameters or JSON payloads into
 * calls on the injected services and converts entities or models for the response, mostly through
 * the shared Dozer mapper. Create and update follow a fixed order: build and persist the course,
 * attach subject mappings, create and link uploaded documents, then fire a curriculum-integration
 * event on a background thread when integration is enabled. Many list endpoints turn
 * comma-separated id strings into Long lists with DAOUtil, and several keep only courses
 * accessible from the current academy location. Two document-owner endpoints compare requested
 * owner and location pairs with stored configurations and then create new ones or extend existing
 * ones.
 */
package in.oblaro.academia.server.rs;

import com.wordnik.swagger.annotations.Api;
import com.wordnik.swagger.annotations.ApiOperation;
import com.wordnik.swagger.annotations.ApiParam;

import in.oblaro.academia.common.enumeration.ErrorCodeEnum;
import in.oblaro.academia.common.enumeration.StudentUnenrollmentReasonEnum;
import in.oblaro.academia.common.enumeration.TerminologyEnum;
import in.oblaro.academia.common.model.CourseDashboardModel;
import in.oblaro.academia.common.model.CourseDashletModel;
import in.oblaro.academia.common.model.CourseVariantDetailModel;
import in.oblaro.academia.common.model.CourseWiseAttendanceModel;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.model.GridData;
import in.oblaro.academia.common.model.TreeResponseModel;
import in.oblaro.academia.common.model.WSCourseDashletModel;
import in.oblaro.academia.common.model.WSCourseVariantDetailModel;
import in.oblaro.academia.common.model.WSCourseWiseAttendanceModel;
import in.oblaro.academia.common.wsentity.WSCourse;
import in.oblaro.academia.common.wsentity.WSCourseDocument;
import in.oblaro.academia.common.wsentity.WSCourseList;
import in.oblaro.academia.common.wsentity.WSDocument;
import in.oblaro.academia.common.wsentity.WSLmsCourses;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.common.wsentity.WSNameValueModel;
import in.oblaro.academia.common.wsentity.WSOpenSectionModelPayload;
import in.oblaro.academia.common.wsentity.WSParameterizedCourseDetail;
import in.oblaro.academia.common.wsentity.WSSubjectMapping;
import in.oblaro.academia.server.document.rs.DocumentResource;
import in.oblaro.academia.server.entity.AcademyLocation;
import in.oblaro.academia.server.entity.ComponentType;
import in.oblaro.academia.server.entity.Course;
import in.oblaro.academia.server.entity.CourseAcademyLocation;
import in.oblaro.academia.server.entity.CourseComponent;
import in.oblaro.academia.server.entity.CourseDepartment;
import in.oblaro.academia.server.entity.CourseModuleMapping;
import in.oblaro.academia.server.entity.CourseMultipleLanguage;
import in.oblaro.academia.server.entity.CourseTopic;
import in.oblaro.academia.server.entity.CourseVariant;
import in.oblaro.academia.server.entity.HesaSubject;
import in.oblaro.academia.server.entity.TopicDepth;
import in.oblaro.academia.server.exception.AcademiaApplicationException;
import in.oblaro.academia.server.exception.ValidationException;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.model.CourseIntegrationModel;
import in.oblaro.academia.server.model.FeePlanMappingModel;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.service.AcademyLocationService;
import in.oblaro.academia.server.service.ComponentTypeService;
import in.oblaro.academia.server.service.CourseDepartmentService;
import in.oblaro.academia.server.service.CourseGroupsService;
import in.oblaro.academia.server.service.CourseModuleMappingService;
import in.oblaro.academia.server.service.CourseService;
import in.oblaro.academia.server.service.CourseVariantService;
import in.oblaro.academia.server.service.FacultyCourseInterestService;
import in.oblaro.academia.server.service.FacultyInterestReportService;
import in.oblaro.academia.server.service.LessonPlanService;
import in.oblaro.academia.server.service.ProgramBatchCourseParamameterService;
import in.oblaro.academia.server.service.ProgramCoursePeriodService;
import in.oblaro.academia.server.service.ProgramCourseService;
import in.oblaro.academia.server.service.SUCurriculumIntegrationEventsService;
import in.oblaro.academia.server.service.SpecializationGroupService;
import in.oblaro.academia.server.service.StudentCourseAttendanceDetailService;
import in.oblaro.academia.server.service.StudentCourseEnrollmentService;
import in.oblaro.academia.server.service.StudentProgramAttendanceDetailService;
import in.oblaro.academia.server.service.TopicDepthService;
import in.oblaro.academia.server.util.DAOUtil;
import in.oblaro.academia.server.util.DateParam;
import in.oblaro.academia.server.util.MappingUtil;
import in.oblaro.docgen.domain.DocumentOwnerConfigAcademyLocation;
import in.oblaro.docgen.domain.DocumentOwnerConfiguration;
import in.oblaro.docgen.domain.DocumentTemplateConf;
import in.oblaro.docgen.domain.DynamicDocumentType;
import in.oblaro.docgen.model.ws.WSALCourseProgBatchSeat;
import in.oblaro.docgen.model.ws.WSDocumentTypeEntityMapping;
import in.oblaro.docgen.service.DocumentTemplateConfService;
import in.oblaro.docgen.service.DocumentTypeEntityMappingService;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;
import java.util.stream.Collectors;

import javax.ws.rs.Consumes;
import javax.ws.rs.DELETE;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.MediaType;

import org.apache.commons.lang.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

/**
 * Spring-managed JAX-RS resource rooted at /course. Every field is an injected singleton or the
 * static logger, so endpoints keep no per-request state in the instance and share only the
 * services, the mapper and the two document resources.
 */
@Component
@Path("/course")
@Api(value="Course")
public class CourseResource {

	@Autowired
	private CourseService courseService;
	
	/**
	 * Dozer mapper used for most entity and model conversions. map(source, Class) builds a new
	 * instance of the target class and copies matching properties into it.
	 */
	@Autowired
	private DozerBeanMapper mapper;
	
	@Autowired
	private CourseVariantService courseVariantService;
	
	@Autowired
	private ProgramCourseService programCourseService;
	
	@Autowired
	private AcademyLocationService academyLocationService;
	
	@Autowired
	private SpecializationGroupService specializationGroupService;
	
	@Autowired
	private CourseGroupsService courseGroupsService;
	
	@Autowired
	private ComponentTypeService componentTypeService;
	
	/**
	 * Used directly by save and update to create each uploaded document before linking it to the
	 * course; the call goes in-process, not over HTTP.
	 */
	@Autowired
	private DocumentResource documentResource;
	
	/**
	 * Stores the course-to-document link after each document is created; it receives only
	 * id-bearing name/value stubs for both sides.
	 */
	@Autowired
	private CourseDocumentResource courseDocumentResource;
	
	@Autowired
	private TopicDepthService topicDepthService;
	
	@Autowired
	private AcademiaHelper academiaHelper;
	
	@Autowired 
	private ProgramBatchCourseParamameterService programBatchCourseParamameterService;
	
	@Autowired
	private StudentProgramAttendanceDetailService studentProgramAttendanceDetailService;
	
	@Autowired
	private StudentCourseAttendanceDetailService studentCourseAttendanceDetailService;
	
	@Autowired
	private StudentCourseEnrollmentService studentCourseEnrollmentService;
	
	@Autowired
	DocumentTemplateConfService documentTemplateConfService;
	
	@Autowired
	private DocumentTypeEntityMappingService documentTypeEntityMappingService;
	
	@Autowired
	private CourseDepartmentService courseDepartmentService;
	
	/**
	 * Checked by save and update before they send the COURSE_CREATED or COURSE_UPDATED event.
	 */
	@Autowired
	private SUCurriculumIntegrationEventsService suCurriculumIntegrationEventsService;
	
	@Autowired
	private LessonPlanService lessonPlanService;
	
	@Autowired
	private ProgramCoursePeriodService programCoursePeriodService;
	
	@Autowired
	private FacultyInterestReportService facultyInterestReportService;
	
	/**
	 * Creates, finds and deletes the course-to-HESA-subject rows behind the subjectMapping list of
	 * WSCourse.
	 */
	@Autowired
	private CourseModuleMappingService courseModuleMappingService;

	 @Autowired
	 private FacultyCourseInterestService facultyCourseInterestService;
	
	/**
	 * Concrete subclasses give the Swagger response annotations a non-generic class literal, since
	 * Java cannot write GridData<WSCourseList>.class; they add no members.
	 */
	private class GridDataWSCourseList extends GridData<WSCourseList> {
		
	}
	 
	private class GridDataWSCourseDashletModel extends GridData<WSCourseDashletModel> {
			
	}
	
	private class GridDataWSCourseWiseAttendanceModel extends GridData<WSCourseWiseAttendanceModel> {
			
	}
	
	private class GridDataWSCourseVariantDetailModel extends GridData<WSCourseVariantDetailModel> {
		
	}
	
	/**
	 * Named logger shared by every method here; catch blocks log only the exception message before
	 * rethrowing or returning.
	 */
	private static final Logger courseResourceLogger = LogManager.getLogger("CourseResourceLogger");
	
	/**
	 * Lists courses linked to one academy location as id/value pairs, in the order the service
	 * returns them.
	 */
	@GET
	@Path("/findByAcademyLocationId")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "Find by Academy Location Id", response=WSNameValue.class, responseContainer="List")
	public List<WSNameValue> findByAcademyLocationId(
			@ApiParam(value=" Location Id")@QueryParam("locationId") Long locationId
			) {
		
		List<Course> list = courseService.findByAcademyLocationId(locationId);
		// Presized to the source list because exactly one element is added per course.
		List<WSNameValue> values = new ArrayList<>(list.size());
		for (Course course : list) {
			values.add(mapper.map(course, WSNameValue.class));
		}
		return values;
	}

	
	/**
	 * Creates a course from the payload together with a default Lecture component and one default
	 * topic. It then links subject mappings and documents and returns the new course id. The steps
	 * run in order because the mappings, documents and integration event all need the id produced
	 * by courseService.create.
	 */
	@POST
	@Path("/create")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "Save Record",response=Long.class)
	public Long save(@ApiParam(value="Course") WSCourse wsCourse) {
		// Builds a new Course entity from the payload through MappingUtil with the shared mapper;
		// the child collections arrive without a reference back to the parent.
		Course course = MappingUtil.includeCustomData(mapper, wsCourse, Course.class);
		// Each department and language row is given the parent course so it is stored linked to
		// it. Both sets are iterated directly, so they must be non-null after mapping.
		Set<CourseDepartment> courseDepartments = course.getCourseDepartments();
		for (CourseDepartment courseDepartment : courseDepartments) {
			courseDepartment.setCourse(course);
		}
		Set<CourseMultipleLanguage> courseMultipleLanguages = course.getCourseMultipleLanguages();
		for (CourseMultipleLanguage courseMultipleLanguage : courseMultipleLanguages) {
			courseMultipleLanguage.setCourse(course);
		}
		// Creation time and the not-deleted flag are always set here, overriding anything the
		// payload carried.
		course.setCreatedOn(new Date());
		course.setWhetherDeleted(false);
		// Case-insensitive match on "F": "F" or "f" makes the course fixed, any other text makes
		// it not fixed. A null deficits value throws before any data is written.
		if(course.getCourseDeficits().equalsIgnoreCase("F")) {
			course.setWhetherFixed(true);;
		}else {
			course.setWhetherFixed(false);
		}
		// Every new course receives exactly one component, typed Lecture, built from the course's
		// own description, credits and print fields.
		Set<CourseComponent> courseComponents = new HashSet<>();
		CourseComponent courseComponent = new CourseComponent();
		// The Lecture component type is looked up by name and created once with abbreviation "L"
		// if absent, so later creations reuse the same row instead of making another.
		ComponentType componentType = this.componentTypeService.findComponentTypeByName("Lecture");
		if(componentType == null) {
			componentType = new ComponentType();
			componentType.setAbbreviation("L");
			componentType.setComponentType("Lecture");
			componentTypeService.create(componentType);
		}
		courseComponent.setComponentType(componentType);
		courseComponent.setComponentDesc(course.getCourseShortDescription());
		courseComponent.setComponentCredit(course.getCourseCredits());
		courseComponent.setComponentCourseCodeToBePrinted(course.getCourseCodeToBePrinted());
		courseComponent.setComponentNameToBePrinted(course.getNameToBePrinted());
		// Marked active, and given the parent course so the component is stored linked to it.
		courseComponent.setComponentStatus(true);
		courseComponent.setCourse(course);
		courseComponents.add(courseComponent);
	//************************************************CourseTopic***********************************************************************//	
		Set<CourseTopic> courseTopics = new HashSet<>();
		// Default topic: sequence 1, name and code "Default", 60 minutes, one session, compulsory
		// and not temporarily ignored. This gives every new course a topic before any real
		// syllabus exists.
		CourseTopic courseTopic = new CourseTopic();
		courseTopic.setCourseComponent(courseComponent);
		courseTopic.setTopicSequence(1);
		courseTopic.setTopicName("Default");
		courseTopic.setTopicCode("Default");
		courseTopic.setTopicMinutes(60L);
		// The topic depth is the first element of whatever order findAll returns. When no depth
		// exists at all, a "Detailed" depth is created and used, so the topic never lacks one.
		List<TopicDepth> topicDepths = topicDepthService.findAll();
		if(topicDepths == null || topicDepths.isEmpty()) {
			topicDepths = new ArrayList<>();
			TopicDepth topicDepth = new TopicDepth();
			topicDepth.setDepthType("Detailed");
			topicDepthService.create(topicDepth);
			topicDepths.add(topicDepth);
		}
		courseTopic.setTopicDepth(topicDepths.get(0));
		courseTopic.setWhetherCompulsory(true);
		courseTopic.setNoOfSessions(1);
		courseTopic.setWhetherTemporaryIgnoreTopic(false);
		courseTopics.add(courseTopic);
		// The topic is wired into the component and the component into the course before the
		// single create call, so the whole graph is passed in one step.
		courseComponent.setCourseTopics(courseTopics);
		course.setCourseComponentses(courseComponents); 
		
		// The returned id is the key that every later step in this method uses.
		Long courseId = courseService.create(course);
		
		// Subject mappings are written only for a non-empty list. They need the stored course,
		// which is why this runs after create.
		if(wsCourse.getSubjectMapping() != null && !wsCourse.getSubjectMapping().isEmpty()) {
			subjectMappingWithCourse(wsCourse,courseId);
		}
		
		// Holds the id of the most recently created document. Each pass of the loop overwrites it
		// before it is used for the link.
		Long documentId = null;
		try {
			// A null document list is treated as empty, so courses without uploads skip this
			// block.
			List<WSDocument> documents = wsCourse.getDocuments() != null ? wsCourse.getDocuments() : Collections.<WSDocument>emptyList();
			for (WSDocument wsDocument : documents) {
				// Each document is created first, so its new id can go into a WSCourseDocument
				// whose course and document sides are id-only name/value stubs.
				documentId = documentResource.create(wsDocument);
				WSCourseDocument wsCourseDocument = new WSCourseDocument();
				WSNameValue cours = new WSNameValue();
				WSNameValue document = new WSNameValue();
				cours.setId(courseId);
				document.setId(documentId);
				wsCourseDocument.setCourse(cours);
				wsCourseDocument.setDocument(document);
				courseDocumentResource.save(wsCourseDocument);
			}
		} catch (Exception e) {
			// Any failure while creating or linking documents is logged by message and rethrown as
			// IllegalStateException. The course create call has already run by this point.
			courseResourceLogger.error(e.getMessage());
			throw new IllegalStateException(e.getMessage(), e);
		}
		
		// When integration is enabled, the event is sent on a new unmanaged thread, so the HTTP
		// response does not wait for it. An exception inside the thread never reaches the caller.
		// courseId can be captured because it is effectively final.
		if(suCurriculumIntegrationEventsService.isCurriculumIntegrationEnabled()) {
			new Thread(() -> {
				suCurriculumIntegrationEventsService.sendCourseSQSEvent(courseId, "COURSE_CREATED", "COURSE CREATED");
			}).start();
		}				
		return courseId;
	}

	/**
	 * Creates one CourseModuleMapping per requested subject, each with a weightage and a
	 * HesaSubject stub carrying only the id. It returns the id of the last mapping created, or 0
	 * when the list is null or empty. For example, three subjects give three rows and the third
	 * row's id is returned. Any failure is logged and rethrown as IllegalStateException.
	 */
	private Long subjectMappingWithCourse(WSCourse wsCourse,Long courseId) {
		Long courseModuleMappingId = 0L;
		if (wsCourse.getSubjectMapping() != null && !wsCourse.getSubjectMapping().isEmpty()) {
			try {
				List<WSSubjectMapping> subjectMappingList = wsCourse.getSubjectMapping();
				for (WSSubjectMapping mapping : subjectMappingList) {
					CourseModuleMapping courseModuleMapping = new CourseModuleMapping();
					HesaSubject hesaSubject = new HesaSubject();
					hesaSubject.setId(mapping.getHesaSubjectId());
					// The course is loaded through the service, so each mapping points to the
					// stored course rather than to the payload.
					Course byId = courseService.findById(courseId);
					courseModuleMapping.setCourse(byId);
					courseModuleMapping.setHesaSubject(hesaSubject);
					courseModuleMapping.setWeightage(mapping.getWeightage());
					courseModuleMappingId = courseModuleMappingService.create(courseModuleMapping);

				}
			} catch (Exception e) {
				courseResourceLogger.error(e.getMessage());
				throw new IllegalStateException(e.getMessage(), e);
			}
		}
		return courseModuleMappingId;
		
	}
	
	/**
	 * Returns one course as a WSCourse, adding fields the plain mapping does not fill: courseId,
	 * the period count for repeatable courses, the flattened succeeding-course id and the subject
	 * mappings.
	 */
	@GET
	@Path("/findById")
	@Consumes(MediaType.TEXT_PLAIN)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "Find by Id", response=WSCourse.class)
	public WSCourse findById(
			@ApiParam(value="Id")@QueryParam("id") Long id
			) {
		// The course must exist, since its fields are read below without a null check.
		Course course = courseService.findById(id);
		WSCourse wsCourse = MappingUtil.includeCustomData(mapper, course, WSCourse.class);
		// courseId mirrors id, so clients that read either field get the same value.
		wsCourse.setCourseId(wsCourse.getId());
		// getWhetherRepeatable is unboxed here, so it must be non-null. Only repeatable courses
		// get whetherMultipleParam filled from the service's period count for this id.
		if(course.getWhetherRepeatable()) {
			wsCourse.setWhetherMultipleParam(courseService.coursePeriodCount(id)) ;
		}
		// Flattens the succeeding course into its id only, for clients that submit it back to
		// update.
		if(course.getSucceedingCourse()!=null) {
			wsCourse.setSucceedingCourseId(course.getSucceedingCourse().getId());
		}
		
		// Mappings are set only when some exist. Otherwise the field keeps whatever the earlier
		// mapping step produced.
		List<WSSubjectMapping> allModuleMappingForCourse = courseModuleMappingService.findAllModuleMappingForCourse(id);
		if(allModuleMappingForCourse != null && !allModuleMappingForCourse.isEmpty()) {
			wsCourse.setSubjectMapping(allModuleMappingForCourse);
		}
		
		return wsCourse;
	}
	
	/**
	 * Replaces the stored course with the mapped payload. It then replaces the subject mappings
	 * when any are given, appends newly uploaded documents and sends a COURSE_UPDATED event when
	 * integration is enabled.
	 */
	@POST
	@Path("/update")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation("Update Record")
	public void update(
			@ApiParam(value="Course") WSCourse wsCourse
			) throws ValidationException {
		Course course = MappingUtil.includeCustomData(mapper, wsCourse, Course.class);
		// The deleted flag comes from the payload and is unboxed, so the payload must carry a
		// non-null value.
		if (wsCourse.getWhetherDeleted()) {
			course.setWhetherDeleted(true);
		}
		else {
			course.setWhetherDeleted(false);
		}
		// The succeeding course is sent as a stub holding only its id, enough to link the
		// reference. With no id given, whatever the mapping produced is kept.
		if(wsCourse.getSucceedingCourseId()!=null) {
			Course succeedingCourse = new Course();
			succeedingCourse.setId(wsCourse.getSucceedingCourseId());
			course.setSucceedingCourse(succeedingCourse);
		}
		// The course is written before subject mappings and documents, which refer to it by id.
		courseService.update(course);
		
		// A null or empty list leaves the stored subject mappings as they are. Only a non-empty
		// list replaces them.
		if(wsCourse.getSubjectMapping() != null && !wsCourse.getSubjectMapping().isEmpty()) {
			UpdateSubjectMapping(wsCourse,course);
		}

		Long documentId = null;
		try {
			// Documents in the payload are added as new links. Existing links are not touched by
			// this method.
			List<WSDocument> documents = wsCourse.getDocuments() != null ? wsCourse.getDocuments() : Collections.<WSDocument>emptyList();
			for (WSDocument wsDocument : documents) {
				documentId = documentResource.create(wsDocument);
				WSCourseDocument wsCourseDocument = new WSCourseDocument();
				WSNameValue cours = new WSNameValue();
				WSNameValue document = new WSNameValue();
				cours.setId(course.getId());
				document.setId(documentId);
				wsCourseDocument.setCourse(cours);
				wsCourseDocument.setDocument(document);
				courseDocumentResource.save(wsCourseDocument);
			}
		} catch (Exception e) {
			// Document failures are logged and rethrown as IllegalStateException after
			// courseService.update has already run.
			courseResourceLogger.error(e.getMessage());
			throw new IllegalStateException(e.getMessage(), e);
		}
		
		// Same fire-and-forget event as on create, using the id of the mapped course.
		if(suCurriculumIntegrationEventsService.isCurriculumIntegrationEnabled()) {
			new Thread(() -> {
				suCurriculumIntegrationEventsService.sendCourseSQSEvent(course.getId(), "COURSE_UPDATED", "COURSE UPDATED");
			}).start();
		}				
	}
	

	/**
	 * Replaces a course's subject mappings wholesale: every stored mapping for the payload's
	 * course id is deleted, then each entry with a non-null subject id is saved again. For
	 * example, stored mappings A and B plus a payload of C and an entry without a subject id leave
	 * only C. Any failure is logged and rethrown as IllegalStateException.
	 */
	private void UpdateSubjectMapping(WSCourse wsCourse, Course course) {
		try {
		if(wsCourse.getSubjectMapping() != null && !wsCourse.getSubjectMapping().isEmpty()) {
			// Reloads the stored course by the payload id so the new mappings reference it.
			Course existingCourse = courseService.findById(wsCourse.getId());
			List<CourseModuleMapping> mappingWithCourse = courseModuleMappingService.findMappingWithCourse(wsCourse.getId());
			if(mappingWithCourse != null && !mappingWithCourse.isEmpty()) {
				// Deletion runs before the new rows are written, so old and new mappings never
				// coexist.
				courseModuleMappingService.deleteAllInstance(mappingWithCourse);
			}

			List<WSSubjectMapping> subjectMappingList = wsCourse.getSubjectMapping();
			for (WSSubjectMapping mapping : subjectMappingList) {
				// Entries without a subject id are skipped instead of being saved with an empty
				// subject.
				if(mapping.getHesaSubjectId() != null) {
					CourseModuleMapping courseModuleMapping = new CourseModuleMapping();
					HesaSubject hesaSubject = new HesaSubject();
					hesaSubject.setId(mapping.getHesaSubjectId());
					courseModuleMapping.setCourse(existingCourse);
					courseModuleMapping.setHesaSubject(hesaSubject);
					courseModuleMapping.setWeightage(mapping.getWeightage());
					courseModuleMappingService.update(courseModuleMapping);
				}
			}

		}	
	}catch (Exception e) {
		courseResourceLogger.error(e.getMessage());
		throw new IllegalStateException(e.getMessage(), e);
	}
}

	
	/**
	 * Lists courses for the equivalence picker while excluding the course being edited. The single
	 * id is wrapped in a list, and no academy location is passed.
	 */
	@GET
	@Path("/findAllCourseExceptCurrentId")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "No Description Available", response=WSNameValue.class, responseContainer="List")
	public List<WSNameValue> findAllCourseExceptCurrentIds(@ApiParam(value="Id") @QueryParam("id") Long id,
			@ApiParam(value="Id") @QueryParam("courseName") String courseName){
		List<Long> courseIds = new ArrayList<>();
		courseIds.add(id);
		List<Course> list = courseService.findAllCourseExceptCurrentIdsForCourseEquivalance(courseIds, null,courseName);
		List<WSNameValue> values = new ArrayList<>(list.size());
		for (Course course : list) {
			values.add(mapper.map(course, WSNameValue.class));
		}
		return values;
	}

	/**
	 * Paged course grid. Each row is enriched with counts of variants, associated programs,
	 * specialization groups and audit and regular course groups.
	 */
	@GET	
	@Path("/gridData")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "Find by criteria", response=GridDataWSCourseList.class)
	public GridData<WSCourseList> findByCriteria(
			@ApiParam(value="Page")@QueryParam("page") Long page,
			@ApiParam(value="Limit")@QueryParam("limit") int limit,
			@ApiParam(value="Sort")@QueryParam("sort") String sort
			) {
		DataListCriteria dataListCriteria = new DataListCriteria();
		dataListCriteria.setSorters(sort);
		dataListCriteria.setPageNo(page);
		// The int page size is boxed to the Long the criteria expect.
		dataListCriteria.setRecordPerPage(new Long(limit));
        List<Course> courses = courseService.findCourses(dataListCriteria);
        List<WSCourseList> wsCourses = new ArrayList<>();

        // The total is counted over all courses and does not depend on the page, which is what the
        // grid needs to draw pagination.
        Long totalCount = courseService.findTotalCourseCount();
        for (Course course : courses) {
        	WSCourseList wscourseList =  mapper.map(course, WSCourseList.class);
        	// Five service calls per row, so the work grows with the page size. A page of 20 rows
        	// makes 100 count calls.
        	wscourseList.setNoOfCourseVarient(courseVariantService.courseVarientCount(course.getId()));
        	wscourseList.setNoOfProgramAssociated(programCourseService.findTotalProgramCourseCount(course.getId()));
        	wscourseList.setNoOfCourseSpecialization(specializationGroupService.findTotalSpecializationGroupCount(course.getId()));
        	wscourseList.setNoOfAuditGroups(courseGroupsService.findTotalAuditCourseCount(course.getId()));
        	wscourseList.setNoOfRegularCourseGroups(courseGroupsService.findTotalRegularCourseCount(course.getId()));
        	wsCourses.add(wscourseList);
        }

        // Built from the requested page and limit plus the overall total.
        return new GridData<>(page, totalCount, wsCourses, limit);	
	}

	/**
	 * Soft-deletes a course only when it has no variants, by setting whetherDeleted and saving.
	 * Otherwise nothing changes and "DEPENDENCY_EXISTS" is returned. The course must exist, and
	 * its variant set must be non-null.
	 */
	@DELETE
	@Path("/delete")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "Delete Record", response=String.class)
	public String delete(@ApiParam(value="Id")@QueryParam("id")
    Long id) {
        Course course = courseService.findById(id);
		Set<CourseVariant> courseVariantsList = course.getCourseVariantses();
		if (courseVariantsList.isEmpty()) {
			course.setWhetherDeleted(true);
			for (CourseVariant courseVariant : course.getCourseVariantses()) {
				courseVariant.setCourseStatus(false);
				courseVariant.setCourse(course);
			}
			courseService.update(course);
			return "Course Deleted Successfully";
		}
		return "DEPENDENCY_EXISTS";
	}
	
	/**
	 * Searches courses that have course sections, then keeps only those the current academy
	 * location can reach.
	 */
	@GET
	@Path("/findAllCoursesUsingCourseSection")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "No Description Available", response=WSCourse.class, responseContainer="List")
	public List<WSCourse> findAllCourseUsingCourseSections(
			@ApiParam(value = "Qry")@QueryParam("qry") String qry,
			@ApiParam(value = "Intake Year")@QueryParam("intakeYear") Long intakeYear,
			@QueryParam("whetherChildCourse") Boolean whetherChildCourse){
		List<Course> list = courseService.findAllCourseUsingCourseSections(qry, intakeYear, whetherChildCourse);
		// A null accessible set yields an empty result, because the check below requires it to be
		// non-null.
		Set<Long> idList = academiaHelper.findAllAccessibleCoursesByCurrentAcademyLocation();
		List<WSCourse> values = new ArrayList<>(list.size());
		for (Course course : list) {
			// A child course is kept when either its own id or its parent's id is accessible. For
			// example, with 10 accessible, child 11 of parent 10 is returned even if 11 itself is
			// not in the set.
			if(idList!=null && (idList.contains(course.getId()) || ((course.getParentCourse()!=null) && (idList.contains(course.getParentCourse().getId()))))) {
				values.add(mapper.map(course, WSCourse.class));
			}
		}
		return values;
	}
	
	/**
	 * Like the previous endpoint, but it works on name/value models and checks only the model's
	 * own id, with no parent fallback.
	 */
	@GET
	@Path("/findAllCoursesOfCourseSection")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "No Description Available", response=WSNameValueModel.class, responseContainer="List")
	public List<WSNameValueModel> findAllCourseOfCourseSections(
			@ApiParam(value = "Qry")@QueryParam("qry") String qry,
			@ApiParam(value = "Intake Year")@QueryParam("intakeYear") Long intakeYear){
		List<NameValueModel> list = courseService.findAllCourseOfCourseSections(qry, intakeYear);
		Set<Long> idList = academiaHelper.findAllAccessibleCoursesByCurrentAcademyLocation();
		List<WSNameValueModel> values = new ArrayList<>(list.size());
		for (NameValueModel nameValueModel : list) {
			if(idList!=null && idList.contains(nameValueModel.getId())) {
				values.add(mapper.map(nameValueModel, WSNameValueModel.class));
			}
		}
		return values;
	}
	
	
	/**
	 * Returns every course the current academy location can access. The unfiltered list is served
	 * by findAllCourse.
	 */
	@GET
	@Path("/findAll")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "No Description Available", response=WSNameValue.class, responseContainer="List")
	public List<WSNameValue> findAllCourses(){
		List<Course> list = courseService.findAll();
		Set<Long> idList = academiaHelper.findAllAccessibleCoursesByCurrentAcademyLocation();
		List<WSNameValue> values = new ArrayList<>(list.size());
		for (Course course : list) {
			if(idList!=null && idList.contains(course.getId())) {
				WSNameValue wsCourse = mapper.map(course, WSNameValue.class);
				values.add(wsCourse);
			}
		}
		return values;
	}
	
	/**
	 * Withdrawal is a transfer with no target course. executionDate must be supplied, since
	 * getDate is called on it, and the service's message is returned as is.
	 */
	@GET
	@Path("/withdraw")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "No Description Available", response=String.class)
	public String withdraw(@ApiParam(value = "Student Id")@QueryParam("studentId") Long studentId,
						 @ApiParam(value = "Program Id")@QueryParam("programId") Long programId,
						 @ApiParam(value = "From Course Id")@QueryParam("fromCourseId") Long fromCourseId,
                         @ApiParam(value = "Service Request Id")@QueryParam(value = "serviceRequestId") Long serviceRequestId,
                         @ApiParam(value="Execution Date") @QueryParam("executionDate") DateParam executionDate) {
		return (courseService.transfer(studentId, programId, fromCourseId, null, serviceRequestId, executionDate.getDate(),null));
	}
	
	/**
	 * Moves a student from one course to another through the service. When the service returns
	 * enrollment ids, it sends enrollment events for them. The reply is always "SUCCESS".
	 */
	@GET
	@Path("/transfer")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "No Description Available", response=String.class)
	public String transfer(@ApiParam(value = "Student Id")@QueryParam("studentId") Long studentId,
						 @ApiParam(value = "Program Id")@QueryParam("programId") Long programId,
						 @ApiParam(value = "From Course Id")@QueryParam("fromCourseId") Long fromCourseId,
						 @ApiParam(value = "To Course Id")@QueryParam("toCourseId") Long toCourseId,
                         @ApiParam(value = "Service Request Id")@QueryParam(value = "serviceRequestId") Long serviceRequestId,
                         @ApiParam(value="Execution Date") @QueryParam("executionDate") DateParam executionDate) {
		
		String msg="SUCCESS";
		
		// The service result is treated as a comma-separated list of enrollment ids.
		String ids=courseService.transfer(studentId, programId, fromCourseId, toCourseId, serviceRequestId, executionDate.getDate(),null);
		 if(ids!=null && !StringUtils.isBlank(ids)) {
		    	// For example, "12,15" becomes the set {12, 15}; repeated ids collapse because a
		    	// Set is used.
		    	String st[]=ids.split(",");
		    	Set<Long> enrollmentIds=new HashSet<>(st.length);
				 // A non-numeric element or a failure while sending events is caught here, and the
				 // same "SUCCESS" message is returned.
				 try {
					 for(String element:st) {
			    		enrollmentIds.add(Long.parseLong(element));
			    	}
			    	
			    	studentCourseEnrollmentService.getEnrolledForCoursesSQSEvent(enrollmentIds, StudentUnenrollmentReasonEnum.COURSE_TRANSFER.getCodeName(), "ENROLL_COURSE"); 
				} catch (Exception e) {
					return msg;
				}
		    }
		return msg;
	}
	
	/**
	 * Lists child courses of a parent course, labelling each by its component's type name. Every
	 * returned course needs a component and a component type, since both are dereferenced.
	 */
	@GET
	@Path("/componentTypeByParentCourseId")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "No Description Available", response=WSNameValue.class, responseContainer="List")
	public List<WSNameValue> componentTypeByParentCourseId(@ApiParam(value = "Id")@QueryParam("id") Long id) {
		List<Course> courseList = courseService.componentTypeByParentCourseId(id);
		List<WSNameValue> wsNameValueList = new ArrayList<>(courseList.size());
		for (Course course : courseList) {
			WSNameValue nameValue = new WSNameValue();
			nameValue.setId(course.getId());
			nameValue.setValue(course.getComponent().getComponentType().getComponentType());
			wsNameValueList.add(nameValue);
		}
		return wsNameValueList;
	}
	
	/**
	 * A null program id returns an empty list without calling the service.
	 */
	@GET
	@Path("findAllCoursesByProgramId")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "No Description Available", response=WSNameValue.class, responseContainer="List")
	public List<WSNameValue> findAllCoursesByProgramId(
			@ApiParam(value = "Program Id")@QueryParam("programId") Long programId,
			@ApiParam(value ="Course Name")@QueryParam("courseName")String courseName) {

		List<WSNameValue> resultList = new ArrayList<>();
		if( programId != null)
		resultList = courseService.findAllCoursesByProgramId(programId,courseName);
		return resultList;
	}
	
	/**
	 * Builds a two-level tree for a tree widget: an expanded root node for the academy location
	 * with one unchecked node per accessible course. A null location id gives an empty root model.
	 */
	@GET
	@Path("/populateTreeForAllCoursesByAcademyLocationId")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "No Description Available", response=TreeResponseModel.class)
	public TreeResponseModel populateAllCoursesByAcademyLocationId(
			@ApiParam(value="Academy Location Id")@QueryParam("academyLocationId") Long academyLocationId
			) {
		TreeResponseModel mainModel = new TreeResponseModel();
		if(academyLocationId == null) {
			return mainModel;
		}
		TreeResponseModel academyLocationProgramBatchModel = new TreeResponseModel();
		AcademyLocation academyLocation = academyLocationService.findById(academyLocationId);
		// The location node uses the plain numeric id. The location must exist, since it is
		// dereferenced.
		academyLocationProgramBatchModel.setId(academyLocation.getId().toString());
		academyLocationProgramBatchModel.setText(academyLocation.getAcademyLocationName());
		academyLocationProgramBatchModel.setExpanded(true);
		academyLocationProgramBatchModel.setLeaf(false);
		
		// Only courses the given location can access become child nodes.
		Set<Long> courseIds = academiaHelper.findAllAccessibleCoursesByAcademyLocation(academyLocationId);
		List<Course> courses = courseService.findByIds(courseIds);
			for (Course course : courses) {
				TreeResponseModel courseTreeModel = new TreeResponseModel();
				// Course node ids are prefixed with "C" so they cannot clash with the numeric
				// location id. Course 42 becomes "C42".
				courseTreeModel.setId("C"+course.getId());
				courseTreeModel.setText(course.getCourseName());
				courseTreeModel.setChecked(false);
				courseTreeModel.setLeaf(false);
				academyLocationProgramBatchModel.getChildren().add(courseTreeModel);
			}
		mainModel.getChildren().add(academyLocationProgramBatchModel);
		return mainModel;
	}
	
	
	/**
	 * Course search for selection lists. It accepts an optional comma-separated location list and
	 * labels each course as "code / name".
	 */
	@GET
	@Path("/findAllCoursesSS")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "No Description Available", response=WSNameValue.class, responseContainer="List")
	public List<WSNameValue> findAllCoursesSS(
			@ApiParam(value = "Qry")@QueryParam("qry") String qry,
			@ApiParam(value="Academy Location Ids")@QueryParam("academyLocationList") String academyLocationIds
			){
		
		List<Long> academyLocationList = new ArrayList<>();
	    // A null or empty id string leaves the location list empty instead of parsing it.
	    if(academyLocationIds!=null && !academyLocationIds.equalsIgnoreCase("")) {
	    	academyLocationList = Arrays.asList(DAOUtil.toLongArray(academyLocationIds));
	    }
		
		List<Course> list = courseService.findAllCoursesSS(qry,academyLocationList);
		List<WSNameValue> values = new ArrayList<>(list.size());
		for (Course course : list) {
			// The label is written onto the entity before mapping. Code MATH101 and name Algebra
			// give "MATH101 / Algebra".
			course.setCourseCodeName(course.getCourseCode() + " / " + course.getCourseName());
			WSNameValue wsCourse =  mapper.map(course, WSNameValue.class);
			values.add(wsCourse);
		}
		return values;
	}
	
	
	/**
	 * Reports whether a course has both a cut-off and a maximum mark configured. The course must
	 * exist.
	 */
	@GET
	@Path("/findCutoffMarksStatus")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "Save Record",response=Boolean.class)
	public Boolean findCutoffMarksStatus(@ApiParam(value="Course Id") @QueryParam("courseId") Long courseId) {

		Course course = courseService.findById(courseId);
		// True only when both values are non-null and non-empty. A cut-off without a maximum mark
		// returns false.
		if (course.getCourseCutOff() != null && !course.getCourseCutOff().equalsIgnoreCase("") && course.getCourseMaxMark() != null && !course.getCourseMaxMark().equalsIgnoreCase("")) {
			return true;
		} else {
			return false;
		}
	}
	
	
	/**
	 * Delegates to the enrollment service. The argument order differs from the parameter order
	 * here, with admissionId passed first.
	 */
	@GET
	@Path("/findCoursesByStudentId")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "No Description Available", response=WSNameValue.class, responseContainer="List")
	public List<WSNameValue> findCoursesByStudentId(
			@ApiParam(value="Student Id") @QueryParam("studentId") Long studentId,
			@ApiParam(value="Admission Id") @QueryParam("admissionId") Long admissionId,
			@ApiParam(value="Name") @QueryParam("name") String name,
			@QueryParam("isCurrentPeriod") Boolean isCurrentPeriod,
			@QueryParam("academicTermId") Long academicTermId) {
		return studentCourseEnrollmentService.findCoursesByStudentId(admissionId,name,studentId,isCurrentPeriod,academicTermId);
	}
	
	@GET
	@Path("/findParentCourseId")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public Map<String, Long> findParentCourseId(@QueryParam("courseId") Long courseId) {
				
		return courseService.findParentCourseId(courseId);
		
	}
	
	/**
	 * Forwards the filters and passes null for the service's last two arguments.
	 */
	@GET
	@Path("/findByCalendarId")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "No Description Available", response=Map.class, responseContainer="List")
	public List<Map>  findCourseByCalendarId(
			@ApiParam(value = "Calendar Id")@QueryParam("calendarId") Long calendarId,
			@ApiParam(value = "Section Type")@QueryParam("sectionType") String sectionType,
			@ApiParam(value = "Name")@QueryParam("name") String name,
			@ApiParam(value = "Academic Term Id")@QueryParam("academicTermId") Long academicTermId){
		return courseService.findCourseByCalendarId(calendarId,sectionType,name,academicTermId,null,null);
	}
	
	@GET
	@Path("/findWetherCourseDeletable")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "No Description Available", response=String.class)
	public String  findWetherCourseDeletable(@ApiParam(value = "Course Id")@QueryParam("courseId") Long courseId){
		return courseService.findWetherCourseDeletable(courseId);
	}
	
	/**
	 * Lists courses for pickers, excluding ids already chosen, within the logged-in academy
	 * location and optional CESM-code, component and program filters. In faculty-interest-report
	 * mode, it also drops child courses. Each label becomes "value / group name".
	 */
	@GET
	@Path("/findAllCourseListExceptCurrentId")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "No Description Available", response=WSNameValue.class, responseContainer="List")
	public List<WSNameValue> findAllCourseListExceptCurrentIdList(@ApiParam(value="Course Ids") @QueryParam("courseIds") String courseIds,
			@ApiParam(value="Course Name") @QueryParam("courseName") String courseName,
			@ApiParam(value="Course CESM Code") @QueryParam("courseCESMCode") String courseCESMCodeIds,
			@QueryParam("isFacultyIntrestReport") Boolean isFacultyIntrestReport,
			@ApiParam(value="Course Ids") @QueryParam("courseCompIds") String courseCompIds,
			@QueryParam("programCesmId") Long programCesmId,
			@QueryParam("facultyId") Long facultyId){
		
		// Every call is limited to the logged-in user's academy location, whatever the parameters.
		Long academyLocationId = academiaHelper.getLoggedInAcademyLocationId();
		
		List<Long> courseCESMCodeIdsList = new ArrayList<>();
		// The CESM id string is trimmed before the emptiness test, so whitespace alone means no
		// filter.
		if(courseCESMCodeIds != null && !courseCESMCodeIds.trim().equalsIgnoreCase("")){
			courseCESMCodeIdsList = Arrays.asList(DAOUtil.toLongArray(courseCESMCodeIds));
		}
		
		List<Long> addedCourseIds = new ArrayList<>();
		if(courseIds!=null && !courseIds.trim().equalsIgnoreCase("")) {
			addedCourseIds = Arrays.asList(DAOUtil.toLongArray(courseIds));
		}
       	List<Long> courseComponentIds = new ArrayList<>();
		// Faculty course-component ids are looked up only when both a faculty and at least one
		// CESM code are given. Otherwise an empty list is passed.
		if(facultyId != null && !courseCESMCodeIdsList.isEmpty()) {
			courseComponentIds = facultyCourseInterestService.findCourseComponentsByFacultyIdAndCourseCesmCode(facultyId, courseCESMCodeIdsList, null);
		}
		
		// In report mode, the caller's excluded ids are replaced by the faculty-interest course
		// ids, which then go to the query.
		if(isFacultyIntrestReport!=null && isFacultyIntrestReport) {
			addedCourseIds = facultyInterestReportService.getFacultyInterestCourseIds();
		}
		List<Course> list = courseService.findAllCourseExceptCurrentIds(addedCourseIds, academyLocationId,courseName,courseCESMCodeIdsList,isFacultyIntrestReport,courseComponentIds,programCesmId);
		// In report mode the list is emptied after the query, so the exclusion check below removes
		// nothing.
		if(isFacultyIntrestReport!=null && isFacultyIntrestReport) {
			addedCourseIds.clear();
		}
		List<WSNameValue> values = new ArrayList<>(list.size());
		for (Course course : list) {
			// Outside report mode, courses whose ids were passed in courseIds are dropped from the
			// result.
			if(!addedCourseIds.contains(course.getId())) {
				WSNameValue nameValue = mapper.map(course, WSNameValue.class);
				// In report mode, child courses are skipped, so only top-level courses remain.
				if(isFacultyIntrestReport!=null && isFacultyIntrestReport && course.getParentCourse()!=null)
					continue;
				// scholarshipAmount carries the CESM code id, dublinDescriptorsName carries the
				// group name and categoryId carries the calendar id, as the client expects.
				if(course.getCourseCESMCode()!=null)
					nameValue.setScholarshipAmount(course.getCourseCESMCode().getId());
				nameValue.setDublinDescriptorsName(course.getCourseGroupName());
				// A value "Algebra" with group "Core" becomes "Algebra / Core".
				nameValue.setValue(nameValue.getValue() + " / " + course.getCourseGroupName());
				nameValue.setCategoryId(course.getCalendarId());
				values.add(nameValue);
			}
		}
		return values;
	}
	
	/**
	 * Paged list of programs that use a course. The total comes from a second, unpaged call.
	 */
	@GET
	@Path("/findAllProgramsAssociatedViaCourseId")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public GridData<Map<String, String>> findAllProgramsListByCourseId(
			@QueryParam("courseId") Long courseId,
			@QueryParam("page") Long page,
			@QueryParam("limit") int limit,
			@QueryParam("sort") String sort) {
		DataListCriteria dataListCriteria = new DataListCriteria();
		dataListCriteria.setSorters(sort);
		dataListCriteria.setPageNo(page);
		dataListCriteria.setRecordPerPage(new Long(limit));
		
		// A null course id returns an empty grid with a total of 0 and null rows.
		if(courseId == null) {
			return new GridData<>(page, 0L, null, limit);
		}
		List<Map<String, String>> courses = courseService.findAllProgramsListByCourseId(dataListCriteria, courseId);
		
		// Passing null criteria fetches every row just to count them.
		int totalCount=courseService.findAllProgramsListByCourseId(null, courseId).size();
		Long toalcountLong=Long.valueOf(totalCount);
		
        return new GridData<>(page, toalcountLong, courses, limit);		
	}
	
	/**
	 * Lists active course assignments for a period, scoped to one or more academy locations. The
	 * other filters are passed straight to the service.
	 */
	@GET
	@Path("/findAllActiveAssignedCourseByPeriodId")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "No Description Available", response=Map.class, responseContainer="List")
	public List<Map> findAllActiveAssignedCourseByPeriodId(@ApiParam(value = "Academy Location Id")@QueryParam("academyLocationId") Long academyLocationId,
						@ApiParam(value = "Faculty Id")@QueryParam("facultyId") Long facultyId,
						@ApiParam(value = "Name")@QueryParam("name") String name,
						@ApiParam(value="Section Type") @QueryParam("sectionType") String sectionType,
						@ApiParam(value = "Batch Id")@QueryParam("batchId") Long batchId,
						@ApiParam(value = "Period Id")@QueryParam("periodId") Long periodId,
						@ApiParam(value = "Academic Term Id")@QueryParam("academicTermId") Long academicTermId,
						@ApiParam(value ="Academy Location Ids")@QueryParam("academyLocationIds") String academyLocationIds,
						@ApiParam(value ="Is Current Period")@QueryParam("isCurrentPeriod") Boolean isCurrentPeriod,
	                    @QueryParam("courseCategoryId") Long courseCategoryId,
	                    @QueryParam("programId") Long programId){
		
		// A non-empty comma-separated list wins. Otherwise a single positive academy location id
		// is used. Otherwise the list stays empty.
		List<Long> academyLocationList = new ArrayList<>();
	    if(academyLocationIds!=null && !academyLocationIds.equalsIgnoreCase("")) {
	    	academyLocationList = Arrays.asList(DAOUtil.toLongArray(academyLocationIds));
	    }else if(academyLocationId!=null && academyLocationId>0){
	    	academyLocationList.add(academyLocationId);
	    }
		
		return programBatchCourseParamameterService.findAllAssignedCourseByPeriodId(academyLocationList, facultyId, name,sectionType, batchId, periodId,academicTermId,false,courseCategoryId,programId);
	}
	
	/**
	 * Dashboard tile of a faculty member's courses, ordered by student count and paginated in
	 * memory.
	 */
	@POST
	@Path("/getCourseDashlet")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "No Description Available", response=GridDataWSCourseDashletModel.class)
	public GridData<WSCourseDashletModel> getCourseDashlet(@ApiParam(value="Course Dashlet Model") CourseDashletModel courseDashletModel) {
		
		// The payload's location id is used when present. Otherwise the logged-in user's location
		// is used.
		Long academyLocationId = null;
		if(courseDashletModel.getAlId()!=null) {
			academyLocationId = courseDashletModel.getAlId();
		}else {
			academyLocationId = academiaHelper.getLoggedInAcademyLocationId();
		}
		// The payload's user id is passed to the service as the faculty id.
		Long facultyId = courseDashletModel.getUserId();
		Long page = courseDashletModel.getPage();
		List<CourseDashboardModel> courseDashletModels = courseService.getCourseDashlet(facultyId, academyLocationId,courseDashletModel);
		List<WSCourseDashletModel> wsCourseDashletModel = new ArrayList<>(courseDashletModels.size());
		for (CourseDashboardModel courseDashboardModel : courseDashletModels) {
			wsCourseDashletModel.add(mapper.map(courseDashboardModel, WSCourseDashletModel.class));
		}
		
		// Sorted by total students, largest first. When either count is null the pair compares as
		// equal and keeps its place.
		wsCourseDashletModel.sort((model1, model2) -> {
	        if (model1.getTotalStudents() != null && model2.getTotalStudents() != null) {
	            return model2.getTotalStudents().compareTo(model1.getTotalStudents());
	        }
	        return 0; 
	    });
		
		// The total is the size of the full list, since the service returns every row at once.
		Long totalCount = Long.valueOf(wsCourseDashletModel.size());
		GridData<WSCourseDashletModel> gridData = new GridData<>();
		// customPagination receives the total count as the page size. The payload's page must be
		// non-null because it is unboxed.
		gridData = gridData.customPagination(page.intValue(), totalCount.intValue(), wsCourseDashletModel, totalCount.intValue());
        return gridData;
	}
	
	
	/**
	 * Per-student attendance for one course variant, drawn from daily program attendance or course
	 * attendance depending on the attendance type, then paginated in memory.
	 */
	@POST
	@Path("/getStudentCourseDashlet")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "No Description Available", response=GridDataWSCourseWiseAttendanceModel.class)
	public GridData<WSCourseWiseAttendanceModel> getStudentCourseDashlet(@ApiParam(value="Course Dashlet Model") CourseDashletModel courseDashletModel) {
		
		Long page = courseDashletModel.getPage();
		Integer limit = courseDashletModel.getLimit();
		Long variantId = courseDashletModel.getCourseVariantId();
		Long periodId = courseDashletModel.getPeriodId();
		Long sectionId = courseDashletModel.getSectionId();
		String attendanceType = courseDashletModel.getAttendancetype();
		List<CourseWiseAttendanceModel> courseWiseAttendanceModel = new ArrayList<>();
		// "COMPLETE_DAY" reads daily program attendance for the period, section and variant. Any
		// other value reads course attendance by variant only. A null type throws.
		if(attendanceType.equals("COMPLETE_DAY")) {
			courseWiseAttendanceModel = studentProgramAttendanceDetailService.getStudentAttendanceDetail(periodId,sectionId,variantId);
		}
		else {
			courseWiseAttendanceModel = studentCourseAttendanceDetailService.getStudentCourseAttendanceDetail(variantId);
		}
		List<WSCourseWiseAttendanceModel> wsCourseWiseAttendanceModel = new ArrayList<>(courseWiseAttendanceModel.size());
		for (CourseWiseAttendanceModel courseWiseAttendanceModels : courseWiseAttendanceModel) {
			wsCourseWiseAttendanceModel.add(mapper.map(courseWiseAttendanceModels, WSCourseWiseAttendanceModel.class));
		}
		Long totalCount = Long.valueOf(wsCourseWiseAttendanceModel.size());
		GridData<WSCourseWiseAttendanceModel> gridData = new GridData<>();
		// Unlike the course dashlet, the payload's limit is the page size here, so page and limit
		// must both be non-null.
		gridData = gridData.customPagination(page.intValue(), totalCount.intValue(), wsCourseWiseAttendanceModel, limit.intValue());
        return gridData;
	}
	
	/**
	 * Courses eligible for evaluation at a location, kept when either the first or the second id
	 * on the model is accessible.
	 */
	@GET
	@Path("/findAllCourseForEvaluation")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "No Description Available", response=WSNameValue.class, responseContainer="List")
	public List<WSNameValue> findAllCourseForEvaluation(
			@ApiParam(value = "Academy Location Id")@QueryParam("academyLocationId") Long academyLocationId,
			@ApiParam(value = "Qry")@QueryParam("qry") String qry){
		List<NameValueModel> list = courseService.findAllCourseForEvaluation(qry, academyLocationId);
		Set<Long> idList = academiaHelper.findAllAccessibleCoursesByCurrentAcademyLocation();
		List<WSNameValue> values = new ArrayList<>(list.size());
		for (NameValueModel nameValueModel : list) {
			// Either id can grant access. For example, a row whose second id is accessible stays
			// even if its first id is not. Here the accessible set is used without a null check.
			if(idList.contains(nameValueModel.getId()) || idList.contains(nameValueModel.getSecondId())) {
				WSNameValue wsCourse = mapper.map(nameValueModel, WSNameValue.class);
				values.add(wsCourse);
			}
		}
		return values;
	}
	
	/**
	 * Paged variants of one course. The total comes from an unpaged call with null criteria.
	 */
	@GET
	@Path("/getAllCourseVariantsByCourseId")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "No Description Available", response=GridDataWSCourseVariantDetailModel.class)
	public GridData<WSCourseVariantDetailModel> getAllCourseVariantsByCourseId(@ApiParam(value="Course Id") @QueryParam("courseId") Long courseId,
			@ApiParam(value="Page")@QueryParam("page") Long page,
			@ApiParam(value="Limit")@QueryParam("limit") int limit,
			@ApiParam(value="Sort")@QueryParam("sort") String sort) {
		DataListCriteria dataListCriteria = new DataListCriteria();
		dataListCriteria.setSorters(sort);
		dataListCriteria.setPageNo(page);
		dataListCriteria.setRecordPerPage(new Long(limit));
		List<CourseVariantDetailModel> courseVariantDetailModels=new ArrayList<>();
		courseVariantDetailModels = courseService.getAllCourseVariantsByCourseId(courseId, dataListCriteria);
		List<CourseVariantDetailModel> totalCount=new ArrayList<>();
		totalCount = courseService.getAllCourseVariantsByCourseId(courseId, null);
		List<WSCourseVariantDetailModel> wsCourseVariantDetailModels = new ArrayList<>(courseVariantDetailModels.size());
		for (CourseVariantDetailModel courseVariantDetailModel : courseVariantDetailModels) {
			wsCourseVariantDetailModels.add(mapper.map(courseVariantDetailModel, WSCourseVariantDetailModel.class));
		}
		
		// The total is the size of the unpaged list, not of the current page.
		return new GridData<>(page, Long.valueOf(totalCount.size()), wsCourseVariantDetailModels, limit);
	}
	
	/**
	 * Exposes the set of course ids accessible from a location, as the filtering endpoints here
	 * use it.
	 */
	@GET
	@Path("/findAllAccessibleCourses")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public Set<Long> findAllAccessibleCourses(@QueryParam("academyLocationId") Long academyLocationId){
		return academiaHelper.findAllAccessibleCoursesByAcademyLocation(academyLocationId);
	}
	
	
	/**
	 * Courses matching a grade type and section type at a location, filtered by accessibility on
	 * either id, like the evaluation list.
	 */
	@GET
	@Path("/findAllCourseByCourseGradeType")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "No Description Available", response=WSNameValue.class, responseContainer="List")
	public List<WSNameValue> findAllCourseByCourseGradeType(
			@ApiParam(value = "Qry")@QueryParam("qry") String qry,
			@ApiParam(value = "Academy Location Id")@QueryParam("academyLocationId") Long academyLocationId,
			@ApiParam(value = "Assign Section Type")@QueryParam("assignSectionType") String assignSectionType,
			@ApiParam(value = "Course Grade Type")@QueryParam("courseGradeType") String courseGradeType
			){
		List<NameValueModel> list = courseService.findAllCourseByCourseGradeType(qry, academyLocationId, assignSectionType, courseGradeType);
		Set<Long> idList = academiaHelper.findAllAccessibleCoursesByCurrentAcademyLocation();
		List<WSNameValue> values = new ArrayList<>(list.size());
		for (NameValueModel nameValueModel : list) {
			if(idList.contains(nameValueModel.getId()) || idList.contains(nameValueModel.getSecondId())) {
				WSNameValue wsCourse = mapper.map(nameValueModel, WSNameValue.class);
				values.add(wsCourse);
			}
		}
		return values;
	}
	/**
	 * Delegates to the enrollment service with the student and period filters plus an optional
	 * course.
	 */
	@GET
	@Path("/getStudentEnrollCourseAndSection")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "No Description Available", response=WSNameValue.class, responseContainer="List")
	public List<WSNameValue> getStudentEnrollCourseAndSection(
			@ApiParam(value="Student Id") @QueryParam("studentId") Long studentId,
			@ApiParam(value="Name") @QueryParam("name") String name,
			@QueryParam("isCurrentPeriod") Boolean isCurrentPeriod,
			@QueryParam("academicTermId") Long academicTermId,
			@QueryParam("programId") Long programId,
			@QueryParam("batchId") Long batchId,
			@QueryParam("periodId") Long periodId,
			@QueryParam("courseId") Long courseId) {
		return studentCourseEnrollmentService.getStudentEnrollCourseAndSection(name,studentId,isCurrentPeriod,academicTermId,programId,batchId,periodId, courseId);
	}
	
	/**
	 * Course sections for an academic term. When a period is given, only courses linked to that
	 * period are kept.
	 */
	@GET
	@Path("/getAllCourseSectionByAcademicTerm")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "No Description Available", response=WSNameValueModel.class, responseContainer="List")
	public List<WSNameValueModel> getAllCourseSectionByAcademicTerm(
			@ApiParam(value="Course Name") @QueryParam("courseName") String courseName,
			@ApiParam(value="Academic Term Id") @QueryParam("academicTermId") Long academicTermId,
			@QueryParam("academicLocationIds") String academicLocationIds,
			@ApiParam(value="Period Id") @QueryParam("periodId") Long periodId,
			@ApiParam(value = "Batch Id")@QueryParam("batchId") Long batchId,
			@ApiParam(value = "Program Id")@QueryParam("programId") Long programId) {
		
		// Parses the optional comma-separated location ids. Null or empty keeps the list empty.
		List<Long> academicLocationIdss=new ArrayList<>();
		if(academicLocationIds!=null && !academicLocationIds.isEmpty()) {
			academicLocationIdss = Arrays.asList(DAOUtil.toLongArray(academicLocationIds));
		}
		// Whether the logged-in location uses SCHOOL terminology is passed on to the service.
		Boolean whetherSchool = academyLocationService.findTerminologyByAL(academiaHelper.getLoggedInAcademyLocationId(), TerminologyEnum.SCHOOL);
		List<Long> courseIds = null;
		if(periodId != null){
			courseIds = programCoursePeriodService.findCourseIdByPeriodId( periodId );
		}
		// A period that has no linked courses short-circuits to an empty list, skipping the
		// section query.
		if(periodId != null && (courseIds == null || courseIds.isEmpty())) {
			return Collections.emptyList();
		}
		
		List<WSNameValueModel> values = courseService.getAllCourseSectionByAcademicTerm(courseName, academicTermId,whetherSchool,academicLocationIdss,periodId,batchId,programId);
		List<WSNameValueModel> tempValues = new ArrayList<>();
		
		// With a period, only rows whose id appears in the period's courses survive. With period
		// courses {3, 7} and rows 3, 5 and 7, rows 3 and 7 are returned. Without a period, every
		// row is returned.
		if (periodId != null && (courseIds != null && !courseIds.isEmpty())) {
			for (WSNameValueModel wsNameValueModel : values) {
				if (courseIds.contains(wsNameValueModel.getId())) {
					tempValues.add(wsNameValueModel);
				}
			}
		} else {
			tempValues.addAll(values);
		}
		
		return tempValues;
	}
	
	/**
	 * Adds one document-owner configuration for each requested owner not yet mapped to this
	 * document type and template. Owners already mapped are left unchanged.
	 */
	@POST
	@Path("/updateDocumentOwnerConf")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public void updateDocumentOwnerConf(WSDocumentTypeEntityMapping wsDocumentTypeEntityMapping) {
		
		Long documentTypeId = wsDocumentTypeEntityMapping.getDocumentTypeId();
		Long templateId = wsDocumentTypeEntityMapping.getTemplateId();
		
		List<WSALCourseProgBatchSeat> wsalCourseProgBatchSeats = wsDocumentTypeEntityMapping.getAlProgBatchSeat();
		
		// Owner ids already configured for this type and template are loaded into a set for
		// constant-time lookup.
		List<Long> mappedCourseIdList = documentTemplateConfService.findDOCByDocumentTypeAndTemplate( documentTypeId, templateId );
		Set<Long> mappedCourseIdSet = new HashSet<>(mappedCourseIdList);
		
		// The template is loaded once and shared by every configuration created below.
		DocumentTemplateConf documentTemplateConf = documentTemplateConfService.findById(templateId);
		for(WSALCourseProgBatchSeat wsalCourseProgBatchSeat : wsalCourseProgBatchSeats) {
			// The set is not updated inside the loop, so an owner id repeated in the payload
			// yields one new configuration per occurrence.
			if(!mappedCourseIdSet.contains(wsalCourseProgBatchSeat.getOwnerId())) {
				DocumentOwnerConfiguration documentOwnerConfiguration=new DocumentOwnerConfiguration();
				DynamicDocumentType dynamicDocumentType=new DynamicDocumentType();	
				dynamicDocumentType.setId(documentTypeId);
				documentOwnerConfiguration.setOwnerId(wsalCourseProgBatchSeat.getOwnerId());				
				documentOwnerConfiguration.setDocumentTypeId(dynamicDocumentType);
				documentOwnerConfiguration.setTemplateId(documentTemplateConf);
				documentOwnerConfiguration.setAcademyLocationId(wsalCourseProgBatchSeat.getAcademyLocationId());
				documentOwnerConfiguration.setUseDefaultTemplate(wsDocumentTypeEntityMapping.getUseDefaultTemplate());
				documentOwnerConfiguration.setWhetherActive(wsDocumentTypeEntityMapping.getWhetherActive());
				documentTypeEntityMappingService.create(documentOwnerConfiguration);
			}
		}
		
	}
	
	/**
	 * Matches requested course and academy-location pairs against stored configurations for this
	 * template and type. New locations are appended to a course's existing configuration, and a
	 * fresh configuration with all its locations is created for any course without one. Updates
	 * and creations are then saved in two batches.
	 */
	@POST
	@Path("/updateDocumentOwnerConfCourse")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public void updateDocumentOwnerConfCourse(WSDocumentTypeEntityMapping wsDocumentTypeEntityMapping) {
		
		Long documentTypeId = wsDocumentTypeEntityMapping.getDocumentTypeId();
		Long templateId = wsDocumentTypeEntityMapping.getTemplateId();
		List<WSALCourseProgBatchSeat> wsalCourseProgBatchSeats = wsDocumentTypeEntityMapping.getAlProgBatchSeat();
		
		// Groups requested location ids by owner. Pairs (5,1), (5,2) and (7,1) become {5: {1,2},
		// 7: {1}}, and repeated pairs collapse.
		Map<Long,Set<Long>> courseIdAndALIdMap=new HashMap<Long,Set<Long>>();
		Set<Long> alIDSet=null;
		for(WSALCourseProgBatchSeat wsalCourseProgBatchSeat : wsalCourseProgBatchSeats) {
			if(courseIdAndALIdMap.containsKey(wsalCourseProgBatchSeat.getOwnerId())) {
				alIDSet = courseIdAndALIdMap.get(wsalCourseProgBatchSeat.getOwnerId());
				alIDSet.add(wsalCourseProgBatchSeat.getAcademyLocationId());
			}else {
				alIDSet = new HashSet<>();
				alIDSet.add(wsalCourseProgBatchSeat.getAcademyLocationId());
			}
			courseIdAndALIdMap.put(wsalCourseProgBatchSeat.getOwnerId(), alIDSet);
		}
		
		// Only stored configurations for the requested owners are fetched.
		List<DocumentOwnerConfiguration> mappedDOCList = documentTemplateConfService.findByCriteria( templateId, documentTypeId, new ArrayList<>(courseIdAndALIdMap.keySet()) );

		Map<Long,DocumentOwnerConfiguration> mappeCourseIdAndDOCMap=new HashMap<Long,DocumentOwnerConfiguration>();
		Map<Long,Set<Long>> mappesCourseIdAndALIdMap=new HashMap<Long,Set<Long>>();
		
		// Indexes stored configurations and their location ids by owner. If two configurations
		// share an owner, the later one replaces the earlier in both maps.
		for(DocumentOwnerConfiguration documentOwnerConfiguration : mappedDOCList) {
			alIDSet = new HashSet<>();
			mappeCourseIdAndDOCMap.put(documentOwnerConfiguration.getOwnerId(), documentOwnerConfiguration);
			Set<DocumentOwnerConfigAcademyLocation> docALSet = documentOwnerConfiguration.getDocumentOwnerConfigAcademyLocation();
			for(DocumentOwnerConfigAcademyLocation docAL : docALSet) {
				alIDSet.add(docAL.getAcademyLocationId());
			}
			mappesCourseIdAndALIdMap.put(documentOwnerConfiguration.getOwnerId(), alIDSet);
		}
		
		List<DocumentOwnerConfiguration> listForUpdate = new ArrayList<>();
		List<DocumentOwnerConfiguration> listForSave = new ArrayList<>();
		// One document-type stub holding only the id is shared by every new configuration.
		DynamicDocumentType dynamicDocumentType = new DynamicDocumentType();	
		dynamicDocumentType.setId(documentTypeId);
		DocumentTemplateConf documentTemplateConf = documentTemplateConfService.findById(templateId);
		Long courseId = null;
		alIDSet = null;
		Set<Long> mappedALIdSet = null;
		DocumentOwnerConfigAcademyLocation docAcademyLocation = null;
		Set<DocumentOwnerConfigAcademyLocation> docALSet = null;
		
		for(Entry<Long, Set<Long>> courseIdAndALId : courseIdAndALIdMap.entrySet()) {
			courseId = courseIdAndALId.getKey();
			alIDSet = courseIdAndALId.getValue();
			
			// An owner with a stored configuration is extended rather than duplicated.
			if(mappeCourseIdAndDOCMap.containsKey(courseId)) {
				DocumentOwnerConfiguration documentOwnerConfiguration = mappeCourseIdAndDOCMap.get(courseId);
				mappedALIdSet  = mappesCourseIdAndALIdMap.get(courseId);
				// Removing the stored locations leaves only the new ones. Stored {1} against
				// requested {1,2} adds only 2.
				alIDSet.removeAll(mappedALIdSet);
				
				for(Long alId : alIDSet) {
					docAcademyLocation = new DocumentOwnerConfigAcademyLocation();
					docAcademyLocation.setDocumentOwnerConfiguration(documentOwnerConfiguration);
					docAcademyLocation.setAcademyLocationId(alId);
					documentOwnerConfiguration.getDocumentOwnerConfigAcademyLocation().add(docAcademyLocation);
				}
				// The configuration is queued for update even when no new location remained.
				listForUpdate.add(documentOwnerConfiguration);
			}else {
				// An owner without a stored configuration gets a new one carrying the template,
				// type, flags and one location row per requested location.
				docALSet = new HashSet<>();
				DocumentOwnerConfiguration documentOwnerConfiguration=new DocumentOwnerConfiguration();
				documentOwnerConfiguration.setOwnerId(courseId);
				documentOwnerConfiguration.setTemplateId(documentTemplateConf);
				documentOwnerConfiguration.setDocumentTypeId(dynamicDocumentType);
				documentOwnerConfiguration.setTemplateId(documentTemplateConf);
				documentOwnerConfiguration.setUseDefaultTemplate(wsDocumentTypeEntityMapping.getUseDefaultTemplate());
				documentOwnerConfiguration.setWhetherActive(wsDocumentTypeEntityMapping.getWhetherActive());
				
				for(Long alId : alIDSet) {
					docAcademyLocation = new DocumentOwnerConfigAcademyLocation();
					docAcademyLocation.setDocumentOwnerConfiguration(documentOwnerConfiguration);
					docAcademyLocation.setAcademyLocationId(alId);					
					docALSet.add(docAcademyLocation);
				}
				documentOwnerConfiguration.setDocumentOwnerConfigAcademyLocation(docALSet);
				listForSave.add(documentOwnerConfiguration);
			}
		}
		// Each batch is saved only when it has entries. Updates run before creations.
		if(listForUpdate!=null && !listForUpdate.isEmpty()) {
			documentTypeEntityMappingService.updateAll(listForUpdate);
		}
		if(listForSave!=null && !listForSave.isEmpty()) {
			documentTypeEntityMappingService.createAll(listForSave);
		}
		
		
	}
	
	/**
	 * Course search by location, section type, department, sub-department, grade type and
	 * category. Note that the academyLocationIds query parameter binds to a single Long.
	 */
	@GET
	@Path("/findAllCourseByFilters")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "No Description Available", response=WSNameValue.class, responseContainer="List")
	public List<WSNameValue> findAllCourseByFilters(
			@ApiParam(value = "Qry")@QueryParam("qry") String qry,
			@ApiParam(value = "Academy Location Id")@QueryParam("academyLocationIds") Long academyLocationId,
			@ApiParam(value = "Assign Section Type")@QueryParam("assignSectionType") String assignSectionType,
			@ApiParam(value = "Assign Section Type")@QueryParam("departmentId") Long departmentId,
			@ApiParam(value = "Assign Section Type")@QueryParam("subDeptId") Long subDeptId,
			@ApiParam(value = "Course Grade Type")@QueryParam("courseMarksGrade") String courseGradeType,
			@ApiParam(value = "Course Grade Type")@QueryParam("courseCategory") Long courseCategory
			){
		List<NameValueModel> list = courseService.findAllCourseByFilters(academyLocationId, assignSectionType,departmentId,subDeptId,courseGradeType,courseCategory,qry);
		List<WSNameValue> values = new ArrayList<>(list.size());
		for (NameValueModel nameValueModel : list) {
			WSNameValue wsCourse = mapper.map(nameValueModel, WSNameValue.class);
			values.add(wsCourse);
		}
		return values;
	}
	
	
	/**
	 * Delegates the duplicate-parameterization check for a course, period and section to the
	 * service.
	 */
	@GET
	@Path("/checkDuplicateParameterization")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "No Description Available", response=WSNameValue.class, responseContainer="List")
	public Boolean checkDuplicateParameterization(
			@ApiParam(value = "Qry")@QueryParam("wheatherSchool") Boolean wheatherSchool,
			@ApiParam(value = "Qry")@QueryParam("assignSectionType") String assignSectionType,
			@ApiParam(value = "Qry")@QueryParam("courseId") Long courseId,
			@ApiParam(value = "Academy Location Id")@QueryParam("periodId") Long periodId,
			@ApiParam(value = "Assign Section Type")@QueryParam("sectionId") Long sectionId
			){
		return courseService.checkDuplicateParameterization(wheatherSchool, assignSectionType, courseId, periodId, sectionId);
	}
	
	
	/**
	 * Forwards the location ids as the raw comma-separated string, which the service parses.
	 */
	@GET
	@Path("/getChildCoursesByDepartmentId")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<NameValueModel> getChildCoursesByDepartmentId(
			@QueryParam("departmentId") Long departmentId,
			@QueryParam("courseName") String courseName,
			@QueryParam("academyLocationIds") String academyLocationIds,
			@QueryParam("programId") Long programId,
			@QueryParam("batchId") Long batchId,
			@QueryParam("periodId") Long periodId,
			@QueryParam("academicTermId") Long academicTermId) {
		
		return courseService.getChildCoursesByDepartmentId( departmentId, courseName,academyLocationIds, programId,batchId,periodId,academicTermId);
	}
	
	/**
	 * Period and batch id strings are parsed into lists here. The location ids stay a raw string
	 * for the service.
	 */
	@GET
	@Path("/getCoursesByCriteria")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<NameValueModel> getCoursesByCriteria(
			@QueryParam("departmentId") Long departmentId,
			@QueryParam("courseName") String courseName,
			@QueryParam("academyLocationIds") String academyLocationIds,
			@QueryParam("programId") Long programId,
			@QueryParam("batchId") Long batchId,
			@QueryParam("periodId") Long periodId,
			@QueryParam("academicTermId") Long academicTermId,
			@QueryParam("programCategory") Long programCategory,
			@QueryParam("periodIds") String periodIds,
			@QueryParam("batchIds") String batchIds,
			@QueryParam("sectionType") String sectionType) {
		
		// Null or empty strings give empty lists instead of parse calls.
		List<Long> periodIdss = new ArrayList<>();
		if(periodIds!=null && !periodIds.equalsIgnoreCase("")) {
			periodIdss = Arrays.asList(DAOUtil.toLongArray(periodIds));
		}
	    List<Long> batchIdss = new ArrayList<>();
		if(batchIds!=null && !batchIds.equalsIgnoreCase("")) {
			batchIdss = Arrays.asList(DAOUtil.toLongArray(batchIds));
		}
		return courseService.getCoursesByCriteria( departmentId, courseName,academyLocationIds, programId,batchId,periodId,academicTermId,programCategory,periodIdss,batchIdss,sectionType);
	}
	
	/**
	 * Course and period details for a period, optionally limited to catalogue-published courses.
	 */
	@GET
	@Path("/getCourseDetailsAndPeriodDetailsByPeriodID")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "No Description Available", response=Map.class, responseContainer="List")
	public List<WSParameterizedCourseDetail> getCourseDetailsAndPeriodDetailsByPeriodID(
			@ApiParam(value = "Period Id")@QueryParam("periodId") Long periodId,
			@QueryParam("isPublishInCatalogue") Boolean isPublishInCatalogue) {
		return courseService.getCourseDetailsAndPeriodDetailsByPeriodID(periodId,isPublishInCatalogue);
	}
	
	/**
	 * Returns the department rows of a course as generic maps.
	 */
	@GET	
	@Path("/getAllCourseDepartments")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<Map> getAllCourseDepartments(
			@QueryParam("courseId") Long courseId
			) {
		return courseDepartmentService.getAllCourseDepartment(courseId);	
	}
	
	/**
	 * Courses with open sections. When no locations are given, it uses every location the user can
	 * access.
	 */
	@GET	
	@Path("/findAllOpenSectionCourses")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "No Description Available", response=WSNameValue.class, responseContainer="List")
	public List<WSNameValue> findAllOpenSectionCourses(@QueryParam("qry") String qry,
					@ApiParam(value = "Academy Location Ids")@QueryParam("academyLocationIds") String academyLocationIds,
					@ApiParam(value = "Assign Section Type")@QueryParam("assignSectionType") String assignSectionType,
					@ApiParam(value = "Assign Section Type")@QueryParam("departmentId") Long departmentId,
					@ApiParam(value = "Assign Section Type")@QueryParam("subDeptId") Long subDeptId,
					@ApiParam(value = "Course Grade Type")@QueryParam("courseMarksGrade") String courseGradeType,
					@ApiParam(value = "Course Grade Type")@QueryParam("courseCategory") Long courseCategory,
					@ApiParam(value = "Course Grade Type")@QueryParam("academicTermId") Long academicTermId
					){
		List<Long> alIds = new ArrayList<>();
		
		// A non-empty comma-separated list wins. Otherwise the user's accessible locations are
		// used, so an absent parameter widens rather than empties the search.
		if(academyLocationIds!=null && !academyLocationIds.isEmpty()) {
			alIds = Arrays.asList(DAOUtil.toLongArray(academyLocationIds));
		}else {
			alIds = academiaHelper.getAllAccesibleAcademyLocations();
		}
		
		List<NameValueModel> list = courseService.findAllOpenSectionCourses(alIds,assignSectionType,departmentId,subDeptId,courseGradeType,courseCategory,qry,academicTermId);
		List<WSNameValue> values = new ArrayList<>(list.size());
		for (NameValueModel nameValueModel : list) {
			WSNameValue wsCourse = mapper.map(nameValueModel, WSNameValue.class);
			values.add(wsCourse);
		}
		return values;
	}
	
	/**
	 * Child courses by department for a set of academy locations, chosen by a fixed order of
	 * precedence.
	 */
	@GET
	@Path("/getUserALChildCoursesByDepartmentId")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<NameValueModel> getChilduserALCoursesByDepartmentId(
			@QueryParam("departmentId") Long departmentId,
			@QueryParam("courseName") String courseName,
			@QueryParam("courseId") Long courseId,
			@QueryParam("academyLocationId") Long academyLocationId) {
		
		List<Long> alIds = new ArrayList<>();
		
		// With a course and no location, the course's own locations are used. With a location,
		// only that location is used. With neither, the user's locations are used. For example,
		// course 9 at locations 1 and 4 queries {1, 4}.
		if(courseId!=null && academyLocationId==null) {
			Course course = courseService.findById(courseId);
			Set<CourseAcademyLocation> courseAcademyLoctions = course.getCourseAcademyLocations();
			alIds = courseAcademyLoctions.stream().map(cal-> cal.getAcademyLocation().getId()).collect(Collectors.toList());
		}else if(academyLocationId!=null) {
			alIds.add(academyLocationId);
		}else {
			alIds = academiaHelper.getUserAcademyLocationIds();
		}
		return courseService.getChildUserALCoursesByDepartmentId( departmentId, courseName,alIds,courseId);
	}
	
	/**
	 * Courses at the given locations for fee-plan mapping, labelled "code / name".
	 */
	@GET
	@Path("/findCoursesByAcademyLocationForFeePlanMapping")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<FeePlanMappingModel> findCoursesByAcademyLocationForFeePlanMapping(
			@QueryParam("academyLocationIds") String academyLocationIds){
		List<Long> acadLocationIds = DAOUtil.StringConvertToListValues(academyLocationIds);
		List<FeePlanMappingModel> courses = courseService.findCoursesByAcademyLocationForFeePlanMapping(acadLocationIds);
		// A failure while relabelling is logged, and the list is returned with the rows relabelled
		// so far.
		try {
			for(FeePlanMappingModel returnList:courses) {
				returnList.setCourseName(returnList.getCourseCode()+" / "+returnList.getCourseName());
			}
		}catch (Exception e) {
			courseResourceLogger.error(e.getMessage());
		}
		
		return courses;
	}
	
	/**
	 * Also open to the ENQUIRY authority. Location ids are parsed and passed with the name filter.
	 */
	@GET
	@Path("/findCourseByALIdAndCourseName")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP') OR hasAuthority('ENQUIRY')")
	public List<Map> findCourseByALIdAndCourseName(
			@QueryParam("academyLocationIds") String academyLocationIds,@QueryParam("courseName") String courseName) {
		List<Long> acadLocationIds = DAOUtil.StringConvertToListValues(academyLocationIds);
						
		return courseService.findCourseByALIdAndCourseName(acadLocationIds, courseName);
	}
	
	/**
	 * Courses of a department with the same "code / name" label as findAllCoursesSS.
	 */
	@GET
	@Path("/findAllCoursesByDepartmentId")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSNameValue> findAllCoursesByDepartmentId(
			@QueryParam("departmentId") Long departmentId,
			@QueryParam("name") String name ){ 
		List<Course> list = courseService.findAllCoursesByDepartmentId(departmentId,name);
		List<WSNameValue> values = new ArrayList<>(list.size());
		for (Course course : list) {
			course.setCourseCodeName(course.getCourseCode() + " / " + course.getCourseName());
			WSNameValue wsCourse =  mapper.map(course, WSNameValue.class);
			values.add(wsCourse);
		}
		return values;
	}
	
	/**
	 * Every course with no accessibility filter, unlike findAll above.
	 */
	@GET
	@Path("/findAllCourse")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "No Description Available", response=WSNameValue.class, responseContainer="List")
	public List<WSNameValue> findAllCourse(){ 
		List<Course> list = courseService.findAll();
		List<WSNameValue> values = new ArrayList<>(list.size());
		for (Course course : list) {
			WSNameValue wsCourse = mapper.map(course, WSNameValue.class);
			values.add(wsCourse);
		}
		return values;
	}
	
	/**
	 * Builds each label from the model's code and value. Code C1 and value Physics give "C1 /
	 * Physics".
	 */
	@GET
	@Path("/findAllCoursesByAcademyLocation")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSNameValue> findAllCoursesByAcademyLocation(
			@QueryParam("academyLocationIds") String academyLocationIds,
			@QueryParam("name") String name ){
		
		 List<Long> acadLocationIds = DAOUtil.StringConvertToListValues(academyLocationIds);
		 List<NameValueModel> list = courseService.findAllCoursesByAcademyLocation(acadLocationIds,name);
		 List<WSNameValue> values = new ArrayList<>(list.size());
		 for(NameValueModel course : list) {
			 WSNameValue wsModel = new WSNameValue();
			 wsModel.setId(course.getId());
			 wsModel.setValue(course.getCode()+ " / " +course.getValue());
			 values.add(wsModel);
		 }
		 return values;
	}
	
	/**
	 * Child courses for locations and a term. An empty location string leaves the list empty.
	 */
	@GET
	@Path("/getChildCoursesByAlAndAcademicTerm")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<NameValueModel> getChildCoursesByAlAndAcademicTerm(
			@QueryParam("courseName") String courseName,
			@QueryParam("academyLocationIds") String academyLocationIds,
			@QueryParam("academicTermId") Long academicTermId) {
		
		List<Long> academyLocationList = new ArrayList<>();
	    if(academyLocationIds!=null && !academyLocationIds.equalsIgnoreCase("")) {
	    	academyLocationList = Arrays.asList(DAOUtil.toLongArray(academyLocationIds));
	    }	    
		return courseService.getChildCoursesByAlAndAcademicTerm( courseName, academyLocationList,academicTermId);
	}
	
	/**
	 * Like findAllOpenSectionCourses, but it also narrows to an optional comma-separated course id
	 * list.
	 */
	@GET
	@Path("/findAllOpenCourseSection")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSNameValue> findAllOpenCourseSection(@QueryParam("qry") String qry,
					@QueryParam("academyLocationIds") String academyLocationIds,
					@QueryParam("assignSectionType") String assignSectionType,
					@QueryParam("departmentId") Long departmentId,
					@QueryParam("subDeptId") Long subDeptId,
					@QueryParam("courseMarksGrade") String courseMarksGrade,
					@QueryParam("courseCategory") Long courseCategory,
					@QueryParam("courseIds") String courseIds,
					@QueryParam("academicTermId") Long academicTermId){
		List<Long> alIds = new ArrayList<>();
		List<Long> courseIdList = new ArrayList<>();
		// Missing locations fall back to every accessible location, while missing course ids leave
		// the course list empty.
		if(academyLocationIds!=null && !academyLocationIds.isEmpty()) {
			alIds = Arrays.asList(DAOUtil.toLongArray(academyLocationIds));
		}else {
			alIds = academiaHelper.getAllAccesibleAcademyLocations();
		}
		if(courseIds!=null && !courseIds.equalsIgnoreCase("")) {
			courseIdList = Arrays.asList(DAOUtil.toLongArray(courseIds));
		}
		List<NameValueModel> list = courseService.findAllOpenCourseSection(alIds,assignSectionType,departmentId,subDeptId,courseMarksGrade,courseCategory,qry,courseIdList,academicTermId);
		List<WSNameValue> values = new ArrayList<>(list.size());
		for (NameValueModel nameValueModel : list) {
			WSNameValue wsCourse = mapper.map(nameValueModel, WSNameValue.class);
			values.add(wsCourse);
		}
		return values;
	}
	
	/**
	 * The service is called with the period and batch ids only.
	 */
	@GET
	@Path("/findAllCouresByPeriodId")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<NameValueModel> findAllCoursesByPeriodAndBatch(
			@QueryParam("programId") Long programId,
			@QueryParam("batchId") Long batchId,
			@QueryParam("periodId") Long periodId,
			@QueryParam("name") String name) {	 
		return courseService.findAllCoursesPeriodId( periodId, batchId);
	}
	
	/**
	 * Same location precedence as getChilduserALCoursesByDepartmentId, with a mark-grade filter
	 * added.
	 */
	@GET
	@Path("/getChilduserALCoursesByMarkGrades")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<NameValueModel> getChilduserALCoursesByMarkGrades(
			@QueryParam("departmentId") Long departmentId,
			@QueryParam("courseName") String courseName,
			@QueryParam("courseId") Long courseId,
			@QueryParam("academyLocationId") Long academyLocationId,
			@QueryParam("courseMarksGrades") String courseMarksGrades		
	) {
		List<Long> alIds = new ArrayList<>();		
		
		if(courseId!=null && academyLocationId==null) {
			Course course = courseService.findById(courseId);
			Set<CourseAcademyLocation> courseAcademyLoctions = course.getCourseAcademyLocations();
			alIds = courseAcademyLoctions.stream().map(cal-> cal.getAcademyLocation().getId()).collect(Collectors.toList());
		}else if(academyLocationId!=null) {
			alIds.add(academyLocationId);
		}else {
			alIds = academiaHelper.getUserAcademyLocationIds();
		}
		return courseService.getChilduserALCoursesByMarkGrades( departmentId, courseName, alIds, courseId,courseMarksGrades);
	}
	
		
	/**
	 * Course lookup for integration clients, also open to PUBLIC. At least a course code or
	 * department ids must be given.
	 */
	@GET
	@Path("/getCourseListForSU")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')  or hasAuthority('PUBLIC')")
	@ApiOperation(value = "Find by criteria", response=CourseIntegrationModel.class, responseContainer = "List")
	public List<CourseIntegrationModel> getCourseList(
			@ApiParam(value="Course Code") @QueryParam("courseCode") String courseCode,
			@ApiParam(value="Department Ids") @QueryParam("departmentIds") String departmentIds) {
		
		// With both filters blank, an empty list is returned without querying, so an empty request
		// cannot list every course.
		if(StringUtils.isBlank(courseCode) && StringUtils.isBlank(departmentIds)) {
			return new ArrayList<>() ;
		}
		List<Long> DepartmentIdList = new ArrayList<>();
		if(departmentIds != null && !departmentIds.equalsIgnoreCase("")) {
			DepartmentIdList = Arrays.asList(DAOUtil.toLongArray(departmentIds));
		}

		List<CourseIntegrationModel> list = courseService.getCourseList(courseCode,DepartmentIdList);
		// A null service result is normalized to an empty list for the JSON response.
		if(list == null || list.isEmpty()) {
			list = new ArrayList<>();
		}
		return list;
	}
	
	/**
	 * Parses the location ids and delegates, passing null as the service's third argument.
	 */
	@GET
	@Path("/getCoursesByAcademyLocation")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "No Description Available", response=WSNameValue.class, responseContainer="List")
	public List<WSNameValue> getCoursesByAcademyLocation( 					
					@ApiParam(value = "Qry")@QueryParam("qry") String qry,
				   @ApiParam(value="Academy Location Ids")@QueryParam("academyLocationList") String academyLocationIds,
				   @QueryParam("limit") Integer limit) {
		 List<Long> academyLocationList = new ArrayList<>();
		    if(academyLocationIds!=null && !academyLocationIds.equalsIgnoreCase("")) {
		    	academyLocationList = Arrays.asList(DAOUtil.toLongArray(academyLocationIds));
		    }
		    
		    List<WSNameValue> values = courseService.getCoursesByAcademyLocation(qry,academyLocationList,null);
			
			return values;
		
	}
	
	/**
	 * Like findAllActiveAssignedCourseByPeriodId, with the same location precedence, plus a
	 * lesson-plan id passed to the service.
	 */
	@GET
	@Path("/findAllActiveCourseWithoutLessonPlan")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "No Description Available", response=Map.class, responseContainer="List")
	public List<Map> findAllActiveCourseWithoutLessonPlan(@ApiParam(value = "Academy Location Id")@QueryParam("academyLocationId") Long academyLocationId,
			@ApiParam(value = "Faculty Id")@QueryParam("facultyId") Long facultyId,
			@ApiParam(value = "Name")@QueryParam("name") String name,
			@ApiParam(value="Section Type") @QueryParam("sectionType") String sectionType,
			@ApiParam(value = "Batch Id")@QueryParam("batchId") Long batchId,
			@ApiParam(value = "Period Id")@QueryParam("periodId") Long periodId,
			@ApiParam(value = "Academic Term Id")@QueryParam("academicTermId") Long academicTermId,
			@ApiParam(value ="Academy Location Ids")@QueryParam("academyLocationIds") String academyLocationIds,
			@ApiParam(value ="Is Current Period")@QueryParam("isCurrentPeriod") Boolean isCurrentPeriod,
            @QueryParam("courseCategoryId") Long courseCategoryId,
            @QueryParam("programId") Long programId,
            @QueryParam("lessonPlanId") Long lessonPlanId){
		
		List<Long> academyLocationList = new ArrayList<>();
	    if(academyLocationIds!=null && !academyLocationIds.equalsIgnoreCase("")) {
	    	academyLocationList = Arrays.asList(DAOUtil.toLongArray(academyLocationIds));
	    }else if(academyLocationId!=null && academyLocationId>0){
	    	academyLocationList.add(academyLocationId);
	    }
		
		return programBatchCourseParamameterService.findAllActiveCourseWithoutLessonPlan(academyLocationList, facultyId, name,sectionType, batchId, periodId,academicTermId,false,courseCategoryId,programId,lessonPlanId);
	}
	
	/**
	 * Courses of an academic term for lesson planning, scoped to the chosen locations and faculty.
	 */
	@GET
	@Path("/findAllCourseByAcademicTermForLessonPlan")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "No Description Available", response=Map.class, responseContainer="List")
	public List<Map> findAllCourseByAcademicTermForLessonPlan(@ApiParam(value = "Academy Location Id")@QueryParam("academyLocationId") Long academyLocationId,
			@ApiParam(value = "Faculty Id")@QueryParam("facultyId") Long facultyId,
			@ApiParam(value = "Name")@QueryParam("name") String name,
			@ApiParam(value = "Academic Term Id")@QueryParam("academicTermId") Long academicTermId,
			@ApiParam(value ="Academy Location Ids")@QueryParam("academyLocationIds") String academyLocationIds){
		
		List<Long> academyLocationList = new ArrayList<>();
	    if(academyLocationIds!=null && !academyLocationIds.equalsIgnoreCase("")) {
	    	academyLocationList = Arrays.asList(DAOUtil.toLongArray(academyLocationIds));
	    }else if(academyLocationId!=null && academyLocationId>0){
	    	academyLocationList.add(academyLocationId);
	    }
		
		return programBatchCourseParamameterService.findAllCourseByAcademicTermForLessonPlan(academyLocationList, facultyId, name,academicTermId);
	}
	
	/**
	 * LMS course listing, open to PUBLIC. It validates its inputs before querying, failing with a
	 * VALIDATION_EXCEPTION error code.
	 */
	@GET		
	@Path("/getLmsCourses")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP') OR  hasAuthority('PUBLIC')")
	public List<WSLmsCourses> getLmsCourses(
			@QueryParam("academyLocation") String academyLocation,
			@QueryParam("courseCode") String courseCode,
			@QueryParam("courseName") String courseName
			) throws ParseException {
		
		// The academy location is required. A blank value fails before any lookup.
		if(StringUtils.isBlank(academyLocation)) {
			throw new AcademiaApplicationException("Academy Location can't be null or empty", ErrorCodeEnum.VALIDATION_EXCEPTION);
		}
		// A given course code or course name must match at least one parent or child course, so an
		// unknown value fails instead of returning an empty list.
		if(StringUtils.isNotBlank(courseCode)) {
			List<WSNameValue> courses = courseService.findChildOrParentCourseByCode(courseCode,null);
			if(courses == null || courses.isEmpty()) {
				throw new AcademiaApplicationException("Invalid courseCode. Please enter a valid courseCode", ErrorCodeEnum.VALIDATION_EXCEPTION);
			}
		}
		if(StringUtils.isNotBlank(courseName)) {
			List<WSNameValue> courses = courseService.findChildOrParentCourseByCode(null,courseName);
			if(courses == null || courses.isEmpty()) {
				throw new AcademiaApplicationException("Invalid courseName. Please enter a valid courseName", ErrorCodeEnum.VALIDATION_EXCEPTION);
			}
		}
		return courseService.getLmsCourses(academyLocation,courseCode,courseName);
	}
	
	/**
	 * Body-based version of findAllOpenCourseSection. It reads the same filters from a JSON
	 * payload and applies the same location fallback.
	 */
	@POST
	@Path("/findAllOpenCourseSectionNew")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSNameValue> findAllOpenCourseSectionNew( WSOpenSectionModelPayload wsOpenSectionModelPayload){
		List<Long> alIds = new ArrayList<>();
		List<Long> courseIdList = new ArrayList<>();
		if(wsOpenSectionModelPayload.getAcademyLocationIds()!=null && !wsOpenSectionModelPayload.getAcademyLocationIds().isEmpty()) {
			alIds = Arrays.asList(DAOUtil.toLongArray(wsOpenSectionModelPayload.getAcademyLocationIds()));
		}else {
			alIds = academiaHelper.getAllAccesibleAcademyLocations();
		}
		if(wsOpenSectionModelPayload.getCourseIds()!=null && !wsOpenSectionModelPayload.getCourseIds().equalsIgnoreCase("")) {
			courseIdList = Arrays.asList(DAOUtil.toLongArray(wsOpenSectionModelPayload.getCourseIds()));
		}
		return courseService.findAllOpenCourseSectionNew(alIds, wsOpenSectionModelPayload.getAssignSectionType(), 
				wsOpenSectionModelPayload.getDepartmentId(),wsOpenSectionModelPayload.getSubDeptId(), 
				wsOpenSectionModelPayload.getCourseMarksGrade(),wsOpenSectionModelPayload.getCourseCategory(),wsOpenSectionModelPayload.getQry(),
				courseIdList,wsOpenSectionModelPayload.getAcademicTermId());
	}
	
	/**
	 * Course search for manual module-fee bills, also open to PUBLIC. The query text is passed
	 * through to the service.
	 */
	@GET
	@Path("/findCoursesForModuleFeeManualBills")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP') OR hasAuthority('PUBLIC')")
	public List<WSNameValue> findCoursesForModuleFeeManualBills(
			@QueryParam("query") String query
			) {
		return courseService.findCoursesForModuleFeeManualBills(query);
	}
	
}
