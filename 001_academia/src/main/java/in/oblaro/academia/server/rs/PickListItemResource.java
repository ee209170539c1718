/*
 * Serves the JAX-RS resource mounted at /pickListItem, whose GET endpoints return JSON lists (and,
 * in one case, a map) of fixed choices for client drop-downs. Most endpoints return a static list
 * supplied by an enumeration type unchanged. A smaller set builds or trims that list from query
 * parameters such as stageName, screenType, userType, campaignType or selectedData. Two injected
 * services drive the only data-dependent results: the organization record decides whether VERIFIED
 * is offered as a voucher status, and the report template configuration shapes the marksheet
 * report choices. Every method carries @PreAuthorize, mostly requiring COREERP, and no endpoint
 * depends on another being called first.
 */
package in.oblaro.academia.server.rs;

import com.wordnik.swagger.annotations.Api;
import com.wordnik.swagger.annotations.ApiOperation;
import com.wordnik.swagger.annotations.ApiParam;

import in.oblaro.academia.common.enumeration.AcademyType;
import in.oblaro.academia.common.enumeration.AlternateFacultyAssignmentEnum;
import in.oblaro.academia.common.enumeration.BloodGroup;
import in.oblaro.academia.common.enumeration.BreakType;
import in.oblaro.academia.common.enumeration.CertificateCategory;
import in.oblaro.academia.common.enumeration.CourseMarksGrades;
import in.oblaro.academia.common.enumeration.CourseRelation;
import in.oblaro.academia.common.enumeration.CurrencyFormat;
import in.oblaro.academia.common.enumeration.CustomFieldDataType;
import in.oblaro.academia.common.enumeration.DateFormat;
import in.oblaro.academia.common.enumeration.DepartmentType;
import in.oblaro.academia.common.enumeration.EnquiryRegisteredBy;
import in.oblaro.academia.common.enumeration.EnquiryStatus;
import in.oblaro.academia.common.enumeration.FeePersonIdType;
import in.oblaro.academia.common.enumeration.FeePlanStatus;
import in.oblaro.academia.common.enumeration.Gender;
import in.oblaro.academia.common.enumeration.MappingStatus;
import in.oblaro.academia.common.enumeration.OrganizationType;
import in.oblaro.academia.common.enumeration.ProgramPeriodRankBasis;
import in.oblaro.academia.common.enumeration.Purpose;
import in.oblaro.academia.common.enumeration.ReceivingStatus;
import in.oblaro.academia.common.enumeration.RegisteredByType;
import in.oblaro.academia.common.enumeration.ScholarshipAmountTypeEnum;
import in.oblaro.academia.common.enumeration.ScholarshipApplicationModeEnum;
import in.oblaro.academia.common.enumeration.ScholarshipDisbursementModeEnum;
import in.oblaro.academia.common.enumeration.ScholarshipPaymentTypeEnum;
import in.oblaro.academia.common.enumeration.ScholarshipSelectionTypeEnum;
import in.oblaro.academia.common.enumeration.ScholarshipTransactionTypeEnum;
import in.oblaro.academia.common.enumeration.ScholarshipTypeEnum;
import in.oblaro.academia.common.enumeration.SelectServiceTypeEnum;
import in.oblaro.academia.common.enumeration.SendingStatus;
import in.oblaro.academia.common.enumeration.SequenceStatus;
import in.oblaro.academia.common.enumeration.SettingEntityType;
import in.oblaro.academia.common.enumeration.SponsorTypeEnum;
import in.oblaro.academia.common.enumeration.StageType;
import in.oblaro.academia.common.enumeration.StatusHistoryTypeEnum;
import in.oblaro.academia.common.enumeration.StructureType;
import in.oblaro.academia.common.enumeration.StudentSelectionOptionEnum;
import in.oblaro.academia.common.enumeration.TimeFormat;
import in.oblaro.academia.server.service.OrganizationService;
import in.oblaro.academia.server.service.ReportTemplateConfigurationService;

import java.util.ArrayList;
import java.util.List;

import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.MediaType;

import org.apache.commons.lang.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;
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
import in.oblaro.academia.common.enumeration.ApprovalStatus;
import in.oblaro.academia.common.enumeration.BillStatus;
import in.oblaro.academia.common.enumeration.CenterStatusEnum;
import in.oblaro.academia.common.enumeration.CourseVariantStatusEnum;
import in.oblaro.academia.common.enumeration.DetailedSequenceCoveredEnum;
import in.oblaro.academia.common.enumeration.EvalApplicationStatusEnum;
import in.oblaro.academia.common.enumeration.EvalMarksGradesDesc;
import in.oblaro.academia.common.enumeration.EvalStudentApplicationStatusEnum;
import in.oblaro.academia.common.enumeration.EvaluationGroupAppEnum;
import in.oblaro.academia.common.enumeration.EvaluationGroupDocumentEnum;
import in.oblaro.academia.common.enumeration.EvaluationGroupStatusEnum;
import in.oblaro.academia.common.enumeration.EvaluationRuleEnum;
import in.oblaro.academia.common.enumeration.ExamCourseCompletionStatus;
import in.oblaro.academia.common.enumeration.ExamCourseRepetitionType;
import in.oblaro.academia.common.enumeration.ExamGradeStatus;
import in.oblaro.academia.common.enumeration.ExamRepetitionForEnum;
import in.oblaro.academia.common.enumeration.ExamResultStatusEnum;
import in.oblaro.academia.common.enumeration.FeeRelatedCategory;
import in.oblaro.academia.common.enumeration.FeeRequestAgainst;
import in.oblaro.academia.common.enumeration.FeeStatisticsFor;
import in.oblaro.academia.common.enumeration.FeeStatisticsView;
import in.oblaro.academia.common.enumeration.FeesStatusEnum;
import in.oblaro.academia.common.enumeration.ImportFileInfoStatusEnum;
import in.oblaro.academia.common.enumeration.PaymentStatisticsType;
import in.oblaro.academia.common.enumeration.PaymentStatus;
import in.oblaro.academia.common.enumeration.PendingCompletedStatusEnum;
import in.oblaro.academia.common.enumeration.PromotionStatus;
import in.oblaro.academia.common.enumeration.PromotionType;
import in.oblaro.academia.common.enumeration.QuestionType;
import in.oblaro.academia.common.enumeration.RankTypeEnum;
import in.oblaro.academia.common.enumeration.RankTypeForOtherEnum;
import in.oblaro.academia.common.enumeration.ReceiptStatus;
import in.oblaro.academia.common.enumeration.RequestFor;
import in.oblaro.academia.common.enumeration.StudentBookingStatusEnum;
import in.oblaro.academia.common.enumeration.UserTypeDashBoard;
import in.oblaro.academia.common.enumeration.VoucherMode;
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
import in.oblaro.academia.common.enumeration.AcknowledgeStatus;
import in.oblaro.academia.common.enumeration.AllotmentStatus;
import in.oblaro.academia.common.enumeration.ApplicationSource;
import in.oblaro.academia.common.enumeration.BillTransactionType;
import in.oblaro.academia.common.enumeration.BookReadingStatusEnum;
import in.oblaro.academia.common.enumeration.ConferenceType;
import in.oblaro.academia.common.enumeration.DiscountTypeCourseExecution;
import in.oblaro.academia.common.enumeration.EligibilityCtiteriaEnum;
import in.oblaro.academia.common.enumeration.EmployeeType;
import in.oblaro.academia.common.enumeration.EnquiryModeEnum;
import in.oblaro.academia.common.enumeration.FeeTransactionType;
import in.oblaro.academia.common.enumeration.FileStatus;
import in.oblaro.academia.common.enumeration.GradeMarkEnum;
import in.oblaro.academia.common.enumeration.HostelOwnership;
import in.oblaro.academia.common.enumeration.LateFeePeriodicityEnum;
import in.oblaro.academia.common.enumeration.LeaveBalanceFlagEnum;
import in.oblaro.academia.common.enumeration.LeavePeriodTypeEnum;
import in.oblaro.academia.common.enumeration.MarkEntryFilterEnum;
import in.oblaro.academia.common.enumeration.MarksheetReportTypeEnum;
import in.oblaro.academia.common.enumeration.MessageTypeNotification;
import in.oblaro.academia.common.enumeration.MobileSyncStatus;
import in.oblaro.academia.common.enumeration.OwnershipEnum;
import in.oblaro.academia.common.enumeration.PaperStatus;
import in.oblaro.academia.common.enumeration.PatentType;
import in.oblaro.academia.common.enumeration.PeriodEnrollmentStatus;
import in.oblaro.academia.common.enumeration.PlacementApplicationStatusEnum;
import in.oblaro.academia.common.enumeration.PlacementJoiningStatusEnum;
import in.oblaro.academia.common.enumeration.PlacementOfferStatusEnum;
import in.oblaro.academia.common.enumeration.PlacementStageStatusEnum;
import in.oblaro.academia.common.enumeration.PlacementTerm;
import in.oblaro.academia.common.enumeration.ProjectType;
import in.oblaro.academia.common.enumeration.RoomStatus;
import in.oblaro.academia.common.enumeration.RoundingModeEnum;
import in.oblaro.academia.common.enumeration.SectionGroupLoaderType;
import in.oblaro.academia.common.enumeration.SectionType;
import in.oblaro.academia.common.enumeration.SelectionProcessTypeEnum;
import in.oblaro.academia.common.enumeration.StudentEnrollmentStatus;
import in.oblaro.academia.common.enumeration.TerminologyEnum;
import in.oblaro.academia.common.enumeration.TrainingStatus;
import in.oblaro.academia.common.enumeration.AssignRemarkUserTypeEnum;
import in.oblaro.academia.common.enumeration.BillFeeStatus;
import in.oblaro.academia.common.enumeration.CalendarTypeEnum;
import in.oblaro.academia.common.enumeration.ConfigurationStatusEnum;
import in.oblaro.academia.common.enumeration.EquivEventRuleEnum;
import in.oblaro.academia.common.enumeration.EventMeetingMinutesTaskStatusEnum;
import in.oblaro.academia.common.enumeration.EventMeetingMinutesTaskTypeEnum;
import in.oblaro.academia.common.enumeration.FacilityMasterTypeEnum;
import in.oblaro.academia.common.enumeration.FeePlanReportEnum;
import in.oblaro.academia.common.enumeration.MarkAttendanceSortBy;
import in.oblaro.academia.common.enumeration.MarksheetFilePatternEnum;
import in.oblaro.academia.common.enumeration.PreExaminationReportEnum;
import in.oblaro.academia.common.enumeration.ProgramTemplateTypeEnum;
import in.oblaro.academia.common.enumeration.ProvisionalAdmissionReasonEnum;
import in.oblaro.academia.common.enumeration.RepetitionTypeEnum;
import in.oblaro.academia.common.enumeration.ResourceGroup;
import in.oblaro.academia.common.enumeration.RevaluationType;
import in.oblaro.academia.common.enumeration.RevisedGradingTypeEnum;
import in.oblaro.academia.common.enumeration.SortingFilterEnum;
import in.oblaro.academia.common.enumeration.StudentDiscountStatus;
import in.oblaro.academia.common.enumeration.StudentResultStatusEnum;
import in.oblaro.academia.common.enumeration.TransferCreditsStatusEnum;
import in.oblaro.academia.common.enumeration.AttendanceSettingSlot;
import in.oblaro.academia.common.enumeration.BiometricMachineActionEnum;
import in.oblaro.academia.common.enumeration.CampaignModeOfDeliveryEnum;
import in.oblaro.academia.common.enumeration.CampaignNSPPresentationSubTypeEnum;
import in.oblaro.academia.common.enumeration.CampaignPresentationSubTypeEnum;
import in.oblaro.academia.common.enumeration.CampaignPresentationTypeEnum;
import in.oblaro.academia.common.enumeration.CampaignRegistrationTypeEnum;
import in.oblaro.academia.common.enumeration.CampaignSPPresentationSubTypeEnum;
import in.oblaro.academia.common.enumeration.CampaignSchoolPriorityEnum;
import in.oblaro.academia.common.enumeration.CampaignStatusEnum;
import in.oblaro.academia.common.enumeration.CampaignTypeEnum;
import in.oblaro.academia.common.enumeration.DirectionEnum;
import in.oblaro.academia.common.enumeration.DiscountUserTypeEnum;
import in.oblaro.academia.common.enumeration.EmployeeAttendanceStatus;
import in.oblaro.academia.common.enumeration.EntryTypeEnum;
import in.oblaro.academia.common.enumeration.EvaluationOtherLevelEnum;
import in.oblaro.academia.common.enumeration.EvaluationPlanCalculationStatusEnum;
import in.oblaro.academia.common.enumeration.ExamResultPublishStatusEnum;
import in.oblaro.academia.common.enumeration.FamilyRelationshipEnum;
import in.oblaro.academia.common.enumeration.FinanceHoldStatus;
import in.oblaro.academia.common.enumeration.FinanceHoldType;
import in.oblaro.academia.common.enumeration.HREmployeeAttributeTypeEnum;
import in.oblaro.academia.common.enumeration.HRLeaveCreditTypeEnum;
import in.oblaro.academia.common.enumeration.HRLeavePeriodEnum;
import in.oblaro.academia.common.enumeration.HRLeaveRequestStatusEnum;
import in.oblaro.academia.common.enumeration.OBETemplateEnum;
import in.oblaro.academia.common.enumeration.ResultPublishModeEnum;
import in.oblaro.academia.common.enumeration.AdmissionInactiveReasonEnum;
import in.oblaro.academia.common.enumeration.AssessmentScheduleTemplateNameEnum;
import in.oblaro.academia.common.enumeration.Binding;
import in.oblaro.academia.common.enumeration.CertificateType;
import in.oblaro.academia.common.enumeration.CourseFeeType;
import in.oblaro.academia.common.enumeration.EnquiryTemplateForEnum;
import in.oblaro.academia.common.enumeration.EnrollmentStatus;
import in.oblaro.academia.common.enumeration.ExamCancellationRequestStatusEnum;
import in.oblaro.academia.common.enumeration.ExamCancellationStatusEnum;
import in.oblaro.academia.common.enumeration.ExamCenterVenueEnum;
import in.oblaro.academia.common.enumeration.ExamGroupApplicationStatusEnum;
import in.oblaro.academia.common.enumeration.FeeHeadReportEnum;
import in.oblaro.academia.common.enumeration.FundAllocationEnum;
import in.oblaro.academia.common.enumeration.FundTypeEnum;
import in.oblaro.academia.common.enumeration.GraduateLevelEnum;
import in.oblaro.academia.common.enumeration.LibraryCardNoActionEnum;
import in.oblaro.academia.common.enumeration.LivingArrangementType;
import in.oblaro.academia.common.enumeration.MaskingPatternEnumClass;
import in.oblaro.academia.common.enumeration.ModeOfTransactionEnum;
import in.oblaro.academia.common.enumeration.NotificationTypeEnum;
import in.oblaro.academia.common.enumeration.OfferLaterIssueProcessEnum;
import in.oblaro.academia.common.enumeration.PaymentPlanDocumentEnum;
import in.oblaro.academia.common.enumeration.PeriodStatusForStudentJourneyEnum;
import in.oblaro.academia.common.enumeration.PreEligibilityType;
import in.oblaro.academia.common.enumeration.PreExaminationEnum;
import in.oblaro.academia.common.enumeration.ProgramDocumentFileTypeEnum;
import in.oblaro.academia.common.enumeration.ScholarshipPurposeEnum;
import in.oblaro.academia.common.enumeration.ThesisStatusEnum;
import in.oblaro.academia.common.enumeration.TransPersonCoverdUSerType;
import in.oblaro.academia.common.enumeration.VotingPool;
import in.oblaro.academia.common.enumeration.WorkType;
import in.oblaro.academia.common.wsentity.WSIdNameValueModel;
import in.oblaro.academia.common.wsentity.WSNameValue;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.stream.Collectors;

/**
 * REST endpoints that return pick list items, such as lists of enumeration
 * values and fee person identifier types.
 */
@Component
@Path("/pickListItem")
@Api(value = "Pick List Item")
public class PickListItemResource {
	/**
	 * Injected by Spring. Only findAllMarksheetReport reads it, to learn whether a report template
	 * is configured for a template code and academy location.
	 */
	@Autowired
	ReportTemplateConfigurationService reportTemplateConfigurationService;
	/**
	 * Injected by Spring. Only findAllVoucherStatus reads it, to fetch the organization whose
	 * voucher verification flag decides whether VERIFIED is offered.
	 */
	@Autowired
	private OrganizationService organizationService;

