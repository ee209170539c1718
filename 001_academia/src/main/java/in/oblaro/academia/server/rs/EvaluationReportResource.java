/*
 * Read-only REST endpoints under /evaluationReport that serve evaluation, mark-entry, rank and GPA
 * report data, each a GET that requires the COREERP authority. Each endpoint turns its query
 * parameters into ids, turning comma-joined id strings into Long lists with DAOUtil.toLongArray,
 * calls one report service and maps every returned model to its web DTO with the shared Dozer
 * mapper. The grid endpoints call the same service twice, once with a DataListCriteria for the
 * requested page and once with null criteria, whose list size becomes the total in GridData. The
 * student-based report first checks finance holds for the student and period, and either returns
 * an empty grid or masks marks on every row. The injected services and mapper are the only state
 * the endpoints share.
 */
package in.oblaro.academia.server.rs;

import in.oblaro.academia.common.enumeration.CourseEventEnum;
import in.oblaro.academia.common.enumeration.FinanceHoldType;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.model.GridData;
import in.oblaro.academia.common.wsentity.WSEvaluationProgramRankReport;
import in.oblaro.academia.common.wsentity.WSExamReport;
import in.oblaro.academia.common.wsentity.WSExaminationDashboardProgramWiseDetails;
import in.oblaro.academia.common.wsentity.WSGPAReportModel;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.dao.EvaluationPeriodRankDAO;
import in.oblaro.academia.server.entity.ManageMarksModerationReason;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.model.EvaluationProgramRankReportModel;
import in.oblaro.academia.server.model.ExamReportModel;
import in.oblaro.academia.server.model.ExaminationDashboardProgramWiseDetailsModel;
import in.oblaro.academia.server.model.GPAReportModel;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.service.EvaluationPlanLevelOneRankService;
import in.oblaro.academia.server.service.EvaluationPlanLevelTwoRankService;
import in.oblaro.academia.server.service.EvaluationPlanRankService;
import in.oblaro.academia.server.service.EvaluationProgramRankService;
import in.oblaro.academia.server.service.EvaluationSequenceRankService;
import in.oblaro.academia.server.service.ExamStudentAverageService;
import in.oblaro.academia.server.service.ExaminationResultService;
import in.oblaro.academia.server.service.ManageMarksModerationReasonService;
import in.oblaro.academia.server.service.StudentApplyManageHoldService;
import in.oblaro.academia.server.util.DAOUtil;
import in.oblaro.academia.server.util.ResourceUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.ws.rs.Consumes;
import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.MediaType;

import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

@Component
@Path("/evaluationReport")
public class EvaluationReportResource {

	@Autowired 
	private EvaluationPlanRankService evaluationPlanRankService;
	
	/**
	 * Used only by findAllCoursesByPBSId, to scope the course lookup to the logged-in user's
	 * academy location.
	 */
	@Autowired
	private AcademiaHelper academiaHelper;
	
	/**
	 * Shared Dozer mapper that copies each server-side model or entity into the matching WS DTO
	 * before it is returned.
	 */
	@Autowired
	private DozerBeanMapper mapper;
	
	@Autowired
	private ExaminationResultService examinationResultService; 
	
	@Autowired
	private EvaluationPlanLevelOneRankService evaluationPlanLevelOneRankService;
	
	@Autowired
	private EvaluationPlanLevelTwoRankService evaluationPlanLevelTwoRankService;
	
	@Autowired
	private EvaluationSequenceRankService evaluationSequenceRankService;
	
	@Autowired
	private EvaluationProgramRankService evaluationProgramRankService;
	
	@Autowired
	private ManageMarksModerationReasonService manageMarksModerationReasonService;
	
	@Autowired
	private ExamStudentAverageService examStudentAverageService;
	
	@Autowired
	private StudentApplyManageHoldService studentApplyManageHoldService;
	
	@Autowired
	private EvaluationPeriodRankDAO evaluationPeriodRankDAO;
	

