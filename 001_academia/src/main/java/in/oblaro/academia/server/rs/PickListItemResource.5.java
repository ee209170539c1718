package in.oblaro.academia.server.rs;

import com.wordnik.swagger.annotations.Api;
import com.wordnik.swagger.annotations.ApiOperation;
import in.oblaro.academia.common.enumeration.AcknowledgeStatus;
import in.oblaro.academia.common.enumeration.AllotmentStatus;
import in.oblaro.academia.common.enumeration.ApplicationSource;
import in.oblaro.academia.common.enumeration.AttendanceStatus;
import in.oblaro.academia.common.enumeration.BillTransactionType;
import in.oblaro.academia.common.enumeration.BookReadingStatusEnum;
import in.oblaro.academia.common.enumeration.ConferenceType;
import in.oblaro.academia.common.enumeration.DiscountTypeCourseExecution;
import in.oblaro.academia.common.enumeration.DocumentStatus;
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
import in.oblaro.academia.server.service.ReportTemplateConfigurationService;
import java.util.List;

import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.MediaType;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

/**
 * REST endpoints that return lists of enumeration values for pick lists.
 */
@Component
@Path("/pickListItem")
@Api(value = "Pick List Item")
public class PickListItemResource {
	/**
	 * Spring injects this service into the single managed instance of this component, and that
	 * instance is shared by all requests. Only the marksheet endpoint uses it. Every other method
	 * reads static lists from its enumeration and keeps no state, so adding a mutable field here
	 * would be shared across concurrent calls.
	 */
	@Autowired ReportTemplateConfigurationService reportTemplateConfigurationService;