	/**
	 * Requires the COREERP authority. Returns AcademyType.getAcademyTypes() unchanged, so the
	 * client sees exactly the entries and order that method supplies.
	 */
	@GET
	@Path("/findAllAcademyTypes")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "List of Academy Type", response = AcademyType.class, responseContainer = "List")
	public List<AcademyType> findAllAcademyTypes() {
		return AcademyType.getAcademyTypes();
	}

	/**
	 * The Java method name is spelled findAllOrganiozationTypes while the path is
	 * /findAllOrganizationTypes; clients reach it only through the path. Returns the
	 * OrganizationType list unchanged, COREERP only.
	 */
	@GET
	@Path("/findAllOrganizationTypes")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "List of Organization Type", response = OrganizationType.class, responseContainer = "List")
	public List<OrganizationType> findAllOrganiozationTypes() {
		return OrganizationType.getOrganiozationTypes();
	}

	/**
	 * Returns every date format choice DateFormat supplies, with nothing filtered here. A value
	 * added to that list reaches clients without any change in this class.
	 */
	@GET
	@Path("/findAllDateFormats")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "List of Date Format", response = DateFormat.class, responseContainer = "List")
	public List<DateFormat> findAllDateFormats() {
		return DateFormat.getDateFormats();
	}

	/**
	 * Returns every time format choice TimeFormat supplies, unfiltered, to COREERP callers.
	 */
	@GET
	@Path("/findAllTimeFormats")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "List of Time Format", response = TimeFormat.class, responseContainer = "List")
	public List<TimeFormat> findAllTimeFormats() {
		return TimeFormat.getTimeFormats();
	}

	/**
	 * Returns the Purpose choices as supplied, unfiltered, to COREERP callers.
	 */
	@GET
	@Path("/findAllPurposes")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "List of Purpose", response = Purpose.class, responseContainer = "List")
	public List<Purpose> findAllPurposes() {
		return Purpose.getPurposes();
	}

	/**
	 * The path has no leading slash; JAX-RS resolves it relative to the class path anyway, so the
	 * URL is /pickListItem/findAllSettingEntityTypes.
	 */
	@GET
	@Path("findAllSettingEntityTypes")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "List of Setting Entity Type", response = SettingEntityType.class, responseContainer = "List")
	public List<SettingEntityType> findAllSettingEntityTypes() {
		return SettingEntityType.getSettingEntityTypes();
	}

	/**
	 * Like the setting entity endpoint, the path has no leading slash and still resolves to
	 * /pickListItem/findAllStructureTypes.
	 */
	@GET
	@Path("findAllStructureTypes")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "List of Structure Type", response = StructureType.class, responseContainer = "List")
	public List<StructureType> findAllStructureTypes() {
		return StructureType.getStructureTypes();
	}

	/**
	 * Path without a leading slash, resolved as /pickListItem/findAllCurrencyFormats. Returns the
	 * CurrencyFormat list unchanged.
	 */
	@GET
	@Path("findAllCurrencyFormats")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "List of CurrencyFormat", response = CurrencyFormat.class, responseContainer = "List")
	public List<CurrencyFormat> findAllCurrencyFormats() {
		return CurrencyFormat.getCurrencyFormats();
	}

	/**
	 * The path segment is findAlldepartmentTypes, with a lowercase d. JAX-RS matches URI templates
	 * case-sensitively, so clients must send that exact spelling even though the method name is
	 * capitalised.
	 */
	@GET
	@Path("/findAlldepartmentTypes")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "List of Department Type", response = DepartmentType.class, responseContainer = "List")
	public List<DepartmentType> findAllDepartmentTypes() {
		return DepartmentType.getDepartmentTypes();
	}

	/**
	 * Returns the EnquiryRegisteredBy choices unchanged. The Java method name differs in spelling
	 * from the path, which is what clients call.
	 */
	@GET
	@Path("/findAllEnquiryRegisteredBy")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "List of Enquiry Registered By", response = EnquiryRegisteredBy.class, responseContainer = "List")
	public List<EnquiryRegisteredBy> findAllEnquiryRegistedBy() {
		return EnquiryRegisteredBy.getEnquiryRegisteredByList();
	}

	/**
	 * Returns the StageType choices unchanged, COREERP only.
	 */
	@GET
	@Path("/findAllStageTypes")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "List of Stage Type", response = StageType.class, responseContainer = "List")
	public List<StageType> findAllStageTypes() {
		return StageType.getStageTypes();
	}
	/**
	 * Returns the CourseMarksGrades choices unchanged, COREERP only.
	 */
	@GET
	@Path("/findAllCourseMarksGrades")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "List of Course Marks Grades", response = CourseMarksGrades.class, responseContainer = "List")
	public List<CourseMarksGrades> findAllCourseMarksGrades(){
		return CourseMarksGrades.getCourseMarksGrades();
	}
	
	/**
	 * Returns the EnquiryStatus choices unchanged. Nothing is filtered or reordered here.
	 */
	@GET
	@Path("/findAllEnquiryStatus")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "List of Enquiry Status", response = EnquiryStatus.class, responseContainer = "List")
	public List<EnquiryStatus> findAllEnquiryStatus(){
		return EnquiryStatus.getEnquiryStatus();
		
	}
	

	/**
	 * Open to callers holding PUBLIC as well as COREERP. The OR in the expression means either
	 * authority alone grants access to the blood group list.
	 */
	@GET
	@Path("/findAllBloodGroups")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP') OR hasAuthority('PUBLIC')")
	@ApiOperation(value = "List of Blood Group", response = BloodGroup.class, responseContainer = "List")
	public List<BloodGroup> getBloodGroups() {
		return BloodGroup.getBloodGroups();
	}

	/**
	 * Like blood groups, the gender list is granted to COREERP or PUBLIC callers, either one being
	 * enough.
	 */
	@GET
	@Path("/findAllGender")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP') OR hasAuthority('PUBLIC')")
	@ApiOperation(value = "List of Gender", response = Gender.class, responseContainer = "List")
	public List<Gender> getGenders() {
		return Gender.getGenders();
	}

	/**
	 * Accepts any of three authorities, COREERP, ENQUIRY or PUBLIC. The expression joins them with
	 * OR, so holding one is sufficient.
	 */
	@GET
	@Path("/findAllRegisteredByTypes")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP') OR hasAuthority('ENQUIRY') OR hasAuthority('PUBLIC')")
	@ApiOperation(value = "List of Registered By Type", response = RegisteredByType.class, responseContainer = "List")
	public List<RegisteredByType> getRegisteredByTypes() {
		return RegisteredByType.getRegisteredByTypes();
	}

	/**
	 * Returns the ProgramPeriodRankBasis choices as supplied, COREERP only.
	 */
	@GET
	@Path("/findAllProgramPeriodRankBasis")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "List of Registered By Type", response = ProgramPeriodRankBasis.class, responseContainer = "List")
	public List<ProgramPeriodRankBasis> getProgramPeriodRankBasis() {
		return ProgramPeriodRankBasis.getProgramPeriodRankBasis();
	}

	/**
	 * Returns the full CourseRelation list. The /getCoursePreRequisiteRelations endpoint draws a
	 * separate list from the same enum through another getter.
	 */
	@GET
	@Path("/findAllCourseRelation")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "List of Course Relation", response = CourseRelation.class, responseContainer = "List")
	public List<CourseRelation> getCourseRelations() {
		return CourseRelation.getCourseRelations();
	}

	/**
	 * Returns the BreakType choices unchanged, COREERP only.
	 */
	@GET
	@Path("/findAllBreakType")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "List of Break Type", response = BreakType.class, responseContainer = "List")
	public List<BreakType> getBreakType() {
		return BreakType.getBreakType();
	}

	/**
	 * Returns ScholarshipTypeEnum.getScholarshipTypeEnums() unchanged. It is the first of several
	 * scholarship endpoints that each expose one scholarship enum list.
	 */
	@GET
	@Path("/findAllScholarshipTypes")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "List of Scholarship Type Enum", response = ScholarshipTypeEnum.class, responseContainer = "List")
	public List<ScholarshipTypeEnum> getScholarshipTypes() {
		return ScholarshipTypeEnum.getScholarshipTypeEnums();
	}

	/**
	 * Returns the scholarship amount type choices unchanged, COREERP only.
	 */
	@GET
	@Path("/findAllScholarshipAmountTypes")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "List of Scholarship Amount Type Enum", response = ScholarshipAmountTypeEnum.class, responseContainer = "List")
	public List<ScholarshipAmountTypeEnum> getScholarshipAmountTypes() {
		return ScholarshipAmountTypeEnum.getScholarshipAmountTypeEnums();
	}

	/**
	 * Returns the scholarship payment type choices unchanged, COREERP only.
	 */
	@GET
	@Path("/findAllScholarshipPaymentTypes")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "List of Scholarship Payment Type Enum", response = ScholarshipPaymentTypeEnum.class, responseContainer = "List")
	public List<ScholarshipPaymentTypeEnum> getScholarshipPaymentTypes() {
		return ScholarshipPaymentTypeEnum.getScholarshipPaymentTypeEnums();
	}

	/**
	 * Returns the scholarship disbursement mode choices unchanged, COREERP only.
	 */
	@GET
	@Path("/findAllScholarshipDisbursementModeTypes")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "List of Scholarship Disbursement Mode Enum", response = ScholarshipDisbursementModeEnum.class, responseContainer = "List")
	public List<ScholarshipDisbursementModeEnum> getScholarshipDisbursementModes() {
		return ScholarshipDisbursementModeEnum.getScholarshipDisbursementModeEnums();
	}

	/**
	 * Returns the scholarship application mode choices unchanged, COREERP only.
	 */
	@GET
	@Path("/findAllScholarshipApplicationModeTypes")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "List of Scholarship Application Mode Enum", response = ScholarshipApplicationModeEnum.class, responseContainer = "List")
	public List<ScholarshipApplicationModeEnum> getScholarshipApplicationModes() {
		return ScholarshipApplicationModeEnum.getScholarshipApplicationModeEnums();
	}

	/**
	 * Returns the scholarship selection type choices unchanged. The Java method is named
	 * getSelectionTypes while the path is /findAllScholarshipSelectionTypes.
	 */
	@GET
	@Path("/findAllScholarshipSelectionTypes")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "List of Scholarship Application Mode Enum", response = ScholarshipSelectionTypeEnum.class, responseContainer = "List")
	public List<ScholarshipSelectionTypeEnum> getSelectionTypes() {
		return ScholarshipSelectionTypeEnum.getScholarshipSelectionTypeEnums();
	}

	/**
	 * Returns the CustomFieldDataType choices unchanged, COREERP only.
	 */
	@GET
	@Path("/findAllCustomFieldDataTypes")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "List of Custom Field Data Type", response = CustomFieldDataType.class, responseContainer = "List")
	public List<CustomFieldDataType> getCustomFieldDataTypes() {
		return CustomFieldDataType.getCustomFieldDataTypes();
	}

	/**
	 * Mapped under a nested path, /pickListItem/findAll/assingEnrolmentCriteria, spelled exactly
	 * as written. It returns the StudentSelectionOptionEnum choices.
	 */
	@GET
	@Path("/findAll/assingEnrolmentCriteria")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "List of Student Selection Option Enum", response = StudentSelectionOptionEnum.class, responseContainer = "List")
	public List<StudentSelectionOptionEnum> findAllassingEnrolmentCriteria() {
		return StudentSelectionOptionEnum.getStudentSelectionOptionEnum();
	}

	/**
	 * Returns the StatusHistoryTypeEnum choices unchanged. The path is /findAllStatusHistory,
	 * shorter than the method name suggests.
	 */
	@GET
	@Path("/findAllStatusHistory")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "List of Status History Type Enum", response = StatusHistoryTypeEnum.class, responseContainer = "List")
	public List<StatusHistoryTypeEnum> findAlStatusHistoryTypeEnums() {
		return StatusHistoryTypeEnum.getstatusHistoryTypeEnums();
	}

		/**
		 * Returns the scholarship transaction type choices unchanged, COREERP only.
		 */
		@GET
		@Path("/findAllScholarshipTransactions")
		@Produces(MediaType.APPLICATION_JSON)
		@PreAuthorize("hasAuthority('COREERP')")
		@ApiOperation(value = "List of Scholarship Transaction Type Enum", response = ScholarshipTransactionTypeEnum.class, responseContainer = "List")
		public List<ScholarshipTransactionTypeEnum> getScholarshipTransactions() {
			return ScholarshipTransactionTypeEnum.getScholarshipTransactionTypeEnums();
		}
		
		
		/**
		 * Returns the SelectServiceTypeEnum choices at /selectServiceTypes, a path without the
		 * findAll prefix most endpoints use.
		 */
		@GET
		@Path("/selectServiceTypes")
		@Produces(MediaType.APPLICATION_JSON)
		@PreAuthorize("hasAuthority('COREERP')")
		@ApiOperation(value = "List of Select Service Type Enum", response = SelectServiceTypeEnum.class, responseContainer = "List")
		public List<SelectServiceTypeEnum> getSelectServices() {
			return SelectServiceTypeEnum.getSelectServiceTypeEnum();
		}

		/**
		 * Returns the certificate category choices at /certificateCategory, COREERP only.
		 */
		@GET
		@Path("/certificateCategory")
		@Produces(MediaType.APPLICATION_JSON)
		@PreAuthorize("hasAuthority('COREERP')")
		@ApiOperation(value = "List of Certificate Category", response = CertificateCategory.class, responseContainer = "List")
		public List<CertificateCategory> getCertificateCategory() {
			return CertificateCategory.getCertificateCategoryType();
		}
		
		/**
		 * Returns the alternate faculty assignment choices. The path and the Java method share the
		 * name pathPicklistAlternateFacultyAssignment.
		 */
		@GET
		@Path("/pathPicklistAlternateFacultyAssignment")
		@Produces(MediaType.APPLICATION_JSON)
		@PreAuthorize("hasAuthority('COREERP')")
		@ApiOperation(value = "List of Alternate Faculty Assignment Enum", response = AlternateFacultyAssignmentEnum.class, responseContainer = "List")
		public List<AlternateFacultyAssignmentEnum> pathPicklistAlternateFacultyAssignment() {
			return AlternateFacultyAssignmentEnum.getAlternateFacultyAssignment();
		}
		
		/**
		 * Returns the SponsorTypeEnum choices unchanged, COREERP only.
		 */
		@GET
		@Path("/findAllSponsorTypes")
		@Produces(MediaType.APPLICATION_JSON)
		@PreAuthorize("hasAuthority('COREERP')")
		@ApiOperation(value = "List of Sponsor Type Enum", response = SponsorTypeEnum.class, responseContainer = "List")
		public List<SponsorTypeEnum> getSponsorTypes() {
			return SponsorTypeEnum.getSponsorTypeEnums();
		}
		
		/**
		 * Returns the SendingStatus choices at /sendingStatus, COREERP only.
		 */
		@GET
		@Path("/sendingStatus")
		@Produces(MediaType.APPLICATION_JSON)
		@PreAuthorize("hasAuthority('COREERP')")
		@ApiOperation(value = "List of Sending Status" ,response = SendingStatus.class,responseContainer = "List")
		public List<SendingStatus> getSenderStatus() {
			return SendingStatus.getSenderStatus();
		}
		
		/**
		 * The path is spelled /recevingStatus and must be called that way. It returns the
		 * ReceivingStatus choices.
		 */
		@GET
		@Path("/recevingStatus")
		@Produces(MediaType.APPLICATION_JSON)
		@PreAuthorize("hasAuthority('COREERP')")
		@ApiOperation(value = "List of Receiving Status" , response = ReceivingStatus.class, responseContainer = "List")
		public List<ReceivingStatus> getReceiverStatus() {
			return ReceivingStatus.getReceveStatus();
		}
		/**
		 * Returns the MappingStatus choices unchanged, COREERP only.
		 */
		@GET
		@Path("/findAllMappingStatus")
		@Produces(MediaType.APPLICATION_JSON)
		@PreAuthorize("hasAuthority('COREERP')")
		@ApiOperation(value = "List of Mapping Status" ,response = MappingStatus.class,responseContainer = "List")
		public List<MappingStatus> getMappingStatus() {
			return MappingStatus.getMappingStatus();
		}
		
		/**
		 * Returns the FeePlanStatus choices unchanged, COREERP only.
		 */
		@GET
		@Path("/findAllFeePlanStatus")
		@Produces(MediaType.APPLICATION_JSON)
		@PreAuthorize("hasAuthority('COREERP')")
		@ApiOperation(value = "List of Fee Plan Status", response = FeePlanStatus.class, responseContainer = "List")
		public List<FeePlanStatus> getFeePlanStatus() {
			return FeePlanStatus.getFeePlanStatus();
		}
		
		/**
		 * Served at /sequenceStatus. It delegates to the getter named getFeePlanSequenceStatus on
		 * SequenceStatus.
		 */
		@GET
		@Path("/sequenceStatus")
		@Produces(MediaType.APPLICATION_JSON)
		@PreAuthorize("hasAuthority('COREERP')")
		@ApiOperation(value = "List of Sequence Status", response = SequenceStatus.class, responseContainer = "List")
		public List<SequenceStatus> getSequenceStatus() {
			return SequenceStatus.getFeePlanSequenceStatus();
		}
		
		/**
		 * Chooses fee person identifier types from two optional query parameters, with userType
		 * taking precedence whenever it is non-blank. A non-blank userType that matches none of
		 * its four names yields an empty list. The feePlanRule parameter is consulted only when
		 * userType is blank. When neither parameter selects a case, the full list from
		 * FeePersonIdType is returned.
		 */
		@GET
		@Path("/feePersonIdType")
		@Produces(MediaType.APPLICATION_JSON)
		@PreAuthorize("hasAuthority('COREERP')")
		@ApiOperation(value = "List of Fee Person Id Type", response = FeePersonIdType.class, responseContainer = "List")
		public List<FeePersonIdType> getFeePersonIdType(
				@ApiParam(value = "User Type") @QueryParam("userType") String userType,@QueryParam("feeplanRule") String feePlanRule) {
			// Starts empty, so any branch that adds nothing returns an empty JSON array rather
			// than an error.
			List<FeePersonIdType> list = new ArrayList<>();
			// StringUtils.isNotBlank rejects null, empty and whitespace-only values, so for
			// example userType=" " skips this block and falls through to the feePlanRule test.
			if (StringUtils.isNotBlank(userType)) {
				// Matching ignores case, so userType=applicant or APPLICANT both yield just
				// APPLICANT.
				if (userType.equalsIgnoreCase("Applicant")) {
					list.add(FeePersonIdType.APPLICANT);
				} else if (userType.equalsIgnoreCase("Student")) {
					// A student caller gets only the STUDENT identifier type.
					list.add(FeePersonIdType.STUDENT);
				} else if(userType.equalsIgnoreCase("User")) {
					// The User name maps to both internal and external user identifiers, in that
					// order.
					list.add(FeePersonIdType.INTERNAL_USER);
					list.add(FeePersonIdType.EXTERNAL_USER);
				} else if(userType.equalsIgnoreCase("Faculty")) {
					// Faculty maps to the same two identifier types as User, so both names give
					// identical lists.
					list.add(FeePersonIdType.INTERNAL_USER);
					list.add(FeePersonIdType.EXTERNAL_USER);
				}
			}else if(feePlanRule !=null && StringUtils.isNotBlank(feePlanRule)) {
				// Only the exact value feePlanRule, ignoring case, selects this set. For example,
				// userType absent with feePlanRule=FEEPLANRULE gives STUDENT, INTERNAL_USER,
				// EXTERNAL_USER, while any other non-blank feePlanRule returns an empty list.
				if (feePlanRule.equalsIgnoreCase("feePlanRule")) {
					list.add(FeePersonIdType.STUDENT);
					list.add(FeePersonIdType.INTERNAL_USER);
					list.add(FeePersonIdType.EXTERNAL_USER);
				}
			} else if (userType !=null && userType != " ") {
				// Both remaining branches add the complete FeePersonIdType list, so a request with
				// neither parameter set returns every type.
				list.addAll(FeePersonIdType.getFeePersonIdType());
			} else {
				list.addAll(FeePersonIdType.getFeePersonIdType());
			}
			// The caller receives a list built by this method, holding at most three hand-picked
			// entries or the full enum list.
			return list;
		}
		
		

    /**
     * Returns the StudentCourseEnrollmentStatus choices unchanged, COREERP only.
     */
    @GET
    @Path("/findAllStudentCourseEnrollmentStatus")
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    @ApiOperation(value = "List of Student Course Enrollment Status", response = StudentCourseEnrollmentStatus.class, responseContainer = "List")
    public List<StudentCourseEnrollmentStatus> getStudentCourseEnrollmentStatus() {
        return StudentCourseEnrollmentStatus.getStudentCourseEnrollmentStatus();
    }

    /**
     * Returns the EvaluationTypeEnum choices at /evaluationType, COREERP only.
     */
    @GET
    @Path("/evaluationType")
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    @ApiOperation(value = "List of Evaluation Type Enum", response = EvaluationTypeEnum.class, responseContainer = "List")
    public List<EvaluationTypeEnum> getEvaluationTypes() {
        return EvaluationTypeEnum.getEvaluationTypes();
    }

    /**
     * Returns the YesNoEnum choices at /yesNoEnum, through its getter named getyesNoEnums.
     */
    @GET
    @Path("/yesNoEnum")
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    @ApiOperation(value = "List of Yes No Enum", response = YesNoEnum.class, responseContainer = "List")
    public List<YesNoEnum> getYesNoEnum() {
        return YesNoEnum.getyesNoEnums();
    }

    /**
     * Served at /resourceTypeEnum although it returns ResourceCategory values; clients call it by
     * that path.
     */
    @GET
    @Path("/resourceTypeEnum")
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    @ApiOperation(value = "List of Resource Category", response = ResourceCategory.class, responseContainer = "List")
    public List<ResourceCategory> getResourceTypeEnum() {
        return ResourceCategory.getResourceCategory();
    }

    /**
     * Returns the DistributionListType choices unchanged, COREERP only.
     */
    @GET
    @Path("/distributionListType")
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    @ApiOperation(value = "List of Distribution List Type", response = DistributionListType.class, responseContainer = "List")
    public List<DistributionListType> getDistributionListTypes() {
        return DistributionListType.getDistributionListType();
    }

    /**
     * Returns the ApplicationStatus choices unchanged, COREERP only.
     */
    @GET
    @Path("/findAllApplicationStatus")
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    @ApiOperation(value = "List of Application Status", response = ApplicationStatus.class, responseContainer = "List")
    public List<ApplicationStatus> getApplicationStatusTypes() {
        return ApplicationStatus.getApplicationStatusTypes();
    }

    /**
     * Returns the AdmissionType choices unchanged, COREERP only.
     */
    @GET
    @Path("/findAllAdmissionTypes")
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    @ApiOperation(value = "List of Admission Type", response = AdmissionType.class, responseContainer = "List")
    public List<AdmissionType> getAdmissionTypes() {
        return AdmissionType.getAdmissionTypes();
    }

    /**
     * Returns the AmountType choices at /findAmountTypes, with nothing filtered here.
     */
    @GET
    @Path("/findAmountTypes")
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    @ApiOperation(value = "List of Amount Type", response = AmountType.class, responseContainer = "List")
    public List<AmountType> getAmountTypes() {
        return AmountType.getAmountTypes();
    }

    /**
     * Picks payment periods from the stageName query parameter. Either recognised stage name
     * yields the full PaymentPeriod list minus three entries. Any other value, including an absent
     * stageName, yields only ONE_TIME.
     */
    @GET
    @Path("/findPaymentPeriod")
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    @ApiOperation(value = "List of Payment Period", response = PaymentPeriod.class, responseContainer = "List")
    public List<PaymentPeriod> gePaymentPeriods(@ApiParam(value = "Stage Name")
                                                @QueryParam("stageName") String stageName,
                                                @ApiParam(value = "Fee Specific Link Type")@QueryParam("feeSpecificLinkType") FeeSpecificLinkType feeSpecificLinkType) {
        // Replaced by the full list in the two named-stage branches; the else branch keeps this
        // list and adds to it.
        List<PaymentPeriod> list = new ArrayList<>();
        // The null check comes first because equalsIgnoreCase is called on stageName itself. For
        // example, stageName=COURSE EXECUTION matches here since case is ignored.
        if(stageName != null && stageName.equalsIgnoreCase("Course execution")){
            list = PaymentPeriod.getPaymentPeriodTypes();
            // Removes the three periods not offered for this stage, so the result is the full list
            // without PARTICIPANT, SESSIONS and PROGRAM_PERIOD.
            list.remove(PaymentPeriod.PARTICIPANT);
            list.remove(PaymentPeriod.SESSIONS);
            list.remove(PaymentPeriod.PROGRAM_PERIOD);
        }
        else if(stageName != null && stageName.equalsIgnoreCase("Default stage")){
            // The Default stage branch applies the same three removals as Course execution, so
            // both stage names return identical lists.
            list = PaymentPeriod.getPaymentPeriodTypes();
            list.remove(PaymentPeriod.PARTICIPANT);
            list.remove(PaymentPeriod.SESSIONS);
            list.remove(PaymentPeriod.PROGRAM_PERIOD);
        }
        else {
            // Any other stage, or no stage at all, may only be charged once, so the list holds
            // ONE_TIME alone.
            list.add(PaymentPeriod.ONE_TIME);
        }
        return list;
    }

    /**
     * Returns the course-execution discount types when stageName equals course execution ignoring
     * case, and the general DiscountType list otherwise, including when stageName is absent.
     */
    @GET
    @Path("/findDiscountTypes")
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    @ApiOperation(value = "List of Discount Type", response = DiscountType.class, responseContainer = "List")
    public List<DiscountType> getDiscountTypes(@QueryParam("stageName") String stageName) {
        // Testing for null first keeps a missing stageName from failing. For example,
        // stageName=Course Execution takes this branch.
        if(stageName != null && stageName.equalsIgnoreCase("course execution")){
            return DiscountType.getDiscountTypesCourseExecution();
        }
        return DiscountType.getDiscountTypes();
    }

    /**
     * Returns the LateFeeType choices unchanged, COREERP only.
     */
    @GET
    @Path("/findLateFeeTypes")
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    @ApiOperation(value = "List of Late Fee Type", response = LateFeeType.class, responseContainer = "List")
    public List<LateFeeType> getLateFeeTypes() {
        return LateFeeType.getLateFeeTypes();
    }

    /**
     * Served at /findProRatePeriodTypes; returns the ProrataPeriod choices unchanged.
     */
    @GET
    @Path("/findProRatePeriodTypes")
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    @ApiOperation(value = "List of Prorata Period", response = ProrataPeriod.class, responseContainer = "List")
    public List<ProrataPeriod> getProrataPeriods() {
        return ProrataPeriod.getProrataPeriodTypes();
    }

    /**
     * Returns the DocumentProofStatus choices unchanged, COREERP only.
     */
    @GET
    @Path("/findDocumentProofStatus")
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    @ApiOperation(value = "List of Document Proof Status", response = DocumentProofStatus.class, responseContainer = "List")
    public List<DocumentProofStatus> getDocumentProofStatuses() {
        return DocumentProofStatus.getDocumentProofStatuses();
    }

    /**
     * Returns DocumentStatus.getStatuses(), the full document status list, unlike the
     * pending/submitted subset endpoints.
     */
    @GET
    @Path("/findDocumentStatus")
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    @ApiOperation(value = "List of Document Status", response = DocumentStatus.class, responseContainer = "List")
    public List<DocumentStatus> getDocumentStatus() {
        return DocumentStatus.getStatuses();
    }

    /**
     * Returns the month name choices unchanged, COREERP only.
     */
    @GET
    @Path("/findMonthsName")
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    @ApiOperation(value = "List of Months Name Enum", response = MonthsNameEnum.class, responseContainer = "List")
    public List<MonthsNameEnum> getMonthsNameEnums() {
        return MonthsNameEnum.getMonthsNameEnum();
    }

    /**
     * Returns the GradeStatus choices unchanged, COREERP only.
     */
    @GET
    @Path("/findAllGradeStatus")
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    @ApiOperation(value = "List of Grade Status", response = GradeStatus.class, responseContainer = "List")
    public List<GradeStatus> getGradeStatus() {
        return GradeStatus.getGradeStatus();
    }

    /**
     * Returns ApplicationProgramStatus values. The Java method is named getApplicationStatus, but
     * this path differs from /findAllApplicationStatus, which serves the separate
     * ApplicationStatus enum.
     */
    @GET
    @Path("/findApplicationProgramStatus")
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    @ApiOperation(value = "List of Application Program Status", response = ApplicationProgramStatus.class, responseContainer = "List")
    public List<ApplicationProgramStatus> getApplicationStatus() {
        return ApplicationProgramStatus.getApplicationProgramStatusTypes();
    }

    /**
     * Served at /admissionStatuTypes, spelled as written. It returns the AdmissionStatusType
     * choices.
     */
    @GET
    @Path("/admissionStatuTypes")
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    @ApiOperation(value = "List of Admission Status Type", response = AdmissionStatusType.class, responseContainer = "List")
    public List<AdmissionStatusType> getAdmissionStatusTypes() {
        return AdmissionStatusType.getAdmissionStatusTypes();
    }

    /**
     * Returns the public static field applicationFormStatuses directly rather than through a
     * getter method.
     */
    @GET
    @Path("/findStageStatus")
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    @ApiOperation(value = "List of Application Program Stage Status Enum", response = ApplicationProgramStageStatusEnum.class, responseContainer = "List")
    public List<ApplicationProgramStageStatusEnum> getApplicationProgramStageStatusEnum() {
        return ApplicationProgramStageStatusEnum.applicationFormStatuses;
    }

    /**
     * Returns the PlacementsAcademicOthersEnum choices unchanged, COREERP only.
     */
    @GET
    @Path("/findPlacementsAcademicOthersEnum")
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    @ApiOperation(value = "List of Placements Academic Others Enum", response = PlacementsAcademicOthersEnum.class, responseContainer = "List")
    public List<PlacementsAcademicOthersEnum> getPlacementsAcademicOthersEnum() {
        return PlacementsAcademicOthersEnum.getPlacementsAcademicOthersEnum();
    }

    /**
     * Returns the EvaluationDetailedSequenceStatus choices unchanged, COREERP only.
     */
    @GET
    @Path("/evaluationDetailedSequenceStatus")
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    @ApiOperation(value = "List of Evaluation Detailed Sequence Status", response = EvaluationDetailedSequenceStatus.class, responseContainer = "List")
    public List<EvaluationDetailedSequenceStatus> getEvaluationDetailedSequenceStatus() {
        return EvaluationDetailedSequenceStatus.getEvaluationDetailedSequenceStatus();
    }

    /**
     * Returns the PeriodType choices unchanged, COREERP only.
     */
    @GET
    @Path("/findPeriodType")
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    @ApiOperation(value = "List of Period Type", response = PeriodType.class, responseContainer = "List")
    public List<PeriodType> getPeriodTypes() {
        return PeriodType.getPeriodTypes();
    }

    /**
     * Returns the AttendanceType choices unchanged, COREERP only.
     */
    @GET
    @Path("/findAttendanceType")
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    @ApiOperation(value = "List of Attendance Type", response = AttendanceType.class, responseContainer = "List")
    public List<AttendanceType> getAttendanceTypes() {
        return AttendanceType.getAttendanceTypes();
    }

    /**
     * Returns the mode of administration choices from ModeOFAdministrationEnum, COREERP only.
     */
    @GET
    @Path("/findModeOfAdministrationType")
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    @ApiOperation(value = "List of Mode O F Administration Enum", response = ModeOFAdministrationEnum.class, responseContainer = "List")
    public List<ModeOFAdministrationEnum> getModeOFAdministrationType() {
        return ModeOFAdministrationEnum.getModeOFAdministrationType();
    }

    /**
     * Returns the NotificationEnum choices. This is a separate enum from the one behind
     * /findAllNotificationTypeEnum.
     */
    @GET
    @Path("/findNotifications")
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    @ApiOperation(value = "List of Notification Enum", response = NotificationEnum.class, responseContainer = "List")
    public List<NotificationEnum> getNotifications() {
        return NotificationEnum.getNotifications();
    }

    /**
     * Returns RevaluationTypeEnum values. /findRevaluationType serves the separate RevaluationType
     * enum.
     */
    @GET
    @Path("/findRevaluationTypes")
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    @ApiOperation(value = "List of Revaluation Type Enum", response = RevaluationTypeEnum.class, responseContainer = "List")
    public List<RevaluationTypeEnum> getRevaluationTypes() {
        return RevaluationTypeEnum.getRevaluationTypes();
    }

    /**
     * Returns the test administration mode choices unchanged, COREERP only.
     */
    @GET
    @Path("/findTestAdministrationModes")
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    @ApiOperation(value = "List of Test Administration Mode Enum", response = TestAdministrationModeEnum.class, responseContainer = "List")
    public List<TestAdministrationModeEnum> getTestAdministrationModes() {
        return TestAdministrationModeEnum.getTestAdministrationModes();
    }

    /**
     * Chooses which raise bill types to offer from the screenType query parameter. Each recognised
     * screen has a hand-ordered subset, and the entries are added in display order, so the order
     * of the add calls is the order the client shows. A blank, absent or unrecognised screenType
     * returns the full RaiseBillType list.
     */
    @GET
    @Path("/findAllRaiseBillType")
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    @ApiOperation(value = "List of Raise Bill Type", response = RaiseBillType.class, responseContainer = "List")
    public List<RaiseBillType> findAllRaiseBilType(@ApiParam(value = "Screen Type")
                                                   @QueryParam("screenType") String screenType) {
        // Every named branch fills this list explicitly; only the fallback replaces it with the
        // enum's own list.
        List<RaiseBillType> list = new ArrayList<>();
        // The add screen offers no ALL entry. It returns five types: P_AND_C_FEE, SCHOLARSHIP,
        // SERVICE_PROVIDED, SERVICE_RECEIVED, INTEREST.
        if(StringUtils.isNotBlank(screenType) && screenType.equalsIgnoreCase("add")){
            list.add(RaiseBillType.P_AND_C_FEE);
            list.add(RaiseBillType.SCHOLARSHIP);
            list.add(RaiseBillType.SERVICE_PROVIDED);
            list.add(RaiseBillType.SERVICE_RECEIVED);
            list.add(RaiseBillType.INTEREST);
        }else if(StringUtils.isNotBlank(screenType) && screenType.equalsIgnoreCase("bill")){
            list.add(RaiseBillType.ALL);
            list.add(RaiseBillType.P_AND_C_FEE);
            list.add(RaiseBillType.SERVICE_PROVIDED);
            list.add(RaiseBillType.SCHOLARSHIP);
            list.add(RaiseBillType.SERVICE_RECEIVED);
            list.add(RaiseBillType.LATE_FEE);
            list.add(RaiseBillType.INTEREST);
        }else if(StringUtils.isNotBlank(screenType) && screenType.equalsIgnoreCase("receipt")){
            list.add(RaiseBillType.ALL);
            list.add(RaiseBillType.P_AND_C_FEE);
            list.add(RaiseBillType.SCHOLARSHIP);
            list.add(RaiseBillType.SERVICE_PROVIDED);
            list.add(RaiseBillType.SERVICE_RECEIVED);
        }else if(StringUtils.isNotBlank(screenType) && screenType.equalsIgnoreCase("advanceFeeReport")){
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
            // The fallback covers blank screenType as well as unknown names such as
            // screenType=ledger.
            list = RaiseBillType.getRaiseBillType();
        }
        return list;
    }

    /**
     * Returns the RaiseBillCategory choices unchanged, COREERP only.
     */
    @GET
    @Path("/findAllRaiseBillCategory")
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    @ApiOperation(value = "List of Raise Bill Category", response = RaiseBillCategory.class, responseContainer = "List")
    public List<RaiseBillCategory> findAllRaiseBillCategory() {
        return RaiseBillCategory.getRaiseBillCategory();
    }

    /**
     * Returns EvaluationPlanStatusEnum.getEvaluationPlanStatusEnum().
     * /findEvaluationRemarkDefaultStatus serves a different list from the same enum.
     */
    @GET
    @Path("/findEvaluationPlanStatusEnum")
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    @ApiOperation(value = "List of Evaluation Plan Status Enum", response = EvaluationPlanStatusEnum.class, responseContainer = "List")
    public List<EvaluationPlanStatusEnum> getEvaluationPlanStatusEnum() {
        return EvaluationPlanStatusEnum.getEvaluationPlanStatusEnum();
    }

    /**
     * Returns the student subset of AttendanceStatus. Faculty and hostel attendance use other
     * getters on the same enum.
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
     * Returns the faculty subset of AttendanceStatus through getFacultyAttendanceStatusTypes.
     */
    @GET
    @Path("/getFacultyAttendanceStatus")
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    @ApiOperation(value = "List of Attendance Status for Faculty", response = AttendanceStatus.class, responseContainer = "List")
    public List<AttendanceStatus> getFacultyAttendanceStatus() {
        return  AttendanceStatus.getFacultyAttendanceStatusTypes();
    }

    /**
     * Returns the course topic coverage status choices unchanged, COREERP only.
     */
    @GET
    @Path("/courseTopicCoveragestatus")
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    @ApiOperation(value = "List of Course Topic Coverage Status Enum", response = CourseTopicCoverageStatusEnum.class, responseContainer = "List")
    public List<CourseTopicCoverageStatusEnum> getCourseTopicCoverageStatus() {
        return CourseTopicCoverageStatusEnum.getCourseTopicCoverageStatus();
    }

    /**
     * Returns the BillGenerationType choices through its getter getBillingGenerationTypes.
     */
    @GET
    @Path("/findAllBillGenerationType")
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    @ApiOperation(value = "List of Bill Generation Type", response = BillGenerationType.class, responseContainer = "List")
    public List<BillGenerationType> getBillGenerationTypes() {
        return BillGenerationType.getBillingGenerationTypes();
    }

    /**
     * Returns the ReceiptType choices at /receiptTypes, COREERP only.
     */
    @GET
    @Path("/receiptTypes")
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    @ApiOperation(value = "List of Receipt Type", response = ReceiptType.class, responseContainer = "List")
    public List<ReceiptType> getReceiptTypes() {
        return ReceiptType.getReceiptType();
    }

