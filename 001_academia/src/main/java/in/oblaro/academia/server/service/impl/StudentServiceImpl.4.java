package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.enumeration.AdmissionInactiveReason;
import in.oblaro.academia.common.wsentity.ExportDocumentData;
import in.oblaro.academia.server.dao.AdmissionDAO;
import in.oblaro.academia.server.dao.ExaminationResultDAO;
import in.oblaro.academia.server.dao.ExaminationResultHistoryDAO;
import in.oblaro.academia.server.dao.ParentPaymentTermsDAO;
import in.oblaro.academia.server.dao.PersonDAO;
import in.oblaro.academia.server.dao.ProgramBatchStudentDAO;
import in.oblaro.academia.server.dao.ReportTemplateConfigurationDAO;
import in.oblaro.academia.server.dao.StudentDAO;
import in.oblaro.academia.server.document.service.impl.ReportTemplateServiceImpl;
import in.oblaro.academia.server.entity.Admission;
import in.oblaro.academia.server.entity.Person;
import in.oblaro.academia.server.entity.ProgramBatchStudent;
import in.oblaro.academia.server.entity.ReportTemplateConfiguration;
import in.oblaro.academia.server.entity.Student;
import in.oblaro.academia.server.file.handler.FileHandler;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.model.ApplicantDataModel;
import in.oblaro.academia.server.reportmodel.SubReport;
import in.oblaro.academia.server.security.ContextListener;
import in.oblaro.academia.server.service.FeePlanPersonsCoveredService;
import in.oblaro.academia.server.service.ParentService;
import in.oblaro.academia.server.service.StudentCourseEnrollmentService;
import in.oblaro.academia.server.service.StudentDiscountMasterService;
import in.oblaro.academia.server.service.StudentService;
import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import org.apache.commons.collections.CollectionUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("studentService")
@Component
public class StudentServiceImpl extends GenericIDGenServiceImpl<Student> implements StudentService {

    @Autowired
    @Qualifier("studentDAO")
    private StudentDAO studentDAO;

    @Value("${document.constant.image.dir}")
    private String imageDir;

    @Autowired
    private PersonDAO personDAO;

    @Autowired
    private ReportTemplateServiceImpl reportTemplateService;

    @Autowired
    private AcademiaHelper academiaHelper;

    @Autowired
    private ProgramBatchStudentDAO programBatchStudentDAO;

    @Autowired
    private AdmissionDAO admissionDAO;

    @Autowired
    private StudentCourseEnrollmentService studentCourseEnrollmentService;

    @Autowired
    private FeePlanPersonsCoveredService feePlanPersonsCoveredService;

    @Autowired
    private StudentDiscountMasterService studentDiscountMasterService;

    @Autowired
    private ParentService parentService;

    @Autowired
    private ExaminationResultDAO examinationResultDAO;

    @Autowired
    private ExaminationResultHistoryDAO examinationResultHistoryDAO;

    @Autowired
    private FileHandler fileHandler;

    @Autowired
    private ParentPaymentTermsDAO parentPaymentTermsDAO;

    @Autowired
    private ReportTemplateConfigurationDAO reportTemplateConfigurationDAO;

    private static final Logger UPDATE_STATUS_JOB_LOGGER = LogManager.getLogger("UpdateStatusOfExpireStudents");

