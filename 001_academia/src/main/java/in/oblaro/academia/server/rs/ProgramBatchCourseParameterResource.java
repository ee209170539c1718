package in.oblaro.academia.server.rs;

import com.wordnik.swagger.annotations.Api;
import com.wordnik.swagger.annotations.ApiOperation;
import com.wordnik.swagger.annotations.ApiParam;

import in.oblaro.academia.common.enumeration.TransferCreditsStatusEnum;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.model.GridData;
import in.oblaro.academia.common.wsentity.ExportDocumentData;
import in.oblaro.academia.common.wsentity.WSAdditionalCourse;
import in.oblaro.academia.common.wsentity.WSAssignFaculty;
import in.oblaro.academia.common.wsentity.WSAssignFacultysModel;
import in.oblaro.academia.common.wsentity.WSBaseEntity;
import in.oblaro.academia.common.wsentity.WSBatchCoursesAndParameterizationModel;
import in.oblaro.academia.common.wsentity.WSCourse;
import in.oblaro.academia.common.wsentity.WSCourseDetailAndDetailSeqId;
import in.oblaro.academia.common.wsentity.WSCourseIdCodeName;
import in.oblaro.academia.common.wsentity.WSCourseVariant;
import in.oblaro.academia.common.wsentity.WSCourseVariantList;
import in.oblaro.academia.common.wsentity.WSLCDCourseVariantModel;
import in.oblaro.academia.common.wsentity.WSLecturerCostingDefModel;
import in.oblaro.academia.common.wsentity.WSLeturerCostDtlsModel;
import in.oblaro.academia.common.wsentity.WSModule;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.common.wsentity.WSNameValueModel;
import in.oblaro.academia.common.wsentity.WSParameterCourseInformation;
import in.oblaro.academia.common.wsentity.WSProgramBatchCourseParam;
import in.oblaro.academia.common.wsentity.WSProgramBatchCourseParameterCourseDetails;
import in.oblaro.academia.common.wsentity.WSProgramBatchCourseParameterVariants;
import in.oblaro.academia.common.wsentity.WSTCCourseModel;
import in.oblaro.academia.server.dao.ProgramBatchCourseFacultyDAO;
import in.oblaro.academia.server.entity.AcademicTerm;
import in.oblaro.academia.server.entity.AcademyLocation;
import in.oblaro.academia.server.entity.Course;
import in.oblaro.academia.server.entity.CourseFeeDefination;
import in.oblaro.academia.server.entity.CourseGroup;
import in.oblaro.academia.server.entity.CourseVariant;
import in.oblaro.academia.server.entity.DropDown;
import in.oblaro.academia.server.entity.EvaluationPlan;
import in.oblaro.academia.server.entity.ProgramBatchCourseFaculty;
import in.oblaro.academia.server.entity.ProgramBatchCourseParam;
import in.oblaro.academia.server.entity.ProgramBatchPeriodConfiguration;
import in.oblaro.academia.server.entity.ProgramCourse;
import in.oblaro.academia.server.entity.ProgramCoursePeriod;
import in.oblaro.academia.server.entity.Section;
import in.oblaro.academia.server.entity.Staff;
import in.oblaro.academia.server.exception.AcademiaApplicationException;
import in.oblaro.academia.server.exception.ValidationException;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.model.CourseDetailAndDetailSeqIdModel;
import in.oblaro.academia.server.model.CourseVariantIntegrationModel;
import in.oblaro.academia.server.model.IdValueOtherLangModel;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.model.PeriodMapCourseModel;
import in.oblaro.academia.server.model.SUCourseVariantEventModel;
import in.oblaro.academia.server.model.SessionModel;
import in.oblaro.academia.server.service.AcademicTermService;
import in.oblaro.academia.server.service.AcademyLocationService;
import in.oblaro.academia.server.service.BatchCourseService;
import in.oblaro.academia.server.service.BatchService;
import in.oblaro.academia.server.service.CourseFeeDefinationService;
import in.oblaro.academia.server.service.CourseLecturerCostDtlsService;
import in.oblaro.academia.server.service.CourseService;
import in.oblaro.academia.server.service.CourseVariantService;
import in.oblaro.academia.server.service.DropDownService;
import in.oblaro.academia.server.service.EvaluationPlanCoursesService;
import in.oblaro.academia.server.service.EvaluationPlanRankService;
import in.oblaro.academia.server.service.EvaluationPlanService;
import in.oblaro.academia.server.service.ProgramBatchCourseFacultyService;
import in.oblaro.academia.server.service.ProgramBatchCourseParamameterService;
import in.oblaro.academia.server.service.ProgramBatchPeriodConfigurationService;
import in.oblaro.academia.server.service.ProgramCoursePeriodService;
import in.oblaro.academia.server.service.ProgramCourseService;
import in.oblaro.academia.server.service.SUCurriculumIntegrationEventsService;
import in.oblaro.academia.server.service.SectionGroupService;
import in.oblaro.academia.server.service.SectionService;
import in.oblaro.academia.server.util.DAOUtil;
import in.oblaro.academia.server.util.ResourceUtils;
import in.oblaro.academia.server.util.SingletonObjectUtil;
import in.oblaro.academia.server.util.StringUtility;

import java.io.IOException;
import java.sql.Timestamp;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Collectors;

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
import org.springframework.context.annotation.Lazy;
import org.springframework.dao.DataIntegrityViolationException;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

/**
 * Registered as a Spring bean and a JAX-RS root resource, so by default one instance serves every
 * request; its fields hold only injected collaborators and constants, and request data lives in
 * local variables.
 */
@Component
@javax.ws.rs.Path("/programBatchCourseParameter")
@Api
public class ProgramBatchCourseParameterResource {

	/**
	 * Used only by create and update, to log failures while setting the parameterization date;
	 * elsewhere, errors either propagate or, in delete, become a false result.
	 */
	public static Logger log = LogManager.getLogger(ProgramBatchCourseParameterResource.class);

	private static final String ROLE_COREERP = "hasAuthority('COREERP')";

	private static final String ID = "id";

	private static final String CODE = "code";

	private static final String NAME = "name";

	private static final String QRY = "qry";

	private static final String BATCH_ID = "batchId";

	private static final String PERIOD_ID = "periodId";

	private static final String STUDENT_ID = "studentId";

	private static final String EVALUATION_PLAN_ID = "evaluationPlanId";

	/**
	 * Keys of the row maps the service returns. When a row describes a component of a course that
	 * has a parent, the parentCourse keys hold that parent, and the course lists below show the
	 * parent in place of the component.
	 */
	private static final String PARENT_COURSE_ID = "parentCourseId";

	private static final String COURSE_ID = "courseId";

	private static final String COURSE_CODE = "courseCode";

	private static final String COURSE_CODE_NAME = "courseCodeName";

	private static final String VALUE = "value";

	private static final String SECTION_AT_COMPONENT_LEVEL = "sectionAtComponentLevel";

	private static final String PARENT_COURSE_CODE = "parentCourseCode";

	private static final String PARENT_COURSE_CODE_NAME = "parentCourseCodeName";

	private static final String PARENT_SECTION_AT_COMPONENT_LEVEL = "parentSectionAtComponentLevel";

	/**
	 * Assign-section-type value, compared ignoring case in create to choose between the
	 * course-section write path and the program-batch-section write path.
	 */
	private static final String COURSE_SECTION = "CourseSection";

	/**
	 * Key that findAllCourseFromProgramBatchCourseParamameter writes into each course map once it
	 * has resolved which group name, if any, applies.
	 */
	private static final String COURSE_GROUP_NAME = "courseGroupName";

	@Autowired
	private DozerBeanMapper mapper;

	@Autowired
	private CourseVariantService courseVariantService;

	/**
	 * Injected as a lazy proxy, so the bean behind it is resolved when
	 * findAllCourseByPlanRankForSP first calls it rather than when this resource is built.
	 */
	@Autowired
	@Lazy
	private EvaluationPlanRankService evaluationPlanRankService;

	@Autowired
	private ProgramBatchCourseParamameterService programBatchCourseParamameterService;

	@Autowired
	private SectionService sectionService;

	@Autowired
	private ProgramBatchCourseFacultyService programBatchCourseFacultyService;

	@Autowired
	ProgramBatchCourseFacultyDAO programBatchCourseFacultyDAO;

	@Autowired
	private CourseService courseService;

	@Autowired
	private ProgramBatchPeriodConfigurationService programBatchPeriodConfigurationService;
	@Autowired
	private AcademiaHelper academiaHelper;

	/**
	 * Another resource, called directly and only to fetch the batch's course groups in
	 * findAllCourseFromProgramBatchCourseParamameter.
	 */
	@Autowired
	ProgramBatchCourseGroupResource programBatchCourseGroupResource;
	
	@Autowired
	AcademyLocationService academyLocationService;
	
	@Autowired
	BatchService batchService;
	
	@Autowired
	SectionGroupService sectionGroupService;
	@Autowired
	BatchCourseService batchCourseService;
	
	@Autowired
	ProgramCourseService programCourseService;
	
	@Autowired
	ProgramCoursePeriodService programCoursePeriodService;
  
	@Autowired
	private CourseFeeDefinationService courseFeeDefinationService;
	@Autowired
	private SUCurriculumIntegrationEventsService suCurriculumIntegrationEventsService;
	
	@Autowired
	private EvaluationPlanCoursesService evaluationPlanCoursesService;
	@Autowired
	private EvaluationPlanService evaluationPlanService;
	
	@Autowired
	private CourseLecturerCostDtlsService courseLecturerCostDtlsService;
	
	@Autowired
	private DropDownService dropDownService;
	
	@Autowired
    private AcademicTermService academicTermService;

	/**
	 * Lists the courses parameterized for a batch and period as maps holding id, code, value and
	 * sectionAtComponentLevel. Component rows are folded into their parent course, the list is
	 * filtered to courses accessible at the chosen academy locations, and the result is sorted by
	 * code. academyLocationId and academyLocationIds affect only the access filter; the other
	 * parameters go to the service query.
	 */
	@GET
	@Path("/findAllCoursesOfBatch")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize(ROLE_COREERP)
	public List<Map> getAllCoursesOfProgram(@QueryParam("programId") Long programId,
			@QueryParam("batchId") Long batchId, @QueryParam("periodId") Long periodId,
			@QueryParam("sectionType") String sectionType,
			@QueryParam("name") String name,
			@QueryParam("academyLocationId") Long academyLocationId, 
			@QueryParam("sectionId") Long sectionId, 
			@QueryParam("academyLocationIds") String academyLocationIds, 
			@QueryParam("intakeYearId") Long intakeYearId,@QueryParam("academicTermId") Long academicTermId) {
		
		// Each row carries the course and, for a component, its parent. Example: rows {courseId
		// 10}, {courseId 21, parentCourseId 20} and {courseId 22, parentCourseId 20} give two
		// maps, id 10 and id 20; the third row is skipped because 20 is already in set.
		List<Map> courseList = programBatchCourseParamameterService.findAllCoursesOfBatch(batchId, periodId,
				sectionType, name, sectionId, programId, intakeYearId, academicTermId);
		
		// A HashSet of maps, so two rows that produce equal id, code, value and flag collapse into
		// one entry. Its iteration order is unspecified, which is why the filtered list is sorted
		// at the end.
		Set<Map> mapList = new HashSet<>();
		List<Map> filteredMapList = new ArrayList<>();
		Map map = null;
		Set<Long> set = new HashSet<>();
		for (Map course : courseList) {
			map = new HashMap<>();
			if (course.get(PARENT_COURSE_ID) == null) {
				map.put(ProgramBatchCourseParameterResource.ID, course.get(COURSE_ID));
				map.put(ProgramBatchCourseParameterResource.CODE, course.get(COURSE_CODE));
				map.put(VALUE, course.get(COURSE_CODE_NAME));
				map.put(SECTION_AT_COMPONENT_LEVEL, course.get(SECTION_AT_COMPONENT_LEVEL));
			} else {

				// Components are deduplicated by parent id, so several components of one parent
				// yield a single entry for that parent.
				if (set.contains(course.get(PARENT_COURSE_ID)))
					continue;
				set.add((Long) course.get(PARENT_COURSE_ID));

				map.put(ProgramBatchCourseParameterResource.ID, course.get(PARENT_COURSE_ID));
				map.put(ProgramBatchCourseParameterResource.CODE, course.get(PARENT_COURSE_CODE));
				map.put(VALUE, course.get(PARENT_COURSE_CODE_NAME));
				map.put(SECTION_AT_COMPONENT_LEVEL, course.get(PARENT_SECTION_AT_COMPONENT_LEVEL));
			}
			mapList.add(map);
		}
		
		// Precedence for the access filter: the comma list academyLocationIds when it is
		// non-empty, else the single academyLocationId, else the caller's current academy
		// location.
		List<Long> academyLocationIdList = new ArrayList<>();
		if (academyLocationIds != null && !academyLocationIds.equalsIgnoreCase("")) {
	
			academyLocationIdList = Arrays.asList(DAOUtil.toLongArray(academyLocationIds));
		}
		
		Set<Long> idList = new HashSet<>();
		// The accessible ids of the listed locations are unioned, so a course reachable from any
		// one of them passes the filter.
		if(academyLocationIdList != null && !academyLocationIdList.isEmpty()){
			for (Long id : academyLocationIdList) {
				idList.addAll(academiaHelper.findAllAccessibleCoursesByAcademyLocation(id));	
			}
		}else if(academyLocationId != null) {
			idList = academiaHelper.findAllAccessibleCoursesByAcademyLocation(academyLocationId);
		}else {
			idList = academiaHelper.findAllAccessibleCoursesByCurrentAcademyLocation();
		}
				
		for (Map mapCourse : mapList) {
			Long courseId = (Long) mapCourse.get(ProgramBatchCourseParameterResource.ID);

			// If the helper returns null, no course passes and the result is empty.
			if (idList != null) {

				if (idList.contains(courseId)) {

					filteredMapList.add(mapCourse);
				}
			}
		}
		// Sorted by code as strings. String.valueOf turns a null code into "null" instead of
		// failing, and the ordering is lexicographic, so code CS10 sorts before CS9.
		Collections.sort(filteredMapList, (o1, o2) -> String.valueOf(o1.get(ProgramBatchCourseParameterResource.CODE)).compareTo(String.valueOf(o2.get(ProgramBatchCourseParameterResource.CODE))));
		return filteredMapList;
	}
	
