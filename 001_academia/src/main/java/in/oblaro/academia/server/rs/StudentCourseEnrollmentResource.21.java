package in.oblaro.academia.server.rs;

import com.wordnik.swagger.annotations.Api;
import in.oblaro.academia.common.enumeration.ErrorCodeEnum;
import in.oblaro.academia.common.model.GridData;
import in.oblaro.academia.common.wsentity.WSClassDistributionIntegrationModel;
import in.oblaro.academia.common.wsentity.WSCourseForResponsivePortalModel;
import in.oblaro.academia.common.wsentity.WSCourseRegistrationForResponsivePortalModel;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.common.wsentity.WSStudentCourseEnrollments;
import in.oblaro.academia.server.entity.AcademyLocation;
import in.oblaro.academia.server.entity.CreditFeeMapping;
import in.oblaro.academia.server.entity.FeeStageHeadConfiguration;
import in.oblaro.academia.server.entity.LateFeeConfigurationSetUp;
import in.oblaro.academia.server.entity.ProgramBatchPeriodConfiguration;
import in.oblaro.academia.server.entity.RegistrationTermSetupDetail;
import in.oblaro.academia.server.entity.TermwiseCourseRegistration;
import in.oblaro.academia.server.exception.AcademiaApplicationException;
import in.oblaro.academia.server.model.DTEFModuleRegistrationModel;
import in.oblaro.academia.server.model.FeePlanModel;
import in.oblaro.academia.server.service.AcademicTermService;
import in.oblaro.academia.server.service.AcademyLocationService;
import in.oblaro.academia.server.service.BillHeaderService;
import in.oblaro.academia.server.service.CreditFeeMappingService;
import in.oblaro.academia.server.service.FeeHeadService;
import in.oblaro.academia.server.service.FeePlanAcademyLocationService;
import in.oblaro.academia.server.service.FeeStageHeadConfigurationService;
import in.oblaro.academia.server.service.OnlineCourseEnrollmentMasterService;
import in.oblaro.academia.server.service.ProgramBatchPeriodConfigurationService;
import in.oblaro.academia.server.service.RegistrationTermSetupDetailService;
import in.oblaro.academia.server.service.StudentCourseEnrollmentService;
import in.oblaro.academia.server.util.DAOUtil;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.ws.rs.Consumes;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.MediaType;

import org.apache.commons.lang.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;
import org.springframework.util.CollectionUtils;

@Path("/studentCourseEnrollment")
@Api
@Component
public class StudentCourseEnrollmentResource {

	@Autowired
	private StudentCourseEnrollmentService studentCourseEnrollmentService;

	@Autowired
	private ProgramBatchPeriodConfigurationService programBatchPeriodConfigurationService;

	@Autowired
	private RegistrationTermSetupDetailService registrationTermSetupDetailService;

	@Autowired
	private CreditFeeMappingService creditFeeMappingService;

	@Autowired
	private BillHeaderService billHeaderService;

	@Autowired
	private FeeStageHeadConfigurationService feeStageHeadConfigurationService;

	@Autowired
	private OnlineCourseEnrollmentMasterService onlineCourseEnrollmentMasterService;

	@Autowired
	private FeePlanAcademyLocationService feePlanAcademyLocationService;

	@Autowired
	private AcademyLocationService academyLocationService;

	@Autowired
	private AcademicTermService academicTermService;

	@Autowired
	private FeeHeadService feeHeadService;

