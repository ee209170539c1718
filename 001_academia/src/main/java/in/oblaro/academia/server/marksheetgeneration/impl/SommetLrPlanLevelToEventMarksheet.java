/*
 * Builds the row data for one marksheet template: header fields for the student, then one row per
 * course with its exam events, then the period's SGPA and credit totals.
 * academicHierarchyIteration drives the work. It first gathers the ids of courses whose evaluation
 * plan and variant match an entry in objects, then fetches all their event data in one DAO call,
 * grouped by an admission_variant_period key. It also loads every remark definition, keyed by
 * name, and the transfer-credit variants. Each matched course then passes through
 * courseLevelParsing, which may call eventLevelParsing and getEventLevelModel to add event rows
 * and, for some remarks, to overwrite the course's grade, status and credits. The finished rows
 * are sorted by paper code and stored on the passed-in result model.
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

/**
 * Spring bean for one template; all results are written into the
 * MarksheetForOtherAndAcademicBothListModel passed in, not returned.
 */
@Service
public class SommetLrPlanLevelToEventMarksheet extends CollegePlanLevelMarkSheetAbstractModel {

	/**
	 * Used only to read the campus for the student's admission and period.
	 */
	@Autowired
	@Lazy
	private StudentJourneyDAO studentJorneyDAO;
	
	/**
	 * Source of the event-level rows, fetched once per academicHierarchyIteration call for every
	 * matched course.
	 */
	@Autowired
	@Lazy
	private ExamEventDetailDAO examEventDetailDAO;
	
	/**
	 * Remark definitions, loaded in full on each academicHierarchyIteration call.
	 */
	@Autowired
	@Lazy
	private EventLevelRemarksDao eventLevelRemarksDao;
	
	/**
	 * Gives the course variant ids counted as transfer credit for an admission; rows for those
	 * variants are forced to grade CR and status PASS.
	 */
	@Autowired
	@Lazy
	private StudentCourseEnrollmentService studentCourseEnrollmentService;
	
	/**
	 * Read once per course row to take the ECTS credits of the parent course when one is set, else
	 * of the course itself.
	 */
	@Autowired
	@Lazy
	private CourseDAO courseDAO;
	
	/**
	 * SAM and MP are the two remark codes that override the course row's grade in
	 * getEventLevelModel.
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
	/**
	 * A CR grade, in any letter case, marks a course as transfer credit and skips its event rows.
	 */
	private static final String CR = "CR";
	private static final String PASS = "PASS";
	
	/**
	 * Remark names for which getEventLevelModel applies its grade override or clears the remark
	 * text; membership is tested with the event's remark name, not its code.
	 */
	private static final List<String> eventLevelRemarks = Arrays.asList(SAM,CAM,NS,
			A, MP, MR, ACP, ACA, ACR, AP, AA, AR,
			MG, RG
	);


	@Override
	public Boolean isResponsibleFor(String templateCode) {
		// The constant is on the left, so a null template code gives false.
		return "SOMMET_LR_MARKSHEET_TEMPLATE".equals(templateCode);
	}

	@Override
	public void generalSetup(MarksheetForOtherAndAcademicBothListModel completeReturn,
			StudentMarksheetModel studentMarksheetModel) {

		completeReturn.setStudentCode(studentMarksheetModel.getStudentCode());
		completeReturn.setFirstName(studentMarksheetModel.getFirstName());
		// StringUtils.upperCase returns null for a null last name instead of throwing.
		completeReturn.setLastName(StringUtils.upperCase(studentMarksheetModel.getLastName()));
		completeReturn.setBirthDate(studentMarksheetModel.getBirthDate());
		completeReturn.setProgram(studentMarksheetModel.getProgramNameToBePrint());
		completeReturn.setBatch(studentMarksheetModel.getBatchName());
		completeReturn.setSemester(studentMarksheetModel.getPeriodName());
		// The institute is written only when a journey is found; otherwise whatever value
		// completeReturn already holds is kept.
		setCampusNameFromJourney( completeReturn, studentMarksheetModel);		
		// Falls back to the current time when the student has no result date.
		completeReturn.setExamResultDate(
				studentMarksheetModel.getExamResultDate() != null ? studentMarksheetModel.getExamResultDate()
						: new Date());
		completeReturn.setAcademicTerm(studentMarksheetModel.getAcademicTerm());
	}

