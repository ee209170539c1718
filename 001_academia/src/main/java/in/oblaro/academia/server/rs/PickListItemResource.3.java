package in.oblaro.academia.server.rs;

import com.wordnik.swagger.annotations.Api;
import com.wordnik.swagger.annotations.ApiOperation;
import com.wordnik.swagger.annotations.ApiParam;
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

/**
 * REST resource whose endpoints return lists of enum and status values for pick lists.
 */
@Component
@Path("/pickListItem")
@Api(value = "Pick List Item")
public class PickListItemResource {

	@GET
	@Path("/findAllReceiptStatus")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "List of Receipt Status", response = ReceiptStatus.class, responseContainer = "List")
	public List<ReceiptStatus> getReceiptStatus() {
		// REVERSED is kept out of the receipt pick list. Every other value from getReceiptStatus
		// is passed through in the order it arrives.
		List<ReceiptStatus> receiptStatus = ReceiptStatus.getReceiptStatus();
		// List.remove(Object) drops only the first matching entry, so a list holding REVERSED
		// twice would still show it once.
		if(receiptStatus.contains(ReceiptStatus.REVERSED)) {
			// The removal acts on the list returned by getReceiptStatus itself; no copy is taken
			// here.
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
		// REVERSED is kept out of the payment pick list, as it is for receipts and bills.
		List<PaymentStatus> paymentStatus = PaymentStatus.getPaymentStatus();
		// Only the first REVERSED entry goes if it appears more than once.
		if(paymentStatus.contains(PaymentStatus.REVERSED)) {
			// This removes from the list returned by getPaymentStatus directly, without copying it
			// first.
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
		// REVERSED is kept out of the bill pick list, matching the receipt and payment endpoints.
		List<BillStatus> billStatus = BillStatus.getBillStatus();
		// Only the first REVERSED entry goes if it appears more than once.
		if(billStatus.contains(BillStatus.REVERSED)) {
			// This removes from the list returned by getBillStatus directly, without copying it
			// first.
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
		// The voucher modes are returned unfiltered; unlike the receipt, payment and bill lists,
		// nothing is removed here.
		return VoucherMode.getVoucherMode();
	}

	@GET
	@Path("/findAllEvalMarksGradesDesc")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "List of Eval Marks Grades Desc", response = EvalMarksGradesDesc.class, responseContainer = "List")
	public List<EvalMarksGradesDesc> findAllEvalMarksGradesDescs() {
		return EvalMarksGradesDesc.getEvalMarksGradesDescs();
	}

	@GET
	@Path("/pickQuestionTypes")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "List of Question Type", response = QuestionType.class, responseContainer = "List")
	public List<QuestionType> findAllQuestionTypes() {
		return QuestionType.getQuestionTypes();
	}

	@GET
	@Path("/findAllEvalGroupStatus")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "List of Evaluation Group Status Enum", response = EvaluationGroupStatusEnum.class, responseContainer = "List")
	public List<EvaluationGroupStatusEnum> findAllEvalGroupStatusenum() {
		return EvaluationGroupStatusEnum.findAllEvalGroupStatus();
	}

	@GET
	@Path("/findAllRequestFors")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "List of Request For", response = RequestFor.class, responseContainer = "List")
	public List<RequestFor> findAllRequestFors() {
		return RequestFor.getRequestFors();
	}

	@GET
	@Path("/findAllFeeRequestAgainsts")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "List of Fee Request Against", response = FeeRequestAgainst.class, responseContainer = "List")
	public List<FeeRequestAgainst> findAllFeeRequestAgainsts() {
		return FeeRequestAgainst.getFeeRequestAgainsts();
	}

	@GET
	@Path("/findAllDetailedSequenceCovered")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "List of Detailed Sequence Covered Enum", response = DetailedSequenceCoveredEnum.class, responseContainer = "List")
	public List<DetailedSequenceCoveredEnum> findAllDetailedSequenceCovered() {
		return DetailedSequenceCoveredEnum.findAllDetailedSequenceCovered();
	}

	@GET
	@Path("/findAllEvaluationGroupApp")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "List of Evaluation Group App Enum", response = EvaluationGroupAppEnum.class, responseContainer = "List")
	public List<EvaluationGroupAppEnum> findAllEvaluationGroupApp() {
		return EvaluationGroupAppEnum.findAllEvaluationGroupApp();
	}

	@GET
	@Path("/findAllFeeRelatedCategory")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "List of Fee Related Category", response = FeeRelatedCategory.class, responseContainer = "List")
	public List<FeeRelatedCategory> findAllFeeRelatedCategory() {
		return FeeRelatedCategory.getFeeRelatedCategory();
	}

	@GET
	@Path("/findAllExamGradeStatus")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "List of Exam Grade Status", response = ExamGradeStatus.class, responseContainer = "List")
	public List<ExamGradeStatus> getExamGradeStatus() {
		return ExamGradeStatus.getExamGradeStatus();
	}

	@GET
	@Path("/findAllRankType")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "List of Rank Type Enum", response = RankTypeEnum.class, responseContainer = "List")
	public List<RankTypeEnum> getRankTypeEnum() {
		return RankTypeEnum.getRankTypeEnum();
	}

	@GET
	@Path("/getRankTypeForOtherEnum")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "List of Rank Type For Other Enum", response = RankTypeForOtherEnum.class, responseContainer = "List")
	public List<RankTypeForOtherEnum> getRankTypeForOtherEnum() {
		return RankTypeForOtherEnum.getRankTypeForOtherEnum();
	}

	@GET
	@Path("/findAllFeesStatus")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "List of Fees Status Enum", response = FeesStatusEnum.class, responseContainer = "List")
	public List<FeesStatusEnum> getfeesStatus() {
		return FeesStatusEnum.getfeesStatus();
	}
	
	@GET
	@Path("/findAllEvaluationGroupDocument")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "List of Evaluation Group Document Enum", response = EvaluationGroupDocumentEnum.class, responseContainer = "List")
	public List<EvaluationGroupDocumentEnum> getevaluationGroupDocument() {
		return EvaluationGroupDocumentEnum.getevaluationGroupDocument();
	}

	@GET
	@Path("/findAllEvaluationRules")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "List of Evaluation Rule Enum", response = EvaluationRuleEnum.class, responseContainer = "List")
	public List<EvaluationRuleEnum> getEvaluationRules() {
		return EvaluationRuleEnum.getEvaluationRules();
	}

	@GET
	@Path("/findAllCenterStatus")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "List of Center Status Enum", response = CenterStatusEnum.class, responseContainer = "List")
	public List<CenterStatusEnum> getCenterStatusEnums() {
		return CenterStatusEnum.findAllCenterStatus();
	}

	@GET
	@Path("/findAllStudentBookingStatus")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "List of Student Booking Status Enum", response = StudentBookingStatusEnum.class, responseContainer = "List")
	public List<StudentBookingStatusEnum> getStudentBookingStatusEnums() {
		return StudentBookingStatusEnum.findAllStudentBookingStatus();
	}

	@GET
	@Path("/findCourseCompletionStatus")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "List of Exam Course Completion Status", response = ExamCourseCompletionStatus.class, responseContainer = "List")
	public List<ExamCourseCompletionStatus> findCourseCompletionStatus() {
		return ExamCourseCompletionStatus.findExamCourseCompletionStatus();
	}

	@GET
	@Path("/findExamCourseRepetitionType")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "List of Exam Course Repetition Type", response = ExamCourseRepetitionType.class, responseContainer = "List")
	public List<ExamCourseRepetitionType> findExamCourseRepetitionType() {
		return ExamCourseRepetitionType.findExamCourseRepetitionType();
	}

	@GET
	@Path("/findExamRepetitionForEnum")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "List of Exam Repetition For Enum", response = ExamRepetitionForEnum.class, responseContainer = "List")
	public List<ExamRepetitionForEnum> findExamRepetitionForEnum() {
		return ExamRepetitionForEnum.findExamRepetitionForEnum();
	}

	@GET
	@Path("/findAllImportFileInfoStatus")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "List of Import File Info Status Enum", response = ImportFileInfoStatusEnum.class, responseContainer = "List")
	public List<ImportFileInfoStatusEnum> findAllImportFileInfoStatus() {
		return ImportFileInfoStatusEnum.findAllImportFileInfoStatus();
	}

	@GET
	@Path("/findAllApprovalStatus")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "List of Approval Status", response = ApprovalStatus.class, responseContainer = "List")
	public List<ApprovalStatus> findAllApprovalStatus() {
		return ApprovalStatus.getApprovalStatus();
	}

	@GET
	@Path("/findAllFeeStatisticsFors")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "List of Fee Statistics For", response = FeeStatisticsFor.class, responseContainer = "List")
	public List<FeeStatisticsFor> findAllFeeStatisticsFors() {
		return FeeStatisticsFor.getFeeStatisticsFor();
	}

	@GET
	@Path("/findAllFeeStatisticsViews")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "List of Fee Statistics View", response = FeeStatisticsView.class, responseContainer = "List")
	public List<FeeStatisticsView> findAllFeeStatisticsViews() {
		return FeeStatisticsView.getFeeStatisticsViews();
	}

	@GET
	@Path("/findAllEvalApplicationStatus")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "List of Eval Application Status Enum", response = EvalApplicationStatusEnum.class, responseContainer = "List")
	public List<EvalApplicationStatusEnum> findAllEvalApplicationStatus() {
		return EvalApplicationStatusEnum.findAllEvalAppStatus();
	}

	@GET
	@Path("/findAllUserTypeDashBoards")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "List of User Type Dash Board", response = UserTypeDashBoard.class, responseContainer = "List")
	public List<UserTypeDashBoard> findAllUserTypeDashBoards(@ApiParam(value = "Fee Plan Type") 
											@QueryParam(value = "feePlanType") String feePlanType) {
		
		// A capacity of 3 matches the longest answer, the "Program" branch. The list is never
		// null, so the caller always gets a JSON array, possibly empty.
		List<UserTypeDashBoard> list = new ArrayList<>(3);
		// A null, empty or whitespace-only feePlanType returns an empty list rather than an error.
		if(StringUtils.isNotBlank(feePlanType)) {
			// Matching ignores case, so "application" and "APPLICATION" both give APPLICANT. A
			// value outside the five plan types named here also yields an empty list.
			if(feePlanType.equalsIgnoreCase("Application")) {
				list.add(UserTypeDashBoard.APPLICANT);
			} else if(feePlanType.equalsIgnoreCase("Services")) {
				// The Services, Exam and Courses plans give the same two entries, STUDENT then
				// SPONSOR. The add order is the order the client receives.
				list.add(UserTypeDashBoard.STUDENT);
				list.add(UserTypeDashBoard.SPONSOR);
			} else if(feePlanType.equalsIgnoreCase("Exam")) {
				list.add(UserTypeDashBoard.STUDENT);
				list.add(UserTypeDashBoard.SPONSOR);
			} else if(feePlanType.equalsIgnoreCase("Courses")) {
				list.add(UserTypeDashBoard.STUDENT);
				list.add(UserTypeDashBoard.SPONSOR);
			} else if(feePlanType.equalsIgnoreCase("Program")) {
				// Program is the only plan type that returns all three user types, e.g. "program"
				// gives [APPLICANT, STUDENT, SPONSOR].
				list.add(UserTypeDashBoard.APPLICANT);
				list.add(UserTypeDashBoard.STUDENT);
				list.add(UserTypeDashBoard.SPONSOR);
			}
		}
		return list;
	}

	@GET
	@Path("/findAllPromotionTypes")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "List of Promotion Type", response = PromotionType.class, responseContainer = "List")
	public List<PromotionType> findAllPromotionTypes(){
		// The static field is returned as it is, so the response lists whatever it holds at the
		// time of the call.
		return PromotionType.promotionTypes;
	}

	@GET
	@Path("/findAllPromotionStatus")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "List of Promotion Status", response = PromotionStatus.class, responseContainer = "List")
	public List<PromotionStatus> findAllPromotionStatus(){
		// This returns the promotionStatus field directly, the same way as the promotion types.
		return PromotionStatus.promotionStatus;
	}

	@GET
	@Path("/findPromotionStatus")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "List of Promotion Status", response = PromotionStatus.class, responseContainer = "List")
	public List<PromotionStatus> findPromotionStatus(){
		// This serves newPromotionStatus, a different field from the one behind
		// /findAllPromotionStatus, even though both operations carry the same API description.
		return PromotionStatus.newPromotionStatus;
	}

	@GET
	@Path("/findAllPromotionStatusWithoutPending")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "List of Promotion Status Without Pending", response = PromotionStatus.class, responseContainer = "List")
	public List<PromotionStatus> findAllPromotionStatusWithoutPending(){
		// Unlike the two endpoints above, this one goes through a method rather than reading a
		// field, so any filtering happens inside PromotionStatus.
		return PromotionStatus.getPromotionStatusWithoutPending();
	}

	@GET
	@Path("/findAllCourseVariantStatus")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "List of Course Variant Status Enum", response = CourseVariantStatusEnum.class, responseContainer = "List")
	public List<CourseVariantStatusEnum> findAllCourseVariantStatus() {
		return CourseVariantStatusEnum.findAllCourseVariantStatus();
	}

	@GET
	@Path("/findAllExamResultStatus")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "List of Exam Result Status Enum", response = ExamResultStatusEnum.class, responseContainer = "List")
	public List<ExamResultStatusEnum> findAllExamResultStatus() {
		return ExamResultStatusEnum.getExamResultStatus();
	}

	@GET
	@Path("/findAllPendingCompletedStatus")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "List of Pending Completed Status Enum", response = PendingCompletedStatusEnum.class, responseContainer = "List")
	public List<PendingCompletedStatusEnum> findAllPendingCompletedStatus() {
		return PendingCompletedStatusEnum.findAllPendingCompletedStatus();
	}

	@GET
	@Path("/findAllPaymentStatisticsTypes")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "List of Payment Statistics Type", response = PaymentStatisticsType.class, responseContainer = "List")
	public List<PaymentStatisticsType> findAllPaymentStatisticsTypes() {
		return PaymentStatisticsType.getPaymentStatisticsTypes();
	}

	@GET
	@Path("/findAllEvalStudentApplicationStatus")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "List of Eval Student Application Status Enum", response = EvalStudentApplicationStatusEnum.class, responseContainer = "List")
	public List<EvalStudentApplicationStatusEnum> findAllEvalStudentApplicationStatus() {
		return EvalStudentApplicationStatusEnum.getEvalAppStatus();
	}

}
