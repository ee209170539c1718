/*
 * Builds the marksheet data for the Henley academic template. generalSetup fills the shared
 * completeReturn model with student identity, program, logo path and completion date.
 * academicHierarchyIteration matches the student's courses against the hierarchy objects, turns
 * them into rows and ends by averaging their effective marks into a graded remark.
 * isResponsibleFor picks this implementation by template code, and logo lookup falls back to a
 * bundled default image when no local file is found.
 */
package in.oblaro.academia.server.marksheetgeneration.impl;

import in.oblaro.academia.common.model.CourseMarksheetModel;
import in.oblaro.academia.common.model.EvaluationPlanLevelWiseMarksheetModel;
import in.oblaro.academia.common.model.StudentMarksheetModel;
import in.oblaro.academia.server.dao.AdmissionDAO;
import in.oblaro.academia.server.dao.CourseGroupsCourseDAO;
import in.oblaro.academia.server.dao.DegreeClassificationBatchMappingDAO;
import in.oblaro.academia.server.dao.EvaluationPeriodRankDAO;
import in.oblaro.academia.server.dao.ProgramCompletionDetailsDAO;
import in.oblaro.academia.server.entity.Admission;
import in.oblaro.academia.server.entity.Person;
import in.oblaro.academia.server.file.handler.FileHandler;
import in.oblaro.academia.server.marksheetgeneration.CollegeTranscriptJobDetailsAbstractModel;
import in.oblaro.academia.server.model.ExamStudentAverageModel;
import in.oblaro.academia.server.model.MarksheetForOtherAndAcademicBothListModel;
import in.oblaro.academia.server.model.MarksheetJobDetailsModel;
import in.oblaro.academia.server.model.MarksheetStudentLevelThreeModel;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.model.RevisedGradeModel;
import in.oblaro.academia.server.security.ContextListener;
import in.oblaro.academia.server.service.AcademyLocationService;
import in.oblaro.academia.server.service.AddressService;
import in.oblaro.academia.server.service.ExamStudentAverageService;
import in.oblaro.academia.server.service.OrganizationService;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.TreeMap;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Service;

@Service
public class HenleyMarksheettModelImpl extends CollegeTranscriptJobDetailsAbstractModel {

	@Autowired
	@Lazy
	private AdmissionDAO admissionDAO;

	@Autowired
	@Lazy
	private DegreeClassificationBatchMappingDAO degreeClassificationBatchMappingDAO;

	@Autowired
	@Lazy
	private CourseGroupsCourseDAO courseGroupsCourseDAO;

	@Lazy
	@Autowired
	private OrganizationService organizationService;

	@Lazy
	@Autowired
	private AddressService addressService;

	@Lazy
	@Autowired
	private EvaluationPeriodRankDAO evaluationPeriodRankDAO;

	@Autowired
	@Lazy
	private ExamStudentAverageService examStudentAverageService;

	@Lazy
	@Autowired
	protected AcademyLocationService academyLocationService;

	@Lazy
	@Autowired
	private FileHandler fileHandler;

	@Lazy
	@Autowired
	private ProgramCompletionDetailsDAO programCompletionDetailsDAO;

	private static final String ACADEMIA_LOGO = "AcademiaLogo.png";
	/**
	 * Full path to the bundled default logo: RESOURCE_PATH/images/jasperImages/AcademiaLogo.png,
	 * built with the platform separator; getAcademiaLogo returns it by default.
	 */
	protected static final String ACADEMIA_DEFAULT_LOGO = ContextListener.RESOURCE_PATH+File.separatorChar+"images"+File.separatorChar+"jasperImages"+ File.separatorChar+ACADEMIA_LOGO;

