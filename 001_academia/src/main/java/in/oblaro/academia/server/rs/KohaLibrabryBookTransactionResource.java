/*
 * Serves a user's library circulation data from Koha as JSON. Each endpoint first turns the
 * application user id into a Koha user id through UserService, then asks
 * KohaLibraryBookTransactionService for the matching records. A Koha id of zero ends the request
 * early: the paged endpoints return null and the list endpoints return an empty list. Paged
 * endpoints put the whole service list and its size into GridData, together with the requested
 * page and limit. The title and author endpoints convert each record into a name-value pair with
 * Dozer, and only the fee endpoint also uses CurrencyService.
 */
package in.oblaro.academia.server.rs;

import com.wordnik.swagger.annotations.ApiParam;

import in.oblaro.academia.common.model.GridData;
import in.oblaro.academia.common.model.WSBookTransactionModel;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.common.wsentity.WSNameValueModel;
import in.oblaro.academia.server.koha.service.KohaLibraryBookTransactionService;
import in.oblaro.academia.server.service.CurrencyService;
import in.oblaro.academia.server.service.UserService;
import in.oblaro.academia.server.util.ServerApplicationContextUtil;

import java.util.ArrayList;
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

/**
 * This Class Is Used For Display All The Koha Books Information
 *
 */

@Component
@Path("/kohaLibrabryBookTransactionResource")
public class KohaLibrabryBookTransactionResource {
	
	/**
	 * Used only to map an incoming user id to a Koha user id, and every endpoint calls it first.
	 */
	@Autowired
	private UserService service;
	/**
	 * Needed only by findLibraryFeeDetails, to turn the Koha currency code into a local currency
	 * id.
	 */
	@Autowired
	private CurrencyService currencyService;
	@Autowired
	private DozerBeanMapper mapper;
	
	/**
	 * Looked up by bean id in a field initializer, so the lookup runs while this component is
	 * being constructed, before Spring injects the autowired fields. The named bean must already
	 * be available from the context at that point.
	 */
	KohaLibraryBookTransactionService bookTransactionService = (KohaLibraryBookTransactionService) ServerApplicationContextUtil.getBeanById("kohaLibraryBookTransactionService");
	/**
	 * Used For Display Current Issue Details
	 * 
	 * 
	 */
	@GET
	@Path("/findCurrentIssueBook")
	@Produces(MediaType.APPLICATION_JSON)
	public GridData<WSBookTransactionModel> findCurrentIssueBook(@QueryParam("id") Long userId,
			@ApiParam(value = "page") @QueryParam("page") Long page, @ApiParam(value = "limit") @QueryParam("limit") int limit) {
		
		Long kohaUserId = service.findKohaUserId(userId);
		if (kohaUserId == 0) {
			return null;
		}
		List<WSBookTransactionModel> bookTransactionModels = bookTransactionService.findCurrentIssuedBooks(kohaUserId);
		// The total is the size of the full list the service returns for this user, so the count
		// covers every issued book rather than one page.
		Long totalCount = (long) bookTransactionService.findCurrentIssuedBooks(kohaUserId).size();
		// The complete list goes into GridData along with page and limit, and no slicing happens
		// in this method.
		return new GridData<WSBookTransactionModel>(page, totalCount, bookTransactionModels,limit);
	}

	/**
	 * Lists the titles found in this user's circulation. Dozer maps each WSBookTransactionModel
	 * into a WSNameValueModel, which is returned as a WSNameValue.
	 */
	@GET
	@Path("/findAllCirculationTitle")
	@Produces(MediaType.APPLICATION_JSON)
	public List<WSNameValue> findAllCirculationTitle(@QueryParam("id") Long userId) {
		Long kohaUserId = service.findKohaUserId(userId);
		if (kohaUserId == 0) {
			return new ArrayList<>();
		}
		List<WSBookTransactionModel> libraryTitleList = bookTransactionService.findAllCirculationTitle(kohaUserId);
		List<WSNameValue> returnList = new ArrayList<WSNameValue>(libraryTitleList.size());
		for (WSBookTransactionModel model : libraryTitleList) {
			WSNameValueModel wsNameValue = mapper.map(model, WSNameValueModel.class);
			returnList.add(wsNameValue);
		}
		return returnList;
	}

