package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.enumeration.AbsentDashStatusEnum;
import in.oblaro.academia.common.enumeration.MarksheetReportTypeEnum;
import in.oblaro.academia.common.wsentity.ExportDocumentData;
import in.oblaro.academia.server.dao.EvaluationProgramRankDAO;
import in.oblaro.academia.server.dao.ExaminationResultDAO;
import in.oblaro.academia.server.dao.MarkSheetDAO;
import in.oblaro.academia.server.dao.ProgramBatchStudentDAO;
import in.oblaro.academia.server.document.service.impl.ReportTemplateServiceImpl;
import in.oblaro.academia.server.entity.EvaluationProgramRank;
import in.oblaro.academia.server.entity.MarkSheet;
import in.oblaro.academia.server.model.CourseWiseMarksheetModel;
import in.oblaro.academia.server.model.ExamReportModel;
import in.oblaro.academia.server.service.MarkSheetService;
import in.oblaro.academia.server.util.DAOUtil;
import in.oblaro.academia.server.util.MathUtil;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

/**
 * Builds the course-wise mark sheet exports, with one spreadsheet row per mark sheet or
 * examination result row.
 */
@Service("markSheetService")
public class MarkSheetServiceImpl extends GenericServiceImpl<MarkSheet> implements MarkSheetService{

	@Autowired
	@Qualifier("markSheetDAO")
	private MarkSheetDAO markSheetDAO;

	
	@Autowired
	private EvaluationProgramRankDAO evaluationProgramRankDAO; 
	
	@Autowired
	private ExaminationResultDAO examinationResultDAO;
	
	@Autowired
	private ReportTemplateServiceImpl reportTemplateService;
	
	@Autowired
	private ProgramBatchStudentDAO programBatchStudentDAO;
	
