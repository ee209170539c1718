/*
 * Serves the /examStudentAverage endpoints, each requiring the COREERP authority, and turns query,
 * form or JSON input into id lists and service calls. Comma-joined id strings are parsed with
 * DAOUtil, and sort, page and limit become a DataListCriteria. Dozer maps server models to web
 * models on the way out. Grid endpoints run their query twice: once with the criteria for the
 * rows, and once with null criteria so the list size can serve as the total. Result publishing
 * endpoints also ask the finance and student hold services which rows to flag or withhold. Delete,
 * rank and bulk endpoints answer with a Boolean instead of throwing when input is rejected.
 */
package in.oblaro.academia.server.rs;

import in.oblaro.academia.common.enumeration.EvaluationLevelEnum;
import in.oblaro.academia.common.enumeration.ExamResultPublishStatusEnum;
import in.oblaro.academia.common.enumeration.ExamResultStatusEnum;
import in.oblaro.academia.common.enumeration.FinanceHoldType;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.model.GridData;
import in.oblaro.academia.common.wsentity.ExportDocumentData;
import in.oblaro.academia.common.wsentity.WSBulkExamResultPublishModel;
import in.oblaro.academia.common.wsentity.WSExamResultPublishModel;
import in.oblaro.academia.common.wsentity.WSExamResultPublishUpdateModel;
import in.oblaro.academia.common.wsentity.WSExamStudentAverage;
import in.oblaro.academia.common.wsentity.WSGradeAverageReportModel;
import in.oblaro.academia.common.wsentity.WSStudentAverageCourseListModel;
import in.oblaro.academia.common.wsentity.WSSubjectAssessmentDetail;
import in.oblaro.academia.common.wsentity.WSUser;
import in.oblaro.academia.server.entity.ExamStudentAverage;
import in.oblaro.academia.server.entity.ExamStudentAverageDetail;
import in.oblaro.academia.server.file.handler.FileHandler;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.model.ExamResultPublishModel;
import in.oblaro.academia.server.model.ExamStudentAverageModel;
import in.oblaro.academia.server.model.FinanceTypeModel;
import in.oblaro.academia.server.model.GradeAverageReportModel;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.model.StudentAverageCourseListModel;
import in.oblaro.academia.server.model.StudentResultReportCourseLevelModel;
import in.oblaro.academia.server.model.StudentResultReportParentModel;
import in.oblaro.academia.server.model.WSExamBulkResultPublishModel;
import in.oblaro.academia.server.service.ExamCourseGradeAverageService;
import in.oblaro.academia.server.service.ExamStudentAverageDetailService;
import in.oblaro.academia.server.service.ExamStudentAverageService;
import in.oblaro.academia.server.service.StudentApplyManageHoldService;
import in.oblaro.academia.server.util.DAOUtil;
import in.oblaro.academia.server.util.ResourceUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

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

import org.apache.commons.lang3.StringUtils;
import org.codehaus.jackson.JsonParseException;
import org.codehaus.jackson.map.JsonMappingException;
import org.codehaus.jackson.map.ObjectMapper;
import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

/**
 * Spring bean registered by name and served under /examStudentAverage. Its fields are only
 * injected collaborators and static constants, so each endpoint works from its own parameters plus
 * the user or location read through AcademiaHelper.
 */
@Component("examStudentAverageResource")
@Path("/examStudentAverage")
public class ExamStudentAverageResource {
	/** Instance of <code>DozerBeanMapper</code> */
	@Autowired
	private DozerBeanMapper mapper;


	/** Instance of Service <code>ExamStudentAverageService</code> */
	@Autowired
	private ExamStudentAverageService examStudentAverageService;


	/**
	 * Backs both grade average report grids and their counts; every other query in this resource
	 * goes through examStudentAverageService.
	 */
	@Autowired
	private ExamCourseGradeAverageService examCourseGradeAverageService;

	/** Instance of Service <code>ExamStudentAverageDetailService</code> */
	@Autowired
	private ExamStudentAverageDetailService examStudentAverageDetailService;

	/** Instance of helper <code>AcademiaHelper</code> */
	@Autowired
	private AcademiaHelper academiaHelper;

	/**
	 * Reads the bulk publish export back from the local path the service returns, so the bytes can
	 * become the download body.
	 */
	@Autowired
	FileHandler fileHandler;
	
	/**
	 * Supplies the set of students under given hold types; the result publish grid checks this set
	 * alongside the per-period finance holds when flagging rows.
	 */
	@Autowired
	StudentApplyManageHoldService studentApplyManageHoldService;

	/**
	 * Header name that, joined with ATTACHMENT_FILENAME and a file name, tells the client to save
	 * the response as a download, e.g. attachment; filename=report.xls.
	 */
	private static final String CONTENT_DISPOSITION = "Content-Disposition";
	private static final String ATTACHMENT_FILENAME = "attachment; filename=";

	/** Logger for failures that are answered with false. */
	private static final Logger LOGGER = LogManager.getLogger("ExaminationLogger");
	
	
	
	
	
	/**
	 * Deletes the detail rows for the given averages, level and plans, then the averages
	 * themselves, and then recomputes plan ranks for the given admissions and period. Returns
	 * false without touching anything when no average ids are given, and false when any step
	 * throws. Otherwise it returns true, even when no matching details were found and nothing was
	 * deleted.
	 */
	@POST
	@Path("/deleteExamAverage")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public Boolean deleteExamAverage(WSExamStudentAverage wsExamStudentAverages) {
		// Stays an empty list when planIds is null or blank, so the detail lookup receives an
		// empty plan id list rather than null.
		List<Long> levelIds = new ArrayList<>();
		if (wsExamStudentAverages.getPlanIds() != null
				&& !wsExamStudentAverages.getPlanIds().trim().equalsIgnoreCase("")) {
			// Arrays.asList gives a fixed-size list backed by the parsed array; it is only read
			// afterwards, never added to.
			levelIds = Arrays.asList(DAOUtil.toLongArray(wsExamStudentAverages.getPlanIds()));
		}
		// Dozer copies the request into the server model, which supplies the average ids, level
		// name and level value used below. Plan ids and the admission and period ids for ranking
		// are still read from the request object itself.
		ExamStudentAverageModel model = mapper.map(wsExamStudentAverages, ExamStudentAverageModel.class);
		List<Long> averageIds=model.getExamStudentAverageIds();
	    if(averageIds!= null && !averageIds.isEmpty()) {
	    	try {
	    		// Details are found through the average ids plus the level and plan filters. The
	    		// averages themselves are deleted only when at least one such detail exists.
	    		List<ExamStudentAverageDetail> examStudentAverageDetails=examStudentAverageService.findAllExamStudentAverageDetails(model.getExamStudentAverageIds(),model.getLevelName(),model.getLevelValue(),levelIds);
		    	if(examStudentAverageDetails!= null && !examStudentAverageDetails.isEmpty()) {
		    		// Details go first, before the averages they were looked up through are
		    		// removed.
		    		examStudentAverageDetailService.deleteAllInstance(examStudentAverageDetails);
		    		List<ExamStudentAverage> examStudentAverages=examStudentAverageService.findAllExamStudentAverage(model.getExamStudentAverageIds());
		    		examStudentAverageService.deleteAllInstance(examStudentAverages);
	    		}
				// Runs whenever average ids were given, even if nothing was deleted, so the listed
				// admissions' ranks for the period are refreshed on every accepted call.
				examStudentAverageService.updatePlanRankData(wsExamStudentAverages.getAdmissionIds(),
						wsExamStudentAverages.getPeriodId());
		    	return true;
			} catch (Exception e) {
				// Any failure in lookup, delete or rank update is logged and reported as false.
				LOGGER.error("Failed to delete exam averages", e);
				return false;
			}
	    }
	    // Reached only when the mapped model carries a null or empty average id list.
	    return false;
	}
	  
	
	/**
	 * Return all student calculate average as per provides parameter.
	 * 
	 * @param page,               starting page number <code>Long</code>.
	 * @param limit,              page size <code>int</code>.
	 * @param sort,               sort column name <code>String</code>.
	 * @param academyLocationId   corresponding <code>AcademyLocation</code> id
	 *                            <code>Long</code>.
	 * @param levelName           <code>EvaluationLevelEnum</code>.
	 * @param levelValue          <code>String</code>.
	 * @param programId           corresponding <code>Program</code> id
	 *                            <code>Long</code>.
	 * @param batchId             corresponding <code>Batch</code> id
	 *                            <code>Long</code>.
	 * @param periodId            corresponding <code>Period</code> id
	 *                            <code>Long</code>.
	 * @param sectionIds          corresponding <code>Section</code> Ids
	 *                            <code>String</code>.
	 * @param promotionStatus     optional promotion status filter
	 *                            <code>String</code>.
	 * 
	 * @return A list of <code>WSExamStudentAverage</code> model
	 */
	@GET
	@Path("/findAllStudentCalculateAverage")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSExamStudentAverage> findAllStudentCalculateAverage(@QueryParam("page") Long page,
			@QueryParam("limit") int limit, @QueryParam("sort") String sort,
			@QueryParam("academyLocationId") Long academyLocationId,
			@QueryParam("levelName") EvaluationLevelEnum levelName, @QueryParam("levelValue") String levelValue,
			@QueryParam("programId") Long programId, @QueryParam("batchId") Long batchId,
			@QueryParam("periodId") Long periodId, @QueryParam("sectionIds") String sectionIdss,
			@QueryParam("evaluationPlanLevelOneId") String evaluationPlanLevelOneId,
			@QueryParam("evaluationPlanLevelTwoId") String evaluationPlanLevelTwoId,
			@QueryParam("evalSeqId") String evalSeqId, @QueryParam("evaluationPlanId") String evaluationPlanId,
			@QueryParam("levelId") String levelId,@QueryParam("promotionStatus") String promotionStatus) {
		// Each optional id parameter becomes a list. A blank or missing one stays an empty list,
		// so the service is never handed null for these filters.
		List<Long> sectionIds = new ArrayList<>();
		List<Long> evaluationPlanIds = new ArrayList<>();
		List<Long> evaluationPlanLevelOneIds = new ArrayList<>();
		List<Long> evaluationPlanLevelTwoIds = new ArrayList<>();
		List<Long> evalSeqIds = new ArrayList<>();
		List<Long> levelIds = new ArrayList<>();
		if (StringUtils.isNotBlank(sectionIdss)) {
			sectionIds = Arrays.asList(DAOUtil.toLongArray(sectionIdss));
		}

		if (StringUtils.isNotBlank(evaluationPlanId)) {
			evaluationPlanIds = Arrays.asList(DAOUtil.toLongArray(evaluationPlanId));
		}
		if (StringUtils.isNotBlank(evaluationPlanLevelOneId)) {
			evaluationPlanLevelOneIds = Arrays.asList(DAOUtil.toLongArray(evaluationPlanLevelOneId));
		}
		if (StringUtils.isNotBlank(evaluationPlanLevelTwoId)) {
			evaluationPlanLevelTwoIds = Arrays.asList(DAOUtil.toLongArray(evaluationPlanLevelTwoId));
		}
		if (StringUtils.isNotBlank(evalSeqId)) {
			evalSeqIds = Arrays.asList(DAOUtil.toLongArray(evalSeqId));
		}
		if (StringUtils.isNotBlank(levelId)) {
			levelIds = Arrays.asList(DAOUtil.toLongArray(levelId));
		}

		// Sort, page and limit are bundled into the criteria. limit is a primitive int, so JAX-RS
		// supplies 0 when it is absent from the query.
		DataListCriteria dataListCriteria = ResourceUtils.getDataListCriteria(sort, page, limit);
		// The criteria go to the service, so the promotion status filter below only sees the rows
		// the service returned for this request. A filtered result can therefore be shorter than
		// limit.
		List<ExamStudentAverageModel> studentBasedAverageList = examStudentAverageService
				.findAllStudentCalculateAverage(dataListCriteria, levelName, levelValue, programId, batchId, periodId,sectionIds,
						academyLocationId,evaluationPlanLevelOneIds,evaluationPlanLevelTwoIds,evalSeqIds,evaluationPlanIds,levelIds);
		List<WSExamStudentAverage> wsStudentList =new ArrayList<>();
		for (ExamStudentAverageModel studentBasedAverage : studentBasedAverageList) {
			// Every row is mapped before the filter is checked, so rows that are then dropped are
			// still converted.
			WSExamStudentAverage wsStudentListing =mapper.map(studentBasedAverage, WSExamStudentAverage.class);
			// With a promotion status given, a row is kept only when its model status equals it
			// ignoring case; e.g. a filter of "x" keeps a row whose status is "X" and drops a row
			// with a null status. Without a filter, every mapped row is returned.
			if(StringUtils.isNotBlank(promotionStatus)) {
				if(promotionStatus.equalsIgnoreCase(studentBasedAverage.getPromotionStatus())) {
					wsStudentList.add(wsStudentListing);
				}
			}else {
				wsStudentList.add(wsStudentListing);
			}
			
		}
		return wsStudentList;
	}

