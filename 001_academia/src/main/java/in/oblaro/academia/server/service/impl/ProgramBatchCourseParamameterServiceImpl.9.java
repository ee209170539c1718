package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.server.dao.CourseVariantDAO;
import in.oblaro.academia.server.dao.DropDownDAO;
import in.oblaro.academia.server.dao.ProgramBatchCourseParamameterDAO;
import in.oblaro.academia.server.dao.ProgramBatchPeriodConfigurationDAO;
import in.oblaro.academia.server.dao.StudentCourseEnrollmentDAO;
import in.oblaro.academia.server.dao.StudentFavouriteCourseMappingDAO;
import in.oblaro.academia.server.entity.CourseRequisiteCriteria;
import in.oblaro.academia.server.entity.CourseVariant;
import in.oblaro.academia.server.entity.DropDown;
import in.oblaro.academia.server.entity.EducationHistory;
import in.oblaro.academia.server.entity.ProgramBatchCourseParam;
import in.oblaro.academia.server.exception.ValidationException;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.service.EvaluationTypeCourseService;
import in.oblaro.academia.server.service.ProgramBatchCourseParamameterService;
import in.oblaro.academia.server.util.DAOUtil;
import in.oblaro.academia.server.util.SingletonObjectUtil;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("programBatchCourseParamameterService")
public class ProgramBatchCourseParamameterServiceImpl extends GenericServiceImpl<ProgramBatchCourseParam> implements ProgramBatchCourseParamameterService {
    @Autowired
    @Qualifier(value = "programBatchCourseParamameterDAO")
    private ProgramBatchCourseParamameterDAO programBatchCourseParamameterDAO;

    @Autowired
    private StudentCourseEnrollmentDAO studentCourseEnrollmentDAO;

    @Autowired
    private CourseVariantDAO courseVariantDAO;

    @Autowired
    private AcademiaHelper academiaHelper;

    @Autowired
    private ProgramBatchPeriodConfigurationDAO programBatchPeriodConfigurationDAO;

    @Autowired
    private EvaluationTypeCourseService evaluationTypeCourseService;
    @Autowired
    private StudentFavouriteCourseMappingDAO studentFavouriteCourseMappingDAO;

    @Autowired
    private DropDownDAO dropDownDAO;

