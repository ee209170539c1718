package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.enumeration.PromotionEnrollmentStatus;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.common.wsentity.WSStudentCourseEnrollments;
import in.oblaro.academia.server.dao.ProgramBatchCourseDetailsDAO;
import in.oblaro.academia.server.dao.StudentCourseEnrollmentDAO;
import in.oblaro.academia.server.entity.StudentCourseEnrollment;
import in.oblaro.academia.server.entity.WSBlackBoardCourseStudentMappingModel;
import in.oblaro.academia.server.model.DTEFModuleRegistrationModel;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.model.PeriodBasicModel;
import in.oblaro.academia.server.model.WSCoursesModel;
import in.oblaro.academia.server.service.StudentCourseEnrollmentService;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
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
    private ProgramBatchCourseDetailsDAO programBatchCourseDetailsDAO;

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public long getStudentCourseEnrollmentReportListCount(List<Long> academyLocationIdList, List<Long> programIdList, List<Long> batchIdList, List<Long> periodIdList,
                                                          Long programGroupId, Long intakeYearid, Long academicTermId, DataListCriteria dataListCriteria,
                                                          Long admissionId, Boolean activeStatus, String status) {
        // A null or empty status means no status filter, and null is passed to the DAO.
        PromotionEnrollmentStatus enrollmentStatus = null;
        if (status != null && !status.isEmpty()) {
            enrollmentStatus = PromotionEnrollmentStatus.fromCodeName(status);
        }
        return this.studentCourseEnrollmentDAO.getStudentCourseEnrollmentReportListCount(academyLocationIdList, programIdList, batchIdList, periodIdList,
                programGroupId, intakeYearid, academicTermId, dataListCriteria, admissionId, activeStatus, enrollmentStatus);
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = false)
    public List<NameValueModel> getStudentEnrolledInCourseVariant(Date jobLastRunTimestamp) {
        return studentCourseEnrollmentDAO.getStudentEnrolledInCourseVariant(jobLastRunTimestamp);
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = false)
    public List<NameValueModel> findAllStudentListByCourseVariantIdForBB(List<Long> courseVariantIds) {
        return studentCourseEnrollmentDAO.findAllStudentListByCourseVariantIdForBB(courseVariantIds);
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = false)
    public String updateExamCenter(List<WSStudentCourseEnrollments> enrollments) {
        // A one-element array holds the result because the lambda below can only capture
        // effectively final locals. The method returns "SUCCESS" if at least one enrollment had an
        // exam center id or a non-empty reason. It returns null for an empty list or when no entry
        // qualified.
        final String[] msg = {null};
        enrollments.forEach(enrollment -> {
            WSNameValue examCenter = enrollment.getExamCenter();
            Long examCenterId = examCenter != null ? examCenter.getId() : null;
            if (examCenterId!=null) {
                // The same exam center is written to both the enrollment table and the batch
                // course details. Both calls use the same admission, variant, section and period
                // configuration keys, all in one transaction.
                studentCourseEnrollmentDAO.updateExamCenter(
                        examCenterId,
                        enrollment.getAdmissionId(),
                        enrollment.getCourseVariantId(),
                        enrollment.getSectionId(),
                        enrollment.getProgramBatchPeriodConfigurationId());
                programBatchCourseDetailsDAO.updateExamCenter(
                        examCenterId,
                        enrollment.getAdmissionId(),
                        enrollment.getCourseVariantId(),
                        enrollment.getSectionId(),
                        enrollment.getProgramBatchPeriodConfigurationId());
                msg[0] = "SUCCESS";
            }
            // The status change is independent of the exam center branch. One enrollment may
            // update the exam center, the status, both, or neither.
            if(enrollment.getReason()!=null && !"".equals(enrollment.getReason())){
                StudentCourseEnrollment studentCourseEnrollment = studentCourseEnrollmentDAO.findByAdmissionVariantPeriodId(
                        enrollment.getAdmissionId(),
                        enrollment.getCourseVariantId(),
                        enrollment.getProgramBatchPeriodConfigurationId(),
                        enrollment.getSectionId()
                );
                // The entity is written and flagged as changed only when the status actually
                // differs. Resending the same reason leaves the row and its change flag untouched.
                if(!enrollment.getReason().equals(studentCourseEnrollment.getEnrollCourseStatus())) {
                    studentCourseEnrollment.setEnrollCourseStatus(enrollment.getReason());
                    studentCourseEnrollment.setIsCourseStatusChanged(true);
                    studentCourseEnrollmentDAO.update(studentCourseEnrollment);
                }
                msg[0] = "SUCCESS";
            }
        });
        return msg[0];
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public List<WSBlackBoardCourseStudentMappingModel> getStudentEnrolledInCourseVariantBB() {
        return studentCourseEnrollmentDAO.getStudentEnrolledInCourseVariantBB();
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<DTEFModuleRegistrationModel> getDTEFModuleRegistrationGridData(List<Long> academyLocationIdList, Long programId, Long batchId, Long periodId, String responseStatus, String response, String admissionStatus,
                                                                                Date fDate, Date tDate, Long intakeYearId, Long admissionId) {
        List<DTEFModuleRegistrationModel> list = this.studentCourseEnrollmentDAO.getDTEFModuleRegistrationGridData(academyLocationIdList, programId, batchId, periodId, responseStatus, response, admissionStatus,
                fDate, tDate, intakeYearId, admissionId);
        // Create a map to group courseCodes by admissionId and periodId
        Map<String, DTEFModuleRegistrationModel> map = new HashMap<>();
        list.forEach(dTEFModuleRegistrationModel -> {
            if (dTEFModuleRegistrationModel.getAdmissionId() != null && dTEFModuleRegistrationModel.getPeriodId() != null) {
                // Rows are grouped per admission and period. For example, admission 12 and period
                // 5 give the key "12_5", so every course row of that pair collapses into one
                // result row.
                String key = dTEFModuleRegistrationModel.getAdmissionId().toString() + "_" + dTEFModuleRegistrationModel.getPeriodId().toString();
                WSCoursesModel model = new WSCoursesModel();
                model.setCourseCode(dTEFModuleRegistrationModel.getCourseCode());
                model.setCourseName(dTEFModuleRegistrationModel.getCourseName());
                model.setStudentCourseEnrollmentId(dTEFModuleRegistrationModel.getSceId());
                model.setProgramBatchStudentId(dTEFModuleRegistrationModel.getPbsId());
                if (map.containsKey(key)) {
                    // If the key already exists, append the course
                    DTEFModuleRegistrationModel existingModel = map.get(key);
                    List<WSCoursesModel> courseCodes = existingModel.getCourseCodes();
                    courseCodes.add(model);
                    existingModel.setCourseCodes(courseCodes);
                } else {
                    // If the key doesn't exist, add a new entry to the map
                    List<WSCoursesModel> courseCodes = new ArrayList<>();
                    courseCodes.add(model);
                    dTEFModuleRegistrationModel.setCourseCodes(courseCodes);
                    // The first row seen for a key becomes the representative row. Later rows with
                    // the same key only contribute their course entry.
                    map.put(key, dTEFModuleRegistrationModel);
                }

                // These per-course fields are cleared only after they have been copied into the
                // WSCoursesModel above. The grouped row then carries its courses only through
                // getCourseCodes.
                dTEFModuleRegistrationModel.setSceId(null);
                dTEFModuleRegistrationModel.setPbsId(null);
                dTEFModuleRegistrationModel.setCourseCode(null);
                dTEFModuleRegistrationModel.setCourseName(null);
            }
        });
        // Clear the original list and add the updated values from the map
        list.clear();
        list.addAll(map.values());
        return list;
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public List<PeriodBasicModel> findEnrolledCoursesByPeriod(String courseName, List<Long> periodList, List<Long> courseIds, List<Long> courseVarientIds, List<Long> acadLocationIds, Long academicTermId) {
        return studentCourseEnrollmentDAO.findEnrolledCoursesByPeriod(courseName, periodList, courseIds, courseVarientIds, acadLocationIds, academicTermId);
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public List<PeriodBasicModel> findEnrolledStudentsByPeriodAndCourses(String stdName, String suNumber, List<Long> periodList, List<Long> courseIds, List<Long> courseVarientIds, List<Long> acadLocationIds, Long academicTermId) {
        return studentCourseEnrollmentDAO.findEnrolledStudentsByPeriodAndCourses(stdName, suNumber, periodList, courseIds, courseVarientIds, acadLocationIds, academicTermId);
    }
}
