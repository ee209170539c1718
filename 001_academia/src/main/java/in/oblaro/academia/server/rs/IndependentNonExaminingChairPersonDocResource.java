/*
 * Lists and deletes the documents attached to an independent non-examining chair person, and each
 * endpoint requires COREERP. gridData passes the owner id and the paging criteria to the service,
 * maps each document with Dozer, and replaces its document id with an encrypted form before
 * wrapping the rows in GridData. delete parses a string of ids and removes each document through
 * the service.
 */
package in.oblaro.academia.server.rs;

import com.wordnik.swagger.annotations.ApiOperation;
import com.wordnik.swagger.annotations.ApiParam;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.model.GridData;
import in.oblaro.academia.common.wsentity.WSIndependentNonExaminingChairPersonDocModel;
import in.oblaro.academia.server.entity.IndependentNonExaminingChairPersonDoc;
import in.oblaro.academia.server.service.IndependentNonExaminingChairPersonDocService;
import in.oblaro.academia.server.util.DAOUtil;
import in.oblaro.academia.server.util.ResourceUtils;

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
@Path("/independentNonExaminingChairPersonDoc")
public class IndependentNonExaminingChairPersonDocResource {

    @Autowired
    private DozerBeanMapper mapper;

    @Autowired
    private IndependentNonExaminingChairPersonDocService independentNonExaminingChairPersonDocService;

    @GET
    @Path("/gridData")
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public GridData<WSIndependentNonExaminingChairPersonDocModel> gridData(
            @QueryParam("page") Long page
            , @QueryParam("limit") int limit
            , @QueryParam("sort") String sort
            , @QueryParam("ID") Long id) {

        DataListCriteria dataListCriteria = ResourceUtils.getDataListCriteria(sort, page, limit);
        // The owner id and the paging and sort criteria go to the service together, so the
        // returned list is already filtered and paged there; the id is null if the ID parameter is
        // missing.
        List<IndependentNonExaminingChairPersonDoc> independentNonExaminingChairPersonDocs = independentNonExaminingChairPersonDocService.findDocumentByIndependentNonExaminingChairPersonId(id,dataListCriteria);
        List<WSIndependentNonExaminingChairPersonDocModel> wsIndependentNonExaminingChairPersonDocModel = new ArrayList<>(independentNonExaminingChairPersonDocs.size());
        // The total count is the size of the list just returned, not the result of a separate
        // count query. For example, if the service returns 10 documents, the grid reports a total
        // of 10.
        Long totalCount = (long) independentNonExaminingChairPersonDocs.size();

        for (IndependentNonExaminingChairPersonDoc independentNonExaminingChairPersonDoc : independentNonExaminingChairPersonDocs) {
            WSIndependentNonExaminingChairPersonDocModel doc = mapper.map(independentNonExaminingChairPersonDoc, WSIndependentNonExaminingChairPersonDocModel.class);
            // The mapped document id is converted with Long.valueOf and replaced by the output of
            // DAOUtil.encryptData. Clients therefore receive the encrypted form, and anything that
            // reads this field downstream must expect it.
            doc.setDocumentId(DAOUtil.encryptData(Long.valueOf(doc.getDocumentId())));
            wsIndependentNonExaminingChairPersonDocModel.add(doc);
        }

        return new GridData(
                page, totalCount, wsIndependentNonExaminingChairPersonDocModel, limit
        );
    }
    @DELETE
    @Path("/delete")
    @Consumes(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    @ApiOperation("No Description Available")
    public void delete(@ApiParam("Document Ids") @QueryParam("documentIds") String documentIds) {
        // A null or blank documentIds leaves the list empty and deletes nothing. Otherwise
        // DAOUtil.toLongArray parses the string and each id is deleted individually, so an
        // exception partway through leaves the later ids in place.
        List<Long> documentIdList = new ArrayList<>();
        if (StringUtils.isNotBlank(documentIds)) {
            documentIdList = Arrays.asList(DAOUtil.toLongArray(documentIds));
            for (Long documentId : documentIdList) {
                independentNonExaminingChairPersonDocService.delete(documentId);
            }
        }
    }
}
