package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.enumeration.AbsentDashStatusEnum;
import in.oblaro.academia.common.enumeration.EvaluationLevelEnum;
import in.oblaro.academia.common.enumeration.RoundingModeEnum;
import in.oblaro.academia.common.wsentity.ExportDocumentData;
import in.oblaro.academia.server.dao.EvaluationPlanLevelOneRankDAO;
import in.oblaro.academia.server.dao.EvaluationPlanLevelTwoRankDAO;
import in.oblaro.academia.server.dao.EvaluationPlanRankDAO;
import in.oblaro.academia.server.dao.EvaluationSequenceRankDAO;
import in.oblaro.academia.server.dao.ExamStudentAverageDetailDAO;
import in.oblaro.academia.server.dao.ProgramBatchStudentDAO;
import in.oblaro.academia.server.dao.StudentCourseEnrollmentDAO;
import in.oblaro.academia.server.document.service.ReportTemplateService;
import in.oblaro.academia.server.entity.ExamStudentAverage;
import in.oblaro.academia.server.model.ExamStudentAverageModel;
import in.oblaro.academia.server.model.GradeAverageExportReportModel;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.model.StudentCourseReport;
import in.oblaro.academia.server.service.EvaluationProgramRankService;
import in.oblaro.academia.server.service.ExamCourseGradeAverageService;
import in.oblaro.academia.server.service.ExamStudentAverageDetailService;
import in.oblaro.academia.server.service.ExamStudentAverageService;
import in.oblaro.academia.server.util.DAOUtil;
import in.oblaro.academia.server.util.MathUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

/**
 * Service for student exam averages. It also produces the grade-average Excel export across
 * evaluation plan, type, sub-type and method levels.
 */
@Service("examStudentAverageService")
public class ExamStudentAverageServiceImpl extends GenericServiceImpl<ExamStudentAverage> implements ExamStudentAverageService {

	@Autowired
	private ExamStudentAverageDetailDAO examStudentAverageDetailDAO;

	@Autowired
	private EvaluationPlanRankDAO evaluationPlanRankDAO;

	@Autowired
	private EvaluationPlanLevelOneRankDAO evaluationPlanLevelOneRankDAO;

	@Autowired
	private EvaluationPlanLevelTwoRankDAO evaluationPlanLevelTwoRankDAO;

	@Autowired
	private EvaluationSequenceRankDAO evaluationSequenceRankDAO;

	@Autowired
	private ExamStudentAverageDetailService examStudentAverageDetailService;

	@Autowired
	private ExamCourseGradeAverageService examCourseGradeAverageService;

	@Autowired
	private ReportTemplateService reportTemplateService;

	@Autowired
	private EvaluationProgramRankService evaluationProgramRankService;
	@Autowired
	private ProgramBatchStudentDAO programBatchStudentDAO;
	@Autowired
	private StudentCourseEnrollmentDAO studentCourseEnrollmentDAO;

