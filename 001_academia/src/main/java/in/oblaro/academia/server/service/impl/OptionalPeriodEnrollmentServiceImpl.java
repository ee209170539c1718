/*
 * Serves the period and optional-period enrollment screens: it lists the students of a period with
 * a registration label, builds one period view for each admission row of a student, and records
 * and approves requests to enroll in an optional period. The list methods read either
 * optional-period enrollment rows or program-batch student rows. They then append student period
 * enrollment rows that match the same filters, skipping any student and period pair already in the
 * list. The registration label (Open, In Progress, Not Started, Closed or "-") comes from
 * comparing today with the admin and student registration windows. Requests are stored as
 * REQUEST_RECEIVED; approval closes the student's current program-batch record, opens a new one on
 * the optional period and marks the request ENROLLED. Methods starting with find run in read-only
 * transactions and the save and approve methods in writable ones, each joining a transaction
 * already open because of REQUIRED propagation.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.enumeration.PeriodEnrollmentStatus;
import in.oblaro.academia.common.enumeration.ProgrssionStatusEnum;
import in.oblaro.academia.common.enumeration.PromotionEnrollmentStatus;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.util.OrgDateTimeUtils;
import in.oblaro.academia.common.wsentity.WSOptionalPeriodEnrollment;
import in.oblaro.academia.common.wsentity.WSOptionalPeriodStudent;
import in.oblaro.academia.common.wsentity.WSPeriodRegistrationDetail;
import in.oblaro.academia.common.wsentity.WSTermWiseRegistrationRules;
import in.oblaro.academia.server.dao.AdmissionDAO;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.dao.OptionalPeriodEnrollmentDAO;
import in.oblaro.academia.server.dao.ProgramBatchPeriodConfigurationDAO;
import in.oblaro.academia.server.dao.ProgramBatchStudentDAO;
import in.oblaro.academia.server.dao.PromotionDAO;
import in.oblaro.academia.server.dao.RegistrationTermSetupDetailDAO;
import in.oblaro.academia.server.dao.StudentPeriodEnrollmentDAO;
import in.oblaro.academia.server.entity.Admission;
import in.oblaro.academia.server.entity.OptionalPeriodEnrollment;
import in.oblaro.academia.server.entity.ProgramBatchPeriodConfiguration;
import in.oblaro.academia.server.entity.ProgramBatchStudent;
import in.oblaro.academia.server.entity.Promotion;
import in.oblaro.academia.server.entity.RegistrationTermSetupDetail;
import in.oblaro.academia.server.entity.StudentPeriodEnrollment;
import in.oblaro.academia.server.entity.TermwiseCourseRegistration;
import in.oblaro.academia.server.entity.User;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.model.OptionalPeriodEnrollmentModel;
import in.oblaro.academia.server.model.OptionalPeriodModel;
import in.oblaro.academia.server.service.OptionalPeriodEnrollmentService;
import in.oblaro.academia.server.service.ProgramBatchPeriodConfigurationService;
import in.oblaro.academia.server.service.RegistrationTermSetupDetailService;
import in.oblaro.academia.server.service.StudentPeriodEnrollmentService;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import org.apache.commons.lang.time.DateUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

/**
 * Spring bean registered under the name optionalPeriodEnrollmentService; the generic base class
 * gets its CRUD operations from the DAO that getBaseDAO returns.
 */
@Service("optionalPeriodEnrollmentService")
public class OptionalPeriodEnrollmentServiceImpl extends GenericServiceImpl<OptionalPeriodEnrollment> implements OptionalPeriodEnrollmentService {

    /**
     * Base DAO for this service; it also serves the optional-period list, the count and status
     * lookups, and the creation and update of enrollment requests.
     */
    @Autowired
    @Qualifier("optionalPeriodEnrollmentDAO")
    private OptionalPeriodEnrollmentDAO optionalPeriodEnrollmentDAO;

    @Autowired
    private ProgramBatchStudentDAO programBatchStudentDAO;

    /**
     * Despite its name this is the period-configuration DAO; it supplies enrolled-student counts,
     * the per-admission program-batch record used for promotion status, and the approver set on
     * new requests.
     */
    @Autowired
    private ProgramBatchPeriodConfigurationDAO periodConfiguration;
    @Autowired
    private RegistrationTermSetupDetailService registrationTermSetupDetailService;
    @Autowired
    private ProgramBatchPeriodConfigurationService programBatchPeriodConfigurationService;

    @Autowired
    private AdmissionDAO admissionDAO;

    /**
     * Used in findPeriods to look up a student period enrollment by period id and student id, as
     * opposed to the admission-based DAO lookup.
     */
    @Autowired
    public StudentPeriodEnrollmentService studentPeriodEnrollmentService;

    @Autowired
    private StudentPeriodEnrollmentDAO studentPeriodEnrollmentDAO;

    @Autowired
    private RegistrationTermSetupDetailDAO registrationTermSetupDetailDAO;

    @Autowired
    @Qualifier("promotionDAO")
    private PromotionDAO promotionDAO;

    /**
     * Package-private no-argument constructor; the container builds the instance and then injects
     * the fields above and below.
     */
    OptionalPeriodEnrollmentServiceImpl() {
    }

    @Autowired
    private AcademiaHelper academiaHelper;

    /**
     * Supplies the DAO that the inherited generic operations run against.
     */
    @Override
    public GenericDAO<OptionalPeriodEnrollment, Long> getBaseDAO() {
        return optionalPeriodEnrollmentDAO;
    }

    /**
     * A null status passes a null filter to the query; a given status is turned into the enum by
     * its code name before the query runs.
     */
    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<OptionalPeriodEnrollmentModel> findStudents(Long periodId, Long sectionId, String status, DataListCriteria dataListCriteria) {
        PeriodEnrollmentStatus enrollmentStatus = null;
        if (status != null) {
            enrollmentStatus = PeriodEnrollmentStatus.fromCodeName(status);
        }

        List<OptionalPeriodEnrollmentModel> students = programBatchStudentDAO.findProgramBatchStudents(periodId, sectionId, enrollmentStatus, dataListCriteria);
        for (OptionalPeriodEnrollmentModel ope : students) {
            // Rows the query returns without a period status are shown as ENROLLED, so callers
            // never see a null status.
            if (ope.getStatus() == null) {
                ope.setStatus(PeriodEnrollmentStatus.ENROLLED);
            }
        }
        return students;
    }

