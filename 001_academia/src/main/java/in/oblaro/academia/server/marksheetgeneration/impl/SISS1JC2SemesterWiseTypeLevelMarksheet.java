/*
 * Builds the data model for a semester report marksheet of one student under three template codes.
 * academicHierarchyIteration matches each course of the student to its evaluation plan model in
 * the supplied objects. It copies type and sub-type marks into one map per course, under fixed
 * keys picked by the type's print name and the sub-type's position, and files each map as a
 * promotional or non-promotional row. It then flattens the student's other evaluation plans into
 * method-level rows, reads attendance and age for the matching term, attaches role remarks and
 * splits academic topic descriptions into lines. setParentAbsentDashStatus lets sibling courses of
 * one parent course merge their absent or dash status into the first row stored for that parent.
 */
package in.oblaro.academia.server.marksheetgeneration.impl;

import in.oblaro.academia.common.enumeration.AbsentDashStatusEnum;
import in.oblaro.academia.common.enumeration.AssignRemarkUserTypeEnum;
import in.oblaro.academia.common.enumeration.EvaluationLevelEnum;
import in.oblaro.academia.common.enumeration.Purpose;
import in.oblaro.academia.common.enumeration.RoundingModeEnum;
import in.oblaro.academia.common.model.AttendanceSummary;
import in.oblaro.academia.common.model.CourseMarksheetModel;
import in.oblaro.academia.common.model.EvaluationPlanLevelWiseMarksheetModel;
import in.oblaro.academia.common.model.StudentMarksheetModel;
import in.oblaro.academia.server.dao.AcademyLocationPurposeDAO;
import in.oblaro.academia.server.dao.AdmissionDAO;
import in.oblaro.academia.server.dao.ClassTeacherStudentRemarkDAO;
import in.oblaro.academia.server.dao.MarksheetJobDetailsDAO;
import in.oblaro.academia.server.dao.ProgramBatchCourseFacultyDAO;
import in.oblaro.academia.server.dao.ProgramBatchPeriodConfigurationDAO;
import in.oblaro.academia.server.dao.StaffDAO;
import in.oblaro.academia.server.dao.StudentAcademicTopicsDAO;
import in.oblaro.academia.server.entity.AcademyLocationPurpose;
import in.oblaro.academia.server.entity.Admission;
import in.oblaro.academia.server.entity.PeriodTermDefinition;
import in.oblaro.academia.server.entity.ProgramBatchPeriodConfiguration;
import in.oblaro.academia.server.entity.Staff;
import in.oblaro.academia.server.marksheetgeneration.SchoolTypeLevelMarkSheetAbstractModel;
import in.oblaro.academia.server.model.ExamStudentAverageModel;
import in.oblaro.academia.server.model.MarksheetForOtherAndAcademicBothListModel;
import in.oblaro.academia.server.model.MarksheetJobDetailsModel;
import in.oblaro.academia.server.model.MarksheetStudentLevelThreeModel;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.model.RevisedGradeModel;
import in.oblaro.academia.server.model.StudentAcademicTopicModel;
import in.oblaro.academia.server.service.StudentAttendanceDashboardStudentWiseService;
import in.oblaro.academia.server.util.CalendarUtil;
import in.oblaro.academia.server.util.DAOUtil;
import in.oblaro.academia.server.util.MathUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Service;

/**
 * @le.description(This class is to generate marksheet with average)
 */
@Service
public class SISS1JC2SemesterWiseTypeLevelMarksheet extends SchoolTypeLevelMarkSheetAbstractModel {

	/**
	 * Map key under which each course row and each other-plan summary row stores its display paper
	 * name.
	 */
	private static final String	PAPER_NAME					= "paperName";
	/**
	 * Map key for the course-level marks in a course row. It holds the parent course's effective
	 * marks when the course has a parent, otherwise the course's own effective marks.
	 */
	private static final String PROMOTION_MARKS_OBTAINED	= "promotionMarksObtained";

	@Autowired
	@Qualifier(value = "marksheetJobDetailsDAO")
	@Lazy
	private MarksheetJobDetailsDAO marksheetJobDetailsDAO;

	/**
	 * Supplies the attendance summary of an admission for a period, from a start date up to a
	 * given end date.
	 */
	@Autowired
	@Lazy
	private StudentAttendanceDashboardStudentWiseService studentAttendanceDashboardStudentWiseService;

	/**
	 * The admission loaded here supplies the institute display name and the student's birth date
	 * for the age text.
	 */
	@Autowired
	@Lazy
	private AdmissionDAO admissionDAO;

	/**
	 * Source of the academic topic descriptions that are split into lines at the end of
	 * academicHierarchyIteration.
	 */
	@Autowired
	@Lazy
	private StudentAcademicTopicsDAO studentAcademicTopicsDAO;

	/**
	 * Read by period id to reach the batch (intake year, calendar), the program period start and
	 * the period's term definitions.
	 */
	@Autowired
	@Lazy
	private ProgramBatchPeriodConfigurationDAO programBatchPeriodConfigurationDAO;

	/**
	 * Looked up by the academy location owner's id, only to read that owner's designation.
	 */
	@Autowired
	@Lazy
	private StaffDAO staffDAO;

	/**
	 * Finds the academy location's course-execution purpose, whose owner is printed on the report.
	 */
	@Autowired
	@Lazy
	private AcademyLocationPurposeDAO academyLocationPurposeDAO;

	@Autowired
	@Lazy
	private ProgramBatchCourseFacultyDAO programBatchCourseFacultyDAO;

	/**
	 * Returns the remark rows that addClassTeacherRemarkValueForBothTerm sorts by user type.
	 */
	@Autowired
	@Lazy
	private ClassTeacherStudentRemarkDAO classTeacherStudentRemarkDAO;

	@Value(value = "${document.constant.marksheet.location}")
	private String pdfLocation;

	/**
	 * Counts the working days of the batch calendar between a term's start and end, excluding
	 * special days.
	 */
	@Autowired
	@Lazy
	private CalendarUtil calendarUtil;

	/**
	 * Returns true for exactly three template codes, compared case-sensitively. A null code
	 * returns false, because each comparison calls equals on the literal.
	 */
	@Override
	public Boolean isResponsibleFor(String templateCode) {
		return "SIS_SEMESTER_REPORT_S1_JC2_Marksheet".equals(templateCode) || "S1_JC2_SEMESTER_REPORT_DYNAMIC_LEGEND".equals(templateCode)
				|| "SIS_JCIB_SEMESTER_REPORT".equals(templateCode);
	}

	/**
	 * Copies identity fields from the student model onto the report. academicHierarchyIteration
	 * sets most of them again, and it takes the institute from the admission's academy location
	 * display name rather than the academy location name.
	 */
	@Override
	public void generalSetup(MarksheetForOtherAndAcademicBothListModel completeReturn, StudentMarksheetModel studentMarksheetModel) {
		completeReturn.setAdditionalParameterList(studentMarksheetModel.getAdditionalParameterList());
		completeReturn.setEnrollmentNo(studentMarksheetModel.getAdmissionCode());
		completeReturn.setInstitute(studentMarksheetModel.getAcademyLocationName());
		completeReturn.setStudentCode(studentMarksheetModel.getStudentCode());
		completeReturn.setName(studentMarksheetModel.getStudentName());
		completeReturn.setProgram(studentMarksheetModel.getProgramName());
		completeReturn.setBatch(studentMarksheetModel.getBatchName());

	}

	/**
	 * Leaves the report unchanged; attendance figures for these templates are computed inside
	 * academicHierarchyIteration.
	 */
	@Override
	public void attendanceSettings(StudentMarksheetModel studentMarksheetModel, MarksheetForOtherAndAcademicBothListModel completeReturn) {
		// do nothing
	}

	/**
	 * Leaves the report unchanged; remarks for these templates are attached through
	 * addClassTeacherRemarkValueForBothTerm, which academicHierarchyIteration calls.
	 */
	@Override
	public void addClassTeacherRemark(MarksheetForOtherAndAcademicBothListModel completeReturn, StudentMarksheetModel studentMarksheetModel) {
		// do nothing
	}

