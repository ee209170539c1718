/*
 * Exposes REST endpoints, all requiring the COREERP authority, for creating, reading, updating,
 * deleting and listing discounts recorded against a bill's fee plan rule stage. Incoming web
 * entities are mapped to persistent entities with Dozer and handed to the discount service. After
 * a create, update or delete, the resource follows the discount's stage to its bill header, asks
 * for the bill's pending amount and rewrites the header's status from it. Create can only move a
 * bill to SETTLED. Update and delete also check whether a settlement exists for the bill, and can
 * set the bill to PARTLY_SETTLED or FULLY_PENDING.
 */
package in.oblaro.academia.server.rs;

import in.oblaro.academia.common.enumeration.BillStatus;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.model.GridData;
import in.oblaro.academia.common.wsentity.WSBillDiscountDetails;
import in.oblaro.academia.common.wsentity.WSUser;
import in.oblaro.academia.server.entity.BillDiscountDetails;
import in.oblaro.academia.server.entity.BillFeePlanRuleStage;
import in.oblaro.academia.server.entity.BillHeader;
import in.oblaro.academia.server.entity.User;
import in.oblaro.academia.server.exception.ValidationException;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.service.BillDiscountDetailsService;
import in.oblaro.academia.server.service.BillFeePlanRuleStageService;
import in.oblaro.academia.server.service.BillHeaderService;
import in.oblaro.academia.server.service.FeeAdjustmentDetailsService;
import in.oblaro.academia.server.service.UserService;
import in.oblaro.academia.server.util.ResourceUtils;

import java.util.List;

import javax.ws.rs.Consumes;
import javax.ws.rs.DELETE;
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
@Path("/billDiscountDetails")
public class BillDiscountDetailsResource
{
	/**
	 * Dozer mapper used in both directions between web entities and persistent entities, including
	 * turning the logged-in web user into a User entity.
	 */
	@Autowired
	private DozerBeanMapper mapper;
	
	@Autowired
	private BillDiscountDetailsService billDiscountDetailsService;
	
	@Autowired
	private BillFeePlanRuleStageService billFeePlanRuleStageService;
	
	@Autowired
	private BillHeaderService billHeaderService;
	
	/**
	 * Used by update and delete to learn whether a settlement exists for the bill, which decides
	 * between PARTLY_SETTLED and FULLY_PENDING when something is still pending.
	 */
	@Autowired
	private FeeAdjustmentDetailsService feeAdjustmentDetailsService;
	
	@Autowired
	private AcademiaHelper academiaHelper;
	
	@Autowired
	private UserService userService;
	
	/**
	 * Creates a discount and returns the service's message string. The entry user is always set
	 * from the security context, replacing whatever the request carried. When the bill's pending
	 * amount is exactly 0.0, the header is reloaded and marked SETTLED; any other amount leaves
	 * the status as it was.
	 */
	@POST
	@Path("/create")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public String save(WSBillDiscountDetails wsBillDiscountDetails)
	{
		BillDiscountDetails billDiscountDetails = this.mapper.map(wsBillDiscountDetails, BillDiscountDetails.class);
		
		WSUser loggedInUser = this.academiaHelper.getUserFromTheSecurityContext();
		
		billDiscountDetails.setDiscountEntryBy(this.mapper.map(loggedInUser, User.class));
		
		String msg = this.billDiscountDetailsService.createBillDiscount(billDiscountDetails);
		
		// The stage is loaded from its service to reach its bill header, whose id drives the
		// pending-amount lookup and the status change.
		BillFeePlanRuleStage billFeePlanRuleStage = this.billFeePlanRuleStageService.findById(billDiscountDetails.getBillFeePlanRuleStage().getId());
		
		// Read only after the create call, so the new discount can count toward the pending
		// amount.
		Double remainingAmount = this.billHeaderService.findPendingAmountOfBillByBillId(billFeePlanRuleStage.getBillHeader().getId());
		
		if(remainingAmount == 0.0)
		{
			BillHeader billHeader = this.billHeaderService.findById(billFeePlanRuleStage.getBillHeader().getId());
			billHeader.setBillStatus(BillStatus.SETTLED);
			this.billHeaderService.update(billHeader);
		}
		
		return msg;
	}
	
