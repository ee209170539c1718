/*
 * Builds the data model for the "LP_TRANSCRIPT_FORMAT" transcript template. generalSetup copies
 * the student's identity fields onto the shared result model. academicHierarchyIteration builds
 * one row per evaluation sub-type of each matching course and plan, and gives each row a course
 * status; getRemarkStatus adds each Resit, Repeat or Exempted outcome to a per-admission list that
 * the period and program status methods then read. Because that list grows as rows are built, a
 * row's status depends on the rows classified before it. transcriptSetup reads the finished rows
 * back from the result model, so it must run after academicHierarchyIteration.
 */
package in.oblaro.academia.server.marksheetgeneration.impl;

import in.oblaro.academia.common.model.CourseMarksheetModel;
import in.oblaro.academia.common.model.EvaluationPlanLevelWiseMarksheetModel;
import in.oblaro.academia.common.model.StudentMarksheetModel;
import in.oblaro.academia.server.dao.AdmissionDAO;
import in.oblaro.academia.server.dao.CourseComponentDAO;
import in.oblaro.academia.server.dao.EvaluationPeriodRankDAO;
import in.oblaro.academia.server.dao.EvaluationPlanLevelTwoRankDAO;
import in.oblaro.academia.server.dao.EvaluationStudentRemarkDAO;
import in.oblaro.academia.server.dao.ExamStudentProgramAverageDAO;
import in.oblaro.academia.server.dao.ExamStudentYearlyAverageDAO;
import in.oblaro.academia.server.dao.ExaminationResultDAO;
import in.oblaro.academia.server.dao.ProgramBatchCourseParamameterDAO;
import in.oblaro.academia.server.dao.ProgramBatchPeriodConfigurationDAO;
import in.oblaro.academia.server.dao.StudentDAO;
import in.oblaro.academia.server.entity.Admission;
import in.oblaro.academia.server.entity.CourseComponent;
import in.oblaro.academia.server.entity.ProgramBatchPeriodConfiguration;
import in.oblaro.academia.server.marksheetgeneration.CollegeTranscriptJobDetailsAbstractModel;
import in.oblaro.academia.server.model.ExamStudentAverageModel;
import in.oblaro.academia.server.model.MarksheetForOtherAndAcademicBothListModel;
import in.oblaro.academia.server.model.MarksheetJobDetailsModel;
import in.oblaro.academia.server.model.MarksheetStudentLevelThreeModel;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.model.RevisedGradeModel;
import in.oblaro.academia.server.service.ExaminationResultService;
import in.oblaro.academia.server.service.ProgramService;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Service;

/**
 * Spring service picked for one transcript template through isResponsibleFor; it keeps no
 * per-student state in fields, and everything computed for a student goes into the
 * MarksheetForOtherAndAcademicBothListModel passed to each method.
 */
@Service
public class LPTranscriptModelImpl extends CollegeTranscriptJobDetailsAbstractModel {


	@Autowired
	@Lazy
	private StudentDAO studentDAO;

	@Lazy
	@Autowired
	private ProgramService programService;
	
	@Autowired
	@Lazy
	private ExaminationResultDAO examinationResultDAO;
	
	@Autowired
	@Lazy
	private CourseComponentDAO courseComponentDAO;
	
	@Autowired
	@Lazy
	private ExaminationResultService examinationResultService;
	
	@Autowired
	@Lazy
	private ProgramBatchCourseParamameterDAO programBatchCourseParamameterDAO;
	
	@Lazy
	@Autowired
	private EvaluationPeriodRankDAO evaluationPeriodRankDAO;
	
	@Lazy
	@Autowired
	private EvaluationPlanLevelTwoRankDAO evaluationPlanLevelTwoRankDAO;
	
	@Lazy
	@Autowired
	private ProgramBatchPeriodConfigurationDAO programBatchPeriodConfigurationDAO;
	
	@Lazy
	@Autowired
	private ExamStudentYearlyAverageDAO examStudentYearlyAverageDAO;

	/**
	 * Supplies the program-level average list that academicHierarchyIteration reads once per
	 * student and passes to programYearResultStatusAllCamp.
	 */
	@Lazy
	@Autowired
	private ExamStudentProgramAverageDAO examStudentProgramYearlyAverageDAO;
	
	@Lazy
	@Autowired
	private EvaluationStudentRemarkDAO evaluationStudentRemarkDAO;
	
	@Autowired
	@Lazy
	private AdmissionDAO admissionDAO;

	/**
	 * Package-private no-argument constructor; the container creates the instance and fills the
	 * fields afterwards.
	 */
	LPTranscriptModelImpl() {

	}