	@POST
	@Path("/findPaidFeeForResponsivePortalByPayU")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public Map findPaidFeeForResponsivePortalByPayU(WSCourseRegistrationForResponsivePortalModel model) {
		Map map = new HashMap<>();
		Long studentId = model.getStudentId();
		Date date = new Date();
		Map<Long, CreditFeeMapping> creditMap = new HashMap<>();
		Map<Long, List<FeeStageHeadConfiguration>> creditFeeStageHeadConfigMap = new HashMap<>();
		Long pBSCId = model.getProBatchSeatTypeId();
		List<Long> pBPCIds = new ArrayList<>();
		model.getWsCourseForResponsivePortalModel().stream().forEach(action -> {
			pBPCIds.add(action.getProgBatchPeriodConfigId());
		});
		Boolean isAdmissionCommitmentDone = onlineCourseEnrollmentMasterService.findIsAdmissionCommitment(studentId);
		Double totalAmount = 0.0;
		Map<Long, Double> admissionCommitmentAmountMap;
		Double admissionCommitmentAmount = 0.0;
		if (isAdmissionCommitmentDone == null || isAdmissionCommitmentDone == false) {
			admissionCommitmentAmountMap = billHeaderService
					.findPendingOutstandingAmountOfAdmissionCommitmentFee(studentId, pBSCId);
			for (Map.Entry<Long, Double> map2 : admissionCommitmentAmountMap.entrySet()) {
				admissionCommitmentAmount += map2.getValue() != null ? map2.getValue() : 0.0;
			}
		}
		Boolean whetherBillGenerated = billHeaderService.findWhetherBillIsGeneratedOrNot(studentId, pBSCId);
		Double lateFeeBillAmount = 0.0;
		if (whetherBillGenerated.equals(Boolean.FALSE)) {
			ProgramBatchPeriodConfiguration PBPC = programBatchPeriodConfigurationService.findById(pBPCIds.get(0));
			if (PBPC != null && null != PBPC.getRegistrationTermSetupDetail()) {
				RegistrationTermSetupDetail rs = registrationTermSetupDetailService
						.findById(PBPC.getRegistrationTermSetupDetail().getId());
				Set<TermwiseCourseRegistration> termwiseCourseRegistrations = rs.getTermwiseCourseRegistrations();
				date = new Date();
				for (TermwiseCourseRegistration term : termwiseCourseRegistrations) {
					if (null != term.getLateFeeConfigurationSetUp()
							&& !term.getLateFeeConfigurationSetUp().isEmpty()) {
						if (term.getStudentStartDateTime().before(date)) {
							LateFeeConfigurationSetUp lateFeeConfig = term.getLateFeeConfigurationSetUp().iterator()
									.next();
							if (lateFeeConfig.getWhetherActive().equals(Boolean.TRUE)) {
								AcademyLocation al = academyLocationService.findByProgramBatchSeatTypeId(pBSCId);
								Boolean whetherFeePlanMapped = feePlanAcademyLocationService
										.findWhetherFeePlanMappedWithALPBSTId(al.getId(), pBSCId,
												lateFeeConfig.getFeePlan().getId());
								if (whetherFeePlanMapped.equals(Boolean.TRUE)) {
									lateFeeBillAmount += lateFeeConfig.getAmount();
								}
							}
						}
					}
				}
			}

		}
		for (WSCourseForResponsivePortalModel wsCourseForResponsivePortalModel : model
				.getWsCourseForResponsivePortalModel()) {
			Double creditFeeAmount = wsCourseForResponsivePortalModel.getModuleFee();
			CreditFeeMapping creditFeeMapping = new CreditFeeMapping();
			List<FeeStageHeadConfiguration> feeStageHeadConfigurationList = new ArrayList<>();
			if (wsCourseForResponsivePortalModel.getCreditFeeMappingId() != null) {
				if (creditMap.containsKey(wsCourseForResponsivePortalModel.getCreditFeeMappingId())) {
					creditFeeMapping = creditMap.get(wsCourseForResponsivePortalModel.getCreditFeeMappingId());
				} else {
					creditFeeMapping = creditFeeMappingService
							.findById(wsCourseForResponsivePortalModel.getCreditFeeMappingId());
					creditMap.put(wsCourseForResponsivePortalModel.getCreditFeeMappingId(), creditFeeMapping);
				}
				if (creditFeeStageHeadConfigMap
						.containsKey(wsCourseForResponsivePortalModel.getCreditFeeMappingId())) {
					feeStageHeadConfigurationList = creditFeeStageHeadConfigMap
							.get(wsCourseForResponsivePortalModel.getCreditFeeMappingId());
				} else {
					feeStageHeadConfigurationList = feeStageHeadConfigurationService
							.findMappedFeeStageHeadConfigByPGAndPTId(creditFeeMapping.getPaymentGroup().getId(),
									creditFeeMapping.getPaymentTerm().getId());
					creditFeeStageHeadConfigMap.put(wsCourseForResponsivePortalModel.getCreditFeeMappingId(),
							feeStageHeadConfigurationList);
				}
				if (!feeStageHeadConfigurationList.isEmpty()) {
					if (feeStageHeadConfigurationList.get(0).getPaymentTermId().getName()
							.equals("Full Settlement")) {
						for (FeeStageHeadConfiguration feeStageHeadConfiguration : feeStageHeadConfigurationList) {
							if (feeStageHeadConfiguration.getFeeHead().getFeeHeadName().equals("Tuition Fee")) {
								Double feeHeadAmount = creditFeeAmount
										* feeStageHeadConfiguration.getPaymentTermWeightage() / 100;
								Double feeHeadAmountRoundOffNearest1 = (double) Math.round(feeHeadAmount);
								totalAmount = totalAmount + feeHeadAmountRoundOffNearest1;
							}
						}
					} else {
						for (FeeStageHeadConfiguration feeStageHeadConfiguration : feeStageHeadConfigurationList) {
							if (feeStageHeadConfiguration.getFeeHead().getFeeHeadName().equals("Deposit Fee")) {
								Double feeHeadAmount = creditFeeAmount
										* feeStageHeadConfiguration.getPaymentTermWeightage() / 100;
								Double feeHeadAmountRoundOffNearest1 = (double) Math.round(feeHeadAmount);
								totalAmount = totalAmount + feeHeadAmountRoundOffNearest1;
							}
						}
					}
				}
			}
		}
		if (totalAmount == 0) {
			admissionCommitmentAmount = 0.0;
		}
		// Service Request - rule pending fee
		Double serviceRequestFeeAmount = 0.0;
		Double tempAmount = 0.0;
		if (model.getServiceRequestFeeRuleList() != null && !model.getServiceRequestFeeRuleList().isEmpty()) {
			for (Map<String, Long> idMap : model.getServiceRequestFeeRuleList()) {
				//get fee head amount sum of one feePlanRuleStageId
				if (idMap != null && idMap.get("feePlanRuleStageId") != null) {
					tempAmount = 0.0;
					Set<Long> feePlanRuleIdSet = new HashSet<Long>(1); //single set size 1 only
					feePlanRuleIdSet.add(idMap.get("feePlanRuleStageId"));
					tempAmount = feeHeadService.findAllFeeHeadSumAmmountByFeePlanRuleIds(feePlanRuleIdSet);
					serviceRequestFeeAmount += (tempAmount != null) ? tempAmount: 0.0;
				}
			}
		}
		Boolean falg = studentCourseEnrollmentService.isStudentCourseEnrollmentAlreadyDoneForLavyFees(studentId,
				pBSCId);
		List<FeePlanModel> list = new ArrayList<>();
		Double levyAmount = 0.0;
		if (falg == false) {
			list = feeStageHeadConfigurationService.findAmountforLevyFees(pBSCId, studentId);
		}
		ProgramBatchPeriodConfiguration programBatchPeriodConfiguration = programBatchPeriodConfigurationService
				.findById(pBPCIds.get(0));
		Integer sequence = programBatchPeriodConfiguration.getProgramPeriodSeq();
		if (sequence % 2 == 0) {
			levyAmount = 0.0;
		} else {
			for (FeePlanModel feePlanModel : list) {
				levyAmount += feePlanModel.getFeeAmount();
			}
		}
		totalAmount = totalAmount + levyAmount;
		totalAmount = totalAmount + lateFeeBillAmount;
		totalAmount = totalAmount - admissionCommitmentAmount;
		// Service Request - pending fee
		totalAmount += serviceRequestFeeAmount;

		map.put("totalPendingAmount", totalAmount);
		map.put("totalLevyAmount", levyAmount);
		map.put("totalLateFeeAmount", lateFeeBillAmount);
		map.put("serviceRequestFeeAmount", serviceRequestFeeAmount);
		map.put("admissionCommitmentAmount", admissionCommitmentAmount);
		return map;
	}

	
	@GET
	@Path("/findLateFeeBillAmountByStudentIdAndPBSCId")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP') OR hasAuthority('PUBLIC')")
	public Map findLateFeeBillAmountByStudentIdAndPBSCId(@QueryParam("studentId") Long studentId,
			@QueryParam("progBatchSeatConfigId") Long progBatchSeatConfigId) {

		return billHeaderService.findBillAmountByStudentAndPBSTId(studentId, progBatchSeatConfigId);

	}

