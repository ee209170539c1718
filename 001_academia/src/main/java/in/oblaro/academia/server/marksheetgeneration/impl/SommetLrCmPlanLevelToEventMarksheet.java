/*
 * Builds the course rows of one student's marksheet for a single template, with student details,
 * course results, assessment-event marks and remarks, and the period's grade point summary.
 * generalSetup copies personal and programme details. academicHierarchyIteration then gathers the
 * matching course ids, fetches every event record for them in one query grouped by admission,
 * course variant and period, and loads the remark table and the student's transfer-credit
 * variants. Each course that matches a passed-in evaluation plan becomes a row. Transfer-credit
 * rows skip event detail; the others get their events filtered by resit status. Rows are sorted by
 * paper code before the period totals are set.
 */
package in.oblaro.academia.server.marksheetgeneration.impl;

import in.oblaro.academia.common.model.CourseMarksheetModel;
import in.oblaro.academia.common.model.StudentMarksheetModel;
import in.oblaro.academia.common.model.WSStudentJourneyModel;
import in.oblaro.academia.server.dao.CourseDAO;
import in.oblaro.academia.server.dao.EventLevelRemarksDao;
import in.oblaro.academia.server.dao.ExamEventDetailDAO;
import in.oblaro.academia.server.entity.Course;
import in.oblaro.academia.server.entity.EventLevelRemark;
import in.oblaro.academia.server.marksheetgeneration.CollegePlanLevelMarkSheetAbstractModel;
import in.oblaro.academia.server.model.EventLevelMarksheetModel;
import in.oblaro.academia.server.model.ExamStudentAverageModel;
import in.oblaro.academia.server.model.MarksheetForOtherAndAcademicBothListModel;
import in.oblaro.academia.server.model.MarksheetJobDetailsModel;
import in.oblaro.academia.server.model.MarksheetStudentLevelThreeModel;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.model.RevisedGradeModel;
import in.oblaro.academia.server.service.StudentCourseEnrollmentService;
import in.oblaro.academia.server.servicerequest.dao.StudentJourneyDAO;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Service;

@Service
public class SommetLrCmPlanLevelToEventMarksheet extends CollegePlanLevelMarkSheetAbstractModel {

	/**
	 * Each collaborator is injected as a lazy proxy, so the real bean is resolved on first call
	 * rather than when this service is built.
	 */
	@Autowired @Lazy private StudentJourneyDAO studentJorneyDAO;
	@Autowired @Lazy private ExamEventDetailDAO examEventDetailDAO;
	@Autowired @Lazy private EventLevelRemarksDao eventLevelRemarksDao;
	@Autowired @Lazy private StudentCourseEnrollmentService studentCourseEnrollmentService;
	@Autowired @Lazy private CourseDAO courseDAO;

	/**
	 * Codes compared against event remark names, remark codes and course grades in
	 * courseLevelParsing and getEventLevelModel.
	 */
	private static final String SAM = "SAM";
	private static final String CAM = "CAM";
	private static final String NS = "NS";
	private static final String A = "A";
	private static final String MP = "MP";
	private static final String MR = "MR";
	private static final String ACP = "ACP";
	private static final String ACA = "ACA";
	private static final String ACR = "ACR";
	private static final String AP = "AP";
	private static final String AA = "AA";
	private static final String AR = "AR";
	private static final String MG = "MG";
	private static final String RG = "RG";
	private static final String DG = "DG";
	private static final String I = "I";
	private static final String DASH = "-";
	private static final String CR = "CR";
	private static final String PASS = "PASS";

	/**
	 * Fourteen remark names that allow course-level changes in getEventLevelModel; a remark
	 * outside this list can still show its code but never changes the course grade or status.
	 */
	private static final List<String> eventLevelRemarks = Arrays.asList(new String[] { SAM, CAM, NS, A, MP, MR, ACP,
			ACA, ACR, AP, AA, AR, MG, RG });

	@Override
	public Boolean isResponsibleFor(String templateCode) {
		// Case-sensitive exact match; a null template code returns false.
		return "SOMMET_LR_CM_MARKSHEET_TEMPLATE".equals(templateCode);
	}