	/**
	 * This is the main setup for all definition level marksheet data's related
	 * attribute in complete model ex. Program Name, Student Name, Enrollment No ,
	 * Institute Name etc
	 */
	@Override
	public void generalSetup(MarksheetForOtherAndAcademicBothListModel completeReturn,
			StudentMarksheetModel studentMarksheetModel) {
		// The admission is loaded only to reach the batch's program period type name for the batch
		// field below.
		Admission admission = admissionDAO.findAlldetailsOfPerson(studentMarksheetModel.getAdmissionId());
		completeReturn.setName(studentMarksheetModel.getStudentName());
		completeReturn.setProgram(studentMarksheetModel.getProgramName());
		completeReturn.setExamination(studentMarksheetModel.getMarksheetJobSubLevelName());
		completeReturn.setInstitute(studentMarksheetModel.getAcademyLocationName());
		completeReturn.setSemester(studentMarksheetModel.getPeriodName());
		completeReturn.setEnrollmentNo(studentMarksheetModel.getStudentCode());
		completeReturn.setNationality(studentMarksheetModel.getNationalID());
		completeReturn.setProgramPeriodSeq(studentMarksheetModel.getProgramPeriodSeq());
		completeReturn.setAdditionalParameterList(studentMarksheetModel.getAdditionalParameterList());	
		// Batch is written only when a type name exists, so otherwise completeReturn keeps
		// whatever batch value it already had.
		if(admission.getBatch().getProgramPeriodType().getTypeName()!=null) {
			completeReturn.setBatch(admission.getBatch().getProgramPeriodType().getTypeName());
		}
	}