	/**
	 * Update the calculated averages for the provided models.
	 * 
	 * @param wsExamStudentAverages the averages to update.
	 * @return Boolean Status.
	 */
	@POST
	@Path("/updateCalculateAverage")
	@Consumes({ "application/json" })
	@Produces({ "application/json" })
	@PreAuthorize("hasAuthority('COREERP')")
	public Boolean updateCalculateAverage(List<WSExamStudentAverage> wsExamStudentAverages) {
		// Starts false, so an empty request list answers false without calling the service.
		Boolean status = false;
		List<ExamStudentAverageModel> models = new ArrayList<>();
		for (WSExamStudentAverage wsExamStudentAverage : wsExamStudentAverages) {
			// Each web model is converted one to one, and the service receives them in request
			// order.
			models.add(mapper.map(wsExamStudentAverage, ExamStudentAverageModel.class));

		}
		if (!models.isEmpty()) {

			status = examStudentAverageService.updateCalculateAverage(models);
		}
		return status;
	}

	/**
	 * Lists level names for average calculation from the evaluation level, program, batch, period
	 * and plan filters, together with the calculate-average and group-by flags. The last two
	 * service arguments are fixed at null and false.
	 */
	@GET
	@Path("/findAllCalculateAverageLevelName")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<NameValueModel> findAllCalculateAverageLevelName(@QueryParam("evaluationLevel") String evaluationLevel,
			@QueryParam("programId") Long programId, @QueryParam("batchId") Long batchId,
			@QueryParam("periodId") Long periodId, @QueryParam("evaluationPlanId") Long evaluationPlanId,
			@QueryParam("whetherCalculateAverage") Boolean whetherCalculateAverage,
			@QueryParam("isGroupBy") Boolean isGroupBy, @QueryParam("courseVariantId") Long courseVariantId,
			@QueryParam("sectionId") Long sectionId,@QueryParam("isManageAssessmentStatus") Boolean isManageAssessmentStatus) {
		return examStudentAverageService.findAllCalculateAverageLevelName(evaluationLevel, programId, batchId, periodId,
				evaluationPlanId, whetherCalculateAverage, isGroupBy,null,false);

	}
	

