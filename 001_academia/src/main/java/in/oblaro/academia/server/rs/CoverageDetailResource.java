/*
 * Exposes a REST resource that links course variants to evaluation plans and serves the lookup and
 * grid endpoints built around those links. Each endpoint turns its id-list strings into lists of
 * Long through DAOUtil, calls one of the injected services or the DAO, and converts the returned
 * models into WS entities, some through the Dozer mapper and others by copying id, value and code
 * by hand. Edits go through findById and then update: findById returns the plan's links visible at
 * the logged-in academy location together with their row ids, and update deletes those ids before
 * creating one link for each submitted variant. Grid endpoints page in one of two ways. Some pass
 * a DataListCriteria to the service and make a second, unpaged call for the total; others slice
 * the full list in memory with start and limit. getAccessableCourses narrows course access to the
 * plan's academy locations that the user may see.
 */
package in.oblaro.academia.server.rs;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.model.GridData;
import in.oblaro.academia.common.wsentity.WSCoverageDetails;
import in.oblaro.academia.common.wsentity.WSEvaluationTypeCourse;
import in.oblaro.academia.common.wsentity.WSExamEligibleStudent;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.common.wsentity.WSNameValueCourseModel;
import in.oblaro.academia.common.wsentity.WSNameValueModel;
import in.oblaro.academia.server.dao.EvaluationPlanAcademyLocationDAO;
import in.oblaro.academia.server.entity.CourseVariant;
import in.oblaro.academia.server.entity.EvaluationTypeCourse;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.model.AcademicTermPeriodModel;
import in.oblaro.academia.server.model.EvaluationTypeCourseModel;
import in.oblaro.academia.server.model.ExamEligibleStudentModel;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.service.CourseVariantService;
import in.oblaro.academia.server.service.EvaluationTypeCourseService;
import in.oblaro.academia.server.service.ExamResultEventStudentsService;
import in.oblaro.academia.server.service.ProgramBatchPeriodConfigurationService;
import in.oblaro.academia.server.util.DAOUtil;
import in.oblaro.academia.server.util.ResourceUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.ws.rs.Consumes;
import javax.ws.rs.DELETE;
import javax.ws.rs.FormParam;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.MediaType;

import org.apache.commons.lang3.StringUtils;
import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

@Component
@Path("/coverageDetailResource")
public class CoverageDetailResource {

	/**
	 * Converts request bodies and service models into WS entities and back. update maps the
	 * incoming WSCoverageDetails onto EvaluationTypeCourse with it, and several endpoints map each
	 * returned model one by one.
	 */
	@Autowired
	private DozerBeanMapper mapper;

	@Autowired
	private EvaluationTypeCourseService evaluationTypeCourseService;

	/**
	 * Supplies the logged-in academy location, the user's academy location ids, and the programs
	 * and courses accessible from them; every access filter in this resource reads from it.
	 */
	@Autowired
	private AcademiaHelper academiaHelper;

	@Autowired
	private CourseVariantService courseVariantService;

	@Autowired
	private ExamResultEventStudentsService examResultEventStudentsService;

	@Autowired
	private ProgramBatchPeriodConfigurationService programBatchPeriodConfigurationService;

	/**
	 * Used only by getAccessableCourses, to find which of the user's academy locations are mapped
	 * to an evaluation plan.
	 */
	@Autowired
	private EvaluationPlanAcademyLocationDAO evaluationPlanAcademyLocationDAO;

	/**
	 * Links every listed course variant to one evaluation plan, optionally scoped to periods, and
	 * returns the service's status string. The variant list is required: a blank courseVariantIds
	 * or a missing evaluationPlanId returns "UN-SUCCESS" without calling the service. A blank
	 * periodIds only leaves the period list null.
	 */
	@GET
	@Path("/saveAll")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public String saveAll(@QueryParam("courseVariantIds") String courseVariantIds,
			@QueryParam("evaluationPlanId") Long evaluationPlanId, @QueryParam("periodIds") String periodIds) {
		List<Long> courseVariantIdList = null;
		List<Long> periodIdList = null;
		if (StringUtils.isNotBlank(periodIds)) {
			// Arrays.asList gives a fixed-size view over the parsed array, so the list handed to
			// the service cannot grow or shrink.
			periodIdList = Arrays.asList(DAOUtil.toLongArray(periodIds));
		}
		if (StringUtils.isNotBlank(courseVariantIds)) {
			courseVariantIdList = Arrays.asList(DAOUtil.toLongArray(courseVariantIds));
			// The plan is checked only after the variant string has been parsed, so a request with
			// variants but no plan still fails softly with "UN-SUCCESS" instead of reaching the
			// service.
			if (evaluationPlanId == null)
				return "UN-SUCCESS";
			return evaluationTypeCourseService.mapAllCourseVariant(courseVariantIdList, evaluationPlanId, periodIdList);
		}
		return "UN-SUCCESS";
	}

	/**
	 * Replaces the coverage rows of an evaluation plan. Every id in idsToDelete is deleted first,
	 * then one EvaluationTypeCourse is created for each entry of courseVaraintIds, and the number
	 * created is returned. It pairs with findById, whose response already carries the ids of the
	 * current rows, so posting an edited copy of that response swaps the old links for the new
	 * ones. Example: idsToDelete [11, 12] with three variants deletes two rows, creates three and
	 * returns 3.
	 */
	@POST
	@Path("/update")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public Long update(WSCoverageDetails wSCoverageDetails) {
		EvaluationTypeCourse evaluationTypeCourse = mapper.map(wSCoverageDetails, EvaluationTypeCourse.class);
		List<WSNameValue> courseVaraintIds = wSCoverageDetails.getCourseVaraintIds();
		// Deletion runs before creation, so a variant present in both the old and the new set gets
		// its new row after its old row is gone, not removed afterwards.
		if (wSCoverageDetails.getIdsToDelete() != null && !wSCoverageDetails.getIdsToDelete().isEmpty()) {
			for (Long id : wSCoverageDetails.getIdsToDelete()) {
				evaluationTypeCourseService.delete(id);
			}

		}

		Long recordeCreated = 0L;
		for (WSNameValue wsNameValue : courseVaraintIds) {
			// A fresh entity is mapped for each variant, so each create call receives its own
			// instance carrying the shared plan fields, with only the course variant differing.
			evaluationTypeCourse = mapper.map(wSCoverageDetails, EvaluationTypeCourse.class);
			// This CourseVariant carries nothing but the id taken from the submitted name-value
			// pair.
			CourseVariant courseVariant = new CourseVariant();
			courseVariant.setId(wsNameValue.getId());
			evaluationTypeCourse.setCourseVariant(courseVariant);
			evaluationTypeCourseService.create(evaluationTypeCourse);
			recordeCreated++;

		}
		return recordeCreated;
	}

