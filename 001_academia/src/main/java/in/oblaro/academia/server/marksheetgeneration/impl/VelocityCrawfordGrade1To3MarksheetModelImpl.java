/*
 * Builds the printable data for one report-card template by filling a
 * MarksheetForOtherAndAcademicBothListModel from one student's marksheet. generalSetup adds the
 * header details: class teacher name and signature path, logo path, birth date and intake year.
 * attendanceSettings adds total days absent. academicHierarchyIteration walks each course's
 * evaluation plan three levels deep (type, sub-type, method) and collects per-method grades and
 * per-course remarks into maps. Those maps then fill fixed subject slots by exact course name,
 * while optional courses, keyed by course code, fill two elective slots in sorted order. The
 * evaluation plan name chosen during that walk later decides which period's class-teacher and
 * principal remarks are printed.
 */
package in.oblaro.academia.server.marksheetgeneration.impl;

import in.oblaro.academia.common.enumeration.AbsentDashStatusEnum;
import in.oblaro.academia.common.enumeration.AssignRemarkUserTypeEnum;
import in.oblaro.academia.common.model.AttendanceSummary;
import in.oblaro.academia.common.model.CourseMarksheetModel;
import in.oblaro.academia.common.model.EvaluationPlanLevelWiseMarksheetModel;
import in.oblaro.academia.common.model.StudentMarksheetModel;
import in.oblaro.academia.server.dao.AcademyLocationAddressDAO;
import in.oblaro.academia.server.dao.AdmissionDAO;
import in.oblaro.academia.server.dao.ClassTeacherStudentRemarkDAO;
import in.oblaro.academia.server.dao.CourseDAO;
import in.oblaro.academia.server.dao.FacultyDocumentDAO;
import in.oblaro.academia.server.dao.GradeDAO;
import in.oblaro.academia.server.dao.LocationDAO;
import in.oblaro.academia.server.dao.MarksheetJobDetailsDAO;
import in.oblaro.academia.server.dao.MedicalHistoryDAO;
import in.oblaro.academia.server.dao.OrganizationAddressDAO;
import in.oblaro.academia.server.dao.PhysicalCharacteristicsDAO;
import in.oblaro.academia.server.dao.ProgramBatchPeriodConfigurationDAO;
import in.oblaro.academia.server.dao.ProgramBatchStudentDAO;
import in.oblaro.academia.server.dao.SectionDAO;
import in.oblaro.academia.server.dao.StudentOtherInformationDAO;
import in.oblaro.academia.server.dao.StudentProgramAttendanceDetailDAO;
import in.oblaro.academia.server.entity.Admission;
import in.oblaro.academia.server.entity.ProgramBatchPeriodConfiguration;
import in.oblaro.academia.server.file.handler.FileHandler;
import in.oblaro.academia.server.marksheetgeneration.SchoolTypeLevelMarkSheetAbstractModel;
import in.oblaro.academia.server.model.ExamStudentAverageModel;
import in.oblaro.academia.server.model.MarksheetForOtherAndAcademicBothListModel;
import in.oblaro.academia.server.model.MarksheetJobDetailsModel;
import in.oblaro.academia.server.model.MethodLevelData;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.model.RevisedGradeModel;
import in.oblaro.academia.server.model.VelocityCourseWiseStaticModel;
import in.oblaro.academia.server.security.ContextListener;
import in.oblaro.academia.server.service.AcademyLocationService;
import in.oblaro.academia.server.service.StudentAttendanceDashboardStudentWiseService;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Collectors;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Service;

/**
 * @implNote This class will give printable details for the Crawford grade 1 to 3 report card
 */
@Service
public class VelocityCrawfordGrade1To3MarksheetModelImpl extends SchoolTypeLevelMarkSheetAbstractModel {

	/**
	 * Named log4j logger for the print marksheet job; being public and static, other classes can
	 * reach the same logger through it.
	 */
	public static final Logger JOB_LOGGER = LogManager.getLogger("PrintMarksheetJob");

	@Autowired
	@Qualifier("marksheetJobDetailsDAO")
	@Lazy
	private MarksheetJobDetailsDAO marksheetJobDetailsDAO;

	@Autowired
	@Lazy
	private AdmissionDAO admissionDAO;

	@Autowired
	@Lazy
	private ClassTeacherStudentRemarkDAO classTeacherStudentRemarkDAO;

	@Value("${document.constant.marksheet.location}")
	private String pdfLocation;

	/**
	 * Root directory that is joined, with the platform separator, to the relative signature path
	 * stored for the class teacher.
	 */
	@Value("${document.constant.base.dir}")
	private String baseDir;

	/**
	 * Key under which each signature row returned by findAllSignature carries the faculty id; the
	 * row's "path" key carries the stored file path.
	 */
	private static final String FACULTY_ID = "facultyId";

	private static final String ACADEMIA_LOGO = "AcademiaLogo.png";

	@Autowired
	@Lazy
	private GradeDAO gradeDAO;

	@Autowired
	@Lazy
	private DozerBeanMapper mapper;

	@Autowired
	@Lazy
	private StudentOtherInformationDAO studentOtherInformationDAO;
	@Autowired
	@Lazy
	private PhysicalCharacteristicsDAO physicalCharacteristicsDAO;
	@Autowired
	@Lazy
	private ProgramBatchPeriodConfigurationDAO programBatchPeriodConfigurationDAO;

	@Autowired
	@Qualifier("medicalHistoryDAO")
	@Lazy
	private MedicalHistoryDAO medicalHistoryDAO;

	@Autowired
	@Lazy
	private ProgramBatchStudentDAO programBatchStudentDAO;

	@Autowired
	@Lazy
	private SectionDAO sectionDAO;

	@Autowired
	@Lazy
	private CourseDAO courseDAO;

	@Autowired
	@Lazy
	private FacultyDocumentDAO FacultyDocumentDAO;

	@Autowired
	@Lazy
	private StudentAttendanceDashboardStudentWiseService studentAttendanceDashboardStudentWiseService;

	@Lazy
	@Autowired
	protected AcademyLocationService academyLocationService;

	@Lazy
	@Autowired
	private LocationDAO locationDAO;

	@Lazy
	@Autowired
	protected AcademyLocationAddressDAO academyLocationAddressDAO;

	@Lazy
	@Autowired
	private StudentProgramAttendanceDetailDAO studentProgramAttendanceDetailDAO;

