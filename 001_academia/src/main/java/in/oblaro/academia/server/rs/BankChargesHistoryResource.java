/*
 * Exposes two read-only JSON endpoints under /bankChargesHistory, and each requires the COREERP
 * authority. The grid endpoint pages through history records for a given id, converts each
 * BankChargesHistory with the Dozer mapper and returns the rows with a total count in GridData.
 * The lookup endpoint parses a date string and asks for the single history record of a bank on
 * that date. All querying is delegated to BankChargesHistoryService.
 */
package in.oblaro.academia.server.rs;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.model.GridData;
import in.oblaro.academia.common.wsentity.WSBankCharges;
import in.oblaro.academia.common.wsentity.WSBankChargesHistory;
import in.oblaro.academia.server.entity.BankChargesHistory;
import in.oblaro.academia.server.service.BankChargesHistoryService;
import in.oblaro.academia.server.service.BankChargesService;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.MediaType;

import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

@Component
@Path("/bankChargesHistory")
public class BankChargesHistoryResource {

	@Autowired
	private DozerBeanMapper mapper;

	@Autowired
	private BankChargesService bankChargesService;

	@Autowired
	private BankChargesHistoryService bankChargesHistoryService;

	@GET
	@Path("/gridData")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public GridData<WSBankCharges> loadBankChargesHistory(@QueryParam("page") Long page,
			@QueryParam("limit") int limit, @QueryParam("sort") String sort, @QueryParam("id") Long id) {
		// Paging criteria are built inline: page=2, limit=10 and a sort string give the service
		// pageNo 2 and recordPerPage 10. An absent limit arrives as 0, because a primitive int
		// query parameter defaults to 0 in JAX-RS.
		DataListCriteria dataListCriteria = new DataListCriteria();
		dataListCriteria.setSorters(sort);
		dataListCriteria.setPageNo(page);
		dataListCriteria.setRecordPerPage(new Long(limit));
		List<BankChargesHistory> BankChargesHistories = bankChargesHistoryService
				.findBankChargesHistory(dataListCriteria, id);
		List<WSBankCharges> wsBankCharges = new ArrayList<>(BankChargesHistories.size());
		// The grid total is the size of the list returned when the same lookup runs with null
		// criteria in place of the paging criteria, so it does not depend on the page or limit
		// requested.
		Long totalCount = (long) bankChargesHistoryService.findBankChargesHistory(null, id).size();
		for (BankChargesHistory bankcharge : BankChargesHistories) {
			// Each history row is mapped to WSBankCharges rather than WSBankChargesHistory, so
			// only what the mapper can carry onto that type reaches the client.
			wsBankCharges.add(mapper.map(bankcharge, WSBankCharges.class));
		}
		return new GridData<>(page, totalCount, wsBankCharges, limit);
	}

	@GET
	@Path("/findBankChargeApplicableAndThresholdLimitByBankId")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public WSBankChargesHistory findBankChargeApplicableAndThresholdLimitByBankId(@QueryParam("bankId") Long bankId, @QueryParam("date") String date) {

		// The date is parsed before the bankId check, so it is converted even when no lookup
		// follows.
		Date currentDate = DAOUtil.stringToDateConvertion(date);
		
		if (bankId != null) {
			BankChargesHistory bankCharges = bankChargesHistoryService.findBankChargeApplicableAndThresholdLimitByBankId(bankId,currentDate);
			
			
			if (bankCharges != null) {			
				
				return mapper.map(bankCharges, WSBankChargesHistory.class);
		}
		}
		// Reached when bankId is absent or the service finds no record, and in both cases no
		// entity is returned.
		return null;
	}

}
