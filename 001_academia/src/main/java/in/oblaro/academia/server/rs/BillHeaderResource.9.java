package in.oblaro.academia.server.rs;

import in.oblaro.academia.common.enumeration.BillStatus;
import in.oblaro.academia.common.enumeration.VoucherMode;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.model.GridData;
import in.oblaro.academia.common.model.ProgSlctnProcessSearchCriteria;
import in.oblaro.academia.common.wsentity.WSBillHeaderByFeePlanTypeGrid;
import in.oblaro.academia.common.wsentity.WSFeeDashlet;
import in.oblaro.academia.common.wsentity.WSFeeReportModel;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.common.wsentity.WSStudentPendingAmountAndRefundAmount;
import in.oblaro.academia.common.wsentity.WSStudentPendingPaymentDetails;
import in.oblaro.academia.common.wsentity.WSUser;
import in.oblaro.academia.server.entity.BillHeader;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.model.BillHeaderByFeePlanTypeModel;
import in.oblaro.academia.server.model.BillNoSmartSearchDetails;
import in.oblaro.academia.server.model.FeeDashletModel;
import in.oblaro.academia.server.model.StudentPendingAmountAndRefundAmountModel;
import in.oblaro.academia.server.model.StudentPendingPaymentDetailModel;
import in.oblaro.academia.server.service.BillHeaderService;
import in.oblaro.academia.server.service.FeesReportService;
import in.oblaro.academia.server.util.ResourceUtils;
import java.util.ArrayList;
import java.util.List;

import javax.ws.rs.Consumes;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.MediaType;
import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

@Component
@Path("/billHeader")
public class BillHeaderResource {

	@Autowired
	private DozerBeanMapper mapper;
	@Autowired
	private BillHeaderService billHeaderService;

	@Autowired
	private AcademiaHelper academiaHelper;
	
	@Autowired
	FeesReportService feesReportService;

	/* To find all student pending payment and refund payment amount details */

