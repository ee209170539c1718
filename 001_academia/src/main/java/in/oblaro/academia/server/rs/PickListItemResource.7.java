package in.oblaro.academia.server.rs;

import com.wordnik.swagger.annotations.Api;
import com.wordnik.swagger.annotations.ApiOperation;
import com.wordnik.swagger.annotations.ApiParam;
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
import in.oblaro.academia.common.enumeration.EvaluationGroupStatusEnum;
import in.oblaro.academia.common.enumeration.EvaluationLevelEnum;
import in.oblaro.academia.common.enumeration.EvaluationOtherLevelEnum;
import in.oblaro.academia.common.enumeration.EvaluationPlanCalculationStatusEnum;
import in.oblaro.academia.common.enumeration.EvaluationRuleEnum;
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
import in.oblaro.academia.common.enumeration.SortingFilterEnum;

import java.util.ArrayList;
import java.util.List;

import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.MediaType;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

/**
 * REST endpoints that return lists of enum values used to populate pick lists.
 */
@Component
@Path("/pickListItem")
@Api(value = "Pick List Item")
public class PickListItemResource {

	/**
	 * Every endpoint here is a GET returning JSON and needs COREERP authority, except where a
	 * comment says otherwise. This path returns the same list as /getHrLeaveRequestStatusEnum, so
	 * callers of either path get identical results.
	 */
	@GET
	@Path("/findHrLeaveRequestStatusEnum")
	@Produces({ MediaType.APPLICATION_JSON })
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "List of H R Leave Request Status Enum", notes = "", response = HRLeaveRequestStatusEnum.class, responseContainer = "List")
	public List<HRLeaveRequestStatusEnum> findHrLeaveRequestStatusEnum() {
		return HRLeaveRequestStatusEnum.getHrLeaveRequestStatusEnum();
	}

	@GET
	@Path("/findAllOtherEvalLevel")
	@Produces({ MediaType.APPLICATION_JSON })
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "List of Evaluation Other Level Enum", notes = "", response = EvaluationOtherLevelEnum.class, responseContainer = "List")
	public List<EvaluationOtherLevelEnum> findAllOtherEvalLevel() {
		return EvaluationOtherLevelEnum.findAllOtherEvalLevel();
	}


	@GET
	@Path("/findAllEvalGroupList")
	@Produces({ MediaType.APPLICATION_JSON })
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "List of Evaluation Group Status Enum", notes = "", response = EvaluationGroupStatusEnum.class, responseContainer = "List")
	public List<EvaluationGroupStatusEnum> findAllEvalGroupList() {
		return EvaluationGroupStatusEnum.findAllEvalGroupList();
	}


	@GET
	@Path("/findAllEvalGroupWithoutPending")
	@Produces({ MediaType.APPLICATION_JSON })
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "List of Evaluation Group Without Pending", notes = "", response = EvaluationGroupStatusEnum.class, responseContainer = "List")
	public List<EvaluationGroupStatusEnum> findAllEvalGroupWithoutPending() {
		return EvaluationGroupStatusEnum.findAllEvalGroupWithoutPending();
	}


	/**
	 * One of two EvaluationLevelEnum selectors; /findAllEvaluationLevelWithoutSchemeList uses the
	 * other.
	 */
	@GET
	@Path("/findAllEvalLevelwithoutEvalPlanList")
	@Produces({ MediaType.APPLICATION_JSON })
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "List of Evaluation Levelwithout Eval Plan List", notes = "", response = EvaluationLevelEnum.class, responseContainer = "List")
	public List<EvaluationLevelEnum> findAllEvalLevelwithoutEvalPlanList() {
		return EvaluationLevelEnum.findAllEvalLevelwithoutEvalPlanList();
	}

	@GET
	@Path("/pickListCourseRuleEnum")
	@Produces({ MediaType.APPLICATION_JSON })
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "List of Evaluation Rule Enum For Course", notes = "", response = EvaluationRuleEnum.class, responseContainer = "List")
	public List<EvaluationRuleEnum> getCoursesRules() {
		return EvaluationRuleEnum.getCoursesRules();

	}


	@GET
	@Path("/findAllFinanceHoldStatus")
	@Produces({ MediaType.APPLICATION_JSON })
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "List of Finance Hold Status", notes = "", response = FinanceHoldStatus.class, responseContainer = "List")
	public List<FinanceHoldStatus> getfinanceHoldStatus() {
		return FinanceHoldStatus.getfinanceHoldStatus();
	}


	@GET
	@Path("/findAllFinanceHoldType")
	@Produces({ MediaType.APPLICATION_JSON })
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "List of Finance Hold Type", notes = "", response = FinanceHoldType.class, responseContainer = "List")
	public List<FinanceHoldType> getFinanceHoldType() {
		return FinanceHoldType.getFinanceHoldType();
	}

	/**
	 * Shares its Swagger description with /findAllFinanceHoldType but calls getApplyHoldType, so
	 * the two paths may return different lists.
	 */
	@GET
	@Path("/findAllApplyHoldType")
	@Produces({ MediaType.APPLICATION_JSON })
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "List of Finance Hold Type", notes = "", response = FinanceHoldType.class, responseContainer = "List")
	public List<FinanceHoldType> getApplyHoldType() {
		return FinanceHoldType.getApplyHoldType();
	}
	/**
	 * A second path for the list served by /findHrLeaveRequestStatusEnum; both call the same enum
	 * method.
	 */
	@GET
	@Path("/getHrLeaveRequestStatusEnum")
	@Produces({ MediaType.APPLICATION_JSON })
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "List of H R Leave Request Status Enum", notes = "", response = HRLeaveRequestStatusEnum.class, responseContainer = "List")
	public List<HRLeaveRequestStatusEnum> getHrLeaveRequestStatusEnum() {
		return HRLeaveRequestStatusEnum.getHrLeaveRequestStatusEnum();
	}
	/**
	 * /getHREmployeeAttendanceStatus reads the same enum through a different selector.
	 */
	@GET
	@Path("/getEmployeeAttendanceStatus")
	@Produces({ MediaType.APPLICATION_JSON })
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "List of Employee Attendance Status", notes = "", response = EmployeeAttendanceStatus.class, responseContainer = "List")
	public List<EmployeeAttendanceStatus> getEmployeeAttendanceStatus() {
		return EmployeeAttendanceStatus.getEmployeeAttendanceStatus();

	}

	@GET
	@Path("findUserTypeForDiscount")
	@Produces({ MediaType.APPLICATION_JSON })
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "List of Discount User Type Enum By Screen Type", notes = "", response = DiscountUserTypeEnum.class, responseContainer = "List")
	public List<DiscountUserTypeEnum> findUserTypeForDiscount(
			@ApiParam(value = "Screen Type") @QueryParam("screenType") String screenType) {
		// Only the presence of screenType matters; its value is never read. Any non-null value,
		// including an empty string sent as ?screenType=, narrows the result to students and
		// applicants.
		if (screenType != null) {

			// A new list is built on every call, so callers never share it.
			List<DiscountUserTypeEnum> userTypeForDiscount = new ArrayList<>();
			userTypeForDiscount.add(DiscountUserTypeEnum.STUDENT);
			userTypeForDiscount.add(DiscountUserTypeEnum.APPLICANT);
			return userTypeForDiscount;
		} else {

			// With no screenType the list comes from the enum's own selector.
			return DiscountUserTypeEnum.findUserTypeForDiscount();
		}
	}

	@GET
	@Path("/findBiometricMachineActionEnum")
	@Produces({ MediaType.APPLICATION_JSON })
	@PreAuthorize("hasAuthority('COREERP')")
	public List<BiometricMachineActionEnum> findBiometricMachineActionEnum() {
		return BiometricMachineActionEnum.getBiometricMachineActionEnum();
	}
	
	@GET
	@Path("/findEvaluationPlanCalculationStatusEnum")
	@Produces({ MediaType.APPLICATION_JSON })
	@PreAuthorize("hasAuthority('COREERP')")
	public List<EvaluationPlanCalculationStatusEnum> findEvaluationPlanCalculationStatusEnum() {
		return EvaluationPlanCalculationStatusEnum.findAllEvaluationPlanCalculationStatusList();
	}
	
	@GET
	@Path("/findAllEntryType")
	@Produces({ MediaType.APPLICATION_JSON })
	@PreAuthorize("hasAuthority('COREERP')")
	public List<EntryTypeEnum> getVoucherEntryTypes() {
		return EntryTypeEnum.getEntryType();
	}
	
	@GET
	@Path("/getExamResultPublishStatus")
	@Produces({ MediaType.APPLICATION_JSON })
	@PreAuthorize("hasAuthority('COREERP')")
	public List<ExamResultPublishStatusEnum> getExamResultPublishStatus() {
		return ExamResultPublishStatusEnum.getExamResultPublishStatus();
	}
	
	/**
	 * Paired with /findAllRoundingModesWithEventLevel; both read ResultPublishModeEnum through
	 * different selectors.
	 */
	@GET
	@Path("/findAllRoundingModesEventLevel")
	@Produces({ MediaType.APPLICATION_JSON })
	@PreAuthorize("hasAuthority('COREERP')")
	public List<ResultPublishModeEnum> findAllRoundingModesEventLevel() {
		return ResultPublishModeEnum.findAllRoundingModesEventLevel();
	}
	
	@GET
	@Path("/findAllRoundingModesWithEventLevel")
	@Produces({ MediaType.APPLICATION_JSON })
	@PreAuthorize("hasAuthority('COREERP')")
	public List<ResultPublishModeEnum> findAllRoundingModesWithEventLevel() {
		return ResultPublishModeEnum.findAllRoundingModesWithEventLevel();
	}

	@GET
	@Path("/findAttendanceSettingSlots")
	@Produces({ MediaType.APPLICATION_JSON })
	@PreAuthorize("hasAuthority('COREERP')")
	public List<AttendanceSettingSlot> getAttendanceSettingSlots() {
		return AttendanceSettingSlot.getAttendanceSettingSlots();
	}


	@GET
	@Path("/findCampaignTypeEnumList")
	@Produces({ MediaType.APPLICATION_JSON })
	@PreAuthorize("hasAuthority('COREERP')")
	public List<CampaignTypeEnum> findCampaignTypeEnumList() {
		return CampaignTypeEnum.getCampaignTypeEnumList();
	}

	@GET
	@Path("/findCampaignPresentationTypeEnum")
	@Produces({ MediaType.APPLICATION_JSON })
	@PreAuthorize("hasAuthority('COREERP')")
	public List<CampaignPresentationTypeEnum> findCampaignPresentationTypeEnum(
			@QueryParam("campaignType") String campaignType) {
		// campaignType is required, because it is the receiver of equals. The match against the
		// SCHOOL_PRESENTATION code name is exact and case-sensitive. Every other value, including
		// an unknown one, gets the non-school list.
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
		return CampaignSPPresentationSubTypeEnum.getCampaignSPPresentationSubTypeEnum();
	}

	@GET
	@Path("/findCampaignNSPPresentationSubTypeEnum")
	@Produces({ MediaType.APPLICATION_JSON })
	@PreAuthorize("hasAuthority('COREERP')")
	public List<CampaignNSPPresentationSubTypeEnum> findCampaignNSPPresentationSubTypeEnum() {

		return CampaignNSPPresentationSubTypeEnum.getCampaignNSPPresentationSubTypeEnum();
	}

	@GET
	@Path("/findCampaignModeOfDeliveryEnum")
	@Produces({ MediaType.APPLICATION_JSON })
	@PreAuthorize("hasAuthority('COREERP')")
	public List<CampaignModeOfDeliveryEnum> findCampaignModeOfDeliveryEnum() {

		return CampaignModeOfDeliveryEnum.getCampaignModeOfDeliveryEnum();
	}

	/**
	 * Also open to APPLICANT and PUBLIC holders, unlike most campaign lookups here.
	 */
	@GET
	@Path("/findCampaignRegistrationTypeEnum")
	@Produces({ MediaType.APPLICATION_JSON })
	@PreAuthorize("hasAuthority('COREERP') OR hasAuthority('APPLICANT') OR hasAuthority('PUBLIC')")
	public List<CampaignRegistrationTypeEnum> findCampaignRegistrationTypeEnum() {

		return CampaignRegistrationTypeEnum.getCampaignRegistrationTypeEnum();
	}

	@GET
	@Path("/findCampaignStatusEnum")
	@Produces({ MediaType.APPLICATION_JSON })
	@PreAuthorize("hasAuthority('COREERP')")
	public List<CampaignStatusEnum> findCampaignStatusEnum() {

		return CampaignStatusEnum.getCampaignStatusEnum();
	}

	@GET
	@Path("/findCampaignSchoolPriorityEnum")
	@Produces({ MediaType.APPLICATION_JSON })
	@PreAuthorize("hasAuthority('COREERP')")
	public List<CampaignSchoolPriorityEnum> findCampaignSchoolPriorityEnum() {

		return CampaignSchoolPriorityEnum.getCampaignSchoolPriorityEnum();
	}
	/**
	 * The split string is joined at compile time into hasAuthority('ENQUIRY'), so the quote must
	 * stay on each side of the break. ENQUIRY and PUBLIC holders may read this list as well as
	 * COREERP holders.
	 */
	@GET
	@Path("/findCampaignAllSchoolPriority")
	@Produces({ MediaType.APPLICATION_JSON })
	@PreAuthorize("hasAuthority('COREERP') OR hasAuthority('"
			+ "ENQUIRY') OR hasAuthority('PUBLIC')")
	public List<CampaignSchoolPriorityEnum> findAllCampaignSchoolPriority() {

		// Uses a different selector from /findCampaignSchoolPriorityEnum, which stays limited to
		// COREERP.
		return CampaignSchoolPriorityEnum.getCampaignAllSchoolPriorityEnum();
	}

	@GET
	@Path("/findCampaignPresentationSubTypeEnum")
	@Produces({ MediaType.APPLICATION_JSON })
	@PreAuthorize("hasAuthority('COREERP')")
	public List<CampaignPresentationSubTypeEnum> findCampaignPresentationSubTypeEnum(
			@QueryParam("campaignType") String campaignType, @QueryParam("presentationType") String presentationType) {

		// Both query parameters are required, since each is the receiver of an equals call. Pairs
		// are tested in order, and a branch is taken only when both names match exactly. USSD is
		// accepted under both campaign types, so campaignType decides which USSD list is returned.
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
			// Fallback for every unmatched pair. This includes a school presentation with a type
			// other than THIRD_PARTY or USSD, and unknown values.
			return CampaignPresentationSubTypeEnum.getCampaignNSPPresentationSubTypeEnum();
		}
	}


	/**
	 * Calls findAllEvalLevelwithoutSchemeList, even though the Swagger text names the whole enum.
	 */
	@GET
	@Path("/findAllEvaluationLevelWithoutSchemeList")
	@Produces({ MediaType.APPLICATION_JSON })
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "List of Evaluation Level Enum", notes = "", response = EvaluationLevelEnum.class, responseContainer = "List")
	public List<EvaluationLevelEnum> findAllEvaluationLevelWithoutSchemeList() {
		return EvaluationLevelEnum.findAllEvalLevelwithoutSchemeList();
	}

	@GET
	@Path("/getHREmployeeAttendanceStatus")
	@Produces({ MediaType.APPLICATION_JSON })
	@PreAuthorize("hasAuthority('COREERP')")
	public List<EmployeeAttendanceStatus> getHREmployeeAttendanceStatus() {
		return EmployeeAttendanceStatus.getHREmployeeAttendanceStatus();
	}
	
	/**
	 * Hierarchy statuses are values of EvaluationPlanCalculationStatusEnum. They are read through
	 * a selector separate from the one behind /findEvaluationPlanCalculationStatusEnum.
	 */
	@GET
	@Path("/findAllHierarchyStatusEnum")
	@Produces({ MediaType.APPLICATION_JSON })
	@PreAuthorize("hasAuthority('COREERP')")
	public List<EvaluationPlanCalculationStatusEnum> findAllHierarchyStatusEnum() {
		return EvaluationPlanCalculationStatusEnum.findAllHierarchyStatus();
	}


	@GET
	@Path("/findHrLeavePeriodEnum")
	@Produces({ MediaType.APPLICATION_JSON })
	@PreAuthorize("hasAuthority('COREERP')")
	public List<HRLeavePeriodEnum> findHrLeavePeriodEnum() {
		return HRLeavePeriodEnum.getHrLeavePeriodEnum();
	}
	@GET
	@Path("/findAllDirections")
	@Produces({ MediaType.APPLICATION_JSON })
	@PreAuthorize("hasAuthority('COREERP')")
	public List<DirectionEnum> findAllDirections() {
		return DirectionEnum.getDirection();
	}
	
	/**
	 * Served by getLatDirection, while /findAllDirections uses getDirection.
	 */
	@GET
	@Path("/findLatitudeDirections")
	@Produces({ MediaType.APPLICATION_JSON })
	@PreAuthorize("hasAuthority('COREERP')")
	public List<DirectionEnum> findLatitudeDirections() {
		return DirectionEnum.getLatDirection();
	}
	/**
	 * Served by getLogDirection; the path text must match what clients send.
	 */
	@GET
	@Path("/findLongtiudeDirections")
	@Produces({ MediaType.APPLICATION_JSON })
	@PreAuthorize("hasAuthority('COREERP')")
	public List<DirectionEnum> findLongtiudeDirections() {
		return DirectionEnum.getLogDirection();
	}
	
	@GET
	@Path("/findHrLeaveCreditTypeEnum")
	@Produces({ MediaType.APPLICATION_JSON })
	@PreAuthorize("hasAuthority('COREERP')")
	public List<HRLeaveCreditTypeEnum> findHrLeaveCreditTypeEnum() {
		return HRLeaveCreditTypeEnum.getHrLeaveCreditTypeEnum();
	}
	
	@GET
	@Path("/findHrEmployeeAttributeTypeEnum")
	@Produces({ MediaType.APPLICATION_JSON })
	@PreAuthorize("hasAuthority('COREERP')")
	public List<HREmployeeAttributeTypeEnum> findHrEmployeeAttributeTypeEnum() {
		return HREmployeeAttributeTypeEnum.getHrEmployeeAttributeTypeEnum();
	}
	
	@GET
	@Path("/findFamilyRelationshipEnum")
	@Produces({ MediaType.APPLICATION_JSON })
	@PreAuthorize("hasAuthority('COREERP')")
	public List<FamilyRelationshipEnum> findFamilyRelationshipEnum() {
		return FamilyRelationshipEnum.getRelationships();
	}


	/**
	 * Room-wise attendance uses the student-only set of sorting filters.
	 */
	@GET
	@Path("/findSortingFilterForRoomWiseAttendance")
	@Produces({ MediaType.APPLICATION_JSON })
	@PreAuthorize("hasAuthority('COREERP')")
	public List<SortingFilterEnum> findSortingFilterForRoomWiseAttendance() {
		return SortingFilterEnum.getSortingFilterEnumForOnlyStudent();
				}
	
	@GET
	@Path("/findOBETemplateEnum")
	@Produces({ MediaType.APPLICATION_JSON })
	@PreAuthorize("hasAuthority('COREERP')")
	public List<OBETemplateEnum> findOBETemplateEnum() {
		return OBETemplateEnum.getTemplateEnum();
	}
	}