/**
 * REST resource whose endpoints return lists of enum and status values for pick lists.
 */

	@GET
	@Path("/findAllReceiptStatus")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "List of Receipt Status", response = ReceiptStatus.class, responseContainer = "List")
	public List<ReceiptStatus> getReceiptStatus() {
		// Offers every receipt status except REVERSED. The value is removed from the returned list
		// before it is sent.
		List<ReceiptStatus> receiptStatus = ReceiptStatus.getReceiptStatus();
		// Checking contains first means a list without REVERSED is returned as it came, with no
		// removal attempted.
		if(receiptStatus.contains(ReceiptStatus.REVERSED)) {
			receiptStatus.remove(ReceiptStatus.REVERSED);
		}
		return receiptStatus;
	}

	@GET
	@Path("/findAllPaymentStatus")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "List of Payment Status", response = PaymentStatus.class, responseContainer = "List")
	public List<PaymentStatus> getPaymentStatus() {
		// Payment statuses follow the same rule as receipt statuses: REVERSED is removed from the
		// list before returning.
		List<PaymentStatus> paymentStatus = PaymentStatus.getPaymentStatus();
		if(paymentStatus.contains(PaymentStatus.REVERSED)) {
			paymentStatus.remove(PaymentStatus.REVERSED);
		}
		return paymentStatus;
	}

	@GET
	@Path("/findAllBillStatus")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "List of Bill Status", response = BillStatus.class, responseContainer = "List")
	public List<BillStatus> getBillStatus() {
		// Bill statuses drop REVERSED the same way. The hall-ticket and outstanding-report bill
		// status endpoints use other getters and remove nothing.
		List<BillStatus> billStatus = BillStatus.getBillStatus();
		if(billStatus.contains(BillStatus.REVERSED)) {
			billStatus.remove(BillStatus.REVERSED);
		}
		return billStatus;
	}

	@GET
	@Path("/findAllVoucherMode")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "List of Voucher Mode", response = VoucherMode.class, responseContainer = "List")
	public List<VoucherMode> getVoucherModes() {
		// Returns the VoucherMode choices unchanged, COREERP only.
		return VoucherMode.getVoucherMode();
	}

	@GET
	@Path("/findAllEvalMarksGradesDesc")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "List of Eval Marks Grades Desc", response = EvalMarksGradesDesc.class, responseContainer = "List")
	public List<EvalMarksGradesDesc> findAllEvalMarksGradesDescs() {
		// Returns the EvalMarksGradesDesc choices unchanged, COREERP only.
		return EvalMarksGradesDesc.getEvalMarksGradesDescs();
	}

	@GET
	@Path("/pickQuestionTypes")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "List of Question Type", response = QuestionType.class, responseContainer = "List")
	public List<QuestionType> findAllQuestionTypes() {
		// Served at /pickQuestionTypes; returns the QuestionType choices unchanged.
		return QuestionType.getQuestionTypes();
	}

	@GET
	@Path("/findAllEvalGroupStatus")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "List of Evaluation Group Status Enum", response = EvaluationGroupStatusEnum.class, responseContainer = "List")
	public List<EvaluationGroupStatusEnum> findAllEvalGroupStatusenum() {
		// Returns the evaluation group statuses from findAllEvalGroupStatus. /findAllEvalGroupList
		// and /findAllEvalGroupWithoutPending offer other lists from the same enum.
		return EvaluationGroupStatusEnum.findAllEvalGroupStatus();
	}

	@GET
	@Path("/findAllRequestFors")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "List of Request For", response = RequestFor.class, responseContainer = "List")
	public List<RequestFor> findAllRequestFors() {
		// Returns the RequestFor choices unchanged, COREERP only.
		return RequestFor.getRequestFors();
	}

	@GET
	@Path("/findAllFeeRequestAgainsts")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "List of Fee Request Against", response = FeeRequestAgainst.class, responseContainer = "List")
	public List<FeeRequestAgainst> findAllFeeRequestAgainsts() {
		// Returns the FeeRequestAgainst choices unchanged, COREERP only.
		return FeeRequestAgainst.getFeeRequestAgainsts();
	}

	@GET
	@Path("/findAllDetailedSequenceCovered")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "List of Detailed Sequence Covered Enum", response = DetailedSequenceCoveredEnum.class, responseContainer = "List")
	public List<DetailedSequenceCoveredEnum> findAllDetailedSequenceCovered() {
		// Returns the DetailedSequenceCoveredEnum choices unchanged, COREERP only.
		return DetailedSequenceCoveredEnum.findAllDetailedSequenceCovered();
	}

	@GET
	@Path("/findAllEvaluationGroupApp")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "List of Evaluation Group App Enum", response = EvaluationGroupAppEnum.class, responseContainer = "List")
	public List<EvaluationGroupAppEnum> findAllEvaluationGroupApp() {
		// Returns the EvaluationGroupAppEnum choices unchanged, COREERP only.
		return EvaluationGroupAppEnum.findAllEvaluationGroupApp();
	}

	@GET
	@Path("/findAllFeeRelatedCategory")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "List of Fee Related Category", response = FeeRelatedCategory.class, responseContainer = "List")
	public List<FeeRelatedCategory> findAllFeeRelatedCategory() {
		// Returns the FeeRelatedCategory choices unchanged, COREERP only.
		return FeeRelatedCategory.getFeeRelatedCategory();
	}

	@GET
	@Path("/findAllExamGradeStatus")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "List of Exam Grade Status", response = ExamGradeStatus.class, responseContainer = "List")
	public List<ExamGradeStatus> getExamGradeStatus() {
		// Returns the ExamGradeStatus choices unchanged, COREERP only.
		return ExamGradeStatus.getExamGradeStatus();
	}

	@GET
	@Path("/findAllRankType")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "List of Rank Type Enum", response = RankTypeEnum.class, responseContainer = "List")
	public List<RankTypeEnum> getRankTypeEnum() {
		// Returns the RankTypeEnum choices at /findAllRankType, COREERP only.
		return RankTypeEnum.getRankTypeEnum();
	}

	@GET
	@Path("/getRankTypeForOtherEnum")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "List of Rank Type For Other Enum", response = RankTypeForOtherEnum.class, responseContainer = "List")
	public List<RankTypeForOtherEnum> getRankTypeForOtherEnum() {
		// Returns the RankTypeForOtherEnum choices, a separate enum from the main rank types.
		return RankTypeForOtherEnum.getRankTypeForOtherEnum();
	}

	@GET
	@Path("/findAllFeesStatus")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "List of Fees Status Enum", response = FeesStatusEnum.class, responseContainer = "List")
	public List<FeesStatusEnum> getfeesStatus() {
		// Returns the FeesStatusEnum choices unchanged, COREERP only.
		return FeesStatusEnum.getfeesStatus();
	}

	@GET
	@Path("/findAllEvaluationGroupDocument")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "List of Evaluation Group Document Enum", response = EvaluationGroupDocumentEnum.class, responseContainer = "List")
	public List<EvaluationGroupDocumentEnum> getevaluationGroupDocument() {
		// Returns the evaluation group document choices unchanged, COREERP only.
		return EvaluationGroupDocumentEnum.getevaluationGroupDocument();
	}

	@GET
	@Path("/findAllEvaluationRules")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "List of Evaluation Rule Enum", response = EvaluationRuleEnum.class, responseContainer = "List")
	public List<EvaluationRuleEnum> getEvaluationRules() {
		// Returns the full EvaluationRuleEnum list; /pickListCourseRuleEnum gives the course rules
		// from the same enum.
		return EvaluationRuleEnum.getEvaluationRules();
	}

	@GET
	@Path("/findAllCenterStatus")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "List of Center Status Enum", response = CenterStatusEnum.class, responseContainer = "List")
	public List<CenterStatusEnum> getCenterStatusEnums() {
		// Returns the CenterStatusEnum choices unchanged, COREERP only.
		return CenterStatusEnum.findAllCenterStatus();
	}

	@GET
	@Path("/findAllStudentBookingStatus")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "List of Student Booking Status Enum", response = StudentBookingStatusEnum.class, responseContainer = "List")
	public List<StudentBookingStatusEnum> getStudentBookingStatusEnums() {
		// Returns the StudentBookingStatusEnum choices unchanged, COREERP only.
		return StudentBookingStatusEnum.findAllStudentBookingStatus();
	}

	@GET
	@Path("/findCourseCompletionStatus")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "List of Exam Course Completion Status", response = ExamCourseCompletionStatus.class, responseContainer = "List")
	public List<ExamCourseCompletionStatus> findCourseCompletionStatus() {
		// Served at /findCourseCompletionStatus; returns ExamCourseCompletionStatus values.
		return ExamCourseCompletionStatus.findExamCourseCompletionStatus();
	}

	@GET
	@Path("/findExamCourseRepetitionType")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "List of Exam Course Repetition Type", response = ExamCourseRepetitionType.class, responseContainer = "List")
	public List<ExamCourseRepetitionType> findExamCourseRepetitionType() {
		// Returns the ExamCourseRepetitionType choices unchanged, COREERP only.
		return ExamCourseRepetitionType.findExamCourseRepetitionType();
	}

	@GET
	@Path("/findExamRepetitionForEnum")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "List of Exam Repetition For Enum", response = ExamRepetitionForEnum.class, responseContainer = "List")
	public List<ExamRepetitionForEnum> findExamRepetitionForEnum() {
		// Returns the ExamRepetitionForEnum choices unchanged, COREERP only.
		return ExamRepetitionForEnum.findExamRepetitionForEnum();
	}

	@GET
	@Path("/findAllImportFileInfoStatus")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "List of Import File Info Status Enum", response = ImportFileInfoStatusEnum.class, responseContainer = "List")
	public List<ImportFileInfoStatusEnum> findAllImportFileInfoStatus() {
		// Returns the import file status choices unchanged, COREERP only.
		return ImportFileInfoStatusEnum.findAllImportFileInfoStatus();
	}

	@GET
	@Path("/findAllApprovalStatus")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "List of Approval Status", response = ApprovalStatus.class, responseContainer = "List")
	public List<ApprovalStatus> findAllApprovalStatus() {
		// Returns the ApprovalStatus choices unchanged, COREERP only.
		return ApprovalStatus.getApprovalStatus();
	}

	@GET
	@Path("/findAllFeeStatisticsFors")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "List of Fee Statistics For", response = FeeStatisticsFor.class, responseContainer = "List")
	public List<FeeStatisticsFor> findAllFeeStatisticsFors() {
		// Returns the FeeStatisticsFor choices unchanged, COREERP only.
		return FeeStatisticsFor.getFeeStatisticsFor();
	}

	@GET
	@Path("/findAllFeeStatisticsViews")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "List of Fee Statistics View", response = FeeStatisticsView.class, responseContainer = "List")
	public List<FeeStatisticsView> findAllFeeStatisticsViews() {
		// Returns the FeeStatisticsView choices unchanged, COREERP only.
		return FeeStatisticsView.getFeeStatisticsViews();
	}

	@GET
	@Path("/findAllEvalApplicationStatus")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "List of Eval Application Status Enum", response = EvalApplicationStatusEnum.class, responseContainer = "List")
	public List<EvalApplicationStatusEnum> findAllEvalApplicationStatus() {
		// Returns the EvalApplicationStatusEnum choices through findAllEvalAppStatus, COREERP
		// only.
		return EvalApplicationStatusEnum.findAllEvalAppStatus();
	}

	@GET
	@Path("/findAllUserTypeDashBoards")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "List of User Type Dash Board", response = UserTypeDashBoard.class, responseContainer = "List")
	public List<UserTypeDashBoard> findAllUserTypeDashBoards(@ApiParam(value = "Fee Plan Type") 
											@QueryParam(value = "feePlanType") String feePlanType) {
		
		// The capacity of 3 matches the largest case below, the Program fee plan, which adds three
		// entries. A blank or unrecognised feePlanType returns an empty list.
		List<UserTypeDashBoard> list = new ArrayList<>(3);
		// Matching ignores case. For example, feePlanType=program yields APPLICANT, STUDENT,
		// SPONSOR, while feePlanType=Hostel yields an empty list.
		if(StringUtils.isNotBlank(feePlanType)) {
			if(feePlanType.equalsIgnoreCase("Application")) {
				// An application fee plan is paid only by the applicant.
				list.add(UserTypeDashBoard.APPLICANT);
			} else if(feePlanType.equalsIgnoreCase("Services")) {
				// Services, Exam and Courses fee plans give the same two-entry list, STUDENT then
				// SPONSOR.
				list.add(UserTypeDashBoard.STUDENT);
				list.add(UserTypeDashBoard.SPONSOR);
			} else if(feePlanType.equalsIgnoreCase("Exam")) {
				list.add(UserTypeDashBoard.STUDENT);
				list.add(UserTypeDashBoard.SPONSOR);
			} else if(feePlanType.equalsIgnoreCase("Courses")) {
				list.add(UserTypeDashBoard.STUDENT);
				list.add(UserTypeDashBoard.SPONSOR);
			} else if(feePlanType.equalsIgnoreCase("Program")) {
				// Program is the only fee plan offering all three user types.
				list.add(UserTypeDashBoard.APPLICANT);
				list.add(UserTypeDashBoard.STUDENT);
				list.add(UserTypeDashBoard.SPONSOR);
			}
		}
		// Each call gets its own new list, so callers can change it freely.
		return list;
	}

	@GET
	@Path("/findAllPromotionTypes")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "List of Promotion Type", response = PromotionType.class, responseContainer = "List")
	public List<PromotionType> findAllPromotionTypes(){
		// Returns the public static field promotionTypes directly rather than through a getter
		// method.
		return PromotionType.promotionTypes;
	}

	@GET
	@Path("/findAllPromotionStatus")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "List of Promotion Status", response = PromotionStatus.class, responseContainer = "List")
	public List<PromotionStatus> findAllPromotionStatus(){
		// Returns the static field promotionStatus. /findPromotionStatus returns the field
		// newPromotionStatus instead.
		return PromotionStatus.promotionStatus;
	}

	@GET
	@Path("/findPromotionStatus")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "List of Promotion Status", response = PromotionStatus.class, responseContainer = "List")
	public List<PromotionStatus> findPromotionStatus(){
		// Returns the static field newPromotionStatus, a list separate from the one at
		// /findAllPromotionStatus.
		return PromotionStatus.newPromotionStatus;
	}

	@GET
	@Path("/findAllPromotionStatusWithoutPending")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "List of Promotion Status Without Pending", response = PromotionStatus.class, responseContainer = "List")
	public List<PromotionStatus> findAllPromotionStatusWithoutPending(){
		// Returns the promotion statuses from getPromotionStatusWithoutPending, which has its own
		// getter apart from the two promotion status fields.
		return PromotionStatus.getPromotionStatusWithoutPending();
	}

	@GET
	@Path("/findAllCourseVariantStatus")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "List of Course Variant Status Enum", response = CourseVariantStatusEnum.class, responseContainer = "List")
	public List<CourseVariantStatusEnum> findAllCourseVariantStatus() {
		// Returns the CourseVariantStatusEnum choices unchanged, COREERP only.
		return CourseVariantStatusEnum.findAllCourseVariantStatus();
	}

	@GET
	@Path("/findAllExamResultStatus")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "List of Exam Result Status Enum", response = ExamResultStatusEnum.class, responseContainer = "List")
	public List<ExamResultStatusEnum> findAllExamResultStatus() {
		// Returns the ExamResultStatusEnum choices unchanged, COREERP only.
		return ExamResultStatusEnum.getExamResultStatus();
	}

	@GET
	@Path("/findAllPendingCompletedStatus")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "List of Pending Completed Status Enum", response = PendingCompletedStatusEnum.class, responseContainer = "List")
	public List<PendingCompletedStatusEnum> findAllPendingCompletedStatus() {
		// Returns the PendingCompletedStatusEnum choices unchanged, COREERP only.
		return PendingCompletedStatusEnum.findAllPendingCompletedStatus();
	}

	@GET
	@Path("/findAllPaymentStatisticsTypes")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "List of Payment Statistics Type", response = PaymentStatisticsType.class, responseContainer = "List")
	public List<PaymentStatisticsType> findAllPaymentStatisticsTypes() {
		// Returns the PaymentStatisticsType choices unchanged, COREERP only.
		return PaymentStatisticsType.getPaymentStatisticsTypes();
	}

	@GET
	@Path("/findAllEvalStudentApplicationStatus")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "List of Eval Student Application Status Enum", response = EvalStudentApplicationStatusEnum.class, responseContainer = "List")
	public List<EvalStudentApplicationStatusEnum> findAllEvalStudentApplicationStatus() {
		// Returns the EvalStudentApplicationStatusEnum choices through getEvalAppStatus.
		return EvalStudentApplicationStatusEnum.getEvalAppStatus();
	}


    @GET
    @Path("/findAllConfigurationKeyForTallies")
    @Produces("application/json")
    @PreAuthorize("hasAuthority('COREERP')")
    @ApiOperation(value = "List of Configuration Key For Tally", response = ConfigurationKeyForTally.class, responseContainer = "List")
    public List<ConfigurationKeyForTally> findAllConfigurationKeyForTallies() {
        // Declares its media type as the literal application/json, the same value as
        // MediaType.APPLICATION_JSON used elsewhere, so the response format is unchanged.
        return ConfigurationKeyForTally.getConfigurationKeyForTallies();
    }

    @GET
    @Path("/findAllModeOfTransactions")
    @Produces("application/json")
    @PreAuthorize("hasAuthority('COREERP')")
    @ApiOperation(value = "List of Mode Of Transaction", response = ModeOfTransaction.class, responseContainer = "List")
    public List<ModeOfTransaction> findAllModeOfTransactions() {
        // Returns ModeOfTransaction values. /getModeOfTransaction serves the separate
        // ModeOfTransactionEnum.
        return ModeOfTransaction.getModeOfTransactions();
    }

    @GET
    @Path("/findAllBatchModes")
    @Produces("application/json")
    @PreAuthorize("hasAuthority('COREERP')")
    @ApiOperation(value = "List of Batch Mode", response = BatchMode.class, responseContainer = "List")
    public List<BatchMode> findAllBatchModes() {
        // Returns the BatchMode choices unchanged, COREERP only.
        return BatchMode.getBatchModes();
    }

    @GET
    @Path("/findAllControlAccountMappingFor")
    @Produces("application/json")
    @PreAuthorize("hasAuthority('COREERP')")
    @ApiOperation(value = "List of Control Account Mapping For", response = ControlAccountMappingFor.class, responseContainer = "List")
    public List<ControlAccountMappingFor> findAllControlAccountMappingFor() {
        // Returns the ControlAccountMappingFor choices unchanged, COREERP only.
        return ControlAccountMappingFor.getControlAccountMappingFors();
    }

    @GET
    @Path("/findAllVoucherCreatedFroms")
    @Produces("application/json")
    @PreAuthorize("hasAuthority('COREERP')")
    @ApiOperation(value = "List of Voucher Created From", response = VoucherCreatedFrom.class, responseContainer = "List")
    public List<VoucherCreatedFrom> findAllVoucherCreatedFroms() {
        // Returns the VoucherCreatedFrom choices through its getter getCreatedFroms.
        return VoucherCreatedFrom.getCreatedFroms();
    }

    @GET
    @Path("/findAllVoucherBillTypes")
    @Produces("application/json")
    @PreAuthorize("hasAuthority('COREERP')")
    @ApiOperation(value = "List of Voucher Bill Type", response = VoucherBillType.class, responseContainer = "List")
    public List<VoucherBillType> findAllVoucherBillTypes() {
        // Returns the VoucherBillType choices unchanged, COREERP only.
        return VoucherBillType.getVoucherBillTypes();
    }

    @GET
    @Path("/pickListScreenModes")
    @Produces("application/json")
    @PreAuthorize("hasAuthority('COREERP')")
    @ApiOperation(value = "List of Screen Modes", response = ScreenModes.class, responseContainer = "List")
    public List<ScreenModes> findAllScreenModes() {
        // Served at /pickListScreenModes; returns the ScreenModes choices.
        return ScreenModes.getScreenModes();
    }

    @GET
    @Path("/findAllExaminationAttendanceStatus")
    @Produces("application/json")
    @PreAuthorize("hasAuthority('COREERP')")
    @ApiOperation(value = "List of Examination Attendance Status Enum", response = ExaminationAttendanceStatusEnum.class, responseContainer = "List")
    public List<ExaminationAttendanceStatusEnum> findAllExaminationAttendanceStatus() {

        // Returns the examination attendance status choices unchanged, COREERP only.
        return ExaminationAttendanceStatusEnum.getExaminationAttendanceStatus();
    }

    @GET
    @Path("/findAllResultStatusForStatics")
    @Produces("application/json")
    @PreAuthorize("hasAuthority('COREERP')")
    @ApiOperation(value = "List of Result Status For Statics Enum", response = ResultStatusForStaticsEnum.class, responseContainer = "List")
    public List<ResultStatusForStaticsEnum> findAllResultStatusForStatics() {

        // Returns the ResultStatusForStaticsEnum choices unchanged, COREERP only.
        return ResultStatusForStaticsEnum.findAllResultStatusForStatics();
    }

    @GET
    @Path("/findAllReportType")
    @Produces("application/json")
    @PreAuthorize("hasAuthority('COREERP')")
    @ApiOperation(value = "List of Report Type Enum", response = ReportTypeEnum.class, responseContainer = "List")
    public List<ReportTypeEnum> findAllReportType() {

        // Returns the ReportTypeEnum choices unchanged, COREERP only.
        return ReportTypeEnum.findAllReportType();
    }

    @GET
    @Path("/findAllPendingClosedStatus")
    @Produces("application/json")
    @PreAuthorize("hasAuthority('COREERP')")
    @ApiOperation(value = "List of Pending Closed Status Enum", response = PendingClosedStatusEnum.class, responseContainer = "List")
    public List<PendingClosedStatusEnum> findAllPendingClosedStatus() {

        // Returns the PendingClosedStatusEnum choices unchanged, COREERP only.
        return PendingClosedStatusEnum.findAllPendingClosedStatus();
    }

    @GET
    @Path("/findAllEvaluationLevelList")
    @Produces("application/json")
    @PreAuthorize("hasAuthority('COREERP')")
    @ApiOperation(value = "List of Evaluation Level Enum", response = EvaluationLevelEnum.class, responseContainer = "List")
    public List<EvaluationLevelEnum> findAllEvaluationLevelList() {
        // Returns EvaluationLevelEnum.findAllEvalLevel(). Several other endpoints expose other
        // subsets of the same enum: with event, without event, without eval plan and without
        // scheme.
        return EvaluationLevelEnum.findAllEvalLevel();
    }

    @GET
    @Path("/findAllEvaluationLevelListWithEvent")
    @Produces("application/json")
    @PreAuthorize("hasAuthority('COREERP')")
    @ApiOperation(value = "List of Evaluation Level Enum with Event", response = EvaluationLevelEnum.class, responseContainer = "List")
    public List<EvaluationLevelEnum> findAllEvaluationLevelListWithEvent() {
        // Returns the evaluation level list that includes the event level, from
        // findAllEvalLevelWithEvent.
        return EvaluationLevelEnum.findAllEvalLevelWithEvent();
    }

    @GET
    @Path("/findAllTriggerState")
    @Produces("application/json")
    @PreAuthorize("hasAuthority('COREERP')")
    @ApiOperation(value = "List of Trigger State Enum", response = TriggerStateEnum.class, responseContainer = "List")
    public List<TriggerStateEnum> findAllTriggerState() {
        // Returns the TriggerStateEnum choices unchanged, COREERP only.
        return TriggerStateEnum.getTriggerState();
    }

    @GET
    @Path("/getRuleForAbsentEnum")
    @Produces("application/json")
    @PreAuthorize("hasAuthority('COREERP')")
    @ApiOperation(value = "List of Rule For Absents Enum", response = RuleForAbsentsEnum.class, responseContainer = "List")
    public List<RuleForAbsentsEnum> getRuleForAbsentEnum() {
        // Returns the RuleForAbsentsEnum choices unchanged, COREERP only.
        return RuleForAbsentsEnum.getRuleForAbsentsEnum();
    }

    @GET
    @Path("/getResultCalculationTypes")
    @Produces("application/json")
    @PreAuthorize("hasAuthority('COREERP')")
    @ApiOperation(value = "List of Result Calculation Method Enum", response = ResultCalculationMethodEnum.class, responseContainer = "List")
    public List<ResultCalculationMethodEnum> getResultCalculationTypes() {
        // Returns the result calculation method choices unchanged, COREERP only.
        return ResultCalculationMethodEnum.getResultCalculationTypes();
    }

    @GET
    @Path("/findAllCourseEvent")
    @Produces("application/json")
    @PreAuthorize("hasAuthority('COREERP')")
    @ApiOperation(value = "List of Course Event Enum", response = CourseEventEnum.class, responseContainer = "List")
    public List<CourseEventEnum> findAllCourseEvent() {

        // Returns the CourseEventEnum choices unchanged, COREERP only.
        return CourseEventEnum.findAllCourseEventEnum();
    }

    @GET
    @Path("/findAllCalendarStatus")
    @Produces("application/json")
    @PreAuthorize("hasAuthority('COREERP')")
    @ApiOperation(value = "List of Calendar Status", response = CalendarStatus.class, responseContainer = "List")
    public List<CalendarStatus> findAllCalendarStatus() {

        // Returns the CalendarStatus choices unchanged, COREERP only.
        return CalendarStatus.getCalendarStatus();
    }

    @GET
    @Path("/findAllRouteStopType")
    @Produces("application/json")
    @PreAuthorize("hasAuthority('COREERP')")
    @ApiOperation(value = "List of Route Stop Type Enum", response = RouteStopTypeEnum.class, responseContainer = "List")
    public List<RouteStopTypeEnum> findAllRouteStopType() {
        // Returns the RouteStopTypeEnum choices unchanged, COREERP only.
        return RouteStopTypeEnum.findAllRouteStopType();
    }

    @GET
    @Path("/findAllRouteBillType")
    @Produces("application/json")
    @PreAuthorize("hasAuthority('COREERP')")
    @ApiOperation(value = "List of Route Bill Type Enum", response = RouteBillTypeEnum.class, responseContainer = "List")
    public List<RouteBillTypeEnum> findAllRouteBillType() {
        // Returns the RouteBillTypeEnum choices unchanged, COREERP only.
        return RouteBillTypeEnum.findAllRouteBillType();
    }

    @GET
    @Path("/findAllEffectiveEnrollmentDate")
    @Produces("application/json")
    @PreAuthorize("hasAuthority('COREERP')")
    @ApiOperation(value = "List of Effective Enrollment Date", response = EffectiveEnrollmentDate.class, responseContainer = "List")
    public List<EffectiveEnrollmentDate> findAllEffectiveEnrollmentDate() {

        // Returns the EffectiveEnrollmentDate choices unchanged, COREERP only.
        return EffectiveEnrollmentDate.getEffectiveEnrollmentDate();
    }

    @GET
    @Path("/findAllServiceRouteVehicleStatus")
    @Produces("application/json")
    @PreAuthorize("hasAuthority('COREERP')")
    @ApiOperation(value = "List of Service Route Vehicle Status Enum", response = ServiceRouteVehicleStatusEnum.class, responseContainer = "List")
    public List<ServiceRouteVehicleStatusEnum> findAllServiceRouteVehicleStatus() {
        // Returns the service route vehicle status choices unchanged, COREERP only.
        return ServiceRouteVehicleStatusEnum.findAllServiceRouteVehicleStatus();
    }

    @GET
    @Path("/findAllRouteServiceUsageStatus")
    @Produces("application/json")
    @PreAuthorize("hasAuthority('COREERP')")
    @ApiOperation(value = "List of Route Service Usage Status Enum", response = RouteServiceUsageStatusEnum.class, responseContainer = "List")
    public List<RouteServiceUsageStatusEnum> findAllRouteServiceUsageStatus() {

        // Returns the route service usage status choices unchanged, COREERP only.
        return RouteServiceUsageStatusEnum.findAllRouteServiceUsageStatus();
    }

    @GET
    @Path("/findAllMarkingMethod")
    @Produces("application/json")
    @PreAuthorize("hasAuthority('COREERP')")
    @ApiOperation(value = "List of Marking Method", response = MarkingMethod.class, responseContainer = "List")
    public List<MarkingMethod> findAllMarkingMethods() {
        // Returns the MarkingMethod choices unchanged, COREERP only.
        return MarkingMethod.getMarkingMethods();
    }

    @GET
    @Path("/findAllWeekday")
    @Produces("application/json")
    @PreAuthorize("hasAuthority('COREERP')")
    @ApiOperation(value = "List of Weekday", response = Weekday.class, responseContainer = "List")
    public List<Weekday> findAllWeekDay() {
        // Returns the Weekday choices unchanged, COREERP only.
        return Weekday.getWeekdays();
    }

    @GET
    @Path("/findAllServiceRouteCompletionStatus")
    @Produces("application/json")
    @PreAuthorize("hasAuthority('COREERP')")
    @ApiOperation(value = "List of Service Route Completion Status Enum", response = ServiceRouteCompletionStatusEnum.class, responseContainer = "List")
    public List<ServiceRouteCompletionStatusEnum> findAllServiceRouteCompletionStatus() {

        // Returns the service route completion status choices unchanged, COREERP only.
        return ServiceRouteCompletionStatusEnum.findAllServiceRouteCompletionStatus();
    }

    @GET
    @Path("/findAllJourneyAssignmentDetailFor")
    @Produces("application/json")
    @PreAuthorize("hasAuthority('COREERP')")
    @ApiOperation(value = "List of Journey Assignment Detail For Enum", response = JourneyAssignmentDetailForEnum.class, responseContainer = "List")
    public List<JourneyAssignmentDetailForEnum> findAllJourneyAssignmentDetailFor() {

        // Returns the JourneyAssignmentDetailForEnum choices unchanged, COREERP only.
        return JourneyAssignmentDetailForEnum.findAllJourneyAssignmentDetailFor();
    }

    @GET
    @Path("/findAllJourneyAssignmentDetailView")
    @Produces("application/json")
    @PreAuthorize("hasAuthority('COREERP')")
    @ApiOperation(value = "List of Journey Assignment Detail View Enum", response = JourneyAssignmentDetailViewEnum.class, responseContainer = "List")
    public List<JourneyAssignmentDetailViewEnum> findAllJourneyAssignmentDetailView() {

        // Returns the JourneyAssignmentDetailViewEnum choices unchanged, COREERP only.
        return JourneyAssignmentDetailViewEnum.findAllJourneyAssignmentDetailView();
    }

    @GET
    @Path("/findAllUserType")
    @Produces("application/json")
    @PreAuthorize("hasAuthority('COREERP')")
    @ApiOperation(value = "List of User Type Enum", response = UserTypeEnum.class, responseContainer = "List")
    public List<UserTypeEnum> findAllUserType() {

        // Holds UserTypeEnum.findAllUserType() in a local before returning it; nothing is changed
        // in between.
        List<UserTypeEnum> list = UserTypeEnum.findAllUserType();

        return list;

    }

    @GET
    @Path("/findAllColorType")
    @Produces("application/json")
    @PreAuthorize("hasAuthority('COREERP')")
    @ApiOperation(value = "List of Color", response = Color.class, responseContainer = "List")
    public List<Color> findAllColorType() {
        // Returns the Color choices unchanged, COREERP only.
        return Color.getColors();
    }

    /**
     * Lists the constant names of any enum named by the enumType query parameter, which must be a
     * fully qualified class name. For example,
     * enumType=in.oblaro.academia.common.enumeration.YesNoEnum returns that enum's constant names
     * as strings. A name that cannot be loaded, or that names a non-enum class, ends in
     * ClassNotFoundException.
     */
    @GET
    @Path("/findAllEnumValues")
    @Produces("application/json")
    @PreAuthorize("hasAuthority('COREERP')")
    @ApiOperation(value = "List of Enum Value by Type", response = String.class, responseContainer = "List")
    public List<String> findAllEnumValues(@ApiParam(value = "Enum Type") @QueryParam(value = "enumType") String enumType) throws ClassNotFoundException {
        // Passing false for initialize loads the class without running its static initializers.
        // Using this class's loader limits lookup to classes that loader can see.
        Class<?> type = Class.forName(enumType, false, PickListItemResource.class.getClassLoader());
        // A loadable class that is not an enum, such as java.lang.String, is reported with the
        // same exception type as a missing class, so callers see one failure kind for both.
        if (!type.isEnum()) {
            throw new ClassNotFoundException(enumType);
        }
        // The unchecked cast is safe only because isEnum() was confirmed just above.
        Class<Enum<?>> clazz = (Class<Enum<?>>) type;
        List<String> enumValues = new ArrayList<String>();
        // getEnumConstants returns constants in declaration order, and name() gives the declared
        // identifier rather than any display label, so the list mirrors the enum source.
        for (Enum<?> enumConstant : clazz.getEnumConstants()) {
            enumValues.add(enumConstant.name());
        }
        return enumValues;
    }

    @GET
    @Path("/findAllVoucherPaymentTypes")
    @Produces("application/json")
    @PreAuthorize("hasAuthority('COREERP')")
    @ApiOperation(value = "List of Voucher Payment Type", response = VoucherPaymentType.class, responseContainer = "List")
    public List<VoucherPaymentType> findAllVoucherPaymentTypes() {
        // Returns the VoucherPaymentType choices unchanged, COREERP only.
        return VoucherPaymentType.getVoucherPaymentTypes();
    }

    @GET
    @Path("/findAllVoucherStatus")
    @Produces("application/json")
    @PreAuthorize("hasAuthority('COREERP')")
    @ApiOperation(value = "List of Voucher Status", response = VoucherStatus.class, responseContainer = "List")
    public List<VoucherStatus> findAllVoucherStatus() {

        // Offers VERIFIED as a voucher status only when the organization requires voucher
        // verification. The list returned by VoucherStatus.getVoucherStatus() is adjusted in
        // place: VERIFIED is added when required and absent, and removed when not required and
        // present.
        List<VoucherStatus> voucherStatus = VoucherStatus.getVoucherStatus();
        // findOrganization must return an organization here, because its flag is read on the next
        // line with no null check on the organization itself.
        Organization organization = organizationService.findOrganization();

        // A null flag counts as not required. For example, getIsVoucherVerificationRequired()
        // returning null or false sends control to the removal branch.
        if (null != organization.getIsVoucherVerificationRequired() && organization.getIsVoucherVerificationRequired()) {
            // The contains check keeps VERIFIED from appearing twice if the list already holds it.
            if (!voucherStatus.contains(VoucherStatus.VERIFIED)) {
                voucherStatus.add(VoucherStatus.VERIFIED);
            }

        } else if (voucherStatus.contains(VoucherStatus.VERIFIED)) {
            // When verification is off, VERIFIED is removed so users cannot pick a status the
            // organization does not use.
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
        // Returns VoucherFlag values through the getter named getVoucherVoucherTypes on that enum.
        return VoucherFlag.getVoucherVoucherTypes();
    }

    @GET
    @Path("/findAllVoucherVoucherType")
    @Produces("application/json")
    @PreAuthorize("hasAuthority('COREERP')")
    @ApiOperation(value = "List of Voucher Voucher Type", response = VoucherVoucherType.class, responseContainer = "List")
    public List<VoucherVoucherType> findAllVoucherVoucherType() {
        // Returns the VoucherVoucherType choices unchanged, COREERP only.
        return VoucherVoucherType.getVoucherVoucherTypes();
    }

    @GET
    @Path("/findAllVoucherLinkType")
    @Produces("application/json")
    @PreAuthorize("hasAuthority('COREERP')")
    @ApiOperation(value = "List of Voucher Link Type", response = VoucherLinkType.class, responseContainer = "List")
    public List<VoucherLinkType> findAllVoucherLinkType() {
        // Returns the VoucherLinkType choices unchanged, COREERP only.
        return VoucherLinkType.getVoucherLinkType();

    }

    @GET
    @Path("/findAllVoucherReceiptType")
    @Produces("application/json")
    @PreAuthorize("hasAuthority('COREERP')")
    @ApiOperation(value = "List of Voucher Receipt Type", response = VoucherReceiptType.class, responseContainer = "List")
    public List<VoucherReceiptType> findAllVoucherReceiptType() {
        // Returns the VoucherReceiptType choices unchanged, COREERP only.
        return VoucherReceiptType.getVoucherReceiptTypes();

    }

    @GET
    @Path("/findAllRepetitionCompletion")
    @Produces("application/json")
    @PreAuthorize("hasAuthority('COREERP')")
    @ApiOperation(value = "List of Repetition Completion Enum", response = RepetitionCompletionEnum.class, responseContainer = "List")
    public List<RepetitionCompletionEnum> findAllRepetitionCompletion() {
        // Returns the RepetitionCompletionEnum choices unchanged, COREERP only.
        return RepetitionCompletionEnum.getRepetitionCompletion();
    }

    @GET
    @Path("/settlementFor")
    @Produces("application/json")
    @PreAuthorize("hasAuthority('COREERP')")
    @ApiOperation(value = "List of All Settelement For(User Type)", response = String.class, responseContainer = "List")
    public List<String> findAllSettelementFor() {
        // Settlement user types are fixed strings rather than enum values, returned as STUDENT,
        // APPLICANT, SPONSOR, USER in that order.
        List<String> list = new ArrayList<>();
        list.add("STUDENT");
        list.add("APPLICANT");
        list.add("SPONSOR");
        list.add("USER");
        return list;
    }

    @GET
    @Path("/findAllSettelementStatus")
    @Produces("application/json")
    @PreAuthorize("hasAuthority('COREERP')")
    @ApiOperation(value = "List of Settelement Status", response = String.class, responseContainer = "List")
    public List<String> findAllSettelementStatus() {
        // Settlement status choices are three fixed strings, with ALL first. The strings are sent
        // exactly as written, so clients must compare against these spellings.
        List<String> list = new ArrayList<>();
        list.add("ALL");
        list.add("FULLY_SETTELED");
        list.add("NOT_FULLY_SETTELED");
        return list;
    }

/**
 * REST endpoints that return lists of enumeration values for pick lists.
 */

	@GET
	@Path("/findAllBillTransactionTypes")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "List of Bill Transaction Type", response = BillTransactionType.class, responseContainer = "List")
	public List<BillTransactionType> findAllBillTransactionTypes() {
		// Delegates to the getter named getBreakType on BillTransactionType, which supplies the
		// bill transaction types.
		return BillTransactionType.getBreakType();
	}

	@GET
	@Path("/findDiscountTypeCourseExecution")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "List of Discount Type Course Execution", response = DiscountTypeCourseExecution.class, responseContainer = "List")
	public List<DiscountTypeCourseExecution> findAllDiscountTypeCourseExecution() {
		// Returns the DiscountTypeCourseExecution values. This enum is separate from the
		// course-execution subset that /findDiscountTypes returns from DiscountType.
		return DiscountTypeCourseExecution.getDiscountTypeCourseExecution();
	}

	@GET
	@Path("/findProjectType")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "List of Project Type", response = ProjectType.class, responseContainer = "List")
	public List<ProjectType> findProjectType() {
		// Returns the ProjectType choices unchanged, COREERP only.
		return ProjectType.getProjectTypes();
	}

	@GET
	@Path("/findConferenceType")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "List of Conference Type", response = ConferenceType.class, responseContainer = "List")
	public List<ConferenceType> findConferenceType() {
		// Returns the ConferenceType choices unchanged, COREERP only.
		return ConferenceType.getConferenceType();
	}

	@GET
	@Path("/findPatentType")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "List of Patent Type", response = PatentType.class, responseContainer = "List")
	public List<PatentType> findPatentType() {
		// Returns the PatentType choices unchanged, COREERP only.
		return PatentType.getPatentType();
	}

	@GET
	@Path("/findTrainingStatus")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "List of Training Status", response = TrainingStatus.class, responseContainer = "List")
	public List<TrainingStatus> findTrainingStatus() {
		// Returns the TrainingStatus choices unchanged, COREERP only.
		return TrainingStatus.getTrainingStatus();
	}

	@GET
	@Path("/findAllMarkEntryFilters")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "List of Mark Entry Filter Enum", response = MarkEntryFilterEnum.class, responseContainer = "List")
	public List<MarkEntryFilterEnum> findAllMarkEntryFilters() {
		// Returns the MarkEntryFilterEnum choices unchanged, COREERP only.
		return MarkEntryFilterEnum.findAllMarkEntryFilters();
	}

	/**
	 * Offers marksheet report types shaped by the period and by whether a report template is
	 * configured. The three query parameters are passed on without checks, so absent values reach
	 * the service and enum as null.
	 */
	@GET
	@Path("/findAllMarksheetReport")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "List of Marksheet Report Type Enum", response = MarksheetReportTypeEnum.class, responseContainer = "List")
	public List<MarksheetReportTypeEnum> findAllMarksheetReport(@QueryParam("periodId") Long periodId,@QueryParam("academyLocationID") Long academyLocationID,
			@QueryParam("templateCode") String templateCode) {
		// Looks up the template by code and academy location first, so the Boolean result can be
		// handed to the enum together with periodId.
		Boolean isReportConfigured = reportTemplateConfigurationService.findReportTemplateConfigurationByCodeAndAcademyLocationId(templateCode,
				academyLocationID);
		// The enum builds the list from periodId and the configured flag; this method adds no
		// further filtering.
		return MarksheetReportTypeEnum.findAllMarksheetReport(periodId,isReportConfigured);
	}

	@GET
	@Path("/findHostelOwnerShips")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "List of Hostel Ownership", response = HostelOwnership.class, responseContainer = "List")
	public List<HostelOwnership> findAllHostelOwnerShips() {
		// Returns the HostelOwnership choices at /findHostelOwnerShips, COREERP only.
		return HostelOwnership.getHostelOwnerships();
	}

	@GET
	@Path("/findAllRoomStatus")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "List of Room Status", response = RoomStatus.class, responseContainer = "List")
	public List<RoomStatus> findAllRoomStatus() {
		// Returns the RoomStatus choices unchanged, COREERP only.
		return RoomStatus.getRoomStatuses();
	}

	@GET
	@Path("/findAllAllotmentStatus")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "List of Allotment Status", response = AllotmentStatus.class, responseContainer = "List")
	public List<AllotmentStatus> findAllAllotmentStatus() {
		// Returns the AllotmentStatus choices unchanged, COREERP only.
		return AllotmentStatus.getAllotmentStatuses();
	}

	@GET
	@Path("/findAllEmployeeType")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "List of Employee Type", response = EmployeeType.class, responseContainer = "List")
	public List<EmployeeType> findAllEmployeeType() {
		// Returns the EmployeeType choices unchanged, COREERP only.
		return EmployeeType.getEmployeeTypes();
	}

	/**
	 * The authority string is split across two literals that Java joins into one expression. The
	 * extra spaces before OR do not change its meaning, so COREERP, APPLICANT or PUBLIC each grant
	 * access.
	 */
	@GET
	@Path("/findGradeMarks")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')"
			+ "  OR hasAuthority('APPLICANT') OR hasAuthority('PUBLIC')")
	@ApiOperation(value = "List of Grade Mark Enum", response = GradeMarkEnum.class, responseContainer = "List")
	public List<GradeMarkEnum> findGradeMarks() {
		return GradeMarkEnum.getGradeMarks();
	}

	@GET
	@Path("/findFeeTransactionTypes")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "List of Fee Transaction Type", response = FeeTransactionType.class, responseContainer = "List")
	public List<FeeTransactionType> findFeeTransactionTypes(){
		// Returns FeeTransactionType values through the getter geFeeTransactionTypes, COREERP
		// only.
		return FeeTransactionType.geFeeTransactionTypes();
	}

	@GET
	@Path("/findEligibilityCriterias")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "List of Eligibility Ctiteria Enum", response = EligibilityCtiteriaEnum.class, responseContainer = "List")
	public List<EligibilityCtiteriaEnum> findEligibilityCriterias() {
		// Returns the eligibility criteria choices through the getter geEligibilityCtiterias.
		return EligibilityCtiteriaEnum.geEligibilityCtiterias();
	}

	@GET
	@Path("/findLeavePeriodTypes")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "List of Leave Period Type Enum", response = LeavePeriodTypeEnum.class, responseContainer = "List")
	public List<LeavePeriodTypeEnum> findLeavePeriodTypes() {
		// Returns the LeavePeriodTypeEnum choices through the getter geLeavePeriodTypes.
		return LeavePeriodTypeEnum.geLeavePeriodTypes();
	}

	@GET
	@Path("/findLeaveBalanceFlags")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "List of Leave Balance Flag Enum", response = LeaveBalanceFlagEnum.class, responseContainer = "List")
	public List<LeaveBalanceFlagEnum> findLeaveBalanceFlags() {
		// Returns the LeaveBalanceFlagEnum choices unchanged, COREERP only.
		return LeaveBalanceFlagEnum.getLeaveBalanceFlags();
	}

	@GET
	@Path("/getHostelAttendanceStatus")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "List of Hostel Attendance Status", response = AttendanceStatus.class, responseContainer = "List")
	public List<AttendanceStatus> getHostelAttendanceStatus() {
		// Returns the hostel subset of AttendanceStatus, next to the student and faculty subsets
		// served by other endpoints.
		return AttendanceStatus.getHostelAttendanceStatusTypes();
	}

	@GET
	@Path("/findAllPaperStatus")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "List of Paper Status", response = PaperStatus.class, responseContainer = "List")
	public List<PaperStatus> findAllPaperStatus() {
		// Returns the PaperStatus choices unchanged, COREERP only.
		return PaperStatus.getPaperStatus();
	}

	@GET
	@Path("/getPendingSubmittedStatus")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "List of Document Status", response = DocumentStatus.class, responseContainer = "List")
	public List<DocumentStatus> getPendingSubmittedStatus(){
		// Calls the same DocumentStatus.getPendingSubmittedStatus() as
		// /getDocumentPendingSubmittedStatus, so both paths return the same pending/submitted
		// choices.
		return DocumentStatus.getPendingSubmittedStatus();
	}

	@GET
	@Path("/feePeriodicites")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "List of Late Fee Periodicity Enum", response = LateFeePeriodicityEnum.class, responseContainer = "List")
	public List<LateFeePeriodicityEnum> getLatefeePeriodicities() {
		// Served at /feePeriodicites, spelled as written; returns the late fee periodicity
		// choices.
		return LateFeePeriodicityEnum.getLateFeePeriodicityEnums();
	}

	@GET
	@Path("/findApplicationSources")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "List of Application Source", response = ApplicationSource.class, responseContainer = "List")
	public List<ApplicationSource> findApplicationSourceTypes() {
		// Returns the ApplicationSource choices unchanged, COREERP only.
		return ApplicationSource.getApplicationSourceTypes();
	}

	@GET
	@Path("/findOwnershipTypes")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "List of Ownership Enum", response = OwnershipEnum.class, responseContainer = "List")
	public List<OwnershipEnum> findOwnershipTypes() {
		// Returns the OwnershipEnum choices unchanged, COREERP only.
		return OwnershipEnum.getOwnership();
	}

	@GET
	@Path("/findPlacementTerm")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "List of Placement Term", response = PlacementTerm.class, responseContainer = "List")
	public List<PlacementTerm> findPlacementTerm() {
		// Returns the PlacementTerm choices through its getter getPlacementterm.
		return PlacementTerm.getPlacementterm();
	}

	@GET
	@Path("/findPlacementApplicationStatus")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "List of Placement Application Status Enum", response = PlacementApplicationStatusEnum.class, responseContainer = "List")
	public List<PlacementApplicationStatusEnum> findPlacementApplicationStatus() {
		// Returns the placement application status choices unchanged, COREERP only.
		return PlacementApplicationStatusEnum.getPlacementApplicationStatusEnums();
	}

	@GET
	@Path("/findSectionGroupLoaderType")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "List of Section Group Loader Enum", response = SectionGroupLoaderType.class, responseContainer = "List")
	public List<SectionGroupLoaderType> findSectionGroupLoaderType() {
		// Returns the SectionGroupLoaderType choices unchanged, COREERP only.
		return SectionGroupLoaderType.getSectionGroupLoaderType();
	}

	@GET
	@Path("/findPlacementOfferStatus")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "List of Placement Offer Status Enum", response = PlacementOfferStatusEnum.class, responseContainer = "List")
	public List<PlacementOfferStatusEnum> findPlacementOfferStatus() {
		// Returns the placement offer status choices unchanged, COREERP only.
		return PlacementOfferStatusEnum.getPlacementOfferStatusEnums();
	}

	@GET
	@Path("/findPlacementJoiningStatus")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "List of Placement Joining Status Enum", response = PlacementJoiningStatusEnum.class, responseContainer = "List")
	public List<PlacementJoiningStatusEnum> findPlacementJoiningStatus() {
		// Returns the placement joining status choices unchanged, COREERP only.
		return PlacementJoiningStatusEnum.getPlacementJoiningStatusEnums();
	}

	@GET
	@Path("/findPlacementStageStatus")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "List of Placement Stage Status Enum", response = PlacementStageStatusEnum.class, responseContainer = "List")
	public List<PlacementStageStatusEnum> findPlacementStageStatus() {
		// Returns the placement stage status choices unchanged, COREERP only.
		return PlacementStageStatusEnum.getPlacementStageStatusEnums();
	}

	@GET
	@Path("/findSelectionProcessTypeEnum")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "List of Selection Process Type Enum", response = SelectionProcessTypeEnum.class, responseContainer = "List")
	public List<SelectionProcessTypeEnum> findSelectionProcessTypeEnum() {
		// Returns the SelectionProcessTypeEnum choices unchanged, COREERP only.
		return SelectionProcessTypeEnum.getSelectionProcessTypeEnums();
	}

	@GET
	@Path("/findEnquiryModeEnum")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "List of Enquiry Mode Enum", response = EnquiryModeEnum.class, responseContainer = "List")
	public List<EnquiryModeEnum> findEnquiryModeEnum() {
		// Returns the EnquiryModeEnum choices unchanged, COREERP only.
		return EnquiryModeEnum.getEnquiryModeEnums();
	}

	@GET
	@Path("/getAllTerminologies")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "List of Terminology Enum", response = TerminologyEnum.class, responseContainer = "List")
	public List<TerminologyEnum> getAllTerminologies() {
		// Returns the TerminologyEnum choices unchanged, COREERP only.
		return TerminologyEnum.getTerminologies();
	}

	@GET
	@Path("/getSyncStatus")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "List of Mobile Sync Status", response = MobileSyncStatus.class, responseContainer = "List")
	public List<MobileSyncStatus> getSyncStatus() {
		// Returns the MobileSyncStatus choices unchanged, COREERP only.
		return MobileSyncStatus.getSyncStatus();
	}

	@GET
	@Path("/findFileStatus")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "List of File Status", response = FileStatus.class, responseContainer = "List")
	public List<FileStatus> findFileStatus() {
		// Returns the FileStatus choices unchanged, COREERP only.
		return FileStatus.getFileStatuses();
	}

	@GET
	@Path("/findFileAcknowledgement")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "List of Acknowledge Status", response = AcknowledgeStatus.class, responseContainer = "List")
	public List<AcknowledgeStatus> findFileAcknowledgement() {
		// Served at /findFileAcknowledgement; returns the AcknowledgeStatus choices.
		return AcknowledgeStatus.getAcknowledgeStatuses();
	}

	@GET
	@Path("/findSectionTypes")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "List of Section Type", response = SectionType.class, responseContainer = "List")
	public List<SectionType> findSectionTypes(){
		// Returns the full SectionType list; /findSectionTypesForTimeTable returns the timetable
		// subset of the same enum.
		return SectionType.getSectionTypes();
	}

	@GET
	@Path("/findSectionTypesForTimeTable")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "List of Section Type", response = SectionType.class, responseContainer = "List")
	public List<SectionType> findSectionTypesForTimetable(){
		// Returns the timetable subset of SectionType through getSectionTypesForTimetable.
		return SectionType.getSectionTypesForTimetable();
	}

	@GET
	@Path("/findOptionalPeriodEnrollmentStatus")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "List of Period Enrollment Status", response = PeriodEnrollmentStatus.class, responseContainer = "List")
	public List<PeriodEnrollmentStatus> findPeriodEnrollmentStatus() {
		// Delegates to the getter named getPaymentStatus on PeriodEnrollmentStatus. The import
		// variant of this endpoint filters three statuses out of the same list.
		return PeriodEnrollmentStatus.getPaymentStatus();
	}

	@GET
	@Path("/findStudentEnrollmentStatus")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "List of Student Enrollment Status", response = StudentEnrollmentStatus.class, responseContainer = "List")
	public List<StudentEnrollmentStatus> findStudentEnrollmentStatus(){
		// Returns the StudentEnrollmentStatus choices unchanged, COREERP only.
		return StudentEnrollmentStatus.getStatus();
	}

	@GET
	@Path("/findBookReadingStatus")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "List of Book Reading Status Enum", response = BookReadingStatusEnum.class, responseContainer = "List")
	public List<BookReadingStatusEnum> findBookReadingStatus() {
		// Returns the BookReadingStatusEnum choices unchanged, COREERP only.
		return BookReadingStatusEnum.findBookReadingStatus();
	}

	@GET
	@Path("/findMessageTypeNotification")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "List of Message Type Notification", response = MessageTypeNotification.class, responseContainer = "List")
	public List<MessageTypeNotification> findMessageTypeNotification() {
		// Returns the MessageTypeNotification choices through its getter getMessageType.
		return MessageTypeNotification.getMessageType();
	}

	@GET
	@Path("/findAllRoundingModes")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "List of Rounding Mode Enum", response = RoundingModeEnum.class, responseContainer = "List")
	public List<RoundingModeEnum> findAllRoundingModes() {
		// Returns the RoundingModeEnum choices unchanged, COREERP only.
		return RoundingModeEnum.findAllRoundingModes();
	}