	@GET
	@Path("/studentCourseEnrollmentEvent")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP') OR hasAuthority('PUBLIC')")
	public String studentCourseEnrollmentEvent(@QueryParam("studentCourseEnrollmentIds") String studentCourseEnrollmentIds) {
	
		List<Long> studentCourseEnrollmentIdList = new ArrayList<>();
		if (studentCourseEnrollmentIds != null && !studentCourseEnrollmentIds.equalsIgnoreCase("")) {
			studentCourseEnrollmentIdList = Arrays.asList(DAOUtil.toLongArray(studentCourseEnrollmentIds));
		}

		if(!CollectionUtils.isEmpty(studentCourseEnrollmentIdList)) {
			Set<Long> sceIds=new HashSet<>(studentCourseEnrollmentIdList);
			studentCourseEnrollmentService.getEnrolledForCoursesSQSEvent(sceIds, "COURSE_ENROLLMENT",
					"ENROLL_COURSE");
		}
		
		return "SUCCESS";
	}

	@GET
	@Path("/getClassDistributionList")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSClassDistributionIntegrationModel> getClassDistributionList(
			@QueryParam("academyLocationCode") String academyLocationCode,
			@QueryParam("academicTermCode") String academicTermCode) {
		
		
		if(academicTermCode!=null && !academicTermCode.trim().isEmpty()) {
			List<WSNameValue> academicTermList=academicTermService.getAcademicTermByCode(academicTermCode, null);
			if(academicTermList==null || academicTermList.isEmpty()) {
				throw new AcademiaApplicationException(
						"Invalid academicTermCode. Please enter a valid academicTerm Code",
						ErrorCodeEnum.VALIDATION_EXCEPTION);
			}
		}
		
		List<WSClassDistributionIntegrationModel> enrollList=new ArrayList<WSClassDistributionIntegrationModel>();
		if(StringUtils.isBlank(academicTermCode)) {
			return enrollList;
		}
	
		return studentCourseEnrollmentService.getClassDistributionList(academyLocationCode, academicTermCode);
	}

	

