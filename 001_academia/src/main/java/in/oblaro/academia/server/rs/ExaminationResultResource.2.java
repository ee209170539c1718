package in.oblaro.academia.server.rs;
import in.oblaro.academia.common.enumeration.RuleForAbsentsEnum;
import in.oblaro.academia.common.wsentity.WSDetailedSequenceRepeated;
import in.oblaro.academia.common.wsentity.WSEvaluationGroup;
import in.oblaro.academia.common.wsentity.WSExamTimeSlotGridModel;
import in.oblaro.academia.common.wsentity.WSExaminationMarksDistributionChart;
import in.oblaro.academia.common.wsentity.WSExaminationResultAddUpdate;
import in.oblaro.academia.common.wsentity.WSExaminationResultListing;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.common.wsentity.WSUser;
import in.oblaro.academia.server.entity.DropDown;
import in.oblaro.academia.server.entity.EvalSeqDetailFieldList;
import in.oblaro.academia.server.entity.EvaluationGroup;
import in.oblaro.academia.server.entity.ExaminationResult;
import in.oblaro.academia.server.entity.ExaminationResultListing;
import in.oblaro.academia.server.entity.ProgramBatchStudent;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.model.DetailedSequenceRepeatedModel;
import in.oblaro.academia.server.model.ExamTimeSlotGridModel;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.service.EvaluationGroupService;
import in.oblaro.academia.server.service.ExaminationResultService;
import in.oblaro.academia.server.service.ProgramBatchStudentService;
import in.oblaro.academia.server.service.UserAcademyLocationRoleService;
import in.oblaro.academia.server.util.DAOUtil;
import java.util.ArrayList;
import java.util.Arrays;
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

import org.apache.commons.lang3.StringUtils;
import org.dozer.DozerBeanMapper;
import org.jfree.util.Log;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

@Component
@Path("/examinationResult")
public class ExaminationResultResource {

	@Autowired
	private ExaminationResultService examinationResultService;
	
	@Autowired
	private EvaluationGroupService evaluationGroupService;
	
	@Autowired
	private ProgramBatchStudentService programBatchStudentService;
	
	@Autowired
	private DozerBeanMapper mapper;
	
	@Autowired
	private AcademiaHelper academiaHelper;
	
	@Autowired
	private UserAcademyLocationRoleService userAcademyLocationRoleService;

	private void updateCommonPropertiesForAnonymous(Long evalSeqDetailId, Long courseVariantId, Map<String, String> eventStatusMap, ExaminationResult examinationResult, WSExaminationResultAddUpdate wsExaminationResultAddUpdate) {
		wsExaminationResultAddUpdate.setIsDynamicScheme(false);
		wsExaminationResultAddUpdate.setEventStatus(eventStatusMap.get(courseVariantId + "-" + evalSeqDetailId));
		wsExaminationResultAddUpdate.setEventName(examinationResult.getEvaluationSequenceDetail().getDetailSequenceNumber());
	}

	private String getExamEventStatus(EvalSeqDetailFieldList examEventDetail) {
		String examEventStatus = examEventDetail.getExamStatus() != null ? examEventDetail.getExamStatus().getCodeName() : "";
		return examEventStatus;
	}

	private String getMapKey(Long evalSeqDetailId, Long sectionId, Long courseVariantId, ExaminationResult examinationResult) {
		Long keyPart1;
		if (courseVariantId != null) {
			keyPart1 = courseVariantId;
		} else if (sectionId != null) {
			keyPart1 = sectionId;
		} else if (examinationResult != null && examinationResult.getSection() != null && examinationResult.getSection().getId() != null) {
			keyPart1 = examinationResult.getSection().getId();
		} else {
			keyPart1 = 0L;
		}
		String mapKey = keyPart1 + "-" + evalSeqDetailId;
		return mapKey;
	}

	private void updateSectionIds(Set<Long> sectionIds, List<ExaminationResult> examinationResultList) {
		for (ExaminationResult val : examinationResultList) {
			if (val.getSection() != null) {
				sectionIds.add(val.getSection().getId());
			}
		}
	}

