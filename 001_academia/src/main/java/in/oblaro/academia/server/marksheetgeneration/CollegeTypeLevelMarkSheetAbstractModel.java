/*
 * Builds the data rows for a college marksheet for one student. academicHierarchyIteration first
 * fills student profile fields on the shared completeReturn: admission date, section, class
 * teacher, period dates, age, birth date and gender. It then pairs every course with every
 * supplied object and turns each matching evaluation plan's three-level tree (type, sub-type,
 * method) into MarksheetStudentLevelThreeModel rows. otherHierarchyIteration does the same for
 * "other" evaluation plans. completeReturn is written across iterations: some fields keep the
 * first value set and others the last. The sub-lists of the input models are sorted in place
 * before they are walked.
 */
package in.oblaro.academia.server.marksheetgeneration;

import in.oblaro.academia.common.enumeration.AbsentDashStatusEnum;
import in.oblaro.academia.common.model.CourseMarksheetModel;
import in.oblaro.academia.common.model.EvaluationPlanLevelWiseMarksheetModel;
import in.oblaro.academia.common.model.StudentMarksheetModel;
import in.oblaro.academia.common.wsentity.WSGroupHomeWorkAssignment;
import in.oblaro.academia.server.dao.AdmissionDAO;
import in.oblaro.academia.server.dao.MarksheetJobDetailsDAO;
import in.oblaro.academia.server.dao.ProgramBatchPeriodConfigurationDAO;
import in.oblaro.academia.server.dao.ProgramBatchStudentDAO;
import in.oblaro.academia.server.dao.SectionDAO;
import in.oblaro.academia.server.entity.Admission;
import in.oblaro.academia.server.entity.ProgramBatchPeriodConfiguration;
import in.oblaro.academia.server.entity.Section;
import in.oblaro.academia.server.model.ExamStudentAverageModel;
import in.oblaro.academia.server.model.MarksheetForOtherAndAcademicBothListModel;
import in.oblaro.academia.server.model.MarksheetJobDetailsModel;
import in.oblaro.academia.server.model.MarksheetStudentLevelThreeModel;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.model.RevisedGradeModel;
import in.oblaro.academia.server.service.GroupHomeWorkAssignmentService;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.context.annotation.Lazy;

/**
 * Subclasses inherit the two overridden iteration hooks together with the row-building helpers.
 * findFacultiesForMarksheetByCourseVariantId comes from the superclass.
 */
public abstract class CollegeTypeLevelMarkSheetAbstractModel extends CollegeMarkSheetJobDetailsAbstractModel {

	@Autowired
	@Lazy
	@Qualifier("marksheetJobDetailsDAO")
	private MarksheetJobDetailsDAO marksheetJobDetailsDAO;

	@Autowired
	@Lazy
	private ProgramBatchStudentDAO programBatchStudentDAO;

	@Autowired
	@Lazy
	private AdmissionDAO admissionDAO;

	@Autowired
	@Lazy
	private ProgramBatchPeriodConfigurationDAO programBatchPeriodConfigurationDAO;

	@Autowired
	@Lazy
	private GroupHomeWorkAssignmentService groupWorkAssignmentService;

	@Autowired
	@Lazy
	private SectionDAO sectionDAO;

	/**
	 * Resolved from the document.constant.marksheet.location property when the bean is created.
	 */
	@Value("${document.constant.marksheet.location}")
	private String pdfLocation;

	/**
	 * Preconditions: an admission must exist for the student's admission id, and that admission
	 * must have a student. Otherwise the dereferences below throw. Rows are collected locally and
	 * attached to completeReturn only once, after every course has been processed.
	 */
	@Override
	public void academicHierarchyIteration(MarksheetForOtherAndAcademicBothListModel completeReturn,
			MarksheetJobDetailsModel marksheetJobDetailsModel, Map<String, RevisedGradeModel> revisedGradeData,
			Map<String, String> genericRemarkMap, Map<String, ExamStudentAverageModel> studentAverageMap,
			Map<String, ExamStudentAverageModel> examCourseAverageMap, Map<Long, NameValueModel> succedingPrograms,
			Map<String, Boolean> whetherEquivalentEventInCourseMap, Map<String, Boolean> whetherCourseRepetition,
			StudentMarksheetModel studentMarksheetModel, List<Object> objects, Set<Object> notAvailableLevelInMarksheet) {
		// Rows are added course by course, then object by object, then by sorted sub-type name,
		// then by sorted method name. That is the order they appear in on the marksheet.
		List<MarksheetStudentLevelThreeModel> sortList = new ArrayList<MarksheetStudentLevelThreeModel>();
		Float attendance = 0.0f;
		Long noOfDaysPresent = 0l;
		Long noOfDaysAbsent = 0l;
		String height = null;
		String weight = null;

		// This single admission lookup supplies the admission date, the birth date and the gender
		// used below.
		Admission admission = this.admissionDAO.findAlldetailsOfPerson(studentMarksheetModel.getAdmissionId());
		completeReturn.setYearOfAdmission(admission.getAdmissionDate());
		// Can return null. The period start and end dates are only copied under the null check
		// further down.
		ProgramBatchPeriodConfiguration periodConfiguration = this.programBatchPeriodConfigurationDAO
				.findById(studentMarksheetModel.getPeriodId());

		// Fills section and class teacher. It prefers the student's batch section for the period
		// and otherwise falls back to the section on the marksheet model.
		setClassTeacherName(studentMarksheetModel, completeReturn);

		// attendance, height and weight are not tracked here and keep their defaults
		completeReturn.setAttendance(attendance);
		completeReturn.setNoOfDaysPresent(noOfDaysPresent);
		completeReturn.setNoOfDaysAbsent(noOfDaysAbsent);
		completeReturn.setHeight(height);
		completeReturn.setWeight(weight);
		completeReturn.setPublishDate(studentMarksheetModel.getPublishDate());
		if (periodConfiguration != null) {
			completeReturn.setProgramPeriodStart(periodConfiguration.getProgramPeriodStart());
			completeReturn.setProgramPeriodEnd(periodConfiguration.getProgramPeriodEnd());
		}

		// Age and birth date are set only when both the person and the birth date are present.
		// Otherwise both fields stay as completeReturn already had them.
		if (admission.getStudent().getPerson() != null && admission.getStudent().getPerson().getBirthDate() != null) {
			completeReturn.setAge(DAOUtil.ageCalculator(admission.getStudent().getPerson().getBirthDate(), null));
			completeReturn.setBirthDate(admission.getStudent().getPerson().getBirthDate());
		}

		// Stays empty when the admission's student has no person.
		String gender = "";
		if (admission.getStudent().getPerson() != null) {
			// The gender enum is used when present. When it is null, the value of getGenderCSM is
			// used instead, so that object must then be non-null.
			gender = admission.getStudent().getPerson().getGender() == null
					? admission.getStudent().getPerson().getGenderCSM().getValue()
					: admission.getStudent().getPerson().getGender().toValue();
		}

		completeReturn.setGender(gender);

		// Every course is checked against every object, and objectParsing keeps only the matching
		// pairs. For example, 3 courses and 10 objects give 30 calls. If two objects match the
		// same course, that course's rows are produced twice and its home work lookup runs twice.
		for (CourseMarksheetModel courseMarksheetData : studentMarksheetModel.getCourseMarksheetModels()) {
			for (Object object : objects) {
				this.objectParsing(courseMarksheetData, object, sortList, completeReturn, studentMarksheetModel);
			}
		}
		// Replaces any list set earlier on completeReturn, including an empty list when nothing
		// matched.
		completeReturn.setMarksheetStudentLevelThreeModels(sortList);
	}