    @Override
    @Transactional
    public List<Student> findExpiresStudentsAndUpdateTheirStatus(List<Student> activeStudentBulkList) {
        List<Long> admIds = new ArrayList<>();
        UPDATE_STATUS_JOB_LOGGER.info("StudentEnrollExpiredJob : Batch started : size {}", activeStudentBulkList.size());
        // Flattens every admission of every student in the batch, active or not, so the
        // unenrollment below gets all of their ids, not only the active ones.
        List<Admission> admList = activeStudentBulkList.stream().flatMap(data -> data.getAdmissions().stream()).collect(Collectors.toList());
        // Built once, before the loop, from the same admission list: each student id maps to the
        // program batch rows of all of that student's admissions.
        Map<Long, List<ProgramBatchStudent>> pbsMap = getPBSMap(admList);
        if (CollectionUtils.isNotEmpty(admList)) {
            for (Admission admission : admList) {
                admIds.add(admission.getId());
                UPDATE_STATUS_JOB_LOGGER.debug("unEnrollOfStudents admissionID {}", admission.getId());
            }
        }
        if (admIds != null && !admIds.isEmpty()) {
            // Unenrollment runs once for the whole batch, before any admission is marked inactive
            // in the loop below.
            this.studentCourseEnrollmentService.unEnrollOfStudents(admIds);
        }
        Date dt = new Date();
        List<Student> selectedExpireStudents = new ArrayList<>();
        Map<Long, Student> expireStudentMap = new HashMap<>();
        List<Admission> listOfAdmissionForUpdate = new ArrayList<>();
        List<ProgramBatchStudent> programBatchStudentFinal = new ArrayList<>();
        for (Student student : activeStudentBulkList) {
            UPDATE_STATUS_JOB_LOGGER.debug("processing expire student activity in loop for studentID {}", student.getId());
            // Students still active are locked and deactivated, all with the same timestamp.
            // Students already inactive only have their remaining active admissions closed.
            if (student.getStatus()) {
                student.setLockedStatus(true);
                student.setLockedOn(dt);
                student.setStatus(false);
                Date date = null;
                Map<Long, Date> validTillDateAdm = new HashMap<Long, Date>();
                //Generate Admission id list active status is true, for student
                List<Long> admissionIdsFromStudent = new ArrayList<>();
                Set<Long> admissionIds = new HashSet<>();
                for (Admission adm : student.getAdmissions()) {
                    if (adm.getActiveStatus()) {
                        admissionIdsFromStudent.add(adm.getId());
                        admissionIds.add(adm.getId());
                        validTillDateAdm.put(adm.getId(), date);
                        adm.setInactiveReasonCode(AdmissionInactiveReason.EXPIRE_BY_VALID_TILL);
                        adm.setActiveStatus(false);
                        listOfAdmissionForUpdate.add(adm);
                    }
                }
                student.setInactiveAdmissionIds(admissionIds);
                List<Long> sectionIds = new ArrayList<>();
                List<Long> periodIds = new ArrayList<>();
                if (CollectionUtils.isNotEmpty(pbsMap.get(student.getId()))) {
                    pbsMap.get(student.getId()).forEach(programBatchStudent -> {
                        Date validTillDate = null;
                        // Needs the person's valid-till date to be set. The exit date is the next
                        // day with the time of day kept, e.g. valid till 31 March gives exit on 1
                        // April, and Calendar rolls over the month and year.
                        validTillDate = programBatchStudent.getAdmission().getStudent().getPerson().getValidTill();
                        Calendar calender = Calendar.getInstance();
                        calender.setTime(validTillDate);
                        calender.add(Calendar.DATE, 1);
                        validTillDate = calender.getTime();
                        Long sectionId = null;
                        programBatchStudent.setExitDate(validTillDate);
                        // The row stays the current period and section but is also flagged as
                        // completed.
                        programBatchStudent.setIsCurrentPeriod(true);
                        programBatchStudent.setIsCurrentSection(true);
                        programBatchStudent.setIsPeriodCompleted(true);
                        programBatchStudentFinal.add(programBatchStudent);
                        // A row without a section adds null here, and that null goes into the exam
                        // result lookup.
                        sectionId = programBatchStudent.getSection() != null ? programBatchStudent.getSection().getId() : null;
                        sectionIds.add(sectionId);
                        programBatchStudent.getAdmission().setActiveStatus(false);
                        periodIds.add(programBatchStudent.getProgramBatchPeriodConfiguration().getId());
                    });
                    // Exam results are removed per student. The lookup uses only the admissions
                    // that were active before this run, together with the sections and periods of
                    // all of the student's program batch rows.
                    removeDataFromExamSide(admissionIdsFromStudent, sectionIds, periodIds);
                }
                // Keyed by student id so each student is saved once. The returned list follows
                // HashMap order, not the input order.
                expireStudentMap.put(student.getId(), student);
                this.feePlanPersonsCoveredService.deleteByStudentId(student.getId());
                this.studentDiscountMasterService.deactivateByStudentId(student.getId());
                Long studentId = student.getId();
                if (studentId != null) {
                    // Every parent row with a non-null "id" is inactivated. Rows without an id are
                    // skipped.
                    List<Map> parents = this.parentService.findParentDetailsByPersonId(studentId);
                    if (CollectionUtils.isNotEmpty(parents)) {
                        for (Map parent : parents) {
                            Long parentPersonId = (Long) parent.get("id");
                            if (parentPersonId != null) {
                                this.parentService.inactivateParent(parentPersonId);
                            }
                        }
                    }
                }
            } else {
                Set<Long> admissionIds = new HashSet<>();
                for (Admission adm : student.getAdmissions()) {
                    if (adm.getActiveStatus()) {
                        adm.setActiveStatus(false);
                        adm.setInactiveReasonCode(AdmissionInactiveReason.EXPIRE_BY_VALID_TILL);
                        // An already inactive student is saved only when at least one of its
                        // admissions was still active.
                        expireStudentMap.put(student.getId(), student);
                        listOfAdmissionForUpdate.add(adm);
                    }
                }
                student.setInactiveAdmissionIds(admissionIds);
                this.feePlanPersonsCoveredService.deleteByStudentId(student.getId());
                this.studentDiscountMasterService.deactivateByStudentId(student.getId());
            }
        }
        UPDATE_STATUS_JOB_LOGGER.info("processing expire student programBatchStudnetUpdate");
        // Writes go in this order: program batch rows, then admissions, then students. All of them
        // run in this method's transaction, so a runtime exception escaping here rolls the batch
        // back under Spring's default rule.
        if (CollectionUtils.isNotEmpty(programBatchStudentFinal)) {
            programBatchStudentDAO.updateAll(programBatchStudentFinal);
        }
        UPDATE_STATUS_JOB_LOGGER.info("processing expire student AdmissionUpdate");
        if (CollectionUtils.isNotEmpty(listOfAdmissionForUpdate)) {
            admissionDAO.updateAll(listOfAdmissionForUpdate);
        }
        if (!expireStudentMap.isEmpty()) {
            UPDATE_STATUS_JOB_LOGGER.info("processing expire student update all");
            for (Map.Entry<Long, Student> studentEntrySet : expireStudentMap.entrySet()) {
                selectedExpireStudents.add(studentEntrySet.getValue());
            }
            studentDAO.updateAll(selectedExpireStudents);
        }
        UPDATE_STATUS_JOB_LOGGER.info("StudentEnrollExpiredJob batch End :");
        return selectedExpireStudents;
    }

