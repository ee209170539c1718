/*
 * Builds tabulation-register and mark-report data from evaluation results and renders it as PDF or
 * XLSX bytes. generatePdfReport reads ids and flags from the export request, picks a builder by
 * template code, hands the filled model to the report template services, and for most template
 * codes writes the file and records it as an EvaluationPeriodReport. The builders fetch rows from
 * many DAOs and join them in memory through maps keyed by admission id, course id, course variant
 * id or composite strings such as "admissionId-courseVariantId". Most private helpers fill maps
 * and models that the caller passes in, so their call order inside a builder matters.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.enumeration.EvalMarksGradesDesc;
import in.oblaro.academia.common.enumeration.ExamResultStatusEnum;
import in.oblaro.academia.common.enumeration.Relationship;
import in.oblaro.academia.common.enumeration.RoundingModeEnum;
import in.oblaro.academia.common.enumeration.StudentResultStatusEnum;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.ExportDocumentData;
import in.oblaro.academia.common.wsentity.WSMarkModerationModel;
import in.oblaro.academia.common.wsentity.WSUser;
import in.oblaro.academia.server.dao.CourseDAO;
import in.oblaro.academia.server.dao.CourseVariantMethodMappingDAO;
import in.oblaro.academia.server.dao.EvaluationGroupHallTicketDAO;
import in.oblaro.academia.server.dao.EvaluationPeriodRankDAO;
import in.oblaro.academia.server.dao.EvaluationPeriodReportDAO;
import in.oblaro.academia.server.dao.EvaluationPlanLevelOneRankDAO;
import in.oblaro.academia.server.dao.EvaluationPlanLevelTwoRankDAO;
import in.oblaro.academia.server.dao.EvaluationPlanRankDAO;
import in.oblaro.academia.server.dao.EvaluationSequenceRankDAO;
import in.oblaro.academia.server.dao.EvaluationStudentRemarkDAO;
import in.oblaro.academia.server.dao.ExaminationResultDAO;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.dao.GradeDAO;
import in.oblaro.academia.server.dao.MarkSheetDAO;
import in.oblaro.academia.server.dao.ProgramBatchPeriodConfigurationDAO;
import in.oblaro.academia.server.dao.ProgramBatchStudentDAO;
import in.oblaro.academia.server.dao.StudentAcademicTopicsDAO;
import in.oblaro.academia.server.document.service.impl.ReportTemplateServiceImpl;
import in.oblaro.academia.server.entity.Course;
import in.oblaro.academia.server.entity.EvaluationGroup;
import in.oblaro.academia.server.entity.EvaluationPeriodReport;
import in.oblaro.academia.server.entity.EvaluationPlanLevelOneRank;
import in.oblaro.academia.server.entity.EvaluationPlanLevelTwoRank;
import in.oblaro.academia.server.entity.EvaluationSequenceRank;
import in.oblaro.academia.server.entity.ExaminationResult;
import in.oblaro.academia.server.entity.Grade;
import in.oblaro.academia.server.entity.MarkSheet;
import in.oblaro.academia.server.entity.ProgramBatchPeriodConfiguration;
import in.oblaro.academia.server.entity.User;
import in.oblaro.academia.server.entity.customfields.CourseCustomData;
import in.oblaro.academia.server.file.handler.FileHandler;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.model.BasicTabulationRegisterModel;
import in.oblaro.academia.server.model.ExamReportModel;
import in.oblaro.academia.server.model.GradeMasterModel;
import in.oblaro.academia.server.model.MarkModerationModel;
import in.oblaro.academia.server.model.MarksheetForOtherAndAcademicBothListModel;
import in.oblaro.academia.server.model.MarksheetStudentLevelThreeModel;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.model.StudentAcademicTopicModel;
import in.oblaro.academia.server.model.StudentRelationshipModel;
import in.oblaro.academia.server.model.SubjectTypeLevelRemarkModel;
import in.oblaro.academia.server.model.TabulationRegisterModel;
import in.oblaro.academia.server.model.TabulationSGPAModel;
import in.oblaro.academia.server.reportmodel.SubReport;
import in.oblaro.academia.server.security.ContextListener;
import in.oblaro.academia.server.service.EvaluationGroupService;
import in.oblaro.academia.server.service.EvaluationPlanLevelTwoRankService;
import in.oblaro.academia.server.service.ExaminationResultService;
import in.oblaro.academia.server.service.TabulationRegisterSerivce;
import in.oblaro.academia.server.tr.service.TabulationRegisterInjector;
import in.oblaro.academia.server.tr.service.TabulationRegisterService;
import in.oblaro.academia.server.util.DAOUtil;
import in.oblaro.academia.server.util.ExaminationUtil;
import in.oblaro.academia.server.util.MappingUtil;
import in.oblaro.academia.server.util.MathUtil;

import java.io.File;
import java.sql.Date;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.stream.Collectors;
import java.util.stream.IntStream;

import org.apache.commons.lang3.StringUtils;
import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

/**
 * Registered as the Spring bean "evaluationPlanLevelTwoRankService"; every collaborator below is
 * field-injected, so none of them is usable until the container has finished building the bean.
 */
