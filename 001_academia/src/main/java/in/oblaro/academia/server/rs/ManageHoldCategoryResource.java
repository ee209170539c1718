/*
 * Exposes hold categories over JSON for create, update, lookup, paged grid listing, delete and
 * code-or-name search, with each call delegated to the service layer. Web objects are converted to
 * and from stored entities with the Dozer mapper. Update will not deactivate a category while
 * students still have holds applied in it, and delete will not remove a category that still has
 * mappings. Each grid row also carries counts of its sub categories and mapped programs. Every
 * endpoint accepts the COREERP or PUBLIC authority, except delete, which needs COREERP.
 */
package in.oblaro.academia.server.rs;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.model.GridData;
import in.oblaro.academia.common.wsentity.WSManageHoldCategory;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.entity.ManageHoldCategory;
import in.oblaro.academia.server.service.ManageHoldCategoryMappingService;
import in.oblaro.academia.server.service.ManageHoldCategoryService;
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

import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

@Component
@Path("/manageHoldCategoryResource")
public class ManageHoldCategoryResource {
	
	/**
	 * Converts web objects to entities in create and update, and entities to web objects in
	 * findById.
	 */
	@Autowired
    private DozerBeanMapper mapper;

    @Autowired
    private ManageHoldCategoryService manageHoldCategoryService;

    /**
     * Used only by gridData, to count sub categories and mapped programs for each row.
     */
    @Autowired
    private ManageSubHoldCategoryService manageSubHoldCategoryService;
    
    /**
     * Used only by delete, to check whether the category is still mapped before removing it.
     */
    @Autowired
    ManageHoldCategoryMappingService manageHoldCategoryMappingService;

    /**
     * Used only by update, to find students who have holds applied in a category that is being
     * deactivated.
     */
    @Autowired
    private StudentApplyManageHoldService studentApplyManageHoldService;

    @POST
    @Path("/create")
    @Produces("application/json")
    @Consumes("application/json")
    @PreAuthorize("hasAuthority('COREERP') OR hasAuthority('PUBLIC')")
    public Long create(WSManageHoldCategory wsManageHoldCategory) {
        // The id is read back from the same instance passed to the service, so it is whatever the
        // service left set on that object.
        ManageHoldCategory manageHoldCategory = mapper.map(wsManageHoldCategory, ManageHoldCategory.class);
        manageHoldCategoryService.create(manageHoldCategory);
        return manageHoldCategory.getId();
    }

    @POST
    @Path("/update")
    @Produces("application/json")
    @Consumes("application/json")
    @PreAuthorize("hasAuthority('COREERP') OR hasAuthority('PUBLIC')")
    public Long update(WSManageHoldCategory wsManageHoldCategory) {
        ManageHoldCategory manageHoldCategory = mapper.map(wsManageHoldCategory, ManageHoldCategory.class);
        // Deactivation is the only guarded case: if any student has a hold applied in this
        // category, null is returned and nothing is updated.
        if (manageHoldCategory.getIsActive().equals(Boolean.FALSE)) {
            List<Long> studentIds = studentApplyManageHoldService.findAppliedStudentIds(manageHoldCategory.getId(), null);
            if (!studentIds.isEmpty()){
                // Callers must treat a null result as a refused deactivation, not as a missing id.
                return null;
            }
			else {
                manageHoldCategoryService.update(manageHoldCategory);
                return manageHoldCategory.getId();
            }
        }
        else {
            // Updates that keep the category active skip the applied-student check.
            manageHoldCategoryService.update(manageHoldCategory);
            return manageHoldCategory.getId();
        }
    }

    @GET
    @Path("/findById")
    @Produces("application/json")
    @PreAuthorize("hasAuthority('COREERP') OR hasAuthority('PUBLIC')")
    public WSManageHoldCategory findById(@QueryParam("electionId") Long electionId) {
        // The electionId query parameter carries the hold category id.
        ManageHoldCategory election = manageHoldCategoryService.findById(electionId);
        // lastUpdatedBy is cleared before mapping, so the response never carries it.
        election.setLastUpdatedBy(null);
        return mapper.map(election, WSManageHoldCategory.class);
    }

