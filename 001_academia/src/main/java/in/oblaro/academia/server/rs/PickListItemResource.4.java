package in.oblaro.academia.server.rs;

import com.wordnik.swagger.annotations.Api;
import com.wordnik.swagger.annotations.ApiOperation;
import com.wordnik.swagger.annotations.ApiParam;
import in.oblaro.academia.common.enumeration.BatchMode;
import in.oblaro.academia.common.enumeration.CalendarStatus;
import in.oblaro.academia.common.enumeration.Color;
import in.oblaro.academia.common.enumeration.ConfigurationKeyForTally;
import in.oblaro.academia.common.enumeration.ControlAccountMappingFor;
import in.oblaro.academia.common.enumeration.CourseEventEnum;
import in.oblaro.academia.common.enumeration.EffectiveEnrollmentDate;
import in.oblaro.academia.common.enumeration.EvaluationLevelEnum;
import in.oblaro.academia.common.enumeration.ExaminationAttendanceStatusEnum;
import in.oblaro.academia.common.enumeration.JourneyAssignmentDetailForEnum;
import in.oblaro.academia.common.enumeration.JourneyAssignmentDetailViewEnum;
import in.oblaro.academia.common.enumeration.MarkingMethod;
import in.oblaro.academia.common.enumeration.ModeOfTransaction;
import in.oblaro.academia.common.enumeration.PendingClosedStatusEnum;
import in.oblaro.academia.common.enumeration.RepetitionCompletionEnum;
import in.oblaro.academia.common.enumeration.ReportTypeEnum;
import in.oblaro.academia.common.enumeration.ResultCalculationMethodEnum;
import in.oblaro.academia.common.enumeration.ResultStatusForStaticsEnum;
import in.oblaro.academia.common.enumeration.RouteBillTypeEnum;
import in.oblaro.academia.common.enumeration.RouteServiceUsageStatusEnum;
import in.oblaro.academia.common.enumeration.RouteStopTypeEnum;
import in.oblaro.academia.common.enumeration.RuleForAbsentsEnum;
import in.oblaro.academia.common.enumeration.ScreenModes;
import in.oblaro.academia.common.enumeration.ServiceRouteCompletionStatusEnum;
import in.oblaro.academia.common.enumeration.ServiceRouteVehicleStatusEnum;
import in.oblaro.academia.common.enumeration.TriggerStateEnum;
import in.oblaro.academia.common.enumeration.UserTypeEnum;
import in.oblaro.academia.common.enumeration.VoucherBillType;
import in.oblaro.academia.common.enumeration.VoucherCreatedFrom;
import in.oblaro.academia.common.enumeration.VoucherFlag;
import in.oblaro.academia.common.enumeration.VoucherLinkType;
import in.oblaro.academia.common.enumeration.VoucherPaymentType;
import in.oblaro.academia.common.enumeration.VoucherReceiptType;
import in.oblaro.academia.common.enumeration.VoucherStatus;
import in.oblaro.academia.common.enumeration.VoucherVoucherType;
import in.oblaro.academia.common.enumeration.Weekday;
import in.oblaro.academia.server.entity.Organization;
import in.oblaro.academia.server.service.OrganizationService;

import java.util.ArrayList;
import java.util.List;

import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

/**
 * JAX-RS resource under /pickListItem that serves the option lists for pick-list controls as JSON.
 * Every endpoint is a GET guarded by the COREERP authority, so Spring Security rejects a caller
 * without it before the method body runs. Most methods only forward to a static helper on an enum.
 * findAllVoucherStatus, findAllEnumValues and the two settlement lists have logic of their own.
 */
@Component
@Path("/pickListItem")
@Api(value = "Pick List Item")
public class PickListItemResource {

    @GET
    @Path("/findAllConfigurationKeyForTallies")
    @Produces("application/json")
    @PreAuthorize("hasAuthority('COREERP')")
    @ApiOperation(value = "List of Configuration Key For Tally", response = ConfigurationKeyForTally.class, responseContainer = "List")
    public List<ConfigurationKeyForTally> findAllConfigurationKeyForTallies() {
        return ConfigurationKeyForTally.getConfigurationKeyForTallies();
    }

