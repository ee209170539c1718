/*
 * Builds a transcript for the DMUK_ENGLISH_RUSSIAN_KAZAKH_REPORT template. generalSetup loads the
 * admission with its student, person and program, and adds the details of the program's
 * coordinator. academicHierarchyIteration keeps only passed courses that match an evaluation-plan
 * entry and appear in the course variant data. For each of these it calls courseLevelParsing,
 * which builds a row with period, names, credits, grade and an attempt counter. The rows are then
 * sorted by period seq and paper code. transcriptSetup reads that stored row list and groups it by
 * period seq, so it must run after academicHierarchyIteration.
 */
package in.oblaro.academia.server.marksheetgeneration.impl;

import in.oblaro.academia.common.model.CourseMarksheetModel;
import in.oblaro.academia.common.model.StudentMarksheetModel;
import in.oblaro.academia.common.model.StudentMarksheetModel.PastPeriodData;
import in.oblaro.academia.server.dao.AdmissionDAO;
import in.oblaro.academia.server.dao.BatchDAO;
import in.oblaro.academia.server.dao.CourseVariantDAO;
import in.oblaro.academia.server.dao.ExaminationResultDAO;
import in.oblaro.academia.server.dao.PersonDAO;
import in.oblaro.academia.server.entity.Admission;
import in.oblaro.academia.server.entity.Person;
import in.oblaro.academia.server.entity.Program;
import in.oblaro.academia.server.entity.Student;
import in.oblaro.academia.server.marksheetgeneration.CollegeTranscriptJobDetailsAbstractModel;
import in.oblaro.academia.server.model.ExamStudentAverageModel;
import in.oblaro.academia.server.model.MarksheetForOtherAndAcademicBothListModel;
import in.oblaro.academia.server.model.MarksheetJobDetailsModel;
import in.oblaro.academia.server.model.MarksheetStudentLevelThreeModel;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.model.RevisedGradeModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.TreeMap;
import java.util.stream.Collectors;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Service;

@Service
public class DMUKStateCompulsaryModuleTranscript extends CollegeTranscriptJobDetailsAbstractModel {

	@Autowired
	@Lazy
	private AdmissionDAO admissionDAO;

	@Autowired
	@Lazy
	private BatchDAO batchDAO;

	@Autowired
	@Lazy
	private CourseVariantDAO courseVariantDAO;

	@Autowired
	@Lazy
	private ExaminationResultDAO examinationResultDAO;

	@Autowired
	@Lazy
	private PersonDAO personDAO;

	DMUKStateCompulsaryModuleTranscript() {
		// do nothing
	}

	@Override
	public void generalSetup(MarksheetForOtherAndAcademicBothListModel completeReturn,
			StudentMarksheetModel studentMarksheetModel) {
		// When no admission is found, student, person and program stay null. Every field derived
		// from them is then set to null.
		Admission admission = this.admissionDAO.findAlldetailsOfPerson(studentMarksheetModel.getAdmissionId());
		Student student = null;
		Person person = null;
		Program program = null;
		if (admission != null) {
			student = admission.getStudent();
			program = admission.getProgram();
			if (student != null) {
				person = student.getPerson();
			}
			if (program != null && program.getUser() != null) {
				// The coordinator is the Person found by the staff id of the program's user. Print
				// name, initials and other-language print name go to the coordinator, designation
				// and program type fields.
				Person coordinator = this.personDAO.findPersonByStaffId(program.getUser().getId());
				if (coordinator != null) {
					completeReturn.setProgramCoordinator(coordinator.getPrintName());
					completeReturn.setProgramCoordinatorDesignation(coordinator.getInitials());
					completeReturn.setProgramType(coordinator.getPrintNameOtherLanguage());
				}
			}

		}
		completeReturn.setName(studentMarksheetModel.getStudentName() != null ? studentMarksheetModel.getStudentName()
				: null);
		// These setters carry Person and Program values into result fields with different names:
		// coaStudent, academicBankCredits and the second and third language program names.
		completeReturn.setAdmissionFirstPeriodName(person != null ? person.getCoaStudent() : null);
		completeReturn.setFirstName(person != null ? person.getAcademicBankCredits() : null);
		completeReturn.setProgram(studentMarksheetModel.getProgramName() != null
				? studentMarksheetModel.getProgramName()
				: null);
		completeReturn.setPrincipalRemark(program != null ? program.getProgramNameLanguageTwo() : null);
		completeReturn.setProgramSortName(program != null ? program.getProgramNameLanguageThree() : null);
		// The student code is written only when present, so a value already on the result is not
		// replaced by null.
		if (studentMarksheetModel.getStudentCode() != null) {
			completeReturn.setStudentCode(studentMarksheetModel.getStudentCode());
		}
		completeReturn.setPublishDate(studentMarksheetModel.getPublishDate());
	}