/**
 * REST endpoints that return pick-list options (enum values and lookup lists)
 * for the front end.
 */

	@GET
	@Path("/findAllBillFeeStatus")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "List of Bill Fee Status", response = BillFeeStatus.class, responseContainer = "List")
	public List<BillFeeStatus> getBillFeeStatus() {
		// Returns BillFeeStatus values through that enum's getBillStatus getter; this enum is
		// separate from BillStatus.
		return BillFeeStatus.getBillStatus();
	}

	@GET
	@Path("/findAllBillStatusForHallTicket")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "List of Bill Status", response = BillStatus.class, responseContainer = "List")
	public List<BillStatus> findAllBillStatusForHallTicket() {
		// Returns the hall-ticket subset of BillStatus. Unlike /findAllBillStatus, it does not
		// remove REVERSED here.
		return BillStatus.getBillStatusForHallTicket();
	}	

	@GET
	@Path("getDocumentPendingSubmittedStatus")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "List of Document Status", response = DocumentStatus.class, responseContainer = "List")
	public List<DocumentStatus> getDocumentPendingSubmittedStatus() {
		// Path without a leading slash, resolved as
		// /pickListItem/getDocumentPendingSubmittedStatus. It makes the same call as
		// /getPendingSubmittedStatus.
		return DocumentStatus.getPendingSubmittedStatus();
	}

	@GET
	@Path("/findAttendanceSortingTypes")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "List of Mark Attendance Sort By", response = MarkAttendanceSortBy.class, responseContainer = "List")
	public List<MarkAttendanceSortBy> findAttendanceSortingTypes() {
		// Returns the MarkAttendanceSortBy choices unchanged, COREERP only.
		return MarkAttendanceSortBy.getMarkAttendanceSortBy();
	}

	@GET
	@Path("/findPreExaminationReportTypes")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "List of Pre Examination Report Enum", response = PreExaminationReportEnum.class, responseContainer = "List")
	public List<PreExaminationReportEnum> findPreExaminationReportTypes() {
		// Returns the PreExaminationReportEnum choices unchanged, COREERP only.
		return PreExaminationReportEnum.getPreExaminationReportEnum();
	}

	@GET
	@Path("/findAllBillStatusForOutstandingReport")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "List of Bill Status For Outstanding Report", response = BillStatus.class, responseContainer = "List")
	public List<BillStatus> getBillStatusForOutstandingReport() {
		// Returns the outstanding report subset of BillStatus as supplied, with no REVERSED
		// removal here.
		return BillStatus.getBillStatusForOutstandingReport();
	}

	@GET
	@Path("/findImportTemplateType")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "List of Program Template Type Enum", response = ProgramTemplateTypeEnum.class, responseContainer = "List")
	public List<ProgramTemplateTypeEnum> findImportTemplateType() {
		// Served at /findImportTemplateType; returns the ProgramTemplateTypeEnum choices.
		return ProgramTemplateTypeEnum.getProgramTemplateTypeEnum();
	}

	@GET
	@Path("/findEventMeetingMinutesTaskTypes")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "List of Event Meeting Minutes Task Type Enum", response = EventMeetingMinutesTaskTypeEnum.class, responseContainer = "List")
	public List<EventMeetingMinutesTaskTypeEnum> findEventMeetingMinutesTaskTypeEnum() {
		// Returns the meeting minutes task type choices unchanged, COREERP only.
		return EventMeetingMinutesTaskTypeEnum.getEventMeetingMinutesTaskTypeEnumList();
	}

	@GET
	@Path("/findAllEventMeetingMinutesTaskStatus")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "List of Event Meeting Minutes Task Status Enum", response = EventMeetingMinutesTaskStatusEnum.class, responseContainer = "List")
	public List<EventMeetingMinutesTaskStatusEnum> findAllEventMeetingMinutesTaskStatus() {
		// Delegates to the getter named findAllPendingCompletedStatus on
		// EventMeetingMinutesTaskStatusEnum, not on PendingCompletedStatusEnum.
		return EventMeetingMinutesTaskStatusEnum.findAllPendingCompletedStatus();
	}	

	@GET
	@Path("/findRepetitionType")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "List of Repetition Type Enum", response = RepetitionTypeEnum.class, responseContainer = "List")
	public List<RepetitionTypeEnum> findRepetitionType() {
		// Returns the RepetitionTypeEnum choices unchanged, COREERP only.
		return RepetitionTypeEnum.getRepetitionTypeEnum();
	}

	@GET
	@Path("/getStudentResultStatusEnum")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "List of Student Result Status Enum", response = StudentResultStatusEnum.class, responseContainer = "List")
	public List<StudentResultStatusEnum> getStudentResultStatusEnum() {
		// Returns the StudentResultStatusEnum choices unchanged, COREERP only.
		return StudentResultStatusEnum.getStudentResultStatusEnum();
	}

	@GET
	@Path("/findTransferCreditsStatus")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "List of Transfer Credits Status Enum", response = TransferCreditsStatusEnum.class, responseContainer = "List")
	public List<TransferCreditsStatusEnum> findTransferCreditsStatus() {
		// Returns the TransferCreditsStatusEnum choices unchanged, COREERP only.
		return TransferCreditsStatusEnum.getTransferCreditsStatusEnum();
	}

	@GET
	@Path("/findFacilityTypes")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "List of Facility Master Type Enum", response = FacilityMasterTypeEnum.class, responseContainer = "List")
	public List<FacilityMasterTypeEnum> findFacilityTypes() {
		// Returns the FacilityMasterTypeEnum choices through the getter geFacilityMasterTypeEnums.
		return FacilityMasterTypeEnum.geFacilityMasterTypeEnums();
	}

	@GET
	@Path("/findResourceGroups")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "List of Resource Group", response = ResourceGroup.class, responseContainer = "List")
	public List<ResourceGroup> findResourceGroups() {
		// Returns the ResourceGroup choices unchanged, COREERP only.
		return ResourceGroup.getResourceGroup();
	}

	@GET
	@Path("/findAllCalendarType")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "List of Calendar Type Enum", response = CalendarTypeEnum.class, responseContainer = "List")
	public List<CalendarTypeEnum> findAllCalendarType() {
		// Returns the CalendarTypeEnum choices unchanged, COREERP only.
		return CalendarTypeEnum.getCalendarType();
	}

	@GET
	@Path("/findRevaluationType")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "List of Revaluation Type", response = RevaluationType.class, responseContainer = "List")
	public List<RevaluationType> findRevaluationType() {
		// Returns RevaluationType values, a separate enum from the RevaluationTypeEnum served at
		// /findRevaluationTypes.
		return RevaluationType.getRevaluationType();
	}

	@GET
	@Path("/getEquivEventRule")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "List of Equiv Event Rule Enum", response = EquivEventRuleEnum.class, responseContainer = "List")
	public List<EquivEventRuleEnum> getEquivEventRule() {
		// Returns the EquivEventRuleEnum choices unchanged, COREERP only.
		return EquivEventRuleEnum.getEquivEventRule();
	}

	@GET
	@Path("/findAllProvisionalAdmissionReason")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "List of Provisional Admission Reason Enum", response = ProvisionalAdmissionReasonEnum.class, responseContainer = "List")
	public List<ProvisionalAdmissionReasonEnum> findAllProvisionalAdmissionReason() {
		// Returns the provisional admission reason choices unchanged, COREERP only.
		return ProvisionalAdmissionReasonEnum.getprovisionalAdmissionReason();
	}

	/**
	 * Returns the sort keys still available once the keys in selectedData are chosen, so a client
	 * can build a multi-level sort without repeating or mixing incompatible keys. Each rule below
	 * only removes entries from a copy of the full list, and several rules can apply in one call.
	 */
	@GET
	@Path("/findSortingFilter")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "List of Sorting Filter Enum", response = SortingFilterEnum.class, responseContainer = "List")
	public List<SortingFilterEnum> findSortingFilter(@ApiParam @QueryParam("selectedData") List<String> selectedData) {
		// Each code name is converted with SortingFilterEnum.fromCodeName. JAX-RS injects an empty
		// list when selectedData is absent, so the loop runs zero times.
		List<SortingFilterEnum> selectedEnum = new ArrayList<>();
		for (String string : selectedData) {
			selectedEnum.add(SortingFilterEnum.fromCodeName(string));
		}
		
		// Copying the enum's list means the removals below change only this response, not the list
		// held by SortingFilterEnum.
		List<SortingFilterEnum> returnData = new ArrayList<>(SortingFilterEnum.getSortingFilterEnum());
		
		// With nothing selected, every key except SECTION is offered; SECTION needs a prior
		// selection before it appears.
		if(selectedEnum == null || selectedEnum.isEmpty()) {
			returnData.remove(SortingFilterEnum.SECTION);
			return returnData;
		}
		
		// Choosing ADMISSIONID or STUDENT_NAME uniquely identifies or fully names the student, so
		// every student identifier and name part is withdrawn. For example, selectedData holding
		// only ADMISSIONID leaves the full list minus the six student keys and SECTION.
		if(selectedEnum.contains(SortingFilterEnum.ADMISSIONID) || selectedEnum.contains(SortingFilterEnum.STUDENT_NAME)) {
			List<SortingFilterEnum> sortingArray = new ArrayList<>();
			sortingArray.add(SortingFilterEnum.ADMISSIONID);
			sortingArray.add(SortingFilterEnum.STUDENTID);
			sortingArray.add(SortingFilterEnum.STUDENT_NAME);
			sortingArray.add(SortingFilterEnum.STUDENT_FIRST_NAME);
			sortingArray.add(SortingFilterEnum.STUDENT_MIDDLE_NAME);
			sortingArray.add(SortingFilterEnum.STUDENT_LAST_NAME);
			// SECTION stays only when PROGRAM is also selected, since SECTION refines a program
			// sort.
			if (!selectedEnum.contains(SortingFilterEnum.PROGRAM)) {
				returnData.remove(SortingFilterEnum.SECTION);
			}
			returnData.removeAll(sortingArray);
			
		} if (selectedEnum.contains(SortingFilterEnum.STUDENT_FIRST_NAME) 
			|| selectedEnum.contains(SortingFilterEnum.STUDENT_MIDDLE_NAME) 
			|| selectedEnum.contains(SortingFilterEnum.STUDENT_LAST_NAME) 
			|| selectedEnum.contains(SortingFilterEnum.STUDENTID)) {
			// ADMISSIONID and STUDENT_NAME are always withdrawn once any finer student key is
			// chosen.
			List<SortingFilterEnum> sortingArray = new ArrayList<>();
			sortingArray.add(SortingFilterEnum.ADMISSIONID);
			sortingArray.add(SortingFilterEnum.STUDENT_NAME);
			
			// Each chosen name part is withdrawn so it cannot be picked twice; the unchosen name
			// parts stay available.
			if (selectedEnum.contains(SortingFilterEnum.STUDENT_FIRST_NAME)) {
				sortingArray.add(SortingFilterEnum.STUDENT_FIRST_NAME);
			}
			if (selectedEnum.contains(SortingFilterEnum.STUDENT_MIDDLE_NAME)) {
				sortingArray.add(SortingFilterEnum.STUDENT_MIDDLE_NAME);
			}
			if (selectedEnum.contains(SortingFilterEnum.STUDENT_LAST_NAME)) {
				sortingArray.add(SortingFilterEnum.STUDENT_LAST_NAME);
			}
			// STUDENTID alone, with no name part, identifies the student, so all name parts are
			// withdrawn with it. For example, selectedData holding only STUDENTID removes
			// ADMISSIONID, STUDENT_NAME, STUDENTID, the three name parts and SECTION.
			if(selectedEnum.contains(SortingFilterEnum.STUDENTID) &&  !selectedEnum.contains(SortingFilterEnum.STUDENT_FIRST_NAME) 
				&& !selectedEnum.contains(SortingFilterEnum.STUDENT_MIDDLE_NAME) 
				&& !selectedEnum.contains(SortingFilterEnum.STUDENT_LAST_NAME)) {
				sortingArray.add(SortingFilterEnum.STUDENTID);
				sortingArray.add(SortingFilterEnum.STUDENT_FIRST_NAME);
				sortingArray.add(SortingFilterEnum.STUDENT_MIDDLE_NAME);
				sortingArray.add(SortingFilterEnum.STUDENT_LAST_NAME);
			} else if (selectedEnum.contains(SortingFilterEnum.STUDENTID) && selectedEnum.contains(SortingFilterEnum.STUDENT_FIRST_NAME)) {
				sortingArray.add(SortingFilterEnum.STUDENTID);
			} else if (selectedEnum.contains(SortingFilterEnum.STUDENTID) && selectedEnum.contains(SortingFilterEnum.STUDENT_MIDDLE_NAME)) {
				sortingArray.add(SortingFilterEnum.STUDENTID);
			} else if (selectedEnum.contains(SortingFilterEnum.STUDENTID) && selectedEnum.contains(SortingFilterEnum.STUDENT_LAST_NAME)) {
				sortingArray.add(SortingFilterEnum.STUDENTID);
			}
			// Same rule as in the first block: SECTION needs PROGRAM.
			if (!selectedEnum.contains(SortingFilterEnum.PROGRAM)) {
				returnData.remove(SortingFilterEnum.SECTION);
			}
			returnData.removeAll(sortingArray);
			
		}
		
		// PROGRAM without any name part withdraws PROGRAM and the three name parts but leaves
		// SECTION selectable under the program. For example, selectedData holding only PROGRAM
		// returns the full list minus PROGRAM, STUDENT_FIRST_NAME, STUDENT_MIDDLE_NAME and
		// STUDENT_LAST_NAME.
		if (selectedEnum.contains(SortingFilterEnum.PROGRAM) && !selectedEnum.contains(SortingFilterEnum.STUDENT_FIRST_NAME) 
											&& !selectedEnum.contains(SortingFilterEnum.STUDENT_MIDDLE_NAME) 
											&& !selectedEnum.contains(SortingFilterEnum.STUDENT_LAST_NAME)) {
			returnData.remove(SortingFilterEnum.PROGRAM);
			returnData.remove(SortingFilterEnum.STUDENT_FIRST_NAME);
			returnData.remove(SortingFilterEnum.STUDENT_MIDDLE_NAME);
			returnData.remove(SortingFilterEnum.STUDENT_LAST_NAME);
		} else if (selectedEnum.contains(SortingFilterEnum.PROGRAM) && selectedEnum.contains(SortingFilterEnum.STUDENT_FIRST_NAME)) {
			returnData.remove(SortingFilterEnum.PROGRAM);
			returnData.remove(SortingFilterEnum.SECTION);
		} else if (selectedEnum.contains(SortingFilterEnum.PROGRAM) && selectedEnum.contains(SortingFilterEnum.STUDENT_MIDDLE_NAME)) {
			returnData.remove(SortingFilterEnum.PROGRAM);
			returnData.remove(SortingFilterEnum.SECTION);
		} else if (selectedEnum.contains(SortingFilterEnum.PROGRAM) && selectedEnum.contains(SortingFilterEnum.STUDENT_LAST_NAME)) {
			returnData.remove(SortingFilterEnum.PROGRAM);
			returnData.remove(SortingFilterEnum.SECTION);
		} 
		// A chosen SECTION withdraws itself and the three name parts, whatever else was chosen.
		if (selectedEnum.contains(SortingFilterEnum.SECTION)) {
			returnData.remove(SortingFilterEnum.SECTION);
			returnData.remove(SortingFilterEnum.STUDENT_FIRST_NAME);
			returnData.remove(SortingFilterEnum.STUDENT_MIDDLE_NAME);
			returnData.remove(SortingFilterEnum.STUDENT_LAST_NAME);
			
		}
		
		// The remaining keys keep the enum list's original order, since entries are only removed.
		return returnData;
	}

	@GET
	@Path("/getRevisedGradingTypeEnum")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "List of Revised Grading Type Enum", response = RevisedGradingTypeEnum.class, responseContainer = "List")
	public List<RevisedGradingTypeEnum> getRevisedGradingTypeEnum() {
		// Returns the RevisedGradingTypeEnum choices unchanged, COREERP only.
		return RevisedGradingTypeEnum.getRevisedGradingTypeEnum();
	}

	@GET
	@Path("/findAllStudentDiscountStatusEnum")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "List of Student Discount Status", response = StudentDiscountStatus.class, responseContainer = "List")
	public List<StudentDiscountStatus> getStudentDiscountStatus() {
		// Returns the full StudentDiscountStatus list; /findStatusForDiscount returns narrower
		// lists from the same enum.
		return StudentDiscountStatus.getStudentDiscountStatus();
		
	}

	@GET
	@Path("/getMarksheetFilePatternEnum")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "List of Marksheet File Pattern Enum", response = MarksheetFilePatternEnum.class, responseContainer = "List")
	public List<MarksheetFilePatternEnum> getMarksheetFilePatternEnum() {
		// Returns the MarksheetFilePatternEnum choices unchanged, COREERP only.
		return MarksheetFilePatternEnum.getMarksheetFilePatternEnum();
	}

	/**
	 * Path without a leading slash, resolved as /pickListItem/findStatusForDiscount. It returns
	 * approval outcomes for the approve action and the enum's discount status list otherwise.
	 */
	@GET
	@Path("findStatusForDiscount")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "List of Student Discount Status By Parameter", response = StudentDiscountStatus.class, responseContainer = "List")
	public List<StudentDiscountStatus> findStatusForDiscount(@ApiParam(value = "Param") @QueryParam("param") String param ) {
		// Only param=approve, ignoring case, narrows the choices to the two outcomes an approver
		// can set, APPROVED then REJECTED; a null or other param falls through.
		if(param != null &&  param.equalsIgnoreCase("approve")){
			List<StudentDiscountStatus> studentDiscountStatusList = new ArrayList<>();
			studentDiscountStatusList.add(StudentDiscountStatus.APPROVED);
			studentDiscountStatusList.add(StudentDiscountStatus.REJECTED);
			return studentDiscountStatusList; 
		}
		// Used for any param other than approve, including when it is absent.
		return StudentDiscountStatus.findStatusForDiscount();
	}

	@GET
	@Path("/findAllAssignRemarkUserType")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "List of Assign Remark User Type Enum", response = AssignRemarkUserTypeEnum.class, responseContainer = "List")
	public List<AssignRemarkUserTypeEnum> findAllAssignRemarkUserType() {
		// Returns the AssignRemarkUserTypeEnum choices unchanged, COREERP only.
		return AssignRemarkUserTypeEnum.findAllAssignRemarkUserType();
	}

	@GET
	@Path("/findAllFeePlanReportEnum")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "List of Fee Plan Report Enum", response = FeePlanReportEnum.class, responseContainer = "List")
	public List<FeePlanReportEnum> findAllFeePlanReportEnum() {
		// Returns the FeePlanReportEnum choices unchanged, COREERP only.
		return FeePlanReportEnum.findAllFeePlanReportEnum();
	}

	@GET
	@Path("/findAllEvaluationLevelListWithOutEvent")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "List of Evaluation Level Enum With Out Event", response = EvaluationLevelEnum.class, responseContainer = "List")
	public List<EvaluationLevelEnum> findAllEvaluationLevelListWithOutEvent() {
		// Returns the evaluation levels without the event level, the counterpart of
		// /findAllEvaluationLevelListWithEvent.
		return EvaluationLevelEnum.findAllEvalLevelWithOutEvent();
	}

	@GET
	@Path("/findConfigurationStatus")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "List of Configuration Status Enum", response = ConfigurationStatusEnum.class, responseContainer = "List")
	public List<ConfigurationStatusEnum> findConfigurationStatus() {
		// Returns the ConfigurationStatusEnum choices unchanged, COREERP only.
		return ConfigurationStatusEnum.getConfigurationStatus();
	}

