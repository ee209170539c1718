/*
 * Builds the data model for two semester report-card templates, one student at a time.
 * academicHierarchyIteration is the main entry: it copies identity and period details, then walks
 * each course's evaluation-plan tree from the shared objects list. It fills one row map per
 * course, keyed by fixed column names, and fills student-level averages on the result.
 * otherPlansTypeToMethodParsing then flattens the student's "other" plans into per-method rows.
 * Attendance comes next, for the term whose print name matches the level value at that moment.
 * Last, the level value becomes the latest term seen and role remarks plus academic topics are
 * attached. setParentAbsentDashStatus keeps a per-call map so courses sharing a parent course
 * merge into one row.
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
 * This is responsible to generate semesterwise P3_P6 Marksheet
 *
 */
@Service
public class SISP3P6SemesterWiseTypeLevelMarksheet extends SchoolTypeLevelMarkSheetAbstractModel {

	/**
	 * Column key for the course display name in each row map; "paperName" is also written as a
	 * literal in the other-plan rows, so both must stay equal.
	 */
	private static final String PAPER_NAME = "paperName";
	/**
	 * Column key for course-level promotion marks, written once per matched type node in
	 * academicHierarchyIteration.
	 */
	private static final String PROMOTION_MARKS_OBTAINED = "promotionMarksObtained";
	@Autowired
	@Lazy
	@Qualifier("marksheetJobDetailsDAO")
	private MarksheetJobDetailsDAO marksheetJobDetailsDAO;

	/**
	 * Looked up by academy location and the COURSE_EXECUTION purpose to find the signing owner
	 * printed on the sheet.
	 */
	@Autowired
	@Lazy
	private AcademyLocationPurposeDAO academyLocationPurposeDAO;
	/**
	 * Supplies the attendance summary for the period, counted from the program period start up to
	 * a chosen end date.
	 */
	@Autowired
	@Lazy
	private StudentAttendanceDashboardStudentWiseService studentAttendanceDashboardStudentWiseService;

	@Autowired
	@Lazy
	private ProgramBatchCourseFacultyDAO programBatchCourseFacultyDAO;

	/**
	 * Used to load the full admission, whose academy location name and student birth date are
	 * dereferenced without a null check.
	 */
	@Autowired
	@Lazy
	private AdmissionDAO admissionDAO;

	/**
	 * Returns the academic topic descriptions that are split into one model per line before they
	 * are attached.
	 */
	@Autowired
	@Lazy
	private StudentAcademicTopicsDAO studentAcademicTopicsDAO;

	/**
	 * Loads the period configuration that gives the intake year, term definitions, calendar and
	 * period start.
	 */
	@Autowired
	@Lazy
	private ProgramBatchPeriodConfigurationDAO programBatchPeriodConfigurationDAO;
	/**
	 * Used to read the designation of the academy location owner.
	 */
	@Autowired
	@Lazy
	private StaffDAO staffDAO;
	/**
	 * Returns every remark row for the student, batch, period and level name, sorted by role in
	 * addClassTeacherRemarkValueForBothTerm.
	 */
	@Autowired
	@Lazy
	private ClassTeacherStudentRemarkDAO classTeacherStudentRemarkDAO;
	
	/**
	 * Filled from the document.constant.marksheet.location property when the bean is created.
	 */
	@Value("${document.constant.marksheet.location}")
	private String pdfLocation;
	
	/**
	 * Counts the working days, without special days, between the start and end dates of the
	 * matched term.
	 */
	@Autowired
	@Lazy
	private CalendarUtil calendarUtil;

	/**
	 * Exact, case-sensitive match against two template codes; a null code gives false because
	 * equals is called on the literal.
	 */
	@Override
	public Boolean isResponsibleFor(String templateCode) {

		return "SIS_SEMESTER_REPORT_P3_P6_Marksheet".equals(templateCode)
				|| "P3_P6_SEMESTER_REPORT_DYNAMIC_LEGEND".equals(templateCode);
	}

	/**
	 * Copies only identity fields; academicHierarchyIteration sets these again and adds program
	 * group, session, term and dates, and it takes the institute from the admission instead.
	 */
	@Override
	public void generalSetup(MarksheetForOtherAndAcademicBothListModel completeReturn,
			StudentMarksheetModel studentMarksheetModel) {

		completeReturn.setAdditionalParameterList(studentMarksheetModel.getAdditionalParameterList());
		completeReturn.setEnrollmentNo(studentMarksheetModel.getAdmissionCode());
		completeReturn.setInstitute(studentMarksheetModel.getAcademyLocationName());
		completeReturn.setStudentCode(studentMarksheetModel.getStudentCode());
		completeReturn.setName(studentMarksheetModel.getStudentName());
		completeReturn.setProgram(studentMarksheetModel.getProgramName());
		completeReturn.setBatch(studentMarksheetModel.getBatchName());
		

	}

	@Override
	public void attendanceSettings(StudentMarksheetModel studentMarksheetModel,
			MarksheetForOtherAndAcademicBothListModel completeReturn) {
		// No Implement in SIS

		
	}

	/**
	 * Class teacher remarks for this template are filled at the end of academicHierarchyIteration,
	 * once both term print names are known.
	 */
	@Override
	public void addClassTeacherRemark(MarksheetForOtherAndAcademicBothListModel completeReturn,
			StudentMarksheetModel studentMarksheetModel) {
		// No Implement in SIS
		
	}