	/**
	 * Return grade average report in grid format for selected program, batch,
	 * period...
	 * 
	 * @param academyLocationIds
	 *            corresponding <code>AcademyLocation</code> ids
	 *            <code>String</code>.
	 * @param programId
	 *            corresponding <code>Program</code> id
	 *            <code>Long</code>.
	 * @param batchId
	 *            corresponding <code>Batch</code> id
	 *            <code>Long</code>.
	 * @param periodId
	 *            corresponding <code>Period</code> id
	 *            <code>Long</code>.
	 * @param page
	 *            starting page number <code>Long</code>.
	 * @param limit
	 *            page size <code>int</code>.
	 * @param sort
	 *            sort column name <code>String</code>.
	 * 
	 * @return A GridData model <code>GridData&lt;WSGradeAverageReportModel&gt;</code>
	 */
	@GET
	@Path("/findGradeAverageReport")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public GridData<WSGradeAverageReportModel> findGradeAverageReport(@QueryParam("academyLocationIds") String academyLocationIds,
			@QueryParam("programId") Long programId,
			@QueryParam("batchId") Long batchId, @QueryParam("periodId") Long periodId,
			@QueryParam("courseId") Long courseId, @QueryParam("page") Long page, @QueryParam("limit") int limit,
			@QueryParam("sort") String sort,
			@QueryParam("levelName") EvaluationLevelEnum levelName, @QueryParam("evaluationPlanLevelOneId") String evaluationPlanLevelOneId,
			@QueryParam("evaluationPlanLevelTwoId") String evaluationPlanLevelTwoId, @QueryParam("evalSeqId") String evalSeqId,
			@QueryParam("evaluationPlanId") String evaluationPlanId, @QueryParam("levelId") String levelId,
			@QueryParam("sectionId")String sectionId,@QueryParam("intakeYear")Long intakeYear,
			@QueryParam("programGroupId")Long programGroupId,@QueryParam("levelValue") String levelValue,@QueryParam("status")Boolean status) {
		// The paged query below uses these criteria. The count query passes null in their place
		// and keeps only the size of its result.
		DataListCriteria dataListCriteria = ResourceUtils.getDataListCriteria(sort, page, limit);
		// Every filter list starts empty and is replaced only by non-blank input, so none is null
		// when handed to the service.
		List<Long> academyLocationIdList = new ArrayList<>();
		List<Long> sectionIdList = new ArrayList<>();
		List<Long> evaluationPlanIds = new ArrayList<>();
		List<Long> evaluationPlanLevelOneIds = new ArrayList<>();
		List<Long> evaluationPlanLevelTwoIds = new ArrayList<>();
		List<Long> evalSeqIds = new ArrayList<>();
		List<Long> levelIds = new ArrayList<>();
		List<String> levelValues = new ArrayList<>();
		if(academyLocationIds!=null && !academyLocationIds.equalsIgnoreCase("")) {
			academyLocationIdList = Arrays.asList(DAOUtil.toLongArray(academyLocationIds));
		}
		if (evaluationPlanId != null && !evaluationPlanId.trim().equalsIgnoreCase("")) {
			evaluationPlanIds = Arrays.asList(DAOUtil.toLongArray(evaluationPlanId));
		}
		if (evaluationPlanLevelOneId != null && !evaluationPlanLevelOneId.trim().equalsIgnoreCase("")) {
			evaluationPlanLevelOneIds = Arrays.asList(DAOUtil.toLongArray(evaluationPlanLevelOneId));
		}
		if (evaluationPlanLevelTwoId != null && !evaluationPlanLevelTwoId.trim().equalsIgnoreCase("")) {
			evaluationPlanLevelTwoIds = Arrays.asList(DAOUtil.toLongArray(evaluationPlanLevelTwoId));
		}
		if (evalSeqId != null && !evalSeqId.trim().equalsIgnoreCase("")) {
			evalSeqIds = Arrays.asList(DAOUtil.toLongArray(evalSeqId));
		}
		if (levelId != null && !levelId.trim().equalsIgnoreCase("")) {
			levelIds = Arrays.asList(DAOUtil.toLongArray(levelId));
		}
		if(sectionId!=null && !sectionId.equalsIgnoreCase("")) {
			sectionIdList = Arrays.asList(DAOUtil.toLongArray(sectionId));
		}
		// levelValue is split into a string list here, and the raw string is also passed to the
		// service next to the parsed list.
		if(levelValue!=null && !levelValue.isEmpty()) {
			levelValues= Arrays.asList(DAOUtil.toStringArray(levelValue));
		}

		List<GradeAverageReportModel> reportList = examCourseGradeAverageService
				.findGradeAverageReport(dataListCriteria, academyLocationIdList, programId, batchId, periodId, courseId,evaluationPlanIds,evaluationPlanLevelOneIds,evaluationPlanLevelTwoIds,
						evalSeqIds,levelIds,sectionIdList,intakeYear,programGroupId, levelValue,levelName,levelValues,status);

		List<WSGradeAverageReportModel> wsReportList = new ArrayList<>(reportList.size());
		// Row ids are positions within the returned list, restarting at 0 on every page; e.g. a
		// page of three rows gets ids 0, 1 and 2 whatever the page number. The id is set on the
		// service model before mapping, so the mapped copy carries it.
		Long id=0l;
		for (GradeAverageReportModel report : reportList) {
			report.setId(id);
			wsReportList.add(mapper.map(report, WSGradeAverageReportModel.class));
			id++;
		}

		// Same filters with null criteria. Only the list size is kept, as the grid's total count,
		// so the full result is built just to be counted.
		Long totalCount = (long) examCourseGradeAverageService
				.findGradeAverageReport(null, academyLocationIdList, programId, batchId, periodId, courseId,evaluationPlanIds,evaluationPlanLevelOneIds,evaluationPlanLevelTwoIds,
						evalSeqIds,levelIds,sectionIdList,intakeYear,programGroupId,levelValue,levelName,levelValues,status)
				.size();
		GridData<WSGradeAverageReportModel> gridData = new GridData<>(page, totalCount, wsReportList, limit);
		wsReportList = null;
		return gridData;
	}
	
	
	/**
	 * Return subject list grade average report in grid format for selected program, batch,
	 * period...
	 * 
	 * @param programId
	 *            corresponding <code>Program</code> id
	 *            <code>Long</code>.
	 * @param batchId
	 *            corresponding <code>Batch</code> id
	 *            <code>Long</code>.
	 * @param periodId
	 *            corresponding <code>Period</code> id
	 *            <code>Long</code>.
	 * @param page
	 *            starting page number <code>Long</code>.
	 * @param limit
	 *            page size <code>int</code>.
	 * @param sort
	 *            sort column name <code>String</code>.
	 * 
	 * @return A GridData model <code>GridData&lt;WSGradeAverageReportModel&gt;</code>
	 */
	@GET
	@Path("/findSubjectListGradeAverageReport")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public GridData<WSGradeAverageReportModel> findSubjectListGradeAverageReport(@QueryParam("programId") Long programId,
			@QueryParam("batchId") Long batchId, @QueryParam("periodId") Long periodId,
			@QueryParam("courseId") Long courseId, @QueryParam("sectionIds") String sectionIds,
			@QueryParam("page") Long page, @QueryParam("limit") int limit,
			@QueryParam("sort") String sort,@QueryParam("status")Boolean status,				
			@QueryParam("levelName") EvaluationLevelEnum levelName, @QueryParam("levelValues") String levelValue) {
		// Optional filters default to empty lists. levelValues is parsed as strings and sectionIds
		// as longs.
		List<Long> sectionIdss=new ArrayList<>();
		List<String> levelValues = new ArrayList<>();
		if(levelValue!=null && !levelValue.isEmpty()) {
			levelValues= Arrays.asList(DAOUtil.toStringArray(levelValue));
		}
		if(StringUtils.isNotBlank(sectionIds)) {
			sectionIdss = Arrays.asList(DAOUtil.toLongArray(sectionIds));
		}
		DataListCriteria dataListCriteria = ResourceUtils.getDataListCriteria(sort, page, limit);
		// Page rows come from this call. The count call below repeats it with null criteria.
		List<GradeAverageReportModel> reportList = examCourseGradeAverageService
				.findSubjectListGradeAverageReport(dataListCriteria, programId, batchId, periodId, courseId,sectionIdss,status,levelName,levelValues);

		List<WSGradeAverageReportModel> wsReportList = new ArrayList<>(reportList.size());
		// As in the grade average report, ids number the rows 0, 1, 2 … within the current page
		// only.
		Long id=0l;
		for (GradeAverageReportModel report : reportList) {
			report.setId(id);
			wsReportList.add(mapper.map(report, WSGradeAverageReportModel.class));
			id++;
		}

		// The total is the size of the same query run with null criteria and identical filters.
		Long totalCount = (long) examCourseGradeAverageService
				.findSubjectListGradeAverageReport(null, programId, batchId, periodId, courseId,sectionIdss,status,levelName,levelValues)
				.size();

		GridData<WSGradeAverageReportModel> gridData = new GridData<>(page, totalCount, wsReportList, limit);
		wsReportList = null;
		return gridData;
	}


	/**
	 * Get all Evaluation Level.
	 * 
	 * @param evaluationLevel          <code>String</code> that correspond to
	 *                                 <code>EvaluationLevelEnum</code>
	 * @param programId                <code>Long</code>
	 * @param batchId                  <code>Long</code>
	 * @param periodId                 <code>Long</code>
	 * @param evaluationPlanId         <code>Long</code>
	 * @param periodIds                comma separated period ids <code>String</code>
	 * 
	 * @return list of evaluation level <code>List&lt;NameValueModel&gt;</code>
	 */
	@GET
	@Path("/findAllStudentAssessmentLevelName")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<NameValueModel> findAllStudentAssessmentLevelName(@QueryParam("evaluationLevel") String evaluationLevel,
			@QueryParam("programId") Long programId, @QueryParam("batchId") Long batchId,
			@QueryParam("periodId") Long periodId, @QueryParam("evaluationPlanId") Long evaluationPlanId,
			@QueryParam("whetherCalculateAverage") Boolean whetherCalculateAverage,
			@QueryParam("courseId") Long courseId, @QueryParam("courseVariantId") Long courseVariantId,
			@QueryParam("name") String name, @QueryParam("isGroupBy") Boolean isGroupBy,
			@QueryParam("isOtherEval") Boolean isOtherEval ,@QueryParam("periodIds")String periodIds) {
		// Only periodIds is parsed; blank input leaves an empty list. The single periodId is
		// passed to the service separately, next to the list.
		List<Long> periodIdss=new ArrayList<>();
		if(StringUtils.isNotBlank(periodIds)) {
			periodIdss=Arrays.asList(DAOUtil.toLongArray(periodIds));
		}
		return examStudentAverageService.findAllStudentAssessmentLevelName(evaluationLevel, programId, batchId, periodId,
				evaluationPlanId, courseId, courseVariantId, name, isGroupBy, isOtherEval,periodIdss);
	}
	
	/**
	 * Export grade average report xcel report.
	 * 
	 * @param exportDocumentData which contain column list, filter list
	 * 
	 * @return grade average report xcel report <code>Response</code>
	 */
	@POST
	@Path("/exportGradeAverageXcelReport")
	@Produces("application/vnd.ms-excel")
	@Consumes(MediaType.APPLICATION_FORM_URLENCODED)
	@PreAuthorize("hasAuthority('COREERP')")
	public Response exportGradeAverageXcelReport(
			@FormParam("exportDocumentData") String exportDocumentDataString) throws IOException {
		// The form field holds JSON text that Jackson binds to ExportDocumentData. Malformed JSON
		// makes readValue throw a Jackson exception, which is an IOException subtype and so
		// covered by the declared throws.
		ExportDocumentData exportDocumentData = new ObjectMapper().readValue(exportDocumentDataString,
				ExportDocumentData.class);
		byte[] xcelFile =null;
		// The document code selects the export. Three fixed codes each pick a dedicated service
		// export, and any other code falls to the general grade average export. The comparison is
		// exact and case-sensitive.
		if(exportDocumentData.getCode().equals("InternalAssessmentReport")) {
			xcelFile = examStudentAverageService.exportGradeAverageAssessmentReport(exportDocumentData);
		}else if(exportDocumentData.getCode().equals("SemesterAssessmentComponentReport")) {
			xcelFile = examStudentAverageService.exportGradeAverageSemesterWiseXcelReport(exportDocumentData);
		}else if(exportDocumentData.getCode().equals("GRADE_AVERAGE_REPORT_COMPONENT_LEVEL")) {
			xcelFile = examStudentAverageService.exportComponentGradeAverageSemesterWiseXcelReport(exportDocumentData);
		}else {
			 xcelFile = examStudentAverageService.exportGradeAverageXcelReport(exportDocumentData);
		}
		// The workbook bytes become the body. The file name is the report title, an underscore,
		// the current epoch milliseconds and .xls, e.g. Results_<millis>.xls, so repeated exports
		// of one title get distinct names.
		ResponseBuilder responseBuilder = Response.ok(xcelFile);
		responseBuilder.header(CONTENT_DISPOSITION,
				ATTACHMENT_FILENAME + exportDocumentData.getReportTitle() + "_" + (new Date()).getTime() + ".xls");
		return responseBuilder.build();
	}
	
