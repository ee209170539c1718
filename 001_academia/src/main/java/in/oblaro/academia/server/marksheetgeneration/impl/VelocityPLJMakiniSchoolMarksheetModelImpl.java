/*
 * Builds marksheet data for one template code by filling a
 * MarksheetForOtherAndAcademicBothListModel from a StudentMarksheetModel and from lookups through
 * injected DAOs. generalSetup sets the class teacher name through the inherited helper, then a
 * signature path, identity fields and dates. academicHierarchyIteration matches course rows to
 * evaluation-plan rows, picks one term name and one plan name, and groups term remarks and
 * evidence images under four fixed course names plus a personal comment section.
 * attendanceSettings adds the absence total. The personal comment section reads the term and plan
 * name chosen just before it, so that selection must run first.
 */
package in.oblaro.academia.server.marksheetgeneration.impl;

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
 * Registered as a Spring service; the overrides of the SchoolTypeLevelMarkSheetAbstractModel hooks
 * hold the template-specific behaviour, and setClassTeacherName comes from that parent.
 */
@Service
public class VelocityPLJMakiniSchoolMarksheetModelImpl extends SchoolTypeLevelMarkSheetAbstractModel {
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
	 * Prefix joined in front of each stored signature path in setClassTeacherSign.
	 */
	@Value("${document.constant.base.dir}")
	private String baseDir;

	/**
	 * Root of the evidence image tree; remarkStudentImage appends evidence and Exam_Documents
	 * below it.
	 */
	@Value("${document.constant.image.dir}")
	private String imageDir;

	/**
	 * Key under which findAllSignature rows carry the faculty id; the path sits under the "path"
	 * key.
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



	protected static final String ACADEMIA_DEFAULT_LOGO = ContextListener.RESOURCE_PATH + File.separatorChar + "images" + File.separatorChar
			+ "jasperImages" + File.separatorChar + "AcademiaLogo.png";

	@Override
	public Boolean isResponsibleFor(String templateCode) {
		// The match ignores case, so "plj_makini_school_early_year" is accepted too; any other
		// code, or null, gives false.
		return "PLJ_MAKINI_SCHOOL_EARLY_YEAR".equalsIgnoreCase(templateCode);
	}

	@Override
	public void generalSetup(MarksheetForOtherAndAcademicBothListModel completeReturn,
			StudentMarksheetModel studentMarksheetModel) {
		// setClassTeacherSign reads the class teacher id already held on completeReturn.
		setClassTeacherName(studentMarksheetModel, completeReturn);
		setClassTeacherSign(studentMarksheetModel, completeReturn);
		// Loads the full admission record once; setBasicDetails takes the institute and birth date
		// from it.
		Admission admission = admissionDAO.findAlldetailsOfPerson(studentMarksheetModel.getAdmissionId());
		setBasicDetails(completeReturn, studentMarksheetModel, admission);
		completeReturn.setPublishDate(studentMarksheetModel.getPublishDate());
		completeReturn.setAdditionalParameterList(studentMarksheetModel.getAdditionalParameterList());

	}

	/**
	 * Looks up the class teacher's signature and, when a non-null path comes back, stores baseDir,
	 * a separator and that path in the student model's version field. For example, baseDir
	 * "/srv/docs" and path "sign/7.png" give "/srv/docs/sign/7.png" on Unix. Nothing is set when
	 * no row or a null path is returned.
	 */
	private void setClassTeacherSign(StudentMarksheetModel studentMarksheetModel,
			MarksheetForOtherAndAcademicBothListModel completeReturn) {
		Set<Long> facultyIds = new HashSet<>();
		facultyIds.add(completeReturn.getClassTeacherId());
		Map<Long, String> signaturePath = new HashMap<>();
		if (!facultyIds.isEmpty()) {
			List<Map> list = FacultyDocumentDAO.findAllSignature(facultyIds);
			for (Map signature : list) {
				// Rows are untyped maps; a repeated faculty id keeps the path of the last row.
				signaturePath.put((Long) signature.get(FACULTY_ID), (String) signature.get("path"));
			}
		}
		if (signaturePath.containsKey(completeReturn.getClassTeacherId())
				&& signaturePath.get(completeReturn.getClassTeacherId()) != null) {
			studentMarksheetModel
					.setVersion(baseDir + File.separatorChar + signaturePath.get(completeReturn.getClassTeacherId()));
		}

	}

