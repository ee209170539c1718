/*
 * Exposes REST endpoints, documented with Swagger annotations and guarded by the COREERP
 * authority, that list, create, update, delete and fetch bulk document groups. Requests are
 * converted between WSBulkDocumentGroup and the BulkDocumentGroup entity with the Dozer mapper,
 * and persistence is delegated to BulkDocumentGroupService. The findAll endpoint also queries
 * DocumentTypeService and blanks the table query on every group it returns.
 */
package in.oblaro.academia.server.rs;

import com.wordnik.swagger.annotations.Api;
import com.wordnik.swagger.annotations.ApiOperation;
import com.wordnik.swagger.annotations.ApiParam;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.model.GridData;
import in.oblaro.academia.common.wsentity.WSBulkDocumentGroup;
import in.oblaro.academia.server.entity.BulkDocumentGroup;
import in.oblaro.academia.server.entity.DocumentType;
import in.oblaro.academia.server.service.BulkDocumentGroupService;
import in.oblaro.academia.server.service.DocumentTypeService;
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
@Path("/bulkDocumentGroup")
@Api(value = "Bulk Document Group")
public class BulkDocumentGroupResource {

    /**
     * Handles both directions of conversion between the WS object and the entity for every
     * endpoint here.
     */
    @Autowired
    private DozerBeanMapper mapper;

    @Autowired
    private BulkDocumentGroupService bulkDocumentGroupService;

    @Autowired
    private DocumentTypeService documentTypeService;

    /**
     * Builds one page of groups from the sort, page and limit criteria, and counts the total by
     * calling the service again with null criteria and taking the list size. If 30 groups exist
     * and limit is 10, the page holds at most 10 items while totalCount is 30.
     */
    @GET
    @Path("/gridData")
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    @ApiOperation(value = "Find by criteria")
    public GridData<WSBulkDocumentGroup> gridData(@ApiParam(value = "Page") @QueryParam(value = "page") Long page,
                                                  @ApiParam(value = "Limit") @QueryParam(value = "limit") int limit,
                                                  @ApiParam(value = "Sort") @QueryParam(value = "sort") String sort) {
        DataListCriteria dataListCriteria = ResourceUtils.getDataListCriteria(sort, page, limit);
        List<BulkDocumentGroup> bulkDocumentGroupList = bulkDocumentGroupService.gridData(dataListCriteria);
        // All groups are loaded just to count them, so this call grows with the table size.
        Long totalCount = (long) bulkDocumentGroupService.gridData(null).size();
        List<WSBulkDocumentGroup> wsBulkDocumentGroupList = new ArrayList<>(bulkDocumentGroupList.size());
        for (BulkDocumentGroup bulkDocumentGroup : bulkDocumentGroupList) {
            WSBulkDocumentGroup wsBulkDocumentGroup = mapper.map(bulkDocumentGroup, WSBulkDocumentGroup.class);
            wsBulkDocumentGroupList.add(wsBulkDocumentGroup);
        }
        return new GridData<>(page, totalCount, wsBulkDocumentGroupList, limit);
    }

    /**
     * The group is mapped and created as sent, and the id the service assigns is returned to the
     * caller.
     */
    @POST
    @Path("/create")
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    @ApiOperation(value = "Save Record", response = Long.class)
    public Long save(@ApiParam(value = "Bulk Document Group Info") WSBulkDocumentGroup wsBulkDocumentGroup) {
        BulkDocumentGroup bulkDocumentGroup = mapper.map(wsBulkDocumentGroup, BulkDocumentGroup.class);
        return bulkDocumentGroupService.create(bulkDocumentGroup);
    }

    /**
     * Every item is mapped the same way and the whole list is handed to createAll in one call.
     */
    @Path("/saveAll")
    @POST
    @PreAuthorize("hasAuthority('COREERP')")
    @ApiOperation(value = "Save All")
    public void saveAll(List<WSBulkDocumentGroup> wsBulkDocumentGroupList) {
        List<BulkDocumentGroup> bulkDocumentGroupList = new ArrayList<>(wsBulkDocumentGroupList.size());

        for (WSBulkDocumentGroup wsBulkDocumentGroup : wsBulkDocumentGroupList) {
            bulkDocumentGroupList.add(mapper.map(wsBulkDocumentGroup, BulkDocumentGroup.class));
        }
        bulkDocumentGroupService.createAll(bulkDocumentGroupList);
    }

    /**
     * The mapped object replaces the stored group, so fields the client omits are whatever the
     * mapper produces for them.
     */
    @POST
    @Path("/update")
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    @ApiOperation(value = "Update Record")
    public void update(@ApiParam(value = "Bulk Document Group Info") WSBulkDocumentGroup wsBulkDocumentGroup) {
        BulkDocumentGroup bulkDocumentGroup = mapper.map(wsBulkDocumentGroup, BulkDocumentGroup.class);
        bulkDocumentGroupService.update(bulkDocumentGroup);
    }

    /**
     * Returns the same id it was given once the service delete returns.
     */
    @DELETE
    @Path("/delete")
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    @ApiOperation(value = "Delete Record", response = Long.class)
    public Long delete(@ApiParam(value = "Id") @QueryParam(value = "id") Long id) {
        bulkDocumentGroupService.delete(id);
        return id;
    }

    /**
     * Loads the entity by id and maps it to its WS form for the response.
     */
    @GET
    @Path("/findById")
    @Produces({MediaType.APPLICATION_JSON})
    @PreAuthorize("hasAuthority('COREERP')")
    @ApiOperation(value = "Find by Id", response = WSBulkDocumentGroup.class)
    public WSBulkDocumentGroup findById(@ApiParam(value = "Id") @QueryParam(value = "id") Long id) {
        BulkDocumentGroup bulkDocumentGroup = bulkDocumentGroupService.findById(id);
        return mapper.map(bulkDocumentGroup, WSBulkDocumentGroup.class);
    }

    /**
     * Groups are filtered only by personType. The three applicability flags go to the document
     * type lookup and play no part in which groups are returned.
     */
    @GET
    @Path("/findAll")
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    @ApiOperation(value = "Find by criteria", response = WSBulkDocumentGroup.class, responseContainer = "List")
    public List<WSBulkDocumentGroup> findAll(@ApiParam(value = "Person Type") @QueryParam(value = "personType") String personType,@QueryParam(value = "isApplicableForEmployee") Boolean isApplicableForEmployee,
    		@QueryParam(value = "isApplicableForStudent")Boolean isApplicableForStudent,@QueryParam(value="isApplicableForParent") Boolean isApplicableForParent) {
        List<BulkDocumentGroup> bulkDocumentGroupList = bulkDocumentGroupService.findAll(personType);
        List<DocumentType> documentTypes=documentTypeService.gridData(null, isApplicableForEmployee, isApplicableForStudent, isApplicableForParent);
        List<Long> documentIdList=new ArrayList<>();
        for (DocumentType documentType:documentTypes) {
        	documentIdList.add(documentType.getId());
        }
        List<WSBulkDocumentGroup> wSBulkDocumentGroupList = new ArrayList<>(bulkDocumentGroupList.size());
        for (BulkDocumentGroup bulkDocumentGroup : bulkDocumentGroupList) {
            WSBulkDocumentGroup wsBulkDocumentGroup = mapper.map(bulkDocumentGroup, WSBulkDocumentGroup.class);
            // Each returned group has its table query replaced with an empty string, so the stored
            // query never reaches the client.
            wsBulkDocumentGroup.setTableQuery("");
            wSBulkDocumentGroupList.add(wsBulkDocumentGroup);
        }
        return wSBulkDocumentGroupList;
    }
}
