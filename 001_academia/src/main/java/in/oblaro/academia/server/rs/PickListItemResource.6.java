package in.oblaro.academia.server.rs;

import com.wordnik.swagger.annotations.Api;
import com.wordnik.swagger.annotations.ApiOperation;
import com.wordnik.swagger.annotations.ApiParam;
import in.oblaro.academia.common.enumeration.AssignRemarkUserTypeEnum;
import in.oblaro.academia.common.enumeration.BillFeeStatus;
import in.oblaro.academia.common.enumeration.BillStatus;
import in.oblaro.academia.common.enumeration.CalendarTypeEnum;
import in.oblaro.academia.common.enumeration.ConfigurationStatusEnum;
import in.oblaro.academia.common.enumeration.DocumentStatus;
import in.oblaro.academia.common.enumeration.EquivEventRuleEnum;
import in.oblaro.academia.common.enumeration.EvaluationLevelEnum;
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
 * REST endpoints that return pick-list options (enum values and lookup lists)
 * for the front end.
 */
@Component
@Path("/pickListItem")
@Api("Pick List Item")
public class PickListItemResource {

	/**
	 * Every endpoint in this class is a GET that returns JSON and requires the COREERP authority.
	 * Most of them only hand back a list taken from the enum itself, so changing the options means
	 * changing the enum's method.
	 */
	@GET
	@Path("/findAllBillFeeStatus")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "List of Bill Fee Status", response = BillFeeStatus.class, responseContainer = "List")
	public List<BillFeeStatus> getBillFeeStatus() {
		return BillFeeStatus.getBillStatus();
	}

	@GET
	@Path("/findAllBillStatusForHallTicket")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "List of Bill Status", response = BillStatus.class, responseContainer = "List")
	public List<BillStatus> findAllBillStatusForHallTicket() {
		return BillStatus.getBillStatusForHallTicket();
	}	
	
	/**
	 * JAX-RS resolves this path under /pickListItem the same way with or without a leading slash.
	 */
	@GET
	@Path("getDocumentPendingSubmittedStatus")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "List of Document Status", response = DocumentStatus.class, responseContainer = "List")
	public List<DocumentStatus> getDocumentPendingSubmittedStatus() {
		return DocumentStatus.getPendingSubmittedStatus();
	}
	
	@GET
	@Path("/findAttendanceSortingTypes")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "List of Mark Attendance Sort By", response = MarkAttendanceSortBy.class, responseContainer = "List")
	public List<MarkAttendanceSortBy> findAttendanceSortingTypes() {
		return MarkAttendanceSortBy.getMarkAttendanceSortBy();
	}

	@GET
	@Path("/findPreExaminationReportTypes")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "List of Pre Examination Report Enum", response = PreExaminationReportEnum.class, responseContainer = "List")
	public List<PreExaminationReportEnum> findPreExaminationReportTypes() {
		return PreExaminationReportEnum.getPreExaminationReportEnum();
	}
	
	@GET
	@Path("/findAllBillStatusForOutstandingReport")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "List of Bill Status For Outstanding Report", response = BillStatus.class, responseContainer = "List")
	public List<BillStatus> getBillStatusForOutstandingReport() {
		return BillStatus.getBillStatusForOutstandingReport();
	}
	
	@GET
	@Path("/findImportTemplateType")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "List of Program Template Type Enum", response = ProgramTemplateTypeEnum.class, responseContainer = "List")
	public List<ProgramTemplateTypeEnum> findImportTemplateType() {
		return ProgramTemplateTypeEnum.getProgramTemplateTypeEnum();
	}
	
	@GET
	@Path("/findEventMeetingMinutesTaskTypes")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "List of Event Meeting Minutes Task Type Enum", response = EventMeetingMinutesTaskTypeEnum.class, responseContainer = "List")
	public List<EventMeetingMinutesTaskTypeEnum> findEventMeetingMinutesTaskTypeEnum() {
		return EventMeetingMinutesTaskTypeEnum.getEventMeetingMinutesTaskTypeEnumList();
	}
	
	@GET
	@Path("/findAllEventMeetingMinutesTaskStatus")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "List of Event Meeting Minutes Task Status Enum", response = EventMeetingMinutesTaskStatusEnum.class, responseContainer = "List")
	public List<EventMeetingMinutesTaskStatusEnum> findAllEventMeetingMinutesTaskStatus() {
		return EventMeetingMinutesTaskStatusEnum.findAllPendingCompletedStatus();
	}	
	
	@GET
	@Path("/findRepetitionType")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "List of Repetition Type Enum", response = RepetitionTypeEnum.class, responseContainer = "List")
	public List<RepetitionTypeEnum> findRepetitionType() {
		return RepetitionTypeEnum.getRepetitionTypeEnum();
	}
	
	@GET
	@Path("/getStudentResultStatusEnum")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "List of Student Result Status Enum", response = StudentResultStatusEnum.class, responseContainer = "List")
	public List<StudentResultStatusEnum> getStudentResultStatusEnum() {
		return StudentResultStatusEnum.getStudentResultStatusEnum();
	}
	
	@GET
	@Path("/findTransferCreditsStatus")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "List of Transfer Credits Status Enum", response = TransferCreditsStatusEnum.class, responseContainer = "List")
	public List<TransferCreditsStatusEnum> findTransferCreditsStatus() {
		return TransferCreditsStatusEnum.getTransferCreditsStatusEnum();
	}
	
	@GET
	@Path("/findFacilityTypes")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "List of Facility Master Type Enum", response = FacilityMasterTypeEnum.class, responseContainer = "List")
	public List<FacilityMasterTypeEnum> findFacilityTypes() {
		return FacilityMasterTypeEnum.geFacilityMasterTypeEnums();
	}
	
	@GET
	@Path("/findResourceGroups")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "List of Resource Group", response = ResourceGroup.class, responseContainer = "List")
	public List<ResourceGroup> findResourceGroups() {
		return ResourceGroup.getResourceGroup();
	}
	
	@GET
	@Path("/findAllCalendarType")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "List of Calendar Type Enum", response = CalendarTypeEnum.class, responseContainer = "List")
	public List<CalendarTypeEnum> findAllCalendarType() {
		return CalendarTypeEnum.getCalendarType();
	}
	
	@GET
	@Path("/findRevaluationType")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "List of Revaluation Type", response = RevaluationType.class, responseContainer = "List")
	public List<RevaluationType> findRevaluationType() {
		return RevaluationType.getRevaluationType();
	}
	
	@GET
	@Path("/getEquivEventRule")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "List of Equiv Event Rule Enum", response = EquivEventRuleEnum.class, responseContainer = "List")
	public List<EquivEventRuleEnum> getEquivEventRule() {
		return EquivEventRuleEnum.getEquivEventRule();
	}
	
	@GET
	@Path("/findAllProvisionalAdmissionReason")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "List of Provisional Admission Reason Enum", response = ProvisionalAdmissionReasonEnum.class, responseContainer = "List")
	public List<ProvisionalAdmissionReasonEnum> findAllProvisionalAdmissionReason() {
		return ProvisionalAdmissionReasonEnum.getprovisionalAdmissionReason();
	}
	
	@GET
	@Path("/findSortingFilter")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "List of Sorting Filter Enum", response = SortingFilterEnum.class, responseContainer = "List")
	public List<SortingFilterEnum> findSortingFilter(@ApiParam @QueryParam("selectedData") List<String> selectedData) {
		// Each code name is mapped in request order. Only membership is checked below, so
		// duplicates and order make no difference to the result.
		List<SortingFilterEnum> selectedEnum = new ArrayList<>();
		// Each selectedData value is a column the user has already chosen. The method returns the
		// columns that are still offered for a further sort level.
		for (String string : selectedData) {
			selectedEnum.add(SortingFilterEnum.fromCodeName(string));
		}
		
		// This copies the full list into a new ArrayList, so the removals below never change the
		// list held by SortingFilterEnum.
		List<SortingFilterEnum> returnData = new ArrayList<>(SortingFilterEnum.getSortingFilterEnum());
		
		// With nothing selected yet, every option except SECTION is offered.
		if(selectedEnum == null || selectedEnum.isEmpty()) {
			returnData.remove(SortingFilterEnum.SECTION);
			return returnData;
		}
		
		// Choosing ADMISSIONID or STUDENT_NAME withdraws every student identifier and every name
		// part. For example, {ADMISSIONID} leaves all options except ADMISSIONID, STUDENTID,
		// STUDENT_NAME, the three name parts and SECTION.
		if(selectedEnum.contains(SortingFilterEnum.ADMISSIONID) || selectedEnum.contains(SortingFilterEnum.STUDENT_NAME)) {
			List<SortingFilterEnum> sortingArray = new ArrayList<>();
			sortingArray.add(SortingFilterEnum.ADMISSIONID);
			sortingArray.add(SortingFilterEnum.STUDENTID);
			sortingArray.add(SortingFilterEnum.STUDENT_NAME);
			sortingArray.add(SortingFilterEnum.STUDENT_FIRST_NAME);
			sortingArray.add(SortingFilterEnum.STUDENT_MIDDLE_NAME);
			sortingArray.add(SortingFilterEnum.STUDENT_LAST_NAME);
			// SECTION stays on offer only once PROGRAM has been chosen. This same check is
			// repeated in the next block.
			if (!selectedEnum.contains(SortingFilterEnum.PROGRAM)) {
				returnData.remove(SortingFilterEnum.SECTION);
			}
			// removeAll drops every occurrence of each listed value, and values that are already
			// gone are simply ignored.
			returnData.removeAll(sortingArray);
			
		} if (selectedEnum.contains(SortingFilterEnum.STUDENT_FIRST_NAME) 
			|| selectedEnum.contains(SortingFilterEnum.STUDENT_MIDDLE_NAME) 
			|| selectedEnum.contains(SortingFilterEnum.STUDENT_LAST_NAME) 
			|| selectedEnum.contains(SortingFilterEnum.STUDENTID)) {
			// This block is not chained to the one above with else. With both groups selected,
			// both blocks run, and their removals add up.
			List<SortingFilterEnum> sortingArray = new ArrayList<>();
			// Once a single name part or STUDENTID is chosen, ADMISSIONID and STUDENT_NAME are
			// always withdrawn.
			sortingArray.add(SortingFilterEnum.ADMISSIONID);
			sortingArray.add(SortingFilterEnum.STUDENT_NAME);
			
			if (selectedEnum.contains(SortingFilterEnum.STUDENT_FIRST_NAME)) {
				sortingArray.add(SortingFilterEnum.STUDENT_FIRST_NAME);
			}
			if (selectedEnum.contains(SortingFilterEnum.STUDENT_MIDDLE_NAME)) {
				sortingArray.add(SortingFilterEnum.STUDENT_MIDDLE_NAME);
			}
			if (selectedEnum.contains(SortingFilterEnum.STUDENT_LAST_NAME)) {
				sortingArray.add(SortingFilterEnum.STUDENT_LAST_NAME);
			}
			// STUDENTID chosen with no name part withdraws all three name parts too. For example,
			// {STUDENTID} leaves all options except ADMISSIONID, STUDENT_NAME, STUDENTID, the
			// three name parts and SECTION.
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
			if (!selectedEnum.contains(SortingFilterEnum.PROGRAM)) {
				returnData.remove(SortingFilterEnum.SECTION);
			}
			returnData.removeAll(sortingArray);
			
		}
		
		// This runs after the blocks above, whatever they did. PROGRAM chosen without any name
		// part withdraws PROGRAM and all three name parts but keeps SECTION. For example,
		// {PROGRAM} offers SECTION and the student identifiers, but no name parts.
		if (selectedEnum.contains(SortingFilterEnum.PROGRAM) && !selectedEnum.contains(SortingFilterEnum.STUDENT_FIRST_NAME) 
											&& !selectedEnum.contains(SortingFilterEnum.STUDENT_MIDDLE_NAME) 
											&& !selectedEnum.contains(SortingFilterEnum.STUDENT_LAST_NAME)) {
			// remove(Object) drops only the first match and is a no-op when the value is absent,
			// so repeating a removal done earlier is harmless.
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
		// Choosing SECTION withdraws SECTION and all three name parts. This is checked last and
		// applies on top of every earlier removal.
		if (selectedEnum.contains(SortingFilterEnum.SECTION)) {
			returnData.remove(SortingFilterEnum.SECTION);
			returnData.remove(SortingFilterEnum.STUDENT_FIRST_NAME);
			returnData.remove(SortingFilterEnum.STUDENT_MIDDLE_NAME);
			returnData.remove(SortingFilterEnum.STUDENT_LAST_NAME);
			
		}
		
		return returnData;
	}
	
	@GET
	@Path("/getRevisedGradingTypeEnum")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "List of Revised Grading Type Enum", response = RevisedGradingTypeEnum.class, responseContainer = "List")
	public List<RevisedGradingTypeEnum> getRevisedGradingTypeEnum() {
		return RevisedGradingTypeEnum.getRevisedGradingTypeEnum();
	}
	
	@GET
	@Path("/findAllStudentDiscountStatusEnum")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "List of Student Discount Status", response = StudentDiscountStatus.class, responseContainer = "List")
	public List<StudentDiscountStatus> getStudentDiscountStatus() {
		return StudentDiscountStatus.getStudentDiscountStatus();
		
	}
	
	@GET
	@Path("/getMarksheetFilePatternEnum")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "List of Marksheet File Pattern Enum", response = MarksheetFilePatternEnum.class, responseContainer = "List")
	public List<MarksheetFilePatternEnum> getMarksheetFilePatternEnum() {
		return MarksheetFilePatternEnum.getMarksheetFilePatternEnum();
	}
	
	@GET
	@Path("findStatusForDiscount")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "List of Student Discount Status By Parameter", response = StudentDiscountStatus.class, responseContainer = "List")
	public List<StudentDiscountStatus> findStatusForDiscount(@ApiParam(value = "Param") @QueryParam("param") String param ) {
		// The match is case-insensitive, so "Approve" and "APPROVE" also qualify. The null check
		// comes first, so a missing param falls through to the general list instead of being
		// compared.
		if(param != null &&  param.equalsIgnoreCase("approve")){
			// For the approve action, only the two possible outcomes are offered, in this order:
			// APPROVED, then REJECTED.
			List<StudentDiscountStatus> studentDiscountStatusList = new ArrayList<>();
			studentDiscountStatusList.add(StudentDiscountStatus.APPROVED);
			studentDiscountStatusList.add(StudentDiscountStatus.REJECTED);
			return studentDiscountStatusList; 
		}
		// A null param or any value other than "approve" returns the list from
		// StudentDiscountStatus.findStatusForDiscount.
		return StudentDiscountStatus.findStatusForDiscount();
	}

	@GET
	@Path("/findAllAssignRemarkUserType")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "List of Assign Remark User Type Enum", response = AssignRemarkUserTypeEnum.class, responseContainer = "List")
	public List<AssignRemarkUserTypeEnum> findAllAssignRemarkUserType() {
		return AssignRemarkUserTypeEnum.findAllAssignRemarkUserType();
	}
	
	@GET
	@Path("/findAllFeePlanReportEnum")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "List of Fee Plan Report Enum", response = FeePlanReportEnum.class, responseContainer = "List")
	public List<FeePlanReportEnum> findAllFeePlanReportEnum() {
		return FeePlanReportEnum.findAllFeePlanReportEnum();
	}
	
	@GET
	@Path("/findAllEvaluationLevelListWithOutEvent")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "List of Evaluation Level Enum With Out Event", response = EvaluationLevelEnum.class, responseContainer = "List")
	public List<EvaluationLevelEnum> findAllEvaluationLevelListWithOutEvent() {
		return EvaluationLevelEnum.findAllEvalLevelWithOutEvent();
	}
	
	@GET
	@Path("/findConfigurationStatus")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "List of Configuration Status Enum", response = ConfigurationStatusEnum.class, responseContainer = "List")
	public List<ConfigurationStatusEnum> findConfigurationStatus() {
		return ConfigurationStatusEnum.getConfigurationStatus();
	}

}
