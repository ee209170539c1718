package in.oblaro.academia.server.service.impl;
import in.oblaro.academia.common.enumeration.ExamResultStatusEnum;
import in.oblaro.academia.common.enumeration.RoundingModeEnum;
import in.oblaro.academia.common.enumeration.StudentResultStatusEnum;
import in.oblaro.academia.common.wsentity.ExportDocumentData;
import in.oblaro.academia.server.dao.AcademyLocationDAO;
import in.oblaro.academia.server.dao.EvaluationGroupSequenceDAO;
import in.oblaro.academia.server.dao.EvaluationSequenceDetailDAO;
import in.oblaro.academia.server.dao.ExaminationResultDAO;
import in.oblaro.academia.server.document.service.ReportTemplateService;
import in.oblaro.academia.server.entity.AcademyLocation;
import in.oblaro.academia.server.entity.EvaluationSequenceDetail;
import in.oblaro.academia.server.entity.ExaminationResult;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.model.ExamAttendanceModel;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.model.SNJBAssessmentReportModel;
import in.oblaro.academia.server.reportmodel.SubReport;
import in.oblaro.academia.server.security.ContextListener;
import in.oblaro.academia.server.service.ExaminationResultService;
import in.oblaro.academia.server.util.MathUtil;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("examinationResultService")
public class ExaminationResultServiceImpl extends GenericServiceImpl<ExaminationResult> implements ExaminationResultService {
	@Autowired
	@Qualifier("examinationResultDAO")
	private ExaminationResultDAO examinationResultDAO;
	
	@Autowired
	private EvaluationGroupSequenceDAO evaluationGroupSequenceDAO;
	
	@Autowired
	private EvaluationSequenceDetailDAO evaluationSequenceDetailDAO;
	
	@Autowired
	private AcademiaHelper academiaHelper;
	
	@Autowired
	private ReportTemplateService reportTemplateService;
	