	/**
	 * Same pairing as the academic path, but for the student's other-plan marksheets. The
	 * resulting rows go to a separate list on completeReturn.
	 */
	@Override
	public void otherHierarchyIteration(MarksheetForOtherAndAcademicBothListModel completeReturn, StudentMarksheetModel studentMarksheetModel,
			List<Object> objects) {
		List<MarksheetStudentLevelThreeModel> otherEPList = new ArrayList<>();

		// Each other plan is tried against each object. objectParsingForOther filters by plan id,
		// the other-plan flag and section.
		for (EvaluationPlanLevelWiseMarksheetModel otherPlan : studentMarksheetModel.getOtherPlanMarksheetModels()) {
			for (Object object : objects) {
				this.objectParsingForOther(otherPlan, object, otherEPList, completeReturn);
			}
		}

		completeReturn.setOtherEvalPlanModels(otherEPList);
	}

	/**
	 * The first lookup returns a NameValueModel whose value is the section label and whose second
	 * value is the class teacher. When it returns null, the section row found by id is used, and
	 * that row must exist.
	 */
	private void setClassTeacherName(StudentMarksheetModel studentMarksheetModel,
			MarksheetForOtherAndAcademicBothListModel completeReturn) {
		NameValueModel sectionNameValueModel = this.programBatchStudentDAO
				.findSectionByAdmPeriodId(studentMarksheetModel.getAdmissionId(), studentMarksheetModel.getPeriodId(),
						true);
		if (sectionNameValueModel != null) {
			completeReturn.setClassTeacher(sectionNameValueModel.getSecondValue());
			completeReturn.setSection(sectionNameValueModel.getValue());
		} else {
			Section section = this.sectionDAO.findById(studentMarksheetModel.getSectionId());
			completeReturn.setClassTeacher(
					section.getClassTeacher() != null ? section.getClassTeacher().getPrintName() : null);
			// The fallback path uses the section's alternate name as its label, not the name from
			// the first lookup.
			completeReturn.setSection(section.getAlternateName());
		}
	}

	/**
	 * For each of the four levels, a null status becomes the literal "PRESENT" and any other value
	 * is copied as is. The ids and plan name set at the end are set again from the same sources by
	 * parsingTypeData and parsingSubTypeData, so they end up with the same values.
	 */
	private void addAbsentDashStatus(MarksheetStudentLevelThreeModel marksheetStudentLevelThreeModel,
			CourseMarksheetModel courseMarksheetData, EvaluationPlanLevelWiseMarksheetModel evaluationTypeMarksheetData,
			EvaluationPlanLevelWiseMarksheetModel evaluationSubTypeMarksheetData,
			EvaluationPlanLevelWiseMarksheetModel evaluationMethodMarksheetData) {
		// Plan
		if (courseMarksheetData.getAbsentDashStatus() == null) {
			marksheetStudentLevelThreeModel.setPlanAbsentDashStatus("PRESENT");
		} else {
			marksheetStudentLevelThreeModel.setPlanAbsentDashStatus(courseMarksheetData.getAbsentDashStatus());
		}
		// Type
		if (evaluationTypeMarksheetData.getAbsentDashStatus() == null) {
			marksheetStudentLevelThreeModel.setTypeAbsentDashStatus("PRESENT");
		} else {
			marksheetStudentLevelThreeModel.setTypeAbsentDashStatus(evaluationTypeMarksheetData.getAbsentDashStatus());
		}
		// SubType
		if (evaluationSubTypeMarksheetData.getAbsentDashStatus() == null) {
			marksheetStudentLevelThreeModel.setSubTypeAbsentDashStatus("PRESENT");
		} else {
			marksheetStudentLevelThreeModel
					.setSubTypeAbsentDashStatus(evaluationSubTypeMarksheetData.getAbsentDashStatus());
		}
		// Method
		if (evaluationMethodMarksheetData.getAbsentDashStatus() == null) {
			marksheetStudentLevelThreeModel.setMethodAbsentDashStatus("PRESENT");
		} else {
			marksheetStudentLevelThreeModel
					.setMethodAbsentDashStatus(evaluationMethodMarksheetData.getAbsentDashStatus());
		}

		// Type and sub-type ids come from their own level's data. The method id is set later in
		// parsingMethodData.
		marksheetStudentLevelThreeModel.setEvaluationPlanOneId(evaluationTypeMarksheetData.getEvaluationPlanOneId());
		marksheetStudentLevelThreeModel.setEvaluationPlanTwoId(evaluationSubTypeMarksheetData.getEvaluationPlanTwoId());
		marksheetStudentLevelThreeModel.setPlanName(evaluationTypeMarksheetData.getPlanPrintName());
	}

