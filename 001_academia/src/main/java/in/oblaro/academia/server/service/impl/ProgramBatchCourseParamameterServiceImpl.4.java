package in.oblaro.academia.server.service.impl;
import in.oblaro.academia.common.enumeration.ErrorCodeEnum;
import in.oblaro.academia.common.enumeration.StudentSelectionOptionEnum;
import in.oblaro.academia.common.wsentity.WSComponentForStudentEnrollment;
import in.oblaro.academia.common.wsentity.WSCourseForStudentEnrollment;
import in.oblaro.academia.common.wsentity.WSTermWiseRegistrationValidations;
import in.oblaro.academia.common.wsentity.WSVariantForStudentEnrollment;
import in.oblaro.academia.server.dao.CourseEquivalentDAO;
import in.oblaro.academia.server.dao.DropDownDAO;
import in.oblaro.academia.server.dao.FeePlanDAO;
import in.oblaro.academia.server.dao.ProgramBatchCourseParamameterDAO;
import in.oblaro.academia.server.dao.ProgramBatchCourseSpecialDAO;
import in.oblaro.academia.server.dao.ProgramBatchPeriodConfigurationDAO;
import in.oblaro.academia.server.dao.ProgramBatchSeatConfigurationDAO;
import in.oblaro.academia.server.dao.ProgramBatchStudentDAO;
import in.oblaro.academia.server.dao.RegistrationTermSetupDetailDAO;
import in.oblaro.academia.server.dao.StudentCourseEnrollmentDAO;
import in.oblaro.academia.server.dao.StudentPeriodEnrollmentDAO;
import in.oblaro.academia.server.dao.StudentSpecializationEnrollmentDAO;
import in.oblaro.academia.server.entity.DropDown;
import in.oblaro.academia.server.entity.ProgramBatchCourseParam;
import in.oblaro.academia.server.entity.ProgramBatchSeatConfiguration;
import in.oblaro.academia.server.entity.ProgramBatchStudent;
import in.oblaro.academia.server.entity.StudentCourseEnrollment;
import in.oblaro.academia.server.entity.StudentPeriodEnrollment;
import in.oblaro.academia.server.entity.StudentSpecializationEnrollment;
import in.oblaro.academia.server.exception.AcademiaApplicationException;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.model.FeePlanModel;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.model.PeriodBasicModel;
import in.oblaro.academia.server.model.PeriodDetailModel;
import in.oblaro.academia.server.service.ProgramBatchCourseParamameterService;
import in.oblaro.academia.server.service.SpecializationGroupService;
import in.oblaro.academia.server.util.DAOUtil;
import in.oblaro.academia.server.util.SingletonObjectUtil;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("programBatchCourseParamameterService")
public class ProgramBatchCourseParamameterServiceImpl extends GenericServiceImpl<ProgramBatchCourseParam> implements ProgramBatchCourseParamameterService {

    @Autowired
    @Qualifier("programBatchCourseParamameterDAO")
    private ProgramBatchCourseParamameterDAO programBatchCourseParamameterDAO;

    @Autowired
    private StudentCourseEnrollmentDAO studentCourseEnrollmentDAO;

    @Autowired
    private ProgramBatchStudentDAO programBatchStudentDAO;

    @Autowired
    private AcademiaHelper academiaHelper;

    @Autowired
    private ProgramBatchPeriodConfigurationDAO programBatchPeriodConfigurationDAO;

    @Autowired
    private StudentSpecializationEnrollmentDAO studentSpecializationEnrollmentDAO;

    @Autowired
    private SpecializationGroupService specializationGroupService;

    private final static Logger ENROLLLOGGER = LogManager.getLogger("EnrollLogger");

    @Autowired
    private FeePlanDAO feePlanDAO;

    @Autowired
    private StudentPeriodEnrollmentDAO studentPeriodEnrollmentDAO;

    @Autowired
    private ProgramBatchSeatConfigurationDAO programBatchSeatConfigurationDAO;

    @Autowired
    private CourseEquivalentDAO courseEquivalentDAO;

    @Autowired
    private DropDownDAO dropDownDAO;

    @Autowired
    private RegistrationTermSetupDetailDAO registrationTermSetupDetailDAO;

    @Autowired
    private ProgramBatchCourseSpecialDAO programBatchCourseSpecialDAO;