	private void updateRoles(WSUser loggedInUser, List<String> listRole) {
		Long alId = academiaHelper.getLoggedInAcademyLocationId();
		List<NameValueModel> roles = this.userAcademyLocationRoleService.findAllExaminationRoleByUserIDAndAcademyLocation(loggedInUser.getId(), alId);
		if (roles != null && !roles.isEmpty()) {
			roles.forEach(nameValueModel -> listRole.add(nameValueModel.getValue()));
		}
	}

	private void updateCommonProperties(ExaminationResult examinationResult, WSExaminationResultAddUpdate wsExaminationResultAddUpdate, Boolean whetherQPApplicable, boolean isEditable, DropDown byValue) {
		if (examinationResult.getCourseVariant() != null) {
			wsExaminationResultAddUpdate.setCourseId(examinationResult.getCourseVariant().getCourse().getId());
			wsExaminationResultAddUpdate.setCourseName(examinationResult.getCourseVariant().getCourse().getCourseCodeToBePrinted());
			wsExaminationResultAddUpdate.setCourseCode(examinationResult.getCourseVariant().getCourse().getCourseCodeToBePrinted());
		}
		wsExaminationResultAddUpdate.setIsEditable(isEditable);
		wsExaminationResultAddUpdate.setWhetherQPApplicable(whetherQPApplicable);
		wsExaminationResultAddUpdate.setHallticket(examinationResult.getHallticket());
		wsExaminationResultAddUpdate.setCenterStatus(examinationResult.getCenterStatus());
		wsExaminationResultAddUpdate.setApplicationStatus(examinationResult.getApplicationStatus());
		wsExaminationResultAddUpdate.setEvaluationGroupStatus(examinationResult.getEvaluationGroupStatus());
		wsExaminationResultAddUpdate.setMarksOrGrade(examinationResult.getEvaluationSequenceDetail().getMarksOrGrade());
		wsExaminationResultAddUpdate.setNationalID(examinationResult.getAdmission().getStudent().getPerson().getNationalID());
		wsExaminationResultAddUpdate.setWhetherRemarkMandatory(byValue != null && "Yes".equalsIgnoreCase(byValue.getValue()));
		wsExaminationResultAddUpdate.setWhetherRoundedMark(examinationResult.getEvaluationSequenceDetail().getWhetherRoundedMark());
		wsExaminationResultAddUpdate.setWhetherShowGraceMarks(examinationResult.getEvaluationSequenceDetail().getWhetherShowGraceMarks());
		wsExaminationResultAddUpdate.setWhetherShowPenaltyMarks(examinationResult.getEvaluationSequenceDetail().getWhetherShowPenaltyMarks());
		wsExaminationResultAddUpdate.setWhetherShowHallTicketNo(examinationResult.getEvaluationSequenceDetail().getWhetherShowHallTicketNo());
		if (StringUtils.equalsIgnoreCase(RuleForAbsentsEnum.MINIMUM_MARKS_GRADES_WITH_REWEIGHT.getCodeName(),
				examinationResult.getEvaluationSequenceDetail().getRuleForAbsents())) {
			wsExaminationResultAddUpdate.setIsReweightEvent(true);
		}
	}
	
	@GET
	@Path("/findMarksDistributionChart")
	@Produces("application/json")  
	@PreAuthorize("hasAuthority('COREERP')")
	public WSExaminationMarksDistributionChart findCountSumMinMax(@QueryParam("evalDetailSeqId") Long evalDetailSeqId) {

		Map<Integer, Double> marksDistributionChartmap = this.examinationResultService.findCountSumMinMax(evalDetailSeqId);
		
		WSExaminationMarksDistributionChart wsExaminationMarksDistributionChart = new WSExaminationMarksDistributionChart();
		
		wsExaminationMarksDistributionChart.setMinMarks(marksDistributionChartmap.get(1));
		wsExaminationMarksDistributionChart.setMaxMarks(marksDistributionChartmap.get(2));
		wsExaminationMarksDistributionChart.setFirstQuartile(marksDistributionChartmap.get(3));
		wsExaminationMarksDistributionChart.setSecondQuartile(marksDistributionChartmap.get(4));
		wsExaminationMarksDistributionChart.setThirdQuartile(marksDistributionChartmap.get(5));
		wsExaminationMarksDistributionChart.setMean(marksDistributionChartmap.get(6));
		wsExaminationMarksDistributionChart.setStandardDeviation(marksDistributionChartmap.get(7));
		wsExaminationMarksDistributionChart.setTotal(marksDistributionChartmap.get(8));
		
		return wsExaminationMarksDistributionChart;
	}
	