	/**
	 * Copies identity fields from the student model, the institute display name from the
	 * admission, and an optional birth date and intake year. The period configuration for the
	 * model's period id and the admission's academy location are read without null checks, so both
	 * must be present.
	 */
	private void setBasicDetails(MarksheetForOtherAndAcademicBothListModel completeReturn,
			StudentMarksheetModel studentMarksheetModel, Admission admission) {
		ProgramBatchPeriodConfiguration periodConfiguration = this.programBatchPeriodConfigurationDAO
				.findById(studentMarksheetModel.getPeriodId());
		completeReturn.setStudentCode(studentMarksheetModel.getStudentCode());
		completeReturn.setName(studentMarksheetModel.getStudentName());
		completeReturn.setProgram(studentMarksheetModel.getProgramName());
		completeReturn.setBatch(studentMarksheetModel.getBatchName());
		completeReturn.setInstitute(admission.getAcademyLocation().getDisplayName());
		// Birth date stays unset when the student has no person record.
		if (admission.getStudent().getPerson() != null) {
			completeReturn.setBirthDate(admission.getStudent().getPerson().getBirthDate());
		}

		// Intake year is optional; its value is stored only when the batch has one.
		if (periodConfiguration.getBatch().getIntakeYear() != null) {
			completeReturn.setInTakeYear((periodConfiguration.getBatch().getIntakeYear().getValue()));
		}
	}

	/**
	 * Does nothing here; class-teacher remarks reach the personal comment section through
	 * getTeacherLevelRemarks during academicHierarchyIteration.
	 */
	@Override
	public void addClassTeacherRemark(MarksheetForOtherAndAcademicBothListModel completeReturn,
			StudentMarksheetModel studentMarksheetModel) {
	}