	/**
	 * Returns raw maps straight from the service with no DTO mapping; page, limit and sort are
	 * accepted but not forwarded, and null goes where other endpoints pass a DataListCriteria.
	 */
	@GET
	@Path("/findAllEvaluationReportPBCBased")
	@Consumes({ MediaType.APPLICATION_JSON })
	@Produces({ MediaType.APPLICATION_JSON })
	@PreAuthorize("hasAuthority('COREERP')")
	public List<Map> findAllEvaluationReportPBCBased(@QueryParam("page") Long page, @QueryParam("limit") int limit, @QueryParam("sort") String sort, @QueryParam("programId") Long programId, @QueryParam("batchId") Long batchId, @QueryParam("periodId") Long periodId, @QueryParam("sectionIds") String sectionIds) {
		// Starts as an empty list so the service always receives a non-null section list when
		// sectionIds is null or blank.
		List<Long> sectionIdss = new ArrayList<>();
		
		if (sectionIds != null && !sectionIds.trim().equalsIgnoreCase("")) {
			// Arrays.asList gives a fixed-size list backed by the parsed array, so later code must
			// not add to or remove from sectionIdss.
			sectionIdss = Arrays.asList(DAOUtil.toLongArray(sectionIds));
		}

		if (page == null) {
			page = 1L;
		}

		// The first argument is null here, while the other endpoints pass a DataListCriteria in
		// that position.
		List<Map> allData = evaluationPlanRankService.findAllEvaluationReportPBCBased(null, programId, batchId, periodId, sectionIdss);

		return allData;
	}
	
	@GET
	@Path("/findAllCoursesByPBSId")
	@Consumes({MediaType.APPLICATION_JSON})
	@Produces({MediaType.APPLICATION_JSON})
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSNameValue> findAllCoursesByPBSId(@QueryParam("programId") Long programId, @QueryParam("batchId") Long batchId, @QueryParam("periodId") Long periodId, @QueryParam("sectionIds") String sectionIds){
		// Blank or missing sectionIds leaves this empty instead of being parsed.
		List<Long>sectionIdss=new ArrayList<>();
		
		if(sectionIds!=null && !sectionIds.trim().equalsIgnoreCase("")){
			sectionIdss = Arrays.asList(DAOUtil.toLongArray(sectionIds));
		}
		
		// The location id comes from the logged-in session rather than a query parameter, so the
		// same ids can yield different courses for users at different locations.
		List<NameValueModel> courses=evaluationPlanRankService.findAllCoursesByPBSId(academiaHelper.getLoggedInAcademyLocationId(), programId, batchId, periodId, sectionIdss);
		
		List<WSNameValue> wsCourses=new ArrayList<>();
		// Maps each name-value course one to one, keeping the service's order.
		for(NameValueModel course: courses){
			WSNameValue wsCourse = mapper.map(course, WSNameValue.class);
			wsCourses.add(wsCourse);
		}		
		return wsCourses;
	}
	
	
	@GET
	@Path("/findAllEvaluationReportCourseBased")
	@Consumes({MediaType.APPLICATION_JSON})
	@Produces({MediaType.APPLICATION_JSON})
	@PreAuthorize("hasAuthority('COREERP')")
	public GridData<WSExaminationDashboardProgramWiseDetails> findAllEvaluationReportCourseBased(@QueryParam("page") Long page, @QueryParam("limit") int limit, @QueryParam("sort") String sort, @QueryParam("courseId") Long courseId, @QueryParam("courseVariantId") Long courseVariantId, @QueryParam("programId") Long programId,  @QueryParam("batchId") Long batchId,  @QueryParam("periodId") Long periodId, @QueryParam("sectionIds") String sectionIds, @QueryParam("courseEventEnum") String courseEventEnum) {
		// The trimmed blank check means a sectionIds of only spaces is treated like no sections.
		List<Long>sectionIdss=new ArrayList<>();
		
		if(sectionIds!=null && !sectionIds.trim().equalsIgnoreCase("")){
			sectionIdss = Arrays.asList(DAOUtil.toLongArray(sectionIds));
		}
		
		// Defaults a missing page to 1 before it is used both in the criteria and in the returned
		// GridData.
		if (page == null) {
			page = 1L;
		}

		// Sort, page and limit are combined into the criteria that limits the first service call
		// to one page.
		DataListCriteria dataListCriteria = ResourceUtils.getDataListCriteria(sort, page, limit);
		List<ExaminationDashboardProgramWiseDetailsModel> allData=evaluationPlanRankService.findAllEvaluationReportCourseBased(dataListCriteria, programId, batchId, periodId, sectionIdss, courseId, courseVariantId, courseEventEnum);
		
		List<WSExaminationDashboardProgramWiseDetails> wDetails=new ArrayList<>(allData.size());
		for (ExaminationDashboardProgramWiseDetailsModel examinationDashboardProgramWiseDetailsModel : allData) {
			WSExaminationDashboardProgramWiseDetails wDetail = mapper.map(examinationDashboardProgramWiseDetailsModel, WSExaminationDashboardProgramWiseDetails.class);

			wDetails.add(wDetail);
		}

		// Runs the same query again with null criteria and uses its size as the total; if that
		// unpaged call returns 45 rows, totalCount is 45 whatever the page holds.
		Long totalCount = (long)evaluationPlanRankService.findAllEvaluationReportCourseBased(null, programId, batchId,periodId, sectionIdss, courseId, courseVariantId, courseEventEnum).size();
		GridData<WSExaminationDashboardProgramWiseDetails> gridData = new GridData<>(page, totalCount, wDetails,limit);

		return gridData;
	}
	
