/*
 * Provides the /billDependantDetails REST endpoints, which manage the dependent fee lines of a
 * bill and keep the bill header's total amount in step with them. Creating a line adds its fee to
 * the header total, and deleting a line subtracts the fee the caller sends. Both header changes
 * are saved through BillHeaderService alongside the change to the line. Conversion uses the Dozer
 * mapper, and every endpoint needs COREERP authority.
 */
package in.oblaro.academia.server.rs;

import in.oblaro.academia.common.enumeration.RaiseBillCategory;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.model.GridData;
import in.oblaro.academia.common.wsentity.WSBillDependantDetails;
import in.oblaro.academia.common.wsentity.WSBillDependantDetailsGrid;
import in.oblaro.academia.server.entity.BillDependantDetails;
import in.oblaro.academia.server.entity.BillHeader;
import in.oblaro.academia.server.exception.ValidationException;
import in.oblaro.academia.server.model.BillDependantDetailsModel;
import in.oblaro.academia.server.service.BillDependantDetailsService;
import in.oblaro.academia.server.service.BillHeaderService;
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
@Path("/billDependantDetails")
public class BillDependantDetailsResource {
	@Autowired
	BillDependantDetailsService billDependantDetailsService;
	@Autowired
	private DozerBeanMapper  mapper;
	@Autowired
	private BillHeaderService  billHeaderService;
	
	@POST
	@Path("/create")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public Long save(WSBillDependantDetails wsBillDependantDetails) {
		BillDependantDetails billDependantDetails = mapper.map(wsBillDependantDetails,BillDependantDetails.class);
		// netAmount starts at 0.0 and gets the mapped fee added, so it equals that fee. Writing it
		// back gives the entity the same value as a plain Double.
		Double netAmount = 0.0;
		Long billHeaderId = 0l;
		netAmount +=billDependantDetails.getFeeAmount();
		billHeaderId = billDependantDetails.getBillHeader().getId();
		billDependantDetails.setFeeAmount(netAmount);
		BillHeader billHeader = billHeaderService.findById(billHeaderId);
		// The header total grows by the fee; for example, a total of 500.0 and a fee of 150.0 give
		// 650.0. A header with no total yet takes the fee as its total.
		if(billHeader.getTotalAmount()!=null && netAmount!=null) {
			billHeader.setTotalAmount(billHeader.getTotalAmount() + netAmount);
		}else if (billHeader.getTotalAmount()!=null){
			billHeader.setTotalAmount(billHeader.getTotalAmount());
		}else if(netAmount!=null){
			billHeader.setTotalAmount(netAmount); 
		}
		// The header is updated before the line is created. The id of the new line is what the
		// client receives.
		billHeaderService.update(billHeader);
		return billDependantDetailsService.create(billDependantDetails);
	}
	
	@GET
	@Path("/findById")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public WSBillDependantDetails findById(@QueryParam("id")Long id) {
		WSBillDependantDetails wsBillDependantDetails = null;
		BillDependantDetails billDependantDetails = billDependantDetailsService.findById(id);
		wsBillDependantDetails = mapper.map(billDependantDetails, WSBillDependantDetails.class);
		// The fee head name is read through the line's dependant head configuration, so that chain
		// must be loaded for this call to work.
		wsBillDependantDetails.setDependantFeeHead(billDependantDetails.getFeeDependantHeadConfig().getDependantFeeHead().getFeeHeadName());
		// Every line returned here is labelled with the BILL_RECEIVABLE category.
		wsBillDependantDetails.setRaiseBillCategory(RaiseBillCategory.BILL_RECEIVABLE.toString());
		return wsBillDependantDetails;
	}
	
	@POST
	@Path("/update")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public Long update(WSBillDependantDetails wsBillDependantDetails) throws ValidationException{
		// The incoming data is mapped onto a new entity rather than a loaded one. The header total
		// is not changed by this endpoint.
		BillDependantDetails billDependantDetails = mapper.map(wsBillDependantDetails,BillDependantDetails.class);
		billDependantDetailsService.update(billDependantDetails);
		return billDependantDetails.getId();
	}
	
	@DELETE
	@Path("/delete")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public Long delete(@QueryParam("id")Long id,@QueryParam("billHeaderId") Long billHeaderId, @QueryParam("feeAmount") Double feeAmount) {
		// The line is deleted first. The header is adjusted only when billHeaderId is given, using
		// the feeAmount from the query rather than the stored fee.
		Double netAmount = 0.0;
		billDependantDetailsService.delete(id);
		if(billHeaderId!=null) {
			BillHeader billHeader = billHeaderService.findById(billHeaderId);
			// A missing total counts as 0.0 and a missing fee leaves the total as it is. For
			// example, 650.0 minus 150.0 gives 500.0, and no total with a fee of 150.0 gives
			// -150.0.
			if(billHeader.getTotalAmount()!=null) {
				netAmount = billHeader.getTotalAmount();
			}
			if(feeAmount!=null) {
				netAmount = netAmount - feeAmount ;
			}
			billHeader.setTotalAmount(netAmount);
			billHeaderService.update(billHeader);	
		}
		return id;
	}
	
	@GET
	@Path("/gridData")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public GridData<WSBillDependantDetailsGrid> findByCriteria(@QueryParam("page") Long page, @QueryParam("limit") int limit,
			@QueryParam("sort") String sort, @QueryParam("billHeaderId")Long billHeaderId) {
		DataListCriteria dataListCriteria = ResourceUtils.getDataListCriteria(sort, page, limit);
		List<BillDependantDetailsModel> billDependantDetails=billDependantDetailsService.findByCriteria(dataListCriteria,billHeaderId);
		List<WSBillDependantDetailsGrid> wsBillDependantDetails=new ArrayList<WSBillDependantDetailsGrid>(billDependantDetails.size());
		// The count covers all lines of the given bill header, so paging spans the whole bill.
		Long totalCount  =billDependantDetailsService.findTotalRecordCount(billHeaderId);
		for (BillDependantDetailsModel billDependantDetail : billDependantDetails) {
			WSBillDependantDetailsGrid wsBillDependantDetail = mapper.map(billDependantDetail,WSBillDependantDetailsGrid.class);
			// Each row is tagged with the header id from the query, not a value read from the row
			// itself.
			wsBillDependantDetail.setBillHeader(billHeaderId);
			wsBillDependantDetails.add(wsBillDependantDetail);
		}
		return new GridData<WSBillDependantDetailsGrid>(page, totalCount, wsBillDependantDetails, limit);
	}

}