	/**
	 * Only the EvaluationPlanLevelWiseMarksheetModel entries in objects are read; each is a
	 * type-level node holding sub-type children. A course takes a type node only when both the
	 * evaluation plan id and the course variant id match, so one course can collect several types,
	 * one per term.
	 */
	@Override
	public void academicHierarchyIteration(MarksheetForOtherAndAcademicBothListModel completeReturn,
			MarksheetJobDetailsModel marksheetJobDetailsModel, Map<String, RevisedGradeModel> revisedGradeData,
			Map<String, String> genericRemarkMap, Map<String, ExamStudentAverageModel> averageMarksMap, Map<String, ExamStudentAverageModel> courseAverageMap, Map<Long, NameValueModel> succedingPrograms,
			Map<String, Boolean> whetherEquivalentEventInCourseMap, Map<String, Boolean> whetherCourseRepetition,
			StudentMarksheetModel studentMarksheetModel, List<Object> objects, Set<Object> notAvailableLevelInMarksheet) {
		
		// Rows for courses that count toward promotion; a course whose considerForPromotion is
		// null also lands here.
		List<Map<String, Object>> sortPlanList = new ArrayList<Map<String, Object>>();
		// Flat per-method rows from other plans; the same list instance is handed to two setters
		// below.
		List<MarksheetStudentLevelThreeModel> otherEPSortList = new ArrayList<MarksheetStudentLevelThreeModel>();
		// Rows for courses whose considerForPromotion is explicitly false.
		List<Map<String, Object>> nonPromotionalCourseModels = new ArrayList<Map<String, Object>>();
		// One-based position of the current sub-type inside its type node; it picks which subType
		// column receives the marks and is reset for every type.
		Long subTypeCount = 1L;
		// These defaults stay on the result when no attendance summary is found for the matched
		// term.
		Float attendance = 0F;
		Long noOfDaysPresent = 0L;
		Long noOfDaysAbsent = 0L;
		// Print name of the last type node seen for each term; these decide the final level value
		// and which term a class teacher remark belongs to.
		String typeOnePrintName = null;
		String typeTwoPrintName = null;
		String typeThreePrintName = null;
		

		// The admission must exist, because its academy location and student person are
		// dereferenced below.
		Admission admission = admissionDAO.findAlldetailsOfPerson(studentMarksheetModel.getAdmissionId());

		completeReturn.setEnrollmentNo(studentMarksheetModel.getAdmissionCode());
		completeReturn.setStudentCode(studentMarksheetModel.getStudentCode());
		completeReturn.setName(studentMarksheetModel.getStudentName());
		completeReturn.setProgram(studentMarksheetModel.getProgramName());
		completeReturn.setProgramGroup(studentMarksheetModel.getProgramGroup());
		completeReturn.setBatch(studentMarksheetModel.getBatchName());
		completeReturn.setExamination(studentMarksheetModel.getSession());
		
		// The institute shown is the location display name from the admission, replacing the
		// academy location name that generalSetup uses.
		completeReturn.setInstitute(admission.getAcademyLocation().getDisplayName());
		completeReturn.setSemester(studentMarksheetModel.getPeriodName());
		completeReturn.setStatus(studentMarksheetModel.getMode());
		completeReturn.setPublishDate(studentMarksheetModel.getPublishDate());
		completeReturn.setExamResultDate(studentMarksheetModel.getExamResultDate());
		completeReturn.setVersion("1.0");

		// succedingPrograms is keyed by admission id; a null entry leaves the promoted program
		// unset.
		NameValueModel nameValueModel = succedingPrograms.get(studentMarksheetModel.getAdmissionId());

		// The period id must resolve to a configuration, since its batch, term definitions and
		// calendar are all dereferenced.
		ProgramBatchPeriodConfiguration periodConfiguration = programBatchPeriodConfigurationDAO.findById(studentMarksheetModel.getPeriodId());
		
		if(periodConfiguration.getBatch().getIntakeYear() != null) {
			completeReturn.setInTakeYear(periodConfiguration.getBatch().getIntakeYear().getValue());
		}

		// A purpose row without an owner leaves both signatory fields empty; a staff row without a
		// designation sets only the owner name.
		AcademyLocationPurpose academyLocationPurpose = academyLocationPurposeDAO.findAcademyLocationPurpose(
				studentMarksheetModel.getAcademyLocationId(), Purpose.COURSE_EXECUTION, null);

		if (academyLocationPurpose != null && academyLocationPurpose.getOwner() != null) {
			Staff staff = staffDAO.findById(academyLocationPurpose.getOwner().getId());
			completeReturn.setAlOwner(academyLocationPurpose.getOwner().getPrintName());
			if (staff != null && staff.getDesignation() != null) {
				completeReturn.setAlOwnerDesignation(staff.getDesignation().getValue());
			}
		}

		// Inherited helper, called with the same student model and result.
		setClassTeacherName(studentMarksheetModel, completeReturn);

		completeReturn.setAdditionalParameterList(studentMarksheetModel.getAdditionalParameterList());

		if (nameValueModel != null) {
			completeReturn.setPromotedProgram(nameValueModel.getValue());
		}

		// Sorts the student's course list in place by trimmed short name, with null names first;
		// for example "B", null, "A " becomes null, "A ", "B". This order is also the order of the
		// output rows.
		if (studentMarksheetModel.getCourseMarksheetModels() != null
				&& !studentMarksheetModel.getCourseMarksheetModels().isEmpty()) {
			Collections.sort(studentMarksheetModel.getCourseMarksheetModels(), new Comparator<CourseMarksheetModel>() {
				public int compare(CourseMarksheetModel object1, CourseMarksheetModel object2) {

					if (object1.getCourseShortName() != null && object2.getCourseShortName() == null) {
						return 1;
					} else if (object1.getCourseShortName() == null && object2.getCourseShortName() != null) {
						return -1;
					} else if (object1.getCourseShortName() != null && object2.getCourseShortName() != null) {
						return object1.getCourseShortName().trim().compareTo(object2.getCourseShortName().trim());
					} else {
						return 0;
					}

				}
			});

		}

		// Maps a parent course id to the first row map written for that parent; it lives for this
		// call, so child courses of one parent merge across the whole course loop.
		Map<Long, Map<String, Object>> absentDashStatusMap = new HashMap<>();

		for (CourseMarksheetModel courseMarksheetData : studentMarksheetModel.getCourseMarksheetModels()) {
			// Set once any type node matches this course; a course with no match adds no row to
			// either list.
			Boolean flag = false;
			// LinkedHashMap keeps the column keys in insertion order for the report.
			Map<String, Object> marksheetCrossTabModelMap = new LinkedHashMap<String, Object>();
			for (Object object : objects) {
				if (object instanceof EvaluationPlanLevelWiseMarksheetModel) {
					EvaluationPlanLevelWiseMarksheetModel evaluationTypeMarksheetData = (EvaluationPlanLevelWiseMarksheetModel) object;

					if (courseMarksheetData.getEvaluationPlanId() != null
							&& evaluationTypeMarksheetData.getEvaluationPlanId() != null
							&& courseMarksheetData.getEvaluationPlanId()
									.equals(evaluationTypeMarksheetData.getEvaluationPlanId())
							&& courseMarksheetData.getCourseVariantId()
									.equals(evaluationTypeMarksheetData.getCourseVariantId())) {
						flag = true;
						// Student average key for the type, built as admission-period-level-id:
						// admission 12, period 5 and type 40 give "12-5-" + the EVALUATION_TYPE
						// string + "-40".
						ExamStudentAverageModel typeStudentAverage = averageMarksMap.get(studentMarksheetModel.getAdmissionId() + "-" + studentMarksheetModel.getPeriodId() + "-"
								+ EvaluationLevelEnum.EVALUATION_TYPE + "-" + evaluationTypeMarksheetData.getEvaluationPlanOneId());
						
						// Course average key uses the parent course id when present, so every
						// child course of a parent reads the same class average.
						ExamStudentAverageModel typeCourseAverage = courseAverageMap.get((courseMarksheetData.getParentCourseId()!=null?courseMarksheetData.getParentCourseId():courseMarksheetData.getCourseId()) + "-" + studentMarksheetModel.getPeriodId() + "-"
								+ EvaluationLevelEnum.EVALUATION_TYPE + "-" + evaluationTypeMarksheetData.getEvaluationPlanOneId());
						
						// Restarts sub-type numbering for this type node, so the first child
						// always maps to the first column of its term.
						subTypeCount = 1L;
						String facultyName = findFacultiesForMarksheetByCourseVariantId(
								courseMarksheetData.getCourseVariantId(), courseMarksheetData.getPeriodId(),
								courseMarksheetData.getSectionId());

						for (EvaluationPlanLevelWiseMarksheetModel evaluationSubTypeMarksheetData : evaluationTypeMarksheetData
								.getEvaluationPlanLevelWiseMarksheetModels()) {
							// Null statuses are replaced with "PRESENT" on the input models
							// themselves; this runs only when the type has at least one sub-type,
							// so a type without children keeps a null course and type status.
							if (courseMarksheetData.getAbsentDashStatus() == null) {
								courseMarksheetData.setAbsentDashStatus("PRESENT");
							}
							if (evaluationTypeMarksheetData.getAbsentDashStatus() == null) {
								evaluationTypeMarksheetData.setAbsentDashStatus("PRESENT");
							}

							if (evaluationSubTypeMarksheetData.getAbsentDashStatus() == null) {
								evaluationSubTypeMarksheetData.setAbsentDashStatus("PRESENT");
							}

							// Sub-type student average key, with the same layout as the type key
							// but using the sub-type level and its planTwo id.
							ExamStudentAverageModel subTypeStudentAverage = averageMarksMap.get(
									studentMarksheetModel.getAdmissionId() + "-" + studentMarksheetModel.getPeriodId()
											+ "-" + EvaluationLevelEnum.EVALUATION_SUB_TYPE + "-"
											+ evaluationSubTypeMarksheetData.getEvaluationPlanTwoId());
							
							// Term-to-column mapping, ignoring case: for "Cycle 1" or
							// "Semester-1", sub-types 1 and 2 fill One and Two. For "Cycle 2" or
							// "Semester-2", sub-types 1, 2 and 3 fill Three, Four and Six. For
							// "Cycle 3", they fill Five, Seven and Eight. Sub-types beyond these
							// positions are not written.
							if (evaluationTypeMarksheetData.getLevelOnePrintName().equalsIgnoreCase("Cycle 1")
									|| evaluationTypeMarksheetData.getLevelOnePrintName().equalsIgnoreCase("Semester-1")) {
								if (subTypeCount.longValue() == 1L) {
									
									// With parent marks present, the helper writes the parent's
									// marks and a parent-prefixed status key, and merges into the
									// parent's first row; otherwise the node's own marks and
									// status go in directly.
									if (evaluationTypeMarksheetData.getParentCourseEffectiveMarks() != null) {
										setParentAbsentDashStatus(absentDashStatusMap, marksheetCrossTabModelMap, "parentSubTypeOneAbsentDashStatus", "subTypeOneMarksObtained", null, evaluationSubTypeMarksheetData, null);
									} else {
										marksheetCrossTabModelMap.put("subTypeOneMarksObtained", evaluationSubTypeMarksheetData.getEffectiveMarks());
										marksheetCrossTabModelMap.put("subTypeOneAbsentDashStatus", evaluationSubTypeMarksheetData.getAbsentDashStatus());
									}
									
									// The student average lives on the result, not the row, so a
									// later course with the same sub-type id sets it again.
									if(subTypeStudentAverage != null) {
										completeReturn.setSubTypeOneStudentAverage(subTypeStudentAverage.getMarks());
									}
								}
								if (subTypeCount.longValue() == 2L) {
									
									
									if (evaluationTypeMarksheetData.getParentCourseEffectiveMarks() != null) {
										setParentAbsentDashStatus(absentDashStatusMap, marksheetCrossTabModelMap, "parentSubTypeTwoAbsentDashStatus", "subTypeTwoMarksObtained", null, evaluationSubTypeMarksheetData, null);
									} else {
										marksheetCrossTabModelMap.put("subTypeTwoMarksObtained", evaluationSubTypeMarksheetData.getEffectiveMarks());
										marksheetCrossTabModelMap.put("subTypeTwoAbsentDashStatus", evaluationSubTypeMarksheetData.getAbsentDashStatus());
									}
									
									if(subTypeStudentAverage != null) {
										completeReturn.setSubTypeTwoStudentAverage(subTypeStudentAverage.getMarks());
									}
								}

							}
							// Second-term columns; the third sub-type goes to "Six" because "Five"
							// is taken by the first Cycle 3 sub-type.
							if (evaluationTypeMarksheetData.getLevelOnePrintName().equalsIgnoreCase("Cycle 2")
									|| evaluationTypeMarksheetData.getLevelOnePrintName().equalsIgnoreCase("Semester-2")) {
								if (subTypeCount.longValue() == 1L) {
									
									if (evaluationTypeMarksheetData.getParentCourseEffectiveMarks() != null) {
										setParentAbsentDashStatus(absentDashStatusMap, marksheetCrossTabModelMap, "parentSubTypeThreeAbsentDashStatus", "subTypeThreeMarksObtained", null, evaluationSubTypeMarksheetData, null);
									} else {
										marksheetCrossTabModelMap.put("subTypeThreeMarksObtained", evaluationSubTypeMarksheetData.getEffectiveMarks());
										marksheetCrossTabModelMap.put("subTypeThreeAbsentDashStatus", evaluationSubTypeMarksheetData.getAbsentDashStatus());
									}
									
									if(subTypeStudentAverage != null) {
										completeReturn.setSubTypeThreeStudentAverage(subTypeStudentAverage.getMarks());
									}
								}
								if (subTypeCount.longValue() == 2L) {
									
									if (evaluationTypeMarksheetData.getParentCourseEffectiveMarks() != null) {
										setParentAbsentDashStatus(absentDashStatusMap, marksheetCrossTabModelMap, "parentSubTypeFourAbsentDashStatus", "subTypeFourMarksObtained", null, evaluationSubTypeMarksheetData, null);
									} else {
										marksheetCrossTabModelMap.put("subTypeFourMarksObtained", evaluationSubTypeMarksheetData.getEffectiveMarks());
										marksheetCrossTabModelMap.put("subTypeFourAbsentDashStatus", evaluationSubTypeMarksheetData.getAbsentDashStatus());
									}
									
									if(subTypeStudentAverage != null) {
										completeReturn.setSubTypeFourStudentAverage(subTypeStudentAverage.getMarks());
									}
								}
								if (subTypeCount.longValue() == 3L) {
									
									
									if (evaluationTypeMarksheetData.getParentCourseEffectiveMarks() != null) {
										setParentAbsentDashStatus(absentDashStatusMap, marksheetCrossTabModelMap, "parentSubTypeSixAbsentDashStatus", "subTypeSixMarksObtained", null, evaluationSubTypeMarksheetData, null);
									} else {
										marksheetCrossTabModelMap.put("subTypeSixMarksObtained", evaluationSubTypeMarksheetData.getEffectiveMarks());
										marksheetCrossTabModelMap.put("subTypeSixAbsentDashStatus", evaluationSubTypeMarksheetData.getAbsentDashStatus());
									}
									
									if(subTypeStudentAverage != null) {
										completeReturn.setSubTypeSixStudentAverage(subTypeStudentAverage.getMarks());
									}
								}
								
							}
							// Only "Cycle 3" maps here; there is no "Semester-3" alternative as
							// there is for the first two terms.
							if (evaluationTypeMarksheetData.getLevelOnePrintName().equalsIgnoreCase("Cycle 3")) {
								if (subTypeCount.longValue() == 1L) {
									
									if (evaluationTypeMarksheetData.getParentCourseEffectiveMarks() != null) {
										setParentAbsentDashStatus(absentDashStatusMap, marksheetCrossTabModelMap, "parentSubTypeFiveAbsentDashStatus", "subTypeFiveMarksObtained", null, evaluationSubTypeMarksheetData, null);
									} else {
										marksheetCrossTabModelMap.put("subTypeFiveMarksObtained", evaluationSubTypeMarksheetData.getEffectiveMarks());
										marksheetCrossTabModelMap.put("subTypeFiveAbsentDashStatus", evaluationSubTypeMarksheetData.getAbsentDashStatus());
									}
									
									if(subTypeStudentAverage != null) {
										completeReturn.setSubTypeFiveStudentAverage(subTypeStudentAverage.getMarks());
									}
								}
								if (subTypeCount.longValue() == 2L) {
									
									if (evaluationTypeMarksheetData.getParentCourseEffectiveMarks() != null) {
										setParentAbsentDashStatus(absentDashStatusMap, marksheetCrossTabModelMap, "parentSubTypeSevenAbsentDashStatus", "subTypeSevenMarksObtained", null, evaluationSubTypeMarksheetData, null);
									} else {
										marksheetCrossTabModelMap.put("subTypeSevenMarksObtained", evaluationSubTypeMarksheetData.getEffectiveMarks());
										marksheetCrossTabModelMap.put("subTypeSevenAbsentDashStatus", evaluationSubTypeMarksheetData.getAbsentDashStatus());
									}
									
									if(subTypeStudentAverage != null) {
										completeReturn.setSubTypeSevenStudentAverage(subTypeStudentAverage.getMarks());
									}
								}
								if (subTypeCount.longValue() == 3L) {
									
									if (evaluationTypeMarksheetData.getParentCourseEffectiveMarks() != null) {
										setParentAbsentDashStatus(absentDashStatusMap, marksheetCrossTabModelMap, "parentSubTypeEightAbsentDashStatus", "subTypeEightMarksObtained", null, evaluationSubTypeMarksheetData, null);
									} else {
										marksheetCrossTabModelMap.put("subTypeEightMarksObtained", evaluationSubTypeMarksheetData.getEffectiveMarks());
										marksheetCrossTabModelMap.put("subTypeEightAbsentDashStatus", evaluationSubTypeMarksheetData.getAbsentDashStatus());
									}
									
									if(subTypeStudentAverage != null) {
										completeReturn.setSubTypeEightStudentAverage(subTypeStudentAverage.getMarks());
									}
								}
								
							}
							// Advances only after the column switch, so the first child is matched
							// at position 1.
							subTypeCount++;
						}


						// Type-level columns use the same term names as the sub-type switch; here
						// the branches are exclusive, so a type fills at most one term's columns.
						if (evaluationTypeMarksheetData.getLevelOnePrintName().equalsIgnoreCase("Cycle 1")
								|| evaluationTypeMarksheetData.getLevelOnePrintName().equalsIgnoreCase("Semester-1")) {

							// The grade is written even on the parent-course path, where the
							// helper does not touch grade keys.
							marksheetCrossTabModelMap.put("typeOneGradeObtained", evaluationTypeMarksheetData.getGrade());
							if (evaluationTypeMarksheetData.getParentCourseEffectiveMarks() != null) {
								// The average key and course average are passed so a merge that
								// resolves to PRESENT also refreshes the average on the parent's
								// first row.
								setParentAbsentDashStatus(absentDashStatusMap, marksheetCrossTabModelMap, "parentTypeOneAbsentDashStatus", "typeOneMarksObtained", "typeOneGradeAverage", evaluationTypeMarksheetData, typeCourseAverage);
							} else {
								marksheetCrossTabModelMap.put("typeOneMarksObtained", evaluationTypeMarksheetData.getEffectiveMarks());
								marksheetCrossTabModelMap.put("typeOneAbsentDashStatus", evaluationTypeMarksheetData.getAbsentDashStatus());
							}
							
							if(typeCourseAverage != null) {
								marksheetCrossTabModelMap.put("typeOneGradeAverage", typeCourseAverage.getMarks());
							}
							
							if(typeStudentAverage != null) {
								completeReturn.setTypeOneStudentAverage(typeStudentAverage.getMarks());
								// Promotion status is stored as its code value, or null when the
								// average carries no status.
								completeReturn.setTypeOnePromotionStatus(typeStudentAverage.getStatus() != null ? typeStudentAverage.getStatus().getCodeValue() : null);
							}
							
							// Records the term print name with its original case, which later
							// becomes the level value and the remark matching code.
							typeOnePrintName = evaluationTypeMarksheetData.getLevelOnePrintName();

						} else if (evaluationTypeMarksheetData.getLevelOnePrintName().equalsIgnoreCase("Cycle 2")
								|| evaluationTypeMarksheetData.getLevelOnePrintName().equalsIgnoreCase("Semester-2")) {
							// Semester-two columns, which also write the promotion columns inside
							// this branch.
							marksheetCrossTabModelMap.put("typeTwoGradeObtained",  evaluationTypeMarksheetData.getGrade());
							if (evaluationTypeMarksheetData.getParentCourseEffectiveMarks() != null) {
								setParentAbsentDashStatus(absentDashStatusMap, marksheetCrossTabModelMap, "parentTypeTwoAbsentDashStatus", "typeTwoMarksObtained", "typeTwoGradeAverage", evaluationTypeMarksheetData, typeCourseAverage);
							} else {
								marksheetCrossTabModelMap.put("typeTwoMarksObtained", evaluationTypeMarksheetData.getEffectiveMarks());
								marksheetCrossTabModelMap.put("typeTwoAbsentDashStatus", evaluationTypeMarksheetData.getAbsentDashStatus());
							}
							
							if(typeCourseAverage != null) {
								marksheetCrossTabModelMap.put("typeTwoGradeAverage", typeCourseAverage.getMarks());
							}
							if(typeStudentAverage != null) {
								completeReturn.setTypeTwoStudentAverage(typeStudentAverage.getMarks());
								completeReturn.setTypeTwoPromotionStatus(typeStudentAverage.getStatus() != null ? typeStudentAverage.getStatus().getCodeValue(): null);
							}
							
							// Course status here may still be null when the type had no sub-types,
							// because the defaulting above runs only inside the sub-type loop.
							marksheetCrossTabModelMap.put("promotionAbsentDashStatus", courseMarksheetData.getAbsentDashStatus());
							if (courseMarksheetData.getParentCourseEffectiveMarks() != null) {
								marksheetCrossTabModelMap.put(PROMOTION_MARKS_OBTAINED,
										courseMarksheetData.getParentCourseEffectiveMarks());
							} else {
								marksheetCrossTabModelMap.put(PROMOTION_MARKS_OBTAINED,
										courseMarksheetData.getEffectiveMarks());
							}
							
							// Kept so class teacher remarks coded with this print name land in the
							// term-two fields.
							typeTwoPrintName = evaluationTypeMarksheetData.getLevelOnePrintName();

						} else if (evaluationTypeMarksheetData.getLevelOnePrintName().equalsIgnoreCase("Cycle 3")) {
							// The third term writes no grade column, unlike the first two.
							if (evaluationTypeMarksheetData.getParentCourseEffectiveMarks() != null) {
								setParentAbsentDashStatus(absentDashStatusMap, marksheetCrossTabModelMap, "parentTypeThreeAbsentDashStatus", "typeThreeMarksObtained", "typeThreeGradeAverage", evaluationTypeMarksheetData, typeCourseAverage);
							} else {
								marksheetCrossTabModelMap.put("typeThreeMarksObtained", evaluationTypeMarksheetData.getEffectiveMarks());
								marksheetCrossTabModelMap.put("typeThreeAbsentDashStatus", evaluationTypeMarksheetData.getAbsentDashStatus());
							}
							
							if(typeCourseAverage != null) {
								marksheetCrossTabModelMap.put("typeThreeGradeAverage", typeCourseAverage.getMarks());
							}
							
							if(typeStudentAverage != null) {
								completeReturn.setTypeThreeStudentAverage(typeStudentAverage.getMarks());
								completeReturn.setTypeThreePromotionStatus(typeStudentAverage.getStatus() != null ? typeStudentAverage.getStatus().getCodeValue() : null);
							}
							
							typeThreePrintName = evaluationTypeMarksheetData.getLevelOnePrintName();

						}		
						// For each matched type, the promotion columns come from the course level,
						// with parent course marks preferred over the course's own marks.
						marksheetCrossTabModelMap.put("promotionAbsentDashStatus", courseMarksheetData.getAbsentDashStatus());
						if (courseMarksheetData.getParentCourseEffectiveMarks() != null) {
							marksheetCrossTabModelMap.put(PROMOTION_MARKS_OBTAINED,
									courseMarksheetData.getParentCourseEffectiveMarks());
						} else {
							marksheetCrossTabModelMap.put(PROMOTION_MARKS_OBTAINED,
									courseMarksheetData.getEffectiveMarks());
						}
						
						// Child courses report their parent's id here, so the template can group
						// rows that belong to one parent.
						marksheetCrossTabModelMap.put("parentCourseId", courseMarksheetData.getParentCourseId() != null ? courseMarksheetData.getParentCourseId() : courseMarksheetData.getCourseId());
						marksheetCrossTabModelMap.put("teacherName", facultyName);

						marksheetCrossTabModelMap.put("courseId", courseMarksheetData.getCourseId());
						// The display name is the parent's name when there is one;
						// paperNameForRemark always keeps the course's own name.
						if (courseMarksheetData.getParentCourseName() != null) {
							marksheetCrossTabModelMap.put(PAPER_NAME, courseMarksheetData.getParentCourseName());
						} else {
							marksheetCrossTabModelMap.put(PAPER_NAME, courseMarksheetData.getCourseName());
						}
						marksheetCrossTabModelMap.put("paperNameForRemark", courseMarksheetData.getCourseName());
						marksheetCrossTabModelMap.put("evalPlanId", courseMarksheetData.getEvaluationPlanId());
						marksheetCrossTabModelMap.put("evalPlanName", evaluationTypeMarksheetData.getPlanPrintName());
						// Plan name and level value on the result are overwritten by each match,
						// so the last matched type in the loop wins; the level value is later read
						// by otherPlansTypeToMethodParsing and the term lookup.
						completeReturn.setEvaluationPlanName(evaluationTypeMarksheetData.getPlanPrintName());
						completeReturn.setLevelValue(evaluationTypeMarksheetData.getEvaluationPlanOneName());
						
						marksheetCrossTabModelMap.put("typeRemark", evaluationTypeMarksheetData.getRemark());
						
						marksheetCrossTabModelMap.put("genericRemark", evaluationTypeMarksheetData.getGenericRemark());
						
						// The set holds "variantId-" + the EVALUATION_TYPE string entries; a hit
						// blanks both remarks for this course's row while keeping its marks.
						if(notAvailableLevelInMarksheet.contains(courseMarksheetData.getCourseVariantId()+"-"+EvaluationLevelEnum.EVALUATION_TYPE)) {
							marksheetCrossTabModelMap.put("genericRemark", null);
							marksheetCrossTabModelMap.put("typeRemark", null);
						}

						// Plan-level student average, keyed by the evaluation plan id, supplies
						// the overall promotion average and status.
						ExamStudentAverageModel courseStudentAverage = averageMarksMap.get(studentMarksheetModel.getAdmissionId() + "-" + studentMarksheetModel.getPeriodId() + "-"
								+ EvaluationLevelEnum.EVALUATION_PLAN + "-" + evaluationTypeMarksheetData.getEvaluationPlanId());
						
						if(courseStudentAverage != null) {
							completeReturn.setPromotionStudentAverage(courseStudentAverage.getMarks());
							completeReturn.setCoursePromotionStatus(courseStudentAverage.getStatus() != null ? courseStudentAverage.getStatus().getCodeValue() : null);
						}
						
					}
				}

			}
			if (flag) {
				// Only an explicit false moves a course to the non-promotional list.
				if (courseMarksheetData.getConsiderForPromotion() != null
						&& !courseMarksheetData.getConsiderForPromotion()) {
					nonPromotionalCourseModels.add(marksheetCrossTabModelMap);
				} else {
					sortPlanList.add(marksheetCrossTabModelMap);
				}

			}

		}

		// Starts the counter at zero; the returned count is not used here.
		otherPlansTypeToMethodParsing(studentMarksheetModel, objects, completeReturn, otherEPSortList, 0);

		// The flattened other-plan rows are set before the term lookup; the call above may have
		// changed the level value that the lookup compares against.
		completeReturn.setMarksheetStudentLevelThreeModels(otherEPSortList);

		// Age and attendance are calculated up to the end of the term whose print name matches the level value

		AttendanceSummary attendanceSummary = null;
		// Each term whose print name equals the level value overwrites age, schedule days and
		// summary, so the last matching term wins. A null level value matches none, and the
		// fallback below applies.
		for (PeriodTermDefinition periodTermDefinition : periodConfiguration.getPeriodTermDefinitions()) {
			if (periodTermDefinition.getPrintName().equals(completeReturn.getLevelValue())) {
				// Age text is the birth-date-to-term-end difference, followed by " as of " and the
				// end date in the dd MMM yyyy pattern.
				String ageInStringForTermOne = DAOUtil.dateDiffInStringWithNumberOrWords(
						admission.getStudent().getPerson().getBirthDate(), periodTermDefinition.getEndDate(), false,
						true) + " as of " + new SimpleDateFormat("dd MMM yyyy").format(periodTermDefinition.getEndDate());
				// Schedule days are the count of calendar working days without special days from
				// term start to term end inclusive of whatever the calendar utility returns.
				completeReturn.setAttendanceScheduleDays(calendarUtil.getWorkingDaysWithoutSpecialDays(periodConfiguration.getBatch().getCalendar().getId(), periodTermDefinition.getStartDate(), periodTermDefinition.getEndDate()).size());
				// Attendance is counted from the program period start, not the term start, up to
				// the term end.
				attendanceSummary = studentAttendanceDashboardStudentWiseService
						.findAttendancePercentageByPeriod(studentMarksheetModel.getAdmissionId(),
								studentMarksheetModel.getPeriodId(), periodConfiguration.getProgramPeriodStart(),
								periodTermDefinition.getEndDate());
				completeReturn.setAgeInString(ageInStringForTermOne);
			}
		}

		// The attendance percentage is preferred; the present percentage is used only when it is
		// non-null and non-zero. Either is rounded HALF_UP to 2 places and parsed back, so 87.456
		// becomes 87.46.
		if (attendanceSummary != null) {

			if (attendanceSummary.getAttendancePercentage() != null) {
				attendance = Float.parseFloat(MathUtil.getRoundModeByCriteria(2,
						attendanceSummary.getAttendancePercentage().floatValue(), RoundingModeEnum.HALF_UP));
			} else if (attendanceSummary.getPresentPercentage() != null
					&& attendanceSummary.getPresentPercentage().floatValue() != 0f) {
				attendance = Float.parseFloat(MathUtil.getRoundModeByCriteria(2,
						attendanceSummary.getPresentPercentage().floatValue(), RoundingModeEnum.HALF_UP));
			}

			// Late days, working days and the raw percentage are taken only from a term-matched
			// summary.
			completeReturn.setLateDays(attendanceSummary.getLateArrival());

			if (attendanceSummary.getPresentRecords() != null) {
				noOfDaysPresent = attendanceSummary.getPresentRecords();
			}
			if (attendanceSummary.getAbsentRecords() != null) {
				noOfDaysAbsent = attendanceSummary.getAbsentRecords();
			}
			completeReturn.setAttendancePercentage(attendanceSummary.getAttendancePercentage());
			completeReturn.setNoOfWorkingDays(attendanceSummary.getTotalRecords());
		} else {
			// Fallback summary up to the exam result date; only the absent count is taken from it,
			// so attendance and present days keep their zero defaults.
			attendanceSummary = studentAttendanceDashboardStudentWiseService
					.findAttendancePercentageByPeriod(studentMarksheetModel.getAdmissionId(),
							studentMarksheetModel.getPeriodId(), periodConfiguration.getProgramPeriodStart(),
							studentMarksheetModel.getExamResultDate());

			if (attendanceSummary.getAbsentRecords() != null) {
				noOfDaysAbsent = attendanceSummary.getAbsentRecords();
			}
		}

		completeReturn.setAttendance(attendance);
		completeReturn.setNoOfDaysPresent(noOfDaysPresent);
		completeReturn.setNoOfDaysAbsent(noOfDaysAbsent);

		completeReturn.setMarksheetCrossTabModels(sortPlanList);
		completeReturn.setOtherEvalPlanModels(otherEPSortList);

		// The final level value is the latest term seen (Cycle 3, then the second term, then the
		// first), replacing the value used for the term lookup.
		if (typeThreePrintName != null) {
			completeReturn.setLevelValue(typeThreePrintName);
		} else if (typeTwoPrintName != null) {
			completeReturn.setLevelValue(typeTwoPrintName);
		} else if (typeOnePrintName != null) {
			completeReturn.setLevelValue(typeOnePrintName);
		} 
		
		completeReturn.setMarksheetCrossNonPromotionalTabModels(nonPromotionalCourseModels);
		
		// Must run after the course loop, because remark routing depends on the collected term
		// print names.
		addClassTeacherRemarkValueForBothTerm(completeReturn, studentMarksheetModel, typeOnePrintName, typeTwoPrintName);

		if (completeReturn.getMarksheetStudentLevelThreeModels() != null
				&& !completeReturn.getMarksheetStudentLevelThreeModels().isEmpty()) {
			// Removes every null entry from the level-three list, not just the first.
			completeReturn.getMarksheetStudentLevelThreeModels().removeAll(Collections.singleton(null));
		}

		// The two trailing nulls are passed to the topic query as-is; each returned description is
		// then split into one model per line.
		completeReturn.setStudentAcademicTopics(splitDescriptionByNewLineOfStudentAcademicTopics(studentAcademicTopicsDAO.findDescriptionByIds(studentMarksheetModel.getBatchId(),
				studentMarksheetModel.getPeriodId(), studentMarksheetModel.getAdmissionId(), null,null)));

	}