    /**
     * Builds the enrollment list for one period: main rows from the optional-period or
     * program-batch query, one registration label shared by every row, normalised statuses and
     * display dates, and finally the student period enrollment rows for pairs not yet listed.
     */
    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<OptionalPeriodEnrollmentModel> findStudentsList(Long periodId, Long sectionId, String status, Long academicTermId, Boolean isOptionalPeriod, DataListCriteria dataListCriteria, Long academyLocationId, Long programId, Long batchId, Long studentId) {

        PromotionEnrollmentStatus enrollmentStatus = null;
        // Converted from the raw status before any branch; only the student period enrollment
        // query uses it, while each branch below builds its own enum for its own query.
        PeriodEnrollmentStatus periodeEnrollmentStatus = PeriodEnrollmentStatus.fromCodeName(status);
        List<OptionalPeriodEnrollmentModel> students = new ArrayList<>();
        PeriodEnrollmentStatus enrollmentStatus2 = null;
        List<OptionalPeriodEnrollmentModel> futurePeriodStudents = new ArrayList<>();

        // A null flag counts as false, so the program-batch path runs unless the flag is TRUE.
        if (isOptionalPeriod != null && isOptionalPeriod) {
            if (status != null && !status.isEmpty()) {
                enrollmentStatus2 = PeriodEnrollmentStatus.fromCodeName(status);
            }

            students = optionalPeriodEnrollmentDAO.findOptionalPeriodEnrollmentList(periodId, sectionId, enrollmentStatus2, dataListCriteria, academyLocationId, programId, batchId, studentId);
        } else {
            if (status != null && !status.isEmpty()) {
                enrollmentStatus = PromotionEnrollmentStatus.fromCodeName(status);
                // The promotion enum spells this status INPROGRESS (the constant used below), so
                // the period-style IN_PROGRESS input is looked up again under that name and
                // replaces the first result.
                if (status.equalsIgnoreCase("IN_PROGRESS")) {
                    enrollmentStatus = PromotionEnrollmentStatus.fromCodeName("INPROGRESS");
                }
            }
            students = programBatchStudentDAO.findProgramBatchStudentsList(periodId, sectionId, enrollmentStatus, academicTermId, dataListCriteria, academyLocationId, programId, batchId, studentId);

        }
        // Student period enrollment rows for the same program, period, batch, term, location and
        // student filters; they are appended at the end only for student and period pairs the main
        // query did not return.
        futurePeriodStudents = studentPeriodEnrollmentDAO.findByProgramId(programId, periodeEnrollmentStatus, periodId, batchId, academicTermId, academyLocationId, studentId);

        if (!futurePeriodStudents.isEmpty()) {
            if (!futurePeriodStudents.isEmpty()) {
                // Gives these rows a promotion status so they read like program-batch rows.
                // REQUEST_RECEIVED maps to REQUEST_RECEIVED and IN_PROGRESS maps to INPROGRESS,
                // and both are labelled "In Progress". Rows with any other status keep a null
                // promotion status and no label here.
                futurePeriodStudents.stream().forEach(future -> {
                    if (future.getStatus() == PeriodEnrollmentStatus.REQUEST_RECEIVED) {
                        future.setPromotionEnrollmentStatus(PromotionEnrollmentStatus.REQUEST_RECEIVED);
                        future.setRegistrationStatus("In Progress");
                    } else if (future.getStatus() == PeriodEnrollmentStatus.IN_PROGRESS) {
                        future.setPromotionEnrollmentStatus(PromotionEnrollmentStatus.INPROGRESS);
                        future.setRegistrationStatus("In Progress");
                    }
                });
            }

        }
        // registration status from the term's course registration windows
        RegistrationTermSetupDetail registrationTermSetupDetail = null;
        Long enrolledStudentCount = null;
        Long registrationTermSetupDetailId = null;
        // The setup detail is taken from the first row only, and the label derived from it is
        // later written onto every main row.
        if (students != null && !students.isEmpty()) {
            registrationTermSetupDetailId = students.get(0).getRegistrationTermSetupDetailId();
        }
        String registrationStatus = "-";
        // A missing or non-positive id leaves the label at "-" and skips every lookup below.
        if (registrationTermSetupDetailId != null && registrationTermSetupDetailId > 0) {
            Date today = new Date();
            Boolean flag = null;
            Boolean courseNotStratedFlag = Boolean.FALSE;
            Boolean courseCloseFlag = Boolean.FALSE;
            flag = Boolean.FALSE;
            registrationTermSetupDetail = registrationTermSetupDetailService.findById(registrationTermSetupDetailId);
            // Passing null for the admission gives the count for the whole period; a count above
            // zero turns an open window into "In Progress" instead of "Open".
            enrolledStudentCount = periodConfiguration.getPeriodEnrolledStudentCount(periodId, null);

            if (registrationTermSetupDetail.getTermwiseCourseRegistrations() != null) {
                Set<TermwiseCourseRegistration> termwiseCourseRegistrations = registrationTermSetupDetail.getTermwiseCourseRegistrations();
                // Because && binds tighter than ||, the test is (inside the admin window) OR
                // (inside the student window), and isSameDay makes both ends count from the start
                // of the day. For example, with an admin window on the 1st–10th, a student window
                // on the 5th–15th and today the 12th, the admin part fails, the student part holds
                // and the loop stops.
                for (TermwiseCourseRegistration termwiseCourseRegistration : termwiseCourseRegistrations) {
                    if ((today.after(termwiseCourseRegistration.getAdminStartDateTime()) || DateUtils.isSameDay(today,
                            termwiseCourseRegistration.getAdminStartDateTime())) && (today.before(termwiseCourseRegistration.getAdminEndDateTime()) || DateUtils.isSameDay(today,
                            termwiseCourseRegistration.getAdminEndDateTime())) || (today.after(termwiseCourseRegistration.getStudentStartDateTime()) || DateUtils.isSameDay(today,
                            termwiseCourseRegistration.getStudentStartDateTime())) && (today.before(termwiseCourseRegistration.getStudentEndDateTime()) || DateUtils.isSameDay(today,
                            termwiseCourseRegistration.getStudentEndDateTime()))) {
                        flag = Boolean.TRUE;
                        break;
                    } else if (today.before(termwiseCourseRegistration.getAdminStartDateTime()) && today.before(termwiseCourseRegistration.getStudentStartDateTime())) {
                        courseNotStratedFlag = Boolean.TRUE;
                        continue;
                    } else if (today.after(termwiseCourseRegistration.getAdminEndDateTime()) && today.after(termwiseCourseRegistration.getStudentEndDateTime())) {
                        courseCloseFlag = Boolean.TRUE;
                    }
                }
            }

            // Priority is open, then not started, then closed. So if one window is still ahead and
            // another is past, the label is "Not Started". If today falls between the end of one
            // window kind and the start of the other, no flag is set and the label stays "-".
            if (flag == Boolean.TRUE) {
                if (enrolledStudentCount > 0) {
                    registrationStatus = "In Progress";
                } else {
                    registrationStatus = "Open";
                }
            } else if (courseNotStratedFlag) {
                registrationStatus = "Not Started";
            } else if (courseCloseFlag) {
                registrationStatus = "Closed";
            }
        } else {
            registrationStatus = "-";
        }


        // Optional-period rows with no status become ENROLLED. Otherwise the promotion status is
        // resolved from the string form of the period status, so both enums must share that code
        // name.
        if (isOptionalPeriod != null && isOptionalPeriod) {
            for (OptionalPeriodEnrollmentModel ope : students) {
                if (ope.getStatus() == null) {
                    ope.setStatus(PeriodEnrollmentStatus.ENROLLED);
                } else {
                    ope.setPromotionEnrollmentStatus(PromotionEnrollmentStatus.fromCodeName(ope.getStatus().toString()));
                }
                ope.setRegistrationStatus(registrationStatus);
            }
        } else {
            // Program-batch rows with no promotion status get ENROLLED as their period status.
            // Otherwise the promotion status is resolved again from its own string form. The three
            // date fields are also formatted for display.
            for (OptionalPeriodEnrollmentModel ope : students) {
                if (ope.getPromotionEnrollmentStatus() == null) {
                    ope.setStatus(PeriodEnrollmentStatus.ENROLLED);
                } else {
                    ope.setPromotionEnrollmentStatus(PromotionEnrollmentStatus.fromCodeName(ope.getPromotionEnrollmentStatus().toString()));
                }
                ope.setRegistrationStatus(registrationStatus);
                if (ope.getRejectedDate() != null) {
                    ope.setRejectedDateString(OrgDateTimeUtils.getFormattedDate(ope.getRejectedDate()));
                }
                if (ope.getRequestReceivedDate() != null) {
                    ope.setRequestReceivedDateString(OrgDateTimeUtils.getFormattedDate(ope.getRequestReceivedDate()));
                }
                if (ope.getApprovedDate() != null) {
                    ope.setApprovedDateString(OrgDateTimeUtils.getFormattedDate(ope.getApprovedDate()));
                }
            }
        }
        // Appends a future row only when no listed row has the same student id and period id.
        // Since appended rows join the list being searched, a second future row for the same pair
        // is skipped too. For example, future rows (7, 3) and (7, 3) against main rows (7, 4) add
        // a single (7, 3).
        int duplicateStudentCount = 0;
        for (OptionalPeriodEnrollmentModel stu : futurePeriodStudents) {
            for (OptionalPeriodEnrollmentModel stu1 : students) {
                if (stu1.getStudentId().longValue() == (stu.getStudentId().longValue()) && stu1.getPeriodId().longValue() == (stu.getPeriodId().longValue())) {
                    duplicateStudentCount++;
                }
            }
            if (duplicateStudentCount == 0) {
                students.add(stu);
            }
            duplicateStudentCount = 0;
        }
        return students;
    }

