/*
 * Exposes JSON endpoints that create, read, update and page currency exchange records and convert
 * fee and discount amounts between currencies. Incoming WSCurrencyExchange objects are mapped to
 * CurrencyExchange entities with the shared Dozer mapper before reaching CurrencyExchangeService.
 * Grid data and exchange rates are computed by the service and returned as given. Every endpoint
 * accepts COREERP, and autoUpdate also admits PUBLIC.
 */
package in.oblaro.academia.server.rs;

import com.wordnik.swagger.annotations.ApiOperation;

import in.oblaro.academia.common.enumeration.ErrorCodeEnum;
import in.oblaro.academia.common.model.GridData;
import in.oblaro.academia.common.wsentity.WSCurrencyExchange;
import in.oblaro.academia.common.wsentity.WSCurrencyExchangeRateGrid;
import in.oblaro.academia.server.entity.CurrencyExchange;
import in.oblaro.academia.server.exception.AcademiaApplicationException;
import in.oblaro.academia.server.service.CurrencyExchangeHistoryService;
import in.oblaro.academia.server.service.CurrencyExchangeService;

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
@Path("/currencyExchange")
public class CurrencyExchangeResource {

	@Autowired
	private DozerBeanMapper mapper;

	@Autowired
	private CurrencyExchangeService currencyExchangeService;
	@Autowired
	private CurrencyExchangeHistoryService currencyExchangeHistoryService;

	@POST
	@Path("/create")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public Long save(WSCurrencyExchange wsCurrencyExchange) {
		CurrencyExchange currencyExchange = mapper.map(wsCurrencyExchange, CurrencyExchange.class);
		Long id = null;
		// A matching record, as judged by the service, fails the request with RECORD_ALREADY_EXIST
		// as a validation error. Only otherwise is the record created and its new id returned.
		Boolean isCurrencyExchangeExist = currencyExchangeService.isAlreadyExist(currencyExchange);
		if (isCurrencyExchangeExist) {
			throw new AcademiaApplicationException("RECORD_ALREADY_EXIST", ErrorCodeEnum.VALIDATION_EXCEPTION);
		} else {
			id = currencyExchangeService.create(currencyExchange);
		}

		return id;
	}

	@GET
	@Path("/findById")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public WSCurrencyExchange findById(@QueryParam("id") Long id) {
		CurrencyExchange currencyExchange = currencyExchangeService.findById(id);
		return mapper.map(currencyExchange, WSCurrencyExchange.class);
	}

	@POST
	@Path("/update")
	@Consumes(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation("Update Record")
	public void update(WSCurrencyExchange wsCurrencyExchange) {
		// Unlike save, update makes no existence check here and hands the mapped entity straight
		// to the service.
		CurrencyExchange currencyExchange = mapper.map(wsCurrencyExchange, CurrencyExchange.class);
		currencyExchangeService.update(currencyExchange);
	}

	@POST
	@Path("/autoUpdate")
	@Consumes(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP') OR hasAuthority('PUBLIC')")
	@ApiOperation("Update Record")
	public void autoUpdate(List<WSCurrencyExchange> wsCurrencyExchange) {
		// Each element is mapped and passed to autoUpdate on its own, in list order; an empty list
		// makes no service call.
		for (WSCurrencyExchange wSCurrencyExchange : wsCurrencyExchange) {
			CurrencyExchange currencyExchange = mapper.map(wSCurrencyExchange, CurrencyExchange.class);
			currencyExchangeService.autoUpdate(currencyExchange);
		}
	}

	@GET
	@Path("/gridData")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public GridData<WSCurrencyExchangeRateGrid> gridData(@QueryParam("page") Long page, @QueryParam("limit") int limit, @QueryParam("sort") String sort) {
		// Paging, sorting and counting all happen in the service, which returns the finished
		// GridData; a missing limit binds as 0.
		return currencyExchangeService.gridDataWSCurrencyExchangeRateGrid(page, limit, sort);
	}

	@GET
	@Path("/convertedAmountAccordingToInvoiceCurrency")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<Double> convertedAmountAccordingToInvoiceCurrency(@QueryParam("fromCurrencyId") Long fromCurrencyId,
			@QueryParam("toCurrencyId") Long toCurrencyId, @QueryParam("receiptDate") String receiptDate, @QueryParam("feeAmount") Double feeAmount,
			@QueryParam("discountAmount") Double discountAmount) {
		List<Double> convertedTotalAmount = new ArrayList<Double>();
		// One rate for the currency pair on the receipt date, which stays a string here, is
		// fetched and then multiplied into each amount.
		Double exachangeRate = currencyExchangeService.convertedAmountAccordingToInvoiceCurrency(fromCurrencyId, toCurrencyId, receiptDate);
		// With a discount the list holds the converted fee then the converted discount; without
		// one it holds only the converted fee. For example, rate 0.5 with fee 200 and discount 20
		// gives [100.0, 10.0], and fee 200 alone gives [100.0].
		if (discountAmount != null) {
			Double convertedFeeAmount = (exachangeRate * feeAmount);
			Double convertedDiscountAmount = (exachangeRate * discountAmount);
			convertedTotalAmount.add(convertedFeeAmount);
			convertedTotalAmount.add(convertedDiscountAmount);
			return convertedTotalAmount;
		} else {
			double convertedFeeAmount = (exachangeRate * feeAmount);
			convertedTotalAmount.add(convertedFeeAmount);
			return convertedTotalAmount;
		}
	}

}
