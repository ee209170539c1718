package in.oblaro.academia.server.rs;

import com.wordnik.swagger.annotations.Api;
import com.wordnik.swagger.annotations.ApiOperation;
import com.wordnik.swagger.annotations.ApiParam;
import in.oblaro.academia.common.enumeration.AdmissionStatusType;
import in.oblaro.academia.common.enumeration.AdmissionType;
import in.oblaro.academia.common.enumeration.AmountType;
import in.oblaro.academia.common.enumeration.ApplicationProgramStageStatusEnum;
import in.oblaro.academia.common.enumeration.ApplicationProgramStatus;
import in.oblaro.academia.common.enumeration.ApplicationStatus;
import in.oblaro.academia.common.enumeration.AttendanceStatus;
import in.oblaro.academia.common.enumeration.AttendanceType;
import in.oblaro.academia.common.enumeration.BillGenerationType;
import in.oblaro.academia.common.enumeration.CourseTopicCoverageStatusEnum;
import in.oblaro.academia.common.enumeration.DiscountType;
import in.oblaro.academia.common.enumeration.DistributionListType;
import in.oblaro.academia.common.enumeration.DocumentProofStatus;
import in.oblaro.academia.common.enumeration.DocumentStatus;
import in.oblaro.academia.common.enumeration.EvaluationDetailedSequenceStatus;
import in.oblaro.academia.common.enumeration.EvaluationPlanStatusEnum;
import in.oblaro.academia.common.enumeration.EvaluationTypeEnum;
import in.oblaro.academia.common.enumeration.FeeSpecificLinkType;
import in.oblaro.academia.common.enumeration.GradeStatus;
import in.oblaro.academia.common.enumeration.LateFeeType;
import in.oblaro.academia.common.enumeration.ModeOFAdministrationEnum;
import in.oblaro.academia.common.enumeration.MonthsNameEnum;
import in.oblaro.academia.common.enumeration.NotificationEnum;
import in.oblaro.academia.common.enumeration.PaymentPeriod;
import in.oblaro.academia.common.enumeration.PeriodType;
import in.oblaro.academia.common.enumeration.PlacementsAcademicOthersEnum;
import in.oblaro.academia.common.enumeration.ProrataPeriod;
import in.oblaro.academia.common.enumeration.RaiseBillCategory;
import in.oblaro.academia.common.enumeration.RaiseBillType;
import in.oblaro.academia.common.enumeration.ReceiptType;
import in.oblaro.academia.common.enumeration.ResourceCategory;
import in.oblaro.academia.common.enumeration.RevaluationTypeEnum;
import in.oblaro.academia.common.enumeration.StudentCourseEnrollmentStatus;
import in.oblaro.academia.common.enumeration.TestAdministrationModeEnum;
import in.oblaro.academia.common.enumeration.YesNoEnum;

import java.util.ArrayList;
import java.util.List;

import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.MediaType;

import org.apache.commons.lang.StringUtils;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

@Component
@Path("/pickListItem")
@Api("Pick List Item")
public class PickListItemResource {


    @GET
    @Path("/findAllStudentCourseEnrollmentStatus")
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    @ApiOperation(value = "List of Student Course Enrollment Status", response = StudentCourseEnrollmentStatus.class, responseContainer = "List")
    public List<StudentCourseEnrollmentStatus> getStudentCourseEnrollmentStatus() {
        return StudentCourseEnrollmentStatus.getStudentCourseEnrollmentStatus();
    }


    @GET
    @Path("/evaluationType")
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    @ApiOperation(value = "List of Evaluation Type Enum", response = EvaluationTypeEnum.class, responseContainer = "List")
    public List<EvaluationTypeEnum> getEvaluationTypes() {
        return EvaluationTypeEnum.getEvaluationTypes();
    }

    @GET
    @Path("/yesNoEnum")
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    @ApiOperation(value = "List of Yes No Enum", response = YesNoEnum.class, responseContainer = "List")
    public List<YesNoEnum> getYesNoEnum() {
        return YesNoEnum.getyesNoEnums();
    }

