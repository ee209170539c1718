/*
 * Serves REST endpoints under /manageSubHoldCategoryResource that create, update, page, delete and
 * look up sub hold categories. Dozer maps web-service objects to entities and back,
 * ManageSubHoldCategoryService does the saving and querying, and StudentApplyManageHoldService
 * reports whether students hold a category. Create and update both point every authorization basis
 * child at its parent entity before saving. Update refuses to deactivate a category that students
 * still hold and returns null instead of an id. Every endpoint accepts COREERP or PUBLIC authority
 * except delete, which needs COREERP.
 */
package in.oblaro.academia.server.rs;

import in.oblaro.academia.common.enumeration.ErrorCodeEnum;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.model.GridData;
import in.oblaro.academia.common.wsentity.ManageSubHoldCategoryGridModel;
import in.oblaro.academia.common.wsentity.WSManageSubHoldCategory;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.entity.ManageSubHoldCategory;
import in.oblaro.academia.server.entity.SuHoldCatAuthorizationBasis;
import in.oblaro.academia.server.exception.AcademiaApplicationException;
import in.oblaro.academia.server.service.ManageSubHoldCategoryService;
import in.oblaro.academia.server.service.StudentApplyManageHoldService;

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
import org.springframework.dao.DataIntegrityViolationException;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

@Component
@Path("/manageSubHoldCategoryResource")
public class ManageSubHoldCategoryResource {

	@Autowired
	private DozerBeanMapper mapper;

	@Autowired
	private ManageSubHoldCategoryService manageSubHoldCategoryService;
	
	@Autowired
	private StudentApplyManageHoldService studentApplyManageHoldService;
	

	@POST
	@Path("/create")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP') OR hasAuthority('PUBLIC')")
	public Long create(WSManageSubHoldCategory wsManageSubHoldCategory) {
		ManageSubHoldCategory manageHoldCategory = mapper.map(wsManageSubHoldCategory, ManageSubHoldCategory.class);
		// The mapped children do not point back at their parent, so the loop sets that link before
		// the service saves the whole graph.
		for(SuHoldCatAuthorizationBasis suHoldCatAuthorizationBasis : manageHoldCategory.getSubHoldCatAuthorizationBasis()) {
			suHoldCatAuthorizationBasis.setManageSubHoldCategory(manageHoldCategory);
		}
		manageSubHoldCategoryService.create(manageHoldCategory);
		return manageHoldCategory.getId();
	}

	@POST
	@Path("/update")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP') OR hasAuthority('PUBLIC')")
	public Long update(WSManageSubHoldCategory wsManageSubHoldCategory) {
		ManageSubHoldCategory manageHoldCategory = mapper.map(wsManageSubHoldCategory, ManageSubHoldCategory.class);
		// The child back references are set here too, before either branch below saves.
		for(SuHoldCatAuthorizationBasis suHoldCatAuthorizationBasis : manageHoldCategory.getSubHoldCatAuthorizationBasis()) {
			suHoldCatAuthorizationBasis.setManageSubHoldCategory(manageHoldCategory);
		}
		// isActive must be present in the request, because equals is called on it and a null would
		// throw NullPointerException.
		if(manageHoldCategory.getIsActive().equals(Boolean.FALSE)) {
			// Looks up the students who have this sub hold category applied. The first filter is
			// passed as null, so only the category id narrows the search.
			List<Long> studentIds = studentApplyManageHoldService.findAppliedStudentIds(null, manageHoldCategory.getId());
			if(!studentIds.isEmpty()) {
				// If any student holds the category, nothing is saved and the caller gets null
				// instead of the id.
				return null;
			}else{
				manageSubHoldCategoryService.update(manageHoldCategory);
				return manageHoldCategory.getId();
			}
		}else {
		// An active category is saved without the student check.
		manageSubHoldCategoryService.update(manageHoldCategory);
		return manageHoldCategory.getId();
		}
	}

