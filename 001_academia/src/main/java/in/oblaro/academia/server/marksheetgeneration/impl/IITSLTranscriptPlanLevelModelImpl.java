/*
 * Builds the transcript data for the IITSL_TRANSCRIPT template from one student's marksheet model.
 * generalSetup copies the identity fields and turns the summed past-period marks into a
 * percentage, which picks a degree-classification remark. academicHierarchyIteration matches
 * course rows against evaluation-plan objects and hands each match to courseLevelParsing. That
 * method shares mutable maps that gather earned credits, per-year credit sums, attempt counts and
 * per-year status. transcriptSetup then groups the sorted rows by period sequence, so it depends
 * on academicHierarchyIteration having already stored those rows on the result.
 */
package in.oblaro.academia.server.marksheetgeneration.impl;

import com.google.common.util.concurrent.AtomicDouble;

import in.oblaro.academia.common.model.CourseMarksheetModel;
import in.oblaro.academia.common.model.StudentMarksheetModel;
import in.oblaro.academia.server.dao.AdmissionDAO;
import in.oblaro.academia.server.dao.BatchDAO;
import in.oblaro.academia.server.dao.CourseVariantDAO;
import in.oblaro.academia.server.dao.DegreeClassificationBatchMappingDAO;
import in.oblaro.academia.server.dao.ProgramBatchCourseParamameterDAO;
import in.oblaro.academia.server.dao.ProgramBatchPeriodConfigurationDAO;
import in.oblaro.academia.server.entity.Admission;
import in.oblaro.academia.server.entity.ProgramBatchCourseParam;
import in.oblaro.academia.server.entity.ProgramBatchPeriodConfiguration;
import in.oblaro.academia.server.marksheetgeneration.CollegeTranscriptJobDetailsAbstractModel;
import in.oblaro.academia.server.model.DegreeClassificationModel;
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
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.stream.Collectors;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Service;

@Service
public class IITSLTranscriptPlanLevelModelImpl extends CollegeTranscriptJobDetailsAbstractModel {

	@Autowired
	@Lazy
	private AdmissionDAO admissionDAO;

	@Autowired
	@Lazy
	private DegreeClassificationBatchMappingDAO degreeClassificationBatchMappingDAO;

	@Autowired
	@Lazy
	private ProgramBatchPeriodConfigurationDAO programBatchPeriodConfigurationDAO;

	@Autowired
	@Lazy
	private BatchDAO batchDAO;

	@Autowired
	@Lazy
	private CourseVariantDAO courseVariantDAO;
	
	@Autowired
	@Lazy
	private ProgramBatchCourseParamameterDAO programBatchCourseParamameterDAO;

	IITSLTranscriptPlanLevelModelImpl() {
	}