	/**
	 * This is the main setup for all academic level marksheet information data
	 * ex.OBTM_MARKS, CoursePaper Code, CourseName, Status Remark, Grade, Grade
	 * Repeated /etc
	 */
	@Override
	public void academicHierarchyIteration(MarksheetForOtherAndAcademicBothListModel completeReturn,
			MarksheetJobDetailsModel marksheetJobDetailsModel, Map<String, RevisedGradeModel> revisedGradeData,
			Map<String, String> genericRemarkMap, Map<String, ExamStudentAverageModel> studentAverageMap,
			Map<String, ExamStudentAverageModel> examCourseAverageMap, Map<Long, NameValueModel> succedingPrograms,
			Map<String, Boolean> whetherEquivalentEventInCourseMap, Map<String, Boolean> whetherCourseRepetition,
			StudentMarksheetModel studentMarksheetModel, List<Object> objects,
			Set<Object> notAvailableLevelInMarksheet) {
		// Keyed by admission id, this collects "Repeat", "Resit" and "Exempted" entries as rows
		// are classified and is shared by every row of this call; for example, a first row at 45
		// adds "Resit", so a later row whose yearly value is 85 under SET gets "Proceed" rather
		// than "Proceed with Distinction".
		Map<Long, List<String>> periodYearResultMap = new HashMap<>();
		List<MarksheetStudentLevelThreeModel> sortPlanList = new ArrayList<>();
		// Maps program period sequence to the student's past period data; if two entries share a
		// sequence, the later one replaces the earlier.
		Map<Integer,StudentMarksheetModel.PastPeriodData> periodSet = new HashMap<>(); 
		// Stays empty unless the current period's sequence is greater than 1.
		List<MarksheetStudentLevelThreeModel> previousPeriodModel = new ArrayList<>();		
		List<NameValueModel> yearlyAverageModel = new ArrayList<>();
		
		//for previous perod result status(RESIT/REPETER)
		ProgramBatchPeriodConfiguration programBatchPeriodConfiguration = this.programBatchPeriodConfigurationDAO.findById(studentMarksheetModel.getPeriodId());
		// Previous-period rows are loaded only after the first period: the previous configuration
		// is found from the batch and the current sequence, then its rows for this student are
		// fetched.
		if(programBatchPeriodConfiguration!=null && programBatchPeriodConfiguration.getProgramPeriodSeq()>1) {
			ProgramBatchPeriodConfiguration previousPeriodData = this.programBatchPeriodConfigurationDAO.findPreviousPeriodData(studentMarksheetModel.getBatchId(), programBatchPeriodConfiguration.getProgramPeriodSeq());
			previousPeriodModel = evaluationPlanLevelTwoRankDAO.getDataForLPMarksheet(studentMarksheetModel.getStudentId(),studentMarksheetModel.getBatchId(), previousPeriodData.getId());
		}
		// Fetched once for this single admission and reused for every row, because the program
		// result does not vary by row.
		List<NameValueModel> programYearlyAverageModel = examStudentProgramYearlyAverageDAO.getexamStudentProgramYearlyAverage(studentMarksheetModel.getBatchId(), studentMarksheetModel.getProgramId(), Arrays.asList(studentMarksheetModel.getAdmissionId()));
			// The previous-period rows get their course status written onto them;
			// whetherEquivalentEventInCourseMap is only read there, and periodYearResultMap is not
			// touched.
			if(previousPeriodModel!=null && !previousPeriodModel.isEmpty()) {
				getPreviuosPeriodResultStatus(whetherEquivalentEventInCourseMap,previousPeriodModel);
			}
				
		for(StudentMarksheetModel.PastPeriodData pastPeriodData : studentMarksheetModel.getPastPeriodData()) {
			periodSet.put(pastPeriodData.getProgramPeriodSeq(), pastPeriodData);
		}		
		// A new row is created for every sub-type under every evaluation type of each course and
		// plan pairing, and each row is added to sortPlanList once.
		for(CourseMarksheetModel courseMarksheetData : studentMarksheetModel.getCourseMarksheetModels()) {
			for(Object object:objects) {
				// This instance is replaced inside the inner loop, so a pairing with no match adds
				// nothing to sortPlanList.
				MarksheetStudentLevelThreeModel marksheetStudentLevelThreeModel = new MarksheetStudentLevelThreeModel();
				if (object instanceof CourseMarksheetModel) {
					CourseMarksheetModel evaluationPlanMarksheetData = (CourseMarksheetModel) object;
					if (courseMarksheetData.getEvaluationPlanId() != null
							&& evaluationPlanMarksheetData.getEvaluationPlanId() != null
							&& courseMarksheetData.getEvaluationPlanId()
									.equals(evaluationPlanMarksheetData.getEvaluationPlanId())
							&& courseMarksheetData.getCourseVariantId()
									.equals(evaluationPlanMarksheetData.getCourseVariantId())) {
						// Type-level marks and grade are copied onto each sub-type row, so an
						// evaluation type with three sub-types gives three rows with the same
						// typeMarksObtained and three separate classifications.
						for(EvaluationPlanLevelWiseMarksheetModel evaluationTypeMarksheetData : evaluationPlanMarksheetData.getEvaluationPlanLevelWiseMarksheetModels()) {
							for(EvaluationPlanLevelWiseMarksheetModel evaluationSubTypeMarksheetData : evaluationTypeMarksheetData.getEvaluationPlanLevelWiseMarksheetModels()) {
								marksheetStudentLevelThreeModel = new MarksheetStudentLevelThreeModel();
								StudentMarksheetModel.PastPeriodData periodData;
								marksheetStudentLevelThreeModel.setPeriodId(courseMarksheetData.getPeriodId());					
								marksheetStudentLevelThreeModel.setSubjectType(courseMarksheetData.getSubjectType());
								// Term, year, sequence and exam result id come from the past
								// period with the course's sequence; if there is none, these stay
								// unset on the row, and transcriptSetup later skips rows without a
								// sequence.
								periodData = periodSet.get(courseMarksheetData.getProgramPeriodSeq());
								if(periodData!=null) {
									marksheetStudentLevelThreeModel.setProgramPeriodSeq(periodData.getProgramPeriodSeq());
									marksheetStudentLevelThreeModel.setAcademicTerm(periodData.getAcademicTerm());
									marksheetStudentLevelThreeModel.setPeriodYear(periodData.getPeriodYear());
									marksheetStudentLevelThreeModel.setExamResultId(periodData.getPeriodYearId());
								}
								// The parent course's code and name are preferred, so a child
								// course prints under its parent's code and name.
								if(courseMarksheetData.getParentCourseCodePrintName()!=null) {
									marksheetStudentLevelThreeModel.setPaperCode(courseMarksheetData.getParentCourseCodePrintName());
								}else {
									marksheetStudentLevelThreeModel.setPaperCode(courseMarksheetData.getPaperCodePrintName());
								}	
								if(courseMarksheetData.getParentCourseName()!=null) {
									marksheetStudentLevelThreeModel.setPaperName(courseMarksheetData.getParentCourseName());
								}else {
									marksheetStudentLevelThreeModel.setPaperName(courseMarksheetData.getCourseName());
								}	
								
								marksheetStudentLevelThreeModel.setTypeMarksObtained(evaluationTypeMarksheetData.getObtainedMarks());
								marksheetStudentLevelThreeModel.setTypeGrade(evaluationTypeMarksheetData.getGrade());
								marksheetStudentLevelThreeModel.setAdmissionId(studentMarksheetModel.getAdmissionId());
								marksheetStudentLevelThreeModel.setCourseId(courseMarksheetData.getCourseId());
								marksheetStudentLevelThreeModel.setSubTypeName(evaluationSubTypeMarksheetData.getLevelTwoPrintName());
								marksheetStudentLevelThreeModel.setWhetherSpecialGrade(courseMarksheetData.isWhetherSpecialGrade());
								// The course grade is copied only when the special-grade flag read
								// back from the row is non-null.
								if(marksheetStudentLevelThreeModel.getWhetherSpecialGrade()!=null) {
								marksheetStudentLevelThreeModel.setGrade(courseMarksheetData.getGrade());
								}
								
								// Only remark-only evaluation types are marked for publishing;
								// among them, the sub-type remark is copied only when the print
								// name contains "COURSE WORK (%)" or "EXAM MARK (%)" and the
								// remark is non-null.
								if(evaluationTypeMarksheetData.getRemarkOnly().equals(true)) {
									marksheetStudentLevelThreeModel.setWhetherPublish(true);
									if(evaluationSubTypeMarksheetData.getLevelTwoPrintName().contains("COURSE WORK (%)") && evaluationSubTypeMarksheetData.getRemark()!=null) {
									marksheetStudentLevelThreeModel.setTypeRemark(evaluationSubTypeMarksheetData.getRemark());
								}else if (evaluationSubTypeMarksheetData.getLevelTwoPrintName().contains("EXAM MARK (%)") && evaluationSubTypeMarksheetData.getRemark()!=null) {
									marksheetStudentLevelThreeModel.setTypeRemark(evaluationSubTypeMarksheetData.getRemark());
								}
								}else {
									marksheetStudentLevelThreeModel.setWhetherPublish(false);
								}
								// The yearly average is looked up per row with the exam result id
								// taken from the period data, so rows from different periods can
								// get different averages.
								yearlyAverageModel = examStudentYearlyAverageDAO.getexamStudentYearlyAverage(studentMarksheetModel.getBatchId(), marksheetStudentLevelThreeModel.getExamResultId(), Arrays.asList(studentMarksheetModel.getAdmissionId()));
								// Classification must come before the status methods so that this
								// row's own Resit or Repeat is already in periodYearResultMap when
								// they read it.
								getRemarkStatus(marksheetStudentLevelThreeModel, whetherEquivalentEventInCourseMap,periodYearResultMap);
								// When the course has components, the first component's type
								// replaces the subject type set earlier on this row.
								List<CourseComponent> courseComponents = courseComponentDAO.findAllComponentByCourseId(courseMarksheetData.getCourseId(), null);
								if(!courseComponents.isEmpty() && courseComponents!=null) {
								marksheetStudentLevelThreeModel.setSubjectType(courseComponents.get(0).getComponentType().getComponentType());
								}
								
								// The academy code picks the band rules: SET, SEM and SOBE use
								// 80/65/50 through periodYearResultStatusAllCamp, ATI uses
								// 85/75/50, and any other code leaves the row status unset here.
								if(studentMarksheetModel.getAcademyCode().equals("SET")||studentMarksheetModel.getAcademyCode().equals("SEM")
										||studentMarksheetModel.getAcademyCode().equals("SOBE")) {
									periodYearResultStatusAllCamp(periodYearResultMap, yearlyAverageModel,completeReturn, studentMarksheetModel.getAdmissionId(),marksheetStudentLevelThreeModel);	
								}
								if(studentMarksheetModel.getAcademyCode().equals("ATI")) {
									periodYearResultStatusATI(periodYearResultMap, yearlyAverageModel,completeReturn,marksheetStudentLevelThreeModel);
								}
								// Runs for every row and academy and writes onto completeReturn,
								// so the values from the last row processed are the ones kept.
								programYearResultStatusAllCamp(periodYearResultMap, programYearlyAverageModel,completeReturn, studentMarksheetModel.getAdmissionId(),marksheetStudentLevelThreeModel);
								sortPlanList.add(marksheetStudentLevelThreeModel);
							}
						}
					}
				}
			}
		}	
		// Rows are handed to completeReturn first and sorted by paper code in the next step.
		completeReturn.setMarksheetStudentLevelThreeModels(sortPlanList);
		sortListByCourseSeq(sortPlanList);
	}

