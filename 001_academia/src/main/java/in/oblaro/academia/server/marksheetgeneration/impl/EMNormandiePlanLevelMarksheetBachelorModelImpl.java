/*
 * Builds the data for a bachelor marksheet template by filling a
 * MarksheetForOtherAndAcademicBothListModel with the student's header details and one row for each
 * evaluation method of each course. generalSetup copies identity fields and turns the academy logo
 * and the coordinator's signature into local file paths. The logo falls back to a bundled image.
 * academicHierarchyIteration pairs each of the student's courses with evaluation-plan objects that
 * have the same plan and course variant. It then walks their three nested levels, and
 * courseLevelParsing emits each row with period summary figures and a transfer-credit flag.
 * Finally the rows are sorted by course code.
 */
package in.oblaro.academia.server.marksheetgeneration.impl;

import in.oblaro.academia.common.model.CourseMarksheetModel;
import in.oblaro.academia.common.model.EvaluationPlanLevelWiseMarksheetModel;
import in.oblaro.academia.common.model.StudentMarksheetModel;
import in.oblaro.academia.server.dao.CourseVariantDAO;
import in.oblaro.academia.server.dao.FacultyDocumentDAO;
import in.oblaro.academia.server.dao.StudentDAO;
import in.oblaro.academia.server.entity.Student;
import in.oblaro.academia.server.file.handler.FileHandler;
import in.oblaro.academia.server.marksheetgeneration.CollegePlanLevelMarkSheetAbstractModel;
import in.oblaro.academia.server.model.ExamStudentAverageModel;
import in.oblaro.academia.server.model.MarksheetForOtherAndAcademicBothListModel;
import in.oblaro.academia.server.model.MarksheetJobDetailsModel;
import in.oblaro.academia.server.model.MarksheetStudentLevelThreeModel;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.model.RevisedGradeModel;
import in.oblaro.academia.server.security.ContextListener;
import in.oblaro.academia.server.service.AcademyLocationService;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Service;

/**
 * Spring service picked for a job through isResponsibleFor. Collaborators are injected lazily, so
 * they are resolved on first use rather than when this bean is created.
 */
@Service
public class EMNormandiePlanLevelMarksheetBachelorModelImpl extends CollegePlanLevelMarkSheetAbstractModel {

	@Autowired
	@Lazy
	private StudentDAO studentDAO;

	@Lazy
	@Autowired
	protected AcademyLocationService academyLocationService;

	@Lazy
	@Autowired
	private FileHandler fileHandler;

	@Autowired
	@Lazy
	private CourseVariantDAO courseVariantDAO;

	@Autowired
	@Lazy
	private FacultyDocumentDAO facultyDocumentDAO;

	/**
	 * Directory prefix that is joined with the coordinator document value to form the signature
	 * path passed to the file handler.
	 */
	@Value("${document.constant.base.dir}")
	private String baseDir;

	private static final String ACADEMIA_LOGO = "AcademiaLogo.png";

	/**
	 * Bundled logo under the application resource path, used whenever an academy location logo
	 * cannot be brought to a local file.
	 */
	protected static final String ACADEMIA_DEFAULT_LOGO = ContextListener.RESOURCE_PATH + File.separatorChar + "images"
			+ File.separatorChar + "jasperImages" + File.separatorChar + ACADEMIA_LOGO;

	EMNormandiePlanLevelMarksheetBachelorModelImpl() {

	}

	/**
	 * Fills the header fields. The student entity loaded by admission id is read only for the
	 * birth date; every other field comes from the marksheet model.
	 */
	@Override
	public void generalSetup(MarksheetForOtherAndAcademicBothListModel completeReturn,
			StudentMarksheetModel studentMarksheetModel) {
		// Get Student
		Student student = studentDAO.findByAdmissionId(studentMarksheetModel.getAdmissionId());
		// Name
		completeReturn.setName(studentMarksheetModel.getStudentName());
		// Student Code
		completeReturn.setStudentCode(studentMarksheetModel.getStudentCode());
		// Program
		completeReturn.setProgram(studentMarksheetModel.getProgramName());
		// Semester
		completeReturn.setSemester(studentMarksheetModel.getPeriodName());
		// Batch
		completeReturn.setBatch(studentMarksheetModel.getBatchName());
		// Birth Date
		completeReturn.setBirthDate(student.getPerson().getBirthDate());
		// e - logo - Academy Location
		completeReturn.setHeight(getLogo(studentMarksheetModel.getAcademyLocationId()));
		// Program Coordinator
		NameValueModel coordinatorData = facultyDocumentDAO
				.findByCoordinatorId(studentMarksheetModel.getProgramCoordinatorId());

		// The signature path is set only when a coordinator record with a value exists, the sync
		// returns a path and that file is present on disk. Otherwise programCoordinator keeps
		// whatever it held before.
		if (coordinatorData != null && coordinatorData.getValue() != null) {
			// Build the signature path under the configured base directory
			String programCoordinatorSignature = baseDir + File.separatorChar + coordinatorData.getValue();
			// Get the local path of the Azure blob where the signature is stored
			String localPath = fileHandler.syncImageAzureToLocal(programCoordinatorSignature);

			// Check if the local path is not null and the file exists
			if (localPath != null) {
				File signatureFile = new File(localPath);
				if (signatureFile.exists()) {
					completeReturn.setProgramCoordinator(localPath);
				}
			}
		}
		// Runs whatever the signature outcome, so the coordinator name is printed even without a
		// signature image.
		completeReturn.setProgramCoordinatorDesignation(studentMarksheetModel.getProgramCoordinatorName());
	}

