/*
 * Builds one student's detailed academic statement of results for a single template code, filling
 * a shared result model that the abstract marksheet base passes in. generalSetup copies the
 * student's header fields and period data. academicHierarchyIteration then builds one row per
 * matched course. Before the row loop it first collects the matched course ids, then loads event
 * marks, NQF levels and mark moderations for the student in bulk. Each row is built from these
 * lookups and its event rows are attached. Rows are then sorted by paper code, and any provisional
 * or moderated row raises a flag on the whole statement.
 */
package in.oblaro.academia.server.marksheetgeneration.impl;

import in.oblaro.academia.common.model.CourseMarksheetModel;
import in.oblaro.academia.common.model.StudentMarksheetModel;
import in.oblaro.academia.server.dao.EvaluationPlanLevelOneRankDAO;
import in.oblaro.academia.server.dao.ExamEventDetailDAO;
import in.oblaro.academia.server.marksheetgeneration.CollegePlanLevelMarkSheetAbstractModel;
import in.oblaro.academia.server.model.EventLevelMarksheetModel;
import in.oblaro.academia.server.model.ExamStudentAverageModel;
import in.oblaro.academia.server.model.MarksheetForOtherAndAcademicBothListModel;
import in.oblaro.academia.server.model.MarksheetJobDetailsModel;
import in.oblaro.academia.server.model.MarksheetStudentLevelThreeModel;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.model.RevisedGradeModel;
import in.oblaro.academia.server.service.CourseService;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Service;

@Service 
public class BuzzPlanLevelToEventMarksheetModelImpl extends CollegePlanLevelMarkSheetAbstractModel {

	/**
	 * Supplies the period data for the header and the event-level mark rows; it is resolved lazily
	 * by Spring.
	 */
	@Lazy
	@Autowired
	private ExamEventDetailDAO examEventDetailDAO;

	/**
	 * Used only to look up the NQF level for each matched course.
	 */
	@Lazy
	@Autowired
	private CourseService courseService;
	
	/**
	 * Used only to load the student's mark moderations for the period.
	 */
	@Lazy
	@Autowired
	private  EvaluationPlanLevelOneRankDAO evaluationPlanLevelOneRankDAO;

	@Override
	public Boolean isResponsibleFor(String templateCode) {
		// The constant is compared first, so a null template code gives false and not an
		// exception.
		return "BUZZ_DETAILED_ACADEMIC_STATEMENT_OF_RESULTS".equals(templateCode);
	}

	@Override
	public void generalSetup(MarksheetForOtherAndAcademicBothListModel completeReturn,
			StudentMarksheetModel studentMarksheetModel) {
		// Falls back to the current time when the student has no publish date.
		completeReturn.setPublishDate(studentMarksheetModel.getPublishDate() != null ? studentMarksheetModel.getPublishDate() : new Date() );
		completeReturn.setFirstName(studentMarksheetModel.getStudentName());
		completeReturn.setStudentCode(studentMarksheetModel.getStudentCode());
		// The national id is copied only when present, so a value already on the result is not
		// overwritten with null.
		if(studentMarksheetModel.getNationalID() != null) {
			completeReturn.setAadharNumber(studentMarksheetModel.getNationalID());
		}
		completeReturn.setProgramPeriodStart(studentMarksheetModel.getProgramPeriodStart());
		completeReturn.setProgramPeriodEnd(studentMarksheetModel.getProgramPeriodEnd());
		completeReturn.setProgram(studentMarksheetModel.getProgramNameToBePrint());
		
		NameValueModel periodData = examEventDetailDAO.findPeriodData(studentMarksheetModel.getPeriodId());
		
		// The period record's value, float value and national id go into the height, weight and
		// program-rank slots of the result; with no record those slots are left as they were.
		if(periodData != null) {
			completeReturn.setHeight(periodData.getValue());
			completeReturn.setWeight(String.valueOf(periodData.getFloatValue()));
			completeReturn.setProgramRank(periodData.getNationalId());
		}
	}