	/**
	 * A pair matches only when both plan ids are non-null and equal and the course variant ids are
	 * equal. Once the plan ids match, the course's variant id must be non-null, or equals throws.
	 */
	private void objectParsing(CourseMarksheetModel courseMarksheetData, Object object,
			List<MarksheetStudentLevelThreeModel> sortList, MarksheetForOtherAndAcademicBothListModel completeReturn,
			StudentMarksheetModel studentMarksheetModel) {
		if (object instanceof EvaluationPlanLevelWiseMarksheetModel) {
			EvaluationPlanLevelWiseMarksheetModel evaluationTypeMarksheetData = (EvaluationPlanLevelWiseMarksheetModel) object;
			if (courseMarksheetData.getEvaluationPlanId() != null
					&& evaluationTypeMarksheetData.getEvaluationPlanId() != null
					&& courseMarksheetData.getEvaluationPlanId()
							.equals(evaluationTypeMarksheetData.getEvaluationPlanId())
					&& courseMarksheetData.getCourseVariantId().equals(evaluationTypeMarksheetData.getCourseVariantId())) {
				// Home work fields are written before the rows are built. completeReturn holds
				// only one assignment, so the last matching course that has one overwrites the
				// earlier ones.
				this.putHomeWorkAssignmentValues(courseMarksheetData, completeReturn, studentMarksheetModel);
				this.executeData(courseMarksheetData, evaluationTypeMarksheetData, completeReturn, sortList);
			}
		}
	}

	private void putHomeWorkAssignmentValues(CourseMarksheetModel courseMarksheetData,
			MarksheetForOtherAndAcademicBothListModel completeReturn, StudentMarksheetModel studentMarksheetModel) {
		// The returned map must be non-null, because get is called on it with no check.
		Map<String, WSGroupHomeWorkAssignment> nameValueModelMap = this.groupWorkAssignmentService
				.findAllGroupByAdmAndCVId(studentMarksheetModel.getAdmissionId(),
						courseMarksheetData.getCourseVariantId());
		// Looks the entry up by "admissionId-courseVariantId". For example, admission 12 and
		// variant 7 give the key "12-7". With no entry, the assignment fields stay unchanged.
		WSGroupHomeWorkAssignment nameValueModel = nameValueModelMap
				.get(studentMarksheetModel.getAdmissionId() + "-" + courseMarksheetData.getCourseVariantId());
		if (nameValueModel != null) {
			completeReturn.setAssignmentName(nameValueModel.getAssignmentName());
			completeReturn.setAssignmentDescription(nameValueModel.getAssignmentDescription());
			completeReturn.setDueDate(nameValueModel.getDateSubmitted());
			completeReturn.setDateSubmitted(nameValueModel.getSubmissionDate());
			completeReturn.setDateResubmitted(nameValueModel.getResubmissionDate());
			completeReturn.setResubmissionDueDate(nameValueModel.getResubmissionDueDate());
			completeReturn.setHomeWorkAssignmentRemark(nameValueModel.getRemarks());
		}
	}

	/**
	 * Sub-types are sorted by plan-two name, and each sub-type's methods by plan-three name,
	 * before the loops run. Exactly one row is emitted per method, so a sub-type with no methods
	 * adds no rows.
	 */
	private void executeData(CourseMarksheetModel courseMarksheetData,
			EvaluationPlanLevelWiseMarksheetModel evaluationTypeMarksheetData,
			MarksheetForOtherAndAcademicBothListModel completeReturn,
			List<MarksheetStudentLevelThreeModel> sortList) {
		this.sortByEvaluationPlanTwoName(evaluationTypeMarksheetData.getEvaluationPlanLevelWiseMarksheetModels());
		for (EvaluationPlanLevelWiseMarksheetModel evaluationSubTypeMarksheetData : evaluationTypeMarksheetData
				.getEvaluationPlanLevelWiseMarksheetModels()) {
			this.sortByEvaluationPlanThreeName(evaluationSubTypeMarksheetData.getEvaluationPlanLevelWiseMarksheetModels());
			for (EvaluationPlanLevelWiseMarksheetModel evaluationMethodMarksheetData : evaluationSubTypeMarksheetData
					.getEvaluationPlanLevelWiseMarksheetModels()) {
				// Overwritten on every row, so it ends up holding the level-one print name of the
				// last type processed.
				completeReturn.setLevelValue(evaluationTypeMarksheetData.getLevelOnePrintName());
				// Set only while the header is null or empty. The first type to reach this point
				// fixes the header, and later types leave it alone.
				if (completeReturn.getMarksheetHeader() == null
						|| completeReturn.getMarksheetHeader().equalsIgnoreCase("")) {
					completeReturn.setMarksheetHeader(evaluationTypeMarksheetData.getLevelOnePrintName());
				}
				sortList.add(this.getMarksheetStudentLevelThreeModel(evaluationMethodMarksheetData, courseMarksheetData,
						evaluationSubTypeMarksheetData, evaluationTypeMarksheetData, completeReturn));
			}
		}
	}

	/**
	 * Fills one row from all four levels in a fixed order. Where two steps write the same field,
	 * they read the same source, so the order does not change the result.
	 */
	private MarksheetStudentLevelThreeModel getMarksheetStudentLevelThreeModel(
			EvaluationPlanLevelWiseMarksheetModel evaluationMethodMarksheetData,
			CourseMarksheetModel courseMarksheetData,
			EvaluationPlanLevelWiseMarksheetModel evaluationSubTypeMarksheetData,
			EvaluationPlanLevelWiseMarksheetModel evaluationTypeMarksheetData,
			MarksheetForOtherAndAcademicBothListModel completeReturn) {
		MarksheetStudentLevelThreeModel marksheetStudentLevelThreeModel = new MarksheetStudentLevelThreeModel();
		this.addAbsentDashStatus(marksheetStudentLevelThreeModel, courseMarksheetData, evaluationTypeMarksheetData,
				evaluationSubTypeMarksheetData, evaluationMethodMarksheetData);
		this.parsingPlanLevelData(marksheetStudentLevelThreeModel, courseMarksheetData);
		this.parsingTypeData(evaluationTypeMarksheetData, marksheetStudentLevelThreeModel);
		this.parsingSubTypeData(evaluationSubTypeMarksheetData, marksheetStudentLevelThreeModel);
		this.parsingMethodData(marksheetStudentLevelThreeModel, evaluationMethodMarksheetData, completeReturn);
		return marksheetStudentLevelThreeModel;
	}

