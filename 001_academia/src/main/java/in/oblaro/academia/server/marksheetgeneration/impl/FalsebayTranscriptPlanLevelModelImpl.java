/*
 * Builds transcript data for the FBC_TRANSCRIPT template. generalSetup copies the student header
 * fields from a StudentMarksheetModel into the result, and adds the year of completion, current
 * address and birth date from the Admission entity. academicHierarchyIteration keeps each of the
 * student's course records whose evaluation plan and course variant match a CourseMarksheetModel
 * among the supplied objects. courseLevelParsing turns each match into a row, merging period
 * figures from the student's past-period data keyed by program period sequence. The rows are
 * sorted, given per-period obtained-credit totals from addCreditSum, grouped by program under head
 * rows and stored on the result.
 */
package in.oblaro.academia.server.marksheetgeneration.impl;

import in.oblaro.academia.common.model.CourseMarksheetModel;
import in.oblaro.academia.common.model.StudentMarksheetModel;
import in.oblaro.academia.server.dao.AdmissionDAO;
import in.oblaro.academia.server.entity.Admission;
import in.oblaro.academia.server.entity.PersonAddress;
import in.oblaro.academia.server.marksheetgeneration.CollegeTranscriptJobDetailsAbstractModel;
import in.oblaro.academia.server.model.ExamStudentAverageModel;
import in.oblaro.academia.server.model.MarksheetForOtherAndAcademicBothListModel;
import in.oblaro.academia.server.model.MarksheetJobDetailsModel;
import in.oblaro.academia.server.model.MarksheetStudentLevelThreeModel;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.model.RevisedGradeModel;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.stream.Collectors;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Service;

@Service
public class FalsebayTranscriptPlanLevelModelImpl extends CollegeTranscriptJobDetailsAbstractModel {

	@Autowired
	@Lazy
	private AdmissionDAO admissionDAO;

	/**
	 * Package-private no-argument constructor; Spring creates the service through it and fills
	 * admissionDAO by field injection afterwards.
	 */
	FalsebayTranscriptPlanLevelModelImpl() {
	}

	/**
	 * Fills the result header mostly from the student model. Enrollment number and student code
	 * both take the student code, and nationality takes the national ID.
	 */
	@Override
	public void generalSetup(MarksheetForOtherAndAcademicBothListModel completeReturn,
			StudentMarksheetModel studentMarksheetModel) {

		// The admission fetched by admission ID supplies the batch till-date, the addresses and
		// the birth date below.
		Admission admission = this.admissionDAO.findAlldetailsOfPerson(studentMarksheetModel.getAdmissionId());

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
		// Year of completion is the batch till-date as stored, not a year derived from it.
		completeReturn.setYearOfCompletion(admission.getBatch().getTillDate());
		completeReturn.setNationality(studentMarksheetModel.getNationalID());
		completeReturn.setPublishDate(studentMarksheetModel.getPublishDate());
		// Each address whose type name equals CURRENT, ignoring case, overwrites studentAddress.
		// With several current addresses the last one in iteration order wins; with none, the
		// field keeps its earlier value.
		for (PersonAddress personAdd : admission.getStudent().getPerson().getPersonAddresses()) {
			if (personAdd.getAddress() != null && personAdd.getAddress().getAddressType().getAddressTypeName()
					.equalsIgnoreCase("CURRENT")) {
				completeReturn.setStudentAddress(personAdd.getAddress().getAddressText());
			}
		}
		// Birth date is copied only when present; otherwise any value already on the result stays.
		if (admission.getStudent().getPerson() != null && admission.getStudent().getPerson().getBirthDate() != null) {
			completeReturn.setBirthDate(admission.getStudent().getPerson().getBirthDate());
		}
	}

	@Override
	public Boolean isResponsibleFor(String templateCode) {
		// Calling equals on the literal makes a null template code return false instead of
		// throwing.
		return "FBC_TRANSCRIPT".equals(templateCode);
	}