	/**
	 * Folds components into their parents in the same way as getAllCoursesOfProgram, but applies
	 * no academy-location filter and no sort. Top-level rows go into a list in service order, so a
	 * repeated top-level row appears more than once, while each parent still appears once. The
	 * section, program, intake year and academic term arguments are passed to the service as null.
	 */
	@GET
	@Path("/getAllCoursesOfByBatchId")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize(ROLE_COREERP)
	public List<Map> getAllCoursesOfByBatchId(@QueryParam("batchId") Long batchId,
			@QueryParam("periodId") Long periodId,
			@QueryParam("sectionType") String sectionType,
			@QueryParam("name") String name) {
		List<Map> courseList = programBatchCourseParamameterService.findAllCoursesOfBatch(batchId, periodId,
				sectionType, name, null, null, null, null);
		List<Map> mapList = new ArrayList<>();
		Map map = null;
		Set<Long> set = new HashSet<>();
		for (Map course : courseList) {
			map = new HashMap<>();
			if (course.get(PARENT_COURSE_ID) == null) {
				map.put(ProgramBatchCourseParameterResource.ID, course.get(COURSE_ID));
				map.put(ProgramBatchCourseParameterResource.CODE, course.get(COURSE_CODE));
				map.put(VALUE, course.get(COURSE_CODE_NAME));
				map.put(SECTION_AT_COMPONENT_LEVEL, course.get(SECTION_AT_COMPONENT_LEVEL));
			} else {

				if (set.contains(course.get(PARENT_COURSE_ID)))
					continue;
				set.add((Long) course.get(PARENT_COURSE_ID));

				map.put(ProgramBatchCourseParameterResource.ID, course.get(PARENT_COURSE_ID));
				map.put(ProgramBatchCourseParameterResource.CODE, course.get(PARENT_COURSE_CODE));
				map.put(VALUE, course.get(PARENT_COURSE_CODE_NAME));
				map.put(SECTION_AT_COMPONENT_LEVEL, course.get(PARENT_SECTION_AT_COMPONENT_LEVEL));
			}
			mapList.add(map);
		}
		return mapList;
	}
	
	
	/**
	 * Course list for a batch, period and academic term within the given academy locations. Unlike
	 * getAllCoursesOfProgram, the access filter is applied while folding components into parents,
	 * not afterwards, and service order is kept.
	 */
	@GET
	@Path("/getAllCoursesOfByBatchAndAcademicTermId")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize(ROLE_COREERP)
	public List<Map> getAllCoursesOfByBatchAndAcademicTermId(@QueryParam("batchId") Long batchId,
			@QueryParam("periodId") Long periodId,
			@QueryParam("sectionType") String sectionType,
			@QueryParam("academicTermId") Long academicTermId,
			@QueryParam("name") String name,
			@QueryParam("academyLocationIds") String academyLocationIds) {

		List<Long> academyLocationIdList = new ArrayList<>();
		if (academyLocationIds != null && !academyLocationIds.equalsIgnoreCase("")) {
			academyLocationIdList = Arrays.asList(DAOUtil.toLongArray(academyLocationIds));
		}
		
		// Accessible course ids across the listed locations. Nulls are removed so that a row with
		// a null course id cannot match through contains(null).
		Set<Long> idList = academiaHelper.findAllAccessibleCoursesByMultipleAcademyLocation(academyLocationIdList);
		idList.removeAll(Collections.singleton(null));
		List<Map> courseList = programBatchCourseParamameterService.findAllCoursesOfBatchAndAcademicTerm(batchId, periodId,
				sectionType, name, null, academicTermId, academyLocationIdList);
		List<Map> mapList = new ArrayList<>();
		Map map = null;
		Set<Long> set = new HashSet<>();
		for (Map course : courseList) {
			map = new HashMap<>();
			if (course.get(PARENT_COURSE_ID) == null) {
				
				if (idList != null) {
					if (idList.contains(course.get(COURSE_ID))) {
						map.put(ProgramBatchCourseParameterResource.ID, course.get(COURSE_ID));
						map.put(ProgramBatchCourseParameterResource.CODE, course.get(COURSE_CODE));
						map.put(VALUE, course.get(COURSE_CODE_NAME));
						map.put(SECTION_AT_COMPONENT_LEVEL, course.get(SECTION_AT_COMPONENT_LEVEL));
					}
				}
			} else {

				// A parent is recorded in set only after it passes the access check. A later row
				// of an inaccessible parent is therefore checked again and rejected again, while
				// an accessible parent is emitted once.
				if (set.contains(course.get(PARENT_COURSE_ID)))
					continue;
				if (idList != null) {
					if (idList.contains(course.get(PARENT_COURSE_ID))) {
						set.add((Long) course.get(PARENT_COURSE_ID));
						map.put(ProgramBatchCourseParameterResource.ID, course.get(PARENT_COURSE_ID));
						map.put(ProgramBatchCourseParameterResource.CODE, course.get(PARENT_COURSE_CODE));
						map.put(VALUE, course.get(PARENT_COURSE_CODE_NAME));
						map.put(SECTION_AT_COMPONENT_LEVEL, course.get(PARENT_SECTION_AT_COMPONENT_LEVEL));
					}
				}
			}
			// A row rejected by the access check leaves its map empty, and empty maps are dropped
			// here.
			if (!map.isEmpty())
				mapList.add(map);
		}
		return mapList;
	}

    /**
     * Returns parameterized courses either for a section group, through SectionGroupService as id,
     * code and value maps, or otherwise from the parameterization service with the full set of
     * filters. In the section-group branch, sectionType, sectionId, intakeYearId and courseType
     * are not passed on. Comma lists of locations and programs become empty lists when missing or
     * empty.
     */
    @GET
    @Path("/getAllParameterisedCourses")
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize(ROLE_COREERP)
    public List<Map> getAllParameterisedCourses(@QueryParam("batchId") Long batchId,
                                                          @QueryParam("periodId") Long periodId,
                                                          @QueryParam("sectionType") String sectionType,
                                                          @QueryParam("academicTermId") Long academicTermId,
                                                          @QueryParam("name") String name,
                                                          @QueryParam("academyLocationIds") String academyLocationIds,
                                                          @QueryParam("programId") Long programId, 
                                                          @QueryParam("sectionGroupId") Long sectionGroupId,
                                                          @QueryParam("courseId") Long courseId,
                                                          @QueryParam("sectionId") Long sectionId,
                                                          @QueryParam("intakeYearId") Long intakeYearId,
                                                          @QueryParam("courseType") String courseType,
                                                          @QueryParam("programIds") String programIds) {


        List<Long> academyLocationIdList = new ArrayList<>();
        List<Long> programIdList = new ArrayList<>();
        List<Map> courseList = new ArrayList<>();
        if (academyLocationIds != null && !academyLocationIds.equalsIgnoreCase("")) {
            academyLocationIdList = Arrays.asList(DAOUtil.toLongArray(academyLocationIds));
        }
        if (programIds != null && !programIds.equalsIgnoreCase("")) {
        	programIdList = Arrays.asList(DAOUtil.toLongArray(programIds));
        }
        
        if(sectionGroupId != null) {
        	List<NameValueModel> sectionGroup = sectionGroupService.getParameterizedSectionGroupCourses(sectionGroupId, academicTermId, academyLocationIdList, programId, batchId, periodId, null , name, programIdList);
        	for (NameValueModel course : sectionGroup) {
        		Map<String, Object> map = new HashMap<>();
        		map.put(ProgramBatchCourseParameterResource.ID, course.getId());
        		map.put(ProgramBatchCourseParameterResource.CODE, course.getCode());
        		map.put(VALUE, course.getValue());
        		courseList.add(map);
			}
        }else {
        	Boolean whetherOptional = null;
        	// courseType sets the optional flag: "true" in any letter case gives true, any other
        	// non-empty text gives false, and null or empty leaves the flag null for the service.
        	if (courseType != null && !courseType.isEmpty())
        		whetherOptional = courseType.equalsIgnoreCase("true") ? true : false;
        	courseList = programBatchCourseParamameterService.findAllParameterisedCourses(batchId, periodId, sectionType, name, sectionId , academicTermId, academyLocationIdList, programId, intakeYearId, whetherOptional, programIdList);	
        }
        
        return courseList;
    }

	/**
	 * Lists the batch's courses as WSNameValue, with courseCodeName as code and the
	 * sectionAtComponentLevel flag as text in value ("true" or "false"). Only courses accessible
	 * from the caller's current academy location are kept; a null id set from the helper keeps
	 * none.
	 */
	@GET
	@Path("/findProgramBatchAllCoursesCode")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize(ROLE_COREERP)
	public List<WSNameValue> getProgramBatchCourseGroups(@QueryParam(BATCH_ID) Long batchId,
			@QueryParam(NAME) String name) {

		List<Course> courses = programBatchCourseParamameterService.findAllCousesOfProgaram(batchId, name);

		List<WSNameValue> wsNameValues = new ArrayList<WSNameValue>(courses.size());
		Set<Long> idList = academiaHelper.findAllAccessibleCoursesByCurrentAcademyLocation();
		WSNameValue wsNameValue = null;

		for (Course course : courses) {
			wsNameValue = new WSNameValue();
			wsNameValue.setId(course.getId());
			wsNameValue.setCode(course.getCourseCodeName());
			wsNameValue.setValue(course.getSectionAtComponentLevel().toString());
			if (idList != null && idList.contains(course.getId())) {
				wsNameValues.add(wsNameValue);
			}
		}
		return wsNameValues;
	}

	/**
	 * Returns course details for the batch. A componentId, when given, takes precedence and looks
	 * up the course by component; otherwise the batch and course ids are used. When no course is
	 * found, an empty DTO is returned rather than null.
	 */
	@GET
	@Path("/findProgramBatchByCoursesId")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize(ROLE_COREERP)
	public WSProgramBatchCourseParameterCourseDetails getProgramBatchCourseById(@QueryParam(BATCH_ID) Long batchId,
			@QueryParam("courseId") Long courseId, @QueryParam("componentId") Long componentId) {
		Course course = null;
		if (componentId != null) {
			course = courseService.findCourseByComponentId(componentId);
		} else {
			course = programBatchCourseParamameterService.findProgramCourseById(batchId, courseId);
		}

		if (course != null)
			return mapper.map(course, WSProgramBatchCourseParameterCourseDetails.class);
		else
			return new WSProgramBatchCourseParameterCourseDetails();
	}

	/**
	 * Maps each variant of the course one to one into WSProgramBatchCourseParameterVariants; the
	 * second service argument is passed as null.
	 */
	@GET
	@Path("/findProgramBatchCoursesParamterAllCourseVariants")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize(ROLE_COREERP)
	public List<WSProgramBatchCourseParameterVariants> getProgramBatchAllCourseVariants(
			@QueryParam(COURSE_ID) Long courseId) {

		List<CourseVariant> courseVariants = courseVariantService.findAllCourseVariantsUsingCourseId(courseId, null);

		List<WSProgramBatchCourseParameterVariants> wsProgramBatchCourseParameterVariants = new ArrayList<>(
				courseVariants.size());
		for (CourseVariant courseVariant : courseVariants) {

			WSProgramBatchCourseParameterVariants wsProgramBatchCourseParameterVariant = mapper.map(courseVariant,
					WSProgramBatchCourseParameterVariants.class);
			wsProgramBatchCourseParameterVariants.add(wsProgramBatchCourseParameterVariant);
		}

		return wsProgramBatchCourseParameterVariants;
	}
	
	/**
	 * Lists sections for a period and course, narrowed by assign section type, course component,
	 * the wheatherSchool flag and academic term, and maps each to WSNameValue; the fifth service
	 * argument is passed as null.
	 */
	@GET
	@Path("/findProgramBatchCoursesParamterAllSection")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize(ROLE_COREERP)
	public List<WSNameValue> getProgramBatchAllSections(@QueryParam(PERIOD_ID) Long periodId,
			@QueryParam("courseId") Long courseId,
			@QueryParam("assignSectionType") String assignSectionType,
			@QueryParam("courseComponentId") Long courseComponentId,
			@QueryParam("wheatherSchool") Boolean wheatherSchool,
			@QueryParam("academicTermId") Long academicTermId) {

		List<Section> sections = sectionService.findAllSectionByPeriodId(periodId, courseId, assignSectionType,
				courseComponentId, null, wheatherSchool, academicTermId);

		List<WSNameValue> wsNameValues = new ArrayList<>(sections.size());
		for (Section section : sections) {

			WSNameValue wsNameValue = mapper.map(section, WSNameValue.class);
			wsNameValues.add(wsNameValue);
		}
		return wsNameValues;
	}

	/**
	 * Paged grid of the parameterization rows for a batch and a course or component. Each row gets
	 * a count of assigned faculty slots and, if needed, a weightGPA taken from a course.
	 * totalCount comes from a second, unpaged call to the same service method, so the query runs
	 * twice per request.
	 */
	@GET
	@Path("/findAllAssignCourseVariantPeridsSections")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize(ROLE_COREERP)
	public GridData<WSProgramBatchCourseParam> findAllAssignCourseVariantsPeriodsSections(
			@QueryParam("page") Long page, @QueryParam("limit") int limit, @QueryParam("sort") String sort,
			@QueryParam("batchId") Long batchId, @QueryParam("courseId") Long courseId,
			@QueryParam("componentId") Long componentId) {

		DataListCriteria dataListCriteria = ResourceUtils.getDataListCriteria(sort, page, limit);
		List<ProgramBatchCourseParam> programBatchCourseParams = programBatchCourseParamameterService
				.findAllAssignCourseVariantsPeriodsSections(dataListCriteria, batchId, courseId, componentId);

		List<WSProgramBatchCourseParam> wsProgramBatchCourseParams = new ArrayList<>(programBatchCourseParams.size());

		// Reset to zero at the end of each iteration, so every row's count starts fresh.
		Long facultyCount = 0L;

		for (ProgramBatchCourseParam programBatchCourseParam : programBatchCourseParams) {

			List<Map> faculties = programBatchCourseFacultyService
					.findAllFacultiesByProgBatchCourseParam(null, programBatchCourseParam.getId());

			// Both the main and the alternate faculty of an assignment are counted. Example:
			// assignments {facultyId 5, alternateFacultyId null} and {facultyId 7,
			// alternateFacultyId 9} give a count of 3.
			for (Map map : faculties) {
				if (map.get("facultyId") != null)
					facultyCount++;
				if (map.get("alternateFacultyId") != null)
					facultyCount++;
			}

			WSProgramBatchCourseParam wsProgramBatchCourseParam = mapper.map(programBatchCourseParam,
					WSProgramBatchCourseParam.class);
			wsProgramBatchCourseParam.setFacultyAssignmentCount(facultyCount);

			// When a mapped row has no weightGPA, it receives the weightGPA of the course attached
			// to the first row of this page (programBatchCourseParams.get(0)).
			if (wsProgramBatchCourseParam.getWeightGPA() == null && programBatchCourseParams != null
					&& !programBatchCourseParams.isEmpty() && programBatchCourseParams.get(0).getCourse() != null)
				wsProgramBatchCourseParam.setWeightGPA(programBatchCourseParams.get(0).getCourse().getWeightGPA());

			wsProgramBatchCourseParams.add(wsProgramBatchCourseParam);

			facultyCount = 0L;
		}
		Long totalCount = (long) programBatchCourseParamameterService
				.findAllAssignCourseVariantsPeriodsSections(null, batchId, courseId, componentId).size();
		return new GridData<>(page, totalCount, wsProgramBatchCourseParams, limit);
	}