	/**
	 * Produces the row list for the template. Rows from all courses share one list, and each
	 * level-three node contributes one row.
	 */
	@Override
	public void academicHierarchyIteration(MarksheetForOtherAndAcademicBothListModel completeReturn,
			MarksheetJobDetailsModel marksheetJobDetailsModel, Map<String, RevisedGradeModel> revisedGradeData,
			Map<String, String> genericRemarkMap, Map<String, ExamStudentAverageModel> studentAverageMap,
			Map<String, ExamStudentAverageModel> examCourseAverageMap, Map<Long, NameValueModel> succedingPrograms,
			Map<String, Boolean> whetherEquivalentEventInCourseMap, Map<String, Boolean> whetherCourseRepetition,
			StudentMarksheetModel studentMarksheetModel, List<Object> objects, Set<Object> notAvailableLevelInMarksheet) {

		List<MarksheetStudentLevelThreeModel> sortPlanList = new ArrayList<>();

		// Keyed by program period sequence, so when two past periods share a sequence the later
		// one in the list replaces the earlier.
		Map<Integer, StudentMarksheetModel.PastPeriodData> periodSet = new HashMap<>();

		List<Long> courseVariantIds = studentMarksheetModel.getCourseMarksheetModels().stream()
				.map(CourseMarksheetModel::getCourseVariantId).collect(Collectors.toList());

		// One DAO call for all of the student's course variants, so each row only needs an
		// in-memory contains check.
		List<Long> transferCreditCVIds = courseVariantDAO.findCourseVariantIdForTransferCredit(courseVariantIds);

		// period Data
		studentMarksheetModel.getPastPeriodData()
				.forEach(pastPeriodData -> periodSet.put(pastPeriodData.getProgramPeriodSeq(), pastPeriodData));

		// Every course is compared against every supplied object, and only CourseMarksheetModel
		// objects that pass objectDataCheck are expanded. A course with 2 types, each holding 2
		// subtypes of 3 methods, yields 12 rows that repeat the course fields. A course that
		// matches two objects yields rows for both.
		studentMarksheetModel.getCourseMarksheetModels().forEach(courseMarksheetData -> objects.forEach(object -> {
			if (object instanceof CourseMarksheetModel) {
				CourseMarksheetModel evaluationPlanMarksheetData = (CourseMarksheetModel) object;
				if (objectDataCheck(courseMarksheetData, evaluationPlanMarksheetData)) {
					// Level 1 : Evaluation Type Wise
					for (EvaluationPlanLevelWiseMarksheetModel evaluationTypeMarksheetData : evaluationPlanMarksheetData
							.getEvaluationPlanLevelWiseMarksheetModels()) {

						// Level 2 : Evaluation SubType Wise
						for (EvaluationPlanLevelWiseMarksheetModel evaluationSubTypeMarksheetData : evaluationTypeMarksheetData
								.getEvaluationPlanLevelWiseMarksheetModels()) {

							// Level 3 : Evaluation Method Wise
							for (EvaluationPlanLevelWiseMarksheetModel evaluationMethodMarksheetData : evaluationSubTypeMarksheetData
									.getEvaluationPlanLevelWiseMarksheetModels()) {
								// Course Level Wise
								courseLevelParsing(sortPlanList, periodSet, courseMarksheetData,
										evaluationMethodMarksheetData, transferCreditCVIds, evaluationTypeMarksheetData);
							}
						}
					}
				}
			}
		}));

		completeReturn.setMarksheetStudentLevelThreeModels(sortPlanList);
		// List.sort is stable, so rows with the same paper code keep the course-then-method order
		// in which they were added.
		sortListByCourseCode(sortPlanList);
	}