    @GET
    @Path("/findAllModeOfTransactions")
    @Produces("application/json")
    @PreAuthorize("hasAuthority('COREERP')")
    @ApiOperation(value = "List of Mode Of Transaction", response = ModeOfTransaction.class, responseContainer = "List")
    public List<ModeOfTransaction> findAllModeOfTransactions() {
        return ModeOfTransaction.getModeOfTransactions();
    }

    @GET
    @Path("/findAllBatchModes")
    @Produces("application/json")
    @PreAuthorize("hasAuthority('COREERP')")
    @ApiOperation(value = "List of Batch Mode", response = BatchMode.class, responseContainer = "List")
    public List<BatchMode> findAllBatchModes() {
        return BatchMode.getBatchModes();
    }

    @GET
    @Path("/findAllControlAccountMappingFor")
    @Produces("application/json")
    @PreAuthorize("hasAuthority('COREERP')")
    @ApiOperation(value = "List of Control Account Mapping For", response = ControlAccountMappingFor.class, responseContainer = "List")
    public List<ControlAccountMappingFor> findAllControlAccountMappingFor() {
        return ControlAccountMappingFor.getControlAccountMappingFors();
    }

    @GET
    @Path("/findAllVoucherCreatedFroms")
    @Produces("application/json")
    @PreAuthorize("hasAuthority('COREERP')")
    @ApiOperation(value = "List of Voucher Created From", response = VoucherCreatedFrom.class, responseContainer = "List")
    public List<VoucherCreatedFrom> findAllVoucherCreatedFroms() {
        return VoucherCreatedFrom.getCreatedFroms();
    }

    @GET
    @Path("/findAllVoucherBillTypes")
    @Produces("application/json")
    @PreAuthorize("hasAuthority('COREERP')")
    @ApiOperation(value = "List of Voucher Bill Type", response = VoucherBillType.class, responseContainer = "List")
    public List<VoucherBillType> findAllVoucherBillTypes() {
        return VoucherBillType.getVoucherBillTypes();
    }

    /**
     * This path does not follow the findAll... pattern of its neighbours, but it is the URL in
     * use. Renaming the method leaves clients unaffected; changing this string does not.
     */
    @GET
    @Path("/pickListScreenModes")
    @Produces("application/json")
    @PreAuthorize("hasAuthority('COREERP')")
    @ApiOperation(value = "List of Screen Modes", response = ScreenModes.class, responseContainer = "List")
    public List<ScreenModes> findAllScreenModes() {
        return ScreenModes.getScreenModes();
    }

    @GET
    @Path("/findAllExaminationAttendanceStatus")
    @Produces("application/json")
    @PreAuthorize("hasAuthority('COREERP')")
    @ApiOperation(value = "List of Examination Attendance Status Enum", response = ExaminationAttendanceStatusEnum.class, responseContainer = "List")
    public List<ExaminationAttendanceStatusEnum> findAllExaminationAttendanceStatus() {

        return ExaminationAttendanceStatusEnum.getExaminationAttendanceStatus();
    }

    @GET
    @Path("/findAllResultStatusForStatics")
    @Produces("application/json")
    @PreAuthorize("hasAuthority('COREERP')")
    @ApiOperation(value = "List of Result Status For Statics Enum", response = ResultStatusForStaticsEnum.class, responseContainer = "List")
    public List<ResultStatusForStaticsEnum> findAllResultStatusForStatics() {

        return ResultStatusForStaticsEnum.findAllResultStatusForStatics();
    }

    @GET
    @Path("/findAllReportType")
    @Produces("application/json")
    @PreAuthorize("hasAuthority('COREERP')")
    @ApiOperation(value = "List of Report Type Enum", response = ReportTypeEnum.class, responseContainer = "List")
    public List<ReportTypeEnum> findAllReportType() {

        return ReportTypeEnum.findAllReportType();
    }