    @GET
    @Path("/resourceTypeEnum")
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    @ApiOperation(value = "List of Resource Category", response = ResourceCategory.class, responseContainer = "List")
    public List<ResourceCategory> getResourceTypeEnum() {
        return ResourceCategory.getResourceCategory();
    }

    @GET
    @Path("/distributionListType")
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    @ApiOperation(value = "List of Distribution List Type", response = DistributionListType.class, responseContainer = "List")
    public List<DistributionListType> getDistributionListTypes() {
        return DistributionListType.getDistributionListType();
    }

    @GET
    @Path("/findAllApplicationStatus")
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    @ApiOperation(value = "List of Application Status", response = ApplicationStatus.class, responseContainer = "List")
    public List<ApplicationStatus> getApplicationStatusTypes() {
        return ApplicationStatus.getApplicationStatusTypes();
    }

    @GET
    @Path("/findAllAdmissionTypes")
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    @ApiOperation(value = "List of Admission Type", response = AdmissionType.class, responseContainer = "List")
    public List<AdmissionType> getAdmissionTypes() {
        return AdmissionType.getAdmissionTypes();
    }


    @GET
    @Path("/findAmountTypes")
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    @ApiOperation(value = "List of Amount Type", response = AmountType.class, responseContainer = "List")
    public List<AmountType> getAmountTypes() {
        return AmountType.getAmountTypes();
    }

    /**
     * Returns the payment periods allowed for a fee stage. stageName is compared without regard to
     * letter case, so "COURSE EXECUTION" and "Course execution" both match. A null, empty or
     * unrecognised stageName yields a list holding only ONE_TIME, so the result is never empty.
     */
    @GET
    @Path("/findPaymentPeriod")
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    @ApiOperation(value = "List of Payment Period", response = PaymentPeriod.class, responseContainer = "List")
    public List<PaymentPeriod> gePaymentPeriods(@ApiParam(value = "Stage Name")
                                                @QueryParam("stageName") String stageName,
                                                @ApiParam(value = "Fee Specific Link Type")@QueryParam("feeSpecificLinkType") FeeSpecificLinkType feeSpecificLinkType) {
        // This empty list is filled only by the fallback branch. The two named stages replace it
        // with the list from getPaymentPeriodTypes.
        List<PaymentPeriod> list = new ArrayList<>();
        // "Course execution" and "Default stage" produce the same list: every period except
        // PARTICIPANT, SESSIONS and PROGRAM_PERIOD. The null check comes first, so a missing query
        // parameter falls through to ONE_TIME instead of throwing NullPointerException.
        if(stageName != null && stageName.equalsIgnoreCase("Course execution")){
            list = PaymentPeriod.getPaymentPeriodTypes();
            // These removals act on the list that getPaymentPeriodTypes returns, so that list must
            // support remove. An unmodifiable list would make this endpoint throw
            // UnsupportedOperationException.
            list.remove(PaymentPeriod.PARTICIPANT);
            list.remove(PaymentPeriod.SESSIONS);
            list.remove(PaymentPeriod.PROGRAM_PERIOD);
        }
        else if(stageName != null && stageName.equalsIgnoreCase("Default stage")){
            list = PaymentPeriod.getPaymentPeriodTypes();
            list.remove(PaymentPeriod.PARTICIPANT);
            list.remove(PaymentPeriod.SESSIONS);
            list.remove(PaymentPeriod.PROGRAM_PERIOD);
        }
        else {
            // Any other stage, including a null or blank stageName, gets ONE_TIME and nothing
            // else.
            list.add(PaymentPeriod.ONE_TIME);
        }
        return list;
    }


    /**
     * Chooses between two discount sets depending on the stage.
     */
    @GET
    @Path("/findDiscountTypes")
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    @ApiOperation(value = "List of Discount Type", response = DiscountType.class, responseContainer = "List")
    public List<DiscountType> getDiscountTypes(@QueryParam("stageName") String stageName) {
        // Only "course execution", in any letter case, switches to the course-execution discount
        // set. A null stageName or any other value returns the full list from getDiscountTypes.
        if(stageName != null && stageName.equalsIgnoreCase("course execution")){
            return DiscountType.getDiscountTypesCourseExecution();
        }
        return DiscountType.getDiscountTypes();
    }


