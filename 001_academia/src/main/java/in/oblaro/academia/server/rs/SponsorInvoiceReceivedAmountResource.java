/*
 * Provides REST endpoints under sponsorInvoiceReceivedAmount, all requiring COREERP, for the
 * amounts received against a sponsor invoice. Saving passes the whole list to
 * SponsorInvoiceReceivedAmountService in one call. Listing maps each stored row through Dozer and
 * stamps in the invoice id. Deletion loads the entity before removing it.
 */
package in.oblaro.academia.server.rs;

import in.oblaro.academia.common.wsentity.WSSponsorInvoiceReceivedAmountModel;
import in.oblaro.academia.server.entity.SponsorInvoiceReceivedAmount;
import in.oblaro.academia.server.service.SponsorInvoiceReceivedAmountService;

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
@Path("sponsorInvoiceReceivedAmount")
public class SponsorInvoiceReceivedAmountResource {

	@Autowired
	private DozerBeanMapper mapper;
	
	@Autowired
	private SponsorInvoiceReceivedAmountService sponsorInvoiceReceivedAmountService;
	
	
	@POST
	@Path("/create")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public Long save(List<WSSponsorInvoiceReceivedAmountModel> model) {
		// The service handles saving and updating every row in a single call, and its Long result
		// is returned as it is.
		return sponsorInvoiceReceivedAmountService.saveAndUpdateSponsorInvoiceReceivedAmount(model);
	}

	@GET
	@Path("/gridData")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSSponsorInvoiceReceivedAmountModel> gridData(@QueryParam("sponsorInvoiceId") Long sponsorInvoiceId) {
		// Loads every received amount recorded against the requested invoice; this list is not
		// paged.
		List<SponsorInvoiceReceivedAmount> list = sponsorInvoiceReceivedAmountService.findGridDataBySponsorInvoiceId(sponsorInvoiceId);
		Long totalCount = Long.valueOf(list.size());

		List<WSSponsorInvoiceReceivedAmountModel> wsSponsorInvoiceReceivedAmountModel= new ArrayList<>(list.size());
		for (SponsorInvoiceReceivedAmount listData : list) {
			WSSponsorInvoiceReceivedAmountModel  wsModel = mapper.map(listData, WSSponsorInvoiceReceivedAmountModel.class);
			// The invoice id comes from the query value rather than from the mapped row, so every
			// returned model carries the id that was asked for.
			wsModel.setSponsorInvoiceId(sponsorInvoiceId);
			// The received date is copied into preFilledReceivedDate, so each model carries the
			// stored date in a second field.
			wsModel.setPreFilledReceivedDate(wsModel.getReceivedDate());
			wsSponsorInvoiceReceivedAmountModel.add(wsModel);
		}

		return wsSponsorInvoiceReceivedAmountModel;
	}
	
	@POST
	@Path("/update")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public String update(WSSponsorInvoiceReceivedAmountModel model) {
		return "record updated";
	}
	
	@DELETE
	@Path("/delete")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public Long delete(@QueryParam("id") Long id) {
		// The entity is looked up by id and the loaded object is what the service deletes; the id
		// is echoed back.
		SponsorInvoiceReceivedAmount sponsorInvoiceReceivedAmount = sponsorInvoiceReceivedAmountService.findById(id);
		sponsorInvoiceReceivedAmountService.delete(sponsorInvoiceReceivedAmount);

		return id;
	}
}