	/**
	 * Fills the report for one student. Courses are sorted by short name, and each is matched
	 * against plan models in objects by evaluation plan id and course variant id. Every match
	 * writes into one row map for that course. Report-level fields such as student averages, plan
	 * name and level value are overwritten on each match, so the last matching course in sort
	 * order decides them. The order of the later steps matters. The term used for attendance is
	 * chosen from the level value left by the other-plan pass, before the final level value is set
	 * from the recorded type print names.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public void academicHierarchyIteration(MarksheetForOtherAndAcademicBothListModel completeReturn, MarksheetJobDetailsModel marksheetJobDetailsModel,
			Map<String, RevisedGradeModel> revisedGradeData, Map<String, String> genericRemarkMap, Map<String, ExamStudentAverageModel> averageMarksMap,
			Map<String, ExamStudentAverageModel> courseAverageMap, Map<Long, NameValueModel> succedingPrograms,
			Map<String, Boolean> whetherEquivalentEventInCourseMap, Map<String, Boolean> whetherCourseRepetition,
			StudentMarksheetModel studentMarksheetModel, List<Object> objects, Set<Object> notAvailableObjectsInMarksheet) {

		// Rows of courses that count for promotion, kept in course sort order.
		List<Map<String, Object>> sortPlanList = new ArrayList<Map<String, Object>>();
		// Method-level rows built from the other evaluation plans; filled by
		// otherPlansTypeToMethodParsing.
		List<MarksheetStudentLevelThreeModel> otherEPSortList = new ArrayList<MarksheetStudentLevelThreeModel>();
		// Rows of courses whose considerForPromotion is explicitly false.
		List<Map<String, Object>> nonPromotionalCourseModels = new ArrayList<Map<String, Object>>();
		// Position of the current sub-type inside its type, counted from 1 and reset for each
		// matched type.
		Long subTypeCount = 1L;
		// Stays 0 unless a matching term's attendance summary carries an attendance percentage or
		// a non-zero present percentage.
		Float attendance = 0F;
		Long noOfDaysPresent = 0L;
		Long noOfDaysAbsent = 0L;
		// Print names of the last matched type for each cycle. They choose the final level value
		// and match class teacher remarks to terms.
		String typeOnePrintName = null;
		String typeTwoPrintName = null;
		String typeThreePrintName = null;

		// The admission is read on every call. Its academy location and the student's birth date
		// are dereferenced below.
		Admission admission = admissionDAO.findAlldetailsOfPerson(studentMarksheetModel.getAdmissionId());

		completeReturn.setEnrollmentNo(studentMarksheetModel.getAdmissionCode());
		completeReturn.setStudentCode(studentMarksheetModel.getStudentCode());
		completeReturn.setName(studentMarksheetModel.getStudentName());
		completeReturn.setProgram(studentMarksheetModel.getProgramName());
		completeReturn.setProgramGroup(studentMarksheetModel.getProgramGroup());
		completeReturn.setBatch(studentMarksheetModel.getBatchName());
		completeReturn.setExamination(studentMarksheetModel.getSession());
		// Overrides the institute set by generalSetup with the admission's academy location
		// display name.
		completeReturn.setInstitute(admission.getAcademyLocation().getDisplayName());
		completeReturn.setSemester(studentMarksheetModel.getPeriodName());
		completeReturn.setStatus(studentMarksheetModel.getMode());
		completeReturn.setPublishDate(studentMarksheetModel.getPublishDate());
		completeReturn.setExamResultDate(studentMarksheetModel.getExamResultDate());
		completeReturn.setVersion("1.0");

		// Promotion target keyed by admission id; when there is no entry, the promoted program
		// stays unset.
		NameValueModel nameValueModel = succedingPrograms.get(studentMarksheetModel.getAdmissionId());
		ProgramBatchPeriodConfiguration periodConfiguration = programBatchPeriodConfigurationDAO.findById(studentMarksheetModel.getPeriodId());

		// The intake year is optional on the batch. When it is absent, the report's intake year is
		// not set.
		if (periodConfiguration.getBatch().getIntakeYear() != null) {
			completeReturn.setInTakeYear(periodConfiguration.getBatch().getIntakeYear().getValue());
		}
		// The owner's print name is set whenever an owner exists. The designation is set only when
		// the staff record is found and has one.
		AcademyLocationPurpose academyLocationPurpose = academyLocationPurposeDAO.findAcademyLocationPurpose(studentMarksheetModel.getAcademyLocationId(),
				Purpose.COURSE_EXECUTION, null);

		if (academyLocationPurpose != null && academyLocationPurpose.getOwner() != null) {

			Staff staff = staffDAO.findById(academyLocationPurpose.getOwner().getId());
			completeReturn.setAlOwner(academyLocationPurpose.getOwner().getPrintName());
			if (staff != null && staff.getDesignation() != null) {
				completeReturn.setAlOwnerDesignation(staff.getDesignation().getValue());
			}

		}

		setClassTeacherName(studentMarksheetModel, completeReturn);

		completeReturn.setAdditionalParameterList(studentMarksheetModel.getAdditionalParameterList());

		// The promoted program's name is taken from the value side of the name-value pair.
		if (nameValueModel != null) {
			completeReturn.setPromotedProgram(nameValueModel.getValue());
		}

		// Sorts the student's course list in place. Null short names come first, then the rest
		// ascend by trimmed short name. For example, null, "MAT" and " ENG" end up as null, "
		// ENG", "MAT".
		if (studentMarksheetModel.getCourseMarksheetModels() != null && !studentMarksheetModel.getCourseMarksheetModels().isEmpty()) {
			Collections.sort(studentMarksheetModel.getCourseMarksheetModels(), new Comparator<CourseMarksheetModel>() {
				@Override
				public int compare(CourseMarksheetModel object1, CourseMarksheetModel object2) {
					if ((object1.getCourseShortName() != null) && (object2.getCourseShortName() == null)) {
						return 1;
					} else if ((object1.getCourseShortName() == null) && (object2.getCourseShortName() != null)) {
						return -1;
					} else if ((object1.getCourseShortName() != null) && (object2.getCourseShortName() != null)) {
						return object1.getCourseShortName().trim().compareTo(object2.getCourseShortName().trim());
					} else {
						return 0;
					}
				}
			});
		}

		// Keyed by parent course id, each entry holds the first row map written for that parent.
		// It is shared by all courses of this student, so later sibling courses update that first
		// row.
		Map<Long, Map<String, Object>> absentDashStatusMap = new HashMap<Long, Map<String, Object>>();
		// An absent course list is treated as empty, so no rows are produced.
		for (CourseMarksheetModel courseMarksheetData : studentMarksheetModel.getCourseMarksheetModels() != null ? studentMarksheetModel.getCourseMarksheetModels()
				: Collections.<CourseMarksheetModel> emptyList()) {
			// Becomes true when any plan model matches this course; rows of courses with no match
			// are dropped.
			Boolean flag = false;
			// Insertion-ordered, so keys keep the order in which they are written.
			Map<String, Object> marksheetCrossTabModelMap = new LinkedHashMap<String, Object>();
			for (Object object : objects) {
				// Only plan-level marksheet models take part; other object types in the list are
				// skipped.
				if (object instanceof EvaluationPlanLevelWiseMarksheetModel) {
					EvaluationPlanLevelWiseMarksheetModel evaluationTypeMarksheetData = (EvaluationPlanLevelWiseMarksheetModel) object;
					// A match needs equal non-null evaluation plan ids on both sides and equal
					// course variant ids.
					if (courseMarksheetData.getEvaluationPlanId() != null && evaluationTypeMarksheetData.getEvaluationPlanId() != null
							&& courseMarksheetData.getEvaluationPlanId().equals(evaluationTypeMarksheetData.getEvaluationPlanId())
							&& courseMarksheetData.getCourseVariantId().equals(evaluationTypeMarksheetData.getCourseVariantId())) {
						flag = true;
						// The student's average for this type is keyed by admission id, period id,
						// the EVALUATION_TYPE level and the type id, joined with "-". For
						// admission 501, period 12 and type 7, the key is 501, 12, the level's
						// text and 7 separated by hyphens.
						ExamStudentAverageModel typeStudentAverage =
								averageMarksMap.get(studentMarksheetModel.getAdmissionId() + "-" + studentMarksheetModel.getPeriodId() + "-"
										+ EvaluationLevelEnum.EVALUATION_TYPE + "-" + evaluationTypeMarksheetData.getEvaluationPlanOneId());
						// The class average for the type is keyed by the parent course id when one
						// exists, so child courses of one parent read the same average.
						ExamStudentAverageModel typeCourseAverage = courseAverageMap.get(
								(courseMarksheetData.getParentCourseId() != null ? courseMarksheetData.getParentCourseId() : courseMarksheetData.getCourseId())
										+ "-" + studentMarksheetModel.getPeriodId() + "-" + EvaluationLevelEnum.EVALUATION_TYPE + "-"
										+ evaluationTypeMarksheetData.getEvaluationPlanOneId());
						// Resets the slot counter so the first sub-type of each type fills slot
						// one.
						subTypeCount = 1L;
						String facultyName = findFacultiesForMarksheetByCourseVariantId(courseMarksheetData.getCourseVariantId(), courseMarksheetData.getPeriodId(),
								courseMarksheetData.getSectionId());
						// Sub-types are visited in list order, which fixes the slot each one
						// fills.
						for (@SuppressWarnings("rawtypes")
						EvaluationPlanLevelWiseMarksheetModel evaluationSubTypeMarksheetData : evaluationTypeMarksheetData.getEvaluationPlanLevelWiseMarksheetModels()) {

							// Null statuses on the course, the type and the sub-type are replaced
							// with PRESENT in the input models themselves. Later reads, for the
							// promotion status and parent merging, then see PRESENT. This happens
							// only when the type has at least one sub-type.
							if (courseMarksheetData.getAbsentDashStatus() == null) {
								courseMarksheetData.setAbsentDashStatus("PRESENT");
							}

							if (evaluationTypeMarksheetData.getAbsentDashStatus() == null) {
								evaluationTypeMarksheetData.setAbsentDashStatus("PRESENT");
							}

							if (evaluationSubTypeMarksheetData.getAbsentDashStatus() == null) {
								evaluationSubTypeMarksheetData.setAbsentDashStatus("PRESENT");
							}

							// Keyed like the type average but with EVALUATION_SUB_TYPE and the
							// sub-type id. The value goes onto the report, not the row, so the
							// last course processed wins.
							ExamStudentAverageModel subTypeStudentAverage = averageMarksMap.get(studentMarksheetModel.getAdmissionId() + "-"
									+ studentMarksheetModel.getPeriodId() + "-" + EvaluationLevelEnum.EVALUATION_SUB_TYPE + "-" + evaluationSubTypeMarksheetData.getEvaluationPlanTwoId());

							// Slots are picked by the type print name (ignoring case) and the
							// sub-type position. Cycle 1 or Semester-1 fills One and Two; Cycle 2
							// or Semester-2 fills Three, Four and Six; Cycle 3 fills Five, Seven
							// and Eight. For example, the third sub-type of a "semester-2" type
							// goes to subTypeSixMarksObtained. Positions outside these write
							// nothing.
							if (evaluationTypeMarksheetData.getLevelOnePrintName().equalsIgnoreCase("Cycle 1")
									|| evaluationTypeMarksheetData.getLevelOnePrintName().equalsIgnoreCase("Semester-1")) {
								if (subTypeCount == 1) {
									if (evaluationTypeMarksheetData.getParentCourseEffectiveMarks() != null) {
										// When the type carries parent course marks, the cell
										// takes the parent's effective marks under a
										// parent-prefixed status key, merged across siblings.
										// Otherwise it takes the sub-type's own marks and status.
										setParentAbsentDashStatus(absentDashStatusMap, marksheetCrossTabModelMap, "parentSubTypeOneAbsentDashStatus",
												"subTypeOneMarksObtained", null, evaluationSubTypeMarksheetData, null);
									} else {
										marksheetCrossTabModelMap.put("subTypeOneMarksObtained", evaluationSubTypeMarksheetData.getEffectiveMarks());
										marksheetCrossTabModelMap.put("subTypeOneAbsentDashStatus", evaluationSubTypeMarksheetData.getAbsentDashStatus());
									}
									if (subTypeStudentAverage != null) {
										completeReturn.setSubTypeOneStudentAverage(subTypeStudentAverage.getMarks());
									}

								}

								if (subTypeCount == 2) {
									if (evaluationTypeMarksheetData.getParentCourseEffectiveMarks() != null) {
										setParentAbsentDashStatus(absentDashStatusMap, marksheetCrossTabModelMap, "parentSubTypeTwoAbsentDashStatus",
												"subTypeTwoMarksObtained", null, evaluationSubTypeMarksheetData, null);
									} else {
										marksheetCrossTabModelMap.put("subTypeTwoMarksObtained", evaluationSubTypeMarksheetData.getEffectiveMarks());
										marksheetCrossTabModelMap.put("subTypeTwoAbsentDashStatus", evaluationSubTypeMarksheetData.getAbsentDashStatus());
									}
									if (subTypeStudentAverage != null)
										completeReturn.setSubTypeTwoStudentAverage(subTypeStudentAverage.getMarks());

								}

							}

							if (evaluationTypeMarksheetData.getLevelOnePrintName().equalsIgnoreCase("Cycle 2")
									|| evaluationTypeMarksheetData.getLevelOnePrintName().equalsIgnoreCase("Semester-2")) {

								if (subTypeCount == 1) {
									if (evaluationTypeMarksheetData.getParentCourseEffectiveMarks() != null) {
										setParentAbsentDashStatus(absentDashStatusMap, marksheetCrossTabModelMap, "parentSubTypeThreeAbsentDashStatus",
												"subTypeThreeMarksObtained", null, evaluationSubTypeMarksheetData, null);
									} else {
										marksheetCrossTabModelMap.put("subTypeThreeMarksObtained", evaluationSubTypeMarksheetData.getEffectiveMarks());
										marksheetCrossTabModelMap.put("subTypeThreeAbsentDashStatus", evaluationSubTypeMarksheetData.getAbsentDashStatus());
									}
									if (subTypeStudentAverage != null) {
										completeReturn.setSubTypeThreeStudentAverage(subTypeStudentAverage.getMarks());
									}

								}

								if (subTypeCount == 2) {
									if (evaluationTypeMarksheetData.getParentCourseEffectiveMarks() != null) {
										setParentAbsentDashStatus(absentDashStatusMap, marksheetCrossTabModelMap, "parentSubTypeFourAbsentDashStatus",
												"subTypeFourMarksObtained", null, evaluationSubTypeMarksheetData, null);
									} else {
										marksheetCrossTabModelMap.put("subTypeFourMarksObtained", evaluationSubTypeMarksheetData.getEffectiveMarks());
										marksheetCrossTabModelMap.put("subTypeFourAbsentDashStatus", evaluationSubTypeMarksheetData.getAbsentDashStatus());
									}
									if (subTypeStudentAverage != null) {
										completeReturn.setSubTypeFourStudentAverage(subTypeStudentAverage.getMarks());
									}
								}

								if (subTypeCount == 3) {
									if (evaluationTypeMarksheetData.getParentCourseEffectiveMarks() != null) {
										setParentAbsentDashStatus(absentDashStatusMap, marksheetCrossTabModelMap, "parentSubTypeSixAbsentDashStatus",
												"subTypeSixMarksObtained", null, evaluationSubTypeMarksheetData, null);
									} else {

										marksheetCrossTabModelMap.put("subTypeSixMarksObtained", evaluationSubTypeMarksheetData.getEffectiveMarks());
										marksheetCrossTabModelMap.put("subTypeSixAbsentDashStatus", evaluationSubTypeMarksheetData.getAbsentDashStatus());
									}
									if (subTypeStudentAverage != null) {
										completeReturn.setSubTypeSixStudentAverage(subTypeStudentAverage.getMarks());
									}
								}

							}

							if (evaluationTypeMarksheetData.getLevelOnePrintName().equalsIgnoreCase("Cycle 3")) {
								if (subTypeCount == 1) {
									if (evaluationTypeMarksheetData.getParentCourseEffectiveMarks() != null) {
										setParentAbsentDashStatus(absentDashStatusMap, marksheetCrossTabModelMap, "parentSubTypeFiveAbsentDashStatus",
												"subTypeFiveMarksObtained", null, evaluationSubTypeMarksheetData, null);
									} else {
										marksheetCrossTabModelMap.put("subTypeFiveMarksObtained", evaluationSubTypeMarksheetData.getEffectiveMarks());
										marksheetCrossTabModelMap.put("subTypeFiveAbsentDashStatus", evaluationSubTypeMarksheetData.getAbsentDashStatus());
									}
									if (subTypeStudentAverage != null) {
										completeReturn.setSubTypeFiveStudentAverage(subTypeStudentAverage.getMarks());
									}
								}

								if (subTypeCount == 2) {
									if (evaluationTypeMarksheetData.getParentCourseEffectiveMarks() != null) {
										setParentAbsentDashStatus(absentDashStatusMap, marksheetCrossTabModelMap, "parentSubTypeSevenAbsentDashStatus",
												"subTypeSevenMarksObtained", null, evaluationSubTypeMarksheetData, null);
									} else {
										marksheetCrossTabModelMap.put("subTypeSevenMarksObtained", evaluationSubTypeMarksheetData.getEffectiveMarks());
										marksheetCrossTabModelMap.put("subTypeSevenAbsentDashStatus", evaluationSubTypeMarksheetData.getAbsentDashStatus());
									}
									if (subTypeStudentAverage != null) {
										completeReturn.setSubTypeSevenStudentAverage(subTypeStudentAverage.getMarks());
									}
								}

								if (subTypeCount == 3) {
									if (evaluationTypeMarksheetData.getParentCourseEffectiveMarks() != null) {
										setParentAbsentDashStatus(absentDashStatusMap, marksheetCrossTabModelMap, "parentSubTypeEightAbsentDashStatus",
												"subTypeEightMarksObtained", null, evaluationSubTypeMarksheetData, null);
									} else {
										marksheetCrossTabModelMap.put("subTypeEightMarksObtained", evaluationSubTypeMarksheetData.getEffectiveMarks());
										marksheetCrossTabModelMap.put("subTypeEightAbsentDashStatus", evaluationSubTypeMarksheetData.getAbsentDashStatus());
									}
									if (subTypeStudentAverage != null) {
										completeReturn.setSubTypeEightStudentAverage(subTypeStudentAverage.getMarks());
									}
								}
							}

							// Advances for every sub-type, including positions that filled no
							// slot.
							++subTypeCount;

						}
						// Writes type-level keys for the first cycle. The grade is always written;
						// marks come either from the parent merge or from the type itself.
						if (evaluationTypeMarksheetData.getLevelOnePrintName().equalsIgnoreCase("Cycle 1")
								|| evaluationTypeMarksheetData.getLevelOnePrintName().equalsIgnoreCase("Semester-1")) {

							marksheetCrossTabModelMap.put("typeOneGradeObtained", evaluationTypeMarksheetData.getGrade());

							if (evaluationTypeMarksheetData.getParentCourseEffectiveMarks() != null) {
								setParentAbsentDashStatus(absentDashStatusMap, marksheetCrossTabModelMap, "parentTypeOneAbsentDashStatus", "typeOneMarksObtained",
										"typeOneGradeAverage", evaluationTypeMarksheetData, typeCourseAverage);
							} else {

								marksheetCrossTabModelMap.put("typeOneMarksObtained", evaluationTypeMarksheetData.getEffectiveMarks());
								marksheetCrossTabModelMap.put("typeOneAbsentDashStatus", evaluationTypeMarksheetData.getAbsentDashStatus());

							}

							// The class average is written to this row whenever one exists,
							// independent of the parent-course branch above.
							if (typeCourseAverage != null) {
								marksheetCrossTabModelMap.put("typeOneGradeAverage", typeCourseAverage.getMarks());
							}

							// The student average and promotion status code go onto the report; a
							// null status gives a null code.
							if (typeStudentAverage != null) {
								completeReturn.setTypeOneStudentAverage(typeStudentAverage.getMarks());
								completeReturn.setTypeOnePromotionStatus(typeStudentAverage.getStatus() != null ? typeStudentAverage.getStatus().getCodeValue() : null);

							}
							// Recorded so the final level value and the term-one remark match can
							// use it.
							typeOnePrintName = evaluationTypeMarksheetData.getLevelOnePrintName();

						} else if (evaluationTypeMarksheetData.getLevelOnePrintName().equalsIgnoreCase("Cycle 2")
								|| evaluationTypeMarksheetData.getLevelOnePrintName().equalsIgnoreCase("Semester-2")) {

							// The second-cycle branch mirrors the first, using the typeTwo keys.
							marksheetCrossTabModelMap.put("typeTwoGradeObtained", evaluationTypeMarksheetData.getGrade());

							if (evaluationTypeMarksheetData.getParentCourseEffectiveMarks() != null) {
								setParentAbsentDashStatus(absentDashStatusMap, marksheetCrossTabModelMap, "parentTypeTwoAbsentDashStatus", "typeTwoMarksObtained",
										"typeTwoGradeAverage", evaluationTypeMarksheetData, typeCourseAverage);
							} else {

								marksheetCrossTabModelMap.put("typeTwoMarksObtained", evaluationTypeMarksheetData.getEffectiveMarks());
								marksheetCrossTabModelMap.put("typeTwoAbsentDashStatus", evaluationTypeMarksheetData.getAbsentDashStatus());

							}

							if (typeCourseAverage != null) {
								marksheetCrossTabModelMap.put("typeTwoGradeAverage", typeCourseAverage.getMarks());
							}

							if (typeStudentAverage != null) {
								completeReturn.setTypeTwoStudentAverage(typeStudentAverage.getMarks());
								completeReturn.setTypeTwoPromotionStatus(typeStudentAverage.getStatus() != null ? typeStudentAverage.getStatus().getCodeValue() : null);
							}

							marksheetCrossTabModelMap.put("promotionAbsentDashStatus", courseMarksheetData.getAbsentDashStatus());

							if (courseMarksheetData.getParentCourseEffectiveMarks() != null) {
								marksheetCrossTabModelMap.put(PROMOTION_MARKS_OBTAINED, courseMarksheetData.getParentCourseEffectiveMarks());

							} else {
								marksheetCrossTabModelMap.put(PROMOTION_MARKS_OBTAINED, courseMarksheetData.getEffectiveMarks());

							}
							// Recorded for the final level value and the term-two remark match.
							typeTwoPrintName = evaluationTypeMarksheetData.getLevelOnePrintName();

						} else if (evaluationTypeMarksheetData.getLevelOnePrintName().equalsIgnoreCase("Cycle 3")) {
							if (evaluationTypeMarksheetData.getParentCourseEffectiveMarks() != null) {
								setParentAbsentDashStatus(absentDashStatusMap, marksheetCrossTabModelMap, "parentTypeThreeAbsentDashStatus", "typeThreeMarksObtained",
										"typeThreeGradeAverage", evaluationTypeMarksheetData, typeCourseAverage);
							} else {

								marksheetCrossTabModelMap.put("typeThreeMarksObtained", evaluationTypeMarksheetData.getEffectiveMarks());

								marksheetCrossTabModelMap.put("typeThreeAbsentDashStatus", evaluationTypeMarksheetData.getAbsentDashStatus());
							}

							if (typeCourseAverage != null) {
								marksheetCrossTabModelMap.put("typeThreeGradeAverage", typeCourseAverage.getMarks());
							}

							if (typeStudentAverage != null) {
								completeReturn.setTypeThreeStudentAverage(typeStudentAverage.getMarks());
								completeReturn.setTypeThreePromotionStatus(typeStudentAverage.getStatus() != null ? typeStudentAverage.getStatus().getCodeValue() : null);
							}
							// Recorded; when set, it takes precedence for the final level value.
							typeThreePrintName = evaluationTypeMarksheetData.getLevelOnePrintName();

						}

						// Written for every matched type, whatever its print name. Parent course
						// marks take precedence over the course's own marks.
						marksheetCrossTabModelMap.put("promotionAbsentDashStatus", courseMarksheetData.getAbsentDashStatus());

						if (courseMarksheetData.getParentCourseEffectiveMarks() != null) {
							marksheetCrossTabModelMap.put(PROMOTION_MARKS_OBTAINED, courseMarksheetData.getParentCourseEffectiveMarks());

						} else {
							marksheetCrossTabModelMap.put(PROMOTION_MARKS_OBTAINED, courseMarksheetData.getEffectiveMarks());

						}

						// Uses the course's own id when it has no parent, so every row carries an
						// id under this key.
						marksheetCrossTabModelMap.put("parentCourseId", courseMarksheetData.getParentCourseId() != null ? courseMarksheetData.getParentCourseId()
								: courseMarksheetData.getCourseId());

						// The faculty names were looked up above by course variant, period and
						// section.
						marksheetCrossTabModelMap.put("teacherName", facultyName);

						marksheetCrossTabModelMap.put("courseId", courseMarksheetData.getCourseId());

						// Rows of child courses show the parent course name as the paper name.
						if (courseMarksheetData.getParentCourseName() != null) {
							marksheetCrossTabModelMap.put(PAPER_NAME, courseMarksheetData.getParentCourseName());
						} else {
							marksheetCrossTabModelMap.put(PAPER_NAME, courseMarksheetData.getCourseName());
						}

						// Always the course's own name, even when paperName shows the parent's.
						marksheetCrossTabModelMap.put("paperNameForRemark", courseMarksheetData.getCourseName());
										marksheetCrossTabModelMap.put("evalPlanId", courseMarksheetData.getEvaluationPlanId());
										marksheetCrossTabModelMap.put("evalPlanName", evaluationTypeMarksheetData.getPlanPrintName());
										// Plan name and level value on the report are replaced by
										// each match. The level value is replaced again after the
										// other-plan pass.
										completeReturn.setEvaluationPlanName(evaluationTypeMarksheetData.getPlanPrintName());
										completeReturn.setLevelValue(evaluationTypeMarksheetData.getEvaluationPlanOneName());

										marksheetCrossTabModelMap.put("typeRemark", evaluationTypeMarksheetData.getRemark());
										marksheetCrossTabModelMap.put("genericRemark", evaluationTypeMarksheetData.getGenericRemark());
										// The set holds entries formed from the course variant id
										// and EVALUATION_TYPE. When this course's entry is
										// present, both remarks are cleared after being written.
										if (notAvailableObjectsInMarksheet.contains(
												courseMarksheetData.getCourseVariantId() + "-" + EvaluationLevelEnum.EVALUATION_TYPE)) {
											marksheetCrossTabModelMap.put("genericRemark", null);
											marksheetCrossTabModelMap.put("typeRemark", null);
										}

						// The plan-level student average is keyed by EVALUATION_PLAN and the plan
						// id. It sets the report's promotion average and promotion status code,
						// and the last matching course wins.
						ExamStudentAverageModel courseStudentAverage =
								averageMarksMap.get(studentMarksheetModel.getAdmissionId() + "-" + studentMarksheetModel.getPeriodId() + "-"
										+ EvaluationLevelEnum.EVALUATION_PLAN + "-" + evaluationTypeMarksheetData.getEvaluationPlanId());
						if (courseStudentAverage != null) {

							completeReturn.setPromotionStudentAverage(courseStudentAverage.getMarks());
							completeReturn.setCoursePromotionStatus(courseStudentAverage.getStatus() != null ? courseStudentAverage.getStatus().getCodeValue() : null);
						}

					}
				}
			}
			// Only matched courses get a row. A null considerForPromotion counts as promotional;
			// only an explicit false moves the row to the non-promotional list.
			if (flag) {
				if (courseMarksheetData.getConsiderForPromotion() != null && !courseMarksheetData.getConsiderForPromotion()) {
					nonPromotionalCourseModels.add(marksheetCrossTabModelMap);
				} else {
					sortPlanList.add(marksheetCrossTabModelMap);
				}
			}
		}

		// Builds the other-plan rows and summary maps. This pass also sets the level value that
		// the term loop below compares against.
		otherPlansTypeToMethodParsing(studentMarksheetModel, objects, completeReturn, otherEPSortList, 0);
		completeReturn.setMarksheetStudentLevelThreeModels(otherEPSortList);

		// Remains null when no term print name equals the report's level value.
		AttendanceSummary attendanceSummary = null;

		// Compares each term print name exactly with the current level value. If several terms
		// match, the values of the last one remain.
		for (PeriodTermDefinition periodTermDefinition : periodConfiguration.getPeriodTermDefinitions()) {

			if (periodTermDefinition.getPrintName().equals(completeReturn.getLevelValue())) {
				// The age text is DAOUtil's difference between birth date and term end, followed
				// by " as of " and the term end date written as day, abbreviated month name and
				// four-digit year.
				String ageInStringForTermOne = DAOUtil.dateDiffInStringWithNumberOrWords(admission.getStudent().getPerson().getBirthDate(),
						periodTermDefinition.getEndDate(), false, true) + " as of "
						+ new SimpleDateFormat("dd MMM yyyy").format(periodTermDefinition.getEndDate());

				// The scheduled day count is the size of the list of working days returned for the
				// term on the batch calendar.
				completeReturn.setAttendanceScheduleDays(calendarUtil.getWorkingDaysWithoutSpecialDays(periodConfiguration.getBatch().getCalendar().getId(),
						periodTermDefinition.getStartDate(), periodTermDefinition.getEndDate()).size());

				// Attendance is counted from the program period start up to the end of the matched
				// term.
				attendanceSummary = studentAttendanceDashboardStudentWiseService.findAttendancePercentageByPeriod(studentMarksheetModel.getAdmissionId(),
						studentMarksheetModel.getPeriodId(), periodConfiguration.getProgramPeriodStart(), periodTermDefinition.getEndDate());

				completeReturn.setAgeInString(ageInStringForTermOne);
			}

		}

		// This branch runs when a term matched.
		if (attendanceSummary != null) {
			if (attendanceSummary.getAttendancePercentage() != null) {
				// The attendance percentage is preferred. The two-place, half-up string from
				// MathUtil is parsed back to a Float. The present percentage is used only when the
				// attendance percentage is null and the present percentage is non-zero; otherwise
				// attendance stays 0.
				attendance = Float.parseFloat(MathUtil.getRoundModeByCriteria(2, attendanceSummary.getAttendancePercentage(), RoundingModeEnum.HALF_UP));

			} else if (attendanceSummary.getPresentPercentage() != null && attendanceSummary.getPresentPercentage() != 0) {
				attendance = Float.parseFloat(MathUtil.getRoundModeByCriteria(2, attendanceSummary.getPresentPercentage(), RoundingModeEnum.HALF_UP));
			}
			// Late days, attendance percentage and working days are copied as they come, null
			// included.
			completeReturn.setLateDays(attendanceSummary.getLateArrival());
			// Null present or absent counts leave the defaults of 0.
			if (attendanceSummary.getPresentRecords() != null) {
				noOfDaysPresent = attendanceSummary.getPresentRecords();
			}

			if (attendanceSummary.getAbsentRecords() != null) {
				noOfDaysAbsent = attendanceSummary.getAbsentRecords();
			}

			completeReturn.setAttendancePercentage(attendanceSummary.getAttendancePercentage());
			completeReturn.setNoOfWorkingDays(attendanceSummary.getTotalRecords());
		} else {
			// Without a matching term, attendance is read up to the exam result date, but only its
			// absent count is used. Attendance and present days stay 0.
			attendanceSummary = studentAttendanceDashboardStudentWiseService.findAttendancePercentageByPeriod(studentMarksheetModel.getAdmissionId(),
					studentMarksheetModel.getPeriodId(), periodConfiguration.getProgramPeriodStart(), studentMarksheetModel.getExamResultDate());
			if (attendanceSummary.getAbsentRecords() != null) {
				noOfDaysAbsent = attendanceSummary.getAbsentRecords();
			}
		}

		completeReturn.setAttendance(attendance);
		completeReturn.setNoOfDaysPresent(noOfDaysPresent);
		completeReturn.setNoOfDaysAbsent(noOfDaysAbsent);
		// The same list object that was passed to setMarksheetStudentLevelThreeModels is also set
		// as the other evaluation plan models.
		completeReturn.setMarksheetCrossTabModels(sortPlanList);
		completeReturn.setOtherEvalPlanModels(otherEPSortList);

		// The level value takes the print name of Cycle 3 first, then cycle two, then cycle one.
		// If none was recorded, it stays as the other-plan pass left it.
		if (typeThreePrintName != null) {
			completeReturn.setLevelValue(typeThreePrintName);

		} else if (typeTwoPrintName != null) {
			completeReturn.setLevelValue(typeTwoPrintName);
		} else if (typeOnePrintName != null) {
			completeReturn.setLevelValue(typeOnePrintName);
		}

		completeReturn.setMarksheetCrossNonPromotionalTabModels(nonPromotionalCourseModels);
		// Class teacher remarks are matched to terms by these print names, so this call must
		// follow the course loop.
		addClassTeacherRemarkValueForBothTerm(completeReturn, studentMarksheetModel, typeOnePrintName, typeTwoPrintName);

		// removeAll with a singleton null strips every null entry from the level-three list.
		if (completeReturn.getMarksheetStudentLevelThreeModels() != null && !completeReturn.getMarksheetStudentLevelThreeModels().isEmpty()) {
			completeReturn.getMarksheetStudentLevelThreeModels().removeAll(Collections.singleton(null));
		}

		// Topics are fetched by batch, period and admission; each description line becomes its own
		// entry.
		completeReturn.setStudentAcademicTopics(
				splitDescriptionByNewLineOfStudentAcademicTopics(studentAcademicTopicsDAO.findDescriptionByIds(studentMarksheetModel.getBatchId(), studentMarksheetModel.getPeriodId(),
						studentMarksheetModel.getAdmissionId(), null, null)));

	}

	/**
	 * Writes marks and status for a cell of a course that has a parent, and merges it into the
	 * first row stored for that parent. If both the stored and the new status are non-PRESENT, the
	 * stored status becomes ABSENT when either equals the ABSENT code name, and DASH otherwise. In
	 * any other case, the stored row becomes PRESENT with the new parent marks and, when both are
	 * given, the class average. Example: stored ABSENT plus new DASH gives ABSENT; DASH plus DASH
	 * gives DASH; ABSENT plus PRESENT gives PRESENT with the new marks.
	 */
	@SuppressWarnings({ "rawtypes", "unchecked" })
	private void setParentAbsentDashStatus(Map<Long, Map<String, Object>> absentDashStatusMap, Map<String, Object> marksheetCrossTabModelMap, String dashStatusVariable,
			String marksObtainedVariable, String averageObtaianedVariable, EvaluationPlanLevelWiseMarksheetModel marksheetData, ExamStudentAverageModel courseAverageModel) {
		// The current row always receives the values, whether or not it is the stored row.
		marksheetCrossTabModelMap.put(marksObtainedVariable, marksheetData.getParentCourseEffectiveMarks());
		marksheetCrossTabModelMap.put(dashStatusVariable, marksheetData.getAbsentDashStatus());
		// The first row seen for a parent becomes the stored one. A later call on that same row
		// compares the status it has just written with itself.
		if (!absentDashStatusMap.containsKey(marksheetData.getParentCourseId())) {
			absentDashStatusMap.put(marksheetData.getParentCourseId(), marksheetCrossTabModelMap);
		} else {
			Map<String, Object> marksheetCrossTabModelMapOld = absentDashStatusMap.get(marksheetData.getParentCourseId());

			// A null stored status, or a null or PRESENT new status, falls to the PRESENT branch.
			if (marksheetCrossTabModelMapOld.get(dashStatusVariable) != null
					&& !marksheetCrossTabModelMapOld.get(dashStatusVariable).toString().equalsIgnoreCase("PRESENT") && marksheetData.getAbsentDashStatus() != null
					&& !marksheetData.getAbsentDashStatus().equalsIgnoreCase("PRESENT")) {
				if (marksheetCrossTabModelMapOld.get(dashStatusVariable).toString().equalsIgnoreCase(AbsentDashStatusEnum.ABSENT.toCodeName())
						|| marksheetData.getAbsentDashStatus().equalsIgnoreCase(AbsentDashStatusEnum.ABSENT.toCodeName())) {
					marksheetCrossTabModelMapOld.put(dashStatusVariable, AbsentDashStatusEnum.ABSENT.toCodeName());
				} else {
					marksheetCrossTabModelMapOld.put(dashStatusVariable, AbsentDashStatusEnum.DASH.toCodeName());
				}
			} else {
				marksheetCrossTabModelMapOld.put(dashStatusVariable, "PRESENT");
				marksheetCrossTabModelMapOld.put(marksObtainedVariable, marksheetData.getParentCourseEffectiveMarks());

				// Only type-level calls pass an average key and model; sub-type calls pass null,
				// so their stored average is untouched.
				if (courseAverageModel != null && averageObtaianedVariable != null) {
					marksheetCrossTabModelMapOld.put(averageObtaianedVariable, courseAverageModel.getMarks());
				}

			}

		}
	}