	@Override
	public void academicHierarchyIteration(MarksheetForOtherAndAcademicBothListModel completeReturn,
			MarksheetJobDetailsModel marksheetJobDetailsModel, Map<String, RevisedGradeModel> revisedGradeData,
			Map<String, String> genericRemarkMap, Map<String, ExamStudentAverageModel> studentAverageMap,
			Map<String, ExamStudentAverageModel> examCourseAverageMap, Map<Long, NameValueModel> succedingPrograms,
			Map<String, Boolean> whetherEquivalentEventInCourseMap, Map<String, Boolean> whetherCourseRepetition,
			StudentMarksheetModel studentMarksheetModel, List<Object> objects,
			Set<Object> notAvailableLevelInMarksheet) {

		List<MarksheetStudentLevelThreeModel> sortPlanList = new ArrayList<>(0);
		Map<Integer, PastPeriodData> periodSet = new HashMap<>(0);
		Map<String, Integer> courseAttemptCount = new HashMap<>();
		// Only variant ids of courses whose status equals "PASS", ignoring case, are used for the
		// course variant lookup below.
		Set<Long> courseVariantIds = studentMarksheetModel.getCourseMarksheetModels().stream()
				.filter(model -> "PASS".equalsIgnoreCase(model.getStatus())).map(CourseMarksheetModel::getCourseVariantId)
				.collect(Collectors.toSet());
		// Past periods are keyed by program period seq, and a later entry with the same seq
		// replaces an earlier one. The academic term left on the result is the last past period's
		// term.
		for (PastPeriodData pastPeriodData : studentMarksheetModel.getPastPeriodData()) {
			periodSet.put(pastPeriodData.getProgramPeriodSeq(), pastPeriodData);
			completeReturn.setAcademicTerm(pastPeriodData.getAcademicTerm());
		}
		List<NameValueModel> atktEventList = this.examinationResultDAO
				.whetherEquivalentEventByStudentAndbatchId(studentMarksheetModel.getStudentId(),
						studentMarksheetModel.getBatchId());
		if (atktEventList != null && !atktEventList.isEmpty()) {
			atktEventList.forEach(model -> {
				// Attempts are counted per id_longValue key. For example, two events with id 12
				// and longValue 40 give "12_40" a count of 2.
				String key = model.getId() + "_" + model.getLongValue();
				if (!courseAttemptCount.isEmpty() && courseAttemptCount.containsKey(key)) {
					courseAttemptCount.put(key, courseAttemptCount.get(key) + 1);
				} else {
					courseAttemptCount.put(key, 1);
				}
			});
		}
		List<NameValueModel> cvData = this.courseVariantDAO.findAllCourseVariantsByIdsAndHybridCourse(courseVariantIds);
		// A null lookup result becomes an empty map, and then no course passes the filter below.
		// When ids repeat, the first entry is kept.
		Map<Long, NameValueModel> cvDataMap = Optional.ofNullable(cvData).orElse(Collections.emptyList()).stream()
				.collect(Collectors.toMap(NameValueModel::getId, model -> model, (existing, replacement) -> existing));
		for (CourseMarksheetModel courseMarksheetData : studentMarksheetModel.getCourseMarksheetModels()) {
			for (Object object : objects) {
				if (object instanceof CourseMarksheetModel) {
					CourseMarksheetModel evaluationPlanMarksheetData = (CourseMarksheetModel) object;
					// A course row is built only when the evaluation plan ids are non-null and
					// equal and the course variant ids are equal. The course id must also be a key
					// of cvDataMap and the status must be "PASS". There is no break, so a course
					// that matches several entries yields several rows.
					if (courseMarksheetData.getEvaluationPlanId() != null
							&& evaluationPlanMarksheetData.getEvaluationPlanId() != null && (courseMarksheetData
									.getEvaluationPlanId().equals(evaluationPlanMarksheetData.getEvaluationPlanId()))
							&& ((courseMarksheetData.getCourseVariantId().equals(evaluationPlanMarksheetData
									.getCourseVariantId())))
							&& cvDataMap.containsKey(courseMarksheetData.getCourseId())
							&& courseMarksheetData.getStatus().equalsIgnoreCase("PASS")) {
						this.courseLevelParsing(sortPlanList, periodSet, courseMarksheetData, courseAttemptCount,
								cvDataMap);
					}
				}
			}
		}
		sortPlanList.removeAll(Collections.singleton(null));
		completeReturn.setMarksheetStudentLevelThreeModels(sortPlanList);
		// The sorted copy replaces the list on the result, so later readers see rows ordered by
		// period and paper code.
		this.sortListByCourseSeq(completeReturn.getMarksheetStudentLevelThreeModels(), completeReturn);
	}