	@GET
	@Path("/findAllEvaluationReportStudentBased")
	@Consumes({ MediaType.APPLICATION_JSON })
	@Produces({ MediaType.APPLICATION_JSON })
	@PreAuthorize("hasAuthority('COREERP')")
	public GridData<WSExaminationDashboardProgramWiseDetails> findAllEvaluationReportStudentBased(@QueryParam("page") Long page, @QueryParam("limit") int limit, @QueryParam("sort") String sort,
			@QueryParam("admissionId") Long admissionId,@QueryParam("studentId") Long studentId, @QueryParam("courseId") Long courseId, @QueryParam("courseVariantId") Long courseVariantId,
			@QueryParam("programId") Long programId,  @QueryParam("batchId") Long batchId,  @QueryParam("periodId") Long periodId, @QueryParam("sectionIds") String sectionIds,
			@QueryParam("courseEventEnum") String courseEventEnum, @QueryParam("locationId") Long locationId){
		// Stays empty in this endpoint; the sectionIds parameter is not parsed, so the service
		// always receives an empty section list.
		List<Long>sectionIdss=new ArrayList<>();


		if (page == null) {
			page = 1L;
		}
		// The hold services take collections, so the single student and period are wrapped in
		// one-element lists; a null studentId or periodId becomes a list holding one null.
		List<Long> studentIdList=new ArrayList<>();
		List<Long> periodIdList=new ArrayList<>();
		studentIdList.add(studentId);
		periodIdList.add(periodId);
		// RESULT_PUBLISH is always checked; a course report adds ASSESSMENT_SCHEME_LEVEL and an
		// event report adds EVENT_LEVEL, so courseEventEnum equal to
		// CourseEventEnum.COURSE.toValue() yields [RESULT_PUBLISH, ASSESSMENT_SCHEME_LEVEL], and
		// any other value checks RESULT_PUBLISH alone.
		List<FinanceHoldType> financeHoldType=new ArrayList<>();
		financeHoldType.add(FinanceHoldType.RESULT_PUBLISH);
		if(CourseEventEnum.COURSE.toValue().equals(courseEventEnum)) {
			financeHoldType.add(FinanceHoldType.ASSESSMENT_SCHEME_LEVEL);
		}else if(CourseEventEnum.EVENT.toValue().equals(courseEventEnum)){
			financeHoldType.add(FinanceHoldType.EVENT_LEVEL);
		}
		// Rows returned here mark a hold on the result for this student and period; the first
		// row's check value is read below as the portal-visibility flag.
		List<NameValueModel>studentFinanceHold=examStudentAverageService.whetherResultPublishHold(studentIdList, periodIdList, financeHoldType);

		// Returns the ids, from the one-student set, of students holding any of the listed hold
		// types; a non-empty result means this student has such a hold.
		Set<Long> studentHoldIds=studentApplyManageHoldService.findAllStudentByHold(financeHoldType, new HashSet<>(studentIdList), null);
		// Null means no result-publish hold rows were found, which the checks below treat
		// differently from an explicit false.
		Boolean isVisibleStudentParentPortal=null;
		if(studentFinanceHold!=null && !studentFinanceHold.isEmpty()) {
			isVisibleStudentParentPortal=studentFinanceHold.get(0).getCheck();
		}
		Boolean check=null;
		// With an applied hold, the empty grid is returned only when portal access is explicitly
		// false and there are no result-publish rows or their visibility flag is explicitly false;
		// a true or null access flag lets the report continue.
		if(studentHoldIds!=null && !studentHoldIds.isEmpty()) {
			check=studentApplyManageHoldService.findIsPortalAccess(financeHoldType, studentId);
			if (check!=null && check==false && (studentFinanceHold.isEmpty() || (isVisibleStudentParentPortal!=null && isVisibleStudentParentPortal==false))) {
				// An empty GridData is returned without running the report query, so neither rows
				// nor a total are computed.
				return new GridData<>();
			}
		}else {
			// Without an applied hold, only an explicit false visibility flag hides the report;
			// null or true continues.
			if(isVisibleStudentParentPortal!=null && isVisibleStudentParentPortal==false) {
				return new GridData<>();
			}
		}

		// Paging criteria are built only after the hold checks pass, so a hidden report never
		// reaches the report service.
		DataListCriteria dataListCriteria = ResourceUtils.getDataListCriteria(sort, page, limit);
		List<ExaminationDashboardProgramWiseDetailsModel> allData=evaluationPlanRankService.findAllEvaluationReportStudentBased(dataListCriteria, programId, batchId, periodId, sectionIdss, courseId, courseVariantId, courseEventEnum, admissionId, studentId, locationId);
		
		List<WSExaminationDashboardProgramWiseDetails> wDetails=new ArrayList<>(allData.size());
		for (ExaminationDashboardProgramWiseDetailsModel examinationDashboardProgramWiseDetailsModel : allData) {
			WSExaminationDashboardProgramWiseDetails wDetail = mapper.map(examinationDashboardProgramWiseDetailsModel, WSExaminationDashboardProgramWiseDetails.class);
			// Rank is cleared on every row, so this student view never exposes rank.
			wDetail.setRank(null);
			// The flag depends only on the two hold lookups, not on the row, so either every row
			// is masked or none is; a visible report with a hold still returns its rows but with
			// marks, grade and grade point removed.
			boolean isHoldApplied=(!studentHoldIds.isEmpty()|| !studentFinanceHold.isEmpty());
			if(isHoldApplied) {
				wDetail.setStatus("Hold Applied");
				wDetail.setObtainedMarks(null);
				wDetail.setGrade(null);
				wDetail.setGradePoint(null);
			}
			wDetails.add(wDetail);
		}

		// Total comes from rerunning the same student query without criteria; masking above does
		// not change the count.
		Long totalCount = (long)evaluationPlanRankService.findAllEvaluationReportStudentBased(null, programId, batchId,periodId, sectionIdss, courseId, courseVariantId, courseEventEnum, admissionId, studentId, locationId).size();
		GridData<WSExaminationDashboardProgramWiseDetails> gridData = new GridData<>(page, totalCount, wDetails,limit);

		return gridData;
		
		
		
	}
	