	/**
	 * @usage To add remarks by class teacher
	 * @param model
	 * @param studentMarksheetModel
	 */
	@SuppressWarnings("unchecked")
	private void addClassTeacherRemarkValueForBothTerm(MarksheetForOtherAndAcademicBothListModel model, StudentMarksheetModel studentMarksheetModel, String typeOnePrintName,
			String typeTwoPrintName) {
		// Remarks are fetched for the admission, batch, period and the student's level name.
		List<NameValueModel> remarkModels = classTeacherStudentRemarkDAO.findClassTeacherRemark(studentMarksheetModel.getAdmissionId(), studentMarksheetModel.getBatchId(),
				studentMarksheetModel.getPeriodId(), null, studentMarksheetModel.getLevelName(), null);

		// The second value carries the user-type code that decides which report field a remark
		// fills.
		for (NameValueModel nameValueModel : remarkModels) {

			if (nameValueModel.getSecondValue() != null && nameValueModel.getSecondValue().equals(AssignRemarkUserTypeEnum.CLASS_TEACHER.getCodeName())) {
				// Term two is checked first, so when both print names are equal the remark goes to
				// term two only. Each later match replaces the earlier one, leaving the last
				// remark per term.
				if (nameValueModel.getCode() != null && typeTwoPrintName != null && nameValueModel.getCode().equals(typeTwoPrintName)) {
					model.setClassTeacherRemarkForTermTwo(nameValueModel.getValue());
					List<String> classTeacherRemarkTwoList = new ArrayList<String>();
					classTeacherRemarkTwoList.add(nameValueModel.getValue());
					model.setClassTeacherRemarkTwoList(classTeacherRemarkTwoList);

				} else if (nameValueModel.getCode() != null && typeOnePrintName != null && nameValueModel.getCode().equals(typeOnePrintName)) {
					// The term-one remark is stored both as a single value and as a one-element
					// list.
					model.setClassTeacherRemark(nameValueModel.getValue());
					List<String> classTeacherRemarkOneList = new ArrayList<String>();
					classTeacherRemarkOneList.add(nameValueModel.getValue());
					model.setClassTeacherRemarkOneList(classTeacherRemarkOneList);
				}

			} else if (nameValueModel.getSecondValue() != null && nameValueModel.getSecondValue().equals(AssignRemarkUserTypeEnum.DEPUTY_PRINCIPAL.getCodeName())) {
				// For the other roles, the last remark of each role wins.
				model.setDeputyPrincipalRemark(nameValueModel.getValue());
			} else if (nameValueModel.getSecondValue() != null && nameValueModel.getSecondValue().equals(AssignRemarkUserTypeEnum.PRINCIPAL.getCodeName())) {
				model.setPrincipalRemark(nameValueModel.getValue());
			} else if (nameValueModel.getSecondValue() != null && nameValueModel.getSecondValue().equals(AssignRemarkUserTypeEnum.GRADE_CONTROLLER.getCodeName())) {
				model.setGradeControllerRemark(nameValueModel.getValue());
			} else if (nameValueModel.getSecondValue() != null && nameValueModel.getSecondValue().equals(AssignRemarkUserTypeEnum.GRADE_HEAD.getCodeName())) {
				model.setGradeHeadRemark(nameValueModel.getValue());
			} else if (nameValueModel.getSecondValue() != null && nameValueModel.getSecondValue().equals(AssignRemarkUserTypeEnum.MENTOR.getCodeName())) {
				model.setMentorRemark(nameValueModel.getValue());
			}

		}
		// The full remark list is attached as well, including rows of unmatched user types.
		model.setRemarkList(remarkModels);

	}