    @GET
    @Path("/findAllPendingClosedStatus")
    @Produces("application/json")
    @PreAuthorize("hasAuthority('COREERP')")
    @ApiOperation(value = "List of Pending Closed Status Enum", response = PendingClosedStatusEnum.class, responseContainer = "List")
    public List<PendingClosedStatusEnum> findAllPendingClosedStatus() {

        return PendingClosedStatusEnum.findAllPendingClosedStatus();
    }

    @GET
    @Path("/findAllEvaluationLevelList")
    @Produces("application/json")
    @PreAuthorize("hasAuthority('COREERP')")
    @ApiOperation(value = "List of Evaluation Level Enum", response = EvaluationLevelEnum.class, responseContainer = "List")
    public List<EvaluationLevelEnum> findAllEvaluationLevelList() {
        return EvaluationLevelEnum.findAllEvalLevel();
    }

    @GET
    @Path("/findAllEvaluationLevelListWithEvent")
    @Produces("application/json")
    @PreAuthorize("hasAuthority('COREERP')")
    @ApiOperation(value = "List of Evaluation Level Enum with Event", response = EvaluationLevelEnum.class, responseContainer = "List")
    public List<EvaluationLevelEnum> findAllEvaluationLevelListWithEvent() {
        return EvaluationLevelEnum.findAllEvalLevelWithEvent();
    }

    @GET
    @Path("/findAllTriggerState")
    @Produces("application/json")
    @PreAuthorize("hasAuthority('COREERP')")
    @ApiOperation(value = "List of Trigger State Enum", response = TriggerStateEnum.class, responseContainer = "List")
    public List<TriggerStateEnum> findAllTriggerState() {
        return TriggerStateEnum.getTriggerState();
    }

    @GET
    @Path("/getRuleForAbsentEnum")
    @Produces("application/json")
    @PreAuthorize("hasAuthority('COREERP')")
    @ApiOperation(value = "List of Rule For Absents Enum", response = RuleForAbsentsEnum.class, responseContainer = "List")
    public List<RuleForAbsentsEnum> getRuleForAbsentEnum() {
        return RuleForAbsentsEnum.getRuleForAbsentsEnum();
    }

    @GET
    @Path("/getResultCalculationTypes")
    @Produces("application/json")
    @PreAuthorize("hasAuthority('COREERP')")
    @ApiOperation(value = "List of Result Calculation Method Enum", response = ResultCalculationMethodEnum.class, responseContainer = "List")
    public List<ResultCalculationMethodEnum> getResultCalculationTypes() {
        return ResultCalculationMethodEnum.getResultCalculationTypes();
    }

    @GET
    @Path("/findAllCourseEvent")
    @Produces("application/json")
    @PreAuthorize("hasAuthority('COREERP')")
    @ApiOperation(value = "List of Course Event Enum", response = CourseEventEnum.class, responseContainer = "List")
    public List<CourseEventEnum> findAllCourseEvent() {

        return CourseEventEnum.findAllCourseEventEnum();
    }

    @GET
    @Path("/findAllCalendarStatus")
    @Produces("application/json")
    @PreAuthorize("hasAuthority('COREERP')")
    @ApiOperation(value = "List of Calendar Status", response = CalendarStatus.class, responseContainer = "List")
    public List<CalendarStatus> findAllCalendarStatus() {

        return CalendarStatus.getCalendarStatus();
    }

    @GET
    @Path("/findAllRouteStopType")
    @Produces("application/json")
    @PreAuthorize("hasAuthority('COREERP')")
    @ApiOperation(value = "List of Route Stop Type Enum", response = RouteStopTypeEnum.class, responseContainer = "List")
    public List<RouteStopTypeEnum> findAllRouteStopType() {
        return RouteStopTypeEnum.findAllRouteStopType();
    }