/**
 * REST endpoints that return lists of enum values used to populate pick lists.
 */

	@GET
	@Path("/findHrLeaveRequestStatusEnum")
	@Produces({ MediaType.APPLICATION_JSON })
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "List of H R Leave Request Status Enum", notes = "", response = HRLeaveRequestStatusEnum.class, responseContainer = "List")
	public List<HRLeaveRequestStatusEnum> findHrLeaveRequestStatusEnum() {
		// Makes the same HRLeaveRequestStatusEnum call as /getHrLeaveRequestStatusEnum, so the two
		// paths return the same choices.
		return HRLeaveRequestStatusEnum.getHrLeaveRequestStatusEnum();
	}

	@GET
	@Path("/findAllOtherEvalLevel")
	@Produces({ MediaType.APPLICATION_JSON })
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "List of Evaluation Other Level Enum", notes = "", response = EvaluationOtherLevelEnum.class, responseContainer = "List")
	public List<EvaluationOtherLevelEnum> findAllOtherEvalLevel() {
		// Returns the EvaluationOtherLevelEnum choices unchanged, COREERP only.
		return EvaluationOtherLevelEnum.findAllOtherEvalLevel();
	}

	@GET
	@Path("/findAllEvalGroupList")
	@Produces({ MediaType.APPLICATION_JSON })
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "List of Evaluation Group Status Enum", notes = "", response = EvaluationGroupStatusEnum.class, responseContainer = "List")
	public List<EvaluationGroupStatusEnum> findAllEvalGroupList() {
		// Returns the findAllEvalGroupList subset of EvaluationGroupStatusEnum, different from the
		// list at /findAllEvalGroupStatus.
		return EvaluationGroupStatusEnum.findAllEvalGroupList();
	}

	@GET
	@Path("/findAllEvalGroupWithoutPending")
	@Produces({ MediaType.APPLICATION_JSON })
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "List of Evaluation Group Without Pending", notes = "", response = EvaluationGroupStatusEnum.class, responseContainer = "List")
	public List<EvaluationGroupStatusEnum> findAllEvalGroupWithoutPending() {
		// Returns the evaluation group statuses from findAllEvalGroupWithoutPending, a third list
		// from the same enum.
		return EvaluationGroupStatusEnum.findAllEvalGroupWithoutPending();
	}

	@GET
	@Path("/findAllEvalLevelwithoutEvalPlanList")
	@Produces({ MediaType.APPLICATION_JSON })
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "List of Evaluation Levelwithout Eval Plan List", notes = "", response = EvaluationLevelEnum.class, responseContainer = "List")
	public List<EvaluationLevelEnum> findAllEvalLevelwithoutEvalPlanList() {
		// Returns the evaluation levels from findAllEvalLevelwithoutEvalPlanList, another subset
		// of EvaluationLevelEnum.
		return EvaluationLevelEnum.findAllEvalLevelwithoutEvalPlanList();
	}

	@GET
	@Path("/pickListCourseRuleEnum")
	@Produces({ MediaType.APPLICATION_JSON })
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "List of Evaluation Rule Enum For Course", notes = "", response = EvaluationRuleEnum.class, responseContainer = "List")
	public List<EvaluationRuleEnum> getCoursesRules() {
		// Returns the course rules of EvaluationRuleEnum, served at /pickListCourseRuleEnum.
		return EvaluationRuleEnum.getCoursesRules();

	}

	@GET
	@Path("/findAllFinanceHoldStatus")
	@Produces({ MediaType.APPLICATION_JSON })
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "List of Finance Hold Status", notes = "", response = FinanceHoldStatus.class, responseContainer = "List")
	public List<FinanceHoldStatus> getfinanceHoldStatus() {
		// Returns the FinanceHoldStatus choices unchanged, COREERP only.
		return FinanceHoldStatus.getfinanceHoldStatus();
	}

	@GET
	@Path("/findAllFinanceHoldType")
	@Produces({ MediaType.APPLICATION_JSON })
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "List of Finance Hold Type", notes = "", response = FinanceHoldType.class, responseContainer = "List")
	public List<FinanceHoldType> getFinanceHoldType() {
		// Returns the full FinanceHoldType list; /findAllApplyHoldType returns the apply subset of
		// the same enum.
		return FinanceHoldType.getFinanceHoldType();
	}

	@GET
	@Path("/findAllApplyHoldType")
	@Produces({ MediaType.APPLICATION_JSON })
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "List of Finance Hold Type", notes = "", response = FinanceHoldType.class, responseContainer = "List")
	public List<FinanceHoldType> getApplyHoldType() {
		// Returns the FinanceHoldType values that can be applied, through getApplyHoldType.
		return FinanceHoldType.getApplyHoldType();
	}

	@GET
	@Path("/getHrLeaveRequestStatusEnum")
	@Produces({ MediaType.APPLICATION_JSON })
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "List of H R Leave Request Status Enum", notes = "", response = HRLeaveRequestStatusEnum.class, responseContainer = "List")
	public List<HRLeaveRequestStatusEnum> getHrLeaveRequestStatusEnum() {
		// Duplicate route for the leave request statuses also served at
		// /findHrLeaveRequestStatusEnum.
		return HRLeaveRequestStatusEnum.getHrLeaveRequestStatusEnum();
	}

	@GET
	@Path("/getEmployeeAttendanceStatus")
	@Produces({ MediaType.APPLICATION_JSON })
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "List of Employee Attendance Status", notes = "", response = EmployeeAttendanceStatus.class, responseContainer = "List")
	public List<EmployeeAttendanceStatus> getEmployeeAttendanceStatus() {
		// Returns EmployeeAttendanceStatus.getEmployeeAttendanceStatus();
		// /getHREmployeeAttendanceStatus serves the HR list from the same enum.
		return EmployeeAttendanceStatus.getEmployeeAttendanceStatus();

	}

	/**
	 * Path without a leading slash, resolved as /pickListItem/findUserTypeForDiscount. Any
	 * screenType, even an empty string, gives the fixed pair STUDENT then APPLICANT; only an
	 * absent parameter returns the enum's own list.
	 */
	@GET
	@Path("findUserTypeForDiscount")
	@Produces({ MediaType.APPLICATION_JSON })
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "List of Discount User Type Enum By Screen Type", notes = "", response = DiscountUserTypeEnum.class, responseContainer = "List")
	public List<DiscountUserTypeEnum> findUserTypeForDiscount(
			@ApiParam(value = "Screen Type") @QueryParam("screenType") String screenType) {
		// Only null is tested, so screenType= with an empty value still takes the two-entry
		// branch.
		if (screenType != null) {

			List<DiscountUserTypeEnum> userTypeForDiscount = new ArrayList<>();
			userTypeForDiscount.add(DiscountUserTypeEnum.STUDENT);
			userTypeForDiscount.add(DiscountUserTypeEnum.APPLICANT);
			return userTypeForDiscount;
		} else {

			// Reached only when the screenType query parameter is missing entirely.
			return DiscountUserTypeEnum.findUserTypeForDiscount();
		}
	}

	@GET
	@Path("/findBiometricMachineActionEnum")
	@Produces({ MediaType.APPLICATION_JSON })
	@PreAuthorize("hasAuthority('COREERP')")
	public List<BiometricMachineActionEnum> findBiometricMachineActionEnum() {
		// Returns the BiometricMachineActionEnum choices unchanged, COREERP only.
		return BiometricMachineActionEnum.getBiometricMachineActionEnum();
	}

	@GET
	@Path("/findEvaluationPlanCalculationStatusEnum")
	@Produces({ MediaType.APPLICATION_JSON })
	@PreAuthorize("hasAuthority('COREERP')")
	public List<EvaluationPlanCalculationStatusEnum> findEvaluationPlanCalculationStatusEnum() {
		// Returns the calculation status list of EvaluationPlanCalculationStatusEnum;
		// /findAllHierarchyStatusEnum serves the hierarchy list from the same enum.
		return EvaluationPlanCalculationStatusEnum.findAllEvaluationPlanCalculationStatusList();
	}

	@GET
	@Path("/findAllEntryType")
	@Produces({ MediaType.APPLICATION_JSON })
	@PreAuthorize("hasAuthority('COREERP')")
	public List<EntryTypeEnum> getVoucherEntryTypes() {
		// Served at /findAllEntryType although the Java method is named getVoucherEntryTypes; it
		// returns EntryTypeEnum values.
		return EntryTypeEnum.getEntryType();
	}

	@GET
	@Path("/getExamResultPublishStatus")
	@Produces({ MediaType.APPLICATION_JSON })
	@PreAuthorize("hasAuthority('COREERP')")
	public List<ExamResultPublishStatusEnum> getExamResultPublishStatus() {
		// Returns the ExamResultPublishStatusEnum choices unchanged, COREERP only.
		return ExamResultPublishStatusEnum.getExamResultPublishStatus();
	}

	@GET
	@Path("/findAllRoundingModesEventLevel")
	@Produces({ MediaType.APPLICATION_JSON })
	@PreAuthorize("hasAuthority('COREERP')")
	public List<ResultPublishModeEnum> findAllRoundingModesEventLevel() {
		// Returns ResultPublishModeEnum values from findAllRoundingModesEventLevel, despite
		// rounding in the path name.
		return ResultPublishModeEnum.findAllRoundingModesEventLevel();
	}

	@GET
	@Path("/findAllRoundingModesWithEventLevel")
	@Produces({ MediaType.APPLICATION_JSON })
	@PreAuthorize("hasAuthority('COREERP')")
	public List<ResultPublishModeEnum> findAllRoundingModesWithEventLevel() {
		// Returns the with-event-level list from ResultPublishModeEnum, the counterpart of
		// /findAllRoundingModesEventLevel.
		return ResultPublishModeEnum.findAllRoundingModesWithEventLevel();
	}

	@GET
	@Path("/findAttendanceSettingSlots")
	@Produces({ MediaType.APPLICATION_JSON })
	@PreAuthorize("hasAuthority('COREERP')")
	public List<AttendanceSettingSlot> getAttendanceSettingSlots() {
		// Returns the AttendanceSettingSlot choices unchanged, COREERP only.
		return AttendanceSettingSlot.getAttendanceSettingSlots();
	}

	@GET
	@Path("/findCampaignTypeEnumList")
	@Produces({ MediaType.APPLICATION_JSON })
	@PreAuthorize("hasAuthority('COREERP')")
	public List<CampaignTypeEnum> findCampaignTypeEnumList() {
		// Returns the CampaignTypeEnum choices; their code names are what the campaignType
		// parameter of the presentation endpoints is compared against.
		return CampaignTypeEnum.getCampaignTypeEnumList();
	}

	/**
	 * Chooses presentation types by campaign type: school presentation gets the school list, and
	 * every other value gets the non-school list. The campaignType parameter is required, because
	 * equals is called on it directly and an absent parameter is null.
	 */
	@GET
	@Path("/findCampaignPresentationTypeEnum")
	@Produces({ MediaType.APPLICATION_JSON })
	@PreAuthorize("hasAuthority('COREERP')")
	public List<CampaignPresentationTypeEnum> findCampaignPresentationTypeEnum(
			@QueryParam("campaignType") String campaignType) {
		// The comparison is exact and case-sensitive against the code name of SCHOOL_PRESENTATION,
		// so a differently cased value falls into the non-school branch.
		if (campaignType.equals(CampaignTypeEnum.SCHOOL_PRESENTATION.getCodeName())) {
			return CampaignPresentationTypeEnum.schoolCampaignPresentationTypeEnum();
		} else {
			return CampaignPresentationTypeEnum.nonSchoolCampaignPresentationTypeEnum();
		}
	}

	@GET
	@Path("/findCampaignSPPresentationSubTypeEnum")
	@Produces({ MediaType.APPLICATION_JSON })
	@PreAuthorize("hasAuthority('COREERP')")
	public List<CampaignSPPresentationSubTypeEnum> findCampaignSPPresentationSubTypeEnum() {
		// Returns the CampaignSPPresentationSubTypeEnum choices unchanged, COREERP only.
		return CampaignSPPresentationSubTypeEnum.getCampaignSPPresentationSubTypeEnum();
	}

	@GET
	@Path("/findCampaignNSPPresentationSubTypeEnum")
	@Produces({ MediaType.APPLICATION_JSON })
	@PreAuthorize("hasAuthority('COREERP')")
	public List<CampaignNSPPresentationSubTypeEnum> findCampaignNSPPresentationSubTypeEnum() {

		// Returns the CampaignNSPPresentationSubTypeEnum choices unchanged, COREERP only.
		return CampaignNSPPresentationSubTypeEnum.getCampaignNSPPresentationSubTypeEnum();
	}

	@GET
	@Path("/findCampaignModeOfDeliveryEnum")
	@Produces({ MediaType.APPLICATION_JSON })
	@PreAuthorize("hasAuthority('COREERP')")
	public List<CampaignModeOfDeliveryEnum> findCampaignModeOfDeliveryEnum() {

		// Returns the campaign mode of delivery choices unchanged, COREERP only.
		return CampaignModeOfDeliveryEnum.getCampaignModeOfDeliveryEnum();
	}

	@GET
	@Path("/findCampaignRegistrationTypeEnum")
	@Produces({ MediaType.APPLICATION_JSON })
	@PreAuthorize("hasAuthority('COREERP') OR hasAuthority('APPLICANT') OR hasAuthority('PUBLIC')")
	public List<CampaignRegistrationTypeEnum> findCampaignRegistrationTypeEnum() {

		// Open to APPLICANT and PUBLIC callers as well as COREERP, so registration types are
		// readable outside the internal authority.
		return CampaignRegistrationTypeEnum.getCampaignRegistrationTypeEnum();
	}

	@GET
	@Path("/findCampaignStatusEnum")
	@Produces({ MediaType.APPLICATION_JSON })
	@PreAuthorize("hasAuthority('COREERP')")
	public List<CampaignStatusEnum> findCampaignStatusEnum() {

		// Returns the CampaignStatusEnum choices unchanged, COREERP only.
		return CampaignStatusEnum.getCampaignStatusEnum();
	}

	@GET
	@Path("/findCampaignSchoolPriorityEnum")
	@Produces({ MediaType.APPLICATION_JSON })
	@PreAuthorize("hasAuthority('COREERP')")
	public List<CampaignSchoolPriorityEnum> findCampaignSchoolPriorityEnum() {

		// Returns the school priority list from getCampaignSchoolPriorityEnum;
		// /findCampaignAllSchoolPriority returns the complete list from
		// getCampaignAllSchoolPriorityEnum.
		return CampaignSchoolPriorityEnum.getCampaignSchoolPriorityEnum();
	}

	@GET
	@Path("/findCampaignAllSchoolPriority")
	@Produces({ MediaType.APPLICATION_JSON })
	@PreAuthorize("hasAuthority('COREERP') OR hasAuthority('"
			+ "ENQUIRY') OR hasAuthority('PUBLIC')")
	public List<CampaignSchoolPriorityEnum> findAllCampaignSchoolPriority() {

		// The authority string is split mid-literal; joined, it reads hasAuthority('ENQUIRY'), so
		// COREERP, ENQUIRY or PUBLIC callers get the complete school priority list.
		return CampaignSchoolPriorityEnum.getCampaignAllSchoolPriorityEnum();
	}

	/**
	 * Maps a campaign type and presentation type pair to a subtype list. Both parameters are
	 * required, because equals is called on each without a null check. The first matching pair
	 * wins, and any pair not listed, such as a school campaign with a workshop type, gets the
	 * non-school subtype list at the end.
	 */
	@GET
	@Path("/findCampaignPresentationSubTypeEnum")
	@Produces({ MediaType.APPLICATION_JSON })
	@PreAuthorize("hasAuthority('COREERP')")
	public List<CampaignPresentationSubTypeEnum> findCampaignPresentationSubTypeEnum(
			@QueryParam("campaignType") String campaignType, @QueryParam("presentationType") String presentationType) {

		// School campaigns recognise two presentation types here, THIRD_PARTY and USSD, each
		// compared exactly with its code name.
		if (campaignType.equals(CampaignTypeEnum.SCHOOL_PRESENTATION.getCodeName())
				&& presentationType.equals(CampaignPresentationTypeEnum.THIRD_PARTY.getCodeName())) {
			return CampaignPresentationSubTypeEnum.getCampaignSPPresentationSubTypeEnum();
		} else if (campaignType.equals(CampaignTypeEnum.SCHOOL_PRESENTATION.getCodeName())
				&& presentationType.equals(CampaignPresentationTypeEnum.USSD.getCodeName())) {

			return CampaignPresentationSubTypeEnum.getCampaignSPUSSDPresentationSubTypeEnum();
		} else if (campaignType.equals(CampaignTypeEnum.NON_SCHOOL_PRESENTATION.getCodeName())
				&& presentationType.equals(CampaignPresentationTypeEnum.WORKSHOPS.getCodeName())) {
			return CampaignPresentationSubTypeEnum.getCampaignNSWorkShopPresentationSubTypeEnum();
		} else if (campaignType.equals(CampaignTypeEnum.NON_SCHOOL_PRESENTATION.getCodeName())
				&& presentationType.equals(CampaignPresentationTypeEnum.FUNCTIONS.getCodeName())) {
			return CampaignPresentationSubTypeEnum.getCampaignNSWorkFunctionPresentationSubTypeEnum();
		} else if (campaignType.equals(CampaignTypeEnum.NON_SCHOOL_PRESENTATION.getCodeName())
				&& presentationType.equals(CampaignPresentationTypeEnum.DIGITAL_ADVERTISING.getCodeName())) {
			return CampaignPresentationSubTypeEnum.campaignNSWorkDigitalAdvertisingPresentationTypeEnumList();
		} else if (campaignType.equals(CampaignTypeEnum.NON_SCHOOL_PRESENTATION.getCodeName())
				&& presentationType.equals(CampaignPresentationTypeEnum.USSD.getCodeName())) {
			return CampaignPresentationSubTypeEnum.campaignNSUSSDPresentationTypeEnumList();
		} else {
			// The fallback covers every pair not matched above, including unknown campaign types.
			return CampaignPresentationSubTypeEnum.getCampaignNSPPresentationSubTypeEnum();
		}
	}

	@GET
	@Path("/findAllEvaluationLevelWithoutSchemeList")
	@Produces({ MediaType.APPLICATION_JSON })
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "List of Evaluation Level Enum", notes = "", response = EvaluationLevelEnum.class, responseContainer = "List")
	public List<EvaluationLevelEnum> findAllEvaluationLevelWithoutSchemeList() {
		// Returns the evaluation levels without scheme from findAllEvalLevelwithoutSchemeList.
		return EvaluationLevelEnum.findAllEvalLevelwithoutSchemeList();
	}

	@GET
	@Path("/getHREmployeeAttendanceStatus")
	@Produces({ MediaType.APPLICATION_JSON })
	@PreAuthorize("hasAuthority('COREERP')")
	public List<EmployeeAttendanceStatus> getHREmployeeAttendanceStatus() {
		// Returns the HR list of EmployeeAttendanceStatus, separate from
		// /getEmployeeAttendanceStatus.
		return EmployeeAttendanceStatus.getHREmployeeAttendanceStatus();
	}

	@GET
	@Path("/findAllHierarchyStatusEnum")
	@Produces({ MediaType.APPLICATION_JSON })
	@PreAuthorize("hasAuthority('COREERP')")
	public List<EvaluationPlanCalculationStatusEnum> findAllHierarchyStatusEnum() {
		// Returns the hierarchy list of EvaluationPlanCalculationStatusEnum through
		// findAllHierarchyStatus.
		return EvaluationPlanCalculationStatusEnum.findAllHierarchyStatus();
	}

	@GET
	@Path("/findHrLeavePeriodEnum")
	@Produces({ MediaType.APPLICATION_JSON })
	@PreAuthorize("hasAuthority('COREERP')")
	public List<HRLeavePeriodEnum> findHrLeavePeriodEnum() {
		// Returns the HRLeavePeriodEnum choices unchanged, COREERP only.
		return HRLeavePeriodEnum.getHrLeavePeriodEnum();
	}

	@GET
	@Path("/findAllDirections")
	@Produces({ MediaType.APPLICATION_JSON })
	@PreAuthorize("hasAuthority('COREERP')")
	public List<DirectionEnum> findAllDirections() {
		// Returns the full DirectionEnum list; the latitude and longitude endpoints return subsets
		// of the same enum.
		return DirectionEnum.getDirection();
	}

	@GET
	@Path("/findLatitudeDirections")
	@Produces({ MediaType.APPLICATION_JSON })
	@PreAuthorize("hasAuthority('COREERP')")
	public List<DirectionEnum> findLatitudeDirections() {
		// Returns the latitude directions of DirectionEnum through getLatDirection.
		return DirectionEnum.getLatDirection();
	}

	@GET
	@Path("/findLongtiudeDirections")
	@Produces({ MediaType.APPLICATION_JSON })
	@PreAuthorize("hasAuthority('COREERP')")
	public List<DirectionEnum> findLongtiudeDirections() {
		// The path is spelled /findLongtiudeDirections and must be called that way. It returns the
		// longitude directions through getLogDirection.
		return DirectionEnum.getLogDirection();
	}

	@GET
	@Path("/findHrLeaveCreditTypeEnum")
	@Produces({ MediaType.APPLICATION_JSON })
	@PreAuthorize("hasAuthority('COREERP')")
	public List<HRLeaveCreditTypeEnum> findHrLeaveCreditTypeEnum() {
		// Returns the HRLeaveCreditTypeEnum choices unchanged, COREERP only.
		return HRLeaveCreditTypeEnum.getHrLeaveCreditTypeEnum();
	}

	@GET
	@Path("/findHrEmployeeAttributeTypeEnum")
	@Produces({ MediaType.APPLICATION_JSON })
	@PreAuthorize("hasAuthority('COREERP')")
	public List<HREmployeeAttributeTypeEnum> findHrEmployeeAttributeTypeEnum() {
		// Returns the HR employee attribute type choices unchanged, COREERP only.
		return HREmployeeAttributeTypeEnum.getHrEmployeeAttributeTypeEnum();
	}

	@GET
	@Path("/findFamilyRelationshipEnum")
	@Produces({ MediaType.APPLICATION_JSON })
	@PreAuthorize("hasAuthority('COREERP')")
	public List<FamilyRelationshipEnum> findFamilyRelationshipEnum() {
		// Returns the family relationship choices through getRelationships.
		return FamilyRelationshipEnum.getRelationships();
	}

	@GET
	@Path("/findSortingFilterForRoomWiseAttendance")
	@Produces({ MediaType.APPLICATION_JSON })
	@PreAuthorize("hasAuthority('COREERP')")
	public List<SortingFilterEnum> findSortingFilterForRoomWiseAttendance() {
		// Returns the student-only sort keys from SortingFilterEnum, without the selection-driven
		// pruning that /findSortingFilter applies.
		return SortingFilterEnum.getSortingFilterEnumForOnlyStudent();
				}

	@GET
	@Path("/findOBETemplateEnum")
	@Produces({ MediaType.APPLICATION_JSON })
	@PreAuthorize("hasAuthority('COREERP')")
	public List<OBETemplateEnum> findOBETemplateEnum() {
		// Returns the OBETemplateEnum choices through getTemplateEnum.
		return OBETemplateEnum.getTemplateEnum();
	}

