/*
 * Exposes checklist items over REST under /checklistItem on top of AbstractBaseResource, which
 * gets the entity and wire classes from the constructor and reaches the data through getService.
 * findAll reads every item through that service and converts each one to a WSNameValue with the
 * base class's mapper. delete removes one item by id. Both endpoints require the COREERP
 * authority.
 */
package in.oblaro.academia.server.rs;

import com.wordnik.swagger.annotations.Api;
import com.wordnik.swagger.annotations.ApiOperation;

import in.oblaro.academia.common.enumeration.ErrorCodeEnum;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.entity.ChecklistItem;
import in.oblaro.academia.server.exception.AcademiaApplicationException;
import in.oblaro.academia.server.service.ChecklistItemService;
import in.oblaro.academia.server.service.GenericService;

import java.util.ArrayList;
import java.util.List;

import javax.ws.rs.DELETE;
import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.core.MediaType;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

@Component
@Path("/checklistItem")
@Api(value = "Checklist Item")
public class ChecklistItemResource extends AbstractBaseResource<ChecklistItem, WSNameValue> {

	@Autowired
	private ChecklistItemService checklistItemService;

	/**
	 * Passes ChecklistItem and WSNameValue to the base class so its generic operations know which
	 * entity and wire type to convert between.
	 */
	public ChecklistItemResource() {
		super(ChecklistItem.class, WSNameValue.class);
	}

	@GET
	@Path("/all")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "Find All Record", response = WSNameValue.class, responseContainer = "List")
	public List<WSNameValue> findAll() {
		final List<ChecklistItem> entityList = getService().findAll();
		final List<WSNameValue> listModelList = new ArrayList<>(entityList.size());
		if (entityList.size() > 0) {
			for (final ChecklistItem entity : entityList) {
				listModelList.add(getMapper().map(entity, WSNameValue.class));
			}
		}
		return listModelList;
	}

	/**
	 * Hands the base class the injected service; findAll and delete both go through this method
	 * rather than reading the field directly.
	 */
	@Override
	protected GenericService<ChecklistItem> getService() {
		return this.checklistItemService;
	}

	/**
	 * Any exception from the service is turned into a single AcademiaApplicationException with
	 * GENERIC_ERROR, whatever its cause. On success the same id is returned to the caller.
	 */
	@Override
	@DELETE
	@Path("/delete/{id}")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public Long delete(@PathParam(value = "id") Long id) {
		try {
			getService().delete(id);
			return id;
		} catch (final Exception e) {
			throw new AcademiaApplicationException("Cannot delete the resource", ErrorCodeEnum.GENERIC_ERROR);
		}
	}

}
