package in.oblaro.academia.server.service.impl;
import in.oblaro.academia.common.enumeration.PeriodEnrollmentStatus;
import in.oblaro.academia.common.wsentity.StudentCourseEnrollmentReportModel;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.dao.DroolRulesDAO;
import in.oblaro.academia.server.dao.ProgramBatchCourseDetailsDAO;
import in.oblaro.academia.server.dao.StudentCourseEnrollmentDAO;
import in.oblaro.academia.server.entity.Admission;
import in.oblaro.academia.server.entity.CourseVariant;
import in.oblaro.academia.server.entity.DroolRules;
import in.oblaro.academia.server.entity.ProgramBatchCourseDetail;
import in.oblaro.academia.server.entity.ProgramBatchPeriodConfiguration;
import in.oblaro.academia.server.entity.Section;
import in.oblaro.academia.server.entity.StudentCourseEnrollment;
import in.oblaro.academia.server.exception.AcademiaApplicationException;
import in.oblaro.academia.server.model.CourseGroupEnrollmentModel;
import in.oblaro.academia.server.rules.CourseGroupValidationRule;
import in.oblaro.academia.server.service.StudentCourseEnrollmentService;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.stream.Collectors;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("studentCourseEnrollmentService")
public class StudentCourseEnrollmentServiceImpl extends GenericServiceImpl<StudentCourseEnrollment>
        implements StudentCourseEnrollmentService {

    private static final Logger LOGGER = LogManager.getLogger(StudentCourseEnrollmentServiceImpl.class);

    @Autowired
    @Qualifier("studentCourseEnrollmentDAO")
    private StudentCourseEnrollmentDAO studentCourseEnrollmentDAO;

    @Autowired
    private ProgramBatchCourseDetailsDAO programBatchCourseDetailsDAO;

    @Autowired
    private DroolRulesDAO droolRulesDAO;

    @Autowired
    private CourseGroupValidationRule courseGroupValidationRule;

    private void processEnrollmentModelList(List<StudentCourseEnrollmentReportModel> modelList, List<Map> studentPeriodEnrollmentStatusPBSUnique, String status) {
        //Student period enrollment status
        if (!studentPeriodEnrollmentStatusPBSUnique.isEmpty()) {
            // Collectors.toMap throws IllegalStateException on a repeated period/admission key, so
            // the list must hold at most one row per pair. Rows missing any of the three values
            // are dropped, and periodId and admissionId must be Long values or the casts fail.
            Map<String, String> periodAdmissionStatusMap = studentPeriodEnrollmentStatusPBSUnique.stream()
                    .filter(mapModel -> mapModel != null && mapModel.get("periodId") != null && mapModel.get("admissionId") != null && mapModel.get("promotionEnrollmentStatus") != null)
                    .collect(Collectors.toMap(mapModel -> periodAdmissionKey((Long) mapModel.get("periodId"), (Long) mapModel.get("admissionId")), mapModel -> mapModel.get("promotionEnrollmentStatus").toString()));
            modelList.forEach(model -> {
                String key = periodAdmissionKey(model.getPeriodId(), model.getAdmissionId());
                // Models with no matching row keep the status they already had.
                if (periodAdmissionStatusMap.containsKey(key)) {
                    model.setStudentPeriodEnrollmentStatus(PeriodEnrollmentStatus.fromCodeValue(periodAdmissionStatusMap.get(key)));
                }
            });
        }
        // A null or empty status leaves the list unfiltered.
        if (status != null && !status.isEmpty()) {
            // Any status other than "Enrolled" (case-insensitive) keeps only models whose status
            // is "Request Received".
            String statusCheck = status.equalsIgnoreCase("Enrolled") ? "Enrolled" : "Request Received";
            modelList.removeIf(list -> !list.getStudentPeriodEnrollmentStatus().equalsIgnoreCase(statusCheck));
        }
    }

    public String periodAdmissionKey(Long periodId, Long admissionId) {
        // For example, period 12 and admission 345 give "12_345".
        return periodId + "_" + admissionId;
    }

    @Override
    @Transactional(readOnly = false, propagation = Propagation.REQUIRED)
    public Set<Long> addEnrollmentRecords(List<WSNameValue> courseVariantParam, Admission admission, Section section, ProgramBatchPeriodConfiguration period) {
        List<Long> admissionIds = new ArrayList<>();
        Set<Long> sceIds = new HashSet<>();
        admissionIds.add(admission.getId());
        // Both lists are loaded once, before the loop, and are not refreshed inside it. Only
        // variants already stored before this call are skipped, not ones created earlier in the
        // same loop.
        List<StudentCourseEnrollment> currentEnrollments = studentCourseEnrollmentDAO.getCurrentStudentEnrollments(admissionIds, section.getId(), false);
        List<ProgramBatchCourseDetail> pbcdRecords = programBatchCourseDetailsDAO.getCurrentSectionVariantDetails(admissionIds, section.getId(), false);
        for (WSNameValue parameter : courseVariantParam) {
            // Only the id is set, so the variant is referenced by id rather than loaded.
            CourseVariant cv = new CourseVariant();
            cv.setId(parameter.getId());
            //StudentCourseEnrollment - Enrollment Record
            StudentCourseEnrollment studentCourseEnrollment = new StudentCourseEnrollment();
            studentCourseEnrollment.setAdmission(admission);
            studentCourseEnrollment.setCourseVariant(cv);
            studentCourseEnrollment.setSection(section);
            studentCourseEnrollment.setProgramBatchPeriodConfiguration(period);
            studentCourseEnrollment.setSectionType("ProgramBatchSection");
            studentCourseEnrollment.setWhetherOptional(parameter.getActiveStatus());
            studentCourseEnrollment.setEnrollmentDate(new Date());
            studentCourseEnrollment.setWhetherAudit(false);
            studentCourseEnrollment.setWhetherSpecialized(false);
            studentCourseEnrollment.setWhetherCourseExempted(false);
            studentCourseEnrollment.setIsCurrentSection(true);
            studentCourseEnrollment.setNoOfExamAttempt((byte) 0);

            //ProgramBatchCourseDetail - Course Enrollment Request Record
            ProgramBatchCourseDetail programBatchCourseDetail = new ProgramBatchCourseDetail();
            programBatchCourseDetail.setProgramBatchPeriodConfiguration(period);
            programBatchCourseDetail.setAdmission(admission);
            programBatchCourseDetail.setSection(section);
            programBatchCourseDetail.setCourseVariant(cv);
            programBatchCourseDetail.setWhetherRequirementReceived(true);
            programBatchCourseDetail.setWhetherEnrolled(true);
            programBatchCourseDetail.setWhetherRejected(false);
            programBatchCourseDetail.setWhetherDeEnrolled(false);
            programBatchCourseDetail.setWhetherOptional(parameter.getActiveStatus());
            programBatchCourseDetail.setIsCurrentSection(true);
            // The request date is stored without a time part, unlike the enrollment date, which
            // keeps the full timestamp.
            programBatchCourseDetail.setRequestDate(getDateOnly(new Date()));
            boolean match = false;
            try {
                for (StudentCourseEnrollment sce : currentEnrollments) {
                    if (Objects.equals(sce.getCourseVariant().getId(), parameter.getId())) {
                        match = true;
                    }
                }
                if (match == false) {
                    Long enrollmentId = studentCourseEnrollmentDAO.create(studentCourseEnrollment);
                    sceIds.add(enrollmentId);
                }
                // Reset before the second check, otherwise an existing enrollment would also
                // suppress creation of the request record.
                match = false;
                for (ProgramBatchCourseDetail pbcd : pbcdRecords) {
                    if (Objects.equals(pbcd.getCourseVariant().getId(), parameter.getId())) {
                        match = true;
                    }
                }
                if (match == false) {
                    programBatchCourseDetailsDAO.create(programBatchCourseDetail);
                }
            } catch (AcademiaApplicationException e) {
                LOGGER.error(e);
            }
        }
        // Only the records loaded before the loop are passed here; the ones created above are not
        // in these lists.
        updateEnrollRecords(currentEnrollments, pbcdRecords, false, true);
        // Holds ids of newly created enrollments only. It is empty when every variant was already
        // enrolled.
        return sceIds;
    }

    @Override
    @Transactional(readOnly = false, propagation = Propagation.REQUIRED)
    public void updateEnrolledCourseResult() {
        // This list is shared by every course group and never cleared, so each group's pass
        // re-reads and re-marks the ids gathered by earlier groups as well.
        List<Long> sceIds = new ArrayList<>();
        Map<String, List<CourseGroupEnrollmentModel>> enrollMap = new HashMap<>();
        List<CourseGroupEnrollmentModel> enrollRecords = studentCourseEnrollmentDAO.getCourseGroupCourseEnrollments();
        for (CourseGroupEnrollmentModel sce : enrollRecords) {
            String key = "";
            // Enrollments are grouped per admission and course group, falling back to the parent
            // group. For example, admission 101 in group 7 gives the key "101-7".
            if (sce.getCourseGroupId() != null) {
                key = sce.getAdmissionId() + "-" + sce.getCourseGroupId();
            } else {
                key = sce.getAdmissionId() + "-" + sce.getParentCourseGroupId();
            }
            if (enrollMap.get(key) == null) {
                List<CourseGroupEnrollmentModel> modelList = new ArrayList<>();
                modelList.add(sce);
                enrollMap.put(key, modelList);
            } else {
                List<CourseGroupEnrollmentModel> modelList = enrollMap.get(key);
                modelList.add(sce);
            }
        }
        for (Map.Entry<String, List<CourseGroupEnrollmentModel>> entry : enrollMap.entrySet()) {
            List<CourseGroupEnrollmentModel> enrollModels = entry.getValue();
            Long droolId = 0L;
            // The rule is taken from the first model only, so all models grouped under one key are
            // treated as sharing that rule.
            if (enrollModels.get(0).getDroolId() != null) {
                //rule of the course group itself
                droolId = enrollModels.get(0).getDroolId();
            } else {
                //otherwise the rule of the parent course group
                droolId = enrollModels.get(0).getParentDroolId();
            }
            DroolRules droolRule = droolRulesDAO.findById(droolId);
            //execute drool code
            for (CourseGroupEnrollmentModel enrollModel : enrollModels) {
                courseGroupValidationRule.executeRule(droolRule.getDroolCode(), enrollModel, sceIds);
            }
            // Every id collected so far is marked passed and not failed.
            if (sceIds != null && !sceIds.isEmpty()) {
                List<StudentCourseEnrollment> studentCourseEnrollments = studentCourseEnrollmentDAO.findAll(sceIds);
                for (StudentCourseEnrollment studentCourseEnrollment : studentCourseEnrollments) {
                    studentCourseEnrollment.setWhetherPassed(true);
                    studentCourseEnrollment.setWhetherFailed(false);
                }
                studentCourseEnrollmentDAO.updateAll(studentCourseEnrollments);
            }
        }
    }

}