    @GET
    @Path("/findLateFeeTypes")
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    @ApiOperation(value = "List of Late Fee Type", response = LateFeeType.class, responseContainer = "List")
    public List<LateFeeType> getLateFeeTypes() {
        return LateFeeType.getLateFeeTypes();
    }


    @GET
    @Path("/findProRatePeriodTypes")
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    @ApiOperation(value = "List of Prorata Period", response = ProrataPeriod.class, responseContainer = "List")
    public List<ProrataPeriod> getProrataPeriods() {
        return ProrataPeriod.getProrataPeriodTypes();
    }


    @GET
    @Path("/findDocumentProofStatus")
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    @ApiOperation(value = "List of Document Proof Status", response = DocumentProofStatus.class, responseContainer = "List")
    public List<DocumentProofStatus> getDocumentProofStatuses() {
        return DocumentProofStatus.getDocumentProofStatuses();
    }


    @GET
    @Path("/findDocumentStatus")
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    @ApiOperation(value = "List of Document Status", response = DocumentStatus.class, responseContainer = "List")
    public List<DocumentStatus> getDocumentStatus() {
        return DocumentStatus.getStatuses();
    }


    @GET
    @Path("/findMonthsName")
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    @ApiOperation(value = "List of Months Name Enum", response = MonthsNameEnum.class, responseContainer = "List")
    public List<MonthsNameEnum> getMonthsNameEnums() {
        return MonthsNameEnum.getMonthsNameEnum();
    }


    @GET
    @Path("/findAllGradeStatus")
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    @ApiOperation(value = "List of Grade Status", response = GradeStatus.class, responseContainer = "List")
    public List<GradeStatus> getGradeStatus() {
        return GradeStatus.getGradeStatus();
    }

    @GET
    @Path("/findApplicationProgramStatus")
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    @ApiOperation(value = "List of Application Program Status", response = ApplicationProgramStatus.class, responseContainer = "List")
    public List<ApplicationProgramStatus> getApplicationStatus() {
        return ApplicationProgramStatus.getApplicationProgramStatusTypes();
    }

    @GET
    @Path("/admissionStatuTypes")
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    @ApiOperation(value = "List of Admission Status Type", response = AdmissionStatusType.class, responseContainer = "List")
    public List<AdmissionStatusType> getAdmissionStatusTypes() {
        return AdmissionStatusType.getAdmissionStatusTypes();
    }


    /**
     * Unlike the other endpoints, this one returns the static applicationFormStatuses field
     * directly instead of calling a getter. Every request therefore serializes whatever list that
     * field refers to at the time.
     */
    @GET
    @Path("/findStageStatus")
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    @ApiOperation(value = "List of Application Program Stage Status Enum", response = ApplicationProgramStageStatusEnum.class, responseContainer = "List")
    public List<ApplicationProgramStageStatusEnum> getApplicationProgramStageStatusEnum() {
        return ApplicationProgramStageStatusEnum.applicationFormStatuses;
    }

    @GET
    @Path("/findPlacementsAcademicOthersEnum")
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    @ApiOperation(value = "List of Placements Academic Others Enum", response = PlacementsAcademicOthersEnum.class, responseContainer = "List")
    public List<PlacementsAcademicOthersEnum> getPlacementsAcademicOthersEnum() {
        return PlacementsAcademicOthersEnum.getPlacementsAcademicOthersEnum();
    }


    @GET
    @Path("/evaluationDetailedSequenceStatus")
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    @ApiOperation(value = "List of Evaluation Detailed Sequence Status", response = EvaluationDetailedSequenceStatus.class, responseContainer = "List")
    public List<EvaluationDetailedSequenceStatus> getEvaluationDetailedSequenceStatus() {
        return EvaluationDetailedSequenceStatus.getEvaluationDetailedSequenceStatus();
    }