	@GET
	@Path("/examLevelMarkEntryReport")
	@Consumes({ MediaType.APPLICATION_JSON })
	@Produces({ MediaType.APPLICATION_JSON })
	@PreAuthorize("hasAuthority('COREERP')")
	public GridData<WSExamReport> examLevelMarkEntryReport(@QueryParam("page") Long page, @QueryParam("limit") int limit, @QueryParam("sort") String sort, @QueryParam("admissionId") Long admissionId,@QueryParam("programId") Long programId,
			@QueryParam("batchId") Long batchId,  @QueryParam("periodId") Long periodId, @QueryParam("sectionIds") String sectionIds, @QueryParam("courseId") Long courseId,
			@QueryParam("courseVariantId") Long courseVariantId,
			@QueryParam("evaluationLevel") String evaluationLevel,@QueryParam("evaluationPlanId") Long evaluationPlanId, @QueryParam("evaluationPlanLevelOneId") Long evaluationPlanLevelOneId,
			@QueryParam("evaluationPlanLevelTwoId") Long evaluationPlanLevelTwoId, @QueryParam("evaluationSequenceId") Long evaluationSequenceId, @QueryParam("evaluationSequenceDetailId") Long evaluationSequenceDetailId,
			@QueryParam("intakeYearId") Long intakeYearId, @QueryParam("academicTermId") Long academicTermId, @QueryParam("studentStatus") Boolean studentStatus, @QueryParam("attendanceStatus") String attendanceStatus){
		
		// Unlike the endpoints above, page is not defaulted to 1 here, so a missing page reaches
		// setPageNo and GridData as null.
		DataListCriteria dataListCriteria = new DataListCriteria();
		dataListCriteria.setSorters(sort);
		dataListCriteria.setPageNo(page);
		dataListCriteria.setRecordPerPage(Long.valueOf(limit));
		
		// A single admissionId is wrapped in a list; when absent the service receives an empty
		// list.
		List<Long> admissionIds=new ArrayList<>();
		List<Long> sectionIdss = new ArrayList<>();
		
		if(admissionId!=null) {
			admissionIds.add(admissionId);
		}		
		
		// This check does not trim, so a whitespace-only sectionIds is handed to
		// DAOUtil.toLongArray.
		if (sectionIds != null && !sectionIds.equalsIgnoreCase("")) {
			sectionIdss = Arrays.asList(DAOUtil.toLongArray(sectionIds));
		}
		// evaluationLevel picks the depth of the report: EVALUATION_PLAN, EVALUATION_TYPE,
		// EVALUATION_SUB_TYPE and EVALUATION_METHOD each go to their own service, and any other
		// value, including null, falls through to the event-level report; each deeper level
		// forwards one more id.
		if(evaluationLevel!=null && evaluationLevel.equals("EVALUATION_PLAN")) {
			// Plan level forwards evaluationPlanId only; the level-one, level-two, sequence ids
			// and attendanceStatus are ignored on this branch.
			List<ExamReportModel> models = evaluationPlanRankService.planLevelMarkEntryReport(admissionIds, programId, batchId, periodId, sectionIdss, courseId, courseVariantId, evaluationPlanId, intakeYearId, academicTermId, dataListCriteria, studentStatus);
			List<WSExamReport> returnList = new ArrayList<>(models.size());
			for (ExamReportModel model: models){
				WSExamReport list=mapper.map(model, WSExamReport.class);
				returnList.add(list);
			}
			// Same plan-level query with null criteria, sized for the grid total.
			long total=evaluationPlanRankService.planLevelMarkEntryReport(admissionIds, programId, batchId, periodId, sectionIdss, courseId, courseVariantId, evaluationPlanId, intakeYearId, academicTermId, null, studentStatus).size();
			
			return new GridData<>(page, Long.valueOf(total), returnList, limit);
		}else if(evaluationLevel!=null && evaluationLevel.equals("EVALUATION_TYPE")){
			
			// Type level adds evaluationPlanLevelOneId to the plan id.
			List<ExamReportModel> models= evaluationPlanLevelOneRankService.typeLevelMarkEntryReport(admissionIds, programId, batchId, periodId, sectionIdss, courseId, courseVariantId, evaluationPlanId, evaluationPlanLevelOneId, intakeYearId, academicTermId, dataListCriteria, studentStatus);
			List<WSExamReport> returnList= new ArrayList<>(models.size());
			for(ExamReportModel model:models) {
				WSExamReport list=mapper.map(model, WSExamReport.class);
				returnList.add(list);
			}
			// Unpaged type-level rerun that supplies the total.
			long total=evaluationPlanLevelOneRankService.typeLevelMarkEntryReport(admissionIds, programId, batchId, periodId, sectionIdss, courseId, courseVariantId, evaluationPlanId, evaluationPlanLevelOneId, intakeYearId, academicTermId, null, studentStatus).size();
			
			return new GridData<>(page, Long.valueOf(total), returnList, limit);
		}else if(evaluationLevel!=null && evaluationLevel.equals("EVALUATION_SUB_TYPE")) {
			// Sub-type level adds evaluationPlanLevelTwoId.
			List<ExamReportModel> models=evaluationPlanLevelTwoRankService.subTypeLevelMarkEntryReport(admissionIds, programId, batchId, periodId, sectionIdss, courseId, courseVariantId, evaluationPlanId, evaluationPlanLevelOneId, evaluationPlanLevelTwoId, intakeYearId, academicTermId, dataListCriteria, studentStatus);
			List<WSExamReport> returnList = new ArrayList<>(models.size());
			for(ExamReportModel model:models) {
				WSExamReport list=mapper.map(model, WSExamReport.class);
				returnList.add(list);
			}
			// Unpaged sub-type rerun that supplies the total.
			long total=evaluationPlanLevelTwoRankService.subTypeLevelMarkEntryReport(admissionIds, programId, batchId, periodId, sectionIdss, courseId, courseVariantId, evaluationPlanId, evaluationPlanLevelOneId, evaluationPlanLevelTwoId, intakeYearId, academicTermId, null, studentStatus).size();
			
			return new GridData<>(page, Long.valueOf(total), returnList, limit);
		}else if(evaluationLevel!=null && evaluationLevel.equals("EVALUATION_METHOD")) {
			// Method level adds evaluationSequenceId.
			List<ExamReportModel> models= evaluationSequenceRankService.methodLevelMarkEntryReport(admissionIds, programId, batchId, periodId, sectionIdss, courseId, courseVariantId, evaluationPlanId, evaluationPlanLevelOneId, evaluationPlanLevelTwoId, evaluationSequenceId, intakeYearId, academicTermId, dataListCriteria, studentStatus);
			List<WSExamReport> returnList=new ArrayList<>(models.size());
			for(ExamReportModel model:models) {
				WSExamReport list=mapper.map(model, WSExamReport.class);
				returnList.add(list);
			}
			// Unpaged method-level rerun that supplies the total.
			long total=evaluationSequenceRankService.methodLevelMarkEntryReport(admissionIds, programId, batchId, periodId, sectionIdss, courseId, courseVariantId, evaluationPlanId, evaluationPlanLevelOneId, evaluationPlanLevelTwoId, evaluationSequenceId, intakeYearId, academicTermId, null, studentStatus).size();
			
			return new GridData<>(page, Long.valueOf(total), returnList, limit);
			
		}else {
			// Event level is the only branch that also forwards evaluationSequenceDetailId and
			// attendanceStatus.
			List<ExamReportModel> models =examinationResultService.eventLevelMarkentryReport(admissionIds, programId, batchId, periodId, sectionIdss, courseId, courseVariantId, evaluationPlanId, evaluationPlanLevelOneId, evaluationPlanLevelTwoId, evaluationSequenceId, evaluationSequenceDetailId, intakeYearId, academicTermId, dataListCriteria, studentStatus, attendanceStatus);
			List<WSExamReport> returnList=new ArrayList<>(models.size());
			for(ExamReportModel model: models) {
				WSExamReport list =mapper.map(model, WSExamReport.class);
				returnList.add(list);
			}
			// Unpaged event-level rerun that supplies the total.
			long total=examinationResultService.eventLevelMarkentryReport(admissionIds, programId, batchId, periodId, sectionIdss, courseId, courseVariantId, evaluationPlanId, evaluationPlanLevelOneId, evaluationPlanLevelTwoId, evaluationSequenceId, evaluationSequenceDetailId, intakeYearId, academicTermId, null, studentStatus, attendanceStatus).size();
			
			return new GridData<>(page, Long.valueOf(total), returnList, limit);
		}
		
	}
	