	/**
	 * Builds the editable coverage view of one evaluation plan for the logged-in academy location.
	 * Each mapped variant becomes an id, code and description entry, and its row id is collected
	 * in idsToDelete for a later update call. A row is dropped from both lists when its variant is
	 * not among the variants accessible at the logged-in location.
	 */
	@GET
	@Path("/findById")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public WSCoverageDetails findById(@QueryParam("evaluationPlainId") Long evaluationPlainId) {
		List<Map> evaluationTypeCourses = evaluationTypeCourseService.findCoverageDetailsById(evaluationPlainId,
				academiaHelper.getLoggedInAcademyLocationId());
		List<WSNameValue> courseVaraintIds = new ArrayList<WSNameValue>();
		WSCoverageDetails wSCoverageDetailFianl = new WSCoverageDetails();
		List<Long> idsToDelete = new ArrayList<Long>();
		// Ids of accessible variants are gathered into a list once and then checked with contains
		// for every row, so the cost grows with rows times accessible variants.
		List<CourseVariant> accesibleCVlist = courseVariantService.findAllCourseVariantsByLoggedInAcademyLocation();
		List<Long> accesibleCourseVarIDlist = new ArrayList<>();
		for (CourseVariant cva : accesibleCVlist) {
			accesibleCourseVarIDlist.add(cva.getId());
		}
		for (Map evaluationTypeCourse : evaluationTypeCourses) {
			WSNameValue courseVaraintId = new WSNameValue();
			Long courseVariantId = (Long) evaluationTypeCourse.get("courseVariantId");
			courseVaraintId.setId((Long) evaluationTypeCourse.get("courseVariantId"));
			courseVaraintId.setCode((String) evaluationTypeCourse.get("courseVariantCode"));
			courseVaraintId.setValue((String) evaluationTypeCourse.get("courseVariantDescription"));
			// Filtering both lists together keeps them aligned: only rows shown to the user are
			// listed for deletion, so an update built from this response leaves rows of other
			// locations untouched. Example: rows for variants 5 and 9, where only 5 is accessible,
			// return variant 5 and only the row id belonging to 5.
			if (accesibleCourseVarIDlist.contains(courseVariantId)) {
				courseVaraintIds.add(courseVaraintId);
				idsToDelete.add((Long) evaluationTypeCourse.get("id"));
			}
		}

		// The plan id is echoed back so the client can post the whole object to update unchanged.
		wSCoverageDetailFianl.setEvaluationPlainId(evaluationPlainId);
		wSCoverageDetailFianl.setIdsToDelete(idsToDelete);
		wSCoverageDetailFianl.setCourseVaraintIds(courseVaraintIds);
		return wSCoverageDetailFianl;
	}

	/**
	 * Removes the links between the listed course variants and a plan, optionally limited to the
	 * listed periods, and returns the service's result. Without variant ids it returns false and
	 * deletes nothing.
	 */
	@DELETE
	@Path("/delete")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public Boolean delete(@QueryParam("courseVariantIds") String courseVariantIds,
			@QueryParam("periodIds") String periodIds, @QueryParam("evaluationPlanId") Long evaluationPlanId) {
		List<Long> courseVariantIdList = null;
		List<Long> periodIdList = null;
		// saveAll uses isNotBlank, but these checks treat only null and the empty string as
		// absent, so a whitespace-only value is passed on to DAOUtil.toLongArray.
		if (periodIds != null && !periodIds.equalsIgnoreCase("")) {
			periodIdList = Arrays.asList(DAOUtil.toLongArray(periodIds));
		}
		if (courseVariantIds != null && !courseVariantIds.equalsIgnoreCase("")) {
			courseVariantIdList = Arrays.asList(DAOUtil.toLongArray(courseVariantIds));
			return evaluationTypeCourseService.deleteVariant(courseVariantIdList, evaluationPlanId, periodIdList);
		}
		return false;
	}

	/**
	 * Returns one id and plan-number pair for each EvaluationTypeCourse row the service reports
	 * for this variant and plan. Each pair names the evaluation plan of the row, not the row
	 * itself.
	 */
	@GET
	@Path("/checkUniqueness")
	@Produces({ "application/json" })
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSNameValue> checkUniqueness(@QueryParam("courseVariantId") Long courseVariantId,
			@QueryParam("evaluationPlanId") Long evaluationPlanId) {
		List<EvaluationTypeCourse> courseVarients = evaluationTypeCourseService.checkUniqueness(courseVariantId,
				evaluationPlanId);
		List<WSNameValue> esCourseVarients = new ArrayList<WSNameValue>(courseVarients.size());
		for (EvaluationTypeCourse courseVarient : courseVarients) {
			WSNameValue wsCourseVarient = new WSNameValue();
			wsCourseVarient.setId(courseVarient.getEvaluationPlan().getId());
			wsCourseVarient.setValue(courseVarient.getEvaluationPlan().getEvaluationPlanNumber());
			esCourseVarients.add(wsCourseVarient);
		}
		return esCourseVarients;
	}