	@Override
	public void otherHierarchyIteration(MarksheetForOtherAndAcademicBothListModel completeReturn,
			StudentMarksheetModel studentMarksheetModel, List<Object> objects) {
		// No implementation in SIS

		
	}

	/**
	 * Each description is split on LF or CRLF, and every line becomes its own model carrying the
	 * topic and sub-topic names. "Read\r\nWrite" gives two models; null models or descriptions add
	 * nothing. Java's split drops trailing empty lines but keeps blank lines in the middle. An
	 * empty input list returns an empty list.
	 */
	private List<StudentAcademicTopicModel> splitDescriptionByNewLineOfStudentAcademicTopics(
			List<StudentAcademicTopicModel> studentAcademicTopicModels) {

		List<StudentAcademicTopicModel> descriptions = new ArrayList<>();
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
		return descriptions;
	}
	
	
	// Merges the absent/dash status of courses sharing the same parent course into the first row stored for that parent
	private void setParentAbsentDashStatus(Map<Long, Map<String, Object>> absentDashStatusMap,
			Map<String, Object> marksheetCrossTabModelMap, String dashStatusVariable, String marksObtainedVariable,
			String averageObtaianedVariable, EvaluationPlanLevelWiseMarksheetModel marksheetData,
			ExamStudentAverageModel courseAverageModel) {

		// The current row always receives the parent's marks and this node's status under the
		// given keys, even when a merge follows.
		marksheetCrossTabModelMap.put(marksObtainedVariable, marksheetData.getParentCourseEffectiveMarks());
		marksheetCrossTabModelMap.put(dashStatusVariable, marksheetData.getAbsentDashStatus());

		// The first row seen for a parent becomes the merge target. A later child course updates
		// that stored row, and its own row keeps the values written just above.
		if (!absentDashStatusMap.containsKey(marksheetData.getParentCourseId())) {
			absentDashStatusMap.put(marksheetData.getParentCourseId(), marksheetCrossTabModelMap);
		} else {
			Map<String, Object> marksheetCrossTabModelMapOld = absentDashStatusMap
					.get(marksheetData.getParentCourseId());
			// Both statuses non-PRESENT: if neither equals the ABSENT code name the merged status
			// is DASH, otherwise ABSENT. For example, stored DASH plus new DASH gives DASH, and
			// stored ABSENT plus new DASH gives ABSENT.
			if (marksheetCrossTabModelMapOld.get(dashStatusVariable) != null && !marksheetCrossTabModelMapOld
					.get(dashStatusVariable).toString().equalsIgnoreCase("PRESENT")
					&& marksheetData.getAbsentDashStatus() != null
					&& !marksheetData.getAbsentDashStatus().equalsIgnoreCase("PRESENT")) {
				if (!marksheetCrossTabModelMapOld.get(dashStatusVariable).toString()
						.equalsIgnoreCase(AbsentDashStatusEnum.ABSENT.toCodeName())
						&& !marksheetData.getAbsentDashStatus()
								.equalsIgnoreCase(AbsentDashStatusEnum.ABSENT.toCodeName())) {
					marksheetCrossTabModelMapOld.put(dashStatusVariable, AbsentDashStatusEnum.DASH.toCodeName());
				} else {
					marksheetCrossTabModelMapOld.put(dashStatusVariable, AbsentDashStatusEnum.ABSENT.toCodeName());
				}
			} else {
				// If either side is PRESENT or null, the merged row becomes PRESENT and takes this
				// node's parent marks. Stored ABSENT plus new PRESENT gives PRESENT, and stored
				// PRESENT plus new ABSENT also gives PRESENT with the new node's marks.
				marksheetCrossTabModelMapOld.put(dashStatusVariable, "PRESENT");
				marksheetCrossTabModelMapOld.put(marksObtainedVariable, marksheetData.getParentCourseEffectiveMarks());
				
				// The average is refreshed only for type-level calls, since sub-type calls pass
				// null for both the key and the model.
				if(courseAverageModel != null && averageObtaianedVariable != null) {
					marksheetCrossTabModelMapOld.put(averageObtaianedVariable, courseAverageModel.getMarks());
				}
			}
		}
	}
	
	
	/**
	 * For each of the student's other plans, this picks type nodes with the same plan id, the
	 * other-plan flag set and the same section. It builds one summary row per trimmed plan print
	 * name, plus one flat row per evaluation method. The counter grows once for every object
	 * scanned under every other plan, matched or not; 2 plans and 5 objects starting at 0 return
	 * 10.
	 */
	private int otherPlansTypeToMethodParsing(StudentMarksheetModel studentMarksheetModel, List<Object> objects,
			MarksheetForOtherAndAcademicBothListModel completeReturn, List<MarksheetStudentLevelThreeModel> otherEPSortList, int counter) {

		List<Map<String, Object>> otherEPCrossList = new ArrayList<Map<String, Object>>();

		// Reset per other plan: the first matched type fills the typeOne grade columns, the second
		// fills typeTwo, and any later ones set only the paper name.
		int typeCountOtherPlan = 1;

		// Keyed by trimmed print name, so types of the same plan name share one row;
		// otherEPCrossList keeps first-seen order.
		Map<String, Map<String, Object>> methodLevelOtherObjectMap = new HashMap<String, Map<String, Object>>();

		for (EvaluationPlanLevelWiseMarksheetModel otherPlan : studentMarksheetModel.getOtherPlanMarksheetModels()) {
			typeCountOtherPlan = 1;

			for (Object object : objects) {
				if (object instanceof EvaluationPlanLevelWiseMarksheetModel) {
					EvaluationPlanLevelWiseMarksheetModel evaluationTypeMarksheetData = (EvaluationPlanLevelWiseMarksheetModel) object;

					if (otherPlan.getEvaluationPlanId() != null && evaluationTypeMarksheetData.getEvaluationPlanId() != null
							&& otherPlan.getEvaluationPlanId().equals(evaluationTypeMarksheetData.getEvaluationPlanId())
							&& evaluationTypeMarksheetData.getWetherOtherEvalPlan() != null
							&& evaluationTypeMarksheetData.getWetherOtherEvalPlan()
							&& evaluationTypeMarksheetData.getSectionId().equals(otherPlan.getSectionId())) {

						Map<String, Object> marksheetOtherCrossTabModelMap = null;

						if (methodLevelOtherObjectMap
								.containsKey(evaluationTypeMarksheetData.getPlanPrintName().trim())) {
							marksheetOtherCrossTabModelMap = methodLevelOtherObjectMap
									.get(evaluationTypeMarksheetData.getPlanPrintName().trim());
						} else {
							marksheetOtherCrossTabModelMap = new LinkedHashMap<String, Object>();
							methodLevelOtherObjectMap.put(evaluationTypeMarksheetData.getPlanPrintName().trim(),
									marksheetOtherCrossTabModelMap);
							otherEPCrossList.add(marksheetOtherCrossTabModelMap);
						}

						// Sorts the sub-types in place by trimmed planTwo name, nulls first; "Term
						// B", null, "Term A" becomes null, "Term A", "Term B".
						if (evaluationTypeMarksheetData.getEvaluationPlanLevelWiseMarksheetModels() != null
								&& !evaluationTypeMarksheetData.getEvaluationPlanLevelWiseMarksheetModels().isEmpty()) {
							Collections.sort(evaluationTypeMarksheetData.getEvaluationPlanLevelWiseMarksheetModels(),
									new Comparator<EvaluationPlanLevelWiseMarksheetModel>() {
										public int compare(EvaluationPlanLevelWiseMarksheetModel object1,
												EvaluationPlanLevelWiseMarksheetModel object2) {

											if (object1.getEvaluationPlanTwoName() != null
													&& object2.getEvaluationPlanTwoName() == null) {
												return 1;
											} else if (object1.getEvaluationPlanTwoName() == null
													&& object2.getEvaluationPlanTwoName() != null) {
												return -1;
											} else if (object1.getEvaluationPlanTwoName() != null
													&& object2.getEvaluationPlanTwoName() != null) {
												return object1.getEvaluationPlanTwoName().trim().compareTo(
														object2.getEvaluationPlanTwoName().trim());
											} else {
												return 0;
											}

										}
									});
						}

						if (typeCountOtherPlan == 1) {
							marksheetOtherCrossTabModelMap.put("typeOneGradeObtained", evaluationTypeMarksheetData.getGrade());
							marksheetOtherCrossTabModelMap.put("typeOneAbsentDashStatus",
									evaluationTypeMarksheetData.getAbsentDashStatus());

						} else if (typeCountOtherPlan == 2) {
							marksheetOtherCrossTabModelMap.put("typeTwoGradeObtained", evaluationTypeMarksheetData.getGrade());
							marksheetOtherCrossTabModelMap.put("typeTwoAbsentDashStatus",
									evaluationTypeMarksheetData.getAbsentDashStatus());

						}
						
						// Literal key with the same text as PAPER_NAME, so the template reads one
						// column name for both row kinds.
						marksheetOtherCrossTabModelMap.put("paperName",
								evaluationTypeMarksheetData.getPlanPrintName());

						typeCountOtherPlan++;

						// Method rows are collected per sub-type, then sorted and appended, so
						// otherEPSortList is grouped by sub-type in the sorted sub-type order.
						for (EvaluationPlanLevelWiseMarksheetModel evaluationSubTypeMarksheetData : evaluationTypeMarksheetData
								.getEvaluationPlanLevelWiseMarksheetModels()) {

							List<MarksheetStudentLevelThreeModel> otherEPList = new ArrayList<MarksheetStudentLevelThreeModel>();

							for (EvaluationPlanLevelWiseMarksheetModel evaluationMethodMarksheetData : evaluationSubTypeMarksheetData
									.getEvaluationPlanLevelWiseMarksheetModels()) {

								// The header is taken from the first method row only while it is
								// empty; the level value is overwritten on every row, so it ends
								// as the last row's type print name.
								if (completeReturn.getMarksheetHeader() == null
										|| completeReturn.getMarksheetHeader().equalsIgnoreCase("")) {
									completeReturn.setMarksheetHeader(evaluationTypeMarksheetData.getLevelOnePrintName());
								}
								completeReturn.setLevelValue(evaluationTypeMarksheetData.getLevelOnePrintName());

								MarksheetStudentLevelThreeModel marksheetStudentLevelThreeModel = new MarksheetStudentLevelThreeModel();

								// Plan-level values are copied onto every method row, so each flat
								// row stands on its own in the template.
								marksheetStudentLevelThreeModel.setEvalutionPlanId(otherPlan.getEvaluationPlanId());
								marksheetStudentLevelThreeModel.setRemarks(otherPlan.getRemark());
								marksheetStudentLevelThreeModel.setPlanRemark(otherPlan.getRemark());
								marksheetStudentLevelThreeModel.setPaperCode(evaluationTypeMarksheetData.getPlanPrintName());
								marksheetStudentLevelThreeModel.setPaperName(evaluationTypeMarksheetData.getPlanPrintName());
								marksheetStudentLevelThreeModel.setTypeRemark(evaluationTypeMarksheetData.getRemark());
								marksheetStudentLevelThreeModel.setSubTypeRemark(evaluationSubTypeMarksheetData.getRemark());
								marksheetStudentLevelThreeModel.setMethodRemark(evaluationMethodMarksheetData.getRemark());
								marksheetStudentLevelThreeModel.setPlanAbsentDashStatus(otherPlan.getAbsentDashStatus());
								marksheetStudentLevelThreeModel.setTypeAbsentDashStatus(
										evaluationTypeMarksheetData.getAbsentDashStatus());
								// Null sub-type and method statuses become "PRESENT" on the row
								// only; the type status is copied as-is, null included.
								if (evaluationSubTypeMarksheetData.getAbsentDashStatus() == null) {
									marksheetStudentLevelThreeModel.setSubTypeAbsentDashStatus("PRESENT");
								} else {
									marksheetStudentLevelThreeModel
											.setSubTypeAbsentDashStatus(evaluationSubTypeMarksheetData.getAbsentDashStatus());
								}

								if (evaluationMethodMarksheetData.getAbsentDashStatus() == null) {
									marksheetStudentLevelThreeModel.setMethodAbsentDashStatus("PRESENT");
								} else {
									marksheetStudentLevelThreeModel
											.setMethodAbsentDashStatus(evaluationMethodMarksheetData.getAbsentDashStatus());
								}

								marksheetStudentLevelThreeModel
										.setEvaluationPlanOneId(evaluationTypeMarksheetData.getEvaluationPlanOneId());
								marksheetStudentLevelThreeModel
										.setEvaluationPlanTwoId(evaluationSubTypeMarksheetData.getEvaluationPlanTwoId());

								marksheetStudentLevelThreeModel.setPlanName(evaluationTypeMarksheetData.getPlanPrintName());
								marksheetStudentLevelThreeModel.setMarkOrGrade(otherPlan.getMarksOrGrade());
								marksheetStudentLevelThreeModel.setGrade(otherPlan.getGrade());
								marksheetStudentLevelThreeModel.setGradePointObtained(otherPlan.getGradePoint());
								marksheetStudentLevelThreeModel.setEffectiveMarks(otherPlan.getEffectiveMarks());

								marksheetStudentLevelThreeModel
										.setTypeName(evaluationTypeMarksheetData.getLevelOnePrintName() != null
												? evaluationTypeMarksheetData.getLevelOnePrintName()
												: evaluationTypeMarksheetData.getEvaluationPlanOneName());

								// Type marks are shown only for MARK nodes with no status. For
								// GRADE nodes, DASH shows "-" and ABSENT shows "ABS"; with no
								// status, the max marks-or-grade text is shown. These checks
								// compare against toValue(), while the merge helper uses
								// toCodeName().
								if (evaluationTypeMarksheetData.getMarksOrGrade() != null
										&& evaluationTypeMarksheetData.getMarksOrGrade().equalsIgnoreCase("MARK")
										&& evaluationTypeMarksheetData.getAbsentDashStatus() == null) {
									marksheetStudentLevelThreeModel
											.setTypeMarksObtained(evaluationTypeMarksheetData.getEffectiveMarks());
									if (evaluationTypeMarksheetData.getMaxMarksOrGrade() != null) {
										// The max marks text must parse as a number here, or
										// Double.parseDouble throws NumberFormatException and
										// stops the whole report.
										marksheetStudentLevelThreeModel.setTypeTotalMarks(
												Double.parseDouble(evaluationTypeMarksheetData.getMaxMarksOrGrade()));
									}
								} else if (evaluationTypeMarksheetData.getMarksOrGrade() != null && evaluationTypeMarksheetData
										.getMarksOrGrade().equalsIgnoreCase("GRADE")) {
									marksheetStudentLevelThreeModel
											.setTypeGradeObtained(evaluationTypeMarksheetData.getGrade());
									marksheetStudentLevelThreeModel
											.setTypeGradePointObtained(evaluationTypeMarksheetData.getGradePoint());

									if (evaluationTypeMarksheetData.getAbsentDashStatus() != null && !evaluationTypeMarksheetData
											.getAbsentDashStatus().equalsIgnoreCase("")) {
										if (evaluationTypeMarksheetData.getAbsentDashStatus()
												.equalsIgnoreCase(AbsentDashStatusEnum.DASH.toValue())) {
											marksheetStudentLevelThreeModel.setTypeGrade("-");
										} else if (evaluationTypeMarksheetData.getAbsentDashStatus()
												.equalsIgnoreCase(AbsentDashStatusEnum.ABSENT.toValue())) {
											marksheetStudentLevelThreeModel.setTypeGrade("ABS");
										}

									} else if ((evaluationTypeMarksheetData.getAbsentDashStatus() == null || evaluationTypeMarksheetData
											.getAbsentDashStatus().equalsIgnoreCase(""))
											&& evaluationTypeMarksheetData.getMaxMarksOrGrade() != null) {
										marksheetStudentLevelThreeModel
												.setTypeGrade(evaluationTypeMarksheetData.getMaxMarksOrGrade());
									}
								}

								marksheetStudentLevelThreeModel.setSubTypeName(evaluationSubTypeMarksheetData.getLevelTwoPrintName());
								// Unlike the type level, sub-type marks are shown whatever the
								// sub-type status is.
								if (evaluationSubTypeMarksheetData.getMarksOrGrade() != null
										&& evaluationSubTypeMarksheetData.getMarksOrGrade().equalsIgnoreCase("MARK")) {
									marksheetStudentLevelThreeModel
											.setSubTypeMarksObtained(evaluationSubTypeMarksheetData.getEffectiveMarks());
									if (evaluationSubTypeMarksheetData.getMaxMarksOrGrade() != null) {
										marksheetStudentLevelThreeModel.setSubTypeTotalMarks(
												Double.parseDouble(evaluationSubTypeMarksheetData.getMaxMarksOrGrade()));
									}
								} else if (evaluationSubTypeMarksheetData.getMarksOrGrade() != null && evaluationSubTypeMarksheetData
										.getMarksOrGrade().equalsIgnoreCase("GRADE")) {
									marksheetStudentLevelThreeModel
											.setSubTypeGradeObtained(evaluationSubTypeMarksheetData.getGrade());
									marksheetStudentLevelThreeModel
											.setSubTypeGradePointObtained(evaluationSubTypeMarksheetData.getGradePoint());

									if (evaluationSubTypeMarksheetData.getAbsentDashStatus() != null && !evaluationSubTypeMarksheetData
											.getAbsentDashStatus().equalsIgnoreCase("")) {
										if (evaluationSubTypeMarksheetData.getAbsentDashStatus()
												.equalsIgnoreCase(AbsentDashStatusEnum.DASH.toValue())) {
											marksheetStudentLevelThreeModel.setSubTypeGrade("-");
										} else if (evaluationSubTypeMarksheetData.getAbsentDashStatus()
												.equalsIgnoreCase(AbsentDashStatusEnum.ABSENT.toValue())) {
											marksheetStudentLevelThreeModel.setSubTypeGrade("ABS");
										}

									} else if ((evaluationSubTypeMarksheetData.getAbsentDashStatus() == null
											|| evaluationSubTypeMarksheetData.getAbsentDashStatus().equalsIgnoreCase(""))
											&& evaluationSubTypeMarksheetData.getMaxMarksOrGrade() != null) {
										marksheetStudentLevelThreeModel
												.setSubTypeGrade(evaluationSubTypeMarksheetData.getMaxMarksOrGrade());
									}
								}
								marksheetStudentLevelThreeModel
										.setEvaluationMethodId(evaluationMethodMarksheetData.getEvaluationPlanThreeId());
								marksheetStudentLevelThreeModel
										.setMethodName(evaluationMethodMarksheetData.getLevelThreePrintName());

								// Same MARK and GRADE handling for each method, again with marks
								// shown regardless of status.
								if (evaluationMethodMarksheetData.getMarksOrGrade() != null
										&& evaluationMethodMarksheetData.getMarksOrGrade().equalsIgnoreCase("MARK")) {
									marksheetStudentLevelThreeModel
											.setMethodMarksObtained(evaluationMethodMarksheetData.getEffectiveMarks());
									if (evaluationMethodMarksheetData.getMaxMarksOrGrade() != null) {
										marksheetStudentLevelThreeModel.setMethodTotalMarks(
												Double.parseDouble(evaluationMethodMarksheetData.getMaxMarksOrGrade()));
									}
								} else if (evaluationMethodMarksheetData.getMarksOrGrade() != null
										&& evaluationMethodMarksheetData.getMarksOrGrade()
												.equalsIgnoreCase("GRADE")) {
									marksheetStudentLevelThreeModel
											.setMethodGradeObtained(evaluationMethodMarksheetData.getGrade());
									marksheetStudentLevelThreeModel
											.setMethodGradePointObtained(evaluationMethodMarksheetData.getGradePoint());

									if (evaluationMethodMarksheetData.getAbsentDashStatus() != null && !evaluationMethodMarksheetData
											.getAbsentDashStatus().equalsIgnoreCase("")) {
										if (evaluationMethodMarksheetData.getAbsentDashStatus()
												.equalsIgnoreCase(AbsentDashStatusEnum.DASH.toValue())) {
											marksheetStudentLevelThreeModel.setMethodGrade("-");
										} else if (evaluationMethodMarksheetData.getAbsentDashStatus()
												.equalsIgnoreCase(AbsentDashStatusEnum.ABSENT.toValue())) {
											marksheetStudentLevelThreeModel.setMethodGrade("ABS");
										}

									} else if ((evaluationMethodMarksheetData.getAbsentDashStatus() == null || evaluationMethodMarksheetData
											.getAbsentDashStatus().equalsIgnoreCase(""))
											&& evaluationMethodMarksheetData.getMaxMarksOrGrade() != null) {
										marksheetStudentLevelThreeModel
												.setMethodGrade(evaluationMethodMarksheetData.getMaxMarksOrGrade());
									}
								}
								otherEPList.add(marksheetStudentLevelThreeModel);
							}

							if (otherEPList != null && !otherEPList.isEmpty()) {
								// Methods are ordered by trimmed method name. When a name is
								// missing, all rows in this list share one sub-type, so the
								// fallback compares equal names, and the stable sort keeps their
								// insertion order.
								Collections.sort(otherEPList, new Comparator<MarksheetStudentLevelThreeModel>() {
									public int compare(MarksheetStudentLevelThreeModel object1,
											MarksheetStudentLevelThreeModel object2) {

										if (object1.getMethodName() != null && object2.getMethodName() != null) {
											return object1.getMethodName().trim().compareTo(object2.getMethodName().trim());
										} else {
											return object1.getSubTypeName().trim()
													.compareTo(object2.getSubTypeName().trim());
										}

									}
								});
								otherEPSortList.addAll(otherEPList);
							}

						}

					}

				}

				// Incremented for every scanned object, including ones that are not
				// evaluation-plan models.
				counter++;
			}
		}

		// The summary rows are set after all other plans are processed; each row aggregates every
		// matching type that shares a print name.
		completeReturn.setMarksheetOtherCrossTabModels(otherEPCrossList);
		return counter;
		
	}
	
	
	/**
	 * Sorts every remark for the student's level into result fields by role code. Class teacher
	 * remarks are routed by matching their code to a term print name, with term two checked first,
	 * so a code equal to both names goes to term two. For the other roles, the last row of each
	 * wins. The full list is also stored.
	 */
	private void addClassTeacherRemarkValueForBothTerm(MarksheetForOtherAndAcademicBothListModel model,
			StudentMarksheetModel studentMarksheetModel, String typeOnePrintName, String typeTwoPrintName) {

		List<NameValueModel> remarkModels = classTeacherStudentRemarkDAO.findClassTeacherRemark(studentMarksheetModel.getAdmissionId(), studentMarksheetModel.getBatchId(), studentMarksheetModel.getPeriodId(), null, studentMarksheetModel.getLevelName(), null);

		for (NameValueModel nameValueModel : remarkModels) {
			if(nameValueModel.getSecondValue() != null && nameValueModel.getSecondValue().equals(AssignRemarkUserTypeEnum.CLASS_TEACHER.getCodeName())) {
				// A class teacher remark whose code matches neither term print name is kept only
				// in the full remark list.
				if(nameValueModel.getCode() != null && typeTwoPrintName != null && nameValueModel.getCode().equals(typeTwoPrintName)) {
					model.setClassTeacherRemarkForTermTwo(nameValueModel.getValue());
					List<String> classTeacherRemarkTwoList = new ArrayList<>();
					classTeacherRemarkTwoList.add(nameValueModel.getValue());
					model.setClassTeacherRemarkTwoList(classTeacherRemarkTwoList);
				} else if(nameValueModel.getCode() != null && typeOnePrintName != null && nameValueModel.getCode().equals(typeOnePrintName)) {
					model.setClassTeacherRemark(nameValueModel.getValue());
					List<String> classTeacherRemarkOneList = new ArrayList<>();
					classTeacherRemarkOneList.add(nameValueModel.getValue());
					model.setClassTeacherRemarkOneList(classTeacherRemarkOneList);
				}
			}
			else if(nameValueModel.getSecondValue() != null && nameValueModel.getSecondValue().equals(AssignRemarkUserTypeEnum.DEPUTY_PRINCIPAL.getCodeName())) {
				model.setDeputyPrincipalRemark(nameValueModel.getValue());
			}
			else if(nameValueModel.getSecondValue() != null && nameValueModel.getSecondValue().equals(AssignRemarkUserTypeEnum.PRINCIPAL.getCodeName())) {
				model.setPrincipalRemark(nameValueModel.getValue());
			}
			else if(nameValueModel.getSecondValue() != null && nameValueModel.getSecondValue().equals(AssignRemarkUserTypeEnum.GRADE_CONTROLLER.getCodeName())) {
				model.setGradeControllerRemark(nameValueModel.getValue());
			}
			else if(nameValueModel.getSecondValue() != null && nameValueModel.getSecondValue().equals(AssignRemarkUserTypeEnum.GRADE_HEAD.getCodeName())) {
				model.setGradeHeadRemark(nameValueModel.getValue());
			}
			else if(nameValueModel.getSecondValue() != null && nameValueModel.getSecondValue().equals(AssignRemarkUserTypeEnum.MENTOR.getCodeName())) {
				model.setMentorRemark(nameValueModel.getValue());
			}
		}
		
		// Stores the DAO's list itself, so the template sees every role's rows, including those
		// not routed above.
		model.setRemarkList(remarkModels);
		
	}


}