// REST endpoints that return pick-list enum values and lookup lists.

	@GET
	@Path("/findCardNoType")
	@Produces({ MediaType.APPLICATION_JSON })
	@PreAuthorize("hasAuthority('COREERP')")
	public List<LibraryCardNoActionEnum> findCardNoType(@QueryParam("userType") String usertype) {
		// The userType parameter is required: it is upper-cased before lookup, so userType=student
		// and STUDENT give the same result, and an absent value is null and fails on toUpperCase.
		return LibraryCardNoActionEnum.getLibraryCardNoActionEnum(usertype.toUpperCase());
	}

	@GET
	@Path("/findCourseResourceBinding")
	@Produces({ MediaType.APPLICATION_JSON })
	@PreAuthorize("hasAuthority('COREERP')")
	public List<Binding> findCourseResourceBinding() {
		// Returns the Binding choices unchanged, COREERP only.
		return Binding.getBindings();
	}

	@GET
	@Path("findallProgramDocumentFileType")
	@Produces({ MediaType.APPLICATION_JSON })
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "List of Program Document File Type", response = ProgramDocumentFileTypeEnum.class, responseContainer = "List")
	public List<ProgramDocumentFileTypeEnum> findallProgramDocumentFileType() {
		// Path without a leading slash, resolved as /pickListItem/findallProgramDocumentFileType,
		// with the lowercase a as written.
		return ProgramDocumentFileTypeEnum.getProgramDocumentFileType();
	}

	@GET
	@Path("/findCertificateType")
	@Produces({ MediaType.APPLICATION_JSON })
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "List of Certificate Type", response = CertificateType.class, responseContainer = "List")
	public List<CertificateType> findCertificateType() {

		// Returns the CertificateType choices unchanged, COREERP only.
		return CertificateType.getCertificateType();
	}

	@GET
	@Path("/getCoursePreRequisiteRelations")
	@Produces({ MediaType.APPLICATION_JSON })
	@PreAuthorize("hasAuthority('COREERP')")
	public List<CourseRelation> getCoursePreRequisiteRelations() {

		// Returns the prerequisite relations of CourseRelation, a subset served separately from
		// /findAllCourseRelation.
		return CourseRelation.getCoursePreRequisiteRelations();
	}

	@GET
	@Path("/findOfferLaterIssueProcessEnum")
	@Produces({ MediaType.APPLICATION_JSON })
	@PreAuthorize("hasAuthority('COREERP')")
	public List<OfferLaterIssueProcessEnum> findOfferLetterIssueProcessEnum() {
		// Returns the offer letter issue process choices from OfferLaterIssueProcessEnum, at the
		// path spelled findOfferLaterIssueProcessEnum.
		return OfferLaterIssueProcessEnum.getOfferLaterIssueProcessEnum();
	}

	@GET
	@Path("/findPreEligibilityEnum")
	@Produces({ MediaType.APPLICATION_JSON })
	@PreAuthorize("hasAuthority('COREERP')")
	public List<PreEligibilityType> findPreEligibilityEnum() {
		// Returns the PreEligibilityType choices unchanged, COREERP only.
		return PreEligibilityType.getPreEligibilityTypes();
	}

	@GET
	@Path("/findPaymentPlanDocument")
	@Produces({ MediaType.APPLICATION_JSON })
	@PreAuthorize("hasAuthority('COREERP')")
	public List<PaymentPlanDocumentEnum> findPaymentPlanDocument() {
		// Returns the PaymentPlanDocumentEnum choices unchanged, COREERP only.
		return PaymentPlanDocumentEnum.findPaymentPlanDocument();
	}

	@GET
	@Path("/findAllExamCancellationStatusEnum")
	@Produces({ MediaType.APPLICATION_JSON })
	@PreAuthorize("hasAuthority('COREERP')")
	public List<ExamCancellationStatusEnum> findAllExamCancellationStatusEnum() {
		// Delegates to the getter named getCalendarStatus on ExamCancellationStatusEnum, which
		// supplies the exam cancellation statuses.
		return ExamCancellationStatusEnum.getCalendarStatus();
	}

	@GET
	@Path("/findAllExamCancellationRequestStatusEnum")
	@Produces({ MediaType.APPLICATION_JSON })
	@PreAuthorize("hasAuthority('COREERP')")
	public List<ExamCancellationRequestStatusEnum> findAllExamCancellationRequestStatusEnum() {
		// Also uses a getter named getCalendarStatus, this one on
		// ExamCancellationRequestStatusEnum.
		return ExamCancellationRequestStatusEnum.getCalendarStatus();
	}

	@GET
	@Path("/findAllPaymentPlanEnrollmentStatusForRequestReceive")
	@Produces({ MediaType.APPLICATION_JSON })
	@PreAuthorize("hasAuthority('COREERP')")
	public List<EnrollmentStatus> findAllPaymentPlanEnrollmentStatusForRequestReceive() {
		// Enrollment statuses for the request-received view are a fixed five-entry list built here
		// in this order rather than taken from EnrollmentStatus.
		List<EnrollmentStatus> list = new ArrayList<>();
		list.add(EnrollmentStatus.ENROLLED);
		list.add(EnrollmentStatus.STUDENT_ENROLLED);
		list.add(EnrollmentStatus.WAITING_FOR_APPROVAL);
		list.add(EnrollmentStatus.APPROVED);
		list.add(EnrollmentStatus.REJECTED);
		return list;
	}

	@GET
	@Path("/findAllPaymentPlanEnrollmentStatusForCurrentlyEnroll")
	@Produces({ MediaType.APPLICATION_JSON })
	@PreAuthorize("hasAuthority('COREERP')")
	public List<EnrollmentStatus> findAllPaymentPlanEnrollmentStatusForCurrentlyEnroll() {
		// The currently enrolled view keeps three of those five, without WAITING_FOR_APPROVAL and
		// REJECTED.
		List<EnrollmentStatus> list = new ArrayList<>();
		list.add(EnrollmentStatus.ENROLLED);
		list.add(EnrollmentStatus.STUDENT_ENROLLED);
		list.add(EnrollmentStatus.APPROVED);
		return list;
	}

	@GET
	@Path("/findAllVotingPool")
	@Produces({ MediaType.APPLICATION_JSON })
	@PreAuthorize("hasAuthority('COREERP')")
	public List<VotingPool> findAllVotingPool() {
		// Voting pools are fixed here as students, staff users and external users.
		List<VotingPool> list = new ArrayList<>();
		list.add(VotingPool.STUDENTS);
		list.add(VotingPool.STAFF_USERS);
		list.add(VotingPool.EXTERNAL_USERS);
		return list;
	}

	@GET
	@Path("/findAllTransServiceRouteUserType")
	@Produces({ MediaType.APPLICATION_JSON })
	@PreAuthorize("hasAuthority('COREERP')")
	public List<TransPersonCoverdUSerType> findAllTransServiceRouteUserType() {
		// Transport route user types are a fixed five-entry list in display order, ADMIN first and
		// PARENT last.
		List<TransPersonCoverdUSerType> list = new ArrayList<>();
		list.add(TransPersonCoverdUSerType.ADMIN);
		list.add(TransPersonCoverdUSerType.STUDENTS);
		list.add(TransPersonCoverdUSerType.FACULTY);
		list.add(TransPersonCoverdUSerType.OTHER_EMPLOYEE);
		list.add(TransPersonCoverdUSerType.PARENT);
		return list;
	}

	@GET
	@Path("/findElectionStaffLoaderVotingPool")
	@Produces({ MediaType.APPLICATION_JSON })
	@PreAuthorize("hasAuthority('COREERP')")
	public List<VotingPool> findElectionStaffLoaderVotingPool() {
		// The staff loader offers only students and staff users, leaving out EXTERNAL_USERS from
		// the full voting pool list.
		List<VotingPool> list = new ArrayList<>();
		list.add(VotingPool.STUDENTS);
		list.add(VotingPool.STAFF_USERS);
		return list;
	}

	@GET
	@Path("/findCourseFeeType")
	@Produces({ MediaType.APPLICATION_JSON })
	@PreAuthorize("hasAuthority('COREERP')")
	public List<CourseFeeType> getCourseFeeTypes() {
		// Returns the CourseFeeType choices unchanged, COREERP only.
		return CourseFeeType.getCourseFeeType();
	}

	@GET
	@Path("/findEvaluationRemarkDefaultStatus")
	@Produces({ MediaType.APPLICATION_JSON })
	@PreAuthorize("hasAuthority('COREERP')")
	public List<EvaluationPlanStatusEnum> findEvaluationRemarkDefaultStatus() {
		// Returns the default remark statuses from EvaluationPlanStatusEnum, a different list from
		// /findEvaluationPlanStatusEnum.
		return EvaluationPlanStatusEnum.getEvaluationRemarkDefaultStatus();
	}

	@GET
	@Path("/findAllThesisStatus")
	@Produces({ MediaType.APPLICATION_JSON })
	@PreAuthorize("hasAuthority('COREERP')")
	public List<ThesisStatusEnum> findThesisStatus(@QueryParam("whetherApproveEnum") Boolean whetherApproveEnum) {
		// A missing whetherApproveEnum is null and counts as false. Only an explicit true returns
		// the accepted/rejected subset; otherwise the full thesis status list is returned.
		if (whetherApproveEnum != null && whetherApproveEnum) {
			return ThesisStatusEnum.getThesisAcceptedRejectEnum();
		}
		return ThesisStatusEnum.getThesisStatusEnum();
	}

	@GET
	@Path("/findSortingFilterEnumForMarkSheetReport")
	@Produces({ MediaType.APPLICATION_JSON })
	@PreAuthorize("hasAuthority('COREERP')")
	public List<SortingFilterEnum> findSortingFilterEnumForMarkSheetReport() {
		// Returns the marksheet report sort keys from SortingFilterEnum, with no selection-based
		// pruning.
		return SortingFilterEnum.getSortingFilterEnumForMarkSheetReport();
	}

	@GET
	@Path("/getEnquiryTemplateForEnum")
	@Produces({ MediaType.APPLICATION_JSON })
	@PreAuthorize("hasAuthority('COREERP') OR hasAuthority('PUBLIC')")
	public List<EnquiryTemplateForEnum> getEnquiryTemplateForEnum() {
		// Open to PUBLIC as well as COREERP callers. Returns the enquiry template choices
		// unchanged.
		return EnquiryTemplateForEnum.getEnquiryTemplateForEnum();
	}	

	@GET
	@Path("/findAllFeeHeadReportEnum")
	@Produces({ MediaType.APPLICATION_JSON })
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "List of Fee Plan Report Enum", response = FeeHeadReportEnum.class, responseContainer = "List")
	public List<FeeHeadReportEnum> findAllFeeHeadReportEnum() {
		// Returns the FeeHeadReportEnum choices unchanged, COREERP only.
		return FeeHeadReportEnum.findAllFeeHeadReportEnum();
	}

	@GET
	@Path("/findAllGraduateLevel")
	@Produces({ MediaType.APPLICATION_JSON })
	@PreAuthorize("hasAuthority('COREERP') OR hasAuthority('PUBLIC')")
	@ApiOperation(value = "List of Graduate Level Enum", response = GraduateLevelEnum.class, responseContainer = "List")
	public List<GraduateLevelEnum> getGraduateLevelEnums() {
		// Open to PUBLIC as well as COREERP callers. Returns the graduate level choices unchanged.
		return GraduateLevelEnum.getGraduateLevelEnums();
	}

	@GET
	@Path("/findAllScholarshipPurpose")
	@Produces({ MediaType.APPLICATION_JSON })
	@PreAuthorize("hasAuthority('COREERP') OR hasAuthority('PUBLIC')")
	@ApiOperation(value = "List of Scholarship Purpose Enum", response = ScholarshipPurposeEnum.class, responseContainer = "List")
	public List<ScholarshipPurposeEnum> getScholarshipPurposeEnums() {
		// Open to PUBLIC as well as COREERP callers. Returns the scholarship purpose choices
		// unchanged.
		return ScholarshipPurposeEnum.getScholarshipPurposeEnums();
	}

	@GET
	@Path("/findAllFundType")
	@Produces({ MediaType.APPLICATION_JSON })
	@PreAuthorize("hasAuthority('COREERP') OR hasAuthority('PUBLIC')")
	@ApiOperation(value = "List of Fund Type Enum", response = FundTypeEnum.class, responseContainer = "List")
	public List<FundTypeEnum> getFundTypeEnums() {
		// Open to PUBLIC as well as COREERP callers. Returns the fund type choices unchanged.
		return FundTypeEnum.getFundTypeEnums();
	}

	@GET
	@Path("/findAllLivingArrangementType")
	@Produces({ MediaType.APPLICATION_JSON })
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "List of Color", response = Color.class, responseContainer = "List")
	public List<LivingArrangementType> findAllLivingArrangementType() {
		// Returns the LivingArrangementType choices unchanged, COREERP only.
		return LivingArrangementType.getLivingArrangementTypes();
	}

	/**
	 * Open to PUBLIC as well as COREERP callers. Returns the period statuses for a student
	 * journey, leaving out the five statuses named in the test below.
	 */
	@GET
	@Path("/findAllperiodStatusForStdJourney")
	@Produces({ MediaType.APPLICATION_JSON })
	@PreAuthorize("hasAuthority('COREERP') OR hasAuthority('PUBLIC')")
	@ApiOperation(value = "List of Period Status for Journey", response = PeriodStatusForStudentJourneyEnum.class, responseContainer = "List")
	public List<PeriodStatusForStudentJourneyEnum> getPeriodStatusForStudentJourneyEnum() {
		// A separate list is built so the list supplied by the enum is left untouched.
		List<PeriodStatusForStudentJourneyEnum> enumList = new ArrayList<>();
		List<PeriodStatusForStudentJourneyEnum> periodStatusEnumList = PeriodStatusForStudentJourneyEnum
				.getPeriodStatusForStudentJourneyEnum();
		periodStatusEnumList.forEach(list -> {
			// Each entry whose getCodeName() passes all five != tests is kept, in the enum list's
			// order.
			if (list.getCodeName() != "STUDENT_TRANSFER" && list.getCodeName() != "WITHDRAWN"
					&& list.getCodeName() != "EXPELLED" && list.getCodeName() != "SUSPENSION"
					&& list.getCodeName() != "TERMINATION") {
				enumList.add(list);
			}
		});
		return enumList;
	}

	@GET
	@Path("/findExamCenterEnum")
	@Produces({ MediaType.APPLICATION_JSON })
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "List of Enquiry Mode Enum", response = EnquiryModeEnum.class, responseContainer = "List")
	public List<ExamCenterVenueEnum> findExamCenterEnum() {
		// Returns the ExamCenterVenueEnum choices unchanged, COREERP only.
		return ExamCenterVenueEnum.getExamCenterVenueEnums();
	}

	@GET
	@Path("/findAdmissionInactiveReasonEnum")
	@Produces({ MediaType.APPLICATION_JSON })
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "List of Admission Inactive Reason", response = AdmissionInactiveReasonEnum.class, responseContainer = "List")
	public List<WSNameValue> findAdmissionInactiveReason() {
		// Turns the ordered reason map into id/code/value records. Ids start at 0 and rise by one
		// per entry, so the third reason gets id 2.
		List<WSNameValue> wsNameValList = new ArrayList<>();
		AdmissionInactiveReasonEnum admissionInactiveReason = new AdmissionInactiveReasonEnum();
		// A LinkedHashMap iterates in insertion order, so the ids follow the order the reasons
		// were put in the map and stay stable across calls.
		LinkedHashMap<String, String> inactiveReasonMap = admissionInactiveReason.getInactiveReasons();
		Long wsId = 0l;
		for (Map.Entry<String, String> mapElement : inactiveReasonMap.entrySet()) {
			WSNameValue wsNameValue = new WSNameValue();
			wsNameValue.setId(wsId);
			// The map key becomes the code and the map value the display value.
			wsNameValue.setCode(mapElement.getKey());
			wsNameValue.setValue(mapElement.getValue());
			wsNameValList.add(wsNameValue);
			// The id advances after each record, so ids run 0, 1, 2 with no gaps.
			wsId++;
		}
		return wsNameValList;
	}

	@GET
	@Path("/getModeOfTransaction")
	@Produces({ MediaType.APPLICATION_JSON })
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "List of Mode of Transaction", response = ModeOfTransactionEnum.class, responseContainer = "List")
	public List<ModeOfTransactionEnum> getModeOfTransaction() {
		// Returns ModeOfTransactionEnum values, separate from the ModeOfTransaction list at
		// /findAllModeOfTransactions.
		return ModeOfTransactionEnum.getModeOfTransactionEnums();
	}

	@GET
	@Path("/findAllFundAllocation")
	@Produces({ MediaType.APPLICATION_JSON })
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "List of Fund Allocation", response = FundAllocationEnum.class, responseContainer = "List")
	public List<FundAllocationEnum> getFundAllocation() {
		// Returns the FundAllocationEnum choices unchanged, COREERP only.
		return FundAllocationEnum.getFundAllocationEnums();
	}

	/**
	 * Returns template names keyed by PreExaminationEnum rather than a list. isUpload=true selects
	 * the upload templates; false or an absent parameter selects the download templates.
	 */
	@GET
	@Path("/fetchPreExaminationTemplates")
	@Produces({ MediaType.APPLICATION_JSON })
	@PreAuthorize("hasAuthority('COREERP')")
	public Map<PreExaminationEnum, String> fetchPreExaminationTemplates(
			@QueryParam("isUpload") Boolean isUpload) {
		// The null check lets a missing isUpload default to download instead of failing when the
		// Boolean is unboxed.
		return isUpload != null && isUpload
				? PreExaminationEnum.fetchPreExaminationUploadTemplates()
				: PreExaminationEnum.fetchPreExaminationDownloadTemplates();
	}

	@GET
	@Path("/findOptionalPeriodEnrollmentStatusForImport")
	@Produces({ MediaType.APPLICATION_JSON })
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "List of Period Enrollment Status", response = PeriodEnrollmentStatus.class, responseContainer = "List")
	public List<PeriodEnrollmentStatus> findPeriodEnrollmentStatusForImport() {
		// Starts from the same list /findOptionalPeriodEnrollmentStatus returns, then leaves out
		// statuses whose code value is Enrolled, Request Received or In Progress, ignoring case.
		// The stream collects into a new list, so the source list is not changed and the remaining
		// entries keep their order.
		List<PeriodEnrollmentStatus> list = PeriodEnrollmentStatus.getPaymentStatus();
		return list.stream()
				.filter(a -> !(a.getCodeValue().equalsIgnoreCase("Enrolled")
						|| a.getCodeValue().equalsIgnoreCase("Request Received")
						|| a.getCodeValue().equalsIgnoreCase("In Progress")))
				.collect(Collectors.toList());
	}

	@GET
	@Path("/findMaskingPatternEnum")
	@Produces({ MediaType.APPLICATION_JSON })
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "List of Masking Pattern", response = MaskingPatternEnumClass.class, responseContainer = "List")
	public List<WSIdNameValueModel> findMaskingPatternEnum() {
	    // Builds id/code/value records from the ordered masking pattern map, numbering them from 0
	    // the same way as the inactive reason endpoint.
	    List<WSIdNameValueModel> wsNameValList = new ArrayList<>();
		MaskingPatternEnumClass maskingPatternEnum = new MaskingPatternEnumClass();
	    // Iterating a LinkedHashMap gives insertion order, so the ids match that order; for
	    // example, the first pattern gets id 0.
	    LinkedHashMap<String, String> maskingPattern = maskingPatternEnum.getMaskingPatterns();
	    Long wsId = 0l;
	    for (Map.Entry<String, String> mapElement : maskingPattern.entrySet()) {
			WSIdNameValueModel wsNameValue = new WSIdNameValueModel();
	    	wsNameValue.setId(wsId);
	    	wsNameValue.setCode(mapElement.getKey());
	    	wsNameValue.setValue(mapElement.getValue());
	    	wsNameValList.add(wsNameValue);
	    	// Incrementing after each add keeps ids consecutive, 0, 1, 2 and so on.
	    	wsId ++;
	    }
	    return wsNameValList;
	}

	@GET
	@Path("/findAllNotificationTypeEnum")
	@Produces({ MediaType.APPLICATION_JSON })
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "List of Notification Type", response = NotificationTypeEnum.class, responseContainer = "List")
	public List<NotificationTypeEnum> getNotificationtypeenum() {
		// Returns the NotificationTypeEnum choices through getNotificationtypeenum.
		return NotificationTypeEnum.getNotificationtypeenum();
	}

	@GET
	@Path("/findAllWorkType")
	@Produces({ MediaType.APPLICATION_JSON })
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "List of Notification Type", response = WorkType.class, responseContainer = "List")
	public List<WorkType> getworkTypeEnums() {
		// Returns the WorkType choices through getworkTypeEnums.
		return WorkType.getworkTypeEnums();
	}

	@GET
	@Path("/findAllExamGroupApplicationStatus")
	@Produces({ MediaType.APPLICATION_JSON })
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "List of Eval Application Status Enum", response = ExamGroupApplicationStatusEnum.class, responseContainer = "List")
	public List<ExamGroupApplicationStatusEnum> findAllExamGroupApplicationStatus(){
		// Delegates to the getter named findAllEvalAppStatus on ExamGroupApplicationStatusEnum, a
		// separate enum from EvalApplicationStatusEnum.
		return ExamGroupApplicationStatusEnum.findAllEvalAppStatus();
	}

	@GET
	@Path("/findAssessmentScheduleTemplateNames")
	@Produces({ MediaType.APPLICATION_JSON })
	@PreAuthorize("hasAuthority('COREERP')")
	public List<AssessmentScheduleTemplateNameEnum> findAssessmentScheduleTemplateNames(){
		// Returns the assessment schedule template names from findTemplateNames, COREERP only.
		return AssessmentScheduleTemplateNameEnum.findTemplateNames();
	}
	}