	@Override
	public void academicHierarchyIteration(MarksheetForOtherAndAcademicBothListModel completeReturn,
			MarksheetJobDetailsModel marksheetJobDetailsModel, Map<String, RevisedGradeModel> revisedGradeData,
			Map<String, String> genericRemarkMap, Map<String, ExamStudentAverageModel> courseAverageStudent,
			Map<String, ExamStudentAverageModel> courseExamAverageStudent,
			Map<Long, NameValueModel> succedingProgramMapStudent,
			Map<String, Boolean> whetherEquivalentEventInCourseMapStudent,
			Map<String, Boolean> whetherCourseRepetitionStudent, StudentMarksheetModel studentMarksheetModel,
			List<Object> evaluationPlanMarksheetDataModelChild, Set<Object> evaluationPlanAbstractParentList) {

		List<MarksheetStudentLevelThreeModel> sortPlanList = new ArrayList<>();

		// The ids are gathered before the row loop so that the event, NQF and moderation lookups
		// run once per student, not once per course.
		List<Long> courseIds = getCourseIds(studentMarksheetModel, evaluationPlanMarksheetDataModelChild);
		
		Map<String, List<EventLevelMarksheetModel>> courseVariantWiseMap = getCourseVariantWiseMap(
				studentMarksheetModel, courseIds);
		
		Map<Long, String> courseNqfLevel = getCourseNqfLevel(courseIds);
		
		Map<String, Double> markModerationMap = getMarkModerationMap(studentMarksheetModel);

		// Every student course is tested against every plan child, and each matching pair adds a
		// row; if two plan children match the same course, that course appears twice.
		studentMarksheetModel.getCourseMarksheetModels().forEach(courseMarksheetData -> {
			evaluationPlanMarksheetDataModelChild.forEach(object -> {
				if (object instanceof CourseMarksheetModel) {
					// A failure on one pair is logged and stops the statement, so no course is
					// left off it.
					try {
						CourseMarksheetModel evaluationPlanMarksheetData = (CourseMarksheetModel) object;
						if (modelCheck(courseMarksheetData, evaluationPlanMarksheetData)) {
									courseLevelParsing(sortPlanList, courseMarksheetData, courseVariantWiseMap,
											studentMarksheetModel,courseNqfLevel,markModerationMap);
						}
					} catch (Exception e) {
						JOB_LOGGER.error(
								"[Buzz Detailed Academic Statement of Results] ERROR on getting Course list", e);
						throw new IllegalStateException(
								"[Buzz Detailed Academic Statement of Results] Course row could not be built", e);
					}
				}
			});
		});

		// One provisional row is enough to mark the whole statement.
		boolean isProvisionalCourse = sortPlanList.stream().anyMatch(model -> model.getWhetherProvisionalCourse());
		completeReturn.setWhetherPromotionalCourseProgram(isProvisionalCourse);
		
		boolean isWhetherCourseRepetition = sortPlanList.stream().anyMatch(model -> model.getWhetherCourseRepetition());
		// The per-row flag set from mark moderation becomes the statement's passed-with-moderation
		// flag.
		completeReturn.setWhetherPassedWithModeration(isWhetherCourseRepetition);

		sortPlanList.sort(Comparator.comparing(MarksheetStudentLevelThreeModel::getPaperCode));

		completeReturn.setMarksheetStudentLevelThreeModels(sortPlanList);

	}

	private Map<String, Double> getMarkModerationMap(StudentMarksheetModel studentMarksheetModel) {
		List<NameValueModel> typeMarksModerations = evaluationPlanLevelOneRankDAO.findAllMarksModeration(studentMarksheetModel.getPeriodId(), studentMarksheetModel.getAdmissionId());

		// Keys take the form "id-secondId", e.g. id 12 and secondId 7 give "12-7". The form must
		// match the admission-variant key built in courseLevelParsing. When two records share a
		// key, the later one wins.
		return typeMarksModerations.stream()
		    .collect(Collectors.toMap(
		        levelData -> levelData.getId() + "-" + levelData.getSecondId(),
		        NameValueModel::getDoubleValue,
		        (existingValue, newValue) -> newValue 
		    ));
	}

	private Map<Long, String> getCourseNqfLevel(List<Long> courseIds) {
		return courseService.getCourseNqfLevel(courseIds);
	}