	/**
	 * True only when both evaluation plan ids are non-null and equal and the course variant ids
	 * are equal. The course variant id of courseMarksheetData is dereferenced, so it must be
	 * non-null once the plan ids match.
	 */
	private boolean objectDataCheck(CourseMarksheetModel courseMarksheetData,
			CourseMarksheetModel evaluationPlanMarksheetData) {
		return (courseMarksheetData.getEvaluationPlanId() != null
				&& evaluationPlanMarksheetData.getEvaluationPlanId() != null
				&& courseMarksheetData.getEvaluationPlanId().equals(evaluationPlanMarksheetData.getEvaluationPlanId()))
				&& courseMarksheetData.getCourseVariantId().equals(evaluationPlanMarksheetData.getCourseVariantId());
	}

	/**
	 * Builds one row from three sources: course-level figures from courseMarksheetData, method
	 * columns from the level-three node and one column from the level-one node. The row is
	 * appended to sortPlanList.
	 */
	private void courseLevelParsing(List<MarksheetStudentLevelThreeModel> sortPlanList,
			Map<Integer, StudentMarksheetModel.PastPeriodData> periodSet, CourseMarksheetModel courseMarksheetData,
			EvaluationPlanLevelWiseMarksheetModel evaluationMethodMarksheetData, List<Long> transferCreditCVIds,
			EvaluationPlanLevelWiseMarksheetModel evaluationTypeMarksheetData) {

		MarksheetStudentLevelThreeModel marksheetStudentLevelThreeModel = new MarksheetStudentLevelThreeModel();

		// Period Id
		marksheetStudentLevelThreeModel.setPeriodId(courseMarksheetData.getPeriodId());

		// Looks up the period by the course's program period sequence. If none is found, the row
		// keeps the course's own period id and the period summary fields stay unset.
		StudentMarksheetModel.PastPeriodData periodData = periodSet.get(courseMarksheetData.getProgramPeriodSeq());

		if (periodData != null) {
			// A matched period replaces the period id copied from the course just above.
			marksheetStudentLevelThreeModel.setPeriodId(periodData.getPeriodId());
			marksheetStudentLevelThreeModel.setSgpa(periodData.getSgpa());
			marksheetStudentLevelThreeModel.setAccumulatedCreditSum(periodData.getAccumulatedCreditSum());

			marksheetStudentLevelThreeModel.setPeriodOfferedCreditSum(periodData.getCreditSum());

			marksheetStudentLevelThreeModel.setPeriodObtainedCreditSum(periodData.getObtainedCreditSum());

			marksheetStudentLevelThreeModel.setAccumulatedCGPA(periodData.getAccumulatedCGPA());

			marksheetStudentLevelThreeModel.setAccumulatedPeriodCreditSum(periodData.getAccumulatedCreditSum());

			marksheetStudentLevelThreeModel
					.setAccumulatedPeriodObtainedCreditSum(periodData.getAccumulatedPeriodObtainedCreditSum());
		}

		// For Course Data
		marksheetStudentLevelThreeModel.setCourseId(courseMarksheetData.getCourseId());
		// Course Code setup
		marksheetStudentLevelThreeModel.setPaperCode(courseMarksheetData.getCourseCode());

		// A parent course's print code takes precedence over the course's own, so the row shows
		// the parent's code when one is present.
		if (courseMarksheetData.getParentCourseCodePrintName() != null) {
			marksheetStudentLevelThreeModel.setPaperCodePrintName(courseMarksheetData.getParentCourseCodePrintName());
		} else {
			marksheetStudentLevelThreeModel.setPaperCodePrintName(courseMarksheetData.getPaperCodePrintName());

		}
		// Same precedence for the displayed course name: the parent name is used when present.
		if (courseMarksheetData.getParentCourseName() != null) {
			marksheetStudentLevelThreeModel.setPaperName(courseMarksheetData.getParentCourseName());
		} else {
			marksheetStudentLevelThreeModel.setPaperName(courseMarksheetData.getCourseName());
		}
		// Paper Max Mark or grade
		marksheetStudentLevelThreeModel.setMaxMarksOrGrade(courseMarksheetData.getMaxMarksOrGrade());
		// Type Marks Obtained
		marksheetStudentLevelThreeModel.setEffectiveMarks(courseMarksheetData.getObtainedMarks());
		// Grade
		marksheetStudentLevelThreeModel.setGrade(courseMarksheetData.getGrade());
		// Credit Offered
		marksheetStudentLevelThreeModel.setCreditsOffered(courseMarksheetData.getCreditsOffered());
		// Credit Obtained
		marksheetStudentLevelThreeModel.setObtainedCredits(courseMarksheetData.getObtainedCredits());

		// Grade Point
		marksheetStudentLevelThreeModel.setGradePoint(courseMarksheetData.getGradePoint());

		// Method Details
		marksheetStudentLevelThreeModel.setMethodName(evaluationMethodMarksheetData.getLevelThreePrintName());
		// The method-level max and obtained values come from the level-three node, while the
		// course-level equivalents above come from the course model.
		marksheetStudentLevelThreeModel.setMethodMaxMarkOrGrade(evaluationMethodMarksheetData.getMaxMarksOrGrade());
		marksheetStudentLevelThreeModel.setMethodMarksObtained(evaluationMethodMarksheetData.getObtainedMarks());

		marksheetStudentLevelThreeModel
				.setEvaluationSequenceName(evaluationMethodMarksheetData.getEvaluationPlanThreeName());
		// Type Wise fields
		marksheetStudentLevelThreeModel.setTypeGradeObtained(evaluationTypeMarksheetData.getMaxMarksOrGrade());

		// Special Grade Handler
		marksheetStudentLevelThreeModel.setWhetherSpecialGrade(courseMarksheetData.isWhetherSpecialGrade());

		// A missing absent/dash status is reported as "PRESENT", so the template always receives a
		// value.
		if (courseMarksheetData.getAbsentDashStatus() == null) {
			marksheetStudentLevelThreeModel.setPlanAbsentDashStatus("PRESENT");
		} else {
			marksheetStudentLevelThreeModel.setPlanAbsentDashStatus(courseMarksheetData.getAbsentDashStatus());

		}

		// Set Transfer Credit Course Info & when finds transferCreditCVIds is not null
		if (transferCreditCVIds != null && transferCreditCVIds.contains(courseMarksheetData.getCourseVariantId())) {
			// The flag is true only when the DAO list exists and contains this course variant. A
			// null list marks every row as not transferred.
			marksheetStudentLevelThreeModel.setWhetherTransferCreditCourse(true);
		} else {
			marksheetStudentLevelThreeModel.setWhetherTransferCreditCourse(false);
		}

		// Exactly one row is added per call, so the row count equals the number of level-three
		// nodes visited.
		sortPlanList.add(marksheetStudentLevelThreeModel);
	}