	/**
	 * Bulk parameterization. Registers each requested course with its batch and periods, then
	 * creates one parameterization row per request entry, skipping an entry whose variant is
	 * already parameterized in its period. Each new row also receives copies of the faculty
	 * assignments already held by the same variant. Returns "SUCCESS" once the loop finishes;
	 * failures surface as exceptions from the services.
	 */
	@POST
	@Path("/saveAll")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize(ROLE_COREERP)
	public String createAll(WSBatchCoursesAndParameterizationModel wsBatchCoursesAndParameterizationModel)
			throws ValidationException {
		String msg = "SUCCESS";

		Set<Long> periodIds = new HashSet<>();
		Set<Long> batchIds = new HashSet<>();
		Map<Long, Boolean> courseMap = new HashMap<>();
		Map<Long, Set<Long>> batchPeriodMap = new HashMap<>();
		
		// One timestamp is taken up front, so every row created by this call shares the same
		// parameterizationDate.
		java.util.Date date = new java.util.Date();
		long time = date.getTime();
		Timestamp ts = new Timestamp(time);

		List<WSProgramBatchCourseParam> wsProgramBatchCourseParams = wsBatchCoursesAndParameterizationModel
				.getWsProgramBatchCourseParams();

		for (WSProgramBatchCourseParam wsProgramBatchCourseParam : wsProgramBatchCourseParams) {

			wsProgramBatchCourseParam.setParameterizationDate(ts);
			// batchPeriodMap collects the distinct period ids requested for each batch. Example:
			// entries (batch 1, period 4), (batch 1, period 5) and (batch 2, period 4) give {1:
			// {4, 5}, 2: {4}}.
			if(!batchPeriodMap.containsKey(wsProgramBatchCourseParam.getBatchId())) {
				Set<Long> ids = new HashSet<>();
				ids.add(wsProgramBatchCourseParam.getProgramPeriodNameId());
				
				batchPeriodMap.put(wsProgramBatchCourseParam.getBatchId(), ids);
			}else {
				batchPeriodMap.get(wsProgramBatchCourseParam.getBatchId()).add(wsProgramBatchCourseParam.getProgramPeriodNameId());
			}
			periodIds.add(wsProgramBatchCourseParam.getProgramPeriodNameId());
			batchIds.add(wsProgramBatchCourseParam.getBatchId());
			// Keyed by course id, so when the same course appears with different optional flags,
			// the last entry wins.
			courseMap.put(wsProgramBatchCourseParam.getCourseId(), wsProgramBatchCourseParam.getWhetherOptional());
		}
		//Add courses into Program Batch Course
		batchCourseService.checkCourseAndAddIntoBatchCourse(batchPeriodMap, courseMap, wsBatchCoursesAndParameterizationModel.getWhetherOptional());
		// Read after the batch-course step above, so it reflects the optional flags now stored per
		// batch and course; these override the flags sent with the individual entries below.
		Map<Long, Map<Long, Boolean>> batchCourseWhetherOptional = batchCourseService.getBatchCourseOptionalInformation(batchIds, courseMap.keySet());
		
		// Maps each requested period id to the variant ids already parameterized in it. An entry
		// skipped because of this map still had its course passed to the batch-course step above.
		Map<Long, Set<Long>> periodCourseVariantMap = programBatchCourseParamameterService
				.getPeriodIdWithCourseVariants(new ArrayList<>(periodIds));

		// If some requested period already has variants, an entry whose variant is among them is
		// skipped. Otherwise the else branch creates every entry without that check.
		if (!periodCourseVariantMap.isEmpty()) {

			for (WSProgramBatchCourseParam wsProgramBatchCourseParam : wsProgramBatchCourseParams) {
				
				if (periodCourseVariantMap.containsKey(wsProgramBatchCourseParam.getProgramPeriodNameId())) {

					Set<Long> courseVariantIds = periodCourseVariantMap
							.get(wsProgramBatchCourseParam.getProgramPeriodNameId());
					if (courseVariantIds.contains(wsProgramBatchCourseParam.getCourseVariantCodeId()))
						continue;
				}
					// The optional flag stored for this batch and course, when present, replaces
					// the flag in the request before mapping, so the new row agrees with the
					// batch-course record.
					if(batchCourseWhetherOptional.containsKey(wsProgramBatchCourseParam.getBatchId())){
						Map<Long, Boolean> courseWhetherOptionalMap = batchCourseWhetherOptional.get(wsProgramBatchCourseParam.getBatchId());
						if(courseWhetherOptionalMap.containsKey(wsProgramBatchCourseParam.getCourseId())){
							wsProgramBatchCourseParam.setWhetherOptional(courseWhetherOptionalMap.get(wsProgramBatchCourseParam.getCourseId()));
						}
					}
					ProgramBatchCourseParam programBatchCourseParam = mapper.map(wsProgramBatchCourseParam,
							ProgramBatchCourseParam.class);
					
					programBatchCourseParamameterService.create(programBatchCourseParam);

					// faculties already assigned to the course variant are
					// assigned to this parameterized program course as well

					List<SessionModel> isFacultyParameterizedList = programBatchCourseFacultyService
			                .getParameterizationDetailsByCriteria(null, null, null, null, programBatchCourseParam.getCourseVariant().getId(),
			                		programBatchCourseParam.getCourse().getId(), null, null);

					// For each existing parameterization of the same variant and course, the
					// faculty assignments of that variant are read. Each main/alternate pair is
					// copied onto the new row unless getFacultyProgramCourse already finds that
					// pair for the same batch, period, section, variant and course.
					if (!isFacultyParameterizedList.isEmpty()) {
						for (SessionModel facultyModel : isFacultyParameterizedList) {
							List<ProgramBatchCourseFaculty> isFacultyParameterizedList1 = programBatchCourseFacultyService.findfacultyByVariantAndParamId(facultyModel.getVariantId(), null);
							if (!isFacultyParameterizedList1.isEmpty()) {
								for (ProgramBatchCourseFaculty facultyModel1 : isFacultyParameterizedList1) {
									List<SessionModel> isFacultyParameterizedList2 = programBatchCourseFacultyService.getFacultyProgramCourse(null, programBatchCourseParam.getBatch().getId(), programBatchCourseParam.getProgramBatchPeriodConfiguration().getId(),
											programBatchCourseParam.getSection().getId(), programBatchCourseParam.getCourseVariant().getId(), programBatchCourseParam.getCourse().getId(),
											facultyModel1.getFacultyId() != null ? facultyModel1.getFacultyId().getId() : null,
											facultyModel1.getAlternateFacultyId() != null ? facultyModel1.getAlternateFacultyId().getId() : null);
									if (isFacultyParameterizedList2.isEmpty()) {
										ProgramBatchCourseFaculty programBatchCourseFaculty = new ProgramBatchCourseFaculty();
										// Each new Staff reference carries only an id. A missing
										// main or alternate faculty is stored as null rather than
										// as an empty Staff.
										Staff facultyId = new Staff();
										programBatchCourseFaculty.setProgramBatchCourseParam(programBatchCourseParam);
										if (facultyModel1.getFacultyId() != null) {
											facultyId.setId(facultyModel1.getFacultyId().getId());
										} else {
											facultyId = null;
										}
										programBatchCourseFaculty.setFacultyId(facultyId);
										Staff alternateFaculty = new Staff();
										if (facultyModel1.getAlternateFacultyId() != null) {
											alternateFaculty.setId(facultyModel1.getAlternateFacultyId().getId());
										} else {
											alternateFaculty = null;
										}
										programBatchCourseFaculty.setAlternateFacultyId(alternateFaculty);
										programBatchCourseFacultyService.createRecord(programBatchCourseFaculty);
									}
								}
							}
						}
					}
			}
		} else {

			// No requested period has variants yet, so every entry is created. The optional-flag
			// override and the faculty copy work exactly as in the branch above.
			for (WSProgramBatchCourseParam wsProgramBatchCourseParam : wsProgramBatchCourseParams) {
				if(batchCourseWhetherOptional.containsKey(wsProgramBatchCourseParam.getBatchId())){
					Map<Long, Boolean> courseWhetherOptionalMap = batchCourseWhetherOptional.get(wsProgramBatchCourseParam.getBatchId());
					if(courseWhetherOptionalMap.containsKey(wsProgramBatchCourseParam.getCourseId())){
						wsProgramBatchCourseParam.setWhetherOptional(courseWhetherOptionalMap.get(wsProgramBatchCourseParam.getCourseId()));
					}
				}
				ProgramBatchCourseParam programBatchCourseParam = mapper.map(wsProgramBatchCourseParam,
						ProgramBatchCourseParam.class);
				programBatchCourseParamameterService.create(programBatchCourseParam);

				// faculties already assigned to the course variant are
				// assigned to this parameterized program course as well
				List<SessionModel> isFacultyParameterizedList = programBatchCourseFacultyService
		                .getParameterizationDetailsByCriteria(null, null, null, null, programBatchCourseParam.getCourseVariant().getId(),
		                		programBatchCourseParam.getCourse().getId(), null, null);

				if (!isFacultyParameterizedList.isEmpty()) {
					for (SessionModel facultyModel : isFacultyParameterizedList) {
						List<ProgramBatchCourseFaculty> isFacultyParameterizedList1 = programBatchCourseFacultyService.findfacultyByVariantAndParamId(facultyModel.getVariantId(), null);
						if (!isFacultyParameterizedList1.isEmpty()) {
							for (ProgramBatchCourseFaculty facultyModel1 : isFacultyParameterizedList1) {
								List<SessionModel> isFacultyParameterizedList2 = programBatchCourseFacultyService.getFacultyProgramCourse(null, programBatchCourseParam.getBatch().getId(), programBatchCourseParam.getProgramBatchPeriodConfiguration().getId(),
										programBatchCourseParam.getSection().getId(), programBatchCourseParam.getCourseVariant().getId(), programBatchCourseParam.getCourse().getId(),
										facultyModel1.getFacultyId() != null ? facultyModel1.getFacultyId().getId() : null,
										facultyModel1.getAlternateFacultyId() != null ? facultyModel1.getAlternateFacultyId().getId() : null);
								if (isFacultyParameterizedList2.isEmpty()) {
									ProgramBatchCourseFaculty programBatchCourseFaculty = new ProgramBatchCourseFaculty();
									Staff facultyId = new Staff();
									programBatchCourseFaculty.setProgramBatchCourseParam(programBatchCourseParam);
									if (facultyModel1.getFacultyId() != null) {
										facultyId.setId(facultyModel1.getFacultyId().getId());
									} else {
										facultyId = null;
									}
									programBatchCourseFaculty.setFacultyId(facultyId);
									Staff alternateFaculty = new Staff();
									if (facultyModel1.getAlternateFacultyId() != null) {
										alternateFaculty.setId(facultyModel1.getAlternateFacultyId().getId());
									} else {
										alternateFaculty = null;
									}
									programBatchCourseFaculty.setAlternateFacultyId(alternateFaculty);
									programBatchCourseFacultyService.createRecord(programBatchCourseFaculty);
								}
							}
						}
					}
				}			
			}
		}
		return msg;
	}
	
	/**
	 * Parameterizes one course in a period section and reports rule failures as status strings:
	 * DUPLICATE, COURSE_CANT_BE_OFFERED_IN_MORE_THAN_1_PERIOD,
	 * NO_MORE_COURSES_CAN_BE_MAPPED_TO_THIS_PERIOD_SECTION or INTAKE_YEAR, and SUCCESS otherwise.
	 * All of these checks run before any write, so a rejected request leaves no records. The write
	 * itself is handed to the path chosen by the assign section type.
	 */
	@POST
	@Path("/create")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize(ROLE_COREERP)
	public String create(WSProgramBatchCourseParam wsProgramBatchCourseParam) throws ValidationException {
		String msg = "SUCCESS";
		
		// A failure while setting the date is logged, and the request goes on with whatever date
		// it already carried.
		try {
			wsProgramBatchCourseParam.setParameterizationDate(new java.util.Date());
		} catch (Exception e) {
			log.error(e.getMessage());
		}
		Long courseId = wsProgramBatchCourseParam.getCourseId();
		NameValueModel temp = null;
		// For a course sectioned at component level, the child course for the parent and component
		// is looked up. Its id drives the duplicate check, and temp is later handed to the write
		// path so the child can be swapped in.
		if (wsProgramBatchCourseParam.getSectionAtComponentLevel()) {
			temp = courseService.findChildCourseByParentCourseIdAndComponentId(wsProgramBatchCourseParam.getCourseId(),
					wsProgramBatchCourseParam.getComponentId());
			courseId = temp.getId();
		}
		// Any existing row for the same course, period and section is a duplicate; a count of 1 or
		// more returns DUPLICATE.
		Integer	progBatchCourseParamlist = programBatchCourseParamameterService
					.duplicateParameterCheck(courseId, wsProgramBatchCourseParam.getProgramPeriodNameId(),wsProgramBatchCourseParam.getSectionCodeId());
		
		if(progBatchCourseParamlist !=null && progBatchCourseParamlist>=1)
		{
			msg="DUPLICATE";
			return msg;
		}	
		/*
		 * Checks whether the course is already offered in another period of the batch
		 */
		Integer mappings = programBatchCourseParamameterService.checkParamCourseOfferdInOtherPeriod(wsProgramBatchCourseParam.getCourseId(),wsProgramBatchCourseParam.getBatchId(),wsProgramBatchCourseParam.getProgramPeriodNameId());
		// This check uses the course id from the request, not the child id resolved above,
		// together with the batch and the target period; any positive count rejects the request.
		if(mappings!=null && mappings>0) {
			msg="COURSE_CANT_BE_OFFERED_IN_MORE_THAN_1_PERIOD";
			return msg;
		}
		
		// The per-period-section cap applies only when the new course is mandatory; an optional
		// course skips it.
		if (!wsProgramBatchCourseParam.getWhetherOptional()) {
			List<Boolean> paramList = programBatchCourseParamameterService
					.findAllProgramBatchParamCourseDetails(wsProgramBatchCourseParam.getProgramPeriodNameId(),wsProgramBatchCourseParam.getSectionCodeId());

			Integer maxCourse = programBatchPeriodConfigurationService
					.findMaxCourseOfPeriod(wsProgramBatchCourseParam.getProgramPeriodNameId());

			// Counts the mandatory rows already in the period section. Example: maxCourse 4 with
			// stored flags [false, false, true, false, false] gives 4 mandatory rows; since 4 <=
			// 4, the request is refused. A maxCourse of 0 refuses every mandatory course.
			int mandatoryCoursesAlreadyMapped = 0;
			if (paramList != null) {
				for (Boolean whetherOptional : paramList) {
					if (!whetherOptional)
						mandatoryCoursesAlreadyMapped++;
				}
			}

			if (maxCourse == 0 || maxCourse <= mandatoryCoursesAlreadyMapped){
				msg="NO_MORE_COURSES_CAN_BE_MAPPED_TO_THIS_PERIOD_SECTION";
				return msg;
			}
				

		}
		// Mapping happens only after the duplicate, other-period and cap checks have passed.
		ProgramBatchCourseParam programBatchCourseParam = mapper.map(wsProgramBatchCourseParam, ProgramBatchCourseParam.class);
		// Looks up the course group that the batch assigns to this course, passing the course id
		// first and the batch id second. When a group exists, the row is linked to it by id only.
		Long courseGroupId = batchCourseService.findCourseGroupIdBybatchIdAndCourseId(programBatchCourseParam.getCourse().getId(), programBatchCourseParam.getBatch().getId());
		if(courseGroupId!=null) {
			CourseGroup courseGroup = new CourseGroup();
			courseGroup.setId(courseGroupId);
			programBatchCourseParam.setAssociatedCourseGroup(courseGroup);
		}
		
		// A null assign section type, or CourseSection in any letter case, takes the
		// course-section path. Any other value takes the program-batch-section path, which needs
		// the batch details to carry a second value and otherwise returns INTAKE_YEAR before
		// writing anything.
		if(wsProgramBatchCourseParam.getAssignSectionType()!=null && !wsProgramBatchCourseParam.getAssignSectionType().equalsIgnoreCase(COURSE_SECTION)) {
			NameValueModel batch = batchService.findBatchDetails(programBatchCourseParam.getBatch().getId());
			if(batch.getSecondValue()==null) {
				msg="INTAKE_YEAR";
				return msg;
			}
			paramterizationForPBSCourse(wsProgramBatchCourseParam, temp, programBatchCourseParam, batch);
		}else {
			parameterizationForCBSCourse(wsProgramBatchCourseParam, temp, programBatchCourseParam);
		}
	      
		return msg;
	}
	
	/**
	 * Program-batch-section write. Builds a new course variant for this row at the caller's
	 * academy location and names it from the course, batch and section. It makes sure a program
	 * course period exists for the course in this batch period, then saves the row together with
	 * the new variant and raises a created event when integration is enabled.
	 */
	private void paramterizationForPBSCourse(WSProgramBatchCourseParam wsProgramBatchCourseParam, NameValueModel temp,
			ProgramBatchCourseParam programBatchCourseParam, NameValueModel batch) {
		CourseVariant courseVariant;
		//program parameterization for PBS
		AcademyLocation acadLoc = new AcademyLocation();

		// The location id is set only when the helper returns one; otherwise the variant gets an
		// AcademyLocation with no id.
		Optional.ofNullable(academiaHelper.getLoggedInAcademyLocationId()).ifPresent(acadLoc::setId);
	    WSCourseVariant wsCourseVariant = new WSCourseVariant();
	    wsCourseVariant.setCalendar(wsProgramBatchCourseParam.getCalendar());
	    wsCourseVariant.setCourse(programBatchCourseParam.getCourse().getId());
	    
	    courseVariant = mapper.map(wsCourseVariant, CourseVariant.class);
	    // A new variant gets fixed literal file locations, status "Not Started" and course status
	    // true, whatever the request holds.
	    courseVariant.setCourseVariantFileDwlLoc("fieLocation");
	    courseVariant.setCourseVariantHwfileLocation("HWfileLocation");
	    courseVariant.setCourseVariantStatus("Not Started");
	    courseVariant.setCourseStatus(true);
	    courseVariant.setAcademyLocation(acadLoc);
	    
	    // For component-level sectioning, the child course from temp (set by create whenever this
	    // flag is true) replaces the course on both the row and the variant. The variant name
	    // built below therefore uses the child's code and name.
	    if (wsProgramBatchCourseParam.getSectionAtComponentLevel()) {
	    	Course course = new Course();
			course.setId(temp.getId());
			course.setCourseCode(temp.getCode());
			course.setCourseName(temp.getValue());
			programBatchCourseParam.setCourse(course);
			courseVariant.setCourse(course);
		}
	    
	    courseVariantNamingConvention(programBatchCourseParam, batch, courseVariant);
	    
		// The program course period check uses the course id from the request, which for
		// component-level sectioning is the parent, not the child swapped in above.
		List<Long> courseIds = new ArrayList<Long>();
		courseIds.add(wsProgramBatchCourseParam.getCourseId());
		Boolean programPeriodDetails = programCourseService.existsProgramCoursePeriod(courseIds, wsProgramBatchCourseParam.getBatchId(), wsProgramBatchCourseParam.getProgramPeriodNameId());
		// If the program course period is missing, it is created first and linked to the batch's
		// program course and to this period.
		if (!programPeriodDetails) {	
			Long programCourseId = programCourseService.findProgramCourseIdByCourse(wsProgramBatchCourseParam.getCourseId(), wsProgramBatchCourseParam.getBatchId());
			ProgramCoursePeriod ProgramCoursePeriod1 = new ProgramCoursePeriod();	
			
			
			ProgramBatchPeriodConfiguration  programBatchPeriodConfiguration = new ProgramBatchPeriodConfiguration ();
			PeriodMapCourseModel courseDefinition = courseService.getCourseFeeDefinitionCountAndCourseFeeInfo(wsProgramBatchCourseParam.getCourseId());
			Boolean batchIsFeeApplicable = batchService.findIsFeeApplicableByBatchId(wsProgramBatchCourseParam.getBatchId());
			// A fee definition is linked only when the batch and the course are both
			// fee-applicable and the course has exactly one fee definition; its id is read from
			// the id key of the first row returned. With a count of 2, nothing is linked.
			if(batchIsFeeApplicable && courseDefinition.getIsFeeApplicable() && courseDefinition.getCourseFeeDefinitionCount() == 1) {
 				List<Map> courseFeeDefinitionList = courseFeeDefinationService.findAllCourseFeeDefinition(wsProgramBatchCourseParam.getCourseId(),null);
 				if(courseFeeDefinitionList != null && !courseFeeDefinitionList.isEmpty()) {
 					CourseFeeDefination courseFeeDefinition = new CourseFeeDefination();
 					Long courseFeeDifniId = (Long)courseFeeDefinitionList.get(0).get(ID);
 					courseFeeDefinition.setId(courseFeeDifniId);
 					ProgramCoursePeriod1.setCourseFeeDefination(courseFeeDefinition);		
 				}
 			}
			programBatchPeriodConfiguration.setId(wsProgramBatchCourseParam.getProgramPeriodNameId());
 			ProgramCoursePeriod1.setPeriod(programBatchPeriodConfiguration);
 			ProgramCourse programCourse = new ProgramCourse();
 			programCourse.setId(programCourseId);
 			ProgramCoursePeriod1.setProgramCourse(programCourse);
 			programCoursePeriodService.create(ProgramCoursePeriod1);
		} 
		// Saves the row together with the new variant. The returned id, when not null, is the
		// subject of the COURSE_VARIANT_CREATED event, which is sent only if curriculum
		// integration is enabled.
		Long id=programBatchCourseParamameterService.createCourseParam(programBatchCourseParam,courseVariant);
		
		if(id!=null && suCurriculumIntegrationEventsService.isCurriculumIntegrationEnabled()) {					
			suCurriculumIntegrationEventsService.createUpdateCourseVarinatSQSEvent(null, id, "COURSE_VARIANT_CREATED", "COURSE VARIANT CREATED", null, null, null, null);
		}
	}

