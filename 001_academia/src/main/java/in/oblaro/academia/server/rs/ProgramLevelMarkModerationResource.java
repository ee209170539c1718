/*
 * Serves the COREERP-only lookups and the grid behind program-level mark moderation: programs,
 * batches, periods, evaluation plans, courses, course variants and students, each taking the ids
 * picked at the earlier steps as filters. Every endpoint delegates to
 * ProgramLevelMarkModerationService and turns its models into web types, mostly through the Dozer
 * mapper. Course and course-variant ids arrive as one string and are split into Long lists by
 * DAOUtil.toLongArray. The grid endpoint adds moderation points to effective marks before
 * returning rows. The POST endpoint passes an edited row back to the service.
 */
package in.oblaro.academia.server.rs;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.model.GridData;
import in.oblaro.academia.common.wsentity.WSEvaluationPlanModel;
import in.oblaro.academia.common.wsentity.WSManageMarksModerationModel;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.common.wsentity.WSNameValueModel;
import in.oblaro.academia.server.entity.Batch;
import in.oblaro.academia.server.model.ManageMarksModerationModel;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.service.ExaminationResultService;
import in.oblaro.academia.server.service.ProgramLevelMarkModerationService;
import in.oblaro.academia.server.util.DAOUtil;
import in.oblaro.academia.server.util.ResourceUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import javax.ws.rs.Consumes;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.MediaType;

import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

@Component
@Path("programLevelMarkModeration")
public class ProgramLevelMarkModerationResource {
	
	/**
	 * Runs every query and the update; this class only parses parameters and converts results.
	 */
	@Autowired
	private ProgramLevelMarkModerationService programLevelMarkModerationService;
	/**
	 * Dozer mapper that copies properties by name from server models into the WS types returned to
	 * clients.
	 */
	@Autowired
	private DozerBeanMapper mapper;
	@Autowired
	private ExaminationResultService examinationResultService;

	
	@GET
	@Path("/findAllPrograms")
	@Produces({ MediaType.APPLICATION_JSON })
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSNameValue> findAllPrograms(@QueryParam("academyLocationId") Long academyLocationId,@QueryParam("name") String name, @QueryParam("academicTermId") Long academicTermId) {		
		// The name parameter narrows the programs found for the given location and academic term.
		List<NameValueModel> programs=programLevelMarkModerationService.findAllPrograms(academyLocationId,name,academicTermId);
		return programs.stream().map(x -> mapper.map(x, WSNameValue.class))
				.collect(Collectors.toList());
	}
	
	
	@GET
	@Path("/findAllBatchByProgramId")
	@Produces({ MediaType.APPLICATION_JSON })
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSNameValue> findAllBatchByProgramId(@QueryParam("id") Long programId, @QueryParam("batchName") String batchName,
			@QueryParam("academicTermId") Long academicTermId,@QueryParam("qry") String qry) {
		// Batches come back as entities, not name-value models, so they are converted by hand
		// below.
		List<Batch> batches = programLevelMarkModerationService.findBatchByProgramIdAndNameWithQry(programId, batchName,
				academicTermId,qry);
		return batches.stream()
				.map(x -> {
					WSNameValue nameValue = new WSNameValue();
					nameValue.setId(x.getId());
					nameValue.setValue(x.getBatchName());
					// The batch name fills both value and code, so clients can display or match on
					// either field.
					nameValue.setCode(x.getBatchName());
					return nameValue;
				}).collect(Collectors.toList());
	}
	
	@GET
	@Path("/findAllPeriodBybatchId")
	@Consumes({MediaType.APPLICATION_JSON})
	@Produces({ MediaType.APPLICATION_JSON })
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSNameValue> findAllPeriodByBatchId(@QueryParam("termId")Long termId,
			@QueryParam("academyLocationId") Long academyLocationId,@QueryParam("programId")Long programId,@QueryParam("batchId")Long batchId,@QueryParam("qry") String qry) {

		// Passes the term, location, program and batch along with the free-text qry to the
		// service, which returns the matching periods.
		List<NameValueModel>  periods  =  programLevelMarkModerationService.findAllPeriodBybatchId(termId,academyLocationId,programId,batchId,qry);
		return periods.stream().map(x -> mapper.map(x, WSNameValue.class))
				.collect(Collectors.toList());
	}
	
	
	
