package in.oblaro.academia.server.service.impl;
import in.oblaro.academia.common.enumeration.ErrorCodeEnum;
import in.oblaro.academia.common.enumeration.StudentSelectionOptionEnum;
import in.oblaro.academia.common.enumeration.Weekday;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.WSComponentForStudentEnrollment;
import in.oblaro.academia.common.wsentity.WSCourseForStudentEnrollment;
import in.oblaro.academia.common.wsentity.WSVariantForStudentEnrollment;
import in.oblaro.academia.server.dao.ExaminationRepetitionDAO;
import in.oblaro.academia.server.dao.MasterTimeTableDAO;
import in.oblaro.academia.server.dao.ProgramBatchCourseDetailsDAO;
import in.oblaro.academia.server.dao.ProgramBatchCourseParamameterDAO;
import in.oblaro.academia.server.dao.StudentCourseEnrollmentDAO;
import in.oblaro.academia.server.entity.Admission;
import in.oblaro.academia.server.entity.CourseVariant;
import in.oblaro.academia.server.entity.ExaminationRepetition;
import in.oblaro.academia.server.entity.MasterTimeTable;
import in.oblaro.academia.server.entity.ProgramBatchCourseDetail;
import in.oblaro.academia.server.entity.ProgramBatchCourseParam;
import in.oblaro.academia.server.entity.ProgramBatchPeriodConfiguration;
import in.oblaro.academia.server.entity.Section;
import in.oblaro.academia.server.entity.StudentCourseEnrollment;
import in.oblaro.academia.server.exception.AcademiaApplicationException;
import in.oblaro.academia.server.service.StudentCourseEnrollmentService;
import in.oblaro.academia.server.util.DateUtil;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("studentCourseEnrollmentService")
public class StudentCourseEnrollmentServiceImpl extends GenericServiceImpl<StudentCourseEnrollment> implements StudentCourseEnrollmentService {

    @Autowired
    @Qualifier("studentCourseEnrollmentDAO")
    private StudentCourseEnrollmentDAO studentCourseEnrollmentDAO;

    @Autowired
    private MasterTimeTableDAO masterTimeTableDAO;

    @Autowired
    private ProgramBatchCourseParamameterDAO programBatchCourseParamDAO;


    @Autowired
    private ProgramBatchCourseDetailsDAO programBatchCourseDetailsDAO;

    @Autowired
    private ExaminationRepetitionDAO examinationRepetitionDAO;


    /**
     * Checks the time slots of the given variants for overlaps, day by day.
     * Returns a description of the conflicts, or null if there are none.
     */
    private String checkConflicts (List<Long> variantIdList) {
        StringBuffer buffer = new StringBuffer();
        List<MasterTimeTable> timeTableList = null;
        if(variantIdList == null || variantIdList.size() == 0){
            return null;
        }else{
            timeTableList = masterTimeTableDAO.getTimeSlotsOfVariants(variantIdList);
            if(timeTableList == null || timeTableList.size() == 0){
                return null;
            }
        }
        //Prepare split
        List<Date> startTimeList = new ArrayList<Date>();
        List<Date> endTimeList = new ArrayList<Date>();
        Map<Integer,MasterTimeTable> indexMap = new HashMap<Integer,MasterTimeTable>();
        //Start analysis weekday wise
        for(int count=0;count<7;count++){
            for(MasterTimeTable timeTable:timeTableList){
                if(timeTable.getCalendarSlot().getWeekday().equals(Weekday.getWeekdayByOrdinal(count))){
                    startTimeList.add(timeTable.getCalendarSlot().getStartTime());
                    endTimeList.add(timeTable.getCalendarSlot().getEndTime());
                    indexMap.put((startTimeList.size()-1),timeTable);
                }
            }
            if(startTimeList.size() == 0){
                continue;
            }

            Map<Integer,List<Integer>> conflicts = DateUtil.checkConflicts(startTimeList,endTimeList);
            if(conflicts != null){
                Set<Integer> keySet = conflicts.keySet();
                for(Integer key:keySet){
                    List<Integer> valueList = conflicts.get(key);
                    for(Integer value:valueList){
                        MasterTimeTable conflictParticipant1 = indexMap.get(key);
                        MasterTimeTable conflictParticipant2 = indexMap.get(value);
                        buffer.append("Conflicting variant on "+ Weekday.getWeekdayByOrdinal(count) +" </br>"+conflictParticipant1.getCourseVariant().getCourseVariantCode()+"("
                                + DateUtil.formatTime(conflictParticipant1.getCalendarSlot().getStartTime())
                                + "-" + DateUtil.formatTime(conflictParticipant1.getCalendarSlot().getEndTime() ) +") & "
                                +conflictParticipant2.getCourseVariant().getCourseVariantCode()+"("
                                + DateUtil.formatTime(conflictParticipant2.getCalendarSlot().getStartTime())
                                + "-" + DateUtil.formatTime(conflictParticipant2.getCalendarSlot().getEndTime() )+ ") </br>");
                    }
                }
            }

            startTimeList.clear();
            endTimeList.clear();
        }
        if(buffer.length() != 0){
            return buffer.toString();
        }
        return null;
    }