    /**
     * Builds one view per period row returned for the student's admissions. It chooses a
     * registration window per period, with admin windows when the portal id is 1 and student
     * windows otherwise. It then fills in payment term, promotion status, registration label and
     * enrollment status, letting recorded optional-period statuses win for optional periods.
     */
    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<OptionalPeriodModel> findPeriods(Long studentId, Long batchId, Long portalId , Long admissionIdss) {
        OptionalPeriodModel periodModel = null;
        List<OptionalPeriodModel> periodModels = new ArrayList<>();
        List<Map> periods = admissionDAO.findPeriods(studentId, batchId, admissionIdss);
        //get the term wise registration records use to set registration status
        List<Long> periodIds = null;
        // Without a batch id, the period ids from the admission query limit the
        // registration-window lookup instead.
        if (batchId == null && periods != null && !periods.isEmpty()) {
            periodIds = new ArrayList();
            for (Map map : periods) {
                periodIds.add((Long) map.get("periodId"));
            }

        }

        List<Map> termWiseCourseRegistrations = registrationTermSetupDetailDAO.getTermWiseCourseRegistrationByBatchId(batchId, periodIds);
        // Groups the registration rows by period id; rows for periods 5, 5 and 8 give {5: [r1,
        // r2], 8: [r3]}.
        Map<Long, List<Map>> periodMap = new HashMap<>();
        termWiseCourseRegistrations.forEach((map) -> {
            List<Map> list = periodMap.get((Long) map.get("periodId"));
            if (list != null) {
                list.add(map);
            } else {
                list = new ArrayList<>();
                list.add(map);
                periodMap.put((Long) map.get("periodId"), list);
            }
        });

        Set<Long> oprionalPeriodIds = new HashSet<>();
        Set<Long> admissionIds = new HashSet<>();
        Date todayDate = new Date();

        // First pass over the periods: gathers optional period and admission ids for the status
        // lookup, then reduces each period's registration rows to one start and end date.
        for (Map map : periods) {
            if ((Boolean) map.get("whetherOptional") == Boolean.TRUE) {
                oprionalPeriodIds.add((Long) map.get("periodId"));
                admissionIds.add((Long) map.get("admissionId"));
            }

            if (map.get("registrationProcessReq") != null && (Boolean) map.get("registrationProcessReq")) {
                List<Map> list = periodMap.get((Long) map.get("periodId"));
                Date startDate = null;
                Date endDate = null;
                // When no registration row exists for the period, the period row itself becomes
                // the only candidate, so any window dates it carries are used as they are.
                if (list == null) {
                    list = new ArrayList<>();
                    list.add(map);
                    periodMap.put((Long) map.get("periodId"), list);
                }
                // The first candidate seeds the window. A later one replaces it as follows: when
                // the current window is active, only by an active window starting earlier; when it
                // has not started, by an active one or one starting earlier but still ahead; when
                // it has closed, by an active one or one ending later. For example, today 10 Mar
                // with rows Jan 1–Feb 1, Apr 1–May 1 and Mar 1–Mar 20 moves from January to April
                // to March.
                for (Map map2 : list) {
                        if (portalId.equals(1L)) {
                            if (startDate == null || endDate == null) {
                            startDate = (Date) map2.get("adminStartDate");
                            endDate = (Date) map2.get("adminEndDate");
                        } else {
                            Boolean isRegistrationActive = todayDate.after(startDate) && todayDate.before(endDate);
                            Boolean isRegistrationNotStarted = todayDate.before(startDate) && todayDate.before(endDate);
                            Boolean isRegistrationInactive = todayDate.after(startDate) && todayDate.after(endDate);
                            if (isRegistrationActive) {
                                if (todayDate.after((Date) map2.get("adminStartDate")) && todayDate.before((Date) map2.get("adminEndDate")) && startDate.after((Date) map2.get("adminStartDate"))) {
                                    startDate = (Date) map2.get("adminStartDate");
                                    endDate = (Date) map2.get("adminEndDate");
                                }
                            } else if (isRegistrationNotStarted) {
                                if ((todayDate.after((Date) map2.get("adminStartDate")) && todayDate.before((Date) map2.get("adminEndDate"))) || (startDate.after((Date) map2.get("adminStartDate")) && todayDate.before((Date) map2.get("adminStartDate")))) {
                                    startDate = (Date) map2.get("adminStartDate");
                                    endDate = (Date) map2.get("adminEndDate");
                                }
                            } else if (isRegistrationInactive) {
                                if ((todayDate.after((Date) map2.get("adminStartDate")) && todayDate.before((Date) map2.get("adminEndDate"))) || (endDate.before((Date) map2.get("adminEndDate")))) {
                                    startDate = (Date) map2.get("adminStartDate");
                                    endDate = (Date) map2.get("adminEndDate");
                                }
                            }
                        }
                    } else {
                        if (startDate == null || endDate == null) {
                            startDate = (Date) map2.get("studentStartDate");
                            endDate = (Date) map2.get("studentEndDate");
                        } else {
                            Boolean isRegistrationActive = todayDate.after(startDate) && todayDate.before(endDate);
                            Boolean isRegistrationNotStarted = todayDate.before(startDate) && todayDate.before(endDate);
                            Boolean isRegistrationInactive = todayDate.after(startDate) && todayDate.after(endDate);
                            if (isRegistrationActive) {
                                if (todayDate.after((Date) map2.get("studentStartDate")) && todayDate.before((Date) map2.get("studentEndDate")) && startDate.after((Date) map2.get("studentStartDate"))) {
                                    startDate = (Date) map2.get("studentStartDate");
                                    endDate = (Date) map2.get("studentEndDate");
                                }
                            } else if (isRegistrationNotStarted) {
                                if ((todayDate.after((Date) map2.get("studentStartDate")) && todayDate.before((Date) map2.get("studentEndDate"))) || (startDate.after((Date) map2.get("studentStartDate")) && todayDate.before((Date) map2.get("studentStartDate")))) {
                                    startDate = (Date) map2.get("studentStartDate");
                                    endDate = (Date) map2.get("studentEndDate");
                                }
                            } else if (isRegistrationInactive) {
                                if ((todayDate.after((Date) map2.get("studentStartDate")) && todayDate.before((Date) map2.get("studentEndDate"))) || (endDate.before((Date) map2.get("studentEndDate")))) {
                                    startDate = (Date) map2.get("studentStartDate");
                                    endDate = (Date) map2.get("studentEndDate");
                                }
                            }
                        }
                    }
                }
                // The chosen window is written back into the period row under the same keys, which
                // is where the second pass reads the registration dates from.
                if (portalId.equals(1L)) {
                    map.put("adminStartDate", startDate);
                    map.put("adminEndDate", endDate);
                } else {
                    map.put("studentStartDate", startDate);
                    map.put("studentEndDate", endDate);
                }
            }
        }
        // Keys join the admission id and the period id as text with no separator; admission 12 and
        // period 345 give "12345". The value is the optional-period enrollment status in string
        // form.
        Map<String, String> statusMap = new HashMap<>();
        if (!oprionalPeriodIds.isEmpty() && !admissionIds.isEmpty()) {
            List<OptionalPeriodEnrollmentModel> models = optionalPeriodEnrollmentDAO.optionalPeriodEnrollmentStatus(admissionIds, oprionalPeriodIds);
            if (models != null && !models.isEmpty()) {
                for (OptionalPeriodEnrollmentModel optionalPeriodEnrollmentModel : models) {
                    statusMap.put(optionalPeriodEnrollmentModel.getAdmissionId() + "" + optionalPeriodEnrollmentModel.getPeriodId(), optionalPeriodEnrollmentModel.getStatus().toString());
                }
            }
        }
        Boolean whetherOptional = Boolean.FALSE;
        // Second pass: one view per period row, using the windows chosen above and the
        // optional-period statuses in statusMap.
        for (Map map : periods) {
            periodModel = new OptionalPeriodModel();
            Long periodId = (Long) map.get("periodId");
            Long admissionId = (Long) map.get("admissionId");
            periodModel.setPeriodYear((Long) map.get("periodYear"));

            // The payment term and its group come from the current program-batch record. When that
            // record or its payment term is missing, the student period enrollment record is used
            // instead, and that fallback also exposes its id.
            ProgramBatchStudent programBatchStudent = programBatchStudentDAO.findCurrentRecordByAdmissionIdAndPeriodId(admissionId, periodId);
            if (programBatchStudent != null && programBatchStudent.getPaymentTerm() != null) {
                periodModel.setPaymentTerm(programBatchStudent.getPaymentTerm().getId());
                periodModel.setPaymentGroup(programBatchStudent.getPaymentTerm().getPaymentGroup().getId());
            } else {
                StudentPeriodEnrollment studentPeriodEnrollment = studentPeriodEnrollmentDAO.findByAdmissionIdAndPeriodId(admissionId, periodId);
                if (studentPeriodEnrollment != null) {
                    periodModel.setStudentPeriodEnrollmentId(studentPeriodEnrollment.getId());
                    if (studentPeriodEnrollment.getPaymentTerm() != null) {
                        periodModel.setPaymentTerm(studentPeriodEnrollment.getPaymentTerm().getId());
                        periodModel.setPaymentGroup(studentPeriodEnrollment.getPaymentTerm().getPaymentGroup().getId());
                    }
                }
            }

            periodModel.setProgramBatchStudentId((Long) map.get("programBatchStudentId"));
            periodModel.setAdmissionId(admissionId);
            periodModel.setPeriodId(periodId);
            periodModel.setAcademicTermId(map.get("academicTermId") != null ? (Long) map.get("academicTermId") : null);
            if (map.get("academicTermName") != null) {
                periodModel.setAcademicTermName((String) map.get("academicTermName"));
            }
            // The yearly-setup and payment-term flags are worked out only when the row names a
            // registration setup; otherwise both stay unset on the view.
            Long reqSetupId = (map.get("registrationTermSetupDetailId") != null) ? (Long) map.get("registrationTermSetupDetailId") : null;
            if (reqSetupId != null) {
                periodModel.setIsYearlySetup(isYearlySetupApplicable(reqSetupId));
            }
            if (reqSetupId != null) {
                periodModel.setIsPaymentTermRequired(isPaymentTermRequired(reqSetupId));
            }

            periodModel.setPeriodName((String) map.get("periodName"));
            if (map.get("programName") != null) {
                periodModel.setProgramName((String) map.get("programName"));
            }
            if (map.get("programCode") != null) {
                periodModel.setProgramCode((String) map.get("programCode"));
            }

            if (map.get("periodStart") != null) {
                periodModel.setPeriodStart((Date) map.get("periodStart"));
            }
            if (map.get("periodEnd") != null) {
                periodModel.setPeriodEnd((Date) map.get("periodEnd"));
            }
            whetherOptional = (Boolean) map.get("whetherOptional");
            periodModel.setWhetherOptional((Boolean) map.get("whetherOptional"));
            periodModel.setWhetherAutoApproved((Boolean) map.get("whetherAutoApproved"));
            periodModel.setRegistrationProcessReq((Boolean) map.get("registrationProcessReq"));
            // Three progression codes are matched by name first. After that the progression enum
            // value decides "Promoted" or "Not Promoted". With no promotion or no progression
            // status, the promotion status stays unset.
            Promotion periodPromotionStatus = promotionDAO.getPeriodPromotionStatus(periodModel.getPeriodId(), admissionId);

            if (periodPromotionStatus != null && periodPromotionStatus.getProgressionStatus() != null && periodPromotionStatus.getProgressionStatus().getCode().equals("Academic Probation")) {
                periodModel.setPromotionStatus("Academic Probation");
            } else if (periodPromotionStatus != null && periodPromotionStatus.getProgressionStatus() != null && periodPromotionStatus.getProgressionStatus().getCode().equals("Academic Good Standing")) {
                periodModel.setPromotionStatus("Academic Good Standing");
            } else if (periodPromotionStatus != null && periodPromotionStatus.getProgressionStatus() != null && periodPromotionStatus.getProgressionStatus().getCode().equals("Academic Probation/Dropout")) {
                periodModel.setPromotionStatus("Academic Probation/Dropout");
            } else if (periodPromotionStatus != null && periodPromotionStatus.getProgressionStatus() != null && periodPromotionStatus.getProgressionStatus().getProgressionStatus().getCodeValue().equals(ProgrssionStatusEnum.Promote.getCodeValue())) {
                periodModel.setPromotionStatus("Promoted");
            } else if (periodPromotionStatus != null && periodPromotionStatus.getProgressionStatus() != null && periodPromotionStatus.getProgressionStatus().getProgressionStatus().getCodeValue().equals(ProgrssionStatusEnum.Retain.getCodeValue())) {
                periodModel.setPromotionStatus("Not Promoted");
            }
            // Periods that need a registration process show the window chosen for this portal and
            // get a registration label; the others take the else branch below.
            if (periodModel.getRegistrationProcessReq() == Boolean.TRUE) {
                if (portalId.equals(1L)) {
                    periodModel.setRegistrationStartDate((Date) map.get("adminStartDate"));
                    periodModel.setRegistrationEndDate((Date) map.get("adminEndDate"));
                } else {
                    periodModel.setRegistrationStartDate((Date) map.get("studentStartDate"));
                    periodModel.setRegistrationEndDate((Date) map.get("studentEndDate"));
                }
                periodModel.setRegistrationTermSetupDetailId((Long) map.get("registrationTermSetupDetailId"));

                //set the registration status
                Long enrolledStudentCount = null;
                ProgramBatchStudent student = null;
                PromotionEnrollmentStatus status = null;
                String registrationStatus = "-";

                if (periodModel.getRegistrationTermSetupDetailId() != null && periodModel.getRegistrationTermSetupDetailId() > 0) {
                    Date today = new Date();
                    Boolean flag = null;
                    Boolean courseNotStratedFlag = Boolean.FALSE;
                    Boolean courseCloseFlag = Boolean.FALSE;
                    flag = Boolean.FALSE;
                    enrolledStudentCount = periodConfiguration.getPeriodEnrolledStudentCount(periodModel.getPeriodId(), admissionId);
                    // The admission's program-batch record for this period; its promotion status
                    // decides between "In Progress" and "Open" when the window is open.
                    student = periodConfiguration.getPeriodEnrollmentStatus(periodModel.getPeriodId(), admissionId);
                    if (student != null) {
                        status = student.getPromotionEnrollmentStatus();
                    }

                    // Both bounds are inclusive to the day. With a window of 1–10 Mar, the 10th is
                    // open and the 11th is closed. Note that courseNotStratedFlag and
                    // courseCloseFlag are set only outside the window.
                    if ((today.after(periodModel.getRegistrationStartDate()) || DateUtils.isSameDay(today, periodModel.getRegistrationStartDate())) && (today.before(periodModel.getRegistrationEndDate()) || DateUtils.isSameDay(today, periodModel.getRegistrationEndDate()))) {
                        flag = Boolean.TRUE;
                    } else if (today.before(periodModel.getRegistrationStartDate())) {
                        courseNotStratedFlag = Boolean.TRUE;
                    } else if (today.after(periodModel.getRegistrationEndDate())) {
                        courseCloseFlag = Boolean.TRUE;
                    }

                    if (courseNotStratedFlag == Boolean.TRUE) {
                        registrationStatus = "Not Started";
                    } else if (courseCloseFlag == Boolean.TRUE) {
                        registrationStatus = "Closed";
                    } else {
                        // Inside the window the label is "In Progress" when the admission is
                        // ENROLLED or REQUEST_RECEIVED for this period, or when an optional-period
                        // request is recorded for the pair. Otherwise it is "Open".
                        if (((status != null) && (status.equals(PromotionEnrollmentStatus.ENROLLED) || status.equals(PromotionEnrollmentStatus.REQUEST_RECEIVED))) || ((statusMap != null && statusMap.containsKey(admissionId + "" + periodId)))) {
                            registrationStatus = "In Progress";
                        } else {
                            registrationStatus = "Open";
                        }
                    }
                    periodModel.setRegistrationStatus(registrationStatus);
                }

            } else {
                // Without a registration process, the view shows the enrollment deadline when
                // there is one, clears both registration dates and uses "-" as the label.
                if (map.get("enrollmentLastDate") != null) {
                    periodModel.setEnrollmentLastDate((Date) map.get("enrollmentLastDate"));
                }
                periodModel.setRegistrationStartDate(null);
                periodModel.setRegistrationEndDate(null);
                periodModel.setRegistrationStatus("-");
            }

            // With no program-batch records, the status comes from the student period enrollment:
            // IN_PROGRESS stays IN_PROGRESS, any other status shows as REQUEST_RECEIVED, and no
            // record gives PENDING. Note this lookup uses the student id, not the admission id.
            List<ProgramBatchStudent> pbsList = programBatchStudentDAO.findProgramBatchStudents(periodId, admissionId);
            StudentPeriodEnrollment studentPeriodEnrollment = studentPeriodEnrollmentService.findByPeriodIdAndStudentId(periodId, studentId);
            if (pbsList == null || (pbsList != null && pbsList.size() == 0)) {
                if (studentPeriodEnrollment != null && studentPeriodEnrollment.getId() > 0) {
                    periodModel.setStatus(studentPeriodEnrollment.getStatus().toString().equalsIgnoreCase("IN_PROGRESS") ? PeriodEnrollmentStatus.IN_PROGRESS.getCodeValue() : PeriodEnrollmentStatus.REQUEST_RECEIVED.getCodeValue());
                } else {
                    periodModel.setStatus(PeriodEnrollmentStatus.PENDING.getCodeValue());
                }
            } else {
                // With several records, the last one in the list sets both the record id and the
                // status. A completed period shows PASSED, or PENDING if the student was moved to
                // an optional period. An open one shows its promotion status, or ENROLLED when
                // there is none.
                for (ProgramBatchStudent pbs : pbsList) {
                    periodModel.setProgramBatchStudentId(pbs.getId());
                    if (pbs.getIsPeriodCompleted()) {
                        if (pbs.getWhetherMovedToOptionalPeriod() != null && pbs.getWhetherMovedToOptionalPeriod()) {
                            periodModel.setStatus(PeriodEnrollmentStatus.PENDING.getCodeValue());
                        } else {
                            periodModel.setStatus(PeriodEnrollmentStatus.PASSED.getCodeValue());
                        }

                    } else {
                        periodModel.setStatus(pbs.getPromotionEnrollmentStatus() != null ? pbs.getPromotionEnrollmentStatus().getCodeValue() : PromotionEnrollmentStatus.ENROLLED.getCodeValue());
                    }
                }
            }
            // For an optional period, a recorded optional-period status replaces whatever the
            // program-batch or student period enrollment logic set above.
            if (whetherOptional == Boolean.TRUE) {
                if (statusMap != null && !statusMap.isEmpty() && statusMap.containsKey(admissionId + "" + periodId)) {
                    periodModel.setStatus(PeriodEnrollmentStatus.fromCodeValue(statusMap.get(admissionId + "" + periodId).toString()));
                }
            }
            periodModels.add(periodModel);
        }
        return periodModels;
    }

