package in.oblaro.academia.server.rs;

import com.wordnik.swagger.annotations.Api;
import in.oblaro.academia.common.enumeration.StudentUnenrollmentReasonEnum;
import in.oblaro.academia.common.wsentity.WSOrganization;
import in.oblaro.academia.common.wsentity.WSPeriodRegistrationDetail;
import in.oblaro.academia.common.wsentity.WSStudentCourseEnrollments;
import in.oblaro.academia.server.entity.CourseVariant;
import in.oblaro.academia.server.entity.StudentCourseEnrollment;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.model.BillFeePlanRuleStageInfoModel;
import in.oblaro.academia.server.model.EnrollmentModel;
import in.oblaro.academia.server.model.FeeStageHeadConfigurationModel;
import in.oblaro.academia.server.model.FeesInfoModel;
import in.oblaro.academia.server.service.AcademicTermService;
import in.oblaro.academia.server.service.AdmissionService;
import in.oblaro.academia.server.service.BillFeePlanRuleStageService;
import in.oblaro.academia.server.service.BillHeaderService;
import in.oblaro.academia.server.service.CourseFeeRefundRuleBillsService;
import in.oblaro.academia.server.service.CourseVariantService;
import in.oblaro.academia.server.service.FeePlanRuleStageService;
import in.oblaro.academia.server.service.FeeStageHeadConfigurationService;
import in.oblaro.academia.server.service.OrganizationService;
import in.oblaro.academia.server.service.ProgramBatchPeriodConfigurationService;
import in.oblaro.academia.server.service.StudentCourseEnrollmentService;
import in.oblaro.academia.server.service.UserTriggeredEventProcessorService;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.core.MediaType;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

@Api
@Component
@Path("/studentCourseEnrollment")
public class StudentCourseEnrollmentResource {

	@Autowired
	private StudentCourseEnrollmentService studentCourseEnrollmentService;

	@Autowired
	private BillFeePlanRuleStageService billFeePlanRuleStageService;

	@Autowired
	private ProgramBatchPeriodConfigurationService programBatchPeriodConfigurationService;

	@Autowired
	private AdmissionService admissionService;

	@Autowired
	private AcademiaHelper academiaHelper;

	@Autowired
	private UserTriggeredEventProcessorService userTriggeredEventProcessorService;

	@Autowired
	private CourseVariantService courseVariantService;

	@Autowired
	private OrganizationService organizationService;

	@Autowired
	private BillHeaderService billHeaderService;

	@Autowired
	private OrganizationResource organizationResource;

	@Autowired
	private FeeStageHeadConfigurationService feeStageHeadConfigurationService;

	@Autowired
	private AcademicTermService academicTermService;

	@Autowired
	private FeePlanRuleStageService feePlanRuleStageService;

	@Autowired
	private CourseFeeRefundRuleBillsService courseFeeRefundRuleBillsService;

