/*
 * Exposes bill service received rows over REST and keeps the parent bill header's total amount in
 * step with their fees. Each endpoint maps between the web payload and the stored entity with
 * Dozer and hands storage to the row service. The write endpoints also read the header through the
 * header service, change its total by the fee or by the change in fee, and save it back. Every
 * endpoint requires the COREERP authority.
 */
package in.oblaro.academia.server.rs;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.model.GridData;
import in.oblaro.academia.common.wsentity.WSBillServiceReceived;
import in.oblaro.academia.server.entity.BillHeader;
import in.oblaro.academia.server.entity.BillServiceReceived;
import in.oblaro.academia.server.exception.ValidationException;
import in.oblaro.academia.server.service.BillHeaderService;
import in.oblaro.academia.server.service.BillServiceReceivedService;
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

/**
 * REST endpoints for bill service received rows. Create, update and delete also change the parent
 * bill header's total amount, so each row's fee is counted in that total once.
 */
@Component
@Path("/billServiceReceived")
public class BillServiceReceivedResource {

	@Autowired
	private DozerBeanMapper mapper;

	@Autowired
	private BillServiceReceivedService billServiceReceivedService;

	@Autowired
	private BillHeaderService billHeaderService;

	@POST
	@Path("/create")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public Long save(WSBillServiceReceived wsBillServiceReceived) {
		BillServiceReceived billServiceReceived = mapper.map(wsBillServiceReceived, BillServiceReceived.class);		
		Double netAmount=0.0;
		Long billHeaderId =0L;
		netAmount=  netAmount+billServiceReceived.getFeeAmount();
		// The payload must carry a bill header reference with an id, and the header found by that
		// id is used without a null check.
		billHeaderId= billServiceReceived.getBillHeader().getId();
		billServiceReceived.setFeeAmount(netAmount);
		BillHeader billHeader = billHeaderService.findById(billHeaderId);
		
		// Adds the fee to the stored header total, so a total of 500 and a fee of 200 become 700;
		// a header with no total takes the fee as its total.
		if (billHeader.getTotalAmount() != null && netAmount != null) {
			billHeader.setTotalAmount(billHeader.getTotalAmount() + netAmount);
		} else if (billHeader.getTotalAmount() != null) {
			billHeader.setTotalAmount(billHeader.getTotalAmount());
		} else if (netAmount != null) {
			billHeader.setTotalAmount(netAmount);
		}
		// The header is saved before the row is created, so the total already includes the fee
		// when the new row's id is returned.
		billHeaderService.update(billHeader);
		
		Double feeAmount = billServiceReceived.getFeeAmount();
		// A new row starts with nothing adjusted, so its whole fee is outstanding: a fee of 200
		// gives an adjusted amount of 0 and a balance of 200.
		billServiceReceived.setAdjustedAmount(0.0);
		billServiceReceived.setBalanceAmount(feeAmount);
		return billServiceReceivedService.create(billServiceReceived);
	}
	
	@GET
	@Path("/findById")
	@Consumes(MediaType.TEXT_PLAIN)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public WSBillServiceReceived findById(@QueryParam("id") Long id) {
		BillServiceReceived billServiceReceived = billServiceReceivedService.findById(id);
		return mapper.map(billServiceReceived, WSBillServiceReceived.class);
	}

	@POST
	@Path("/update")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public Long update(WSBillServiceReceived wsBillServiceReceived) throws ValidationException {
		// When the fee amount changes, the header total is moved by the difference between the
		// new and the stored fee.
		BillServiceReceived billServiceReceived = mapper.map(wsBillServiceReceived, BillServiceReceived.class);
		// The stored row must be read before the update below, because afterwards it would hold
		// the new fee and the old one would be lost.
		BillServiceReceived existing = billServiceReceived.getId() != null
				? billServiceReceivedService.findById(billServiceReceived.getId()) : null;
		// Missing fees count as 0, so a stored fee of 300 changed to 250 moves a header total of
		// 1000 to 950.
		Double oldFee = (existing != null && existing.getFeeAmount() != null) ? existing.getFeeAmount() : 0.0;
		Double newFee = billServiceReceived.getFeeAmount() != null ? billServiceReceived.getFeeAmount() : 0.0;
		// The header comes from the stored row, not the payload; with no id, no stored row or no
		// header, the total is left alone.
		Long headerId = (existing != null && existing.getBillHeader() != null) ? existing.getBillHeader().getId() : null;
		billServiceReceivedService.update(billServiceReceived);
		if (headerId != null && !oldFee.equals(newFee)) {
			BillHeader billHeader = billHeaderService.findById(headerId);
			Double total = billHeader.getTotalAmount() != null ? billHeader.getTotalAmount() : 0.0;
			billHeader.setTotalAmount(total - oldFee + newFee);
			billHeaderService.update(billHeader);
		}
		return billServiceReceived.getId();
	}

	@DELETE
	@Path("/delete")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public Long delete(@QueryParam("id") Long id, @QueryParam("billHeaderId") Long billHeaderId,
			@QueryParam("feeAmount") Double feeAmount) {
		Double netAmount = 0.0;
		// The stored row's fee and header replace the caller's feeAmount and billHeaderId when the
		// row exists; a stored row without a header keeps the caller's billHeaderId, and an
		// unknown id leaves no header to adjust.
		BillServiceReceived billServiceReceived = billServiceReceivedService.findById(id);
		if (billServiceReceived != null) {
			feeAmount = billServiceReceived.getFeeAmount();
			if (billServiceReceived.getBillHeader() != null) {
				billHeaderId = billServiceReceived.getBillHeader().getId();
			}
		} else {
			billHeaderId = null;
		}
		billServiceReceivedService.delete(id);
		if (billHeaderId != null) {
			BillHeader billHeader = billHeaderService.findById(billHeaderId);
			// A missing total counts as 0 and a missing fee subtracts nothing, so a total of 700
			// and a fee of 200 leave 500, while a missing total and a fee of 200 leave -200.
			if (billHeader.getTotalAmount() != null) {
				netAmount = billHeader.getTotalAmount();
			}
			if (feeAmount != null) {
				netAmount = netAmount - feeAmount;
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
	public GridData<WSBillServiceReceived> findByCriteria(@QueryParam("page") Long page,
			@QueryParam("limit") int limit, @QueryParam("sort") String sort,
			@QueryParam("billHeaderId") Long billHeaderId) {
		// Both the page of rows and the total count are limited to the given bill header, so the
		// grid pages through one header's rows.
		DataListCriteria dataListCriteria = ResourceUtils.getDataListCriteria(sort, page, limit);
		List<BillServiceReceived> billServiceReceiveds = billServiceReceivedService.findByCriteria(dataListCriteria,
				billHeaderId);
		List<WSBillServiceReceived> wsBillServiceReceiveds = new ArrayList<>(billServiceReceiveds.size());
		Long totalCount = billServiceReceivedService.findTotalRecordCount(billHeaderId);
		for (BillServiceReceived billServiceReceived : billServiceReceiveds) {
			WSBillServiceReceived wsBillServiceReceived = mapper.map(billServiceReceived,
					WSBillServiceReceived.class);
			wsBillServiceReceiveds.add(wsBillServiceReceived);
		}
		return new GridData<WSBillServiceReceived>(page, totalCount,
				wsBillServiceReceiveds, limit);
	}

}
