/*
 * Assembles the data for the transcript template whose code is "NECB_TRANSCRIPT": student,
 * admission, batch and program details go onto the shared return model, each course record becomes
 * a row carrying its period's figures, and the rows are grouped by period sequence into up to ten
 * period slots. generalSetup fills the header fields on their own. academicHierarchyIteration
 * builds the row list and stores it on completeReturn. transcriptSetup reads that stored list
 * back, so it yields period slots only after academicHierarchyIteration has run on the same return
 * model.
 */
package in.oblaro.academia.server.marksheetgeneration.impl;

import in.oblaro.academia.common.model.CourseMarksheetModel;
import in.oblaro.academia.common.model.StudentMarksheetModel;
import in.oblaro.academia.common.model.StudentMarksheetModel.PastPeriodData;
import in.oblaro.academia.common.wsentity.WSProgram;
import in.oblaro.academia.server.dao.AdmissionDAO;
import in.oblaro.academia.server.dao.CompletionDAO;
import in.oblaro.academia.server.dao.EvaluationPlanRankDAO;
import in.oblaro.academia.server.dao.ProgramBatchPeriodConfigurationDAO;
import in.oblaro.academia.server.dao.StudentCourseEnrollmentDAO;
import in.oblaro.academia.server.entity.Admission;
import in.oblaro.academia.server.entity.Program;
import in.oblaro.academia.server.entity.ProgramBatchPeriodConfiguration;
import in.oblaro.academia.server.marksheetgeneration.CollegeTranscriptJobDetailsAbstractModel;
import in.oblaro.academia.server.model.ExamStudentAverageModel;
import in.oblaro.academia.server.model.MarksheetForOtherAndAcademicBothListModel;
import in.oblaro.academia.server.model.MarksheetJobDetailsModel;
import in.oblaro.academia.server.model.MarksheetStudentLevelThreeModel;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.model.RevisedGradeModel;
import in.oblaro.academia.server.service.ProgramService;
import in.oblaro.academia.server.util.DAOUtil;
import in.oblaro.academia.server.util.MappingUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;
import java.util.TreeMap;
import java.util.stream.Collectors;

import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Service;

/**
 * A Spring service bean; isResponsibleFor lets callers match this implementation of the abstract
 * transcript model to a template code.
 */
@Service
public class NECBTranscriptModelImpl extends CollegeTranscriptJobDetailsAbstractModel {

	@Autowired
	@Qualifier(value = "evaluationPlanRankDAO")
	@Lazy
	private EvaluationPlanRankDAO evaluationPlanRankDAO;
	@Autowired
	@Qualifier(value = "admissionDAO")
	@Lazy
	private AdmissionDAO admissionDAO;

	/**
	 * Resolves the marksheet's period id to its configuration, from which the batch's intake year,
	 * program category and mode of delivery are read.
	 */
	@Autowired
	@Lazy
	private ProgramBatchPeriodConfigurationDAO programBatchPeriodConfigurationDAO;

	/**
	 * Supplies the transfer-credit courses of an admission, used for the program remark.
	 */
	@Autowired
	@Lazy
	private StudentCourseEnrollmentDAO studentCourseEnrollmentDAO;

	/**
	 * Looks up the year of completion for an admission and batch.
	 */
	@Autowired
	@Lazy
	private CompletionDAO completionDAO;
	
	/**
	 * Together with the Dozer mapper below, loads the program and maps it to WSProgram so its
	 * custom data can be read.
	 */
	@Autowired
	@Lazy
	private ProgramService programService;
	
	@Autowired
	@Lazy
	private DozerBeanMapper mapper;

	/**
	 * Package-private; Spring can still create the bean through it.
	 */
	NECBTranscriptModelImpl() {
	}