	/**
	 * Builds the course rows for the matched evaluation plans and hangs them under one head row
	 * per program.
	 */
	@Override
	public void academicHierarchyIteration(MarksheetForOtherAndAcademicBothListModel completeReturn,
			MarksheetJobDetailsModel marksheetJobDetailsModel, Map<String, RevisedGradeModel> revisedGradeData,
			Map<String, String> genericRemarkMap, Map<String, ExamStudentAverageModel> studentAverageMap,
			Map<String, ExamStudentAverageModel> examCourseAverageMap,
			Map<Long, NameValueModel> succedingPrograms, Map<String, Boolean> whetherEquivalentEventInCourseMap,
			Map<String, Boolean> whetherCourseRepetition, StudentMarksheetModel studentMarksheetModel,
			List<Object> objects, Set<Object> notAvailableLevelInMarksheet) {
		List<MarksheetStudentLevelThreeModel> newList = new ArrayList<>();
		List<MarksheetStudentLevelThreeModel> newList1 = new ArrayList<>();
		// Past periods keyed by program period sequence; when two share a sequence, the later one
		// in the list replaces the earlier.
		Map<Integer, StudentMarksheetModel.PastPeriodData> periodSet = new HashMap<>();
		for (StudentMarksheetModel.PastPeriodData pastPeriodData : studentMarksheetModel.getPastPeriodData()) {
			periodSet.put(pastPeriodData.getProgramPeriodSeq(), pastPeriodData);
		}
		// Per program period sequence, the total obtained credits of every parsed course row,
		// filled by addCreditSum.
		Map<Integer, Float> creditSumMap = new HashMap<>();
		// A course is parsed once for each matching CourseMarksheetModel in objects, so a course
		// matching two entries yields two rows and its credits are counted twice. Objects of other
		// types are ignored.
		for (CourseMarksheetModel courseMarksheetData : studentMarksheetModel.getCourseMarksheetModels()) {
			for (Object object : objects) {
				if (object instanceof CourseMarksheetModel) {
					CourseMarksheetModel evaluationPlanMarksheetData = (CourseMarksheetModel) object;
					// A match needs both evaluation plan IDs non-null and equal, plus equal course
					// variant IDs.
					if (courseMarksheetData.getEvaluationPlanId() != null
							&& evaluationPlanMarksheetData.getEvaluationPlanId() != null
							&& courseMarksheetData.getEvaluationPlanId()
									.equals(evaluationPlanMarksheetData.getEvaluationPlanId())
							&& courseMarksheetData.getCourseVariantId()
									.equals(evaluationPlanMarksheetData.getCourseVariantId())) {
						courseLevelParsing(newList, periodSet, courseMarksheetData, creditSumMap);
					}
				}
			}
		}
		// Stream sorts are stable, so the last sort sets the main order. Rows are ordered by
		// trimmed paper code print name (nulls last), then by program period sequence, then by
		// period rank (nulls last). For example, ' B1' in sequence 1 and 'A2' in sequence 2 give
		// A2 first.
		newList = newList.stream()
				.sorted(Comparator.comparing(MarksheetStudentLevelThreeModel::getPeriodRank,
						Comparator.nullsLast(Comparator.naturalOrder())))
				.sorted(Comparator.comparing(MarksheetStudentLevelThreeModel::getProgramPeriodSeq))
				.sorted(Comparator.comparing(MarksheetStudentLevelThreeModel::getPaperCodePrintName,
						Comparator.nullsLast(Comparator.comparing(String::trim))))
				.collect(Collectors.toList());
		// Overwrites the credit sum copied from past-period data with the obtained-credit total of
		// the parsed rows in the same sequence. Rows with 3, 4 and 2.5 credits in sequence 1 each
		// get 9.5.
		newList.forEach(x -> x.setPeriodCreditSum(creditSumMap.get(x.getProgramPeriodSeq())));

		// groupingBy rejects a null key, so every row needs a program name; each group keeps the
		// sorted order above.
		Map<String, List<MarksheetStudentLevelThreeModel>> byProgram = newList.stream()
				.collect(Collectors.groupingBy(MarksheetStudentLevelThreeModel::getProgram));
		// The first row of each group becomes the head and carries the whole group, itself
		// included, as its children. Heads are collected in the map's unspecified key order, hence
		// the sort below.
		byProgram.keySet().forEach(x -> {
			MarksheetStudentLevelThreeModel model = byProgram.get(x).get(0);
			model.setMarksheetStudentLevelThreeModels(byProgram.get(x));
			newList1.add(model);
		});
		// The stable sorts leave heads ordered by period rank (nulls last), with ties broken by
		// program name (nulls last). Period rank is the course's program sequence, set in
		// courseLevelParsing.
		List<MarksheetStudentLevelThreeModel> finalList = newList1.stream().sorted(
				(first, second) -> Comparator.nullsLast(String::compareTo).compare(first.getProgram(), second.getProgram()))
				.sorted((first, second) -> Comparator.nullsLast(Integer::compareTo).compare(first.getPeriodRank(),
						second.getPeriodRank()))
				.collect(Collectors.toList());

		completeReturn.setMarksheetStudentLevelThreeModels(finalList);
		completeReturn.setAdditionalParameterList(studentMarksheetModel.getAdditionalParameterList());

	}