	/**
	 * Course-level outcome fields. credits and obtainedCredits both take the obtained credits, and
	 * remarks and planRemark both take the course remark.
	 */
	private void parsingPlanLevelData(MarksheetStudentLevelThreeModel marksheetStudentLevelThreeModel,
			CourseMarksheetModel courseMarksheetData) {
		marksheetStudentLevelThreeModel.setCourseId(courseMarksheetData.getCourseId());
		marksheetStudentLevelThreeModel.setPaperCode(courseMarksheetData.getCourseCode());
		marksheetStudentLevelThreeModel.setPaperName(courseMarksheetData.getCourseName());
		marksheetStudentLevelThreeModel.setEvalutionPlanId(courseMarksheetData.getEvaluationPlanId());
		marksheetStudentLevelThreeModel.setRemarks(courseMarksheetData.getRemark());
		marksheetStudentLevelThreeModel.setPlanRemark(courseMarksheetData.getRemark());
		marksheetStudentLevelThreeModel.setMarkOrGrade(courseMarksheetData.getMarksOrGrade());
		marksheetStudentLevelThreeModel.setCredits(courseMarksheetData.getObtainedCredits());
		marksheetStudentLevelThreeModel.setCreditsOffered(courseMarksheetData.getCreditsOffered());
		marksheetStudentLevelThreeModel.setObtainedCredits(courseMarksheetData.getObtainedCredits());
		marksheetStudentLevelThreeModel.setGrade(courseMarksheetData.getGrade());
		marksheetStudentLevelThreeModel.setGradePointObtained(courseMarksheetData.getGradePoint());
		marksheetStudentLevelThreeModel.setEffectiveMarks(courseMarksheetData.getEffectiveMarks());
		// The faculty name is looked up per row using the course's variant, period and section. A
		// course with many methods repeats the same lookup for each row.
		marksheetStudentLevelThreeModel
				.setFacultyName(this.findFacultiesForMarksheetByCourseVariantId(courseMarksheetData.getCourseVariantId(),
						courseMarksheetData.getPeriodId(), courseMarksheetData.getSectionId()));

	}

	/**
	 * The type name prefers the level-one print name and falls back to the plan-one name.
	 * "MARK".equalsIgnoreCase returns false on a null mode, so a null mode fills neither branch.
	 */
	private void parsingTypeData(EvaluationPlanLevelWiseMarksheetModel evaluationTypeMarksheetData,
			MarksheetStudentLevelThreeModel marksheetStudentLevelThreeModel) {

		marksheetStudentLevelThreeModel.setTypeRemark(evaluationTypeMarksheetData.getRemark());
		marksheetStudentLevelThreeModel.setEvaluationPlanOneId(evaluationTypeMarksheetData.getEvaluationPlanOneId());
		marksheetStudentLevelThreeModel.setPlanName(evaluationTypeMarksheetData.getPlanPrintName());
		marksheetStudentLevelThreeModel.setTypeName(evaluationTypeMarksheetData.getLevelOnePrintName() != null
				? evaluationTypeMarksheetData.getLevelOnePrintName()
				: evaluationTypeMarksheetData.getEvaluationPlanOneName());
		// In MARK mode, marks are filled only when there is no absent or dash status. An absent
		// type therefore gets names and ids but no marks.
		if ("MARK".equalsIgnoreCase(evaluationTypeMarksheetData.getMarksOrGrade())
				&& evaluationTypeMarksheetData.getAbsentDashStatus() == null) {
			marksheetStudentLevelThreeModel.setTypeMarksObtained(evaluationTypeMarksheetData.getEffectiveMarks());
			// The maximum is parsed as a number, so "50" becomes 50.0. A value that is not numeric
			// makes Double.parseDouble throw NumberFormatException.
			if (evaluationTypeMarksheetData.getMaxMarksOrGrade() != null) {
				marksheetStudentLevelThreeModel
						.setTypeTotalMarks(Double.parseDouble(evaluationTypeMarksheetData.getMaxMarksOrGrade()));
			}

		} else if ("GRADE".equalsIgnoreCase(evaluationTypeMarksheetData.getMarksOrGrade())) {
			marksheetStudentLevelThreeModel.setTypeMarksObtained(evaluationTypeMarksheetData.getEffectiveMarks());
			marksheetStudentLevelThreeModel.setTypeGradeObtained(evaluationTypeMarksheetData.getGrade());
			marksheetStudentLevelThreeModel.setTypeGradePointObtained(evaluationTypeMarksheetData.getGradePoint());
			// In GRADE mode, DASH shows as "-" and ABSENT as "ABS". Any other non-empty status
			// leaves typeGrade unset.
			if (evaluationTypeMarksheetData.getAbsentDashStatus() != null
					&& !evaluationTypeMarksheetData.getAbsentDashStatus().equalsIgnoreCase("")) {
				if (evaluationTypeMarksheetData.getAbsentDashStatus().equalsIgnoreCase(AbsentDashStatusEnum.DASH.toValue())) {
					marksheetStudentLevelThreeModel.setTypeGrade("-");
				} else if (evaluationTypeMarksheetData.getAbsentDashStatus().equalsIgnoreCase(AbsentDashStatusEnum.ABSENT.toValue())) {
					marksheetStudentLevelThreeModel.setTypeGrade("ABS");
				}

			} else if ((evaluationTypeMarksheetData.getAbsentDashStatus() == null
					|| evaluationTypeMarksheetData.getAbsentDashStatus().equalsIgnoreCase(""))
					&& evaluationTypeMarksheetData.getMaxMarksOrGrade() != null) {
				marksheetStudentLevelThreeModel.setTypeGrade(evaluationTypeMarksheetData.getMaxMarksOrGrade());
			}
		}
	}