    @GET
    @Path("/findPeriodType")
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    @ApiOperation(value = "List of Period Type", response = PeriodType.class, responseContainer = "List")
    public List<PeriodType> getPeriodTypes() {
        return PeriodType.getPeriodTypes();
    }

    @GET
    @Path("/findAttendanceType")
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    @ApiOperation(value = "List of Attendance Type", response = AttendanceType.class, responseContainer = "List")
    public List<AttendanceType> getAttendanceTypes() {
        return AttendanceType.getAttendanceTypes();
    }

    @GET
    @Path("/findModeOfAdministrationType")
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    @ApiOperation(value = "List of Mode O F Administration Enum", response = ModeOFAdministrationEnum.class, responseContainer = "List")
    public List<ModeOFAdministrationEnum> getModeOFAdministrationType() {
        return ModeOFAdministrationEnum.getModeOFAdministrationType();
    }


    @GET
    @Path("/findNotifications")
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    @ApiOperation(value = "List of Notification Enum", response = NotificationEnum.class, responseContainer = "List")
    public List<NotificationEnum> getNotifications() {
        return NotificationEnum.getNotifications();
    }

    @GET
    @Path("/findRevaluationTypes")
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    @ApiOperation(value = "List of Revaluation Type Enum", response = RevaluationTypeEnum.class, responseContainer = "List")
    public List<RevaluationTypeEnum> getRevaluationTypes() {
        return RevaluationTypeEnum.getRevaluationTypes();
    }

    @GET
    @Path("/findTestAdministrationModes")
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    @ApiOperation(value = "List of Test Administration Mode Enum", response = TestAdministrationModeEnum.class, responseContainer = "List")
    public List<TestAdministrationModeEnum> getTestAdministrationModes() {
        return TestAdministrationModeEnum.getTestAdministrationModes();
    }


    /**
     * Returns the raise-bill types offered for a screen. screenType is matched without regard to
     * case against add, bill, receipt, advanceFeeReport and payment. A null, blank or unmatched
     * value returns every type from getRaiseBillType. The order of the add calls is the order of
     * the JSON array.
     */
    @GET
    @Path("/findAllRaiseBillType")
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    @ApiOperation(value = "List of Raise Bill Type", response = RaiseBillType.class, responseContainer = "List")
    public List<RaiseBillType> findAllRaiseBilType(@ApiParam(value = "Screen Type")
                                                   @QueryParam("screenType") String screenType) {
        List<RaiseBillType> list = new ArrayList<>();
        // isNotBlank is checked before each equalsIgnoreCase, so a null screenType reaches the
        // final else instead of throwing.
        if(StringUtils.isNotBlank(screenType) && screenType.equalsIgnoreCase("add")){
            // The add screen is the only named screen whose list has no ALL entry.
            list.add(RaiseBillType.P_AND_C_FEE);
            list.add(RaiseBillType.SCHOLARSHIP);
            list.add(RaiseBillType.SERVICE_PROVIDED);
            list.add(RaiseBillType.SERVICE_RECEIVED);
            list.add(RaiseBillType.INTEREST);
        }else if(StringUtils.isNotBlank(screenType) && screenType.equalsIgnoreCase("bill")){
            // The bill screen is the only one that lists LATE_FEE. It also places SERVICE_PROVIDED
            // before SCHOLARSHIP, which reverses the order used for receipt and payment.
            list.add(RaiseBillType.ALL);
            list.add(RaiseBillType.P_AND_C_FEE);
            list.add(RaiseBillType.SERVICE_PROVIDED);
            list.add(RaiseBillType.SCHOLARSHIP);
            list.add(RaiseBillType.SERVICE_RECEIVED);
            list.add(RaiseBillType.LATE_FEE);
            list.add(RaiseBillType.INTEREST);
        }else if(StringUtils.isNotBlank(screenType) && screenType.equalsIgnoreCase("receipt")){
            // receipt and payment return the same five entries in the same order. If one of them
            // changes, the other does not follow.
            list.add(RaiseBillType.ALL);
            list.add(RaiseBillType.P_AND_C_FEE);
            list.add(RaiseBillType.SCHOLARSHIP);
            list.add(RaiseBillType.SERVICE_PROVIDED);
            list.add(RaiseBillType.SERVICE_RECEIVED);
        }else if(StringUtils.isNotBlank(screenType) && screenType.equalsIgnoreCase("advanceFeeReport")){
            // advanceFeeReport is the receipt list without SERVICE_RECEIVED.
            list.add(RaiseBillType.ALL);
            list.add(RaiseBillType.P_AND_C_FEE);
            list.add(RaiseBillType.SCHOLARSHIP);
            list.add(RaiseBillType.SERVICE_PROVIDED);
        }else if(StringUtils.isNotBlank(screenType) && screenType.equalsIgnoreCase("payment")){
            list.add(RaiseBillType.ALL);
            list.add(RaiseBillType.P_AND_C_FEE);
            list.add(RaiseBillType.SCHOLARSHIP);
            list.add(RaiseBillType.SERVICE_PROVIDED);
            list.add(RaiseBillType.SERVICE_RECEIVED);
        }else {
            // Replaces the empty list with the enum's full list, so an unknown screen gets every
            // type rather than none.
            list = RaiseBillType.getRaiseBillType();
        }
        return list;
    }