    @GET
    @Path("/gridData")
    @Produces("application/json")
    @PreAuthorize("hasAuthority('COREERP') OR hasAuthority('PUBLIC')")
    public GridData<WSManageHoldCategory> gridData(@QueryParam("page") Long page, @QueryParam("limit") int limit,
                                                   @QueryParam("sort") String sort, @QueryParam("holdCategoryId") Long holdCategoryId,
                                                   @QueryParam("status") Boolean status) {
        // Paging comes straight from the query, so page 2 with limit 10 gives pageNo 2 and
        // recordPerPage 10.
        DataListCriteria dataListCriteria = new DataListCriteria();
        dataListCriteria.setSorters(sort);
        dataListCriteria.setPageNo(page);
        dataListCriteria.setRecordPerPage((long) limit);
        List<ManageHoldCategory> manageHoldCategory = manageHoldCategoryService.findHoldCatByCriteria(holdCategoryId,status,dataListCriteria);
        List<WSManageHoldCategory> wsManageHoldCategorys = new ArrayList<>(manageHoldCategory.size());
        for (ManageHoldCategory holdCategory : manageHoldCategory) {
            // Rows are filled field by field so that the two counts can be added next to the
            // copied fields.
            WSManageHoldCategory wsManageHoldCategory = new WSManageHoldCategory();
            // Each count is the size of a full list fetched per row, so a page of n rows makes 2n
            // extra service calls.
            Long subHoldCatCount = (long) manageSubHoldCategoryService.findSubHoldCategory(holdCategory.getId(),null,null).size();
            Long mappedProgramHoldCount = (long) manageSubHoldCategoryService.findMappedProgramHoldCount(holdCategory.getId(),null,null).size();
            wsManageHoldCategory.setHoldCatCode(holdCategory.getHoldCatCode());
            wsManageHoldCategory.setHoldCatName(holdCategory.getHoldCatName());
            wsManageHoldCategory.setId(holdCategory.getId());
            wsManageHoldCategory.setIsActive(holdCategory.getIsActive());
            wsManageHoldCategory.setSubHoldCatCount(subHoldCatCount);
            wsManageHoldCategory.setMappedProgramHoldCount(mappedProgramHoldCount);
            wsManageHoldCategorys.add(wsManageHoldCategory);
        }
        // total count ignores paging so the grid can show all pages
        Long totalCount = (long) manageHoldCategoryService.findHoldCatByCriteria(holdCategoryId,status,null).size();
        // The response carries the requested page, the unpaged total, this page's rows and the
        // limit.
        return new GridData<>(page, totalCount, wsManageHoldCategorys, limit);
    }

    @DELETE
    @Path("/delete")
    @Consumes("application/json")
    @Produces("application/json")
    @PreAuthorize("hasAuthority('COREERP')")
    public String delete(@FormParam("id") Long id) {
        // A null or empty list of mapped ids allows the delete; otherwise "Mapped" is returned and
        // nothing is removed.
        List<Long> ids = manageHoldCategoryMappingService.findBySeatConfigIdByHoldId(id);
        if(ids != null && !ids.isEmpty()) {
        	return "Mapped";
        } else {
        	 // After a successful delete the method returns "not_Mapped", the string callers check
        	 // for success.
        	 manageHoldCategoryService.delete(id);
        }return "not_Mapped";
       
    }

    @GET
    @Path("/findAllHoldCategorySearch")
    @Produces("application/json")
    @PreAuthorize("hasAuthority('COREERP') OR hasAuthority('PUBLIC')")
    public List<WSNameValue> findAllHoldCategorySearch(@QueryParam("codeOrName") String codeOrName) {
        // The search term goes to the service unchanged, and its name-value list is returned as
        // is.
        return manageHoldCategoryService.findAllHoldCategorySearch(codeOrName);
    }

    @GET
    @Path("/findAllHoldCategorySearchFliter")
    @Produces("application/json")
    @PreAuthorize("hasAuthority('COREERP') OR hasAuthority('PUBLIC')")
    public List<WSNameValue> findAllHoldCategorySearchFliter(@QueryParam("codeOrName") String codeOrName) {
        // Same pattern as findAllHoldCategorySearch, but calls the service's separate filter
        // search.
        return manageHoldCategoryService.findAllHoldCategorySearchFliter(codeOrName);
    }



}