	private Map<String, List<EventLevelMarksheetModel>> getCourseVariantWiseMap(StudentMarksheetModel studentMarksheetModel,List<Long> courseIds) {
		List<EventLevelMarksheetModel> eventLevelList = examEventDetailDAO.findAllEventDataForMarksheet(courseIds,studentMarksheetModel.getPeriodId(),studentMarksheetModel.getAdmissionId());
		
		// Event rows are grouped by "admission_variant_period", e.g. "12_7_3". getkey must build
		// the same underscore form for a course to find its events.
		return eventLevelList.stream()
				.collect(Collectors.groupingBy(recored -> (recored.getAdmissionId()+ "_" + recored.getCourseVariantId()+ "_" + recored.getPeriodId()),	Collectors.toList()));
	}

	/**
	 * Returns the distinct course ids of matched pairs in the order first seen. A pair whose check
	 * throws is only logged here and skipped, but the row loop meets the same pair again and stops
	 * there.
	 */
	private List<Long> getCourseIds(StudentMarksheetModel studentMarksheetModel,
			List<Object> evaluationPlanMarksheetDataModelChild) {
		List<Long> list = new ArrayList<>();
		studentMarksheetModel.getCourseMarksheetModels().forEach(courseMarksheetData -> {
			evaluationPlanMarksheetDataModelChild.forEach(object -> {
				if (object instanceof CourseMarksheetModel) {
					try {
						CourseMarksheetModel evaluationPlanMarksheetData = (CourseMarksheetModel) object;
						if (modelCheck(courseMarksheetData, evaluationPlanMarksheetData)) {
								if(!list.contains(courseMarksheetData.getCourseId())) {
									list.add(courseMarksheetData.getCourseId());
								}
						}
					} catch (Exception e) {
						JOB_LOGGER.info(
								"[Buzz Detailed Academic Statement of Results] ERROR on getting Course list :: {}",
								e);
					}
				}
			});
		});
		return list;
	}

	private boolean modelCheck(CourseMarksheetModel courseMarksheetData,
			CourseMarksheetModel evaluationPlanMarksheetData) {
		// A null plan id on either side never matches. A null course variant on the student side
		// throws. Both callers log it; the statement loop then stops the statement.
		return (
				(courseMarksheetData.getEvaluationPlanId() != null)
				&& (evaluationPlanMarksheetData.getEvaluationPlanId() != null)
				&& courseMarksheetData.getEvaluationPlanId()
				.equals(evaluationPlanMarksheetData.getEvaluationPlanId())
				&& 
				courseMarksheetData.getCourseVariantId()
				.equals(evaluationPlanMarksheetData.getCourseVariantId()));
	}

