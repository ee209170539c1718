/*
 * Fills a transcript result model for one student when the template code is
 * "GEDU_TRANSCRIPT_TEMPLATE". generalSetup copies name, identity and program fields from the
 * admission, its period configuration and the student's custom data. academicHierarchyIteration
 * turns the student's course rows that match a course model in the supplied objects into
 * transcript rows. It splits those rows into a main list and a credit-transfer list using the
 * transfer-credit course variant ids, while keeping two running credit totals. Course group names
 * come from a category lookup keyed by course id, and period details come from past-period data
 * keyed by period sequence.
 */
package in.oblaro.academia.server.marksheetgeneration.impl;

import com.google.common.util.concurrent.AtomicDouble;

import in.oblaro.academia.common.model.CourseMarksheetModel;
import in.oblaro.academia.common.model.StudentMarksheetModel;
import in.oblaro.academia.common.model.StudentMarksheetModel.PastPeriodData;
import in.oblaro.academia.server.dao.AdmissionDAO;
import in.oblaro.academia.server.dao.CourseVariantDAO;
import in.oblaro.academia.server.dao.ProgramBatchPeriodConfigurationDAO;
import in.oblaro.academia.server.dao.StudentOtherInformationDAO;
import in.oblaro.academia.server.entity.Admission;
import in.oblaro.academia.server.entity.Person;
import in.oblaro.academia.server.entity.ProgramBatchPeriodConfiguration;
import in.oblaro.academia.server.entity.customfields.StudentOtherInformationCustomData;
import in.oblaro.academia.server.marksheetgeneration.CollegeTranscriptJobDetailsAbstractModel;
import in.oblaro.academia.server.model.ExamStudentAverageModel;
import in.oblaro.academia.server.model.MarksheetForOtherAndAcademicBothListModel;
import in.oblaro.academia.server.model.MarksheetJobDetailsModel;
import in.oblaro.academia.server.model.MarksheetStudentLevelThreeModel;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.model.RevisedGradeModel;
import in.oblaro.academia.server.service.CourseCategoryService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.stream.Collectors;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Service;

/**
 * Transcript model for the plan level template.
 */
@Service
@SuppressWarnings("unused")
public class GEDUTranscriptPlanLevelModelImpl extends CollegeTranscriptJobDetailsAbstractModel{
	
	@Autowired
	@Lazy
	private AdmissionDAO admissionDAO;
	
	@Autowired
	@Lazy
	private ProgramBatchPeriodConfigurationDAO programBatchPeriodConfigurationDAO;
	
	@Autowired
	@Lazy
	private CourseCategoryService courseCategoryService;
	
	@Autowired
	@Lazy
	private CourseVariantDAO courseVariantDAO;
	
	@Autowired
	@Lazy
	private StudentOtherInformationDAO studentOtherInformationDAO;
	
	@Override
	public Boolean isResponsibleFor(String templateCode) {
		// Calling equals on the literal makes a null template code return false instead of
		// throwing.
		return "GEDU_TRANSCRIPT_TEMPLATE".equals(templateCode);
	}