	@Override
	public void generalSetup(MarksheetForOtherAndAcademicBothListModel completeReturn,
			StudentMarksheetModel studentMarksheetModel) {
		completeReturn.setStudentCode(studentMarksheetModel.getStudentCode());
		completeReturn.setFirstName(studentMarksheetModel.getFirstName());

		// Only the last name is upper-cased; the first name is copied as given.
		completeReturn.setLastName(StringUtils.upperCase(studentMarksheetModel.getLastName()));
		completeReturn.setBirthDate(studentMarksheetModel.getBirthDate());
		completeReturn.setProgram(studentMarksheetModel.getProgramNameToBePrint());
		completeReturn.setBatch(studentMarksheetModel.getBatchName());
		completeReturn.setSemester(studentMarksheetModel.getPeriodName());

		setCampusNameFromJourney(completeReturn, studentMarksheetModel);

		// With no recorded result date, the moment of generation is printed instead.
		completeReturn
				.setExamResultDate(studentMarksheetModel.getExamResultDate() != null
						? studentMarksheetModel.getExamResultDate()
						: new Date());

		completeReturn.setAcademicTerm(studentMarksheetModel.getAcademicTerm());
	}

	private void setCampusNameFromJourney(MarksheetForOtherAndAcademicBothListModel completeReturn,
			StudentMarksheetModel studentMarksheetModel) {
		// Looked up by admission and period; when no journey is found the institute is left as it
		// was.
		WSStudentJourneyModel journey = studentJorneyDAO
				.findStudentJourneyForCampusOnMarksheet(studentMarksheetModel.getAdmissionId(),studentMarksheetModel.getPeriodId());
		if (journey != null) {
			completeReturn.setInstitute(journey.getCampusName());
		}
	}

	@Override
	public void academicHierarchyIteration(MarksheetForOtherAndAcademicBothListModel completeReturn,
			MarksheetJobDetailsModel marksheetJobDetailsModel, Map<String, RevisedGradeModel> revisedGradeData,
			Map<String, String> genericRemarkMap, Map<String, ExamStudentAverageModel> studentAverageMap,
			Map<String, ExamStudentAverageModel> examCourseAverageMap,
			Map<Long, NameValueModel> succedingPrograms, Map<String, Boolean> whetherEquivalentEventInCourseMap,
			Map<String, Boolean> whetherCourseRepetition, StudentMarksheetModel studentMarksheetModel,
			List<Object> objects, Set<Object> notAvailableLevelInMarksheet) {

		// Filled across all course/plan matches, then sorted once at the end.
		List<MarksheetStudentLevelThreeModel> sortPlanList = new ArrayList<>();
		// Course ids are gathered first so that events for every course come from a single query.
		Set<Long> courseIds = getCourseIds(studentMarksheetModel, objects);
		Map<String, List<EventLevelMarksheetModel>> courseVariantWiseMap = getCourseVariantWiseMap(studentMarksheetModel,
				courseIds);

		// Remarks are keyed by remark name; if two share a name, the one later in list order
		// replaces the earlier.
		List<EventLevelRemark> remarkList = eventLevelRemarksDao.findAll();
		Map<String, EventLevelRemark> remarkMap = new HashMap<>();
		// Fetched once per student and reused for every course row.
		Set<Long> transferCreditVariantSet = studentCourseEnrollmentService
				.findTransferCreditStudents(studentMarksheetModel.getAdmissionId());

		remarkList.forEach(remarkModel -> {
			EventLevelRemark remark = remarkMap.put(remarkModel.getRemarkName(), remarkModel);
		});

		// Every course is checked against every object, so a course matching two objects is parsed
		// twice and yields two rows; objects of other types are skipped.
		studentMarksheetModel.getCourseMarksheetModels().forEach(courseMarksheetData -> {

			objects.forEach(object -> {
				if (object instanceof CourseMarksheetModel) {
					try {
						CourseMarksheetModel evaluationPlanMarksheetData = (CourseMarksheetModel) object;
						if (modelCheck(courseMarksheetData, evaluationPlanMarksheetData)) {
							courseLevelParsing(sortPlanList, courseMarksheetData, courseVariantWiseMap,
									studentMarksheetModel.getAdmissionId(), remarkMap, transferCreditVariantSet);
						}
					} catch (Exception e) {
						// A failure is logged and passed on, so no course row is left out of the
						// marksheet without notice.
						JOB_LOGGER.error("SOMMET_LR_MARKSHEET_TEMPLATE ERROR on getting Course list :: ", e);
						throw e;
					}
				}
			});
		});

		// Null paper codes sort first, so codes null, "B2" and "A1" come out as null, "A1", "B2".
		sortPlanList.sort(Comparator.comparing(MarksheetStudentLevelThreeModel::getPaperCode,
				Comparator.nullsFirst(String::compareTo)));
		completeReturn.setMarksheetStudentLevelThreeModels(sortPlanList);

		setPeriodLevelData(completeReturn, studentMarksheetModel);

	}