	/**
	 * Find grid data student result report assessment report.
	 * 
	 * @param academyLocationId corresponding <code>AcademyLocation</code> id
	 *                          <code>Long</code>.
	 * @param programId         corresponding <code>Program</code> id
	 *                          <code>Long</code>.
	 * @param batchId           corresponding <code>Batch</code> id <code>Long</code>.
	 * @param periodId          corresponding <code>Period</code> id
	 *                          <code>Long</code>.
	 * @param admissionId       corresponding <code>CourseAdmission</code> id
	 *                          <code>Long</code>.
	 * @param studentId         corresponding <code>Student</code> id
	 *                          <code>Long</code>.
	 * @return assessment report model
	 *                          <code>StudentResultReportParentModel</code>
	 */
	@GET
	@Path("/findGridDataStudentResultReport")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public StudentResultReportParentModel findGridDataStudentResultReport(
			@QueryParam("academyLocationId") Long academyLocationId, @QueryParam("programId") Long programId,
			@QueryParam("batchId") Long batchId, @QueryParam("periodId") Long periodId,
			@QueryParam("admissionId") Long admissionId, @QueryParam("studentId") Long studentId) {

		// Wraps the course-level rows from the optimized service query in a fresh parent model. An
		// empty FinanceTypeModel is supplied to the service.
		StudentResultReportParentModel assessmentReportParentModel = new StudentResultReportParentModel();
		List<StudentResultReportCourseLevelModel> childModels = examStudentAverageService.findGridDataStudentResultReportOptimized(
				academyLocationId, programId, batchId, periodId, null, studentId,new FinanceTypeModel());
		assessmentReportParentModel.setChildren(childModels);
		return assessmentReportParentModel;
	}

	
	/**
	 * Find student result report. The children are only set when the student
	 * has no result publish hold.
	 *
	 * @param academyLocationId the academy location id
	 * @param programId the program id
	 * @param batchId the batch id
	 * @param periodId the period id
	 * @param admissionId the admission id
	 * @param studentId the student id
	 * @return the student result report parent model
	 * @purpose New UI
	 */
	@GET
	@Path("/findStudentResultReport")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public StudentResultReportParentModel findStudentResultReportForNewUI(
			@QueryParam("academyLocationId") Long academyLocationId, @QueryParam("programId") Long programId,
			@QueryParam("batchId") Long batchId, @QueryParam("periodId") Long periodId,
			@QueryParam("admissionId") Long admissionId, @QueryParam("studentId") Long studentId) {
		// The parent starts with no children set; they are attached only after both hold checks
		// come back empty.
		StudentResultReportParentModel assessmentReportParentModel = new StudentResultReportParentModel();
		// The report rows are built before the hold checks, so they are computed even when the
		// response ends up omitting them.
		List<StudentResultReportCourseLevelModel> childModels = examStudentAverageService.findStudentResultReportForAngular(academyLocationId,
				programId, batchId, periodId, null, studentId);
		// The hold queries take lists, so the single student and period are wrapped in one-element
		// lists.
		List<Long> studentIdList=new ArrayList<>();
		List<Long> periodIdList=new ArrayList<>();
		studentIdList.add(studentId);
		periodIdList.add(periodId);
		// Finance holds for this student and period, with null given as the hold type list.
		List<NameValueModel> studentFinanceHold = examStudentAverageService.whetherResultPublishHold(studentIdList,periodIdList,null);
		// A separate student-level hold lookup, restricted to RESULT_PUBLISH holds.
		Set<Long> studentHoldIds =	examStudentAverageService.studentResultPublishHold(FinanceHoldType.RESULT_PUBLISH,studentIdList);
		// Either kind of hold withholds the whole report: one finance hold row, or the student's
		// id in the hold set, leaves the children unset.
		if(studentFinanceHold.isEmpty() && studentHoldIds.isEmpty()) {
			assessmentReportParentModel.setChildren(childModels);
		}
		return assessmentReportParentModel;
	}
	
	/**
	 * Get all Evaluation Level List.
	 * 
	 * @param programId               <code>Long</code>
	 * @param batchId                 <code>Long</code>
	 * @param periodId                <code>Long</code>
	 * @param whetherCalculateAverage <code>Boolean</code>
	 * @param academyLocationId       <code>Long</code>
	 * @return list of evaluation level <code>List&lt;EvaluationLevelEnum&gt;</code>
	 */
	@GET
	@Path("/findAllCaculateAverageEvaluationLevelList")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<EvaluationLevelEnum> findAllCaculateAverageEvaluationLevelList(
			@QueryParam("programId") Long programId, @QueryParam("batchId") Long batchId,
			@QueryParam("periodId") Long periodId,
			@QueryParam("whetherCalculateAverage") Boolean whetherCalculateAverage,@QueryParam("academyLocationId") Long academyLocationId
			) {
		
		return examStudentAverageService.findAllCaculateAverageEvaluationLevelList(programId, batchId, periodId,
				whetherCalculateAverage);
	}
	
	/**
	 * Get all Evaluation Level Name.
	 * 
	 * @param evaluationLevel         <code>String</code>
	 * @param programId               <code>Long</code>
	 * @param batchId                 <code>Long</code>
	 * @param periodId                <code>Long</code>
	 * @param evaluationPlanId        <code>Long</code>
	 * @param whetherCalculateAverage <code>Boolean</code>
	 * @param isGroupBy               <code>Boolean</code>
	 * @return list of level name as <code>NameValueModel</code>
	 */
	@GET
	@Path("/findAllCalculateAverageLevelNameList")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<NameValueModel> findAllCalculateAverageLevelNameList(@QueryParam("evaluationLevel") String evaluationLevel,
			@QueryParam("programId") Long programId, @QueryParam("batchId") Long batchId,
			@QueryParam("periodId") Long periodId, @QueryParam("evaluationPlanId") Long evaluationPlanId,
			@QueryParam("whetherCalculateAverage") Boolean whetherCalculateAverage,  @QueryParam("isGroupBy") Boolean isGroupBy
			) {
		// As with the other level name lookups here, the two trailing service arguments are fixed
		// at null and false.
		return examStudentAverageService.findAllCalculateAverageLevelNameList(evaluationLevel, programId,
				batchId, periodId, evaluationPlanId, whetherCalculateAverage,isGroupBy,null,false);
	}
	
	
	/**
	 * Get grid for examResultPublishGrid based on provided condition.
	 * 
	 * @param page             <code>Long</code>
	 * @param limit            <code>Integer</code>
	 * @param sort             <code>String</code>
	 * @param admissionId      <code>Long</code>
	 * @param studentId        <code>Long</code>
	 * @param programId     <code>Long</code>
	 * @param batchId          <code>Long</code>
	 * @param periodId         <code>Long</code>
	 * @param sectionIds       <code>String</code>
	 * @param courseId         <code>Long</code>
	 * @param courseVariantId  <code>Long</code>
	 * @param evaluationLevel  <code>String</code>
	 * @param evaluationPlanId <code>Long</code>
	 * @param facultyId        <code>Long</code>
	 * @param evaluationLevelName        <code>String</code>
	 * @param intakeYearId        <code>Long</code>
	 * @param academyLocationIds <code>String</code>
	 * @param resultPublishStatusValue <code>String</code> PUBLISHED or NOT_PUBLISHED
	 * @param whetherDynamicEvent <code>Boolean</code>
	 * 
	 * @return GridData&lt;WSExamResultPublishModel&gt;
	 */