	@GET
	@Path("/programLevelMarkEntryReport")
	@Consumes({ MediaType.APPLICATION_JSON })
	@Produces({ MediaType.APPLICATION_JSON })
	@PreAuthorize("hasAuthority('COREERP')")
	public GridData<WSEvaluationProgramRankReport> programLevelMarkEntryReport(@QueryParam("page") Long page, @QueryParam("limit") int limit, @QueryParam("sort") String sort, @QueryParam("admissionId") Long admissionId,@QueryParam("programId") Long programId,
			@QueryParam("batchId") Long batchId, @QueryParam("intakeYearId") Long intakeYearId, @QueryParam("sectionId") Long sectionId, @QueryParam("studentStatus") Boolean studentStatus){
		// Criteria are built by hand as in the exam-level report, and page is again left as given,
		// possibly null.
		DataListCriteria dataListCriteria = new DataListCriteria();
		dataListCriteria.setSorters(sort);
		dataListCriteria.setPageNo(page);
		dataListCriteria.setRecordPerPage(Long.valueOf(limit));
		
		List<Long> admissionIds=new ArrayList<>();		
		// A missing admissionId gives an empty list rather than a list holding null.
		if(admissionId!=null) {
			admissionIds.add(admissionId);
		}
		
		// Unlike the other reports, this one takes a single sectionId instead of a parsed list and
		// has no period filter.
		List<EvaluationProgramRankReportModel> models = evaluationProgramRankService.programLevelMarkEntryReport(admissionIds, programId, batchId, intakeYearId, dataListCriteria, sectionId, studentStatus);
		List<WSEvaluationProgramRankReport> returnList= new ArrayList<>(models.size());
		
		for(EvaluationProgramRankReportModel model: models) {
			WSEvaluationProgramRankReport list=mapper.map(model, WSEvaluationProgramRankReport.class);
			returnList.add(list);
		}
		
		// Unpaged rerun whose size becomes the grid total.
		long total=evaluationProgramRankService.programLevelMarkEntryReport(admissionIds, programId, batchId, intakeYearId, null, sectionId, studentStatus).size();
		
		return new GridData<>(page, Long.valueOf(total), returnList, limit);		
	}
	
	
	@GET
	@Path("/periodWiseExamReport")
	@Produces({MediaType.APPLICATION_JSON})
	@Consumes({MediaType.APPLICATION_JSON})
	@PreAuthorize("hasAuthority('COREERP')")
	public GridData<WSGPAReportModel> periodWiseExamReport(@QueryParam("page") Long page, @QueryParam("limit") int limit,
			@QueryParam("sort") String sort,@QueryParam("academyLocationIds") String academyLocationIds,
			@QueryParam("programId") Long programId, @QueryParam("batchId") Long batchId,
			@QueryParam("periodId") Long periodId, @QueryParam("admissionId") Long admissionId,
			@QueryParam("studentId") Long studentId, @QueryParam("intakeYearId") Long intakeYearId,
			@QueryParam("academicTermId") Long academicTermId, @QueryParam("studentStatus") Boolean studentStatus){
		// Criteria come from ResourceUtils, but page is not defaulted here, so a null page also
		// reaches GridData unchanged.
		DataListCriteria dataListCriteria= ResourceUtils.getDataListCriteria(sort, page, limit);
		
		List<Long> academyLocationIdList= new ArrayList<>();
		// No trim is applied, so only null or an exactly empty string skips parsing.
		if(academyLocationIds!=null&& !academyLocationIds.equalsIgnoreCase("")) {
			academyLocationIdList=Arrays.asList(DAOUtil.toLongArray(academyLocationIds));
		}
		
		// studentId and admissionId are passed as single values, not wrapped in lists as in the
		// mark-entry reports.
		List<GPAReportModel> reportList=examinationResultService.periodWiseExamReport(academyLocationIdList, programId, batchId, periodId, admissionId, studentId, intakeYearId, academicTermId, dataListCriteria, studentStatus);
		
		List<WSGPAReportModel> wsReportList=new ArrayList<>(reportList.size());
		for(GPAReportModel report:reportList) {
			wsReportList.add(mapper.map(report, WSGPAReportModel.class));
		}
		// Count from the same query with null criteria, used as the grid total.
		Long totalCount=(long)examinationResultService.periodWiseExamReport(academyLocationIdList, programId, batchId, periodId, admissionId, studentId, intakeYearId, academicTermId, null, studentStatus).size();
		
		return new GridData<>(page, totalCount, wsReportList, limit);
		
	}
	