    /**
     * Creates one REQUEST_RECEIVED request per listed student, all for the same optional period.
     * The period, admission and program-batch links are new objects holding only their ids. The
     * request date is the one sent in, or now. An empty student list creates nothing and still
     * returns "SUCCESS".
     */
    @Override
    @Transactional(readOnly = false, propagation = Propagation.REQUIRED)
    public String saveAll(WSOptionalPeriodEnrollment wsOptionalPeriodEnrollment) {
        List<OptionalPeriodEnrollment> optionalPeriodEnrollments = new ArrayList<>(0);
        List<WSOptionalPeriodStudent> students = wsOptionalPeriodEnrollment.getStudents();
        for (WSOptionalPeriodStudent wsOptionalPeriodStudent : students) {
            ProgramBatchPeriodConfiguration optionalPeriod = new ProgramBatchPeriodConfiguration();
            optionalPeriod.setId(wsOptionalPeriodEnrollment.getOptionPeriodId());
            Admission admission = new Admission();
            admission.setId(wsOptionalPeriodStudent.getAdmissionId());
            ProgramBatchStudent programBatchStudent = new ProgramBatchStudent();
            programBatchStudent.setId(wsOptionalPeriodStudent.getProgramBatchStudentId());
            // The approver is looked up again for each student with the same optional-period id;
            // when none is found the request is saved without one.
            User approver = periodConfiguration.findProgramApprover(wsOptionalPeriodEnrollment.getOptionPeriodId());
            OptionalPeriodEnrollment optionalPeriodEnrollment = new OptionalPeriodEnrollment();
            optionalPeriodEnrollment.setStatus(PeriodEnrollmentStatus.REQUEST_RECEIVED);
            optionalPeriodEnrollment.setAdmission(admission);
            optionalPeriodEnrollment.setProgramBatchStudent(programBatchStudent);
            optionalPeriodEnrollment.setRequestDate(wsOptionalPeriodEnrollment.getRequestDate() != null ? wsOptionalPeriodEnrollment.getRequestDate() : new Date());

            optionalPeriodEnrollment.setProgramBatchPeriodConfiguration(optionalPeriod);

            optionalPeriodEnrollments.add(optionalPeriodEnrollment);
            if (approver != null) {
                optionalPeriodEnrollment.setApprover(approver);
            }
            optionalPeriodEnrollmentDAO.create(optionalPeriodEnrollment);
        }
        return "SUCCESS";
    }

