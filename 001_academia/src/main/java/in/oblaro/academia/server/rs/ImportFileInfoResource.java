/*
 * A JAX-RS resource under /importFileInfoResource that exposes import file info records as JSON,
 * and every endpoint requires the COREERP authority. Each method delegates to
 * ImportFileInfoService and uses the Dozer mapper to convert between web entities and server
 * entities or models. The create endpoint maps inbound, from WSImportFileInfo to ImportFileInfo,
 * and all the finders map outbound into WS types. The grid listing builds paging criteria through
 * ResourceUtils, then calls the same service method a second time to work out the total row count.
 */
package in.oblaro.academia.server.rs;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.model.GridData;
import in.oblaro.academia.common.wsentity.WSImportFileInfo;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.entity.ImportFileInfo;
import in.oblaro.academia.server.model.ImportFileInfoModel;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.service.ImportFileInfoService;
import in.oblaro.academia.server.util.ResourceUtils;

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
@Path("/importFileInfoResource")
public class ImportFileInfoResource {

    /**
     * One Dozer mapper is shared by every endpoint for both directions of conversion, so any
     * custom field mapping it is configured with applies to all of them.
     */
    @Autowired
    private DozerBeanMapper mapper;

    @Autowired
    private ImportFileInfoService importFileInfoService;

    @POST
    @Path("/create")
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")

    public Long save(WSImportFileInfo wsImportFileInfo) {
        // The JSON body is converted to the server entity before it is persisted, and the caller
        // receives whatever Long ImportFileInfoService.create returns.
        ImportFileInfo importFileInfo = mapper.map(wsImportFileInfo, ImportFileInfo.class);
        return importFileInfoService.create(importFileInfo);
    }


    @GET
    @Path("/findById")
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public WSImportFileInfo findById(@QueryParam("id") Long id) {
        // The id comes straight from the query string, so it is null when the parameter is absent.
        ImportFileInfo importFileInfo = importFileInfoService.findById(id);
        return mapper.map(importFileInfo, WSImportFileInfo.class);
    }

    @GET
    @Path("/findAll")
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public GridData<WSImportFileInfo> findAllGridListing(@QueryParam("page") Long page
            , @QueryParam("limit") int limit, @QueryParam("sort") String sort) {
        // page is a boxed Long and is null when it is not sent, while limit is a primitive int
        // that JAX-RS sets to 0 when it is missing.
        DataListCriteria dataListCriteria = ResourceUtils.getDataListCriteria(sort, page, limit);
        List<ImportFileInfoModel> importFileInfos = importFileInfoService.findAllGridListing(dataListCriteria);

        // The list is presized to the result count because each model yields exactly one web
        // entity, in the same order.
        List<WSImportFileInfo> wsImportFileInfos = new ArrayList<>(importFileInfos.size());

        for (ImportFileInfoModel importFileInfo : importFileInfos) {
            WSImportFileInfo wsImportFileInfo = mapper.map(importFileInfo, WSImportFileInfo.class);
            wsImportFileInfos.add(wsImportFileInfo);
        }

        // The total is not taken from the paged query; the service is called again with null
        // criteria and only the size of that list is kept, for example 37 when the page holds 10
        // of 37 rows.
        Long totalCount = (long) importFileInfoService.findAllGridListing(null).size();

        // GridData receives the same page and limit the client sent, together with the total and
        // the mapped rows for this page.
        GridData<WSImportFileInfo> gridData = new GridData(page, totalCount, wsImportFileInfos, limit);

        return gridData;
    }

    @GET
    @Path("/findAllImportFileInfoByUserIdAndOther")
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public List<WSImportFileInfo> findAllImportFileInfoByUserIdAndOther(@QueryParam("userId") Long userId
            , @QueryParam("moduleName") String moduleName
            , @QueryParam("status") String status) {

        // All three filters go through unchanged, so any query parameter the client omits reaches
        // the service as null.
        List<ImportFileInfoModel> importFileInfos = importFileInfoService.findAllImportFileInfoByUserIdAndOther(userId, moduleName, status);

        List<WSImportFileInfo> wsImportFileInfos = new ArrayList<>(importFileInfos.size());

        for (ImportFileInfoModel importFileInfo : importFileInfos) {
            WSImportFileInfo wsImportFileInfo = mapper.map(importFileInfo, WSImportFileInfo.class);
            wsImportFileInfos.add(wsImportFileInfo);
        }
        return wsImportFileInfos;
    }

    @GET
    @Path("/findAllModuleNameBySearch")
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public List<WSNameValue> findAllModuleNameBySearch(@QueryParam("moduleName") String moduleName) {
        // Module name matches come back as NameValueModel pairs and are mapped to WSNameValue, not
        // to WSImportFileInfo.
        List<NameValueModel> importFileInfos = importFileInfoService.findAllModuleNameBySearch(moduleName);
        List<WSNameValue> wsImportFileInfos = new ArrayList<>(importFileInfos.size());
        for (NameValueModel importFileInfo : importFileInfos) {
            WSNameValue wsImportFileInfo = mapper.map(importFileInfo, WSNameValue.class);
            wsImportFileInfos.add(wsImportFileInfo);
        }
        return wsImportFileInfos;
    }


}