	/**
	 * Course-section write. Creates no variant of its own; instead it takes the evaluation plan
	 * and course variant already attached to the chosen section. It ensures a program course
	 * period exists, as the other path does, marks the row as a regular course and saves it, then
	 * raises the same created event when integration is enabled.
	 */
	private void parameterizationForCBSCourse(WSProgramBatchCourseParam wsProgramBatchCourseParam, NameValueModel temp,
			ProgramBatchCourseParam programBatchCourseParam) {
		Section section = new Section();
		EvaluationPlan evalplan = new EvaluationPlan();
		CourseVariant CBSCourseVariant = new CourseVariant();
		Course course = null;
		// When a component id is present, the row's course becomes the child course resolved by
		// create, set by id only.
		if (wsProgramBatchCourseParam.getComponentId() != null) {
			 
			 course = new Course();
			 course.setId(temp.getId());
			 programBatchCourseParam.setCourse(course);	
		}
	       
		List<Long> courseIds = Collections.singletonList(wsProgramBatchCourseParam.getCourseId());
		// Existence is checked by fetching the period details for the request's course id; a null
		// or empty result means the program course period has to be created.
		List<NameValueModel> programPeriodDetails = programCourseService.findProgramCoursePeriodDetail(courseIds, wsProgramBatchCourseParam.getBatchId(), wsProgramBatchCourseParam.getProgramPeriodNameId());
	    
		if (programPeriodDetails==null || programPeriodDetails.isEmpty())
		{
			
			Long programCourseId = programCourseService.findProgramCourseIdByCourse(wsProgramBatchCourseParam.getCourseId(), wsProgramBatchCourseParam.getBatchId());
 			ProgramCoursePeriod ProgramCoursePeriod1 = new ProgramCoursePeriod();
 			
 			ProgramBatchPeriodConfiguration  programBatchPeriodConfiguration = new ProgramBatchPeriodConfiguration ();
 			PeriodMapCourseModel courseDefinition = courseService.getCourseFeeDefinitionCountAndCourseFeeInfo(wsProgramBatchCourseParam.getCourseId());
 			Boolean isFeeApplicable = batchService.findIsFeeApplicableByBatchId(wsProgramBatchCourseParam.getBatchId());
 			// Same fee rule as the other path: the batch and course are both fee-applicable and
 			// there is exactly one course fee definition, whose first row id is linked.
 			if(isFeeApplicable && courseDefinition.getIsFeeApplicable() && courseDefinition.getCourseFeeDefinitionCount() == 1) {
 				List<Map> courseFeeDefinitionList = courseFeeDefinationService.findAllCourseFeeDefinition(wsProgramBatchCourseParam.getCourseId(),null);
 				if(!courseFeeDefinitionList.isEmpty()) {
 					CourseFeeDefination courseFeeDefinition = new CourseFeeDefination();
 					Long courseFeeDifniId = (Long)courseFeeDefinitionList.get(0).get(ID);
 					courseFeeDefinition.setId(courseFeeDifniId);
 					ProgramCoursePeriod1.setCourseFeeDefination(courseFeeDefinition);		
 				}
 			}
 			programBatchPeriodConfiguration.setId(wsProgramBatchCourseParam.getProgramPeriodNameId());
 			ProgramCoursePeriod1.setPeriod(programBatchPeriodConfiguration);
 			ProgramCourse programCourse = new ProgramCourse();
 			programCourse.setId(programCourseId);
 			ProgramCoursePeriod1.setProgramCourse(programCourse);
 			programCoursePeriodService.create(ProgramCoursePeriod1);
		}
		
		// Reads the ids of the section's evaluation plan and course variant, and attaches each one
		// only when it is present. If the map is null, the Section entity is left with no id and
		// no links.
		Map<String, Long> evalTypeAndCourseVariantBySectionMap=sectionService.findEvalTypeAndCourseVariantBySectionId(wsProgramBatchCourseParam.getSectionCodeId());
	    
		if(evalTypeAndCourseVariantBySectionMap!=null) {
		Long evalPlanId = evalTypeAndCourseVariantBySectionMap.get("evaluationPlanId");
		Long courseVariantId = evalTypeAndCourseVariantBySectionMap.get("courseVariantId");
			
		  if(evalPlanId!=null)
		    { 
		    	evalplan.setId(evalPlanId);
		    	section.setEvaluationPlan(evalplan);
		    	
		    }
		    section.setId(wsProgramBatchCourseParam.getSectionCodeId());	
		    if(courseVariantId!=null) {
		    	CBSCourseVariant.setId(courseVariantId);	
		    	section.setCourseVariant(CBSCourseVariant);
		    }
		}
	    

	    // Guarantees the row has a CourseVariant object before its id is overwritten. When the
	    // section has no variant, the variant mapped from the request is kept unchanged.
	    programBatchCourseParam.setCourseVariant(Optional.ofNullable(programBatchCourseParam.getCourseVariant()).orElse(new CourseVariant())); 
	    if (section.getCourseVariant() != null)
	    	programBatchCourseParam.getCourseVariant().setId(section.getCourseVariant().getId());
	    programBatchCourseParam.setSectionEntity(section);
	    programBatchCourseParam.setWhetherRegularCourse(true);
			
	    programBatchCourseParam.setWeightGPA(programBatchCourseParam.getWeightGPA());
	    
	    // Passes null for the variant argument, unlike the program-batch-section path, which
	    // passes the newly built variant.
	    Long id=programBatchCourseParamameterService.createCourseParam(programBatchCourseParam,null);
	    
	    
	    if(id!=null && suCurriculumIntegrationEventsService.isCurriculumIntegrationEnabled()) {					
			suCurriculumIntegrationEventsService.createUpdateCourseVarinatSQSEvent(null, id, "COURSE_VARIANT_CREATED", "COURSE VARIANT CREATED", null, null, null, null);
		}
	}
	
	/**
	 * Builds one slash-separated label and writes it to the variant's code, description and short
	 * description. Example: course MA101 Calculus, batch code B01, batch value Evening, second
	 * value Y1 and section S1 give MA101/Calculus/B01/Evening/Y1/S1; string concatenation prints a
	 * null part as "null".
	 */
	private void courseVariantNamingConvention(ProgramBatchCourseParam programBatchCourseParam, NameValueModel batch,
			CourseVariant courseVariant) {
		  courseVariant.setCourseVariantCode(programBatchCourseParam.getCourse().getCourseCode()+"/"+
		    		   programBatchCourseParam.getCourse().getCourseName()+"/"+
		   			   batch.getCode()+"/"+
		    		   batch.getValue()+"/"+
		    		   batch.getSecondValue()+"/"+
		    		   programBatchCourseParam.getSection().getSectionCode());
		    courseVariant.setCourseVariantDescription(programBatchCourseParam.getCourse().getCourseCode()+"/"+
		    		   programBatchCourseParam.getCourse().getCourseName()+"/"+
		       			   batch.getCode()+"/"+
		        		   batch.getValue()+"/"+
		        		   batch.getSecondValue()+"/"+
		        		   programBatchCourseParam.getSection().getSectionCode());
		    
		    courseVariant.setCourseVariantShortDescription(programBatchCourseParam.getCourse().getCourseCode()+"/"+
		    		   programBatchCourseParam.getCourse().getCourseName()+"/"+
		       			   batch.getCode()+"/"+
		        		   batch.getValue()+"/"+
		        		   batch.getSecondValue()+"/"+
		        		   programBatchCourseParam.getSection().getSectionCode());
	}
	
	/**
	 * Updates one parameterization row. It resolves the child course for component-level
	 * sectioning, re-reads the date, attaches the variant (the section's own variant wins over the
	 * one in the request) and saves. It then drops the period's cached optional-course data and
	 * raises an updated event when integration is enabled. Returns SUCCESS when it completes.
	 */
	@POST
	@Path("/update")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize(ROLE_COREERP)
	public String update(WSProgramBatchCourseParam wsProgramBatchCourseParam) throws ValidationException {
		// Unlike create, this overwrites the request's own courseId with the child id, so the
		// mapped entity points at the child course.
		if (wsProgramBatchCourseParam.getSectionAtComponentLevel()) {
			NameValueModel temp = courseService.findChildCourseByParentCourseIdAndComponentId(
					wsProgramBatchCourseParam.getCourseId(), wsProgramBatchCourseParam.getComponentId());
			Long courseId = temp.getId();
			wsProgramBatchCourseParam.setCourseId(courseId);
		}
		
		// Re-parses the date from its string form using the pattern yyyy-MM-dd HH:mm:ss; on a
		// ParseException the error is logged and the value from the request is kept.
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		try {
			wsProgramBatchCourseParam.setParameterizationDate(dateFormat.parse(wsProgramBatchCourseParam.getParameterizationDate().toString()));
		} catch (ParseException e) {
			log.error(e.getMessage());
		}
		
		ProgramBatchCourseParam programBatchCourseParam = mapper.map(wsProgramBatchCourseParam, ProgramBatchCourseParam.class);
		Long variantId;
		// Example: if section 30 is tied to variant 7 and the request names variant 9, the row is
		// saved with variant 7. If the section has no variant, variant 9 is loaded instead.
		Section section = sectionService.findById(wsProgramBatchCourseParam.getSectionCodeId());
		if (section.getCourseVariant() != null) {
			variantId = section.getCourseVariant().getId();
		} else {
			variantId = wsProgramBatchCourseParam.getCourseVariantCodeId();
		}
		CourseVariant courseVariant = courseVariantService.findById(variantId);
		programBatchCourseParam.setCourseVariant(courseVariant);
			
		programBatchCourseParam.setWeightGPA(wsProgramBatchCourseParam.getWeightGPA());
		programBatchCourseParamameterService.update(programBatchCourseParam);
		//clear the cached optional-course data of the period after updating the course
		Map<Long, Map<Boolean, List<Map>>> periodWhetherOptionalMap = SingletonObjectUtil.getPeriodWhetherOptionalMap();
		// The cache entry is keyed by period id. It is removed only when the row has a period
		// configuration and an entry exists for it.
		if(programBatchCourseParam.getProgramBatchPeriodConfiguration()!=null && periodWhetherOptionalMap.containsKey(programBatchCourseParam.getProgramBatchPeriodConfiguration().getId())) {
			periodWhetherOptionalMap.remove(programBatchCourseParam.getProgramBatchPeriodConfiguration().getId());
		}
		// Sends COURSE_VARIANT_UPDATED with the variant id and the row's batch id when a variant
		// id was resolved and integration is enabled.
		if(variantId != null && suCurriculumIntegrationEventsService.isCurriculumIntegrationEnabled()) {
			List<Long> variantIds = Arrays.asList(variantId);
			List<Long> batchIds = Arrays.asList(programBatchCourseParam.getBatch().getId());
			suCurriculumIntegrationEventsService.createUpdateCourseVarinatSQSEvent(null, null, "COURSE_VARIANT_UPDATED", "COURSE VARIANT UPDATED", variantIds, null, null, batchIds);
		}
		
		return "SUCCESS";
	}

	/**
	 * Deletes a parameterization row unless its variant still counts as in use. Returns true when
	 * the row was deleted, and false when it was kept or when a DataIntegrityViolationException or
	 * AcademiaApplicationException was caught; any other exception propagates.
	 */
	@DELETE
	@Path("/delete")
	@PreAuthorize(ROLE_COREERP)
	@Produces(MediaType.APPLICATION_JSON)
	public boolean delete(@QueryParam(ID) Long id) {
		boolean flag = true;
		Long count = 0L;

		boolean integrationFlag=suCurriculumIntegrationEventsService.isCurriculumIntegrationEnabled();		
			try {
				// The delete event payload is collected before the row is removed. It is then sent
				// only when the row was deleted.
				List<SUCourseVariantEventModel> suCourseVariantEventModel=null;
				if(integrationFlag)
				 suCourseVariantEventModel=suCurriculumIntegrationEventsService.getDeleteCourseVarinatSQSEvent(null, id, "COURSE_VARIANT_DELETED", "COURSE VARIANT DELETED", null, null);

				// When the row has a variant id, getCourseVarientCount for that variant and the
				// row's period decides: a count of 1 or more keeps the row and returns false.
				// Without a variant id the count stays 0 and the row is deleted.
				ProgramBatchCourseParam param = programBatchCourseParamameterService.findProgramBatchParamById(id);
				if (param.getCourseVariant().getId() != null) {
					count = programBatchCourseParamameterService.getCourseVarientCount(param.getCourseVariant().getId(),
							param.getProgramBatchPeriodConfiguration().getId());
				}
				if (count >= 1) {
					flag = false;
				} else {
					programBatchCourseParamameterService.delete(id);
				}
				
				// If delete throws one of the caught exceptions, control skips this line, so the
				// prepared event is dropped and false is returned.
				if(integrationFlag && flag)
					suCurriculumIntegrationEventsService.deleteCourseVarinatSQSEvent(suCourseVariantEventModel);
			} catch (DataIntegrityViolationException dve) {
				flag = false;
			} catch (AcademiaApplicationException ape) {
				flag = false;
			}
		
		return flag;
	}

	/**
	 * Paged grid of the parameterized courses for a batch and period, with resolved course group
	 * names, filtered by course access at the current academy location. Each entry's assign
	 * section type is turned into a readable label.
	 */
	@GET
	@Path("/findAllProgramCoursesFromAssignCourseVariants")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize(ROLE_COREERP)
	public GridData<WSProgramBatchCourseParameterCourseDetails> findAllCourseFromProgramBatchCourseParamameter(
			@QueryParam("page") Long page, @QueryParam("limit") int limit, @QueryParam("sort") String sort,
			@QueryParam(BATCH_ID) Long batchId, @QueryParam(PERIOD_ID) Long periodId,
			@QueryParam("sectionType") String sectionType,
			@QueryParam("whetherOptional") String whetherOptional,@QueryParam("facultyId") Long facultyId) {

		DataListCriteria dataListCriteria = ResourceUtils.getDataListCriteria(sort, page, limit);
		
		Boolean optional = null;

		// whetherOptional is compared case-sensitively: exactly "Optional" gives true, any other
		// non-empty text gives false, and null or empty leaves the filter null.
		if (whetherOptional != null && whetherOptional.length() > 0) {
			if (whetherOptional.equals("Optional")) {
				optional = true;
			} else {
				optional = false;
			}
		}
		List<Map> courses = programBatchCourseParamameterService.findAllCourseFromProgramBatchCourseParamameter(
				dataListCriteria, batchId, periodId, sectionType, optional,facultyId);
		List<Map> programGroups = programBatchCourseGroupResource.getProgramBatchCourseGroups(batchId);
		
		// to show course group for all period --- pbs and cbs both
		for (Map course : courses) {
		
			// First source of the group name: courseGroupName1 is preferred over courseGroupName2.
			// The name is kept only if it equals the value of one of the batch's course groups;
			// otherwise courseGroupName is set to null.
			if (course.get("courseGroupName1") != null || course.get("courseGroupName2") != null) {
				String groupNameValue = course.get("courseGroupName1") != null
						? (String) course.get("courseGroupName1")
						: (String) course.get("courseGroupName2");
				boolean found = false;
				for (Map progGroup : programGroups) {
					if (((String) progGroup.get("value")).equals(groupNameValue))
						found = true;
				}
				if (found) {
					course.put(COURSE_GROUP_NAME, groupNameValue);
				} else {
					course.put(COURSE_GROUP_NAME, null);
				}
			}
		}
		
		Map<Long, String> programCourseGroups = programCourseService
				.getProgramCourseGroups(batchId);

		// Second source of the group name, for rows that still have none: the program course group
		// of the course id, else that of the parent course id.
		for (Map course : courses) {
			if (course.get(COURSE_GROUP_NAME) == null) {
				if (course.get(COURSE_ID) != null
						&& programCourseGroups.containsKey((Long) course.get(COURSE_ID)))
					course.put(COURSE_GROUP_NAME, programCourseGroups.get((Long) course.get(COURSE_ID)));
				else if (course.get(PARENT_COURSE_ID) != null
						&& programCourseGroups.containsKey((Long) course.get(PARENT_COURSE_ID)))
					course.put(COURSE_GROUP_NAME, programCourseGroups.get((Long) course.get(PARENT_COURSE_ID)));
			}
		}

		List<WSProgramBatchCourseParameterCourseDetails> wsProgramBatchCourseParams = new ArrayList<>(courses.size());
		Set<Long> idList = academiaHelper.findAllAccessibleCoursesByCurrentAcademyLocation();
		for (Map map : courses) {
			Long id = (Long) map.get(COURSE_ID);
			// A row without a parent uses parent id 0 in the check below, so it passes on its own
			// course id unless 0 is itself an accessible id.
			Long parentCourseId = Long.valueOf(0);
			if (map.get(PARENT_COURSE_ID) != null)
				parentCourseId = (Long) map.get(PARENT_COURSE_ID);

			if (idList != null) {
				if (idList.contains(id) || idList.contains(parentCourseId)) {
					WSProgramBatchCourseParameterCourseDetails wSProgramBatchCourseParameterCourseDetails = mapper.map(map,
							WSProgramBatchCourseParameterCourseDetails.class);
					// CourseSection in any letter case becomes the label "Course Section"; any
					// other value becomes "Program Batch Section".
					if(((String) map.get("assignSectionType")).equalsIgnoreCase("CourseSection"))
						wSProgramBatchCourseParameterCourseDetails.setAssignSectionType("Course Section");
					else
						wSProgramBatchCourseParameterCourseDetails.setAssignSectionType("Program Batch Section");
					
					wsProgramBatchCourseParams.add(wSProgramBatchCourseParameterCourseDetails);
				}
			}
		}
		// The total is the size of the unpaged query result, counted before the access filter
		// above.
		Long totalCount = (long) programBatchCourseParamameterService
				.findAllCourseFromProgramBatchCourseParamameter(null, batchId, periodId, sectionType, optional,facultyId)
				.size();

		return new GridData<>(page, totalCount, wsProgramBatchCourseParams, limit);
	}