    /**
     * For each request found for the parsed ids: the previous program-batch record is closed and
     * marked as moved to an optional period, a current record is opened on the optional period,
     * the request becomes ENROLLED, and any matching student period enrollment becomes
     * IN_PROGRESS.
     */
    @Override
    @Transactional(readOnly = false, propagation = Propagation.REQUIRED)
    public String approveOptionalPeriod(String optionalPeriodIds) {
        List<Long> optPeriodIds = Arrays.asList(DAOUtil.toLongArray(optionalPeriodIds));
        List<OptionalPeriodEnrollment> optionalPeriodEnrolls = optionalPeriodEnrollmentDAO.findOptionalPeriods(optPeriodIds);
        for (OptionalPeriodEnrollment ope : optionalPeriodEnrolls) {
            ProgramBatchStudent prevSection = ope.getProgramBatchStudent();
            // The moved flag set here is what later makes findPeriods show the old period as
            // PENDING instead of PASSED.
            prevSection.setExitDate(new Date());
            prevSection.setIsCurrentSection(false);
            prevSection.setIsCurrentPeriod(false);
            prevSection.setIsPeriodCompleted(true);
            prevSection.setWhetherMovedToOptionalPeriod(true);
            programBatchStudentDAO.update(prevSection);

            ProgramBatchStudent programBatchStudent = new ProgramBatchStudent();
            programBatchStudent.setAdmission(ope.getAdmission());
            programBatchStudent.setIsCurrentPeriod(true);
            programBatchStudent.setIsCurrentSection(true);
            programBatchStudent.setIsPeriodCompleted(false);
            programBatchStudent.setEntryDate(new Date());
            programBatchStudent.setProgramBatchPeriodConfiguration(ope.getProgramBatchPeriodConfiguration());
            // The new record copies the previous record's seat configuration, its batch and its
            // section, so the previous record must have a seat configuration for the batch lookup
            // to work.
            programBatchStudent.setProgramBatchSeatConfiguration(prevSection.getProgramBatchSeatConfiguration());
            programBatchStudent.setBatch(prevSection.getProgramBatchSeatConfiguration().getBatch());
            if (prevSection.getSection() != null) {
                programBatchStudent.setSection(prevSection.getSection());
            } else {
                programBatchStudent.setSection(null);
            }
            programBatchStudentDAO.create(programBatchStudent);

            ope.setStatus(PeriodEnrollmentStatus.ENROLLED);
            ope.setEnrollmentDate(new Date());
            optionalPeriodEnrollmentDAO.update(ope);
            // Looked up by the admission and the optional period, so only an enrollment made for
            // that same period is moved to IN_PROGRESS.
            StudentPeriodEnrollment studentPeriodEnrollment = studentPeriodEnrollmentDAO.findByAdmissionIdAndPeriodId(ope.getAdmission().getId(), ope.getProgramBatchPeriodConfiguration().getId());
            if (studentPeriodEnrollment != null) {
                studentPeriodEnrollment.setStatus(PeriodEnrollmentStatus.IN_PROGRESS);
                studentPeriodEnrollmentDAO.update(studentPeriodEnrollment);
            }
        }

        return "SUCCESS";
    }

