package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.wsentity.ProgramTransferModel;
import in.oblaro.academia.common.wsentity.WSCourseEnrollWithPayment;
import in.oblaro.academia.common.wsentity.WSEnrolledCourseForIntegration;
import in.oblaro.academia.common.wsentity.WSStudentCourseEnrollments;
import in.oblaro.academia.server.dao.CourseEquivalentDAO;
import in.oblaro.academia.server.dao.FeePlanDAO;
import in.oblaro.academia.server.dao.StudentCourseEnrollmentDAO;
import in.oblaro.academia.server.dao.StudentDAO;
import in.oblaro.academia.server.entity.ProgramCoursePeriod;
import in.oblaro.academia.server.entity.Student;
import in.oblaro.academia.server.entity.StudentCourseEnrollment;
import in.oblaro.academia.server.model.BillFeePlanRuleStageInfoModel;
import in.oblaro.academia.server.model.FeePlanModel;
import in.oblaro.academia.server.model.FeeStageHeadConfigurationModel;
import in.oblaro.academia.server.model.FeesInfoModel;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.model.PeriodBasicModel;
import in.oblaro.academia.server.service.BillFeePlanRuleStageService;
import in.oblaro.academia.server.service.BillHeaderService;
import in.oblaro.academia.server.service.CourseFeeDefinationService;
import in.oblaro.academia.server.service.CourseVariantService;
import in.oblaro.academia.server.service.FeePlanRuleStageService;
import in.oblaro.academia.server.service.FeeStageHeadConfigurationService;
import in.oblaro.academia.server.service.StudentCourseEnrollmentService;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;
import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

/**
 * This service de-enrolls students and raises refund bills for module fees. It also builds the
 * course registration grid with fee heads and lists enrolled courses for integration.
 */
@Service("studentCourseEnrollmentService")
public class StudentCourseEnrollmentServiceImpl extends GenericServiceImpl<StudentCourseEnrollment> implements StudentCourseEnrollmentService {

    @Autowired
    @Qualifier("studentCourseEnrollmentDAO")
    private StudentCourseEnrollmentDAO studentCourseEnrollmentDAO;

    @Autowired
    private BillHeaderService billHeaderService;

    @Autowired
    private FeePlanDAO feePlanDAO;


    @Autowired
    private CourseFeeDefinationService courseFeeDefinationService;

    @Autowired
    private FeeStageHeadConfigurationService feeStageHeadConfigurationService;

    @Autowired
    private StudentDAO studentDAO;

    @Autowired
    private FeePlanRuleStageService feePlanRuleStageService;

    @Autowired
    private CourseEquivalentDAO courseEquivalentDAO;

    @Autowired
    private CourseVariantService courseVariantService;