	/**
	 * Pairs every course with every supplied object and keeps only
	 * EvaluationPlanLevelWiseMarksheetModel entries whose evaluation plan id is non-null and equal
	 * to the course's, and whose course variant id matches. Matched rows feed the term and
	 * plan-name sets and the per-course remark and image maps that the sections below are built
	 * from.
	 */
	@Override
	public void academicHierarchyIteration(MarksheetForOtherAndAcademicBothListModel completeReturn,
			MarksheetJobDetailsModel marksheetJobDetailsModel, Map<String, RevisedGradeModel> revisedGradeData,
			Map<String, String> genericRemarkMap, Map<String, ExamStudentAverageModel> studentAverageMap,
			Map<String, ExamStudentAverageModel> courseAverageMap, Map<Long, NameValueModel> succedingPrograms,
			Map<String, Boolean> whetherEquivalentEventInCourseMap, Map<String, Boolean> whetherCourseRepetition,
			StudentMarksheetModel studentMarksheetModel, List<Object> objects,
			Set<Object> notAvailableObjectsInMarksheet) {


		// Distinct level-one print names and evaluation-plan-one names seen across all matches;
		// they are sorted later so that one of each can be chosen.
		Set<String> typeNameSet = new HashSet<>(2);
		Set<String> assessementTypeNameSet = new HashSet<>(2);


		Map<String, List<MethodLevelData>> methodLevelData = new HashMap<>();
		Map<String, List<String>> subTypeLevelRemark = new HashMap<>();
		Map<String, List<String>> remarkImageData = new HashMap<>();


			for (CourseMarksheetModel courseMarksheetData : studentMarksheetModel.getCourseMarksheetModels()) {
				for (Object object : objects) {
					if (object instanceof EvaluationPlanLevelWiseMarksheetModel) {
						EvaluationPlanLevelWiseMarksheetModel evaluationTypeMarksheetData = (EvaluationPlanLevelWiseMarksheetModel) object;

						if (courseMarksheetData.getEvaluationPlanId() != null && evaluationTypeMarksheetData.getEvaluationPlanId() != null && (courseMarksheetData.getEvaluationPlanId().equals(evaluationTypeMarksheetData.getEvaluationPlanId()))) {
							if (courseMarksheetData.getCourseVariantId().equals(evaluationTypeMarksheetData.getCourseVariantId())) {
								typeNameSet.add(evaluationTypeMarksheetData.getLevelOnePrintName());
								assessementTypeNameSet.add(evaluationTypeMarksheetData.getEvaluationPlanOneName());

								completeReturn.setEvaluationPlanName(evaluationTypeMarksheetData.getLevelOnePrintName());
								completeReturn.setTypeOnePromotionStatus(evaluationTypeMarksheetData.getEvaluationPlanOneName());




								// Each match may add a term remark and image under the course's
								// name; duplicates are dropped when the sections are built.
								updateRemarkMap(subTypeLevelRemark, remarkImageData, courseMarksheetData, evaluationTypeMarksheetData);

							}
						}

					}
				}

			}

		// Both lists come out in natural String order, so {"Term 2","Term 1"} becomes ["Term
		// 1","Term 2"].
		List<String> sortedList = typePrintNameSort(typeNameSet);
		List<String> assessementTypeName = assessementTypeSort(assessementTypeNameSet);

		// Takes the same index from both lists: index 2 when both hold three or more, index 1 when
		// both hold exactly two, otherwise index 0. With ["Term 1","Term 2"] and two plan names,
		// the second of each is chosen; sizes of three and two fall back to index 0.
		if (!sortedList.isEmpty() && !assessementTypeName.isEmpty()) {
			if (sortedList.size() >= 3 && assessementTypeName.size() >= 3) {
				completeReturn.setEvaluationPlanName(sortedList.get(2));
				completeReturn.setTypeOnePromotionStatus(assessementTypeName.get(2));
			} else if (sortedList.size() == 2 && assessementTypeName.size() == 2) {
				completeReturn.setEvaluationPlanName(sortedList.get(1));
				completeReturn.setTypeOnePromotionStatus(assessementTypeName.get(1));
			} else {
				completeReturn.setEvaluationPlanName(sortedList.get(0));
				completeReturn.setTypeOnePromotionStatus(assessementTypeName.get(0));
			}
		}

		// Section lookups use exact, case-sensitive course names, so a course named "Mathematics"
		// lands in no section; distinct keeps the order in which values were first seen.
		List<String> mathsClassRemakList = subTypeLevelRemark.getOrDefault("MATHEMATICS", Collections.emptyList())
				.stream().distinct().collect(Collectors.toList());
		List<String> mathsClassRemarkimage = remarkImageData.getOrDefault("MATHEMATICS", Collections.emptyList())
				.stream().distinct().collect(Collectors.toList());
		VelocityCourseWiseStaticModel maths = new VelocityCourseWiseStaticModel();
		if (mathsClassRemarkimage != null && !mathsClassRemarkimage.isEmpty()) {
			// The section holds a single image path, so the first distinct image is used.
			String mathImage = mathsClassRemarkimage.get(0);
			maths.setRemarkImage(mathImage);
		} else {
			maths.setRemarkImage(null);
		}
		maths.setCourseLevelRemark(mathsClassRemakList);

		maths.setMethodLevelDataList(methodLevelData.getOrDefault("MATHEMATICS", Collections.emptyList()));
		// Each section is wrapped in a one-element immutable list.
		completeReturn.setMathematicsModel(Collections.singletonList(maths));

		// The language section follows the same pattern: distinct remarks, plus the first distinct
		// image or null when none passed the existence check.
		List<String> englishClassRemakList = subTypeLevelRemark.getOrDefault("LANGUAGE ACTIVITIES", Collections.emptyList())
				.stream().distinct().collect(Collectors.toList());
		List<String> englishClassRemarkImage = remarkImageData.getOrDefault("LANGUAGE ACTIVITIES", Collections.emptyList())
				.stream().distinct().collect(Collectors.toList());

		VelocityCourseWiseStaticModel english = new VelocityCourseWiseStaticModel();
		if (englishClassRemarkImage != null && !englishClassRemarkImage.isEmpty()) {
			String englishImage = englishClassRemarkImage.get(0);
			english.setRemarkImage(englishImage);
		} else {
			english.setRemarkImage(null);
		}
		english.setCourseLevelRemark(englishClassRemakList);
		english.setMethodLevelDataList(methodLevelData.getOrDefault("LANGUAGE ACTIVITIES", Collections.emptyList()));
		completeReturn.setEnglishModel(Collections.singletonList(english));

		// The exploration section is keyed by its full course name, ampersand included.
		List<String> explorationClassRemakList = subTypeLevelRemark
				.getOrDefault("EXPLORATION & CREATIVE EXPRESSION", Collections.emptyList()).stream().distinct().collect(Collectors.toList());
		List<String> explorationClassRemarkImage = remarkImageData
				.getOrDefault("EXPLORATION & CREATIVE EXPRESSION", Collections.emptyList()).stream().distinct().collect(Collectors.toList());
		VelocityCourseWiseStaticModel exploration = new VelocityCourseWiseStaticModel();
		if (explorationClassRemarkImage != null && !explorationClassRemarkImage.isEmpty()) {
			String explorationImage = explorationClassRemarkImage.get(0);
			exploration.setRemarkImage(explorationImage);
		} else {
			exploration.setRemarkImage(null);
		}
		exploration.setCourseLevelRemark(explorationClassRemakList);


		exploration
				.setMethodLevelDataList(methodLevelData.getOrDefault("EXPLORATION & CREATIVE EXPRESSION", Collections.emptyList()));
		completeReturn.setExplorationAndCreativeModel(Collections.singletonList(exploration));

		// The personal wellbeing section is built the same way as the three above.
		List<String> personalClassRemarkList = subTypeLevelRemark
				.getOrDefault("PERSONAL WELLBEING", Collections.emptyList()).stream().distinct().collect(Collectors.toList());
		List<String> personalClassRemarkImage = remarkImageData
				.getOrDefault("PERSONAL WELLBEING", Collections.emptyList()).stream().distinct().collect(Collectors.toList());
		VelocityCourseWiseStaticModel personalWellbeing = new VelocityCourseWiseStaticModel();
		if (personalClassRemarkImage != null && !personalClassRemarkImage.isEmpty()) {
			String personalWellbeingImage = personalClassRemarkImage.get(0);
			personalWellbeing.setRemarkImage(personalWellbeingImage);
		} else {
			personalWellbeing.setRemarkImage(null);
		}
		personalWellbeing.setCourseLevelRemark(personalClassRemarkList);

		personalWellbeing.setMethodLevelDataList(methodLevelData.getOrDefault("PERSONAL WELLBEING", Collections.emptyList()));
		completeReturn.setPersonalWellbeingModel(Collections.singletonList(personalWellbeing));

		// The personal comment section carries no course remark or image, only class-teacher
		// remarks.
		VelocityCourseWiseStaticModel personalComment = new VelocityCourseWiseStaticModel();

		personalComment.setMethodLevelDataList(methodLevelData.getOrDefault("Personal Comment", Collections.emptyList()));
		// Must follow the selection above, because getTeacherLevelRemarks filters on the plan name
		// now held in completeReturn.
		List<String> teacherLevelRemark = getTeacherLevelRemarks(studentMarksheetModel, completeReturn);
		personalComment.setTeacherLevelRemark(teacherLevelRemark);

		completeReturn.setPersonalCommentModel(Collections.singletonList(personalComment));
	}