	/**
	 * Lists the distinct courses offered in a period section of type ProgramBatchSection, matched
	 * by qry, showing a parent course in place of its components and limited to courses accessible
	 * at the current academy location.
	 */
	@GET
	@Path("/findAll")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize(ROLE_COREERP)
	public List<WSCourse> findAll(@QueryParam(PERIOD_ID) Long periodId, @QueryParam("sectionId") Long sectionId,
			@QueryParam("qry") String qry) {

		List<ProgramBatchCourseParam> pBatchCourseParams = programBatchCourseParamameterService
				.findAllProgramBatchCourseDetails(null, periodId, sectionId, null, "ProgramBatchSection", qry, null);

		List<WSCourse> list = new ArrayList<>(pBatchCourseParams.size());
		Set<Long> idSet = new HashSet<>();

		Set<Long> idList = academiaHelper.findAllAccessibleCoursesByCurrentAcademyLocation();

		for (ProgramBatchCourseParam batchCourseParam : pBatchCourseParams) {

			Course course = batchCourseParam.getCourse();

			Course parentCourse = course.getParentCourse();

			if (parentCourse == null) {

				// These setters act on the loaded entities: department, user, sub-department,
				// selection stage and component are cleared, and a top-level course is made its
				// own parentCourse, before mapping to WSCourse.
				course.setDepartment(null);
				course.setUser(null);
				course.setSubDepartment(null);
				course.setSelectionStage(null);
				course.setParentCourse(course);
				course.setComponent(null);
				WSCourse wsCourse = mapper.map(course, WSCourse.class);
				if (idList != null && idList.contains(course.getId()))
					list.add(wsCourse);

				idSet.add(course.getId());

			} else {

				// For a component, the parent is mapped instead, with the component set as its
				// parentCourse. idSet limits each parent to one entry, and it records the id even
				// when the course turns out not to be accessible.
				parentCourse.setDepartment(null);
				parentCourse.setUser(null);
				parentCourse.setSubDepartment(null);
				parentCourse.setSelectionStage(null);
				parentCourse.setParentCourse(course);
				parentCourse.setComponent(null);

				WSCourse wsCourse = mapper.map(parentCourse, WSCourse.class);

				if (!idSet.contains(parentCourse.getId())) {
					if (idList != null && idList.contains(parentCourse.getId()))
						list.add(wsCourse);

					idSet.add(parentCourse.getId());
				}

			}
		}
		return list;
	}

	/**
	 * Maps the parameterization rows of a period to CourseDetailAndDetailSeqIdModel. sectionType
	 * defaults to ProgramBatchSection. When sectionIds is non-empty, that list is queried and
	 * sectionId is passed as null; otherwise sectionId is used together with an empty id list.
	 */
	@GET
	@Path("/findCourseVariants")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize(ROLE_COREERP)
	public List<CourseDetailAndDetailSeqIdModel> findAllVariants(@QueryParam(PERIOD_ID) Long periodId,
				@QueryParam("sectionId") Long sectionId,
				@QueryParam("sectionIds") String sectionIds,
				@QueryParam("sectionType") String sectionType,
				@QueryParam("academyLocationIds") String academyLocationIds){

			List<Long> academyLocationIdList = new ArrayList<Long>();
			if (academyLocationIds != null && !academyLocationIds.equalsIgnoreCase("")) {
				academyLocationIdList = Arrays.asList(DAOUtil.toLongArray(academyLocationIds));
			}

			if(sectionType==null)
				sectionType="ProgramBatchSection";

			List<Long> sectionIdList = new ArrayList<Long>();
			if (sectionIds != null && !sectionIds.equalsIgnoreCase("")) {
				sectionIdList = Arrays.asList(DAOUtil.toLongArray(sectionIds));

				List<CourseDetailAndDetailSeqIdModel> list = new ArrayList<>();
				List<ProgramBatchCourseParam> pBatchCourseParams = programBatchCourseParamameterService
					.findAllProgramBatchCourseDetails(null, periodId, null, sectionIdList, sectionType,
					null, academyLocationIdList);
				for (ProgramBatchCourseParam programBatchCourseParam : pBatchCourseParams) {
					list.add(mapper.map(programBatchCourseParam, CourseDetailAndDetailSeqIdModel.class));
				}
				return list;
			}

			List<ProgramBatchCourseParam> pBatchCourseParams = programBatchCourseParamameterService
						.findAllProgramBatchCourseDetails(null, periodId, sectionId, sectionIdList,sectionType, null, academyLocationIdList);
			List<CourseDetailAndDetailSeqIdModel> list = new ArrayList<>(pBatchCourseParams.size());
			for (ProgramBatchCourseParam programBatchCourseParam : pBatchCourseParams) {

				list.add(mapper.map(programBatchCourseParam, CourseDetailAndDetailSeqIdModel.class));

			}

			return list;
			}

	
	/**
	 * Paged faculty assignments of one parameterization row; the total is the size of a second,
	 * unpaged call.
	 */
	@GET
	@Path("/findAllAssignedFaculties")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize(ROLE_COREERP)
	public GridData<WSAssignFaculty> findAllAssignedFaculties(@QueryParam("page") Long page,
			@QueryParam("limit") int limit, @QueryParam("sort") String sort,
			@QueryParam("progBatchCourseParamId") Long progBatchCourseParamId) {

		DataListCriteria dataListCriteria = ResourceUtils.getDataListCriteria(sort, page, limit);

		List<Map> faculties = programBatchCourseFacultyService.findAllFacultiesByProgBatchCourseParam(dataListCriteria,
				progBatchCourseParamId);

		List<WSAssignFaculty> wSAssignFaculties = new ArrayList<>(faculties.size());

		for (Map map : faculties) {

			WSAssignFaculty wSAssignFaculty = mapper.map(map, WSAssignFaculty.class);
			wSAssignFaculties.add(wSAssignFaculty);
		}

		Long totalCount = (long) programBatchCourseFacultyService
				.findAllFacultiesByProgBatchCourseParam(null, progBatchCourseParamId).size();

		return new GridData<>(page, totalCount, wSAssignFaculties, limit);
	}

	// this api is called for faculty parameterization
	@POST
	@Path("/createAssignFacaulty")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize(ROLE_COREERP)
	public String create(WSAssignFaculty wSAssignFaculty) throws ValidationException {

		// Maps the request to a faculty assignment and stores it; the service's message is
		// returned to the client unchanged.
		ProgramBatchCourseFaculty programBatchCourseFaculty = mapper.map(wSAssignFaculty,
				ProgramBatchCourseFaculty.class);

		String message = programBatchCourseFacultyService.createRecord(programBatchCourseFaculty);
		if(message=="SUCCESS" && suCurriculumIntegrationEventsService.isCurriculumIntegrationEnabled())
		{
			// Each list holds at most one id and stays empty when its field is null or blank. The
			// event carries the parameterization row id, and its variant list argument is null.
			List<Long> facultyIdsList= new ArrayList<>();
			List<Long> alternateFacultyIdsList= new ArrayList<>();
			List<Long> programBatchCourseParamId= new ArrayList<>();
			
			if(wSAssignFaculty.getFacultyId()!=null && StringUtils.isNotBlank(wSAssignFaculty.getFacultyId().toString())) { 
				 facultyIdsList =Arrays.asList(wSAssignFaculty.getFacultyId());
			}
			if(wSAssignFaculty.getAlternateFacultyId()!=null && StringUtils.isNotBlank(wSAssignFaculty.getAlternateFacultyId().toString())) { 
				alternateFacultyIdsList =Arrays.asList(wSAssignFaculty.getAlternateFacultyId());
			}
			if(wSAssignFaculty.getProgramBatchCourseParamId()!=null && StringUtils.isNotBlank(wSAssignFaculty.getProgramBatchCourseParamId().toString())) { 
				programBatchCourseParamId =Arrays.asList(wSAssignFaculty.getProgramBatchCourseParamId());
			}
			
			suCurriculumIntegrationEventsService.createUpdateCourseVarinatDesignationSQSEvent(facultyIdsList, alternateFacultyIdsList, null, "COURSE_VARIANT_DESIGNATION_CREATED", "COURSE VARIANT DESIGNATION CREATED", programBatchCourseParamId);
		}
		return message;
	}

	/**
	 * Updates a faculty assignment. When integration is enabled, it sends a designation updated
	 * event after update returns, without checking a result message.
	 */
	@POST
	@Path("/updateAssignFacaulty")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize(ROLE_COREERP)
	public void updateAssignFacaulty(WSAssignFaculty wSAssignFaculty) throws ValidationException {

		ProgramBatchCourseFaculty programBatchCourseFaculty = mapper.map(wSAssignFaculty,
				ProgramBatchCourseFaculty.class);
		programBatchCourseFacultyService.update(programBatchCourseFaculty);
		if(suCurriculumIntegrationEventsService.isCurriculumIntegrationEnabled())
		{
			List<Long> facultyIdsList= new ArrayList<>();
			List<Long> alternateFacultyIdsList= new ArrayList<>();
			List<Long> programBatchCourseParamId= new ArrayList<>();
			
			if(wSAssignFaculty.getFacultyId()!=null && StringUtils.isNotBlank(wSAssignFaculty.getFacultyId().toString())) { 
				 facultyIdsList =Arrays.asList(wSAssignFaculty.getFacultyId());
			}
			if(wSAssignFaculty.getAlternateFacultyId()!=null && StringUtils.isNotBlank(wSAssignFaculty.getAlternateFacultyId().toString())) { 
				alternateFacultyIdsList =Arrays.asList(wSAssignFaculty.getAlternateFacultyId());
			}
			if(wSAssignFaculty.getProgramBatchCourseParamId()!=null && StringUtils.isNotBlank(wSAssignFaculty.getProgramBatchCourseParamId().toString())) { 
				programBatchCourseParamId =Arrays.asList(wSAssignFaculty.getProgramBatchCourseParamId());
			}
			
			suCurriculumIntegrationEventsService.createUpdateCourseVarinatDesignationSQSEvent(facultyIdsList, alternateFacultyIdsList, null, "COURSE_VARIANT_DESIGNATION_UPDATED", "COURSE VARIANT DESIGNATION UPDATED", programBatchCourseParamId);
		}
	}

	/**
	 * Lists the sections in which a course or component is parameterized for a period. Each
	 * entry's code is overwritten with the row's course variant id as text, for example "42", or
	 * "null" when the variant has no id.
	 */
	@GET
	@Path("/findAllSectionByPeriodIdAndCourseId")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize(ROLE_COREERP)
	public List<WSNameValue> findAllSectionsByPeriodIdAndCourseId(@QueryParam(PERIOD_ID) Long periodId,
			@QueryParam(COURSE_ID) Long courseId,@QueryParam("componentId") Long componentId, 
            @QueryParam("whetherSchool") Boolean whetherSchool) {

		List<ProgramBatchCourseParam> list = programBatchCourseParamameterService
				.findAllSectionsByPeriodIdAndCourseId(periodId, courseId,componentId,whetherSchool);

		List<WSNameValue> values = new ArrayList<>(list.size());

		for (ProgramBatchCourseParam param : list) {

			Section section = param.getSection();
			WSNameValue value = mapper.map(section, WSNameValue.class);
			CourseVariant courseVariant = param.getCourseVariant();
			
			Long courseVariantId = courseVariant.getId();
			String variantId = String.valueOf(courseVariantId);
			value.setCode(variantId);

			values.add(value);
		}
		return values;
	}

	/**
	 * Lists the courses of a period, optionally narrowed by section, faculty and name.
	 */
	@GET
	@Path("/findAllCourseListByPeriod")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize(ROLE_COREERP)
	public List<WSNameValue> findAllCourseListByPeriod(
			@ApiParam(value = "Period ID") @QueryParam(PERIOD_ID) Long periodId,
			@QueryParam("sectionId") Long sectionId,
			@QueryParam("facultyId") Long facultyId,
			@QueryParam("name") String name) {

		List<ProgramBatchCourseParam> list = programBatchCourseParamameterService
				.findAllCourseListByPeriod(periodId, sectionId, facultyId, name);

		List<WSNameValue> values = new ArrayList<>(list.size());

		// the service returns raw query rows despite the declared element type
		Iterator iterator = list.iterator();
		while (iterator.hasNext()) {
			// Builds name-values from row positions: index 0 becomes the id, index 1 the value and
			// index 3, through toString, the code; index 2 is not read.
			Object[] row = (Object[]) iterator.next();

			WSNameValue wsNameValue = new WSNameValue();
			wsNameValue.setId((Long) row[0]);
			wsNameValue.setValue((String) row[1]);
			wsNameValue.setCode(row[3].toString());
			values.add(wsNameValue);

		}

		return values;
	}

	/**
	 * Returns either the mapped row with its course's assign section type or, when no row uses the
	 * variant, a plain message string; the Object return type lets either one go out in the
	 * response.
	 */
	@GET
	@Path("/findVariantProgramCourseSectionDetails")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize(ROLE_COREERP)
	public Object findAllDetailsByCourseVariantId(@QueryParam("courseVariantId") Long courseVariantId) {

		ProgramBatchCourseParam programBatchCourseParam = programBatchCourseParamameterService
				.findAllDetailsByCourseVariantId(courseVariantId);

		if(programBatchCourseParam == null ) {
			return "This variant is not used in any class";
		}

		WSProgramBatchCourseParam wSProgramBatchCourseParam = mapper.map(programBatchCourseParam,
				WSProgramBatchCourseParam.class);

		wSProgramBatchCourseParam.setAssignSectionType(programBatchCourseParam.getCourse().getAssignSectionType());

		return wSProgramBatchCourseParam;
	}
	
	/**
	 * Maps each row found for the variant, evaluation plan and eligibility flag; an empty result
	 * gives an empty list.
	 */
	@GET
	@Path("/findAllDetailsByCourseVariantIdAndAL")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize(ROLE_COREERP)
	public List<WSProgramBatchCourseParam> findAllDetailsByCourseVariantIdAndAL(
			@QueryParam("courseVariantId") Long courseVariantId,
			@QueryParam(EVALUATION_PLAN_ID) Long evaluationPlanId,
			@QueryParam("isEligible") Boolean isEligible) {

		List<ProgramBatchCourseParam> programBatchCourseParams = programBatchCourseParamameterService
				.findAllDetailsByCourseVariantIdAndAL(
						courseVariantId,evaluationPlanId,isEligible);
		List<WSProgramBatchCourseParam> wSProgramBatchCourseParams = new ArrayList<>();
		for (ProgramBatchCourseParam programBatchCourseParam : programBatchCourseParams) {
			wSProgramBatchCourseParams.add(mapper.map(programBatchCourseParam, WSProgramBatchCourseParam.class));
		}
		return wSProgramBatchCourseParams;
	}
	
