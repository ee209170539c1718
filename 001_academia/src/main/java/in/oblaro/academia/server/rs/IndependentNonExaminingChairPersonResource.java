/*
 * Exposes JSON REST endpoints that create, page through, update and delete independent
 * non-examining chair person records together with their attached documents, each guarded by the
 * COREERP authority. On create and update, each incoming encrypted document is mapped to a
 * WSDocument and stored through DocumentResource. The id that comes back goes on a new Document,
 * which is wrapped in a link entity pointing back at the record, and the set of links is put on
 * the entity before the service saves it. Update also removes the record's existing links first,
 * so the request's list replaces what was stored. The grid endpoint runs the other way, mapping
 * stored records and their documents back to web entities with encrypted document ids.
 */
package in.oblaro.academia.server.rs;

import com.wordnik.swagger.annotations.ApiOperation;
import com.wordnik.swagger.annotations.ApiParam;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.model.GridData;
import in.oblaro.academia.common.wsentity.WSDocument;
import in.oblaro.academia.common.wsentity.WSEncryptedDocument;
import in.oblaro.academia.common.wsentity.WSIndependentNonExaminingChairPerson;
import in.oblaro.academia.server.document.rs.DocumentResource;
import in.oblaro.academia.server.entity.Document;
import in.oblaro.academia.server.entity.IndependentNonExaminingChairPerson;
import in.oblaro.academia.server.entity.IndependentNonExaminingChairPersonDoc;
import in.oblaro.academia.server.service.IndependentNonExaminingChairPersonDocService;
import in.oblaro.academia.server.service.IndependentNonExaminingChairPersonService;
import in.oblaro.academia.server.util.DAOUtil;
import in.oblaro.academia.server.util.MappingUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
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
import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

@Component
@Path("/independentNonExaminingChairPerson")
public class IndependentNonExaminingChairPersonResource {

    /**
     * Dozer mapper used by every endpoint here to convert between web entities and persistent
     * entities in both directions.
     */
    @Autowired
    private DozerBeanMapper mapper;

    /**
     * Stores each document sent in a request and returns the id that the new Document reference is
     * given.
     */
    @Autowired
    private DocumentResource documentResource;

    @Autowired
    private IndependentNonExaminingChairPersonService independentNonExaminingChairPersonService;

    @Autowired
    private IndependentNonExaminingChairPersonDocService independentNonExaminingChairPersonDocService;

    /**
     * Gives the generic GridData a concrete class that the ApiOperation response attribute can
     * name, since a class literal cannot carry a type argument.
     */
    private class GridDataWSIndependentNonExaminingChairPerson extends
            GridData<WSIndependentNonExaminingChairPerson> {
    }

