package in.oblaro.academia.server.service.impl;
import in.oblaro.academia.common.enumeration.FinanceHoldType;
import in.oblaro.academia.common.wsentity.WSStudentCourseEnrollments;
import in.oblaro.academia.server.dao.CourseVariantDAO;
import in.oblaro.academia.server.dao.ManageHoldCategoryMappingDAO;
import in.oblaro.academia.server.dao.ProgramBatchCourseParamameterDAO;
import in.oblaro.academia.server.dao.ProgramBatchStudentDAO;
import in.oblaro.academia.server.dao.StudentCourseEnrollmentDAO;
import in.oblaro.academia.server.entity.BillHeader;
import in.oblaro.academia.server.entity.CourseVariant;
import in.oblaro.academia.server.entity.ExamCenterCSM;
import in.oblaro.academia.server.entity.ProgramBatchCourseParam;
import in.oblaro.academia.server.entity.Section;
import in.oblaro.academia.server.entity.StudentCourseEnrollment;
import in.oblaro.academia.server.model.CourseEnrollmentFinanceHoldModel;
import in.oblaro.academia.server.service.StudentCourseEnrollmentService;
import in.oblaro.academia.server.service.StudentFinanceHoldService;
import in.oblaro.academia.server.util.DateUtil;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import org.dozer.DozerBeanMapper;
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
    private CourseVariantDAO courseVariantDAO;
    @Autowired
    private ProgramBatchCourseParamameterDAO programBatchCourseParamDAO;
    @Autowired
    private ProgramBatchStudentDAO programBatchStudentDAO;

    @Autowired
    private DozerBeanMapper mapper;

    @Autowired
    private StudentFinanceHoldService studentFinanceHoldService;

    @Autowired
    private ManageHoldCategoryMappingDAO manageHoldCategoryMappingDAO;


    /**
     * Lists the students eligible for a course variant, split by whether they are already
     * enrolled. showEnrolled picks which half is returned. periodId, programId, batchId and
     * sectionId are used only on the CourseSection path.
     */
    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public List<Map<String, String>> findAllStudentListByCourseVariantIdsWithStatus(Long courseVariantId, Boolean showEnrolled,
                                                                                         Long periodId, Long programId, Long batchId, Long sectionId) {
        CourseVariant cv = courseVariantDAO.findById(courseVariantId);

        if (cv.getCourse().getAssignSectionType().equalsIgnoreCase("CourseSection")) {

            return findAllStudentListByCourseVariantIdsWithStatusForCBS(cv, periodId, programId, batchId, sectionId);

        } else {
            Set<ProgramBatchCourseParam> parameterizations = cv.getProgramBatchCourseParams();
            // LinkedHashSet keeps the order in which parameterizations yield sections and drops
            // repeated sections, so each section is queried once.
            Set<Section> sectionsList = new LinkedHashSet<>();

            for (ProgramBatchCourseParam pbpc : parameterizations) {
                Section sec = pbpc.getSection();

                sectionsList.add(sec);

            }

            // Get Program Batch Students
            Set<CourseEnrollmentFinanceHoldModel> pbsSet = new LinkedHashSet<>();
            for (Section sec : sectionsList) {
                List<CourseEnrollmentFinanceHoldModel> pbsList = programBatchStudentDAO.findProgramBatchStudentsByPeriodFinanceHold(null, sec.getId());

                // Students are collected into a set, so whether a student in two sections appears
                // once depends on the model's equals.
                pbsSet.addAll(pbsList);
            }
            List<Map> studentAlreadyEnrolled = studentCourseEnrollmentDAO.findAllStudentListByCourseVariantId(courseVariantId);
            Set<Long> alreadyEnrolled = new HashSet<Long>();
            Map<Long, Date> enrollmentDateMap = new HashMap<Long, Date>();
            // Enrollment rows are keyed by admissionNo, and that key is later matched against each
            // student's admissionId.
            for (Map m : studentAlreadyEnrolled) {
                enrollmentDateMap.put((Long) m.get("admissionNo"), (Date) m.get("enrollmentDate"));
                alreadyEnrolled.add((Long) m.get("admissionNo"));
            }

            List<Map<String, String>> alreadyEnrolledMap = new ArrayList<Map<String, String>>();
            List<Map<String, String>> notEnrolledMap = new ArrayList<Map<String, String>>();

            Map<Long, Long> finanaceHoldMap = new HashMap<Long, Long>();
            List<Map> financeHoldList = studentFinanceHoldService.findAllStudentOfFinanceHold(FinanceHoldType.COURSE_ENROLLMENT);
            // Only the keys are used, as membership of the course-enrollment finance-hold list.
            for (Map map : financeHoldList) {
                finanaceHoldMap.put((Long) map.get("admissionId"), (Long) map.get("admissionId"));
            }
            for (CourseEnrollmentFinanceHoldModel pbs : pbsSet) {
                // Students whose admission status is false are left out of both lists.
                if(pbs.getAdmissionStatus()) {

                    Map<String, String> studentDetails = new HashMap<String, String>();
                    studentDetails.put("id", pbs.getStudentId() + "");
                    studentDetails.put("studentName", pbs.getStudentName());
                    studentDetails.put("studentCode", pbs.getStudentCode());
                    studentDetails.put("firstName", pbs.getFirstName());
                    studentDetails.put("middleName", pbs.getMiddleName());
                    studentDetails.put("lastName", pbs.getLastName());
                    Long admissionID = pbs.getAdmissionId();
                    studentDetails.put("admissionId", admissionID + "");
                    studentDetails.put("admissionCode", pbs.getAdmissionCode());

                    studentDetails.put("sectionId", pbs.getSectionId() + "");
                    studentDetails.put("sectionCode", pbs.getSectionCode());
                    studentDetails.put("periodId", pbs.getPeriodId() + "");
                    if (finanaceHoldMap.containsKey(admissionID)) {
                        studentDetails.put("financeHoldStatus", "ACTIVE");

                    } else {
                        // A missing hold is sent as a null value rather than an absent key. The
                        // same applies to courseEnrollmentHoldStatus.
                        studentDetails.put("financeHoldStatus", null);
                    }

                    List<Long> studentIds = new ArrayList<>(1);
                    studentIds.add(pbs.getStudentId());
                    // One hold lookup per student, scoped to that student's period.
                    List<Long> courseEnrollmentHoldStudentIds = manageHoldCategoryMappingDAO.findAppliedStudentIds(null, null, studentIds, pbs.getPeriodId(), FinanceHoldType.COURSE_ENROLLMENT);
                    if (courseEnrollmentHoldStudentIds != null && !courseEnrollmentHoldStudentIds.isEmpty()) {
                        studentDetails.put("courseEnrollmentHoldStatus", "ACTIVE");
                    } else {
                        studentDetails.put("courseEnrollmentHoldStatus", null);
                    }

                    if (alreadyEnrolled.contains(admissionID)) {
                        // The enrollment date is trimmed to its date part before formatting.
                        studentDetails.put("enrollmentDate", DateUtil.formatDate(getDateOnly(enrollmentDateMap.get(admissionID))));
                        studentDetails.put("whetherEnrolled", "True");

                        alreadyEnrolledMap.add(studentDetails);
                    } else {
                        studentDetails.put("whetherEnrolled", "False");
                        notEnrolledMap.add(studentDetails);
                    }
                }
            }
            if (showEnrolled) {
                return alreadyEnrolledMap;
            } else {
                return notEnrolledMap;
            }
        }
    }


    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = false)
    public Map<String, Set> enrollStudentsInCourseVariant(List<WSStudentCourseEnrollments> enrollments) {
        // The result carries one outcome key. SUCCESS and SQSEVENT come back together on success.
        // On a capacity failure only the capacity message comes back, mapped to an empty
        // bill-header set.
        Map<String, Set> mapOfMsgAndBillHeaderIds = new HashMap<String, Set>(0);
        Set<Long> billHeaderIds = new HashSet<Long>(0);
        Set<Long> studentEnrollmentIds = new HashSet<Long>(0);
        Integer enrolledStuCount = 0;
        Integer availableCapacity = 0;


        // Capacity criteria are read only for the first entry's course variant and configuration,
        // so every entry in the batch is treated as belonging to that pair. An empty list fails
        // here at get(0).
        Map param = programBatchCourseParamDAO.findCourseVariantEnrollmentCriteria(
                enrollments.get(0).getCourseVariantId(),
                enrollments.get(0).getProgramBatchPeriodConfigurationId());

        // Counts enrollments within this one configuration. availableCapacity temporarily holds
        // the current count, and enrolledStuCount becomes the count the batch would reach.
        if (((String) param.get("assignSectionType")).equals("CourseSection") && ((Integer) param.get("maxSectionEnrollment")) != null) {

            enrolledStuCount = Integer.parseInt(studentCourseEnrollmentDAO.getCourseEnrollementCount(
                            enrollments.get(0).getCourseVariantId(),
                            enrollments.get(0).getProgramBatchPeriodConfigurationId()).toString());
            availableCapacity = enrolledStuCount;
            enrolledStuCount = enrolledStuCount + enrollments.size();


        }
        Integer maxCapacity = 0;
        // A missing maxCapacity becomes 0, which turns the course-wide check below off.
        maxCapacity = (Integer) param.get("maxCapacity") != null ? (Integer) param.get("maxCapacity") : 0;

//		Section capacity check
        if (((String) param.get("assignSectionType")).equals("CourseSection")
                && (Integer) param.get("maxSectionEnrollment") != null && enrolledStuCount > (Integer) param.get("maxSectionEnrollment") && !enrollments.get(0).getIsPrefrenceRequired()) {
            // The message suffix is the number of seats left. With maxSectionEnrollment 30 and 28
            // already enrolled, a batch of 5 makes 33 > 30 and returns
            // "PERIOD_SECTION_CAPACITY-2".
            Integer avaliableCapacity = (Integer) param.get("maxSectionEnrollment") - availableCapacity;

            mapOfMsgAndBillHeaderIds.put("PERIOD_SECTION_CAPACITY-" + avaliableCapacity, billHeaderIds);
            return mapOfMsgAndBillHeaderIds;
        } else {

            // Recounts with a null configuration id so that the course-wide limit sees enrollments
            // from every configuration of the variant.
            if (((String) param.get("assignSectionType")).equals("CourseSection")) {

                enrolledStuCount = Integer.parseInt(studentCourseEnrollmentDAO.getCourseEnrollementCount(
                        enrollments.get(0).getCourseVariantId(), null).toString());
                availableCapacity = enrolledStuCount;
                enrolledStuCount = enrolledStuCount + enrollments.size();
            }

            //Course capacity check
            if (((String) param.get("assignSectionType")).equals("CourseSection") && maxCapacity != 0
                    && enrolledStuCount > (Integer) param.get("maxCapacity")) {

                // Seats left course-wide. With maxCapacity 50 and 48 enrolled, a batch of 3 makes
                // 51 > 50 and yields "SECTION_CAPACITY-2".
                Integer avaliableCapacity = (Integer) param.get("maxCapacity") - availableCapacity;

                mapOfMsgAndBillHeaderIds.put("SECTION_CAPACITY-" + avaliableCapacity, billHeaderIds);
                return mapOfMsgAndBillHeaderIds;
            } else {

                // Nothing is saved unless both checks pass. Entries skipped for a null course
                // variant were still counted in enrollments.size() above. All saves share one
                // REQUIRED transaction.
                for (WSStudentCourseEnrollments wssce : enrollments) {
                    if (wssce.getCourseVariantId() == null) {
                        continue;
                    }

                    StudentCourseEnrollment mapped = mapper.map(wssce, StudentCourseEnrollment.class);


                    // Copies only id, code and value into a new ExamCenterCSM before it is
                    // attached to the mapped enrollment.
                    if (wssce.getExamCenter() != null) {
                        ExamCenterCSM examCenterCSM = new ExamCenterCSM();
                        examCenterCSM.setId(wssce.getExamCenter().getId());
                        examCenterCSM.setCode(wssce.getExamCenter().getCode());
                        examCenterCSM.setValue(wssce.getExamCenter().getValue());
                        mapped.setExamCenterName(examCenterCSM);
                    }

                    StudentCourseEnrollment studentCourseEnrollment = enrollmentProcessAfterSeatCapcityValidation(param,
                            wssce, mapped);

                    studentEnrollmentIds.add(studentCourseEnrollment.getId());

                    // billHeaderIds is handed in here and is the set returned under SUCCESS.
                    billCreationProcess(billHeaderIds, studentCourseEnrollment);

                }
                mapOfMsgAndBillHeaderIds.put("SUCCESS", billHeaderIds);
                mapOfMsgAndBillHeaderIds.put("SQSEVENT", studentEnrollmentIds);
                return mapOfMsgAndBillHeaderIds;
            }
        }

    }


    /**
     * Same capacity checks as enrollStudentsInCourseVariant, except that the section check ignores
     * getIsPrefrenceRequired. No bill is created, so SUCCESS always carries an empty set.
     */
    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = false)
    public Map<String, Set> enrollStudentsInCourseVariantForSR(List<WSStudentCourseEnrollments> enrollments) {
        Map<String, Set> mapOfMsgAndBillHeaderIds = new HashMap<String, Set>(0);
        Set<Long> billHeaderIds = new HashSet<Long>(0);
        Set<Long> studentEnrollmentIds = new HashSet<Long>(0);
        Integer enrolledStuCount = 0;
        Integer availableCapacity = 0;


        Map param = programBatchCourseParamDAO.findCourseVariantEnrollmentCriteria(
                enrollments.get(0).getCourseVariantId(),
                enrollments.get(0).getProgramBatchPeriodConfigurationId());

        if (((String) param.get("assignSectionType")).equals("CourseSection") && ((Integer) param.get("maxSectionEnrollment")) != null) {

            enrolledStuCount = Integer.parseInt(studentCourseEnrollmentDAO.getCourseEnrollementCount(
                            enrollments.get(0).getCourseVariantId(),
                            enrollments.get(0).getProgramBatchPeriodConfigurationId()).toString());
            availableCapacity = enrolledStuCount;
            enrolledStuCount = enrolledStuCount + enrollments.size();


        }
        Integer maxCapacity = 0;
        maxCapacity = (Integer) param.get("maxCapacity") != null ? (Integer) param.get("maxCapacity") : 0;

//		Section capacity check
        if ((null != param && ((String) param.get("assignSectionType")).equals("CourseSection"))
                && (Integer) param.get("maxSectionEnrollment") != null && enrolledStuCount > (Integer) param.get("maxSectionEnrollment")) {
            Integer avaliableCapacity = (Integer) param.get("maxSectionEnrollment") - availableCapacity;

            mapOfMsgAndBillHeaderIds.put("PERIOD_SECTION_CAPACITY-" + avaliableCapacity, billHeaderIds);
            return mapOfMsgAndBillHeaderIds;
        } else {

            if ((null != param && ((String) param.get("assignSectionType")).equals("CourseSection"))) {

                enrolledStuCount = Integer.parseInt(studentCourseEnrollmentDAO.getCourseEnrollementCount(
                        enrollments.get(0).getCourseVariantId(), null).toString());
                availableCapacity = enrolledStuCount;
                enrolledStuCount = enrolledStuCount + enrollments.size();
            }

            //Course capacity check
            if ((null != param && ((String) param.get("assignSectionType")).equals("CourseSection")) && maxCapacity != 0
                    && enrolledStuCount > (Integer) param.get("maxCapacity")) {

                Integer avaliableCapacity = (Integer) param.get("maxCapacity") - availableCapacity;

                mapOfMsgAndBillHeaderIds.put("SECTION_CAPACITY-" + avaliableCapacity, billHeaderIds);
                return mapOfMsgAndBillHeaderIds;
            } else {

                for (WSStudentCourseEnrollments wssce : enrollments) {
                    if (wssce.getCourseVariantId() == null) {
                        continue;
                    }

                    StudentCourseEnrollment mapped = mapper.map(wssce, StudentCourseEnrollment.class);
                    StudentCourseEnrollment studentCourseEnrollment = enrollmentProcessAfterSeatCapcityValidation(param,
                            wssce, mapped);
                    // Links an existing bill by id only. The BillHeader carries just its id, and
                    // the enrollment is saved again after it is set.
                    if(wssce.getBillId()!=null){
                        BillHeader bh=new BillHeader();
                        bh.setId(wssce.getBillId());
                        studentCourseEnrollment.setBillHeader(bh);
                        studentCourseEnrollmentDAO.update(studentCourseEnrollment);
                    }
                    studentEnrollmentIds.add(studentCourseEnrollment.getId());


                }
                mapOfMsgAndBillHeaderIds.put("SUCCESS", billHeaderIds);
                mapOfMsgAndBillHeaderIds.put("SQSEVENT", studentEnrollmentIds);
                return mapOfMsgAndBillHeaderIds;
            }
        }

    }



}
