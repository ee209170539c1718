package in.oblaro.academia.server.service.impl;
import in.oblaro.academia.common.enumeration.BillStatus;
import in.oblaro.academia.common.enumeration.ErrorCodeEnum;
import in.oblaro.academia.common.enumeration.RaiseBillCategory;
import in.oblaro.academia.common.enumeration.TvetStatusEnum;
import in.oblaro.academia.common.wsentity.ProgramTransferModel;
import in.oblaro.academia.common.wsentity.WSStudentCourseEnrollments;
import in.oblaro.academia.server.dao.AdmissionDAO;
import in.oblaro.academia.server.dao.BillHeaderDAO;
import in.oblaro.academia.server.dao.CourseDAO;
import in.oblaro.academia.server.dao.CourseVariantDAO;
import in.oblaro.academia.server.dao.DropDownDAO;
import in.oblaro.academia.server.dao.FeeAdjustmentMasterDAO;
import in.oblaro.academia.server.dao.ProgramBatchCourseDetailsDAO;
import in.oblaro.academia.server.dao.StudentCourseEnrollmentChangesDAO;
import in.oblaro.academia.server.dao.StudentCourseEnrollmentDAO;
import in.oblaro.academia.server.entity.Admission;
import in.oblaro.academia.server.entity.BillHeader;
import in.oblaro.academia.server.entity.Course;
import in.oblaro.academia.server.entity.CourseVariant;
import in.oblaro.academia.server.entity.DropDown;
import in.oblaro.academia.server.entity.ProgramBatchCourseDetail;
import in.oblaro.academia.server.entity.ProgramBatchCourseParam;
import in.oblaro.academia.server.entity.StudentCourseEnrollment;
import in.oblaro.academia.server.entity.StudentCourseEnrollmentChanges;
import in.oblaro.academia.server.entity.User;
import in.oblaro.academia.server.exception.AcademiaApplicationException;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.model.CourseEnrollmentModel;
import in.oblaro.academia.server.service.AcademicTermService;
import in.oblaro.academia.server.service.BillHeaderService;
import in.oblaro.academia.server.service.DropDownService;
import in.oblaro.academia.server.service.ExaminationResultService;
import in.oblaro.academia.server.service.OrganizationService;
import in.oblaro.academia.server.service.ProgramBatchCourseParamameterService;
import in.oblaro.academia.server.service.StudentCourseEnrollmentService;
import in.oblaro.academia.server.service.VoucherService;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.beans.factory.annotation.Value;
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
    private ProgramBatchCourseDetailsDAO programBatchCourseDetailsDAO;

    @Autowired
    private BillHeaderService billHeaderService;

    @Autowired
    private ProgramBatchCourseParamameterService programBatchCourseParamameterService;

    @Autowired
    private CourseDAO courseDAO;

    @Autowired
    private AdmissionDAO admissionDAO;

    @Autowired
    private VoucherService voucherService;

    @Autowired
    private AcademiaHelper academiaHelper;

    @Autowired
    private ExaminationResultService examinationResultService;

    @Autowired
    private FeeAdjustmentMasterDAO feeAdjustmentMasterDAO;

    @Autowired
    private BillHeaderDAO BillHeaderDao;

    @Autowired
    private OrganizationService organizationService;

    @Autowired
    private StudentCourseEnrollmentChangesDAO studentCourseEnrollmentChangesDAO;

    @Autowired
    private AcademicTermService academicTermService;

    @Value("${aws.sqs.secretKey}")
    private String awsSecretKey;

    @Value("${aws.sqs.secrePassword}")
    private String awsSecretPassword;

    @Autowired
    private DropDownService dropDownService;

    @Autowired
    @Qualifier("dropDownDAO")
    private DropDownDAO dropDownDAO;

    /**
     * Records the course detail and the enrollment row for one admission, variant and section. An
     * existing unenrolled row is reactivated rather than duplicated. Throws when the period has no
     * parameterization for the variant.
     */
    private StudentCourseEnrollment enrollmentProcessAfterSeatCapcityValidation(Map map, WSStudentCourseEnrollments wssce, StudentCourseEnrollment mapped) {

        ProgramBatchCourseDetail programBatchCourseDetail = programBatchCourseDetailsDAO.findByAdmissionVariantSection(wssce.getAdmissionId(), wssce.getCourseVariantId(), wssce.getSectionId(), null);
        ProgramBatchCourseParam programBatchCourseParamameter = programBatchCourseParamameterService.findParameterizationForCourseVariant(null, null, wssce.getProgramBatchPeriodConfigurationId(), wssce.getCourseVariantId());
        Boolean isEnrollAsRepeatCourse = false;
        if (programBatchCourseParamameter == null) {
            throw new AcademiaApplicationException("Regular Parametrization with this course variant is not available",
                    ErrorCodeEnum.GENERIC_ERROR);
        }

        DropDown dropDown = dropDownDAO.findByName("AutoEnrollmentTypeOnCourseEnrollment");
        // The repeat check runs only when the dropdown value is "yes", ignoring case. Otherwise
        // the enrollment is never marked Repeat here.
        if (dropDown != null && dropDown.getValue() != null && !"".equals(dropDown.getValue()) && dropDown.getValue().equalsIgnoreCase("yes")) {
            isEnrollAsRepeatCourse = studentCourseEnrollmentDAO.isEnrollAsRepeatCourse(wssce.getAdmissionId(), wssce.getCourseId());
        }
        // With no existing course detail, a new one is created with the optional flag and course
        // group. An existing detail keeps those fields and only has its status flags and request
        // date reset, which clears any earlier rejection or de-enrollment.
        if (programBatchCourseDetail == null) {
            programBatchCourseDetail = new ProgramBatchCourseDetail();
            programBatchCourseDetail.setProgramBatchPeriodConfiguration(mapped.getProgramBatchPeriodConfiguration());
            programBatchCourseDetail.setAdmission(mapped.getAdmission());
            programBatchCourseDetail.setCourseVariant(mapped.getCourseVariant());
            programBatchCourseDetail.setSection(mapped.getSection());
            programBatchCourseDetail.setWhetherRequirementReceived(true);
            programBatchCourseDetail.setWhetherEnrolled(true);
            programBatchCourseDetail.setWhetherRejected(false);
            programBatchCourseDetail.setWhetherDeEnrolled(false);
            programBatchCourseDetail.setLastUpdate(new Date());
            programBatchCourseDetail.setWhetherOptional((Boolean) map.get("whetherOptional"));
            programBatchCourseDetail.setIsCurrentSection(true);
            if (wssce.getEnrollmentDate() != null) {
                programBatchCourseDetail.setRequestDate(wssce.getEnrollmentDate());
            } else {
                programBatchCourseDetail.setRequestDate(new Date());
            }
            if (wssce.getCourseGroupId() != null) {
                programBatchCourseDetail.setCourseGroupId(wssce.getCourseGroupId());
            }
            programBatchCourseDetailsDAO.create(programBatchCourseDetail);
        } else {
            programBatchCourseDetail.setWhetherRequirementReceived(true);
            programBatchCourseDetail.setWhetherEnrolled(true);
            programBatchCourseDetail.setWhetherRejected(false);
            programBatchCourseDetail.setWhetherDeEnrolled(false);
            programBatchCourseDetail.setIsCurrentSection(true);
            if (wssce.getEnrollmentDate() != null) {
                programBatchCourseDetail.setRequestDate(wssce.getEnrollmentDate());
            } else {
                programBatchCourseDetail.setRequestDate(new Date());
            }
            programBatchCourseDetailsDAO.update(programBatchCourseDetail);
        }
        // The attempt count is looked up by the course id taken from the map, not the variant. It
        // is left unchanged when none is found.
        Byte examAttempt = studentCourseEnrollmentDAO.findExamAttempt(mapped.getAdmission().getId(), (Long) map.get("courseId"));
        if (examAttempt != null) {
            mapped.setNoOfExamAttempt(examAttempt);
        }
        if (programBatchCourseParamameter != null && programBatchCourseParamameter.getMidtermGrade() != null) {
            mapped.setMidtermGradeMarks(programBatchCourseParamameter.getMidtermGrade());
        }
        StudentCourseEnrollment studentCourseEnrollment = studentCourseEnrollmentDAO.findUnenrollDataByAdmissionVariantSection(wssce.getAdmissionId(), wssce.getCourseVariantId(), wssce.getSectionId());
        if (studentCourseEnrollment == null) {
            mapped.setWhetherOptional((Boolean) map.get("whetherOptional"));
            mapped.setSectionType((String) map.get("assignSectionType"));
            if (wssce.getEnrollmentDate() != null) {
                // The supplied date is compared with today by day, month and year in the default
                // time zone. On the same calendar day the current timestamp is stored so the time
                // of day is kept; otherwise the supplied date is stored as given. For example,
                // today at 00:00 is stored as now, 14:35.
                if (wssce.getEnrollmentDate().getDate() == (new Date()).getDate() && wssce.getEnrollmentDate().getMonth() == (new Date()).getMonth() && wssce.getEnrollmentDate().getYear() == (new Date()).getYear()) {
                    mapped.setEnrollmentDate(new Date());
                } else {
                    mapped.setEnrollmentDate(wssce.getEnrollmentDate());
                }

            } else {
                mapped.setEnrollmentDate(new Date());
            }

            mapped.setWhetherAudit(false);
            mapped.setWhetherSpecialized(false);
            mapped.setLastUpdate(new Date());
            mapped.setIsCurrentSection(true);
            mapped.setWhetherCourseExempted(false);
            if (isEnrollAsRepeatCourse != null && isEnrollAsRepeatCourse) {
                mapped.setEnrollCourseStatus("Repeat");
            }
            // The row is re-read by its new id so the returned entity is the persisted one.
            Long studentCourseEnrollmentId = studentCourseEnrollmentDAO.create(mapped);
            studentCourseEnrollment = studentCourseEnrollmentDAO.findById(studentCourseEnrollmentId);
        } else {
            // Reactivation clears the exit date and reason that de-enrollment set.
            studentCourseEnrollment.setExitDate(null);
            studentCourseEnrollment.setIsCurrentSection(true);
            studentCourseEnrollment.setReason(null);
            if (wssce.getEnrollmentDate() != null) {
                // The same-day rule applies when reactivating an earlier enrollment: today's date
                // becomes the current timestamp, and any other date is kept as supplied.
                if (wssce.getEnrollmentDate().getDate() == (new Date()).getDate() && wssce.getEnrollmentDate().getMonth() == (new Date()).getMonth() && wssce.getEnrollmentDate().getYear() == (new Date()).getYear()) {
                    studentCourseEnrollment.setEnrollmentDate(new Date());
                } else {
                    studentCourseEnrollment.setEnrollmentDate(wssce.getEnrollmentDate());
                }

            } else {
                studentCourseEnrollment.setEnrollmentDate(new Date());
            }
            studentCourseEnrollment.setLastUpdate(new Date());
            if (isEnrollAsRepeatCourse != null && isEnrollAsRepeatCourse) {
                studentCourseEnrollment.setEnrollCourseStatus("Repeat");
                studentCourseEnrollmentDAO.update(studentCourseEnrollment);
            }
        }

        //After add/Drop Course Enrollment - set status to in progress 
        DropDown retriggerJobAmendmentLetter = dropDownDAO.findByName("RetriggerJobOfAmendmentLetter");
        // Only the presence of this dropdown is checked, not its value. It requires a user in the
        // security context.
        if (retriggerJobAmendmentLetter != null) {
            StudentCourseEnrollmentChanges changes = new StudentCourseEnrollmentChanges();
            Admission adm = new Admission();
            adm.setId(wssce.getAdmissionId());
            changes.setAdmission(adm);
            changes.setDate(new Date());
            changes.setStatus(TvetStatusEnum.IN_PROGRESS);
            changes.setLastUpdate(new Date());
            User user = new User();
            user.setId(academiaHelper.getUserFromTheSecurityContext().getId());
            changes.setLastUpdatedBy(user);
            studentCourseEnrollmentChangesDAO.create(changes);
        }
        return studentCourseEnrollment;
    }

    /**
     * Raises at most one bill per call and attaches it either to the given enrollment or to the
     * enrollment it repeats.
     */
    @Override
    public void billCreationProcess(Set<Long> billHeaderset, StudentCourseEnrollment studentCourseEnrollment) {
        //add/Dropped/Swap Courses Check For Repeated Enrolled Course:-
        StudentCourseEnrollment repeatingForEnrollment = studentCourseEnrollmentDAO.findRepeatingForRecord(studentCourseEnrollment);
        if (repeatingForEnrollment != null) {

            // A repeat enrollment is billed against the record it repeats, and only when that
            // record's examination repetition has no fee plan rule stage. Otherwise no bill is
            // raised for it.
            if (repeatingForEnrollment.getExaminationRepetition().getFeePlanRuleStage() == null) {
                Course variantCourse = courseDAO.findCourseByCVId(repeatingForEnrollment.getCourseVariant().getId());
                // Bills are raised for the parent course when the variant's course has one, else
                // for the course itself.
                Course course = variantCourse.getParentCourse() == null ? variantCourse : variantCourse.getParentCourse();
                Admission admission = admissionDAO.findById(repeatingForEnrollment.getAdmission().getId());
                Long billId = billHeaderService.createBillForCourseEnrolledStudentsAtStudentCourseEnrollment(admission.getStudent().getId(), admission.getProgramBatchSeatConfiguration().getId(), course.getId(), new Date(), null);
                // A non-positive id means no bill was created, so no voucher is made and the
                // enrollment keeps its current bill. Created ids are added to the caller's set.
                if (billId > 0) {
                    BillHeader billHeader = billHeaderService.findById(billId);
                    billHeaderset.add(billId);
                    voucherService.createBillVoucherDetails(billHeader);
                    repeatingForEnrollment.setBillHeader(billHeader);
                    studentCourseEnrollmentDAO.update(repeatingForEnrollment);
                }
            }
        } else {
            Course variantCourse = courseDAO.findCourseByCVId(studentCourseEnrollment.getCourseVariant().getId());
            Course course = variantCourse.getParentCourse() == null ? variantCourse : variantCourse.getParentCourse();
            Admission admission = admissionDAO.findById(studentCourseEnrollment.getAdmission().getId());
            Long billId = billHeaderService.createBillForCourseEnrolledStudentsAtStudentCourseEnrollment(admission.getStudent().getId(), admission.getProgramBatchSeatConfiguration().getId(), course.getId(), new Date(), null);
            if (billId > 0) {
                BillHeader billHeader = billHeaderService.findById(billId);
                billHeaderset.add(billId);
                voucherService.createBillVoucherDetails(billHeader);
                studentCourseEnrollment.setBillHeader(billHeader);
                studentCourseEnrollmentDAO.update(studentCourseEnrollment);
            }
        }
    }

    /**
     * All items are processed in one transaction, so a failure on any item rolls back the updates
     * made for the earlier ones.
     */
    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = false)
    public String deEnrollStudentsInCourseVariant(List<WSStudentCourseEnrollments> deEnrollments, Boolean status, Boolean isUnEnrollDeEnroll, String eventTrigger, ProgramTransferModel model) {
        // A null model is replaced so the examination result call below always receives one.
        if (model == null) {
            model = new ProgramTransferModel();
        }
        CourseVariant cv = null;
        Set<Long> admissionIds = new HashSet<>();
        Set<Long> courseVariantIds = new HashSet<>();
        StudentCourseEnrollment sce;
        Set<Long> enrollmentIds = new HashSet<>(0);
        for (WSStudentCourseEnrollments wssce : deEnrollments) {
            admissionIds.add(wssce.getAdmissionId());
            courseVariantIds.add(wssce.getCourseVariantId());
            ProgramBatchCourseDetail programBatchCourseDetail = programBatchCourseDetailsDAO.findByAdmissionVariantSection(wssce.getAdmissionId(), wssce.getCourseVariantId(), wssce.getSectionId(), wssce.getProgramBatchPeriodConfigurationId());
            // Missing course details are skipped; the enrollment row is still closed below when
            // found.
            if (programBatchCourseDetail != null) {
                programBatchCourseDetail.setWhetherDeEnrolled(true);
                programBatchCourseDetail.setWhetherEnrolled(false);
                programBatchCourseDetail.setIsCurrentSection(false);
                programBatchCourseDetailsDAO.update(programBatchCourseDetail);
            }

            // The variant is re-read only when the id changes from the previous item, so
            // consecutive items for the same variant share one lookup. A null result leaves cv
            // null, and the next item looks it up again.
            if (cv == null || cv.getId().longValue() != wssce.getCourseVariantId().longValue()) {
                cv = courseVariantDAO.findById(wssce.getCourseVariantId());
            }

            // Courses whose section type is "coursesection" are matched by section; all others are
            // matched by period, with no section.
            if (cv != null && cv.getCourse().getAssignSectionType().equalsIgnoreCase("coursesection")) {
                sce = studentCourseEnrollmentDAO.findByAdmissionVariantSection(wssce.getAdmissionId(), wssce.getCourseVariantId(), wssce.getSectionId(), wssce.getProgramBatchPeriodConfigurationId());
            } else {
                sce = studentCourseEnrollmentDAO.findByAdmissionVariantPeriodId(wssce.getAdmissionId(), wssce.getCourseVariantId(), wssce.getProgramBatchPeriodConfigurationId(), null);
            }

            if (sce != null) {
                // The exit date is set before bill handling, and both are saved by the single
                // update below.
                sce.setExitDate(new Date());

                DropDown clientName = dropDownService.getValDetailByType("CLIENT_NAME");
                Boolean weatherCurrentAcademicTerm = academicTermService.findWeatherCurrentAcademicTermByPeriodId(wssce.getProgramBatchPeriodConfigurationId());

                // For the "Sunshine" client the bill is cancelled only within the current academic term
                if (sce != null && sce.getBillHeader() != null) {
                    String clientValue = (clientName != null && clientName.getValue() != null)
                            ? clientName.getValue()
                            : "";
                    boolean isSunshine = "Sunshine".equalsIgnoreCase(clientValue);
                    if (isSunshine) {
                        // A null answer about the current term counts as not current, so this
                        // client's bill stays uncancelled.
                        if (Boolean.TRUE.equals(weatherCurrentAcademicTerm)) {
                            handleBillCancellationIfRequired(sce);
                        }
                    } else {
                        handleBillCancellationIfRequired(sce);
                    }
                }

                sce.setReason(wssce.getReason());
                sce.setIsCurrentSection(false);
                // Ids come from the updated entity and feed the SQS event lookup.
                StudentCourseEnrollment enrollment = studentCourseEnrollmentDAO.update(sce);
                enrollmentIds.add(enrollment.getId());

                //After add/Drop Course Enrollment - set status to in progress 
                DropDown retriggerJobAmendmentLetter = dropDownDAO.findByName("RetriggerJobOfAmendmentLetter");
                if (retriggerJobAmendmentLetter != null) {
                    StudentCourseEnrollmentChanges changes = new StudentCourseEnrollmentChanges();
                    Admission adm = new Admission();
                    adm.setId(wssce.getAdmissionId());
                    changes.setAdmission(adm);
                    changes.setDate(new Date());
                    changes.setStatus(TvetStatusEnum.IN_PROGRESS);
                    changes.setLastUpdate(new Date());
                    User user = new User();
                    user.setId(academiaHelper.getUserFromTheSecurityContext().getId());
                    changes.setLastUpdatedBy(user);
                    studentCourseEnrollmentChangesDAO.create(changes);
                }
            }
        }
        List<CourseEnrollmentModel> courseEnrollmentModels = new ArrayList<>(0);
        // The SQS unenroll event is sent only when at least one enrollment was updated and both
        // configured credentials are non-empty.
        if (enrollmentIds != null && !enrollmentIds.isEmpty() && awsSecretKey != null && !awsSecretKey.isEmpty() && awsSecretPassword != null && !awsSecretPassword.isEmpty()) {
            courseEnrollmentModels = studentCourseEnrollmentDAO.getEnrolledForCoursesSQSEvent(enrollmentIds, null, null, null);
            getcourseEnrollUnEnrollSQS(courseEnrollmentModels, eventTrigger, "UNENROLL_COURSE");
        }
        // Admission ids are collected only from items that were iterated, so an empty list skips
        // result processing.
        if (!admissionIds.isEmpty()) {
            Long sectionId = null;
            Long periodId = null;
            if (deEnrollments != null && !deEnrollments.isEmpty()) {
                // Each iteration passes the full sets of admission and variant ids collected
                // above, paired with that item's own section and period. The call therefore runs
                // once per de-enrollment item, not once per admission.
                for (int i = 0; i < deEnrollments.size(); i++) {
                    sectionId = deEnrollments.get(i).getSectionId();
                    periodId = deEnrollments.get(i).getProgramBatchPeriodConfigurationId();
                    examinationResultService.doCourseUnEnrollDeEnroll(new ArrayList<>(admissionIds), new ArrayList<>(courseVariantIds), true, sectionId, periodId, status, isUnEnrollDeEnroll, eventTrigger, model);

                }

            }
        }
        return "SUCCESS";
    }

    /**
     * Cancels the enrollment's bill and its credit notes. The caller must ensure that the
     * enrollment has a bill.
     */
    private void handleBillCancellationIfRequired(StudentCourseEnrollment sce) {
        BillHeader bill = billHeaderService.findById(sce.getBillHeader().getId());
        // Bills already cancelled are skipped, so calling this again never creates a second
        // reversal voucher or deletes settlements twice.
        if (!BillStatus.CANCELLED.equals(bill.getBillStatus())) {

            // Collect the ids of the bill's fee adjustment masters so that their settlements can be deleted
            List<Map> feeAdjustmentMasters = feeAdjustmentMasterDAO.findBillAdjustments(sce.getBillHeader().getId());
            List<Long> feeAdjustmentMasterIds = new ArrayList<>(0);
            for (Map master : feeAdjustmentMasters) {
                // The "id" value of each adjustment row must be a Long, or this cast throws.
                feeAdjustmentMasterIds.add((Long) master.get("id"));
            }
            // Settlements are removed before the reversal voucher and status change. Nothing is
            // deleted when the bill has no adjustments.
            if (!feeAdjustmentMasterIds.isEmpty()) {
                billHeaderService.deleteSettlementByAdjustmentMasterIdsForBillcancellation(feeAdjustmentMasterIds, sce.getBillHeader().getId());
            }
            // The reversal voucher is built from the bill while it still carries its prior status.
            billHeaderService.createVoucherOnDeletionOfBillHeader(bill, "Automatic Cancelled By System for Un-Enrollment");
            bill.setBillStatus(BillStatus.CANCELLED);
            bill.setCancellationDate(new Date());
            bill.setCancellationNarration("Automatic Cancelled By System for Un-Enrollment");
            billHeaderService.update(bill);
            // Every credit note raised against the bill is cancelled in the same way as the bill:
            // settlements first, then the voucher, then the status.
            List<BillHeader> creditNotes = BillHeaderDao.findCreditNoteBybillId(bill.getId());
            List<Long> famIds = new ArrayList<>(0);
            creditNotes.forEach((creditNote) -> {
               // Collect the ids of the credit note's fee adjustment masters so that their settlements can be deleted
               List<Map> famForCreditNote = feeAdjustmentMasterDAO.findBillAdjustments(creditNote.getId());
               for (Map creditNoteMaster : famForCreditNote) {
                   famIds.add((Long) creditNoteMaster.get("id"));
               }
               if (!famIds.isEmpty()) {
                   billHeaderService.deleteSettlementByAdjustmentMasterIdsForBillcancellation(famIds, creditNote.getId());
               }
               billHeaderService.createVoucherOnDeletionOfBillHeader(creditNote, "Automatic Cancelled By System for Un-Enrollment");
               creditNote.setBillStatus(BillStatus.CANCELLED);
               creditNote.setCancellationNarration("Automatic Cancelled By System for Un-Enrollment");
               creditNote.setCancellationDate(new Date());
               billHeaderService.update(creditNote);

            });

            // Associated credit notes are deleted only for receivable bills, and only when the
            // organization has discount cancellation switched on. A null list from the lookup
            // counts as empty.
            if (RaiseBillCategory.BILL_RECEIVABLE.equals(bill.getRaiseBillCategory()) && Boolean.TRUE.equals(organizationService.findWhetherDiscountCancel())) {
                List<BillHeader> bills = (List) Optional.ofNullable(billHeaderService.findCreditNoteAssociatedWithBill(bill)).orElse(Collections.emptyList());
                for (BillHeader b : bills) {
                    billHeaderService.deleteBill(b, "Automatic Cancelled By System for Un-Enrollment");
                }
            }
        }
    }

}