	/**
	 * The bands are at least 80 "Pass with Distinction", 65–79 "Pass with Credit", 50–64 "Pass",
	 * and anything else, including a null value, "Fail"; if the admission has a recorded Resit or
	 * Repeat, any value of at least 50 becomes "Pass", so 82 with "Repeat" gives "Pass".
	 */
	private void programYearResultStatusAllCamp(Map<Long, List<String>> periodYearResultMap,
			List<NameValueModel> programYearlyAverageModel, MarksheetForOtherAndAcademicBothListModel completeReturn,
			Long admissionId, MarksheetStudentLevelThreeModel marksheetStudentLevelThreeModel) {
		List<String> periodYearResultMapList = periodYearResultMap.get(admissionId);
		if(programYearlyAverageModel!=null && !programYearlyAverageModel.isEmpty()) {
			programYearlyAverageModel.stream().forEach(model ->{
				// The same value that drives the bands is also stored through setNoOfDaysAbsent;
				// since every list entry overwrites, the last entry's value and status remain.
				completeReturn.setNoOfDaysAbsent(model.getFeePlanRuleStageId());
				if(periodYearResultMapList!=null) {
					if(model.getFeePlanRuleStageId()!=null && model.getFeePlanRuleStageId()>=80L && (!periodYearResultMapList.contains("Resit") && !periodYearResultMapList.contains("Repeat"))) {
						completeReturn.setPeriodYearResultStatus("Pass with Distinction");
					}else if(model.getFeePlanRuleStageId()!=null && model.getFeePlanRuleStageId()>=65L && model.getFeePlanRuleStageId()<=79L && (!periodYearResultMapList.contains("Resit") && !periodYearResultMapList.contains("Repeat"))) {
						completeReturn.setPeriodYearResultStatus("Pass with Credit");
					}else if(model.getFeePlanRuleStageId()!=null && model.getFeePlanRuleStageId()>=50L && (periodYearResultMapList.contains("Resit") || periodYearResultMapList.contains("Repeat") || model.getFeePlanRuleStageId()<=64L)) {
						completeReturn.setPeriodYearResultStatus("Pass");
					}else {
						completeReturn.setPeriodYearResultStatus("Fail");
					}
				}else {
					if(model.getFeePlanRuleStageId()!=null && model.getFeePlanRuleStageId()>=80L) {
						completeReturn.setPeriodYearResultStatus("Pass with Distinction");
					}else if(model.getFeePlanRuleStageId()!=null && model.getFeePlanRuleStageId()>=65L && model.getFeePlanRuleStageId()<=79L) {
						completeReturn.setPeriodYearResultStatus("Pass with Credit");
					}else if(model.getFeePlanRuleStageId()!=null && model.getFeePlanRuleStageId()>=50L && model.getFeePlanRuleStageId()<=64L) {
						completeReturn.setPeriodYearResultStatus("Pass");
					}else {
						completeReturn.setPeriodYearResultStatus("Fail");
					}
					
				}
				
			});
		}
		
	}