	/**
	 * Returns one page of students mapped for an exam event under the given filters, plus the full
	 * count. The page is requested through a DataListCriteria; the same query then runs again with
	 * null criteria, and only its size is kept as the total.
	 */
	@GET
	@Path("/findAllMappedStudents")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public GridData<WSExamEligibleStudent> findAllMappedStudents(@QueryParam("page") Long page,
			@QueryParam("limit") int limit, @QueryParam("sort") String sort, @QueryParam("eventId") Long eventId,
			@QueryParam("courseVariantId") Long courseVariantId, @QueryParam("programId") Long programId,
			@QueryParam("batchId") Long batchId, @QueryParam("periodId") Long periodId,
			@QueryParam("admissionId") Long admissionId, @QueryParam("sectionId") Long sectionId,
			@QueryParam("courseId") Long courseId, @QueryParam("academyLocationIds") String academyLocationIds,
			@QueryParam("minmarks") Double minmarks, @QueryParam("maxmarks") Double maxmarks,
			@QueryParam("grade") String grade, @QueryParam("academicStanding") String academicStanding) {
		// The incoming sort is discarded, so the criteria carry only page and limit, and the order
		// is whatever the service returns.
		sort = null;
		DataListCriteria dataListCriteria = ResourceUtils.getDataListCriteria(sort, page, limit);
		List<Long> locations = new ArrayList<Long>();
		// A missing or blank location string yields an empty list, not null, so the service always
		// receives a list.
		if (academyLocationIds != null && !academyLocationIds.trim().equalsIgnoreCase("")) {
			locations = Arrays.asList(DAOUtil.toLongArray(academyLocationIds));
		}
		List<ExamEligibleStudentModel> students = evaluationTypeCourseService.findAllMappedEligibleStudents(locations,
				eventId, courseVariantId, programId, batchId, periodId, sectionId, courseId, admissionId,
				dataListCriteria, minmarks, maxmarks, grade, academicStanding);
		List<WSExamEligibleStudent> wsStudents = new ArrayList<WSExamEligibleStudent>();
		for (ExamEligibleStudentModel student : students) {
			wsStudents.add(mapper.map(student, WSExamEligibleStudent.class));
		}
		// The count call repeats every filter with null criteria and measures the size of the list
		// it loads. The total therefore follows the filters, not the page.
		Long totalCount = (long) evaluationTypeCourseService.findAllMappedEligibleStudents(locations, eventId,
				courseVariantId, programId, batchId, periodId, sectionId, courseId, admissionId, null, minmarks,
				maxmarks, grade, academicStanding).size();
		return new GridData<WSExamEligibleStudent>(page, totalCount, wsStudents, limit);
	}

	/**
	 * Lists students eligible for mapping to an event and plan, passing the program, batch,
	 * period, section, course, location and mark or grade filters to the service. Both service
	 * calls pass null criteria, so wsStudents holds every matching student and totalCount equals
	 * its size. page and limit reach only the GridData wrapper, and sort is not used.
	 */
	@GET
	@Path("/findAllEligibleStudentsForMapping")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public GridData<WSExamEligibleStudent> findAllEligibleStudentsForMapping(@QueryParam("eventId") Long eventId,
			@QueryParam("evaluationPlanId") Long evaluationPlanId,
			@QueryParam("courseVariantId") Long courseVariantId, @QueryParam("programId") Long programId,
			@QueryParam("batchId") Long batchId, @QueryParam("periodId") Long periodId,
			@QueryParam("sectionId") Long sectionId, @QueryParam("courseId") Long courseId,
			@QueryParam("admissionId") Long admissionId, @QueryParam("academdemyLocationId") Long academdemyLocationId,
			@QueryParam("evaluationType") String evaluationType, @QueryParam("minmarks") Double minmarks,
			@QueryParam("maxmarks") Double maxmarks, @QueryParam("grade") String grade,
			@QueryParam("academicStanding") String academicStanding, @QueryParam("page") Long page,
			@QueryParam("sort") String sort, @QueryParam("limit") int limit) {
		List<ExamEligibleStudentModel> students = evaluationTypeCourseService.findAllEligibleStudentsForMapping(eventId,
				evaluationPlanId, courseVariantId, programId, batchId, periodId, sectionId, evaluationType, courseId,
				admissionId, academdemyLocationId, null, minmarks, maxmarks, grade, academicStanding);
		List<WSExamEligibleStudent> wsStudents = new ArrayList<WSExamEligibleStudent>();
		for (ExamEligibleStudentModel student : students) {
			wsStudents.add(mapper.map(student, WSExamEligibleStudent.class));
		}
		Long totalCount = (long) evaluationTypeCourseService.findAllEligibleStudentsForMapping(eventId,
				evaluationPlanId, courseVariantId, programId, batchId, periodId, sectionId, evaluationType, courseId,
				admissionId, academdemyLocationId, null, minmarks, maxmarks, grade, academicStanding).size();
		return new GridData<WSExamEligibleStudent>(page, totalCount, wsStudents, limit);
	}

	/**
	 * Returns the plan's course rows as a grid, paging in memory with start and limit while page
	 * is only echoed into the result. When neither courseId nor courseVariantId is given, the
	 * service receives the set of courses accessible through the plan's locations. When either is
	 * given, it receives null for that set together with the course or variant id.
	 */
	@GET
	@Path("/gridData")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public GridData<WSEvaluationTypeCourse> gridData(@QueryParam("page") Long page, @QueryParam("limit") int limit,
			@QueryParam("sort") String sort, @QueryParam("start") int start,
			@QueryParam("evaluationPlanId") Long evaluationPlanId, @QueryParam("academicTermId") Long academicTermId,
			@QueryParam("courseId") Long courseId, @QueryParam("courseVariantId") Long courseVariantId,
			@QueryParam("searchText") String searchText, @QueryParam("academyLocationIds") String academyLocationIds) {

		List<EvaluationTypeCourseModel> planCourses = new ArrayList<EvaluationTypeCourseModel>();

		List<Long> academyLocationIdList = DAOUtil.parseLongListWithNull(academyLocationIds);

		if (courseId == null && courseVariantId == null) {
			// getAccessableCourses derives this set from the plan's academy locations that the
			// user may see.
			Set<Long> courseAccList = getAccessableCourses(evaluationPlanId);

			planCourses = evaluationTypeCourseService.gridData(null, evaluationPlanId, academicTermId, searchText,
					courseAccList, academyLocationIdList, courseId, courseVariantId);
		} else {
			planCourses = evaluationTypeCourseService.gridData(null, evaluationPlanId, academicTermId, searchText, null,
					academyLocationIdList, courseId, courseVariantId);
		}

		List<WSEvaluationTypeCourse> wPlanCourses = new ArrayList<WSEvaluationTypeCourse>(planCourses.size());
		for (EvaluationTypeCourseModel ePlanCourses : planCourses) {
			WSEvaluationTypeCourse wsEvaluationPlanCourses = mapper.map(ePlanCourses, WSEvaluationTypeCourse.class);
			wPlanCourses.add(wsEvaluationPlanCourses);
		}
		// A negative limit means everything: it becomes the list size, so the slice below covers
		// all rows.
		if (limit < 0)
			limit = wPlanCourses.size();
		// Both bounds are capped at the list size, so a start past the end yields an empty page
		// instead of an exception. Example: with 25 rows, start 20 and limit 10 give subList(20,
		// 25), five rows; start 30 gives subList(25, 25), none. The reported total stays the full
		// size, 25.
		List<WSEvaluationTypeCourse> resultListWithLimit = wPlanCourses.subList(Math.min(start, wPlanCourses.size()),
				Math.min(start + limit, wPlanCourses.size()));
		return new GridData<WSEvaluationTypeCourse>(page,
				Long.valueOf(wPlanCourses.size()), resultListWithLimit, limit);
	}

