package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.enumeration.Relationship;
import in.oblaro.academia.common.enumeration.StudentUnenrollmentReasonEnum;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.WSBaseEntity;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.common.wsentity.WSStudentCourseReport;
import in.oblaro.academia.server.dao.ExamCancellationBatchMappingDAO;
import in.oblaro.academia.server.dao.MarksheetJobDetailsDAO;
import in.oblaro.academia.server.dao.ProgramBatchCourseDetailsDAO;
import in.oblaro.academia.server.dao.ProgramBatchCourseFacultyDAO;
import in.oblaro.academia.server.dao.ProgramBatchCourseParamameterDAO;
import in.oblaro.academia.server.dao.ProgramCourseDAO;
import in.oblaro.academia.server.dao.StudentCourseEnrollmentDAO;
import in.oblaro.academia.server.entity.ProgramBatchCourseDetail;
import in.oblaro.academia.server.entity.ProgramBatchCourseParam;
import in.oblaro.academia.server.entity.ProgramCourse;
import in.oblaro.academia.server.entity.StudentCourseEnrollment;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.model.RosterReportModel;
import in.oblaro.academia.server.model.StudentSDModel;
import in.oblaro.academia.server.service.StudentCourseEnrollmentService;
import in.oblaro.academia.server.util.DateUtil;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Function;
import java.util.stream.Collectors;
import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

/**
 * Enrollment service that adds faculty, parent and publish details to the rows the enrollment DAO
 * returns.
 */
@Service("studentCourseEnrollmentService")
public class StudentCourseEnrollmentServiceImpl extends GenericServiceImpl<StudentCourseEnrollment> implements StudentCourseEnrollmentService {

    @Autowired
    @Qualifier("studentCourseEnrollmentDAO")
    private StudentCourseEnrollmentDAO studentCourseEnrollmentDAO;

    @Autowired
    private ProgramBatchCourseParamameterDAO programBatchCourseParamDAO;

    @Autowired
    private ProgramBatchCourseDetailsDAO programBatchCourseDetailsDAO;

    @Autowired
    private ProgramCourseDAO programCourseDAO;

    @Autowired
    private ProgramBatchCourseFacultyDAO programBatchCourseFacultyDAO;

    @Autowired
    private MarksheetJobDetailsDAO marksheetJobDetailsDAO;

    @Autowired
    private ExamCancellationBatchMappingDAO examCancellationBatchMappingDAO;

    /**
     * True only for a "ProgramBatchSection" section (any case) whose optional course for this
     * course and batch has no enrollment criteria or "FIRST_COME"; a missing criteria counts as
     * first come. sectionType must not be null.
     */
    private boolean checkPBSAndFCFS(String sectionType, Long courseId, Long batchId) {
        boolean returnVal = false;
        if(sectionType.equalsIgnoreCase("ProgramBatchSection")){
            ProgramCourse programCourse = programCourseDAO.findOptionalCourseByCourse(courseId, batchId);
            if(programCourse!=null){
                if(programCourse.getEnrollmentCriteria()==null || programCourse.getEnrollmentCriteria().equalsIgnoreCase("FIRST_COME")){
                    returnVal = true;
                }
            }
        }
        return returnVal;
    }

    /**
     * The limit is reached once the enrolled count equals or passes the maximum. With a maximum of
     * 30 and 30 enrolled rows this returns true. A null maximum means no limit, and a null
     * enrolled list counts as zero. A mapping must exist for the variant, as it is dereferenced
     * directly.
     */
    private Boolean isSectionLimitExceed(Long periodId, Long variantId) {
        Boolean limitExceed = false;
        int enrolled = 0;
        ProgramBatchCourseParam pbcp = programBatchCourseParamDAO.findMappingByVariantId(variantId);
        List<ProgramBatchCourseDetail> pbcds = programBatchCourseDetailsDAO.findEnrolledStudent(null, variantId, periodId, null, null,null);
        if (pbcds != null) {
            enrolled = pbcds.size();
        }
        if ((pbcp.getMaxSectionEnrollment() != null && (pbcp.getMaxSectionEnrollment().intValue() <= enrolled))) {
            limitExceed = true;
        }
        return limitExceed;
    }