    @GET
    @Path("/findAllRouteBillType")
    @Produces("application/json")
    @PreAuthorize("hasAuthority('COREERP')")
    @ApiOperation(value = "List of Route Bill Type Enum", response = RouteBillTypeEnum.class, responseContainer = "List")
    public List<RouteBillTypeEnum> findAllRouteBillType() {
        return RouteBillTypeEnum.findAllRouteBillType();
    }

    @GET
    @Path("/findAllEffectiveEnrollmentDate")
    @Produces("application/json")
    @PreAuthorize("hasAuthority('COREERP')")
    @ApiOperation(value = "List of Effective Enrollment Date", response = EffectiveEnrollmentDate.class, responseContainer = "List")
    public List<EffectiveEnrollmentDate> findAllEffectiveEnrollmentDate() {

        return EffectiveEnrollmentDate.getEffectiveEnrollmentDate();
    }

    @GET
    @Path("/findAllServiceRouteVehicleStatus")
    @Produces("application/json")
    @PreAuthorize("hasAuthority('COREERP')")
    @ApiOperation(value = "List of Service Route Vehicle Status Enum", response = ServiceRouteVehicleStatusEnum.class, responseContainer = "List")
    public List<ServiceRouteVehicleStatusEnum> findAllServiceRouteVehicleStatus() {
        return ServiceRouteVehicleStatusEnum.findAllServiceRouteVehicleStatus();
    }

    @GET
    @Path("/findAllRouteServiceUsageStatus")
    @Produces("application/json")
    @PreAuthorize("hasAuthority('COREERP')")
    @ApiOperation(value = "List of Route Service Usage Status Enum", response = RouteServiceUsageStatusEnum.class, responseContainer = "List")
    public List<RouteServiceUsageStatusEnum> findAllRouteServiceUsageStatus() {

        return RouteServiceUsageStatusEnum.findAllRouteServiceUsageStatus();
    }

    @GET
    @Path("/findAllMarkingMethod")
    @Produces("application/json")
    @PreAuthorize("hasAuthority('COREERP')")
    @ApiOperation(value = "List of Marking Method", response = MarkingMethod.class, responseContainer = "List")
    public List<MarkingMethod> findAllMarkingMethods() {
        return MarkingMethod.getMarkingMethods();
    }

    @GET
    @Path("/findAllWeekday")
    @Produces("application/json")
    @PreAuthorize("hasAuthority('COREERP')")
    @ApiOperation(value = "List of Weekday", response = Weekday.class, responseContainer = "List")
    public List<Weekday> findAllWeekDay() {
        return Weekday.getWeekdays();
    }

    @GET
    @Path("/findAllServiceRouteCompletionStatus")
    @Produces("application/json")
    @PreAuthorize("hasAuthority('COREERP')")
    @ApiOperation(value = "List of Service Route Completion Status Enum", response = ServiceRouteCompletionStatusEnum.class, responseContainer = "List")
    public List<ServiceRouteCompletionStatusEnum> findAllServiceRouteCompletionStatus() {

        return ServiceRouteCompletionStatusEnum.findAllServiceRouteCompletionStatus();
    }

    @GET
    @Path("/findAllJourneyAssignmentDetailFor")
    @Produces("application/json")
    @PreAuthorize("hasAuthority('COREERP')")
    @ApiOperation(value = "List of Journey Assignment Detail For Enum", response = JourneyAssignmentDetailForEnum.class, responseContainer = "List")
    public List<JourneyAssignmentDetailForEnum> findAllJourneyAssignmentDetailFor() {

        return JourneyAssignmentDetailForEnum.findAllJourneyAssignmentDetailFor();
    }

    @GET
    @Path("/findAllJourneyAssignmentDetailView")
    @Produces("application/json")
    @PreAuthorize("hasAuthority('COREERP')")
    @ApiOperation(value = "List of Journey Assignment Detail View Enum", response = JourneyAssignmentDetailViewEnum.class, responseContainer = "List")
    public List<JourneyAssignmentDetailViewEnum> findAllJourneyAssignmentDetailView() {

        return JourneyAssignmentDetailViewEnum.findAllJourneyAssignmentDetailView();
    }

