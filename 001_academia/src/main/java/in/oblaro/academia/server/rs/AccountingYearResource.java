/*
 * Offers read-only accounting year lookups under /accountingYear, each requiring the COREERP
 * authority. One endpoint relabels each year type with its company code, maps the models with
 * Dozer and sorts them by that label. Another copies entity fields into WSAccountingYear by hand.
 * The remaining two return the service's web-typed lists unchanged.
 */
package in.oblaro.academia.server.rs;

import com.wordnik.swagger.annotations.Api;
import com.wordnik.swagger.annotations.ApiOperation;

import in.oblaro.academia.common.wsentity.WSAccountingYear;
import in.oblaro.academia.common.wsentity.WSAccountingYearDetails;
import in.oblaro.academia.server.entity.AccountingYear;
import in.oblaro.academia.server.model.AccountingYearModel;
import in.oblaro.academia.server.service.AccountingYearService;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.core.MediaType;

import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

@Component
@Path("/accountingYear")
@Api(value = "Accounting Year")
public class AccountingYearResource {

	@Autowired
	private DozerBeanMapper mapper;
	@Autowired
	private AccountingYearService accountingYearService;
	
	@GET
	@Path("/findAccountingYearType")
	@Produces({MediaType.APPLICATION_JSON})
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "No Description Available", response = WSAccountingYearDetails.class, responseContainer = "List")
	public List<WSAccountingYearDetails> findAccountingYearType(){		
		List<AccountingYearModel> accountingYearModels = accountingYearService.findAccountingYearType();
		
		List<WSAccountingYearDetails> wsAccountingYearDetails = new ArrayList<WSAccountingYearDetails>(accountingYearModels.size());
		for (AccountingYearModel model : accountingYearModels) {
			// The model is changed in place before mapping so that the combined label reaches the
			// web object; for example, type "FY" with company code "C1" becomes "FY-C1".
			model.setAccountingYearType(model.getAccountingYearType()+"-"+model.getCompanyCode());
			WSAccountingYearDetails details = mapper.map(model,WSAccountingYearDetails.class);
			wsAccountingYearDetails.add(details);
		}
		
		// Sorting compares the joined labels as plain strings, so "FY-C1" comes before "FY-C2" and
		// entries of the same year type are ordered by the company code after the hyphen.
		Collections.sort(wsAccountingYearDetails, new Comparator<WSAccountingYearDetails>() {
			@Override
			public int compare(WSAccountingYearDetails obj1, WSAccountingYearDetails obj2) {
				
				return obj1.getAccountingYearType().compareTo(obj2.getAccountingYearType());			
			}
		});
		return wsAccountingYearDetails;
	}
	
	@GET
	@Path("/findAll")
	@Produces({MediaType.APPLICATION_JSON})
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "No Description Available", response = WSAccountingYear.class, responseContainer = "List")
	public List<WSAccountingYear> findAll(){
		
		List<AccountingYear> accountingYears =  accountingYearService.findAll();
		List<WSAccountingYear> wsAccountingYear = new ArrayList<WSAccountingYear>(accountingYears.size());
		
		// Only id, year label, start and end dates and the current-year flag are copied into each
		// result, which keeps the service's order.
		for (AccountingYear records : accountingYears) {
			
			Long id = records.getId();
			String accountingYear = records.getAccountingYear();
			Date startDate = records.getStartDate();
			Date endDate = records.getEndDate();		
			Boolean currentYear = records.getWhetherCurrentYear();
			
			WSAccountingYear wsNameValue = new WSAccountingYear();
			wsNameValue.setId(id);
			wsNameValue.setAccountingYear(accountingYear);
			wsNameValue.setStartDate(startDate);
			wsNameValue.setEndDate(endDate);
			wsNameValue.setWhetherCurrentYear(currentYear);
			
			wsAccountingYear.add(wsNameValue);
		}
		
		return wsAccountingYear;
	}
	
	/**
	 * Passes the service's WSAccountingYearDetails list straight through, with no mapping or
	 * sorting.
	 */
	@GET
	@Path("/findAllAccountingYear")
	@Produces({MediaType.APPLICATION_JSON})
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSAccountingYearDetails> findAllAccountingYear(){
		
		return accountingYearService.findAllAccountingYear();
		
	}
	
	
	/**
	 * Likewise returns the service's list as it is, with no mapping or sorting.
	 */
	@GET
	@Path("/findAllForIntellimaliSearchFilter")
	@Produces({MediaType.APPLICATION_JSON})
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "No Description Available", response = WSAccountingYear.class, responseContainer = "List")
	public List<WSAccountingYear> findAllForIntellimaliSearchFilter(){
		
		return accountingYearService.findAllForIntellimaliSearchFilter();
	}
}
