/*
 * Provides REST endpoints under /customField for entity types, entity field metadata and custom
 * category dropdowns. Each endpoint makes one service call and maps the result with Dozer. Paged
 * metadata loads combine a page query and a separate count query into GridData. Updates load the
 * stored entity first and copy the request onto it before saving.
 */
package in.oblaro.academia.server.rs;

import com.wordnik.swagger.annotations.Api;
import com.wordnik.swagger.annotations.ApiOperation;
import com.wordnik.swagger.annotations.ApiParam;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.model.GridData;
import in.oblaro.academia.common.wsentity.WSEntityFieldMetaData;
import in.oblaro.academia.common.wsentity.WSEntityType;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.customfield.service.CategoryInfoService;
import in.oblaro.academia.server.customfields.cr.entity.CategoryInfo;
import in.oblaro.academia.server.entity.EntityFieldMetaData;
import in.oblaro.academia.server.entity.EntityType;
import in.oblaro.academia.server.exception.ValidationException;
import in.oblaro.academia.server.service.EntityFieldMetaDataService;
import in.oblaro.academia.server.service.EntityTypeService;

import java.util.ArrayList;
import java.util.List;

import javax.ws.rs.Consumes;
import javax.ws.rs.DELETE;
import javax.ws.rs.FormParam;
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
@Path("/customField")
@Api(value = "Custom Field Resource")
public class CustomFieldResource {

	@Autowired
	private EntityTypeService entityTypeService;

	@Autowired
	private EntityFieldMetaDataService entityFieldMetaDataService;

	@Autowired
	private DozerBeanMapper mapper;

	@Autowired
	private CategoryInfoService categoryInfoService;

	/**
	 * Empty concrete subclass, referenced only in the ApiOperation response so the Swagger docs
	 * have a concrete class in place of the generic GridData.
	 */
	private class GridDataWSEntityFieldMetaData extends GridData<WSEntityFieldMetaData> {
	}

	@GET
	@Path("/findAll")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "No Description Available", response = WSEntityType.class, responseContainer = "List")
	public List<WSEntityType> findAll() {
		// Maps every entity type to the full WSEntityType form. findEntityTypes below uses a
		// different service query and maps to name/value pairs.
		List<EntityType> entityTypes = entityTypeService.findAll();
		List<WSEntityType> wsEntityTypes = new ArrayList<WSEntityType>(entityTypes.size());
		for (EntityType entityType : entityTypes) {
			wsEntityTypes.add(mapper.map(entityType, WSEntityType.class));
		}
		return wsEntityTypes;
	}

	@GET
	@Path("/findAllEntityTypes")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "No Description Available", response = WSNameValue.class, responseContainer = "List")
	public List<WSNameValue> findEntityTypes() {
		List<EntityType> entityTypes = entityTypeService.findEntityTypes();
		List<WSNameValue> wsEntityTypes = new ArrayList<WSNameValue>(entityTypes.size());
		for (EntityType entityType : entityTypes) {
			wsEntityTypes.add(mapper.map(entityType, WSNameValue.class));
		}
		return wsEntityTypes;
	}

	@GET
	@Path("/loadEntityFieldMetaData")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "No Description Available", response = GridDataWSEntityFieldMetaData.class)
	public GridData<WSEntityFieldMetaData> loadEntityFieldMetaData(@ApiParam("Page") @QueryParam("page") Long page,
			@ApiParam("Limit") @QueryParam("limit") int limit, @ApiParam("Sort") @QueryParam("sort") String sort,
			@ApiParam("Entity Type Id") @QueryParam("entityTypeId") Long entityTypeId) {
		DataListCriteria dataListCriteria = new DataListCriteria();
		// The sort string, page number and page size go into DataListCriteria, which the service
		// uses to pick one page.
		dataListCriteria.setSorters(sort);
		dataListCriteria.setPageNo(page);
		dataListCriteria.setRecordPerPage(new Long(limit));
		List<EntityFieldMetaData> entityFieldMetaDatas = entityFieldMetaDataService
				.findEntityFieldMetaData(null, dataListCriteria, entityTypeId);
		List<WSEntityFieldMetaData> wsAcademies = new ArrayList<WSEntityFieldMetaData>(entityFieldMetaDatas.size());

		// Get Total Count
		Long totalCount = entityFieldMetaDataService.findEntityFieldMetaDataCount(null, entityTypeId);

		for (EntityFieldMetaData entityFieldMetaData : entityFieldMetaDatas) {
			wsAcademies.add(mapper.map(entityFieldMetaData, WSEntityFieldMetaData.class));
		}

		// GridData receives the requested page, the overall count, this page's rows and the page
		// size.
		return new GridData<WSEntityFieldMetaData>(page, totalCount, wsAcademies,
				limit);
	}

	@POST
	@Path("/create")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "Save Record", response = Long.class)
	public Long create(@ApiParam("Entity Field Meta Data") WSEntityFieldMetaData wsEntityFieldMetaData) {
		// The request is mapped to a new entity, and the Long returned by the service's create
		// becomes the response body.
		EntityFieldMetaData entityFieldMetaData = mapper.map(wsEntityFieldMetaData, EntityFieldMetaData.class);
		return entityFieldMetaDataService.create(entityFieldMetaData);
	}

	@POST
	@Path("/update")
	@Consumes(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "Update Record")
	public void update(@ApiParam("Entity Field Meta Data") WSEntityFieldMetaData wsEntityFieldMetaData) {
		// The stored entity is loaded by the request's id and the request is mapped onto it. The
		// service therefore updates the loaded instance rather than a freshly built one.
		EntityFieldMetaData entityFieldMetaData = entityFieldMetaDataService
				.findByEntityFieldMataDataId(wsEntityFieldMetaData.getId());
		mapper.map(wsEntityFieldMetaData, entityFieldMetaData);
		entityFieldMetaDataService.update(entityFieldMetaData);
	}

	@DELETE
	@Path("/delete")
	@Consumes(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "Delete Record")
	public void delete(@ApiParam("Id") @FormParam("id") Long id) {
		// Deletion is delegated by the id taken from the form parameter.
		entityFieldMetaDataService.delete(id);
	}

	@GET
	@Path("/getCustomCategoryDropdownList")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "No Description Available", response = WSNameValue.class, responseContainer = "List")
	public List<WSNameValue> getStandardMasterDropDownList(
			@ApiParam("Custom Field Config Id") @QueryParam("customFieldConfigId") Long customFieldConfigId)
			throws ValidationException {
		List<WSNameValue> wsCategoryInfos = new ArrayList<WSNameValue>();
		List<CategoryInfo> categoryInfos = categoryInfoService.findActiveCategoriesByField(customFieldConfigId);
		for (CategoryInfo categoryInfo : categoryInfos) {
			WSNameValue wsCategoryInfo = mapper.map(categoryInfo, WSNameValue.class);
			wsCategoryInfos.add(wsCategoryInfo);
		}
		return wsCategoryInfos;
	}

}
