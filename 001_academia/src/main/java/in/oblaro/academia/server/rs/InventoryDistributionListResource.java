/*
 * Exposes COREERP-only REST endpoints under /manageDistributionList for creating, listing,
 * reading, updating and deleting distribution lists and their item lines. Incoming JSON objects
 * are mapped to entities with the Dozer mapper. Each item is linked back to its parent list before
 * InventoryDistributionListService persists it. Reads go the other way, mapping entities into WS
 * objects. The listing endpoint builds paging criteria and falls back to the logged-in academy
 * location, and the reading-material endpoint marks which material rows already belong to a given
 * list.
 */
package in.oblaro.academia.server.rs;

import com.wordnik.swagger.annotations.Api;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.model.GridData;
import in.oblaro.academia.common.model.ManageDistributionGrid;
import in.oblaro.academia.common.wsentity.WSInvtDistributionItemList;
import in.oblaro.academia.common.wsentity.WSInvtDistributionList;
import in.oblaro.academia.common.wsentity.WSManageDistributionGrid;
import in.oblaro.academia.server.entity.InvtDistributionItemList;
import in.oblaro.academia.server.entity.InvtDistributionList;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.service.InventoryDistributionListService;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.ws.rs.Consumes;
import javax.ws.rs.DELETE;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;

import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

@Component
@Path("/manageDistributionList")
@Api
public class InventoryDistributionListResource {

	@Autowired
	private InventoryDistributionListService inventoryDistributionListService;

	@Autowired
	private DozerBeanMapper mapper;

	@Autowired
	private AcademiaHelper academiaHelper;

	@POST
	@Path("/create")
	@Produces("application/json")
	@Consumes("application/json")

	@PreAuthorize("hasAuthority('COREERP')")
	public String save(List<WSInvtDistributionList> wsInvtDistributionLists)
	{
		// Each incoming list is mapped on its own, and its items are pointed back at the mapped
		// parent. Only then is the whole batch handed to the service in one call, and the
		// service's String result is returned as is.
		List<InvtDistributionList> invtDistributionLists = new ArrayList<InvtDistributionList>();
		for(WSInvtDistributionList wsInvtDistributionList:wsInvtDistributionLists) {
			InvtDistributionList invtDistributionList = mapper.map(wsInvtDistributionList, InvtDistributionList.class);
			Set<InvtDistributionItemList> idill = invtDistributionList.getInvtDistributionItemLists();
			for(InvtDistributionItemList idil:idill) {
				idil.setInvtDistributionList(invtDistributionList);
			}
			invtDistributionLists.add(invtDistributionList);
		}
		return inventoryDistributionListService.save(invtDistributionLists);
	}

	@GET
	@Path("/findDistributionList")
	@Produces("application/json")
	@Consumes("application/json")
	@PreAuthorize("hasAuthority('COREERP')")
	public GridData<WSInvtDistributionList> getDistributionList(@QueryParam("programId") Long programId,
			@QueryParam("batchId") Long batchId,
			@QueryParam("periodId") Long periodId,
			@QueryParam("sectionId") Long sectionId,
			@QueryParam("distributionId") Long distributionId,
			@QueryParam("page") Long page,
			@QueryParam("limit") int limit,
			@QueryParam("sort") String sort,
			@QueryParam("academyLocationIds") String academyLocationIds)
	{

		DataListCriteria dataListCriteria = new DataListCriteria();

		// A null or blank academyLocationIds leaves this list empty, and the check below then
		// fills it with the caller's own academy location, so a request without locations is
		// narrowed to the logged-in location.
		List<Long> academyLocationIdList = new ArrayList<Long>();
		if(academyLocationIds != null)
			if(!academyLocationIds.equalsIgnoreCase("")) {
				academyLocationIdList = Arrays.asList(DAOUtil.toLongArray(academyLocationIds));
			}

		if(academyLocationIdList.isEmpty()) {
			academyLocationIdList.add(academiaHelper.getLoggedInAcademyLocationId());
		}

		dataListCriteria.setSorters(sort);
		dataListCriteria.setPageNo(page);
		// limit is a primitive int, so a request without it binds to 0 rather than null; it is
		// widened to Long for the criteria.
		dataListCriteria.setRecordPerPage(new Long(limit));

		List<WSInvtDistributionList> wSInvtDistributionList = inventoryDistributionListService.getDistributionList(
				dataListCriteria,programId,batchId,periodId,sectionId,distributionId,academyLocationIdList);

		// The same filters are run a second time with null criteria, and the size of that result
		// becomes the total count. For example, 45 matches with limit 10 and page 2 give a grid
		// whose total reads 45, whatever rows the paged call returned.
		Long totalCount = new Long(inventoryDistributionListService.getDistributionList(null,programId,batchId,periodId,sectionId,distributionId, academyLocationIdList).size());

		GridData<WSInvtDistributionList> gridData = new GridData<WSInvtDistributionList>(page, totalCount, wSInvtDistributionList, limit);

		return gridData;
	}