	@GET
	@Path("/findAllStudentPendingAmountAndRefundedAmount")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public WSStudentPendingAmountAndRefundAmount studentPendingAmountAndRefundedAmount(
		      @QueryParam("admissionId") Long admissionId) {
StudentPendingAmountAndRefundAmountModel models= billHeaderService.studentPendingAmountAndRefundedAmount(admissionId);
	WSStudentPendingAmountAndRefundAmount studentAmountDetails= mapper.map(models,WSStudentPendingAmountAndRefundAmount.class);
		return studentAmountDetails;
	}
	/* To find all student pending payment details */

@GET
@Path("/findAllStudentPendingPaymentDetails")
@Produces(MediaType.APPLICATION_JSON)
@PreAuthorize("hasAuthority('COREERP')")
public GridData<WSStudentPendingPaymentDetails> findAllStudentPendingPaymentDetails(
@QueryParam("admissionId") Long admissionId,
@QueryParam("page") Long page,
@QueryParam("limit") int limit,
@QueryParam("sort") String sort) {
	DataListCriteria dataListCriteria = ResourceUtils.getDataListCriteria(sort,
			page, limit);
	List<StudentPendingPaymentDetailModel> models=billHeaderService.findAllStudentPendingPaymentDetails(admissionId,dataListCriteria);
	Long totalCount=billHeaderService.totalCountOfStudentPendingPayments(admissionId);
	List<WSStudentPendingPaymentDetails> details = new ArrayList<WSStudentPendingPaymentDetails>(
			models.size());
	for (StudentPendingPaymentDetailModel model : models) {
		details.add(mapper.map(model, WSStudentPendingPaymentDetails.class));
	}
	 GridData<WSStudentPendingPaymentDetails> gridData=new GridData(page,totalCount,details,limit);
	return gridData;
	
}
/* To find all student pending refund details */

@GET
@Path("/findAllStudentPendingRefundDetails")
@Produces(MediaType.APPLICATION_JSON)
@PreAuthorize("hasAuthority('COREERP')")
public GridData<WSStudentPendingPaymentDetails> findAllStudentPendingRefundDetails(
@QueryParam("admissionId") Long admissionId,
@QueryParam("page") Long page,
@QueryParam("limit") int limit,
@QueryParam("sort") String sort) {
	DataListCriteria dataListCriteria = ResourceUtils.getDataListCriteria(sort,
			page, limit);
	List<StudentPendingPaymentDetailModel> models=billHeaderService.findAllStudentPendingRefundDetails(admissionId,dataListCriteria);
	Long totalCount=billHeaderService.totalCountOfStudentPendingRefunds(admissionId);
	List<WSStudentPendingPaymentDetails> details = new ArrayList<WSStudentPendingPaymentDetails>(
			models.size());
	for (StudentPendingPaymentDetailModel model : models) {
		details.add(mapper.map(model, WSStudentPendingPaymentDetails.class));
	}
	 GridData<WSStudentPendingPaymentDetails> gridData=new GridData(page,totalCount,details,limit);
	return gridData;
	
}

/* Fetch all the repetition bills of student */
@GET
@Path("/findAllStudentRepetitionBillDetails")
@Produces(MediaType.APPLICATION_JSON)
@PreAuthorize("hasAuthority('COREERP')")

public GridData<WSStudentPendingPaymentDetails> findAllStudentRepetitionBillDetails(
@QueryParam("studentId") Long studentId,
@QueryParam("feePlanRuleStageId") Long feePlanRuleStageId,
@QueryParam("page") Long page,
@QueryParam("limit") int limit,
@QueryParam("sort") String sort) {
	DataListCriteria dataListCriteria = ResourceUtils.getDataListCriteria(sort,
			page, limit);
	List<StudentPendingPaymentDetailModel> models=billHeaderService.findAllStudentRepetitionBillDetails(studentId,feePlanRuleStageId,dataListCriteria);
	Long totalCount=billHeaderService.totalCountOfStudentRepetitionBill(studentId,feePlanRuleStageId);
	List<WSStudentPendingPaymentDetails> details = new ArrayList<WSStudentPendingPaymentDetails>(
			models.size());
	for (StudentPendingPaymentDetailModel model : models) {
		details.add(mapper.map(model, WSStudentPendingPaymentDetails.class));
	}
	 GridData<WSStudentPendingPaymentDetails> gridData=new GridData(page,totalCount,details,limit);
	return gridData;
	
}

/* Get all the applicant for application fee plan */
@GET
@Path("/findAllApplicantForApplicationFeePlan")
@Produces(MediaType.APPLICATION_JSON)
@PreAuthorize("hasAuthority('COREERP')")
	public GridData<WSBillHeaderByFeePlanTypeGrid> findAllApplicantForApplicationFeePlan(@QueryParam("feePlanId") Long feePlanId,
			@QueryParam("applicantId") Long applicantId,@QueryParam("page") Long page,
			@QueryParam("limit") int limit,@QueryParam("sort") String sort){
		DataListCriteria dataListCriteria = ResourceUtils.getDataListCriteria(sort,
				page, limit);
		List<BillHeaderByFeePlanTypeModel> models=billHeaderService.findAllApplicantForApplicationFeePlan(feePlanId,applicantId,dataListCriteria);
		List<BillHeader> billHeaders=billHeaderService.totalCountOfApplicantForApplicationFeePlan(feePlanId,applicantId);
		Long totalCount=(long) billHeaders.size();
		List<WSBillHeaderByFeePlanTypeGrid> details = new ArrayList<WSBillHeaderByFeePlanTypeGrid>(
				models.size());
		for (BillHeaderByFeePlanTypeModel model : models) {
			details.add(mapper.map(model, WSBillHeaderByFeePlanTypeGrid.class));
		}
		 GridData<WSBillHeaderByFeePlanTypeGrid> gridData=new GridData(page,totalCount,details,limit);
		return gridData;
	
}

/* Get All Students For Program Fee Plan */
@GET
@Path("/findAllStudentForProgramFeePlan")
@Produces(MediaType.APPLICATION_JSON)
@PreAuthorize("hasAuthority('COREERP')")
public GridData<WSBillHeaderByFeePlanTypeGrid> findAllStudentForProgramFeePlan(@QueryParam("feePlanId") Long feePlanId,
		@QueryParam("studentId") Long studentId,@QueryParam("page") Long page,
		@QueryParam("limit") int limit,@QueryParam("sort") String sort ){
	DataListCriteria dataListCriteria = ResourceUtils.getDataListCriteria(sort,
			page, limit);
	List<BillHeaderByFeePlanTypeModel> models=billHeaderService.findAllStudentForProgramFeePlan(feePlanId,studentId,dataListCriteria);
	List<BillHeader> billHeaders=billHeaderService.totalCountOfStudentForProgramFeePlan(feePlanId,studentId);
	Long totalCount=(long) billHeaders.size();
	List<WSBillHeaderByFeePlanTypeGrid> details = new ArrayList<WSBillHeaderByFeePlanTypeGrid>(
			models.size());
	for (BillHeaderByFeePlanTypeModel model : models) {
		details.add(mapper.map(model, WSBillHeaderByFeePlanTypeGrid.class));
	}
	 GridData<WSBillHeaderByFeePlanTypeGrid> gridData=new GridData(page,totalCount,details,limit);
	return gridData;
	
	
}

/* Get All Fee Payers For a Fee Plan, either service receivable users or students */
@GET
@Path("/findAllUsersForServiceFeePlan")
@Produces(MediaType.APPLICATION_JSON)
@PreAuthorize("hasAuthority('COREERP')")
public GridData<WSBillHeaderByFeePlanTypeGrid> findAllUsersForServiceFeePlan(@QueryParam("feePlanId") Long feePlanId,
		@QueryParam("page") Long page,@QueryParam("limit") int limit,@QueryParam("sort") String sort,@QueryParam("whetherServiceReceivable") Boolean whetherServiceReceivable ){
	GridData<WSBillHeaderByFeePlanTypeGrid> gridData = null;
	DataListCriteria dataListCriteria = ResourceUtils.getDataListCriteria(sort,
			page, limit);
	if(whetherServiceReceivable)
	{
	
	List<BillHeaderByFeePlanTypeModel> models=billHeaderService.findAllUsersForServiceFeePlan(feePlanId,dataListCriteria);
	List<BillHeader> billHeaders=billHeaderService.totalCountOfUsersForServiceFeePlan(feePlanId);
	Long totalCount=(long) billHeaders.size();
	List<WSBillHeaderByFeePlanTypeGrid> details = new ArrayList<WSBillHeaderByFeePlanTypeGrid>(
			models.size());
	for (BillHeaderByFeePlanTypeModel model : models) {
		
		WSBillHeaderByFeePlanTypeGrid wsBillHeaderByFeePlanTypeGrid = mapper.map(model, WSBillHeaderByFeePlanTypeGrid.class);
		String name;
		if(model.getMiddleName()!=null)
		{
			name = model.getFirstName().concat(" " + model.getMiddleName()).concat(" "+ model.getLastName());
		}
		else
		{	
			name = model.getFirstName().concat(" "+ model.getLastName());
		}
		wsBillHeaderByFeePlanTypeGrid.setUserName(name);
			details.add(wsBillHeaderByFeePlanTypeGrid);
	}
	 gridData=new GridData(page,totalCount,details,limit);
	}
	// For student
	else
	{
	List<BillHeaderByFeePlanTypeModel> models=billHeaderService.findAllStudentForProgramFeePlan(feePlanId,null,dataListCriteria);
	List<BillHeader> billHeaders=billHeaderService.totalCountOfStudentForProgramFeePlan(feePlanId,null);
	Long totalCount=(long) billHeaders.size();
	List<WSBillHeaderByFeePlanTypeGrid> details = new ArrayList<WSBillHeaderByFeePlanTypeGrid>(
			models.size());
	for (BillHeaderByFeePlanTypeModel model : models) {
		model.setUserId(model.getStudentId());
		model.setUserName(model.getStudentName());
		 
		details.add(mapper.map(model, WSBillHeaderByFeePlanTypeGrid.class));
	}
	 gridData=new GridData(page,totalCount,details,limit);

	}
	
	return gridData;
}


/* To Check whether admission commitment fee completed with paid status or not */
@GET
@Path("/admissionCommitmentFeePaid")
@PreAuthorize("hasAuthority('COREERP')")

public Boolean wheatherAdmissionCommitmentFeePaid(@QueryParam("id") Long id,
				@QueryParam("programBatchSeatId") Long programBatchSeatId)
{
	return billHeaderService.wheatherAdmissionCommitmentFeePaid(id,programBatchSeatId);
	

	
}
// Find all admissionIds having pending payment

@GET
@Path("/findAllAdmissionIdsWithPendingPayments")
@Produces(MediaType.APPLICATION_JSON)
@Consumes(MediaType.APPLICATION_JSON)
@PreAuthorize("hasAuthority('COREERP')")
public List<Long> findAllAdmissionIdsWithPendingPayments(
@QueryParam("admissionId") Long admissionId) {
	List<Long> admissionIds=new ArrayList<>();
	admissionIds.add(admissionId);
	List<Long> longs= billHeaderService.findAllAdmissionIdsWithPendingPayments(admissionIds);
	return longs;
	
}
// Find all admissionIds having pending refund

@GET
@Path("/findAllAdmissionIdsWithPendingRefunds")
@Produces(MediaType.APPLICATION_JSON)
@Consumes(MediaType.APPLICATION_JSON)
@PreAuthorize("hasAuthority('COREERP')")
public List<Long> findAllAdmissionIdsWithPendingRefunds(
@QueryParam("admissionId") Long admissionId) {
	List<Long> admissionIds=new ArrayList<>();
	admissionIds.add(admissionId);
	List<Long> longs= billHeaderService.findAllAdmissionIdsWithPendingRefunds(admissionIds);
	return longs;
	
}
/* Fetch bill details for given bill no */
@GET
@Path("/findAllBillNoForVoucher")
@Produces(MediaType.APPLICATION_JSON)
@Consumes(MediaType.APPLICATION_JSON)
@PreAuthorize("hasAuthority('COREERP')")
public List<WSNameValue> findAllBillNoForVoucher(@QueryParam("billNo") String billNo,
		@QueryParam("billId")Long billId)
{
	Long academyLocationId=academiaHelper.getLoggedInAcademyLocationId();
	
	List<BillNoSmartSearchDetails> billNoSmartSearchDetails=billHeaderService.findAllBillNoForVoucher(billId,billNo,academyLocationId);
	List<WSNameValue> values=new ArrayList<>(billNoSmartSearchDetails.size());
	String billno;
	Long billid;
	for(BillNoSmartSearchDetails billHeader:billNoSmartSearchDetails)
	{
		
		WSNameValue value=mapper.map(billHeader,WSNameValue.class);
		 billno=billHeader.getBillNO();
		 billid=billHeader.getBillId();
		 value.setValue(billno);
		 value.setId(billid);
		values.add(value);
	}
	return values;

}

/* Find Billing Count for the logged in academy location */

@POST
@Path("/findBillingCount")
@Consumes(MediaType.APPLICATION_JSON)
@Produces(MediaType.APPLICATION_JSON)
@PreAuthorize("hasAuthority('COREERP')")

public WSFeeDashlet findBillingCount(ProgSlctnProcessSearchCriteria  wsProgSlctnProcessSearchCriteria)
	{
		List<Long> academyLocationIds=new ArrayList<>();
		academyLocationIds.add(academiaHelper.getLoggedInAcademyLocationId());
		wsProgSlctnProcessSearchCriteria.setAcademyLocationId(academyLocationIds);
		FeeDashletModel dashletModel=billHeaderService.findBillingCount(wsProgSlctnProcessSearchCriteria);
		WSFeeDashlet wsFeeDashlet=mapper.map(dashletModel,WSFeeDashlet.class);
		return wsFeeDashlet;
		
		
	}

/* Find Billing Count per academy location of the user */

@POST
@Path("/findBillingCountGrid")
@Consumes(MediaType.APPLICATION_JSON)
@Produces(MediaType.APPLICATION_JSON)
@PreAuthorize("hasAuthority('COREERP')")

public List<WSFeeDashlet> findBillingCountGrid(ProgSlctnProcessSearchCriteria  wsProgSlctnProcessSearchCriteria)
	{
		List<WSFeeDashlet> list=new ArrayList<>();
		List<Long> academyLocationIds=academiaHelper.getUserAcademyLocationIds();
		wsProgSlctnProcessSearchCriteria.setAcademyLocationId(academyLocationIds);
		List<FeeDashletModel> dashletModels=billHeaderService.findBillingCountGrid(wsProgSlctnProcessSearchCriteria);
		for(FeeDashletModel dashletModel:dashletModels)
		{
			dashletModel.setAcademyLocationName(dashletModel.getAcademyCode()+"-"+dashletModel.getLocationCode());
		WSFeeDashlet wsFeeDashlet=mapper.map(dashletModel,WSFeeDashlet.class);
		list.add(wsFeeDashlet);
		}
		return list;
		
		
}
@POST
@Path("/findBillingCountForStudent")
@Consumes(MediaType.APPLICATION_JSON)
@Produces(MediaType.APPLICATION_JSON)
@PreAuthorize("hasAuthority('COREERP')")

public WSFeeDashlet findBillingCountForStudent(ProgSlctnProcessSearchCriteria  wsProgSlctnProcessSearchCriteria)
	{
	WSUser wsUser;
	if(wsProgSlctnProcessSearchCriteria.getStudentId()!=null)
	{
		wsProgSlctnProcessSearchCriteria.setUserId(wsProgSlctnProcessSearchCriteria.getStudentId());
	}
	else
	{
		wsUser=academiaHelper.getUserFromTheSecurityContext();
		wsProgSlctnProcessSearchCriteria.setUserId(wsUser.getId());
		
	}
		
		FeeDashletModel dashletModel=billHeaderService.findBillingCountForStudent(wsProgSlctnProcessSearchCriteria);
		WSFeeDashlet wsFeeDashlet=mapper.map(dashletModel,WSFeeDashlet.class);
		return wsFeeDashlet;
		
		
	}
/* Find fee report */

@GET
@Path("/findStudentFeeReport")
@Produces(MediaType.APPLICATION_JSON)
@Consumes(MediaType.APPLICATION_JSON)
@PreAuthorize("hasAuthority('COREERP')")
public GridData<WSFeeReportModel> findStudentFeeReport(@QueryParam("page") Long page,
@QueryParam("limit") int limit,
@QueryParam("sort") String sort,
@QueryParam("voucherMode") VoucherMode voucherMode,
@QueryParam("studentId") Long studentId,
@QueryParam("programId") Long programId,
@QueryParam("batchId") Long batchId,
@QueryParam("academyLocationIds") String academyLocationIds,
@QueryParam("seatId") Long seatId,
@QueryParam("feePlanId") Long feePlanId,
@QueryParam("feePlanTypeId") Long feePlanTypeId,
@QueryParam("periodId") Long periodId,
@QueryParam("fromdate") String fromdate,
@QueryParam("todate") String todate,
@QueryParam("paymentModeId") Long paymentModeId,
@QueryParam("onlyStudent") Boolean onlyStudent,
@QueryParam("programGroupId") String programGroupId,
@QueryParam("programCategoryId") Long programCategoryId,
@QueryParam("intakeYear") Long intakeYearId,
@QueryParam("studentStatus") String studentStatus,
@QueryParam("sectionId") Long sectionId) {
	
	return feesReportService.findStudentFeeReport(page,limit,sort,voucherMode,studentId,programId,batchId,academyLocationIds,seatId,feePlanId,feePlanTypeId,periodId,fromdate,todate,paymentModeId,onlyStudent,programGroupId,programCategoryId,intakeYearId,studentStatus,sectionId);


	
}



/* Find program wise consolidated fee report */

@GET
@Path("/findProgramConsolidatedFeeReport")
@Produces(MediaType.APPLICATION_JSON)
@Consumes(MediaType.APPLICATION_JSON)
@PreAuthorize("hasAuthority('COREERP')")
public GridData<WSFeeReportModel> findProgramConsolidatedFeeReport(
@QueryParam("page") Long page,
@QueryParam("limit") int limit,
@QueryParam("sort") String sort,
@QueryParam("programGroupId") Long programGroupId,
@QueryParam("programId") Long programId,
@QueryParam("batchId") Long batchId,
@QueryParam("academyLocationIds") String academyLocationIds,
@QueryParam("seatId") Long seatId,
@QueryParam("fromdate") String fromdate,
@QueryParam("todate") String todate,
@QueryParam("onlyApplicant") Boolean onlyApplicant,
@QueryParam("intakeyear") Long intakeYear) {
	
	return feesReportService.findProgramConsolidatedFeeReport(page,limit,sort,programGroupId,programId,batchId,academyLocationIds,seatId,fromdate,todate,onlyApplicant,intakeYear);


	
}
/* To find outstanding for student */
@GET
@Path("/findAllOutstandingForStudent")
@Produces(MediaType.APPLICATION_JSON)
@Consumes(MediaType.APPLICATION_JSON)
@PreAuthorize("hasAuthority('COREERP')")
public GridData<WSFeeReportModel> findAllOutstandingForStudent(@QueryParam("page") Long page,
@QueryParam("limit") int limit,
@QueryParam("sort") String sort,
@QueryParam("voucherMode") VoucherMode voucherMode,
@QueryParam("studentId") Long studentId,
@QueryParam("programId") Long programId,
@QueryParam("batchId") Long batchId,
@QueryParam("academyLocationIds") String academyLocationIds,
@QueryParam("seatId") Long seatId,
@QueryParam("feePlanId") Long feePlanId,
@QueryParam("feePlanTypeId") Long feePlanTypeId,
@QueryParam("periodId") Long periodId,
@QueryParam("fromdate") String fromdate,
@QueryParam("todate") String todate, 
@QueryParam("onlyStudent") Boolean onlyStudent,
@QueryParam("billDueFromDate") String billDueFromDate,
@QueryParam("billDueToDate") String billDueToDate,
@QueryParam("billingStatus") BillStatus billingStatus,
@QueryParam("programGroupId") String programGroupId,
@QueryParam("programCategoryId") Long programCategoryId,
@QueryParam("intakeYear") Long intakeYear,
@QueryParam("studentStatus") String studentStatus,
@QueryParam("sectionId") Long sectionId) {
	return feesReportService.findAllOutstandingForStudentOptimized(page,limit,sort,voucherMode,studentId,programId,batchId,academyLocationIds,seatId,feePlanId,feePlanTypeId,periodId,fromdate,todate,onlyStudent,billDueFromDate,billDueToDate,billingStatus,programGroupId,programCategoryId,intakeYear,studentStatus,sectionId);
	
}
}
