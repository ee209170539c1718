/*
 * Builds the data model for the academic transcript template "HENLEY_ACADEMIC_TRANSCRIPT" on top
 * of the shared college marksheet base class. generalSetup fills the header from the student
 * model, the admission's person record and period data. academicHierarchyIteration pre-loads
 * course ids, event-level results, course levels and mark moderations. It then turns each course
 * row that matches a plan object into a transcript row, with event sub-rows numbered by attempt,
 * and sorts the rows by paper code. Rows are kept only for the student's highest program id among
 * their admissions.
 */
package in.oblaro.academia.server.marksheetgeneration.impl;

import in.oblaro.academia.common.model.CourseMarksheetModel;
import in.oblaro.academia.common.model.StudentMarksheetModel;
import in.oblaro.academia.server.dao.AdmissionDAO;
import in.oblaro.academia.server.dao.EvaluationPlanLevelOneRankDAO;
import in.oblaro.academia.server.dao.ExamEventDetailDAO;
import in.oblaro.academia.server.entity.Admission;
import in.oblaro.academia.server.entity.Person;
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
import java.util.Objects;
import java.util.Set;
import java.util.stream.Collectors;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Service;

@Service
public class HenleyTranscriptModelImpl extends CollegePlanLevelMarkSheetAbstractModel {

	@Autowired
	@Lazy
	private ExamEventDetailDAO examEventDetailDAO;

	@Autowired
	@Lazy
	private CourseService courseService;

	@Autowired
	@Lazy
	private EvaluationPlanLevelOneRankDAO evaluationPlanLevelOneRankDAO;

	@Autowired
	@Lazy
	private AdmissionDAO admissionDAO;

	static long maxProgramId = 0L;
	static long maxPeriodId = 0L;


	Date periodStartYear = null;

	/**
	 * Selects this implementation only for an exact, case-sensitive match; a null template code
	 * gives false.
	 */
	@Override
	public Boolean isResponsibleFor(String templateCode) {
		return ("HENLEY_ACADEMIC_TRANSCRIPT".equals(templateCode));
	}

	/**
	 * The publish date falls back to the current time when the student model has none. Passport
	 * and national id are joined when both exist, e.g. "P1" and "N1" give "P1 / N1". When both are
	 * null the field is left unset. Height, weight and program rank are set only when period data
	 * is found.
	 */
	@Override
	public void generalSetup(MarksheetForOtherAndAcademicBothListModel completeReturn, StudentMarksheetModel studentMarksheetModel) {
		completeReturn.setPublishDate((studentMarksheetModel.getPublishDate()) != null ? (studentMarksheetModel.getPublishDate()) : new Date());
		completeReturn.setFirstName(studentMarksheetModel.getStudentName());
		completeReturn.setStudentCode(studentMarksheetModel.getStudentCode());
		Admission admission = admissionDAO.findById(studentMarksheetModel.getAdmissionId());
		Person person = admission.getStudent().getPerson();
		person.getNationalID();
		String passport = person.getIdNumberSecond();
		String nationalId = studentMarksheetModel.getNationalID();
		if (passport != null && nationalId != null) {
			completeReturn.setAadharNumber(passport + " / " + nationalId);
		} else if (passport != null) {
			completeReturn.setAadharNumber(passport);
		} else if (nationalId != null) {
			completeReturn.setAadharNumber(nationalId);
		}
		completeReturn.setProgramPeriodStart(studentMarksheetModel.getProgramPeriodStart());
		completeReturn.setProgramPeriodEnd(studentMarksheetModel.getProgramPeriodEnd());
		completeReturn.setProgram(studentMarksheetModel.getProgramNameToBePrint());

		NameValueModel periodData = examEventDetailDAO.findPeriodData(studentMarksheetModel.getPeriodId());
		if(periodData!=null) {
			completeReturn.setHeight(periodData.getValue());
			completeReturn.setWeight(String.valueOf(periodData.getFloatValue()));
			completeReturn.setProgramRank(periodData.getNationalId());
		}
	}