	/**
	 * Copies header fields from the student model and fills the rest from the admission and period
	 * configuration. The admission must have a batch and a student, and the period configuration
	 * must have a batch with a program; either being null throws. The person may be null, in which
	 * case age, birth date, country and gender stay unset or empty.
	 */
	@Override
	public void generalSetup(MarksheetForOtherAndAcademicBothListModel completeReturn, StudentMarksheetModel studentMarksheetModel) {
		Admission admission = admissionDAO.findAlldetailsOfPerson(studentMarksheetModel.getAdmissionId());
		ProgramBatchPeriodConfiguration periodConfiguration = programBatchPeriodConfigurationDAO
				.findById(studentMarksheetModel.getPeriodId());
		completeReturn.setName(studentMarksheetModel.getStudentName());
		completeReturn.setEnrollmentNo(studentMarksheetModel.getStudentCode());
		completeReturn.setStudentCode(studentMarksheetModel.getStudentCode());
		completeReturn.setProgram(studentMarksheetModel.getProgramName());
		completeReturn.setBatch(studentMarksheetModel.getBatchName());
		completeReturn.setSemester(studentMarksheetModel.getPeriodName());
		completeReturn.setStatus(studentMarksheetModel.getStatus());
		completeReturn.setSection(studentMarksheetModel.getSectionName());
		completeReturn.setFatherName(studentMarksheetModel.getFathersName());
		completeReturn.setMotherName(studentMarksheetModel.getMothersName());
		completeReturn.setProgramMarksObtained(studentMarksheetModel.getProgramMarksObtained());
		completeReturn.setProgramMarksObtainedFrom(studentMarksheetModel.getProgramMarksObtainedFrom());
		completeReturn.setProgramSortName(studentMarksheetModel.getProgramShortName());
		completeReturn.setFathersMobileNumber(studentMarksheetModel.getFathersMobileNumber());
		completeReturn.setStudentMobileNumber(studentMarksheetModel.getStudentMobileNumber());
		completeReturn.setSalutationFatherName(studentMarksheetModel.getSalutationFatherName());
		completeReturn.setSalutationMotherName(studentMarksheetModel.getSalutationMotherName());
		completeReturn.setProgramPeriodSeq(studentMarksheetModel.getProgramPeriodSeq());
		// The program end date and year of admission both come from the admission's batch (till
		// and start dates), not from the period configuration.
		completeReturn.setProgramEndDate(admission.getBatch().getTillDate());
		completeReturn.setYearOfAdmission(admission.getBatch().getStartDate());
		// Age and birth date are set only when a birth date exists; otherwise they keep whatever
		// completeReturn already holds.
		if (admission.getStudent().getPerson()!=null && admission.getStudent().getPerson().getBirthDate() != null) {
			completeReturn.setAge(DAOUtil.ageCalculator(admission.getStudent().getPerson().getBirthDate(), null));
			completeReturn.setBirthDate(admission.getStudent().getPerson().getBirthDate());
		}
		// Defaults to the empty string; the enum gender is preferred, and the GenderCSM value is
		// used only when the enum is null.
		String gender="";
		if(admission.getStudent().getPerson()!=null && admission.getStudent().getPerson().getGender()!=null)
			gender=admission.getStudent().getPerson().getGender().toValue();
		else if(admission.getStudent().getPerson()!=null && admission.getStudent().getPerson().getGenderCSM()!=null)
			gender = admission.getStudent().getPerson().getGenderCSM().getValue();
		completeReturn.setGender(gender);
		if(admission.getStudent().getPerson()!=null && admission.getStudent().getPerson().getCountry()!=null)
			completeReturn.setCountry(admission.getStudent().getPerson().getCountry().getCountryName());

		if (periodConfiguration.getBatch().getIntakeYear() != null) {
			completeReturn.setInTakeYear(periodConfiguration.getBatch().getIntakeYear().getValue());
		}

		// The program group is first set to the category name.
		if (periodConfiguration.getBatch().getProgram().getProgramCategory() != null) {
			completeReturn.setProgramGroup(
					periodConfiguration.getBatch().getProgram().getProgramCategory().getCategoryName());
		}

		// A non-null mode of delivery overwrites the category name written just above, so with
		// both present the group holds the mode of delivery.
		if (periodConfiguration.getBatch().getProgram().getModeOfDelivery() != null) {
			completeReturn
					.setProgramGroup(periodConfiguration.getBatch().getProgram().getModeOfDelivery().getValue());
		}
		Program program=programService.findById(studentMarksheetModel.getProgramId());
		// Only the first custom data element is read; the guard skips a null or empty collection
		// and a null first element, leaving the program category unset.
		WSProgram wsProgram= MappingUtil.includeCustomData(mapper, program, WSProgram.class);
		if(wsProgram.getCustomData() !=null && !wsProgram.getCustomData().isEmpty()
				&& wsProgram.getCustomData().iterator().next()!=null) {
			completeReturn.setProgramCategory(wsProgram.getCustomData().iterator().next().getCf1());
		}
		// Looked up by admission and the batch of the current period configuration.
		completeReturn.setYearOfCompletion(completionDAO.findByCriteria(studentMarksheetModel.getAdmissionId(),
				periodConfiguration.getBatch().getId()));
	}