	private void setPeriodLevelData(MarksheetForOtherAndAcademicBothListModel completeReturn,
			StudentMarksheetModel studentMarksheetModel) {

		// Only entries whose program period sequence equals the student's are used; a null
		// sequence matches nothing, and if several match, the last one's values stay.
		if (studentMarksheetModel.getPastPeriodData() != null)
			studentMarksheetModel.getPastPeriodData().stream()
					.filter(pastPeriodData -> studentMarksheetModel.getProgramPeriodSeq() != null
							&& studentMarksheetModel.getProgramPeriodSeq().equals(pastPeriodData.getProgramPeriodSeq()))
					.forEach(pastPeriodData -> {
						// The SGPA is stored as text, or null when no value exists.
						completeReturn.setSGPA(
								pastPeriodData.getSpa() != null ? pastPeriodData.getSpa().toString() : null);
						completeReturn.setTotalCredits(pastPeriodData.getCreditSum());
						completeReturn.setTotalEarnedCredits(pastPeriodData.getObtainedCreditSum());
					});

	}

	private Map<String, List<EventLevelMarksheetModel>> getCourseVariantWiseMap(StudentMarksheetModel studentMarksheetModel,
			Set<Long> courseIds) {
		// The key joins admission, course variant and period with underscores, e.g. admission 12,
		// variant 34 and period 5 give "12_34_5", the same form getkey builds.
		List<EventLevelMarksheetModel> eventLevelList = examEventDetailDAO.findAllEventDataForMarksheet(courseIds,
				studentMarksheetModel.getPeriodId(), studentMarksheetModel.getAdmissionId());

		return eventLevelList.stream()
				.collect(Collectors.groupingBy(
						recored -> recored.getAdmissionId() + "_" + recored.getCourseVariantId() + "_" + recored.getPeriodId(),
						Collectors.toList()));
	}

	private Set<Long> getCourseIds(StudentMarksheetModel studentMarksheetModel, List<Object> objects) {
		// A set, so a course matched by several objects is queried once.
		Set<Long> list = new HashSet<>();
		
		studentMarksheetModel.getCourseMarksheetModels().forEach(courseMarksheetData -> {
			objects.forEach(object -> {
				if (object instanceof CourseMarksheetModel) {
					try {
						CourseMarksheetModel evaluationPlanMarksheetData = (CourseMarksheetModel) object;
						if (modelCheck(courseMarksheetData, evaluationPlanMarksheetData)) {
							list.add(courseMarksheetData.getCourseId());;
						}
					} catch (Exception e) {
						// Logged at info level and the loop goes on with the next pair.
						JOB_LOGGER.info("SOMMET_LR_MARKSHEET_TEMPLATE error on getting Course list :: ", e);
					}
				}
			});
		});
		return list;
	}

	private boolean modelCheck(CourseMarksheetModel courseMarksheetData,
			CourseMarksheetModel evaluationPlanMarksheetData) {
		// A null evaluation plan on either side never matches. A null course variant on
		// courseMarksheetData throws: getCourseIds logs it, academicHierarchyIteration passes it on.
		return courseMarksheetData.getEvaluationPlanId() != null
				&& evaluationPlanMarksheetData.getEvaluationPlanId() != null
				&& courseMarksheetData.getEvaluationPlanId()
						.equals(evaluationPlanMarksheetData.getEvaluationPlanId())
				&& courseMarksheetData.getCourseVariantId().equals(evaluationPlanMarksheetData.getCourseVariantId());

	}

