/*
 * Builds the report-card data for one template code, filling a
 * MarksheetForOtherAndAcademicBothListModel from a student's marksheet model. generalSetup fills
 * the header: class teacher name and signature, student details, institute logo, birth date and
 * intake year. academicHierarchyIteration matches each course to its evaluation plan tree (type,
 * sub-type, method), collects method-level grades and type-level remarks per course, then fills
 * fixed subject models plus one elective. attendanceSettings adds up absence records. All working
 * maps are local to each call, so the injected beans are the only state shared between calls.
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
import java.util.Map.Entry;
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

@Service
public class VELOCITYPlanLevelToMethodLevelMarksheet2 extends SchoolTypeLevelMarkSheetAbstractModel {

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
	 * Directory prefix that setClassTeacherSign joins with the stored signature path to form the
	 * full path.
	 */
	@Value("${document.constant.base.dir}")
	private String baseDir;

	private final static String FACULTY_ID = "facultyId";
	private final static String ACADEMIA_LOGO = "AcademiaLogo.png";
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
	 * Fallback logo path, built from the resource path, the images/jasperImages folders and the
	 * logo file name; getLogo returns it whenever the location logo is not an existing local file.
	 */
	protected static final String ACADEMIA_DEFAULT_LOGO = ContextListener.RESOURCE_PATH+File.separatorChar+"images" +
			File.separatorChar+"jasperImages"+ File.separatorChar + ACADEMIA_LOGO;

	/**
	 * Selects this generator only for the GIS_GRADE_1_3_REPORT_CARD template, matched without
	 * regard to case.
	 */
	@Override
	public Boolean isResponsibleFor(String templateCode) {
		return "GIS_GRADE_1_3_REPORT_CARD".equalsIgnoreCase(templateCode);
	}

	/**
	 * Fills the header of the return model. The class teacher name is set before the signature
	 * lookup, and that lookup reads the class teacher id from completeReturn.
	 */
	@Override
	public void generalSetup(MarksheetForOtherAndAcademicBothListModel completeReturn, StudentMarksheetModel studentMarksheetModel) {

		setClassTeacherName(studentMarksheetModel, completeReturn);
		setClassTeacherSign(studentMarksheetModel, completeReturn);
		// The admission is loaded once and handed to setBasicDetails, which reads the institute
		// display name and the person's birth date from it.
		Admission admission = admissionDAO.findAlldetailsOfPerson(studentMarksheetModel.getAdmissionId());
		setBasicDetails(completeReturn, studentMarksheetModel, admission);
		completeReturn.setPublishDate(studentMarksheetModel.getPublishDate());
		completeReturn.setAdditionalParameterList(studentMarksheetModel.getAdditionalParameterList());
	}

	/**
	 * Overriding the base implementation as we are not adding Class Teacher Remark For Velocity Template
	 */
	@Override
	public void addClassTeacherRemark(MarksheetForOtherAndAcademicBothListModel completeReturn,
									  StudentMarksheetModel studentMarksheetModel) {
		// added to override the base implementation.
	}

	protected String getAcademiaLogo() {
		return ACADEMIA_DEFAULT_LOGO;
	}

	protected String getLogo(Long alId) {
		// fetches image from Academy Location if present else returns default one

		String logo = academyLocationService.getLogoByAcademyLocation(alId);
		// if academy logo is not found, set default academia logo
		String ACADEMIA_LOGO = getAcademiaLogo();
		// Only a synced path whose file exists on disk is returned. A null path or a missing file
		// both give the default logo.
		String localPath = fileHandler.syncImageAzureToLocal(logo);
		if (localPath != null) {
			if (fileHandler.isFileExists(localPath)) {
				return localPath;
			}
			return  ACADEMIA_LOGO;
		}
		return ACADEMIA_LOGO;
	}

	/**
	 * Looks up the class teacher's signature and, if one is found, puts baseDir plus the stored
	 * path into the student model's version field.
	 */
	private void setClassTeacherSign(StudentMarksheetModel studentMarksheetModel, MarksheetForOtherAndAcademicBothListModel completeReturn) {
		Set<Long> facultyIds = new HashSet<>();
		facultyIds.add(completeReturn.getClassTeacherId());
		Map<Long, String> signaturePath = new HashMap<>();

		// The set always holds exactly one id, the class teacher id, so this check always passes
		// and the lookup runs once per student.
		if (!facultyIds.isEmpty()) {
			List<Map> list = FacultyDocumentDAO.findAllSignature(facultyIds);
			for (Map signature : list) {
				// Builds a facultyId-to-path map from the returned rows; if two rows share a
				// facultyId, the later row overwrites the earlier one.
				signaturePath.put((Long) signature.get("facultyId"), (String) signature.get("path"));
			}
		}
		// A missing key and a null path are treated the same: the version field is left as it was.
		if (signaturePath.containsKey(completeReturn.getClassTeacherId()) && signaturePath.get(completeReturn.getClassTeacherId()) != null) {
			studentMarksheetModel.setVersion(baseDir + File.separatorChar + signaturePath.get(completeReturn.getClassTeacherId()));
		}
	}

	/**
	 * Copies student, program and batch details into the return model and looks up the period
	 * configuration to get the batch intake year.
	 */
	private void setBasicDetails(MarksheetForOtherAndAcademicBothListModel completeReturn, StudentMarksheetModel studentMarksheetModel, Admission admission) {

		ProgramBatchPeriodConfiguration periodConfiguration = programBatchPeriodConfigurationDAO.findById(studentMarksheetModel.getPeriodId());
		completeReturn.setStudentCode(studentMarksheetModel.getStudentCode());
		completeReturn.setName(studentMarksheetModel.getStudentName());
		completeReturn.setProgram(studentMarksheetModel.getProgramName());
		completeReturn.setBatch(studentMarksheetModel.getBatchName());
		completeReturn.setProgram(studentMarksheetModel.getProgramName());
		completeReturn.setInstitute(admission.getAcademyLocation().getDisplayName());
		// The logo path from getLogo is carried in the height field of the return model.
		completeReturn.setHeight(getLogo(studentMarksheetModel.getAcademyLocationId()));
		// Birth date is copied only when the admission has a person record, and intake year only
		// when the batch has one; otherwise both stay unset.
		if (admission.getStudent().getPerson() != null) {
			completeReturn.setBirthDate(admission.getStudent().getPerson().getBirthDate());
		}
		if (periodConfiguration.getBatch().getIntakeYear() != null) {
			completeReturn.setInTakeYear(periodConfiguration.getBatch().getIntakeYear().getValue());
		}
	}

	/**
	 * Joins each course with the evaluation plan trees in objects, keeping only items whose plan
	 * id and course variant id match. It walks type, then sub-type, then method, and collects
	 * grades and remarks per course. It then fills one single-item model for each fixed subject
	 * name, plus the first optional course as the elective.
	 */
	@Override
	public void academicHierarchyIteration(MarksheetForOtherAndAcademicBothListModel completeReturn, MarksheetJobDetailsModel marksheetJobDetailsModel, Map<String, RevisedGradeModel> revisedGradeData, Map<String, String> genericRemarkMap, Map<String, ExamStudentAverageModel> studentAverageMap, Map<String, ExamStudentAverageModel> courseAverageMap, Map<Long, NameValueModel> succedingPrograms, Map<String, Boolean> whetherEquivalentEventInCourseMap, Map<String, Boolean> whetherCourseRepetition, StudentMarksheetModel studentMarksheetModel, List<Object> objects, Set<Object> notAvailableObjectsInMarksheet) {
		// set up course level details
		Set<String> typeNameSet = new HashSet<>(2);
		// Compulsory courses are keyed by course name, which the subject sections below look up by
		// literal name. Optional courses are keyed by course code and are only ever taken in
		// sorted order.
		Map<String, List<MethodLevelData>> methodLevelData = new HashMap<>();
		Map<String, List<MethodLevelData>> methodLevelOptionalData = new HashMap<>();
		Map<String, List<String>> subTypeLevelRemark = new HashMap<>();
		Map<String, List<String>> subTypeLevelOptionalRemark = new HashMap<>();

		for (CourseMarksheetModel courseMarksheetData : studentMarksheetModel.getCourseMarksheetModels()) {
			for (Object object : objects) {
					if (object instanceof EvaluationPlanLevelWiseMarksheetModel) {
						EvaluationPlanLevelWiseMarksheetModel evaluationTypeMarksheetData = (EvaluationPlanLevelWiseMarksheetModel) object;
						// A null plan id on either side means no match. The course variant ids are
						// compared only after both plan ids match.
						if (courseMarksheetData.getEvaluationPlanId() != null && evaluationTypeMarksheetData.getEvaluationPlanId() != null &&
								courseMarksheetData.getEvaluationPlanId().equals(evaluationTypeMarksheetData.getEvaluationPlanId()) &&
								courseMarksheetData.getCourseVariantId().equals(evaluationTypeMarksheetData.getCourseVariantId())) {
							for (EvaluationPlanLevelWiseMarksheetModel evaluationSubTypeMarksheetData : evaluationTypeMarksheetData.getEvaluationPlanLevelWiseMarksheetModels()) {
								for (EvaluationPlanLevelWiseMarksheetModel evaluationMethodMarksheetData : evaluationSubTypeMarksheetData.getEvaluationPlanLevelWiseMarksheetModels()) {
									// A type name is recorded only if the type has at least one
									// sub-type with at least one method, so empty types never
									// affect the plan name.
									typeNameSet.add(evaluationTypeMarksheetData.getLevelOnePrintName());
									// process each course, type and method
									boolean whetherOptional = Boolean.TRUE.equals(courseMarksheetData.getWhetherOptional());
									// adding type-level remarks course wise
									updateRemarksMap(courseMarksheetData, evaluationTypeMarksheetData, subTypeLevelRemark, subTypeLevelOptionalRemark, whetherOptional);
									// adding subject method level data paper wise, type wise and method-wise, creating list of methodLevelData.
									updateMethodLevelData(methodLevelData, methodLevelOptionalData, courseMarksheetData, evaluationTypeMarksheetData, evaluationSubTypeMarksheetData, evaluationMethodMarksheetData, whetherOptional);
								}
							}
						}
					}
				}
			}

		// This must run before getTeacherLevelRemarks, because the chosen plan name decides which
		// cycle's class teacher remarks are kept.
		typeNameSort(completeReturn, typeNameSet);
		List<Entry<String, List<MethodLevelData>>> sortedOptinalMethodData = optionalCourseSort(methodLevelOptionalData);
		List<Entry<String, List<String>>> sortedOptionalCourseRemark = optionalCourseRemarkSort(subTypeLevelOptionalRemark);
		//Subject Mathematics
		List<String> mathsClassRemakList = subTypeLevelRemark.getOrDefault("Mathematics", Collections.emptyList())
				.stream().distinct().collect(Collectors.toList());
		// The distinct() above is needed because updateRemarksMap runs once per method. A Cycle 1
		// type with three methods and the remark "Good" yields ["Good","Good","Good"], which
		// becomes ["Good"].
		VelocityCourseWiseStaticModel maths = new VelocityCourseWiseStaticModel();
		maths.setCourseLevelRemark(mathsClassRemakList);
		// If the course is absent, empty lists are used, so each subject section always gets a
		// model with non-null lists.
		maths.setMethodLevelDataList(methodLevelData.getOrDefault("Mathematics",Collections.emptyList()));
		completeReturn.setMathematicsModel(Collections.singletonList(maths));

		//Subject Language/English
		List<String> englishClassRemakList = subTypeLevelRemark.getOrDefault("Language - English", Collections.emptyList())
				.stream().distinct().collect(Collectors.toList());
		VelocityCourseWiseStaticModel english = new VelocityCourseWiseStaticModel();
		english.setCourseLevelRemark(englishClassRemakList);
		english.setMethodLevelDataList(methodLevelData.getOrDefault("Language - English",Collections.emptyList()));
		completeReturn.setEnglishModel(Collections.singletonList(english));

		//Subject Elective (first optional course)
		VelocityCourseWiseStaticModel elective1 = new VelocityCourseWiseStaticModel();
		// The elective is the first entry after sorting. Its remarks and its method rows are
		// picked separately from the two optional maps, and any further optional courses are not
		// shown.
		if (sortedOptionalCourseRemark != null && !sortedOptionalCourseRemark.isEmpty()){
			List<String> elective1RemakList = sortedOptionalCourseRemark.get(0).getValue().stream().distinct().collect(Collectors.toList());
			elective1.setCourseLevelRemark(elective1RemakList);
		}
		if (sortedOptinalMethodData != null && !sortedOptinalMethodData.isEmpty()){
			elective1.setMethodLevelDataList(sortedOptinalMethodData.get(0).getValue());
		}
		completeReturn.setElectiveModel1(Collections.singletonList(elective1));

		//Subject Inquiry and Arts
		List<String> inquiryAndArtsClassRemakList = subTypeLevelRemark.getOrDefault("Inquiry and The Arts", Collections.emptyList())
				.stream().distinct().collect(Collectors.toList());
		VelocityCourseWiseStaticModel inquiryList = new VelocityCourseWiseStaticModel();
		inquiryList.setCourseLevelRemark(inquiryAndArtsClassRemakList);
		inquiryList.setMethodLevelDataList(methodLevelData.getOrDefault("Inquiry and The Arts", Collections.emptyList()));
		completeReturn.setInquiryAndArtsModel(Collections.singletonList(inquiryList));

		//Subject Tech Enabled Education
		List<String> techEnabledEducationClassRemakList = subTypeLevelRemark.getOrDefault("Tech Enabled Education", Collections.emptyList())
				.stream().distinct().collect(Collectors.toList());
		VelocityCourseWiseStaticModel techEnabledEducation = new VelocityCourseWiseStaticModel();
		techEnabledEducation.setCourseLevelRemark(techEnabledEducationClassRemakList);
		techEnabledEducation.setMethodLevelDataList(methodLevelData.getOrDefault("Tech Enabled Education", Collections.emptyList()));
		completeReturn.setTechEnabledEducationModel(Collections.singletonList(techEnabledEducation));

		//Subject Student Reflection
		List<String> studentReflectionClassRemakList = subTypeLevelRemark.getOrDefault("Student Reflection", Collections.emptyList())
				.stream().distinct().collect(Collectors.toList());
		VelocityCourseWiseStaticModel studentReflection = new VelocityCourseWiseStaticModel();
		studentReflection.setCourseLevelRemark(studentReflectionClassRemakList);
		studentReflection.setMethodLevelDataList(methodLevelData.getOrDefault("Student Reflection", Collections.emptyList()));

		// Class teacher remarks are attached to the Student Reflection model only.
		List<String> teacherLevelRemark = getTeacherLevelRemarks(studentMarksheetModel, completeReturn);
		studentReflection.setTeacherLevelRemark(teacherLevelRemark);
		completeReturn.setStudentRefletionModel(Collections.singletonList(studentReflection));

	}

	/**
	 * Sorts the type print names and uses the second one as the plan name when there are two or
	 * more, otherwise the only one. For example, {"Cycle 2","Cycle 1"} sorts to ["Cycle 1","Cycle
	 * 2"] and gives "Cycle 2". An empty set leaves the plan name unset.
	 */
	public void typeNameSort(MarksheetForOtherAndAcademicBothListModel completeReturn, Set<String> typeNameSet) {
		List<String> sortedList = typeNameSet.stream().sorted(Comparator.comparing(n -> n.toString())).collect(Collectors.toList());
		if (!sortedList.isEmpty()) {
			if (sortedList.size() >= 2) {
				completeReturn.setEvaluationPlanName(sortedList.get(1));
			} else {
				completeReturn.setEvaluationPlanName(sortedList.get(0));
			}
		}
	}

	/**
	 * Sorts the entries by their toString text, which for a HashMap entry starts with the key, so
	 * the order is driven mainly by the course code.
	 */
	public List<Entry<String, List<String>>> optionalCourseRemarkSort(Map<String, List<String>> subTypeLevelOptionalRemark) {
		return subTypeLevelOptionalRemark.entrySet()
				.stream().sorted(Comparator.comparing(n -> n.toString())).collect(Collectors.toList());
	}

	/**
	 * Sorts the same way as optionalCourseRemarkSort, so index 0 of each list refers to the same
	 * first course code when both maps share their keys.
	 */
	public List<Entry<String, List<MethodLevelData>>> optionalCourseSort(Map<String, List<MethodLevelData>> methodLevelOptionalData) {
		return methodLevelOptionalData.entrySet()
				.stream().sorted(Comparator.comparing(n -> n.toString())).collect(Collectors.toList());
	}

	/**
	 * Adds a method row for one course, type, sub-type and method to the compulsory map (keyed by
	 * name) or the optional map (keyed by code). A new row is always appended. When an earlier row
	 * has the same method print name, that row also gets this type's grade, and its grades and
	 * statuses are copied into the new row.
	 */
	public void updateMethodLevelData(Map<String, List<MethodLevelData>> methodLevelData, Map<String, List<MethodLevelData>> methodLevelOptionalData, CourseMarksheetModel courseMarksheetData, EvaluationPlanLevelWiseMarksheetModel evaluationTypeMarksheetData, EvaluationPlanLevelWiseMarksheetModel evaluationSubTypeMarksheetData, EvaluationPlanLevelWiseMarksheetModel evaluationMethodMarksheetData, boolean whetherOptional) {
		String courseName = courseMarksheetData.getCourseName();
		String courseCode = courseMarksheetData.getCourseCode();
		if (methodLevelData.containsKey(courseName) || methodLevelOptionalData.containsKey(courseCode)) {
			List<MethodLevelData> methodLevelList = null;
			MethodLevelData existMethodLevelData = null;
			// The list is taken from the map chosen by whetherOptional, even though the existence
			// check above looked at both maps.
			methodLevelList = whetherOptional ? methodLevelOptionalData.get(courseCode) : methodLevelData.get(courseName);
			// Check if method level data already exists
			for (MethodLevelData data : methodLevelList) {
				// Only the first row with a matching method name is updated and used as the source
				// for the copy.
				if (data.getMethodName().equals(evaluationMethodMarksheetData.getLevelThreePrintName())) {
					updateDataByType(evaluationTypeMarksheetData, evaluationMethodMarksheetData, data);
					existMethodLevelData = data;
					break;
				}
			}
			// The grade of the method node under this type is kept as the graph grade for the new
			// row.
			MethodLevelData data = new MethodLevelData();
			data.setTypeName(evaluationTypeMarksheetData.getLevelOnePrintName());
			data.setSubTypeName(evaluationSubTypeMarksheetData.getLevelTwoPrintName());
			data.setMethodName(evaluationMethodMarksheetData.getLevelThreePrintName());
			data.setAssessmentMethodName(evaluationMethodMarksheetData.getEvaluationPlanThreeName());
			data.setPaperCode(courseMarksheetData.getCourseCode());
			data.setPaperName(courseMarksheetData.getCourseName());
			data.setGraphGrade(evaluationMethodMarksheetData.getGrade());
			// Copying happens before updateDataByType, so for a type of the same cycle, this
			// type's grade overrides the copied grade.
			if (existMethodLevelData != null) {
				exitingDataMethod(existMethodLevelData, data);
			}
			// Update method level data by type
			updateDataByType(evaluationTypeMarksheetData, evaluationMethodMarksheetData, data);
			// Add method level data to course method list
			methodLevelList.add(data);
			// The list was changed in place, so this put stores the same reference again.
			if (whetherOptional) {
				methodLevelOptionalData.put(courseMarksheetData.getCourseCode(), methodLevelList);
			} else {
				methodLevelData.put(courseMarksheetData.getCourseName(), methodLevelList);
			}
		} else {
			// First row for this course: a fresh list holding one row, stored under name or code
			// like the branch above.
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
	 * Sends the method grade to the cycle column named by the type print name, ignoring case.
	 * Cycle 1 sets the C1 grade and the plan status, and Cycle 2 sets the C2 grade and the type
	 * status. Any other type name changes nothing.
	 */
	public void updateDataByType(EvaluationPlanLevelWiseMarksheetModel evaluationTypeMarksheetData, EvaluationPlanLevelWiseMarksheetModel evaluationMethodMarksheetData, MethodLevelData data) {
		String typePrintName = evaluationTypeMarksheetData.getLevelOnePrintName();
		String absentDashStatus = evaluationMethodMarksheetData.getAbsentDashStatus();

		if (typePrintName.equalsIgnoreCase("Cycle 1")) {
			data.setMethodC1Grade(evaluationMethodMarksheetData.getGrade());
			// The existing status is passed as the default, so a blank or unrecognised status
			// keeps what the row already holds.
			data.setPlanAbsentDashStatus(getAbsentDashStatus(absentDashStatus, data.getPlanAbsentDashStatus()));
		} else if (typePrintName.equalsIgnoreCase("Cycle 2")) {
			data.setMethodC2Grade(evaluationMethodMarksheetData.getGrade());
			data.setTypeAbsentDashStatus(getAbsentDashStatus(absentDashStatus, data.getTypeAbsentDashStatus()));
		}
	}

	/**
	 * Copies each grade and status from the earlier row into the new one, but only where the
	 * earlier value is not null.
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
	 * Maps the stored status to the printed mark: the DASH value gives "-" and the ABSENT value
	 * gives "ABS", with case ignored. Null, empty or any other value returns defaultStatus
	 * unchanged.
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
	 * Gets or creates the remark list for the course, keyed by code for optional courses and by
	 * name otherwise, then applies the type's remark by cycle.
	 */
	public void updateRemarksMap(CourseMarksheetModel courseMarksheetData, EvaluationPlanLevelWiseMarksheetModel evaluationTypeMarksheetData, Map<String, List<String>> subTypeLevelRemark, Map<String, List<String>> subTypeLevelOptionalRemark, boolean whetherOptional) {
		String courseCode = courseMarksheetData.getCourseCode();
		String courseName = courseMarksheetData.getCourseName();
		String levelOnePrintName = evaluationTypeMarksheetData.getLevelOnePrintName();
		String remark = evaluationTypeMarksheetData.getRemark();

		List<String> remarksList;

		// The key is checked only in the map that whetherOptional selects, so an optional and a
		// compulsory course never share a list.
		if (whetherOptional ? subTypeLevelOptionalRemark.containsKey(courseCode) : subTypeLevelRemark.containsKey(courseName)) {
			if (whetherOptional) {
				remarksList = subTypeLevelOptionalRemark.get(courseCode);
			} else {
				remarksList = subTypeLevelRemark.get(courseName);
			}
		} else {
			if (whetherOptional) {
				subTypeLevelOptionalRemark.put(courseCode, new ArrayList<>());
				remarksList = subTypeLevelOptionalRemark.get(courseCode);
			} else {
				subTypeLevelRemark.put(courseName, new ArrayList<>());
				remarksList = subTypeLevelRemark.get(courseName);
			}
		}

		// A Cycle 1 remark is appended. A Cycle 2 remark replaces everything collected so far. If
		// Cycle 2 comes first and Cycle 1 later for the same course, both remain. Null remarks and
		// other type names are skipped, though the empty list is still created.
		if (levelOnePrintName.equalsIgnoreCase("Cycle 1") && remark != null) {
			remarksList.add(remark);
		} else if (levelOnePrintName.equalsIgnoreCase("Cycle 2") && remark != null) {
			remarksList.clear();
			remarksList.add(remark);
		}
	}

	/**
	 * Returns the class teacher remarks for the student's admission, batch and period whose code
	 * matches the current cycle. Remarks from other user types are dropped.
	 */
	public List<String> getTeacherLevelRemarks(StudentMarksheetModel studentMarksheetModel,
											   MarksheetForOtherAndAcademicBothListModel completeReturn) {
		List<NameValueModel> remarkModels= classTeacherStudentRemarkDAO.findAllRemarksByIds(studentMarksheetModel.getAdmissionId(),
				studentMarksheetModel.getBatchId(), studentMarksheetModel.getPeriodId());
		List<String> teacherLevelRemarkList = new ArrayList<>();
		if (!remarkModels.isEmpty()) {
			for (NameValueModel nameValueModel : remarkModels) {
				if (AssignRemarkUserTypeEnum.CLASS_TEACHER.getCodeName().equals(nameValueModel.getSecondValue())) {
					// A plan name of Cycle 2 keeps only Cycle 2 remarks. Any other plan name,
					// including unset, keeps only Cycle 1 remarks.
					if ("Cycle 2".equalsIgnoreCase(completeReturn.getEvaluationPlanName())) {
						if ("Cycle 2".equalsIgnoreCase(nameValueModel.getCode())) {
							teacherLevelRemarkList.add(nameValueModel.getValue());
						}
					} else {
						if ("Cycle 1".equalsIgnoreCase(nameValueModel.getCode())) {
							teacherLevelRemarkList.add(nameValueModel.getValue());
						}
					}
				}
			}
		}
		return teacherLevelRemarkList;
	}

	/**
	 * Sums the absent records of every attendance row for the admission and period into the
	 * days-absent count; an empty result gives 0.
	 */
	@Override
	public void attendanceSettings(StudentMarksheetModel studentMarksheetModel, MarksheetForOtherAndAcademicBothListModel completeReturn) {
		List<AttendanceSummary> attendanceSummary = studentProgramAttendanceDetailDAO.
				findAttendanceForMarksheet(studentMarksheetModel.getAdmissionId(),studentMarksheetModel.getPeriodId());
		Long totalSum = attendanceSummary.stream()
				.mapToLong(AttendanceSummary::getAbsentRecords)
				.sum();
		completeReturn.setNoOfDaysAbsent(totalSum);
	}

}