	@GET
	@Path("/findAllAuthorAccordingToTitle")
	@Produces(MediaType.APPLICATION_JSON)
	public List<WSNameValue> findAllAuthorAccordingToTitle(@QueryParam("title") String title,@QueryParam("id") Long userId) {
		Long kohaUserId = service.findKohaUserId(userId);
		if (kohaUserId == 0) {
			return new ArrayList<>();
		}
		// Both the title and the Koha user id reach the service, so the authors are limited to
		// that title within this user's records.
		List<WSBookTransactionModel> libraryAuthorList = bookTransactionService.findAllAuthorAccordingToTitle(title,kohaUserId);
		List<WSNameValue> returnList = new ArrayList<WSNameValue>(libraryAuthorList.size());
		for (WSBookTransactionModel model : libraryAuthorList) {
			WSNameValueModel wsNameValue = mapper.map(model, WSNameValueModel.class);
			returnList.add(wsNameValue);
		}
		return returnList;
	}
	
	/**
	 * Used For Display Issue History Details
	 * 
	 */
	@GET
	@Path("/getLibraryCirculationHistory")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSBookTransactionModel> getLibraryCirculationHistory(@ApiParam(value = "Sort") @QueryParam("id") Long userId,@ApiParam(value = "Limit") @QueryParam("title") String title,
			@ApiParam(value = "Sort") @QueryParam("author") String author,@ApiParam(value = "From Date") @QueryParam("fromDate") String issueFromDate,
			@ApiParam(value = "To Date") @QueryParam("toDate") String issueToDate) {
		// This is the only endpoint in this class guarded by the COREERP authority. The title,
		// author and date filters go to the service as the strings received, and its result is
		// returned without paging.
		Long kohaUserId = service.findKohaUserId(userId);
		if (kohaUserId == 0) {
			return new ArrayList<>();
		}
		List<WSBookTransactionModel> libraryCirculationHistory = bookTransactionService.getLibraryCirculationHistory(kohaUserId,title,author,issueFromDate,issueToDate);
		
		return libraryCirculationHistory;
	}
	
	/**
	 * Used For Display Reserve/Hold List Details
	 * 
	 */
	
	@GET
	@Path("/findReservedIssueBook")
	@Produces(MediaType.APPLICATION_JSON)
	public GridData<WSBookTransactionModel> findReservedIssueBook(@QueryParam("id") Long userId,
			@ApiParam(value = "page") @QueryParam("page") Long page, @ApiParam(value = "limit") @QueryParam("limit") int limit) {
		
		Long kohaUserId = service.findKohaUserId(userId);
		if (kohaUserId == 0) {
			return null;
		}
		List<WSBookTransactionModel> bookTransactionModels = bookTransactionService.findReservedIssueBook(kohaUserId);
		// As with current issues, the total is the size of the full reserved list, not of one
		// page.
		Long totalCount = (long) bookTransactionService.findReservedIssueBook(kohaUserId).size();
		return new GridData<WSBookTransactionModel>(page, totalCount, bookTransactionModels,limit);
	} 
	
	/**
	 * Used For Display Fine Details Information According To Person
	 * 
	 */
	
	@GET
	@Path("/findLibraryFeeDetails")
	@Produces(MediaType.APPLICATION_JSON)
	public GridData<WSBookTransactionModel> findLibraryFeeDetails(@QueryParam("id") Long userId,
			@ApiParam(value = "page") @QueryParam("page") Long page, @ApiParam(value = "limit") @QueryParam("limit") int limit) {
		
		Long kohaUserId = service.findKohaUserId(userId);
		if (kohaUserId == 0) {
			return null;
		}
		// The fee lookup needs a local currency id, so the active currency name is read from the
		// Koha side and resolved to an id by CurrencyService. That id is then passed to the
		// service with the Koha user id.
		String currencyCode =bookTransactionService.getActiveCurrencyName();
		
		Long currencyId = currencyService.getCurrencyId(currencyCode);
		
		List<WSBookTransactionModel> bookTransactionModels = bookTransactionService.findLibraryFeeDetails(kohaUserId,currencyId);
		Long totalCount = (long) bookTransactionService.findLibraryFeeDetails(kohaUserId,currencyId).size();
		return new GridData<WSBookTransactionModel>(page, totalCount, bookTransactionModels,limit);
	} 
	

}