    /**
     * Returns whatever id the service's create yields for the saved record. Every document in the
     * request is stored as a new document through DocumentResource, even if the same content was
     * sent before.
     */
    @POST
    @Path("/create")
    @Produces({ MediaType.APPLICATION_JSON })
    @Consumes({ MediaType.APPLICATION_JSON })
    @PreAuthorize("hasAuthority('COREERP')")
    @ApiOperation(value = "Save Record", response = Long.class)
    public Long create(
            @ApiParam(value = "Independent NonExamining ChairPerson") WSIndependentNonExaminingChairPerson wsIndependentNonExaminingChairPerson) {

        // The one entity instance built here is the one every link entity below points back at, so
        // all links refer to the record that is saved at the end.
        IndependentNonExaminingChairPerson independentNonExaminingChairPerson = MappingUtil.includeCustomData(mapper,
                wsIndependentNonExaminingChairPerson, IndependentNonExaminingChairPerson.class);
        Set<IndependentNonExaminingChairPersonDoc> independentNonExaminingChairPersonDocs = new HashSet<>();
        // Any exception while storing documents is printed and rethrown, so no record is created
        // with a partial set of links. A null document list ends up as an empty set.
        try {
            List<WSEncryptedDocument> documents = wsIndependentNonExaminingChairPerson
                    .getIndependentNonExaminingChairPersonDocs();
            if (documents == null) {
                documents = new ArrayList<>();
            }
            for (WSEncryptedDocument wsDocument : documents) {
                Document document = new Document();
                // The submission date is the server's current time; nothing from the request sets
                // it.
                document.setSubmissionDate(new Date());
                WSDocument wsDocumentDemo = mapper.map(wsDocument, WSDocument.class);
                // Only the id returned by DocumentResource is kept; the Document built here
                // carries that id and the date, nothing else from the request.
                document.setId(documentResource.create(wsDocumentDemo));
                IndependentNonExaminingChairPersonDoc independentNonExaminingChairPersonDoc = new IndependentNonExaminingChairPersonDoc();
                independentNonExaminingChairPersonDoc.setDocument(document);
                independentNonExaminingChairPersonDoc
                        .setIndependentNonExaminingChairPerson(independentNonExaminingChairPerson);
                independentNonExaminingChairPersonDocs.add(independentNonExaminingChairPersonDoc);
            }
        } catch (Exception e) {
            e.printStackTrace();
            throw new RuntimeException(e);
        }

        // The links are attached only after every document has been stored, so a failure in the
        // loop never reaches the service call.
        independentNonExaminingChairPerson.setIndependentNonExaminingChairPersonDocs(independentNonExaminingChairPersonDocs);
        return independentNonExaminingChairPersonService
                .create(independentNonExaminingChairPerson);
    }

    /**
     * Pages through the records of one person. A missing limit arrives as 0 because it is a
     * primitive int, while page must be sent: a null page fails at page.intValue() further down.
     */
    @GET
    @Path("/gridData")
    @Produces({ MediaType.APPLICATION_JSON })
    @PreAuthorize("hasAuthority('COREERP')")
    @ApiOperation(value = "No Description Available", response = GridDataWSIndependentNonExaminingChairPerson.class)
    public GridData<WSIndependentNonExaminingChairPerson> gridData(@QueryParam("personId") Long personId,
            @QueryParam("page") Long page, @QueryParam("limit") int limit, @QueryParam("sort") String sort) {
        DataListCriteria dataListCriteria = new DataListCriteria();
        dataListCriteria.setSorters(sort);
        dataListCriteria.setPageNo(page);
        dataListCriteria.setRecordPerPage(new Long(limit));

        List<IndependentNonExaminingChairPerson> independentNonExaminingChairPersonList = independentNonExaminingChairPersonService
                .findIndependentNonExaminingChairPersons(personId, dataListCriteria);

        List<WSIndependentNonExaminingChairPerson> wsIndependentNonExaminingChairPersons = new ArrayList<>(
                independentNonExaminingChairPersonList.size());
        // The total is the size of the list the service returned for these criteria, not the
        // result of a separate count query.
        Integer totalCount = independentNonExaminingChairPersonList.size();
        List<WSEncryptedDocument> wsDocumentList = new ArrayList<>();
        for (IndependentNonExaminingChairPerson independentNonExaminingChairPerson : independentNonExaminingChairPersonList) {
            // A fresh list for each record, so each web entity carries only its own documents.
            wsDocumentList = new ArrayList<>();
            WSIndependentNonExaminingChairPerson wsIndependentNonExaminingChairPerson = mapper
                    .map(independentNonExaminingChairPerson, WSIndependentNonExaminingChairPerson.class);

            for (IndependentNonExaminingChairPersonDoc independentNonExaminingChairPersonDoc : independentNonExaminingChairPerson
                    .getIndependentNonExaminingChairPersonDocs()) {
                WSEncryptedDocument wsDocument = mapper.map(independentNonExaminingChairPersonDoc.getDocument(),
                        WSEncryptedDocument.class);
                // The plain id copied by the mapper is replaced by its encrypted form, so this
                // endpoint hands out only encrypted document ids.
                wsDocument.setId(DAOUtil.encryptData(Long.valueOf(wsDocument.getId())));
                wsDocumentList.add(wsDocument);
            }
            wsIndependentNonExaminingChairPerson.setIndependentNonExaminingChairPersonDocs(wsDocumentList);

            wsIndependentNonExaminingChairPersons.add(wsIndependentNonExaminingChairPerson);
        }
        GridData<WSIndependentNonExaminingChairPerson> gridData = new GridData<WSIndependentNonExaminingChairPerson>();
        gridData.customPagination(page.intValue(), totalCount, wsIndependentNonExaminingChairPersons, limit);
        return gridData;
    }