	/**
	 * Protected hook that supplies the fallback logo. A subclass can override it to change the
	 * default that getLogo returns.
	 */
	protected String getAcademiaLogo() {
		return ACADEMIA_DEFAULT_LOGO;
	}

	/**
	 * Asks the academy location service for the logo path and syncs it to local storage. The
	 * synced path is returned only if it is non-null and the file exists; otherwise
	 * getAcademiaLogo's path is returned.
	 */
	protected String getLogo(Long alId) {
		String logo = academyLocationService.getLogoByAcademyLocation(alId);
		String ACADEMIA_LOGO = getAcademiaLogo();
		String localPath = fileHandler.syncImageAzureToLocal(logo);
		return localPath != null && new File(localPath).exists() ? localPath : ACADEMIA_LOGO;
	}

	@Override
	public Boolean isResponsibleFor(String templateCode) {
		// The comparison is called on the literal, so a null template code returns false instead
		// of throwing.
		return "EM_NORMANDIE_MARKSHEET_BACHELOR".equals(templateCode);
	}

	/**
	 * Sorts rows with a paper code before rows without one, and orders coded rows by the code's
	 * natural ordering. For example, codes "MKT2", none and "FIN1" end up as FIN1, MKT2, then the
	 * row without a code.
	 */
	private void sortListByCourseCode(List<MarksheetStudentLevelThreeModel> sortPlanList) {
		sortPlanList.sort((object1, object2) -> {
			if (object1.getPaperCode() != null && object2.getPaperCode() == null) {
				return -1;
			} else if (object1.getPaperCode() == null && object2.getPaperCode() != null) {
				return 1;
			} else if (object1.getPaperCode() != null && object2.getPaperCode() != null) {
				return object1.getPaperCode().compareTo(object2.getPaperCode());
			}
			// Two rows without codes compare as equal, so the stable sort leaves them in their
			// existing order.
			return 0;
		});
	}

}
