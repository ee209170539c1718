/*
 * Serves read-only lists, open only to callers with the COREERP authority, of free-form request
 * categories and of the request types in one category. Both lists are built from service results,
 * and each item is mapped by Dozer to a WSNameValue.
 */
package in.oblaro.academia.server.servicerequest.rs;

import com.wordnik.swagger.annotations.Api;
import com.wordnik.swagger.annotations.ApiOperation;
import com.wordnik.swagger.annotations.ApiParam;

import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.servicerequest.entity.FreeFormRequestCategory;
import in.oblaro.academia.server.servicerequest.entity.FreeFormRequestType;
import in.oblaro.academia.server.servicerequest.service.FreeFormRequestCategoryService;
import in.oblaro.academia.server.servicerequest.service.FreeFormRequestTypeService;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.MediaType;

import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.cache.annotation.Cacheable;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

@Component
@Path(value = "/freeFormRequestCategoryResource")
@Api("Free Form Request Category")
public class FreeFormRequestCategoryResource {
	@Autowired
	private FreeFormRequestCategoryService freeFormRequestCategoryService;
	@Autowired
	private FreeFormRequestTypeService freeFormRequestTypeService;

	@Autowired
	private DozerBeanMapper mapper;

	@GET
	@Path("/findAll")
	@Produces(MediaType.APPLICATION_JSON)
	@Cacheable(value = "standardMaster", key = "'free_form_request_categories'")
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "No Description Available", response = WSNameValue.class, responseContainer = "List")
	public List<WSNameValue> findAll() {
		final List<FreeFormRequestCategory> formRequestCategories = this.freeFormRequestCategoryService.findAll();

		final List<WSNameValue> wsNameValues = new ArrayList<>(formRequestCategories.size());
		for (final FreeFormRequestCategory freeFormRequestCategory : formRequestCategories) {
			wsNameValues.add(mapper.map(freeFormRequestCategory, WSNameValue.class));
		}
		return wsNameValues;
	}

	@GET
	@Path("/findFreeFormRequestTypeByCategory")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "No Description Available", response = WSNameValue.class, responseContainer = "List")
	public List<WSNameValue> findFreeFormRequestTypeByCategory(
			@ApiParam(value = "categoryId") @QueryParam("categoryId") Long categoryId) {
		final List<FreeFormRequestType> freeFormRequestTypes = this.freeFormRequestTypeService.findAll();

		final List<WSNameValue> wsNameValues = new ArrayList<>(freeFormRequestTypes.size());
		for (final FreeFormRequestType freeFormRequestType : freeFormRequestTypes) {
			if (freeFormRequestType.getFreeFormRequestCategory() != null) {
				if (Objects.equals(categoryId, freeFormRequestType.getFreeFormRequestCategory().getId())) {
					wsNameValues.add(mapper.map(freeFormRequestType, WSNameValue.class));
				}
			}
		}
		return wsNameValues;
	}
}