	/**
	 * Setup the general information in the marksheet
	 *
	 * @param completeReturn      containing all values of MarksheetForOtherAndAcademicBothModel
	 * @param studentMarksheetModel object required to get necessary values
	 */
	@Override
	public void generalSetup(MarksheetForOtherAndAcademicBothListModel completeReturn,
							 StudentMarksheetModel studentMarksheetModel) {
		// The admission is loaded to reach the student's person record, whose second ID number is
		// shown as the passport part of the ID field.
		Admission admission = admissionDAO.findById(studentMarksheetModel.getAdmissionId());
		if (completeReturn != null && studentMarksheetModel != null) {
			completeReturn.setPublishDate(
					studentMarksheetModel.getPublishDate() != null ? studentMarksheetModel.getPublishDate() : null);
			// Missing name, enrollment code and program are written as empty strings rather than
			// left null.
			completeReturn.setName(
					studentMarksheetModel.getStudentName() != null ? studentMarksheetModel.getStudentName() : "");

			Person person=admission.getStudent().getPerson();
			person.getNationalID();
			String passport = person.getIdNumberSecond();
			String nationalId = studentMarksheetModel.getNationalID();

			// The passport comes from the person entity and the national ID from the marksheet
			// model; for example "P1" and "N2" give "P1 / N2". If both are null the field is left
			// untouched.
			if (passport != null && nationalId != null) {
				completeReturn.setAadharNumber(passport + " / " + nationalId);
			} else if (passport != null) {
				completeReturn.setAadharNumber(passport);
			} else if (nationalId != null) {
				completeReturn.setAadharNumber(nationalId);
			}
			completeReturn.setEnrollmentNo(
					studentMarksheetModel.getStudentCode() != null ? studentMarksheetModel.getStudentCode() : "");
			completeReturn
					.setProgram(studentMarksheetModel.getProgramName() != null ? studentMarksheetModel.getProgramName() : "");
			// The height field receives the resolved logo file path from getLogo.
			completeReturn.setHeight(getLogo(studentMarksheetModel.getAcademyLocationId()));
			// Completion details are looked up by person and setup batch; the exam result date is
			// only overwritten when a record with a date is found.
			NameValueModel completionDetail = programCompletionDetailsDAO
					.findCompletionDetails(studentMarksheetModel.getPersonId(), studentMarksheetModel.getSetupBatchId());
			if (completionDetail != null && completionDetail.getDate() != null) {
				completeReturn.setExamResultDate(completionDetail.getDate());
			}
		}
	}

	/**
	 * Gets the location's logo reference, asks fileHandler for a local copy, and returns that path
	 * only if the file actually exists on disk; otherwise it returns the default from
	 * getAcademiaLogo.
	 */
	protected String getLogo(Long alId) {
		String logo = academyLocationService.getLogoByAcademyLocation(alId);
		// This local name shadows the constant but holds the full default path, so subclasses
		// overriding getAcademiaLogo change the fallback here too.
		String ACADEMIA_LOGO = getAcademiaLogo();

		String localPath = fileHandler.syncImageAzureToLocal(logo);

		if (localPath != null) {
			if (new File(localPath).exists()) {
				return localPath;
			} else {
				return ACADEMIA_LOGO;
			}
		}
		return ACADEMIA_LOGO;
	}

	/**
	 * Protected hook so a subclass can supply a different fallback logo path.
	 */
	protected String getAcademiaLogo() {
		return ACADEMIA_DEFAULT_LOGO;
	}

	/**
	 * to obtain which customer its for
	 *
	 * @param templateCode to determine the customer
	 */
	@Override
	public Boolean isResponsibleFor(String templateCode) {
		// Putting the literal first makes a null templateCode return false instead of throwing.
		return "HENLEY_ACADEMIC_MARKSHEET".equals(templateCode);
	}

	@Override
	public void academicHierarchyIteration(MarksheetForOtherAndAcademicBothListModel completeReturn,
										   MarksheetJobDetailsModel marksheetJobDetailsModel, Map<String, RevisedGradeModel> revisedGradeData,
										   Map<String, String> genericRemarkMap, Map<String, ExamStudentAverageModel> studentAverageMap,
										   Map<String, ExamStudentAverageModel> examCourseAverageMap, Map<Long, NameValueModel> succedingPrograms,
										   Map<String, Boolean> whetherEquivalentEventInCourseMap, Map<String, Boolean> whetherCourseRepetition,
										   StudentMarksheetModel studentMarksheetModel,
										   List<Object> objects/* contains academic hierarchy data */, Set<Object> notAvailableLevelInMarksheet) {
		// Rows are appended in course order, then in the order of the matching hierarchy objects.
		List<MarksheetStudentLevelThreeModel> sortPlanList = new ArrayList<>(0);

		// Past period data is keyed by program period sequence; if two entries share a sequence,
		// the later one wins.
		Map<Integer, StudentMarksheetModel.PastPeriodData> periodSet = new HashMap<>(0);
		for (StudentMarksheetModel.PastPeriodData pastPeriodData : studentMarksheetModel.getPastPeriodData()) {
			periodSet.put(pastPeriodData.getProgramPeriodSeq(),pastPeriodData);
		}

		/*
		 * courseMarksheetData is data from database in CourseMarksheet model
		 */
		for (CourseMarksheetModel courseMarksheetData : studentMarksheetModel.getCourseMarksheetModels()) {
			// The hierarchy list holds mixed types; only CourseMarksheetModel entries take part in
			// matching.
			for (Object object : objects) {
				if (object instanceof CourseMarksheetModel) {
					CourseMarksheetModel evaluationPlanMarksheetData = (CourseMarksheetModel) object;
					// A match needs both evaluation plan IDs non-null and equal, plus equal course
					// variant IDs.
					if (courseMarksheetData.getEvaluationPlanId() != null
							&& evaluationPlanMarksheetData.getEvaluationPlanId() != null && courseMarksheetData.getEvaluationPlanId()
							.equals(evaluationPlanMarksheetData.getEvaluationPlanId())
							&& courseMarksheetData.getCourseVariantId().equals(evaluationPlanMarksheetData.getCourseVariantId())) {
						// courseLevelParsing runs once for a matched plan with level-wise entries,
						// so each course adds one row, and a plan with none adds no row.
						for (EvaluationPlanLevelWiseMarksheetModel evaluationTypeMarksheetData : evaluationPlanMarksheetData
								.getEvaluationPlanLevelWiseMarksheetModels()) {
							courseLevelParsing(sortPlanList,periodSet,courseMarksheetData,studentMarksheetModel);
							break;
						}
					}
				}
			}
		}

		// required to calculate and set overall avg
		calculateOverallAverageResult(sortPlanList, completeReturn);

		// The row list is stored even when empty, so completeReturn never keeps rows from an
		// earlier call.
		completeReturn.setMarksheetStudentLevelThreeModels(sortPlanList);
	}