	/**
	 * Converts the comma list of variant ids and maps each section model found for them to
	 * WSNameValue, passing the wheatherSchool flag through.
	 */
	@GET
    @Path("/findSectionsByVariants")
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize(ROLE_COREERP)
    public List<WSNameValue> findSectionsByVariants(@QueryParam("courseVariantIds") String courseVariantIds,
    		@QueryParam("wheatherSchool") Boolean wheatherSchool) {
        List<Long> courseVariantIdList = Arrays.asList(DAOUtil.toLongArray(courseVariantIds));
		List<NameValueModel> sections = programBatchCourseParamameterService.findSectionModelByVariantIds(courseVariantIdList,wheatherSchool);
		List<WSNameValue> nameValues = new ArrayList<>();
		for (NameValueModel section : sections) {
			nameValues.add(mapper.map(section, WSNameValue.class));
		}
		return nameValues;
	}
	
	/**
	 * Loads the row with the given id and maps it to its WS form.
	 */
	@GET
	@Path("/findById")
	@Consumes(MediaType.TEXT_PLAIN)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize(ROLE_COREERP)
	public WSProgramBatchCourseParam findById(@QueryParam("id") Long id) {
		ProgramBatchCourseParam programBatchCourseParam = programBatchCourseParamameterService.findById(id);
		return mapper.map(programBatchCourseParam,WSProgramBatchCourseParam.class);
	}
	
	  /**
     * find all courses mapped to the given batch or batches.
     */
    @GET
    @Path("/findAllCoursesMappedToBatch")
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize(ROLE_COREERP)
    public List<Map> findAllCoursesMappedToProgram(@QueryParam(BATCH_ID) Long batchId, 
    		@QueryParam("batchIds") String batchIds,
    		@QueryParam(QRY) String qry) {
    	
    // idList stays null, not empty, when batchIds is absent or converts to no ids; batchId and qry
    // are always passed through.
    List<Long> idList = null;	
    if(batchIds != null) {
        Long[] array = DAOUtil.toLongArray(batchIds);
        
        if(array != null && array.length != 0) {
        	idList = Arrays.asList(array);
        }
    }

    return programBatchCourseParamameterService.findAllCoursesMappedToProgram(batchId, idList , qry);
    }
    
    /**
     * Chooses where sections come from based on the variant's course: a course with CourseSection
     * assignment (any letter case) lists them from SectionService, any other course from the
     * parameterization service.
     */
    @GET
    @Path("/findSectionsForVariant")
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize(ROLE_COREERP)
    public List<Map> getSectionList(@QueryParam("variantId") Long variantId) {
    	CourseVariant variant = courseVariantService.findById(variantId);
    	Long courseId = variant.getCourse().getId();
    	Course course = courseService.findById(courseId);
    	if(course.getAssignSectionType().equalsIgnoreCase("CourseSection")) {
    		return sectionService.getSectionList(variantId);
    	}else {
    		
    		return programBatchCourseParamameterService.getSectionList(variantId);
    	}
    }
    
    /**
     * A blank or missing courseVariantIds becomes an empty list; the ids and name filter go to the
     * service, and the programs found are mapped one to one.
     */
    @GET
	@Path("/findAllProgramsByCourseVariantIds")
	@Consumes(MediaType.TEXT_PLAIN)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize(ROLE_COREERP)
	public List<WSNameValue> findAllProgramsByCourseVariantIds(@QueryParam("courseVariantIds") String courseVariantIds,
			@QueryParam("name") String name) {
		
		List<Long> courseVariantIdss = new ArrayList<Long>();
		if (courseVariantIds != null && !courseVariantIds.trim().equalsIgnoreCase("")) {
			courseVariantIdss = Arrays.asList(DAOUtil.toLongArray(courseVariantIds));
		}
		
		List<NameValueModel> programs = programBatchCourseParamameterService.findAllProgramsByCourseVariantIds(courseVariantIdss,name);
		List<WSNameValue> wsPrograms = new ArrayList<WSNameValue>(programs.size());
		for (NameValueModel nameValueModel : programs) {
			
			WSNameValue wsProgram = mapper.map(nameValueModel, WSNameValue.class);
			wsPrograms.add(wsProgram);
		}
		return wsPrograms;
	}
    
    
    /**
     * Lists course detail rows by academy location, program, batch, period or periods, section and
     * name.
     */
    @GET
	@Path("/findAllCourseByCriteria")
	@Consumes(MediaType.TEXT_PLAIN)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize(ROLE_COREERP)
	public List<WSCourseDetailAndDetailSeqId> findAllCourseByCriteria(@QueryParam("academyLocationId") Long academyLocationId,
			@QueryParam("programId") Long programId,
			@QueryParam("batchId") Long batchId,
			@QueryParam(PERIOD_ID) Long periodId,
			@QueryParam("sectionId") Long sectionId,@QueryParam("name") String name,@QueryParam("periodIds") String periodIds) {
		
		List<Long> periodIdss = new ArrayList<Long>();
		if (periodIds != null && !periodIds.trim().equalsIgnoreCase("")) {
			periodIdss = Arrays.asList(DAOUtil.toLongArray(periodIds));
		}
		
		List<CourseDetailAndDetailSeqIdModel> lists = programBatchCourseParamameterService.findAllCourseByCriteria(academyLocationId,programId,batchId,periodId,sectionId,name,periodIdss);
		List<WSCourseDetailAndDetailSeqId> resultList = new ArrayList<WSCourseDetailAndDetailSeqId>(lists.size());
		// Each model's value is copied into courseVariantName before mapping, so the WS result
		// carries it under that name.
		for (CourseDetailAndDetailSeqIdModel list : lists) {
			list.setCourseVariantName(list.getValue());
			WSCourseDetailAndDetailSeqId wsCourse = mapper.map(list, WSCourseDetailAndDetailSeqId.class);
			resultList.add(wsCourse);
		}
		return resultList;
	}
    
    /**
     * Converts the location list and passes every filter straight to the service.
     * StringUtils.isNotBlank treats whitespace-only input as absent.
     */
    @GET
	@Path("/findAllProgramByCourseId")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize(ROLE_COREERP)
	public List<NameValueModel> findAllProgramByCourseId(@QueryParam("academyLocationIds") String academyLocationIds,@QueryParam("courseId") Long courseId,
			@QueryParam("programName") String programName,@QueryParam("intakeYearId") Long intakeYearId,
			@QueryParam("academicTermId") Long academicTermId,
			@QueryParam("programCategoryId") Long programCategoryId) {
		List<Long> academyLocationIdList = new ArrayList<>();
		if (StringUtils.isNotBlank(academyLocationIds)) {
			academyLocationIdList = Arrays.asList(DAOUtil.toLongArray(academyLocationIds));
		}
		return programBatchCourseParamameterService.findAllProgramByCourseId(academyLocationIdList,courseId,programName,intakeYearId,academicTermId,programCategoryId);
	}
    
    /**
     * Same listing as findProgramBatchAllCoursesCode, except that courses without an id are left
     * out.
     */
    @GET
    @Path("/findProgramBatchAllCoursesCodeForExam")
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize(ROLE_COREERP)
    public List<WSNameValue> findProgramBatchAllCoursesCodeForExam(@QueryParam(BATCH_ID) Long batchId,
            @QueryParam(NAME) String name) {

        List<Course> courses = programBatchCourseParamameterService.findAllCousesOfProgaram(batchId,name);

        List<WSNameValue> wsNameValues = new ArrayList<>(courses.size());
        Set<Long> idList = academiaHelper.findAllAccessibleCoursesByCurrentAcademyLocation();
        for (Course course : courses) {
            WSNameValue wsNameValue = new WSNameValue();
            wsNameValue.setId(course.getId());
            wsNameValue.setCode(course.getCourseCodeName());
            wsNameValue.setValue(course.getSectionAtComponentLevel().toString());
            if (wsNameValue.getId() != null) {
            	   if (idList != null && idList.contains(course.getId())) {
                       wsNameValues.add(wsNameValue);
                   }
            }
         
        }
        return wsNameValues;
    }
    
    /**
     * Turns the rows for the listed variants into program, batch, period and section names, then
     * pages the whole list in memory with customPagination; page must be given, since
     * page.intValue() is called.
     */
    @GET
    @Path("/findParamByVariants")
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize(ROLE_COREERP)
    public GridData<WSCourseVariantList> findParamByVariants(@QueryParam("courseVariantIds") String courseVariantIds,
    		@QueryParam("page") Long page,
			@QueryParam("limit") int limit, 
			@QueryParam("sort") String sort) {
        List<Long> courseVariantIdList = Arrays.asList(DAOUtil.toLongArray(courseVariantIds));
		List<ProgramBatchCourseParam> programBatchCourseParams = programBatchCourseParamameterService.findSectionsByVariants(courseVariantIdList,false);
		List<WSCourseVariantList> VariantList = new ArrayList<>();
		for (ProgramBatchCourseParam param : programBatchCourseParams) {
			WSCourseVariantList record = new WSCourseVariantList();
			record.setProgramName(param.getBatch().getProgram().getProgramNameToBePrint());
			record.setBatch(param.getBatch().getBatchName());
			record.setProgramPeriod(param.getProgramBatchPeriodConfiguration().getPrintName());
			record.setSection(param.getSection().getSectionCode());
			VariantList.add(record);
		}
		Integer totalCount = VariantList.size();
		GridData<WSCourseVariantList> gridData = new GridData<WSCourseVariantList>();
		gridData=gridData.customPagination(page.intValue(),totalCount,VariantList,limit);
		return gridData;
	}
    
    /**
     * Keeps only programs whose id is accessible from the listed academy locations; a null result
     * from the helper keeps none.
     */
    @GET
	@Path("/findAllAccessibleProgramByCourseAndALs")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize(ROLE_COREERP)
	public List<WSNameValue> findAllAccessibleProgramByCourseAndALs(@QueryParam("academyLocationIds") String academyLocationIds,@QueryParam("courseId") Long courseId,
			@QueryParam("programName") String programName) {
		List<Long> academyLocationIdList = new ArrayList<>();
		if (StringUtils.isNotBlank(academyLocationIds)) {
			academyLocationIdList = Arrays.asList(DAOUtil.toLongArray(academyLocationIds));
		} 
		List<Long> idList = academiaHelper.findAllAccessibleProgramsByMultipleAcademyLocation(academyLocationIdList);
		List<NameValueModel> nameValueModelList = programBatchCourseParamameterService.findAllProgramByCourseId(academyLocationIdList,courseId,programName,null,null,null);
		List<WSNameValue> wsNameValueList = new ArrayList<>(nameValueModelList.size());
		for (NameValueModel nameValueModel : nameValueModelList) {

			WSNameValue wsProgram = mapper.map(nameValueModel, WSNameValue.class);
			if (idList != null && idList.contains(nameValueModel.getId())) {
				wsNameValueList.add(wsProgram);
			}
		}
		return wsNameValueList;
	}
    
    /**
     * Keeps only courses accessible from the current academy location; a null result from the
     * helper keeps none.
     */
    @GET
	@Path("/findAllCoursesByProgramAndOthers")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize(ROLE_COREERP)
	public List<WSNameValue> findAllCoursesByProgramAndOthers(@QueryParam("programId") Long programId,
			@QueryParam("batchId") Long batchId,@QueryParam("periodId") Long periodId,
			@QueryParam("name") String name) {
    	Set<Long> idList = academiaHelper.findAllAccessibleCoursesByCurrentAcademyLocation();
		List<NameValueModel> nameValueModelList = programBatchCourseParamameterService.findAllCoursesByProgramAndOthers(programId,batchId,periodId,name);
		List<WSNameValue> wsNameValueList = new ArrayList<>(nameValueModelList.size());
		for (NameValueModel nameValueModel : nameValueModelList) {

			WSNameValue wsProgram = mapper.map(nameValueModel, WSNameValue.class);
			if (idList != null && idList.contains(nameValueModel.getId())) {
				wsNameValueList.add(wsProgram);
			}
		}
		return wsNameValueList;
	}

    /**
     * Paged list of the courses a student admission can use for credit transfer, with pending
     * courses from the batch periods merged in. Paging criteria are sent only when period ids are
     * given; otherwise the service receives null criteria.
     */
    @GET
    @Path("/findAllAvailableAndOptedCourse")
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize(ROLE_COREERP)
    public GridData<WSTCCourseModel> findAllAvailableAndOptedCourse(@QueryParam("page") Long page,
                                                                    @QueryParam("limit") int limit,
                                                                    @QueryParam("sort") String sort,
                                                                    @QueryParam("batchId") Long batchId,
                                                                    @QueryParam("admissionId") Long admissionId, 
                                                                    @QueryParam("periodIds") String periodIds,
                                                                    @QueryParam("courseMarkGradeType") String courseMarkGradeType,
                                                                    @QueryParam("enrollmentStatus") String enrollmentStatus,
                                                                    @QueryParam("showMappedCoursesforCreditTransfer") Boolean showMappedCoursesforCreditTransfer) {
        // If sort mentions any of these field names, it is set to null before the criteria is
        // built.
        if (sort != null && (sort.contains("status") || sort.contains("marksObtained") || sort.contains("gradeObtained")
        		|| sort.contains("externalCourseCode") || sort.contains("externalCourseName") || sort.contains("externalCourseInstitute")
        		|| sort.contains("externalCourseMarks") || sort.contains("creditTypeId") || sort.contains("externalCourseGrade") || sort.contains("completionDate"))) {
            sort = null;
        }
        
        List<Long> periodIdList = new ArrayList<Long>();

        if (periodIds != null && !periodIds.isEmpty()) {
        	periodIdList = Arrays.asList(DAOUtil.toLongArray(periodIds));
        }
        
        DataListCriteria dataListCriteria = ResourceUtils.getDataListCriteria(sort, page, limit);

        List<WSTCCourseModel> courseModels = new ArrayList<WSTCCourseModel>();
        
        if(periodIdList != null && !periodIdList.isEmpty()) {
        	courseModels = programBatchCourseParamameterService.findAllAvailableAndOptedCourse(batchId, admissionId, dataListCriteria, periodIdList, courseMarkGradeType, enrollmentStatus);
        }else {
        	courseModels = programBatchCourseParamameterService.findAllAvailableAndOptedCourse(batchId, admissionId, null, periodIdList, courseMarkGradeType, enrollmentStatus);
        }
        List<WSTCCourseModel> pendingCourses = new ArrayList<>();
        // add the courses mapped to the batch periods that are not listed yet, marked as pending
        if((enrollmentStatus.equalsIgnoreCase("PENDING") || enrollmentStatus.equalsIgnoreCase("ALL")) && showMappedCoursesforCreditTransfer) {
	        // Reached only when enrollmentStatus is PENDING or ALL (any letter case) and the
	        // transfer flag is true; both parameters must be non-null. Courses mapped to the batch
	        // periods are marked PENDING with this admission id and appended when no returned
	        // course has the same courseId.
	        List<WSTCCourseModel> courses = programCoursePeriodService.findAllCourseByBatchIdAndPeriodId(batchId, periodIdList, admissionId);
	        pendingCourses = courses;
	        if(!courses.isEmpty()) {
	        	courses.stream().forEach(record -> {
	        		record.setStatus(TransferCreditsStatusEnum.PENDING);
	        		record.setAdmissionId(admissionId);
	        	});
	        	// The copy holds the list as it was before appending, so the duplicate test
	        	// compares only against service results, not against pending rows added in the
	        	// same pass.
	        	List<WSTCCourseModel> tempCourseModels = new ArrayList<>(courseModels);
	        	
	        	courseModels.addAll(courses.stream().filter(c -> tempCourseModels.stream().noneMatch(cm -> cm.getCourseId().equals(c.getCourseId()))).collect(Collectors.toList()));

        	}
        }
        
        // The total counts every matching course, including the pending courses added above.
        Long totalCount = (long) courseModels.size();
        // Example: 12 unpaged courses plus 5 pending ones, 2 of which share a courseId with them,
        // give 12 + 3 = 15. Without period ids, the total is simply the size of the merged list.
        if(periodIdList != null && !periodIdList.isEmpty()) {
        	List<WSTCCourseModel> allCourseModels = programBatchCourseParamameterService.findAllAvailableAndOptedCourse(batchId, admissionId, null, periodIdList, courseMarkGradeType, enrollmentStatus);
        	totalCount = allCourseModels.size() + pendingCourses.stream().filter(c -> allCourseModels.stream().noneMatch(cm -> cm.getCourseId().equals(c.getCourseId()))).count();
        }
        return new GridData<WSTCCourseModel>(page, totalCount, courseModels, limit);
    }
    
