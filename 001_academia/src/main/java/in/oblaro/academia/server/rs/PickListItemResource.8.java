package in.oblaro.academia.server.rs;

import com.wordnik.swagger.annotations.Api;
import com.wordnik.swagger.annotations.ApiOperation;
import in.oblaro.academia.common.enumeration.AdmissionInactiveReasonEnum;
import in.oblaro.academia.common.enumeration.AssessmentScheduleTemplateNameEnum;
import in.oblaro.academia.common.enumeration.Binding;
import in.oblaro.academia.common.enumeration.CertificateType;
import in.oblaro.academia.common.enumeration.Color;
import in.oblaro.academia.common.enumeration.CourseFeeType;
import in.oblaro.academia.common.enumeration.CourseRelation;
import in.oblaro.academia.common.enumeration.EnquiryModeEnum;
import in.oblaro.academia.common.enumeration.EnquiryTemplateForEnum;
import in.oblaro.academia.common.enumeration.EnrollmentStatus;
import in.oblaro.academia.common.enumeration.EvaluationPlanStatusEnum;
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
import in.oblaro.academia.common.enumeration.PeriodEnrollmentStatus;
import in.oblaro.academia.common.enumeration.PeriodStatusForStudentJourneyEnum;
import in.oblaro.academia.common.enumeration.PreEligibilityType;
import in.oblaro.academia.common.enumeration.PreExaminationEnum;
import in.oblaro.academia.common.enumeration.ProgramDocumentFileTypeEnum;
import in.oblaro.academia.common.enumeration.ScholarshipPurposeEnum;
import in.oblaro.academia.common.enumeration.SortingFilterEnum;
import in.oblaro.academia.common.enumeration.ThesisStatusEnum;
import in.oblaro.academia.common.enumeration.TransPersonCoverdUSerType;
import in.oblaro.academia.common.enumeration.VotingPool;
import in.oblaro.academia.common.enumeration.WorkType;
import in.oblaro.academia.common.wsentity.WSIdNameValueModel;
import in.oblaro.academia.common.wsentity.WSNameValue;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.MediaType;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

// REST endpoints that return pick-list enum values and lookup lists.
@Component
@Path("/pickListItem")
@Api(value = "Pick List Item")
public class PickListItemResource {

	/**
	 * Returns the library card number actions for one user type. The userType query parameter is
	 * required: when it is absent the value here is null and toUpperCase throws, so the request
	 * fails instead of returning an empty list.
	 */
	@GET
	@Path("/findCardNoType")
	@Produces({ MediaType.APPLICATION_JSON })
	@PreAuthorize("hasAuthority('COREERP')")
	public List<LibraryCardNoActionEnum> findCardNoType(@QueryParam("userType") String usertype) {
		// The lookup always receives the upper-cased form, so a caller's lower or mixed case
		// reaches it in the same form.
		return LibraryCardNoActionEnum.getLibraryCardNoActionEnum(usertype.toUpperCase());
	}

	@GET
	@Path("/findCourseResourceBinding")
	@Produces({ MediaType.APPLICATION_JSON })
	@PreAuthorize("hasAuthority('COREERP')")
	public List<Binding> findCourseResourceBinding() {
		return Binding.getBindings();
	}