	@POST
	@Path("enrollStudentInCourseVariant")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public String enrollStudentsInCourseVariant(List<WSStudentCourseEnrollments> enrollments) {

		StringBuilder returnStudentList = new StringBuilder(0);
		List<Long> admissionIds = new ArrayList<Long>(0);
		List<EnrollmentModel> enrollmentModels = new ArrayList<EnrollmentModel>();
		// Every enrollment in the request is treated as belonging to the period of the first one.
		// An empty list throws IndexOutOfBoundsException here.
		Long periodId = enrollments.get(0).getProgramBatchPeriodConfigurationId();

		for (WSStudentCourseEnrollments enrollment : enrollments) {
			admissionIds.add(enrollment.getAdmissionId());
		}

		Map<List<Long>, Set<String>> map = getFinanceHoldStudentCode(enrollments, admissionIds);
		Map<List<Long>, List<String>> map1 = getCourseExecutionHold(periodId, enrollments, admissionIds);

		// Only the first entry of each hold map is read: its key holds the held admission ids and
		// its value holds their student codes. An empty map would throw NoSuchElementException.
		Map.Entry<List<Long>, Set<String>> entry1 = map.entrySet().iterator().next();
		List<Long> financeHoldAdmissionIds = entry1.getKey();
		Set<String> financeStudentCodes = entry1.getValue();

		// This removes held students from the caller's list in place, so the list passed in must
		// be mutable.
		enrollments.removeIf(enrollment -> financeHoldAdmissionIds.contains(enrollment.getAdmissionId()));

		Map.Entry<List<Long>, List<String>> entry2 = map1.entrySet().iterator().next();
		List<Long> courseExecutionHoldAdmissionIds = entry2.getKey();
		List<String> holdStudentCodes = entry2.getValue();

		enrollments.removeIf(e -> courseExecutionHoldAdmissionIds.contains(e.getAdmissionId()));

		// Both kinds of hold are subtracted from admissionIds, so student lookup and bill
		// generation below see only the students who were not held.
		Set<Long> toRemove = new HashSet<>(financeHoldAdmissionIds);
		toRemove.addAll(courseExecutionHoldAdmissionIds);
		admissionIds.removeAll(toRemove);

		if (admissionIds != null && !admissionIds.isEmpty()) {

			enrollmentModels = admissionService.findStudentIdsByAdmissionIds(admissionIds);
		}
		if (enrollments != null && !enrollments.isEmpty()) {

			Map<Long, Long> admissionIdToPbstId = mapOfAdmissionToProgramBatchSeatConfig(enrollmentModels);
			Map<Long, Long> admissionIdToStudentId = mapOfAdmissionToStudentId(enrollmentModels);

			Map<String, Set> mapOfMsgAndBillHeaderIds = studentCourseEnrollmentService
					.enrollStudentsInCourseVariantNew(enrollments, admissionIdToPbstId, admissionIdToStudentId);

			// SQSEVENT and MSGEVENT are id sets, not messages. They are pulled out before the loop
			// so they never reach the returned text.
			Set<Long> sceIds = mapOfMsgAndBillHeaderIds.get("SQSEVENT");
			mapOfMsgAndBillHeaderIds.remove("SQSEVENT");

			Set<Long> addmissionMsgEventIds = mapOfMsgAndBillHeaderIds.get("MSGEVENT");
			mapOfMsgAndBillHeaderIds.remove("MSGEVENT");

			// The keys are appended with no separator, so the output depends on the map's
			// iteration order. "SUCCESS" is a key as well, so it is appended too.
			for (Map.Entry<String, Set> entry : mapOfMsgAndBillHeaderIds.entrySet()) {
				returnStudentList.append(entry.getKey());
			}

			Set<Long> billHeaderIdSet = mapOfMsgAndBillHeaderIds.get("SUCCESS");
			if (billHeaderIdSet == null || billHeaderIdSet.size() == 0) {
				// Bills are generated on the enrollment date only when the flag is explicitly
				// false. A null flag or a null organization falls through to per-admission
				// generation.
				if (organizationService.findOrganization() != null
						&& organizationService.findOrganization().getIsCourseFeeDefinitionMapping() != null
						&& organizationService.findOrganization().getIsCourseFeeDefinitionMapping() == false) {
					billHeaderService.generateEnrollmentBillsOnEnrollmentDate(sceIds);
				} else if (admissionIds != null && !admissionIds.isEmpty()) {
					for (Long admissionId : admissionIds) {
						// Every admission is billed against the first enrollment's period.
						billHeaderService.generateEnrollmentBillsAfterDatePassed(admissionId,
								enrollments.get(0).getProgramBatchPeriodConfigurationId());

					}
				}

			} else {
				for (Long billHeaderId : billHeaderIdSet) {
					// A bill header id of 0 means no bill was produced, so no event is sent for
					// it.
					if (billHeaderId != 0) {

						Object[] contextData = { (Long) billHeaderId };
						userTriggeredEventProcessorService.processEvent("MSG_MANUAL_BILL_GENERATION", contextData);
					}
				}
			}

			if (sceIds != null && !sceIds.isEmpty())
				studentCourseEnrollmentService.getEnrolledForCoursesSQSEvent(sceIds, "COURSE_ENROLLMENT",
						"ENROLL_COURSE");

			if (addmissionMsgEventIds != null && !addmissionMsgEventIds.isEmpty()) {
				WSPeriodRegistrationDetail wsPeriodRegistrationDetail = programBatchPeriodConfigurationService
						.findRegistrationDetail(enrollmentModels.get(0).getPeriodId());
				if (wsPeriodRegistrationDetail != null && wsPeriodRegistrationDetail.getWhetherAutoApproved()) {

					for (Long admissionId : addmissionMsgEventIds) {
						Object[] contextData = { (Long) admissionId };
						userTriggeredEventProcessorService.processEvent("REGISTRATION_POST_AUTHORIZATION", contextData);
					}
				}
			}

		}
		// Any hold replaces the enrollment messages entirely. For example, finance holds {A, B}
		// and course hold {C} return "FinanceHoldAlertA,BCourseExecutionAlertC". The finance codes
		// come from a Set, so their order is not fixed.
		if (holdStudentCodes != null && !holdStudentCodes.isEmpty()
				&& (financeStudentCodes != null && !financeStudentCodes.isEmpty())) {
			String msg = String.join(",", financeStudentCodes);
			String msg1 = String.join(",", holdStudentCodes);
			return "FinanceHoldAlert" + msg + "CourseExecutionAlert" + msg1;
		}

		else if (financeStudentCodes != null && !financeStudentCodes.isEmpty()) {
			String msg = String.join(",", financeStudentCodes);

			return "FinanceHoldAlert" + msg;
		}

		else if (holdStudentCodes != null && !holdStudentCodes.isEmpty()) {
			String msg = String.join(",", holdStudentCodes);

			return "CourseExecutionAlert" + msg;

		}

		return returnStudentList.toString();

	}

