/*
 * Read-only JAX-RS endpoints under /importFileTemplateInfoResource that return import file
 * template info as JSON, and each requires COREERP. Both methods fetch ImportFileTemplateInfo
 * entities from ImportFileTemplateInfoService and map each one with Dozer into
 * WSImportFileTemplateInfo, keeping the service's order.
 */
package in.oblaro.academia.server.rs;

import in.oblaro.academia.common.wsentity.WSImportFileTemplateInfo;
import in.oblaro.academia.server.entity.ImportFileTemplateInfo;
import in.oblaro.academia.server.service.ImportFileTemplateInfoService;

import java.util.ArrayList;
import java.util.List;

import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.MediaType;

import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

@Component
@Path("/importFileTemplateInfoResource")
public class ImportFileTemplateInfoResource {

    @Autowired
    private DozerBeanMapper mapper;

    @Autowired
    private ImportFileTemplateInfoService importFileTemplateInfoService;

    @GET
    @Path("/findAll")
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public List<WSImportFileTemplateInfo> findAll() {
        // The full template list is returned without paging or filtering, so its size matches the
        // number of templates the service returns.
        List<ImportFileTemplateInfo> importFileTemplateInfos = importFileTemplateInfoService.findAll();

        List<WSImportFileTemplateInfo> wsImportFileTemplateInfos = new ArrayList<>(importFileTemplateInfos.size());

        for (ImportFileTemplateInfo importFileTemplateInfo : importFileTemplateInfos) {
            WSImportFileTemplateInfo wsImportFileTemplateInfo =  mapper.map(importFileTemplateInfo, WSImportFileTemplateInfo.class);
            wsImportFileTemplateInfos.add(wsImportFileTemplateInfo);
        }

        return wsImportFileTemplateInfos;
    }

    @GET
    @Path("/findAllModuleNameBySearch")
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public List<WSImportFileTemplateInfo> findAllModuleNameBySearch(@QueryParam("moduleName") String moduleName) {
        // The moduleName search text goes to the service as-is and is null when it is absent; the
        // search result is mapped to the same full web type as findAll, not to name-value pairs.
        List<ImportFileTemplateInfo> importFileInfos = importFileTemplateInfoService.findAllModuleNameBySearch(moduleName);

        List<WSImportFileTemplateInfo> wsImportFileInfos = new ArrayList<>(importFileInfos.size());

        for (ImportFileTemplateInfo importFileInfo : importFileInfos) {
            WSImportFileTemplateInfo wsImportFileInfo = mapper.map(importFileInfo, WSImportFileTemplateInfo.class);
            wsImportFileInfos.add(wsImportFileInfo);
        }

        return wsImportFileInfos;
    }
}