	@Override
	public Boolean isResponsibleFor(String templateCode) {
		// Exact, case-sensitive match; a null code gives false.
		return "NECB_TRANSCRIPT".equals(templateCode);
	}

	/**
	 * Indexes past periods by sequence, sorts each course's evaluation plan entries, turns each
	 * course into a row via courseLevelParsing, then sets the transfer-credit summary and stores
	 * the rows on completeReturn.
	 */
	@Override
	public void academicHierarchyIteration(MarksheetForOtherAndAcademicBothListModel completeReturn,
			MarksheetJobDetailsModel queryParameter, Map<String, RevisedGradeModel> revisedGradeData,
			Map<String, String> genericRemarkMap, Map<String, ExamStudentAverageModel> studentAverageMap,
			Map<String, ExamStudentAverageModel> examCourseAverageMap, Map<Long, NameValueModel> succedingPrograms,
			Map<String, Boolean> whetherEquivalentEventInCourseMap, Map<String, Boolean> whetherCourseRepetition,
			StudentMarksheetModel studentMarksheetModel, List<Object> objects, Set<Object> notAvailableLevelInMarksheet) {

		List<MarksheetStudentLevelThreeModel> sortPlanList = new ArrayList<>();

		Set<Long> periodIds = new HashSet<>();

		// Keyed by program period sequence; if two past periods share a sequence, the later one in
		// the list replaces the earlier.
		Map<Integer, PastPeriodData> periodSet = new HashMap<>();

		for (PastPeriodData pastPeriodData : studentMarksheetModel.getPastPeriodData()) {
			periodSet.put(pastPeriodData.getProgramPeriodSeq(), pastPeriodData);
		}

		for (CourseMarksheetModel courseMarksheetData : studentMarksheetModel.getCourseMarksheetModels()) {
			// Sorts in place on the model's own list: entries with a null plan name come first,
			// the rest follow in natural order of their trimmed names. For example null, " A" and
			// "B" keep that order, since " A" trims to "A".
			courseMarksheetData.getEvaluationPlanLevelWiseMarksheetModels().sort((object1, object2) -> {

				if (object1.getEvaluationPlanOneName() != null && object2.getEvaluationPlanOneName() == null)
					return 1;
				else if (object1.getEvaluationPlanOneName() == null && object2.getEvaluationPlanOneName() != null)
					return -1;
				else if (object1.getEvaluationPlanOneName() != null && object2.getEvaluationPlanOneName() != null)
					return object1.getEvaluationPlanOneName().trim().compareTo(object2.getEvaluationPlanOneName().trim());
				else return 0;
			});

			periodIds.add(courseMarksheetData.getPeriodId());
			// Rows are appended in course order; only courses that count for promotion are added.
			courseLevelParsing(sortPlanList, periodSet, courseMarksheetData);
		}

		List<NameValueModel> transferCreditCourses = studentCourseEnrollmentDAO
				.findTransferCreditStudents(studentMarksheetModel.getAdmissionId());

		// The type counter holds the number of transfer-credit courses here; transcriptSetup later
		// overwrites it with the number of periods.
		completeReturn.setTypeCounter(transferCreditCourses.size());
		// Joins the course values with ", ", so values X and Y give "X, Y"; an empty list gives an
		// empty remark.
		completeReturn.setProgramRemark(transferCreditCourses.stream().map(NameValueModel::getValue).collect(Collectors.joining(", ")));
		completeReturn.setProgramObtainedCreditSum(studentMarksheetModel.getProgramObtainedCreditSum());
		// Clears the period id on the shared student model once the rows are built, so later
		// readers of that model see null.
		studentMarksheetModel.setPeriodId(null);

		// This list is what transcriptSetup groups into period slots.
		completeReturn.setMarksheetStudentLevelThreeModels(sortPlanList);

	}