    /**
     * Builds the new links the same way create does, then removes the stored ones. If storing a
     * document throws, the delete is never reached and the old links stay. Returns the id sent by
     * the client, not anything the service returns.
     */
    @POST
    @Path("/update")
    @Produces({ MediaType.APPLICATION_JSON })
    @Consumes({ MediaType.APPLICATION_JSON })
    @PreAuthorize("hasAuthority('COREERP')")
    @ApiOperation(value = "No Description Available", response = Long.class)
    public Long update(
            @ApiParam(value = "Independent NonExamining ChairPerson") WSIndependentNonExaminingChairPerson wsIndependentNonExaminingChairPerson) {

        IndependentNonExaminingChairPerson independentNonExaminingChairPerson = MappingUtil.includeCustomData(mapper,
                wsIndependentNonExaminingChairPerson, IndependentNonExaminingChairPerson.class);
        Set<IndependentNonExaminingChairPersonDoc> independentNonExaminingChairPersonDocs = new HashSet<>();
        try {
            List<WSEncryptedDocument> documents = wsIndependentNonExaminingChairPerson
                    .getIndependentNonExaminingChairPersonDocs();
            if (documents == null) {
                documents = new ArrayList<>();
            }
            for (WSEncryptedDocument wsDocument : documents) {
                Document document = new Document();
                document.setSubmissionDate(new Date());
                WSDocument wsDocumentDemo = mapper.map(wsDocument, WSDocument.class);
                document.setId(documentResource.create(wsDocumentDemo));
                IndependentNonExaminingChairPersonDoc independentNonExaminingChairPersonDoc = new IndependentNonExaminingChairPersonDoc();
                independentNonExaminingChairPersonDoc.setDocument(document);
                independentNonExaminingChairPersonDoc
                        .setIndependentNonExaminingChairPerson(independentNonExaminingChairPerson);
                independentNonExaminingChairPersonDocs.add(independentNonExaminingChairPersonDoc);
            }
            // Existing links for this id are deleted only after the new ones are built, so
            // documents left out of the request are dropped.
            List<IndependentNonExaminingChairPersonDoc> docs = independentNonExaminingChairPersonDocService
                    .findDocumentByIndependentNonExaminingChairPersonId(independentNonExaminingChairPerson.getId(),
                            null);
            // Skipping the delete on an empty or null result avoids a service call with nothing to
            // remove.
            if (CollectionUtils.isNotEmpty(docs)) {
                independentNonExaminingChairPersonDocService.deleteAllInstance(docs);
            }
        } catch (Exception e) {
            e.printStackTrace();
            throw new RuntimeException(e);
        }

        independentNonExaminingChairPerson.setIndependentNonExaminingChairPersonDocs(independentNonExaminingChairPersonDocs);
        independentNonExaminingChairPersonService.update(independentNonExaminingChairPerson);
        return wsIndependentNonExaminingChairPerson.getId();
    }

    /**
     * Takes the id from a form field and passes it straight to the service; this method itself
     * touches no document links.
     */
    @DELETE
    @Path("/delete")
    @PreAuthorize("hasAuthority('COREERP')")
    public void delete(@FormParam("id") Long id) {
        independentNonExaminingChairPersonService.delete(id);
    }

}