	/**
	 * Same bands as programYearResultStatusAllCamp but worded "Proceed" and written onto the row;
	 * for example, 70 with ["Resit"] recorded misses the credit band, satisfies the at-least-50
	 * branch and gives "Proceed", while 70 with no list gives "Proceed with Credit".
	 */
	private void periodYearResultStatusAllCamp(Map<Long, List<String>> periodYearResultMap,
			List<NameValueModel> yearlyAverageModel, MarksheetForOtherAndAcademicBothListModel completeReturn,
			Long admissionId,MarksheetStudentLevelThreeModel marksheetStudentLevelThreeModel) {
		List<String> periodYearResultMapList = periodYearResultMap.get(admissionId);
		if(yearlyAverageModel!=null && !yearlyAverageModel.isEmpty()) {
			yearlyAverageModel.stream().forEach(model ->{
				// The value driving the bands is stored on the row through setEnrollStudentCount;
				// with several list entries, the last one decides both fields.
				marksheetStudentLevelThreeModel.setEnrollStudentCount(model.getFeePlanRuleStageId());
				if(periodYearResultMapList !=null) {
					if(model.getFeePlanRuleStageId()!=null && model.getFeePlanRuleStageId()>=80L && (!periodYearResultMapList.contains("Resit") && !periodYearResultMapList.contains("Repeat"))) {
						marksheetStudentLevelThreeModel.setStatus("Proceed with Distinction");
					}else if(model.getFeePlanRuleStageId()!=null && model.getFeePlanRuleStageId()>=65L && model.getFeePlanRuleStageId()<=79L && periodYearResultMapList!=null && !periodYearResultMapList.isEmpty() &&
							(!periodYearResultMapList.contains("Resit") && !periodYearResultMapList.contains("Repeat"))) {
						marksheetStudentLevelThreeModel.setStatus("Proceed with Credit");
					}else if(model.getFeePlanRuleStageId()!=null && model.getFeePlanRuleStageId()>=50L && (model.getFeePlanRuleStageId()<=64L || periodYearResultMapList.contains("Resit") || periodYearResultMapList.contains("Repeat"))) {
						marksheetStudentLevelThreeModel.setStatus("Proceed");
					}else {
						marksheetStudentLevelThreeModel.setStatus("Fail");
					}
				}else {
					
					if(model.getFeePlanRuleStageId()!=null && model.getFeePlanRuleStageId()>=80L) {
						marksheetStudentLevelThreeModel.setStatus("Proceed with Distinction");
					}else if(model.getFeePlanRuleStageId()!=null && model.getFeePlanRuleStageId()>=65L && model.getFeePlanRuleStageId()<=79L) {
						marksheetStudentLevelThreeModel.setStatus("Proceed with Credit");
					}else if(model.getFeePlanRuleStageId()!=null && model.getFeePlanRuleStageId()>=50L && model.getFeePlanRuleStageId()<=64L) {
						marksheetStudentLevelThreeModel.setStatus("Proceed");
					}else {
						marksheetStudentLevelThreeModel.setStatus("Fail");
					}
					
				}
				
			});
		}
	}