	/**
	 * Builds one row for a course. The period id is taken from the course and replaced by the
	 * matching past period's id when that period's sequence is found. The row is added to
	 * sortPlanList only when consider-for-promotion is null or true.
	 */
	private void courseLevelParsing(List<MarksheetStudentLevelThreeModel> sortPlanList,
			Map<Integer, PastPeriodData> periodSet, CourseMarksheetModel courseMarksheetData) {
		MarksheetStudentLevelThreeModel marksheetStudentLevelThreeModel = new MarksheetStudentLevelThreeModel();

		marksheetStudentLevelThreeModel.setPeriodId(courseMarksheetData.getPeriodId());
		marksheetStudentLevelThreeModel.setSubjectType(courseMarksheetData.getSubjectType());

		// Matched on the course's program period sequence. With no match, the row's own sequence
		// stays unset, and transcriptSetup later leaves it out of every period slot.
		PastPeriodData periodData = periodSet.get(courseMarksheetData.getProgramPeriodSeq());

		if (periodData != null) {

			marksheetStudentLevelThreeModel.setPeriodId(periodData.getPeriodId());
			marksheetStudentLevelThreeModel.setProgramPeriodSeq(periodData.getProgramPeriodSeq());
			marksheetStudentLevelThreeModel.setProgramPeriodStart(periodData.getProgramPeriodStart());
			marksheetStudentLevelThreeModel.setProgramPeriodEnd(periodData.getProgramPeriodEnd());
			marksheetStudentLevelThreeModel.setPeriodSectionRank(periodData.getSectionRank());
			marksheetStudentLevelThreeModel.setPeriodRank(periodData.getPeriodRank());
			marksheetStudentLevelThreeModel.setSgpa(periodData.getSgpa());
			marksheetStudentLevelThreeModel.setPeriodCreditSum(periodData.getCreditSum());
			marksheetStudentLevelThreeModel.setPeriodCreditGradePointSum(periodData.getCreditGradePointSum());
			marksheetStudentLevelThreeModel.setPeriodMarksObtained(periodData.getObtainedMarks());
			marksheetStudentLevelThreeModel.setPeriodStatus(periodData.getStatus());
			marksheetStudentLevelThreeModel.setPeriodStage(periodData.getStage());

			marksheetStudentLevelThreeModel.setPeriodMarksObtainedFrom(periodData.getMarksObtainedFrom());
			marksheetStudentLevelThreeModel.setPeriodName(periodData.getPeriodName());
			marksheetStudentLevelThreeModel.setPeriodCourseCreditSum(periodData.getCourseCreditSum());
			marksheetStudentLevelThreeModel.setPeriodCourseCreditGradePointSum(periodData.getCourseCreditGradePointSum());
			marksheetStudentLevelThreeModel.setPeriodAbsentDashStatus(periodData.getAbsentDashStatus());

			marksheetStudentLevelThreeModel.setPeriodObtainedGradePointSum(periodData.getCourseCreditGradePointSum());
			marksheetStudentLevelThreeModel.setPeriodObtainedCreditSum(periodData.getObtainedCreditSum());

			marksheetStudentLevelThreeModel.setAccumulatedCreditSum(periodData.getAccumulatedCreditSum());
			marksheetStudentLevelThreeModel.setAccumulatedCGPA(periodData.getAccumulatedCGPA());
			marksheetStudentLevelThreeModel
					.setAccumulatedPeriodObtainedCreditSum(periodData.getAccumulatedPeriodObtainedCreditSum());
			marksheetStudentLevelThreeModel
					.setAccumulatedPeriodObtainedGradePointSum(periodData.getAccumulatedCreditGradePointSum());
			marksheetStudentLevelThreeModel.setAcademicTerm(periodData.getAcademicTerm());
		}

		// The period name always comes from the course, overwriting any name copied from the past
		// period data above.
		marksheetStudentLevelThreeModel.setPeriodName(courseMarksheetData.getPeriodName());
		marksheetStudentLevelThreeModel.setCourseId(courseMarksheetData.getCourseId());
		marksheetStudentLevelThreeModel.setPaperCode(courseMarksheetData.getCourseCode());
		marksheetStudentLevelThreeModel.setPaperCodePrintName(courseMarksheetData.getPaperCodePrintName());
		marksheetStudentLevelThreeModel.setPaperName(courseMarksheetData.getCourseName());
		marksheetStudentLevelThreeModel.setEvalutionPlanId(courseMarksheetData.getEvaluationPlanId());
		marksheetStudentLevelThreeModel.setPlanRemark(courseMarksheetData.getRemark());
		// A null absent status defaults to "PRESENT".
		if (courseMarksheetData.getAbsentDashStatus() == null)
			marksheetStudentLevelThreeModel.setPlanAbsentDashStatus("PRESENT");
		else
			marksheetStudentLevelThreeModel.setPlanAbsentDashStatus(courseMarksheetData.getAbsentDashStatus());
		marksheetStudentLevelThreeModel.setMarkOrGrade(courseMarksheetData.getMarksOrGrade());
		// Both credits and obtained credits take the course's obtained credits; credits offered is
		// kept separately.
		marksheetStudentLevelThreeModel.setCredits(courseMarksheetData.getObtainedCredits());
		marksheetStudentLevelThreeModel.setCreditsOffered(courseMarksheetData.getCreditsOffered());
		marksheetStudentLevelThreeModel.setObtainedCredits(courseMarksheetData.getObtainedCredits());
		marksheetStudentLevelThreeModel.setGrade(courseMarksheetData.getGrade());
		marksheetStudentLevelThreeModel.setGradePointObtained(courseMarksheetData.getGradePoint());
		marksheetStudentLevelThreeModel.setMinMarksOrGrade(courseMarksheetData.getMinMarksOrGrade());
		marksheetStudentLevelThreeModel.setMaxMarksOrGrade(courseMarksheetData.getMaxMarksOrGrade());
		marksheetStudentLevelThreeModel.setEffectiveMarks(courseMarksheetData.getEffectiveMarks());

		// A null flag counts as true; only an explicit false keeps the row off the list.
		if (courseMarksheetData.getConsiderForPromotion()==null || courseMarksheetData.getConsiderForPromotion()) {
			sortPlanList.add(marksheetStudentLevelThreeModel);
		}
	}