    /**
     * Builds the course rows a student may pick for registration in the given periods. A
     * specialization error is returned as a single-row list whose only key is "Error". An empty
     * list means no batch-student record was found. During a save (whetherSave true), a requested
     * but unapproved selection on a full variant throws instead of being flagged.
     */
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    @Override
    public List<Map> findAllCoursesForRegistration(final Long batchId, final List<Long> periodIds, final Long sectionId, final Long admissionId,
                                                   final String courseName, final Boolean whetherSave, final List<WSCourseForStudentEnrollment> userSelectionList, final Long selectedCourseId, final Long studentId,
                                                   final Map<Long, Map<Boolean, List<Map>>> periodWhetherOptionalMap, final Boolean notCalledAdditionField, final Long studentResponsivePoratlPaymentTermId) {
        List<Map> enrolledCoursesMapList = null;
        Map<Long, Map> courseIdMapTemp = new HashMap<>();
        Map<Long, Map> courseRequestStatusIdMap = new HashMap<>();
        // Request status rows for the same periods and admission. They feed the payment-flow
        // filter below and setCourseRequestStatus near the end.
        List<Map> courseRequestStatus = getCourseRequestStatusForRegistration(periodIds, admissionId);
        List<Long> statusChangedCourseIds = this.studentCourseEnrollmentDAO.getCompletedCourseList(admissionId, batchId, false, periodIds, true, false);
        // Union of both completed-course queries, which differ only in the last flag. The result
        // may hold the same course id twice.
        statusChangedCourseIds.addAll(this.studentCourseEnrollmentDAO.getCompletedCourseList(admissionId, batchId, false, periodIds, true, true));
        /**
         * Student Responsive Portal Payment Flow
         */
        if (studentResponsivePoratlPaymentTermId != null) {
            // Only the first request-status row per course id is kept.
            courseRequestStatus.forEach(map -> {
                Map map2 = courseRequestStatusIdMap.putIfAbsent((Long) map.get("courseId"), map);
            });
        }

        String courseGroupTermCode = null;
        DropDown dropDown = this.dropDownDAO.findByName("CourseGroupVariable");
        // An empty dropdown value is treated like a missing one, leaving the term code null.
        if (dropDown != null && dropDown.getValue() != null && !"".equals(dropDown.getValue())) {
            courseGroupTermCode = dropDown.getValue();
        }
        // Enrolled rows are only loaded when not saving. During a save courseIdMapTemp stays
        // empty, so no catalogue row is refilled or appended from it.
        if (whetherSave == null || !whetherSave) {
            enrolledCoursesMapList = this.programBatchCourseParamameterDAO.findAllCoursesWhichEnrolledInNonRegulerOrRegulerParameterization(null, batchId, periodIds, admissionId, null);
            // In the payment flow an enrolled course is kept only if its period and variant match
            // the course's request-status row. Without a request-status row the course is dropped.
            if (studentResponsivePoratlPaymentTermId != null) {
                enrolledCoursesMapList.forEach(map -> {
                    Long courseId1 = (Long) map.get("courseId");
                    Long periodId = (Long) map.get("periodId");
                    Long courseVariantId = (Long) map.get("courseVariantId");
                    Map referenceMap = courseRequestStatusIdMap.get(courseId1);
                    // Both periodId and courseVariantId are unboxed from the request-status row,
                    // so that row must carry both.
                    if (referenceMap != null && ((Long) referenceMap.get("periodId")).equals(periodId)
                            && ((Long) referenceMap.get("courseVariantId")).equals(courseVariantId)) {
                        courseIdMapTemp.putIfAbsent(courseId1, map);
                    }
                });
            } else {
                enrolledCoursesMapList.forEach(map -> {
                    // putIfAbsent keeps the first enrolled row per course id and ignores later
                    // variants of the same course.
                    Map map2 = courseIdMapTemp.putIfAbsent((Long) map.get("courseId"), map);
                });
            }
        }

        // The specialization path runs only when notCalledAdditionField is exactly false. If
        // specialization is not required it falls through to the general path below.
        if (notCalledAdditionField != null && !notCalledAdditionField) {
            // Only the first period's configuration is consulted, so periodIds must not be empty.
            PeriodDetailModel batchPeriodConfiguration = this.programBatchPeriodConfigurationDAO.getPeriodDetails(periodIds.get(0));
            boolean isByPassSpecialization = false;

            if (batchPeriodConfiguration.getSpecializationReq()) {
                StudentSpecializationEnrollment specializationEnrollment = this.studentSpecializationEnrollmentDAO.
                        findStudentSpecialization(admissionId);
                if (batchPeriodConfiguration.getRegistrationTermSetupDetailId() != null) {
                    List<WSTermWiseRegistrationValidations> termWiseRegistrationValidations = registrationTermSetupDetailDAO.getTermWiseRegistrationValidations(batchPeriodConfiguration.getRegistrationTermSetupDetailId());
                    // The bypass comes from the whetherMandatory flag of the first
                    // "specializationGroupsBypass" validation. It is false when the setup has
                    // none.
                    isByPassSpecialization = termWiseRegistrationValidations.stream()
                            .filter(validation -> "specializationGroupsBypass".equals(validation.getRegistrationValidation()))
                            .map(WSTermWiseRegistrationValidations::getWhetherMandatory)
                            .findFirst()
                            .orElse(false);
                }
                // Without the registration process, a missing specialization always blocks. With
                // it, the block applies only when the bypass is off (next check).
                if (specializationEnrollment == null && !batchPeriodConfiguration.getRegistrationProcessReq()) {
                    List<Map> mapList = new ArrayList<>();
                    Map specializationMap = new HashMap();
                    specializationMap.put("Error", "Student not picked up any specialization");
                    mapList.add(specializationMap);
                    return mapList;
                }

                if (specializationEnrollment == null && batchPeriodConfiguration.getRegistrationProcessReq()
                        && !isByPassSpecialization) {
                    List<Map> mapList = new ArrayList<>();
                    Map specializationMap = new HashMap();
                    specializationMap.put("Error", "Student not picked up any specialization");
                    mapList.add(specializationMap);
                    return mapList;
                }

                // A pending specialization blocks in the same way: always without the registration
                // process, and only when not bypassed with it.
                if (specializationEnrollment != null && specializationEnrollment.getApproveStatus().equals("Pending")
                        && !batchPeriodConfiguration.getRegistrationProcessReq()) {
                    List<Map> mapList = new ArrayList<>();
                    Map specializationMap = new HashMap();
                    specializationMap.put("Error", "Specialization Enrollement in Progress");
                    mapList.add(specializationMap);
                    return mapList;
                }
                if (specializationEnrollment != null && specializationEnrollment.getApproveStatus().equals("Pending")
                        && batchPeriodConfiguration.getRegistrationProcessReq() && !isByPassSpecialization) {
                    List<Map> mapList = new ArrayList<>();
                    Map specializationMap = new HashMap();
                    specializationMap.put("Error", "Specialization Enrollement in Progress");
                    mapList.add(specializationMap);
                    return mapList;
                }
                List<Long> courseIds = new ArrayList<>();
                Long specializationId = null;
                // With an approved specialization, courses not associated with it are filtered
                // out. Otherwise both course ids of every specialization mapping in the batch are
                // filtered out.
                if (specializationEnrollment != null && !specializationEnrollment.getApproveStatus().equals("Pending")) {
                    specializationId = specializationEnrollment.getProgramBatchCourseSpecial().getSpecialization().getId();
                    courseIds = this.specializationGroupService.findNonAssociatedCourses(specializationEnrollment.getProgramBatchCourseSpecial().
                            getSpecialization().getId());
                } else {
                    List<NameValueModel> specializationCourses = programBatchCourseSpecialDAO.findAllSpecializationCoursesByBatchId(batchId);
                    for (NameValueModel specializationCourse : specializationCourses) {
                        courseIds.add(specializationCourse.getId());
                        courseIds.add(specializationCourse.getSecondId());
                    }
                }
                List<ProgramBatchStudent> programBatchStudents = this.programBatchStudentDAO.findRecordForRegistration(batchId, periodIds, sectionId, admissionId, true, true, null, null, null, null);
                if (programBatchStudents != null && !programBatchStudents.isEmpty()) {
                    List<Map> mapList = new ArrayList<>();
                    List<Map> optionalMapList = new ArrayList<Map>();
                    List<Map> mandatoryMapList = new ArrayList<Map>();
                    Map<Long, String> examCenterMap = new HashMap<>();
                    // Precomputed lists per period are used instead of querying. Each entry must
                    // map both TRUE (optional) and FALSE (mandatory) to a list. The exam-center
                    // map then stays empty.
                    if (periodWhetherOptionalMap != null) {
                        for (Long id : periodIds) {
                            Map<Boolean, List<Map>> optionalMandatoryMap = periodWhetherOptionalMap.get(id);
                            if (optionalMandatoryMap != null) {
                                optionalMapList.addAll(optionalMandatoryMap.get(Boolean.TRUE));
                                mandatoryMapList.addAll(optionalMandatoryMap.get(Boolean.FALSE));
                            }
                        }
                    } else {
                        // Exam-center text is keyed by the model's course id, while the rows below
                        // look it up by courseVariantId.
                        List<PeriodBasicModel> examCenterLst = this.studentCourseEnrollmentDAO.getExamCenterValueByAdmissionId(admissionId, periodIds);
                        if (!examCenterLst.isEmpty()) {
                            examCenterLst.stream().forEach(examCeter -> {
                                examCenterMap.put(examCeter.getCourseId(), examCeter.getRelatedCourse() + "_" + examCeter.getCourseStatus());
                            });

                        }
                        List<Long> availableInList = new ArrayList<Long>();
                        optionalMapList = this.programBatchCourseParamameterDAO.findAllCoursesForRegistration(batchId, periodIds, sectionId,
                                courseName, true, selectedCourseId);
                        // Refilling from enrolled rows is skipped when a single course is
                        // requested or when saving.
                        if (selectedCourseId == null && (whetherSave == null || !whetherSave)) {
                            optionalMapList.forEach(map -> {
                                if (studentResponsivePoratlPaymentTermId != null && courseIdMapTemp.containsKey((Long) map.get("courseId"))) {
                                    Long tempCourseId = (Long) map.get("courseId");
                                    // The row is cleared and refilled in place rather than
                                    // replaced, so the list keeps the same Map object but it now
                                    // carries the enrolled row's data. availableInList records
                                    // which course ids were refilled this way.
                                    map.clear();
                                    map.putAll(courseIdMapTemp.get(tempCourseId));
                                    availableInList.add((Long) map.get("courseId"));
                                } else if (courseIdMapTemp.containsKey((Long) map.get("courseId"))
                                        && (boolean) map.get("whetherOptional")) {
                                    Long tempCourseId = (Long) map.get("courseId");
                                    map.clear();
                                    map.putAll(courseIdMapTemp.get(tempCourseId));
                                    availableInList.add((Long) map.get("courseId"));
                                }
                            });
                        }
                        mandatoryMapList = this.programBatchCourseParamameterDAO.findAllCoursesForRegistration(batchId, periodIds, sectionId,
                                courseName, false, selectedCourseId);
                        if (selectedCourseId == null && (whetherSave == null || !whetherSave)) {
                            mandatoryMapList.forEach(map -> {
                                if (studentResponsivePoratlPaymentTermId != null && courseIdMapTemp.containsKey((Long) map.get("courseId"))) {
                                    Long tempCourseId = (Long) map.get("courseId");
                                    map.clear();
                                    map.putAll(courseIdMapTemp.get(tempCourseId));
                                    availableInList.add((Long) map.get("courseId"));
                                } else if (courseIdMapTemp.containsKey((Long) map.get("courseId"))
                                        && !(boolean) map.get("whetherOptional")) {
                                    Long tempCourseId = (Long) map.get("courseId");
                                    map.clear();
                                    map.putAll(courseIdMapTemp.get(tempCourseId));
                                    availableInList.add((Long) map.get("courseId"));
                                }
                            });
                        }
                        List<Map> tempOptionalMapList = new ArrayList<Map>();
                        List<Map> tempMandatoryMapList = new ArrayList<Map>();
                        // Status-changed courses that were not refilled above are appended from
                        // the enrolled rows, sorted into the optional or mandatory list by their
                        // own whetherOptional flag.
                        if (statusChangedCourseIds != null && !statusChangedCourseIds.isEmpty()) {
                            statusChangedCourseIds.forEach(action -> {
                                if (!availableInList.contains(action) && courseIdMapTemp.containsKey(action)
                                        && (boolean) courseIdMapTemp.get(action).get("whetherOptional")) {
                                    tempOptionalMapList.add(courseIdMapTemp.get(action));
                                } else if (!availableInList.contains(action) && courseIdMapTemp.containsKey(action)
                                        && !(boolean) courseIdMapTemp.get(action).get("whetherOptional")) {
                                    tempMandatoryMapList.add(courseIdMapTemp.get(action));
                                }
                            });
                            mandatoryMapList.addAll(tempMandatoryMapList);
                            optionalMapList.addAll(tempOptionalMapList);
                        }
                    }
                    List<Map> additionalEnrolledCourseMapList = this.programBatchCourseParamameterDAO.getAdditionalEnrolledCourse(admissionId,
                            batchId, periodIds);
                    // Additional enrolled courses are split by their own whetherOptional flag.
                    // Each row must carry that key, or the unboxing fails.
                    List<Map> optionalAdditional = additionalEnrolledCourseMapList
                            .stream()
                            .filter(map -> (boolean) map.get("whetherOptional"))
                            .collect(Collectors.toList());
                    List<Map> mandatoryAdditional = additionalEnrolledCourseMapList
                            .stream()
                            .filter(map -> !(boolean) map.get("whetherOptional"))
                            .collect(Collectors.toList());
                    List<Long> enrolledCourseVarientIdForAdditionalCourse = this.studentCourseEnrollmentDAO
                            .getAdditionalCourseVarientId(periodIds, admissionId);
                    if (optionalAdditional != null && !optionalAdditional.isEmpty()) {
                        optionalMapList.addAll(optionalAdditional);
                    }

                    if (mandatoryAdditional != null && !mandatoryAdditional.isEmpty()) {
                        mandatoryMapList.addAll(mandatoryAdditional);
                    }

                    Set<Long> courseVariantsIds = new HashSet<>();
                    List<Long> requisiteCourseIds = new ArrayList<>();
                    for (Map map : optionalMapList) {
                        // Every row gets the approved specialization id, or null when there is
                        // none.
                        map.put("specializationId", specializationId);
                        String ExamCenter = examCenterMap.get(map.get("courseVariantId"));
                        Long examCenterId = null;
                        String examCenterName = null;
                        if (ExamCenter != null) {
                            // The value was built as relatedCourse + "_" + courseStatus. For
                            // example "12_Hall A" gives id 12 and name "Hall A". A null
                            // relatedCourse becomes the text "null_..." and leaves both values
                            // null. Only the part after the first "_" is kept as the name.
                            String[] examCenterArray = ExamCenter.split("_");
                            if (examCenterArray[0] != null && !examCenterArray[0].equalsIgnoreCase("null")) {
                                examCenterId = Long.parseLong(examCenterArray[0]);
                                examCenterName = examCenterArray[1];
                            }

                        }
                        map.put("examCenterNameId", examCenterId);
                        map.put("examCenterNameValue", examCenterName);
                        if (enrolledCourseVarientIdForAdditionalCourse.contains(map.get("courseVariantId"))) {
                            map.put("courseStatus", "Additional");
                        } else {
                            map.put("courseStatus", "Regular");
                        }
                        // A missing whetherOptional defaults to true in the optional list and to
                        // false in the mandatory list.
                        if (map.containsKey("whetherOptional")) {
                            boolean isCourseType = (boolean) map.get("whetherOptional");
                            if (isCourseType) {
                                map.put("whetherOptional", true);
                            } else {
                                map.put("whetherOptional", false);
                            }
                        } else {
                            map.put("whetherOptional", true);
                        }

                        // Only optional variants are collected here, so the enrollment counts
                        // below cover optional rows only.
                        courseVariantsIds.add((Long) map.get("courseVariantId"));
                        requisiteCourseIds.add((Long) map.get("courseId"));
                    }
                    for (Map map : mandatoryMapList) {
                        map.put("specializationId", specializationId);
                        String ExamCenter = examCenterMap.get(map.get("courseVariantId"));
                        Long examCenterId = null;
                        String examCenterName = null;
                        if (ExamCenter != null) {
                            String[] examCenterArray = ExamCenter.split("_");
                            if (examCenterArray[0] != null && !examCenterArray[0].equalsIgnoreCase("null")) {
                                examCenterId = Long.parseLong(examCenterArray[0]);
                                examCenterName = examCenterArray[1];
                            }
                        }
                        map.put("examCenterNameId", examCenterId);
                        map.put("examCenterNameValue", examCenterName);
                        if (enrolledCourseVarientIdForAdditionalCourse.contains(map.get("courseVariantId"))) {
                            map.put("courseStatus", "Additional");
                        } else {
                            map.put("courseStatus", "Regular");
                        }
                        if (map.containsKey("whetherOptional")) {
                            boolean isCourseType = (boolean) map.get("whetherOptional");
                            if (isCourseType) {
                                map.put("whetherOptional", true);
                            } else {
                                map.put("whetherOptional", false);
                            }
                        } else {
                            map.put("whetherOptional", false);
                        }

                        requisiteCourseIds.add((Long) map.get("courseId"));
                    }

                    // Flattens the user's course, component and variant selection into a lookup by
                    // variant id. Later duplicates overwrite earlier ones.
                    Map<Long, WSVariantForStudentEnrollment> userSelectionMap = new HashMap<>();
                    if (userSelectionList != null) {
                        for (WSCourseForStudentEnrollment wsCourseForStudentEnrollment : userSelectionList) {
                            for (WSComponentForStudentEnrollment wsComponentForStudentEnrollment : wsCourseForStudentEnrollment.getComponentList()) {
                                for (WSVariantForStudentEnrollment wsVariantForStudentEnrollment : wsComponentForStudentEnrollment.getVariantList()) {
                                    userSelectionMap.put(wsVariantForStudentEnrollment.getVariantId(), wsVariantForStudentEnrollment);
                                }
                            }
                        }
                    }

                    List<NameValueModel> getEnrollments = this.studentCourseEnrollmentDAO.findStudentsCountInCourseVariantsForRegistration(courseVariantsIds, periodIds, false);
                    Map<Long, NameValueModel> stdEnrollmentMap = new HashMap<>();
                    for (NameValueModel nameValueModel : getEnrollments) {
                        stdEnrollmentMap.put(nameValueModel.getId(), nameValueModel);
                    }
                    Iterator<Map> iterator = optionalMapList.listIterator();
                    while (iterator.hasNext()) {
                        Map map = iterator.next();
                        if (map != null) {
                            Long stdEnrollmentKey = (Long) map.get("courseVariantId");
                            NameValueModel values = stdEnrollmentMap.get(stdEnrollmentKey);
                            if (values != null) {
                                Long studentCount = values.getSecondId();
                                Long stdAdmissionKey = values.getLongValue();
                                Long maxEnrolled = null;
                                // maxSectionEnrollment is read as an Integer. A null limit means
                                // the course is never treated as full.
                                Integer maxSectionEnrollment = (Integer) map.get("maxSectionEnrollment");
                                if (maxSectionEnrollment != null) {
                                    maxEnrolled = maxSectionEnrollment.longValue();
                                }
                                // Capacity is full when the counted students reach the section
                                // limit, e.g. 30 counted against a maximum of 30. The count row is
                                // skipped when it belongs to this admission, and the next lookup
                                // also skips students already enrolled on the variant, so nobody
                                // is locked out of their own seat.
                                if (!admissionId.equals(stdAdmissionKey)
                                        && studentCount != null && maxEnrolled != null && studentCount >= maxEnrolled) {

                                    StudentCourseEnrollment courseEnrollment = this.studentCourseEnrollmentDAO
                                            .findByAdmissionVariantPeriodIdForRegistration(admissionId, stdEnrollmentKey, periodIds, null);

                                    // Only during a save, and only for a variant the student
                                    // requested that is not yet approved, does a full course abort
                                    // the whole call. Every other case just marks the row
                                    // capacityFull so it can be shown as full.
                                    if (courseEnrollment == null) {
                                        WSVariantForStudentEnrollment model = userSelectionMap.get(stdEnrollmentKey);
                                        if (whetherSave != null && whetherSave && model != null
                                                && !model.getWhetherApproved() && model.getWhetherRequested()) {
                                            // The user and admission are logged before throwing so
                                            // the rejected request can be traced.
                                            Long requestUserId = this.academiaHelper.getUserFromTheSecurityContext().getId();
                                            ENROLLLOGGER.info("ENROLL-RESPONSE, USERID " + requestUserId + ", ADMISSIONID " + admissionId
                                                    + ", Capacity of the Course " + map.get("courseVariantCode") + " has Exhausted!");
                                            throw new AcademiaApplicationException(new String("Capacity of the Course "
                                                    + map.get("courseVariantCode") + " has Exhausted!"),
                                                    ErrorCodeEnum.VALIDATION_EXCEPTION);
                                        } else {
                                            map.put("capacityFull", new Boolean(true));
                                        }
                                    }
                                }
                            }
                        }
                    }
                    // The exemption flag is joined onto mandatory rows only, matched by
                    // courseVariantId.
                    List<Map> variantList = this.studentCourseEnrollmentDAO.findAllCoursesExemptedByStudentForRegistration(periodIds, admissionId, false);
                    List<String> list = new ArrayList<>();
                    list.add("whetherCourseExempted");
                    DAOUtil.setOnBasisOfMapCommonKeyDisjointTableData(mandatoryMapList, variantList, "courseVariantId", list);
                    // Optional rows come first in the result, then mandatory rows.
                    mapList.addAll(optionalMapList);
                    mapList.addAll(mandatoryMapList);
                    if (courseIds != null && !courseIds.isEmpty()) {
                        List<Map> finalList = new ArrayList<Map>();
                        finalList.addAll(mapList);
                        // Iterates over a copy because rows are removed from mapList. Removing
                        // while iterating mapList itself would throw
                        // ConcurrentModificationException. courseId is parsed via String.valueOf
                        // so any numeric type is accepted.
                        for (Map removeCourse : finalList) {
                            Long id = Long.parseLong(String.valueOf(removeCourse.get("courseId")));
                            if (courseIds.contains(id)) {
                                mapList.remove(removeCourse);
                            }
                        }
                    }

                    // The same key list is reused for each join, so it is cleared before new keys
                    // are added.
                    list.clear();
                    list.add("whetherPassed");
                    List<Map> completedCourses = this.studentCourseEnrollmentDAO.findAllCoursesCompletedByStudents(studentId, true);
                    DAOUtil.setOnBasisOfMapCommonKeyDisjointTableData(mapList, completedCourses, "courseId", list);
                    // Request status is applied after the passed flag, and completion is taken
                    // from a fresh request-status query, matched by variant.
                    setCourseRequestStatus(mapList, courseRequestStatus, "Registration", false);

                    list.clear();
                    list.add("whetherCompleted");
                    List<Map> courseCompletionStatus = getCourseRequestStatusForRegistration(periodIds, admissionId);
                    DAOUtil.setOnBasisOfMapCommonKeyDisjointTableData(mapList, courseCompletionStatus, "courseVariantId", list);
                    if (!requisiteCourseIds.isEmpty()) {
                        checkCourseRequisiteCondition(batchId, periodIds, admissionId, studentId, mapList, requisiteCourseIds);
                    }
                    // Enrolled-student totals are fetched only for first-come-first-serve
                    // variants. Other rows get nothing from the join.
                    List<Long> firstComeVariantList = new ArrayList<Long>();
                    for (Map map : mapList) {
                        if (map.get("studentCourseEnrollmentCriteria") != null && ((String) map.get("studentCourseEnrollmentCriteria"))
                                .equalsIgnoreCase(StudentSelectionOptionEnum.FIRST_COME_FIRST_SERVE_BASIS.getCodeName())) {
                            firstComeVariantList.add((Long) map.get("courseVariantId"));
                        }
                    }
                    List<Map> studentsEnrolledList = new ArrayList<>();
                    if (!firstComeVariantList.isEmpty()) {
                        studentsEnrolledList = this.programBatchCourseParamameterDAO.getTotalEnrolledStudentInTheCourseVariants(firstComeVariantList);
                    }
                    list.clear();
                    list.add("noOfEnrolledStudents");
                    DAOUtil.setOnBasisOfMapCommonKeyDisjointTableData(mapList, studentsEnrolledList, "courseVariantId", list);

                    List<Map> courseGroupMapping = this.programBatchCourseParamameterDAO.findCourseGroupMappings(batchId, courseGroupTermCode);
                    list.clear();
                    list.add("courseGroupId");
                    list.add("courseGroupName");
                    DAOUtil.setOnBasisOfMapCommonKeyDisjointTableData(mapList, courseGroupMapping, "courseId", list);
                    // Joined a second time on parentCourseId so that child rows pick up their
                    // parent's course group.
                    DAOUtil.setOnBasisOfMapCommonKeyDisjointTableData(mapList, courseGroupMapping, "parentCourseId", list);
                    return mapList;

                } else {
                    return new ArrayList<Map>();
                }
            }
        }

        // General path. Each returned model's id is used below as a period id when choosing the
        // fee source.
        List<NameValueModel> programBatchStudents = this.programBatchStudentDAO.findRecordForCourseRegistration(batchId, null, sectionId,
                admissionId, true,
                true);
        // Continues when records exist, or when no section filter was given even if none exist.
        if (programBatchStudents != null && (!programBatchStudents.isEmpty() || sectionId == null)) {
            Map<Long, NameValueModel> programBatchStudentMap = new HashMap<>();
            if (!programBatchStudents.isEmpty()) {
                programBatchStudents.stream().forEach(nameValueModel -> {
                    programBatchStudentMap.put(nameValueModel.getId(), nameValueModel);
                });
            }
            List<Map> mapList = new ArrayList<>();
            List<Long> requisiteCourseIds = new ArrayList<>();
            List<Map> optionalMapList = new ArrayList<Map>();
            List<Map> mandatoryMapList = new ArrayList<Map>();
            Map<Long, String> examCenterMap = new HashMap<>();
            if (periodWhetherOptionalMap != null) {
                for (Long id : periodIds) {
                    Map<Boolean, List<Map>> optionalMandatoryMap = periodWhetherOptionalMap.get(id);
                    if (optionalMandatoryMap != null) {
                        optionalMapList.addAll(optionalMandatoryMap.get(Boolean.TRUE));
                        mandatoryMapList.addAll(optionalMandatoryMap.get(Boolean.FALSE));
                    }
                }
            } else {
                List<PeriodBasicModel> examCeterLst = this.studentCourseEnrollmentDAO.getExamCenterValueByAdmissionId(admissionId, periodIds);
                if (!examCeterLst.isEmpty()) {
                    examCeterLst.stream().forEach(examCeter -> {
                        // Both branches store the same value. A later row for the same course id
                        // overwrites an earlier one.
                        if (examCenterMap.containsKey(examCeter.getCourseId()) && examCeter.getRelatedCourse() != null) {
                            examCenterMap.put(examCeter.getCourseId(), examCeter.getRelatedCourse() + "_" + examCeter.getCourseStatus());
                        } else {
                            examCenterMap.put(examCeter.getCourseId(), examCeter.getRelatedCourse() + "_" + examCeter.getCourseStatus());
                        }
                    });

                }
                optionalMapList = this.programBatchCourseParamameterDAO.findAllCoursesForRegistration(batchId, periodIds, sectionId,
                        courseName, true,
                        selectedCourseId);
                List<Long> availableInList = new ArrayList<Long>();
                if (selectedCourseId == null && (whetherSave == null || !whetherSave)) {
                    optionalMapList.forEach(map -> {
                        if (studentResponsivePoratlPaymentTermId != null && courseIdMapTemp.containsKey((Long) map.get("courseId"))) {
                            Long tempCourseId = (Long) map.get("courseId");
                            map.clear();
                            map.putAll(courseIdMapTemp.get(tempCourseId));
                            availableInList.add((Long) map.get("courseId"));
                        } else if (courseIdMapTemp.containsKey((Long) map.get("courseId")) && (boolean) map.get("whetherOptional")) {
                            Long tempCourseId = (Long) map.get("courseId");
                            map.clear();
                            map.putAll(courseIdMapTemp.get(tempCourseId));
                            availableInList.add((Long) map.get("courseId"));
                        }
                    });
                }
                mandatoryMapList = this.programBatchCourseParamameterDAO.findAllCoursesForRegistration(batchId, periodIds, sectionId,
                        courseName, false,
                        selectedCourseId);
                if (selectedCourseId == null && (whetherSave == null || !whetherSave)) {
                    mandatoryMapList.forEach(map -> {
                        if (studentResponsivePoratlPaymentTermId != null && courseIdMapTemp.containsKey((Long) map.get("courseId"))) {
                            Long tempCourseId = (Long) map.get("courseId");
                            map.clear();
                            map.putAll(courseIdMapTemp.get(tempCourseId));
                            availableInList.add((Long) map.get("courseId"));
                        } else if (courseIdMapTemp.containsKey((Long) map.get("courseId")) && !(boolean) map.get("whetherOptional")) {
                            Long tempCourseId = (Long) map.get("courseId");
                            map.clear();
                            map.putAll(courseIdMapTemp.get(tempCourseId));
                            availableInList.add((Long) map.get("courseId"));
                        }
                    });
                }
                List<Map> tempOptionalMapList = new ArrayList<Map>();
                List<Map> tempMandatoryMapList = new ArrayList<Map>();
                if (statusChangedCourseIds != null && !statusChangedCourseIds.isEmpty()) {

                    statusChangedCourseIds.forEach(action -> {
                        if (!availableInList.contains(action) && courseIdMapTemp.containsKey(action)
                                && (boolean) courseIdMapTemp.get(action).get("whetherOptional")) {
                            tempOptionalMapList.add(courseIdMapTemp.get(action));
                        } else if (!availableInList.contains(action) && courseIdMapTemp.containsKey(action)
                                && !(boolean) courseIdMapTemp.get(action).get("whetherOptional")) {
                            tempMandatoryMapList.add(courseIdMapTemp.get(action));
                        }
                    });
                    mandatoryMapList.addAll(tempMandatoryMapList);
                    optionalMapList.addAll(tempOptionalMapList);
                } else {
                    // With no status-changed courses, every enrolled course that was not refilled
                    // is appended instead. This keeps enrolled courses visible even when the
                    // catalogue query no longer returns them.
                    for (Map.Entry<Long, Map> outerEntry : courseIdMapTemp.entrySet()) {
                        Long courseId = outerEntry.getKey();
                        Map innerMap = outerEntry.getValue();
                        if (!availableInList.contains(courseId)
                                && (boolean) innerMap.get("whetherOptional")) {
                            tempOptionalMapList.add(courseIdMapTemp.get(courseId));
                        } else if (!availableInList.contains(courseId) && !(boolean) innerMap.get("whetherOptional")) {
                            tempMandatoryMapList.add(courseIdMapTemp.get(courseId));
                        }
                    }
                    mandatoryMapList.addAll(tempMandatoryMapList);
                    optionalMapList.addAll(tempOptionalMapList);
                }
            }
            // The alias lookup is built from the catalogue and enrolled rows only, before the
            // additional courses are appended.
            Map<Long, String> mapOfAliasOfCourseEquivalance = getAliasCourseByEquivalanceCourse(optionalMapList, mandatoryMapList);
            List<Map> additionalEnrolledCourseMapList = this.programBatchCourseParamameterDAO.getAdditionalEnrolledCourse(admissionId, batchId,
                    periodIds);
            List<Map> optionalAdditional = additionalEnrolledCourseMapList
                    .stream()
                    .filter(map -> (boolean) map.get("whetherOptional"))
                    .collect(Collectors.toList());
            List<Map> mandatoryAdditional = additionalEnrolledCourseMapList
                    .stream()
                    .filter(map -> !(boolean) map.get("whetherOptional"))
                    .collect(Collectors.toList());
            List<Long> enrolledCourseVarientIdForAdditionalCourse = this.studentCourseEnrollmentDAO.getAdditionalCourseVarientId(periodIds, admissionId);
            // Course group the student enrolled under, per course id. It is exposed as
            // EnrolledCourseGroupId.
            List<PeriodBasicModel> courseAndCourseGropLst = this.studentCourseEnrollmentDAO.getEnrolledCourseGroupIdB(periodIds, admissionId);
            Map<Long, Long> courseAndCourseGrpMap = new HashMap<>();
            if (courseAndCourseGropLst != null && !courseAndCourseGropLst.isEmpty()) {
                courseAndCourseGropLst.forEach(model -> {
                    courseAndCourseGrpMap.put(model.getCourseId(), model.getCourseGroupId());
                });
            }
            if (optionalAdditional != null && !optionalAdditional.isEmpty()) {
                optionalMapList.addAll(optionalAdditional);
            }

            if (mandatoryAdditional != null && !mandatoryAdditional.isEmpty()) {
                mandatoryMapList.addAll(mandatoryAdditional);
            }

            Set<Long> courseVariantsIds = new HashSet<>();
            for (Map map : optionalMapList) {
                String ExamCenter = examCenterMap.get(map.get("courseVariantId"));
                // In the optional list the exam-center keys are set only when an entry exists. In
                // the mandatory list they are set, possibly to null, whenever the map is not
                // empty.
                if (ExamCenter != null) {
                    Long examCenterId = null;
                    String examCenterName = null;
                    if (ExamCenter != null) {
                        String[] examCenterArray = ExamCenter.split("_");
                        if (examCenterArray[0] != null && !examCenterArray[0].equalsIgnoreCase("null")) {
                            examCenterId = Long.parseLong(examCenterArray[0]);
                            examCenterName = examCenterArray[1];
                        }

                    }
                    map.put("examCenterNameId", examCenterId);
                    map.put("examCenterNameValue", examCenterName);
                }
                if (enrolledCourseVarientIdForAdditionalCourse.contains(map.get("courseVariantId"))) {
                    map.put("courseStatus", "Additional");
                } else {
                    map.put("courseStatus", "Regular");
                }
                courseVariantsIds.add((Long) map.get("courseVariantId"));
                requisiteCourseIds.add((Long) map.get("courseId"));
                // When a course is an alias of an equivalent course, the row shows the main course
                // as "code/printName".
                if (mapOfAliasOfCourseEquivalance != null && !mapOfAliasOfCourseEquivalance.isEmpty() &&
                        mapOfAliasOfCourseEquivalance.containsKey(((Long) map.get("courseId")))) {
                    String mainCourse = mapOfAliasOfCourseEquivalance.get(((Long) map.get("courseId")));
                    map.put("whetherCourseEquivalence", true);
                    map.put("courseEquivalenceName", mainCourse);
                } else {
                    map.put("whetherCourseEquivalence", false);
                }

                if (courseAndCourseGrpMap.containsKey((Long) map.get("courseId"))) {
                    Long courseGroupId = courseAndCourseGrpMap.get((Long) map.get("courseId"));
                    map.put("EnrolledCourseGroupId", courseGroupId);
                } else {
                    map.put("EnrolledCourseGroupId", null);
                }

            }

            for (Map map : mandatoryMapList) {
                if (!examCenterMap.isEmpty()) {
                    String ExamCenter = examCenterMap.get(map.get("courseVariantId"));
                    Long examCenterId = null;
                    String examCenterName = null;
                    if (ExamCenter != null) {
                        String[] examCenterArray = ExamCenter.split("_");
                        if (examCenterArray[0] != null && !examCenterArray[0].equalsIgnoreCase("null")) {
                            examCenterId = Long.parseLong(examCenterArray[0]);
                            examCenterName = examCenterArray[1];
                        }
                    }
                    map.put("examCenterNameId", examCenterId);
                    map.put("examCenterNameValue", examCenterName);
                }

                if (enrolledCourseVarientIdForAdditionalCourse.contains(map.get("courseVariantId"))) {
                    map.put("courseStatus", "Additional");
                } else {
                    map.put("courseStatus", "Regular");
                }
                courseVariantsIds.add((Long) map.get("courseVariantId"));
                requisiteCourseIds.add((Long) map.get("courseId"));
                if (mapOfAliasOfCourseEquivalance != null && !mapOfAliasOfCourseEquivalance.isEmpty() &&
                        mapOfAliasOfCourseEquivalance.containsKey(((Long) map.get("courseId")))) {
                    String mainCourse = mapOfAliasOfCourseEquivalance.get(((Long) map.get("courseId")));
                    map.put("whetherCourseEquivalence", true);
                    map.put("courseEquivalenceName", mainCourse);
                } else {
                    map.put("whetherCourseEquivalence", false);
                }
                if (courseAndCourseGrpMap.containsKey((Long) map.get("courseId"))) {
                    Long courseGroupId = courseAndCourseGrpMap.get((Long) map.get("courseId"));
                    map.put("EnrolledCourseGroupId", courseGroupId);
                } else {
                    map.put("EnrolledCourseGroupId", null);
                }
            }

            Map<Long, WSVariantForStudentEnrollment> userSelectionMap = new HashMap<>();
            if (userSelectionList != null) {
                for (WSCourseForStudentEnrollment wsCourseForStudentEnrollment : userSelectionList) {
                    for (WSComponentForStudentEnrollment wsComponentForStudentEnrollment : wsCourseForStudentEnrollment.getComponentList()) {
                        for (WSVariantForStudentEnrollment wsVariantForStudentEnrollment : wsComponentForStudentEnrollment.getVariantList()) {
                            userSelectionMap.put(wsVariantForStudentEnrollment.getVariantId(), wsVariantForStudentEnrollment);
                        }
                    }
                }
            }
            List<NameValueModel> getEnrollments = this.studentCourseEnrollmentDAO.findStudentsCountInCourseVariantsForRegistration(courseVariantsIds, periodIds, false);
            Map<Long, NameValueModel> stdEnrollmentMap = new HashMap<>();
            for (NameValueModel nameValueModel : getEnrollments) {
                stdEnrollmentMap.put(nameValueModel.getId(), nameValueModel);
            }
            Iterator<Map> iterator = optionalMapList.listIterator();
            while (iterator.hasNext()) {
                Map map = iterator.next();
                if (map != null) {
                    Long stdEnrollmentKey = (Long) map.get("courseVariantId");
                    NameValueModel values = stdEnrollmentMap.get(stdEnrollmentKey);
                    if (values != null) {
                        Long studentCount = values.getSecondId();
                        Long stdAdmissionKey = values.getLongValue();
                        Long maxEnrolled = null;
                        Integer maxSectionEnrollment = (Integer) map.get("maxSectionEnrollment");
                        if (maxSectionEnrollment != null) {
                            maxEnrolled = maxSectionEnrollment.longValue();
                        }
                        if (!admissionId.equals(stdAdmissionKey) && studentCount != null && maxEnrolled != null && studentCount >= maxEnrolled) {

                            StudentCourseEnrollment courseEnrollment = this.studentCourseEnrollmentDAO
                                    .findByAdmissionVariantPeriodIdForRegistration(admissionId, stdEnrollmentKey, periodIds, null);

                            if (courseEnrollment == null) {
                                WSVariantForStudentEnrollment model = userSelectionMap.get(stdEnrollmentKey);
                                if (whetherSave != null && whetherSave && model != null && !model.getWhetherApproved() && model.getWhetherRequested()) {
                                    Long requestUserId = this.academiaHelper.getUserFromTheSecurityContext().getId();
                                    ENROLLLOGGER.info("ENROLL-RESPONSE, USERID " + requestUserId + ", ADMISSIONID " + admissionId
                                            + ", Capacity of the Course " + map.get("courseVariantCode") + " has Exhausted!");
                                    throw new AcademiaApplicationException(new String("Capacity of the Course "
                                            + map.get("courseVariantCode") + " has Exhausted!"),
                                            ErrorCodeEnum.VALIDATION_EXCEPTION);
                                } else {
                                    map.put("capacityFull", true);
                                }
                            }
                        }
                    }
                }
            }

            Iterator<Map> iterator1 = mandatoryMapList.listIterator();
            while (iterator1.hasNext()) {
                Map map = iterator1.next();
                if (map != null) {
                    Long stdEnrollmentKey = (Long) map.get("courseVariantId");
                    Integer maxSectionEnrollment1 = (Integer) map.get("maxSectionEnrollment");
                    // A section limit of zero marks the row full whatever the current count.
                    if (maxSectionEnrollment1 != null && maxSectionEnrollment1 == 0) {
                        map.put("capacityFull", true);
                    }
                    NameValueModel values = stdEnrollmentMap.get(stdEnrollmentKey);
                    if (values != null) {
                        Long studentCount = values.getSecondId();
                        Long stdAdmissionKey = values.getLongValue();
                        Long maxEnrolled = null;
                        Integer maxSectionEnrollment = (Integer) map.get("maxSectionEnrollment");
                        if (maxSectionEnrollment != null) {
                            maxEnrolled = maxSectionEnrollment.longValue();
                        }
                        if (!admissionId.equals(stdAdmissionKey) && studentCount != null && maxEnrolled != null && studentCount >= maxEnrolled) {

                            StudentCourseEnrollment courseEnrollment = this.studentCourseEnrollmentDAO
                                    .findByAdmissionVariantPeriodIdForRegistration(admissionId, stdEnrollmentKey, periodIds, null);

                            if (courseEnrollment == null) {
                                WSVariantForStudentEnrollment model = userSelectionMap.get(stdEnrollmentKey);
                                if (whetherSave != null && whetherSave && model != null && !model.getWhetherApproved() && model.getWhetherRequested()) {
                                    Long requestUserId = this.academiaHelper.getUserFromTheSecurityContext().getId();
                                    ENROLLLOGGER.info("ENROLL-RESPONSE, USERID " + requestUserId + ", ADMISSIONID " + admissionId
                                            + ", Capacity of the Course " + map.get("courseVariantCode") + " has Exhausted!");
                                    throw new AcademiaApplicationException(new String("Capacity of the Course "
                                            + map.get("courseVariantCode") + " has Exhausted!"),
                                            ErrorCodeEnum.VALIDATION_EXCEPTION);
                                } else {
                                    map.put("capacityFull", true);
                                }
                            }
                        }
                    }
                }
            }

            List<Map> variantList = this.studentCourseEnrollmentDAO.findAllCoursesExemptedByStudentForRegistration(periodIds, admissionId, false);
            List<String> list = new ArrayList<>();
            list.add("whetherCourseExempted");
            DAOUtil.setOnBasisOfMapCommonKeyDisjointTableData(mandatoryMapList, variantList, "courseVariantId", list);
            mapList.addAll(optionalMapList);
            mapList.addAll(mandatoryMapList);
            list.clear();
            list.add("whetherPassed");
            List<Map> completedCourses = this.studentCourseEnrollmentDAO.findAllCoursesCompletedByStudents(studentId, true);
            DAOUtil.setOnBasisOfMapCommonKeyDisjointTableData(mapList, completedCourses, "courseId", list);
            setCourseRequestStatus(mapList, courseRequestStatus, "Registration", false);

            list.clear();
            list.add("whetherCompleted");
            List<Map> courseCompletionStatus = getCourseRequestStatusForRegistration(periodIds, admissionId);
            DAOUtil.setOnBasisOfMapCommonKeyDisjointTableData(mapList, courseCompletionStatus, "courseVariantId", list);
            // Requisite checks, course groups and fees apply only when notCalledAdditionField is
            // exactly false.
            if (notCalledAdditionField != null && !notCalledAdditionField) {
                if (!requisiteCourseIds.isEmpty()) {
                    checkCourseRequisiteCondition(batchId, periodIds, admissionId, studentId, mapList, requisiteCourseIds);
                }
            }
            List<Long> firstComeVariantList = new ArrayList<Long>();
            for (Map map : mapList) {
                if (map.get("studentCourseEnrollmentCriteria") != null && ((String) map.get("studentCourseEnrollmentCriteria"))
                        .equalsIgnoreCase(StudentSelectionOptionEnum.FIRST_COME_FIRST_SERVE_BASIS.getCodeName())) {
                    firstComeVariantList.add((Long) map.get("courseVariantId"));
                }
            }
            List<Map> studentsEnrolledList = new ArrayList<>();
            if (!firstComeVariantList.isEmpty()) {
                studentsEnrolledList = this.programBatchCourseParamameterDAO.getTotalEnrolledStudentInTheCourseVariants(firstComeVariantList);
            }
            list.clear();
            list.add("noOfEnrolledStudents");
            DAOUtil.setOnBasisOfMapCommonKeyDisjointTableData(mapList, studentsEnrolledList, "courseVariantId", list);

            if (notCalledAdditionField != null && !notCalledAdditionField) {
                List<Map> courseGroupMapping = new ArrayList<>();
                // Course-group and offered-yearly mappings are cached per batchId in shared maps,
                // filled on the first miss and never refreshed here. courseGroupTermCode is not
                // part of the key, so a cached mapping reflects the term code in force when it was
                // first loaded.
                Map<Long, List<Map>> courseGroupMap = SingletonObjectUtil.getCourseGroupMapObjectMap();
                Map<Long, List<Map>> isOfferYearMap = SingletonObjectUtil.getIsOfferYearMapObjectMap();
                if (!courseGroupMap.containsKey(batchId)) {
                    courseGroupMapping = this.programBatchCourseParamameterDAO.findCourseGroupMappings(batchId, courseGroupTermCode);
                    courseGroupMap.put(batchId, courseGroupMapping);
                } else {
                    // The cached list is copied into a fresh list, so adding to courseGroupMapping
                    // does not grow the cached one.
                    courseGroupMapping.addAll(courseGroupMap.get(batchId));
                }
                list.clear();
                list.add("courseGroupId");
                list.add("courseGroupName");
                DAOUtil.setOnBasisOfMapCommonKeyDisjointTableData(mapList, courseGroupMapping, "courseId", list);
                DAOUtil.setOnBasisOfMapCommonKeyDisjointTableData(mapList, courseGroupMapping, "parentCourseId", list);
                List<Map> isOfferedYearlyMapping = new ArrayList<>();
                if (!isOfferYearMap.containsKey(batchId)) {
                    isOfferedYearlyMapping = this.programBatchCourseParamameterDAO.getIsOfferedYearlyCourses(batchId);
                    isOfferYearMap.put(batchId, isOfferedYearlyMapping);
                } else {
                    isOfferedYearlyMapping.addAll(isOfferYearMap.get(batchId));
                }
                list.clear();
                list.add("isOfferedYearly");
                DAOUtil.setOnBasisOfMapCommonKeyDisjointTableData(mapList, isOfferedYearlyMapping, "courseId", list);
                DAOUtil.setOnBasisOfMapCommonKeyDisjointTableData(mapList, isOfferedYearlyMapping, "parentCourseId", list);
                Map<Long, List<Long>> mapofPeriodIdToCourseIds = new HashMap<>();
                List<FeePlanModel> finalListOfmodel = new ArrayList<>();
                // Groups course ids by period for fee lookup, using parentCourseId when present so
                // child rows are priced as their parent.
                for (Map map : mapList) {
                    if (!mapofPeriodIdToCourseIds.containsKey((Long) map.get("periodId"))) {
                        List<Long> newList = new ArrayList<>();
                        if (map.get("parentCourseId") != null) {
                            newList.add((Long) map.get("parentCourseId"));
                        } else {
                            newList.add((Long) map.get("courseId"));
                        }
                        mapofPeriodIdToCourseIds.put((Long) map.get("periodId"), newList);
                    } else {
                        if (map.get("parentCourseId") != null) {
                            mapofPeriodIdToCourseIds.get((Long) map.get("periodId")).add((Long) map.get("parentCourseId"));
                        } else {
                            mapofPeriodIdToCourseIds.get((Long) map.get("periodId")).add((Long) map.get("courseId"));
                        }
                    }
                }

                Map<Long, List<FeePlanModel>> hashmap = new HashMap<>();
                for (Long keyOfMap : mapofPeriodIdToCourseIds.keySet()) {
                    // Periods with a batch-student record use that record. Other periods fall back
                    // to the student's period enrollment and seat configuration.
                    if (programBatchStudentMap.containsKey(keyOfMap)) {
                        NameValueModel programBatchStudent = programBatchStudentMap.get(keyOfMap);

                        if (programBatchStudent != null) {
                            // The student's own payment term wins. The portal payment term is used
                            // only when that term is missing.
                            Long paymentTermId = programBatchStudent.getLongValue() != null
                                    ? programBatchStudent.getLongValue() : studentResponsivePoratlPaymentTermId;
                            List<FeePlanModel> feePlanModel = this.feePlanDAO.findAllAmountforCourseRegistration(
                                    programBatchStudent.getSecondId(),
                                    mapofPeriodIdToCourseIds.get(keyOfMap), paymentTermId, null);

                            finalListOfmodel.addAll(feePlanModel);
                            for (FeePlanModel printModel : feePlanModel) {
                                // Fee lines are merged per course id. A line whose
                                // feeStageHeadConfigurationsId is already present for that course
                                // is skipped, so a course priced in two periods is not charged
                                // twice for the same head.
                                if (hashmap.get(printModel.getCourseId()) != null) {
                                    List<FeePlanModel> feePlanModelsss = hashmap.get(printModel.getCourseId());
                                    List<Long> feeStageHeadConfigurationIds = new ArrayList<>(0);
                                    for (FeePlanModel model : feePlanModelsss) {
                                        feeStageHeadConfigurationIds.add(model.getFeeStageHeadConfigurationsId());
                                    }
                                    if (!feeStageHeadConfigurationIds.contains(printModel.getFeeStageHeadConfigurationsId())) {
                                        feePlanModelsss.add(printModel);
                                    }

                                    hashmap.put(printModel.getCourseId(), feePlanModelsss);
                                } else {
                                    List<FeePlanModel> feePlanModelsss = new ArrayList<>();
                                    feePlanModelsss.add(printModel);
                                    hashmap.put(printModel.getCourseId(), feePlanModelsss);
                                }
                            }
                        }
                    } else {
                        StudentPeriodEnrollment studentPeriodEnrollment = this.studentPeriodEnrollmentDAO.findByAdmissionIdAndPeriodId(admissionId,
                                keyOfMap);
                        if (studentPeriodEnrollment != null && studentPeriodEnrollment.getPaymentTerm() != null) {
                            ProgramBatchSeatConfiguration pbstId = this.programBatchSeatConfigurationDAO.findByPeriod(admissionId,
                                    studentPeriodEnrollment.getPeriod().getId());
                            if (pbstId != null) {
                                // The portal payment term is used only when the period
                                // enrollment's payment term has no id.
                                Long paymentTermId = studentPeriodEnrollment.getPaymentTerm().getId() != null ? studentPeriodEnrollment.getPaymentTerm().getId()
                                        : studentResponsivePoratlPaymentTermId;
                                List<FeePlanModel> feePlanModel = this.feePlanDAO.findAllAmountforCourseRegistration(pbstId.getId(),
                                        mapofPeriodIdToCourseIds.get(keyOfMap), paymentTermId, null);
                                for (FeePlanModel printModel : feePlanModel) {
                                    if (hashmap.get(printModel.getCourseId()) != null) {
                                        List<FeePlanModel> feePlanModelsss = hashmap.get(printModel.getCourseId());
                                        List<Long> feeStageHeadConfigurationIds = new ArrayList<>(0);
                                        for (FeePlanModel model : feePlanModelsss) {
                                            feeStageHeadConfigurationIds.add(model.getFeeStageHeadConfigurationsId());
                                        }
                                        if (!feeStageHeadConfigurationIds.contains(printModel.getFeeStageHeadConfigurationsId())) {
                                            feePlanModelsss.add(printModel);
                                        }
                                        hashmap.put(printModel.getCourseId(), feePlanModelsss);
                                    } else {
                                        List<FeePlanModel> feePlanModelsss = new ArrayList<>();
                                        feePlanModelsss.add(printModel);
                                        hashmap.put(printModel.getCourseId(), feePlanModelsss);
                                    }
                                }

                            }
                        }
                    }
                }
                // Fees are looked up by parent course when present, matching the grouping above.
                for (Map map : mapList) {
                    Long courseId;
                    if (map.get("parentCourseId") != null) {
                        courseId = (Long) map.get("parentCourseId");
                    } else {
                        courseId = (Long) map.get("courseId");
                    }
                    // moduleFee sums only "Course enrollment" stage lines. For example, lines of
                    // 500 and 250 give 750. feePlanRuleId ends up as the rule of the last matching
                    // line. Rows with no fee lines get neither key.
                    Double tempFeeAmount = 0d;
                    List<FeePlanModel> feePlanModel = hashmap.get(courseId);
                    if (feePlanModel != null && feePlanModel.size() > 0) {
                        for (FeePlanModel fpm : feePlanModel) {
                            if ("Course enrollment".equals(fpm.getStageName())) {
                                tempFeeAmount = tempFeeAmount + fpm.getFeeAmount();
                                map.put("feePlanRuleId", fpm.getFeePlanRuleId());
                            }
                        }
                        map.put("moduleFee", tempFeeAmount);
                        map.put("studentId", studentId);
                    }
                }
            }

            return mapList;
        } else {
            return new ArrayList<>();
        }

    }