	@GET
	@Path("/examResultPublishGrid")
	@Consumes({ MediaType.APPLICATION_JSON })
	@Produces({ MediaType.APPLICATION_JSON })
	@PreAuthorize("hasAuthority('COREERP')")
	public GridData<WSExamResultPublishModel> examResultPublishGrid(@QueryParam("page") Long page,
			@QueryParam("limit") int limit, @QueryParam("sort") String sort,
			@QueryParam("admissionId") Long admissionId, @QueryParam("studentId") Long studentId,
			@QueryParam("programId") Long programId, @QueryParam("batchId") Long batchId,
			@QueryParam("periodId") Long periodId,@QueryParam("sectionIds") String sectionIds,
			@QueryParam("courseId") Long courseId,@QueryParam("courseVariantId") Long courseVariantId,
			@QueryParam("evaluationLevel") String evaluationLevel, @QueryParam("evaluationPlanId") Long evaluationPlanId,
			@QueryParam("evaluationLevelName") String evaluationLevelName,@QueryParam("intakeYearId") Long intakeYearId,@QueryParam("academyLocationIds") String academyLocationIds,
			@QueryParam("resultPublishStatusValue") String resultPublishStatusValue, @QueryParam("facultyId") Long facultyId,
			@QueryParam("whetherDynamicEvent") Boolean whetherDynamicEvent) {
		// These criteria drive the paged query in whichever branch runs. Each branch then repeats
		// its own query with null criteria to count the total.
		DataListCriteria dataListCriteria = ResourceUtils.getDataListCriteria(sort, page, limit);
		// Stays null unless the status text matches PUBLISHED or NOT_PUBLISHED. For any other or
		// missing value, null is passed to the service as the publish status.
		Boolean resultPublishStatus=null ;
		List<Long> admissionIds = new ArrayList<>();
		List<Long> sectionIdss=new ArrayList<>();
		List<Long> academyLocationIdList = new ArrayList<>();

		if(academyLocationIds!=null && !academyLocationIds.equalsIgnoreCase("")) {
			academyLocationIdList = Arrays.asList(DAOUtil.toLongArray(academyLocationIds));
		}
		// A single admission id becomes a one-element list; with none, the list stays empty.
		if (admissionId != null) {
			admissionIds.add(admissionId);
		}
		if(sectionIds!=null && !sectionIds.equalsIgnoreCase("")) {
			sectionIdss = Arrays.asList(DAOUtil.toLongArray(sectionIds));
		}
		
		// Compared ignoring case against each enum constant's toValue() text: NOT_PUBLISHED maps
		// to false and PUBLISHED to true.
		if (resultPublishStatusValue != null && !resultPublishStatusValue.isEmpty()  &&
				resultPublishStatusValue.equalsIgnoreCase(ExamResultPublishStatusEnum.NOT_PUBLISHED.toValue())) {
			resultPublishStatus = false;
		}
		else if(resultPublishStatusValue != null && !resultPublishStatusValue.isEmpty()  &&
				resultPublishStatusValue.equalsIgnoreCase(ExamResultPublishStatusEnum.PUBLISHED.toValue())){
			resultPublishStatus=true;
		}
		// evaluationLevel picks both the service query and the extra hold type. EVALUATION_PLAN,
		// EVALUATION_TYPE, EVALUATION_SUB_TYPE and EVALUATION_METHOD each pair RESULT_PUBLISH with
		// their own scheme-level hold type. Any other value, including null, falls to the
		// event-level branch. Matching is exact and case-sensitive.
		if (evaluationLevel != null && evaluationLevel.equals("EVALUATION_PLAN")) {
			List<ExamResultPublishModel> models = examStudentAverageService.planLevelExamResultPublish(admissionIds,
					programId, batchId, periodId, sectionIdss, courseId, courseVariantId, evaluationPlanId,
					intakeYearId,academyLocationIdList, resultPublishStatus, facultyId,evaluationLevelName,dataListCriteria);
			List<WSExamResultPublishModel> returnList = new ArrayList<>(models.size());
			// Student and period ids are collected in row order, one of each per row. The two
			// lists stay aligned by index and may contain repeats.
			List<Long> studentIdList=new ArrayList<>();
			List<Long> periodIdList=new ArrayList<>();
			models.stream().forEach(model->{
				 studentIdList.add(model.getStudentId());
				 periodIdList.add(model.getPeriodId());
			});
			// Finance holds for the collected students and periods, limited to RESULT_PUBLISH and
			// the plan-level scheme hold.
			List<NameValueModel> studentFinanceHold = examStudentAverageService.whetherResultPublishHold(
					studentIdList,periodIdList, Arrays.asList(FinanceHoldType.RESULT_PUBLISH, FinanceHoldType.ASSESSMENT_SCHEME_LEVEL));
			// Each returned hold becomes a key id_secondId mapped to true; e.g. id 42 and second
			// id 7 give key 42_7. Repeated pairs collapse into one key. The putAll combiner only
			// takes part if the stream is run in parallel.
			HashMap<String, Boolean> studentHoldMap = studentFinanceHold.stream().collect(HashMap::new,
					(a, b) -> {
						Boolean b1=a.put(b.getId() + "_" + b.getSecondId(), true);
					},
					HashMap::putAll);
			
			// Student-level holds of the same two types, looked up once for the distinct student
			// ids gathered into a HashSet.
			Set<Long> studentHoldIds = studentApplyManageHoldService.
					findAllStudentByHold(Arrays.asList(FinanceHoldType.RESULT_PUBLISH, FinanceHoldType.ASSESSMENT_SCHEME_LEVEL),new HashSet<Long>(studentIdList),null);
			
			for (ExamResultPublishModel model : models) {
				WSExamResultPublishModel list = mapper.map(model, WSExamResultPublishModel.class);
				// A row is flagged when its studentId_periodId key is in the finance hold map or
				// its student is in the hold set. Otherwise the flag is left as Dozer mapped it
				// from the service model.
				if (studentHoldMap.containsKey(model.getStudentId()+"_"+model.getPeriodId()) || studentHoldIds.contains(model.getStudentId())) {
					list.setWhetherResultPublishHold(true);
				} 
					// Every row is returned, held or not, tagged with the requested evaluation
					// level.
					list.setEvaluationLevel(evaluationLevel);
					returnList.add(list);
			}
			// The total is the size of the same plan-level query run with null criteria.
			long total = examStudentAverageService.planLevelExamResultPublish(admissionIds, programId,
					batchId, periodId, sectionIdss, courseId, courseVariantId, evaluationPlanId, intakeYearId,
					academyLocationIdList, resultPublishStatus, facultyId, evaluationLevelName, null).size();
			return new GridData<>(page, total, returnList, limit);

		} else if (evaluationLevel != null && evaluationLevel.equals("EVALUATION_TYPE")) {
			// Type-level branch: same flow as the plan branch, using ASSESSMENT_SCHEME_TYPE_LEVEL
			// as the second hold type.
			List<ExamResultPublishModel> models = examStudentAverageService.typeLevelExamResultPublish(admissionIds,
					programId, batchId, periodId, sectionIdss, courseId, courseVariantId, evaluationPlanId,
					intakeYearId, academyLocationIdList, resultPublishStatus, facultyId,evaluationLevelName,dataListCriteria);
			List<WSExamResultPublishModel> returnList = new ArrayList<>(models.size());
			List<Long> studentIdList=new ArrayList<>();
			List<Long> periodIdList=new ArrayList<>();
			models.stream().forEach(model->{
				 studentIdList.add(model.getStudentId());
				 periodIdList.add(model.getPeriodId());
			});
			List<NameValueModel> studentFinanceHold = examStudentAverageService.whetherResultPublishHold(
					studentIdList,periodIdList,Arrays.asList(FinanceHoldType.RESULT_PUBLISH, FinanceHoldType.ASSESSMENT_SCHEME_TYPE_LEVEL));
			// Same id_secondId key scheme as the plan branch, so lookups below use
			// studentId_periodId.
			Map<String, Boolean> studentHoldMap = studentFinanceHold.stream().collect(HashMap::new,
					(a, b) -> {
						Boolean b1 =a.put(b.getId() + "_" + b.getSecondId(), true);
					},
					HashMap::putAll);
			Set<Long> studentHoldIds = studentApplyManageHoldService.
					findAllStudentByHold(Arrays.asList(FinanceHoldType.RESULT_PUBLISH, FinanceHoldType.ASSESSMENT_SCHEME_TYPE_LEVEL),new HashSet<Long>(studentIdList),null);

			for (ExamResultPublishModel model : models) {
				WSExamResultPublishModel list = mapper.map(model, WSExamResultPublishModel.class);
				if (studentHoldMap.containsKey(model.getStudentId()+"_"+model.getPeriodId()) || studentHoldIds.contains(model.getStudentId())) {
					list.setWhetherResultPublishHold(true);
				}
				list.setEvaluationLevel(evaluationLevel);
				returnList.add(list);
			}
			long total = examStudentAverageService.typeLevelExamResultPublish(admissionIds, programId,
					batchId, periodId, sectionIdss, courseId, courseVariantId, evaluationPlanId, intakeYearId,
					academyLocationIdList, resultPublishStatus, facultyId, evaluationLevelName, null).size();
			return new GridData<>(page, total, returnList, limit);

		}else if (evaluationLevel != null && evaluationLevel.equals("EVALUATION_SUB_TYPE")) {
			// Sub-type branch: same flow, using ASSESSMENT_SCHEME_SUBTYPE_LEVEL holds.
			List<ExamResultPublishModel> models = examStudentAverageService.subTypeLevelExamResultPublish(admissionIds,
					programId, batchId, periodId, sectionIdss, courseId, courseVariantId, evaluationPlanId,
					intakeYearId,academyLocationIdList, resultPublishStatus, facultyId,evaluationLevelName,dataListCriteria);
			List<WSExamResultPublishModel> returnList = new ArrayList<>(models.size());
			List<Long> studentIdList=new ArrayList<>();
			List<Long> periodIdList=new ArrayList<>();
			models.stream().forEach(model->{
				 studentIdList.add(model.getStudentId());
				 periodIdList.add(model.getPeriodId());
			});
			List<NameValueModel> studentFinanceHold = examStudentAverageService.whetherResultPublishHold(
					studentIdList,periodIdList, Arrays.asList(FinanceHoldType.RESULT_PUBLISH, FinanceHoldType.ASSESSMENT_SCHEME_SUBTYPE_LEVEL));
			HashMap<String, Boolean> studentHoldMap = studentFinanceHold.stream().collect(HashMap::new,
					(a, b) -> {
						Boolean b1=a.put(b.getId() + "_" + b.getSecondId(), true);
					},
					HashMap::putAll);
			Set<Long> studentHoldIds = studentApplyManageHoldService.
					findAllStudentByHold(Arrays.asList(FinanceHoldType.RESULT_PUBLISH, FinanceHoldType.ASSESSMENT_SCHEME_SUBTYPE_LEVEL),new HashSet<Long>(studentIdList),null);

			for (ExamResultPublishModel model : models) {
				WSExamResultPublishModel list = mapper.map(model, WSExamResultPublishModel.class);
				if (studentHoldMap.containsKey(model.getStudentId()+"_"+model.getPeriodId())  || studentHoldIds.contains(model.getStudentId())) {
					list.setWhetherResultPublishHold(true);
				}
				list.setEvaluationLevel(evaluationLevel);
				returnList.add(list);
			}
			long total = examStudentAverageService.subTypeLevelExamResultPublish(admissionIds, programId,
					batchId, periodId, sectionIdss, courseId, courseVariantId, evaluationPlanId, intakeYearId,
					academyLocationIdList, resultPublishStatus, facultyId, evaluationLevelName, null).size();
			return new GridData<>(page, total, returnList, limit);


		}else if (evaluationLevel != null && evaluationLevel.equals("EVALUATION_METHOD")) {
			// Method branch: same flow, using METHOD_LEVEL holds.
			List<ExamResultPublishModel> models = examStudentAverageService.methodLevelExamResultPublish(admissionIds,
					programId, batchId, periodId, sectionIdss, courseId, courseVariantId, evaluationPlanId,
					intakeYearId,academyLocationIdList, resultPublishStatus, facultyId,evaluationLevelName,dataListCriteria);
			List<WSExamResultPublishModel> returnList = new ArrayList<>(models.size());
			List<Long> studentIdList=new ArrayList<>();
			List<Long> periodIdList=new ArrayList<>();
			models.stream().forEach(model->{
				 studentIdList.add(model.getStudentId());
				 periodIdList.add(model.getPeriodId());
			});
			List<NameValueModel> studentFinanceHold = examStudentAverageService.whetherResultPublishHold(
					studentIdList,periodIdList, Arrays.asList(FinanceHoldType.RESULT_PUBLISH, FinanceHoldType.METHOD_LEVEL));
			HashMap<String, Boolean> studentHoldMap = studentFinanceHold.stream().collect(HashMap::new,
					(a, b) -> {
						Boolean b1=a.put(b.getId() + "_" + b.getSecondId(), true);
					},
					HashMap::putAll);
			Set<Long> studentHoldIds = studentApplyManageHoldService.
					findAllStudentByHold(Arrays.asList(FinanceHoldType.RESULT_PUBLISH, FinanceHoldType.METHOD_LEVEL),new HashSet<Long>(studentIdList),null);

			for (ExamResultPublishModel model : models) {
				WSExamResultPublishModel list = mapper.map(model, WSExamResultPublishModel.class);
				if (studentHoldMap.containsKey(model.getStudentId()+"_"+model.getPeriodId()) || studentHoldIds.contains(model.getStudentId())) {
					list.setWhetherResultPublishHold(true);
				}
				list.setEvaluationLevel(evaluationLevel);
				returnList.add(list);
			}
			long total = examStudentAverageService.methodLevelExamResultPublish(admissionIds, programId,
					batchId, periodId, sectionIdss, courseId, courseVariantId, evaluationPlanId, intakeYearId,
					academyLocationIdList, resultPublishStatus, facultyId, evaluationLevelName, null).size();
			return new GridData<>(page, total, returnList, limit);


		} else {
			// Event-level branch, also reached when evaluationLevel is null or unrecognised. It
			// alone passes whetherDynamicEvent to the service, and it uses EVENT_LEVEL holds.
			List<ExamResultPublishModel> models = examStudentAverageService.eventLevelExamResultPublish(admissionIds,
					programId, batchId, periodId, sectionIdss, courseId, courseVariantId, evaluationPlanId,
					intakeYearId, academyLocationIdList, resultPublishStatus, facultyId,evaluationLevelName, whetherDynamicEvent,dataListCriteria);
			List<WSExamResultPublishModel> returnList = new ArrayList<>(models.size());
			List<Long> studentIdList=new ArrayList<>();
			List<Long> periodIdList=new ArrayList<>();
			models.stream().forEach(model->{
				 studentIdList.add(model.getStudentId());
				 periodIdList.add(model.getPeriodId());
			});
			List<NameValueModel> studentFinanceHold = examStudentAverageService.whetherResultPublishHold(
					studentIdList,periodIdList, Arrays.asList(FinanceHoldType.RESULT_PUBLISH, FinanceHoldType.EVENT_LEVEL) );
			HashMap<String, Boolean> studentHoldMap = studentFinanceHold.stream().collect(HashMap::new,
					(a, b) -> {
						Boolean b1=a.put(b.getId()+"_"+b.getSecondId(), true);
					},
					HashMap::putAll);
			
			Set<Long> studentHoldIds = studentApplyManageHoldService.
					findAllStudentByHold(Arrays.asList(FinanceHoldType.RESULT_PUBLISH, FinanceHoldType.EVENT_LEVEL),new HashSet<Long>(studentIdList),null);

			for (ExamResultPublishModel model : models) {
				WSExamResultPublishModel list = mapper.map(model, WSExamResultPublishModel.class);
				if (studentHoldMap.containsKey(model.getStudentId() +"_"+model.getPeriodId()) || studentHoldIds.contains(model.getStudentId())) {
					list.setWhetherResultPublishHold(true);
				} 
				// evaluationLevel may be null or unmatched text here, and it is copied onto the
				// row as given.
				list.setEvaluationLevel(evaluationLevel);
				// Only an explicit false marks the row ABSENT; true or null leaves the absent
				// status as mapped.
				if(model.getWhetherExamAttended() != null && !model.getWhetherExamAttended() ) {
					list.setAbsentDashStatus("ABSENT");
				}
				returnList.add(list);
			}
			// The count query also carries whetherDynamicEvent, so the total matches the same
			// event filter as the page.
			long total = examStudentAverageService.eventLevelExamResultPublish(admissionIds, programId,
					batchId, periodId, sectionIdss, courseId, courseVariantId, evaluationPlanId, intakeYearId,
					academyLocationIdList, resultPublishStatus, facultyId, evaluationLevelName,
					whetherDynamicEvent, null).size();
			return new GridData<>(page, total, returnList, limit);
		}

	}

	
	/**
	 * Update result  status.
	 *
	 * @param model the model <code>WSExamResultPublishUpdateModel</code>
	 * @return the boolean value
	 */
	@POST
	@Path("/updateExamResultPublish")
	@Consumes({ "application/json" })
	@Produces({ "application/json" })
	@PreAuthorize("hasAuthority('COREERP')")
	public Boolean updateExamResultPublish(WSExamResultPublishUpdateModel model) {
		Boolean status = false;
		List<Long> levelIdList = new ArrayList<>();
		// Blank or missing level ids leave an empty list, which is still handed to the service.
		if(model.getLevelIds()!=null && !model.getLevelIds().trim().equalsIgnoreCase("")) {
			levelIdList = Arrays.asList(DAOUtil.toLongArray(model.getLevelIds()));
		}
		// The user is read from the security context before the path is chosen, but only the
		// publish path uses its id.
		WSUser loggedInUser = academiaHelper.getUserFromTheSecurityContext();
		// Only an explicit TRUE unpublishes. False or null publishes the listed levels and records
		// the logged-in user's id.
		status = Boolean.TRUE.equals(model.getIsResultUnPulished())
				? examStudentAverageService.updateExamResultUnPublish(levelIdList, model.getEvaluationLevel())
				: examStudentAverageService.updateExamResultPublish(levelIdList, loggedInUser.getId(), model.getEvaluationLevel());

		return status;
	}