	/**
	 * Builds the grade-average export for one evaluation level. It loads per-student rows, then
	 * adds the course average, rounded student average, promotion status, marks rank, program
	 * rank, withdrawal flag and section. It removes duplicate rows, sorts them and renders the
	 * Excel document.
	 */
	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public byte[] exportGradeAverageXcelReport(ExportDocumentData exportDocumentData) {

		Long periodId = null;
		Long batchId = null;
		Long courseId = null;
		String evaluationLevel = null;
		List<Long> assessmentLevelIdsForRank = new ArrayList<>(0);
		List<Long> sortByIds = new ArrayList<>(0);
		Long sortById = null;
		String levelName = null;
		Double effortTotal = 0.0;
		List<Long> evalPlanLevelIds = new ArrayList<Long>(0);
		List<Long> sectionIds = new ArrayList<Long>(0);
		List<GradeAverageExportReportModel> returnList = new ArrayList<>(0);
		Map<String, GradeAverageExportReportModel> subTypeMap = new HashMap<>(0);
		Map<String, String> dashStatusMap = new HashMap<>(0);
		Set<String> setModel = new HashSet<>(0);
		Set<Long> periodIds = new HashSet<>(0);
		List<String> levelNames = new ArrayList<>(0);
		// Only the code ABBOTS_CUMULATIVE_REPORT triggers the per-student section lookup further
		// down.
		boolean isAbbotsReport = exportDocumentData.getCode().equals("ABBOTS_CUMULATIVE_REPORT") ? true : false;
		Set<String> abbotsReportSet = new HashSet<>();

		if(exportDocumentData.getReportParams() != null && !exportDocumentData.getReportParams().isEmpty()){

			// The parameter must arrive as an Integer. Any other type, such as a Long or a numeric
			// String, fails the cast.
			if(exportDocumentData.getReportParams().get("periodId") != null && !exportDocumentData.getReportParams().get("periodId").equals(""))
				periodId = new Long((Integer)exportDocumentData.getReportParams().get("periodId"));
			
			if(exportDocumentData.getReportParams().get("batchId") != null && !exportDocumentData.getReportParams().get("batchId").equals(""))
				batchId = new Long ((Integer)exportDocumentData.getReportParams().get("batchId"));
			
			if(exportDocumentData.getReportParams().get("assessmentSchemeLevelName") != null && !exportDocumentData.getReportParams().get("assessmentSchemeLevelName").equals(""))
				evaluationLevel = exportDocumentData.getReportParams().get("assessmentSchemeLevelName").toString();

			if(exportDocumentData.getReportParams().get("courseId") != null && !exportDocumentData.getReportParams().get("courseId").equals(""))
				courseId = new Long((Integer)exportDocumentData.getReportParams().get("courseId"));

			// The parameter is a delimited string converted by DAOUtil. Arrays.asList gives a
			// fixed-size list, so nothing may be added to it later.
			if(exportDocumentData.getReportParams().get("levelIds") != null && !exportDocumentData.getReportParams().get("levelIds").equals(""))
				evalPlanLevelIds = Arrays.asList(DAOUtil.toLongArray(exportDocumentData.getReportParams().get("levelIds").toString()));
		
			if(exportDocumentData.getReportParams().get("sectionId") != null && !exportDocumentData.getReportParams().get("sectionId").equals(""))
				sectionIds = Arrays.asList(DAOUtil.toLongArray(exportDocumentData.getReportParams().get("sectionId").toString()));
			
			if(exportDocumentData.getReportParams().get("levelNameValue") != null && !exportDocumentData.getReportParams().get("levelNameValue").equals(""))
				levelName = exportDocumentData.getReportParams().get("levelNameValue").toString();

			if(exportDocumentData.getReportParams().get("levelNameValues") != null && !exportDocumentData.getReportParams().get("levelNameValues").equals(""))
				levelNames = Arrays.asList(DAOUtil.toStringArray(exportDocumentData.getReportParams().get("levelNameValues").toString()));

			if(exportDocumentData.getReportParams().get("assessmentLevelIdsForRank") != null && !exportDocumentData.getReportParams().get("assessmentLevelIdsForRank").equals(""))
				assessmentLevelIdsForRank = Arrays.asList(DAOUtil.toLongArray(exportDocumentData.getReportParams().get("assessmentLevelIdsForRank").toString()));
			
			// Only the first id of the sortById list is used for sorting.
			if(exportDocumentData.getReportParams().get("sortById") != null && !exportDocumentData.getReportParams().get("sortById").equals("")) {
				sortByIds =  Arrays.asList(DAOUtil.toLongArray(exportDocumentData.getReportParams().get("sortById").toString()));
				sortById = sortByIds.get(0);
			}
		}
		Boolean studentStatus = (Boolean) exportDocumentData.getReportParams().get("studentStatus");

		//find  student average by criteria
		periodIds.add(periodId);
		Map<String,ExamStudentAverageModel> examStudentAverageMap = examStudentAverageDetailService.findAverageByCriteria(null, periodIds);

		//find course average by criteria
		Map<String,ExamStudentAverageModel> examCourseAverageMap = examCourseGradeAverageService.findExportReportGradeAverageByCriteria(null,periodIds, null);

		//find program rank based on batchId
		Map<String,NameValueModel> programRankMap = evaluationProgramRankService.findProgramRankByBatchId(batchId);
		
		// These collections are shared by the branches below, but only one branch runs per call,
		// so they never mix levels.
		Set<Long> admissionIds = new HashSet<>();
		Set<Long> courseVariantIds = new HashSet<>();
		Map<String, Boolean> whetherCourseWithdrawn = new HashMap<>();
		
		// The level is matched here case-sensitively against the enum code names. An unmatched or
		// missing level leaves returnList empty, and an empty report is still generated.
		if(evaluationLevel != null && evaluationLevel.equals(EvaluationLevelEnum.EVALUATION_PLAN.toCodeName())) {
			//find Evaluation Plan Core course detail
			List<GradeAverageExportReportModel> courseDetailList = this.evaluationPlanRankDAO.findGradeAverageExportPlanLevelCourseDetail(evalPlanLevelIds,periodId,courseId,levelName,sectionIds, studentStatus);
			
			if(courseDetailList != null && !courseDetailList.isEmpty()) {
				
				String sectionCode = null;
				//whether course Withdrawn
				courseDetailList.stream().forEach(a -> admissionIds.add(a.getAdmissionId()));
				courseDetailList.stream().forEach(a -> courseVariantIds.add(a.getCourseVariantId()));
				List<StudentCourseReport> studentCourseReportList = this.studentCourseEnrollmentDAO.findStudentWithdrawnCourse(admissionIds, courseVariantIds);

				for(StudentCourseReport scr : studentCourseReportList) {
					if(scr.getExitDate() != null) {
						// The key is admission id plus course id joined by "_". A present exit
						// date marks the course as withdrawn; an absent one stores false. Rows
						// with no enrollment record keep whatever withdrawn value the model
						// already had.
						whetherCourseWithdrawn.put(scr.getAdmissionId()+"_"+scr.getCourseId(), true);
					} else {
						whetherCourseWithdrawn.put(scr.getAdmissionId()+"_"+scr.getCourseId(), false);
					}
				}
				
				for(GradeAverageExportReportModel model : courseDetailList) {
					// The parent course is preferred, so rows for a child course roll up under the
					// parent. The grade-average key and the dedup key both use this id.
					Long refCourseId = model.getParentCourseId()!= null ? model.getParentCourseId() : model.getCourseId();
					//course grade average
					if(examCourseAverageMap !=null && !examCourseAverageMap.isEmpty()) {
						// The key must match the format built by the course average service.
						// Course 12, period 5 and plan 7 give "12-5-" followed by the level enum's
						// string form and "-7".
						ExamStudentAverageModel courseAverage = examCourseAverageMap.get(refCourseId+"-"+model.getPeriodId()+"-"+EvaluationLevelEnum.EVALUATION_PLAN+"-"+model.getEvaluationPlanId());
						if(courseAverage !=null && courseAverage.getMarks() !=null) {
							model.setGradeAverage(courseAverage.getMarks());
						}
					}
					//course student grade average
					if(examStudentAverageMap !=null && !examStudentAverageMap.isEmpty()) {
						ExamStudentAverageModel studentAverage = examStudentAverageMap.get(model.getAdmissionId()+"-"+model.getPeriodId()+"-"+EvaluationLevelEnum.EVALUATION_PLAN+"-"+model.getEvaluationPlanId());
						if(studentAverage !=null && studentAverage.getMarks() !=null) {
							// The average is rounded to two places with HALF_UP and parsed back to
							// a double, so 78.456 is exported as 78.46.
							model.setStudentAverage(Double.parseDouble(MathUtil.getRoundModeByCriteria(2, studentAverage.getMarks(), RoundingModeEnum.HALF_UP)));
							if(studentAverage.getStatus()!=null && !studentAverage.getStatus().equals("")) {
								model.setPromotionStats(studentAverage.getStatus().getCodeValue());
							}
							model.setMarksRank(studentAverage.getMarksRank());
						}
					}
					//program rank
					if(programRankMap !=null && !programRankMap.isEmpty()) {
						// Program rank is keyed by admission id and batch id. The batch comes from
						// the row, not from the batchId parameter.
						NameValueModel programRank = programRankMap.get(model.getAdmissionId()+"-"+model.getBatchId());
						if(programRank!=null) {
							model.setProgramRank(programRank.getSequence());
						}
					}

					// set student marks
					if(model.getParentCourseEffectiveMarks() !=null) {
						model.setStudentMarks(model.getParentCourseEffectiveMarks());
						model.setCourseName(model.getParentCourseName());
						 this.setAbsentDashStatus(dashStatusMap, model, model.getEvaluationPlanId());
					}

					model.setParentCourseCode(model.getParentCourseCode() != null ? model.getParentCourseCode():model.getCourseCode());
					// Only the first row per reference course, level, admission and period enters
					// returnList. The list holds references, so setters called later in this
					// iteration on that same row still appear in the report. Skipped duplicates
					// are modified but never exported.
					if(!setModel.contains(refCourseId+ "-" +model.getEvaluationPlanId()+"-"+model.getAdmissionId()+"-"+model.getPeriodId())) {
						returnList.add(model);
						setModel.add(refCourseId+ "-" +model.getEvaluationPlanId()+"-"+model.getAdmissionId()+"-"+model.getPeriodId());
					}
					
					if(whetherCourseWithdrawn.get(model.getAdmissionId()+"_"+model.getCourseId()) != null) {
						model.setWhetherCourseWithdrawn(whetherCourseWithdrawn.get(model.getAdmissionId()+"_"+model.getCourseId()));
					}
					
					var key = model.getAdmissionId()+"_"+model.getPeriodId();
					// Set.add returns true only the first time a key is seen, so the section
					// lookup runs once per admission and period and only for the Abbots report.
					// For every other report, sectionCode stays null and the section is written as
					// an empty string.
					if(isAbbotsReport && abbotsReportSet.add(key))
						sectionCode = programBatchStudentDAO.findLatestSectionCodeByAdmissionAndPeriod(model.getAdmissionId(), model.getPeriodId());
					
					model.setSection(sectionCode !=null ? sectionCode : "");
				}
				//set absent dash status code
				for(GradeAverageExportReportModel returnModel : returnList) {
					// This runs only after every row is processed, because setAbsentDashStatus can
					// still clear an entry when a later row shares its key. Reading the map inside
					// the main loop would give earlier rows a status that a later row overrides.
					String absentDashStatus = dashStatusMap.get(returnModel.getParentCourseId()+"-"+returnModel.getAdmissionId()+"-"+returnModel.getPeriodId()+"-"+returnModel.getEvaluationPlanLevelTwoId());
					returnModel.setAbsentDashStatus(absentDashStatus);
				}
			}
			
		} else if(evaluationLevel != null && evaluationLevel.equals(EvaluationLevelEnum.EVALUATION_TYPE.toCodeName())) {

			//find levelOne Core course detail
			List<GradeAverageExportReportModel> courseDetailList = this.evaluationPlanLevelOneRankDAO.findGradeAverageExportLevelOneCourseDetail(evalPlanLevelIds, periodId, courseId, sectionIds, false, levelNames, studentStatus);
			
			if(courseDetailList != null && !courseDetailList.isEmpty()) {
				String sectionCode = null;
				//whether course withdrawn
				courseDetailList.stream().forEach(a -> admissionIds.add(a.getAdmissionId()));
				courseDetailList.stream().forEach(a -> courseVariantIds.add(a.getCourseVariantId()));
				List<StudentCourseReport> studentCourseReportList = this.studentCourseEnrollmentDAO.findStudentWithdrawnCourse(admissionIds, courseVariantIds);

				for(StudentCourseReport scr : studentCourseReportList) {
					if(scr.getExitDate() != null) {
						whetherCourseWithdrawn.put(scr.getAdmissionId()+"_"+scr.getCourseId(), true);
					} else {
						whetherCourseWithdrawn.put(scr.getAdmissionId()+"_"+scr.getCourseId(), false);
					}
				}
				
				for(GradeAverageExportReportModel model : courseDetailList) {
					Long refCourseId = model.getParentCourseId()!= null ? model.getParentCourseId() : model.getCourseId();

					if(examCourseAverageMap !=null && !examCourseAverageMap.isEmpty()) {
						//course grade average
						ExamStudentAverageModel courseAverage = examCourseAverageMap.get(refCourseId+"-"+model.getPeriodId()+"-"+EvaluationLevelEnum.EVALUATION_TYPE+"-"+model.getEvaluationPlanLevelOneId());
						if(courseAverage !=null && courseAverage.getMarks() !=null) {
							model.setGradeAverage(courseAverage.getMarks());
						}
					}
					//course student grade average
					if(examStudentAverageMap !=null && !examStudentAverageMap.isEmpty()) {
						ExamStudentAverageModel studentAverage = examStudentAverageMap.get(model.getAdmissionId()+"-"+model.getPeriodId()+"-"+EvaluationLevelEnum.EVALUATION_TYPE+"-"+model.getEvaluationPlanLevelOneId());
						if(studentAverage !=null && studentAverage.getMarks() !=null) {
							model.setStudentAverage(Double.parseDouble(MathUtil.getRoundModeByCriteria(2, studentAverage.getMarks(), RoundingModeEnum.HALF_UP)));
							if(studentAverage.getStatus()!=null && !studentAverage.getStatus().equals("")) {
								model.setPromotionStats(studentAverage.getStatus().getCodeValue());
							}
							model.setMarksRank(studentAverage.getMarksRank());
						}
					}
					//program rank
					if(programRankMap !=null && !programRankMap.isEmpty()) {
						NameValueModel programRank = programRankMap.get(model.getAdmissionId()+"-"+model.getBatchId());
						if(programRank!=null) {
							model.setProgramRank(programRank.getSequence());
						}
					}
					// set student marks
					if(model.getParentCourseEffectiveMarks() !=null) {
						model.setStudentMarks(model.getParentCourseEffectiveMarks());
						model.setCourseName(model.getParentCourseName());
						 this.setAbsentDashStatus(dashStatusMap, model, model.getEvaluationPlanLevelOneId());
					}
					model.setParentCourseCode(model.getParentCourseCode() != null ? model.getParentCourseCode():model.getCourseCode());
					if(!setModel.contains(refCourseId+ "-" +model.getEvaluationPlanLevelOneId()+"-"+model.getAdmissionId()+"-"+model.getPeriodId())) {
						returnList.add(model);
						setModel.add(refCourseId+ "-" +model.getEvaluationPlanLevelOneId()+"-"+model.getAdmissionId()+"-"+model.getPeriodId());
					}
					
					if(whetherCourseWithdrawn.get(model.getAdmissionId()+"_"+model.getCourseId()) != null) {
						model.setWhetherCourseWithdrawn(whetherCourseWithdrawn.get(model.getAdmissionId()+"_"+model.getCourseId()));
					}
					
					var key = model.getAdmissionId()+"_"+model.getPeriodId();
					if(isAbbotsReport && abbotsReportSet.add(key))
						sectionCode = programBatchStudentDAO.findLatestSectionCodeByAdmissionAndPeriod(model.getAdmissionId(), model.getPeriodId());
					
					model.setSection(sectionCode !=null ? sectionCode : "");
				}
				//set absent dash status code
				for(GradeAverageExportReportModel returnModel : returnList) {
					String absentDashStatus = dashStatusMap.get(returnModel.getParentCourseId()+"-"+returnModel.getAdmissionId()+"-"+returnModel.getPeriodId()+"-"+returnModel.getEvaluationPlanLevelTwoId());
					returnModel.setAbsentDashStatus(absentDashStatus);
				}
			}
			
		} else if(evaluationLevel != null && evaluationLevel.equals(EvaluationLevelEnum.EVALUATION_SUB_TYPE.toCodeName())) {

			//find levelTwo Core course detail
			List<GradeAverageExportReportModel> courseDetailList = this.evaluationPlanLevelTwoRankDAO.findGradeAverageExportLevelTwoCourseDetail(evalPlanLevelIds,periodId,courseId,sectionIds,levelNames, studentStatus);

			if(courseDetailList != null && !courseDetailList.isEmpty()) {
				String sectionCode = null;
				//whether course withdrawn
				courseDetailList.stream().forEach(a -> admissionIds.add(a.getAdmissionId()));
				courseDetailList.stream().forEach(a -> courseVariantIds.add(a.getCourseVariantId()));
				List<StudentCourseReport> studentCourseReportList = this.studentCourseEnrollmentDAO.findStudentWithdrawnCourse(admissionIds, courseVariantIds);

				for(StudentCourseReport scr : studentCourseReportList) {
					if(scr.getExitDate() != null) {
						whetherCourseWithdrawn.put(scr.getAdmissionId()+"_"+scr.getCourseId(), true);
					} else {
						whetherCourseWithdrawn.put(scr.getAdmissionId()+"_"+scr.getCourseId(), false);
					}
				}
				
				//find levelTwo Core course marks
				List<GradeAverageExportReportModel> courseSubTypeDetailList = this.evaluationSequenceRankDAO.findGradeAverageExportSeqCourseDetail(null,periodId,courseId,null,sectionIds, studentStatus);
				for(GradeAverageExportReportModel subTypeModel : courseSubTypeDetailList) {
					Long refSubTypeCourseId = subTypeModel.getParentCourseId() != null ? subTypeModel.getParentCourseId() : subTypeModel.getCourseId();
					subTypeMap.put(refSubTypeCourseId+"-"+subTypeModel.getAdmissionId()+"-"+subTypeModel.getPeriodId()+"-"+subTypeModel.getLevelTwoId(), subTypeModel);
				}
				
				for(GradeAverageExportReportModel model : courseDetailList) {
					Long refCourseId = model.getParentCourseId()!= null ? model.getParentCourseId() : model.getCourseId();
					//course grade average
					if(examCourseAverageMap !=null && !examCourseAverageMap.isEmpty()) {
						ExamStudentAverageModel courseAverage = examCourseAverageMap.get(refCourseId+"-"+model.getPeriodId()+"-"+EvaluationLevelEnum.EVALUATION_SUB_TYPE+"-"+model.getEvaluationPlanLevelTwoId());
						if(courseAverage !=null && courseAverage.getMarks() !=null) {
							model.setGradeAverage(courseAverage.getMarks());
						}
					}
					//course student grade average
					if(examStudentAverageMap !=null && !examStudentAverageMap.isEmpty()) {
						ExamStudentAverageModel studentAverage = examStudentAverageMap.get(model.getAdmissionId()+"-"+model.getPeriodId()+"-"+EvaluationLevelEnum.EVALUATION_SUB_TYPE+"-"+model.getEvaluationPlanLevelTwoId());
						if(studentAverage !=null && studentAverage.getMarks() !=null) {
							model.setStudentAverage(Double.parseDouble(MathUtil.getRoundModeByCriteria(2, studentAverage.getMarks(), RoundingModeEnum.HALF_UP)));
							if(studentAverage.getStatus()!=null && !studentAverage.getStatus().equals("")) {
								model.setPromotionStats(studentAverage.getStatus().getCodeValue());
							}
							model.setMarksRank(studentAverage.getMarksRank());
						}
					}
					//program rank
					if(programRankMap !=null && !programRankMap.isEmpty()) {
						NameValueModel programRank = programRankMap.get(model.getAdmissionId()+"-"+model.getBatchId());
						if(programRank!=null) {
							model.setProgramRank(programRank.getSequence());
						}
					}
					//find levelTwo course marks student wise 
					if(subTypeMap !=null && !subTypeMap.isEmpty()) {
						// The effort is taken only when a sequence row shares this row's reference
						// course, admission, period and level-two id.
						GradeAverageExportReportModel subTypeLevelMarks = subTypeMap.get(refCourseId+"-"+model.getAdmissionId()+"-"+model.getPeriodId()+"-"+model.getEvaluationPlanLevelTwoId());
						if(subTypeLevelMarks !=null) {
							model.setEffort(subTypeLevelMarks.getStudentMarks());
							effortTotal = effortTotal+subTypeLevelMarks.getStudentMarks();
							model.setEffortTotal(effortTotal);
						}
					}
					
					// set student marks
					if(model.getParentCourseEffectiveMarks() !=null) {
						model.setStudentMarks(model.getParentCourseEffectiveMarks());
						model.setCourseName(model.getParentCourseName());
						 this.setAbsentDashStatus(dashStatusMap, model, model.getEvaluationPlanLevelTwoId());
					}
					
					// The level-one name is prefixed, so "Term 1" and "Quiz" display as "Term 1 /
					// Quiz".
					model.setAssessmentSchemeLevelName(model.getAssessmentSchemeLevelOne()+" / "+model.getAssessmentSchemeLevelName());
					model.setParentCourseCode(model.getParentCourseCode() != null ? model.getParentCourseCode():model.getCourseCode());
					if(!setModel.contains(refCourseId+ "-" +model.getEvaluationPlanLevelTwoId()+"-"+model.getAdmissionId()+"-"+model.getPeriodId())) {
						returnList.add(model);
						setModel.add(refCourseId+ "-" +model.getEvaluationPlanLevelTwoId()+"-"+model.getAdmissionId()+"-"+model.getPeriodId());
					}
					
					if(whetherCourseWithdrawn.get(model.getAdmissionId()+"_"+model.getCourseId()) != null) {
						model.setWhetherCourseWithdrawn(whetherCourseWithdrawn.get(model.getAdmissionId()+"_"+model.getCourseId()));
					}
					var key = model.getAdmissionId()+"_"+model.getPeriodId();
					if(isAbbotsReport && abbotsReportSet.add(key))
						sectionCode = programBatchStudentDAO.findLatestSectionCodeByAdmissionAndPeriod(model.getAdmissionId(), model.getPeriodId());
					
					model.setSection(sectionCode !=null ? sectionCode : "");
				}
				//set absent dash status code
				for(GradeAverageExportReportModel returnModel : returnList) {
					String absentDashStatus = dashStatusMap.get(returnModel.getParentCourseId()+"-"+returnModel.getAdmissionId()+"-"+returnModel.getPeriodId()+"-"+returnModel.getEvaluationPlanLevelTwoId());
					returnModel.setAbsentDashStatus(absentDashStatus);
				}
			}
		} else if(evaluationLevel != null && evaluationLevel.equals(EvaluationLevelEnum.EVALUATION_METHOD.toCodeName())) {

			//find levelThree Core course detail
			List<GradeAverageExportReportModel> courseDetailList = this.evaluationSequenceRankDAO.findGradeAverageExportSeqCourseDetail(evalPlanLevelIds,periodId,courseId,levelNames,sectionIds, studentStatus);
			if(courseDetailList != null && !courseDetailList.isEmpty()) {
				String sectionCode = null;
				//whether course withdrawn
				courseDetailList.stream().forEach(a -> admissionIds.add(a.getAdmissionId()));
				courseDetailList.stream().forEach(a -> courseVariantIds.add(a.getCourseVariantId()));
				List<StudentCourseReport> studentCourseReportList = this.studentCourseEnrollmentDAO.findStudentWithdrawnCourse(admissionIds, courseVariantIds);

				for(StudentCourseReport scr : studentCourseReportList) {
					if(scr.getExitDate() != null) {
						whetherCourseWithdrawn.put(scr.getAdmissionId()+"_"+scr.getCourseId(), true);
					} else {
						whetherCourseWithdrawn.put(scr.getAdmissionId()+"_"+scr.getCourseId(), false);
					}
				}
				
				for(GradeAverageExportReportModel model : courseDetailList) {
					Long refCourseId = model.getParentCourseId()!= null ? model.getParentCourseId() : model.getCourseId();
					//course grade average
					if(examCourseAverageMap !=null && !examCourseAverageMap.isEmpty()) {
						ExamStudentAverageModel courseAverage = examCourseAverageMap.get(refCourseId+"-"+model.getPeriodId()+"-"+EvaluationLevelEnum.EVALUATION_METHOD+"-"+model.getEvaluationSequenceId());
						if(courseAverage !=null && courseAverage.getMarks() !=null) {
							model.setGradeAverage(courseAverage.getMarks());
						}
					}
					//course student grade average
					if(examStudentAverageMap !=null && !examStudentAverageMap.isEmpty()) {
						ExamStudentAverageModel studentAverage = examStudentAverageMap.get(model.getAdmissionId()+"-"+model.getPeriodId()+"-"+EvaluationLevelEnum.EVALUATION_METHOD+"-"+model.getEvaluationSequenceId());
						if(studentAverage !=null && studentAverage.getMarks() !=null) {
							model.setStudentAverage(Double.parseDouble(MathUtil.getRoundModeByCriteria(2, studentAverage.getMarks(), RoundingModeEnum.HALF_UP)));
							if(studentAverage.getStatus()!=null && !studentAverage.getStatus().equals("")) {
								model.setPromotionStats(studentAverage.getStatus().getCodeValue());
							}
							model.setMarksRank(studentAverage.getMarksRank());
						}
					}
					//program rank
					if(programRankMap !=null && !programRankMap.isEmpty()) {
						NameValueModel programRank = programRankMap.get(model.getAdmissionId()+"-"+model.getBatchId());
						if(programRank!=null) {
							model.setProgramRank(programRank.getSequence());
						}
					}
					
					// set student marks
					if(model.getParentCourseEffectiveMarks() !=null) {
						model.setStudentMarks(model.getParentCourseEffectiveMarks());
						model.setCourseName(model.getParentCourseName());
						 this.setAbsentDashStatus(dashStatusMap, model, model.getEvaluationSequenceId());
					}
					
					// The full three-level path is shown, e.g. "Term 1 / Tests / Quiz 2".
					model.setAssessmentSchemeLevelName(model.getAssessmentSchemeLevelOne()+" / "+model.getAssessmentSchemeLevelTwo()+" / "+model.getAssessmentSchemeLevelName());
					model.setParentCourseCode(model.getParentCourseCode() != null ? model.getParentCourseCode():model.getCourseCode());
					if(!setModel.contains(refCourseId+ "-" +model.getEvaluationSequenceId()+"-"+model.getAdmissionId()+"-"+model.getPeriodId())) {
						returnList.add(model);
						setModel.add(refCourseId+ "-" +model.getEvaluationSequenceId()+"-"+model.getAdmissionId()+"-"+model.getPeriodId());
					}

					if(whetherCourseWithdrawn.get(model.getAdmissionId()+"_"+model.getCourseId()) != null) {
						model.setWhetherCourseWithdrawn(whetherCourseWithdrawn.get(model.getAdmissionId()+"_"+model.getCourseId()));
					}
					var key = model.getAdmissionId()+"_"+model.getPeriodId();
					if(isAbbotsReport && abbotsReportSet.add(key))
						sectionCode = programBatchStudentDAO.findLatestSectionCodeByAdmissionAndPeriod(model.getAdmissionId(), model.getPeriodId());
					
					model.setSection(sectionCode !=null ? sectionCode : "");
				}
				//set absent dash status code
				for(GradeAverageExportReportModel returnModel : returnList) {
					String absentDashStatus = dashStatusMap.get(returnModel.getParentCourseId()+"-"+returnModel.getAdmissionId()+"-"+returnModel.getPeriodId()+"-"+returnModel.getEvaluationPlanLevelTwoId());
					returnModel.setAbsentDashStatus(absentDashStatus);
				}
			}
		}

		List<Long> ranks = this.examStudentAverageDetailDAO.findAllRankPeriodIdAndLevelIds(periodId, evaluationLevel,assessmentLevelIdsForRank);
		// This is an effectively final copy so the filter lambdas below can capture it. sortById
		// is reassigned above, so it cannot be captured directly.
		Long sortByIdNew = sortById;
		// The sort uses the chosen level's rank only when the rank query returns a list containing
		// no null entry. Otherwise line 548 orders by program rank.
		if (ranks !=null && !ranks.contains(null)) {
			if(EvaluationLevelEnum.EVALUATION_PLAN.toCodeName().equalsIgnoreCase(evaluationLevel)) {
				List<GradeAverageExportReportModel> sortByRecords = returnList.stream().filter(a -> a.getEvaluationPlanId().equals(sortByIdNew)).collect(Collectors.toList());

				// A mutable HashMap collector is used instead of Collectors.toMap because marks
				// ranks may be null, which toMap rejects. When an admission appears twice, the
				// last row wins instead of throwing on a duplicate key.
				Map<Long,Integer> sortByRecordsMap = sortByRecords.stream().collect(HashMap::new, (m,v)->m.put(v.getAdmissionId(), v.getMarksRank()), HashMap::putAll);
				returnList.stream().forEach(a -> {
				    if(sortByRecordsMap.containsKey(a.getAdmissionId()))
				    	a.setSortedLevelRank(sortByRecordsMap.get(a.getAdmissionId()));
				});
				// Rows without a marks rank get a sorted level rank of 0. Under natural order, 0
				// comes before any positive rank. Rows left with a null sorted rank go last.
				returnList.stream().forEach(r->{
					if(r.getMarksRank()==null)
						r.setSortedLevelRank(0);
				});
				// If no row matched the requested sort level, which includes a null sortById, the
				// order falls back to program rank.
				if(!sortByRecordsMap.isEmpty())
					returnList.sort(Comparator.comparing(GradeAverageExportReportModel::getSortedLevelRank, Comparator.nullsLast(Comparator.naturalOrder())));
				else
					returnList.sort(Comparator.comparing(GradeAverageExportReportModel::getProgramRank, Comparator.nullsLast(Comparator.naturalOrder())));
			} else if(EvaluationLevelEnum.EVALUATION_TYPE.toCodeName().equalsIgnoreCase(evaluationLevel)) {
				List<GradeAverageExportReportModel> sortByRecords = returnList.stream().filter(a -> a.getEvaluationPlanLevelOneId().equals(sortByIdNew)).collect(Collectors.toList());
				
				Map<Long,Integer> sortByRecordsMap = sortByRecords.stream().collect(HashMap::new, (m,v)->m.put(v.getAdmissionId(), v.getMarksRank()), HashMap::putAll);
				
				returnList.stream().forEach(a -> {
				    if(sortByRecordsMap.containsKey(a.getAdmissionId()))
				    	a.setSortedLevelRank(sortByRecordsMap.get(a.getAdmissionId()));
				});
				returnList.stream().forEach(r->{
					if(r.getMarksRank()==null)
						r.setSortedLevelRank(0);
				});
				if(!sortByRecordsMap.isEmpty())
					returnList.sort(Comparator.comparing(GradeAverageExportReportModel::getSortedLevelRank, Comparator.nullsLast(Comparator.naturalOrder())));
				else
					returnList.sort(Comparator.comparing(GradeAverageExportReportModel::getProgramRank, Comparator.nullsLast(Comparator.naturalOrder())));
			} else if(EvaluationLevelEnum.EVALUATION_SUB_TYPE.toCodeName().equalsIgnoreCase(evaluationLevel)) {
				List<GradeAverageExportReportModel> sortByRecords = returnList.stream().filter(a -> a.getEvaluationPlanLevelTwoId().equals(sortByIdNew)).collect(Collectors.toList());

				Map<Long,Integer> sortByRecordsMap = sortByRecords.stream().collect(HashMap::new, (m,v)->m.put(v.getAdmissionId(), v.getMarksRank()), HashMap::putAll);
				
				returnList.stream().forEach(a -> {
				    if(sortByRecordsMap.containsKey(a.getAdmissionId()))
				    	a.setSortedLevelRank(sortByRecordsMap.get(a.getAdmissionId()));
				});
				returnList.stream().forEach(r->{
					if(r.getMarksRank()==null)
						r.setSortedLevelRank(0);
				});
				if(!sortByRecordsMap.isEmpty())
					returnList.sort(Comparator.comparing(GradeAverageExportReportModel::getSortedLevelRank, Comparator.nullsLast(Comparator.naturalOrder())));
				else
					returnList.sort(Comparator.comparing(GradeAverageExportReportModel::getProgramRank, Comparator.nullsLast(Comparator.naturalOrder())));
			} else if(EvaluationLevelEnum.EVALUATION_METHOD.toCodeName().equalsIgnoreCase(evaluationLevel)) {
				List<GradeAverageExportReportModel> sortByRecords = returnList.stream().filter(a -> a.getEvaluationSequenceId().equals(sortByIdNew)).collect(Collectors.toList());

				Map<Long,Integer> sortByRecordsMap = sortByRecords.stream().collect(HashMap::new, (m,v)->m.put(v.getAdmissionId(), v.getMarksRank()), HashMap::putAll);
				
				returnList.stream().forEach(a -> {
				    if(sortByRecordsMap.containsKey(a.getAdmissionId()))
				    	a.setSortedLevelRank(sortByRecordsMap.get(a.getAdmissionId()));
				});
				returnList.stream().forEach(r->{
					if(r.getMarksRank()==null)
						r.setSortedLevelRank(0);
				});
				if(!sortByRecordsMap.isEmpty())
					returnList.sort(Comparator.comparing(GradeAverageExportReportModel::getSortedLevelRank, Comparator.nullsLast(Comparator.naturalOrder())));
				else
					returnList.sort(Comparator.comparing(GradeAverageExportReportModel::getProgramRank, Comparator.nullsLast(Comparator.naturalOrder())));
			}
		} else {
			// When the rank data is missing or incomplete, every level sorts by program rank, with
			// unranked rows last.
			returnList.sort(Comparator.comparing(GradeAverageExportReportModel::getProgramRank, Comparator.nullsLast(Comparator.naturalOrder())));
		}
		//generate report document
		return this.reportTemplateService.generateXcelReport(exportDocumentData, returnList,null);
	}