	/**
	 * Helper maps are built once before the loops so that each matched course does no further
	 * lookups against the data layer.
	 */
	@Override
	public void academicHierarchyIteration(MarksheetForOtherAndAcademicBothListModel completeReturn, MarksheetJobDetailsModel marksheetJobDetailsModel, Map<String, RevisedGradeModel> revisedGradeData, Map<String, String> genericRemarkMap, Map<String, ExamStudentAverageModel> studentAverageMap, Map<String, ExamStudentAverageModel> examCourseAverageMap, Map<Long, NameValueModel> succedingPrograms, Map<String, Boolean> whetherEquivalentEventInCourseMap, Map<String, Boolean> whetherCourseRepetition, StudentMarksheetModel studentMarksheetModel, List<Object> objects, Set<Object> notAvailableLevelInMarksheet) {
		List<MarksheetStudentLevelThreeModel> sortPlanList = new ArrayList<>();
		List<Long> courseIds = getCourseIds(studentMarksheetModel, objects);
		Map<String, List<EventLevelMarksheetModel>> courseVariantWiseMap = getCourseVariantWiseMap(studentMarksheetModel, courseIds);
		Map<Long, Integer> courseNqfLevel = getCourseNqfLevel(courseIds);
		Map<String, Double> markModerationMap = getMarkModerationMap(studentMarksheetModel);

		List<Admission> admissionList = admissionDAO.findByStudentId(studentMarksheetModel.getStudentId());
		// latest program and period are determined per student
		long maxProgramId = 0L;
		long maxPeriodId = 0L;
		Date periodStartYear = null;
		// Takes the largest program id and the largest period-configuration id over all the
		// student's admissions. For example, admissions on programs 3 and 5 give 5. The two maxima
		// are computed independently, so they may come from different admissions.
		for(Admission a : admissionList ){
			maxProgramId= Math.max(maxProgramId, a.getProgram().getId());
			maxPeriodId= Math.max(maxPeriodId, a.getProgramBatchPeriodConfiguration().getId());
		}
		List<StudentMarksheetModel.PastPeriodData> pastPeriodData = studentMarksheetModel.getPastPeriodData();
		// The period start stays null when no past period has the largest period id; if several
		// match, the last one wins.
		for(StudentMarksheetModel.PastPeriodData p : pastPeriodData ){
			if(p.getPeriodId()==maxPeriodId) {
				periodStartYear=p.getProgramPeriodStart();
			}
		}
		// Copies into final locals because the lambdas below can only capture effectively final
		// variables.
		final long latestProgramId = maxProgramId;
		final Date latestPeriodStart = periodStartYear;

		// Every course row is tested against every plan object, and each matching pair adds a row.
		// An exception on one pair is logged, and that pair is skipped without stopping the rest.
		studentMarksheetModel.getCourseMarksheetModels().forEach(courseMarksheetData -> {
			objects.forEach(object -> {
				if (object instanceof CourseMarksheetModel) {
					try {
						CourseMarksheetModel evaluationPlanMarksheetData = (CourseMarksheetModel) object;
						if (modelCheck(courseMarksheetData, evaluationPlanMarksheetData)) {
							courseLevelParsing(sortPlanList, courseMarksheetData, courseVariantWiseMap, studentMarksheetModel, courseNqfLevel, markModerationMap, latestProgramId, latestPeriodStart);
						}
					} catch (Exception e) {
						JOB_LOGGER.info("[Buzz Detailed Academic Statement of Results] ERROR on getting Course list :: " + e);
					}
				}
			});
		});
		// The program is flagged as provisional when any row has status "Provisional" in any
		// letter case.
		boolean isProvisionalCourse = sortPlanList.stream().anyMatch(model -> model.getWhetherProvisionalCourse());
		completeReturn.setWhetherPromotionalCourseProgram(isProvisionalCourse);
		// The moderation flag on the whole result is true when any row has a non-zero mark
		// moderation.
		boolean isWhetherCourseRepetition = sortPlanList.stream().anyMatch(model -> model.getWhetherCourseRepetition());
		completeReturn.setWhetherPassedWithModeration(isWhetherCourseRepetition);
		sortPlanList.sort(Comparator.comparing(MarksheetStudentLevelThreeModel::getPaperCode));
		completeReturn.setMarksheetStudentLevelThreeModels(sortPlanList);
	}


	/**
	 * Keys are id + "-" + secondId, e.g. 12 and 7 give "12-7". When two rows share a key, the
	 * later value replaces the earlier. courseLevelParsing looks these keys up as admissionId +
	 * "-" + courseVariantId.
	 */
	private Map<String, Double> getMarkModerationMap(StudentMarksheetModel studentMarksheetModel) {
		List<NameValueModel> typeMarksModerations = evaluationPlanLevelOneRankDAO.findAllMarksModeration(studentMarksheetModel.getPeriodId(), studentMarksheetModel.getAdmissionId());
		return typeMarksModerations.stream().collect(
				Collectors.toMap(
						levelData -> levelData.getId() + "-" + levelData.getSecondId(),
						NameValueModel::getDoubleValue,
						(existingValue, newValue) -> newValue
				)
		);
	}


	private Map<Long, Integer> getCourseNqfLevel(List<Long> courseIds) {
		return courseService.getCourseNqfLevelKey(courseIds);
	}

