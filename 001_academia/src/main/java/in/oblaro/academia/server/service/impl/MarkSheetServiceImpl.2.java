package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.enumeration.ExamResultStatusEnum;
import in.oblaro.academia.common.enumeration.RoundingModeEnum;
import in.oblaro.academia.common.model.CourseMarksheetModel;
import in.oblaro.academia.common.model.StudentMarksheetModel;
import in.oblaro.academia.server.dao.EvaluationPeriodRankDAO;
import in.oblaro.academia.server.dao.MarkSheetDAO;
import in.oblaro.academia.server.dao.ProgramBatchCourseParamameterDAO;
import in.oblaro.academia.server.dao.ProgramBatchStudentDAO;
import in.oblaro.academia.server.entity.Admission;
import in.oblaro.academia.server.entity.Batch;
import in.oblaro.academia.server.entity.EvaluationPeriodRank;
import in.oblaro.academia.server.entity.MarkSheet;
import in.oblaro.academia.server.entity.Person;
import in.oblaro.academia.server.entity.PersonRelationship;
import in.oblaro.academia.server.entity.Program;
import in.oblaro.academia.server.entity.ProgramBatchCourseParam;
import in.oblaro.academia.server.entity.ProgramBatchPeriodConfiguration;
import in.oblaro.academia.server.entity.Student;
import in.oblaro.academia.server.model.MarksheetJobDetailsModel;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.service.MarkSheetService;
import in.oblaro.academia.server.util.MathUtil;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;

/**
 * Builds student mark sheet models from stored mark sheets, course parameters and period ranks.
 */
@Service("markSheetService")
public class MarkSheetServiceImpl extends GenericServiceImpl<MarkSheet> implements MarkSheetService {

	@Autowired
	@Qualifier("markSheetDAO")
	private MarkSheetDAO markSheetDAO;
	
	@Autowired
	private ProgramBatchCourseParamameterDAO programBatchCourseParamameterDAO;
	
	@Autowired
	private EvaluationPeriodRankDAO evaluationPeriodRankDAO;
	
