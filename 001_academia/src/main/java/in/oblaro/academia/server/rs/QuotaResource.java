/*
 * Exposes REST endpoints under /quota for creating, updating, deleting, paging, reordering and
 * listing quotas, all limited to callers with the COREERP authority. Incoming WSQuota objects are
 * turned into Quota entities with the shared Dozer mapper and passed to QuotaService, and results
 * are mapped back to WSQuota or WSNameValue. Display order is numbered within each quota type. New
 * quotas, and updated ones left without an order, are placed after the current highest order for
 * that type.
 */
package in.oblaro.academia.server.rs;

import in.oblaro.academia.common.enumeration.ErrorCodeEnum;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.common.wsentity.WSQuota;
import in.oblaro.academia.server.entity.Quota;
import in.oblaro.academia.server.exception.AcademiaApplicationException;
import in.oblaro.academia.server.service.QuotaService;
import in.oblaro.academia.common.model.GridData;

import java.util.ArrayList;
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
@Path("/quota")
public class QuotaResource {

	/**
	 * Every endpoint hands persistence and queries to this service.
	 */
	@Autowired
	private QuotaService quotaService;

	@Autowired
	private DozerBeanMapper mapper;

	/**
	 * Places the new quota last in its type's ordering. If the highest display order for that
	 * quota type is 4, the new quota gets 5. When the type has no quotas yet, the null maximum is
	 * treated as 0, so the first quota gets 1. The id returned is whatever the service assigns.
	 */
	@POST
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public Long save(WSQuota wsQuota) {
		Quota quota = mapper.map(wsQuota, Quota.class);
		Long displayOrder = quotaService.findMaxDisplayOrder(wsQuota.getQuotaTypeId());
		if(displayOrder == null){
			displayOrder = 0l;
		}
		quota.setDisplayOrder(displayOrder + 1);
		return quotaService.create(quota);
	}

	@PUT
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public Long update(WSQuota wsQuota) {
		// Starts from the stored quota so fields the request does not map keep their values. When
		// no quota has that id, a fresh entity is filled instead.
		Quota quota = quotaService.findById(wsQuota.getId());
		if (quota == null) {
			quota = new Quota();
		}
		// The two descriptions are set directly, and then the full mapper copy runs over the same
		// object.
		quota.setQuotaDescription(wsQuota.getQuotaDescription());
		quota.setRuleDescription(wsQuota.getRuleDescription());
		mapper.map(wsQuota, quota);
		// Only an order of null or 0 after mapping is replaced, using the same max-plus-one rule
		// as save. Any positive order is kept as it is.
		if (quota.getDisplayOrder() == null || quota.getDisplayOrder() == 0) {
			Long displayOrder = quotaService.findMaxDisplayOrder(wsQuota.getQuotaTypeId());
			if(displayOrder == null){
				displayOrder = 0l;
			}
			quota.setDisplayOrder(displayOrder + 1);
		}
		quotaService.update(quota);
		// Returns the id sent in the request, not one read back from the entity.
		return wsQuota.getId();
	}

	@DELETE
	@Path("/{id}")
	@PreAuthorize("hasAuthority('COREERP')")
	public void delete(@PathParam("id") Long id) {
		// A DataIntegrityViolationException from the service is reported as QUOTA_DELETE_REFERENCE
		// under BASE_DB_ERROR. Other exceptions pass through unchanged.
		try {
			quotaService.delete(id);
		} catch (DataIntegrityViolationException e) {
			throw new AcademiaApplicationException("QUOTA_DELETE_REFERENCE", ErrorCodeEnum.BASE_DB_ERROR);
		}
	}

	/**
	 * Builds one page of quotas: page, limit and sort go into DataListCriteria, while searchText
	 * and quotaTypeId filter the rows. The total count applies the same filters without paging, so
	 * the grid can show the full number of matches. Because limit is a primitive int, JAX-RS
	 * supplies 0 when it is absent.
	 */
	@GET
	@Path("/findByQuotaTypeId")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public GridData<WSQuota> findByCriteria(@QueryParam("page") Long page, @QueryParam("limit") int limit,
			@QueryParam("sort") String sort, @QueryParam("searchText") String searchText,
			@QueryParam("quotaTypeId") Long quotaTypeId) {
		DataListCriteria dataListCriteria = new DataListCriteria();
		dataListCriteria.setSorters(sort);
		dataListCriteria.setPageNo(page);
		dataListCriteria.setRecordPerPage(new Long(limit));
		List<Quota> quotaList = quotaService.findByCriteria(searchText, dataListCriteria, quotaTypeId);
		List<WSQuota> wsQuotas = new ArrayList<WSQuota>(quotaList.size());
		Long totalCount = quotaService.findTotalQuotaCount(searchText, quotaTypeId);
		for (Quota quota : quotaList) {
			wsQuotas.add(mapper.map(quota, WSQuota.class));
		}
		return new GridData<WSQuota>(page, totalCount, wsQuotas, limit);
	}

	/**
	 * Takes a map of quota id to new display order, for example {7: 1, 3: 2}. Only the quotas the
	 * service returns for those ids are changed; each gets the order stored under its id, and the
	 * batch is saved in one call.
	 */
	@PUT
	@Path("/updateDisplayOrder")
	@PreAuthorize("hasAuthority('COREERP')")
	public void updateDisplayOrder(Map<Long, Long> map) {
		Set<Long> quotaIds = map.keySet();
		List<Quota> quotas = quotaService.findByPrimaryKeyList(quotaIds);
		for (Quota quota : quotas) {
			quota.setDisplayOrder(map.get(quota.getId()));
		}
		quotaService.updateDisplayOrder(quotas);
	}

	/**
	 * Lists the quotas of one type as name/value pairs for a pick list. A missing quotaTypeId is
	 * rejected with INSUFFICIENT_PARAMETERS before any lookup.
	 */
	@GET
	@Path("/pickListItemByCriteria")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSNameValue> findPickListItems(@QueryParam("quotaTypeId") Long quotaTypeId) {
		if (quotaTypeId == null) {
			throw new AcademiaApplicationException("QUOTA_TYPE_ID_NULL", ErrorCodeEnum.INSUFFICIENT_PARAMETERS);
		}
		List<Quota> quotas = quotaService.findByQuotaType(quotaTypeId);
		List<WSNameValue> wsNameValues = new ArrayList<WSNameValue>(quotas.size());
		for (Quota quota : quotas) {
			WSNameValue nameValue = mapper.map(quota, WSNameValue.class);
			wsNameValues.add(nameValue);
		}
		return wsNameValues;
	}
}