	@Override
	public void generalSetup(MarksheetForOtherAndAcademicBothListModel completeReturn,
			StudentMarksheetModel studentMarksheetModel) {
		// The admission is loaded only to read the person's birth date; every other copied field
		// comes from the marksheet model itself.
		Admission admission = admissionDAO.findAlldetailsOfPerson(studentMarksheetModel.getAdmissionId());
		ProgramBatchPeriodConfiguration periodConfiguration = programBatchPeriodConfigurationDAO
				.findById(studentMarksheetModel.getPeriodId());
		if (studentMarksheetModel.getStudentName() != null) {
			completeReturn.setName(studentMarksheetModel.getStudentName());
		}
		// The birth date is copied only when both the person and the date are present, so a
		// missing one leaves the result's field as it was.
		if (admission.getStudent().getPerson() != null && admission.getStudent().getPerson().getBirthDate() != null) {
			completeReturn.setBirthDate(admission.getStudent().getPerson().getBirthDate());
		}
		if (studentMarksheetModel.getAdmissionCode() != null) {
			completeReturn.setAadharNumber(studentMarksheetModel.getAdmissionCode());
		}
		if (studentMarksheetModel.getStudentCode() != null) {
			completeReturn.setAgeInString(studentMarksheetModel.getStudentCode());
		}
		if (studentMarksheetModel.getProgramName() != null) {
			completeReturn.setProgram(studentMarksheetModel.getProgramName());
		}
		completeReturn.setPublishDate(studentMarksheetModel.getPublishDate());
		// AtomicDouble lets the lambda below add to the totals, since a captured local double
		// could not be reassigned inside it.
		AtomicDouble obtainedMarks = new AtomicDouble(0.0);
		AtomicDouble marksObtainedFrom = new AtomicDouble(0.0);
		studentMarksheetModel.getPastPeriodData().forEach(pastPeriodData -> {
			obtainedMarks.addAndGet(pastPeriodData.getObtainedMarks());
			// Each maximum is cut to a whole number by longValue before being added, so a maximum
			// of 99.5 counts as 99.
			marksObtainedFrom.addAndGet(pastPeriodData.getMarksObtainedFrom().longValue());
		});
		double percentage = 0.0;
		// A zero total maximum, including an empty past-period list, leaves the percentage at 0.0
		// rather than dividing by zero; for example, 450 obtained out of 600 gives 75.0.
		if (marksObtainedFrom.get() != 0.0) {
			percentage = (obtainedMarks.get() / marksObtainedFrom.get()) * 100;
		}
		List<DegreeClassificationModel> degreeClassificationMappingModelList = degreeClassificationBatchMappingDAO
				.findByBatchId(studentMarksheetModel.getBatchId());
		for (DegreeClassificationModel model : degreeClassificationMappingModelList) {

			double rangeFrom = model.getCGPAOrPercentageRangeFrom();
			double rangeTo = model.getCGPAOrPercentageRangeTo();
			// Both range bounds are inclusive and the first mapping that contains the percentage
			// wins; if none contains it, no remark is set.
			if (percentage >= rangeFrom && percentage <= rangeTo) {
				completeReturn.setProgramRemark(model.getRemarks());
				break;
			}
		}
		// The program group is taken from the period's batch program category only when the period
		// was found and has a category.
		if (periodConfiguration != null && periodConfiguration.getBatch().getProgram().getProgramCategory() != null) {
			completeReturn
					.setProgramGroup(periodConfiguration.getBatch().getProgram().getProgramCategory().getCategoryName());
		}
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
		Map<Integer, StudentMarksheetModel.PastPeriodData> periodSet = new HashMap<>(0);
		Map<Long, Integer> courseAttemptCount = new HashMap<>();
		Map<String, Float> periodAndOfferedCreditSum = new HashMap<>();
		// Distinct variant ids let the DAO return, in a single lookup, the subset that are
		// transfer-credit courses; courseLevelParsing then checks each row against that list.
		List<Long> courseVariantIds = studentMarksheetModel.getCourseMarksheetModels().stream()
				.map(CourseMarksheetModel::getCourseVariantId).distinct().collect(Collectors.toList());
		// Keyed by the admission id as a string, this map holds the running total of credits
		// earned from passed courses.
		Map<String, Float> modelMap = new HashMap<>(studentMarksheetModel.getCourseMarksheetModels().size());
		for (StudentMarksheetModel.PastPeriodData pastPeriodData : studentMarksheetModel.getPastPeriodData()) {
			// Indexing past periods by program period sequence lets courseLevelParsing attach
			// year, term and period id to each course row.
			periodSet.put(pastPeriodData.getProgramPeriodSeq(), pastPeriodData);
		}

		List<Long> transferCreditCVIds = courseVariantDAO.findCourseVariantIdForTransferCredit(courseVariantIds);
		boolean isPass = true;
		int level = 0;
		Map<String,String> levelCompleted = new LinkedHashMap<>(0);
		for (CourseMarksheetModel courseMarksheetData : studentMarksheetModel.getCourseMarksheetModels()) {
			for (Object object : objects) {
				if (object instanceof CourseMarksheetModel) {
					CourseMarksheetModel evaluationPlanMarksheetData = (CourseMarksheetModel) object;
					// A course row matches only when both evaluation-plan ids are non-null and
					// equal and the course variant ids are equal. Every matching object triggers
					// one call, so two matching objects for the same course give two rows.
					if (courseMarksheetData.getEvaluationPlanId() != null
							&& evaluationPlanMarksheetData.getEvaluationPlanId() != null && courseMarksheetData
									.getEvaluationPlanId().equals(evaluationPlanMarksheetData.getEvaluationPlanId())) {
						if (courseMarksheetData.getCourseVariantId()
								.equals(evaluationPlanMarksheetData.getCourseVariantId())) {
							courseLevelParsing(sortPlanList, modelMap, periodSet, courseMarksheetData,
									studentMarksheetModel, whetherCourseRepetition, courseAttemptCount,
									transferCreditCVIds, periodAndOfferedCreditSum,levelCompleted);
						}
					}
				}
			}
		}
		// The last period year reached before the first failed one becomes the AL owner
		for(Map.Entry<String,String> entry:levelCompleted.entrySet()) {
			// Status comparison ignores case, and a year whose first course already failed means
			// setAlOwner is never called. For example, years A pass, B fail, C pass give owner A.
			if(entry.getValue().equalsIgnoreCase("Fail")) {
				break;
			}
			completeReturn.setAlOwner(entry.getKey());
		}
		NameValueModel programBatchMinCredit = batchDAO.getProgramMinCredit(studentMarksheetModel.getBatchId());
		// The admission's earned-credit total is compared with the batch's minimum credits to set
		// the pass flag.
		setValueForTranscript(studentMarksheetModel, programBatchMinCredit.getMinBatchCredits(), modelMap,
				completeReturn);
		// Null entries are dropped before sorting, since the comparators call getters on every
		// element.
		sortPlanList.removeAll(Collections.singleton(null));
		completeReturn.setMarksheetStudentLevelThreeModels(sortPlanList);
		completeReturn.setTypeCounter(level);
		completeReturn.setPeriodAndOfferedCreditSum(periodAndOfferedCreditSum);
		List<String> keyValuePairList = new ArrayList<>();

		for (Map.Entry<String, Float> entry : periodAndOfferedCreditSum.entrySet()) {
			// A null or empty year key prints as an empty label, and credits are cut to whole
			// numbers, so 22.5 credits in year 2019 becomes "2019: 22". HashMap iteration gives no
			// fixed order for these strings.
			String key = StringUtils.isNotEmpty(entry.getKey()) ? entry.getKey() : "";
			keyValuePairList.add(key + ": " + entry.getValue().intValue());
		}
		completeReturn.setPeriodAndOfferedList(keyValuePairList);
		sortListByCourseSeq(completeReturn.getMarksheetStudentLevelThreeModels(), completeReturn);

	}

