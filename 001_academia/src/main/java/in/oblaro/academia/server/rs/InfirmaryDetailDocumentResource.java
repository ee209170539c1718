/*
 * Lists and deletes the documents attached to an infirmary detail through two JSON endpoints
 * guarded by the COREERP authority. The listing maps each stored InfirmaryDetailDocument to a
 * WSSCourseDocumentListModel, encrypts the document id and wraps one page in GridData. Deletion
 * turns a string of ids into longs with DAOUtil.toLongArray and deletes each one through the
 * service.
 */
package in.oblaro.academia.server.rs;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.WSSCourseDocumentListModel;
import in.oblaro.academia.server.entity.InfirmaryDetailDocument;
import in.oblaro.academia.server.service.InfirmaryDetailDocumentService;
import in.oblaro.academia.server.util.DAOUtil;
import in.oblaro.academia.server.util.ResourceUtils;
import in.oblaro.academia.common.model.GridData;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.ws.rs.Consumes;
import javax.ws.rs.DELETE;
import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.MediaType;

import org.apache.commons.lang.StringUtils;
import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

@Component
@Path("/infirmaryDetailDocument")
public class InfirmaryDetailDocumentResource {

    @Autowired
    private DozerBeanMapper mapper;

    @Autowired
    private InfirmaryDetailDocumentService infirmaryDetailDocumentService;

    @Path("/findByCriteria")
    @GET
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public GridData<WSSCourseDocumentListModel> findByCriteria(@QueryParam("page") Long page, @QueryParam("limit") int limit,
            @QueryParam("sort") String sort, @QueryParam("infirmaryDetailId") Long infirmaryDetailId) {
        DataListCriteria dataListCriteria = ResourceUtils.getDataListCriteria(sort, page, limit);
        // The sort parameter has no effect: the criteria are built from sort, page and limit, and
        // then the sorters are reset to null.
        dataListCriteria.setSorters(null);

        List<InfirmaryDetailDocument> infirmaryDetailDocuments = new ArrayList<>();
        // Without an infirmaryDetailId the page stays empty and the service is not asked for it.
        if (infirmaryDetailId != null) {
            infirmaryDetailDocuments = infirmaryDetailDocumentService.findByCriteria(infirmaryDetailId, dataListCriteria);
        }
        List<WSSCourseDocumentListModel> wsCourseDocuments = new ArrayList<>(infirmaryDetailDocuments.size());
        // The total comes from a second service call with null criteria, so it counts every match
        // for the id rather than this page alone. This call runs even when infirmaryDetailId is
        // null.
        Long totalCount = Long.valueOf(infirmaryDetailDocumentService.findByCriteria(infirmaryDetailId, null).size());

        for (InfirmaryDetailDocument document : infirmaryDetailDocuments) {
            WSSCourseDocumentListModel wsCourseDocumentListModel = mapper.map(document, WSSCourseDocumentListModel.class);
            // Only rows whose document and document id are both present get an encrypted
            // documentId set here.
            if (document.getDocument() != null && document.getDocument().getId() != null) {
                wsCourseDocumentListModel.setDocumentId(DAOUtil.encryptData(document.getDocument().getId()));
            }
            wsCourseDocuments.add(wsCourseDocumentListModel);
        }
        return new GridData<>(page, totalCount, wsCourseDocuments, limit);
    }

    @DELETE
    @Path("/delete")
    @Produces({MediaType.APPLICATION_JSON})
    @Consumes({MediaType.APPLICATION_JSON})
    @PreAuthorize("hasAuthority('COREERP')")
    public void deleteDocuments(@QueryParam("ids") String ids) {
        List<Long> fileDocumentIdList = new ArrayList<>();
        // A null or blank ids string leaves the list empty, so nothing is deleted.
        if (StringUtils.isNotBlank(ids)) {
            fileDocumentIdList = Arrays.asList(DAOUtil.toLongArray(ids));
        }
        // One service delete call per id, in the order the ids were given.
        for (Long fileDocumentId : fileDocumentIdList) {
            infirmaryDetailDocumentService.delete(fileDocumentId);
        }
    }

}