	@Override
	public void generalSetup(MarksheetForOtherAndAcademicBothListModel completeReturn, StudentMarksheetModel studentMarksheetModel) {
		// The admission is loaded by the setup admission id and is dereferenced straight away, so
		// that id must resolve to an admission with a student.
		Admission admission = admissionDAO.findAlldetailsOfPerson(studentMarksheetModel.getSetupAdmissionId());
		Person person = admission.getStudent().getPerson();
		// The period configuration is fetched again by id, and its batch and program supply the
		// program group and the value placed in the email id field.
		ProgramBatchPeriodConfiguration period = programBatchPeriodConfigurationDAO.findById(admission.getProgramBatchPeriodConfiguration().getId());
		
		completeReturn.setName(getStudentName(person));
		
		completeReturn.setStudentCode(studentMarksheetModel.getStudentCode());
		
		// The program group is set only when the batch and its program category exist; otherwise
		// the field keeps whatever value it already had.
		if(period.getBatch()!=null && period.getBatch().getProgram().getProgramCategory()!=null) {
			completeReturn.setProgramGroup(period.getBatch().getProgram().getProgramCategory().getCategoryName());
		}
		
		
		completeReturn.setProgramCode(studentMarksheetModel.getProgramCode());
		
		completeReturn.setProgram(studentMarksheetModel.getProgramName());
		
		completeReturn.setBirthDate(studentMarksheetModel.getBirthDate());
		
		completeReturn.setPublishDate(studentMarksheetModel.getPublishDate());
		
		completeReturn.setExamResultDate(studentMarksheetModel.getExamResultDate());

		if(person!=null && person.getBoardNumber()!=null)
			completeReturn.setExamination(person.getBoardNumber());
		
		if(person!=null && person.getExternalSysRefTwo()!=null)
			completeReturn.setAadharNumber(person.getExternalSysRefTwo());
		
		if(period.getBatch()!= null)
			completeReturn.setEmailId(period.getBatch().getProgram().getSaqaId());
		
		// The custom-data DAO takes a list of student ids, so the single student id is wrapped in
		// a one-element list and its entry is read back from the returned map.
		List<Long> studentList = new ArrayList<>();
		studentList.add(studentMarksheetModel.getStudentId());
		Map<Long, Set<StudentOtherInformationCustomData>> customFieldMap = studentOtherInformationDAO.findByStudentIds(studentList);
		
		Set<StudentOtherInformationCustomData> customData = customFieldMap.get(studentMarksheetModel.getStudentId());
		
		// Custom fields override program code and program name when present
		if(customData!=null && !customData.isEmpty()) {
			// Each entry with a non-null cf1 or cf2 overwrites the value set earlier, so if the
			// set holds several entries the last one visited wins for each field.
			customData.forEach(data->{
				if(data.getCf1()!=null)
					completeReturn.setProgramCode(data.getCf1());
			
				if(data.getCf2()!=null)
					completeReturn.setProgram(data.getCf2());
				
			});
		}
		
	}
	
	/**
	 * Joins the first, middle and last names with single spaces and skips null parts. A null
	 * person gives an empty string, and a missing first name leaves a leading space, e.g. middle
	 * "Ravi" and last "Das" give " Ravi Das".
	 */
	private String getStudentName(Person person) {
		StringBuilder builder = new StringBuilder();
		if(person!=null) {
			if(person.getFirstName()!=null)
				builder.append(person.getFirstName());
			
			if(person.getMiddleName()!=null)
				builder.append(" "+person.getMiddleName());
			
			if(person.getLastName()!=null)
			builder.append(" "+person.getLastName());
		}
		return builder.toString();
	}

