/*
 * Serves COREERP-only REST endpoints for scholarship amounts received against a bill, and keeps
 * the bill header's total amount in step with them. Create adds the record's fee amount to the
 * header total and saves the header before storing the record. Delete reads the record first,
 * removes it, then subtracts its fee amount from the header total. Update and the read endpoints
 * only map and delegate. The grid listing attaches each record's scholarship as a name-value pair.
 */
package in.oblaro.academia.server.rs;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.model.GridData;
import in.oblaro.academia.common.wsentity.WSBillScholarshipReceived;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.entity.BillHeader;
import in.oblaro.academia.server.entity.BillScholarshipReceived;
import in.oblaro.academia.server.entity.Scholarship;
import in.oblaro.academia.server.exception.ValidationException;
import in.oblaro.academia.server.service.BillHeaderService;
import in.oblaro.academia.server.service.BillScholarshipReceivedService;
import in.oblaro.academia.server.util.ResourceUtils;

import java.util.ArrayList;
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
@Path("/billScholarshipReceived")
public class BillScholarshipReceivedResource
{
	@Autowired
	private DozerBeanMapper mapper;
	
	@Autowired
	private BillScholarshipReceivedService billScholarshipReceivedService;
	
	@Autowired
	private BillHeaderService billHeaderService;
	
	@POST
	@Path("/create")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public Long save(WSBillScholarshipReceived wsBillScholarshipReceived) 
	{
		// The fee amount is added to netAmount, which starts at 0.0, and written back to the
		// record; the header id comes from the record's bill header.
		BillScholarshipReceived billScholarshipReceived =  this.mapper.map(wsBillScholarshipReceived, BillScholarshipReceived.class);
		Double netAmount = 0.0;
		Long billHeaderId = 0l;
		netAmount += billScholarshipReceived.getFeeAmount();
		billHeaderId = billScholarshipReceived.getBillHeader().getId();
		billScholarshipReceived.setFeeAmount(netAmount);
		// Total adjustment: a header total of 1000.0 and a fee of 200.0 give 1200.0, while a
		// header with no total takes the fee amount as its total.
		BillHeader billHeader = this.billHeaderService.findById(billHeaderId);
		if(billHeader.getTotalAmount() != null && netAmount != null)
		{
			billHeader.setTotalAmount(billHeader.getTotalAmount()+netAmount);
				
		}
		else if(billHeader.getTotalAmount() != null)
		{
			billHeader.setTotalAmount(billHeader.getTotalAmount());
		}
		else if(netAmount != null)
		{
			billHeader.setTotalAmount(netAmount);
		}
		// The header is saved before the scholarship record is created, and the method returns the
		// new record's id from the service.
		this.billHeaderService.update(billHeader);
		return this.billScholarshipReceivedService.create(billScholarshipReceived);
	}
	
	@GET
	@Path("/findById")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public WSBillScholarshipReceived findById(@QueryParam("id") Long id) 
	{
		BillScholarshipReceived billScholarshipReceived = this.billScholarshipReceivedService.findById(id);
		
		WSBillScholarshipReceived wsBillScholarshipReceived =  this.mapper.map(billScholarshipReceived, WSBillScholarshipReceived.class);
		
		return wsBillScholarshipReceived;
	}
	
	/**
	 * Only the scholarship record is updated; unlike create and delete, this path leaves the bill
	 * header total untouched.
	 */
	@POST
	@Path("/update")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public Long update(WSBillScholarshipReceived wsBillScholarshipReceived) throws ValidationException
	{
		BillScholarshipReceived billScholarshipReceived = this.mapper.map(wsBillScholarshipReceived, BillScholarshipReceived.class);
		
		this.billScholarshipReceivedService.update(billScholarshipReceived);
		
		return billScholarshipReceived.getId();
	}
	/**
	 * The record is loaded before deletion so its bill header and fee amount are still known for
	 * the total adjustment. If the record or its header id is absent, the delete still runs and
	 * the total is left alone.
	 */
	@DELETE
	@Path("/delete")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public Long delete(@QueryParam("id")Long id,@QueryParam("billHeaderId")Long billHeaderId,
			@QueryParam("feeAmount")Double feeAmount)
	{
		Double netAmount = 0.0;
		BillScholarshipReceived billScholarshipReceived = this.billScholarshipReceivedService.findById(id);
		this.billScholarshipReceivedService.delete(id);
		if(billScholarshipReceived != null && billScholarshipReceived.getBillHeader() != null
				&& billScholarshipReceived.getBillHeader().getId() != null)
		{
			BillHeader billHeader = this.billHeaderService.findById(billScholarshipReceived.getBillHeader().getId());
			Double recordedFeeAmount = billScholarshipReceived.getFeeAmount();
			// A missing header total counts as 0.0, so deleting a 200.0 record leaves -200.0; with
			// a total of 1200.0 it leaves 1000.0.
			if(billHeader.getTotalAmount() != null)
			{
				netAmount = billHeader.getTotalAmount();
			}
			//if the record's fee amount is not null then only subtract from netAmount
			if(recordedFeeAmount != null)
			{
				netAmount = netAmount - recordedFeeAmount;
			}
			billHeader.setTotalAmount(netAmount);
			this.billHeaderService.update(billHeader);
		}
		return id;
	}
	
	/**
	 * Lists one page of scholarship records for a bill header, with the total taken from a count
	 * for that header.
	 */
	@GET
	@Path("/gridData")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public GridData<WSBillScholarshipReceived> findByCriteria(@QueryParam("page") Long page, @QueryParam("limit") int limit,
			@QueryParam("sort") String sort,@QueryParam("billHeaderId") Long billHeaderId)
	{
		DataListCriteria dataListCriteria = ResourceUtils.getDataListCriteria(sort, page, limit);
		
		List<BillScholarshipReceived> billScholarshipReceiveds = this.billScholarshipReceivedService.findByCriteria(dataListCriteria,billHeaderId);
		
		List<WSBillScholarshipReceived> wsBillScholarshipReceiveds = new ArrayList<WSBillScholarshipReceived>(billScholarshipReceiveds.size());
		
		Long totalCount = this.billScholarshipReceivedService.findTotalRecordCount(billHeaderId);

		for(BillScholarshipReceived billScholarshipReceived :  billScholarshipReceiveds)
		{
			// The scholarship is reached through the record's awardee and mapped on its own to a
			// name-value pair. It is set on the web entity after the main mapping, so this value
			// is the one returned.
			Scholarship scholarship = billScholarshipReceived.getScholarshipAwardee().getScholarship();
			
			WSNameValue scholarships=this.mapper.map(scholarship, WSNameValue.class);
			
			WSBillScholarshipReceived wsBillScholarshipReceived =  this.mapper.map(billScholarshipReceived, WSBillScholarshipReceived.class);
			
			wsBillScholarshipReceived.setScholarship(scholarships);

			wsBillScholarshipReceiveds.add(wsBillScholarshipReceived);
		}

		GridData<WSBillScholarshipReceived> gridData = new GridData<WSBillScholarshipReceived>(page, totalCount, wsBillScholarshipReceiveds, limit);
		
		return gridData;
	}
}
