/*
 * Exposes HTTP endpoints under /programBatchCourseFaculty for reading and changing which faculty
 * are assigned to courses, variants, sections and periods. Each endpoint turns its query
 * parameters or JSON body into ids, often by parsing comma-separated strings, and passes them to
 * ProgramBatchCourseFacultyService. Returned rows, which are maps, entities or models, are turned
 * into WSNameValue pairs, SessionModel lists or GridData pages. This is done either through the
 * Dozer mapper or by hand, with labels built as "code / name". Both delete endpoints raise a
 * curriculum-integration delete event before removing records, when that integration is enabled.
 * The class keeps no state beyond its injected collaborators.
 */
package in.oblaro.academia.server.rs;

import com.wordnik.swagger.annotations.ApiOperation;
import com.wordnik.swagger.annotations.ApiParam;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.model.GridData;
import in.oblaro.academia.common.wsentity.WSAssignFaculty;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.common.wsentity.WSPostMethodModel;
import in.oblaro.academia.server.entity.Course;
import in.oblaro.academia.server.entity.CourseVariant;
import in.oblaro.academia.server.entity.ProgramBatchCourseFaculty;
import in.oblaro.academia.server.exception.ValidationException;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.model.CourseDesignationIntegrationModel;
import in.oblaro.academia.server.model.FacultyDetailViewReportModel;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.model.SessionModel;
import in.oblaro.academia.server.service.CourseService;
import in.oblaro.academia.server.service.CourseVariantService;
import in.oblaro.academia.server.service.ProgramBatchCourseFacultyService;
import in.oblaro.academia.server.service.SUCurriculumIntegrationEventsService;
import in.oblaro.academia.server.util.DAOUtil;
import in.oblaro.academia.server.util.ResourceUtils;
import in.oblaro.academia.server.util.StringUtility;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.ws.rs.Consumes;
import javax.ws.rs.DELETE;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;

import org.apache.commons.lang.StringUtils;
import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

/**
 * Registered as a Spring component so the injected services are wired in; every endpoint checks
 * the caller's authority before running.
 */
@Component
@Path("/programBatchCourseFaculty")
public class ProgramBatchCourseFacultyResource {

	/**
	 * Shared name for the faculty id, used both as a query parameter name and as a key when
	 * reading service result maps.
	 */
	private static final String FACULTY_ID = "facultyId";
	/**
	 * Map key for the alternate faculty's display name in the rows returned by
	 * getParameterizedFaculties.
	 */
	private static final String ALTERNATE_FACULTY_PRINT_NAME = "alternateFacultyPrintName";
	/**
	 * Map key for the alternate faculty's code in service result rows; public so other classes can
	 * use the same key.
	 */
	public static final String ALTERNATE_FACULTY_CODE = "alternateFacultyCode";
	/**
	 * Used as a query parameter name by several endpoints and as a map key for the alternate
	 * faculty id in service result rows.
	 */
	public static final String ALTERNATE_FACULTY_ID = "alternateFacultyId";

	@Autowired
	private ProgramBatchCourseFacultyService programBatchCourseFacultyService;

	@Autowired
	private DozerBeanMapper mapper;

	@Autowired
	private CourseService courseService;

	@Autowired
	private AcademiaHelper academiaHelper;
	/**
	 * Package-private, unlike the other injected fields, and not read by any method shown here.
	 */
	@Autowired
	CourseVariantService courseVariantService;

	/**
	 * Consulted by both delete endpoints, which raise a delete event before any rows are removed.
	 */
	@Autowired
	private SUCurriculumIntegrationEventsService suCurriculumIntegrationEventsService;

	@GET
	@Path("/findAllFacultiesByCourseId")
	@Produces("application/json")
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSNameValue> findAllFacultiesByCourseId(@QueryParam("sectionId") Long sectionId, @QueryParam(FACULTY_ID) Long facultyId,
														@QueryParam("courseId") Long courseId, @QueryParam("periodId") Long periodId,
														@QueryParam("componentId") Long componentId, @QueryParam("codeOrName") String codeOrName, @QueryParam("academyLocationIds") String academyLocationIds,
														@QueryParam("isAlternativeFaculty") Boolean isAlternativeFaculty, @QueryParam("courseVariantId") Long courseVariantId, @QueryParam("intakeYearId") Long intakeYearId,
														@QueryParam("academicTermId") Long academicTermId, @QueryParam("programId") Long programId) {
		// Filled either from the request or from the caller's own academy location, so the service
		// always receives at least one location.
		List<Long> academyLocationIdList;
		// A null or empty academyLocationIds string falls back to the logged-in user's academy
		// location; only a non-empty string is parsed into ids.
		if (academyLocationIds != null && !academyLocationIds.equalsIgnoreCase("")) {
			academyLocationIdList = Arrays.asList(DAOUtil.toLongArray(academyLocationIds));
		} else {
			// Fallback scope: a single-element list holding the logged-in academy location.
			academyLocationIdList = Collections.singletonList(academiaHelper.getLoggedInAcademyLocationId());
		}
		// The remaining filters are passed through unchanged, and any of them may be null; only
		// the location list is prepared here.
		return programBatchCourseFacultyService.findAllFacultiesByPeriodIdOptimized(sectionId, courseId, periodId, facultyId,
				componentId, codeOrName, academyLocationIdList, isAlternativeFaculty, courseVariantId, intakeYearId, academicTermId, programId);
	}