    @Autowired
    private BillFeePlanRuleStageService billFeePlanRuleStageService;


    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public Long unEnrollStudentForDirectTransfer(Long admissionId, Long studentId, String reason,ProgramTransferModel model) {

        if(model==null){
            model=new ProgramTransferModel();
        }

        // Step 1. Fetch enrolled course variants and period details
        List<WSStudentCourseEnrollments> deEnrollments = new ArrayList<>();

        Map<Long, Long> addmisionCourseIdMap = new HashMap<>();

        List<Long> admissionIds = new ArrayList<>();
        if (admissionId != null)
            admissionIds.add(admissionId);
        List<StudentCourseEnrollment> enrollments = studentCourseEnrollmentDAO.getStudentCurrentEnrollment(studentId, admissionIds, null);
        Integer sequenceNo = enrollments != null && !enrollments.isEmpty() ? enrollments.get(0).getProgramBatchPeriodConfiguration().getProgramPeriodSeq() : null;
        Long acadmicTermId = enrollments != null && !enrollments.isEmpty() ? enrollments.get(0).getProgramBatchPeriodConfiguration().getAcademicTerm().getId() : null;
        if (acadmicTermId != null && sequenceNo != null) {
            enrollments.clear();
            // The first query only supplies the period sequence and academic term of its first
            // row. An even sequence reloads every current enrollment. An odd sequence reloads only
            // the enrollments in that term.
            if (sequenceNo % 2 == 0)
                enrollments = studentCourseEnrollmentDAO.getStudentCurrentEnrollment(studentId, admissionIds, null);
            else
                enrollments = studentCourseEnrollmentDAO.getStudentCurrentEnrollment(studentId, admissionIds, acadmicTermId);


        }
        WSStudentCourseEnrollments enrollModel = null;
        for (StudentCourseEnrollment enrollment : enrollments) {
            enrollModel = new WSStudentCourseEnrollments();
            // admissionId is overwritten on every pass. Both the refund bills and the return value
            // therefore use the admission of the last enrollment iterated. If nothing is enrolled,
            // the argument is returned unchanged.
            admissionId = enrollment.getAdmission().getId();
            // This maps course variant id to course id, which the refund step needs to find the
            // fee definition.
            addmisionCourseIdMap.put(enrollment.getCourseVariant().getId(), enrollment.getCourseVariant().getCourse().getId());
            enrollModel.setAdmissionId(enrollment.getAdmission().getId());
            enrollModel.setCourseVariantId(enrollment.getCourseVariant().getId());
            enrollModel.setProgramBatchPeriodConfigurationId(enrollment.getProgramBatchPeriodConfiguration().getId());
            // Every current enrollment must have a section, because its id is read without a null
            // check.
            enrollModel.setSectionId(enrollment.getSection().getId());
            enrollModel.setReason(reason);
            deEnrollments.add(enrollModel);
        }

        if (!deEnrollments.isEmpty()) {
            // Step 2. De-enroll students from course variants
            if(model.getCourseEnrollmentStatus()!=null)
            {
                if(model.getCourseEnrollmentStatus().equalsIgnoreCase("UNENROLLED"))
                {
                    deEnrollStudentsInCourseVariant(deEnrollments, true, false, reason,model);
                }
            }
            else {
                deEnrollCourseRegistration(deEnrollments, true, false, reason);
            }

            // Step 3. Create a refund bill for the refundable module fees

            // get the Course Fee Definition Id By CourseId

            for (WSStudentCourseEnrollments wSStudentCourseEnrollments : deEnrollments) {
                Long billId = 0L;
                Long CourseId = addmisionCourseIdMap.get(wSStudentCourseEnrollments.getCourseVariantId());
                ProgramCoursePeriod progmCrsePeriodDetails = courseFeeDefinationService.getCourseFeeDefiniton(CourseId, wSStudentCourseEnrollments.getProgramBatchPeriodConfigurationId(), null);

                if (progmCrsePeriodDetails != null && progmCrsePeriodDetails.getCourseFeeDefination() != null) {
                    wSStudentCourseEnrollments.setCourseFeeDefinitionId(progmCrsePeriodDetails.getCourseFeeDefination().getId());

                    // get the refund Stage(s) Fee Head Config Ids
                    List<FeeStageHeadConfigurationModel> refundfeeStageHeadConfigIds = new ArrayList<>();
                    List<FeeStageHeadConfigurationModel> discountFeestageHeadConfigIds = new ArrayList<>();
                    List<FeeStageHeadConfigurationModel> feeStageHeadConfigIds = new ArrayList<>();

                    if (wSStudentCourseEnrollments.getCourseFeeDefinitionId() != null) {
                        FeesInfoModel feesInfoModel = feePlanRuleStageService.findAllfeesDetail(wSStudentCourseEnrollments.getCourseFeeDefinitionId(), wSStudentCourseEnrollments.getProgramBatchPeriodConfigurationId());

                        // get the Fee Stage head Configs of the fee plan rule stage
                        if (feesInfoModel != null && feesInfoModel.getFeePlanRuleStageId() != null)
                            feeStageHeadConfigIds.addAll(feeStageHeadConfigurationService.findallFeeStageHeadConfigIdFeePlaRuleStageId(feesInfoModel.getFeePlanRuleStageId()));

                        // These ids are collected before the refund and zero-amount heads are
                        // removed. The bill lookup therefore sees every head of the stage, not
                        // just the chargeable ones.
                        List<Long> newFeeStageHeadConfigIds = new ArrayList<>();
                        feeStageHeadConfigIds.stream().forEach(feeStageModel -> {
                            newFeeStageHeadConfigIds.add(feeStageModel.getId());
                        });
                        feeStageHeadConfigIds.stream().forEach(feeStageHeadConfigModel -> {
                            if (feeStageHeadConfigModel.getRemark() != null && feeStageHeadConfigModel.getRemark().equals("SU_MODULE_FEES_REFUND"))
                                refundfeeStageHeadConfigIds.add(feeStageHeadConfigModel);
                        });
                        // get the discount Fee Stage head Config
                        feeStageHeadConfigIds.stream().forEach(feeStageHeadConfig -> {
                            // Every head must carry a non-null fee amount. Double.equals matches
                            // exactly 0.0 only, not -0.0.
                            if (feeStageHeadConfig.getFeeAmount().equals(0.0))
                                discountFeestageHeadConfigIds.add(feeStageHeadConfig);
                        });
                        // now remove the refund Fee Stage Head Configs from feeStageheadids
                        feeStageHeadConfigIds.removeAll(refundfeeStageHeadConfigIds);
                        // now remove the discount Fee Stage Head Configs
                        feeStageHeadConfigIds.removeAll(discountFeestageHeadConfigIds);
                        // check billed for refundable module
                        if (refundfeeStageHeadConfigIds != null && !refundfeeStageHeadConfigIds.isEmpty()) {
                            // Refund will be applied
                            List<BillFeePlanRuleStageInfoModel> billFeePlanRuleStageInfoModel = billFeePlanRuleStageService.getBillFeePlaRuleStageData(newFeeStageHeadConfigIds, studentId);
                            List<FeeStageHeadConfigurationModel> payableNonRefundableModel = new ArrayList<>();
                            List<FeeStageHeadConfigurationModel> payableRefundableModel = new ArrayList<>();
                            if (billFeePlanRuleStageInfoModel != null && !billFeePlanRuleStageInfoModel.isEmpty()) {
                                billFeePlanRuleStageInfoModel.stream().forEach(bfrs -> {
                                    // Bill lines carrying the refund marker count as refundable,
                                    // and lines with no marker count as non-refundable. A line
                                    // with any other marker lands in neither list and never
                                    // reaches the bill.
                                    if (bfrs.getRefundDrool() != null && bfrs.getRefundDrool().equals("SU_MODULE_FEES_REFUND")) {
                                        FeeStageHeadConfigurationModel feeStageHeadConfig = new FeeStageHeadConfigurationModel();
                                        feeStageHeadConfig.setFeeAmount(bfrs.getFeeAmount());
                                        feeStageHeadConfig.setId(bfrs.getFeeStageHeadConfigIds());
                                        feeStageHeadConfig.setParentFeeHeadId(bfrs.getParentFeeHeadId());
                                        payableRefundableModel.add(feeStageHeadConfig);
                                    } else if (bfrs.getRefundDrool() == null) {
                                        FeeStageHeadConfigurationModel feeStageHeadConfig = new FeeStageHeadConfigurationModel();
                                        feeStageHeadConfig.setFeeAmount(bfrs.getFeeAmount());
                                        feeStageHeadConfig.setId(bfrs.getFeeStageHeadConfigIds());
                                        feeStageHeadConfig.setParentFeeHeadId(bfrs.getParentFeeHeadId());
                                        payableNonRefundableModel.add(feeStageHeadConfig);
                                    }
                                });
                            }
                            // now check Yearly course for fresh BILL Generation
                            Boolean isYearlyModule = courseVariantService.isYearlyModuleByCourseVarient(wSStudentCourseEnrollments.getCourseVariantId(), wSStudentCourseEnrollments.getProgramBatchPeriodConfigurationId());
                            // feeStageHeadConfigIds now holds only the non-refund heads with a
                            // non-zero fee.
                            billId = billHeaderService.createBillForSUModuleFeeRefund(feesInfoModel.getFeePlanId(), feesInfoModel.getFeePlanRuleStageId(), feeStageHeadConfigIds, feesInfoModel.getCurrencyId(), feesInfoModel.getFeePlanALId(), studentId, isYearlyModule, refundfeeStageHeadConfigIds, CourseId, admissionId, payableNonRefundableModel, payableRefundableModel, wSStudentCourseEnrollments.getProgramBatchPeriodConfigurationId());

                        }
                    }
                }
            }
        }
        return admissionId;
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<WSCourseEnrollWithPayment> getCourseEnrollmentList(Long studentId, Long periodId, List<Long> periodIds, Long academyLocationId, Boolean isStudentResponsivePortal) {
        //Fetching Course Registration list from course enrollment table
        Map<Long, String> feeHeadName = new HashMap<>(0);
        List<Long> enrollVarientIdWithPayment = new ArrayList<>();
        Map<Long, String> mapOfAliasCourse = new HashMap<>();
        List<WSCourseEnrollWithPayment> WSCourseEnrollWithPayment1 = new ArrayList<>(0);
        List<WSCourseEnrollWithPayment> wSCourseEnrollWithPayment = studentCourseEnrollmentDAO
                .getCourseEnrollmentList(studentId, periodId, periodIds, academyLocationId);

        Set<String> feeHeadNames = new HashSet<>(0);
        List<Long> courseIds = new ArrayList<>();
        List<Long> billIds = new ArrayList<>();
        wSCourseEnrollWithPayment.stream().forEach(action -> {
            billIds.add(action.getBillId());
            // if student withdraw course in registation list so that status he be updated to pending in grid
            action.setStatus(action.getExitDate() == null ? "Enrolled" : "Pending");
            courseIds.add(action.getCourseId());
        });
        List<FeePlanModel> feePlanModels = new ArrayList<>();
        // Enrollments without a bill contribute null ids. These are dropped so the fee query runs
        // only with real bill ids, and is skipped entirely when none remain.
        billIds.removeAll(Collections.singleton(null));
        if (billIds != null && !billIds.isEmpty()) {
            feePlanModels = feePlanDAO.findAllAmountforStudentCourseRegistration(billIds);
        }

        List<PeriodBasicModel> aliasCourseByEquivalanceCourse = courseEquivalentDAO.getAliasCourseByEquivalanceCourse(courseIds);

        for (PeriodBasicModel model : aliasCourseByEquivalanceCourse) {
            // The key is the related course, so later rows for the same course overwrite earlier
            // ones. The value has the form "code/print name".
            mapOfAliasCourse.put(model.getRelatedCourse(), model.getCourseCode() + "/" + model.getCoursePrintName());
        }

        Map<Long, List<FeePlanModel>> multimap = new HashMap<>();
        if (feePlanModels != null && !feePlanModels.isEmpty()) {
            // Collectors.groupingBy throws on a null key, so every fee plan row must carry a
            // registration course bill id.
            multimap = feePlanModels.stream()
                    .collect(Collectors.groupingBy(FeePlanModel::getRegistrationCourseBillId));

        }


        for (WSCourseEnrollWithPayment wsCEWP : wSCourseEnrollWithPayment) {
            Double tempFeeAmount = 0.0;
            Map<Long, Double> fshcId = new HashMap<>(0);
            // Only enrollments whose bill has fee lines enter the result here. moduleFee is the
            // sum of their lines, for example 100.0 + 50.0 = 150.0. Payment term and currency are
            // taken from the first line only.
            if (wsCEWP.getBillId() != null && multimap.containsKey(wsCEWP.getBillId())) {
                List<FeePlanModel> feePlanModel = multimap.get(wsCEWP.getBillId());
                if (feePlanModel != null && !feePlanModel.isEmpty()) {
                    for (FeePlanModel fpm : feePlanModel) {
                        tempFeeAmount = tempFeeAmount + fpm.getFeeAmount();
                        // feeHeadName is shared across all enrollments and maps each stage head
                        // config id to its head name. fshcId is per enrollment, so a repeated
                        // config id keeps the last amount.
                        feeHeadName.put(fpm.getFeeStageHeadConfigurationsId(), fpm.getFeeHeadName());
                        feeHeadNames.add(fpm.getFeeHeadName());
                        fshcId.put(fpm.getFeeStageHeadConfigurationsId(), fpm.getFeeAmount());

                    }
                    wsCEWP.setModuleFee(tempFeeAmount);
                    wsCEWP.setPaymentTermId(feePlanModel.get(0).getPaymentTermId());
                    wsCEWP.setPaymentTerm(feePlanModel.get(0).getPaymentTerm());
                    wsCEWP.setFeeStageHeadConfigId(fshcId);
                    wsCEWP.setCurrencyId(feePlanModel.get(0).getCurrencyId());
                    // Set true for canEquivalence name column appear in course equivalence
                    if (mapOfAliasCourse != null && !mapOfAliasCourse.isEmpty() && mapOfAliasCourse.containsKey(wsCEWP.getCourseId())) {
                        wsCEWP.setWhetherCourseEquivalence(true);
                        wsCEWP.setCourseEquivalenceName(mapOfAliasCourse.get(wsCEWP.getCourseId()));
                        // if course is not alias course return false
                    } else {
                        wsCEWP.setWhetherCourseEquivalence(false);
                    }
                    enrollVarientIdWithPayment.add(wsCEWP.getCourseVarientId());
                    WSCourseEnrollWithPayment1.add(wsCEWP);
                }
            }
        }

        // isStudentResponsivePortal is unboxed here, so it must not be null. When true,
        // enrollments that have no billed fee lines are appended after the billed ones. They keep
        // their DAO values for fee, payment term and equivalence. A row is skipped only when its
        // course variant id already appears among the billed rows.
        if (isStudentResponsivePortal) {

            wSCourseEnrollWithPayment.stream().forEach(action -> {
                if (!enrollVarientIdWithPayment.contains(action.getCourseVarientId()))
                    WSCourseEnrollWithPayment1.add(action);
            });
        }

        // Every returned row gets one entry per head name seen in any bill, in HashSet order.
        // moduleFee is the amount of the first config id under that name that this row was billed
        // for, otherwise null. For example, if only row A was billed 100.0 under head X, row A
        // shows X=100.0 and row B shows X=null.
        for (WSCourseEnrollWithPayment wsCEWP : WSCourseEnrollWithPayment1) {
            List<Map<String, Object>> tempFeeHeadName = new ArrayList<>();
            for (String fhn : feeHeadNames) {
                Map<String, Object> tempReturnMap = new HashMap<>();
                if (feeHeadName.containsValue(fhn)) {
                    Double moduleFee = null;
                    for (Map.Entry<Long, String> entry : feeHeadName.entrySet()) {
                        if (entry.getValue().equals(fhn)) {
                            if (wsCEWP.getFeeStageHeadConfigId() != null)
                                moduleFee = wsCEWP.getFeeStageHeadConfigId().get(entry.getKey());
                            if (moduleFee != null) {
                                break;
                            }
                        }
                    }
                    tempReturnMap.put("feeHeadName", fhn);
                    tempReturnMap.put("moduleFee", moduleFee != null ? moduleFee : null);
                    tempFeeHeadName.add(tempReturnMap);
                } else {
                    tempReturnMap.put("feeHeadName", fhn);
                    tempReturnMap.put("moduleFee", null);
                    tempFeeHeadName.add(tempReturnMap);
                }
            }
            wsCEWP.setFeeHeadName(tempFeeHeadName);

        }

        return WSCourseEnrollWithPayment1;
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<Map> findBillsByadmissionandPeriodId(Long admissionId, Long periodId) {
        return studentCourseEnrollmentDAO.findBillsByadmissionandPeriodId(admissionId, periodId);
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<NameValueModel> findStudentsCountInCourseVariantsForRegistration(Set<Long> allCourseVariantIds, List<Long> periodIds, Boolean isCurrentPeriodOfProgram) {

        return studentCourseEnrollmentDAO.findStudentsCountInCourseVariantsForRegistration(allCourseVariantIds, periodIds, isCurrentPeriodOfProgram);

    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public Integer findRepeatCourseCountByAdmissionId(Long admissionId, Long periodId, Long courseId) {
        // The count starts at -1, so the result is the number of rows minus one. Zero rows give
        // -1, one row gives 0, and three rows give 2.
        Integer count = -1;

        // The admission must resolve to a student, because getId is called on the result without a
        // null check.
        Student student = studentDAO.findByAdmissionId(admissionId);
        Long studentId = student.getId();

        List<NameValueModel> models = studentCourseEnrollmentDAO.findRepeatCoursesByAdmissionId(studentId, courseId);
        for (NameValueModel model : models) {
            count = count + 1;

        }

        return count;
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<String> findCourseRegistrationReminderForWhatsapp() {

        return studentCourseEnrollmentDAO.findCourseRegistrationReminderForWhatsapp();
    }


    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<WSEnrolledCourseForIntegration> getEnrolledCoursesForStudent(String studentId, String intakeYear, String periodCode, Date periodStartDate, Date periodEndDate, Long admissionId, String admissionCode) {
        List<WSEnrolledCourseForIntegration> wsEnrolledCourseForIntegrations = studentCourseEnrollmentDAO.getEnrolledCoursesForStudent(studentId, intakeYear, periodCode, periodStartDate, periodEndDate, admissionId, admissionCode);
        Map<Long, WSEnrolledCourseForIntegration> enrollmentIds = new HashMap<>();
        if (wsEnrolledCourseForIntegrations != null && !wsEnrolledCourseForIntegrations.isEmpty()) {
            wsEnrolledCourseForIntegrations.stream().forEach(model -> {
                // When a parent course exists, the parent's code is reported in place of the
                // course's own code.
                if (model.getParentCourseId() != null)
                    model.setCourseCode(model.getParentCourseCode());
                // The DAO returns one row per enrollment and language. Only the first row of each
                // enrolment id is kept. Later rows add their language to that row's shared set and
                // are then dropped.
                if (!enrollmentIds.containsKey(model.getEnrolmentID())) {
                    Set<String> instructionLanguages = new HashSet<>();
                    if (StringUtils.isNotBlank(model.getLanguageName()))
                        instructionLanguages.add(model.getLanguageName());
                    model.setInstructionLanguages(instructionLanguages);
                    enrollmentIds.put(model.getEnrolmentID(), model);
                } else {
                    WSEnrolledCourseForIntegration wsenroll = enrollmentIds.get(model.getEnrolmentID());
                    Set<String> instructionLanguages = wsenroll.getInstructionLanguages();
                    if (StringUtils.isNotBlank(model.getLanguageName()))
                        instructionLanguages.add(model.getLanguageName());
                    model.setInstructionLanguages(instructionLanguages);
                }
                // Period start, period end and enrollment dates must be non-null. They are
                // formatted day/month/year, and the enrollment date also carries the time.
                model.setPeriodStartDate(new SimpleDateFormat("dd/MM/yyyy").format(model.getPerStartDate()));
                model.setPeriodEndDate(new SimpleDateFormat("dd/MM/yyyy").format(model.getPerEndDate()));
                model.setEnrolmentDate(new SimpleDateFormat("dd/MM/yyyy HH:mm:ss").format(model.getEnrollDate()));
            });
        }
        List<WSEnrolledCourseForIntegration> lst = new ArrayList<>();
        // The result follows HashMap iteration order, not the DAO's order.
        for (Map.Entry<Long, WSEnrolledCourseForIntegration> entry : enrollmentIds.entrySet()) {
            lst.add(entry.getValue());
        }
        return lst;
    }

}