    private void removeDataFromExamSide(List<Long> admissionIdsFromStudent, List<Long> sectionIds, List<Long> periodIds) {
        List<Long> pbsResultIds = this.examinationResultDAO.getResultIdsByCriteria(admissionIdsFromStudent, null, true, sectionIds, periodIds, true);
        // The lookup may return null ids, and these are stripped before deleting. This needs the
        // returned list to be mutable.
        pbsResultIds.removeAll(Collections.singleton(null));
        // A failure while deleting exam data is logged and swallowed, so the student loop goes on.
        try {
            // History rows for the results are deleted first, then the results themselves.
            this.examinationResultHistoryDAO.deleteHistoryByResultIds(pbsResultIds);
            this.examinationResultDAO.deleteAll(pbsResultIds);
        } catch (Exception e) {
            UPDATE_STATUS_JOB_LOGGER.debug("UpdateStatusOfExpireStudents occurs an exception  AdmissionId:" + admissionIdsFromStudent + "PBS ExamResultIds:" + pbsResultIds);
            UPDATE_STATUS_JOB_LOGGER.error("Exception :: ", e);
        }
    }

    /**
     * Groups program batch rows by student id, merging the rows from all admissions of the same
     * student. An empty or null list gives an empty map.
     */
    private Map<Long, List<ProgramBatchStudent>> getPBSMap(List<Admission> admList) {
        Map<Long, List<ProgramBatchStudent>> pbsMap = new HashMap<>();
        if (CollectionUtils.isNotEmpty(admList)) {
            for (Admission data : admList) {
                if (pbsMap.containsKey(data.getStudent().getId())) {
                    List<ProgramBatchStudent> list = pbsMap.get(data.getStudent().getId());
                    list.addAll(data.getProgramBatchStudents());
                    pbsMap.put(data.getStudent().getId(), list);
                } else {
                    List<ProgramBatchStudent> list = new ArrayList<>();
                    list.addAll(data.getProgramBatchStudents());
                    pbsMap.put(data.getStudent().getId(), list);
                }
            }
        }
        return pbsMap;
    }

