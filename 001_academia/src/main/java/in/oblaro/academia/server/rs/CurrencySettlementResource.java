/*
 * Exposes JSON endpoints that save, replace, list and page currency settlements tied to an invoice
 * currency. Incoming lists are mapped element by element to CurrencySettlement entities with the
 * shared Dozer mapper and handed to the service as one batch. Every endpoint requires COREERP.
 */
package in.oblaro.academia.server.rs;

import in.oblaro.academia.common.model.GridData;
import in.oblaro.academia.common.wsentity.WSCurrencySettlement;
import in.oblaro.academia.common.wsentity.WSInvoiceCurrencyGrid;
import in.oblaro.academia.server.entity.CurrencySettlement;
import in.oblaro.academia.server.service.CurrencySettlementService;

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
@Path("/currencySettlement")
public class CurrencySettlementResource {

	@Autowired
	private DozerBeanMapper mapper;

	@Autowired
	CurrencySettlementService currencySettlementService;

	@POST
	@Path("/create")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public String save(List<WSCurrencySettlement> wsCurrencySettlements) {

		List<CurrencySettlement> currencySettlements = new ArrayList<CurrencySettlement>(0);
		for (WSCurrencySettlement wsCurrencySettlement : wsCurrencySettlements) {
			CurrencySettlement currencySettlement = mapper.map(wsCurrencySettlement, CurrencySettlement.class);
			currencySettlements.add(currencySettlement);
		}

		currencySettlementService.createSettlements(currencySettlements);
		// The body is the fixed string SUCCESS once createSettlements has returned.
		return "SUCCESS";
	}

	@POST
	@Path("/update")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public String update(List<WSCurrencySettlement> wsCurrencySettlements) {

		List<CurrencySettlement> currencySettlements = new ArrayList<CurrencySettlement>(0);
		for (WSCurrencySettlement wsCurrencySettlement : wsCurrencySettlements) {
			CurrencySettlement currencySettlement = mapper.map(wsCurrencySettlement, CurrencySettlement.class);
			currencySettlements.add(currencySettlement);
		}
		Long invoiceCurrencyId = null;
		// The first settlement's invoice currency stands for the whole batch. For example, two
		// rows for invoice currency 7 replace every row stored for 7, while rows for another
		// invoice currency in the same request trigger no deletion of their own. An empty list
		// skips deletion and passes an empty list to createSettlements.
		if (!currencySettlements.isEmpty()) {
			invoiceCurrencyId = currencySettlements.get(0).getInvoiceCurrency().getId();
			List<CurrencySettlement> settlements = currencySettlementService.findByInvoiceCurrencyId(invoiceCurrencyId);
			// The old settlements are deleted before the new list is created, so the stored set is
			// replaced rather than merged with the request.
			currencySettlementService.deleteAllInstance(settlements);
		}
		currencySettlementService.createSettlements(currencySettlements);
		return "SUCCESS";
	}

	@GET
	@Path("/findByInvoiceCurrencyId")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSCurrencySettlement> findByInvoiceCurrencyId(@QueryParam("invoiceCurrencyId") Long invoiceCurrencyId) {

		List<WSCurrencySettlement> wsCurrencySettlements = new ArrayList<WSCurrencySettlement>(0);
		// Each stored settlement for the invoice currency is mapped to one web entity, in the
		// order the service returns them.
		List<CurrencySettlement> currencySettlements = currencySettlementService.findByInvoiceCurrencyId(invoiceCurrencyId);
		for (CurrencySettlement cs : currencySettlements) {
			WSCurrencySettlement wsCurrencySettlement = mapper.map(cs, WSCurrencySettlement.class);
			wsCurrencySettlements.add(wsCurrencySettlement);
		}

		return wsCurrencySettlements;
	}

	@GET
	@Path("/gridData")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public GridData<WSInvoiceCurrencyGrid> gridData(@QueryParam("page") Long page, @QueryParam("limit") int limit, @QueryParam("sort") String sort) {
		// The service pages, sorts and counts the invoice currency rows and returns the finished
		// GridData.
		return currencySettlementService.gridDataWSInvoiceCurrencyGrid(page, limit, sort);
	}

}