    /**
     * find all course by criteria.(only in basic detail.)
     */
    @GET
    @Path("/findAllCourseForEvaluationBasicDetail")
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize(ROLE_COREERP)
    public List<WSNameValue> findAllCourseForEvaluationBasicDetail(@QueryParam("academyLocationId") Long academyLocationId, 
		    		@QueryParam("qry") String qry, 
		    		@QueryParam("evalPlanId") Long evalPlanId,
		    		@QueryParam("isEdit") Boolean isEdit) {
    	// In edit mode the reply holds exactly one entry, the plan's primary course, looked up
    	// with the plan's first course id, or with null when the plan has no course.
    	if(isEdit != null && isEdit == true) {
    		List<NameValueModel> courseList = evaluationPlanService.findCourseByEvalPlanId(evalPlanId, null, null);
	    	Long courseId = null;
	        if(courseList != null && !courseList.isEmpty()){
	        	courseId = courseList.get(0).getId();
	        }
	        List<WSNameValue> list = new ArrayList<>();
	        WSNameValue eval = evaluationPlanCoursesService.findPrimaryCourseByPlanIdNew(evalPlanId, courseId);
	        list.add(eval);
	    	return list;
    	}
    	List<NameValueModel> list = programBatchCourseParamameterService.findAllCourseForEvaluationBasicDetail(qry, academyLocationId);
        Set<Long> idList = academiaHelper.findAllAccessibleCoursesByCurrentAcademyLocation();
        List<WSNameValue> values = new ArrayList<>(list.size());
        for (NameValueModel nameValueModel : list) {
            // A row passes when either its id or its second id is accessible from the current
            // academy location.
            if (idList.contains(nameValueModel.getId()) ||
                    idList.contains(nameValueModel.getSecondId())) {
                WSNameValue wsCourse = mapper.map(nameValueModel, WSNameValue.class);
                values.add(wsCourse);
            }
        }
        return values;
    }
    
    /**
     * Answers with the stored optional flag of the first row for the period section, or false when
     * there is no row; other rows are not consulted.
     */
    @GET
    @Path("/checkCourseOffering")
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize(ROLE_COREERP)
    // returns true or false
    public Boolean checkCourseOffering(
            @QueryParam("periodId") Long periodId,
            @QueryParam("sectionId") Long sectionId) {
    	List<Boolean> outputList = programBatchCourseParamameterService.findAllProgramBatchParamCourseDetails(periodId, sectionId);
        return outputList.isEmpty() ? false : outputList.get(0);
    }
    
    @GET
    @Path("getAcademicTermByCourseVariantAndFacultyId")
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize(ROLE_COREERP)
    public WSNameValueModel  getAcademicTermByCourseVariantAndFacultyId(@QueryParam("facultyId") Long facultyId,
    																@QueryParam("courseVariantId") Long courseVariantId,
    																@QueryParam("academyLocationId") Long academyLocationId ) {    	
    	// The academic term comes from the row's period configuration; when there is no row or no
    	// term, the response body is null.
    	ProgramBatchCourseParam academicTermByCourseVariant = programBatchCourseParamameterService.getAcademicTermByCourseVariant(facultyId,courseVariantId,academyLocationId);
    	AcademicTerm academicTerm=null; 
    	if(academicTermByCourseVariant!=null)
    	{
    		academicTerm=academicTermByCourseVariant.getProgramBatchPeriodConfiguration().getAcademicTerm();
    	}
    	
    	WSNameValueModel wsNameValueModel=null;
    	if(academicTerm!=null)
    			wsNameValueModel=mapper.map(academicTerm, WSNameValueModel.class);
		return  wsNameValueModel;
    }
    
    
    @POST
    @Path("/exportEnrollmentSummaryReport")
    @Produces("application/pdf")
    @Consumes(MediaType.APPLICATION_FORM_URLENCODED)
    @PreAuthorize(ROLE_COREERP)
    public Response exportEnrollmentSummaryReport(@FormParam("exportDocumentData") String exportDocumentDataString) throws JsonParseException, JsonMappingException, IOException {

        // The form field carries the export settings as JSON, read with Jackson; malformed JSON
        // raises the declared exceptions. The PDF bytes go out as an attachment named
        // userId_reportTitle.pdf, for example 15_Summary.pdf.
        ExportDocumentData exportDocumentData = new ObjectMapper().readValue(exportDocumentDataString, ExportDocumentData.class);

        byte[] pdfFile = programBatchCourseParamameterService.generateStudentEligibilityReport(exportDocumentData);
        ResponseBuilder responseBuilder = Response.ok(pdfFile);
        String filename = "attachment; filename=" + exportDocumentData.getUserId() + "_" + exportDocumentData.getReportTitle() + ".pdf";
        responseBuilder.header("Content-Disposition", filename);
        return responseBuilder.build();
    }
    
    @POST
    @Path("/mapFacaultysWithCourseVariant")
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize(ROLE_COREERP)
    public String mapFacaultysWithCourseVariant(List<WSAssignFacultysModel> wSAssignFacultysModels) throws ValidationException {

        String message = programBatchCourseFacultyService.mapFacaultysWithCourseVariant(wSAssignFacultysModels);
        // After the service reports SUCCESS, the faculty, alternate faculty and variant ids from
        // every entry are gathered into sets, so each id appears once in the event.
        if("SUCCESS".equals(message) && suCurriculumIntegrationEventsService.isCurriculumIntegrationEnabled())
		{
			Set<Long> facultySet= new HashSet<>();
			Set<Long> alternateFacultySet= new HashSet<>();
			Set<Long> courseVariantIds=new HashSet<>();
			
			
			for(WSAssignFacultysModel m :wSAssignFacultysModels) { 
				if(StringUtils.isNotBlank(m.getFacultyIds())) {
					// Ids are split on commas and parsed with Long.valueOf, so each piece must
					// contain digits only: "3,4" works, while "3, 4" throws NumberFormatException.
					for(String id : m.getFacultyIds().split(",")) {
						facultySet.add(Long.valueOf(id));
					}
				}
				if(StringUtils.isNotBlank(m.getAlternatFacultyIds())) {
					for(String id : m.getAlternatFacultyIds().split(",")) {
						alternateFacultySet.add(Long.valueOf(id));
					}
				}
				if(m.getCourseVariantId()!=null) {
					courseVariantIds.add(m.getCourseVariantId());
				}
			}
			List<Long> facultyIdsList= new ArrayList<>(facultySet);
			List<Long> alternateFacultyIdsList= new ArrayList<>(alternateFacultySet);
			List<Long> courseVariantIdsList= new ArrayList<>(courseVariantIds);

			suCurriculumIntegrationEventsService.createUpdateCourseVarinatDesignationSQSEvent(facultyIdsList, alternateFacultyIdsList,courseVariantIdsList, "COURSE_VARIANT_DESIGNATION_CREATED", "COURSE VARIANT DESIGNATION CREATED", null);
		}
        return message;
    }
    
    
    /**
     * POST form version of findParamCoursesAndVariantsByAcademicTermForDropDown. When no locations
     * are given, all accessible ones are used, and the full result is paged in memory with
     * customPagination.
     */
    @POST
    @Path("/findParamCoursesAndVariantsByAcademicTerm")
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize(ROLE_COREERP)
    public GridData<WSCourseVariantList> findParamCoursesAndVariantsByAcademicTerm(
    															@FormParam("academyLocationIds") String academyLocationIds,
    															@FormParam("page") Long page,
    															@FormParam("limit") int limit, 
    															@FormParam("sort") String sort,
																@FormParam("academicTermIds") String academicTermIds,
																@FormParam("courseIds") String courseIds,
																@FormParam("courseVariantName") String courseVariantName,
																@FormParam("courseName") String courseName
    		
    		) {
    	Integer totalCount = 0;	
    	List<Long> acaademyLocationIdList = new ArrayList<>();
		List<Long> acaademicTermIdList = new ArrayList<>();
		List<Long> courseIdList = new ArrayList<>();
		if (academyLocationIds != null && !academyLocationIds.equalsIgnoreCase("")) {
			acaademyLocationIdList = Arrays.asList(DAOUtil.toLongArray(academyLocationIds));
		} 
		if (acaademyLocationIdList.isEmpty()) {
			acaademyLocationIdList.addAll(academiaHelper.getAllAccesibleAcademyLocations());
		}
		if (academicTermIds != null && !academicTermIds.equalsIgnoreCase("")) {
			acaademicTermIdList = Arrays.asList(DAOUtil.toLongArray(academicTermIds));
		}
		if (courseIds != null && !courseIds.equalsIgnoreCase("")) {
			courseIdList = Arrays.asList(DAOUtil.toLongArray(courseIds));
		}
		
		List<WSCourseVariantList> variantList=programBatchCourseParamameterService.findParamCoursesAndVariantsByAcademicTerm(acaademyLocationIdList,acaademicTermIdList,courseIdList,courseVariantName,courseName);
		if(variantList!=null)
			totalCount = variantList.size();
	
		GridData<WSCourseVariantList> gridData = new GridData<WSCourseVariantList>();
		gridData=gridData.customPagination(page.intValue(),totalCount,variantList,limit);
		return gridData;
	}
    
    /**
     * Batch ids come from the comma list and are empty when it is absent; academic term, faculty,
     * batches and name go to the service.
     */
    @GET
    @Path("/findAllCoursesByAcademicTermAndFaculty")
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize(ROLE_COREERP)
    public List<Map> findAllCoursesByAcademicTermAndFaculty(@QueryParam("facultyId")  Long facultyId,
    										@QueryParam("academicTermId")  Long academicTermId,
    										@QueryParam("batchIds") String  batchIds,
    										@QueryParam("name") String  name) {
    	
    	
    	List<Long> batchIdList = new ArrayList<Long>();
    	if (batchIds != null && !batchIds.equalsIgnoreCase("")) {
    		batchIdList = Arrays.asList(DAOUtil.toLongArray(batchIds));
     	}
        return programBatchCourseParamameterService.findAllCoursesByAcademicTermAndFaculty(academicTermId, facultyId, batchIdList,name);
    }

    @GET
    @Path("/findProgramBatchForPBSSessionTopicMapping")
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize(ROLE_COREERP)
    public List<WSNameValueModel> findProgramBatchForPBSSessionTopicMapping(
    		@QueryParam("academyLocationIds") String academyLocationIds,
    		@QueryParam("academicTermId") Long academicTermId,
    		@QueryParam("programName") String programName,
    		@QueryParam("facultyId") Long facultyId) {

        List<Long> academyLocationIdList = new ArrayList<>();
        // When no locations are given, the caller's logged-in academy location is used as the only
        // one.
        if(academyLocationIds!=null && !academyLocationIds.isEmpty())
        {
        	academyLocationIdList = Arrays.asList(DAOUtil.toLongArray(academyLocationIds));
        }
        else {
        	academyLocationIdList.add(academiaHelper.getLoggedInAcademyLocationId());
        }

        List<NameValueModel> records = programBatchCourseParamameterService.findProgramBatchForPBSSessionTopicMapping(academyLocationIdList,academicTermId,programName,facultyId);
        List<WSNameValueModel> returnList = new ArrayList<>(records.size());

        for (NameValueModel record : records) {
        	returnList.add(mapper.map(record, WSNameValueModel.class));
        }

        return returnList;
    }

    /**
     * The query parameter named periodId carries a comma list of period ids here, parsed the same
     * way as batchIds.
     */
    @GET
    @Path("/findAllCoursesForPBSSessionTopicMapping")
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize(ROLE_COREERP)
    public List<Map> findAllCoursesForPBSSessionTopicMapping(@QueryParam("academicTermId")  Long academicTermId,
    										@QueryParam("batchIds") String  batchIds,
    										@QueryParam("periodId") String  periodIds,
    										@QueryParam("facultyId") Long facultyId,
    										@QueryParam("name") String  name) {
    	
    	
    	List<Long> batchIdList = new ArrayList<Long>();
    	if (batchIds != null && !batchIds.equalsIgnoreCase("")) {
    		batchIdList = Arrays.asList(DAOUtil.toLongArray(batchIds));
     	}
    	
    	List<Long> periodIdList = new ArrayList<Long>();
    	if (periodIds != null && !periodIds.equalsIgnoreCase("")) {
    		periodIdList = Arrays.asList(DAOUtil.toLongArray(periodIds));
     	}
    	
        return programBatchCourseParamameterService.findAllCoursesForPBSSessionTopicMapping(academicTermId, batchIdList, periodIdList,facultyId, name);
    }
    
    /**
     * Periods for the academic term, batches and faculty, mapped one to one to WSNameValueModel; a
     * missing or empty batchIds gives an empty list.
     */
    @GET
    @Path("/findAllPeriodsForPBSSessionTopicMapping")
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize(ROLE_COREERP)
    public List<WSNameValueModel> findAllPeriodsForPBSSessionTopicMapping(@QueryParam("academicTermId") Long academicTermId, @QueryParam("batchIds") String batchIds, @QueryParam("facultyId") Long facultyId) {
    	List<Long> batchIdList = new ArrayList<>();
    	
    	if(batchIds != null && !batchIds.isEmpty())
    	batchIdList = Arrays.asList(DAOUtil.toLongArray(batchIds));

        List<NameValueModel> records = programBatchCourseParamameterService.findAllPeriodsForPBSSessionTopicMapping(academicTermId,batchIdList, facultyId);
        List<WSNameValueModel> returnList = new ArrayList<>(records.size());

        for (NameValueModel period : records) {
        	returnList.add(mapper.map(period, WSNameValueModel.class));
        }

        return returnList;
    }
    
    /**
     * Sections in which the given courses are parameterized within the given batches and periods,
     * narrowed by qry and programType; a missing or empty id string becomes an empty list.
     */
    @GET
    @Path("/findParameterizedCourseSections")
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    @PreAuthorize(ROLE_COREERP)
    public List<WSNameValue> findParameterizedCourseSections(
    														@QueryParam("batchIds") String batchIds,
															@QueryParam("periodIds") String periodIds,
															@QueryParam("courseIds") String courseIds,
															@QueryParam("qry") String qry,
															@QueryParam("programType") String programType) {
        
    	List<Long> batchIdList = new ArrayList<>();
    	List<Long> periodIdList = new ArrayList<>();
    	List<Long> courseIdList = new ArrayList<>();
		if (batchIds != null && !batchIds.equalsIgnoreCase("")) {
			batchIdList = Arrays.asList(DAOUtil.toLongArray(batchIds));
		}

		if (periodIds != null && !periodIds.equalsIgnoreCase("")) {
			periodIdList = Arrays.asList(DAOUtil.toLongArray(periodIds));
		}

		if (courseIds != null && !courseIds.equalsIgnoreCase("")) {
			courseIdList = Arrays.asList(DAOUtil.toLongArray(courseIds));
		}
		
		List<NameValueModel> sections = programBatchCourseParamameterService.findParameterizedCourseSections(batchIdList, periodIdList, courseIdList, qry, programType);
		
		List<WSNameValue> nameValues = new ArrayList<>();
		for (NameValueModel section : sections) {
			nameValues.add(mapper.map(section, WSNameValue.class));
		}
		return nameValues;
		
    }
    
    /**
     * Bulk update of five course fields on parameterization rows. Entries are keyed by paramId, so
     * for a repeated paramId the last entry wins. Ids with no stored row are ignored, and
     * updateAll runs only when something matched. The reply is "success" in lower case whatever
     * happened.
     */
    @POST
    @Path("/updateParameterizedCourseInformation")
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize(ROLE_COREERP)
    public String updateParameterizedCourseInformation(List<WSParameterCourseInformation> wsParameterCourseInformations) {
    
    	Map<Long, WSParameterCourseInformation> parameterCourseMap = new HashMap<Long, WSParameterCourseInformation>();
    	if (wsParameterCourseInformations != null)
			wsParameterCourseInformations.stream().forEach(map -> parameterCourseMap.put(map.getParamId(), map));
		
    	if(!parameterCourseMap.isEmpty()) {
    		List<Long> paramIds = new ArrayList<Long>(parameterCourseMap.keySet());
    		List<ProgramBatchCourseParam> updatedList = new ArrayList<>();
			List<ProgramBatchCourseParam> programBatchCourseParams = programBatchCourseParamameterService.findEntityInstanceByIds(paramIds);
			if(programBatchCourseParams != null && !programBatchCourseParams.isEmpty()) {
				programBatchCourseParams.stream().forEach(paramMap -> {
					if(parameterCourseMap.containsKey(paramMap.getId())) {
						WSParameterCourseInformation wsParameterCourseInformation = parameterCourseMap.get(paramMap.getId());
						paramMap.setCourseCredits(wsParameterCourseInformation.getCourseCredits());
						paramMap.setCourseMarksGrades(wsParameterCourseInformation.getCourseMarksGrades());
						paramMap.setCourseCutOff(wsParameterCourseInformation.getCourseCutOff());
						paramMap.setCourseMaxMark(wsParameterCourseInformation.getCourseMaxMark());
						paramMap.setCourseGradeType(wsParameterCourseInformation.getCourseGradeType());
						updatedList.add(paramMap);
					}
				});
				
				if(!updatedList.isEmpty()) {
					programBatchCourseParamameterService.updateAll(updatedList);
				}
			}
    	}
    	return "success";
    }
    