    @Override
    @Transactional(readOnly = false, propagation = Propagation.REQUIRED)
    public byte[] generateApplicationForm(ExportDocumentData exportDocumentData) {
        Long studentId = null, studentPersonId = null;
        Boolean isInctiveCheck = Boolean.FALSE;
        Boolean isVelocityTemplate = Boolean.FALSE;
        // Uses the logged-in user's academy location and falls back to the one on the export data
        // when that is null.
        Long academyLocationId = academiaHelper.getLoggedInAcademyLocationId() != null ? academiaHelper.getLoggedInAcademyLocationId().longValue() : exportDocumentData.getAcademyLocationId().longValue();
        ReportTemplateConfiguration reportTemplateConfiguration = null;
        // Only the StudentSummaryReport code looks up its template configuration. Velocity mode is
        // on only when the configured template name matches, ignoring case.
        if (exportDocumentData.getReportParams().get("code").equals("StudentSummaryReport")) {
            reportTemplateConfiguration = reportTemplateConfigurationDAO.findByTemplateCodeAndAcademyLocation(exportDocumentData.getReportParams().get("code").toString(), academyLocationId);
            if (reportTemplateConfiguration != null && reportTemplateConfiguration.getReportTemplate() != null && reportTemplateConfiguration.getReportTemplate().getTemplateName().equalsIgnoreCase("Student Profile Print Velocity")) {
                isVelocityTemplate = Boolean.TRUE;
            }
        }
        if (exportDocumentData.getReportParams() != null && !exportDocumentData.getReportParams().isEmpty()) {
            // The flag is read and then removed, so it is not passed on as a report parameter.
            if (exportDocumentData.getReportParams().get("isInctiveCheck") != null && !exportDocumentData.getReportParams().get("isInctiveCheck").equals("")) {
                isInctiveCheck = Boolean.valueOf(exportDocumentData.getReportParams().get("isInctiveCheck").toString());
                exportDocumentData.getReportParams().remove("isInctiveCheck");
            }
            if (exportDocumentData.getReportParams().get("studentId") != null && !exportDocumentData.getReportParams().get("studentId").equals("")) {
                // The value may be a Long or a String because it is concatenated to text first.
                // Non-numeric text throws NumberFormatException.
                studentId = Long.parseLong("" + exportDocumentData.getReportParams().get("studentId"));
            }
            if (exportDocumentData.getReportParams().get("studentPersonId") != null && !exportDocumentData.getReportParams().get("studentPersonId").equals("")) {
                studentPersonId = Long.parseLong("" + exportDocumentData.getReportParams().get("studentPersonId"));
            }
        }
        // This is the same map as on the export data, so every put below changes the export data's
        // parameters in place.
        Map<String, Object> reportParams = exportDocumentData.getReportParams();
        String photoUrl = null;
        if (studentPersonId != null) {
            Person person = this.personDAO.findById(studentPersonId);
            if (person != null && person.getPhotoUrl() != null) {
                photoUrl = person.getPhotoUrl();
            }
        }
        // Stored photo when the file exists and is not a directory; blank image when the person
        // has a photo path but no such file; avatar when there is no photo path.
        if (photoUrl != null) {
            File f = new File(imageDir + File.separator + photoUrl);
            if (fileHandler.isFileExists(f) && !f.isDirectory()) {
                reportParams.put("PERSON_LOGO_URL", imageDir + File.separator + photoUrl);
            } else {
                reportParams.put("PERSON_LOGO_URL", ContextListener.RESOURCE_PATH + File.separatorChar + "images" + File.separatorChar + "jasperImages" + File.separatorChar + "blank_image.jpg");
            }
        } else {
            reportParams.put("PERSON_LOGO_URL", ContextListener.RESOURCE_PATH + File.separatorChar + "images" + File.separatorChar + "avatar1.png");
        }
        ApplicantDataModel applicantDataModel = this.manageStudentData(studentId, studentPersonId, exportDocumentData, isInctiveCheck);
        // Registration details overwrite a field only when they hold a non-null value for it, and
        // only when a result is found at all.
        ApplicantDataModel applicantDataModel1 = parentPaymentTermsDAO.registrationDetailParent(studentId);
        if (applicantDataModel1 != null && applicantDataModel1.getParentName() != null) {
            applicantDataModel.setParentName(applicantDataModel1.getParentName());
        }

        if (applicantDataModel1 != null && applicantDataModel1.getRegDateTime() != null) {
            applicantDataModel.setRegDateTime(applicantDataModel1.getRegDateTime());
        }

        if (applicantDataModel1 != null && applicantDataModel1.getParentCode() != null) {
            applicantDataModel.setParentCode(applicantDataModel1.getParentCode());
        }
        if (applicantDataModel1 != null && applicantDataModel1.getReRegistrationDateAndTime() != null) {
            applicantDataModel.setReRegistrationDateAndTime(applicantDataModel1.getReRegistrationDateAndTime());
        }

        if (applicantDataModel.getAcademyLocationId() != null) {
            // The student's academy location replaces the one on the export data, which the report
            // generation then receives.
            exportDocumentData.setAcademyLocationId(applicantDataModel.getAcademyLocationId());
        }
        String academyName = applicantDataModel.getAcademyName();
        String locationName = applicantDataModel.getLocationName();
        // A Velocity template shows the academy and location names joined by a space. Other
        // templates show only the academy name.
        if (isVelocityTemplate.equals(Boolean.TRUE)) {
            reportParams.put("ACADEMY_LOCATION_NAME", academyName + " " + locationName);
        } else {
            reportParams.put("ACADEMY_LOCATION_NAME", applicantDataModel.getAcademyName());
        }
        reportParams.put("studentName", applicantDataModel.getName());
        reportParams.put("mobileNo", applicantDataModel.getMobileNumber());
        reportParams.put("emailId", applicantDataModel.getEmailId());
        reportParams.put("admissionCode", applicantDataModel.getAdmissionCode());
        reportParams.put("mobileCountryCode", applicantDataModel.getMobileCountryCode());
        reportParams.put("AL_DISPLAY_NAME", applicantDataModel.getDisplayName());
        exportDocumentData.setReportParams(reportParams);

        // The report gets a single sub-report whose list holds just the one applicant model.
        List<SubReport> listForCommonReport = new ArrayList<>();
        SubReport subReport = new SubReport();
        List<Object> temp = new ArrayList<>();
        temp.add(applicantDataModel);
        subReport.setReportList(temp);
        listForCommonReport.add(subReport);
        return this.reportTemplateService.generatePdfReport(exportDocumentData, ContextListener.RESOURCE_PATH, null, listForCommonReport);
    }
}