	/**
	 * Groups the stored rows by program period sequence into the caller's TreeMap, appending to
	 * any list already present, then spreads the groups over the period slots. Rows whose sequence
	 * is null are skipped. For example, rows with sequences 2, 1 and 2 give {1: [second row], 2:
	 * [first row, third row]}.
	 */
	@Override
	public void transcriptSetup(TreeMap<Integer, List<MarksheetStudentLevelThreeModel>> periodWiseRecord,
			MarksheetForOtherAndAcademicBothListModel completeReturn) {
		List<MarksheetStudentLevelThreeModel> list = null;
		for (MarksheetStudentLevelThreeModel model : completeReturn.getMarksheetStudentLevelThreeModels()) {
			if (model.getProgramPeriodSeq() != null) {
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
		setPeriodRecordsForTranscript(periodWiseRecord, completeReturn);

	}

	/**
	 * Walks the map in ascending key order and fills slots one to ten by position: each flag marks
	 * its slot as filled, so each entry goes to the first slot still open. Keys 1, 3 and 4 fill
	 * slots one, two and three. Any entry after the tenth sets no slot.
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
		boolean status9 = true;
		boolean status10 = true;

		int totalSemesters = periodWiseRecord.size();
		// Overwrites the transfer-credit count set in academicHierarchyIteration with the number
		// of distinct period sequences.
		completeReturn.setTypeCounter(totalSemesters);

		for (Entry<Integer, List<MarksheetStudentLevelThreeModel>> periodKey : periodWiseRecord.entrySet()) {
			if (status1) {
				completeReturn.setPeriodOneData(periodWiseRecord.get(periodKey.getKey()));
				status1 = false;
			} else if (status2) {
				completeReturn.setPeriodTwoData(periodWiseRecord.get(periodKey.getKey()));
				status2 = false;
			} else if (status3) {
				completeReturn.setPeriodThreeData(periodWiseRecord.get(periodKey.getKey()));
				status3 = false;
			} else if (status4) {
				completeReturn.setPeriodFourData(periodWiseRecord.get(periodKey.getKey()));
				status4 = false;
			} else if (status5) {
				completeReturn.setPeriodFiveData(periodWiseRecord.get(periodKey.getKey()));
				status5 = false;
			} else if (status6) {
				completeReturn.setPeriodSixData(periodWiseRecord.get(periodKey.getKey()));
				status6 = false;
			} else if (status7) {
				completeReturn.setPeriodSevenData(periodWiseRecord.get(periodKey.getKey()));
				status7 = false;
			} else if (status8) {
				completeReturn.setPeriodEightData(periodWiseRecord.get(periodKey.getKey()));
				status8 = false;
			} else if (status9) {
				completeReturn.setPeriodNineData(periodWiseRecord.get(periodKey.getKey()));
				status9 = false;
			} else if (status10) {
				completeReturn.setPeriodTenData(periodWiseRecord.get(periodKey.getKey()));
				status10 = false;
			}

		}
	}
}