	/**
	 * Builds one statement row from a matched course and appends it to the shared list; the caller
	 * sorts that list afterwards.
	 */
	private void courseLevelParsing(List<MarksheetStudentLevelThreeModel> sortPlanList,
			CourseMarksheetModel courseMarksheetData, Map<String, List<EventLevelMarksheetModel>> courseVariantWiseMap,
			StudentMarksheetModel studentMarksheetModel, Map<Long, String> courseNqfLevel,Map<String, Double> markModerationMap) {

		MarksheetStudentLevelThreeModel marksheetStudentLevelThreeModel = new MarksheetStudentLevelThreeModel();
		marksheetStudentLevelThreeModel.setCourseId(courseMarksheetData.getCourseId());
		marksheetStudentLevelThreeModel.setProgramPeriodStart(studentMarksheetModel.getProgramPeriodStart());
		marksheetStudentLevelThreeModel.setPaperCode(courseMarksheetData.getPaperCodePrintName());
		marksheetStudentLevelThreeModel.setPaperName(courseMarksheetData.getCourseName());
		marksheetStudentLevelThreeModel.setCreditsOffered(courseMarksheetData.getCreditsOffered());
		
		// The NQF level is stored in the remarks column, which stays unset when the course has no
		// level.
		if(courseNqfLevel.containsKey(courseMarksheetData.getCourseId())) {
			marksheetStudentLevelThreeModel.setRemarks(courseNqfLevel.get(courseMarksheetData.getCourseId()));
		}
		marksheetStudentLevelThreeModel.setEffectiveMarks(courseMarksheetData.getEffectiveMarks());
		marksheetStudentLevelThreeModel.setStatus(courseMarksheetData.getStatus());
		// The status is copied to both fields; the exam-status copy drives the provisional test
		// below, which ignores case, so "PROVISIONAL" also matches.
		marksheetStudentLevelThreeModel.setCourseExamStatus(courseMarksheetData.getStatus());
		
		if (StringUtils.equalsIgnoreCase(marksheetStudentLevelThreeModel.getCourseExamStatus(), "Provisional")) {
			marksheetStudentLevelThreeModel.setWhetherProvisionalCourse(true);
		}
		
		// A course with no absent/dash status is shown as "PRESENT".
		if (courseMarksheetData.getAbsentDashStatus() == null) {
			marksheetStudentLevelThreeModel.setPlanAbsentDashStatus("PRESENT");
		} else {
			marksheetStudentLevelThreeModel.setPlanAbsentDashStatus(courseMarksheetData.getAbsentDashStatus());
		}
		eventLevelParsing(courseMarksheetData, courseVariantWiseMap, studentMarksheetModel.getAdmissionId(),
				marksheetStudentLevelThreeModel);

		// Uses the hyphen form of getMarkModerationMap, not the underscore form of the event map.
		String key = studentMarksheetModel.getAdmissionId() + "-" + courseMarksheetData.getCourseVariantId();
		
		// A moderation counts only when its value is non-zero, e.g. 2.5 on key "12-7" sets the
		// flag, 0.0 or no entry clears it.
		if(markModerationMap.containsKey(key) && markModerationMap.get(key) != 0.0) {
			marksheetStudentLevelThreeModel.setWhetherCourseRepetition(true);
		}else {
			marksheetStudentLevelThreeModel.setWhetherCourseRepetition(false);
		}
		
		marksheetStudentLevelThreeModel.setWhetherSpecialGrade(courseMarksheetData.isWhetherSpecialGrade());
		
		sortPlanList.add(marksheetStudentLevelThreeModel);

	}

	/**
	 * Leaves the row's event list unset, rather than empty, when the course has no event rows.
	 * Otherwise it attaches one model per event, sorted by event name.
	 */
	private void eventLevelParsing(CourseMarksheetModel courseMarksheetData,
			Map<String, List<EventLevelMarksheetModel>> courseVariantWiseMap, Long admissionId,
			MarksheetStudentLevelThreeModel marksheetStudentLevelThreeModel) {
		List<EventLevelMarksheetModel> eventLevelDataList = courseVariantWiseMap
				.get(getkey(courseMarksheetData, admissionId));

		if (eventLevelDataList != null && !eventLevelDataList.isEmpty()) {
			List<MarksheetStudentLevelThreeModel> eventModelList = new ArrayList<>();
			eventLevelDataList.stream().forEach(eventData -> {
				eventModelList.add(getEventLevelModel(eventData));
			});
			eventModelList.sort(Comparator.comparing(MarksheetStudentLevelThreeModel::getEventName));
			marksheetStudentLevelThreeModel.setMarksheetEventModels(eventModelList);
		}
	}

	/**
	 * Builds a child row holding only the event name, final marks and, for non-attendance, a
	 * status.
	 */
	private MarksheetStudentLevelThreeModel getEventLevelModel(EventLevelMarksheetModel eventData) {
		MarksheetStudentLevelThreeModel model = new MarksheetStudentLevelThreeModel();

		// A dynamic event name, when present, takes the place of the plain event name.
		if (eventData.getDynamicEventName() != null) {
			model.setEventName(eventData.getDynamicEventName());
		} else {
			model.setEventName(eventData.getEventName());
		}
		model.setEventMarksObtained(eventData.getFinalMarks());
		// Attendance has three cases: null gives "reweight", false gives "absent", and true leaves
		// the status unset.
		if (eventData.getWhetherExamAttended() == null) {
			model.setStatus("reweight");
		}
		if (Boolean.FALSE.equals(eventData.getWhetherExamAttended())) {
			model.setStatus("absent");
		}

		return model;

	}

	private String getkey(CourseMarksheetModel courseMarksheetData, Long admissionId) {
		// The period comes from the course data, while the event map was loaded with the student's
		// period id, so a course whose period differs finds no events.
		return admissionId + "_" + courseMarksheetData.getCourseVariantId() + "_" + courseMarksheetData.getPeriodId();
	}

}
