/*
 * Exposes REST endpoints under /proofOfActivity that save, list and delete proof-of-activity
 * records and the documents linked to them, each requiring the COREERP authority. Create and
 * update convert the incoming web entity with MappingUtil and store every newly supplied document
 * through DocumentResource.create. They wrap each stored document in a ProofOfActivityDocument
 * link that points back to the record, then hand the record with its link set to
 * ProofOfActivityService. The two find endpoints map entities back with the Dozer mapper, replace
 * each numeric document id with DAOUtil.encryptData output, and page the result through GridData.
 * The delete endpoints pass ids straight to the services.
 */
package in.oblaro.academia.server.rs;

import com.wordnik.swagger.annotations.ApiOperation;
import com.wordnik.swagger.annotations.ApiParam;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.model.GridData;
import in.oblaro.academia.common.wsentity.WSDocument;
import in.oblaro.academia.common.wsentity.WSEncryptedDocument;
import in.oblaro.academia.common.wsentity.WSProofOfActivity;
import in.oblaro.academia.common.wsentity.WSProofOfActivityDocumentListModel;
import in.oblaro.academia.server.document.rs.DocumentResource;
import in.oblaro.academia.server.entity.Document;
import in.oblaro.academia.server.entity.ProofOfActivity;
import in.oblaro.academia.server.entity.ProofOfActivityDocument;
import in.oblaro.academia.server.service.ProofOfActivityDocumentService;
import in.oblaro.academia.server.service.ProofOfActivityService;
import in.oblaro.academia.server.util.DAOUtil;
import in.oblaro.academia.server.util.MappingUtil;
import in.oblaro.academia.server.util.ResourceUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.ws.rs.Consumes;
import javax.ws.rs.DELETE;
import javax.ws.rs.FormParam;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.MediaType;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

@Component
@Path("/proofOfActivity")
public class ProofOfActivityResource {

    @Autowired
    private DozerBeanMapper mapper;
    @Autowired
    private DocumentResource documentResource;
    @Autowired
    private ProofOfActivityService proofOfActivityService;

    @Autowired
    private ProofOfActivityDocumentService proofOfActivityDocumentService;

    @POST
    @Path("/create")
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    @ApiOperation(value = "Save Record", response = Long.class)
    public Long create(WSProofOfActivity wsProofOfActivity) {
        // MappingUtil.includeCustomData builds the entity from the web object with the shared
        // Dozer mapper, so the id and plain fields come from the request.
        ProofOfActivity proofOfActivity = MappingUtil.includeCustomData(mapper, wsProofOfActivity, ProofOfActivity.class);
        // Collects one link row per supplied document; the record is saved with this set, so an
        // empty set means a record with no documents.
        Set<ProofOfActivityDocument> proofOfActivityDocument = new HashSet<>();
        try {
            List<WSEncryptedDocument> documents = wsProofOfActivity.getProofOfActivityDocuments();
            // A null list, like an empty one, saves the record without documents (as update does).
            for (WSEncryptedDocument wsDocument : documents != null ? documents : new ArrayList<WSEncryptedDocument>(0)) {
                Document document = new Document();
                document.setSubmissionDate(new Date());
                WSDocument wsDocumentDemo = mapper.map(wsDocument, WSDocument.class);
                // The Document kept in the link carries only the id returned by
                // DocumentResource.create and the submission date set just above, not the mapped
                // file content.
                document.setId(documentResource.create(wsDocumentDemo));
                ProofOfActivityDocument proofOfActivityDoc = new ProofOfActivityDocument();
                proofOfActivityDoc.setDocument(document);
                // The back-reference gives every link row its owning record before the whole set
                // is attached to that record.
                proofOfActivityDoc.setProofOfActivity(proofOfActivity);
                proofOfActivityDocument.add(proofOfActivityDoc);
            }
        } catch (Exception e) {
            // Any exception from storing a document is rethrown unchecked, so
            // proofOfActivityService.create is never reached for this request.
            throw new RuntimeException(e);
        }
        proofOfActivity.setProofOfActivityDocuments(proofOfActivityDocument);
        // Returns whatever id the service reports for the saved record.
        return proofOfActivityService.create(proofOfActivity);
    }

