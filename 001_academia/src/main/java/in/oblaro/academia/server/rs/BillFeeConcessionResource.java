/*
 * Offers COREERP-only REST endpoints to create, read, update, delete and page through fee
 * concessions on a bill. Each endpoint maps between the web entity and the persistent entity with
 * Dozer and delegates to the concession service, with no further logic of its own.
 */
package in.oblaro.academia.server.rs;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.model.GridData;
import in.oblaro.academia.common.wsentity.WSBillFeeConcession;
import in.oblaro.academia.server.entity.BillFeeConcession;
import in.oblaro.academia.server.service.BillFeeConcessionService;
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
@Path("/billFeeConcession")
public class BillFeeConcessionResource
{
	@Autowired
	private DozerBeanMapper mapper;
	
	@Autowired
	private BillFeeConcessionService billFeeConcessionService;
	
	/**
	 * Returns the id the service produces for the new concession.
	 */
	@POST
	@Path("/create")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public Long save(WSBillFeeConcession wsBillFeeConcession) 
	{
		BillFeeConcession billFeeConcession =  this.mapper.map(wsBillFeeConcession, BillFeeConcession.class);
		
		return this.billFeeConcessionService.create(billFeeConcession);
	}

	@GET
	@Path("/findById")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public WSBillFeeConcession findById(@QueryParam("id") Long id) 
	{
		BillFeeConcession billFeeConcession = this.billFeeConcessionService.findById(id);
		
		WSBillFeeConcession wsBillFeeConcession =  this.mapper.map(billFeeConcession, WSBillFeeConcession.class);
		
		return wsBillFeeConcession;
	}
	
	/**
	 * Returns the id held by the entity mapped from the request, read after the service update
	 * finishes.
	 */
	@POST
	@Path("/update")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public Long update(WSBillFeeConcession wsBillFeeConcession)
	{
		BillFeeConcession billFeeConcession = this.mapper.map(wsBillFeeConcession, BillFeeConcession.class);
		
		this.billFeeConcessionService.update(billFeeConcession);
		
		return billFeeConcession.getId();
	}
	/**
	 * Echoes the requested id back to the caller once the service delete returns.
	 */
	@DELETE
	@Path("/delete")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public Long delete(@QueryParam("id")Long id)
	{
		this.billFeeConcessionService.delete(id);
		
		return id;
	}
	
	/**
	 * Builds one grid page for a stage. The service returns the page's entities, and each is
	 * mapped to a web entity in the same order. The stage's total record count lets GridData
	 * report the full size. An empty page yields an empty list together with the stage's total
	 * count.
	 */
	@GET
	@Path("/gridData")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public GridData<WSBillFeeConcession> findByCriteria(@QueryParam("page") Long page, @QueryParam("limit") int limit,
			@QueryParam("sort") String sort,@QueryParam("billFeePlanRuleStageId") Long billFeePlanRuleStageId)
	{
		DataListCriteria dataListCriteria = ResourceUtils.getDataListCriteria(sort, page, limit);
		
		List<BillFeeConcession> billFeeConcessions = this.billFeeConcessionService.findByCriteria(dataListCriteria,billFeePlanRuleStageId);
		
		// Sized to the page so the mapping loop does not need to grow it.
		List<WSBillFeeConcession> wsBillFeeConcessions = new ArrayList<WSBillFeeConcession>(billFeeConcessions.size());
		
		Long totalCount = this.billFeeConcessionService.findTotalRecordCount(billFeePlanRuleStageId);

		for(BillFeeConcession billFeeConcession :  billFeeConcessions)
		{
			WSBillFeeConcession wsBillFeeConcession =  this.mapper.map(billFeeConcession, WSBillFeeConcession.class);

			wsBillFeeConcessions.add(wsBillFeeConcession);
		}

		GridData<WSBillFeeConcession> gridData = new GridData<WSBillFeeConcession>(page, totalCount, wsBillFeeConcessions, limit);
		
		return gridData;
	}
}