	/**
	 * Reads the filters from the report parameters, then takes one of three paths by report code.
	 * The evaluation event report builds rows from examination results. The cast category report
	 * hands the parameters to a database-driven template and returns early. Every other code
	 * builds rows from plan-level mark sheets. The first and last paths both end in an XLSX
	 * export.
	 */
	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public byte[] generateCourseWiseExcelReport(ExportDocumentData exportDocumentData) {
		// Only ever added to, never reassigned, so the lambda at the section lookup can capture
		// it. It must stay a growable list for that lookup to add to it.
		List<Long> admissionIds = new ArrayList<>();
		List<Long> sectionIds = new ArrayList<>();
		List<Long> academyLocationIds = new ArrayList<>();
		Long programId = null;
		Long batchId = null;
		Long periodId = null;
		Long courseId = null;
		Long courseVariantId = null;
		Long academicTermId = null;
		// Stays null unless the parameter reads "true" or "false", ignoring case. Any other value
		// leaves it unset.
		Boolean isActiveStatus =null;
		if (exportDocumentData.getReportParams() != null && !exportDocumentData.getReportParams().isEmpty())
        {
            if(exportDocumentData.getReportParams().get("programId") != null && !exportDocumentData.getReportParams().get("programId").equals("")) {
            	// Numeric ids are cast to Integer before widening. A Long or String value here
            	// throws ClassCastException. A blank string counts as not given.
            	programId= Long.valueOf((Integer)exportDocumentData.getReportParams().get("programId"));
        	}
            if(exportDocumentData.getReportParams().get("batchId") != null && !exportDocumentData.getReportParams().get("batchId").equals("")) {
            	batchId= Long.valueOf((Integer)exportDocumentData.getReportParams().get("batchId"));
        	}
            if(exportDocumentData.getReportParams().get("periodId") != null && !exportDocumentData.getReportParams().get("periodId").equals("")) {
            	periodId = Long.valueOf((Integer)exportDocumentData.getReportParams().get("periodId"));
        	}
            if(exportDocumentData.getReportParams().get("sectionIds") != null && !exportDocumentData.getReportParams().get("sectionIds").equals("")) {
            	sectionIds = Arrays.asList(DAOUtil.toLongArray(exportDocumentData.getReportParams().get("sectionIds").toString()));
        	}
            if(exportDocumentData.getReportParams().get("courseId") != null && !exportDocumentData.getReportParams().get("courseId").equals("")) {
            	courseId = Long.valueOf((Integer)exportDocumentData.getReportParams().get("courseId"));
        	}
            if(exportDocumentData.getReportParams().get("courseVariantId") != null && !exportDocumentData.getReportParams().get("courseVariantId").equals("")) {
            	courseVariantId = Long.valueOf((Integer)exportDocumentData.getReportParams().get("courseVariantId"));
        	}
            if(exportDocumentData.getReportParams().get("admissionId") != null && !exportDocumentData.getReportParams().get("admissionId").equals("")) {
            	// A single admission given by the caller takes priority over the section lookup
            	// further down.
            	admissionIds.add(Long.valueOf((Integer)exportDocumentData.getReportParams().get("admissionId")));
        	}
            if(exportDocumentData.getReportParams().get("academyLocationIds") != null && !exportDocumentData.getReportParams().get("academyLocationIds").equals("")) {
            	academyLocationIds = Arrays.asList(DAOUtil.toLongArray(exportDocumentData.getReportParams().get("academyLocationIds").toString()));
        	}
            if(exportDocumentData.getReportParams().get("academicTermId") != null && !exportDocumentData.getReportParams().get("academicTermId").equals("")) {
            	academicTermId = Long.valueOf((Integer)exportDocumentData.getReportParams().get("academicTermId"));
        	}
            if(exportDocumentData.getReportParams().get("isActiveStatus") != null && exportDocumentData.getReportParams().get("isActiveStatus").toString().equalsIgnoreCase("true")) {
            	isActiveStatus = true;
        	}else if(exportDocumentData.getReportParams().get("isActiveStatus") != null && exportDocumentData.getReportParams().get("isActiveStatus").toString().equalsIgnoreCase("false")){
        		isActiveStatus = false;
        	}
         }
		List<CourseWiseMarksheetModel> returnList = new ArrayList<>();
		Map<String, String> periodData = new HashMap<>();
		Map<String, String> programData = new HashMap<>();
		// Period-level records supply the SGPA and effective marks shown on every row, keyed by
		// period and admission.
		List<MarkSheet> periodRecords = markSheetDAO.findByPeriodAdmissionId(periodId,null,true,batchId);
		
		for(MarkSheet markSheet : periodRecords) {
			// Two entries per record share one map, told apart only by the separator.
			// "period-admission" holds SGPA and falls back to "-". "period_admission" holds
			// effective marks and falls back to "_". For example, period 7 and admission 42 give
			// keys "7-42" and "7_42".
			periodData.put(markSheet.getPeriod().getId()+"-"+ markSheet.getAdmission().getId(),markSheet.getSGPA()!=null ? markSheet.getSGPA().toString() : "-");
			periodData.put(markSheet.getPeriod().getId()+"_"+ markSheet.getAdmission().getId(),markSheet.getEffectiveMarks()!=null ? markSheet.getEffectiveMarks().toString() : "_");
		}
		List<EvaluationProgramRank> evaluationProgramRanks=evaluationProgramRankDAO.findByProgramId(programId,batchId);
		
		for(EvaluationProgramRank data:evaluationProgramRanks) {
			// CGPA is keyed by batch id and admission id, such as "3-42" for batch 3.
			programData.put(data.getBatch().getId() +"-"+ data.getAdmission().getId(),data.getCgpa()!=null ? data.getCgpa().toString() : "-");
		}
		// Running student number shared by both row-building loops. Only one loop runs per call.
		int count = 0;
		Long admissionCountId = null;

		/**
		 * get admissionIds based on sectionIds List
		 */
		if (sectionIds != null && !sectionIds.isEmpty() && admissionIds.isEmpty()) {
			List<Map> listMap=programBatchStudentDAO.findStudentAdmissionDetails(periodId,batchId,null,sectionIds);
			listMap.forEach(map -> admissionIds.add((Long) map.get("admssionId")));
		}
		if(exportDocumentData.getCode() != null && exportDocumentData.getCode().equalsIgnoreCase(MarksheetReportTypeEnum.EVALUATION_EVENT_WISE_REPORT.toValue())) {

			List<ExamReportModel> examinationResults = examinationResultDAO.eventLevelMarkentryReport(admissionIds, programId, batchId, periodId, null, courseId, courseVariantId, null, null, null, null, null, null, null, null, academicTermId,null, academyLocationIds, null,null, isActiveStatus);
			// based on the Sorting Order we are Doing sort
			if ((String) exportDocumentData.getReportParams().get("sortBy") != null) {

				if ("Admission ID".equals(exportDocumentData.getReportParams().get("sortBy"))) {
					getAdmissionCodeSorting(examinationResults);
				} else if ("Student ID".equals(exportDocumentData.getReportParams().get("sortBy"))) {
					getStudentCodeSorting(examinationResults);
				} else if ("Student First Name".equals(exportDocumentData.getReportParams().get("sortBy"))) {
					getFistNameSorting(examinationResults);
				} else if ("Student Middle Name".equals(exportDocumentData.getReportParams().get("sortBy"))) {
					getMiddleNameSorting(examinationResults);
				} else if ("Student Last Name".equals(exportDocumentData.getReportParams().get("sortBy"))) {
					getLastNameSorting(examinationResults);
				}
			}
			for (ExamReportModel examinationResult : examinationResults) {
				CourseWiseMarksheetModel model = new CourseWiseMarksheetModel();
				// The number goes up each time the admission id differs from the previous row's.
				// For example, admissions A, A, B, A number as 1, 1, 2, 3. This gives one number
				// per student only when a student's rows sit next to each other.
				if (admissionCountId == null || !admissionCountId.equals(examinationResult.getAdmissionId())) {
					admissionCountId = examinationResult.getAdmissionId();
					count++;
				}
				model.setCount(count);
				model.setAcademyLocationName(examinationResult.getAcademyLocationName());
				model.setAdmissionCode(examinationResult.getAdmissionCode());
				model.setAdmissionId(examinationResult.getAdmissionId());
				model.setBatchName(examinationResult.getBatchName());
				// The course name wins over the evaluation plan name. If both are null, the course
				// name stays unset.
				if(examinationResult.getCourseName() !=null) {
					model.setCourseName(examinationResult.getCourseName());
				}else if(examinationResult.getEvaluationPlanName()!=null) {
					model.setCourseName(examinationResult.getEvaluationPlanName());
				}
				if(examinationResult.getExamEventName() !=null) {
					model.setEventName(examinationResult.getExamEventName());
				}else {
					model.setEventName(examinationResult.getEvaluationEventName());
				}
				
				// An attended flag that is null counts as absent.
				if (examinationResult.getWhetherExamAttended() != null && examinationResult.getWhetherExamAttended()) {
					model.setFinalGrade("" + (examinationResult.getFinalGrade() != null ? examinationResult.getFinalGrade() : "-"));
				} else {
					model.setFinalGrade("Absent");
				}
				// A blank header name is stored as null.
				model.setHeaderName(exportDocumentData.getReportParams().get("headerName")!=null ? !exportDocumentData.getReportParams().get("headerName").equals("") ?(String)exportDocumentData.getReportParams().get("headerName") :null:null);
				model.setPeriodName(examinationResult.getPeriodName());
				model.setProgramName(examinationResult.getProgramName());
				model.setResultStatus(examinationResult.getExamResultStatus());
				model.setSectionName(examinationResult.getSectionName());
				model.setStudentCode(examinationResult.getStudentCode());
				model.setStudentName(examinationResult.getStudentName());
				model.setFirstName(examinationResult.getFirstName());
				model.setMiddleName(examinationResult.getMiddleName());
				model.setLastName(examinationResult.getLastName());
				model.setTypeName(examinationResult.getEvaluationTypeName());
				model.setSubTypeName(examinationResult.getEvaluationSubTypeName());
				model.setMethodName(examinationResult.getEvaluationMethodName());
				// marksOrGrade is dereferenced directly, so it must be non-null. A row that is
				// neither MARK nor GRADE keeps no max value and no final marks.
				if(examinationResult.getMarksOrGrade().equalsIgnoreCase("MARK") ) {
					// Dynamic schemes take the new max marks. Otherwise the event max is used, and
					// a missing value prints as 0.0.
					if(Boolean.TRUE.equals(examinationResult.getWhetherDynamicScheme())) {
					model.setMaxMarksOrGrade(""+ (examinationResult.getNewMaxMarks()!=null ? examinationResult.getNewMaxMarks().doubleValue():0.0));
					}else {
						model.setMaxMarksOrGrade(""+ (examinationResult.getEventMaxMarks()!=null ? examinationResult.getEventMaxMarks().doubleValue():0.0));
					}
					if(examinationResult.getWhetherExamAttended() !=null && examinationResult.getWhetherExamAttended()) {
					// Rounding uses the row's own count and mode. The rounding count is unboxed,
					// so it must be present whenever final marks are present.
					model.setFinalMarksOrGrade(examinationResult.getFinalMarks()!=null ?MathUtil.getRoundModeByCriteria(examinationResult.getRoundingCount().intValue(),examinationResult.getFinalMarks().doubleValue(), examinationResult.getRoundingMode()) :"-");
					}else {
						model.setFinalMarksOrGrade("Absent");
					}
					// A missing plan effective mark prints as an empty string, not "-".
					model.setPlanEffectiveMarks(""+ (examinationResult.getPlanEffectiveMarks()!=null ? MathUtil.getRoundModeByCriteria(examinationResult.getRoundingCount().intValue(),examinationResult.getPlanEffectiveMarks().doubleValue(), examinationResult.getRoundingMode()): ""));
				}
				if(examinationResult.getMarksOrGrade().equalsIgnoreCase("GRADE") ) {
					if(Boolean.TRUE.equals(examinationResult.getWhetherDynamicScheme())) {
						model.setMaxMarksOrGrade(examinationResult.getNewMaxGrade());
					}else {
						model.setMaxMarksOrGrade(examinationResult.getGradeObtainedFrom());
					}
					if(examinationResult.getWhetherExamAttended() !=null && examinationResult.getWhetherExamAttended()) {
						model.setFinalGrade("" + (examinationResult.getFinalGrade() != null ? examinationResult.getFinalGrade() : "-"));
					}else {
						model.setFinalGrade("Absent");
					}
				}
				// Missing obtained, penalty and grace marks print as 0.0, not "-".
				model.setEffectiveMarks(""+ (examinationResult.getMarksObtained()!=null ? examinationResult.getMarksObtained().doubleValue():0.0));
				model.setPenultyMarksGiven(""+ (examinationResult.getPenultyMarks()!=null ? examinationResult.getPenultyMarks().doubleValue():0.0));
				model.setGraceMarksGiven(""+ (examinationResult.getGraceMarks()!=null ? examinationResult.getGraceMarks().doubleValue():0.0));
				model.setMethodMaxMarksOrGrade(examinationResult.getMethodMaxMarksOrGrade());
				model.setTypeMaxMarksOrGrade(examinationResult.getTypeMaxMarksOrGrade());
				model.setSubTypeMaxMarksOrGrade(examinationResult.getSubTypeMaxMarksOrGrade());
				// The course max takes precedence over the plan max.
				model.setPlanMaxMarksOrGrade(examinationResult.getCourseMaxMarksOrGrade() != null ? examinationResult.getCourseMaxMarksOrGrade() : examinationResult.getPlanMaxMarksOrGrade());
				model.setSGPA(periodData.get(examinationResult.getPeriodId()+"-"+examinationResult.getAdmissionId()));
				// Reads the underscore key, which holds the period's effective marks rather than
				// SGPA.
				model.setPrintCSGPA(periodData.get(examinationResult.getPeriodId()+"_"+examinationResult.getAdmissionId()));
				model.setCGPA(programData.get(examinationResult.getPeriodId()+"-"+examinationResult.getAdmissionId()));
				model.setMarksOrGrade(examinationResult.getMarksOrGrade());
				returnList.add(model);
			}
		}else {
			// Rewrites the parameter map in place for the database template: blanks become null
			// and flags become 1 or 0. Every key read with equals must be present, or the call
			// throws NullPointerException.
			if(exportDocumentData.getCode() != null && exportDocumentData.getCode().equalsIgnoreCase(MarksheetReportTypeEnum.CAST_CATEGORY_REPORT.toValue())) {
							if(exportDocumentData.getReportParams().get("academyLocationId").equals("")) {
								exportDocumentData.getReportParams().put("academyLocationId", null);
							}
							if(exportDocumentData.getReportParams().get("admissionId").equals("")) {
								exportDocumentData.getReportParams().put("admissionId", null);
							}
							if(exportDocumentData.getReportParams().get("studentId").equals("")) {
								exportDocumentData.getReportParams().put("studentId", null);
							}
							// Any studentStatus other than "true" becomes 0.
							if(exportDocumentData.getReportParams().get("studentStatus").toString().equalsIgnoreCase("true")) {
								exportDocumentData.getReportParams().put("studentStatus", 1);
							}else {
								exportDocumentData.getReportParams().put("studentStatus", 0);
							}
							if(exportDocumentData.getReportParams().get("intakeYear").equals("")) {
								exportDocumentData.getReportParams().put("intakeYear", null);
							}
							if(exportDocumentData.getReportParams().get("programId").equals("")) {
								exportDocumentData.getReportParams().put("programId", null);
							}
							if(exportDocumentData.getReportParams().get("batchId").equals("")) {
								exportDocumentData.getReportParams().put("batchId", null);
							}
							if(exportDocumentData.getReportParams().get("courseId").equals("")) {
								exportDocumentData.getReportParams().put("courseId", null);
							}
							// isActiveStatus keeps its original value when it is neither "true"
							// nor "false".
							if(exportDocumentData.getReportParams().get("isActiveStatus") != null && exportDocumentData.getReportParams().get("isActiveStatus").toString().equalsIgnoreCase("true")) {
								exportDocumentData.getReportParams().put("isActiveStatus", 1);
							}else if(exportDocumentData.getReportParams().get("isActiveStatus") != null && exportDocumentData.getReportParams().get("isActiveStatus").toString().equalsIgnoreCase("false")) {
								exportDocumentData.getReportParams().put("isActiveStatus", 0);
							}
							return reportTemplateService.generateExcelReportByDataBase(exportDocumentData);
							  
						}
	
	// The report code is passed through, so the DAO can choose which plan level the records come
	// from.
	List<MarkSheet> courseRecords = markSheetDAO.FindAllPlanLevelRecords(admissionIds, programId, batchId, periodId,null,courseId, courseVariantId, null,exportDocumentData.getCode(),academicTermId,academyLocationIds,isActiveStatus);
	// based on the Sorting Order we are Doing sort
			if ((String) exportDocumentData.getReportParams().get("sortBy") != null) {

				if ("Admission ID".equals(exportDocumentData.getReportParams().get("sortBy"))) {
					getAdmissionCodeSortingForMarksheetReportModels(courseRecords);
				} else if ("Student ID".equals(exportDocumentData.getReportParams().get("sortBy"))) {
					getStudentCodeSortingForMarksheetReportModels(courseRecords);
				} else if ("Student First Name".equals(exportDocumentData.getReportParams().get("sortBy"))) {
					getFistNameSortingForMarksheetReportModels(courseRecords);
				} else if ("Student Middle Name".equals(exportDocumentData.getReportParams().get("sortBy"))) {
					getMiddleNameSortingForMarksheetReportModels(courseRecords);
				} else if ("Student Last Name".equals(exportDocumentData.getReportParams().get("sortBy"))) {
					getLastNameSortingForMarksheetReportModels(courseRecords);
				}
			}
	for(MarkSheet markSheet : courseRecords) {
		CourseWiseMarksheetModel model = new CourseWiseMarksheetModel();
		if(admissionCountId == null || !admissionCountId.equals(markSheet.getAdmission().getId())) {
			admissionCountId = markSheet.getAdmission().getId();
			count++;
		}
		model.setCount(count);
		model.setAcademyLocationName(markSheet.getAdmission().getAcademyLocation().getAcademyLocationName());
		model.setAdmissionCode(markSheet.getAdmissionCode());
		model.setAdmissionId(markSheet.getAdmission().getId());
		model.setBatchName(markSheet.getBatchName());
		// The "code - name" form needs both parts. Otherwise the print name is used, then the
		// evaluation plan name.
		if(markSheet.getCourseCode() != null && markSheet.getCourseName() != null) {
			model.setCourseName(markSheet.getCourseCode()+" - "+markSheet.getCourseName());
		}else if(markSheet .getPlanPrintName() != null){
			model.setCourseName(markSheet.getPlanPrintName());
		}else {
			model.setCourseName(markSheet.getEvaluationPlanName());
		}
		// An absent status overrides both the marks and the grade with "Absent".
		if(markSheet.getAbsentDashStatus() != null && markSheet.getAbsentDashStatus().equalsIgnoreCase(AbsentDashStatusEnum.ABSENT.getCodeName())) {
			model.setFinalMarksOrGrade("Absent");
		}else {
		model.setFinalMarksOrGrade(markSheet.getEffectiveMarks()!=null ?MathUtil.getRoundModeByCriteria(markSheet.getEvaluationPlan().getRoundingCount().intValue(),markSheet.getEffectiveMarks().doubleValue(), markSheet.getEvaluationPlan().getRoundingMode()) :"-");
		}
		if(markSheet.getAbsentDashStatus() != null && markSheet.getAbsentDashStatus().equalsIgnoreCase(AbsentDashStatusEnum.ABSENT.getCodeName()) ) {
			model.setFinalGrade("Absent");
		}else {
		model.setFinalGrade(markSheet.getGrade()!=null? markSheet.getGrade() :"-");
		}
		model.setMaxMarksOrGrade(markSheet.getMaxMarksOrGrade()!=null ?markSheet.getMaxMarksOrGrade():"-");
		model.setHeaderName(exportDocumentData.getReportParams().get("headerName")!=null ? !exportDocumentData.getReportParams().get("headerName").equals("") ?(String)exportDocumentData.getReportParams().get("headerName") :null:null);
		model.setPeriodName(markSheet.getPeriodName());
		model.setProgramName(markSheet.getProgramName());
		model.setResultStatus(markSheet.getStatus());
		model.setSectionName(markSheet.getSectionName());
		model.setStudentCode(markSheet.getStudent().getCode());
		model.setStudentName(markSheet.getStdName());
		model.setFirstName(markSheet.getStudent().getFirstName());
		model.setMiddleName(markSheet.getStudent().getMiddleName());
		model.setLastName(markSheet.getStudent().getLastName());
		model.setTypeName(markSheet.getLevelOnePrintName());
		model.setSubTypeName(markSheet.getLevelTwoPrintName());
		model.setMethodName(markSheet.getLevelThreePrintName());
		//period sgpa
		if(markSheet.getPeriod()!=null) {
		model.setSGPA(periodData.get(markSheet.getPeriod().getId()+"-"+markSheet.getAdmission().getId()));
		}
		//cgpa
		if(markSheet.getPeriod()!=null && markSheet.getPeriod().getBatch()!= null) {
		model.setCGPA(programData.get(markSheet.getPeriod().getBatch().getId()+"-"+markSheet.getAdmission().getId()));
		}
		// Level reports replace the plan-level final marks with marks rounded by that level's own
		// rules. The method report fills the max for the method, sub-type and type levels. The
		// sub-type report fills sub-type and type, and the type report fills type only. In each
		// case the plan max falls back to the course max, then "-".
		if(exportDocumentData.getCode().equalsIgnoreCase(MarksheetReportTypeEnum.EVALUATION_METHOD_WISE_REPORT.toValue())) {
			model.setFinalMarksOrGrade(markSheet.getEffectiveMarks()!=null ?MathUtil.getRoundModeByCriteria(markSheet.getEvaluationPlanThree().getRoundingCount().intValue(),markSheet.getEffectiveMarks().doubleValue(), markSheet.getEvaluationPlanThree().getRoundingMode()) :"-");
			model.setMethodMaxMarksOrGrade(markSheet.getEvaluationPlanThree().getMaxMarksOrGrade());
			model.setSubTypeMaxMarksOrGrade(markSheet.getEvaluationPlanLevelTwo().getMaxMarksOrGrade());
			model.setTypeMaxMarksOrGrade(markSheet.getEvaluationPlanLevelOne().getMaxMarksOrGrade());
			model.setPlanMaxMarksOrGrade(markSheet.getEvaluationPlan().getMaxMarksOrGrade() != null ? markSheet.getEvaluationPlan().getMaxMarksOrGrade() : markSheet.getCourse() !=null ? markSheet.getCourse().getCourseMaxMark() : "-");
		}
		if(exportDocumentData.getCode().equalsIgnoreCase(MarksheetReportTypeEnum.EVALUATION_SUB_TYPE_WISE_REPORT.toValue())) {
			model.setFinalMarksOrGrade(markSheet.getEffectiveMarks()!=null ?MathUtil.getRoundModeByCriteria(markSheet.getEvaluationPlanLevelTwo().getRoundingCount().intValue(),markSheet.getEffectiveMarks().doubleValue(), markSheet.getEvaluationPlanLevelTwo().getRoundingMode()) :"-");
			model.setSubTypeMaxMarksOrGrade(markSheet.getEvaluationPlanLevelTwo().getMaxMarksOrGrade());
			model.setTypeMaxMarksOrGrade(markSheet.getEvaluationPlanLevelOne().getMaxMarksOrGrade());
			model.setPlanMaxMarksOrGrade(markSheet.getEvaluationPlan().getMaxMarksOrGrade() != null ? markSheet.getEvaluationPlan().getMaxMarksOrGrade() : markSheet.getCourse() !=null ? markSheet.getCourse().getCourseMaxMark() : "-");
		}
		if(exportDocumentData.getCode().equalsIgnoreCase(MarksheetReportTypeEnum.EVALUATION_TYPE_WISE_REPORT.toValue())) {
			model.setFinalMarksOrGrade(markSheet.getEffectiveMarks()!=null ?MathUtil.getRoundModeByCriteria(markSheet.getEvaluationPlanLevelOne().getRoundingCount().intValue(),markSheet.getEffectiveMarks().doubleValue(), markSheet.getEvaluationPlanLevelOne().getRoundingMode()) :"-");
			model.setTypeMaxMarksOrGrade(markSheet.getEvaluationPlanLevelOne().getMaxMarksOrGrade());
			model.setPlanMaxMarksOrGrade(markSheet.getEvaluationPlan().getMaxMarksOrGrade() != null ? markSheet.getEvaluationPlan().getMaxMarksOrGrade() : markSheet.getCourse() !=null ? markSheet.getCourse().getCourseMaxMark() : "-");
		}
		model.setMarksOrGrade(markSheet.getMarksOrGrade());
		returnList.add(model);
		}
		}	
		// Every code except cast category ends here. An empty row list still produces a workbook.
		return reportTemplateService.generateXcelXLSXReport(exportDocumentData, returnList, null);
	}
}
