/*
 * Serves read-only REST endpoints under /fdItemDetails for inward and outward item detail records,
 * each one requiring the COREERP authority. Two paged endpoints build criteria through
 * ResourceUtils, fetch one page from a service, count every match by repeating the query with null
 * criteria, and map entities to web entities with Dozer. Three smart-search endpoints limit
 * results to the logged-in user's academy location from AcademiaHelper and return id/value pairs
 * built from docket or packet numbers.
 */
package in.oblaro.academia.server.rs;

import com.wordnik.swagger.annotations.Api;
import com.wordnik.swagger.annotations.ApiOperation;
import com.wordnik.swagger.annotations.ApiParam;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.WSFDItemDetails;
import in.oblaro.academia.common.wsentity.WSFDOutwardItemDetails;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.entity.FDItemDetails;
import in.oblaro.academia.server.entity.FDOutwardItemDetails;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.service.FDItemDetailsService;
import in.oblaro.academia.server.service.FDOutwardItemDetailsService;
import in.oblaro.academia.server.util.ResourceUtils;
import in.oblaro.academia.common.model.GridData;

import java.util.ArrayList;
import java.util.List;

import javax.ws.rs.Consumes;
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
@Path("/fdItemDetails")
@Api(value = "FD Item Details")
public class FDItemDetailsResource {

	@Autowired
	private DozerBeanMapper mapper;

	@Autowired
	private FDItemDetailsService fdItemDetailsService;
	
	@Autowired
	private FDOutwardItemDetailsService fdOutwardItemDetailsService;
	
	/**
	 * Supplies the logged-in academy location that limits the three smart searches.
	 */
	@Autowired
	private AcademiaHelper academiaHelper;	
	