	/**
	 * ATI bands are 85+, 75–84 and 50–74. For example, 80 with no "Resit" or "Repeat" recorded
	 * gives "Proceed with Credit". Each average value is not null-checked here, so it must be
	 * present; the list stored under the row's admission id may be absent.
	 */
	private void periodYearResultStatusATI(Map<Long, List<String>> periodYearResultMap,
			List<NameValueModel> yearlyAverageModel, MarksheetForOtherAndAcademicBothListModel completeReturn,
			MarksheetStudentLevelThreeModel marksheetStudentLevelThreeModel) {
		// A missing list counts as no Resit or Repeat; a recorded one only blocks the two upper
		// bands, so 90 with "Repeat" matches neither those bands nor 50–74 and ends as "Fail".
		List<String> periodYearResultMapList = periodYearResultMap.get(marksheetStudentLevelThreeModel.getAdmissionId());
		yearlyAverageModel.stream().forEach(model -> {
			marksheetStudentLevelThreeModel.setEnrollStudentCount(model.getFeePlanRuleStageId());
			if (model.getFeePlanRuleStageId() >= 85L && (periodYearResultMapList == null || !periodYearResultMapList.contains("Resit")
					&& !periodYearResultMapList.contains("Repeat"))) {
				marksheetStudentLevelThreeModel.setStatus("Proceed with Distinction");
			} else if ((model.getFeePlanRuleStageId() >= 75L && model.getFeePlanRuleStageId() <= 84L)
					&& (periodYearResultMapList == null || !periodYearResultMapList.contains("Resit") && !periodYearResultMapList.contains("Repeat"))) {
				marksheetStudentLevelThreeModel.setStatus("Proceed with Credit");
			} else if (model.getFeePlanRuleStageId() >= 50L && model.getFeePlanRuleStageId() <= 74L) {
				marksheetStudentLevelThreeModel.setStatus("Proceed");
			} else {
				marksheetStudentLevelThreeModel.setStatus("Fail");
			}

		});
	}

