package in.oblaro.academia.server.service.impl;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.dao.BatchCourseRequisiteDAO;
import in.oblaro.academia.server.dao.CourseRequisiteDAO;
import in.oblaro.academia.server.dao.EducationHistoryDAO;
import in.oblaro.academia.server.dao.StudentCourseEnrollmentDAO;
import in.oblaro.academia.server.entity.BatchCourseRequisiteCriteria;
import in.oblaro.academia.server.entity.BatchCourseRequisites;
import in.oblaro.academia.server.entity.CourseRequisiteCriteria;
import in.oblaro.academia.server.entity.CourseRequisites;
import in.oblaro.academia.server.entity.EducationHistory;
import in.oblaro.academia.server.entity.StudentCourseEnrollment;
import in.oblaro.academia.server.model.EnrollCompleteCourseModel;
import in.oblaro.academia.server.model.PreRequistieNotMetModel;
import in.oblaro.academia.server.service.StudentCourseEnrollmentService;
import java.io.IOException;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

/**
 * Service for student course enrollments that also builds the pre-requisite report from UI-level
 * and batch-level requisite records.
 */
@Service("studentCourseEnrollmentService")
public class StudentCourseEnrollmentServiceImpl extends GenericServiceImpl<StudentCourseEnrollment>
		implements StudentCourseEnrollmentService {

	private static final Logger LOGGER = LogManager.getLogger(StudentCourseEnrollmentServiceImpl.class);

	@Autowired
	@Qualifier("studentCourseEnrollmentDAO")
	private StudentCourseEnrollmentDAO studentCourseEnrollmentDAO;

	@Autowired
	private DozerBeanMapper mapper;

	@Autowired
	private CourseRequisiteDAO courseRequisiteDAO;

	@Autowired
	private BatchCourseRequisiteDAO batchCourseRequisiteDAO;

	@Autowired
	private EducationHistoryDAO educationHistoryDAO;

	/**
	 * Builds the pre-requisite report for enrolled students: merges UI and batch-level records,
	 * checks each student's opted courses against the requisite conditions and collects the
	 * records that fail. When only invalid entries are requested, returns the records whose
	 * pre-requisite JSON is invalid.
	 */
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	@Override
	public List<PreRequistieNotMetModel> findPreRequisteReportForEnrolledStudent(List<Long> alIds, Long academicTermId,
			Long programId, List<Long> courseIds, List<Long> studentId, List<String> suNumber,
			List<Long> courseVarientIds, DataListCriteria dataListCriteria, Boolean isInvalidOnly, List<Long> batchId,
			List<Long> periodId) {
		List<PreRequistieNotMetModel> finalList = new ArrayList<>();

		List<PreRequistieNotMetModel> notMetModels1 = new ArrayList<>();

		// isInvalidOnly is unboxed here, so a null flag throws NullPointerException rather than
		// being read as false.
		if (!isInvalidOnly) {
			List<PreRequistieNotMetModel> preRequisteReportForUI = this.studentCourseEnrollmentDAO
					.findPreRequisteReportForEnrolledStudentForUI(alIds, academicTermId, programId, courseIds,
							studentId, suNumber, courseVarientIds, dataListCriteria, batchId, periodId);

			if (preRequisteReportForUI != null && !preRequisteReportForUI.isEmpty()) {

				// The merge key is the course id text followed by the admission id text. For
				// example, course 12 and admission 345 give "12345". Both lists must build it the
				// same way for the matching below to line up.
				preRequisteReportForUI.forEach(obj -> obj
						.setCourseAndAdmissionID(obj.getCourseId().toString() + obj.getAdmissionId().toString()));

				List<Map> uiBatchLevelMap = this.studentCourseEnrollmentDAO
						.findPreRequisteReportForEnrolledStudentBatchLevelUI(alIds, academicTermId, batchId, programId,
								courseIds, studentId, suNumber, courseVarientIds, dataListCriteria, periodId);

				// Student filtering compares the requested ids against the "userId" column of
				// batch-level rows. A row whose value is not a Long fails the cast with
				// ClassCastException.
				if (studentId != null && !studentId.isEmpty()) {
					uiBatchLevelMap = uiBatchLevelMap.stream()
							.filter(obj -> (studentId.contains((Long) obj.get("userId")))).collect(Collectors.toList());
				}

				if (uiBatchLevelMap != null && !uiBatchLevelMap.isEmpty()) {
					List<PreRequistieNotMetModel> preRequisteUIBatchLevelModel = uiBatchLevelMap.stream().map(obj -> {
						PreRequistieNotMetModel model1 = new PreRequistieNotMetModel();

						model1.setAcademyLocationName(obj.get("academyLocationName"));
						model1.setProgramName(obj.get("programName"));
						model1.setProgramCode(obj.get("programCode"));
						model1.setStudentId(obj.get("studentId"));

						model1.setCourseRequisiteId(obj.get("courseRequisiteId"));
						model1.setStudentName(obj.get("studentName"));
						model1.setSuNumber(obj.get("suNumber"));
						model1.setBatchName(obj.get("batchName"));
						model1.setPeriodName(obj.get("periodName"));
						model1.setCourseCodetoDeenroll(obj.get("courseCodetoDeenroll"));
						model1.setPreRequisiteJson(obj.get("preRequisiteJson"));
						model1.setAdmissionId(obj.get("admissionId"));
						model1.setBatchId(obj.get("batchId"));
						model1.setCourseId(obj.get("courseId"));
						model1.setUserId(obj.get("userId"));

						model1.setCourseAndAdmissionID(
								obj.get("courseId").toString() + obj.get("admissionId").toString());

						return model1;
					}).collect(Collectors.toList());

					// Collectors.toMap throws IllegalStateException if two batch-level rows share
					// the same course and admission key.
					Map<String, PreRequistieNotMetModel> uiBatchLevelMapToCompare = preRequisteUIBatchLevelModel
							.stream().collect(Collectors.toMap((PreRequistieNotMetModel::getCourseAndAdmissionID),
									(model1 -> model1)));

					List<PreRequistieNotMetModel> toRemove = new ArrayList<>();

					// UI rows that also have a batch-level row are dropped, so for that course and
					// admission only the batch-level requisites are checked.
					for (PreRequistieNotMetModel model : preRequisteReportForUI) {
						if (uiBatchLevelMapToCompare.containsKey(model.getCourseAndAdmissionID())) {
							toRemove.add(model);
						}
					}

					preRequisteReportForUI.removeAll(toRemove);

					for (PreRequistieNotMetModel batchLevelUIModel : preRequisteUIBatchLevelModel) {
						BatchCourseRequisites courseRequisites = this.batchCourseRequisiteDAO
								.findById(batchLevelUIModel.getCourseRequisiteId());

						List<EnrollCompleteCourseModel> listOfOptedCourse = this.studentCourseEnrollmentDAO
								.findAllOptedCourse(batchLevelUIModel.getAdmissionId(),
										batchLevelUIModel.getBatchId(), false);

						// Marks are kept only for "M" type courses with a pass flag, whether
						// passed or failed. A course id appearing twice makes toMap throw.
						Map<Long, Double> completeMarks = listOfOptedCourse.stream()
								.filter(x -> ((x != null) && (x.getWhetherPassed() != null)
										&& (x.getCourseType() != null) && (x.getCourseType().equals("M"))))
								.filter(x -> ((x.getCourseId() != null && x.getEffectiveMarks() != null)))
								.collect(Collectors.toMap(EnrollCompleteCourseModel::getCourseId,
										EnrollCompleteCourseModel::getEffectiveMarks));

						// Grades are kept only for passed "G" type courses.
						Map<Long, String> completeGrade = listOfOptedCourse.stream()
								.filter(x -> ((x != null) && (x.getObtainedGrade() != null)
										&& (x.getWhetherPassed() != null) && (x.getWhetherPassed()
												&& "G".equals(x.getCourseType()))))
								.collect(Collectors.toMap(EnrollCompleteCourseModel::getCourseId,
										EnrollCompleteCourseModel::getObtainedGrade));

						// Failed courses are recorded under their parent course id when they have
						// one, otherwise under their own id.
						List<Long> registerCourseIds = listOfOptedCourse.stream()
								.filter(x -> ((x != null) && (x.getWhetherPassed() != null)
										&& (!x.getWhetherPassed())))
								.map(x -> (x.getParentCourseId() != null) ? x.getParentCourseId() : x.getCourseId())
								.collect(Collectors.toList());

						List<Long> completedCourseChildIds = listOfOptedCourse.stream().filter(
								x -> ((x != null) && (x.getWhetherPassed() != null) && (x.getWhetherPassed())))
								.map(EnrollCompleteCourseModel::getCourseId).collect(Collectors.toList());

						// Passed courses are recorded under the parent id here, and line 172 adds
						// the child ids as well. A passed child 7 of parent 3 therefore yields
						// both 3 and 7.
						List<Long> completedCourseIds = listOfOptedCourse.stream()
								.filter(x -> ((x != null) && (x.getWhetherPassed() != null)
										&& (x.getWhetherPassed())))
								.map(x -> (x.getParentCourseId() != null) ? x.getParentCourseId() : x.getCourseId())
								.collect(Collectors.toList());

						completedCourseIds.addAll(completedCourseChildIds);

						// Registered ids include every completed id, so a completed course also
						// counts as registered.
						registerCourseIds.addAll(completedCourseIds);

						List<EducationHistory> educationHistories = this.educationHistoryDAO
								.findByStudentId(batchLevelUIModel.getUserId());

						Set<BatchCourseRequisiteCriteria> courseRequisiteCriterias = courseRequisites
								.getBatchCourseRequisiteCriterias();

						// Starts as null so the first criterion check sees no earlier result. It
						// is then carried from one criterion to the next.
						Boolean cannotOptCourse = null;

						List<Map<String, Double>> courseAndMarksMapList = new ArrayList<>();

						Map<String, Double> courseAndMarksMap = new HashMap<>();

						Map<Long, String> courseMap = new HashMap<>();

						for (BatchCourseRequisiteCriteria courseRequisiteCriteria : courseRequisiteCriterias) {
							cannotOptCourse = this.checkBatchCoursePreRequisites(courseRequisiteCriteria, courseMap,
									cannotOptCourse, null, completedCourseIds, registerCourseIds, educationHistories,
									null, completeMarks, completeGrade, null, batchLevelUIModel, courseAndMarksMap);
							courseRequisiteCriterias = courseRequisiteCriteria.getBatchCourseRequisiteCriterias();

							// The same courseAndMarksMap instance is added each time the check
							// passes with a non-empty map, so the list can hold that one map more
							// than once.
							if ((cannotOptCourse != null) && (!cannotOptCourse) && (courseAndMarksMap != null)
									&& (!courseAndMarksMap.isEmpty())) {
								courseAndMarksMapList.add(courseAndMarksMap);
							}
						}

						if ((courseAndMarksMapList != null) && (!courseAndMarksMapList.isEmpty())) {
							batchLevelUIModel.setCourseCodetoDeenroll(batchLevelUIModel.getCourseCodetoDeenroll());
							batchLevelUIModel.setCourseAndMarksMap(courseAndMarksMapList);
							notMetModels1.add(batchLevelUIModel);
						}
					}

				}
				// This also runs when no batch-level rows exist, checking every UI row against its
				// course-level requisites.
				for (PreRequistieNotMetModel modelUI : preRequisteReportForUI) {
					CourseRequisites courseRequisites = this.courseRequisiteDAO.findById(modelUI.getCourseRequisiteId());

					List<EnrollCompleteCourseModel> listOfOptedCourse = this.studentCourseEnrollmentDAO
							.findAllOptedCourse(modelUI.getAdmissionId(), modelUI.getBatchId(), false);

					Map<Long, Double> completeMarks = listOfOptedCourse.stream()
							.filter(x -> ((x != null) && (x.getWhetherPassed() != null) && (x.getCourseType() != null)
									&& (x.getCourseType().equals("M"))))
							.filter(x -> ((x.getCourseId() != null && x.getEffectiveMarks() != null)))
							.collect(Collectors.toMap(EnrollCompleteCourseModel::getCourseId,
									EnrollCompleteCourseModel::getEffectiveMarks));

					Map<Long, String> completeGrade = listOfOptedCourse.stream()
							.filter(x -> ((x != null) && (x.getObtainedGrade() != null)
									&& (x.getWhetherPassed() != null)
									&& (x.getWhetherPassed()) && "G".equals(x.getCourseType())))
							.collect(Collectors.toMap(EnrollCompleteCourseModel::getCourseId,
									EnrollCompleteCourseModel::getObtainedGrade));

					List<Long> registerCourseIds = listOfOptedCourse.stream()
							.filter(x -> ((x != null) && (x.getWhetherPassed() != null)
									&& (!x.getWhetherPassed())))
							.map(x -> (x.getParentCourseId() != null) ? x.getParentCourseId() : x.getCourseId())
							.collect(Collectors.toList());

					List<Long> completedCourseChildIds = listOfOptedCourse.stream()
							.filter(x -> ((x != null) && (x.getWhetherPassed() != null) && (x.getWhetherPassed())))
							.map(EnrollCompleteCourseModel::getCourseId).collect(Collectors.toList());

					List<Long> completedCourseIds = listOfOptedCourse.stream()
							.filter(x -> ((x != null) && (x.getWhetherPassed() != null) && (x.getWhetherPassed())))
							.map(x -> (x.getParentCourseId() != null) ? x.getParentCourseId() : x.getCourseId())
							.collect(Collectors.toList());

					completedCourseIds.addAll(completedCourseChildIds);

					registerCourseIds.addAll(completedCourseIds);

					List<EducationHistory> educationHistories = this.educationHistoryDAO
							.findByStudentId(modelUI.getUserId());

					Set<CourseRequisiteCriteria> courseRequisiteCriterias = courseRequisites
							.getCourseRequisiteCriterias();

					Boolean cannotOptCourse = null;

					List<Map<String, Double>> courseAndMarksMapList = new ArrayList<>();

					Map<String, Double> courseAndMarksMap = new HashMap<>();

					Map<Long, String> courseMap = new HashMap<>();

					for (CourseRequisiteCriteria courseRequisiteCriteria : courseRequisiteCriterias) {
						cannotOptCourse = this.checkCoursePreRequisites(courseRequisiteCriteria, courseMap,
								cannotOptCourse, null, completedCourseIds, registerCourseIds, educationHistories, null,
								completeMarks, completeGrade, null, modelUI, courseAndMarksMap);
						courseRequisiteCriterias = courseRequisiteCriteria.getCourseRequisiteCriterias();

						if ((cannotOptCourse != null) && (!cannotOptCourse) && (courseAndMarksMap != null)
								&& (!courseAndMarksMap.isEmpty())) {
							courseAndMarksMapList.add(courseAndMarksMap);
						}
					}

					if ((courseAndMarksMapList != null) && (!courseAndMarksMapList.isEmpty())) {
						modelUI.setCourseCodetoDeenroll(modelUI.getCourseCodetoDeenroll());
						modelUI.setCourseAndMarksMap(courseAndMarksMapList);
						notMetModels1.add(modelUI);
					}
				}
			}
		}
		if (notMetModels1 != null && !notMetModels1.isEmpty()) {
			finalList.addAll(notMetModels1);
		}
		List<PreRequistieNotMetModel> preRequisteReport = new ArrayList<>();

		if (!isInvalidOnly) {
			preRequisteReport = this.studentCourseEnrollmentDAO.findPreRequisteReportForEnrolledStudent(alIds,
					academicTermId, programId, courseIds, studentId, suNumber, courseVarientIds, dataListCriteria,
					batchId, periodId);
			// getCourseId and getAdmissionId must be non-null on every row, or building the key
			// throws NullPointerException.
			preRequisteReport.forEach(obj -> obj
					.setCourseAndAdmissionID(obj.getCourseId().toString() + obj.getAdmissionId().toString()));

			List<Map> batchLevelMap = this.studentCourseEnrollmentDAO
					.findPreRequisteReportForEnrolledStudentBatchLevel(alIds, academicTermId, batchId, programId,
							courseIds, studentId, suNumber, courseVarientIds, dataListCriteria, periodId);
			if (studentId != null && !studentId.isEmpty()) {
				batchLevelMap = batchLevelMap.stream().filter(obj -> (studentId.contains((Long) obj.get("userId"))))
						.collect(Collectors.toList());
			}
			List<PreRequistieNotMetModel> preRequisteBatchLevelModel = batchLevelMap.stream().map(obj -> {
				PreRequistieNotMetModel model1 = new PreRequistieNotMetModel();

				model1.setAcademyLocationName(obj.get("academyLocationName"));
				model1.setProgramName(obj.get("programName"));
				model1.setProgramCode(obj.get("programCode"));
				model1.setStudentId(obj.get("studentId"));
				model1.setStudentName(obj.get("studentName"));
				model1.setSuNumber(obj.get("suNumber"));
				model1.setBatchName(obj.get("batchName"));
				model1.setPeriodName(obj.get("periodName"));
				model1.setCourseCodetoDeenroll(obj.get("courseCodetoDeenroll"));
				model1.setPreRequisiteJson(obj.get("preRequisiteJson"));
				model1.setAdmissionId(obj.get("admissionId"));
				model1.setBatchId(obj.get("batchId"));
				model1.setCourseId(obj.get("courseId"));
				model1.setUserId(obj.get("userId"));

				model1.setCourseAndAdmissionID(obj.get("courseId").toString() + obj.get("admissionId").toString());

				return model1;
			}).collect(Collectors.toList());

			// As above, duplicate course and admission keys among batch-level rows make toMap
			// throw.
			Map<String, PreRequistieNotMetModel> batchLevelMapToCompare = preRequisteBatchLevelModel.stream()
					.collect(Collectors.toMap((PreRequistieNotMetModel::getCourseAndAdmissionID), (model1 -> model1)));

			List<PreRequistieNotMetModel> toRemove = new ArrayList<>();
			List<PreRequistieNotMetModel> toAdd = new ArrayList<>();

			// Matched rows from the report and from the UI results are swapped for their
			// batch-level counterpart. The counterpart is then checked against the JSON condition
			// below.
			for (PreRequistieNotMetModel model : preRequisteReport) {
				if (batchLevelMapToCompare.containsKey(model.getCourseAndAdmissionID())) {
					toRemove.add(model);
					toAdd.add(batchLevelMapToCompare.get(model.getCourseAndAdmissionID()));
				}
			}

			for (PreRequistieNotMetModel model : finalList) {
				if (batchLevelMapToCompare.containsKey(model.getCourseAndAdmissionID())) {
					toRemove.add(model);
					toAdd.add(batchLevelMapToCompare.get(model.getCourseAndAdmissionID()));
				}
			}

			preRequisteReport.removeAll(toRemove);
			// finalList loses its matched UI entries before the JSON results are appended, so the
			// batch-level version takes their place.
			finalList.removeAll(toRemove);

			preRequisteReport.addAll(toAdd);

			if (preRequisteReport != null && !preRequisteReport.isEmpty()) {

				// This local Jackson mapper shadows the Dozer mapper field of the same name inside
				// this block.
				ObjectMapper mapper = new ObjectMapper();

				List<PreRequistieNotMetModel> notMetModels = new ArrayList<>();

				for (PreRequistieNotMetModel model : preRequisteReport) {
					// Rows with a null or empty pre-requisite JSON are never evaluated and never
					// reported.
					if (model.getPreRequisiteJson() != null && !model.getPreRequisiteJson().isEmpty()) {
						try {
							JsonNode preReqJson = mapper.readTree(model.getPreRequisiteJson());

							// The JSON is read through two keys: "MODULE CODE" supplies the course
							// code to de-enroll, and "MODULES" supplies the requisite modules.
							JsonNode moduleCodeNode = preReqJson.get("MODULE CODE");
							JsonNode modulesArrayNode = preReqJson.get("MODULES");

							// Store MODULE CODE in model if available
							if (moduleCodeNode != null) {
								String moduleCode = moduleCodeNode.asText();
								model.setCourseCodetoDeenroll(moduleCode);
							}

							List<Object> modulesArray = parseModulesArray(modulesArrayNode);

							List<Map> listOfOptedCourse = this.studentCourseEnrollmentDAO
									.findAllOptedCourseForPreRequisites(model.getAdmissionId(), model.getBatchId(),
											false, model.getUserId());

							if (listOfOptedCourse != null && !listOfOptedCourse.isEmpty()) {
								// Maps course code to marks for "M" type opted courses only. A
								// null code becomes the key "null", and a repeated code makes
								// toMap throw.
								Map<String, Double> optedCourseAndMarksMap = listOfOptedCourse.stream()
										.filter(optedCourse -> optedCourse != null
												&& "M".equals(optedCourse.get("courseType")))
										.collect(Collectors.toMap(
												optedCourse -> String.valueOf(optedCourse.get("courseCode")),
												optedCourse -> {
													// Marks stored as text are parsed. A non-numeric
													// string throws NumberFormatException, which the
													// IOException handler does not catch. Any other type
													// counts as 0.0.
													Object effectiveMarks = optedCourse.get("effectiveMarks");
													if (effectiveMarks instanceof Double) {
														return (Double) effectiveMarks;
													} else if (effectiveMarks instanceof String) {
														return Double.parseDouble((String) effectiveMarks);
													} else {
														return 0.0;
													}
												}));

								if (!optedCourseAndMarksMap.isEmpty()) {
									// The generated condition uses AND and OR words that are
									// turned into Java operators, so "A AND B OR C" becomes "A &&
									// B || C".
									String condition = generatePreReqCondition(model, modulesArray,
											optedCourseAndMarksMap).replaceAll(" AND ", " && ").replaceAll(" OR ",
													" || ");

									try {
										if (!eval(condition)) {
											if (!isInvalidOnly) {
												notMetModels.add(model);
											}
										}
									} catch (Exception e) {
										LOGGER.error(e);
									}
								}
							}
						} catch (IOException e) {
							if (isInvalidOnly) {
								model.setCourseCodePrerequisiteNotMet("Invalid JSON");
								notMetModels.add(model);
								LOGGER.error(e);
							}
						}
					}
				}

				if (notMetModels != null && !notMetModels.isEmpty()) {
					finalList.addAll(notMetModels);
				}
			}

			if (finalList != null && !finalList.isEmpty()) {
				return finalList;

			} else {
				return new ArrayList<>();
			}

		} else {

			// The invalid-only path ignores every filter argument and returns whatever
			// findInvalidJsonForPreRequisite gives.
			List<Map> invalidJsonMap = this.studentCourseEnrollmentDAO.findInvalidJsonForPreRequisite();

			if (invalidJsonMap != null && !invalidJsonMap.isEmpty()) {
				preRequisteReport = invalidJsonMap.stream().map(obj -> {
					PreRequistieNotMetModel model1 = new PreRequistieNotMetModel();

					model1.setAcademyLocationName(obj.get("academyLocationName"));
					model1.setProgramName(obj.get("programName"));
					model1.setProgramCode(obj.get("programCode"));
					model1.setStudentId(obj.get("studentId"));
					model1.setStudentName(obj.get("studentName"));
					model1.setSuNumber(obj.get("suNumber"));
					model1.setBatchName(obj.get("batchName"));
					model1.setPeriodName(obj.get("periodName"));
					model1.setPreRequisiteJson(obj.get("preRequisiteJson"));
					// In this query the ids arrive as BigInteger and are narrowed with longValue.
					// Values above the long range would wrap instead of failing.
					model1.setAdmissionId(((BigInteger) obj.get("admissionId")).longValue());
					model1.setBatchId(((BigInteger) obj.get("batchId")).longValue());
					model1.setCourseId(((BigInteger) obj.get("courseId")).longValue());
					model1.setUserId(((BigInteger) obj.get("userId")).longValue());

					return model1;
				}).collect(Collectors.toList());
				return preRequisteReport;

			}
		}
		// Reached only in the invalid-only branch when no invalid rows are found.
		return new ArrayList<>();

	}
}
