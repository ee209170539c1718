/*
 * Exposes JSON endpoints over currency records: create, status-only update, paged grid, delete,
 * full and pick lists, and lookups by id, PBST id, user or scholarship. Incoming WSCurrency
 * objects are mapped to Currency entities with the shared Dozer mapper, and results are mapped
 * back one by one, so each list endpoint returns one web entity per entity found, in the service's
 * order. The organization unit and scholarship services are used only to block updates and to
 * resolve a scholarship's currency. Every endpoint accepts COREERP, and findAll also admits
 * APPLICANT.
 */
package in.oblaro.academia.server.rs;

import com.wordnik.swagger.annotations.Api;
import com.wordnik.swagger.annotations.ApiOperation;
import com.wordnik.swagger.annotations.ApiParam;

import in.oblaro.academia.common.enumeration.ErrorCodeEnum;
import in.oblaro.academia.common.model.GridData;
import in.oblaro.academia.common.wsentity.WSCurrency;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.entity.Currency;
import in.oblaro.academia.server.entity.OrganizationUnitALP;
import in.oblaro.academia.server.entity.Scholarship;
import in.oblaro.academia.server.exception.AcademiaApplicationException;
import in.oblaro.academia.server.exception.ValidationException;
import in.oblaro.academia.server.service.CurrencyService;
import in.oblaro.academia.server.service.OrganizationUnitALPService;
import in.oblaro.academia.server.service.ScholarshipService;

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
@Path("/currency")
@Api(value = "Currency")
public class CurrencyResource {

	@Autowired
	private CurrencyService currencyService;
	@Autowired
	private OrganizationUnitALPService organizationUnitALPService;
	@Autowired
	private DozerBeanMapper mapper;
	@Autowired
	ScholarshipService scholarshipService;

	@POST
	@Path("/create")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "Save Record", response = Long.class)
	public Long save(@ApiParam(value = "Currency") WSCurrency wsCurrency) throws ValidationException {

		Currency currency = mapper.map(wsCurrency, Currency.class);
		Long savedId = null;
		// Any ValidationException thrown by create reaches the client as RECORD_ALREADY_EXIST with
		// the VALIDATION_EXCEPTION code.
		try {
			savedId = currencyService.create(currency);
		} catch (ValidationException e) {
			throw new AcademiaApplicationException("RECORD_ALREADY_EXIST", ErrorCodeEnum.VALIDATION_EXCEPTION);
		}
		return savedId;
	}

	@POST
	@Path("/update")
	@Consumes(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "Update Record")
	public void update(@ApiParam(value = "Currency") WSCurrency wsCurrency) throws ValidationException {
		Currency currency = mapper.map(wsCurrency, Currency.class);

		// A currency referenced by one or more organization units is rejected outright, before any
		// record is loaded or written.
		List<OrganizationUnitALP> organizationUnitALPs = organizationUnitALPService.findOrganizationUnitCurrency(currency.getId());
		if (organizationUnitALPs.size() > 0) {
			throw new AcademiaApplicationException("We can't update the status, it is already used in organization level", ErrorCodeEnum.VALIDATION_EXCEPTION);
		} else {
			currency.setCurrencyExchangeRateHistories(null);

			// Only the status is taken from the request. The stored record is loaded and written
			// back only when its status differs, so other changed fields in the request are
			// ignored and an unchanged status causes no write.
			Currency existingCurrency = currencyService.findById(currency.getId());

			if (!existingCurrency.getStatus().equals(currency.getStatus())) {
				existingCurrency.setStatus(currency.getStatus());
				currencyService.update(existingCurrency);
			}

		}

	}

	@GET
	@Path("/gridData")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "No Description Available", response = GridData.class)
	public GridData<WSCurrency> loadCurrencies(@ApiParam(value = "Page") @QueryParam("page") Long page, @ApiParam(value = "Limit") @QueryParam("limit") int limit,
			@ApiParam(value = "Sort") @QueryParam("sort") String sort) {
		// The service sorts, pages and counts, and returns the finished GridData. A missing limit
		// binds as 0, and a missing page binds as null.
		return currencyService.loadCurrenciesWSCurrency(sort, page, limit);
	}

	/**
	 * Deletion goes straight to the service by id. The organization unit check that update applies
	 * is not made here.
	 */
	@DELETE
	@Path("/delete")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "Delete Record")
	public void delete(@ApiParam(value = "Id") @QueryParam("id") Long id) {
		currencyService.delete(id);
	}

	@GET
	@Path("/findAll")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')  OR hasAuthority('APPLICANT')")
	@ApiOperation(value = "Find All Record", response = WSCurrency.class, responseContainer = "List")
	public List<WSCurrency> findAll() {
		List<Currency> currencies = currencyService.findAll();

		List<WSCurrency> wsCurrencies = new ArrayList<WSCurrency>(currencies.size());
		for (Currency currency : currencies) {
			WSCurrency wsCurrency = mapper.map(currency, WSCurrency.class);
			wsCurrencies.add(wsCurrency);
		}
		return wsCurrencies;
	}

	@GET
	@Path("/findAllPickListItems")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "No Description Available", response = WSNameValue.class, responseContainer = "List")
	public List<WSNameValue> findPickListItemCurrencies() {

		List<Currency> currencies = currencyService.findAll();

		List<WSNameValue> wsNameValue = new ArrayList<WSNameValue>(currencies.size());
		for (Currency currency : currencies) {
			// Each currency is mapped directly to a WSNameValue by the Dozer mapping, giving one
			// pick-list entry per currency.
			wsNameValue.add(mapper.map(currency, WSNameValue.class));
		}
		return wsNameValue;
	}

	@GET
	@Path("/findById")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public WSCurrency findById(@QueryParam("id") Long id) {
		Currency currency = currencyService.findById(id);
		return mapper.map(currency, WSCurrency.class);
	}

	// finds the currencies for the given PBST id
	@GET
	@Path("/findByPBSTId")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSCurrency> findByPBSTId(@QueryParam("pbstId") Long pbstId) {
		List<Currency> currencies = currencyService.findByPBSTId(pbstId);
		List<WSCurrency> wsCurrencies = new ArrayList<WSCurrency>(0);
		for (Currency currency : currencies) {
			WSCurrency wsCurrency = mapper.map(currency, WSCurrency.class);
			wsCurrencies.add(wsCurrency);
		}
		return wsCurrencies;
	}

	@GET
	@Path("/findByUserId")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSCurrency> findByUserId(@QueryParam("userId") Long userId, @QueryParam("userType") String userType, @QueryParam("scholarshipId") Long scholarshipId,
			@QueryParam("isInactive") Boolean isInactive) {
		List<Currency> currencies = new ArrayList<Currency>(0);
		// When scholarshipId is given, userId, userType and isInactive are ignored. The result is
		// then that scholarship's single currency, with "currency" passed as the alias alongside
		// the id. Otherwise the service selects currencies by user type, user id and the inactive
		// flag.
		if (scholarshipId != null) {
			List<String> aliasParams = new ArrayList<>();
			aliasParams.add("currency");
			Scholarship scholarship = scholarshipService.findById(scholarshipId, aliasParams);
			currencies.add(scholarship.getCurrency());
		} else {
			currencies = currencyService.findCurrencyByUserTypeAndUserId(userType, userId, isInactive);
		}

		List<WSCurrency> wsCurrencies = new ArrayList<WSCurrency>(0);
		for (Currency currency : currencies) {
			WSCurrency wsCurrency = mapper.map(currency, WSCurrency.class);
			wsCurrencies.add(wsCurrency);
		}
		return wsCurrencies;
	}

}