	@Autowired
	private ProgramBatchStudentDAO programBatchStudentDAO;
	

/**
 * Adds to the student's course list every course of the given batches that it lacks, fills print
 * details on those it has, and adds up obtained and max credits.
 */
private void setMissingCourseInformation(StudentMarksheetModel studentMarksheetModel,
			MarksheetJobDetailsModel detailModel, Set<Long> allBatchIds) {
		
		// Course parameters are read for all given batches with no period filter.
		List<ProgramBatchCourseParam> params = programBatchCourseParamameterDAO.findAllCourseListByPeriodsAndBatchIds(null,new ArrayList<>(allBatchIds));
		List<CourseMarksheetModel> courseMarksheetModels = studentMarksheetModel.getCourseMarksheetModels();
		Map<Long, CourseMarksheetModel> courseIds = new HashMap<>();
		for (CourseMarksheetModel courseMarksheetModel : courseMarksheetModels) {
			// If two of the student's courses share a variant id, the later one is kept in the
			// map.
			courseIds.put(courseMarksheetModel.getCourseVariantId(), courseMarksheetModel);
		}
		if (params != null) {
		for (Iterator iterator = params.iterator(); iterator.hasNext();) {
			CourseMarksheetModel courseMarksheetModel = null;
			Object[] row = (Object[]) (Object[]) iterator.next();
				Long courseId = (Long) row[0];
				String courseName = (String) row[1];
				Long courseVariantId = (Long) row[2];
				String courseCode = (String) row[3];
				String courseVariantCode = (String) row[4];
				Float courseCredits = (Float) row[6];
				Boolean whetherOptional = (Boolean) row[8];
				String teacherName =  (String) row[9];
				Boolean considerForPromotion = (Boolean) row[10];
				String courseShortName = (String) row[11];
				String courseCodeToBePrinted = (String) row[12];
				String subjectType = (String) row[13];
				String courseGradeType = (String) row[14];
				String marksOrGrade = (String) row[15];
				String periodPrintName = (String) row[16];
				String batchName = (String) row[17];
				String programName = (String) row[18];
				String intakeYear = (String) row[19];
				// Courses are matched by course variant id, not course id.
				if (!courseIds.keySet().contains(courseVariantId)) {
					courseMarksheetModel = new CourseMarksheetModel();
					courseMarksheetModel.setCourseId(courseId);
					courseMarksheetModel.setCourseCode(removeCourseSpecialCharacterIfExists(courseCode));
					courseMarksheetModel.setCourseName(removeCourseSpecialCharacterIfExists(courseName));
					courseMarksheetModel.setCourseVariantId(courseVariantId);
					courseMarksheetModel.setCourseVariantCode(courseVariantCode);
					courseMarksheetModel.setWhetherOptional(whetherOptional);
					courseMarksheetModel.setTeacherName(teacherName);
					courseMarksheetModel.setConsiderForPromotion(considerForPromotion);
					courseMarksheetModel.setCourseShortName(courseShortName);
					courseMarksheetModel.setPaperCodePrintName(removeCourseSpecialCharacterIfExists(courseCodeToBePrinted));
					courseMarksheetModel.setSubjectType(subjectType);
					courseMarksheetModel.setCourseGradeType(courseGradeType);
					courseMarksheetModel.setMarksOrGrade(marksOrGrade);
					courseMarksheetModel.setPeriodName(periodPrintName);
					courseMarksheetModel.setBatchName(batchName);
					courseMarksheetModel.setProgramName(programName);
					courseMarksheetModel.setInTakeYear(intakeYear);
					
					// A course missing from the student's list is added with its code, name and
					// print code passed through the special-character cleanup.
					studentMarksheetModel.getCourseMarksheetModels().add(courseMarksheetModel);	
				}else {
					courseMarksheetModel = courseIds.get(courseVariantId);
					// Credits of an already present course count towards obtained credits only
					// when its status equals PASS, ignoring case.
					if(courseCredits != null && courseMarksheetModel.getStatus()!= null && courseMarksheetModel.getStatus().equalsIgnoreCase(ExamResultStatusEnum.PASS.toValue())) {
						studentMarksheetModel.setObtainedCredits(studentMarksheetModel.getObtainedCredits()+ courseCredits);
					}
					courseMarksheetModel.setWhetherOptional(whetherOptional);
					courseMarksheetModel.setTeacherName(teacherName);
					courseMarksheetModel.setConsiderForPromotion(considerForPromotion);
					courseMarksheetModel.setCourseShortName(courseShortName);
					courseMarksheetModel.setPaperCodePrintName(removeCourseSpecialCharacterIfExists(courseCodeToBePrinted));
					courseMarksheetModel.setSubjectType(subjectType);
					courseMarksheetModel.setCourseGradeType(courseGradeType);
					courseMarksheetModel.setMarksOrGrade(marksOrGrade);
				}
				// A null credit value counts as zero towards max credits.
				if(courseCredits == null) {
					courseCredits = 0.0f;
				}
				// Max credits grow by every row's credits, including rows for courses just added,
				// but only once something has set a starting value; a null max stays null.
				if(studentMarksheetModel.getMaxCredits() != null)
				{
					studentMarksheetModel.setMaxCredits(studentMarksheetModel.getMaxCredits()+courseCredits);
				}
		}
		}
	}