	private void courseLevelParsing(List<MarksheetStudentLevelThreeModel> sortPlanList,
			Map<Integer, PastPeriodData> periodSet, CourseMarksheetModel courseMarksheetData,
			Map<String, Integer> courseAttemptCount, Map<Long, NameValueModel> cvDataMap) {
		MarksheetStudentLevelThreeModel marksheetStudentLevelThreeModel = new MarksheetStudentLevelThreeModel();
		// The course's own period id is the default. It is replaced by the past period's period id
		// when one exists for the course's program period seq.
		marksheetStudentLevelThreeModel.setPeriodId(courseMarksheetData.getPeriodId());
		PastPeriodData periodData = periodSet.get(courseMarksheetData.getProgramPeriodSeq());
		if (periodData != null) {
			marksheetStudentLevelThreeModel.setPeriodId(periodData.getPeriodId());
		}
		marksheetStudentLevelThreeModel.setProgramPeriodSeq(courseMarksheetData.getProgramPeriodSeq());
		if (courseMarksheetData.getPaperCodePrintName() != null) {
			// The paper code takes the print name rather than the course code, and it is left
			// unset when that name is null.
			marksheetStudentLevelThreeModel.setPaperCode(courseMarksheetData.getPaperCodePrintName());
		}
		if (courseMarksheetData.getCourseName() != null) {
			marksheetStudentLevelThreeModel.setPaperName(courseMarksheetData.getCourseName());
		}
		// Short name, course name and offered credits come from the course variant data's value,
		// secondValue and floatValue.
		if (cvDataMap.containsKey(courseMarksheetData.getCourseId())
				&& cvDataMap.get(courseMarksheetData.getCourseId()) != null) {
			marksheetStudentLevelThreeModel
					.setCourseShortName(cvDataMap.get(courseMarksheetData.getCourseId()).getValue() != null
							? cvDataMap.get(courseMarksheetData.getCourseId()).getValue()
							: null);
			marksheetStudentLevelThreeModel
					.setCourseName(cvDataMap.get(courseMarksheetData.getCourseId()).getSecondValue() != null
							? cvDataMap.get(courseMarksheetData.getCourseId()).getSecondValue()
							: null);
			marksheetStudentLevelThreeModel
					.setCreditsOffered(cvDataMap.get(courseMarksheetData.getCourseId()).getFloatValue() != null
							? cvDataMap.get(courseMarksheetData.getCourseId()).getFloatValue()
							: null);
		}
		if (courseMarksheetData.getGrade() != null) {
			marksheetStudentLevelThreeModel.setGrade(courseMarksheetData.getGrade());
		}
		marksheetStudentLevelThreeModel.setEffectiveMarks(courseMarksheetData.getObtainedMarks());
		marksheetStudentLevelThreeModel.setStatus(courseMarksheetData.getStatus());
		// The counter starts at 1. If the key admissionId_courseId already has an attempt count,
		// that count is raised by one, stored back and used. For example, a stored count of 1
		// gives this row counter 2, and the next row with the same key gets 3.
		marksheetStudentLevelThreeModel.setCounter(1);
		String key = courseMarksheetData.getAdmissionId() + "_" + courseMarksheetData.getCourseId();
		if (!courseAttemptCount.isEmpty() && courseAttemptCount.containsKey(key)) {
			courseAttemptCount.put(key, courseAttemptCount.get(key) + 1);
			marksheetStudentLevelThreeModel.setCounter(courseAttemptCount.get(key));
		}
		sortPlanList.add(marksheetStudentLevelThreeModel);
	}