	/**
	 * Get exam result publish level name list
	 * 
	 * @param evaluationLevel
	 * @param programId
	 * @param batchId
	 * @param periodId
	 * @param evaluationPlanId
	 * @param whetherCalculateAverage
	 * @param isGroupBy
	 * @return List<NameValueModel>
	 */
	@GET
	@Path("/findAllExamResultPublishLevelName")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<NameValueModel> findAllExamResultPublishLevelName(@QueryParam("evaluationLevel") String evaluationLevel,
			@QueryParam("programId") Long programId, @QueryParam("batchId") Long batchId,
			@QueryParam("periodId") Long periodId, @QueryParam("evaluationPlanId") Long evaluationPlanId,
			@QueryParam("whetherCalculateAverage") Boolean whetherCalculateAverage,  @QueryParam("isGroupBy") Boolean isGroupBy
			) {
		return examStudentAverageService.findAllExamResultPublishLevelName(evaluationLevel, programId, batchId, periodId,
				evaluationPlanId, whetherCalculateAverage, isGroupBy, null, false);

	}
	
	/**
	 * Get All Course List for Student Average by using the Drools rule
	 * 
	 * @param evaluationLevel <code>String</code>
	 * @param levelIds <code>String</code>
	 * @param admissionId <code>Long</code>
	 * @param periodId <code>Long</code>
	 * @param droolCode <code>String</code>
	 * 
	 * @return A list of <code>WSStudentAverageCourseListModel</code> model
	 */
	@GET
	@Path("/findAllCourseListForStudentAverage")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSStudentAverageCourseListModel> findAllCourseListForStudentAverage(@QueryParam("evaluationLevel") String evaluationLevel,
			@QueryParam("levelIds") String levelIds, @QueryParam("admissionId") Long admissionId , @QueryParam("periodId") Long periodId, @QueryParam("droolCode") String droolCode) {
		// Blank levelIds leave an empty id list for the service.
		List<Long> evaluationLevelIds = new ArrayList<>();
		if (StringUtils.isNotBlank(levelIds)) {
			evaluationLevelIds = Arrays.asList(DAOUtil.toLongArray(levelIds));
		}
		List<WSStudentAverageCourseListModel> wsExamStudentAverageModels=new ArrayList<>();
		// The service gets the drool code along with the level, admission, period and level ids.
		// Its rows are flagged and mapped below in the order returned.
		List<StudentAverageCourseListModel> findAllCourseListForStudentAverage = examStudentAverageService
				.findAllCourseListForStudentAverage(evaluationLevel,admissionId,periodId, droolCode,evaluationLevelIds);
		// Every row gets an explicit true or false condone flag before mapping, overwriting any
		// value the service set.
		findAllCourseListForStudentAverage.forEach(studentAverageCourseListModel -> {
			if (isCondoneSubjectCheck(studentAverageCourseListModel)) {
				studentAverageCourseListModel.setIsCondoneSubject(true);
			} else {
				studentAverageCourseListModel.setIsCondoneSubject(false);
			}
			wsExamStudentAverageModels.add(mapper.map(studentAverageCourseListModel, WSStudentAverageCourseListModel.class));
		});
		return wsExamStudentAverageModels;
	}
	
	/**
	 * True only when the revised result status is non-blank and equals CONDONED_SUBJECT_PASS's
	 * toString() text ignoring case. A null or blank status gives false without any comparison.
	 */
	private boolean isCondoneSubjectCheck(StudentAverageCourseListModel studentAverageCourseListModel) {
		return StringUtils.isNotBlank(studentAverageCourseListModel.getRevisedResultStatus())
				&& StringUtils.equalsIgnoreCase(ExamResultStatusEnum.CONDONED_SUBJECT_PASS.toString(),
						studentAverageCourseListModel.getRevisedResultStatus());
	}
	
	/**
	 * Get all Evaluation Plan Name.
	 * 
	 * @param evaluationLevel          <code>String</code>
	 * @param periodId                 <code>Long</code>
	 * @param evaluationPlanId         <code>Long</code>
	 * @param courseVariantId          <code>Long</code>
	 * @param sectionId                <code>Long</code>
	 * @param isManageAssessmentStatus <code>Boolean</code>
	 * 
	 * @return list of evaluation level <code>List&lt;NameValueModel&gt;</code>
	 */
	@GET
	@Path("/findAllEvaluationPlanName")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<NameValueModel> findAllEvaluationPlanName(@QueryParam("evaluationLevel") String evaluationLevel,
			@QueryParam("programId") Long programId, @QueryParam("batchId") Long batchId,
			@QueryParam("periodId") Long periodId, @QueryParam("evaluationPlanId") Long evaluationPlanId,
			@QueryParam("courseVariantId") Long courseVariantId,@QueryParam("sectionId") Long sectionId,@QueryParam("isManageAssessmentStatus") Boolean isManageAssessmentStatus) {
		// The service argument order differs from the query parameter order: plan id first, then
		// level, course variant, period, section and the manage-assessment flag.
		return examStudentAverageService.findAllEvaluationLevelName(evaluationPlanId,evaluationLevel,courseVariantId,periodId,sectionId,isManageAssessmentStatus);
	}
	