	/**
	 * Builds one transcript row for a course record and updates the shared maps that
	 * academicHierarchyIteration later reads.
	 */
	private void courseLevelParsing(List<MarksheetStudentLevelThreeModel> sortPlanList, Map<String, Float> modelMap,
			Map<Integer, StudentMarksheetModel.PastPeriodData> periodSet, CourseMarksheetModel courseMarksheetData,
			StudentMarksheetModel studentMarksheetModel, Map<String, Boolean> whetherCourseRepetition,
			Map<Long, Integer> courseAttemptCount, List<Long> transferCreditCVIds,
			Map<String, Float> periodAndOfferedCreditSum,Map<String,String> levelCompleted) {
		MarksheetStudentLevelThreeModel marksheetStudentLevelThreeModel = new MarksheetStudentLevelThreeModel();
		// The course's own period id is a fallback and is replaced below when the period sequence
		// matches a past period.
		marksheetStudentLevelThreeModel.setPeriodId(courseMarksheetData.getPeriodId());
		marksheetStudentLevelThreeModel.setProgramPeriodSeq(courseMarksheetData.getProgramPeriodSeq());
		StudentMarksheetModel.PastPeriodData periodData = periodSet.get(courseMarksheetData.getProgramPeriodSeq());
		if (periodData != null) {
			marksheetStudentLevelThreeModel.setPeriodId(periodData.getPeriodId());
			marksheetStudentLevelThreeModel.setPeriodYear(periodData.getPeriodYear());
			marksheetStudentLevelThreeModel.setAcademicTerm(periodData.getAcademicTerm());
			// Once a year holds FAIL in any case it stays FAIL; otherwise each later row for that
			// year overwrites its status. For example, Pass, Fail, Pass for one year ends as Fail.
			if (levelCompleted.containsKey(periodData.getPeriodYear())) {
				if (!levelCompleted.get(periodData.getPeriodYear()).equalsIgnoreCase("FAIL")) {
					levelCompleted.put(periodData.getPeriodYear(), courseMarksheetData.getStatus());
				}
			} else {
				levelCompleted.put(periodData.getPeriodYear(), courseMarksheetData.getStatus());
			}

		}

		// The parent course's print code and name take priority over the course's own, so child
		// courses print under the parent.
		if (courseMarksheetData.getParentCourseCodePrintName() != null) {
			marksheetStudentLevelThreeModel.setPaperCode(courseMarksheetData.getParentCourseCodePrintName());
		} else {
			marksheetStudentLevelThreeModel.setPaperCode(courseMarksheetData.getPaperCodePrintName());

		}
		// The print name copies the chosen paper code and is the second sort key in
		// sortListByCourseSeq.
		marksheetStudentLevelThreeModel.setPaperCodePrintName(marksheetStudentLevelThreeModel.getPaperCode());

		

        if (courseMarksheetData.getParentCourseName() != null) {
            marksheetStudentLevelThreeModel.setPaperName(courseMarksheetData.getParentCourseName());
        } else {
            marksheetStudentLevelThreeModel.setPaperName(courseMarksheetData.getCourseName());
        }
		if (courseMarksheetData.getGrade() != null) {
			marksheetStudentLevelThreeModel.setGrade(courseMarksheetData.getGrade());
		}
		ProgramBatchCourseParam programBatchCourseParam = new ProgramBatchCourseParam();
		// Offered credits are looked up only when both the period id and the course variant id are
		// known; otherwise the newly constructed param is used.
		if(periodData != null && periodData.getPeriodId()!=null && courseMarksheetData.getCourseVariantId()!=null)
		{
			programBatchCourseParam = programBatchCourseParamameterDAO
			.findOfferedCreditByPeriodAndCVId(periodData.getPeriodId(), courseMarksheetData.getCourseVariantId());
		}
		
		if(courseMarksheetData.getStatus().equalsIgnoreCase("pass") ) {
			if(programBatchCourseParam.getCourseCredits() != null) {
				// A passed course with known credits adds those credits to the row, to the
				// admission's total and to its year's sum. For example, courses of 4 and 3 credits
				// passed in one year give that year 7.
				marksheetStudentLevelThreeModel.setObtainedCredits(programBatchCourseParam.getCourseCredits());
				modelMap.merge(String.valueOf(studentMarksheetModel.getAdmissionId()),
						programBatchCourseParam.getCourseCredits(), Float::sum);
				if (periodAndOfferedCreditSum.containsKey(periodData.getPeriodYear())) {
					Float offeredCreditSum = periodAndOfferedCreditSum.get(periodData.getPeriodYear())
							+ programBatchCourseParam.getCourseCredits();
					periodAndOfferedCreditSum.put(periodData.getPeriodYear(), offeredCreditSum);
				} else {
					periodAndOfferedCreditSum.put(periodData.getPeriodYear(),
							programBatchCourseParam.getCourseCredits());
					
				}
				}
		} else {
			// A course not passed earns zero credits, but its year is still added with 0 so the
			// year appears in the credit list.
			marksheetStudentLevelThreeModel.setObtainedCredits(0.0F);
			if (periodData != null && !periodAndOfferedCreditSum.containsKey(periodData.getPeriodYear())) {
				periodAndOfferedCreditSum.put(periodData.getPeriodYear(), 0.0F);
				
			}
		}

		marksheetStudentLevelThreeModel.setEffectiveMarks(courseMarksheetData.getObtainedMarks());
		marksheetStudentLevelThreeModel.setStatus(courseMarksheetData.getStatus());

		// The counter numbers a course's rows in processing order, so the third row seen for one
		// course id gets counter 3.
		if (courseAttemptCount.containsKey(courseMarksheetData.getCourseId())) {
			courseAttemptCount.replace(courseMarksheetData.getCourseId(),
					courseAttemptCount.get(courseMarksheetData.getCourseId()) + 1);
			marksheetStudentLevelThreeModel.setCounter(courseAttemptCount.get(courseMarksheetData.getCourseId()));
		} else {
			courseAttemptCount.put(courseMarksheetData.getCourseId(), 1);
			marksheetStudentLevelThreeModel.setCounter(1);
		}
		if (courseMarksheetData.getAbsentDashStatus() == null) {
			// A missing absent/dash status is shown as PRESENT.
			marksheetStudentLevelThreeModel.setPlanAbsentDashStatus("PRESENT");
		} else {
			marksheetStudentLevelThreeModel.setPlanAbsentDashStatus(courseMarksheetData.getAbsentDashStatus());
		}
		marksheetStudentLevelThreeModel.setWhetherSpecialGrade(courseMarksheetData.isWhetherSpecialGrade());

		// A null transfer-credit list marks every row as a non-transfer course.
		if (transferCreditCVIds != null && transferCreditCVIds.contains(courseMarksheetData.getCourseVariantId())) {
			marksheetStudentLevelThreeModel.setWhetherTransferCreditCourse(true);
		} else {
			marksheetStudentLevelThreeModel.setWhetherTransferCreditCourse(false);
		}
		sortPlanList.add(marksheetStudentLevelThreeModel);
	}

