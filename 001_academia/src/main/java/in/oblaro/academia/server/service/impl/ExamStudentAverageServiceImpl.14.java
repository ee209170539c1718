package in.oblaro.academia.server.service.impl;
import in.oblaro.academia.common.enumeration.EvaluationLevelEnum;
import in.oblaro.academia.common.enumeration.RoundingModeEnum;
import in.oblaro.academia.common.wsentity.ExportDocumentData;
import in.oblaro.academia.server.dao.EvaluationPlanLevelOneRankDAO;
import in.oblaro.academia.server.dao.EvaluationPlanLevelTwoRankDAO;
import in.oblaro.academia.server.dao.EvaluationPlanRankDAO;
import in.oblaro.academia.server.dao.EvaluationSequenceRankDAO;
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
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

/**
 * Builds grade-average export reports. Rows are read at one of four evaluation levels and enriched
 * with course averages, student averages, program rank and course-withdrawal flags.
 */
@Service("examStudentAverageService")
public class ExamStudentAverageServiceImpl extends GenericServiceImpl<ExamStudentAverage> implements ExamStudentAverageService{

	@Autowired private EvaluationPlanRankDAO evaluationPlanRankDAO;
	@Autowired private EvaluationPlanLevelOneRankDAO evaluationPlanLevelOneRankDAO;
	@Autowired private EvaluationPlanLevelTwoRankDAO evaluationPlanLevelTwoRankDAO;
	@Autowired private EvaluationSequenceRankDAO evaluationSequenceRankDAO;	
	@Autowired private ExamStudentAverageDetailService examStudentAverageDetailService;
	@Autowired private ExamCourseGradeAverageService examCourseGradeAverageService;
	@Autowired private ReportTemplateService reportTemplateService;
	@Autowired private EvaluationProgramRankService evaluationProgramRankService;
	@Autowired private StudentCourseEnrollmentDAO studentCourseEnrollmentDAO;
	
	
	/**
	 * Builds a spreadsheet of per-student marks for one period at the level named by
	 * "assessmentSchemeLevelName". A null or unrecognised level still produces a report, with no
	 * rows.
	 */
	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public byte[] exportComponentGradeAverageSemesterWiseXcelReport(ExportDocumentData exportDocumentData) {
		Long periodId = null;
		Long batchId = null;
		Long courseId = null;
		String evaluationLevel= null;
		String levelName = null;
		Double effortTotal =0.0;
		List<Long> evalPlanLevelIds = new ArrayList<>(0);
		List<Long> sectionIds = new ArrayList<>(0);
		List<GradeAverageExportReportModel> returnList = new ArrayList<>(0);
		Map<String, GradeAverageExportReportModel> subTypeMap = new HashMap<>(0);	
		Map<String, String> dashStatusMap = new HashMap<>(0);

		Set<String> setModel = new HashSet<>(0);
		Set<Long> periodIds = new HashSet<>(0);
		List<String> levelNames = new ArrayList<>(0);

		// Each filter stays null, or an empty list, when its key is absent or holds an empty
		// string.
		if (exportDocumentData.getReportParams() != null && !exportDocumentData.getReportParams().isEmpty()) {

			if (exportDocumentData.getReportParams().get("periodId") != null && !exportDocumentData.getReportParams().get("periodId").equals("")) {
				// The cast expects an Integer. A Long or numeric String stored under this key
				// throws ClassCastException.
				periodId = new Long(((Integer)exportDocumentData.getReportParams().get("periodId")).intValue());
			}
			if (exportDocumentData.getReportParams().get("batchId") != null && !exportDocumentData.getReportParams().get("batchId").equals("")) {
				batchId = new Long(((Integer)exportDocumentData.getReportParams().get("batchId")).intValue());
			}
			if (exportDocumentData.getReportParams().get("assessmentSchemeLevelName") != null && !exportDocumentData.getReportParams().get("assessmentSchemeLevelName").equals("")) {
				evaluationLevel = exportDocumentData.getReportParams().get("assessmentSchemeLevelName").toString();
			}
			if (exportDocumentData.getReportParams().get("courseId") != null && !exportDocumentData.getReportParams().get("courseId").equals("")) {
				courseId = new Long(((Integer)exportDocumentData.getReportParams().get("courseId")).intValue());
			}			
			if (exportDocumentData.getReportParams().get("levelIds") != null && !exportDocumentData.getReportParams().get("levelIds").equals("")) {
				evalPlanLevelIds =  Arrays.asList(DAOUtil.toLongArray(exportDocumentData.getReportParams().get("levelIds").toString()));
			}						
			if (exportDocumentData.getReportParams().get("sectionId") != null && !exportDocumentData.getReportParams().get("sectionId").equals("")) {
				sectionIds =  Arrays.asList(DAOUtil.toLongArray(exportDocumentData.getReportParams().get("sectionId").toString()));
			}			
			if (exportDocumentData.getReportParams().get("levelNameValue") != null && !exportDocumentData.getReportParams().get("levelNameValue").equals("")) {
				levelName =  exportDocumentData.getReportParams().get("levelNameValue").toString();			
			}		
			if (exportDocumentData.getReportParams().get("levelNameValues") != null && !exportDocumentData.getReportParams().get("levelNameValues").equals("")) {
				levelNames =  Arrays.asList(DAOUtil.toStringArray(exportDocumentData.getReportParams().get("levelNameValues").toString()));			
			}		

		}

		Boolean studentStatus =  (Boolean) exportDocumentData.getReportParams().get("studentStatus");
		
		// periodIds always has exactly one element, which is null when no periodId was given.
		periodIds.add(periodId);	
			
		Map<String, ExamStudentAverageModel> examStudentAverageMap = examStudentAverageDetailService.findAverageByCriteria(null, periodIds);
		Map<String, ExamStudentAverageModel> examCourseAverageMap = examCourseGradeAverageService.findExportReportGradeAverageByCriteria(null, periodIds, null);		
		// Ranks are keyed by "admissionId-batchId". A null batchId still runs the lookup.
		Map<String,NameValueModel> programRankMap = evaluationProgramRankService.findProgramRankByBatchId(batchId);		
		Set<Long> admissionIds = new HashSet<>();
		Set<Long> courseVariantIds = new HashSet<>();
		Map<String, Boolean> whetherCourseWithdrawn = new HashMap<>();
		if(evaluationLevel !=null && evaluationLevel.equals(EvaluationLevelEnum.EVALUATION_PLAN.toCodeName())){
			List<GradeAverageExportReportModel> courseDetailList = evaluationPlanRankDAO.findGradeAverageExportPlanLevelCourseDetail(evalPlanLevelIds,periodId,courseId,levelName,sectionIds,studentStatus);
			courseDetailList.stream().forEach(a -> admissionIds.add(a.getAdmissionId()));
			courseDetailList.stream().forEach(a -> courseVariantIds.add(a.getCourseVariantId()));

			// This map uses "_" as its separator, not "-", so its keys never collide with the
			// average-map key formats. If two records share a key, the last one decides the flag.
			List<StudentCourseReport> studentCourseReportList = studentCourseEnrollmentDAO.findStudentWithdrawnCourse(admissionIds,courseVariantIds);

			for (StudentCourseReport scr : studentCourseReportList) {
				// A non-null exit date marks the course as withdrawn. A record without one marks
				// it as not withdrawn. A pair with no record leaves the model's flag untouched.
				if (scr.getExitDate() != null) {
					whetherCourseWithdrawn.put(scr.getAdmissionId()+"_"+scr.getCourseId(), true);
				} else {
					whetherCourseWithdrawn.put(scr.getAdmissionId()+"_"+scr.getCourseId(), false);
				}
			}
			
			for(GradeAverageExportReportModel model : courseDetailList){	
				Long refCourseId = model.getCourseId();
				if(examCourseAverageMap !=null && !examCourseAverageMap.isEmpty()) {
					// Course averages are keyed per course rather than per student. Course 7,
					// period 3 and plan 42 give "7-3-<level>-42", where <level> is the enum's
					// string form. That form must match the keys built by the average services.
					ExamStudentAverageModel courseAverage = examCourseAverageMap.get(refCourseId+"-"+model.getPeriodId()+"-"+EvaluationLevelEnum.EVALUATION_PLAN +"-"+model.getEvaluationPlanId());
					if (courseAverage != null && courseAverage.getMarks() != null) { 
						model.setGradeAverage(courseAverage.getMarks());
					}
				}
				if(examStudentAverageMap !=null && !examStudentAverageMap.isEmpty()) {
					// Student averages use the same shape as course averages, but with the
					// admission id in first place.
					ExamStudentAverageModel studentAverage = examStudentAverageMap.get(model.getAdmissionId()+"-"+model.getPeriodId()+"-"+EvaluationLevelEnum.EVALUATION_PLAN +"-"+model.getEvaluationPlanId());
					if (studentAverage != null && studentAverage.getMarks() != null) { 
						// The value is rounded to two places with HALF_UP and then parsed back to
						// a Double, so 78.456 becomes 78.46.
						model.setStudentAverage(Double.parseDouble(MathUtil.getRoundModeByCriteria(2, studentAverage.getMarks(), RoundingModeEnum.HALF_UP)));
						if(studentAverage.getStatus()!=null && !studentAverage.getStatus().equals("")) {						
							model.setPromotionStats(studentAverage.getStatus().getCodeValue());
						}

					}
				}
				
				if(programRankMap !=null && !programRankMap.isEmpty()) {
					// Rank is looked up per student and batch, not per course or level.
					NameValueModel programRank = programRankMap.get(model.getAdmissionId()+"-"+model.getBatchId());
					if(programRank != null) {
						model.setProgramRank(programRank.getSequence());
					}
				}				
				
				
				// Student marks, course name and dash status change only for rows that carry
				// effective marks. Other rows keep the values the DAO loaded.
				if (model.getEffectiveMarks() != null) {
					model.setStudentMarks(model.getEffectiveMarks());
					model.setCourseName(model.getParentCourseName());
					setAbsentDashStatus(dashStatusMap, model, model.getEvaluationPlanId());
				} 
				// When a row has no parent course code, it falls back to its own course code.
				model.setParentCourseCode(model.getParentCourseCode()!=null?model.getParentCourseCode():model.getCourseCode());
				// Rows are de-duplicated on course, level id, admission and period, and the first
				// row seen is kept. Later duplicates are still enriched but never reach the
				// report. A kept row gets its withdrawn flag below because the list holds the same
				// object.
				if (!setModel.contains(refCourseId+"-"+model.getEvaluationPlanId()+"-"+model.getAdmissionId()+"-"+model.getPeriodId())) {
					returnList.add(model);
					setModel.add(refCourseId +"-"+model.getEvaluationPlanId()+"-"+model.getAdmissionId()+"-"+model.getPeriodId());
				}
				if(whetherCourseWithdrawn.get(model.getAdmissionId()+"_"+model.getCourseId()) !=null) {
					model.setWhetherCourseWithdrawn(whetherCourseWithdrawn.get(model.getAdmissionId()+"_"+model.getCourseId()));
				}				
			}
			
			
			// This runs only after every row has been processed, so dashStatusMap is complete
			// before it is read. The lookup key is parent course, admission, period and level-two
			// id, joined with "-".
			for (GradeAverageExportReportModel returnModel : returnList){
				String absentDashStatus = dashStatusMap.get(returnModel.getParentCourseId()+"-"+
						returnModel.getAdmissionId()+"-"+
						returnModel.getPeriodId()+"-"+
						returnModel.getEvaluationPlanLevelTwoId());
				returnModel.setAbsentDashStatus(absentDashStatus);
			}	
			
		}else if(evaluationLevel !=null && evaluationLevel.equals(EvaluationLevelEnum.EVALUATION_TYPE.toCodeName())){
			List<GradeAverageExportReportModel> courseDetailList = evaluationPlanLevelOneRankDAO.findGradeAverageExportLevelOneCourseDetail(evalPlanLevelIds, periodId, courseId, sectionIds, false, levelNames, studentStatus);
			courseDetailList.stream().forEach(a -> admissionIds.add(a.getAdmissionId()));
			courseDetailList.stream().forEach(a -> courseVariantIds.add(a.getCourseVariantId()));

			List<StudentCourseReport> studentCourseReportList = studentCourseEnrollmentDAO.findStudentWithdrawnCourse(admissionIds,courseVariantIds);

			for (StudentCourseReport scr : studentCourseReportList) {
				if (scr.getExitDate() != null) {
					whetherCourseWithdrawn.put(scr.getAdmissionId()+"_"+scr.getCourseId(), true);
				} else {
					whetherCourseWithdrawn.put(scr.getAdmissionId()+"_"+scr.getCourseId(), false);
				}
			}
			
			for(GradeAverageExportReportModel model : courseDetailList){	
				Long refCourseId = model.getCourseId();
				if(examCourseAverageMap !=null && !examCourseAverageMap.isEmpty()) {
					ExamStudentAverageModel courseAverage = examCourseAverageMap.get(refCourseId+"-"+model.getPeriodId()+"-"+EvaluationLevelEnum.EVALUATION_TYPE +"-"+model.getEvaluationPlanLevelOneId());
					if (courseAverage != null && courseAverage.getMarks() != null) { 
						model.setGradeAverage(courseAverage.getMarks());
					}
				}
				if(examStudentAverageMap !=null && !examStudentAverageMap.isEmpty()) {
					ExamStudentAverageModel studentAverage = examStudentAverageMap.get(model.getAdmissionId()+"-"+model.getPeriodId()+"-"+EvaluationLevelEnum.EVALUATION_TYPE +"-"+model.getEvaluationPlanLevelOneId());
					if (studentAverage != null && studentAverage.getMarks() != null) { 
						model.setStudentAverage(Double.parseDouble(MathUtil.getRoundModeByCriteria(2, studentAverage.getMarks(), RoundingModeEnum.HALF_UP)));
						if(studentAverage.getStatus()!=null && !studentAverage.getStatus().equals("")) {							
							model.setPromotionStats(studentAverage.getStatus().getCodeValue());
						}
					}
				}
				
				if(programRankMap !=null && !programRankMap.isEmpty()) {
					NameValueModel programRank = programRankMap.get(model.getAdmissionId()+"-"+model.getBatchId());
					if(programRank != null) {
						model.setProgramRank(programRank.getSequence());
					}
				}				
				if (model.getEffectiveMarks() != null) {
					model.setStudentMarks(model.getEffectiveMarks());					
					model.setCourseName(model.getParentCourseName());
					setAbsentDashStatus(dashStatusMap, model, model.getEvaluationPlanLevelOneId());
				}
				model.setParentCourseCode(model.getParentCourseCode()!=null?model.getParentCourseCode():model.getCourseCode());
				// At this level, de-duplication and average lookups use the level-one id instead
				// of the plan id.
				if (!setModel.contains(refCourseId+"-"+model.getEvaluationPlanLevelOneId()+"-"+model.getAdmissionId()+"-"+model.getPeriodId())) {
					returnList.add(model);
					setModel.add(refCourseId +"-"+model.getEvaluationPlanLevelOneId()+"-"+model.getAdmissionId()+"-"+model.getPeriodId());
				}
				if(whetherCourseWithdrawn.get(model.getAdmissionId()+"_"+model.getCourseId()) !=null) {
					model.setWhetherCourseWithdrawn(whetherCourseWithdrawn.get(model.getAdmissionId()+"_"+model.getCourseId()));
				}				
			}		
			for (GradeAverageExportReportModel returnModel : returnList){
				String absentDashStatus = dashStatusMap.get(returnModel.getParentCourseId()+"-"+
						returnModel.getAdmissionId()+"-"+
						returnModel.getPeriodId()+"-"+
						returnModel.getEvaluationPlanLevelTwoId());
				returnModel.setAbsentDashStatus(absentDashStatus);
			}		
				
		}else if(evaluationLevel !=null && evaluationLevel.equals(EvaluationLevelEnum.EVALUATION_SUB_TYPE.toCodeName())){
			List<GradeAverageExportReportModel> courseDetailList = evaluationPlanLevelTwoRankDAO.findGradeAverageExportLevelTwoCourseDetail(evalPlanLevelIds, periodId, courseId, sectionIds,levelNames,studentStatus);
			courseDetailList.stream().forEach(a -> admissionIds.add(a.getAdmissionId()));
			courseDetailList.stream().forEach(a -> courseVariantIds.add(a.getCourseVariantId()));
			
			List<StudentCourseReport> studentCourseReportList = studentCourseEnrollmentDAO.findStudentWithdrawnCourse(admissionIds,courseVariantIds);
	
			for (StudentCourseReport scr : studentCourseReportList) {
				if (scr.getExitDate() != null) {
					whetherCourseWithdrawn.put(scr.getAdmissionId()+"_"+scr.getCourseId(), true);
				} else {
					whetherCourseWithdrawn.put(scr.getAdmissionId()+"_"+scr.getCourseId(), false);
				}
			}
			
			// Sub-type rows are enriched from method-level rows, loaded with no level ids and no
			// level-name filter. This makes every method row in the period, course and section
			// available for matching.
			List<GradeAverageExportReportModel> courseSubTypeDetailList = evaluationSequenceRankDAO.findGradeAverageExportSeqCourseDetail(null,periodId,courseId,null,sectionIds,studentStatus);
			for (GradeAverageExportReportModel subTypeModel : courseSubTypeDetailList) {
				Long refSubTypeCourseId = subTypeModel.getCourseId();
				// Keyed by course, admission, period and level-two id. When several method rows
				// share a key, the last one stored is the one matched.
				subTypeMap.put(refSubTypeCourseId+"-"+subTypeModel.getAdmissionId()+"-"+subTypeModel.getPeriodId()+"-"+subTypeModel.getLevelTwoId(), subTypeModel);		
			}				
			
			for(GradeAverageExportReportModel model : courseDetailList){	
				Long refCourseId = model.getCourseId();
				if(examCourseAverageMap !=null && !examCourseAverageMap.isEmpty()) {
					ExamStudentAverageModel courseAverage = examCourseAverageMap.get(refCourseId+"-"+model.getPeriodId()+"-"+EvaluationLevelEnum.EVALUATION_SUB_TYPE +"-"+model.getEvaluationPlanLevelTwoId());
					if (courseAverage != null && courseAverage.getMarks() != null) { 
						model.setGradeAverage(courseAverage.getMarks());
					}
				}
				if(examStudentAverageMap !=null && !examStudentAverageMap.isEmpty()) {
					ExamStudentAverageModel studentAverage = examStudentAverageMap.get(model.getAdmissionId()+"-"+model.getPeriodId()+"-"+EvaluationLevelEnum.EVALUATION_SUB_TYPE +"-"+model.getEvaluationPlanLevelTwoId());
					if (studentAverage != null && studentAverage.getMarks() != null) { 
						model.setStudentAverage(Double.parseDouble(MathUtil.getRoundModeByCriteria(2, studentAverage.getMarks(), RoundingModeEnum.HALF_UP)));
						if(studentAverage.getStatus()!=null && !studentAverage.getStatus().equals("")) {							
							model.setPromotionStats(studentAverage.getStatus().getCodeValue());
						}
					}
				}
				
				if(programRankMap !=null && !programRankMap.isEmpty()) {
					NameValueModel programRank = programRankMap.get(model.getAdmissionId()+"-"+model.getBatchId());
					if(programRank != null) {
						model.setProgramRank(programRank.getSequence());
					}
				}
				
				
				if(subTypeMap !=null && !subTypeMap.isEmpty()) {
					// The lookup uses the level-two id of the current row against the level-two id
					// of the method rows.
					GradeAverageExportReportModel subTypeLevelMarks = subTypeMap.get(refCourseId+"-"+model.getAdmissionId()+"-"+model.getPeriodId()+"-"+model.getEvaluationPlanLevelTwoId());
					if(subTypeLevelMarks != null) {
						model.setEffort(subTypeLevelMarks.getStudentMarks());
						// effortTotal is declared once for the whole export and never reset. Each
						// matched row therefore gets the running sum over all earlier matched
						// rows. For example, efforts 4 and 6 give totals 4 and 10.
						effortTotal = effortTotal+subTypeLevelMarks.getStudentMarks();
						model.setEffortTotal(effortTotal);					
					}
				}				
					
				if (model.getEffectiveMarks() != null) {
					model.setStudentMarks(model.getEffectiveMarks());
					model.setCourseName(model.getParentCourseName());	
					setAbsentDashStatus(dashStatusMap, model, model.getEvaluationPlanLevelTwoId());
				}
				// The parent level name is prefixed to this level's name, so level one "A" and
				// name "B" give "A / B".
				model.setAssessmentSchemeLevelName(model.getAssessmentSchemeLevelOne()+" / "+model.getAssessmentSchemeLevelName());
				model.setParentCourseCode(model.getParentCourseCode()!=null?model.getParentCourseCode():model.getCourseCode());
				// At this level, de-duplication and average lookups use the level-two id.
				if (!setModel.contains(refCourseId+"-"+model.getEvaluationPlanLevelTwoId()+"-"+model.getAdmissionId()+"-"+model.getPeriodId())) {
					returnList.add(model);
					setModel.add(refCourseId +"-"+model.getEvaluationPlanLevelTwoId()+"-"+model.getAdmissionId()+"-"+model.getPeriodId());
				}
				if(whetherCourseWithdrawn.get(model.getAdmissionId()+"_"+model.getCourseId()) !=null) {
					model.setWhetherCourseWithdrawn(whetherCourseWithdrawn.get(model.getAdmissionId()+"_"+model.getCourseId()));
				}					
			}		
			for (GradeAverageExportReportModel returnModel : returnList){
				String absentDashStatus = dashStatusMap.get(returnModel.getParentCourseId()+"-"+
						returnModel.getAdmissionId()+"-"+
						returnModel.getPeriodId()+"-"+
						returnModel.getEvaluationPlanLevelTwoId());
				returnModel.setAbsentDashStatus(absentDashStatus);
			}					

		}else if(evaluationLevel !=null && evaluationLevel.equals(EvaluationLevelEnum.EVALUATION_METHOD.toCodeName())){
			List<GradeAverageExportReportModel> courseDetailList = evaluationSequenceRankDAO.findGradeAverageExportSeqCourseDetail(evalPlanLevelIds,periodId,courseId,levelNames,sectionIds,studentStatus);
			courseDetailList.stream().forEach(a -> admissionIds.add(a.getAdmissionId()));
			courseDetailList.stream().forEach(a -> courseVariantIds.add(a.getCourseVariantId()));

			List<StudentCourseReport> studentCourseReportList = studentCourseEnrollmentDAO.findStudentWithdrawnCourse(admissionIds,courseVariantIds);

			for (StudentCourseReport scr : studentCourseReportList) {
				if (scr.getExitDate() != null) {
					whetherCourseWithdrawn.put(scr.getAdmissionId()+"_"+scr.getCourseId(), true);
				} else {
					whetherCourseWithdrawn.put(scr.getAdmissionId()+"_"+scr.getCourseId(), false);
				}
			}
			
			for(GradeAverageExportReportModel model : courseDetailList){	
				Long refCourseId = model.getCourseId();
				if(examCourseAverageMap !=null && !examCourseAverageMap.isEmpty()) {
					ExamStudentAverageModel courseAverage = examCourseAverageMap.get(refCourseId+"-"+model.getPeriodId()+"-"+EvaluationLevelEnum.EVALUATION_METHOD +"-"+model.getEvaluationSequenceId());
					if (courseAverage != null && courseAverage.getMarks() != null) { 
						model.setGradeAverage(courseAverage.getMarks());
					}
				}
				if(examStudentAverageMap !=null && !examStudentAverageMap.isEmpty()) {
					ExamStudentAverageModel studentAverage = examStudentAverageMap.get(model.getAdmissionId()+"-"+model.getPeriodId()+"-"+EvaluationLevelEnum.EVALUATION_METHOD +"-"+model.getEvaluationSequenceId());
					if (studentAverage != null && studentAverage.getMarks() != null) { 
						model.setStudentAverage(Double.parseDouble(MathUtil.getRoundModeByCriteria(2, studentAverage.getMarks(), RoundingModeEnum.HALF_UP)));
						if(studentAverage.getStatus()!=null && !studentAverage.getStatus().equals("")) {
							model.setPromotionStats(studentAverage.getStatus().getCodeValue());
						}
					}
				}
				
				

				if(programRankMap !=null && !programRankMap.isEmpty()) {
					NameValueModel programRank = programRankMap.get(model.getAdmissionId()+"-"+model.getBatchId());
					if(programRank != null) {
						model.setProgramRank(programRank.getSequence());
					}
				}	
				
				if (model.getEffectiveMarks() != null) {
					model.setStudentMarks(model.getEffectiveMarks());
					model.setCourseName(model.getParentCourseName());		
					setAbsentDashStatus(dashStatusMap, model, model.getEvaluationSequenceId());
				} 
				// The label is built from both ancestor levels, giving "A / B / C" for the three
				// names.
				model.setAssessmentSchemeLevelName(model.getAssessmentSchemeLevelOne()+" / "+model.getAssessmentSchemeLevelTwo()+" / "+model.getAssessmentSchemeLevelName());
				model.setParentCourseCode(model.getParentCourseCode()!=null?model.getParentCourseCode():model.getCourseCode());
				// At this level, de-duplication and average lookups use the evaluation sequence
				// id.
				if (!setModel.contains(refCourseId+"-"+model.getEvaluationSequenceId()+"-"+model.getAdmissionId()+"-"+model.getPeriodId())) {
					returnList.add(model);
					setModel.add(refCourseId +"-"+model.getEvaluationSequenceId()+"-"+model.getAdmissionId()+"-"+model.getPeriodId());
				}
				if(whetherCourseWithdrawn.get(model.getAdmissionId()+"_"+model.getCourseId()) !=null) {
					model.setWhetherCourseWithdrawn(whetherCourseWithdrawn.get(model.getAdmissionId()+"_"+model.getCourseId()));
				}					
			}		
			for (GradeAverageExportReportModel returnModel : returnList){
				String absentDashStatus = dashStatusMap.get(returnModel.getParentCourseId()+"-"+
						returnModel.getAdmissionId()+"-"+
						returnModel.getPeriodId()+"-"+
						returnModel.getEvaluationPlanLevelTwoId());
				returnModel.setAbsentDashStatus(absentDashStatus);
			}					
		}
		// This runs for every level. When a row has no parent course name, its child print name
		// and its own student marks stand in as parent values.
		for (GradeAverageExportReportModel returnModel : returnList){
			if(returnModel.getParentCourseName() == null) {
				returnModel.setParentCourseName(returnModel.getChildCoursePrintName());
				returnModel.setParentCourseEffectiveMarks(returnModel.getStudentMarks());
			}
		}		
		// returnList keeps the DAO row order, minus dropped duplicates.
		return reportTemplateService.generateXcelReport(exportDocumentData, returnList, null);
	}	
	
}