	private void setCampusNameFromJourney(MarksheetForOtherAndAcademicBothListModel completeReturn, StudentMarksheetModel studentMarksheetModel) {
		WSStudentJourneyModel journey = studentJorneyDAO.findStudentJourneyForCampusOnMarksheet(studentMarksheetModel.getAdmissionId(), studentMarksheetModel.getPeriodId());
		if(journey!= null) {
			completeReturn.setInstitute(journey.getCampusName());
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
		List<MarksheetStudentLevelThreeModel> sortPlanList = new ArrayList<>();
		
		// Ids are gathered first so event data for all matched courses comes back from a single
		// query.
		Set<Long> courseIds = getCourseIds(studentMarksheetModel, objects);
		Map<String, List<EventLevelMarksheetModel>> courseVariantWiseMap = getCourseVariantWiseMap(studentMarksheetModel, courseIds);

		// If two remarks share a name, the one later in findAll's result replaces the earlier in
		// remarkMap.
		List<EventLevelRemark> remarkList = eventLevelRemarksDao.findAll();
		Map<String, EventLevelRemark> remarkMap = new HashMap<>();
		// May be null; courseLevelParsing checks for null before using it.
		Set<Long> transferCreditVariantSet = studentCourseEnrollmentService.findTransferCreditStudents(studentMarksheetModel.getAdmissionId());
		remarkList.forEach(remarkModel -> {
			remarkMap.put(remarkModel.getRemarkName(), remarkModel);
		});

		// Each course is compared with every CourseMarksheetModel in objects, so a course that
		// matches two entries gets two rows; other object types are ignored.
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
						JOB_LOGGER.info("SOMMET_LR_MARKSHEET_TEMPLATE ERROR on getting Course list :: " + e);
					}
				}
			});
		});
		// Null paper codes sort first, then the others in String order, e.g. null, "BUS101",
		// "MKT200".
		sortPlanList.sort(Comparator.comparing(MarksheetStudentLevelThreeModel::getPaperCode, Comparator.nullsFirst(String::compareTo)));
		completeReturn.setMarksheetStudentLevelThreeModels(sortPlanList);
		setPeriodLevelData(completeReturn, studentMarksheetModel);
	}
	
	 /**
	  * Copies SGPA and credit sums from the past-period entry whose program period sequence equals
	  * the current one. If several match, the last one wins. If none match or the current sequence
	  * is null, the fields are left unchanged.
	  */
	 private void setPeriodLevelData(MarksheetForOtherAndAcademicBothListModel completeReturn ,StudentMarksheetModel studentMarksheetModel) {
			if(studentMarksheetModel.getPastPeriodData() != null) {
				studentMarksheetModel.getPastPeriodData().stream().filter(pastPeriodData -> studentMarksheetModel.getProgramPeriodSeq() != null && studentMarksheetModel.getProgramPeriodSeq().equals(pastPeriodData.getProgramPeriodSeq()))
			        .forEach(pastPeriodData -> {
			            completeReturn.setSGPA(pastPeriodData.getSpa() != null ? pastPeriodData.getSpa().toString() : null);
			            completeReturn.setTotalCredits(pastPeriodData.getCreditSum());
			            completeReturn.setTotalEarnedCredits(pastPeriodData.getObtainedCreditSum());
			        }); 
			}
		}

	/**
	 * Groups events by "admission_variant_period", e.g. admission 12, variant 34, period 5 gives
	 * "12_34_5". getkey must build exactly the same string or the lookups return null.
	 */
	private Map<String, List<EventLevelMarksheetModel>> getCourseVariantWiseMap(
			StudentMarksheetModel studentMarksheetModel, Set<Long> courseIds) {
		List<EventLevelMarksheetModel> eventLevelList = examEventDetailDAO.findAllEventDataForMarksheet(courseIds,
				studentMarksheetModel.getPeriodId(), studentMarksheetModel.getAdmissionId());
		return eventLevelList.stream()
				.collect(
						Collectors.groupingBy(
								recored -> (recored.getAdmissionId() + "_" + recored.getCourseVariantId() + "_" + recored.getPeriodId()),
								Collectors.toList()));
	}

	/**
	 * Uses the same match rule as the main loop; the HashSet queries a course matched several
	 * times only once.
	 */
	private Set<Long> getCourseIds(StudentMarksheetModel studentMarksheetModel, List<Object> objects) {
		Set<Long> list = new HashSet<>();
		studentMarksheetModel.getCourseMarksheetModels().forEach(courseMarksheetData -> {
			objects.forEach(object -> {
				if (object instanceof CourseMarksheetModel) {
					try {
						CourseMarksheetModel evaluationPlanMarksheetData = (CourseMarksheetModel) object;
						if (modelCheck(courseMarksheetData, evaluationPlanMarksheetData)) {
							list.add(courseMarksheetData.getCourseId());
						}
					} catch (Exception e) {
						JOB_LOGGER.info("SOMMET_LR_MARKSHEET_TEMPLATE error on getting Course list :: ", e);
					}
				}
			});
		});
		return list;
	}

	/**
	 * A match needs both evaluation plan ids non-null and equal, plus equal course variant ids.
	 */
	private boolean modelCheck(CourseMarksheetModel courseMarksheetData,
			CourseMarksheetModel evaluationPlanMarksheetData) {
		return (courseMarksheetData.getEvaluationPlanId() != null
				&& evaluationPlanMarksheetData.getEvaluationPlanId() != null)
				&& (courseMarksheetData.getEvaluationPlanId().equals(evaluationPlanMarksheetData.getEvaluationPlanId()))
				&& (courseMarksheetData.getCourseVariantId().equals(evaluationPlanMarksheetData.getCourseVariantId()));
	}

	/**
	 * Fills one row in a fixed order: copied fields, status overrides, transfer credit, event
	 * rows, then ECTS credits. A later step may overwrite values set by an earlier one.
	 */
	private void courseLevelParsing(List<MarksheetStudentLevelThreeModel> sortPlanList,
			CourseMarksheetModel courseMarksheetData, Map<String, List<EventLevelMarksheetModel>> courseVariantWiseMap,
			Long admissionId, Map<String, EventLevelRemark> remarkMap, Set<Long> transferCreditVariantSet) {

		MarksheetStudentLevelThreeModel marksheetStudentLevelThreeModel = new MarksheetStudentLevelThreeModel();

		marksheetStudentLevelThreeModel.setCourseId(courseMarksheetData.getCourseId());
		marksheetStudentLevelThreeModel.setPaperCode(courseMarksheetData.getPaperCodePrintName());
		marksheetStudentLevelThreeModel.setPaperName(courseMarksheetData.getCourseName());
		marksheetStudentLevelThreeModel.setCreditsOffered(courseMarksheetData.getCreditsOffered());
		marksheetStudentLevelThreeModel.setObtainedCredits(courseMarksheetData.getObtainedCredits());
		marksheetStudentLevelThreeModel.setGrade(courseMarksheetData.getGrade());
		marksheetStudentLevelThreeModel.setEffectiveMarks(courseMarksheetData.getEffectiveMarks());
		marksheetStudentLevelThreeModel.setStatus(courseMarksheetData.getStatus());
		// A null absent status is shown as "PRESENT".
		if (courseMarksheetData.getAbsentDashStatus() == null) {
			marksheetStudentLevelThreeModel.setPlanAbsentDashStatus("PRESENT");
		} else {
			marksheetStudentLevelThreeModel
					.setPlanAbsentDashStatus(courseMarksheetData.getAbsentDashStatus());
		}
		if (I.equals(courseMarksheetData.getGrade())
		 || DG.equals(courseMarksheetData.getGrade())) {
			marksheetStudentLevelThreeModel.setStatus(DASH);
		}
		boolean whetherTransferCredit = false;
		if (StringUtils.equalsIgnoreCase(courseMarksheetData.getGrade(), CR)) {
			marksheetStudentLevelThreeModel.setStatus(PASS);
			whetherTransferCredit = true;
		}
		// A transfer-credit variant is forced to grade CR even when the stored grade is something
		// else.
		if(transferCreditVariantSet != null && transferCreditVariantSet.contains(courseMarksheetData.getCourseVariantId())) {
			marksheetStudentLevelThreeModel.setStatus(PASS);
			marksheetStudentLevelThreeModel.setGrade(CR);
			whetherTransferCredit = true;
		}
		
		// Transfer-credit rows never get event rows.
		if(Boolean.FALSE.equals(whetherTransferCredit)) {
			// Events are parsed for rows not flagged as special grade, and for special grade I.
			// For example, special grade DG gives no events. A null flag also gives none, since
			// neither test holds.
			if (Boolean.FALSE.equals(courseMarksheetData.isWhetherSpecialGrade())  || incompleteCheck(courseMarksheetData)) {
				eventLevelParsing(courseMarksheetData, courseVariantWiseMap, admissionId,
						marksheetStudentLevelThreeModel, remarkMap);
			}
		}

		// ECTS credits come from the parent course when the row has one.
		Course courseDetials = courseDAO.findById( courseMarksheetData.getParentCourseId() != null ? courseMarksheetData.getParentCourseId() : courseMarksheetData.getCourseId());
		marksheetStudentLevelThreeModel.setEctsCredits(courseDetials.getEctsCredits());

		// The row is added even when no event rows were built for it.
		sortPlanList.add(marksheetStudentLevelThreeModel);
	}

	/**
	 * True only for a special-grade row whose grade is I.
	 */
	private boolean incompleteCheck(CourseMarksheetModel courseMarksheetData) {
		return Boolean.TRUE.equals(courseMarksheetData.isWhetherSpecialGrade()) && I.equals(courseMarksheetData.getGrade());
	}
	
	/**
	 * Chooses which events of a course to show. When any resit event has final marks or a grade,
	 * only resit events are listed; otherwise resit events are dropped.
	 */
	private void eventLevelParsing(CourseMarksheetModel courseMarksheetData,
			Map<String, List<EventLevelMarksheetModel>> courseVariantWiseMap, Long admissionId,
			MarksheetStudentLevelThreeModel marksheetStudentLevelThreeModel, Map<String, EventLevelRemark> remarkMap) {
		// Null when no events share this course's key; the row then gets no event list.
		List<EventLevelMarksheetModel> eventLevelDataList = courseVariantWiseMap
				.get(getkey(courseMarksheetData, admissionId));
		// Matched without regard to case against both the dynamic and the base event name.
		String atkatEventName = "Resit";
		// When a marked or graded resit event exists, only the resit events are shown
		boolean isResitEvent = eventLevelDataList != null && eventLevelDataList.stream()
				 .filter(model -> (model.getFinalMarks() != null || model.getFinalGrade() != null))
			        .anyMatch(model -> StringUtils.containsIgnoreCase(model.getDynamicEventName(), atkatEventName) ||
			                           StringUtils.containsIgnoreCase(model.getEventName(), atkatEventName));
		 // An empty or missing list leaves the row's event list unset rather than empty.
		 if (eventLevelDataList != null && !eventLevelDataList.isEmpty()) {
		        List<MarksheetStudentLevelThreeModel> eventModelList = new ArrayList<MarksheetStudentLevelThreeModel>();
		        
		 		if (Boolean.TRUE.equals(isResitEvent)) {
		 			eventLevelDataList.stream()
		 			.filter(eventData -> StringUtils.containsIgnoreCase(eventData.getDynamicEventName(), atkatEventName) 
		 				|| StringUtils.containsIgnoreCase(eventData.getEventName(), atkatEventName))
		 			.forEach(eventData -> {
		 				// The resit's final marks are overwritten with its effective marks on the
		 				// shared event object in courseVariantWiseMap before the row is built.
		 				eventData.setFinalMarks(eventData.getEffectiveMarks());
		 				eventModelList.add(getEventLevelModel(eventData, remarkMap, marksheetStudentLevelThreeModel));
		 			});
		        } else {
		        	// Example: events "Midterm", "Resit 1" and "Final" where "Resit 1" has neither
		        	// marks nor grade show only Midterm and Final.
		        	eventLevelDataList.stream()
		        		.filter(eventData -> (!StringUtils.containsIgnoreCase(eventData.getDynamicEventName(), atkatEventName) 
		         				&& !StringUtils.containsIgnoreCase(eventData.getEventName(), atkatEventName)))
		         		.forEach(eventData -> {
		     				eventModelList.add(getEventLevelModel(eventData, remarkMap, marksheetStudentLevelThreeModel));
		         		});
		        }
			    // Events are ordered by the name chosen in getEventLevelModel, in String order.
			    eventModelList.sort(Comparator.comparing(MarksheetStudentLevelThreeModel::getEventName));
		        marksheetStudentLevelThreeModel.setMarksheetEventModels(eventModelList);
		    }
		   
		}
	
	

	/**
	 * Builds one event row and, for SAM or MP remarks, also changes the parent course row passed
	 * in.
	 */
	private MarksheetStudentLevelThreeModel getEventLevelModel(EventLevelMarksheetModel eventData,
			Map<String, EventLevelRemark> remarkMap, MarksheetStudentLevelThreeModel marksheetStudentLevelThreeModel) {
		MarksheetStudentLevelThreeModel model = new MarksheetStudentLevelThreeModel();

			// The dynamic name and weightage take precedence over the base ones whenever a dynamic
			// name is present.
			if (eventData.getDynamicEventName() != null) {
				model.setEventName(eventData.getDynamicEventName());
				model.setEventWeightage(eventData.getDynamicWeightage());
			} else {
				model.setEventName(eventData.getEventName());
				model.setEventWeightage(eventData.getWeightage());
			}
			String remark = eventData.getRemark();
			JOB_LOGGER.info(" Sommet LR Remark  :: {}", remark);

			// With no remark, or one not in remarkMap, final marks are shown and no remark text is
			// set.
			EventLevelRemark remarkModel = remarkMap.getOrDefault(remark,null);
			model.setEventMarksObtained(eventData.getFinalMarks());
			if(remarkModel != null){
				// The remark's publish-marks flag decides whether the event's marks appear.
				if(remarkModel.getIsPublishmarksonmarksheet()){
					model.setEventMarksObtained(eventData.getFinalMarks());
					} else {
					model.setEventMarksObtained(null);
					}
				 // Without the publish-remarks flag, any remark text is cleared.
				 if (remarkModel.getIsPublishremarksonmarksheet()) {
				        if (remarkModel.getRemarkName().contains(remark)) {
				            // The remark code, not its name, is what is printed.
				            model.setRemarks(remarkModel.getRemarkCode());
				            JOB_LOGGER.info(" Sommet LR Remark Name  :: {} : Sommet Remark Code  :: {}", remarkModel.getRemarkName(), remarkModel.getRemarkCode());
				        }

				        if (eventLevelRemarks.contains(remark)) {
				        	// For a SAM or MP code the course row takes that code as grade, status
				        	// DASH and 0 obtained credits. MP also hides the event's marks.
				        	if (SAM.equals(remarkModel.getRemarkCode())
							|| MP.equals(remarkModel.getRemarkCode())) {
								if (remarkModel.getRemarkName().contains(remark)) {
									marksheetStudentLevelThreeModel.setGrade(remarkModel.getRemarkCode());
									JOB_LOGGER.info(" Sommet LR Remark Code :: {}", remarkModel.getRemarkCode());
								}
								marksheetStudentLevelThreeModel.setStatus(DASH);
								marksheetStudentLevelThreeModel.setObtainedCredits(Float.valueOf(0));
								if(MP.equals(remarkModel.getRemarkCode())) {
									model.setEventMarksObtained(null);
								}
							} else if(MG.equals(remark) 
									|| RG.equals(remark)) {
				            		model.setRemarks(null);
				            	}
				        	}
				    } else {
				        model.setRemarks(null);
				    }
			} else {
				model.setEventMarksObtained(eventData.getFinalMarks());	
			}

		return model;
	}

	/**
	 * Builds the same "admission_variant_period" string used by getCourseVariantWiseMap to group
	 * events.
	 */
	private String getkey(CourseMarksheetModel courseMarksheetData, Long admissionId) {
		return admissionId + "_" + courseMarksheetData.getCourseVariantId() + "_" + courseMarksheetData.getPeriodId();
	}
}