	@GET
	@Path("/findTotalNoOfStudBetweenRange")
	@Produces("application/json")  
	@PreAuthorize("hasAuthority('COREERP')")
	public Long findTotalNoOfStudentBetween(@QueryParam("evalSeqDetailId") Long evalSeqDetailId, @QueryParam("evaluationPlanId") Long evaluationPlanId, @QueryParam("rangeFrom") Double rangeFrom, @QueryParam("rangeTo") Double rangeTo, @QueryParam("courseVariant") Long courseVariant, @QueryParam("courseVariantIds") String courseVariantIds) {
		List<Long> courseVariantIdss = new ArrayList<Long>();
		if(StringUtils.isNotBlank(courseVariantIds)) {
			courseVariantIdss = Arrays.asList(DAOUtil.toLongArray(courseVariantIds.trim()));
		}
		return this.examinationResultService.findTotalNoOfStudentBetween(evalSeqDetailId, evaluationPlanId, rangeFrom, rangeTo, courseVariant, courseVariantIdss);
	}
	
	@GET
	@Path("/findTotalNoOfStudentByCV")
	@Produces("application/json")  
	@PreAuthorize("hasAuthority('COREERP')")
	public List<Double> findTotalNoOfStudentByCV(@QueryParam("evaluationPlanId") Long evaluationPlanId, @QueryParam("courseVariantIds") String courseVariantIds, @QueryParam("periodId") Long periodId, @QueryParam("academicTermId") Long academicTermId) {
		List<Long> courseVariantIdss = new ArrayList<Long>();
		if(StringUtils.isNotBlank(courseVariantIds)) {
			courseVariantIdss = Arrays.asList(DAOUtil.toLongArray(courseVariantIds.trim()));
		}
		return this.examinationResultService.findTotalNoOfStudentByCV(evaluationPlanId, courseVariantIdss, periodId, academicTermId);
	}
	
	@POST
	@Path("/update")
	@Consumes("application/json")
	@Produces("application/json")
	
	@PreAuthorize("hasAuthority('COREERP')")
	public String update(List<WSExaminationResultAddUpdate> wsExaminationResultAddUpdate){
		wsExaminationResultAddUpdate.forEach(examinationResult ->{
			ExaminationResult result = this.mapper.map(examinationResult, ExaminationResult.class);
			this.examinationResultService.update(result);
		});
		return "success";
	}
	
	@GET
	@Path("/examResultProgListing")
	@Produces("application/json")
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSExaminationResultListing> findExaminationResultListing(@QueryParam("evaluationPlan") String evaluationPlan,@QueryParam("evaluationStage") String evaluationStage, @QueryParam("programId") Long programId,  @QueryParam("batchId") Long batchId, @QueryParam("periodId") Long periodId, @QueryParam("sectionId") Long sectionId){

		List<ExaminationResultListing> evaluationSequenceDetails = this.examinationResultService.findExaminationResultListing(evaluationPlan,evaluationStage,programId,batchId,periodId,sectionId);
		List<WSExaminationResultListing> wsEvalSeqDetailFieldList = new ArrayList<>(evaluationSequenceDetails.size());
		
		evaluationSequenceDetails.forEach(evaluationSequenceDetail -> wsEvalSeqDetailFieldList.add(this.mapper.map(evaluationSequenceDetail,	WSExaminationResultListing.class)));
		return wsEvalSeqDetailFieldList;
	}

	@GET
	@Path("/examResultCourseListing")
	@Produces("application/json")
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSExaminationResultListing> findExaminationResultCourseListing(@QueryParam("admissionId") Long admissionId) {

		List<ExaminationResultListing> evaluationSequenceDetails = this.examinationResultService.findExaminationResultCourseListing(admissionId);
		List<WSExaminationResultListing> wsEvalSeqDetailFieldList = new ArrayList<>(evaluationSequenceDetails.size());

		evaluationSequenceDetails.forEach(evaluationSequenceDetail -> wsEvalSeqDetailFieldList
				.add(this.mapper.map(evaluationSequenceDetail, WSExaminationResultListing.class)));
		return wsEvalSeqDetailFieldList;
	}
	