    @GET
    @Path("/findAllRaiseBillCategory")
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    @ApiOperation(value = "List of Raise Bill Category", response = RaiseBillCategory.class, responseContainer = "List")
    public List<RaiseBillCategory> findAllRaiseBillCategory() {
        return RaiseBillCategory.getRaiseBillCategory();
    }

    @GET
    @Path("/findEvaluationPlanStatusEnum")
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    @ApiOperation(value = "List of Evaluation Plan Status Enum", response = EvaluationPlanStatusEnum.class, responseContainer = "List")
    public List<EvaluationPlanStatusEnum> getEvaluationPlanStatusEnum() {
        return EvaluationPlanStatusEnum.getEvaluationPlanStatusEnum();
    }


    /**
     * Student and faculty attendance use the same AttendanceStatus enum but different getters, so
     * each endpoint can return a different subset of its values.
     */
    @GET
    @Path("/getStudentAttendanceStatus")
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    @ApiOperation(value = "List of Attendance Status for Student", response = AttendanceStatus.class, responseContainer = "List")
    public List<AttendanceStatus> getStudentAttendanceStatus() {
        return  AttendanceStatus.getStudentAttendanceStatusTypes();
    }
    /**
     * This is the faculty counterpart of the student endpoint above. Its values come from
     * getFacultyAttendanceStatusTypes, not the student getter.
     */
    @GET
    @Path("/getFacultyAttendanceStatus")
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    @ApiOperation(value = "List of Attendance Status for Faculty", response = AttendanceStatus.class, responseContainer = "List")
    public List<AttendanceStatus> getFacultyAttendanceStatus() {
        return  AttendanceStatus.getFacultyAttendanceStatusTypes();
    }

    @GET
    @Path("/courseTopicCoveragestatus")
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    @ApiOperation(value = "List of Course Topic Coverage Status Enum", response = CourseTopicCoverageStatusEnum.class, responseContainer = "List")
    public List<CourseTopicCoverageStatusEnum> getCourseTopicCoverageStatus() {
        return CourseTopicCoverageStatusEnum.getCourseTopicCoverageStatus();
    }

    @GET
    @Path("/findAllBillGenerationType")
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    @ApiOperation(value = "List of Bill Generation Type", response = BillGenerationType.class, responseContainer = "List")
    public List<BillGenerationType> getBillGenerationTypes() {
        return BillGenerationType.getBillingGenerationTypes();
    }

    @GET
    @Path("/receiptTypes")
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    @ApiOperation(value = "List of Receipt Type", response = ReceiptType.class, responseContainer = "List")
    public List<ReceiptType> getReceiptTypes() {
        return ReceiptType.getReceiptType();
    }

}