	/**
	 * Passes plan, location, course, faculty, name, term, program, batch, period, variant and
	 * host-faculty filters to the service and returns only id and value for each variant. The code
	 * is not copied here, unlike in findAllCVByBatchALandCourse.
	 */
	@GET
	@Path("/findAllCVByPlanALandCourse")
	@Produces({ "application/json" })
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSNameValue> findAllCVByPlanALandCourse(@QueryParam("academyLocationId") Long academyLocationId,
			@QueryParam("academyLocationIds") String academyLocationIds,
			@QueryParam("evaluationPlanId") Long evaluationPlanId, @QueryParam("courseId") Long courseId,
			@QueryParam("facultyId") Long facultyId, @QueryParam("name") String name,
			@QueryParam("wheatherSchool") Boolean wheatherSchool, @QueryParam("academicTermId") Long academicTermId,
			@QueryParam("programId") Long programId, @QueryParam("batchId") Long batchId,
			@QueryParam("periodId") Long periodId, @QueryParam("courseVariantId") Long courseVariantId,
			@QueryParam("isHostFacultyCheck") Boolean isHostFacultyCheck) {
		List<Long> academyLocationIdss = new ArrayList<Long>();
		// The optional location-id string becomes a list, with an empty list standing for none
		// given; the single academyLocationId is passed separately.
		if (academyLocationIds != null && !academyLocationIds.equalsIgnoreCase("")) {
			academyLocationIdss = Arrays.asList(DAOUtil.toLongArray(academyLocationIds));
		}
		List<NameValueModel> courseVarients = evaluationTypeCourseService.findAllCVByPlanALandCourse(academyLocationId,
				evaluationPlanId, courseId, facultyId, name, wheatherSchool, academicTermId, programId, batchId,
				periodId, courseVariantId, academyLocationIdss, isHostFacultyCheck);
		List<WSNameValue> esCourseVarients = new ArrayList<WSNameValue>(courseVarients.size());
		for (NameValueModel courseVarient : courseVarients) {
			WSNameValue wsCourseVarient = new WSNameValue();
			wsCourseVarient.setId(courseVarient.getId());
			wsCourseVarient.setValue(courseVarient.getValue());
			esCourseVarients.add(wsCourseVarient);
		}
		return esCourseVarients;
	}

	/**
	 * Finds the EvaluationTypeCourse for a plan, variant and section, and answers with its
	 * evaluation plan's id and number.
	 */
	@GET
	@Path("/findEvaluationPlanDetail")
	@Produces({ "application/json" })
	@PreAuthorize("hasAuthority('COREERP')")
	public WSNameValue findEvaluationPlan(@QueryParam("courseVarientId") Long courseVarientId,
			@QueryParam("evaluationPlanId") Long evaluationPlanId, @QueryParam("sectionId") Long sectionId) {
		EvaluationTypeCourse evaluationTypeCourse = evaluationTypeCourseService
				.FindEvalTypeCourseByPlanIdAndVarientId(evaluationPlanId, courseVarientId, sectionId);

		WSNameValue wsPlan = new WSNameValue();
		wsPlan.setId(evaluationTypeCourse.getEvaluationPlan().getId());
		wsPlan.setValue(evaluationTypeCourse.getEvaluationPlan().getEvaluationPlanNumber());
		return wsPlan;
	}

	/**
	 * Returns one page of the detention list for an exam event, plus the total count. It uses the
	 * same two-call pattern as findAllMappedStudents: paged criteria for the rows and null
	 * criteria for the count. Sort is discarded here too, and the location string becomes an empty
	 * list when blank.
	 */
	@GET
	@Path("/studentDetentionList")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public GridData<WSExamEligibleStudent> studentDetentionList(@QueryParam("page") Long page,
			@QueryParam("limit") int limit, @QueryParam("sort") String sort, @QueryParam("eventId") Long eventId,
			@QueryParam("courseVariantId") Long courseVariantId, @QueryParam("programId") Long programId,
			@QueryParam("batchId") Long batchId, @QueryParam("periodId") Long periodId,
			@QueryParam("sectionId") Long sectionId, @QueryParam("courseId") Long courseId,
			@QueryParam("evaluationPlanId") Long evaluationPlanId,
			@QueryParam("academyLocationIds") String academyLocationIds, @QueryParam("intakeYearId") Long intakeYearId,
			@QueryParam("academicTermId") Long academicTermId, @QueryParam("isAllowedStudent") Boolean isAllowedStudent,
			@QueryParam("admissionId") Long admissionId) {
		sort = null;
		DataListCriteria dataListCriteria = ResourceUtils.getDataListCriteria(sort, page, limit);
		List<Long> locations = new ArrayList<Long>();
		if (academyLocationIds != null && !academyLocationIds.trim().equalsIgnoreCase("")) {
			locations = Arrays.asList(DAOUtil.toLongArray(academyLocationIds));
		}
		List<ExamEligibleStudentModel> students = examResultEventStudentsService.studentDetentionList(dataListCriteria,
				eventId, courseVariantId, programId, batchId, periodId, sectionId, courseId, locations,
				evaluationPlanId, intakeYearId, academicTermId, isAllowedStudent, admissionId);
		List<WSExamEligibleStudent> wsStudents = new ArrayList<WSExamEligibleStudent>();
		for (ExamEligibleStudentModel student : students) {
			// A missing attendance percentage is set to 0 on the model before mapping, so the
			// client receives 0 rather than null. The model returned by the service is changed in
			// place.
			if (student.getAttendancePercentage() == null) {
				student.setAttendancePercentage(0f);
			}
			wsStudents.add(mapper.map(student, WSExamEligibleStudent.class));
		}
		// The count call passes the same filters, including isAllowedStudent and admissionId, so
		// the total matches the set being paged.
		Long totalCount = (long) examResultEventStudentsService.studentDetentionList(null, eventId, courseVariantId,
				programId, batchId, periodId, sectionId, courseId, locations, evaluationPlanId, intakeYearId,
				academicTermId, isAllowedStudent, admissionId).size();
		return new GridData<WSExamEligibleStudent>(page, totalCount, wsStudents, limit);
	}