	/**
	 * Unlike the type level, the MARK branch here fills marks without checking the absent status.
	 * The sub-type name is set only in MARK mode. The GRADE branch sets only the display grade,
	 * not the obtained grade or grade point.
	 */
	private void parsingSubTypeData(EvaluationPlanLevelWiseMarksheetModel evaluationSubTypeMarksheetData,
			MarksheetStudentLevelThreeModel marksheetStudentLevelThreeModel) {
		marksheetStudentLevelThreeModel.setSubTypeRemark(evaluationSubTypeMarksheetData.getRemark());
		marksheetStudentLevelThreeModel.setEvaluationPlanTwoId(evaluationSubTypeMarksheetData.getEvaluationPlanTwoId());
		if (evaluationSubTypeMarksheetData.getMarksOrGrade() != null
				&& evaluationSubTypeMarksheetData.getMarksOrGrade().equalsIgnoreCase("MARK")) {
			marksheetStudentLevelThreeModel.setSubTypeName(evaluationSubTypeMarksheetData.getLevelTwoPrintName());
			marksheetStudentLevelThreeModel.setSubTypeMarksObtained(evaluationSubTypeMarksheetData.getEffectiveMarks());
			if (evaluationSubTypeMarksheetData.getMaxMarksOrGrade() != null) {
				marksheetStudentLevelThreeModel
						.setSubTypeTotalMarks(Double.parseDouble(evaluationSubTypeMarksheetData.getMaxMarksOrGrade()));
			}
		} else if (evaluationSubTypeMarksheetData.getMarksOrGrade() != null
				&& evaluationSubTypeMarksheetData.getMarksOrGrade().equalsIgnoreCase("GRADE")) {
			if (evaluationSubTypeMarksheetData.getAbsentDashStatus() != null
					&& !evaluationSubTypeMarksheetData.getAbsentDashStatus().equalsIgnoreCase("")) {
				if (evaluationSubTypeMarksheetData.getAbsentDashStatus().equalsIgnoreCase(AbsentDashStatusEnum.DASH.toValue())) {
					marksheetStudentLevelThreeModel.setSubTypeGrade("-");
				} else if (evaluationSubTypeMarksheetData.getAbsentDashStatus().equalsIgnoreCase(AbsentDashStatusEnum.ABSENT.toValue())) {
					marksheetStudentLevelThreeModel.setSubTypeGrade("ABS");
				}

			} else if ((evaluationSubTypeMarksheetData.getAbsentDashStatus() == null
					|| evaluationSubTypeMarksheetData.getAbsentDashStatus().equalsIgnoreCase(""))
					&& evaluationSubTypeMarksheetData.getMaxMarksOrGrade() != null) {
				marksheetStudentLevelThreeModel.setSubTypeGrade(evaluationSubTypeMarksheetData.getMaxMarksOrGrade());
			}
		}
	}

	/**
	 * Besides filling the row, GRADE-mode methods update completeReturn to track the lowest method
	 * grade point across every row of the student.
	 */
	private void parsingMethodData(MarksheetStudentLevelThreeModel marksheetStudentLevelThreeModel,
			EvaluationPlanLevelWiseMarksheetModel evaluationMethodMarksheetData,
			MarksheetForOtherAndAcademicBothListModel completeReturn) {
		marksheetStudentLevelThreeModel.setMethodRemark(evaluationMethodMarksheetData.getRemark());
		marksheetStudentLevelThreeModel.setEvaluationMethodId(evaluationMethodMarksheetData.getEvaluationPlanThreeId());
		marksheetStudentLevelThreeModel.setMethodName(evaluationMethodMarksheetData.getLevelThreePrintName());
		if (evaluationMethodMarksheetData.getMarksOrGrade() != null
				&& evaluationMethodMarksheetData.getMarksOrGrade().equalsIgnoreCase("MARK")) {
			marksheetStudentLevelThreeModel.setMethodMarksObtained(evaluationMethodMarksheetData.getEffectiveMarks());
			if (evaluationMethodMarksheetData.getMaxMarksOrGrade() != null) {
				marksheetStudentLevelThreeModel
						.setMethodTotalMarks(Double.parseDouble(evaluationMethodMarksheetData.getMaxMarksOrGrade()));
			}
		} else if (evaluationMethodMarksheetData.getMarksOrGrade() != null
				&& evaluationMethodMarksheetData.getMarksOrGrade().equalsIgnoreCase("GRADE")) {
			marksheetStudentLevelThreeModel.setMethodGradeObtained(evaluationMethodMarksheetData.getGrade());
			marksheetStudentLevelThreeModel.setMethodGradePointObtained(evaluationMethodMarksheetData.getGradePoint());
			// Keeps the minimum. For example, points 8.0, 6.5 and 9.0 leave 6.5 and its grade. The
			// comparison is strict, so on a tie the first grade seen is kept. The method's grade
			// point must be non-null once a minimum already exists, because it is unboxed for the
			// comparison. Methods marked absent or dash also take part.
			if (completeReturn.getTotalGradePointObtained() == null
					|| completeReturn.getTotalGradePointObtained() > evaluationMethodMarksheetData.getGradePoint()) {
				completeReturn.setMinGradeOfEvents(evaluationMethodMarksheetData.getGrade());
				completeReturn.setTotalGradePointObtained(evaluationMethodMarksheetData.getGradePoint());
			}
			// The display grade uses the same rule as the type level: DASH gives "-", ABSENT gives
			// "ABS", and no status gives the maxMarksOrGrade text.
			if (evaluationMethodMarksheetData.getAbsentDashStatus() != null
					&& !evaluationMethodMarksheetData.getAbsentDashStatus().equalsIgnoreCase("")) {
				if (evaluationMethodMarksheetData.getAbsentDashStatus().equalsIgnoreCase(AbsentDashStatusEnum.DASH.toValue())) {
					marksheetStudentLevelThreeModel.setMethodGrade("-");
				} else if (evaluationMethodMarksheetData.getAbsentDashStatus().equalsIgnoreCase(
						AbsentDashStatusEnum.ABSENT.toValue())) {
					marksheetStudentLevelThreeModel.setMethodGrade("ABS");
				}

			} else if ((evaluationMethodMarksheetData.getAbsentDashStatus() == null
					|| evaluationMethodMarksheetData.getAbsentDashStatus().equalsIgnoreCase(""))
					&& evaluationMethodMarksheetData.getMaxMarksOrGrade() != null) {
				marksheetStudentLevelThreeModel.setMethodGrade(evaluationMethodMarksheetData.getMaxMarksOrGrade());
			}
		}
	}