	@Autowired
	private AcademyLocationDAO academyLocationDAO;


	
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = false)
	public byte[] generateStudentFoilsReport(ExportDocumentData exportDocumentData) {
		Map<String, Object> formDataParams = exportDocumentData.getReportParams();
		// Normalises the report title in three passes, and the order matters: slashes become
		// hyphens, then the regex turns those hyphens into underscores too. For example "Unit
		// 1/Test.v2" becomes "Unit_1-Test.v2" and then "Unit_1_Test_v2".
		exportDocumentData.setReportTitle(exportDocumentData.getReportTitle().replace(" ", "_").replace("/", "-").replaceAll("[-+.^:,]", "_"));
		Integer eventId = formDataParams.get("EVENT_ID") != null ? (Integer) formDataParams.get("EVENT_ID") : null;
		Integer courseId = formDataParams.get("COURSE_ID") != null ? (Integer) formDataParams.get("COURSE_ID") : null;
		Integer courseVariantId = formDataParams.get("COURSEVARIANT_ID") != null ? (Integer) formDataParams.get("COURSEVARIANT_ID") : null;
		Boolean whetherEvalAnonymous = (Boolean) formDataParams.get("WEATHER_EVAL_ANONYMOUS");
		Integer programId = formDataParams.get("PROGRAM_ID") != null ? (Integer) formDataParams.get("PROGRAM_ID") : null;
		Integer periodId = formDataParams.get("PERIOD_ID") != null ? (Integer) formDataParams.get("PERIOD_ID") : null;
		Integer sectionId = formDataParams.get("SECTION_ID") != null ? (Integer) formDataParams.get("SECTION_ID") : null;
		Integer evaluationPlanId = formDataParams.get("EVALUATION_PLAN_ID") != null ? (Integer) formDataParams.get("EVALUATION_PLAN_ID") : null;
		String evaluationGroupName = formDataParams.get("EVALUATION_GROUP_NAME") != null ? (String) formDataParams.get("EVALUATION_GROUP_NAME") : null;
		StudentResultStatusEnum studentTypeEnum = formDataParams.get("STUDENT_TYPE") != null ? StudentResultStatusEnum.fromCodeName((String) formDataParams.get("STUDENT_TYPE")) : null;
		Long academyLocationId = academiaHelper.getLoggedInAcademyLocationId();
		AcademyLocation academyLocation = academyLocationDAO.findById(academyLocationId);
		// The level IDs go through toString() and parse, so they accept any numeric or string
		// value. The Integer fields above are cast directly.
		Long levelThreeId = formDataParams.get("LEVEL_THREE_ID") != null ? Long.valueOf(Long.parseLong(formDataParams.get("LEVEL_THREE_ID").toString())) : null;
		Long levelTwoId = formDataParams.get("LEVEL_TWO_ID") != null ? Long.valueOf(Long.parseLong(formDataParams.get("LEVEL_TWO_ID").toString())) : null;
		
		if(exportDocumentData.getCode().equalsIgnoreCase("D3_ASSESSMENT_REPORT")
				|| exportDocumentData.getCode().equalsIgnoreCase("D4_ASSESSMENT_REPORT")) {
			List<SNJBAssessmentReportModel> snjbAssessmentReportModelList = new ArrayList<>();
			// D3/D4 data is loaded only when LEVEL_THREE_ID is present. Otherwise an empty report
			// is rendered.
			if(levelThreeId != null) {
				snjbAssessmentReportModelList = getD3D4snjbReport(levelThreeId, courseId != null ? Long.valueOf(courseId) : null,
						courseVariantId != null ? Long.valueOf(courseVariantId) : null, programId != null ? Long.valueOf(programId) : null, 
								levelTwoId != null ? levelTwoId : null, academyLocationId != null ? Long.valueOf(academyLocationId) : null);
			}
			List<SubReport> listForCommonReport = new ArrayList<>();
			SubReport subReport = new SubReport();
			List<Object> temp = new ArrayList<>();
			temp.addAll(snjbAssessmentReportModelList);
			subReport.setReportList(temp);
			listForCommonReport.add(subReport);
			return reportTemplateService.generatePdfReport(exportDocumentData, ContextListener.RESOURCE_PATH, null, listForCommonReport);
		}else if(exportDocumentData.getCode().equalsIgnoreCase("D5_ASSESSMENT_REPORT")) {
			List<SNJBAssessmentReportModel> snjbAssessmentReportModelList = new ArrayList<>();
			// D5 is gated on LEVEL_TWO_ID instead, although LEVEL_THREE_ID is passed through as
			// well.
			if(levelTwoId != null) {
				snjbAssessmentReportModelList = getD5snjbReport(levelThreeId, courseId != null ? Long.valueOf(courseId) : null,
						courseVariantId != null ? Long.valueOf(courseVariantId) : null, programId != null ? Long.valueOf(programId) : null, 
								levelTwoId != null ? levelTwoId : null, academyLocationId != null ? Long.valueOf(academyLocationId) : null);
			}
			List<SubReport> listForCommonReport = new ArrayList<>();
			SubReport subReport = new SubReport();
			List<Object> temp = new ArrayList<>();
			temp.addAll(snjbAssessmentReportModelList);
			subReport.setReportList(temp);
			listForCommonReport.add(subReport);
			return reportTemplateService.generatePdfReport(exportDocumentData, ContextListener.RESOURCE_PATH, null, listForCommonReport);
		}else {
			
			List<ExamAttendanceModel> studentList = examinationResultDAO.planAndStudentWiseAttendance(null, null, null, 	evaluationPlanId != null ? Long.valueOf(evaluationPlanId) : null, 
					courseId != null ? Long.valueOf(courseId) : null, courseVariantId != null ? Long.valueOf(courseVariantId) : null,  programId != null ? Long.valueOf(programId) : null, 
							null, periodId != null ? Long.valueOf(periodId) : null, sectionId != null ? Long.valueOf(sectionId) : null, 
									eventId != null ? Long.valueOf(eventId) : null, null, null, null, studentTypeEnum, whetherEvalAnonymous, exportDocumentData.getCode(), evaluationGroupName,null,null,null);

			
			int i=0;
			
			ExamAttendanceModel examAttendanceModel  = new ExamAttendanceModel();
			// Sets the group name unless the code is GNA_ATTENDANCE_SHEET. The check that follows
			// sets it again in most cases.
			if(evaluationGroupName != null && !exportDocumentData.getCode().equalsIgnoreCase("GNA_ATTENDANCE_SHEET")) {		
			examAttendanceModel.setEvaluationGroupName(evaluationGroupName);
			}
			
		// With a group name and GNA_AWARDEE_LIST_SHEET, the name set just above stays only if the
		// lookup below returns no groups. For every other code with a name, it is set here.
		if ((evaluationGroupName != null && !exportDocumentData.getCode().equalsIgnoreCase("GNA_AWARDEE_LIST_SHEET"))) {
			
			examAttendanceModel.setEvaluationGroupName(evaluationGroupName);
			
			}
		else {
			// No group name given (or awardee list): take the first evaluation group of the event
			List<NameValueModel> evaluationGroups = evaluationGroupSequenceDAO.findAllEvaluationGroupByEvalSeqDetailId(eventId != null ? Long.valueOf(eventId) : null, 
					courseVariantId != null ? Long.valueOf(courseVariantId) : null,
					null, courseId != null ? Long.valueOf(courseId) : null);
			
			if (evaluationGroups != null && !evaluationGroups.isEmpty()) {
				// Attendance and awardee sheets take the first group's second value; other codes
				// take its code.
				if(!exportDocumentData.getCode().equalsIgnoreCase("GNA_ATTENDANCE_SHEET") && !exportDocumentData.getCode().equalsIgnoreCase("GNA_AWARDEE_LIST_SHEET")) {
				examAttendanceModel.setEvaluationGroupName(evaluationGroups.get(0).getCode());
				}
				else{
					examAttendanceModel.setEvaluationGroupName(evaluationGroups.get(0).getSecondValue());
				}
			}
		}

		
			// This branch needs EVENT_ID and a matching sequence detail, because both are
			// dereferenced without a check.
			EvaluationSequenceDetail evaluationSequenceDetail=evaluationSequenceDetailDAO.findById(eventId.longValue());
			for(ExamAttendanceModel model:studentList) {
				// These header fields are overwritten on every row, so the last student's values
				// are what reach the report.
				examAttendanceModel.setMarksOrGrade(model.getMarksOrGrade());
				// The status comes from the event rather than the student, so every row gets the
				// same value.
				if(evaluationSequenceDetail.getWhetherDetailSeqEquivalent()) {
					model.setStudentStatus(StudentResultStatusEnum.EX.getCodeValue());
				}
				else{
					model.setStudentStatus(StudentResultStatusEnum.REGULAR.getCodeValue());
				}
				i++;
				// Serial numbers start at 1 and follow the order returned by the query.
				model.setSrNo(i);
				
				// The header block is filled from the first row. If that row yields no event name,
				// it is filled again from the next row.
				if(examAttendanceModel.getEventName() == null) {
			    examAttendanceModel.setCourseCode(model.getCourseCode());
				examAttendanceModel.setCourseVariantName(model.getCourseVariantName());
				if(model.getNewEventName() != null) {
					examAttendanceModel.setEventName(model.getNewEventName());
				}else {
					examAttendanceModel.setEventName(model.getEventName());
				}
				examAttendanceModel.setTypeName(model.getTypeName());
				examAttendanceModel.setSubTypeName(model.getSubTypeName());
				examAttendanceModel.setTimeFrom(model.getTimeFrom());
				examAttendanceModel.setTimeTo(model.getTimeTo());
				examAttendanceModel.setAssessmentGroupDate(model.getAssessmentGroupDate());
				examAttendanceModel.setAcademyLocationDisplayName(academyLocation.getDisplayName());
				if(model.getProgramPrintName() != null) {
					examAttendanceModel.setProgramName(model.getProgramPrintName());
				}else {
					examAttendanceModel.setProgramName(model.getProgramName());
				}
				
				if(model.getBatchPrintName() != null) {
					examAttendanceModel.setBatchName(model.getBatchPrintName());
				}else {
					examAttendanceModel.setBatchName(model.getBatchName());
				}
				
				if(model.getCoursePrintName() != null) {
					examAttendanceModel.setCourseName(model.getCoursePrintName());
				}else {
					examAttendanceModel.setCourseName(model.getCourseName());
				}
				if(model.getPeriodPrintName() != null) {
					examAttendanceModel.setPeriodName(model.getPeriodPrintName());
				}else {
					examAttendanceModel.setPeriodName(model.getPeriodName());
				}
				}
				else if(exportDocumentData.getCode().equalsIgnoreCase("GNA_ATTENDANCE_SHEET") || exportDocumentData.getCode().equalsIgnoreCase("GNA_AWARDEE_LIST_SHEET")) {
					if(model.getProgramPrintName() != null) {
						examAttendanceModel.setProgramName(model.getProgramPrintName());
					}else {
						examAttendanceModel.setProgramName(model.getProgramName());
					}
				 
					if(model.getCourseCodePrintName() != null) {
						examAttendanceModel.setCourseCode(model.getCourseCodePrintName());
					}
					if(model.getCoursePrintName() != null) {
						examAttendanceModel.setCourseName(model.getCoursePrintName());
					}
				}
				
				
				// A new max mark takes precedence over either stored maximum. Internal max marks
				// come with a numeric final mark; other max marks come with a special grade. A row
				// with neither maximum keeps its grade fields unchanged.
				if (model.getMaxIntMarks() != null) {
					if(model.getNewMaxMarks() != null) {
						examAttendanceModel.setMaxMarks(model.getNewMaxMarks().toString());
					}else {
						examAttendanceModel.setMaxMarks(model.getMaxIntMarks().toString());
					}
					if (model.getFinalMarks()!=null) {
						model.setFinalGrade(MathUtil.getRoundModeByCriteria(0, model.getFinalMarks(), RoundingModeEnum.HALF_UP).toString());
						model.setFinalMarksGrade(model.getFinalMarks().toString());
					} else {
						model.setFinalGrade("-");
						model.setFinalMarksGrade("-");
					}
				} else if (model.getMaxMarks() != null) {
					if(model.getNewMaxMarks() != null) {
						examAttendanceModel.setMaxMarks(model.getNewMaxMarks().toString());
					}else {
						examAttendanceModel.setMaxMarks(model.getMaxMarks());
					}

					if (model.getSpecialGrade()!=null) {
						model.setFinalGrade(model.getSpecialGrade());
						model.setFinalMarksGrade(model.getSpecialGrade());
					} else {
						model.setFinalGrade("-");
						model.setFinalMarksGrade("-");
					}
				}
				
				// Order matters here: the grade is filled from the marks above, blanked unless the
				// result status is RESULT_ENTERED, and then overridden with "ABS" for an absent
				// student. So an absent student shows "ABS" even when no result was entered.
				if (model.getExamResultStatus() == null
						|| !model.getExamResultStatus()
								.equalsIgnoreCase(ExamResultStatusEnum.RESULT_ENTERED.toValue())) {
					model.setFinalGrade(null);
					model.setFinalMarksGrade(null);
				}
				if ((model.getWhetherExamAttended()!=null) && (!model.getWhetherExamAttended())) {
					model.setFinalGrade("ABS");
					model.setFinalMarksGrade("ABS");
				}
				// Min marks precedence is new min marks, then internal min marks, then min marks.
				// Internal min marks print as a double, so 40 appears as "40.0".
				if (model.getMinIntMarks() != null) {
					if(model.getNewMinMarks() != null) {
						examAttendanceModel.setMinMarks(model.getNewMinMarks().toString());
					}else {
						examAttendanceModel.setMinMarks(Double.toString(model.getMinIntMarks().doubleValue()));
					}
					
				} else if(model.getNewMinMarks() != null) {
					examAttendanceModel.setMinMarks(model.getNewMinMarks().toString());
				}else {
					examAttendanceModel.setMinMarks(model.getMinMarks());
				}
				
				if (evaluationSequenceDetail.getWhetherEvalAnonymous()) {
					examAttendanceModel.setAnonymousCode(model.getAnonymousCode());
				}
				
				if(model.getPrimaryTeacher()!=null) {
					examAttendanceModel.setClassTeacher(model.getPrimaryTeacher());
				}else{
					examAttendanceModel.setClassTeacher(model.getClassTeacher());
				}
				examAttendanceModel.setAssessmentSchemePrintName(model.getAssessmentSchemePrintName());
				examAttendanceModel.setDynamicWeightage(model.getDynamicWeightage());
				examAttendanceModel.setUserDefinedWeighting(model.getUserDefinedWeighting());
				// The conducted date keeps the last non-null value, while the event date is
				// overwritten even with null.
				if(model.getConductedDate()!=null) {
					examAttendanceModel.setConductedDate(model.getConductedDate());
				}

				examAttendanceModel.setEventDate(model.getEventDate());
			}
			// The header name depends on the report code and on the type names taken from the
			// first row. Codes not listed here leave the header unset.
			if(exportDocumentData.getCode() != null) {
				if(exportDocumentData.getCode().equalsIgnoreCase("SGSITS_ABSENTEE_REPORT")) {
					examAttendanceModel.setHeaderName("");
				}else if(exportDocumentData.getCode().equalsIgnoreCase("SGSITS_ATTENDANCE_SHEET")) {
					// A null type name counts as Theory here, but as Practical in the theory-foils
					// branch below.
					if(examAttendanceModel.getTypeName() != null && !examAttendanceModel.getTypeName().equalsIgnoreCase("Theory")) {
						examAttendanceModel.setHeaderName("Practical Attendance Sheet");
					}else {
						examAttendanceModel.setHeaderName("Theory Attendance Sheet");
					}
				}
				else if(exportDocumentData.getCode().equalsIgnoreCase("SGSITS_FOILS_REPORT")) {
					if(examAttendanceModel.getTypeName() != null && !examAttendanceModel.getTypeName().equalsIgnoreCase("Theory")) {
						examAttendanceModel.setHeaderName("Practical/Viva Marks Foil");
					}else {
						examAttendanceModel.setHeaderName("Theory Marks Foil");
					}
				}
				else if (exportDocumentData.getCode().equalsIgnoreCase("SGSITS_THEORY_FOILS_REPORT") || exportDocumentData.getCode().equalsIgnoreCase("IIMT_THEORY_FOILS_REPORT")) {
					if(examAttendanceModel.getTypeName() != null && !examAttendanceModel.getTypeName().equalsIgnoreCase("Practical")) {
					examAttendanceModel.setHeaderName("Theory Marks Foil");
					}else {
						examAttendanceModel.setHeaderName("Practical/Viva Marks Foil");
				}
				}
				else if (exportDocumentData.getCode().equalsIgnoreCase("SGSITS_MARKS_FOILS_REPORT")) {
					// For sub types, Practical and null give Practical, Theory gives Theory, PS
					// gives SW, and any other value gives CW.
					if(examAttendanceModel.getSubTypeName() != null && !examAttendanceModel.getSubTypeName().equalsIgnoreCase("Practical")) {
						if(examAttendanceModel.getSubTypeName() != null && !examAttendanceModel.getSubTypeName().equalsIgnoreCase("Theory")) {
							if(examAttendanceModel.getSubTypeName() != null && !examAttendanceModel.getSubTypeName().equalsIgnoreCase("PS")) {
							examAttendanceModel.setHeaderName("CW Marks Foil");
							}
							else {
								examAttendanceModel.setHeaderName("SW Marks Foil");
							}
							} else {
								examAttendanceModel.setHeaderName("Theory Marks Foil");
							}
					}
					else {
						examAttendanceModel.setHeaderName("Practical Marks Foil");
				}
				}
			}
			// All student rows travel inside the one header model, which is the single entry of
			// the sub-report list.
			examAttendanceModel.setExamAttendanceModels(studentList);
			List<SubReport> listForCommonReport = new ArrayList<>();
			SubReport subReport = new SubReport();
			List<Object> temp = new ArrayList<>();
			temp.add(examAttendanceModel);
			subReport.setReportList(temp);
			listForCommonReport.add(subReport);
			return reportTemplateService.generatePdfReport(exportDocumentData, ContextListener.RESOURCE_PATH, null, listForCommonReport);
		}
	}
}