	/**
	 * Makes sure both maps hold a list for the course name even when nothing is added. For
	 * level-one print names Term 1 to Term 4, in any case, it then adds the non-null remark and
	 * the image path if that file exists after syncing. Other print names leave the lists
	 * unchanged.
	 */
	public void updateRemarkMap(Map<String, List<String>> subTypeLevelRemark, Map<String, List<String>> remarkImageData, CourseMarksheetModel courseMarksheetData, EvaluationPlanLevelWiseMarksheetModel evaluationTypeMarksheetData) {
		String courseName = courseMarksheetData.getCourseName();
		subTypeLevelRemark.computeIfAbsent(courseName, key -> new ArrayList<>());
		remarkImageData.computeIfAbsent(courseName, key -> new ArrayList<>());
		List<String> remarksList = subTypeLevelRemark.get(courseName);
		List<String> imageList = remarkImageData.get(courseName);
		String levelOnePrintName = evaluationTypeMarksheetData.getLevelOnePrintName();
		String remark = evaluationTypeMarksheetData.getRemark();
		// The image path is built before the term check, from the row's remark image name.
		String remarkStudentImg = remarkStudentImage(evaluationTypeMarksheetData);
		if (levelOnePrintName.equalsIgnoreCase("Term 1") || levelOnePrintName.equalsIgnoreCase("Term 2") || levelOnePrintName.equalsIgnoreCase("Term 3") || levelOnePrintName.equalsIgnoreCase("Term 4")) {
			if (remark != null) {
				remarksList.add(remark);
			}


			// Only a path for which isFileExists returns true is kept, so a missing image just
			// leaves the section without one.
			String remarkStudentImage = fileHandler.syncImageAzureToLocal(remarkStudentImg);
			if (fileHandler.isFileExists(remarkStudentImage)) {
				imageList.add(remarkStudentImage);
			}

		}
	}