	/**
	 * Records or reconciles the absent/dash status for one course, admission, period and level
	 * key. The first row for a key stores its own status. A later row for the same key clears both
	 * the stored value and its own status when the stored value is null or DASH; any other stored
	 * status stays. For example, a first row with DASH followed by a second row for the same key
	 * leaves the entry null.
	 */
	private void setAbsentDashStatus(Map<String,String> dashStatusMap, GradeAverageExportReportModel model,Long levelId) {

		if (dashStatusMap.containsKey(model.getParentCourseId()+"-"+model.getAdmissionId()+"-"+model.getPeriodId()+"-"+levelId)) {
			if (dashStatusMap.get(model.getParentCourseId()+"-"+model.getAdmissionId()+"-"+model.getPeriodId()+"-"+levelId)==null || dashStatusMap.get(model.getParentCourseId()+"-"+model.getAdmissionId()+"-"+model.getPeriodId()+"-"+levelId).equals(AbsentDashStatusEnum.DASH.getCodeName())) {
				dashStatusMap.put(model.getParentCourseId()+"-"+model.getAdmissionId()+"-"+model.getPeriodId()+"-"+levelId, null);
				model.setAbsentDashStatus(null);
			}
		} else {
			dashStatusMap.put(model.getParentCourseId()+"-"+model.getAdmissionId()+"-"+model.getPeriodId()+"-"+levelId, model.getAbsentDashStatus());
		}
	}

}