	@GET
	@Path("/findallstudentProgramRankBased")
	@Produces({MediaType.APPLICATION_JSON})
	@Consumes({MediaType.APPLICATION_JSON})
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSNameValue> findallstudentProgramRankBased(@QueryParam("name") String name,@QueryParam("academyLocationIds") String alIds, @QueryParam("programId") Long programId,@QueryParam("batchId") Long batchId,@QueryParam("periodId") Long periodId){
		List<Long> academyLocationIds = new ArrayList<>();
		
		// Blank location text leaves the list empty instead of being parsed.
		if (alIds != null && !alIds.trim().equalsIgnoreCase("")) {
			academyLocationIds = Arrays.asList(DAOUtil.toLongArray(alIds));
		}
		List<NameValueModel> list= evaluationProgramRankService.findallstudentProgramRankBased(name, academyLocationIds, programId, batchId, periodId);
		List<WSNameValue> wsNameValuesList=new ArrayList<>();
		for(NameValueModel studentList: list) {
			wsNameValuesList.add(mapper.map(studentList, WSNameValue.class));
		}
		
		return wsNameValuesList;
	
	}
	
	@GET
	@Path("/findProgramsByStudentId")
	@Produces({MediaType.APPLICATION_JSON})
	@Consumes({MediaType.APPLICATION_JSON})
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSNameValue> findProgramsByStudentId(@QueryParam("studentId") Long studentId){
		// Lists the programs tied to one student as name-value pairs, mapped in the service's
		// order.
		List<NameValueModel> list=evaluationProgramRankService.findProgramsByStudentId(studentId);
		List<WSNameValue> wsNameValuesList=new ArrayList<>();
		for(NameValueModel program: list) {
			wsNameValuesList.add(mapper.map(program, WSNameValue.class));
		}
		return wsNameValuesList;
	}
	
	@GET
	@Path("/findAllManageMarksModerationReason")
	@Produces({MediaType.APPLICATION_JSON})
	@Consumes({MediaType.APPLICATION_JSON})
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSNameValue> findAllManageMarksModerationReason(){
		// Loads every moderation reason with no location or program filter and maps each entity
		// straight to a name-value pair.
		List<ManageMarksModerationReason> list=manageMarksModerationReasonService.findAll();
		List<WSNameValue> wsNameValuesList=new ArrayList<>();
		for(ManageMarksModerationReason reason:list) {
			wsNameValuesList.add(mapper.map(reason, WSNameValue.class));
		}
		
		return wsNameValuesList;
	}
}