	/**
	 * Returns a new list of the names in natural String order; an empty set gives an empty list.
	 */
	public List<String> typePrintNameSort(Set<String> typeNameSet) {
		return typeNameSet.stream().sorted(Comparator.comparing(n -> n.toString()))
				.collect(Collectors.toList());
	}

	/**
	 * Same ordering as typePrintNameSort, applied to the evaluation-plan-one names.
	 */
	public List<String> assessementTypeSort(Set<String> assessementTypeNameSet) {
		return assessementTypeNameSet.stream()
				.sorted(Comparator.comparing(n -> n.toString())).collect(Collectors.toList());
	}

	/**
	 * Fetches the remarks stored for the admission, batch and period and keeps the values of
	 * class-teacher ones. Each term branch and the final branch apply the same contains test, so
	 * whatever the plan name, a remark is kept exactly when the chosen plan-one name contains its
	 * code as a substring. For example, a chosen name "Annual Review" keeps code "Annual" and
	 * drops "Midterm". When no plan-one name was chosen, nothing is kept and an empty list is
	 * returned.
	 */
	public List<String> getTeacherLevelRemarks(StudentMarksheetModel studentMarksheetModel, MarksheetForOtherAndAcademicBothListModel completeReturn) {
		List<NameValueModel> remarkModels = classTeacherStudentRemarkDAO.findAllRemarksByIds(
				studentMarksheetModel.getAdmissionId(), studentMarksheetModel.getBatchId(),
				studentMarksheetModel.getPeriodId());
		List<String> teacherLevelRemarkList = new ArrayList<>();
		if (!remarkModels.isEmpty()) {
			for (NameValueModel nameValueModel : remarkModels) {
				// secondValue holds the remark's user type; only the class-teacher code name
				// passes this test.
				if (AssignRemarkUserTypeEnum.CLASS_TEACHER.getCodeName().equals(nameValueModel.getSecondValue())
						&& completeReturn.getTypeOnePromotionStatus() != null) {
					if ("Term 4".equalsIgnoreCase(completeReturn.getEvaluationPlanName()) && completeReturn.getTypeOnePromotionStatus().contains(nameValueModel.getCode())) {
						teacherLevelRemarkList.add(nameValueModel.getValue());
					} else if ("Term 3".equalsIgnoreCase(completeReturn.getEvaluationPlanName()) && completeReturn.getTypeOnePromotionStatus().contains(nameValueModel.getCode())) {
						teacherLevelRemarkList.add(nameValueModel.getValue());
					} else if ("Term 2".equalsIgnoreCase(completeReturn.getEvaluationPlanName()) && completeReturn.getTypeOnePromotionStatus().contains(nameValueModel.getCode())) {
						teacherLevelRemarkList.add(nameValueModel.getValue());
					} else if (completeReturn.getTypeOnePromotionStatus().contains(nameValueModel.getCode())) {
						teacherLevelRemarkList.add(nameValueModel.getValue());
					}
				}
			}
		}
		return teacherLevelRemarkList;
	}

	/**
	 * Adds up the absent-record counts of every attendance summary for the admission and period.
	 * Summaries with 2 and 3 absences give 5, and no rows give zero.
	 */
	@Override
	public void attendanceSettings(StudentMarksheetModel studentMarksheetModel, MarksheetForOtherAndAcademicBothListModel completeReturn) {
		List<AttendanceSummary> attendanceSummary = studentProgramAttendanceDetailDAO.findAttendanceForMarksheet(studentMarksheetModel.getAdmissionId(), studentMarksheetModel.getPeriodId());
		Long totalSum = attendanceSummary.stream().mapToLong(AttendanceSummary::getAbsentRecords).sum();
		completeReturn.setNoOfDaysAbsent(totalSum);
	}

	/**
	 * Joins imageDir, evidence, Exam_Documents and the row's image name with the platform
	 * separator. For example, imageDir "/data/img" and "a.png" give
	 * "/data/img/evidence/Exam_Documents/a.png" on Unix.
	 */
	public String remarkStudentImage(EvaluationPlanLevelWiseMarksheetModel evaluationTypeMarksheetData) {
		String evidenceLocation = imageDir + File.separatorChar + "evidence" + File.separatorChar + "Exam_Documents";
		return evidenceLocation+File.separator+evaluationTypeMarksheetData.getRemarkImageName();

	}

}
