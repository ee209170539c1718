/*
 * Serves create, update, paged listing and delete endpoints for bank contact persons under
 * /bankcontactperson, and each requires the COREERP authority. Payloads are converted between
 * WSBankContactPerson and the BankContactPerson entity with the Dozer mapper. All persistence is
 * delegated to BankContactPersonService. Listings are narrowed by bank id, and the total count is
 * fetched by a separate service call that takes the same arguments apart from paging.
 */
package in.oblaro.academia.server.rs;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.model.GridData;
import in.oblaro.academia.common.wsentity.WSBankContactPerson;
import in.oblaro.academia.server.entity.BankContactPerson;
import in.oblaro.academia.server.exception.ValidationException;
import in.oblaro.academia.server.service.BankContactPersonService;

import java.util.ArrayList;
import java.util.List;

import javax.ws.rs.Consumes;
import javax.ws.rs.DELETE;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.PUT;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.MediaType;

import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

@Component
@Path("/bankcontactperson")
public class BankContactPersonResource {
	@Autowired
	private BankContactPersonService bankContactPersonService;

	@Autowired
	private DozerBeanMapper mapper;

	@POST
	@Path(value = "/create")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public Long save(WSBankContactPerson wsBankContactPerson) throws ValidationException {
		// A ValidationException from create is not caught here and propagates to the caller as
		// declared.
		BankContactPerson bankContactPerson =mapper.map(wsBankContactPerson, BankContactPerson.class);
		return bankContactPersonService.create(bankContactPerson);
	}

	@PUT
	@Path(value = "/update")
	@Consumes(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public void update(WSBankContactPerson wsBankContactPerson) throws ValidationException {
		// The stored entity is loaded first and the payload is mapped onto it in place, so fields
		// the mapper does not copy keep their stored values.
		BankContactPerson bankContactPerson = bankContactPersonService.findById(wsBankContactPerson.getId());
		mapper.map(wsBankContactPerson, bankContactPerson);
		bankContactPersonService.update(bankContactPerson);
	}
	
	@GET
	@Path("/gridData")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public GridData<WSBankContactPerson> loadBankContactPerson(@QueryParam("page") Long page,
			@QueryParam("limit") int limit, @QueryParam("sort") String sort, @QueryParam("bankId") Long bankId) {
		// With page=1 and limit=20 the service is asked for page 1 of 20 rows. An absent limit
		// becomes 0 because limit is a primitive int.
		DataListCriteria dataListCriteria = new DataListCriteria();
		dataListCriteria.setSorters(sort);
		dataListCriteria.setPageNo(page);
		dataListCriteria.setRecordPerPage(new Long(limit));
		
		// The rows and the count below are requested with the same null first argument and bankId,
		// so the total describes the same selection as the page.
		List<BankContactPerson> bankContactPersons = bankContactPersonService.findBankContactPerson(null, dataListCriteria,bankId);
		List<WSBankContactPerson> wsBankContactPersons = new ArrayList<>(bankContactPersons.size());
		Long totalCount = bankContactPersonService.findTotalBankContactPersonCount(null,bankId);
		for (BankContactPerson bankContactPerson : bankContactPersons) {
			wsBankContactPersons.add(mapper.map(bankContactPerson, WSBankContactPerson.class));
		}
		return new GridData<>(page, totalCount, wsBankContactPersons, limit);
	}
	
	@DELETE
	@Path("/delete")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public void delete(@QueryParam("id") Long id) {
		// Returns nothing, whereas BankChargesResource.delete echoes the id.
		bankContactPersonService.delete(id);
	}
}