    @Override
    public StudentCourseEnrollment findByAdmissionVariantSection(Long admissionId, Long variantId, Long sectionId, Long periodId) {
        return studentCourseEnrollmentDAO.findByAdmissionVariantSection(admissionId,variantId,sectionId,periodId);
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public StudentCourseEnrollment findByAdmissionVariantSectionOfExitDateNotNull(Long admissionId, Long variantId, Long sectionId) {
        return studentCourseEnrollmentDAO.findByAdmissionVariantSectionOfExitDateNotNull(admissionId,variantId,sectionId);
    }

    @Override
    @Transactional(readOnly = false, propagation = Propagation.REQUIRED)
    public String updatePassFailCompletion(Long admissionId, Long sectionId, Long variantId, String marksObtained, Boolean whetherPassed, Boolean whetherFailed, Boolean whetherCompleted, Long examinationRepetitionId){
        //The actual updation will happen here
        StudentCourseEnrollment enrollment = this.findByAdmissionVariantSection(admissionId,variantId,sectionId,null);
        if(enrollment != null) {
            //Find and set Examination Repetition
            if(examinationRepetitionId != null){
                ExaminationRepetition examinationRepetition = new ExaminationRepetition();
                examinationRepetition.setId(examinationRepetitionId);
                enrollment.setExaminationRepetition(examinationRepetition);
            }
            if(marksObtained!=null){
                enrollment.setMarksObtained(marksObtained);
            }
            enrollment.setWhetherPassed(whetherPassed);
            enrollment.setWhetherFailed(whetherFailed);
            if(whetherCompleted != null){
                enrollment.setWhetherCompleted(whetherCompleted);
            }
            studentCourseEnrollmentDAO.update(enrollment);
            //Try to get Program Batch Course Detail
            ProgramBatchCourseDetail programBatchCourseDetail = programBatchCourseDetailsDAO.findByAdmissionVariantSection(admissionId,variantId,sectionId,null);
            if(programBatchCourseDetail!=null){
                programBatchCourseDetailsDAO.update(programBatchCourseDetail);
            }else{
                throw new AcademiaApplicationException("program Batch Course Detail not found", ErrorCodeEnum.VALIDATION_EXCEPTION);
            }
        }else{
            throw new AcademiaApplicationException("Student Course Enrollment not found", ErrorCodeEnum.VALIDATION_EXCEPTION);
        }
        return "SUCCESS";
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<StudentCourseEnrollment> findCourseSectionOptedByStudent(Long studentId, Long batchId, String assignSectionType) {
        return studentCourseEnrollmentDAO.findCourseSectionOptedByStudent(studentId, batchId, assignSectionType);
    }


    public String requestForRepeatingCourses(List<WSCourseForStudentEnrollment> userSelectionList, List<WSCourseForStudentEnrollment> dbList, Long admissionId) {
        Map<Long, WSCourseForStudentEnrollment> dbMap = convert(dbList);
        List<Long> selectedCourse = new ArrayList<Long>();
        List<Long> variantIdList = new ArrayList<Long>();
        //First check all the lists for conflict
        for (WSCourseForStudentEnrollment userCourse : userSelectionList) {
            for (WSComponentForStudentEnrollment userComponent : userCourse.getComponentList()) {
                for (WSVariantForStudentEnrollment userVariant : userComponent.getVariantList()) {
                    variantIdList.add(userVariant.getVariantId());
                }
            }
        }
        String conflicts = checkConflicts(variantIdList);
        if(conflicts != null){
            return conflicts;
        }
        for (WSCourseForStudentEnrollment userCourse : userSelectionList) {
            selectedCourse.add(userCourse.getCourseId());
            WSCourseForStudentEnrollment dbCourse = dbMap.get(userCourse.getCourseId());
            for (WSComponentForStudentEnrollment userComponent : userCourse.getComponentList()) {
                WSComponentForStudentEnrollment dbComponent = (WSComponentForStudentEnrollment) dbCourse.getComponentMap().get(userComponent.getComponentTypeId());
                for (WSVariantForStudentEnrollment userVariant : userComponent.getVariantList()) {
                    //First get param object associated with variant
                    ProgramBatchCourseParam param = programBatchCourseParamDAO.findAllDetailsByCourseVariantId(userVariant.getVariantId());
                    //fetch repeatingForEnrollment object
                    Long repeatingForEnrollmentId = userVariant.getRepeatingForEnrollment();
                    StudentCourseEnrollment repeatingForEnrollment=null;
                    if(repeatingForEnrollmentId != null){
                        repeatingForEnrollment = studentCourseEnrollmentDAO.findById(repeatingForEnrollmentId);
                    }
                    WSVariantForStudentEnrollment dbVariant = (WSVariantForStudentEnrollment) dbComponent.getVariantMap().get(userVariant.getVariantId());
                    if (!userVariant.getWhetherRequested().equals(dbVariant.getWhetherRequested())) {
                        //Requested status change for a variant
                        if (userVariant.getWhetherRequested()) {
                            //Course sections on first come first serve basis, or exempted ones, are enrolled directly
                            if (userCourse.getSectionType().equalsIgnoreCase("CourseSection")
                                    && userVariant.getStudentCourseEnrollmentCriteria() != null
                                    && (userVariant.getStudentCourseEnrollmentCriteria().equalsIgnoreCase(StudentSelectionOptionEnum.FIRST_COME_FIRST_SERVE_BASIS.getCodeName())
                                    || userVariant.getWhetherCourseExempted())) {
                                //Create an enrolled Course Detail
                                ProgramBatchCourseDetail programBatchCourseDetail = new ProgramBatchCourseDetail();
                                ProgramBatchPeriodConfiguration programBatchPeriodConfiguration = new ProgramBatchPeriodConfiguration();
                                programBatchPeriodConfiguration.setId(param.getProgramBatchPeriodConfiguration().getId());
                                programBatchCourseDetail.setProgramBatchPeriodConfiguration(programBatchPeriodConfiguration);
                                Admission admission = new Admission();
                                admission.setId(admissionId);
                                programBatchCourseDetail.setAdmission(admission);
                                CourseVariant courseVariant = new CourseVariant();
                                courseVariant.setId(userVariant.getVariantId());
                                programBatchCourseDetail.setCourseVariant(courseVariant);
                                programBatchCourseDetail.setWhetherRequirementReceived(true);
                                programBatchCourseDetail.setWhetherEnrolled(true);
                                programBatchCourseDetail.setWhetherRejected(false);
                                if (userVariant.getWhetherDeEnroll()) {
                                    programBatchCourseDetail.setWhetherDeEnrolled(true);
                                } else {
                                    programBatchCourseDetail.setWhetherDeEnrolled(false);
                                }
                                programBatchCourseDetail.setLastUpdate(new Date());
                                programBatchCourseDetail.setWhetherOptional(userCourse.getWhetherOptional());
                                programBatchCourseDetail.setIsCurrentSection(true);
                                programBatchCourseDetail.setRequestDate(new Date());
                                if (repeatingForEnrollment != null) {
                                    programBatchCourseDetail.setRepeatingForEnrollment(repeatingForEnrollment);
                                }
                                programBatchCourseDetailsDAO.create(programBatchCourseDetail);
                                //Create automatically approved student course enrollment
                                StudentCourseEnrollment studentCourseEnrollment = new StudentCourseEnrollment();
                                studentCourseEnrollment.setAdmission(admission);
                                studentCourseEnrollment.setCourseVariant(courseVariant);
                                Section section = new Section();
                                section.setId(param.getSection().getId());
                                studentCourseEnrollment.setSection(section);
                                studentCourseEnrollment.setProgramBatchPeriodConfiguration(programBatchPeriodConfiguration);
                                studentCourseEnrollment.setSectionType("CourseSection");
                                studentCourseEnrollment.setWhetherOptional(userCourse.getWhetherOptional());
                                studentCourseEnrollment.setEnrollmentDate(new Date());
                                studentCourseEnrollment.setWhetherAudit(false);
                                studentCourseEnrollment.setWhetherSpecialized(false);
                                studentCourseEnrollment.setWhetherCourseExempted(userVariant.getWhetherCourseExempted());
                                studentCourseEnrollment.setLastUpdate(new Date());
                                studentCourseEnrollment.setIsCurrentSection(true);
                                //Fetch and set exam attempt
                                Byte examAttempt = studentCourseEnrollmentDAO.findExamAttempt(admissionId,userCourse.getCourseId());
                                if(examAttempt!=null){
                                    studentCourseEnrollment.setNoOfExamAttempt(examAttempt);
                                }
                                studentCourseEnrollmentDAO.create(studentCourseEnrollment);
                                if(repeatingForEnrollment!=null) {
                                    ExaminationRepetition repetition = repeatingForEnrollment.getExaminationRepetition();
                                    if(repetition!=null){
                                        repetition.setRepetitionCourseVariant(courseVariant);
                                        repetition.setApprovalStatus("COMPLETED");
                                        examinationRepetitionDAO.update(repetition);
                                    }
                                    repeatingForEnrollment.setRepeatingEnrollment(studentCourseEnrollment);
                                    studentCourseEnrollmentDAO.update(repeatingForEnrollment);
                                }
                                continue;
                            }
                            //Create a pending approval status record of program batch course detail
                            ProgramBatchCourseDetail programBatchCourseDetail = new ProgramBatchCourseDetail();
                            ProgramBatchPeriodConfiguration programBatchPeriodConfiguration = new ProgramBatchPeriodConfiguration();
                            programBatchPeriodConfiguration.setId(param.getProgramBatchPeriodConfiguration().getId());
                            programBatchCourseDetail.setProgramBatchPeriodConfiguration(programBatchPeriodConfiguration);
                            Admission admission = new Admission();
                            admission.setId(admissionId);
                            programBatchCourseDetail.setAdmission(admission);
                            CourseVariant courseVariant = new CourseVariant();
                            courseVariant.setId(userVariant.getVariantId());
                            programBatchCourseDetail.setCourseVariant(courseVariant);
                            programBatchCourseDetail.setWhetherRequirementReceived(true);
                            programBatchCourseDetail.setWhetherEnrolled(false);
                            programBatchCourseDetail.setWhetherRejected(false);
                            programBatchCourseDetail.setWhetherDeEnrolled(false);
                            programBatchCourseDetail.setLastUpdate(new Date());
                            programBatchCourseDetail.setWhetherOptional(userCourse.getWhetherOptional());
                            programBatchCourseDetail.setIsCurrentSection(true);
                            programBatchCourseDetail.setRequestDate(new Date());
                            if(repeatingForEnrollment!=null){
                                programBatchCourseDetail.setRepeatingForEnrollment(repeatingForEnrollment);
                            }
                            programBatchCourseDetailsDAO.create(programBatchCourseDetail);
                        } else {
                            //Delete request
                            programBatchCourseDetailsDAO.deleteByPeriodAdmissionVariant(param.getProgramBatchPeriodConfiguration().getId(), admissionId, userVariant.getVariantId());
                            if (repeatingForEnrollment != null) {
                                repeatingForEnrollment.setRepeatingEnrollment(null);
                                studentCourseEnrollmentDAO.update(repeatingForEnrollment);
                                ExaminationRepetition repetition = repeatingForEnrollment.getExaminationRepetition();
                                if(repetition!=null){
                                    repetition.setRepetitionCourseVariant(null);
                                    examinationRepetitionDAO.update(repetition);
                                }
                            }
                            studentCourseEnrollmentDAO.deleteByPeriodAdmissionVariant(param.getProgramBatchPeriodConfiguration().getId(), admissionId, userVariant.getVariantId());
                        }
                    } else if (!userVariant.getWhetherCourseExempted().equals(dbVariant.getWhetherCourseExempted())) {
                        //Fetch student course enrollment
                        StudentCourseEnrollment studentCourseEnrollment = studentCourseEnrollmentDAO.findByAdmissionVariantPeriodId(admissionId,userVariant.getVariantId(),param.getProgramBatchPeriodConfiguration().getId(),null);
                        if(studentCourseEnrollment!=null) {
                            studentCourseEnrollment.setWhetherCourseExempted(userVariant.getWhetherCourseExempted());
                            studentCourseEnrollmentDAO.update(studentCourseEnrollment);
                        }else{
                            ProgramBatchPeriodConfiguration programBatchPeriodConfiguration = new ProgramBatchPeriodConfiguration();
                            programBatchPeriodConfiguration.setId(param.getProgramBatchPeriodConfiguration().getId());
                            Admission admission = new Admission();
                            admission.setId(admissionId);
                            //Create an object of student course enrollment with the right parameters
                            studentCourseEnrollment = new StudentCourseEnrollment();
                            studentCourseEnrollment.setAdmission(admission);
                            CourseVariant courseVariant = new CourseVariant();
                            courseVariant.setId(userVariant.getVariantId());
                            studentCourseEnrollment.setCourseVariant(courseVariant);
                            Section section = new Section();
                            section.setId(param.getSection().getId());
                            studentCourseEnrollment.setSection(section);
                            studentCourseEnrollment.setProgramBatchPeriodConfiguration(programBatchPeriodConfiguration);
                            studentCourseEnrollment.setSectionType(userCourse.getSectionType());
                            studentCourseEnrollment.setWhetherOptional(userCourse.getWhetherOptional());
                            studentCourseEnrollment.setEnrollmentDate(new Date());
                            studentCourseEnrollment.setWhetherAudit(false);
                            studentCourseEnrollment.setWhetherSpecialized(false);
                            studentCourseEnrollment.setWhetherCourseExempted(userVariant.getWhetherCourseExempted());
                            studentCourseEnrollment.setLastUpdate(new Date());
                            studentCourseEnrollment.setIsCurrentSection(true);
                            //Fetch and set exam attempt
                            Byte examAttempt = studentCourseEnrollmentDAO.findExamAttempt(admissionId,userCourse.getCourseId());
                            if(examAttempt!=null){
                                studentCourseEnrollment.setNoOfExamAttempt(examAttempt);
                            }
                            studentCourseEnrollmentDAO.create(studentCourseEnrollment);
                            //If record has repetition enrollment reference then associate with this one
                            if(repeatingForEnrollment!=null){
                                repeatingForEnrollment.setRepeatingEnrollment(studentCourseEnrollment);
                                studentCourseEnrollmentDAO.update(repeatingForEnrollment);
                                ExaminationRepetition repetition = repeatingForEnrollment.getExaminationRepetition();
                                if(repetition!=null){
                                    repetition.setRepetitionCourseVariant(courseVariant);
                                    repetition.setApprovalStatus("COMPLETED");
                                    examinationRepetitionDAO.update(repetition);
                                }
                            }

                        }
                    }
                }
            }
        }
        /*for those courses which removed or not displayed in select screen*/
        for (WSCourseForStudentEnrollment dbCourse : dbList) {
            if (!selectedCourse.contains(dbCourse.getCourseId())) {
                List<WSComponentForStudentEnrollment> componentList = dbCourse.getComponentList();
                for (WSComponentForStudentEnrollment componentForStudentEnrollment : componentList) {
                    List<WSVariantForStudentEnrollment> wsVariantForStudentEnrollments = componentForStudentEnrollment.getVariantList();
                    for (WSVariantForStudentEnrollment wsVariantForStudentEnrollment : wsVariantForStudentEnrollments) {
                        if (wsVariantForStudentEnrollment.getWhetherRequested()) {
                            StudentCourseEnrollment repeatingForEnrollment=null;
                            if(wsVariantForStudentEnrollment.getRepeatingForEnrollment()!=null){
                                 repeatingForEnrollment = studentCourseEnrollmentDAO.findById(wsVariantForStudentEnrollment.getRepeatingForEnrollment());
                            }
                            programBatchCourseDetailsDAO.deleteByPeriodAdmissionVariant(null,admissionId, wsVariantForStudentEnrollment.getVariantId());
                            if(repeatingForEnrollment!=null){
                                repeatingForEnrollment.setRepeatingEnrollment(null);
                                studentCourseEnrollmentDAO.update(repeatingForEnrollment);
                                ExaminationRepetition repetition = repeatingForEnrollment.getExaminationRepetition();
                                if(repetition!=null){
                                    repetition.setRepetitionCourseVariant(null);
                                    examinationRepetitionDAO.update(repetition);
                                }
                            }
                            studentCourseEnrollmentDAO.deleteByPeriodAdmissionVariant(null, admissionId, wsVariantForStudentEnrollment.getVariantId());
                        }
                    }
                }
            }
        }
        return "SUCCESS";
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<StudentCourseEnrollment> gridData(Long courseId, Long courseVariantId, Long programId, Long batchId, Long sectionId, Boolean courseCompletionStatus, DataListCriteria dataListCriteria) {
        return studentCourseEnrollmentDAO.gridData(courseId,courseVariantId,programId,batchId,sectionId,courseCompletionStatus,dataListCriteria);
    }

}