	@POST
	@Path("/changeExamCenter")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP') OR hasAuthority('PUBLIC')")
	public String changeExamCenter(List<WSStudentCourseEnrollments> wsStudentCourseEnrollments) {

		String msg=studentCourseEnrollmentService.updateExamCenter(wsStudentCourseEnrollments);
		if(msg!=null && msg.equalsIgnoreCase("SUCCESS")) {
			return msg;
		}
		
		return  null;
		
	}
	
	@GET
	@Path("/getDTEFModuleRegistrationGridData")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public GridData<DTEFModuleRegistrationModel> getDTEFModuleRegistrationGridData(
			@QueryParam("page") Long page, @QueryParam("limit") int limit, 
			@QueryParam("sort") String sort, @QueryParam("academyLocationIds") String alIds, 
			@QueryParam("programId") Long programId, @QueryParam("batchId") Long batchId, 
			@QueryParam("periodId") Long periodId, @QueryParam("responseStatus") String responseStatus,
			@QueryParam("response") String response, @QueryParam("admissionStatus") String admissionStatus,
			@QueryParam("fromDate") String fromDate, @QueryParam("toDate") String toDate, 
			@QueryParam("intakeYearId") Long intakeYearId, @QueryParam("admissionId") Long admissionId) {

		Date fDate = null;
		Date tDate = null;
		if (fromDate == null || !fromDate.equalsIgnoreCase("")) {
			fDate = DAOUtil.stringToDateConvertion(fromDate);
		}
		if (toDate == null || !toDate.equalsIgnoreCase("")) {
			tDate = DAOUtil.stringToDateConvertion(toDate);
		}
		List<Long> academyLocationIdList = DAOUtil.StringConvertToListValues(alIds);
		List<DTEFModuleRegistrationModel> list = studentCourseEnrollmentService.getDTEFModuleRegistrationGridData(academyLocationIdList, programId, batchId, periodId, responseStatus, 
				response, admissionStatus, fDate, tDate, intakeYearId, admissionId);

		Long totalCount = Long.valueOf(list.size());
		GridData<DTEFModuleRegistrationModel> gridData = new GridData();
		if (list.size() > 0) {
			gridData = gridData.customPagination(page.intValue(), totalCount.intValue(), list, limit);
		}

		return gridData;
	
		
	}
	
}