	/**
	 * Entries with a null plan-three name come first. The rest are ordered by their trimmed names
	 * using String.compareTo, which is case-sensitive, so "Zeta" sorts before "alpha". List.sort
	 * is stable, so equal names keep their input order. Null or empty lists are left alone.
	 */
	private void sortByEvaluationPlanThreeName(
			List<EvaluationPlanLevelWiseMarksheetModel> evaluationPlanLevelWiseMarksheetModels) {
		if (evaluationPlanLevelWiseMarksheetModels != null && !evaluationPlanLevelWiseMarksheetModels.isEmpty()) {
			evaluationPlanLevelWiseMarksheetModels.sort((object1, object2) -> {
				if (object1.getEvaluationPlanThreeName() != null && object2.getEvaluationPlanThreeName() == null) {
					return +1;
				}
				if (object1.getEvaluationPlanThreeName() == null && object2.getEvaluationPlanThreeName() != null) {
					return -1;
				}
				if (object1.getEvaluationPlanThreeName() != null && object2.getEvaluationPlanThreeName() != null) {
					return object1.getEvaluationPlanThreeName().trim()
							.compareTo(object2.getEvaluationPlanThreeName().trim());
				}
				return 0;
			});
		}

	}

	/**
	 * Same ordering as the plan-three sort, applied to the plan-two name: nulls first, then
	 * trimmed, case-sensitive comparison.
	 */
	private void sortByEvaluationPlanTwoName(
			List<EvaluationPlanLevelWiseMarksheetModel> evaluationPlanLevelWiseMarksheetModels) {
		if (evaluationPlanLevelWiseMarksheetModels != null && !evaluationPlanLevelWiseMarksheetModels.isEmpty()) {
			evaluationPlanLevelWiseMarksheetModels.sort((object1, object2) -> {
				if (object1.getEvaluationPlanTwoName() != null && object2.getEvaluationPlanTwoName() == null) {
					return +1;
				}
				if (object1.getEvaluationPlanTwoName() == null && object2.getEvaluationPlanTwoName() != null) {
					return -1;
				}
				if (object1.getEvaluationPlanTwoName() != null && object2.getEvaluationPlanTwoName() != null) {
					return object1.getEvaluationPlanTwoName().trim()
							.compareTo(object2.getEvaluationPlanTwoName().trim());
				}
				return 0;
			});
		}

	}

	/**
	 * A pair matches only when the plan ids are non-null and equal, the object's other-plan flag
	 * is Boolean true, and the section ids are equal. The object's section id must be non-null
	 * once the earlier checks pass.
	 */
	private void objectParsingForOther(EvaluationPlanLevelWiseMarksheetModel otherPlan, Object object,
			List<MarksheetStudentLevelThreeModel> otherEPList, MarksheetForOtherAndAcademicBothListModel completeReturn) {
		if (object instanceof EvaluationPlanLevelWiseMarksheetModel) {
			EvaluationPlanLevelWiseMarksheetModel otherObject = (EvaluationPlanLevelWiseMarksheetModel) object;
			if (otherPlan.getEvaluationPlanId() != null && otherObject.getEvaluationPlanId() != null
					&& otherPlan.getEvaluationPlanId().equals(otherObject.getEvaluationPlanId())
					&& otherObject.getWetherOtherEvalPlan() != null && otherObject.getWetherOtherEvalPlan()
					&& otherObject.getSectionId().equals(otherPlan.getSectionId())) {
				this.executeDataForOther(otherObject, otherPlan, otherEPList, completeReturn);

			}
		}
	}

	/**
	 * Only type entries whose plan-one id equals the matched object's are expanded. Sub-types are
	 * sorted by name, but methods keep their input order. Unlike the academic path, levelValue is
	 * not set here.
	 */
	private void executeDataForOther(EvaluationPlanLevelWiseMarksheetModel otherObject,
			EvaluationPlanLevelWiseMarksheetModel otherPlan, List<MarksheetStudentLevelThreeModel> otherEPList,
			MarksheetForOtherAndAcademicBothListModel completeReturn) {
		for (EvaluationPlanLevelWiseMarksheetModel evaluationTypeMarksheetData : otherPlan
				.getEvaluationPlanLevelWiseMarksheetModels()) {
			// The type entry's plan-one id must be non-null, because equals is called on it.
			if (evaluationTypeMarksheetData.getEvaluationPlanOneId().equals(otherObject.getEvaluationPlanOneId())) {
				this.sortByEvaluationPlanTwoName(evaluationTypeMarksheetData.getEvaluationPlanLevelWiseMarksheetModels());
				for (EvaluationPlanLevelWiseMarksheetModel evaluationSubTypeMarksheetData : evaluationTypeMarksheetData
						.getEvaluationPlanLevelWiseMarksheetModels()) {
					for (EvaluationPlanLevelWiseMarksheetModel evaluationMethodMarksheetData : evaluationSubTypeMarksheetData
							.getEvaluationPlanLevelWiseMarksheetModels()) {
						// The header is set only while empty. If the academic pass already set it,
						// other plans do not change it.
						if (completeReturn.getMarksheetHeader() == null
								|| completeReturn.getMarksheetHeader().equalsIgnoreCase("")) {
							completeReturn.setMarksheetHeader(evaluationTypeMarksheetData.getLevelOnePrintName());
						}
						otherEPList.add(this.getMarksheetStudentLevelThreeModelForOther(otherPlan,
								evaluationTypeMarksheetData, evaluationSubTypeMarksheetData,
								evaluationMethodMarksheetData));
					}
				}
			}
		}
	}