	/**
	 * Get all exam publish result level names.
	 * 
	 * @param evaluationLevel          <code>String</code>
	 * @param programId                <code>Long</code>
	 * @param batchId                  <code>Long</code>
	 * @param periodId                 <code>Long</code>
	 * @param evaluationPlanId         <code>Long</code>
	 * @param whetherCalculateAverage  <code>Boolean</code>
	 * @param isGroupBy                <code>Boolean</code>
	 * @return list of evaluation level <code>List&lt;NameValueModel&gt;</code>
	 */
	@GET
	@Path("/findAllExamPublishResultLevelName")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<NameValueModel> findAllExamPublishResultLevelName(@QueryParam("evaluationLevel") String evaluationLevel,
			@QueryParam("programId") Long programId, @QueryParam("batchId") Long batchId,
			@QueryParam("periodId") Long periodId, @QueryParam("evaluationPlanId") Long evaluationPlanId,
			@QueryParam("whetherCalculateAverage") Boolean whetherCalculateAverage,  @QueryParam("isGroupBy") Boolean isGroupBy
			) {
		return examStudentAverageService.findAllExamPublishResultLevelName(evaluationLevel, programId, batchId, periodId,
				evaluationPlanId, whetherCalculateAverage, isGroupBy, null, false);

	}


	/** 
	 * Save the Subjects Assessment Details
	 * 
	 * @param wsSubjectAssessmentDetail <code>WSSubjectAssessmentDetail</code>
	 */
	@POST
	@Path("/saveSubjectAssessmentDetails")
	@Consumes({ MediaType.APPLICATION_JSON })
	@Produces({ MediaType.APPLICATION_JSON })
	@PreAuthorize("hasAuthority('COREERP')")
	public String saveSubjectAssessmentDetails(WSSubjectAssessmentDetail wsSubjectAssessmentDetail) {
		// Rank data, average id, status list, batch name and marksheet data pass straight through
		// from the request, with no checks here.
		examStudentAverageService.saveSubjectAssessmentDetails(wsSubjectAssessmentDetail.getPlanRankData(),
				wsSubjectAssessmentDetail.getExamStudentAverageId(), wsSubjectAssessmentDetail.getStatusList(),
				wsSubjectAssessmentDetail.getBatchName(), wsSubjectAssessmentDetail.getMarksheetData());
		// This fixed string is returned whenever the service call returns normally; an exception
		// from the service propagates instead.
		return "SUCESS";
	}
	/**
	 * Return student average report in grid format for the logged in academy
	 * location, selected batches, period...
	 * 
	 * @param batchIds          corresponding <code>Batch</code> ids <code>String</code>.
	 * @param periodId          corresponding <code>Period</code> id
	 *                          <code>Long</code>.
	 * @param page              starting page number <code>Long</code>.
	 * @param limit             page size <code>int</code>.
	 * @param sort              sort column name <code>String</code>.
	 * 
	 * @return A GridData model <code>GridData&lt;WSStudentAverageCourseListModel&gt;</code>
	 */
	@GET
	@Path("/studentAverageReport")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public GridData<WSStudentAverageCourseListModel> studentAverageReport(@QueryParam("page") Long page, @QueryParam("limit") int limit,
			@QueryParam("sort") String sort, @QueryParam("academicTermId") Long academicTermId,
			@QueryParam("programGroupId") Long programGroupId,
			@QueryParam("levelValue") String levelValue,
			@QueryParam("academyLocationIds") String academyLocationIds, @QueryParam("batchId") String batchIds,
			@QueryParam("periodId")  Long periodId, 
			@QueryParam("status") Boolean status,  @QueryParam("levelId") String levelId,
			@QueryParam("admissionId") Long admissionId, @QueryParam("levelName") EvaluationLevelEnum levelName) {
		DataListCriteria dataListCriteria = ResourceUtils.getDataListCriteria(sort, page, limit);
		List<Long> academyLocationIdList = new ArrayList<>();
		List<Long> sectionIdList = new ArrayList<>();
		List<Long> evaluationPlanIds = new ArrayList<>();
		List<Long> evaluationPlanLevelOneIds = new ArrayList<>();
		List<Long> evaluationPlanLevelTwoIds = new ArrayList<>();
		List<Long> evalSeqIds = new ArrayList<>();
		List<Long> levelIds = new ArrayList<>();
		List<Long> batchIdsList = new ArrayList<>();
		List<String> levelValues = new ArrayList<>();
		// The location filter always holds exactly one id, the logged-in academy location taken
		// from AcademiaHelper.
		academyLocationIdList.add(academiaHelper.getLoggedInAcademyLocationId());
		if (levelId != null && !levelId.trim().equalsIgnoreCase("")) {
			levelIds = Arrays.asList(DAOUtil.toLongArray(levelId));
		}
		// The batchId query parameter is parsed as a list of ids; blank input leaves it empty.
		if(batchIds != null && !batchIds.trim().equalsIgnoreCase("")) {
			batchIdsList = Arrays.asList(DAOUtil.toLongArray(batchIds));
		}
		if(levelValue!=null && !levelValue.isEmpty()) {
			levelValues= Arrays.asList(DAOUtil.toStringArray(levelValue));
		}
		// This is the paged report query. The section, plan, plan-level and sequence lists are
		// passed as empty lists.
		List<ExamStudentAverageModel> reportList = examStudentAverageService.studentAverageReport(dataListCriteria, academyLocationIdList,batchIdsList,
				periodId,evaluationPlanIds,evaluationPlanLevelOneIds,evaluationPlanLevelTwoIds,evalSeqIds,levelIds,sectionIdList,programGroupId,levelValue,levelValues,status,admissionId,levelName,academicTermId);

		List<WSStudentAverageCourseListModel> wsReportList = new ArrayList<>(reportList.size());		
		// Each average model maps directly to a course list web model. Unlike the grade grids, no
		// row ids are assigned.
		for (ExamStudentAverageModel report : reportList) {
			wsReportList.add(mapper.map(report, WSStudentAverageCourseListModel.class));
		}

		// The total is the size of the same report query run with null criteria.
		Long totalCount = (long) examStudentAverageService.studentAverageReport(null, academyLocationIdList,batchIdsList,
				periodId,evaluationPlanIds,evaluationPlanLevelOneIds,evaluationPlanLevelTwoIds,evalSeqIds,levelIds,sectionIdList,programGroupId,levelValue,levelValues,status,admissionId,levelName,academicTermId).size();

		return new GridData<>(page, totalCount, wsReportList, limit);
	}
	
	/**
	 * Get all Evaluation Level Lists for Student Average Report.
	 * 
	 * @param programId <code>Long</code>
	 * @param batchId <code>Long</code>
	 * @param periodId <code>Long</code>
	 * @param whetherCalculateAverage <code>Boolean</code>
	 * @param academyLocationId <code>Long</code>
	 * @param academicTermId <code>Long</code>
	 * 
	 * @return list of evaluation level <code>List&lt;EvaluationLevelEnum&gt;</code>
	 */
	@GET
	@Path("/findAllCaculateAverageReportEvaluationLevelList")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<EvaluationLevelEnum> findAllCaculateAverageReportEvaluationLevelList(
			@QueryParam("programId") Long programId, @QueryParam("batchId") Long batchId,
			@QueryParam("periodId") Long periodId,
			@QueryParam("whetherCalculateAverage") Boolean whetherCalculateAverage,@QueryParam("academyLocationId") Long academyLocationId,
			@QueryParam("academicTermId") Long academicTermId
			) {
		
		return examStudentAverageService.findAllCaculateAverageReportEvaluationLevelList(programId, batchId, periodId,
				whetherCalculateAverage, academyLocationId, academicTermId);
	}
	
	/**
	 * Get all Report Evaluation Level Name for Student Average Report.
	 * 
	 * @param evaluationLevel <code>String</code>
	 * @param programId <code>Long</code>
	 * @param batchId <code>Long</code>
	 * @param periodId <code>Long</code>
	 * @param evaluationPlanId <code>Long</code>
	 * @param whetherCalculateAverage <code>Boolean</code>
	 * @param isGroupBy <code>Boolean</code>
	 * @param academicTermId <code>Long</code>
	 * 
	 * @return list of level name as <code>NameValueModel</code>
	 */
	@GET
	@Path("/findAllCalculateAverageReportLevelNameList")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<NameValueModel> findAllCalculateAverageReportLevelNameList(@QueryParam("evaluationLevel") String evaluationLevel,
			@QueryParam("programId") Long programId, @QueryParam("batchId") Long batchId,
			@QueryParam("periodId") Long periodId, @QueryParam("evaluationPlanId") Long evaluationPlanId,
			@QueryParam("whetherCalculateAverage") Boolean whetherCalculateAverage,  @QueryParam("isGroupBy") Boolean isGroupBy,
			@QueryParam("academicTermId") Long academicTermId
			) {
		// The academic term id goes last, after the fixed null and false arguments.
		return examStudentAverageService.findAllCalculateAverageReportLevelNameList(evaluationLevel, programId,
				batchId, periodId, evaluationPlanId, whetherCalculateAverage,isGroupBy,null,false,academicTermId);
	}
	