	@GET
	@Path("/findAllPlansByAcademicIdAndAcademyLocation")
	@Consumes({MediaType.TEXT_PLAIN})
	@Produces({ MediaType.APPLICATION_JSON })
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSEvaluationPlanModel> findAllPlansByAcademicIdAndAcademyLocation(@QueryParam("evaluationPlantype") String evaluationPlantype,
			@QueryParam("academyLocationId") Long academyLocationId,
			@QueryParam("evaluationPlanNumber") String evaluationPlanNumber,@QueryParam("academicTermId") Long academicTermId,
			@QueryParam("programId") Long programId,@QueryParam("batchId") Long batchId,
			@QueryParam("periodId") Long periodId){

		// The service takes academicTermId last, unlike the order of the query parameters, so keep
		// this argument order if either signature changes.
		List<NameValueModel> evaluationPlans= programLevelMarkModerationService.findAllPlans(evaluationPlantype, academyLocationId,evaluationPlanNumber, programId,batchId,periodId,academicTermId);

		return evaluationPlans.stream()
				.map(x ->{
					WSEvaluationPlanModel  wsEvaluationPlanModel=mapper.map(x, WSEvaluationPlanModel.class);
					// Set after the Dozer copy, so code always holds String.valueOf of the model's
					// check value, whatever the mapper put there.
					wsEvaluationPlanModel.setCode(String.valueOf(x.getCheck()));
					// Likewise overwrites whetherTotalEventWeightageC with the model's
					// isBoardingSchool value.
					wsEvaluationPlanModel.setWhetherTotalEventWeightageC(x.getIsBoardingSchool());
					return wsEvaluationPlanModel;
				})
				
				.collect(Collectors.toList());
	}
	
	@GET
	@Path("/findAllCourses")
	@Consumes({MediaType.TEXT_PLAIN})
	@Produces({ MediaType.APPLICATION_JSON })
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSNameValue> findAllCourses(@QueryParam("evaluationPlanId")Long evaluationPlanId,@QueryParam("academyLocationId")Long academyLocationId,
			@QueryParam("academicTermId")Long academicTermId,@QueryParam("periodId")Long periodId,@QueryParam("batchId")Long batchId,@QueryParam("programId") Long programId,
			@QueryParam("qry") String qry){

		List<NameValueModel> planCourses=programLevelMarkModerationService.findAllCourses(evaluationPlanId,academyLocationId,academicTermId,periodId,batchId,programId,qry);
		return planCourses.stream().map(x -> mapper.map(x, WSNameValue.class))
				.collect(Collectors.toList());
	}
	
	@GET
	@Path("/findAllCourseVariantByCourseIds")
	@Consumes({MediaType.TEXT_PLAIN})
	@Produces({ MediaType.APPLICATION_JSON })
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSNameValue> findAllCourseVariantByCourseIds(@QueryParam("academyLocationId") Long academyLocationId,
			@QueryParam("evaluationPlanId") Long evaluationPlanId,
			@QueryParam("courseId") String courseIds, @QueryParam("name") String name,
			@QueryParam("academicTermId") Long academicTermId, @QueryParam("programId") Long programId,
			@QueryParam("batchId") Long batchId, @QueryParam("periodId") Long periodId) {
		// A missing or empty courseId string leaves this list empty instead of calling
		// toLongArray; the check does not trim, so a blank string still reaches the parser.
		List<Long> courseList = new ArrayList<>();
		if (courseIds != null && !courseIds.equalsIgnoreCase(""))
			courseList = Arrays.asList(DAOUtil.toLongArray(courseIds));
		// The list and the single plan, period, batch and program ids all go to one service query,
		// which returns the matching course variants.
		List<NameValueModel> courseData = programLevelMarkModerationService.findAllCVByPlanALandCoursePLMM(academyLocationId,
				evaluationPlanId, courseList,periodId,batchId, programId, name, academicTermId);
		return courseData.stream().map(x -> mapper.map(x, WSNameValue.class)).collect(Collectors.toList());
	}
	