	/**
	 * Same conversion as findAllCVByPlanALandCourse, but for a location, course, faculty, batch
	 * and name, and it also copies each variant's code into the response.
	 */
	@GET
	@Path("findAllCVByBatchALandCourse")
	@Produces({ "application/json" })
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSNameValue> findAllCVByBatchALandCourse(@QueryParam("academyLocationId") Long academyLocationId,
			@QueryParam("courseId") Long courseId, @QueryParam("facultyId") Long facultyId,
			@QueryParam("batchId") Long batchId, @QueryParam("name") String name) {
		List<NameValueModel> courseVarients = evaluationTypeCourseService.findAllCVByBatchALandCourse(academyLocationId,
				courseId, facultyId, batchId, name);
		List<WSNameValue> esCourseVarients = new ArrayList<WSNameValue>(courseVarients.size());
		for (NameValueModel courseVarient : courseVarients) {
			WSNameValue wsCourseVarient = new WSNameValue();
			wsCourseVarient.setId(courseVarient.getId());
			wsCourseVarient.setValue(courseVarient.getValue());
			wsCourseVarient.setCode(courseVarient.getCode());
			esCourseVarients.add(wsCourseVarient);
		}
		return esCourseVarients;
	}

	/**
	 * Grid of course variants mapped to a plan, with the same in-memory paging as gridData. A
	 * negative limit returns all rows, start and start plus limit are capped at the list size, and
	 * page is only echoed back. No accessible-course set is computed here; the service gets only
	 * the parsed location list and the filters.
	 */
	@GET
	@Path("/findAllMappedCourseVariant")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public GridData<WSEvaluationTypeCourse> findAllMappedCourseVariant(@QueryParam("page") Long page,
			@QueryParam("limit") int limit, @QueryParam("sort") String sort,
			@QueryParam("evaluationPlanId") Long evaluationPlanId, @QueryParam("academicTermId") Long academicTermId,
			@QueryParam("searchText") String searchText, @QueryParam("isGroupBy") Boolean isGroupBy,
			@QueryParam("start") int start, @QueryParam("academyLocationIds") String academyLocationIds,
			@QueryParam("courseId") Long courseId, @QueryParam("courseVariantId") Long courseVariantId) {
		List<Long> academyLocationIdList = DAOUtil.parseLongListWithNull(academyLocationIds);
		List<EvaluationTypeCourseModel> planCourses = evaluationTypeCourseService.findAllMappedCourseVariant(null,
				academyLocationIdList, evaluationPlanId, academicTermId, searchText, isGroupBy, courseId,
				courseVariantId);
		List<WSEvaluationTypeCourse> wPlanCourses = new ArrayList<WSEvaluationTypeCourse>(planCourses.size());
		for (EvaluationTypeCourseModel ePlanCourses : planCourses) {
			WSEvaluationTypeCourse wsEvaluationPlanCourses = mapper.map(ePlanCourses, WSEvaluationTypeCourse.class);
			wPlanCourses.add(wsEvaluationPlanCourses);
		}
		if (limit < 0)
			limit = wPlanCourses.size();
		List<WSEvaluationTypeCourse> resultListWithLimit = wPlanCourses.subList(Math.min(start, wPlanCourses.size()),
				Math.min(start + limit, wPlanCourses.size()));
		return new GridData<WSEvaluationTypeCourse>(page,
				Long.valueOf(wPlanCourses.size()), resultListWithLimit, limit);
	}

	/**
	 * Paged grid of the plan's variants for QPB. Here paging happens in the service, through
	 * criteria built from sort, page and limit. The total comes from a second call with null
	 * criteria and the same plan, search, grouping and course filters. The second argument is null
	 * in both calls.
	 */
	@GET
	@Path("/findAllMappedCourseVariantQPB")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public GridData<WSEvaluationTypeCourse> findAllMappedCourseVariantQPB(@QueryParam("page") Long page,
			@QueryParam("limit") int limit, @QueryParam("sort") String sort,
			@QueryParam("evaluationPlanId") Long evaluationPlanId, @QueryParam("searchText") String searchText,
			@QueryParam("isGroupBy") Boolean isGroupBy, @QueryParam("courseId") Long courseId) {
		DataListCriteria dataListCriteria = ResourceUtils.getDataListCriteria(sort, page, limit);
		List<EvaluationTypeCourseModel> planCourses = evaluationTypeCourseService.findAllQPBMappedCourseVariant(
				dataListCriteria, null, evaluationPlanId, searchText, isGroupBy, courseId);
		List<WSEvaluationTypeCourse> wPlanCourses = new ArrayList<WSEvaluationTypeCourse>(planCourses.size());
		for (EvaluationTypeCourseModel ePlanCourses : planCourses) {
			WSEvaluationTypeCourse wsEvaluationPlanCourses = mapper.map(ePlanCourses, WSEvaluationTypeCourse.class);
			wPlanCourses.add(wsEvaluationPlanCourses);
		}
		Long totalCount = (long) evaluationTypeCourseService.findAllQPBMappedCourseVariant(null, null, evaluationPlanId,
				searchText, isGroupBy, courseId).size();
		return new GridData<WSEvaluationTypeCourse>(page, totalCount, wPlanCourses, limit);
	}

	/**
	 * Sets the exam-completed flag of the listed course variants and returns the service's Long. A
	 * blank or missing id string sends an empty list rather than null.
	 */
	@GET
	@Path("/updateExamCompleteStatus")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public Long updateExamCompleteStatus(@QueryParam("courseVariantIds") String courseVariantIdList,
			@QueryParam("whetherExamCompleted") Boolean whetherExamCompleted) {
		List<Long> courseVariantIds = new ArrayList<>();
		if (courseVariantIdList != null && !courseVariantIdList.trim().equalsIgnoreCase("")) {
			courseVariantIds = Arrays.asList(DAOUtil.toLongArray(courseVariantIdList));
		}
		return evaluationTypeCourseService.updateExamCompleteStatus(courseVariantIds, whetherExamCompleted);
	}