	@Override
	public void academicHierarchyIteration(MarksheetForOtherAndAcademicBothListModel completeReturn, MarksheetJobDetailsModel marksheetJobDetailsModel,
			Map<String, RevisedGradeModel> revisedGradeData, Map<String, String> genericRemarkMap, Map<String, ExamStudentAverageModel> studentAverageMap,
			Map<String, ExamStudentAverageModel> examCourseAverageMap, Map<Long, NameValueModel> succedingPrograms, Map<String, Boolean> whetherEquivalentEventInCourseMap,
			Map<String, Boolean> whetherCourseRepetition, StudentMarksheetModel studentMarksheetModel, List<Object> objects, Set<Object> notAvailableLevelInMarksheet) {
		List<MarksheetStudentLevelThreeModel> mainCourseList = new ArrayList<>();
		List<MarksheetStudentLevelThreeModel> creditTransferList = new ArrayList<>();
		
		// Past periods are keyed by program period sequence, so a later entry with the same
		// sequence replaces an earlier one.
		Map<Integer, PastPeriodData> periodSet = new HashMap<>();
		Map<Long, String> courseCategoryMap = getCourseCategoryMap(studentMarksheetModel);
		
		List<Long> courseVariantIds = studentMarksheetModel.getCourseMarksheetModels().stream().map(CourseMarksheetModel::getCourseVariantId).collect(Collectors.toList());
		// Only variants in this returned list are treated as transfer credit in
		// courseLevelParsing.
		List<Long> transferCreditCVIds = courseVariantDAO.findCourseVariantIdForTransferCredit(courseVariantIds);
		
		
		// Academic term is taken from the period with the highest sequence
		AtomicInteger periodSeq = new AtomicInteger(0);
		// The counter starts at 0, so a period becomes the source of the term only if its sequence
		// is above 0 and above every earlier one. With sequences 1, 3, 2 the term comes from
		// sequence 3, and on a tie the first period seen keeps it.
		studentMarksheetModel.getPastPeriodData().forEach(pastPeriodData->{
			periodSet.put(pastPeriodData.getProgramPeriodSeq(), pastPeriodData);
			if(periodSeq.get() < pastPeriodData.getProgramPeriodSeq()) {
				completeReturn.setAcademicTerm(pastPeriodData.getAcademicTerm());
				periodSeq.set(pastPeriodData.getProgramPeriodSeq());
			}
		});
		
		// Guava AtomicDouble starts at 0.0 and serves as a mutable total that the lambdas below
		// can update, because captured locals must be effectively final.
		AtomicDouble valueEarned = new AtomicDouble();
		AtomicDouble valueAttended = new AtomicDouble();
		
		studentMarksheetModel.getCourseMarksheetModels().forEach(courseMarksheetData->{
			// Each course row is compared with every CourseMarksheetModel in objects. A row is
			// parsed once for each object with the same non-null evaluation plan id and course
			// variant id, so a row with no match is left off the transcript.
			objects.forEach(object->{
				if(object instanceof CourseMarksheetModel) {
					CourseMarksheetModel evaluationPlanMarksheetData = (CourseMarksheetModel) object;
					// The course variant id of the student row must be non-null once the plan ids
					// match, because equals is called on it.
					if(courseMarksheetData.getEvaluationPlanId()!=null && evaluationPlanMarksheetData.getEvaluationPlanId()!=null && courseMarksheetData.getEvaluationPlanId().equals(evaluationPlanMarksheetData.getEvaluationPlanId())
							 && courseMarksheetData.getCourseVariantId().equals(evaluationPlanMarksheetData.getCourseVariantId()) ) {
						courseLevelParsing(mainCourseList,creditTransferList, periodSet,courseMarksheetData, courseCategoryMap, transferCreditCVIds, valueEarned, valueAttended);
						}
					
				}
			});
		});
		
		studentMarksheetModel.setPeriodId(null);
		// Obtained credits cover both main and transfer rows, while period credits cover only main
		// rows. For example, a main row offering 4 and earning 3 plus a transfer row earning 2
		// give 5 and 4.
		completeReturn.setProgramObtainedCreditSum(valueEarned.floatValue());
		completeReturn.setPeriodCreditSum(valueAttended.floatValue());
		
		completeReturn.setMarksheetStudentLevelThreeModels(mainCourseList);
		completeReturn.setMarksheetStudentNonPromotionalCourseModels(creditTransferList);
	}

	/**
	 * Builds a course-id-to-category-name map for the distinct non-null course ids of the
	 * student's rows. If the service returns the same id twice, the later name replaces the
	 * earlier one.
	 */
	private Map<Long, String> getCourseCategoryMap(StudentMarksheetModel studentMarksheetModel) {
		List<Long> parentCourseIds = studentMarksheetModel.getCourseMarksheetModels().stream()
				.filter(model -> model.getCourseId() != null)
				.map(CourseMarksheetModel::getCourseId).distinct().collect(Collectors.toList());
		List<NameValueModel> courseCategoryList = courseCategoryService.getCourseCategoryByCourseIds(parentCourseIds);
		Map<Long, String> courseCategoryMap = new HashMap<>();
		
		courseCategoryList.stream().forEach(model-> {
			String s = courseCategoryMap.put(model.getId(), model.getValue());
		});
		
		return courseCategoryMap;
	
	}

