/*
 * Builds the report-card data for one template code by filling a
 * MarksheetForOtherAndAcademicBothListModel from a StudentMarksheetModel and a flat list of
 * evaluation-plan objects. isResponsibleFor ties the bean to that code, and the overridden hooks
 * do the work. generalSetup fills identity, logo, signature and dates. academicHierarchyIteration
 * walks each matching course's type, sub-type and method levels into per-course remark and
 * method-row maps, then places fixed subject names and up to two optional courses into separate
 * section models, and attendanceSettings totals absences. The level-one print names "Cycle 1" and
 * "Cycle 2" decide which grade column, absence marker and remark rule applies, and the chosen
 * evaluation plan name must be set before class-teacher remarks are read.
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
public class VelocityCIGrade1To3MarksheetModelImpl extends SchoolTypeLevelMarkSheetAbstractModel {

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
    /**
     * Marksheet output location, read from application properties.
     */
    @Value("${document.constant.marksheet.location}")
    private String pdfLocation;
    /**
     * Base directory put in front of stored signature paths in setClassTeacherSign.
     */
    @Value("${document.constant.base.dir}")
    private String baseDir;
    private static final String FACULTY_ID="facultyId";
    private static final String ACADEMIA_LOGO="AcademiaLogo.png";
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
     * Fallback logo under the application's resource path, used when the academy location's logo
     * can't be found locally; the platform separator keeps the path valid on any OS.
     */
    protected static final String ACADEMIA_DEFAULT_LOGO = ContextListener.RESOURCE_PATH + File.separatorChar
    		+ "images" + File.separatorChar + "jasperImages" + File.separatorChar + "AcademiaLogo.png";

    @Override
    public Boolean isResponsibleFor(String templateCode) {
        // Matches without regard to case, so a lower-case template code also selects this model; a
        // null code gives false because the literal is the receiver.
        return "CI_GRADE_1_3_REPORT_CARD".equalsIgnoreCase(templateCode);
    }

    @Override
    public void generalSetup(MarksheetForOtherAndAcademicBothListModel completeReturn, StudentMarksheetModel studentMarksheetModel) {
        // Order matters here: setClassTeacherSign reads the class teacher id from completeReturn,
        // so that id must already be present when it runs.
        setClassTeacherName(studentMarksheetModel ,completeReturn);
        setClassTeacherSign(studentMarksheetModel ,completeReturn);
        // The admission is loaded once and passed to setBasicDetails for the institute name and
        // birth date.
        Admission admission = admissionDAO.findAlldetailsOfPerson(studentMarksheetModel.getAdmissionId());
        setBasicDetails(completeReturn, studentMarksheetModel, admission);
        completeReturn.setPublishDate(studentMarksheetModel.getPublishDate());
        completeReturn.setAdditionalParameterList(studentMarksheetModel.getAdditionalParameterList());
    }
    
    /**
     * Protected hook so a subclass can supply another default logo; getLogo calls it on each use
     * instead of reading the constant.
     */
    protected String getAcademiaLogo() {
    	return ACADEMIA_DEFAULT_LOGO;
    }

    /**
     * Resolves the logo for an academy location: the stored logo reference goes through
     * fileHandler.syncImageAzureToLocal, and the returned local path is used only if that file
     * exists. A null path and a missing file both fall back to getAcademiaLogo, so the caller gets
     * the default rather than a dead path.
     */
    protected String getLogo(Long alId) {
    	String logo= academyLocationService.getLogoByAcademyLocation(alId);
    	// This local variable shadows the static ACADEMIA_LOGO file name and holds the full
    	// default path instead.
    	String ACADEMIA_LOGO=getAcademiaLogo();
    	String localPath = fileHandler.syncImageAzureToLocal(logo);
    	if(localPath!=null) {
    		if(new File(localPath).exists()) {
    			return localPath;
    		} else {
    			return ACADEMIA_LOGO;
    		}   	
    	}else {
			return ACADEMIA_LOGO;

    	}
    }

    /**
     * Looks up the class teacher's signature by faculty id and, when one is on file, stores
     * baseDir plus separator plus the relative path in the student model's version field, which
     * carries the signature path here. Example: baseDir "/data" and path "sig/12.png" give
     * "/data/sig/12.png" on Unix. No signature row, or a null path, leaves the field untouched.
     */
    private void setClassTeacherSign(StudentMarksheetModel studentMarksheetModel ,MarksheetForOtherAndAcademicBothListModel completeReturn) {
        Set<Long> facultyIds = new HashSet<>();
        facultyIds.add(completeReturn.getClassTeacherId());
        Map<Long, String> signaturePath = new HashMap<>();
        if (!facultyIds.isEmpty()) {
            // Each row is read through its "facultyId" and "path" keys; a later row for the same
            // id overwrites an earlier one in the map.
            List<Map> list = FacultyDocumentDAO.findAllSignature(facultyIds);
            for (Map signature : list) {
                signaturePath.put((Long) signature.get("facultyId"), (String) signature.get("path"));
            }
        }
        // Both checks are needed: containsKey alone would accept a null path and build a string
        // ending in "null".
        if (signaturePath.containsKey(completeReturn.getClassTeacherId()) && signaturePath.get(completeReturn.getClassTeacherId()) != null) {
            studentMarksheetModel.setVersion(baseDir + File.separatorChar + signaturePath.get(completeReturn.getClassTeacherId()));
        }
    }

    /**
     * Copies identity fields from the student model, the institute name and birth date from the
     * admission, and the intake year from the period configuration. The height field carries the
     * logo path from getLogo. Birth date and intake year stay unset when their source is null.
     */
    private void setBasicDetails(MarksheetForOtherAndAcademicBothListModel completeReturn, StudentMarksheetModel studentMarksheetModel,
                                 Admission admission) {
    	// The period configuration supplies the batch, and the batch's intake year becomes the
    	// printed intake year.
    	ProgramBatchPeriodConfiguration periodConfiguration = programBatchPeriodConfigurationDAO.findById(studentMarksheetModel.getPeriodId());
        completeReturn.setStudentCode(studentMarksheetModel.getStudentCode());
        completeReturn.setName(studentMarksheetModel.getStudentName());
        completeReturn.setProgram(studentMarksheetModel.getProgramName());
        completeReturn.setBatch(studentMarksheetModel.getBatchName());
        completeReturn.setProgram(studentMarksheetModel.getProgramName());
        completeReturn.setInstitute(admission.getAcademyLocation().getDisplayName());
        completeReturn.setHeight(getLogo(studentMarksheetModel.getAcademyLocationId()));
        if(admission.getStudent().getPerson()!=null) {
            completeReturn.setBirthDate(admission.getStudent().getPerson().getBirthDate());
        }
        if (periodConfiguration.getBatch().getIntakeYear()!=null){
            completeReturn.setInTakeYear(periodConfiguration.getBatch().getIntakeYear().getValue());
        }
    }

    /**
     * Does nothing; for this report card, class-teacher remarks are gathered in
     * academicHierarchyIteration through getTeacherLevelRemarks and attached to the personal,
     * social and physical education section.
     */
    @Override
    public void addClassTeacherRemark(MarksheetForOtherAndAcademicBothListModel completeReturn, StudentMarksheetModel studentMarksheetModel) {
    }

    /**
     * For every evaluation-plan object whose plan id and course variant id match a course, gathers
     * per-course remark lists and method-level grade rows, then maps them onto the fixed report
     * sections. Non-optional courses are keyed by course name and read back by fixed subject
     * names; optional courses are keyed by course code and placed, by sort order, into two
     * elective slots. A non-optional course whose name matches none of the fixed names appears in
     * no section.
     */
    @Override
    public void academicHierarchyIteration(MarksheetForOtherAndAcademicBothListModel completeReturn, MarksheetJobDetailsModel marksheetJobDetailsModel, Map<String, RevisedGradeModel> revisedGradeData, Map<String, String> genericRemarkMap, Map<String, ExamStudentAverageModel> studentAverageMap, Map<String, ExamStudentAverageModel> courseAverageMap, Map<Long, NameValueModel> succedingPrograms, Map<String, Boolean> whetherEquivalentEventInCourseMap, Map<String, Boolean> whetherCourseRepetition, StudentMarksheetModel studentMarksheetModel, List<Object> objects, Set<Object> notAvailableObjectsInMarksheet) {
        // Collects the distinct level-one print names, such as "Cycle 1" and "Cycle 2", which
        // typeNameSort uses to choose the evaluation plan name.
        Set<String> typeNameSet= new HashSet<>(2);
        Map<String, List<MethodLevelData>> methodLevelData = new HashMap<>();
        Map<String, List<MethodLevelData>> methodLevelOptionalData = new HashMap<>();
        Map<String, List<String>> subTypeLevelRemark = new HashMap<>();
        Map<String, List<String>> subTypeLevelOptionalRemark = new HashMap<>();

        for (CourseMarksheetModel courseMarksheetData : studentMarksheetModel.getCourseMarksheetModels()) {
            for (Object object : objects) {
                if (object instanceof EvaluationPlanLevelWiseMarksheetModel) {
                    EvaluationPlanLevelWiseMarksheetModel evaluationTypeMarksheetData = (EvaluationPlanLevelWiseMarksheetModel) object;
                    // Both plan ids are null-checked before equals; list entries of other types
                    // are skipped by the instanceof test.
                    if (courseMarksheetData.getEvaluationPlanId() != null && evaluationTypeMarksheetData.getEvaluationPlanId() != null && courseMarksheetData.getEvaluationPlanId().equals(evaluationTypeMarksheetData.getEvaluationPlanId()) && courseMarksheetData.getCourseVariantId().equals(evaluationTypeMarksheetData.getCourseVariantId())) {
                        for (EvaluationPlanLevelWiseMarksheetModel evaluationSubTypeMarksheetData : evaluationTypeMarksheetData.getEvaluationPlanLevelWiseMarksheetModels()) {
                            for (EvaluationPlanLevelWiseMarksheetModel evaluationMethodMarksheetData : evaluationSubTypeMarksheetData.getEvaluationPlanLevelWiseMarksheetModels()) {
                            	typeNameSet.add(evaluationTypeMarksheetData.getLevelOnePrintName());
                                boolean whetherOptional = Boolean.TRUE.equals(courseMarksheetData.getWhetherOptional());
                                // Runs once per method row, not once per type, so a Cycle 1 remark
                                // is appended as many times as the type has methods; the
                                // distinct() calls below collapse the repeats. Example: three
                                // methods under Cycle 1 with remark "Good" store
                                // ["Good","Good","Good"], which is printed as ["Good"].
                                updateRemarksMap(courseMarksheetData, evaluationTypeMarksheetData, subTypeLevelRemark, subTypeLevelOptionalRemark, whetherOptional);
                                updateMethodLevelData(methodLevelData, methodLevelOptionalData, courseMarksheetData, evaluationTypeMarksheetData, evaluationSubTypeMarksheetData, evaluationMethodMarksheetData, whetherOptional);
                            }
                        }
                    }
                }
            }
        }
        
        // Must run before getTeacherLevelRemarks below, which filters class-teacher remarks by the
        // evaluation plan name set here.
        typeNameSort(completeReturn, typeNameSet);
        // Both optional maps get the same keys from the same loop, because updateRemarksMap
        // creates a list even for a null remark, and both are sorted the same way, so position 0
        // in each refers to the same course, and likewise position 1.
        List<Map.Entry<String, List<MethodLevelData>>> sortedOptinalMethodData= optionalCourseSort(methodLevelOptionalData);
        List<Map.Entry<String, List<String>>>  sortedOptionalCourseRemark= optionalCourseRemarkSort(subTypeLevelOptionalRemark);
        
        // A missing subject yields empty lists rather than null, so each section model is still
        // built, just without rows.
        List<String> mathsClassRemakList = subTypeLevelRemark.getOrDefault("Mathematics", Collections.emptyList()).stream().distinct()
                .collect(Collectors.toList());
        VelocityCourseWiseStaticModel maths= new VelocityCourseWiseStaticModel();
        maths.setCourseLevelRemark(mathsClassRemakList);
        maths.setMethodLevelDataList(methodLevelData.getOrDefault("Mathematics", Collections.emptyList()));

        // Each section is handed over as a one-element list.
        completeReturn.setMathematicsModel(Collections.singletonList(maths));


        List<String> englishClassRemakList = subTypeLevelRemark.getOrDefault("Language - English", Collections.emptyList()).stream().distinct()
                .collect(Collectors.toList());
        VelocityCourseWiseStaticModel english= new VelocityCourseWiseStaticModel();
        english.setCourseLevelRemark(englishClassRemakList);
        english.setMethodLevelDataList(methodLevelData.getOrDefault("Language - English", Collections.emptyList()));
        completeReturn.setEnglishModel(Collections.singletonList(english));
        
        //Optional Course One
        VelocityCourseWiseStaticModel elective1=new VelocityCourseWiseStaticModel();
        // Elective 1 is the first optional course in sorted order; with no optional course it
        // stays an empty model.
        if(sortedOptionalCourseRemark!=null && !sortedOptionalCourseRemark.isEmpty()) {
            List<String> elective1RemakList = sortedOptionalCourseRemark.get(0).getValue().stream().distinct()
                    .collect(Collectors.toList());
            elective1.setCourseLevelRemark(elective1RemakList);
        }
        if(sortedOptinalMethodData!=null && !sortedOptinalMethodData.isEmpty()) {
        	List<MethodLevelData> earlyChildhoodLevelDataList = sortedOptinalMethodData.get(0).getValue();
            elective1.setMethodLevelDataList(earlyChildhoodLevelDataList);
        }
        completeReturn.setElectiveModel1(Collections.singletonList(elective1));

        //Optional Course Second
        VelocityCourseWiseStaticModel elective2=new VelocityCourseWiseStaticModel();

        // Elective 2 is filled only when at least two optional courses exist; optional courses
        // after the second are not placed in any section.
        if(sortedOptionalCourseRemark.size()>=2 && sortedOptionalCourseRemark!=null && !sortedOptionalCourseRemark.isEmpty()) {
            List<String> elective2RemakList = sortedOptionalCourseRemark.get(1).getValue().stream().distinct()
                    .collect(Collectors.toList());
            elective2.setCourseLevelRemark(elective2RemakList);
        }
        if(sortedOptinalMethodData.size()>=2 && sortedOptinalMethodData.get(1)!=null) {
            List<MethodLevelData> performingArtLevelDataList = sortedOptinalMethodData.get(1).getValue();
            elective2.setMethodLevelDataList(performingArtLevelDataList);
        }
        completeReturn.setElectiveModel2(Collections.singletonList(elective2));
  
	
	    //The Arts
	    List<String> inquiryAndArtsClassRemakList = subTypeLevelRemark.getOrDefault("The Arts", Collections.emptyList()).stream().distinct()
	            .collect(Collectors.toList());
	    VelocityCourseWiseStaticModel inquiryAndArts= new VelocityCourseWiseStaticModel();
	    inquiryAndArts.setCourseLevelRemark(inquiryAndArtsClassRemakList);
	    inquiryAndArts.setMethodLevelDataList(methodLevelData.getOrDefault("The Arts", Collections.emptyList()));
	    completeReturn.setInquiryAndArtsModel(Collections.singletonList(inquiryAndArts));
	
	    //Tech Enabled Education
	    List<String> techEnabledEducationClassRemakList = subTypeLevelRemark.getOrDefault("Tech Enabled Education", Collections.emptyList()).stream().distinct()
	            .collect(Collectors.toList());
	    VelocityCourseWiseStaticModel techEnabledEducation= new VelocityCourseWiseStaticModel();
	    techEnabledEducation.setCourseLevelRemark(techEnabledEducationClassRemakList);
	    techEnabledEducation.setMethodLevelDataList(methodLevelData.getOrDefault("Tech Enabled Education", Collections.emptyList()));
	    completeReturn.setTechEnabledEducationModel(Collections.singletonList(techEnabledEducation));
	
	
	    //Personal Social And Physical Education, with the class teacher remarks
	    List<String> studentReflectionClassRemakList = subTypeLevelRemark.getOrDefault("Personal Social And Physical Education", Collections.emptyList()).stream().distinct()
	            .collect(Collectors.toList());
	    VelocityCourseWiseStaticModel studentReflection= new VelocityCourseWiseStaticModel();
	    studentReflection.setCourseLevelRemark(studentReflectionClassRemakList);
	    studentReflection.setMethodLevelDataList(methodLevelData.getOrDefault("Personal Social And Physical Education", Collections.emptyList()));
	    
	    // Class-teacher remarks come from the remark store rather than from the evaluation plan,
	    // and which cycle's remarks are kept depends on the name chosen by typeNameSort.
	    List<String> teacherLevelRemark=getTeacherLevelRemarks(studentMarksheetModel,completeReturn);
	    studentReflection.setTeacherLevelRemark(teacherLevelRemark);
	    completeReturn.setStudentRefletionModel(Collections.singletonList(studentReflection));

    }
    
    /**
     * Sorts the collected type names alphabetically, then picks the second name when there are two
     * or more and the only name otherwise. Example: {"Cycle 2","Cycle 1"} sorts to ["Cycle
     * 1","Cycle 2"] and sets "Cycle 2"; {"Cycle 1"} sets "Cycle 1". With three names the second
     * one, not the last, is chosen. An empty set leaves the evaluation plan name as it was.
     */
    public void typeNameSort(MarksheetForOtherAndAcademicBothListModel completeReturn, Set<String> typeNameSet)  {
    	List<String> sortedList = typeNameSet.stream().
    		    sorted(Comparator.comparing(n -> n.toString())).
    		    collect(Collectors.toList());
    	    if(!sortedList.isEmpty()) {
    	    	if(sortedList.size()>=2) {
    		    	  completeReturn.setEvaluationPlanName(sortedList.get(1));
    		      } else {
    		    	  completeReturn.setEvaluationPlanName(sortedList.get(0));
    		      }	
    	    }  
    }
    
    /**
     * Orders entries by their string form, which for HashMap entries is "key=value". Because the
     * keys are distinct, the course code decides the order, with "=" compared against the next key
     * character when one code is a prefix of another.
     */
    public List<Map.Entry<String, List<String>>> optionalCourseRemarkSort(Map<String, List<String>>  subTypeLevelOptionalRemark) {
        return subTypeLevelOptionalRemark.entrySet()
                .stream().sorted(Comparator.comparing(n -> n.toString()))
                .collect(Collectors.toList());
    	
    }
    
    /**
     * Uses the same ordering as optionalCourseRemarkSort on the method-row map, so both lists
     * place courses in matching positions.
     */
    public List<Map.Entry<String, List<MethodLevelData>>>  optionalCourseSort(Map<String, List<MethodLevelData>>  methodLevelOptionalData) {
        return methodLevelOptionalData.entrySet()
                .stream().sorted(Comparator.comparing(n -> n.toString()))
                .collect(Collectors.toList());
    }
    
    /**
     * Adds a method row for the current course, method and cycle, under the course code for
     * optional courses and under the course name otherwise. When the course already has rows, the
     * first row with the same method name also gets the current cycle's grade. A new row is still
     * appended; it copies that row's grades and markers and then applies the current cycle.
     * Example: Reading with Cycle 1 grade A, then Cycle 2 grade B, leaves two rows, and both carry
     * A and B.
     */
    public void updateMethodLevelData(Map<String, List<MethodLevelData>> methodLevelData, Map<String, List<MethodLevelData>> methodLevelOptionalData, CourseMarksheetModel courseMarksheetData, EvaluationPlanLevelWiseMarksheetModel evaluationTypeMarksheetData, EvaluationPlanLevelWiseMarksheetModel evaluationSubTypeMarksheetData, EvaluationPlanLevelWiseMarksheetModel evaluationMethodMarksheetData, boolean whetherOptional) {
        String courseName = courseMarksheetData.getCourseName();
        String courseCode = courseMarksheetData.getCourseCode();
        
        if (whetherOptional ? methodLevelOptionalData.containsKey(courseCode) : methodLevelData.containsKey(courseName)) {
        	List<MethodLevelData> methodLevelList=null;
        	MethodLevelData existMethodLevelData=null;
            methodLevelList = whetherOptional ? methodLevelOptionalData.get(courseCode) : methodLevelData.get(courseName);
    		// The new row is appended only after this loop ends, so the list is never modified
    		// while it is being iterated; break stops at the first matching method name.
    		for (MethodLevelData data : methodLevelList) {
    		    if (data.getMethodName().equals(evaluationMethodMarksheetData.getLevelThreePrintName())) {
            		 //Update data in existing method-level data
                     updateDataByType(evaluationTypeMarksheetData, evaluationMethodMarksheetData, data);
                     existMethodLevelData = data;  
                     break;
    		    }
    		}
    		//Add data in new method-level data
    		MethodLevelData data = new MethodLevelData();
            data.setTypeName(evaluationTypeMarksheetData.getLevelOnePrintName());
            data.setSubTypeName(evaluationSubTypeMarksheetData.getLevelTwoPrintName());
            data.setMethodName(evaluationMethodMarksheetData.getLevelThreePrintName());
            data.setAssessmentMethodName(evaluationMethodMarksheetData.getEvaluationPlanThreeName());
            data.setPaperCode(courseMarksheetData.getCourseCode());
            data.setPaperName(courseMarksheetData.getCourseName());
            data.setGraphGrade(evaluationMethodMarksheetData.getGrade());
    		
    		// Copying the earlier values first and then applying the current cycle lets the
    		// current cycle set its own column while keeping the other cycle's grade.
    		if (existMethodLevelData!=null) {
            	exitingDataMethod(existMethodLevelData,data);
    		}
    		updateDataByType(evaluationTypeMarksheetData, evaluationMethodMarksheetData, data);
    		methodLevelList.add(data);
    		
    		//Put in map
    		if (whetherOptional) {
    			// The list came out of the map, so this stores the same list again under the same
    			// key.
    			methodLevelOptionalData.put(courseMarksheetData.getCourseCode(), methodLevelList);
    		} else {
    			methodLevelData.put(courseMarksheetData.getCourseName(), methodLevelList);
    		}
        } else {
        	// The first row for a course starts a fresh list.
        	List<MethodLevelData> methodLevelList= new ArrayList<>();
    		MethodLevelData data = new MethodLevelData();
            data.setTypeName(evaluationTypeMarksheetData.getLevelOnePrintName());
            data.setSubTypeName(evaluationSubTypeMarksheetData.getLevelTwoPrintName());
            data.setMethodName(evaluationMethodMarksheetData.getLevelThreePrintName());
            data.setAssessmentMethodName(evaluationMethodMarksheetData.getEvaluationPlanThreeName());
            data.setPaperCode(courseMarksheetData.getCourseCode());
            data.setPaperName(courseMarksheetData.getCourseName());
            data.setGraphGrade(evaluationMethodMarksheetData.getGrade());
            updateDataByType(evaluationTypeMarksheetData, evaluationMethodMarksheetData, data);
    		//Put in method-level data
    		methodLevelList.add(data);
    		if (whetherOptional) {
    			methodLevelOptionalData.put(courseMarksheetData.getCourseCode(), methodLevelList);
    		} else {
    			methodLevelData.put(courseMarksheetData.getCourseName(), methodLevelList);
    		}
        }
    }

	/**
	 * Routes the method grade to the column for its cycle, with names compared without regard to
	 * case: "Cycle 1" fills the C1 grade and the plan absence marker, and "Cycle 2" fills the C2
	 * grade and the type absence marker. Any other type name changes nothing.
	 */
	public void updateDataByType(EvaluationPlanLevelWiseMarksheetModel evaluationTypeMarksheetData,
			EvaluationPlanLevelWiseMarksheetModel evaluationMethodMarksheetData, MethodLevelData data) {
		String typePrintName = evaluationTypeMarksheetData.getLevelOnePrintName();
        String absentDashStatus = evaluationMethodMarksheetData.getAbsentDashStatus();
        if (typePrintName.equalsIgnoreCase("Cycle 1")) {
            data.setMethodC1Grade(evaluationMethodMarksheetData.getGrade());
            // Passing the row's current marker as the default keeps it when the incoming status is
            // neither dash nor absent.
            data.setPlanAbsentDashStatus(getAbsentDashStatus(absentDashStatus,data.getPlanAbsentDashStatus()));
        } else if (typePrintName.equalsIgnoreCase("Cycle 2")) {
            data.setMethodC2Grade(evaluationMethodMarksheetData.getGrade());
            data.setTypeAbsentDashStatus(getAbsentDashStatus(absentDashStatus,data.getTypeAbsentDashStatus()));
        }
	}
  
	/**
	 * Copies only the non-null grades and absence markers from the matched row, so its empty
	 * fields leave the new row's values as they are.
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
     * Turns a stored absence status into its printed marker: the DASH value gives "-" and the
     * ABSENT value gives "ABS", both matched without regard to case. A null, empty or other status
     * returns defaultStatus, which may itself be null.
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
     * Keeps one remark list per course, keyed by code for optional courses and by name for the
     * rest, and creates an empty list the first time a course is seen. Cycle 1 remarks accumulate,
     * while a Cycle 2 remark clears the list and replaces its contents. The result depends on
     * arrival order: a Cycle 1 remark seen after a Cycle 2 one is appended after it. Null remarks
     * and other type names only make sure the list exists.
     */
    public void updateRemarksMap(CourseMarksheetModel courseMarksheetData, EvaluationPlanLevelWiseMarksheetModel evaluationTypeMarksheetData, Map<String, List<String>> subTypeLevelRemark, Map<String, List<String>> subTypeLevelOptionalRemark, boolean whetherOptional) {
        String courseCode = courseMarksheetData.getCourseCode();
        String courseName = courseMarksheetData.getCourseName();
        String levelOnePrintName = evaluationTypeMarksheetData.getLevelOnePrintName();
        String remark = evaluationTypeMarksheetData.getRemark();
       List<String> remarksList;
       
       if (whetherOptional ? subTypeLevelOptionalRemark.containsKey(courseCode) : subTypeLevelRemark.containsKey(courseName)) {
    	// Retrieve the existing remarks for the specified course.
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
       
       // For Cycle 1, add the remark to the list if it is not null.
       if (levelOnePrintName.equalsIgnoreCase("Cycle 1") && remark != null) {
           remarksList.add(remark);
       }
      // For Cycle 2, replace the existing remarks with a new remark if it is not null.
     else  if (levelOnePrintName.equalsIgnoreCase("Cycle 2") && remark != null) {
           remarksList.clear(); 
           remarksList.add(remark);
       }
    }
   
    /**
     * Fetches remarks for the student's admission, batch and period, and keeps class-teacher
     * remarks coded "Cycle 2" when the evaluation plan name is "Cycle 2", or coded "Cycle 1"
     * otherwise, including when that name is null. Example: plan name "Cycle 1" and a single
     * class-teacher remark coded "Cycle 2" give an empty list.
     */
    public List<String> getTeacherLevelRemarks(StudentMarksheetModel studentMarksheetModel,MarksheetForOtherAndAcademicBothListModel completeReturn) {
        List<NameValueModel> remarkModels=classTeacherStudentRemarkDAO.findAllRemarksByIds(studentMarksheetModel.getAdmissionId(),studentMarksheetModel.getBatchId(),studentMarksheetModel.getPeriodId());
        List<String> teacherLevelRemarkList = new ArrayList<>();

        if(!remarkModels.isEmpty()) {
            for (NameValueModel nameValueModel : remarkModels) {
                // Only entries whose second value equals the class-teacher code name pass; other
                // entries are dropped.
                if (AssignRemarkUserTypeEnum.CLASS_TEACHER.getCodeName().equals(nameValueModel.getSecondValue())) {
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
     * Sets the number of absent days to the sum of absent records across all attendance summaries
     * for the admission and period; an empty result gives 0. No other attendance figure is set
     * here.
     */
    @Override
    public void attendanceSettings(StudentMarksheetModel studentMarksheetModel, MarksheetForOtherAndAcademicBothListModel completeReturn) {
    	
    	List<AttendanceSummary> attendanceSummary = studentProgramAttendanceDetailDAO.findAttendanceForMarksheet(studentMarksheetModel.getAdmissionId(), studentMarksheetModel.getPeriodId());
    	Long totalSum = attendanceSummary.stream()
				  .mapToLong(AttendanceSummary::getAbsentRecords)
				  .sum();
    	
    	completeReturn.setNoOfDaysAbsent(totalSum);
   }

}