	@GET
	@Path("/findAllEvaluationGroupByAcademyLocationId")
	@Consumes("application/json")
	@Produces("application/json")
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSEvaluationGroup> findAllEvaluationGroupByAcademyLocationId(@QueryParam("academyLocationId") String academyLocationIds,@QueryParam("evaluationGroupCode") String evaluationGroupCode, @QueryParam("admissionId") Long admissionId, @QueryParam("periodId") Long periodId){
		List<Long> academyLocationIdss = new ArrayList<Long>();
		if(academyLocationIds!=null && !academyLocationIds.trim().equalsIgnoreCase("")) {
			academyLocationIdss = Arrays.asList(DAOUtil.toLongArray(academyLocationIds));
		}
		Boolean status = false;
		ProgramBatchStudent programBatchStudent = this.programBatchStudentService.findPBSByAdmPeriodId(admissionId, periodId); 
		List<EvaluationGroup> evaluationGroups = this.evaluationGroupService.findAllEvalGroupforAcademyLocationIds(academyLocationIdss,evaluationGroupCode, admissionId, programBatchStudent.getBatch().getProgram().getId(), programBatchStudent.getBatch().getId(), programBatchStudent.getProgramBatchPeriodConfiguration().getId());
		List<WSEvaluationGroup> wsEvaluationGroups = new ArrayList<>(evaluationGroups.size());
		for (EvaluationGroup evalGroup : evaluationGroups) {
			status = this.evaluationGroupService.allowToFillApplicationForm(evalGroup);
			WSEvaluationGroup wsEvaluationGroup =  this.mapper.map(evalGroup, WSEvaluationGroup.class);
			wsEvaluationGroup.setProgramId(programBatchStudent.getBatch().getProgram().getId());
			wsEvaluationGroup.setBatchId(programBatchStudent.getBatch().getId());
			wsEvaluationGroup.setProgramName(programBatchStudent.getBatch().getProgram().getProgramName());
			wsEvaluationGroup.setBatchName(programBatchStudent.getBatch().getBatchName());
			wsEvaluationGroup.setDistributionModeId(evalGroup.getDistributionMode()!=null?evalGroup.getDistributionMode().getId():null);
			wsEvaluationGroup.setFeePlanId(evalGroup.getFeePlan()!=null?evalGroup.getFeePlan().getId():null);
			wsEvaluationGroup.setApproverId(evalGroup.getApprover()!=null?evalGroup.getApprover().getId():null);
			wsEvaluationGroup.setWhetherEditable(status);
			wsEvaluationGroups.add(wsEvaluationGroup);
		}
		
		return wsEvaluationGroups;
	}
	
	@GET
	@Path("/findAllDetailedSequenceForApplicationDetailsByAdmissionId")
	@Consumes("application/json")
	@Produces("application/json")
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSExamTimeSlotGridModel> findAllDetailedSequenceForApplicationDetailsByAdmissionId(@QueryParam("admissionId") Long admissionId, @QueryParam("evaluationGroupId") Long evaluationGroupId,@QueryParam("courseVariantId") Long courseVariantId,@QueryParam("sectionId") Long sectionId, @QueryParam("periodId") Long periodId){
		
		List<ExamTimeSlotGridModel> nameValueModels = this.examinationResultService.findAllDetailedSequenceForApplicationDetailsByAdmissionId(admissionId,evaluationGroupId,courseVariantId,sectionId,periodId);
		List<WSExamTimeSlotGridModel> wsNameValues = new ArrayList<>();
		for(ExamTimeSlotGridModel nameValueModel: nameValueModels){
			WSExamTimeSlotGridModel wsNameValue = this.mapper.map(nameValueModel, WSExamTimeSlotGridModel.class);
			wsNameValues.add(wsNameValue);
		}
		
		return wsNameValues;
	}
	
	
	@GET
	@Path("/getExamResultEvalType")
	@Produces("application/json")
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSExaminationResultListing> findExaminationResultEvalTypeListing(@QueryParam("admissionId") Long admissionId, @QueryParam("evaluationPlanId") Long evaluationPlanId) {

		List<ExaminationResultListing> evaluationSequenceDetails = this.examinationResultService.findExaminationResultEvalTypeListing(admissionId,evaluationPlanId);
		List<WSExaminationResultListing> wsEvalSeqDetailFieldList = new ArrayList<>(evaluationSequenceDetails.size());
		
		for (ExaminationResultListing evaluationSequenceDetail : evaluationSequenceDetails) {
			WSExaminationResultListing wSEvaluationSequenceDetail = this.mapper.map(evaluationSequenceDetail,WSExaminationResultListing.class);
			wsEvalSeqDetailFieldList.add(wSEvaluationSequenceDetail);
		}
		return wsEvalSeqDetailFieldList;
	}
	
	
	@GET
	@Path("/findAllApplicationNoBySearch")
	@Produces("application/json")
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSNameValue> findAllApplicationNoBySearch(@QueryParam("applicationNumber") String applicationNumber) {

		List<NameValueModel> applicationNos = this.examinationResultService.findAllApplicationNoBySearch(applicationNumber);
		List<WSNameValue> wsApplicationNos = new ArrayList<>(applicationNos.size());
		
		for (NameValueModel applicationNo : applicationNos) {
			WSNameValue wsApplicationNo = this.mapper.map(applicationNo,WSNameValue.class);
			wsApplicationNos.add(wsApplicationNo);
		}
		return wsApplicationNos;
	}
	