	/**
	 * Builds one transcript row from a course row, adds its credits to the shared totals and
	 * appends it to one of the two lists. Both credit getters must return non-null values, because
	 * floatValue is called on them.
	 */
	private void courseLevelParsing(
			List<MarksheetStudentLevelThreeModel> sortPlanList,
			List<MarksheetStudentLevelThreeModel> creditTransferList, Map<Integer, PastPeriodData> periodSet,
			CourseMarksheetModel courseMarksheetData, Map<Long, String> courseCategoryMap,
			List<Long> transferCreditCVIds, AtomicDouble valueEarned, AtomicDouble valueAttended) {
		
		MarksheetStudentLevelThreeModel marksheetStudentLevelThreeModel = new MarksheetStudentLevelThreeModel();
		marksheetStudentLevelThreeModel.setPaperCode(courseMarksheetData.getPaperCodePrintName());
		
		marksheetStudentLevelThreeModel.setPaperName(courseMarksheetData.getCourseName());
		
		// Rows whose course id has no category keep an unset course group code.
		if(courseCategoryMap!=null && !courseCategoryMap.isEmpty() && courseCategoryMap.containsKey(courseMarksheetData.getCourseId())) {
			marksheetStudentLevelThreeModel.setCourseGroupCode(courseCategoryMap.get(courseMarksheetData.getCourseId()));
		}
		
		marksheetStudentLevelThreeModel.setCreditsOffered(courseMarksheetData.getCreditsOffered());	
		marksheetStudentLevelThreeModel.setObtainedCredits(courseMarksheetData.getObtainedCredits());
		
		marksheetStudentLevelThreeModel.setGrade(courseMarksheetData.getGrade());
		
		marksheetStudentLevelThreeModel.setPeriodId(courseMarksheetData.getPeriodId());
		
		marksheetStudentLevelThreeModel.setSubjectType(courseMarksheetData.getSubjectType());
		
		// Period data is matched by the row's program period sequence. When a match is found, its
		// sequence, term and period id replace the row's own period id.
		PastPeriodData periodData = periodSet.get(courseMarksheetData.getProgramPeriodSeq());
		if(periodData!=null) {
			marksheetStudentLevelThreeModel.setProgramPeriodSeq(periodData.getProgramPeriodSeq()); marksheetStudentLevelThreeModel.setAcademicTerm(periodData.getAcademicTerm());
			marksheetStudentLevelThreeModel.setPeriodId(periodData.getPeriodId());
			marksheetStudentLevelThreeModel.setPeriodName(periodData.getPeriodName());
		}
		
		// This runs after the period lookup, so the row's own period name is the value that stays
		// on the transcript row.
		marksheetStudentLevelThreeModel.setPeriodName(courseMarksheetData.getPeriodName());
		
		marksheetStudentLevelThreeModel.setCourseId(courseMarksheetData.getCourseId());
		
		// A null absent or dash status is shown as "PRESENT"; any other value is copied unchanged.
		if(courseMarksheetData.getAbsentDashStatus()==null) {
			marksheetStudentLevelThreeModel.setPlanAbsentDashStatus("PRESENT");
		}else {
			marksheetStudentLevelThreeModel.setPlanAbsentDashStatus( courseMarksheetData.getAbsentDashStatus());
		}
		
		// Obtained credits are added before the transfer check, so transfer rows also count toward
		// the earned total.
		valueEarned.getAndAdd(courseMarksheetData.getObtainedCredits().floatValue());
		
		// Transfer credit courses are listed separately and not counted as attended credits
		if(transferCreditCVIds.contains(courseMarksheetData.getCourseVariantId())) {
			creditTransferList.add(marksheetStudentLevelThreeModel);
		}else {
			sortPlanList.add(marksheetStudentLevelThreeModel);
			valueAttended.getAndAdd(courseMarksheetData.getCreditsOffered().floatValue());
		}
	}
	
	@Override
	public void transcriptSetup(TreeMap<Integer, List<MarksheetStudentLevelThreeModel>> periodWiseRecord, MarksheetForOtherAndAcademicBothListModel completeReturn) {
		
	}
	
}