    /**
     * Decides whether one education record meets one requisite criterion and returns returnValue,
     * either reassigned or passed through unchanged when no branch sets it. The restriction value
     * is parsed with Integer.valueOf, so a non-numeric value throws NumberFormatException. The
     * "OBTAIN" and "NOT_OBTAIN" education fields are handled inversely to all other fields.
     */
    private Boolean checkEducationRequisites(CourseRequisiteCriteria courseRequisiteCriteria, Boolean returnValue, EducationHistory educationHistory, Integer checkValue) {
        Integer monthValid = courseRequisiteCriteria.getMonthValid();
        Date yearOfExam = educationHistory.getYearOfExam();
        boolean isMonthValidPresent = monthValid != null;
        boolean isYearOfExamPresent = yearOfExam != null;
        // The date window only applies when both monthValid and yearOfExam are set. For example,
        // an exam date plus a monthValid of 24 gives a cutoff two years later, and the comparisons
        // below count only while that cutoff is still after the current time.
        if (isMonthValidPresent && isYearOfExamPresent) {
            Calendar cal = Calendar.getInstance();//creates calendar
            cal.setTime(yearOfExam);               // sets calendar time/date
            cal.add(Calendar.MONTH, monthValid);      // adds the months of validity
            // The branches are tried in order and the first match wins. For a plain field a
            // matching comparison yields true. For "OBTAIN" or "NOT_OBTAIN" a matching comparison
            // yields false.
            if (cal.getTime().after(Calendar.getInstance().getTime()) && "GREATER_THAN".equals(courseRequisiteCriteria.getCourseRelationOperand())
                    && checkValue > Integer.valueOf(courseRequisiteCriteria.getRestrictionValue())) {

                if(!courseRequisiteCriteria.getEducationFields().equals("NOT_OBTAIN") && !courseRequisiteCriteria.getEducationFields().equals("OBTAIN"))
                    returnValue = true;
                else
                    returnValue = false;

            } else if (cal.getTime().after(Calendar.getInstance().getTime()) && "LESS_THAN".equals(courseRequisiteCriteria.getCourseRelationOperand())
                    && checkValue < Integer.valueOf(courseRequisiteCriteria.getRestrictionValue())) {
                if(!courseRequisiteCriteria.getEducationFields().equals("NOT_OBTAIN") && !courseRequisiteCriteria.getEducationFields().equals("OBTAIN"))
                    returnValue = true;
                else
                    returnValue = false;
            } else if (cal.getTime().after(Calendar.getInstance().getTime()) && "GREATER_OR_EQUAL".equals(courseRequisiteCriteria.getCourseRelationOperand())
                    && checkValue >= Integer.valueOf(courseRequisiteCriteria.getRestrictionValue())) {
                if(!courseRequisiteCriteria.getEducationFields().equals("NOT_OBTAIN") && !courseRequisiteCriteria.getEducationFields().equals("OBTAIN"))
                    returnValue = true;
                else
                    returnValue = false;
            } else if (cal.getTime().after(Calendar.getInstance().getTime()) && "LESS_OR_EQUAL".equals(courseRequisiteCriteria.getCourseRelationOperand())
                    && checkValue <= Integer.valueOf(courseRequisiteCriteria.getRestrictionValue())) {
                if(!courseRequisiteCriteria.getEducationFields().equals("NOT_OBTAIN") && !courseRequisiteCriteria.getEducationFields().equals("OBTAIN"))
                    returnValue = true;
                else
                    returnValue = false;
            } else if (cal.getTime().after(Calendar.getInstance().getTime()) && "GREATER_THAN".equals(courseRequisiteCriteria.getCourseRelationOperand())
                    && checkValue <= Integer.valueOf(courseRequisiteCriteria.getRestrictionValue())) {
                if (courseRequisiteCriteria.getEducationFields().equals("NOT_OBTAIN") || courseRequisiteCriteria.getEducationFields().equals("OBTAIN")) {
                    returnValue = true;
                }
            } else if (cal.getTime().after(Calendar.getInstance().getTime()) && "EQUAL".equals(courseRequisiteCriteria.getCourseRelationOperand())
                    && checkValue.equals(Integer.valueOf(courseRequisiteCriteria.getRestrictionValue()))) {
                if(!courseRequisiteCriteria.getEducationFields().equals("NOT_OBTAIN") && !courseRequisiteCriteria.getEducationFields().equals("OBTAIN"))
                    returnValue = true;
                else
                    returnValue = false;
            } else if (courseRequisiteCriteria.getEducationFields().equals("NOT_OBTAIN") || courseRequisiteCriteria.getEducationFields().equals("OBTAIN")) {
                returnValue = true;
            }
        } else {
            // Without a complete date window, plain fields are judged on the comparison alone, and
            // an unknown operand gives false. The obtain fields are always true in this case.
            if(!courseRequisiteCriteria.getEducationFields().equals("NOT_OBTAIN") && !courseRequisiteCriteria.getEducationFields().equals("OBTAIN")) {
                if ("GREATER_THAN".equals(courseRequisiteCriteria.getCourseRelationOperand()) && checkValue > Integer.valueOf(courseRequisiteCriteria.getRestrictionValue())) {
                    returnValue = true;
                } else if ("LESS_THAN".equals(courseRequisiteCriteria.getCourseRelationOperand()) && checkValue < Integer.valueOf(courseRequisiteCriteria.getRestrictionValue())) {
                    returnValue = true;
                } else if ("GREATER_OR_EQUAL".equals(courseRequisiteCriteria.getCourseRelationOperand()) && checkValue >= Integer.valueOf(courseRequisiteCriteria.getRestrictionValue())) {
                    returnValue = true;
                } else if ("LESS_OR_EQUAL".equals(courseRequisiteCriteria.getCourseRelationOperand()) && checkValue <= Integer.valueOf(courseRequisiteCriteria.getRestrictionValue())) {
                    returnValue = true;
                } else if ("EQUAL".equals(courseRequisiteCriteria.getCourseRelationOperand()) && checkValue.equals(Integer.valueOf(courseRequisiteCriteria.getRestrictionValue()))) {
                    returnValue = true;
                } else {
                    returnValue = false;
                }
            } else {
                returnValue = true;
            }
        }
        return returnValue;
    }

