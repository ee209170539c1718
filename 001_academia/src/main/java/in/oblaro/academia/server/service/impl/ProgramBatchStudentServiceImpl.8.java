package in.oblaro.academia.server.service.impl;
import in.oblaro.academia.common.enumeration.PromotionEnrollmentStatus;
import in.oblaro.academia.common.enumeration.StudentUnenrollmentReasonEnum;
import in.oblaro.academia.common.wsentity.ProgramTransferModel;
import in.oblaro.academia.common.wsentity.WSProgramBatchStudents;
import in.oblaro.academia.common.wsentity.WSStudentCourseEnrollments;
import in.oblaro.academia.server.dao.ParentDAO;
import in.oblaro.academia.server.dao.ProgramBatchCourseDetailsDAO;
import in.oblaro.academia.server.dao.ProgramBatchPeriodConfigurationDAO;
import in.oblaro.academia.server.dao.ProgramBatchStudentDAO;
import in.oblaro.academia.server.dao.RegistrationDetailInfoDAO;
import in.oblaro.academia.server.dao.StudentCourseEnrollmentDAO;
import in.oblaro.academia.server.dao.StudentPeriodEnrollmentDAO;
import in.oblaro.academia.server.dao.UserAcademyLocationDAO;
import in.oblaro.academia.server.entity.AcademyLocation;
import in.oblaro.academia.server.entity.Parent;
import in.oblaro.academia.server.entity.ProgramBatchStudent;
import in.oblaro.academia.server.entity.RegistrationDetailInfo;
import in.oblaro.academia.server.entity.User;
import in.oblaro.academia.server.entity.UserAcademyLocation;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.model.ProgramBatchStudentPromotionModel;
import in.oblaro.academia.server.model.StudentDashletModel;
import in.oblaro.academia.server.model.StudentTransferModel;
import in.oblaro.academia.server.service.AdmissionService;
import in.oblaro.academia.server.service.FeePlanPersonsCoveredService;
import in.oblaro.academia.server.service.ProgramBatchCourseDetailsService;
import in.oblaro.academia.server.service.ProgramBatchStudentService;
import in.oblaro.academia.server.service.StudentCourseEnrollmentService;
import in.oblaro.academia.server.service.StudentDiscountMasterService;
import in.oblaro.academia.server.util.DAOUtil;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("programBatchStudentService")
public class ProgramBatchStudentServiceImpl
        extends GenericServiceImpl<ProgramBatchStudent>
        implements ProgramBatchStudentService {

    @Autowired
    @Qualifier("programBatchStudentDAO")
    private ProgramBatchStudentDAO programBatchStudentDAO;

    @Autowired
    private StudentCourseEnrollmentDAO studentCourseEnrollmentDAO;

    @Autowired
    private AcademiaHelper academiaHelper;

    @Autowired
    private StudentCourseEnrollmentService studentCourseEnrollmentService;

    @Autowired
    private FeePlanPersonsCoveredService feePlanPersonsCoveredService;

    @Autowired
    private StudentDiscountMasterService studentDiscountMasterService;

    @Autowired
    private ProgramBatchPeriodConfigurationDAO programBatchPeriodConfigurationDAO;

    @Autowired
    private AdmissionService admissionService;

    @Autowired
    private UserAcademyLocationDAO userAcademyLocationDAO;

    @Autowired
    private ParentDAO parentDAO;

    @Autowired
    private StudentPeriodEnrollmentDAO studentPeriodEnrollmentDAO;

    @Autowired
    private ProgramBatchCourseDetailsDAO programBatchCourseDetailsDAO;

    @Autowired
    private ProgramBatchCourseDetailsService programBatchCourseDetailsService;

    @Autowired
    private RegistrationDetailInfoDAO registrationDetailInfoDAO;


    /**
     * Moves a student to another academy location by closing the old admission and creating a new
     * one from the new-side fields. It returns the map from inactiveAndCreateNewAdmission, so
     * callers read the new "pbsIds" from it. Everything runs in one read-write transaction, so a
     * failure in any step undoes the earlier ones.
     */
    @Transactional(readOnly = false, propagation = Propagation.REQUIRED)
    @Override
    public Map<String, Set<Long>> studentAcademyLocationDirectTransfer(WSProgramBatchStudents wsProgramBatchStudentNew, WSProgramBatchStudents wsProgramBatchStudentOld) {
        Map<String, Set<Long>> returnMap = new HashMap<>();
        Set<Long> admissionSet = new HashSet<>();
        Long pbscId = 0L;
        ProgramTransferModel model = new ProgramTransferModel();
        model.setWhetherRetainAcademiaData(wsProgramBatchStudentNew.getIsRetainAcademiaData());
        model.setWhetherRetainExaminationData(wsProgramBatchStudentNew.getIsRetainExaminationData());
        model.setCourseEnrollmentStatus(wsProgramBatchStudentNew.getCourseEnrollmentStatus());
        // The old admission is unenrolled before the new admission is created. The retain-academia
        // and retain-examination flags and the course enrollment status come from the new-side
        // object and control what this unenrollment keeps.
        studentCourseEnrollmentService.unEnrollStudentForDirectTransfer(wsProgramBatchStudentOld.getAdmissionId(), wsProgramBatchStudentOld.getStudentId(), StudentUnenrollmentReasonEnum.ACADEMY_LOCATION_TRANSFER.getCodeName(), model);
        StudentTransferModel transferModel = new StudentTransferModel();
        transferModel.setToSeatTypeId(wsProgramBatchStudentNew.getProgBatchSeatTypeId());
        transferModel.setToBatchId(wsProgramBatchStudentNew.getBatchId());
        transferModel.setToALId(wsProgramBatchStudentNew.getAcademyLocationId());
        transferModel.setToProgramId(wsProgramBatchStudentNew.getProgramId());
        transferModel.setToPeriodId(wsProgramBatchStudentNew.getPeriodId());
        transferModel.setStudentId(wsProgramBatchStudentOld.getStudentId());
        transferModel.setFromALId(wsProgramBatchStudentOld.getAcademyLocationId());
        transferModel.setFromProgramId(wsProgramBatchStudentOld.getProgramId());
        transferModel.setFromBatchId(wsProgramBatchStudentOld.getBatchId());
        if (wsProgramBatchStudentNew.getRefundRuleApplicable() != null) {
            transferModel.setRefundRuleApplicable(wsProgramBatchStudentNew.getRefundRuleApplicable());
        }
        Optional.ofNullable(wsProgramBatchStudentNew.getRefundRuleApplicable()).ifPresent(transferModel::setRefundRuleApplicable);
        if (wsProgramBatchStudentNew.getSectionId() != null) {
            transferModel.setToSectionId(wsProgramBatchStudentNew.getSectionId());
        }
        transferModel.setIsCalculateSeparateCGPAndSGPA(wsProgramBatchStudentNew.getIsCalculateSeparateCGPAndSGPA());
        // The program batch student id is passed as 0 and the last four arguments as null, so the
        // new admission is built only from transferModel and the old admission id.
        returnMap = admissionService.inactiveAndCreateNewAdmission(transferModel, wsProgramBatchStudentOld.getAdmissionId(), pbscId, null, null, null, null);

        // The student's and parents' primary locations change only when the new admission produced
        // at least one id under "pbsIds". Otherwise the map is returned unchanged, even though the
        // unenrollment above has already run in this transaction.
        if (returnMap != null && !returnMap.isEmpty() && returnMap.containsKey("pbsIds") && returnMap.get("pbsIds") != null && !returnMap.get("pbsIds").isEmpty()) {
            UserAcademyLocation userAcademyLocation = userAcademyLocationDAO.findPrimary(wsProgramBatchStudentOld.getStudentId());
            // Only the id is set on this AcademyLocation, so the update links the existing
            // location by reference and does not load or change its other fields.
            AcademyLocation academyLocation = new AcademyLocation();
            academyLocation.setId(wsProgramBatchStudentNew.getAcademyLocationId());
            userAcademyLocation.setAcademyLocation(academyLocation);
            userAcademyLocationDAO.update(userAcademyLocation);

            // After a successful transfer, the student's fee plan coverage is deleted and the
            // discounts are deactivated. Nothing here creates new ones for the new location.
            feePlanPersonsCoveredService.deleteByStudentId(wsProgramBatchStudentOld.getStudentId());
            studentDiscountMasterService.deactivateByStudentId(wsProgramBatchStudentOld.getStudentId());

            if (wsProgramBatchStudentOld.getStudentId() != null) {
                // Each parent row's "id" is treated as a person id and resolved to a Parent. Rows
                // without an id, or with no matching Parent, are skipped. Each Parent found gets
                // the same new primary location as the student.
                List<Map> parents = parentDAO.findParentDetailsByPersonId(wsProgramBatchStudentOld.getStudentId());
                if (parents != null && !parents.isEmpty()) {
                    for (Map parent : parents) {
                        Long parentPersonId = (Long) parent.get("id");
                        if (parentPersonId != null) {
                            Parent parentobj = parentDAO.findParentByPersonId(parentPersonId);
                            if (parentobj != null) {
                                UserAcademyLocation userAcademyLocationParent = userAcademyLocationDAO.findPrimary(parentobj.getId());
                                AcademyLocation academyLocationParent = new AcademyLocation();
                                academyLocationParent.setId(wsProgramBatchStudentNew.getAcademyLocationId());
                                userAcademyLocationParent.setAcademyLocation(academyLocationParent);
                                userAcademyLocationDAO.update(userAcademyLocationParent);
                            }
                        }
                    }
                }
            }
        }
        return returnMap;
    }


    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    @Override
    public Long getAdmissionIdByStudentId(Long studentId, Long programId, Long batchId, Long periodId) {
        return programBatchStudentDAO.getAdmissionIdByStudentId(studentId, programId, batchId, periodId);
    }

    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    @Override
    public List<Map> findAllActiveStudentsForExtracurricularAddstudents(Long programId, List<Long> academyLocationList, String code) {
        return programBatchStudentDAO.findAllActiveStudentsForExtracurricularAddstudents(programId, academyLocationList, code);
    }

    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    @Override
    public NameValueModel findByAdmissionIdAndBatchId(Long admissionId, Long batchId) {
        return programBatchStudentDAO.findByAdmissionIdAndBatchId(admissionId, batchId);
    }

    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    @Override
    public List<Map> findByProgramId(Long studentId, Long programId) {
        return programBatchStudentDAO.findByProgramId(studentId, programId);
    }

    /**
     * check  payment term mappings  for  student
     *
     * @param studentId
     * @return Boolean
     */
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    @Override
    public Boolean whetherPaymentTermMappedByStudentIdBatchId(Long studentId, List<Long> batchIds, Long academyLocationId) {
        List<Long> periodIds = programBatchPeriodConfigurationDAO.findPeriodIdsByBatchId(batchIds, academyLocationId);
        List<NameValueModel> entityList = programBatchStudentDAO.findPaymentTermIdByPeriodIdAndStudentId(periodIds, studentId);
        Boolean flag = false;
        List<Long> periodIdList = new ArrayList<>();
        for (NameValueModel nameValueModel : entityList) {
            // Once the flag is true it stays true, so later rows cannot reset it.
            if (!flag && nameValueModel != null && nameValueModel.getSecondId() != null) {
                flag = true;
            }
            periodIdList.add(nameValueModel.getId());
        }
        List<NameValueModel> list = studentPeriodEnrollmentDAO.findPaymentTermIdByPeriodIdAndStudentId(periodIds, studentId);
        for (NameValueModel nameValueModel : list) {
            if (!flag && nameValueModel != null && nameValueModel.getSecondId() != null) {
                flag = true;
            }
            periodIdList.add(nameValueModel.getId());
        }
        return flag;
    }

    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    @Override
    public List<StudentDashletModel> findStudentDetailsForDashlet(Long studentId) {
        return programBatchStudentDAO.findStudentDetailsForDashlet(studentId);
    }

    /**
     * Rejects each given program batch student and stores the given status, comment, rejecting
     * user and date. Always returns "SUCCESS" once the batch update completes.
     */
    @Transactional(readOnly = false, propagation = Propagation.REQUIRED)
    @Override
    public String rejectProgramBatchStudents(String programBatchStudentIds, String status, String comment) {
        List<Long> pBSIds = Arrays.asList(DAOUtil.toLongArray(programBatchStudentIds));
        List<ProgramBatchStudent> programBatchStudents = programBatchStudentDAO.findAll(pBSIds);
        // If the security context has no user id, the rejection is recorded against user id 1.
        Long userId = academiaHelper.getUserIdFromTheSecurityContext();
        User user = new User();
        // One timestamp is shared by every record rejected in this call.
        Date today = new Date();
        if (userId != null) {
            user.setId(userId);
        } else {
            user.setId(1L);
        }

        programBatchStudents.forEach(programBatchStudent -> {
            // Both lists are read before either delete runs, so the course detail lookup is not
            // affected by the de-enrollment.
            List<WSStudentCourseEnrollments> studentCourseEnrollmentList = studentCourseEnrollmentDAO.getStudentEnrollmentByPeriodAndAdmission(programBatchStudent.getProgramBatchPeriodConfiguration().getId(), programBatchStudent.getAdmission().getId());
            List<WSStudentCourseEnrollments> programBatchCourseDetailList = programBatchCourseDetailsDAO.getProgramBatchCourseByPeriodAndAdmission(programBatchStudent.getProgramBatchPeriodConfiguration().getId(), programBatchStudent.getAdmission().getId());
            if (studentCourseEnrollmentList != null && !studentCourseEnrollmentList.isEmpty()) {
                // Course enrollments are removed with the reason "REJECT_MANAGE_PERIOD_ENROLLMENT"
                // before the course details for the same period and admission are deleted.
                studentCourseEnrollmentService.deEnrollCourseRegistration(studentCourseEnrollmentList, true, false, "REJECT_MANAGE_PERIOD_ENROLLMENT");
            }
            if (programBatchCourseDetailList != null && !programBatchCourseDetailList.isEmpty()) {
                programBatchCourseDetailsService.deleteAllByPeriodAdmissionVariant(programBatchCourseDetailList);
            }
            // The registration detail is looked up only when the period configuration has a
            // registration term with an id.
            if (programBatchStudent.getProgramBatchPeriodConfiguration().getRegistrationTermSetupDetail() != null && programBatchStudent.getProgramBatchPeriodConfiguration().getRegistrationTermSetupDetail().getId() != null) {
                List<RegistrationDetailInfo> registrationDetailInfoList = registrationDetailInfoDAO.getFiledDetailByAcademicTermAndStudentId(programBatchStudent.getAdmission().getStudent().getId(), null, null, programBatchStudent.getAdmission().getId(), programBatchStudent.getProgramBatchPeriodConfiguration().getRegistrationTermSetupDetail().getId());
                if (registrationDetailInfoList != null && !registrationDetailInfoList.isEmpty()) {
                    // Only the first matching registration detail has its period-enrollment flag
                    // cleared.
                    RegistrationDetailInfo registrationDetailInfo = registrationDetailInfoList.get(0);
                    registrationDetailInfo.setPeriodEnrollment(false);
                    registrationDetailInfoDAO.update(registrationDetailInfo);
                }
            }
            // The status code is passed in by the caller and converted with
            // PromotionEnrollmentStatus.fromCodeName. The payment term is cleared in the same
            // step.
            programBatchStudent.setPromotionEnrollmentStatus(PromotionEnrollmentStatus.fromCodeName(status));
            programBatchStudent.setPaymentTerm(null);
            programBatchStudent.setRemark(comment);
            programBatchStudent.setRejectedBy(user);
            programBatchStudent.setRejectedDate(today);
        });

        // The changed entities are saved together after the loop, within the same transaction as
        // the de-enrollments and deletes.
        programBatchStudentDAO.updateAll(programBatchStudents);
        return "SUCCESS";
    }

    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    @Override
    public List<ProgramBatchStudentPromotionModel> getEligibleStudentPromotionModel(Set<Long> admissionIds) {
        return programBatchStudentDAO.getEligibleStudentPromotionModel(admissionIds);
    }

    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    @Override
    public ProgramBatchStudent findByStudentProgramBatch(Long studentId, Long oldProgramId, Long fromBatchId, Long admissionId) {
        return programBatchStudentDAO.findByStudentProgramBatch(studentId, oldProgramId, fromBatchId, admissionId);
    }

    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    @Override
    public NameValueModel findCurrentPeriodByAdmissionId(Long admissionId) {
        return programBatchStudentDAO.findCurrentPeriodByAdmissionId(admissionId);
    }
}