	@GET
	@Path("/findById")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public WSBillDiscountDetails findById(@QueryParam("id")Long id)
	{
		BillDiscountDetails billDiscountDetails = this.billDiscountDetailsService.findById(id);
		
		WSBillDiscountDetails wsBillDiscountDetails = this.mapper.map(billDiscountDetails, WSBillDiscountDetails.class);
		
		return wsBillDiscountDetails;
	}
	
	/**
	 * Updates a discount and then derives the bill status again. Before the service call, the
	 * giver is replaced by the stored user looked up from the request's giver id, and the entry
	 * user by the logged-in user.
	 */
	@POST
	@Path("/update")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public String update(WSBillDiscountDetails wsBillDiscountDetails) throws ValidationException
	{
		BillDiscountDetails billDiscountDetails =this.mapper.map(wsBillDiscountDetails, BillDiscountDetails.class);
		
		User dicsountGivenBy = this.userService.findById(wsBillDiscountDetails.getDiscountGivenBy().getId());
		
		billDiscountDetails.setDiscountGivenBy(dicsountGivenBy);
		
		WSUser loggedInUser = this.academiaHelper.getUserFromTheSecurityContext();
		
		billDiscountDetails.setDiscountEntryBy(this.mapper.map(loggedInUser, User.class));
		
		String message =  this.billDiscountDetailsService.updateBillDiscountDetails(billDiscountDetails);
		
		BillFeePlanRuleStage billFeePlanRuleStage = this.billFeePlanRuleStageService.findById(billDiscountDetails.getBillFeePlanRuleStage().getId());
		
		Double remainingAmount = this.billHeaderService.findPendingAmountOfBillByBillId(billFeePlanRuleStage.getBillHeader().getId());
		
		Boolean isSettlementForBill = this.feeAdjustmentDetailsService.findSettlementForBill(billFeePlanRuleStage.getBillHeader().getId());
		
		// Status table: a pending amount of 0.0 gives SETTLED whether or not a settlement exists.
		// Any other pending amount gives PARTLY_SETTLED when a settlement exists and FULLY_PENDING
		// otherwise. For example, pending 250.0 with a settlement yields PARTLY_SETTLED.
		if(remainingAmount == 0.0 && isSettlementForBill)
		{
			BillHeader billHeader = this.billHeaderService.findById(billFeePlanRuleStage.getBillHeader().getId());
			
			billHeader.setBillStatus(BillStatus.SETTLED);
			
			this.billHeaderService.update(billHeader);
		}
		else if(remainingAmount == 0.0 && !isSettlementForBill)
		{
			BillHeader billHeader = this.billHeaderService.findById(billFeePlanRuleStage.getBillHeader().getId());
			
			billHeader.setBillStatus(BillStatus.SETTLED);
			
			this.billHeaderService.update(billHeader);
		}
		else if(remainingAmount != 0.0 && isSettlementForBill)
		{
			BillHeader billHeader = this.billHeaderService.findById(billFeePlanRuleStage.getBillHeader().getId());
			billHeader.setBillStatus(BillStatus.PARTLY_SETTLED);
			this.billHeaderService.update(billHeader);
		}
		else if(remainingAmount != 0.0 && !isSettlementForBill)
		{
			BillHeader billHeader = this.billHeaderService.findById(billFeePlanRuleStage.getBillHeader().getId());
			
			billHeader.setBillStatus(BillStatus.FULLY_PENDING);
			
			this.billHeaderService.update(billHeader);
		}
		
		return message;
	}
	