    /**
     * Formats and re-parses through DateUtil, so the result keeps only what DateUtil's format
     * carries.
     */
    private Date getDateOnly(Date dateTime) {
        Date d = null;
        d = DateUtil.parseDate(DateUtil.formatDate(dateTime));
        return d;
    }


    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<RosterReportModel> findAllRosterReport(List<Long> academyLocationIdList, Long courseId, Long programId, Long batchId,
                                                       Long periodId, Long sectionId, Long facultyId, Long admissionId, Long intakeYearId, Long academicTermId,
                                                       Long courseVariantId, Long studentId, DataListCriteria dataListCriteria, Long courseCategoryId, Long alternativeFacultyId,
                                                       List<Long> courseIdList, Boolean activeStatus) {
        List<RosterReportModel> returnList = new ArrayList<>();
        Map<Long, String> fatherMap = new HashMap<>();
        Map<Long, String> motherMap = new HashMap<>();
        List<RosterReportModel> list = studentCourseEnrollmentDAO.findAllRosterReport(academyLocationIdList, courseId, programId,
                batchId, periodId, sectionId, facultyId, admissionId, intakeYearId, academicTermId, courseVariantId, studentId, dataListCriteria, courseCategoryId, alternativeFacultyId, courseIdList, activeStatus);
        // Parent lookup is limited to the students actually in the roster result.
        Set<Long> studentIdLst = new HashSet<>();
        Map<Long, RosterReportModel> rosterMap = new HashMap<>();
        for (RosterReportModel rosterReportModel : list) {
            // Only the key set is used later, to fetch faculties for every parameter present.
            rosterMap.put(rosterReportModel.getProgramBatchCourseParameterId(), rosterReportModel);
            studentIdLst.add(rosterReportModel.getStudentId());
        }
        List<StudentSDModel> studentParentlist = studentCourseEnrollmentDAO.findStudentParentDetailForReport(academyLocationIdList, courseId, programId, batchId, periodId, sectionId, facultyId, admissionId, intakeYearId, academicTermId, courseVariantId, studentId, dataListCriteria, courseCategoryId, alternativeFacultyId, studentIdLst, activeStatus);
        // When a student has several fathers or mothers listed, the last row read wins. The
        // salutation, when present, is prefixed with a space, as in "Dr A".
        for (StudentSDModel studentSDModel : studentParentlist) {
            if (studentSDModel.getRelationship() != null && studentSDModel.getRelationship().equals(Relationship.FATHER)) {
                if (studentSDModel.getSalutation() != null) {
                    fatherMap.put(studentSDModel.getStudentId(), studentSDModel.getSalutation().getSalutationName() + " " + studentSDModel.getName());
                } else {
                    fatherMap.put(studentSDModel.getStudentId(), studentSDModel.getName());
                }
            }else if (studentSDModel.getRelationship() != null && studentSDModel.getRelationship().equals(Relationship.MOTHER)){
                if (studentSDModel.getSalutation() != null) {
                    motherMap.put(studentSDModel.getStudentId(), studentSDModel.getSalutation().getSalutationName() + " " + studentSDModel.getName());
                } else {
                    motherMap.put(studentSDModel.getStudentId(), studentSDModel.getName());
                }
            }
        }
        List<NameValueModel> faculties = programBatchCourseFacultyDAO.findFacultiesParameterId(rosterMap.keySet());
        Map<Long, Set<String>> facultyName = new HashMap<>();
        Map<Long, Set<String>> alternateFacultyName = new HashMap<>();
        Set<String> facultySet = new HashSet<>();
        Set<String> alternateFacultySet = new HashSet<>();
        for (NameValueModel nameValueModel : faculties) {
            if (!facultyName.containsKey(nameValueModel.getId())) {
                // LinkedHashSet keeps faculty names in query order and collapses a faculty listed
                // twice for the same parameter.
                Set<String> facultyNameList = new LinkedHashSet<>();
                facultyNameList.add(nameValueModel.getValue());
                facultyName.put(nameValueModel.getId(), facultyNameList);
                facultySet.add(nameValueModel.getValue());

                Set<String> alterNativefacultyNameList = new LinkedHashSet<>();
                // The alternate faculty may be null here; nulls are removed before joining below.
                alterNativefacultyNameList.add(nameValueModel.getSecondValue());
                alternateFacultyName.put(nameValueModel.getId(), alterNativefacultyNameList);
                alternateFacultySet.add(nameValueModel.getSecondValue());

            } else {
                Set<String> lst = facultyName.get(nameValueModel.getId());
                lst.add(nameValueModel.getValue());
                facultyName.put(nameValueModel.getId(), lst);
                facultySet.add(nameValueModel.getValue());

                Set<String> alternateFacultyNameNew = alternateFacultyName.get(nameValueModel.getId());
                alternateFacultyNameNew.add(nameValueModel.getSecondValue());
                alternateFacultyName.put(nameValueModel.getId(), alternateFacultyNameNew);
                alternateFacultySet.add(nameValueModel.getSecondValue());
            }
        }
        for (RosterReportModel rosterModel : list) {
            // A parameter with no faculty rows yields a null name, as StringUtils.join returns
            // null for a null set.
            rosterModel.setFacultyName(StringUtils.join(facultyName.get(rosterModel.getProgramBatchCourseParameterId()), ','));
            Set<String> str = alternateFacultyName.get(rosterModel.getProgramBatchCourseParameterId());
            if(str!=null) {
                // This set is shared by every roster row with the same parameter id; removing
                // nulls again is harmless.
                str.removeAll(Collections.singleton(null));
            }
            rosterModel.setAlternativeFaculty(StringUtils.join(str, ','));
            // Students with no matching parent row get a null father or mother name.
            rosterModel.setFatherName(fatherMap.get(rosterModel.getStudentId()));
            rosterModel.setMotherName(motherMap.get(rosterModel.getStudentId()));
            returnList.add(rosterModel);
        }
        return returnList;
    }