	/**
	 * Builds one other-plan row. The absent and dash statuses and the type name come first, then
	 * the plan, type, sub-type and method values.
	 */
	private MarksheetStudentLevelThreeModel getMarksheetStudentLevelThreeModelForOther(
			EvaluationPlanLevelWiseMarksheetModel otherPlan,
			EvaluationPlanLevelWiseMarksheetModel evaluationTypeMarksheetData,
			EvaluationPlanLevelWiseMarksheetModel evaluationSubTypeMarksheetData,
			EvaluationPlanLevelWiseMarksheetModel evaluationMethodMarksheetData) {
		MarksheetStudentLevelThreeModel marksheetStudentLevelThreeModel = new MarksheetStudentLevelThreeModel();
		this.addAbsentDashStatusForOther(marksheetStudentLevelThreeModel, otherPlan, evaluationSubTypeMarksheetData,
				evaluationMethodMarksheetData, evaluationTypeMarksheetData);
		this.parsingPlanLevelDataForOther(otherPlan, marksheetStudentLevelThreeModel);
		this.parsingTypeDataForOther(marksheetStudentLevelThreeModel, evaluationTypeMarksheetData);
		this.parsingSubTypeDataForOther(marksheetStudentLevelThreeModel, evaluationSubTypeMarksheetData);
		this.parsingMethodDataForOther(marksheetStudentLevelThreeModel, evaluationMethodMarksheetData);
		return marksheetStudentLevelThreeModel;
	}
	
	/**
	 * Only plan-level outcome values are copied. There are no course code, name, credits or
	 * faculty fields for other plans.
	 */
	private void parsingPlanLevelDataForOther(EvaluationPlanLevelWiseMarksheetModel otherPlan,
			MarksheetStudentLevelThreeModel marksheetStudentLevelThreeModel) {
		marksheetStudentLevelThreeModel.setEvalutionPlanId(otherPlan.getEvaluationPlanId());
		marksheetStudentLevelThreeModel.setRemarks(otherPlan.getRemark());
		marksheetStudentLevelThreeModel.setPlanRemark(otherPlan.getRemark());
		marksheetStudentLevelThreeModel.setMarkOrGrade(otherPlan.getMarksOrGrade());
		marksheetStudentLevelThreeModel.setGrade(otherPlan.getGrade());
		marksheetStudentLevelThreeModel.setGradePointObtained(otherPlan.getGradePoint());
		marksheetStudentLevelThreeModel.setEffectiveMarks(otherPlan.getEffectiveMarks());
	}

	/**
	 * The type name is not set here; addAbsentDashStatusForOther sets it. In GRADE mode the type's
	 * marks are not copied, but its grade and grade point are.
	 */
	private void parsingTypeDataForOther(MarksheetStudentLevelThreeModel marksheetStudentLevelThreeModel,
			EvaluationPlanLevelWiseMarksheetModel evaluationTypeMarksheetData) {
		if (evaluationTypeMarksheetData.getMarksOrGrade() != null
				&& evaluationTypeMarksheetData.getMarksOrGrade().equalsIgnoreCase("MARK")
				&& evaluationTypeMarksheetData.getAbsentDashStatus() == null) {
			marksheetStudentLevelThreeModel.setTypeMarksObtained(evaluationTypeMarksheetData.getEffectiveMarks());
			if (evaluationTypeMarksheetData.getMaxMarksOrGrade() != null) {
				marksheetStudentLevelThreeModel
						.setTypeTotalMarks(Double.parseDouble(evaluationTypeMarksheetData.getMaxMarksOrGrade()));
			}

		} else if (evaluationTypeMarksheetData.getMarksOrGrade() != null
				&& evaluationTypeMarksheetData.getMarksOrGrade().equalsIgnoreCase("GRADE")) {
			marksheetStudentLevelThreeModel.setTypeGradeObtained(evaluationTypeMarksheetData.getGrade());
			marksheetStudentLevelThreeModel.setTypeGradePointObtained(evaluationTypeMarksheetData.getGradePoint());
			if (evaluationTypeMarksheetData.getAbsentDashStatus() != null
					&& !evaluationTypeMarksheetData.getAbsentDashStatus().equalsIgnoreCase("")) {
				if (evaluationTypeMarksheetData.getAbsentDashStatus().equalsIgnoreCase(AbsentDashStatusEnum.DASH.toValue())) {
					marksheetStudentLevelThreeModel.setTypeGrade("-");
				} else if (evaluationTypeMarksheetData.getAbsentDashStatus().equalsIgnoreCase(AbsentDashStatusEnum.ABSENT.toValue())) {
					marksheetStudentLevelThreeModel.setTypeGrade("ABS");
				}
			} else if ((evaluationTypeMarksheetData.getAbsentDashStatus() == null
					|| evaluationTypeMarksheetData.getAbsentDashStatus().equalsIgnoreCase(""))
					&& evaluationTypeMarksheetData.getMaxMarksOrGrade() != null) {
				marksheetStudentLevelThreeModel.setTypeGrade(evaluationTypeMarksheetData.getMaxMarksOrGrade());
			}
		}
	}

	/**
	 * The sub-type name is set for every mode. GRADE mode also copies the obtained grade and grade
	 * point, which the academic path does not.
	 */
	private void parsingSubTypeDataForOther(MarksheetStudentLevelThreeModel marksheetStudentLevelThreeModel,
			EvaluationPlanLevelWiseMarksheetModel evaluationSubTypeMarksheetData) {
		marksheetStudentLevelThreeModel.setSubTypeName(evaluationSubTypeMarksheetData.getLevelTwoPrintName());
		if (evaluationSubTypeMarksheetData.getMarksOrGrade() != null
				&& evaluationSubTypeMarksheetData.getMarksOrGrade().equalsIgnoreCase("MARK")) {
			marksheetStudentLevelThreeModel.setSubTypeMarksObtained(evaluationSubTypeMarksheetData.getEffectiveMarks());
			if (evaluationSubTypeMarksheetData.getMaxMarksOrGrade() != null) {
				marksheetStudentLevelThreeModel
						.setSubTypeTotalMarks(Double.parseDouble(evaluationSubTypeMarksheetData.getMaxMarksOrGrade()));
			}
		} else if (evaluationSubTypeMarksheetData.getMarksOrGrade() != null
				&& evaluationSubTypeMarksheetData.getMarksOrGrade().equalsIgnoreCase("GRADE")) {
			marksheetStudentLevelThreeModel.setSubTypeGradeObtained(evaluationSubTypeMarksheetData.getGrade());
			marksheetStudentLevelThreeModel.setSubTypeGradePointObtained(evaluationSubTypeMarksheetData.getGradePoint());
			if (evaluationSubTypeMarksheetData.getAbsentDashStatus() != null
					&& !evaluationSubTypeMarksheetData.getAbsentDashStatus().equalsIgnoreCase("")) {
				if (evaluationSubTypeMarksheetData.getAbsentDashStatus().equalsIgnoreCase(AbsentDashStatusEnum.DASH.toValue())) {
					marksheetStudentLevelThreeModel.setSubTypeGrade("-");
				} else if (evaluationSubTypeMarksheetData.getAbsentDashStatus().equalsIgnoreCase(
						AbsentDashStatusEnum.ABSENT.toValue())) {
					marksheetStudentLevelThreeModel.setSubTypeGrade("ABS");
				}
			} else if ((evaluationSubTypeMarksheetData.getAbsentDashStatus() == null
					|| evaluationSubTypeMarksheetData.getAbsentDashStatus().equalsIgnoreCase(""))
					&& evaluationSubTypeMarksheetData.getMaxMarksOrGrade() != null) {
				marksheetStudentLevelThreeModel.setSubTypeGrade(evaluationSubTypeMarksheetData.getMaxMarksOrGrade());
			}
		}
	}