    @GET
    @Path("/findAllUserType")
    @Produces("application/json")
    @PreAuthorize("hasAuthority('COREERP')")
    @ApiOperation(value = "List of User Type Enum", response = UserTypeEnum.class, responseContainer = "List")
    public List<UserTypeEnum> findAllUserType() {

        List<UserTypeEnum> list = UserTypeEnum.findAllUserType();

        return list;

    }

    @GET
    @Path("/findAllColorType")
    @Produces("application/json")
    @PreAuthorize("hasAuthority('COREERP')")
    @ApiOperation(value = "List of Color", response = Color.class, responseContainer = "List")
    public List<Color> findAllColorType() {
        return Color.getColors();
    }

    /**
     * Returns the constant names of an enum, given its fully qualified class name, in declaration
     * order. An unknown name and a class that is not an enum both end in ClassNotFoundException,
     * so callers see one failure type. A missing enumType query parameter arrives as null, which
     * Class.forName rejects with a NullPointerException.
     */
    @GET
    @Path("/findAllEnumValues")
    @Produces("application/json")
    @PreAuthorize("hasAuthority('COREERP')")
    @ApiOperation(value = "List of Enum Value by Type", response = String.class, responseContainer = "List")
    public List<String> findAllEnumValues(@ApiParam(value = "Enum Type") @QueryParam(value = "enumType") String enumType) throws ClassNotFoundException {
        // Passing false skips static initialization, so a class that turns out not to be an enum
        // is loaded but none of its static code runs. The name is resolved through the loader that
        // loaded this resource.
        Class<?> type = Class.forName(enumType, false, PickListItemResource.class.getClassLoader());
        if (!type.isEnum()) {
            // Rethrown as ClassNotFoundException so a non-enum class is reported the same way as a
            // missing one.
            throw new ClassNotFoundException(enumType);
        }
        // The unchecked cast holds because isEnum() was checked just above. Without that check,
        // getEnumConstants would return null for an ordinary class and the loop would throw.
        Class<Enum<?>> clazz = (Class<Enum<?>>) type;
        List<String> enumValues = new ArrayList<String>();
        // The enum is initialized here, because the lookup above deferred it. An enum with no
        // constants yields an empty list.
        for (Enum<?> enumConstant : clazz.getEnumConstants()) {
            // name() is used rather than toString(), so an enum that overrides toString still
            // yields its declared constant names.
            enumValues.add(enumConstant.name());
        }
        return enumValues;
    }


    /**
     * Injected by Spring. Only findAllVoucherStatus uses it, to read the organization's voucher
     * settings.
     */
    @Autowired
    private OrganizationService organizationService;

    @GET
    @Path("/findAllVoucherPaymentTypes")
    @Produces("application/json")
    @PreAuthorize("hasAuthority('COREERP')")
    @ApiOperation(value = "List of Voucher Payment Type", response = VoucherPaymentType.class, responseContainer = "List")
    public List<VoucherPaymentType> findAllVoucherPaymentTypes() {
        return VoucherPaymentType.getVoucherPaymentTypes();
    }

    /**
     * The statuses offered depend on the organization. VERIFIED is listed only when voucher
     * verification is required, and is taken out otherwise.
     */
    @GET
    @Path("/findAllVoucherStatus")
    @Produces("application/json")
    @PreAuthorize("hasAuthority('COREERP')")
    @ApiOperation(value = "List of Voucher Status", response = VoucherStatus.class, responseContainer = "List")
    public List<VoucherStatus> findAllVoucherStatus() {

        // add and remove below change this list in place, so getVoucherStatus must return a
        // modifiable list.
        List<VoucherStatus> voucherStatus = VoucherStatus.getVoucherStatus();
        // The organization returned here is read directly, so this endpoint needs one to exist.
        Organization organization = organizationService.findOrganization();

        // The flag is a Boolean that may be null. Null is treated the same as false, which leads
        // to VERIFIED being removed.
        if (null != organization.getIsVoucherVerificationRequired() && organization.getIsVoucherVerificationRequired()) {
            // The contains check keeps VERIFIED from appearing twice if the helper already
            // includes it.
            if (!voucherStatus.contains(VoucherStatus.VERIFIED)) {
                voucherStatus.add(VoucherStatus.VERIFIED);
            }

        } else if (voucherStatus.contains(VoucherStatus.VERIFIED)) {
            // remove(Object) drops only the first occurrence. VERIFIED is therefore absent
            // afterwards as long as the helper put it in at most once.
            voucherStatus.remove(VoucherStatus.VERIFIED);
        }
        return voucherStatus;
    }