    private List<Map> getCourseRequestStatusForRegistration(List<Long> periodIds, Long admissionId){
        return this.programBatchCourseParamameterDAO.getCourseRequestStatusForRegistration(periodIds, admissionId);

    }

    @Override
    @Transactional(readOnly = false, propagation = Propagation.REQUIRED)
    public Integer duplicateParameterCheck(Long courseId, Long periodId, Long sectionId) {
        return this.programBatchCourseParamameterDAO.duplicateParameterCheck(courseId, periodId, sectionId);
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public Integer checkParamCourseOfferdInOtherPeriod(Long courseId, Long batchId, Long programPeriodNameId) {
        return this.programBatchCourseParamameterDAO.checkParamCourseOfferdInOtherPeriod(courseId,batchId,programPeriodNameId);
    }

    @Override
    @Transactional(readOnly = false, propagation = Propagation.REQUIRED)
    public List<Boolean> findAllProgramBatchParamCourseDetails(Long periodId, Long sectionId) {
        return this.programBatchCourseParamameterDAO.findAllProgramBatchParamCourseDetails(periodId,sectionId);
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = false)
    public Long createCourseParam(ProgramBatchCourseParam programBatchCourseParam, CourseVariant courseVariant ) throws ValidationException {
        // The variant is inserted first so the param can point at its generated id. The param gets
        // a new CourseVariant carrying only that id.
        if(courseVariant!=null){
            Long courseVariantId = this.courseVariantDAO.create(courseVariant);
            CourseVariant courseVariantS= new CourseVariant();
            courseVariantS.setId(courseVariantId);
            programBatchCourseParam.setCourseVariant(courseVariantS);
        }
        Long id=  this.programBatchCourseParamameterDAO.create(programBatchCourseParam);
        // Removes this period's cached entry after the insert, so the cache no longer holds the
        // state from before this course param existed.
        Map<Long, Map<Boolean, List<Map>>> periodWhetherOptionalMap = SingletonObjectUtil.getPeriodWhetherOptionalMap();
        if(programBatchCourseParam.getProgramBatchPeriodConfiguration() != null &&
        periodWhetherOptionalMap.containsKey(programBatchCourseParam.getProgramBatchPeriodConfiguration().getId())){
            periodWhetherOptionalMap.remove(programBatchCourseParam.getProgramBatchPeriodConfiguration().getId());
        }
        // Only course-level sections that have an evaluation plan get their variant mapped. When
        // the type is "CourseSection", getSectionEntity() and its course variant are expected to
        // be non-null.
        if(programBatchCourseParam.getAssignSectionType() != null
                 && programBatchCourseParam.getAssignSectionType().equalsIgnoreCase("CourseSection") && programBatchCourseParam.getSectionEntity().getEvaluationPlan() !=null ){
            List<Long> cvList = new ArrayList<>();
            cvList.add(programBatchCourseParam.getSectionEntity().getCourseVariant().getId());
            this.evaluationTypeCourseService.mapAllCourseVariant(cvList, programBatchCourseParam.getSectionEntity().getEvaluationPlan().getId(),null);
        }
        return id;

    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<ProgramBatchCourseParam> findAllProgramBatchCourseParamForUnmappedSectionGroupPeriod(List<Long> periodIds,Set<Long> courseVariantIds,Boolean isCurrentPeriod) {
        return this.programBatchCourseParamameterDAO.findAllProgramBatchCourseParamForUnmappedSectionGroupPeriod(periodIds,courseVariantIds,isCurrentPeriod);
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<Map> findAllCoursesOfBatchAndAcademicTerm(Long batchId,Long periodId,String sectionType,String name, Long sectionId, Long academicTermId, List<Long> academyLocationIds) {
        return this.programBatchCourseParamameterDAO.findAllCoursesOfBatchAndAcademicTerm(batchId, periodId, sectionType,name, sectionId, academicTermId,academyLocationIds);
    }

    @Override
    @Transactional(readOnly = false, propagation = Propagation.REQUIRED)
    public List<ProgramBatchCourseParam> findAllBySectionId(Long courseSectionId, Long periodId) {
        return this.programBatchCourseParamameterDAO.findAllBySectionId(courseSectionId,periodId);

    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<Map> getCoursesForBiding(Long batchId, List<Long> periodIds,Long sectionId,Long admissionId) {
        return this.getNonSpecializedCourses(batchId, periodIds,sectionId,admissionId);
    }
    /**
     * Builds the registration course list from the parameterised courses and then enriches each
     * map in place, one DAO lookup at a time.
     */
    private List<Map> getNonSpecializedCourses(Long batchId, List<Long> periodIds,Long sectionId,Long admissionId){
        List<Map> mapList = new ArrayList<>();
        String courseGroupTermCode =null;
        // courseGroupTermCode stays null when the dropdown is missing or its value is null or
        // blank.
        DropDown dropDown =dropDownDAO.findByName("CourseGroupVariable");
        if(dropDown!=null && dropDown.getValue()!=null && !"".equals(dropDown.getValue()))
            courseGroupTermCode =dropDown.getValue();
        List<Map> optionalMapList = this.programBatchCourseParamameterDAO.getParamterizedCourse(batchId,periodIds,sectionId);
        Set<Long> courseVariantsIds =new HashSet<>();
        // Only optional courses contribute variant ids. These ids drive the enrollment counts, the
        // enrolled totals and the favourite lookup below. A null "whetherOptional" would fail on
        // unboxing.
        for(Map map :optionalMapList){
            if((Boolean)map.get("whetherOptional"))
                courseVariantsIds.add((Long)map.get("courseVariantId"));
        }
        List<NameValueModel> getEnrollments = this.studentCourseEnrollmentDAO.findStudentsCountInCourseVariantsForRegistration(courseVariantsIds,periodIds,false);
        Map<Long, NameValueModel> stdEnrollmentMap = new HashMap<>();
        for(NameValueModel nameValueModel : getEnrollments){
            stdEnrollmentMap.put(nameValueModel.getId(), nameValueModel);
        }
        Iterator<Map> iterator = optionalMapList.listIterator();
        while (iterator.hasNext()){
            Map map = iterator.next();
            if(map != null){
                Long stdEnrollmentKey = (Long)map.get("courseVariantId");
                NameValueModel values = stdEnrollmentMap.get(stdEnrollmentKey);
                if(values != null){
                    Long studentCount = values.getSecondId();
                    Long stdAdmissionKey = values.getLongValue();
                    Long maxEnrolled = null;
                    map.put("filledSeats",studentCount);
                    Integer maxSectionEnrollment=(Integer)map.get("maxSectionEnrollment");
                    if(maxSectionEnrollment !=null)
                        maxEnrolled=maxSectionEnrollment.longValue();
                    // admissionId must be non-null here. capacityFull is only set when the row's
                    // long value differs from admissionId and both counts are known. For example,
                    // 30 enrolled against a maximum of 30 marks the course full. Below the
                    // maximum, the key is simply absent.
                    if(!admissionId.equals(stdAdmissionKey)){
                        if(studentCount !=null && maxEnrolled !=null && studentCount>=maxEnrolled)
                            map.put("capacityFull",true);
                    }
                }
            }
        }
        List<String> list = new ArrayList<>();
        // mapList holds the same map objects as optionalMapList, so the filledSeats and
        // capacityFull values set above carry through.
        mapList.addAll(optionalMapList);
        list.clear();
        list.add("whetherPassed");
        List<Map> completedCourses = this.studentCourseEnrollmentDAO.findAllCoursesCompletedByStudents(admissionId,false);
        // The keys list is cleared and refilled before each merge so every call copies only the
        // keys named for it.
        DAOUtil.setOnBasisOfMapCommonKeyDisjointTableData(mapList,completedCourses,"courseId",list);
        List<Map> courseRequestStatus = this.getCourseRequestStatusForRegistration(periodIds,admissionId);
        setCourseRequestStatus(mapList,courseRequestStatus,null,false);
        list.clear();
        list.add("whetherCompleted");
        // Runs the same request-status query as above again, this time copying "whetherCompleted"
        // matched on courseVariantId.
        List<Map> courseCompletionStatus = this.getCourseRequestStatusForRegistration(periodIds,admissionId);
        DAOUtil.setOnBasisOfMapCommonKeyDisjointTableData(mapList,courseCompletionStatus,"courseVariantId",list);
        List<Long> firstComeVariantList=new ArrayList<>();
        firstComeVariantList.addAll(courseVariantsIds);
        List<Map> studentsEnrolledList =new ArrayList<>();
        // The DAO is skipped when there are no optional variants. The merge below then runs
        // against an empty list.
        if(!firstComeVariantList.isEmpty())
        studentsEnrolledList=this.programBatchCourseParamameterDAO.getTotalEnrolledStudentInTheCourseVariants(firstComeVariantList);
        list.clear();
        list.add("noOfEnrolledStudents");
        DAOUtil.setOnBasisOfMapCommonKeyDisjointTableData(mapList,studentsEnrolledList,"courseVariantId",list);
        List<Map> courseGroupMapping = this.programBatchCourseParamameterDAO.findCourseGroupMappings(batchId,courseGroupTermCode);
        list.clear();
        list.add("courseGroupId");
        list.add("courseGroupName");
        // Group mappings are merged twice, first matched on courseId and then on parentCourseId,
        // so a course can also match through its parent.
        DAOUtil.setOnBasisOfMapCommonKeyDisjointTableData(mapList,courseGroupMapping,"courseId",list);
        DAOUtil.setOnBasisOfMapCommonKeyDisjointTableData(mapList,courseGroupMapping,"parentCourseId",list);
        List<Map> isFavouriteCourse=new ArrayList<>();
        if(!courseVariantsIds.isEmpty())
        isFavouriteCourse=this.studentFavouriteCourseMappingDAO.getStudentFavouriteCourses(courseVariantsIds, admissionId);
        list.clear();
        list.add("isFavouriteCourse");
        this.setFavouriteCourseInMap(mapList,isFavouriteCourse,"courseVariantId",list);
        list.clear();
        return mapList;
    }

    /**
     * Every map in mapList1 gets keysToBeSet.get(0) set to false. A copy of the map is then set to
     * true if any row in mapList2 has the same commonKey. Values are compared as strings, so a
     * Long and an Integer with the same digits match. mapList1's contents are replaced by the
     * copies. An empty keysToBeSet throws IndexOutOfBoundsException.
     */
    public void setFavouriteCourseInMap(List<Map> mapList1, List<Map> mapList2, String commonKey, List<String> keysToBeSet) {
        List<Map> result = new ArrayList<>();
        for (Map map1 : mapList1) {
            map1.put(keysToBeSet.get(0), false);
            Map temp = new HashMap();
            temp.putAll(map1);
            for (Map map2 : mapList2) {
                if (map1.get(commonKey) != null && map2.get(commonKey) != null) {
                    String str1 = map1.get(commonKey).toString();
                    String str2 = map2.get(commonKey).toString();
                    if(str1.equals(str2)){
                        temp.put(keysToBeSet.get(0), true);
                    }
                }
            }
            result.add(temp);
        }
        mapList1.clear();
        mapList1.addAll(result);
    }


    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public Map<Long, List<Long>> getTotalMandatoryCourses(Long periodId, Integer programPeriodSeq, Long batchId) {
        // With a null periodId the list stays empty, and the count is requested for no periods.
        List<Long> periodIds = new ArrayList<>();
        if(periodId != null){
            periodIds.add(periodId);
            Long id = this.programBatchPeriodConfigurationDAO.getPeriodId(programPeriodSeq,batchId);
            // The period found by sequence and batch is added only when it is a positive id.
            if(id != null && id > 0l){
                periodIds.add(id);
            }
        }
        Long l1 = this.programBatchCourseParamameterDAO.getTotalMandatoryCourses(periodIds);
        // Returns a single-entry map keyed by the count. For example, a count of 5 over periods 12
        // and 9 gives {5=[12, 9]}.
        Map<Long, List<Long>> map = new HashMap<>();
        map.put(l1, periodIds);
        return map;
    }


    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<Map> getCourseVariantForAttendance(List<Long> academyLocationIds, Long facultyId,String name, String sectionType,Long batchId, Long periodId, Long academicTermId, Boolean isCurrentPeriod) {
        List<Map> courseMap =this.programBatchCourseParamameterDAO.getCourseVariantForAttendance(academyLocationIds,facultyId,name ,sectionType,batchId, periodId, academicTermId, isCurrentPeriod);
        Set<Long> accessibleCourses =  academiaHelper.findAllAccessibleCoursesByMultipleAcademyLocation(academyLocationIds);
        List<Map> mapList = new ArrayList<>();
        Map<String,Object> assignedCourses = null;
        // Access is checked against parentCourseId when it is present and against the course's own
        // id otherwise. Each result map carries only courseVariantId. A null accessible set yields
        // an empty list.
        for (Map course : courseMap){
            if(course.get("parentCourseId")==null){
                if(accessibleCourses!=null && accessibleCourses.contains( course.get("id"))) {
                    assignedCourses = new HashMap<>();
                    assignedCourses.put("courseVariantId", course.get("courseVariantId"));
                    mapList.add(assignedCourses);
                }
            }
            else{
                if(accessibleCourses!=null && accessibleCourses.contains( course.get("parentCourseId")) ) {
                    assignedCourses = new HashMap<>();
                    assignedCourses.put("courseVariantId", course.get("courseVariantId"));
                    mapList.add(assignedCourses);
                }
            }
        }
        return mapList;

    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public Map findCourseVariantEnrollmentCriteria(Long courseVariantId, Long periodId) {
        return this.programBatchCourseParamameterDAO.findCourseVariantEnrollmentCriteria(courseVariantId,periodId);

    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public ProgramBatchCourseParam getAcademicTermByCourseVariant(Long facultyId, Long courseVariantId,Long academyLocationId) {
        return this.programBatchCourseParamameterDAO.getAcademicTermByCourseVariant(facultyId,courseVariantId,academyLocationId);

    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<Map> findAllParameterisedCourses(Long batchId, Long periodId, String sectionType, String name,
                                                 Long sectionId, Long academicTermId, List<Long> academyLocationIds, Long programId,Long intakeYearId,Boolean courseType,List<Long> programIds) {
        return this.programBatchCourseParamameterDAO.findAllParameterisedCourses(batchId, periodId, sectionType, name, sectionId, academicTermId, academyLocationIds, programId,intakeYearId,courseType,programIds);

    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public List<Map<String, Object>> findAvailableFacultiesForSubstitute(Long academyLocationId, Long courseId, Long courseVariantId, String name) {
        return this.programBatchCourseParamameterDAO.findAvailableFacultiesForSubstitute(academyLocationId,courseId,courseVariantId,name);

    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public List<Map<String, Object>> findCourseVariantForSubstitute(Long academyLocationId, Long courseId, Long
            courseVariantId,Long facultyId, Long substituteFacultyId) {
        return this.programBatchCourseParamameterDAO.findCourseVariantForSubstitute(academyLocationId, courseId, courseVariantId, facultyId, substituteFacultyId);
    }
}