	private static void courseLevelParsing(
			List<MarksheetStudentLevelThreeModel> sortPlanList,
			Map<Integer, StudentMarksheetModel.PastPeriodData> periodSet,
			CourseMarksheetModel courseMarksheetData,
			StudentMarksheetModel studentMarksheetModel) {
		// A null course adds no row.
		if (courseMarksheetData == null) {
			return;
		}

		// for sort plan list
		MarksheetStudentLevelThreeModel marksheetStudentLevelThreeModel = new MarksheetStudentLevelThreeModel();
		// A missing period ID is stored as 0.
		marksheetStudentLevelThreeModel.setPeriodId(
				courseMarksheetData.getPeriodId() != null ? courseMarksheetData.getPeriodId().longValue() : 0L);
		Integer programPeriodSeq = courseMarksheetData.getProgramPeriodSeq();

		// The period entry is only checked for presence; when it exists, the start copied is the
		// student-level program period start, not a value from the entry.
		StudentMarksheetModel.PastPeriodData periodData = periodSet != null && programPeriodSeq != null
				? periodSet.get(programPeriodSeq) : null;
		if(periodData!=null) {
			marksheetStudentLevelThreeModel.setProgramPeriodStart(
					studentMarksheetModel.getProgramPeriodStart());
		}

		// separate course-level details parsing
		String courseName = courseMarksheetData.getCourseName() != null ? courseMarksheetData.getCourseName() : "";

		// Effective marks are copied as they are, null included; calculateOverallAverageResult
		// skips null marks.
		marksheetStudentLevelThreeModel.setEffectiveMarks(courseMarksheetData.getEffectiveMarks());
		marksheetStudentLevelThreeModel
				.setStatus(courseMarksheetData.getStatus() != null ? courseMarksheetData.getStatus() : "");
		marksheetStudentLevelThreeModel.setCourseName(courseName);

		// A course with no absent status is shown as PRESENT.
		String absentDashStatus = Optional.ofNullable(courseMarksheetData.getAbsentDashStatus()).orElse("PRESENT");
		marksheetStudentLevelThreeModel.setPlanAbsentDashStatus(absentDashStatus);
		sortPlanList.add(marksheetStudentLevelThreeModel);
	}

	/**
	 * Averages the effective marks of the courses that have them and stores the
	 * average with its result remark in completeReturn.
	 *
	 * @param courseList      from which the total is calculated
	 * @param completeReturn containing marksheet data
	 */
	private static void calculateOverallAverageResult(List<MarksheetStudentLevelThreeModel> courseList,
													  MarksheetForOtherAndAcademicBothListModel completeReturn) {
		// A null or empty list leaves the average field unset.
		if (courseList != null && !courseList.isEmpty()) {
			// Calculate the average for the period
			double total = 0;
			int count = 0;

			for (MarksheetStudentLevelThreeModel model : courseList) {
				if (model.getEffectiveMarks() != null) {
					// Only courses with marks count toward the divisor, so a course without marks
					// does not pull the average down.
					total += model.getEffectiveMarks();
					count++;
				}
			}

			// If every course lacks marks, nothing is written, which also avoids dividing by zero.
			if (count == 0)
				return;

			// Example: marks 80, 70 and one null give total 150, count 2, average 75.0, stored as
			// "75.00 Distinction". The bounds are inclusive: 75 or more is Distinction, 50 to
			// below 75 is Pass, below 50 is Fail.
			double average = total / count;

			// Set average in completeReturn with appropriate remark
			completeReturn
					.setAlAddress(String.format("%.2f", average) + " " + (average >= 75 ? "Distinction"
							: average >= 50 ? "Pass" : "Fail"));
		}
	}

	/**
	 * This template uses no period-wise transcript records; the override leaves completeReturn
	 * unchanged.
	 */
	@Override
	public void transcriptSetup(TreeMap<Integer, List<MarksheetStudentLevelThreeModel>> periodWiseRecord,
								MarksheetForOtherAndAcademicBothListModel completeReturn) {
	}
}