	/**
	 * Every endpoint follows one pattern: GET, JSON output, and an authority check before the body
	 * runs. The response and responseContainer values in ApiOperation only describe the operation
	 * for Swagger. The JSON actually sent comes from the method's return type, so the two must be
	 * kept in step by hand.
	 */
	@GET
	@Path("/findAllBillTransactionTypes")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "List of Bill Transaction Type", response = BillTransactionType.class, responseContainer = "List")
	public List<BillTransactionType> findAllBillTransactionTypes() {
		return BillTransactionType.getBreakType();
	}
	@GET
	@Path("/findDiscountTypeCourseExecution")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "List of Discount Type Course Execution", response = DiscountTypeCourseExecution.class, responseContainer = "List")
	public List<DiscountTypeCourseExecution> findAllDiscountTypeCourseExecution() {
		return DiscountTypeCourseExecution.getDiscountTypeCourseExecution();
	}
	@GET
	@Path("/findProjectType")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "List of Project Type", response = ProjectType.class, responseContainer = "List")
	public List<ProjectType> findProjectType() {
		return ProjectType.getProjectTypes();
	}
	@GET
	@Path("/findConferenceType")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "List of Conference Type", response = ConferenceType.class, responseContainer = "List")
	public List<ConferenceType> findConferenceType() {
		return ConferenceType.getConferenceType();
	}
	@GET
	@Path("/findPatentType")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "List of Patent Type", response = PatentType.class, responseContainer = "List")
	public List<PatentType> findPatentType() {
		return PatentType.getPatentType();
	}
	@GET
	@Path("/findTrainingStatus")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "List of Training Status", response = TrainingStatus.class, responseContainer = "List")
	public List<TrainingStatus> findTrainingStatus() {
		return TrainingStatus.getTrainingStatus();
	}
	@GET
	@Path("/findAllMarkEntryFilters")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "List of Mark Entry Filter Enum", response = MarkEntryFilterEnum.class, responseContainer = "List")
	public List<MarkEntryFilterEnum> findAllMarkEntryFilters() {
		// The accessor sits on the enum itself, and each of these endpoints only relays its
		// result.
		return MarkEntryFilterEnum.findAllMarkEntryFilters();
	}
	@GET
	@Path("/findAllMarksheetReport")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "List of Marksheet Report Type Enum", response = MarksheetReportTypeEnum.class, responseContainer = "List")
	public List<MarksheetReportTypeEnum> findAllMarksheetReport(@QueryParam("periodId") Long periodId,@QueryParam("academyLocationID") Long academyLocationID,
			@QueryParam("templateCode") String templateCode) {
		// The list depends on two inputs. The periodId is forwarded as is, and the configuration
		// flag comes from looking up templateCode for academyLocationID. Any of the three query
		// parameters may be left off the request, and JAX-RS then passes null for these wrapper
		// and String types. Both calls below must therefore accept nulls, or the endpoint fails on
		// a bare request.
		Boolean isReportConfigured = reportTemplateConfigurationService.findReportTemplateConfigurationByCodeAndAcademyLocationId(templateCode,
				academyLocationID);
		// The flag is a Boolean object, not a primitive, so the lookup result reaches the enum
		// method unchanged, including null. Unboxing it to boolean here would throw if the service
		// returns null.
		return MarksheetReportTypeEnum.findAllMarksheetReport(periodId,isReportConfigured);
	}
	@GET
	@Path("/findHostelOwnerShips")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "List of Hostel Ownership", response = HostelOwnership.class, responseContainer = "List")
	public List<HostelOwnership> findAllHostelOwnerShips() {
		return HostelOwnership.getHostelOwnerships();
	}
	@GET
	@Path("/findAllRoomStatus")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "List of Room Status", response = RoomStatus.class, responseContainer = "List")
	public List<RoomStatus> findAllRoomStatus() {
		return RoomStatus.getRoomStatuses();
	}
	@GET
	@Path("/findAllAllotmentStatus")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "List of Allotment Status", response = AllotmentStatus.class, responseContainer = "List")
	public List<AllotmentStatus> findAllAllotmentStatus() {
		return AllotmentStatus.getAllotmentStatuses();
	}
	@GET
	@Path("/findAllEmployeeType")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "List of Employee Type", response = EmployeeType.class, responseContainer = "List")
	public List<EmployeeType> findAllEmployeeType() {
		return EmployeeType.getEmployeeTypes();
	}
	/**
	 * This is the only endpoint in the class open beyond COREERP: applicants and public callers
	 * may also read grade marks. The two string parts are joined into one SpEL expression. The
	 * leading spaces on the second part keep OR apart from the closing parenthesis of the first
	 * check. Narrowing this rule cuts off those callers; widening another endpoint should be a
	 * deliberate change like this one.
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
		// The enum accessor is named geFeeTransactionTypes. Call sites must use that exact name.
		return FeeTransactionType.geFeeTransactionTypes();
	}
	@GET
	@Path("/findEligibilityCriterias")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "List of Eligibility Ctiteria Enum", response = EligibilityCtiteriaEnum.class, responseContainer = "List")
	public List<EligibilityCtiteriaEnum> findEligibilityCriterias() {
		// The enum type and its accessor carry the spelling Ctiteria. Both references must match
		// it as written.
		return EligibilityCtiteriaEnum.geEligibilityCtiterias();
	}
	@GET
	@Path("/findLeavePeriodTypes")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "List of Leave Period Type Enum", response = LeavePeriodTypeEnum.class, responseContainer = "List")
	public List<LeavePeriodTypeEnum> findLeavePeriodTypes() {
		return LeavePeriodTypeEnum.geLeavePeriodTypes();
	}
	@GET
	@Path("/findLeaveBalanceFlags")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "List of Leave Balance Flag Enum", response = LeaveBalanceFlagEnum.class, responseContainer = "List")
	public List<LeaveBalanceFlagEnum> findLeaveBalanceFlags() {
		return LeaveBalanceFlagEnum.getLeaveBalanceFlags();
	}
	/**
	 * Only the hostel-related subset of AttendanceStatus is returned, chosen by the enum's own
	 * accessor. The other attendance values are not exposed through this resource.
	 */
	@GET
	@Path("/getHostelAttendanceStatus")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "List of Hostel Attendance Status", response = AttendanceStatus.class, responseContainer = "List")
	public List<AttendanceStatus> getHostelAttendanceStatus() {
		return AttendanceStatus.getHostelAttendanceStatusTypes();
	}
	@GET
	@Path("/findAllPaperStatus")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "List of Paper Status", response = PaperStatus.class, responseContainer = "List")
	public List<PaperStatus> findAllPaperStatus() {
		return PaperStatus.getPaperStatus();
	}
	/**
	 * Only the subset of DocumentStatus chosen by this accessor is offered, not every document
	 * state.
	 */
	@GET
	@Path("/getPendingSubmittedStatus")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "List of Document Status", response = DocumentStatus.class, responseContainer = "List")
	public List<DocumentStatus> getPendingSubmittedStatus(){
		return DocumentStatus.getPendingSubmittedStatus();
	}
	/**
	 * The path segment differs from the method name and from the enum name. Clients depend on the
	 * path exactly as spelled.
	 */
	@GET
	@Path("/feePeriodicites")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "List of Late Fee Periodicity Enum", response = LateFeePeriodicityEnum.class, responseContainer = "List")
	public List<LateFeePeriodicityEnum> getLatefeePeriodicities() {
		return LateFeePeriodicityEnum.getLateFeePeriodicityEnums();
	}
	@GET
	@Path("/findApplicationSources")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "List of Application Source", response = ApplicationSource.class, responseContainer = "List")
	public List<ApplicationSource> findApplicationSourceTypes() {
		return ApplicationSource.getApplicationSourceTypes();
	}
	@GET
	@Path("/findOwnershipTypes")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "List of Ownership Enum", response = OwnershipEnum.class, responseContainer = "List")
	public List<OwnershipEnum> findOwnershipTypes() {
		return OwnershipEnum.getOwnership();
	}
	@GET
	@Path("/findPlacementTerm")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "List of Placement Term", response = PlacementTerm.class, responseContainer = "List")
	public List<PlacementTerm> findPlacementTerm() {
		return PlacementTerm.getPlacementterm();
	}
	@GET
	@Path("/findPlacementApplicationStatus")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "List of Placement Application Status Enum", response = PlacementApplicationStatusEnum.class, responseContainer = "List")
	public List<PlacementApplicationStatusEnum> findPlacementApplicationStatus() {
		return PlacementApplicationStatusEnum.getPlacementApplicationStatusEnums();
	}
	@GET
	@Path("/findSectionGroupLoaderType")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "List of Section Group Loader Enum", response = SectionGroupLoaderType.class, responseContainer = "List")
	public List<SectionGroupLoaderType> findSectionGroupLoaderType() {
		return SectionGroupLoaderType.getSectionGroupLoaderType();
	}
	@GET
	@Path("/findPlacementOfferStatus")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "List of Placement Offer Status Enum", response = PlacementOfferStatusEnum.class, responseContainer = "List")
	public List<PlacementOfferStatusEnum> findPlacementOfferStatus() {
		return PlacementOfferStatusEnum.getPlacementOfferStatusEnums();
	}
	@GET
	@Path("/findPlacementJoiningStatus")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "List of Placement Joining Status Enum", response = PlacementJoiningStatusEnum.class, responseContainer = "List")
	public List<PlacementJoiningStatusEnum> findPlacementJoiningStatus() {
		return PlacementJoiningStatusEnum.getPlacementJoiningStatusEnums();
	}
	@GET
	@Path("/findPlacementStageStatus")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "List of Placement Stage Status Enum", response = PlacementStageStatusEnum.class, responseContainer = "List")
	public List<PlacementStageStatusEnum> findPlacementStageStatus() {
		return PlacementStageStatusEnum.getPlacementStageStatusEnums();
	}
	@GET
	@Path("/findSelectionProcessTypeEnum")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "List of Selection Process Type Enum", response = SelectionProcessTypeEnum.class, responseContainer = "List")
	public List<SelectionProcessTypeEnum> findSelectionProcessTypeEnum() {
		return SelectionProcessTypeEnum.getSelectionProcessTypeEnums();
	}
	@GET
	@Path("/findEnquiryModeEnum")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "List of Enquiry Mode Enum", response = EnquiryModeEnum.class, responseContainer = "List")
	public List<EnquiryModeEnum> findEnquiryModeEnum() {
		return EnquiryModeEnum.getEnquiryModeEnums();
	}
	@GET
	@Path("/getAllTerminologies")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "List of Terminology Enum", response = TerminologyEnum.class, responseContainer = "List")
	public List<TerminologyEnum> getAllTerminologies() {
		return TerminologyEnum.getTerminologies();
	}
	@GET
	@Path("/getSyncStatus")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "List of Mobile Sync Status", response = MobileSyncStatus.class, responseContainer = "List")
	public List<MobileSyncStatus> getSyncStatus() {
		return MobileSyncStatus.getSyncStatus();
	}
	@GET
	@Path("/findFileStatus")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "List of File Status", response = FileStatus.class, responseContainer = "List")
	public List<FileStatus> findFileStatus() {
		return FileStatus.getFileStatuses();
	}
	@GET
	@Path("/findFileAcknowledgement")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "List of Acknowledge Status", response = AcknowledgeStatus.class, responseContainer = "List")
	public List<AcknowledgeStatus> findFileAcknowledgement() {
		return AcknowledgeStatus.getAcknowledgeStatuses();
	}
	@GET
	@Path("/findSectionTypes")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "List of Section Type", response = SectionType.class, responseContainer = "List")
	public List<SectionType> findSectionTypes(){
		return SectionType.getSectionTypes();
	}
	/**
	 * This returns a second list drawn from the same SectionType enumeration as the endpoint
	 * above, but through a separate accessor for timetable screens. Edits to either list leave the
	 * other alone.
	 */
	@GET
	@Path("/findSectionTypesForTimeTable")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "List of Section Type", response = SectionType.class, responseContainer = "List")
	public List<SectionType> findSectionTypesForTimetable(){
		return SectionType.getSectionTypesForTimetable();
	}
	/**
	 * The path and method name speak of period enrollment status, while the body calls the enum's
	 * getPaymentStatus accessor. The list clients receive is whatever that accessor returns.
	 */
	@GET
	@Path("/findOptionalPeriodEnrollmentStatus")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "List of Period Enrollment Status", response = PeriodEnrollmentStatus.class, responseContainer = "List")
	public List<PeriodEnrollmentStatus> findPeriodEnrollmentStatus() {
		return PeriodEnrollmentStatus.getPaymentStatus();
	}
	@GET
	@Path("/findStudentEnrollmentStatus")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "List of Student Enrollment Status", response = StudentEnrollmentStatus.class, responseContainer = "List")
	public List<StudentEnrollmentStatus> findStudentEnrollmentStatus(){
		return StudentEnrollmentStatus.getStatus();
	}
	@GET
	@Path("/findBookReadingStatus")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "List of Book Reading Status Enum", response = BookReadingStatusEnum.class, responseContainer = "List")
	public List<BookReadingStatusEnum> findBookReadingStatus() {
		return BookReadingStatusEnum.findBookReadingStatus();
	}
	@GET
	@Path("/findMessageTypeNotification")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "List of Message Type Notification", response = MessageTypeNotification.class, responseContainer = "List")
	public List<MessageTypeNotification> findMessageTypeNotification() {
		return MessageTypeNotification.getMessageType();
	}
	@GET
	@Path("/findAllRoundingModes")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "List of Rounding Mode Enum", response = RoundingModeEnum.class, responseContainer = "List")
	public List<RoundingModeEnum> findAllRoundingModes() {
		return RoundingModeEnum.findAllRoundingModes();
	}

}