	/**
	 * Builds the flag key as admissionId_periodId; the resit flag is set on the row only when the
	 * map also has the bare admission id as a key, and a missing flag is treated as FALSE.
	 */
	private void getRemarkStatus(MarksheetStudentLevelThreeModel marksheetStudentLevelThreeModel,
			Map<String, Boolean> whetherEquivalentEventInCourseMap, Map<Long, List<String>> periodYearResultMap) {
		String key = marksheetStudentLevelThreeModel.getAdmissionId() + "_"+ marksheetStudentLevelThreeModel.getPeriodId();
		Long key2 = marksheetStudentLevelThreeModel.getAdmissionId();
		Boolean isEnrolledInATKT = whetherEquivalentEventInCourseMap.get(key);
		if(whetherEquivalentEventInCourseMap.containsKey(marksheetStudentLevelThreeModel.getAdmissionId().toString())) {
			marksheetStudentLevelThreeModel.setWhetherResitInCourse(isEnrolledInATKT !=null? isEnrolledInATKT : Boolean.FALSE);
		}
		// With the flag not TRUE, marks of at least 50 give "Pass", below 40 give "Repeat", and
		// from 40 up to but not including 50 give "Resit"; only the last two are added to the
		// admission's list.
		if (marksheetStudentLevelThreeModel.getTypeMarksObtained() !=null && marksheetStudentLevelThreeModel.getTypeMarksObtained() >= 50D && (isEnrolledInATKT == null || isEnrolledInATKT.equals(Boolean.FALSE))) {
			marksheetStudentLevelThreeModel.setCourseExamStatus("Pass");
		} else if (marksheetStudentLevelThreeModel.getTypeMarksObtained() !=null && marksheetStudentLevelThreeModel.getTypeMarksObtained() < 40D
				&& (isEnrolledInATKT == null || isEnrolledInATKT.equals(Boolean.FALSE))) {
			marksheetStudentLevelThreeModel.setCourseExamStatus("Repeat");
			// Each row appends its own entry, so the list can hold duplicates, such as three
			// "Resit" entries from three sub-types of one evaluation type.
			if(periodYearResultMap.containsKey(key2)) {
				List<String> list = periodYearResultMap.get(key2);
				list.add("Repeat");
				periodYearResultMap.put(key2,list);
			}else {
				List<String> list = new ArrayList<>();
				list.add("Repeat");
				periodYearResultMap.put(key2,list);
			}
		} else if (marksheetStudentLevelThreeModel.getTypeMarksObtained() !=null && (marksheetStudentLevelThreeModel.getTypeMarksObtained() >= 40D
				&& marksheetStudentLevelThreeModel.getTypeMarksObtained() < 50D)
				&& (isEnrolledInATKT == null || isEnrolledInATKT.equals(Boolean.FALSE))) {
			marksheetStudentLevelThreeModel.setCourseExamStatus("Resit");
			if(periodYearResultMap.containsKey(key2)) {
				List<String> list = periodYearResultMap.get(key2);
				list.add("Resit");
				periodYearResultMap.put(key2,list);
			}else {
				List<String> list = new ArrayList<>();
				list.add("Resit");
				periodYearResultMap.put(key2,list);
			}
		}  else if(marksheetStudentLevelThreeModel.getTypeMarksObtained() !=null && marksheetStudentLevelThreeModel.getTypeMarksObtained() < 50D && isEnrolledInATKT !=null && isEnrolledInATKT.equals(Boolean.TRUE)) {
			marksheetStudentLevelThreeModel.setCourseExamStatus("Repeat");
			if(periodYearResultMap.containsKey(key2)) {
				List<String> list = periodYearResultMap.get(key2);
				list.add("Repeat");
				periodYearResultMap.put(key2,list);
			}else {
				List<String> list = new ArrayList<>();
				list.add("Repeat");
				periodYearResultMap.put(key2,list);
			}
		}else if (marksheetStudentLevelThreeModel.getTypeGrade()!=null && marksheetStudentLevelThreeModel.getTypeGrade().equals("Exempted")){
			marksheetStudentLevelThreeModel.setCourseExamStatus("Exempted");
			if(periodYearResultMap.containsKey(key2)) {
				List<String> list = periodYearResultMap.get(key2);
				list.add("Exempted");
				periodYearResultMap.put(key2,list);
			}else {
				List<String> list = new ArrayList<>();
				list.add("Exempted");
				periodYearResultMap.put(key2,list);
			}
		}
	}

	/**
	 * The caller passes a non-empty list; the flag is looked up once with the first row's
	 * admission and period and then applied to every row, and statuses are written only onto these
	 * rows, not into periodYearResultMap.
	 */
	private void getPreviuosPeriodResultStatus(Map<String, Boolean> whetherEquivalentEventInCourseMap,
			List<MarksheetStudentLevelThreeModel> previousPeriodModel) {
		String key = previousPeriodModel.get(0).getAdmissionId() + "_"+ previousPeriodModel.get(0).getPeriodId();
		Boolean isEnrolledInATKT = whetherEquivalentEventInCourseMap.get(key);
		previousPeriodModel.stream().forEach(model ->{
			if(whetherEquivalentEventInCourseMap.containsKey(model.getAdmissionId()+"")) {
				model.setWhetherResitInCourse(isEnrolledInATKT !=null? isEnrolledInATKT : Boolean.FALSE);
			}
			if (model.getTypeMarksObtained() !=null && model.getTypeMarksObtained() >= 50D && (isEnrolledInATKT == null || isEnrolledInATKT.equals(Boolean.FALSE))) {
				model.setCourseExamStatus("Pass");
			} else if (model.getTypeMarksObtained() !=null && model.getTypeMarksObtained() < 40D
					&& (isEnrolledInATKT == null || isEnrolledInATKT.equals(Boolean.FALSE))) {
				model.setCourseExamStatus("Repeat");
			} else if (model.getTypeMarksObtained() !=null && (model.getTypeMarksObtained() >= 40D
					&& model.getTypeMarksObtained() <= 49D)
					&& (isEnrolledInATKT == null || isEnrolledInATKT.equals(Boolean.FALSE))) {
				model.setCourseExamStatus("Resit");
			}  else if(model.getTypeMarksObtained() !=null && model.getTypeMarksObtained() < 50D && isEnrolledInATKT !=null && isEnrolledInATKT.equals(Boolean.TRUE)) {
				model.setCourseExamStatus("Repeat");
			}else if(model.getTypeGradeObtained()!=null && model.getTypeGradeObtained().equals("Exempted")){
				model.setCourseExamStatus("Exempted");
			}
		});
	}