	/**
	 * Lists course variants for a location, plan, course and name as id and value pairs, leaving
	 * out the code.
	 */
	@GET
	@Path("/findAllCVByCourseId")
	@Produces({ "application/json" })
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSNameValue> findAllCVByCourseId(@QueryParam("academyLocationId") Long academyLocationId,
			@QueryParam("evaluationPlanId") Long evaluationPlanId, @QueryParam("courseId") Long courseId,
			@QueryParam("name") String name) {
		List<NameValueModel> courseVarients = evaluationTypeCourseService.findAllCVByCourseId(academyLocationId,
				evaluationPlanId, courseId, name);
		List<WSNameValue> esCourseVarients = new ArrayList<WSNameValue>(courseVarients.size());
		for (NameValueModel courseVarient : courseVarients) {
			WSNameValue wsCourseVarient = new WSNameValue();
			wsCourseVarient.setId(courseVarient.getId());
			wsCourseVarient.setValue(courseVarient.getValue());
			esCourseVarients.add(wsCourseVarient);
		}
		return esCourseVarients;
	}

	/**
	 * Lists the sections for a period and course, each mapped by Dozer to a name-value pair.
	 */
	@GET
	@Path("/findAllSections")
	@Produces({ "application/json" })
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSNameValue> findAllSections(@QueryParam("periodId") Long periodId,
			@QueryParam("courseId") Long courseId) {
		List<NameValueModel> sectios = evaluationTypeCourseService.findAllSections(periodId, courseId);
		List<WSNameValue> wsSectios = new ArrayList<WSNameValue>(sectios.size());
		for (NameValueModel section : sectios) {
			wsSectios.add(mapper.map(section, WSNameValue.class));
		}
		return wsSectios;
	}

	/**
	 * Lists evaluation plans for the given batches, plan type, location and search text, each
	 * mapped by Dozer. A blank or missing batchIds becomes an empty list.
	 */
	@GET
	@Path("/findAllEvaluationPlanByEvaluationPlanTypeAndBatch")
	@Produces({ "application/json" })
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSNameValue> findAllEvaluationPlan(@QueryParam("batchIds") String batchIds,
			@QueryParam("evaluationPlanType") String evaluationPlanType,
			@QueryParam("academyLocationId") Long academyLocationId, @QueryParam("searchText") String searchText) {
		List<Long> batchIdList = new ArrayList<>();
		if (batchIds != null && !batchIds.trim().equalsIgnoreCase("")) {
			batchIdList = Arrays.asList(DAOUtil.toLongArray(batchIds));
		}
		List<NameValueModel> sectios = evaluationTypeCourseService.findAllBylocationAndBatchAndEvaluationType(
				batchIdList, academyLocationId, evaluationPlanType, searchText);
		List<WSNameValue> wsSectios = new ArrayList<WSNameValue>(sectios.size());
		for (NameValueModel section : sectios) {
			wsSectios.add(mapper.map(section, WSNameValue.class));
		}
		return wsSectios;
	}

	/**
	 * Lists programs matching name, term and locations, then keeps only those whose id is among
	 * the programs accessible from the current academy location.
	 */
	@GET
	@Path("/academicProgramsNameAndCode")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSNameValue> findAllAcademicPrograms(@QueryParam("programName") String programName,
			@QueryParam("academyLocationId") Long academyLocationId, @QueryParam("academicTermId") Long academicTermId,
			@QueryParam("academyLocationIds") String academyLocationIds) {
		List<Long> academyLocationIdList = new ArrayList<>();
		if (academyLocationIds != null && !academyLocationIds.trim().equalsIgnoreCase("")) {
			academyLocationIdList = Arrays.asList(DAOUtil.toLongArray(academyLocationIds));
		}
		List<NameValueModel> programs = evaluationTypeCourseService.findAllPrograms(academyLocationId, programName,
				academicTermId, academyLocationIdList);
		List<Long> progIdList = academiaHelper.findAllAccessibleProgramsByCurrentAcademyLocation();
		List<WSNameValue> wsPrograms = new ArrayList<WSNameValue>(programs.size());
		for (NameValueModel program : programs) {
			// A null accessible-program list keeps no program, so the response is empty. Example:
			// the service returns programs 1, 2 and 3, the helper allows [2, 3], and the response
			// holds 2 and 3.
			if (progIdList != null && progIdList.contains(program.getId())) {
				WSNameValue wsProgram = mapper.map(program, WSNameValue.class);
				wsPrograms.add(wsProgram);
			}
		}
		return wsPrograms;
	}

	/**
	 * Uses the same service query as findAllCVByPlanALandCourse but passes null for the location
	 * list and the host-faculty flag. It also returns course id and code: secondId becomes
	 * courseId and secondValue becomes code.
	 */
	@GET
	@Path("/findAllCVByAcademicTermIdPlanALandCourse")
	@Produces({ "application/json" })
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSNameValueCourseModel> findAllCVByAcademicTermIdPlanALandCourse(
			@QueryParam("academyLocationId") Long academyLocationId,
			@QueryParam("evaluationPlanId") Long evaluationPlanId, @QueryParam("courseId") Long courseId,
			@QueryParam("facultyId") Long facultyId, @QueryParam("name") String name,
			@QueryParam("wheatherSchool") Boolean wheatherSchool, @QueryParam("academicTermId") Long academicTermId,
			@QueryParam("programId") Long programId, @QueryParam("batchId") Long batchId,
			@QueryParam("periodId") Long periodId, @QueryParam("courseVariantId") Long courseVariantId) {
		List<NameValueModel> courseVarients = evaluationTypeCourseService.findAllCVByPlanALandCourse(academyLocationId,
				evaluationPlanId, courseId, facultyId, name, wheatherSchool, academicTermId, programId, batchId,
				periodId, courseVariantId, null, null);
		List<WSNameValueCourseModel> esCourseVarients = new ArrayList<WSNameValueCourseModel>(courseVarients.size());
		for (NameValueModel courseVarient : courseVarients) {
			WSNameValueCourseModel wsCourseVarient = new WSNameValueCourseModel();
			wsCourseVarient.setId(courseVarient.getId());
			wsCourseVarient.setValue(courseVarient.getValue());
			wsCourseVarient.setCourseId(courseVarient.getSecondId());
			wsCourseVarient.setCode(courseVarient.getSecondValue());
			esCourseVarients.add(wsCourseVarient);
		}
		return esCourseVarients;
	}

