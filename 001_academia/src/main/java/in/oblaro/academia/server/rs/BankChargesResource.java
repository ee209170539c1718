/*
 * Provides create, update, delete, single lookup and paged grid endpoints for bank charges under
 * /bankCharges, and each requires the COREERP authority. Incoming WSBankCharges are converted to
 * BankCharges entities with the Dozer mapper and handed to BankChargesService. The grid endpoint
 * also calls BankChargesHistoryService once per row. Each listed charge then carries a current
 * applicable value, taken from history when a record exists and from the charge itself otherwise.
 */
package in.oblaro.academia.server.rs;

import in.oblaro.academia.common.enumeration.ErrorCodeEnum;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.model.GridData;
import in.oblaro.academia.common.wsentity.WSBankCharges;
import in.oblaro.academia.server.entity.BankCharges;
import in.oblaro.academia.server.entity.BankChargesHistory;
import in.oblaro.academia.server.exception.AcademiaApplicationException;
import in.oblaro.academia.server.exception.ValidationException;
import in.oblaro.academia.server.service.BankChargesHistoryService;
import in.oblaro.academia.server.service.BankChargesService;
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
@Path("/bankCharges")
public class BankChargesResource {

	@Autowired
	private DozerBeanMapper mapper;

	@Autowired
	private BankChargesService bankChargesService;

	@Autowired
	private BankChargesHistoryService bankChargesHistoryService;

	@POST
	@Path(value = "/create")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public Long save(List<WSBankCharges> wsBankCharges) {
		// Holds the id from the most recent create call. An empty list leaves it null, and for
		// several items only the last created id is returned.
		Long id = null;
		for (WSBankCharges bankCharge : wsBankCharges) {
			BankCharges bankCharges = mapper.map(bankCharge, BankCharges.class);
					try {
						// Items are created one at a time in list order. A ValidationException
						// from any item ends the loop and is rethrown as an application exception
						// with the RECORD_ALREADY_EXIST message and the VALIDATION_EXCEPTION code,
						// so later items are not attempted.
						id = bankChargesService.create(bankCharges);
					} catch (ValidationException e) {
						throw new AcademiaApplicationException("RECORD_ALREADY_EXIST",
								ErrorCodeEnum.VALIDATION_EXCEPTION);
					}			
		}
		return id;
	}

	@POST
	@Path("/update")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public void update(WSBankCharges wsBankCharges) {
		// The entity is built fresh from the request rather than loaded first, so the service
		// receives only what the mapper copied from the payload.
		BankCharges bankCharges = mapper.map(wsBankCharges, BankCharges.class);
		bankChargesService.update(bankCharges);
	}

	@DELETE
	@Path("/delete")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public Long delete(@QueryParam("id") Long id) {
		bankChargesService.delete(id);
		// The requested id is echoed back once the service call returns.
		return id;
	}

	@GET
	@Path("/findById")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public WSBankCharges findById(@QueryParam("id") Long id) {
		BankCharges bankCharges = bankChargesService.findById(id);
		return mapper.map(bankCharges, WSBankCharges.class);
	}

	@GET
	@Path("/gridData")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public GridData<WSBankCharges> gridData(@QueryParam("page") Long page, @QueryParam("limit") int limit,
			@QueryParam("sort") String sort) {
		// ResourceUtils turns sort, page and limit into the criteria object passed to the service.
		DataListCriteria dataListCriteria = ResourceUtils.getDataListCriteria(sort, page, limit);
		List<BankCharges> BankChargesList = bankChargesService.gridData(dataListCriteria);
		// The total comes from running gridData again with null criteria and taking the list size,
		// independent of page and limit.
		Long totalCount = (long) bankChargesService.gridData(null).size();
		List<WSBankCharges> wsBankChargesList = new ArrayList<>(BankChargesList.size());
		for (BankCharges bankCharges : BankChargesList) {
			// One history lookup per row by charge id, so a page of 10 charges makes 10 service
			// calls.
			BankChargesHistory charge = bankChargesHistoryService.findBankCharges(bankCharges.getId());
			WSBankCharges wsBankCharges = mapper.map(bankCharges, WSBankCharges.class);
			// Chooses the displayed applicable value. If charge 7 has a history record, that
			// record's bankChargesApplicable is used; if it has none, the charge's own
			// bankChargesApplicable is used.
			if (charge != null) {
				wsBankCharges.setTodaysBankChargeApplicable(charge.getBankChargesApplicable());
			} else {
				wsBankCharges.setTodaysBankChargeApplicable(bankCharges.getBankChargesApplicable());
			}
			wsBankChargesList.add(wsBankCharges);
		}
		return new GridData<>(page, totalCount, wsBankChargesList, limit);
	}

}