    /**
     * Passes the course id straight to the service and returns its modules.
     */
    @GET
    @Path("/findSucceedingProgramCourseByCourseId")
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    @PreAuthorize(ROLE_COREERP)
    public List<WSModule> findSucceedingProgramCourseByCourseId(@QueryParam("courseId") Long courseId){
    	return programBatchCourseParamameterService.findSucceedingProgramCourseByCourseId(courseId);
    }
    
    @GET
    @javax.ws.rs.Path("/getCourseVariantList")
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')  or hasAuthority('PUBLIC')")
    @ApiOperation(value = "Find by criteria", response = CourseVariantIntegrationModel.class, responseContainer = "List")
    public Set<CourseVariantIntegrationModel> getVariantList(@ApiParam(value = "Course Code") @QueryParam("courseCode") String courseCode,
                                                             @ApiParam(value = "Program Intake Period Id") @QueryParam("programIntakePeriodId") Long programIntakePeriodId,
                                                             @ApiParam(value = "Intake Year") @QueryParam("intakeYear") String intakeYear) {
    
        // When course code, intake period (null or 0) and intake year are all missing, an empty
        // set is returned without a query. A null service result is also turned into an empty set,
        // so the reply is never null.
        if (StringUtils.isBlank(courseCode) && (programIntakePeriodId == null || programIntakePeriodId == 0) && StringUtils.isBlank(intakeYear)) {
            return new HashSet<>();
        }
        
        Set<CourseVariantIntegrationModel> list = programBatchCourseParamameterService.getCourseVariantList(courseCode, programIntakePeriodId, intakeYear);
        
        if (list == null || list.isEmpty())
            list = new HashSet<>();
        
        return list;
    }
    
    @GET
    @Path("/findAdditionalCourses")
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    @PreAuthorize(ROLE_COREERP)
    public List<WSAdditionalCourse> findAdditionalCourses(@QueryParam("periodIds") String periods, 
    												@QueryParam("periodId") Long periodId, 
    												@QueryParam("qry") String qry,
    												@QueryParam("admissionId") Long admissionId,
    												@QueryParam("page") Long page,
    												@QueryParam("limit") int limit, 
    												@QueryParam("sort") String sort,
    												@QueryParam("isRequestEditable") Boolean isRequestEditable) {
    	// periodIds arrives as a string and becomes a list through
    	// DAOUtil.StringConvertToListValues; paging and sorting are left to the service.
    	List<Long> periodIds = DAOUtil.StringConvertToListValues(periods);
		return programBatchCourseParamameterService.findAdditionalCourses(periodIds, periodId, qry, admissionId, page, limit, sort, isRequestEditable);
	}
    
    /**
     * The query parameter named academyLocationId holds a comma list of location ids. Each missing
     * or empty id string becomes an empty list before the service call.
     */
    @GET
    @Path("/getAllParameterisedCoursesForSectionTransfer")
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize(ROLE_COREERP)
    public List<Map> getAllParameterisedCoursesForSectionTransfer(@QueryParam("batchIds") String batchIds,
                                                          @QueryParam("periodIds") String periodIds,
                                                          @QueryParam("sectionType") String sectionType,
                                                          @QueryParam("academicTermId") Long academicTermId,
                                                          @QueryParam("name") String name,
                                                          @QueryParam("academyLocationId") String academyLocationIds,
                                                          @QueryParam("programIds") String programIds) {


        List<Long> academyLocationIdList = new ArrayList<>();
        List<Long> programIdsList = new ArrayList<>();
        List<Long> batchIdsList = new ArrayList<>();
        List<Long> periodIdList = new ArrayList<>();
        List<Map> courseList = new ArrayList<>();
        if (academyLocationIds != null && !academyLocationIds.equalsIgnoreCase("")) {
            academyLocationIdList = Arrays.asList(DAOUtil.toLongArray(academyLocationIds));
        }
        if (programIds != null && !programIds.equalsIgnoreCase("")) {
        	programIdsList = Arrays.asList(DAOUtil.toLongArray(programIds));
        }
        
        if (batchIds != null && !batchIds.equalsIgnoreCase("")) {
        	batchIdsList = Arrays.asList(DAOUtil.toLongArray(batchIds));
        }
        
        if (periodIds != null && !periodIds.equalsIgnoreCase("")) {
        	periodIdList = Arrays.asList(DAOUtil.toLongArray(periodIds));
        }
    
        courseList = programBatchCourseParamameterService.getAllParameterisedCoursesForSectionTransfer(programIdsList, batchIdsList, periodIdList, sectionType, name , academicTermId, academyLocationIdList);	
        
        return courseList;
    }
    
    @GET
	@Path("/findCoursesByPeriodBatchAndProgram")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@PreAuthorize(ROLE_COREERP)
	public List<NameValueModel> findCoursesByPeriodBatchAndProgram(@QueryParam(BATCH_ID) Long batchId, @QueryParam("programId") Long programId,
																	@QueryParam("academyLocationId") Long academyLocationId, 
																	@QueryParam("periodId") Long periodId,
																	@QueryParam("courseName") String courseName) {
		// periodId is passed before programId, following the service's argument order rather than
		// the query's.
		return programBatchCourseParamameterService.findCoursesByPeriodBatchAndProgram(batchId, periodId, programId, academyLocationId, courseName);
	} 
    
    @GET
    @Path("/findAdditionalCoursesForQuotation")
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    @PreAuthorize(ROLE_COREERP + " OR hasAuthority('PUBLIC')")
    public Collection<IdValueOtherLangModel> findAdditionalCoursesForQuotation(@QueryParam("academicTermId") Long academicTermId, 
    												@QueryParam("periodYearId") Long periodYearId, 
    												@QueryParam("batchId") Long batchId,
    												@QueryParam("programId") Long programId,
    												@QueryParam("name") String name) {
    	DropDown moduleConfigAvail = dropDownService.getValDetailByType("Quotation_Next_Year_Fees_Config_Available");
		
    	//get academic term
    	Map<String, Object> academicTermIdMap = academicTermService.findCurrentAcademicTerm();

        // When the Quotation_Next_Year_Fees_Config_Available drop-down value is "No" and a current
        // academic term exists, a requested term other than the current one is replaced by the
        // current term. Example: requested 7 with current 9 lists the courses of term 9;
        // requesting 9, or a value of "Yes", keeps the requested term.
        if (moduleConfigAvail != null && "No".equals(moduleConfigAvail.getValue()) && academicTermIdMap !=null 
				&& academicTermIdMap.get("id") !=null) {
        	// String.valueOf followed by Long.parseLong accepts the id whether the map holds it as
        	// an Integer, a Long or digit text.
        	Long academicTermIdFromMap = Long.parseLong(String.valueOf( academicTermIdMap.get("id")));
			if(!(academicTermId.equals(academicTermIdFromMap))) {
				return programBatchCourseParamameterService.findAdditionalCoursesForQuotation(academicTermIdFromMap, periodYearId, batchId, programId, name);
			}
		}
    	
		return programBatchCourseParamameterService.findAdditionalCoursesForQuotation(academicTermId, periodYearId, batchId, programId, name);
	}
    
    /**
     * GET version of findParamCoursesAndVariantsByAcademicTerm using query parameters; page must
     * be given, since page.intValue() is called.
     */
    @GET
    @Path("/findParamCoursesAndVariantsByAcademicTermForDropDown")
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize(ROLE_COREERP)
    public GridData<WSCourseVariantList> findParamCoursesAndVariantsByAcademicTermForDropDown(
    															@QueryParam("academyLocationIds") String academyLocationIds,
    															@QueryParam("page") Long page,
    															@QueryParam("limit") int limit, 
    															@QueryParam("sort") String sort,
																@QueryParam("academicTermIds") String academicTermIds,
																@QueryParam("courseIds") String courseIds,
																@QueryParam("courseVariantName") String courseVariantName,
																@QueryParam("courseName") String courseName
    		
    		) {
    	Integer totalCount = 0;	
    	List<Long> acaademyLocationIdList = new ArrayList<>();
		List<Long> acaademicTermIdList = new ArrayList<>();
		List<Long> courseIdList = new ArrayList<>();
		if (academyLocationIds != null && !academyLocationIds.equalsIgnoreCase("")) {
			acaademyLocationIdList = Arrays.asList(DAOUtil.toLongArray(academyLocationIds));
		} 
		if (acaademyLocationIdList.isEmpty()) {
			acaademyLocationIdList.addAll(academiaHelper.getAllAccesibleAcademyLocations());
		}
		if (academicTermIds != null && !academicTermIds.equalsIgnoreCase("")) {
			acaademicTermIdList = Arrays.asList(DAOUtil.toLongArray(academicTermIds));
		}
		if (courseIds != null && !courseIds.equalsIgnoreCase("")) {
			courseIdList = Arrays.asList(DAOUtil.toLongArray(courseIds));
		}
		
		List<WSCourseVariantList> variantList=programBatchCourseParamameterService.findParamCoursesAndVariantsByAcademicTerm(acaademyLocationIdList,acaademicTermIdList,courseIdList,courseVariantName,courseName);
		if(variantList!=null)
			totalCount = variantList.size();
	
		GridData<WSCourseVariantList> gridData = new GridData<WSCourseVariantList>();
		gridData=gridData.customPagination(page.intValue(),totalCount,variantList,limit);
		return gridData;
	}
    
    @POST
    @Path("/findAllCoursesByFacultyAndAcademicTerm")
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP') OR hasAuthority('PUBLIC')")
    public List<WSCourseIdCodeName> findAllCoursesByFacultyAndAcademicTerm(WSLCDCourseVariantModel wsLCDCourseVariantModel) {
    	// Wildcards are stripped from the name before searching, and each id string is converted
    	// only when it is non-null and not empty.
    	String name = StringUtility.removeWildcard(wsLCDCourseVariantModel.getName());
    	
    	List<Long> facultyList = new ArrayList<>();
    	List<Long> batchIds = new ArrayList<>();
    	List<Long> periodIds = new ArrayList<>();
    	List<Long> academicTermIdsList = new ArrayList<>();
    	
    	if (wsLCDCourseVariantModel.getFacultyIds() != null && !wsLCDCourseVariantModel.getFacultyIds().equals("")) {
    		facultyList= Arrays.asList(DAOUtil.toLongArray(wsLCDCourseVariantModel.getFacultyIds()));
    	}
    	if (wsLCDCourseVariantModel.getBatchIds() != null && !wsLCDCourseVariantModel.getBatchIds().equals("")) {
    		batchIds = Arrays.asList(DAOUtil.toLongArray(wsLCDCourseVariantModel.getBatchIds()));
    	}
    	if (wsLCDCourseVariantModel.getPeriodIds() != null && !wsLCDCourseVariantModel.getPeriodIds().equals("")) {
    		periodIds = Arrays.asList(DAOUtil.toLongArray(wsLCDCourseVariantModel.getPeriodIds()));
    	}
    	if (wsLCDCourseVariantModel.getAcademicTermIds() != null && !wsLCDCourseVariantModel.getAcademicTermIds().equals("")) {
    		academicTermIdsList = Arrays.asList(DAOUtil.toLongArray(wsLCDCourseVariantModel.getAcademicTermIds()));
    	}
    	return programBatchCourseParamameterService.findAllCoursesByFacultyAndAcademicTerm(wsLCDCourseVariantModel.getAcademicTermId(),wsLCDCourseVariantModel.getAlId(), facultyList, name, batchIds, periodIds, academicTermIdsList);
    }
    
    @GET
    @Path("/findLecturerCostDefGridData")
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize(ROLE_COREERP)
    public GridData<WSLecturerCostingDefModel> findLecturerCostDefGridData( @QueryParam("alId") Long alId,
    															@QueryParam("page") Long page,
    															@QueryParam("limit") int limit, 
    															@QueryParam("sort") String sort,
																@QueryParam("academicTermId") Long academicTermId,
																@QueryParam("facultyIds") String facultyIds,
																@QueryParam("courseIds") String courseIds,
																@QueryParam("courseVariantIds") String courseVariantIds,
																@QueryParam("batchIds") String batchIds,
																@QueryParam("periodIds") String periodIds
    		){
    	Integer totalCount = 0;	
    	List<Long> facultyIdList = new ArrayList<>();
		List<Long> courseIdList = new ArrayList<>();
		List<Long> courseVariantIdList = new ArrayList<>();
		List<Long> batchIdList = new ArrayList<>();
		List<Long> periodIdList = new ArrayList<Long>();
		if (facultyIds != null && !facultyIds.equalsIgnoreCase("")) {
			facultyIdList = Arrays.asList(DAOUtil.toLongArray(facultyIds));
		}
		if (courseIds != null && !courseIds.equalsIgnoreCase("")) {
			courseIdList = Arrays.asList(DAOUtil.toLongArray(courseIds));
		}
		if (courseVariantIds != null && !courseVariantIds.equalsIgnoreCase("")) {
			courseVariantIdList = Arrays.asList(DAOUtil.toLongArray(courseVariantIds));
		}
		if (batchIds != null && !batchIds.equalsIgnoreCase("")) {
			batchIdList = Arrays.asList(DAOUtil.toLongArray(batchIds));
		}
		if (periodIds != null && !periodIds.equalsIgnoreCase("")) {
			periodIdList = Arrays.asList(DAOUtil.toLongArray(periodIds));
		}
		List<WSLecturerCostingDefModel> findLecturerCostDefGridData = programBatchCourseParamameterService.findLecturerCostDefGridData(alId,academicTermId,facultyIdList,courseIdList,courseVariantIdList,batchIdList,periodIdList);
		// Each row is flagged with whether any cost detail exists for its row id, academic term,
		// variant and faculty.
		findLecturerCostDefGridData.stream().forEach(model ->{
			List<WSLeturerCostDtlsModel> lecturerCostDtlsList = courseLecturerCostDtlsService.findCostDetailsByParamAcademicTermAndVariantAndFacultyId(model.getId(),model.getAcademicTermId(),model.getCourseVariantId(),model.getFacultyId());
			if(lecturerCostDtlsList.isEmpty()) {
				model.setIsCostDtlsPresent(false);
			}else {
				model.setIsCostDtlsPresent(true);
			}
		});
		// totalCount counts distinct row ids, while the full list is handed to customPagination.
		// Example: rows with ids 4, 4 and 6 give a total of 2 over three rows.
		if(findLecturerCostDefGridData!=null)
			totalCount = (int)findLecturerCostDefGridData.stream().map(WSBaseEntity::getId).distinct().count();
	
		GridData<WSLecturerCostingDefModel> gridData = new GridData<WSLecturerCostingDefModel>();
		gridData=gridData.customPagination(page.intValue(),totalCount,findLecturerCostDefGridData,limit);
		return gridData;
    	
    }
    
    @POST
	@Path("/updateCourseStatus")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize(ROLE_COREERP)
	public String updateCourseStatus(WSProgramBatchCourseParam wsProgramBatchCourseParam) throws ValidationException {
		// Maps the request and returns the service's status string unchanged.
		ProgramBatchCourseParam programBatchCourseParam = mapper.map(wsProgramBatchCourseParam, ProgramBatchCourseParam.class);
		return programBatchCourseParamameterService.updateCourseStatus(programBatchCourseParam);
		
	}
    
    /**
     * find all course by criteria.
     */
    @GET
    @Path("/findAllCourseByPlanRankForSP")
    @Consumes(MediaType.TEXT_PLAIN)
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize(ROLE_COREERP)
    public List<WSCourseDetailAndDetailSeqId> findAllCourseByPlanRankForSP(@QueryParam("academyLocationId") Long academyLocationId,
            @QueryParam("programId") Long programId,
            @QueryParam("batchId") Long batchId,
            @QueryParam(PERIOD_ID) Long periodId,
            @QueryParam("sectionId") Long sectionId, @QueryParam("name") String name,
            @QueryParam("periodIds") String periodIds, @QueryParam(STUDENT_ID) Long studentId) {

        // Same shaping as findAllCourseByCriteria, except that the rows come from
        // EvaluationPlanRankService and are also narrowed by studentId.
        List<Long> periodIdss = new ArrayList<Long>();
        if (periodIds != null && !periodIds.trim().equalsIgnoreCase("")) {
            periodIdss = Arrays.asList(DAOUtil.toLongArray(periodIds));
        }

        List<CourseDetailAndDetailSeqIdModel> lists = evaluationPlanRankService.findAllCourseByPlanRankForSP(academyLocationId, programId, batchId, periodId, sectionId, name, periodIdss, studentId);
        List<WSCourseDetailAndDetailSeqId> resultList = new ArrayList<>(lists.size());
        for (CourseDetailAndDetailSeqIdModel list : lists) {
        	  list.setCourseVariantName(list.getValue());
            WSCourseDetailAndDetailSeqId wsCourse = mapper.map(list, WSCourseDetailAndDetailSeqId.class);
            resultList.add(wsCourse);
        }
        return resultList;
    }
	
}