    /**
     * Delegates straight to the DAO with the program and batch filters.
     */
    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<OptionalPeriodEnrollmentModel> findCurrentPeriodProgramBatchStudentsList(Long programId, Long batchId) {
        return optionalPeriodEnrollmentDAO.findCurrentPeriodProgramBatchStudentsList(programId, batchId);
    }

    /**
     * Builds the same REQUEST_RECEIVED requests as saveAll, with the same id-only links and
     * per-student approver lookup. It then stores them all in one DAO call and returns the id list
     * that call gives back.
     */
    @Override
    @Transactional(readOnly = false, propagation = Propagation.REQUIRED)
    public List<Long> saveAndApprove(WSOptionalPeriodEnrollment wsOptionalPeriodEnrollment) {
        List<OptionalPeriodEnrollment> optionalPeriodEnrollments = new ArrayList<>(0);
        List<WSOptionalPeriodStudent> students = wsOptionalPeriodEnrollment.getStudents();
        for (WSOptionalPeriodStudent wsOptionalPeriodStudent : students) {
            ProgramBatchPeriodConfiguration optionalPeriod = new ProgramBatchPeriodConfiguration();
            optionalPeriod.setId(wsOptionalPeriodEnrollment.getOptionPeriodId());
            Admission admission = new Admission();
            admission.setId(wsOptionalPeriodStudent.getAdmissionId());
            ProgramBatchStudent programBatchStudent = new ProgramBatchStudent();
            programBatchStudent.setId(wsOptionalPeriodStudent.getProgramBatchStudentId());
            User approver = periodConfiguration.findProgramApprover(wsOptionalPeriodEnrollment.getOptionPeriodId());
            OptionalPeriodEnrollment optionalPeriodEnrollment = new OptionalPeriodEnrollment();
            optionalPeriodEnrollment.setStatus(PeriodEnrollmentStatus.REQUEST_RECEIVED);
            optionalPeriodEnrollment.setAdmission(admission);
            optionalPeriodEnrollment.setProgramBatchStudent(programBatchStudent);
            optionalPeriodEnrollment.setRequestDate(wsOptionalPeriodEnrollment.getRequestDate() != null ? wsOptionalPeriodEnrollment.getRequestDate() : new Date());
            optionalPeriodEnrollment.setProgramBatchPeriodConfiguration(optionalPeriod);
            if (approver != null) {
                optionalPeriodEnrollment.setApprover(approver);
            }
            optionalPeriodEnrollments.add(optionalPeriodEnrollment);
        }
        return optionalPeriodEnrollmentDAO.saveAll(optionalPeriodEnrollments);
    }

    /**
     * Approves requests by id in the same way as approveOptionalPeriod, with three differences:
     * the new record has no section, its promotion status depends on the period's registration
     * setup, and no student period enrollment is updated.
     */
    @Override
    @Transactional(readOnly = false, propagation = Propagation.REQUIRED)
    public String approveOptionalPeriodEnrollment(List<Long> optPeriodIds) {
        List<OptionalPeriodEnrollment> optionalPeriodEnrolls = optionalPeriodEnrollmentDAO.findOptionalPeriods(optPeriodIds);
        Boolean promotionEnrollmentStatusSet = Boolean.FALSE;
        for (OptionalPeriodEnrollment ope : optionalPeriodEnrolls) {
            ProgramBatchStudent prevSection = ope.getProgramBatchStudent();
            prevSection.setExitDate(new Date());
            prevSection.setIsCurrentSection(false);
            prevSection.setIsCurrentPeriod(false);
            prevSection.setIsPeriodCompleted(true);
            prevSection.setWhetherMovedToOptionalPeriod(true);
            programBatchStudentDAO.update(prevSection);

            // When the optional period has a registration setup, the new record waits as PENDING
            // so enrollment can go through registration. Otherwise it is enrolled straight away.
            WSPeriodRegistrationDetail wsPeriodRegistrationDetail = programBatchPeriodConfigurationService.findRegistrationDetail(ope.getProgramBatchPeriodConfiguration().getId());
            if (wsPeriodRegistrationDetail != null) {
                promotionEnrollmentStatusSet = Boolean.TRUE;
            }

            ProgramBatchStudent programBatchStudent = new ProgramBatchStudent();
            programBatchStudent.setAdmission(ope.getAdmission());
            programBatchStudent.setIsCurrentPeriod(true);
            programBatchStudent.setIsCurrentSection(true);
            programBatchStudent.setIsPeriodCompleted(false);
            programBatchStudent.setEntryDate(new Date());
            programBatchStudent.setProgramBatchPeriodConfiguration(ope.getProgramBatchPeriodConfiguration());
            programBatchStudent.setProgramBatchSeatConfiguration(prevSection.getProgramBatchSeatConfiguration());
            programBatchStudent.setBatch(prevSection.getProgramBatchSeatConfiguration().getBatch());
            if (promotionEnrollmentStatusSet) {
                programBatchStudent.setPromotionEnrollmentStatus(PromotionEnrollmentStatus.PENDING);
            } else {
                // Direct enrollment records the user from the security context as the approver and
                // now as the approval date; the user object carries only the id.
                Long userId = academiaHelper.getUserIdFromTheSecurityContext();
                User user = new User();
                user.setId(userId);
                programBatchStudent.setPromotionEnrollmentStatus(PromotionEnrollmentStatus.ENROLLED);
                programBatchStudent.setRequestApprovedDate(new Date());
                programBatchStudent.setApprovedBy(user);
            }
            programBatchStudent.setSection(null);
            programBatchStudentDAO.create(programBatchStudent);

            ope.setStatus(PeriodEnrollmentStatus.ENROLLED);
            ope.setEnrollmentDate(new Date());
            optionalPeriodEnrollmentDAO.update(ope);
        }
        return "SUCCESS";
    }