	private void courseLevelParsing(List<MarksheetStudentLevelThreeModel> sortPlanList, CourseMarksheetModel courseMarksheetData,
			Map<String, List<EventLevelMarksheetModel>> courseVariantWiseMap, Long admissionId,
			Map<String, EventLevelRemark> remarkMap, Set<Long> transferCreditVariantSet) {

		// Course-level values are copied first; the steps below may overwrite status, grade and
		// obtained credits.
		MarksheetStudentLevelThreeModel marksheetStudentLevelThreeModel = new MarksheetStudentLevelThreeModel();
		marksheetStudentLevelThreeModel.setCourseId(courseMarksheetData.getCourseId());
		marksheetStudentLevelThreeModel.setPaperCode(courseMarksheetData.getPaperCodePrintName());
		marksheetStudentLevelThreeModel.setPaperName(courseMarksheetData.getCourseName());
		marksheetStudentLevelThreeModel.setCreditsOffered(courseMarksheetData.getCreditsOffered());
		marksheetStudentLevelThreeModel.setObtainedCredits(courseMarksheetData.getObtainedCredits());
		marksheetStudentLevelThreeModel.setGrade(courseMarksheetData.getGrade());
		marksheetStudentLevelThreeModel.setEffectiveMarks(courseMarksheetData.getEffectiveMarks());
		marksheetStudentLevelThreeModel.setStatus(courseMarksheetData.getStatus());

		// A missing absent/dash status is printed as "PRESENT".
		if(courseMarksheetData.getAbsentDashStatus()==null)
			marksheetStudentLevelThreeModel.setPlanAbsentDashStatus("PRESENT");
		else
			marksheetStudentLevelThreeModel.setPlanAbsentDashStatus(courseMarksheetData.getAbsentDashStatus());

		if (I.equals(courseMarksheetData.getGrade()) || DG.equals(courseMarksheetData.getGrade()))
			marksheetStudentLevelThreeModel.setStatus(DASH);

		// Transfer credits: a CR grade or a transfer-credit course variant is shown as passed
				boolean whetherTransferCredit = false;
				if (StringUtils.equalsIgnoreCase(courseMarksheetData.getGrade(), CR)) {
					marksheetStudentLevelThreeModel.setStatus(PASS);
					whetherTransferCredit = true;
				}

				// This check also forces the grade to CR, whatever grade the course carried.
				if (transferCreditVariantSet != null && transferCreditVariantSet.contains(courseMarksheetData.getCourseVariantId())) {
					marksheetStudentLevelThreeModel.setStatus(PASS);
					marksheetStudentLevelThreeModel.setGrade(CR);
					whetherTransferCredit = true;
				}


		
		// Events are parsed only for non-transfer rows where the special-grade flag is FALSE, or
		// where it is TRUE with grade I; a null flag with any grade skips events.
		if (Boolean.FALSE.equals(whetherTransferCredit) && (Boolean.FALSE.equals(courseMarksheetData.isWhetherSpecialGrade()) || incompleteCheck(courseMarksheetData))) {
			eventLevelParsing(courseMarksheetData, courseVariantWiseMap, admissionId, marksheetStudentLevelThreeModel,
					remarkMap);
		}
		// ECTS credits come from the parent course when one is set, else from the course itself.
		Course courseDetials = courseDAO.findById((courseMarksheetData.getParentCourseId() != null ? courseMarksheetData.getParentCourseId() : courseMarksheetData.getCourseId()));
		marksheetStudentLevelThreeModel.setEctsCredits(courseDetials.getEctsCredits());
		
		sortPlanList.add(marksheetStudentLevelThreeModel);
		
		
	}
	
	
	private boolean incompleteCheck(CourseMarksheetModel courseMarksheetData) {
		
		// TRUE only when the special-grade flag is TRUE and the grade is exactly I.
		return (Boolean.TRUE.equals(courseMarksheetData.isWhetherSpecialGrade()) && I.equals(courseMarksheetData.getGrade()));
	}

	private void eventLevelParsing(CourseMarksheetModel courseMarksheetData,
			Map<String, List<EventLevelMarksheetModel>> courseVariantWiseMap, Long admissionId,
			MarksheetStudentLevelThreeModel marksheetStudentLevelThreeModel,
			Map<String, EventLevelRemark> remarkMap) {
		// The key must match the grouping key built in getCourseVariantWiseMap; a course with no
		// events gets no event list.
		List<EventLevelMarksheetModel> eventLevelDataList = courseVariantWiseMap
				.get(getkey(courseMarksheetData, admissionId));
		
		String atkatEventName = "Resit";

		// Once a resit event has marks or a grade, only resit events are shown
		boolean isResitEvent = eventLevelDataList != null && eventLevelDataList.stream()
				.filter(model -> model.getFinalMarks() != null || model.getFinalGrade() != null)
				.anyMatch(model -> StringUtils.containsIgnoreCase(model.getDynamicEventName(), "Resit")
						|| StringUtils.containsIgnoreCase(model.getEventName(), "Resit"));
		
		
		
		// An empty or missing list leaves the row's event list unset.
		if (eventLevelDataList != null && !eventLevelDataList.isEmpty()) {
			List<MarksheetStudentLevelThreeModel> eventModelList = new ArrayList<>();
			
			if (Boolean.TRUE.equals(isResitEvent)) {
				eventLevelDataList.stream()
				.filter(eventData -> StringUtils.containsIgnoreCase(eventData.getDynamicEventName(), "Resit")
						|| StringUtils.containsIgnoreCase(eventData.getEventName(), "Resit")).forEach(eventData -> {
							// The shared event record itself is changed: its final marks are
							// replaced by its effective marks before the row is built.
							eventData.setFinalMarks(eventData.getEffectiveMarks());
				eventModelList.add(getEventLevelModel(eventData, remarkMap, marksheetStudentLevelThreeModel));
			});
			} else {
				// Without a graded resit, any event named Resit is dropped and all others are
				// shown.
				eventLevelDataList.stream()
				.filter(eventData -> !StringUtils.containsIgnoreCase(eventData.getDynamicEventName(), "Resit")
						&& !StringUtils.containsIgnoreCase(eventData.getEventName(), "Resit"))
				.forEach(eventData -> eventModelList.add(getEventLevelModel(eventData, remarkMap, marksheetStudentLevelThreeModel)));
			}
			
			// Events are printed in event-name order.
			eventModelList.sort(Comparator.comparing(MarksheetStudentLevelThreeModel::getEventName));
			marksheetStudentLevelThreeModel.setMarksheetEventModels(eventModelList);
		}
	}