	@Override
	public void transcriptSetup(TreeMap<Integer, List<MarksheetStudentLevelThreeModel>> periodWiseRecord,
			MarksheetForOtherAndAcademicBothListModel completeReturn) {
		// Rows are grouped into the caller's TreeMap, so groups iterate in ascending period
		// sequence. Within a group rows keep the already sorted order, and rows without a sequence
		// are left out.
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
	}

	@Override
	public Boolean isResponsibleFor(String templateCode) {
		// The match is exact and case-sensitive, and a null template code returns false.
		return "IITSL_TRANSCRIPT".equals(templateCode);
	}

	private void setValueForTranscript(StudentMarksheetModel studentMarksheetModel, Float minProgramCredit,
			Map<String, Float> modelMap, MarksheetForOtherAndAcademicBothListModel completeReturn) {
		// The pass flag is set only when at least one passed course added credits and a minimum
		// exists. For example, 120 earned against a minimum of 118 sets true; otherwise the flag
		// keeps its previous value.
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
		// Rows with a null period sequence sort before all others, and two nulls compare equal.
		Comparator<MarksheetStudentLevelThreeModel> periodWiseSorting = (obj1, obj2) -> (obj1.getProgramPeriodSeq() != null
				&& obj2.getProgramPeriodSeq() == null) ? 1
						: (obj1.getProgramPeriodSeq() == null && obj2.getProgramPeriodSeq() != null) ? -1
								: (obj1.getProgramPeriodSeq() != null && obj2.getProgramPeriodSeq() != null)
										? obj1.getProgramPeriodSeq().compareTo(obj2.getProgramPeriodSeq()) : 0;

		// Within one period, rows are ordered by paper print name, with null names first.
		Comparator<MarksheetStudentLevelThreeModel> paperCodePrintNameSorting = (obj1, obj2) -> (obj1.getPaperCodePrintName() != null
				&& obj2.getPaperCodePrintName() == null) ? 1
						: (obj1.getPaperCodePrintName() == null && obj2.getPaperCodePrintName() != null) ? -1
								: (obj1.getPaperCodePrintName() != null && obj2.getPaperCodePrintName() != null)
										? obj1.getPaperCodePrintName()
												.compareTo(obj2.getPaperCodePrintName())
										: 0;

		// The sorted result is a new list that replaces the one stored on the result; the input
		// list is left unchanged.
		List<MarksheetStudentLevelThreeModel> sortPlanList = list.stream()
				.sorted(periodWiseSorting.thenComparing(paperCodePrintNameSorting)).collect(Collectors.toList());
		completeReturn.setMarksheetStudentLevelThreeModels(sortPlanList);

	}

	/**
	 * Counts how often each course id has been seen, starting at 1 on the first sighting and
	 * adding one on each later one.
	 */
	private void getAttemptCount(Map<Long, Integer> attemptCounterMap, CourseMarksheetModel courseMarksheetData) {
		Integer count;
		if (attemptCounterMap.containsKey(courseMarksheetData.getCourseId())) {
			count = attemptCounterMap.get(courseMarksheetData.getCourseId());
			attemptCounterMap.put(courseMarksheetData.getCourseId(), ++count);
		} else
			attemptCounterMap.put(courseMarksheetData.getCourseId(), 1);
	}

}
