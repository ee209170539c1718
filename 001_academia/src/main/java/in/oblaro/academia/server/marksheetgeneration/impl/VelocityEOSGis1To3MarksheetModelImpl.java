/*
 * Builds the data model for the report card whose template code is "EOS_GRADE_1_3_REPORT_CARD" by
 * overriding hooks of SchoolTypeLevelMarkSheetAbstractModel. generalSetup fills the header:
 * student details, institute, logo path, birth date, intake year and the class teacher's signature
 * path. academicHierarchyIteration matches each course to its evaluation-plan levels. It folds
 * per-method grades for "Cycle 1" to "Cycle 3" into lists keyed by course name, or by course code
 * for optional courses, then places chosen lists into fixed subject slots. The cycle name that
 * typeNameSort picks decides which class-teacher remarks are kept, so it runs before
 * getTeacherLevelRemarks. attendanceSettings totals absent records for the period.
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
public class VelocityEOSGis1To3MarksheetModelImpl extends SchoolTypeLevelMarkSheetAbstractModel {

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
     * Directory prefixed to a faculty signature's stored path in setClassTeacherSign.
     */
    @Value("${document.constant.base.dir}")
	private String baseDir;
    
	/**
	 * Key under which each row from FacultyDocumentDAO.findAllSignature carries the faculty id;
	 * the path is read under "path".
	 */
	private static final String FACULTY_ID = "facultyId";

	private static final String ACADEMIA_LOGO ="AcademiaLogo.png";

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
	 * Fallback logo file under the application's resource path, used when an academy location's
	 * logo can't be found locally.
	 */
	protected static final String ACADEMIA_DEFAULT_LOGO = ContextListener.RESOURCE_PATH +
			File.separatorChar + "images" +File.separatorChar +
			"jasperImages" +File.separatorChar +
			ACADEMIA_LOGO;

	@Override
	public Boolean isResponsibleFor(String templateCode) {
		// Case-insensitive match; a null template code gives false.
		return "EOS_GRADE_1_3_REPORT_CARD".equalsIgnoreCase(templateCode);
	}

	@Override
	public void generalSetup(MarksheetForOtherAndAcademicBothListModel completeReturn, StudentMarksheetModel studentMarksheetModel) {
		setClassTeacherName(studentMarksheetModel,completeReturn);	
		// Looks up the signature by the class teacher id already held on completeReturn.
		setClassTeacherSign(studentMarksheetModel,completeReturn);

		// Loaded once and handed to setBasicDetails, which reads the academy location and the
		// student's person from it.
		Admission admission = admissionDAO.findAlldetailsOfPerson(studentMarksheetModel.getAdmissionId());

		setBasicDetails(completeReturn, studentMarksheetModel,admission);
		completeReturn.setPublishDate(studentMarksheetModel.getPublishDate());
		completeReturn.setAdditionalParameterList(studentMarksheetModel.getAdditionalParameterList());

	}

	/**
	 * Protected so a subclass can supply another fallback logo; getLogo calls this rather than
	 * reading the constant.
	 */
	protected String getAcademiaLogo() {
		return ACADEMIA_DEFAULT_LOGO;
	}

	/**
	 * Resolves the academy location's logo to a local file. It returns the synced path only if the
	 * file exists on disk, and the fallback logo in every other case.
	 */
	protected String getLogo(Long alId) {
		String logo = academyLocationService.getLogoByAcademyLocation(alId);
		// This local variable hides the static constant, so the fallback follows any override of
		// getAcademiaLogo.
		String ACADEMIA_LOGO=getAcademiaLogo();
		String localPath = fileHandler.syncImageAzureToLocal(logo);
		if (localPath != null) {
			if (new File(localPath).exists()) {
				return localPath;
			}
			return ACADEMIA_LOGO;
		}
		return ACADEMIA_LOGO;
	}

	/*
	 * adding logic to show class teacher sign; the signature path is passed through the version field
	 */
	private void setClassTeacherSign(StudentMarksheetModel studentMarksheetModel,MarksheetForOtherAndAcademicBothListModel completeReturn) {
		// Holds only the class teacher id, which may be null.
		Set<Long> facultyIds=new HashSet<>();
		facultyIds.add(completeReturn.getClassTeacherId());
		Map<Long,String> signaturePath=new HashMap<>();
		if(!facultyIds.isEmpty()) {
			List<Map> list=FacultyDocumentDAO.findAllSignature(facultyIds);
			for(Map signature:list) {
				// If several rows share a faculty id, the last one read wins.
				signaturePath.put((Long)signature.get(FACULTY_ID),(String)signature.get("path"));	
			}
		}	
		// The version is set only when a non-null path was found for this teacher; otherwise it
		// keeps its earlier value.
		if(signaturePath.containsKey(completeReturn.getClassTeacherId()) && signaturePath.get(completeReturn.getClassTeacherId())!=null) {
			// For example, baseDir "/data" and path "sign/12.png" give "/data/sign/12.png" on a
			// system whose separator is '/'.
			studentMarksheetModel.setVersion(baseDir+File.separatorChar+signaturePath.get(completeReturn.getClassTeacherId()));
		}
	}
	
	private void setBasicDetails(MarksheetForOtherAndAcademicBothListModel completeReturn, StudentMarksheetModel studentMarksheetModel,Admission admission) {

		// Used here only for the batch's intake year.
		ProgramBatchPeriodConfiguration periodConfiguration = programBatchPeriodConfigurationDAO.findById(studentMarksheetModel.getPeriodId());
		
		completeReturn.setStudentCode(studentMarksheetModel.getStudentCode());
		completeReturn.setName(studentMarksheetModel.getStudentName());		
		completeReturn.setProgram(studentMarksheetModel.getProgramName());
		completeReturn.setBatch(studentMarksheetModel.getBatchName());
		completeReturn.setProgram(studentMarksheetModel.getProgramName());
		completeReturn.setInstitute(admission.getAcademyLocation().getDisplayName());
		// The height field carries the resolved logo path to the template.
		completeReturn.setHeight(getLogo(studentMarksheetModel.getAcademyLocationId()));
		
		
		// Without a person record the birth date stays unset.
		if(admission.getStudent().getPerson() != null) {
			completeReturn.setBirthDate(admission.getStudent().getPerson().getBirthDate());	
		}
		
		if(periodConfiguration.getBatch().getIntakeYear() != null) {
			completeReturn.setInTakeYear(periodConfiguration.getBatch().getIntakeYear().getValue());
		}
	}

	/**
	 * Adds nothing for this template; class-teacher remarks are gathered by getTeacherLevelRemarks
	 * during academicHierarchyIteration.
	 */
	@Override
	public void addClassTeacherRemark(MarksheetForOtherAndAcademicBothListModel completeReturn,
			StudentMarksheetModel studentMarksheetModel) {
	}

	@Override
	public void academicHierarchyIteration(MarksheetForOtherAndAcademicBothListModel completeReturn,
		     MarksheetJobDetailsModel marksheetJobDetailsModel,
			 Map<String, RevisedGradeModel> revisedGradeData, 
			 Map<String, String> genericRemarkMap,
		     Map<String, ExamStudentAverageModel> studentAverageMap, 
		     Map<String, ExamStudentAverageModel> courseAverageMap, 
		     Map<Long, NameValueModel> succedingPrograms,
		     Map<String, Boolean> whetherEquivalentEventInCourseMap, 
		     Map<String, Boolean> whetherCourseRepetition,
		     StudentMarksheetModel studentMarksheetModel,
		     List<Object> objects,
		     Set<Object> notAvailableObjectsInMarksheet) {

		// Distinct level-one print names, such as cycle names, across all plans matched to this
		// student's courses.
		Set<String> typeNameSet = new HashSet<>(2);

		// Compulsory courses are keyed by course name; optional ones (below) by course code.
		Map<String, List<MethodLevelData>> methodLevelData = new HashMap<>();
		Map<String, List<MethodLevelData>> methodLevelOptionalData = new HashMap<>();

		for (CourseMarksheetModel courseMarksheetData : studentMarksheetModel.getCourseMarksheetModels()) {
	        for (Object object : objects) {
	            // Objects of any other type are ignored.
	            if (object instanceof EvaluationPlanLevelWiseMarksheetModel) {
	                EvaluationPlanLevelWiseMarksheetModel evaluationTypeMarksheetData = (EvaluationPlanLevelWiseMarksheetModel) object;	  
	                
	                // A course matches a plan only when both plan ids are non-null and equal.
	                if(courseMarksheetData.getEvaluationPlanId() != null && evaluationTypeMarksheetData.getEvaluationPlanId() != null && courseMarksheetData.getEvaluationPlanId().equals(evaluationTypeMarksheetData.getEvaluationPlanId())) {
	                	
	                	// Same plan but a different course variant belongs to another course, so
	                	// it is skipped.
	                	if (!courseMarksheetData.getCourseVariantId().equals(evaluationTypeMarksheetData.getCourseVariantId())) {
	                		continue;
	                	}

	                	for(EvaluationPlanLevelWiseMarksheetModel evaluationSubTypeMarksheetData : evaluationTypeMarksheetData.getEvaluationPlanLevelWiseMarksheetModels()) {
	                		for(EvaluationPlanLevelWiseMarksheetModel evaluationMethodMarksheetData : evaluationSubTypeMarksheetData.getEvaluationPlanLevelWiseMarksheetModels()) {

	                			// Added inside the innermost loop, so a level-one entry with no
	                			// level-two or level-three children contributes no name.
	                			typeNameSet.add(evaluationTypeMarksheetData.getLevelOnePrintName());	                			

	                			// A null optional flag counts as compulsory.
	                			boolean whetherOptional = Boolean.TRUE.equals(courseMarksheetData.getWhetherOptional());

	                			updateMethodLevelData(methodLevelData, courseMarksheetData, evaluationTypeMarksheetData,
	                					methodLevelOptionalData, evaluationSubTypeMarksheetData,
	                					evaluationMethodMarksheetData, whetherOptional);
	                	}								
	                }
	                
	                }
	            }
	        }
        }
		
		// Must run before getTeacherLevelRemarks, which filters remarks by the evaluation plan
		// name set here.
		typeNameSort(completeReturn, typeNameSet);
		
		List<Map.Entry<String, List<MethodLevelData>>> sortedOptinalMethodData = optionalCourseSort(methodLevelOptionalData);
		
		VelocityCourseWiseStaticModel maths = new VelocityCourseWiseStaticModel();
		// Slots are filled by fixed course names; a missing course yields an empty list, but the
		// slot still gets one model.
		maths.setMethodLevelDataList(methodLevelData.getOrDefault("Mathematics", Collections.emptyList()));
		completeReturn.setMathematicsModel(Collections.singletonList(maths));
		
		VelocityCourseWiseStaticModel english = new VelocityCourseWiseStaticModel();
		english.setMethodLevelDataList(methodLevelData.getOrDefault("Language - English", Collections.emptyList()));
		completeReturn.setEnglishModel(Collections.singletonList(english));
		
		VelocityCourseWiseStaticModel elective1 = new VelocityCourseWiseStaticModel();
		if(sortedOptinalMethodData != null && !sortedOptinalMethodData.isEmpty()) {
			// Only the first optional course in sort order becomes the elective; any others are
			// not placed.
			elective1.setMethodLevelDataList(sortedOptinalMethodData.get(0).getValue());
		}
		completeReturn.setElectiveModel1(Collections.singletonList(elective1));
		
		VelocityCourseWiseStaticModel Journeys = new VelocityCourseWiseStaticModel();
		Journeys.setMethodLevelDataList(methodLevelData.getOrDefault("Journeys And Adventures", Collections.emptyList()));
		// The "Journeys And Adventures" list is placed in the Isizulu slot.
		completeReturn.setIsizuluModel(Collections.singletonList(Journeys));
		
		
		VelocityCourseWiseStaticModel studentReflection = new VelocityCourseWiseStaticModel();
		List<String> teacherLevelRemark = getTeacherLevelRemarks(studentMarksheetModel, completeReturn);
		studentReflection.setTeacherLevelRemark(teacherLevelRemark);
		completeReturn.setStudentRefletionModel(Collections.singletonList(studentReflection));

	}

	// the last cycle in sort order becomes the evaluation plan name
	public void typeNameSort(MarksheetForOtherAndAcademicBothListModel completeReturn, Set<String> typeNameSet) {
		// Plain string order, so "Cycle 10" would sort before "Cycle 2".
		List<String> sortedList = typeNameSet.stream()
			    .sorted(Comparator.comparing(n -> n.toString()))
			    .collect(Collectors.toList());
		
		// Takes index min(size, 3) - 1. For example, {"Cycle 1", "Cycle 2"} gives "Cycle 2", and
		// four names give the third. An empty set leaves the plan name unchanged.
		if(!sortedList.isEmpty()) {
			if(sortedList.size() >= 3) {
				completeReturn.setEvaluationPlanName(sortedList.get(2));
			} else	if(sortedList.size() == 2) {
				completeReturn.setEvaluationPlanName(sortedList.get(1));
			} else {
				completeReturn.setEvaluationPlanName(sortedList.get(0));
			}
		}
	}

	public List<Map.Entry<String, List<MethodLevelData>>> optionalCourseSort(Map<String, List<MethodLevelData>> methodLevelOptionalData) {
		// Entries are ordered by their toString, which for HashMap entries is "key=value", so
		// mainly by course code. Since '1' sorts before '=', code "ABC1" comes before "ABC".
		return methodLevelOptionalData.entrySet()
			    .stream()
			    .sorted(Comparator.comparing(n -> n.toString()))
			    .collect(Collectors.toList());
	}

	public void updateMethodLevelData(Map<String, List<MethodLevelData>> methodLevelData,
			CourseMarksheetModel courseMarksheetData, EvaluationPlanLevelWiseMarksheetModel evaluationTypeMarksheetData,
			Map<String, List<MethodLevelData>> methodLevelOptionalData,
			EvaluationPlanLevelWiseMarksheetModel evaluationSubTypeMarksheetData, EvaluationPlanLevelWiseMarksheetModel evaluationMethodMarksheetData,
			boolean whetherOptional) {
		String courseName = courseMarksheetData.getCourseName();
		String courseCode = courseMarksheetData.getCourseCode();
		// True once either map holds a list for this course; the list is then chosen by the
		// optional flag.
		if (methodLevelData.containsKey(courseName) || methodLevelOptionalData.containsKey(courseCode)) {
		    List<MethodLevelData> methodLevelList = null;
		    MethodLevelData existMethodLevelData = null;

		    methodLevelList = whetherOptional ? methodLevelOptionalData.get(courseCode)
		            : methodLevelData.get(courseName);

		    // The first entry whose method name matches this level-three name, ignoring case, is
		    // updated in place with this cycle's grade and status.
		    for (MethodLevelData data : methodLevelList) {
		        if (data.getMethodName().equalsIgnoreCase(evaluationMethodMarksheetData.getLevelThreePrintName())) {
		            updateDataByType(evaluationTypeMarksheetData, evaluationMethodMarksheetData, data);
		            existMethodLevelData = data;
		            break;
		        }
		    }

		    // A new entry is appended on every call. For method "Reading" graded A in Cycle 1 and
		    // then B in Cycle 2, the list becomes [R(c1=A, c2=B), R'(c1=A, c2=B)]. The first entry
		    // keeps accumulating, and the newest one holds every cycle seen so far.
		    MethodLevelData data = new MethodLevelData();
		    data.setTypeName(evaluationTypeMarksheetData.getLevelOnePrintName());
		    data.setSubTypeName(evaluationSubTypeMarksheetData.getLevelTwoPrintName());
		    data.setMethodName(evaluationMethodMarksheetData.getLevelThreePrintName());
		    data.setAssessmentMethodName(evaluationMethodMarksheetData.getEvaluationPlanThreeName());
		    data.setPaperCode(courseMarksheetData.getCourseCode());
		    data.setPaperName(courseMarksheetData.getCourseName());
		    data.setGraphGrade(evaluationMethodMarksheetData.getGrade());
		    
		    if (existMethodLevelData != null) {
				// Copied before the cycle update below, so this call's cycle overrides the copied
				// value.
				exitingDataMethod(existMethodLevelData, data);
			}

		    updateDataByType(evaluationTypeMarksheetData, evaluationMethodMarksheetData, data);

		    methodLevelList.add(data);
		    if (whetherOptional) {
		        methodLevelOptionalData.put(courseMarksheetData.getCourseCode(), methodLevelList);
		    } else {
		        methodLevelData.put(courseMarksheetData.getCourseName(), methodLevelList);
		    }
		} else {
		    // First method seen for this course starts a new list.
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

	public void updateDataByType(EvaluationPlanLevelWiseMarksheetModel evaluationTypeMarksheetData, EvaluationPlanLevelWiseMarksheetModel evaluationMethodMarksheetData,
			MethodLevelData data) {
        String typePrintName = evaluationTypeMarksheetData.getLevelOnePrintName();
        String absentDashStatus = evaluationMethodMarksheetData.getAbsentDashStatus();

        // The level-one print name, ignoring case, picks the grade slot; any name other than the
        // three cycles leaves data unchanged.
        if (typePrintName.equalsIgnoreCase("Cycle 1")) {
            data.setMethodC1Grade(evaluationMethodMarksheetData.getGrade());
            // Cycle 1 status goes to the plan status field, Cycle 2 to the type status field, and
            // Cycle 3 to the C3 field. Each keeps its old value unless this method is marked dash
            // or absent.
            data.setPlanAbsentDashStatus(getAbsentDashStatus(absentDashStatus, data.getPlanAbsentDashStatus()));
        } else if (typePrintName.equalsIgnoreCase("Cycle 2")) {
            data.setMethodC2Grade(evaluationMethodMarksheetData.getGrade());
            data.setTypeAbsentDashStatus(getAbsentDashStatus(absentDashStatus, data.getTypeAbsentDashStatus()));
        } else if (typePrintName.equalsIgnoreCase("Cycle 3")) {
            data.setMethodC3Grade(evaluationMethodMarksheetData.getGrade());
            data.setC3AbsentDashStatus(getAbsentDashStatus(absentDashStatus, data.getC3AbsentDashStatus()));
        }
	}

	public void exitingDataMethod(MethodLevelData existMethodLevelData, MethodLevelData data) {
		// Copies only non-null values, so gaps in the existing entry never clear what the new
		// entry holds.
		if (existMethodLevelData.getMethodC1Grade() != null) {
			data.setMethodC1Grade(existMethodLevelData.getMethodC1Grade());
		}
		if (existMethodLevelData.getMethodC2Grade() != null) {
			data.setMethodC2Grade(existMethodLevelData.getMethodC2Grade());
		}
		if (existMethodLevelData.getMethodC3Grade() != null) {
			data.setMethodC3Grade(existMethodLevelData.getMethodC3Grade());
		}
		if (existMethodLevelData.getPlanAbsentDashStatus() != null) {
			data.setPlanAbsentDashStatus(existMethodLevelData.getPlanAbsentDashStatus());
		}
		if (existMethodLevelData.getTypeAbsentDashStatus() != null) {
			data.setTypeAbsentDashStatus(existMethodLevelData.getTypeAbsentDashStatus());
		}
		if (existMethodLevelData.getC3AbsentDashStatus() != null) {
			data.setC3AbsentDashStatus(existMethodLevelData.getC3AbsentDashStatus());
		}
	}
	
	public String getAbsentDashStatus(String absentDashStatus, String defaultStatus) {
        // Null, empty or unrecognised values return defaultStatus. For example, the ABSENT value
        // gives "ABS" and DASH gives "-".
        if (absentDashStatus != null && !absentDashStatus.isEmpty()) {
        	if (absentDashStatus.equalsIgnoreCase(AbsentDashStatusEnum.DASH.toValue())) {
                return "-";
        	} else if (absentDashStatus.equalsIgnoreCase(AbsentDashStatusEnum.ABSENT.toValue())) {
        		return "ABS";
        	}
        }
        return defaultStatus;
	}

	public List<String> getTeacherLevelRemarks(StudentMarksheetModel studentMarksheetModel, MarksheetForOtherAndAcademicBothListModel completeReturn) {
		// Remarks for this admission, batch and period.
		List<NameValueModel> remarkModels = classTeacherStudentRemarkDAO.findAllRemarksByIds(studentMarksheetModel.getAdmissionId(), studentMarksheetModel.getBatchId(), studentMarksheetModel.getPeriodId());
		List<String> teacherLevelRemarkList = new ArrayList<String>();
		if(!remarkModels.isEmpty()) {
			for(NameValueModel nameValueModel : remarkModels) {

				// Keeps only remarks whose second value is the class-teacher code.
				if(AssignRemarkUserTypeEnum.CLASS_TEACHER.getCodeName().equals(nameValueModel.getSecondValue())) {

					// The plan name chosen by typeNameSort picks the cycle. Any name other than
					// "Cycle 3" or "Cycle 2", including null, keeps only "Cycle 1" remarks.
					if("Cycle 3".equalsIgnoreCase(completeReturn.getEvaluationPlanName())) {

						if("Cycle 3".equalsIgnoreCase(nameValueModel.getCode()))
							teacherLevelRemarkList.add(nameValueModel.getValue());

					} else if("Cycle 2".equalsIgnoreCase(completeReturn.getEvaluationPlanName())) {
						
						if("Cycle 2".equalsIgnoreCase(nameValueModel.getCode()))
							teacherLevelRemarkList.add(nameValueModel.getValue());
						
					} else {

						if("Cycle 1".equalsIgnoreCase(nameValueModel.getCode()))
							teacherLevelRemarkList.add(nameValueModel.getValue());

					}
				}
			}
		}
		return teacherLevelRemarkList;
	}
	
	@Override
	public void attendanceSettings(StudentMarksheetModel studentMarksheetModel,MarksheetForOtherAndAcademicBothListModel completeReturn) {

        // One summary per attendance grouping for this admission and period.
        List<AttendanceSummary> attendanceSummary = this.studentProgramAttendanceDetailDAO.findAttendanceForMarksheet(studentMarksheetModel.getAdmissionId(),
                studentMarksheetModel.getPeriodId());
        
        // Adds the absent records of all summaries; an empty list gives 0.
        Long totalSum = attendanceSummary.stream().mapToLong(AttendanceSummary::getAbsentRecords).sum();

        completeReturn.setNoOfDaysAbsent(totalSum);

	}
}