	@GET
	@Path("/findAllStudents")
	@Produces({ MediaType.APPLICATION_JSON })
	@Consumes({MediaType.APPLICATION_JSON})
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSNameValueModel> findAllStudents(@QueryParam("academyLocationId") Long academyLocationId,
			@QueryParam("academicTermId") Long academicTermId, @QueryParam("programId") Long programId,
			@QueryParam("batchId") Long batchId, @QueryParam("periodId") Long periodId,
			@QueryParam("courseId") String courseIds,
			@QueryParam("courseVariantId") String courseVariantIds, @QueryParam("planId") Long planId,
			@QueryParam("isMarkEntry") Boolean isMarkEntry, @QueryParam("studentStatus") Boolean studentStatus,
			@QueryParam("studentName") String studentName) {


		// Both id strings are optional; when either is absent or empty its list stays empty.
		List<Long> courseList = new ArrayList<>();
		if (courseIds != null && !courseIds.equalsIgnoreCase(""))
			courseList = Arrays.asList(DAOUtil.toLongArray(courseIds));
		List<Long> cvIdsList = new ArrayList<>();
		if (courseVariantIds != null && !courseVariantIds.equalsIgnoreCase(""))
			cvIdsList = Arrays.asList(DAOUtil.toLongArray(courseVariantIds));
		List<WSNameValueModel> wsNameValueModel = new ArrayList<>();
		// The isMarkEntry and studentStatus flags and the studentName text are passed through
		// unchanged, nulls included.
		List<NameValueModel> students = programLevelMarkModerationService.findAllStudents(academyLocationId,academicTermId,programId,batchId,periodId,courseList,cvIdsList,isMarkEntry,studentStatus, studentName,planId);
		for (NameValueModel nameValueModel2 : students) {
			wsNameValueModel.add(mapper.map(nameValueModel2, WSNameValueModel.class));
		}
		return wsNameValueModel;
	}

/**
 * Returns one page of moderation rows plus a total count. Each row reports the effective marks
 * after moderation, kept between zero and the row's maximum marks.
 */
@GET
@Path("/findAllMarksModerationByProgramLevel")
@Produces({ MediaType.APPLICATION_JSON })
@PreAuthorize("hasAuthority('COREERP')")
public GridData<WSManageMarksModerationModel> findAllMarksModerationByProgramLevel(
		@QueryParam("page") Long page,
		@QueryParam("limit") int limit, @QueryParam("sort") String sort, @QueryParam("programId") Long programId,
		@QueryParam("batchId") Long batchId, @QueryParam("periodId") Long periodId,
		@QueryParam("courseId") String courseId,
		@QueryParam("courseVariantId") String courseVariantId,
		@QueryParam("evaluationPlanId") Long evaluationPlanId,
		@QueryParam("academyLocationId") Long academyLocationId, @QueryParam("levelName") String levelName,
		@QueryParam("levelId") Long levelId, @QueryParam("academicTermId") Long academicTermId,
		@QueryParam("admissionId") Long admissionId) {

	List<Long> courseVariantIds = new ArrayList<>();
	List<Long> courseIds = new ArrayList<>();

	// Unlike the other endpoints, these checks trim first, so a whitespace-only id string yields
	// an empty list.
	if (null != courseVariantId && !courseVariantId.trim().equalsIgnoreCase(""))
		courseVariantIds = Arrays.asList(DAOUtil.toLongArray(courseVariantId));
	if (null != courseId && !courseId.trim().equalsIgnoreCase(""))
		courseIds = Arrays.asList(DAOUtil.toLongArray(courseId));

	// The sort, page and limit values become the criteria that make the next service call return a
	// single page.
	DataListCriteria dataListCriteria = ResourceUtils.getDataListCriteria(sort, page, limit);
	List<ManageMarksModerationModel> manageMarksModerationList = programLevelMarkModerationService
			.findAllMarksModerationByProgramId(dataListCriteria, programId, batchId,
					courseIds, courseVariantIds, evaluationPlanId, periodId, academyLocationId,
					levelName, levelId, academicTermId, admissionId);
	List<WSManageMarksModerationModel> wsStudentList = new ArrayList<>();
	for (ManageMarksModerationModel manageMarksModeration : manageMarksModerationList) {
		WSManageMarksModerationModel wsStudentListing = mapper.map(manageMarksModeration,
				WSManageMarksModerationModel.class);
		// Moderation applies only when both values exist; e.g. 45.5 effective plus 2.333 points
		// gives 47.833.
		if (null!=manageMarksModeration.getModerationPoints()&&null!=manageMarksModeration.getEffectiveMarks()) {
			Double effectedModerationPoints = manageMarksModeration.getEffectiveMarks()
					+ manageMarksModeration.getModerationPoints();
			// round to two decimals when the value has more
			String text = Double.toString(effectedModerationPoints);
			// The substring from the decimal point includes the dot, so ".5" (length 2) is kept as
			// is, while ".833" (length 4) is rounded by Math.round(x * 100) / 100, giving 47.83.
			String text1 = text.substring(text.indexOf("."), text.length());
			if (text1.length() > 2)
				effectedModerationPoints = Math.round(effectedModerationPoints * 100.0) / 100.0;

			// clamp between zero and the maximum marks
			if (effectedModerationPoints < 0)
				effectedModerationPoints = 0.0;
			else if (effectedModerationPoints > Double.parseDouble(manageMarksModeration.getMaxMarks()))
				effectedModerationPoints = Double.parseDouble(manageMarksModeration.getMaxMarks());
			// With maxMarks "50", a sum of 53.5 is stored as 50.0 and a sum of -2 as 0.0; maxMarks
			// must parse as a double or parseDouble throws.
			wsStudentListing.setEffectedModerationPoints(effectedModerationPoints);
		} else if (null!=manageMarksModeration.getEffectiveMarks()) {
			// Without moderation points the effective marks are returned as they are, with no
			// rounding or clamping.
			wsStudentListing.setEffectedModerationPoints(manageMarksModeration.getEffectiveMarks());

		} else
			wsStudentListing.setEffectedModerationPoints(0.0);

		wsStudentList.add(wsStudentListing);

	}

	// Reruns the same query with null criteria and uses the size of that result as the total.
	Long totalCount = (long) programLevelMarkModerationService.findAllMarksModerationByProgramId(null, programId, batchId,
			courseIds, courseVariantIds, evaluationPlanId, periodId, academyLocationId, levelName, levelId,
			academicTermId, admissionId).size();
	// The grid carries the requested page and limit with the total, so clients can work out how
	// many pages there are.
	return new GridData<WSManageMarksModerationModel>(page, totalCount, wsStudentList, limit);
}

	
	
	@POST
	@Path("/updateModerationMarks")
	@Consumes({ MediaType.APPLICATION_JSON })
	@Produces({ MediaType.APPLICATION_JSON })
	@PreAuthorize("hasAuthority('COREERP')")

	public Boolean updateModerationMarks(WSManageMarksModerationModel model)
			throws InterruptedException {
		// Returns the service's Boolean outcome; the declared InterruptedException propagates out
		// of the endpoint.
		return programLevelMarkModerationService.updateModerationMarks(model);
	}
}