	@GET
	@Path("/getCourseReadingMaterial")
	@Produces("application/json")
	@Consumes("application/json")
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSManageDistributionGrid> getCourseReadingMaterial( @QueryParam("programId") Long programId,
			@QueryParam("batchId") Long batchId,
			@QueryParam("periodId") Long periodId,
			@QueryParam("sectionId") Long sectionId,
			@QueryParam("listId") Long listId)
	{

		List<WSManageDistributionGrid> wsInvtDistributionList = new ArrayList<WSManageDistributionGrid>();
		// Material rows are fetched for the program, batch and period, with the fourth argument
		// fixed at 0L.
		List<ManageDistributionGrid> manageDistributionGrid = inventoryDistributionListService.getCourseReadingMaterial(programId,batchId,periodId,0L);
		Set<Long> ids = new HashSet<Long>();

		// When a positive listId is given, the course reading variant ids of that list's items are
		// collected; items without a variant are skipped.
		if(listId != null && listId >0) {
			InvtDistributionList invtDistributionList = inventoryDistributionListService.findById(listId);
			Set<InvtDistributionItemList> invtDistributionItemList = invtDistributionList.getInvtDistributionItemLists();
			for(InvtDistributionItemList idbil:invtDistributionItemList){
				if( idbil.getCourseReadingVariant() !=null) {
					ids.add(idbil.getCourseReadingVariant().getId());
				}
			}

		}

		for(ManageDistributionGrid manageDistributionGrid2:manageDistributionGrid) {
			WSManageDistributionGrid wSManageDistributionGrid = mapper.map(manageDistributionGrid2, WSManageDistributionGrid.class);
			// A row is flagged only when a list was requested, that list gave at least one variant
			// id, and the row's own variant id is in the set. For example, if list 7 holds
			// variants 3 and 5, rows for variants 3 and 5 get flag true and all others keep the
			// mapped value.
			if(listId != null && listId !=0 && ids.size() >0 && manageDistributionGrid2.getCourseReadingVariantId() != null) {
				if(ids.contains(manageDistributionGrid2.getCourseReadingVariantId()))
					wSManageDistributionGrid.setFlag(true);
			}
			wsInvtDistributionList.add(wSManageDistributionGrid);
		}

		return wsInvtDistributionList;
	}

	@GET
	@Path("/getDistributionById")
	@Produces("application/json")
	@Consumes("text/plain")
	@PreAuthorize("hasAuthority('COREERP')")
	public WSInvtDistributionList findDistributionById(@QueryParam("id") Long id)
	{
		InvtDistributionList invtDistributionList = inventoryDistributionListService.findDistributionById(id);
		WSInvtDistributionList wSInvtDistributionList = mapper.map(invtDistributionList, WSInvtDistributionList.class);

		// The item set on the result is rebuilt by mapping each entity item on its own, replacing
		// whatever the whole-object mapping placed there.
		Set<InvtDistributionItemList> invtDistributionItemList = invtDistributionList.getInvtDistributionItemLists();
		Set<WSInvtDistributionItemList> invtDistItemList = new HashSet<WSInvtDistributionItemList>(invtDistributionItemList.size());
		for(InvtDistributionItemList idbil:invtDistributionItemList){
			WSInvtDistributionItemList wsItemList = mapper.map(idbil, WSInvtDistributionItemList.class);
			invtDistItemList.add(wsItemList);
		}
		wSInvtDistributionList.setInvtDistributionItemLists(invtDistItemList);
		return wSInvtDistributionList;
	}



	@POST
	@Path("/update")
	@Produces("application/json")
	@Consumes("application/json")

	@PreAuthorize("hasAuthority('COREERP')")
	public InvtDistributionList update(WSInvtDistributionList wsInvtDistributionList)
	{
		InvtDistributionList invtDistributionList = mapper.map(wsInvtDistributionList, InvtDistributionList.class);
		// A list with no item set is passed on unchanged. Any items present are linked back to the
		// mapped list before the service update, whose entity result is returned directly.
		Set<InvtDistributionItemList> idill = invtDistributionList.getInvtDistributionItemLists();
		if(idill != null) {
			for(InvtDistributionItemList idil:idill) {
				idil.setInvtDistributionList(invtDistributionList);
			}
		}
		return inventoryDistributionListService.update(invtDistributionList);
	}

	@DELETE
	@Path("/delete")
	@Produces("application/json")
	@Consumes("application/json")

	@PreAuthorize("hasAuthority('COREERP')")
	public Object delete(@QueryParam("id") Long id) {

		// Any exception from the service delete is swallowed and reported as the string
		// DEPENDENT_RECORD_EXISTS. Callers tell success from failure by whether the returned value
		// is the id they sent.
		try {
			inventoryDistributionListService.delete(id);
			return id;
		}catch(Exception e) {
			return "DEPENDENT_RECORD_EXISTS";
		}

	}


}