	@GET
	@Path("/findAllDetailedSequenceRepeated")
	@Produces("application/json")
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSDetailedSequenceRepeated> findAllDetailedSequenceRepeated(@QueryParam("admissionId") Long admissionId, @QueryParam("courseId") Long courseId) {
		
		List<DetailedSequenceRepeatedModel> detailedSequenceRepeatedModels = this.examinationResultService.findAllDetailedSequenceRepeated(admissionId,courseId);
		List<WSDetailedSequenceRepeated> wsDetailedSequenceRepeateds = new ArrayList<>(detailedSequenceRepeatedModels.size());

		for (DetailedSequenceRepeatedModel detailedSequenceRepeatedModel : detailedSequenceRepeatedModels) {
			WSDetailedSequenceRepeated wsDetailedSequenceRepeated = this.mapper.map(detailedSequenceRepeatedModel,WSDetailedSequenceRepeated.class);
			wsDetailedSequenceRepeateds.add(wsDetailedSequenceRepeated);
		}
		return wsDetailedSequenceRepeateds;
	}
	
	@DELETE
	@Path("/deleteExaminationResultsBySequenceDetailIds")
	@Produces("application/json")
	@Consumes("application/json")
	@PreAuthorize("hasAuthority('COREERP')")
	public Boolean deleteExaminationResultsBySequenceDetailIds(@QueryParam("evalSeqDetailIds") String evalSeqDetailIds) {
		Boolean status = false;
		
		List<Long> evalSeqDetailIdss = new ArrayList<Long>();
		if(evalSeqDetailIds != null && !evalSeqDetailIds.trim().equalsIgnoreCase("")) {
			evalSeqDetailIdss = Arrays.asList(DAOUtil.toLongArray(evalSeqDetailIds));
		}
		
		try {
			List<ExaminationResult> examinationResults = this.examinationResultService.findAllExaminationResultByExamResultStatusAndDetailSeqIds(null, evalSeqDetailIdss);
			this.examinationResultService.deleteAllInstance(examinationResults);
			status = true;
		}catch (Exception e) {
			status = false;
			Log.error("", e);
		}
		
		return status;
	}
	
	@GET
	@Path("/findAllEvalPlanForStudent")
	@Produces("application/json")
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSNameValue> findAllEvalPlanForStudent(@QueryParam("admissionId") Long admissionId){
		
		List<NameValueModel> evalPlanList = this.examinationResultService.findAllEvalPlanForStudent(admissionId);
		List<WSNameValue> values = new ArrayList<>(evalPlanList.size());
		
		for(NameValueModel evalPlan: evalPlanList) {
			WSNameValue ep = new WSNameValue();
			ep.setId(evalPlan.getId());
			ep.setValue(evalPlan.getValue());
			values.add(ep);
		}
		
		return values;
	}


}