	/**
	 * Adds one past-period entry per transferred mark sheet of the student in the given batches,
	 * preferring revised rank figures over original ones where the rank has them.
	 */
	private void setPastPeriodData(StudentMarksheetModel studentMarksheetModel,
			MarksheetJobDetailsModel detailModel, Set<Long> batchIds) {
		// Past periods are read only when the job names a batch; without one the list is left
		// unchanged.
		if(detailModel.getBatchId()  != null) {
		List<MarkSheet> markSheets = markSheetDAO.findAllTransferDataOfPeriod(detailModel.getStudentId(),
				batchIds, true);
		for (MarkSheet markSheet : markSheets) {
			StudentMarksheetModel.PastPeriodData pastPeriodData = studentMarksheetModel.new PastPeriodData();
			ProgramBatchPeriodConfiguration period = markSheet.getPeriod();
			pastPeriodData.setPeriodId(period.getId());
			pastPeriodData.setProgramPeriodSeq(period.getProgramPeriodSeq());
			pastPeriodData.setPeriodName(markSheet.getPeriodName());
			pastPeriodData.setAcademicTerm(period.getAcademicTerm() != null ? period.getAcademicTerm().getValue() : null);
			// The rank is looked up per period and admission; when none exists the entry keeps
			// only the period details read from the sheet.
			EvaluationPeriodRank evaluationPeriodRank = evaluationPeriodRankDAO.findByPeriodAdmission(period.getId(), markSheet.getAdmission().getId());
			if(evaluationPeriodRank != null) 
			{
				// Only the rank of the period the student model is built for fills the
				// student-level totals; ranks of other transferred periods feed only their own
				// past-period entry.
				if(studentMarksheetModel.getPeriodId() != null && studentMarksheetModel.getPeriodId().equals(period.getId())) 
				{
					studentMarksheetModel.setAccumulatedPeriodObtainedCreditSum(evaluationPeriodRank.getAccumulatedPeriodObtCreditSum());
					
					studentMarksheetModel.setAccumulatedCGPA(evaluationPeriodRank.getRevisedAccCGPA() != null ? evaluationPeriodRank.getRevisedAccCGPA() :evaluationPeriodRank.getAccumulatedCGPA());
					studentMarksheetModel.setPeriodCreditSum(evaluationPeriodRank.getCreditSum());
					studentMarksheetModel.setPeriodObtainedCreditSum(evaluationPeriodRank.getRevisedObtCreditSum() != null ? evaluationPeriodRank.getRevisedObtCreditSum() : evaluationPeriodRank.getObtainedCreditSum());
					studentMarksheetModel.setPeriodCreditGradePointSum(evaluationPeriodRank.getRevisedObtGradePointSum() != null ? evaluationPeriodRank.getRevisedObtGradePointSum() : evaluationPeriodRank.getObtainedGradePointSum());
					// SGPA is kept as text: revised first, then original, and an empty string when
					// both are null.
					studentMarksheetModel.setSGPA(evaluationPeriodRank.getRevisedSGPA() != null? evaluationPeriodRank.getRevisedSGPA().toString() : evaluationPeriodRank.getSgpa() != null ? evaluationPeriodRank.getSgpa().toString() : "");
					studentMarksheetModel.setStatus(evaluationPeriodRank.getStatus());
					studentMarksheetModel.setSpecialGradeObtainedCreditSum(evaluationPeriodRank.getSpecialGradeObtainedCreditSum());
					studentMarksheetModel.setPercentage(evaluationPeriodRank.getPercentage());
					studentMarksheetModel.setPeriodMarksObtained(evaluationPeriodRank.getObtainedMarks());
					studentMarksheetModel.setPeriodMarksObtainedFrom(evaluationPeriodRank.getMarksObtainedFrom());
					studentMarksheetModel.setAccumulatedCreditSum(evaluationPeriodRank.getAccumulatedCreditSum());
					studentMarksheetModel.setAccumulatedPeriodObtainedGradePointSum(evaluationPeriodRank.getAccumulatedPeriodObtGradePointSum());
					studentMarksheetModel.setAccumulatedCreditGradePointSum(evaluationPeriodRank.getAccumulatedCreditGradePointSum());
					studentMarksheetModel.setAcademicTermGpa(evaluationPeriodRank.getAcademicTermGpa());
					studentMarksheetModel.setCreditGradePointSum(evaluationPeriodRank.getCreditGradePointSum());
					studentMarksheetModel.setCpa(evaluationPeriodRank.getCcpa());
					// The student-level main CGPA always takes the original accumulated CGPA, even
					// where a revised value exists and was used for accumulated CGPA above.
					studentMarksheetModel.setMainCGPA(evaluationPeriodRank.getAccumulatedCGPA());
				}
			}
			 if( evaluationPeriodRank != null) {
				 if(evaluationPeriodRank.getPeriod() != null) {
					// When the rank carries its own period, its id replaces the one taken from the
					// sheet's period.
					pastPeriodData.setPeriodId(evaluationPeriodRank.getPeriod().getId());
					pastPeriodData.setProgramPeriodStart(evaluationPeriodRank.getPeriod().getProgramPeriodStart());
					pastPeriodData.setProgramPeriodEnd(evaluationPeriodRank.getPeriod().getProgramPeriodEnd());
				 if(evaluationPeriodRank.getPeriod().getPeriodYear()!=null) {
					 pastPeriodData.setPeriodYear(evaluationPeriodRank.getPeriod().getPeriodYear().getItemValue());
					 pastPeriodData.setPeriodYearId(evaluationPeriodRank.getPeriod().getPeriodYear().getId());
				 }
				 }
				pastPeriodData.setFgpa(evaluationPeriodRank.getAccumulatedFGPA());
				pastPeriodData.setSectionRank(evaluationPeriodRank.getSectionRank());
				pastPeriodData.setPeriodRank(evaluationPeriodRank.getPeriodRank());
				pastPeriodData.setSgpa(evaluationPeriodRank.getRevisedSGPA() != null ? evaluationPeriodRank.getRevisedSGPA() :evaluationPeriodRank.getSgpa());
				pastPeriodData.setCreditSum(evaluationPeriodRank.getCreditSum());
				pastPeriodData.setCreditGradePointSum(evaluationPeriodRank.getRevisedCreditGradePointSum() != null ? evaluationPeriodRank.getRevisedCreditGradePointSum(): evaluationPeriodRank.getCreditGradePointSum());
				pastPeriodData.setObtainedMarks(evaluationPeriodRank.getObtainedMarks());
				pastPeriodData.setStatus(evaluationPeriodRank.getStatus());
				pastPeriodData.setStage(evaluationPeriodRank.getStage());
				pastPeriodData.setEvaluationPlanType(evaluationPeriodRank.getEvaluationPlanType());
				// Marks-obtained-from is rounded HALF_UP at zero places and parsed as a long, so
				// the rounded text must hold no decimals; 449.5 would become 450. A null value
				// stays null.
				pastPeriodData.setMarksObtainedFrom(evaluationPeriodRank.getMarksObtainedFrom() != null? Long.valueOf(Long.parseLong(MathUtil.getRoundModeByCriteria(0, evaluationPeriodRank.getMarksObtainedFrom().doubleValue(), RoundingModeEnum.HALF_UP))) : null);
				pastPeriodData.setPeriodName(evaluationPeriodRank.getPeriodName());
				pastPeriodData.setHallticket(evaluationPeriodRank.getHallticket());
				pastPeriodData.setCourseCreditSum(evaluationPeriodRank.getCreditSum());
				pastPeriodData.setCourseCreditGradePointSum(evaluationPeriodRank.getRevisedCreditGradePointSum() != null ? evaluationPeriodRank.getRevisedCreditGradePointSum() :evaluationPeriodRank.getCreditGradePointSum());
				pastPeriodData.setAbsentDashStatus(evaluationPeriodRank.getAbsentDashStatus());
				pastPeriodData.setObtainedGradePointSum(evaluationPeriodRank.getRevisedObtGradePointSum() != null ? evaluationPeriodRank.getRevisedObtGradePointSum() : evaluationPeriodRank.getObtainedGradePointSum());
				pastPeriodData.setObtainedCreditSum(evaluationPeriodRank.getRevisedObtCreditSum() != null ? evaluationPeriodRank.getRevisedObtCreditSum() : evaluationPeriodRank.getObtainedCreditSum());
				pastPeriodData.setAccumulatedCreditSum(evaluationPeriodRank.getAccumulatedCreditSum());
				pastPeriodData.setAccumulatedCGPA(evaluationPeriodRank.getRevisedAccCGPA() != null ? evaluationPeriodRank.getRevisedAccCGPA() :evaluationPeriodRank.getAccumulatedCGPA());
				pastPeriodData.setAccumulatedPeriodObtainedCreditSum(evaluationPeriodRank.getAccumulatedPeriodObtCreditSum());
				pastPeriodData.setAccumulatedPeriodObtainedGradePointSum(evaluationPeriodRank.getAccumulatedPeriodObtGradePointSum());
				pastPeriodData.setAccumulatedCreditGradePointSum(evaluationPeriodRank.getAccumulatedCreditGradePointSum());
				pastPeriodData.setPercentage(evaluationPeriodRank.getPercentage());
				pastPeriodData.setAcademicTermGpa(evaluationPeriodRank.getAcademicTermGpa());
				// The entry's spa takes the rank's cpa, and its cpa takes the rank's ccpa, the
				// same field the student-level cpa uses.
				pastPeriodData.setSpa(evaluationPeriodRank.getCpa());
				pastPeriodData.setCpa(evaluationPeriodRank.getCcpa());
				// Here the original accumulated CGPA wins and the revised one is only a fallback,
				// the reverse of the accumulated CGPA line above.
				pastPeriodData.setMainCGPA(evaluationPeriodRank.getAccumulatedCGPA() != null ? evaluationPeriodRank.getAccumulatedCGPA() : evaluationPeriodRank.getRevisedAccCGPA());
			 }
			studentMarksheetModel.getPastPeriodData().add(pastPeriodData);
		}
		}
	}
	