	/**
	 * Builds one transcript row for a matched course and appends it to newList. Period fields come
	 * from periodSet when the course's program period sequence is found there; course fields are
	 * set afterwards. As a result, period name and period rank end up from the course record,
	 * while period ID keeps the past-period value when one was found.
	 */
	private static void courseLevelParsing(List<MarksheetStudentLevelThreeModel> newList,
			Map<Integer, StudentMarksheetModel.PastPeriodData> periodSet, CourseMarksheetModel courseMarksheetData,
			Map<Integer, Float> creditSumMap) {
		MarksheetStudentLevelThreeModel marksheetStudentLevelThreeModel = new MarksheetStudentLevelThreeModel();
		marksheetStudentLevelThreeModel.setPeriodId(courseMarksheetData.getPeriodId());
		marksheetStudentLevelThreeModel.setSubjectType(courseMarksheetData.getSubjectType());
		// Without past-period data the row gets no SGPA, accumulated figures or average, and its
		// period ID stays the course's own.
		StudentMarksheetModel.PastPeriodData periodData = periodSet.get(courseMarksheetData.getProgramPeriodSeq());
		if (periodData != null) {
			marksheetStudentLevelThreeModel.setPeriodId(periodData.getPeriodId());
			marksheetStudentLevelThreeModel.setProgramPeriodSeq(periodData.getProgramPeriodSeq());
			marksheetStudentLevelThreeModel.setProgramPeriodStart(periodData.getProgramPeriodStart());
			marksheetStudentLevelThreeModel.setProgramPeriodEnd(periodData.getProgramPeriodEnd());
			marksheetStudentLevelThreeModel.setPeriodSectionRank(periodData.getSectionRank());
			marksheetStudentLevelThreeModel.setPeriodRank(periodData.getPeriodRank());
			marksheetStudentLevelThreeModel.setSgpa(periodData.getSgpa());
			marksheetStudentLevelThreeModel.setPeriodCreditSum(periodData.getCreditSum());
			marksheetStudentLevelThreeModel
					.setPeriodCreditGradePointSum(periodData.getCreditGradePointSum());
			marksheetStudentLevelThreeModel.setPeriodMarksObtained(periodData.getObtainedMarks());
			marksheetStudentLevelThreeModel.setPeriodStatus(periodData.getStatus());
			marksheetStudentLevelThreeModel.setPeriodStage(periodData.getStage());
			marksheetStudentLevelThreeModel.setPeriodMarksObtainedFrom(periodData.getMarksObtainedFrom());
			marksheetStudentLevelThreeModel.setPeriodName(periodData.getPeriodName());
			marksheetStudentLevelThreeModel.setPeriodCourseCreditSum(periodData.getCourseCreditSum());
			marksheetStudentLevelThreeModel
					.setPeriodCourseCreditGradePointSum(periodData.getCourseCreditGradePointSum());
			marksheetStudentLevelThreeModel.setPeriodAbsentDashStatus(periodData.getAbsentDashStatus());

			marksheetStudentLevelThreeModel
					.setPeriodObtainedGradePointSum(periodData.getCourseCreditGradePointSum());
			marksheetStudentLevelThreeModel.setPeriodObtainedCreditSum(periodData.getObtainedCreditSum());

			marksheetStudentLevelThreeModel.setAccumulatedCreditSum(periodData.getAccumulatedCreditSum());
			marksheetStudentLevelThreeModel.setAccumulatedCGPA(periodData.getAccumulatedCGPA());
			marksheetStudentLevelThreeModel
					.setAccumulatedPeriodObtainedCreditSum(periodData.getAccumulatedPeriodObtainedCreditSum());
			marksheetStudentLevelThreeModel
					.setAccumulatedPeriodObtainedGradePointSum(periodData.getAccumulatedCreditGradePointSum());
			marksheetStudentLevelThreeModel.setAcademicTerm(periodData.getAcademicTerm());
			// Percentage of obtained over out-of marks for the period. A null value or failing
			// arithmetic is only logged and leaves typeGradeAverage unset, so the row is still
			// added.
			try {
				Double average = (marksheetStudentLevelThreeModel.getPeriodMarksObtained()
						/ (marksheetStudentLevelThreeModel.getPeriodMarksObtainedFrom().longValue()) * 100.0);
				marksheetStudentLevelThreeModel.setTypeGradeAverage(average);
				JOB_LOGGER.info("Average Calculation for sem::{} is::{}", courseMarksheetData.getPeriodId(), average);
			} catch (Exception e) {
				JOB_LOGGER.info("Exception during calculation:: {}", e.getMessage());
			}
		}

		// Credits are summed for every parsed course, whether or not past-period data was found.
		addCreditSum(courseMarksheetData, creditSumMap);
		marksheetStudentLevelThreeModel.setPeriodName(courseMarksheetData.getPeriodName());
		marksheetStudentLevelThreeModel.setCourseId(courseMarksheetData.getCourseId());
		marksheetStudentLevelThreeModel.setPaperCode(courseMarksheetData.getCourseCode());
		marksheetStudentLevelThreeModel.setPaperCodePrintName(courseMarksheetData.getPaperCodePrintName());
		marksheetStudentLevelThreeModel.setPaperName(courseMarksheetData.getCourseName());
		marksheetStudentLevelThreeModel.setEvalutionPlanId(courseMarksheetData.getEvaluationPlanId());
		marksheetStudentLevelThreeModel.setInTakeYear(courseMarksheetData.getInTakeYear());
		marksheetStudentLevelThreeModel.setBatchName(courseMarksheetData.getBatchName());
		marksheetStudentLevelThreeModel.setProgram(courseMarksheetData.getProgramName());
		// Replaces the period rank taken from past-period data, so the later period-rank sorts
		// order by the course's program sequence.
		marksheetStudentLevelThreeModel.setPeriodRank(courseMarksheetData.getProgramSeq());
		marksheetStudentLevelThreeModel.setProgramPeriodSeq(courseMarksheetData.getProgramPeriodSeq());
		marksheetStudentLevelThreeModel.setPlanRemark(courseMarksheetData.getRemark());
		// A missing absent/dash status defaults to PRESENT.
		if (courseMarksheetData.getAbsentDashStatus() == null) {
			marksheetStudentLevelThreeModel.setPlanAbsentDashStatus("PRESENT");
		} else {
			marksheetStudentLevelThreeModel.setPlanAbsentDashStatus(courseMarksheetData.getAbsentDashStatus());
		}
		marksheetStudentLevelThreeModel.setMarkOrGrade(courseMarksheetData.getMarksOrGrade());
		// Credits and obtained credits both take the obtained value; the offered credits are kept
		// separately.
		marksheetStudentLevelThreeModel.setCredits(courseMarksheetData.getObtainedCredits());
		marksheetStudentLevelThreeModel.setCreditsOffered(courseMarksheetData.getCreditsOffered());
		marksheetStudentLevelThreeModel.setObtainedCredits(courseMarksheetData.getObtainedCredits());
		marksheetStudentLevelThreeModel.setGrade(courseMarksheetData.getGrade());
		marksheetStudentLevelThreeModel.setGradePointObtained(courseMarksheetData.getGradePoint());
		marksheetStudentLevelThreeModel.setMinMarksOrGrade(courseMarksheetData.getMinMarksOrGrade());
		marksheetStudentLevelThreeModel.setMaxMarksOrGrade(courseMarksheetData.getMaxMarksOrGrade());
		marksheetStudentLevelThreeModel.setEffectiveMarks(courseMarksheetData.getEffectiveMarks());
		marksheetStudentLevelThreeModel.setCourseExamStatus(courseMarksheetData.getStatus());
		marksheetStudentLevelThreeModel.setCourseVariantId(courseMarksheetData.getCourseVariantId());
		newList.add(marksheetStudentLevelThreeModel);
	}

	/**
	 * Accumulates obtained credits per program period sequence. The first course of a sequence
	 * stores its value, and later ones add to the running total.
	 */
	private static void addCreditSum(CourseMarksheetModel courseMarksheetData, Map<Integer, Float> creditSumMap) {
		if (creditSumMap.containsKey(courseMarksheetData.getProgramPeriodSeq())) {
			creditSumMap.put(courseMarksheetData.getProgramPeriodSeq(),
					creditSumMap.getOrDefault(courseMarksheetData.getProgramPeriodSeq(), 0F)
							+ courseMarksheetData.getObtainedCredits());
		} else {
			creditSumMap.put(courseMarksheetData.getProgramPeriodSeq(), courseMarksheetData.getObtainedCredits());
		}
	}

	/**
	 * Does nothing for this template; the period-wise records and the result are left untouched.
	 */
	@Override
	public void transcriptSetup(TreeMap<Integer, List<MarksheetStudentLevelThreeModel>> periodWiseRecord,
			MarksheetForOtherAndAcademicBothListModel completeReturn) {
	}
}