	@GET
	@Path("/gridData")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP') OR hasAuthority('PUBLIC')")
	public GridData<ManageSubHoldCategoryGridModel> gridData(@QueryParam("page") Long page,
			@QueryParam("limit") int limit, @QueryParam("sort") String sort,
			@QueryParam("holdCategoryId") Long holdCategoryId, @QueryParam("status") Boolean status) {
		// Builds the sort, page and page-size criteria for the first query.
		DataListCriteria dataListCriteria = new DataListCriteria();
		dataListCriteria.setSorters(sort);
		dataListCriteria.setPageNo(page);
		// limit is a primitive int, so a request without it arrives as 0.
		dataListCriteria.setRecordPerPage(Long.valueOf(limit));
		List<ManageSubHoldCategoryGridModel> manageSubHoldCategoryGridModel = manageSubHoldCategoryService
				.findSubHoldCategory(holdCategoryId, status, dataListCriteria);
		// The total comes from a second call with the same filters and null criteria, and its list
		// size is used. For example, 47 matching rows with limit 10 give a page of 10 rows and a
		// total of 47.
		Long totalCount = (long) this.manageSubHoldCategoryService.findSubHoldCategory(holdCategoryId, status, null).size();
		return new GridData<ManageSubHoldCategoryGridModel>(page, totalCount, manageSubHoldCategoryGridModel, limit);
	}

	@DELETE
	@Path("/delete")
	@Consumes("application/json")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public void delete(@FormParam("id") Long id) {
		// A DataIntegrityViolationException, such as a reference from other rows, becomes an
		// AcademiaApplicationException. It carries a message key and BASE_DB_ERROR instead of the
		// Spring exception.
		try {
			manageSubHoldCategoryService.delete(id);
		} catch (DataIntegrityViolationException e) {
			throw new AcademiaApplicationException("EXCEPTION_STANDARD_MASTER_DELETE_REFERENCE",
					ErrorCodeEnum.BASE_DB_ERROR);
		}
	}
	
	@GET
	@Path("/findAllSubHoldCategorySearch")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP') OR hasAuthority('PUBLIC')")
	public List<WSNameValue> findAllSubHoldCategorySearch(@QueryParam("codeOrName") String codeOrName) {
		return manageSubHoldCategoryService.findAllSubHoldCategorySearch(codeOrName);
	}
	
	@GET
	@Path("/findById")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP') OR hasAuthority('PUBLIC')")
	public List<WSManageSubHoldCategory> findById(@QueryParam("subHoldCategoryId") Long subHoldCategoryId) {
		// The service returns a list even for one id, so each record is mapped on its own below.
		List<ManageSubHoldCategory> manageSubHoldCategorys = manageSubHoldCategoryService.findBySubHoldCatRecords(subHoldCategoryId);
		
		
		// The hold-applied flag is fetched once for the id and copied onto every returned item.
		Boolean isHoldApplied=studentApplyManageHoldService.isHoldApplied(subHoldCategoryId);
		
		List<WSManageSubHoldCategory> wsSubHoldCatList 	=new ArrayList<>();	
		for (ManageSubHoldCategory subHoldCategory : manageSubHoldCategorys) {
			// lastUpdatedBy is cleared on the entity before mapping, so the response never carries
			// it.
			subHoldCategory.setLastUpdatedBy(null);
			WSManageSubHoldCategory wsSubHoldCatMapper	=mapper.map(subHoldCategory, WSManageSubHoldCategory.class);
			wsSubHoldCatMapper.setIsHoldApplied(isHoldApplied);
			wsSubHoldCatList.add(wsSubHoldCatMapper);
		}
		return wsSubHoldCatList;
	}
	


	@GET
	@Path("/findAllSubHoldCategoryByHoldId")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP') OR hasAuthority('PUBLIC')")
	public List<WSNameValue> findAllSubHoldCategoryByHoldId(@QueryParam("holdCategoryId") Long holdCategoryId, @QueryParam("batchId") Long batchId) {
		// When batchId is given it wins and holdCategoryId is ignored. Otherwise the lookup is by
		// hold category.
		if(batchId != null){
			return manageSubHoldCategoryService.findAllSubHoldCategoryByBatchId(batchId);
		}
		return manageSubHoldCategoryService.findAllSubHoldCategoryByHoldId(holdCategoryId);
	}

	@GET
	@Path("/findApplyAtBySubHoldId")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP') OR hasAuthority('PUBLIC')")
	public WSNameValue findApplyAtBySubHoldId(@QueryParam("subHoldCategoryId") Long subHoldCategoryId) {
		return manageSubHoldCategoryService.findApplyAtBySubHoldId(subHoldCategoryId);
	}
 	
}
