/*
 * Exposes REST endpoints under /quotaType for maintaining and listing quota types, all limited to
 * the COREERP authority. Requests arrive as WSQuotaType objects, are mapped to QuotaType entities
 * with Dozer and are passed to QuotaTypeService. Results are mapped back to WSQuotaType for grids
 * or to WSNameValue for pick lists. Display order runs across all quota types, and the private
 * setDisplayOrder helper, shared by save and update, places a type after the current highest
 * order.
 */
package in.oblaro.academia.server.rs;

import in.oblaro.academia.common.enumeration.ErrorCodeEnum;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.common.wsentity.WSQuotaType;
import in.oblaro.academia.server.entity.QuotaType;
import in.oblaro.academia.server.exception.AcademiaApplicationException;
import in.oblaro.academia.server.service.QuotaTypeService;
import in.oblaro.academia.common.model.GridData;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.ws.rs.Consumes;
import javax.ws.rs.DELETE;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.PUT;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.MediaType;

import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.dao.DataIntegrityViolationException;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

@Component
@Path("/quotaType")
public class QuotaTypeResource {

	@Autowired
	private QuotaTypeService quotaTypeService;

	@Autowired
	private DozerBeanMapper mapper;

	/**
	 * Assigns the next display order before creating, so a new type lands last. Returns the id the
	 * service assigns.
	 */
	@POST
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public Long save(WSQuotaType wsQuotaType) {
		QuotaType quotaType = mapper.map(wsQuotaType, QuotaType.class);
		setDisplayOrder(quotaType);
		return quotaTypeService.create(quotaType);
	}

	@PUT
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public Long update(WSQuotaType wsQuotaType) {
		// Falls back to a new entity when the id is unknown, so the update then holds only the
		// fields the mapper copies.
		QuotaType quotaType = quotaTypeService.findById(wsQuotaType.getId());
		if (quotaType == null) {
			quotaType = new QuotaType();
		}
		mapper.map(wsQuotaType, quotaType);
		// An order of null or 0 after mapping counts as unset and is replaced with the next order.
		// Positive values are kept.
		if (quotaType.getDisplayOrder() == null || quotaType.getDisplayOrder() == 0) {
			setDisplayOrder(quotaType);
		}
		quotaTypeService.update(quotaType);
		// Returns the id held by the entity after mapping and update.
		return quotaType.getId();
	}

	/**
	 * Computes the highest display order over all quota types plus one; for example, a highest
	 * order of 9 gives 10. With no rows, the null maximum becomes 0 and the result is 1. Only the
	 * entity's field is set here; callers persist it.
	 */
	private void setDisplayOrder(QuotaType quotaType) {
		Long displayOrder = quotaTypeService.findMaxDisplayOrder();
		if (displayOrder == null) {
			displayOrder = 0l;
		}
		quotaType.setDisplayOrder(displayOrder + 1);
	}

	@DELETE
	@Path("/{id}")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public Long delete(@PathParam("id") Long id) {
		// Returns the deleted id on success. A DataIntegrityViolationException is rethrown as
		// QUOTA_TYPE_DELETE_REFERENCE with BASE_DB_ERROR, and other exceptions propagate.
		try {
			quotaTypeService.delete(id);
			return id;
		} catch (DataIntegrityViolationException e) {
			throw new AcademiaApplicationException("QUOTA_TYPE_DELETE_REFERENCE", ErrorCodeEnum.BASE_DB_ERROR);
		}
	}

	/**
	 * Returns one page of quota types filtered by searchText, with a total count that uses the
	 * same search but no paging. An absent limit arrives as 0 because it is a primitive int.
	 */
	@GET
	@Path("/gridDataByCriteria")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public GridData<WSQuotaType> findByCriteria(@QueryParam("page") Long page, @QueryParam("limit") int limit,
			@QueryParam("sort") String sort, @QueryParam("searchText") String searchText) {
		DataListCriteria dataListCriteria = new DataListCriteria();
		dataListCriteria.setSorters(sort);
		dataListCriteria.setPageNo(page);
		dataListCriteria.setRecordPerPage(new Long(limit));
		List<QuotaType> quotaTypes = quotaTypeService.findByCriteria(searchText, dataListCriteria);
		List<WSQuotaType> wsQuotaTypes = new ArrayList<WSQuotaType>(quotaTypes.size());
		Long totalCount = quotaTypeService.findTotalQuotaTypeCount(searchText);
		for (QuotaType quotaType : quotaTypes) {
			wsQuotaTypes.add(mapper.map(quotaType, WSQuotaType.class));
		}
		return new GridData<WSQuotaType>(page, totalCount, wsQuotaTypes, limit);
	}

	/**
	 * Applies a map of quota type id to new display order. Only the types returned by
	 * findByPrimaryKeyList are changed, each to the order mapped to its id, and they are then
	 * saved together.
	 */
	@PUT
	@Path("/updateDisplayOrder")
	@PreAuthorize("hasAuthority('COREERP')")
	public void updateDisplayOrder(Map<Long, Long> map) {
		Set<Long> quotaTypeIds = map.keySet();
		List<QuotaType> quotaTypes = quotaTypeService.findByPrimaryKeyList(quotaTypeIds);
		for (QuotaType quotaType : quotaTypes) {
			quotaType.setDisplayOrder(map.get(quotaType.getId()));
		}
		quotaTypeService.updateDisplayOrder(quotaTypes);
	}

	/**
	 * Every quota type from findAll is mapped to a name/value pair for a pick list, in the order
	 * the service returns them.
	 */
	@GET
	@Path("/pickListItem")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSNameValue> findPickListItems() {
		List<WSNameValue> wsNameValues = new ArrayList<WSNameValue>();
		List<QuotaType> quotaTypes = quotaTypeService.findAll();
		for (QuotaType quotaType : quotaTypes) {
			WSNameValue nameValue = mapper.map(quotaType, WSNameValue.class);
			wsNameValues.add(nameValue);
		}
		return wsNameValues;
	}

	/**
	 * Wraps the single programBatchSeatConfigId in a set so the set-based service query can be
	 * reused. The matching quota types come back as name/value pairs.
	 */
	@GET
	@Path("/findQuotaTypesByPBSC")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSNameValue> findQuotaTypesByPBSConfig(@QueryParam("programBatchSeatConfigId") Long programBatchSeatConfigId) {
		List<WSNameValue> wsNameValues = new ArrayList<WSNameValue>();
		Set<Long> programBatchSeatConfigIds = new HashSet<Long>();
		programBatchSeatConfigIds.add(programBatchSeatConfigId);
		List<QuotaType> quotaTypes = quotaTypeService.findQuotaTypesByPBSConfigs(programBatchSeatConfigIds);
		for (QuotaType quotaType : quotaTypes) {
			WSNameValue nameValue = mapper.map(quotaType, WSNameValue.class);
			wsNameValues.add(nameValue);
		}
		return wsNameValues;
	}
}