    @GET
    @Path("/findAllVoucherFlag")
    @Produces("application/json")
    @PreAuthorize("hasAuthority('COREERP')")
    @ApiOperation(value = "List of Voucher Flag", response = VoucherFlag.class, responseContainer = "List")
    public List<VoucherFlag> findAllVoucherFlag() {
        return VoucherFlag.getVoucherVoucherTypes();
    }

    @GET
    @Path("/findAllVoucherVoucherType")
    @Produces("application/json")
    @PreAuthorize("hasAuthority('COREERP')")
    @ApiOperation(value = "List of Voucher Voucher Type", response = VoucherVoucherType.class, responseContainer = "List")
    public List<VoucherVoucherType> findAllVoucherVoucherType() {
        return VoucherVoucherType.getVoucherVoucherTypes();
    }

    @GET
    @Path("/findAllVoucherLinkType")
    @Produces("application/json")
    @PreAuthorize("hasAuthority('COREERP')")
    @ApiOperation(value = "List of Voucher Link Type", response = VoucherLinkType.class, responseContainer = "List")
    public List<VoucherLinkType> findAllVoucherLinkType() {
        return VoucherLinkType.getVoucherLinkType();

    }

    @GET
    @Path("/findAllVoucherReceiptType")
    @Produces("application/json")
    @PreAuthorize("hasAuthority('COREERP')")
    @ApiOperation(value = "List of Voucher Receipt Type", response = VoucherReceiptType.class, responseContainer = "List")
    public List<VoucherReceiptType> findAllVoucherReceiptType() {
        return VoucherReceiptType.getVoucherReceiptTypes();

    }

    @GET
    @Path("/findAllRepetitionCompletion")
    @Produces("application/json")
    @PreAuthorize("hasAuthority('COREERP')")
    @ApiOperation(value = "List of Repetition Completion Enum", response = RepetitionCompletionEnum.class, responseContainer = "List")
    public List<RepetitionCompletionEnum> findAllRepetitionCompletion() {
        return RepetitionCompletionEnum.getRepetitionCompletion();
    }

    /**
     * Settlement targets are fixed strings, not an enum. A new list is built on each call, and
     * this order is the order callers receive.
     */
    @GET
    @Path("/settlementFor")
    @Produces("application/json")
    @PreAuthorize("hasAuthority('COREERP')")
    @ApiOperation(value = "List of All Settelement For(User Type)", response = String.class, responseContainer = "List")
    public List<String> findAllSettelementFor() {
        List<String> list = new ArrayList<>();
        list.add("STUDENT");
        list.add("APPLICANT");
        list.add("SPONSOR");
        list.add("USER");
        return list;
    }

    /**
     * Status filter values as literal strings, with ALL first. The strings are the response body
     * exactly as written, so any change to their spelling or order changes what callers receive.
     */
    @GET
    @Path("/findAllSettelementStatus")
    @Produces("application/json")
    @PreAuthorize("hasAuthority('COREERP')")
    @ApiOperation(value = "List of Settelement Status", response = String.class, responseContainer = "List")
    public List<String> findAllSettelementStatus() {
        List<String> list = new ArrayList<>();
        list.add("ALL");
        list.add("FULLY_SETTELED");
        list.add("NOT_FULLY_SETTELED");
        return list;
    }

}