	/**
	 * Deletes a discount by id and returns that id, after deriving the bill status with the same
	 * four-way table used by update.
	 */
	@DELETE
	@Path("/delete")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public Long delete(@QueryParam("id")Long id)
	{
		BillDiscountDetails billDiscountDetails = this.billDiscountDetailsService.findById(id);
		
		// The stage, and through it the bill header, is resolved before the delete, because the
		// discount row is needed to find them and is gone afterwards.
		BillFeePlanRuleStage billFeePlanRuleStage = this.billFeePlanRuleStageService.findById(billDiscountDetails.getBillFeePlanRuleStage().getId());
		
		this.billDiscountDetailsService.deleteBillDiscountDetails(id);
		
		// Read after the delete, so the pending amount no longer reflects the removed discount.
		Double remainingAmount = this.billHeaderService.findPendingAmountOfBillByBillId(billFeePlanRuleStage.getBillHeader().getId());
		
		Boolean isSettlementForBill = this.feeAdjustmentDetailsService.findSettlementForBill(billFeePlanRuleStage.getBillHeader().getId());
		
		if(remainingAmount == 0.0 && isSettlementForBill)
		{
			BillHeader billHeader = this.billHeaderService.findById(billFeePlanRuleStage.getBillHeader().getId());
			
			billHeader.setBillStatus(BillStatus.SETTLED);
			
			this.billHeaderService.update(billHeader);
		}
		else if(remainingAmount == 0.0 && !isSettlementForBill)
		{
			BillHeader billHeader = this.billHeaderService.findById(billFeePlanRuleStage.getBillHeader().getId());
			
			billHeader.setBillStatus(BillStatus.SETTLED);
			
			this.billHeaderService.update(billHeader);
		}
		else if(remainingAmount != 0.0 && isSettlementForBill)
		{
			BillHeader billHeader = this.billHeaderService.findById(billFeePlanRuleStage.getBillHeader().getId());
			billHeader.setBillStatus(BillStatus.PARTLY_SETTLED);
			this.billHeaderService.update(billHeader);
		}
		else if(remainingAmount != 0.0 && !isSettlementForBill)
		{
			BillHeader billHeader = this.billHeaderService.findById(billFeePlanRuleStage.getBillHeader().getId());
			
			billHeader.setBillStatus(BillStatus.FULLY_PENDING);
			
			this.billHeaderService.update(billHeader);
		}
		
		return id;
	}
	
	/**
	 * Returns one page of discounts, already shaped as web entities by the service. The page is
	 * filtered by stage, by from and to date strings, by discount code, and by student and
	 * applicant. The paging total comes from a separate count call keyed on the stage id. Page and
	 * limit feed both the criteria and GridData.
	 */
	@GET
	@Path("/findByCriteria")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public GridData<WSBillDiscountDetails> findByCriteria(@QueryParam("billFeePlanRuleStageId") Long billFeePlanRuleStageId,@QueryParam("page") Long page, @QueryParam("limit") int limit, @QueryParam("sort") String sort,
			@QueryParam("fromdate") String fromdate, @QueryParam("todate") String todate,@QueryParam("discountCodeId") Long discountCodeId,@QueryParam("studentId") Long studentId , @QueryParam("applicantId") Long applicantId)
	{
		DataListCriteria dataListCriteria = ResourceUtils.getDataListCriteria(sort, page, limit);
		
		List<WSBillDiscountDetails> billDiscountDetails = this.billDiscountDetailsService.findByCriteria(billFeePlanRuleStageId,dataListCriteria, fromdate, todate,discountCodeId,studentId,applicantId);
		
		Long totalCount = this.billDiscountDetailsService.totalCountBillDiscountDetails(billFeePlanRuleStageId);
		
		GridData<WSBillDiscountDetails> gridData = new GridData<WSBillDiscountDetails>(page, totalCount, billDiscountDetails, limit);
		
		return gridData;
	}
}