	@Lazy
	@Autowired
	private OrganizationAddressDAO organizationAddressDAO;

	@Lazy
	@Autowired
	private FileHandler fileHandler;

	/**
	 * These course names are looked up with HashMap.get against course names from the marksheet,
	 * so a course lands in its slot only when its name matches exactly, including case and
	 * spacing; a compulsory course with any other name still collects data but is placed in no
	 * slot.
	 */
	private static final String MATHEMATICALS = "Mathematics";

	private static final String LANGUAGE_ENGLISH = "Language - English";

	private static final String TRANSDICIPLINARY_UNIT_OF_INQUIRY = "Transdisciplinary Unit of Inquiry";

	private static final String SCIENCE_AND_SOCIAL_STUDIES = "Science and Social Studies";

	private static final String THE_ARTS = "The Arts";

	private static final String TECH_ENABLED_EDUCATION = "Tech Enabled Education";

	private static final String PERSONAL_SOCIAL_AND_PHYSICAL_EDUCATION = "Personal Social and Physical Education";

	/**
	 * Method name removed, ignoring case, from every other-method list; the full method lists
	 * still keep these rows.
	 */
	private static final String EFFORT_LEVEL = "Effort Level";

	/**
	 * Default logo inside the application's resource folder, built with the platform separator,
	 * used whenever a location logo cannot be made available on local disk.
	 */
	protected static final String ACADEMIA_DEFAULT_LOGO = ContextListener.RESOURCE_PATH + File.separatorChar + "images"
			+ File.separatorChar + "jasperImages" + File.separatorChar + "AcademiaLogo.png";

	/**
	 * Selects this builder only for the template code NEW_CRAWFORD_GRADE_1_3_REPORT_CARD, ignoring
	 * case; a null code gives false because equalsIgnoreCase returns false for a null argument.
	 */
	@Override
	public Boolean isResponsibleFor(String templateCode) {
		return "NEW_CRAWFORD_GRADE_1_3_REPORT_CARD".equalsIgnoreCase(templateCode);
	}

	/**
	 * Fills the card header: the class teacher name through the inherited helper, then the
	 * signature path, then details loaded from the student's admission record.
	 */
	@Override
	public void generalSetup(MarksheetForOtherAndAcademicBothListModel completeReturn,
			StudentMarksheetModel studentMarksheetModel) {

		setClassTeacherName(studentMarksheetModel, completeReturn);
		setClassTeacherSign(studentMarksheetModel, completeReturn);
		// The full admission record supplies the location display name and the student's birth
		// date used in setBasicDetails.
		Admission admission = admissionDAO.findAlldetailsOfPerson(studentMarksheetModel.getAdmissionId());

		setBasicDetails(completeReturn, studentMarksheetModel, admission);

	}
	
	/**
	 * Protected hook that supplies the fallback logo path; here it returns the bundled default
	 * image, and getLogo calls it for every fallback.
	 */
	protected String getAcademiaLogo() {
		return ACADEMIA_DEFAULT_LOGO;
	}