	/**
	 * Groups event results by admission, course variant and period joined with underscores, e.g.
	 * "101_55_9". getkey must build exactly this format, or no events are found for a course.
	 */
	private Map<String, List<EventLevelMarksheetModel>> getCourseVariantWiseMap(StudentMarksheetModel studentMarksheetModel, List<Long> courseIds) {
		List<EventLevelMarksheetModel> eventLevelList = examEventDetailDAO.findAllEventDataForMarksheet(courseIds, studentMarksheetModel.getPeriodId(), studentMarksheetModel.getAdmissionId());
		return eventLevelList.stream().collect(Collectors.groupingBy(recored -> recored.getAdmissionId() + "_" + recored.getCourseVariantId() + "_" + recored.getPeriodId(), Collectors.toList()));
	}

	/**
	 * Collects the ids of course rows that match a plan object, without duplicates and in
	 * first-seen order. The matching is the same as in academicHierarchyIteration, so the
	 * pre-loaded data covers exactly the parsed courses.
	 */
	private List<Long> getCourseIds(StudentMarksheetModel studentMarksheetModel, List<Object> objects) {
		List<Long> list = new ArrayList<>();
		studentMarksheetModel.getCourseMarksheetModels().forEach(courseMarksheetData -> {
			objects.forEach(object -> {
				if (object instanceof CourseMarksheetModel) {
					try {
						CourseMarksheetModel evaluationPlanMarksheetData = (CourseMarksheetModel) object;
						if (modelCheck(courseMarksheetData, evaluationPlanMarksheetData)) {
							if (!list.contains(courseMarksheetData.getCourseId())) {
								list.add(courseMarksheetData.getCourseId());
							}
						}
					} catch (Exception e) {
						JOB_LOGGER.info("[Buzz Detailed Academic Statement of Results] ERROR on getting Course list :: {}", e);
					}
				}
			});
		});
		return list;
	}

	/**
	 * Matches only when both evaluation plan ids are non-null and equal and the course variant ids
	 * are equal.
	 */
	private boolean modelCheck(CourseMarksheetModel courseMarksheetData, CourseMarksheetModel evaluationPlanMarksheetData) {
		return (courseMarksheetData.getEvaluationPlanId() != null && evaluationPlanMarksheetData.getEvaluationPlanId() != null && courseMarksheetData.getEvaluationPlanId().equals(evaluationPlanMarksheetData.getEvaluationPlanId())) && courseMarksheetData.getCourseVariantId().equals(evaluationPlanMarksheetData.getCourseVariantId());
	}

	/**
	 * Skips the course entirely unless the student's program id equals the highest program id
	 * found across admissions. Every kept row gets the same period start.
	 */
	private void courseLevelParsing(List<MarksheetStudentLevelThreeModel> sortPlanList, CourseMarksheetModel courseMarksheetData, Map<String, List<EventLevelMarksheetModel>> courseVariantWiseMap, StudentMarksheetModel studentMarksheetModel, Map<Long, Integer> courseNqfLevel, Map<String, Double> markModerationMap, Long maxProgramId, Date periodStartYear) {
		if (courseMarksheetData != null && Objects.equals(studentMarksheetModel.getProgramId(), maxProgramId)) {
			MarksheetStudentLevelThreeModel marksheetStudentLevelThreeModel = new MarksheetStudentLevelThreeModel();
			marksheetStudentLevelThreeModel.setCourseId(courseMarksheetData.getCourseId());
			marksheetStudentLevelThreeModel.setProgramPeriodStart(periodStartYear);
			marksheetStudentLevelThreeModel.setPaperCode(courseMarksheetData.getPaperCodePrintName());
			marksheetStudentLevelThreeModel.setPaperName(courseMarksheetData.getCourseName());
			marksheetStudentLevelThreeModel.setCreditsOffered(courseMarksheetData.getCreditsOffered());
			// The course level is written into remarks as text, e.g. 7 becomes "7"; remarks stay
			// unset when the course has no level.
			if (courseNqfLevel.containsKey(courseMarksheetData.getCourseId())) {
				marksheetStudentLevelThreeModel.setRemarks(String.valueOf(courseNqfLevel.get(courseMarksheetData.getCourseId())));
			}
			marksheetStudentLevelThreeModel.setEffectiveMarks(courseMarksheetData.getEffectiveMarks());
			marksheetStudentLevelThreeModel.setStatus(courseMarksheetData.getStatus());
			marksheetStudentLevelThreeModel.setCourseExamStatus(courseMarksheetData.getStatus());
			if (StringUtils.equalsIgnoreCase(marksheetStudentLevelThreeModel.getCourseExamStatus(), "Provisional")) {
				marksheetStudentLevelThreeModel.setWhetherProvisionalCourse(true);
			}
			// A null absent/dash status defaults to "PRESENT".
			if (courseMarksheetData.getAbsentDashStatus() == null) {
				marksheetStudentLevelThreeModel.setPlanAbsentDashStatus("PRESENT");
			} else {
				marksheetStudentLevelThreeModel.setPlanAbsentDashStatus(courseMarksheetData.getAbsentDashStatus());
			}
			eventLevelParsing(courseMarksheetData, courseVariantWiseMap, studentMarksheetModel.getAdmissionId(), marksheetStudentLevelThreeModel);
			// A moderation of exactly 0 counts the same as no entry, and both set the repetition
			// flag to false.
			String key = studentMarksheetModel.getAdmissionId() + "-" + courseMarksheetData.getCourseVariantId();
			if (markModerationMap.containsKey(key) && markModerationMap.get(key) != 0) {
				marksheetStudentLevelThreeModel.setWhetherCourseRepetition(true);
			}else{
				marksheetStudentLevelThreeModel.setWhetherCourseRepetition(false);
			}
			marksheetStudentLevelThreeModel.setWhetherSpecialGrade(courseMarksheetData.isWhetherSpecialGrade());
			sortPlanList.add(marksheetStudentLevelThreeModel);
		}
	}

