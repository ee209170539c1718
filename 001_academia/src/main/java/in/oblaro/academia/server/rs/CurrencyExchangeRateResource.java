/*
 * Serves currency exchange rates as a paged, sorted JSON grid to callers holding the COREERP
 * authority. The query parameters are packed into a DataListCriteria for the page, and a second
 * service call with null criteria supplies the row total that GridData reports.
 */
package in.oblaro.academia.server.rs;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.model.GridData;
import in.oblaro.academia.common.wsentity.WSCurrencyExchangeRateGrid;

import java.util.List;

import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.MediaType;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

@Component
@Path("/currencyexchangerate")
public class CurrencyExchangeRateResource {

	@Autowired
	private CurrencyExchangeRateService currencyExchangeRateService;

	@GET
	@Path("/gridData")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public GridData<WSCurrencyExchangeRateGrid> gridData(@QueryParam("page") Long page, @QueryParam("limit") int limit, @QueryParam("sort") String sort) {

		DataListCriteria dataListCriteria = new DataListCriteria();
		dataListCriteria.setSorters(sort);
		dataListCriteria.setPageNo(page);
		// limit is a primitive int, so a request without it binds to 0 under JAX-RS rules; page is
		// a Long and arrives as null instead.
		dataListCriteria.setRecordPerPage(new Long(limit));
		List<WSCurrencyExchangeRateGrid> wsCurrencyExchangeRates = currencyExchangeRateService.gridData(dataListCriteria);
		// The total is the size of the list returned by gridData with null criteria in place of
		// the page settings.
		Long totalCount = (long) currencyExchangeRateService.gridData(null).size();
		return new GridData<WSCurrencyExchangeRateGrid>(page, totalCount, wsCurrencyExchangeRates, limit);
	}

}