	/**
	 * Resolves the logo to print for an academy location. The stored logo reference is copied to
	 * local disk by the file handler, and that local path is used only when the call returns a
	 * path and a file exists there; otherwise the default logo path is returned.
	 */
	protected String getLogo(Long alId) {
		String logo = academyLocationService.getLogoByAcademyLocation(alId);
		// This local shadows the static ACADEMIA_LOGO file name and holds the full default path,
		// so the fallback is the resource image path rather than a bare file name.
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
	 * Looks up the class teacher's stored signature and writes baseDir, a separator and the stored
	 * path into the student model's version field. Nothing is written when no row or only a null
	 * path is found, so any earlier value stays.
	 */
	private void setClassTeacherSign(StudentMarksheetModel studentMarksheetModel,
			MarksheetForOtherAndAcademicBothListModel completeReturn) {
		// The set holds just the one id because findAllSignature takes a collection of faculty
		// ids; with one element added, the emptiness check below is passed.
		Set<Long> facultyIds = new HashSet<>();
		facultyIds.add(completeReturn.getClassTeacherId());

		Map<Long, String> signaturePath = new HashMap<>();

		if (!facultyIds.isEmpty()) {
			List<Map> list = FacultyDocumentDAO.findAllSignature(facultyIds);
			// Each returned row is a raw map; a later row with the same faculty id overwrites an
			// earlier one, so the last row wins.
			for (Map signature : list) {
				signaturePath.put((Long) signature.get(FACULTY_ID), (String) signature.get("path"));
			}
		}

		// Both checks matter because a row may map the id to a null path: for example, a row with
		// facultyId 7 and a null path makes containsKey true but get null, and no path is set.
		if (signaturePath.containsKey(completeReturn.getClassTeacherId())
				&& signaturePath.get(completeReturn.getClassTeacherId()) != null) {
			studentMarksheetModel.setVersion(
					baseDir + File.separatorChar + signaturePath.get(completeReturn.getClassTeacherId()));
		}

	}

	/**
	 * Copies identity fields from the student model, the institute display name from the
	 * admission's academy location and the logo path, then adds the birth date and intake year
	 * only when they are present.
	 */
	private void setBasicDetails(MarksheetForOtherAndAcademicBothListModel completeReturn,
			StudentMarksheetModel studentMarksheetModel, Admission admission) {
		// The period configuration is loaded by period id to reach the batch and its intake year.
		ProgramBatchPeriodConfiguration periodConfiguration = programBatchPeriodConfigurationDAO
				.findById(studentMarksheetModel.getPeriodId());
		completeReturn.setStudentCode(studentMarksheetModel.getStudentCode());
		completeReturn.setName(studentMarksheetModel.getStudentName());
		completeReturn.setProgram(studentMarksheetModel.getProgramName());
		completeReturn.setBatch(studentMarksheetModel.getBatchName());
		completeReturn.setInstitute(admission.getAcademyLocation().getDisplayName());
		// getLogo returns either the local copy of the location logo or the default path, and that
		// path is stored in the result's height field.
		completeReturn.setHeight(getLogo(studentMarksheetModel.getAcademyLocationId()));
		completeReturn.setPublishDate(studentMarksheetModel.getPublishDate());
		completeReturn.setAdditionalParameterList(studentMarksheetModel.getAdditionalParameterList());
		// The birth date is skipped when the student has no linked person record; the intake year
		// below likewise stays unset when the batch has none.
		if (admission.getStudent().getPerson() != null) {
			completeReturn.setBirthDate(admission.getStudent().getPerson().getBirthDate());
		}

		if (periodConfiguration.getBatch().getIntakeYear() != null) {
			completeReturn.setInTakeYear(periodConfiguration.getBatch().getIntakeYear().getValue());
		}
	}

	/**
	 * For each course, every EvaluationPlanLevelWiseMarksheetModel in objects whose evaluation
	 * plan id and course variant id match that course is walked from type to sub-type to method,
	 * collecting grades and remarks into four maps. Each subject slot of completeReturn is then
	 * filled from those maps. Other kinds of entries in objects are ignored.
	 */
	@Override
	public void academicHierarchyIteration(MarksheetForOtherAndAcademicBothListModel completeReturn,
			MarksheetJobDetailsModel marksheetJobDetailsModel, Map<String, RevisedGradeModel> revisedGradeData,
			Map<String, String> genericRemarkMap, Map<String, ExamStudentAverageModel> studentAverageMap,
			Map<String, ExamStudentAverageModel> courseAverageMap, Map<Long, NameValueModel> succedingPrograms,
			Map<String, Boolean> whetherEquivalentEventInCourseMap, Map<String, Boolean> whetherCourseRepetition,
			StudentMarksheetModel studentMarksheetModel, List<Object> objects,
			Set<Object> notAvailableObjectsInMarksheet) {

		// Distinct level-one type names met during the walk, for example "Mid Year" and "Year
		// End"; typeNameSort turns them into the evaluation plan name.
		Set<String> typeNameSet = new HashSet<>(2);

		// Method rows of compulsory courses keyed by course name; the optional map below is keyed
		// by course code.
		Map<String, List<MethodLevelData>> methodLevelData = new HashMap<>();

		Map<String, List<MethodLevelData>> methodLevelOptionalData = new HashMap<>();

		// Remark lists per course, keyed by course name for compulsory courses and by course code
		// for optional ones; a key is created even when the course has no remark text.
		Map<String, List<String>> subTypeLevelRemark = new HashMap<>();

		Map<String, List<String>> subTypeLevelOptionalRemark = new HashMap<>();

		// The outer loop runs over courses and the inner one over all plan objects, so each object
		// is tested once per course.
		for (CourseMarksheetModel courseMarksheetData : studentMarksheetModel.getCourseMarksheetModels()) {

			for (Object object : objects) {

				if (object instanceof EvaluationPlanLevelWiseMarksheetModel) {
					EvaluationPlanLevelWiseMarksheetModel evaluationTypeMarksheetData = (EvaluationPlanLevelWiseMarksheetModel) object;

					// Both plan ids must be non-null and equal, and the course variant ids must be
					// equal; the variant comparison calls equals on the course's variant id, so
					// that id must be present whenever the plan ids match.
					if (courseMarksheetData.getEvaluationPlanId() != null
							&& evaluationTypeMarksheetData.getEvaluationPlanId() != null
							&& courseMarksheetData.getEvaluationPlanId()
									.equals(evaluationTypeMarksheetData.getEvaluationPlanId())
							&& courseMarksheetData.getCourseVariantId()
									.equals(evaluationTypeMarksheetData.getCourseVariantId())) {

						for (EvaluationPlanLevelWiseMarksheetModel evaluationSubTypeMarksheetData : evaluationTypeMarksheetData
								.getEvaluationPlanLevelWiseMarksheetModels()) {
							for (EvaluationPlanLevelWiseMarksheetModel evaluationMethodMarksheetData : evaluationSubTypeMarksheetData
									.getEvaluationPlanLevelWiseMarksheetModels()) {
								// The type name, optional flag and remarks are applied for every
								// method row, although they depend only on the type and the
								// course. Repeating updateRemarksMap with the same input leaves
								// the list as the first call left it. A type with no sub-type
								// methods never reaches these calls.
								typeNameSet.add(evaluationTypeMarksheetData.getLevelOnePrintName());
								// A null optional flag counts as compulsory.
								boolean whetherOptional = Boolean.TRUE.equals(courseMarksheetData.getWhetherOptional());
								updateRemarksMap(courseMarksheetData, evaluationTypeMarksheetData,
										subTypeLevelRemark, subTypeLevelOptionalRemark, whetherOptional);

								// Adds or merges one method row for this course under its type;
								// see updateMethodLevelData.
								updateMethodLevelData(methodLevelData, methodLevelOptionalData, courseMarksheetData,
										evaluationTypeMarksheetData, evaluationSubTypeMarksheetData,
										evaluationMethodMarksheetData, whetherOptional);
							}
						}
					}
				}
			}
		}

		// Must run before processPersonalAndTeacherMethodData, because getTeacherLevelRemarks
		// picks remarks by the evaluation plan name set here.
		typeNameSort(completeReturn, typeNameSet);

		// Optional courses are ordered so that the first two become elective 1 and elective 2. The
		// method-data and remark maps get the same course-code keys in the same loop step and sort
		// the same way, so index 0 and index 1 refer to the same course in both lists.
		List<Map.Entry<String, List<MethodLevelData>>> sortedOptinalMethodData = optionalCourseSort(
				methodLevelOptionalData);

		List<Map.Entry<String, List<String>>> sortedOptionalCourseRemark = optionalCourseRemarkSort(
				subTypeLevelOptionalRemark);

		// Each process call replaces one slot of completeReturn with a single-element list even
		// when its course was not found; the slot then holds an empty model, or one with a single
		// empty remark.
		processMathematicalMethodData(completeReturn, methodLevelData, subTypeLevelRemark);

		processEnglishMethodData(completeReturn, methodLevelData, subTypeLevelRemark);

		processOptionalOneMethodData(completeReturn, sortedOptinalMethodData, sortedOptionalCourseRemark);

		processOptionalTwoMethodData(completeReturn, sortedOptinalMethodData, sortedOptionalCourseRemark);

		// This slot takes only remarks; the method rows of that course are not read.
		processTransdiciplinaryMethodData(completeReturn, subTypeLevelRemark);

		processScienceMethodData(completeReturn, methodLevelData, subTypeLevelRemark);

		// The arts and technology slots carry method rows only, with no course-level remark.
		processArtsMethodData(completeReturn, methodLevelData);

		processTechEnabledMethodData(completeReturn, methodLevelData);

		processPersonalAndTeacherMethodData(completeReturn, studentMarksheetModel, methodLevelData, subTypeLevelRemark);

	}

	/**
	 * Sorts the collected type names alphabetically and takes the second name when there are two
	 * or more, otherwise the only one. Example: {"Year End", "Mid Year"} sorts to ["Mid Year",
	 * "Year End"], so "Year End" is chosen; {"Mid Year"} gives "Mid Year"; an empty set leaves the
	 * plan name untouched; with three names the second one alphabetically is taken.
	 */
	public void typeNameSort(MarksheetForOtherAndAcademicBothListModel completeReturn, Set<String> typeNameSet) {
		List<String> sortedList = typeNameSet.stream().sorted(Comparator.comparing(n -> n.toString()))
				.collect(Collectors.toList());

		if (!sortedList.isEmpty()) {
			if (sortedList.size() >= 2) {
				completeReturn.setEvaluationPlanName(sortedList.get(1));
			} else {
				completeReturn.setEvaluationPlanName(sortedList.get(0));
			}
		}
	}

	/**
	 * Orders optional-course remark entries by their text form; for HashMap entries that text is
	 * key=value, so the order follows the course code first.
	 */
	public List<Map.Entry<String, List<String>>> optionalCourseRemarkSort(
			Map<String, List<String>> subTypeLevelOptionalRemark) {
		return subTypeLevelOptionalRemark.entrySet()
				.stream().sorted(Comparator.comparing(n -> n.toString())).collect(Collectors.toList());
	}

	/**
	 * Uses the same ordering for the optional method-data entries, which keeps elective positions
	 * aligned with the remark list.
	 */
	public List<Map.Entry<String, List<MethodLevelData>>> optionalCourseSort(
			Map<String, List<MethodLevelData>> methodLevelOptionalData) {
		return methodLevelOptionalData.entrySet()
				.stream().sorted(Comparator.comparing(n -> n.toString())).collect(Collectors.toList());
	}

	/**
	 * Builds the mathematics slot from three parts: the remarks with duplicates removed in
	 * first-seen order and joined with a blank line, the full method list, and a second list
	 * without unnamed or effort-level methods.
	 */
	public void processMathematicalMethodData(MarksheetForOtherAndAcademicBothListModel completeReturn,
			Map<String, List<MethodLevelData>> methodLevelData, Map<String, List<String>> subTypeLevelRemark) {
		List<String> mathsClassRemakList = Optional.ofNullable(subTypeLevelRemark.get(MATHEMATICALS))
				.orElse(Collections.emptyList()).stream().distinct().collect(Collectors.toList());

		List<MethodLevelData> mathMethodDataList = Optional.ofNullable(methodLevelData.get(MATHEMATICALS))
				.orElse(Collections.emptyList());

		// The filter keeps a row only if its method name is non-null, non-empty and not "Effort
		// Level" in any letter case.
		List<MethodLevelData> mathOtherMethodDataList = Optional.ofNullable(mathMethodDataList)
				.orElse(Collections.emptyList()).stream()
				.filter(data -> Optional.ofNullable(data.getMethodName())
						.filter(name -> !name.isEmpty() && !EFFORT_LEVEL.equalsIgnoreCase(name)).isPresent())
				.collect(Collectors.toList());

		// Joining with two line separators puts a blank line between remarks: ["Good effort",
		// "Needs practice"] becomes "Good effort", two line breaks, "Needs practice". With no
		// remarks the result is "", and the slot still holds one empty remark.
		String courseLevelRemark = String
				.join(System.lineSeparator() + System.lineSeparator(), mathsClassRemakList);

		VelocityCourseWiseStaticModel maths = new VelocityCourseWiseStaticModel();
		maths.setCourseLevelRemark(Collections.singletonList(courseLevelRemark));
		maths.setMethodLevelDataList(mathMethodDataList);
		maths.setOtherMethodLevelDataList(mathOtherMethodDataList);
		completeReturn.setMathematicsModel(Collections.singletonList(maths));
	}

	/**
	 * Builds the English slot the same way as the mathematics one, for the course named by
	 * LANGUAGE_ENGLISH.
	 */
	public void processEnglishMethodData(MarksheetForOtherAndAcademicBothListModel completeReturn,
			Map<String, List<MethodLevelData>> methodLevelData, Map<String, List<String>> subTypeLevelRemark) {
		List<String> englishClassRemakList = Optional.ofNullable(subTypeLevelRemark.get(LANGUAGE_ENGLISH))
				.orElse(Collections.emptyList()).stream().distinct().collect(Collectors.toList());

		List<MethodLevelData> englishMethodDataList = Optional.ofNullable(methodLevelData.get(LANGUAGE_ENGLISH))
				.orElse(Collections.emptyList());

		List<MethodLevelData> englishOtherMethodDataList = englishMethodDataList.stream()
				.filter(data -> Optional.ofNullable(data.getMethodName())
						.filter(name -> !name.isEmpty() && !EFFORT_LEVEL.equalsIgnoreCase(name)).isPresent())
				.collect(Collectors.toList());

		String courseLevelRemark = String
				.join(System.lineSeparator() + System.lineSeparator(), englishClassRemakList);

		VelocityCourseWiseStaticModel english = new VelocityCourseWiseStaticModel();
		english.setCourseLevelRemark(Collections.singletonList(courseLevelRemark));
		english.setMethodLevelDataList(englishMethodDataList);
		english.setOtherMethodLevelDataList(englishOtherMethodDataList);
		completeReturn.setEnglishModel(Collections.singletonList(english));
	}

	/**
	 * Elective 1 takes the first optional course in sorted order; with no optional courses the
	 * slot still gets an empty model.
	 */
	public void processOptionalOneMethodData(MarksheetForOtherAndAcademicBothListModel completeReturn,
			List<Map.Entry<String, List<MethodLevelData>>> sortedOptinalMethodData,
			List<Map.Entry<String, List<String>>> sortedOptionalCourseRemark) {
		VelocityCourseWiseStaticModel elective1 = new VelocityCourseWiseStaticModel();

		if (sortedOptionalCourseRemark != null && !sortedOptionalCourseRemark.isEmpty()) {

			// distinct keeps the first occurrence of each remark in list order.
			List<String> elective1RemarkList = sortedOptionalCourseRemark.get(0).getValue().stream().distinct()
					.collect(Collectors.toList());
			String courseLevelRemark = String
					.join(System.lineSeparator() + System.lineSeparator(), elective1RemarkList);

			elective1.setCourseLevelRemark(Collections.singletonList(courseLevelRemark));

		}

		if (sortedOptinalMethodData != null && !sortedOptinalMethodData.isEmpty()) {
			List<MethodLevelData> elective1MethodDataList = sortedOptinalMethodData.get(0).getValue();
			// Unlike the compulsory slots, this filter keeps rows whose method name is empty,
			// dropping only null names and effort-level rows.
			List<MethodLevelData> elective1OtherMethodDataList = elective1MethodDataList.stream()
					.filter(data -> data.getMethodName() != null
							&& !EFFORT_LEVEL.equalsIgnoreCase(data.getMethodName()))
					.collect(Collectors.toList());
			elective1.setMethodLevelDataList(elective1MethodDataList);
			elective1.setOtherMethodLevelDataList(elective1OtherMethodDataList);
		}

		completeReturn.setElectiveModel1(Collections.singletonList(elective1));
	}

	/**
	 * Elective 2 takes the second optional course in sorted order, if there is one; a third or
	 * later optional course is placed in no slot.
	 */
	public void processOptionalTwoMethodData(MarksheetForOtherAndAcademicBothListModel completeReturn,
			List<Map.Entry<String, List<MethodLevelData>>> sortedOptinalMethodData,
			List<Map.Entry<String, List<String>>> sortedOptionalCourseRemark) {
		VelocityCourseWiseStaticModel elective2 = new VelocityCourseWiseStaticModel();

		// The remark list is read at index 1 on the basis of the method list having two entries,
		// since both maps carry the same course-code keys.
		if (sortedOptinalMethodData != null && !sortedOptinalMethodData.isEmpty() && sortedOptinalMethodData.size() >= 2
				&& sortedOptinalMethodData.get(1) != null) {
			List<String> elective2RemarkList = sortedOptionalCourseRemark.get(1).getValue().stream().distinct()
					.collect(Collectors.toList());
			String courseLevelRemark = String
					.join(System.lineSeparator() + System.lineSeparator(), elective2RemarkList);
			elective2.setCourseLevelRemark(Collections.singletonList(courseLevelRemark));
		}

		if (sortedOptinalMethodData != null && !sortedOptinalMethodData.isEmpty() && sortedOptinalMethodData.size() >= 2
				&& sortedOptinalMethodData.get(1) != null) {
			List<MethodLevelData> elective2MethodDataList = sortedOptinalMethodData.get(1).getValue();
			List<MethodLevelData> elective2OtherMethodDataList = elective2MethodDataList.stream()
					.filter(data -> data.getMethodName() != null
							&& !EFFORT_LEVEL.equalsIgnoreCase(data.getMethodName()))
					.collect(Collectors.toList());

			elective2.setMethodLevelDataList(elective2MethodDataList);
			elective2.setOtherMethodLevelDataList(elective2OtherMethodDataList);
		}
		completeReturn.setElectiveModel2(Collections.singletonList(elective2));
	}

	/**
	 * Builds the transdisciplinary slot from remarks only and stores it in the result's
	 * physical-education model field.
	 */
	public void processTransdiciplinaryMethodData(MarksheetForOtherAndAcademicBothListModel completeReturn,
			Map<String, List<String>> subTypeLevelRemark) {
		List<String> trandiciplinaryUnitRemark = Optional.ofNullable(subTypeLevelRemark.get(TRANSDICIPLINARY_UNIT_OF_INQUIRY))
				.orElse(Collections.emptyList()).stream().distinct().collect(Collectors.toList());

		String courseLevelRemark = String
				.join(System.lineSeparator() + System.lineSeparator(), trandiciplinaryUnitRemark);

		VelocityCourseWiseStaticModel trandiciplinaryUnitModel = new VelocityCourseWiseStaticModel();
		trandiciplinaryUnitModel.setCourseLevelRemark(Collections.singletonList(courseLevelRemark));
		completeReturn.setPhysicalEducationModel(Collections.singletonList(trandiciplinaryUnitModel));
	}

	/**
	 * Science and social studies slot with remarks, the full method list and the filtered
	 * other-method list, stored in the science inquiry field.
	 */
	public void processScienceMethodData(MarksheetForOtherAndAcademicBothListModel completeReturn,
			Map<String, List<MethodLevelData>> methodLevelData, Map<String, List<String>> subTypeLevelRemark) {
		List<String> scienceAndSocialStudiesRemark = Optional.ofNullable(subTypeLevelRemark.get(SCIENCE_AND_SOCIAL_STUDIES))
				.orElse(Collections.emptyList()).stream().distinct().collect(Collectors.toList());

		List<MethodLevelData> scienceMethodDataList = Optional.ofNullable(methodLevelData.get(SCIENCE_AND_SOCIAL_STUDIES))
				.orElse(Collections.emptyList());

		List<MethodLevelData> scienceOtherMethodDataList = scienceMethodDataList.stream()
				.filter(data -> Optional.ofNullable(data.getMethodName())
						.filter(name -> !name.isEmpty() && !EFFORT_LEVEL.equalsIgnoreCase(name)).isPresent())
				.collect(Collectors.toList());

		String courseLevelRemark = String.join(System.lineSeparator() + System.lineSeparator(),
				scienceAndSocialStudiesRemark);

		VelocityCourseWiseStaticModel scienceAndSocialModel = new VelocityCourseWiseStaticModel();
		scienceAndSocialModel.setCourseLevelRemark(Collections.singletonList(courseLevelRemark));
		scienceAndSocialModel.setMethodLevelDataList(scienceMethodDataList);
		scienceAndSocialModel.setOtherMethodLevelDataList(scienceOtherMethodDataList);
		completeReturn.setScienceInquiryModel(Collections.singletonList(scienceAndSocialModel));
	}

	/**
	 * The arts slot has method rows only and is stored in the inquiry-and-arts field.
	 */
	public void processArtsMethodData(MarksheetForOtherAndAcademicBothListModel completeReturn,
			Map<String, List<MethodLevelData>> methodLevelData) {
		List<MethodLevelData> artMethodDataList = Optional.ofNullable(methodLevelData.get(THE_ARTS))
				.orElse(Collections.emptyList());

		List<MethodLevelData> artOtherMethodDataList = artMethodDataList.stream()
				.filter(data -> Optional.ofNullable(data.getMethodName())
						.filter(name -> !name.isEmpty() && !EFFORT_LEVEL.equalsIgnoreCase(name)).isPresent())
				.collect(Collectors.toList());

		VelocityCourseWiseStaticModel artsModel = new VelocityCourseWiseStaticModel();
		artsModel.setMethodLevelDataList(artMethodDataList);
		artsModel.setOtherMethodLevelDataList(artOtherMethodDataList);
		completeReturn.setInquiryAndArtsModel(Collections.singletonList(artsModel));
	}

	/**
	 * Tech enabled education slot, with method rows only.
	 */
	public void processTechEnabledMethodData(MarksheetForOtherAndAcademicBothListModel completeReturn,
			Map<String, List<MethodLevelData>> methodLevelData) {
		List<MethodLevelData> techMethodDataList = Optional.ofNullable(methodLevelData.get(TECH_ENABLED_EDUCATION))
				.orElse(Collections.emptyList());

		List<MethodLevelData> techOtherMethodDataList = techMethodDataList.stream()
				.filter(data -> Optional.ofNullable(data.getMethodName())
						.filter(name -> !name.isEmpty() && !EFFORT_LEVEL.equalsIgnoreCase(name)).isPresent())
				.collect(Collectors.toList());

		VelocityCourseWiseStaticModel techEnabledEducationModel = new VelocityCourseWiseStaticModel();
		techEnabledEducationModel.setMethodLevelDataList(techMethodDataList);
		techEnabledEducationModel.setOtherMethodLevelDataList(techOtherMethodDataList);
		completeReturn.setTechEnabledEducationModel(Collections.singletonList(techEnabledEducationModel));
	}

	/**
	 * Personal, social and physical education slot. It carries remarks and method rows like the
	 * other compulsory subjects, plus class-teacher and principal remarks loaded from the
	 * database, and is stored in the student reflection field.
	 */
	public void processPersonalAndTeacherMethodData(MarksheetForOtherAndAcademicBothListModel completeReturn,
			StudentMarksheetModel studentMarksheetModel, Map<String, List<MethodLevelData>> methodLevelData,
			Map<String, List<String>> subTypeLevelRemark) {

		List<String> personalSocialRemark = Optional.ofNullable(subTypeLevelRemark.get(PERSONAL_SOCIAL_AND_PHYSICAL_EDUCATION))
				.orElse(Collections.emptyList()).stream().distinct().collect(Collectors.toList());

		List<MethodLevelData> socialMethodDataList = Optional
				.ofNullable(methodLevelData.get(PERSONAL_SOCIAL_AND_PHYSICAL_EDUCATION))
				.orElse(Collections.emptyList());

		List<MethodLevelData> socialOtherMethodDataList = socialMethodDataList.stream()
				.filter(data -> Optional.ofNullable(data.getMethodName())
						.filter(name -> !name.isEmpty() && !EFFORT_LEVEL.equalsIgnoreCase(name)).isPresent())
				.collect(Collectors.toList());

		String courseLevelRemark = String.join(System.lineSeparator() + System.lineSeparator(),
				personalSocialRemark);

		VelocityCourseWiseStaticModel personalSocialModel = new VelocityCourseWiseStaticModel();
		personalSocialModel.setCourseLevelRemark(Collections.singletonList(courseLevelRemark));
		personalSocialModel.setMethodLevelDataList(socialMethodDataList);
		personalSocialModel.setOtherMethodLevelDataList(socialOtherMethodDataList);
		// Queries remarks for this admission, batch and period, filtered by the plan name that
		// typeNameSort set.
		getTeacherLevelRemarks(personalSocialModel, studentMarksheetModel, completeReturn);
		completeReturn.setStudentRefletionModel(Collections.singletonList(personalSocialModel));
	}

	/**
	 * Adds one method row for a course, keyed by name for compulsory courses and by code for
	 * optional ones. If the course already has rows, the first row with the same method name
	 * receives this type's grade, and a new row is appended that copies that row's grades and
	 * absent markers before this type's own values are applied. Example: Mid Year adds row R1 with
	 * C1 "B"; a later Year End pass sets R1's C2 to "A+" and appends R2 with C1 "B" and C2 "A+".
	 */
	public void updateMethodLevelData(Map<String, List<MethodLevelData>> methodLevelData,
			Map<String, List<MethodLevelData>> methodLevelOptionalData, CourseMarksheetModel courseMarksheetData,
			EvaluationPlanLevelWiseMarksheetModel evaluationTypeMarksheetData,
			EvaluationPlanLevelWiseMarksheetModel evaluationSubTypeMarksheetData,
			EvaluationPlanLevelWiseMarksheetModel evaluationMethodMarksheetData, boolean whetherOptional) {

		String courseName = courseMarksheetData.getCourseName();
		String courseCode = courseMarksheetData.getCourseCode();

		if (whetherOptional ? methodLevelOptionalData.containsKey(courseCode) : methodLevelData.containsKey(courseName)) {

			List<MethodLevelData> methodLevelList = null;
			MethodLevelData existMethodLevelData = null;

			methodLevelList = whetherOptional ? methodLevelOptionalData.get(courseCode)
					: methodLevelData.get(courseName);

			// Only the first matching row is updated; rows with a null method name never match.
			for (MethodLevelData data : methodLevelList) {
				if (data.getMethodName() != null
						&& data.getMethodName().equals(evaluationMethodMarksheetData.getLevelThreePrintName())) {
					updateDataByType(evaluationTypeMarksheetData, evaluationMethodMarksheetData, data);
					existMethodLevelData = data;
					break;
				}
			}

			// A fresh row is appended even when a match was found, so a method met under several
			// types appears more than once in the list.
			MethodLevelData data = new MethodLevelData();
			data.setTypeName(evaluationTypeMarksheetData.getLevelOnePrintName());
			data.setSubTypeName(evaluationSubTypeMarksheetData.getLevelTwoPrintName());
			data.setMethodName(evaluationMethodMarksheetData.getLevelThreePrintName());
			data.setAssessmentMethodName(evaluationMethodMarksheetData.getEvaluationPlanThreeName());
			data.setPaperCode(courseMarksheetData.getCourseCode());
			data.setPaperName(courseMarksheetData.getCourseName());
			data.setGraphGrade(evaluationMethodMarksheetData.getGrade());

			// Only non-null values are copied; this type's grade and marker are applied afterwards
			// and take precedence.
			if (existMethodLevelData != null) {
				exitingDataMethod(existMethodLevelData, data);
			}
			updateDataByType(evaluationTypeMarksheetData, evaluationMethodMarksheetData, data);

			methodLevelList.add(data);

			// The list taken from the map is the same instance that was modified, so this put
			// stores it under the same key again.
			if (whetherOptional) {
				methodLevelOptionalData.put(courseMarksheetData.getCourseCode(), methodLevelList);
			} else {
				methodLevelData.put(courseMarksheetData.getCourseName(), methodLevelList);
			}
		} else {
			// The first row for this course starts a new list, so there is nothing to merge.
			List<MethodLevelData> methodLevelList = new ArrayList<>();

			MethodLevelData data = new MethodLevelData();
			data.setTypeName(evaluationTypeMarksheetData.getLevelOnePrintName());
			data.setSubTypeName(evaluationSubTypeMarksheetData.getLevelTwoPrintName());
			data.setMethodName(evaluationMethodMarksheetData.getLevelThreePrintName());
			data.setAssessmentMethodName(evaluationMethodMarksheetData.getEvaluationPlanThreeName());
			data.setPaperCode(courseMarksheetData.getCourseCode());
			data.setPaperName(courseMarksheetData.getCourseName());
			data.setGraphGrade(evaluationMethodMarksheetData.getGrade());
			updateDataByType(evaluationTypeMarksheetData, evaluationMethodMarksheetData, data);

			methodLevelList.add(data);

			if (whetherOptional) {
				methodLevelOptionalData.put(courseMarksheetData.getCourseCode(), methodLevelList);
			} else {
				methodLevelData.put(courseMarksheetData.getCourseName(), methodLevelList);
			}
		}
	}

	/**
	 * Routes a method's grade by its level-one type name, ignoring case. "Mid Year" sets the C1
	 * grade and the plan absent marker, and "Year End" sets the C2 grade and the type absent
	 * marker; any other type name sets nothing. The type name must be non-null here.
	 */
	public void updateDataByType(EvaluationPlanLevelWiseMarksheetModel evaluationTypeMarksheetData,
			EvaluationPlanLevelWiseMarksheetModel evaluationMethodMarksheetData, MethodLevelData data) {

		String typePrintName = evaluationTypeMarksheetData.getLevelOnePrintName();
		String absentDashStatus = evaluationMethodMarksheetData.getAbsentDashStatus();

		if (typePrintName.equalsIgnoreCase("Mid Year")) {
			data.setMethodC1Grade(evaluationMethodMarksheetData.getGrade());
			data.setPlanAbsentDashStatus(getAbsentDashStatus(absentDashStatus, data.getPlanAbsentDashStatus()));
		} else if (typePrintName.equalsIgnoreCase("Year End")) {
			data.setMethodC2Grade(evaluationMethodMarksheetData.getGrade());
			data.setTypeAbsentDashStatus(getAbsentDashStatus(absentDashStatus, data.getTypeAbsentDashStatus()));
		}
	}

	/**
	 * Copies each non-null grade and absent marker from an earlier row into the new row and leaves
	 * the other fields as they are.
	 */
	public void exitingDataMethod(MethodLevelData existMethodLevelData, MethodLevelData data) {
		if (existMethodLevelData.getMethodC1Grade() != null) {
			data.setMethodC1Grade(existMethodLevelData.getMethodC1Grade());
		}
		if (existMethodLevelData.getMethodC2Grade() != null) {
			data.setMethodC2Grade(existMethodLevelData.getMethodC2Grade());
		}
		if (existMethodLevelData.getPlanAbsentDashStatus() != null) {
			data.setPlanAbsentDashStatus(existMethodLevelData.getPlanAbsentDashStatus());
		}
		if (existMethodLevelData.getTypeAbsentDashStatus() != null) {
			data.setTypeAbsentDashStatus(existMethodLevelData.getTypeAbsentDashStatus());
		}
	}

	/**
	 * Turns the stored absent/dash status into its printed marker: the DASH value gives "-" and
	 * the ABSENT value gives "ABS", both matched ignoring case. A null, empty or other status
	 * returns defaultStatus, so a marker already on the row is kept.
	 */
	public String getAbsentDashStatus(String absentDashStatus, String defaultStatus) {
		if (absentDashStatus != null && !absentDashStatus.isEmpty()) {
			if (absentDashStatus.equalsIgnoreCase(AbsentDashStatusEnum.DASH.toValue())) {
				return "-";
			} else if (absentDashStatus.equalsIgnoreCase(AbsentDashStatusEnum.ABSENT.toValue())) {
				return "ABS";
			}
		}
		return defaultStatus;
	}

	/**
	 * Maintains the ordered remark list of one course for one evaluation type, after trimming the
	 * generic and personal remarks. If both are missing or empty, the list is cleared, so a later
	 * type without remarks wipes remarks gathered from earlier types. For "Year End" the list is
	 * rebuilt from this type alone; for other types the generic remark is moved or inserted at the
	 * front and the personal remark is appended if it is new.
	 */
	public void updateRemarksMap(CourseMarksheetModel courseMarksheetData,
			EvaluationPlanLevelWiseMarksheetModel evaluationTypeMarksheetData,
			Map<String, List<String>> subTypeLevelRemark, Map<String, List<String>> subTypeLevelOptionalRemark,
			boolean whetherOptional) {

		String courseCode = courseMarksheetData.getCourseCode();
		String courseName = courseMarksheetData.getCourseName();
		String levelOnePrintName = evaluationTypeMarksheetData.getLevelOnePrintName();
		String personal = evaluationTypeMarksheetData.getRemark();
		if (personal != null) {
			personal = personal.trim();
		}
		String generic = evaluationTypeMarksheetData.getGenericRemark();
		if (generic != null) {
			generic = generic.trim();
		}

		List<String> remarksList = null;

		// computeIfAbsent creates the key on the first call, so every processed course has an
		// entry even if it ends up empty.
		if (whetherOptional) {
			remarksList = subTypeLevelOptionalRemark.computeIfAbsent(courseCode, k -> new ArrayList<>(2));
		} else {
			remarksList = subTypeLevelRemark.computeIfAbsent(courseName, k -> new ArrayList<>(2));
		}

		if ((generic != null && !generic.isEmpty()) || (personal != null && !personal.isEmpty())) {
			// Year End replaces everything: a list ["Mid generic", "Mid personal"] with Year End
			// generic "Well done" and personal "Well done" becomes ["Well done"], because a
			// personal remark equal to the generic one is not repeated.
			if (levelOnePrintName != null && levelOnePrintName.equalsIgnoreCase("Year End")) {
				remarksList.clear();
				if (generic != null && !generic.isEmpty()) {
					remarksList.add(generic);
				}
				if (personal != null && !personal.isEmpty() && !personal.equals(generic)) {
					remarksList.add(personal);
				}
			} else if (levelOnePrintName != null && levelOnePrintName.equalsIgnoreCase("Mid Year")) {

				// The generic remark ends up at index 0: it is added if the list is empty,
				// inserted at the front if missing, or moved there from a later index; for example
				// ["P", "G"] with generic "G" becomes ["G", "P"].
				if (generic != null && !generic.isEmpty()) {
					if (remarksList.isEmpty()) {
						remarksList.add(generic);
					} else {
						int idx = remarksList.indexOf(generic);
						if (idx == -1) {
							remarksList.add(0, generic);
						} else if (idx != 0) {
							remarksList.remove(idx);
							remarksList.add(0, generic);
						}
					}
				}

				// A personal remark is appended when it differs from the generic one and is not
				// already listed.
				if (personal != null && !personal.isEmpty()) {
					if (!personal.equals(generic) && !remarksList.contains(personal)) {
						remarksList.add(personal);
					} else if (remarksList.isEmpty()) {
						remarksList.add(personal);
					}
				}
			} else {
				// Types other than Mid Year and Year End, and a null type name, follow the same
				// rules: the generic remark is placed at the front and a new, distinct personal
				// remark is appended.
				if (generic != null && !generic.isEmpty()) {
					if (!remarksList.contains(generic)) {
						remarksList.add(0, generic);
					} else {
						int idx = remarksList.indexOf(generic);
						if (idx > 0) {
							remarksList.remove(idx);
							remarksList.add(0, generic);
						}
					}
				}
				if (personal != null && !personal.isEmpty() && !personal.equals(generic)
						&& !remarksList.contains(personal)) {
					remarksList.add(personal);
				}
			}
		} else {
			// No remark text on this type empties the course's list.
			if (!remarksList.isEmpty()) {
				remarksList.clear();
			}
		}
	}

	/**
	 * Reads this student's assigned remarks for the admission, batch and period and keeps those
	 * from the class teacher and the principal whose code matches the chosen period. "Year End"
	 * remarks are kept when the evaluation plan name is "Year End"; otherwise "Mid Year" remarks
	 * are kept, including when the plan name is null or anything else. Remarks from other user
	 * types are dropped, and both lists are set even when empty.
	 */
	public void getTeacherLevelRemarks(VelocityCourseWiseStaticModel personalSocialModel,
			StudentMarksheetModel studentMarksheetModel, MarksheetForOtherAndAcademicBothListModel completeReturn) {
		List<NameValueModel> remarkModels = classTeacherStudentRemarkDAO.findAllRemarksByIds(
				studentMarksheetModel.getAdmissionId(), studentMarksheetModel.getBatchId(),
				studentMarksheetModel.getPeriodId());
		List<String> teacherLevelRemarkList = new ArrayList<>();
		List<String> principalLevelRemarkList = new ArrayList<>();

		if (!remarkModels.isEmpty()) {
			for (NameValueModel nameValueModel : remarkModels) {
				// Each row's second value is compared with the user type code, its code with the
				// period name, and its value is taken as the remark text.
				if (AssignRemarkUserTypeEnum.CLASS_TEACHER.getCodeName().equals(nameValueModel.getSecondValue())) {
					if ("Year End".equalsIgnoreCase(completeReturn.getEvaluationPlanName())) {
						if ("Year End".equalsIgnoreCase(nameValueModel.getCode())) {
							teacherLevelRemarkList.add(nameValueModel.getValue());
						}
					} else {
						if ("Mid Year".equalsIgnoreCase(nameValueModel.getCode())) {
							teacherLevelRemarkList.add(nameValueModel.getValue());
						}
					}

				} else if (AssignRemarkUserTypeEnum.PRINCIPAL.getCodeName().equals(nameValueModel.getSecondValue())) {
					if ("Year End".equalsIgnoreCase(completeReturn.getEvaluationPlanName())) {
						if ("Year End".equalsIgnoreCase(nameValueModel.getCode())) {
							principalLevelRemarkList.add(nameValueModel.getValue());
						}
					} else {
						if ("Mid Year".equalsIgnoreCase(nameValueModel.getCode())) {
							principalLevelRemarkList.add(nameValueModel.getValue());
						}
					}
				}
			}

		}

		personalSocialModel.setTeacherLevelRemark(teacherLevelRemarkList);
		personalSocialModel.setPrincipalLevelRemark(principalLevelRemarkList);
	}

	/**
	 * Does nothing for this card; class-teacher remarks are attached in getTeacherLevelRemarks
	 * instead.
	 */
	@Override
	public void addClassTeacherRemark(MarksheetForOtherAndAcademicBothListModel completeReturn,
			StudentMarksheetModel studentMarksheetModel) {
	}

	/**
	 * Total days absent is the sum of absent records across all attendance summary rows for the
	 * admission and period; no rows give 0.
	 */
	@Override
	public void attendanceSettings(StudentMarksheetModel studentMarksheetModel,
			MarksheetForOtherAndAcademicBothListModel completeReturn) {

		List<AttendanceSummary> attendanceSummary = studentProgramAttendanceDetailDAO
				.findAttendanceForMarksheet(studentMarksheetModel.getAdmissionId(), studentMarksheetModel.getPeriodId());
		// mapToLong sums the values as a primitive long; for example, rows with 2, 0 and 3 absent
		// records give 5.
		Long totalSum = attendanceSummary.stream().mapToLong(AttendanceSummary::getAbsentRecords).sum();
		completeReturn.setNoOfDaysAbsent(totalSum);

	}
}
