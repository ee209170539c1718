/*
 * Provides create, update, paged listing, lookup by grades group and delete for DeficitCredit
 * records. It translates between the WSDeficitCredit web model and the entity with Dozer and
 * delegates persistence to DeficitCreditService.
 */
package in.oblaro.academia.server.rs;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.model.GridData;
import in.oblaro.academia.common.wsentity.WSDeficitCredit;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.entity.DeficitCredit;
import in.oblaro.academia.server.entity.GradesGroup;
import in.oblaro.academia.server.exception.ValidationException;
import in.oblaro.academia.server.service.DeficitCreditService;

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
@Path("/deficitCredit")
public class DeficitCreditResource {
	
	@Autowired
	private DeficitCreditService deficitCreditService;
	
	@Autowired
	private DozerBeanMapper mapper;
	
	@POST
	@Path("/create")
	@Consumes({ MediaType.APPLICATION_JSON })
	@Produces({ MediaType.APPLICATION_JSON })
	@PreAuthorize("hasAuthority('COREERP')")
	public Long save(WSDeficitCredit wsDeficitCredit) throws ValidationException {
		DeficitCredit deficitCredit = mapper.map(wsDeficitCredit, DeficitCredit.class);
		// Returns whatever id the service reports for the new record.
		return deficitCreditService.create(deficitCredit);
	}
	
	@POST
	@Path("/update")
	@Consumes({ MediaType.APPLICATION_JSON })
	@PreAuthorize("hasAuthority('COREERP')")
	public void update(WSDeficitCredit wsDeficitCredit) throws ValidationException {
		// The stored entity is loaded first and the request is mapped onto it in place, so request
		// fields are copied onto the existing instance before the update.
		DeficitCredit deficitCredit = deficitCreditService.findById(wsDeficitCredit.getId());
		mapper.map(wsDeficitCredit, deficitCredit);
		deficitCreditService.update(deficitCredit);
	}
	
	@GET
	@Path("/gridData")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public GridData<WSDeficitCredit> loadDeficitCredit(@QueryParam("page") Long page, @QueryParam("limit") int limit,
			@QueryParam("sort") String sort) {
		DataListCriteria dataListCriteria = new DataListCriteria();
		dataListCriteria.setSorters(sort);
		dataListCriteria.setPageNo(page);
		// limit is a primitive int, so a missing limit parameter arrives as 0 and is passed on as
		// 0 records per page.
		dataListCriteria.setRecordPerPage(new Long(limit));

		// Both the page query and the total count pass a null filter, so the count covers the same
		// unfiltered set the pages come from.
		List<DeficitCredit> deficitCredits = deficitCreditService.findDeficitCredit(null, dataListCriteria);
		List<WSDeficitCredit> wsDeficitCredits = new ArrayList<>(deficitCredits.size());
		Long totalCount = deficitCreditService.findTotalDeficitCreditCount(null);

		for (DeficitCredit deficitCredit : deficitCredits) {
			wsDeficitCredits.add(mapper.map(deficitCredit, WSDeficitCredit.class));
		}

		return new GridData<>(page, totalCount, wsDeficitCredits, limit);
	}
	
	@GET
	@Path("/findByGradesGroupId")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSNameValue> findByGradesGroupId(@QueryParam("id") Long gradesgroupId) {
		// Each returned GradesGroup is mapped to a WSNameValue, keeping the service's order.
		List<GradesGroup> list = deficitCreditService.findByGradesGroupId(gradesgroupId);
		List<WSNameValue> values = new ArrayList<>(list.size());
		
		for (GradesGroup gradesGroup : list) {
			values.add(mapper.map(gradesGroup, WSNameValue.class));
		}
		
		return values;
	}
	
	@DELETE
	@Path("/delete")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes({ MediaType.APPLICATION_JSON })
	@PreAuthorize("hasAuthority('COREERP')")
	public void delete(@QueryParam("id") Long id) {
		// Deletion goes straight to the service, with no existence check here.
		deficitCreditService.delete(id);
	}
	
}