	@Override
	public void transcriptSetup(TreeMap<Integer, List<MarksheetStudentLevelThreeModel>> periodWiseRecord,
			MarksheetForOtherAndAcademicBothListModel completeReturn) {
		List<MarksheetStudentLevelThreeModel> list = null;
		// Rows with a null program period seq are left out. The other rows are appended to per-seq
		// lists in the TreeMap, which iterates in ascending seq. Lists already present in the
		// passed map are extended, not replaced.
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
	}

	@Override
	public Boolean isResponsibleFor(String templateCode) {
		return "DMUK_ENGLISH_RUSSIAN_KAZAKH_REPORT".equals(templateCode);
	}

	private void setValueForTranscript(StudentMarksheetModel studentMarksheetModel, Float minProgramCredit,
			Map<String, Float> modelMap, MarksheetForOtherAndAcademicBothListModel completeReturn) {
		// The pass flag is set only when both the admission's credit total in modelMap and the
		// minimum are non-null. For example, 160 against a minimum of 150 sets true, and 140 sets
		// false.
		if (modelMap.get(String.valueOf(studentMarksheetModel.getAdmissionId())) != null && minProgramCredit != null) {
			if (modelMap.get(String.valueOf(studentMarksheetModel.getAdmissionId())) >= minProgramCredit) {
				completeReturn.setWhetherPassInAllExams(true);
			} else {
				completeReturn.setWhetherPassInAllExams(false);
			}
		}

	}

	private void sortListByCourseSeq(List<MarksheetStudentLevelThreeModel> list,
			MarksheetForOtherAndAcademicBothListModel completeReturn) {
		// Rows with a null period seq sort before all others, and non-null seqs sort ascending.
		// Within one seq, paper codes follow the same rule: null first, then String order.
		Comparator<MarksheetStudentLevelThreeModel> periodWiseSorting = (obj1, obj2) -> obj1.getProgramPeriodSeq()
				!= null && obj2.getProgramPeriodSeq() == null ? 1
						: obj1.getProgramPeriodSeq() == null && obj2.getProgramPeriodSeq() != null ? -1
								: obj1.getProgramPeriodSeq() != null && obj2.getProgramPeriodSeq() != null
										? obj1.getProgramPeriodSeq().compareTo(obj2.getProgramPeriodSeq())
										: 0;
		Comparator<MarksheetStudentLevelThreeModel> paperCodePrintNameSorting = (obj1, obj2) -> obj1.getPaperCode()
				!= null && obj2.getPaperCode() == null ? 1
						: obj1.getPaperCode() == null && obj2.getPaperCode() != null ? -1
								: obj1.getPaperCode() != null && obj2.getPaperCode() != null
										? obj1.getPaperCode().compareTo(obj2.getPaperCode())
										: 0;

		// The stream builds a new sorted list and leaves the input list in its original order.
		List<MarksheetStudentLevelThreeModel> sortPlanList = list.stream()
				.sorted(periodWiseSorting.thenComparing(paperCodePrintNameSorting)).collect(Collectors.toList());
		completeReturn.setMarksheetStudentLevelThreeModels(sortPlanList);
	}
}