	/**
	 * Sorts by paper code as a plain string comparison with rows without a code last; for example,
	 * "B10" comes before "B2", and List.sort is stable, so rows with equal codes keep their build
	 * order.
	 */
	private void sortListByCourseSeq(List<MarksheetStudentLevelThreeModel> sortPlanList) {
		sortPlanList.sort((o1, o2) -> {

			if (o1.getPaperCode() != null && o2.getPaperCode() == null) {
				return -1;
			} else if (o1.getPaperCode() == null && o2.getPaperCode() != null) {
				return 1;
			}else if (o1.getPaperCode() != null && o2.getPaperCode() != null) {
				return o1.getPaperCode().compareTo(o2.getPaperCode());
			}
			return 0;
		});		
	}

	/**
	 * This will help us to implement this for those templateCode for which we have
	 * implemented the process strategy
	 * 
	 * @param templateCode
	 */
	@Override
	public Boolean isResponsibleFor(String templateCode) {
		// The literal is on the left, so a null template code returns false rather than throwing;
		// matching is exact and case-sensitive.
		return "LP_TRANSCRIPT_FORMAT".equals(templateCode);
	}

	/**
	 * set transcript model in setup
	 */
	@Override
	public void transcriptSetup(TreeMap<Integer, List<MarksheetStudentLevelThreeModel>> periodWiseRecord,
			MarksheetForOtherAndAcademicBothListModel completeReturn) {
		// Groups rows by program period sequence into the caller's TreeMap, appending to any list
		// already there; rows with no sequence are left out of every period slot.
		List<MarksheetStudentLevelThreeModel> list = null;
		for (MarksheetStudentLevelThreeModel model:completeReturn.getMarksheetStudentLevelThreeModels()) {
			if(model.getProgramPeriodSeq()!=null) {
			if (periodWiseRecord.get(model.getProgramPeriodSeq()) == null) {
				list = new ArrayList<>();
				list.add(model);
				periodWiseRecord.put(model.getProgramPeriodSeq(), list);
			} else {
				List<MarksheetStudentLevelThreeModel> oldList = periodWiseRecord.get(model.getProgramPeriodSeq());
				oldList.add(model);
			}
			}
		}
			// Runs after grouping so the TreeMap's ascending key order decides which period lands
			// in which slot.
			setPeriodRecordsForTranscript(periodWiseRecord,completeReturn);
	}

	/**
	 * The flags hand the first eight keys, in ascending order, to slots one through eight, and
	 * further periods are ignored; for example, sequences 1, 3 and 4 fill slots one, two and
	 * three, so gaps in the sequence leave no empty slot.
	 */
	private void setPeriodRecordsForTranscript(TreeMap<Integer, List<MarksheetStudentLevelThreeModel>> periodWiseRecord,
			MarksheetForOtherAndAcademicBothListModel completeReturn) {
		
		boolean status1 = true;
		boolean status2 = true;
		boolean status3 = true;
		boolean status4 = true;
		boolean status5 = true;
		boolean status6 = true;
		boolean status7 = true;
		boolean status8 = true;
		for(Map.Entry<Integer, List<MarksheetStudentLevelThreeModel>>periodKey : periodWiseRecord.entrySet()) {
			if(status1) {
				// Looking up by the entry's key returns the same list as periodKey.getValue().
				completeReturn.setPeriodOneData(periodWiseRecord.get(periodKey.getKey()));
				status1 = false;
			}else if(status2) {
				completeReturn.setPeriodTwoData(periodWiseRecord.get(periodKey.getKey()));
				status2 = false;
			}else if(status3) {
				completeReturn.setPeriodThreeData(periodWiseRecord.get(periodKey.getKey()));
				status3 = false;
			}else if(status4) {
				completeReturn.setPeriodFourData(periodWiseRecord.get(periodKey.getKey()));
				status4 = false;
			}else if(status5) {
				completeReturn.setPeriodFiveData(periodWiseRecord.get(periodKey.getKey()));
				status5 = false;
			}else if(status6) {
				completeReturn.setPeriodSixData(periodWiseRecord.get(periodKey.getKey()));
				status6 = false;
			}else if(status7) {
				completeReturn.setPeriodSevenData(periodWiseRecord.get(periodKey.getKey()));
				status7 = false;
			}else if(status8) {
				completeReturn.setPeriodEightData(periodWiseRecord.get(periodKey.getKey()));
				status8 = false;
			}
		}
	}
}