	@POST
	@Path("/create")
	@Consumes("application/json")
	@Produces("application/json")
	@PreAuthorize("hasAuthority('COREERP')")
	public Long create(WSAssignFaculty wSAssignFaculty) throws ValidationException {
		// Dozer copies the matching properties of the web entity onto a new
		// ProgramBatchCourseFaculty; the service's create returns the new record's id.
		ProgramBatchCourseFaculty programBatchCourseFaculty = mapper.map(wSAssignFaculty, ProgramBatchCourseFaculty.class);
		return programBatchCourseFacultyService.create(programBatchCourseFaculty);
	}

	@POST
	@Path("/update")
	@Consumes("application/json")
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "Update Record", response = String.class)
	public String update(List<WSAssignFaculty> wsHostelAttendance) {
		// Reused across iterations and holds the stored record for the current list element.
		ProgramBatchCourseFaculty programBatchCourseFacultytechinghour = null;
		// Each element supplies only an id and a teaching hour; every other field of the stored
		// record is left as it is.
		for (WSAssignFaculty ProgramBatchfculty : wsHostelAttendance) {
			// The record is loaded by id, so an element whose id matches nothing is skipped
			// without error.
			programBatchCourseFacultytechinghour = programBatchCourseFacultyService.findById(ProgramBatchfculty.getId());
			if (programBatchCourseFacultytechinghour != null) {
				// The stored teaching hour always ends up equal to the submitted one, so a request
				// without a teaching hour clears the stored value to null.
				if (ProgramBatchfculty.getTeachinghour() != null) {
					programBatchCourseFacultytechinghour.setTeachingHour(ProgramBatchfculty.getTeachinghour());
				} else {
					programBatchCourseFacultytechinghour.setTeachingHour(null);
				}
				// Each record is saved on its own in list order; a failure partway leaves the
				// earlier records already updated.
				programBatchCourseFacultyService.update(programBatchCourseFacultytechinghour);
			}

		}
		// The same fixed status text is returned however many elements were found or skipped.
		return "DATA_UPDATE";

	}

	@DELETE
	@Path("/delete")
	@PreAuthorize("hasAuthority('COREERP')")
	public void delete(@QueryParam("id") Long id) {
		// Curriculum integration: raise the delete event before removing the record
		if (suCurriculumIntegrationEventsService.isCurriculumIntegrationEnabled()) {
			// The event is sent with the single id and a null id list; deleteByCourseVariantId
			// uses the opposite form.
			suCurriculumIntegrationEventsService.deleteCourseVarinatDesignationSQSEvent(id, null);
		}
		// Runs after the integration event, so the event is raised while the record still exists.
		programBatchCourseFacultyService.delete(id);
	}




	@GET
	@Path("/getAllFacultiesByCourseAndPeriodId")
	@Consumes("text/plain")
	@Produces("application/json")
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSNameValue> findAllFacultiesByCourseAndPeriodId(@QueryParam("componentId") Long componentId, @QueryParam("periodId") Long periodId,
																 @QueryParam("courseId") Long courseId, @QueryParam("codeOrName") String codeOrName) {

		// Each returned map is expected to hold "id", "code" and "printName" entries.
		List<Map> batchCourseFaculties = programBatchCourseFacultyService.findAllFacultiesByCourseAndPeriodId(componentId, periodId,
				courseId, codeOrName);
		// Sized to the row count because every row becomes exactly one entry.
		List<WSNameValue> list = new ArrayList<WSNameValue>(batchCourseFaculties.size());

		for (Map batchCourseParam : batchCourseFaculties) {
			WSNameValue wsNameValue = new WSNameValue();
			// The id entry is cast to Long, so the service must put a Long there or a
			// ClassCastException is thrown.
			wsNameValue.setId((Long) (batchCourseParam.get("id")));
			// String concatenation is used for the label, so a row with code "F01" and printName
			// "A. Rao" becomes "F01 / A. Rao", and a missing entry appears as the text "null".
			wsNameValue.setValue(batchCourseParam.get("code") + " / " + batchCourseParam.get("printName"));
			list.add(wsNameValue);
		}
		return list;
	}


	@GET
	@Path("/getAllFacultiesByCourseVariantId")
	@Consumes("text/plain")
	@Produces("application/json")
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSNameValue> findAllFacultiesByCourseVariantId(@QueryParam("codeOrName") String codeOrName, @QueryParam("courseVariantId") Long courseVariantId) {

		// The third argument is fixed to null. The rows use "nameToBePrinted" rather than
		// "printName" for the display name.
		List<Map> batchCourseFaculties = programBatchCourseFacultyService.findAllFacultiesByCourseVariantId(codeOrName, courseVariantId, null);
		List<WSNameValue> list = new ArrayList<WSNameValue>(batchCourseFaculties.size());

		for (Map batchCourseParam : batchCourseFaculties) {
			WSNameValue wsNameValue = new WSNameValue();
			wsNameValue.setId((Long) (batchCourseParam.get("id")));
			// Builds the label as "code / nameToBePrinted", for example "F07 / R. Iyer".
			wsNameValue.setValue(batchCourseParam.get("code") + " / " + batchCourseParam.get("nameToBePrinted"));
			list.add(wsNameValue);
		}
		return list;
	}

	@GET
	@Path("/findFacultiesExceptPassedId")
	@Produces("application/json")
	@PreAuthorize("hasAuthority('COREERP')")
	public List<Map> findFaculties(@QueryParam("courseId") Long courseId, @QueryParam("componentId") Long componentId, @QueryParam("sectionId") Long sectionId,
								   @QueryParam("facultyList") String faculties) {

		// Stays empty when the facultyList parameter is blank, so the service receives an empty
		// list rather than null.
		List<Long> facultyList = new ArrayList<>();
		if (StringUtils.isNotBlank(faculties)) {
			// The parameter is split on commas only, so "3,7" yields 3 and 7. Spaces or
			// non-numeric parts make Long.parseLong throw NumberFormatException.
			List<String> ids = Arrays.asList(faculties.split(","));
			for (String string : ids) {
				facultyList.add(Long.parseLong(string));
			}
		}
		// The parsed ids are handed to the service as the faculties to leave out of the result.
		return programBatchCourseFacultyService.findFaculties(courseId, componentId, sectionId, facultyList);

	}

	/**
	 * It fetches the associated course variants against the faculty and course.
	 */
	@GET
	@Path("/findCourseVariantsOfFaculty")
	@Produces("application/json")
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSNameValue> getCourseVariantsOfFaculty(@QueryParam("facultyId") Long facultyId, @QueryParam("courseId") Long courseId,
														@QueryParam("evaluationPlanId") Long evaluationPlanId, @QueryParam("courseVariantId") Long courseVariantId) {
		// All four filters are passed through as received, and any of them may be null.
		List<CourseVariant> courseVariants = programBatchCourseFacultyService.findFacultyCourseVariants(facultyId, courseId, evaluationPlanId, courseVariantId);
		List<WSNameValue> nameValueList = new ArrayList<WSNameValue>();
		for (CourseVariant courseVariant : courseVariants) {
			WSNameValue nameValue = new WSNameValue();
			// The new WSNameValue built on the line above is replaced by Dozer's mapped copy; only
			// the mapped one is used.
			nameValue = mapper.map(courseVariant, WSNameValue.class);
			// The label is overwritten with the variant code, whatever text Dozer copied into it.
			nameValue.setValue(courseVariant.getCourseVariantCode());
			nameValueList.add(nameValue);
		}
		return nameValueList;
	}

	/**
	 * It returns courses associated with a faculty.
	 * <p>
	 * reqOnlyParent
	 * If false then method will return only those courses which has course variants which are associated with faculty.
	 * If true then it will return an distinct array of parent course against course variants(mapped to faculty).
	 */
	@GET
	@Path("/findCoursesForFaculty")
	@Produces("application/json")
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSNameValue> getCoursesOfFaculty(@QueryParam("facultyId") Long facultyId, @QueryParam("qry") String qry,
												 @QueryParam("reqOnlyParent") Boolean reqOnlyParent, @QueryParam("programId") Long programId, @QueryParam("batchId") Long batchId,
												 @QueryParam("sectionId") Long sectionId, @QueryParam("periodId") Long periodId, @QueryParam("academyLocationId") Long academyLocationId,
												 @QueryParam("academicTermId") Long academicTermId, @QueryParam("isHostFacultyCheck") Boolean isHostFacultyCheck) {

		// When the host-faculty check is requested, the location filter is dropped so courses from
		// every academy location can match.
		if (isHostFacultyCheck != null && Boolean.TRUE.equals(isHostFacultyCheck)) {
			academyLocationId = null;
		}

		// The argument order here differs from the query parameters: periodId is passed before
		// sectionId.
		List<Course> courses = programBatchCourseFacultyService.findFacultyCourses(facultyId, qry, reqOnlyParent, programId, batchId, periodId, sectionId, academyLocationId, academicTermId);
		List<WSNameValue> nameValueList = new ArrayList<WSNameValue>();
		for (Course course : courses) {
			// Each Course is mapped wholesale by Dozer, with no label built by hand.
			nameValueList.add(mapper.map(course, WSNameValue.class));
		}

		return nameValueList;
	}

	/**
	 * Returns all the courses associated with current logged in user.
	 * <p>
	 * It returns list of such of courses which have course varients that are mapped against Faculty record of current logged in user.
	 */
	@GET
	@Path("/findAllCoursesByLoggedInUser")
	@Produces("application/json")
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSNameValue> findAllCoursesByLoggedInUser(@QueryParam("qry") String qry, @QueryParam("userId") Long userId, @QueryParam("reqOnlyParent") Boolean reqOnlyParent) {
		// userId is passed in the faculty-id position, and every other filter is null, so only the
		// query text and reqOnlyParent narrow the search.
		List<Course> courses = programBatchCourseFacultyService.findFacultyCourses(userId, qry, reqOnlyParent, null, null,
				null, null, null, null);
		// An empty faculty result switches to a search over all courses instead of returning
		// nothing.
		if (courses.size() == 0) {
			// If no courses found against logged in user then search all courses accessible at the current academy location
			List<Course> list = courseService.findAllCourses(qry);
			// Ids of courses the current academy location can access; both branches keep only
			// courses in this set.
			Set<Long> idList = academiaHelper.findAllAccessibleCoursesByCurrentAcademyLocation();
			List<WSNameValue> values = new ArrayList<WSNameValue>(list.size());
			for (Course course : list) {
				// A null accessible set removes every course, so the response is then an empty
				// list.
				if (idList != null && idList.contains(course.getId())) {
					WSNameValue wsCourse = mapper.map(course, WSNameValue.class);
					values.add(wsCourse);
				}
			}
			return values;
		} else {
			// Sized to the faculty's course count, though courses outside the accessible set are
			// dropped.
			List<WSNameValue> nameValueList = new ArrayList<WSNameValue>(courses.size());
			// Same access filter as the fallback branch, applied to the faculty's own courses.
			Set<Long> idList = academiaHelper.findAllAccessibleCoursesByCurrentAcademyLocation();
			for (Course course : courses) {
				if (idList != null && idList.contains(course.getId())) {
					nameValueList.add(mapper.map(course, WSNameValue.class));
				}
			}
			return nameValueList;
		}
	}

	@GET
	@Path("/findFacultiesByCriteria")
	@Produces("application/json")
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSNameValue> findFacultiesByCriteria(@QueryParam("programId") Long programId,
													 @QueryParam("batchId") Long batchId, @QueryParam("periodId") Long periodId,
													 @QueryParam("sectionId") Long sectionId, @QueryParam("courseVariantId") Long courseVariantId,
													 @QueryParam("facultyId") Long facultyId) {
		// Every filter is optional and passed through unchanged.
		List<Map> faculties = programBatchCourseFacultyService.findFacultiesByCriteria(programId, batchId, periodId, sectionId,
				courseVariantId, facultyId);
		List<WSNameValue> list = new ArrayList<WSNameValue>(faculties.size());

		for (Map faculty : faculties) {
			WSNameValue wsNameValue = new WSNameValue();
			wsNameValue.setId((Long) (faculty.get("id")));
			// Concatenating with "" turns the code into text, so a missing code becomes the string
			// "null".
			wsNameValue.setCode("" + faculty.get("code"));
			// The print name is turned into the label the same way.
			wsNameValue.setValue("" + faculty.get("printName"));
			list.add(wsNameValue);
		}
		return list;
	}

	@GET
	@Path("/getFacultyProgramCourse")
	@Produces("application/json")
	@PreAuthorize("hasAuthority('COREERP')")
	public List<SessionModel> getFacultyProgramCourse(@QueryParam("programId") Long programId,
												   	  @QueryParam("batchId") Long batchId,
												   	  @QueryParam("periodId") Long periodId,
												   	  @QueryParam("sectionId") Long sectionId,
												   	  @QueryParam("courseVariantId") Long courseVariantId,
												   	  @QueryParam("courseId") Long courseId,
												      @QueryParam("facultyId") Long facultyId,
												      @QueryParam(ALTERNATE_FACULTY_ID) Long alternateFacultyId) {
		
		// The result is returned exactly as the service builds it, with no mapping.
		List<SessionModel> list = programBatchCourseFacultyService.getFacultyProgramCourse(programId, batchId, periodId,
				sectionId, courseVariantId, courseId, facultyId, alternateFacultyId);
		
		return list;
	}

	@GET
	@Path("/findSectionFacultyByCourse")
	@Produces("application/json")
	@PreAuthorize("hasAuthority('COREERP')")
	public List<Map> findSectionFacultyByCourse(@QueryParam("courseId") Long courseId,
												@QueryParam("variantId") Long variantId,
												@QueryParam("sectionId") Long sectionId) {
		// The service's raw maps are returned as the JSON body.
		return programBatchCourseFacultyService.findSectionFacultyByCourse(courseId, variantId, sectionId);
	}

	@GET
	@Path("/getFacultyProgramCourseGridData")
	@Produces("application/json")
	@PreAuthorize("hasAuthority('COREERP')")
	public GridData<SessionModel> getFacultyProgramCourseGridData(@QueryParam("programId") Long programId,
															   	  @QueryParam("batchId") Long batchId,
															   	  @QueryParam("periodId") Long periodId,
															   	  @QueryParam("sectionId") Long sectionId,
															   	  @QueryParam("courseVariantId") Long courseVariantId,
															   	  @QueryParam("courseId") Long courseId,
															      @QueryParam("facultyId") Long facultyId,
															      @QueryParam(ALTERNATE_FACULTY_ID) Long alternateFacultyId,
															      @QueryParam("academicTermId") Long academicTermId,
																  @QueryParam("academyLocationId") Long academyLocationId,
															      @QueryParam("page") Long page,
															      @QueryParam("limit") int limit,
															      @QueryParam("sort") String sort) {
		// Paging and sort settings go into the criteria object, which the service receives with
		// the filters.
		DataListCriteria dataListCriteria = new DataListCriteria();
		dataListCriteria.setPageNo(page);
		dataListCriteria.setSorters(sort);
		// limit is a primitive int, so a request without it yields 0 under JAX-RS rules, and the
		// page size is set to 0.
		dataListCriteria.setRecordPerPage((long) limit);
		
		
		// academyLocationId comes before the criteria and academicTermId comes last, which differs
		// from the query parameter order.
		List<SessionModel> list = programBatchCourseFacultyService.getFacultyProgramCourseGridData(programId, batchId, periodId,
				sectionId, courseVariantId, courseId, facultyId, alternateFacultyId, academyLocationId, dataListCriteria, academicTermId);
		
		 // The total is taken as the size of the list the service returned.
		 Long totalCount = Long.valueOf(list.size());
		 
		 GridData<SessionModel> gridData = new GridData<>();
		 // page is unboxed here, so a request without a page parameter throws
		 // NullPointerException.
		 gridData = gridData.customPagination(page.intValue(), totalCount.intValue(), list, limit);
		
		return gridData;
	}

	@GET
	@Path("/getFacultyAssociatedPrograms")
	@Produces("application/json")
	@PreAuthorize("hasAuthority('COREERP')")
	public GridData<SessionModel> getFacultyAssociatedPrograms(@QueryParam("programId") Long programId,
															   	@QueryParam("batchId") Long batchId,
															   	@QueryParam("periodId") Long periodId,
															   	@QueryParam("sectionId") Long sectionId,
															   	@QueryParam("courseVariantId") Long courseVariantId,
															   	@QueryParam("courseId") Long courseId,
														      	@QueryParam("facultyId") Long facultyId,
														      	@QueryParam(ALTERNATE_FACULTY_ID) Long alternateFacultyId,
														      	@QueryParam("academyLocationId") Long academyLocationId,
														      	@QueryParam("page") Long page,
														      	@QueryParam("limit") int limit,
														      	@QueryParam("sort") String sort) {
		// Builds paging criteria in the same way as getFacultyProgramCourseGridData.
		DataListCriteria dataListCriteria = new DataListCriteria();
		dataListCriteria.setPageNo(page);
		dataListCriteria.setSorters(sort);
		dataListCriteria.setRecordPerPage((long) limit);
		
		// Differs from the grid-data call in that no academic term filter is passed.
		List<SessionModel> list = programBatchCourseFacultyService.getFacultyAssociatedPrograms(programId, batchId, periodId,
				sectionId, courseVariantId, courseId, facultyId, alternateFacultyId, academyLocationId, dataListCriteria);
		
		// As in the grid-data endpoint, the total is the size of the returned list.
		Long totalCount = Long.valueOf(list.size());
		 
		 GridData<SessionModel> gridData = new GridData<>();
		 // page must be present because of the intValue call, and limit is 0 when absent.
		 gridData = gridData.customPagination(page.intValue(), totalCount.intValue(), list, limit);
		
		return gridData;
	}

	@GET
	@Path("/getMappedFaculties")
	@Produces("application/json")
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSNameValue> getMappedFaculties(@QueryParam("programId") Long programId,
											    @QueryParam("batchId") Long batchId,
											    @QueryParam("periodId") Long periodId,
											    @QueryParam("sectionId") Long sectionId,
												@QueryParam("courseId") Long courseId,
												@QueryParam("academicTermId") Long academicTermId,
												@QueryParam("academyLocationId") Long academyLocationId,
												@QueryParam("name") String name) {
		
		// The name is cleaned with StringUtility.removeWildcard before it is used as a search
		// term.
		name = StringUtility.removeWildcard( name );
		
		// academyLocationId goes first and courseId comes after academicTermId, so the order is
		// not the query parameter order.
		List<NameValueModel> list = programBatchCourseFacultyService.getMappedFaculties(academyLocationId, programId, batchId, periodId,
				sectionId, academicTermId, courseId, name);
		List<WSNameValue> nameValueList = new ArrayList<WSNameValue>();
		for (NameValueModel faculties : list) {
			WSNameValue nameValue = new WSNameValue();
			// The freshly built WSNameValue is discarded in favour of Dozer's mapped copy.
			nameValue = mapper.map(faculties, WSNameValue.class);
			nameValueList.add(nameValue);
		}
		return nameValueList;
	}

	@POST
	@Path("/getParameterizedFaculties")
	@Produces("application/json")
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSNameValue> getParameterizedFaculties(WSPostMethodModel wsPostMethodModel) {
        // Fetch academy locations
		List<Long> academyLocationIdList = new ArrayList<>();
		// A null or empty location string leaves the list empty. Unlike
		// findAllFacultiesByCourseId, there is no fallback to the logged-in location.
		if (wsPostMethodModel.getAcademyLocationIds() != null && !wsPostMethodModel.getAcademyLocationIds().equalsIgnoreCase("")) {
			academyLocationIdList = Arrays.asList(DAOUtil.toLongArray(wsPostMethodModel.getAcademyLocationIds()));
		}
        // Tracking unique mapped faculties.
        Set<Long> facultyIds = new HashSet<>();
		// Course, section, component and program ids arrive as strings and are converted to Long
		// lists with DAOUtil before the query.
		List<Long> courseIds = DAOUtil.StringConvertToListValues(wsPostMethodModel.getCourseId());
		List<Long> sectionIds = DAOUtil.StringConvertToListValues(wsPostMethodModel.getSectionId());
		List<Long> componentIds = DAOUtil.StringConvertToListValues(wsPostMethodModel.getComponentId());
		List<Long> programIds = DAOUtil.StringConvertToListValues(wsPostMethodModel.getProgramIds());
		List<Map> pgmBatchCourseFaculties;
		pgmBatchCourseFaculties = programBatchCourseFacultyService.getParameterizedFaculties(wsPostMethodModel.getAcademicTermId(),
				wsPostMethodModel.getProgramId(), wsPostMethodModel.getBatchId(), wsPostMethodModel.getPeriodId(), sectionIds,
				courseIds, wsPostMethodModel.getCourseVariantId(), wsPostMethodModel.getFacultyId(),
				academyLocationIdList, wsPostMethodModel.getIsAlternativeFaculty(), wsPostMethodModel.getName(),
				wsPostMethodModel.getCourseCategoryId(), wsPostMethodModel.getSectionType(), componentIds,
				wsPostMethodModel.getIsCurrentPeriod(), wsPostMethodModel.getIntakeYearId(), wsPostMethodModel.getSectionGroupId(), programIds);
		// Capacity matches the row count; deduplication and skipped rows can leave the list
		// shorter.
		List<WSNameValue> list = new ArrayList<WSNameValue>(pgmBatchCourseFaculties.size());
		// Without a specific faculty, the output depends on the alternative-faculty flag. With a
		// faculty id, the other branch lists alternate faculties.
		if (wsPostMethodModel.getFacultyId() == null) {
            // Iterating mapped faculties.
			for (Map pbFaculty : pgmBatchCourseFaculties) {
				// A null flag counts as false, so the row's own faculty is listed.
				if (wsPostMethodModel.getIsAlternativeFaculty() != null && wsPostMethodModel.getIsAlternativeFaculty()) {
					WSNameValue value = new WSNameValue();
                    // Will get helpful to get queried search result for alternate faculty along with the combo original faculty.
					if (pbFaculty.get(ALTERNATE_FACULTY_ID) != null) {
						value.setId((Long) (pbFaculty.get(ALTERNATE_FACULTY_ID)));
						value.setValue(pbFaculty.get(ALTERNATE_FACULTY_CODE) + " / " + pbFaculty.get(ALTERNATE_FACULTY_PRINT_NAME));
						list.add(value);
					}
				} else {
                    // Assessing duplicacy
					if (!facultyIds.contains(pbFaculty.get(FACULTY_ID))) {
						WSNameValue value = new WSNameValue();
						value.setId((Long) (pbFaculty.get(FACULTY_ID)));
						// The label comes from facultyCode and facultyPrintName, for example "F05
						// / S. Das".
						value.setValue(pbFaculty.get("facultyCode") + " / " + pbFaculty.get("facultyPrintName"));
						// The id is recorded only after it is added, so later rows for the same
						// faculty are skipped.
						facultyIds.add(value.getId());
						list.add(value);
					}
				}
			}
		} else {
            // Need its own cycle to pickup list of alternate faculties only against existing original faculties.
			for (Map pbFaculty : pgmBatchCourseFaculties) {
				WSNameValue value = new WSNameValue();
				value.setId( (Long)(pbFaculty.get(ALTERNATE_FACULTY_ID)));
				// Code and print name are cast to String before being joined with " / ".
				value.setValue((String) (pbFaculty.get(ALTERNATE_FACULTY_CODE)) + " / " + (String) (pbFaculty.get(ALTERNATE_FACULTY_PRINT_NAME)));
                list.add(value);
			}
		}
		return list;
	}

	@GET
	@Path("/findAllMappedFaculties")
	@Produces("application/json")
	@PreAuthorize("hasAuthority('COREERP')")
	public GridData<WSAssignFaculty> findAllMappedFaculties(
			@QueryParam("page") Long page,
			@QueryParam("limit") int limit,
			@QueryParam("sort") String sort,
			@QueryParam("courseVariantId") Long courseVariantId) {
		
		// ResourceUtils builds the paging and sort criteria from the raw sort, page and limit
		// parameters.
		DataListCriteria dataListCriteria = ResourceUtils.getDataListCriteria(sort, page, limit);
		List<Map> faculties = programBatchCourseFacultyService .findAllMappedFaculties(dataListCriteria,courseVariantId);
		List<WSAssignFaculty> wSAssignFaculties = new ArrayList<WSAssignFaculty>(faculties.size());

		for (Map map : faculties) {
			// Dozer copies each result map's entries onto a new WSAssignFaculty.
			WSAssignFaculty wSAssignFaculty = mapper.map(map, WSAssignFaculty.class);
			wSAssignFaculties.add(wSAssignFaculty);
		}
		// The total reported is the number of rows returned for this request.
		Long totalCount = Long.valueOf(faculties.size());
		// The GridData constructor takes page, total, rows and limit in that order.
		return new GridData<WSAssignFaculty>(page, totalCount, wSAssignFaculties, limit);
	}

	@DELETE
	@Path("/deleteByCourseVariantId")
	@PreAuthorize("hasAuthority('COREERP')")
	public String deleteByCourseVariantId(@QueryParam("courseVariantId") Long courseVariantId, @QueryParam(FACULTY_ID) Long facultyId) {

		// The assignment ids matching the variant and faculty are collected first, so the event
		// and the delete act on the same set.
		List<Long> ids = programBatchCourseFacultyService.findAllProgramBatchCourseFacultyIds(courseVariantId, facultyId );

			 // Curriculum integration: raise the delete event before removing the records
			if (suCurriculumIntegrationEventsService.isCurriculumIntegrationEnabled() && ids != null) {
				// The event carries the id list and a null single id, the reverse of the
				// single-record delete.
				suCurriculumIntegrationEventsService.deleteCourseVarinatDesignationSQSEvent(null, ids);
			}

	    // The service's deleteAll result is returned to the caller as the response text.
	    return programBatchCourseFacultyService.deleteAll( ids );
	}
	
	@GET
	@Path("/getFacultyDetailViewReport")
	@Produces("application/json")
	@PreAuthorize("hasAuthority('COREERP')")
	public FacultyDetailViewReportModel getFacultyDetailViewReport(@QueryParam("programId") Long programId,
															   @QueryParam("batchId") Long batchId,
															   @QueryParam("periodId") Long periodId,
															   @QueryParam("sectionId") Long sectionId,
															   @QueryParam("courseVariantId") Long courseVariantId,
															   @QueryParam("courseId") Long courseId,
														       @QueryParam("facultyId") Long facultyId,
														       @QueryParam(ALTERNATE_FACULTY_ID) Long alternateFacultyId,
														       @QueryParam("academicTermId") Long academicTermId,
															   @QueryParam("academyLocationId") Long academyLocationId) {
		
		// Holds one parent node per academic term and becomes the report's top level.
		List<SessionModel> modelList = new ArrayList<SessionModel>();
		
		// The null criteria means no paging is applied, so all matching rows are grouped into the
		// report.
		List<SessionModel> list = programBatchCourseFacultyService.getFacultyProgramCourseGridData(programId, batchId, periodId,
				sectionId, courseVariantId, courseId, facultyId, alternateFacultyId, academyLocationId, null, academicTermId);
		
		
		
		// Groups leaf rows by academic term id. Being a HashMap, the order of the term nodes in
		// the output is not defined.
		Map<Long, List<SessionModel>> entityMap = new HashMap<Long, List<SessionModel>>();
		
		list.forEach(model -> {
				
				// Each service row becomes a leaf, labelled with its component name.
				model.setLeaf(true);
				model.setTreeNode(model.getComponentName());
				List<SessionModel> entityList = entityMap.get(model.getAcademicTermId());
				if (entityList != null) {
					entityList.add(model);
				} else {
					entityList = new ArrayList<SessionModel>();
					entityList.add(model);
				}
				// The put is repeated on every row, which registers a list the first time its term
				// is seen.
				entityMap.put(model.getAcademicTermId(), entityList);
			
		});
		
		entityMap.forEach((key, value) -> {
				
				SessionModel model = new SessionModel();
				// The parent node takes the term name from its first child; every child shares the
				// same term id.
				model.setTreeNode(value.get(0).getAcademicTermName());
				model.setChildren(value);
				// Parent nodes are marked non-leaf so they can be expanded to show their children.
				model.setLeaf(false);
				modelList.add(model);
			
		});
		
		// The term nodes are wrapped in a single root model, which is what the endpoint returns.
		FacultyDetailViewReportModel returnModel = new FacultyDetailViewReportModel();
		returnModel.setChildren(modelList);
		return returnModel;
	}



	@GET
	@Path("/getCourseDesignationList")
	@Produces("application/json")
	@PreAuthorize("hasAuthority('COREERP')  or hasAuthority('PUBLIC')")
	@ApiOperation(value = "Find by criteria", response = CourseDesignationIntegrationModel.class, responseContainer = "List")
	public List<CourseDesignationIntegrationModel> getCourseList(@ApiParam("Course Code") @QueryParam("courseCode") String courseCode,
														 @ApiParam("Academic Term Code") @QueryParam("academicTermCode") String academicTermCode,
														 @ApiParam("Course Variant Name") @QueryParam("courseVariantName") String courseVariantName,
														 @ApiParam("Component Code") @QueryParam("componentCode") String componentCode,
														 @ApiParam("Section Code") @QueryParam("sectionCode") String sectionCode) {

		// Course code and academic term code are both required. If either is null, empty or
		// whitespace, an empty list is returned without querying.
		if (StringUtils.isBlank(courseCode) || StringUtils.isBlank(academicTermCode)) {
			return new ArrayList<>();
		}
		List<CourseDesignationIntegrationModel> list = programBatchCourseFacultyService.getFacultyList(courseCode, academicTermCode,
				courseVariantName, componentCode, sectionCode);
		// A null service result is turned into an empty list, so callers always receive a JSON
		// array.
		if (list == null || list.isEmpty()) {
			list = new ArrayList<>();
		}
		return list;
	}

	@GET
	@Path("/getAllFacultyDepartment")
	@Produces("application/json")
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSNameValue> getParametrizedfacultyDepartment(
			@QueryParam("academyLocationIds") String academyLocationId,
			@QueryParam("query") String query,
			@QueryParam("sectionType") String sectionType,
			@QueryParam("academicTermId") Long academicTermId,
			@QueryParam("programId") Long programId,
			@QueryParam("batchId") Long batchId,
			@QueryParam("sectionId") String sectionId, 
			@QueryParam("periodId") Long periodId,
			@QueryParam("courseId") String courseId,
			@QueryParam("courseVariantId") Long courseVariantId,
			@QueryParam("FacultyId") String FacultyId,
			@QueryParam("courseCategoryId") Long courseCategoryId,
			@QueryParam("componentId") String componentId,
			@QueryParam("isCurrentPeriod") Boolean isCurrentPeriod,
			@QueryParam("intakeYearId") Long intakeYearId,
			@QueryParam("sectionGroupId") Long sectionGroupId) {

		// Fetch academy locations
		List<Long> academyLocationIdList = new ArrayList<>();
		// Locations are parsed only when given, otherwise an empty list is passed. Course,
		// section, component and faculty id strings are converted with DAOUtil.
		if (academyLocationId != null && !academyLocationId.equalsIgnoreCase("")) {
			academyLocationIdList = Arrays.asList(DAOUtil.toLongArray(academyLocationId));
		}
		
		List<Long> courseIds = DAOUtil.StringConvertToListValues(courseId);
		List<Long> sectionIds = DAOUtil.StringConvertToListValues(sectionId);
		List<Long> componentIds = DAOUtil.StringConvertToListValues(componentId);
		List<Long> facultyIds = DAOUtil.StringConvertToListValues(FacultyId);
		
		// All sixteen filters go to the service; each row it returns is read as a map from
		// department id to department name.
		List<Map> pgmBatchCourseFacultiesDepartment = programBatchCourseFacultyService.findParametrizedFacultyDepartment(academyLocationIdList, query, sectionType,
				academicTermId, programId, batchId, sectionIds, periodId, courseIds, courseVariantId, facultyIds,
				courseCategoryId, componentIds, isCurrentPeriod, intakeYearId, sectionGroupId);
		List<WSNameValue> list = new ArrayList<WSNameValue> (pgmBatchCourseFacultiesDepartment.size());
		// Avoiding duplicated departments
        Set<Long> departmentIds = new HashSet<>();
        // Each row is treated as a map of department id to name, and every entry in every row is
        // examined.
        for(Map<Long, String> facultyDepartment: pgmBatchCourseFacultiesDepartment) {
        	for(Map.Entry<Long, String> entry: facultyDepartment.entrySet()) {
        		// Rows {4:"Physics"} and {4:"Physics", 6:"Maths"} give two entries, for 4 and 6,
        		// in first-seen order; the repeat of 4 is skipped.
        		if(!departmentIds.contains(entry.getKey())) {
        			WSNameValue wsNameValue = new WSNameValue();
            		wsNameValue.setId(entry.getKey());
            		wsNameValue.setValue(entry.getValue());
            		departmentIds.add(entry.getKey());
            		list.add(wsNameValue);
        		}
        		
        	}    	
        }
        return list;
	}

	@GET
	@Path("/getMappedFacultiesCostDefinitions")
	@Produces("application/json")
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSNameValue> getMappedFacultiesCostDefinitions(@QueryParam("programId") Long programId,
											    @QueryParam("batchIds") String batchId,
											    @QueryParam("periodIds") String periodId,
											    @QueryParam("sectionId") Long sectionId,
												@QueryParam("courseId") Long courseId,
												@QueryParam("academicTermId") Long academicTermId,
												@QueryParam("academyLocationId") Long academyLocationId,
												@QueryParam("name") String name,
												@QueryParam("academicTermIds") String academicTermIds,
												@QueryParam("courseIds") String courseIds,
												@QueryParam("courseVariantIds") String courseVariantIds) {
		
		// As in getMappedFaculties, the name search term is passed through
		// StringUtility.removeWildcard first.
		name = StringUtility.removeWildcard( name );
		
		// Each list stays empty unless its parameter is a non-empty string, so the service never
		// receives null for these lists.
		List<Long> batchIds = new ArrayList<>();
		List<Long> periodIds = new ArrayList<>();
		List<Long> courseIdsList = new ArrayList<>();
		List<Long> courseVariantIdsList = new ArrayList<>();
		List<Long> academicTermIdsList = new ArrayList<>();
		if (batchId != null && !batchId.equalsIgnoreCase("")) {
			// The comma-separated batchIds parameter is converted with DAOUtil.toLongArray; the
			// other list parameters below follow the same pattern.
			batchIds = Arrays.asList(DAOUtil.toLongArray(batchId));
		}
		if (periodId != null && !periodId.equalsIgnoreCase("")) {
			periodIds = Arrays.asList(DAOUtil.toLongArray(periodId));
		}
		if (academicTermIds != null && !academicTermIds.equalsIgnoreCase("")) {
			academicTermIdsList = Arrays.asList(DAOUtil.toLongArray(academicTermIds));
		}
		if (courseIds != null && !courseIds.equalsIgnoreCase("")) {
			courseIdsList = Arrays.asList(DAOUtil.toLongArray(courseIds));
		}
		if (courseVariantIds != null && !courseVariantIds.equalsIgnoreCase("")) {
			courseVariantIdsList = Arrays.asList(DAOUtil.toLongArray(courseVariantIds));
		}
		
		// Both single ids (sectionId, courseId, academicTermId) and id lists are passed. The
		// service receives academicTermIdsList, courseIdsList and courseVariantIdsList after the
		// name.
		List<NameValueModel> list = programBatchCourseFacultyService.getMappedFacultiesCostDefinitions(academyLocationId, programId, batchIds, periodIds,
				sectionId, academicTermId, courseId, name, academicTermIdsList, courseIdsList, courseVariantIdsList);
		List<WSNameValue> nameValueList = new ArrayList<WSNameValue>();
		for (NameValueModel faculties : list) {
			WSNameValue nameValue = new WSNameValue();
			// The result is mapped field by field through Dozer, replacing the object built on the
			// line above.
			nameValue = mapper.map(faculties, WSNameValue.class);
			nameValueList.add(nameValue);
		}
		return nameValueList;
	}

	
}