	@POST
	@Path("deEnrollStudentInCourseVariant")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public String deEnrollStudentsInCourseVariant(List<WSStudentCourseEnrollments> enrollments) {
		// A missing or blank reason defaults to the UNENROLL code before de-enrollment runs.
		enrollments.forEach(model -> {
			if (model.getReason() == null || model.getReason().isEmpty()) {
				model.setReason(StudentUnenrollmentReasonEnum.UNENROLL.getCodeName());
			}
		});

		String msg = studentCourseEnrollmentService.deEnrollStudentsInCourseVariant(enrollments, false, false,
				"COURSE_REGISTRATION", null);

		// The student id is resolved once from the first enrollment and reused for every
		// enrollment in the loop. All rows are therefore billed and refunded as that one student.
		Long studnetId = admissionService.findStudentIdByAdmissionId(enrollments.get(0).getAdmissionId());

		// Duplicates collapse only as far as WSStudentCourseEnrollments' equals/hashCode allow,
		// and iteration order is unspecified.
		Set<WSStudentCourseEnrollments> WSenrollments = new HashSet<WSStudentCourseEnrollments>(enrollments);
		for (WSStudentCourseEnrollments wSStudentCourseEnrollments : WSenrollments) {
			StudentCourseEnrollment sce = studentCourseEnrollmentService
					.findByAdmissionVariantSectionPatch(wSStudentCourseEnrollments.getAdmissionId(),
							wSStudentCourseEnrollments.getCourseVariantId(),
							wSStudentCourseEnrollments.getSectionId(),
							wSStudentCourseEnrollments.getProgramBatchPeriodConfigurationId());

			// The user id comes from the security context, so it is the same on every iteration.
			Long userId = academiaHelper.getUserIdFromTheSecurityContext();

			Boolean weatherCurrentAcademicTerm = academicTermService.findWeatherCurrentAcademicTermByPeriodId(
					wSStudentCourseEnrollments.getProgramBatchPeriodConfigurationId());

			// A refund is considered only for an enrollment that was billed and whose period is in
			// the current academic term. A null term answer counts as not current.
			if (sce != null && sce.getBillHeader() != null && Boolean.TRUE.equals(weatherCurrentAcademicTerm)) {
				Long billId = 0L;
				List<FeeStageHeadConfigurationModel> refundfeeStageHeadConfigIds = new ArrayList<FeeStageHeadConfigurationModel>();
				List<FeeStageHeadConfigurationModel> discountFeestageHeadConfigIds = new ArrayList<FeeStageHeadConfigurationModel>();
				WSOrganization wsOrganization = organizationResource.findOrganization();
				if (wsOrganization.getWhetherCourseFeeDefinitionConfig().equals(Boolean.TRUE)) {
					Long feePlanId = billHeaderService.findFeeplanByBillId(sce.getBillHeader().getId());
					FeesInfoModel feesInfoModel = feePlanRuleStageService.findAllfeesDetailPatch(feePlanId);
					if (feesInfoModel != null) {
						List<FeeStageHeadConfigurationModel> feeStageHeadConfigIds = feeStageHeadConfigurationService
								.findallFeeStageHeadConfigIdFeePlaRuleStageId(feesInfoModel.getFeePlanRuleStageId());

						// The full id list is captured before refund and zero-amount heads are
						// stripped below, so the bill lookup sees every head of the stage.
						List<Long> newFeeStageHeadConfigIds = new ArrayList<Long>();
						feeStageHeadConfigIds.stream()
								.forEach(feeStageModel -> newFeeStageHeadConfigIds.add(feeStageModel.getId()));

						feeStageHeadConfigIds.stream().forEach(feeStageHeadConfigModel -> {
							if (feeStageHeadConfigModel.getRemark() != null
									&& feeStageHeadConfigModel.getRemark().equals("SU_MODULE_FEES_REFUND")) {
								refundfeeStageHeadConfigIds.add(feeStageHeadConfigModel);
							}
						});

						feeStageHeadConfigIds.stream().forEach(feeStageHeadConfigg -> {
							// A head whose amount is exactly 0.0 is set aside as a discount line.
							// A head that is both refund-tagged and zero is removed via both
							// lists.
							if (feeStageHeadConfigg.getFeeAmount().equals(0d)) {
								discountFeestageHeadConfigIds.add(feeStageHeadConfigg);
							}
						});

						// After these removals, feeStageHeadConfigIds holds only the chargeable,
						// non-refund heads passed to the refund bill.
						feeStageHeadConfigIds.removeAll(refundfeeStageHeadConfigIds);
						feeStageHeadConfigIds.removeAll(discountFeestageHeadConfigIds);

						// Without at least one refund-tagged head, no refund bill or refund record
						// is created.
						if (refundfeeStageHeadConfigIds != null && !refundfeeStageHeadConfigIds.isEmpty()) {
							List<BillFeePlanRuleStageInfoModel> billFeePlanRuleStageInfoModel = billFeePlanRuleStageService
									.getBillFeePlaRuleStageData(newFeeStageHeadConfigIds, studnetId);

							List<FeeStageHeadConfigurationModel> payableNonRefundableModel = new ArrayList<FeeStageHeadConfigurationModel>();
							List<FeeStageHeadConfigurationModel> payableRefundableModel = new ArrayList<FeeStageHeadConfigurationModel>();
							if (billFeePlanRuleStageInfoModel != null && !billFeePlanRuleStageInfoModel.isEmpty()) {
								billFeePlanRuleStageInfoModel.stream().forEach(bfrs -> {
									// Rows tagged for refund become refundable, and rows with no
									// tag become non-refundable. Rows with any other tag are left
									// out of both.
									if (bfrs.getRefundDrool() != null
											&& bfrs.getRefundDrool().equals("SU_MODULE_FEES_REFUND")) {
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
							CourseVariant courseVariantData = courseVariantService.findCoursesByCourseVariantId(
									wSStudentCourseEnrollments.getCourseVariantId());

							Long courseIdOrParentId = null;

							// A child course is refunded and tracked under its parent course id.
							if (courseVariantData.getCourse().getParentCourse() != null) {
								courseIdOrParentId = courseVariantData.getCourse().getParentCourse().getId();
							} else {
								courseIdOrParentId = courseVariantData.getCourse().getId();
							}

							Boolean isYearlyModule = courseVariantService.isYearlyModuleByCourseIdOrParentId(
									courseIdOrParentId,
									wSStudentCourseEnrollments.getProgramBatchPeriodConfigurationId());

							// This check allows at most one refund bill per enrollment.
							Boolean WeatherRefundBillGenerated = courseFeeRefundRuleBillsService.WeatherRefundBillGenerated(sce.getId());
							
							if (WeatherRefundBillGenerated == false) {
								billId = billHeaderService
										.createBillForSUModuleFeeRefund(feesInfoModel.getFeePlanId(),
												feesInfoModel.getFeePlanRuleStageId(), feeStageHeadConfigIds,
												feesInfoModel.getCurrencyId(), feesInfoModel.getFeePlanALId(),
												studnetId, isYearlyModule, refundfeeStageHeadConfigIds,
												courseIdOrParentId, wSStudentCourseEnrollments.getAdmissionId(),
												payableNonRefundableModel, payableRefundableModel,
												wSStudentCourseEnrollments.getProgramBatchPeriodConfigurationId());

							}
							// billId stays 0 when no bill was created, so the refund record is
							// written only for a real bill.
							if (billId > 0L) {
								courseFeeRefundRuleBillsService.createCourseFeeRefundRuleBill(sce,
										wSStudentCourseEnrollments.getAdmissionId(), studnetId, courseIdOrParentId,
										wSStudentCourseEnrollments.getProgramBatchPeriodConfigurationId(), "Un-Enroll",
										sce.getBillHeader().getId(), billId, userId);
							}

						}
					}
				}
			}

		}

		// The post-authorization event is raised once, for the first enrollment's admission, and
		// only when de-enrollment returned exactly "SUCCESS".
		if (enrollments.get(0) != null && enrollments.get(0).getProgramBatchPeriodConfigurationId() != null
				&& enrollments.get(0).getAdmissionId() != null && msg.equals("SUCCESS")) {
			WSPeriodRegistrationDetail wsPeriodRegistrationDetail = programBatchPeriodConfigurationService
					.findRegistrationDetail(enrollments.get(0).getProgramBatchPeriodConfigurationId());
			if (wsPeriodRegistrationDetail != null && wsPeriodRegistrationDetail.getWhetherAutoApproved()) {

				Object[] contextData = { (Long) enrollments.get(0).getAdmissionId() };
				userTriggeredEventProcessorService.processEvent("REGISTRATION_POST_AUTHORIZATION", contextData);
			}
		}

		return msg;

	}

}