	/**
	 * Fills the method id, name, marks or grade, and display grade. There is no remark and no
	 * update of the student's minimum grade, unlike the academic path.
	 */
	private void parsingMethodDataForOther(MarksheetStudentLevelThreeModel marksheetStudentLevelThreeModel,
			EvaluationPlanLevelWiseMarksheetModel evaluationMethodMarksheetData) {
		marksheetStudentLevelThreeModel.setEvaluationMethodId(evaluationMethodMarksheetData.getEvaluationPlanThreeId());
		marksheetStudentLevelThreeModel.setMethodName(evaluationMethodMarksheetData.getLevelThreePrintName());
		if (evaluationMethodMarksheetData.getMarksOrGrade() != null
				&& evaluationMethodMarksheetData.getMarksOrGrade().equalsIgnoreCase("MARK")) {
			marksheetStudentLevelThreeModel.setMethodMarksObtained(evaluationMethodMarksheetData.getEffectiveMarks());
			if (evaluationMethodMarksheetData.getMaxMarksOrGrade() != null) {
				marksheetStudentLevelThreeModel
						.setMethodTotalMarks(Double.parseDouble(evaluationMethodMarksheetData.getMaxMarksOrGrade()));
			}
		} else if (evaluationMethodMarksheetData.getMarksOrGrade() != null
				&& evaluationMethodMarksheetData.getMarksOrGrade().equalsIgnoreCase("GRADE")) {
			marksheetStudentLevelThreeModel.setMethodGradeObtained(evaluationMethodMarksheetData.getGrade());
			marksheetStudentLevelThreeModel.setMethodGradePointObtained(evaluationMethodMarksheetData.getGradePoint());
			if (evaluationMethodMarksheetData.getAbsentDashStatus() != null
					&& !evaluationMethodMarksheetData.getAbsentDashStatus().equalsIgnoreCase("")) {
				if (evaluationMethodMarksheetData.getAbsentDashStatus().equalsIgnoreCase(AbsentDashStatusEnum.DASH.toValue())) {
					marksheetStudentLevelThreeModel.setMethodGrade("-");
				} else if (evaluationMethodMarksheetData.getAbsentDashStatus().equalsIgnoreCase(
						AbsentDashStatusEnum.ABSENT.toValue())) {
					marksheetStudentLevelThreeModel.setMethodGrade("ABS");
				}
			} else if ((evaluationMethodMarksheetData.getAbsentDashStatus() == null
					|| evaluationMethodMarksheetData.getAbsentDashStatus().equalsIgnoreCase(""))
					&& evaluationMethodMarksheetData.getMaxMarksOrGrade() != null) {
				marksheetStudentLevelThreeModel.setMethodGrade(evaluationMethodMarksheetData.getMaxMarksOrGrade());
			}
		}
	}

	/**
	 * Plan and type statuses are copied as is, so they can be null, while sub-type and method
	 * statuses default to "PRESENT". This step also fills the type name and the plan-level outcome
	 * fields. parsingPlanLevelDataForOther then sets the same outcome fields again from otherPlan.
	 */
	private void addAbsentDashStatusForOther(MarksheetStudentLevelThreeModel marksheetStudentLevelThreeModel,
			EvaluationPlanLevelWiseMarksheetModel otherPlan,
			EvaluationPlanLevelWiseMarksheetModel evaluationSubTypeMarksheetData,
			EvaluationPlanLevelWiseMarksheetModel evaluationMethodMarksheetData,
			EvaluationPlanLevelWiseMarksheetModel evaluationTypeMarksheetData) {
		marksheetStudentLevelThreeModel.setPlanAbsentDashStatus(otherPlan.getAbsentDashStatus());
		marksheetStudentLevelThreeModel.setTypeAbsentDashStatus(evaluationTypeMarksheetData.getAbsentDashStatus());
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

		marksheetStudentLevelThreeModel.setEvaluationPlanOneId(evaluationTypeMarksheetData.getEvaluationPlanOneId());
		marksheetStudentLevelThreeModel.setEvaluationPlanTwoId(evaluationSubTypeMarksheetData.getEvaluationPlanTwoId());
		marksheetStudentLevelThreeModel.setPlanName(evaluationTypeMarksheetData.getPlanPrintName());
		marksheetStudentLevelThreeModel.setMarkOrGrade(otherPlan.getMarksOrGrade());
		marksheetStudentLevelThreeModel.setGrade(otherPlan.getGrade()); 
		marksheetStudentLevelThreeModel.setGradePointObtained(otherPlan.getGradePoint());
		marksheetStudentLevelThreeModel.setEffectiveMarks(otherPlan.getEffectiveMarks());
		// The level-one print name wins, and the plan-one name is the fallback. This matches
		// parsingTypeData on the academic path.
		marksheetStudentLevelThreeModel.setTypeName(evaluationTypeMarksheetData.getLevelOnePrintName() != null
				? evaluationTypeMarksheetData.getLevelOnePrintName()
				: evaluationTypeMarksheetData.getEvaluationPlanOneName());
	}
}
