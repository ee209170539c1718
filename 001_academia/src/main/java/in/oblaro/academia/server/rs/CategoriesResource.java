/*
 * Serves category lookups over REST and saves mappings between academy locations and categories.
 * Each read endpoint asks a service for rows and uses the Dozer mapper to copy every row into a
 * web model before returning it. The grid endpoint also wraps its page in GridData. The
 * location-to-category lookup from AcademyLocationCategoryService narrows the category list. The
 * POST maps the request body into an AcademyLocationKohaCategories entity that the same service
 * stores.
 */
package in.oblaro.academia.server.rs;

import com.wordnik.swagger.annotations.ApiOperation;

import in.oblaro.academia.common.model.GridData;
import in.oblaro.academia.common.model.WSCategoriesModel;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.common.wsentity.WSNameValueModel;
import in.oblaro.academia.server.entity.AcademyLocationKohaCategories;
import in.oblaro.academia.server.model.WSAcademyLocationBranchAndCategoryModel;
import in.oblaro.academia.server.service.AcademyLocationCategoryService;
import in.oblaro.academia.server.service.KohaCategoriesService;

import java.util.ArrayList;
import java.util.List;

import javax.ws.rs.Consumes;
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
@Path("/categoriesResource")
public class CategoriesResource {
	@Autowired
	private KohaCategoriesService categoriesService;
	@Autowired
	private DozerBeanMapper mapper;
	@Autowired
	private AcademyLocationCategoryService academyLocationCategoryService;
	
	@Path("findAllCategoryList")
	@GET
	@Produces("application/json")
	public List<WSNameValue> findAllCategoryList(@QueryParam("academyLocationId") Long academyLocationId) {
		// Stays null when no positive location id is given, so the category service is then called
		// without an id list.
		List<Long> categoryIds = null;
		if (academyLocationId != null && academyLocationId > 0) {
			categoryIds = academyLocationCategoryService.findAllMappedBranch(academyLocationId);
		}
		// A location with no mapped ids returns an empty list at once, without querying
		// categories; the earlier guard means categoryIds is non-null whenever this size check
		// runs.
		if (academyLocationId != null && academyLocationId > 0 && categoryIds.size() == 0) {
			return new ArrayList<WSNameValue>();
		}
		List<WSCategoriesModel> categoryList = categoriesService.findAllCategoriesList(categoryIds, academyLocationId);

		List<WSNameValue> returnList = new ArrayList<>(categoryList.size());
		for (WSCategoriesModel model : categoryList) {
			// WSNameValueModel is assignable to WSNameValue, so each mapped row fits the declared
			// return type; rows keep the service's order.
			WSNameValueModel wsNameValue = mapper.map(model, WSNameValueModel.class);
			returnList.add(wsNameValue);
		}

		return returnList;

	}
	
	/**
	 * limit is a primitive int, so a request that leaves it out gets 0, while page is an Integer
	 * and can arrive as null.
	 */
	@GET
	@Path("/findAllMapLocationWithCategory")
	@Produces(MediaType.APPLICATION_JSON)
	public GridData<WSNameValueModel>findAllMapLocationWithCategory(@QueryParam("academyLocationId") Long academyLocationId,@QueryParam("qry") String qry
			,@QueryParam("page") Integer page,@QueryParam("limit") int limit) {
		List<WSNameValueModel> academyLocationCategory = categoriesService.findAllMapLocationWithCategory( academyLocationId,qry);
		// The same query runs a second time and only its size is kept, as the total count handed
		// to the pagination.
		Integer totalCount = categoriesService.findAllMapLocationWithCategory(academyLocationId,qry).size();
		List<WSNameValueModel> returnList = new ArrayList<>(academyLocationCategory.size());
		for (WSNameValueModel model : academyLocationCategory) {
			// Dozer builds a new WSNameValueModel from each service row, so the returned list
			// holds copies rather than the service's objects.
			WSNameValueModel wsNameValue = mapper.map(model, WSNameValueModel.class);
			returnList.add(wsNameValue);
		}
		GridData<WSNameValueModel> gridData = new GridData<WSNameValueModel> ();
		// customPagination receives the whole filtered list with page, total and limit, and its
		// GridData is what the client gets.
		gridData= gridData.customPagination(page, totalCount, returnList, limit);
		return gridData;

	}
	
	@POST
	@Path("/mapLocationWithCategory")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "Save Record", response = Long.class)
	public Long mapLocationWithCategory(WSAcademyLocationBranchAndCategoryModel wsAcademyLocation) {
		// Needs the COREERP authority; the body is mapped into the entity and the Long that the
		// service's create gives back is returned unchanged.
		AcademyLocationKohaCategories academyLocationKohaCategories = mapper.map(wsAcademyLocation, AcademyLocationKohaCategories.class);
		return academyLocationCategoryService.create(academyLocationKohaCategories);
	}

}