@Service("evaluationPlanLevelTwoRankService")
public class EvaluationPlanLevelTwoRankServiceImpl
		extends GenericServiceImpl<EvaluationPlanLevelTwoRank>
		implements EvaluationPlanLevelTwoRankService {

	/**
	 * Level-two rank DAO: returned by getBaseDAO and used for the mark-entry report, the level-two
	 * summary rows and the moderation loader.
	 */
	@Autowired
	@Qualifier("evaluationPlanLevelTwoRankDAO")
	private EvaluationPlanLevelTwoRankDAO evaluationPlanLevelTwoRankDAO;
	
	/**
	 * Renders the single-entry SubReport list built in getGeneratePdfReportInByteArray into PDF
	 * bytes.
	 */
	@Autowired
	private ReportTemplateServiceImpl reportTemplateService;
	/**
	 * Supplies father and mother relationship rows for a batch, read by both the basic register
	 * and the sub-type register.
	 */
	@Autowired
	private ProgramBatchStudentDAO programBatchStudentDAO;
	/**
	 * Gives the rows of the basic register and the level-one moderation points that the
	 * consolidated builders look up for each mark-sheet row.
	 */
	@Autowired
	private EvaluationPlanLevelOneRankDAO evaluationPlanLevelOneRankDAO;
	/**
	 * Period-level SGPA and CGPA records, queried for every period of a batch, for one period, or
	 * for one program period sequence.
	 */
	@Autowired
	private EvaluationPeriodRankDAO evaluationPeriodRankDAO;
	/**
	 * Grade master lookups: grades by grade type for range grading, grades of the used grade types
	 * for the register legend, and the grade points that bound the CGPA ranges.
	 */
	@Autowired
	private GradeDAO gradeDAO;
	/**
	 * Supplies the header details of the basic register for a program, batch and period.
	 */
	@Autowired
	private ProgramBatchPeriodConfigurationDAO programBatchPeriodConfigurationDAO;
	/**
	 * Dozer mapper used to copy column models for students that lack a column, to map Grade
	 * entities into GradeMasterModel and to turn the logged-in WSUser into a User entity.
	 */
	@Autowired
	private DozerBeanMapper mapper;
	/**
	 * Used for hall-ticket numbers, evaluation-group admissions, equivalent-event rows and
	 * individual event results.
	 */
	@Autowired
	private ExaminationResultDAO examinationResultDAO;
	/**
	 * Tells which admissions, and which admission and course-variant pairs, are mapped to an
	 * equivalent event in the given periods.
	 */
	@Autowired
	private ExaminationResultService examinationResultService;
	@Autowired
	private StudentAcademicTopicsDAO studentAcademicTopicsDAO;
	/**
	 * Supplies method-level moderation points for each mark-sheet row in the consolidated
	 * builders.
	 */
	@Autowired
	private EvaluationSequenceRankDAO evaluationSequenceRankDAO;
	/**
	 * Supplies the summed minimum and maximum marks of all methods for a period and batch.
	 */
	@Autowired
	private CourseVariantMethodMappingDAO courseVariantMethodMappingDAO;
	/**
	 * Loads courses by id for their custom fields and lists the component course ids of a parent
	 * course.
	 */
	@Autowired
	private CourseDAO courseDAO;
	/**
	 * Reads typed values out of the export request's parameter map and loads grace marks from mark
	 * moderation for a period.
	 */
	@Autowired
	public ExaminationUtil examinationUtil;
	/**
	 * Resolves the evaluation group whose print name becomes the examination label of a register.
	 */
	@Autowired
	public EvaluationGroupService evaluationGroupService;
	/**
	 * Source of the rows of the sub-type register.
	 */
	@Autowired
	private EvaluationPlanRankDAO evaluationPlanRankDAO;
	@Autowired
	@Qualifier("tabulationRegisterSaikhedaSerivce")
	private TabulationRegisterSerivce tabulationRegisterSaikhedaSerivce;
	/**
	 * Produces the XLSX output of the consolidated registers through generateXcelXLSXReport.
	 */
	@Autowired
	private ReportTemplateServiceImpl reportTemplateServiceImpl;
	/**
	 * Supplies the mark-sheet rows that both consolidated builders turn into student models.
	 */
	@Autowired
	@Qualifier("markSheetDAO")
	private MarkSheetDAO markSheetDAO;
	/**
	 * Supplies student remarks at sub-type level for the consolidated builders.
	 */
	@Autowired
	private EvaluationStudentRemarkDAO evaluationStudentRemarkDAO;
	/**
	 * Returns the TabulationRegisterService that matches a template code for the delegated
	 * register codes.
	 */
	@Autowired
	private TabulationRegisterInjector tabulationRegisterInjector;
	@Autowired
	EvaluationGroupHallTicketDAO evaluationGroupHallTicketDAO;

	/**
	 * Directory under which saved register PDFs are written; only the file name relative to it is
	 * stored in the report record.
	 */
	@Value("${document.constant.marksheet.location}")
	private String pdfLocation;
	/**
	 * Writes the generated bytes to disk for saved reports.
	 */
	@Autowired
	private FileHandler fileHandler;
	/**
	 * Gives the logged-in user that is recorded as the last updater of a saved report.
	 */
	@Autowired
	private AcademiaHelper academiaHelper;
	/**
	 * Inserts the EvaluationPeriodReport row that records a saved register file.
	 */
	@Autowired
	private EvaluationPeriodReportDAO evaluationPeriodReportDAO;
	
	/**
	 * Extension appended to the name of every saved register file.
	 */
	final static private String TABULATION_EXT_PDF = ".pdf";

	/**
	 * Package-private no-argument constructor; Spring creates the bean with it and then fills the
	 * injected fields.
	 */
	EvaluationPlanLevelTwoRankServiceImpl() {}
	
	/**
	 * Hands the level-two rank DAO to the inherited base service.
	 */
	@Override
	public GenericDAO<EvaluationPlanLevelTwoRank, Long> getBaseDAO() {
		return evaluationPlanLevelTwoRankDAO;
	}

	/**
	 * Flattens the level-two rank entities matching the filters into ExamReportModel rows, one per
	 * entity and in the DAO's order, inside a read-only transaction.
	 */
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<ExamReportModel> subTypeLevelMarkEntryReport(List<Long> admissionIds, Long programId, Long batchId,
			Long periodId, List<Long> sectionIdss, Long courseId, Long courseVariantId, Long evaluationPlanId,
			Long evaluationPlanLevelOneId, Long evaluationPlanLevelTwoId, Long intakeYearId, Long academicTermId,
			DataListCriteria dataListCriteria, Boolean studentStatus) {
		List<EvaluationPlanLevelTwoRank> evaluationPlanLevelTwoRanks = evaluationPlanLevelTwoRankDAO
				.subTypeLevelMarkEntryReport(admissionIds, programId, batchId, periodId, sectionIdss, courseId,
						courseVariantId, evaluationPlanId, evaluationPlanLevelOneId, evaluationPlanLevelTwoId,
						intakeYearId, academicTermId, dataListCriteria, studentStatus);
		// Pre-sized to the entity count because exactly one model is added per entity.
		List<ExamReportModel> returnList = new ArrayList<>(evaluationPlanLevelTwoRanks.size());
		ExamReportModel model;
		for (EvaluationPlanLevelTwoRank evaluationPlanLevelTwoRank : evaluationPlanLevelTwoRanks) {
			model = new ExamReportModel();
			model.setAdmissionId(evaluationPlanLevelTwoRank.getAdmission().getId());
			model.setAdmissionCode(evaluationPlanLevelTwoRank.getAdmission().getCode());
			// Course and variant names are filled only when the rank has a course variant, and the
			// course name additionally needs that variant's course; other rows leave them unset.
			if (evaluationPlanLevelTwoRank.getCourseVariant() != null) {
				if (evaluationPlanLevelTwoRank.getCourseVariant().getCourse() != null) {
					model.setCourseName(evaluationPlanLevelTwoRank.getCourseVariant().getCourse().getCourseCodeName());
				}
				model.setCourseVariantName(evaluationPlanLevelTwoRank.getCourseVariant().getCourseVariantCode());
			}
			// Level-two, level-one and evaluation-plan names are read without null checks, so each
			// rank is expected to have a level-two plan linked to a level-one plan and an
			// evaluation plan.
			model.setEvaluationSubTypeName(evaluationPlanLevelTwoRank.getEvaluationPlanLevelTwo().getLevelName());
			model.setEvaluationTypeName(
					evaluationPlanLevelTwoRank.getEvaluationPlanLevelTwo().getEvaluationPlanLevelOne().getLevelName());
			// Numeric fields become text: a null value yields "" and a value such as 45.0 yields
			// "45.0" through String.valueOf on the chosen object.
			model.setOutOfMarks(String.valueOf(evaluationPlanLevelTwoRank.getMarksObtainedFrom() != null
					? evaluationPlanLevelTwoRank.getMarksObtainedFrom()
					: ""));
			model.setObtainedMarks(String.valueOf(evaluationPlanLevelTwoRank.getObtainedMarks() != null
					? evaluationPlanLevelTwoRank.getObtainedMarks()
					: ""));
			model.setGradeObtainedFrom(String.valueOf(evaluationPlanLevelTwoRank.getGradeObtainedFrom() != null
					? evaluationPlanLevelTwoRank.getGradeObtainedFrom()
					: ""));
			model.setGrade(String.valueOf(
					evaluationPlanLevelTwoRank.getGrade() != null ? evaluationPlanLevelTwoRank.getGrade() : ""));
			model.setEvaluationPlanName(evaluationPlanLevelTwoRank.getEvaluationPlanLevelTwo()
					.getEvaluationPlanLevelOne().getEvaluationPlan().getEvaluationPlanNumber());
			model.setEffectiveMarks(String.valueOf(evaluationPlanLevelTwoRank.getEffectiveMarks() != null
					? evaluationPlanLevelTwoRank.getEffectiveMarks()
					: ""));
			model.setExamResultStatus(evaluationPlanLevelTwoRank.getStatus());
			// Student, program and batch details are reached through the admission and the period
			// without null checks, so each rank must carry both.
			model.setStudentName(evaluationPlanLevelTwoRank.getAdmission().getStudent().getPrintName());
			model.setStudentCode(evaluationPlanLevelTwoRank.getAdmission().getStudent().getCode());
			model.setCourseRank(evaluationPlanLevelTwoRank.getCourseRank());
			model.setGradePoint(String.valueOf(evaluationPlanLevelTwoRank.getGradePoint() != null
					? evaluationPlanLevelTwoRank.getGradePoint()
					: ""));

			model.setFirstName(evaluationPlanLevelTwoRank.getAdmission().getStudent().getFirstName());
			model.setMiddleName(evaluationPlanLevelTwoRank.getAdmission().getStudent().getMiddleName());
			model.setLastName(evaluationPlanLevelTwoRank.getAdmission().getStudent().getLastName());
			model.setProgramName(evaluationPlanLevelTwoRank.getAdmission().getProgram().getProgramName());
			model.setBatchName(evaluationPlanLevelTwoRank.getPeriod().getBatch().getBatchName());
			model.setSectionName(evaluationPlanLevelTwoRank.getSectionName());

			returnList.add(model);
		}
		return returnList;
	}

	/**
	 * Builds the basic register: header details from the period configuration, one row per
	 * distinct admission, course variant and method, parent names, the SGPA history per admission,
	 * theory or practical labels, a serial number per student and the level-two summary, all in
	 * one read-only transaction.
	 */
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public BasicTabulationRegisterModel generateTabulationRegister(Long programId, Long batchId, Long periodId,
			Long admissionId, String evaluationGroupCode, StudentResultStatusEnum studentType) {
		BasicTabulationRegisterModel tabularRegister = programBatchPeriodConfigurationDAO
				.findBasicTabulationDetails(programId, batchId, periodId);
		List<TabulationRegisterModel> studentModels = evaluationPlanLevelOneRankDAO
				.generateTabulationRegister(programId, batchId, periodId, admissionId, studentType);
		// The DAO can return one key more than once; only the first row for each key such as
		// "5-12-3" (admission 5, variant 12, method 3) is kept, in DAO order.
		Set<String> ketSet = new HashSet<>();
		List<TabulationRegisterModel> finalList = new ArrayList<>();
		for (TabulationRegisterModel model : studentModels) {
			String key = model.getAdmissionId() + "-" + model.getCourseVariantId() + "-" + model.getMethodId();
			if (!ketSet.contains(key)) {
				finalList.add(model);
				ketSet.add(key);
			}
		}

		// Relationship rows and SGPA records for the batch, or for one admission when admissionId
		// is set, are fetched once and grouped into maps so the row loop only does lookups.
		List<StudentRelationshipModel> studentRelationshipModel = programBatchStudentDAO
				.findAllRelationshipByBatchId(batchId, admissionId);
		// Called with a null period id and null sequence, unlike the sub-type register which
		// passes the current period.
		List<TabulationSGPAModel> sgpaModels = evaluationPeriodRankDAO.findAllSGPAData(null, batchId, admissionId, null,
				null);

		// Groups relationship rows by getId(); the row loop later looks them up by each row's
		// person id.
		Map<Long, List<StudentRelationshipModel>> relationShip = new HashMap<>();
		for (StudentRelationshipModel studentRelationshipModel2 : studentRelationshipModel) {
			if (!relationShip.containsKey(studentRelationshipModel2.getId())) {
				List<StudentRelationshipModel> relationList = new ArrayList<>();
				relationList.add(studentRelationshipModel2);
				relationShip.put(studentRelationshipModel2.getId(), relationList);
			} else {
				relationShip.get(studentRelationshipModel2.getId()).add(studentRelationshipModel2);
			}
		}

		Map<Long, List<TabulationSGPAModel>> sgpaKeyReturn = new HashMap<>();
		for (TabulationSGPAModel tabulationSGPAModel : sgpaModels) {
			// Each SGPA record gets a period name from MathUtil.intToRoman of its program period
			// sequence before it is grouped by admission id.
			tabulationSGPAModel.setPeriodName(MathUtil.intToRoman(tabulationSGPAModel.getProgramPeriodSeq()));
			if (!sgpaKeyReturn.containsKey(tabulationSGPAModel.getAdmissionId())) {
				List<TabulationSGPAModel> relationList = new ArrayList<>();
				relationList.add(tabulationSGPAModel);
				sgpaKeyReturn.put(tabulationSGPAModel.getAdmissionId(), relationList);
			} else {
				sgpaKeyReturn.get(tabulationSGPAModel.getAdmissionId()).add(tabulationSGPAModel);
			}
		}

		// j is the running student serial number and admissionIdForCount the admission of the
		// previous row.
		Integer j = 0;
		Long admissionIdForCount = null;
		for (TabulationRegisterModel studentModel : finalList) {
			// For REGULAR registers the carry-forward flag is cleared on each row.
			if (studentType.equals(StudentResultStatusEnum.REGULAR)) {
				studentModel.setIsCarryforward(false);
			}

			// When grace marks are present they are taken out of the obtained marks and the
			// difference goes through MathUtil.getRoundModeByCriteria with 0 and HALF_UP, then is
			// parsed back to a double.
			if (studentModel.getObtainedGraceMarks() != null && studentModel.getObtainedMarks() != null) {
				studentModel.setObtainedMarks(Double.parseDouble(MathUtil.getRoundModeByCriteria(0,
						studentModel.getObtainedMarks() - studentModel.getObtainedGraceMarks(),
						RoundingModeEnum.HALF_UP)));
			}
			// Rows without grace marks get the same rounding call here; rows with grace marks go
			// through it a second time.
			if (studentModel.getObtainedMarks() != null) {
				studentModel.setObtainedMarks(Double.parseDouble(MathUtil.getRoundModeByCriteria(0,
						studentModel.getObtainedMarks(), RoundingModeEnum.HALF_UP)));
			}
			// Father and mother names come from the grouped relationship rows; a later row of the
			// same relationship replaces an earlier one. Gender is copied only for students that
			// have at least one relationship row.
			if (relationShip.containsKey(studentModel.getPersonId())) {
				List<StudentRelationshipModel> relationshipModel = relationShip.get(studentModel.getPersonId());
				for (StudentRelationshipModel studentRelationshipModel2 : relationshipModel) {
					if (studentRelationshipModel2.getStudentRelationship().equals(Relationship.FATHER)) {
						studentModel.setFatherName(studentRelationshipModel2.getRelatedPersonName());
					}
					if (studentRelationshipModel2.getStudentRelationship().equals(Relationship.MOTHER)) {
						studentModel.setMotherName(studentRelationshipModel2.getRelatedPersonName());
					}
					if (studentModel.getStudentGender() != null) {
						studentModel.setGender(studentModel.getStudentGender().toValue());
					}
				}
			}

			// Theory rows (level-one name "Theory" or "TH", any case) get "-[T]" appended to the
			// course code; level name "TS" becomes "Sessional" and any other level name gets the
			// practical label.
			if (studentModel.getLevelOneName() != null && (studentModel.getLevelOneName().equalsIgnoreCase("Theory")
					|| studentModel.getLevelOneName().equalsIgnoreCase("TH"))) {
				studentModel.setCourseCode(studentModel.getCourseCode() + "-[T]");
				if (studentModel.getLevelName().equalsIgnoreCase("TS")) {
					studentModel.setLevelName("Sessional");
				} else {
					studentModel.setLevelName("Prectical");
					// For the non-sessional levels, a FAIL pass/fail status turns a PASS detain
					// status into FAIL; other detain values are left alone.
					if (studentModel.getStatusPassFail() != null
							&& studentModel.getStatusPassFail().equalsIgnoreCase(ExamResultStatusEnum.FAIL.toValue())) {
						if (studentModel.getDetainStatus() != null && studentModel.getDetainStatus()
								.equalsIgnoreCase(ExamResultStatusEnum.PASS.toValue())) {
							studentModel.setDetainStatus(ExamResultStatusEnum.FAIL.toValue());
						}
					}
				}

			} else if (studentModel.getLevelOneName() != null && (studentModel.getLevelOneName()
					.equalsIgnoreCase("Practical") || studentModel.getLevelOneName().equalsIgnoreCase("PR"))) {
				// Practical rows (level-one name "Practical" or "PR") follow the same scheme with
				// "-[P]" and the sessional level name "PS".
				studentModel.setCourseCode(studentModel.getCourseCode() + "-[P]");
				if (studentModel.getLevelName().equalsIgnoreCase("PS")) {
					studentModel.setLevelName("Sessional");
				} else {
					studentModel.setLevelName("Prectical");
					if (studentModel.getStatusPassFail() != null
							&& studentModel.getStatusPassFail().equalsIgnoreCase(ExamResultStatusEnum.FAIL.toValue())) {
						if (studentModel.getDetainStatus() != null && studentModel.getDetainStatus()
								.equalsIgnoreCase(ExamResultStatusEnum.PASS.toValue())) {
							studentModel.setDetainStatus(ExamResultStatusEnum.FAIL.toValue());
						}
					}
				}

			}

			// Rows of admissions without SGPA records keep whatever SGPA list the DAO gave them.
			if (sgpaKeyReturn.containsKey(studentModel.getAdmissionId())) {
				studentModel.setTabulationSGPAModel(sgpaKeyReturn.get(studentModel.getAdmissionId()));
			}

			// The serial number grows only when the admission differs from the previous row, so it
			// counts students correctly only when one admission's rows are adjacent; admissions 5,
			// 5, 8, 8, 9 get 1, 1, 2, 2, 3.
			if (admissionIdForCount == null || !admissionIdForCount.equals(studentModel.getAdmissionId())) {
				admissionIdForCount = studentModel.getAdmissionId();
				j++;
			}
			studentModel.setSrNo(j);
			studentModel.setEvaluationGroupCode(evaluationGroupCode);
		}

		tabularRegister.setStudentModel(finalList);

		// The level-two summary is attached only when it has at least one row.
		List<TabulationRegisterModel> summaryModel = summaryDataLevelTwo(programId, batchId, periodId, admissionId);
		if (summaryModel != null && !summaryModel.isEmpty()) {
			tabularRegister.setSummaryModel(summaryModel);
		}

		tabularRegister.setEvaluationGroupCode(evaluationGroupCode);

		return tabularRegister;
	}

	/**
	 * Returns the level-two summary rows with blank course codes and names filled in, a serial
	 * number per course code and, on each row, the total maximum marks of its course; a null or
	 * empty DAO result gives an empty list.
	 */
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<TabulationRegisterModel> summaryDataLevelTwo(Long programId, Long batchId, Long periodId,
			Long admissionId) {
		List<TabulationRegisterModel> returnList = new ArrayList<>();
		List<TabulationRegisterModel> summaryModel = evaluationPlanLevelTwoRankDAO.generateTabulationRegister(programId,
				batchId, periodId, admissionId);
		if (summaryModel != null && !summaryModel.isEmpty()) {
			Integer count = 0;
			String courseCode = null;
			Double totalSum = 0d;
			Map<String, String> maxLevelMarks = new HashMap<>();
			for (TabulationRegisterModel tabulationRegisterModel : summaryModel) {
				// A blank course code is taken from the child course code or, failing that, the
				// evaluation plan name; the course name below follows the same rule.
				if (tabulationRegisterModel.getCourseCode() == null
						|| tabulationRegisterModel.getCourseCode().equalsIgnoreCase("")) {
					if (tabulationRegisterModel.getChildCourseCode() != null) {
						tabulationRegisterModel.setCourseCode(tabulationRegisterModel.getChildCourseCode());
					} else {
						tabulationRegisterModel.setCourseCode(tabulationRegisterModel.getEvaluationPlanName());
					}
				}
				if (tabulationRegisterModel.getCourseName() == null
						|| tabulationRegisterModel.getCourseName().equalsIgnoreCase("")) {
					if (tabulationRegisterModel.getChildCourseName() != null) {
						tabulationRegisterModel.setCourseName(tabulationRegisterModel.getChildCourseName());
					} else {
						tabulationRegisterModel.setCourseName(tabulationRegisterModel.getEvaluationPlanName());
					}
				}
				// A change of course code (ignoring case) starts a new serial number and a new
				// running total, so rows of one course are expected to be adjacent.
				if (courseCode == null || !tabulationRegisterModel.getCourseCode().equalsIgnoreCase(courseCode)) {
					courseCode = tabulationRegisterModel.getCourseCode();
					count++;
					totalSum = 0d;
				}
				// MARK rows add their level maximum to the course's running total; grade rows use
				// their own maximum as both the row total and the course value. Course A with MARK
				// rows of 20 and 30 ends with "50.0" in the map.
				if (tabulationRegisterModel.getMarksOrGrade().equalsIgnoreCase(EvalMarksGradesDesc.MARK.toValue())) {
					totalSum += Double.parseDouble(tabulationRegisterModel.getLevelMaxMarks());
					maxLevelMarks.put(tabulationRegisterModel.getCourseCode(), Double.toString(totalSum));
				} else {
					// getMarksOrGrade and getLevelMaxMarks are read without null checks, so each
					// summary row needs both, and MARK rows need a numeric maximum for
					// Double.parseDouble.
					tabulationRegisterModel.setLevelTotalMarks(tabulationRegisterModel.getLevelMaxMarks());
					maxLevelMarks.put(tabulationRegisterModel.getCourseCode(),
							tabulationRegisterModel.getLevelMaxMarks());
				}
				tabulationRegisterModel.setSrNo(count);

				returnList.add(tabulationRegisterModel);
			}
			// The second pass replaces each row's total with the final per-course value, so both
			// rows of course A above show "50.0" instead of the running "20.0" on the first.
			for (TabulationRegisterModel tabulationRegisterModel : returnList) {
				if (maxLevelMarks.containsKey(tabulationRegisterModel.getCourseCode())) {
					tabulationRegisterModel.setLevelTotalMarks(maxLevelMarks.get(tabulationRegisterModel.getCourseCode()));
				}
			}
		}
		return returnList;
	}

	/**
	 * Builds the register for the export request's template code and returns its rendered bytes;
	 * an empty array comes back when the program or batch id is missing. The transaction is
	 * writable because a saved report inserts a row.
	 */
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = false)
	public byte[] generatePdfReport(ExportDocumentData exportDocumentData) {
		Map<String, Object> formDataParams = exportDocumentData.getReportParams();
		// Makes the title usable in a file name: "Sem 1/2: A+B" becomes "Sem_1-2:_A+B" after the
		// first two replacements and "Sem_1_2__A_B" after each of -+.^:, is turned into "_".
		exportDocumentData.setReportTitle(exportDocumentData.getReportTitle().replace(" ", "_").replace("/", "-")
				.replaceAll("[-+.^:,]", "_"));
		// All parameters are read before any branch runs, because getGeneratePdfReportInByteArray
		// replaces the request's parameter map with an empty one.
		Integer programId = examinationUtil.getIntegerValueByFormDataParams(formDataParams, "PROGRAM_ID");
		Integer batchId = examinationUtil.getIntegerValueByFormDataParams(formDataParams, "BATCH_ID");
		Integer periodId = examinationUtil.getIntegerValueByFormDataParams(formDataParams, "PERIOD_ID");
		Integer admissionId = examinationUtil.getIntegerValueByFormDataParams(formDataParams, "ADMISSION_ID");
		String studentType = examinationUtil.getStringValueByFormDataParams(formDataParams, "STUDENT_TYPE");
		Boolean whetherSaveReport = examinationUtil.getBooleanValueByFormDataParams(formDataParams,
				"WHETHER_SAVE_REPORT");
		Long evaluationGroupId = examinationUtil.getLongValueByFormDataParams(formDataParams, "EVALUATION_GROUP_ID");
		Long courseId = examinationUtil.getLongValueByFormDataParams(formDataParams, "COURSE_ID");
		// result, the print name and admissionIds keep these defaults when no branch runs.
		byte[] result = new byte[0];
		String evaluationGroupCodePrintName = null;
		List<Long> admissionIds = new ArrayList<>(0);
		
		if (programId != null && batchId != null) {
			// The evaluation group's print name labels the register; an unknown group leaves it
			// null.
			EvaluationGroup evaluationGroup = evaluationGroupService.findById(evaluationGroupId);
			if (evaluationGroup != null) {
				evaluationGroupCodePrintName = evaluationGroup.getEvaluationGroupCodePrintName();
			}
			// These template codes are delegated to the TabulationRegisterService that the
			// injector returns for the code; the returned model also lists the admissions it
			// covers.
			if ("RGI_TABULATION_REGISTER_SAIKHEDA".equals(exportDocumentData.getCode())
					|| "RGI_TABULATION_REGISTER".equals(exportDocumentData.getCode())
					|| "RGI_TABULATION_REGISTER_NAGPUR".equals(exportDocumentData.getCode())
					|| "RGI_TABULATION_REPORT_NAGPUR_AUTONOMOUS".equals(exportDocumentData.getCode())
					|| "RGI_TABULATION_REPORT_NAGPUR_AUTONOMOUS_NEW".equals(exportDocumentData.getCode())
					|| "DIT_DPHARM_TR".equals(exportDocumentData.getCode())
					|| "DIT_BPHARM_TR".equals(exportDocumentData.getCode())
					|| "DIT_GRADE_TR".equals(exportDocumentData.getCode())
					|| "INDUS_REGULAR_TR".equals(exportDocumentData.getCode())
					|| "INDUS_REPEAT_TR".equals(exportDocumentData.getCode())) {
				TabulationRegisterService service = tabulationRegisterInjector.getTabulationRegisterService(exportDocumentData.getCode());
				MarksheetForOtherAndAcademicBothListModel completeReturn = service.getTabulationRegisterModel(programId.longValue(),
						batchId.longValue(),
						periodId != null ? periodId.longValue() : null,
						admissionId != null ? admissionId.longValue() : null,
						evaluationGroupCodePrintName,
						evaluationGroupId);
				// Admission ids are collected from each branch that can save a report.
				admissionIds.addAll(completeReturn.getAdmissionIds());
				result = getGeneratePdfReportInByteArray(completeReturn, null, exportDocumentData);
			}
			else if("SUB_TABULATION_REGISTER".equals(exportDocumentData.getCode())) {
				// The sub-type register is built in this class and limited to the evaluation
				// group's admissions, or to the single admission when no group is given.
				MarksheetForOtherAndAcademicBothListModel completeReturn = generateTabulationRegisterForSUB(programId.longValue(),
						batchId.longValue(), periodId != null ? periodId.longValue() : null,
						admissionId != null ? admissionId.longValue() : null, evaluationGroupCodePrintName,exportDocumentData.getCode(),evaluationGroupId);
				admissionIds.addAll(completeReturn.getAdmissionIds());
				result = getGeneratePdfReportInByteArray(completeReturn,null, exportDocumentData);
			}else if ("SAMHS_CONSOLIDATED_REPORT_PARENT_COURSE".equals(exportDocumentData.getCode())) {
				// The parent-course consolidated code renders its model as XLSX through
				// generateXcelXLSXReport, while the matching "_PDF" code renders the same model
				// through the PDF helper; the component-course codes pair up the same way.
				ArrayList<MarksheetForOtherAndAcademicBothListModel> completeReturnList = new ArrayList<>();
				MarksheetForOtherAndAcademicBothListModel completeReturn = generateTabulationRegisterForSAMHS(
						periodId != null ? periodId.longValue() : null, batchId.longValue(), courseId != null ? courseId.longValue() : null);
				admissionIds.addAll(completeReturn.getAdmissionIds());
				completeReturnList.add(completeReturn);
				result = reportTemplateServiceImpl.generateXcelXLSXReport(exportDocumentData, completeReturnList, null);
			}else if ("SAMHS_CONSOLIDATED_REPORT_PARENT_COURSE_PDF".equals(exportDocumentData.getCode())) {
				ArrayList<MarksheetForOtherAndAcademicBothListModel> completeReturnList = new ArrayList<>();
				MarksheetForOtherAndAcademicBothListModel completeReturn = generateTabulationRegisterForSAMHS(
						periodId != null ? periodId.longValue() : null, batchId.longValue(), courseId != null ? courseId.longValue() : null);
				admissionIds.addAll(completeReturn.getAdmissionIds());
				completeReturnList.add(completeReturn);
				result = getGeneratePdfReportInByteArray(completeReturn,null, exportDocumentData);
			}else if ("SAMHS_CONSOLIDATED_REPORT_COMPONENT_COURSE".equals(exportDocumentData.getCode())) {
				ArrayList<MarksheetForOtherAndAcademicBothListModel> completeReturnList = new ArrayList<>();
				MarksheetForOtherAndAcademicBothListModel completeReturn = generateComponentTabulationRegisterForSAMHS(
						periodId != null ? periodId.longValue() : null, batchId.longValue(), courseId != null ? courseId.longValue() : null);
				admissionIds.addAll(completeReturn.getAdmissionIds());
				completeReturnList.add(completeReturn);
				result = reportTemplateServiceImpl.generateXcelXLSXReport(exportDocumentData, completeReturnList, null);
			}else if ("SAMHS_CONSOLIDATED_REPORT_COMPONENT_COURSE_PDF".equals(exportDocumentData.getCode())) {
				ArrayList<MarksheetForOtherAndAcademicBothListModel> completeReturnList = new ArrayList<>();
				MarksheetForOtherAndAcademicBothListModel completeReturn = generateComponentTabulationRegisterForSAMHS(
						periodId != null ? periodId.longValue() : null, batchId.longValue(), courseId != null ? courseId.longValue() : null);
				admissionIds.addAll(completeReturn.getAdmissionIds());
				completeReturnList.add(completeReturn);
				result = getGeneratePdfReportInByteArray(completeReturn,null, exportDocumentData);
			}else {
				// Any other code builds the basic register; StudentResultStatusEnum.valueOf throws
				// IllegalArgumentException for a name that is not a constant and
				// NullPointerException for a null STUDENT_TYPE.
				BasicTabulationRegisterModel tabulationRegisterModel = generateTabulationRegister(programId.longValue(),
						batchId.longValue(), periodId != null ? periodId.longValue() : null,
						admissionId != null ? admissionId.longValue() : null, evaluationGroupCodePrintName,
						StudentResultStatusEnum.valueOf(studentType));
				result = getGeneratePdfReportInByteArray(null,tabulationRegisterModel, exportDocumentData);
				// The basic register is never saved, whatever the request asked.
				whetherSaveReport = false;
			}

			// Only a TRUE WHETHER_SAVE_REPORT value writes and records the file; null or false
			// skips it.
			if (Boolean.TRUE.equals(whetherSaveReport)) {
				saveGeneratedReport(evaluationGroupId, admissionIds, periodId, exportDocumentData.getCode(), result);
			}
		}

		return result;
	}

	/**
	 * Builds the sub-type register: one column per course and sub-type, one entry per student
	 * holding that student's row for each column, grace totals, CGPA range counts, a grade legend
	 * and per-course pass counts. An empty model is returned when the period has no SGPA records
	 * for the selected admissions.
	 */
	private MarksheetForOtherAndAcademicBothListModel generateTabulationRegisterForSUB(long programId, long batchId,
			Long periodId, Long admissionId, String evaluationGroupCode,String templateCode,Long evaluationGroupId) {
		// totalGraceMarks sums grace per admission over distinct course variants;
		// updatedGraceMarks records which "admissionId-courseVariantId" pairs were already
		// counted.
		List<TabulationSGPAModel> previousPeriodRecords = null;
		HashMap<Long, Double> totalGraceMarks = new HashMap<>(0);
		HashMap<String, Double> updatedGraceMarks = new HashMap<>(0);
		Map<Long, TabulationSGPAModel> previousPeriodRecordMap = new HashMap<>();
		// DAO rows are limited to the evaluation group's admissions, or to the single admission
		// when no group is given.
		List<Long> evaluationGroupAdmissionList = getAdmissionListByEvaluationGroup(programId, batchId, evaluationGroupId, admissionId);
		List<MarksheetStudentLevelThreeModel> studentModels = evaluationPlanRankDAO
				.generateTabulationRegisterForSUB(programId, batchId, periodId, evaluationGroupAdmissionList);
		Set<Long> admissionIds = new HashSet<>();
		Set<Long> courseIdSet = new HashSet<>();
		studentModels.stream().forEach(m -> {
			courseIdSet.add(m.getCourseId());
			admissionIds.add(m.getAdmissionId());
		});

		// Current-period SGPA records decide whether the register is built at all.
		List<TabulationSGPAModel> currentPeriodRecords = evaluationPeriodRankDAO.findAllSGPAData(periodId, batchId,  admissionId, null, new ArrayList<Long>(admissionIds));
		if (!currentPeriodRecords.isEmpty()) {
			// Previous-period records are those one program period sequence below the first
			// current record, so sequence 3 reads sequence 2; all current records are taken to
			// share one sequence.
			previousPeriodRecords = evaluationPeriodRankDAO.findAllSGPAData(null, batchId, admissionId,
					currentPeriodRecords.get(0).getProgramPeriodSeq() - 1, new ArrayList<Long>(admissionIds));
			previousPeriodRecords.stream().forEach(previousPeriodRecord -> {
				TabulationSGPAModel model = previousPeriodRecordMap.put(previousPeriodRecord.getAdmissionId(),
						previousPeriodRecord);
			});

			MarksheetForOtherAndAcademicBothListModel completeReturn = new MarksheetForOtherAndAcademicBothListModel();
			Map<Long, TabulationSGPAModel> currentPeriodRecordMap = new HashMap<>();
			Map<Long, Double> studentMaxMarksMap = new HashMap<>();
			Map<Long, Double> studentMinMarksMap = new HashMap<>();
			Map<String, Double> studentCourseSubTypeObtainedMarksMap = new HashMap<>();
			Set<String> studentCourseSet = new HashSet<>();
			List<GradeMasterModel> gradeMasterModels = new ArrayList<>();
			Map<String, List<MarksheetStudentLevelThreeModel>> courseGradeTypeMap = new HashMap<>();
			// Columns keep the first-seen order of course and sub-type because this map is a
			// LinkedHashMap.
			Map<String, MarksheetStudentLevelThreeModel> courseAndLevelMap = new LinkedHashMap<>();
			Map<String,String> relationShipMap = new HashMap<>();
			Map<Long,List<MarksheetStudentLevelThreeModel>> studentModelMap = new HashMap<>();
			Map<Long,String> moderationStatusMap = new HashMap<>();
			List<MarksheetStudentLevelThreeModel> studentModelList = new ArrayList<>();
			StringBuilder versionString = new StringBuilder();
			Map<Long,String> courseCustomFieldMap = new HashMap<>();
			Map<String,Set<Long>> coursePassCountMap = new HashMap<>();
			// Keeps the last row seen for each "admissionId-courseVariantId"; these rows feed the
			// per-course list built by sortAdmissionCourseList.
			Map<String,MarksheetStudentLevelThreeModel> admCourseMap = new HashMap<>();
			Set<Long> courseSet = new HashSet<>();
			Set<String> gradeList = new HashSet<>();
			
			currentPeriodRecords.stream().forEach(currentPeriodRecord -> {
				TabulationSGPAModel model = currentPeriodRecordMap.put(currentPeriodRecord.getAdmissionId(),
						currentPeriodRecord);
			});
			// Fills the CGPA range table from the current records before any row is processed.
			getCGPAStudentCount(completeReturn, currentPeriodRecords);
			completeReturn.setAdmissionIds(admissionIds);
			List<Course> coursesOtherInformationList = courseDAO.findByIds(courseIdSet);
			// Maps each course id to its non-blank cf1 custom field; with several custom-data
			// entries the last non-blank one seen wins.
			for (Course course : coursesOtherInformationList) {
				Set<CourseCustomData> courseCustomDatas = course.getCourseCustomDatas();
				for (CourseCustomData courseCustomData : courseCustomDatas) {
					String firstCourseCustomField = courseCustomData.getCf1();
					if (StringUtils.isNotBlank(firstCourseCustomField)) {
						courseCustomFieldMap.put(course.getId(), firstCourseCustomField);
					}
				}
				
			}
			Long periodIdFromModel = periodId;
			Set<Long> periodIds = new HashSet<>();
			periodIds.add(periodId);
			// The result is keyed both by admission id and by "admissionId-courseVariantId", as
			// setCourseStatusSaiKheda and prepareStudentWiseModelWithCourseSUB look it up.
			Map<String, Boolean> studentMappedInATKTMap = examinationResultService
					.whetherEquivalentEventInCourse(currentPeriodRecordMap.keySet(), null, periodIds);
			// Grace marks for the period, keyed by "admissionId-courseVariantId".
			Map<String, Double> graceMarksMap = examinationUtil.getMarksModeration(null, periodId);
			
			// These three helpers fill the maps handed to them; the row pass below relies on them
			// being filled first.
			getRelationShipMapSUB(batchId, admissionId, relationShipMap);
			getMethodMinMaxMarksSum(batchId, periodIdFromModel, studentMaxMarksMap, studentMinMarksMap);
			Map<Long, String> studentAcademicTopicModelMap = getStudentAcademicTopicByPeriod(periodIdFromModel);
			
			// Row pass: groups rows by admission, sums sub-type marks per "admissionId-courseId",
			// copies header fields, fills relationships and current-period figures, counts course
			// passes, creates columns and totals grace marks.
			studentModels.stream().forEach(model -> {
				if (!studentModelMap.containsKey(model.getAdmissionId())) {
					List<MarksheetStudentLevelThreeModel> courseModels = new ArrayList<>();
					courseModels.add(model);
					studentModelMap.put(model.getAdmissionId(), courseModels);
				} else {
					studentModelMap.get(model.getAdmissionId()).add(model);
				}
				// A null sub-type mark counts as 0 here and in every later sum.
				if(model.getSubTypeMarksObtained() == null) {
					model.setSubTypeMarksObtained(0D);
				}
				// Sub-type marks are summed per admission and course, so a course with sub-types
				// of 12 and 18 gives 30 for that student.
				if(!studentCourseSubTypeObtainedMarksMap.containsKey(model.getAdmissionId()+"-"+model.getCourseId())) {
					studentCourseSubTypeObtainedMarksMap.put(model.getAdmissionId()+"-"+model.getCourseId(),model.getSubTypeMarksObtained());
				}else {
					Double marksObtained = studentCourseSubTypeObtainedMarksMap.get(model.getAdmissionId()+"-"+model.getCourseId());
					studentCourseSubTypeObtainedMarksMap.put(model.getAdmissionId()+"-"+model.getCourseId(),marksObtained+model.getSubTypeMarksObtained());
				}
				model.setCourseCustomField(courseCustomFieldMap.get(model.getCourseId()));
				admCourseMap.put(model.getAdmissionId() + "-" + model.getCourseVariantId(), model);
                // Header fields are overwritten by every row, so the model ends with the last
                // row's semester, program, category and intake year.
                completeReturn.setSemester(model.getPeriodName());
                completeReturn.setProgram(model.getProgram());
                completeReturn.setProgramCategory(model.getProgramGroupName());
                setRelationShip(relationShipMap, model);
                setCurrentPeriodRecords(currentPeriodRecordMap, model, null);
                
                getCourseStudentCountMap(coursePassCountMap, model);
        		// Method minimum and maximum sums are looked up by the row's evaluation plan id.
        		model.setSubTypeMaxMarksTotal(studentMaxMarksMap.get(model.getEvalutionPlanId()));
        		model.setSubTypeMinMarksTotal(studentMinMarksMap.get(model.getEvalutionPlanId()));
        		completeReturn.setInTakeYear(model.getInTakeYear());
        		putCourseMarksheetModelSUB(studentMaxMarksMap, courseAndLevelMap, model, courseSet, completeReturn, versionString,
        				courseGradeTypeMap);
        		// Each course variant's grace counts once per admission: grace 3 on "5-9" starts
        		// admission 5 at 3, a second row of "5-9" is skipped because the pair is already
        		// recorded, and grace 2 on "5-11" raises it to 5.
        		Double courseGraceMarks = graceMarksMap.get(model.getAdmissionId() + "-" + model.getCourseVariantId());
        		if (courseGraceMarks != null) {
        			model.setCourseGraceMarks(graceMarksMap.get(model.getAdmissionId() + "-" + model.getCourseVariantId()));
        			model.setPeriodStatus("Successful by Grace");
        			model.setModerationStatus("Successful by Grace");
        			moderationStatusMap.put(model.getAdmissionId(), "Successful by Grace");
        			if (totalGraceMarks.containsKey(model.getAdmissionId())
        					&& !updatedGraceMarks.containsKey(model.getAdmissionId() + "-" + model.getCourseVariantId())) {
        				totalGraceMarks.put(model.getAdmissionId(), totalGraceMarks.get(model.getAdmissionId()) + courseGraceMarks);
        				updatedGraceMarks.put(model.getAdmissionId() + "-" + model.getCourseVariantId(), courseGraceMarks);
        			} else {
        				if (!totalGraceMarks.containsKey(model.getAdmissionId())) {
        					totalGraceMarks.put(model.getAdmissionId(), courseGraceMarks);
        				}
        				updatedGraceMarks.put(model.getAdmissionId() + "-" + model.getCourseVariantId(), courseGraceMarks);
        			}
        		}
        		// Runs after the grace step because it reads the period status that the grace step
        		// may just have replaced with "Successful by Grace".
        		setCourseStatusSaiKheda(model, studentMappedInATKTMap);
        		completeReturn.setEnrollmentNo(model.getFacultyName());
			});
			// Snapshot of the columns in first-seen order, shared by every student entry.
			List<MarksheetStudentLevelThreeModel> courseMarksheetModels = new ArrayList<>(courseAndLevelMap.values());
			// Hall-ticket numbers are fetched only for admissions that have rows.
			Map<Long, String> hallTicketMap = getHallTicketNoByAdmIds(new ArrayList<Long>(studentModelMap.keySet()),periodIdFromModel,evaluationGroupId);
			
			// Must run after the row pass, since it needs each admission's complete row list, the
			// pass counts and the grace totals.
			prepareStudentWiseModelWithCourseSUB(studentModelMap, studentModelList,hallTicketMap,studentCourseSet,courseMarksheetModels,studentAcademicTopicModelMap,coursePassCountMap, studentMappedInATKTMap,graceMarksMap,currentPeriodRecordMap,previousPeriodRecordMap,totalGraceMarks);

			// Second row pass: spreads the grace status to all of the admission's rows and sets
			// the course and period mark totals.
			studentModels.stream().forEach(studentModel -> {
				
				if (moderationStatusMap.containsKey(studentModel.getAdmissionId())) {
					studentModel.setModerationStatus("Successful by Grace");
				}
				studentModel.setSubTypeMarksObtainedTotal(studentCourseSubTypeObtainedMarksMap.get(studentModel.getAdmissionId()+"-"+studentModel.getCourseId()));				
				List<MarksheetStudentLevelThreeModel> list = studentModelMap.get(studentModel.getAdmissionId());
				// Period marks are the admission's non-null sub-type marks plus its grace total;
				// marks 40, 35 and 0 with grace 5 give 80.
				studentModel.setPeriodMarksObtained(list.stream().
						filter(model -> model.getSubTypeMarksObtained() != null).
						mapToDouble(MarksheetStudentLevelThreeModel::getSubTypeMarksObtained).sum());
				// Every grade seen on a row goes into gradeList, so the legend can pick out the
				// promotional grades that no row reached.
				gradeList.add(studentModel.getGrade());
				studentModel.setPeriodMarksObtained(studentModel.getPeriodMarksObtained() + (totalGraceMarks != null
		                && totalGraceMarks.get(studentModel.getAdmissionId()) != null ? totalGraceMarks.get(studentModel.getAdmissionId()) : 0d));
			});

			completeReturn.setMarksheetStudentNonPromotionalCourseModels(courseMarksheetModels);
			List<MarksheetStudentLevelThreeModel> promotionalCourseList = new ArrayList<>(courseMarksheetModels);
			// Fills the grade legend for the grade types seen and returns promotional grade names
			// absent from gradeList, each with its grade point.
			Map<String, Double> notObtainedGrades = createGradeMasterListSaiKheda(gradeMasterModels, courseGradeTypeMap,gradeList);
			List<MarksheetStudentLevelThreeModel> notObtaindeGradeModels = new ArrayList<>(0);
			Set<Long> courseIds = new HashSet<>(0);
			// Each promotional course, once per course id, gets one extra row per unobtained grade
			// carrying its paper code and the grade point.
			promotionalCourseList.stream().forEach(model -> {
				if(!courseIds.contains(model.getCourseId()) && Boolean.TRUE.equals(model.getWhetherConsiderInPromotion())) {
					notObtainedGrades.keySet().forEach(grade -> {
						MarksheetStudentLevelThreeModel levelThreeModel = new MarksheetStudentLevelThreeModel();
						levelThreeModel.setPaperCode(model.getPaperCode());
						levelThreeModel.setGrade(grade);
						levelThreeModel.setWhetherConsiderInPromotion(true);
						levelThreeModel.setGradePointObtained(notObtainedGrades.get(grade));
						notObtaindeGradeModels.add(levelThreeModel);
					});
				}
				courseIds.add(model.getCourseId());
			});
			// Only promotional columns go into this list.
			completeReturn.setOtherEvalPlanOneModels(promotionalCourseList.stream().filter(m -> m.getWhetherConsiderInPromotion()).collect(Collectors.toList()));
			// Students mapped to an equivalent event come first; List.sort is stable, so each
			// group keeps its insertion order, which is the HashMap key order of studentModelMap.
			studentModelList.sort(Comparator.comparing(MarksheetStudentLevelThreeModel::getWhetherResitInCourse).reversed());
			completeReturn.setMarksheetStudentLevelThreeModels(studentModelList);
			sortAdmissionCourseList(completeReturn, admCourseMap, gradeList, notObtaindeGradeModels);
			
			completeReturn.setExamination(evaluationGroupCode);
			completeReturn.setGradeMasterModels(gradeMasterModels);
			// The type counter is the number of distinct courses, not of columns.
			completeReturn.setTypeCounter(courseSet.size());
			return completeReturn;
		}
			
		return new MarksheetForOtherAndAcademicBothListModel();
	}

	/**
	 * Wraps one model, the full register model when given and otherwise the basic register, in a
	 * single SubReport and renders it with the template resources under
	 * ContextListener.RESOURCE_PATH. The request's parameters are replaced by a new empty map, so
	 * callers must read them beforehand.
	 */
	private byte[] getGeneratePdfReportInByteArray(MarksheetForOtherAndAcademicBothListModel completeReturn,
			BasicTabulationRegisterModel tabulationRegisterModel, ExportDocumentData exportDocumentData) {
		Map<String, Object> reportParams = new HashMap<>();
		exportDocumentData.setReportParams(reportParams);
		List<SubReport> listForCommonReport = new ArrayList<SubReport>();
		SubReport subReport = new SubReport();
		List<Object> temp = new ArrayList<Object>();
		if (completeReturn == null) {
			temp.add(tabulationRegisterModel);
		}else {
			temp.add(completeReturn);
		}
		subReport.setReportList(temp);
		listForCommonReport.add(subReport);
		return reportTemplateService.generatePdfReport(exportDocumentData, ContextListener.RESOURCE_PATH, null,
				listForCommonReport);
	}

	/**
	 * Writes the PDF under pdfLocation and inserts an EvaluationPeriodReport holding the relative
	 * file name, group, period, template code, date and current user. It is called from
	 * generatePdfReport inside this object, so it runs in that method's writable transaction.
	 */
	@Transactional(propagation = Propagation.REQUIRED, readOnly = false)
	private void saveGeneratedReport(Long evaluationGroupId, List<Long> admissionIds, Integer periodId,
			String code, byte[] result) {
		DateTimeFormatter formatter = DateTimeFormatter.ofPattern("yyyy_MM_dd_HH_mm_ss");
        String timestamp = LocalDateTime.now().format(formatter);
        
		// The file name joins code, group id, period id and a timestamp in yyyy_MM_dd_HH_mm_ss
		// form, as "CODE_7_3_<timestamp>.pdf"; a null id is written as "null", and two saves of
		// one code, group and period within the same second produce one name.
		String saveFilePath = code + "_" + evaluationGroupId + "_" + periodId + "_" +  timestamp + TABULATION_EXT_PDF;

		String genFilePath = pdfLocation + File.separator + saveFilePath;
		writeFileForsaveReport(genFilePath, result);
		
		// The security-context user is mapped to a User entity for lastUpdatedBy.
		WSUser loggedInUser = academiaHelper.getUserFromTheSecurityContext();
		User loggedUser = MappingUtil.map(mapper, loggedInUser, User.class);
		
		// Group and period are given as new instances carrying only their ids, which is all the
		// report row needs to refer to them.
		EvaluationGroup evaluationGroup = new EvaluationGroup();
		evaluationGroup.setId(evaluationGroupId);

		ProgramBatchPeriodConfiguration period = new ProgramBatchPeriodConfiguration();
		period.setId(periodId != null ? periodId.longValue() : null );
		
		EvaluationPeriodReport model = new EvaluationPeriodReport();
		model.setEvaluationGroup(evaluationGroup);
		model.setPeriod(period);
		model.setReportType(code);
		model.setGeneratedDate(Date.valueOf(LocalDate.now()));
		model.setFilePath(saveFilePath);
		model.setLastUpdate(new java.util.Date());
		model.setLastUpdatedBy(loggedUser);

		evaluationPeriodReportDAO.create(model);
	}

	/**
	 * Thin delegate to FileHandler.write with the full path.
	 */
	private void writeFileForsaveReport(String path, byte[] result) {
		fileHandler.write(path, result);
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public MarksheetForOtherAndAcademicBothListModel generateTabulationRegisterForRGIAmravati(Long programId,
			Long batchId, Long periodId, Long admissionId, String evaluationGroupCode,Long evaluationGroupId) {
		return null;
	}

	/**
	 * Rows with a course custom field sort before rows without; two rows with fields compare on
	 * "field paperCode" trimmed, so "A 101" precedes "B 050"; rows without a field compare equal
	 * and, since List.sort is stable, keep their order.
	 */
	private void sortListByCustomField(List<MarksheetStudentLevelThreeModel> studentModels) {
		studentModels.sort((object1, object2) -> {
			String obj1 = object1.getCourseCustomField() + " " + object1.getPaperCode();
			String obj2 = object2.getCourseCustomField() + " " + object2.getPaperCode();
			if (object1.getCourseCustomField() != null && object2.getCourseCustomField() == null)
				return -1;
			if (object1.getCourseCustomField() == null && object2.getCourseCustomField() != null)
				return 1;
			if (object1.getCourseCustomField() != null && object2.getCourseCustomField() != null)
				return obj1.trim().compareTo(obj2.trim());
			return 0;
		});
	}

	/**
	 * Returns a stateful filter that passes the first element for each key and rejects later ones;
	 * each call makes a fresh map, so one predicate serves one stream pass. ConcurrentHashMap
	 * rejects null keys, so a null key throws NullPointerException.
	 */
	private static <T> Predicate<T> distinctByKey(Function<? super T, Object> keyExtractor) {
		Map<Object, Boolean> map = new ConcurrentHashMap<>();
		return t -> map.putIfAbsent(keyExtractor.apply(t), Boolean.TRUE) == null;
	}

	/**
	 * Fills both maps from one query keyed by getId(): the code text becomes the maximum and the
	 * value text the minimum, each parsed with Double.valueOf, which throws for non-numeric text;
	 * a repeated id replaces the earlier entry.
	 */
	private void getMethodMinMaxMarksSum(Long batchId, Long periodId, Map<Long, Double> studentMaxMarksMap,
			Map<Long, Double> studentMinMarksMap) {
		List<NameValueModel> nameValueModels = courseVariantMethodMappingDAO.findSumOfAllMethodMinMax(periodId, batchId);
		nameValueModels.stream().forEach(nameValueModel -> {
			studentMaxMarksMap.put(nameValueModel.getId(), Double.valueOf(nameValueModel.getCode()));
			studentMinMarksMap.put(nameValueModel.getId(), Double.valueOf(nameValueModel.getValue()));
		});
	}

	/**
	 * Handles one student's rows: numbers each distinct course, lists the numbers of courses
	 * marked XMF, sums non-promotional credits, applies grace status, indexes rows by
	 * "courseId-subTypeId" and passes them to the column-filling step, whose list it returns.
	 */
	private List<MarksheetStudentLevelThreeModel> setExemptionString(Set<String> admCourseSet,
			List<MarksheetStudentLevelThreeModel> list, MarksheetStudentLevelThreeModel marksheetStudentLevelThreeModel,
			List<MarksheetStudentLevelThreeModel> courseMarksheetModels, Map<Long, String> studentAcademicTopicModelMap,
			Map<String, Set<Long>> coursePassCountMap, Map<String, Double> graceMarksMap, Long admissionId, Map<Long, TabulationSGPAModel> currentPeriodRecordMap, Map<Long, TabulationSGPAModel> previousPeriodRecordMap, HashMap<Long, Double> totalGraceMarks) {
		StringBuilder builder = new StringBuilder();
		HashMap<Long, String> moderationMap = new HashMap<>();
		HashMap<String, Double> updatedGraceMarks = new HashMap<>();
		Map<String, MarksheetStudentLevelThreeModel> modelMap = new LinkedHashMap<>();
		// Numbering continues from the main model's sub-type counter; admCourseSet holds
		// "admissionId-courseId" pairs already seen, so a course with several sub-types gets one
		// number. Courses numbered 1, 2 and 3 with the last two marked XMF give "2, 3".
		list.forEach(model -> {
			Integer count = marksheetStudentLevelThreeModel.getSubTypeCounter() != null
					? marksheetStudentLevelThreeModel.getSubTypeCounter() : 0;
			if (!admCourseSet.contains(model.getAdmissionId() + "-" + model.getCourseId())) {
				count++;
				marksheetStudentLevelThreeModel.setSubTypeCounter(count);
				if ("XMF".equals(model.getCourseExamStatus())) {
					if (builder.length() == 0) {
						builder.append(marksheetStudentLevelThreeModel.getSubTypeCounter());
					} else {
						builder.append(", " + marksheetStudentLevelThreeModel.getSubTypeCounter());
					}
				}
			}
			admCourseSet.add(model.getAdmissionId() + "-" + model.getCourseId());
			// Rows of non-promotional courses add their offered credits to the main model's audit
			// credit.
			if (Boolean.FALSE.equals(model.getWhetherConsiderInPromotion())) {
				marksheetStudentLevelThreeModel
						.setAuditCourseCredit(marksheetStudentLevelThreeModel.getAuditCourseCredit() != null
								? model.getCreditsOffered() + marksheetStudentLevelThreeModel.getAuditCourseCredit()
								: model.getCreditsOffered());
			}
			
			// A grace entry for the row's course variant marks both the row and the main model as
			// "Successful by Grace" in period and moderation status.
			Double courseGraceMarks = graceMarksMap.get(model.getAdmissionId() + "-" + model.getCourseVariantId());
			if (courseGraceMarks != null) {
				marksheetStudentLevelThreeModel.setPeriodStatus("Successful by Grace");
				marksheetStudentLevelThreeModel.setModerationStatus("Successful by Grace");
				model.setModerationStatus("Successful by Grace");
				model.setPeriodStatus("Successful by Grace");
				if (!updatedGraceMarks.containsKey(model.getAdmissionId() + "-" + model.getCourseVariantId())) {
					updatedGraceMarks.put(model.getAdmissionId() + "-" + model.getCourseVariantId(), courseGraceMarks);
					model.setSubTypeMarksObtained(model.getSubTypeMarksObtained());
				}
			} else if (moderationMap != null && !moderationMap.isEmpty()
					&& moderationMap.get(model.getAdmissionId()) != null) {
				marksheetStudentLevelThreeModel.setPeriodStatus("Successful by Grace");
				model.setPeriodStatus("Successful by Grace");
			}
			// A later row with the same course and sub-type replaces an earlier one in the index.
			modelMap.put(model.getCourseId() + "-" + model.getSubTypeId(), model);
		});
		// The academic-topic remark is looked up by the student's admission id.
		marksheetStudentLevelThreeModel.setGenericRemark(studentAcademicTopicModelMap.get(marksheetStudentLevelThreeModel.getAdmissionId()));
		// The list of XMF course numbers is stored as the level name, or null when no course had
		// that status.
		if (builder.length() == 0) {
			marksheetStudentLevelThreeModel.setLevelName(null);
		} else {
			marksheetStudentLevelThreeModel.setLevelName(builder.toString());
		}
		// courseDiffCounter ends at 1 when the student has no row for the last column and 0
		// otherwise.
		AtomicInteger courseDiffCounter = new AtomicInteger();
		IntStream.range(0, courseMarksheetModels.size()).forEach(model -> {
			MarksheetStudentLevelThreeModel levelThreeModel = modelMap
					.get(courseMarksheetModels.get(model).getCourseId() + "-"
							+ courseMarksheetModels.get(model).getSubTypeId());
			if (levelThreeModel == null) {
				if (courseMarksheetModels.size() - 1 == model) {
					courseDiffCounter.getAndIncrement();
				}
			}
		});
		return createNewListWithEmptyModelsSaikheda(courseMarksheetModels, modelMap, coursePassCountMap,
				currentPeriodRecordMap, previousPeriodRecordMap, admissionId, list, courseDiffCounter.intValue(),
				totalGraceMarks,marksheetStudentLevelThreeModel);
	}

	/**
	 * Returns one entry per column, in column order: the student's own row when present, otherwise
	 * a filler model holding the student's identity and period figures. Along the way each column
	 * model receives the course's student count and pass count.
	 */
	private List<MarksheetStudentLevelThreeModel> createNewListWithEmptyModelsSaikheda(
			List<MarksheetStudentLevelThreeModel> courseMarksheetModels,
			Map<String, MarksheetStudentLevelThreeModel> modelMap, Map<String, Set<Long>> coursePassCountMap,
			Map<Long, TabulationSGPAModel> currentPeriodRecordMap,
			Map<Long, TabulationSGPAModel> previousPeriodRecordMap, Long admissionId,
			List<MarksheetStudentLevelThreeModel> list, Integer courseCountDifference,
			HashMap<Long, Double> totalGraceMarks,MarksheetStudentLevelThreeModel marksheetStudentLevelThreeModelMain) {
		List<MarksheetStudentLevelThreeModel> levelThreeModels = new ArrayList<>();
		// Period marks are the student's non-null sub-type marks plus the admission's grace total,
		// as in the sub-type builder's second pass.
		Double periodMarksObtained = list.stream().filter(model -> model.getSubTypeMarksObtained() != null)
				.mapToDouble(MarksheetStudentLevelThreeModel::getSubTypeMarksObtained).sum();
		periodMarksObtained = periodMarksObtained + (totalGraceMarks != null
				&& totalGraceMarks.get(admissionId) != null ? totalGraceMarks.get(admissionId) : 0d);
		Double finalPeriodMarksObtained = periodMarksObtained;
		IntStream.range(0, courseMarksheetModels.size()).forEach(model -> {
			MarksheetStudentLevelThreeModel levelThreeModel = modelMap
					.get(courseMarksheetModels.get(model).getCourseId() + "-"
							+ courseMarksheetModels.get(model).getSubTypeId());
			// A present row takes the main model's period and moderation status and the period
			// total; its other period figures were set earlier by setCurrentPeriodRecords.
			if (levelThreeModel != null) {
				levelThreeModel.setPeriodStatus(marksheetStudentLevelThreeModelMain.getPeriodStatus());
				levelThreeModel.setModerationStatus(marksheetStudentLevelThreeModelMain.getModerationStatus());
				levelThreeModel.setPeriodMarksObtained(finalPeriodMarksObtained);
				levelThreeModels.add(levelThreeModel);
			} else {
				// A missing last column gets a fresh model with period records, and the student's
				// identity from the first entry already added or, when none was added, from the
				// student's first row.
				if (courseMarksheetModels.size() - 1 == model) {
					MarksheetStudentLevelThreeModel marksheetStudentLevelThreeModel = new MarksheetStudentLevelThreeModel();
					marksheetStudentLevelThreeModel.setPeriodStatus(marksheetStudentLevelThreeModelMain.getPeriodStatus());
					marksheetStudentLevelThreeModel.setModerationStatus(marksheetStudentLevelThreeModelMain.getModerationStatus());
					marksheetStudentLevelThreeModel.setPeriodMarksObtained(finalPeriodMarksObtained);
					getPeriodData(currentPeriodRecordMap, previousPeriodRecordMap, marksheetStudentLevelThreeModel,
							admissionId);
					if (levelThreeModels != null && !levelThreeModels.isEmpty() && levelThreeModels.size() >= 1) {
						marksheetStudentLevelThreeModel.setStudentCode(levelThreeModels.get(0).getStudentCode());
						marksheetStudentLevelThreeModel.setHallTicketNumber(levelThreeModels.get(0).getHallTicketNumber());
						marksheetStudentLevelThreeModel.setMinProgramCredits(levelThreeModels.get(0).getMinProgramCredits());
						marksheetStudentLevelThreeModel.setStudentName(levelThreeModels.get(0).getStudentName());
					} else if (list != null && list.get(0) != null) {
						marksheetStudentLevelThreeModel.setStudentCode(list.get(0).getStudentCode());
						marksheetStudentLevelThreeModel.setHallTicketNumber(list.get(0).getHallTicketNumber());
						marksheetStudentLevelThreeModel.setMinProgramCredits(list.get(0).getMinProgramCredits());
						marksheetStudentLevelThreeModel.setStudentName(list.get(0).getStudentName());
					}
					levelThreeModels.add(marksheetStudentLevelThreeModel);
				} else {
					// For other missing columns a copy of the shared column model is updated and
					// added, so the column model keeps no student's values.
					MarksheetStudentLevelThreeModel marksheetStudentLevelThreeModelObj = mapper.map(courseMarksheetModels.get(model), MarksheetStudentLevelThreeModel.class);
					marksheetStudentLevelThreeModelObj.setPeriodMarksObtained(finalPeriodMarksObtained);
					marksheetStudentLevelThreeModelObj.setModerationStatus(marksheetStudentLevelThreeModelMain.getModerationStatus());
					getPeriodData(currentPeriodRecordMap, previousPeriodRecordMap, marksheetStudentLevelThreeModelObj,
							admissionId);
					if (levelThreeModels != null && !levelThreeModels.isEmpty() && levelThreeModels.size() >= 1) {
						marksheetStudentLevelThreeModelObj.setStudentCode(levelThreeModels.get(0).getStudentCode());
						marksheetStudentLevelThreeModelObj.setHallTicketNumber(levelThreeModels.get(0).getHallTicketNumber());
						marksheetStudentLevelThreeModelObj.setStudentName(levelThreeModels.get(0).getStudentName());
					} else if (list != null && list.get(0) != null) {
						marksheetStudentLevelThreeModelObj.setStudentName(list.get(0).getStudentName());
						marksheetStudentLevelThreeModelObj.setStudentCode(list.get(0).getStudentCode());
						marksheetStudentLevelThreeModelObj.setHallTicketNumber(list.get(0).getHallTicketNumber());
					}
					levelThreeModels.add(marksheetStudentLevelThreeModelObj);
				}
			}
			// Each column model's periodRank becomes the number of distinct admissions in its
			// course and periodSectionRank the number that passed (0 when none), so 40 students
			// with 35 passes give 40 and 35. Every column came from a row counted by
			// getCourseStudentCountMap, so the course-id lookup finds a set.
			if(coursePassCountMap != null) {
				courseMarksheetModels.get(model).setPeriodRank(coursePassCountMap.get(courseMarksheetModels.get(model).getCourseId().toString()).size());
				if(coursePassCountMap.get(courseMarksheetModels.get(model).getCourseId()+"-"+ExamResultStatusEnum.PASS.toCodeName()) != null) {
					courseMarksheetModels.get(model).setPeriodSectionRank(coursePassCountMap.get(courseMarksheetModels.get(model).getCourseId()+"-"+ExamResultStatusEnum.PASS.toCodeName()).size());
				}else {
					courseMarksheetModels.get(model).setPeriodSectionRank(0);
				}
				
			}
		});
		levelThreeModels.remove(null);
		return levelThreeModels;
	}

	/**
	 * Copies the admission's current-period SGPA and CGPA figures and, when present, its
	 * previous-period accumulated figures onto the given model; missing maps or records leave the
	 * model unchanged.
	 */
	private void getPeriodData(Map<Long, TabulationSGPAModel> currentPeriodRecordMap,
			Map<Long, TabulationSGPAModel> previousPeriodRecordMap,
			MarksheetStudentLevelThreeModel courseMarksheetModels, Long admissionId) {
		if (currentPeriodRecordMap != null && !currentPeriodRecordMap.isEmpty()) {
			TabulationSGPAModel currentPeriodRecord = null;
			currentPeriodRecord = currentPeriodRecordMap.get(admissionId);
			if (currentPeriodRecord != null) {
				courseMarksheetModels.setAccumulatedCreditSum(currentPeriodRecord.getAccumulatedCreditSum());
				courseMarksheetModels.setAccumulatedPeriodObtainedCreditSum(currentPeriodRecord.getAccumulatedPeriodObtCreditSum());
				courseMarksheetModels.setAccumulatedPeriodObtainedGradePointSum(currentPeriodRecord.getAccumulatedCreditGradePointSum());
				courseMarksheetModels.setAccumulatedCGPA(currentPeriodRecord.getAccumulatedCGPA());
				courseMarksheetModels.setAccumulatedPeriodCreditGradePointSum(currentPeriodRecord.getAccumulatedCreditGradePointSum());
				courseMarksheetModels.setPeriodObtainedCreditSum(currentPeriodRecord.getObtainedCreditSumSGPA());
				courseMarksheetModels.setPeriodCreditSum(currentPeriodRecord.getCreditSum());
				courseMarksheetModels.setPeriodObtainedGradePointSum(currentPeriodRecord.getObtainedGradePointSum());
				courseMarksheetModels.setSgpa(currentPeriodRecord.getSgpa());
				courseMarksheetModels.setPeriodStatus(currentPeriodRecord.getStatus());
				courseMarksheetModels.setPeriodCourseCreditGradePointSum(currentPeriodRecord.getCreditGradePointSum());
				courseMarksheetModels.setAccumulatedPeriodCreditSum(currentPeriodRecord.getCreditSum());
			}
		}
		
		if (previousPeriodRecordMap != null && !previousPeriodRecordMap.isEmpty()) {
			TabulationSGPAModel previousPeriodRecord = null;
			previousPeriodRecord = previousPeriodRecordMap.get(admissionId);
			if (previousPeriodRecord != null) {
				courseMarksheetModels.setPreviousPeriodAccumulatedCGPA(previousPeriodRecord.getAccumulatedCGPA());
				courseMarksheetModels.setPreviousPeriodObtainedCreditSum(previousPeriodRecord.getAccumulatedPeriodObtCreditSum());
				courseMarksheetModels.setPreviousPeriodCreditSum(previousPeriodRecord.getAccumulatedCreditSum());
				courseMarksheetModels.setPreviousPeriodObtainedGradePointSum(previousPeriodRecord.getAccumulatedCreditGradePointSum());
				courseMarksheetModels.setPreviousAccumulatedPeriodObtainedGradePointSum(previousPeriodRecord.getAccumulatedCreditGradePointSum());
			}
		}
	}

	private void setCourseStatusSaiKheda(MarksheetStudentLevelThreeModel model, Map<String, Boolean> studentMappedInATKTMap) {

		// Outside a PASS period, a PASS method status is blanked and any other method status
		// becomes "#".
		if (!ExamResultStatusEnum.PASS.toCodeName().equalsIgnoreCase(model.getPeriodStatus())) {
			if (ExamResultStatusEnum.PASS.toCodeName().equalsIgnoreCase(model.getMethodStatus())) {
				model.setMethodStatus("");
			} else {
				model.setMethodStatus("#");
			}
		}
		// For students mapped to an equivalent event, a PASS course becomes "XMF" when that course
		// variant is itself mapped and "PXM" when it is not; any other course status becomes "#".
		if (studentMappedInATKTMap.containsKey(model.getAdmissionId().toString())) {
			if (studentMappedInATKTMap.containsKey(model.getAdmissionId() + "-" + model.getCourseVariantId())) {
				if (ExamResultStatusEnum.PASS.toCodeName().equalsIgnoreCase(model.getCourseExamStatus())) {
					model.setCourseExamStatus("XMF");
				} else {
					model.setCourseExamStatus("#");
				}
			} else {
				if (ExamResultStatusEnum.PASS.toCodeName().equalsIgnoreCase(model.getCourseExamStatus())) {
					model.setCourseExamStatus("PXM");
				} else {
					model.setCourseExamStatus("#");
				}
			}
		} else {
			// For other students the course status changes only when the period status is neither
			// PASS nor PASS_BY_GRACE's code value: PASS becomes "XMF" and anything else "#".
			if (!ExamResultStatusEnum.PASS.toCodeName().equalsIgnoreCase(model.getPeriodStatus())
					&& !ExamResultStatusEnum.PASS_BY_GRACE.getCodeValue().equalsIgnoreCase(model.getPeriodStatus())) {
				if (ExamResultStatusEnum.PASS.toCodeName().equalsIgnoreCase(model.getCourseExamStatus())) {
					model.setCourseExamStatus("XMF");
				} else {
					model.setCourseExamStatus("#");
				}
			}
		}
	}
	
	/**
	 * Creates the column model the first time a course and sub-type pair appears. The first
	 * sub-type seen for a course also adds its credits to the promotional or non-promotional
	 * total, its marks to the program totals, its name to the version text and the row to its
	 * grade-type group.
	 */
	private void putCourseMarksheetModelSUB(Map<Long, Double> studentMaxMarksMap,
			Map<String, MarksheetStudentLevelThreeModel> courseAndLevelMap, MarksheetStudentLevelThreeModel studentModel,
			Set<Long> courseSet, MarksheetForOtherAndAcademicBothListModel completeReturn, StringBuilder versionString,
			Map<String, List<MarksheetStudentLevelThreeModel>> courseGradeTypeMap) {
		MarksheetStudentLevelThreeModel courseMarksheetModel;
		if (!courseAndLevelMap.containsKey(studentModel.getCourseId() + "-" + studentModel.getSubTypeId())) {
			courseMarksheetModel = new MarksheetStudentLevelThreeModel();
			createCourseMarksheetModel(studentMaxMarksMap, studentModel, courseMarksheetModel,null);
			if (!courseSet.contains(studentModel.getCourseId())) {
				// Promotional credits go to periodOneMaxMarks and the others to periodTwoMaxMarks;
				// a null total starts from the row's credits.
				if (Boolean.TRUE.equals(studentModel.getWhetherConsiderInPromotion())) {
					completeReturn
							.setPeriodOneMaxMarks(completeReturn.getPeriodOneMaxMarks() != null
									? completeReturn.getPeriodOneMaxMarks() + studentModel.getCreditsOffered()
									: studentModel.getCreditsOffered());
				} else {
					completeReturn
							.setPeriodTwoMaxMarks(completeReturn.getPeriodTwoMaxMarks() != null
									? completeReturn.getPeriodTwoMaxMarks() + studentModel.getCreditsOffered()
									: studentModel.getCreditsOffered());
				}
				setProgramMarksObtainedFrom(studentModel, completeReturn);
				// Called before courseSet.add, so its serial number, size plus one, is the number
				// this course is about to receive.
				setVersionString(studentModel, courseSet, completeReturn, versionString);
				// Rows are grouped by course grade type; createGradeMasterListSaiKheda later takes
				// each group's first row for the promotional flag.
				if(!courseGradeTypeMap.containsKey(studentModel.getCourseGradeType())) {
					List<MarksheetStudentLevelThreeModel> levelThreeModels = new ArrayList<>();
					levelThreeModels.add(studentModel);
					courseGradeTypeMap.put(studentModel.getCourseGradeType(), levelThreeModels);
				}else {
					courseGradeTypeMap.get(studentModel.getCourseGradeType()).add(studentModel);
				}
			}
			courseAndLevelMap.put(studentModel.getCourseId() + "-" + studentModel.getSubTypeId(),
					courseMarksheetModel);
			courseSet.add(studentModel.getCourseId());
			// Runs for every new course and sub-type pair, not only for the first sub-type of a
			// course.
			setSubTypeMinMaxTotal(studentModel, completeReturn);
			// The column counter is the number of distinct courses so far, so every sub-type of
			// the third course carries 3.
			courseMarksheetModel.setCounter(courseSet.size());
		}
	}

	/**
	 * Copies course, sub-type and student fields from a row into a column model. The minimum total
	 * is parsed from typeGradeObtained, 0 when null or not a number, and is replaced by the
	 * evaluation plan's minimum when a minimum map is given; callers here pass null.
	 */
	private void createCourseMarksheetModel(Map<Long, Double> studentMaxMarksMap,
			MarksheetStudentLevelThreeModel studentModel, MarksheetStudentLevelThreeModel courseMarksheetModel,Map<Long,Double> studentMinMarksMap) {
		courseMarksheetModel.setPaperCode(studentModel.getPaperCode());
		courseMarksheetModel.setPaperName(studentModel.getPaperName());
		courseMarksheetModel.setCreditsOffered(studentModel.getCreditsOffered());
		courseMarksheetModel.setSubTypeGrade(studentModel.getSubTypeGrade());
		courseMarksheetModel.setTypeName(studentModel.getTypeName());
		if(studentModel.getTypeGradeObtained() != null) {
			try {
				courseMarksheetModel.setSubTypeMinMarksTotal(Double.valueOf(studentModel.getTypeGradeObtained()));
			}catch (Exception e) {
				courseMarksheetModel.setSubTypeMinMarksTotal(0D);
			}
		}else {
			courseMarksheetModel.setSubTypeMinMarksTotal(0D);
		}
		courseMarksheetModel.setSubTypeMaxMarksTotal(studentMaxMarksMap.get(studentModel.getEvalutionPlanId()));
		if (studentMinMarksMap != null) {
			courseMarksheetModel.setSubTypeMinMarksTotal(studentMinMarksMap.get(studentModel.getEvalutionPlanId()));
		}
		courseMarksheetModel.setSubTypeName(studentModel.getSubTypeName());
		courseMarksheetModel.setWhetherConsiderInPromotion(studentModel.getWhetherConsiderInPromotion());
		courseMarksheetModel.setCourseId(studentModel.getCourseId());
		courseMarksheetModel.setCourseGroupId(studentModel.getCourseGroupId());
		courseMarksheetModel.setCourseGroupCode(studentModel.getCourseGroupCode());
		courseMarksheetModel.setCourseGroupName(studentModel.getCourseGroupName());
		courseMarksheetModel.setSubTypeId(studentModel.getSubTypeId());
		courseMarksheetModel.setSubTypeMinMarksOrGrade(studentModel.getSubTypeMinMarksOrGrade());
		courseMarksheetModel.setAcademicTermId(studentModel.getAcademicTermId());
		courseMarksheetModel.setCourseCustomField(studentModel.getCourseCustomField());
		courseMarksheetModel.setEvalutionPlanId(studentModel.getEvalutionPlanId());
		courseMarksheetModel.setAdmissionId(studentModel.getAdmissionId());
		courseMarksheetModel.setStudentName(studentModel.getStudentName());
		courseMarksheetModel.setStudentCode(studentModel.getStudentCode());
		courseMarksheetModel.setHallTicketNumber(studentModel.getHallTicketNumber());
		courseMarksheetModel.setMinProgramCredits(studentModel.getMinProgramCredits());
		courseMarksheetModel.setGradePointObtained(studentModel.getGradePointObtained());
	}

	/**
	 * Adds the sub-type grade to periodMarkObtainedFrom and the method minimum to periodMinMarks;
	 * null or unparsable text counts as 0, and periodMinMarks changes only when the method minimum
	 * is non-null. Texts "20" and "abc" add 20 and 0.
	 */
	private void setSubTypeMinMaxTotal(MarksheetStudentLevelThreeModel studentModel,
			MarksheetForOtherAndAcademicBothListModel completeReturn) {
		Double subTypeGrade;
		Double methodMinMarksOrGrade;
	try {
			subTypeGrade = Double.valueOf(studentModel.getSubTypeGrade());
		}catch (Exception e) {
			subTypeGrade = 0D;
		}
		try {
			methodMinMarksOrGrade = Double.valueOf(studentModel.getMethodMinMarksOrGrade());
		}catch (Exception e) {
			methodMinMarksOrGrade = 0D;
		}
		completeReturn.setPeriodMarkObtainedFrom(completeReturn.getPeriodMarkObtainedFrom() != null
				? completeReturn.getPeriodMarkObtainedFrom() + subTypeGrade : subTypeGrade);
		if(studentModel.getMethodMinMarksOrGrade() != null) {
			completeReturn.setPeriodMinMarks(completeReturn.getPeriodMinMarks() != null
					? completeReturn.getPeriodMinMarks() + methodMinMarksOrGrade : methodMinMarksOrGrade);
		}
	}

	/**
	 * Runs only when the course total is known: sums course totals into programMarksObtainedFrom,
	 * typeNameForSorting parsed as a number into periodThreeMaxMarks and typeGradeObtained into
	 * programMinMarks, with unparsable text counted as 0.
	 */
	private void setProgramMarksObtainedFrom(MarksheetStudentLevelThreeModel studentModel,
			MarksheetForOtherAndAcademicBothListModel completeReturn) {
		if(studentModel.getTypeCourseTotalMarks() != null) {
			completeReturn.setProgramMarksObtainedFrom(
					completeReturn.getProgramMarksObtainedFrom() != null
					? completeReturn.getProgramMarksObtainedFrom() + studentModel.getTypeCourseTotalMarks() : studentModel.getTypeCourseTotalMarks());
			Double maxMarks = 0D;
			Double minMarks = 0D;
			try {
				maxMarks = Double.valueOf(studentModel.getTypeNameForSorting());
			}catch (Exception e) {
				maxMarks = 0D;
			}
			try {
				minMarks = Double.valueOf(studentModel.getTypeGradeObtained());
			}catch (Exception e) {
				minMarks = 0D;
			}
			completeReturn.setPeriodThreeMaxMarks(
					completeReturn.getPeriodThreeMaxMarks() != null
					? completeReturn.getPeriodThreeMaxMarks() + maxMarks : maxMarks);
			
			completeReturn.setProgramMinMarks(
					completeReturn.getProgramMinMarks() != null
					? completeReturn.getProgramMinMarks() + minMarks: minMarks);
		}
	}

	/**
	 * Maps the grades of the grade types seen into the legend and returns the promotional grades
	 * that no row obtained, keyed by grade name with the grade point as value.
	 */
	private Map<String, Double> createGradeMasterListSaiKheda(List<GradeMasterModel> gradeMasterModels,
			Map<String, List<MarksheetStudentLevelThreeModel>> courseGradeTypeMap, Set<String> gradeList) {
		List<Grade> grades = gradeDAO.findAllGradesForTabulationReg(courseGradeTypeMap.keySet());
		Map<String,Double> notObtainedGrades = new HashMap<>(0);
		grades.stream().forEach(grade -> { 
			GradeMasterModel gradeMasterModel = mapper.map(grade, GradeMasterModel.class);
			// The DAO is queried with this map's keys, so each grade's type is expected to be a
			// key here; the flag comes from the first course grouped under that type.
			gradeMasterModel.setWhetherPromotionalGrade(courseGradeTypeMap.get(grade.getGradeType()).get(0).getWhetherConsiderInPromotion());
			gradeMasterModels.add(gradeMasterModel);
			if (!gradeList.contains(grade.getGradeName()) && gradeMasterModel.getWhetherPromotionalGrade()) {
				notObtainedGrades.put(grade.getGradeName(), grade.getGradePoint());
			}
		});
		return notObtainedGrades;
	}
	
	/**
	 * Builds keys like "12-MOTHER" from the relationship row's id and the enum's string form, each
	 * holding first, middle and last name joined by spaces; a later row for the same key replaces
	 * an earlier one.
	 */
	private void getRelationShipMapSUB(Long batchId, Long admissionId, Map<String, String> relationShipMap) {
		List<StudentRelationshipModel> studentRelationshipModelList = programBatchStudentDAO
				.findAllRelationshipByBatchId(batchId, admissionId);
		studentRelationshipModelList.stream().forEach(studentRelationshipModel -> {
			if (Relationship.MOTHER.equals(studentRelationshipModel.getStudentRelationship())) {
				relationShipMap.put(studentRelationshipModel.getId() + "-" + Relationship.MOTHER, studentRelationshipModel.getRelatedPersonFirstName() +" "+ studentRelationshipModel.getRelatedPersonMiddleName() +" "+ studentRelationshipModel.getRelatedPersonLastName());
			}
			if (Relationship.FATHER.equals(studentRelationshipModel.getStudentRelationship())) {
				relationShipMap.put(studentRelationshipModel.getId() + "-" + Relationship.FATHER, studentRelationshipModel.getRelatedPersonFirstName() +" "+ studentRelationshipModel.getRelatedPersonMiddleName() +" "+ studentRelationshipModel.getRelatedPersonLastName());
			}
		});
	}
	/**
	 * Looks relationship names up by the row's student id, so the relationship row ids must be
	 * student ids for names to be found.
	 */
	private void setRelationShip(Map<String, String> relationShipMap, MarksheetStudentLevelThreeModel studentModel) {
		if (!relationShipMap.isEmpty()) {
			if(relationShipMap != null && relationShipMap.get(studentModel.getStudentId() + "-" + Relationship.MOTHER) != null) {
				studentModel.setMotherName(relationShipMap.get(studentModel.getStudentId() + "-" + Relationship.MOTHER));
			}
			if(relationShipMap != null && relationShipMap.get(studentModel.getStudentId() + "-" + Relationship.FATHER) != null) {
				studentModel.setFatherName(relationShipMap.get(studentModel.getStudentId() + "-" + Relationship.FATHER));
			}
		}
	}
	/**
	 * Copies the admission's current-period figures onto the row and returns the record, or null
	 * when there is none. With a non-empty grace map, rows whose course variant has grace get
	 * "Successful by Grace" instead of the record's status; this class passes null, so the
	 * record's status is used.
	 */
	private TabulationSGPAModel setCurrentPeriodRecords(Map<Long, TabulationSGPAModel> currentPeriodRecordMap,
			MarksheetStudentLevelThreeModel studentModel, Map<String, Double> graceMarksMap) {
		TabulationSGPAModel currentPeriodRecord = currentPeriodRecordMap.get(studentModel.getAdmissionId());
		if(currentPeriodRecord != null) {
			 studentModel.setAccumulatedCreditSum(currentPeriodRecord.getAccumulatedCreditSum());
			 studentModel.setAccumulatedPeriodObtainedCreditSum(currentPeriodRecord.getAccumulatedPeriodObtCreditSum());
			 studentModel.setAccumulatedPeriodObtainedGradePointSum(currentPeriodRecord.getAccumulatedCreditGradePointSum());
			 studentModel.setAccumulatedCGPA(currentPeriodRecord.getAccumulatedCGPA());
			 studentModel.setAccumulatedPeriodCreditGradePointSum(currentPeriodRecord.getAccumulatedCreditGradePointSum());
			 studentModel.setPeriodObtainedCreditSum(currentPeriodRecord.getObtainedCreditSumSGPA());
			 studentModel.setPeriodCreditSum(currentPeriodRecord.getCreditSum());
			 studentModel.setPeriodObtainedGradePointSum(currentPeriodRecord.getObtainedGradePointSum());
			 studentModel.setSgpa(currentPeriodRecord.getSgpa());
			if (graceMarksMap != null && !graceMarksMap.isEmpty()) {
				Double courseGraceMarks = graceMarksMap.get(studentModel.getAdmissionId() + "-" + studentModel.getCourseVariantId());
				if (courseGraceMarks != null) {
					studentModel.setPeriodStatus("Successful by Grace");
				} else {
					studentModel.setPeriodStatus(currentPeriodRecord.getStatus());
				}
			}else {
				studentModel.setPeriodStatus(currentPeriodRecord.getStatus());
			}
			studentModel.setPeriodCourseCreditGradePointSum(currentPeriodRecord.getCreditGradePointSum());
		}
		return currentPeriodRecord;
	}
	
	/**
	 * Asks for hall-ticket numbers of these admissions in the evaluation group and keeps only
	 * entries whose second id equals the period, mapping admission id to number; a later entry for
	 * an admission replaces an earlier one.
	 */
	private Map<Long, String> getHallTicketNoByAdmIds(List<Long> admissionIds, Long periodId,Long evaluationGroupId) {
		Map<Long,String> hallTicketMap = new HashMap<>();
		List<NameValueModel> nameValueModels = examinationResultDAO.getStudentHallTicketNo(null, 
				evaluationGroupId , null, null,
				null, null, null, null, admissionIds,true);
		nameValueModels.stream().forEach(nameValueModel -> {
			if(nameValueModel.getSecondId().equals(periodId)) {
				hallTicketMap.put(nameValueModel.getId(), nameValueModel.getValue());
			}
		});
		return hallTicketMap;
	}
	
	@Override 
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true) 
	public MarksheetForOtherAndAcademicBothListModel
	generateTabulationRegisterForRGINagpur(Long programId, Long batchId, Long periodId, Long admissionId, String evaluationGroupCode, String templateCode,Long evaluationGroupId) { 
		return null; 
	}

	/**
	 * Maintains admission sets per course: key "courseId" holds every admission seen and keys
	 * "courseId-<status code>" hold admissions with PASS, FAIL or ABSENT course status. Sets make
	 * repeated rows of one admission count once.
	 */
	private void getCourseStudentCountMap(Map<String, Set<Long>> coursePassCountMap, MarksheetStudentLevelThreeModel model) {
		// The first row of a course creates the all-admissions set and, for its own status, the
		// matching status set.
		if (!coursePassCountMap.containsKey(model.getCourseId().toString())) {
			Set<Long> admissionIdSet = new HashSet<>();
			admissionIdSet.add(model.getAdmissionId());
			coursePassCountMap.put(model.getCourseId().toString(), admissionIdSet);

			if (ExamResultStatusEnum.PASS.toCodeName().equalsIgnoreCase(model.getCourseExamStatus())
					&& Boolean.FALSE.equals(model.getWhetherSpecialGrade())) {
				Set<Long> passAdmissionIdSet = new HashSet<>();
				passAdmissionIdSet.add(model.getAdmissionId());
				coursePassCountMap.put(
						model.getCourseId() + "-" + ExamResultStatusEnum.PASS.toCodeName(),
						passAdmissionIdSet);
			}
			if (ExamResultStatusEnum.FAIL.toCodeName().equalsIgnoreCase(model.getCourseExamStatus()) && Boolean.FALSE.equals(model.getWhetherSpecialGrade())) {
				Set<Long> passAdmissionIdSet = new HashSet<>();
				passAdmissionIdSet.add(model.getAdmissionId());
				coursePassCountMap.put(model.getCourseId() + "-" + ExamResultStatusEnum.FAIL.toCodeName(),
						passAdmissionIdSet);
			}
			if (ExamResultStatusEnum.ABSENT.toCodeName().equalsIgnoreCase(model.getCourseExamStatus())) {
				Set<Long> passAdmissionIdSet = new HashSet<>();
				passAdmissionIdSet.add(model.getAdmissionId());
				coursePassCountMap.put(model.getCourseId() + "-" + ExamResultStatusEnum.ABSENT.toCodeName(),
						passAdmissionIdSet);
			}
			if (Boolean.TRUE.equals(model.getWhetherSpecialGrade())) {
				if (ExamResultStatusEnum.PASS.toCodeName().equalsIgnoreCase(model.getCourseExamStatus())) {
					Set<Long> passAdmissionIdSet = new HashSet<>();
					passAdmissionIdSet.add(model.getAdmissionId());
					coursePassCountMap.put(
							model.getCourseId() + "-" + ExamResultStatusEnum.PASS.toCodeName(),
							passAdmissionIdSet);
				}
				if (ExamResultStatusEnum.FAIL.toCodeName().equalsIgnoreCase(model.getCourseExamStatus())) {
					Set<Long> passAdmissionIdSet = new HashSet<>();
					passAdmissionIdSet.add(model.getAdmissionId());
					coursePassCountMap.put(model.getCourseId() + "-" + ExamResultStatusEnum.FAIL.toCodeName(),
							passAdmissionIdSet);
				}
			}
		} else {
			// Later rows of a course add the admission to the all-admissions set and to the set of
			// its status, creating that set when missing; PASS is compared ignoring case, while
			// the non-special FAIL and ABSENT checks compare the code exactly.
			coursePassCountMap.get(model.getCourseId().toString()).add(model.getAdmissionId());
			if (ExamResultStatusEnum.PASS.toCodeName().equalsIgnoreCase(model.getCourseExamStatus())
					&& Boolean.FALSE.equals(model.getWhetherSpecialGrade())) {
				if (!coursePassCountMap.containsKey(model.getCourseId() + "-" + model.getCourseExamStatus())) {
					Set<Long> passAdmissionIdSet = new HashSet<>();
					passAdmissionIdSet.add(model.getAdmissionId());
					coursePassCountMap.put(model.getCourseId() + "-" + ExamResultStatusEnum.PASS.toCodeName(),
							passAdmissionIdSet);
				} else {
					coursePassCountMap
							.get(model.getCourseId() + "-" + ExamResultStatusEnum.PASS.toCodeName())
							.add(model.getAdmissionId());
				}
			} else if (Boolean.TRUE.equals(model.getWhetherSpecialGrade())) {
				if (ExamResultStatusEnum.PASS.toCodeName().equalsIgnoreCase(model.getCourseExamStatus())) {
					if (!coursePassCountMap.containsKey(model.getCourseId() + "-"
							+ model.getCourseExamStatus().toUpperCase())) {
						Set<Long> passAdmissionIdSet = new HashSet<>();
						passAdmissionIdSet.add(model.getAdmissionId());
						coursePassCountMap.put(
								model.getCourseId() + "-" + ExamResultStatusEnum.PASS.toCodeName(),
								passAdmissionIdSet);
					} else {
						coursePassCountMap
								.get(model.getCourseId() + "-" + ExamResultStatusEnum.PASS.toCodeName())
								.add(model.getAdmissionId());
					}
					} 
				if (ExamResultStatusEnum.FAIL.toCodeName().equalsIgnoreCase(model.getCourseExamStatus())) {
					if (!coursePassCountMap.containsKey(model.getCourseId() + "-" + model.getCourseExamStatus())) {
						Set<Long> passAdmissionIdSet = new HashSet<>();
						passAdmissionIdSet.add(model.getAdmissionId());
						coursePassCountMap.put(model.getCourseId() + "-" + ExamResultStatusEnum.FAIL.toCodeName(),
								passAdmissionIdSet);
					} else {
						if (coursePassCountMap.get(
								model.getCourseId() + "-" + ExamResultStatusEnum.FAIL.toCodeName()) != null) {
							coursePassCountMap
									.get(model.getCourseId() + "-" + ExamResultStatusEnum.FAIL.toCodeName())
									.add(model.getAdmissionId());
						}
					}
				}
				if (ExamResultStatusEnum.ABSENT.toCodeName().equalsIgnoreCase(model.getCourseExamStatus())) {
					if (!coursePassCountMap.containsKey(model.getCourseId() + "-" + model.getCourseExamStatus())) {
						Set<Long> passAdmissionIdSet = new HashSet<>();
						passAdmissionIdSet.add(model.getAdmissionId());
						coursePassCountMap.put(model.getCourseId() + "-" + ExamResultStatusEnum.ABSENT.toCodeName(),
								passAdmissionIdSet);
					} else {
						coursePassCountMap
								.get(model.getCourseId() + "-" + ExamResultStatusEnum.ABSENT.toCodeName())
								.add(model.getAdmissionId());
					}
				}
				} else if (ExamResultStatusEnum.FAIL.toCodeName().equals(model.getCourseExamStatus()) && Boolean.FALSE.equals(model.getWhetherSpecialGrade())) {
				if (!coursePassCountMap.containsKey(model.getCourseId() + "-" + model.getCourseExamStatus())) {
					Set<Long> passAdmissionIdSet = new HashSet<>();
					passAdmissionIdSet.add(model.getAdmissionId());
					coursePassCountMap.put(model.getCourseId() + "-" + ExamResultStatusEnum.FAIL.toCodeName(),
							passAdmissionIdSet);
				} else {
					coursePassCountMap
							.get(model.getCourseId() + "-" + ExamResultStatusEnum.FAIL.toCodeName())
							.add(model.getAdmissionId());
				}
			}
				else if (ExamResultStatusEnum.ABSENT.toCodeName().equals(model.getCourseExamStatus()) && Boolean.FALSE.equals(model.getWhetherSpecialGrade())) {
				if (!coursePassCountMap.containsKey(model.getCourseId() + "-" + model.getCourseExamStatus())) {
					Set<Long> passAdmissionIdSet = new HashSet<>();
					passAdmissionIdSet.add(model.getAdmissionId());
					coursePassCountMap.put(model.getCourseId() + "-" + ExamResultStatusEnum.ABSENT.toCodeName(),
							passAdmissionIdSet);
				} else {
					coursePassCountMap
							.get(model.getCourseId() + "-" + ExamResultStatusEnum.ABSENT.toCodeName())
							.add(model.getAdmissionId());
				}
			}
		}
		
	}

	/**
	 * Appends "n) (code) name" to the version text, separated by eight spaces after the first
	 * entry, and stores the whole text on the model. A code with more than one dash loses its last
	 * part along with the name, so "CS-101-A" with name "Data-Lab" becomes "(CS-101) Data".
	 */
	private void setVersionString(MarksheetStudentLevelThreeModel studentModel, Set<Long> courseSet,
			MarksheetForOtherAndAcademicBothListModel completeReturn, StringBuilder versionString) {
		// courseSet still lacks this course, so size plus one is the number it will get.
		Integer serialNo = courseSet.size() + 1;
		String courseCode = studentModel.getPaperCode();
		String courseName = studentModel.getPaperName();
		if (DAOUtil.countChar(studentModel.getPaperCode(), '-') > 1) {
			courseCode = courseCode.contains("-") ? courseCode.substring(0, courseCode.lastIndexOf('-')) : courseCode;
			courseName = courseName.contains("-") ? courseName.substring(0, courseName.lastIndexOf('-')) : courseName;
		}
		if (versionString.length() == 0) {
			versionString.append(serialNo).append(") ").append("(").append(courseCode).append(")").append(" ").append(courseName);
		} else {
			versionString.append("        ").append(serialNo).append(") ").append("(").append(courseCode).append(")")
					.append(" ").append(courseName);
		}
		completeReturn.setVersion(versionString.toString());
	}
	
	/**
	 * Maps each topic's batch id to its description; Collectors.toMap throws IllegalStateException
	 * when two topics share a batch id and NullPointerException for a null description.
	 */
	private Map<Long, String> getStudentAcademicTopicByPeriod(Long periodId) {
		List<StudentAcademicTopicModel> studentAcademicTopicModels = studentAcademicTopicsDAO
				.findDescriptionByIds(null, periodId, null, null, null);
		return studentAcademicTopicModels.stream()
				.collect(Collectors.toMap(StudentAcademicTopicModel::getBatchId, StudentAcademicTopicModel::getDescription));
	}
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public MarksheetForOtherAndAcademicBothListModel
	generateTabulationRegisterForRGISaikheda(Long programId, Long batchId, Long periodId, Long admissionId,
			String evaluationGroupCode, Long evaluationGroupId) {
		return null;
	}

	/**
	 * Counts current-period students per CGPA band and stores one NameValueModel per band, the
	 * label as value and the count as id. Grade points are taken in DAO order, first as the
	 * highest and last as the lowest, so at least one grade point is required.
	 */
	private void getCGPAStudentCount(MarksheetForOtherAndAcademicBothListModel completeReturn, List<TabulationSGPAModel> currentPeriodRecords) {
		List<Grade> grade = gradeDAO.findAllGradesPointForGpa();
		List<Double> point = new ArrayList<>();
		grade.stream().forEach(i -> {
			if (i != null) {
				point.add(i.getGradePoint());
			}
		});
		List<NameValueModel> nameValueModels = new ArrayList<>();
		Map<String, Integer> range = new HashMap<>();
		int lastRange = point.size();
		for (TabulationSGPAModel tabulationModel : currentPeriodRecords) {
			if (tabulationModel != null) {
				// Bands run from the whole part of the lowest grade point up to just below the
				// highest: with points 10 down to 4 they are "4-4.99" through "8-8.99", closed by
				// "9-10", which includes its upper end.
				for (int j = point.get(lastRange - 1).intValue(); j < point.get(0).doubleValue(); j++) {
					if (tabulationModel.getAccumulatedCGPA() != null) {
						if ((j == (point.get(0).doubleValue() - 1))
								&& tabulationModel.getAccumulatedCGPA() >= j
								&& tabulationModel.getAccumulatedCGPA() <= (j + 1)) {
							if (range.get(j + "-" + (j + 1)) != null) {
								range.put(j + "-" + (j + 1),
										range.get(j + "-" + (j + 1)) + 1);
							} else {
								range.put(j + "-" + (j + 1), 1);
							}
						} else if (tabulationModel.getAccumulatedCGPA() >= j
								&& tabulationModel.getAccumulatedCGPA() <= (j + .99)) {
							if (range.get(j + "-" + j + ".99") != null) {
								range.put(j + "-" + j + ".99",
										range.get(j + "-" + j + ".99") + 1);
							} else {
								range.put(j + "-" + j + ".99", 1);
							}
						}
					}
				}
			}
		}
		NameValueModel nameValueModel;
		// Emits every band in ascending order, with count 0 for bands no student fell in, so the
		// table always lists the full range.
		for (int j = point.get(lastRange - 1).intValue(); j < point.get(0).doubleValue(); j++) {
			nameValueModel = new NameValueModel();
			if (j == (point.get(0).doubleValue() - 1)) {
				if (range.get(j + "-" + (j + 1)) != null) {
					if (j == (point.get(0).doubleValue() - 1)) {
						nameValueModel.setValue(j + "-" + (j + 1));
					} else {
						nameValueModel.setValue(j + "-" + j + ".99");
					}
					nameValueModel.setId(Long.parseLong(range.get(j + "-" + (j + 1)).toString()));
					nameValueModels.add(nameValueModel);
				} else {
					if (j == (point.get(0).doubleValue() - 1)) {
						nameValueModel.setValue(j + "-" + (j + 1));
					} else {
						nameValueModel.setValue(j + "-" + j + ".99");
					}
					nameValueModel.setId(0L);
					nameValueModels.add(nameValueModel);
				}
			} else if (range.get(j + "-" + j + ".99") != null) {
				if (j == (point.get(0).doubleValue() - 1)) {
					nameValueModel.setValue(j + "-" + (j + 1));
				} else {
					nameValueModel.setValue(j + "-" + j + ".99");
				}
				nameValueModel.setId(Long.parseLong(range.get(j + "-" + j + ".99").toString()));
				nameValueModels.add(nameValueModel);
			} else {
				if (j == (point.get(0).doubleValue() - 1)) {
					nameValueModel.setValue(j + "-" + (j + 1));
				} else {
					nameValueModel.setValue(j + "-" + j + ".99");
				}
				nameValueModel.setId(0L);
				nameValueModels.add(nameValueModel);
			}
		}
		completeReturn.setRemarkList(nameValueModels);
	}
	
	/**
	 * Joins the per-admission course rows with the unobtained-grade rows, sorts them by custom
	 * field and paper code, and keeps promotional rows that have a course id.
	 */
	private void sortAdmissionCourseList(MarksheetForOtherAndAcademicBothListModel completeReturn,
			Map<String, MarksheetStudentLevelThreeModel> admCourseMap, Set<String> gradeList,List<MarksheetStudentLevelThreeModel> notObtaindeGradeModels) {
		List<MarksheetStudentLevelThreeModel> admCourseList = new ArrayList<>(admCourseMap.values());
		admCourseList.addAll(notObtaindeGradeModels);
		sortListByCustomField(admCourseList);
		completeReturn.setOtherEvalPlanModels(admCourseList.stream().filter(m -> (m.getWhetherConsiderInPromotion()&& m.getCourseId() != null)).collect(Collectors.toList()));
	}

	/**
	 * With an evaluation group, returns the group's admissions whose second value is not blank;
	 * otherwise returns the single admission, or an empty list when none is given.
	 */
	private List<Long> getAdmissionListByEvaluationGroup(Long programId, Long batchId, Long evaluationGroupId, Long admissionId) {
		List<Long> evaluationGroupAdmissionList = new ArrayList<>(0);
		if(evaluationGroupId != null) {
			List<NameValueModel> groupList = examinationResultDAO.findAllAssessmentGroupMarksheetByCriteria(evaluationGroupId, programId, batchId, admissionId);
			if(groupList != null && !groupList.isEmpty()) {
				evaluationGroupAdmissionList = groupList.stream().filter(model -> StringUtils.isNotBlank(model.getSecondValue())).map(NameValueModel::getId).collect(Collectors.toList());
			}
		}else if(admissionId != null) {
			evaluationGroupAdmissionList.add(admissionId);
		}
		return evaluationGroupAdmissionList;
	}
	
	/**
	 * Turns each admission's rows into one student entry: the admission's first row becomes the
	 * entry and gets the per-column list, hall-ticket number, a running position and the
	 * equivalent-event flag.
	 */
	private void prepareStudentWiseModelWithCourseSUB(Map<Long, List<MarksheetStudentLevelThreeModel>> studentModelMap,
			List<MarksheetStudentLevelThreeModel> studentModelList, Map<Long, String> hallTicketMap,Set<String> admCourseSet, List<MarksheetStudentLevelThreeModel> courseMarksheetModels, Map<Long, String> studentAcademicTopicModelMap, Map<String, Set<Long>> coursePassCountMap, Map<String, Boolean> studentMappedInATKTMap, Map<String, Double> graceMarksMap, Map<Long, TabulationSGPAModel> currentPeriodRecordMap, Map<Long, TabulationSGPAModel> previousPeriodRecordMap, HashMap<Long, Double> totalGraceMarks) {
		studentModelMap.keySet().stream().forEach(key -> {
			List<MarksheetStudentLevelThreeModel> list = studentModelMap.get(key);
			// The first row of each admission represents the student, so all student-level values
			// are written onto it.
			MarksheetStudentLevelThreeModel marksheetStudentLevelThreeModel = list.get(0);
			marksheetStudentLevelThreeModel.setMarksheetEventModels(setExemptionString(admCourseSet, list,
					marksheetStudentLevelThreeModel, courseMarksheetModels, studentAcademicTopicModelMap,
					coursePassCountMap, graceMarksMap, key, currentPeriodRecordMap,previousPeriodRecordMap,totalGraceMarks));
			marksheetStudentLevelThreeModel.setHallTicketNumber(hallTicketMap.get(marksheetStudentLevelThreeModel.getAdmissionId()));
			studentModelList.add(marksheetStudentLevelThreeModel);
			// The counter is the entry's position in studentModelList, which follows the HashMap
			// key order of studentModelMap.
			marksheetStudentLevelThreeModel.setCounter(studentModelList.size());
			
			// The flag is looked up by the admission id as text; an admission missing from the map
			// gets false.
			Boolean whetherMappedInATKT = studentMappedInATKTMap.get(marksheetStudentLevelThreeModel.getAdmissionId().toString());
			marksheetStudentLevelThreeModel.setWhetherResitInCourse(whetherMappedInATKT != null ? whetherMappedInATKT : false);
		});
	}

	/**
	 * Builds the parent-course consolidated rows for the component courses of one course: one
	 * model per mark-sheet row, merged so each row carries its student's marks, then reduced to
	 * method-level rows, graded, sorted and numbered.
	 */
	private MarksheetForOtherAndAcademicBothListModel generateTabulationRegisterForSAMHS(Long periodId,
			long batchId, Long courseId) {
		MarksheetForOtherAndAcademicBothListModel completeReturn = new MarksheetForOtherAndAcademicBothListModel();
		Set<Long> admissionIds = new HashSet<>();
		Set<Long> courseVariantIds = new HashSet<>();
		Set<Long> periodIds = new HashSet<>();
		// The mark-sheet query covers the component courses of the given parent course.
		List<Long> courseIds = courseDAO.componentTypeIdByParentCourseId(courseId);
		List<MarkSheet> courseMarksheetmodels = markSheetDAO.findAllByPeriodIdAndCourseVarientId(periodId, batchId, courseIds);
		Map<Long, Integer> courseIdListMap = new LinkedHashMap<>();
		String gradeType = null;
		List<Grade> gradeMaster = null;
		List<MarksheetStudentLevelThreeModel> marksheetStudentLevelThreeModel = new ArrayList<>(courseMarksheetmodels.size());
		periodIds.add(periodId);
		for (final MarkSheet markRecord : courseMarksheetmodels) {
			MarksheetStudentLevelThreeModel model = new MarksheetStudentLevelThreeModel();
			model.setPeriodName(markRecord.getPeriodName());
			model.setStudentId(markRecord.getStudent().getId());
			model.setProgram(markRecord.getProgramName());
			
			model.setBatchName(markRecord.getBatchName());
			model.setStudentName(markRecord.getStudent().getPrintName());
			model.setPeriodName(markRecord.getPeriodName());
			model.setStudentId(markRecord.getStudent().getId());
			model.setStudentCode(markRecord.getAdmissionCode());
			model.setAdmissionId(markRecord.getAdmission().getId());
			admissionIds.add(markRecord.getAdmission().getId());
			courseVariantIds.add(markRecord.getCourseVariant().getId());
			if(markRecord.getAdmission().getStudent().getPerson().getSalutation() != null) {
				model.setSalutation(markRecord.getAdmission().getStudent().getPerson().getSalutation().getSalutationName());
			}
			// Taken from each row, so the last row's grade type decides the grade master used
			// below; all component courses are expected to share one grade type.
			gradeType = markRecord.getCourse().getCourseGradeType();
			if(null != markRecord.getAbsentDashStatus()) {
				model.setEventAbsentDashStatus(markRecord.getAbsentDashStatus());
			}
			// Rows without a level-one plan carry the parent course's grade and effective marks as
			// type marks.
			if(null == markRecord.getEvaluationPlanLevelOne()) {
				model.setGrade(markRecord.getParentCourseGrade());
				model.setTypeMarksObtained(markRecord.getParentCourseEffectiveMarks());
			}
			// FOR TYPE MINIMUM MARKS
			if(null != markRecord.getEvaluationPlanLevelOne()) {
					// Moderation points are fetched one row at a time, so each level-one row costs
					// a separate query.
					EvaluationPlanLevelOneRank planOneRank = evaluationPlanLevelOneRankDAO.findAllMarksModerationByCourseVariant(periodId, markRecord.getAdmission().getId(), markRecord.getCourseVariant().getId(), markRecord.getEvaluationPlanLevelOne().getId());
					if(null != planOneRank && null != planOneRank.getModerationPoints()) {
						model.setTypeMinMarks(planOneRank.getModerationPoints());	
					}	
			}
			
			model.setCourseVariantId(markRecord.getCourseVariant().getId());
			if(null != markRecord.getEvaluationPlanThree()) {
				// FOR METHOD MODERATED POINTS
				EvaluationSequenceRank methodLevel = evaluationSequenceRankDAO
						.findAllMarksModerationByCourseVariant(periodId, markRecord.getAdmission().getId(), markRecord.getCourseVariant().getId(), markRecord.getEvaluationPlanThree().getId());
				if(null != methodLevel && null != methodLevel.getModerationPoints())
					model.setSubTypeGradePointObtained(methodLevel.getModerationPoints());
			}
			// FOR PAPER MARKS
			if(null != markRecord.getEvaluationPlanLevelOne() && null == markRecord.getEvaluationPlanLevelTwo() && null == markRecord.getEvaluationPlanThree()) {
					// Level-one rows without level two or a method hold the paper's effective
					// marks as the type total.
					model.setTypeTotalMarks(markRecord.getParentCourseEffectiveMarks());
			}
			// FOR FORMATIVE SUB-TYPE & STUDENT REMARKS
			if(null == markRecord.getEvaluationPlanThree() && null != markRecord.getEvaluationPlanLevelTwo() && "FORMATIVE ASSESSMENT".equalsIgnoreCase(markRecord.getEvaluationPlanLevelTwo().getLevelName())) {
					// The formative level-two row carries the formative total and the row's
					// remark.
					model.setSubTypeTotalMarks(markRecord.getEffectiveMarks());
					model.setSubTypeRemark(markRecord.getRemark());
			}
			// FOR SUMMATIVE SUB-TYPE
			if(null != markRecord.getEvaluationPlanLevelTwo() && "SUMMATIVE ASSESSMENT".equalsIgnoreCase(markRecord.getEvaluationPlanLevelTwo().getLevelName()) && null == markRecord.getEvaluationPlanThree()) {
					// The summative level-two row carries the summative marks.
					model.setSubTypeMarksObtained(markRecord.getEffectiveMarks());
			}
			// FOR COURSE NAME
			model.setCourseName(markRecord.getParentCourse().getCourseCodeToBePrinted()+"/"+markRecord.getParentCourse().getNameToBePrinted());
			// FOR TYPE
			if(null != markRecord.getEvaluationPlanLevelOne() && null != markRecord.getEvaluationPlanLevelOne().getPrintNameInMarksheet()) {
				model.setTypeName(markRecord.getEvaluationPlanLevelOne().getPrintNameInMarksheet());
			}
			// FOR SUB-TYPE
			if(null != markRecord.getEvaluationPlanLevelTwo() && null != markRecord.getEvaluationPlanLevelTwo().getPrintNameInMarksheet()) {
				model.setSubTypeName(markRecord.getEvaluationPlanLevelTwo().getPrintNameInMarksheet());
			}
			model.setStatus(markRecord.getParentCourseStatus());
			// FOR METHOD
			if(null != markRecord.getEvaluationPlanThree() && null != markRecord.getEvaluationPlanThree().getPrintNameInMarksheet()) {
				model.setMethodName(markRecord.getEvaluationPlanThree().getPrintNameInMarksheet());
			}
			model.setEffectiveMarks(markRecord.getParentCourseEffectiveMarks());
			marksheetStudentLevelThreeModel.add(model);
			
		}

		// Equivalent-event rows per admission and the "Assessor’s Mark" event results for these
		// admissions and variants are fetched once before the merge.
		List<NameValueModel> nameValueModels = examinationResultDAO
				.whetherEquivalentEventInCourseTabulution(admissionIds, courseVariantIds, periodIds, null);
		List<ExaminationResult> examinationResult = examinationResultDAO.findExaminationResultOfEvent(periodId,
		courseVariantIds, admissionIds, Arrays.asList("Assessor’s Mark"));
		// FOR GRADE POINT
		if(null != gradeType) {
			// The grade master stays null when no row has a grade type.
			gradeMaster = gradeDAO.findByGradeType(gradeType);
		}
		
		List<SubjectTypeLevelRemarkModel> subtypeRemrks = evaluationStudentRemarkDAO.findSubTypeLevelRemark(admissionIds, periodId, batchId, courseVariantIds);
		
		// Merge pass: each row receives remarks and values copied from every row of the same
		// admission, with later rows in list order winning; the work grows with the square of the
		// row count.
		for (MarksheetStudentLevelThreeModel modelFirst : marksheetStudentLevelThreeModel) {
			for (SubjectTypeLevelRemarkModel remark : subtypeRemrks) {
				if(modelFirst.getAdmissionId().equals(remark.getAdmissionId()) && null != remark.getSubjectRemark()) {
					modelFirst.setSubTypeRemark(remark.getSubjectRemark());
				}
			}
			// Dash counters restart for each row and count that admission's dash rows as the inner
			// loop scans.
			int theoryFormativeDashCounter = 0;
			int theorySummativeDashCounter = 0;
			for (MarksheetStudentLevelThreeModel modelSecond : marksheetStudentLevelThreeModel) {
					if(modelFirst.getAdmissionId().equals(modelSecond.getAdmissionId()) && null != modelSecond.getTypeTotalMarks()) {
						modelFirst.setTypeTotalMarks(modelSecond.getTypeTotalMarks());
					}
					if(modelFirst.getAdmissionId().equals(modelSecond.getAdmissionId()) && null != modelSecond.getSubTypeTotalMarks()) {
						modelFirst.setSubTypeTotalMarks(modelSecond.getSubTypeTotalMarks());
					}
					if(modelFirst.getAdmissionId().equals(modelSecond.getAdmissionId()) && null != modelSecond.getSubTypeMarksObtained()) {
						modelFirst.setSubTypeMarksObtained(modelSecond.getSubTypeMarksObtained());
					}
					
					// FOR WHETHER OPTIONAL
					if (modelFirst.getAdmissionId().equals(modelSecond.getAdmissionId())
							&& "THEORY".equalsIgnoreCase(modelSecond.getTypeName())
							&& "FORMATIVE ASSESSMENT".equalsIgnoreCase(modelSecond.getSubTypeName())) {
						// More than two dash rows turn the flag on: with three theory formative
						// dash rows the flag becomes true from the third onward and stays true for
						// the rest of the scan.
						if ("DASH".equalsIgnoreCase(modelSecond.getEventAbsentDashStatus())) {
							theoryFormativeDashCounter++;
						}
						if (theoryFormativeDashCounter > 2) {
							modelFirst.setWhetherOptional(true);
						} else {
							modelFirst.setWhetherOptional(false);
						}
					} 
					else if (modelFirst.getAdmissionId().equals(modelSecond.getAdmissionId())
							&& "THEORY".equalsIgnoreCase(modelSecond.getTypeName())
							&& "SUMMATIVE ASSESSMENT".equalsIgnoreCase(modelSecond.getSubTypeName())) {
						if ("DASH".equalsIgnoreCase(modelSecond.getEventAbsentDashStatus())) {
							theorySummativeDashCounter++;
						}
						if (theorySummativeDashCounter > 2) {
							modelFirst.setWhetherConsiderInPromotion(true);
						} else {
							modelFirst.setWhetherConsiderInPromotion(false);
						}
					}
					
					if(modelFirst.getAdmissionId().equals(modelSecond.getAdmissionId()) && null != modelSecond.getSubTypeRemark()) {
						modelFirst.setSubTypeRemark(modelSecond.getSubTypeRemark());
					}
					// FOR MARKS OBTAINED & GRADE
					if(modelFirst.getAdmissionId().equals(modelSecond.getAdmissionId()) && null != modelSecond.getTypeMarksObtained()) {
						// Grade ranges are inclusive at both ends and a later matching grade
						// replaces an earlier one.
						modelFirst.setTypeMarksObtained(modelSecond.getTypeMarksObtained());
						for (Grade grade : gradeMaster) {
							if (modelFirst.getTypeMarksObtained() >= grade.getGradeRangeFrom().floatValue()
									&& modelSecond.getTypeMarksObtained() <= grade.getGradeRangeTo().floatValue()) {
								modelFirst.setGrade(grade.getGradeName());
							}
						}
					}
					
					
					// For admissions with an equivalent event, the event marks and the method,
					// total and moderation values from the same admission's rows are copied onto
					// the row.
					if(null != nameValueModels) {
						for (NameValueModel nameValueModel : nameValueModels) {
							if(modelFirst.getAdmissionId().equals(nameValueModel.getId())) {
								modelFirst.setEventMarksObtained(nameValueModel.getDoubleValue());
								if(modelFirst.getAdmissionId().equals(modelSecond.getAdmissionId()) && null != modelSecond.getSubTypeMarksObtained()) {
									modelFirst.setMethodMarksObtained(modelSecond.getSubTypeMarksObtained());
								}
								if(modelFirst.getAdmissionId().equals(modelSecond.getAdmissionId()) && null != modelSecond.getTypeMarksObtained()) {
									modelFirst.setEventTotalMarks(modelSecond.getTypeMarksObtained());
									modelFirst.setEventGrade(modelSecond.getGrade());
								}
								if(modelFirst.getAdmissionId().equals(modelSecond.getAdmissionId()) && null != modelSecond.getTypeMinMarks()) {
									modelFirst.setMethodConMarksObtained(modelSecond.getTypeMinMarks());
								}
								// A matching "Assessor’s Mark" result for a theory summative row
								// replaces the period and sub-type marks with the result's
								// effective marks.
								for (ExaminationResult eventResult : examinationResult) {
									if ((modelFirst.getAdmissionId().equals(eventResult.getAdmission().getId())
											&& modelFirst.getCourseVariantId().equals(eventResult.getCourseVariant().getId()))
											&& ("THEORY".equalsIgnoreCase(modelSecond.getTypeName()))
											&& ("SUMMATIVE ASSESSMENT".equalsIgnoreCase(modelSecond.getSubTypeName()))
											&& ("Assessor’s Mark".equalsIgnoreCase(modelSecond.getMethodName()))) {
										modelFirst.setPeriodMarksObtained(eventResult.getEffectiveMarks());
										modelFirst.setSubTypeMarksObtained(eventResult.getEffectiveMarks());
									}
								}
							}
						}
					}
					
			}
		}
		
		
		// Spreads period and sub-type marks once more, so rows earlier in the list also get the
		// values set by the event step.
		for (MarksheetStudentLevelThreeModel modelFirst : marksheetStudentLevelThreeModel) {
			for (MarksheetStudentLevelThreeModel modelSecond : marksheetStudentLevelThreeModel) {
				if(modelFirst.getAdmissionId().equals(modelSecond.getAdmissionId()) && null != modelSecond.getPeriodMarksObtained()) {
					modelFirst.setPeriodMarksObtained(modelSecond.getPeriodMarksObtained());
				}
				if(modelFirst.getAdmissionId().equals(modelSecond.getAdmissionId()) && null != modelSecond.getSubTypeMarksObtained()) {
					modelFirst.setSubTypeMarksObtained(modelSecond.getSubTypeMarksObtained());
				}
			}
		}
		// Rows missing a type, sub-type or method name are dropped, which leaves only method-level
		// rows.
		marksheetStudentLevelThreeModel.removeIf(e -> e.getTypeName() == null);
		marksheetStudentLevelThreeModel.removeIf(e -> e.getSubTypeName() == null);
		marksheetStudentLevelThreeModel.removeIf(e -> e.getMethodName() == null);
		for (MarksheetStudentLevelThreeModel modelFirst : marksheetStudentLevelThreeModel) {
			for (MarksheetStudentLevelThreeModel modelSecond : marksheetStudentLevelThreeModel) {
				// Rows with period marks get a final theory mark of the period marks and formative
				// total averaged, so 60 and 40 give 50, then a grade from the master; moderation
				// is cleared.
				if(modelFirst.getAdmissionId().equals(modelSecond.getAdmissionId()) && null != modelFirst.getPeriodMarksObtained())	{
					// FOR THEORY FINAL/TOTAL MARKS
					Double sum = modelFirst.getPeriodMarksObtained() + modelFirst.getSubTypeTotalMarks();
					modelFirst.setTypeTotalMarks(sum/2);
					modelFirst.setTypeMarksObtained(sum/2);
					modelFirst.setTypeMinMarks(null);
					
					for (Grade grade : gradeMaster) {
						if (modelFirst.getTypeMarksObtained() >= grade.getGradeRangeFrom().floatValue()
								&& modelFirst.getTypeMarksObtained() <= grade.getGradeRangeTo().floatValue()) {
							modelFirst.setGrade(grade.getGradeName());
						}
					}
				}
					
			}
		}
		// Sorting by student id must come before numbering, since the numbering follows list
		// order.
		sortListByStudntid(marksheetStudentLevelThreeModel);
		sortedListCounterByStudentCode(marksheetStudentLevelThreeModel, courseIdListMap );
		groupByTwentyFive(marksheetStudentLevelThreeModel,  courseIdListMap );
		completeReturn.setMarksheetStudentLevelThreeModels(marksheetStudentLevelThreeModel);
		return completeReturn;
	}
	
	/**
	 * Builds the component-course consolidated rows, covering theory and clinical parts
	 * separately. Like the parent builder it creates one model per mark-sheet row and merges
	 * values within each admission, then grades the theory and clinical results, applies
	 * equivalent-event results and numbers the students.
	 */
	private MarksheetForOtherAndAcademicBothListModel generateComponentTabulationRegisterForSAMHS(Long periodId, long batchId, Long courseId) {
		MarksheetForOtherAndAcademicBothListModel completeReturn = new MarksheetForOtherAndAcademicBothListModel();
		Set<Long> admissionIds = new HashSet<>();
		Set<Long> theoryAtktAdmissionIds = new HashSet<>();
		Set<Long> clinicalAtktAdmissionIds = new HashSet<>();
		Set<Long> courseVariantIds = new HashSet<>();
		Set<Long> periodIds = new HashSet<>();
		List<Long> courseIds = courseDAO.componentTypeIdByParentCourseId(courseId);
		List<MarkSheet> courseMarksheetmodels = markSheetDAO.findAllByPeriodIdAndCourseVarientId(periodId, batchId, courseIds);
		Map<Long, Integer> courseIdListMap = new LinkedHashMap<>();
		String gradeType = null;
		List<Grade> gradeMaster = null;
		List<MarksheetStudentLevelThreeModel> marksheetStudentLevelThreeModel = new ArrayList<>(courseMarksheetmodels.size());
		periodIds.add(periodId);
		for (final MarkSheet markRecord : courseMarksheetmodels) {
			MarksheetStudentLevelThreeModel model = new MarksheetStudentLevelThreeModel();
			model.setPeriodName(markRecord.getPeriodName());
			model.setStudentId(markRecord.getStudent().getId());
			model.setProgram(markRecord.getProgramName());
			
			model.setBatchName(markRecord.getBatchName());
			model.setStudentName(markRecord.getStudent().getPrintName());
			model.setPeriodName(markRecord.getPeriodName());
			model.setStudentId(markRecord.getStudent().getId());
			model.setStudentCode(markRecord.getAdmissionCode());
			model.setAdmissionId(markRecord.getAdmission().getId());
			admissionIds.add(markRecord.getAdmission().getId());
			courseVariantIds.add(markRecord.getCourseVariant().getId());
			if(markRecord.getAdmission().getStudent().getPerson().getSalutation() != null) {
				model.setSalutation(markRecord.getAdmission().getStudent().getPerson().getSalutation().getSalutationName());
			}
			// Course name is "print code/print name" of the parent course.
			model.setCourseName(markRecord.getParentCourse().getCourseCodeToBePrinted()+ "/" + markRecord.getParentCourse().getNameToBePrinted());
			// FOR TYPE
			if(null != markRecord.getEvaluationPlanLevelOne() && null != markRecord.getEvaluationPlanLevelOne().getPrintNameInMarksheet()) {
				model.setTypeName(markRecord.getEvaluationPlanLevelOne().getPrintNameInMarksheet());
			}
			// FOR SUB-TYPE
			if(null != markRecord.getEvaluationPlanLevelTwo() && null != markRecord.getEvaluationPlanLevelTwo().getPrintNameInMarksheet()) {
				model.setSubTypeName(markRecord.getEvaluationPlanLevelTwo().getPrintNameInMarksheet());
			}
			model.setStatus(markRecord.getParentCourseStatus());
			// FOR METHOD
			if(null != markRecord.getEvaluationPlanThree() && null != markRecord.getEvaluationPlanThree().getPrintNameInMarksheet()) {
				model.setMethodName(markRecord.getEvaluationPlanThree().getPrintNameInMarksheet());
			}
			gradeType = markRecord.getCourse().getCourseGradeType();
			if(null != markRecord.getAbsentDashStatus()) {
				model.setEventAbsentDashStatus(markRecord.getAbsentDashStatus());
			}
			// FOR COURSE LEVEL RECORD
			if(null == markRecord.getEvaluationPlanLevelOne() && null == markRecord.getEvaluationPlanLevelTwo() && null == markRecord.getEvaluationPlanThree()) {
				// The course-level row, which has no plan levels, carries the course's weightage
				// and grade-point values.
				model.setExamEventWeightage(markRecord.getParentCourseEffectiveMarks());
				model.setGermenGradePointObtained(markRecord.getEffectiveMarks());
				model.setGradePointObtained(markRecord.getEffectiveMarks());
			}
			
			// FOR THEORY ONLY
			if(null != markRecord.getEvaluationPlanLevelOne() && "THEORY".equalsIgnoreCase(markRecord.getEvaluationPlanLevelOne().getLevelName()) && null == markRecord.getEvaluationPlanLevelTwo()) {
				// Theory and clinical level-one rows without level two carry the parent course
				// grade; theory marks go to type marks and clinical marks to event percentage.
				model.setGrade(markRecord.getParentCourseGrade());
				model.setTypeMarksObtained(markRecord.getEffectiveMarks());
			}
			
			// FOR CLINICAL ONLY
			if(null != markRecord.getEvaluationPlanLevelOne() && "CLINICAL".equalsIgnoreCase(markRecord.getEvaluationPlanLevelOne().getLevelName()) && null == markRecord.getEvaluationPlanLevelTwo()) {
				model.setGrade(markRecord.getParentCourseGrade());
				model.setEventPercentageObtained(markRecord.getEffectiveMarks());
			}
			
			// FOR TYPE MINIMUM MARKS
			if(null != markRecord.getEvaluationPlanLevelOne() && "THEORY".equalsIgnoreCase(markRecord.getEvaluationPlanLevelOne().getLevelName())) {
					// Theory moderation points are stored as the type minimum and clinical ones,
					// below, as the sub-type maximum total.
					EvaluationPlanLevelOneRank planOneRank = evaluationPlanLevelOneRankDAO.findAllMarksModerationByCourseVariant(periodId, markRecord.getAdmission().getId(), markRecord.getCourseVariant().getId(), markRecord.getEvaluationPlanLevelOne().getId());
					if(null != planOneRank && null != planOneRank.getModerationPoints()) {
						model.setTypeMinMarks(planOneRank.getModerationPoints());	
					}	
			}
			if( null != markRecord.getEvaluationPlanLevelOne() && "CLINICAL".equalsIgnoreCase(markRecord.getEvaluationPlanLevelOne().getLevelName())) {
				EvaluationPlanLevelOneRank planOneRank = evaluationPlanLevelOneRankDAO.findAllMarksModerationByCourseVariant(periodId, markRecord.getAdmission().getId(), markRecord.getCourseVariant().getId(), markRecord.getEvaluationPlanLevelOne().getId());
				if(null != planOneRank && null != planOneRank.getModerationPoints()) {
					model.setSubTypeMaxMarksTotal(planOneRank.getModerationPoints());	
				}	
			}
			
			if(null != markRecord.getEvaluationPlanThree()) {
				// FOR METHOD MODERATED POINTS
				EvaluationSequenceRank methodLevel = evaluationSequenceRankDAO
						.findAllMarksModerationByCourseVariant(periodId, markRecord.getAdmission().getId(), markRecord.getCourseVariant().getId(), markRecord.getEvaluationPlanThree().getId());
				if(null != methodLevel && null != methodLevel.getModerationPoints())
					model.setSubTypeGradePointObtained(methodLevel.getModerationPoints());
			}
			
			// FOR PAPER MARKS OBTAINED FROM THEORY 
			if(null != markRecord.getEvaluationPlanLevelOne() && "THEORY".equalsIgnoreCase(markRecord.getEvaluationLevelOneName()) && null == markRecord.getEvaluationPlanLevelTwo() && null == markRecord.getEvaluationPlanThree()) {
				// The theory paper row keeps its paper marks as the type total and its course
				// variant id as courseVariantId, which the equivalent-event and re-exam steps
				// match on.
				model.setTypeTotalMarks(markRecord.getParentCourseEffectiveMarks());
				model.setCourseVariantId(markRecord.getCourseVariant().getId());
			}
			
			// FOR CLINICAL MARKS OBTAINED FROM CLINICAL 
			if(null != markRecord.getEvaluationPlanLevelOne() && "CLINICAL".equalsIgnoreCase(markRecord.getEvaluationLevelOneName()) && null == markRecord.getEvaluationPlanLevelTwo() && null == markRecord.getEvaluationPlanThree()) {
				// The clinical paper row keeps its paper marks in accumulatedCGPA and its course
				// variant id in examEventId.
				model.setAccumulatedCGPA(markRecord.getParentCourseEffectiveMarks());
				model.setExamEventId(markRecord.getCourseVariant().getId());
			}
			
			// FOR FORMATIVE SUB-TYPE PAPER MARKS OBTAINED FORM THEORY & STUDENT REMARKS
			if(null != markRecord.getEvaluationPlanLevelOne() && null == markRecord.getEvaluationPlanThree() && null != markRecord.getEvaluationPlanLevelTwo() && "THEORY".equalsIgnoreCase(markRecord.getEvaluationLevelOneName())&& "FORMATIVE ASSESSMENT".equalsIgnoreCase(markRecord.getEvaluationPlanLevelTwo().getLevelName())) {
					// Theory formative marks and remark go to the sub-type total and remark; the
					// clinical formative marks, below, go to typeGradeAverage.
					model.setSubTypeTotalMarks(markRecord.getEffectiveMarks());
					model.setSubTypeRemark(markRecord.getRemark());
			}
			
			// FOR FORMATIVE SUB-TYPE PAPER MARKS OBTAINED FORM CLINICAL 
			if(null != markRecord.getEvaluationPlanLevelOne() && null == markRecord.getEvaluationPlanThree() && null != markRecord.getEvaluationPlanLevelTwo() && "CLINICAL".equalsIgnoreCase(markRecord.getEvaluationLevelOneName())&& "FORMATIVE ASSESSMENT".equalsIgnoreCase(markRecord.getEvaluationPlanLevelTwo().getLevelName())) {
			model.setTypeGradeAverage(markRecord.getEffectiveMarks());
			}
			
			// FOR SUMMATIVE SUB-TYPE PAPER MARKS OBTAINED FORM THEORY
			if(null != markRecord.getEvaluationPlanLevelTwo() && "THEORY".equalsIgnoreCase(markRecord.getEvaluationLevelOneName()) && "SUMMATIVE ASSESSMENT".equalsIgnoreCase(markRecord.getEvaluationPlanLevelTwo().getLevelName())&& null == markRecord.getEvaluationPlanThree()) {
					// Theory summative marks and grade go to the sub-type marks and grade; the
					// clinical summative marks, below, go to subTypeConGradePointObtained.
					model.setSubTypeMarksObtained(markRecord.getEffectiveMarks());
					model.setSubTypeGrade(markRecord.getParentCourseGrade());
			}
			
			// FOR SUMMATIVE SUB-TYPE PAPER MARKS OBTAINED FORM CLINICAL
			if(null != markRecord.getEvaluationPlanLevelTwo() && "CLINICAL".equalsIgnoreCase(markRecord.getEvaluationLevelOneName()) && "SUMMATIVE ASSESSMENT".equalsIgnoreCase(markRecord.getEvaluationPlanLevelTwo().getLevelName())&& null == markRecord.getEvaluationPlanThree()) {
				model.setSubTypeConGradePointObtained(markRecord.getEffectiveMarks());
			}
			
			if(null != model.getCourseVariantId() && markRecord.getCourseVariant().getId().equals(model.getCourseVariantId()) && null == markRecord.getEvaluationPlanLevelOne() && null == markRecord.getEvaluationPlanLevelTwo() && null == markRecord.getEvaluationPlanThree()) {
				model.setGermenGradePointObtained(markRecord.getEffectiveMarks());
			}
			
			if(null != model.getExamEventId() && markRecord.getCourseVariant().getId().equals(model.getExamEventId()) && null == markRecord.getEvaluationPlanLevelOne() && null == markRecord.getEvaluationPlanLevelTwo() && null == markRecord.getEvaluationPlanThree()) {
				model.setGradePointObtained(markRecord.getEffectiveMarks());
			}
			model.setEffectiveMarks(markRecord.getParentCourseEffectiveMarks());
			marksheetStudentLevelThreeModel.add(model);
			
		}
		
		List<NameValueModel> nameValueModels = examinationResultDAO
				.whetherEquivalentEventInCourseTabulution(admissionIds, courseVariantIds, periodIds, null);
		
		// FOR GRADE POINT
		if(null != gradeType) {
			gradeMaster = gradeDAO.findByGradeType(gradeType);
		}
		
		List<SubjectTypeLevelRemarkModel> subtypeRemrks = evaluationStudentRemarkDAO.findSubTypeLevelRemark(admissionIds, periodId, batchId, courseVariantIds);

		for (MarksheetStudentLevelThreeModel modelFirst : marksheetStudentLevelThreeModel) {
			for (SubjectTypeLevelRemarkModel remark : subtypeRemrks) {
				if(modelFirst.getAdmissionId().equals(remark.getAdmissionId()) && null != remark.getSubjectRemark()) {
					modelFirst.setSubTypeRemark(remark.getSubjectRemark());
				}
			}
			// Merge pass, as in the parent builder: every non-null field of any row of the same
			// admission is copied onto the row, the later row in list order winning.
			for (MarksheetStudentLevelThreeModel modelSecond : marksheetStudentLevelThreeModel) {
					if(modelFirst.getAdmissionId().equals(modelSecond.getAdmissionId()) && null != modelSecond.getTypeTotalMarks()) {
						modelFirst.setTypeTotalMarks(modelSecond.getTypeTotalMarks());
					}
					if(modelFirst.getAdmissionId().equals(modelSecond.getAdmissionId()) && null != modelSecond.getSubTypeTotalMarks()) {
						modelFirst.setSubTypeTotalMarks(modelSecond.getSubTypeTotalMarks());
					}
					if(modelFirst.getAdmissionId().equals(modelSecond.getAdmissionId()) && null != modelSecond.getSubTypeMarksObtained()) {
						modelFirst.setSubTypeMarksObtained(modelSecond.getSubTypeMarksObtained());
					}
					if(modelFirst.getAdmissionId().equals(modelSecond.getAdmissionId()) && null != modelSecond.getSubTypeRemark()) {
						modelFirst.setSubTypeRemark(modelSecond.getSubTypeRemark());
					}
					if(modelFirst.getAdmissionId().equals(modelSecond.getAdmissionId()) && null != modelSecond.getTypeGradeAverage()) {
						modelFirst.setTypeGradeAverage(modelSecond.getTypeGradeAverage());
					}
					if(modelFirst.getAdmissionId().equals(modelSecond.getAdmissionId()) && null != modelSecond.getEventPercentageObtained()) {
						modelFirst.setEventPercentageObtained(modelSecond.getEventPercentageObtained());
					}
					if(modelFirst.getAdmissionId().equals(modelSecond.getAdmissionId()) && null != modelSecond.getSubTypeConGradePointObtained()) {
						modelFirst.setSubTypeConGradePointObtained(modelSecond.getSubTypeConGradePointObtained());
					}
					if(modelFirst.getAdmissionId().equals(modelSecond.getAdmissionId()) && null != modelSecond.getSubTypeGrade()) {
						modelFirst.setSubTypeGrade(modelSecond.getSubTypeGrade());
					}
					if(modelFirst.getAdmissionId().equals(modelSecond.getAdmissionId()) && null != modelSecond.getExamEventWeightage()) {
						modelFirst.setExamEventWeightage(modelSecond.getExamEventWeightage());
					}
					if(modelFirst.getAdmissionId().equals(modelSecond.getAdmissionId()) && null != modelSecond.getAccumulatedCGPA()) {
						modelFirst.setAccumulatedCGPA(modelSecond.getAccumulatedCGPA());
					}
					if(modelFirst.getAdmissionId().equals(modelSecond.getAdmissionId()) && null != modelSecond.getSubTypeMarksObtainedTotal()) {
						modelFirst.setSubTypeMaxMarksTotal(modelSecond.getSubTypeMarksObtainedTotal());
					}
					if(modelFirst.getAdmissionId().equals(modelSecond.getAdmissionId()) && null != modelSecond.getCourseVariantId()) {
						modelFirst.setCourseVariantId(modelSecond.getCourseVariantId());
					}
					if(modelFirst.getAdmissionId().equals(modelSecond.getAdmissionId()) && null != modelSecond.getExamEventId()) {
						modelFirst.setExamEventId(modelSecond.getExamEventId());
					}
					if(modelFirst.getAdmissionId().equals(modelSecond.getAdmissionId()) && null != modelSecond.getGradePointObtained()) {
						modelFirst.setGradePointObtained(modelSecond.getGradePointObtained());
					}
					if(modelFirst.getAdmissionId().equals(modelSecond.getAdmissionId()) && null != modelSecond.getGermenGradePointObtained()) {
						modelFirst.setGermenGradePointObtained(modelSecond.getGermenGradePointObtained());
					}
					
					// FOR MARKS OBTAINED & GRADE
					if(modelFirst.getAdmissionId().equals(modelSecond.getAdmissionId()) && null != modelSecond.getTypeMarksObtained()) {
						// Grade ranges are inclusive at both ends and a later matching grade
						// replaces an earlier one.
						modelFirst.setTypeMarksObtained(modelSecond.getTypeMarksObtained());
						for (Grade grade : gradeMaster) {
							if (modelFirst.getTypeMarksObtained() >= grade.getGradeRangeFrom().floatValue()
									&& modelSecond.getTypeMarksObtained() <= grade.getGradeRangeTo().floatValue()) {
								modelFirst.setGrade(grade.getGradeName());
							}
						}
					}
					
					if(null != nameValueModels) {
						for (NameValueModel nameValueModel : nameValueModels) {
							// An equivalent-event row whose second id is the theory variant puts
							// the admission in the theory set and the event total becomes theory
							// total plus theory moderation.
							if(modelFirst.getAdmissionId().equals(nameValueModel.getId()) && nameValueModel.getSecondId().equals(modelFirst.getCourseVariantId())) {
								theoryAtktAdmissionIds.add(nameValueModel.getId());
								modelFirst.setEventMarksObtained(nameValueModel.getDoubleValue());
								if(modelFirst.getAdmissionId().equals(modelSecond.getAdmissionId()) && null != modelSecond.getSubTypeMarksObtained()) {
									modelFirst.setMethodMarksObtained(modelSecond.getSubTypeMarksObtained());
								}
								if(modelFirst.getAdmissionId().equals(modelSecond.getAdmissionId()) && null != modelSecond.getSubTypeMarksObtained()) {
									if(modelFirst.getAdmissionId().equals(modelSecond.getAdmissionId()) && null != modelSecond.getTypeMinMarks() && null != modelSecond.getTypeTotalMarks() ) {
										modelFirst.setEventTotalMarks(modelSecond.getTypeTotalMarks()+modelSecond.getTypeMinMarks());
									}
								}
								if(modelFirst.getAdmissionId().equals(modelSecond.getAdmissionId()) && null != modelSecond.getGrade()) {
									modelFirst.setEventGrade(modelSecond.getGrade());
								}
								if(modelFirst.getAdmissionId().equals(modelSecond.getAdmissionId()) && null != modelSecond.getTypeMinMarks()) {
									modelFirst.setMethodConMarksObtained(modelSecond.getTypeMinMarks());
								}
							}
							
							else if(modelFirst.getAdmissionId().equals(nameValueModel.getId()) && nameValueModel.getSecondId().equals(modelFirst.getExamEventId())) {
							// An equivalent-event row for the clinical variant stores its marks as
							// weightage total and copies clinical summative marks, grade point,
							// grade and clinical moderation into the reassessment fields; the
							// admission joins the clinical set only when clinical summative marks
							// exist.
							modelFirst.setExamEventWeightageTotal(nameValueModel.getDoubleValue());
						  if(modelFirst.getAdmissionId().equals(modelSecond.getAdmissionId()) && null != modelSecond.getSubTypeConGradePointObtained() ) {
							modelFirst.setAuditCourseCredit(modelSecond.getSubTypeConGradePointObtained());
							clinicalAtktAdmissionIds.add(nameValueModel.getId());
						   }
						   modelFirst.setCourseGraceMarks(modelFirst.getGradePointObtained());
						   modelFirst.setTypeGrade(modelFirst.getGrade());
						   modelFirst.setEventWeightage(modelFirst.getSubTypeMaxMarksTotal());
						   }
							
						}
					}
					if(modelFirst.getAdmissionId().equals(modelSecond.getAdmissionId()) && null != modelSecond.getCourseGraceMarks()) {
						modelFirst.setCourseGraceMarks(modelSecond.getCourseGraceMarks());
					}
					
			}
		}
		
		for (MarksheetStudentLevelThreeModel modelFirst : marksheetStudentLevelThreeModel) {
			//FOR WHETHER OPTIONAL/PUBLISH
			int theoryFormativeDashCounter = 0;
			// Second pass: grades the clinical reassessment, theory and clinical finals, and sets
			// the four dash flags.
			int theorySummativeDashCounter = 0;
			int clinicalFormativeDashCounter = 0;
			int clinicalSummativeDashCounter = 0;
			double markadjus = 0L;
			double theoryMarkadjust = 0L;
			double clinReas = 0L;
			for (MarksheetStudentLevelThreeModel modelSecond : marksheetStudentLevelThreeModel) {
				
				// The clinical reassessment total is the clinical moderation plus the grade point
				// kept in courseGraceMarks; its grade goes to typeGrade.
				if(modelFirst.getAdmissionId().equals(modelSecond.getAdmissionId()) && null != modelFirst.getCourseGraceMarks()) {
					if(null != modelFirst.getEventWeightage()) {
						clinReas= modelFirst.getEventWeightage();
					}
					double clinReassSum = clinReas+ modelFirst.getCourseGraceMarks();
					for (Grade grade : gradeMaster) {
						if (clinReassSum >= grade.getGradeRangeFrom().floatValue()
								&& clinReassSum <= grade.getGradeRangeTo().floatValue()) {
							modelFirst.setTypeGrade(grade.getGradeName());
						}
					}
				}
				
				// FOR GRADE POINT OF THEORY SUMMATIVE FINAL
				if(null != modelFirst.getTypeMinMarks()) {
					// The theory final adds the theory moderation to the type total, e.g. 45 plus
					// 3 grades as 48; the moderation carries over from an earlier scan step when
					// the row has none.
					theoryMarkadjust=modelFirst.getTypeMinMarks();
				}
				if(null != modelFirst.getTypeTotalMarks()) {
					double theorySummative = theoryMarkadjust
							+ modelFirst.getTypeTotalMarks();
					for (Grade grade : gradeMaster) {
						if (theorySummative >= grade.getGradeRangeFrom().floatValue()
								&& theorySummative <= grade.getGradeRangeTo().floatValue()) {
							modelFirst.setGrade(grade.getGradeName());
						}
					}
				}
				
				
				// FOR GRADE POINT OF CLINICAL SUMMATIVE FINAL
				if(null != modelFirst.getSubTypeMaxMarksTotal()) {
					// The clinical final adds the clinical moderation to the clinical paper marks
					// kept in accumulatedCGPA; its grade goes to subTypeGrade.
					markadjus= modelFirst.getSubTypeMaxMarksTotal();
				}
				
				if(null != modelFirst.getAccumulatedCGPA()) {
					double finalSummative = markadjus
							+ modelFirst.getAccumulatedCGPA();
					
					for (Grade grade : gradeMaster) {
						if (finalSummative >= grade.getGradeRangeFrom().floatValue()
								&& finalSummative <= grade.getGradeRangeTo().floatValue()) {
							modelFirst.setSubTypeGrade(grade.getGradeName());
						}
					}
				}
				
				
				// FOR THEORY FORMATIVE
				if (modelFirst.getAdmissionId().equals(modelSecond.getAdmissionId())
						&& "THEORY".equalsIgnoreCase(modelSecond.getTypeName())
						&& "FORMATIVE ASSESSMENT".equalsIgnoreCase(modelSecond.getSubTypeName())) {
					// More than two dash rows per admission set a flag: theory formative sets
					// whetherOptional, theory summative whetherConsiderInPromotion, clinical
					// formative whetherPublish and clinical summative whetherSpecialGrade.
					if ("DASH".equalsIgnoreCase(modelSecond.getEventAbsentDashStatus())) {
						theoryFormativeDashCounter++;
					}
					if (theoryFormativeDashCounter > 2) {
						modelFirst.setWhetherOptional(true);
					} else {
						modelFirst.setWhetherOptional(false);
					}
				} 
				
				// FOR THEORY SUMMATIVE
				else if (modelFirst.getAdmissionId().equals(modelSecond.getAdmissionId())
						&& "THEORY".equalsIgnoreCase(modelSecond.getTypeName())
						&& "SUMMATIVE ASSESSMENT".equalsIgnoreCase(modelSecond.getSubTypeName())) {
					if ("DASH".equalsIgnoreCase(modelSecond.getEventAbsentDashStatus())) {
						theorySummativeDashCounter++;
					}
					if (theorySummativeDashCounter > 2) {
						modelFirst.setWhetherConsiderInPromotion(true);
					} else {
						modelFirst.setWhetherConsiderInPromotion(false);
					}
				}
				
				// FOR CLINICAL FORMATIVE
				else if (modelFirst.getAdmissionId().equals(modelSecond.getAdmissionId())
						&& "CLINICAL".equalsIgnoreCase(modelSecond.getTypeName())
						&& "FORMATIVE ASSESSMENT".equalsIgnoreCase(modelSecond.getSubTypeName())) {
					if ("DASH".equalsIgnoreCase(modelSecond.getEventAbsentDashStatus())) {
						clinicalFormativeDashCounter++;
					}
					if (clinicalFormativeDashCounter > 2) {
						modelFirst.setWhetherPublish(true);
					} else {
						modelFirst.setWhetherPublish(false);
					}
				} 
				
				// FOR CLINICAL SUMMATIVE
				else if (modelFirst.getAdmissionId().equals(modelSecond.getAdmissionId())
						&& "CLINICAL".equalsIgnoreCase(modelSecond.getTypeName())
						&& "SUMMATIVE ASSESSMENT".equalsIgnoreCase(modelSecond.getSubTypeName())) {
					if ("DASH".equalsIgnoreCase(modelSecond.getEventAbsentDashStatus())) {
						clinicalSummativeDashCounter++;
					}
					if (clinicalSummativeDashCounter > 2) {
						modelFirst.setWhetherSpecialGrade(true);
					} else {
						modelFirst.setWhetherSpecialGrade(false);
					}
				}
					
			}
		}
		
		// Rows missing a type, sub-type or method name are dropped, leaving method-level rows for
		// the re-exam step.
		marksheetStudentLevelThreeModel.removeIf(e -> e.getTypeName() == null);
		marksheetStudentLevelThreeModel.removeIf(e -> e.getSubTypeName() == null);
		marksheetStudentLevelThreeModel.removeIf(e -> e.getMethodName() == null);
		// Re-exam results are applied only for admissions flagged during the merge, and before
		// sorting and numbering.
		atktDataParsing(periodId, theoryAtktAdmissionIds, clinicalAtktAdmissionIds, courseVariantIds, gradeMaster,
				marksheetStudentLevelThreeModel);
		sortListByStudntid(marksheetStudentLevelThreeModel);
		sortedListCounterByStudentCode(marksheetStudentLevelThreeModel, courseIdListMap );
		groupByTwentyFive(marksheetStudentLevelThreeModel,  courseIdListMap );
		completeReturn.setMarksheetStudentLevelThreeModels(marksheetStudentLevelThreeModel);
		return completeReturn;
	}
	/**
	 * Applies re-exam results for the flagged admissions: theory "Assessor’s Mark - Theory" and
	 * clinical "Assessor’s Mark - Clinical" event results replace the summative marks on matching
	 * "Assessor’s Mark" rows, and totals and grades are recomputed.
	 */
	private void atktDataParsing(Long periodId, Set<Long> theoryAtktAdmissionIds, Set<Long> clinicalAtktAdmissionIds,
			Set<Long> courseVariantIds, List<Grade> gradeMaster,
			List<MarksheetStudentLevelThreeModel> marksheetStudentLevelThreeModel) {
		if(null != theoryAtktAdmissionIds && !theoryAtktAdmissionIds.isEmpty()) {
			List<ExaminationResult> examinationResult = examinationResultDAO.findExaminationResultOfEvent(periodId,
					courseVariantIds, theoryAtktAdmissionIds, Arrays.asList("Assessor’s Mark - Theory"));
			for (ExaminationResult eventResult : examinationResult) {
				for (MarksheetStudentLevelThreeModel modelFirst : marksheetStudentLevelThreeModel) {
					// A theory row matches on admission, the theory type, the "Assessor’s Mark"
					// method and the theory course variant id.
					if (modelFirst.getAdmissionId().equals(eventResult.getAdmission().getId())
							&& ("Theory".equalsIgnoreCase(modelFirst.getTypeName()))
							&& ("Assessor’s Mark".equalsIgnoreCase(modelFirst.getMethodName()))
							&& (modelFirst.getCourseVariantId().equals(eventResult.getCourseVariant().getId()))) {
						
						modelFirst.setPeriodMarksObtained(eventResult.getEffectiveMarks());
						modelFirst.setSubTypeMarksObtained(eventResult.getEffectiveMarks());
						if(null != modelFirst.getSubTypeTotalMarks() && null != eventResult.getEffectiveMarks()) {
							// The new theory total averages the re-exam marks with the formative
							// total, so 30 and 40 give 35, and the moderation is cleared.
							Double sum = eventResult.getEffectiveMarks() + modelFirst.getSubTypeTotalMarks();
							modelFirst.setTypeTotalMarks(sum/2);
							modelFirst.setTypeMinMarks(null);
						}
						if(null != modelFirst.getMethodMarksObtained()  && null != modelFirst.getSubTypeTotalMarks()) {
							// The event total averages the earlier method marks with the formative
							// total and adds any moderation: 50 and 40 with moderation 2 give 47.
							double reSum = modelFirst.getMethodMarksObtained() + modelFirst.getSubTypeTotalMarks();
							if(null != modelFirst.getMethodConMarksObtained()) {
								modelFirst.setEventTotalMarks((reSum/2)+modelFirst.getMethodConMarksObtained());
							}else {
								modelFirst.setEventTotalMarks((reSum/2));
							}
						}
							
						for (Grade grade : gradeMaster) {
							if (null != modelFirst && null != modelFirst.getTypeTotalMarks() && modelFirst.getTypeTotalMarks() >= grade.getGradeRangeFrom().floatValue()
									&& modelFirst.getTypeTotalMarks() <= grade.getGradeRangeTo().floatValue()) {
								modelFirst.setGrade(grade.getGradeName());
							} 
							if (null != modelFirst.getEventTotalMarks() && modelFirst.getEventTotalMarks() >= grade.getGradeRangeFrom().floatValue()
									&& modelFirst.getEventTotalMarks() <= grade.getGradeRangeTo().floatValue()) {
								modelFirst.setEventGrade(grade.getGradeName());
									}
								}
							}
						
					}
			}
		}
		
		if(null != clinicalAtktAdmissionIds && !clinicalAtktAdmissionIds.isEmpty()) {
			List<ExaminationResult> examinationResult = examinationResultDAO.findExaminationResultOfEvent(periodId,
					courseVariantIds, clinicalAtktAdmissionIds, Arrays.asList("Assessor’s Mark - Clinical"));
			for (ExaminationResult eventResult : examinationResult) {
				for (MarksheetStudentLevelThreeModel modelFirst : marksheetStudentLevelThreeModel) {
					
					// A clinical row matches on admission, the clinical type, the "Assessor’s
					// Mark" method and the clinical variant id kept in examEventId.
					if (modelFirst.getAdmissionId().equals(eventResult.getAdmission().getId())
							&& ("Clinical".equalsIgnoreCase(modelFirst.getTypeName()))
							&& ("Assessor’s Mark".equalsIgnoreCase(modelFirst.getMethodName()))
							&& (modelFirst.getExamEventId().equals(eventResult.getCourseVariant().getId()))) {
						
						modelFirst.setSgpa(eventResult.getEffectiveMarks());
						modelFirst.setSubTypeConGradePointObtained(eventResult.getEffectiveMarks());
						
						// The new clinical total averages the re-exam marks with the clinical
						// formative marks and clears the clinical moderation.
						if(null != eventResult.getEffectiveMarks() && null != modelFirst.getTypeGradeAverage()) {
							Double sum = eventResult.getEffectiveMarks() + modelFirst.getTypeGradeAverage();
							modelFirst.setAccumulatedCGPA(sum/2);
							modelFirst.setSubTypeMaxMarksTotal(null);
						
						}
						
						// The clinical reassessment total averages clinical formative and the
						// earlier summative marks and adds the clinical moderation when present.
						if(null != modelFirst.getAuditCourseCredit() && null != modelFirst.getTypeGradeAverage()) {
							double reSum = modelFirst.getTypeGradeAverage() + modelFirst.getAuditCourseCredit();
							if(null != modelFirst.getEventWeightage()) {
								modelFirst.setCourseGraceMarks((reSum/2)+modelFirst.getEventWeightage());
							}else {
								modelFirst.setCourseGraceMarks((reSum/2));
							}
						}	
							for (Grade grade : gradeMaster) {
								if (modelFirst.getAccumulatedCGPA() >= grade.getGradeRangeFrom().floatValue()
										&& modelFirst.getAccumulatedCGPA() <= grade.getGradeRangeTo().floatValue()) {
									modelFirst.setSubTypeGrade(grade.getGradeName());
								}
								if (modelFirst.getCourseGraceMarks() >= grade.getGradeRangeFrom().floatValue()
										&& modelFirst.getCourseGraceMarks() <= grade.getGradeRangeTo().floatValue()) {
									modelFirst.setTypeGrade(grade.getGradeName());
										}
									}
								}
						
					}
			}
		}
		
	}
	
	/**
	 * Numbers distinct student codes from 1 in list order and stores each number under the student
	 * id; each row then gets its student's number. Rows are expected sorted by student id, so
	 * numbers follow that order.
	 */
	private void sortedListCounterByStudentCode(List<MarksheetStudentLevelThreeModel> studentModels, Map<Long, Integer> courseIdListMap ) {
		List<MarksheetStudentLevelThreeModel> dummyList = new ArrayList<>(studentModels);
		AtomicInteger counter = new AtomicInteger(1);
		// distinctByKey keeps the first row for each student code, so a student's first row
		// decides the student's number.
		dummyList.stream().filter(distinctByKey(model -> model.getStudentCode())).collect(Collectors.toList())
				.forEach(m -> {
					Integer integer = courseIdListMap.put(m.getStudentId(), counter.getAndIncrement());
				});
		for (MarksheetStudentLevelThreeModel model : studentModels) {
			for (Map.Entry<Long, Integer> entry : courseIdListMap.entrySet()) {
				if (model.getStudentId().equals(entry.getKey())) {
					model.setCounter(entry.getValue());
				}
			}
		}
	}
	
	// Assigns each student a group number, starting a new group every 25 students.
	private void groupByTwentyFive(List<MarksheetStudentLevelThreeModel> studentModels, Map<Long, Integer> courseIdListMap ) {
		// The group number goes into periodRank. The first row starts group 1; a new student whose
		// counter minus one is a multiple of 25 opens the next group, so the student numbered 26
		// opens group 2 and the one numbered 27 joins it. Rows of a student already seen reuse
		// that student's group.
		Map<String, Integer> dataMap = new HashMap<>();
		Integer counter = 0;
		String key;
		for (MarksheetStudentLevelThreeModel model : studentModels) {
			key = model.getStudentCode();
			if (dataMap.isEmpty()) {
				dataMap.put(key, 1);
				counter = dataMap.get(key);
				model.setPeriodRank(dataMap.get(key));
				continue;
			}
			if (dataMap.containsKey(key)) {
				dataMap.put(key, dataMap.get(key));
				model.setPeriodRank(dataMap.get(key));
			} else {
				if (((model.getCounter() - 1) % 25.00) == 0) {
					dataMap.put(key, counter + 1);
					counter = counter + 1;
				} else {
					dataMap.put(key, counter);
				}
				model.setPeriodRank(dataMap.get(key));
			}
		}
	}
	
	/**
	 * Orders rows by student id ascending, with rows lacking a student id placed last.
	 */
	private void sortListByStudntid(List<MarksheetStudentLevelThreeModel> sortPlanList) {
		sortPlanList.sort((object1, object2) -> {
			if (object1.getStudentId() != null && object2.getStudentId() == null)
				return -1;
			if (object1.getStudentId() == null && object2.getStudentId() != null)
				return 1;
			if (object1.getStudentId() != null && object2.getStudentId() != null)
				return object1.getStudentId().compareTo(object2.getStudentId());
			return 0;
		});
	}

/**
 * Returns the level-two DAO's loader rows for the given moderation criteria, unchanged, in a
 * read-only transaction.
 */
@Override
@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<MarkModerationModel> findDataForLoader(WSMarkModerationModel model) {
		return evaluationPlanLevelTwoRankDAO.findDataForLoader(model);
	}
}