	/**
	 * Looks up the evaluation plan for a set of course variants and returns it as a list of at
	 * most one entry; when no plan is found the list is empty.
	 */
	@GET
	@Path("/findEvaluationPlanBycourseVariant")
	@Produces({ "application/json" })
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSNameValue> findEvaluationPlanBycourseVariant(@QueryParam("courseVariantIds") String courseVariantIds) {
		List<WSNameValue> values = new ArrayList<WSNameValue>();
		List<Long> courseVariantIdss = Arrays.asList(DAOUtil.toLongArray(courseVariantIds));
		NameValueModel evaluationPlan = evaluationTypeCourseService.findEvaluationPlanBycourseVariant(courseVariantIdss);
		if (evaluationPlan != null) {
			values.add(mapper.map(evaluationPlan, WSNameValue.class));
			return values;
		}
		return values;
	}

	/**
	 * Passes every filter straight to the service and returns its list as is.
	 */
	@GET
	@Path("/findPromotionStatusbyIds")
	@Produces({ "application/json" })
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSNameValue> findPromotionStatusbyIds(@QueryParam("courseVarientId") Long courseVarientId,
			@QueryParam("courseId") Long courseId, @QueryParam("admissionId") Long admissionId,
			@QueryParam("evalSeqId") Long evalSeqId, @QueryParam("name") String name,
			@QueryParam("periodId") Long periodId) {
		return examResultEventStudentsService.findPromotionStatusbyIds(
				courseVarientId, courseId, admissionId, evalSeqId, name, periodId);
	}

	/**
	 * With no plan id this returns an empty list without calling the service; otherwise it
	 * forwards the plan, location, term and name.
	 */
	@GET
	@Path("/findAllDynamicSchemePrograms")
	@Produces({ "application/json" })
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSNameValueModel> findAllDynamicSchemePrograms(@QueryParam("evaluationPlanId") Long evaluationPlanId,
			@QueryParam("academyLocationId") Long academyLocationId, @QueryParam("academicTermId") Long academicTermId,
			@QueryParam("name") String name) {
		if (evaluationPlanId == null) {
			return new ArrayList<>();
		}
		return evaluationTypeCourseService.findAllDynamicSchemePrograms(
				evaluationPlanId, academyLocationId, academicTermId, name);
	}

	/**
	 * The service takes the academic term first and the batch second, the reverse of this method's
	 * parameter order.
	 */
	@GET
	@Path("/findAllPeriodBybatchIdForDynamicScheme")
	@Produces({ "application/json" })
	@PreAuthorize("hasAuthority('COREERP')")
	public List<AcademicTermPeriodModel> findAllPeriodBybatchIdForDynamicScheme(@QueryParam("batchId") Long batchId,
			@QueryParam("academicTermId") Long academicTermId) {
		return programBatchPeriodConfigurationService.findPeriodByAcademicTerm(academicTermId, batchId);
	}

	/**
	 * Form-posted lookup of course variants for a plan, location, term and course list. Without a
	 * plan id it returns an empty list. isNotEmpty treats only null and "" as absent, so a
	 * whitespace-only courseIds still goes to DAOUtil.toLongArray.
	 */
	@POST
	@Path("/findAllCVByCourseIds")
	@Produces({ "application/json" })
	public List<WSNameValueModel> findAllCVByCourseIds(@FormParam("evaluationPlanId") Long evaluationPlanId,
			@FormParam("academyLocationId") Long academyLocationId, @FormParam("academicTermId") Long academicTermId,
			@FormParam("courseIds") String courseIds, @FormParam("name") String name) {
		if (evaluationPlanId == null) {
			return new ArrayList<>();
		}
		List<Long> courseIdss = new ArrayList<>();
		if (org.apache.commons.lang3.StringUtils.isNotEmpty(courseIds)) {
			courseIdss = Arrays.asList(DAOUtil.toLongArray(courseIds));
		}
		return evaluationTypeCourseService.findAllCVByCourseIds(evaluationPlanId, academyLocationId, academicTermId,
				courseIdss, name);
	}

	/**
	 * Form-posted lookup of programs for a plan, by course ids and course variant ids. A missing
	 * plan id returns an empty list before any parsing, and each id list defaults to empty when
	 * its string is null or "".
	 */
	@POST
	@Path("/findProgramsByCourseIdsAndCVIds")
	@Produces({ "application/json" })
	public List<WSNameValue> findProgramsByCourseIdsAndCVIds(@FormParam("evaluationPlanId") Long evaluationPlanId,
			@FormParam("academyLocationId") Long academyLocationId, @FormParam("academicTermId") Long academicTermId,
			@FormParam("courseIds") String courseIds, @FormParam("courseVariantIds") String courseVariantIds,
			@FormParam("name") String name) {
		if (evaluationPlanId == null) {
			return new ArrayList<>();
		}
		List<Long> courseIdss = new ArrayList<>();
		if (org.apache.commons.lang3.StringUtils.isNotEmpty(courseIds)) {
			courseIdss = Arrays.asList(DAOUtil.toLongArray(courseIds));
		}
		List<Long> courseVariantIdss = new ArrayList<>();
		if (org.apache.commons.lang3.StringUtils.isNotEmpty(courseVariantIds)) {
			courseVariantIdss = Arrays.asList(DAOUtil.toLongArray(courseVariantIds));
		}
		return evaluationTypeCourseService.findProgramsByCourseIdsAndCVIds(evaluationPlanId, academyLocationId,
				academicTermId, courseIdss, courseVariantIdss, name);
	}