	/**
	 * Computes ranks for the averages at one level and period, then saves them. Returns false when
	 * anything throws, including a missing levelName, which fails on toString inside the try.
	 * Otherwise it returns true, even when the service returns null and nothing is saved.
	 */
	@POST
	@Path("/calRankBasedOnAverageMarks")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public Boolean calRankBasedOnAverageMarks(@QueryParam("levelName") EvaluationLevelEnum levelName,
			@QueryParam("periodId") Long periodId,@QueryParam("levelId") Long levelId) {
		List<ExamStudentAverage> examStudentAverageWithRank =new ArrayList<>();
		try {
		 // The enum reaches the service as its toString() text.
		 String ln = levelName.toString();
		examStudentAverageWithRank = examStudentAverageService.calRankBasedOnAverageMarks(periodId, ln,levelId);
		if(examStudentAverageWithRank!=null) {
			examStudentAverageService.updateAll(examStudentAverageWithRank);
		}
		}catch (Exception e) {
			LOGGER.error("Failed to calculate ranks from average marks", e);
			return false;
		}
	
		return true;
	}
	
	/**
	 * Return GridData of search result format for exam result publish. An empty
	 * grid is returned unless the academic term and evaluation plan are given
	 * and either host faculty publish is not disabled or academy locations are
	 * given.
	 * 
	 * @param academicTermId           corresponding academic term id
	 *                                 <code>Long</code>.
	 * @param academyLocationId        corresponding academy location id
	 *                                 <code>Long</code>.
	 * @param evaluationPlanId         E-Plan id.
	 * @param evaluationPlanOneId      E-Plan level-1 id.
	 * @param evaluationPlanTwoId      E-Plan level-2 id.
	 * @param evaluationSequenceId     Evaluation sequence id.
	 * @param eventId                  Evaluation-Event id.
	 * @param programId the program id.
	 * @param isPublishHostFaculty     nullable parameter.
	 * @param query                    'simple filter' like-query.
	 * @param page                     starting page number <code>Long</code>.
	 * @param limit                    page size <code>int</code>.
	 * @param sort                     sort column name <code>String</code>.
	 * 
	 * @return A grid data <code>GridData&lt;WSBulkExamResultPublishModel&gt;</code>.
	 */
	@POST
	@Path("/bulkExamResultPublishGrid")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public GridData<WSBulkExamResultPublishModel> bulkExamResultPublishGrid(@FormParam("academicTermId") Long academicTermId,
			@FormParam("academyLocationId") Long academyLocationId,
			@FormParam("academyLocationIds") String academyLocationIds,
			@FormParam("evaluationPlanId") Long evaluationPlanId,
			@FormParam("filterPlanId") Long filterPlanId,
			@FormParam("evaluationPlanOneId") Long evaluationPlanOneId,
			@FormParam("evaluationPlanTwoId") Long evaluationPlanTwoId,
			@FormParam("evaluationSequenceId") Long evaluationSequenceId, 
			@FormParam("eventId") Long eventId,
			@FormParam("programId") Long programId,
			@FormParam("batchId") Long batchId,
			@FormParam("periodId") Long periodId,
			@FormParam("courseIds") String courseIds,
			@FormParam("evaluationLevel") String evaluationLevel,
			@FormParam("isPublishHostFaculty") Boolean isPublishHostFaculty, // Nullable param
			@FormParam("query") String query,
			@FormParam("page") Long page,
			@FormParam("limit") int limit,
			@FormParam("sort") String sort) {
		DataListCriteria dataListCriteria = ResourceUtils.getDataListCriteria(sort, page, limit);

		List<Long> courseId = new ArrayList<>();
		// Returns an empty grid with total 0 when the academic term or evaluation plan is missing,
		// or when isPublishHostFaculty is explicitly false and no academy location ids are given.
		// A null flag counts as allowed; e.g. term 3, plan 5, a null flag and no locations go on
		// to the service.
		if (academicTermId == null
				|| !(isPublishHostFaculty == null || isPublishHostFaculty
						|| (academyLocationIds != null && !academyLocationIds.isEmpty()))
				|| evaluationPlanId == null) {
			return new GridData<>(page, 0L, Collections.emptyList(), limit);
		}
		// isNotEmpty skips only null or empty text; any other text is handed to DAOUtil for
		// parsing.
		if (StringUtils.isNotEmpty(courseIds)) {
			courseId = Arrays.asList(DAOUtil.toLongArray(courseIds));
		}
		List<Long> locations = new ArrayList<>();
		// Location ids are parsed only when non-blank after trimming. The single academyLocationId
		// is passed to the service separately.
		if (academyLocationIds != null && !academyLocationIds.trim().equalsIgnoreCase("")) {
			locations = Arrays.asList(DAOUtil.toLongArray(academyLocationIds));
		}
		// The service answers with a map holding the page rows under "data" and the total under
		// "total".
		Map<String, Object> returnData = examStudentAverageService.bulkExamResultPublishGrid(academicTermId, academyLocationId, filterPlanId,
				evaluationPlanId, evaluationPlanOneId, evaluationPlanTwoId, evaluationSequenceId, eventId, programId, batchId, periodId,
				courseId, evaluationLevel, query, locations,  dataListCriteria);
		if (returnData != null) {
			// Missing keys fall back to total 0 and an empty row list. The casts expect the
			// service to have stored a Long and a list of web models under those keys.
			Long totalCount = (Long) returnData.getOrDefault("total", 0L);
			@SuppressWarnings("unchecked")
			List<WSBulkExamResultPublishModel> data = (List<WSBulkExamResultPublishModel>) returnData.getOrDefault("data", Collections.emptyList());
			return new GridData<>(page, totalCount, data, limit);
		}
		// A null map from the service also yields an empty grid with total 0.
		return new GridData<WSBulkExamResultPublishModel>(page, 0L, Collections.emptyList(), limit);
	}
	
	/**
	 * Bulk unpublish exam results. Runs only when the academic term and
	 * evaluation plan are given and either host faculty publish is enabled or
	 * academy locations are given.
	 * 
	 * @param publishModel the bulk publish request.
	 * @return the service result, <code>false</code> when the request is invalid.
	 */
	@POST
	@Path("/bulkExamResultUnPublish")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public Boolean bulkExamResultUnPublish(WSExamBulkResultPublishModel publishModel) {
		// A missing body answers false before any field is read.
		if (publishModel == null) return false;
		// Passes only with an academic term, an evaluation plan, and either a host faculty flag
		// that is non-null and not FALSE, or a non-empty location list. Inside the brackets, &&
		// binds tighter than ||. Unlike the grid, a null flag with no locations is rejected here.
		if (publishModel.getAcademicTermId() != null
				&& (publishModel.getIsPublisHostFaculty() != null && !Boolean.FALSE.equals(publishModel.getIsPublisHostFaculty())
						|| publishModel.getAcademyLocationIds() != null && !publishModel.getAcademyLocationIds().isEmpty())
				&& publishModel.getEvaluationPlanId() != null) {
			return examStudentAverageService.bulkExamResultUnPublish(publishModel);
		}
		return false;
	}

	/**
	 * Bulk publish exam results. Runs only when the academic term and
	 * evaluation plan are given and either host faculty publish is enabled or
	 * academy locations are given.
	 * 
	 * @param publishModel the bulk publish request.
	 * @return the service result, <code>false</code> when the request is invalid.
	 */
	@POST
	@Path("/bulkExamResultPublishJob")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public Boolean bulkExamResultPublishJob(WSExamBulkResultPublishModel publishModel) {
		// Same validation as the bulk unpublish endpoint; e.g. term 3, plan 5, a null flag and
		// empty locations give false without calling the service.
		if (publishModel == null) return false;
		if (publishModel.getAcademicTermId() != null
				&& (publishModel.getIsPublisHostFaculty() != null && !Boolean.FALSE.equals(publishModel.getIsPublisHostFaculty())
						|| publishModel.getAcademyLocationIds() != null && !publishModel.getAcademyLocationIds().isEmpty())
				&& publishModel.getEvaluationPlanId() != null) {
			return examStudentAverageService.bulkExamResultPublishJob(publishModel);
		}
		return false;
	}

	
	/**
	 * Return bulk result publish grid data as an excel file. It accepts POST
	 * request.
	 * 
	 * @param exportDocumentData which contain column list, filter list.
	 * @param page               starting page number <code>Long</code>.
	 * @param limit              page size <code>int</code>.
	 * @param sort               sort column name <code>String</code>.
	 * 
	 * @return report data as excel format <code>Response</code>
	 */
	@POST
	@Path("/exportBulkResultPublishGridData")
	@Produces("application/vnd.ms-excel")
	@Consumes(MediaType.APPLICATION_FORM_URLENCODED)
	@PreAuthorize("hasAuthority('COREERP')")
	public Response exportBulkResultPublishGridData(@FormParam("exportDocumentData") String exportDocumentDataString,
			@QueryParam("page") Long page, @QueryParam("limit") int limit, @QueryParam("sort") String sort)
			throws JsonParseException, JsonMappingException, IOException {
		// Jackson parses the form field JSON into the export description handed to the service.
		ExportDocumentData exportDocumentData = new ObjectMapper().readValue(exportDocumentDataString,
				ExportDocumentData.class);

		// The service returns a local file path, and the file at that path is read back into
		// bytes.
		String path = examStudentAverageService.exportBulkResultPublishGridData(exportDocumentData);

		byte[] file = fileHandler.readLocalFile(path);
		// The download name is the text after the last platform separator; e.g. on Unix,
		// /exports/run/bulk.xls gives bulk.xls. A path with no separator is used whole, since
		// lastIndexOf returns -1 and the substring starts at 0.
		String fileName = path.substring(path.lastIndexOf(File.separatorChar) + 1);
		// The entity's media type is set to application/octet-stream directly through Response.ok.
		ResponseBuilder responseBuilder = Response.ok(file, "application/octet-stream");
		responseBuilder.header(CONTENT_DISPOSITION, ATTACHMENT_FILENAME + fileName);
		return responseBuilder.build();
	}
}