    /**
     * True as soon as one rule named "Yearly Registrations Applicable" (case ignored) is marked
     * mandatory. A setup without such a rule, or with an empty list, gives false.
     */
    public Boolean isYearlySetupApplicable(Long registrationSetupId) {
        List<WSTermWiseRegistrationRules> termWiseRegistrationRulesLst = registrationTermSetupDetailService.getTermWiseRegistrationRules(registrationSetupId);
        for (WSTermWiseRegistrationRules registrationRule : termWiseRegistrationRulesLst) {
            if (registrationRule.getRegistrationRule().equalsIgnoreCase("Yearly Registrations Applicable") && registrationRule.getWhetherMandatory()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Passes the list-valued period, section, status, program and batch filters, plus the term and
     * location, to a single program-batch query and returns its rows unchanged.
     */
    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<OptionalPeriodEnrollmentModel> findStudentsListForPeriodEnrollmentLoader(List<Long> periodIds, List<Long> sectionIds,
                                                                                         List<String> status, Long academicTermId, Boolean isOptionalPeriod, Long academyLocationId, List<Long> programIds, List<Long> batchIds) {
        List<OptionalPeriodEnrollmentModel> students = new ArrayList<>();
        students = programBatchStudentDAO.findProgramBatchStudentsList(periodIds, sectionIds, status, academicTermId, academyLocationId, programIds, batchIds);

        return students;
    }

    /**
     * Same scan as isYearlySetupApplicable, but for the rule "Payment Term Mandatory"; no matching
     * mandatory rule gives false.
     */
    public Boolean isPaymentTermRequired(Long registrationSetupId) {
        List<WSTermWiseRegistrationRules> termWiseRegistrationRulesLst = registrationTermSetupDetailService.getTermWiseRegistrationRules(registrationSetupId);
        for (WSTermWiseRegistrationRules registrationRule : termWiseRegistrationRulesLst) {
            if (registrationRule.getRegistrationRule().equalsIgnoreCase("Payment Term Mandatory") && registrationRule.getWhetherMandatory()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Count that pairs with findStudentsLists. Status filters are built the same way: the main
     * count comes from the optional-period or the program-batch query, and the count of student
     * period enrollment rows is added to it. For example, the status "INPROGRESS" becomes period
     * IN_PROGRESS, and on the program-batch path it also becomes promotion INPROGRESS.
     */
    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public Long findStudentsListForPeriodEnorllmentCount(Long periodId, Long sectionId, String status, Long academicTermId, Boolean isOptionalPeriod, Long academyLocationId, Long programId, Long batchId, Long studentId) {

        PromotionEnrollmentStatus enrollmentStatus = null;
        PeriodEnrollmentStatus periodEnrollmentStatus = (status != null && status.equalsIgnoreCase("INPROGRESS")) ? PeriodEnrollmentStatus.fromCodeName("IN_PROGRESS") : PeriodEnrollmentStatus.fromCodeName(status);

        // The program-batch path uses the promotion enum. The optional-period path re-derives the
        // period enum with the same INPROGRESS to IN_PROGRESS mapping. An empty status leaves the
        // promotion filter null.
        if (!isOptionalPeriod && status != null && !status.isEmpty()) {
            enrollmentStatus = PromotionEnrollmentStatus.fromCodeName(status);
        } else if (status != null && !status.isEmpty()) {
            periodEnrollmentStatus = status.equalsIgnoreCase("INPROGRESS") ? PeriodEnrollmentStatus.fromCodeName("IN_PROGRESS") : PeriodEnrollmentStatus.fromCodeName(status);
        }
        Long count = 0L;
        if (isOptionalPeriod != null && isOptionalPeriod) {
            count = optionalPeriodEnrollmentDAO.countOptionalPeriodEnrollmentList(periodId, sectionId, periodEnrollmentStatus, academyLocationId, programId, batchId, studentId);
        } else {
            count = programBatchStudentDAO.countProgramBatchStudentsList(periodId, sectionId, enrollmentStatus, academicTermId, academyLocationId, programId, batchId, studentId);
        }

        Long futurePeriodCount = studentPeriodEnrollmentDAO.countByProgramId(programId, periodEnrollmentStatus, periodId, batchId, academicTermId, academyLocationId, studentId);

        return count + futurePeriodCount;
    }

    /**
     * List for one period with the same filters as findStudentsLists' count. A status carried on
     * each row overrides the stored one, the registration label is derived with stream matching,
     * duplicates are dropped with a key set, and each row is flagged when its setup makes the
     * payment term mandatory.
     */
    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<OptionalPeriodEnrollmentModel> findStudentsLists(Long periodId, Long sectionId, String status, Long academicTermId, Boolean isOptionalPeriod, DataListCriteria dataListCriteria, Long academyLocationId, Long programId, Long batchId, Long studentId) {

        PromotionEnrollmentStatus enrollmentStatus = null;
        PeriodEnrollmentStatus periodeEnrollmentStatus = (status != null && status.equalsIgnoreCase("INPROGRESS")) ? PeriodEnrollmentStatus.fromCodeName("IN_PROGRESS") : PeriodEnrollmentStatus.fromCodeName(status);

        PeriodEnrollmentStatus enrollmentStatus2 = null;
        List<OptionalPeriodEnrollmentModel> futurePeriodStudents = new ArrayList<>();

        if (!isOptionalPeriod && status != null && !status.isEmpty()) {
            enrollmentStatus = PromotionEnrollmentStatus.fromCodeName(status);
        } else if (status != null && !status.isEmpty()) {
            enrollmentStatus2 = status.equalsIgnoreCase("INPROGRESS") ? PeriodEnrollmentStatus.fromCodeName("IN_PROGRESS") : PeriodEnrollmentStatus.fromCodeName(status);
        }

        // isOptionalPeriod is unboxed here, so it must be non-null for this method; TRUE reads
        // optional-period rows and FALSE reads program-batch rows.
        List<OptionalPeriodEnrollmentModel> students = isOptionalPeriod ? optionalPeriodEnrollmentDAO.findOptionalPeriodEnrollmentList(periodId, sectionId, enrollmentStatus2, dataListCriteria, academyLocationId, programId, batchId, studentId) : programBatchStudentDAO.findProgramBatchStudentsList(periodId, sectionId, enrollmentStatus, academicTermId, dataListCriteria, academyLocationId, programId, batchId, studentId);
        if (students != null && !students.isEmpty()) {
            // Rows carrying a promotion period status take it as their period status on the
            // optional path and as their promotion status on the program-batch path; other rows
            // keep what the query set.
            students.stream().filter(record -> record.getPromotionPeriodStatus() != null)
                    .forEach(record -> {
                        if(isOptionalPeriod){
                            record.setStatus(PeriodEnrollmentStatus.fromCodeName(record.getPromotionPeriodStatus()));
                        }else{
                        record.setPromotionEnrollmentStatus(PromotionEnrollmentStatus.fromCodeName(record.getPromotionPeriodStatus()));
                        }
                    });
        }


        futurePeriodStudents = studentPeriodEnrollmentDAO.findByProgramId(programId, periodeEnrollmentStatus, periodId, batchId, academicTermId, academyLocationId, studentId);
        if (!futurePeriodStudents.isEmpty()) {
            // The carried status is applied first, so the REQUEST_RECEIVED and IN_PROGRESS mapping
            // below sees the overridden status.
            futurePeriodStudents.stream().filter(record -> record.getPromotionPeriodStatus() != null)
                    .forEach(record -> record.setStatus(PeriodEnrollmentStatus.fromCodeName(record.getPromotionPeriodStatus())));
            futurePeriodStudents.stream().forEach(future -> {
                if (future.getStatus() == PeriodEnrollmentStatus.REQUEST_RECEIVED) {
                    future.setPromotionEnrollmentStatus(PromotionEnrollmentStatus.REQUEST_RECEIVED);
                    future.setRegistrationStatus("In Progress");
                } else if (future.getStatus() == PeriodEnrollmentStatus.IN_PROGRESS) {
                    future.setPromotionEnrollmentStatus(PromotionEnrollmentStatus.INPROGRESS);
                    future.setRegistrationStatus("In Progress");
                }
            });
        }

        String registrationStatus = "-";
        // The open test matches findStudentsList. Here, though, "Not Started" needs every window
        // ahead and "Closed" needs every window past; a mix gives "-". With one past window and
        // one future window, this method shows "-" where findStudentsList shows "Not Started".
        if (!students.isEmpty()) {
            Long registrationTermSetupDetailId = students.get(0).getRegistrationTermSetupDetailId();
            if (registrationTermSetupDetailId != null && registrationTermSetupDetailId > 0) {
                RegistrationTermSetupDetail registrationTermSetupDetail = registrationTermSetupDetailDAO.findByRegistrationTermSetupDetailId(registrationTermSetupDetailId);
                Long enrolledStudentCount = periodConfiguration.getPeriodEnrolledStudentCount(periodId, null);
                Date today = new Date();
                boolean isRegistrationOpen = registrationTermSetupDetail.getTermwiseCourseRegistrations().stream()
                        .anyMatch(termwiseCourseRegistration ->
                                ((today.after(termwiseCourseRegistration.getAdminStartDateTime()) || DateUtils.isSameDay(today, termwiseCourseRegistration.getAdminStartDateTime())) &&
                                        (today.before(termwiseCourseRegistration.getAdminEndDateTime()) || DateUtils.isSameDay(today, termwiseCourseRegistration.getAdminEndDateTime())) ||
                                        (today.after(termwiseCourseRegistration.getStudentStartDateTime()) || DateUtils.isSameDay(today, termwiseCourseRegistration.getStudentStartDateTime())) &&
                                                (today.before(termwiseCourseRegistration.getStudentEndDateTime()) || DateUtils.isSameDay(today, termwiseCourseRegistration.getStudentEndDateTime()))));
                if (isRegistrationOpen) {
                    registrationStatus = enrolledStudentCount > 0 ? "In Progress" : "Open";
                } else {
                    boolean courseNotStarted = registrationTermSetupDetail.getTermwiseCourseRegistrations().stream()
                            .allMatch(termwiseCourseRegistration -> today.before(termwiseCourseRegistration.getAdminStartDateTime()) &&
                                    today.before(termwiseCourseRegistration.getStudentStartDateTime()));
                    boolean courseClosed = registrationTermSetupDetail.getTermwiseCourseRegistrations().stream()
                            .allMatch(termwiseCourseRegistration -> today.after(termwiseCourseRegistration.getAdminEndDateTime()) &&
                                    today.after(termwiseCourseRegistration.getStudentEndDateTime()));

                    registrationStatus = courseNotStarted ? "Not Started" : (courseClosed ? "Closed" : "-");
                }
            }
        }
        // Same status normalisation and date formatting as in findStudentsList, with the label
        // computed above written onto every main row.
        if (isOptionalPeriod != null && isOptionalPeriod) {
            for (OptionalPeriodEnrollmentModel ope : students) {
                if (ope.getStatus() == null) {
                    ope.setStatus(PeriodEnrollmentStatus.ENROLLED);
                } else {
                    ope.setPromotionEnrollmentStatus(PromotionEnrollmentStatus.fromCodeName(ope.getStatus().toString()));
                }
                ope.setRegistrationStatus(registrationStatus);
            }
        } else {
            for (OptionalPeriodEnrollmentModel ope : students) {
                if (ope.getPromotionEnrollmentStatus() == null) {
                    ope.setStatus(PeriodEnrollmentStatus.ENROLLED);
                } else {
                    ope.setPromotionEnrollmentStatus(PromotionEnrollmentStatus.fromCodeName(ope.getPromotionEnrollmentStatus().toString()));
                }
                ope.setRegistrationStatus(registrationStatus);
                if (ope.getRejectedDate() != null) {
                    ope.setRejectedDateString(OrgDateTimeUtils.getFormattedDate(ope.getRejectedDate()));
                }
                if (ope.getRequestReceivedDate() != null) {
                    ope.setRequestReceivedDateString(OrgDateTimeUtils.getFormattedDate(ope.getRequestReceivedDate()));
                }
                if (ope.getApprovedDate() != null) {
                    ope.setApprovedDateString(OrgDateTimeUtils.getFormattedDate(ope.getApprovedDate()));
                }
            }
        }
        // The key joins student id and period id with a dash, so student 42 in period 7 gives
        // "42-7" and student 4 in period 27 gives "4-27". The set is built from the main rows
        // before any future row is added.
        Set<String> existingStudentPeriodKeys = students.stream()
                .map(stu -> stu.getStudentId() + "-" + stu.getPeriodId())
                .collect(Collectors.toSet());

        futurePeriodStudents.stream()
                .filter(stu -> !existingStudentPeriodKeys.contains(stu.getStudentId() + "-" + stu.getPeriodId()))
                .forEach(students::add);
        // Runs after the merge, so future rows get the flag too. Each row's own setup id is looked
        // up separately, and a row is flagged when any non-null rule named "Payment Term
        // Mandatory" is mandatory.
        students.forEach(student -> {
            List<WSTermWiseRegistrationRules> termWiseRules = registrationTermSetupDetailDAO.getTermWiseRegistrationRules(student.getRegistrationTermSetupDetailId());
            boolean isMandatory = termWiseRules.stream()
                    .anyMatch(rule -> rule != null && "Payment Term Mandatory".equalsIgnoreCase(rule.getRegistrationRule()) && rule.getWhetherMandatory());
            student.setIsPaymentTermMandatory(isMandatory);
        });

        return students;
    }
}