	@GET
	@Path("findallProgramDocumentFileType")
	@Produces({ MediaType.APPLICATION_JSON })
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "List of Program Document File Type", response = ProgramDocumentFileTypeEnum.class, responseContainer = "List")
	public List<ProgramDocumentFileTypeEnum> findallProgramDocumentFileType() {
		return ProgramDocumentFileTypeEnum.getProgramDocumentFileType();
	}

	@GET
	@Path("/findCertificateType")
	@Produces({ MediaType.APPLICATION_JSON })
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "List of Certificate Type", response = CertificateType.class, responseContainer = "List")
	public List<CertificateType> findCertificateType() {

		return CertificateType.getCertificateType();
	}

	@GET
	@Path("/getCoursePreRequisiteRelations")
	@Produces({ MediaType.APPLICATION_JSON })
	@PreAuthorize("hasAuthority('COREERP')")
	public List<CourseRelation> getCoursePreRequisiteRelations() {

		return CourseRelation.getCoursePreRequisiteRelations();
	}

	@GET
	@Path("/findOfferLaterIssueProcessEnum")
	@Produces({ MediaType.APPLICATION_JSON })
	@PreAuthorize("hasAuthority('COREERP')")
	public List<OfferLaterIssueProcessEnum> findOfferLetterIssueProcessEnum() {
		return OfferLaterIssueProcessEnum.getOfferLaterIssueProcessEnum();
	}

	@GET
	@Path("/findPreEligibilityEnum")
	@Produces({ MediaType.APPLICATION_JSON })
	@PreAuthorize("hasAuthority('COREERP')")
	public List<PreEligibilityType> findPreEligibilityEnum() {
		return PreEligibilityType.getPreEligibilityTypes();
	}

	@GET
	@Path("/findPaymentPlanDocument")
	@Produces({ MediaType.APPLICATION_JSON })
	@PreAuthorize("hasAuthority('COREERP')")
	public List<PaymentPlanDocumentEnum> findPaymentPlanDocument() {
		return PaymentPlanDocumentEnum.findPaymentPlanDocument();
	}

	@GET
	@Path("/findAllExamCancellationStatusEnum")
	@Produces({ MediaType.APPLICATION_JSON })
	@PreAuthorize("hasAuthority('COREERP')")
	public List<ExamCancellationStatusEnum> findAllExamCancellationStatusEnum() {
		return ExamCancellationStatusEnum.getCalendarStatus();
	}

	@GET
	@Path("/findAllExamCancellationRequestStatusEnum")
	@Produces({ MediaType.APPLICATION_JSON })
	@PreAuthorize("hasAuthority('COREERP')")
	public List<ExamCancellationRequestStatusEnum> findAllExamCancellationRequestStatusEnum() {
		return ExamCancellationRequestStatusEnum.getCalendarStatus();
	}

	@GET
	@Path("/findAllPaymentPlanEnrollmentStatusForRequestReceive")
	@Produces({ MediaType.APPLICATION_JSON })
	@PreAuthorize("hasAuthority('COREERP')")
	public List<EnrollmentStatus> findAllPaymentPlanEnrollmentStatusForRequestReceive() {
		// A fixed subset of enrollment statuses, sent in the order it is built. This is the
		// request-receive set; it adds WAITING_FOR_APPROVAL and REJECTED to the three statuses
		// used for currently enrolled.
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
		// Only the statuses that count as currently enrolled. The waiting and rejected statuses
		// from the request-receive list are left out on purpose, so keep the two lists in step
		// when a status is added.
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
		// All three voting pools, in the order clients receive them.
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
		// Fixed list of the user types a transport service route can cover, returned in this
		// order.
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
		// Same pools as findAllVotingPool except EXTERNAL_USERS, which the election staff loader
		// does not offer.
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
		return CourseFeeType.getCourseFeeType();
	}

	@GET
	@Path("/findEvaluationRemarkDefaultStatus")
	@Produces({ MediaType.APPLICATION_JSON })
	@PreAuthorize("hasAuthority('COREERP')")
	public List<EvaluationPlanStatusEnum> findEvaluationRemarkDefaultStatus() {
		return EvaluationPlanStatusEnum.getEvaluationRemarkDefaultStatus();
	}

	@GET
	@Path("/findAllThesisStatus")
	@Produces({ MediaType.APPLICATION_JSON })
	@PreAuthorize("hasAuthority('COREERP')")
	public List<ThesisStatusEnum> findThesisStatus(@QueryParam("whetherApproveEnum") Boolean whetherApproveEnum) {
		// A missing whetherApproveEnum parameter arrives as null and is treated like false, so it
		// returns the full thesis status list. The null check comes first because unboxing a null
		// Boolean would throw.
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
		return SortingFilterEnum.getSortingFilterEnumForMarkSheetReport();
	}

	/**
	 * Unlike most endpoints here, this one also accepts the PUBLIC authority as well as COREERP.
	 * Changing the expression changes who can read the list.
	 */
	@GET
	@Path("/getEnquiryTemplateForEnum")
	@Produces({ MediaType.APPLICATION_JSON })
	@PreAuthorize("hasAuthority('COREERP') OR hasAuthority('PUBLIC')")
	public List<EnquiryTemplateForEnum> getEnquiryTemplateForEnum() {
		return EnquiryTemplateForEnum.getEnquiryTemplateForEnum();
	}	

	@GET
	@Path("/findAllFeeHeadReportEnum")
	@Produces({ MediaType.APPLICATION_JSON })
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "List of Fee Plan Report Enum", response = FeeHeadReportEnum.class, responseContainer = "List")
	public List<FeeHeadReportEnum> findAllFeeHeadReportEnum() {
		return FeeHeadReportEnum.findAllFeeHeadReportEnum();
	}

	/**
	 * Readable with either the COREERP or the PUBLIC authority.
	 */
	@GET
	@Path("/findAllGraduateLevel")
	@Produces({ MediaType.APPLICATION_JSON })
	@PreAuthorize("hasAuthority('COREERP') OR hasAuthority('PUBLIC')")
	@ApiOperation(value = "List of Graduate Level Enum", response = GraduateLevelEnum.class, responseContainer = "List")
	public List<GraduateLevelEnum> getGraduateLevelEnums() {
		return GraduateLevelEnum.getGraduateLevelEnums();
	}

	/**
	 * Readable with either the COREERP or the PUBLIC authority.
	 */
	@GET
	@Path("/findAllScholarshipPurpose")
	@Produces({ MediaType.APPLICATION_JSON })
	@PreAuthorize("hasAuthority('COREERP') OR hasAuthority('PUBLIC')")
	@ApiOperation(value = "List of Scholarship Purpose Enum", response = ScholarshipPurposeEnum.class, responseContainer = "List")
	public List<ScholarshipPurposeEnum> getScholarshipPurposeEnums() {
		return ScholarshipPurposeEnum.getScholarshipPurposeEnums();
	}

	/**
	 * Readable with either the COREERP or the PUBLIC authority.
	 */
	@GET
	@Path("/findAllFundType")
	@Produces({ MediaType.APPLICATION_JSON })
	@PreAuthorize("hasAuthority('COREERP') OR hasAuthority('PUBLIC')")
	@ApiOperation(value = "List of Fund Type Enum", response = FundTypeEnum.class, responseContainer = "List")
	public List<FundTypeEnum> getFundTypeEnums() {
		return FundTypeEnum.getFundTypeEnums();
	}

	@GET
	@Path("/findAllLivingArrangementType")
	@Produces({ MediaType.APPLICATION_JSON })
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "List of Color", response = Color.class, responseContainer = "List")
	public List<LivingArrangementType> findAllLivingArrangementType() {
		return LivingArrangementType.getLivingArrangementTypes();
	}

	/**
	 * Readable with either the COREERP or the PUBLIC authority.
	 */
	@GET
	@Path("/findAllperiodStatusForStdJourney")
	@Produces({ MediaType.APPLICATION_JSON })
	@PreAuthorize("hasAuthority('COREERP') OR hasAuthority('PUBLIC')")
	@ApiOperation(value = "List of Period Status for Journey", response = PeriodStatusForStudentJourneyEnum.class, responseContainer = "List")
	public List<PeriodStatusForStudentJourneyEnum> getPeriodStatusForStudentJourneyEnum() {
		List<PeriodStatusForStudentJourneyEnum> enumList = new ArrayList<>();
		List<PeriodStatusForStudentJourneyEnum> periodStatusEnumList = PeriodStatusForStudentJourneyEnum
				.getPeriodStatusForStudentJourneyEnum();
		periodStatusEnumList.forEach(list -> {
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
		return ExamCenterVenueEnum.getExamCenterVenueEnums();
	}

	@GET
	@Path("/findAdmissionInactiveReasonEnum")
	@Produces({ MediaType.APPLICATION_JSON })
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "List of Admission Inactive Reason", response = AdmissionInactiveReasonEnum.class, responseContainer = "List")
	public List<WSNameValue> findAdmissionInactiveReason() {
		// The reasons come from an instance map rather than enum constants, so each entry is
		// turned into a code and value pair with a generated id.
		List<WSNameValue> wsNameValList = new ArrayList<>();
		AdmissionInactiveReasonEnum admissionInactiveReason = new AdmissionInactiveReasonEnum();
		LinkedHashMap<String, String> inactiveReasonMap = admissionInactiveReason.getInactiveReasons();
		// Ids are positions, not keys. They start at 0 and rise by one in the map's iteration
		// order, which a LinkedHashMap keeps as insertion order. Three reasons come back with ids
		// 0, 1 and 2, so inserting or removing a reason shifts the ids of every later entry.
		// Clients should match on the code instead.
		Long wsId = 0l;
		for (Map.Entry<String, String> mapElement : inactiveReasonMap.entrySet()) {
			WSNameValue wsNameValue = new WSNameValue();
			wsNameValue.setId(wsId);
			wsNameValue.setCode(mapElement.getKey());
			wsNameValue.setValue(mapElement.getValue());
			wsNameValList.add(wsNameValue);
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
		return ModeOfTransactionEnum.getModeOfTransactionEnums();
	}
	
	@GET
	@Path("/findAllFundAllocation")
	@Produces({ MediaType.APPLICATION_JSON })
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "List of Fund Allocation", response = FundAllocationEnum.class, responseContainer = "List")
	public List<FundAllocationEnum> getFundAllocation() {
		return FundAllocationEnum.getFundAllocationEnums();
	}
	
	@GET
	@Path("/fetchPreExaminationTemplates")
	@Produces({ MediaType.APPLICATION_JSON })
	@PreAuthorize("hasAuthority('COREERP')")
	public Map<PreExaminationEnum, String> fetchPreExaminationTemplates(
			@QueryParam("isUpload") Boolean isUpload) {
		// As with the thesis statuses, a missing isUpload parameter counts as false and selects
		// the download templates. Only an explicit true selects the upload templates.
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
		List<PeriodEnrollmentStatus> list = PeriodEnrollmentStatus.getPaymentStatus();
		// Drops the statuses whose code value is Enrolled, Request Received or In Progress,
		// ignoring case, and collects the rest into a new list. The list from getPaymentStatus is
		// left unchanged, and the remaining statuses keep their original order.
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
	    // The masking patterns come from an instance map, and each entry is returned as a code and
	    // value pair with a generated id.
	    List<WSIdNameValueModel> wsNameValList = new ArrayList<>();
		MaskingPatternEnumClass maskingPatternEnum = new MaskingPatternEnumClass();
	    LinkedHashMap<String, String> maskingPattern = maskingPatternEnum.getMaskingPatterns();
	    // Same numbering as the admission inactive reasons: ids 0, 1, 2 and so on follow the
	    // LinkedHashMap's insertion order and shift whenever a pattern is added or removed before
	    // others.
	    Long wsId = 0l;
	    for (Map.Entry<String, String> mapElement : maskingPattern.entrySet()) {
			WSIdNameValueModel wsNameValue = new WSIdNameValueModel();
	    	wsNameValue.setId(wsId);
	    	wsNameValue.setCode(mapElement.getKey());
	    	wsNameValue.setValue(mapElement.getValue());
	    	wsNameValList.add(wsNameValue);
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
		return NotificationTypeEnum.getNotificationtypeenum();
	}

	@GET
	@Path("/findAllWorkType")
	@Produces({ MediaType.APPLICATION_JSON })
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "List of Notification Type", response = WorkType.class, responseContainer = "List")
	public List<WorkType> getworkTypeEnums() {
		return WorkType.getworkTypeEnums();
	}
	
	@GET
	@Path("/findAllExamGroupApplicationStatus")
	@Produces({ MediaType.APPLICATION_JSON })
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "List of Eval Application Status Enum", response = ExamGroupApplicationStatusEnum.class, responseContainer = "List")
	public List<ExamGroupApplicationStatusEnum> findAllExamGroupApplicationStatus(){
		return ExamGroupApplicationStatusEnum.findAllEvalAppStatus();
	}
	
	@GET
	@Path("/findAssessmentScheduleTemplateNames")
	@Produces({ MediaType.APPLICATION_JSON })
	@PreAuthorize("hasAuthority('COREERP')")
	public List<AssessmentScheduleTemplateNameEnum> findAssessmentScheduleTemplateNames(){
		return AssessmentScheduleTemplateNameEnum.findTemplateNames();
	}

}