	/**
	 * Has no location parameter and uses its own service query; secondId and secondValue again
	 * carry the course id and code, as in findAllCVByAcademicTermIdPlanALandCourse.
	 */
	@GET
	@Path("/findAllCVByAcademicTermAndPlanAndCourse")
	@Produces({ "application/json" })
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSNameValueCourseModel> findAllCVByAcademicTermAndPlanAndCourse(
			@QueryParam("evaluationPlanId") Long evaluationPlanId, @QueryParam("courseId") Long courseId,
			@QueryParam("facultyId") Long facultyId, @QueryParam("name") String name,
			@QueryParam("wheatherSchool") Boolean wheatherSchool, @QueryParam("academicTermId") Long academicTermId,
			@QueryParam("programId") Long programId, @QueryParam("batchId") Long batchId,
			@QueryParam("periodId") Long periodId, @QueryParam("courseVariantId") Long courseVariantId) {
		List<NameValueModel> courseVarients = evaluationTypeCourseService.findAllCVByAcademicTermAndPlanAndCourse(
				evaluationPlanId, courseId, facultyId, name, wheatherSchool, academicTermId, programId, batchId,
				periodId, courseVariantId);
		List<WSNameValueCourseModel> esCourseVarients = new ArrayList<WSNameValueCourseModel>(courseVarients.size());
		for (NameValueModel courseVarient : courseVarients) {
			WSNameValueCourseModel wsCourseVarient = new WSNameValueCourseModel();
			wsCourseVarient.setId(courseVarient.getId());
			wsCourseVarient.setValue(courseVarient.getValue());
			wsCourseVarient.setCourseId(courseVarient.getSecondId());
			wsCourseVarient.setCode(courseVarient.getSecondValue());
			esCourseVarients.add(wsCourseVarient);
		}
		return esCourseVarients;
	}

	/**
	 * Lists courses eligible for a plan. The accessible-course set from getAccessableCourses is
	 * always passed, together with the parsed location list, term and name.
	 */
	@GET
	@Path("/findAllEligibleCourse")
	@Produces({ "application/json" })
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSNameValue> findAllEligibleCourse(@QueryParam("evaluationPlanId") Long evaluationPlanId,
			@QueryParam("academicTermId") Long academicTermId,
			@QueryParam("academyLocationIds") String academyLocationIds, @QueryParam("name") String name) {

		List<Long> academyLocationIdList = DAOUtil.parseLongListWithNull(academyLocationIds);
		Set<Long> accessableCourseIds = getAccessableCourses(evaluationPlanId);
		List<NameValueModel> list = evaluationTypeCourseService.findAllEligibleCourse(evaluationPlanId, academicTermId,
				name, accessableCourseIds, academyLocationIdList);
		List<WSNameValue> values = new ArrayList<>(list.size());
		list.forEach(model -> values.add(mapper.map(model, WSNameValue.class)));
		return values;
	}

	/**
	 * Lists eligible course variants for a plan. The accessible-course set is computed only when
	 * no courseId is given; with a courseId, the service receives null for the set and the course
	 * id instead.
	 */
	@GET
	@Path("/findAllEligibleCourseVariants")
	@Produces({ "application/json" })
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSNameValue> findAllEligibleCourseVariants(@QueryParam("evaluationPlanId") Long evaluationPlanId,
			@QueryParam("academicTermId") Long academicTermId,
			@QueryParam("academyLocationIds") String academyLocationIds, @QueryParam("name") String name,
			@QueryParam("courseId") Long courseId) {
		List<Long> academyLocationIdList = DAOUtil.parseLongListWithNull(academyLocationIds);
		Set<Long> accessableCourseIds = null;
		if (courseId == null) {
			accessableCourseIds = getAccessableCourses(evaluationPlanId);
		}
		List<NameValueModel> list = evaluationTypeCourseService.findAllEligibleCourseVariants(evaluationPlanId,
				academicTermId, name, accessableCourseIds, academyLocationIdList, courseId);
		List<WSNameValue> values = new ArrayList<>(list.size());
		list.forEach(model -> values.add(mapper.map(model, WSNameValue.class)));
		return values;
	}

	/**
	 * Works out which courses the user may reach for a plan. findAllAL is given the plan id and
	 * the user's academy location ids, null entries are dropped from its result, and the helper
	 * returns the accessible courses of the remaining locations, deduplicated in a HashSet.
	 */
	private Set<Long> getAccessableCourses(Long evaluationPlanId) {
		// The DAO result is copied into a new ArrayList, so removeAll runs on a list this method
		// owns, whatever kind of list the DAO returned.
		List<Long> mappedAL = new ArrayList<>(
				evaluationPlanAcademyLocationDAO.findAllAL(evaluationPlanId, academiaHelper.getUserAcademyLocationIds()));
		// removeAll with a singleton removes every null, whereas remove(null) would drop only the
		// first. Example: [3, null, 7, null] becomes [3, 7].
		mappedAL.removeAll(Collections.singleton(null));
		return new HashSet<>(
				academiaHelper.findAllAccessibleCoursesByMultipleAcademyLocation(mappedAL));
	}

	/**
	 * Lists courses already mapped to a plan for a term, location list and name, each converted by
	 * Dozer to a name-value pair.
	 */
	@GET
	@Path("/findAllMappedCourseByPlan")
	@Produces({ "application/json" })
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSNameValue> findAllMappedCourseByPlan(@QueryParam("evaluationPlanId") Long evaluationPlanId,
			@QueryParam("academicTermId") Long academicTermId,
			@QueryParam("academyLocationIds") String academyLocationIds, @QueryParam("name") String name) {
		List<Long> academyLocationIdList = DAOUtil.parseLongListWithNull(academyLocationIds);
		List<NameValueModel> list = evaluationTypeCourseService.findAllMappedCourseByPlan(evaluationPlanId,
				academicTermId, academyLocationIdList, name);
		List<WSNameValue> values = new ArrayList<>(list.size());
		list.forEach(model -> values.add(mapper.map(model, WSNameValue.class)));
		return values;
	}

	/**
	 * Same as findAllMappedCourseByPlan, but for course variants, with an optional courseId passed
	 * through.
	 */
	@GET
	@Path("/findAllMappedCourseVariantByPlan")
	@Produces({ "application/json" })
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSNameValue> findAllMappedCourseVariantByPlan(@QueryParam("evaluationPlanId") Long evaluationPlanId,
			@QueryParam("academicTermId") Long academicTermId,
			@QueryParam("academyLocationIds") String academyLocationIds, @QueryParam("name") String name,
			@QueryParam("courseId") Long courseId) {
		List<Long> academyLocationIdList = DAOUtil.parseLongListWithNull(academyLocationIds);
		List<NameValueModel> list = evaluationTypeCourseService.findAllMappedCourseVariantByPlan(evaluationPlanId,
				academicTermId, academyLocationIdList, name, courseId);
		List<WSNameValue> values = new ArrayList<>(list.size());
		list.forEach(model -> values.add(mapper.map(model, WSNameValue.class)));
		return values;
	}
}