	/**
	 * Copies admission, student, program, batch, period and section details from one mark sheet
	 * onto the student model; each part is set only when the sheet carries it with an id.
	 */
	private void setStudentInformation(MarkSheet markSheet, StudentMarksheetModel studentMarksheetModel, MarksheetJobDetailsModel model, List<PersonRelationship> personRelationships) {

		if(personRelationships != null && !personRelationships.isEmpty()) {
			setPersonRelationshipsData(studentMarksheetModel,personRelationships);
		}
		Admission admission = markSheet.getAdmission();
		studentMarksheetModel.setAdmissionCode(markSheet.getAdmissionCode());
		studentMarksheetModel.setAdmissionId(admission.getId());
		studentMarksheetModel.setAdmissionDate(admission.getAdmissionDate());
		studentMarksheetModel.setAdditionalParameterList(model.getAdditionalParameterList());
		studentMarksheetModel.setAdditionalParameter(model.getAdditionalParameters());
		studentMarksheetModel.setIsConsolidated(model.getIsConsolidated());
		if(markSheet.getAdmission().getAcademyLocation() != null) {
			studentMarksheetModel.setAcademyLocationName(admission.getAcademyLocation().getDisplayName());
			studentMarksheetModel.setAcademyCode(admission.getAcademyLocation().getAcademyCode());
		}
		// Student details are filled only while no student id is set, so across several sheets the
		// first one with a student supplies them.
		if(markSheet.getStudent() != null && studentMarksheetModel.getStudentId() == null) 
		{
			Student student = markSheet.getStudent();
			// The name comes from the name stored on the mark sheet, not from the student record.
			studentMarksheetModel.setStudentName(markSheet.getStdName());
			studentMarksheetModel.setStudentId(student.getId());
			studentMarksheetModel.setStudentCode(student.getCode());
			
			Person person = markSheet.getStudent().getPerson();
			if(person != null) 
			{
 				updatePersonLevelDetails(studentMarksheetModel, person);
			}
		}
		
		Program program = markSheet.getProgram();
		if(program != null && markSheet.getProgram().getId() != null)
		{
			updateProgramLevelDetails (markSheet,studentMarksheetModel, program);	         
 		}
		
		Batch batch = markSheet.getBatch();
		if(batch != null && markSheet.getBatch().getId()!= null)
		{
			updateBatchLevelDetails(markSheet,studentMarksheetModel,batch);
		}

		ProgramBatchPeriodConfiguration period = markSheet.getPeriod();
		if(period != null && period.getId() != null) 
		{
			updatePeriodLevelDetails(markSheet, studentMarksheetModel, period);
			
		}
		if(markSheet.getSection() != null && markSheet.getSection().getId() != null) {
			studentMarksheetModel.setSectionId(markSheet.getSection().getId());
			studentMarksheetModel.setSectionName(markSheet.getSectionName());
		}
		// The session is set only for sheets without an evaluation plan.
		if(period != null && period.getId() != null && markSheet.getEvaluationPlan() == null) {
			setSession(studentMarksheetModel, period);
		}
		// A sheet with a batch but no evaluation plan and no period takes program-rank figures
		// only when that batch is the student's current batch; otherwise the sheet's own CGPA is
		// stored as text.
		if(markSheet.getEvaluationPlan() == null && markSheet.getPeriod() == null && markSheet.getBatch() != null) {
			Long batchId = null;
			// This branch reads the sheet's student without a null check, so such sheets must
			// carry a student.
			NameValueModel batchdetail = programBatchStudentDAO.findCurrentBatchOfStudent(markSheet.getStudent().getId());
			if(batchdetail != null)
				batchId = batchdetail.getId();
			
			if(batchId != null && batch.getId().equals(batchId) ) {
				setProgramRankLevelDetails(markSheet,studentMarksheetModel,batchId);
			}else{
				studentMarksheetModel.setCGPA(""+markSheet.getCGPA());
			}
		}
	}
}