	/**
	 * Returns an empty attempt when the name is null or when the event has neither effective nor
	 * final marks. Otherwise the attempt is one more than the count of "ATKT" in the upper-cased
	 * name. For example, "Sem atkt ATKT" counts 2 and gives "3", and a name without it gives "1".
	 * Occurrences do not overlap.
	 */
	private String getAttemptFromEventName(String eventName, EventLevelMarksheetModel eventData) {
	    if (eventName == null) {
	        return "";
	    }

	    eventName = eventName.toUpperCase();
	    int count = 0;
	    int index = 0;
	    
	    if (eventData.getEffectiveMarks() == null && eventData.getFinalMarks() == null) {
	        return "";
	    }
	    while ((index = eventName.indexOf("ATKT", index)) != -1) {
	        count++;
	        index += 4; // Move past the current occurrence to continue searching
	    }
	    
	    return String.valueOf(count + 1);
		}

	/**
	 * No event list is set on the row when the lookup finds nothing or finds an empty list.
	 */
	private void eventLevelParsing(CourseMarksheetModel courseMarksheetData, Map<String, List<EventLevelMarksheetModel>> courseVariantWiseMap, Long admissionId, MarksheetStudentLevelThreeModel marksheetStudentLevelThreeModel) {
		List<EventLevelMarksheetModel> eventLevelDataList = courseVariantWiseMap.get(getkey(courseMarksheetData, admissionId));
		if (eventLevelDataList != null && !eventLevelDataList.isEmpty()) {
			List<MarksheetStudentLevelThreeModel> eventModelList = new ArrayList<>();
			for (EventLevelMarksheetModel eventData : eventLevelDataList) {
				MarksheetStudentLevelThreeModel eventModel = getEventLevelModel(eventData);
				 String attempt = getAttemptFromEventName(eventData.getDynamicEventName(),eventData);
	                // The attempt number is carried in the affiliated university field so the sort
	                // below can read it back.
	                eventModel.setAffiliatedUniversity(String.valueOf(attempt));
				
				eventModelList.add(eventModel);
			}
			// Rows with an empty attempt sort as 0, so within one event name they come before
			// attempt "1".
			eventModelList.sort(Comparator
		            .comparing(MarksheetStudentLevelThreeModel::getEventName)  // Sort by EventName alphabetically
		            .thenComparing(m -> m.getAffiliatedUniversity().isEmpty() ? 0 : Integer.parseInt(m.getAffiliatedUniversity())) // Then sort by Attempt (number part)
		    );
			marksheetStudentLevelThreeModel.setMarksheetEventModels(eventModelList);
		}
	}

	/**
	 * The dynamic event name is preferred over the plain event name. Status becomes "reweight"
	 * when attendance is unknown and "absent" when it is false. It is left unset when the student
	 * attended.
	 */
	private MarksheetStudentLevelThreeModel getEventLevelModel(EventLevelMarksheetModel eventData) {
		MarksheetStudentLevelThreeModel model = new MarksheetStudentLevelThreeModel();
		if(eventData.getDynamicEventName()!=null) {
			model.setEventName(eventData.getDynamicEventName());
		}else {
			model.setEventName(eventData.getEventName());	
		}
		model.setEventMarksObtained(eventData.getEffectiveMarks());
		
		if (eventData.getWhetherExamAttended() == null) {
			model.setStatus("reweight");
		}
		if (Boolean.FALSE.equals(eventData.getWhetherExamAttended())) {
			model.setStatus("absent");
		}
		return model;
	}

	/**
	 * Uses the course row's own period id, so events are only found when it matches the period id
	 * stored on the event records.
	 */
	private String getkey(CourseMarksheetModel courseMarksheetData, Long admissionId) {
		return admissionId + "_" + courseMarksheetData.getCourseVariantId() + "_" + courseMarksheetData.getPeriodId();
	}
}