    @POST
    @Path("/update")
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    @ApiOperation(value = "No Description Available", response = Long.class)
    public Long update(WSProofOfActivity wsProofOfActivity) {
        ProofOfActivity proofOfActivity = MappingUtil.includeCustomData(mapper, wsProofOfActivity, ProofOfActivity.class);
        Set<ProofOfActivityDocument> proofOfActivityDocuments = new HashSet<>();
        Map<Long, ProofOfActivityDocument> proofOfActivityDocumentMap = new HashMap<>();
        try {
            // Loads the link rows already stored for this record, passing null instead of paging
            // criteria.
            List<ProofOfActivityDocument> docs = proofOfActivityDocumentService.findDocumentByProofOfActivityDetails(proofOfActivity.getId(), null);
            if (CollectionUtils.isNotEmpty(docs)) {
                // Indexes existing link rows by their own id so incoming document ids can be
                // matched against them.
                docs.forEach(doc -> {
                    ProofOfActivityDocument document1 = proofOfActivityDocumentMap.put(doc.getId(), doc);
                });
            }
            List<WSEncryptedDocument> documents = wsProofOfActivity.getProofOfActivityDocuments();
            if (CollectionUtils.isNotEmpty(documents)) {
                for (WSEncryptedDocument wsDocument : documents) {
                    ProofOfActivityDocument proofOfActivityDocument = new ProofOfActivityDocument();
                    // An incoming id that matches a stored link row reuses that row; a null or
                    // unknown id is treated as a new upload. Example: stored rows 5 and 7 with
                    // incoming ids "5" and null reuse row 5 and create one new document, while row
                    // 7 is left out of the set sent to update. A non-numeric id makes
                    // Long.parseLong throw, which the catch below rethrows.
                    if (wsDocument.getId() != null && proofOfActivityDocumentMap.containsKey(Long.parseLong(wsDocument.getId()))) {
                        proofOfActivityDocument = proofOfActivityDocumentMap.get(Long.parseLong(wsDocument.getId()));
                        // Removing the matched entry means a repeated id such as "5" only reuses
                        // the row once; its second occurrence takes the new-document branch.
                        proofOfActivityDocumentMap.remove(Long.parseLong(wsDocument.getId()));
                    } else {
                        Document document = new Document();
                        document.setSubmissionDate(new Date());
                        WSDocument wsDocument1 = mapper.map(wsDocument, WSDocument.class);
                        document.setId(documentResource.create(wsDocument1));
                        proofOfActivityDocument.setDocument(document);
                    }
                    proofOfActivityDocument.setProofOfActivity(proofOfActivity);
                    proofOfActivityDocuments.add(proofOfActivityDocument);
                }
            }
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        proofOfActivity.setProofOfActivityDocuments(proofOfActivityDocuments);
        proofOfActivityService.update(proofOfActivity);
        // Returns the id sent by the caller, not a value from the service.
        return wsProofOfActivity.getId();
    }

    @DELETE
    @Path("/delete")
    @PreAuthorize("hasAuthority('COREERP')")
    public void delete(@FormParam("id") Long id) {
        proofOfActivityService.delete(id);
    }

    @GET
    @Path("/findProofOfActivity")
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    @ApiOperation(value = "No Description Available", response = WSProofOfActivity.class)
    public GridData<WSProofOfActivity> findProofOfActivity(@QueryParam("personId") Long personId, @QueryParam("page") Long page, @QueryParam("limit") int limit, @QueryParam("sort") String sort) {
        DataListCriteria dataListCriteria = new DataListCriteria();
        dataListCriteria.setSorters(sort);
        dataListCriteria.setPageNo(page);
        // A missing limit query parameter arrives as 0, because the parameter is a primitive int.
        dataListCriteria.setRecordPerPage(new Long(limit));
        List<ProofOfActivity> proofOfActivityList = proofOfActivityService.findProofOfActivityDetails(personId, dataListCriteria);
        List<WSProofOfActivity> wsProofOfACTIVITY = new ArrayList<>(proofOfActivityList.size());
        // The count passed to the pager is the size of the list the service returned for these
        // criteria.
        Integer totalCount = proofOfActivityList.size();
        List<WSEncryptedDocument> wsDocumentList = new ArrayList<>();
        for (ProofOfActivity proofOfActivity : proofOfActivityList) {
            // A fresh list for each record keeps one record's documents out of the next record's
            // output.
            wsDocumentList = new ArrayList<>();
            WSProofOfActivity wsProofOfActivity = mapper.map(proofOfActivity, WSProofOfActivity.class);
            for (ProofOfActivityDocument proofOfActivityDocument : proofOfActivity.getProofOfActivityDocuments()) {
                WSEncryptedDocument wsDocument = mapper.map(proofOfActivityDocument.getDocument(), WSEncryptedDocument.class);
                // The numeric document id is replaced by its encrypted form before it leaves the
                // server.
                wsDocument.setId(DAOUtil.encryptData(Long.valueOf(wsDocument.getId())));
                wsDocumentList.add(wsDocument);
            }
            wsProofOfActivity.setProofOfActivityDocuments(wsDocumentList);
            wsProofOfACTIVITY.add(mapper.map(wsProofOfActivity, WSProofOfActivity.class));
        }
        GridData<WSProofOfActivity> gridData = new GridData<>();
        gridData.customPagination(page.intValue(), totalCount, wsProofOfACTIVITY, limit);
        return gridData;
    }

    @GET
    @Path("/findDocumentByProofOfActivityDetails")
    @Consumes({MediaType.APPLICATION_JSON})
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public GridData<WSProofOfActivityDocumentListModel> findDocumentByProofOfActivityDetails(@QueryParam("page") Long page, @QueryParam("limit") int limit, @QueryParam("sort") String sort, @QueryParam("ID") Long id) {
        // Unlike findProofOfActivity, the paging criteria here are assembled by ResourceUtils from
        // sort, page and limit.
        DataListCriteria dataListCriteria = ResourceUtils.getDataListCriteria(sort, page, limit);
        List<ProofOfActivityDocument> ProofOfActivityDocuments = proofOfActivityDocumentService.findDocumentByProofOfActivityDetails(id, dataListCriteria);
        List<WSProofOfActivityDocumentListModel> wsProofOfActivityDocuments = new ArrayList<>(ProofOfActivityDocuments.size());
        Long totalCount = (long) ProofOfActivityDocuments.size();
        for (ProofOfActivityDocument proofOfActivityDocument : ProofOfActivityDocuments) {
            WSProofOfActivityDocumentListModel doc = mapper.map(proofOfActivityDocument, WSProofOfActivityDocumentListModel.class);
            // Encrypts the document id in the same way as findProofOfActivity, so both endpoints
            // return ids in one form.
            doc.setDocumentId(DAOUtil.encryptData(Long.valueOf(doc.getDocumentId())));
            wsProofOfActivityDocuments.add(doc);
        }
        GridData<WSProofOfActivityDocumentListModel> gridData = new GridData<>();
        gridData.customPagination(page, totalCount, wsProofOfActivityDocuments, limit);
        return gridData;
    }

    @DELETE
    @Path("/deleteFileDocuments")
    @Consumes(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    @ApiOperation(value = "No Description Available")
    public void deleteFileDocuments(@ApiParam(value = "File Document Ids") @QueryParam("fileDocumentIds") String fileDocumentIds) {
        List<Long> fileDocumentIdList = new ArrayList<>();
        // A null or blank parameter leaves the list empty, so the loop deletes nothing; otherwise
        // DAOUtil.toLongArray turns the string into ids.
        if (StringUtils.isNotBlank(fileDocumentIds)) {
            fileDocumentIdList = Arrays.asList(DAOUtil.toLongArray(fileDocumentIds));
        }
        for (Long fileDocumentId : fileDocumentIdList) {
            // Ids are deleted one at a time in the order given, each through its own service call.
            proofOfActivityDocumentService.delete(fileDocumentId);
        }
    }

}