    /**
     * Takes the same filters as findAllRosterReport without the paging criteria, so the count
     * matches the full roster list.
     */
    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public long findAllRosterReportCount(List<Long> academyLocationIdList, Long courseId, Long programId, Long batchId, Long periodId, Long sectionId, Long facultyId, Long admissionId,
                                         Long intakeYearId, Long academicTermId, Long courseVariantId, Long studentId, Long courseCategoryId, Long alternativeFacultyId, List<Long> courseIdList, Boolean activeStatus) {
        return studentCourseEnrollmentDAO.findAllRosterReportCount(academyLocationIdList, courseId, programId, batchId,
                periodId, sectionId, facultyId, admissionId, intakeYearId, academicTermId, courseVariantId, studentId, courseCategoryId, alternativeFacultyId, courseIdList, activeStatus);
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<NameValueModel> findByPeriodIdAndSectionIdAndSectionType(Long periodId, Long sectionId, String sectionType) {
        return studentCourseEnrollmentDAO.findByPeriodIdAndSectionIdAndSectionType(periodId, sectionId, sectionType);
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<StudentCourseEnrollment> findCourseVariantBySectionIdAndCourseCode(String courseFS, Long sectionId) {
        return studentCourseEnrollmentDAO.findCourseVariantBySectionIdAndCourseCode(courseFS, sectionId);
    }
    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<Map> getEnrollments(List<Long> admissionIds, List<Long> studentIds) {
        return studentCourseEnrollmentDAO.getEnrollments(admissionIds, studentIds, true);
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<StudentCourseEnrollment> findUnExaminedCoursesForStudent(Long batchId,Long periodId,Long admissionId) {
        return studentCourseEnrollmentDAO.findUnExaminedCoursesForStudent(batchId,periodId,admissionId);
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<Map> findAllStudentsListByCourseVariantId(List<Long> courseVariantIds) {
        return studentCourseEnrollmentDAO.findAllStudentsListByCourseVariantId(courseVariantIds);
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<NameValueModel> eligibleStudentForEvent(Long academyLocationId, Long courseId, Long courseVariantId, Long sectionId, String name, Long eventId, Long periodId, Long evaluationPlanId) {
        List<NameValueModel> returnList = new ArrayList<>();
        returnList = studentCourseEnrollmentDAO.eligibleStudentForEvent(academyLocationId, courseId, courseVariantId, sectionId, name, eventId, periodId, evaluationPlanId);
        // The shown value becomes "value / secondValue", as in "A / B"; a null second value is
        // appended as the text "null".
        returnList.forEach(listModel -> {
            listModel.setValue(listModel.getValue() + " / " + listModel.getSecondValue());
        });
        return returnList;
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<WSStudentCourseReport> findStudentCourseReport(Long programId, Long batchId, Long periodId, Long studentId,
                                                               Boolean whetherPassed, Boolean wheatherSchool, Boolean showCourseIncludingWithdrawn, DataListCriteria dataListCriteria) {
        List<WSStudentCourseReport> data = studentCourseEnrollmentDAO.findStudentCourseReportNew(programId, batchId, periodId, studentId,
                whetherPassed, wheatherSchool, showCourseIncludingWithdrawn);
        if (data != null && !data.isEmpty()) {
            Map<Long, WSNameValue> paramMap = new HashMap<>();
            Long programBatchId = null;
            if (data != null && !data.isEmpty()) {
                // The batch of the first row is used for the exam cancellation lookup, so all rows
                // are taken as one batch.
                programBatchId = data.get(0).getBatchId();
                List<Long> paramIds = data.stream().map(report -> report.getProgramBatchCourseParamsId()).collect(Collectors.toList());
                if (paramIds.contains(null)) {
                    paramIds.remove(null);
                }
                if (paramIds != null && !paramIds.isEmpty()) {
                    List<WSNameValue> list = programBatchCourseFacultyDAO.getAllParameterizedFacultyInformation(paramIds);
                    if (list != null && !list.isEmpty()) {
                        // toMap throws IllegalStateException if two entries share an id, so
                        // faculty information must come back once per parameter id.
                        paramMap = list.stream().collect(Collectors.toMap(WSBaseEntity::getId, Function.identity()));
                    }
                }
                List<NameValueModel> publishData = marksheetJobDetailsDAO.checkMarksheetPublishStatus(programId, batchId, periodId, studentId, null, null);
                Set<String> publishDataSet = new HashSet<>();
                Boolean isProgramBatchMapped = false;
                if (programBatchId != null) {
                    isProgramBatchMapped = examCancellationBatchMappingDAO.findExamBatchMappingByBatchId(programBatchId);
                }
                for (NameValueModel nameValueModel : publishData) {
                    publishDataSet.add(nameValueModel.getId() + "-" + nameValueModel.getSecondId());
                }
                List<String> enumList = new ArrayList<>();
                for (StudentUnenrollmentReasonEnum enumVal : StudentUnenrollmentReasonEnum.values()) {
                    enumList.add(enumVal.getCodeName());
                }
                // Marks and pass status are cleared unless the key "admissionId-periodId", such as
                // "12-3", is among the published marksheet keys built above.
                for (WSStudentCourseReport model : data) {
                    // marks stay hidden until the marksheet of that admission and period is published
                    if (!publishDataSet.contains(model.getAdmissionId() + "-" + model.getPeriodId())) {
                        model.setMarksObtained(null);
                        model.setWhetherPassed(null);
                    }
                    // A course counts as withdrawn exactly when it has an exit date.
                    if (model.getExitDate() != null) {
                        model.setWithDrawl(true);
                    } else {
                        model.setWithDrawl(false);
                    }
                    if (paramMap.containsKey(model.getProgramBatchCourseParamsId())) {
                        WSNameValue wsNameValue = paramMap.get(model.getProgramBatchCourseParamsId());
                        model.setFaculty(wsNameValue.getValue());
                        model.setFacultyMail(wsNameValue.getCode());
                    } else {
                        model.setFaculty("-");
                        model.setFacultyMail("");
                    }
                    // Enrollment credits win; course credits are only the fallback when none are
                    // set.
                    if (model.getCredits() == null) {
                        model.setCredits(model.getCourseCredits());
                    }
                    model.setIsProgramBatchMapped(isProgramBatchMapped);
                    // Only reasons matching a code name are translated; others pass through
                    // unchanged. valueOf looks up by constant name, so this relies on each code
                    // name equalling its constant name.
                    if (model.getReason() != null && !model.getReason().isEmpty() && enumList.contains(model.getReason())) {
                        model.setReason(StudentUnenrollmentReasonEnum.valueOf(model.getReason()).getCodeValue());
                    }
                    // Exact, case-sensitive match on "Additional"; any other or null status is not
                    // additional.
                    if (model.getEnrollCourseStatus() != null && model.getEnrollCourseStatus().equals("Additional")) {
                        model.setWhetherAdditional(true);
                    } else {
                        model.setWhetherAdditional(false);
                    }
                }
                return data;
            } else {
                return new ArrayList<>();
            }
        }
        // Returns the shared immutable empty list when the query finds nothing, so callers must
        // not add to it.
        return Collections.EMPTY_LIST;
    }
}