	/**
	 * Pages the item details that belong to one FD management item.
	 */
	@Path("/findByCriteria")
	@GET
	@Consumes({ MediaType.APPLICATION_JSON })
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value="Find by criteria" , response = GridDataWSFDItemDetails.class)
	public GridData<WSFDItemDetails> findByCriteria(@ApiParam(value = "Page") @QueryParam("page") Long page, @ApiParam(value = "Limit") @QueryParam("limit") int limit,
			@ApiParam(value = "Sort") @QueryParam("sort") String sort, @ApiParam(value = "Fd Management Item Id") @QueryParam("fdManagementItemId") Long fdManagementItemId) {

		// ResourceUtils builds the paging and sorting criteria from the raw query values.
		DataListCriteria dataListCriteria = ResourceUtils.getDataListCriteria(sort, page, limit);
		
		List<FDItemDetails> fdItemDetails = fdItemDetailsService.findByCriteria(fdManagementItemId,dataListCriteria);
		
		List<WSFDItemDetails> wsfdItemDetails = new ArrayList<>(fdItemDetails.size());
		
		// The total is the size of the unpaged result, fetched by passing null criteria. For 23
		// details and limit 10, it is 23 on every page.
		Long totalCount = (long) fdItemDetailsService.findByCriteria(fdManagementItemId, null).size();

		for(FDItemDetails obj :fdItemDetails) {
			wsfdItemDetails.add(mapper.map(obj, WSFDItemDetails.class));
		}
		GridData<WSFDItemDetails> gridData = new GridData<WSFDItemDetails>(page, totalCount, wsfdItemDetails, limit);
		// setTotal is called with the same count already passed to the constructor. The outward
		// endpoint below does not make this call.
		gridData.setTotal(totalCount);
		
		return gridData;
	}
	

	/**
	 * Follows the same paging flow as findByCriteria, but over the outward item details of one
	 * outward item. It carries no ApiOperation annotation.
	 */
	@Path("/findAllOutwardDocketNoByItemId")
	@GET
	@Consumes({ MediaType.APPLICATION_JSON })
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public GridData<WSFDOutwardItemDetails> findAllOutwardDocketNoByItemId(@ApiParam(value = "Page") @QueryParam("page") Long page, @ApiParam(value = "Limit") @QueryParam("limit") int limit,
			@ApiParam(value = "Sort") @QueryParam("sort") String sort, @ApiParam(value = "Fd Management Outward Item Id") @QueryParam("fdManagementOutwardItemId") Long fdManagementOutwardItemId) {

		
		
		DataListCriteria dataListCriteria = ResourceUtils.getDataListCriteria(sort, page, limit);
		
		List<FDOutwardItemDetails> fdOutwardItemDetailList = fdOutwardItemDetailsService.findByCriteria(fdManagementOutwardItemId,dataListCriteria);
		
		List<WSFDOutwardItemDetails> wsfdItemDetails = new ArrayList<>(fdOutwardItemDetailList.size());
		
		// Counts every outward detail for the item by repeating the query with null criteria.
		Long totalCount = (long) fdOutwardItemDetailsService.findByCriteria(fdManagementOutwardItemId, null).size();

		for(FDOutwardItemDetails obj :fdOutwardItemDetailList) {
			wsfdItemDetails.add(mapper.map(obj, WSFDOutwardItemDetails.class));
		}
		GridData<WSFDOutwardItemDetails> gridData = new GridData<WSFDOutwardItemDetails>(page, totalCount, wsfdItemDetails, limit);
		
		return gridData;
	}
	
	/**
	 * Matches inward items by docket number text, filtered by receiver and service provider and
	 * limited to the caller's academy location.
	 */
	@GET
	@Path("/findByDocketNoSmartSearch")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "No Description Available", response = WSNameValue.class, responseContainer = "List")
	public List<WSNameValue> findByDocketNoSmartSearch(@ApiParam(value = "Name") @QueryParam("name") String name,@ApiParam(value = "Receiver Id") @QueryParam("receiverId") Long receiverId, @ApiParam(value = "Service Provider Id") @QueryParam("serviceProviderId") Long serviceProviderId) {
		
		// The location is taken from the logged-in user rather than from a query parameter.
		Long academyLocationId = academiaHelper.getLoggedInAcademyLocationId();
		
		List<FDItemDetails> fdItemDetailsList = fdItemDetailsService.findByDocketNoSmartSearch(name,receiverId,serviceProviderId,academyLocationId);
		List<WSNameValue> wsNameValueList = new ArrayList<>(fdItemDetailsList.size());
		// One holder variable is reassigned per row, but each pass creates a new object, so the
		// list entries are distinct.
		WSNameValue wsNameValue = null;
		for (FDItemDetails fdItemDetails : fdItemDetailsList) {
			wsNameValue = new WSNameValue();
			wsNameValue.setId(fdItemDetails.getId());
			wsNameValue.setValue(fdItemDetails.getDocketNo());
			wsNameValueList.add(wsNameValue);
		}
		return wsNameValueList;
	}
	
	
	/**
	 * Matches outward items by internal packet number, filtered by sender and service provider.
	 * The value shown is the packet number.
	 */
	@GET
	@Path("/findOutwardByInternalPacketNoSmartSearch")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "No Description Available", response = WSNameValue.class, responseContainer = "List")
	public List<WSNameValue> findOutwardByInternalPacketNoSmartSearch(@ApiParam(value = "Name") @QueryParam("name") String name,@ApiParam(value = "Sender Id") @QueryParam("senderId") Long senderId, @ApiParam(value = "Service Provider Id") @QueryParam("serviceProviderId") Long serviceProviderId) {
		
		Long academyLocationId = academiaHelper.getLoggedInAcademyLocationId();
		
		List<FDOutwardItemDetails> fdOutwardItemDetailsList = fdOutwardItemDetailsService.findOutwardByInternalPacketNoSmartSearch(name,senderId,serviceProviderId,academyLocationId);
		List<WSNameValue> wsNameValueList = new ArrayList<>(fdOutwardItemDetailsList.size());
		WSNameValue wsNameValue = null;
		for (FDOutwardItemDetails fdOutwardItemDetails : fdOutwardItemDetailsList) {
			wsNameValue = new WSNameValue();
			wsNameValue.setId(fdOutwardItemDetails.getId());
			wsNameValue.setValue(fdOutwardItemDetails.getInternalPacketNo());
			wsNameValueList.add(wsNameValue);
		}
		return wsNameValueList;
	}
	
	
	
	/**
	 * Works like the previous search, but matches and displays the outward docket number.
	 */
	@GET
	@Path("/findOutwardByDocketNoSmartSearch")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "No Description Available", response = WSNameValue.class, responseContainer = "List")
	public List<WSNameValue> findOutwardByDocketNoSmartSearch(@ApiParam(value = "Name") @QueryParam("name") String name,@ApiParam(value = "Sender Id") @QueryParam("senderId") Long senderId, @ApiParam(value = "Service Provider Id") @QueryParam("serviceProviderId") Long serviceProviderId) {
		
		Long academyLocationId = academiaHelper.getLoggedInAcademyLocationId();
		
		List<FDOutwardItemDetails> fdOutwardItemDetailsList = fdOutwardItemDetailsService.findOutwardByDocketNoSmartSearch(name,senderId,serviceProviderId,academyLocationId);
		List<WSNameValue> wsNameValueList = new ArrayList<>(fdOutwardItemDetailsList.size());
		WSNameValue wsNameValue = null;
		for (FDOutwardItemDetails fdOutwardItemDetails : fdOutwardItemDetailsList) {
			wsNameValue = new WSNameValue();
			wsNameValue.setId(fdOutwardItemDetails.getId());
			wsNameValue.setValue(fdOutwardItemDetails.getDocketNo());
			wsNameValueList.add(wsNameValue);
		}
		return wsNameValueList;
	}


	/**
	 * Gives Swagger a concrete class for the generic GridData response of findByCriteria.
	 */
	private class GridDataWSFDItemDetails extends GridData<WSFDItemDetails> {
	}
}