    /**
     * Maps each related course id to "courseCode/coursePrintName" of its equivalent, for example
     * "CS101/Programming". If one course has several equivalents, the last one wins. Null lists
     * contribute no ids.
     */
    private Map<Long, String> getAliasCourseByEquivalanceCourse(List<Map> optionalMapList, List<Map> mandatoryMapList) {
        List<Long> courseIds = new ArrayList<>();
        Map<Long, String> mapOfAliasCourse = new HashMap<>();
        if (optionalMapList != null && !optionalMapList.isEmpty()) {
            for (Map map : optionalMapList) {
                courseIds.add((Long) map.get("courseId"));
            }
        }

        if (mandatoryMapList != null && !mandatoryMapList.isEmpty()) {
            for (Map map : mandatoryMapList) {
                courseIds.add((Long) map.get("courseId"));
            }
        }
        List<PeriodBasicModel> aliasCourseByEquivalanceCourse = this.courseEquivalentDAO.getAliasCourseByEquivalanceCourse(courseIds);
        for (PeriodBasicModel model : aliasCourseByEquivalanceCourse) {
            mapOfAliasCourse.put(model.getRelatedCourse(), model.getCourseCode() + "/" + model.getCoursePrintName());
        }
        return mapOfAliasCourse;
    }

    /**
     * Runs the requisite check on rows the caller already holds, inside a read-only transaction.
     */
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    @Override
    public void checkCourseRequisite(Long batchId, List<Long> periodIds, Long admissionId, Long studentId, List<Map> mapList, List<Long> courseIds) {
        checkCourseRequisiteCondition(batchId, periodIds, admissionId, studentId, mapList, courseIds);

    }

}