	/**
	 * Turns each of the student's other evaluation plans into method-level rows appended to
	 * otherEPSortList, and into one summary map per plan print name. A plan model is used only
	 * when it is flagged as an other plan and matches the plan id and section. The method returns
	 * counter increased once for every object scanned per other plan. For example, 2 other plans
	 * and 5 objects, starting from 0, return 10.
	 */
	@SuppressWarnings("unchecked")
	private int otherPlansTypeToMethodParsing(StudentMarksheetModel studentMarksheetModel, List<Object> objects, MarksheetForOtherAndAcademicBothListModel completeReturn,
			List<MarksheetStudentLevelThreeModel> otherEPSortList, int counter) {

		// Summary maps in first-seen order of trimmed plan print name.
		List<Map<String, Object>> otherEPCrossList = new ArrayList<Map<String, Object>>();
		// typeCount is reset for each other plan and rises for each matched type. The first match
		// gets typeOne keys, the second typeTwo keys, and later ones only the paper name.
		int typeCount = 1;
		Map<String, Map<String, Object>> methodLevelOtherObjectMap = new HashMap<String, Map<String, Object>>();

		for (@SuppressWarnings("rawtypes")
		EvaluationPlanLevelWiseMarksheetModel otherPlan : studentMarksheetModel.getOtherPlanMarksheetModels()) {
			typeCount = 1;
			for (Object object : objects) {

				if (object instanceof EvaluationPlanLevelWiseMarksheetModel) {
					EvaluationPlanLevelWiseMarksheetModel evaluationTypeMarksheetData = (EvaluationPlanLevelWiseMarksheetModel) object;
					// A match needs the same plan id, the other-plan flag set to true and the same
					// section id.
					if (otherPlan.getEvaluationPlanId() != null && evaluationTypeMarksheetData.getEvaluationPlanId() != null
							&& otherPlan.getEvaluationPlanId().equals(evaluationTypeMarksheetData.getEvaluationPlanId())
							&& evaluationTypeMarksheetData.getWetherOtherEvalPlan() != null && evaluationTypeMarksheetData.getWetherOtherEvalPlan()
							&& evaluationTypeMarksheetData.getSectionId().equals(otherPlan.getSectionId())) {
						Map<String, Object> marksheetOtherCrossTabModelMap = null;
						// Keying by the trimmed print name makes plans whose names differ only in
						// surrounding spaces share one summary map.
						if (methodLevelOtherObjectMap.containsKey(evaluationTypeMarksheetData.getPlanPrintName().trim())) {
							marksheetOtherCrossTabModelMap = methodLevelOtherObjectMap.get(evaluationTypeMarksheetData.getPlanPrintName().trim());
						} else {
							marksheetOtherCrossTabModelMap = new LinkedHashMap<String, Object>();
							methodLevelOtherObjectMap.put(evaluationTypeMarksheetData.getPlanPrintName().trim(), marksheetOtherCrossTabModelMap);

							// A new map is added to the list only when it is created, so each name
							// appears once.
							otherEPCrossList.add(marksheetOtherCrossTabModelMap);
						}
						if (evaluationTypeMarksheetData.getEvaluationPlanLevelWiseMarksheetModels() != null
								&& !evaluationTypeMarksheetData.getEvaluationPlanLevelWiseMarksheetModels().isEmpty()) {
							// Sub-types are sorted in place by trimmed plan-two name, with null
							// names first; this order fixes the order of the rows.
							Collections.sort(evaluationTypeMarksheetData.getEvaluationPlanLevelWiseMarksheetModels(), new Comparator<EvaluationPlanLevelWiseMarksheetModel>() {
								@Override
								public int compare(EvaluationPlanLevelWiseMarksheetModel object1, EvaluationPlanLevelWiseMarksheetModel object2) {

									if ((object1.getEvaluationPlanTwoName() != null) && (object2.getEvaluationPlanTwoName() == null)) {
										return 1;
									} else if ((object1.getEvaluationPlanTwoName() == null) && (object2.getEvaluationPlanTwoName() != null)) {
										return -1;
									} else if ((object1.getEvaluationPlanTwoName() != null) && (object2.getEvaluationPlanTwoName() != null)) {
										return object1.getEvaluationPlanTwoName().trim().compareTo(object2.getEvaluationPlanTwoName().trim());
									} else {
										return 0;
									}

								}
							});
						}

						if (typeCount == 1) {
							marksheetOtherCrossTabModelMap.put("typeOneGradeObtained", evaluationTypeMarksheetData.getGrade());
							marksheetOtherCrossTabModelMap.put("typeOneAbsentDashStatus", evaluationTypeMarksheetData.getAbsentDashStatus());

						} else if (typeCount == 2) {
							marksheetOtherCrossTabModelMap.put("typeTwoGradeObtained", evaluationTypeMarksheetData.getGrade());
							marksheetOtherCrossTabModelMap.put("typeTwoAbsentDashStatus", evaluationTypeMarksheetData.getAbsentDashStatus());

						}
						marksheetOtherCrossTabModelMap.put(PAPER_NAME, evaluationTypeMarksheetData.getPlanPrintName());

						for (@SuppressWarnings("rawtypes")
						EvaluationPlanLevelWiseMarksheetModel evaluationSubTypeMarksheetData : evaluationTypeMarksheetData.getEvaluationPlanLevelWiseMarksheetModels()) {

							// Collects the rows of one sub-type; they are sorted before being
							// appended.
							List<MarksheetStudentLevelThreeModel> otherEPList = new ArrayList<MarksheetStudentLevelThreeModel>();

							for (@SuppressWarnings("rawtypes")
							EvaluationPlanLevelWiseMarksheetModel evaluationMethodMarksheetData : evaluationSubTypeMarksheetData.getEvaluationPlanLevelWiseMarksheetModels()) {
								// The header is set only while it is null or empty, from the first
								// print name seen. The level value is overwritten for every
								// method, so the last one wins.
								if (completeReturn.getMarksheetHeader() == null || completeReturn.getMarksheetHeader().equalsIgnoreCase("")) {
									completeReturn.setMarksheetHeader(evaluationTypeMarksheetData.getLevelOnePrintName());
								}
								completeReturn.setLevelValue(evaluationTypeMarksheetData.getLevelOnePrintName());

								MarksheetStudentLevelThreeModel marksheetStudentLevelThreeModel = new MarksheetStudentLevelThreeModel();

								// Plan-level data (id, remark, marks or grade, grade point,
								// effective marks) is repeated on every method row.
								marksheetStudentLevelThreeModel.setEvalutionPlanId(otherPlan.getEvaluationPlanId());
								marksheetStudentLevelThreeModel.setRemarks(otherPlan.getRemark());
								marksheetStudentLevelThreeModel.setPlanRemark(otherPlan.getRemark());
								marksheetStudentLevelThreeModel.setPaperCode(evaluationTypeMarksheetData.getPlanPrintName());
								marksheetStudentLevelThreeModel.setPaperName(evaluationTypeMarksheetData.getPlanPrintName());
								marksheetStudentLevelThreeModel.setTypeRemark(evaluationTypeMarksheetData.getRemark());
								marksheetStudentLevelThreeModel.setSubTypeRemark(evaluationSubTypeMarksheetData.getRemark());
								marksheetStudentLevelThreeModel.setMethodRemark(evaluationMethodMarksheetData.getRemark());
								marksheetStudentLevelThreeModel.setPlanAbsentDashStatus(otherPlan.getAbsentDashStatus());
								marksheetStudentLevelThreeModel.setTypeAbsentDashStatus(evaluationTypeMarksheetData.getAbsentDashStatus());

								// Null sub-type and method statuses are shown as PRESENT.
								if (evaluationSubTypeMarksheetData.getAbsentDashStatus() == null) {
									marksheetStudentLevelThreeModel.setSubTypeAbsentDashStatus("PRESENT");
								} else {
									marksheetStudentLevelThreeModel.setSubTypeAbsentDashStatus(evaluationSubTypeMarksheetData.getAbsentDashStatus());
								}
								if (evaluationMethodMarksheetData.getAbsentDashStatus() == null) {
									marksheetStudentLevelThreeModel.setMethodAbsentDashStatus("PRESENT");
								} else {
									marksheetStudentLevelThreeModel.setMethodAbsentDashStatus(evaluationMethodMarksheetData.getAbsentDashStatus());
								}
								marksheetStudentLevelThreeModel.setEvaluationPlanOneId(evaluationTypeMarksheetData.getEvaluationPlanOneId());
								marksheetStudentLevelThreeModel.setEvaluationPlanTwoId(evaluationSubTypeMarksheetData.getEvaluationPlanTwoId());

								marksheetStudentLevelThreeModel.setPlanName(evaluationTypeMarksheetData.getPlanPrintName());
								marksheetStudentLevelThreeModel.setMarkOrGrade(otherPlan.getMarksOrGrade());
								marksheetStudentLevelThreeModel.setGrade(otherPlan.getGrade());
								marksheetStudentLevelThreeModel.setGradePointObtained(otherPlan.getGradePoint());
								marksheetStudentLevelThreeModel.setEffectiveMarks(otherPlan.getEffectiveMarks());
								// The type name falls back to the plan-one name when the print
								// name is null.
								marksheetStudentLevelThreeModel.setTypeName(evaluationTypeMarksheetData.getLevelOnePrintName() != null ? evaluationTypeMarksheetData.getLevelOnePrintName()
										: evaluationTypeMarksheetData.getEvaluationPlanOneName());

								// Type marks are filled only for MARK plans with no status. For
								// GRADE plans, the grade and grade point are filled, and the
								// display grade is "-" for DASH, "ABS" for ABSENT, or
								// maxMarksOrGrade when there is no status.
								if (evaluationTypeMarksheetData.getMarksOrGrade() != null && evaluationTypeMarksheetData.getMarksOrGrade().equalsIgnoreCase("MARK")
										&& evaluationTypeMarksheetData.getAbsentDashStatus() == null) {

									marksheetStudentLevelThreeModel.setTypeMarksObtained(evaluationTypeMarksheetData.getEffectiveMarks());
									if (evaluationTypeMarksheetData.getMaxMarksOrGrade() != null) {
										// The maximum must be a numeric string here, since
										// Double.parseDouble throws NumberFormatException
										// otherwise.
										marksheetStudentLevelThreeModel.setTypeTotalMarks(Double.parseDouble(evaluationTypeMarksheetData.getMaxMarksOrGrade()));
									}

								} else if (evaluationTypeMarksheetData.getMarksOrGrade() != null && evaluationTypeMarksheetData.getMarksOrGrade().equalsIgnoreCase("GRADE")) {

									marksheetStudentLevelThreeModel.setTypeGradeObtained(evaluationTypeMarksheetData.getGrade());
									marksheetStudentLevelThreeModel.setTypeGradePointObtained(evaluationTypeMarksheetData.getGradePoint());

									// Statuses are compared with toValue here, while
									// setParentAbsentDashStatus compares with toCodeName. A
									// non-empty status matching neither leaves the type grade
									// unset.
									if ((evaluationTypeMarksheetData.getAbsentDashStatus() != null && !evaluationTypeMarksheetData.getAbsentDashStatus().equalsIgnoreCase(""))) {
										if ((evaluationTypeMarksheetData.getAbsentDashStatus().equalsIgnoreCase(AbsentDashStatusEnum.DASH.toValue()))) {
											marksheetStudentLevelThreeModel.setTypeGrade("-");
										} else if ((evaluationTypeMarksheetData.getAbsentDashStatus().equalsIgnoreCase(AbsentDashStatusEnum.ABSENT.toValue()))) {
											marksheetStudentLevelThreeModel.setTypeGrade("ABS");
										}

									} else if (((evaluationTypeMarksheetData.getAbsentDashStatus() == null || evaluationTypeMarksheetData.getAbsentDashStatus().equalsIgnoreCase("")))
											&& (evaluationTypeMarksheetData.getMaxMarksOrGrade() != null)) {
										marksheetStudentLevelThreeModel.setTypeGrade(evaluationTypeMarksheetData.getMaxMarksOrGrade());
									}

								}

								marksheetStudentLevelThreeModel.setSubTypeName(evaluationSubTypeMarksheetData.getLevelTwoPrintName());
								// The sub-type follows the same MARK or GRADE rule, except that
								// marks are filled whatever the status is.
								if (evaluationSubTypeMarksheetData.getMarksOrGrade() != null && evaluationSubTypeMarksheetData.getMarksOrGrade().equalsIgnoreCase("MARK")) {
									marksheetStudentLevelThreeModel.setSubTypeMarksObtained(evaluationSubTypeMarksheetData.getEffectiveMarks());
									if (evaluationSubTypeMarksheetData.getMaxMarksOrGrade() != null) {
										// Same numeric requirement as for the type maximum.
										marksheetStudentLevelThreeModel.setSubTypeTotalMarks(Double.parseDouble(evaluationSubTypeMarksheetData.getMaxMarksOrGrade()));
									}
								} else if (evaluationSubTypeMarksheetData.getMarksOrGrade() != null && evaluationSubTypeMarksheetData.getMarksOrGrade().equalsIgnoreCase("GRADE")) {

									marksheetStudentLevelThreeModel.setSubTypeGradeObtained(evaluationSubTypeMarksheetData.getGrade());
									marksheetStudentLevelThreeModel.setSubTypeGradePointObtained(evaluationSubTypeMarksheetData.getGradePoint());

									if ((evaluationSubTypeMarksheetData.getAbsentDashStatus() != null && !evaluationSubTypeMarksheetData.getAbsentDashStatus().equalsIgnoreCase(""))) {
										if ((evaluationSubTypeMarksheetData.getAbsentDashStatus().equalsIgnoreCase(AbsentDashStatusEnum.DASH.toValue()))) {
											marksheetStudentLevelThreeModel.setSubTypeGrade("-");
										} else if ((evaluationSubTypeMarksheetData.getAbsentDashStatus().equalsIgnoreCase(AbsentDashStatusEnum.ABSENT.toValue()))) {
											marksheetStudentLevelThreeModel.setSubTypeGrade("ABS");
										}

									} else if (((evaluationSubTypeMarksheetData.getAbsentDashStatus() == null || evaluationSubTypeMarksheetData.getAbsentDashStatus().equalsIgnoreCase("")))
											&& (evaluationSubTypeMarksheetData.getMaxMarksOrGrade() != null)) {
										marksheetStudentLevelThreeModel.setSubTypeGrade(evaluationSubTypeMarksheetData.getMaxMarksOrGrade());
									}

								}

								// The method level follows the same MARK or GRADE rule as the
								// sub-type.
								marksheetStudentLevelThreeModel.setEvaluationMethodId(evaluationMethodMarksheetData.getEvaluationPlanThreeId());
								marksheetStudentLevelThreeModel.setMethodName(evaluationMethodMarksheetData.getLevelThreePrintName());
								if (evaluationMethodMarksheetData.getMarksOrGrade() != null && evaluationMethodMarksheetData.getMarksOrGrade().equalsIgnoreCase("MARK")) {
									marksheetStudentLevelThreeModel.setMethodMarksObtained(evaluationMethodMarksheetData.getEffectiveMarks());
									if (evaluationMethodMarksheetData.getMaxMarksOrGrade() != null) {
										marksheetStudentLevelThreeModel.setMethodTotalMarks(Double.parseDouble(evaluationMethodMarksheetData.getMaxMarksOrGrade()));
									}
								} else if (evaluationMethodMarksheetData.getMarksOrGrade() != null && evaluationMethodMarksheetData.getMarksOrGrade().equalsIgnoreCase("GRADE")) {

									marksheetStudentLevelThreeModel.setMethodGradeObtained(evaluationMethodMarksheetData.getGrade());
									marksheetStudentLevelThreeModel.setMethodGradePointObtained(evaluationMethodMarksheetData.getGradePoint());

									if ((evaluationMethodMarksheetData.getAbsentDashStatus() != null && !evaluationMethodMarksheetData.getAbsentDashStatus().equalsIgnoreCase(""))) {
										if ((evaluationMethodMarksheetData.getAbsentDashStatus().equalsIgnoreCase(AbsentDashStatusEnum.DASH.toValue()))) {
											marksheetStudentLevelThreeModel.setMethodGrade("-");
										} else if ((evaluationMethodMarksheetData.getAbsentDashStatus().equalsIgnoreCase(AbsentDashStatusEnum.ABSENT.toValue()))) {
											marksheetStudentLevelThreeModel.setMethodGrade("ABS");
										}

									} else if (((evaluationMethodMarksheetData.getAbsentDashStatus() == null || evaluationMethodMarksheetData.getAbsentDashStatus().equalsIgnoreCase("")))
											&& (evaluationMethodMarksheetData.getMaxMarksOrGrade() != null)) {
										marksheetStudentLevelThreeModel.setMethodGrade(evaluationMethodMarksheetData.getMaxMarksOrGrade());
									}

								}

								otherEPList.add(marksheetStudentLevelThreeModel);

							}

							// Each sub-type's rows are sorted by their own rules and then
							// appended, so the overall order follows type order, then sub-type
							// order.
							if (otherEPList != null && !otherEPList.isEmpty()) {
								Collections.sort(otherEPList, new Comparator<MarksheetStudentLevelThreeModel>() {
									@Override
									public int compare(MarksheetStudentLevelThreeModel object1, MarksheetStudentLevelThreeModel object2) {
										// Rows are ordered by trimmed method name when both names
										// exist, otherwise by trimmed sub-type name. For example,
										// "Written" sorts after "Oral".
										if (object1.getMethodName() != null && object2.getMethodName() != null) {
											return object1.getMethodName().trim().compareTo(object2.getMethodName().trim());
										} else {
											return object1.getSubTypeName().trim().compareTo(object2.getSubTypeName().trim());
										}

									}
								});
								otherEPSortList.addAll(otherEPList);
							}
						}
						// Advances only for matched types, so the typeOne and typeTwo slots count
						// matches, not scanned objects.
						++typeCount;
					}
				}
				// Counts every scanned object, whether it matched or not.
				counter++;
			}
		}
		// The summary maps are set once, after all other plans are processed.
		completeReturn.setMarksheetOtherCrossTabModels(otherEPCrossList);
		return counter;

	}

	/**
	 * Splits each topic description into lines on "\n" or "\r\n", making one new model per line
	 * that carries the topic and sub-topic names. Null entries and null descriptions are skipped.
	 * For example, "Fractions\r\nDecimals" gives two models, "Fractions" and "Decimals".
	 */
	private List<StudentAcademicTopicModel> splitDescriptionByNewLineOfStudentAcademicTopics(List<StudentAcademicTopicModel> studentAcademicTopicModels) {
		List<StudentAcademicTopicModel> descriptions = new ArrayList<StudentAcademicTopicModel>();

		for (StudentAcademicTopicModel studentAcademicTopicModel : studentAcademicTopicModels) {
			if (studentAcademicTopicModel != null && studentAcademicTopicModel.getDescription() != null) {
				String[] splitedString = studentAcademicTopicModel.getDescription().split("\\r?\\n");

				for (String description : splitedString) {
					StudentAcademicTopicModel model = new StudentAcademicTopicModel();

					model.setDescription(description);
					model.setSubTopicName(studentAcademicTopicModel.getSubTopicName());
					model.setTopicName(studentAcademicTopicModel.getTopicName());

					descriptions.add(model);
				}
			}

		}

		// The result holds only new models; the input list is not changed.
		return descriptions;
	}
}