	private MarksheetStudentLevelThreeModel getEventLevelModel(EventLevelMarksheetModel eventData,
			Map<String, EventLevelRemark> remarkMap, MarksheetStudentLevelThreeModel marksheetStudentLevelThreeModel) {
		MarksheetStudentLevelThreeModel model = new MarksheetStudentLevelThreeModel();
		// Name and weightage are taken as a pair: the dynamic ones when a dynamic name exists,
		// otherwise the plan's own.
		if (eventData.getDynamicEventName() != null) {
			model.setEventName(eventData.getDynamicEventName());
			model.setEventWeightage(eventData.getDynamicWeightage());
		} else {
			model.setEventName(eventData.getEventName());
			model.setEventWeightage(eventData.getWeightage());
		}

		String remark = eventData.getRemark();
		JOB_LOGGER.info(" Sommet LR Remark  :: {}", remark);
		// The event's remark text is looked up by name in the remark table.
		EventLevelRemark remarkModel = remarkMap.getOrDefault(remark, null);
		
		// Raw final marks are the default; a matched remark below may hide them.
		model.setEventMarksObtained(eventData.getFinalMarks());
		if (remarkModel != null) {

			// The remark's publish-marks flag decides whether the marks stay or are blanked.
			if(remarkModel.getIsPublishmarksonmarksheet()) {
				model.setEventMarksObtained(eventData.getFinalMarks());
			}else {
				model.setEventMarksObtained(null);
			}
			// When remarks are not published, the event shows no remark code at all.
			if (remarkModel.getIsPublishremarksonmarksheet()) {
				if (remarkModel.getRemarkName().contains(remark) ) {
					model.setRemarks(remarkModel.getRemarkCode());
					JOB_LOGGER.info(" Sommet LR Remark Name  :: {} : Sommet Remark Code  :: {}", remarkModel.getRemarkName(), remarkModel.getRemarkCode());
				}
				// Course-level changes apply only to the listed remark names.
				if (eventLevelRemarks.contains(remark)) {
					// E.g. remark "MP" with code "MP": the course grade becomes MP, the status a
					// dash, obtained credits 0, and this event's marks are hidden; code SAM does
					// the same but keeps the marks.
					if (SAM.equals(remarkModel.getRemarkCode()) || MP.equals(remarkModel.getRemarkCode())) {
						if (remarkModel.getRemarkName().contains(remark)) {
						marksheetStudentLevelThreeModel.setGrade(remarkModel.getRemarkCode());
						JOB_LOGGER.info(" Sommet LR Remark Code :: {}", remarkModel.getRemarkCode());
						}
						
						marksheetStudentLevelThreeModel.setStatus(DASH);
						marksheetStudentLevelThreeModel.setObtainedCredits(0f);
						if (MP.equals(remarkModel.getRemarkCode())) {
							model.setEventMarksObtained(null);
						}
					}
					else if ( MG.equals(remark) || RG.equals(remark)) {
						model.setRemarks(null);
					}
				}
			} else {
				model.setRemarks(null);
			}
		} else {
			// Without a remark match the raw final marks are kept.
			model.setEventMarksObtained(eventData.getFinalMarks());
		}
		return model;
	}

	private String getkey(CourseMarksheetModel courseMarksheetData, Long admissionId) {
		// The admission id comes from the caller and the period from the course, in the same order
		// as the grouping key.
		return admissionId + "_" + courseMarksheetData.getCourseVariantId() + "_" + courseMarksheetData.getPeriodId();
	}

}
