package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.enumeration.PromotionEnrollmentStatus;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.ExportDocumentData;
import in.oblaro.academia.common.wsentity.StudentCourseEnrollmentReportModel;
import in.oblaro.academia.server.dao.ProgramBatchCourseDetailsDAO;
import in.oblaro.academia.server.dao.StudentCourseEnrollmentDAO;
import in.oblaro.academia.server.document.service.ReportTemplateService;
import in.oblaro.academia.server.entity.ProgramBatchCourseDetail;
import in.oblaro.academia.server.entity.StudentCourseEnrollment;
import in.oblaro.academia.server.exception.AcademiaApplicationException;
import in.oblaro.academia.server.model.StudentCourseEnrollmentExportReport;
import in.oblaro.academia.server.reportmodel.SubReport;
import in.oblaro.academia.server.service.StudentCourseEnrollmentService;
import in.oblaro.academia.server.util.DAOUtil;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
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
    private ReportTemplateService reportTemplateService;

    /**
     * Applies one of three actions to both lists. deenroll wins over update, and if neither flag
     * is set every record is deleted. Enrollments are handled before their
     * ProgramBatchCourseDetail rows.
     */
    private void updateEnrollRecords(List<StudentCourseEnrollment> currentEnrollments,
                                     List<ProgramBatchCourseDetail> pbcdRecords,
                                     boolean deenroll,
                                     boolean update) {
        // An AcademiaApplicationException is logged and not rethrown, so the caller sees no
        // failure. Records handled before the failing one keep their changes.
        try {
            // Update StudentCourseEnrollment records
            for (StudentCourseEnrollment enrollment : currentEnrollments) {
                if (deenroll) {
                    // De-enrolment stamps the exit date with the current time, while update clears
                    // it so the enrollment is current again.
                    enrollment.setExitDate(new Date());
                    studentCourseEnrollmentDAO.update(enrollment);
                } else if (update) {
                    enrollment.setExitDate(null);
                    studentCourseEnrollmentDAO.update(enrollment);
                } else {
                    studentCourseEnrollmentDAO.delete(enrollment);
                }
            }

            // Update ProgramBatchCourseDetail records
            for (ProgramBatchCourseDetail programBatchCourseDetail : pbcdRecords) {
                if (deenroll) {
                    // Both flags are always set together, so de-enrolled and enrolled never hold
                    // the same value after this method.
                    programBatchCourseDetail.setWhetherDeEnrolled(true);
                    programBatchCourseDetail.setWhetherEnrolled(false);
                    programBatchCourseDetail.setDeEnrollReason("Section Transfer"); // Set deenroll reason here
                    programBatchCourseDetailsDAO.update(programBatchCourseDetail);
                } else if (update) {
                    programBatchCourseDetail.setWhetherDeEnrolled(false);
                    programBatchCourseDetail.setWhetherEnrolled(true);
                    // Re-enrolling also marks the requirement as received. De-enrolment leaves
                    // that flag as it was.
                    programBatchCourseDetail.setWhetherRequirementReceived(true);
                    programBatchCourseDetailsDAO.update(programBatchCourseDetail);
                } else {
                    programBatchCourseDetailsDAO.delete(programBatchCourseDetail);
                }
            }
        } catch (AcademiaApplicationException e) {
            LOGGER.error(e);
        }
    }

    /**
     * Builds the spreadsheet for the enrollment export. Rows are grouped by batch and then by
     * batch-period-admission, and each group's last row carries the course count and credit total.
     */
    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public byte[] generateStudentCourseEnrollmentReports(ExportDocumentData exportDocumentData) {
        Map<String, Object> formDataParams = exportDocumentData.getReportParams();
        // Turns the title into a file-style name. For example "A/B 1.0" becomes "A-B_1.0" and then
        // "A_B_1_0", because the later regex also replaces the '-' that the first step inserted.
        exportDocumentData.setReportTitle(
                exportDocumentData.getReportTitle().replace(" ", "_").replace("/", "-").replaceAll("[-+.^:,]", "_"));
        // An empty string counts as absent. A present value must already be an Integer, or the
        // cast throws ClassCastException.
        Integer programGroupId = formDataParams.get("PROGRAM_GROUP_ID") != null
                && !formDataParams.get("PROGRAM_GROUP_ID").toString().isEmpty()
                ? (Integer) formDataParams.get("PROGRAM_GROUP_ID")
                : null;
        Integer intakeYearId = formDataParams.get("INTAKE_YEAR_ID") != null
                && !formDataParams.get("INTAKE_YEAR_ID").toString().isEmpty()
                ? (Integer) formDataParams.get("INTAKE_YEAR_ID")
                : null;
        Integer academicTermId = formDataParams.get("ACADEMIC_TERM_ID") != null
                && !formDataParams.get("ACADEMIC_TERM_ID").toString().isEmpty()
                ? (Integer) formDataParams.get("ACADEMIC_TERM_ID")
                : null;
        // Id lists arrive as one delimited String. A blank value becomes null here and stays an
        // empty list below.
        String programIds = (String) (formDataParams.get("PROGRAM_IDS") != null
                && !formDataParams.get("PROGRAM_IDS").toString().isEmpty() ? formDataParams.get("PROGRAM_IDS")
                : null);
        String batchIds = (String) (formDataParams.get("BATCH_IDS") != null
                && !formDataParams.get("BATCH_IDS").toString().isEmpty() ? formDataParams.get("BATCH_IDS")
                : null);
        String periodIds = (String) (formDataParams.get("PERIOD_IDS") != null
                && !formDataParams.get("PERIOD_IDS").toString().isEmpty() ? formDataParams.get("PERIOD_IDS")
                : null);
        Integer admissionId = formDataParams.get("ADMISSION_ID") != null
                && !formDataParams.get("ADMISSION_ID").toString().isEmpty()
                ? (Integer) formDataParams.get("ADMISSION_ID")
                : null;
        // The key spelling must match what the form sends. Unlike the keys above, an empty string
        // is not mapped to null here and is caught by the blank check further down.
        String academyLocationIds = (String) (formDataParams.get("ACADMEMY_LOCATION_IDS") != null
                ? formDataParams.get("ACADMEMY_LOCATION_IDS")
                : null);
        // May be null, and is passed to the DAO unchanged.
        Boolean activeStatus = (Boolean) (formDataParams.get("ACTIVE_STATUS"));

        // A missing filter is sent to the DAO as an empty list, never as null. The lists from
        // Arrays.asList are fixed-size.
        List<Long> academyLocationIdList = new ArrayList<Long>();
        List<Long> programIdList = new ArrayList<Long>();
        List<Long> batchIdList = new ArrayList<Long>();
        List<Long> periodIdList = new ArrayList<Long>();
        if (programIds != null && !programIds.equalsIgnoreCase("")) {
            programIdList = Arrays.asList(DAOUtil.toLongArrayWithOutSpace(programIds));
        }
        if (batchIds != null && !batchIds.equalsIgnoreCase("")) {
            batchIdList = Arrays.asList(DAOUtil.toLongArrayWithOutSpace(batchIds));
        }
        if (periodIds != null && !periodIds.equalsIgnoreCase("")) {
            periodIdList = Arrays.asList(DAOUtil.toLongArrayWithOutSpace(periodIds));
        }
        if (academyLocationIds != null && !academyLocationIds.equalsIgnoreCase("")) {
            academyLocationIdList = Arrays.asList(DAOUtil.toLongArrayWithOutSpace(academyLocationIds));
        }

        List<StudentCourseEnrollmentReportModel> studentCourseEnrollmentReportModels = studentCourseEnrollmentDAO
                .generateStudentCourseEnrollmentReportList(academyLocationIdList, programIdList, batchIdList,
                        periodIdList,
                        programGroupId != null ? programGroupId.longValue() : null,
                        intakeYearId != null ? intakeYearId.longValue() : null,
                        academicTermId != null ? academicTermId.longValue() : null,
                        admissionId != null ? admissionId.longValue() : null, activeStatus);
        // Parent-course rows are collapsed before counting, so a parent with several child rows
        // counts as one course.
        List<StudentCourseEnrollmentReportModel> courselist = getListOfCoursesOfEnrollment(
                studentCourseEnrollmentReportModels);
        Map<String, StudentCourseEnrollmentReportModel> mapOfProgram = new LinkedHashMap<>();
        Long counter = 1l;
        // Running totals per batch-period-admission key, relying on the DAO's row order. Each row
        // takes the previous row's totals plus its own, and the map keeps the newest row. For
        // example, courses worth 3, 4 and 2 credits leave the last row with 3 courses and 9.0
        // credits.
        for (StudentCourseEnrollmentReportModel SCEnrollmentModel : courselist) {
            if (!mapOfProgram
                    .containsKey(SCEnrollmentModel.getBatchId() + "-" + SCEnrollmentModel.getPeriodId() + "-"
                            + SCEnrollmentModel.getAdmissionCode())) {
                counter = 1l;
                SCEnrollmentModel.setTotalEnrollmentCourses(counter);
                // getCourseCredits() must be non-null, and its toString() must parse as a double.
                SCEnrollmentModel.setTotalEnrollmentCourseCredits(
                        Double.parseDouble(SCEnrollmentModel.getCourseCredits().toString()));
                mapOfProgram.put(
                        SCEnrollmentModel.getBatchId() + "-" + SCEnrollmentModel.getPeriodId() + "-"
                                + SCEnrollmentModel.getAdmissionCode(),
                        SCEnrollmentModel);
            } else {
                StudentCourseEnrollmentReportModel mod1 = mapOfProgram.get(SCEnrollmentModel.getBatchId() + "-"
                        + SCEnrollmentModel.getPeriodId() + "-" + SCEnrollmentModel.getAdmissionCode());
                SCEnrollmentModel.setTotalEnrollmentCourses(mod1.getTotalEnrollmentCourses() + 1L);
                SCEnrollmentModel.setTotalEnrollmentCourseCredits(mod1.getTotalEnrollmentCourseCredits()
                        + Double.parseDouble(SCEnrollmentModel.getCourseCredits().toString()));
                mapOfProgram.put(
                        SCEnrollmentModel.getBatchId() + "-" + SCEnrollmentModel.getPeriodId() + "-"
                                + SCEnrollmentModel.getAdmissionCode(),
                        SCEnrollmentModel);
            }
        }

        // Keyed by batch id in first-seen order. Each value holds one submodel per
        // batch-period-admission group.
        Map<Long, Object> m1 = new LinkedHashMap<>();
        Integer sNo = 1;
        for (Map.Entry<String, StudentCourseEnrollmentReportModel> entry : mapOfProgram.entrySet()) {

            StudentCourseEnrollmentReportModel studentCourseEnrollmentReportModel = entry.getValue();
            if (!(m1.containsKey(studentCourseEnrollmentReportModel.getBatchId()))) {
                sNo = 1;
                StudentCourseEnrollmentExportReport studentCourseEnrollmentExportReport = new StudentCourseEnrollmentExportReport();
                studentCourseEnrollmentExportReport.setProgramName(studentCourseEnrollmentReportModel.getProgramName());
                if (studentCourseEnrollmentReportModel.getBatchPrintName() != null) {
                    studentCourseEnrollmentExportReport
                            .setBatchName(studentCourseEnrollmentReportModel.getBatchPrintName());
                    studentCourseEnrollmentExportReport
                            .setBatchId(studentCourseEnrollmentReportModel.getBatchId());
                } else {
                    studentCourseEnrollmentExportReport.setBatchName(studentCourseEnrollmentReportModel.getBatchName());
                    studentCourseEnrollmentExportReport.setBatchId(studentCourseEnrollmentReportModel.getBatchId());
                }
                StudentCourseEnrollmentExportReport submodel = new StudentCourseEnrollmentExportReport();
                List<StudentCourseEnrollmentExportReport> list = new ArrayList<StudentCourseEnrollmentExportReport>();
                submodel.setPeriodName(studentCourseEnrollmentReportModel.getPeriodName());
                submodel.setAdmissionCode(studentCourseEnrollmentReportModel.getAdmissionCode());
                submodel.setStudentCode(studentCourseEnrollmentReportModel.getStudentCode());
                submodel.setStudentName(studentCourseEnrollmentReportModel.getStudentName());
                submodel.setFirstName(studentCourseEnrollmentReportModel.getFirstName());
                submodel.setLastName(studentCourseEnrollmentReportModel.getLastName());
                submodel.setMiddleName(studentCourseEnrollmentReportModel.getMiddleName());
                submodel.setGender(studentCourseEnrollmentReportModel.getGender());
                // This serial number is overwritten in the numbering pass further down.
                submodel.setSerialNo(sNo);
                submodel.setProgramName(studentCourseEnrollmentReportModel.getProgramName());
                // The print name is preferred when present. The batch id is the same in both
                // branches.
                if (studentCourseEnrollmentReportModel.getBatchPrintName() != null) {
                    submodel.setBatchName(studentCourseEnrollmentReportModel.getBatchPrintName());
                    submodel.setBatchId(studentCourseEnrollmentReportModel.getBatchId());
                } else {
                    submodel.setBatchName(studentCourseEnrollmentReportModel.getBatchName());
                    submodel.setBatchId(studentCourseEnrollmentReportModel.getBatchId());
                }
                submodel.setMinCourses(studentCourseEnrollmentReportModel.getMinCourses());
                submodel.setMaxCourses(studentCourseEnrollmentReportModel.getMaxCourses());
                submodel.setMinCredits(studentCourseEnrollmentReportModel.getMinCredits());
                submodel.setMaxCredit(studentCourseEnrollmentReportModel.getMaxCredit());
                submodel.setTotalEnrollmentCourses(studentCourseEnrollmentReportModel.getTotalEnrollmentCourses());
                submodel.setTotalEnrollmentCourseCredits(
                        studentCourseEnrollmentReportModel.getTotalEnrollmentCourseCredits());
                // Colour is driven by the program-period sequence.
                submodel.setColorCount(studentCourseEnrollmentReportModel.getProgramPeriodSeq());
                list.add(submodel);
                studentCourseEnrollmentExportReport.setSubModel(list);
                m1.put(studentCourseEnrollmentReportModel.getBatchId(), studentCourseEnrollmentExportReport);
            } else {
                StudentCourseEnrollmentExportReport studentCourseEnrollmentExportReport2 = (StudentCourseEnrollmentExportReport) m1
                        .get(studentCourseEnrollmentReportModel.getBatchId());
                StudentCourseEnrollmentExportReport submodel = new StudentCourseEnrollmentExportReport();
                submodel.setPeriodName(studentCourseEnrollmentReportModel.getPeriodName());
                submodel.setAdmissionCode(studentCourseEnrollmentReportModel.getAdmissionCode());
                submodel.setStudentCode(studentCourseEnrollmentReportModel.getStudentCode());
                submodel.setStudentName(studentCourseEnrollmentReportModel.getStudentName());
                submodel.setFirstName(studentCourseEnrollmentReportModel.getFirstName());
                submodel.setLastName(studentCourseEnrollmentReportModel.getLastName());
                submodel.setMiddleName(studentCourseEnrollmentReportModel.getMiddleName());
                submodel.setGender(studentCourseEnrollmentReportModel.getGender());
                submodel.setProgramName(studentCourseEnrollmentReportModel.getProgramName());
                if (studentCourseEnrollmentReportModel.getBatchPrintName() != null) {
                    submodel.setBatchName(studentCourseEnrollmentReportModel.getBatchPrintName());
                    submodel.setBatchId(studentCourseEnrollmentReportModel.getBatchId());
                } else {
                    submodel.setBatchName(studentCourseEnrollmentReportModel.getBatchName());
                    submodel.setBatchId(studentCourseEnrollmentReportModel.getBatchId());
                }
                submodel.setMinCourses(studentCourseEnrollmentReportModel.getMinCourses());
                submodel.setMaxCourses(studentCourseEnrollmentReportModel.getMaxCourses());
                submodel.setMinCredits(studentCourseEnrollmentReportModel.getMinCredits());
                submodel.setMaxCredit(studentCourseEnrollmentReportModel.getMaxCredit());
                submodel.setTotalEnrollmentCourses(studentCourseEnrollmentReportModel.getTotalEnrollmentCourses());
                submodel.setTotalEnrollmentCourseCredits(
                        studentCourseEnrollmentReportModel.getTotalEnrollmentCourseCredits());
                submodel.setColorCount(studentCourseEnrollmentReportModel.getProgramPeriodSeq());
                // Appends to the same list object already stored for this batch, so the put below
                // only rewrites the same entry.
                List<StudentCourseEnrollmentExportReport> list = studentCourseEnrollmentExportReport2.getSubModel();
                list.add(submodel);
                studentCourseEnrollmentExportReport2.setSubModel(list);
                m1.put(studentCourseEnrollmentReportModel.getBatchId(), studentCourseEnrollmentExportReport2);
            }

        }

        List<StudentCourseEnrollmentExportReport> temp = new ArrayList<>();
        // Numbers students within each batch. Every distinct admission code gets the next number,
        // and repeat rows for that code, such as other periods, reuse it. For example, admission
        // codes X, Y, X give 1, 2, 1.
        for (Map.Entry<Long, Object> entry : m1.entrySet()) {
            sNo = 1;
            Map<String, Integer> map = new LinkedHashMap<>();
            StudentCourseEnrollmentExportReport reportModel = (StudentCourseEnrollmentExportReport) entry.getValue();
            for (StudentCourseEnrollmentExportReport studentCourseEnrollmentExportReport : reportModel.getSubModel()) {
                if (!(map.containsKey(studentCourseEnrollmentExportReport.getAdmissionCode()))) {
                    map.put(studentCourseEnrollmentExportReport.getAdmissionCode(), sNo);
                    studentCourseEnrollmentExportReport.setSerialNo(sNo);
                    sNo++;
                } else {
                    studentCourseEnrollmentExportReport.setSerialNo(map.get(studentCourseEnrollmentExportReport.getAdmissionCode()));
                }
            }
            temp.add((StudentCourseEnrollmentExportReport) entry.getValue());
        }

        List<SubReport> listForCommonReport = new ArrayList<SubReport>();
        SubReport subReport = new SubReport();
        subReport.setReportList(temp);
        listForCommonReport.add(subReport);

        // Only the flat list temp is passed to the template service.
        return this.reportTemplateService.generateXcelReport(exportDocumentData, temp, null);
    }

    /**
     * Keeps rows without a parent course unchanged. For rows with a parent, only the first per
     * batch-admission-period-parent is kept, and its credits are replaced by the parent's credits.
     * Input order is preserved.
     */
    public List<StudentCourseEnrollmentReportModel> getListOfCoursesOfEnrollment(
            List<StudentCourseEnrollmentReportModel> studentCourseEnrollmentReportModels) {
        List<StudentCourseEnrollmentReportModel> list = new ArrayList<>();
        Map<String, StudentCourseEnrollmentReportModel> map = new LinkedHashMap<>();
        for (StudentCourseEnrollmentReportModel studentCourseEnrollmentReportModel : studentCourseEnrollmentReportModels) {
            if (studentCourseEnrollmentReportModel.getParentCourseId() != null) {
                // Later rows with the same key are dropped, so their own credits never reach the
                // totals.
                if (!map.containsKey(studentCourseEnrollmentReportModel.getBatchId() + "-" + studentCourseEnrollmentReportModel.getAdmissionCode() + "-" + studentCourseEnrollmentReportModel.getPeriodId() + "-" + studentCourseEnrollmentReportModel.getParentCourseId())) {
                    studentCourseEnrollmentReportModel.setCourseCredits(studentCourseEnrollmentReportModel.getParentcourseCredits());
                    list.add(studentCourseEnrollmentReportModel);
                    map.put(studentCourseEnrollmentReportModel.getBatchId() + "-" + studentCourseEnrollmentReportModel.getAdmissionCode() + "-" + studentCourseEnrollmentReportModel.getPeriodId() + "-" + studentCourseEnrollmentReportModel.getParentCourseId(), studentCourseEnrollmentReportModel);
                }
            } else {
                list.add(studentCourseEnrollmentReportModel);
            }

        }

        return list;
    }

    /**
     * Read-only lookup that also attaches period enrollment statuses to the returned rows.
     */
    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public List<StudentCourseEnrollmentReportModel> getStudentCourseEnrollmentReportList(
            List<Long> academyLocationIdList,
            List<Long> programIdList,
            List<Long> batchIdList,
            List<Long> periodIdList,
            Long programGroupId,
            Long intakeYearid,
            Long academicTermId,
            DataListCriteria dataListCriteria,
            Long admissionId,
            Boolean activeStatus,
            String status) {

        // A null or empty status reaches the DAO as a null enumeration value. Any other text goes
        // through fromCodeName.
        PromotionEnrollmentStatus enrollmentStatus = null;
        if (status != null && !status.isEmpty()) {
            enrollmentStatus = PromotionEnrollmentStatus.fromCodeName(status);
        }
        List<StudentCourseEnrollmentReportModel> enrollmentModelList = studentCourseEnrollmentDAO
                .getStudentCourseEnrollmentReportList(academyLocationIdList, programIdList, batchIdList,
                        periodIdList, programGroupId, intakeYearid, academicTermId, dataListCriteria, admissionId,
                        activeStatus, enrollmentStatus);

        // The empty result is immutable, so callers must not add to it.
        if (enrollmentModelList == null || enrollmentModelList.isEmpty()) {
            return Collections.emptyList();
        }

        // The set removes duplicate student ids before the two status queries.
        Set<Long> lstOfStudentId = enrollmentModelList.parallelStream().map(StudentCourseEnrollmentReportModel::getStudentId).collect(Collectors.toSet());

        List<Map> studentPeriodEnrollmentStatus = studentCourseEnrollmentDAO.findStudentPeriodEnrollmentStatus(lstOfStudentId);
        List<Map> studentPeriodEnrollmentStatusPBS = studentCourseEnrollmentDAO.findStudentPeriodEnrollmentStatusPBS(lstOfStudentId);

        // With no PBS statuses the rows are returned without processing, and the general statuses
        // are not applied at all.
        if (studentPeriodEnrollmentStatusPBS == null || studentPeriodEnrollmentStatusPBS.isEmpty()) {
            return enrollmentModelList;
        }

        // periodId and admissionId must be Long in these maps, or the casts throw.
        Set<String> pbsPeriodAdmissionIds = studentPeriodEnrollmentStatusPBS.stream()
                .map(mapmodel -> periodAdmissionKey((Long) mapmodel.get("periodId"), (Long) mapmodel.get("admissionId")))
                .collect(Collectors.toSet());

        // Add the general period statuses whose period/admission pair has no PBS entry
        if (studentPeriodEnrollmentStatus != null && !studentPeriodEnrollmentStatus.isEmpty()) {
            // The general statuses are appended to the PBS list itself, so that list must be
            // modifiable. A PBS entry always takes priority for the same period and admission.
            studentPeriodEnrollmentStatus.stream()
                    .filter(a -> !pbsPeriodAdmissionIds.contains(periodAdmissionKey((Long) a.get("periodId"), (Long) a.get("admissionId"))))
                    .forEach(studentPeriodEnrollmentStatusPBS::add);
        }

        Map<String, Map<String, String>> uniqueEntries = new LinkedHashMap<>();
        for (Map<String, String> map : studentPeriodEnrollmentStatusPBS) {
            // The key is built with String.valueOf, so a null id becomes "null" instead of
            // throwing.
            String key = String.valueOf(map.get("periodId")) + "_" + String.valueOf(map.get("admissionId"));

            // The first entry per period and admission wins. Because PBS entries come before the
            // appended general ones, PBS stays in front here as well.
            if (!uniqueEntries.containsKey(key)) {
                uniqueEntries.put(key, map);
            }
        }

        List<Map> studentPeriodEnrollmentStatusPBSUnique = new ArrayList<>(uniqueEntries.values());

        // The list handed to processEnrollmentModelList is the same list object returned below.
        processEnrollmentModelList(enrollmentModelList, studentPeriodEnrollmentStatusPBSUnique, status);

        return enrollmentModelList;
    }

}
