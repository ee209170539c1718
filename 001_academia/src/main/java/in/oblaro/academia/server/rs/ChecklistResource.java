/*
 * Serves the checklist pick list to callers with COREERP. The Dozer mapper converts every
 * Checklist from the service into a WSNameValue, and the results keep the order the service
 * returns.
 */
package in.oblaro.academia.server.rs;

import com.wordnik.swagger.annotations.Api;
import com.wordnik.swagger.annotations.ApiOperation;

import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.entity.Checklist;
import in.oblaro.academia.server.service.ChecklistService;

import java.util.ArrayList;
import java.util.List;

import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.core.MediaType;

import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.cache.annotation.Cacheable;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

@Component
@Path("/checklist")
@Api("Checklist")
public class ChecklistResource {

	@Autowired
	private ChecklistService checklistService;

	@Autowired
	private DozerBeanMapper mapper;

	/**
	 * Spring caches the result in "standardMaster" under the fixed key 'checklist'. After the
	 * first call the stored list is returned without reaching the service until that entry is
	 * evicted, so checklist changes do not appear before then.
	 */
	@GET
	@Path("/pickListItem")
	@Produces(MediaType.APPLICATION_JSON)
	@Cacheable(value = "standardMaster", key = "'checklist'")
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "No Description Available", response = WSNameValue.class, responseContainer = "List")
	public List<WSNameValue> findPickListItems() {
		List<WSNameValue> wsNameValues = new ArrayList<>();
		List<Checklist> checklists = checklistService.findAll();
		for (Checklist checklist : checklists) {
			WSNameValue nameValue = mapper.map(checklist, WSNameValue.class);
			wsNameValues.add(nameValue);
		}
		return wsNameValues;
	}

}
